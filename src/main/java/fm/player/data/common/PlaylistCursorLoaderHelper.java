/*
 * Builds cursor loaders for the episode list of one channel and for three variants of the
 * downloads playlist. Each method reads the channel's sort-order type through DataUtils and turns
 * it into an ORDER BY string. For types 1 and 2 it puts a primary key in front of that string. It
 * then builds a selection with ? placeholders over the selections episodes/series URI. The
 * whereArgs array must list values in the same order as those placeholders. The played-state
 * filter text is repeated in every method. Plays-channel episodes are read from the history URI
 * instead.
 */
package fm.player.data.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import fm.player.data.io.models.Channel;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.settings.Settings;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import unnamed.LogUtils;

public class PlaylistCursorLoaderHelper {

    /**
     * Added as a URI query parameter only when the caller passes a non-empty limit string.
     */
    private static final String QUERY_PARAM_LIMIT = "limit";

    /**
     * Uses the defaults: downloaded state 3 only when downloaded-only filtering applies,
     * FastCursorLoader, and no limit.
     */
    public static CursorLoader getEpisodesCursorLoader(Context context, Uri channelUri, boolean includePlayed) {
        return getEpisodesCursorLoader(context, channelUri, includePlayed, false);
    }

    /**
     * Passes includeAllDownloaded through, with FastCursorLoader and no limit.
     */
    public static CursorLoader getEpisodesCursorLoader(Context context, Uri channelUri, boolean includePlayed, boolean includeAllDownloaded) {
        return getEpisodesCursorLoader(context, channelUri, includePlayed, includeAllDownloaded, true, null);
    }

