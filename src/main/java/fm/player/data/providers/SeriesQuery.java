/*
 * Defines the column lists and matching positional indexes for two series queries, so a cursor
 * built from one of the projections can be read by index instead of by column name.
 * PROJECTION_SERIES_VIEW is a fixed array read with the SERIES_VIEW_* indexes.
 * getProjectionSeriesDetailView builds a fresh array on each call, read with the
 * SERIES_DETAIL_VIEW_* indexes. Each index constant must equal the position of its column in the
 * matching array, so adding, removing or reordering a column means renumbering every constant
 * after it.
 */
package fm.player.data.providers;

import android.database.DatabaseUtils;

public class SeriesQuery {

    /**
     * Position 0 is the row id and has no index constant; the rest line up one for one with
     * SERIES_VIEW_IMAGE_URL (1) through SERIES_VIEW_URL (28), 29 entries in all. Only "series._id"
     * and "series.series_id" carry the table prefix; the indexes depend only on position, so the
     * prefix does not change how they are read.
     */
    public static String[] PROJECTION_SERIES_VIEW = new String[]{
            "series._id",
            "series_image_url",
            "series.series_id",
            "series_title",
            "series_slug",
            "series_is_subscribed",
            "series_subscribed_count",
            "series_share_url",
            "series_image_url_base",
            "series_related_lookup",
            "series_average_interval",
            "series_average_duration",
            "series_image_sufix",
            "series_color",
            "series_color_2",
            "series_latest_published_at",
            "series_earliest_published_at",
            "series_latest_unplayed_published_at",
            "series_unplayed_episodes_count",
            "series_author",
            "series_feed_owner",
            "series_number_of_episodes",
            "series_number_of_subscriptions",
            "series_description",
            "series_tags_json",
            "series_taggings_json",
            "series_payment_url",
            "series_hybrid_mode_order_score_history_part",
            "series_url"
    };

    /**
     * Indexes into PROJECTION_SERIES_VIEW; for example SERIES_VIEW_IMAGE_URL is 1 because
     * "series_image_url" directly follows "series._id" at position 0.
     */
    public static int SERIES_VIEW_IMAGE_URL = 1;
    /**
     * Reads the prefixed "series.series_id" entry, not the row id at position 0.
     */
    public static int SERIES_VIEW_SERIES_ID = 2;
    public static int SERIES_VIEW_SERIES_TITLE = 3;
    public static int SERIES_VIEW_SERIES_SLUG = 4;
    public static int SERIES_VIEW_SERIES_IS_SUBSCRIBED = 5;
    public static int SERIES_VIEW_SERIES_SUBSCRIBED_COUNT = 6;
    public static int SERIES_VIEW_SERIES_SHARE_URL = 7;
    public static int SERIES_VIEW_SERIES_IMAGE_URL_BASE = 8;
    public static int SERIES_VIEW_SERIES_RELATED_LOOKUP = 9;
    public static int SERIES_VIEW_SERIES_AVERAGE_INTERVAL = 10;
    public static int SERIES_VIEW_SERIES_AVERAGE_DURATION = 11;
    /**
     * Points at position 12, which holds the column spelled "series_image_sufix" in the
     * projection, so match constants to columns by position rather than by spelling.
     */
    public static int SERIES_VIEW_SERIES_IMAGE_SUFFIX = 12;
    public static int SERIES_VIEW_SERIES_COLOR = 13;
    public static int SERIES_VIEW_SERIES_COLOR_2 = 14;
    public static int SERIES_VIEW_LATEST_PUBLISHED_AT = 15;
    public static int SERIES_VIEW_EARLIEST_PUBLISHED_AT = 16;
    public static int SERIES_VIEW_LATEST_UNPLAYED_PUBLISHED_AT = 17;
    public static int SERIES_VIEW_UNPLAYED_EPISODES_COUNT = 18;
    public static int SERIES_VIEW_AUTHOR = 19;
    public static int SERIES_VIEW_FEED_OWNER = 20;
    public static int SERIES_VIEW_NUMBER_OF_EPISODES = 21;
    public static int SERIES_VIEW_NUMBER_OF_SUBSCRIPTIONS = 22;
    public static int SERIES_VIEW_DESCRIPTION = 23;
    public static int SERIES_VIEW_TAGS_JSON = 24;
    public static int SERIES_VIEW_TAGGINGS_JSON = 25;
    public static int SERIES_VIEW_PAYMENT_URL = 26;
    public static int SERIES_VIEW_HYBRID_MODE_ORDER_SCORE_HISTORY_PART = 27;
    /**
     * Last index, 28, must stay equal to the array length minus one; a column appended after
     * "series_url" needs a new constant 29.
     */
    public static int SERIES_VIEW_URL = 28;

