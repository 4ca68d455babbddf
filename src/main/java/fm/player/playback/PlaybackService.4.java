/*
 * Drives episode playback from a background service: it records listening progress in the local
 * plays and selections tables and uploads them, loads per-series audio effects off the main
 * thread, moves to the next episode, and handles pausing and playback failures. The static
 * sEpisodeHelper holds the current episode and is read by nearly every method here. Failures run
 * from playStreamIfLocalFileError into nextOnError, which either skips through next or stops. Two
 * counters limit how long automatic skipping continues after errors. Pausing releases locks, saves
 * the position and uploads history, then leaves the foreground either at once or after a delay.
 */
package fm.player.playback;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import fm.player.App;
import fm.player.R;
import fm.player.config.Features;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.AudioEffects;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.utils.UiState;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShakeDetector;

import java.io.File;
import java.util.UUID;
import unnamed.EventBus;
import unnamed.IndexedRunnable;

/**
 * Service that owns the media player and reacts to its callbacks and to shake events; the state
 * below is shared by the playback, pause and error paths.
 */
public class PlaybackService extends Service implements MediaPlayerWrapperListener, ShakeDetector.Listener {

    private MediaPlayerWrapper mMediaPlayer;
    /**
     * Static, so the current episode outlives any single service instance and is shared by all
     * code that reads it.
     */
    private static EpisodeHelper sEpisodeHelper;

    private Handler mHeadsetHandler = new Handler();

    /**
     * Starts at 0; pause sets it to 3 once the player was actually paused.
     */
    private int mPlayerState = 0;
    private int mUserInputState;
    private boolean mInForeground;

    private TelephonyManager mTelephonyManager;

    private Handler mPauseHandler = new Handler();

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
                && DeviceAndNetworkUtils.checkCanUseNetwork(context, 1, "upload batch")) {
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
            if (Build.VERSION.SDK_INT < 31) {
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
            AppExecutors.getINSTANCE().getDiskIO().execute(new IndexedRunnable(27, this, sEpisodeHelper));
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
            onlyOffline = continuousPlayJump == 0 ||
                    continuousPlayJump == 1 && !DeviceAndNetworkUtils.isOnWIFI(PlaybackService.this);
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
                    && autoNext && continuousPlayJump == 2 && PrefUtils.isShowContinuousPlayStreamWarning(this);
            if (showContinuousPlayStreamWarning) {
                Alog.addLogMessage("PlaybackService", "Next. showContinuousPlayStreamWarning");
                // User input state 1 marks that playback is waiting on the warning; 0 is set
                // before a normal prepare.
                setUserInputState(1);
                showContinuousPlayStreamWarning(helper);
            } else {
                setUserInputState(0);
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
        updateWidget(3);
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
        // saving and history upload below run either way.
        boolean canUpload = isPrepared() && !isFinished();

        if (canUpload) {
            if (Features.debug()) Alog.addLogMessage("PlaybackService", "notification_foreground: pause: mMediaPlayer.pause() + setPlayerState(PLAYER_STATE_PAUSED)");
            // A local copy is checked for null so a concurrent release of the field cannot cause a
            // null call.
            MediaPlayerWrapper mediaPlayer = mMediaPlayer;
            if (mediaPlayer != null) mediaPlayer.pause();
            setPlayerState(3);
        }

        uploadHistory(true);

        actionSavePosition();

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
        updateWidget(2);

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

}
