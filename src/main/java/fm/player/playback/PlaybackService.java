/*
 * Runs audio playback as an Android service: it reacts to player callbacks, audio focus changes,
 * storage unmount and shake events, and keeps the notification, remote control, widget and
 * progress subscribers in step with the player. State lives in instance fields and in the static
 * episode helpers. Periodic work is chained through Handlers whose runnables post themselves again
 * while playback goes on. The progress task posts a ProgressUpdateEvent on every tick but
 * refreshes the notification only when the shown minutes or the percentage change. The save task
 * credits played time per episode and stores the position. After a pause, mStopForeground runs
 * after a delay and leaves the foreground only if playback is still paused and focus was not
 * regained.
 */
package fm.player.playback;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import fm.player.App;
import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.config.Features;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.ProgressUtils;
import fm.player.utils.SettingsContentObserver;
import fm.player.utils.ShakeDetector;
import fm.player.widget.WidgetManager;
import java.util.Timer;
import unnamed.EventBus;
import unnamed.LogUtils;
import unnamed.NotificationHelper;

public class PlaybackService extends Service implements MediaPlayerWrapperListener, ShakeDetector.Listener {

    private static final String TAG = "PlaybackService";

    //Notifications
    private final static int NOTIFICATION_ID = 123;

    /**
     * Period of the position-save loop in milliseconds. saveCurrentTime divides it by 1000, so
     * each tick credits 5 seconds of play to the played-time counter whatever the real time
     * between ticks.
     */
    private static final int SAVE_TIME_INTERVAL = 5 * 1000;
    private static final int UPLOAD_HISTORY_INTERVAL = 60 * 1000;
    private static final int MARK_PLAYED_CLOSE_TO_END_MILLISECONDS = 8 * 1000;

    public static final int CLOSE_TO_END_MILLISECONDS = 30 * 1000;
    public static final String ARG_FORCE_START_FOREGROUND = "ARG_FORCE_START_FOREGROUND";

    // milliseconds
    private static final int UI_UPDATE_TIME_MILLISECONDS = 1000;
    /**
     * The no-argument Handler constructor binds each handler to the Looper of the thread that
     * builds the service, which for an Android Service is the main thread.
     */
    private Handler mUpdateProgressHandler = new Handler();
    private Handler mUpdateNotificationHandler = new Handler();
    /**
     * One event object is reused for every progress post, and setData overwrites it on each tick,
     * so a subscriber that keeps a reference sees later values.
     */
    private Events.ProgressUpdateEvent mProgressUpdateEvent = new Events.ProgressUpdateEvent();

    /**
     * Static, so code without a service reference can reach the loaded episode; every periodic
     * task below checks it for null before use.
     */
    private static EpisodeHelper sEpisodeHelper;
    private static PlaybackService sInstance;
    private static EpisodeHelper sNextEpisodeHelper;

    private int mCastReconnectCounter = 0;

    /**
     * Progress of the play position in percent
     */
    private int mCurrentProgress;

    /**
     * Value of a duration of loaded episode in minutes
     */
    private int mTotalTimeMinutes;

    /**
     * Progress of remaining time in minutes
     */
    private int mRemainingTimeMinutes;

    /**
     * Remaining minutes scaled by playback speed. Each tick compares it with the newly computed
     * value to decide whether the notification needs a refresh.
     */
    private int mRemainingTimeSpeedAdjustedMinutes;

    /**
     * Progress of currently played position in minutes
     */
    private int mCurrentTimeMinutes;


