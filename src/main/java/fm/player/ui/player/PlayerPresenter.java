/*
 * Presents the current episode, its playback state and its audio effects to every registered
 * PlayerView (mini player, fullscreen player, extra-controls dialog), and turns their clicks into
 * playback commands. Data reaches the views by two paths: a fast pass from the EpisodeHelper
 * (setEpisodeData), then a full database row loaded through a LoaderManager cursor loader
 * (onEpisodeLoaded). Playback, progress, chapter, video-size and sleep-timer changes arrive as
 * EventBus events between onResume and onPause, and fan out to all views. Audio effects are kept
 * as one global set and an optional per-series set, and a flag picks the active one. A main-looper
 * Handler drives the one-second sleep-timer countdown and deferred video attachment.
 */
package fm.player.ui.player;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.channels.bookmarks.BookmarksDialogFragment;
import fm.player.chromecustomtabs.CustomTabsHelper;
import fm.player.data.common.DataUtils;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.AudioEffects;
import fm.player.data.io.models.Chapter;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Network;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesQuery;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.PlaybackSettings;
import fm.player.eventsbus.Events;
import fm.player.mediaplayer.player.CustomMediaPlayer;
import fm.player.permissions.PermissionUtil;
import fm.player.playback.ContinuousPlayGenerator;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.playback.SleepTimerUtils;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.ui.BaseActivity;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.WebActivity;
import fm.player.ui.fragments.PlayerFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.MiniPlayerExtraControlsDialogFragment;
import fm.player.ui.fragments.dialog.WhatsNextDialogFragment;
import fm.player.ui.presenters.FragmentPresenter;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.settings.display.DisplaySettingsActivity;
import fm.player.ui.settings.playback.PlaybackSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.tooltips.MiniPlayerPlaybackTooltipDialogFragment;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.PictureInPictureUtils;
import fm.player.ui.utils.PlayerStringUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.ProgressUtils;
import fm.player.utils.ShareUtils;

import java.util.ArrayList;

import androidx.loader.content.Loader;

/**
 * Holds per-episode state that is shared by the loader callbacks, the event handlers and the view
 * callbacks. Every method here touches views and is expected to run on the main thread.
 */
public class PlayerPresenter extends FragmentPresenter implements LoaderManager.LoaderCallbacks, PlayerController {

    private final static String TAG = PlayerPresenter.class.getSimpleName();
    private final static String TAG_VIDEO = TAG + "addvideo";

    private static final String ARG_EPISODE = "fm.player.extra.EPISODE";

    private static final int LOADER_EPISODE = 500;

    /**
     * Captured once in the constructor from the fragment, so getActivity() returns this activity
     * even while the fragment is detached.
     */
    private FragmentActivity mActivity;

    /**
     * Every view that should mirror player state; most updates loop over all of them, so an empty
     * list simply makes those updates no-ops.
     */
    private ArrayList<PlayerView> mViews = new ArrayList<>();
    /**
     * Main-looper handler for the sleep-timer ticks and the deferred addVideo calls; onPause
     * removes only the sleep-timer runnable from it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mEpisodeId;
    private boolean mIsSubscribed;
    private String mSeriesId;
    private String mSeriesTitle;
    private String mEpisodeTitle;
    private String mEpisodeType;
    /**
     * Episode id that the PlaybackService reported on the last updateControlsState call; it is
     * compared with incoming states to detect a newly preparing episode.
     */
    private String mPlayingEpisodeId;
    /**
     * Whether a PlaybackService existed when playback was last started or info was last loaded;
     * when false, loadEpisodeInfo reloads the episode row.
     */
    private boolean mHasPlaybackServiceInstanceOnPlay = true;
    /**
     * Updated from non-buffer progress events and used to turn a seek percentage into
     * milliseconds; it stays 0 until the first such event arrives.
     */
    private int mTotalDurationInMilliSeconds;
    private int mRemainingTimeInMilliSeconds;

    private boolean mIsGenericPlayer;
    /**
     * elapsedRealtime stamp of the last accepted open-series or open-episode click, used for a
     * one-second debounce.
     */
    private long mLastClickTime = 0;

    private String mShareUrl;
    private boolean mIsPlayingLocal;
    private boolean mSpeedAvailable;
    private boolean mSpeedDisabledInSettings;
    /**
     * Set when speed control was just enabled from the no-speed dialog; the next state with speed
     * available toggles speed on the views once and clears it.
     */
    private boolean mRestartingAfterSpeedChange;

    private ArrayList<EpisodeHelper> mEpisodeHelpers;
    /**
     * Explicit selection, for example from a swiped pager; when null, getSelectedEpisodeHelper
     * falls back to the PlaybackService's helper.
     */
    private EpisodeHelper mSelectedEpisodeHelper;

    private AudioEffects mGlobalAudioEffects;
    private AudioEffects mSeriesAudioEffects;
    /**
     * Picks series effects over global effects in getActiveAudioEffects, but only while
     * mSeriesAudioEffects is also non-null.
     */
    private boolean mUseSeriesAudioEffects;

    /**
     * Set once chapters parsed from the media file arrive, so a later database row with no
     * chapters does not wipe them from the views; reset when the episode id changes.
     */
    private boolean mIgnoreNextDbChapterUpdate = false;

    /**
     * Seconds left on the sleep timer, written by each countdown tick.
     */
    private int mRemainingSeconds;

    private int mSeriesNumberOfEpisodes;

    public String getSeriesId() {
        return mSeriesId;
    }

    /**
     * Built from the database row in onEpisodeLoaded; sharing and embedded-chapter updates read
     * it.
     */
    private Episode mEpisode;

    /**
     * Created lazily by getAudioAdContainer on first request and reused after that.
     */
    private FrameLayout mAudioAdContainer;

    /**
     * Both listeners are enabled only after the app forces an orientation with auto-rotate on;
     * each one disables itself after the first matching reading.
     */
    private OrientationEventListener mOrientationEventListenerLandscape;
    private OrientationEventListener mOrientationEventListenerPortrait;

    /**
     * Refreshes sleep-timer UI from the stored wake-up time and reschedules itself each second
     * while the timer runs. Example: a stored time 90,500 ms ahead gives 90 seconds and another
     * tick in 1,000 ms. Once the time has passed, or is 0, views are reset and no tick is posted,
     * so the loop stops by itself.
     */
    private Runnable mUpdateSleepTimer = new Runnable() {
        @Override
        public void run() {
            // Sleep-after-episode has no countdown, so the views show a fixed message and no
            // further tick is scheduled.
            if (SleepTimerUtils.isSleepAfterCurrentEpisode(getActivity())) {
                for (PlayerView view : mViews) {

                    // Update View
                    view.setSleepTimerActive(true);
                    view.setSleepTimerText(R.string.sleep_timer_current_episode_message);
                }

            } else {

                // Get time at that sleep is set
                long sleepAtTime = App.getSharedPreferences(getActivity()).getLong("SLEEP_AT_CURRENT_TIME_MILLISECONDS_VALUE", 0);
                long thisMoment = System.currentTimeMillis();
                // Runs only when a wake-up time is stored and is still ahead; a stored 0 means no
                // timer.
                if (sleepAtTime > 0L && thisMoment < sleepAtTime) {

                    // We are before sleep, update as necessary
                    int sleepInSec = (int) ((sleepAtTime - thisMoment) / 1000);
                    // Integer division truncates, so 1,999 ms left shows as 1 second.
                    mRemainingSeconds = sleepInSec;

                    for (PlayerView view : mViews) {

                        // Update View
                        view.updateSleepRemainingTime(sleepInSec);
                        view.setSleepTimerActive(true);
                    }

                    // update every second
                    mHandler.removeCallbacks(this);
                    // The removeCallbacks just before this keeps a single pending tick, even when
                    // the runnable is posted again from elsewhere, for example by
                    // SleepTimerChanged.
                    mHandler.postDelayed(this, 1000);

                } else {
                    // Covers both an expired timer and no timer at all.
                    for (PlayerView view : mViews) {

                        // We are after sleep, reset to defaults
                        view.setSleepTimerActive(false);
                        view.setSleepTimerProgress(0);
                    }
                }
            }
        }
    };

    private ExpandablePlayerView mExpandablePlayerView;

    /**
     * Builds the continuous-play playlist from the selected episode, but only when the generator
     * has no current episode yet, so an existing playlist is not rebuilt on each create.
     */
    private void initPlaylist() {
        EpisodeHelper episodeHelper = getSelectedEpisodeHelper();

        // Nothing is generated when there is no episode at all.
        if (episodeHelper != null && ContinuousPlayGenerator.getInstance().getCurrentEpisodeHelper() == null) {
            Alog.addLogMessage(TAG, "Build playlist: for: " + episodeHelper.getPlaylistName() + ", URI: " + episodeHelper.getChannelUri());
            ContinuousPlayGenerator.getInstance().generate(getActivity().getApplicationContext(), episodeHelper);
        }
    }

