/*
 * Robolectric tests of theme syncing through PlayerFmApiImpl against the signed-in test server.
 * Tests create custom themes from the default red theme, then read the user's themes back from
 * private.json. Archived themes stay in that list, so a delete shows up as an archived entry. The
 * offline test cuts the network through the ConnectivityManager shadow, checks the queued batch
 * row, restores the network and replays the batch with uploadBatch.
 */
package fm.player.ui.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fm.player.ServerAccount;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemesSyncTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        account.signIn();
    }

    /**
     * The default red theme, renamed and marked custom, as a user-made theme would be.
     */
    private Theme customTheme(String name) {
        Theme theme = Theme.newInstanceDefaultRed(app);
        theme.setName(name);
        theme.setType("custom");
        return theme;
    }

    /**
     * Lists the user's themes with full detail and with theme_active=any, which still includes an
     * archived theme, as the delete test below relies on. Returns null when no theme has the id.
     */
    private JsonObject serverTheme(String id) throws Exception {
        JsonArray themes = account.get("/" + account.userId() + "/private.json?theme_detail=full&theme_active=any").getAsJsonArray("themes");
        for (JsonElement t : themes) if (id.equals(t.getAsJsonObject().get("id").getAsString())) return t.getAsJsonObject();
        return null;
    }

    /** A premium user's new theme is created on the server under the id the app gets back. */
    @Test
    public void createThemeStoresItOnServer() throws Exception {
        ServerAccount.paid(app, "themes");
        String id = new PlayerFmApiImpl(app).createTheme(customTheme("Sunrise"));
        assertNotNull(id);
        assertEquals("Sunrise", serverTheme(id).get("name").getAsString());
    }

    /** Without the themes feature nothing is sent. */
    @Test
    public void unpaidUserCreatesNoTheme() throws Exception {
        // Clearing the membership removes the themes feature, so createTheme returns null and
        // sends nothing.
        Settings.getInstance(app).setMembership(null);
        assertNull(new PlayerFmApiImpl(app).createTheme(customTheme("Sunrise")));
        assertEquals(0, account.get("/" + account.userId() + "/private.json?theme_detail=full&theme_active=any").getAsJsonArray("themes").size());
    }

    /** Offline, a delete waits as a batch row; the replay carries the time the user deleted it. */
    @Test
    public void offlineDeleteIsQueuedAndReplayedWithItsTime() throws Exception {
        ServerAccount.paid(app, "themes");
        PlayerFmApiImpl api = new PlayerFmApiImpl(app);
        String id = api.createTheme(customTheme("Dusk at sea"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the delete cannot be sent, so the API stores it as a batch row
        // instead; the network is restored right after.
        shadowOf(cm).setActiveNetworkInfo(null);
        api.deleteTheme(id);
        shadowOf(cm).setActiveNetworkInfo(online);

        long performedAt;
        try (Cursor c = app.getContentResolver().query(ApiContract.Batch.getBatchUri(),
                new String[]{"batch_method", "batch_path", "batch_performed_at"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Lower-cased so the check does not depend on the letter case the method is stored in.
            assertEquals("delete", c.getString(0).toLowerCase());
            assertEquals("/" + account.userId() + "/themes/" + id + ".json", c.getString(1));
            performedAt = c.getLong(2);
        }
        // Not archived yet, because the delete has only been queued.
        assertNull(serverTheme(id).get("archived"));

        // Over a second passes between the delete and the replay, so a replay stamped with the
        // upload time would not equal performedAt.
        Thread.sleep(1100);
        api.uploadBatch(false);
        assertEquals(performedAt, serverTheme(id).getAsJsonObject("archived").get("at").getAsLong());
        // A successful replay removes the batch row.
        assertEquals(0, account.count(ApiContract.Batch.getBatchUri(), null));
    }
}
