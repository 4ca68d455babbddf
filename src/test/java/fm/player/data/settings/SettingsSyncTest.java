/*
 * Checks how SettingsSyncHelper moves one setting change to the server for a signed-in user: with
 * a paid membership it reaches the user's settings on the server, without one only the local
 * change time is recorded, and with the server down the request is kept as a batch row. Server
 * state is read from private.json with full setting detail, and the batch table is counted by
 * matching its path with LIKE.
 */
package fm.player.data.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import fm.player.ServerAccount;
import fm.player.data.io.models.Setting;
import fm.player.data.providers.ApiContract;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsSyncTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in, since the server paths carry the user id.
        account.signIn();
    }

    /**
     * Looks a setting up in the user's private record by its server key; null when the record has
     * no settings array or no entry matches. A failed request is rethrown unchecked as an
     * AssertionError.
     */
    private JsonObject serverSetting(String key) {
        JsonObject user;
        try {
            user = account.get("/" + account.userId() + "/private.json?setting_detail=full");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (!user.has("settings")) return null;
        for (com.google.gson.JsonElement e : user.getAsJsonArray("settings")) {
            if (key.equals(e.getAsJsonObject().get("key").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private int batchRows(String pathPart) {
        // Counts batch rows whose path contains the fragment; an empty fragment gives the pattern
        // "%%", which matches every row.
        return account.count(ApiContract.Batch.getBatchUri(), "batch_path LIKE ?", "%" + pathPart + "%");
    }

    /** A premium user's change, uploaded as the downloads settings screen does, reaches the server. */
    @Test
    public void premiumSettingChangeIsStoredOnServer() throws Exception {
        ServerAccount.paid(app, "settings");
        SettingsSyncHelper.getInstance(app).uploadSetting("KEY_AUTO_REMOVE_PLAYED_PLAY_LATER",
                new Setting("KEY_AUTO_REMOVE_PLAYED_PLAY_LATER", true));
        // The local key KEY_AUTO_REMOVE_PLAYED_PLAY_LATER is looked for on the server as
        // auto_remove_played_play_later.
        ServerAccount.waitFor(() -> serverSetting("auto_remove_played_play_later") != null);
        assertEquals("true", serverSetting("auto_remove_played_play_later").get("value").getAsString());
        // No batch rows at all shows the upload went straight through instead of being queued.
        assertEquals(0, batchRows(""));
    }

    /** Unpaid: nothing is sent, only the local change time is kept. */
    @Test
    public void unpaidSettingIsKeptLocalOnly() throws Exception {
        // A null membership makes this user unpaid.
        Settings.getInstance(app).setMembership(null);
        SettingsSyncHelper.getInstance(app).uploadSetting("KEY_SKIP_FORWARD_DURATION", new Setting("KEY_SKIP_FORWARD_DURATION", 45));
        assertTrue(SettingsSyncHelper.getInstance(app).getSettingUpdatedAt("KEY_SKIP_FORWARD_DURATION") > 0);
        // The pause leaves time for an upload, if one were made, to reach the server before it is
        // checked.
        Thread.sleep(300);
        assertEquals(null, serverSetting("skip_forward_duration"));
        assertEquals(0, batchRows("/settings/"));
    }

    /** When the server can't be reached the upload is queued as a batch row with its path. */
    @Test
    public void failedUploadFallsBackToBatchRow() {
        ServerAccount.paid(app, "settings");
        // With the server stopped, the direct send cannot succeed.
        account.server.stop();
        SettingsSyncHelper.sendSettingToServer(app, new Setting("KEY_SKIP_FORWARD_DURATION", 45));
        // The queued path carries the user id, server key and value, then an updated_at stamp that
        // varies, so the match stops at updated_at=.
        assertEquals(1, batchRows("/" + account.userId() + "/settings/skip_forward_duration.json?value=45&updated_at="));
        assertFalse(SettingsSyncHelper.getInstance(app).getSettingUpdatedAt("KEY_SKIP_FORWARD_DURATION") == 0);
    }
}
