/*
 * Runs episode playback as an Android service. It owns a MediaPlayerWrapper and receives its
 * prepared, seek-complete, buffering and completion callbacks, then pushes the results to the
 * notification, remote control, widget and state broadcasts. The current episode sits in the
 * static sEpisodeHelper and the live service in the static sInstance; onDestroy clears both.
 * Starting playback takes two callbacks: onPrepared fixes the start position and seeks, then
 * onSeekComplete plays or pauses depending on mUserInputState and audio focus. onCompletion
 * decides whether the episode counts as played and whether to advance, sleep or stop. stop()
 * releases the player and takes the service out of the foreground.
 */
package fm.player.playback;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import fm.player.App;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.PlaybackAnalytics;
import fm.player.analytics.utils.AnalyticsPeriodicSyncTimerTask;
import fm.player.config.Features;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.SettingsContentObserver;
import fm.player.utils.ShakeDetector;
import fm.player.widget.WidgetManager;
import java.util.Timer;
import unnamed.NotificationHelper;
import unnamed.tv1;

/**
 * Receives callbacks from its own MediaPlayerWrapper and from shake detection. onBind returns
 * null, so callers reach it through start intents passed to handleCommand, not through binding.
 */
public class PlaybackService extends Service implements MediaPlayerWrapperListener, ShakeDetector.Listener {

    private PlaybackNotification mPlaybackNotification;
    private RemoteControl mRemoteControl;
    private WidgetManager mWidgetManager = new WidgetManager();
    private TelephonyManager mTelephonyManager;
    private NotificationHelper mNotificationManager;

    private Bitmap mIconNotification;
    private Bitmap mIconRemoteControl;
    private Bitmap mIconWidget;

    private MediaPlayerWrapper mMediaPlayer;
    /**
     * Numeric player state. play() sets 2 after start(), seekTo sets 1 while seeking, onCompletion
     * sets 4 and stop sets 0. PlaybackState.playbackStateToString turns it into text for the logs.
     */
    private int mPlayerState = 0;
    //playing action will be triggered when both player is prepared and audiofocus granted
    private int mUserInputState;
    /**
     * When true, an EpisodeDownloaded event for the current episode switches it to the local file.
     * onCompletion also uses it to detect an early end while offline.
     */
    private boolean mIsStreaming = false;
    private boolean mHaveAudioFocus = false;
    private PlayedTimeCounter mPlayedTimeCounter = new PlayedTimeCounter();
    private AudioManager mAudioManager;

    private int mPlaybackLocation;

    /**
     * Assigned near the end of onCreate and cleared in onDestroy, so it is null whenever no
     * service is alive.
     */
    private static PlaybackService sInstance;

    private boolean mInForeground;
    /**
     * Gates setPlayed in onCompletion. It is reset to true on every prepare and forced false for
     * ZenDen episodes, then reloaded asynchronously by LoadDoNotTrackPlaybackTask.
     */
    private boolean mTrackPlayPosition = true;

    /**
     * Static, so it outlives a single call chain. stop() and onDestroy set it to null, which is
     * why most handlers check it before use.
     */
    private static EpisodeHelper sEpisodeHelper;
    PlaybackState mPlaybackState;

    private boolean isForegroundWithNotification;
    /**
     * Milliseconds timestamp of an early completion while streaming offline, or 0 otherwise. The
     * network handler resumes playback only if it is under a minute old.
     */
    private long mOnCompletedCalledWhileOffline;
    private Notification mForegroundNotificationPlayback;
    /**
     * Set to null before re-preparing a downloaded or compressed file, so prepare does not treat
     * the episode as already prepared.
     */
    private String mPlayingEpisodeUrl;

