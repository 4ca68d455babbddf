/*
 * Builds AndroidX CursorLoaders, almost always FastCursorLoader, that query the app's content
 * provider for episode rows. Each static method picks a content URI from ApiContract, a
 * projection, a selection with bound "?" arguments and an ORDER BY string, based on the channel
 * kind, the per-channel or per-series sort preference and the download-only settings. The class
 * keeps no mutable state. The only shared values are two selection constants for played and
 * unplayed rows. In every method, selectionArgs must list values in the same order as the "?"
 * placeholders appear in the final selection text, so clauses that are prepended or appended are
 * placed with that in mind.
 */
package fm.player.data.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesQuery;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.settings.Settings;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;

/**
 * Stateless holder of static factory methods; each call returns a new loader and nothing is cached
 * between calls.
 */
public class EpisodesCursorLoaderHelper {

    private static final String TAG = "EpisodesCursorLoaderHel";

    /**
     * Returns rows from the play-later URI whose episode_state_id equals 3, with the id, local
     * path, duration, played flag, size and compression columns. No sort order is given, so row
     * order is whatever the provider returns by default.
     */
    public static CursorLoader getPlayLaterDownloadedEpisodesIds(Context context) {

        CursorLoader loader = new FastCursorLoader(context, ApiContract.Episodes.getPlayLaterEpisodesUri(),
                new String[]{
                        "episode_id",
                        "episode_local_url",
                        "episode_duration",
                        "play_played",
                        "episode_local_file_size",
                        "episode_compressed",
                        "episode_original_file_size"
                },
                "episode_state_id=?",
                new String[]{String.valueOf(3)},
                null);

        return loader;
    }

    /**
     * Same projection as the play-later loader, but read from the selections join URI and limited
     * to selections_channel_id "-4" and episode_state_id 3.
     */
    public static CursorLoader getManualDownloadedEpisodesIds(Context context) {

        // The concatenation yields "selections_channel_id=?   AND episode_state_id=?", so "-4"
        // binds to the channel and "3" to the state, in that order.
        CursorLoader loader = new FastCursorLoader(context, ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{
                        "episode_id",
                        "episode_local_url",
                        "episode_duration",
                        "play_played",
                        "episode_local_file_size",
                        "episode_compressed",
                        "episode_original_file_size"
                },
                "selections_channel_id=?" + " " + " AND " + "episode_state_id=?",
                new String[]{"-4", String.valueOf(3)},
                null);

        return loader;
    }

    /**
     * Same projection again, over the episodes-left-join-plays URI, keeping rows whose
     * series_is_subscribed is "1" and whose episode_state_id is 3.
     */
    public static CursorLoader getSubscriptionsDownloadedEpisodesIds(Context context) {

        CursorLoader loader = new FastCursorLoader(context, ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                new String[]{
                        "episode_id",
                        "episode_local_url",
                        "episode_duration",
                        "play_played",
                        "episode_local_file_size",
                        "episode_compressed",
                        "episode_original_file_size"
                },
                "series_is_subscribed=?" + " " + " AND " + "episode_state_id=?",
                new String[]{"1", String.valueOf(3)},
                null);

        return loader;
    }


    /**
     * Limits a channel's episode list to the ids in episodeIds. The URI, the extra filters and the
     * sort order depend on which kind of channel channelUri names, and the checks run in the order
     * shown. fromPlaylist is consulted only when the channel is neither all-subscriptions nor
     * play-later.
     */
    public static CursorLoader getEpisodesListCursorLoaderForSearch(Context context, Uri channelUri, ArrayList<String> episodeIds, boolean fromPlaylist) {
        String selection;
        String[] selectionArgs;
        String[] projection;
        String defaultSortOrder;
        // The per-channel preference is an int; DataUtils.sortOrderToQueryParam turns it into the
        // ORDER BY text used as the base for every branch below.
        int sortOrderUserPref =  DataUtils.getEpisodesSortOrderForChannel(context, channelUri);
        selectionArgs = null;
        defaultSortOrder = DataUtils.sortOrderToQueryParam(sortOrderUserPref);

        Uri uri;
        if (DataUtils.isAllSubscriptionsChannel(channelUri)) {
            uri = ApiContract.Episodes.getEpisodesUri();

            // This filter admits rows whose play_played is NULL, 0 or 1, so played and unplayed
            // episodes both pass and only other values are dropped.
            selection = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";

            selection = selection + " AND " + "series_is_subscribed" + "=? ";
            selectionArgs = new String[]{"1"};

            // The ids are joined with commas straight into the SQL text rather than bound as
            // arguments. For ids 12 and 15 the clause reads "episode_id IN ( 12,15 )". An empty
            // list leaves the parentheses empty.
            selection += " AND episode_id IN ( " + TextUtils.join(",", episodeIds) + " ) ";
            projection = EpisodesSeriesQuery.projectionEpisodes();

        } else if (DataUtils.isPlayLaterChannel(channelUri, context)) {
            uri = ApiContract.Episodes.getPlayLaterEpisodesUri();

            // Only preferences 1 and 2 add a rank key, DESC or ASC, ahead of the user order. For
            // example, preference 1 gives "selections_rank DESC, " followed by the converted
            // order. Any other value keeps the converted order alone.
            if (sortOrderUserPref == 1) {
                defaultSortOrder = "selections_rank DESC, " + defaultSortOrder;
            } else if (sortOrderUserPref == 2) {
                defaultSortOrder = "selections_rank ASC, " + defaultSortOrder;
            }

            selection = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
            selection += " AND episode_id IN ( " + TextUtils.join(",", episodeIds) + " ) ";
            projection = EpisodesSeriesQuery.projectionEpisodes();

        } else if (fromPlaylist) {
            uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
            selection = "selections.selections_channel_id" + "=? ";
            selectionArgs = new String[]{ApiContract.Channels.getChannelId(channelUri)};

            if (sortOrderUserPref == 1) {
                defaultSortOrder = "selections_rank DESC, " + defaultSortOrder;
            } else if (sortOrderUserPref == 2) {
                defaultSortOrder = "selections_rank ASC, " + defaultSortOrder;
            }

            // The played filter and the id list are appended after the channel clause, so the
            // single "?" stays first and still matches selectionArgs[0].
            selection = selection + " AND " + " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";

            selection += " AND episode_id IN ( " + TextUtils.join(",", episodeIds) + " ) ";
            // Only this branch uses the playlist projection; every other branch uses
            // projectionEpisodes.
            projection = EpisodesSeriesQuery.projectionPlaylistEpisodes();

        } else {
            // Any other channel reads through the channel's own episodes URI with no bound
            // arguments, so selectionArgs stays null.
            uri = ApiContract.Channels.getEpisodesFromChannelUri(channelUri);

            selection = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
            selection += " AND episode_id IN ( " + TextUtils.join(",", episodeIds) + " ) ";
            projection = EpisodesSeriesQuery.projectionEpisodes();
        }

        CursorLoader cursorLoader = new FastCursorLoader(context, uri,
                projection,
                selection,
                selectionArgs,
                defaultSortOrder);
        return cursorLoader;
    }

