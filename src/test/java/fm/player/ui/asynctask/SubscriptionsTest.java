/*
 * Drives series subscription through SeriesUtils and checks both the content provider's
 * Subscriptions rows for the user's prime channel and the server's private JSON. Every test runs
 * after signIn, which fixes the prime channel id that the local counts filter on. Subscribing and
 * the single-thread unsubscribe hand their work to a lane that must be drained before anything is
 * asserted. The offline test checks the Batch table: a row queued while forced offline is replayed
 * by uploadBatch, which then leaves the table empty. Clearing subscriptions and starring a topic
 * run as tasks that are awaited to completion.
 */
package fm.player.ui.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;

import fm.player.ServerAccount;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.AppExecutors;
import fm.player.utils.PrefUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Subscribe / unsubscribe a series, the offline batch fallback, clearing subscriptions, starring a topic. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    /**
     * Prime channel id of the signed-in user, set in signIn; it filters the local counts and must
     * appear in the queued batch path.
     */
    private String prime;

    @Before
    public void signIn() throws Exception {
        // Signing in comes first so that the settings read on the next line belong to this
        // account.
        account.signIn();
        prime = Settings.getInstance(account.app).getUserPrimeChannelId();
    }

    private boolean serverSubscribed(String seriesId) throws Exception {
        // Asks for minimal detail but for subscribed series updated since 0, so the list holds
        // every subscription, not only recent ones.
        JsonArray subscribed = account.get("/" + account.userId()
                + "/private.json?detail=minimal&subscribed_series_detail=tiny&subscribed_series_updated_since=0").getAsJsonArray("subscribedSeries");
        // Matches the id inside quotes anywhere in the array's JSON text, so "2002" is found but
        // would not match inside "20021".
        return subscribed.toString().contains("\"" + seriesId + "\"");
    }

    private int localSubscriptions(String seriesId) {
        // Counts only this series in the prime channel: 1 after a subscribe, 0 after an
        // unsubscribe.
        return account.count(ApiContract.Subscriptions.getSubscriptionsUri(), "channel_id=? AND series_id=?", prime, seriesId);
    }

    private void subscribe(String seriesId) throws Exception {
        // The call only queues the work, so the drain below is needed before the provider or the
        // server shows the subscription.
        SeriesUtils.subscribeSeries(account.app, seriesId, null, null, "test", null, false, null, null, false, false);
        ServerAccount.drainSingleThread();
    }

    @Test
    public void subscribeThenUnsubscribeReachesProviderAndServer() throws Exception {
        subscribe("2002");
        assertEquals(1, localSubscriptions("2002"));
        assertTrue(serverSubscribed("2002"));

        SeriesUtils.unsubscribeNoWarningNoMessageSingleThread(account.app, "2002", "test", null);
        ServerAccount.drainSingleThread();
        assertEquals(0, localSubscriptions("2002"));
        assertFalse(serverSubscribed("2002"));
    }

    @Test
    public void answeringNoToUnsubscribeKeepsTheSeriesSubscribed() throws Exception {
        // The start-up work ends first: its lane makes the caches anew, and its preloads on the disk
        // executor hide the confirmation on a first open (setupSettingsDefaultsExperiments). This
        // user has the confirmation shown, as an install from before that default has.
        ServerAccount.drain(AppExecutors.getINSTANCE().getThreads(1));
        ServerAccount.drain(AppExecutors.getINSTANCE().getDiskIO());
        PrefUtils.setHideSeriesUnsubscribeConfirmation(account.app, false);
        subscribe("2002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the confirmation on, this shows the dialog instead of unsubscribing; its NEGATIVE
        // button is then clicked.
        SeriesUtils.unsubscribe(activity, "2002", "Series 2002", "test", 1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Both the in-memory cache and the provider row are checked, since either one alone could
        // still report the series.
        assertTrue(MemCache.isSubscribedSeries("2002", account.app));
        assertEquals(1, localSubscriptions("2002"));
    }

    @Test
    public void offlineSubscribeIsQueuedAsBatchRowAndReplayedLater() throws Exception {
        // While forced offline, subscribing writes the local row plus a post row in Batch instead
        // of reaching the server.
        Settings.getInstance(account.app).setForceOffline(true);
        subscribe("2004");
        assertEquals(1, localSubscriptions("2004"));
        // The % on both sides of the pattern allow any text around the channel and series
        // parameters in the path.
        assertEquals(1, account.count(ApiContract.Batch.getBatchUri(), "batch_method=? AND batch_path LIKE ?",
                "post", "%channelID=" + prime + "&seriesID=2004%"));
        assertFalse(serverSubscribed("2004"));

        Settings.getInstance(account.app).setForceOffline(false);
        // Replays the queued rows. Afterwards the server has the series, and a null selection
        // counts every Batch row, which must be 0.
        new PlayerFmApiImpl(account.app).uploadBatch(false);
        assertTrue(serverSubscribed("2004"));
        assertEquals(0, account.count(ApiContract.Batch.getBatchUri(), null));
    }

    @Test
    public void clearSubscriptionsEmptiesThePrimeChannelHereAndOnServer() throws Exception {
        // Loads the prime channel from the server so the provider starts with its two
        // subscriptions, 2001 and 2003.
        account.syncChannel(prime);
        assertEquals(2, account.count(ApiContract.Subscriptions.getSubscriptionsUri(), "channel_id=?", prime));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // await blocks until the task ends, so the counts below see its final state.
        ServerAccount.await(new ClearSubscriptions(activity).execute());
        assertEquals(0, account.count(ApiContract.Subscriptions.getSubscriptionsUri(), "channel_id=?", prime));
        assertFalse(serverSubscribed("2001"));
        assertFalse(serverSubscribed("2003"));
    }

    @Test
    public void starAndUnstarTopic() throws Exception {
        // Stars channel 7. The server's favorites text must then contain "science", and must no
        // longer contain it after the unstar.
        ServerAccount.await(new StarUnstarChannelTask(account.app, "7", true, null, null).execute());
        assertEquals(1, account.count(ApiContract.Favorites.getFavoritesUri(), "favorites_channel_id=?", "7"));
        assertTrue(account.get("/" + account.userId() + "/private.json?favorite_detail=full").get("favorites").toString().contains("\"science\""));

        ServerAccount.await(new StarUnstarChannelTask(account.app, "7", false, null, null).execute());
        assertEquals(0, account.count(ApiContract.Favorites.getFavoritesUri(), "favorites_channel_id=?", "7"));
        assertFalse(account.get("/" + account.userId() + "/private.json?favorite_detail=full").get("favorites").toString().contains("\"science\""));
    }
}
