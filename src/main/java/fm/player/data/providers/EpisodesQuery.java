/*
 * Builds the column lists (projections) used to query episode rows together with their series
 * data, play state and a computed play-later flag, and fixes the position of each column in the
 * result. The int constants are indexes into the arrays returned by the three projection methods,
 * so a cursor built from any of them is read with the same constants. projectionDescription and
 * projectionPlayerPresenter share one order up to index 49, and projectionPlaylistQueue stops
 * after index 28. playLaterCase supplies an SQL expression in place of a plain column name at
 * index 48, which is why those two larger projections take a channel id.
 */
package fm.player.data.providers;

/**
 * Has definitions of various episode queries. The static variables define offsets of columns provided
 * by projection. Each of them has getter to define projection. Some getters accept channel id parameter used to define
 * play later state.
 */
public class EpisodesQuery {
    /**
     * Each value must equal the array index of its entry in every projection that contains it;
     * inserting, removing or reordering an entry without renumbering the constants after it shifts
     * every later column read.
     */
    public static int _ID = 0;
    public static int EPISODE_ID = 1;
    public static int EPISODE_LOCAL_URL = 2;
    public static int EPISODE_TITLE = 3;
    public static int EPISODE_URL = 4;
    public static int EPISODE_PUBLISHED_AT = 5;
    public static int EPISODE_SERIES_ID = 6;
    public static int EPISODE_STATE_ID = 7;
    /**
     * Reads the column play_played, which has a play_ prefix rather than episode_, unlike most
     * episode constants here.
     */
    public static int EPISODE_PLAYED = 8;
    public static int EPISODE_DURATION = 9;
    public static int SERIES_TITLE = 10;
    public static int SERIES_IMAGE_URL = 11;
    /**
     * Both play-position constants read play_ columns, play_latest_position and play_latest_time,
     * not episode_ columns.
     */
    public static int EPISODE_PLAY_LATEST_POSITION = 12;
    public static int EPISODE_PLAY_LATEST_TIME = 13;
    public static int SERIES_IMAGE_URL_BASE = 14;
    public static int SERIES_COLOR = 15;
    public static int SERIES_COLOR_2 = 16;
    /**
     * The matching column name is series_image_sufix; the constant's spelling differs from the
     * column's.
     */
    public static int SERIES_IMAGE_SUFFIX = 17;
    public static int EPISODE_IMAGE_URL = 18;
    public static int EPISODE_COLORS_JSON = 19;
    public static int EPISODE_IMAGE_URL_BASE = 20;
    /**
     * Reads the column episode_download_error_code, while index 35 reads
     * episode_download_error_text, so the two constants pair a code with its text.
     */
    public static int EPISODE_IMAGE_SUFFIX = 21;
    public static int EPISODE_DURATION_REAL = 22;
    /**
     * Valid only for projectionDescription and projectionPlayerPresenter, since
     * projectionPlaylistQueue ends at index 28.
     */
    public static int SERIES_NUMBER_OF_EPISODES = 23;
    public static int SERIES_NUMBER_OF_SUBSCRIPTIONS = 24;
    public static int SERIES_FEED_OWNER = 25;
    public static int SERIES_AUTHOR = 26;
    public static int SERIES_PAYMENT_URL = 27;
    public static int EPISODE_NUMBER_OF_CHAPTERS = 28;
    public static int EPISODE_CHAPTERS_JSON = 29;
    public static int EPISODE_DESCRIPTION = 30;
    public static int EPISODE_DOWNLOAD_ERROR_REASON = 31;
    public static int SERIES_HOME = 32;
    public static int SERIES_IS_SUBSCRIBED = 33;
    /**
     * Reads the column episode_original_file_size, whose name differs from the constant's.
     */
    public static int EPISODE_RAW_TITLE = 34;
    public static int EPISODE_DOWNLOAD_ERROR_REASON_TEXT = 35;
    public static int EPISODE_IS_VIDEO_MEDIA_TYPE = 36;
    public static int SERIES_URL = 37;
    public static int EPISODE_HOME = 38;
    public static int EPISODE_ARCHIVED_AT = 39;
    public static int EPISODE_SIZE = 40;
    public static int EPISODE_EXPLICIT = 41;
    public static int EPISODE_LOCAL_FILE_SIZE = 42;
    public static int EPISODE_COMPRESSED = 43;
    public static int EPISODE_ORIGINAL_SIZE = 44;
    public static int EPISODE_COMPRESSION_VALUE = 45;
    public static int EPISODE_TYPE = 46;
    public static int EPISODE_SHARE_URL = 47;
    /**
     * This slot holds the computed CASE expression from playLaterCase, so the value read here is 1
     * or 0 and not a stored column.
     */
    public static int EPISODE_PLAY_LATER = 48;
    /**
     * Reads play_episode_id, the last entry that projectionPlayerPresenter provides.
     */
    public static int EPISODE_PLAY_EPISODE_ID = 49;
    /**
     * Only projectionDescription has this index, where it reads series_taggings_json.
     */
    public static int EPISODE_SERIES_TAGGINGS_JSON = 50;

