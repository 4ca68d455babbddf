/*
 * Gathers the app's shared preference keys, intent action names, intent extra keys, cache file
 * names, fixed ids and numeric limits as compile-time constants in one holder class. A nested
 * class assigns the integer ids for background jobs. Many action and extra keys are built by
 * putting a common package prefix before a suffix, while others are bare literals or fully spelled
 * dotted names, so a key's stored value does not always match its field name. The values are
 * written into preferences, intents and cache files, so changing one stops the app from finding
 * anything saved or sent under the old value. The class holds no state and needs no calls in any
 * order.
 */
package fm.player.utils;

/**
 * Since every field is a static final constant expression, the Java compiler copies the values
 * into each class that uses them, so changing a value only takes effect in classes compiled again
 * against the new one.
 */
public class Constants {
    /**
     * Concatenating this with a literal is still a constant expression, so EXTRAS_EPISODE_ID holds
     * the single string "fm.player.EXTRAS_EPISODE_ID", not a value worked out at run time.
     */
    private static final String PREFIX = "fm.player.";

    /**
     * All languages code is a special language item code mapped to a language item which represents
     * translations of objects present in all languages combined. To get all languages pass all languages
     * code.
     */
    public static final String ALL_LANGUAGES_CODE = "mu";
    /**
     * Use the appropriate web domain for corresponding API domain.
     */
    public static final String DOCS_WEB_DOMAIN = "docs.castshelf.example";

    /**
     * Zero is the first position in a zero-based tab list.
     */
    public static final int TAB_INDEX_DISCOVER = 0;

    /**
     * Each preference key's stored value matches its field name, apart from the two later keys
     * that end in "_V2".
     */
    public static final String PREF_INITIALIZED_FIRST_TIME_AT =  "PREF_INITIALIZED_FIRST_TIME_AT";
    public static final String PREF_PERMAPLAYER_EXPANDED = "PREF_PERMAPLAYER_EXPANDED";
    public static final String PREF_DISPLAY_EXPERIMENTAL_SETTINGS = "PREF_DISPLAY_EXPERIMENTAL_SETTINGS";
    public static final String PREF_MARK_PLAYED_INCLUDE_PLAY_LATER_CHECKED = "PREF_MARK_PLAYED_INCLUDE_PLAY_LATER_CHECKED";
    public static final String PREF_PLAYBACK_CLOSED_CORRECTLY = "PREF_PLAYBACK_CLOSED_CORRECTLY";
    public static final String PREF_PLAYER_LAST_PLAYER_STATE = "PREF_PLAYER_LAST_PLAYER_STATE";
    public static final String PREF_SERIES_GRID_SHOW_EPISODES_COUNT = "PREF_SERIES_GRID_SHOW_EPISODES_COUNT";
    public static final String PREF_UNSTAR_CHANNEL_WARNING_HIDE = "PREF_UNSTAR_CHANNEL_WARNING_HIDE";
    public static final String PREF_UNSTAR_SERIES_WARNING_HIDE = "PREF_UNSTAR_SERIES_WARNING_HIDE";
    public static final String PREF_WHATS_NEXT_DIALOG_WAIT_UNTIL_CURRENT_EPISODE_END = "PREF_WHATS_NEXT_DIALOG_WAIT_UNTIL_CURRENT_EPISODE_END";
    public static final String PREF_APP_RATED_NEXT_REVIEW_AFTER = "PREF_APP_RATED_NEXT_REVIEW_AFTER";
    public static final String PREF_APP_RATE_ASKED_COUNT_COUNT = "PREF_APP_RATE_ASKED_COUNT_COUNT";
    public static final String PREF_LAST_NEW_EPISODES_NOTIFICATION_TIME = "PREF_LAST_NEW_EPISODES_NOTIFICATION_TIME";
    public static final String PREF_IS_KEEP_SUBSCRIPTIONS_DISMISSED = "PREF_IS_KEEP_SUBSCRIPTIONS_DISMISSED";
    public static final String PREF_IS_ALLOW_DOWNLOADING_DISMISSED = "PREF_IS_ALLOW_DOWNLOADING_DISMISSED";
    public static final String PREF_PASSED_ON_BOARD = "PREF_PASSED_ON_BOARD";
    public static final String PREF_LAUNCHES_COUNT = "PREF_LAUNCHES_COUNT";
    public static final String PREF_IS_DISCOVER_SYNCED = "PREF_IS_DISCOVER_SYNCED";
    public static final String PREF_IS_INITIALIZED = "PREF_IS_INITIALIZED";
    public static final String PREF_SEARCH_EXPLICIT_ALLOWED = "PREF_SEARCH_EXPLICIT_ALLOWED";

