/*
 * Checks in the background whether the server has refreshed a subscribed series, and if so writes
 * the result into the local content provider. doWork reads a series id and a delay from the input
 * data, loads the subscribed series row into a Series and passes it to updateSeries. updateSeries
 * pages through the server's episode list and judges freshness from the updated time and the feed
 * fingerprint. Only when the series is fresh does it apply one batch of series, related-series and
 * extra-episode updates and then start downloads. If the series is not fresh yet, doWork schedules
 * another check with a longer delay taken from a static step table, up to five minutes; otherwise
 * it cancels the pending checks.
 */
package fm.player.sync.fetch;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.greenrobot.event.EventBus;

import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.responses.SyncSeriesEpisodesResponse;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.NumberUtils;
import fm.player.utils.ServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.LogUtils;

/**
 * doWork expects the action under the "action" key, and the series id and delay under the ARG_
 * keys that updateSeriesAfterFetch puts on its Intent.
 */
public class SeriesSyncJobIntentService extends Worker {

    private static final String TAG = "SeriesSyncJobIntentService";

    public static final int JOB_ID = 112;

    public static final String ACTION_SYNC_SERIES_AFTER_FETCH_REQUEST = "ACTION_SYNC_SERIES_AFTER_FETCH_REQUEST";

    private static final int NEXT_DELAY_MAX = 60 * 5; //seconds
    /**
     * Step table for retries, keyed by the delay in seconds the current run was scheduled with,
     * giving the next delay. Example: a first check with delay 0 reschedules at 10, then 20, 30,
     * 60, 180 and 300; 300 is not a key, so at that point doWork cancels instead of rescheduling.
     */
    private static Map<Integer, Integer> sNextDelaySecondsMap = new HashMap<>();
    static {
        sNextDelaySecondsMap.put(0, 10);
        sNextDelaySecondsMap.put(10, 20);
        sNextDelaySecondsMap.put(20, 30);
        sNextDelaySecondsMap.put(30, 60);
        sNextDelaySecondsMap.put(60, 60 * 3);
        sNextDelaySecondsMap.put(60 * 3, NEXT_DELAY_MAX);
    }

    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_SCHEDULE_DELAY = "ARG_SCHEDULE_DELAY";