    /**
     * Returns an SQL CASE expression, not a column name, that yields 1 when the row's episode_id
     * is among the selections_episode_id values of selections rows for the given channel and 0
     * otherwise. channelId is placed into the SQL text as given, so it must already be a valid SQL
     * value for selections_channel_id. For example, channelId "42" gives a subquery ending in
     * selections_channel_id=42. A null channelId is concatenated as the text null, and =null is
     * never true in SQL, so every row then gets 0.
     */
    private static String playLaterCase(String channelId) {
        // The spaces at the start and end of each fragment keep SQL tokens apart after
        // concatenation; the doubled spaces this produces do not change the query.
        return "CASE WHEN episode_id IN " + " (SELECT selections_episode_id FROM " +
                "selections" + " WHERE "
                + " selections_channel_id=" + channelId + " ) THEN 1 ELSE 0 END ";
    }

    /**
     * Full projection with 51 entries, indexes 0 to 50, and the only one that includes
     * series_taggings_json. A new array is built on every call, so a caller can change its copy
     * without affecting later calls.
     */
    public static String[] projectionDescription(String channelId) {
        // Entry order is the contract with the index constants; the trailing comment on each slot
        // names the constant it must match.
        return new String[]{
                "_id", // _ID = 0
                "episode_id", // EPISODE_ID = 1
                "episode_local_url", // EPISODE_LOCAL_URL = 2
                "episode_title", // EPISODE_TITLE = 3
                "episode_url", // EPISODE_URL = 4
                "episode_published_at", // EPISODE_PUBLISHED_AT = 5
                "episode_series_id", // EPISODE_SERIES_ID = 6
                "episode_state_id", // EPISODE_STATE_ID = 7
                "play_played", // EPISODE_PLAYED = 8
                "episode_duration", // EPISODE_DURATION = 9
                "series_title", // SERIES_TITLE = 10
                "series_image_url", // SERIES_IMAGE_URL = 11
                "play_latest_position", // EPISODE_PLAY_LATEST_POSITION = 12
                "play_latest_time", // EPISODE_PLAY_LATEST_TIME = 13
                "series_image_url_base", // SERIES_IMAGE_URL_BASE = 14
                "series_color", // SERIES_COLOR = 15
                "series_color_2", // SERIES_COLOR_2 = 16
                "series_image_sufix", // SERIES_IMAGE_SUFFIX = 17
                "episode_image_url", // EPISODE_IMAGE_URL = 18
                "episode_colors_json", // EPISODE_COLORS_JSON = 19
                "episode_image_url_base", // EPISODE_IMAGE_URL_BASE = 20
                "episode_image_sufix", // EPISODE_IMAGE_SUFFIX = 21
                "episode_duration_real", // EPISODE_DURATION_REAL = 22
                "series_number_of_episodes", // SERIES_NUMBER_OF_EPISODES = 23
                "series_number_of_subscriptions", // SERIES_NUMBER_OF_SUBSCRIPTIONS = 24
                "series_feed_owner", // SERIES_FEED_OWNER = 25
                "series_author", // SERIES_AUTHOR = 26
                "series_payment_url", // SERIES_PAYMENT_URL = 27
                "episode_number_of_chapters",// EPISODE_NUMBER_OF_CHAPTERS = 28
                "episode_chapters_json", // EPISODE_CHAPTERS_JSON = 29
                "episode_description", // EPISODE_DESCRIPTION = 30
                "episode_download_error_code", // EPISODE_DOWNLOAD_ERROR_REASON = 31
                "series_home", // SERIES_HOME = 32
                "series_is_subscribed", // SERIES_IS_SUBSCRIBED = 33
                "episode_raw_title", // EPISODE_RAW_TITLE = 34
                "episode_download_error_text", // EPISODE_DOWNLOAD_ERROR_REASON_TEXT = 35
                "episode_is_video_media_type", // EPISODE_IS_VIDEO_MEDIA_TYPE = 36
                "series_url", // SERIES_URL = 37
                "episode_home", // EPISODE_HOME = 38
                "episode_archived_at", // EPISODE_ARCHIVED_AT = 39
                "episode_size", // EPISODE_SIZE = 40
                "episode_explicit", // EPISODE_EXPLICIT = 41
                "episode_local_file_size", // EPISODE_LOCAL_FILE_SIZE = 42
                "episode_compressed", // EPISODE_COMPRESSED = 43
                "episode_original_file_size", // EPISODE_ORIGINAL_SIZE = 44
                "episode_compression_value", // EPISODE_COMPRESSION_VALUE = 45
                "episode_type", // EPISODE_TYPE = 46
                "episode_share_url", // EPISODE_SHARE_URL = 47
                playLaterCase(channelId), // EPISODE_PLAY_LATER = 48
                "play_episode_id", // EPISODE_PLAY_EPISODE_ID = 49
                "series_taggings_json" // EPISODE_SERIES_TAGGINGS_JSON = 50
        };
    }

