/*
 * Collects usage statistics from content provider and QueryHelper queries, writes them into the
 * StatsCache singleton, then sends an Events.StatsLoaded to EventBus.getDefault().post. loadStats is the entry
 * point: it schedules runLoads on the AppExecutors background executor. Static flags guarded by
 * LOCK keep a single run active and fold any requests that arrive during a run into one extra
 * pass. loadStatsNow does the work on that thread. Its premium block (backup, playlists,
 * compression, settings sync, bookmarks) runs only when PremiumFeatures.stats returns true, while
 * plays, subscriptions, likes, local media and downloads are always collected.
 */
package fm.player.stats;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.data.common.ChannelUtils;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Selection;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.StatsCache;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SyncedSettingsMap;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.AppExecutors;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.LogUtils;
import unnamed.TextFormatUtil;

public class StatsHelper {
    private static final String TAG = StatsHelper.class.getSimpleName();


    /**
     * LOCK guards both flags. sLoading is true from scheduling until the last pass of runLoads
     * ends, and sReloadRequested records that at least one loadStats call arrived in the meantime.
     */
    private static final Object LOCK = new Object();
    private static boolean sLoading = false;
    private static boolean sReloadRequested = false;

    /**
     * Returns at once, and the work runs later in the background. For example, calls A, B and C in
     * quick succession start one run for A, while B and C only set sReloadRequested, so exactly
     * one more pass follows A's.
     */
    public static void loadStats(final Context context) {
        synchronized (LOCK) {
            if (sLoading) {
                sReloadRequested = true;
                return;
            }
            sLoading = true;
        }
        try {
            AppExecutors.getINSTANCE().getBackground().execute(() -> runLoads(context));
        } catch (RuntimeException | Error e) {
            synchronized (LOCK) {
                sLoading = false;
                sReloadRequested = false;
            }
            throw e;
        }
    }

    private static void loadStatsNow(Context context) {
        if (PremiumFeatures.stats(context)) {

            // media backup
            String selection = "channel_type=? ";
            ContentResolver cr = context.getContentResolver();
            int backupCount = 0;
            long backupSize = 0;
            // Reads only channels whose channel_type is playlist, taking the backup file count and
            // the backup size text for each.
            Cursor c = cr.query(ApiContract.Channels.getChannelsUri(), new String[]{"channel_backup_files", "channel_backup_size"}, selection, new String[]{"playlist"}, null);
            if (c != null && c.moveToFirst()) {
                ColumnIndexCache cache = new ColumnIndexCache();
                while (!c.isAfterLast()) {

                    int channelBackupFiles = c.getInt(cache.getColumnIndex(c, "channel_backup_files"));
                    String backupSizeCacheDir = c.getString(cache.getColumnIndex(c, "channel_backup_size"));

                    // File counts of zero or below are skipped; the size is stored as text and
                    // parsed with NumberUtils.parseLong, and empty or null text is skipped.
                    if (channelBackupFiles > 0) {
                        backupCount += channelBackupFiles;
                    }
                    if (!TextUtils.isEmpty(backupSizeCacheDir)) {
                        backupSize += NumberUtils.parseLong(backupSizeCacheDir);
                    }
                    c.moveToNext();
                }
                cache.clear();
            }

            if(c != null) c.close();

            // media playlists
            ArrayList<Channel> mediaPlaylistSource = QueryHelper.getPlaylistChannels(context);
            ArrayList<String> allEpisodesInPlaylists = new ArrayList<>();
            int playlistsCount = 0;
            for (Channel channel : mediaPlaylistSource) {
                // The downloads playlist channel is left out of both the playlist count and the
                // episode set.
                if (ChannelUtils.isDownloadsPlaylistChannel(channel.id)) {
                    continue;
                }
                playlistsCount++;
                ArrayList<String> episodeIds = QueryHelper.getEpisodesIdsForPlaylist(context, ApiContract.Channels.getChannelUri(channel.id));
                // Each episode id is collected once, so an id that appears in two playlists counts
                // once: playlists {a, b} and {b, c} give 3 episodes.
                for (String id : episodeIds) {
                    if (!allEpisodesInPlaylists.contains(id)) {
                        allEpisodesInPlaylists.add(id);
                    }
                }
            }
            int episodesInMediaPlaylistsCount = allEpisodesInPlaylists.size();

            // downloads compression
            String selectionDownloads = "selections.selections_channel_id=?  AND  ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
            cr = context.getContentResolver();
            // Reads the rows of channel id -9 whose play_played is null, 0 or 1, and the row count
            // becomes episodesCount.
            c = cr.query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(), new String[]{"episode_id", "episode_compressed", "episode_local_file_size", "episode_original_file_size"}, selectionDownloads, new String[]{"-9"}, null);

            long savedSpace = 0;
            int episodesCount = 0;
            if (c != null && c.moveToFirst()) {
                episodesCount = c.getCount();
                ColumnIndexCache cache = new ColumnIndexCache();
                while (!c.isAfterLast()) {

                    // Only rows with episode_compressed equal to 1 count, and only when the local
                    // file is smaller: original 50,000,000 and local 20,000,000 bytes add
                    // 30,000,000, while an equal or larger local file adds nothing.
                    if (c.getInt(cache.getColumnIndex(c, "episode_compressed")) == 1) {
                        int localFileSize = c.getInt(cache.getColumnIndex(c, "episode_local_file_size"));
                        int originalFileSize = c.getInt(cache.getColumnIndex(c, "episode_original_file_size"));
                        int spaceDiff = 0;
                        if (localFileSize < originalFileSize) {
                            spaceDiff = originalFileSize - localFileSize;
                        }
                        if (spaceDiff > 0) {
                            savedSpace += spaceDiff;
                        }
                    }

                    c.moveToNext();
                }
                cache.clear();
            }

            if(c != null) c.close();

            // super-sync stats
            int numSyncedSettings = SyncedSettingsMap.getSyncedSettingsCount();
            int numSyncedSeries = QueryHelper.getSubscribedSeriesCount(context);
            // Each subscribed series counts as seven settings, so 3 subscribed series give 21.
            int numOfSeriesSettings = numSyncedSeries * 7;


            // bookmarks stats
            String selectionBookmarks = "selections.selections_channel_id=?  AND  ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
            cr = context.getContentResolver();
            // Uses the same play_played filter as the query above, but for the channel id from
            // getUserBookmarksChannelId.
            c = cr.query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(), new String[]{"episode_id", "selections_segments_json"}, selectionBookmarks, new String[]{Settings.getInstance(context).getUserBookmarksChannelId()}, null);
            int numOfBookmarks = 0;
            if (c != null && c.moveToFirst()) {
                int columnSelectionSegments = c.getColumnIndex("selections_segments_json");
                while (!c.isAfterLast()) {
                    String json = c.getString(columnSelectionSegments);
                    // A row with null JSON, or JSON for which jsonToSegments returns null, adds
                    // nothing; otherwise each segment is one bookmark, so rows with 2 and 3
                    // segments give 5.
                    ArrayList<Segment> segments = json == null ? null : Selection.jsonToSegments(json);
                    if (segments != null) {
                        numOfBookmarks += segments.size();
                    }
                    c.moveToNext();
                }
            }
            if (c != null) {
                c.close();
            }

