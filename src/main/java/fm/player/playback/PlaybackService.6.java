/*
 * Runs episode playback as an Android service, for both local and cast playback, and mirrors its
 * state to the notification, the remote control, the widget and event listeners. State changes go
 * through setPlayerState and setUserInputState into mPlayerState and mUserInputState, which
 * sendPlaybackStateUpdate, updateNotification and updateRemote then read and publish. Notification
 * and remote updates are posted to a handler thread they share, while progress and history uploads
 * use their own handlers. If a thread is dead or a post fails, each post path calls a create
 * method and posts again. startPeriodicTasks and stopPeriodicTasks start and cancel the repeating
 * work, and foreground status and locks follow whether the notification shows active playback.
 */
package fm.player.playback;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import com.google.android.gms.cast.MediaStatus;

import fm.player.App;
import fm.player.R;
import fm.player.config.Features;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.UiState;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.ShakeDetector;
import fm.player.widget.WidgetManager;
import unnamed.TextFormatUtil;
import unnamed.rc4;
import unnamed.tv1;

/**
 * The media player wrapper and the shake detector both report back into this one object, so their
 * callbacks share the same playback fields.
 */
public class PlaybackService extends Service implements
        MediaPlayerWrapperListener, ShakeDetector.Listener {

    private static final String PLAYBACK_SERVICE_TAG = "PlaybackService";

    private WidgetManager mWidgetManager = new WidgetManager();

    /**
     * Read by sendPlaybackStateUpdate: while streaming, any speed-control setting other than 0
     * marks speed control as disabled.
     */
    private boolean mIsStreaming = false;

    // Episode that is currently being played
    private static EpisodeHelper sEpisodeHelper;

    /**
     * Set by showContinuousPlayStreamWarning to hold the episode that waits behind the stream
     * warning.
     */
    private static EpisodeHelper sNextEpisodeHelper;

    /**
     * updateNotificationOnThread returns without doing anything while this is null.
     */
    private static PlaybackService sInstance;

    private UnmountReceiver mUnmountReceiver = null;
    /**
     * Becomes true only after startForeground succeeds, and locks are acquired only while it is
     * true and playback is active.
     */
    private boolean mInForeground;
    private boolean isForegroundWithNotification;
    public static final int NOTIFICATION_ID_PLAYBACK = 123;

    /**
     * Starts at 0, and updateCastingStatus also sets 0 for cast idle reasons it does not map.
     * Every change is also written to shared preferences.
     */
    private int mPlayerState = 0;

    /**
     * A value of 1 keeps a preparing player from counting as playing and keeps the service from
     * entering the foreground.
     */
    private int mUserInputState;

    /**
     * A one-shot flag: sendPlaybackStateUpdate sends it once and then clears it.
     */
    private boolean mPrepareAfterUserAction;

    private String mPrepareAfterUserActionSourceView;

    // Used for periodically saving the playback position
    private Handler mSaveCurrentTimeHandler = new Handler();

    private HeadsetConnectionReceiver mHeadsetConnectionReceiver;

    private boolean mSleepAfterCurrentEpisode = false;

    private Handler mUploadPlayHistoryHandler = new Handler();
    private Looper mUploadHistoryLooper;
    private HandlerThread mUploadHistoryThread;

    private Handler mWidgetProgressbarHandler;

    private TelephonyManager mTelephonyManager;
    private PhoneStateListener phoneStateListener;
    private TelephonyCallback telephonyCallStateListener;

    private int mCurrentProgress;
    private int mCurrentTimeMinutes;
    private int mTotalTimeMinutes;
    private int mRemainingTimeMinutes;
    private int mRemainingTimeSpeedAdjustedMinutes;

    private Notification mForegroundNotificationPlayback;

    private Bitmap mIconNotification;

    private Handler mPauseHandler = new Handler();

    private MediaPlayerWrapper mMediaPlayer;

    private RemoteControl mRemoteControl;

    private PlaybackNotification mPlaybackNotification;

    private rc4 mNotificationManager;

    /**
     * Created lazily by sendPlaybackStateUpdate and reused, so each update refills the same object
     * through setData.
     */
    PlaybackState mPlaybackState;

    private Handler mUpdateProgressHandler = new Handler();
    private Handler mUpdateNotificationHandler = new Handler();
    /**
     * updateNotification, updateRemote and updateProgress check this looper's thread and
     * mUpdateNotificationThread's id before trusting a post.
     */
    private Looper mUpdateNotificationLooper;
    private HandlerThread mUpdateNotificationThread;
    private long mPrepareTime;

    /**
     * -1 means no remote update has been sent yet, so the first PREPARING state on API 30+ always
     * triggers the extra STATE_PLAYING update.
     */
    private int mLastRemoteControlUpdatePlaybackState = -1;

    private Handler mShakeToExtendListenerHandler = new Handler();

    /**
     * A plain static write with no lock. Background readers therefore re-check sEpisodeHelper for
     * null, or catch NullPointerException, after every step that takes time.
     */
    public static void setEpisodeHelper(EpisodeHelper episodeHelper) {
        sEpisodeHelper = episodeHelper;
    }

    public class UnmountReceiver extends BroadcastReceiver
    {
        private UnmountReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Pauses only when storage is unmounted while a prepared episode plays locally. It
            // still returns quietly if the player has already been released.
            if ("android.intent.action.MEDIA_UNMOUNTED".equals(intent.getAction()) && (PlaybackService.isPrepared()) && (PlaybackService.sEpisodeHelper != null) && (mIsPlayingLocal)) {
                if (mMediaPlayer == null) {
                    return;
                }
                Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "ACTION_MEDIA_UNMOUNTED: pause()");
                App.getApp().showToast(getContext().getResources().getString(R.string.alert_storage_unavailable));
                pause();
            }
        }
    }

    /**
     * Clearing the field after unregistering makes a second call do nothing, so stopping twice
     * does not unregister the same receiver twice.
     */
    private void unRegisterUnmountReceiver()
    {
        if (mUnmountReceiver != null)
        {
            unregisterReceiver(mUnmountReceiver);
            mUnmountReceiver = null;
        }
    }

    private void sendPlaybackStateUpdate(String where) {
        if (mPlaybackState == null) {
            mPlaybackState = new PlaybackState();
        }
        // Speed counts as available only with a player reporting a positive speed. Without a
        // player, the speed sent is 0.
        boolean pitchAvailable = mMediaPlayer != null && mMediaPlayer.getSpeed() > 0;
        float pitch = mMediaPlayer != null ? mMediaPlayer.getSpeed() : 0;
        // Setting 2 always disables speed control. While streaming, any setting other than 0 also
        // disables it. Example: setting 1 while streaming gives true, setting 1 while playing
        // locally gives false, and setting 0 always gives false.
        boolean disabledInSettings = Settings.getInstance(this).playback().getSpeedControlEnabled() == 2 ||
                mIsStreaming && Settings.getInstance(this).playback().getSpeedControlEnabled() != 0;

        tv1.b().f(new Events.PlaybackStateEvent(mPlaybackState.setData(sEpisodeHelper, mUserInputState, mPlayerState, pitchAvailable, pitch, disabledInSettings), mPrepareTime, mPrepareAfterUserAction, mPrepareAfterUserActionSourceView, where));
        // Cleared right after sending, so only the first update after a user action reports the
        // flag and its source view.
        mPrepareAfterUserAction = false;
        // Also refreshes progress, although updateProgress returns at once unless playback is
        // active.
        updateProgress(false);

        Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "SpeedPlayer speedAvailable: " + pitchAvailable + " mediaplayer speed: " + (mMediaPlayer == null ? "mediaplayer is null " : mMediaPlayer.getSpeed()) + " speed disabled in settings: " + disabledInSettings);
        Alog.saveLogs(this);
    }

    private void sendVideoSize() {
        // Both the episode and the player are needed, since the event carries the episode id, the
        // video flag and the player's width and height.
        if (sEpisodeHelper != null && mMediaPlayer != null) {
            tv1.b().f(
                    new Events.VideoSizeChangedEvent(sEpisodeHelper.getEpisodeId(),
                            sEpisodeHelper.isVideo(getContext()),
                            mMediaPlayer.getVideoWidth(),
                            mMediaPlayer.getVideoHeight()));
        }
    }

    private void setPlayed(String episodeId, String episodeTitle, String reason, String listenedFrom) {
        // Logs the reason before marking the episode played, and the log is saved right away so
        // the entry exists even if marking fails.
        TextFormatUtil.logWithReason(TextFormatUtil.concat("Mark episode as played. Episode id: ",
                episodeId, " title: " , episodeTitle, " reason: "), reason, PLAYBACK_SERVICE_TAG);
        saveLogs();
        EpisodeUtils.markPlayed(this, episodeId, true, listenedFrom);
    }

    private void setPlayerState(int state) {
        // Reaching the playing state clears the auto-next-on-error variables, so errors from
        // earlier attempts do not carry over to a playback that works.
        if (state == PlaybackState.PLAYER_STATE_PLAYING) {
            clearAutoNextOnErrorVariables(true, "setPlayerState: PLAYER_STATE_PLAYING");
        }
        if (Features.debug()) {
            Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "notification_foreground: setPlayerState: " + PlaybackState.playbackStateToString(state));
        }
        mPlayerState = state;
        // apply() writes asynchronously, so the state is in memory at once but the persisted value
        // may lag a little behind.
        App.getSharedPreferences(this).edit().putInt("PREF_PLAYER_LAST_PLAYER_STATE", state).apply();
    }

    private void setUserInputState(int state) {
        if (Features.debug()) {
            Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "notification_foreground: setUserInputState: " + PlaybackState.userInputStateToString(state));
        }
        mUserInputState = state;
    }

    private void showContinuousPlayStreamWarning(EpisodeHelper episodeHelper) {
        // The episode is stored before the warning appears, so it is still known after the user
        // answers. The warning shows in the app when the UI is visible and as a notification
        // otherwise.
        sNextEpisodeHelper = episodeHelper;
        if (UiState.isUiVisible()) {
            tv1.b().f(new Events.ShowContinuousPlayStreamWarning());
        } else {
            NotificationsUtils.postContinuousPlayWarningNotification(this);
        }
    }

    /**
     * Called when the sleep timer is triggered
     *
     * @param activateSleep whether to sleep after the current episode
     */
    private void sleepCalled(boolean activateSleep) {
        mSleepAfterCurrentEpisode = activateSleep;
        Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "sleepCalled now ");
        // Tells the user, signals SleepTimerChanged, and then opens the shake-to-extend window.
        App.getApp().showToast(this.getContext().getResources().getString(R.string.fullscreen_player_sleeptimer_toast_message));
        tv1.b().f(new Events.SleepTimerChanged());
        startShakeToExtendListener();
    }

    private void startPeriodicTasks() {
        Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "[BATTERY] Starting periodic tasks (play/resume)");
        // Only does anything while playing. uploadHistory(false) schedules the next upload 60
        // seconds ahead, and updateProgress(false) posts a progress update at once.
        if (isPlaying()) {
            saveCurrentTime(false, false);
            uploadHistory(false);
            updateProgress(false);
        }
    }

    private void startShakeToExtendListener() {
        mShakeToExtendListenerHandler.removeCallbacksAndMessages(null);
        enableShakeListener();
        // The shake listener is disabled after 2 * 60 * 1000 = 120000 ms, so shaking can extend
        // the sleep timer only during those two minutes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                disableShakeListener();
            }
        }, 2 * 60 * 1000);
    }

    /**
     * Stop listening to phone call state
     */
    private void stopListeningToCallState() {
        if (mTelephonyManager != null) {
            // On API 31 (S) and later, call state uses TelephonyCallback, and before that it uses
            // PhoneStateListener with LISTEN_NONE. Each branch checks for null because only the
            // one that fits the API level was registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (telephonyCallStateListener != null) {
                    mTelephonyManager.unregisterTelephonyCallback(telephonyCallStateListener);
                }
            } else {
                if (phoneStateListener != null) {
                    mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
        }
    }

    private void stopPeriodicTasks() {
        Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "[BATTERY] Stopping periodic tasks (pause or stop)");
        // Removing the pending runnables breaks their repeat loops. The widget handler is cleared
        // entirely, so mWidgetProgressbarHandler must already exist when this runs.
        mSaveCurrentTimeHandler.removeCallbacks(saveCurrentTime);
        mUploadPlayHistoryHandler.removeCallbacks(uploadHistoryRunnable);
        mUpdateProgressHandler.removeCallbacks(mUpdateProgressTask);
        mWidgetProgressbarHandler.removeCallbacksAndMessages(null);
    }

    private void unRegisterNoisyAudioStreamReceiver() {
        if (mHeadsetConnectionReceiver != null) {
            unregisterReceiver(mHeadsetConnectionReceiver);
            mHeadsetConnectionReceiver = null;
        }
    }

    private void updateCastingStatus() {
        // Turns cast player states into PlaybackState values. When idle, FINISHED completes the
        // episode, INTERRUPTED is treated as preparing, and any other reason resets the state to
        // 0. Whatever the state, the method then publishes it, the notification, the remote
        // control and the play value.
        switch (App.getCastManager(getApplicationContext()).playerState) {
            case MediaStatus.PLAYER_STATE_IDLE:
                Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Cast onRemoteMediaPlayerStatusUpdated PLAYER_STATE_IDLE");
                switch (App.getCastManager(getApplicationContext()).idleReason) {
                    case MediaStatus.IDLE_REASON_FINISHED:
                        onCompletion();
                        break;
                    case MediaStatus.IDLE_REASON_INTERRUPTED:
                        setPlayerState(PlaybackState.PLAYER_STATE_PREPARING);
                        break;
                    default:
                        setPlayerState(0);
                        break;
                }
                Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Cast onRemoteMediaPlayerStatusUpdated PLAYER_STATE_IDLE reason " + App.getCastManager(getApplicationContext()).idleReason);
                break;
            case MediaStatus.PLAYER_STATE_PLAYING:
                setPlayerState(PlaybackState.PLAYER_STATE_PLAYING);
                // Entering the playing state on the cast device also saves the position.
                actionSavePosition();
                Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Cast onRemoteMediaPlayerStatusUpdated PLAYER_STATE_PLAYING");
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                setPlayerState(PlaybackState.PLAYER_STATE_PAUSED);
                Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Cast onRemoteMediaPlayerStatusUpdated PLAYER_STATE_PAUSED");
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                setPlayerState(PlaybackState.PLAYER_STATE_PREPARING);
                Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Cast onRemoteMediaPlayerStatusUpdated PLAYER_STATE_PREPARING");
                break;
            default:
                break;
        }

        sendPlaybackStateUpdate();
        updateNotification("updateCastingStatus");
        updateRemote();
        notifyPlayValueChanged();
    }

    private void updateHistory(final String episodeId, final long time, final int reason, final boolean flush) {
        PlaybackService service = this;
        // Moves the history write off the calling thread onto the disk IO executor. The arguments
        // are passed to updateHistoryInBackground in its own order: service, id, flush, reason,
        // time.
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> updateHistoryInBackground(service, episodeId, flush, reason, time));
    }

    private void updateNotification(String caller) {
        // The health values are read before posting. HandlerThread reports an id of -1 when its
        // thread is not running. If the thread is dead, the id is -1 or the post is rejected, the
        // handler is rebuilt and the update is posted once more.
        boolean threadIsAlive = mUpdateNotificationLooper.getThread().isAlive();
        int threadId = mUpdateNotificationThread.getThreadId();
        boolean posted = mUpdateNotificationHandler.post(new Runnable() {
            @Override
            public void run() {
                updateNotificationOnThread(caller);
            }
        });
        if (!threadIsAlive || threadId == -1 || !posted) {
            Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update notification handler is death! info: threadIsAlive: " + threadIsAlive + " threadId: " + threadId + " posted: " + posted);
            Alog.saveLogs(this);

            createNotificationsRemoteHandler();
            mUpdateNotificationHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateNotificationOnThread(caller);
                }
            });
        }
    }

    private void updateNotificationOnThread(String caller) {
        // Runs on the notification thread. Without an instance or a current episode id there is
        // nothing to show.
        if (sInstance == null || sEpisodeHelper == null || sEpisodeHelper.getEpisodeId() == null) {
            Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update notification - sInstance is null or episode helper is null or episode id is null");
            return;
        }

        Alog.threadInfo(PLAYBACK_SERVICE_TAG, "update notification performance", Thread.currentThread());
        initImage();
        // Checked again because initImage takes time and another thread may clear the static
        // helper in the meantime.
        if (sEpisodeHelper == null) {
            return;
        }
        try {
            Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update notification for episode id: " + sEpisodeHelper.getEpisodeId() + " episode title: " + sEpisodeHelper.getEpisodeTitle());
        } catch (NullPointerException e) {
            // episode helper was cleared meanwhile
            return;
        }

        // && binds tighter than ||, so the result is playing, or preparing with mUserInputState
        // not equal to 1. Example: PREPARING with mUserInputState 1 gives false.
        boolean isPlaying = mPlayerState == PlaybackState.PLAYER_STATE_PLAYING || mPlayerState == PlaybackState.PLAYER_STATE_PREPARING && mUserInputState != 1;

        initProgressFromEpisodeHelperIfNeeded();

        // total time, or remaining time (optionally speed adjusted)
        int timeDisplayType = Settings.getInstance(getContext()).display().getPlayerDisplayTime();
        int notificationTotalTime;
        boolean isRemaining;
        // Display type 0 shows the total minutes. Type 1 shows the remaining minutes, and any
        // other value shows the remaining minutes adjusted for speed. Every non-zero type sets
        // isRemaining.
        if (timeDisplayType != 0) {
            notificationTotalTime = timeDisplayType != 1 ? mRemainingTimeSpeedAdjustedMinutes : mRemainingTimeMinutes;
            isRemaining = true;
        } else {
            notificationTotalTime = mTotalTimeMinutes;
            isRemaining = false;
        }

        if (sEpisodeHelper != null) {
            // sEpisodeHelper may have been cleared by another thread in the meantime
            Notification notification = null;
            try {
                notification = mPlaybackNotification.getNotification(
                        this,
                        sEpisodeHelper,
                        isPlaying,
                        isCasting(),
                        sEpisodeHelper.getEpisodeId(),
                        sEpisodeHelper.getEpisodeTitle(),
                        sEpisodeHelper.getSeriesId(),
                        mIconNotification,
                        sEpisodeHelper.getArtist(),
                        mCurrentProgress,
                        mCurrentTimeMinutes,
                        notificationTotalTime,
                        isRemaining,
                        Settings.getInstance(this).notifications().isNotificationShowMarkAsPlayed()
                );
            } catch (NullPointerException e) {
                Alog.addLogMessageError(PLAYBACK_SERVICE_TAG, "updateNotification: ERROR: " + e.getMessage());
                return;
            }
            // Stored even when null, so a failed build does not leave an older notification in
            // this field.
            mForegroundNotificationPlayback = notification;
            if (notification == null) {
                Alog.addLogMessageError(PLAYBACK_SERVICE_TAG, "Notification is null");
                return;
            }
            // While playing, pending stop-foreground and paused-notification callbacks are
            // cancelled, so an earlier pause cannot later drop foreground status.
            if (isPlaying) {
                mPauseHandler.removeCallbacks(mStopForeground);
                mPauseHandler.removeCallbacks(mUpdatePausedNotification);
            }

            if (sEpisodeHelper != null) {
                // The foreground is entered only when the service is not yet in it, playback is
                // active and the user input state is not 1. If startForeground is refused, locks
                // are released and the method returns before acquiring any.
                if (!mInForeground && isPlaying && mUserInputState != 1) {
                    Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update notification Set foreground priority for playback service and display playback controls notification");
                    if (Features.debug()) {
                        Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "notification_foreground: updateNotificationOnThread: isPlaying: " + "startForegorund: mPlayerState: " +
                                PlaybackState.playbackStateToString(mPlayerState) + ", mUserInputState: " + PlaybackState.userInputStateToString(mUserInputState));
                    }
                    if (mInForeground) {
                        try {
                            mNotificationManager.c(null, NOTIFICATION_ID_PLAYBACK, notification);
                        }
                        catch (RuntimeException e) {
                            Alog.addLogMessageError(PLAYBACK_SERVICE_TAG, "Update playback notification. ERROR: " + e.getMessage());
                        }
                    }
                    else {
                        try {
                            startForeground(NOTIFICATION_ID_PLAYBACK, notification);
                            mInForeground = true;
                            isForegroundWithNotification = true;
                        } catch (ForegroundServiceStartNotAllowedException e) {
                            Alog.addLogMessageError(PLAYBACK_SERVICE_TAG, "Update playback notification - startForeground ERROR: " + e.getMessage());
                            releaseLocks();
                            return;
                        }
                    }
                }
                else {
                    // Reached when the service is already in the foreground or playback is not
                    // active. The notification is passed to mNotificationManager.c under
                    // NOTIFICATION_ID_PLAYBACK, and failures are logged, not thrown.
                    Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update notification. In foreground already. NotificationManager.notify mInForeground: " + mInForeground);
                    try {
                        mNotificationManager.c(null, NOTIFICATION_ID_PLAYBACK, notification);
                    }
                    catch (RuntimeException e) {
                        Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update playback notification. ERROR: " + e.getMessage());
                        Alog.e(PLAYBACK_SERVICE_TAG, "Update playback notification", e, true);
                    }
                }

                // Locks are held only while the service is in the foreground and playing, and
                // every other outcome releases them.
                if (sEpisodeHelper != null) {
                    if (mInForeground && isPlaying) {
                        acquireLocks();
                    }
                    else {
                        releaseLocks();
                    }
                }
            }
        }

    }

    /**
     * Does nothing unless playing. The delayed mode removes any pending task before posting one
     * second ahead, so repeated calls collapse into a single update. Its check of a dead thread
     * and its recovery work the same way as in updateNotification.
     */
    private void updateProgress(boolean delayNotification) {
        if (!isPlaying()) {
            return;
        }
        boolean threadIsAlive = mUpdateNotificationLooper.getThread().isAlive();
        int threadId = mUpdateNotificationThread.getThreadId();
        boolean posted;
        if (delayNotification) {
            mUpdateProgressHandler.removeCallbacks(mUpdateProgressTask);
            posted = mUpdateProgressHandler.postDelayed(mUpdateProgressTask, 1000L);
        }
        else {
            posted = mUpdateProgressHandler.post(mUpdateProgressTask);
        }
        if (!threadIsAlive || threadId == -1 || !posted) {
            Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update progress handler is death! info: threadIsAlive: " + threadIsAlive + " threadId: " + threadId + " posted: " + posted);
            Alog.saveLogs(this);

            createUpdateProgress();
            if (delayNotification) {
                mUpdateProgressHandler.removeCallbacks(mUpdateProgressTask);
                mUpdateProgressHandler.postDelayed(mUpdateProgressTask, 1000L);
            }
            else {
                mUpdateProgressHandler.post(mUpdateProgressTask);
            }
        }
    }

    /**
     * Posts the remote-control refresh onto the notification thread, using the same check of a
     * dead thread and the same repost as updateNotification.
     */
    private void updateRemote() {
        boolean threadIsAlive = mUpdateNotificationLooper.getThread().isAlive();
        int threadId = mUpdateNotificationThread.getThreadId();
        boolean posted = mUpdateNotificationHandler.post(new Runnable() {
            @Override
            public void run() {
                updateRemoteOnThread();
            }
        });
        if (!threadIsAlive || threadId == -1 || !posted) {
            Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update remote handler is death! info: threadIsAlive: " + threadIsAlive + " threadId: " + threadId + " posted: " + posted);
            Alog.saveLogs(this);
            createNotificationsRemoteHandler();
            mUpdateNotificationHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateRemoteOnThread();
                }
            });
        }
    }

    private void updateRemoteOnThread() {
        Alog.threadInfo(PLAYBACK_SERVICE_TAG, "Update remote performance ", Thread.currentThread());

        if (mRemoteControl != null) {
            // The lock-screen art setting is read again on every update, so a change in settings
            // takes effect without a restart.
            mRemoteControl.setShowLockscreenArt(Settings.getInstance(this).display().isShowLockcreenArt());
        }
        initImage();
        try {
            if (mRemoteControl != null) {
                // On API 30 (R) and later, entering PREPARING first sends STATE_PLAYING and then
                // the real state. Example: last sent PAUSED, now PREPARING, gives two updates. A
                // later update while still PREPARING sends only one, because
                // mLastRemoteControlUpdatePlaybackState already holds PREPARING.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    int prevPlaybackState = mPlayerState;
                    // on API 30+, a newly preparing player first reports the playing state
                    if (PlaybackState.PLAYER_STATE_PREPARING == prevPlaybackState
                            && prevPlaybackState != mLastRemoteControlUpdatePlaybackState) {
                        mRemoteControl.updateRemote(mMediaPlayer, sEpisodeHelper, PlaybackStateCompat.STATE_PLAYING);
                    }
                }
                mLastRemoteControlUpdatePlaybackState = mPlayerState;
                mRemoteControl.updateRemote(mMediaPlayer, sEpisodeHelper, mLastRemoteControlUpdatePlaybackState);
            }
        }
        catch (Exception e) {
            Alog.e(PLAYBACK_SERVICE_TAG, "updateRemote failed", e, true);
        }
    }

    private void updateWidget(int progress) {
        mWidgetManager.updateWidget(this, progress);
    }

    private void uploadHistory(boolean forceSend) {
        // Runs only while playing and when PremiumFeatures.plays allows it. Pending uploads are
        // removed first, so at most one is ever queued.
        if (!isPlaying() || !PremiumFeatures.plays(getApplicationContext()))
            return;
        boolean threadIsAlive = mUploadHistoryLooper.getThread().isAlive();
        int threadId = mUploadHistoryThread.getThreadId();
        mUploadPlayHistoryHandler.removeCallbacks(uploadHistoryRunnable);
        // A forced send posts at once and skips the health check. Otherwise the next upload is
        // queued 60000 ms ahead, and only while the player is prepared and playing or casting.
        if (forceSend) {
            mUploadPlayHistoryHandler.post(uploadHistoryRunnable);
        }
        else {
            // A local copy, so the null check and the isPlaying call act on the same player even
            // if the field changes on another thread.
            MediaPlayerWrapper mediaPlayer = mMediaPlayer;
            if (isPrepared() && mediaPlayer != null && (mediaPlayer.isPlaying() || isCasting())) {
                boolean posted = mUploadPlayHistoryHandler.postDelayed(uploadHistoryRunnable, 1000 * 60);
                if (!threadIsAlive || threadId == -1 || !posted) {
                    Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Upload history handler is death! info: threadIsAlive: " + threadIsAlive + " threadId: " + threadId + " posted: " + posted);
                    Alog.saveLogs(this);
                    createUploadHistoryHandler();
                    mUploadPlayHistoryHandler.postDelayed(uploadHistoryRunnable, 1000 * 60);
                }
            }
        }
    }

    // Uploads the play history and schedules the next upload
    Runnable uploadHistoryRunnable = new Runnable() {
        @Override
        public void run() {
            Alog.logBattery(getContext(), "Upload history runnable");
            uploadHistory();
            if (PlaybackService.hasInstance()) {
                uploadHistory(false);
            }
        }
    };
}
