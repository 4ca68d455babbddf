/*
 * Hands out the column list used to query the joined episodes view, and names each column's
 * position so cursor values can be read by index instead of being looked up by name. One private
 * builder makes the array and four public methods return it unchanged, so which one is called
 * matters only to the caller. Each constant must equal the position of its column in that array.
 */
package fm.player.data.providers;

/**
 * The episode list projection: episode, play state, series and selection columns of the joined
 * episodes view, in one fixed order that the index constants name. Every projection here returns
 * the same columns in that order, so a cursor from any of them can be read with the same
 * constants. The selection columns (channel title, rank, bookmarks) come from the selection row
 * the query joins, which for a playlist query is the playlist's own.
 */
public class EpisodesSeriesQuery {

    /**
     * Index 0 is the alias made by the first projection entry. The other constants follow the
     * array one for one, up to 48, the last of its 49 entries.
     */
    public static final int EPISODES_VIEW__ID = 0;
    public static final int EPISODES_VIEW_EPISODE_ID = 1;
    public static final int EPISODES_VIEW_EPISODE_TITLE = 2;
    public static final int EPISODES_VIEW_EPISODE_RAW_TITLE = 3;
    public static final int EPISODES_VIEW_EPISODE_URL = 4;
    public static final int EPISODES_VIEW_EPISODE_LOCAL_URL = 5;
    public static final int EPISODES_VIEW_EPISODE_PUBLISHED_AT = 6;
    public static final int EPISODES_VIEW_EPISODE_SERIES_ID = 7;
    public static final int EPISODES_VIEW_EPISODE_STATE_ID = 8;
    public static final int EPISODES_VIEW_EPISODE_DURATION = 9;
    public static final int EPISODES_VIEW_EPISODE_DURATION_REAL = 10;
    public static final int EPISODES_VIEW_EPISODE_DESCRIPTION = 11;
    public static final int EPISODES_VIEW_EPISODE_TYPE = 12;
    public static final int EPISODES_VIEW_EPISODE_SIZE = 13;
    public static final int EPISODES_VIEW_EPISODE_LOCAL_FILE_SIZE = 14;
    public static final int EPISODES_VIEW_EPISODE_NUMBER_OF_CHAPTERS = 15;
    public static final int EPISODES_VIEW_EPISODE_CHAPTERS_JSON = 16;
    public static final int EPISODES_VIEW_EPISODE_COLORS_JSON = 17;
    public static final int EPISODES_VIEW_EPISODE_IMAGE_URL = 18;
    public static final int EPISODES_VIEW_EPISODE_IMAGE_URL_BASE = 19;
    public static final int EPISODES_VIEW_EPISODE_IMAGE_SUFFIX = 20;
    /**
     * These two read episode_download_error_code and episode_download_error_text.
     */
    public static final int EPISODES_VIEW_EPISODE_ERROR_REASON = 21;
    public static final int EPISODES_VIEW_EPISODE_ERROR_REASON_TEXT = 22;
    public static final int EPISODES_VIEW_EPISODE_ARCHIVED_AT = 23;
    public static final int EPISODES_IS_VIDEO_MEDIA_TYPE = 24;
    public static final int EPISODES_VIEW_SHARE_URL = 25;
    public static final int EPISODES_VIEW_PLAY_PLAYED = 26;
    public static final int EPISODES_VIEW_PLAY_LATEST_POSITION = 27;
    public static final int EPISODES_VIEW_PLAY_LATER = 28;
    public static final int EPISODES_VIEW_SERIES_TITLE = 29;
    public static final int EPISODES_VIEW_SERIES_DESCRIPTION = 30;
    public static final int EPISODES_VIEW_SERIES_AUTHOR = 31;
    public static final int EPISODES_VIEW_SERIES_FEED_OWNER = 32;
    public static final int EPISODES_VIEW_SERIES_IMAGE_URL = 33;
    public static final int EPISODES_VIEW_SERIES_IMAGE_URL_BASE = 34;
    public static final int EPISODES_VIEW_SERIES_IMAGE_SUFFIX = 35;
    public static final int EPISODES_VIEW_SERIES_COLOR = 36;
    public static final int EPISODES_VIEW_SERIES_COLOR_2 = 37;
    public static final int EPISODES_VIEW_SERIES_NUMBER_OF_EPISODES = 38;
    public static final int EPISODES_VIEW_SERIES_NUMBER_OF_SUBSCRIPTIONS = 39;
    public static final int EPISODES_VIEW_SERIES_PAYMENT_URL = 40;
    public static final int EPISODES_VIEW_SERIES_TAGGINGS_JSON = 41;
    public static final int EPISODES_VIEW_SERIES_TAGS_JSON = 42;
    public static final int EPISODES_VIEW_SERIES_IS_SUBSCRIBED = 43;
    public static final int EPISODES_VIEW_SERIES_AVERAGE_DURATION = 44;
    public static final int EPISODES_VIEW_SERIES_AVERAGE_INTERVAL = 45;
    public static final int EPISODES_VIEW_CHANNEL_TITLE = 46;
    public static final int EPISODES_VIEW_PLAY_LATER_RANK = 47;
    /**
     * Reads selections_segments_json, the last projection column.
     */
    public static final int EPISODES_VIEW_BOOKMARKS_JSON = 48;

