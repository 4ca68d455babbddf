/*
 * Records episodes as played or unplayed in background work and carries the change to the plays
 * table, playlists with auto-remove, the plays history channel and the episode being prepared for
 * playback. Static helpers split id lists into batches of up to 500 and pack each batch into an
 * Intent. enqueueWork turns that Intent into Data for a work request on this class. doWork
 * reads the action back from the input data and routes to markPlayedUnplayed,
 * markPlayedAutoRemoveFromPlaylists, resetPlayPosition, or a played-until branch that updates a
 * whole series against a publish-time cutoff. markUnPlayed does the unplayed path for one episode
 * synchronously on the caller's thread.
 */
package fm.player.services;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.greenrobot.event.EventBus;

import fm.player.channels.playlists.PlaylistReorderOperation;
import fm.player.channels.playlists.PlaylistsIntentService;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.AlogTimingLogger;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Runs as a WorkManager-style Worker, so each enqueued request gets its own instance and the
 * constructor rebuilds the action filter every time. doWork always reports success, including when
 * a batch write fails or the action is not recognised.
 */
public class MarkPlayedUnplayedIntentService extends Worker {

    public static final int JOB_ID = 105;
    private static final String TAG = "MarkPlayedUnplayedIntentService";

    /**
     * ACTION_MARK_PLAYED is public and the other actions are private, so outside callers can only
     * name the played action directly. The other actions are reached through the static helpers
     * below.
     */
    public static final String ACTION_MARK_PLAYED = "ACTION_MARK_PLAYED";
    private static final String ACTION_MARK_UNPLAYED = "ACTION_MARK_UNPLAYED";
    private static final String ACTION_MARK_PLAYED_UNTIL = "ACTION_MARK_PLAYED_UNTIL";
    private static final String ACTION_MARK_PLAYED_AUTO_REMOVE = "ACTION_MARK_PLAYED_AUTO_REMOVE";

    // Whether marking as played may auto remove the episodes from playlists.
    private static final String EXTRAS_CAN_RUN_AUTO_REMOVAL = "EXTRAS_CAN_RUN_AUTO_REMOVAL";
    /**
     * Holds the four actions this worker accepts; doWork checks the incoming action against it and
     * does nothing for any other action.
     */
    private IntentFilter mMatcher;


    /**
     * Extra keys shared between the Intent builders and doWork; both sides must use the same
     * constant or doWork reads null and skips the work.
     */
    private static final String EXTRAS_EPISODE_IDS_ARRAY = "EXTRAS_EPISODE_IDS_ARRAY";
    private static final String EXTRAS_SERIES_IDS_ARRAY = "EXTRAS_SERIES_IDS_ARRAY";
    private static final String EXTRAS_SERIES_ID = "EXTRAS_SERIES_ID";
    private static final String EXTRAS_PLAYED_UNTIL = "EXTRAS_PLAYED_UNTIL";

    public MarkPlayedUnplayedIntentService(Context context, WorkerParameters params) {
        super(context, params);
        mMatcher = new IntentFilter();
        mMatcher.addAction(ACTION_MARK_PLAYED);
        mMatcher.addAction(ACTION_MARK_UNPLAYED);
        mMatcher.addAction(ACTION_MARK_PLAYED_UNTIL);
        mMatcher.addAction(ACTION_MARK_PLAYED_AUTO_REMOVE);
    }

    /**
     * Whatever the Intent carries, including its action, becomes the request's input data through
     * DataUtils.dataFromIntent. doWork later reads the action under the "action" key, so Intents
     * built here must have an action set. Each call enqueues one independent request, and no
     * ordering between requests is set here.
     */
    public static void enqueueWork(Context context, Intent intent) {
        Data data = DataUtils.dataFromIntent(intent);
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(MarkPlayedUnplayedIntentService.class);
        request.setInputData(data);
        workManager.enqueue(request.build());
    }

    private static void markPlayed(Context context, ArrayList<String> episodeIds,
                                   boolean played, ArrayList<String> seriesIds) {
        markPlayed(context, episodeIds, played, seriesIds, true);
    }

