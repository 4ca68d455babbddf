package fm.player.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.MainActivity;
import fm.player.utils.PrefUtils;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        account.signIn();
    }

    public static class Notes {
        final List<String> shown = new ArrayList<>();

        public void onEvent(Events.ShowSnackBar note) {
            shown.add(note.text);
        }
    }

    /** The shown list that holds a row with this text, or null. */
    private static AbsListView listShowing(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            for (View v = root; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof AbsListView) return (AbsListView) v.getParent();
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            AbsListView found = listShowing(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Pulling the Shows list down starts the manual sync, which tells the user it is updating. On the
     * start's screen: on the default small one the list's header and its bottom room for the player
     * and navigation fill the page, and no episode row shows before a scroll.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void pullingTheShowsListDownSyncs() throws Exception {
        PrefUtils.setPassedOnboard(app);
        account.syncChannel(Settings.getInstance(app).getUserPrimeChannelId());
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        View shows = DeepLinkTest.dialogText(screen, "Shows");
        while (!shows.isClickable()) shows = (View) shows.getParent();
        shows.performClick();
        ServerAccount.waitFor(() -> listShowing(screen, "Transistors explained") != null);
        Host.settle(500);
        View list = listShowing(screen, "Transistors explained");

        Notes notes = new Notes();
        EventBus.getDefault().register(notes);
        // The refresh starts when its spinner's animation ends, as the view draws it.
        ShadowView.setUseRealViewAnimations(true);
        try {
            // A finger goes down on the list's page and moves 600 px down, as a pull does.
            View page = list;
            do page = (View) page.getParent(); while (!(page instanceof FrameLayout));
            float x = page.getWidth() / 2f, y = page.getHeight() / 3f;
            long t = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
            }
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 600, 0));
            // The spinner's animation runs on the frames the start draws: as many as a loaded machine needs.
            String updating = app.getString(R.string.alert_updating);
            java.util.function.BooleanSupplier syncing = () -> notes.shown.contains(updating) || updating.equals(ShadowToast.getTextOfLatestToast());
            for (int i = 0; i < 20 && !syncing.getAsBoolean(); i++) Host.settle(500);
            assertTrue(syncing.getAsBoolean());
        } finally {
            ShadowView.setUseRealViewAnimations(false);
            EventBus.getDefault().unregister(notes);
        }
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