    /**
     * Date in format "yyyy-MM-dd HH:mm:ss"
     */
    public static final String PREF_LAST_SYNC_TIME = "PREF_LAST_SYNC_TIME";
    public static final String PREF_UPDATE_SUGGESTION_DISMISSED_AT = "PREF_UPDATE_SUGGESTION_DISMISSED_AT";
    public static final String PREF_UPDATE_SUGGESTION_DONT_SHOW_AGAIN = "PREF_UPDATE_SUGGESTION_DONT_SHOW_AGAIN";
    public static final String PREF_LAST_APP_CRASH = "PREF_LAST_APP_CRASH";
    /**
     * Int of app version code in which we showed whats new info when app started.
     */
    public static final String PREF_LAST_VERSION_WHATS_NEW_INFO_SHOWED = "PREF_LAST_VERSION_WHATS_NEW_INFO_SHOWED";
    public static final String PREF_LATEST_AVAILABLE_VERSION_CODE = "PREF_LATEST_AVAILABLE_VERSION_CODE";
    /**
     * The stored key ends in "_V2", so a flag saved under the plain "PREF_FAVORITES_SYNCED" string
     * is not read through this constant.
     */
    public static final String PREF_FAVORITES_SYNCED = "PREF_FAVORITES_SYNCED_V2";
    public static final String PREF_PREVIOUS_USER_ID = "PREF_PREVIOUS_USER_ID";
    /**
     * Like PREF_FAVORITES_SYNCED, the stored value has a "_V2" suffix that the field name lacks.
     */
    public static final String PREF_JOIN_PIONEERS_DISMISSED = "PREF_JOIN_PIONEERS_DISMISSED_V2";

    public static final String VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION = "VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION";

    /**
     * Used to identify local user.
     */
    public static final String USER_ID_LOCAL_USER = "-1";
    /**
     * These reserved ids are strings, so code must compare them with equals rather than ==. They
     * are negative, as are the local user id "-1" and API_DEFAULT_USER_ID "-1000", and all four
     * values differ from one another.
     */
    public static final String USER_ID_ONBOARD_OFFLINE = "-2";
    public static final String USER_ID_ONBOARD_ABANDON = "-3";

    /**
     * Renaming any of these cache files leaves the old file on disk unread, because lookups use
     * only the current name.
     */
    public static final String CATEGORIES_SUGGESTIONS_FILE_NAME = "categories_suggestions_file_name.json";
    public static final String DISCOVER_STARRED_CHANNEL_SERIES_CACHE_FILE_NAME = "discover_starred_channel_series.json";
    public static final String DISCOVER_RELATED_CHANNEL_SERIES_CACHE_FILE_NAME = "discover_related_channel_series.json";
    public static final String DISCOVER_CATALOGUE_SUB_CHANNELS_CACHE_FILE_NAME = "catalogue_sub_channels.json";

    /**
     * This extra key carries the package prefix, while several keys beside it, such as
     * EXTRAS_RESET_APP_THEME, are bare literals. The sender and the receiver must both use the
     * constant, not a typed-out string.
     */
    public static final String EXTRAS_EPISODE_ID = PREFIX + "EXTRAS_EPISODE_ID";
    public static final String EXTRAS_SERIES_ID = PREFIX + "EXTRAS_SERIES_ID";
    public static final String EXTRAS_RESET_APP_THEME = "EXTRAS_RESET_APP_THEME";
    public static final String EXTRAS_IS_SLEEP_ACTION = PREFIX + "EXTRAS_IS_SLEEP_ACTION";
    public static final String EXTRAS_STARTED_FROM_NEW_EPISODE_NOTIFICATION = "EXTRAS_STARTED_FROM_NEW_EPISODE_NOTIFICATION";
    public static final String EXTRAS_EPISODE_DETAIL_CHANNEL_URI = "EXTRAS_EPISODE_DETAIL_CHANNEL_URI";
    public static final String EXTRAS_BATCH_UPLOAD_HISTORY_ONLY = "EXTRAS_BATCH_UPLOAD_HISTORY_ONLY";
    public static final String EXTRAS_USER_CHANGED_SYNC = "EXTRAS_USER_CHANGED_SYNC";
    public static final String EXTRAS_UP_ACTION_RETURN_TO_CREATOR = "EXTRAS_UP_ACTION_RETURN_TO_CREATOR";
    public static final String EXTRAS_CHANNEL = "EXTRAS_CHANNEL";
    public static final String EXTRAS_SELECTED_CHANNELS_IDS = "EXTRAS_SELECTED_CHANNELS_IDS";
    public static final String EXTRAS_VIEW = "EXTRAS_VIEW";
    public static final String EXTRAS_INTENT_SOURCE = "EXTRAS_INTENT_SOURCE";
    public static final String EXTRAS_FORCE_STREAM = "EXTRAS_FORCE_STREAM";
    public static final String EXTRAS_STOP_AND_FORGET = "EXTRAS_STOP_AND_FORGET";
    public static final String EXTRAS_LANGUAGE = "EXTRAS_LANGUAGE";
    /**
     * These two keys are named VALUE_ rather than EXTRAS_ or PREF_, and their stored strings again
     * match the field names without a prefix.
     */
    public static final String VALUE_LAST_PREPARING_EPISODE_HELPER = "VALUE_LAST_PREPARING_EPISODE_HELPER";
    public static final String VALUE_LAST_PREPARING_EPISODE_HELPER_EPISODE_ID = "VALUE_LAST_PREPARING_EPISODE_HELPER_EPISODE_ID";

