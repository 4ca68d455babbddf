/*
 * Builds cursor loaders that query the app's content provider for series data: single series
 * details, per-channel series lists and detail lookups, per-series settings and play statistics.
 * Each method picks a content URI, projection, SQL selection with positional arguments and sort
 * order, then wraps them in a FastCursorLoader or CursorLoader without running the query
 * itself. Channel-dependent methods test the channel URI in a fixed order, so the first matching
 * test decides which URI and filter are used. The sort order comes from the per-channel series
 * sort setting unless a branch overrides it or passes null.
 */
package fm.player.data.common;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import fm.player.data.providers.ApiContract;
import fm.player.data.providers.SeriesQuery;
import fm.player.data.settings.Settings;
import fm.player.ui.fragments.EpisodesSeriesFragment;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;


public class SeriesCursorLoaderHelper {

    private static final String TAG = "SeriesCursorLoaderHelper";

    /**
     * Loads one series row by id with the detail-view projection, which is itself built from the
     * id. No selection or sort is needed because the URI already names the series.
     */
    public static CursorLoader getSeries(Context context, String mSeriesId) {
        Uri uri = ApiContract.Series.getSeriesUri(mSeriesId);

        return new FastCursorLoader(context,
                uri,
                SeriesQuery.getProjectionSeriesDetailView(mSeriesId),
                null, null, null);
    }

    /**
     * Returns a loader for just the id and two color columns of the series in a channel,
     * optionally narrowed to one series. Selection arguments are positional: each ? is bound in
     * order, so every argument array must match its placeholders in count and order.
     */
    public static CursorLoader getSeriesDetailCursorLoader(Context context, Uri channelUri, String seriesId, boolean filteredBySeriesId) {
        String selection = null;
        String[] selectionArgs = null;
        // Computed up front for every branch, but the null-channel, downloads and play-later
        // branches pass null instead and so ignore it.
        String sortOrder = DataUtils.sortOrderSeriesToQueryParam(context, DataUtils.getSeriesSortOrderForChannel(context, channelUri));

        // With no channel, falls back to the single series given by seriesId.
        if (channelUri == null) {
            return new FastCursorLoader(context, ApiContract.Series.getSeriesUri(seriesId),
                    new String[] { "series.series_id", "series_color", "series_color_2" }, null, null, null);
        } else if (DataUtils.isAllSubscriptionsChannel(channelUri)) {
            Uri subscriptionsUri = ApiContract.Episodes.getEpisodesDistinctSeriesUri();

            // The extra series_id clause narrows the subscriptions query to this one series. For
            // example, seriesId "abc" binds as {"1", "1", "abc"} against the three placeholders.
            if(filteredBySeriesId) {
                selection = "(series_is_subscribed=? AND "
                        + "channel_is_custom_subscription=? "
                        + "AND series.series_id=? "
                        + ")";
                selectionArgs = new String[] { "1", "1", seriesId};
            } else {
                selection = "(series_is_subscribed=? AND "
                        + "channel_is_custom_subscription=? "
                        + ")";
                selectionArgs = new String[] { "1", "1"};
            }

            return new FastCursorLoader(context, subscriptionsUri,
                    new String[]{"series.series_id", "series_color",
                            "series_color_2" },
                            selection, selectionArgs, sortOrder);
        } else if(channelUri.equals(ApiContract.Channels.getChannelsUri())) {
            Uri seriesUri = ApiContract.Series.getSeriesUri();

            if(filteredBySeriesId) {
                selection = "channel_is_custom_subscription=? AND series.series_id=?";
                selectionArgs = new String[] { "1", seriesId };
            } else {
                selection = "channel_is_custom_subscription=?";
                selectionArgs = new String[] { "1" };
            }

            return new FastCursorLoader(context, seriesUri,
                    new String[]{"series.series_id", "series_color",
                            "series_color_2" },
                            selection, selectionArgs, sortOrder);
        } else if (DataUtils.isDownloadsChannel(channelUri)) {

            // Downloads and play-later both ignore filteredBySeriesId and always query the one
            // series by id, unsorted.
            return new FastCursorLoader(context, ApiContract.Series.getSeriesUri(seriesId),
                    new String[]{"series.series_id", "series_color",
                            "series_color_2" },
                            null, null, null);
        } else if (DataUtils.isPlayLaterChannel(channelUri, context)) {

            return new FastCursorLoader(context, ApiContract.Series.getSeriesUri(seriesId),
                    new String[]{"series.series_id", "series_color",
                            "series_color_2" },
                            null, null, null);
        } else if (DataUtils.isHistoryChannel(channelUri, context)) {

            Uri playLatestUri = ApiContract.Episodes.getEpisodesDistinctSeriesUri();

            // History requires a play time. The unfiltered case has no placeholders, so its
            // argument array stays null.
            if(filteredBySeriesId) {
                selection = "play_latest_time IS NOT NULL AND series.series_id=?";
                selectionArgs = new String[] { seriesId };
            } else {
                selection = "play_latest_time IS NOT NULL ";
                selectionArgs = null;
            }

            return new FastCursorLoader(context, playLatestUri,
                    new String[]{"series.series_id", "series_color",
                            "series_color_2" },
                            selection, selectionArgs, sortOrder);
        } else {
            // Any other channel: the id is taken from the URI and that channel's series directory
            // is queried. Without filtering, selection and arguments remain null, so every series
            // in the channel is returned.
            String channelId = ApiContract.Channels.getChannelId(channelUri);
            Uri subscriptionsUri = ApiContract.Channels.getChannelSeriesDirUri(channelId, context);

            if(filteredBySeriesId) {
                selection = "series.series_id=?";
                selectionArgs = new String[] { seriesId };
            }

            return new FastCursorLoader(context, subscriptionsUri,
                    new String[]{"series.series_id", "series_color",
                            "series_color_2" },
                            selection, selectionArgs, sortOrder);
        }
    }