    public SeriesSyncJobIntentService(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Converts the Intent's extras into input Data and enqueues a single one-time run, with no
     * constraints or initial delay set on the request.
     */
    public static void enqueueWork(Context context, Intent intent) {
        // Create a work request and enqueue.
        Data inputData = DataUtils.dataFromIntent(intent);
        OneTimeWorkRequest workRequest =
            new OneTimeWorkRequest.Builder(SeriesSyncJobIntentService.class)
                .setInputData(inputData)
                .build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    /**
     * Adds one update operation to batch for every locally stored episode of the series whose id
     * is not in synedEpisodesIds, meaning the server sync did not return it. Nothing is written
     * here, because the caller applies the batch. Returns true when at least one such episode was
     * flagged extra-loaded, and false when every local episode was synced or all leftovers were
     * kept.
     */
    private boolean markExtraEpisodes(ArrayList<ContentProviderOperation> batch, String seriesId, ArrayList<String> synedEpisodesIds, ArrayList<String> playlistsEpisodesIds, ArrayList<String> downloadedEpisodesIds, ArrayList<String> playedEpisodesIds) {
        ArrayList<Episode> episodes = QueryHelper.getAllEpisodesAndArchivedStatusFromSeries(getApplicationContext(), seriesId);

        ArrayList<Episode> extraEpisodes = new ArrayList<>();
        for (Episode ep : episodes) {
            if (!synedEpisodesIds.contains(ep.id)) {
                extraEpisodes.add(ep);
            }
        }

        boolean mayHaveEmptyExtraEpisodesToDelete = false;
        for (int i = 0, size = extraEpisodes.size(); i < size; i++) {

            Episode episode = extraEpisodes.get(i);
            String episodeId = episode.id;
            String[] selectionArgs = new String[]{episodeId};
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodesUri())
                    .withSelection("episode_id=?", selectionArgs);

            // Episodes the user still has on a playlist, has downloaded or has played are kept and
            // archived instead of being flagged for deletion.
            if (playlistsEpisodesIds.contains(episodeId) ||
                    downloadedEpisodesIds.contains(episodeId) ||
                    playedEpisodesIds.contains(episodeId)) {

                // Stamps the archive time only once, so an episode that is already archived keeps
                // its original time.
                if (episode.archived == null) {
                    // Unix seconds cast to int.
                    int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
                    builder.withValue("episode_archived_at", currentTimestamp);
                }
                builder.withValue("episode_extra_loaded", false);
                batch.add(builder.build());

            } else {
                builder.withValue("episode_extra_loaded", true);
                batch.add(builder.build());
                mayHaveEmptyExtraEpisodesToDelete = true;
            }
        }
        return mayHaveEmptyExtraEpisodesToDelete;
    }

    /**
     * Returns true only when the server data is judged current, after all local updates have been
     * applied. Returns false, writing nothing, for a null series, for a server updatedAt that is
     * not newer than the local user update time, for a fingerprint mismatch, or when any page
     * failed. doWork treats false as a reason to retry later.
     */
    private boolean updateSeries(Series series) {

        if (series == null) {
            return false;
        }

        int limitPerIteration = 50;

        PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());

        ArrayList<String> playlistsIds = QueryHelper.getPlaylistsIds(getApplicationContext());
        ArrayList<String> playlistsEpisodesIds = new ArrayList<>();
        // Episodes that appear only on the user-plays channel do not count as playlist episodes.
        // Played episodes are gathered separately below.
        for (String playlistId : playlistsIds) {

            if (playlistId.equals(Settings.getInstance(getApplicationContext()).getUserPlaysChannelId())) {
                continue;
            }

            ArrayList<String> episodesIdsOnList = QueryHelper.getEpisodesIdsFromPlaylists(getApplicationContext(), playlistId);
            for (String epId : episodesIdsOnList) {
                // Keeps the list free of duplicates when the same episode is on several playlists.
                if (!playlistsEpisodesIds.contains(epId)) {
                    playlistsEpisodesIds.add(epId);
                }
            }
        }

        ArrayList<String> downloadedEpisodesIds = QueryHelper.getDownloadedEpisodeIds(getApplicationContext());
        ArrayList<String> playedEpisodesIds = QueryHelper.getPlayedEpisodeIds(getApplicationContext());

        // The same second value is sent with every page and is later stored as the related-series
        // update time.
        String since = String.valueOf(System.currentTimeMillis() / 1000);  //provide seconds
        long startFetchTime = System.currentTimeMillis();

        // fetch episodes page by page until the episode count and the download / keep offline limits are covered

        Series seriesResponse = null;
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        boolean allEpisodesSynced = true;
        ArrayList<String> synchedEpisodesIds = new ArrayList<>();

        // With the custom sort order (value 1) and download order 0, only the download and
        // keep-offline limits drive paging; in every other case the series' whole episode count is
        // covered.
        boolean isCustomSortSet = SeriesSortOrderPreferences.getSortOrder(getApplicationContext(), series.id) == 1;
        boolean shouldSyncAllEpisodes = !isCustomSortSet || series.downloadOrder != 0;

        // Steps by 50 while any bound still holds, and always runs at least once because offset 0
        // < 50. Example: 120 episodes with full sync, downloadLimit 5 and keep-offline 3 fetch
        // offsets 0, 50 and 100, which is three requests.
        for (int offset = 0; (shouldSyncAllEpisodes && offset < series.stats.numberOfEpisodes) || offset < series.downloadLimit || offset < Settings.getInstance(getApplicationContext()).getKeepOfflineSubscriptionsPerSeries() || offset < limitPerIteration; offset += limitPerIteration) {
            SyncSeriesEpisodesResponse response = api.syncSeriesEpisodes(series.id, series.lookup, offset, "newest", since, false);

            // Freshness is judged only from the first page's series data. Later pages only add
            // synced ids and can report failure.
            if (seriesResponse == null) {
                seriesResponse = response.series;

                String fingerprintCalculated = SeriesFetchHelper.calculateSeriesFeedFingerprint(this.getApplicationContext(), series.url());
                if (seriesResponse != null) {
                    LogUtils.log(LogUtils
                            .builder("updateSeries: fingerprint: calculated: ", fingerprintCalculated, "/ response: ")
                            .append(seriesResponse.fingerprint).append("/ local: "),
                            series.fingerprint, TAG);
                }

                // A server updatedAt at or before series.userSubscribedSeriesUpdatedSince counts
                // as not yet refreshed.
                if (allEpisodesSynced &&
                        seriesResponse != null &&
                        NumberUtils.parseInt(seriesResponse.updatedAt) <= series.userSubscribedSeriesUpdatedSince) {

                    allEpisodesSynced = false;

                } else if (allEpisodesSynced && (seriesResponse == null || seriesResponse.fingerprint == null || !seriesResponse.fingerprint.equals(fingerprintCalculated))) {

                    // Reached only when the time check passed. A missing response, a missing
                    // fingerprint or one that differs from the locally calculated feed fingerprint
                    // also marks the series as not synced.
                    allEpisodesSynced = false;
                }
            }

            // Ids from every page are collected even after a failure, but they are used only when
            // the whole run succeeds.
            synchedEpisodesIds.addAll(response.syncedEpisodes);

            // Once false, the flag never returns to true, so a single failed page fails the whole
            // run.
            if (!allEpisodesSynced || !response.success) {
                allEpisodesSynced = false;
            }

            System.currentTimeMillis();
        }

        LogUtils.log(LogUtils.buildMessage("updateSeries: synced set: ", " seriesId: ", allEpisodesSynced)
                .append(series.id)
                .append(" userSubscribedSeriesUpdatedSince: ").append(series.userSubscribedSeriesUpdatedSince)
                .append(" seriesResponse.updatedAt: "),
                seriesResponse != null ? seriesResponse.updatedAt : " seriesResponse is null", TAG);

        // series is synced: mark it and its extra episodes
        if (seriesResponse != null && allEpisodesSynced) {

            // Stores the current latest lookup as the previous lookup as well, and sets the synced
            // flag.
            batch.add(ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(series.id))
                    .withValue("series_latest_lookup", series.latestLookup)
                    .withValue("series_previous_lookup_v2", series.latestLookup)
                    .withValue("series_synced", true)
                    .build());

            Alog.addLogMessage(TAG, "updateSeries: UPDATED set series: " + series.id + " synced = true");

            // Must run before applyBatch, because it only appends operations to batch.
            boolean mayHaveEmptyExtraEpisodes = markExtraEpisodes(batch, series.id, synchedEpisodesIds, playlistsEpisodesIds, downloadedEpisodesIds, playedEpisodesIds);

            // refresh the latest unplayed episode of the series
            SeriesUtils.updateSeriesLatestUnplayed(getApplicationContext(), series.id);

            // Related series are requested only when the series has them. A null reply leaves
            // relatedSeriesChannelJson as it was.
            if (series.hasRelatedSeries()) {

                startFetchTime = System.currentTimeMillis();
                Channel relatedSeries = api.getRelatedSeries(series.id);

                String diffStr2 = "getRelatedSeries: " + ((System.currentTimeMillis() - startFetchTime) / 1000) + "s";

                if (relatedSeries != null) {
                    // store related series as json
                    series.relatedSeriesChannelJson = Channel.toJson(relatedSeries);
                }
            }

            // Written only when there is JSON, so an empty value never overwrites the stored
            // related series.
            if (!TextUtils.isEmpty(series.relatedSeriesChannelJson)) {
                batch.add(ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(series.id))
                        .withValue("series_related_series_json", series.relatedSeriesChannelJson)
                        .withValue("series_related_series_updated_at", String.valueOf(since))
                        .build());
            }

