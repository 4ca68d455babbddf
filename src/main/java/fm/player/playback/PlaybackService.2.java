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
package fm.player.playback;

import android.app.Service;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.ConnectionResult;

import fm.player.App;
import fm.player.data.io.models.AudioEffects;
import fm.player.data.settings.Settings;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;
import fm.player.utils.SettingsContentObserver;
import fm.player.utils.ShakeDetector;
import fm.player.widget.WidgetManager;
import java.util.List;
import unnamed.BaseCastListener;
import unnamed.CastListener;
import unnamed.CastRouteInfo;

public class PlaybackService extends Service implements
        MediaPlayerWrapperListener,
        ShakeDetector.Listener {

    private static final String TAG = "PlaybackService";

    /**
     * On API 31 and above the delay is 60000 ms, and on older releases it is 5000 ms.
     * callStateChanged passes it to pause when a call interrupts playback.
     */
    private static final int DELAY_STOP_FOREGROUND_MILLISECONDS = Build.VERSION.SDK_INT >= 31 ? 60000 : 5000;

    /**
     * The episode being played or prepared. It is static so getEpisodeHelper can restore it from
     * preferences before any service instance exists.
     */
    private static EpisodeHelper sEpisodeHelper;
    private static EpisodeHelper sNextEpisodeHelper;
    /**
     * Read by getInstance and canShowPlayingStateButton to reach the running service from static
     * code.
     */
    private static PlaybackService sInstance;
    private LockManager mLockManager = new LockManager("Playback");
    private MediaPlayerWrapper mMediaPlayer;
    private RemoteControl mRemoteControl;
    private WidgetManager mWidgetManager = new WidgetManager();

    private PlayedTimeCounter mPlayedTimeCounter = new PlayedTimeCounter();

    private HandlerThread mSaveCurrentTimeThread;
    private Looper mSaveCurrentTimeLooper;
    /**
     * Until createSaveTimeHandler replaces it, this handler is bound to the looper of the thread
     * that builds the service. The same holds for the other handler fields set up with new
     * Handler().
     */
    private Handler mSaveCurrentTimeHandler = new Handler();

    private HandlerThread mUploadHistoryThread;
    private Looper mUploadHistoryLooper;

    private Handler mUploadPlayHistoryHandler = new Handler();

    private HandlerThread mUpdateProgressThread;
    private Looper mUpdateProgressLooper;
    private Handler mHeadsetHandler = new Handler();
    private HandlerThread mUpdateNotificationThread;
    private Looper mUpdateNotificationLooper;

    /**
     * Compared with 1 and 2 in canShowPlayingStateButton and with 3 in callStateChanged.
     */
    private int mPlayerState = 0;
    /**
     * A value of 1 means the user paused on purpose. Bluetooth auto-play and resume after a call
     * both skip their play while it holds.
     */
    private int mUserInputState;
    private AudioManager mAudioManager;
    private boolean mHaveAudioFocus = false;

    private int mCastReconnectCounter = 0;
    /**
     * Set when a call pauses playback, so that the idle call state resumes only a pause the call
     * itself caused.
     */
    private boolean mPausedOnCall;

    private Handler mDelayPlayAfterBluetoothTimeoutHandler = new Handler();

    /**
     * Upper bound on how long mDelayPlayAfterBluetooth keeps polling. At one check every 100 ms
     * this allows about 50 checks.
     */
    private static int TIMEOUT_DELAYED_PLAY_AFTER_BLUETOOTH = 5000;

    /**
     * Playback location: 0 plays on this device, 1 plays on a cast device.
     */
    private int mPlaybackLocation;

    private Handler mUpdateProgressHandler = new Handler();
    private Handler mUpdateNotificationHandler = new Handler();

    private int mAutoNextCount = 0;
    private int mAutoNextOnPlayErrorsCount = 0;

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
                if (mUserInputState != 1 && mHaveAudioFocus) {
                    // Cancels the pending timeout, because the poll has finished either way.
                    mDelayPlayAfterBluetoothTimeoutHandler.removeCallbacksAndMessages(null);
                    Alog.addLogMessage(TAG, "bluetooth connected delayed play");
                    Alog.saveLogs(getContext());
                    // Clears any stale user state before play, so the resume is not treated as
                    // blocked.
                    setUserInputState(0);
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

    private long mLastBluetoothDisconnectTime = 0;
    private boolean mIsBluetoothConnected = false;
    private String mConnectedBluetoothDevice = null;

    /**
     * Turns cast session events into local playback changes. A failure gets one reconnect attempt,
     * and a disconnect hands the episode back to the local player.
     */
    private CastListener mAudioCastConsumer = new BaseCastListener() {

        // Belongs to this listener only. onMediaLoadResult resets it after a successful load, so
        // each new load gets its own single retry.
        private int mRetryOnErrorCount = 0;

        // The early return makes this idempotent. onDisconnected and onApplicationDisconnected can
        // both fire, but only the first one switches to local, marks the state as user paused and
        // re-prepares the episode.
        private void chromecastDisconnected() {
            if (mPlaybackLocation == 0) {
                return;
            }

            Alog.addLogMessage(TAG, "Cast disconnected. Set play location to local and prepare episode.");
            mPlaybackLocation = 0;
            setPlayerState(0);
            // Marking the pause as the user's stops Bluetooth or call handling from auto-playing
            // the episode that was just moved off the receiver.
            setUserInputState(1);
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
            mPlaybackLocation = 1;
            if (wasLaunched) {
                pause();
                setPlayerState(0);
                prepare(sEpisodeHelper, false);
            }
        }

        @Override
        public void onApplicationConnectionFailed(int errorCode) {
            Alog.addLogMessage(TAG, "Cast onApplicationConnectionFailed, error code: " + errorCode + " reconnect counter: " + mCastReconnectCounter);
            // Retry the connection once
            if (mCastReconnectCounter < 1) {
                mCastReconnectCounter++;
                App.getCastManager(getApplicationContext()).reconnect(null);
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
        public void onCastDeviceDetected(CastRouteInfo info) {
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
            if (mPlaybackLocation == 0) {
                return;
            }

            // For example, a first failure while casting gives mRetryOnErrorCount 1 and a
            // reconnect. A second failure before any successful load shows the error text and
            // stops playback.
            if (mRetryOnErrorCount < 1) {
                mRetryOnErrorCount++;
                App.getCastManager(getApplicationContext()).reconnect(null);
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
                    mediaInfo = mediaStatus.b;

                // The receiver's media info carries a serialized EpisodeHelper under
                // "episode_helper", which lets playback that started elsewhere be adopted locally.
                if (mediaInfo != null) {
                    EpisodeHelper episodeHelper = EpisodeHelper.fromJson(
                            mediaInfo.e.U("episode_helper"));

                    // Because && binds tighter than ||, the condition is true when there is no
                    // player, or the player is local, or the episode ids differ while
                    // connectionState is not 1. Any exception raised here, including one from
                    // sEpisodeHelper, is caught and logged below.
                    if (mMediaPlayer == null
                            || mMediaPlayer.getPlaybackLocation() == 0
                            || !sEpisodeHelper.getEpisodeId().equals(episodeHelper.getEpisodeId())
                            && App.getCastManager(getApplicationContext()).connectionState != 1) {
                        // Playing from Chromecast
                        String title = sEpisodeHelper.getEpisodeTitle();
                        mPlaybackLocation = 1;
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

    private ShakeDetector mShakeDetector;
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
                && (player.mPlayerState == 1 || player.mPlayerState == 2)
                && player.mUserInputState != 1) {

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
        if (action != 3 && action != 1) {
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
        if (action != 3 &&
                action != 2) {
            return;
        }

        Alog.addLogMessage(TAG, "HeadsetConnectionReceiver BLUETOOTH HEADSET UN-PLUG - pause");

        // Marking the pause as the user's stops a later call end or Bluetooth poll from resuming
        // it.
        setUserInputState(1);

        // Stops any poll still waiting for A2DP, so a quick connect and disconnect cannot play
        // after this pause.
        mHeadsetHandler.removeCallbacks(mDelayPlayAfterBluetooth);
        mDelayPlayAfterBluetoothTimeoutHandler.removeCallbacksAndMessages(null);
        pause();
    }

    private static String bluetoothStateToReadableString(int s) {
        if (s == BluetoothProfile.STATE_DISCONNECTED) {
            return "DISCONNECTED";
        } else if (s == BluetoothProfile.STATE_CONNECTING) {
            return "CONNECTING";
        } else if (s == BluetoothProfile.STATE_CONNECTED) {
            return "CONNECTED";
        } else {
            // Values outside the three profile states print as "Unknown-" plus the number, for
            // example "Unknown-3".
            return "Unknown-" + String.valueOf(s);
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
                if (mPausedOnCall && mUserInputState != 1 && mPlayerState == 3) {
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
        playbackService.embeddedChaptersApply(updatedEpisodeHelper);
    }

    public static void forwardEmbeddedChaptersLoaded(EpisodeHelper episodeHelper, int statusCode, List chapters) {
        PlaybackService.embeddedChaptersLoaded(episodeHelper, statusCode, chapters);
    }

    private void enableShakeListener() {
        // Without the premium playback feature no detector is created and any existing one is left
        // as it is.
        if (PremiumFeatures.playback(this)) {
            Settings settings = Settings.getInstance(this);
            int shakeToExtendSetting = settings.playback().getSleepTimerShakeToExtend();

            // 0 means shake to extend is off
            if (shakeToExtendSetting == 0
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
            if (shakeToExtendSetting == 2) {
                mShakeDetector.setSensitivity(10);
            } else if (shakeToExtendSetting == 1) {
                mShakeDetector.setSensitivity(11);
            } else if (shakeToExtendSetting == 3) {
                mShakeDetector.setSensitivity(13);
            }
            mShakeDetector.start(sensorManager);
        }
    }


    public static void forwardHandleErrorStep(PlaybackService playbackService, String prefType, int episodesCount) {
        playbackService.handleErrorStep(prefType, episodesCount);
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
        PlaybackService.prepareResult(episodeId, errorMessage);
    }

    public static void forwardHandleErrorWithCode(PlaybackService playbackService, String episodeTitle, String code, int statusCode) {
        playbackService.handleErrorWithCode(episodeTitle, code, statusCode);
    }


}
