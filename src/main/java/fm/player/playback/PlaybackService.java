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

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.config.Features;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.PlaybackSettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.ProgressUtils;
import fm.player.utils.SettingsContentObserver;
import fm.player.utils.ShakeDetector;
import fm.player.widget.WidgetManager;
import fm.player.widget.WidgetProvider;
import java.util.Timer;
import androidx.core.app.NotificationManagerCompat;
import androidx.mediarouter.media.MediaRouter;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.NotificationManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.Toast;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.common.ConnectionResult;
import fm.player.ads.AdsEngine;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.PlaybackAnalytics;
import fm.player.analytics.PlayerFmAnalytics;
import fm.player.analytics.utils.AnalyticsPeriodicSyncTimerTask;
import fm.player.analytics.utils.PlayerFmAnalyticsHelper;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.AudioEffects;
import fm.player.data.io.models.Chapter;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.permissions.PermissionUtil;
import fm.player.premium.PremiumFeatures;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.UiState;
import fm.player.utils.AppExecutors;
import fm.player.utils.ChapterUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.EpisodeTranscriptHelper;
import fm.player.utils.IOHelper;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import unnamed.CastListener;
import unnamed.CastListenerAdapter;
import unnamed.LogUtils;
import unnamed.MiscUtils;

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
     * Buffering updates do not use it; each of them posts its own event object.
     */
    private Events.ProgressUpdateEvent mProgressUpdateEvent = new Events.ProgressUpdateEvent();

    /**
     * Static, so code without a service reference can reach the loaded episode; every periodic
     * task below checks it for null before use.
     * The episode being played or prepared. It is static so getEpisodeHelper can restore it from
     * preferences before any service instance exists.
     * Shared by every instance and by the static progress method; prepare() replaces it and
     * saveCurrentTime() writes position, duration, speed and startAt into it.
     * Static, so the loaded episode survives across service instances. On play, handleCommand
     * restores it through getEpisodeHelper when it is null, and most other commands check for null
     * before using it.
     * Static, so it outlives a single call chain. stop() and onDestroy set it to null, which is
     * why most handlers check it before use.
     */
    private static EpisodeHelper sEpisodeHelper;
    /**
     * Read by getInstance and canShowPlayingStateButton to reach the running service from static
     * code.
     * Non-null while a service instance exists; every static query below checks it first.
     * Read by seekToHandleFinishedEpisode(), which checks this instance's player state rather than
     * the receiver's.
     * updateNotificationOnThread returns without doing anything while this is null.
     * Read by getPlayerState in place of this object's own mPlayerState.
     * Assigned near the end of onCreate and cleared in onDestroy, so it is null whenever no
     * service is alive.
     */
    private static PlaybackService sInstance;
    /**
     * Set by showContinuousPlayStreamWarning to hold the episode that waits behind the stream
     * warning.
     * Kept until ContinuousPlayStreamAllowed arrives, then prepared and cleared, so the same
     * anticipated episode is never prepared twice by that event.
     */
    private static EpisodeHelper sNextEpisodeHelper;

    private int mCastReconnectCounter = 0;

    /**
     * Progress of the play position in percent
     * Progress and time fields start at zero; initProgressFromEpisodeHelperIfNeeded fills them
     * only while mTotalTimeMinutes is still zero or negative.
     */
    private int mCurrentProgress;

    /**
     * Value of a duration of loaded episode in minutes
     * Both reset to 0 on every fresh prepare so values from the previous episode never carry over.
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
     * Pauses only when the unmount happens while a prepared episode is playing from a local file;
     * streamed playback keeps going.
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
     * On API 31 and above the delay is 60000 ms, and on older releases it is 5000 ms.
     * callStateChanged passes it to pause when a call interrupts playback.
     */
    private static final int DELAY_STOP_FOREGROUND_MILLISECONDS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 60 * 1000 : 5 * 1000;

    /**
     * Unique URL of the episode that is currently playing
     * Set to null before re-preparing a downloaded or compressed file, so prepare does not treat
     * the episode as already prepared.
     */
    private String mPlayingEpisodeUrl;

    private HandlerThread mUpdateNotificationThread;
    /**
     * updateNotification, updateRemote and updateProgress check this looper's thread and
     * mUpdateNotificationThread's id before trusting a post.
     */
    private Looper mUpdateNotificationLooper;
    private Handler mWidgetProgressbarHandler;

    /**
     * Null until a playback notification exists. Until then handleCommand shows the startup
     * notification instead, and on API 30+ first cancels notification id 123.
     */
    private Notification mForegroundNotificationPlayback;

    /**
     * Source view id where user interacted with current episode.
     */
    private String mPrepareAfterUserActionSourceView;

    private TelephonyManager mTelephonyManager;
    private PhoneStateListener phoneStateListener;
    private TelephonyCallback telephonyCallStateListener;

    /**
     * Last buffering value sent. Because it starts at 0, an initial report of 0 is never
     * forwarded.
     */
    private int mBufferingPrevious = 0;

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the service, and delayed next() calls run there.
     */
    private Handler mPauseBetweenEpisodesHandler = new Handler();
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the service; fetchBackupUrl posts its result here.
     */
    private Handler mGetEpisodeBackupUrlHandler = new Handler();
    private Handler mDelayPlayAfterBluetoothTimeoutHandler = new Handler();
    /**
     * stop() removes mStopForeground and mUpdatePausedNotification from this handler, so delayed
     * runs cannot fire after playback ends.
     */
    private Handler mPauseHandler = new Handler();
    /**
     * Until createSaveTimeHandler replaces it, this handler is bound to the looper of the thread
     * that builds the service. The same holds for the other handler fields set up with new
     * Handler().
     * Used for periodically saving the playback position
     * Reassigned by createSaveTimeHandler when saveCurrentTime finds its thread dead or a post
     * refused, so other code must not keep its own reference to it.
     */
    private Handler mSaveCurrentTimeHandler = new Handler();
    private Handler mUploadPlayHistoryHandler = new Handler();
    private Handler mHeadsetHandler = new Handler();

    private Timer mAnalyticsTimer;
    private AudioManager mAudioManager;
    /**
     * Off-screen ImageViews that only serve as load targets for ImageFetcher; they are created
     * lazily and reused across episodes.
     */
    private ImageView mFakeBigImageView;
    private ImageView mFakeImageView;
    private HeadsetConnectionReceiver mHeadsetConnectionReceiver;
    /**
     * Becomes true only after startForeground succeeds, and locks are acquired only while it is
     * true and playback is active.
     * Remembers if current player (state) is in foreground
     */
    private boolean mInForeground;
    // Wrapper over audio player implementation
    private MediaPlayerWrapper mMediaPlayer;
    // The notification manager, the same class wherever it was declared under rc4,
    // PlaybackNotificationManager or NotificationHelper.
    private NotificationManagerCompat mNotificationManager;
    /**
     * Milliseconds timestamp of an early completion while streaming offline, or 0 otherwise. The
     * network handler resumes playback only if it is under a minute old.
     */
    private long mOnCompletedCalledWhileOffline;
    /**
     * Playback location: 0 plays on this device, 1 plays on a cast device.
     */
    private int mPlaybackLocation;
    /**
     * Timestamp in milliseconds taken just before async preparation or a cast resume begins.
     * onPrepared subtracts this from the current time to get mPrepareTime.
     */
    private long mPrepareStartedAt;
    private long mPrepareTime;
    // RemoteControls
    private RemoteControl mRemoteControl;
    private SettingsContentObserver mSettingsContentObserver;
    private ShakeDetector mShakeDetector;
    /**
     * Read by hearShake: when true, a shake moves on to the next episode instead of resuming the
     * current one.
     */
    private boolean mSleepAfterCurrentEpisode;

    /**
     * Numeric playback state, readable through PlaybackState.playbackStateToString; the focus-gain
     * handler resumes only when it equals 3.
     * Compared with 1 and 2 in canShowPlayingStateButton and with 3 in callStateChanged.
     * Integer player state: the static queries read 0 as not prepared, 1 as preparing, 2 as
     * playing, 3 as paused and 4 as finished.
     * Starts at 0; pause sets it to 3 once the player was actually paused.
     * Starts at 0, and updateCastingStatus also sets 0 for cast idle reasons it does not map.
     * Every change is also written to shared preferences.
     * State when playback service is initialized
     * Numeric player state. play() sets 2 after start(), seekTo sets 1 while seeking, onCompletion
     * sets 4 and stop sets 0. PlaybackState.playbackStateToString turns it into text for the logs.
     */
    private int mPlayerState = PlaybackState.PLAYER_STATE_NOT_PREPARED;
    /**
     * mIsStreaming and mIsPlayingLocal are always set as opposites in prepare(), chosen by whether
     * a readable local file is used.
     * Read by sendPlaybackStateUpdate: while streaming, any speed-control setting other than 0
     * marks speed control as disabled.
     * Passed as the streaming flag to the skip and scrub analytics events.
     * When true, an EpisodeDownloaded event for the current episode switches it to the local file.
     * onCompletion also uses it to detect an early end while offline.
     */
    private boolean mIsStreaming = false;
    /**
     * Checked by handleError: a local-file failure skips the user-agent retry and falls back to
     * streaming.
     */
    private boolean mIsPlayingLocal = false;
    /**
     * Cleared on any focus loss and set again only when the delayed gain runnable runs;
     * mStopForeground leaves the foreground only while it is false.
     * Set by requestAudioFocus(); while casting it is forced to true without asking the system.
     */
    private boolean mHaveAudioFocus = false;
    /**
     * Holds the playback locks; prepare() releases them before building a new player.
     */
    private LockManager mLockManager = new LockManager("Playback");
    private WidgetManager mWidgetManager = new WidgetManager();
    /**
     * Collects seconds played for the current episode; reportPlayedTime() flushes and clears it.
     * Marked with an interaction when the user seeks backwards.
     */
    private PlayedTimeCounter mPlayedTimeCounter = new PlayedTimeCounter();
    /**
     * When false, saveCurrentTime() stores a start position of 0 and skips the mark-played
     * end-zone check.
     * Gates setPlayed in onCompletion. It is reset to true on every prepare and forced false for
     * ZenDen episodes, then reloaded asynchronously by LoadDoNotTrackPlaybackTask.
     * Written from a background thread by LoadDoNotTrackPlaybackTask; it stays true until that
     * task decides otherwise for the current channel.
     */
    private boolean mTrackPlayPosition = true;

    /**
     * Created lazily by sendPlaybackStateUpdate and reused, so each update refills the same object
     * through setData.
     */
    PlaybackState mPlaybackState;
    private PlaybackNotification mPlaybackNotification;
    /**
     * Set when a call pauses playback, so that the idle call state resumes only a pause the call
     * itself caused.
     */
    private boolean mPausedOnCall;

    /**
     * Upper bound on how long mDelayPlayAfterBluetooth keeps polling. At one check every 100 ms
     * this allows about 50 checks.
     */
    private static int TIMEOUT_DELAYED_PLAY_AFTER_BLUETOOTH = 5000;

    /**
     * Whether the current episode was prepared after a user action.
     * A one-shot flag: sendPlaybackStateUpdate sends it once and then clears it.
     */
    private boolean mPrepareAfterUserAction;

    /**
     * -1 means no state has been sent yet; reset on each new prepare so the next update is never
     * treated as a repeat.
     * -1 means no remote update has been sent yet, so the first PREPARING state on API 30+ always
     * triggers the extra STATE_PLAYING update.
     */
    private int mLastRemoteControlUpdatePlaybackState = -1;
    /**
     * The focus-gain handler refuses to resume while this equals 1.
     * A value of 1 means the user paused on purpose. Bluetooth auto-play and resume after a call
     * both skip their play while it holds.
     * Set to 0 before a headset-triggered play and to 1 before a headset-triggered pause;
     * isPausedByUser requires 1.
     * A value of 1 keeps a preparing player from counting as playing and keeps the service from
     * entering the foreground.
     * state of user action done right before playback state has changed
     * playing action will be triggered when both player is prepared and audiofocus granted
     */
    private int mUserInputState;
    private boolean isForegroundWithNotification;

    /**
     * Uploads play history, then calls the one-argument overload with false only while a service
     * instance exists.
     * Uploads the play history and schedules the next upload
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
    /**
     * Loading keys record the series id and episode image URL of a load in flight, and
     * mPlayingIconLoadedKey the key whose icons are ready; initImage compares against all three to
     * skip duplicate work.
     */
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
            LogUtils.log("initImage:  big imageNotFound: seriesId: ", id, TAG);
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
            updateWidget(WidgetProvider.LOAD_FINISHED);
        }

        @Override
        public void imageNotFound(String id) {
            LogUtils.log("initImage:  imageNotFound: seriesId: ", id, TAG);
            updateRemote();
            updateNotification("imageNotFound");
            updateWidget(WidgetProvider.LOAD_FINISHED);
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

    /**
     * Raised on every automatic advance in next; nextOnError only skips on error when this is
     * above zero, so an error before any automatic advance stops playback.
     */
    private int mAutoNextCount = 0;
    /**
     * Counts error-driven skips; nextOnError allows five of them and calls stop on the sixth.
     */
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
                        if (mUserInputState == PlaybackState.USER_INPUT_STATE_PAUSE || mPlayerState != PlaybackState.PLAYER_STATE_PAUSED) {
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

    /*
     * An Android service that owns podcast playback and drives a shared MediaPlayerWrapper either on
     * this device or on a cast receiver, as chosen by mPlaybackLocation. System events such as
     * Bluetooth connect and disconnect, phone call states, cast session callbacks, volume increases
     * and shakes all end in the same play, pause, prepare and stop calls. The current and next
     * episodes and the running instance are kept in static fields so static helpers can reach them
     * without a service reference. Slow work runs on four background HandlerThreads, which are built
     * by the create methods and quit together in destroyHandlers. A user input state of 1 marks a
     * pause the user chose, and every automatic resume checks it first.
     */

    /**
     * Polls every 100 ms on mHeadsetHandler until A2DP reports on, then plays once. It plays only
     * if the user has not paused and audio focus is held. The separate timeout posted in
     * bluetoothConnected removes it if A2DP never comes on.
     */
    private Runnable mDelayPlayAfterBluetooth = new Runnable() {
        @Override
        public void run() {
            boolean isBluetoothA2dpOn = isBluetoothA2dpOn();

            Alog.addLogMessage(TAG, "checkBluetooth isBluetoothA2dpOn: " + isBluetoothA2dpOn);
            Alog.addLogMessage(TAG, "checkBluetooth isBluetoothScoOn: " + isBluetoothScoOn());
            Alog.addLogMessage(TAG, "checkBluetooth mUserInputState: " + userInputStateToReadableString(mUserInputState));

            if (isBluetoothA2dpOn) {

                // Bluetooth is connected. Play if user didn't intentionally pause playback
                if (mUserInputState != PlaybackState.USER_INPUT_STATE_PAUSE && mHaveAudioFocus) {
                    // Cancels the pending timeout, because the poll has finished either way.
                    mDelayPlayAfterBluetoothTimeoutHandler.removeCallbacksAndMessages(null);
                    Alog.addLogMessage(TAG, "bluetooth connected delayed play");
                    Alog.saveLogs(getContext());
                    // Clears any stale user state before play, so the resume is not treated as
                    // blocked.
                    setUserInputState(PlaybackState.USER_INPUT_STATE_PLAY);
                    play();
                } else {
                    Alog.addLogMessage(TAG, "checkBluetooth: skipping play - userInputState: " + userInputStateToReadableString(mUserInputState) + ", mHaveAudioFocus: " + mHaveAudioFocus);
                    mDelayPlayAfterBluetoothTimeoutHandler.removeCallbacksAndMessages(null);
                }

            } else {
                // Bluetooth not connected yet, check again shortly
                mHeadsetHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Set only when a Bluetooth headset disconnects while playback is paused; a reconnect within
     * 4000 ms of this time is ignored by HeadsetConnectionReceiver.
     */
    private long mLastBluetoothDisconnectTime = 0;
    /**
     * Updated by HeadsetConnectionReceiver only on API 26 and above; a disconnect is still acted
     * on when this is true even if the audio manager no longer reports Bluetooth as on.
     */
    private boolean mIsBluetoothConnected = false;
    /**
     * Holds the toString() of the last device reported as A2DP playing or headset connected, so a
     * disconnect from some other device can be told apart and ignored.
     */
    private String mConnectedBluetoothDevice = null;

    /**
     * Turns cast session events into local playback changes. A failure gets one reconnect attempt,
     * and a disconnect hands the episode back to the local player.
     */
    private CastListener mAudioCastConsumer = new CastListenerAdapter() {

        // Belongs to this listener only. onMediaLoadResult resets it after a successful load, so
        // each new load gets its own single retry.
        private int mRetryOnErrorCount = 0;

        // The early return makes this idempotent. onDisconnected and onApplicationDisconnected can
        // both fire, but only the first one switches to local, marks the state as user paused and
        // re-prepares the episode.
        private void chromecastDisconnected() {
            if (mPlaybackLocation == PLAYBACK_LOCATION_LOCAL) {
                return;
            }

            Alog.addLogMessage(TAG, "Cast disconnected. Set play location to local and prepare episode.");
            mPlaybackLocation = PLAYBACK_LOCATION_LOCAL;
            setPlayerState(PlaybackState.PLAYER_STATE_NOT_PREPARED);
            // Marking the pause as the user's stops Bluetooth or call handling from auto-playing
            // the episode that was just moved off the receiver.
            setUserInputState(PlaybackState.USER_INPUT_STATE_PAUSE);
            if (sEpisodeHelper == null) {
                Alog.addLogMessage(TAG, "Cast disconnected. sEpisodeHelper == null");
                return;
            }
            sEpisodeHelper.setResumingChromecast(false);
            prepare(sEpisodeHelper, false);

        }

        @Override
        public void onApplicationConnected(ApplicationMetadata applicationMetadata,
                                           String sessionId, boolean wasLaunched) {
            super.onApplicationConnected(applicationMetadata, sessionId, wasLaunched);
            Alog.addLogMessage(TAG, "Cast onApplicationConnected was launched: "
                    + wasLaunched + " sessionId: " + sessionId);
            // The location becomes cast on every connect. Only a fresh launch pauses local
            // playback and re-prepares the current episode, so it loads on the receiver.
            mPlaybackLocation = MediaPlayerWrapper.PLAYBACK_LOCATION_REMOTE;
            if (wasLaunched) {
                pause();
                setPlayerState(PlaybackState.PLAYER_STATE_NOT_PREPARED);
                if (sEpisodeHelper != null) {
                    prepare(sEpisodeHelper, false);
                }
            }
        }

        @Override
        public void onApplicationConnectionFailed(int errorCode) {
            Alog.addLogMessage(TAG, "Cast onApplicationConnectionFailed, error code: " + errorCode + " reconnect counter: " + mCastReconnectCounter);
            // Retry the connection once
            if (mCastReconnectCounter < 1) {
                mCastReconnectCounter++;
                App.getCastManager(getApplicationContext()).reconnectSessionIfPossible();
            }
        }

        @Override
        public void onApplicationDisconnected(int errorCode) {
            super.onApplicationDisconnected(errorCode);
            Alog.addLogMessage(TAG, "Cast onApplicationDisconnected, error code: " + errorCode);
            chromecastDisconnected();
        }

        @Override
        public void onApplicationStopFailed(int errorCode) {
            super.onApplicationStopFailed(errorCode);
            Alog.addLogMessage(TAG, "Cast onApplicationStopFailed ");
        }

        @Override
        public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
            Alog.addLogMessage(TAG, "Cast onCastDeviceDetected ");

        }

        @Override
        public void onConnected() {
            super.onConnected();
            Alog.addLogMessage(TAG, "Cast onConnected ");


        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            super.onConnectionFailed(result);
            Alog.addLogMessage(TAG, "Cast onConnectionFailed ");

        }

        @Override
        public void onConnectionSuspended(int cause) {
            Alog.addLogMessage(TAG, "Cast onConnectionSuspended ");

        }

        @Override
        public void onConnectivityRecovered() {
            Alog.addLogMessage(TAG, "Cast onConnectivityRecovered ");

        }

        @Override
        public void onDataMessageReceived(String message) {
            super.onDataMessageReceived(message);
            Alog.addLogMessage(TAG, "Cast onDataMessageReceived " + message);
        }

        @Override
        public void onDataMessageSendFailed(int error) {
            super.onDataMessageSendFailed(error);
            Alog.addLogMessage(TAG, "Cast onDataMessageSendFailed ");

        }

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            Alog.addLogMessage(TAG, "Cast onDisconnected ");
            chromecastDisconnected();
        }

        @Override
        public void onFailed(int resourceId, int statusCode) {
            String source = "";
            // getString throws for an unknown resource id. The catch keeps the failure logged and
            // still lets the retry logic below run.
            try {
                source = getString(resourceId);
                Alog.addLogMessage(TAG, "Cast onFailed resourceId " + resourceId + " , source: " + source);
            } catch (Exception e) {
                Alog.e(TAG, e.getMessage(), e);
            }

            Alog.addLogMessage(TAG, "Cast onFailed statusCode " + statusCode);
            if (mPlaybackLocation == PLAYBACK_LOCATION_LOCAL) {
                return;
            }

            // For example, a first failure while casting gives mRetryOnErrorCount 1 and a
            // reconnect. A second failure before any successful load shows the error text and
            // stops playback.
            if (mRetryOnErrorCount < 1) {
                mRetryOnErrorCount++;
                App.getCastManager(getApplicationContext()).reconnectSessionIfPossible();
            } else {
                App.getApp().showToast(getString(resourceId));
                stop();
            }
        }

        @Override
        public void onMediaLoadResult(int statusCode) {
            super.onMediaLoadResult(statusCode);
            // Only status 0 resets the retry budget, yet onPrepared runs for every status.
            if (statusCode == 0)
                mRetryOnErrorCount = 0;
            onPrepared();
        }

        @Override
        public void onRemoteMediaPlayerMetadataUpdated() {
            super.onRemoteMediaPlayerMetadataUpdated();
            Alog.addLogMessage(TAG, "Cast onRemoteMediaPlayerMetadataUpdated ");

        }

        @Override
        public void onRemoteMediaPlayerStatusUpdated() {
            super.onRemoteMediaPlayerStatusUpdated();
            Alog.addLogMessage(TAG, "Cast onRemoteMediaPlayerStatusUpdated ");
            updateCastingStatus();
            try {
                MediaStatus mediaStatus = App.getCastManager(getApplicationContext()).mediaStatus;

                MediaInfo mediaInfo = null;
                if (mediaStatus != null)
                    mediaInfo = mediaStatus.getMediaInfo();

                // The receiver's media info carries a serialized EpisodeHelper under
                // "episode_helper", which lets playback that started elsewhere be adopted locally.
                if (mediaInfo != null) {
                    EpisodeHelper episodeHelper = EpisodeHelper.fromJson(
                            mediaInfo.getMetadata().getString("episode_helper"));

                    // Because && binds tighter than ||, the condition is true when there is no
                    // player, or the player is local, or the episode ids differ while
                    // a cast device is available. Any exception raised here, including one from
                    // sEpisodeHelper, is caught and logged below.
                    if (mMediaPlayer == null
                            || mMediaPlayer.getPlaybackLocation() == PLAYBACK_LOCATION_LOCAL
                            || !sEpisodeHelper.getEpisodeId().equals(episodeHelper.getEpisodeId())
                            && App.getCastManager(getApplicationContext()).connectionState != CastState.NO_DEVICES_AVAILABLE) {
                        // Playing from Chromecast
                        String title = sEpisodeHelper != null ? sEpisodeHelper.getEpisodeTitle() : null;
                        mPlaybackLocation = MediaPlayerWrapper.PLAYBACK_LOCATION_REMOTE;
                        // Flags the helper so prepare can tell it is resuming what the receiver is
                        // already playing.
                        episodeHelper.setResumingChromecast(true);
                        prepare(episodeHelper, false);
                    }
                }
            } catch (Exception e) {
                Alog.e(TAG, e.getMessage());
            }
        }

        @Override
        public void onSeekCompleted() {
            super.onSeekCompleted();
            Alog.addLogMessage(TAG, "Cast onSeekCompleted ");
            onSeekComplete();
        }

        @Override
        public void onVolumeChanged(double value, boolean isMute) {
            super.onVolumeChanged(value, isMute);
            Alog.addLogMessage(TAG, "Cast onVolumeChanged ");

        }

    };
    private Handler mShakeToExtendListenerHandler = new Handler();
    /**
     * Only volume increases during playback count as user interaction for mPlayedTimeCounter.
     * Decreases are ignored.
     */
    private SettingsContentObserver.VolumeChangeListener mVolumeChangeListener = new SettingsContentObserver.VolumeChangeListener() {
        @Override
        public void onVolumeIncreased() {
            if (isPlaying()) {
                mPlayedTimeCounter.setInteraction(true, "volume increased");
            }
        }

        @Override
        public void onVolumeDecreased() {
        }
    };


    public static synchronized PlaybackService getInstance() {
        return sInstance;
    }


    /**
     * Copies sInstance into a local once, so both state checks read the same service even if the
     * static field changes in between.
     */
    public static boolean canShowPlayingStateButton() {
        PlaybackService player = sInstance;

        // player state 1 or 2, and not paused by the user
        if (player != null
                && (player.mPlayerState == PlaybackState.PLAYER_STATE_PREPARING || player.mPlayerState == PlaybackState.PLAYER_STATE_PLAYING)
                && player.mUserInputState != PlaybackState.USER_INPUT_STATE_PAUSE) {

            return true;
        }

        return false;
    }

    private void acquireLocks() {
        Alog.addLogMessage(TAG, "[BATTERY] acquireLocks - playback lock acquired");
        // The extra playback lock is requested only when an episode is set and it is not playing
        // locally.
        boolean acquirePlayback = sEpisodeHelper != null && !sEpisodeHelper.isPlayingLocal();
        mLockManager.acquireLocks(this, acquirePlayback, TAG);
    }

    /**
     * The play-error counter is always reset. mAutoNextCount survives only when keepAutoNextCount
     * is true.
     */
    private void clearAutoNextOnErrorVariables(boolean keepAutoNextCount, String reason) {
        if (!keepAutoNextCount) {
            mAutoNextCount = 0;
        }
        mAutoNextOnPlayErrorsCount = 0;
    }

    private void abandonAudioFocus() {
        Alog.addLogMessage(TAG, "Abandon audio focus");
        // The remote control is removed before focus is given up.
        removeRemoteControl();
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    private void actionSavePosition() {
        Alog.addLogMessage(TAG, "Save play position - action save position - remove messages and callbacks, run new");
        saveCurrentTime(true, true);
    }

    private void addRemoteControl() {
        // initImage runs before the remote control is registered. A failure is logged and not
        // rethrown, so playback goes on without media controls.
        initImage();
        try {
            mRemoteControl.addRemoteControl(this, mMediaPlayer, sEpisodeHelper);
        } catch (Exception e) {
            Alog.e(TAG, "addRemoteControl failed", e, true);
        }
    }

    private void applyAudioEffects(AudioEffects audioEffects) {
        if (audioEffects == null)
            return;

        // Effects apply only to the series now playing. Effects saved for series A while series B
        // plays are ignored, and so is a call with no player yet.
        if (sEpisodeHelper == null || !sEpisodeHelper.getSeriesId().equals(audioEffects.seriesId))
            return;

        if (mMediaPlayer == null)
            return;

        Alog.addLogMessage(TAG, "applyAudioEffects: " + audioEffects.toString());
        mMediaPlayer.setSpeed(audioEffects.speed);
        // The speed is also kept on the helper, so it goes with the episode state as well as the
        // player.
        sEpisodeHelper.setSpeed(audioEffects.speed);

        mMediaPlayer.setVolumeBoost(audioEffects.volumeBoost);
        mMediaPlayer.setSilenceSkip(audioEffects.skipSilence);
        mMediaPlayer.setReduceNoise(audioEffects.reduceNoise);
    }

    private void bluetoothConnected(Context context) {
        Alog.addLogMessage(TAG, "HeadsetConnectionReceiver bluetoothConnected()");

        // Setting 1 plays on connect, 2 pauses on disconnect and 3 does both.
        int action = Settings.getInstance(context).playback().getBluetoothActions();

        // Only bluetooth actions 1 and 3 play on connect
        if (action != PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE && action != PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME) {
            return;
        }

        Alog.addLogMessage(TAG, "HeadsetConnectionReceiver BLUETOOTH HEADSET PLUG - play (delay)");

        // Start delayed play after bluetooth device is connected
        mHeadsetHandler.removeCallbacks(mDelayPlayAfterBluetooth);
        mDelayPlayAfterBluetoothTimeoutHandler.removeCallbacksAndMessages(null);
        mHeadsetHandler.post(mDelayPlayAfterBluetooth);

        // Start timeout for delayed play after bluetooth connection
        mDelayPlayAfterBluetoothTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Alog.addLogMessage(TAG, "DelayPlayAfterBluetooth timeout");
                mHeadsetHandler.removeCallbacks(mDelayPlayAfterBluetooth);
            }
        },TIMEOUT_DELAYED_PLAY_AFTER_BLUETOOTH);
    }

    private void bluetoothDisConnected(Context context) {
        Alog.addLogMessage(TAG, "HeadsetConnectionReceiver bluetoothDisConnected()");

        int action = Settings.getInstance(context).playback().getBluetoothActions();

        // Only bluetooth actions 2 and 3 pause on disconnect
        if (action != PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE &&
                action != PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_PAUSE) {
            return;
        }

        Alog.addLogMessage(TAG, "HeadsetConnectionReceiver BLUETOOTH HEADSET UN-PLUG - pause");

        // Marking the pause as the user's stops a later call end or Bluetooth poll from resuming
        // it.
        setUserInputState(PlaybackState.USER_INPUT_STATE_PAUSE);

        // Stops any poll still waiting for A2DP, so a quick connect and disconnect cannot play
        // after this pause.
        mHeadsetHandler.removeCallbacks(mDelayPlayAfterBluetooth);
        mDelayPlayAfterBluetoothTimeoutHandler.removeCallbacksAndMessages(null);
        pause();
    }

    private static String bluetoothStateToReadableString(int state) {
        if (state == BluetoothProfile.STATE_DISCONNECTED) {
            return "DISCONNECTED";
        } else if (state == BluetoothProfile.STATE_CONNECTING) {
            return "CONNECTING";
        } else if (state == BluetoothProfile.STATE_CONNECTED) {
            return "CONNECTED";
        } else {
            // Values outside the three profile states print as "Unknown-" plus the number, for
            // example "Unknown-3".
            return "Unknown-" + String.valueOf(state);
        }
    }

    private void buildPlaylist() {
        if (sEpisodeHelper != null) {
            Alog.addLogMessage(TAG, "Build playlist: for: " + sEpisodeHelper.getPlaylistName()
                    + ", URI: " + sEpisodeHelper.getChannelUri());
            // Does nothing when no episode is set. Otherwise playlist generation is handed to
            // ContinuousPlayGenerator for the current episode.
            ContinuousPlayGenerator.getInstance().generate(getApplicationContext(), sEpisodeHelper);
        }
    }

    private void callStateChanged(int state) {
        // While casting the phone's audio is not in use, so call states are ignored entirely.
        if (isCasting()) {
            Alog.addLogMessage(TAG, "Phone call state changed - isCasting - ignore phone call state");
            return;
        }

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Only active or preparing playback is paused, so a call that comes while paused
                // does not set mPausedOnCall.
                if (isPlaying() || isPreparing()) {

                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        Alog.addLogMessage(TAG, "Phone call state RINGING - pause");

                    } else {
                        Alog.addLogMessage(TAG, "Phone call state OFFHOOK(dialing, active or on hold), - pause");
                    }

                    pause(true, DELAY_STOP_FOREGROUND_MILLISECONDS);
                    mPausedOnCall = true;
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                Alog.addLogMessage(TAG, "Phone call state IDLE - play: " + mPausedOnCall);
                // Resume only if playback was paused by the call and not by the user
                if (mPausedOnCall && mUserInputState != PlaybackState.USER_INPUT_STATE_PAUSE && mPlayerState == PlaybackState.PLAYER_STATE_PAUSED) {
                    mPausedOnCall = false;
                    play();
                }
                break;
        }
    }

    private void createNotificationsRemoteHandler() {
        mUpdateNotificationThread = new HandlerThread(
                "PlaybackService-UpdateNotification", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        mUpdateNotificationThread.start();
        mUpdateNotificationLooper = mUpdateNotificationThread.getLooper();
        mUpdateNotificationHandler = new Handler(mUpdateNotificationLooper);
    }

    private void createSaveTimeHandler() {
        mSaveCurrentTimeThread = new HandlerThread(
                "PlaybackService-SaveCurrentTime", Process.THREAD_PRIORITY_BACKGROUND);
        mSaveCurrentTimeThread.start();
        mSaveCurrentTimeLooper = mSaveCurrentTimeThread.getLooper();
        mSaveCurrentTimeHandler = new Handler(mSaveCurrentTimeLooper);
    }

    private void createUpdateProgress() {
        // Unlike the other three workers, progress updates run at default rather than background
        // priority.
        mUpdateProgressThread = new HandlerThread("PlaybackService-UpdateProgress", Process.THREAD_PRIORITY_DEFAULT);
        mUpdateProgressThread.start();
        mUpdateProgressLooper = mUpdateProgressThread.getLooper();
        mUpdateProgressHandler = new Handler(mUpdateProgressLooper);
    }

    private void createUploadHistoryHandler() {
        mUploadHistoryThread = new HandlerThread(
                "PlaybackService-UploadHistory", Process.THREAD_PRIORITY_BACKGROUND);
        mUploadHistoryThread.start();
        mUploadHistoryLooper = mUploadHistoryThread.getLooper();
        mUploadPlayHistoryHandler = new Handler(mUploadHistoryLooper);
    }

    /**
     * quitSafely lets messages that are already due finish and drops delayed ones. Any thread
     * whose looper was never created is skipped.
     */
    private void destroyHandlers() {
        if (mUpdateNotificationLooper != null) {
            mUpdateNotificationLooper.quitSafely();
        }
        if (mUpdateProgressLooper != null) {
            mUpdateProgressLooper.quitSafely();
        }
        if (mSaveCurrentTimeLooper != null) {
            mSaveCurrentTimeLooper.quitSafely();
        }
        if (mUploadHistoryLooper != null) {
            mUploadHistoryLooper.quitSafely();
        }

        mWidgetManager.destroyHandler();
    }

    private void disableShakeListener() {
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
    }

    private void disconnectCast() {
        if (isCasting()) {
            App.getCastManager(getApplicationContext().getApplicationContext()).disconnect();
        }
    }

    /**
     * Static entry points that forward to the instance or static method of the same name, for
     * callers that hold no service reference.
     */
    public static void forwardEmbeddedChaptersApply(PlaybackService playbackService, EpisodeHelper updatedEpisodeHelper) {
        playbackService.loadAndSaveEmbeddedChapters(updatedEpisodeHelper);
    }

    public static void forwardEmbeddedChaptersLoaded(EpisodeHelper episodeHelper, int statusCode, List chapters) {
        PlaybackService.onEmbeddedChaptersLoaded(episodeHelper, statusCode, chapters);
    }

    private void enableShakeListener() {
        // Without the premium playback feature no detector is created and any existing one is left
        // as it is.
        if (PremiumFeatures.playback(this)) {
            Settings settings = Settings.getInstance(this);
            int shakeToExtendSetting = settings.playback().getSleepTimerShakeToExtend();

            // 0 means shake to extend is off
            if (shakeToExtendSetting == PlaybackSettings.SleepTimerShakeToExtend.DISABLED
                    || settings.playback().getSleepTimerHowLongToExtend() <= 0) {
                return;
            }

            // Any earlier detector is stopped before a new one is created, so only one sensor
            // listener stays registered.
            disableShakeListener();


            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mShakeDetector = new ShakeDetector(this);
            // Setting 1 maps to sensitivity 11, 2 to 10 and 3 to 13. Any other value keeps the
            // detector's default.
            if (shakeToExtendSetting == PlaybackSettings.SleepTimerShakeToExtend.SMALL_SHAKE) {
                mShakeDetector.setSensitivity(10);
            } else if (shakeToExtendSetting == PlaybackSettings.SleepTimerShakeToExtend.NORMAL_SHAKE) {
                mShakeDetector.setSensitivity(11);
            } else if (shakeToExtendSetting == PlaybackSettings.SleepTimerShakeToExtend.BIG_SHAKE) {
                mShakeDetector.setSensitivity(13);
            }
            mShakeDetector.start(sensorManager);
        }
    }


    public static void forwardHandleErrorStep(PlaybackService playbackService, String prefType, int episodesCount) {
        playbackService.fetchBackupUrl(prefType, episodesCount);
    }

    /**
     * Restores the episode lazily from the last-preparing JSON in preferences the first time it is
     * asked for. After that, the static value is returned unchanged.
     */
    public static EpisodeHelper getEpisodeHelper(Context context) {
        if (sEpisodeHelper == null) {
            sEpisodeHelper = EpisodeHelper.fromJson(PrefUtils.getLastPreparingEpisodeHelperString(context));

            // Don't restore an episode played close to the end when playback was closed correctly
            if (sEpisodeHelper != null
                    && sEpisodeHelper.isPlayedAndCloseToTheEnd()
                    && App.getSharedPreferences(context).getBoolean("PREF_PLAYBACK_CLOSED_CORRECTLY", true)) {
                sEpisodeHelper = null;
            }
        }
        return sEpisodeHelper;
    }

    public static EpisodeHelper getNextEpisodeHelper() {
        return sNextEpisodeHelper;
    }

    private int getLastPlayerState() {
        // Returns -1 when no state has been saved yet.
        return App.getSharedPreferences(this).getInt("PREF_PLAYER_LAST_PLAYER_STATE", -1);
    }

    public static void forwardPrepareResult(String episodeId, String errorMessage) {
        PlaybackService.applyTranscriptUrl(episodeId, errorMessage);
    }

    public static void forwardHandleErrorWithCode(PlaybackService playbackService, String episodeTitle, String code, int statusCode) {
        playbackService.onBackupUrlLoaded(episodeTitle, code, statusCode);
    }

    /*
     * Runs audio playback as an Android service and keeps a static reference to the running instance
     * plus the current EpisodeHelper, so the static query methods can answer playback questions from
     * anywhere and return false, null or "" when no instance exists. Player state is the integer
     * mPlayerState, read by those queries, while headset events, call-state callbacks and backup-URL
     * recovery drive play, pause and prepare. Artwork for the remote control, notification and widget
     * is fetched into off-screen ImageViews, guarded by loading keys so repeated requests do not start
     * duplicate loads. Embedded chapters and accumulated play time are written through the content
     * resolver.
     */

    /**
     * Creates the listener once and returns the same instance on every later call, forwarding each
     * call-state change to callStateChanged before the superclass handler.
     */
    private PhoneStateListener getOrCreatePhoneStateListener(){
        if (phoneStateListener == null){
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    callStateChanged(state);
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
        }

        return  phoneStateListener;
    }

    /**
     * TelephonyCallback variant of the call-state listener, which routes into the same
     * callStateChanged as the PhoneStateListener path; TelephonyCallback exists only from Android
     * 12 on.
     * Uses the TelephonyCallback API and forwards every call state change to the service's
     * callStateChanged.
     */
    public class CustomTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

        private CustomTelephonyCallback() {
        }

        @Override
        public void onCallStateChanged(int state) {
            callStateChanged(state);
        }
    }

    /**
     * Lazily creates the callback and returns the same instance on every later call.
     */
    private TelephonyCallback getOrCreateTelephonyCallStateListener(){
        if (telephonyCallStateListener == null){
            telephonyCallStateListener = new CustomTelephonyCallback();
        }

        return  telephonyCallStateListener;
    }

    public static Uri getPlayingChannel() {
        Uri uri = null;
        if (sInstance != null && sEpisodeHelper != null) {
            uri = sEpisodeHelper.getChannelUri();
        }

        return uri;
    }

    public static Uri getPlayingEpisode() {
        Uri uri = null;
        if (sInstance != null && sEpisodeHelper != null) {
            uri = sEpisodeHelper.getEpisodeUri();
        }

        return uri;
    }

    public static String getPlayingEpisodeId() {
        String episodeId = "";
        if (sInstance != null) {
            episodeId = sInstance.getEpisodeId();
        }

        return episodeId;
    }

    /**
     * Prefers the notification already shown under id 123, so starting in the foreground keeps the
     * visible playback notification; the startup notification is built up front and is used when
     * no match exists, when that match has no Notification, or when the manager or its list is
     * null.
     */
    private Notification getServiceStartupNotification() {
        Notification startPlaybackServiceNotification = mPlaybackNotification.getStartPlaybackServiceNotificationApi26(this);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
            if (statusBarNotifications != null) {
                for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                    if (statusBarNotification.getId() == NOTIFICATION_ID_PLAYBACK) {
                        Notification notification = statusBarNotification.getNotification();
                        if (notification != null) {
                            return notification;
                        } else {
                            return startPlaybackServiceNotification;
                        }
                    }
                }
            }
        }

        return startPlaybackServiceNotification;
    }

    /**
     * Static bridge that runs uploadHistoryBatch on the first service, passing the second as
     * the context.
     */
    public static void uploadHistory2(PlaybackService playbackService, PlaybackService service) {
        playbackService.uploadHistoryBatch(service);
    }

    /**
     * Uses the experimental user agent from Settings when one is set; an empty or null value falls
     * back to the built-in default.
     */
    private String getUserAgentDefault() {
        String useAgent = Settings.getInstance(this).getExperimentalUserAgent();
        if (TextUtils.isEmpty(useAgent)) {
            useAgent = "Player FM Android";
        }

        return useAgent;
    }

    private String getUserAgentFallback() {
        return "Mozilla/5.0 (Windows NT 6.2; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1667.0 Safari/537.36";
    }

    public static boolean hasInstance() {
        return sInstance != null;
    }

    /**
     * A wired-headphone preference of 1 or 3 starts playback on plug-in; 2 or any other value
     * leaves playback untouched. Marking user input 0 first means the resulting play is not
     * treated as a user pause.
     */
    private void headsetConnected(Context context) {
        Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver headsetConnected()");

        int wiredHeadphoneActionPref = Settings.getInstance(context).playback().getWiredHeadphoneActions();
        if (wiredHeadphoneActionPref == PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE
                || wiredHeadphoneActionPref == PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME) {
            Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver HEADSET PLUG - play");
            setUserInputState(PlaybackState.USER_INPUT_STATE_PLAY);
            play();
        }
    }

    /**
     * A preference of 2 or 3 pauses on unplug, and 1 does nothing here. User input is set to 1
     * before pause, so isPausedByUser reports true afterwards.
     */
    private void headsetDisConnected(Context context) {
        Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver headsetDisConnected()");

        int wiredHeadphoneActionPref = Settings.getInstance(context).playback().getWiredHeadphoneActions();
        if (wiredHeadphoneActionPref == PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE
                || wiredHeadphoneActionPref == PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_PAUSE) {
            Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver HEADSET UN-PLUG - pause");
            setUserInputState(PlaybackState.USER_INPUT_STATE_PAUSE);
            pause();
        }
    }

    /**
     * Every helper value is read as null when sEpisodeHelper is null, and an empty series id skips
     * loading entirely.
     */
    private void initImage() {
        String seriesImageUrl = sEpisodeHelper != null ? sEpisodeHelper.getSeriesImageUrl() : null;
        String seriesImageUrlBase = sEpisodeHelper != null ? sEpisodeHelper.getSeriesImageUrlBase() : null;
        String seriesId = sEpisodeHelper != null ? sEpisodeHelper.getSeriesId() : null;
        String seriesImageSuffix = sEpisodeHelper != null ? sEpisodeHelper.getSeriesImageSuffix() : null;
        String episodeImageUrl = sEpisodeHelper != null ? sEpisodeHelper.getEpisodeImageUrl() : null;

        // Early exits: for seriesId "s1", a completed load keyed "s1" or a load already in flight
        // for "s1" returns at once, and the same checks apply to the episode image URL.
        if (!TextUtils.isEmpty(seriesId)) {
            if (seriesId.equals(mPlayingIconLoadedKey)) {
                return;
            }
            if (seriesId.equals(mLoadingSeriesIconKey)) {
                return;
            }
            if (episodeImageUrl != null) {
                if (episodeImageUrl.equals(mPlayingIconLoadedKey)) {
                    return;
                }
                if (episodeImageUrl.equals(mLoadingEpisodeIconKey)) {
                    return;
                }
            }

            // Skip only when the icons of this series are already loaded and still usable
            if ((mIconRemoteControl == null && Settings.getInstance(this).display().isShowLockcreenArt())
                    || mIconNotification == null
                    || mPlayingIconLoadedKey == null || !seriesId.equals(mPlayingIconLoadedKey)
                    || (mIconRemoteControl != null && mIconRemoteControl.isRecycled())
                    || mIconNotification.isRecycled()) {

                Alog.addLogMessage("PlaybackService", "initImage seriesId: " + seriesId + " episodeImageUrl: " + episodeImageUrl);
                // Second guard inside the reload branch: a pending load for the same series or
                // episode image is left to finish.
                if (mLoadingSeriesIconKey != null) {
                    if (mLoadingSeriesIconKey.equals(seriesId)) {
                        return;
                    }
                    if (mLoadingEpisodeIconKey != null && mLoadingEpisodeIconKey.equals(episodeImageUrl)) {
                        return;
                    }
                }

                // Clears the ready key and all three icons before the new load, so stale artwork
                // from the previous series is not used while the new images arrive.
                mPlayingIconLoadedKey = null;
                mIconRemoteControl = null;
                mIconNotification = null;
                mIconWidget = null;

                // Records the keys before starting the asynchronous loads, so calls made while
                // loading return at the early checks above.
                mLoadingSeriesIconKey = seriesId;
                mLoadingEpisodeIconKey = episodeImageUrl;

                if (mFakeBigImageView == null) {
                    mFakeBigImageView = new ImageView(this);
                }

                // The big image is fetched only when lockscreen art is enabled, which matches the
                // reload condition that tolerates a null remote-control icon in that case.
                if (Settings.getInstance(this).display().isShowLockcreenArt()) {
                    Alog.addLogMessage("PlaybackService", "initImage: loadBigImage series: " + seriesId + " baseUrl: " + seriesImageUrlBase + " episodeImageUrl: " + episodeImageUrl);
                    // Uses the episode-specific image when ImageUtils.canLoadEpisodeImage allows
                    // it for this episode and series URL, and otherwise the series image.
                    if (ImageUtils.canLoadEpisodeImage(episodeImageUrl, seriesImageUrl)) {
                        ImageFetcher.getInstance(getContext()).loadImageEpisode(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mFakeBigImageView, mBigImageFetcherLoadListener, null, episodeImageUrl, true);
                    } else {
                        ImageFetcher.getInstance(this).loadBigImage(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mFakeBigImageView, mBigImageFetcherLoadListener);
                    }
                }

                if (mFakeImageView == null) {
                    mFakeImageView = new ImageView(this);
                }
                Alog.addLogMessage("PlaybackService", "initImage: load small image series: " + seriesId + " episodeImageUrl: " + episodeImageUrl);
                // The small image is always requested for a non-empty series id; its result
                // arrives through mImageFetcherLoadListener.
                if (ImageUtils.canLoadEpisodeImage(episodeImageUrl, seriesImageUrl)) {
                    ImageFetcher.getInstance(getContext()).loadImageEpisode(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mFakeImageView, mImageFetcherLoadListener, null, episodeImageUrl);
                } else {
                    ImageFetcher.getInstance(this).loadImage(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mFakeImageView, mImageFetcherLoadListener);
                }
            }
        }
    }

    private void initProgressFromEpisodeHelperIfNeeded() {
        // fill the progress values from sEpisodeHelper while they are not known yet
        if (mTotalTimeMinutes <= 0) {
            // Called before the null check on sEpisodeHelper below, so it runs even when no helper
            // is present yet.
            getEpisodeHelper(this);
            if (sEpisodeHelper != null) {
                // Speed precedence: the helper's own speed when positive, else the user's
                // preferred speed when speed changes are allowed, else 1.0.
                float speed = 1.0f;
                try {
                    int currentPos = sEpisodeHelper.currentPosition;
                    int totalTime = sEpisodeHelper.duration;
                    if (sEpisodeHelper.getSpeed() > 0) {
                        speed = sEpisodeHelper.getSpeed();
                    } else if (sEpisodeHelper.isSpeedAllowed()) {
                        speed = PrefUtils.getPlaybackSpeedUserPreferred(getContext());
                    }

                    // Example: position 600,000 ms of 1,800,000 ms gives a remaining span of
                    // 1,200,000 ms, converted once as is and once with the speed, so at 1.5 the
                    // speed-adjusted remainder is the shorter one.
                    mCurrentProgress = ProgressUtils.getProgressPercentage(currentPos, totalTime);
                    mTotalTimeMinutes = ProgressUtils.milliSecondsToMinutes(totalTime);
                    mCurrentTimeMinutes = ProgressUtils.milliSecondsToMinutes(currentPos);
                    mRemainingTimeMinutes = ProgressUtils.milliSecondsToMinutes(totalTime - currentPos);
                    mRemainingTimeSpeedAdjustedMinutes = ProgressUtils.milliSecondsToMinutes(totalTime - currentPos, speed);
                } catch (NullPointerException e) {
                    Alog.e("PlaybackService", "initProgressFromEpisodeHelperIfNeeded: NullPointerException: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns false without an AudioManager. If the legacy A2DP flag is off on Android 8 or later,
     * it also scans output devices and returns true for any Bluetooth A2DP sink.
     */
    private boolean isBluetoothA2dpOn() {
        if (mAudioManager == null) {
            return false;
        } else if (mAudioManager.isBluetoothA2dpOn()) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mAudioManager.isBluetoothA2dpOn()) {
            AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (devices.length > 0) {
                for (AudioDeviceInfo deviceInfo : devices) {
                    if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP && deviceInfo.isSink()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false without an AudioManager; otherwise reports the manager's SCO flag as is.
     */
    private boolean isBluetoothScoOn() {
        if (mAudioManager == null) {
            return false;
        } else {
            return mAudioManager.isBluetoothScoOn();
        }
    }

    /**
     * Casting counts only when a cast manager exists, is connected and has a selected device; the
     * device is logged on each positive check.
     */
    private boolean isCasting() {

        if (App.getCastManager(getApplicationContext().getApplicationContext()) != null
                && App.getCastManager(getApplicationContext()).isConnected()
                && App.getCastManager(getApplicationContext()).selectedDevice != null) {

            Alog.addLogMessage("PlaybackService", "Casting now to device: " + App.getCastManager(getApplicationContext()).selectedDevice);
            return true;
        }

        return false;
    }

    /**
     * Compares with the helper's channel URI, so a null channelUri or no channel gives false.
     */
    public static boolean isChannelPlaying(Uri channelUri) {
        boolean episodeIsPlaying = false;
        if (sInstance != null && sEpisodeHelper != null && sEpisodeHelper.getChannelUri() != null) {
            episodeIsPlaying = sEpisodeHelper.getChannelUri().equals(channelUri);
        }

        return episodeIsPlaying;
    }

    public static boolean isFinished() {
        boolean finished = false;

        if (sInstance != null) {
            finished = sInstance.mPlayerState == PlaybackState.PLAYER_STATE_FINISHED;
        }

        return finished;
    }

    public static boolean isNotPrepared() {
        return sInstance != null && sInstance.mPlayerState == PlaybackState.PLAYER_STATE_NOT_PREPARED;
    }

    public static boolean isPaused() {
        boolean paused = false;

        if (sInstance != null) {
            paused = sInstance.mPlayerState == PlaybackState.PLAYER_STATE_PAUSED;
        }

        return paused;
    }

    /**
     * True only when paused with user input 1, as set by the headset unplug path.
     */
    public static boolean isPausedByUser() {
        return sInstance != null && sInstance.mPlayerState == PlaybackState.PLAYER_STATE_PAUSED && sInstance.mUserInputState == PlaybackState.USER_INPUT_STATE_PAUSE;
    }

    /**
     * Requires a media player besides state 2; an IllegalStateException is logged and yields
     * false.
     */
    public static boolean isPlaying() {
        boolean playing = false;

        try {
            if (sInstance != null && sInstance.mMediaPlayer != null) {
                playing = sInstance.mPlayerState == PlaybackState.PLAYER_STATE_PLAYING;
            }
        } catch (IllegalStateException e) {
            Alog.e("PlaybackService", "IllegalStateException in isSubscribed \n" + e.getMessage(), new IllegalStateException(" \n" + e.getMessage()));
        }

        return playing;
    }

    public static boolean isPlayingLocal() {
        boolean playingLocal = false;

        if (sInstance != null) {
            playingLocal = sInstance.mIsPlayingLocal;
        }

        return playingLocal;
    }

    /**
     * Any state other than 0 or 1 counts as prepared, including paused and finished, provided a
     * media player exists.
     */
    public static boolean isPrepared() {
        boolean prepared = false;

        if (sInstance != null) {
            prepared = sInstance.mPlayerState != PlaybackState.PLAYER_STATE_NOT_PREPARED
                    && sInstance.mPlayerState != PlaybackState.PLAYER_STATE_PREPARING
                    && sInstance.mMediaPlayer != null;
        }

        return prepared;
    }

    public static boolean isPreparing() {
        return sInstance != null && sInstance.mPlayerState == PlaybackState.PLAYER_STATE_PREPARING;
    }

    /**
     * Compares with getPlayingEpisode, which is null without a helper, so the result is then
     * false.
     */
    public static boolean isSameEpisode(Uri episodeUri) {
        if (sInstance != null && episodeUri != null) {
            return episodeUri.equals(getPlayingEpisode());
        } else {
            return false;
        }
    }

    public static boolean isStreaming() {
        return sInstance != null && sInstance.mIsStreaming;
    }


    /**
     * A non-null backup URL is stored on the helper and playback is prepared again from it; a null
     * URL or a missing helper moves on with nextOnError using the original episode URL and error
     * code.
     */
    private void onBackupUrlLoaded(String url, String episodeUrl, int errorCode) {
        if (url != null && sEpisodeHelper != null) {
            Alog.addLogMessage("PlaybackService", "Failed to play. Play from backup: " + url);
            sEpisodeHelper.setPlayFromBackupUrl(url);
            prepare(sEpisodeHelper, false);
        } else {
            if (sEpisodeHelper != null) {
                Alog.addLogMessage("PlaybackService", "Failed to get backup URL: " + sEpisodeHelper.toString());
            }

            nextOnError(episodeUrl, errorCode);
        }
    }

    /**
     * Requires a non-null sEpisodeHelper, whose ids are read directly. The API call runs on the
     * calling thread, and its result, even when null, is posted with the episode URL and error
     * code to mGetEpisodeBackupUrlHandler.
     */
    private void fetchBackupUrl(String episodeUrl, int errorCode) {
        PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(this.getApplicationContext());
        final String url = playerFmApi.getBackupUrl(sEpisodeHelper.getSeriesId(), sEpisodeHelper.getEpisodeId());

        mGetEpisodeBackupUrlHandler.post(() -> onBackupUrlLoaded(url, episodeUrl, errorCode));
    }

    /**
     * Updates the helper's chapter count and chapter JSON in memory, then posts
     * EmbededChaptersParsed with the episode id and chapters for subscribers.
     */
    private static void onEmbeddedChaptersLoaded(EpisodeHelper episodeHelper,int chapterCount,List loadedChapters) {
        episodeHelper.setNumberOfChapters(chapterCount);
        episodeHelper.setChaptersJson(Episode.getChaptersToJson(loadedChapters));
        EventBus.getDefault().post(new Events.EmbededChaptersParsed(episodeHelper.getEpisodeId(), loadedChapters));
    }

    /**
     * Local episodes are read from the file and remote ones from the stream URL, the latter only
     * when a network operation is allowed right now. A null result from either skips all writes.
     */
    private void loadAndSaveEmbeddedChapters(EpisodeHelper episodeHelper) {
        List<Chapter> loadedChapters = null;
        if (episodeHelper.isStoredLocaly()) {
            List<Chapter> chapters = ChapterUtils.loadChaptersFromFileUrl(getApplicationContext(),episodeHelper);
            if(chapters != null) {
                loadedChapters = chapters;
            }
        } else if (DeviceAndNetworkUtils.canRunNetworkOperation(getContext(), false)) {
            List<Chapter> chapters = ChapterUtils.loadChaptersFromStreamUrl(episodeHelper);
            if(chapters != null) {
                loadedChapters = chapters;
            }
        }
        if(loadedChapters != null) {

            // An empty chapter list still counts as loaded, so a count of 0 and its JSON are
            // stored.
            int chapterCount = loadedChapters.size();
            //save count and json to DB
            ContentValues values = new ContentValues();
            values.put("episode_number_of_chapters", chapterCount);
            values.put("episode_chapters_json", Episode.getChaptersToJson(loadedChapters));
            // Updates the episode row matched by id, then notifies observers of the episodes URI
            // so cursors reload.
            getContext().getApplicationContext().getContentResolver().update(ApiContract.Episodes.getEpisodesUri(), values, "episode_id = ?", new String[]{episodeHelper.getEpisodeId()});
            getContext().getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

            //invoke post runnable
            Handler handler = new Handler(Looper.getMainLooper());
            final List<Chapter> chapters = loadedChapters;
            handler.post(() -> onEmbeddedChaptersLoaded(episodeHelper, chapterCount, chapters));
        }
    }
    /**
     * Applies the transcript URL only when the id matches the current helper episode; a null
     * episodeId would throw here.
     */
    private static void applyTranscriptUrl(String episodeId, String transcriptUrl) {
        if (sEpisodeHelper != null && episodeId.equals(sEpisodeHelper.getEpisodeId())) {
            sEpisodeHelper.setTranscriptUrl(transcriptUrl);
        }
    }

    /**
     * Null ids and ids that parse below zero are ignored, so no play row or analytics is touched
     * for them.
     */
    private void addPlayedTime(String episodeId, int playedTime, boolean playedTo100Percent) {
        if (episodeId == null) {
            return;
        }
        if (NumberUtils.parseInt(episodeId) < 0) {
            return;
        }
        // Reads the stored duration from the first matching play row; with no row or a null
        // cursor, counting starts from 0.
        Cursor cursor = getContentResolver().query(ApiContract.Plays.getPlaysUri(), new String[]{"play_duration"}, "play_episode_id=?", new String[]{episodeId}, null);
        int currentPlayTime = 0;
        if (cursor != null && cursor.moveToFirst()) {
            currentPlayTime = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }

        // Example: a stored 300 plus a played time of 45 writes 345, through the silent plays URI.
        int updatedTime = currentPlayTime + playedTime;
        ContentValues values = new ContentValues();
        values.put("play_duration", updatedTime);
        getContentResolver().update(ApiContract.Plays.getPlaysSilentUri(), values, "play_episode_id=? ", new String[]{episodeId});

        // Analytics receive the accumulated total, not this session's increment, and only when
        // canRecordPlayTime accepts that total.
        if (PlayerFmAnalyticsHelper.canRecordPlayTime(updatedTime)) {
            PlayerFmAnalytics.recordPlayTime(getApplicationContext(), episodeId, updatedTime, playedTo100Percent);
        }
    }

    /*
     * Drives episode playback from a background service: it records listening progress in the local
     * plays and selections tables and uploads them, loads per-series audio effects off the main
     * thread, moves to the next episode, and handles pausing and playback failures. The static
     * sEpisodeHelper holds the current episode and is read by nearly every method here. Failures run
     * from playStreamIfLocalFileError into nextOnError, which either skips through next or stops. Two
     * counters limit how long automatic skipping continues after errors. Pausing releases locks, saves
     * the position and uploads history, then leaves the foreground either at once or after a delay.
     *
     * Service that owns the media player and reacts to its callbacks and to shake events; the state
     * below is shared by the playback, pause and error paths.
     */


    /**
     * Stores progress for an episode: it optionally snapshots the current helper to preferences,
     * updates the plays row, then updates or inserts the selection row in the user's plays
     * channel.
     */
    private void updateHistoryRecords(Context context, String episodeId, boolean ignoreDownloaded, int progress, long lastSeenTimestamp) {


        EpisodeHelper episodeHelper = getEpisodeHelper(context);

        // episodeId must be non-null here; the snapshot is skipped for other episodes or when
        // ignoreDownloaded is set.
        if(episodeHelper != null && episodeId.equals(episodeHelper.getEpisodeId()) && !ignoreDownloaded){
            PrefUtils.setLastPreparingEpisodeHelperThread(getApplicationContext(), EpisodeHelper.toJson(episodeHelper), episodeHelper.getEpisodeId());
        }

        ContentValues values = new ContentValues();
        values.put("play_latest_position", progress);
        values.put("play_latest_time", System.currentTimeMillis());

        // Only updates existing plays rows for this episode; if there is none, no row is created
        // here.
        getContentResolver().update(ApiContract.Plays.getPlaysSilentUri(),
                values, "play_episode_id=?",
                new String[]{episodeId});

        String updateChannelIdIn = Settings.getInstance(getApplicationContext()).getUserPlaysChannelId();
        // Selections keep seconds while plays keep milliseconds, e.g. 5,000 ms becomes 5.
        long rankTimestamp = System.currentTimeMillis() / 1000;

        ContentValues selectionValues = new ContentValues();
        // Marking the row unsynced lets the next batch upload pick it up; the rank comes from the
        // caller's lastSeenTimestamp.
        selectionValues.put("selections_plays_synced", false);
        selectionValues.put("selections_updated_at", rankTimestamp);
        selectionValues.put("selections_rank", lastSeenTimestamp);

        if(QueryHelper.existsSelection(context, episodeId, updateChannelIdIn)){
            getContentResolver().update(
                    ApiContract.Selections.getSelectionsSilentUri(), selectionValues,
                    "selections_channel_id=? AND selections_episode_id=?",
                    new String[]{updateChannelIdIn, episodeId});
        } else {
            // A new selection needs its channel and episode keys plus a fresh random UUID; an
            // existing row keeps its own.
            selectionValues.put("selections_channel_id", updateChannelIdIn);
            selectionValues.put("selections_episode_id", episodeId);
            selectionValues.put("selections_uuid", UUID.randomUUID().toString());
            getContentResolver().insert(ApiContract.Selections.getSelectionsSilentUri(), selectionValues);
        }
    }


    /**
     * Runs the upload on the calling thread and only when both network checks pass; otherwise it
     * does nothing.
     */
    private void uploadHistoryBatch(Context context) {
        if (DeviceAndNetworkUtils.canRunNetworkOperation(context, false)
                && DeviceAndNetworkUtils.checkCanUseNetwork(context, DeviceAndNetworkUtils.NETWORK_MOBILE, "upload batch")) {
            Alog.addLogMessage("PlaybackService", "upload history batch");
            Alog.logBattery(context, "Upload history");
            PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(context);
            playerFmApi.uploadBatch(true);
            // Observers of selections and episodes are told to requery so the upload's changes
            // show up.
            getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
            getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
            Alog.addLogMessage("PlaybackService", "Upload history batch finished");
        }
    }


    /**
     * Starts listening to call state changes; on API 31+ only when the phone state permission is granted.
     */
    private void listenToCallState() {
        // Without a telephony manager no listener is registered at all.
        if (mTelephonyManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                mTelephonyManager.listen(getOrCreatePhoneStateListener(),
                        PhoneStateListener.LISTEN_CALL_STATE);
            } else if (PermissionUtil.hasReadPhoneStatePermission(this)) {
                // On API 31+ the callback runs on the main executor; without the permission
                // nothing is registered and call state is not tracked.
                mTelephonyManager.registerTelephonyCallback(
                        getMainExecutor(),
                        getOrCreateTelephonyCallStateListener()
                );
            }
        }
    }

    /**
     * Reads the series' saved audio settings on a background thread and applies them on the main
     * thread; applyAudioEffects also receives null when no usable settings exist.
     */
    private void loadAudioSetting(String seriesId) {

        new ParallelAsyncTask<String, Void, AudioEffects>() {

            @Override
            public AudioEffects doInBackground(String... id) {
                String seriesIdParam = id[0];
                AudioEffects audioEffects = null;

                // An empty series id skips the query and yields null.
                if(!TextUtils.isEmpty(seriesIdParam)) {
                    Cursor cursor = getApplicationContext().getContentResolver().query(ApiContract.Series.getSeriesUri(seriesIdParam),
                            new String[]{"series_settings_audio_use_settings", "series_settings_audio_speed"
                                    ,"series_settings_audio_volume_boost"
                                    ,"series_settings_audio_skip_silence"
                                    ,"series_settings_audio_reduce_noise", "series_is_subscribed"},
                            null, null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        boolean settingsNotNull = false;
                        boolean saved = false;
                        boolean isSubscribed = false;
                        boolean playbackSpeedNotNull = false;
                        // Defaults used when a column is null.
                        float playbackSpeed = 1;
                        //volume boost
                        boolean volumeBoostNotNull = false;
                        boolean volumeBoost = true;
                        //skip silence
                        boolean skipSilenceNotNull = false;
                        boolean skipSilence = false;
                        //reduce noise
                        boolean reduceNoiseNotNull = false;
                        boolean reduceNoise = false;

                        // Column 0 is the flag saying whether per-series settings are in use.
                        if(!cursor.isNull(0)){
                            settingsNotNull = true;
                            saved = cursor.getInt(0) == 1;
                        }

                        //playback speed
                        if(!cursor.isNull(1)){
                            playbackSpeedNotNull = true;
                            playbackSpeed = cursor.getFloat(1);
                        }

                        // The NotNull flags only record that a value is stored; the final check
                        // uses them to decide whether any effect is configured.
                        if(!cursor.isNull(2)) {
                            volumeBoostNotNull = true;
                        }
                        volumeBoost = cursor.getInt(2) == 1;


                        if(!cursor.isNull(3)) {
                            skipSilenceNotNull = true;
                        }
                        skipSilence = cursor.getInt(3) == 1;


                        if(!cursor.isNull(4)) {
                            reduceNoiseNotNull = true;
                        }
                        reduceNoise = cursor.getInt(4) == 1;

                        isSubscribed = cursor.getInt(5) == 1;

                        // Effects are built only when the flag is stored and equals 1, the series
                        // is subscribed, and at least one effect column is non-null. Example: flag
                        // 1, subscribed, speed 1.5 and the rest null gives speed 1.5; an
                        // unsubscribed series gives null.
                        if(settingsNotNull && saved && isSubscribed && (playbackSpeedNotNull ||  volumeBoostNotNull ||  skipSilenceNotNull || reduceNoiseNotNull ) ) {
                            audioEffects = new AudioEffects(seriesIdParam, playbackSpeed, volumeBoost, skipSilence, reduceNoise);
                        }
                    }
                    // The cursor is closed even when it had no rows.
                    if(cursor != null) {
                        cursor.close();
                    }
                }

                return audioEffects;
            }

            @Override
            public void onPostExecute(AudioEffects audioEffects) {
                super.onPostExecute(audioEffects);
                applyAudioEffects(audioEffects);
            }
        }.execute(seriesId);
    }

    /**
     * Queues work on the disk executor only when the current episode reports no chapters.
     */
    private void loadEmbeddedChapters() {
        if (sEpisodeHelper.getNumberOfChapters() <= 0 && sEpisodeHelper != null) {
            final EpisodeHelper episodeHelper = sEpisodeHelper;
            AppExecutors.getINSTANCE().getDiskIO().execute(() -> loadAndSaveEmbeddedChapters(episodeHelper));
        }
    }

    /**
     * Moves playback to the next episode from the continuous play generator.
     *
     * @param autoNext whether the move happens automatically rather than on user request
     */
    private void next(boolean autoNext) {

        // On an automatic advance the jump setting limits the choice: 0 always restricts to
        // offline episodes, 1 restricts to offline when not on Wi-Fi, other values such as 2 allow
        // streaming.
        int continuousPlayJump = Settings.getInstance(this).getContinuousPlayJump();
        boolean onlyOffline = false;
        if (autoNext) {
            mAutoNextCount++;
            onlyOffline = continuousPlayJump == PlaybackSettings.CONTINUOUS_PLAY_JUMP_OFFLINE ||
                    continuousPlayJump == PlaybackSettings.CONTINUOUS_PLAY_JUMP_WIFI && !DeviceAndNetworkUtils.isOnWIFI(PlaybackService.this);
        }
        // Whatever the setting, if network operations are not allowed only offline episodes are
        // chosen; a manual next with network available is never restricted by the setting.
        if (!onlyOffline) {
            onlyOffline = !DeviceAndNetworkUtils.canRunNetworkOperation(getContext(), false);
        }

        // The generator must get the offline flag before getNext so the choice respects it.
        ContinuousPlayGenerator.getInstance().setOnlyOffline(onlyOffline);

        Alog.addLogMessage("PlaybackService", "Next. Auto next: " + autoNext + ", Current playlist: " +
                (sEpisodeHelper != null ? sEpisodeHelper.getPlaylistName() : " No playlist name. Episode helper is null") +
                ", only offline? " + onlyOffline);

        EpisodeHelper helper = ContinuousPlayGenerator.getInstance().getNext();

        if (helper != null) {
            Alog.addLogMessage("PlaybackService", "Next episode id: " + helper.getEpisodeId() + " playlist: " + helper.getPlaylistName() + ", current episode id: " +
                    (sEpisodeHelper != null ? sEpisodeHelper.getEpisodeId() : "No episode id. Episode helper is null"));
        } else {
            Alog.addLogMessage("PlaybackService", "No next episode. Next returned null ");
        }
        // Logs are saved before acting so the decision is kept even if the following steps fail.
        saveLogs();

        // Nothing happens when there is no next episode or it is the episode already current.
        if (helper != null && !helper.getEpisodeId().equals(sEpisodeHelper.getEpisodeId())) {
            // The warning shows only for an automatic advance to a streamed episode while online
            // on a non-Wi-Fi network with jump setting 2 and the warning preference on; any other
            // case prepares the episode right away.
            boolean showContinuousPlayStreamWarning =
                    !helper.isStoredLocaly() && DeviceAndNetworkUtils.isOnline(this) && !DeviceAndNetworkUtils.isOnWIFI(this)
                    && autoNext && continuousPlayJump == PlaybackSettings.CONTINUOUS_PLAY_JUMP_ALWAYS && PrefUtils.isShowContinuousPlayStreamWarning(this);
            if (showContinuousPlayStreamWarning) {
                Alog.addLogMessage("PlaybackService", "Next. showContinuousPlayStreamWarning");
                // User input state 1 marks that playback is waiting on the warning; 0 is set
                // before a normal prepare.
                setUserInputState(PlaybackState.USER_INPUT_STATE_PAUSE);
                showContinuousPlayStreamWarning(helper);
            } else {
                setUserInputState(PlaybackState.USER_INPUT_STATE_PLAY);
                prepare(helper, false);
            }
        }
    }

    /**
     * Releases locks first, then either skips or stops, then picks one message for the user.
     */
    private void nextOnError(String error, int errCode) {
        releaseLocksAndLog("nextOnError()");
        // Read up front so the message below uses the episode that failed, whatever next or stop
        // does afterwards.
        String episodeUrl = sEpisodeHelper != null ? sEpisodeHelper.getEpisodeUrl() : null;
        String episodeId = sEpisodeHelper != null ? sEpisodeHelper.getEpisodeId() : null;
        boolean isOnlyLocal = sEpisodeHelper != null && sEpisodeHelper.isPlayingLocal();

        boolean autoNext = Settings.getInstance(this).isAutoNext();
        boolean canUseAutoNext = mAutoNextCount > 0;
        // Example: auto next on and one earlier automatic advance, so errors one to five skip
        // ahead and the sixth stops; with auto next off, or no automatic advance yet, it stops at
        // once.
        if (autoNext && canUseAutoNext) {

            mAutoNextOnPlayErrorsCount++;
            if (mAutoNextOnPlayErrorsCount <= 5) {
                Alog.addLogMessage("PlaybackService", "Automatically play next episode because of error: " + error);
                next(true, 0);
            } else {
                Alog.addLogMessage("PlaybackService", "Automatically play next episode because of error: GIVE UP: " + error);
                stop();
            }
        } else {
            stop();
        }

        // Message order: an IO error gives the seek message, then an unsupported media type by URL
        // gives the format message, then failed local playback with visible UI asks to
        // re-download, otherwise a generic error.
        if (errCode == MediaPlayer.MEDIA_ERROR_IO) {
            App.getApp().showToast(getContext().getResources().getString(R.string.player_error_seek_unpossible), true);
        } else if (!TextUtils.isEmpty(episodeUrl) && !DataUtils.mediaTypeSupported(episodeUrl)) {
            App.getApp().showToast(getContext().getResources().getString(R.string.player_error_file_format_not_supported));
        } else {
            if (isOnlyLocal && UiState.isUiVisible() && !TextUtils.isEmpty(episodeId)) {
                EventBus.getDefault().post(new Events.ShowReDownloadEpisodeSnackBar(episodeId));
            } else {
                App.getApp().showToast(getContext().getResources().getString(R.string.player_error));
            }
        }

        // The widget is refreshed in every branch.
        updateWidget(WidgetProvider.RESET);
    }

    /**
     * Tells observers of channels, episodes, plays, series and selections to reload after play
     * values change.
     */
    private void notifyPlayValueChanged() {
        getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        getContentResolver().notifyChange(ApiContract.Plays.getPlaysUri(), null);
        getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
    }

    /**
     * Pauses playback and persists state; keepNotification keeps the service in the foreground for
     * delayStopForeground ms before leaving it.
     */
    private void pause(boolean keepNotification, long delayStopForeground) {
        releaseLocksAndLog("pause()");
        stopPeriodicTasks();

        Alog.addLogMessage("PlaybackService", "Pause: ep.id: " + (sEpisodeHelper != null ? sEpisodeHelper.getEpisodeId() : null) + ", delay? " + keepNotification);
        Alog.logBattery(this, "PlaybackService - pause");

        // The player is paused and the state set only when prepared and not finished; position
        // saving and history upload run first, while the state still reads as playing.
        boolean canUpload = isPrepared() && !isFinished();

        uploadHistory(true);

        actionSavePosition();

        if (canUpload) {
            if (Features.debug()) Alog.addLogMessage("PlaybackService", "notification_foreground: pause: mMediaPlayer.pause() + setPlayerState(PLAYER_STATE_PAUSED)");
            // A local copy is checked for null so a concurrent release of the field cannot cause a
            // null call.
            MediaPlayerWrapper mediaPlayer = mMediaPlayer;
            if (mediaPlayer != null) mediaPlayer.pause();
            setPlayerState(PlaybackState.PLAYER_STATE_PAUSED);
        }

        sendPlaybackStateUpdate();
        // Pending stop and notification callbacks are cleared first so repeated pauses never stack
        // them.
        mPauseHandler.removeCallbacks(mStopForeground);
        mPauseHandler.removeCallbacks(mUpdatePausedNotification);
        if (keepNotification) {
            Alog.addLogMessage("PlaybackService", "pause: delayStopForeground - post mStopForeground, delay millis: " + delayStopForeground);
            // mInForeground stays true until mStopForeground runs after the delay.
            mPauseHandler.postDelayed(mStopForeground, delayStopForeground);
        } else {
            releaseLocksAndLog("pause()-immediate");
            // Leaving immediately also cancels any pending delayed play after a Bluetooth
            // connection.
            mHeadsetHandler.removeCallbacks(mDelayPlayAfterBluetooth);
            Alog.addLogMessage("PlaybackService", "pause: stopForeground");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                if(Features.debug()) Alog.addLogMessage("PlaybackService", "notification_foreground: pause: stopForeground(STOP_FOREGROUND_DETACH) --------"
                + "; mPlayerState: "+ PlaybackState.playbackStateToString(mPlayerState)
                + ", mUserInputState: "+ PlaybackState.userInputStateToString(mUserInputState));
                // Detaching keeps the paused notification shown while the service leaves the
                // foreground.
                stopForeground(Service.STOP_FOREGROUND_DETACH);
            } else {
                stopForeground(false);
                // re-post the paused notification after leaving the foreground
                mPauseHandler.postDelayed(mUpdatePausedNotification, 5000L);
            }

            mInForeground = false;
        }
        // The notification, remote controls and widget are refreshed in both branches.
        updateNotification("pause");
        updateRemote();
        updateWidget(WidgetProvider.PAUSE);

        // Played time is reported last, after the position has been saved.
        reportPlayedTime();
    }

    /**
     * Handles a downloaded episode that failed to play: logs file and storage diagnostics, then
     * either lets the UI offer streaming or falls back to the error path.
     */
    private void playStreamIfLocalFileError() {
        Alog.addLogMessageError("PlaybackService", "Failed to play downloaded episode.");

        String debugInfo = "";

        // Any exception while gathering diagnostics is caught and logged, so the fallback below
        // still runs.
        try {
            File file = new File(sEpisodeHelper.getEpisodeLocalUrl());
            String state = DeviceAndNetworkUtils.getExternalStorageState(file);
            boolean externalStorageAvailable;
            boolean externalStorageWriteable;
            // Only a mounted state counts as writable; read-only still counts as available, any
            // other state as neither.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // We can read and write the media
                externalStorageAvailable = true;
                externalStorageWriteable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                // We can only read the media
                externalStorageAvailable = true;
                externalStorageWriteable = false;
            } else {
                // Any other state: we can neither read nor write
                externalStorageAvailable = false;
                externalStorageWriteable = false;
            }

            // Example text: "File exists: true is readable: false externalStorageAvailable: true
            // externalStorageWriteable: false" followed by the size when the file exists.
            debugInfo += "File exists: " + file.exists() + " " +
                    "is readable: " + file.canRead() + " " +
                    "externalStorageAvailable: " + externalStorageAvailable + " " +
                    "externalStorageWriteable: " + externalStorageWriteable;
            if (file.exists()) {
                debugInfo += " file size: " + file.length() + " bytes";
            }

            Alog.e("PlaybackService", "Failed to play downloaded episode: " + sEpisodeHelper.toString() + "\n" + debugInfo,
                    new Exception("Failed to play downloaded episode: " + sEpisodeHelper.toString() + " " + debugInfo), true);
        } catch (Exception e) {
            e.printStackTrace();
            Alog.addLogMessageError("PlaybackService", e.getMessage());
        }
        saveLogs();

        // With network allowed and the UI visible, the helper is posted as JSON for the UI to
        // handle; no skip happens here.
        if (DeviceAndNetworkUtils.canRunNetworkOperation(this, false) && UiState.isUiVisible()) {
            EventBus.getDefault().post(new Events.DownloadedEpisodeFailedEvent(EpisodeHelper.toJson(sEpisodeHelper)));
        } else {
            App.getApp().showToast(getContext().getResources().getString(R.string.playback_local_error));
            // Error code 0 is not MEDIA_ERROR_IO, so nextOnError picks its message from the
            // remaining rules.
            nextOnError("download failed, can't run network operation", 0);
        }
    }

    /*
     * Runs episode playback as an Android service and keeps it in step with the rest of the app.
     * prepare() is the central path: it saves the previous episode's played time, resets per-episode
     * state, stores the episode in the static sEpisodeHelper, and builds a new MediaPlayerWrapper for
     * a local file or a stream. It then resumes from the saved position, starts async preparation or a
     * cast resume, and updates the continuous-play playlist, notification and remote controls.
     * saveCurrentTime() writes the position back into sEpisodeHelper and the history. Broadcast
     * receivers for storage unmount and headset changes, plus audio focus, pause or gate playback.
     *
     * Receives player callbacks as a MediaPlayerWrapperListener and shake events as a
     * ShakeDetector.Listener; most state lives in instance fields, but the current episode is held
     * statically so static helpers can read it.
     */

    /**
     * Player state values are plain ints; these repeat three of PlaybackState's PLAYER_STATE_*
     * values, which name all five.
     */
    public static final int PLAYER_STATE_STOPPED = 0;
    public static final int PLAYER_STATE_PREPARING = 1;
    public static final int PLAYER_STATE_PAUSED = 3;

    public static final int PLAYBACK_LOCATION_LOCAL = 0;

    /**
     * Either resumes the already loaded episode or tears down the current player and prepares a
     * new one. userStream forces streaming even when a local file exists. Played time is reported
     * first so it is credited to the previous episode before the counters and helper are replaced.
     */
    private void prepare(EpisodeHelper episodeHelper, boolean userStream, boolean prepareAfterUserAction, String prepareAfterUserActionSourceView) {
        reportPlayedTime();

        Alog.addLogMessage(TAG, "Prepare");

        // Reuse the current player only when it is the same episode (or none was given), the
        // player is not stopped and not in state 4, a forced stream is not currently playing a
        // local file, and playback is not happening on the device while casting.
        if ((episodeHelper == null
                || episodeHelper.getEpisodeUrl().equals(mPlayingEpisodeUrl))
                && mPlayerState != PLAYER_STATE_STOPPED
                && mPlayerState != PlaybackState.PLAYER_STATE_FINISHED
                /* When user explicitly chooses stream option stream should not be playing the file locally.*/
                && (!userStream || !mIsPlayingLocal)
                /* Regardless of the preferences when in casting mode, audio should be played only by casting device. */
                && (!isCasting() || mMediaPlayer == null || mMediaPlayer.getPlaybackLocation() != PLAYBACK_LOCATION_LOCAL)) {
            Alog.addLogMessage(TAG, "Already prepared, play");
            play();
        } else {
            // Remember whether this preparation came from a user action and from which view, for
            // use once preparation finishes.
            mPrepareAfterUserAction = prepareAfterUserAction;
            mPrepareAfterUserActionSourceView = prepareAfterUserActionSourceView;

            resetLastRemoteControlUpdatePlaybackState();

            setPlayerState(PLAYER_STATE_PREPARING);

            mTotalTimeMinutes = 0;
            mCurrentProgress = 0;

            mOnCompletedCalledWhileOffline = 0;

            sEpisodeHelper = episodeHelper;

            // The previously persisted episode id, defaulting to an empty string, is passed to the
            // state update at the end so listeners can tell which episode was replaced.
            String oldPlayingEpisodeId = PrefUtils.getLastPreparingEpisodeHelperEpisodeId(getContext());
            if (oldPlayingEpisodeId == null) {
                oldPlayingEpisodeId = "";
            }

            // The new episode is persisted before the player is built, so it can be restored even
            // if preparation fails.
            String prepareEpisodeJson = EpisodeHelper.toJson(sEpisodeHelper);
            PrefUtils.setLastPreparingEpisodeHelper(PlaybackService.this, prepareEpisodeJson, sEpisodeHelper.getEpisodeId());

            initImage();
            // Pending periodic tasks and delayed Bluetooth play are cancelled, then the old player
            // is released, so nothing acts on a player that is about to be discarded.
            removeCallbacks();

            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            releaseLocks();

            // Falls back to the default user agent only when the episode supplies none.
            if (sEpisodeHelper.userAgent == null) {
                sEpisodeHelper.userAgent = getUserAgentDefault();
            }

            // Infinite loop episodes should not have controllable speed
            // Also video can not be sped up
            if (sEpisodeHelper.isSpeedAllowed() && (sEpisodeHelper.isVideo(getContext()) || sEpisodeHelper.isInfiniteLoop())) {
                sEpisodeHelper.setSpeedAllowed(false);
            }

            if (sEpisodeHelper.isVideo(getContext())) {
                FA.playVideoPodcast(getContext());
                FA.trackVideoPlayed();
            }

            // The new player takes this service as its listener and gets the user agent and the
            // current playback location before any data source is set.
            mMediaPlayer = new MediaPlayerWrapper(this, this, episodeHelper);
            mMediaPlayer.setUserAgent(sEpisodeHelper.userAgent);
            mMediaPlayer.setPlaybackLocation(mPlaybackLocation);

            Alog.addLogMessage(TAG, "Playback location: " + (mMediaPlayer.getPlaybackLocation() == PLAYBACK_LOCATION_LOCAL ? "device " : " casting "));

            updateWidget(WidgetProvider.PREPARE);

            Alog.addLogMessage(TAG, "Episode info:\n" + sEpisodeHelper.toString());

            try {
                mMediaPlayer.setCastMediaInfo(sEpisodeHelper.getCastMediaInfo(getContext(), prepareEpisodeJson));

                // A local file is used only when it is stored locally, has a local URL and the
                // user did not ask to stream; otherwise the remote URL is streamed.
                if (sEpisodeHelper.isStoredLocaly() && sEpisodeHelper.getEpisodeLocalUrl() != null && !userStream) {
                    mIsPlayingLocal = true;
                    mIsStreaming = false;
                    sEpisodeHelper.setPlayingLocal(true);

                    mMediaPlayer.setDataSourceLocal(this, Uri.parse(sEpisodeHelper.getEpisodeLocalUrl()));
                } else {
                    // A toast is shown only when a local copy exists but cannot be read and
                    // streaming was not requested, explaining why streaming is used instead.
                    if (sEpisodeHelper.isStoredLocaly() && !userStream && !DeviceAndNetworkUtils.isExternalStorageAvailableForRead(sEpisodeHelper.getEpisodeLocalUrl())) {
                        // If user did not explicitly chose stream option, but he has file added locally, but it was not possible to play it show notice that file can not be placed
                        Alog.addLogMessage(TAG, "storage unavailable: " + sEpisodeHelper.getEpisodeLocalUrl());
                        App.getApp().showToast(getContext().getResources().getString(R.string.alert_storage_unavailable_episode_stream));
                    }

                    mIsPlayingLocal = false;
                    mIsStreaming = true;
                    sEpisodeHelper.setPlayingLocal(false);
                    mMediaPlayer.setDataSourceRemote(sEpisodeHelper.getEpisodeUrl());
                }

                // The saved position is looked up only for non-generic episodes whose play data
                // was not already set. For example, a stored position of "754" with startAt 0
                // resumes at 754; any explicit non-zero startAt wins. The cursor is closed whether
                // or not a row was found.
                if (!sEpisodeHelper.isGenericPlayerAudio() && !sEpisodeHelper.isPlayDataSet) {
                    Cursor playCursor = getContentResolver().query(
                            ApiContract.Plays.getPlaysUri(),
                            new String[]{
                                    "play_latest_position",
                                    "play_played",
                            },
                            "play_episode_id=?",
                            new String[]{
                                    sEpisodeHelper.getEpisodeId()
                            },
                            null);

                    if (playCursor != null && playCursor.moveToFirst()) {
                        String latestPosition = playCursor.getString(playCursor.getColumnIndex("play_latest_position"));
                        // Continue play position only if not set explicitly
                        if (sEpisodeHelper.startAt == 0 && !TextUtils.isEmpty(latestPosition)) {
                            sEpisodeHelper.startAt = NumberUtils.intValueOf(latestPosition);
                        }
                    }

                    if (playCursor != null) {
                        playCursor.close();
                    }
                }
                // Start positions under 5 seconds are treated as the beginning of the episode
                if (sEpisodeHelper.startAt < 5) {
                    sEpisodeHelper.startAt = 0;
                }
                if (AdsEngine.canShowAds(getApplicationContext())) {
                    Series series = QueryHelper.getSeries(getApplicationContext(), episodeHelper.getSeriesId());
                    AdsEngine.playbackPrepare(getApplicationContext(), episodeHelper.getEpisodeId(), episodeHelper.getSeriesId(), series != null ? series.getTaggings() : null);
                }

                mPrepareStartedAt = System.currentTimeMillis();

                // When resuming on a cast device, prepareAsync is skipped and only state and
                // casting status are pushed. The flag is then cleared and the helper saved again,
                // so a later prepare does not repeat the resume.
                if (sEpisodeHelper.isResumingChromecast()) {
                    sendPlaybackStateUpdate();
                    updateCastingStatus();
                    sEpisodeHelper.setResumingChromecast(false);
                    PrefUtils.setLastPreparingEpisodeHelper(PlaybackService.this, EpisodeHelper.toJson(sEpisodeHelper), sEpisodeHelper.getEpisodeId());
                } else {
                    mMediaPlayer.prepareAsync();
                    loadAudioSetting(sEpisodeHelper.getSeriesId());
                }

                // Build new playlist only if episode is in different playlist or playlist does not exists yet
                ContinuousPlayGenerator.getInstance().setOnlyOffline(!DeviceAndNetworkUtils.canRunNetworkOperation(getContext(), false));

                // The playlist is rebuilt when the generator has no current episode, that episode
                // has no playlist name, or the name differs from the new episode's; the new
                // episode is then set as current in either case.
                if (ContinuousPlayGenerator.getInstance().getCurrentEpisodeHelper() == null
                        || ContinuousPlayGenerator.getInstance().getCurrentEpisodeHelper().getPlaylistName() == null
                        || !ContinuousPlayGenerator.getInstance().getCurrentEpisodeHelper().getPlaylistName().equals(sEpisodeHelper.getPlaylistName())) {
                    String loggerMsg = "Build playlist: Episode is in different playlist or playlist does not exists yet. ";
                    if (ContinuousPlayGenerator.getInstance().getCurrentEpisodeHelper() != null) {
                        loggerMsg = loggerMsg + "ContinuousPlayGenerator.playlistName: " + ContinuousPlayGenerator.getInstance().getCurrentEpisodeHelper().getPlaylistName() + ", this.playlistName: " + sEpisodeHelper.getPlaylistName();
                    } else {
                        loggerMsg = loggerMsg + "ContinuousPlayGenerator.currentEpisodeHelperIsNull";
                    }
                    Alog.addLogMessage(TAG, loggerMsg);
                    buildPlaylist();
                }

                ContinuousPlayGenerator.getInstance().setCurrentEpisodeHelper(episodeHelper);
                notifyPlayValueChanged();

                sendPlaybackStateUpdate(oldPlayingEpisodeId);

                updateNotification("prepare");
                updateRemote();
                loadEmbeddedChapters();
                EpisodeTranscriptHelper.loadTranscriptUrl(getApplicationContext(), sEpisodeHelper, PlaybackService::applyTranscriptUrl);

            } catch (IllegalStateException
                    | IOException
                    | IllegalArgumentException
                    | SecurityException e) {
                // All setup failures go through the shared error handler with zero codes and the
                // caught exception.
                handleError(mMediaPlayer, 0, 0, e);
            }
        }

        // Set after both branches, so the next call can recognise the same episode as already
        // prepared.
        mPlayingEpisodeUrl = episodeHelper.getEpisodeUrl();
    }

    /**
     * Moves to the previous continuous-play episode, allowing only offline episodes when no
     * network operation can run. It does nothing when there is no previous episode or it is the
     * one already loaded.
     */
    private void previous() {
        ContinuousPlayGenerator.getInstance().setOnlyOffline(!DeviceAndNetworkUtils.canRunNetworkOperation(getContext(), false));
        EpisodeHelper episodeHelper = ContinuousPlayGenerator.getInstance().getPrevious();
        if (episodeHelper == null || episodeHelper.getEpisodeId().equals(sEpisodeHelper.getEpisodeId())) {
            // Nothing to play
            return;
        }

        setUserInputState(PlaybackState.USER_INPUT_STATE_PLAY);

        prepare(episodeHelper, false);
    }

    /**
     * Same as releaseLocks() but records the caller, so lock releases can be traced in the battery
     * logs.
     */
    private void releaseLocksAndLog(String caller) {
        LogUtils.log("[BATTERY] releaseLocks called from: ", caller, TAG);
        releaseLocks();
    }

    /**
     * The null check keeps the receiver from being registered twice; it listens for wired headset
     * plugs and Bluetooth headset and A2DP state changes.
     */
    private void registerNoisyAudioStreamReceiver() {
        if (mHeadsetConnectionReceiver == null) {
            mHeadsetConnectionReceiver = new HeadsetConnectionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            filter.addAction("android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED");
            registerReceiver(mHeadsetConnectionReceiver, filter);
        }
    }

    /**
     * Media unmount broadcasts carry a file URI, so the filter needs the "file" data scheme or it
     * would never match.
     */
    private void registerUnmountReceiver() {
        if (mUnmountReceiver == null) {
            mUnmountReceiver = new UnmountReceiver();
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_MEDIA_UNMOUNTED);
            iFilter.addDataScheme("file");
            registerReceiver(mUnmountReceiver, iFilter);
        }
    }

    /**
     * Any exception from removing the remote control is logged and swallowed so the caller can
     * continue.
     */
    private void removeRemoteControl() {
        try {
            mRemoteControl.removeRemoteControl();
        } catch (Exception e) {
            Alog.e(TAG, "removeRemoteControl failed", e, true);
        }
    }

    private void releaseLocks() {
        mLockManager.releaseLocks(TAG);
    }

    /**
     * Stops periodic tasks and drops any delayed play posted after a Bluetooth connection, so an
     * old episode cannot resume after a switch.
     */
    private void removeCallbacks() {
        Alog.addLogMessage(TAG, "removeCallbacks");
        stopPeriodicTasks();
        mHeadsetHandler.removeCallbacks(mDelayPlayAfterBluetooth);
    }

    /**
     * Does nothing when no seconds were counted. The id, seconds and interaction flag are copied
     * into finals before the counter is cleared, so the disk-IO task saves this episode's values
     * and not those of a later one.
     */
    private void reportPlayedTime() {
        final int playedSeconds = mPlayedTimeCounter.getPlayedSeconds();
        final boolean interaction = mPlayedTimeCounter.isInteraction();
        if (playedSeconds > 0) {
            FA.recordPlayTime(this, playedSeconds, mPlayedTimeCounter.getEpisodeId(), mPlayedTimeCounter.getEpisodeTitle(), mPlayedTimeCounter.isStream(), mPlayedTimeCounter.getSeriesId());
            PlaybackAnalytics.reportPlayedTime(this, mPlayedTimeCounter.getSeriesId(), mPlayedTimeCounter.getEpisodeUrl(), playedSeconds, !mPlayedTimeCounter.isStream());

            final String episodeId = mPlayedTimeCounter.getEpisodeId();
            AppExecutors.getINSTANCE().getDiskIO().execute(() -> addPlayedTime(episodeId, playedSeconds, interaction));
            mPlayedTimeCounter.clear();
        }

    }

    /**
     * Returns whether the service may play. When casting after focus was lost during casting, the
     * system is not asked and focus is treated as granted. In every granted case the remote
     * control is added.
     */
    private boolean requestAudioFocus() {
        Alog.addLogMessage(TAG, "Request audio focus");
        if (!isCasting() || !mAudioFocusLostDuringCasting) {
            final int audioFocusResult;
            // API 26 and later need an AudioFocusRequest; older versions use the stream-based
            // call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                // With setWillPauseWhenDucked(true), the system sends duck events to the listener
                // instead of lowering the volume itself.
                AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .build();
                audioFocusResult = mAudioManager.requestAudioFocus(request);
            } else {
                audioFocusResult = mAudioManager.requestAudioFocus(audioFocusChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }

            if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mHaveAudioFocus = true;
                addRemoteControl();
                Alog.addLogMessage(TAG, "Audio focus granted");
                return true;
            } else {
                mHaveAudioFocus = false;
                Alog.addLogMessage(TAG, "Audio focus not granted");
                return false;
            }
        } else {
            mHaveAudioFocus = true;
            addRemoteControl();
            Alog.addLogMessage(TAG, "Audio focus while casting");
            return true;
        }
    }

    /**
     * Request that current episode progress is sent to the eventbus so it can be
     * read by the subscribers at a later time.
     *
     * @param context Context of the PlaybackService
     */
    public static void requestProgressUpdateFromEpisodeHelper(Context context) {
        getEpisodeHelper(context);
        final int currentPosition = sEpisodeHelper.currentPosition;
        final int duration = sEpisodeHelper.duration;

        final int progress = ProgressUtils.getProgressPercentage(currentPosition, duration);
        final float speed = sEpisodeHelper.getSpeed();
        final String currentPositionTimeText = ProgressUtils.milliSecondsToTimer(currentPosition);
        // For example, duration 3,600,000 ms and position 600,000 ms give 3,000,000 ms remaining;
        // a second text scales this by the playback speed.
        final int remainingTime = duration - currentPosition;
        final String remainingTimeText = ProgressUtils.milliSecondsToTimer(remainingTime);
        final String remainingTimeTextWithSpeed = ProgressUtils.milliSecondsToTimer(remainingTime, speed);
        EventBus.getDefault().post(new Events.ProgressUpdateEvent().setData(sEpisodeHelper.getEpisodeId(),
                progress, currentPositionTimeText, remainingTimeText, remainingTimeTextWithSpeed,
                currentPosition, remainingTime, duration));
    }

    /**
     * Forces the next remote-control playback update to be sent even when its state matches the
     * last one.
     */
    private void resetLastRemoteControlUpdatePlaybackState() {
        mLastRemoteControlUpdatePlaybackState = -1;
    }

    private void restoreLast() {
        Alog.addLogMessage(TAG, "Restore last playing non played episode if exists");
        PlaybackHelper.getInstance(this).restoreLast(false);
    }

    /**
     * Saves the position only when the episode is prepared and the player is playing or paused.
     * The field is copied into a local first so a concurrent release cannot null it between
     * checks. updateLastActive is passed on to the history update.
     */
    private void saveCurrentTime(boolean updateLastActive) {
        MediaPlayerWrapper mediaPlayer = mMediaPlayer;
        if (isPrepared() && mediaPlayer != null && (mediaPlayer.isPlaying() || mPlayerState == PLAYER_STATE_PAUSED)) {
            String episodeId = sEpisodeHelper.getEpisodeId();
            String episodeTitle = sEpisodeHelper.getEpisodeTitle();
            String seriesId = sEpisodeHelper.getSeriesId();

            // Save information in helper for later use
            sEpisodeHelper.currentPosition = mediaPlayer.getCurrentPosition();
            sEpisodeHelper.duration = mediaPlayer.getDuration();

            sEpisodeHelper.setSpeed(mediaPlayer.getSpeed());

            // startAt is kept in whole seconds. For example, position 125,400 ms gives startAt
            // 125, and progress is computed from 125,000 ms against the duration rounded down to
            // whole seconds.
            sEpisodeHelper.startAt = mediaPlayer.getCurrentPosition() / 1000;
            int progress = ProgressUtils.getProgressPercentage(sEpisodeHelper.startAt * 1000L, (sEpisodeHelper.duration / 1000) * 1000L);
            LogUtils.log(LogUtils.builder("Save play position current time. Episode id: ", episodeId, " title: ", episodeTitle, " series id: ").append(seriesId).append(" start at: ").append(sEpisodeHelper.startAt)
                    .append(" current position: ").append(sEpisodeHelper.currentPosition).append(" duration: ")
                    .append(sEpisodeHelper.duration / 1000).append(" progress: ").append(progress), "%", TAG);

            // A local copy is used so the history can record 0 when position tracking is off while
            // the helper keeps the real value.
            int startAt = sEpisodeHelper.startAt;
            if (!mTrackPlayPosition) {
                LogUtils.log("saveCurrentTime(): Do not track playback position: ", episodeId, TAG);
                startAt = 0;
            }

            updateHistory(episodeId, System.currentTimeMillis(), startAt, updateLastActive);

            if (mTrackPlayPosition) {
                int markPlayedEndZoneSeconds = Settings.getInstance(this).playback().getMarkPlayedEndZoneSeconds();
                // A zero setting disables this. For example, with 30 seconds, duration 1,800,000
                // ms and position 1,775,000 ms, 25,000 ms remain, which is under 30,000, so the
                // episode is marked played.
                if (markPlayedEndZoneSeconds != 0
                        && mMediaPlayer != null
                        && mMediaPlayer.getDuration() > 0
                        && (mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition() < markPlayedEndZoneSeconds * 1000)) {
                    Alog.addLogMessage(TAG, "Save play position current time. Episode close to the end, mark played: " + System.currentTimeMillis());
                    int duration = mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
                    int currentPosition = mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;

                    setPlayed(episodeId, episodeTitle,
                            LogUtils.concat("saveLatestTimeAndPosition episode close to the end, duration: ", duration, " currentposition: ", currentPosition),
                            seriesId);
                }
            }
        } else {
            Alog.addLogMessage(TAG, "Save play position current time NOT saved. isPrepared: " + isPrepared() + " mMediaPlayer != null " + (mediaPlayer != null) + " isPlay: " + (mediaPlayer != null && mediaPlayer.isPlaying()) + " mPlayerState == PLAYER_STATE_PAUSED: " + (mediaPlayer != null && mPlayerState == PLAYER_STATE_PAUSED));
        }
    }

    private void saveLogs() {
        Alog.saveLogs(this);
    }

    /**
     * Returns true and prepares again from the requested position, converted from milliseconds to
     * seconds, only when the instance is in state 4; otherwise the caller must handle the seek
     * itself.
     */
    private boolean seekToHandleFinishedEpisode(int seekTo) {
        PlaybackService instance = sInstance;
        if (instance != null && instance.mPlayerState == PlaybackState.PLAYER_STATE_FINISHED) {
            sEpisodeHelper.startAt = seekTo / 1000;
            prepare(sEpisodeHelper, mIsStreaming);
            return true;
        } else {
            return false;
        }
    }

    /*
     * Runs episode playback as an Android service, for both local and cast playback, and mirrors its
     * state to the notification, the remote control, the widget and event listeners. State changes go
     * through setPlayerState and setUserInputState into mPlayerState and mUserInputState, which
     * sendPlaybackStateUpdate, updateNotification and updateRemote then read and publish. Notification
     * and remote updates are posted to a handler thread they share, while progress and history uploads
     * use their own handlers. If a thread is dead or a post fails, each post path calls a create
     * method and posts again. startPeriodicTasks and stopPeriodicTasks start and cancel the repeating
     * work, and foreground status and locks follow whether the notification shows active playback.
     *
     * The media player wrapper and the shake detector both report back into this one object, so their
     * callbacks share the same playback fields.
     */

    private static final String PLAYBACK_SERVICE_TAG = "PlaybackService";
    public static final int NOTIFICATION_ID_PLAYBACK = 123;

    /**
     * A plain static write with no lock. Background readers therefore re-check sEpisodeHelper for
     * null, or catch NullPointerException, after every step that takes time.
     */
    public static void setEpisodeHelper(EpisodeHelper episodeHelper) {
        sEpisodeHelper = episodeHelper;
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
        // NEVER (2) always disables speed control. While streaming, any setting other than
        // ALWAYS (0) also disables it. Example: setting 1 while streaming gives true, setting 1 while playing
        // locally gives false, and setting 0 always gives false.
        boolean disabledInSettings = Settings.getInstance(this).playback().getSpeedControlEnabled() == PlaybackSettings.SPEED_CONTROL_ENABLED_NEVER ||
                mIsStreaming && Settings.getInstance(this).playback().getSpeedControlEnabled() != PlaybackSettings.SPEED_CONTROL_ENABLED_ALWAYS;

        EventBus.getDefault().post(new Events.PlaybackStateEvent(mPlaybackState.setData(sEpisodeHelper, mUserInputState, mPlayerState, pitchAvailable, pitch, disabledInSettings), mPrepareTime, mPrepareAfterUserAction, mPrepareAfterUserActionSourceView, where));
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
            EventBus.getDefault().post(
                    new Events.VideoSizeChangedEvent(sEpisodeHelper.getEpisodeId(),
                            sEpisodeHelper.isVideo(getContext()),
                            mMediaPlayer.getVideoWidth(),
                            mMediaPlayer.getVideoHeight()));
        }
    }

    private void setPlayed(String episodeId, String episodeTitle, String reason, String listenedFrom) {
        // Logs the reason before marking the episode played, and the log is saved right away so
        // the entry exists even if marking fails.
        LogUtils.log(LogUtils.concat("Mark episode as played. Episode id: ", episodeId, " title: ", episodeTitle, " reason: "), reason, PLAYBACK_SERVICE_TAG);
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
            EventBus.getDefault().post(new Events.ShowContinuousPlayStreamWarning());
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
        EventBus.getDefault().post(new Events.SleepTimerChanged());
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
        mShakeToExtendListenerHandler.postDelayed(new Runnable() {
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
                        setPlayerState(PlaybackState.PLAYER_STATE_NOT_PREPARED);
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
        // are passed to updateHistoryRecords in its own order: service, id, flush, reason,
        // time.
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> updateHistoryRecords(service, episodeId, flush, reason, time));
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
        boolean isPlaying = mPlayerState == PlaybackState.PLAYER_STATE_PLAYING || mPlayerState == PlaybackState.PLAYER_STATE_PREPARING && mUserInputState != PlaybackState.USER_INPUT_STATE_PAUSE;

        initProgressFromEpisodeHelperIfNeeded();

        // total time, or remaining time (optionally speed adjusted)
        int timeDisplayType = Settings.getInstance(getContext()).display().getPlayerDisplayTime();
        int notificationTotalTime;
        boolean isRemaining;
        // Display type 0 shows the total minutes. Type 1 shows the remaining minutes, and any
        // other value shows the remaining minutes adjusted for speed. Every non-zero type sets
        // isRemaining.
        if (timeDisplayType != DisplaySettings.PlayerDisplayTimeOptions.DEFAULT) {
            notificationTotalTime = timeDisplayType != DisplaySettings.PlayerDisplayTimeOptions.REMAINING ? mRemainingTimeSpeedAdjustedMinutes : mRemainingTimeMinutes;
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
                if (!mInForeground && isPlaying && mUserInputState != PlaybackState.USER_INPUT_STATE_PAUSE) {
                    Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update notification Set foreground priority for playback service and display playback controls notification");
                    if (Features.debug()) {
                        Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "notification_foreground: updateNotificationOnThread: isPlaying: " + "startForegorund: mPlayerState: " +
                                PlaybackState.playbackStateToString(mPlayerState) + ", mUserInputState: " + PlaybackState.userInputStateToString(mUserInputState));
                    }
                    if (mInForeground) {
                        try {
                            mNotificationManager.notify(null, NOTIFICATION_ID_PLAYBACK, notification);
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
                    // active. The notification is passed to mNotificationManager.notify under
                    // NOTIFICATION_ID_PLAYBACK, and failures are logged, not thrown.
                    Alog.addLogMessage(PLAYBACK_SERVICE_TAG, "Update notification. In foreground already. NotificationManager.notify mInForeground: " + mInForeground);
                    try {
                        mNotificationManager.notify(null, NOTIFICATION_ID_PLAYBACK, notification);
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

    /*
     * Runs episode playback as an Android service. handleCommand takes each start intent, puts the
     * service in the foreground with a notification, and then acts on the intent action: play, pause,
     * skip, seek, stop, resume, or hand the work to PlaybackHelper. The current episode lives in the
     * static sEpisodeHelper, which every method shares and which outlives a single service instance in
     * the process. mMediaPlayer, mPlayerState and mUserInputState track the player itself. The player
     * reports failures through handleError, which tries a chain of retries before moving to the next
     * episode. A shake while the sleep timer runs reaches hearShake, which extends the timer and
     * continues playback.
     */

    /**
     * Codes 0 to 4 are the same values handleCommand passes to setUserInputState; any other value
     * yields "Unknown-".
     */
    private static String userInputStateToReadableString(int userInputState) {
        switch (userInputState) {
            case PlaybackState.USER_INPUT_STATE_PLAY:
                return "PLAY";
            case PlaybackState.USER_INPUT_STATE_PAUSE:
                return "PAUSE";
            case PlaybackState.USER_INPUT_STATE_FORWARD:
                return "FORWARD";
            case PlaybackState.USER_INPUT_STATE_REWIND:
                return "REWIND";
            case PlaybackState.USER_INPUT_SEEK_TO:
                return "SEEK_TO";
            default:
                return "Unknown-";
        }
    }

    /**
     * Skips forward by the configured step but never past the end. With duration 600000, position
     * 590000 and a 30000 step, only 10000 remain, so the target is 599800; from position 100000 it
     * would be 130000. seekToHandleFinishedEpisode gets the target first, and mMediaPlayer.seekTo
     * runs only if it returns false. Dereferences mMediaPlayer, so handleCommand calls this only
     * when isPrepared.
     */
    public void forward() {
        updateWidget(WidgetProvider.LOAD_STARTED);
        int currentPosition = mMediaPlayer.getCurrentPosition();
        if (mMediaPlayer.getDuration() - currentPosition
                < Settings.getInstance(this).playback().getSkipForwardDurationMilliseconds()) {
            // less than one skip step left, jump close to the end
            int position = mMediaPlayer.getDuration() - 200;
            if (!seekToHandleFinishedEpisode(position)) {
                mMediaPlayer.seekTo(position);
            }
        } else {
            int position = Settings.getInstance(this).playback().getSkipForwardDurationMilliseconds() + currentPosition;
            if (!seekToHandleFinishedEpisode(position)) {
                mMediaPlayer.seekTo(position);
            }
        }

        if (sEpisodeHelper != null && sEpisodeHelper.getSeriesId() != null && sEpisodeHelper.getEpisodeUrl() != null) {
            // Reported in whole seconds, so 30000 gives 30. The event uses the configured step
            // even when the seek was clamped to the end, and is sent only when the series id and
            // episode URL are known.
            int seconds = Settings.getInstance(this).playback().getSkipForwardDurationMilliseconds() / 1000;
            PlaybackAnalytics.skipForward(this, sEpisodeHelper.getSeriesId(), sEpisodeHelper.getEpisodeUrl(), seconds, mIsStreaming);
        }
    }

    public App getApp() {
        return (App) getApplication();
    }

    public MediaPlayerWrapper getMediaPlayer() {
        return mMediaPlayer;
    }

    public PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    /**
     * Returns the state of sInstance rather than this object, and 3 when no instance is
     * registered.
     */
    public int getPlayerState() {
        if (sInstance != null) {
            return sInstance.mPlayerState;
        }
        return 3;
    }
    
    /**
     * Returns 0 when no player exists, as after handleError has released it.
     */
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        
        return 0;
    }
    
    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        
        return 0;
    }

    /**
     * Returns an empty string, not null, when no episode is loaded.
     */
    public String getEpisodeId() {
        if (sEpisodeHelper != null) {
            return sEpisodeHelper.getEpisodeId();
        }
        return "";
    }
    
    public SurfaceTexture getSurfaceTexture() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getSurfaceTexture();
        }
        return null;
    }

    public Handler getWidgetHandler() {
        return mWidgetProgressbarHandler;
    }

    public Bitmap getWidgetBitmap() {
        return mIconWidget;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Handles one start intent and returns the restart policy. START_NOT_STICKY is returned only
     * when a different episode is handed to PlaybackHelper.play. Every other path returns
     * START_STICKY, including a null intent, a refused foreground start and ignored actions. On a
     * non-null intent the action is dereferenced directly, so it must be set.
     */
    public int handleCommand(Intent intent) {
        Alog.addLogMessage("PlaybackService", "onStartCommand is intent null ? "
                + (intent == null));
        Intent myIntent = intent;
        // Callers may ask to start in foreground again even when the service already is
        boolean hasNoBindAfterStartForeground = false;
        if (myIntent != null) {
            hasNoBindAfterStartForeground = myIntent.getBooleanExtra("ARG_FORCE_START_FOREGROUND", false);
            // Removed after reading, so any later read of this same intent object sees false.
            myIntent.removeExtra("ARG_FORCE_START_FOREGROUND");
        }

        if (myIntent == null) { // When intent is null it means service was restored after it was killed
            String errorMessage = "onStartCommand intent == null. Service restored after it was killed by os";
            Alog.e("PlaybackService", errorMessage, new Exception(errorMessage), true);
            saveLogs();

            // Restores the last episode, passing false only when the saved player state was 2.
            PlaybackHelper.getInstance(this).restoreLast(getLastPlayerState() != PlaybackState.PLAYER_STATE_PLAYING);
        }

        // Build notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = mForegroundNotificationPlayback;
            if (notification == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    mNotificationManager.cancel(null, NOTIFICATION_ID_PLAYBACK);
                }
                notification = getServiceStartupNotification();
            }
            if (Features.debug()) {
                Alog.addLogMessage("PlaybackService", "notification_foreground: onStartCommand: hack START FOREGROUND: " +
                        "mPlayerState: " + PlaybackState.playbackStateToString(mPlayerState) +
                        ", mUserInputState: " + PlaybackState.userInputStateToString(mUserInputState));
            }

            // startForeground is called again when the service is not yet in the foreground or
            // ARG_FORCE_START_FOREGROUND was set. Otherwise only notification 123 is refreshed.
            if (mInForeground && !hasNoBindAfterStartForeground) {
                // already started as foreground, only refresh the notification
                try {
                    if (mForegroundNotificationPlayback != null) {
                        updateNotification("onStartCommand");
                    } else {
                        // no playback notification yet, show the startup one
                        mNotificationManager.notify(null, NOTIFICATION_ID_PLAYBACK, notification);
                    }
                } catch (RuntimeException ex) {
                    // A notification failure is logged and swallowed so the command itself still
                    // runs.
                    Alog.addLogMessageError("PlaybackService", "onStartCommand update notification ERROR: " + ex.getMessage());
                }
            } else {
                try {
                    // Uses id 123, the same id that the refresh and cancel calls in this class
                    // use.
                    startForeground(NOTIFICATION_ID_PLAYBACK, notification);
                    mInForeground = true;
                } catch (ForegroundServiceStartNotAllowedException ex) {
                    // When the system refuses the foreground start, the action is dropped and
                    // mInForeground stays false, so the next command tries startForeground again.
                    Alog.addLogMessageError("PlaybackService", "onStartCommand startForeground ERROR: " + ex.getMessage());
                    return Service.START_STICKY;
                }

            }
        }
        // A null intent has already triggered restoreLast above and has no action to dispatch.
        if(intent == null) {
            return Service.START_STICKY;
        }
        String action = intent.getAction();
        Alog.addLogMessage("PlaybackService", "onStartCommand intent action " + action + " state: "
                + PlaybackState.playbackStateToString(mPlayerState));

        // In state 0 nothing is prepared, so these actions have nothing to act on and the service
        // stops itself instead of creating a player.
        if (mPlayerState == PlaybackState.PLAYER_STATE_NOT_PREPARED &&
                ("fm.player.playback.pause".equals(action) || "fm.player.playback.jumpback".equals(action)
                        || "fm.player.playback.jumpforward".equals(action) || "fm.player.playback.previous".equals(action) ||
                        "fm.player.playback.next".equals(action))) {
            Alog.addLogMessage("PlaybackService", "onStartCommand intent action " + action +
                    " called in PLAYER_STATE_NOT_PREPARED. Ignore action and finish service.");
            stopSelf();
            return Service.START_STICKY;
        }

        // Toggle counts as play when the last user input was 1 (PAUSE) or the player is in state
        // 0; a toggle in state 2 falls to the pause branch. Only an explicit play clears the
        // auto-next-on-error bookkeeping.
        if (action.equals("fm.player.playback.play") || (action.equals("fm.player.playback.toggle") && (mUserInputState == PlaybackState.USER_INPUT_STATE_PAUSE || mPlayerState == PlaybackState.PLAYER_STATE_NOT_PREPARED))) {
            if (action.equals("fm.player.playback.play")) {
                clearAutoNextOnErrorVariables(false, "ACTION_PLAY");
            }

            if (intent.getStringExtra("EXTRAS_INTENT_SOURCE") != null && "VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION".equals(intent.getStringExtra("EXTRAS_INTENT_SOURCE"))) {
                FA.newEpisodesNotificationAction(this, "Play");
            }
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_PLAY");
            // If audio focus is refused nothing happens; input state 0 (PLAY) is recorded only
            // after focus is granted.
            if (requestAudioFocus()) {
                setUserInputState(PlaybackState.USER_INPUT_STATE_PLAY);
                boolean forceStream = intent.getBooleanExtra("EXTRAS_FORCE_STREAM", false);

                // ID of episode we want to play
                String episodeId = intent.getStringExtra("fm.player.EXTRAS_EPISODE_ID");
                Alog.addLogMessage("PlaybackService", "Episode id: " + episodeId + " force stream: " + forceStream);
                
                if (PlaybackService.sEpisodeHelper != null) {
                    Alog.addLogMessage("PlaybackService", "Episode helper exists with episode id: " + PlaybackService.sEpisodeHelper.getEpisodeId());
                } else {
                    Alog.addLogMessage("PlaybackService", "Episode helper is null - restore");
                    // restore episode
                    PlaybackService.sEpisodeHelper = getEpisodeHelper(this);
                }

                // Asking for the episode already playing shows a toast, then still reaches the
                // stored-episode branch below and prepares that episode again.
                if (isPlaying() && !TextUtils.isEmpty(episodeId) && PlaybackService.sEpisodeHelper != null && episodeId.equals(PlaybackService.sEpisodeHelper.getEpisodeId())) {
                    Toast.makeText(getApplicationContext(), R.string.chrome_custom_tabs_already_playing_toast, Toast.LENGTH_SHORT).show();
                }

                // If we should play some episode with some specific id but we don't have playing one
                if (!TextUtils.isEmpty(episodeId) && PlaybackService.sEpisodeHelper == null) {
                    // Since user tapped into new episode item remove new episode notification
                    NotificationsUtils.removeNewEpisodeNotification(this, episodeId);

                    // start playing the episode
                    Alog.addLogMessage("PlaybackService", "Episode helper is not same as requested episode id so need to load it now.");

                    // For an unknown or different episode, the whole request goes to
                    // PlaybackHelper.play and START_NOT_STICKY is returned at once. forceStream,
                    // the view and the sleep-action extra are therefore not processed here.
                    PlaybackHelper.getInstance(this).play(episodeId, null, "New episode notification view");
                    return Service.START_NOT_STICKY;
                } else if (!TextUtils.isEmpty(episodeId) && PlaybackService.sEpisodeHelper != null && !episodeId.equals(PlaybackService.sEpisodeHelper.getEpisodeId())) { // If we should play some episode with specific id and current episode helper is not same
                    // Since user tapped into new episode item remove new episode notification
                    NotificationsUtils.removeNewEpisodeNotification(this, episodeId);

                    // start playing the episode
                    Alog.addLogMessage("PlaybackService", "Episode helper is not same as requested episode id so need to load it now.");

                    PlaybackHelper.getInstance(this).play(episodeId, null, "New episode notification view");
                    return Service.START_NOT_STICKY;
                } else { // Otherwise play episode we already have stored
                    // With no requested id and no restorable episode,
                    // PlaybackHelper.restoreLast(false) loads the last one.
                    if (PlaybackService.sEpisodeHelper == null) {
                        Alog.addLogMessage("PlaybackService", "Episode helper is null. Play latest episode");

                        saveLogs();
                        PlaybackHelper.getInstance(this).restoreLast(false);
                    } else {
                        saveLogs();
                        String view = intent.getStringExtra("EXTRAS_VIEW");
                        String channel = intent.getStringExtra("EXTRAS_CHANNEL");
                        Alog.addLogMessage("PlaybackService", "Play requested from view: " + view + ", channel: " + channel);
                        // Play analytics are sent only when the caller named a view.
                        if (view != null) {
                            AnalyticsUtils.play(this, PlaybackService.sEpisodeHelper.getEpisodeId(),
                                    PlaybackService.sEpisodeHelper.getEpisodeTitle(), channel, view, PlaybackService.sEpisodeHelper.isStoredLocaly());
                        }
                        // Prepares the stored episode, honouring EXTRAS_FORCE_STREAM.
                        prepare(sEpisodeHelper, forceStream, true, view);
                    }
                }
            }
        } else if (action.equals("fm.player.playback.pause") || (action.equals("fm.player.playback.toggle") && mPlayerState == PlaybackState.PLAYER_STATE_PLAYING)) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_PAUSE");

            // Recording 1 (PAUSE) is what makes a later toggle take the play branch.
            setUserInputState(PlaybackState.USER_INPUT_STATE_PAUSE);

            pause();
        } else if (action.equals("fm.player.ACTION_CONNECT_TO_CAST")) {
            mAudioCastConsumer.onRemoteMediaPlayerStatusUpdated();
        } else if (action.equals("fm.player.playback.jumpforward")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_JUMP_FORWARD");
            if (isPrepared()) {
                setUserInputState(PlaybackState.USER_INPUT_STATE_FORWARD);
                forward();
            } else if (isPreparing()) {
                sEpisodeHelper.startAt = sEpisodeHelper.startAt + Settings.getInstance(this).playback().getJumpForwardDuration();
                Alog.addLogMessage("PlaybackService", "Forward called while preparing episode. Setting episode to start at: " + sEpisodeHelper.startAt + " when buffering is finished.");
            }
        } else if (action.equals("fm.player.playback.jumpback")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_JUMP_BACK");

            if (isPrepared()) {
                setUserInputState(PlaybackState.USER_INPUT_STATE_REWIND);
                rewind();
            } else if (isPreparing()) {
                // Same deferral as jump forward, but the jump-back duration is subtracted from
                // startAt.
                sEpisodeHelper.startAt = sEpisodeHelper.startAt - Settings.getInstance(this).playback().getJumpBackDuration();
                Alog.addLogMessage("PlaybackService", "Rewind called while preparing episode. Setting episode to start at: " + sEpisodeHelper.startAt + " when buffering is finished.");
            }
        } else if (action.equals("fm.player.ACTION_RELOAD")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_RELOAD");
            reload();
        } else if (action.equals("fm.player.playback.stop")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_STOP");

            boolean clearEpisode = intent.getBooleanExtra("EXTRAS_STOP_AND_FORGET", false);

            // The episode is forgotten through stop(true) when EXTRAS_STOP_AND_FORGET is set or
            // the episode was played almost to the end; otherwise stop() keeps it. Cast is
            // disconnected in every case.
            if(clearEpisode) {
                stop(true);
            } else {
                if(sEpisodeHelper != null && sEpisodeHelper.isPlayedAndCloseToTheEnd() ) {
                    stop(true);
                } else {
                    stop();
                }
            }

            disconnectCast();
        } else if (action.equals("fm.player.ACTION_MARK_AS_PLAYED_AND_STOP")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_MARK_AS_PLAYED_AND_STOP");

            // Marks the episode played before stopping; with no episode it only stops.
            if(sEpisodeHelper != null) {
                setPlayed(sEpisodeHelper.getEpisodeId(), sEpisodeHelper.getEpisodeTitle(), "ACTION_MARK_AS_PLAYED_AND_STOP",
                        sEpisodeHelper.getSeriesId());
            }

            stop(true);
            disconnectCast();
        } else if (action.equals("fm.player.ACTION_SEEK_TO") || action.equals("fm.player.ACTION_SEEK_TO_NO_USER_ACTION")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_SEEK_TO");

            // getExtras() is dereferenced, so this intent must carry extras; a missing seekTo
            // defaults to 0.
            int seekPosition = intent.getExtras().getInt("seekTo", 0);

            if (isPrepared()) {
                int lastPosition = mMediaPlayer.getCurrentPosition();

                // Only the user variant records input state 4 (SEEK_TO) and can mark an
                // interaction. The NO_USER_ACTION variant still seeks and sends analytics.
                if (action.equals("fm.player.ACTION_SEEK_TO")) {
                    setUserInputState(PlaybackState.USER_INPUT_SEEK_TO);
                }
                seekTo(seekPosition);
                
                // A backward user seek counts as an interaction for the played-time counter.
                if(seekPosition < lastPosition && action.equals("fm.player.ACTION_SEEK_TO")) {
                    mPlayedTimeCounter.setInteraction(true, "seekTo");
                }

                if (sEpisodeHelper != null && sEpisodeHelper.getSeriesId() != null && sEpisodeHelper.getEpisodeUrl() != null) {
                    // The delta is in whole seconds, truncated toward zero. A move from 120000 to
                    // 90000 gives -30, and a 1500 forward move gives 1.
                    int seconds = (seekPosition - lastPosition) / 1000;
                    PlaybackAnalytics.scrub(this, sEpisodeHelper.getSeriesId(), sEpisodeHelper.getEpisodeUrl(), seconds, mIsStreaming);
                }
            } else if (isPreparing()) {
                // While preparing, the target replaces startAt instead of adding to it, divided by
                // 1000, so 95000 becomes 95.
                sEpisodeHelper.startAt = seekPosition / 1000;
                Alog.addLogMessage("PlaybackService", "Seek to called while preparing episode. Setting episode to start at: " + sEpisodeHelper.startAt + " when buffering is finished.");
            }
        } else if (action.equals("fm.player.playback.next")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_NEXT");
            next(false, 0);
        } else if (action.equals("fm.player.playback.previous")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_PREVIOUS");
            previous();
        } else if (action.equals("fm.player.ACTION_RESTORE_LAST")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_RESTORE_LAST");
            restoreLast();
        } else if (action.equals("android.media.action.MEDIA_PLAY_FROM_SEARCH")) {
            final Bundle extras = intent.getExtras();
            final String query = extras.getString("query");
            mRemoteControl.onPlayFromSearch(query);
        } else if (action.equals("fm.player.playback.resume")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_RESUME");

            // Resume acts only from the paused state. A played episode moves on only when
            // auto-next is on and it isn't generic player audio, and an unplayed one resumes at
            // its saved position. No episode, or any state other than paused, removes the
            // notification and stops the service.
            if (isPaused()) {
                if(PlaybackService.sEpisodeHelper == null) {
                    stopForeground(true);
                    mNotificationManager.cancel(null, NOTIFICATION_ID_PLAYBACK);
                    stopSelf(); 
                }else {
                    if (PlaybackService.sEpisodeHelper.isPlayed()) {
                        if (Settings.getInstance(this).isAutoNext() && !PlaybackService.sEpisodeHelper.isGenericPlayerAudio()) {
                            PlaybackHelper.getInstance(this).next("playback service ACTION_RESUME");
                        }
                    } else {
                        // resume playback at last location
                        PlaybackHelper.getInstance(this).resume();
                    }
                }
            } else {
                stopForeground(true);
                mNotificationManager.cancel(null, NOTIFICATION_ID_PLAYBACK);
                stopSelf();
            }
        }

        // sent intent if user called sleeptimer action
        if (intent.getBooleanExtra("fm.player.EXTRAS_IS_SLEEP_ACTION", false)) {
            sleepCalled(false);
        }
        
        return Service.START_STICKY;
    }

    /**
     * Recovers from a player failure by trying, in order: a fallback user agent, playback without
     * the speed player, streaming instead of the local file, a cached redirect URL, a backup task
     * for premium users, and finally nextOnError. Locks are released and mMediaPlayer is set to
     * null first, so every retry prepares from state 0.
     */
    @Override
    public void handleError(MediaPlayerWrapper mp, int what, int extra, Exception exception) {
        releaseLocksAndLog("handleError()");

        //set state to not prepared to make sure buffering is shown and other nextButton callbacks are not called
        setPlayerState(PlaybackState.PLAYER_STATE_NOT_PREPARED);
        
        // Read from mp before mMediaPlayer is released below.
        boolean isSpeedPlayer = mp.isSpeedPlayer();
        
        //We need to release media player to avoid multiple instances of player later on
        if(mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        String errorMessage = "Playback Error code 1:"
                + what + ", code 2:" + extra
                + " ";
        if (PlaybackService.sEpisodeHelper != null) {
            errorMessage = errorMessage + PlaybackService.sEpisodeHelper.toString();
        }
        Alog.e("PlaybackService", errorMessage, exception != null ? exception :
                new Exception(errorMessage), true);

        // Without an episode there is nothing to retry, so the error is only logged.
        if (PlaybackService.sEpisodeHelper == null) {
            return;
        }

        // If streaming and the default user agent was used when the error occurred
        if(!mIsPlayingLocal && getUserAgentDefault().equals(PlaybackService.sEpisodeHelper.userAgent)) {

            //try again with fallback user agent
            PlaybackService.sEpisodeHelper.userAgent = getUserAgentFallback();
            if(!isSpeedPlayer || what <= 30000) { // speed player errors above 30000 are not retried here

                // prepare episode again
                prepare(PlaybackService.sEpisodeHelper, false);
                return;
            }
        } else {
            // After a failure from a local file, or with a non-default agent already set, the
            // stored agent is cleared.
            PlaybackService.sEpisodeHelper.userAgent = null;
        }

        // Speed-player errors always prepare again with speed disabled, independent of the
        // user-agent step above.
        if (isSpeedPlayer) { 
            
            // Try again without the speed player
            PlaybackService.sEpisodeHelper.setSpeedAllowed(false);
            
            prepare(PlaybackService.sEpisodeHelper, false);

        } else if (mIsPlayingLocal && PlaybackService.sEpisodeHelper != null && !PlaybackService.sEpisodeHelper.isGenericPlayerAudio()) {
            // Try to stream episode if error has occurred while loading local file
            playStreamIfLocalFileError();
        } else if (PlaybackService.sEpisodeHelper != null && !PlaybackService.sEpisodeHelper.isRedirectSet()) {
            
        	// try again, this time first use a cached redirected URL
        	PlaybackService.sEpisodeHelper.setEpisodeRedirectUrl(IOHelper.getRedirectedUrl(PlaybackService.sEpisodeHelper.getEpisodeUrl()));
        	prepare(PlaybackService.sEpisodeHelper, false);
        	
        } else if (PremiumFeatures.backup(this) && PlaybackService.sEpisodeHelper != null && !PlaybackService.sEpisodeHelper.isPlayFromBackupUrl()) {
            // The backup lookup runs on the network executor and receives the error message and
            // the extra code. This branch does not call nextOnError.
            final String backupErrorMessage = errorMessage;
            AppExecutors.getINSTANCE().getNetworkIO().execute(() -> fetchBackupUrl(backupErrorMessage, extra));
        } else {
            // skip to next episode
            nextOnError(errorMessage, extra);
        }
    }

    /**
     * Extends the sleep timer from the remaining time, or from now when no future alarm is saved.
     * With 300 seconds left and a 10-minute extension the new timer is 300 + 600 = 900 seconds;
     * with an expired or missing alarm it is just 600.
     */
    @Override
    public void hearShake() {
        Alog.addLogMessage("PlaybackService", "sleeptimer hearShake");
        // we shook
        int howLongToExtend = Settings.getInstance(getContext()).playback().getSleepTimerHowLongToExtend();

        // add howLongToExtend to remaining time, if not lets extend from current date

        long alarmMilliseconds = App.getSharedPreferences(getContext()).getLong("SLEEP_AT_CURRENT_TIME_MILLISECONDS_VALUE", 0);
        int seconds = 0;
        long currentTime = System.currentTimeMillis();
        if (alarmMilliseconds > 0 && currentTime < alarmMilliseconds) {
            seconds = (int) ((alarmMilliseconds - currentTime) / 1000);
        }

        seconds += howLongToExtend * 60;

        SleepTimerUtils.startSleepTimer(getContext(), seconds);

        // Switched off after one extension, so a single shake extends the timer only once until
        // the listener is enabled again.
        disableShakeListener();
        EventBus.getDefault().post(new Events.SleepTimerChanged());

        Resources resources = getContext().getResources();
        // howLongToExtend both picks the plural form and fills the extend_value placeholder.
        String message = MiscUtils.formatQuantityPhrase(R.plurals.sleep_timer_extended_message, howLongToExtend, howLongToExtend,
                resources, "extend_value").toString();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

        // Playback goes on after the extension: the next episode when sleep-after-current-episode
        // is set, otherwise the current one resumes.
        if (mSleepAfterCurrentEpisode) {
            PlaybackHelper.getInstance(this).next("sleeptimer hearShake");
        } else {
            PlaybackHelper.getInstance(this).resume();
        }
    }

    /*
     * Runs episode playback as an Android service. It owns a MediaPlayerWrapper and receives its
     * prepared, seek-complete, buffering and completion callbacks, then pushes the results to the
     * notification, remote control, widget and state broadcasts. The current episode sits in the
     * static sEpisodeHelper and the live service in the static sInstance; onDestroy clears both.
     * Starting playback takes two callbacks: onPrepared fixes the start position and seeks, then
     * onSeekComplete plays or pauses depending on mUserInputState and audio focus. onCompletion
     * decides whether the episode counts as played and whether to advance, sleep or stop. stop()
     * releases the player and takes the service out of the foreground.
     *
     * Receives callbacks from its own MediaPlayerWrapper and from shake detection. onBind returns
     * null, so callers reach it through start intents passed to handleCommand, not through binding.
     */


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onBufferingUpdate(int buffered) {

        if (sEpisodeHelper != null && mBufferingPrevious != buffered) {

            mBufferingPrevious = buffered;

            EventBus.getDefault().post(new Events.ProgressUpdateEvent().setData(
                    sEpisodeHelper.getEpisodeId(),
                    buffered,
                    true));
        }
    }

    @Override
    public void onCompletion() {

        Alog.addLogMessage("PlaybackService", "onCompletion: Episode completed player state: " + PlaybackState.playbackStateToString(mPlayerState));

        if (mPlayerState == PlaybackState.PLAYER_STATE_PLAYING) {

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

            setPlayerState(PlaybackState.PLAYER_STATE_FINISHED);
            updateNotification("onCompletion");
            updateRemote();
            updateWidget(WidgetProvider.PAUSE);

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

        EventBus.getDefault().register(this);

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
        mPlaybackLocation = isCasting() ? MediaPlayerWrapper.PLAYBACK_LOCATION_REMOTE : PLAYBACK_LOCATION_LOCAL;

        // Casting support may be unavailable, so the consumer is registered only when a cast
        // manager exists. onDestroy removes it under the same check.
        if (App.getCastManager(getApplicationContext()) != null) {

            App.getCastManager(getApplicationContext()).addCastConsumer(mAudioCastConsumer);
        }

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Call-state listening starts here and is stopped in onDestroy through
        // stopListeningToCallState.
        listenToCallState();

        mNotificationManager = NotificationManagerCompat.from(this);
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

            App.getCastManager(getApplicationContext()).removeCastConsumer(mAudioCastConsumer);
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
        updateWidget(WidgetProvider.RESET);

        EventBus.getDefault().unregister(this);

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
        if (mUserInputState != PlaybackState.USER_INPUT_STATE_PAUSE && System.currentTimeMillis() - mOnCompletedCalledWhileOffline < 1000 * 60) {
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
        updateWidget(WidgetProvider.LOAD_FINISHED);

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
        if (mUserInputState != PlaybackState.USER_INPUT_STATE_PAUSE && mHaveAudioFocus) {
            setPlayerState(PlaybackState.PLAYER_STATE_PLAYING);
        } else {
            setPlayerState(PlaybackState.PLAYER_STATE_PAUSED);
            Alog.addLogMessage("PlaybackService", "User paused or lost audio focus while preparing episode.");
        }

        Alog.addLogMessage("PlaybackService", "Seek to: " + sEpisodeHelper.startAt * 1000 + " milliseconds");

        // When seekToHandleFinishedEpisode returns false, seekTo sets state 1 and the seek leads
        // to onSeekComplete, which calls play() or pause().
        seekTo(sEpisodeHelper.startAt * 1000);

        EventBus.getDefault().post(new Events.AppReviewAction("start_playback"));

        // offer the next promo when a local episode prepared quickly
        mPrepareTime = System.currentTimeMillis() - mPrepareStartedAt;
        // Only local episodes prepared in under 5000 ms post the promo event, 1000 ms later, on a
        // Handler bound to the current thread's looper.
        if (mPrepareTime < 5000 && sEpisodeHelper.isStoredLocaly()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Events.DisplayNextPromoIfAppropriate());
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

        updateWidget(WidgetProvider.LOAD_FINISHED);

        if (mUserInputState != PlaybackState.USER_INPUT_STATE_PAUSE && mHaveAudioFocus) {
            setPlayerState(PlaybackState.PLAYER_STATE_PLAYING);
            Alog.addLogMessage("PlaybackService", "onSeekComplete - not paused by user - play now");
            play();
            actionSavePosition();
        } else {
            setPlayerState(PlaybackState.PLAYER_STATE_PAUSED);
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

            if (mPlayerState == PlaybackState.PLAYER_STATE_PLAYING && mMediaPlayer.isPlaying()) {

                Alog.addLogMessage("PlaybackService", "Episode is already playing. Don't call 'mMediaPlayer.start()', playerState: " + PlaybackState.playbackStateToString(mPlayerState) + ", mMediaPlayer.isPlaying(): " + mMediaPlayer.isPlaying());

            } else {
                mMediaPlayer.start();
                setPlayerState(PlaybackState.PLAYER_STATE_PLAYING);
            }

            startPeriodicTasks();
        }

        sendPlaybackStateUpdate();
        updateNotification("play");
        updateRemote();

        updateWidget(WidgetProvider.PLAY);
    }

    /**
     * Resets the state to 0 and prepares the same episode again with the current streaming flag.
     */
    public void reload() {

        Alog.addLogMessage("PlaybackService", "Reload");

        setPlayerState(PlaybackState.PLAYER_STATE_NOT_PREPARED);
        prepare(sEpisodeHelper, mIsStreaming);
    }

    /**
     * Example: position 60,000 ms with a 15,000 ms skip seeks to 45,000. Near the start the target
     * can be negative and is passed on unchanged. The wrapper is sought directly, so mPlayerState
     * is not set to 1 as in seekTo.
     */
    public void rewind() {

        updateWidget(WidgetProvider.LOAD_STARTED);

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
                setPlayerState(PlaybackState.PLAYER_STATE_PREPARING);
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

        setPlayerState(PlaybackState.PLAYER_STATE_NOT_PREPARED);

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

        mNotificationManager.cancel(null, NOTIFICATION_ID_PLAYBACK);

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

    /*
     * Runs podcast playback as an Android service around a MediaPlayerWrapper, and keeps the current
     * and anticipated next episode in static EpisodeHelper fields that the inner receivers and
     * background tasks read directly. Event-bus onEvent methods pass setting changes (speed, volume
     * boost, silence skip, noise reduction) to the player and trigger playlist rebuilds, notification
     * updates or state broadcasts. Broadcast receivers pause playback when storage is unmounted and
     * react to wired and Bluetooth headset changes. Play position is saved through a handler on its
     * own thread, and the handler is rebuilt if that thread has died. Background tasks decide whether
     * play position is tracked for the current channel and record a first play in the content
     * provider.
     *
     * Implements the wrapper's listener callbacks and ShakeDetector.Listener, so the player and the
     * shake detector both report back into this one service object.
     */

    /**
     * Applies the speed to both the live player and the episode helper, and either update is
     * skipped when its object is null.
     */
    public void onEvent(Events.ChangeSpeedEvent speedEvent) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speedEvent.speed);
        }
        if (sEpisodeHelper != null) {
            sEpisodeHelper.setSpeed(speedEvent.speed);
        }
    }

    public void onEvent(Events.VolumeBoostEvent event) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolumeBoost(event.enable);
        }
    }

    public void onEvent(Events.SilenceSkipEvent event) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSilenceSkip(event.enable);
        }
    }

    public void onEvent(Events.ReduceNoiseEvent event) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setReduceNoise(event.enable);
        }
    }

    public void onEvent(Events.RequestProgressUpdateEvent progressEvent) {
        updateProgress(false);
    }

    public void onEvent(Events.NotificationSettingsChangedEvent event) {
        Alog.addLogMessage("PlaybackService", "Sort order changed");
        updateNotification("NotificationSettingsChangedEvent");
    }

    /**
     * Pauses before cancelling notification 123; nothing happens at all when the notification
     * manager has not been created.
     */
    public void onEvent(Events.RequestCancelPlaybackNotificationEvent event) {
        Alog.addLogMessage("PlaybackService", "RequestCancelPlaybackNotificationEvent");
        if (mNotificationManager != null) {
            pause();
            mNotificationManager.cancel(null, NOTIFICATION_ID_PLAYBACK);
        }
    }

    /**
     * Clears all three icon keys before updateRemote runs, so none of the previously loaded icons
     * is reused.
     */
    public void onEvent(Events.DisplaySettingsChanged event) {
        mPlayingIconLoadedKey = null;
        mLoadingSeriesIconKey = null;
        mLoadingEpisodeIconKey = null;
        updateRemote();
    }

    public void onEvent(Events.RewindForwardChanged event) {
        updateNotification("RewindForwardChanged");
    }

    public void onEvent(Events.SortOrderChanged event) {
        Alog.addLogMessage("PlaybackService", "Build playlist: Sort order changed");
        buildPlaylist();
    }

    public void onEvent(Events.DownloadedOnlyOrForceOfflineChangedEvent event) {
        Alog.addLogMessage("PlaybackService", "Build playlist: DownloadedOnlyOrForceOfflineChangedEvent");
        buildPlaylist();
    }

    public void onEvent(Events.ReadPhoneStatePermissionGranted event) {
        listenToCallState();
    }

    public void onEvent(Events.GetPlaybackStateEvent playbackStateEvent) {
        sendPlaybackStateUpdate();
        sendVideoSize();
    }

    /**
     * Does nothing unless an anticipated next episode exists; otherwise it prepares that episode
     * without starting playback and then drops the reference.
     */
    public void onEvent(Events.ContinuousPlayStreamAllowed event) {
        if (sNextEpisodeHelper != null) {
            setUserInputState(PlaybackState.USER_INPUT_STATE_PLAY);
            prepare(sNextEpisodeHelper, false);
            sNextEpisodeHelper = null;
        }
    }

    public void stop() {
        stop(false);
    }

    private void uploadHistory() {
        // Runs on the network IO executor, so the history upload never blocks the caller's thread.
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> uploadHistoryBatch(PlaybackService.this));
    }

    private void sendPlaybackStateUpdate() {
        sendPlaybackStateUpdate(null);
    }

    /**
     * Removing all pending callbacks first means repeated calls replace one another instead of
     * queuing several next() runs; a delaySeconds of zero or less moves on at once.
     */
    private void next(boolean autoNext, int delaySeconds) {
        mPauseBetweenEpisodesHandler.removeCallbacksAndMessages(null);
        if (delaySeconds > 0) {
            // wait the configured pause between episodes before moving on
            mPauseBetweenEpisodesHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlaybackService.this.next(autoNext);
                }
            }, DateTimeUtils.secondsToMilliseconds(delaySeconds));
            return;
        }
        next(autoNext);
    }

    /**
     * On API 31 and above a delayed request pauses after 2000 ms; on older versions, or when
     * delayed is false, it falls back to pause(), which also stops periodic tasks.
     */
    private void pause(boolean delayed) {
        if (delayed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pause(true, 2000L);
            return;
        }
        pause();
    }

    public void pause() {
        stopPeriodicTasks();
        pause(false, 0L);
    }

    /**
     * Saves only while playing; removePending drops an already queued save so the same runnable is
     * not queued twice, and immediately chooses between posting now and posting with a 5000 ms
     * delay.
     */
    private void saveCurrentTime(boolean immediately, boolean removePending) {
        if (!isPlaying()) {
            return;
        }
        // Thread liveness and id are read before posting, so a thread that died earlier is caught
        // even if the post call itself reports success.
        boolean threadAlive = mSaveCurrentTimeLooper.getThread().isAlive();
        int threadId = mSaveCurrentTimeThread.getThreadId();
        if (removePending) {
            mSaveCurrentTimeHandler.removeCallbacks(saveCurrentTime);
        }
        boolean posted;
        if (immediately) {
            posted = mSaveCurrentTimeHandler.post(saveCurrentTime);
        } else {
            posted = mSaveCurrentTimeHandler.postDelayed(saveCurrentTime, 5000L);
        }
        // All three checks must pass to keep the post; for example, an id of -1 with a successful
        // post still leads to recreating the handler and posting again.
        if (threadAlive && threadId != -1 && posted) {
            return;
        }
        // the handler thread is gone: log it, recreate the handler and post again
        Alog.addLogMessage("PlaybackService",
                "Save current time handler is death! info: threadIsAlive: " + threadAlive + " threadId: " + threadId
                + " posted: " + posted);
        Alog.saveLogs(this);
        createSaveTimeHandler();
        if (immediately) {
            // The retry posts on the new handler with the same timing as the first attempt, and
            // its result is not checked again.
            mSaveCurrentTimeHandler.post(saveCurrentTime);
            return;
        }
        mSaveCurrentTimeHandler.postDelayed(saveCurrentTime, 5000L);
    }

    private void prepare(EpisodeHelper helper, boolean startPlayback) {
        prepare(helper, startPlayback, false, null);
    }

    public class HeadsetConnectionReceiver extends BroadcastReceiver {
        private HeadsetConnectionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts are ignored when no service instance exists or the player state is 0, so
            // headset changes cannot start or stop anything in that state.
            if (!PlaybackService.hasInstance() || mPlayerState == PlaybackState.PLAYER_STATE_NOT_PREPARED) {
                Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver: ignore: playback not active");
                return;
            }

            boolean bluetoothA2dpOn = isBluetoothA2dpOn();
            boolean bluetoothScoOn = isBluetoothScoOn();
            // The Bluetooth headset counts as plugged when either A2DP or SCO is on, and this one
            // flag decides the wired and A2DP branches below.
            boolean bluetoothHeadsetPlugged = bluetoothA2dpOn || bluetoothScoOn;
            boolean wiredHeadphonesPlugged = mAudioManager.isWiredHeadsetOn();

            Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver action: " + intent.getAction() + " isInitialStickyBroadcast: " + isInitialStickyBroadcast());

            // Before any branch runs, the device from an A2DP playing event or a headset connected
            // event is recorded as the active one, so later disconnects can be matched against it.
            if (intent.getExtras() != null &&
                    (
                    (BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED.equals(intent.getAction()) &&
                        intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE) == BluetoothA2dp.STATE_PLAYING) ||
                        (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction()) &&
                            intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE) == BluetoothProfile.STATE_CONNECTED))) {
                BluetoothDevice device = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    mConnectedBluetoothDevice = device.toString();
                }
            }

            // ACTION_HEADSET_PLUG is a sticky broadcast, so its replay at registration is skipped
            // here to keep the plug state at registration from being treated as a new plug or
            // unplug.
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && !isInitialStickyBroadcast()) {

                Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver action volume " + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver state: " + intent.getIntExtra("state", -1));
                Alog.addLogMessage("PlaybackService",
                        LogUtils.buildMessage("HeadsetConnectionReceiver wired: bluetoothHeadsetPlugged: ", "; mHaveAudioFocus: ", bluetoothHeadsetPlugged).append(mHaveAudioFocus)
                                .append("; isInCall: ").append(DeviceAndNetworkUtils.isInCall(context)).toString());
                // Unplug (state 0) is handled only when no Bluetooth headset is on, because audio
                // then stays on Bluetooth; plug (state 1) is handled only with audio focus and
                // outside a call.
                if (intent.getIntExtra("state", -1) == 0 &&
                        !bluetoothHeadsetPlugged) {
                    headsetDisConnected(context);
                } else if (intent.getIntExtra("state", -1) == 1 &&
                        mHaveAudioFocus && !DeviceAndNetworkUtils.isInCall(context)) {
                    headsetConnected(context);
                }

            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction()) && !isInitialStickyBroadcast()) {

                // A disconnect while paused only records the time and then falls through to the
                // normal disconnect handling below.
                if (intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE) == BluetoothProfile.STATE_DISCONNECTED && isPaused()) {
                    Alog.addLogMessage("PlaybackService", "bluetooth disconnected while playback was paused");
                    mLastBluetoothDisconnectTime = System.currentTimeMillis();
                } else if (intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE) == BluetoothProfile.STATE_CONNECTED &&
                        System.currentTimeMillis() - mLastBluetoothDisconnectTime < 4 * 1000) {
                    Alog.addLogMessage("PlaybackService", "bluetooth disconnected and connected were made in less than 4 seconds. Ignoring connection event");
                    return;
                }
                Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver state bt: " + bluetoothStateToReadableString(intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE)));
                Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver isBluetoothA2dpOn: " + bluetoothA2dpOn);
                Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver isBluetoothScoOn: " + bluetoothScoOn);

                Alog.addLogMessage("PlaybackService",
                        "HeadsetConnectionReceiver bth: bluetoothHeadsetPlugged: " + bluetoothHeadsetPlugged
                                + "; wiredHeadphonesPlugged: " + wiredHeadphonesPlugged
                                + "; mHaveAudioFocus: " + mHaveAudioFocus
                                + "; isInCall: " + DeviceAndNetworkUtils.isInCall(context)
                                + "; mIsBluetoothConnected: " + mIsBluetoothConnected);

                // Disconnect handling needs Bluetooth to be reported on or remembered as
                // connected, and no wired headset, since audio that falls back to wired headphones
                // needs no reaction.
                if (intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE) == BluetoothProfile.STATE_DISCONNECTED &&
                        (bluetoothHeadsetPlugged || mIsBluetoothConnected) &&
                        !wiredHeadphonesPlugged) {

                    BluetoothDevice disconnectedDevice = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);
                    // only react when the disconnected device is the active one (or unknown)
                    if (disconnectedDevice == null || TextUtils.isEmpty(mConnectedBluetoothDevice) || mConnectedBluetoothDevice.equals(disconnectedDevice.toString())) {
                        LogUtils.log(new StringBuilder("HeadsetConnectionReceiver:  bth: bluetoothDisConnected: active: " ).append(mConnectedBluetoothDevice)
                                .append(", disconnected: "), disconnectedDevice != null ? disconnectedDevice.toString() : null, "PlaybackService");
                        bluetoothDisConnected(context);
                    }
                } else if (intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE) == BluetoothProfile.STATE_CONNECTED &&
                        mHaveAudioFocus && !DeviceAndNetworkUtils.isInCall(context)) {
                    bluetoothConnected(context);
                }

                // Connected sets the flag and every other state clears it, including intermediate
                // connecting and disconnecting states.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE) == BluetoothProfile.STATE_CONNECTED) {
                        mIsBluetoothConnected = true;
                    } else {
                        mIsBluetoothConnected = false;
                    }
                }
            } else if (BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED.equals(intent.getAction()) && !isInitialStickyBroadcast()) {
                // Defaults to -1 when the extras are missing, which matches neither playing nor
                // not playing, so such an event only logs.
                int state = -1;
                if(intent.getExtras() != null) {
                    state = intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE,
                            -1);
                }
                Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver ACTION_PLAYING_STATE_CHANGED state: " + state);
                if (state == BluetoothA2dp.STATE_PLAYING) {
                    if (mHaveAudioFocus && !DeviceAndNetworkUtils.isInCall(context)) {
                        Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver A2DP_PLAYING - attempting bluetooth connection");
                        bluetoothConnected(context);
                    }
                } else if (state == BluetoothA2dp.STATE_NOT_PLAYING) {
                    // A2DP stopping is treated as a Bluetooth disconnect only when neither
                    // Bluetooth nor wired headphones are still reported as on.
                    if (!bluetoothHeadsetPlugged && !wiredHeadphonesPlugged) {
                        Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver A2DP_NOT_PLAYING and no other audio devices connected");
                        bluetoothDisConnected(context);
                    }
                }
            }
            // Logs are saved for every handled broadcast except the early returns above.
            Alog.saveLogs(context);
        }
    }

    /**
     * Decides mTrackPlayPosition for the current episode's channel off the main thread and writes
     * the result straight into the service field.
     */
    public class LoadDoNotTrackPlaybackTask extends ParallelAsyncTask<Void, Void, Void> {

        private Context context;

        public LoadDoNotTrackPlaybackTask(Context context) {
            // Keeps the application context so the task holds no reference to the caller's context
            // while it runs.
            this.context = context.getApplicationContext();
        }

        @Override
        public Void doInBackground(final Void... params) {

            Thread.currentThread().setName("PlaybackService LoadDoNotTrackPlaybackTask");

            Uri channelUri = null;
            if (sEpisodeHelper != null) {
                channelUri = sEpisodeHelper.getChannelUri();
            }
            if (channelUri != null) {
                String channelId = ApiContract.Channels.getChannelId(channelUri);
                // Play-later channels follow the global setting; other channel URIs with at least
                // two path segments use the channel's own column, where only 1 means track.
                if (ChannelUtils.isPlayLaterChannel(channelId, context)) {
                    mTrackPlayPosition = Settings.getInstance(context).isTrackPlayPosition();
                } else if (channelUri.getPathSegments().size() >= 2) {
                    Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                            new String[]{"channel_track_play_position",
                                    "channel_id"},
                            "channel_id=?", new String[]{ApiContract.Channels.getChannelId(channelUri)}, null);
                    // When the query returns no row, mTrackPlayPosition keeps its previous value
                    // rather than being reset.
                    if (cursor != null && cursor.moveToFirst()) {
                        int currentTrackPlayPosition = cursor.getInt(0);
                        mTrackPlayPosition = currentTrackPlayPosition == 1;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    mTrackPlayPosition = true;
                }
            } else {
                mTrackPlayPosition = true;
            }

            // if series is from zen den set tracking back to false
            if (sEpisodeHelper != null && sEpisodeHelper.isZenDen()) {
                mTrackPlayPosition = false;
            }

            return null;
        }
    }

    /**
     * Static, so it holds no reference to the service; every value it needs is copied in through
     * the constructor.
     */
    public static class SaveFirstTimeTask extends ParallelAsyncTask<Void, Void, Void> {

        private String title;
        private String seriesId;
        private boolean stream;
        private String episodeId;
        private int startAt;
        private int duration;
        private Context context;

        public SaveFirstTimeTask(Context context, String episodeId, String title, int duration, int startAt, boolean stream, String seriesId) {
            this.context = context.getApplicationContext();
            this.episodeId = episodeId;
            this.title = title;
            this.duration = duration;
            this.startAt = startAt;
            this.stream = stream;
            this.seriesId = seriesId;
        }

        @Override
        public Void doInBackground(final Void... params) {
            Thread.currentThread().setName("PlaybackService saveFirstTimeTask");
            // find if episode is already played
            Cursor cursor = context.getContentResolver().query(ApiContract.Plays.getPlaysUri(),
                    new String[]{"play_played"},
                    "play_episode_id=?",
                    new String[]{episodeId},
                    null);

            boolean played = false;
            // Any row for the episode counts as played; the play_played value itself is never
            // read.
            if (cursor != null && cursor.moveToFirst()) {
                played = true;
            }

            if (cursor != null) {
                cursor.close();
            }

            // Only a first play inserts a plays row holding just the episode id, notifies the
            // subscriptions engine and records the first-play analytics event.
            if (!played) {
                ContentValues values = new ContentValues();
                values.put("play_episode_id", episodeId);
                if (played) {
                    context.getContentResolver().update(ApiContract.Plays.getPlaysUri(),
                            values,
                            "play_episode_id=?",
                            new String[]{episodeId});
                } else {
                    context.getContentResolver().insert(ApiContract.Plays.getPlaysUri(), values);
                }

                // action subscriptions engine
                SubscriptionsEngineHelper.actionPlay();

                // analytics
                FA.recordPlayFirstTime(context, episodeId, title, stream, seriesId);
            }
            // Runs on every play, first or not, with the local flag being the inverse of stream.
            AnalyticsUtils.startedPlay(context, episodeId, title, seriesId, !stream);

            // update duration for episode
            ContentValues cv = new ContentValues();
            cv.put("episode_id", episodeId);
            // Integer division truncates, so a duration of 90500 is stored as 90 in both duration
            // columns.
            cv.put("episode_duration", duration / 1000);
            cv.put("episode_duration_real", duration / 1000);
            context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(episodeId), cv, null, null);

            return null;
        }
    }
}