    /**
     * Connects each view's video TextureView to the SurfaceTexture that PlaybackService caches, so
     * video keeps rendering across rotations and view rebuilds. This runs only in the landscape
     * resource configuration, and views without a video view are skipped.
     */
    private void addVideo(String source) {

        // Reads the boolean resource is_landscape, so the result depends on the current resource
        // configuration and not on the sensor.
        if (getActivity().getResources().getBoolean(R.bool.is_landscape)) {

            // Set surfaceTexture
            for (PlayerView view : mViews) {
                final VideoPlayerView videoView = view.getVideoView();
                if (videoView != null) {

                    final TextureView textureView = videoView.getTextureView();

                    // populate variables for easier logic
                    final boolean hasPlaybackService = PlaybackService.hasInstance();
                    // Three cases follow: after a rotation the new view gets the cached texture; a
                    // ready view with no cached texture gives its own to the service; a ready view
                    // with a different texture is switched to the cached one.
                    final SurfaceTexture videoPlayerTexture = textureView.getSurfaceTexture();
                    SurfaceTexture lastSurfaceTexture = null;
                    if (hasPlaybackService) {
                        lastSurfaceTexture = PlaybackService.getInstance().getSurfaceTexture();
                    }
                    final boolean textureAvailable = videoView.surfaceTextureAvailable;

                    // Without a service there is no cache to share, so only the listener below is
                    // installed.
                    if (hasPlaybackService) {
                        // if coming from rotation we will always have a separate textureView instance that needs to be re-apply:
                        if (mIsAfterRotation
                                && lastSurfaceTexture != null
                                && videoPlayerTexture == null) {

                            // mIsAfterRotation comes from onCreate receiving a saved state.
                            // Reusing the service's texture here lets the new TextureView continue
                            // the same stream instead of starting from a blank surface.
                            textureView.setSurfaceTexture(lastSurfaceTexture);
                            textureView.getSurfaceTexture();

                            videoView.surfaceTextureAvailable = true;

                        } else if (textureAvailable) {
                            // The first texture to appear becomes the cached one.
                            if (lastSurfaceTexture == null) {
                                PlaybackService.getInstance().setSurfaceTexture(videoPlayerTexture);
                            } else if (videoPlayerTexture != lastSurfaceTexture) {
                                // Replaces this view's own texture with the cached one so the
                                // player keeps drawing to the surface it already knows.
                                textureView.setSurfaceTexture(lastSurfaceTexture);
                            }
                        }
                    }

                    // Installed on every call, so a texture created later (after layout) still
                    // reaches the service cache.
                    textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                            // Stores the new surface in the service unless it is already the
                            // cached one.
                            if (PlaybackService.hasInstance()) {

                                boolean needsToApplyFromSurfaceTexture = PlaybackService.getInstance().getSurfaceTexture() == null ||
                                        PlaybackService.getInstance().getSurfaceTexture() != surface;
                                if (needsToApplyFromSurfaceTexture) {

                                    // store surface to cache
                                    PlaybackService.getInstance().setSurfaceTexture(surface);
                                }
                            }

                            videoView.surfaceTextureAvailable = true;
                        }

                        // The TextureView releases the texture itself only when this callback
                        // returns true; returning false for the cached texture keeps it alive for
                        // the next view to reuse.
                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            // Marked unavailable first, so addVideo will not treat this view's
                            // texture as ready.
                            videoView.surfaceTextureAvailable = false;

                            // if cached version of surface texture has the same reference as this surface, we don't release it.
                            if (PlaybackService.hasInstance()
                                    && PlaybackService.getInstance().getSurfaceTexture() != null
                                    && PlaybackService.getInstance().getSurfaceTexture() == surface) {
                                return false;
                            }
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                        }
                    });

                }
            }
        }
    }

    /**
     * Reads the system auto-rotate switch; 1 means on, and a missing value counts as off through
     * the default of 0.
     */
    private boolean autoRotationEnabled() {
        return Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Only the first FullscreenPlayerView in mViews is changed; mini views never hold the screen
     * on.
     */
    private void enableDisableKeepScreenOn(boolean enable) {
        for (PlayerView view : mViews) {
            if (view instanceof FullscreenPlayerView) {
                ((FullscreenPlayerView)view).setKeepScreenOn(enable);
                break;
            }
        }
    }

    /**
     * Lazily creates the container on first use and returns the same instance after that.
     */
    private FrameLayout getAudioAdContainer() {
        if (mAudioAdContainer == null) {
            mAudioAdContainer = new FrameLayout(getActivity());
        }

        return mAudioAdContainer;
    }

    public PlayerPresenter(Fragment fragment) {
        super(fragment);

        mActivity = fragment.getActivity();

        // Fires once the device really reaches landscape after requestLandscape, then gives the
        // orientation back to the user setting.
        mOrientationEventListenerLandscape = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Accepts 81 to 99 and 261 to 279 degrees; bounds are exclusive, so 80 or 100 do
                // not match.
                if(epsilonCheck(rotation, 90, 10) || epsilonCheck(rotation, 270, 10)) {
                    disable(); //we are done; unregister
                    resetOrientation();
                }
            }
            private boolean epsilonCheck(int a, int b, int epsilon) {
                return a > b - epsilon && a < b + epsilon;
            }
        };
        // Fires once the device is upright or upside down after requestPortrait.
        mOrientationEventListenerPortrait = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                // The explicit ORIENTATION_UNKNOWN check matters here: with a value of -1 it would
                // pass the window around 0 (-1 lies between -10 and 10). In the landscape listener
                // -1 never matches, so no such check is needed there.
                if(rotation != ORIENTATION_UNKNOWN && (epsilonCheck(rotation, 0, 10) || epsilonCheck(rotation, 360, 10) || epsilonCheck(rotation, 180, 10))) {
                    disable(); //we are done; unregister
                    resetOrientation();
                }
            }
            private boolean epsilonCheck(int a, int b, int epsilon) {
                return a > b - epsilon && a < b + epsilon;
            }
        };

        // When the host fragment can expand itself, its real show, hide and fullscreen methods are
        // used.
        if (fragment instanceof ExpandablePlayerView) {
            mExpandablePlayerView = (ExpandablePlayerView) fragment;
        } else {
            // Every method does nothing, and isFullscreen and isPlayerVisible report false, so
            // fullscreen-only paths such as keep-screen-on and the no-speed dialog are skipped.
            mExpandablePlayerView = new ExpandablePlayerView() {
                @Override public void showFullscreen(boolean openingFromMiniplayer, String source) {
                }
                @Override public void collapsePlayer(String source) {

                }
                @Override
                public void showPlayer() {

                }
                @Override public void hidePlayer() {

                }
                @Override
                public void showPlayer(boolean toFullscreen, boolean immediate) {

                }
                @Override
                public void hidePlayer(boolean immediate) {

                }
                @Override public void showFullscreen(boolean openingFromMiniplayer, boolean immediate, String source) {

                }
                @Override public boolean isFullscreen() {
                    return false;
                }
                @Override
                public boolean isPlayerVisible() {
                    return false;
                }
            };
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return mActivity;
    }

    /**
     * Fills views from the selected helper right away, then starts the cursor loader for the full
     * row; onLoadFinished destroys that loader after the first result.
     */
    @Override
    public void onViewCreated() {
        // Set episode data if available.
        EpisodeHelper eh = getSelectedEpisodeHelper();

        if (eh != null) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_EPISODE, ApiContract.Episodes.getEpisodeUri(eh.getEpisodeId()));
            setEpisodeData(eh, "onViewCreated");
            // Loader calls need the fragment attached; otherwise only the helper data is shown.
            if (mFragment.isAdded())
                mFragment.getLoaderManager().initLoader(LOADER_EPISODE, args, this);
        }
    }

    /**
     * Restarts everything that onPause stopped and resyncs the UI, since state may have changed
     * while paused.
     */
    @Override
    public void onResume() {
        // Posted so it runs on a later main-looper turn instead of inline during resume.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                addVideo("onresume");
            }
        });

        // Drops any explicit pager selection, so the UI resumes on the service's current episode.
        mSelectedEpisodeHelper = null;

        // Guards against registering twice, which EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initUi posts a state request and a progress event, which are delivered only because
        // registration happens above; audio settings then load in the background.
        initUi();
        loadAudioSetting();

        // Keep-screen-on is reapplied only for a fullscreen player and only as the lock setting
        // allows.
        if (mExpandablePlayerView != null && mExpandablePlayerView.isFullscreen()) {
            keepScreenOnRespectSettings(TAG + ": onResume: expandablePlayerView.isFullscreen");
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Pushes a locally counted episode total to every view.
     */
    private void updateSeriesEpisodeCount(int numberOfEpisodes) {
        if (this.mViews != null) {
            for (PlayerView view : mViews) {
                view.setSeriesNumberOfEpisodes(numberOfEpisodes);
            }
        }
    }

    /**
     * Runs on the disk-IO executor. The series id is captured before the query, and the result is
     * dropped if mSeriesId changed while the query ran, or if the count is not positive. Example:
     * a query for series A ends after the user moved to series B, so A's count is not shown.
     */
    private void loadSeriesEpisodeCount() {
        Context context = getActivity().getApplicationContext();
        String seriesId = mSeriesId;
        int count = QueryHelper.getEpisodesCountInSeries(context, seriesId);
        // Views must be updated on the main thread, so the result is handed over through a
        // main-looper handler.
        if (count > 0 && seriesId.equals(mSeriesId)) {
            // Set count to view on UI thread
            new Handler(Looper.getMainLooper()).post(() -> updateSeriesEpisodeCount(count));
        }
    }

    /**
     * Buffer progress and play progress share this event, and secondaryProgress tells them apart.
     * Only play progress updates the duration fields that seeking and bookmarks rely on.
     */
    public void onEventMainThread(Events.ProgressUpdateEvent event) {
        // Only progress of the selected episode is shown
        if (event.episodeId.equals(getSelectedEpisodeHelper().getEpisodeId())) {
            if (event.secondaryProgress) {
                for (PlayerView view : mViews) {
                    view.setBufferProgress(event.progress);
                }
            } else {
                // Remember total duration to calculate seek time
                mTotalDurationInMilliSeconds = event.totalTimeInMilliSeconds;
                // Each view gets the active speed (1.0 when no effects exist) together with the
                // current position in whole seconds.
                mRemainingTimeInMilliSeconds = event.remainingMilliTimeSeconds;
                for (PlayerView view : mViews) {
                    view.setProgressTime(event.progress, event.currentTime, event.remainingTime, event.remainingTimeSpeedAdjusted, getActiveAudioEffects() != null ? getActiveAudioEffects().speed : 1.0f, event.totalTimeInMilliSeconds, event.currentTimeMilliSeconds / 1000);
                }
            }
        }
    }

    /**
     * Get loaded episode and remember it for later use
     */
    private void onEpisodeLoaded(Cursor cursor) {

        // Takes the first row only; with a null or empty cursor nothing changes, and the views
        // keep the helper data from setEpisodeData.
        if (cursor != null && cursor.moveToFirst()) {
            mEpisodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
            mShareUrl = cursor.getString(cursor.getColumnIndex("episode_share_url"));
            mIsSubscribed = cursor.getInt(cursor.getColumnIndex("series_is_subscribed")) == 1;
            boolean isPlayLater = cursor.getInt(EpisodesQuery.EPISODE_PLAY_LATER) == 1;
            boolean isPlayed = cursor.getInt(cursor.getColumnIndex("play_played")) == 1;
            mEpisodeType = cursor.getString(EpisodesQuery.EPISODE_TYPE);
            String color1 = cursor.getString(cursor.getColumnIndex("series_color"));
            String color2 = cursor.getString(cursor.getColumnIndex("series_color_2"));
            String episodeColors = cursor.getString(cursor.getColumnIndex("episode_colors_json"));

            mEpisode = new Episode();
            mEpisode.id = mEpisodeId;
            mEpisode.explicit = cursor.getInt(cursor.getColumnIndex("episode_explicit")) == 1;
            mEpisode.mediaType = cursor.getString(cursor.getColumnIndex("episode_type"));
            mEpisode.title = cursor.getString(cursor.getColumnIndex("episode_title"));
            if (TextUtils.isEmpty(mEpisode.title)) {
                mEpisode.title = cursor.getString(cursor.getColumnIndex("episode_raw_title"));
            }
            mEpisode.url = cursor.getString(cursor.getColumnIndex("episode_url"));
            mEpisode.publishedAt = cursor.getString(cursor.getColumnIndex("episode_published_at"));
            mEpisode.share = mShareUrl;
            mEpisode.size = cursor.getString(cursor.getColumnIndex("episode_size"));

            // The measured duration replaces the listed one whenever it is positive. Example:
            // listed "3600" and measured 3612 gives "3612".
            String duration = cursor.getString(cursor.getColumnIndex("episode_duration"));
            int durationReal = cursor.getInt(cursor.getColumnIndex("episode_duration_real"));
            // A measured value of 0 or less means unknown, so the listed text is kept.
            if (durationReal > 0) {
                duration = String.valueOf(durationReal);
            }
            mEpisode.duration = duration;
            mEpisode.description = cursor.getString(cursor.getColumnIndex("episode_description"));

            // Chapters are parsed only when JSON exists; otherwise mEpisode.chapters stays at
            // whatever a new Episode holds.
            String chaptersJson = cursor.getString(cursor.getColumnIndex("episode_chapters_json"));
            if (!TextUtils.isEmpty(chaptersJson)) {
                mEpisode.chapters = Episode.jsonToChapters(chaptersJson);
            }

            // Colors from the episode's own JSON override the series colors one by one, so a
            // single episode color mixes with the other series color.
            String episodeColor1 = Episode.color1(episodeColors);
            if (episodeColor1 != null) {
                color1 = episodeColor1;
            }

            String episodeColor2 = Episode.color2(episodeColors);
            if (episodeColor2 != null) {
                color2 = episodeColor2;
            }

            // -1 marks an unknown series episode count and keeps setSeriesNumberOfEpisodes from
            // being called with it below.
            int seriesNumberOfEpisodes = -1;
            String seriesNumberOfEpisodesDb = cursor.getString(EpisodesQuery.SERIES_NUMBER_OF_EPISODES);
            String seriesPaymentUrl = cursor.getString(EpisodesQuery.SERIES_PAYMENT_URL);
            // An empty database value keeps -1; a numeric string is parsed as is.
            if (!TextUtils.isEmpty(seriesNumberOfEpisodesDb)) {
                seriesNumberOfEpisodes = Integer.parseInt(seriesNumberOfEpisodesDb);
            }
            String seriesTitle = cursor.getString(EpisodesQuery.SERIES_TITLE);
            // A changed series title is only logged; the new title still reaches the views below.
            if (!TextUtils.isEmpty(mSeriesTitle) && !TextUtils.isEmpty(seriesTitle) && !mSeriesTitle.equalsIgnoreCase(seriesTitle)) {
                Alog.addLogMessage(TAG, "onEpisodeLoaded: SERIES TITLE CHANGED from: " + mSeriesTitle + ", to: " + seriesTitle);
            }

            // In case the numberOfEpisodes for the series is not known yet, count the episodes in the local database
            if (seriesNumberOfEpisodes == -1 && !TextUtils.isEmpty(mSeriesId)) {
                // The series id is parsed as an integer, and only negative ids start the
                // background count in loadSeriesEpisodeCount.
                int serisIdInteger = Integer.parseInt(mSeriesId);
                if (serisIdInteger < 0) {
                    AppExecutors.getINSTANCE().getDiskIO().execute(() -> loadSeriesEpisodeCount());
                }
            }

            mViews.size();

            // Applies the row to every view. Like state comes from MemCache rather than the
            // cursor.
            for (PlayerView view : mViews) {
                view.setEpisodeType(mEpisodeType);
                view.setPlayLater(isPlayLater);
                view.setMarkedPlayed(isPlayed);
                view.setLiked(MemCache.isEpisodeLiked(mActivity, mEpisodeId));
                view.setEpisodePublishedTime(mEpisode.publishedAt);
                view.setEpisodeDescription(mEpisode.description);
                // After embedded chapters have arrived, the database list may only replace them
                // when it is non-empty.
                if (mIgnoreNextDbChapterUpdate) {
                    if (mEpisode.chapters != null && !mEpisode.chapters.isEmpty()) {
                        view.setEpisodeChapters(mEpisode.chapters);
                    }
                } else {
                    view.setEpisodeChapters(mEpisode.chapters);
                }
                // While screenshots are being taken, views always show the subscribed state,
                // whatever the database says.
                if (TakeScreenshots.isScreenshotsTakingRunning()) {
                    view.setIsSubscribed(true);
                } else {
                    view.setIsSubscribed(mIsSubscribed);
                }
                view.setSeriesColor(mEpisodeId, color1, color2);
                // Skipped for -1, so a count already shown is not overwritten with the unknown
                // marker.
                if (seriesNumberOfEpisodes > -1) {
                    view.setSeriesNumberOfEpisodes(seriesNumberOfEpisodes);
                }
                view.setSeriesPaymentUrl(seriesPaymentUrl);
                if (!TextUtils.isEmpty(seriesTitle)) {
                    view.setSeriesTitle(seriesTitle);
                }
            }

            // The extra-controls introduction is offered only for episodes the custom media player
            // can play, only if it was never displayed and only while the playback tooltip is not
            // showing.
            boolean isPlaybackSupported = getSelectedEpisodeHelper() != null && CustomMediaPlayer.isFileTypeSupported(getSelectedEpisodeHelper().getEpisodeUrl());

            if (!PrefUtils.wasAdvancedAudioIntroDisplayed(mActivity) && isPlaybackSupported && !MiniPlayerPlaybackTooltipDialogFragment.isDisplayed(getActivity())) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked by tag inside the posted runnable, when it runs, so a dialog
                        // added meanwhile is not shown twice.
                        if (mActivity.getSupportFragmentManager().findFragmentByTag("MiniPlayerExtraControlsDialogFragment") == null) {
                            showMiniPlayerExtraControlsDialog();
                        }
                    }
                });
            }

            // Reloads effects because mSeriesId may have changed with this episode.
            loadAudioSetting();
        }
    }

    /**
     * If episode was loaded, receive the cursor and fill in the data
     */
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // Each episode row is loaded once; the loader is destroyed so it does not redeliver on
        // later content changes, and loadEpisodeInfo starts a fresh one when needed.
        if (loader.getId() == LOADER_EPISODE) {
            onEpisodeLoaded(cursor);
            if (mFragment.isAdded())
                mFragment.getLoaderManager().destroyLoader(LOADER_EPISODE);
        }
    }

    /**
     * Load episode and get its values for UI
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        // Only LOADER_EPISODE is known; any other id gets null.
        if (id == LOADER_EPISODE) {
            Uri uri = args.getParcelable(ARG_EPISODE);
            return EpisodesCursorLoaderHelper.getEpisodePlayerPresenter(getActivity(), uri);

        }
        return null;
    }

    /**
     * Returns the live object, not a copy, so callers that change its fields change the cached
     * effects directly.
     */
    public AudioEffects getActiveAudioEffects() {
        AudioEffects aE1 = null;
        // Series effects win only when enabled and already loaded or built; otherwise the global
        // set is used.
        if (mUseSeriesAudioEffects && mSeriesAudioEffects != null) {
            aE1 = mSeriesAudioEffects;
        } else {
            // Built lazily from preferences on first use; later calls return the same instance
            // until onAudioEffectsLoaded or copyAudioEffects replace it.
            if (mGlobalAudioEffects == null) {
                mGlobalAudioEffects = new AudioEffects(PrefUtils.getPlaybackSpeedUserPreferred(mActivity), PrefUtils.isVolumeBoost(mActivity), PrefUtils.isSilenceSkip(mActivity), PrefUtils.isNoiseReduction(mActivity));
            }

            aE1 = mGlobalAudioEffects;
        }
        return aE1;
    }

    /**
     * True when no episode is selected, when it has no id, or when it is the one the service is
     * playing, so seeks and jumps start other playback only for a real mismatch.
     */
    private boolean isSameEpisode() {
        EpisodeHelper eh = getSelectedEpisodeHelper();
        return eh == null || TextUtils.isEmpty(eh.getEpisodeId()) || eh.getEpisodeId().equals(PlaybackService.getPlayingEpisodeId());
    }

    /**
     * When series effects are switched on but none exist yet, seeds them from the global values.
     * It relies on mGlobalAudioEffects having been built before, by getActiveAudioEffects or
     * onAudioEffectsLoaded.
     */
    private void initSeriesAudioEffects() {
        if (mUseSeriesAudioEffects) {
            if (mSeriesAudioEffects == null) {
                mSeriesAudioEffects = new AudioEffects(mSeriesId, mGlobalAudioEffects.speed, mGlobalAudioEffects.volumeBoost, mGlobalAudioEffects.skipSilence, mGlobalAudioEffects.reduceNoise);
            }
        }
    }

    /**
     * true copies global to the series and switches to series effects; false copies series to
     * global and switches to global effects. Both persist, broadcast to the player and refresh the
     * views.
     */
    public void copyAudioEffects(boolean globalToSeries) {
        Alog.addLogMessage(TAG, "copyAudioEffects: globalToSeries? " + globalToSeries + ", series: " + mSeriesId);

        // The choice is stored before the copy, so the database and mUseSeriesAudioEffects agree
        // even if nothing else is copied.
        SeriesUtils.useAudioEffects(getActivity(), mSeriesId, globalToSeries);
        mUseSeriesAudioEffects = globalToSeries;

        // The series set is rebuilt, not updated, so earlier per-series values are discarded.
        if (mUseSeriesAudioEffects) {
            // User wants to copy global setting to series
            mSeriesAudioEffects = new AudioEffects(mSeriesId, mGlobalAudioEffects.speed, mGlobalAudioEffects.volumeBoost, mGlobalAudioEffects.skipSilence, mGlobalAudioEffects.reduceNoise);

            // save new settings to db
            SeriesUtils.saveAudioEffects(getActivity(), mSeriesId, mSeriesAudioEffects.speed, mSeriesAudioEffects.volumeBoost, mSeriesAudioEffects.skipSilence, mSeriesAudioEffects.reduceNoise);
            PrefUtils.setPlaybackSpeedActivePerSeries(getActivity(), mSeriesAudioEffects.speed);
        } else {
            // User wants to copy series settings to global
            if (mSeriesAudioEffects != null) {
                // Skipped when no series set exists, which leaves the global effects as they were.
                mGlobalAudioEffects = new AudioEffects(mSeriesId, mSeriesAudioEffects.speed, mSeriesAudioEffects.volumeBoost, mSeriesAudioEffects.skipSilence, mSeriesAudioEffects.reduceNoise);
                // Save new settings
                PrefUtils.setVolumeBoost(getActivity(), mGlobalAudioEffects.volumeBoost);
                PrefUtils.setSilenceSkip(getActivity(), mGlobalAudioEffects.skipSilence);
                PrefUtils.setNoiseReduction(getActivity(), mGlobalAudioEffects.reduceNoise);
                PrefUtils.setPlaybackSpeedUserPreferred(getActivity(), mGlobalAudioEffects.speed);
                PrefUtils.setPlaybackSpeedActive(getActivity(), mGlobalAudioEffects.speed);
            }
        }

        // Player first, then views, so both see the same active set.
        notifyAudioEffectsChanged();
        updateAudioEffectsUI();

        App.getApp().showToast(getActivity().getString(R.string.mini_player_extra_settings_copied));
    }

    /**
     * Adds delta to the active speed and keeps it within 0.4 to 5.0. Example: 4.9 plus 0.2 gives
     * 5.1, so the call returns and nothing changes. initSeriesAudioEffects runs first, so a series
     * change always has a set to edit.
     */
    public void changeSpeed(float delta) {
        initSeriesAudioEffects();
        AudioEffects aE = getActiveAudioEffects();
        float newSpeed = aE.speed + delta;
        // The bound checks apply to the sum, so a step that would pass a limit is rejected
        // outright rather than clamped.
        if (newSpeed > 5.0f || newSpeed < 0.4f) {
            return;
        }

        // Changes the shared active object in place.
        aE.speed = newSpeed;

        // speed not 1x => enabled otherwise it's not
        PrefUtils.setPlaybackSpeedEnabled(getActivity(), !PlayerStringUtils.speedToString(aE.speed).equals(getActivity().getResources().getString(R.string.speed_1x_value)));

        // Series speed goes to the database and to the per-series active speed; global speed goes
        // to both the preferred-speed and active-speed preferences, which toggleSpeed later reads
        // back.
        if (mUseSeriesAudioEffects) {
            SeriesUtils.saveAudioEffects(getActivity(), mSeriesId, aE.speed, aE.volumeBoost, aE.skipSilence, aE.reduceNoise);
            PrefUtils.setPlaybackSpeedActivePerSeries(getActivity(), aE.speed);
        } else {
            PrefUtils.setPlaybackSpeedUserPreferred(getActivity(), aE.speed);
            PrefUtils.setPlaybackSpeedActive(getActivity(), aE.speed);
        }

        notifyAudioEffectsChanged();
    }

    /**
     * Sends each active effect to the player as its own event, then requests a fresh playback
     * state.
     */
    public void notifyAudioEffectsChanged() {
        AudioEffects aE = getActiveAudioEffects();
        EventBus.getDefault().post(new Events.ChangeSpeedEvent(aE.speed));
        EventBus.getDefault().post(new Events.VolumeBoostEvent(aE.volumeBoost));
        EventBus.getDefault().post(new Events.SilenceSkipEvent(aE.skipSilence));
        EventBus.getDefault().post(new Events.ReduceNoiseEvent(aE.reduceNoise));
        EventBus.getDefault().post(new Events.GetPlaybackStateEvent());
    }

    /**
     * Clears pending fullscreen opens and turns off both sensor listeners; mExpandablePlayerView
     * is null after this, so no view method may be called later.
     */
    @Override
    public void onDestroy() {
        mOpenOnEpisodeStartHandler.removeCallbacksAndMessages(null);
        mOrientationEventListenerLandscape.disable();
        mOrientationEventListenerPortrait.disable();
        mExpandablePlayerView = null;
    }

    /**
     * In picture-in-picture the activity pauses but video must keep playing, so the video surface,
     * event subscription and sleep ticks are all kept.
     */
    @Override
    public void onPause() {
        if (PictureInPictureUtils.isInPictureInPictureMode()) {
            return;
        }

        // Screen lock, video and subscriptions are released in that order; sleep ticks stop until
        // the next resume or SleepTimerChanged.
        disableKeepScreenOn("onPause");
        removeVideo();

        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mUpdateSleepTimer);
    }

    /**
     * Applies the screen lock only for the KEEP_WHILE_PLAYING option and only when fullscreen;
     * KEEP_ALWAYS is handled by keepScreenOnRespectSettings.
     */
    private void playCheckKeepScreenOn(String source) {
        // If player is in fullscreen and we start playing episode and user prefers, enable keep screen on
        int fullScreenLockOption = fm.player.data.settings.Settings.getInstance(getActivity()).display().getFullScreenPlayerLockOption();
        if (fullScreenLockOption == DisplaySettings.FullScreenPlayerLockOptions.KEEP_WHILE_PLAYING && isFullScreen()) {
            keepScreenOn("playCheckKeepScreenOn: " + source);
        }
    }

    /**
     * Hides video in every view; addVideo and VideoSizeChangedEvent show it again.
     */
    private void removeVideo() {
        for (PlayerView view : mViews) {
            view.showVideo(false, null);
        }
    }

    /**
     * Quick fill from the in-memory helper before the database row arrives. It updates identity
     * fields, images, colors, text and chapters on all views, then builds the playlist if none
     * exists and refreshes the next-episode area.
     */
    private void setEpisodeData(EpisodeHelper episodeHelper, String source) {

        // A null helper leaves all state and views unchanged.
        if (episodeHelper == null) {
            Alog.addLogMessage(TAG, "setEpisodeData: episode helper is null");
            return;
        }

        // Only a change of episode clears the embedded-chapter guard; refreshing the same episode
        // keeps it.
        if (!TextUtils.equals(mEpisodeId, episodeHelper.getEpisodeId())) {
            mIgnoreNextDbChapterUpdate = false;
        }
        mEpisodeId = episodeHelper.getEpisodeId();
        mEpisodeTitle = episodeHelper.getEpisodeTitle();
        mSeriesId = episodeHelper.getSeriesId();
        mSeriesTitle = episodeHelper.getSeriesTitle();
        String seriesImageUrl = episodeHelper.getSeriesImageUrl();
        String seriesImageBase = episodeHelper.getSeriesImageUrlBase();
        String seriesImageSuffix = episodeHelper.getSeriesImageSuffix();
        String color1 = episodeHelper.getColor1();
        String color2 = episodeHelper.getColor2();
        mIsPlayingLocal = episodeHelper.isPlayingLocal();

        mViews.size();

        // Tells other components whether the downloaded copy is playing, before the views are
        // updated.
        EventBus.getDefault().post(new Events.ShowPlayingDownloaded(episodeHelper.getEpisodeId(), episodeHelper.isPlayingLocal()));

        for (PlayerView view : mViews) {

            view.showPlayingDownloaded(episodeHelper.isPlayingLocal());
            // The mini-player extra view reads play-later and like state from MemCache, since the
            // helper carries neither.
            if (view instanceof MiniPlayerExtraView) {
                ((MiniPlayerExtraView)view).setPlayLater(MemCache.isEpisodeInPlayLater(this.getActivity(), mEpisodeId));
                view.setLiked(MemCache.isEpisodeLiked(this.getActivity(), mEpisodeId));
            }

            view.setMiniImageText(mSeriesTitle);
            view.setEpisodeTitle(mEpisodeTitle);
            view.setSeriesTitle(mSeriesTitle);
            view.loadImage(mSeriesId, seriesImageUrl, seriesImageBase, seriesImageSuffix, episodeHelper.getEpisodeImageUrl());
            view.setSeriesColor(mEpisodeId, color1, color2);
            // Empty values are passed on only for ZenDen episodes, which clears old text; for
            // others an empty value keeps what the view shows.
            if (!TextUtils.isEmpty(episodeHelper.getEpisodePublishedTime()) || episodeHelper.isZenDen()) {
                view.setEpisodePublishedTime(episodeHelper.getEpisodePublishedTime());
            }
            if (!TextUtils.isEmpty(episodeHelper.getEpisodeDescription()) || episodeHelper.isZenDen()) {
                view.setEpisodeDescription(episodeHelper.getEpisodeDescription());
            }
            // Chapters reach the views only when the helper has JSON, so views keep the previous
            // list when it has none.
            String chaptersJson = episodeHelper.getChaptersJson();
            if (!TextUtils.isEmpty(chaptersJson)) {
                ArrayList<Chapter> chapters = Episode.jsonToChapters(chaptersJson);
                view.setEpisodeChapters(chapters);
            }

            // Called without a check, so an unknown count from the helper also reaches the views.
            view.setSeriesNumberOfEpisodes(episodeHelper.getSeriesStatsNumberOfEpisodes());
            view.setSeriesPaymentUrl(episodeHelper.getPaymentUrl());
            view.setIsSubscribed(mIsSubscribed);
        }

        // The playlist is built on the first call only; later calls rely on updatePlaylist and
        // PlaylistLoaded events.
        if (mEpisodeHelpers == null) {
            updatePlaylist("setEpisodeData");
        }

        // The next-episode area changes with each episode.
        updateNext();
    }

    /**
     * Resets the views to the selected episode with the saved position, speed and jump durations,
     * shows or hides the player, and restarts the sleep countdown. The real playback state follows
     * through GetPlaybackStateEvent.
     */
    private void initUi() {
        boolean speedAvailable = false;
        float speed = 1.0f;

        // Selected episode helper
        EpisodeHelper eh = getSelectedEpisodeHelper();
        if (eh != null) {

            updatePlaylist("initUi");

            // Set progress data
            int progress = eh.currentPosition;
            // Position and duration come from the helper, so the saved position shows before the
            // player reports progress.
            int total = eh.duration;
            int progressPercentage = ProgressUtils.getProgressPercentage(progress, total);

            // Show desired speed
            speedAvailable = eh.isSpeedAllowed();

            // The preferred speed is used only when the episode allows speed; otherwise 1.0 stays.
            if (speedAvailable ) {
                speed = PrefUtils.getPlaybackSpeedUserPreferred(getActivity());
            }

            // A finished episode (position at or past duration) posts no progress event, so the
            // views keep what they had.
            if (progress < total) {
                // Get current playback data
                String currentPositionText = ProgressUtils.milliSecondsToTimer(progress);
                int remainingTime = total - progress;
                String remainingTimeText = ProgressUtils.milliSecondsToTimer(total - progress);
                String remainingTimeSpeedAdjustedText = ProgressUtils.milliSecondsToTimer(total - progress, speed);

                // Posted rather than applied directly, so the same handler that takes player
                // progress also updates mTotalDurationInMilliSeconds.
                EventBus.getDefault().post(new Events.ProgressUpdateEvent().setData(eh.getEpisodeId(), progressPercentage, currentPositionText, remainingTimeText, remainingTimeSpeedAdjustedText, progress, remainingTime, total));
            }

            // Speed disabling for this episode
            mSpeedDisabledInSettings = fm.player.data.settings.Settings.getInstance(getActivity()).playback().getSpeedControlEnabled() == PlaybackSettings.SPEED_CONTROL_ENABLED_NEVER ||
                    (!eh.isStoredLocaly() && fm.player.data.settings.Settings.getInstance(getActivity()).playback().getSpeedControlEnabled() != PlaybackSettings.SPEED_CONTROL_ENABLED_ALWAYS);
        }

        // Update UI
        PlaybackState playbackState = new PlaybackState(PlaybackState.PLAYER_STATE_NOT_PREPARED, speedAvailable && !mSpeedDisabledInSettings, speed);
        // Speed is off if the setting is NEVER, or if the episode is streamed and the setting is
        // not ALWAYS; a downloaded episode counts only against NEVER. The views start paused, with
        // NOT_PREPARED, until a real state arrives.
        updateControlsState(playbackState, null);

        // Ask for playback state
        EventBus.getDefault().post(new Events.GetPlaybackStateEvent());

        // The remaining sleep time is hidden first; the sleep runnable posted at the end shows it
        // again while a timer runs.
        for (PlayerView view : mViews) {
            view.showHideRemainingSleepTime(false);
            view.setRewindDuration(fm.player.data.settings.Settings.getInstance(getActivity()).playback().getJumpBackDuration());
            view.setForwardDuration(fm.player.data.settings.Settings.getInstance(getActivity()).playback().getJumpForwardDuration());
        }

        // Runs after the controls are set, so the player appears with the correct state.
        updatePlayerVisibility();

        // Restarts the countdown loop that onPause stopped.
        mHandler.post(mUpdateSleepTimer);
    }

    /**
     * Reloads every helper of the current playlist from the generator and hands the list with the
     * selection to every view. The list is always replaced, even when no episode is selected and
     * views are not touched.
     */
    private void updatePlaylist(String source) {
        Alog.threadInfo(TAG, "updatePlaylist: ", Thread.currentThread());
        System.currentTimeMillis();
        // Done before the selection check, so mEpisodeHelpers is non-null after any call.
        mEpisodeHelpers = getAllEpisodeHelpersForCurrentPlaylist();

        EpisodeHelper selectedEpisodeHelper = getSelectedEpisodeHelper();

        if (selectedEpisodeHelper == null) {
            return;
        }

        for (PlayerView view : mViews) {
            view.setPlaylistEpisodes(mEpisodeHelpers, selectedEpisodeHelper);
        }
        System.currentTimeMillis();
    }

    /**
     * Moves the pagers to the selected episode; when that episode is not in the known list, the
     * whole playlist is reloaded instead.
     */
    private void updatePlaylistItemPosition() {
        EpisodeHelper selectedEH = getSelectedEpisodeHelper();

        if (selectedEH == null) {
            return;
        }

        // Moving to a missing item would fail, so a reload is used in that case.
        if (!mEpisodeHelpers.contains(selectedEH)) {
            updatePlaylist("updatePlaylistItemPosition");
            return;
        }

        for (PlayerView view : mViews) {
            view.updatePlaylistItemPosition(selectedEH);
        }
    }

    /**
     * Redraws progress and time labels from the selected helper without a database load; used
     * after a pager selection changes.
     */
    private void updateUi() {
        EpisodeHelper eh = getSelectedEpisodeHelper();
        if (eh == null) {
            return;
        }

        String episodeTitle = eh.getEpisodeTitle();

        // Get current playback data
        int progress = eh.currentPosition;
        int total = eh.duration;
        int progressPercentage = ProgressUtils.getProgressPercentage(progress, total);

        // Show right speed
        float speed = 1.0f;
        if (eh.isSpeedAllowed()) {
            speed = PrefUtils.getPlaybackSpeedUserPreferred(getActivity());
        }

        // No update for a finished or zero-length entry. Example: position 0 and duration 0
        // returns here.
        if (progress >= total) {
            return;
        }

        // The remaining time adjusted for speed uses the preferred speed, while views also get the
        // active effects' speed.
        String currentPositionText = ProgressUtils.milliSecondsToTimer(progress);
        String remainingTimeText = ProgressUtils.milliSecondsToTimer(total - progress);
        String remainingTimeSpeedAdjustedText = ProgressUtils.milliSecondsToTimer(total - progress, speed);

        // Update UI
        for (PlayerView view : mViews) {
            // Position goes in milliseconds for the labels and whole seconds for the last
            // argument.
            view.setProgressTime(progressPercentage, currentPositionText, remainingTimeText, remainingTimeSpeedAdjustedText, getActiveAudioEffects() != null ? getActiveAudioEffects().speed : 1.0f, total, progress / 1000);
        }
    }

    /**
     * When the views show a different episode than the one playing, that episode starts first so
     * the jump applies to what the user sees.
     */
    @Override
    public void rewind() {
        if (!isSameEpisode()) {
            play(getSelectedEpisodeHelper());
        }
        PlaybackHelper.getInstance(getActivity()).rewind();
    }

    @Override
    public void forward() {
        if (!isSameEpisode()) {
            play(getSelectedEpisodeHelper());
        }
        PlaybackHelper.getInstance(getActivity()).forward();
    }

    /**
     * Restores the last episode when the service has nothing loaded, otherwise resumes it.
     */
    @Override
    public void play() {
        // Recorded before starting, so loadEpisodeInfo knows the service was created by this play
        // and reloads the row.
        mHasPlaybackServiceInstanceOnPlay = PlaybackService.hasInstance();

        // if playing service episode is empty than we have to call restoreLast
        if (TextUtils.isEmpty(PlaybackService.getPlayingEpisodeId()))
            PlaybackHelper.getInstance(getActivity()).restoreLast(getActivity(), false);
        else
            PlaybackHelper.getInstance(getActivity()).resume();

        playCheckKeepScreenOn("play");
    }

    /**
     * Only pauses an existing, playing service, so a pause tap when nothing plays does not create
     * a service.
     */
    @Override
    public void pause() {
        if (PlaybackService.hasInstance() && !PlaybackService.isPaused()) {
            PlaybackHelper.getInstance(getActivity()).pause();
        }

        // Under KEEP_ALWAYS the screen stays on while paused; only KEEP_WHILE_PLAYING releases it.
        if (fm.player.data.settings.Settings.getInstance(getActivity()).display().getFullScreenPlayerLockOption() == DisplaySettings.FullScreenPlayerLockOptions.KEEP_WHILE_PLAYING) {
            disableKeepScreenOn("pause playback");
        }
    }

    /**
     * Takes a percentage from the seek bar; a mismatched episode starts first, as in rewind.
     */
    @Override
    public void seekTo(int percentage) {
        if (!isSameEpisode()) {
            play(getSelectedEpisodeHelper());
        }
        // The percentage becomes milliseconds using the duration from the last progress event, so
        // a seek before any progress is converted against a duration of 0.
        percentage = ProgressUtils.progressToTimer(percentage, mTotalDurationInMilliSeconds);
        PlaybackHelper.getInstance(getActivity()).seekTo(percentage);
    }

    @Override
    public void setSeekToTime(int progress) {
        //progress in percentage
        int seekMillis = ProgressUtils.progressToTimer(progress, mTotalDurationInMilliSeconds);
        // Preview only: updates the time label while dragging, without seeking.
        for (PlayerView view : mViews) {
            view.setCurrentTime(ProgressUtils.milliSecondsToTimer(seekMillis));
        }
    }

    /**
     * The class tag is passed on to PlaybackHelper as the call's source.
     */
    @Override
    public void previous() {
        PlaybackHelper.getInstance(getActivity()).previous(TAG);
    }

    @Override
    public void next() {
        PlaybackHelper.getInstance(getActivity()).next(TAG);
    }

    /**
     * Plays a given helper, usually the pager's selection, and applies the screen-lock setting.
     */
    public void play(EpisodeHelper episodeHelper) {
        mHasPlaybackServiceInstanceOnPlay = PlaybackService.hasInstance();
        PlaybackHelper.getInstance(getActivity()).play(episodeHelper, "FullscreenPlayed.Next.Previous");
        playCheckKeepScreenOn("play: EH");
    }

    /**
     * A generic player item has no share page, so its title and URLs come from the helper; other
     * episodes use the share URL loaded from the database.
     */
    public void share() {
        AnalyticsUtils.shareEpisode(getActivity(), mEpisodeId, mEpisodeTitle, "Fullscreen player view", false);
        // getSelectedEpisodeHelper is called several times here and is expected to be non-null
        // while a generic item is playing.
        if (mIsGenericPlayer) {
            ShareUtils.shareGenericPlayer(getActivity(), getSelectedEpisodeHelper().getEpisodeTitle(), getSelectedEpisodeHelper().getEpisodeUrl(), getSelectedEpisodeHelper().getEpisodeLocalUrl(), getSelectedEpisodeHelper().isStoredLocaly());
        } else {
            ShareUtils.shareEpisode(getActivity(), mShareUrl, mEpisodeTitle, mSeriesTitle);
        }
        dismiss();
    }

    /**
     * Both overloads pass the loaded Episode and the cached ids and titles to ShareUtils; this one
     * also sets the position and whether to include it.
     */
    public void shareAtSpecificTime(int seconds, boolean includeTime) {
        ShareUtils.shareEpisodeAtSpecificTime(getActivity(), mIsGenericPlayer, mEpisode, mEpisodeId, mEpisodeTitle, mShareUrl, mSeriesTitle, seconds, includeTime);
    }

    public void shareAtSpecificTime() {
        ShareUtils.shareEpisodeAtSpecificTime(getActivity(), mIsGenericPlayer, mEpisode, mEpisodeId, mEpisodeTitle, mShareUrl, mSeriesTitle);
    }

    /**
     * Shown from the activity's fragment manager, so it does not depend on the player fragment's
     * lifecycle.
     */
    public void whatsNext() {
        WhatsNextDialogFragment whatsNext = new WhatsNextDialogFragment();
        whatsNext.show(getActivity().getSupportFragmentManager(), "whatsnextdialog");
    }

    /**
     * The result of EpisodeUtils.addRemoveLike is returned to the view.
     */
    public boolean likesAddRemove(boolean add) {
        return EpisodeUtils.addRemoveLike(add, getActivity(), mEpisodeId, "Episode detail view", mSeriesId, true);
    }

    /**
     * Nothing happens before an episode id is known; a successful change closes a hosting dialog.
     */
    public void markPlayed(boolean isMarkedPlayed) {
        if (mEpisodeId == null) {
            return;
        }

        EpisodeUtils.markPlayed(getActivity(), mEpisodeId, isMarkedPlayed, mSeriesId);

        dismiss();
    }


    /**
     * true adds to Play Later and false removes; either way a hosting dialog closes.
     */
    public void playLater(boolean isAddedToPlayLater) {
        if (isAddedToPlayLater) {
            EpisodeUtils.addPlayLater(getActivity(), mEpisodeId, "Mini/full screen player", mSeriesId);
        } else {
            EpisodeUtils.removePlayLater(getActivity(), mEpisodeId, "Mini/full screen player", mSeriesId);
        }
        dismiss();
    }

    /**
     * Posts the ids, not the dialog, so another component shows the playlists screen.
     */
    public void playlists() {
        EventBus.getDefault().post(new Events.ShowPlaylistsEvent(mEpisodeId, mEpisodeTitle, mSeriesId, mEpisodeType));
    }

    /**
     * Both enable methods only start listening; each listener disables itself after one match.
     */
    public void enableLandscapeListener() {
        mOrientationEventListenerLandscape.enable();
    }

    public void enablePortraitListener() {
        mOrientationEventListenerPortrait.enable();
    }

    /**
     * FULL_USER hands control back to the sensor while respecting the user's rotation lock.
     */
    public void resetOrientation() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    /**
     * The keyboard helper is turned off before entering immersive mode and on again only after
     * leaving it.
     */
    public void enterImmersive() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).disableKeyboardUtil();
        }
        UiUtils.enterImmersiveMode(mActivity);
    }

    public void exitImmersive() {
        UiUtils.exitImmersiveMode(mActivity);
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).enableKeyboardUtil();
        }
    }

    /**
     * The listener is handed to PictureInPictureUtils to be told when picture-in-picture ends.
     */
    public void enterPictureInPicture(PictureInPictureUtils.OnPiPExitListener listener) {
        PictureInPictureUtils.enterPictureInPicture(mActivity, listener);
    }

    /**
     * Sets picture-in-picture hints; skipped while already in that mode. The source rect lets the
     * system animate from the video's screen bounds.
     */
    public void setPipParameters(Rect rect) {
        if (PictureInPictureUtils.isInPictureInPictureMode()) {
            return;
        }
        // The aspect ratio is fixed at 1920:1080, which is 16:9, whatever the video's real size.
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder()
                .setSourceRectHint(rect)
                .setAspectRatio(new Rational(1920, 1080));
        // Seamless resize exists only from Android 12 (API 31, S), so the call is skipped on
        // earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSeamlessResizeEnabled(true);
        }
        mActivity.setPictureInPictureParams(builder.build());
    }

    /**
     * Both wrappers forward to enableDisableKeepScreenOn; the caller text is taken but not used
     * there.
     */
    private void keepScreenOn(String caller) {
        enableDisableKeepScreenOn(true);
    }

    public void disableKeepScreenOn(String caller) {
        enableDisableKeepScreenOn(false);
    }

    /**
     * KEEP_ALWAYS always holds the screen on; KEEP_WHILE_PLAYING holds it only while the service
     * reports playing. Any other option leaves the flag unchanged.
     */
    public void keepScreenOnRespectSettings(String source) {
        int fullScreenLockOption = fm.player.data.settings.Settings.getInstance(getActivity()).display().getFullScreenPlayerLockOption();
        if (fullScreenLockOption == DisplaySettings.FullScreenPlayerLockOptions.KEEP_ALWAYS || (fullScreenLockOption == DisplaySettings.FullScreenPlayerLockOptions.KEEP_WHILE_PLAYING && PlaybackService.isPlaying())) {
            keepScreenOn("keepScreenOnRespectSettings: " + source);
        }
    }


    /**
     * volumeBoost, silenceSkip and reduceNoise follow one pattern: ensure a series set exists when
     * needed, change the active set in place, persist to the series database or global
     * preferences, then post one event to the player.
     */
    public void volumeBoost(boolean enabled) {
        initSeriesAudioEffects();
        AudioEffects aE = getActiveAudioEffects();
        aE.volumeBoost = enabled;
        // Saving the series set writes all four effects, so the whole active set is stored again.
        if (mUseSeriesAudioEffects) {
            SeriesUtils.saveAudioEffects(getActivity(), mSeriesId, aE.speed, aE.volumeBoost, aE.skipSilence, aE.reduceNoise);
        } else {
            PrefUtils.setVolumeBoost(getActivity(), enabled);
        }
        EventBus.getDefault().post(new Events.VolumeBoostEvent(enabled));
    }

    public void silenceSkip(boolean enabled) {
        initSeriesAudioEffects();
        AudioEffects aE = getActiveAudioEffects();
        aE.skipSilence = enabled;
        if (mUseSeriesAudioEffects) {
            SeriesUtils.saveAudioEffects(getActivity(), mSeriesId, aE.speed, aE.volumeBoost, aE.skipSilence, aE.reduceNoise);
        } else {
            PrefUtils.setSilenceSkip(getActivity(), enabled);
        }
        EventBus.getDefault().post(new Events.SilenceSkipEvent(enabled));
    }

    public void reduceNoise(boolean enabled) {
        initSeriesAudioEffects();
        AudioEffects aE = getActiveAudioEffects();
        aE.reduceNoise = enabled;
        if (mUseSeriesAudioEffects) {
            SeriesUtils.saveAudioEffects(getActivity(), mSeriesId, aE.speed, aE.volumeBoost, aE.skipSilence, aE.reduceNoise);
        } else {
            PrefUtils.setNoiseReduction(getActivity(), enabled);
        }
        EventBus.getDefault().post(new Events.ReduceNoiseEvent(enabled));
    }

    /**
     * Pushes the active effects and the series/global choice to every view; it does not notify the
     * player.
     */
    public void updateAudioEffectsUI() {
        for (PlayerView view : mViews) {
            view.setUseSeriesAudioSettings(mUseSeriesAudioEffects);
            AudioEffects aE = getActiveAudioEffects();
            view.setAudioEffects(aE.volumeBoost, aE.skipSilence, aE.reduceNoise);
            view.setSpeedProgress(aE.speed);
        }
    }

    /**
     * Loads effects in the background on a dedicated executor. mSeriesId is passed in, so
     * onAudioEffectsLoaded can drop results for a series that is no longer current.
     */
    private void loadAudioSetting() {
        if (getActivity() != null) {
            new LoadAudioEffectsSettingsTask(getActivity(), this, mSeriesId).executeOnExecutor(ParallelAsyncTask.AUDIO_SETTINGS_THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Applies loaded effects only if they belong to the current series. Both ids empty counts as a
     * match; null mSeriesId with a non-empty loaded id does not. Example: the task for series A
     * finishes after switching to B, so the result is ignored.
     */
    public void onAudioEffectsLoaded(String seriesId, LoadAudioEffectsSettingsTask.LoadedAudioEffectsSettings audioEffects) {

        if ((TextUtils.isEmpty(mSeriesId) && TextUtils.isEmpty(seriesId)) || (mSeriesId != null && mSeriesId.equals(seriesId))) {

            mGlobalAudioEffects = audioEffects.global;

            // A loaded series set also updates the per-series active speed that toggleSpeed
            // restores.
            mSeriesAudioEffects = audioEffects.series;
            if (mSeriesAudioEffects != null) {
                PrefUtils.setPlaybackSpeedActivePerSeries(getActivity(), mSeriesAudioEffects.speed);
            }

            // The flag is applied after both sets, so getActiveAudioEffects never picks a series
            // set that has not been assigned yet.
            mUseSeriesAudioEffects = audioEffects.useSeriesSettings;

            updateAudioEffectsUI();
        }
    }

    /**
     * Closes the hosting fragment only when it is a DialogFragment; for other hosts this does
     * nothing.
     */
    public void dismiss() {

        if (mFragment instanceof DialogFragment) {
            ((DialogFragment) mFragment).dismiss();
        }
    }

    /**
     * Forces landscape; with auto-rotate on, the landscape listener resets to FULL_USER once the
     * device is actually turned, so the sensor is in charge again.
     */
    public void requestLandscape() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (autoRotationEnabled()) {
            enableLandscapeListener();
        }
    }

    /**
     * Forces portrait, with the matching listener giving orientation back once the device is
     * upright.
     */
    public void requestPortrait() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (autoRotationEnabled()) {
            enablePortraitListener();
        }
    }

    /**
     * Views may be added and removed at any time between events; removing an unknown view does
     * nothing.
     */
    public void addView(PlayerView view) {
        mViews.add(view);
    }
    public void removeView(PlayerView view) {
        mViews.remove(view);
    }

    /**
     * Selects an episode (for example from a pager swipe), moves pager positions first, loads the
     * full row if the episode changed, and redraws progress.
     */
    public void setSelectedEpisodeHelper(EpisodeHelper selectedEpisodeHelper) {
        mSelectedEpisodeHelper = selectedEpisodeHelper;
        // The pagers move to the episode first, so its details land on its own page.
        updatePlaylistItemPosition();

        // Reloading is forced when the selection differs from mEpisodeId, even if playback has not
        // changed.
        if (mSelectedEpisodeHelper != null && mSelectedEpisodeHelper.getEpisodeId() != null && !mSelectedEpisodeHelper.getEpisodeId().equals(mEpisodeId)) {
            loadEpisodeInfo(true, "setSelectedEpisodeHelper");
        }

        String title = getSelectedEpisodeHelper().getEpisodeTitle();

        // Progress comes from the helper, since the player only reports progress for the episode
        // it plays.
        updateUi();
    }

    /**
     * The explicit selection wins; otherwise the service's current helper is returned, which can
     * be null when nothing was ever played.
     */
    public EpisodeHelper getSelectedEpisodeHelper() {
        if (mSelectedEpisodeHelper != null) {
            return mSelectedEpisodeHelper;
        } else {
            return PlaybackService.getEpisodeHelper(getActivity());
        }
    }

    /**
     * Both wrappers read the continuous-play generator's current neighbours.
     */
    public EpisodeHelper getPlaylistNextEpisode() {
        return ContinuousPlayGenerator.getInstance().getNext();
    }

    public EpisodeHelper getPlaylistPreviousEpisode() {
        return ContinuousPlayGenerator.getInstance().getPrevious();
    }

    /**
     * True when onCreate got saved state, which addVideo reads as a rotation and so reuses the
     * cached video texture.
     */
    private boolean mIsAfterRotation;

    /**
     * Sets offline-only mode before the query, so without network only downloaded episodes are
     * listed.
     */
    public ArrayList<EpisodeHelper> getAllEpisodeHelpersForCurrentPlaylist() {
        // we need to do query to DB
        ContinuousPlayGenerator.getInstance().setOnlyOffline(!DeviceAndNetworkUtils.canRunNetworkOperation(getActivity(), false));
        return ContinuousPlayGenerator.getInstance().getAllEpisodeHelpersForCurrentPlaylist(getActivity());
    }

    /**
     * Records whether this is a re-creation, reconnects a cast session when a cast manager exists,
     * and builds the playlist if none exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        mIsAfterRotation = savedInstanceState != null;

        if (App.getCastManager(getActivity().getApplicationContext()) != null) {
            App.getCastManager(getActivity()).reconnectSessionIfPossible();
        }

        initPlaylist();
    }


    /**
     * Stops playback and clears the service's episode, hides this player, then tells other
     * components to close their full players.
     */
    public void stopEpisode() {
        PlaybackHelper.getInstance(getActivity()).stopAndForget();
        mExpandablePlayerView.hidePlayer();
        EventBus.getDefault().post(new Events.FullPlayerStopAndClose());
    }

    /**
     * Shows the next-episode area only when the generator has a next episode and labels it with
     * that episode's playlist name, or with null when the name is empty.
     */
    public void updateNext() {
        // we need to do query to DB
        ContinuousPlayGenerator.getInstance().setOnlyOffline(!DeviceAndNetworkUtils.canRunNetworkOperation(getActivity(), false));
        EpisodeHelper nextEH = ContinuousPlayGenerator.getInstance().getNext();
        if (nextEH != null) {
            for (PlayerView view : mViews) {
                view.setNextContainerVisibility(true);
            }
            String playlistName = nextEH.getPlaylistName();
            if (!TextUtils.isEmpty(playlistName)) {
                for(PlayerView view : mViews) {
                    view.setPlaylistTitle(playlistName);
                }
            } else {
                for(PlayerView view : mViews) {
                    view.setPlaylistTitle(null);
                }
            }
        } else {
            for (PlayerView view : mViews) {
                view.setNextContainerVisibility(false);
            }
        }
    }

    /**
     * Does nothing when the stored navigation index is 4. Otherwise it expands the player, then on
     * a later main-looper turn asks for the playback state and attaches video.
     */
    public void showFullscreen(boolean openingFromMiniplayer, String source) {
        if (getActivity() != null && PrefUtils.getLastSelectedNavigationIndex(getActivity()) == 4) {
            return;
        }

        mExpandablePlayerView.showFullscreen(openingFromMiniplayer, source);

        // Video View
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Requested after expanding, so the state the player reports fills the fullscreen
                // views.
                EventBus.getDefault().post(new Events.GetPlaybackStateEvent());

                addVideo("showFullscreen");
            }
        });
    }

    /**
     * Opens the series of the selected episode, or collapses the player if that series is already
     * shown, then closes any hosting dialog. Generic items have no series page.
     */
    public void openPlayingSeries() {

        if (mIsGenericPlayer) {
            //Generic player
            return;
        }

        // Don't accept clicks if less than a second from last click
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
            return;
        }
        // SystemClock.elapsedRealtime does not jump with clock changes. Example: clicks at 5,000
        // and 5,600 ms are 600 ms apart, so the second is dropped.
        mLastClickTime = SystemClock.elapsedRealtime();

        // If series detail is running and playing series is this series, collapse player
        boolean hidePlayer = false;
        // On the same series page a new screen would duplicate it, so the player only collapses.
        if (mActivity instanceof SeriesDetailActivity) {
            String seriesId = ((SeriesDetailActivity) mActivity).getCurrentSeriesId();
            if (seriesId != null && seriesId.equals(mSeriesId)) {
                collapsePlayer(TAG + ": openPlayingSeries");
                hidePlayer = true;
            }
        }

        if (!hidePlayer) {
            EpisodeHelper eh = getSelectedEpisodeHelper();

            // Built from the helper so the detail screen has data before its own load; it is
            // posted as a sticky event, so a subscriber that registers later still receives it.
            Series series = new Series();
            series.id = eh.getSeriesId();
            series.isSubscribed = mIsSubscribed;
            series.title = eh.getSeriesTitle();
            series.image = new Image(eh.getSeriesImageUrlBase(), eh.getSeriesImageSuffix());
            series.image.url = eh.getSeriesImageUrl();
            series.image.palette = new String[] {
                eh.getColor1(),
                eh.getColor2()
            };
            series.author = eh.getSeriesAuthor();
            series.network = new Network();
            series.network.name = eh.getSeriesFeedOwner();
            series.stats = new SeriesStats();
            series.stats.numberOfEpisodes = eh.getSeriesStatsNumberOfEpisodes();
            series.stats.numberOfSubscriptions = eh.getSeriesStatsNumberOfSubscriptions();

            // Set series for later use
            EventBus.getDefault().postSticky(series);

            // Set before details activity is visible
            if (mFragment instanceof PlayerFragment) {
                ((PlayerFragment)mFragment).setSetViewPagerToCurrentlyPlayingEpisodeInOnStop(true);
            }

            // Started from the fragment after the pager flag is set, so the fragment returns the
            // pager to the playing episode when it stops.
            mFragment.startActivity(SeriesDetailActivity.createIntentNoAnimation(getActivity(), mSeriesId, null, mSeriesTitle));
        }

        // Runs after either branch, so a hosting dialog always closes.
        dismiss();
    }

    /**
     * Opens episode details for the selected helper or collapses the player when that episode is
     * already shown; with no helper, a generic item or a double click it does nothing.
     */
    public void openPlayingEpisode() {
        if (mIsGenericPlayer) {
            //Generic player
            return;
        }

        EpisodeHelper episodeHelper = getSelectedEpisodeHelper();
        if (episodeHelper == null) {
            return;
        }

        // Don't accept clicks if less than a second from last click
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // If episode details is running and playing episode is this episode, collapse player
        boolean hidePlayer = false;
        if (mActivity instanceof EpisodeDetailActivity) {
            String episodeId = ((EpisodeDetailActivity) mActivity).getCurrentEpisodeId();
            if (episodeId != null && episodeId.equals(episodeHelper.getEpisodeId())) {
                collapsePlayer(TAG + ": openPlayingEpisode");
                hidePlayer = true;
            }
        }

        if (!hidePlayer) {
            // Start episode detail activity with an episode built from the episode helper
            Episode episodeWasRemoved = new Episode();
            episodeWasRemoved.id = episodeHelper.getEpisodeId();
            episodeWasRemoved.url = episodeHelper.getEpisodeUrl();
            episodeWasRemoved.localUrl = episodeHelper.getEpisodeLocalUrl();
            episodeWasRemoved.title = episodeHelper.getEpisodeTitle();

            // Duration changes from milliseconds to whole seconds. Example: 1,234,567 ms gives
            // "1234".
            episodeWasRemoved.duration = String.valueOf(episodeHelper.duration / 1000);
            episodeWasRemoved.stateId = mIsPlayingLocal ? 3 : 0;

            // Play Later membership is worked out from the helper's channel URI.
            episodeWasRemoved.playLater = DataUtils.isPlayLaterChannel(episodeHelper.getChannelUri(), mActivity);
            episodeWasRemoved.publishedAt = episodeHelper.getEpisodePublishedTime();
            episodeWasRemoved.description = episodeHelper.getEpisodeDescription();
            episodeWasRemoved.numberOfChapters = episodeHelper.getNumberOfChapters();
            episodeWasRemoved.played = episodeHelper.isPlayed();


            episodeWasRemoved.series = new Series();
            episodeWasRemoved.series.id = episodeHelper.getSeriesId();
            episodeWasRemoved.series.title = episodeHelper.getSeriesTitle();
            episodeWasRemoved.series.isSubscribed = mIsSubscribed;
            episodeWasRemoved.series.image = new Image(episodeHelper.getSeriesImageUrlBase(), episodeHelper.getSeriesImageSuffix());
            episodeWasRemoved.series.image.url = episodeHelper.getSeriesImageUrl();
            episodeWasRemoved.series.image.palette = new String[]{
                    episodeHelper.getColor1(),
                    episodeHelper.getColor2()
            };
            episodeWasRemoved.series.stats = new SeriesStats();
            episodeWasRemoved.series.stats.numberOfEpisodes = episodeHelper.getSeriesStatsNumberOfEpisodes();
            episodeWasRemoved.series.stats.numberOfSubscriptions = episodeHelper.getSeriesStatsNumberOfSubscriptions();
            episodeWasRemoved.series.author = episodeHelper.getSeriesAuthor();
            episodeWasRemoved.series.network = new Network();
            episodeWasRemoved.series.network.name = episodeHelper.getSeriesFeedOwner();

            // Posted as sticky before the activity starts, so it is there when the detail screen
            // subscribes.
            EventBus.getDefault().postSticky(episodeWasRemoved);

            mFragment.startActivity(EpisodeDetailActivity.createIntentNoAnimation(getActivity(),
                    episodeHelper, episodeHelper.getPlaylistName(), false));
        }

        dismiss();
    }

    /**
     * Explains why speed is unavailable. When the cause is the speed setting, the dialog offers to
     * enable it and reload playback; otherwise it only shows the general message.
     */
    public void showNoSpeedDialog() {

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
        dialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getActivity()));
        dialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getActivity()));
        dialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getActivity()));

        View content = layoutInflater.inflate(R.layout.md_dialog_layout, null);
        dialogBuilder.title(R.string.no_speed_dialog_title);
        dialogBuilder.cancelable(true);
        dialogBuilder.canceledOnTouchOutside(true);

        final TextView message = (TextView) content.findViewById(R.id.message);

        // Captured before the dialog opens, so the Enable button uses the episode that was
        // selected at that time.
        final boolean isOfflineEpisode = getSelectedEpisodeHelper().isPlayingLocal();

        Alog.addLogMessage(TAG, "SpeedPlayer mSpeedDisabledInSettings: " + mSpeedDisabledInSettings);
        Alog.saveLogs(getActivity());

        // The message depends on the setting flag worked out in initUi.
        message.setText(mFragment.getString(mSpeedDisabledInSettings ? R.string.no_speed_dialog_dissabled: R.string.no_speed_dialog_message));
        dialogBuilder.customView(content, true);
        if(mSpeedDisabledInSettings) {
            dialogBuilder.positiveText(R.string.no_speed_dialog_dissabled_enable);
            dialogBuilder.negativeText(R.string.cancel);
            dialogBuilder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    // The value written depends on whether the episode plays from local storage,
                    // and the settings are saved at once.
                    fm.player.data.settings.Settings.getInstance(getActivity()).playback().setSpeedControlEnabled(isOfflineEpisode ? 1 : 0);
                    fm.player.data.settings.Settings.getInstance(getActivity()).save();
                    // Flag set before the reload, so the next state with speed available
                    // re-applies speed through the views' toggleSpeed.
                    mRestartingAfterSpeedChange = true;
                    PlaybackHelper.getInstance(getActivity()).reload();
                    App.getApp().showToast(mFragment.getResources().getString(R.string.no_speed_dialog_enabled_message));
                }
            });
        }
        int accentColor = ActiveTheme.getAccentColor(getActivity());
        dialogBuilder.positiveColor(accentColor);
        dialogBuilder.negativeColor(accentColor);
        dialogBuilder.neutralColor(accentColor);
        dialogBuilder.show();

    }

    /**
     * Called when the extra-controls dialog resumes, so its freshly added view gets the current
     * state and effects.
     */
    public void extraControlsOnResume() {
        initUi();
        updateAudioEffectsUI();
    }


    /**
     * In fullscreen, missing speed support opens the explanation dialog; the mini player always
     * opens the effects dialog and lets it show the state.
     */
    public void actionSpeed() {
        Alog.addLogMessage(TAG, "SpeedPlayer actionSpeed speedAvailable: " + mSpeedAvailable);
        if (isFullScreen()) {
            if (mSpeedAvailable) {
                MiniPlayerExtraControlsDialogFragment.newInstanceAudioEffects().show(getActivity().getSupportFragmentManager(), "MiniPlayerExtraControlsDialogFragment");
            } else {
                showNoSpeedDialog();
            }
        } else {
            MiniPlayerExtraControlsDialogFragment.newInstanceAudioEffects().show(getActivity().getSupportFragmentManager(), "MiniPlayerExtraControlsDialogFragment");
        }

        Alog.saveLogs(getActivity());
    }

    /**
     * Extends the sleep timer from the time still left; with no timer running, it starts from 0.
     * An exact-alarm permission is needed first, and the call ends after asking for it.
     */
    public void sleepTimerAdd(float hours) {
        boolean hasAlarmPermission = PermissionUtil.hasScheduleExactAlarmPermission(getActivity());
        if (!hasAlarmPermission) {
            PermissionUtil.requestScheduleExactAlarmPermission(getActivity(), R.string.alarm_permission_explanation_sleep_timer);
            return;
        }

        // Same stored time as the countdown runnable reads.
        final long sleepAtTime = App.getSharedPreferences(getActivity()).getLong("SLEEP_AT_CURRENT_TIME_MILLISECONDS_VALUE", 0);
        final long thisMoment = System.currentTimeMillis();

        int sleepInSec = 0;
        if (sleepAtTime > 0L && thisMoment < sleepAtTime) {
            // We are before sleep, update as necessary
            sleepInSec = (int) ((sleepAtTime - thisMoment) / 1000);
        }

        // The result is (int)(hours * 60), truncated, added to the seconds still left.
        int newSleepInSec = sleepInSec + (int)(hours * 60);

        // The new total replaces the old timer in SleepTimerUtils.
        SleepTimerUtils.startSleepTimer(getActivity(), newSleepInSec);

        // The countdown restarts at once, so the views show the new time without waiting for the
        // next tick.
        mHandler.removeCallbacks(mUpdateSleepTimer);
        mHandler.post(mUpdateSleepTimer);

        // Other components refresh their sleep display from this event.
        EventBus.getDefault().post(new Events.SleepTimerChanged());

        FA.sleepTimerAdd(getActivity());
    }

    /**
     * Switches to stopping at the end of the current episode; the runnable then shows the fixed
     * message instead of a countdown.
     */
    public void sleepTimerCurrentEpisode() {
        SleepTimerUtils.sleepAfterCurrentEpisode(getActivity());

        mHandler.removeCallbacks(mUpdateSleepTimer);
        mHandler.post(mUpdateSleepTimer);

        EventBus.getDefault().post(new Events.SleepTimerChanged());

        dismiss();
    }

    /**
     * Cancels the timer, stops ticks and resets every view's sleep controls; the toast needs an
     * activity and is skipped without one.
     */
    public void cancelSleepTimer() {
        SleepTimerUtils.cancelSleepTimer(getActivity());
        mHandler.removeCallbacks(mUpdateSleepTimer);

        for (PlayerView view : mViews) {
            view.setSleepTimerProgress(0);
            view.setSleepTimerText(R.string.player_playback_sleep_in);
            view.resetSleepAction();
        }

        if (getActivity() != null) {
            App.getApp().showToast(getActivity().getResources().getString(R.string.fullscreen_player_sleeptimer_canceled));
        }

        EventBus.getDefault().post(new Events.SleepTimerChanged());

        FA.clearSleepTimer(getActivity());

        dismiss();
    }

    /**
     * Both hide methods only forward to every view.
     */
    public void hideSleepController() {
        for (PlayerView view : mViews) {
            view.hideSleepController();
        }
    }

    public void hideSpeedController() {
        for (PlayerView view : mViews) {
            view.hideSpeedController();
        }
    }

    /**
     * The duration is divided by 100 before multiplying. Example: 3,605,050 ms and 50 percent give
     * 36,050 * 50 = 1,802,500 ms.
     */
    public String progressToTime(int percent) {
        int progressMilliseconds = mTotalDurationInMilliSeconds / 100 * percent;
        return ProgressUtils.milliSecondsToTimer(progressMilliseconds);
    }

    /**
     * The show methods use the same fragment tag, and onEpisodeLoaded checks for that tag before
     * showing the introduction.
     */
    public void showAudioEffectsControls() {
        MiniPlayerExtraControlsDialogFragment.newInstanceAudioEffects().show(getActivity().getSupportFragmentManager(), "MiniPlayerExtraControlsDialogFragment");
    }

    public void showSleepTimerControlsFullPlayer() {
        MiniPlayerExtraControlsDialogFragment.newInstanceSleepTimer().show(getActivity().getSupportFragmentManager(), "MiniPlayerExtraControlsDialogFragment");
    }

    public void showZenDenSleepTimerControlsFullPlayer() {
        MiniPlayerExtraControlsDialogFragment.newInstanceZenDenSleepTimer(false).show(getActivity().getSupportFragmentManager(), "MiniPlayerExtraControlsDialogFragment");
    }

    public void showZenDenSleepTimerControlsMiniPlayer() {
        MiniPlayerExtraControlsDialogFragment.newInstanceZenDenSleepTimer(true).show(getActivity().getSupportFragmentManager(), "MiniPlayerExtraControlsDialogFragment");
    }

    /**
     * Goes through DialogFragmentUtils instead of show() on the dialog itself.
     */
    public void showMiniPlayerExtraControlsDialog() {
        DialogFragmentUtils.showDialog(MiniPlayerExtraControlsDialogFragment.newInstance(), "MiniPlayerExtraControlsDialogFragment", getActivity());
    }

    /**
     * Switches between 1x and the last chosen speed. With series effects the speed is changed in
     * memory only; with global effects the preferred speed and the enabled flag are persisted as
     * well. Any change is broadcast and shown.
     */
    public void toggleSpeed() {
        AudioEffects aE = getActiveAudioEffects();
        // Same condition as getActiveAudioEffects, so aE here is the series set.
        if (mUseSeriesAudioEffects && mSeriesAudioEffects != null) {
            if (mSpeedAvailable) {
                // At 1x, the saved per-series speed is restored; at any other speed, it drops to
                // 1x. Example: 1.5x goes to 1x, and a second toggle goes back to 1.5x.
                if (PlayerStringUtils.speedToString(aE.speed).equals(getActivity().getResources().getString(R.string.speed_1x_value))) {
                    // user had changed speed per series so it is safe to get it out
                    aE.speed = PrefUtils.getPlaybackSpeedActivePerSeries(getActivity());
                } else {
                    // not 1x
                    aE.speed = 1;
                }
            }
        } else {
            // Global speed follows the same rule, but restores the active speed stored in
            // preferences.
            if (mSpeedAvailable) {
                if (PlayerStringUtils.speedToString(aE.speed).equals(getActivity().getResources().getString(R.string.speed_1x_value))) {
                    // User had changed speed so it is safe to get it out
                    aE.speed = PrefUtils.getPlaybackSpeedActive(getActivity());
                } else {
                    // not 1x
                    aE.speed = 1;
                }
                // Saved so getActiveAudioEffects rebuilds the same speed if the global set is
                // dropped.
                PrefUtils.setPlaybackSpeedUserPreferred(getActivity(), aE.speed);
            }
            // The enabled flag is flipped on each call, whatever the speed was.
            if (PrefUtils.isPlaybackSpeedEnabled(getActivity())) {
                PrefUtils.setPlaybackSpeedEnabled(getActivity(), false);
            } else {
                PrefUtils.setPlaybackSpeedEnabled(getActivity(), true);
            }
        }

        notifyAudioEffectsChanged();
        updateAudioEffectsUI();
    }

    public boolean isFullScreen() {
        return mExpandablePlayerView.isFullscreen();
    }

    /**
     * The player can be shown only when some episode is selected or loaded in the service.
     */
    public boolean canShowPlayer() {
        return getSelectedEpisodeHelper() != null;
    }

    public void collapsePlayer(String source) {
        mExpandablePlayerView.collapsePlayer(source);
    }

    /**
     * Shows or hides the player by episode availability, except in MainActivity with navigation
     * index 4, where it is left as it is.
     */
    private void updatePlayerVisibility() {
        if (!(getActivity() instanceof MainActivity) || PrefUtils.getLastSelectedNavigationIndex(getActivity()) != 4) {
            // Hidden without animation when no episode is available.
            if (!canShowPlayer()) {
                mExpandablePlayerView.hidePlayer(false);
            } else {
                // Show player set to the latest view state
                mExpandablePlayerView.showPlayer(false, false);

                // Updates the series id from the helper before the views receive the playing
                // state.
                if (getSelectedEpisodeHelper() != null) {
                    mSeriesId = getSelectedEpisodeHelper().getSeriesId();
                }
                for (PlayerView view : mViews) {
                    view.showPlaying(PlaybackService.isPlaying());
                }
            }
        }
    }

    /**
     * Main path for player state while registered.
     */
    public void onEvent(Events.PlaybackStateEvent event) {
        updateControlsState(event.playbackState, event.prepareAfterUserActionSourceView);
    }

    /**
     * Applies a state only while this presenter is not registered on the bus, and only for an
     * episode other than the last one seen, so a paused presenter still learns about an episode
     * change.
     */
    public void playbackStateEvent(Events.PlaybackStateEvent event) {
        if (!EventBus.getDefault().isRegistered(this)
                && (TextUtils.isEmpty(mPlayingEpisodeId) || !mPlayingEpisodeId.equals(event.playbackState.episodeId()))) {
            updateControlsState(event.playbackState, event.prepareAfterUserActionSourceView);
        }
    }

    /**
     * Turns a PlaybackState into view state: play/pause/prepare controls, generic-player mode,
     * casting, speed availability, then the last playing id and episode info. When an episode
     * starts preparing, it also resets video, may open fullscreen and moves the selection.
     */
    private void updateControlsState(PlaybackState playbackState, String prepareAfterUserActionSourceView) {

        boolean preparing = false;
        // States not listed here leave the play controls unchanged, but the rest of the method
        // still runs.
        switch (playbackState.playerState) {
            case PlaybackState.PLAYER_STATE_NOT_PREPARED:
                for (PlayerView view : mViews) {
                    view.setStatePaused();
                }
                break;
            case PlaybackState.PLAYER_STATE_PAUSED:
                for (PlayerView view : mViews) {
                    view.setStatePaused();
                }
                break;
            case PlaybackState.PLAYER_STATE_PREPARING:

                // Compared against the id from the previous call, because mPlayingEpisodeId is
                // updated only after this switch. Example: last id A and preparing B gives true;
                // preparing A again gives false.
                boolean forNewEpisode = TextUtils.isEmpty(mPlayingEpisodeId) || !mPlayingEpisodeId.equals(playbackState.episodeId());
                preparing = forNewEpisode;

                // The player is made visible for any preparing state, including a re-prepare of
                // the same episode.
                mExpandablePlayerView.showPlayer();

                for (PlayerView view : mViews) {
                    view.setStatePreparing(playbackState.userInputState != PlaybackState.USER_INPUT_STATE_PLAY, forNewEpisode);
                }

                // For a new episode, old video is removed at once and reattached on a later looper
                // turn; pagers move and selection follows the state's helper.
                if (forNewEpisode) {
                    removeVideo();

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            addVideo("preparing");
                        }
                    });

                    // May schedule fullscreen, unless the action came from the mini player.
                    openOnEpisodeStart(prepareAfterUserActionSourceView);

                    updatePlaylistItemPosition();

                    // Selecting the new helper also loads its database row if the id differs.
                    setSelectedEpisodeHelper(playbackState.episodeHelper);
                }

                break;
            case PlaybackState.PLAYER_STATE_PLAYING:
                for (PlayerView view : mViews) {
                    view.setStatePlaying();
                }
                break;
            case PlaybackState.PLAYER_STATE_FINISHED:
                for (PlayerView view : mViews) {
                    view.setStateFinished();
                }
                break;
        }

        // Generic items show only the title from the state; the flag also blocks series and
        // episode navigation and switches sharing to the helper's URLs.
        if (playbackState.episodeHelper != null && playbackState.episodeHelper.isGenericPlayerAudio()) {
            mIsGenericPlayer = true;
            for (PlayerView view : mViews) {
                view.setEpisodeTitle(playbackState.episodeHelper.getEpisodeTitle());
                view.setIsGenericPlayer(true);
            }

        } else {
            mIsGenericPlayer = false;
            for (PlayerView view : mViews) {
                view.setIsGenericPlayer(false);
            }
        }

        // Enable or disable Chromecast
        boolean isChromecasting = playbackState.episodeHelper != null && App.getCastManager(getActivity().getApplicationContext()) != null && (App.getCastManager(getActivity().getApplicationContext()).isConnected() && App.getCastManager(getActivity().getApplicationContext()).deviceName != null);
        // Casting needs a helper, a connected cast manager and a device name; the name reaches the
        // views only in that case.
        String chromecastingDeviceName = isChromecasting ? App.getCastManager(getActivity().getApplicationContext()).deviceName : null;
        for (PlayerView view : mViews) {
            view.showChromecasting(isChromecasting, chromecastingDeviceName);
        }

        // Screenshots always show speed as available at 1x.
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            playbackState.speedAvailable = true;
            playbackState.speed = 1.0f; // normal speed
        }

        // Speed is never offered while casting, even if the state allows it.
        if (playbackState.speedAvailable && !isChromecasting) {

            mSpeedAvailable = playbackState.speedAvailable;

            // In case we just did change of speed, continue getting right desired speed and play again
            if (mRestartingAfterSpeedChange) {
                // Completes the restart started from the no-speed dialog by toggling speed on
                // every view once.
                for (PlayerView view : mViews) {
                    view.toggleSpeed();
                }
                mRestartingAfterSpeedChange = false;
            }

        } else {
            // Casting or a state without speed both turn it off.
            mSpeedAvailable = false;
        }

        // Update audio effects UI
        for (PlayerView view : mViews) {
            // The last flag marks a video URL, so views can tell video episodes apart.
            view.setSpeedAvailable(mSpeedAvailable, mSpeedDisabledInSettings,isChromecasting, playbackState.episodeHelper != null && DataUtils.isVideoMediaType(playbackState.episodeHelper.getEpisodeUrl()));
        }

        // Read from the service instead of the state, and saved for the next call's new-episode
        // test.
        mPlayingEpisodeId = PlaybackService.getPlayingEpisodeId();

        // A new episode in landscape forces a reload; otherwise loadEpisodeInfo decides from its
        // own checks.
        if(preparing && getActivity() != null && getActivity().getResources().getBoolean(R.bool.is_landscape)) {
            loadEpisodeInfo(true,"updateControlsState - landscape");
        }else{
            loadEpisodeInfo("updateControlsState");
        }
    }

    /**
     * Non-forced variant; loads only when one of the change checks in the full version is met.
     */
    private void loadEpisodeInfo(String source) {
        loadEpisodeInfo(false, source);
    }

    /**
     * Loads the selected episode row unless nothing is selected. A generic item has no row, so its
     * loader stops and images reset.
     */
    private void loadEpisodeInfo(boolean forceReload, String source) {
        if (getSelectedEpisodeHelper() == null) {
            return;
        }

        // Destroying the loader keeps an earlier episode's row from arriving after a switch to a
        // generic item.
        if (mIsGenericPlayer) {
            mFragment.getLoaderManager().destroyLoader(LOADER_EPISODE);
            for (PlayerView view : mViews) {
                view.resetMiniImage();
            }
        } else if (TextUtils.isEmpty(mPlayingEpisodeId)
                || !mPlayingEpisodeId.equals(getSelectedEpisodeHelper().getEpisodeId())
                || mIsPlayingLocal != getSelectedEpisodeHelper().isPlayingLocal()
                || !mHasPlaybackServiceInstanceOnPlay
                || forceReload) {
            // Reload when no id is known, the selection differs from the playing id, the
            // local/stream source changed, the service was missing at play time, or forceReload is
            // true.
            Bundle args = new Bundle();
            args.putParcelable(ARG_EPISODE, ApiContract.Episodes.getEpisodeUri(getSelectedEpisodeHelper().getEpisodeId()));
            setEpisodeData(getSelectedEpisodeHelper(), "loadEpisodeInfo < " + source);
            if (mFragment.isAdded())
                mFragment.getLoaderManager().restartLoader(LOADER_EPISODE, args, this);
            // Recorded after the load, so the same missing-service case does not reload again.
            mHasPlaybackServiceInstanceOnPlay = PlaybackService.hasInstance();
        }
    }

    /**
     * Switches between series and global effects without copying values, then broadcasts and
     * redraws.
     */
    public void changeActiveAudioEffects(boolean useSeries) {
        SeriesUtils.useAudioEffects(getActivity(), mSeriesId, useSeries);
        mUseSeriesAudioEffects = useSeries;

        notifyAudioEffectsChanged();
        updateAudioEffectsUI();
    }

    /**
     * The next-episode area is refreshed whenever the generator reports a change.
     */
    public void onEvent(Events.UpdateNextEvent event) {
        updateNext();
    }

    /**
     * Only events for the loaded episode change the like state.
     */
    public void onEvent(Events.EpisodeLike event) {
        if (mEpisodeId != null && mEpisodeId.equals(event.getEpisodeId())) {
            for (PlayerView view : mViews) {
                view.setLiked(event.isLiked());
            }
        }
    }

    /**
     * Show fullscreen player and its sleep timer
     * @param event
     */
    public void onEvent(Events.ShowFullscreenSleepTimerEvent event) {
        // Expands first, then opens the sleep timer on each fullscreen view in the list.
        showFullscreen(false,  "ShowFullscreenSleepTimerEvent");
        for(int i = 0, j = mViews.size(); i < j; i++) {
            PlayerView view = mViews.get(i);
            if (view instanceof FullscreenPlayerView) {
                ((FullscreenPlayerView)view).sleepTimer();
            }
        }
    }

    /**
     * Show speed controller
     * @param event
     */
    public void onEvent(Events.ShowFullscreenSpeedEvent event) {
        // Expands first, then acts as a tap on each fullscreen view's speed control.
        showFullscreen(false, "ShowFullscreenSpeedEvent");
        for(int i = 0, j = mViews.size(); i < j; i++) {
            PlayerView view = mViews.get(i);
            if (view instanceof FullscreenPlayerView) {
                ((FullscreenPlayerView) view).speedClick();
            }
        }
    }

    /**
     * Only the views are updated; the effects objects keep their values.
     */
    public void onEvent(Events.ChangeSpeedEvent event) {
        // Update audio effects UI
        for (PlayerView view : mViews) {
            view.setSpeedProgress(event.speed);
        }
    }

    /**
     * After a sync changed the mini player's episode, the playlist is built again from the
     * selection; without an activity there is no context, so nothing happens.
     */
    public void onEvent(Events.MiniPlayerEpisodeChangedAfterSync event) {
        EpisodeHelper selectedEpisodeHelper = getSelectedEpisodeHelper();

        if (selectedEpisodeHelper != null) {
            if (getActivity() != null)
                ContinuousPlayGenerator.getInstance().generate(getActivity().getApplicationContext(), selectedEpisodeHelper);
        }
    }

    /**
     * Jump durations are read again from settings and sent to every view.
     */
    public void onEvent(Events.RewindForwardChanged event) {
        for (PlayerView view : mViews) {
            view.setRewindDuration(fm.player.data.settings.Settings.getInstance(getActivity()).playback().getJumpBackDuration());
            view.setForwardDuration(fm.player.data.settings.Settings.getInstance(getActivity()).playback().getJumpForwardDuration());
        }
    }

    /**
     * Posted without removing earlier posts; the runnable's own removeCallbacks keeps a single
     * tick pending after it runs.
     */
    public void onEvent(Events.SleepTimerChanged event) {
        mHandler.post(mUpdateSleepTimer);
    }

    /**
     * Update playlist
     * @param playlistLoaded
     */
    public void onEvent(Events.PlaylistLoaded playlistLoaded) {
        // Playlist data arrived in the generator, so the views reload it.
        updatePlaylist("onEvent: PlaylistLoaded");
    }

    /**
     * Chapters parsed from the media file replace the database chapters for the loaded episode
     * only.
     */
    public void onEventMainThread(Events.EmbededChaptersParsed event) {
        if (mEpisode != null
                && mEpisodeId != null
                && mEpisodeId.equals(event.episodeId)
                && event.chapters != null) {

            // The guard is set so a later database row with no chapters does not overwrite these;
            // the same list goes to every view.
            for (PlayerView view : mViews) {
                mIgnoreNextDbChapterUpdate = true;
                mEpisode.chapters = event.chapters;
                view.setEpisodeChapters(mEpisode.chapters);
            }
        }
    }

    /**
     * Every view follows the played state from the event, without an episode id check.
     */
    public void onEvent(Events.MarkPlayed event) {
        for (PlayerView view : mViews) {
            view.setMarkedPlayed(event.isMarkPlayed());
        }
    }

    /**
     * Reattaches video surfaces, passes the new size to every view, and shows video only for the
     * selected episode (or an event without an id) when both dimensions are positive.
     */
    public void onEvent(Events.VideoSizeChangedEvent event) {
        boolean playingVideo = event.isVideoType;
        // Called before the size checks, so surfaces are wired even for events that do not show
        // video.
        addVideo("VideoSizeChangedEvent");

        for (PlayerView view : mViews) {
            String episodeId = getSelectedEpisodeHelper().getEpisodeId();

            // Every view gets the size, even when its video stays hidden.
            view.videoSizeChanged(event.width, event.height);

            // Show video only for the selected episode and a known video size
            if ((event.episodeId == null || event.episodeId.equals(getSelectedEpisodeHelper().getEpisodeId()))
                    && view.getVideoView() != null)
            {
                // A zero size, as from audio or a not-yet-known size, leaves video hidden. Height
                // is passed before width.
                if (event.height > 0 && event.width > 0) {
                    view.showVideo(true, event.episodeId);
                    view.getVideoView().setVideoAspectRation(event.height, event.width);
                }
            }
        }
    }

    /**
     * Views get the episode id with the transcript URL and can match it to their own episode.
     */
    public void onEventMainThread(Events.EpisodeTranscriptUrlLoaded transcriptUrlLoaded) {
        for (PlayerView view : mViews) {
            view.setEpisodeTranscriptUrl(transcriptUrlLoaded.episodeId, transcriptUrlLoaded.transcriptUrl);
        }
    }

    /**
     * Same routing for the transcript content.
     */
    public void onEventMainThread(Events.EpisodeTranscriptLoaded transcriptLoaded) {
        for (PlayerView view : mViews) {
            view.setEpisodeTranscript(transcriptLoaded.episodeId, transcriptLoaded.transcript);
        }
    }

    /**
     * Raw LoaderCallbacks entry point; the data is assumed to be a Cursor and passed to the typed
     * overload.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    /**
     * The service prepared a different position or episode: selection resets to the service's
     * helper, the playlist reloads, and progress goes straight into the views, so the scrubber
     * does not wait for the next player progress event.
     */
    public void onEventMainThread(Events.LatestPreparedEpisodeHelperPlayPositionChanged event) {

        // The previous selection id is saved to detect an episode change after the reset.
        String episodeId = null;
        if (mSelectedEpisodeHelper != null) {
            episodeId = mSelectedEpisodeHelper.getEpisodeId();
        }

        // Replacing the explicit selection makes the pagers follow the service again.
        this.mSelectedEpisodeHelper = PlaybackService.getEpisodeHelper(getActivity().getApplicationContext());

        updatePlaylist("onEvent: LatestPreparedEpisodeHelperPlayPositionChanged");

        // We need to send position to scrubber otherwise it will wait for one more event
        // from player (progress event when it starts playing)
        if (mViews != null && !mViews.isEmpty()) {
            // Fullscreen views only refresh progress; mini views also move their pager to the
            // playing episode before refreshing.
            for (PlayerView view : mViews) {
                if (view instanceof FullscreenPlayerView) {
                    // Update full player view icons and views
                    ((FullscreenPlayerView) view).updateProgressFromEpisodeHelper(mSelectedEpisodeHelper);

                } else if (view instanceof MiniPlayerView) {

                    // Mini player view
                    ((MiniPlayerView)view).setViewPagerToCurrentlyPlayingEpisode(false);

                    ((MiniPlayerView)view).updateProgressFromEpisodeHelper(mSelectedEpisodeHelper);
                }
            }
        }

        // Check if episode id is changed
        if (!TextUtils.isEmpty(episodeId)) {
            // Episode info is reloaded only when there was a previous selection and its id differs
            // from the new one.
            if (mSelectedEpisodeHelper != null && !episodeId.equals(mSelectedEpisodeHelper.getEpisodeId())) {
                loadEpisodeInfo("onEvent: LatestPreparedEpisodeHelperPlayPositionChanged");
            }
        }
    }

    /**
     * Premium users get the bookmarks dialog at the current position in seconds (0 without a
     * service); other users trigger the premium promotion. Either way a hosting dialog closes.
     */
    public void bookmark() {
        boolean premiumActive = PremiumFeatures.bookmarks(getActivity());

        if (premiumActive) {
            int seconds = 0;
            if (PlaybackService.hasInstance()) {
                seconds = PlaybackService.getInstance().getCurrentPosition() / 1000;
            }
            // Duration is passed in seconds from the last progress event, so it is 0 before any
            // progress arrives.
            BookmarksDialogFragment dialog = BookmarksDialogFragment.newInstance(mEpisodeId, mEpisodeTitle, mTotalDurationInMilliSeconds / 1000, mSeriesId, true, seconds);
            DialogFragmentUtils.showDialog(dialog, "BookmarksDialogFragment", getActivity());
        } else {
            FA.premiumPromoClicked(getActivity());
            EventBus.getDefault().post(new Events.ShowPremiumPromo("bookmarks"));
        }

        dismiss();
    }

    /**
     * Both settings shortcuts open their screen with true as the second argument and close a
     * hosting dialog.
     */
    public void openPlaybackSettings() {
        getActivity().startActivity(PlaybackSettingsActivity.newInstance(getActivity(),
                        true));
        dismiss();
    }

    public void openDisplaySettings() {
        getActivity().startActivity(DisplaySettingsActivity.newInstance(getActivity(),
                true));
        dismiss();
    }

    /**
     * Opens the URL at a start time in a Chrome custom tab; on any exception it falls back to the
     * in-app WebActivity with the URL as its title.
     */
    public void startChromeCustomTab(String url, int startTimeInSeconds) {
        try {
            CustomTabsHelper.launchUrlInChromeCustomTabs(getActivity(), url, startTimeInSeconds, mEpisodeId, true);
        } catch (Exception e) {
            Alog.e(TAG, "launchUrlInChromeCustomTabs exception", e);
            WebActivity.startWeb(getActivity(), url, url);
        }
    }

    /**
     * Opens the premium upgrade screen with the caller's source and closes a hosting dialog.
     */
    public void openUpgradeActivity(String source) {
        Intent upgradePremiumIntent = PremiumUpgradeActivity.newIntent(getActivity(), source);
        getActivity().startActivity(upgradePremiumIntent);
        dismiss();
    }

    /**
     * Kept apart from mHandler, so onDestroy and new episode starts can clear pending fullscreen
     * opens without removing video or sleep-timer tasks.
     */
    private Handler mOpenOnEpisodeStartHandler = new Handler(Looper.getMainLooper());

    /**
     * Open fullscreen when new episode is about to be played.
     * @param prepareAfterUserActionSourceView - Event to skip this action if source view is miniplayer, because we don't want to open
     *                                         fullscreen every time miniplayer does something. For example: play when episode details is opened
     */

    public void openOnEpisodeStart(String prepareAfterUserActionSourceView) {

        // Hide mini controller
        for (PlayerView view : mViews) {
            // Pagers jump to the playing episode before fullscreen is decided.
            view.setViewPagerToCurrentlyPlayingEpisode(false, true);
        }

        // Reads the service's helper directly, since the selection may still point to the previous
        // episode at this point.
        EpisodeHelper eh = PlaybackService.getEpisodeHelper(getActivity());
        boolean isVideo = eh != null && eh.isVideo(getActivity());

        // Opens fullscreen for the ALWAYS setting, or for the VIDEO setting when the episode is
        // video.
        int openFullScreen = fm.player.data.settings.Settings.getInstance(getActivity()).display().getOpenFullscreenPlayer();
        boolean showFullScreen = openFullScreen == DisplaySettings.OPEN_FULLSCREEN_ALWAYS || (isVideo && openFullScreen == DisplaySettings.OPEN_FULLSCREEN_VIDEO);

        // If call is coming from miniplayer, don't show fullscreen player
        if (!TextUtils.isEmpty(prepareAfterUserActionSourceView) && "Miniplayer".equals(prepareAfterUserActionSourceView)) {
            showFullScreen = false;
        }
        // Nothing is scheduled when no episode is available or the player is already fullscreen.
        if (canShowPlayer() && showFullScreen && !mExpandablePlayerView.isFullscreen()) {
            // Any earlier pending open is removed, so quick successive preparing states produce
            // one open.
            mOpenOnEpisodeStartHandler.removeCallbacksAndMessages(null);
            // The 40 ms delay gives the bottom-navigation hide event time to go out before the
            // player expands.
            mOpenOnEpisodeStartHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If bottom navigation is showing, hide is without animation
                    EventBus.getDefault().post(new Events.HideBottomNavigation(true));
                    mExpandablePlayerView.showPlayer(false, false);

                    // Show player immediately
                    mExpandablePlayerView.showFullscreen(false, TAG + ": openOnEpisodeStart");
                }
            }, 40 );
        }
    }

    /**
     * A global speed change from settings is applied only while global effects are active; a value
     * outside 0.4 to 5.0 is ignored, and valid values are persisted and broadcast like
     * changeSpeed.
     */
    public void onEvent(Events.GlobalSpeedSettingChanged event) {
        if (mUseSeriesAudioEffects) {
            return;
        }
        // No series set is seeded here, since series effects are off whenever execution reaches
        // this line.
        initSeriesAudioEffects();

        AudioEffects aE = getActiveAudioEffects();

        float newSpeed = event.speed;
        if (newSpeed > 5.0f || newSpeed < 0.4f) {
            return;
        }

        aE.speed = newSpeed;

        // The enabled flag compares the formatted speed with the 1x label instead of comparing
        // floats directly.
        PrefUtils.setPlaybackSpeedEnabled(getActivity(), !PlayerStringUtils.speedToString(aE.speed).equals(getActivity().getResources().getString(R.string.speed_1x_value)));

        PrefUtils.setPlaybackSpeedUserPreferred(getActivity(), aE.speed);
        PrefUtils.setPlaybackSpeedActive(getActivity(), aE.speed);

        notifyAudioEffectsChanged();
    }
}