    /**
     * Two separate keys, one for the download count and one for its total size in bytes, so the
     * two figures are stored independently.
     */
    public static final String VALUE_DOWNLOADS_COUNT = "VALUE_DOWNLOADS_COUNT";
    public static final String VALUE_DOWNLOADS_SIZE_BYTES = "VALUE_DOWNLOADS_SIZE_BYTES";

    /**
     * From here down to EXTRAS_ARG_SERIES_ID every key is prefixed, giving values such as
     * "fm.player.EXTRAS_ARG_SERIES_ID". SCHEDULED_SYNC right after them is not prefixed.
     */
    public static final String EXTRAS_RSS_FEED_URL_VALUE = PREFIX + "EXTRAS_RSS_FEED_URL_VALUE";
    public static final String EXTRAS_ACTION_IMPORT_RSS_FEED_URL = PREFIX + "EXTRAS_ACTION_IMPORT_RSS_FEED_URL";

    public static final String EXTRAS_IMPORT_FEED_ACCESS = PREFIX + "EXTRAS_IMPORT_FEED_ACCESS";

    public static final String EXTRAS_ARG_IMPORT_FEED_FILE_PATH = PREFIX + "EXTRAS_ARG_IMPORT_FEED_FILE_PATH";
    public static final String EXTRAS_ARG_SERIES_TITLE = PREFIX + "EXTRAS_ARG_SERIES_TITLE";
    public static final String EXTRAS_ARG_CHANNEL_TITLE = PREFIX + "EXTRAS_ARG_CHANNEL_TITLE";
    public static final String EXTRAS_ARG_CHANNEL_URI = PREFIX + "EXTRAS_ARG_CHANNEL_URI";
    public static final String EXTRAS_ARG_EPISODE_URI = PREFIX + "EXTRAS_ARG_EPISODE_URI";
    public static final String EXTRAS_ARG_AUTO_SUBSCRIBE = PREFIX + "EXTRAS_ARG_AUTO_SUBSCRIBE";
    public static final String EXTRAS_ARG_SERIES_ID = PREFIX + "EXTRAS_ARG_SERIES_ID";
    public static final String SCHEDULED_SYNC = "SCHEDULED_SYNC";

    /**
     * These are lower-case values for the EXTRAS_IMPORT_FEED_ACCESS extra, not keys, so they must
     * match exactly the strings the receiving code compares against.
     */
    public static final String IMPORT_FEED_ACCESS_UNSURE = "unsure";
    public static final String IMPORT_FEED_ACCESS_PROTECTED = "protected";
    public static final String IMPORT_FEED_ACCESS_PUBLIC = "public";

    /**
     * The time between two consecutive clicks (in milliseconds) that will be still accepted as one click.
     */
    public static final long CLICK_MIN_TIME_ELAPSED_MS = 1000;
    /**
     * The speed used in preferences, is a step from {@link #MINIMUM_PLAYBACK_SPEED} to {@link #MAX_PLAYBACK_SPEED}
     */
    public static final float PLAYBACK_SPEED_STEP = 0.10f;
    /**
     * With a 0.10 step from 0.4 to MAX_PLAYBACK_SPEED (5), the range covers (5 - 0.4) / 0.1 = 46
     * steps, which gives 47 selectable speeds. Because 0.1f has no exact binary float form, a
     * speed reached by adding the step many times can differ slightly from the exact decimal.
     */
    public static final float MINIMUM_PLAYBACK_SPEED = 0.4f;
    /**
     * The number of the last element from which the loadmore call will be triggered
     */
    public static final int LOAD_MORE_THRESHOLD = 1;

