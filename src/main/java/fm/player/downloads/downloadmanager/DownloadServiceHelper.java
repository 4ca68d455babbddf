/*
 * Decides which podcast episodes should be downloaded or kept on the device. It moves episode rows
 * in the content provider between download states and keeps the files on disk in line with those
 * states. Candidate lists are built by querying each source in a fixed order: manual downloads,
 * play later, episodes of subscribed series, each playlist, then each subscribed series on its
 * own. Duplicates are merged into one EpisodeToDownload that collects the download condition of
 * every source that returned it, and episodes the user deleted by hand are dropped.
 * prepareEpisodes compares that list with stored states to queue work and reset stale rows, while
 * the delete methods weigh downloaded rows against a keep list, the played flag, the playing
 * episode and the folder contents. Each state change writes the row through the ContentResolver
 * and posts an EpisodeStateChanged event on the default EventBus.
 */
package fm.player.downloads.downloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.downloads.DownloadUtils;
import fm.player.downloads.EpisodeToDownload;
import fm.player.eventsbus.Events;
import fm.player.mediaplayer.utils.Mp3Reader;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.Alog;
import fm.player.utils.FileUtils;
import fm.player.utils.IOHelper;
import fm.player.utils.NumberUtils;
import fm.player.utils.ServiceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;


/**
 * Episode state ids used throughout, as the log messages of the update methods show, are 0 cloud,
 * 1 queued, 2 downloading, 3 downloaded, 4 pending delete and 5 error. Every member is static and
 * nothing is cached between calls: each method reads Settings and the ContentResolver afresh, so
 * results always reflect the current preferences and database.
 */
public class DownloadServiceHelper {

    private static final String TAG = DownloadServiceHelper.class.getSimpleName();
    private static final boolean DEBUG = false;

    // list of types that will decides order for downloading
    private static final int MANUAL_DOWNLOADS = 0;
    private static final int PLAY_LATER = 1;
    private static final int YOUR_CHANNEL = 2;
    private static final int SUBSCRIPTION_PER_SERIES = 3;
    private static final int PLAYLIST = 4;


    /**
     * Runs one source query and merges its rows into episodes, a list the caller shares across all
     * sources. The download condition is picked first: a fixed 4 for manual downloads, a Settings
     * value for play later and for both subscription kinds, and the channel row's
     * channel_download_conditions for a playlist. Rows already marked played are skipped, so this
     * method only ever adds unplayed episodes. series is read only for SUBSCRIPTION_PER_SERIES and
     * playlistId only for PLAYLIST, and each must be non-null for its own type.
     */
    private static void addEpisodesToDownload(Context context, ArrayList<EpisodeToDownload> episodes, int type, String playlistId, Series series) {

        // download condition
        int downloadCondition = 0;
        switch (type) {
            case MANUAL_DOWNLOADS: // manual downloads
                downloadCondition = 4;
                break;
            case PLAY_LATER: // play later
                downloadCondition = Settings.getInstance(context).getDownloadPlayLater();
                break;
            case YOUR_CHANNEL: // your channel
                downloadCondition = Settings.getInstance(context).getDownloadSubscriptions();
                break;
            case SUBSCRIPTION_PER_SERIES:
                downloadCondition = Settings.getInstance(context).getDownloadSubscriptions();
                break;
            case PLAYLIST:
                // Only the first row of the channel lookup is read, and column 0 is the single
                // projected column. When the channel row is missing or the cursor is null, the
                // condition stays 0.
                Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelUri(playlistId),
                        new String[]{"channel_download_conditions"},
                        null,
                        null,
                        null);

                if (cursor != null && cursor.moveToFirst()) {
                    downloadCondition = cursor.getInt(0);
                }

                if (cursor != null) {
                    cursor.close();
                }

                break;
        }

        // Columns are later read by name through ColumnIndexCache, so this order need not match
        // the projection used in addLatestDownloadedEpisodesToKeep.
        String[] projection = new String[] {
                "play_played",
                "episode_published_at",
                "episode_series_id",
                "episode_id",
                "episode_title",
                "episode_state_id",
                "episode_url",
                "episode_download_retry_count",
                "episode_local_url",
                "series_image_url",
                "series_image_url_base",
                "series_image_sufix",
                "series_fetch_confidence"
        };

        Cursor episodesCursor = null;

        boolean manualDownload = false;

        // Each case either returns early when its limit is zero or negative, which leaves episodes
        // untouched, or opens episodesCursor. The limit is handed to the provider as a limit query
        // parameter on the URI, not written into the SQL selection.
        switch (type) {
            case MANUAL_DOWNLOADS: // manual downloads
                // Manual downloads read selection channel -4 with no limit, highest rank first,
                // and every entry built from this cursor carries the manual flag.
                manualDownload = true;
                Uri manualDownloadsUri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
                episodesCursor = context.getContentResolver().query(manualDownloadsUri, projection, "selections_channel_id" + "=?", new String[] {"-4"},
                        "selections_rank" + " DESC ");
                break;
            case PLAY_LATER: // play later
                int limitPlayLater = Settings.getInstance(context).getKeepOfflineCountPlayLater();

                if (limitPlayLater <= 0) {
                    return;
                }

                Uri playLaterUri = ApiContract.Selections.getSelectionsEpisodesSeriesUri().buildUpon().appendQueryParameter("limit", String.valueOf(limitPlayLater)).build();
                // Play later rows are ordered by selection rank and then by publish time cast to a
                // number, both descending, so among equally ranked selections the newest episode
                // comes first.
                String selectionSortOrderPlayLater = "selections_rank" + " DESC , " + "CAST (" + "episode_published_at" + " as number)  DESC ";
                episodesCursor = context.getContentResolver().query(playLaterUri, projection, "selections_channel_id" + "=?", new String[] {Settings.getInstance(context).getUserPlayLaterChannelId()},
                        selectionSortOrderPlayLater);
                break;
            case YOUR_CHANNEL: // your channel
                // The subscribed-series count applies only when per-list downloading is enabled.
                // Otherwise the limit is forced to 0 and the source is skipped. No sort order is
                // passed here, unlike the matching query in addLatestDownloadedEpisodesToKeep,
                // which sorts by publish time descending.
                int limitYourChannel = Settings.getInstance(context).isDownloadPerListEnabled() ? Settings.getInstance(context).getKeepOfflineCountYourChannel() : 0;
                if (limitYourChannel <= 0) {
                    return;
                }

                Uri yourChannelUri = ApiContract.Episodes.getEpisodesUri().buildUpon().appendQueryParameter("limit", String.valueOf(limitYourChannel)).build();

                episodesCursor = context.getContentResolver().query(yourChannelUri, projection, "series_is_subscribed" + "=? ", new String[]{"1"}, null);
                break;
            case SUBSCRIPTION_PER_SERIES:
                // A series limit of -1 or lower means the global per-series setting is used. The
                // check that follows then disables the series when the resulting value is 0 or
                // less. Example: downloadLimit -1 with a global value of 3 gives 3, while
                // downloadLimit 0 disables the series even if the global value is 5.
                int limit = series.downloadLimit;

                if (limit <= -1) {
                    limit = Settings.getInstance(context).getKeepOfflineSubscriptionsPerSeries();
                }

                if (limit <= 0) {
                    // disabled for this subscription
                    return;
                }

                // sort order
                String sortOrder = null;
                // Orders 0 and 1 sort newest first and orders 2 and 3 oldest first. The values 1
                // and 3 also add the unplayed filter below. Any other value leaves sortOrder null,
                // so the provider's default order applies.
                switch (series.downloadOrder) {
                    case 0: // newest
                        sortOrder = "CAST (" + "episode_published_at" + " as number)  DESC" + "";
                        break;
                    case 1: // newest unplayed
                        sortOrder = "CAST (" + "episode_published_at" + " as number)  DESC" + "";
                        break;
                    case 2: // oldest
                        sortOrder = "CAST (" + "episode_published_at" + " as number)  ASC";
                        break;
                    case 3: // oldest unplayed
                        sortOrder = "CAST (" + "episode_published_at" + " as number)  ASC";
                        break;
                }

                // unplayed episodes addition for sql query
                String unplayedSql = "";
                if ((series.downloadOrder == 1) || (series.downloadOrder == 3)) {
                    // An episode counts as unplayed when it has no play row and either the series
                    // has no played-until mark or the episode was published after that mark, or
                    // when its play row holds 0. Example: with played_until 1000 and no play row,
                    // an episode published at 900 is excluded and one published at 1100 is kept.
                    unplayedSql = " AND ( (  ( " + "play_played" + " IS NULL   )  AND ( " + "series_settings_played_until" + " IS NULL OR " + "episode_published_at" + " > " + "series_settings_played_until" + ") )  OR " + "play_played" + " IS 0 )";
                }

                Uri perSeriesUri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri().buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();

                // series.id is the only bound argument. unplayedSql is plain concatenated text
                // without placeholders, so it adds no arguments.
                episodesCursor = context.getContentResolver().query(perSeriesUri, projection, "episode_series_id" + "=? " + unplayedSql, new String[] {series.id}, sortOrder);
                break;
            case PLAYLIST:
                int limitPlaylist = 0;

                // A missing channel row leaves limitPlaylist at 0, which skips the playlist
                // entirely.
                Cursor playlistCursor = context.getContentResolver().query(ApiContract.Channels.getChannelUri(playlistId),
                        new String[]{"channel_download_limit"},
                        null,
                        null,
                        null);

                if (playlistCursor != null && playlistCursor.moveToFirst()) {
                    limitPlaylist = playlistCursor.getInt(0);
                }

                if (playlistCursor != null) {
                    playlistCursor.close();
                }

                if (limitPlaylist <= 0) {
                    return;
                }

                Uri playlistUri = ApiContract.Selections.getSelectionsEpisodesSeriesUri().buildUpon().appendQueryParameter("limit", String.valueOf(limitPlaylist)).build();
                String playlistSortOrder = "selections_rank" + " DESC , " + "CAST (" + "episode_published_at" + " as number)  DESC ";
                episodesCursor = context.getContentResolver().query(playlistUri, projection, "selections_channel_id" + "=?", new String[] {playlistId},
                        playlistSortOrder);
                break;
        }

