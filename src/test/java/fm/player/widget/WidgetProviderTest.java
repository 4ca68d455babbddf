/*
 * Robolectric tests that check the home-screen widget's views follow the playback service as it
 * starts, pauses and moves through episodes. The nested shadow applies each partial update to the
 * view that getViewFor returns, so a test can hold one view and read later changes on it. Each
 * test creates a widget, starts playback through PlaybackServiceTest's helpers, then polls with
 * ServerAccount.waitFor, because the widget refreshes on its own thread after the playback change.
 * setUp gives every media source a fixed length, and tearDown ends the service so the next test
 * starts without one.
 */
package fm.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackServiceTest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetProviderTest.PartialUpdates.class)
public class WidgetProviderTest {
    /** The launcher's side of a partial update, which Robolectric's widget host leaves out: apply it to the shown view. */
    @Implements(AppWidgetManager.class)
    public static class PartialUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
            // reapply runs the RemoteViews' actions on the existing view for each id; without it,
            // a partial update would not reach the view a test already holds.
            for (int id : ids) views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
        }
    }

    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        // Every data source reports 600000 ms (ten minutes) and a preparation delay of 0, so
        // playback can start whatever the URL holds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void tearDown() throws Exception {
        // Ends the service that startPlaying started, so its state does not carry into the next
        // test.
        PlaybackServiceTest.destroyService();
    }

    @Test
    public void widgetFollowsThePlayer() throws Exception {
        ShadowAppWidgetManager widgets = org.robolectric.shadow.api.Shadow.extract(AppWidgetManager.getInstance(app));
        // The id is needed to look up the inflated view; the dark solid resizable layout supplies
        // the buttons and title checked below.
        int id = widgets.createWidget(WidgetProvider.class, R.layout.resizable_widget_layout_dark_solid);

        PlaybackServiceTest.startPlaying(app, "3050");
        // The view is read once; the checks below rely on PartialUpdates changing this same
        // object.
        View view = widgets.getViewFor(id);
        for (int button : new int[]{R.id.play, R.id.pause, R.id.next, R.id.previous}) {
            // Each control button must already have its drawable once playback has started.
            assertNotNull(((ImageView) view.findViewById(button)).getDrawable());
        }
        // the widget's refreshes are batched on its own thread, a moment later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Polls until both the title and the pause button have changed, since the idle above only
        // delivers what has been posted so far.
        ServerAccount.waitFor(() -> "The Roman roads".contentEquals(((TextView) view.findViewById(R.id.textViewEpisodeTitle)).getText())
                && view.findViewById(R.id.pause).getVisibility() == View.VISIBLE);
        assertEquals("The Roman roads", ((TextView) view.findViewById(R.id.textViewEpisodeTitle)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pause).getVisibility());
        // Play and pause take turns: the one that is shown is the action the user can take next.
        assertEquals(View.GONE, view.findViewById(R.id.play).getVisibility());

        PlaybackHelper.getInstance(app).pause();
        // Lets the pause reach the widget's queue before polling for it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ServerAccount.waitFor(() -> view.findViewById(R.id.play).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.pause).getVisibility());
        // The service's own state must agree with what the widget shows.
        assertEquals(true, PlaybackService.isPaused());
    }

    /** A pause that the artwork's late LOAD_FINISHED follows before the widget's thread runs still shows play. */
    @Test
    public void aPauseThatTheArtworksLoadFollowsStillShowsPlay() throws Exception {
        ShadowAppWidgetManager widgets = org.robolectric.shadow.api.Shadow.extract(AppWidgetManager.getInstance(app));
        View view = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.resizable_widget_layout_dark_solid));
        PlaybackServiceTest.startPlaying(app, "3050");
        // A fresh WidgetManager sends the two refreshes back to back, before its thread has
        // handled either one.
        WidgetManager refreshes = new WidgetManager();
        refreshes.updateWidget(app, WidgetProvider.PAUSE);
        // LOAD_FINISHED comes after PAUSE, so the passing result, play shown and pause gone, means
        // the later refresh did not restore the playing state.
        refreshes.updateWidget(app, WidgetProvider.LOAD_FINISHED);
        ServerAccount.waitFor(() -> view.findViewById(R.id.play).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.pause).getVisibility());
    }

    /**
     * Twenty episodes in a row with the widget on: the widget's refreshes keep their thread (a refresh
     * asked for while one is pending is not taken for a dead thread, which the player's threads then
     * replaced at once, until one met a thread not yet started and the app died).
     */
    @Test
    public void twentyEpisodesInARowKeepTheWidgetsThread() throws Exception {
        ShadowAppWidgetManager widgets = org.robolectric.shadow.api.Shadow.extract(AppWidgetManager.getInstance(app));
        widgets.createWidget(WidgetProvider.class, R.layout.resizable_widget_layout_dark_solid);
        PlaybackServiceTest.startPlaying(app, "3010");
        for (int i = 1; i < 20; i++) {
            // Ids are 3010 plus ten per group of four, plus the position in the group. For
            // example, i=1 gives 3011, i=4 gives 3020 and i=19 gives 3053. Together with 3010,
            // that makes twenty episodes.
            String id = String.valueOf(3010 + i / 4 * 10 + i % 4);
            PlaybackHelper.getInstance(app).play(EpisodeHelper.getEpisodeHelper(new PlayerFmApiImpl(app).getEpisode(id)), "Test");
            // Each episode must be playing before the next one is asked for, so every switch
            // refreshes the widget in turn.
            ServerAccount.waitFor(() -> PlaybackService.isPlaying() && id.equals(PlaybackService.getPlayingEpisodeId()));
        }
        // Each WidgetManager log line is checked, with the line itself as the failure message.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("WidgetManager")) assertFalse(line.msg, line.msg.contains("handler is death"));
    }
}