            StatsCache statsCache = StatsCache.getInstance(context);

            // The premium values are written together only after all of their queries have
            // finished.
            statsCache.setBackupFilesCount(backupCount);
            statsCache.setBackupFilesSize(backupSize);
            statsCache.setSyncedPlaylistsCount(playlistsCount);
            statsCache.setSyncedPlaylistsEpisodesCount(episodesInMediaPlaylistsCount);
            statsCache.setDownloadsCount(episodesCount);
            statsCache.setSavedStorageSize(savedSpace);
            statsCache.setSyncedGlobalSettingsCount(numSyncedSettings);
            statsCache.setSyncedSeriesSettingsCount(numOfSeriesSettings);
            statsCache.setBookmarksCount(numOfBookmarks);
        }


        // Stats
        // Plays
        QueryHelper.EpisodesStats playedStats = QueryHelper.EpisodesStats.of(QueryHelper.getPlaysForStats(context));
        // Subscriptions
        int subscriptionsCount;
        ArrayList<String> customSubscriptionsList = new ArrayList<>();
        ArrayList<Channel> channels = QueryHelper.getManagedChannels(context);
        for (Channel channel : channels) {
            if (ChannelUtils.isGeneralChannel(channel, context)) {
                continue;
            }
            // Series ids are loaded only for non-general channels, which are the ones the sort and
            // numbering below rely on.
            channel.seriesIDs = QueryHelper.getAllSeriesIdsFromChannel(context, channel.id);
        }
        // Comparing rhs against lhs sorts by series count in descending order, so the channel with
        // the most series gets number 1.
        Collections.sort(channels, new Comparator<Channel>() {
            @Override
            public int compare(Channel lhs, Channel rhs) {
                return Integer.compare(rhs.seriesIdsCount(), lhs.seriesIdsCount());
            }
        });
        // order grows only for non-general channels, so numbers run 1, 2, 3 with no gaps even when
        // general channels sit between them. Each entry is the result of TextFormatUtil.s with the
        // order and the two markers, with the channel title appended.
        int order = 0;
        for (Channel channel : channels) {
            if (ChannelUtils.isGeneralChannel(channel, context)) {
                continue;
            }
            order++;
            customSubscriptionsList.add(LogUtils.builder("{start-order}", order, "{end-order}").append(channel.title).toString());
        }

        String selectionSubscriptions = "(series_is_subscribed=? AND channel_is_custom_subscription=? )";
        ContentResolver cr = context.getContentResolver();
        // Counts the rows of the distinct-series episodes query for series that are subscribed and
        // belong to custom subscription channels; a null or empty cursor gives 0.
        Cursor c = cr.query(ApiContract.Episodes.getEpisodesDistinctSeriesUri(), new String[]{"series_title"}, selectionSubscriptions, new String[]{"1", "1"}, null);
        if (c != null && c.moveToFirst()) {
            subscriptionsCount = c.getCount();
        } else {
            subscriptionsCount = 0;
        }

        if (c != null) c.close();
        // Likes
        QueryHelper.EpisodesStats likedStats = QueryHelper.EpisodesStats.of(QueryHelper.getLikesForStats(context));
        // Local media
        ArrayList<Channel> mediaPlaylistSource = QueryHelper.getFilesystemPlaylistChannels(context);
        ArrayList<String> allEpisodesInPlaylists = new ArrayList<>();
        int playlistsCount = 0;
        long mediaMapCacheSize = 0;
        // Unlike the premium playlist count, this counts every filesystem playlist, with no
        // downloads exclusion.
        for (Channel channel : mediaPlaylistSource) {
            playlistsCount++;
            ArrayList<Episode> episodeItems = QueryHelper.getEpisodesIdsAnsDownloadSizeForPlaylist(context, ApiContract.Channels.getChannelUri(channel.id));
            for (Episode item : episodeItems) {
                // A size is added only the first time its episode id is seen, and only if it is
                // positive: a 10,000,000-byte episode in two playlists adds 10,000,000 once.
                if (!allEpisodesInPlaylists.contains(item.id)) {
                    allEpisodesInPlaylists.add(item.id);
                    if (item.downloadedFileSize > 0) {
                        mediaMapCacheSize += item.downloadedFileSize;
                    }
                }
            }
        }
        int episodesInMediaPlaylistsCount = allEpisodesInPlaylists.size();



        // Downloads
        QueryHelper.EpisodesStats downloadedStats = QueryHelper.EpisodesStats.of(QueryHelper.getDownloadsForStats(context));

        StatsCache statsCache = StatsCache.getInstance(context);

        statsCache.setPlaysDurationSeconds(playedStats.total);
        statsCache.setPlaysEpisodesCount(playedStats.episodesCount);
        statsCache.setPlaysEpisodesSeriesCount(playedStats.seriesCount);
        statsCache.setSubscriptionsCount(subscriptionsCount);
        statsCache.setSubscriptionsCustomCategories(customSubscriptionsList);
        statsCache.setLikesEpisodesCount(likedStats.episodesCount);
        statsCache.setLikesEpisodesSeriesCount(likedStats.seriesCount);
        statsCache.setLocalMediaSize(mediaMapCacheSize);
        statsCache.setLocalMediaPlaylistsCount(playlistsCount);
        statsCache.setLocalMediaPlaylistsEpisodesCount(episodesInMediaPlaylistsCount);

        statsCache.setDownloadsSize(downloadedStats.total);
        statsCache.setDownloadsCount(downloadedStats.episodesCount);
        statsCache.setDownloadsEpisodesSeriesCount(downloadedStats.seriesCount);

        // The event is sent only after every StatsCache write of this pass, premium and general,
        // has been made.
        EventBus.getDefault().post(new Events.StatsLoaded());
    }

    /**
     * Loops until a pass ends with no reload requested. Reading and clearing sReloadRequested and
     * clearing sLoading happen under one lock, so a concurrent loadStats either sets the flag
     * before the check and causes another pass, or sees sLoading false and schedules a new run; no
     * request is lost.
     */
    private static void runLoads(Context context) {
        try {
            for (;;) {
                loadStatsNow(context);
                synchronized (LOCK) {
                    boolean reload = sReloadRequested;
                    sReloadRequested = false;
                    if (!reload) {
                        sLoading = false;
                        return;
                    }
                }
            }
        } catch (RuntimeException | Error e) {
            // A failing pass resets both flags before the error is rethrown, so pending reload
            // requests are dropped but the next loadStats can start a run again.
            synchronized (LOCK) {
                sLoading = false;
                sReloadRequested = false;
            }
            throw e;
        }
    }
}