        // The cursor may come from any of the five queries above, which is why columns are looked
        // up by name and not by position.
        if (episodesCursor != null && episodesCursor.moveToFirst()) {
            // column order check ! - cursor is created in multiple places

            int columnMarkedPlayed = episodesCursor.getColumnIndex("play_played");
            int columnPublishedAt = episodesCursor.getColumnIndex("episode_published_at");
            int columSeriesId = episodesCursor.getColumnIndex("episode_series_id");

            ColumnIndexCache indexCache = new ColumnIndexCache();

            while (!episodesCursor.isAfterLast()) {

                // Rows whose play_played is 1 are skipped at once. For the others, a MemCache
                // played mark counts only when the row has no play record at all, so an explicit
                // play_played of 0 overrides the cache.
                boolean isMarkedPlayed = episodesCursor.getInt(columnMarkedPlayed) == 1;

                if (isMarkedPlayed == false) {
                    String publishedAt = episodesCursor.getString(columnPublishedAt);
                    String seriesId = episodesCursor.getString(columSeriesId);
                    try {
                        // If publishedAt cannot be parsed, the error is logged and isMarkedPlayed
                        // stays false, so the episode is still treated as unplayed and added.
                        isMarkedPlayed = MemCache.isEpisodeMarkedPlayed(context, seriesId, NumberUtils.parseInt(publishedAt)) && episodesCursor.isNull(columnMarkedPlayed);
                    } catch (NumberFormatException e) {
                        Alog.e(TAG, "NumberFormatException publishedAt: " + publishedAt);
                    }

                    if (isMarkedPlayed == false) {
                        // A new object gets this source's condition. When an equal entry already
                        // exists, as EpisodeToDownload equality decides, that entry gets the
                        // condition added instead and its manual flag is set to this pass's value.
                        // The list therefore keeps the position of the first source that returned
                        // the episode, while later sources only add conditions.
                        EpisodeToDownload episode = helperCursorToEpisodeToDownload(context, episodesCursor, manualDownload, indexCache);
                        episode.addDownloadCondition(downloadCondition);
                        if (episodes.contains(episode) == false) {
                            episodes.add(episode);
                        } else {
                            episodes.get(episodes.indexOf(episode)).addDownloadCondition(downloadCondition);
                            episodes.get(episodes.indexOf(episode)).setManualDownload(manualDownload);
                        }
                    }
                }

                episodesCursor.moveToNext();
            }

            indexCache.clear();
        }