    /**
     * Returns null when the channel is not the plays channel and its id is empty, so callers must
     * handle a null loader. Example: includePlayed false, downloaded-only on and
     * includeAllDownloaded true give whereArgs {channelId, "3", "6"}.
     */
    public static CursorLoader getEpisodesCursorLoader(Context context, Uri channelUri, boolean includePlayed, boolean includeAllDownloaded, boolean useFastCursorLoader, String limit) {

        final String channelId = ApiContract.Channels.getChannelId(channelUri);
        int sortOrderType = DataUtils.getEpisodesSortOrderForChannel(context, channelUri);
        // Never assigned, so the plays-channel loader has no selection and returns every history
        // row; includePlayed and includeAllDownloaded have no effect there.
        String downloadStateQueryPart = null;

        final String sortOrder = DataUtils.sortOrderToQueryParam(sortOrderType);
        CursorLoader baseCursorLoader;

        // The plays-channel check receives a Channel built from the id alone.
        if (ChannelUtils.isPlaysChannel(new Channel(channelId), context)) {

            // list history episodes for plays channel
            Uri uri = ApiContract.Episodes.getHistoryEpisodesUri();

            // apply any URI parameters
            if (!TextUtils.isEmpty(limit)) {
                uri = uri.buildUpon().appendQueryParameter(QUERY_PARAM_LIMIT, limit).build();
            }

            // prepare sort order for plays channel
            String sortOrderPlays = sortOrder;
            // Type 1 puts the latest play first and type 2 the oldest, with the base order as
            // tiebreaker. Any other type keeps the base order only. Example: type 1 with base "X"
            // gives " CAST (play_latest_time as number) DESC, X".
            if (sortOrderType == 1) {
                sortOrderPlays = LogUtils.concat(" CAST (play_latest_time as number) DESC, ", sortOrderPlays);
            } else if (sortOrderType == 2) {
                sortOrderPlays = LogUtils.concat(" CAST (play_latest_time as number) ASC, ", sortOrderPlays);
            }

            // The flag only picks the loader class; URI, projection, selection and sort are the
            // same either way.
            if (useFastCursorLoader) {
                baseCursorLoader = new FastCursorLoader(context, uri,
                        EpisodesSeriesQuery.projectionEpisodes(), downloadStateQueryPart, null, sortOrderPlays);
            } else {
                baseCursorLoader = new CursorLoader(context, uri,
                        EpisodesSeriesQuery.projectionEpisodes(), downloadStateQueryPart, null, sortOrderPlays);
            }

        } else {
            // list episodes for non plays channel

            String selection = null;
            // Stays null only on the path that returns a null loader.
            String[] selectionArgs = null;

            if (!TextUtils.isEmpty(channelId)) {

                // apply any URI parameters
                Uri uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
                if (!TextUtils.isEmpty(limit)) {
                    uri = uri.buildUpon().appendQueryParameter(QUERY_PARAM_LIMIT, limit).build();
                }

                // A per-channel setting that shows played episodes even when includePlayed is
                // false.
                boolean channelAlwaysShowPlayed = ChannelUtils.isChannelAlwaysShowPlayed(channelId, context);

                // filter by channel
                selection = "selections.selections_channel_id=?  AND ";

                // filter by played
                if (includePlayed || channelAlwaysShowPlayed) {
                    selection += " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
                } else {
                    // Keeps episodes that were never played and were published after the series'
                    // played-until mark, or whose series has no mark. It also keeps episodes whose
                    // played flag is 0. Example: mark 100, published 90, play_played null means
                    // the episode is excluded.
                    selection += "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
                }

                // Binds the single channel-id placeholder; the downloaded-only branch below
                // replaces this array entirely.
                final String[] whereArgs = {channelId};
                selectionArgs = whereArgs;

                // prepare sort order for channel
                String sortOrderChannel = sortOrder;
                if (sortOrderType == 1) {
                    // The selection rank becomes the primary key, and the base sort only breaks
                    // ties.
                    sortOrderChannel = LogUtils.concat("selections_rank DESC, ", sortOrderChannel);
                } else if (sortOrderType == 2) {
                    sortOrderChannel = LogUtils.concat("selections_rank ASC, ", sortOrderChannel);
                }

                // should be show downloaded episodes for current channel?
                if (PrefUtils.isShowDownloadedOnly(context) || (Settings.getInstance(context).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(context))) {

                    // show only downloaded episodes for channel
                    if (includeAllDownloaded) {

                        // accept either of the two episode states
                        selection += " AND ( episode_state_id=?  OR episode_state_id=?  ) ";
                        // The replacement array has to repeat the channel id first so values line
                        // up with the placeholders: channel id, then the two state values.
                        String[] whereArgsNew = {channelId, String.valueOf(3), String.valueOf(6)};
                        selectionArgs = whereArgsNew;
                    } else {
                        selection += " AND episode_state_id=? ";
                        // Same order, with a single state value for the single extra placeholder.
                        String[] whereArgsNew = {channelId, String.valueOf(3)};
                        selectionArgs = whereArgsNew;
                    }
                }

                // init channel episodes loader
                if (useFastCursorLoader) {
                    // Uses the playlist projection, unlike the plays branch, which uses
                    // projectionEpisodes.
                    baseCursorLoader = new FastCursorLoader(context, uri,
                            EpisodesSeriesQuery.projectionPlaylistEpisodes(), selection, selectionArgs, sortOrderChannel);
                } else {
                    baseCursorLoader = new CursorLoader(context, uri,
                            EpisodesSeriesQuery.projectionPlaylistEpisodes(), selection, selectionArgs, sortOrderChannel);
                }
            } else {
                baseCursorLoader = null;
            }
        }
        return baseCursorLoader;
    }

    /**
     * Loader for downloads playlist episodes that are also selected in channel -4.
     */
    public static CursorLoader getDownloadsManualEpisodesCursorLoader(Context context, boolean manuallyQueued) {
        // The "-9" channel URI is used only to read its sort setting and id back; uri is replaced
        // by the selections URI a few lines down.
        Uri uri = ApiContract.Channels.getChannelUri("-9");
        String channelId = ApiContract.Channels.getChannelId(uri);
        int sortOrderType = DataUtils.getEpisodesSortOrderForChannel(context, uri);
        String sortOrder = DataUtils.sortOrderToQueryParam(sortOrderType);

        uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();

        String selection = "selections.selections_channel_id=?  AND ";

        // A true value selects the inclusive played filter, so played episodes stay listed.
        if (manuallyQueued) {
            selection += " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        } else {
            selection += "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
        }

        // Channel -4 is written into the SQL text, so whereArgs holds only the channel-id value.
        String likesChannelSubQueryPart = " AND selections_episode_id IN (SELECT selections_episode_id FROM selections WHERE  selections_channel_id=-4 ) ";
        selection += likesChannelSubQueryPart;
        final String[] whereArgs = {channelId};

        // prepare sort order for channel
        String sortOrderChannel = sortOrder;
        // Same rank-first ordering as the channel loader: type 1 descending, type 2 ascending.
        if (sortOrderType == 1) {
            sortOrderChannel = LogUtils.concat("selections_rank DESC, ", sortOrderChannel);
        } else if (sortOrderType == 2) {
            sortOrderChannel = LogUtils.concat("selections_rank ASC, ", sortOrderChannel);
        }

        // init channel episodes loader
        return new FastCursorLoader(context, uri,
                EpisodesSeriesQuery.projectionPlaylistEpisodes(), selection, whereArgs, sortOrderChannel);
    }