    /**
     * Indexes into the array returned by getProjectionSeriesDetailView, numbered from 0 because
     * that projection has no row id column; for example SERIES_DETAIL_VIEW_SERIES_COLOR_2 is 16,
     * matching the "// 16" marker in the array.
     */
    public static int SERIES_DETAIL_VIEW_TITLE=0;
    public static int SERIES_DETAIL_VIEW_AUTHOR=1;
    public static int SERIES_DETAIL_VIEW_FEED_OWNER=2;
    public static int SERIES_DETAIL_VIEW_DESCRIPTION=3;
    public static int SERIES_DETAIL_VIEW_IS_SUBSCRIBED=4;
    public static int SERIES_DETAIL_VIEW_AVERAGE_DURATION=5;
    public static int SERIES_DETAIL_VIEW_AVERAGE_INTERVAL=6;
    public static int SERIES_DETAIL_VIEW_LOOKUP=7;
    public static int SERIES_DETAIL_VIEW_RELATED_LOOKUP=8;
    public static int SERIES_DETAIL_VIEW_NUMBER_OF_EPISODES=9;
    public static int SERIES_DETAIL_VIEW_NUMBER_OF_SUBSCRIPTIONS=10;
    public static int SERIES_DETAIL_VIEW_SHARE_URL=11;
    public static int SERIES_DETAIL_VIEW_IMAGE_URL=12;
    public static int SERIES_DETAIL_VIEW_IMAGE_URL_BASE=13;
    public static int SERIES_DETAIL_VIEW_IMAGE_SUFFIX=14;
    public static int SERIES_DETAIL_VIEW_SERIES_COLOR=15;
    public static int SERIES_DETAIL_VIEW_SERIES_COLOR_2=16;
    public static int SERIES_DETAIL_VIEW_TAGS_JSON=17;
    public static int SERIES_DETAIL_VIEW_TAGGINGS_JSON=18;
    /**
     * Positions 19 to 21 and 33 to 37 hold the per-series settings columns, interleaved with plain
     * series columns, so their indexes are not contiguous.
     */
    public static int SERIES_DETAIL_VIEW_DOWNLOAD_LIMIT=19;
    public static int SERIES_DETAIL_VIEW_DOWNLOAD_ORDER=20;
    public static int SERIES_DETAIL_VIEW_NOTIFICATIONS_ENABLED=21;
    public static int SERIES_DETAIL_VIEW_FETCH_STATUS=22;
    public static int SERIES_DETAIL_VIEW_FETCH_ERROR_TYPE=23;
    public static int SERIES_DETAIL_VIEW_FETCH_TRIED_AT = 24;
    public static int SERIES_DETAIL_VIEW_FETCH_FETCHED_AT = 25;
    public static int SERIES_DETAIL_VIEW_ARCHIVED_AT = 26;
    public static int SERIES_DETAIL_VIEW_ARCHIVED_REASON = 27;
    public static int SERIES_DETAIL_VIEW_ARCHIVED_REPLACEMENT = 28;
    public static int SERIES_DETAIL_VIEW_SUBSCRIBED_COUNT = 29;
    public static int SERIES_DETAIL_VIEW_URL = 30;
    public static int SERIES_DETAIL_VIEW_HOME = 31;
    public static int SERIES_DETAIL_VIEW_SLUG = 32;
    public static int SERIES_DETAIL_VIEW_AUDIO_USE_SETTINGS = 33;
    public static int SERIES_DETAIL_VIEW_AUDIO_SPEED = 34;
    public static int SERIES_DETAIL_VIEW_AUDIO_VOLUME_BOOST = 35;
    public static int SERIES_DETAIL_VIEW_AUDIO_SKIP_SILENCE = 36;
    public static int SERIES_DETAIL_VIEW_AUDIO_REDUCE_NOISE = 37;
    /**
     * Reads the computed LocalEpisodesCount subquery column at position 38, not a stored series
     * column.
     */
    public static int SERIES_DETAIL_VIEW_LOCAL_EPISODES_COUNT = 38;
    public static int SERIES_DETAIL_VIEW_PODCHASER_ID = 39;
    public static int SERIES_DETAIL_VIEW_PODCHASER_RATING = 40;
    public static int SERIES_DETAIL_VIEW_PODCHASER_CREATORS_JSON = 41;
    public static int SERIES_DETAIL_VIEW_RELATED_SERIES_JSON = 42;
    public static int SERIES_DETAIL_VIEW_PODCHASER_RATING_COUNT = 43;
    public static int SERIES_DETAIL_VIEW_PAYMENT_URL = 44;
    public static int SERIES_DETAIL_VIEW_NETWORK_ID = 45;
    public static int SERIES_DETAIL_VIEW_NETWORK_NAME = 46;
    public static int SERIES_DETAIL_VIEW_NETWORK_DESCRIPTION = 47;
    public static int SERIES_DETAIL_VIEW_NETWORK_IMAGE_URL = 48;
    public static int SERIES_DETAIL_VIEW_NETWORK_FOLLOWER_COUNT = 49;
    public static int SERIES_DETAIL_VIEW_NETWORK_SERIES_COUNT = 50;
    /**
     * Last index, 51, so the detail projection must have exactly 52 entries.
     */
    public static int SERIES_DETAIL_VIEW_NETWORK_THUMBNAIL = 51;


