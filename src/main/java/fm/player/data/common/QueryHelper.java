/*
 * Read-only lookups against the app's content provider. Most methods build a URI from ApiContract,
 * add a projection, a selection with bound arguments and sometimes an ORDER BY clause or a limit
 * query parameter, and run one or two ContentResolver queries. They then copy the rows into ids,
 * sets, maps or partly filled Episode, Series, Channel and Selection objects and close the cursor
 * before returning. A null cursor or an empty result gives false, zero, null or an empty
 * collection. User-specific channel ids come from Settings, per-series sort order from
 * SeriesSortOrderPreferences, and play-later and marked-played answers from MemCache, so the
 * results also depend on that shared state at call time. No method writes data; the nested classes
 * only carry results.
 */
package fm.player.data.common;

import unnamed.MiscUtils2;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import fm.player.R;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.io.models.Archived;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.Filter;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Network;
import fm.player.data.io.models.Owner;
import fm.player.data.io.models.PlayRecord;
import fm.player.data.io.models.Selection;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.providers.MemCache;
import fm.player.data.providers.SeriesQuery;
import fm.player.data.settings.Settings;
import fm.player.downloads.manual.ManualDownloadsHelper;
import fm.player.ui.ParseDeepLinkActivity;
import fm.player.utils.Alog;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.LogUtils;

/**
 * Holds no instance state: every method is static and takes the Context whose ContentResolver it
 * queries, so callers need no setup and can call the methods in any order.
 */
public class QueryHelper {

    /**
     * Tag passed to Alog for the error and timing messages this class writes.
     */
    private static final String TAG = "QueryHelper";

    /**
     * Reports whether the episodes table, queried without joins, has a row with exactly this id.
     * Only the id column is fetched because the answer rests on the row count alone.
     */
    public static boolean existsEpisode(Context context, String episodeId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(), new String[]{"episode_id"}, "episode_id=?", new String[]{episodeId}, null);

        // ContentResolver.query can return null, for example when the provider cannot be reached;
        // a null cursor counts as not found rather than causing an exception.
        boolean result =  (cursor != null && cursor.getCount() > 0);

        // The cursor is closed on both the found and the not-found path, so nothing stays open
        // after the boolean is computed; the same close step ends every query below.
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Reports whether the channel with id "-1" exists by querying its channel URI and checking
     * that at least one row comes back.
     */
    public static boolean existsSearchChannel(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelUri("-1", ParseDeepLinkActivity.class, "ExistsSearchChannel Constant_channel_series_search_result", context), new String[]{"channel_id"}, null, null, null);

        // moveToFirst returns false on an empty cursor, so it serves as the non-empty test here in
        // place of getCount.
        boolean result = cursor != null && cursor.moveToFirst();

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * True when the episode is in the given channel's selections, matched on both ids at once; a
     * selection of the same episode in another channel does not count.
     */
    public static boolean existsSelection(Context context, String episodeId, String channelId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id"},
                "selections_episode_id=? AND selections_channel_id=?",
                new String[]{episodeId, channelId}, null);

        boolean result =  (cursor != null && cursor.getCount() > 0);

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * True when the series table, queried without joins, holds the id; subscription state is not
     * looked at, which isSubscribed checks instead.
     */
    public static boolean existsSeries(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesNoJoinUri(),
                new String[]{"series_id"}, "series_id=?",
                new String[]{seriesId}, null);

        boolean result =  (cursor != null && cursor.getCount() > 0);

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * True when a per-series settings row exists for the id. The query filters the settings table
     * alone, so the answer does not depend on whether the series is subscribed.
     */
    public static boolean existsSeriesSetting(Context context, String seriesId) {
        Cursor cursor = context.getApplicationContext().getApplicationContext().getContentResolver().query(ApiContract.SeriesSettings.getSeriesSettingsUri(),
                new String[]{"series_settings_series_id"},
                "series_settings_series_id=?",
                new String[]{seriesId}, null);

        boolean result =  (cursor != null && cursor.getCount() > 0);

        if (cursor != null) {
            cursor.close();
        }

        return result;

    }

    /**
     * Returns the id of every stored episode in the order the provider yields them, with no
     * filter.
     */
    public static ArrayList<String> getAllEpisodes(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(), new String[]{"episode_id"},  null, null, null);

        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Each read is guarded on its own, so a row whose read throws is logged and
                // skipped while the remaining rows are still collected.
                try {
                    episodes.add(cursor.getString(0));
                } catch (Throwable e) {
                    Alog.e(TAG, "getAllEpisodes: "+e.getMessage(), e);
                }
                // The move sits outside the try so the loop advances even after a failed read; an
                // exception thrown before an in-try move would leave the cursor on the same row
                // forever.
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Lists a series' episodes as bare Episode objects holding only the id and, for archived ones,
     * an Archived with its timestamp. Callers can tell archived from unarchived episodes without
     * loading full rows.
     */
    public static ArrayList<Episode> getAllEpisodesAndArchivedStatusFromSeries(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(), new String[]{"episode_id", "episode_archived_at"},  "episode_series_id = ?", new String[]{seriesId}, null);

        ArrayList<Episode> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(0);

                // Testing isNull first keeps a missing archive time apart from a stored number, so
                // episode.archived stays null for episodes never archived.
                if (!cursor.isNull(1)) {
                    Archived archived = new Archived();
                    archived.at = cursor.getLong(1);
                    episode.archived = archived;
                }

                episodes.add(episode);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns the ids of the episodes that the provider lists for the channel-episodes URI derived
     * from the channel URI; any filtering is left to the provider.
     */
    public static ArrayList<String> getAllEpisodesFromChannel(Context context, String channelId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getEpisodesFromChannelUri(ApiContract.Channels.getChannelUri(channelId, QueryHelper.class, "getAllEpisodesFromChannel channelId", context)), new String[]{"episode_id"},  null, null, null);

        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // This loop only ends if the helper moves the cursor forward, since nothing else
                // in the loop does; every loop below built on the same call relies on that too.
                LogUtils.addStringAndMoveToNext(cursor, 0, episodes);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns all episode ids of one series in no particular order, sharing the query body with
     * getEpisodesFromSeriesPublishedUntil.
     */
    public static ArrayList<String> getAllEpisodesFromSeries(Context context, String seriesId) {
        return getEpisodeIds(context, "episode_series_id = ?", new String[]{seriesId});
    }

    /**
     * Returns the ids of the series' episodes published at or before publishedUntil, never played
     * ones included, in no guaranteed order.
     */
    public static ArrayList<String> getEpisodesFromSeriesPublishedUntil(Context context, String seriesId, int publishedUntil) {
        // publishedUntil is bound as text and compared with <=, so with a value of 5000 an episode
        // published at exactly 5000 is included and one at 5001 is not.
        return getEpisodeIds(context, "episode_series_id = ? AND episode_published_at <= ?",
                new String[]{seriesId, String.valueOf(publishedUntil)});
    }