        if (episodesCursor != null) {
            episodesCursor.close();
        }
    }


    /**
     * Add already downloaded episodes that should be keeped in storage.
     *
     * @param episodesmToKeep  - add here
     */
    private static void addLatestDownloadedEpisodesToKeep(Context context, ArrayList<EpisodeToDownload> episodesmToKeep, int type, String playlistId, Series series) {

        // The same columns as the download projection in a different order.
        // helperCursorToEpisodeToDownload reads them by name, so the order does not matter.
        String[] projection = new String[] {
                "episode_id",
                "episode_title",
                "episode_state_id",
                "episode_url",
                "episode_download_retry_count",
                "play_played",
                "episode_local_url",
                "series_image_url",
                "series_image_url_base",
                "series_image_sufix",
                "episode_series_id",
                "series_fetch_confidence",
                "episode_published_at"
        };

        Cursor episodesCursor = null;
        boolean manualDownload = false;
        
        // Each case mirrors addEpisodesToDownload with the same limits, but adds
        // episode_state_id=3, so only episodes already downloaded are counted. No download
        // condition is attached. Played episodes are not skipped here, except through the
        // per-series unplayed filter.
        switch (type) {
            case MANUAL_DOWNLOADS: // manual downloads
                manualDownload = true;
                Uri manualDownloadsUri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
                episodesCursor = context.getContentResolver().query(manualDownloadsUri,
                        projection,
                        "episode_state_id" + "=? AND " + "selections_channel_id" + "=?",
                        new String[] {String.valueOf(3), "-4"},
                        "selections_rank" + " DESC ");
                break;
            case PLAY_LATER: // play later
                int limitPlayLater = Settings.getInstance(context).getKeepOfflineCountPlayLater();

                if (limitPlayLater <= 0) {
                    return;
                }

                Uri playLaterUri = ApiContract.Selections.getSelectionsEpisodesSeriesUri().buildUpon().appendQueryParameter("limit", String.valueOf(limitPlayLater)).build();
                // Play later and playlists sort only by selection rank here, without the
                // publish-time tie-break that the download query uses.
                String selectionSortOrderPlayLater = "selections_rank" + " DESC ";
                episodesCursor = context.getContentResolver().query(playLaterUri,
                        projection,
                        "episode_state_id" + "=? AND " + "selections_channel_id" + "=?",
                        new String[] {String.valueOf(3), Settings.getInstance(context).getUserPlayLaterChannelId()},
                        selectionSortOrderPlayLater);
                break;
            case YOUR_CHANNEL: // your channel
                int limitYourChannel = Settings.getInstance(context).isDownloadPerListEnabled() ? Settings.getInstance(context).getKeepOfflineCountYourChannel() : 0;

                if (limitYourChannel <= 0) {
                    return;
                }

                Uri yourChannelUri = ApiContract.Episodes.getEpisodesUri().buildUpon().appendQueryParameter("limit", String.valueOf(limitYourChannel)).build();

                String YOUR_CHANNEL_SORT_ORDER = "CAST (" + "episode_published_at" + " as number)  DESC " + "";

                episodesCursor = context.getContentResolver().query(yourChannelUri,
                        projection,
                        "episode_state_id" + "=? AND " + "series_is_subscribed" + "=? ",
                        new String[]{String.valueOf(3), "1"},
                        YOUR_CHANNEL_SORT_ORDER);
                break;
            case SUBSCRIPTION_PER_SERIES:
                int limit = series.downloadLimit;

                if (limit <= -1) {
                    limit = Settings.getInstance(context).getKeepOfflineSubscriptionsPerSeries();
                }

                if (limit <= 0) {
                    // disabled for this subscription
                    return;
                }

                // sort order
                String sortOrder = "CAST (" + "episode_published_at" + " as number)  DESC ";
                // Unlike the download query, sortOrder already starts as newest first, so an
                // unknown downloadOrder still sorts by publish time descending instead of falling
                // back to the provider default.
                switch (series.downloadOrder) {
                    case 0: // newest
                        sortOrder = "CAST (" + "episode_published_at" + " as number)  DESC" + "";
                        break;
                    case 1: // newest unplayed
                        sortOrder = "CAST (" + "episode_published_at" + " as number)  DESC" + "";
                        break;
                    case 2: // oldest
                        sortOrder = "CAST (" + "episode_published_at" + " as number)  ASC";
                        break;
                    case 3: // oldest unplayed
                        sortOrder = "CAST (" + "episode_published_at" + " as number)  ASC";
                        break;
                }

                // unplayed episodes addition for sql query
                String unplayedSql = "";
                if ((series.downloadOrder == 1) || (series.downloadOrder == 3)) {
                    // This unplayed filter checks only the play row (none, or 0). The series
                    // played-until mark used when choosing downloads is not applied here.
                    unplayedSql = " AND ( " + "play_played" + " IS NULL OR " + "play_played" + " IS 0 )";
                }

                Uri perSeriesUri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri().buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();

                episodesCursor = context.getContentResolver().query(perSeriesUri,
                        projection,
                        "episode_series_id" + "=?  AND " + "episode_state_id" + "=?" + unplayedSql,
                        new String[] {series.id, String.valueOf(3)},
                        sortOrder);
                break;
            case PLAYLIST:
                int limitPlaylist = 0;

                Cursor playlistCursor = context.getContentResolver().query(ApiContract.Channels.getChannelUri(playlistId),
                        new String[]{"channel_download_limit"},
                        null,
                        null,
                        null);

                if (playlistCursor != null && playlistCursor.moveToFirst()) {
                    limitPlaylist = playlistCursor.getInt(0);
                }

                if (playlistCursor != null) {
                    playlistCursor.close();
                }

                if (limitPlaylist <= 0) {
                    return;
                }

                Uri playlistUri = ApiContract.Selections.getSelectionsEpisodesSeriesUri().buildUpon().appendQueryParameter("limit", String.valueOf(limitPlaylist)).build();
                String playlistSortOrder = "selections_rank" + " DESC ";
                episodesCursor = context.getContentResolver().query(playlistUri,
                        projection,
                        "episode_state_id" + "=? AND " + "selections_channel_id" + "=?",
                        new String[] {String.valueOf(3), playlistId},
                        playlistSortOrder);
                break;
        }



        // Rows are merged as in addEpisodesToDownload: new episodes are appended, and existing
        // ones only have their manual flag overwritten with this pass's value.
        if (episodesCursor != null && episodesCursor.moveToFirst()) {
            ColumnIndexCache indexCache = new ColumnIndexCache();

            while (!episodesCursor.isAfterLast()) {
                EpisodeToDownload episode = helperCursorToEpisodeToDownload(context, episodesCursor, manualDownload, indexCache);
                if (episodesmToKeep.contains(episode) == false) {
                    episodesmToKeep.add(episode);
                } else {
                    episodesmToKeep.get(episodesmToKeep.indexOf(episode)).setManualDownload(manualDownload);
                }

                episodesCursor.moveToNext();
            }

            indexCache.clear();
        }

        if (episodesCursor != null) {
            episodesCursor.close();
        }

    }

    /**
     * Builds the full list of wanted episodes. Source order matters, because the first source that
     * returns an episode fixes its position, and manual downloads come first. Returns an empty
     * list when the user is not logged in, and prepareEpisodes then sends every queued, failed and
     * downloading episode back to cloud.
     */
    public static ArrayList<EpisodeToDownload> getAllEpisodesForDownload(Context context) {
        ArrayList<EpisodeToDownload> episodes = new ArrayList<>();

        if (Settings.getInstance(context).isLoggedIn() == false) {
            return episodes;
        }

        addEpisodesToDownload(context, episodes, MANUAL_DOWNLOADS, null, null);
        addEpisodesToDownload(context, episodes, PLAY_LATER, null, null);
        addEpisodesToDownload(context, episodes, YOUR_CHANNEL, null, null);

        // remove(Object) drops only the first occurrence of the play-later channel id, so that
        // channel is not processed twice with a different limit and condition.
        ArrayList<String> playlistsIds = QueryHelper.getPlaylistsIds(context);

        // play later is already filtered, remove it if it's defined as playlist
        playlistsIds.remove(Settings.getInstance(context).getUserPlayLaterChannelId());

        for (String playlistId : playlistsIds) {

            addEpisodesToDownload(context, episodes, PLAYLIST, playlistId, null);
        }

        if (Settings.getInstance(context).isDownloadPerSeriesEnabled()) {

            // Series are fetched here with ServiceHelper.ONBOARDING, while getDownloadsToKeep
            // calls the overload without it.
            ArrayList<Series> subscriptions = QueryHelper.getSubscribedSeriesLimitOrder(context, ServiceHelper.ONBOARDING);

            for (Series series : subscriptions) {
                addEpisodesToDownload(context, episodes, SUBSCRIPTION_PER_SERIES, null, series);
            }
        }

        return removeManualDeleteEpisodes(context, episodes);
    }

    /**
     * Builds the list of downloaded episodes that should stay on disk. It uses the same source
     * order and per-source limits as getAllEpisodesForDownload, but has no login check.
     * deleteOldDownloadedEpisodes removes the file of any downloaded episode missing from this
     * list.
     */
    private static ArrayList<EpisodeToDownload> getDownloadsToKeep(Context context) {
        ArrayList<EpisodeToDownload> episodesToKeep = new ArrayList<>();

        addLatestDownloadedEpisodesToKeep(context, episodesToKeep, MANUAL_DOWNLOADS, null, null);
        addLatestDownloadedEpisodesToKeep(context, episodesToKeep, PLAY_LATER, null, null);
        addLatestDownloadedEpisodesToKeep(context, episodesToKeep, YOUR_CHANNEL, null, null);

        ArrayList<String> playlistsIds = QueryHelper.getPlaylistsIds(context);

        // play later is already filtered, remove it if it's defined as playlist
        playlistsIds.remove(Settings.getInstance(context).getUserPlayLaterChannelId());

        for (String playlistId : playlistsIds) {

            addLatestDownloadedEpisodesToKeep(context, episodesToKeep, PLAYLIST, playlistId, null);
        }

        if (Settings.getInstance(context).isDownloadPerSeriesEnabled()) {

            ArrayList<Series> subscriptions = QueryHelper.getSubscribedSeriesLimitOrder(context);

            for (Series series : subscriptions) {
                addLatestDownloadedEpisodesToKeep(context, episodesToKeep, SUBSCRIPTION_PER_SERIES, null, series);
            }
        }

        return removeManualDeleteEpisodes(context, episodesToKeep);
    }

    /**
     * Remove episodes that were manually marked for delete
     */
    private static ArrayList<EpisodeToDownload> removeManualDeleteEpisodes(Context context, ArrayList<EpisodeToDownload> episodes) {
        // The manual-delete ids are queried only when there is something to filter. The input list
        // is changed in place and returned as the same object.
        if (episodes.isEmpty() == false) {
            ArrayList<String> manualDeleteEpisodes = QueryHelper.getManualDeleteEpisodeIds(context);

            // Removal goes through the iterator so the list can shrink during the walk without
            // ConcurrentModificationException. Each contains is a linear search, so the cost grows
            // with list size times the number of deleted ids.
            Iterator<EpisodeToDownload> iterator = episodes.iterator();
            while (iterator.hasNext()) {
                EpisodeToDownload episodeToDownload = iterator.next();
                if (manualDeleteEpisodes.contains(episodeToDownload.episodeId)) {
                    Alog.addLogMessage(TAG, "do not download/keep manually deleted episode: " + episodeToDownload.episodeId);
                    iterator.remove();
                }
            }
        }

        return episodes;
    }

    /**
     * Get list of episodes by state from local database.
     */
    private static ArrayList<EpisodeToDownload> getEpisodesByState(Context context, int state) {
        ArrayList<EpisodeToDownload> episodes = new ArrayList<>();

        // Uses the left join with plays so play_played is available. Rows without a play record
        // return NULL in that column.
        Uri episodesUri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();

        String[] projection = new String[] {
                "episode_id",
                "episode_title",
                "episode_state_id",
                "episode_url",
                "episode_download_retry_count",
                "play_played",
                "series_image_url",
                "series_image_url_base",
                "series_image_sufix",
                "episode_series_id",
                "series_fetch_confidence",
                "episode_published_at"
        };

        // This projection has no episode_local_url, so the returned objects have no fileName set
        // and carry no manual flag or download conditions. Only the identity, state and played
        // fields are filled.
        Cursor episodesCursor = context.getContentResolver().query(episodesUri, projection, "episode_state_id" + "=? ", new String[] {String.valueOf(state)}, null);

        if (episodesCursor != null && episodesCursor.moveToFirst()) {
            int columnId = episodesCursor.getColumnIndex("episode_id");
            int columnTitle = episodesCursor.getColumnIndex("episode_title");
            int columnState = episodesCursor.getColumnIndex("episode_state_id");
            int columnMarkedPlayed = episodesCursor.getColumnIndex("play_played");
            int columnUrl = episodesCursor.getColumnIndex("episode_url");
            int columnImageUrl = episodesCursor.getColumnIndex("series_image_url");
            int columnImageUrlBase = episodesCursor.getColumnIndex("series_image_url_base");
            int columnImageUrlSufix = episodesCursor.getColumnIndex("series_image_sufix");
            int columSeriesId = episodesCursor.getColumnIndex("episode_series_id");
            int columnDownloadRetries = episodesCursor.getColumnIndex("episode_download_retry_count");
            int columnFetchConfidence = episodesCursor.getColumnIndex("series_fetch_confidence");
            int columnPublishedAt = episodesCursor.getColumnIndex("episode_published_at");


            while (!episodesCursor.isAfterLast()) {

                String episodeId = episodesCursor.getString(columnId);
                String episodeTitle = episodesCursor.getString(columnTitle);
                int episodeState = episodesCursor.getInt(columnState);
                String episodeUrl = episodesCursor.getString(columnUrl);
                String episodeImageUrl = episodesCursor.getString(columnImageUrl);
                String episodeImageUrlBase = episodesCursor.getString(columnImageUrlBase);
                String seriesId = episodesCursor.getString(columSeriesId);
                String episodeImageUrlSufix = episodesCursor.getString(columnImageUrlSufix);
                int episodeDownloadRetries = episodesCursor.getInt(columnDownloadRetries);
                int episodeFetchConfidence = episodesCursor.getInt(columnFetchConfidence);
                String publishedAt = episodesCursor.getString(columnPublishedAt);

                // Played is true when play_played is 1, or when MemCache reports the episode
                // played and the row has no play record.
                boolean isMarkedPlayed = episodesCursor.getInt(columnMarkedPlayed) == 1 || (MemCache.isEpisodeMarkedPlayed(context, seriesId, NumberUtils.parseInt(publishedAt)) && episodesCursor.isNull(columnMarkedPlayed));

                episodes.add(new EpisodeToDownload(episodeId, episodeTitle, episodeState, isMarkedPlayed, episodeUrl, episodeImageUrl, episodeImageUrlBase, episodeImageUrlSufix, seriesId, episodeDownloadRetries, episodeFetchConfidence));

                episodesCursor.moveToNext();
            }
        }

        if (episodesCursor != null) {
            episodesCursor.close();
        }

        return episodes;
    }

    /**
     * Get episodes id by state from local database.
     */
    public static ArrayList<String> getEpisodesIdsByState(Context context, int state) {
        ArrayList<String> episodes = new ArrayList<>();

        // Reads only ids from the episodes table without joins. The result is an empty list when
        // nothing matches or the cursor is null.
        Uri episodesUri = ApiContract.Episodes.getEpisodesNoJoinUri();

        String[] projection = new String[] {
                "episode_id"
        };

        Cursor episodesCursor = context.getContentResolver().query(episodesUri, projection, "episode_state_id" + "=? ", new String[] {String.valueOf(state)}, null);

        if (episodesCursor != null && episodesCursor.moveToFirst()) {
            int columnId = episodesCursor.getColumnIndex("episode_id");

            while (!episodesCursor.isAfterLast()) {

                String episodeId = episodesCursor.getString(columnId);

                episodes.add(episodeId);

                episodesCursor.moveToNext();
            }
        }

        if (episodesCursor != null) {
            episodesCursor.close();
        }

        return episodes;
    }

    /**
     * Get list of episodes already downloaded in local storage.
     */
    private static ArrayList<String> getAllDownloadedEpisodesIds(Context context) {
        ArrayList<String> episodes = new ArrayList<>();

        // prepareEpisodes uses these ids to avoid queuing an episode that already has a download.
        Uri episodesUri = ApiContract.Episodes.getDownloadedEpisodesUri();

        Cursor episodesCursor = context.getContentResolver().query(episodesUri, new String[] {"episode_id"}, null, null, null);

        if (episodesCursor != null && episodesCursor.moveToFirst()) {
            int columnPlayId = episodesCursor.getColumnIndex("episode_id");

            while (!episodesCursor.isAfterLast()) {
                String callId = episodesCursor.getString(columnPlayId);
                episodes.add(callId);

                episodesCursor.moveToNext();
            }
        }

        if (episodesCursor != null) {
            episodesCursor.close();
        }

        return episodes;
    }

    /**
     * Get ids of custom subscription channels, excluding the user's prime channel.
     */
    private static ArrayList<String> getAllCustomSubscriptionChannelsIds(Context context) {
        ArrayList<String> channels = new ArrayList<>();

        Uri channelsUri = ApiContract.Channels.getChannelsUri();

        // The user's prime channel id is bound as the second argument, so that channel is excluded
        // even when flagged as a custom subscription. channel_id is qualified with the channels
        // table name.
        Cursor c = context.getContentResolver().query(channelsUri, new String[] {"channel_id"}, "channel_is_custom_subscription" + "=? AND " + "channels" + "." + "channel_id" + "!=?", new String[]{"1", Settings.getInstance(context).getUserPrimeChannelId()}, null);

        if (c != null && c.moveToFirst()) {

            while (!c.isAfterLast()) {
                String callId = c.getString(0);
                channels.add(callId);

                c.moveToNext();
            }
        }

        if (c != null) {
            c.close();
        }

        return channels;
    }

    /**
     * Reads columns by name through indexCache, which lets cursors with different projections
     * share this method. Each caller creates one cache per cursor and clears it when done. Played
     * is true when play_played is 1, or when MemCache reports the episode played and the row has
     * no play record.
     */
    private static EpisodeToDownload helperCursorToEpisodeToDownload(Context context, Cursor cursor, boolean manualDownloaded, ColumnIndexCache indexCache) {

        int indexId = indexCache.getColumnIndex(cursor, "episode_id");
        int indexTitle = indexCache.getColumnIndex(cursor, "episode_title");
        int indexState = indexCache.getColumnIndex(cursor, "episode_state_id");
        int indexMarkedPlayed = indexCache.getColumnIndex(cursor, "play_played");
        int indexUrl = indexCache.getColumnIndex(cursor, "episode_url");
        int indexLocalUrl = indexCache.getColumnIndex(cursor, "episode_local_url");

        int indexImageUrl = indexCache.getColumnIndex(cursor, "series_image_url");
        int indexImageUrlBase = indexCache.getColumnIndex(cursor, "series_image_url_base");
        int indexImageUrlSufix = indexCache.getColumnIndex(cursor, "series_image_sufix");
        int indexseriesId = indexCache.getColumnIndex(cursor, "episode_series_id");

        int indexDownloadRetryLeft = indexCache.getColumnIndex(cursor, "episode_download_retry_count");
        int indexFetchConfidence = indexCache.getColumnIndex(cursor, "series_fetch_confidence");

        int indexPublishedAt = indexCache.getColumnIndex(cursor, "episode_published_at");


        String id = cursor.getString(indexId);
        String title = cursor.getString(indexTitle);
        int state = cursor.getInt(indexState);
        String url = cursor.getString(indexUrl);
        String imageUrl = cursor.getString(indexImageUrl);
        String imageUrlBase = cursor.getString(indexImageUrlBase);
        String imageUrlSufix = cursor.getString(indexImageUrlSufix);
        String seriesId = cursor.getString(indexseriesId);
        int retryLeft = cursor.getInt(indexDownloadRetryLeft);
        int fetchConfidence = cursor.getInt(indexFetchConfidence);


        String publishedAt = cursor.getString(indexPublishedAt);

        boolean markedPlayed = cursor.getInt(indexMarkedPlayed) == 1 || (MemCache.isEpisodeMarkedPlayed(context, seriesId, NumberUtils.parseInt(publishedAt)) && cursor.isNull(indexMarkedPlayed));

        EpisodeToDownload episodeToDownload = new EpisodeToDownload(id, title, state, markedPlayed, url, imageUrl, imageUrlBase, imageUrlSufix, seriesId, retryLeft, fetchConfidence);
        // fileName comes from episode_local_url and can be null for episodes not yet downloaded.
        episodeToDownload.fileName = cursor.getString(indexLocalUrl);
        episodeToDownload.setManualDownload(manualDownloaded);
        return episodeToDownload;
    }

    /**
     * -9 is the playlist that updateEpisodeDownloaded adds downloaded episodes to. The cloud,
     * queued and error updates call this to take the episode out again.
     */
    private static void removeEpisodeFromDownloadsPlaylist(Context context, String episodeId) {
        EpisodeUtils.removeFromPlaylist(context, episodeId, null, null, "-9", false);
    }

    /**
     * Update episode state to downloaded and store its local file, size and chapters.
     */
    public static void updateEpisodeDownloaded(Context context, String episodeId, String downloadedFilePath, int chaptersCount, String chaptersJson) {

        ContentValues value = new ContentValues();
        value.put("episode_state_id", 3);
        value.put("episode_local_url", downloadedFilePath);

        // Chapter count and JSON are written only when present. Because an update leaves unlisted
        // columns alone, a download without chapters keeps any values already stored.
        if (chaptersCount > 0) {
            value.put("episode_number_of_chapters", chaptersCount);
        }

        if (!TextUtils.isEmpty(chaptersJson)) {
            value.put("episode_chapters_json", chaptersJson);
        }

        // File.length gives 0 for a missing file. A null path throws inside the try, so the size
        // column keeps its old value and the error is logged.
        try {
            Alog.addLogMessage(TAG, "updateEpisodeDownloaded: set file size: " + new File(downloadedFilePath).length() + " path: " + downloadedFilePath);
            value.put("episode_local_file_size", new File(downloadedFilePath).length());
        } catch (Exception e) {
            Alog.e(TAG, "new File(downloadedFilePath).length() error", e, true);
        }

        // The download time is saved in epoch milliseconds from the device clock.
        value.put("episode_downloaded_at", System.currentTimeMillis());


        Alog.addLogMessage(TAG, "Update episode state to downloaded. Episode id: " + episodeId + " Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        // The row is written before the event is posted, so listeners that re-read the episode see
        // state 3. Adding to the downloads playlist comes last.
        context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(episodeId), value, null, null);
        EventBus.getDefault().post(new Events.EpisodeStateChanged(episodeId, 3));


        // add downloaded episode to local downloaded playlist
        EpisodeUtils.addToPlaylist(context, episodeId, null, null, "-9", false, true);

    }

    /**
     * Update episode state to cloud and clear its local file.
     */
    public static void updateEpisodeCloud(Context context, String id) {
        // Clears the local path and size so the row no longer points at a file. The file itself is
        // not touched here; the delete methods remove the file before calling this.
        ContentValues value = new ContentValues();
        value.put("episode_state_id", 0);
        value.putNull("episode_local_url");
        value.putNull("episode_local_file_size");

        Alog.addLogMessage(TAG, "Update episode state to cloud. Episode id: " + id + " Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(id), value, null, null);
        EventBus.getDefault().post(new Events.EpisodeStateChanged(id, 0));

        removeEpisodeFromDownloadsPlaylist(context, id);
    }

    public static void updatePendingDelete(Context context, String id, String localUrl) {
        ContentValues value = new ContentValues();
        // Only the state changes. episode_local_url stays, so the file can still be found later
        // and deleteFilesWithoutEpisodeReference keeps it. localUrl is used for logging only, and
        // the episode stays in the downloads playlist.
        value.put("episode_state_id", 4);

        Alog.addLogMessage(TAG, "Update episode state to pending delete. Episode id: " + id + " LocalUrl: " + localUrl + " Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(id), value, null, null);
        EventBus.getDefault().post(new Events.EpisodeStateChanged(id, 4));
    }

    public static void updateEpisodeQueued(Context context, String id, String localUrl) {
        ContentValues value = new ContentValues();
        value.put("episode_state_id", 1);
        // Stores the given value as the episode's local path. The overload below leaves the stored
        // path unchanged.
        value.put("episode_local_url", localUrl);

        Alog.addLogMessage(TAG, "Update episode state to queued. Episode id: " + id + " Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(id), value, null, null);
        EventBus.getDefault().post(new Events.EpisodeStateChanged(id, 1));

        removeEpisodeFromDownloadsPlaylist(context, id);
    }

    public static void updateEpisodeQueued(Context context, String id) {
        ContentValues value = new ContentValues();
        value.put("episode_state_id", 1);

        Alog.addLogMessage(TAG, "Update episode state to queued. Episode id: " + id + " Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(id), value, null, null);
        EventBus.getDefault().post(new Events.EpisodeStateChanged(id, 1));

        removeEpisodeFromDownloadsPlaylist(context, id);
    }

    public static void updateEpisodeDownloadStarted(Context context, String id) {
        ContentValues value = new ContentValues();
        // Unlike the other updates, this one also notifies the episodes and selections URIs
        // directly, and it does not touch the downloads playlist.
        value.put("episode_state_id", 2);

        context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(id), value, null, null);
        EventBus.getDefault().post(new Events.EpisodeStateChanged(id, 2));

        Alog.addLogMessage(TAG, "Update episode state to downloading. Episode id: " + id + " Thread: " + Alog.getThreadName(Thread.currentThread()));

        context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
    }

    public static void updateEpisodeError(Context context, String id, int downloadErrorCode, String downloadErrorText) {
        ContentValues value = new ContentValues();
        // Clears the local path and size and records the error code and text. This overload leaves
        // the retry count column unchanged; the one below writes retryCount as well.
        value.put("episode_state_id", 5);
        value.putNull("episode_local_url");
        value.putNull("episode_local_file_size");
        value.put("episode_download_error_code", downloadErrorCode);
        value.put("episode_download_error_text", downloadErrorText);


        Alog.addLogMessage(TAG, "Update episode state to error. Episode id: " + id + " Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(id), value, null, null);
        EventBus.getDefault().post(new Events.EpisodeStateChanged(id, 5));

        removeEpisodeFromDownloadsPlaylist(context, id);
    }

    public static void updateEpisodeError(Context context, String id, int downloadErrorCode, String downloadErrorText, int retryCount) {
        ContentValues value = new ContentValues();
        value.put("episode_state_id", 5);
        value.putNull("episode_local_url");
        value.putNull("episode_local_file_size");
        value.put("episode_download_error_code", downloadErrorCode);
        value.put("episode_download_error_text", downloadErrorText);
        value.put("episode_download_retry_count", retryCount);

        Alog.addLogMessage(TAG, "Update episode state to error(retry). Episode id: " + id + " Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(id), value, null, null);
        EventBus.getDefault().post(new Events.EpisodeStateChanged(id, 5));

        removeEpisodeFromDownloadsPlaylist(context, id);
    }


    /**
     * Prepare episode download states: queue episodes that should be downloaded and
     * move episodes that should not be downloaded anymore back to cloud.
     *
     * @param disableAddingTask - when true, the never download condition is ignored
     */
    public static ArrayList<EpisodeToDownload> prepareEpisodes(Context context, boolean disableAddingTask) {

        Alog.addLogMessage(TAG, "prepareEpisodes, getAllEpisodesForDownload() ");
        // The wanted list is read once at the start. Its state fields hold the values from before
        // any update in this method, and every later loop compares against this snapshot.
        ArrayList<EpisodeToDownload> episodesToDownload = DownloadServiceHelper.getAllEpisodesForDownload(context);

        Alog.addLogMessage(TAG, "prepareEpisodes, getAllDownloadedEpisodesIds() ");
        ArrayList<String> downoadedEpisodes = DownloadServiceHelper.getAllDownloadedEpisodesIds(context);

        // go through and find episodes in cloud that should not be in cloud, episodes that should not be downloaded anymore, and downloaded episodes that should be already gone
        for (EpisodeToDownload episodeToDownload : episodesToDownload) {
            // queue not downloaded episodes for download.
            if (!downoadedEpisodes.contains(episodeToDownload.episodeId)
                    && episodeToDownload.state == 0
                    && episodeToDownload.played == false
                    && (episodeToDownload.isNeverDownload() == false || disableAddingTask == true)) {
                // Reached when the episode has no download yet, is in cloud state 0, is unplayed,
                // and is not set to never download unless disableAddingTask overrides that.
                // Example: an unplayed state-0 episode with a never-download condition is queued
                // only when disableAddingTask is true.
                Alog.addLogMessage(TAG, "change state to queued, episode id: "+episodeToDownload.episodeId+" title: "+episodeToDownload.episodeTitle);
                DownloadServiceHelper.updateEpisodeQueued(context, episodeToDownload.episodeId, episodeToDownload.seriesId);
            }

            // episode is pending delete but still wanted, so set it back to downloaded
            if (episodeToDownload.state == 4) {
                // Cancelling a pending delete only needs the state restored, because
                // updatePendingDelete kept the local file path.
                ContentValues value = new ContentValues();
                value.put("episode_state_id", 3);
                Alog.addLogMessage(TAG, "change pending delete to downloaded, episode id: " + episodeToDownload.episodeId + " title: " + episodeToDownload.episodeTitle);
                context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(episodeToDownload.episodeId), value, null, null);
                EventBus.getDefault().post(new Events.EpisodeStateChanged(episodeToDownload.episodeId, 3));
            }
        }

        // set all queued episodes that should not be downloaded (no more in episodesToDownload) to cloud state
        ArrayList<EpisodeToDownload> queuedEpisodes = DownloadServiceHelper.getEpisodesByState(context, 1);
        // Queued rows are read after the loop above, so episodes queued just now appear here. They
        // are in episodesToDownload and passed the never-download check, so they stay queued.
        // contains and indexOf compare rows from different queries through EpisodeToDownload
        // equality.
        for (EpisodeToDownload episodeToDownload : queuedEpisodes) {
            if (!episodesToDownload.contains(episodeToDownload)) {
                Alog.addLogMessage(TAG, "episode is not episodes for download anymore so we remove it from queue, episode id: "+episodeToDownload.episodeId+" title: "+episodeToDownload.episodeTitle);
                DownloadServiceHelper.updateEpisodeCloud(context, episodeToDownload.episodeId);
            } else { // if it's still available for download, check for never download flag
                // check flag - download or not
                if (episodesToDownload.get(episodesToDownload.indexOf(episodeToDownload)).isNeverDownload() && disableAddingTask == false) {
                    Alog.addLogMessage(TAG, "pisode is in episodes for download, but download condition is set to never, episode id: "+episodeToDownload.episodeId+" title: "+episodeToDownload.episodeTitle);
                    DownloadServiceHelper.updateEpisodeCloud(context, episodeToDownload.episodeId);
                }
            }
        }

        // set all error episodes that should not be downloaded (no more in episodesToDownload) to cloud state
        // and in the same time update download options for list in case user change preferences during downloads
        ArrayList<EpisodeToDownload> errorEpisodes = DownloadServiceHelper.getEpisodesByState(context, 5);
        // Failed episodes that are still wanted keep state 5. Only unwanted or never-download ones
        // return to cloud, which clears their error path and removes them from the downloads
        // playlist.
        for (EpisodeToDownload episodeToDownload : errorEpisodes) {
            if (!episodesToDownload.contains(episodeToDownload)) {
                Alog.addLogMessage(TAG, "episode is in error state so remove it from queue, episode id: "+episodeToDownload.episodeId+" title: "+episodeToDownload.episodeTitle);
                DownloadServiceHelper.updateEpisodeCloud(context, episodeToDownload.episodeId);
            } else { // if it's still available for download, check for never download flag
                // check flag - download or not
                if (episodesToDownload.get(episodesToDownload.indexOf(episodeToDownload)).isNeverDownload() && disableAddingTask == false) {
                    Alog.addLogMessage(TAG, "episode is in error state and set to never download so set it to cloud, episode id: "+episodeToDownload.episodeId+" title: "+episodeToDownload.episodeTitle);
                    DownloadServiceHelper.updateEpisodeCloud(context, episodeToDownload.episodeId);
                }
            }
        }

        // set all downloading episodes that should not be downloaded (no more in episodesToDownload) to cloud state
        // and in the same time update download options for list in case user change preferences during downloads
        ArrayList<EpisodeToDownload> downloadingEpisodes = DownloadServiceHelper.getEpisodesByState(context, 2);
        // A downloading row sent to cloud has its local path cleared. This method only updates the
        // row; it does not act on any transfer in progress.
        for (EpisodeToDownload episodeToDownload : downloadingEpisodes) {
            if (!episodesToDownload.contains(episodeToDownload)) {
                Alog.addLogMessage(TAG, "downloading episode is no more in queue, episode id: "+episodeToDownload.episodeId+" title: "+episodeToDownload.episodeTitle);
                DownloadServiceHelper.updateEpisodeCloud(context, episodeToDownload.episodeId);
            } else { // if it's still available for download, check for never download flag
                // check flag - download or not
                if (episodesToDownload.get(episodesToDownload.indexOf(episodeToDownload)).isNeverDownload() && disableAddingTask == false) {
                    Alog.addLogMessage(TAG, "episode is in downloading state and set to never download so set it to cloud, episode id: "+episodeToDownload.episodeId+" title: "+episodeToDownload.episodeTitle);
                    DownloadServiceHelper.updateEpisodeCloud(context, episodeToDownload.episodeId);
                }
            }
        }

        // Returns the list built at the start. Its state fields are not updated to reflect the
        // changes made above.
        return episodesToDownload;
    }

    /**
     * Moves every state-2 episode back to queued through the three-argument updateEpisodeQueued,
     * with one provider update and one event per episode.
     */
    public static void pauseDownloads(Context context) {
        // set all downloading episodes back to queued
        ArrayList<EpisodeToDownload> downloadingEpisodes = DownloadServiceHelper.getEpisodesByState(context, 2);
        for (EpisodeToDownload episodeToDownload : downloadingEpisodes) {
            updateEpisodeQueued(context, episodeToDownload.episodeId, episodeToDownload.seriesId);
        }
    }

    /**
     * Update size of all downloads
     */
    public static void updateDownloadsSize(Context context) {

        Alog.addLogMessage(TAG, "Calculate and save files size of downloads");

        // totalCount is the number of downloaded rows, including rows whose file is missing or has
        // no path, while totalSize sums only files that exist. Example: three rows whose files are
        // 10 bytes, 20 bytes and missing give a count of 3 and a size of 30.
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getDownloadedEpisodesUri(), new String[]{"episode_local_url"}, null, null, null);
        int totalCount = 0;
        long totalSize = 0;

        if (cursor != null && cursor.moveToFirst()) {
            totalCount = cursor.getCount();
            while (!cursor.isAfterLast()) {
                String url = cursor.getString(0);
                if (!TextUtils.isEmpty(url)) {
                    File file = new File(url);
                    if (file.exists()) {
                        totalSize += file.length();
                    }
                }

                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        SharedPreferences sp = App.getSharedPreferences(context);
        SharedPreferences.Editor spe = sp.edit();
        spe.putLong("VALUE_DOWNLOADS_SIZE_BYTES", totalSize);
        spe.putInt("VALUE_DOWNLOADS_COUNT", totalCount);
        // commit writes synchronously, so both values are stored by the time the method returns.
        spe.commit();
    }

    /**
     * Update duration of downloaded episodes that have no duration yet
     */
    public static void updateDuration(Context context) {

        Alog.addLogMessage(TAG, "Calculate and update duration of downloaded episodes");

        // Only downloaded rows with a NULL duration are read, so a file is parsed again on later
        // runs only until one run stores a positive value.
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getDownloadedEpisodesUri(), new String[]{"episode_id", "episode_local_url"}, "episode_duration" + " IS NULL ", null, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                try {
                    String filePath = cursor.getString(1);

                    // The metadata duration is divided by 1000 with integer division, so a value
                    // under 1000 gives 0 and nothing is written. The same result goes to
                    // episode_duration and episode_duration_real. Any exception is logged and the
                    // loop moves on to the next row.
                    int duration = Mp3Reader.getMetaData(filePath).duration / 1000;
                    if (duration > 0) {
                        ContentValues value = new ContentValues();
                        value.put("episode_duration", duration);
                        value.put("episode_duration_real", duration);

                        context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(cursor.getString(0)), value, null, null);
                    }
                } catch (Exception e) {
                    Alog.e(TAG, "updateDuration failed", e);
                }

                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

    }

    public static void deletePlayedDownloads(Context context) {
        // Returns before any query when automatic deletion of played episodes is turned off.
        if (Settings.getInstance(context).isAutoDeletePlayed() == false) {
            Alog.addLogMessage(TAG, "Delete played downloads is turned OFF");
            return;
        }

        Alog.addLogMessage(TAG, "Delete played downloads");

        String[] projectionLocal = new String[]{
                "episode_id",
                "episode_local_url",
                "play_played",
                "episode_type",
                "episode_series_id",
                "episode_published_at"
        };

        // Covers downloaded (3) and pending delete (4) rows, so an episode deferred earlier
        // because it was playing is tried again on later runs.
        Cursor c = context.getContentResolver().query(ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                projectionLocal,
                " ( " + "episode_state_id" + "=? OR " + "episode_state_id" + "=? ) ",
                new String[]{String.valueOf(3), String.valueOf(4)},
                null);

        // Episodes of series in this locked set are never deleted by this method.
        Set<String> lockedDownloadsSeriesIds = Settings.getInstance(context).getLockedDownloadsSeries();

        if (c != null && c.moveToFirst()) {

            int columnMarkedPlayed = c.getColumnIndex("play_played");
            int columnSeriesId = c.getColumnIndex("episode_series_id");
            int columnPublishedAt = c.getColumnIndex("episode_published_at");

            while (!c.isAfterLast()) {
                String seriesId = c.getString(columnSeriesId);
                String publishedAt = c.getString(columnPublishedAt);

                // ignore locked
                if (lockedDownloadsSeriesIds.contains(seriesId)) {
                    // moveToNext must run before continue, or the loop would keep reading the same
                    // row forever.
                    c.moveToNext();
                    continue;
                }

                // check marked played
                boolean isMarkedPlayed = c.getInt(columnMarkedPlayed) == 1 || (MemCache.isEpisodeMarkedPlayed(context, seriesId, NumberUtils.parseInt(publishedAt)) && c.isNull(columnMarkedPlayed));

                if (isMarkedPlayed == true) {

                    // Check if episode is not playing now
                    EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(context);

                    String episodeIdPlaying = null;

                    // The playing id is taken only when the playback episode is stored locally, so
                    // a streamed episode never blocks deletion.
                    if (episodeHelper != null && episodeHelper.isStoredLocaly() == true) {
                        episodeIdPlaying = episodeHelper.getEpisodeId();
                    }

                    // Rows with episode_type local_file are skipped entirely. Columns are read by
                    // position, matching projectionLocal: 0 is the id, 1 the local url and 3 the
                    // type.
                    if ("local_file".equals(c.getString(3)) == false) {
                        if (!TextUtils.isEmpty(episodeIdPlaying) && episodeIdPlaying.equals(c.getString(0))) {
                            Alog.addLogMessage(TAG, "Can't delete file. Episode is playing now");
                            // update episode state
                            updatePendingDelete(context, c.getString(0), c.getString(1));
                        } else {
                            // When the local path is empty, nothing is deleted and the row keeps
                            // its state. Unlike deleteOldDownloadedEpisodes, this path neither
                            // checks that the file exists nor removes it from the media store.
                            String filePath = c.getString(1);
                            if (!TextUtils.isEmpty(filePath)) {
                                File fileForDeletion = new File(filePath);

                                Alog.addLogMessage(TAG, "Delete file played file: " + fileForDeletion.getPath());

                                fileForDeletion.delete();

                                updateEpisodeCloud(context, c.getString(0));
                            }
                        }
                    }

                }


                c.moveToNext();
            }
        }

        if (c != null) {
            c.close();
        }

        // The four notifications fire even when nothing was deleted, so observers of episodes,
        // channels, series and selections re-query after every run.
        context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
    }

    /**
     * Deletes downloaded files whose episodes are not in getDownloadsToKeep. A playing local
     * episode is deferred to pending delete unless the user requested its deletion.
     */
    public static void deleteOldDownloadedEpisodes(Context context) {
        Alog.addLogMessage(TAG, "Delete old downloaded episode files");

        Uri episodesUri = ApiContract.Episodes.getDownloadedEpisodesUri();

        String[] projection = new String[] {
                "episode_id",
                "episode_local_url"
        };

        Cursor cursor = context.getContentResolver().query(episodesUri, projection, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            // The keep list is built only when at least one downloaded row exists, which spares
            // its many queries on an empty library.
            ArrayList<EpisodeToDownload> episodesToKeep = getDownloadsToKeep(context);

            while (!cursor.isAfterLast()) {

                String episodeId = cursor.getString(0);

                // The probe is built from the episode id alone, and the match goes through
                // EpisodeToDownload.equals against the full keep entries.
                if (episodesToKeep.contains(new EpisodeToDownload(episodeId)) == false) {

                    // Check if episode is not playing now
                    EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(context);

                    String episodeIdPlaying = null;
                    boolean isManualDeleteRequest = false;

                    // A playing local episode is deferred to pending delete, unless the playback
                    // helper reports a manual delete request, in which case its file is deleted
                    // even while it plays.
                    if (episodeHelper != null && episodeHelper.isStoredLocaly() == true) {
                        episodeIdPlaying = episodeHelper.getEpisodeId();
                        isManualDeleteRequest = episodeHelper.isManualDeleteRequested();
                        Alog.addLogMessage(TAG, "Delete requested by user for active episode: " + episodeIdPlaying);
                    }

                    if (!TextUtils.isEmpty(episodeIdPlaying) && episodeIdPlaying.equals(episodeId) && isManualDeleteRequest == false) {
                        Alog.addLogMessage(TAG, "Can't delete file. Episode is playing now");
                        // update episode state
                        updatePendingDelete(context, episodeId, cursor.getString(1));
                    } else {

                        String filePath = cursor.getString(1);
                        // An empty path is only logged and the row keeps state 3. A path whose
                        // file is already gone still moves the row to cloud.
                        if (!TextUtils.isEmpty(filePath)) {
                            File fileForDeletion = new File(filePath);

                            if (fileForDeletion.exists()) {
                                DownloadUtils.removeFileFromMediaStore(context, fileForDeletion.getAbsolutePath());

                                Alog.addLogMessage(TAG, "Delete file old file: " + fileForDeletion.getPath());
                                fileForDeletion.delete();
                            }

                            updateEpisodeCloud(context, episodeId);
                        } else {
                            Alog.addLogMessage(TAG, "Delete old downloaded episode - unable to delete episode: " + episodeId + ", localUrl is empty");
                        }
                    }

                }


                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

    }

    /**
     * Removes the file of a downloaded episode whose episode_compressed flag is 1, and does so
     * only when the space saver premium feature is active. The episode row and its state are not
     * changed here.
     */
    public static void deleteCompressedEpisode(Context context, String episodeId) {

        if (!PremiumFeatures.spaceSaver(context)) {
            return;
        }

        String[] projection = new String[]{
                "episode_compressed",
                "episode_local_url"

        };
        Cursor c = context.getContentResolver().query(ApiContract.Episodes.getDownloadedEpisodesUri(), projection, "episode_id" + "=?", new String[]{episodeId}, null);

        if (c != null && c.moveToFirst() == true) {
            // Column 0 is episode_compressed and column 1 is episode_local_url, in projection
            // order.
            if (c.getInt(0) == 1) {
                String fileUrl = c.getString(1);

                if (!TextUtils.isEmpty(fileUrl)) {
                    File fileForDeletion = new File(fileUrl);

                    if (fileForDeletion.exists()) {
                        DownloadUtils.removeFileFromMediaStore(context, fileForDeletion.getAbsolutePath());
                        Alog.addLogMessage(TAG, "Delete file deleteCompressedEpisode: " + fileForDeletion.getPath());
                        fileForDeletion.delete();
                    }
                }
            }
        }
        if (c != null) {
            c.close();
        }
    }


    /**
     * Deletes every entry in the downloads folder whose path is not the local path of an episode
     * in state 1, 2, 3 or 4. Matching is exact string equality between File.getPath() and
     * episode_local_url, so a stored path written another way does not protect its file.
     */
    public static void deleteFilesWithoutEpisodeReference(Context context) {

        // find all downloaded files and delete these that are not in local DB (downloaded, pending, queued...what ever)
        try {
            File dir = new File(IOHelper.getDownloadEpisodesPath(context));
            if (dir.exists() == true && dir.isDirectory()) {
                // listFiles returns null if the folder cannot be read. The resulting exception,
                // like any other here, is swallowed by the outer catch, and the notifications
                // below still run.
                List<File> files = Arrays.asList(dir.listFiles());

                ArrayList<String> filesWithoutEpisode = new ArrayList<>();

                for (File file : files) {
                    String path = file.getPath();
                    filesWithoutEpisode.add(path);
                }

                // keep files of downloaded, downloading, queued and pending delete episodes
                Cursor c = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(),
                        new String[]{
                                "episode_id",
                                "episode_local_url",
                                "episode_state_id",
                                "episode_title"
                        },
                        "episode_state_id" + "=? OR " + "episode_state_id" + "=? OR " + "episode_state_id" + "=? OR " + "episode_state_id" + "=?",
                        new String[]{String.valueOf(3), String.valueOf(2), String.valueOf(1), String.valueOf(4)},
                        null);
                if (c != null && c.moveToFirst()) {
                    while (!c.isAfterLast()) {

                        String name = c.getString(1);
                        // remove(Object) drops only the first equal path. A null local url matches
                        // nothing and removes no entry.
                        filesWithoutEpisode.remove(name);

                        c.moveToNext();
                    }
                }
                if (c != null) {
                    c.close();
                }


                for (String filePath : filesWithoutEpisode) {
                    Alog.addLogMessage(TAG, "Delete file without episode. File: " + filePath);
                    File fileForDeletion = new File(filePath);

                    // A top-level entry named compressed, in any letter case, is never removed.
                    // Other entries go to FileUtils.deleteRecursiveIgnoreFile with .nomedia as the
                    // name to ignore, so subfolders are handled too.
                    if (fileForDeletion.exists() && !"compressed".equals(fileForDeletion.getName().toLowerCase())) {
                        Alog.addLogMessage(TAG, "Delete old downloaded recursive: " + fileForDeletion.getName());

                        FileUtils.deleteRecursiveIgnoreFile(fileForDeletion, ".nomedia");
                    }
                }

            }
        } catch (Exception ignored) {
        }


        // These notifications run whether or not the scan succeeded, so observers always re-query
        // after a cleanup attempt.
        context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
    }


}
