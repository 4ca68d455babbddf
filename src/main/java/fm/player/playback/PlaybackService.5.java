/*
 * Runs episode playback as an Android service and keeps it in step with the rest of the app.
 * prepare() is the central path: it saves the previous episode's played time, resets per-episode
 * state, stores the episode in the static sEpisodeHelper, and builds a new MediaPlayerWrapper for
 * a local file or a stream. It then resumes from the saved position, starts async preparation or a
 * cast resume, and updates the continuous-play playlist, notification and remote controls.
 * saveCurrentTime() writes the position back into sEpisodeHelper and the history. Broadcast
 * receivers for storage unmount and headset changes, plus audio focus, pause or gate playback.
 */
package fm.player.playback;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import fm.player.App;
import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.analytics.FA;
import fm.player.analytics.PlaybackAnalytics;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.EpisodeTranscriptHelper;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ProgressUtils;
import fm.player.utils.ShakeDetector;
import java.io.IOException;
import unnamed.ActivityChecks;
import unnamed.TextFormatUtil;
import unnamed.LogUtils;
import unnamed.BundleFactory;
import unnamed.AppEventBus;

/**
 * Receives player callbacks as a MediaPlayerWrapperListener and shake events as a
 * ShakeDetector.Listener; most state lives in instance fields, but the current episode is held
 * statically so static helpers can read it.
 */
public class PlaybackService extends Service implements MediaPlayerWrapperListener, ShakeDetector.Listener {
    private static final String TAG = "PlaybackService";

    /**
     * Player state values are plain ints; besides these constants the code also compares
     * mPlayerState with a literal 4.
     */
    public static final int PLAYER_STATE_STOPPED = 0;
    public static final int PLAYER_STATE_PREPARING = 1;
    public static final int PLAYER_STATE_PAUSED = 3;

    public static final int PLAYBACK_LOCATION_LOCAL = 0;

    /**
     * Shared by every instance and by the static progress method; prepare() replaces it and
     * saveCurrentTime() writes position, duration, speed and startAt into it.
     */
    private static EpisodeHelper sEpisodeHelper;

    /**
     * Read by seekToHandleFinishedEpisode(), which checks this instance's player state rather than
     * the receiver's.
     */
    private static PlaybackService sInstance;

    private Handler mHeadsetHandler = new Handler();
    private MediaPlayerWrapper mMediaPlayer;
    private int mPlayerState = PLAYER_STATE_STOPPED;

    /**
     * mIsStreaming and mIsPlayingLocal are always set as opposites in prepare(), chosen by whether
     * a readable local file is used.
     */
    private boolean mIsStreaming = false;
    private boolean mIsPlayingLocal = false;
    private UnmountReceiver mUnmountReceiver;
    private HeadsetConnectionReceiver mHeadsetConnectionReceiver;
    /**
     * Both reset to 0 on every fresh prepare so values from the previous episode never carry over.
     */
    private int mTotalTimeMinutes;
    private int mCurrentProgress;
    private long mOnCompletedCalledWhileOffline;

    /**
     * Whether the current episode was prepared after a user action.
     */
    private boolean mPrepareAfterUserAction;
    /**
     * Source view id where user interacted with current episode.
     */
    private String mPrepareAfterUserActionSourceView;

    /**
     * Unique URL of the episode that is currently playing
     */
    private String mPlayingEpisodeUrl;

    private AudioManager mAudioManager;

    /**
     * Set by requestAudioFocus(); while casting it is forced to true without asking the system.
     */
    private boolean mHaveAudioFocus = false;

    private boolean mAudioFocusLostDuringCasting = false;
    /**
     * Timestamp in milliseconds taken just before async preparation or a cast resume begins.
     */
    private long mPrepareStartedAt;

    // RemoteControls
    private RemoteControl mRemoteControl;

    /**
     * Holds the playback locks; prepare() releases them before building a new player.
     */
    private LockManager mLockManager = new LockManager("Playback");
    /**
     * Collects seconds played for the current episode; reportPlayedTime() flushes and clears it.
     */
    private PlayedTimeCounter mPlayedTimeCounter = new PlayedTimeCounter();
    /**
     * When false, saveCurrentTime() stores a start position of 0 and skips the mark-played
     * end-zone check.
     */
    private boolean mTrackPlayPosition = true;

    /**
     * -1 means no state has been sent yet; reset on each new prepare so the next update is never
     * treated as a repeat.
     */
    private int mLastRemoteControlUpdatePlaybackState = -1;
    private int mPlaybackLocation;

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
                && mPlayerState != 4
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

            updateWidget(6);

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
                EpisodeTranscriptHelper.loadTranscriptUrl(getApplicationContext(), sEpisodeHelper, new ActivityChecks());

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

        setUserInputState(0);

        prepare(episodeHelper, false);
    }

    /**
     * Same as releaseLocks() but records the caller, so lock releases can be traced in the battery
     * logs.
     */
    private void releaseLocksAndLog(String caller) {
        LogUtils.logConcat("[BATTERY] releaseLocks called from: ", caller, TAG);
        releaseLocks();
    }

    /**
     * Pauses only when the unmount happens while a prepared episode is playing from a local file;
     * streamed playback keeps going.
     */
    public class UnmountReceiver extends BroadcastReceiver {
        private UnmountReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())
                    && isPrepared()
                    && sEpisodeHelper != null
                    && mIsPlayingLocal
                    && mMediaPlayer != null) {
                Alog.addLogMessage(TAG, "ACTION_MEDIA_UNMOUNTED: pause()");
                App.getApp().showToast((getContext().getResources().getString(R.string.alert_storage_unavailable)));
                pause();
            }
        }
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
            AppExecutors.getINSTANCE().getDiskIO().execute(() -> saveReportedPlayedTime(episodeId, playedSeconds, interaction));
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
        AppEventBus.getDefault().post(new Events.ProgressUpdateEvent().setData(sEpisodeHelper.getEpisodeId(),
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
            TextFormatUtil.appendAndLog(TextFormatUtil.builderOf("Save play position current time. Episode id: ", episodeId, " title: ", episodeTitle,
                    " series id: ").append(seriesId).append(" start at: ").append(sEpisodeHelper.startAt)
                    .append(" current position: ").append(sEpisodeHelper.currentPosition).append(" duration: ")
                    .append(sEpisodeHelper.duration / 1000).append(" progress: ").append(progress), "%", TAG);

            // A local copy is used so the history can record 0 when position tracking is off while
            // the helper keeps the real value.
            int startAt = sEpisodeHelper.startAt;
            if (!mTrackPlayPosition) {
                LogUtils.logConcat("saveCurrentTime(): Do not track playback position: ", episodeId, TAG);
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
                            BundleFactory.concatValues(duration, currentPosition,
                                    "saveLatestTimeAndPosition episode close to the end, duration: ", " currentposition: "),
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
        if (instance != null && instance.mPlayerState == 4) {
            sEpisodeHelper.startAt = seekTo / 1000;
            prepare(sEpisodeHelper, mIsStreaming);
            return true;
        } else {
            return false;
        }
    }

}