    /**
     * Sends at most 500 episode ids per work request. For example, 1,234 ids produce requests for
     * the ranges 0–500, 500–1000 and 1000–1234. Every batch carries the full series id list, so
     * each request refreshes the same series. A null or empty list enqueues nothing.
     */
    private static void markPlayed(Context context, ArrayList<String> episodeIds,
                                   boolean played, ArrayList<String> seriesIds, boolean canRunAutoRemoval) {

        int size = episodeIds != null ? episodeIds.size() : 0;
        int start = 0;
        while (start < size) {
            int end = start + 500; // batch size
            end = end >= size ? size : end;

            // The sublist is copied into a new ArrayList so the extra holds its own list instead
            // of a view backed by the caller's list.
            ArrayList<String> batchEpisodeIds = new ArrayList<>(episodeIds.subList(start, end));

            Intent intent = new Intent(context, MarkPlayedUnplayedIntentService.class);
            intent.putExtra(EXTRAS_EPISODE_IDS_ARRAY, batchEpisodeIds);
            intent.putExtra(EXTRAS_SERIES_IDS_ARRAY, seriesIds);
            intent.putExtra(EXTRAS_CAN_RUN_AUTO_REMOVAL, canRunAutoRemoval);
            intent.setAction(played ? ACTION_MARK_PLAYED : ACTION_MARK_UNPLAYED);
            enqueueWork(context, intent);
            start = end;
        }
    }

    public static void markPlayedMultile(Context context, ArrayList<String> episodeIds,
                                         boolean played, ArrayList<String> seriesIds) {
        
        markPlayed(context, episodeIds, played, seriesIds);
    }

    public static void markPlayedSingle(Context context, String episodeId, boolean played, String seriesId) {
        markPlayedSingle(context, episodeId, played, seriesId, true);
    }

    /**
     * Wraps one episode and one series into single-element lists. A null seriesId still adds a
     * null entry, and doWork skips null series ids.
     */
    public static void markPlayedSingle(Context context, String episodeId, boolean played, String seriesId, boolean canRunAutoRemoval) {
        ArrayList<String> episodeIds = new ArrayList<>();
        episodeIds.add(episodeId);

        ArrayList<String> seriesIds = new ArrayList<>();
        seriesIds.add(seriesId);
        markPlayed(context, episodeIds, played, seriesIds, canRunAutoRemoval);
    }

    public static void markPlayedPlaylistsAutoRemoval(Context context, String episodeId) {
        ArrayList<String> episodeIds = new ArrayList<>();
        episodeIds.add(episodeId);
        markPlayedPlaylistsAutoRemoval(context, episodeIds);
    }

    /**
     * Batches ids in groups of 500 like markPlayed but sends no series ids and no auto-removal
     * flag. The worker only removes these episodes from auto-remove playlists and does not write
     * play state.
     */
    public static void markPlayedPlaylistsAutoRemoval(Context context, ArrayList<String> episodeIds) {

        if (episodeIds == null || episodeIds.isEmpty()) {
            return;
        }

        int size = episodeIds.size();
        int start = 0;
        while (start < size) {
            int end = start + 500; // batch size
            end = Math.min(end, size);

            Intent intent = new Intent(context, MarkPlayedUnplayedIntentService.class);
            intent.putExtra(EXTRAS_EPISODE_IDS_ARRAY, new ArrayList<>(episodeIds.subList(start, end)));
            intent.setAction(ACTION_MARK_PLAYED_AUTO_REMOVE);
            enqueueWork(context, intent);
            start = end;
        }
    }

    /**
     * Only builds the Intent; the caller must pass it to enqueueWork. It carries no auto-removal
     * extra, so doWork falls back to its default of true.
     */
    public static Intent newIntentMarkAsPlayed(Context context, String episodeId,
                                               String seriesId) {

        Intent intent = new Intent(context, MarkPlayedUnplayedIntentService.class);
        intent.putExtra(EXTRAS_EPISODE_IDS_ARRAY, new ArrayList<>(Arrays.asList(episodeId)));
        intent.putExtra(EXTRAS_SERIES_IDS_ARRAY, new ArrayList<>(Arrays.asList(seriesId)));
        intent.setAction(ACTION_MARK_PLAYED);
        return intent;
    }

