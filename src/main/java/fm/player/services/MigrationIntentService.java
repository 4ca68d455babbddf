/*
 * Runs one-off data migrations in the background, one migration per enqueued job. Each public
 * static helper puts an action string on an Intent and passes it to enqueueWork. enqueueWork
 * converts that Intent with DataUtils.dataFromIntent, builds a OneTimeWorkRequest for this class, and
 * hands the request to WorkManager. When the job runs, doWork reads the "action" key and calls the
 * matching private migration. Most migrations query the content provider, collect
 * ContentProviderOperations into one applyBatch call, send change notifications for the affected
 * URIs, and finally record a PrefUtils flag. The migrations share no state, and only one runs per
 * job.
 */
package fm.player.services;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fm.player.bitmaputils.DiskLruImageCache;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.bitmaputils.ImagesDiskCache;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.FileUtils;
import fm.player.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class MigrationIntentService extends Worker {

    private static final String TAG = "MigrationIntentService";

    public static final int JOB_ID = 106;
    /**
     * Each action value is set on the Intent by a static helper and matched again in doWork, so
     * the constant used in both places must stay identical for dispatch to work.
     */
    private static final String ACTION_REMOVE_DUPLICATE_SELECTIONS = "ACTION_REMOVE_DUPLICATE_SELECTIONS";
    private static final String ACTION_MIGRATE_DOWNLOADED_FILE_SIZE = "ACTION_MIGRATE_DOWNLOADED_FILE_SIZE";
    private static final String ACTION_MIGRATE_HISTORY_TO_SELECTIONS = "ACTION_MIGRATE_HISTORY_TO_SELECTIONS";
    private static final String ACTION_MIGRATE_EPISODES_PLAY_LATER_FLAG = "ACTION_MIGRATE_EPISODES_PLAY_LATER_FLAG";
    private static final String ACTION_MIGRATE_EPISODE_IMAGES = "ACTION_MIGRATE_EPISODE_IMAGES";
    private static final String ACTION_MIGRATE_SERIES_DEFAULT_DOWNLOAD_LIMIT = "ACTION_MIGRATE_SERIES_DEFAULT_DOWNLOAD_LIMIT";
    private static final String ACTION_MIGRATE_SERIES_LATEST_UNPLAYED = "ACTION_MIGRATE_SERIES_LATEST_UNPLAYED";
    private static final String ACTION_MIGRATE_DISCOVER_TO_DISCOVERY = "ACTION_MIGRATE_DISCOVER_TO_DISCOVERY";

    public MigrationIntentService(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Only what DataUtils.dataFromIntent copies out of the Intent reaches doWork. The Intent's
     * component is not used to start anything here; it only carries the action.
     */
    public static void enqueueWork(Context context, Intent work) {
        Data data = DataUtils.dataFromIntent(work);
        final WorkManager workManager = WorkManager.getInstance(context);
        final OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(MigrationIntentService.class);
        requestBuilder.setInputData(data);
        workManager.enqueue(requestBuilder.build());
    }

    /**
     * Runs at most one migration, wrapped in start and end log lines. A missing or unrecognised
     * action runs nothing, and the same success result is returned whichever branch ran, including
     * when a migration only logged an error.
     */
    @Override
    public Result doWork() {
        final Data inputData = getInputData();
        String action = inputData.getString("action");
        if (ACTION_MIGRATE_SERIES_LATEST_UNPLAYED.equals(action)) {
            Alog.addLogMessage(TAG, "Migrate series latest unplayed - start");
            migrateSeriesLatestUnplayed();
            Alog.addLogMessage(TAG, "Migrate series latest unplayed - ended");
        } else if (ACTION_MIGRATE_EPISODE_IMAGES.equals(action)) {
            Alog.addLogMessage(TAG, "Migrate downloaded episode - start");
            migrateEpisodeImages();
            Alog.addLogMessage(TAG, "Migrate downloaded episode - ended");
        } else if (ACTION_MIGRATE_DISCOVER_TO_DISCOVERY.equals(action)) {
            Alog.addLogMessage(TAG, "Migrate discover to discovery - start");
            migrateDiscoverToDiscovery();
            Alog.addLogMessage(TAG, "Migrate discover to discovery - ended");
        } else if (ACTION_REMOVE_DUPLICATE_SELECTIONS.equals(action)) {
            Alog.addLogMessage(TAG, "Remove duplicate selections - start");
            fixDuplicateSelections();
            Alog.addLogMessage(TAG, "Remove duplicate selections - ended");
        } else if (ACTION_MIGRATE_DOWNLOADED_FILE_SIZE.equals(action)) {
            Alog.addLogMessage(TAG, "Migrate downloaded files size - start");
            migrateDownloadedFilesSize();
            Alog.addLogMessage(TAG, "Migrate downloaded files size - ended");
        } else if (ACTION_MIGRATE_HISTORY_TO_SELECTIONS.equals(action)) {
            Alog.addLogMessage(TAG, "Migrate history to selections - start");
            migrateHistoryToSelections();
            Alog.addLogMessage(TAG, "Migrate history to selections - ended");
        } else if (ACTION_MIGRATE_EPISODES_PLAY_LATER_FLAG.equals(action)) {
            Alog.addLogMessage(TAG, "Migrate episodes play later - start");
            migrateEpisodesPlayLaterFlag();
            Alog.addLogMessage(TAG, "Migrate episodes play later - ended");
        } else if (ACTION_MIGRATE_SERIES_DEFAULT_DOWNLOAD_LIMIT.equals(action)) {
            Alog.addLogMessage(TAG, "Migrate series default download limit - start");
            migrateSeriesDefaultDownloadLimit();
            Alog.addLogMessage(TAG, "Migrate series default download limit - ended");
        }

        return Result.success();
    }


    /**
     * Enqueues ACTION_MIGRATE_SERIES_LATEST_UNPLAYED. The other static helpers follow the same
     * pattern, each with its own action constant.
     */
    public static void migrateSeriesLatestUnplayed(Context c) {
        final Intent intent = new Intent(c, MigrationIntentService.class);
        intent.setAction(ACTION_MIGRATE_SERIES_LATEST_UNPLAYED);
        enqueueWork(c, intent);
    }

    public static void migrateDiscoverToDiscovery(Context c) {
        final Intent intent = new Intent(c, MigrationIntentService.class);
        intent.setAction(ACTION_MIGRATE_DISCOVER_TO_DISCOVERY);
        enqueueWork(c, intent);
    }

    public static void migrateEpisodesPlayLaterFlag(Context c) {
        final Intent intent = new Intent(c, MigrationIntentService.class);
        intent.setAction(ACTION_MIGRATE_EPISODES_PLAY_LATER_FLAG);
        enqueueWork(c, intent);
    }

    public static void migrateEpisodeImages(Context c) {
        final Intent intent = new Intent(c, MigrationIntentService.class);
        intent.setAction(ACTION_MIGRATE_EPISODE_IMAGES);
        enqueueWork(c, intent);
    }


    public static void migrateSeriesDefaultDownloadLimit(Context c) {
        final Intent intent = new Intent(c, MigrationIntentService.class);
        intent.setAction(ACTION_MIGRATE_SERIES_DEFAULT_DOWNLOAD_LIMIT);
        enqueueWork(c, intent);
    }

    public static void migrateHistoryToSelections(final Context c) {
        final Intent intent = new Intent(c, MigrationIntentService.class);
        intent.setAction(ACTION_MIGRATE_HISTORY_TO_SELECTIONS);
        enqueueWork(c, intent);
    }

    /**
     * Moves every selection that belongs to the user's current discover channel over to the fixed
     * channel id "-6", then makes the setting point at "-6" as well.
     */
    private void migrateDiscoverToDiscovery() {
        String discoverChannelId = Settings.getInstance(getApplicationContext()).getUserDiscoverChannelId();
        String discoverySelection = "selections_channel_id=?";
        ContentValues discoverValues = new ContentValues();
        discoverValues.put("selections_channel_id", "-6");
        // The update must run before the setting changes, because the selection argument is the
        // old channel id read above. For example, if that id was "42", every selection row with
        // channel "42" becomes "-6".
        getApplicationContext().getContentResolver().update(ApiContract.Selections.getSelectionsUri(), discoverValues, discoverySelection, new String[] {discoverChannelId});
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
        // Writes the same id that was just put into the rows, so later lookups of the discover
        // channel match the migrated selections. save() is then called so the setting is kept.
        Settings.getInstance(getApplicationContext()).setUserDiscoverChannelId("-6");
        Settings.getInstance(getApplicationContext()).save();
    }

    public static void removeDuplicateSelections(final Context c) {
        final Intent intent = new Intent(c, MigrationIntentService.class);
        intent.setAction(ACTION_REMOVE_DUPLICATE_SELECTIONS);
        enqueueWork(c, intent);
    }

    /**
     * Keeps the first row seen for each (channel, episode) pair and queues a delete by _id for
     * every later row. For rows (_id 1, A, X), (2, A, X) and (3, B, X), rows 1 and 3 are kept and
     * only _id 2 is deleted. No sort order is passed, so "first" follows the provider's default
     * row order.
     */
    private void fixDuplicateSelections() {
        ArrayList<Selection> selectionList = new ArrayList<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        Cursor cur = getApplicationContext().getContentResolver().query(ApiContract.Selections.getSelectionsUri(), new String[]{
                        "_id",
                        "selections_channel_id",
                        "selections_episode_id"
                }, null, null, null
        );

        if (cur != null && cur.moveToFirst()) {
            while (!cur.isAfterLast()) {

                String id = cur.getString(0);
                String channelId = cur.getString(1);
                String episodeId = cur.getString(2);

                Selection selection = new Selection(channelId, episodeId);
                // ArrayList.contains relies on Selection.equals; hashCode is not consulted here.
                if (!selectionList.contains(selection)) {
                    selectionList.add(selection);
                } else {
                    operations.add(ContentProviderOperation.newDelete(ApiContract.Selections.getSelectionsUri())
                            .withSelection("_id=?", new String[] {id})
                            .build());
                }
                cur.moveToNext();
            }
        }

        if (cur != null) {
            cur.close();
        }

        try {
            // The batch is applied even when no duplicates were found. Any exception is caught
            // and logged here, and the method then returns without setting the fixed flag.
            getApplicationContext().getContentResolver().applyBatch("fm.player", operations);
        } catch (Exception e) {
            Alog.e(TAG, "fixDuplicateSelections batch Error: " + e.getMessage(), e);
            return;
        }

        getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
        PrefUtils.setDuplicateSelectionsFixed(getApplicationContext());
    }

    public static void migrateDownloadedFileSize(Context c) {
        final Intent intent = new Intent(c, MigrationIntentService.class);
        intent.setAction(ACTION_MIGRATE_DOWNLOADED_FILE_SIZE);
        enqueueWork(c, intent);
    }

    /**
     * Stores the on-disk length of each downloaded episode's file in episode_local_file_size. It
     * queues one update per cursor row and applies them all in a single batch.
     */
    private void migrateDownloadedFilesSize() {
        Cursor cur = getApplicationContext().getContentResolver().query(ApiContract.Episodes.getDownloadedEpisodesUri(), new String[]{
                        "episode_id",
                        "episode_local_url"
                }, null, null, null
        );

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        if (cur != null && cur.moveToFirst()) {
            while (!cur.isAfterLast()) {
                String episodeId = cur.getString(0);
                String localUrl = cur.getString(1);
                try {
                    // File.length() returns 0 for a file that does not exist, so such an episode
                    // is recorded with size 0. A null local URL makes new File throw; that is
                    // caught, the row is skipped, and the loop continues.
                    File file = new File(localUrl);
                    long length =  file.length();

                    operations.add(ContentProviderOperation
                            .newUpdate(ApiContract.Episodes.getEpisodeUri(episodeId))
                            .withValue("episode_local_file_size", length)
                            .build());
                } catch (Exception e) {
                    Alog.e(TAG, "Failed to migrate file size", e);
                }
                cur.moveToNext();
            }
        }

        if (cur != null) {
            cur.close();
        }

        // The batch runs only when there are operations. The migrated flag below is set even if
        // the batch throws.
        if (operations.size() > 0) {
            try {
                getApplicationContext().getContentResolver().applyBatch("fm.player", operations);
            } catch (Exception e) {
                Alog.e(TAG, "migrateDownloadedFilesSize batch Error: " + e.getMessage(), e);
            }
        }

        PrefUtils.setDownloadedFilesSizeMigrated(getApplicationContext());
    }

    /**
     * Turns play history into selections in the user's plays channel: each episode with a
     * play_latest_time becomes one inserted selection row. The insert step runs only if that
     * channel is still empty.
     */
    private void migrateHistoryToSelections() {
        boolean isMigrated = false;
        Cursor curSel = getApplicationContext().getContentResolver().query(ApiContract.Selections.getSelectionsUri(), new String[]{
                "selections_episode_id",
        }, "selections_channel_id=? ",
                new String[] {Settings.getInstance(getApplicationContext()).getUserPlaysChannelId()}, null);

        // Any existing row in the plays channel is taken to mean the migration already happened.
        // In that case the flag is set and the method returns before touching episodes, which
        // prevents a second round of inserts.
        if (curSel != null && curSel.getCount() > 0) {
            //we have records in plays channel
            PrefUtils.setHistoryToSelectionsMigrated(getApplicationContext());
            isMigrated = true;
        }

        if (curSel != null) {
            curSel.close();
        }

        if (isMigrated) {
            return;
        }

        Cursor cur = getApplicationContext().getContentResolver().query(ApiContract.Episodes.getEpisodesUri(), new String[]{
                "episode_id",
                "play_latest_time",
                "episode_title"
        }, "play_latest_time IS NOT NULL ", null, null);

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        if (cur != null && cur.moveToFirst()) {
            while (!cur.isAfterLast()) {
                // Every inserted selection gets a fresh random uuid, so rows never match earlier
                // ones by uuid. The rank is copied from play_latest_time, so an episode last
                // played at 2000 gets a larger rank than one played at 1000.
                String uuid = UUID.randomUUID().toString();
                String episodeId = cur.getString(0);
                long updatedAt = cur.getLong(1);
                String episodeTitle = cur.getString(2);

                operations.add(ContentProviderOperation
                        .newInsert(ApiContract.Selections.getSelectionsUri())
                        .withValue("selections_uuid", uuid)
                        .withValue("selections_episode_id", episodeId)
                        .withValue("selections_channel_id", Settings.getInstance(getApplicationContext()).getUserPlaysChannelId())
                        .withValue("selections_rank", updatedAt)
                        .build());

                cur.moveToNext();
            }
        }

        if (cur != null) {
            cur.close();
        }

        if (operations.size() > 0) {
            try {
                getApplicationContext().getContentResolver().applyBatch("fm.player", operations);
            } catch (Exception e) {
                Alog.e(TAG, "migrateHistoryToSelections batch Error: " + e.getMessage(), e);
            }
        }

        // Both URIs are notified whether or not the batch succeeded, and the flag below is set in
        // either case.
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

        PrefUtils.setHistoryToSelectionsMigrated(getApplicationContext());
        Alog.addLogMessage(TAG, "migrateHistoryToSelections: finished");
    }

    /**
     * Sets episode_play_later to true on every episode that has a selection in the user's
     * play-later channel. Episodes outside that channel are left as they are and never cleared to
     * false.
     */
    private void migrateEpisodesPlayLaterFlag() {
        ArrayList<String> episodeIds = QueryHelper.getEpisodeIdsFromSelectionsForChannel(getApplicationContext(), Settings.getInstance(getApplicationContext()).getUserPlayLaterChannelId());

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();


        for (String episodeId: episodeIds) {

            operations.add(ContentProviderOperation
                    .newUpdate(ApiContract.Episodes.getEpisodeUri(episodeId))
                    .withValue("episode_play_later", true)
                    .build());
        }

        if (operations.size() > 0) {
            try {
                getApplicationContext().getContentResolver().applyBatch("fm.player", operations);
            } catch (Exception e) {
                Alog.e(TAG, "migrateEpisodesPlayLaterFlag batch Error: " + e.getMessage(), e);
            }
        }

        getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

        PrefUtils.setMigrateEpisodesPlayLaterFlag(getApplicationContext());
        Alog.addLogMessage(TAG, "migrateEpisodesPlayLaterFlag: finished");;
    }

    /**
     * Rebuilds episode artwork from downloaded files. It first clears the thumbsEpisodes cache,
     * then for each downloaded episode extracts embedded art, caches it, and writes the image URL
     * and possibly a colour palette into the episode row.
     */
    private void migrateEpisodeImages() {
        try {
            // The whole thumbsEpisodes disk cache is deleted first. A failure there is only
            // printed and does not stop the rest of the migration.
            File cacheDir = DiskLruImageCache.getDiskCacheDir(getApplicationContext(), "thumbsEpisodes");
            if (cacheDir != null)
                FileUtils.deleteRecursive(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The map key is the episode id and the value is its local file path. That path is both
        // the source passed to extractArt and the value later stored as episode_image_url.
        Map<String, String> data = QueryHelper.getDownloadedEpisodeIdsLocalUrls(getApplicationContext());

        for (Map.Entry<String, String> entry: data.entrySet()) {
            String id = entry.getKey();
            String url = entry.getValue();
            // An episode whose file yields no art (a null bitmap) is skipped entirely, and its row
            // is not updated.
            Bitmap bitmap = ImageUtils.extractArt(getApplicationContext(), url);
            if (bitmap != null) {
                // A disk cache object is created separately for each episode that has art.
                ImagesDiskCache imageCache = ImagesDiskCache.createEpisodesImagesDiskCache(getApplicationContext());
                String cacheKey = ImageFetcher.createEpisodeImageCacheKeyName(url);
                // If no cache key can be built from the path, neither the cache nor the episode
                // row is touched.
                if (cacheKey != null) {
                    imageCache.addBitmapToDiskCache(cacheKey, bitmap);
                    String[] palette = ColorUtils.bitmapToPallete(bitmap, 0);
                    ContentValues contentValues = new ContentValues();
                    // Colours are stored only when the palette is non-empty and its first entry
                    // does not parse to 0, the int value of fully transparent black. Otherwise
                    // only episode_image_url is written.
                    if (palette != null && palette.length > 0 && Color.parseColor(palette[0]) != 0) {
                        contentValues.put("episode_colors_json", Episode.colorsJson(palette));
                    }
                    contentValues.put("episode_image_url", url);
                    // Rows are updated one at a time rather than in a batch, and no change
                    // notification is sent afterwards.
                    getApplicationContext().getContentResolver().update(ApiContract.Episodes.getEpisodesUri(), contentValues, "episode_id=?", new String[] {id});
                }
            }
        }

        PrefUtils.setDownloadeEpisodesImagesMigrated(getApplicationContext());
    }


    /**
     * Writes the global per-series keep-offline count into series_settings for subscribed
     * custom-subscription series that still hold the default marker. With a global value of 3, a
     * series whose limit is null or -1 gets 3, while one set to 5 stays at 5.
     */
    private void migrateSeriesDefaultDownloadLimit() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        Cursor cur = getApplicationContext().getContentResolver().query(ApiContract.Series.getSeriesUri(), new String[] {
                        "series.series_id",
                        "series_settings_download_limit",
                        "series_title"
                }, "channel_is_custom_subscription=? AND series_is_subscribed=?"
                        + " AND channel_type=? ", new String[]{"1", "1", "subscription"} , null
        );

        if (cur != null && cur.moveToFirst()) {
            // The global value is read once, and only when the cursor has at least one row.
            int defaultLimit = Settings.getInstance(getApplicationContext()).getKeepOfflineSubscriptionsPerSeries();
            while (!cur.isAfterLast()) {
                // a limit of -1 stands for the default download limit
                if (cur.isNull(1) || (cur.getInt(1) == -1)) {
                    String seriesId = cur.getString(0);
                    Alog.addLogMessage(TAG, "migrateSeriesDefaultDownloadLimit: series: " + seriesId);
                    // The update targets the series_settings URI by series id, not the series URI
                    // the cursor came from. If no settings row exists for that id, the update
                    // matches nothing.
                    operations.add(ContentProviderOperation.newUpdate(ApiContract.SeriesSettings.getSeriesSettingsUri())
                            .withValue("series_settings_download_limit", defaultLimit)
                            .withSelection("series_settings_series_id=?", new String[]{seriesId})
                            .build());
                }
                cur.moveToNext();
            }
        }

        if (cur != null) {
            cur.close();
        }

        if (operations.size() > 0) {
            try {
                getApplicationContext().getContentResolver().applyBatch("fm.player", operations);
            } catch (Exception e) {
                Alog.addLogMessage(TAG, "migrateSeriesDefaultDownloadLimit batch Error: " + e.getMessage() );
                Alog.e(TAG, "migrateSeriesDefaultDownloadLimit batch Error: " + e.getMessage(), e);
            }
        }

        // All three URIs are notified and the flag is set even when no operations were queued or
        // the batch threw.
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

        PrefUtils.setFlagSeriesDefaultDownloadLimitMigrated(getApplicationContext());
    }

    /**
     * Recomputes the latest unplayed data through SeriesUtils for each subscribed series, one call
     * per series. A null id list skips the loop, but the flag is still set and the series and
     * channel URIs are still notified.
     */
    private void migrateSeriesLatestUnplayed() {
        ArrayList<String> seriesIds = QueryHelper.getSubscribedSeriesIds(getApplicationContext());
        if (seriesIds != null) {
            for (String seriesId : seriesIds) {
                SeriesUtils.updateSeriesLatestUnplayed(getApplicationContext(), seriesId);
            }
        }

        PrefUtils.setSeriesLatestUnplayedMigrated(getApplicationContext());
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
    }

    /**
     * Pair of channel id and episode id that fixDuplicateSelections uses to recognise rows
     * repeating an earlier pair.
     */
    public static class Selection {

        String channelId;
        String episodeId;

        public Selection(String channelId, String episodeId) {
            this.channelId = channelId;
            this.episodeId = episodeId;
        }

        /**
         * Requires non-null ids on this object and a Selection argument. For (A, X) against (A, X)
         * it returns true; for (A, X) against (B, X) it returns false.
         */
        @Override
        public boolean equals(Object other) {

            Selection otherSelection = (Selection) other;

            return (channelId.equals(otherSelection.channelId) && episodeId.equals(otherSelection.episodeId));
        }

        /**
         * This is consistent with equals, because equal pairs concatenate to the same string.
         * Different pairs can share a hash, for example ("1", "23") and ("12", "3") both give
         * "123", and equals still tells them apart.
         */
        @Override
        public int hashCode() {
            return (channelId+episodeId).hashCode();
        }
    }
}