    /**
     * Same entries and order as projectionDescription up to index 49, but without
     * series_taggings_json, so the array has 50 entries and EPISODE_SERIES_TAGGINGS_JSON is out of
     * range for a cursor built from it.
     */
    public static String[] projectionPlayerPresenter(String channelId) {
        // The comma after the last entry is allowed in a Java array initializer and adds no
        // element.
        return new String[]{
                "_id", // _ID = 0
                "episode_id", // EPISODE_ID = 1
                "episode_local_url", // EPISODE_LOCAL_URL = 2
                "episode_title", // EPISODE_TITLE = 3
                "episode_url", // EPISODE_URL = 4
                "episode_published_at", // EPISODE_PUBLISHED_AT = 5
                "episode_series_id", // EPISODE_SERIES_ID = 6
                "episode_state_id", // EPISODE_STATE_ID = 7
                "play_played", // EPISODE_PLAYED = 8
                "episode_duration", // EPISODE_DURATION = 9
                "series_title", // SERIES_TITLE = 10
                "series_image_url", // SERIES_IMAGE_URL = 11
                "play_latest_position", // EPISODE_PLAY_LATEST_POSITION = 12
                "play_latest_time", // EPISODE_PLAY_LATEST_TIME = 13
                "series_image_url_base", // SERIES_IMAGE_URL_BASE = 14
                "series_color", // SERIES_COLOR = 15
                "series_color_2", // SERIES_COLOR_2 = 16
                "series_image_sufix", // SERIES_IMAGE_SUFFIX = 17
                "episode_image_url", // EPISODE_IMAGE_URL = 18
                "episode_colors_json", // EPISODE_COLORS_JSON = 19
                "episode_image_url_base", // EPISODE_IMAGE_URL_BASE = 20
                "episode_image_sufix", // EPISODE_IMAGE_SUFFIX = 21
                "episode_duration_real", // EPISODE_DURATION_REAL = 22
                "series_number_of_episodes", // SERIES_NUMBER_OF_EPISODES = 23
                "series_number_of_subscriptions", // SERIES_NUMBER_OF_SUBSCRIPTIONS = 24
                "series_feed_owner", // SERIES_FEED_OWNER = 25
                "series_author", // SERIES_AUTHOR = 26
                "series_payment_url", // SERIES_PAYMENT_URL = 27
                "episode_number_of_chapters",// EPISODE_NUMBER_OF_CHAPTERS = 28
                "episode_chapters_json", // EPISODE_CHAPTERS_JSON = 29
                "episode_description", // EPISODE_DESCRIPTION = 30
                "episode_download_error_code", // EPISODE_DOWNLOAD_ERROR_REASON = 31
                "series_home", // SERIES_HOME = 32
                "series_is_subscribed", // SERIES_IS_SUBSCRIBED = 33
                "episode_raw_title", // EPISODE_RAW_TITLE = 34
                "episode_download_error_text", // EPISODE_DOWNLOAD_ERROR_REASON_TEXT = 35
                "episode_is_video_media_type", // EPISODE_IS_VIDEO_MEDIA_TYPE = 36
                "series_url", // SERIES_URL = 37
                "episode_home", // EPISODE_HOME = 38
                "episode_archived_at", // EPISODE_ARCHIVED_AT = 39
                "episode_size", // EPISODE_SIZE = 40
                "episode_explicit", // EPISODE_EXPLICIT = 41
                "episode_local_file_size", // EPISODE_LOCAL_FILE_SIZE = 42
                "episode_compressed", // EPISODE_COMPRESSED = 43
                "episode_original_file_size", // EPISODE_ORIGINAL_SIZE = 44
                "episode_compression_value", // EPISODE_COMPRESSION_VALUE = 45
                "episode_type", // EPISODE_TYPE = 46
                "episode_share_url", // EPISODE_SHARE_URL = 47
                playLaterCase(channelId), // EPISODE_PLAY_LATER = 48
                "play_episode_id", // EPISODE_PLAY_EPISODE_ID = 49
        };
    }

