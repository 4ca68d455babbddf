/*
 * Shared constants for phone–watch communication: a capability name, timing values, artwork
 * encoding settings, data-map keys and data-item paths (EpisodeKeys), and message paths
 * (WatchMessage). The listener service matches incoming message paths with exact or prefix
 * comparison, so changing a value here stops that message from being recognised unless the watch
 * side changes too.
 */
package fm.player.wear;

public class WearConstants {

    public static final String PHONE_APP_CAPABILITY = "player_fm_phone_app";

    /**
     * 2000 ms, that is 2 seconds.
     */
    public static final long LISTS_CHANGED_DEBOUNCE_MS = 2000L;

    /**
     * 20 × 60 × 1000 = 1,200,000 ms, that is 20 minutes, computed in long arithmetic because of
     * the L suffixes.
     */
    public static final long WATCH_FOREGROUND_TIMEOUT_MS = 20L * 60L * 1000L;

    /** Bundled episode artwork dimensions. */
    public static final int WATCH_ARTWORK_SIZE_PX = 128;

    /** JPEG quality for bundled episode artwork. */
    public static final int WATCH_ARTWORK_JPEG_QUALITY = 85;

    /**
     * 5,000 ms, that is 5 seconds.
     */
    public static final long PROGRESS_PUSH_INTERVAL_MS = 5_000L;

    /**
     * A non-static inner class, which is allowed to hold these fields because they are
     * compile-time String constants. Callers reach them by qualified name or static import, never
     * through an instance.
     */
    public class EpisodeKeys {
        public static final String KEY_IS_PLAYING = "is_playing";
        public static final String KEY_EPISODE_TITLE = "episode_title";
        public static final String KEY_SERIES_TITLE = "series_title";
        public static final String KEY_EPISODE_TIME = "episode_time";
        public static final String KEY_EPISODE_POSITION = "episode_position";
        public static final String KEY_EPISODE_LIST_NAME = "list_name";
        public static final String KEY_EPISODE_ID = "episode_id";
        public static final String KEY_EPISODE_REMAINING = "episode_remaining";
        public static final String KEY_CHANNEL_URI = "channel_uri";
        public static final String KEY_IMAGE = "image";
        public static final String KEY_TRANSACTION_ID = "transaction_id";
        public static final String KEY_CURRENT_TIME_MS = "current_time_ms";
        public static final String KEY_PROGRESS = "episode_progress";

        public static final String KEY_PLAYBACK_STATE = "playback_state";

        public static final String KEY_TOTAL_TIME_MS = "total_time_ms";

        /**
         * These values begin with "/" because they are used as data-layer paths rather than map
         * keys.
         */
        public static final String URI_NOW_PLAYING = "/now_playing";
        public static final String URI_NOW_PLAYING_IMAGE = "/now_playing_image";
        public static final String URI_ADD_TO_LIST = "/add_to_list";
        public static final String URI_NOW_PLAYING_PROGRESS = "/now_playing_progress";
    }

    /**
     * Message paths sent between the devices. Some are matched exactly and others only as
     * prefixes.
     */
    public class WatchMessage {
        public static final String START_ACTIVITY_PATH = "/start-activity";

        /**
         * The listener compares these three with equals, so any suffix makes them unrecognised.
         */
        public static final String PLAY_CLICKED_PATH = "/playclicked";
        public static final String FORWARD_CLICKED_PATH = "/forwardclicked";
        public static final String BACKWARD_CLICKED_PATH = "/backwardclicked";

        /**
         * Used as a prefix: the channel URI follows after a slash.
         */
        public static final String GET_LIST = "/getepisodelist";
        public static final String GET_CHANNELS = "/getchannels";

        public static final String WAKEUP = "/wakeup";

        /**
         * Used as a prefix: the channel URI follows directly, and the episode id is carried in the
         * message payload.
         */
        public static final String PLAY_EPISODE = "/playepisode";

        public static final String LISTS_CHANGED = "/lists_changed";

        // Foreground-lifecycle signals from the watch.
        public static final String WATCH_FOREGROUND = "/watch_foreground";
        public static final String WATCH_BACKGROUND = "/watch_background";

        public static final String SEND_SEEK_TO_MESSAGE = "/sendseekto";
        public static final String SEEK_TO_ACK = "/seek_to_ack";
    }
}