    /**
     * This upper bound is declared apart from MINIMUM_PLAYBACK_SPEED and PLAYBACK_SPEED_STEP, but
     * the three together set the speed range described above.
     */
    public static final float MAX_PLAYBACK_SPEED = 5f;

    /**
     * The search and catalogue fallbacks are separate constants that happen to share the same
     * value, so either one can change without affecting the other.
     */
    public static final String SEARCH_DEFAULT_FALLBACK_LANG = "en";

    public static final String CATALOGUE_DEFAULT_FALLBACK_LANG = "en";

    public static final String PACKAGE_NAME_PRODUCTION = "fm.player";

    /**
     * The default user id is a string like the other ids, and its value differs from every
     * reserved negative id above.
     */
    public static final String API_DEFAULT_USER = "demouser";
    public static final String API_DEFAULT_USER_ID = "-1000";
    public static final String API_DEFAULT_USER_FM_CHANNEL = "895";

    public static final String ANDROID_SAVVY_USER_ID = "682";
    public static final String ANDROID_SAVVY_TOPICS_CHANNEL_ID = "2224152";

    public static final String MEMBERSHIP_APP_BUNDLES_PLAN_ID = "7";

    public static final String APP_BUNDLES_URL = "https://suitepass.example/";
    public static final String PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=fm.player";

    /**
     * The android_asset path is the Android scheme for files bundled inside the app package, so
     * this page is read locally and needs no network.
     */
    public static final String CODE_AND_CONTENT_USAGE_FILE_URI = "file:///android_asset/docs/licences.html";

    /**
     * User agent used by webplayer.
     */
    public static final String USER_AGENT = "Castshelf Android";
    /**
     * Unlike USER_AGENT, this value identifies the client as a desktop browser.
     */
    public static final String USER_AGENT_2 = "Mozilla/5.0 (Windows NT 6.2; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1667.0 Safari/537.36";

    /**
     * Job ids for all JobServices.
     */
    public class JobIDs {
        /**
         * JobScheduler keys jobs by an integer id within the app, and scheduling a second job with
         * an id already in use replaces the first. Every value in this class is distinct: 1, 2 and
         * 100 through 117. The class is an inner class, but its constants are compile-time
         * constants, so Constants.JobIDs.SYNC_JOB_ID can be read without any instance.
         */
        public static final int SYNC_JOB_ID = 1;

        public static final int PLAYLISTS_INTENT_SERVICE_JOB_ID = 100;
        public static final int MANUAL_DOWNLOADS_INTENT_SERVICE_JOB_ID = 101;
        /**
         * This id sits outside the 100-and-up block used by most entries, so a new id must be
         * checked against both 1 and 2 as well as that block.
         */
        public static final int DOWNLOAD_JOB_ID = 2;
        public static final int SPACE_SAVER_INTENT_SERVICE_JOB_ID = 102;
        public static final int HISTORY_INTENT_SERVICE_JOB_ID = 103;

        public static final int DOWNLOAD_IMAGES_INTENT_SERVICE_JOB_ID = 104;
        public static final int MARK_PLAYED_UNPLAYED_INTENT_SERVICE_JOB_ID = 105;
        public static final int MIGRATION_INTENT_SERVICE_JOB_ID = 106;
        public static final int NOTIFICATIONS_INTENT_SERVICE_JOB_ID = 107;
        public static final int SERIES_NOTIFICATIONS_INTENT_SERVICE_JOB_ID = 108;
        public static final int SYNC_INTENT_SERVICE_JOB_ID = 109;
        public static final int SUPPORT_LOGS_INTENT_SERVICE_JOB_ID = 110;
        public static final int SIGNUP_RETRY_INTENT_SERVICE_JOB_ID = 111;
        public static final int SERIES_SYNC_INTENT_SERVICE_JOB_ID = 112;
        public static final int PRELOAD_IMAGES_INTO_MEMORY_JOB_ID = 113;
        public static final int UPLOAD_BATCH_INTENT_SERVICE_JOB_ID = 114;
        public static final int DOWNLOAD_ZEN_DEN_SOUNDS_JOB_ID = 115;
        public static final int DELAYED_NETWORK_ON_RECEIVE_INTENT_SERVICE_JOB_ID = 116;
        public static final int POWER_CONNECTION_ON_RECEIVE_INTENT_SERVICE_JOB_ID = 117;

    }