    /**
     * Loader for downloads playlist episodes of subscribed series.
     */
    public static CursorLoader getDownloadsSubscriptionsEpisodesCursorLoader(Context context, boolean manuallyQueued) {
        Uri uri = ApiContract.Channels.getChannelUri("-9");
        String channelId = ApiContract.Channels.getChannelId(uri);
        int sortOrderType = DataUtils.getEpisodesSortOrderForChannel(context, uri);
        String sortOrder = DataUtils.sortOrderToQueryParam(sortOrderType);

        uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();

        String selection = "selections.selections_channel_id=?  AND ";

        if (manuallyQueued) {
            // When manuallyQueued is true, played episodes are kept as well.
            selection += " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        } else {
            selection += "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
        }

        // subscription
        String subscriptionSelection = " AND series_is_subscribed=? ";
        selection += subscriptionSelection;
        // Values follow placeholder order: the channel id, then "1" for series_is_subscribed.
        final String[] whereArgs = {channelId, "1"};

        // prepare sort order for channel
        String sortOrderChannel = sortOrder;
        // Same rank-first ordering as the other download loaders.
        if (sortOrderType == 1) {
            sortOrderChannel = LogUtils.concat("selections_rank DESC, ", sortOrderChannel);
        } else if (sortOrderType == 2) {
            sortOrderChannel = LogUtils.concat("selections_rank ASC, ", sortOrderChannel);
        }

        // init channel episodes loader
        return new FastCursorLoader(context, uri,
                EpisodesSeriesQuery.projectionPlaylistEpisodes(), selection, whereArgs, sortOrderChannel);
    }

    /**
     * Loader for downloads playlist episodes that are also in the user's play later channel.
     */
    public static CursorLoader getDownloadsPlayLaterEpisodesCursorLoader(Context context, boolean manuallyQueued) {
        Uri uri = ApiContract.Channels.getChannelUri("-9");
        String channelId = ApiContract.Channels.getChannelId(uri);
        // Read from the user settings on each call, so a changed play-later channel takes effect
        // on the next loader.
        String playLaterChannelId = Settings.getInstance(context).getUserPlayLaterChannelId();
        int sortOrderType = DataUtils.getEpisodesSortOrderForChannel(context, uri);
        String sortOrder = DataUtils.sortOrderToQueryParam(sortOrderType);

        uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();

        String selection = "selections.selections_channel_id=?  AND ";

        if (manuallyQueued) {
            selection += " ( play_played IS NULL OR play_played IS 0 OR play_played IS 1 ) ";
        } else {
            selection += "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
        }

        // prepare sort order for channel
        String sortOrderChannel = sortOrder;
        if (sortOrderType == 1) {
            sortOrderChannel = LogUtils.concat("selections_rank DESC, ", sortOrderChannel);
        } else if (sortOrderType == 2) {
            sortOrderChannel = LogUtils.concat("selections_rank ASC, ", sortOrderChannel);
        }

        // The play-later id is joined into the SQL text rather than bound, so whereArgs still has
        // only the channel id.
        String playLaterChannelSubQueryPart = " AND selections_episode_id IN (SELECT selections_episode_id FROM selections WHERE  selections_channel_id=" + playLaterChannelId + " ) ";
        selection += playLaterChannelSubQueryPart;
        final String[] whereArgs = {channelId};

        // init channel episodes loader
        return new FastCursorLoader(context, uri,
                EpisodesSeriesQuery.projectionPlaylistEpisodes(), selection, whereArgs, sortOrderChannel);
    }
}
