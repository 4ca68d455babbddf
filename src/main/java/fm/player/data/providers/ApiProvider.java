/*
 * Serves the app's SQLite data under the fm.player authority. Each incoming URI is matched to an
 * integer code, which picks either a multi-table join for reads (buildExpandedSelection) or a
 * single base table for writes (buildSimpleSelection); the caller's selection is then added
 * through SelectionBuilder. Queries marked with the UI_QUERY path segment have it stripped for
 * matching and may be read from a second helper, while every write and ordinary read goes through
 * mOpenHelper. Writes notify the content resolver unless a transaction is open on the calling
 * thread, as during applyBatch. Every operation returns early while mDeletingDB marks a full wipe,
 * and logExecutionTime writes timing reports only for slow statements.
 */
package fm.player.data.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import fm.player.data.providers.database.ApiDatabase;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.NegativeNumbersUriMatcher;
import fm.player.utils.SelectionBuilder;
import fm.player.utils.StringUtils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import unnamed.ErrorReporter;
import unnamed.LogUtils;

/**
 * Android builds the provider from the manifest and calls onCreate before any query or write. The
 * query, insert, update, delete and applyBatch methods below may run on several binder threads at
 * once. The static counters they bump are only read back into log text.
 */
public class ApiProvider extends ContentProvider {
    private static final String TAG = "ApiProvider";

    /**
     * Callers mark a query for the UI read path by putting "/" plus this value into the URI path.
     * query() detects the value anywhere in the URI string and removes the "/UI_QUERY" text before
     * matching.
     */
    public static final String UI_QUERY_URI_PARAM = "UI_QUERY";

    private static final boolean DEBUG = false;

    /**
     * Match codes returned by sUriMatcher. They are only compared in the switch statements below,
     * so each just has to be distinct; the hundreds group them by entity.
     */
    private static final int EPISODES = 100;
    private static final int EPISODE_ID = 101;
    private static final int EPISODES_DOWNLOADED = 102;
    private static final int EPISODES_DISTINCT_SERIES = 109;
    private static final int EPISODES_DISTINCT_SERIES_NO_JOIN = 110;
    private static final int EPISODES_UPDATE_RANDOM = 111;

    private static final int EPISODES_LEFT_JOIN_PLAYS = 104;
    private static final int EPISODES_PLAY_LATER = 105;
    private static final int EPISODES_NO_JOIN = 106;
    private static final int EPISODES_HISTORY = 108;

    private static final int CHANNELS = 200;
    private static final int CHANNELS_LEFT_JOIN_SUBSCRIPTIONS = 209;
    private static final int CHANNEL_ID = 201;
    private static final int CHANNEL_EPISODES = 202;
    private static final int CHANNEL_SERIES = 203;
    private static final int CHANNEL_EPISODES_DISTINCT_SERIES = 210;
    private static final int CHANNEL_PLAY_LATER = 207;
    private static final int CHANNEL_DOWNLOADS = 206;
    private static final int CHANNEL_HISTORY = 208;

    private static final int SERIES = 300;
    private static final int SERIES_ID = 301;
    private static final int SERIES_ID_EPISODES = 302;
    private static final int SERIES_NO_JOIN = 303;
    private static final int SERIES_EPISODES = 304;

    private static final int CATEGORIES = 400;
    private static final int CATEGORIES_ID = 401;
    private static final int SUBCATEGORIES = 500;
    private static final int SUBCATEGORIES_ID = 501;

    private static final int SUBSCRIPTIONS = 600;
    private static final int SUBSCRIPTIONS_JOIN_CHANNELS = 601;

    private static final int BATCH = 700;
    private static final int PLAYS = 800;

    private static final int CATALOGUES = 900;

    private static final int SELECTIONS = 1100;
    private static final int SELECTIONS_EPISODES = 1101;
    private static final int SELECTIONS_CHANNELS = 1102;

    private static final int FAVORITES = 1200;
    private static final int FAVORITES_CHANNELS = 1201;

    private static final int SERIES_SETTINGS = 1300;

    private static final int SEARCH_HISTORY = 1400;

    private static final int CURRENCY_TRANSACTIONS = 1500;

    private static final int ANALYTICS_EVENTS = 1600;

    private static final int SUBSCRIBED_NETWORKS = 1700;

    /**
     * Main helper. All writes, batch transactions, the full wipe and non-UI reads use its
     * database, and its open state is the gate checked at the start of every operation.
     */
    private ApiDatabase mOpenHelper;

    private ApiDatabase mFastOpenHelper;

    /**
     * Built once when the class loads and shared by all instances; after that it is only read.
     */
    private static final NegativeNumbersUriMatcher sUriMatcher = buildUriMatcher();

    /**
     * Registers every path under the fm.player authority; the # segments hold the ids that
     * ApiContract getters later read back from the URI. "plays/silent" and "selections/silent"
     * share codes with "plays" and "selections", so every switch treats them the same. They differ
     * only in the URI later passed to notifyChange: observers registered on the plain path without
     * descendant notification are not told of writes made through the silent one.
     */
    private static NegativeNumbersUriMatcher buildUriMatcher() {
        final NegativeNumbersUriMatcher matcher = new NegativeNumbersUriMatcher(UriMatcher.NO_MATCH);
        final String authority = "fm.player";

        matcher.addURI(authority, "episodes", EPISODES);
        matcher.addURI(authority, "episodes/#", EPISODE_ID);
        matcher.addURI(authority, "episodes/downloaded", EPISODES_DOWNLOADED);
        matcher.addURI(authority, "episodes/distinctseries", EPISODES_DISTINCT_SERIES);
        matcher.addURI(authority, "episodes/distinctseries/no_join", EPISODES_DISTINCT_SERIES_NO_JOIN);
        matcher.addURI(authority, "episodes/plays", EPISODES_LEFT_JOIN_PLAYS);
        matcher.addURI(authority, "episodes/play_later", EPISODES_PLAY_LATER);
        matcher.addURI(authority, "episodes/no_join", EPISODES_NO_JOIN);
        matcher.addURI(authority, "episodes/history", EPISODES_HISTORY);
        matcher.addURI(authority, "episodes/update_random", EPISODES_UPDATE_RANDOM);

        matcher.addURI(authority, "channels", CHANNELS);
        matcher.addURI(authority, "channels/subscriptions", CHANNELS_LEFT_JOIN_SUBSCRIPTIONS);
        matcher.addURI(authority, "channels/#", CHANNEL_ID);
        matcher.addURI(authority, "channels/downloaded", CHANNEL_DOWNLOADS);
        matcher.addURI(authority, "channels/play_later", CHANNEL_PLAY_LATER);
        matcher.addURI(authority, "channels/history", CHANNEL_HISTORY);
        // Deeper channel paths carry the channel id in the second segment, which the expanded
        // selection turns into a channel_id filter.
        matcher.addURI(authority, "channels/#/episodes", CHANNEL_EPISODES);
        matcher.addURI(authority, "channels/#/series", CHANNEL_SERIES);
        matcher.addURI(authority, "channels/#/episodes/distinctseries", CHANNEL_EPISODES_DISTINCT_SERIES);

        matcher.addURI(authority, "series", SERIES);
        matcher.addURI(authority, "series/#", SERIES_ID);
        matcher.addURI(authority, "series/#/episodes", SERIES_ID_EPISODES);
        matcher.addURI(authority, "series/no_join", SERIES_NO_JOIN);
        matcher.addURI(authority, "series/episodes", SERIES_EPISODES);


        matcher.addURI(authority, "categories", CATEGORIES);
        matcher.addURI(authority, "categories/#", CATEGORIES_ID);
        matcher.addURI(authority, "subcategories", SUBCATEGORIES);
        matcher.addURI(authority, "subcategories/#", SUBCATEGORIES_ID);

        matcher.addURI(authority, "subscriptions", SUBSCRIPTIONS);
        matcher.addURI(authority, "subscriptions/channels", SUBSCRIPTIONS_JOIN_CHANNELS);

        matcher.addURI(authority, "batch", BATCH);

        matcher.addURI(authority, "plays", PLAYS);
        matcher.addURI(authority, "plays/silent", PLAYS);

        matcher.addURI(authority, "catalogues", CATALOGUES);

        matcher.addURI(authority, "selections", SELECTIONS);
        matcher.addURI(authority, "selections/episodes", SELECTIONS_EPISODES);
        matcher.addURI(authority, "selections/channels", SELECTIONS_CHANNELS);
        matcher.addURI(authority, "selections/silent", SELECTIONS);

        matcher.addURI(authority, "favorites", FAVORITES);
        matcher.addURI(authority, "favorites/channels", FAVORITES_CHANNELS);

        matcher.addURI(authority, "series_settings", SERIES_SETTINGS);
        matcher.addURI(authority, "search_history", SEARCH_HISTORY);
        matcher.addURI(authority, "currency_transactions", CURRENCY_TRANSACTIONS);
        matcher.addURI(authority, "analytics_events", ANALYTICS_EVENTS);
        matcher.addURI(authority, "subscribed_networks", SUBSCRIBED_NETWORKS);

        return matcher;
    }

