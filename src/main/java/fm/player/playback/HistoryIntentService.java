/*
 * Runs queued background work that records playback progress locally and uploads play history.
 * Callers build an intent with updateHistoryIntent or uploadHistoryIntent and pass it to
 * enqueueWork, and onHandleWork then dispatches on the action. An update writes the latest
 * position to the plays table and marks the episode's row in the user's plays channel selections
 * as not synced, inserting the row if it is absent. An upload runs only when the network checks
 * pass, then notifies observers of selections and episodes.
 */
package fm.player.playback;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.services.QueueJobIntentService;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.UUID;

/**
 * Service for keeping playback position and uploading play history.
 */
@Deprecated
public class HistoryIntentService extends QueueJobIntentService {

    /** Unique job ID for this service. */
    public static final int JOB_ID = 103;

    private static final String TAG = "HistoryIntentService";

    // Actions
    private static final String ACTION_UPDATE_HISTORY = "ACTION_UPDATE_HISTORY";
    private static final String ACTION_UPLOAD_HISTORY = "ACTION_UPLOAD_HISTORY";

    // action arguments
    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    /**
     * Despite its key name, this extra carries the caller's rank, which is stored as
     * selections_rank.
     */
    private static final String ARG_LATEST_TIME = "ARG_LATEST_TIME";
    private static final String ARG_POSITION_SECONDS = "ARG_POSITION_SECONDS";

    public HistoryIntentService() {
        super("HistoryIntentService");
    }

    /**
     * All work for this service shares JOB_ID, and JobIntentService hands enqueued intents to
     * onHandleWork one at a time.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull Intent work) {
        JobIntentService.enqueueWork(context, HistoryIntentService.class, JOB_ID, work);
    }

    /**
     * Update history table
     */
    public static Intent updateHistoryIntent(Context context, String episodeId, long rank, int position) {
        // position is written to play_latest_position and rank to selections_rank when the work
        // runs.
        Intent intent = new Intent(context, HistoryIntentService.class);
        intent.setAction(ACTION_UPDATE_HISTORY);
        intent.putExtra(ARG_EPISODE_ID, episodeId);
        intent.putExtra(ARG_LATEST_TIME, rank);
        intent.putExtra(ARG_POSITION_SECONDS, position);
        return intent;
    }

    /**
     * Upload history table to server
     */
    public static Intent uploadHistoryIntent(Context context) {
        Intent intent = new Intent(context, HistoryIntentService.class);
        intent.setAction(ACTION_UPLOAD_HISTORY);
        return intent;
    }

    @Override
    public void onHandleWork(Intent intent) {
        // A null intent is ignored, before the superclass sees it.
        if(intent == null) {
            return;
        }

        super.onHandleWork(intent);

        if(ACTION_UPDATE_HISTORY.equals(intent.getAction())) {

            String episodeId = intent.getStringExtra(ARG_EPISODE_ID);
            // A missing rank defaults to the current time in milliseconds, whereas
            // selections_updated_at below is in seconds.
            long rank = intent.getLongExtra(ARG_LATEST_TIME, System.currentTimeMillis());
            int position = intent.getIntExtra(ARG_POSITION_SECONDS, 0);

            EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(this);
            // equals is called on episodeId, so the intent needs a non-null episode ID. When the
            // update is for the episode the playback service currently holds, that helper is saved
            // to preferences as JSON.
            if (episodeHelper != null && episodeId.equals(episodeHelper.getEpisodeId())) {
                PrefUtils.setLastPreparingEpisodeHelperThread(this.getApplicationContext(), EpisodeHelper.toJson(episodeHelper), episodeHelper.getEpisodeId());
            }

            // Update play
            ContentValues values = new ContentValues();
            values.put("play_latest_position", position);
            // Milliseconds here, unlike the seconds used for selections_updated_at.
            values.put("play_latest_time", System.currentTimeMillis());

            getContentResolver().update(ApiContract.Plays.getPlaysSilentUri(), values, "play_episode_id=?", new String[]{episodeId});

            String userPlaysChannelId = Settings.getInstance(getApplicationContext()).getUserPlaysChannelId();

            // Integer division drops the milliseconds, so 12345 ms becomes 12.
            long updatedAt = System.currentTimeMillis() / 1000;

            // Update history table
            values = new ContentValues();
            // Every update resets the synced flag, even on a row that was already uploaded.
            values.put("selections_plays_synced", false);
            values.put("selections_updated_at", updatedAt);
            values.put("selections_rank", rank);

            // An existing row is matched on channel and episode and updated in place; otherwise a
            // new row is inserted.
            if(QueryHelper.existsSelection(this, episodeId, userPlaysChannelId)) {
                getContentResolver().update(ApiContract.Selections.getSelectionsSilentUri(), values, "selections_channel_id=? AND selections_episode_id=?", new String[]{userPlaysChannelId, episodeId});
            } else {
                // The key columns and a fresh random UUID are set only when creating the row,
                // because updates already select by channel and episode.
                values.put("selections_channel_id", userPlaysChannelId);
                values.put("selections_episode_id", episodeId);
                values.put("selections_uuid", UUID.randomUUID().toString());
                getContentResolver().insert(ApiContract.Selections.getSelectionsSilentUri(), values);
            }

        } else if(ACTION_UPLOAD_HISTORY.equals(intent.getAction())) {
            // When either network check fails, the upload is skipped for this intent and nothing
            // here retries it.
            if(DeviceAndNetworkUtils.canRunNetworkOperation(this, false)
                    && DeviceAndNetworkUtils.checkCanUseNetwork(this, DeviceAndNetworkUtils.NETWORK_MOBILE, "upload batch")) {

                Alog.addLogMessage(TAG, "upload history batch");

                Alog.logBattery(this, "Upload history");

                PlayerFmApiImpl api = new PlayerFmApiImpl(this);
                api.uploadBatch(true);
                // Notify selection change on uri to make sure that all queries that query from this uri are refreshed
                getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
                // Both the selections and episodes URIs are notified after the upload returns, so
                // observers of either one query again.
                getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

                Alog.addLogMessage(TAG, "Upload history batch finished");
            }
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
