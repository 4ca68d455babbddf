package fm.player.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.ServerAccount;
import fm.player.eventsbus.Events;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.fragments.PlayerFragment;
import fm.player.ui.player.FullscreenPlayerView;
import fm.player.ui.player.MiniPlayerView;
import fm.player.ui.player.PlayerPresenter;
import fm.player.utils.PrefUtils;

import host.Host;

import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        // The device's player (Robolectric's) decodes nothing: it takes every source as a 10-minute clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void tearDown() throws Exception {
        destroyService();
    }

    private static org.robolectric.android.controller.ServiceController<PlaybackService> controller;

    static PlaybackService createService() {
        controller = Robolectric.buildService(PlaybackService.class).create();
        return controller.get();
    }

    /** The service keeps itself in statics until it is destroyed. */
    public static void destroyService() throws InterruptedException {
        if (controller != null) controller.destroy();
        controller = null;
        shadowOf(Looper.getMainLooper()).idle();
        // let the settings the service saves on its way out land before the next test starts
        Thread.sleep(300);
    }

    private int position(String episodeId) {
        String v = account.value(ApiContract.Plays.getPlaysUri(), "play_latest_position", "play_episode_id=?", episodeId);
        return v == null ? -1 : Integer.parseInt(v);
    }

    @Test
    public void playingAServerEpisodeStoresItsPlayAndPauses() throws Exception {
        Episode episode = new PlayerFmApiImpl(app).getEpisode("3010");
        assertNotNull(episode);
        createService();
        PlaybackHelper.getInstance(app).play(EpisodeHelper.getEpisodeHelper(episode), "Test");
        ServerAccount.waitFor(() -> PlaybackService.isPlaying() && account.count(ApiContract.Plays.getPlaysUri(), "play_episode_id=?", "3010") == 1);
        assertTrue(PlaybackService.isPlaying());
        assertEquals("3010", PlaybackService.getPlayingEpisodeId());
        assertEquals(1, account.count(ApiContract.Plays.getPlaysUri(), "play_episode_id=?", "3010"));

        // While it plays, the position is saved every 5 s into the plays row and the history selection.
        for (int i = 0; i < 20 && position("3010") < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertTrue(position("3010") >= 5);
        assertEquals(1, account.count(ApiContract.Selections.getSelectionsUri(), "selections_episode_id=?", "3010"));

        PlaybackHelper.getInstance(app).pause();
        ServerAccount.waitFor(PlaybackService::isPaused);
        assertTrue(PlaybackService.isPaused());
        assertFalse(PlaybackService.isPlaying());
    }

    @Test
    public void pauseSavesThePositionItPausedAt() throws Exception {
        PlaybackService service = startPlaying(app, "3010");
        // 7 s in: the last periodic save (every 5 s) holds 5
        for (int i = 0; i < 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        PlaybackHelper.getInstance(app).pause();
        ServerAccount.waitFor(PlaybackService::isPaused);
        int pausedAt = service.getMediaPlayer().getCurrentPosition() / 1000;
        assertTrue(ServerAccount.idleUntil(() -> position("3010") == pausedAt));
    }

    @Test
    public void playFromSearchWithNoWordsPlaysANeverPlayedEpisode() throws Exception {
        account.signIn();
        account.syncChannel(fm.player.data.settings.Settings.getInstance(app).getUserPrimeChannelId());
        createService();
        PlaybackHelper.getInstance(app).playFromSearch("");
        ServerAccount.waitFor(PlaybackService::isPlaying);
        assertNotNull(PlaybackService.getPlayingEpisodeId());
    }

    /** Plays a server episode through the helper, as the app's screens do, until the player runs. */
    public static PlaybackService startPlaying(Context app, String episodeId) throws Exception {
        Episode episode = new PlayerFmApiImpl(app).getEpisode(episodeId);
        PlaybackService service = createService();
        PlaybackHelper.getInstance(app).play(EpisodeHelper.getEpisodeHelper(episode), "Test");
        ServerAccount.waitFor(PlaybackService::isPlaying);
        assertTrue(PlaybackService.isPlaying());
        return service;
    }

    @Test
    public void nextOnASeriesEpisodePlaysTheSeriesNextOne() throws Exception {
        account.signIn();
        account.syncChannel(fm.player.data.settings.Settings.getInstance(app).getUserPrimeChannelId());
        // the series screen plays Circuit Breakers' second newest episode; its continuous-play list is built
        createService();
        PlaybackHelper.getInstance(app).play(EpisodeHelper.getEpisodeHelper(app, "3011", true), "Test");
        ServerAccount.waitFor(() -> PlaybackService.isPlaying() && ContinuousPlayGenerator.getInstance().getNext() != null);
        PlaybackHelper.getInstance(app).next("Test");
        ServerAccount.waitFor(() -> "3012".equals(PlaybackService.getPlayingEpisodeId()));
        assertEquals("3012", PlaybackService.getPlayingEpisodeId());
    }

    @Test
    public void aSearchWithoutQueryPlaysANeverPlayedEpisode() throws Exception {
        account.signIn();
        account.syncChannel(fm.player.data.settings.Settings.getInstance(app).getUserPrimeChannelId());
        createService();
        new MediaSessionCallbackApi21(app).onPlayFromSearch("", null);
        ServerAccount.waitFor(PlaybackService::isPlaying);
        assertTrue(PlaybackService.isPlaying());
    }

    @Test
    public void speedSetForAllShowsPlaysOnTheNextEpisode() throws Exception {
        account.signIn();
        account.syncChannel(fm.player.data.settings.Settings.getInstance(app).getUserPrimeChannelId());
        // 1.5x set for all shows, as the player's audio effects save it
        PrefUtils.setPlaybackSpeedUserPreferred(app, 1.5f);
        PlaybackService service = createService();
        PlaybackHelper.getInstance(app).play(EpisodeHelper.getEpisodeHelper(app, "3011", true), "Test");
        ServerAccount.waitFor(() -> PlaybackService.isPlaying() && ContinuousPlayGenerator.getInstance().getNext() != null);
        PlaybackHelper.getInstance(app).next("Test");
        ServerAccount.waitFor(() -> "3012".equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.isPlaying());
        assertEquals(1.5f, service.getMediaPlayer().getSpeed(), 0.001);
    }

    @Test
    public void jumpsMoveByTheConfiguredStepsAndStopEndsPlayback() throws Exception {
        PlaybackService service = startPlaying(app, "3020");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(40));
        int before = service.getMediaPlayer().getCurrentPosition();
        PlaybackHelper.getInstance(app).forward();
        shadowOf(Looper.getMainLooper()).idle();
        int step = fm.player.data.settings.Settings.getInstance(app).playback().getSkipForwardDurationMilliseconds();
        assertEquals(before + step, service.getMediaPlayer().getCurrentPosition());

        PlaybackHelper.getInstance(app).rewind();
        shadowOf(Looper.getMainLooper()).idle();
        int back = fm.player.data.settings.Settings.getInstance(app).playback().getJumpBackDuration() * 1000;
        assertEquals(before + step - back, service.getMediaPlayer().getCurrentPosition());

        PlaybackHelper.getInstance(app).stop();
        ServerAccount.waitFor(() -> !PlaybackService.isPlaying());
        assertFalse(PlaybackService.isPlaying());
        assertFalse(PlaybackService.isPaused());
    }

    @Test
    public void aPlainStopAfterAStopAndForgetKeepsTheEpisode() throws Exception {
        startPlaying(app, "3020");
        PlaybackHelper.getInstance(app).stopAndForget();
        ServerAccount.waitFor(() -> !PlaybackService.isPlaying());
        destroyService();

        startPlaying(app, "3021");
        PlaybackHelper.getInstance(app).stop();
        ServerAccount.waitFor(() -> !PlaybackService.isPlaying());
        assertEquals("3021", PrefUtils.getLastPreparingEpisodeHelperEpisodeId(app));
    }

    @Test
    public void commandsWithNothingPreparedStopTheService() throws Exception {
        PlaybackService service = createService();
        PlaybackHelper.getInstance(app).forward();
        ServerAccount.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(PlaybackService.isPrepared());
    }

    @Test
    public void seriesAudioEffectsFollowTheSeriesAndReachTheServerOnlyWhenPaid() throws Exception {
        account.signIn();
        account.syncChannel(fm.player.data.settings.Settings.getInstance(app).getUserPrimeChannelId());
        // the user sets 1.5x for Circuit Breakers (2001), a subscribed series
        fm.player.ui.utils.SeriesUtils.saveAudioEffects(app, "2001", 1.5f, false, true, false);
        PlaybackService service = startPlaying(app, "3011");
        ServerAccount.waitFor(() -> service.getMediaPlayer().getSpeed() == 1.5f);
        assertEquals(1.5f, service.getMediaPlayer().getSpeed(), 0.001);
        // unpaid: the setting stays on the phone
        assertEquals(null, serverSpeed("2001"));
        destroyService();

        // another series keeps the global speed
        PlaybackService other = startPlaying(app, "3021");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, other.getMediaPlayer().getSpeed(), 0.001);

        ServerAccount.paid(app, "settings");
        fm.player.ui.utils.SeriesUtils.saveAudioEffects(app, "2001", 1.25f, false, true, false);
        ServerAccount.waitFor(() -> serverSpeed("2001") != null);
        assertEquals("1.25", serverSpeed("2001"));
    }

    /**
     * The players as a user touches them, where their controls show: a touch on the mini player's
     * title opens the full player, a touch on the full player's play/pause button pauses, and a
     * touch on its episode title (the episode's own screen is open) closes it.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void touchesOnThePlayersTitleAndPlayPauseOpenTheFullPlayerAndPause() throws Exception {
        startPlaying(app, "3030");
        org.robolectric.android.controller.ActivityController<EpisodeDetailActivity> opened = Robolectric.buildActivity(EpisodeDetailActivity.class,
                EpisodeDetailActivity.createIntent(app, ApiContract.Episodes.getEpisodeUri("3030"), false)).setup();
        Activity screen = opened.get();
        touch(shown(screen, R.id.mini_player, R.id.mini_title));
        touch(shown(screen, R.id.fullscreen_player, R.id.fullscreen_play_pause));
        ServerAccount.waitFor(PlaybackService::isPaused);
        assertTrue(PlaybackService.isPaused());
        touch(shown(screen, R.id.fullscreen_player, R.id.episode_title));
        assertFalse(screen.findViewById(R.id.fullscreen_player).isShown());
        // the screen closes, so its player keeps no hold on the next test's playback
        opened.pause().stop().destroy();
    }

    /** The view of that id in the container once it shows on the screen (the screen's clock runs meanwhile). */
    private static View shown(Activity screen, int container, int id) throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View found = shownIn(screen.findViewById(container), id);
            if (found != null) return found;
        }
        throw new AssertionError("nothing shows " + screen.getResources().getResourceEntryName(id));
    }

    private static View shownIn(View v, int id) {
        if (v == null || !v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownIn(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** A user's touch on the middle of the view (the window hands it to whatever lies there), and a second of the screen's clock. */
    private static void touch(View view) {
        Host.touch(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String serverSpeed(String seriesId) {
        try {
            com.google.gson.JsonElement all = account.get("/" + account.userId() + "/private.json?series_setting_detail=full").get("seriesSettings");
            for (com.google.gson.JsonElement e : all.getAsJsonArray()) {
                com.google.gson.JsonObject o = e.getAsJsonObject();
                if (seriesId.equals(o.get("seriesID").getAsString()) && o.has("speed")) return o.get("speed").getAsString();
            }
        } catch (Exception e) {
            // not there yet
        }
        return null;
    }

    /** The episodes the player shows the details of, in turn (it announces each as it does). */
    public final List<String> shown = new ArrayList<>();

    public void onEvent(Events.ShowPlayingDownloaded e) {
        shown.add(e.getEpisodeId());
    }

    private static <T extends View> T view(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = view(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The mini player's page of this position in the playlist. */
    private static View page(MiniPlayerView mini, int position) {
        return mini.findViewWithTag("position" + position);
    }

    /** The series screen's player, on a fresh install: speed, the date, the audio effects' +, Next. */
    @Test
    public void theFullPlayerReadsNormalSpeedAndADateAndNextLeavesTheMiniPlayerOnThePlayingEpisode() throws Exception {
        account.signIn();
        account.syncChannel(fm.player.data.settings.Settings.getInstance(app).getUserPrimeChannelId());
        org.robolectric.android.controller.ActivityController<SeriesDetailActivity> opened = Robolectric.buildActivity(SeriesDetailActivity.class,
                SeriesDetailActivity.createIntent(app, "2003", null, null)).setup();
        FragmentActivity screen = opened.get();
        createService();
        PlaybackHelper.getInstance(app).play(EpisodeHelper.getEpisodeHelper(app, "3030", true), "Test");
        ServerAccount.idleUntil(() -> view(screen.getWindow().getDecorView(), FullscreenPlayerView.class) != null);
        FullscreenPlayerView full = view(screen.getWindow().getDecorView(), FullscreenPlayerView.class);
        MiniPlayerView mini = view(screen.getWindow().getDecorView(), MiniPlayerView.class);
        TextView speed = full.findViewById(R.id.fullscreen_action_speed), date = full.findViewById(R.id.published_date);
        ServerAccount.idleUntil(() -> speed.length() > 0 && date.length() > 0 && screen.getSupportFragmentManager().findFragmentByTag("MiniPlayerExtraControlsDialogFragment") != null);
        assertEquals("1.0X", speed.getText().toString());
        long publishedAt = Long.parseLong(new PlayerFmApiImpl(app).getEpisode("3030").publishedAt);
        assertEquals(DateFormat.getDateInstance().format(new Date(publishedAt * 1000)), date.getText().toString());
        // the audio effects' + (the extra controls open on the first play)
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MiniPlayerExtraControlsDialogFragment")).getDialog().findViewById(R.id.speed_plus_1).performClick();
        assertEquals("1.1X", speed.getText().toString());

        // Next, twice: the mini player is on the playing episode's page, and the page left keeps its own episode
        for (String next : new String[]{"3031", "3032"}) {
            full.findViewById(R.id.fullscreen_next).performClick();
            ServerAccount.idleUntil(() -> next.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.isPlaying());
        }
        ServerAccount.idleUntil(() -> ((PlayPauseProgressButton) page(mini, 2).findViewById(R.id.mini_play_pause)).isPlaying());
        assertEquals("Radio astronomy at home", ((TextView) page(mini, 2).findViewById(R.id.mini_title)).getText().toString());
        assertEquals("Life of a comet", ((TextView) page(mini, 1).findViewById(R.id.mini_title)).getText().toString());

        // The playlist shrinks as the full player shows it (the episodes before have been played):
        // the player keeps to the playing episode and shows no other.
        PlayerPresenter presenter = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof PlayerFragment) presenter = ((PlayerFragment) f).getPresenter();
        ArrayList<EpisodeHelper> playlist = presenter.getAllEpisodeHelpersForCurrentPlaylist();
        EventBus.getDefault().register(this);
        try {
            full.setPlaylistEpisodes(new ArrayList<>(playlist.subList(2, playlist.size())), playlist.get(2));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(shown.contains("3033"));
        assertEquals("3032", presenter.getSelectedEpisodeHelper().getEpisodeId());
        // the screen closes, so its player keeps no hold on the next test's playback
        opened.pause().stop().destroy();
    }
}