    /**
     * Shared body of the two series-episode id lookups: runs the given selection on the episodes
     * table without joins and collects column 0. The number of ? marks in selection must equal the
     * length of selectionArgs.
     */
    private static ArrayList<String> getEpisodeIds(Context context, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[]{"episode_id"},
                selection,
                selectionArgs, null);

        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodes);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Get returned sorted episodes from series.
     *
     * @param context           The context
     * @param seriesId          The series id
     */
    public static ArrayList<String> getAllEpisodesFromSeriesSorted(Context context, String seriesId) {
        // get sort order
        int sortOrder = SeriesSortOrderPreferences.getSortOrder(context, seriesId);
        // DataUtils turns the sort order saved for this series into an ORDER BY clause, so the
        // returned ids follow that saved order.
        String sortOrderQueryParam = DataUtils.sortOrderToQueryParam(sortOrder);

        Cursor cursor = null;
        // A query that throws is logged and leaves cursor null, so the method returns an empty
        // list instead of propagating the error. This is the only query in the class wrapped this
        // way.
        try {
            // The episodes-left-join-plays URI makes play columns available to the ORDER BY clause
            // as well as episode columns.
            cursor = context.getContentResolver().query(
                    ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                    new String[]{"episode_id"},
                    "episode_series_id = ?",
                    new String[]{seriesId}, sortOrderQueryParam);
        } catch (Throwable e) {
            Alog.e(TAG, "getAllEpisodesFromSeriesSorted: "+e.getMessage());
        }


        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodes);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns only the series' episodes that already have a play row. play_played IS NOT NULL
     * drops rows where the left join found no play, so never-touched episodes are absent rather
     * than reported as unplayed.
     */
    public static ArrayList<Episode> getAllEpisodesFromSeriesWithPlayStatus(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                new String[]{"episode_id", "episode_published_at", "play_played"},
                "episode_series_id = ? AND play_played IS NOT NULL ",
                new String[]{seriesId}, null);

        ArrayList<Episode> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Episode e = new Episode();
                e.id = cursor.getString(0);
                e.publishedAt = cursor.getString(1);
                // Only a stored 1 counts as played; 0 or any other value gives false.
                e.played = cursor.getInt(2) == 1;
                episodes.add(e);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Collects the image URL column for every episode of the series, one entry per episode, so the
     * same URL can appear more than once.
     */
    public static ArrayList<String> getAllEpisodesImageUrlsFromSeries(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[]{"episode_image_url"},
                "episode_series_id = ?",
                new String[]{seriesId}, null);

        ArrayList<String> episodeImageUrls = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodeImageUrls);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodeImageUrls;
    }

    /**
     * Returns the ids of all channels whose type is not file_system_playlist. Rows with a NULL
     * channel_type are not returned either, because a SQL != comparison with NULL is never true.
     */
    public static ArrayList<String> getAllExceptLocalFileSystemPlaylistsChannelIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id"},
                "channel_type != ?",
                new String[]{"file_system_playlist"}, null);

        ArrayList<String> results = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, results);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Builds one Favorite per favorites row. Each wraps a Channel carrying the id, a title, a
     * Filter and an Owner that holds only the owner id.
     */
    public static ArrayList<Favorite> getAllFavorites(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Favorites.getFavoritesUri(),
                new String[]{"favorites_channel_id",
                        "favorites_channel_id",
                        "favorites_channel_title",
                        "favorites_language_code",
                        "favorites_channel_title",
                        "favorites_lookup",
                        "favorites_channel_owner_id"
                }, null, null, null);

        ArrayList<Favorite> favorites = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String id = cursor.getString(0);
                Channel channel = new Channel(id, null, cursor.getString(2));
                // Projection positions: 0 and 1 are both the channel id, 2 and 4 both the channel
                // title, 3 the language code, 5 the lookup and 6 the owner id. The Filter receives
                // positions 3, 4 and 5 in that order.
                Filter f = new Filter(cursor.getString(3), cursor.getString(4), cursor.getString(5));
                channel.filter = f;
                channel.owner = new Owner();
                channel.owner.id = cursor.getString(6);
                favorites.add(new Favorite(channel));
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return favorites;
    }

    /**
     * Returns the ids of episodes stored with episode_type local_file, read from the episodes
     * table without joins.
     */
    public static ArrayList<String> getAllLocalFilesystemEpisodes(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(), new String[]{"episode_id"},  "episode_type =? ", new String[]{"local_file"}, null);

        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodes);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Maps episode id to its PlayRecord for the given ids. A null or empty id list, or a null
     * context, returns null, while ids with no play rows return an empty map, so callers must
     * handle both.
     */
    public static HashMap<String, PlayRecord> getAllPlayRecords(Context context, ArrayList<String> ids) {
        if (ids == null || ids.size() == 0 || context == null) {
            return null;
        }

        // The ids go into the SQL text as they are, with no selection arguments; for ids [12, 15]
        // the selection reads play_episode_id IN ( 12,15 ).
        Cursor cursor = context.getContentResolver().query(ApiContract.Plays.getPlaysUri(), new String[]{"play_episode_id", "play_played", "play_latest_position"}, "play_episode_id IN ( " + TextUtils.join(",", ids) + " ) ", null, null);

        HashMap<String, PlayRecord> records = new HashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // The record gets the episode id, a played flag that is true only for a stored 1,
                // and the latest position as text. A second row with the same episode id replaces
                // the first in the map.
                PlayRecord r = new PlayRecord(cursor.getString(0), cursor.getInt(1) == 1, cursor.getString(2));
                records.put(cursor.getString(0), r);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return records;
    }

    /**
     * Returns the distinct series ids from the channel's series directory URI. The HashSet drops
     * repeats and loses row order; getAllSeriesIdsFromChannel runs the same query as an ordered
     * list.
     */
    public static Set<String> getAllSeriesFromChannel(Context context, String channelId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelSeriesDirUri(channelId, context),
                new String[]{"series_id"}, null, null, null);

        Set<String> seriesIds = new HashSet<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                seriesIds.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesIds;
    }

    /**
     * Returns the distinct id of every row the series URI yields, subscribed or not, as an
     * unordered set.
     */
    public static Set<String> getAllSeriesIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(),
                new String[]{"series_id"}, null, null, null);

        Set<String> seriesIds = new HashSet<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                seriesIds.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesIds;
    }

    /**
     * Same query as getAllSeriesFromChannel, returned as a list that keeps the provider's row
     * order and any repeated ids.
     */
    public static ArrayList<String> getAllSeriesIdsFromChannel(Context context, String channelId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelSeriesDirUri(channelId, context),
                new String[]{"series_id"}, null, null, null);

        ArrayList<String> seriesIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, seriesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesIds;
    }

    /**
     * Collects series ids that have a subscription row in any channel other than channelId. A
     * series subscribed in both that channel and another still appears, because its other row
     * matches.
     */
    public static Set<String> getAllSeriesIdsSubscriptionsExceptChannel(Context context, String channelId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Subscriptions.getSubscriptionsUri(),
                new String[]{"series_id"},
                "channel_id !=? ",
                new String[]{channelId}, null);

        Set<String> seriesIds = new HashSet<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                seriesIds.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesIds;
    }

    /**
     * Returns the distinct ids of series that have at least one episode selected in the channel
     * given by getUserPlayLaterChannelId.
     */
    public static Set<String> getAllSeriesInPlayLater(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{"series.series_id"},
                "selections_channel_id=?",
                new String[]{Settings.getInstance(context).getUserPlayLaterChannelId()}, null);

        Set<String> seriesIds = new HashSet<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                seriesIds.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesIds;
    }

    /**
     * Like getAllSeriesInPlayLater but for any channel and as a list. With no DISTINCT, a series
     * with three episodes in the channel appears three times.
     */
    public static ArrayList<String> getAllSeriesInPlaylist(Context context, String channelId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{"series.series_id"},
                "selections_channel_id=?",
                new String[]{channelId}, null);

        ArrayList<String> seriesIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, seriesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesIds;
    }

    /**
     * Builds one Selection per episode in the channel given by getUserBookmarksChannelId. Each
     * holds an Episode with only its id and the segments that Selection.jsonToSegments parses from
     * the stored JSON.
     */
    public static ArrayList<Selection> getBookmarks(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id",
                        "selections_segments_json"
                }, "selections_channel_id =? ", new String[]{Settings.getInstance(context).getUserBookmarksChannelId()}, null);

        ArrayList<Selection> selections = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Selection selection = new Selection();
                Episode e = new Episode();
                e.id = cursor.getString(0);
                selection.segments = Selection.jsonToSegments(cursor.getString(1));
                selection.episode = e;
                selections.add(selection);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return selections;
    }

    /**
     * Returns the ids of episodes whose episode_state_id equals 3, bound as text;
     * getDownloadingEpisodeIds and getQueuedEpisodeIds run the same query with 2 and 1.
     */
    public static ArrayList<String> getDownloadedEpisodeIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[]{"episode_id"},
                "episode_state_id=?", new String[]{String.valueOf(3)}, null);

        ArrayList<String> episodeIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodeIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodeIds;
    }

    /**
     * Maps each episode id with episode_state_id 3 to its episode_local_url. Keying by id means
     * each episode appears once, with the last row winning.
     */
    public static HashMap<String, String> getDownloadedEpisodeIdsLocalUrls(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                new String[]{"episode_id", "episode_local_url"},
                "episode_state_id=?", new String[]{String.valueOf(3)}, null);

        HashMap<String, String> avatarPaths = new HashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                avatarPaths.put(cursor.getString(0), cursor.getString(1));
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return avatarPaths;
    }

    /**
     * Same lookup as getDownloadedEpisodeIds with state id 2 instead of 3.
     */
    public static ArrayList<String> getDownloadingEpisodeIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[]{"episode_id"},
                "episode_state_id=?", new String[]{String.valueOf(2)}, null);

        ArrayList<String> episodeIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodeIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodeIds;
    }

    /**
     * For each episode selected in channel "-9", returns an Episode with its id, its series id and
     * episode_local_file_size. These are fields EpisodesStats.of reads to count episodes and
     * series and sum sizes.
     */
    public static ArrayList<Episode> getDownloadsForStats(Context context) {
        ArrayList<Episode> episodes = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{"selections_episode_id",
                        "series.series_id",
                        "episode_local_file_size"
                }, "selections_channel_id=?", new String[]{"-9"}, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(0);
                episode.series = new Series();
                episode.series.id = cursor.getString(1);
                episode.downloadedFileSize = cursor.getInt(2);
                episodes.add(episode);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns the ids of episodes selected in channel "-9", in provider order, without the series
     * join that getDownloadsForStats uses.
     */
    public static ArrayList<String> getDownloadsPlaylistEpisodesIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id"
                }, "selections_channel_id=?", new String[]{"-9"}, null);

        ArrayList<String> episodeIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodeIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodeIds;
    }

    /**
     * Check if episode exists in selections for channel.
     * Returns 0 if not found, otherwise return updated_at for selection
     */
    public static int getEpisodeEditedAtFromSelectionsForChannel(Context context, String selectedChannelId, String episodeId) {

        // Returns 0 both when no selection matches and when the matching selection's
        // selections_updated_at is 0, so callers cannot tell these cases apart from the result.
        Cursor selectionsCursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_updated_at"},
                "selections_channel_id =? AND selections_episode_id =? ",
                new String[]{selectedChannelId, episodeId}, null);

        int selectionEditedAt = 0;
        if (selectionsCursor != null && selectionsCursor.moveToFirst()) {
            // Only the first matching row is read; if several rows match both ids, the others are
            // ignored.
            selectionEditedAt = selectionsCursor.getInt(0);
        }

        if (selectionsCursor != null) {
            selectionsCursor.close();
        }

        return selectionEditedAt;
    }

    /**
     * Returns the id of every episode selected in the given channel, keeping repeats if the
     * provider yields them.
     */
    public static ArrayList<String> getEpisodeIdsFromSelectionsForChannel(Context context, String uriChannelId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id"}, "selections_channel_id =? ",
                new String[]{uriChannelId}, null);

        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodes);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Finds the playlist-type channels that contain the episode. DISTINCT in the projection
     * collapses repeated selections so each channel id appears once.
     */
    public static ArrayList<String> getEpisodeInPlaylists(Context context, String episodeId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsJoinChannelsUri(),
                new String[]{"DISTINCT channel_id"},
                "channel_type=? AND selections_episode_id =? ",
                new String[]{"playlist", episodeId}, null);

        ArrayList<String> results = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Ids that ChannelUtils.isBookmarksChannel accepts are removed from the result
                // here in Java, so the list holds only the other playlist channels.
                if (!ChannelUtils.isBookmarksChannel(cursor.getString(0), context)) {
                    results.add(cursor.getString(0));
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Counts the series' stored episode rows by fetching their ids. This differs from
     * getSeriesStatsEpisodesCount, which returns the count saved on the series row.
     */
    public static int getEpisodesCountInSeries(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[]{"episode_id"},
                "episode_series_id = ?",
                new String[]{seriesId}, null);

        int episodesCount = 0;
        // Both a null and an empty cursor leave the count at 0.
        if (cursor != null && cursor.moveToFirst()) {
            episodesCount = cursor.getCount();
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesCount;
    }

    /**
     * Loads fully populated Episode objects for a channel URI. It picks the backing query by
     * channel kind, hides played episodes unless includePlayed and a show-played preference both
     * allow them, and caps rows with limit when it is positive.
     */
    public static ArrayList<Episode> getEpisodesFromChannel(Context context, Uri uri, boolean skipRealtimeChannels, int limit, boolean includePlayed) {
        // A null URI returns an empty list before any query runs.
        if (uri == null) {
            return new ArrayList<>();
        }

        String channelType = null;
        // First query: the channel row itself, read only for channel_type, which later decides
        // between the selections query and the channel-episodes query. A missing row leaves
        // channelType null.
        Cursor channelsCursor = context.getContentResolver().query(uri, new String[]{"_id", "channel_type"}, null, null, null);
        if (channelsCursor != null && channelsCursor.moveToFirst()) {
            int columnIndex = channelsCursor.getColumnIndex("channel_type");
            channelType = channelsCursor.getString(columnIndex);
        }

        if (channelsCursor != null) {
            channelsCursor.close();
        }

        ArrayList<Episode> episodes = new ArrayList<>();

        // With skipRealtimeChannels set, these channels return an empty list without querying
        // episodes: playlists, file-system playlists, play later, history, channel "-9", the
        // user's prime channel and channel "-7". When the URI carries no channel id, none of these
        // cases apply and the query goes ahead.
        if (skipRealtimeChannels) {
            String channelId = ApiContract.Channels.getChannelId(uri);
            if (!TextUtils.isEmpty(channelId) && ("playlist".equals(channelType) || "file_system_playlist".equals(channelType) || DataUtils.isPlayLaterChannel(uri, context) || DataUtils.isHistoryChannel(uri, context) || channelId.equals("-9") || channelId.equals(Settings.getInstance(context).getUserPrimeChannelId()) || channelId.equals("-7"))) {
                return episodes;
            }
        }

        // Sort order 1 gives the base ORDER BY. The play-later, history and playlist branches
        // prefix it with their own key, so that key decides first and the base order only breaks
        // ties.
        String sortOrderQueryParam = DataUtils.sortOrderToQueryParam(1);

        Uri uriToUse;
        String where;
        String[] selectionArgs = null;
        // Default played filter: keep episodes with no play row that were published after the
        // series' played_until mark or have no mark, plus episodes whose play row says 0. For
        // example, with played_until 1000, a play-less episode published at 1001 is kept and one
        // published at 1000 is dropped.
        String s = "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";

        // Played episodes are added only when the caller asks for them and either the saved or the
        // temporary show-played preference is on. The replacement condition matches play_played
        // NULL, 0 or 1, so any other stored value stays excluded.
        if (includePlayed && (Settings.getInstance(context).getShowPlayedEpisodes() || PrefUtils.getShowPlayedEpisodesTemp(context))) {
            s = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        }

        // Branch order matters. All-subscriptions is tested first, then play later and history,
        // and only then channel type, so a URI that matches an earlier test never reaches a later
        // one.
        if (DataUtils.isAllSubscriptionsChannel(uri)) {
            // All-subscriptions reads the episodes URI restricted to subscribed series, binding
            // "1" for series_is_subscribed.
            uriToUse = ApiContract.Episodes.getEpisodesUri();
            selectionArgs = new String[]{"1"};
            where = "series_is_subscribed=? ";
        } else if (DataUtils.isPlayLaterChannel(uri, context)) {
            // Play later reads its own episodes URI and orders by selections_rank descending ahead
            // of the base order, with no extra condition.
            uriToUse = ApiContract.Episodes.getPlayLaterEpisodesUri();
            sortOrderQueryParam = "selections_rank DESC, " + sortOrderQueryParam;
            where = null;
        } else if (DataUtils.isHistoryChannel(uri, context)) {
            uriToUse = ApiContract.Episodes.getHistoryEpisodesUri();
            // History orders by the numeric value of play_latest_time, largest first. The CAST
            // makes the comparison numeric even when the column holds text, so 1000 sorts ahead of
            // 900.
            sortOrderQueryParam = " CAST (play_latest_time as number) DESC, " + sortOrderQueryParam;
            where = null;
        } else if ("playlist".equals(channelType) || "file_system_playlist".equals(channelType) || uri.equals(ApiContract.Channels.getChannelUri("-9"))) {
            // Playlists, file-system playlists and channel "-9" read their selections joined with
            // episodes and series. The rows are filtered to the channel id parsed from the URI and
            // ordered by descending rank.
            uriToUse = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
            sortOrderQueryParam = "selections_rank DESC, " + sortOrderQueryParam;
            selectionArgs = new String[]{ApiContract.Channels.getChannelId(uri)};
            where = "selections.selections_channel_id=?";
        } else {
            // Any other channel uses the provider's channel-episodes URI, and the played filter is
            // the only condition.
            uriToUse = ApiContract.Channels.getEpisodesFromChannelUri(uri);
            where = null;
        }

        // The limit travels as a limit query parameter on the URI, not in SQL; 0 or a negative
        // limit adds nothing, so all matching rows come back.
        if (limit > 0) {
            uriToUse = uriToUse.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        }

        // The played filter is always applied: joined with AND when a branch set its own
        // condition, used alone otherwise.
        if (!TextUtils.isEmpty(where)) {
            where += " AND " + s;
        } else {
            where = s;
        }

        // selectionArgs stays null in the branches without a placeholder, which matches a where
        // clause holding only fixed text.
        Cursor cursor = context.getContentResolver().query(uriToUse, EpisodesSeriesQuery.projectionEpisodes(), where, selectionArgs, sortOrderQueryParam);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                String episodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);
                // An empty display title falls back to the raw title column.
                if (TextUtils.isEmpty(episodeTitle)) {
                    episodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_RAW_TITLE);
                }
                episode.title = episodeTitle;
                episode.description = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DESCRIPTION);
                episode.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_URL);
                episode.localUrl = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_URL);
                episode.size = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SIZE);
                episode.publishedAt = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_PUBLISHED_AT);
                episode.episodeType = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TYPE);
                episode.share = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SHARE_URL);

                // get real duration if exists
                int durationReal = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION_REAL);
                // A positive real duration wins and is stored as text; otherwise the listed
                // duration string is used. For example, real 0 with listed "1800" gives "1800",
                // and real 1795 gives "1795".
                episode.duration = durationReal > 0 ? String.valueOf(durationReal) : cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION);

                episode.latestPosition = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATEST_POSITION);

                long archivedAt = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ARCHIVED_AT);
                // Only a positive archived time creates an Archived object; otherwise
                // episode.archived stays unset.
                if (archivedAt > 0) {
                    Archived archived = new Archived();
                    archived.at = archivedAt;
                    episode.archived = archived;
                }

                String localPath = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_URL);
                // downloadedFileSize is -1 when there is no local path, which keeps not downloaded
                // apart from a stored size of 0; EpisodesStats.of counts that -1 as 0.
                episode.downloadedFileSize = !TextUtils.isEmpty(localPath) ? cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_FILE_SIZE) : -1;

                episode.isVideoMediaType = cursor.getInt(EpisodesSeriesQuery.EPISODES_IS_VIDEO_MEDIA_TYPE) == 1;
                episode.numberOfChapters = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_NUMBER_OF_CHAPTERS);
                String chaptersString = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_CHAPTERS_JSON);
                // Chapters are parsed only when the JSON column is non-empty and stay null
                // otherwise.
                episode.chapters = !TextUtils.isEmpty(chaptersString) ? Episode.jsonToChapters(chaptersString) : null;

                // This flag read from the cursor is replaced further down by
                // MemCache.isEpisodeInPlayLater, so the cache decides the final play-later value.
                episode.playLater = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATER) == 1;

                // download state info
                episode.stateId = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID);
                episode.errorReason = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ERROR_REASON);
                episode.errorReasonText = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ERROR_REASON_TEXT);

                episode.image = new Image();
                episode.image.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_URL);
                episode.image.urlBase = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_URL_BASE);
                episode.image.suffix = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_SUFFIX);
                // The episode palette is parsed from a JSON column, while the series palette below
                // is built from two separate color columns.
                episode.image.palette = Episode.jsonToColors(cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_COLORS_JSON));

                episode.series = new Series();
                episode.series.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID);
                episode.series.title = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TITLE);
                episode.series.isSubscribed = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IS_SUBSCRIBED) == 1;

                episode.series.description = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_DESCRIPTION);
                episode.series.taggingsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TAGGINGS_JSON);

                episode.series.image = new Image();
                episode.series.image.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL);
                episode.series.image.urlBase = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL_BASE);
                episode.series.image.suffix = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_SUFFIX);
                String[] colors = {cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR), cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR_2)};
                episode.series.image.palette = colors;


                episode.series.stats = new SeriesStats();
                String stats = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_EPISODES);
                String statsSub = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_SUBSCRIPTIONS);
                // Empty stat columns become 0. A non-numeric value would make Integer.parseInt
                // throw and end the whole call, leaving the cursor open.
                episode.series.stats.numberOfEpisodes = !TextUtils.isEmpty(stats) ? Integer.parseInt(stats) : 0;
                episode.series.stats.numberOfSubscriptions = !TextUtils.isEmpty(statsSub) ? Integer.parseInt(statsSub) : 0;
                episode.series.paymentURL = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_PAYMENT_URL);

                // get either network name or author, author takes precedence
                episode.series.network = new Network();
                episode.series.network.name = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_FEED_OWNER);
                episode.series.author = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_AUTHOR);

                // The series author is used unless it equals the series title; if that leaves
                // nothing, the feed owner name is used, and the owner is appended when it differs
                // from the author ignoring case. Example: title "Show", author "Alpha", owner
                // "Beta" gives "Alpha • Beta", while author "Beta" with owner "beta" gives just
                // "Beta".
                String author = null;
                if (episode.series.title != null && !episode.series.title.equals(episode.series.author)) {
                    author = episode.series.author;
                }
                if (TextUtils.isEmpty(author)) {
                    author = episode.series.network.name;
                }
                if (!TextUtils.isEmpty(author) && (!TextUtils.isEmpty(episode.series.network.name)) && !episode.series.network.name.equalsIgnoreCase(episode.series.author)) {
                    StringBuilder sb = new StringBuilder(author);
                    sb.append(" \u2022 ");
                    sb.append(episode.series.network.name);
                    author = sb.toString();
                }

                // compile string to display
                episode.series.authorAndOwner = author;

                // check if this episode is saved in play later
                episode.playLater = MemCache.isEpisodeInPlayLater(context, episode.id);

                // Every row is added, so two rows for the same episode give two entries; the
                // search method below checks contains first.
                episodes.add(episode);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Searches a channel's episodes by title. Like getEpisodesFromChannel it picks the source and
     * projection by channel kind, but it never hides played episodes. It returns lighter Episode
     * objects carrying series stats and a played flag.
     */
    public static ArrayList<Episode> getEpisodesFromChannelMatchingQuery(Context context, Uri uri, String queryString, int limit, boolean videoOnly) {
        // The text is wrapped for LIKE, so "news" becomes "%news%" and matches anywhere in the
        // title; % or _ inside the text act as wildcards too.
        String query = "%" + queryString + "%";

        String channelType = null;
        // As in getEpisodesFromChannel, the channel row is read first only for channel_type.
        Cursor channelsCursor = context.getContentResolver().query(uri, new String[]{"_id", "channel_type"}, null, null, null);
        if (channelsCursor != null && channelsCursor.moveToFirst()) {
            channelType = channelsCursor.getString(channelsCursor.getColumnIndex("channel_type"));
        }
        if (channelsCursor != null) {
            channelsCursor.close();
        }

        // By default the arguments hold just the pattern. Branches with an extra placeholder
        // replace the array, putting their own value first and the pattern last, because the LIKE
        // clause is appended after each branch's condition.
        String[] selectionArgs = {query};
        // Here the sort order comes from the channel's saved setting rather than the fixed 1 that
        // getEpisodesFromChannel uses.
        int sortOrder = DataUtils.getEpisodesSortOrderForChannel(context, uri);
        String sortOrderQueryParam = DataUtils.sortOrderToQueryParam(sortOrder);

        String[] projection;
        Uri uriToUse;
        String where;
        if (DataUtils.isAllSubscriptionsChannel(uri)) {
            uriToUse = ApiContract.Episodes.getEpisodesUri();

            projection = EpisodesSeriesQuery.projectionEpisodes();

            selectionArgs = new String[]{"1", query};
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 )  AND series_is_subscribed=? ";
        } else if (DataUtils.isPlayLaterChannel(uri, context)) {
            uriToUse = ApiContract.Episodes.getPlayLaterEpisodesUri();

            projection = EpisodesSeriesQuery.projectionEpisodes();

            // Sort order 1 prefixes rank descending and 2 prefixes rank ascending; any other value
            // leaves only the base order from sortOrderToQueryParam.
            if (sortOrder == 1) {
                sortOrderQueryParam = "selections_rank DESC, " + sortOrderQueryParam;
            } else if (sortOrder == 2) {
                sortOrderQueryParam = "selections_rank ASC, " + sortOrderQueryParam;
            }

            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        } else if (DataUtils.isHistoryChannel(uri, context)) {
            uriToUse = ApiContract.Episodes.getHistoryEpisodesUri();

            // History and playlist branches use the playlist projection and the others use
            // projectionEpisodes. The reads below use the same EpisodesSeriesQuery index constants
            // for both, so the two projections must keep those columns at the same positions.
            projection = EpisodesSeriesQuery.projectionPlaylistEpisodes();

            if (sortOrder == 1) {
                // For history, sort order 1 puts the largest play_latest_time first and 2 the
                // smallest first, ahead of the base order.
                sortOrderQueryParam = "play_latest_time DESC, " + sortOrderQueryParam;
            } else if (sortOrder == 2) {
                sortOrderQueryParam = "play_latest_time ASC, " + sortOrderQueryParam;
            }

            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        } else if ("playlist".equals(channelType) || "file_system_playlist".equals(channelType) || uri.equals(ApiContract.Channels.getChannelUri("-9"))) {
            uriToUse = ApiContract.Selections.getSelectionsEpisodesSeriesUri();

            projection = EpisodesSeriesQuery.projectionPlaylistEpisodes();

            // The channel id parsed from the URI must come before the pattern to line up with the
            // placeholder order of the where clause.
            selectionArgs = new String[]{ApiContract.Channels.getChannelId(uri), query};
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 )  AND selections.selections_channel_id=?";
            if (sortOrder == 1) {
                sortOrderQueryParam = "selections_rank DESC, " + sortOrderQueryParam;
            } else if (sortOrder == 2) {
                sortOrderQueryParam = "selections_rank ASC, " + sortOrderQueryParam;
            }
        } else {
            uriToUse = ApiContract.Channels.getEpisodesFromChannelUri(uri);

            projection = EpisodesSeriesQuery.projectionEpisodes();

            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        }
        where += " AND episode_title LIKE ?";
        // videoOnly keeps only rows whose episode_is_video_media_type is 1.
        if (videoOnly) {
            where += " AND episode_is_video_media_type IS 1 ";
        }

        // Here only -1 means no limit. 0 or any other value, negatives included, is appended as
        // the limit parameter, unlike the positive-only rule in getEpisodesFromChannel.
        if (limit != -1) {
            uriToUse = uriToUse.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        }

        Cursor cursor = context.getContentResolver().query(uriToUse, projection, where, selectionArgs, sortOrderQueryParam);

        ArrayList<Episode> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                String episodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);
                if (TextUtils.isEmpty(episodeTitle)) {
                    episodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_RAW_TITLE);
                }
                episode.title = episodeTitle;
                episode.description = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DESCRIPTION);
                episode.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_URL);
                episode.publishedAt = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_PUBLISHED_AT);

                // get real duration if exists
                int durationReal = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION_REAL);
                episode.duration = durationReal > 0 ? String.valueOf(durationReal) : cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION);
                episode.share = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SHARE_URL);

                Series series = new Series();
                series.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID);
                series.title = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TITLE);
                series.image = new Image();
                series.image.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL);
                series.image.urlBase = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL_BASE);
                series.image.suffix = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_SUFFIX);
                String[] colors = {cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR), cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR_2)};
                series.image.palette = colors;
                series.isSubscribed = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IS_SUBSCRIBED) == 1;
                series.stats = new SeriesStats();
                String subCount = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_SUBSCRIPTIONS);
                // The subscription and episode counts are parsed only when present, leaving the
                // SeriesStats defaults otherwise.
                if (!TextUtils.isEmpty(subCount)) {
                    series.stats.numberOfSubscriptions = Integer.parseInt(subCount);
                }
                String episodesCount = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_EPISODES);
                if (!TextUtils.isEmpty(episodesCount)) {
                    series.stats.numberOfEpisodes = Integer.parseInt(episodesCount);
                }
                series.stats.averageDuration = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_AVERAGE_DURATION);
                series.stats.averageInterval = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_AVERAGE_INTERVAL);
                series.paymentURL = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_PAYMENT_URL);

                String description = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_DESCRIPTION);
                // An empty series description is not copied, so series.description keeps whatever
                // the constructor gave it.
                if (!TextUtils.isEmpty(description)) {
                    series.description = description;
                }
                series.tagsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TAGS_JSON);
                series.taggingsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TAGGINGS_JSON);

                // get played status
                episode.played = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_PLAYED) == 1;

                // When there is no play row at all (play_played NULL) and a publish time is known,
                // MemCache decides from the series id and the publish time parsed by NumberUtils.
                // An explicit 0 in the play row is kept as unplayed.
                if (!episode.played) {
                    if (!TextUtils.isEmpty(episode.publishedAt) && cursor.isNull(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_PLAYED)) {
                        episode.played = MemCache.isEpisodeMarkedPlayed(context, series.id, NumberUtils.parseInt(episode.publishedAt));
                    }
                }

                episode.series = series;


                // Repeated rows are skipped according to Episode.equals. Each check scans the
                // whole list, so the cost grows with the square of the number of rows.
                if (!episodes.contains(episode)) {
                    episodes.add(episode);
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Search without the video-only filter.
     */
    public static ArrayList<Episode> getEpisodesFromChannelMatchingQuery(Context context, Uri uri, String queryString, int limit) {
        return getEpisodesFromChannelMatchingQuery(context, uri, queryString, limit, false);
    }

    /**
     * Search with no limit: -1 is the value the full method treats as unlimited.
     */
    public static ArrayList<Episode> getEpisodesFromChannelMatchingQuery(Context context, Uri uri, String queryString) {
        return getEpisodesFromChannelMatchingQuery(context, uri, queryString, -1);
    }

    /**
     * Returns each episode id found in at least one file-system playlist once, via DISTINCT; the
     * IncludeDuplicates variant below returns one entry per selection instead.
     */
    public static ArrayList<String> getEpisodesFromFilesystemPlaylists(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsJoinChannelsUri(),
                new String[]{"DISTINCT selections_episode_id"},
                "channel_type =? ",
                new String[]{"file_system_playlist"}, null);


        ArrayList<String> episodesIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesIds;
    }

    /**
     * Same join and filter without DISTINCT. An episode in two file-system playlists appears
     * twice, so the list length equals the number of matching selection rows.
     */
    public static ArrayList<String> getEpisodesFromFilesystemPlaylistsIncludeDuplicates(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsJoinChannelsUri(),
                new String[]{"selections_episode_id"},
                "channel_type =? ",
                new String[]{"file_system_playlist"}, null);


        ArrayList<String> episodesIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesIds;
    }

    /**
     * Returns the episode ids selected in playlist-type channels other than the ones named by
     * getUserBookmarksChannelId and getUserPlaysChannelId. An episode in several such playlists
     * appears once per selection.
     */
    public static ArrayList<String> getEpisodesFromPlaylistsExcludeBookmarks(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsJoinChannelsUri(),
                new String[]{"selections_episode_id"},
                "channel_type =? AND channel_id IS NOT ? AND channel_id IS NOT ? ",
                new String[]{"playlist", Settings.getInstance(context).getUserBookmarksChannelId(), Settings.getInstance(context).getUserPlaysChannelId()}, null);


        ArrayList<String> episodesIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesIds;
    }

    /**
     * Returns the id, local file size and local path of each episode in a play-later, history or
     * other playlist-style channel, played ones included. There are no series fields and no sort
     * order.
     */
    public static ArrayList<Episode> getEpisodesIdsAnsDownloadSizeForPlaylist(Context context, Uri uri) {
        ArrayList<Episode> episodes = new ArrayList<>();

        Uri uriToUse;
        String where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        String[] selectionArgs = null;
        if (DataUtils.isPlayLaterChannel(uri, context)) {
            uriToUse = ApiContract.Episodes.getPlayLaterEpisodesUri();
        } else if (DataUtils.isHistoryChannel(uri, context)) {
            uriToUse = ApiContract.Episodes.getHistoryEpisodesUri();
        } else { // playlist
            uriToUse = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
            // The channel id parsed from the URI restricts the selections rows to that channel;
            // play later and history need no id because their URIs already select their rows.
            selectionArgs = new String[]{ApiContract.Channels.getChannelId(uri)};
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 )  AND selections.selections_channel_id=?";
        }

        // No sort order is passed, so rows come in whatever order the provider returns them.
        String sortOrderQueryParam = null;
        Cursor cursor = context.getContentResolver().query(uriToUse, new String[]{"episode_id", "episode_local_file_size", "episode_local_url"}, where, selectionArgs, sortOrderQueryParam);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(0);
                episode.downloadedFileSize = cursor.getInt(1);
                episode.localUrl = cursor.getString(2);
                episodes.add(episode);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Same source choice and played rule as getEpisodesIdsAnsDownloadSizeForPlaylist, returning
     * only the ids.
     */
    public static ArrayList<String> getEpisodesIdsForPlaylist(Context context, Uri uri) {
        ArrayList<String> episodesIds = new ArrayList<>();

        Uri uriToUse;
        String where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        String[] selectionArgs = null;
        if (DataUtils.isPlayLaterChannel(uri, context)) {
            uriToUse = ApiContract.Episodes.getPlayLaterEpisodesUri();
        } else if (DataUtils.isHistoryChannel(uri, context)) {
            uriToUse = ApiContract.Episodes.getHistoryEpisodesUri();
        } else { // playlist
            uriToUse = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
            selectionArgs = new String[]{ApiContract.Channels.getChannelId(uri)};
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 )  AND selections.selections_channel_id=?";
        }

        String sortOrderQueryParam = null;
        Cursor cursor = context.getContentResolver().query(uriToUse, new String[]{"episode_id"}, where, selectionArgs, sortOrderQueryParam);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesIds;
    }

    /**
     * Id-only search over a channel, matching the text in the title or the description. Sort and
     * source rules follow getEpisodesFromChannelMatchingQuery, except that the selections branch
     * here covers type playlist and channel "-9" only.
     */
    public static ArrayList<String> getEpisodesIdsFromChannelMatchingQuery(Context context, Uri uri, String queryString) {
        // The same pattern is built twice because it fills two placeholders, one for the title and
        // one for the description.
        String query = "%" + queryString + "%";
        String queryEpisodeDescription = "%" + queryString + "%";

        String channelType = null;
        Cursor channelsCursor = context.getContentResolver().query(uri, new String[]{"_id", "channel_type"}, null, null, null);
        if (channelsCursor != null && channelsCursor.moveToFirst()) {
            channelType = channelsCursor.getString(channelsCursor.getColumnIndex("channel_type"));
        }
        if (channelsCursor != null) {
            channelsCursor.close();
        }

        // The two patterns go last in every variant because the OR clause is appended after each
        // branch's own condition.
        String[] selectionArgs = {query, queryEpisodeDescription};
        int sortOrder = DataUtils.getEpisodesSortOrderForChannel(context, uri);
        String sortOrderQueryParam = DataUtils.sortOrderToQueryParam(sortOrder);
        Uri uriToUse;
        String where;
        if (DataUtils.isAllSubscriptionsChannel(uri)) {
            uriToUse = ApiContract.Episodes.getEpisodesUri();
            selectionArgs = new String[]{"1", query, queryEpisodeDescription};
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 )  AND series_is_subscribed=? ";
        } else if (DataUtils.isPlayLaterChannel(uri, context)) {
            uriToUse = ApiContract.Episodes.getPlayLaterEpisodesUri();
            if (sortOrder == 1) {
                sortOrderQueryParam = "selections_rank DESC, " + sortOrderQueryParam;
            } else if (sortOrder == 2) {
                sortOrderQueryParam = "selections_rank ASC, " + sortOrderQueryParam;
            }
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        } else if (DataUtils.isHistoryChannel(uri, context)) {
            uriToUse = ApiContract.Episodes.getHistoryEpisodesUri();
            if (sortOrder == 1) {
                sortOrderQueryParam = "play_latest_time DESC, " + sortOrderQueryParam;
            } else if (sortOrder == 2) {
                sortOrderQueryParam = "play_latest_time ASC, " + sortOrderQueryParam;
            }
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        } else if ("playlist".equals(channelType) || uri.equals(ApiContract.Channels.getChannelUri("-9"))) {
            // The channel id goes first in the argument array to match
            // selections.selections_channel_id=?, followed by the title and description patterns.
            uriToUse = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
            selectionArgs = new String[]{ApiContract.Channels.getChannelId(uri), query, queryEpisodeDescription};
            if (sortOrder == 1) {
                sortOrderQueryParam = "selections_rank DESC, " + sortOrderQueryParam;
            } else if (sortOrder == 2) {
                sortOrderQueryParam = "selections_rank ASC, " + sortOrderQueryParam;
            }
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 )  AND selections.selections_channel_id=?";
        } else {
            uriToUse = ApiContract.Channels.getEpisodesFromChannelUri(uri);
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        }
        where += " AND (episode_title LIKE ? OR episode_description LIKE ?)";

        // episode_title is fetched too, but only column 0, the id, is collected.
        Cursor cursor = context.getContentResolver().query(uriToUse, new String[]{"episode_id", "episode_title"}, where, selectionArgs, sortOrderQueryParam);

        ArrayList<String> episodesIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesIds;
    }

    /**
     * Returns the episode ids selected in channelId only if that channel's type is playlist; for
     * any other channel type the join filter returns nothing.
     */
    public static ArrayList<String> getEpisodesIdsFromPlaylists(Context context, String channelId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsJoinChannelsUri(),
                new String[]{"selections_episode_id"},
                "channel_type =? AND channel_id =? ",
                new String[]{"playlist", channelId}, null);

        ArrayList<String> episodesIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesIds;
    }

    /**
     * Searches one series by title or description and returns the ids in the series' saved sort
     * order.
     */
    public static ArrayList<String> getEpisodesIdsFromSeriesMatchingQuery(Context context, String seriesId, String queryString) {
        String query = "%" + queryString + "%";
        String queryEpisodeDescription = "%" + queryString + "%";

        String[] selectionArgs = {query, queryEpisodeDescription};
        int sortOrder = SeriesSortOrderPreferences.getSortOrder(context, seriesId);
        String sortOrderQueryParam = DataUtils.sortOrderToQueryParam(sortOrder);
        // Both placeholders take the same pattern, so "tech" matches an episode titled "Fintech
        // news" or one whose description contains "tech".
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesEpisodesUri(seriesId),
                new String[]{"episode_id"},
                "episode_title LIKE ? OR episode_description LIKE ?", selectionArgs, sortOrderQueryParam);

        ArrayList<String> episodesIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesIds;
    }

    /**
     * Loads full Episode objects for one series with the same column mapping as
     * getEpisodesFromChannel, the fixed base sort order 1, the same played filter and the same
     * positive-only limit rule.
     */
    public static ArrayList<Episode> getEpisodesListForSeries(Context context, String seriesId, int limit, boolean includePlayed) {
        String sortOrderQueryParam = DataUtils.sortOrderToQueryParam(1);
        // Same played filter as getEpisodesFromChannel: a series played_until mark hides play-less
        // episodes published at or before it.
        String where = "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";

        // Played rows appear only when includePlayed is true and either the saved or the temporary
        // show-played preference is on.
        if (includePlayed && (Settings.getInstance(context).getShowPlayedEpisodes() || PrefUtils.getShowPlayedEpisodesTemp(context))) {
            where = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        }

        Uri uriToUse = ApiContract.Series.getSeriesEpisodesUri(seriesId);
        if (limit > 0) {
            // Only a positive limit is sent; 0 or below returns every episode of the series that
            // passes the filter.
            uriToUse = uriToUse.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        }

        ArrayList<Episode> episodes = new ArrayList<>();

        // No selection arguments: the where clause is fixed text without placeholders.
        Cursor cursor = context.getContentResolver().query(uriToUse, EpisodesSeriesQuery.projectionEpisodes(), where, null, sortOrderQueryParam);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                String episodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);
                if (TextUtils.isEmpty(episodeTitle)) {
                    episodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_RAW_TITLE);
                }
                episode.title = episodeTitle;
                episode.description = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DESCRIPTION);
                episode.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_URL);
                episode.localUrl = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_URL);
                episode.size = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SIZE);
                episode.publishedAt = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_PUBLISHED_AT);
                episode.episodeType = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TYPE);
                episode.share = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SHARE_URL);

                // get real duration if exists
                int durationReal = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION_REAL);
                episode.duration = durationReal > 0 ? String.valueOf(durationReal) : cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION);

                episode.latestPosition = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATEST_POSITION);

                long archivedAt = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ARCHIVED_AT);
                if (archivedAt > 0) {
                    Archived archived = new Archived();
                    archived.at = archivedAt;
                    episode.archived = archived;
                }

                String localPath = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_URL);
                // As in getEpisodesFromChannel, -1 marks an episode without a local path.
                episode.downloadedFileSize = !TextUtils.isEmpty(localPath) ? cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_FILE_SIZE) : -1;

                episode.isVideoMediaType = cursor.getInt(EpisodesSeriesQuery.EPISODES_IS_VIDEO_MEDIA_TYPE) == 1;
                episode.numberOfChapters = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_NUMBER_OF_CHAPTERS);
                String chaptersString = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_CHAPTERS_JSON);
                episode.chapters = !TextUtils.isEmpty(chaptersString) ? Episode.jsonToChapters(chaptersString) : null;

                // Replaced further down by MemCache.isEpisodeInPlayLater, as in
                // getEpisodesFromChannel.
                episode.playLater = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATER) == 1;

                // download state info
                episode.stateId = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID);
                episode.errorReason = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ERROR_REASON);
                episode.errorReasonText = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ERROR_REASON_TEXT);

                episode.image = new Image();
                episode.image.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_URL);
                episode.image.urlBase = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_URL_BASE);
                episode.image.suffix = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_SUFFIX);
                episode.image.palette = Episode.jsonToColors(cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_COLORS_JSON));

                episode.series = new Series();
                episode.series.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID);
                episode.series.title = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TITLE);
                episode.series.isSubscribed = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IS_SUBSCRIBED) == 1;

                episode.series.description = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_DESCRIPTION);
                episode.series.taggingsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TAGGINGS_JSON);

                episode.series.image = new Image();
                episode.series.image.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL);
                episode.series.image.urlBase = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL_BASE);
                episode.series.image.suffix = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_SUFFIX);
                String[] colors = {cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR), cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR_2)};
                episode.series.image.palette = colors;


                episode.series.stats = new SeriesStats();
                String stats = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_EPISODES);
                String statsSub = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_SUBSCRIPTIONS);
                episode.series.stats.numberOfEpisodes = !TextUtils.isEmpty(stats) ? Integer.parseInt(stats) : 0;
                episode.series.stats.numberOfSubscriptions = !TextUtils.isEmpty(statsSub) ? Integer.parseInt(statsSub) : 0;
                episode.series.paymentURL = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_PAYMENT_URL);

                // get either network name or author, author takes precedence
                episode.series.network = new Network();
                episode.series.network.name = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_FEED_OWNER);
                episode.series.author = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_AUTHOR);

                String author = null;
                // Same author rule as getEpisodesFromChannel; keep the two copies in step when
                // changing either.
                if (episode.series.title != null && !episode.series.title.equals(episode.series.author)) {
                    author = episode.series.author;
                }
                if (TextUtils.isEmpty(author)) {
                    author = episode.series.network.name;
                }
                if (!TextUtils.isEmpty(author) && (!TextUtils.isEmpty(episode.series.network.name)) && !episode.series.network.name.equalsIgnoreCase(episode.series.author)) {
                    StringBuilder sb = new StringBuilder(author);
                    sb.append(" \u2022 ");
                    sb.append(episode.series.network.name);
                    author = sb.toString();
                }

                // compile string to display
                episode.series.authorAndOwner = author;

                // check if this episode is saved in play later
                episode.playLater = MemCache.isEpisodeInPlayLater(context, episode.id);

                episodes.add(episode);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Maps every play row's episode id to whether play_played is 1. Episodes with no play row are
     * absent, and a repeated id keeps the last row read.
     */
    public static HashMap<String, Boolean> getEpisodesPlayedStatusMap(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Plays.getPlaysUri(),
                new String[]{"play_episode_id", "play_played"},
                null,
                null, null);

        HashMap<String, Boolean> playedMap = new HashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                playedMap.put(cursor.getString(0), cursor.getInt(1) == 1);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return playedMap;
    }

    /**
     * Reads the episodes selected in the user's plays channel, each with a lightly filled Series,
     * keyed by episode id so a later row for the same id replaces an earlier one.
     */
    public static HashMap<String, Episode> getEpisodesWithPlayStatus(Context context) {

        Uri allEpisodesUri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
        Cursor cursor = context.getContentResolver().query(allEpisodesUri,
                new String[]{"episode_id",
                        "episode_title",
                        "episode_duration",
                        "episode_url",
                        "episode_published_at",
                        "series.series_id",
                        "series_title",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                        "series_latest_published_at",
                        "series_average_duration",
                        "series_average_interval",
                        "series_number_of_subscriptions",
                        "series_color",
                        "series_color_2"
                },
                "selections_channel_id=?",
                new String[]{Settings.getInstance(context).getUserPlaysChannelId()}, null);

        HashMap<String, Episode> episodes = new HashMap<>();

        if (cursor != null && cursor.moveToFirst()) {

            cursor.getCount();

            // optimization
            ColumnIndexCache cache = new ColumnIndexCache();

            // Most columns are found by name through ColumnIndexCache, so those reads do not
            // depend on positions in the projection.
            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(cache.getColumnIndex(cursor, "episode_id"));
                episode.title = cursor.getString(cache.getColumnIndex(cursor, "episode_title"));
                episode.duration = cursor.getString(cache.getColumnIndex(cursor, "episode_duration"));
                episode.url = cursor.getString(cache.getColumnIndex(cursor, "episode_url"));
                episode.publishedAt = cursor.getString(cache.getColumnIndex(cursor, "episode_published_at"));

                Series series = new Series();
                series.id = cursor.getString(cache.getColumnIndex(cursor, "series_id"));
                series.title = cursor.getString(cache.getColumnIndex(cursor, "series_title"));
                series.image = new Image();
                series.image.url = cursor.getString(SeriesQuery.SERIES_VIEW_IMAGE_URL);
                series.image.urlBase = cursor.getString(cache.getColumnIndex(cursor, "series_image_url_base"));
                series.image.suffix = cursor.getString(cache.getColumnIndex(cursor, "series_image_sufix"));
                String[] colors = {cursor.getString(cache.getColumnIndex(cursor, "series_color")), cursor.getString(cache.getColumnIndex(cursor, "series_color_2"))};
                series.image.palette = colors;
                // isSubscribed is set to true for every row without reading a column.
                series.isSubscribed = true;

                series.stats = new SeriesStats();
                series.stats.latestPublishedAt = cursor.getString(cache.getColumnIndex(cursor, "series_latest_published_at"));
                series.stats.averageDuration = cursor.getString(cache.getColumnIndex(cursor, "series_average_duration"));
                series.stats.averageInterval = cursor.getString(cache.getColumnIndex(cursor, "series_average_interval"));
                series.stats.numberOfSubscriptions = cursor.getInt(cache.getColumnIndex(cursor, "series_number_of_subscriptions"));

                episode.series = series;

                episodes.put(episode.id, episode);
                cursor.moveToNext();
            }

            cache.clear();
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    public static ArrayList<String> getFileSystemPlaylistsIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id"},
                "channel_type=? ",
                new String[]{"file_system_playlist"}, null);

        ArrayList<String> channelsIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, channelsIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return channelsIds;
    }

    public static ArrayList<Channel> getFilesystemPlaylistChannels(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id",
                        "channel_title",
                        "channel_short_title"
                },
                "channel_type =? ",
                new String[]{"file_system_playlist"}, null);

        ArrayList<Channel> channels = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Channel channel = new Channel();
                channel.id = cursor.getString(0);
                channel.title = cursor.getString(1);
                channel.shortTitle = cursor.getString(2);
                channels.add(channel);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return channels;
    }

    /**
     * Returns up to 10 episodes from subscribed series, at most one per series, taken from the
     * first rows of the series-join-episodes URI. When the provider honours the limit parameter of
     * 10, fewer than 10 episodes come back whenever two of those rows share a series.
     */
    public static ArrayList<Episode> getLatest10SubscribedEpisodes(Context context) {

        Uri baseUri = ApiContract.Series.getSeriesJoinEpisodesUri();
        // The limit rides on the URI as a query parameter; the selection binds "1" for
        // series_is_subscribed.
        Uri latest10Uri = baseUri.buildUpon().appendQueryParameter("limit", "10").build();
        Cursor cursor = context.getContentResolver().query(latest10Uri,
                new String[]{"episode_id",
                        "episode_title",
                        "episode_duration",
                        "episode_url",
                        "episode_published_at",
                        "series.series_id",
                        "series_title",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                        "series_latest_published_at",
                        "series_average_duration",
                        "series_average_interval",
                        "series_number_of_subscriptions",
                        "series_color",
                        "series_color_2",
                        "series_author",
                        "series_feed_owner"
                },
                "series_is_subscribed=?",
                new String[]{"1"}, null);

        ArrayList<Episode> episodes = new ArrayList<>();
        ArrayList<Series> seriesList = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {

            cursor.getCount();

            // optimization
            ColumnIndexCache cache = new ColumnIndexCache();

            int i = 0;
            // i counts added episodes, so this test ends the loop early only if more than 10 rows
            // were delivered.
            while (!cursor.isAfterLast() && i<10) {
                Episode episode = new Episode();
                episode.id = cursor.getString(cache.getColumnIndex(cursor, "episode_id"));
                episode.title = cursor.getString(cache.getColumnIndex(cursor, "episode_title"));
                episode.duration = cursor.getString(cache.getColumnIndex(cursor, "episode_duration"));
                episode.url = cursor.getString(cache.getColumnIndex(cursor, "episode_url"));
                episode.publishedAt = cursor.getString(cache.getColumnIndex(cursor, "episode_published_at"));

                Series series = new Series();
                series.id = cursor.getString(cache.getColumnIndex(cursor, "series_id"));
                series.title = cursor.getString(cache.getColumnIndex(cursor, "series_title"));
                series.image = new Image();
                series.image.url = cursor.getString(SeriesQuery.SERIES_VIEW_IMAGE_URL);
                series.image.urlBase = cursor.getString(cache.getColumnIndex(cursor, "series_image_url_base"));
                series.image.suffix = cursor.getString(cache.getColumnIndex(cursor, "series_image_sufix"));
                String[] colors = {cursor.getString(cache.getColumnIndex(cursor, "series_color")), cursor.getString(cache.getColumnIndex(cursor, "series_color_2"))};
                series.image.palette = colors;
                series.isSubscribed = true;

                series.stats = new SeriesStats();
                series.stats.latestPublishedAt = cursor.getString(cache.getColumnIndex(cursor, "series_latest_published_at"));
                series.stats.averageDuration = cursor.getString(cache.getColumnIndex(cursor, "series_average_duration"));
                series.stats.averageInterval = cursor.getString(cache.getColumnIndex(cursor, "series_average_interval"));
                series.stats.numberOfSubscriptions = cursor.getInt(cache.getColumnIndex(cursor, "series_number_of_subscriptions"));

                // Author and feed owner are copied as stored; this method builds no combined
                // author text.
                series.author = cursor.getString(cache.getColumnIndex(cursor, "series_author"));
                series.network =  new Network();
                series.network.name = cursor.getString(cache.getColumnIndex(cursor, "series_feed_owner"));

                episode.series = series;

                // keep only one episode per series, at most 10 episodes
                if (!seriesList.contains(series)) {
                    // The series is recorded even when its episode was already present, so later
                    // rows of that series are skipped either way. Both tests rely on Series.equals
                    // and Episode.equals.
                    if (!episodes.contains(episode)) {
                        episodes.add(episode);
                        i++;
                    }
                    seriesList.add(series);
                }

                cursor.moveToNext();
            }

            cache.clear();
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Reads up to 500 rows of the user's plays channel, ordered by selections_rank descending.
     * Each episode id maps to a Selection carrying the play length, last position, episode
     * duration and rank.
     */
    public static HashMap<String, Selection> getLatest500Plays(Context context) {

        // Start time shared by the two Alog.time calls, one after the query and one after the rows
        // are read.
        long ms = System.currentTimeMillis();

        HashMap<String, Selection> playsMap = new HashMap<>();

        Uri baseUri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
        final int limit = 500;
        Uri latestUri = baseUri.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        Cursor cursor = context.getContentResolver().query(latestUri,
                new String[]{"selections_episode_id",
                        "series.series_id",
                        "play_duration",
                        "play_latest_position",
                        "episode_duration",
                        "selections_rank",
                        "series.series_title"
                },
                "selections_channel_id=?",
                new String[]{Settings.getInstance(context).getUserPlaysChannelId()},
                "selections_rank DESC ");

        // Logs the time the query took, measured from ms.
        Alog.time(TAG, "getPlays", ms);

        if (cursor != null && cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {
                Selection selection = new Selection();
                Episode episode = new Episode();
                episode.id = cursor.getString(0);
                episode.series = new Series();
                episode.series.id = cursor.getString(1);
                episode.series.title = cursor.getString(6);

                // set duration either from play or latest position
                int duration = cursor.getInt(2);
                int latestPosition = cursor.getInt(3);
                // Play length falls back to the last position when play_duration is 0 or less:
                // duration 0 with position 240 gives 240, and duration 0 with position 0 stays 0.
                if (duration <= 0 && latestPosition > 0) {
                    duration = latestPosition;
                }
                episode.statPlayDuration = duration;

                int episodeDuration = cursor.getInt(4);

                long playedAt = cursor.getLong(5);

                selection.episode = episode;
                // selection.duration holds the episode's own length, finish the last position and
                // rank the selections_rank value; the play length lives on the episode.
                selection.duration = episodeDuration;
                selection.finish = latestPosition;
                selection.rank = playedAt;
                // A repeated episode id replaces the earlier entry; with rows in descending rank,
                // the entry kept is the one with the lowest rank among the repeats.
                playsMap.put(episode.id, selection);
                cursor.moveToNext();
            }

            // Logs the total elapsed time and the number of distinct episodes mapped.
            Alog.time(TAG, "getPlays count: "+playsMap.size(), ms);
        }

        if (cursor != null) {
            cursor.close();
        }

        return playsMap;
    }

    /**
     * Returns the first episode row per subscribed series for series published within the last
     * daysCutoff days with no played flag and no progress. ids and onlySponsoredContent can narrow
     * the series, and a positive howMany stops the loop once that many episodes are collected.
     */
    public static ArrayList<Episode> getLatestUnplayedEpisodesFromSubscribedSeries(Context context, List<String> ids, int daysCutoff, boolean onlySponsoredContent, int howMany) {

        String where = null;
        // A null ids list means no series restriction; otherwise the ids are written into an IN
        // list, so [4, 9] gives series.series_id IN ( 4,9 ).
        if (ids != null) {
            where = "series.series_id IN ( " + TextUtils.join(",", ids) + " ) ";
        }

        // Cutoff in Unix seconds: now in ms divided by 1000, minus daysCutoff times 86400. With
        // daysCutoff 7 that is 604800 seconds before now. The L suffix makes the product a long,
        // so large day counts cannot overflow int.
        long unixSecondsDayCutoff = System.currentTimeMillis() / 1000L - daysCutoff * 86400L;
        where = (where != null ? where.concat(" AND ") : "") + "CAST (episode_published_at as number)  > " + unixSecondsDayCutoff;
        where += " AND (play_played IS NULL OR play_played IS 0)";
        where += " AND (play_latest_position IS NULL OR play_latest_position <= 0)";
        where += " AND series_is_subscribed = 1 ";

        if (onlySponsoredContent) {
            where += " AND series_is_sponsored_content_subscription = 1 ";
        }

        // Neither a sort order nor a limit is passed, so "first episode per series" means the
        // first row the provider returns for that series.
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesJoinEpisodesUri(),
                EpisodesSeriesQuery.projectionEpisodes(),
                where,
                null, null);

        ArrayList<Episode> episodes = new ArrayList<>();
        ArrayList<Series> seriesList = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {

            cursor.getCount();

            while (!cursor.isAfterLast()) {
                Series series = new Series();
                // If reading the series id throws, the error is logged, the cursor moves and the
                // row is skipped. The explicit move is needed because continue bypasses the move
                // at the bottom of the loop.
                try {
                    series.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID);
                } catch (Throwable e) {
                    Alog.e(TAG, "getLatestEpisodesFromSubscribedSeries: "+e.getMessage(), e);
                    cursor.moveToNext();
                    continue;
                }

                // keep only the first episode of each series
                if (!seriesList.contains(series)) {
                    // Only the first row of each series, as decided by Series.equals, builds an
                    // episode; later rows of that series only advance the cursor.
                    series.title = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TITLE);
                    series.isSubscribed = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IS_SUBSCRIBED) == 1;
                    seriesList.add(series);

                    Episode episode = new Episode();
                    episode.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                    String episodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);
                    if (TextUtils.isEmpty(episodeTitle)) {
                        episodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_RAW_TITLE);
                    }
                    episode.title = episodeTitle;
                    episode.description = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DESCRIPTION);
                    episode.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_URL);
                    episode.localUrl = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_URL);
                    episode.size = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SIZE);
                    episode.publishedAt = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_PUBLISHED_AT);
                    episode.episodeType = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TYPE);
                    episode.share = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SHARE_URL);

                    // get real duration if exists
                    int durationReal = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION_REAL);
                    episode.duration = durationReal > 0 ? String.valueOf(durationReal) : cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION);

                    episode.latestPosition = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATEST_POSITION);

                    long archivedAt = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ARCHIVED_AT);
                    if (archivedAt > 0) {
                        Archived archived = new Archived();
                        archived.at = archivedAt;
                        episode.archived = archived;
                    }

                    String localPath = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_URL);
                    episode.downloadedFileSize = !TextUtils.isEmpty(localPath) ? cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_FILE_SIZE) : -1;

                    episode.isVideoMediaType = cursor.getInt(EpisodesSeriesQuery.EPISODES_IS_VIDEO_MEDIA_TYPE) == 1;
                    episode.numberOfChapters = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_NUMBER_OF_CHAPTERS);
                    String chaptersString = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_CHAPTERS_JSON);
                    episode.chapters = !TextUtils.isEmpty(chaptersString) ? Episode.jsonToChapters(chaptersString) : null;

                    episode.playLater = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATER) == 1;

                    // download state info
                    episode.stateId = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID);
                    episode.errorReason = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ERROR_REASON);
                    episode.errorReasonText = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ERROR_REASON_TEXT);

                    episode.image = new Image();
                    episode.image.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_URL);
                    episode.image.urlBase = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_URL_BASE);
                    episode.image.suffix = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_SUFFIX);
                    episode.image.palette = Episode.jsonToColors(cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_COLORS_JSON));

                    episode.playLater = MemCache.isEpisodeInPlayLater(context, episode.id);
                    // get played status
                    if (!TextUtils.isEmpty(episode.publishedAt)) {
                        // Played status comes only from MemCache's marked-played check for the
                        // series and publish time; the SQL has already excluded rows whose
                        // play_played is 1.
                        episode.played = MemCache.isEpisodeMarkedPlayed(context, series.id, NumberUtils.parseInt(episode.publishedAt));
                    }

                    series.description = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_DESCRIPTION);
                    series.tagsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TAGS_JSON);
                    series.taggingsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TAGGINGS_JSON);

                    series.image = new Image();
                    series.image.url = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL);
                    series.image.urlBase = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL_BASE);
                    series.image.suffix = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_SUFFIX);
                    String[] colors = {cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR), cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR_2)};
                    series.image.palette = colors;

                    series.stats = new SeriesStats();
                    String stats = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_EPISODES);
                    String statsSub = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_SUBSCRIPTIONS);
                    series.stats.numberOfEpisodes = !TextUtils.isEmpty(stats) ? Integer.parseInt(stats) : 0;
                    series.stats.numberOfSubscriptions = !TextUtils.isEmpty(statsSub) ? Integer.parseInt(statsSub) : 0;
                    series.paymentURL = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_PAYMENT_URL);

                    series.network = new Network();
                    series.network.name = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_FEED_OWNER);
                    series.author = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_AUTHOR);

                    episode.series = series;

                    if (!episodes.contains(episode)) {
                        episodes.add(episode);

                        // With howMany 0 or negative, such as the -1 passed by the short overload,
                        // this break never fires and every qualifying series contributes an
                        // episode.
                        if (howMany > 0 && episodes.size() >= howMany) {
                            break;
                        }
                    }
                }

                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns the latest episodes of subscribed series, at most one per series, from the first
     * howMany rows of the series-join-episodes URI.
     */
    public static ArrayList<Episode> getLatestXSubscribedEpisodes(Context context, int howMany, boolean uiQuery) {

        Uri baseUri = ApiContract.Series.getSeriesJoinEpisodesUri();
        // howMany is sent as the limit parameter unchanged, including 0 or negative values; how
        // those are treated is up to the provider.
        Uri latestXUri = baseUri.buildUpon().appendQueryParameter("limit", String.valueOf(howMany)).build();
        if (uiQuery) {
            // With uiQuery set, the URI is passed through MiscUtils2.appendPathSegment with
            // "UI_QUERY" before querying.
            latestXUri = MiscUtils2.appendPathSegment(latestXUri, "UI_QUERY");
        }
        Cursor cursor = context.getContentResolver().query(latestXUri,
                new String[]{"episode_id",
                        "episode_title",
                        "episode_duration",
                        "episode_url",
                        "episode_published_at",
                        "series.series_id",
                        "series_title",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                        "series_latest_published_at",
                        "series_average_duration",
                        "series_average_interval",
                        "series_number_of_subscriptions",
                        "series_color",
                        "series_color_2"
                },
                "series_is_subscribed=?",
                new String[]{"1"}, null);

        ArrayList<Episode> episodes = new ArrayList<>();
        ArrayList<Series> seriesList = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {

            cursor.getCount();

            // optimization
            ColumnIndexCache cache = new ColumnIndexCache();

            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(cache.getColumnIndex(cursor, "episode_id"));
                episode.title = cursor.getString(cache.getColumnIndex(cursor, "episode_title"));
                episode.duration = cursor.getString(cache.getColumnIndex(cursor, "episode_duration"));
                episode.url = cursor.getString(cache.getColumnIndex(cursor, "episode_url"));
                episode.publishedAt = cursor.getString(cache.getColumnIndex(cursor, "episode_published_at"));

                Series series = new Series();
                series.id = cursor.getString(cache.getColumnIndex(cursor, "series_id"));
                series.title = cursor.getString(cache.getColumnIndex(cursor, "series_title"));
                series.image = new Image();
                series.image.url = cursor.getString(SeriesQuery.SERIES_VIEW_IMAGE_URL);
                series.image.urlBase = cursor.getString(cache.getColumnIndex(cursor, "series_image_url_base"));
                series.image.suffix = cursor.getString(cache.getColumnIndex(cursor, "series_image_sufix"));
                String[] colors = {cursor.getString(cache.getColumnIndex(cursor, "series_color")), cursor.getString(cache.getColumnIndex(cursor, "series_color_2"))};
                series.image.palette = colors;
                series.isSubscribed = true;

                series.stats = new SeriesStats();
                series.stats.latestPublishedAt = cursor.getString(cache.getColumnIndex(cursor, "series_latest_published_at"));
                series.stats.averageDuration = cursor.getString(cache.getColumnIndex(cursor, "series_average_duration"));
                series.stats.averageInterval = cursor.getString(cache.getColumnIndex(cursor, "series_average_interval"));
                series.stats.numberOfSubscriptions = cursor.getInt(cache.getColumnIndex(cursor, "series_number_of_subscriptions"));


                episode.series = series;

                // keep only one episode per series
                if (!seriesList.contains(series)) {
                    // The loop has no counter, unlike getLatest10SubscribedEpisodes; the result
                    // can only be as long as the number of rows the provider returns for the limit
                    // parameter.
                    if (!episodes.contains(episode)) {
                        episodes.add(episode);
                    }
                    seriesList.add(series);
                }

                cursor.moveToNext();
            }

            cache.clear();
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns up to howMany subscribed series from custom-subscription channels. Each carries its
     * image, palette, related lookup, slug, share URL and stats read through
     * PROJECTION_SERIES_VIEW.
     */
    public static ArrayList<Series> getLatestXSubscribedSeries(Context context, int howMany) {
        Uri baseUri = ApiContract.Series.getSeriesUri();
        Uri limitedUri = baseUri.buildUpon().appendQueryParameter("limit", String.valueOf(howMany)).build();

        // Both conditions bind "1", so a series subscribed only outside custom-subscription
        // channels is not returned.
        Cursor cursor = context.getContentResolver().query(limitedUri, SeriesQuery.PROJECTION_SERIES_VIEW, "series_is_subscribed=? AND channel_is_custom_subscription=?", new String[]{"1", "1"}, null);

        ArrayList<Series> seriesList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Series series = new Series();
                series.id = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_ID);
                series.title = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_TITLE);
                series.image = new Image();
                series.image.url = cursor.getString(SeriesQuery.SERIES_VIEW_IMAGE_URL);
                series.image.urlBase = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_URL_BASE);
                series.image.suffix = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_SUFFIX);
                series.subscribedChannelsCount = cursor.getInt(SeriesQuery.SERIES_VIEW_SERIES_SUBSCRIBED_COUNT);
                series.isSubscribed = true;
                series.relatedLookup = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_RELATED_LOOKUP);
                series.slug = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_SLUG);
                series.share = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_SHARE_URL);

                String[] colors = {cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR), cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR_2)};
                series.image.palette = colors;

                series.stats = new SeriesStats();
                series.stats.latestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_LATEST_PUBLISHED_AT);
                series.stats.earliestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_EARLIEST_PUBLISHED_AT);
                series.stats.averageDuration = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_DURATION);
                series.stats.averageInterval = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_INTERVAL);

                seriesList.add(series);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesList;
    }

    /**
     * Returns the ids of episodes in the channel given by getUserLikesChannelId.
     */
    public static ArrayList<String> getLikedEpisodesIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id"
                }, "selections_channel_id =? ", new String[]{Settings.getInstance(context).getUserLikesChannelId()}, null);

        ArrayList<String> episodeIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodeIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodeIds;
    }

    /**
     * Returns each episode in the likes channel with its series id, the two fields
     * EpisodesStats.of uses for counting; the play length and file size keep the defaults Episode
     * gives them.
     */
    public static ArrayList<Episode> getLikesForStats(Context context) {
        ArrayList<Episode> episodes = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{"selections_episode_id",
                        "series.series_id"
                }, "selections_channel_id =? ", new String[]{Settings.getInstance(context).getUserLikesChannelId()}, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(0);
                episode.series = new Series();
                episode.series.id = cursor.getString(1);
                episodes.add(episode);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns the id and slug of every channel whose channel_is_custom_subscription is 1.
     */
    public static ArrayList<Channel> getManagedChannelIdsAndSlugs(Context context) {

        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id",
                        "channel_slug",
                },
                "channel_is_custom_subscription=?",
                new String[]{"1"}, null);

        ArrayList<Channel> channels = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Channel channel = new Channel();
                channel.id = cursor.getString(0);
                channel.slug = cursor.getString(1);
                channels.add(channel);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return channels;
    }

    /**
     * Same channels as getManagedChannelIdsAndSlugs, also carrying the title and short title.
     */
    public static ArrayList<Channel> getManagedChannels(Context context) {

        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id",
                        "channel_slug",
                        "channel_title",
                        "channel_short_title"
                },
                "channel_is_custom_subscription=?",
                new String[]{"1"}, null);

        ArrayList<Channel> channels = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Channel channel = new Channel();
                channel.id = cursor.getString(0);
                channel.slug = cursor.getString(1);
                channel.title = cursor.getString(2);
                channel.shortTitle = cursor.getString(3);
                channels.add(channel);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return channels;
    }

    /**
     * Returns the custom-subscription channels with the one that ChannelUtils.isGeneralChannel
     * accepts moved to the end and retitled.
     */
    public static ArrayList<Channel> getManagedChannelsWithGeneralAtTheEnd(Context context) {

        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id",
                        "channel_slug",
                        "channel_title",
                        "channel_short_title"
                },
                "channel_is_custom_subscription=?",
                new String[]{"1"}, null);

        ArrayList<Channel> channels = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            Channel generalChannel = null;
            while (!cursor.isAfterLast()) {
                Channel channel = new Channel();
                channel.id = cursor.getString(0);
                channel.slug = cursor.getString(1);
                channel.title = cursor.getString(2);
                channel.shortTitle = cursor.getString(3);

                // If more than one row passes isGeneralChannel, only the last of them is kept; the
                // earlier ones are left out of the list.
                if (ChannelUtils.isGeneralChannel(channel, context)) {
                    generalChannel = channel;
                    // rename...
                    try {
                        // The title comes from the string resource, and if reading it throws, the
                        // fixed text "General" is used instead; the short title is then cleared.
                        generalChannel.title = context.getString(R.string.subscribe_category_prime_channel_name);
                    } catch (Exception e) {
                        generalChannel.title = "General";
                    }
                    generalChannel.shortTitle = null;
                } else {
                    channels.add(channel);
                }

                cursor.moveToNext();
            }

            // Appended after the loop so the general channel lands last wherever it appeared in
            // the rows; when none matched, the list holds just the other channels.
            if (generalChannel != null) {
                channels.add(generalChannel);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return channels;
    }

    /**
     * Returns the episode ids selected in the channel whose id
     * ManualDownloadsHelper.getManualDeleteChannelId returns.
     */
    public static ArrayList<String> getManualDeleteEpisodeIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id"
                },
                "selections_channel_id=?", new String[]{ManualDownloadsHelper.getManualDeleteChannelId()}, null);

        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodes);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns the episode ids selected in the channel whose id
     * ManualDownloadsHelper.getManualDownloadChannelId returns.
     */
    public static ArrayList<String> getManualDownloadEpisodeIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id"
                },
                "selections_channel_id=?", new String[]{ManualDownloadsHelper.getManualDownloadChannelId()}, null);

        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodes);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns the ids of episodes in the channel given by getUserPlayLaterChannelId, in provider
     * order.
     */
    public static ArrayList<String> getPlayLaterEpisodeIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id"
                },
                "selections_channel_id=?", new String[]{Settings.getInstance(context).getUserPlayLaterChannelId()}, null);

        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodes);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Returns the selections_rank of the episode in the play-later channel, or 0 when it is not
     * there; a stored rank of 0 reads the same as absence.
     */
    public static int getPlayLaterRank(Context context, String episodeId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id", "selections_rank"
                },
                "selections_channel_id=? AND selections_episode_id =? ", new String[]{Settings.getInstance(context).getUserPlayLaterChannelId(), episodeId}, null);

        int rank = 0;
        if (cursor != null && cursor.moveToFirst()) {
            // Column 1 holds the rank; column 0, the episode id, is fetched but not read.
            rank = cursor.getInt(1);
        }

        if (cursor != null) {
            cursor.close();
        }

        return rank;
    }

    /**
     * Returns every episode id that has a play row, largest play_latest_time first. The CAST sorts
     * numerically, so 1000 comes before 900 even when the values are stored as text.
     */
    public static ArrayList<String> getPlayedEpisodeIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Plays.getPlaysUri(),
                new String[]{"play_episode_id"
                },
                null,
                null, " CAST (play_latest_time as number) DESC ");

        ArrayList<String> episodeIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodeIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodeIds;
    }

    /**
     * Returns the id, title and short title of each playlist-type channel; file-system playlists
     * are listed by getFilesystemPlaylistChannels.
     */
    public static ArrayList<Channel> getPlaylistChannels(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id",
                        "channel_title",
                        "channel_short_title"
                },
                "channel_type =? ",
                new String[]{"playlist"}, null);

        ArrayList<Channel> channels = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Channel channel = new Channel();
                channel.id = cursor.getString(0);
                channel.title = cursor.getString(1);
                channel.shortTitle = cursor.getString(2);
                channels.add(channel);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return channels;
    }

    /**
     * Reads the id, titles, summary, access, type and track-position flag of every channel typed
     * playlist or file_system_playlist, looking columns up by name through ColumnIndexCache.
     */
    public static ArrayList<Channel> getPlaylistChannelsForInitialSettingsUpload(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id",
                        "channel_title",
                        "channel_short_title",
                        "channel_summary",
                        "channel_access",
                        "channel_type",
                        "channel_track_play_position"
                },
                "channel_type =? OR channel_type =? ",
                new String[]{"playlist", "file_system_playlist"}, null);

        ArrayList<Channel> channels = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {

            // optimization
            ColumnIndexCache cache = new ColumnIndexCache();
            while (!cursor.isAfterLast()) {
                Channel channel = new Channel();
                channel.id = cursor.getString(cache.getColumnIndex(cursor, "channel_id"));
                channel.title = cursor.getString(cache.getColumnIndex(cursor, "channel_title"));
                channel.shortTitle = cursor.getString(cache.getColumnIndex(cursor, "channel_short_title"));
                channel.summary = cursor.getString(cache.getColumnIndex(cursor, "channel_summary"));
                channel.access = cursor.getString(cache.getColumnIndex(cursor, "channel_access"));
                channel.channelType = cursor.getString(cache.getColumnIndex(cursor, "channel_type"));
                // trackPosition is true only when the column holds 1.
                channel.trackPosition = (cursor.getInt(cache.getColumnIndex(cursor, "channel_track_play_position")) == 1);
                channels.add(channel);
                cursor.moveToNext();
            }

            cache.clear();
        }

        if (cursor != null) {
            cursor.close();
        }

        return channels;
    }

    /**
     * Returns the ids of playlist and file-system playlist channels whose
     * channel_auto_remove_played is 1. The parentheses matter: without them AND binds first, and
     * every playlist would match whatever its auto-remove value.
     */
    public static ArrayList<String> getPlaylistsAndFileSystemPlaylistsWithAutoRemove(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id"
                }, "( channel_type=? OR channel_type=? ) AND channel_auto_remove_played =? ",
                new String[]{"playlist", "file_system_playlist", "1"}, null);

        ArrayList<String> channelsIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, channelsIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return channelsIds;
    }

    /**
     * Returns the ids of playlist-type channels only; file-system playlists come from
     * getFileSystemPlaylistsIds.
     */
    public static ArrayList<String> getPlaylistsIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                new String[]{"channel_id"
                },
                "channel_type=? ",
                new String[]{"playlist"}, null);

        ArrayList<String> channelsIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, channelsIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return channelsIds;
    }

    /**
     * Returns the episode ids selected in whatever channel id is passed; nothing restricts it to a
     * plays channel.
     */
    public static ArrayList<String> getPlaysChannelEpisodesIds(Context context, String channelId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id"
                },
                "selections_channel_id=?", new String[]{channelId}, null);

        ArrayList<String> episodes = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodes);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Builds one Episode per row of the user's plays channel with its id, series id and a play
     * length for EpisodesStats.
     */
    public static ArrayList<Episode> getPlaysForStats(Context context) {
        ArrayList<Episode> episodes = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{"selections_episode_id",
                        "series.series_id",
                        "play_duration",
                        "play_latest_position"
                }, "selections_channel_id =? ", new String[]{Settings.getInstance(context).getUserPlaysChannelId()}, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Episode episode = new Episode();
                episode.id = cursor.getString(0);
                episode.series = new Series();
                episode.series.id = cursor.getString(1);

                // Play length is play_duration when positive, else the latest position when
                // positive, else 0; for example (0, 95) gives 95 and (-1, 0) gives 0.
                episode.statPlayDuration = 0;
                int duration = cursor.getInt(2);
                if (duration > 0) {
                    episode.statPlayDuration = duration;
                } else {
                    int latestPosition = cursor.getInt(3);
                    if (latestPosition > 0) {
                        episode.statPlayDuration = latestPosition;
                    }
                }

                episodes.add(episode);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodes;
    }

    /**
     * Counts the rows of the user's plays channel and sums their play lengths with the same
     * fallback as getPlaysForStats.
     */
    public static PlaysStats getPlaysStats(Context context) {
        PlaysStats stats = new PlaysStats();
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{"play_duration",
                        "play_latest_position"
                }, "selections_channel_id =? ", new String[]{Settings.getInstance(context).getUserPlaysChannelId()}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // playsCount is the raw row count, so an episode present in two rows counts twice.
            stats.playsCount = cursor.getCount();

            // The sum is a long so many plays cannot overflow an int; for example rows (300, 0),
            // (0, 120) and (0, 0) total 420.
            long playedDuration = 0L;
            while (!cursor.isAfterLast()) {

                int duration = cursor.getInt(0);
                if (duration > 0) {
                    playedDuration += duration;
                } else {
                    int latestPosition = cursor.getInt(1);
                    if (latestPosition > 0) {
                        playedDuration += latestPosition;
                    }
                }

                cursor.moveToNext();
            }

            // With a null or empty cursor this line is not reached and both fields keep their Java
            // defaults of 0.
            stats.playsDurationSeconds = playedDuration;
        }

        if (cursor != null) {
            cursor.close();
        }

        return stats;
    }

    /**
     * Returns the ids of episodes in the user's plays channel whose selections_plays_synced is 1.
     */
    public static ArrayList<String> getPlaysSyncedEpisodesIds(Context context) {
        ArrayList<String> episodesIds = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id"
                }, "selections_channel_id=? AND selections_plays_synced=?",
                new String[]{Settings.getInstance(context).getUserPlaysChannelId(), "1"}, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodesIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesIds;
    }

    /**
     * Same query shape as getDownloadedEpisodeIds with state id 1.
     */
    public static ArrayList<String> getQueuedEpisodeIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[]{"episode_id"},
                "episode_state_id=?", new String[]{String.valueOf(1)}, null);

        ArrayList<String> episodeIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, episodeIds);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodeIds;
    }

    /**
     * Parses the series' stored related-series JSON into a Channel. An empty column, a missing
     * series or JSON that Channel.fromJson rejects all give null; the last case also logs the
     * text.
     */
    public static Channel getRelatedSeriesChannel(Context context, String seriesId) {

        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(),
                new String[]{"series_related_series_json"},
                "series.series_id=? ", new String[]{seriesId}, null);

        Channel relatedSeriesChannel = null;
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first row is read; the selection names a single series id.
            String serialChannelJson = cursor.getString(0);
            if (!TextUtils.isEmpty(serialChannelJson)) {
                try {
                    relatedSeriesChannel = Channel.fromJson(serialChannelJson);
                } catch (Exception e) {
                    Alog.e(TAG, "can't parse channel from json: "+serialChannelJson);
                    relatedSeriesChannel = null;
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return relatedSeriesChannel;
    }

    /**
     * Map form of getRelatedSeriesChannel for many series; series without JSON, or whose JSON
     * fails to parse, are left out rather than mapped to null.
     */
    public static HashMap<String, Channel> getRelatedSeriesMap(Context context, List<String> ids) {

        // The ids are written into the IN list as they are, so [3, 8] gives series.series_id IN (
        // 3,8 ).
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesNoJoinUri(),
                new String[]{"series_id", "series_related_series_json"},
                "series.series_id IN ( " + TextUtils.join(",", ids) + " )",
                null, null);

        HashMap<String, Channel> channels = new HashMap<>();

        if (cursor != null && cursor.moveToFirst()) {
            cursor.getCount();

            while (!cursor.isAfterLast()) {
                String seriesId = cursor.getString(0);
                String relatedSeriesChannelJson = cursor.getString(1);
                // Empty JSON is skipped silently and parse failures are logged and skipped, so the
                // map never holds a null value.
                if (!TextUtils.isEmpty(relatedSeriesChannelJson)) {
                    try {
                        Channel relatedSeriesChannel = Channel.fromJson(relatedSeriesChannelJson);
                        channels.put(seriesId, relatedSeriesChannel);
                    } catch (Exception e) {
                        Alog.e(TAG, "can't parse channel from json: "+relatedSeriesChannelJson);
                    }
                }

                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return channels;
    }

    /**
     * Returns the saved search queries, most recently updated first; rows with equal update values
     * are ordered by descending timestamp.
     */
    public static ArrayList<String> getSearchHistory(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.SearchHistory.getSearchHistoryUri(),
                new String[]{"search_history_search_query"
                }, null, null, "search_history_search_updated DESC, search_history_search_timestamp DESC");

        ArrayList<String> result = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, result);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Loads selections from the user's plays channel that have progress above 0 and a rank within
     * the cutoff, highest rank first. Each carries episode and series details, tags and images.
     */
    public static List<Selection> getSelectionHistory(Context context) {
        // only plays ranked within the last 180 days
        long cutoff = System.currentTimeMillis() - 15552000000L;

        // get selections, we need rank too
        long msLoad = System.currentTimeMillis();
        List<Selection> selections = new ArrayList<>();
        // The cutoff is now minus 15552000000 ms, which is 180 × 86400000, and it is compared with
        // selections_rank, so the rank must hold a millisecond time for the filter to mean 180
        // days.
        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{"selections_episode_id",
                        "series.series_id",
                        "play_duration",
                        "play_latest_position",
                        "series.series_tags_json",
                        "episode_duration",
                        "selections_rank",
                        "series.series_title",
                        "series.series_taggings_json",
                        "episode_published_at",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                },
                "selections_channel_id=? AND play_latest_position > 0 AND selections_rank >=? ",
                new String[]{Settings.getInstance(context).getUserPlaysChannelId(), String.valueOf(cutoff)},
                "selections_rank DESC ");

        // Times the query alone; the second log after the loop adds the row conversion and the
        // count.
        Alog.time(TAG, "loadPlayHistory: selectionsSize getSelectionHistory", msLoad);

        if (cursor != null && cursor.moveToFirst()) {
            // An IllegalStateException from the cursor ends reading and returns the selections
            // built so far instead of failing the whole call.
            try {
                while (!cursor.isAfterLast()) {
                    Selection selection = new Selection();

                    Episode episode = new Episode();
                    episode.id = cursor.getString(0);
                    episode.series = new Series();
                    episode.series.id = cursor.getString(1);
                    episode.series.title = cursor.getString(7);
                    episode.publishedAt = cursor.getString(9);

                    int duration = cursor.getInt(2);
                    int latestPosition = cursor.getInt(3);
                    // Same fallback as getLatest500Plays: a non-positive play_duration is replaced
                    // by a positive latest position.
                    if (duration <= 0 && latestPosition > 0) {
                        duration = latestPosition;
                    }
                    episode.statPlayDuration = duration;

                    String tags = cursor.getString(4);
                    String taggingsJson = cursor.getString(8);
                    episode.series.taggingsJson = taggingsJson;
                    episode.series.tagsJson = tags;

                    episode.series.image = new Image();
                    episode.series.image.url = cursor.getString(10);
                    episode.series.image.urlBase = cursor.getString(11);
                    episode.series.image.suffix = cursor.getString(12);

                    int episodeDuration = cursor.getInt(5);

                    long playedAt = cursor.getLong(6);

                    selection.episode = episode;
                    selection.duration = episodeDuration;
                    // finish holds the last position, and since the query requires
                    // play_latest_position > 0, it is positive for every selection returned.
                    selection.finish = latestPosition;
                    selection.rank = playedAt;

                    selections.add(selection);
                    cursor.moveToNext();
                }
            } catch (IllegalStateException exception) {
                // stop reading, keep the selections read so far
            }

            Alog.time(TAG, "loadPlayHistory: selectionsSize getSelectionHistory - create selections count: "+selections.size(), msLoad);
        }

        if (cursor != null) {
            cursor.close();
        }

        return selections;
    }

    /**
     * Maps each episode selected in channelId to its selections_updated_at and whether
     * selections_plays_synced is 1.
     */
    public static HashMap<String, SelectionSyncState> getSelectionsSyncStateForChannel(Context context, String channelId) {
        HashMap<String, SelectionSyncState> selectionStates = new HashMap<>();
        // A null context or empty channel id returns the empty map without querying, so callers
        // get a map rather than null.
        if (context == null || TextUtils.isEmpty(channelId)) {
            return selectionStates;
        }

        Cursor cursor = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(),
                new String[]{"selections_episode_id",
                        "selections_updated_at",
                        "selections_plays_synced"
                }, "selections_channel_id =? ", new String[]{channelId}, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                selectionStates.put(cursor.getString(0), new SelectionSyncState(cursor.getInt(1), cursor.getInt(2) == 1));
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return selectionStates;
    }

    /**
     * Loads one series through its series URI. It returns null when no row comes back, otherwise a
     * Series whose isSubscribed is set to true without reading a column.
     */
    public static Series getSeries(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(seriesId), SeriesQuery.PROJECTION_SERIES_VIEW, null, null, null);

        Series series = null;
        if (cursor != null && cursor.moveToFirst()) {
            series = new Series();
            series.id = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_ID);
            series.title = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_TITLE);
            series.image = new Image();
            series.image.url = cursor.getString(SeriesQuery.SERIES_VIEW_IMAGE_URL);
            series.image.urlBase = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_URL_BASE);
            series.image.suffix = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_SUFFIX);
            series.subscribedChannelsCount = cursor.getInt(SeriesQuery.SERIES_VIEW_SERIES_SUBSCRIBED_COUNT);
            series.isSubscribed = true;
            series.relatedLookup = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_RELATED_LOOKUP);
            series.slug = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_SLUG);
            series.share = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_SHARE_URL);

            String[] colors = {cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR), cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR_2)};
            series.image.palette = colors;

            series.stats = new SeriesStats();
            series.stats.latestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_LATEST_PUBLISHED_AT);
            series.stats.earliestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_EARLIEST_PUBLISHED_AT);
            series.stats.averageDuration = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_DURATION);
            series.stats.averageInterval = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_INTERVAL);

            series.tagsJson = cursor.getString(SeriesQuery.SERIES_VIEW_TAGS_JSON);
            series.taggingsJson = cursor.getString(SeriesQuery.SERIES_VIEW_TAGGINGS_JSON);
            series.url = cursor.getString(SeriesQuery.SERIES_VIEW_URL);
        }

        if (cursor != null) {
            cursor.close();
        }

        return series;
    }

    /**
     * Returns each series setting whose played_until is above 0; rows holding 0, a negative value
     * or NULL are excluded by the SQL.
     */
    public static ArrayList<SeriesSetting> getSeriesSettingsPlayedUntil(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.SeriesSettings.getSeriesSettingsUri(),
                new String[]{"series_settings_series_id",
                        "series_settings_played_until"
                }, "series_settings_played_until > 0 ", null, null);

        ArrayList<SeriesSetting> result = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                SeriesSetting setting = new SeriesSetting();
                setting.seriesID = cursor.getString(0);
                setting.playedUntil = cursor.getInt(1);
                result.add(setting);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Returns the series id of every settings row, with no filter.
     */
    public static ArrayList<String> getSeriesSettingsSeriesIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.SeriesSettings.getSeriesSettingsUri(),
                new String[]{"series_settings_series_id"
                }, null, null, null);

        ArrayList<String> result = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, result);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Keeps only settings rows whose download limit is set: NULL and -1 both count as unset, the
     * same rule seriesDownloadLimitExist applies.
     */
    public static ArrayList<String> getSeriesSettingsSeriesIdsWithNotNullDownloadLimit(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.SeriesSettings.getSeriesSettingsUri(),
                new String[]{"series_settings_series_id",
                        "series_settings_download_limit"
                }, null, null, null);

        ArrayList<String> result = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                // isNull is tested before getInt so a NULL limit is excluded rather than read as a
                // number.
                if (!cursor.isNull(1) && cursor.getInt(1)!=-1) {
                    result.add(cursor.getString(0));
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Returns the episode count stored on the series row, or 0 when the series is missing; it does
     * not count episode rows.
     */
    public static int getSeriesStatsEpisodesCount(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(seriesId), new String[]{"series_id", "series_number_of_episodes"}, null, null, null);

        int episodesCount = 0;
        if (cursor != null && cursor.moveToFirst()) {
            episodesCount = cursor.getInt(1);
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodesCount;
    }

    /**
     * Returns the ids of series whose settings have space saver set to 0; series without a
     * settings row are not included.
     */
    public static ArrayList<String> getSeriesWithDisabledSpaceSaver(Context context) {
        Context appContext = context.getApplicationContext();

        ArrayList<String> results = new ArrayList<>();

        Cursor cursor = appContext.getApplicationContext().getContentResolver().query(ApiContract.SeriesSettings.getSeriesSettingsUri(),
                new String[]{"series_settings_series_id"
                },
                "series_settings_space_saver_enabled=?",
                new String[]{"0"}, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, results);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Returns, as Channel objects holding only the id, the custom-subscription channels that
     * subscribe to the series.
     */
    public static ArrayList<Channel> getSubscribedChannels(Context context, String seriesId) {

        ArrayList<Channel> channels = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsLeftJoinSubscriptions(),
                new String[]{"channel_id"},
                "channel_is_custom_subscription=? AND  series_id =?  ",
                new String[]{"1", seriesId}, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Channel c = new Channel();
                c.id = cursor.getString(0);
                channels.add(c);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return channels;
    }

    /**
     * Same query as getSubscribedChannels, returning just the ids.
     */
    public static ArrayList<String> getSubscribedChannelsIds(Context context, String seriesId) {
        ArrayList<String> ids = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsLeftJoinSubscriptions(),
                new String[]{"channel_id"},
                "channel_is_custom_subscription=? AND  series_id =?  ",
                new String[]{"1", seriesId}, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, ids);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return ids;
    }

    /**
     * Finds subscribed series whose title starts with the query. The pattern is the query followed
     * by %, a prefix match, and SQLite's LIKE ignores ASCII letter case.
     */
    public static ArrayList<Series> getSubscribedSeriesByTitle(Context context, String query) {

        if (query.contains("-")) {
            query.split("-");
        }

        if (query.contains("-")) {
            // Hyphens become spaces before matching, so "my-show" looks for titles beginning "my
            // show".
            query = query.replaceAll("-", " ");
        }

        String titleFilter = " AND (series_title like ? )";
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(), SeriesQuery.PROJECTION_SERIES_VIEW, "series_is_subscribed=? " + titleFilter, new String[]{"1", query + "%"}, null);

        ArrayList<Series> seriesList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Series series = new Series();
                series.id = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_ID);
                series.title = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_TITLE);
                series.image = new Image();
                series.image.url = cursor.getString(SeriesQuery.SERIES_VIEW_IMAGE_URL);
                series.image.urlBase = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_URL_BASE);
                series.image.suffix = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_SUFFIX);
                series.subscribedChannelsCount = cursor.getInt(SeriesQuery.SERIES_VIEW_SERIES_SUBSCRIBED_COUNT);
                series.isSubscribed = true;
                series.slug = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_SLUG);
                series.share = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_SHARE_URL);

                String[] colors = {cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR), cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR_2)};
                series.image.palette = colors;

                series.stats = new SeriesStats();
                series.stats.latestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_LATEST_PUBLISHED_AT);
                series.stats.earliestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_EARLIEST_PUBLISHED_AT);
                series.stats.averageDuration = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_DURATION);
                series.stats.averageInterval = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_INTERVAL);

                // Repeated rows are dropped using Series.equals, keeping the first occurrence.
                if (!seriesList.contains(series)) {
                    seriesList.add(series);
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesList;
    }

    /**
     * Counts the rows for subscribed series in custom-subscription channels, giving 0 when there
     * are none.
     */
    public static int getSubscribedSeriesCount(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(), new String[]{"series_id"}, "series_is_subscribed=? AND channel_is_custom_subscription=?", new String[]{"1", "1"}, null);

        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getCount();
        }

        if (cursor != null) {
            cursor.close();
        }

        return count;
    }

    /**
     * Returns the ids of series subscribed through custom-subscription channels, in provider
     * order.
     */
    public static ArrayList<String> getSubscribedSeriesIds(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(), new String[]{"series_id"}, "series_is_subscribed=? AND channel_is_custom_subscription=?", new String[]{"1", "1"}, null);

        ArrayList<String> results = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, results);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Same rows as getSubscribedSeriesIds, returned as Series objects with only the id and title.
     */
    public static ArrayList<Series> getSubscribedSeriesIdsAndTitles(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(),
                new String[]{"series_id", "series_title"},
                "series_is_subscribed=? AND channel_is_custom_subscription=?", new String[]{"1", "1"}, null);

        ArrayList<Series> results = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Series series = new Series();
                series.id = cursor.getString(0);
                series.title = cursor.getString(1);
                results.add(series);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Returns full subscribed series for a channel, with repeats dropped by Series.equals.
     */
    public static ArrayList<Series> getSubscribedSeriesInChannel(Context context, String channelId) {
        Cursor cursor;
        // Channel "-7" takes every series subscribed through a custom-subscription channel; any
        // other id takes series with a subscriptions row in that channel.
        if ("-7".equals(channelId)) {
            cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(),
                    SeriesQuery.PROJECTION_SERIES_VIEW,
                    "series_is_subscribed=? AND channel_is_custom_subscription=?", new String[]{"1", "1"}, null);

        } else {
            cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(),
                    SeriesQuery.PROJECTION_SERIES_VIEW,
                    "series_is_subscribed=? AND subscriptions.channel_id=?", new String[]{"1", channelId}, null);
        }

        ArrayList<Series> seriesList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Series series = new Series();
                series.id = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_ID);
                series.title = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_TITLE);
                series.image = new Image();
                series.image.url = cursor.getString(SeriesQuery.SERIES_VIEW_IMAGE_URL);
                series.image.urlBase = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_URL_BASE);
                series.image.suffix = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_SUFFIX);
                series.subscribedChannelsCount = cursor.getInt(SeriesQuery.SERIES_VIEW_SERIES_SUBSCRIBED_COUNT);
                series.isSubscribed = true;
                series.relatedLookup = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_RELATED_LOOKUP);
                series.slug = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_SLUG);
                series.share = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_SHARE_URL);

                String[] colors = {cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR), cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR_2)};
                series.image.palette = colors;

                series.stats = new SeriesStats();
                series.stats.latestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_LATEST_PUBLISHED_AT);
                series.stats.earliestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_EARLIEST_PUBLISHED_AT);
                series.stats.averageDuration = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_DURATION);
                series.stats.averageInterval = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_INTERVAL);

                series.taggingsJson = cursor.getString(SeriesQuery.SERIES_VIEW_TAGGINGS_JSON);

                if (!seriesList.contains(series)) {
                    seriesList.add(series);
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesList;
    }

    /**
     * Returns each subscribed series with its effective download limit and download order,
     * optionally only sponsored-content subscriptions.
     */
    public static ArrayList<Series> getSubscribedSeriesLimitOrder(Context context, boolean onlySponsoredContent) {
        String[] selectionParams = {"1", "1"};
        String selection = "series_is_subscribed=? AND channel_is_custom_subscription=?";

        // The sponsored filter adds a third placeholder, so the argument array is replaced by one
        // with three "1" values.
        if (onlySponsoredContent) {
            selectionParams = new String[]{"1", "1", "1"};
            selection += " AND series_is_sponsored_content_subscription=?";
        }

        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(), new String[]{"series_id", "series_settings_download_limit", "series_settings_download_order"}, selection, selectionParams, null);

        ArrayList<Series> seriesList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Series series = new Series();
                series.id = cursor.getString(0);
                // A NULL or -1 limit falls back to the keep-offline-per-series default from the
                // download settings; a stored 5 gives 5, and a stored -1 gives the default.
                series.downloadLimit = !cursor.isNull(1) && cursor.getInt(1)!= -1 ? cursor.getInt(1) : Settings.getInstance(context).download().getKeepOfflinePerSeriesDefault();
                // A NULL download order becomes 0.
                series.downloadOrder = cursor.isNull(2) ? 0 : cursor.getInt(2);
                seriesList.add(series);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return seriesList;
    }

    /**
     * Returns the titles of series subscribed through custom-subscription channels.
     */
    public static ArrayList<String> getSubscribedSeriesTitles(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(), new String[]{"series_title"}, "series_is_subscribed=? AND channel_is_custom_subscription=?", new String[]{"1", "1"}, null);

        ArrayList<String> results = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LogUtils.addStringAndMoveToNext(cursor, 0, results);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Maps series id to its subscribed channel count for series counted in more than one channel;
     * counts of 1 or 0 are left out.
     */
    public static HashMap<String, Integer> getSubscribedSeriesWithMultipleSubscriptionsCount(Context context) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(), new String[]{"series_id", "series_subscribed_count"}, "series_is_subscribed=? AND channel_is_custom_subscription=?", new String[]{"1", "1"}, null);

        HashMap<String, Integer> results = new HashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int countSub = cursor.getInt(1);
                if (countSub > 1) {
                    results.put(cursor.getString(0), countSub);
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Returns subscribed series that have related-series JSON, newest series_latest_published_at
     * first. For "-7" the search covers all custom-subscription channels; otherwise it stays
     * within channelId.
     */
    public static ArrayList<Series> getSubscribedSeriesWithRelatedSeriesJson(Context context, String channelId, int max) {

        String[] projection = new String[]{"series.series_id", "series_related_series_json"};
        Cursor cursor;
        if ("-7".equals(channelId)) {
            cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(),
                    projection,
                    "series_is_subscribed=? AND channel_is_custom_subscription=?  AND series_related_series_json IS NOT NULL "
                    , new String[]{"1", "1"},
                    "series_latest_published_at DESC ");
        } else {
            cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(), projection,
                    "series_is_subscribed=? AND subscriptions.channel_id=? AND series_related_series_json IS NOT NULL "
                    , new String[]{"1", channelId},
                    "series_latest_published_at DESC ");
        }

        ArrayList<Series> result = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            int count = 0;
            // count grows for every row read, including repeats skipped below, so max caps the
            // rows examined and the result can hold fewer than max series.
            while (!cursor.isAfterLast() && count < max) {
                Series series = new Series();
                series.id = cursor.getString(0);
                series.relatedSeriesChannelJson = cursor.getString(1);
                if (series.relatedSeriesChannelJson != null) {
                    series.relatedSeriesChannelJson.length();
                }
                if (!result.contains(series)) {
                    result.add(series);
                }
                cursor.moveToNext();
                count++;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * True when the channel from getUserPrimeChannelId has at least one series; the query asks for
     * a single row because only presence matters.
     */
    public static boolean hasGeneralChannelSeries(Context context) {
        Uri uri = ApiContract.Channels.getChannelSeriesDirUri(Settings.getInstance(context).getUserPrimeChannelId(), context).buildUpon()
                .appendQueryParameter("limit", "1").build();
        Cursor seriesCursor = context.getContentResolver().query(uri, new String[]{"series.series_id"}, null, null, null);

        boolean result = false;
        if (seriesCursor != null && seriesCursor.moveToFirst() && seriesCursor.getCount() > 0) {
            result = true;
        }

        if (seriesCursor != null) {
            seriesCursor.close();
        }

        return result;
    }

    /**
     * True only when a play row exists for the episode and its play_played is 1; no row gives
     * false.
     */
    public static boolean isPlayed(Context context, String episodeId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Plays.getPlaysUri(),
                new String[]{"play_played"},
                "play_episode_id = ? ",
                new String[]{episodeId}, null);

        boolean isPlayed = false;
        if (cursor != null && cursor.moveToFirst()) {
            isPlayed = cursor.getInt(0) == 1;
        }

        if (cursor != null) {
            cursor.close();
        }

        return isPlayed;
    }

    /**
     * True when any row shows the series subscribed through a custom-subscription channel and
     * flagged as a sponsored-content subscription.
     */
    public static boolean isSponsoredContentSubscription(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(),
                new String[]{"series_id"},
                "series_is_subscribed=? AND channel_is_custom_subscription=? AND series_is_sponsored_content_subscription=? AND series.series_id=?",
                new String[]{"1", "1", "1", seriesId}, null);

        boolean result = false;
        if (cursor != null && cursor.moveToFirst()) {
            result = true;
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * True when the series is subscribed in at least one custom-subscription channel; series_title
     * is fetched only to give the query a column.
     */
    public static boolean isSubscribed(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesUri(),
                new String[]{"series_title"},
                "series_is_subscribed=? AND channel_is_custom_subscription=? AND series.series_id=?",
                new String[]{"1", "1", seriesId}, null);

        boolean result = false;
        if (cursor != null && cursor.moveToFirst()) {
            result = true;
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Check if series download limit exists and return true if it's not null or -1, false otherwise
     */
    public static boolean seriesDownloadLimitExist(Context context, String seriesId) {
        Cursor cursor = context.getContentResolver().query(ApiContract.SeriesSettings.getSeriesSettingsUri(), new String[]{"series_settings_download_limit"}, "series_settings_series_id=?", new String[]{seriesId}, null);

        boolean result = false;
        // The tests short-circuit in order: no row, a NULL value or -1 all give false, while a
        // stored 3 gives true.
        if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0) && cursor.getInt(0) != -1) {
            result = true;
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Overload without the sponsored-content filter.
     */
    public static ArrayList<Series> getSubscribedSeriesLimitOrder(Context context) {
        return getSubscribedSeriesLimitOrder(context, false);
    }

    /**
     * Overload with no episode cap: -1 means the howMany check never stops the loop.
     */
    public static ArrayList<Episode> getLatestUnplayedEpisodesFromSubscribedSeries(Context context, List<String> ids, int daysCutoff, boolean onlySponsoredContent) {
        return getLatestUnplayedEpisodesFromSubscribedSeries(context, ids, daysCutoff, onlySponsoredContent, -1);
    }

    /**
     * Totals returned by getPlaysStats; both fields stay 0 when the plays channel has no rows.
     */
    public static class PlaysStats {
        /**
         * Number of rows in the user's plays channel.
         */
        public int playsCount;
        /**
         * Sum of per-row play lengths, each being play_duration or, when that is not positive, the
         * latest position.
         */
        public long playsDurationSeconds;
    }

    /**
     * Per-selection sync data returned by getSelectionsSyncStateForChannel, fixed once built.
     */
    public static class SelectionSyncState {
        /**
         * The selections_updated_at value, read as an int.
         */
        public final int editedAt;
        /**
         * True when selections_plays_synced is 1.
         */
        public final boolean uploaded;

        public SelectionSyncState(int editedAt, boolean uploaded) {
            this.editedAt = editedAt;
            this.uploaded = uploaded;
        }
    }


    /**
     * Totals of an episode list for the stats screen: how many episodes and series it holds, and
     * the sum of the play time (plays) or of the downloaded file sizes (downloads).
     */
    public static class EpisodesStats {
        public long total;
        public int episodesCount;
        public int seriesCount;

        /**
         * Counts each episode id once; the first occurrence adds its play length plus its file
         * size, with a negative size such as -1 counted as 0. Example: A(100, -1), A again and
         * B(0, 5000) give a total of 5100 and an episodesCount of 2.
         */
        public static EpisodesStats of(ArrayList<Episode> episodes) {
            EpisodesStats stats = new EpisodesStats();
            java.util.HashSet<String> episodeIds = new java.util.HashSet<>();
            java.util.HashSet<String> seriesIds = new java.util.HashSet<>();
            for (Episode episode : episodes) {
                // HashSet.add returns false for an id already seen, so a repeated episode adds
                // nothing to the total.
                if (episodeIds.add(episode.id)) {
                    stats.total += episode.statPlayDuration + Math.max(0, episode.downloadedFileSize);
                }
                // Episodes with no series or no series id still count as episodes but add no
                // series.
                if (episode.series != null && episode.series.id != null) {
                    seriesIds.add(episode.series.id);
                }
            }
            stats.episodesCount = episodeIds.size();
            stats.seriesCount = seriesIds.size();
            return stats;
        }
    }
}