    /**
     * publishedAt is the publish-time cutoff for the series. Zero is a valid input: doWork then
     * skips no episode and runs no playlist auto-removal.
     */
    public static Intent newIntentMarkPlayedUntil(Context context, String seriesId, int publishedAt) {

        Intent intent = new Intent(context, MarkPlayedUnplayedIntentService.class);
        intent.putExtra(EXTRAS_SERIES_ID, seriesId);
        intent.putExtra(EXTRAS_PLAYED_UNTIL, publishedAt);
        intent.setAction(ACTION_MARK_PLAYED_UNTIL);
        return intent;
    }

    private void markPlayedAutoRemoveFromPlaylists(List<String> episodeIds, PlayerFmApiImpl api) {
        markPlayedAutoRemoveFromPlaylists(episodeIds, api, true);
    }

    /**
     * Gathers every playlist with auto-remove enabled, plus the user's play-later channel when
     * that setting is on. For each playlist that contains any of the given episodes it queues one
     * PlaylistReorderOperation per match. All operations across all playlists then go to
     * PlaylistsIntentService.batchEdit in a single call. When api is null a new PlayerFmApiImpl is
     * created. runAsync is passed straight through to batchEdit.
     */
    private void markPlayedAutoRemoveFromPlaylists(List<String> episodeIds, PlayerFmApiImpl api, boolean runAsync) {

        AlogTimingLogger timingLog = new AlogTimingLogger(TAG, "markPlayedAutoRemoveFromPlaylists");

        if (api == null) {
            api = new PlayerFmApiImpl(getApplicationContext());
        }

        boolean autoRemovePlayLater = Settings.getInstance(getApplicationContext()).isAutoRemovePlayedPlayLater();
        // query playlists that have auto remove enabled
        ArrayList<String> playlistIds = QueryHelper.getPlaylistsAndFileSystemPlaylistsWithAutoRemove(getApplicationContext());
        // add play later if needed
        if (autoRemovePlayLater) {
            // The play-later channel is added to the list returned by the auto-remove query. It is
            // then handled like any other playlist in the loop below.
            playlistIds.add(Settings.getInstance(getApplicationContext()).getUserPlayLaterChannelId());
        }
        timingLog.addSplit("query playlists");

        ArrayList<PlaylistReorderOperation> operations = new ArrayList<>();
        for (String playlistId : playlistIds) {
            Alog.addLogMessage(TAG, "Marked as played - auto remove from playlist id: " + playlistId + ", episodes: " + TextUtils.join(",", episodeIds));

            // query playlist
            ArrayList<String> playlistEpisodesIds = QueryHelper.getEpisodesIdsForPlaylist(getApplicationContext(), ApiContract.Channels.getChannelUri(playlistId));
            // A playlist with no episodes, or one whose lookup returned null, cannot contain any
            // of the ids, so it is skipped before the inner loop.
            if (playlistEpisodesIds == null || playlistEpisodesIds.isEmpty()) {
                continue;
            }

            // Compares against the play-later channel id on every playlist. Only that channel gets
            // the extra cache and event updates below.
            boolean autoRemovePlayLaterForPlaylist = playlistId.equals(Settings.getInstance(getApplicationContext()).getUserPlayLaterChannelId());

            for (String episodeId : episodeIds) {
                if (playlistEpisodesIds.contains(episodeId)) {
                    // Each match queues its own operation. Three matching episodes in two
                    // playlists give six operations in the one batch.
                    operations.add(new PlaylistReorderOperation(playlistId, episodeId, 0L, false));

                    if (autoRemovePlayLaterForPlaylist) {
                        // also toggle play later when auto removing episode
                        MemCache.setEpisodeInPlayLater(getApplicationContext(), episodeId, false);
                        EventBus.getDefault().post(new Events.EpisodePlayLater(episodeId, false));
                    }
                }
            }
        }

        timingLog.addSplit("build batch");

        // batchEdit is skipped entirely when no episode sat in any auto-remove playlist.
        if (!operations.isEmpty()) {
            PlaylistsIntentService.batchEdit(getApplicationContext(), operations, false, "Marked as played - auto remove", api, runAsync);
            timingLog.addSplit("batch edit");
        }

        timingLog.dumpToLog();
    }