    /**
     * Defaults to the fast loader variant.
     */
    public static CursorLoader getSeriesListCursorLoader(Context context, Uri channelUri) {
        return getSeriesListCursorLoader(context, channelUri, true);
    }

    /**
     * The fast flag only chooses the loader class; each branch passes identical query arguments to
     * either one. channelUri must be non-null, because the first test calls equals on it.
     */
    public static CursorLoader getSeriesListCursorLoader(Context context, Uri channelUri, boolean fast) {
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = DataUtils.sortOrderSeriesToQueryParam(context, DataUtils.getSeriesSortOrderForChannel(context, channelUri));

        if(channelUri.equals(ApiContract.Channels.getChannelsUri())) {
            selection = "(channel_is_custom_subscription=? "
                    + ")";
            selectionArgs = new String[] { "1" };
            Uri seriesUri = ApiContract.Series.getSeriesUri();

            if(fast) {
                return new FastCursorLoader(context, seriesUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            } else {
                return new CursorLoader(context, seriesUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            }
        } else if (DataUtils.isAllSubscriptionsChannel(channelUri)) {
            selection = "(series_is_subscribed=? AND "
                    + "channel_is_custom_subscription=? "
                    + ")";
            selectionArgs = new String[] { "1", "1"};
            Uri subscriptionsUri = ApiContract.Episodes.getEpisodesDistinctSeriesUri();

            if(fast) {
                return new FastCursorLoader(context, subscriptionsUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            } else {
                return new CursorLoader(context, subscriptionsUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            }
        } else if (DataUtils.isDownloadsChannel(channelUri)) {

            // Downloads uses the episodes view without the join and keeps only series that have
            // episodes in this state.
            selection = "episode_state_id=? ";
            // 3 is the downloaded episode state
            selectionArgs = new String[] { String.valueOf(3) };

            Uri syncEpisodesUri = ApiContract.Episodes.getEpisodesDistinctSeriesNoJoinUri();

            if(fast) {
                return new FastCursorLoader(context, syncEpisodesUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            } else {
                return new CursorLoader(context, syncEpisodesUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            }
        } else if (DataUtils.isPlayLaterChannel(channelUri, context)) {

            // Play later matches episodes selected into the user's play-later channel, whose id is
            // read from Settings each time the loader is built.
            selection = "selections_channel_id=? ";
            selectionArgs = new String[] { Settings.getInstance(context).getUserPlayLaterChannelId() };

            Uri selectedUri = ApiContract.Episodes.getEpisodesDistinctSeriesUri();
            if(fast) {
                return new FastCursorLoader(context, selectedUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            } else {
                return new CursorLoader(context, selectedUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            }
        } else if (DataUtils.isHistoryChannel(channelUri, context)) {

            Uri playLatestUri = ApiContract.Episodes.getEpisodesDistinctSeriesUri();
            selection = "play_latest_time IS NOT NULL ";
            selectionArgs = null;
            // Overrides the per-channel sort. The cast compares play times as numbers, so 10 sorts
            // above 9 in descending order, whereas a text comparison would put "9" first.
            sortOrder = " CAST (play_latest_time as number) DESC ";

            if(fast) {
                return new FastCursorLoader(context, playLatestUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            } else {
                return new CursorLoader(context, playLatestUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            }
        } else if (ApiContract.Channels.getChannelUri(Settings.getInstance(context).getUserPrimeChannelId(), EpisodesSeriesFragment.class, "onCreateLoader", context).equals(channelUri)) {
            // The prime channel lists its whole series directory, with no selection.
            Uri subscriptionsUri = ApiContract.Channels.getChannelSeriesDirUri(Settings.getInstance(context).getUserPrimeChannelId(), context);

            if(fast) {
                return new FastCursorLoader(context, subscriptionsUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            } else {
                return new CursorLoader(context, subscriptionsUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            }
        } else {
            // Remaining channels use the channel's distinct-series episodes URI, again with no
            // selection.
            Uri subscriptionsUri = ApiContract.Channels.getEpisodesDistinctSeriesUri(channelUri);

            if(fast) {
                return new FastCursorLoader(context, subscriptionsUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            } else {
                return new CursorLoader(context, subscriptionsUri, SeriesQuery.PROJECTION_SERIES_VIEW, selection, selectionArgs, sortOrder);
            }
        }
    }

    /**
     * Reads the download, notification, rank, space-saver and tagging settings plus the title for
     * one series. The URI alone selects the row, so there is no selection or sort.
     */
    public static CursorLoader getSeriesSettings(Context context, String mSeriesId) {
        return new FastCursorLoader(context, ApiContract.Series.getSeriesUri(mSeriesId), new String[]{"series_settings_download_limit", "series_settings_download_order",
                "series_settings_notifications_enabled",
                "series_title",
                "series_tags_json",
                "series_taggings_json",
                "series_settings_rank",
                "series_settings_space_saver_enabled"
        }, null, null, null);
    }

    public static CursorLoader getSeriesPlayStatsCursorLoader(Context context, String seriesId) {
        String[] projection = new String[] {
                "play_duration",
                "play_latest_position",
                "play_played",
        };

        // Restricts play records to the user's plays channel and to episodes of this series. The
        // arguments bind in that order.
        String selection = "selections_channel_id=? AND "
                + "episode_series_id"
                + "=? ";

        String[] selectionArgs = new String[]{Settings.getInstance(context).getUserPlaysChannelId(), seriesId};

        Uri uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();

        // No sort order is given, so rows come back in the provider's default order.
        return new FastCursorLoader(context, uri, projection, selection, selectionArgs, null);
    }

    /**
     * Returns the ids of this series' episodes that count as played, so callers can count or match
     * them.
     */
    public static CursorLoader getSeriesPlayedEpisodesStatsCursorLoader(Context context, String seriesId) {
        // An episode counts as played when play_played is 1, or when it has no play_played value
        // and was published on or before the series' played-until mark. For example, with a
        // played-until mark T, an unplayed episode published at T counts and one published after T
        // does not. The outer parentheses make any clause appended below apply to both
        // alternatives.
        String selection = "( ( " +
                " ( play_played IS NULL " +
                "  ) " +
                " AND ( series_settings_played_until IS NOT NULL AND episode_published_at <= series_settings_played_until) " +
                ") " +
                " OR play_played IS 1 " +
                ")";

        String[] selectionArgs = null;

        // The downloaded-only filter applies when that preference is on, or when the mobile-only
        // setting is on and the device is currently on a mobile network. Otherwise selectionArgs
        // stays null, since the base selection has no placeholders.
        if(PrefUtils.isShowDownloadedOnly(context) || (Settings.getInstance(context).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(context))) {
            selection += " AND episode_state_id=? ";
            // This is the same state value the downloads list filters on.
            selectionArgs = new String[] { String.valueOf(3) };
        }

        return new FastCursorLoader(context, ApiContract.Series.getSeriesEpisodesUri(seriesId),
                new String[] { "episode_id" }, selection, selectionArgs, null);
    }
}
