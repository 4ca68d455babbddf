/*
 * Defines the content URIs and MIME types of the app's content provider under the "fm.player"
 * authority, with one nested class per table or view. Each nested class builds its CONTENT_URI
 * once by adding its path segment to BASE_CONTENT_URI. It then offers builders that append an id
 * or a suffix such as "episodes", "no_join" or "silent", and some classes also offer a reader that
 * takes the id back out of a URI. Item URIs and variant URIs have the same shape, so the second
 * segment holds either an id or a suffix word, depending on which builder made the URI.
 */
package fm.player.data.providers;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import fm.player.utils.Alog;

import java.util.List;

import unnamed.LogUtils;

public class ApiContract {

    /**
     * Path segments naming tables or views; each is the first segment after the authority, and
     * several are reused as second or third segments to mark a variant URI.
     */
    private static final String PATH_CATEGORIES = "categories";
    private static final String PATH_SUBCATEGORIES = "subcategories";
    private static final String PATH_CATALOGUES = "catalogues";
    private static final String PATH_SERIES = "series";
    private static final String PATH_EPISODES = "episodes";
    /**
     * Has the same text, "plays", as PATH_PLAYS, so the episodes variant episodes/plays and the
     * Plays table URI plays differ only in their leading segment.
     */
    private static final String PATH_LEF_JOIN_PLAYS = "plays";
    private static final String PATH_PLAYS = "plays";
    private static final String PATH_BATCH = "batch";
    private static final String PATH_SUBSCRIPTIONS = "subscriptions";
    private static final String PATH_FAVORITES = "favorites";
    private static final String PATH_HISTORY = "history";
    private static final String PATH_PLAY_LATER = "play_later";
    private static final String PATH_DOWNLOADED = "downloaded";
    private static final String PATH_SELECTIONS = "selections";
    private static final String PATH_SERIES_SETTINGS = "series_settings";
    private static final String PATH_NO_JOIN = "no_join";
    private static final String PATH_SILENT = "silent";
    private static final String PATH_UPDATE_RANDOM = "update_random";
    private static final String PATH_DISTINCT_SERIES = "distinctseries";
    private static final String PATH_CHANNELS = "channels";
    private static final String PATH_ANALYTICS_EVENTS = "analytics_events";
    private static final String PATH_SEARCH_HISTORY = "search_history";
    private static final String PATH_SUBSCRIBED_NETWORKS = "subscribed_networks";
    private static final String PATH_CURRENCY_TRANSACTIONS = "currency_transactions";

    /**
     * Must match the authority the provider is registered under, or ContentResolver will not route
     * these URIs to it.
     */
    public static final String CONTENT_AUTHORITY = "fm.player";
    public static final Uri BASE_CONTENT_URI =
            Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Categories uses the list URI categories and the item URI categories/<id>.
     */
    public static class Categories {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CATEGORIES);

        /**
         * Built on ContentResolver's cursor base types, giving
         * vnd.android.cursor.dir/vnd.player.categories for a list and
         * vnd.android.cursor.item/vnd.player.categories for one row; every other nested class
         * follows this pattern with its own name.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.categories";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.categories";

        public static Uri getCategoriesUri() {
            return CONTENT_URI;
        }

        public static String getCategoryId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static Uri getCategoryUri(String id) {
            return Uri.withAppendedPath(CONTENT_URI, id);
        }
    }

    /**
     * Same layout as Categories under "subcategories"; getSubcategoryId reads segment 1 the same
     * way and needs an id segment too.
     */
    public static class Subcategories {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SUBCATEGORIES);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.subcategories";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.subcategories";

        public static Uri getSubcategoriesUri() {
            return CONTENT_URI;
        }

