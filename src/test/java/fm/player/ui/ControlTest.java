/*
 * Drives control links through ControlActivity and checks what each one changes: a preference,
 * stored selection rows, the server's copy of the settings, or the next activity started. Each
 * test builds the activity from a VIEW intent through open. Setup runs the activity's launch, so
 * the link has been handled before the assertions run. Where a link's effect depends on background
 * work, the test either sleeps or polls the server before comparing.
 */
package fm.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fm.player.ServerAccount;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    /** The user's settings as the server holds them. */
    private JsonArray serverSettings() throws Exception {
        // Asks for full detail and every update since time zero, so all settings come back and not
        // only recent changes; assertEquals compares the JSON arrays by content.
        return account.get("/me/private.json?setting_detail=full&setting_updated_since=0").getAsJsonArray("settings");
    }

    private Activity open(String link) {
        // Runs ControlActivity through create, start and resume with an ACTION_VIEW intent for the
        // link, so anything it does on launch has happened by the time this returns.
        return Robolectric.buildActivity(ControlActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void controlLinkFlipsTheSettingAndRestartsTheApp() throws Exception {
        boolean before = PrefUtils.isFullPlayerThumbsActionsEnabled(app);
        // The toggle reverses the preference whatever its value was, so the check compares against
        // the negation of the value read beforehand.
        Activity activity = open("https://control.podcasts.example/toggle-full-player-thumbs-actions");
        assertEquals(!before, PrefUtils.isFullPlayerThumbsActionsEnabled(app));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedHistoryUploadMarksOnlyThePlaysRowsUnsynced() throws Exception {
        // Setup: the plays channel is plays-1, offline mode is forced and history is marked
        // uploaded, then two synced rows for the same episode are inserted, one in each channel.
        Settings.getInstance(app).setUserPlaysChannelId("plays-1");
        Settings.getInstance(app).setForceOffline(true);
        Settings.getInstance(app).save();
        PrefUtils.setHistoryUploaded(app, true);
        for (String channel : new String[]{"plays-1", "later-1"}) {
            ContentValues row = new ContentValues();
            row.put("selections_channel_id", channel);
            row.put("selections_episode_id", "3030");
            row.put("selections_plays_synced", true);
            app.getContentResolver().insert(ApiContract.Selections.getSelectionsUri(), row);
        }
        Activity activity = open("https://control.podcasts.example/force-history-upload");
        // The restart may come from background work, so the shared helper idles the looper and
        // polls instead of reading the started intent once.
        Intent restart = DeepLinkTest.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(PrefUtils.isHistoryUploaded(app));
        // Rows come back sorted by channel id, so later-1 is first and keeps synced = 1, while
        // plays-1 has been reset to 0.
        try (Cursor c = app.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_channel_id", "selections_plays_synced"}, null, null, "selections_channel_id")) {
            assertTrue(c.moveToNext());
            assertEquals("later-1", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertTrue(c.moveToNext());
            assertEquals("plays-1", c.getString(0));
            assertEquals(0, c.getInt(1));
        }
    }

    @Test
    public void settingLinkStaysLocalForAnUnpaidUser() throws Exception {
        account.signIn();
        Settings.getInstance(app).playback().setControlForwardBackSystem(true);
        // Taken after the local setting is set to true, so any upload the link caused would change
        // what the server returns.
        JsonArray before = serverSettings();
        open("https://control.podcasts.example/settings/key-controls-direct-forward-back?value=0");
        assertFalse(Settings.getInstance(app).playback().isControlForwardBackSystem());
        // Half a second gives a background upload, if one were started, time to reach the server
        // before the second snapshot.
        Thread.sleep(500);
        assertEquals(before, serverSettings());
    }

    @Test
    public void settingLinkIsUploadedForAMemberWithSettingsSync() throws Exception {
        account.signIn();
        ServerAccount.paid(app, "settings");
        // The link key key-controls-direct-forward-back with value 0 reaches the server as
        // controls_direct_forward_back with value "false".
        open("https://control.podcasts.example/settings/key-controls-direct-forward-back?value=0");
        JsonObject uploaded = null;
        // Polls up to 100 times at 50 ms, about 5 s; if the key never appears, uploaded stays null
        // and the final line fails.
        for (int i = 0; i < 100 && uploaded == null; i++) {
            Thread.sleep(50);
            for (JsonElement e : serverSettings()) {
                if ("controls_direct_forward_back".equals(e.getAsJsonObject().get("key").getAsString())) uploaded = e.getAsJsonObject();
            }
        }
        assertEquals("false", uploaded.get("value").getAsString());
    }

    @Test
    public void upgradeLinkOpensTheUpgradeScreenForAnUnpaidUser() {
        Activity activity = open("https://podcasts.example/upgrade");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumUpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sup_link", next.getStringExtra("ARG_SOURCE_SCREEN"));
    }

    @Test
    public void plainHttpLinkDoesNothing() {
        boolean before = PrefUtils.isFullPlayerThumbsActionsEnabled(app);
        // Same link as the toggle test but over http: nothing is started and the preference keeps
        // its value.
        Activity activity = open("http://control.podcasts.example/toggle-full-player-thumbs-actions");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, PrefUtils.isFullPlayerThumbsActionsEnabled(app));
    }
}