    private void markPlayedUnplayed(List<String> episodeIds, boolean played) {
        markPlayedUnplayed(episodeIds, played, true);
    }

    /**
     * Writes one plays-table insert per episode carrying the played flag. It then notifies
     * observers, updates the preparing episode if it is in the list, and asks for downloads to be
     * re-evaluated. For users with the plays feature and a plays channel, it also mirrors the
     * change into that channel's selections and schedules a history upload.
     */
    private void markPlayedUnplayed(List<String> episodeIds, boolean played, boolean canRunAutoRemoval) {

        ArrayList<ContentProviderOperation> cpo = new ArrayList<>();

        int size = episodeIds.size();
        for (String id : episodeIds) {
            cpo.add(ContentProviderOperation.newInsert(ApiContract.Plays.getPlaysUri())
                    .withValue("play_played", played)
                    .withValue("play_episode_id", id)
                    .build());
        }

        PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());

        // Auto-removal from playlists runs before the plays insert is applied, so it works from
        // the ids alone and does not depend on the new played state. Unplayed requests never
        // remove episodes from playlists.
        if (played && canRunAutoRemoval) { // marked as played
            // check playlists with enabled autoremove and auto remove episode from playlists
            markPlayedAutoRemoveFromPlaylists(episodeIds, api);
        }

        // Failures are logged and swallowed. The notifications, the preparing-episode update and
        // the selections sync below still run even when the plays rows were not written.
        try {
            getApplicationContext().getContentResolver().applyBatch("fm.player", cpo);
        } catch (RemoteException e) {
            e.printStackTrace();
            Alog.addLogMessageError(TAG, "failed to apply mark as played operations. Reason: " + e.getMessage());
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            Alog.addLogMessageError(TAG, "failed to apply mark as played operations. Reason: " + e.getMessage());
        }
        Alog.saveLogs(getApplicationContext());

        // Notifies channels, episodes, plays, series and selections, so any observer of these URIs
        // re-queries after the batch.
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Plays.getPlaysUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

        // set updated played status to currently preparing episode
        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(getApplicationContext());
        // The preparing episode's helper is updated in memory and saved as JSON with its episode
        // id, so a later restore of the preparing episode sees the new played state.
        if (episodeHelper != null && episodeIds.contains(episodeHelper.getEpisodeId())) {
            episodeHelper.setPlayed(played);
            PrefUtils.setLastPreparingEpisodeHelper(getApplicationContext(), EpisodeHelper.toJson(episodeHelper), episodeHelper.getEpisodeId());
        }

        EventBus.getDefault().post(new Events.ReloadEpisodes());
        ServiceHelper.getInstance(getApplicationContext()).downloadEpisodes("mark played - unplayed");