    /**
     * Convenience overload that always builds a FastCursorLoader.
     */
    public static CursorLoader getEpisodesListCursorLoader(Context context, final Uri channelUri, boolean showOnlyDownloaded, String limit) {
        return getEpisodesListCursorLoader(context, channelUri, showOnlyDownloaded, limit, true);
    }

    /**
     * Create cursor loader (FastCursorLoader or CursorLoader) to retrieve all episodes for given
     * channel
     */
    public static CursorLoader getEpisodesListCursorLoader(Context context, final Uri channelUri, boolean showOnlyDownloaded, String limit, boolean fastCursorLoader) {
        String selection;
        String[] selectionArgs;
        String defaultSortOrder;
        Uri uri;

        int sortOrderUserPref =  DataUtils.getEpisodesSortOrderForChannel(context, channelUri);
        selectionArgs = null;
        defaultSortOrder = DataUtils.sortOrderToQueryParam(sortOrderUserPref);
        // When showOnlyDownloaded is true, the wider filter that also admits played rows is
        // chosen; when it is false, only rows matching IS_UNPLAYED_EPISODE_SELECTION pass.
        // Branches below extend or replace this base.
        if (showOnlyDownloaded) {
            selection = IS_PLAYED_EPISODE_SELECTION;
        } else {
            selection = IS_UNPLAYED_EPISODE_SELECTION;
        }

        if (DataUtils.isAllSubscriptionsChannel(channelUri)) {
            // The limit string is attached as the "limit" query parameter of the URI rather than
            // as SQL. Every branch except the fallthrough to history does the same.
            uri = ApiContract.Episodes.getEpisodesUri().buildUpon().appendQueryParameter("limit", limit).build();

            // The download-only restriction applies when the global preference is set, or when the
            // mobile-network variant of the setting is on and the device is on mobile data.
            // Because of short-circuiting, the network check only runs once the first preference
            // is false.
            if (PrefUtils.isShowDownloadedOnly(context) || (Settings.getInstance(context).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(context))) {

                // SHOW ONLY DOWNLOADED

                selection = selection + " AND episode_state_id=? AND series_is_subscribed=? ";
                // The state placeholder comes before the subscribed placeholder in the text, so
                // "3" is bound first and "1" second.
                selectionArgs = new String[]{String.valueOf(3), "1"};

            } else {
                selection = selection + " AND " + "series_is_subscribed" + "=? ";
                selectionArgs = new String[]{"1"};
            }
        } else if (DataUtils.isDownloadsChannel(channelUri)) {
            // The downloads channel ignores the download-only preference and instead lists rows in
            // any of five states. Its ORDER BY puts state grouping ahead of the user's order.
            uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri().buildUpon().appendQueryParameter("limit", limit).build();
            // The first key maps state 2 to -1 and state 5 to 0 and leaves other states as they
            // are. Sorted ascending, the groups therefore run 2, 5, 1, 3, 4. Inside state 1,
            // selections_rank and then episode_published_at sort descending. Every other state
            // gets 0 for both keys, so they tie and fall through to the user's order.
            defaultSortOrder = " case when episode_state_id = 2 then -1 else case when episode_state_id = 5 then 0 else episode_state_id end end ASC "
                    + " ,  case when episode_state_id = 1 then selections_rank   else 0 end DESC"
                    + ",  case when episode_state_id = 1 then episode_published_at   else 0 end  DESC"
                    + " , " + defaultSortOrder;

            // The state clause is prepended to the played/unplayed base, which has no
            // placeholders, so the five arguments below fill the five "?" in order.
            selection = " ( " +
                    "episode_state_id=? OR " +
                    "episode_state_id=? OR " +
                    "episode_state_id=? OR " +
                    "episode_state_id=? OR " +
                    "episode_state_id=?  )  AND " + selection;

            selectionArgs = new String[]{
                    String.valueOf(2),
                    String.valueOf(1),
                    String.valueOf(5),
                    String.valueOf(3),
                    String.valueOf(4)
            };
        } else if (DataUtils.isPlayLaterChannel(channelUri, context)) {

            // For play-later, the selections rank is put in front of the user order for
            // preferences 1 and 2, as in the search loader.
            uri = ApiContract.Episodes.getPlayLaterEpisodesUri().buildUpon().appendQueryParameter("limit", limit).build();

            if (sortOrderUserPref == 1) {
                defaultSortOrder = "selections_rank DESC, " + defaultSortOrder;
            } else if (sortOrderUserPref == 2) {
                defaultSortOrder = "selections_rank ASC, " + defaultSortOrder;
            }

            // Without the download-only restriction, selectionArgs stays null because the base
            // selection has no placeholders.
            if (PrefUtils.isShowDownloadedOnly(context) || (Settings.getInstance(context).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(context))) {
                selection = selection + " AND episode_state_id=? ";
                selectionArgs = new String[]{String.valueOf(3)};
            }

        } else if (DataUtils.isHistoryChannel(channelUri, context)) {
            // History sorts by play_latest_time for preferences 1 and 2, then by the converted
            // user order, and drops the played filter entirely.
            uri = ApiContract.Episodes.getHistoryEpisodesUri().buildUpon().appendQueryParameter("limit", limit).build();

            if (sortOrderUserPref == 1) {
                // CAST (... as number) makes play_latest_time compare numerically rather than as
                // text.
                defaultSortOrder = " CAST (play_latest_time as number) DESC, " + defaultSortOrder;
            } else if (sortOrderUserPref == 2) {
                defaultSortOrder = " CAST (play_latest_time as number) ASC, " + defaultSortOrder;
            }
            // history lists every played episode
            selection = null;
        } else {
            // All remaining channels read through the channel's episodes URI with the limit
            // parameter, adding the state-3 restriction under the same download-only condition
            // used above.
            uri = ApiContract.Channels.getEpisodesFromChannelUri(channelUri).buildUpon().appendQueryParameter("limit", limit).build();

            if (PrefUtils.isShowDownloadedOnly(context) || (Settings.getInstance(context).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(context))) {
                selection = selection + " AND episode_state_id=? ";
                selectionArgs = new String[]{String.valueOf(3)};
            }
        }

        CursorLoader cursorLoader;
        // The flag only chooses the loader class. URI, projection, selection, arguments and sort
        // order are identical in both cases.
        if (fastCursorLoader) {
            cursorLoader = new FastCursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                    selection,
                    selectionArgs,
                    defaultSortOrder);
        } else {
            cursorLoader = new CursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                    selection,
                    selectionArgs,
                    defaultSortOrder);
        }

        return cursorLoader;
    }


    /**
     * Lists play-later rows in states 3 or 4, played or unplayed as requested. The base order
     * comes from the downloads channel's sort preference, not from play-later's.
     */
    public static CursorLoader getDownloadsPlayLaterEpisodesListCursorLoader(Context context, boolean showPlayedEpisodes) {
        String defaultSortOrder = DataUtils.sortOrderToQueryParam(DataUtils.getEpisodesSortOrderForChannel(context, ApiContract.Channels.getDownloadsUri()));

        String selection;
        // showPlayedEpisodes false keeps only unplayed rows; true admits play_played NULL, 0 or 1.
        if (!showPlayedEpisodes) {
            selection = IS_UNPLAYED_EPISODE_SELECTION;
        } else {
            selection = IS_PLAYED_EPISODE_SELECTION;
        }
        Uri uri = ApiContract.Episodes.getPlayLaterEpisodesUri();
        // order by episode state first, then by the user's sort order
        defaultSortOrder = " case when episode_state_id = 2 then -1 else case when episode_state_id = 5 then 0 else episode_state_id end end ASC "
                + " ,  case when episode_state_id = 1 then selections_rank   else 0 end DESC"
                + ",  case when episode_state_id = 1 then episode_published_at   else 0 end  DESC"
                + " , " + defaultSortOrder;
        // The two state placeholders come first and the played filter adds none, so "3" and "4"
        // bind in that order.
        selection = " ( " +
                "episode_state_id=? OR " +
                "episode_state_id=?  )  AND " + selection;
        String[] selectionArgs = new String[]{
                String.valueOf(3),
                String.valueOf(4)
        };


        return new FastCursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                selection,
                selectionArgs,
                defaultSortOrder);
    }

    /**
     * Like the play-later downloads list, but reads every episode through the left-join-plays URI
     * and keeps subscribed series only.
     */
    public static CursorLoader getDownloadsSubscriptionsEpisodesListCursorLoader(Context context, boolean showPlayedEpisodes) {
        String defaultSortOrder = DataUtils.sortOrderToQueryParam(DataUtils.getEpisodesSortOrderForChannel(context, ApiContract.Channels.getDownloadsUri()));

        String selection;
        if (!showPlayedEpisodes) {
            selection = IS_UNPLAYED_EPISODE_SELECTION;
        } else {
            selection = IS_PLAYED_EPISODE_SELECTION;
        }
        Uri uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();
        // order by episode state first, then by the user's sort order
        defaultSortOrder = " case when episode_state_id = 2 then -1 else case when episode_state_id = 5 then 0 else episode_state_id end end ASC "
                + " ,  case when episode_state_id = 1 then selections_rank   else 0 end DESC"
                + ",  case when episode_state_id = 1 then episode_published_at   else 0 end  DESC"
                + " , " + defaultSortOrder;
        // Placeholder order here is series_is_subscribed, then the two states, which is why "1" is
        // the first argument.
        selection = "series_is_subscribed=?  AND ( " +
                "episode_state_id=? OR " +
                "episode_state_id=?  )  AND " + selection;
        String[] selectionArgs = new String[]{
                "1",
                String.valueOf(3),
                String.valueOf(4)
        };


        return new FastCursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                selection,
                selectionArgs,
                defaultSortOrder);
    }

    /**
     * Same shape, restricted to selections_channel_id "-4" with states 3 or 4. The channel
     * placeholder leads, so "-4" is the first argument.
     */
    public static CursorLoader getDownloadsManualEpisodesListCursorLoader(Context context, boolean showPlayedEpisodes) {
        String defaultSortOrder = DataUtils.sortOrderToQueryParam(DataUtils.getEpisodesSortOrderForChannel(context, ApiContract.Channels.getDownloadsUri()));

        String selection;
        if (!showPlayedEpisodes) {
            selection = IS_UNPLAYED_EPISODE_SELECTION;
        } else {
            selection = IS_PLAYED_EPISODE_SELECTION;
        }
        Uri uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();
        // order by episode state first, then by the user's sort order
        defaultSortOrder = " case when episode_state_id = 2 then -1 else case when episode_state_id = 5 then 0 else episode_state_id end end ASC "
                + " ,  case when episode_state_id = 1 then selections_rank   else 0 end DESC"
                + ",  case when episode_state_id = 1 then episode_published_at   else 0 end  DESC"
                + " , " + defaultSortOrder;
        selection = "selections_channel_id=?  AND ( " +
                "episode_state_id=? OR " +
                "episode_state_id=?  )  AND " + selection;
        String[] selectionArgs = new String[]{
                "-4",
                String.valueOf(3),
                String.valueOf(4)
        };


        return new FastCursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                selection,
                selectionArgs,
                defaultSortOrder);
    }

    /**
     * Keeps rows in states 1 or 2. Under the shared CASE ordering, state 2 maps to -1, so it sorts
     * ahead of state 1.
     */
    public static CursorLoader getDownloadsQueuedAndDownloadingEpisodesListCursorLoader(Context context, boolean showPlayedEpisodes) {
        String defaultSortOrder = DataUtils.sortOrderToQueryParam(DataUtils.getEpisodesSortOrderForChannel(context, ApiContract.Channels.getDownloadsUri()));

        String selection;
        if (!showPlayedEpisodes) {
            selection = IS_UNPLAYED_EPISODE_SELECTION;
        } else {
            selection = IS_PLAYED_EPISODE_SELECTION;
        }
        Uri uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();
        // order by episode state first, then by the user's sort order
        defaultSortOrder = " case when episode_state_id = 2 then -1 else case when episode_state_id = 5 then 0 else episode_state_id end end ASC "
                + " ,  case when episode_state_id = 1 then selections_rank   else 0 end DESC"
                + ",  case when episode_state_id = 1 then episode_published_at   else 0 end  DESC"
                + " , " + defaultSortOrder;
        selection = " ( " +
                "episode_state_id=? OR " +
                "episode_state_id=?  )  AND " + selection;
        String[] selectionArgs = new String[]{
                String.valueOf(1),
                String.valueOf(2)
        };


        return new FastCursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                selection,
                selectionArgs,
                defaultSortOrder);
    }

    /**
     * Keeps rows in state 5 only, so the state-based ORDER BY keys are constant and the user's
     * order decides.
     */
    public static CursorLoader getDownloadsErrorsEpisodesListCursorLoader(Context context, boolean showPlayedEpisodes) {
        String defaultSortOrder = DataUtils.sortOrderToQueryParam(DataUtils.getEpisodesSortOrderForChannel(context, ApiContract.Channels.getDownloadsUri()));

        String selection;
        if (!showPlayedEpisodes) {
            selection = IS_UNPLAYED_EPISODE_SELECTION;
        } else {
            selection = IS_PLAYED_EPISODE_SELECTION;
        }
        Uri uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();
        // order by episode state first, then by the user's sort order
        defaultSortOrder = " case when episode_state_id = 2 then -1 else case when episode_state_id = 5 then 0 else episode_state_id end end ASC "
                + " ,  case when episode_state_id = 1 then selections_rank   else 0 end DESC"
                + ",  case when episode_state_id = 1 then episode_published_at   else 0 end  DESC"
                + " , " + defaultSortOrder;
        selection = " ( " +
                "episode_state_id=?  )  AND " + selection;
        String[] selectionArgs = new String[]{
                String.valueOf(5)
        };


        return new FastCursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                selection,
                selectionArgs,
                defaultSortOrder);
    }

    /**
     * Keeps rows in states 3 or 4, except while screenshots are being taken.
     */
    public static CursorLoader getDownloadsDownloadedEpisodesListCursorLoader(Context context, boolean showPlayedEpisodes) {
        String defaultSortOrder = DataUtils.sortOrderToQueryParam(DataUtils.getEpisodesSortOrderForChannel(context, ApiContract.Channels.getDownloadsUri()));

        String selection;
        if (!showPlayedEpisodes) {
            selection = IS_UNPLAYED_EPISODE_SELECTION;
        } else {
            selection = IS_PLAYED_EPISODE_SELECTION;
        }
        Uri uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();
        // order by episode state first, then by the user's sort order
        defaultSortOrder = " case when episode_state_id = 2 then -1 else case when episode_state_id = 5 then 0 else episode_state_id end end ASC "
                + " ,  case when episode_state_id = 1 then selections_rank   else 0 end DESC"
                + ",  case when episode_state_id = 1 then episode_published_at   else 0 end  DESC"
                + " , " + defaultSortOrder;
        selection = " ( " +
                "episode_state_id=? OR " +
                "episode_state_id=?  )  AND " + selection;

        String[] selectionArgs;
        // while taking screenshots the list is limited and uses other episode states
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            // In screenshot mode the result is capped at 40 rows through the limit parameter, and
            // the second state argument becomes 0 instead of 4. Otherwise no limit is applied.
            uri = uri.buildUpon().appendQueryParameter("limit", String.valueOf(40)).build();
            selectionArgs = new String[]{
                    String.valueOf(3),
                    String.valueOf(0)
            };
        } else {
            selectionArgs = new String[]{
                    String.valueOf(3),
                    String.valueOf(4)
            };
        }

        return new FastCursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                selection,
                selectionArgs,
                defaultSortOrder);
    }

    /**
     * Unplayed means either play_played is 0, or it is NULL and the episode was published after
     * the series' played_until mark, or no mark exists. With a mark of 100, a NULL-played episode
     * published at 150 passes and one published at 90 does not. A row with play_played 1 never
     * passes.
     */
    private static final String IS_UNPLAYED_EPISODE_SELECTION = "( (  ( play_played IS NULL   )  AND "
            + "( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) ) "
            + " OR play_played IS 0 )";

    /**
     * Wider filter that admits play_played NULL, 0 or 1. It rejects only rows holding some other
     * value.
     */
    private static final String IS_PLAYED_EPISODE_SELECTION = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";

    /**
     * Returns a loader over just episode_id and colour columns for the list surrounding episodeId.
     * The source and sort depend on channel, fromWhere and flags. It returns null for a channel it
     * does not handle, so callers must check for null.
     */
    public static CursorLoader getEpisodeDetailCursorLoader(Context context, Uri channelUri, String episodeId, boolean showOnlyDownloadedEpisodes, String seriesId, boolean loadOnlySeries, String fromWhere, boolean forcePlayedEpisodes) {
        String selection;
        String[] selectionArgs = null;
        String defaultSortOrder;

        int sortOrderUserPref = Settings.getInstance(context).getSortOrder();
        defaultSortOrder = DataUtils.sortOrderToQueryParam(sortOrderUserPref);

        // With "OR 1=1" every row passes. Otherwise the requested episode passes even when it
        // fails the unplayed filter. episodeId is spliced into the SQL text here, not bound.
        if (showOnlyDownloadedEpisodes) {
            selection = " ( episode_id = " + episodeId + " OR 1=1 ) ";
        } else {
            selection = " ( episode_id = " + episodeId + " OR " + IS_UNPLAYED_EPISODE_SELECTION + " )";
        }
        // loadOnlySeries reads the series' episodes URI with no sort order, so the channel and
        // fromWhere are not consulted on this path.
        if (loadOnlySeries) {
            // forcePlayedEpisodes adds a bound "episode_id=?", which narrows the result to the
            // requested episode alone. The same pattern repeats in each branch below.
            if (forcePlayedEpisodes) {
                selection = selection + " AND episode_id=?";
                selectionArgs = new String[]{episodeId};
            }
            CursorLoader cursorLoader = new FastCursorLoader(context, ApiContract.Series.getSeriesEpisodesUri(seriesId),
                    new String[]{"episode_id", "series_color", "series_color_2", "episode_colors_json"},
                    selection,
                    selectionArgs,
                    null);
            return cursorLoader;
        } else {

            int sortOrder = DataUtils.getEpisodesSortOrderForChannel(context, channelUri);
            defaultSortOrder = DataUtils.sortOrderToQueryParam(sortOrder);
            Uri uri;

            // A null channel, or the plain channels URI, yields a loader for the single episode
            // with no selection or order.
            if (channelUri == null || channelUri.equals(ApiContract.Channels.getChannelsUri())) {
                // load just current episode
                CursorLoader cursorLoader = new FastCursorLoader(context, ApiContract.Episodes.getEpisodeUri(episodeId),
                        new String[]{"episode_id", "series_color", "series_color_2", "episode_colors_json"},
                        null,
                        null,
                        null);
                return cursorLoader;
            }

            if (DataUtils.isAllSubscriptionsChannel(channelUri)) {
                uri = ApiContract.Episodes.getEpisodesUri();
                if (forcePlayedEpisodes) {
                    selection = selection + " AND series_is_subscribed=? AND episode_id=? ";
                    selectionArgs = new String[]{"1", episodeId};
                } else {
                    selection = selection + " AND series_is_subscribed=? ";
                    selectionArgs = new String[]{"1"};
                }
            } else if (DataUtils.isDownloadsChannel(channelUri)) {
                // include queued episodes when the user chose to show them
                if (PrefUtils.isDownloadsShowQueued(context)) {
                    // When queued items are shown, states 1, 5, 3 and 4 are selected. The first
                    // sort key maps 5 to 2, so groups run 1, 5, 3, 4. Rank and publish time order
                    // only the state-1 group.
                    uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();
                    // order first by state id, then by rank and published at time
                    defaultSortOrder = " case when episode_state_id = 5 then 2 else episode_state_id end ASC "
                            + " ,  case when episode_state_id = 1 then selections_rank   else 0 end DESC"
                            + ",  case when episode_state_id = 1 then episode_published_at   else 0 end  DESC"
                            + " , " + defaultSortOrder;
                    selectionArgs = new String[]{
                            String.valueOf(1),
                            String.valueOf(5),
                            String.valueOf(3),
                            String.valueOf(4)
                    };
                    // The episode placeholder is appended at the end of the text and the state
                    // clause is prepended below, so the id must be the last argument.
                    if (forcePlayedEpisodes) {
                        selection = selection + " AND episode_id=?";
                        selectionArgs = new String[]{
                                String.valueOf(1),
                                String.valueOf(5),
                                String.valueOf(3),
                                String.valueOf(4),
                                episodeId
                        };
                    }

                    // Prepending here, after the arguments were set, keeps the state placeholders
                    // first in the text, matching the first four arguments.
                    selection = " ( " +
                            "episode_state_id=? OR " +
                            "episode_state_id=? OR " +
                            "episode_state_id=? OR " +
                            "episode_state_id=? "
                            + " )  AND "
                            + selection;
                } else {
                    // Without queued items only states 5, 3 and 4 are selected. The CASE maps 5 to
                    // 2, so failed-state rows list before 3 and then 4, followed by the user
                    // order.
                    uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();
                    // order first by state id, then by the user's sort order
                    defaultSortOrder = " case when episode_state_id = 5 then 2 else episode_state_id end ASC "
                            + " , " + defaultSortOrder;
                    selectionArgs = new String[]{
                            String.valueOf(5),
                            String.valueOf(3),
                            String.valueOf(4)
                    };
                    if (forcePlayedEpisodes) {
                        selection = selection + " AND episode_id=?";
                        selectionArgs = new String[]{
                                String.valueOf(5),
                                String.valueOf(3),
                                String.valueOf(4),
                                episodeId
                        };
                    }
                    // As in the queued branch, the three state placeholders lead the text and the
                    // optional episode placeholder trails it, matching the argument arrays above.
                    selection = " ( " +
                            "episode_state_id=? OR " +
                            "episode_state_id=? OR " +
                            "episode_state_id=? "
                            + " )  AND " + selection;
                }
            } else if (DataUtils.isPlayLaterChannel(channelUri, context)) {

                // Play-later keeps the base selection and adds the rank key for sort preferences 1
                // and 2.
                uri = ApiContract.Episodes.getPlayLaterEpisodesUri();

                if (sortOrder == 1) {
                    defaultSortOrder = "selections_rank DESC, " + defaultSortOrder;
                } else if (sortOrder == 2) {
                    defaultSortOrder = "selections_rank ASC, " + defaultSortOrder;
                }

                if (forcePlayedEpisodes) {
                    selection = selection + " AND episode_id=?";
                    selectionArgs = new String[]{episodeId};
                }

            } else if (DataUtils.isHistoryChannel(channelUri, context)) {
                // History discards every filter built so far and sorts by latest play time for
                // preferences 1 and 2. When forcePlayedEpisodes is set, the selection becomes just
                // the single episode.
                uri = ApiContract.Episodes.getHistoryEpisodesUri();

                if (sortOrder == 1) {
                    defaultSortOrder = " CAST (play_latest_time as number) DESC, " + defaultSortOrder;
                } else if (sortOrder == 2) {
                    defaultSortOrder = " CAST (play_latest_time as number) ASC, " + defaultSortOrder;
                }

                selection = null;
                selectionArgs = null;

                if (forcePlayedEpisodes) {
                    selection = "episode_id=?";
                    selectionArgs = new String[]{episodeId};
                }

            } else if (DataUtils.isDiscoverChannel(channelUri)) {
                // Discover rebuilds the selection from scratch with the bound channel id, always
                // using the unplayed filter plus the requested episode. It then replaces the
                // user's order with selections_rank DESC alone.
                String channelId = ApiContract.Channels.getChannelId(channelUri);
                uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
                selection = "selections.selections_channel_id=?  AND "
                        + " ( episode_id = " + episodeId + " OR " + IS_UNPLAYED_EPISODE_SELECTION + " )";
                selectionArgs = new String[]{channelId};

                defaultSortOrder = "selections_rank DESC ";

                if (forcePlayedEpisodes) {
                    selection = selection + " AND episode_id=?";
                    selectionArgs = new String[]{channelId, episodeId};
                }

            } else {

                // For other channels, fromWhere decides the source. A null fromWhere, or a value
                // other than the three handled strings, falls to the null return.
                if (fromWhere!= null && fromWhere.equals("subscription")) {
                    uri = ApiContract.Channels.getEpisodesFromChannelUri(channelUri);

                    if (forcePlayedEpisodes) {
                        selection = selection + " AND episode_id=?";
                        selectionArgs = new String[]{episodeId};
                    }

                } else if (fromWhere!= null && (fromWhere.equals("playlist") || fromWhere.equals("file_system_playlist"))) {
                    // this uri has the selection rank field used for sorting
                    uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();

                    // show bookmarks without condition of episode being already played or not
                    if (DataUtils.isBookmarksChannel(channelUri, context)) {
                        // Bookmarks bypass the played filter. "OR 1=1" admits every row in the
                        // channel.
                        selection = "selections.selections_channel_id=?  AND " + " ( episode_id = " + episodeId + " OR 1=1 ) ";
                    } else {
                        selection = "selections.selections_channel_id=?  AND " + selection;
                    }

                    // The channel id is the first placeholder in both bookmark and normal
                    // selections, so it leads every argument array in this branch.
                    String channelId = ApiContract.Channels.getChannelId(channelUri);
                    selectionArgs = new String[]{channelId};

                    if (sortOrder == 1) {
                        defaultSortOrder = "selections_rank DESC, " + defaultSortOrder;
                    } else if (sortOrder == 2) {
                        defaultSortOrder = "selections_rank ASC, " + defaultSortOrder;
                    }

                    if (forcePlayedEpisodes) {
                        selection = selection + " AND episode_id=?";
                        selectionArgs = new String[]{channelId, episodeId};
                    }

                } else {
                    // Returning null instead of a loader means nothing is queried for this
                    // combination.
                    return null; // not supported channel
                }
            }

            CursorLoader cursorLoader = new FastCursorLoader(context, uri,
                    new String[]{"episode_id", "series_color", "series_color_2", "episode_colors_json"},
                    selection,
                    selectionArgs,
                    defaultSortOrder);

            return cursorLoader;
        }
    }

    /**
     * Returns state-3 rows limited to the given ids, including _id. The ids are joined into the IN
     * list as text, the same way as in the search loaders.
     */
    public static CursorLoader getDownloadedEpisodesCountLocalUrlDuration(Context context, ArrayList<String> episodeIds) {
        return new FastCursorLoader(context, ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                new String[]{
                        "_id",
                        "episode_id",
                        "episode_local_url",
                        "episode_duration",
                        "play_played",
                        "episode_local_file_size",
                        "episode_compressed",
                        "episode_original_file_size"
                },
                "episode_state_id=?" + " AND episode_id IN ( " + TextUtils.join(",", episodeIds) + " ) ",
                new String[]{String.valueOf(3)},
                null);
    }

    /**
     * Same projection and state filter as the overload above, but over every state-3 episode.
     */
    public static CursorLoader getDownloadedEpisodesCountLocalUrlDuration(Context context) {
        return new FastCursorLoader(context, ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                new String[]{
                        "_id",
                        "episode_id",
                        "episode_local_url",
                        "episode_duration",
                        "play_played",
                        "episode_local_file_size",
                        "episode_compressed",
                        "episode_original_file_size"
                },
                "episode_state_id=? ",
                new String[]{String.valueOf(3)},
                null);
    }

    /**
     * Reads only _id from the episodes-no-join URI for rows in state 1 or 2, so the caller can use
     * the cursor's row count.
     */
    public static CursorLoader getQueuedEpisodesCount(Context context) {
        return new FastCursorLoader(context, ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[]{
                        "_id"
                },
                "episode_state_id=? " +
                        "OR "
                        + "episode_state_id=? ",
                new String[]{
                        String.valueOf(1),
                        String.valueOf(2)
                },
                null);
    }

    /**
     * Counts rows in state 5 the same way, through the no-join URI and the _id column only.
     */
    public static CursorLoader getErrorEpisodesCount(Context context) {
        return new FastCursorLoader(context, ApiContract.Episodes.getEpisodesNoJoinUri(),
                new String[]{
                        "_id"
                },
                "episode_state_id=? ",
                new String[]{
                        String.valueOf(5),
                },
                null);
    }

    /**
     * The description projection is built with the user's play-later channel id from Settings, so
     * a change to that id changes the columns requested. No selection or sort is given; the
     * episode URI alone picks the rows.
     */
    public static CursorLoader getEpisode(Context context, Uri episodeUri) {
        Settings settings = Settings.getInstance(context);
        CursorLoader loader = new FastCursorLoader(context, episodeUri,
                EpisodesQuery.projectionDescription(settings.getUserPlayLaterChannelId()), null, null, null);

        return loader;
    }

    /**
     * Same as getEpisode but with the player-presenter projection.
     */
    public static CursorLoader getEpisodePlayerPresenter(Context context, Uri episodeUri) {
        Settings settings = Settings.getInstance(context);
        CursorLoader loader = new FastCursorLoader(context, episodeUri,
                EpisodesQuery.projectionPlayerPresenter(settings.getUserPlayLaterChannelId()), null, null, null);

        return loader;
    }

    /**
     * Returns id and local path for rows in state 3 whose episode_compressed equals "0", with both
     * values bound.
     */
    public static CursorLoader getUncompressedUnPlayedEpisodesPathsCursorLoader(Context context) {
        Uri episodesUri = ApiContract.Episodes.getEpisodesNoJoinUri();

        CursorLoader loader = new FastCursorLoader(context, episodesUri,
                new String[]{
                        "episode_id",
                        "episode_local_url"
                },
                " ( episode_state_id=? AND episode_compressed=? " + " ) ",
                new String[]{
                        String.valueOf(3),
                        "0"
                },
                null);

        return loader;
    }

    /**
     * Passing -1 means no limit parameter is added.
     */
    public static CursorLoader getEpisodesListForSeries(Context context, Uri channelUri, String seriesId, boolean archiveOrSubscribed) {
        return getEpisodesListForSeries(context, channelUri, seriesId, archiveOrSubscribed, -1);
    }

    /**
     * Create cursor loader to retrieve episodes of the given series
     */
    public static CursorLoader getEpisodesListForSeries(Context context, Uri channelUri, String seriesId, boolean archiveOrSubscribed,
                                                        int limit) {
        String selection;
        String[] selectionArgs;
        String defaultSortOrder;
        Uri uri;

        // The base order comes from the per-series preference rather than the channel preference.
        int sortOrderUserPref =  SeriesSortOrderPreferences.getSortOrder(context, seriesId);

        // For a series that is neither subscribed nor archived, a temporary preference above -1
        // overrides the stored order. For example, a temp value of 2 replaces it, while -1 keeps
        // it.
        if (!archiveOrSubscribed) {
            int userPrefSeriesSortOrderTemp = PrefUtils.getPrefNotSubscribedSeriesSortOrderTemp(context);
            if (userPrefSeriesSortOrderTemp > -1) {
                sortOrderUserPref = userPrefSeriesSortOrderTemp;
            }
        }

        defaultSortOrder = DataUtils.sortOrderToQueryParam(sortOrderUserPref);

        // Played rows are admitted if either the persistent setting or the temporary flag is on;
        // otherwise only unplayed rows pass.
        if (Settings.getInstance(context).getShowPlayedEpisodes() || PrefUtils.getShowPlayedEpisodesTemp(context)) {
            selection = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        } else {
            selection = IS_UNPLAYED_EPISODE_SELECTION;
        }
        selectionArgs = null;

        uri = ApiContract.Series.getSeriesEpisodesUri(seriesId);

        // The same download-only condition as the channel loaders adds a bound state-3 filter.
        if (PrefUtils.isShowDownloadedOnly(context) || (Settings.getInstance(context).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(context))) {
            selection = selection + " AND episode_state_id=? ";
            selectionArgs = new String[]{String.valueOf(3)};
        }

        // Only a positive limit is attached to the URI, so 0 and negative values both return every
        // matching row.
        if (limit > 0) {
            uri = uri.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        }

        CursorLoader cursorLoader = new FastCursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                selection,
                selectionArgs,
                defaultSortOrder);

        return cursorLoader;
    }

    /**
     * Series search always admits played rows, ignoring the show-played settings, and keeps only
     * the given ids.
     */
    public static CursorLoader getEpisodesListForSeriesSearch(Context context, String seriesId, ArrayList<String> episodeIds, boolean archiveOrSubscribed) {
        String selection;
        String[] selectionArgs;
        String defaultSortOrder;
        Uri uri;

        int sortOrderUserPref =  SeriesSortOrderPreferences.getSortOrder(context, seriesId);

        if (!archiveOrSubscribed) {
            int userPrefSeriesSortOrderTemp = PrefUtils.getPrefNotSubscribedSeriesSortOrderTemp(context);
            if (userPrefSeriesSortOrderTemp > -1) {
                sortOrderUserPref = userPrefSeriesSortOrderTemp;
            }
        }

        defaultSortOrder = DataUtils.sortOrderToQueryParam(sortOrderUserPref);

        selection = " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";

        selectionArgs = null;

        uri = ApiContract.Series.getSeriesEpisodesUri(seriesId);

        if (PrefUtils.isShowDownloadedOnly(context) || (Settings.getInstance(context).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(context))) {
            selection = selection + " AND episode_state_id=? ";
            selectionArgs = new String[]{String.valueOf(3)};
        }

        // The id list is appended last and adds no placeholders, so selectionArgs from the
        // download-only check still line up.
        selection = selection + " AND episode_id IN ( " + TextUtils.join(",", episodeIds) + " ) ";

        CursorLoader cursorLoader = new FastCursorLoader(context, uri, EpisodesSeriesQuery.projectionEpisodes(),
                selection,
                selectionArgs,
                defaultSortOrder);

        return cursorLoader;
    }


}