            // apply all collected updates in one batch
            try {
                long start = System.currentTimeMillis();

                long totalEpisodeCountUpdate = batch.size();

                // All operations go to the "fm.player" authority in one call. If it throws, the
                // error is logged and the method returns false, so doWork checks again later.
                getApplicationContext().getContentResolver().applyBatch("fm.player", batch);
                String diff2 = "applyBatch: size: " + totalEpisodeCountUpdate + " total time: " + ((System.currentTimeMillis() - start) / 1000) + "s";
            } catch (Exception e) {
                Alog.e(TAG, "updateSeries apply batch Error: " + e.getMessage());
                return false;
            }

            // Observers of episodes, series, selections and channels are notified after the batch
            // so that their queries reload.
            getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
            getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
            getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
            getApplicationContext().getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

            // Runs after the batch, so the extra-loaded flags set by markExtraEpisodes are already
            // stored when deletion looks for them.
            if (mayHaveEmptyExtraEpisodes) {
                EpisodeUtils.deleteExtraLoadedEpisodes(getApplicationContext());
            }

            // start downloading episodes
            ServiceHelper.getInstance(getApplicationContext()).downloadEpisodes("SeriesSyncJobIntentService series update fetched");

            return true;

        } else {
            return false;
        }
    }

    /**
     * Builds the Intent that enqueueWork turns into input Data. delay is the number of seconds
     * this check was scheduled with, and doWork uses it to pick the next step in
     * sNextDelaySecondsMap.
     */
    public static Intent updateSeriesAfterFetch(Context c, String seriesId, int delay) {

        Intent i = new Intent(c, SeriesSyncJobIntentService.class);
        i.setAction(SeriesSyncJobIntentService.ACTION_SYNC_SERIES_AFTER_FETCH_REQUEST);
        i.putExtra(SeriesSyncJobIntentService.ARG_SERIES_ID, seriesId);
        i.putExtra(SeriesSyncJobIntentService.ARG_SCHEDULE_DELAY, delay);
        return i;
    }

    /**
     * Any other action is ignored. Every path reports success, so WorkManager never retries on its
     * own; retries go through scheduleSeriesSync.
     */
    @Override
    public Result doWork() {

        Data input = getInputData();

        final String action = input.getString("action");

        if (SeriesSyncJobIntentService.ACTION_SYNC_SERIES_AFTER_FETCH_REQUEST.equals(action)) {

            String id = input.getString(ARG_SERIES_ID);

            // Read from the raw map with an instanceof check, so a missing or non-Integer delay
            // falls back to 0, the first step.
            Object objectDelay = input.getKeyValueMap().get(ARG_SCHEDULE_DELAY);
            int delay = objectDelay instanceof Integer
                    ? (int) objectDelay
                    : 0;

            // Nothing can be looked up without an id, so the run ends without rescheduling or
            // cancelling.
            if (TextUtils.isEmpty(id)) {
                Alog.addLogMessage(TAG, "onHandleWork: " + action + ": seriesId is NULL: return");
                return Result.success();
            }

            Series series = null;
            // Returns a row only for a subscribed series. For an unknown or unsubscribed id,
            // series stays null, updateSeries returns false and the retry branch is skipped.
            Cursor cur = getApplicationContext().getContentResolver().query(
                    ApiContract.Series.getSeriesUri(id),
                    new String[]{
                            "_id",
                            "series_id",
                            "series_lookup",
                            "series_latest_lookup",
                            "series_title",
                            "series_previous_lookup_v2",
                            "series_url",
                            "series_settings_download_limit",
                            "series_settings_download_order",
                            "series_number_of_episodes",
                            "series_related_lookup",
                            "series_user_updated_since",
                            "series_updated_at",
                            "series_fingerprint"
                    },
                    "series_is_subscribed=?",
                    new String[]{"1"},
                    null
            );

            if (cur != null && cur.moveToFirst()) {
                String lookup = cur.getString(cur.getColumnIndex("series_lookup"));
                String latestLookup = cur.getString(cur.getColumnIndex("series_latest_lookup"));
                String title = cur.getString(cur.getColumnIndex("series_title"));
                // A null or -1 limit means the default keep-offline count per series is used.
                int downloadLimit = cur.isNull(cur.getColumnIndex("series_settings_download_limit")) || cur.getInt(cur.getColumnIndex("series_settings_download_limit")) == -1
                        ? Settings.getInstance(getApplicationContext()).download().getKeepOfflinePerSeriesDefault()
                        : cur.getInt(cur.getColumnIndex("series_settings_download_limit"));
                // A null order becomes 0, which keeps full-episode paging unless the custom sort
                // is set.
                int downloadOrder = cur.isNull(cur.getColumnIndex("series_settings_download_order")) ? 0 : cur.getInt(cur.getColumnIndex("series_settings_download_order"));
                int numberOfEpisodes = cur.getInt(cur.getColumnIndex("series_number_of_episodes"));
                String relatedLookup = cur.getString(cur.getColumnIndex("series_related_lookup"));
                int userSubscribedSeriesUpdatedSince = cur.getInt(cur.getColumnIndex("series_user_updated_since"));
                String updatedAt = cur.getString(cur.getColumnIndex("series_updated_at"));
                String fingerprint = cur.getString(cur.getColumnIndex("series_fingerprint"));

                series = new Series();
                series.id = id;
                series.url = cur.getString(cur.getColumnIndex("series_url"));
                series.lookup = lookup;
                series.latestLookup = latestLookup;
                series.relatedLookup = relatedLookup;
                series.title = title;
                series.downloadLimit = downloadLimit;
                series.downloadOrder = downloadOrder;
                series.stats = new SeriesStats();
                series.stats.numberOfEpisodes = numberOfEpisodes;
                series.userSubscribedSeriesUpdatedSince = userSubscribedSeriesUpdatedSince;
                series.updatedAt = updatedAt;
                series.fingerprint = fingerprint;

            }
            if (cur != null) {
                cur.close();
            }

            boolean isUpdated = updateSeries(series);

            Alog.addLogMessage(TAG, "onHandleWork: " + action + ": series updated? " + isUpdated + ", " + id);

            // Publish update result
            EventBus.getDefault().post(new Events.SeriesUpdateCheckResult(id, isUpdated));

            // Reschedules only when a loaded series is not fresh yet and the current delay is a
            // key in the table. At 300 seconds, or with any delay outside the table, it cancels
            // instead.
            if (!isUpdated && series != null && sNextDelaySecondsMap.containsKey(delay)) {
                // Series is not yet updated, schedule another check
                int nextDelay = sNextDelaySecondsMap.get(delay);
                SeriesFetchHelper.scheduleSeriesSync(getApplicationContext(), id, nextDelay, true);

            } else {
                // Series is updated or max delay reached, cancel scheduled updates
                SeriesFetchHelper.cancelPendingSeriesSync(getApplicationContext(), id, delay);
            }

        }

        return Result.success();
    }
}