        public static String getSubcategoryId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static Uri getSubcategoryUri(String id) {
            return Uri.withAppendedPath(CONTENT_URI, id);
        }
    }

    /**
     * Exposes only the list URI catalogues, with no item or id helpers.
     */
    public static class Catalogues {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CATALOGUES);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.catalogues";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.catalogues";

        public static Uri getCataloguesUri() {
            return CONTENT_URI;
        }
    }

    /**
     * Series URIs are the table series, single items series/<id>, and variants that put a suffix
     * where the id would go.
     */
    public static class Series {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SERIES);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.series";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.series";

        public static Uri getSeriesUri() {
            return CONTENT_URI;
        }

        public static Uri getSeriesUri(String id) {
            return Uri.withAppendedPath(CONTENT_URI, id);
        }

        /**
         * Reads segment 1 without checking it, so on series/episodes or series/no_join it returns
         * the suffix word; pass only item URIs made by getSeriesUri(String).
         */
        public static String getSeriesId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        /**
         * Gives series/episodes with no series id, unlike getSeriesEpisodesUri, which puts an id
         * between the two segments.
         */
        public static Uri getSeriesJoinEpisodesUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_EPISODES);
        }

        /**
         * Builds series/<seriesId>/episodes with Uri.Builder; the id stays at segment 1, so
         * getSeriesId still reads it from this URI.
         */
        public static Uri getSeriesEpisodesUri(String seriesId) {
            return getSeriesUri(seriesId).buildUpon().appendPath(PATH_EPISODES).build();
        }

        public static Uri getSeriesNoJoinUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_NO_JOIN);
        }
    }

    /**
     * Channel URIs are the table, single channels channels/<id>, lists under one channel (series,
     * episodes), and fixed lists such as history, play_later, downloaded and subscriptions placed
     * where the id would go.
     */
    public static class Channels {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CHANNELS);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.channel";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.channel";

        public static Uri getChannelsUri() {
            return CONTENT_URI;
        }

        /**
         * Unlike the other id readers, this one returns null instead of throwing for a null URI or
         * one with fewer than two segments: channels gives null and channels/5 gives "5". On
         * channels/history it still returns "history".
         */
        public static String getChannelId(Uri uri) {
            if (uri == null) {
                return null;
            }

            List<String> pathSegments = uri.getPathSegments();

            if (pathSegments.size() > 1) {
                return pathSegments.get(1);
            }

            return null;
        }

        /**
         * Builds channels/<id> with no check on id.
         */
        public static Uri getChannelUri(String id) {
            return Uri.withAppendedPath(CONTENT_URI, id);
        }

        /**
         * Gives the same URI as the one-argument overload, but first reports an empty or null id
         * through Alog.e. The message joins the calling class name, " channelId is empty " and
         * identifier, and an Exception carrying the same text supplies a stack trace. The URI is
         * still built after the report.
         */
        public static Uri getChannelUri(String id, Class callingClass, String identifier, Context context) {
            if (TextUtils.isEmpty(id)) {
                Alog.e("ApiContract",
                        LogUtils.append(new StringBuilder(callingClass.getName()), " channelId is empty ", identifier).toString(),
                        new Exception(LogUtils.append(new StringBuilder(callingClass.getName()), " channelId is empty ", identifier).toString()), true);
            }

            return Uri.withAppendedPath(CONTENT_URI, id);
        }

        /**
         * Gives channels/subscriptions, the mirror of
         * Subscriptions.getSubscriptionsJoinChannelsUri, which gives subscriptions/channels.
         */
        public static Uri getChannelsLeftJoinSubscriptions(){
            return Uri.withAppendedPath(CONTENT_URI, PATH_SUBSCRIPTIONS);
        }

        /**
         * Gives channels/<channelId>/series, going through the checked overload with ApiContract
         * as the reported caller, so an empty channelId is logged.
         */
        public static Uri getChannelSeriesDirUri(String channelId, Context context) {
            return getChannelUri(channelId, ApiContract.class, "getChannelSeriesDirUri channelId", context).buildUpon().appendPath(PATH_SERIES).build();
        }

        public static Uri getHistoryUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_HISTORY);
        }

        public static Uri getPlayLaterUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_PLAY_LATER);
        }

        /**
         * Appends episodes to whatever URI is passed, so channels/9 becomes channels/9/episodes;
         * the input need not be a channel URI.
         */
        public static Uri getEpisodesFromChannelUri(Uri uri) {
            return Uri.withAppendedPath(uri, PATH_EPISODES);
        }

        /**
         * Adds two segments: channels/9 becomes channels/9/episodes/distinctseries.
         */
        public static Uri getEpisodesDistinctSeriesUri(Uri uri) {
            return uri.buildUpon().appendPath(PATH_EPISODES).appendPath(PATH_DISTINCT_SERIES).build();
        }

        public static Uri getDownloadsUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_DOWNLOADED);
        }
    }

    /**
     * Selections has the table plus channels, episodes and silent variants as second segments
     * under selections.
     */
    public static class Selections {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SELECTIONS);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.selections";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.selections";

        public static Uri getSelectionsUri() {
            return CONTENT_URI;
        }

        public static Uri getSelectionsJoinChannelsUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_CHANNELS);
        }

        public static Uri getSelectionsEpisodesSeriesUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_EPISODES);
        }

        public static Uri getSelectionsSilentUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_SILENT);
        }
    }

    /**
     * Episodes share the second segment between item ids and the suffixes distinctseries, plays,
     * play_later, history, downloaded, update_random and no_join.
     */
    public static class Episodes {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_EPISODES);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.episode";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.episode";

        public static Uri getEpisodesUri() {
            return CONTENT_URI;
        }

        public static Uri getEpisodesDistinctSeriesUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_DISTINCT_SERIES);
        }

        /**
         * Three segments: episodes/distinctseries/no_join.
         */
        public static Uri getEpisodesDistinctSeriesNoJoinUri() {
            return CONTENT_URI.buildUpon().appendPath(PATH_DISTINCT_SERIES).appendPath(PATH_NO_JOIN).build();
        }

        /**
         * Reads segment 1 unchecked, as Series.getSeriesId does, so on episodes/history it returns
         * "history" and on a bare episodes URI it throws.
         */
        public static String getEpisodeId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static Uri getEpisodeUri(String id) {
            return Uri.withAppendedPath(CONTENT_URI, id);
        }

        public static Uri getEpisodesLeftJoinPlaysUri(){
            return Uri.withAppendedPath(CONTENT_URI, PATH_LEF_JOIN_PLAYS);
        }

        public static Uri getPlayLaterEpisodesUri(){
            return Uri.withAppendedPath(CONTENT_URI, PATH_PLAY_LATER);
        }

        public static Uri getHistoryEpisodesUri(){
            return Uri.withAppendedPath(CONTENT_URI, PATH_HISTORY);
        }

        public static Uri getDownloadedEpisodesUri(){
            return Uri.withAppendedPath(CONTENT_URI, PATH_DOWNLOADED);
        }

        public static Uri getUpdateRandomEpisodesUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_UPDATE_RANDOM);
        }

        public static Uri getEpisodesNoJoinUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_NO_JOIN);
        }
    }

    /**
     * Plays has the table plays and its variant plays/silent.
     */
    public static class Plays {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_PLAYS);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.play";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.play";

        public static Uri getPlaysUri() {
            return CONTENT_URI;
        }

        public static Uri getPlaysSilentUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_SILENT);
        }
    }

    /**
     * Batch exposes one directory URI, batch, with no id helpers.
     */
    public static class Batch {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_BATCH);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.batch";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.batch";

        public static Uri getBatchUri() {
            return CONTENT_URI;
        }
    }

    /**
     * Subscriptions has the table plus subscriptions/channels.
     */
    public static class Subscriptions {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SUBSCRIPTIONS);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.subscriptions";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.subscriptions";

        public static Uri getSubscriptionsUri() {
            return CONTENT_URI;
        }

        public static Uri getSubscriptionsJoinChannelsUri() {
            return Uri.withAppendedPath(CONTENT_URI, PATH_CHANNELS);
        }
    }

    /**
     * Exposes only the list URI favorites and its two MIME types; SeriesSettings, AnalyticsEvents,
     * SearchHistory, SubscribedNetworks and CurrencyTransactions below have the same shape.
     */
    public static class Favorites {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_FAVORITES);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.favorites";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.favorites";

        public static Uri getFavoritesUri() {
            return CONTENT_URI;
        }
    }

    /**
     * The MIME name keeps the underscore form of the path segment, giving
     * vnd.player.series_settings.
     */
    public static class SeriesSettings {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SERIES_SETTINGS);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.series_settings";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.series_settings";

        public static Uri getSeriesSettingsUri() {
            return CONTENT_URI;
        }
    }

    public static class AnalyticsEvents {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ANALYTICS_EVENTS);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.analytics_events";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.analytics_events";

        public static Uri getAnalyticsEventsUri() {
            return CONTENT_URI;
        }
    }

    public static class SearchHistory {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SEARCH_HISTORY);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.search_history";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.search_history";

        public static Uri getSearchHistoryUri() {
            return CONTENT_URI;
        }
    }

    public static class SubscribedNetworks {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SUBSCRIBED_NETWORKS);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.subscribed_networks";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.subscribed_networks";

        public static Uri getSubscribedNetworksUri() {
            return CONTENT_URI;
        }
    }

    public static class CurrencyTransactions {
        private static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CURRENCY_TRANSACTIONS);

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.player.currency_transactions";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.player.currency_transactions";

        public static Uri getCurrencyTransactionsUri() {
            return CONTENT_URI;
        }
    }

}
