/*
 * Checks SeriesFetchHelper's feed refresh and PlayerFmApiImpl's series problem report against the
 * local test server. The fetch helper starts a fetch and waits for both the callback and the
 * server's fetch log, so each test can read ServerState right after it. forgetFetch clears the
 * server's record for a series before a fetch, so a fetchedAt of 0 means no fetch took place. The
 * report test moves from online to offline to show that a failed post is queued in the batch
 * table, and the last test shows the fetch dialog closing after its activity has saved its state.
 */
package fm.player.sync.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.ServerAccount;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.providers.ApiContract;
import fm.player.eventsbus.Events;

import java.util.concurrent.atomic.AtomicReference;

import localserver.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Refresh a feed (SeriesFetchHelper) and report a problem with a series (POST /tickets). */
@RunWith(RobolectricTestRunner.class)
public class SeriesFetchTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context context = account.app;

    @Before
    public void setUp() throws Exception {
        account.signIn();
    }

    /**
     * Returns the callback's flag: true when the series could be fetched, false when it could not.
     */
    private Boolean fetch(String seriesId) throws Exception {
        AtomicReference<Boolean> canFetch = new AtomicReference<>();
        SeriesFetchHelper.fetchSeries(context, seriesId, "Deep Field", true, (id, ok) -> canFetch.set(ok));
        // A false flag ends the wait at once; a true flag also waits until the server has logged
        // the fetch, since the callback may come first.
        ServerAccount.waitFor(() -> canFetch.get() != null && (!canFetch.get() || ServerState.fetchedAt(account.server, seriesId) > 0));
        // After the wait, 200 more ms pass so that work following the callback can run before the
        // test asserts.
        Thread.sleep(200);
        return canFetch.get();
    }

    @Test
    public void refreshAskedForAnUnknownFeedMakesTheServerFetchItAndSchedulesASync() throws Exception {
        // Clearing the server's record makes the feed unknown, and later proves that a fetch
        // happened.
        ServerState.forgetFetch(account.server, "2003");
        assertTrue(fetch("2003"));
        assertTrue(ServerState.fetchedAt(account.server, "2003") > 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The sync alarm is set after the fetch, so the test polls for it.
        ServerAccount.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void unchangedFeedIsNotFetchedAgain() throws Exception {
        String url = account.server.baseUrl() + "/feed/deep-field.xml";
        ContentValues cv = new ContentValues();
        cv.put("series_id", "2003");
        cv.put("series_url", url);
        // The stored fingerprint is computed from the same feed URL, so the helper sees the feed
        // as unchanged.
        cv.put("series_fingerprint", SeriesFetchHelper.calculateSeriesFeedFingerprint(context, url));
        context.getContentResolver().insert(ApiContract.Series.getSeriesUri(), cv);
        // Cleared after the insert, so a fetchedAt of 0 below means the refresh asked for no
        // fetch.
        ServerState.forgetFetch(account.server, "2003");

        assertFalse(fetch("2003"));
        assertEquals(0, ServerState.fetchedAt(account.server, "2003"));
    }

    @Test
    public void problemReportReachesTheServerOrWaitsInTheBatchWhenOffline() {
        PlayerFmApiImpl api = new PlayerFmApiImpl(context);
        assertTrue(api.reportSeriesProblem("2003", "type: manual, reason: user request"));
        // Exactly one ticket is on the server, and it names series 2003.
        assertEquals(1, ServerState.tickets(account.server).size());
        assertTrue(ServerState.tickets(account.server).get(0).toString().contains("2003"));

        // With no active network the API is offline, and the report must not reach the server.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(api.reportSeriesProblem("2004", null));
        // The server still holds only the first ticket.
        assertEquals(1, ServerState.tickets(account.server).size());
        try (Cursor c = context.getContentResolver().query(ApiContract.Batch.getBatchUri(), new String[]{"batch_method", "batch_path"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("post", c.getString(0));
            // The queued request is a post to /tickets for series 2004, which the batch is later
            // sent as.
            assertTrue(c.getString(1), c.getString(1).startsWith("/tickets") && c.getString(1).contains("2004"));
        }
    }

    @Test
    public void anUpdateArrivingInTheBackgroundClosesTheFetchDialog() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        SeriesFetchDialogFragment.newInstance("2003", "Deep Field", null, null).show(screen.get().getSupportFragmentManager(), "fetch");
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is paused, stopped and has saved its state before the event, which is the
        // case for an update arriving in the background.
        screen.pause().stop().saveInstanceState(new Bundle());
        EventBus.getDefault().post(new Events.SeriesUpdateCheckResult("2003", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is gone even though the result came after the state was saved.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("fetch"));
    }
}