    private Timer mAnalyticsTimer;
    /**
     * onPrepared subtracts this from the current time to get mPrepareTime.
     */
    private long mPrepareStartedAt;
    private long mPrepareTime;
    private SettingsContentObserver mSettingsContentObserver;
    private Handler mWidgetProgressbarHandler;
    /**
     * stop() removes mStopForeground and mUpdatePausedNotification from this handler, so delayed
     * runs cannot fire after playback ends.
     */
    private Handler mPauseHandler = new Handler();
    /**
     * A single event object is reused for every buffering update; setData refills it instead of a
     * new one being allocated each time.
     */
    private Events.ProgressUpdateEvent mProgressUpdateEvent = new Events.ProgressUpdateEvent();
    /**
     * Last buffering value sent. Because it starts at 0, an initial report of 0 is never
     * forwarded.
     */
    private int mBufferingPrevious = 0;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onBufferingUpdate(int buffered) {

        if (sEpisodeHelper != null && mBufferingPrevious != buffered) {

            mBufferingPrevious = buffered;

            tv1.b().f(mProgressUpdateEvent.setData(
                    sEpisodeHelper.getEpisodeId(),
                    buffered,
                    true));
        }
    }

    @Override
    public void onCompletion() {

        Alog.addLogMessage("PlaybackService", "onCompletion: Episode completed player state: " + PlaybackState.playbackStateToString(mPlayerState));

        if (mPlayerState == 2) {

            // A looping episode restarts at 0 and returns early, skipping the completion
            // bookkeeping and the broadcasts at the end of the method.
            if (sEpisodeHelper != null && sEpisodeHelper.isInfiniteLoop()) {
                seekTo(0);
                return;
            }

            // Both flags are declared outside the try, so a failure while reading positions leaves
            // them false. That blocks auto-next below.
            boolean isCloseToTheEnd = false;
            boolean genericPlayer = false;
            try {
                // The episode counts as finished if either the player position or the helper's
                // saved position is within 8000 ms of the duration. Example: duration 3,600,000
                // and position 3,595,000 gives a gap of 5000, so it is finished; position
                // 3,500,000 is not.
                int duration = mMediaPlayer.getDuration();
                isCloseToTheEnd
                        = duration - mMediaPlayer.getCurrentPosition() < 8000
                        || duration - sEpisodeHelper.currentPosition < 8000;

                String message = "Is position close to the end: " + isCloseToTheEnd
                        + ", current position: " + mMediaPlayer.getCurrentPosition()
                        + ", duration: " + mMediaPlayer.getDuration()
                        + ", episode helper current position: " + sEpisodeHelper.currentPosition;

                Alog.addLogMessage("PlaybackService", "onCompletion: " + message);

                String episodeId = sEpisodeHelper.getEpisodeId();
                String episodeTitle = sEpisodeHelper.getEpisodeTitle();
                String seriesId = sEpisodeHelper.getSeriesId();
                genericPlayer = sEpisodeHelper.isGenericPlayerAudio();

                if (isCloseToTheEnd) {
                    //episode could be considered played
                    if (mTrackPlayPosition) {
                        setPlayed(episodeId, episodeTitle, "Episode completed and close the end, duration: " + mMediaPlayer.getDuration() + " current position: " + mMediaPlayer.getCurrentPosition(), seriesId);

                    }
                } else {
                    // remember when a streamed episode completed while offline, so playback can be restored once online
                    mOnCompletedCalledWhileOffline = mIsStreaming && !DeviceAndNetworkUtils.isOnline(this) ? System.currentTimeMillis() : 0;

                    String mesage = "onCompletion called too early. Possible bug." +
                            "\n" + message + "\n" + "isOnline: " + DeviceAndNetworkUtils.isOnline(this) + "\n isStreaming: " + mIsStreaming +
                             "\nIs advanced player: " + mMediaPlayer.isSpeedPlayer() +
                            "\nEpisode info: " + sEpisodeHelper.toString();

                    // Logged as an error with a stack trace because playback ended more than 8
                    // seconds before the duration.
                    Alog.e("PlaybackService", mesage, new Exception(mesage), true);

                }

            } catch (Exception ignored) {
                Alog.addLogMessage("PlaybackService", "onCompletion exception" + ignored.getMessage());
                ignored.printStackTrace();
            }

            // Playback is paused first; state 4 is then published to the notification, remote
            // control and widget.
            pause(true);

            setPlayerState(4);
            updateNotification("onCompletion");
            updateRemote();
            updateWidget(2);

            // Generic player audio never advances automatically, whatever the setting says.
            boolean autoNext = Settings.getInstance(this).isAutoNext() && !genericPlayer;
            boolean sleepAfterCurrent = SleepTimerUtils.isSleepAfterCurrentEpisode(this);

            // Advancing needs all three: auto-next on, the end really reached, and no
            // sleep-after-current timer. An early completion never skips to the next episode.
            if (autoNext && isCloseToTheEnd && !sleepAfterCurrent) {

                int pauseBetweenEpisodes = Settings.getInstance(this).playback().getPauseBetweenEpisodes();

                // The configured pause between episodes, logged as seconds, applies only when
                // PremiumFeatures.playback allows it and the value is positive. Otherwise next is
                // called with 0.
                if (PremiumFeatures.playback(this) && pauseBetweenEpisodes > 0) {

                    Alog.addLogMessage("PlaybackService", "onCompletion: Episode completed and auto next is enabled. Go to next episode in playlist. Delay by " + pauseBetweenEpisodes + " seconds");

                    next(true, pauseBetweenEpisodes);

                } else {

                    Alog.addLogMessage("PlaybackService", "onCompletion: Episode completed and auto next is enabled. Go to next episode in playlist.");

                    next(true, 0);

                }

            } else if (sleepAfterCurrent) {
                // The sleep timer is cancelled even after an early completion, but sleepCalled
                // runs only when the end was reached.
                if (isCloseToTheEnd) {
                    sleepCalled(true);
                }
                SleepTimerUtils.cancelSleepTimer(this);
                Alog.addLogMessage("PlaybackService", "onCompletion: Episode completed. Sleep after current episode.");
            } else {
                Alog.addLogMessage("PlaybackService", "onCompletion: Episode completed. Can not go to next. Auto next enabled: "
                        + " " + autoNext + ", is episode close to the end: " + isCloseToTheEnd);
            }
            // when genericPlayer is true autoNext is implicitly set to false

            if (isCloseToTheEnd && !autoNext) {
                // The episode finished and nothing will follow, so the stored last-preparing
                // episode is flagged to be cleared.
                PrefUtils.setPendingClearLastPreparingEpisodeHelper(this, true);
            }

        } else {
            pause(true);
        }

        // Reached on every path except the looping restart, which returns before this point.
        notifyPlayValueChanged();
        sendPlaybackStateUpdate();

        reportPlayedTime();
        saveLogs();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Alog.addLogMessage("PlaybackService", "onCreate");
        Alog.logBattery(this, "PlaybackService - onCreate");

        // Written false here and set back to true near the end of onDestroy. A false value seen
        // later means the service ended without onDestroy running.
        App.getSharedPreferences(this)
                .edit()
                .putBoolean("PREF_PLAYBACK_CLOSED_CORRECTLY", false)
                .apply();

        tv1.b().k(this);

        mPlaybackNotification = new PlaybackNotification();
        mRemoteControl = new RemoteControl(this);

        createNotificationsRemoteHandler();
        createSaveTimeHandler();
        createUploadHistoryHandler();
        createUpdateProgress();
        mWidgetManager.createHandler();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // notifyForDescendants is true, so changes anywhere under system settings reach the
        // observer, which reports volume changes to mVolumeChangeListener.
        mSettingsContentObserver = new SettingsContentObserver(mAudioManager, new Handler(), mVolumeChangeListener);
        getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, mSettingsContentObserver);