    /**
     * Shorter projection of 29 entries, indexes 0 to 28, ending at episode_number_of_chapters. It
     * has no play-later expression, so it takes no channel id, and only constants up to
     * EPISODE_NUMBER_OF_CHAPTERS apply to cursors built from it.
     */
    public static String[] projectionPlaylistQueue() {
        // Keeps the same order as the first 29 entries of the other projections so the shared
        // constants still point at the same columns; for example, EPISODE_DURATION is 9 and reads
        // episode_duration in all three arrays.
        return new String[]{
                "_id", // _ID = 0
                "episode_id", // EPISODE_ID = 1
                "episode_local_url", // EPISODE_LOCAL_URL = 2
                "episode_title", // EPISODE_TITLE = 3
                "episode_url", // EPISODE_URL = 4
                "episode_published_at", // EPISODE_PUBLISHED_AT = 5
                "episode_series_id", // EPISODE_SERIES_ID = 6
                "episode_state_id", // EPISODE_STATE_ID = 7
                "play_played", // EPISODE_PLAYED = 8
                "episode_duration", // EPISODE_DURATION = 9
                "series_title", // SERIES_TITLE = 10
                "series_image_url", // SERIES_IMAGE_URL = 11
                "play_latest_position", // EPISODE_PLAY_LATEST_POSITION = 12
                "play_latest_time", // EPISODE_PLAY_LATEST_TIME = 13
                "series_image_url_base", // SERIES_IMAGE_URL_BASE = 14
                "series_color", // SERIES_COLOR = 15
                "series_color_2", // SERIES_COLOR_2 = 16
                "series_image_sufix", // SERIES_IMAGE_SUFFIX = 17
                "episode_image_url", // EPISODE_IMAGE_URL = 18
                "episode_colors_json", // EPISODE_COLORS_JSON = 19
                "episode_image_url_base", // EPISODE_IMAGE_URL_BASE = 20
                "episode_image_sufix", // EPISODE_IMAGE_SUFFIX = 21
                "episode_duration_real", // EPISODE_DURATION_REAL = 22
                "series_number_of_episodes", // SERIES_NUMBER_OF_EPISODES = 23
                "series_number_of_subscriptions", // SERIES_NUMBER_OF_SUBSCRIPTIONS = 24
                "series_feed_owner", // SERIES_FEED_OWNER = 25
                "series_author", // SERIES_AUTHOR = 26
                "series_payment_url", // SERIES_PAYMENT_URL = 27
                "episode_number_of_chapters",// EPISODE_NUMBER_OF_CHAPTERS = 28
        };
    }
}