        String channelId = Settings.getInstance(getApplicationContext()).getUserPlaysChannelId();
        if (PremiumFeatures.plays(getApplicationContext()) && !TextUtils.isEmpty(channelId)) {
            // playedAt is epoch seconds, and a negative value records an unplayed entry. For
            // example, a current time of 1000 seconds stores 1000 when marking played and −1000
            // when marking unplayed.
            int playedAt = (int) (System.currentTimeMillis() / 1000L);
            if (!played) {
                playedAt = 0 - playedAt;
            }

            ArrayList<ContentProviderOperation> operations = new ArrayList<>();

            // Fetches the plays channel's episode ids once. The membership test below then picks
            // update or insert per episode without a query for each id.
            ArrayList<String> episodesIds = QueryHelper.getPlaysChannelEpisodesIds(getApplicationContext(), channelId);

            for (String id : episodeIds) {
                Alog.addLogMessage(TAG, "mark played/unplayed episode: " + id + " playedAt: " + playedAt);
                // Ids whose NumberUtils.parseInt value is zero or below get no selection row.
                if (NumberUtils.parseInt(id) <= 0) {
                    continue;
                }

                long currentTimestamp = System.currentTimeMillis() / 1000L;

                // Existing rows get new played_at and updated_at values and are flagged unsynced.
                // New rows get a random UUID along with the channel and episode ids. All rows are
                // flagged unsynced so the history upload sends them.
                if (episodesIds.contains(id)) {
                    operations.add(ContentProviderOperation.newUpdate(ApiContract.Selections.getSelectionsUri())
                            .withValue("selections_plays_synced", false)
                            .withValue("selections_played_at", playedAt)
                            .withValue("selections_updated_at", currentTimestamp)
                            .withSelection("selections_channel_id=? AND selections_episode_id=?", new String[]{channelId, id})
                            .build());
                } else {
                    operations.add(ContentProviderOperation.newInsert(ApiContract.Selections.getSelectionsUri())
                            .withValue("selections_plays_synced", false)
                            .withValue("selections_played_at", playedAt)
                            .withValue("selections_updated_at", currentTimestamp)
                            .withValue("selections_channel_id", channelId)
                            .withValue("selections_episode_id", id)
                            .withValue("selections_uuid", UUID.randomUUID().toString())
                            .build());
                }
            }

            // Any exception from this second batch is printed and ignored. The history upload
            // below is enqueued either way, even when no operations were built.
            if (!operations.isEmpty()) {
                try {
                    getApplicationContext().getContentResolver().applyBatch("fm.player", operations);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            UploadBatchIntentService.enqueueWork(getApplicationContext(), UploadBatchIntentService.newIntentHistoryOnly(getApplicationContext()));
        }
        Alog.saveLogs(getApplicationContext());
    }

    /**
     * Mark episode as unplayed.
     * @param context application context
     * @param episodeId episode id
     * @return true if the plays channel selection was handled
     */
    public static boolean markUnPlayed(Context context, String episodeId) {

        // An empty or null id returns false before anything is written.
        if (TextUtils.isEmpty(episodeId)) {
            return false;
        }

        ArrayList<ContentProviderOperation> cpo = new ArrayList<>();

        cpo.add(ContentProviderOperation.newInsert(ApiContract.Plays.getPlaysUri())
                .withValue("play_played", false)
                .withValue("play_episode_id", episodeId)
                .build());
        // Same single plays insert as markPlayedUnplayed, but applied directly on the caller's
        // thread instead of through a work request.
        try {
            context.getContentResolver().applyBatch("fm.player", cpo);
        } catch (RemoteException e) {
            e.printStackTrace();
            Alog.addLogMessageError(TAG, "failed to apply mark as played operations. Reason: " + e.getMessage());
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            Alog.addLogMessageError(TAG, "failed to apply mark as played operations. Reason: " + e.getMessage());
        }

        Alog.saveLogs(context);

        // success becomes true only when the plays feature is enabled and a plays channel id
        // exists. It is set inside that branch even when the id is not a positive number and no
        // selection was written.
        boolean success = false;

        // set updated played status to currently preparing episode
        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(context);
        if (episodeHelper != null && episodeId.equals(episodeHelper.getEpisodeId())) {
            episodeHelper.setPlayed(false);
            PrefUtils.setLastPreparingEpisodeHelper(context, EpisodeHelper.toJson(episodeHelper), episodeHelper.getEpisodeId());
        }

        ServiceHelper.getInstance(context).downloadEpisodes("mark played - unplayed");

        String channelId = Settings.getInstance(context).getUserPlaysChannelId();
        if (PremiumFeatures.plays(context) && !TextUtils.isEmpty(channelId)) {
            // The negated current time in seconds marks the selection as unplayed. A current time
            // of 1000 gives −1000.
            int playedAt = -(int) (System.currentTimeMillis() / 1000L);
            Alog.addLogMessage(TAG, "mark unplayed episode: " + episodeId + " playedAt: " + playedAt);
            if (NumberUtils.parseInt(episodeId) > 0) {
                long currentTimestamp = System.currentTimeMillis() / 1000L;
                ContentValues contentValues = new ContentValues();
                contentValues.put("selections_plays_synced", false);
                contentValues.put("selections_played_at", playedAt);
                contentValues.put("selections_updated_at", currentTimestamp);

                // existsSelection decides between updating the existing selection row and
                // inserting a new one with a random UUID.
                if (QueryHelper.existsSelection(context, episodeId, channelId)) {
                    context.getContentResolver().update(ApiContract.Selections.getSelectionsUri(), contentValues, "selections_channel_id=? AND selections_episode_id=?", new String[]{channelId, episodeId});
                } else {
                    contentValues.put("selections_channel_id", channelId);
                    contentValues.put("selections_episode_id", episodeId);
                    contentValues.put("selections_uuid", UUID.randomUUID().toString());
                    context.getContentResolver().insert(ApiContract.Selections.getSelectionsUri(), contentValues);
                }
                context.getContentResolver().update(ApiContract.Selections.getSelectionsUri(), contentValues, "selections_channel_id=? AND selections_episode_id=?", new String[]{channelId, episodeId});
            }
            success = true;
        }
        Alog.saveLogs(context);

        ArrayList<String> episodeIds = new ArrayList<>(1);
        episodeIds.add(episodeId);
        // Runs the near-end position reset for this single episode, as doWork does after an
        // unplayed batch.
        resetPlayPosition(context, episodeIds);

        return success;
    }

    /**
     * Reads duration and last position for the given episodes and resets the position to zero for
     * any episode within 30 seconds of its end. This way an episode marked unplayed starts from
     * the beginning instead of resuming at its end. Only RemoteException and
     * OperationApplicationException are caught and logged.
     */
    private static void resetPlayPosition(Context context, List<String> episodeIds) {
        try {
            final  ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // bind the ids as arguments; a null id matches no row
            ArrayList<String> selectionArgs = new ArrayList<>();
            // Builds one "?" placeholder per non-null id, with the ids bound as selection
            // arguments. For example, ids "12", null and "40" give "?,?" with args ["12","40"].
            StringBuilder placeholders = new StringBuilder();
            for (String episodeId : episodeIds) {
                if (episodeId == null) {
                    continue;
                }
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                selectionArgs.add(episodeId);
            }
            // query duration and latest position of the episodes
            Cursor cursor = context.getContentResolver().query(
                    ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                    new String[] { "episode_id", "episode_duration", "play_latest_position", "episode_duration_real" },
                    "episode_id IN ( " + placeholders + " ) ", selectionArgs.toArray(new String[0]), null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    final String id = cursor.getString(0);
                    int duration = cursor.getInt(1);
                    final int durationReal = cursor.getInt(3);
                    final int latestPosition = cursor.getInt(2);

                    // The real duration takes precedence whenever it is positive. A zero value in
                    // that column means the listed duration is used instead.
                    if (durationReal > 0) {
                        duration = durationReal;
                    }

                    // if there are less than 30 seconds to listen, set position as 0
                    if (duration > 0 && latestPosition > 0 && (duration - latestPosition) < 30) {
                        operations.add(ContentProviderOperation.newUpdate(ApiContract.Plays.getPlaysUri())
                                .withSelection("play_episode_id =? ", new String[] { id })
                                .withValue("play_latest_position", 0)
                                .build());
                    }

                    cursor.moveToNext();
                }
            }

            // The cursor is closed before the batch is applied. The batch runs even when the
            // cursor was null or empty, and then holds no operations.
            if (cursor != null)
                cursor.close();

            context.getContentResolver().applyBatch("fm.player", operations);
        } catch (RemoteException e) {
            e.printStackTrace();
            Alog.e(TAG,"resetPlayPosition: ", e);
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            Alog.e(TAG,"resetPlayPosition: ", e);
        }
    }