        mAnalyticsTimer = new Timer();
        // Runs the analytics sync every 300,000 ms (5 minutes), first 5 minutes after creation.
        // onDestroy cancels the timer.
        mAnalyticsTimer.schedule(new AnalyticsPeriodicSyncTimerTask(this), 5 * 60 * 1000, 5 * 60 * 1000);

        mWidgetProgressbarHandler = new Handler();

        registerUnmountReceiver();
        registerNoisyAudioStreamReceiver();

        sInstance = this;

        // 1 = remote (casting), 0 = local
        mPlaybackLocation = isCasting() ? 1 : 0;

        // Casting support may be unavailable, so the consumer is registered only when a cast
        // manager exists. onDestroy removes it under the same check.
        if (App.getCastManager(getApplicationContext()) != null) {

            App.getCastManager(getApplicationContext()).p(mAudioCastConsumer);
        }

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Call-state listening starts here and is stopped in onDestroy through
        // stopListeningToCallState.
        listenToCallState();

        mNotificationManager = new NotificationHelper(this);
    }

    @Override
    public void onDestroy() {
        stopPeriodicTasks();
        releaseLocksAndLog("onDestroy()");

        Alog.addLogMessage("PlaybackService", "onDestroy - finishing playback background service");

        App.getSharedPreferences(this)
                .edit()
                .putBoolean("PREF_PLAYBACK_CLOSED_CORRECTLY", true)
                .apply();

        if (mAnalyticsTimer != null) {
            mAnalyticsTimer.cancel();
        }

        AnalyticsUtils.syncAnalyticsToServer(PlaybackService.this.getApplicationContext());
        uploadHistory(true);

        stopListeningToCallState();

        if (mSettingsContentObserver != null) {
            getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        }

        removeCallbacks();

        if (App.getCastManager(getApplicationContext()) != null) {

            App.getCastManager(getApplicationContext()).M(mAudioCastConsumer);
        }

        // The field is nulled after release so later calls see no player instead of a released
        // one.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        abandonAudioFocus();

        unRegisterUnmountReceiver();

        unRegisterNoisyAudioStreamReceiver();

        // Static fields outlive this instance, so they are cleared explicitly; a new service then
        // starts with no episode.
        sEpisodeHelper = null;
        ContinuousPlayGenerator.destroy();
        sInstance = null;

        mIconRemoteControl = null;
        mIconNotification = null;
        mIconWidget = null;
        mRemoteControl = null;

        mPlaybackState = null;

        // Runs after sEpisodeHelper is null, so the widget is refreshed with no current episode.
        updateWidget(3);

        tv1.b().n(this);

        saveLogs();
        reportPlayedTime();
        destroyHandlers();

        Alog.logBattery(this, "PlaybackService - onDestroy");

        super.onDestroy();
    }

    /**
     * Runs on every connectivity change and always rebuilds the playlist. When the timestamp is 0,
     * the difference from now is far above 60,000 ms, so no restore happens; a user pause also
     * blocks it.
     */
    public void onEvent(Events.NetworkStateChangedEvent event) {

        // a streamed episode completed while offline within the last minute: try to resume it
        if (mUserInputState != 1 && System.currentTimeMillis() - mOnCompletedCalledWhileOffline < 1000 * 60) {
            String message = "Trying to restore playback after network connection was established again ";
            Alog.e("PlaybackService", message,
                    new Exception(message), true);

            // Reset before resuming, so a second network event within the same minute does not
            // resume again.
            mOnCompletedCalledWhileOffline = 0;
            PlaybackHelper.getInstance(this).resume();
        }

        Alog.addLogMessage("PlaybackService", "Build playlist: NetworkStateChangedEvent");

        buildPlaylist();
    }

    /**
     * Swaps the source only when the downloaded episode is the loaded one and it is streaming.
     * prepare gets false in the second argument, the slot reload fills with mIsStreaming.
     */
    public void onEventMainThread(Events.EpisodeDownloaded event) {
        if (sEpisodeHelper != null && sEpisodeHelper.getEpisodeId().equals(event.episodeId)) {

            if (mIsStreaming) {
                Alog.addLogMessage("PlaybackService", "Episode downloaded. It is streaming right now so switch from stream to downloaded ");

                sEpisodeHelper.setEpisodeLocalUrl(event.downloadedPath);
                sEpisodeHelper.setStoredLocaly(true);
                mPlayingEpisodeUrl = null;
                prepare(sEpisodeHelper, false);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Alog.addLogMessage("PlaybackService", "Low memory");
        Alog.logUsedMemorySize();
        Alog.saveLogs(this);
    }

    @Override
    public void onPrepared() {
        updateWidget(4);

        // A prepare that succeeds only with the fallback user agent is reported as an error, so
        // the default agent's failure for this episode is recorded.
        if (sEpisodeHelper.userAgent != null && sEpisodeHelper.userAgent.equals(getUserAgentFallback())) {
            String message = "USER-AGENT - failed to play with default user agent: " + getUserAgentDefault()
                    + " but success with fallback user-agent: " + getUserAgentFallback()
                    + " episode: " + sEpisodeHelper.toString();
            Alog.e("PlaybackService", message,
                    new Exception(message), true);
        }

        Alog.addLogMessage("PlaybackService", "Episode prepared. Start at: " + sEpisodeHelper.startAt + " seconds");

        // startAt is in seconds; this millisecond copy is used only for the near-end check.
        long startAt = sEpisodeHelper.startAt * 1000;

        // Fills a missing duration from the player, so later checks and saves have a real value.
        if (sEpisodeHelper.duration == 0 && getDuration() > 0) {
            sEpisodeHelper.duration = getDuration();
        }

        // A negative start is clamped to 0.
        if (sEpisodeHelper.startAt < 0) {
            sEpisodeHelper.startAt = 0;

        } else if (mMediaPlayer != null) {
            // Example: duration 1,800,000 ms and startAt 1790 s gives 1,790,000 > 1,770,000, so
            // playback restarts from 0 unless ignoreIfCloseToEnd is set. That flag applies to one
            // prepare only and is reset below.
            long duration = mMediaPlayer.getDuration();
            // start from the beginning when the saved position is within the last 30 seconds
            if (duration > 0 && startAt > duration - 30000 && !sEpisodeHelper.ignoreIfCloseToEnd) {
                sEpisodeHelper.startAt = 0;
            }
        }

        sEpisodeHelper.ignoreIfCloseToEnd = false;

        // Playing needs both conditions from the field comment: the user did not pause, and audio
        // focus is held.
        if (mUserInputState != 1 && mHaveAudioFocus) {
            setPlayerState(2);
        } else {
            setPlayerState(3);
            Alog.addLogMessage("PlaybackService", "User paused or lost audio focus while preparing episode.");
        }

        Alog.addLogMessage("PlaybackService", "Seek to: " + sEpisodeHelper.startAt * 1000 + " milliseconds");

        // When seekToHandleFinishedEpisode returns false, seekTo sets state 1 and the seek leads
        // to onSeekComplete, which calls play() or pause().
        seekTo(sEpisodeHelper.startAt * 1000);

        tv1.b().f(new Events.AppReviewAction("start_playback"));

        // offer the next promo when a local episode prepared quickly
        mPrepareTime = System.currentTimeMillis() - mPrepareStartedAt;
        // Only local episodes prepared in under 5000 ms post the promo event, 1000 ms later, on a
        // Handler bound to the current thread's looper.
        if (mPrepareTime < 5000 && sEpisodeHelper.isStoredLocaly()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv1.b().f(new Events.DisplayNextPromoIfAppropriate());
                }
            }, 1000);
        }

        notifyPlayValueChanged();
        sendPlaybackStateUpdate();

        // save first-time play info together with the starting position
        if (sEpisodeHelper != null && !sEpisodeHelper.isGenericPlayerAudio() && mMediaPlayer != null) {
            // Skipped for generic player audio. The task gets the player duration, the start in
            // seconds and the streaming flag.
            new SaveFirstTimeTask(this,
                    sEpisodeHelper.getEpisodeId(),
                    sEpisodeHelper.getEpisodeTitle(),
                    mMediaPlayer.getDuration(),
                    sEpisodeHelper.startAt,
                    mIsStreaming,
                    sEpisodeHelper.getSeriesId()).execute();
        }

        // Reset for each episode before the asynchronous task below can change it.
        mTrackPlayPosition = true;

        if (sEpisodeHelper != null && sEpisodeHelper.isZenDen()){
            mTrackPlayPosition = false;
        }

        // Load whether the playing position should be tracked
        new LoadDoNotTrackPlaybackTask(this).execute();

        // seekTo(...) was called before, but it will probably invoke play - if not, we need to update progress here.
        updateProgress(false);

        saveLogs();
    }

    @Override
    public void onSeekComplete() {

        updateWidget(4);

        if (mUserInputState != 1 && mHaveAudioFocus) {
            setPlayerState(2);
            Alog.addLogMessage("PlaybackService", "onSeekComplete - not paused by user - play now");
            play();
            actionSavePosition();
        } else {
            setPlayerState(3);
            Alog.addLogMessage("PlaybackService", "onSeekComplete user paused or lost focus. pause.");
            pause();
            notifyPlayValueChanged();
        }

        updateProgress(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return handleCommand(intent);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        sendVideoSize();
    }

    /**
     * Touches the player only when prepared, but always refreshes the state broadcast,
     * notification, remote and widget. start() is not called again on a player already in state 2
     * and playing; periodic tasks start on every prepared call.
     */
    public void play() {

        Alog.addLogMessage("PlaybackService", "Play: ep.id: " + (sEpisodeHelper != null ? sEpisodeHelper.getEpisodeId() : null));

        if (isPrepared()) {

            Alog.addLogMessage("PlaybackService", "Episode is prepared. Start(play).");
            Alog.logBattery(this, "PlaybackService - play");

            if (mPlayerState == 2 && mMediaPlayer.isPlaying()) {

                Alog.addLogMessage("PlaybackService", "Episode is already playing. Don't call 'mMediaPlayer.start()', playerState: " + PlaybackState.playbackStateToString(mPlayerState) + ", mMediaPlayer.isPlaying(): " + mMediaPlayer.isPlaying());

            } else {
                mMediaPlayer.start();
                setPlayerState(2);
            }

            startPeriodicTasks();
        }

        sendPlaybackStateUpdate();
        updateNotification("play");
        updateRemote();

        updateWidget(1);
    }

    /**
     * Resets the state to 0 and prepares the same episode again with the current streaming flag.
     */
    public void reload() {

        Alog.addLogMessage("PlaybackService", "Reload");

        setPlayerState(0);
        prepare(sEpisodeHelper, mIsStreaming);
    }

    /**
     * Example: position 60,000 ms with a 15,000 ms skip seeks to 45,000. Near the start the target
     * can be negative and is passed on unchanged. The wrapper is sought directly, so mPlayerState
     * is not set to 1 as in seekTo.
     */
    public void rewind() {

        updateWidget(5);

        int position = mMediaPlayer.getCurrentPosition();
        int skipRewindDurationMilliseconds = Settings.getInstance(this).playback().getSkipRewindDurationMilliseconds();

        int rewindTo = position - skipRewindDurationMilliseconds;

        if (!seekToHandleFinishedEpisode(rewindTo)){
            mMediaPlayer.seekTo(rewindTo);
        }

        mPlayedTimeCounter.setInteraction(true, "rewind");

        if (sEpisodeHelper != null && sEpisodeHelper.getSeriesId() != null && sEpisodeHelper.getEpisodeUrl() != null) {

            // Analytics gets whole seconds, negated for a backward skip: 15,000 ms is reported as
            // -15.
            int rewindSeconds = Settings.getInstance(this).playback().getSkipRewindDurationMilliseconds() / 1000;

            PlaybackAnalytics.skipBack(this,
                    sEpisodeHelper.getSeriesId(),
                    sEpisodeHelper.getEpisodeUrl(),
                    -rewindSeconds,
                    mIsStreaming);
        }
    }

    /**
     * Ignored until prepared. seekToHandleFinishedEpisode handles the target first; only if it
     * returns false does the player seek, with state 1 set until the seek completes.
     */
    public void seekTo(int milisecods) {

        if (isPrepared()) {
            Alog.addLogMessage("PlaybackService", "Seek to " + milisecods + " milliseconds");

            if (!seekToHandleFinishedEpisode(milisecods)) {
                setPlayerState(1);
                mMediaPlayer.seekTo(milisecods);
                updateRemote();
            }
        }

    }

    /**
     * Ignored when no player exists; the surface is not kept for a later player.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurfaceTexture(surfaceTexture);
        }
    }

    /**
     * Ends playback and the service. forget decides whether the episode is saved as the last
     * forgotten one and the last-preparing record is cleared.
     */
    public void stop(boolean forget) {

        stopPeriodicTasks();
        releaseLocksAndLog("stop()");

        Alog.addLogMessage("PlaybackService", "Stop");
        Alog.logBattery(this, "PlaybackService - stop");

        // Saved before the player is stopped and released, while the position can still be read.
        saveCurrentTime(forget);

        if (isPrepared() && mMediaPlayer != null) {
            mMediaPlayer.stop();
        }

        removeCallbacks();

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        setPlayerState(0);

        if (forget) {
            // Must run before sEpisodeHelper is nulled below, since it serialises the current
            // episode.
            PrefUtils.setLastForgottenEpisodeHelper(this, EpisodeHelper.toJson(sEpisodeHelper));
            PrefUtils.setLastPreparingEpisodeHelper(this, null, null);
        }

        sEpisodeHelper = null;

        sendPlaybackStateUpdate();
        notifyPlayValueChanged();

        abandonAudioFocus();

        // Pending delayed runs are dropped, so a stop-foreground or paused-notification update
        // cannot fire after the service stops.
        mPauseHandler.removeCallbacks(mStopForeground);
        mPauseHandler.removeCallbacks(mUpdatePausedNotification);

        mInForeground = false;
        releaseLocksAndLog("stop()-final");

        mForegroundNotificationPlayback = null;

        if (Features.debug()) Alog.addLogMessage("PlaybackService", "notification_foreground: stop: stopForeground(true)");
        // true removes the foreground notification along with the foreground status.
        stopForeground(true);
        isForegroundWithNotification = false;

        mNotificationManager.show(123, null);

        // Called last, after every resource above is released.
        stopSelf();
    }

    public void onEventMainThread(Events.PlayLaterMigrated event) {
        Alog.addLogMessage("PlaybackService", "Build playlist: Play Later migrated");
        buildPlaylist();
    }

    public void onEvent(Events.BuildPlaylistEvent event) {
        Alog.addLogMessage("PlaybackService", "Build playlist: Build playlist requested by event because data were updated(channels synced or more episodes in series detail loaded): " + event.source);
        buildPlaylist();
    }

    /**
     * Unlike the download handler, this switches to the new file whether or not the episode is
     * streaming.
     */
    public void onEventMainThread(Events.EpisodeCompressed event) {
        if (sEpisodeHelper != null && sEpisodeHelper.getEpisodeId().equals(event.episodeId)) {
            Alog.addLogMessage("PlaybackService", "Episode downloaded. It is streaming right now so switch from stream to downloaded ");

            sEpisodeHelper.setEpisodeLocalUrl(event.downloadedPath);
            sEpisodeHelper.setStoredLocaly(true);
            mPlayingEpisodeUrl = null; // so it doesn't treat it as prepared

            prepare(sEpisodeHelper, false);
        }
    }

    /**
     * Events sent while a reorder is in progress are skipped; the playlist is rebuilt once, when
     * it ends.
     */
    public void onEvent(Events.PlaylistOrderChangedEvent event) {
        if (!event.inProgress) {
            Alog.addLogMessage("PlaybackService", "Build playlist: Playlist order changed");
            buildPlaylist();
        }
    }

    /**
     * Reloads the tracking setting asynchronously; a null event is ignored.
     */
    public void onEvent(Events.TrackPlayPositionSettingChanged event) {
        if (event != null){
            new LoadDoNotTrackPlaybackTask(this).execute();
        }
    }

}