    /**
     * Opens both databases immediately, at provider start, instead of on the first call. It also
     * clears the wipe flag so that no operation starts out blocked.
     */
    @Override
    public boolean onCreate() {
        mOpenHelper = new ApiDatabase(getContext());
        mDeletingDB = false;
        mOpenHelper.getWritableDatabase().execSQL("PRAGMA encoding = \"UTF-8\"");
        mOpenHelper.getWritableDatabase().execSQL("PRAGMA cache_size = 100000");
        
        mFastOpenHelper = new ApiDatabase(getContext());
        mFastOpenHelper.getWritableDatabase().execSQL("PRAGMA encoding = \"UTF-8\"");
        // Returning true reports a successful start to Android. A database that cannot be opened
        // throws from getWritableDatabase before this point is reached.
        return true;
    }

    /**
     * Gives the episode projection's three selection columns as NULL: for a join with no selections
     * table, and for those that join every selection row of an episode, whose DISTINCT then folds
     * an episode held by several channels into one row.
     */
    private static SelectionBuilder withoutSelectionColumns(SelectionBuilder builder) {
        return builder.map("selections_episode_selection_channel_title", "NULL")
                .map("selections_rank", "NULL")
                .map("selections_segments_json", "NULL");
    }

    /**
     * Read-side table choice. It maps a match code to the FROM clause, often a multi-table join,
     * plus any filter implied by the URI. Codes with no read form throw
     * UnsupportedOperationException, which query() catches and logs. It receives the original URI,
     * so the id getters read ids from the path exactly as the caller sent it.
     */
    private SelectionBuilder buildExpandedSelection(Uri uri, int match) {
        final SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            // Starts from subscribed channels and LEFT JOINs episodes, so a subscribed series with
            // no episode rows still yields one row with null episode columns. EPISODES instead
            // INNER JOINs episodes and drops such series. _id and channel_id exist in more than
            // one joined table, and the mapToTable calls name which table answers for them.
            case EPISODES_DISTINCT_SERIES: {
                return builder.table("channels INNER JOIN subscriptions ON channels.channel_id=subscriptions.channel_id INNER JOIN series ON series.series_id=subscriptions.series_id LEFT JOIN episodes ON episodes.episode_series_id=subscriptions.series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .mapToTable("_id", "episodes")
                    .mapToTable("channel_id", "subscriptions");
            }
            // No channels or subscriptions tables are joined, so this covers every episode with
            // its series, subscribed or not. In SQLite a CROSS JOIN keeps the left table,
            // episodes, as the outer loop of the plan, while its ON clause still filters like an
            // inner join.
            case EPISODES_DISTINCT_SERIES_NO_JOIN: {
                return builder.table("episodes CROSS JOIN series ON episodes.episode_series_id=series.series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .mapToTable("_id", "episodes");
            }
            // Series subscribed in one channel, with their episodes left-joined. The channel id
            // from the path becomes the first where condition, and query() adds the caller's
            // selection after it.
            case CHANNEL_EPISODES_DISTINCT_SERIES: {
                final String channelId = ApiContract.Channels.getChannelId(uri);
                return builder.table("series INNER JOIN subscriptions ON series.series_id=subscriptions.series_id LEFT JOIN episodes ON episodes.episode_series_id=subscriptions.series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .where("channel_id=?", channelId)
                    .mapToTable("channel_id", "subscriptions")
                    .mapToTable("_id", "series");
            }
            // Every channel, including unsubscribed ones: their subscription columns come back
            // null because of the LEFT JOIN.
            case CHANNELS_LEFT_JOIN_SUBSCRIPTIONS: {
                return builder.table("channels LEFT JOIN subscriptions ON channels.channel_id=subscriptions.channel_id")
                    .mapToTable("_id", "channels")
                    .mapToTable("channel_id", "subscriptions");
            }
            // Only episodes of series that some channel subscribes to. A series subscribed in two
            // channels joins each of its episodes twice, which is why query() sets distinct for
            // this code. Rows whose projected columns are identical, for example when only episode
            // columns are projected, collapse into one.
            case EPISODES: {
                return withoutSelectionColumns(builder.table("channels INNER JOIN subscriptions ON channels.channel_id=subscriptions.channel_id INNER JOIN series ON series.series_id=subscriptions.series_id INNER JOIN episodes ON episodes.episode_series_id=subscriptions.series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id"))
                    .mapToTable("_id", "episodes")
                    .mapToTable("channel_id", "subscriptions");
            }
            // One episode with its series, play, selection and settings rows. An episode whose
            // series row is missing is not returned, because series is INNER JOINed.
            case EPISODE_ID: {
                final String episodeId = ApiContract.Episodes.getEpisodeId(uri);
                return builder.table("series INNER JOIN episodes ON series.series_id=episodes.episode_series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .mapToTable("_id", "episodes")
                    .where("episode_id=?", episodeId);
            }
            // Fixed filter on two episode_state_id values passed as bound arguments; query() adds
            // the caller's selection after it.
            case EPISODES_DOWNLOADED: {
                return withoutSelectionColumns(builder.table("episodes CROSS JOIN series ON episodes.episode_series_id=series.series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id"))
                    .where("episode_state_id=? OR episode_state_id=? ", String.valueOf(3), String.valueOf(4))
                    .mapToTable("_id", "episodes");
            }
            case EPISODES_LEFT_JOIN_PLAYS: {
                return withoutSelectionColumns(builder.table("series JOIN episodes ON series.series_id = episodes.episode_series_id LEFT JOIN plays ON episodes.episode_id=plays.play_episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id"))
                    .mapToTable("_id", "episodes");
            }
            // Reads the play-later channel id from Settings on every query, so a changed setting
            // applies on the next query. Only episodes that have a selections row in that channel
            // match.
            case EPISODES_PLAY_LATER: {
                return builder.table("episodes CROSS JOIN series ON episodes.episode_series_id=series.series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .where("selections_channel_id=?", Settings.getInstance(getContext()).getUserPlayLaterChannelId())
                    .mapToTable("_id", "episodes");
            }
            // Bare episodes table, for callers that need no joined columns.
            case EPISODES_NO_JOIN: {
                return builder.table("episodes")
                    .mapToTable("_id", "episodes");
            }
            // Same join, filtered to the user's plays channel. Because plays is LEFT JOINed, an
            // episode with no play row, or with a null play_latest_position, is left out.
            case EPISODES_HISTORY: {
                return builder.table("episodes CROSS JOIN series ON episodes.episode_series_id=series.series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .where("selections_channel_id=? AND play_latest_position IS NOT NULL", Settings.getInstance(getContext()).getUserPlaysChannelId())
                    .mapToTable("_id", "episodes");
            }
            // CHANNEL_PLAY_LATER, CHANNEL_DOWNLOADS and CHANNEL_HISTORY below also read the whole
            // channels table. Their paths add no filter here, so any narrowing comes from the
            // caller's selection.
            case CHANNELS: {
                return builder.table("channels");
            }
            case CHANNEL_ID: {
                final String channelId = ApiContract.Channels.getChannelId(uri);
                return builder.table("channels").where("channel_id=?", channelId);
            }
            case CHANNEL_PLAY_LATER: {
                return builder.table("channels");
            }
            case CHANNEL_DOWNLOADS: {
                return builder.table("channels");
            }
            case CHANNEL_HISTORY: {
                return builder.table("channels");
            }

            // Episodes of series subscribed in the given channel. Unlike the other episode joins,
            // this one has no selections table, so selection columns cannot be filtered on through
            // this path, and the episode projection's selection columns come back null.
            case CHANNEL_EPISODES: {
                final String channelId = ApiContract.Channels.getChannelId(uri);
                return withoutSelectionColumns(builder.table("episodes CROSS JOIN subscriptions ON episodes.episode_series_id=subscriptions.series_id INNER JOIN series ON series.series_id=subscriptions.series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id"))
                    .where("channel_id=?", channelId)
                    .mapToTable("channel_id", "subscriptions")
                    .mapToTable("_id", "episodes");
            }
            // Series of one channel. The listed series columns are tied to series and channel_id
            // to subscriptions, and no channels table is joined, so channel columns are not
            // available here.
            case CHANNEL_SERIES: {
                final String channelId = ApiContract.Channels.getChannelId(uri);
                return builder.table("series INNER JOIN subscriptions ON series.series_id=subscriptions.series_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .mapToTable("_id", "series")
                    .mapToTable("series_id", "series")
                    .mapToTable("channel_id", "subscriptions")
                    .mapToTable("series_slug", "series")
                    .mapToTable("series_title", "series")
                    .mapToTable("series_home", "series")
                    .mapToTable("series_url", "series")
                    .mapToTable("series_image_url", "series")
                    .mapToTable("series_channels_count", "series")
                    .where("subscriptions.channel_id=?", channelId);
            }
            // Every subscribed series together with its channel. A series subscribed in several
            // channels appears once per subscription, and query() adds series.series_id DESC as
            // the last sort key.
            case SERIES: {
                return builder.table("series INNER JOIN subscriptions ON series.series_id=subscriptions.series_id INNER JOIN channels ON channels.channel_id=subscriptions.channel_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .mapToTable("_id", "series")
                    .mapToTable("series_id", "subscriptions")
                    .mapToTable("channel_id", "subscriptions")
                    .mapToTable("series_id", "series");
            }
            case SERIES_NO_JOIN: {
                return builder.table("series");
            }
            // One series with its settings row if it has one; because of the LEFT JOIN, a series
            // without settings is still returned.
            case SERIES_ID: {
                return builder.table("series LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .mapToTable("_id", "series")
                    .where("series_id=?", ApiContract.Series.getSeriesId(uri));
            }
            // Episodes of the series whose id is taken from the path, with the same left joins as
            // SERIES_EPISODES.
            case SERIES_ID_EPISODES: {
                final String seriesId = ApiContract.Series.getSeriesId(uri);
                return withoutSelectionColumns(builder.table("series INNER JOIN episodes ON series.series_id=episodes.episode_series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id"))
                    .where("series_id=?", seriesId)
                    .mapToTable("_id", "series");
            }
            // All episodes with their series; the caller's selection does all the narrowing.
            case SERIES_EPISODES: {
                return builder.table("series INNER JOIN episodes ON series.series_id=episodes.episode_series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN selections ON selections.selections_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id")
                    .mapToTable("_id", "series");
            }
            case CATEGORIES: {
                return builder.table("categories");
            }
            // The value taken from the path is compared with the slug column, not with a numeric
            // id column; subcategories below work the same way.
            case CATEGORIES_ID: {
                final String categoryId = ApiContract.Categories.getCategoryId(uri);
                return builder.table("categories").where("category_slug=?", categoryId);
            }
            case SUBCATEGORIES: {
                return builder.table("subcategories");
            }
            case SUBCATEGORIES_ID: {
                final String subcategoryId = ApiContract.Subcategories.getSubcategoryId(uri);
                return builder.table("subcategories").where("subcategory_slug=?", subcategoryId);
            }
            // Subscriptions with their channels. channel_id exists in both joined tables, so it
            // and the other listed channel columns are tied to channels.
            case SUBSCRIPTIONS_JOIN_CHANNELS: {
                return builder.table("channels INNER JOIN subscriptions ON channels.channel_id=subscriptions.channel_id")
                    .mapToTable("_id", "channels")
                    .mapToTable("channel_id", "channels")
                    .mapToTable("channel_slug", "channels")
                    .mapToTable("channel_title", "channels")
                    .mapToTable("categories_slug", "channels")
                    .mapToTable("channel_created_at", "channels")
                    .mapToTable("channel_updated_at", "channels");
            }
            case SUBSCRIPTIONS: {
                return builder.table("subscriptions");
            }
            // From here on, single-table codes read their table as it is, with no filter taken
            // from the URI.
            case BATCH: {
                return builder.table("batch");
            }
            case PLAYS: {
                return builder.table("plays");
            }
            case CATALOGUES: {
                return builder.table("catalogues");
            }
            case SELECTIONS: {
                return builder.table("selections");
            }
            case SELECTIONS_EPISODES: {
                // Only episodes that have both a selections row and a series. An episode selected
                // in several channels gives one row per selection.
                return builder.table("selections INNER JOIN episodes ON selections.selections_episode_id=episodes.episode_id INNER JOIN series ON episodes.episode_series_id=series.series_id LEFT JOIN plays ON plays.play_episode_id=episodes.episode_id LEFT JOIN series_settings ON series_settings.series_settings_series_id=series.series_id").mapToTable("_id", "episodes");
            }
            case SELECTIONS_CHANNELS: {
                // Channels referenced from selections, one row per selection row that points at
                // them.
                return builder.table("selections INNER JOIN channels ON selections.selections_channel_id=channels.channel_id").mapToTable("_id", "channels");
            }
            case FAVORITES: {
                return builder.table("favorites");
            }
            case FAVORITES_CHANNELS: {
                // Favorites joined to their channels; a favorite whose channel row is missing
                // drops out of the result.
                return builder.table("favorites INNER JOIN channels ON favorites.favorites_channel_id=channels.channel_id").mapToTable("_id", "favorites");
            }
            case SERIES_SETTINGS: {
                return builder.table("series_settings");
            }
            case SEARCH_HISTORY: {
                return builder.table("search_history");
            }
            case CURRENCY_TRANSACTIONS: {
                return builder.table("currency_transactions");
            }
            case ANALYTICS_EVENTS: {
                return builder.table("analytics_events");
            }
            case SUBSCRIBED_NETWORKS: {
                return builder.table("subscribed_networks");
            }
            // Codes with no read form end here, including EPISODES_UPDATE_RANDOM and an unmatched
            // URI. query() catches this exception and returns null.
            default: {
                throw new UnsupportedOperationException("buildSelectionBuilder error (doesn't match) Uri: " + uri.toString() + ", match: " + match);
            }
        }
    }

    /**
     * Write-side table choice for update and delete. Each code names the single base table the
     * statement changes, with an id filter only on the item paths. Unknown codes are reported and
     * return null. Both callers use the result inside blocks that catch Exception, so the
     * resulting NullPointerException is logged and the call returns -1.
     */
    private static SelectionBuilder buildSimpleSelection(Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case EPISODES: {
                return builder.table("episodes");
            }
            case EPISODE_ID: {
                final String episodeId = ApiContract.Episodes.getEpisodeId(uri);
                return builder.table("episodes").where("episode_id=?", episodeId);
            }
            case EPISODES_NO_JOIN: {
                return builder.table("episodes");
            }
            // The random-update path resolves to episodes, but update() handles that exact URI
            // before this builder is used.
            case EPISODES_UPDATE_RANDOM: {
                return builder.table("episodes");
            }
            case CHANNELS: {
                return builder.table("channels");
            }
            case CHANNEL_ID: {
                final String channelId = ApiContract.Channels.getChannelId(uri);
                return builder.table("channels").where("channel_id=?", channelId);
            }
            case SERIES: {
                return builder.table("series");
            }
            case SERIES_ID: {
                return builder.table("series")
                    .where("series_id=?", ApiContract.Series.getSeriesId(uri));
            }
            case CATEGORIES: {
                return builder.table("categories");
            }
            case SUBCATEGORIES: {
                return builder.table("subcategories");
            }
            // Writes through the channel-series and subscription-join paths change the
            // subscriptions table. The channel id in the channel-series path is not applied here,
            // so the caller's selection alone decides which rows change.
            case CHANNEL_SERIES: {
                return builder.table("subscriptions");
            }
            case SUBSCRIPTIONS: {
                return builder.table("subscriptions");
            }
            case SUBSCRIPTIONS_JOIN_CHANNELS: {
                return builder.table("subscriptions");
            }
            case BATCH: {
                return builder.table("batch");
            }
            case PLAYS: {
                return builder.table("plays");
            }
            case CATALOGUES: {
                return builder.table("catalogues");
            }
            case SELECTIONS: {
                return builder.table("selections");
            }
            case FAVORITES: {
                return builder.table("favorites");
            }
            case SERIES_SETTINGS: {
                return builder.table("series_settings");
            }
            case SEARCH_HISTORY: {
                return builder.table("search_history");
            }
            case CURRENCY_TRANSACTIONS: {
                return builder.table("currency_transactions");
            }
            case ANALYTICS_EVENTS: {
                return builder.table("analytics_events");
            }
            case SUBSCRIBED_NETWORKS: {
                return builder.table("subscribed_networks");
            }
            default: {
                ErrorReporter.report("buildSimpleSelection Unknown uri: " + uri);
                break;
            }
        }
        return null;
    }

    /**
     * MIME type for each code: cursor.dir for lists and cursor.item for single rows, each with a
     * vnd.player subtype per entity. Unknown URIs are reported and give null.
     */
    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case EPISODES_NO_JOIN:
            case EPISODES: {
                return "vnd.android.cursor.dir/vnd.player.episode";
            }
            case EPISODE_ID: {
                return "vnd.android.cursor.item/vnd.player.episode";
            }
            case EPISODES_DOWNLOADED:
            case EPISODES_PLAY_LATER:
            case EPISODES_HISTORY:
            case EPISODES_DISTINCT_SERIES_NO_JOIN:
            case EPISODES_DISTINCT_SERIES:
            case EPISODES_LEFT_JOIN_PLAYS: {
                return "vnd.android.cursor.dir/vnd.player.episode";
            }
            case CHANNELS_LEFT_JOIN_SUBSCRIPTIONS:
            case CHANNELS:
            case CHANNEL_ID: {
                return "vnd.android.cursor.dir/vnd.player.channel";
            }
            case CHANNEL_EPISODES: {
                return "vnd.android.cursor.dir/vnd.player.episode";
            }
            case CHANNEL_DOWNLOADS: {
                return "vnd.android.cursor.dir/vnd.player.episode";
            }
            case CHANNEL_HISTORY:
            case CHANNEL_PLAY_LATER: {
                return "vnd.android.cursor.dir/vnd.player.channel";
            }
            case CHANNEL_SERIES: {
                return "vnd.android.cursor.dir/vnd.player.series";
            }
            case CHANNEL_EPISODES_DISTINCT_SERIES: {
                return "vnd.android.cursor.dir/vnd.player.episode";
            }
            case SERIES: {
                return "vnd.android.cursor.dir/vnd.player.series";
            }
            case SERIES_ID: {
                return "vnd.android.cursor.item/vnd.player.series";
            }
            case SERIES_NO_JOIN:
            case SERIES_EPISODES:
            case SERIES_ID_EPISODES: {
                return "vnd.android.cursor.dir/vnd.player.series";
            }
            case CATEGORIES: {
                return "vnd.android.cursor.dir/vnd.player.categories";
            }
            case CATEGORIES_ID: {
                return "vnd.android.cursor.item/vnd.player.categories";
            }
            case SUBCATEGORIES: {
                return "vnd.android.cursor.dir/vnd.player.subcategories";
            }
            case SUBCATEGORIES_ID: {
                return "vnd.android.cursor.item/vnd.player.subcategories";
            }
            case SUBSCRIPTIONS:
            case SUBSCRIPTIONS_JOIN_CHANNELS:{
                return "vnd.android.cursor.dir/vnd.player.subscriptions";
            }
            case BATCH:{
                return "vnd.android.cursor.dir/vnd.player.batch";
            }
            case PLAYS:{
                return "vnd.android.cursor.dir/vnd.player.play";
            }
            case CATALOGUES:{
                return "vnd.android.cursor.dir/vnd.player.catalogues";
            }
            case SELECTIONS:
            case SELECTIONS_EPISODES:
            case SELECTIONS_CHANNELS:{
                return "vnd.android.cursor.dir/vnd.player.selections";
            }
            case FAVORITES:
            case FAVORITES_CHANNELS:{
                return "vnd.android.cursor.dir/vnd.player.favorites";
            }
            case SERIES_SETTINGS:{
                return "vnd.android.cursor.dir/vnd.player.series_settings";
            }
            case SEARCH_HISTORY:{
                return "vnd.android.cursor.dir/vnd.player.search_history";
            }
            case CURRENCY_TRANSACTIONS:{
                return "vnd.android.cursor.dir/vnd.player.currency_transactions";
            }
            case ANALYTICS_EVENTS:{
                return "vnd.android.cursor.dir/vnd.player.analytics_events";
            }
            case SUBSCRIBED_NETWORKS:{
                return "vnd.android.cursor.dir/vnd.player.subscribed_networks";
            }
            default: {
                ErrorReporter.report("getType Unknown uri: " + uri);
                break;
            }
        }
        return null;
    }

    /**
     * Set only while deleteDatabase runs. query, insert, update, delete and applyBatch all check
     * it and return their failure value instead of touching tables that are being emptied.
     */
    private boolean mDeletingDB;

    /**
     * Static, so the totals cover every instance and thread since the last resetCounters. They are
     * only read into log text.
     */
    private static int mQueriesCounter;
    private static int mInsertCounter;
    private static int mUpdateCounter;
    private static int mDeleteCounter;
    private static int mUiQueriesCounter;
    
    /**
     * Shared formatter for the start and end timestamps in slow-operation reports. Locale.US keeps
     * digits and separators the same on every device language.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * Returns null when the main database is closed or a wipe is running. It also returns null
     * when building or running the query throws UnsupportedOperationException or
     * IllegalArgumentException; other exceptions reach the caller. The returned cursor watches
     * orgUri, so later notifyChange calls on that URI mark it as changed.
     */
    @Override
    public Cursor query(Uri orgUri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if(!mOpenHelper.getReadableDatabase().isOpen() || mDeletingDB) {
            return null;
        }
        boolean isUIQuery = false;
        Uri uri = orgUri;
        // UI queries carry an extra path segment; it is stripped for matching and they use the fast helper
        if(orgUri.toString().contains(UI_QUERY_URI_PARAM)) {
            isUIQuery = true;
            String uriStr = orgUri.toString();
            uriStr =  uriStr.replace("/" + UI_QUERY_URI_PARAM, "");
            uri = Uri.parse(uriStr);
            mUiQueriesCounter++;
        }
        mQueriesCounter++;
        boolean distinct = false;
        final int match = sUriMatcher.match(uri);
        // Read from the query string of the original URI; a missing parameter gives null.
        String limit = orgUri.getQueryParameter("limit");
        // Per-code defaults. distinct collapses the duplicate rows that the subscription joins
        // create. Episode lists always end with newest-first ordering on episode_published_at cast
        // to a number, so values sort as numbers even if stored as text. Example: a caller sort of
        // "episode_title ASC" for EPISODES becomes "episode_title ASC , CAST (episode_published_at
        // as number)  DESC ".
        switch (match) {

            case EPISODES:
                distinct = true;
                if(sortOrder != null) {
                    sortOrder = sortOrder + " , CAST (episode_published_at as number)  DESC ";
                }else {
                    sortOrder = "CAST (episode_published_at as number)  DESC ";
                 }
                break;
            case EPISODES_DOWNLOADED:
                distinct = true;
                if(sortOrder != null) {
                    sortOrder = sortOrder + " , CAST (episode_published_at as number)  DESC ";
                }else {
                    sortOrder = "CAST (episode_published_at as number)  DESC ";
                }
                break;
            case EPISODES_LEFT_JOIN_PLAYS:
                distinct = true;
                if(sortOrder != null) {
                    sortOrder = sortOrder + " , CAST (episode_published_at as number)  DESC ";
                }else {
                    sortOrder = "CAST (episode_published_at as number)  DESC ";
                }
                break;
            case EPISODES_PLAY_LATER:
                distinct = true;
                if(sortOrder != null) {
                    sortOrder = sortOrder + " , CAST (episode_published_at as number)  DESC ";
                }else {
                    sortOrder = "CAST (episode_published_at as number)  DESC ";
                }
                break;
            // History is ordered by selections_rank instead of by publish date.
            case EPISODES_HISTORY:
                distinct = true;
                if(sortOrder != null) {
                    sortOrder = sortOrder + " , selections_rank DESC ";
                }else {
                    sortOrder = "selections_rank DESC ";
                }
                break;
            // Series lists keep any caller sort untouched and only fall back to each series'
            // latest published time when none is given.
            case EPISODES_DISTINCT_SERIES:
                distinct = true;
                if(sortOrder == null) {
                    sortOrder = "series_latest_published_at DESC ";
                }
                break;
            case EPISODES_DISTINCT_SERIES_NO_JOIN:
                distinct = true;
                if(sortOrder == null) {
                    sortOrder = "series_latest_published_at DESC ";
                }
                break;
            case CHANNEL_EPISODES_DISTINCT_SERIES:
                distinct = true;
                if(sortOrder == null) {
                    sortOrder = "series_latest_published_at DESC ";
                }
                break;
            // CHANNEL_EPISODES and SERIES_EPISODES keep duplicate rows, since distinct stays false
            // for them.
            case CHANNEL_EPISODES:
                if(sortOrder != null) {
                    sortOrder = sortOrder + " , CAST (episode_published_at as number)  DESC ";
                }else {
                    sortOrder = "CAST (episode_published_at as number)  DESC ";
                }
                break;
            case SERIES_EPISODES:
                if(sortOrder != null) {
                    sortOrder = sortOrder + " , CAST (episode_published_at as number)  DESC ";
                }else {
                    sortOrder = "CAST (episode_published_at as number)  DESC ";
                }
                break;
            case SERIES_ID_EPISODES:
                distinct = true;
                if(sortOrder != null) {
                    sortOrder = sortOrder + " , CAST (episode_published_at as number)  DESC ";
                }else {
                    sortOrder = "CAST (episode_published_at as number)  DESC ";
                }
                break;
            case CHANNEL_SERIES:
                break;
            case SERIES:
                if(sortOrder != null) {
                    sortOrder = sortOrder + " , series.series_id DESC ";
                }else {
                    sortOrder = "series.series_id DESC ";
                }
                break;
            // These codes replace any caller sort outright. Channels list custom subscriptions
            // first, then sort by title.
            case CATALOGUES:
                sortOrder =  "catalogues_title ASC";
                break;
            case CATEGORIES:
                sortOrder =  "category_title ASC";
                break;
            case SUBCATEGORIES:
                sortOrder =  "subcategory_title ASC";
                break;
            case CHANNELS:
                sortOrder = "channel_is_custom_subscription DESC , channel_title ASC";
                break;
            case CHANNELS_LEFT_JOIN_SUBSCRIPTIONS:
                break;
            case EPISODES_NO_JOIN:
                break;
            default:
                break;
        }

        String sortOrderTemp = sortOrder;
        
        Cursor res = null;
         long queryStarted = System.currentTimeMillis();
        // The database is chosen before the try, so the helper lookup itself lies outside the
        // exception handling below.
        SQLiteDatabase db = getDbForQuery(isUIQuery);
        String logInfo = "SQLite times: \nMatch: " +match + "\ngetReadableDatabase: " + (System.currentTimeMillis() - queryStarted) + "ms ";
        String infoHeader = "query start  id: " + queryStarted + " inTransaction: " + db.inTransaction() + " isDbLockedByCurrentThread: " + db.isDbLockedByCurrentThread();
        long queryTime = -1;
        long executionStarted = 0;
        try{
            executionStarted = System.currentTimeMillis();
            // Throws UnsupportedOperationException for codes without a read form; res then stays
            // null.
            final SelectionBuilder builder = buildExpandedSelection(orgUri, match);
            logInfo += "\nbuildExpandedSelection: " + (System.currentTimeMillis() - executionStarted) + "ms ";
            String queryInfo = queryStarted + " uri: " + orgUri.toString() + "\nselection: " + selection + "\nselectionArgs: " + Arrays.toString(selectionArgs) + "\nprojectionPlaylistQueue: " + Arrays.toString(projection) + "\nsortOrder: " + sortOrderTemp + "\nlimit: " + limit;

            executionStarted = System.currentTimeMillis();
            logInfo += "\nqueueAdd: " + (System.currentTimeMillis() - executionStarted) + "ms ";
            long queueLockStarted = System.currentTimeMillis();
            logInfo += "\nquery lock: " + (System.currentTimeMillis() - queueLockStarted) + "ms ";
            long whereExecutionStarted = System.currentTimeMillis();
            // The caller's selection and arguments are added after the URI's own where condition.
            builder.where(selection, selectionArgs);
            long whereTime = System.currentTimeMillis() - whereExecutionStarted;
            long queryRawStarted = System.currentTimeMillis();
            // Runs the statement with the distinct flag from the switch above and the possibly
            // extended sort order. Group-by and having are always null.
            res = builder.query(distinct, db, projection, null, null, sortOrderTemp, limit);
            long queryRawTime = System.currentTimeMillis() - queryRawStarted;
            // Rebuilds the SQL text only for the log. It passes false for distinct, so the logged
            // text can differ from what ran by the DISTINCT keyword.
            String query = SQLiteQueryBuilder.buildQueryString(false, builder.getTable(), projection, builder.getSelection(), null, null, sortOrderTemp, limit);
            String[] selectionArgsTemp = builder.getSelectionArgs();

            // Measured from just before the where call, so it covers the filter setup, the
            // execution and the SQL text rebuild. logExecutionTime compares this figure with its
            // threshold.
            queryTime = System.currentTimeMillis() - whereExecutionStarted;
            logInfo += "\nquery only: " + queryTime + "ms ";
            logInfo += "\nquery where: " + whereTime + "ms ";
            logInfo += "\nquery query raw: " + queryRawTime + "ms ";
            logInfo += "\nquery query sql: " + query;
            logInfo += "\nquery query args: " + StringUtils.arrayToCommaSeparetedString(Arrays.asList(selectionArgsTemp));
            long notificationStartTime = System.currentTimeMillis();
            // Registers the cursor for changes on the original URI, UI segment included.
            res.setNotificationUri(getContext().getContentResolver(), orgUri);
            long notificationTime = System.currentTimeMillis() - notificationStartTime;
            logInfo += "\nnotification: " + notificationTime + "ms ";
            long queueRemoveStarted = System.currentTimeMillis();
            logInfo += "\nqueueRemove: " + (System.currentTimeMillis() - queueRemoveStarted) + "ms ";
            logInfo += "\nexecution: " + (System.currentTimeMillis() - queryStarted) + "ms ";
            logInfo += "\nthread: " + Alog.getThreadNameId(Thread.currentThread());
            logInfo += "\nquery: " + queryInfo;
            logInfo += "\nqueries: " + mQueriesCounter + " inserts: " + mInsertCounter+ " updates: " + mUpdateCounter + " deletes: " + mDeleteCounter;

            logExecutionTime(infoHeader, "query " + queryInfo + "\n" + builder.toString() + "\n", queryStarted, logInfo, queryTime);

        } catch (UnsupportedOperationException e){
            // Both handlers log the full request and rethrow nothing, so the failure becomes a
            // null result.
            String message = "UnsupportedOperationException match: " + match + " uri: " + orgUri + " selection: " + selection + " selectionargs: " + (selectionArgs != null ? selectionArgs.toString() : "null") + " projectionPlaylistQueue: " + (projection != null ? projection.toString() : "null") + " sortOrder: " + sortOrderTemp + " limit: " + limit + " message: " + e.getMessage();
            Alog.e(TAG, message, new UnsupportedOperationException(message), true);
        } catch (IllegalArgumentException e){
            String message = "IllegalArgumentException match: " + match + " uri: " + orgUri + " selection: " + selection + " selectionargs: " + (selectionArgs != null ? selectionArgs.toString() : "null") + " projectionPlaylistQueue: " + (projection != null ? projection.toString() : "null") + " sortOrder: " + sortOrderTemp + " limit: " + limit + " message: " + e.getMessage();
            Alog.e(TAG, message, new IllegalArgumentException(message), true);
        }

        // On failure the same logger is called with an error label and the timing gathered so far,
        // which is -1 if the statement never finished.
        if(res == null) {
            logExecutionTime(infoHeader, "query ERROR ", queryStarted, logInfo, queryTime);
        }

        return res;
    }

    /**
     * Writes a slow-operation report to Android Log and to Alog when executionTime, the
     * statement-only time measured by the caller, is above 1000 ms. The report shows the total
     * time since queryStarted, with start and end formatted by sdf. Example: a query whose
     * statement took 1200 ms out of a 1250 ms total is reported as "Execution time: 1250ms".
     */
    private void logExecutionTime(String infoHeader, String queryInfo, long queryStarted, String info, long executionTime) {
        long qeuryFinished = System.currentTimeMillis();
        long queryTime = qeuryFinished - queryStarted;
        if(executionTime > 1000) {
            String logLine = "Database operation problem:\n" + infoHeader + "\n" + queryInfo + " end. id: " + queryStarted + " Execution time: " + queryTime + "ms, started at: " + sdf.format(new Date(queryStarted)) + " , ended at: " + sdf.format(new Date(qeuryFinished));
            Log.e(TAG, LogUtils.concat(logLine, "\n\n", info));
            Alog.addLogMessage(TAG, LogUtils.concat(logLine, "\n\n", info));
        }else if(queryTime > 500) {
            String logLine = "Database operation problem:\n" + infoHeader + "\n" + queryInfo + " end. id: " + queryStarted + " Execution time: " + queryTime + "ms, started at: " + sdf.format(new Date(queryStarted)) + " , ended at: " + sdf.format(new Date(qeuryFinished));
        }
    }

    /**
     * Zeroes the totals shown in the timing lines. Being static, it affects every instance.
     */
    public static void resetCounters(){
        mDeleteCounter = mInsertCounter = mUpdateCounter = mQueriesCounter = 0;
    }

    /**
     * Inserts one row into the base table for the code and returns a content URI built from the
     * inserted values, not from the row id SQLite assigns. Returns null when the database is
     * closed, a wipe is running or the code is unknown. Failures from insertOrThrow propagate to
     * the caller.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long queryStarted = System.currentTimeMillis();
        // getWritableDatabase also opens the database if it is not open yet, so this check can
        // itself open it.
        if(!mOpenHelper.getWritableDatabase().isOpen() || mDeletingDB) {
            return null;
        }
        String logInfo = "";
        mInsertCounter++;
        Uri result;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        ContentValues valuesTemp = null;
        String logInfoFirst;
        String infoHeader = "insert start  id: " + queryStarted + " inTransaction: " + db.inTransaction() + " isDbLockedByCurrentThread: " + db.isDbLockedByCurrentThread();

        logInfoFirst = queryStarted + " insert: " + uri.toString();
        logInfo = "SQLite times insert: ";
        long queueLockStarted = System.currentTimeMillis();
        logInfo += "\nquery lock: " + (System.currentTimeMillis() - queueLockStarted) + "ms ";
        long queryExecutionStarted = System.currentTimeMillis();
        valuesTemp = values;
        // Each case writes to one table and builds its result URI from a key in values, such as
        // channel_id, episode_id or series_id. When values lacks that key, getAsString gives null
        // and the URI helper receives null. Codes with only a collection URI return the same list
        // URI for every insert.
        switch (match) {
            case CHANNELS: {
                db.insertOrThrow("channels", null, valuesTemp);
                result = ApiContract.Channels.getChannelUri(valuesTemp.getAsString("channel_id"), getClass(), "insert CHANNELS: values.getAsString", getContext());
                break;
            }
            case EPISODES: {
                db.insertOrThrow("episodes", null, valuesTemp);
                result = ApiContract.Episodes.getEpisodeUri(valuesTemp.getAsString("episode_id"));
                break;
            }
            case SERIES: {
                db.insertOrThrow("series", null, valuesTemp);
                result = ApiContract.Series.getSeriesUri(valuesTemp.getAsString("series_id"));
                break;
            }
            // A channel-series insert adds a subscriptions row and returns the series URI, not a
            // subscription URI.
            case CHANNEL_SERIES: {
                db.insertOrThrow("subscriptions", null, valuesTemp);
                result = ApiContract.Series.getSeriesUri(valuesTemp.getAsString("series_id"));
                break;
            }
            case SUBSCRIPTIONS: {
                db.insertOrThrow("subscriptions", null, valuesTemp);
                result = ApiContract.Subscriptions.getSubscriptionsUri();
                break;
            }
            case PLAYS: {
                long id = db.insertOrThrow("plays", null, valuesTemp);
                // the play row may already exist for this episode; update it instead
                if(id == -1) {
                    // The update matches on play_episode_id, so every plays row for that episode
                    // receives the new values instead of a second row being added.
                    db.update("plays", valuesTemp, "play_episode_id=?", new String[]{valuesTemp.getAsString("play_episode_id")});
                }
                result = ApiContract.Plays.getPlaysUri();
                break;
            }
            case BATCH: {
                db.insertOrThrow("batch", null, valuesTemp);
                result = ApiContract.Batch.getBatchUri();
                break;
            }
            case CATEGORIES: {
                db.insertOrThrow("categories", null, valuesTemp);
                result = ApiContract.Categories.getCategoryUri(valuesTemp.getAsString("category_slug"));
                break;
            }
            case SUBCATEGORIES: {
                db.insertOrThrow("subcategories", null, valuesTemp);
                result =  ApiContract.Subcategories.getSubcategoryUri(valuesTemp.getAsString("subcategory_slug"));
                break;
            }
            case CATALOGUES: {
                db.insertOrThrow("catalogues", null, valuesTemp);
                result = ApiContract.Catalogues.getCataloguesUri();
                break;
            }
            case SELECTIONS: {
                db.insertOrThrow("selections", null, valuesTemp);
                result = ApiContract.Selections.getSelectionsUri();
                break;
            }
            case FAVORITES: {
                db.insertOrThrow("favorites", null, valuesTemp);
                result = ApiContract.Favorites.getFavoritesUri();
                break;
            }
            case SERIES_SETTINGS: {
                db.insertOrThrow("series_settings", null, valuesTemp);
                result = ApiContract.SeriesSettings.getSeriesSettingsUri();
                break;
            }
            case SEARCH_HISTORY: {
                db.insertOrThrow("search_history", null, valuesTemp);
                result = ApiContract.SearchHistory.getSearchHistoryUri();
                break;
            }
            case CURRENCY_TRANSACTIONS: {
                db.insertOrThrow("currency_transactions", null, valuesTemp);
                result = ApiContract.CurrencyTransactions.getCurrencyTransactionsUri();
                break;
            }
            case ANALYTICS_EVENTS: {
                db.insertOrThrow("analytics_events", null, valuesTemp);
                result = ApiContract.AnalyticsEvents.getAnalyticsEventsUri();
                break;
            }
            case SUBSCRIBED_NETWORKS: {
                db.insertOrThrow("subscribed_networks", null, valuesTemp);
                result = ApiContract.SubscribedNetworks.getSubscribedNetworksUri();
                break;
            }
            // Unknown codes throw before notification and timing, so nothing is logged for them
            // here.
            default: {
                ErrorReporter.report("insert Unknown uri: " + uri);
                return null;
            }
        }

        // inTransaction is true while applyBatch's transaction is open on this thread, so batched
        // inserts send no per-row notifications. Outside a batch, the inserted path itself is
        // notified without requesting a network sync.
        if(db.inTransaction()) {
            // do not notify now
        }else {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        // Measured from just before the switch, so it spans the table write and the notification
        // call.
        long queryTime = System.currentTimeMillis() - queryExecutionStarted;
        logInfo += "\nquery only: " + queryTime + "ms ";
        long execuionTime = System.currentTimeMillis() - queryStarted;
        logInfo += "\nexecution: " + execuionTime + "ms ";
        logInfo += "\nthread: " + Alog.getThreadNameId(Thread.currentThread());
        logInfo += "\nquery: " + logInfoFirst;
        logInfo += "\nqueries: " + mQueriesCounter + " inserts: " + mInsertCounter+ " updates: " + mUpdateCounter + " deletes: " + mDeleteCounter;

        logExecutionTime(infoHeader, "insert", queryStarted, logInfo, queryTime);

        return result;
    }

    /**
     * UI reads prefer the second helper's database and fall back to the main one when it is not
     * open. All other reads use the main helper.
     */
    private SQLiteDatabase getDbForQuery(boolean isForUI) {
        if(isForUI){
            if( mFastOpenHelper.getReadableDatabase().isOpen()){
                return mFastOpenHelper.getReadableDatabase();
            }else {
                return mOpenHelper.getReadableDatabase();
            }
        }
        return mOpenHelper.getReadableDatabase();

    }

    /**
     * Returns the number of changed rows, or 1 for the random-value path whatever the row count.
     * Returns -1 when the database is closed, a wipe is running, the code is unknown or the
     * statement throws; exceptions are logged, not rethrown. Outside a transaction, notification
     * is sent even after a failure.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        long id = System.currentTimeMillis();
        if(!mOpenHelper.getWritableDatabase().isOpen() || mDeletingDB) {
            return -1;
        }
        mUpdateCounter++;
        int ret = -1;

        String info = id + " update: " + uri.toString();

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final SelectionBuilder builder = buildSimpleSelection(uri);
        String logInfo = "SQLite times update: ";
        long queueLockStarted = System.currentTimeMillis();
        logInfo += "\nquery lock: " + (System.currentTimeMillis() - queueLockStarted) + "ms ";
        String infoHeader = "update start  id: " + id + " inTransaction: " + db.inTransaction() + " isDbLockedByCurrentThread: " + db.isDbLockedByCurrentThread();

        long queryExecutionStarted = 0;
        long queryTime = -1;
        try {
            queryExecutionStarted = System.currentTimeMillis();
            // The comparison is on the exact URI. The random path with an extra query parameter
            // still matches EPISODES_UPDATE_RANDOM in the matcher but fails this check, so it
            // falls through to a normal UPDATE on the episodes table.
            if(ApiContract.Episodes.getUpdateRandomEpisodesUri().equals(uri)) {
                // Gives every episode a new RANDOM() value in one statement, ignoring values,
                // selection and arguments.
                db.execSQL("UPDATE episodes SET episode_random_value = RANDOM(); ");
                ret = 1;
            } else {
                // Normal path: the caller's selection is added to the code's table filter, then
                // one UPDATE applies values.
                ret = builder.where(selection, selectionArgs).update(db, values);
            }
            queryTime = System.currentTimeMillis() - queryExecutionStarted;
            logInfo += "\nquery only: " + queryTime + "ms ";
           
        }catch (Exception e){
            Alog.e(TAG, "Sqlite update exception for builder: " + builder, e, true);
        }

        long execuionTime = System.currentTimeMillis() - id;
        logInfo += "\nexecution: " + execuionTime + "ms ";
        logInfo += "\nthread: " + Alog.getThreadNameId(Thread.currentThread());
        logInfo += "\nquery: " + info;
        logInfo += "\nqueries: " + mQueriesCounter + " inserts: " + mInsertCounter+ " updates: " + mUpdateCounter + " deletes: " + mDeleteCounter;
        
        if(db.inTransaction()) {
            // do not notify now
        }else {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        logExecutionTime(infoHeader, "update", id, logInfo, queryTime);

        return ret;
    }

    /**
     * Deleting the base content URI empties the whole database through deleteDatabase and returns
     * 1. Any other URI returns the deleted-row count, or -1 when the database is closed, a wipe is
     * running, the code is unknown or the delete throws; the exception is logged.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long id =  System.currentTimeMillis();
        if(!mOpenHelper.getWritableDatabase().isOpen() || mDeletingDB) {
            return -1;
        }
        mDeleteCounter++;
        int count = -1;
        String info = id + " delete: " + uri.toString();
        // Checked before any table lookup. The wipe notification is sent even inside a
        // transaction, since no inTransaction check guards it.
        if(ApiContract.BASE_CONTENT_URI.equals(uri)) {
            deleteDatabase();
            getContext().getContentResolver().notifyChange(uri, null, false);
            return 1;
        }
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String infoHeader = "delete start  id: " + id + " inTransaction: " + db.inTransaction() + " isDbLockedByCurrentThread: " + db.isDbLockedByCurrentThread();

        final SelectionBuilder builder = buildSimpleSelection(uri);
        String logInfo = "SQLite times delete: ";
        long queueLockStarted = System.currentTimeMillis();
        long time = -1;
        long executionTime = -1;
        try {
            logInfo += "\nquery lock: " + (System.currentTimeMillis() - queueLockStarted) + "ms ";
            executionTime = System.currentTimeMillis();
            count = builder.where(selection, selectionArgs).delete(db);
            time = System.currentTimeMillis() - executionTime;
            logInfo += "\nquery only: " + time + "ms ";
        }catch (Exception e){
            Alog.e(TAG, "Sqlite delete exception for builder: " + builder, e, true);
        }

        long execuionTime = System.currentTimeMillis() - id;
        // Notification is skipped inside a transaction and also when the database has been closed
        // in the meantime.
        if(db.inTransaction()) {
            // do not notify now
        }else {
            if(db.isOpen()) {
                getContext().getContentResolver().notifyChange(uri, null, false);
            }
        }

        logInfo += "\nexecution: " + execuionTime + "ms ";
        logInfo += "\nthread: " + Alog.getThreadNameId(Thread.currentThread());
        logInfo += "\nquery: " + info;
        logInfo += "\nqueries: " + mQueriesCounter + " inserts: " + mInsertCounter+ " updates: " + mUpdateCounter + " deletes: " + mDeleteCounter;
        
        logExecutionTime(infoHeader, "delete", id, logInfo, time);
        return count;
    }

    /**
     * Replays the operations in order inside one transaction on the main database. Each
     * ContentProviderOperation.apply calls back into this provider's insert, update or delete and
     * may read earlier entries of result for back-references. If any operation throws,
     * setTransactionSuccessful is skipped, endTransaction rolls everything back and the exception
     * reaches the caller. Returns an empty array when the database is closed or a wipe is running.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        String tId = Alog.getThreadNameId(Thread.currentThread());
        long queryStarted = System.currentTimeMillis();
        // Built before the open check, so getWritableDatabase runs here even when the batch is
        // then refused.
        String infoHeader = "apply batch start id: " + queryStarted + " inTransaction: " + mOpenHelper.getWritableDatabase().inTransaction() + " isDbLockedByCurrentThread: " + mOpenHelper.getWritableDatabase().isDbLockedByCurrentThread();

        ContentProviderResult[] result = {};
        if(!mOpenHelper.getWritableDatabase().isOpen() || mDeletingDB) {
            return result;
        }
        // The whole batch counts as one insert in the totals, whatever operations it holds.
        mInsertCounter++;
        String infoFirst = queryStarted + " applyBatch. Size: " + operations.size();
        
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Sized to the batch. Entries are filled in order, so entry i is set before any later
        // operation can read it as a back-reference.
        result = new ContentProviderResult[operations.size()];
        String logInfo = "SQLite times applyBatch: ";

        long queueLockStarted = System.currentTimeMillis();
        logInfo += "\nquery lock: " + (System.currentTimeMillis() - queueLockStarted) + "ms ";
        long queryExecutionStarted = System.currentTimeMillis();
        // Nested calls on this thread see inTransaction as true and skip their notifications; this
        // method sends none after the commit.
        db.beginTransaction();
        try {

            for (int i = 0; i < result.length; i++) {
                result[i] = operations.get(i).apply(this, result, i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        long queryTime = System.currentTimeMillis() - queryExecutionStarted;
        logInfo += "\nquery only: " + queryTime + "ms ";
        long execuionTime = System.currentTimeMillis() - queryStarted;

        logInfo += "\nexecution: " + execuionTime + "ms ";
        logInfo += "\nthread: " + Alog.getThreadNameId(Thread.currentThread());
        logInfo += "\nquery: " + infoFirst;
        logInfo += "\nqueries: " + mQueriesCounter + " inserts: " + mInsertCounter+ " updates: " + mUpdateCounter + " deletes: " + mDeleteCounter;

        logExecutionTime(infoHeader, "apply batch size: " + operations.size(), queryStarted, logInfo, queryTime);

        return result;
    }

    /**
     * Raises mDeletingDB around ApiDatabase.deleteDatabaseContent, so provider calls arriving
     * meanwhile return early instead of reading or writing half-emptied tables. Afterwards it
     * saves the Alog log.
     */
    private void deleteDatabase() {
        Alog.addLogMessage(TAG, "Delete database start");
        mDeletingDB = true;
        ApiDatabase.deleteDatabaseContent(mOpenHelper.getWritableDatabase());
        mDeletingDB = false;
        Alog.addLogMessage(TAG, "Delete database finished");
        Alog.saveLogs(getContext());
    }
}