    /**
     * This action is built from the prefix with an upper-case suffix, whereas the playback actions
     * that follow are written out in full under "fm.player.playback.".
     */
    public static final String ACTION_CREATE_TOURIST = PREFIX + "ACTION_CREATE_TOURIST";
    /**
     * Although these playback actions start with the same text as PREFIX, they are plain literals,
     * so changing PREFIX would leave them unchanged.
     */
    public static final String ACTION_PLAY = "fm.player.playback.play";
    public static final String ACTION_RESUME = "fm.player.playback.resume";
    public static final String ACTION_TOGGLE = "fm.player.playback.toggle";
    public static final String ACTION_PAUSE = "fm.player.playback.pause";
    /**
     * Seek actions use the prefix form, so their values look like "fm.player.ACTION_SEEK_TO"
     * rather than following the dotted playback style above.
     */
    public static final String ACTION_SEEK_TO = PREFIX + "ACTION_SEEK_TO";
    public static final String ACTION_SEEK_TO_NO_USER_ACTION = PREFIX + "ACTION_SEEK_TO_NO_USER_ACTION";

    public static final String ACTION_NEXT = "fm.player.playback.next";
    public static final String ACTION_PREVIOUS = "fm.player.playback.previous";

    /**
     * The jump actions join the words with no separator ("jumpback", "jumpforward"), so a receiver
     * that matches on the string must use exactly this spelling.
     */
    public static final String ACTION_JUMP_BACK = "fm.player.playback.jumpback";
    public static final String ACTION_JUMP_FORWARD = "fm.player.playback.jumpforward";

    public static final String ACTION_STOP = "fm.player.playback.stop";
    /**
     * Even with the "playback" wording, these three actions use the prefix form, not the dotted
     * "fm.player.playback." family.
     */
    public static final String ACTION_MARK_AS_PLAYED_AND_STOP = PREFIX + "ACTION_MARK_AS_PLAYED_AND_STOP";
    public static final String ACTION_STOP_SERVICES = PREFIX + "ACTION_STOP_SERVICES";
    public static final String ACTION_CONNECT_TO_CAST = PREFIX + "ACTION_CONNECT_TO_CAST";

    /**
     * These three use lower-case dotted suffixes after the prefix, giving values such as
     * "fm.player.update.unconditional", unlike the upper-case prefixed actions below.
     */
    public static final String ACTION_INTENT_UPDATE_UNCONDITIONAL = PREFIX + "update.unconditional";
    public static final String ACTION_INTENT_UPDATE_CONDITIONAL = PREFIX + "update.conditional";
    public static final String ACTION_INTENT_DOWNLOAD_UNCONDITIONAL = PREFIX + "download.unconditional";
    public static final String ACTION_API_UPLOAD_BATCH = PREFIX + "ACTION_API_UPLOAD_BATCH";
    public static final String ACTION_DOWNLOAD_EPISODES = PREFIX + "ACTION_DOWNLOAD_EPISODES";

    /**
     * Manual and plain synchronize are two distinct action strings, so a receiver must match both
     * if it is to handle either kind of sync request.
     */
    public static final String ACTION_RELOAD = PREFIX + "ACTION_RELOAD";
    public static final String ACTION_SYNCHRONIZE_APP_MANUAL = PREFIX + "ACTION_SYNCHRONIZE_APP_MANUAL";
    public static final String ACTION_SYNCHRONIZE_APP = PREFIX + "ACTION_SYNCHRONIZE_APP";
    public static final String ACTION_RESTORE_LAST = PREFIX + "ACTION_RESTORE_LAST";

    /**
     * Extras for download unconditional
     */
    public static final String EXTRAS_DOWNLOAD_UNCONDITIONAL = PREFIX + "EXTRAS_DOWNLOAD_UNCONDITIONAL";
    public static final String SUPPORT_EMAIL = "support@castshelf.example";
    public static final String SUPPORT_EMAIL_PODCAST_PLAYER = "support@tunewave.example";
    public static final String SUPPORT_EMAIL_APP_BUNDLES = "support@suitepass.example";
}
