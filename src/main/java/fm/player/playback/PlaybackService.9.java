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
 */
package fm.player.playback;

import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyCallback;
import android.text.TextUtils;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.data.common.ChannelUtils;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.ShakeDetector;
import unnamed.DispatchingRunnable;
import unnamed.LogUtils;
import unnamed.PlaybackNotificationManager;
import unnamed.TextFormatUtil;

/**
 * Implements the wrapper's listener callbacks and ShakeDetector.Listener, so the player and the
 * shake detector both report back into this one service object.
 */
public class PlaybackService extends Service implements MediaPlayerWrapperListener, ShakeDetector.Listener {
    private MediaPlayerWrapper mMediaPlayer;

    // the currently playing item, and an anticipated next one
    private static EpisodeHelper sEpisodeHelper;
    /**
     * Kept until ContinuousPlayStreamAllowed arrives, then prepared and cleared, so the same
     * anticipated episode is never prepared twice by that event.
     */
    private static EpisodeHelper sNextEpisodeHelper;
    private int mPlayerState = 0;
    private boolean mIsPlayingLocal = false;
    private boolean mHaveAudioFocus = false;
    private AudioManager mAudioManager;
    /**
     * Written from a background thread by LoadDoNotTrackPlaybackTask; it stays true until that
     * task decides otherwise for the current channel.
     */
    private boolean mTrackPlayPosition = true;
    private PlaybackNotificationManager mNotificationManager;

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the service, and delayed next() calls run there.
     */
    private Handler mPauseBetweenEpisodesHandler = new Handler();
    /**
     * Reassigned by createSaveTimeHandler when saveCurrentTime finds its thread dead or a post
     * refused, so other code must not keep its own reference to it.
     */
    private Handler mSaveCurrentTimeHandler = new Handler();
    private HandlerThread mSaveCurrentTimeThread;
    private Looper mSaveCurrentTimeLooper;

    private String mPlayingIconLoadedKey;
    private String mLoadingSeriesIconKey;
    private String mLoadingEpisodeIconKey;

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
            mNotificationManager.cancelNotification(123, null);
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
            setUserInputState(0);
            prepare(sNextEpisodeHelper, false);
            sNextEpisodeHelper = null;
        }
    }

    public void stop() {
        stop(false);
    }

    private void uploadHistory() {
        // Runs on the network IO executor, so the history upload never blocks the caller's thread.
        AppExecutors.getINSTANCE().getNetworkIO().execute(new DispatchingRunnable(26, this, this));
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
        if (delayed && Build.VERSION.SDK_INT >= 31) {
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

    public class UnmountReceiver extends BroadcastReceiver {
        private UnmountReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Pauses only for an unmount while a prepared local file is playing, so streamed
            // playback goes on when storage is removed.
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                    && isPrepared() && sEpisodeHelper != null
                    && mIsPlayingLocal && mMediaPlayer != null) {
                Alog.addLogMessage("PlaybackService", "ACTION_MEDIA_UNMOUNTED: pause()");
                App.getApp().showToast(PlaybackService.this.getContext().getResources().getString(R.string.alert_storage_unavailable));
                pause();
            }
        }
    }

    public class HeadsetConnectionReceiver extends BroadcastReceiver {
        private HeadsetConnectionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts are ignored when no service instance exists or the player state is 0, so
            // headset changes cannot start or stop anything in that state.
            if (!PlaybackService.hasInstance() || mPlayerState == 0) {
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
                        LogUtils.buildFlagMessage("HeadsetConnectionReceiver wired: bluetoothHeadsetPlugged: ",
                                "; mHaveAudioFocus: ", bluetoothHeadsetPlugged).append(mHaveAudioFocus)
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
                        TextFormatUtil.logMessage(new StringBuilder("HeadsetConnectionReceiver:  bth: bluetoothDisConnected: active: " ).append(mConnectedBluetoothDevice)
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

    /**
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

}