    private UnmountReceiver mUnmountReceiver;
    /**
     * Pauses playback when storage is unmounted, showing alert_storage_unavailable. It acts only
     * when the player is prepared, an episode is loaded, the player exists and mIsPlayingLocal is
     * set, so other playback keeps going.
     */
    public class UnmountReceiver extends BroadcastReceiver {
        private UnmountReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
                if (isPrepared() && sEpisodeHelper != null && mIsPlayingLocal && mMediaPlayer != null) {
                    Alog.addLogMessage(TAG, "ACTION_MEDIA_UNMOUNTED: pause()");
                    App.getApp().showToast(getContext().getResources().getString(R.string.alert_storage_unavailable));
                    pause();
                }
            }
        }
    }

    /**
     * Delay before leaving the foreground after a focus-loss pause: 60 seconds on Android 12 (S)
     * and later, 5 seconds before that.
     */
    private static final int DELAY_STOP_FOREGROUND_MILLISECONDS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 60 * 1000 : 5 * 1000;

    private String mPlayingEpisodeUrl;

    private HandlerThread mUpdateNotificationThread;
    private Looper mUpdateNotificationLooper;
    private Handler mWidgetProgressbarHandler;

    private Notification mForegroundNotificationPlayback;

    private String mPrepareAfterUserActionSourceView;

    private TelephonyManager mTelephonyManager;
    private PhoneStateListener phoneStateListener;
    private TelephonyCallback telephonyCallStateListener;

    private int mBufferingPrevious = 0;

    private Handler mPauseBetweenEpisodesHandler = new Handler();
    private Handler mGetEpisodeBackupUrlHandler = new Handler();
    private Handler mDelayPlayAfterBluetoothTimeoutHandler = new Handler();
    private Handler mPauseHandler = new Handler();
    private Handler mSaveCurrentTimeHandler = new Handler();
    private Handler mUploadPlayHistoryHandler = new Handler();
    private Handler mHeadsetHandler = new Handler();

    private Timer mAnalyticsTimer;
    private AudioManager mAudioManager;
    private ImageView mFakeBigImageView;
    private ImageView mFakeImageView;
    private HeadsetConnectionReceiver mHeadsetConnectionReceiver;
    private boolean mInForeground;
    private MediaPlayerWrapper mMediaPlayer;
    private NotificationHelper mNotificationManager;
    private long mOnCompletedCalledWhileOffline;
    private int mPlaybackLocation;
    private long mPrepareStartedAt;
    private long mPrepareTime;
    private RemoteControl mRemoteControl;
    private SettingsContentObserver mSettingsContentObserver;
    private ShakeDetector mShakeDetector;
    private boolean mSleepAfterCurrentEpisode;

    /**
     * Numeric playback state, readable through PlaybackState.playbackStateToString; the focus-gain
     * handler resumes only when it equals 3.
     */
    private int mPlayerState = 0;
    private boolean mIsStreaming = false;
    private boolean mIsPlayingLocal = false;
    /**
     * Cleared on any focus loss and set again only when the delayed gain runnable runs;
     * mStopForeground leaves the foreground only while it is false.
     */
    private boolean mHaveAudioFocus = false;
    private LockManager mLockManager = new LockManager("Playback");
    private WidgetManager mWidgetManager = new WidgetManager();
    private PlayedTimeCounter mPlayedTimeCounter = new PlayedTimeCounter();
    private boolean mTrackPlayPosition = true;

    PlaybackState mPlaybackState;
    private PlaybackNotification mPlaybackNotification;
    private boolean mPausedOnCall;

    private static int TIMEOUT_DELAYED_PLAY_AFTER_BLUETOOTH = 5000;

    private boolean mPrepareAfterUserAction;

    private int mLastRemoteControlUpdatePlaybackState = -1;
    /**
     * The focus-gain handler refuses to resume while this equals 1.
     */
    private int mUserInputState;
    private boolean isForegroundWithNotification;

    /**
     * Uploads play history, then calls the one-argument overload with false only while a service
     * instance exists.
     */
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

    /**
     * Each run credits the last period to mPlayedTimeCounter, stores the position, then schedules
     * itself again. For episodes the chain ends once the player is neither playing nor casting.
     */
    Runnable saveCurrentTime = new Runnable() {
        @Override
        public void run() {
            Alog.threadInfo(TAG, "save position performance", Thread.currentThread());
            Alog.addLogMessage(TAG, "Save play position called");

            saveLogs();

            // Read once into a local, so all checks and calls below act on the same player object.
            MediaPlayerWrapper ms = mMediaPlayer;

            // if we are playing, add the previous period played
            if (isPrepared() && ms != null && (ms.isPlaying() || isCasting())) {
                String episodeId;
                String seriesId;
                String episodeTitle;
                String episodeUrl;
                // Generic player audio is counted under the id, title and series "generic", so its
                // time is recorded without tying it to an episode. With no episode loaded the
                // values are "none" and the URL is empty.
                if (sEpisodeHelper != null) {
                    episodeId = sEpisodeHelper.isGenericPlayerAudio() ? "generic" : sEpisodeHelper.getEpisodeId();
                    episodeTitle = sEpisodeHelper.isGenericPlayerAudio() ? "generic" : sEpisodeHelper.getEpisodeTitle();
                    seriesId = sEpisodeHelper.isGenericPlayerAudio() ? "generic" : sEpisodeHelper.getSeriesId();
                    episodeUrl = sEpisodeHelper.getEpisodeUrl();
                } else {
                    episodeId = "none";
                    seriesId = "none";
                    episodeTitle = "none";
                    episodeUrl = "";
                }
                // the counter holds another episode: report its played time first
                if (!episodeId.equals(mPlayedTimeCounter.getEpisodeId())) {
                    reportPlayedTime();
                }

                // Example: at speed 1.5, add receives 5 played seconds together with 1.5, the
                // player's duration and its current position.
                float playSpeed = ms.getSpeed();
                mPlayedTimeCounter.add(getApplicationContext(),
                        SAVE_TIME_INTERVAL / 1000,
                        playSpeed,
                        episodeId,
                        episodeTitle,
                        mIsStreaming,
                        seriesId,
                        ms.getDuration(),
                        ms.getCurrentPosition(),
                        episodeUrl);

            }

            // Generic audio never has its position saved. The chain is still rescheduled whenever
            // the player is prepared, even when paused, so played-time counting picks up as soon
            // as playback resumes.
            if (sEpisodeHelper != null && sEpisodeHelper.isGenericPlayerAudio()) {
                Alog.addLogMessage(TAG, "Save play position general audio - don't save");
                if (isPrepared()) {
                    Alog.addLogMessage(TAG, "Save play position general audio - schedule next call");
                    saveCurrentTime(false, false);
                }
            } else {
                if (sEpisodeHelper != null) {
                    saveCurrentTime(false);
                }

                // For episodes the next call is scheduled only while playing or casting.
                if (isPrepared() && ms != null && (ms.isPlaying() || isCasting())) {
                    Alog.addLogMessage(TAG, "Save play position schedule next call delay: " + SAVE_TIME_INTERVAL);
                    //schedule next call
                    saveCurrentTime(false, false);
                }
            }

        }
    };
    private Looper mUpdateProgressLooper;
    private Looper mUploadHistoryLooper;
    private Looper mSaveCurrentTimeLooper;
    private HandlerThread mUpdateProgressThread;
    private HandlerThread mUploadHistoryThread;
    private HandlerThread mSaveCurrentTimeThread;

    /**
     * Artwork copies sized per consumer: the remote control gets a full copy, the notification a
     * 256 px square and the widget a resizable_widget_image_size square.
     */
    private Bitmap mIconRemoteControl;
    private Bitmap mIconNotification;
    private Bitmap mIconWidget;

    /**
     * A loaded image is accepted only if its id matches one of the two loading keys, which drops
     * late results for a previous episode. Both keys are cleared once an image is accepted, and
     * mPlayingIconLoadedKey records which one is shown.
     */
    private String mPlayingIconLoadedKey;
    private String mLoadingSeriesIconKey;
    private String mLoadingEpisodeIconKey;

    /**
     * Feeds the remote control. It takes any loaded bitmap without checking the id, and uses
     * widget_thumbnail_new when none is found; both paths store a copy made by
     * ImageUtils.copyBitmap.
     */
    private ImageFetcher.ImageFetcherLoadListener mBigImageFetcherLoadListener = new ImageFetcher.ImageFetcherLoadListener() {
        @Override
        public void imageLoaded(Bitmap bitmap, String id) {
            Alog.addLogMessage(TAG, "initImage:  big imageLoaded: seriesId: " + id + " is bitmap null ? " + (bitmap == null));
            mIconRemoteControl = ImageUtils.copyBitmap(bitmap);
            if (mRemoteControl != null) {
                mRemoteControl.setRemoteControlPlayingIcon(mIconRemoteControl);
            }

            updateRemote();
        }

        @Override
        public void imageNotFound(String id) {
            LogUtils.logMessage("initImage:  big imageNotFound: seriesId: ", id, TAG);
            mIconRemoteControl = ImageUtils.copyBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.widget_thumbnail_new));
            if (mRemoteControl != null) {
                mRemoteControl.setRemoteControlPlayingIcon(mIconRemoteControl);
            }

            updateRemote();
        }
    };

    private ImageFetcher.ImageFetcherLoadListener mImageFetcherLoadListener = new ImageFetcher.ImageFetcherLoadListener() {
        @Override
        public void imageLoaded(Bitmap bitmap, String id) {
            Alog.addLogMessage(TAG, "initImage:  imageLoaded: seriesId: " + id + " is bitmap null ? " + (bitmap == null)
                    + " mLoadingSeriesIconKey: " + mLoadingSeriesIconKey + " mLoadingEpisodeIconKey: " + mLoadingEpisodeIconKey);
            if (bitmap != null && (
                                    (mLoadingSeriesIconKey != null && mLoadingSeriesIconKey.equals(id))
                                    || (mLoadingEpisodeIconKey != null && mLoadingEpisodeIconKey.equals(id))
                                )
            ) {
                Alog.addLogMessage(TAG, "initImage:  imageLoaded: set bitmap for notification");
                // The notification copy is scaled without filtering and the widget copy with
                // filtering.
                mIconNotification = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
                int iconSize = getResources().getDimensionPixelSize(R.dimen.resizable_widget_image_size);
                mIconWidget = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
                mPlayingIconLoadedKey = id;
                mLoadingSeriesIconKey = null;
                mLoadingEpisodeIconKey = null;
            } else {
                Alog.addLogMessage(TAG, "initImage:  imageLoaded: bitmap is null or loadingIcon key is null or series id is different ");
            }

            // The remote, notification and widget are refreshed even when the image is rejected,
            // so they keep showing the icons already held.
            updateRemote();
            updateNotification("imageLoaded");
            updateWidget(4);
        }

        @Override
        public void imageNotFound(String id) {
            LogUtils.logMessage("initImage:  imageNotFound: seriesId: ", id, TAG);
            updateRemote();
            updateNotification("imageNotFound");
            updateWidget(4);
        }
    };

    private Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            // While playing or casting, the position and speed are read from the player and
            // written back into sEpisodeHelper. Otherwise the last stored position is reused, so a
            // paused display keeps its last known value.
            if (isPrepared() && sEpisodeHelper != null) {
                int currentPosition;
                if (mMediaPlayer != null && (mMediaPlayer.isPlaying() || isCasting())) {
                    currentPosition = mMediaPlayer.getCurrentPosition();
                    sEpisodeHelper.currentPosition = currentPosition;
                    sEpisodeHelper.setSpeed(mMediaPlayer.getSpeed());
                } else {
                    currentPosition = sEpisodeHelper.currentPosition;
                }
                // Without a player the duration is 0, so the currentPosition < duration block is
                // skipped and no event is posted.
                int duration = mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
                long positionMs = currentPosition;
                long durationMs = duration;
                int progressPercentage = ProgressUtils.getProgressPercentage(positionMs, durationMs);
                float speed = mMediaPlayer != null ? mMediaPlayer.getSpeed() : 0.0F;

                // Nothing is posted once the position reaches or passes the duration. Example:
                // duration 600000 and position 150000 give remaining 450000 ms, and the
                // speed-adjusted values are derived from those 450000 ms and the current speed.
                if (currentPosition < duration) {
                    int totalMinutes = ProgressUtils.milliSecondsToMinutes(durationMs);
                    int currentMinutes = ProgressUtils.milliSecondsToMinutes(positionMs);
                    int remaining = duration - currentPosition;
                    long remainingMs = remaining;
                    int remainingMinutes = ProgressUtils.milliSecondsToMinutes(remainingMs);
                    int remainingSpeedAdjustedMinutes = ProgressUtils.milliSecondsToMinutes(remainingMs, speed);
                    String currentTime = ProgressUtils.milliSecondsToTimer(positionMs);
                    String remainingTime = ProgressUtils.milliSecondsToTimer(remainingMs);
                    String remainingTimeSpeedAdjusted = ProgressUtils.milliSecondsToTimer(remainingMs, speed);
                    mProgressUpdateEvent.setData(sEpisodeHelper.getEpisodeId(), progressPercentage, currentTime,
                            remainingTime, remainingTimeSpeedAdjusted, currentPosition, remaining, duration);
                    EventBus.getDefault().post(mProgressUpdateEvent);

                    // refresh notification only when the shown minutes change or progress moved by 2% or more
                    if (mTotalTimeMinutes != totalMinutes
                            || mCurrentTimeMinutes != currentMinutes
                            || mRemainingTimeMinutes != remainingMinutes
                            || mRemainingTimeSpeedAdjustedMinutes != remainingSpeedAdjustedMinutes
                            || Math.abs(progressPercentage - mCurrentProgress) >= 2) {
                        mCurrentProgress = progressPercentage;
                        mTotalTimeMinutes = totalMinutes;
                        mCurrentTimeMinutes = currentMinutes;
                        mRemainingTimeMinutes = remainingMinutes;
                        mRemainingTimeSpeedAdjustedMinutes = remainingSpeedAdjustedMinutes;
                        updateNotification("updateProgressTask");
                        // Below Q this path refreshes the notification but not the remote control.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            updateRemote();
                        }
                    }
                }

                // The loop continues through updateProgress(true) only while isPlaying() is true.
                if (isPlaying()) {
                    updateProgress(true);
                }
            }
        }
    };

    private int mAutoNextCount = 0;
    private int mAutoNextOnPlayErrorsCount = 0;

    /**
     * A resume during the delay keeps the service in the foreground, because this runnable then
     * does nothing.
     */
    private Runnable mStopForeground = new Runnable() {
        @Override
        public void run() {
            Alog.addLogMessage(TAG, "run: delayed mStopForeground");
            // only stop if still paused and without audio focus
            if (isPaused() && !mHaveAudioFocus) {
                Alog.addLogMessage(TAG, "run: delayed mStopForeground stopForeground executed");
                releaseLocks();
                mHeadsetHandler.removeCallbacks(mDelayPlayAfterBluetooth);

                // From Android N, STOP_FOREGROUND_DETACH keeps the notification shown but no
                // longer tied to the service. Below N, the notification is removed 5 seconds later
                // by mUpdatePausedNotification unless playback has restarted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (Features.debug())
                        Alog.addLogMessage(TAG, "notification_foreground: run mStopForeground: stopForeground(STOP_FOREGROUND_DETACH)");
                    stopForeground(STOP_FOREGROUND_DETACH);
                } else {
                    // older versions: keep the notification now and remove it after a delay
                    stopForeground(false);
                    mPauseHandler.postDelayed(mUpdatePausedNotification, 5000);
                }
                // mUpdatePausedNotification checks this flag to tell whether the player was
                // restarted in the meantime.
                mInForeground = false;
                updateNotification("delayed mStopForeground");
                updateRemote();
            }
        }
    };

    /**
     * Removes the leftover notification and resets mForegroundNotificationPlayback and
     * isForegroundWithNotification to match, then refreshes through updateNotification.
     */
    private Runnable mUpdatePausedNotification = new Runnable() {
        @Override
        public void run() {
            // double check the player wasn't restarted
            if (!mInForeground) {
                releaseLocks();

                // dismiss the notification
                mForegroundNotificationPlayback = null;
                if (Features.debug())
                    Alog.addLogMessage(TAG, "notification_foreground: run mUpdatePausedNotification: stopForeground(true)");
                stopForeground(true);
                isForegroundWithNotification = false;
                updateNotification("updatePausedNotification");
            }
        }
    };

    /**
     * Set when focus is lost while casting, because cast playback is not paused then; cleared only
     * when a later gain reaches the resume branch.
     */
    private boolean mAudioFocusLostDuringCasting = false;

    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // A transient loss pauses local playback unless the playOverTransient setting is on;
            // while casting it only records the loss.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                Alog.addLogMessage(TAG, focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ? "AUDIOFOCUS_LOSS_TRANSIENT - pause" : "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK - pause");
                // Pause playback
                if (isCasting()) {
                    mAudioFocusLostDuringCasting = true;
                } else {
                    if (!Settings.getInstance(getApplicationContext()).playback().isPlayOverTransient()) {
                        pause(true, DELAY_STOP_FOREGROUND_MILLISECONDS);
                    }
                }
                mHaveAudioFocus = false;
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                Alog.addLogMessage(TAG, "AUDIOFOCUS_GAIN - delay 1 second");
                // resume after a delay, only if paused and not stopped by the user
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A gain never resumes while mUserInputState is 1 or mPlayerState is
                        // anything but 3.
                        if (mUserInputState == 1 || mPlayerState != 3) {
                            Alog.addLogMessage(TAG, "AUDIOFOCUS_GAIN - DO NOT resume: user input: " +  PlaybackService.userInputStateToReadableString(mUserInputState)
                                    + ", state: " + PlaybackState.playbackStateToString(mPlayerState));
                        } else {
                            Alog.addLogMessage(TAG, "AUDIOFOCUS_GAIN - resume: user input: " +  PlaybackService.userInputStateToReadableString(mUserInputState)
                                    + ", state: " + PlaybackState.playbackStateToString(mPlayerState));
                            // Resume goes through PlaybackHelper and happens only from a paused
                            // state.
                            if (isPaused())
                                PlaybackHelper.getInstance(getApplicationContext()).resume();

                            if (isCasting()) {
                                mAudioFocusLostDuringCasting = false;
                            }
                        }
                        mHaveAudioFocus = true;
                    }
                }, 1500);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // On a permanent loss the focus request is abandoned, so this listener gets no
                // more callbacks. Unlike the transient case, local playback is paused whatever the
                // playOverTransient setting.
                mAudioManager.abandonAudioFocus(audioFocusChangeListener);
                Alog.addLogMessage(TAG, "AUDIOFOCUS_LOSS - pause");
                // Lost focus: pause playback unless casting
                if (isCasting()) {
                    mAudioFocusLostDuringCasting = true;
                } else {
                    pause(true, DELAY_STOP_FOREGROUND_MILLISECONDS);
                }
                mHaveAudioFocus = false;
            }

            // Every focus change, gains included, refreshes the notification and remote control at
            // once, before any delayed resume.
            updateNotification("audioFocusChangeListener");
            updateRemote();
        }
    };
}