    @Override
    public Result doWork() {
        // The action arrives as a plain string in the input data, and the other extras are read
        // from the same data under the EXTRAS_ keys.
        Data data = getInputData();
        String action = data.getString("action");

        // Actions outside the filter, including a null action, fall through to the final success
        // result with no work done.
        if (mMatcher.matchAction(action)) {
            if (ACTION_MARK_PLAYED_UNTIL.equals(action)) {
                Object playedUntilValue = data.getKeyValueMap().get(EXTRAS_PLAYED_UNTIL);
                // Only an Integer value is used as the cutoff; a missing value or any other type
                // becomes 0.
                int publishedAt = ((Number) (playedUntilValue instanceof Integer ? playedUntilValue : 0)).intValue();
                String seriesId = data.getString(EXTRAS_SERIES_ID);

                if (TextUtils.isEmpty(seriesId)) {
                    return Result.success();
                }
                // Checks whether a settings row exists before writing, so an existing row is
                // updated in place and a missing one is inserted.
                boolean hadSettingsPreviously = QueryHelper.existsSeriesSetting(getApplicationContext(), seriesId);

                Alog.addLogMessage(TAG, "onHandleIntent: mark played until here time: " + publishedAt + " series id: " + seriesId);

                // save change to series settings
                ContentValues cv = new ContentValues();
                cv.put("series_settings_played_until", publishedAt);
                cv.put("series_settings_series_id", seriesId);

                if (hadSettingsPreviously) {
                    getApplicationContext().getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), cv, "series_settings_series_id=?", new String[]{seriesId});
                } else {
                    getApplicationContext().getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), cv);
                }
                // The in-memory series settings are refreshed right after the write, so readers of
                // MemCache see the new played-until value before the episode updates below.
                MemCache.updateSeriesSettings(getApplicationContext());

                // notify
                getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                // Loads every episode of the series together with its play status; this list
                // drives both the plays updates and the selections loop further down.
                final ArrayList<Episode> episodes = QueryHelper.getAllEpisodesFromSeriesWithPlayStatus(getApplicationContext(), seriesId);

                ArrayList<ContentProviderOperation> cpo = new ArrayList<>();
                for (Episode episode : episodes) {
                    // skip episodes published after the played until time
                    if (publishedAt > 0 && NumberUtils.parseInt(episode.publishedAt) > publishedAt) {
                        continue;
                    }
                    ContentProviderOperation.Builder op = ContentProviderOperation.newUpdate(ApiContract.Plays.getPlaysUri());
                    // When the cutoff is 0 nothing is skipped, so every episode with a positive
                    // publish time is set to 0. These writes are updates only, so episodes without
                    // an existing plays row are unaffected.
                    op.withValue("play_played", NumberUtils.parseInt(episode.publishedAt) <= publishedAt ? 1 : 0);
                    op.withSelection("play_episode_id=?", new String[]{episode.id});
                    cpo.add(op.build());
                    Alog.addLogMessage(TAG, "onHandleIntent: mark played episode id: " + episode.id + " played: " + (NumberUtils.parseInt(episode.publishedAt) <= publishedAt));
                }

                if (cpo.size() > 0) {
                    try {
                        getApplicationContext().getContentResolver().applyBatch("fm.player", cpo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Alog.e(TAG, "applybatch failed", e);
                    }
                }

                // Auto-removal runs only for a positive cutoff and is given only the episodes of
                // the series published at or before the cutoff.
                if (publishedAt > 0) {
                    ArrayList<String> episodesToAutoRemove = QueryHelper.getEpisodesFromSeriesPublishedUntil(getApplicationContext(), seriesId, publishedAt);
                    markPlayedAutoRemoveFromPlaylists(episodesToAutoRemove, null);
                }

                // notify
                getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
                Alog.saveLogs(getApplicationContext());

                // upload settings
                SeriesSetting seriesSettings = new SeriesSetting();
                seriesSettings.playedUntil = publishedAt;
                MemCache.updateSeriesSettings(getApplicationContext());
                PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
                api.uploadSeriesSettings(seriesId, seriesSettings);

                String channelId = Settings.getInstance(getApplicationContext()).getUserPlaysChannelId();
                if (PremiumFeatures.plays(getApplicationContext()) && !TextUtils.isEmpty(channelId)) {

                    // Every episode gets a selection, including those after the cutoff. Episodes
                    // at or before the cutoff get the current time, and later ones get its
                    // negation. With a cutoff of 500 and a current time of 1000, an episode at 400
                    // stores 1000 and one at 600 stores −1000.
                    for (Episode episode : episodes) {
                        // Episodes whose id does not parse to a positive number get no selection
                        // row.
                        if (NumberUtils.parseInt(episode.id) <= 0) {
                            continue;
                        }
                        long currentTimestamp = System.currentTimeMillis() / 1000L;
                        int playedAt = (int) (System.currentTimeMillis() / 1000L);
                        if (NumberUtils.parseInt(episode.publishedAt) > publishedAt) {
                            playedAt = -playedAt;
                        }

                        Alog.addLogMessage(TAG, "mark played/unplayed episode: " + episode.id + " playedAt: " + playedAt);

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("selections_plays_synced", false);
                        contentValues.put("selections_played_at", playedAt);
                        contentValues.put("selections_updated_at", currentTimestamp);

                        if (QueryHelper.existsSelection(getApplicationContext(), episode.id, channelId)) {
                            getApplicationContext().getContentResolver().update(ApiContract.Selections.getSelectionsUri(), contentValues, "selections_channel_id=? AND selections_episode_id=?", new String[]{channelId, episode.id});
                        } else {
                            contentValues.put("selections_channel_id", channelId);
                            contentValues.put("selections_episode_id", episode.id);
                            contentValues.put("selections_uuid", UUID.randomUUID().toString());
                            getApplicationContext().getContentResolver().insert(ApiContract.Selections.getSelectionsUri(), contentValues);
                        }
                        getApplicationContext().getContentResolver().update(ApiContract.Selections.getSelectionsUri(), contentValues, "selections_channel_id=? AND selections_episode_id=?", new String[]{channelId, episode.id});
                    }
                    // notify
                    getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                    getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                    getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                    // upload changes
                    api = new PlayerFmApiImpl(getApplicationContext());
                    // Uploads the unsynced selections right away through the API, instead of
                    // enqueuing UploadBatchIntentService as markPlayedUnplayed does.
                    api.uploadBatch(true);
                }

                // Recomputes the series' latest unplayed episode after all played flags for the
                // series have changed.
                SeriesUtils.updateSeriesLatestUnplayed(getApplicationContext(), seriesId);

            } else {

                ArrayList<String> episodesList;
                // Extras come back as string arrays and are copied into mutable lists. A missing
                // extra becomes null, and an empty or missing episode list ends the work with
                // success.
                if (data.getStringArray(EXTRAS_EPISODE_IDS_ARRAY) != null) {
                    episodesList = new ArrayList<>(Arrays.asList(data.getStringArray(EXTRAS_EPISODE_IDS_ARRAY)));
                } else {
                    episodesList = null;
                }
                ArrayList<String> seriesList;
                if (data.getStringArray(EXTRAS_SERIES_IDS_ARRAY) != null) {
                    seriesList = new ArrayList<>(Arrays.asList(data.getStringArray(EXTRAS_SERIES_IDS_ARRAY)));
                } else {
                    seriesList = null;
                }

                if (episodesList == null || episodesList.isEmpty()) {
                    return Result.success();
                }

                if (ACTION_MARK_PLAYED.equals(action)) {
                    // A missing flag defaults to true, which covers Intents built by
                    // newIntentMarkAsPlayed.
                    boolean canRunAutoRemoval = data.getBoolean(EXTRAS_CAN_RUN_AUTO_REMOVAL, true);
                    markPlayedUnplayed(episodesList, true, canRunAutoRemoval);

                    // remove new episode notifications of the played episodes
                    for (int i = 0, size = episodesList.size(); i < size; i++) {
                        // New-episode notifications are removed only for the played action, once
                        // per episode in this batch.
                        NotificationsUtils.removeNewEpisodeNotification(getApplicationContext(), episodesList.get(i));
                    }

                } else if (ACTION_MARK_UNPLAYED.equals(action)) {
                    markPlayedUnplayed(episodesList, false);
                    // The position reset runs after the unplayed writes and uses the same episode
                    // list, so near-finished episodes restart from zero.
                    resetPlayPosition(getApplicationContext(), episodesList);

                } else if (ACTION_MARK_PLAYED_AUTO_REMOVE.equals(action)) {

                    // Passing null makes markPlayedAutoRemoveFromPlaylists create its own API
                    // instance.
                    markPlayedAutoRemoveFromPlaylists(episodesList, null);

                }

                // update series latest unplayed
                if (seriesList != null) {
                    // Runs for every action in this branch that supplied series ids. The
                    // auto-remove batches carry none, so they skip this step.
                    for (String seriesId : seriesList) {
                        if (seriesId == null) {
                            continue;
                        }

                        SeriesUtils.updateSeriesLatestUnplayed(getApplicationContext(), seriesId);
                    }

                    // notify
                    getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                    getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);

                }
            }
        }

        return Result.success();
    }
}