    /**
     * Builds a new array on every call because the local episode count subquery embeds seriesId;
     * only that subquery is tied to seriesId, and which series row the other columns come from
     * depends on the selection the caller queries with.
     */
    public static String[] getProjectionSeriesDetailView(String seriesId) {

        // The subquery counts rows in episodes whose episode_series_id equals seriesId.
        // DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any embedded
        // quote, so "abc" becomes 'abc' and "a'b" becomes 'a''b'. String.valueOf turns a null
        // seriesId into the text "null", which is then compared as the literal 'null'.
        return new String[]{
                // 0
                "series_title",
                "series_author",
                "series_feed_owner",
                "series_description",
                "series_is_subscribed",
                // 5
                "series_average_duration",
                "series_average_interval",
                "series_lookup",
                "series_related_lookup",
                "series_number_of_episodes",
                // 10
                "series_number_of_subscriptions",
                "series_share_url",
                "series_image_url",
                "series_image_url_base",
                "series_image_sufix",
                "series_color",
                // 16
                "series_color_2",
                "series_tags_json",
                "series_taggings_json",
                "series_settings_download_limit",
                "series_settings_download_order",
                // 21
                "series_settings_notifications_enabled",
                "series_fetch_status",
                "series_fetch_error_type",
                "series_fetch_tried_at",
                "series_fetch_fetched_at",
                "series_archived_at",
                "series_archived_reason",
                "series_archived_replacement",
                "series_subscribed_count",
                "series_url",
                "series_home",
                "series_slug",
                "series_settings_audio_use_settings",
                "series_settings_audio_speed",
                "series_settings_audio_volume_boost",
                "series_settings_audio_skip_silence",
                "series_settings_audio_reduce_noise",
                "(SELECT COUNT(*) FROM episodes WHERE episode_series_id =  " + DatabaseUtils.sqlEscapeString(String.valueOf(seriesId)) + ") as LocalEpisodesCount ",
                "series_podchaser_id",
                "series_podchaser_rating",
                "series_podchaser_creators_json",
                "series_related_series_json",
                "series_podchaser_rating_count",
                "series_payment_url",
                "series_network_id",
                "series_network_name",
                "series_network_description",
                "series_network_image_url",
                "series_network_follower_count",
                "series_network_series_count",
                "series_network_thumbnail"
        };
    }

}