    /**
     * A new array is built on each call, so a caller that changes the returned array does not
     * change what the next caller gets. To add a column, append it here and add a constant after
     * 48; inserting one in the middle shifts every later index, and each cursor read by constant
     * would then return a different column.
     */
    private static String[] projection() {
        // Qualifying _id with episodes picks that table's _id among the joined tables' _id
        // columns, and the alias keeps the result column named _id, which Android's CursorAdapter
        // requires. For example, getString(EPISODES_VIEW_SERIES_TITLE) reads position 29,
        // series_title.
        return new String[]{
                "episodes._id AS _id",
                "episode_id",
                "episode_title",
                "episode_raw_title",
                "episode_url",
                "episode_local_url",
                "episode_published_at",
                "episode_series_id",
                "episode_state_id",
                "episode_duration",
                "episode_duration_real",
                "episode_description",
                "episode_type",
                "episode_size",
                "episode_local_file_size",
                "episode_number_of_chapters",
                "episode_chapters_json",
                "episode_colors_json",
                "episode_image_url",
                "episode_image_url_base",
                "episode_image_sufix",
                "episode_download_error_code",
                "episode_download_error_text",
                "episode_archived_at",
                "episode_is_video_media_type",
                "episode_share_url",
                "play_played",
                "play_latest_position",
                "episode_play_later",
                "series_title",
                "series_description",
                "series_author",
                "series_feed_owner",
                "series_image_url",
                "series_image_url_base",
                "series_image_sufix",
                "series_color",
                "series_color_2",
                "series_number_of_episodes",
                "series_number_of_subscriptions",
                "series_payment_url",
                "series_taggings_json",
                "series_tags_json",
                "series_is_subscribed",
                "series_average_duration",
                "series_average_interval",
                "selections_episode_selection_channel_title",
                "selections_rank",
                "selections_segments_json"
        };
    }

    /**
     * Used for plain episode lists; its columns equal those of the three other methods, so the
     * same constants read its cursor.
     */
    public static String[] projectionEpisodes() {
        return projection();
    }

    /**
     * Returns the same array as projectionEpisodes, so a playlist cursor reads rank at index 47
     * like any other cursor.
     */
    public static String[] projectionPlaylistEpisodes() {
        return projection();
    }

    /**
     * Also delegates to projection, so a discover cursor shares every index.
     */
    public static String[] projectionEpisodesDiscover() {
        return projection();
    }

    /**
     * Returns the same columns again, so callers of this name need no separate constants.
     */
    public static String[] projectionDiscvocerOld() {
        return projection();
    }
}
