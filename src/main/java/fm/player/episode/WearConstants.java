/*
 * Collects the string paths and keys shared by the watch's data-layer code. EpisodeKeys names the
 * fields and paths of an episode data map, and WatchMessage names message paths. WeartType names
 * the intent extra that carries the start type.
 */
package fm.player.episode;

public class WearConstants {

    public class EpisodeKeys {
        /**
         * Slash-prefixed paths for data requests; WearEpisode builds its outgoing request under
         * URI_NOW_PLAYING.
         */
        public static final String URI_NOW_PLAYING = "/now_playing";
        public static final String URI_ADD_TO_LIST = "/add_to_list";

        /**
         * Plain values with no leading slash, unlike the paths above.
         */
        public static final String ADD_TO_LIST_VALUE = "add_to_list";
        public static final String NOW_PLAYING_VALUE = "now_playing";

        /**
         * Field keys of an episode DataMap; WearEpisode never reads KEY_EPISODE_REMAINING or
         * KEY_EPISODE_LIST_NAME.
         */
        public static final String KEY_EPISODE_ID = "episode_id";
        public static final String KEY_EPISODE_POSITION = "episode_position";
        public static final String KEY_EPISODE_TITLE = "episode_title";
        public static final String KEY_EPISODE_TIME = "episode_time";
        public static final String KEY_EPISODE_REMAINING = "episode_remaining";
        public static final String KEY_EPISODE_LIST_NAME = "list_name";
        public static final String KEY_CHANNEL_URI = "channel_uri";
        public static final String KEY_PROGRESS = "episode_progress";
        public static final String KEY_IS_PLAYING = "is_playing";
        public static final String KEY_SERIES_TITLE = "series_title";
        public static final String KEY_IMAGE  = "image";
        /**
         * Unlike the other URI_ names, this one has no leading slash and sits among the keys.
         */
        public static final String URI_NOW_PLAYING_IMAGE = "now_playing_image";
        public static final String KEY_PLAYBACK_STATE = "playback_state";
        public static final String KEY_TRANSACTION_ID = "transaction_id";


    }

    public class WatchMessage {

          /**
           * Message paths compared with MessageEvent.getPath(); DataLayerListenerService acts on
           * START_ACTIVITY_PATH.
           */
          public static final String PLAY_CLICKED_PATH = "/playclicked";
          public static final String FORWARD_CLICKED_PATH = "/forwardclicked";
          public static final String BACKWARD_CLICKED_PATH = "/backwardclicked";
          public static final String SEND_SEEK_TO_MESSAGE = "/sendseekto";
          public static final String SEEK_TO_ACK = "/seek_to_ack";
          public static final String START_ACTIVITY_PATH = "/start-activity";
          public static final String GET_LIST = "/getepisodelist";
          public static final String PLAY_EPISODE = "/playepisode";
    }

    public class WeartType {
        /**
         * Intent extra under which DataLayerListenerService passes the int start type to
         * CardGridActivity.
         */
        public static final String WEAR_TYPE_KEY = "wear_type_key";
    }
}
