package fm.player.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import fm.player.ServerAccount;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        account.signIn();
    }

    /** A manual sync first replays the offline queue, then pulls subscriptions and their episodes. */
    @Test
    public void manualSyncUploadsQueueThenPullsSubscriptionsAndEpisodes() throws Exception {
        ContentValues row = new ContentValues();
        row.put("batch_method", "post");
        row.put("batch_path", "/subscriptions.json?channelID=" + Settings.getInstance(app).getUserPrimeChannelId() + "&seriesID=2002");
        row.put("batch_performed_at", (int) (System.currentTimeMillis() / 1000));
        app.getContentResolver().insert(ApiContract.Batch.getBatchUri(), row);

        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        service.onHandleWork(new Intent("fm.player.ACTION_SYNCHRONIZE_APP_MANUAL"));

        assertEquals(0, account.count(ApiContract.Batch.getBatchUri(), null));
        assertEquals("2002 subscribed on the server", 3, account.get("/" + account.userId()
                + "/private.json?detail=minimal&subscribed_series_detail=tiny").getAsJsonArray("subscribedSeries").size());
        assertEquals(3, account.count(ApiContract.Subscriptions.getSubscriptionsUri(), null));
        assertTrue(account.count(ApiContract.Episodes.getEpisodesUri(), "episode_series_id=?", "2002") > 0);
    }
}
