/*
 * Wraps one shared-preferences store in static, typed getters and setters, with one private key
 * constant per stored value, so callers never handle key strings themselves. Accessors reach the
 * store through prefs(), which asks App for it. A getter reads its key with a fixed fallback. A
 * setter opens an editor, puts the value and saves it, mostly through apply(), which updates
 * memory at once and writes to disk later; a few use commit() so the value is on disk before they
 * return. Setters that write several keys do it in one editor so those keys change together, and
 * counters read the current number and store one more. The class holds no state beyond its key
 * constants.
 */
package fm.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import fm.player.App;
import fm.player.BuildConfig;

/**
 * The app's own small preferences (flags, counters, timestamps, cached store texts), kept in the
 * default shared preferences beside the keys other classes read there directly. Each value has
 * one key; a getter returns the default of its type until a setter has stored a value, except
 * that hints, warnings and confirmations are shown (true) until the user turns them off.
 */
public class PrefUtils {

    /**
     * Each key string equals its constant's name and is what is written to the store. Editing a
     * string leaves values saved under the old string unread, so existing installs fall back to
     * the getter default for that value.
     */
    private static final String PREF_ADAPTIVE_SYNC_FLAG_MIGRATED = "PREF_ADAPTIVE_SYNC_FLAG_MIGRATED";
    /**
     * The ad-free plan trial days are cached as a String, like the price text and title below, so
     * the text is stored exactly as the caller formatted it.
     */
    private static final String PREF_AD_FREE_PLAN_FREE_TRIAL_DAYS = "PREF_AD_FREE_PLAN_FREE_TRIAL_DAYS";
    private static final String PREF_AD_FREE_PLAN_PRICE_TEXT = "PREF_AD_FREE_PLAN_PRICE_TEXT";
    private static final String PREF_AD_FREE_PLAN_TITLE = "PREF_AD_FREE_PLAN_TITLE";
    /**
     * Its setter takes no value and can only store true, and no method here removes this key, so
     * once set the flag stays true for the life of the store.
     */
    private static final String PREF_APP_BUNDLES_MIGRATED = "PREF_APP_BUNDLES_MIGRATED";
    /**
     * A boolean switch that is false by default; the setter can turn it either way, so it can be
     * switched off again.
     */
    private static final String PREF_APP_BUNDLES_USE_STAGING_SERVER = "PREF_APP_BUNDLES_USE_STAGING_SERVER";
    /**
     * Holds epoch milliseconds written by setAppLastTimeOpen, and stays 0 until that first call.
     */
    private static final String PREF_APP_LAST_TIME_OPEN = "PREF_APP_LAST_TIME_OPEN";
    /**
     * A counter with no setter of its own; only the increase method below changes it, one step per
     * call.
     */
    private static final String PREF_APP_OPEN_AND_RESUME_UPGRADE_PROMPT_DISPLAY_COUNT = "PREF_APP_OPEN_AND_RESUME_UPGRADE_PROMPT_DISPLAY_COUNT";
    /**
     * A long whose meaning is set by the caller of setAppUpdatedAt; this class only stores it and
     * reads it back.
     */
    private static final String PREF_APP_UPDATED_AT = "PREF_APP_UPDATED_AT";
    private static final String PREF_APP_WAS_UPDATED = "PREF_APP_WAS_UPDATED";
    /**
     * The keys ending in NEVER_ASK_AGAIN hold booleans that default to false, and each setter
     * takes a value, so a stored true can be turned back to false.
     */
    private static final String PREF_BLUETOOTH_CONNECT_PERMISSION_NEVER_ASK_AGAIN = "PREF_BLUETOOTH_CONNECT_PERMISSION_NEVER_ASK_AGAIN";
    private static final String PREF_CATALOGUE_LANGUAGE_SELECTED = "PREF_CATALOGUE_LANGUAGE_SELECTED";
    private static final String PREF_CHANGELOG_REVIEW_CLOSED = "PREF_CHANGELOG_REVIEW_CLOSED";
    private static final String PREF_CLASSIC_THEME_PALETTE_CHANGE_MIGRATED = "PREF_CLASSIC_THEME_PALETTE_CHANGE_MIGRATED";
    /**
     * Holds a locale string or is absent. Storing null through the setter removes the key.
     */
    private static final String PREF_CUSTOM_LOCALE = "PREF_CUSTOM_LOCALE";
    private static final String PREF_CUSTOM_SERIES_RANK_ALLOWED = "PREF_CUSTOM_SERIES_RANK_ALLOWED";
    private static final String PREF_DEBUG_ANALYTICS = "PREF_DEBUG_ANALYTICS";
    private static final String PREF_DETAIL_SCREENS_ALLOW_SWIPING = "PREF_DETAIL_SCREENS_ALLOW_SWIPING";
    private static final String PREF_DISCOVER_SYNCED = "PREF_DISCOVER_SYNCED";
    private static final String PREF_DISMISS_ALLOW_DOWNLOADING = "PREF_DISMISS_ALLOW_DOWNLOADING";
    private static final String PREF_DISMISS_KEEP_SUBSCRIPTIONS = "PREF_DISMISS_KEEP_SUBSCRIPTIONS";
    private static final String PREF_DISPLAY_BLUETOOTH_REMOTE_CONTROL_SYSTEM_SETTING = "PREF_DISPLAY_BLUETOOTH_REMOTE_CONTROL_SYSTEM_SETTING";
    /**
     * This display flag defaults to true, so the dialog counts as enabled until something stores
     * false. Its display count is kept under the next key.
     */
    private static final String PREF_DISPLAY_PLAYBACK_BATTERY_OPTIMIZATION_DIALOG = "PREF_DISPLAY_PLAYBACK_BATTERY_OPTIMIZATION_DIALOG";
    private static final String PREF_DISPLAY_PLAYBACK_BATTERY_OPTIMIZATION_DIALOG_COUNT = "PREF_DISPLAY_PLAYBACK_BATTERY_OPTIMIZATION_DIALOG_COUNT";
    private static final String PREF_DOWNLOADED_FILES_SIZE_MIGRATED = "PREF_DOWNLOADED_FILES_SIZE_MIGRATED";
    /**
     * The key string is used exactly as spelled. Renaming it would leave the stored flag unread,
     * and the getter would report false again.
     */
    private static final String PREF_DOWNLOADE_EPISODES_IMAGES_MIGRATED = "PREF_DOWNLOADE_EPISODES_IMAGES_MIGRATED";
    private static final String PREF_DOWNLOADS_GROUP_BY_SERIES = "PREF_DOWNLOADS_GROUP_BY_SERIES";
    private static final String PREF_DOWNLOADS_LAST_SELECTED_SUB_TAB = "PREF_DOWNLOADS_LAST_SELECTED_SUB_TAB";
    private static final String PREF_DOWNLOADS_MIGRATED_TO_PLAYLIST = "PREF_DOWNLOADS_MIGRATED_TO_PLAYLIST";
    private static final String PREF_DOWNLOADS_SHOW_ERRORS = "PREF_DOWNLOADS_SHOW_ERRORS";
    private static final String PREF_DOWNLOADS_SHOW_QUEUED = "PREF_DOWNLOADS_SHOW_QUEUED";
    private static final String PREF_DUPLICATE_SELECTIONS_FIXED = "PREF_DUPLICATE_SELECTIONS_FIXED";
    private static final String PREF_EXPERIMENTAL_SPONSORED_CONTENT_USE_TEST_ENVIRONMENT = "PREF_EXPERIMENTAL_SPONSORED_CONTENT_USE_TEST_ENVIRONMENT";
    private static final String PREF_EXPERIMENTAL_USE_OLD_GOOGLE_LOGIN = "PREF_EXPERIMENTAL_USE_OLD_GOOGLE_LOGIN";
    private static final String PREF_FAVORITES_SYNCED = "PREF_FAVORITES_SYNCED";
    private static final String PREF_FIRST_TIME_INSTALL_VERSION = "PREF_FIRST_TIME_INSTALL_VERSION";
    private static final String PREF_FIRST_TIME_OPEN = "PREF_FIRST_TIME_OPEN";
    private static final String PREF_FLAG_SERIES_DEFAULT_DOWNLOAD_LIMIT_MIGRATED = "PREF_FLAG_SERIES_DEFAULT_DOWNLOAD_LIMIT_MIGRATED";
    /**
     * Read only through isForceGooglePlayPass, which ignores it outside debug builds; the setter
     * still stores it in any build.
     */
    private static final String PREF_FORCE_GOOGLE_PLAY_PASS = "PREF_FORCE_GOOGLE_PLAY_PASS";
    private static final String PREF_FULL_PLAYER_THUMBS_ACTIONS_ENABLED = "PREF_FULL_PLAYER_THUMBS_ACTIONS_ENABLED";
    /**
     * The retry count is replaced by its setter, not added to, so the caller computes each new
     * value.
     */
    private static final String PREF_GOOGLE_SIGNUP_BACKGROUND_RETRIES = "PREF_GOOGLE_SIGNUP_BACKGROUND_RETRIES";
    private static final String PREF_GOOGLE_SIGNUP_FAILED_SHOW_DIALOG = "PREF_GOOGLE_SIGNUP_FAILED_SHOW_DIALOG";
    private static final String PREF_HIDE_PODCAST_OF_DAY_NOTIFICATIONS_DIALOG_DISPLAYED = "PREF_HIDE_PODCAST_OF_DAY_NOTIFICATIONS_DIALOG_DISPLAYED";
    private static final String PREF_HIDE_SERIES_UNSUBSCRIBE_CONFIRMATION = "PREF_HIDE_SERIES_UNSUBSCRIBE_CONFIRMATION";
    private static final String PREF_HIDE_SINGLE_SERIES_DOWNLOAD_LIMIT_OPTION_MIGRATED = "PREF_HIDE_SINGLE_SERIES_DOWNLOAD_LIMIT_OPTION_MIGRATED";
    private static final String PREF_HIDE_SUBSCRIPTIONS_SUGGESTIONS = "PREF_HIDE_SUBSCRIPTIONS_SUGGESTIONS";
    /**
     * The history flags here take a value in their setters, so unlike the one-way migration
     * markers they can be reset to false.
     */
    private static final String PREF_HISTORY_BACKUPED = "PREF_HISTORY_BACKUPED";
    private static final String PREF_HISTORY_TO_SELECTIONS_MIGRATED = "PREF_HISTORY_TO_SELECTIONS_MIGRATED";
    private static final String PREF_HISTORY_UPLOADED = "PREF_HISTORY_UPLOADED";
    private static final String PREF_INITIAL_BACKUP_STATS_SYNCED = "PREF_INITIAL_BACKUP_STATS_SYNCED";
    /**
     * Despite TIMESTAMP in the name, the value is stored as a String, so its format is whatever
     * the caller wrote.
     */
    private static final String PREF_KEY_SEARCH_USED_DAY_TIMESTAMP = "PREF_KEY_SEARCH_USED_DAY_TIMESTAMP";
    private static final String PREF_LAST_FORGOTTEN_EPISODE_HELPER = "PREF_LAST_FORGOTTEN_EPISODE_HELPER";
    private static final String PREF_LAST_SELECTED_NAVIGATION_INDEX = "PREF_LAST_SELECTED_NAVIGATION_INDEX";
    private static final String PREF_LAST_SELECTED_PLAYLIST_ID = "PREF_LAST_SELECTED_PLAYLIST_ID";
    private static final String PREF_LAST_SELECTED_SUBSCRIPTIONS_CATEGORY_ID = "PREF_LAST_SELECTED_SUBSCRIPTIONS_CATEGORY_ID";
    private static final String PREF_LAST_SHARING_APP = "PREF_LAST_SHARING_APP";
    private static final String PREF_LAST_TESTED_WHATSNEW_JSON_URL = "PREF_LAST_TESTED_WHATSNEW_JSON_URL";
    /**
     * The key is used exactly as named; its boolean defaults to false.
     */
    private static final String PREF_LATO_USE_LIGHT_FONT = "PREF_LATO_USE_LIGHT_FONT";
    private static final String PREF_LAUNCHES_COUNT = "PREF_LAUNCHES_COUNT";
    private static final String PREF_LIKES_PUBLIC_NOTICE_DISPLAYED_AND_ACCEPTED = "PREF_LIKES_PUBLIC_NOTICE_DISPLAYED_AND_ACCEPTED";
    private static final String PREF_LOCAL_PLAYS_CHANNEL_UPLOAD_BUG_MIGRATED = "PREF_LOCAL_PLAYS_CHANNEL_UPLOAD_BUG_MIGRATED";
    private static final String PREF_LOGIN_PROMPT_COUNT = "PREF_LOGIN_PROMPT_COUNT";
    private static final String PREF_LOGIN_PROMPT_LAST_TIME = "PREF_LOGIN_PROMPT_LAST_TIME";
    private static final String PREF_LOW_STORAGE_WARNING_DISPLAY_COUNTER = "PREF_LOW_STORAGE_WARNING_DISPLAY_COUNTER";
    private static final String PREF_LOW_STORAGE_WARNING_LAST_DISPLAY_TIMESTAMP = "PREF_LOW_STORAGE_WARNING_LAST_DISPLAY_TIMESTAMP";
    private static final String PREF_MEMBERSHIP_CANCELATION_EVENT_SENT = "PREF_MEMBERSHIP_CANCELATION_EVENT_SENT";
    private static final String PREF_MEMBERSHIP_PHASE_TRIALING = "PREF_MEMBERSHIP_PHASE_TRIALING";
    private static final String PREF_MEMBERSHIP_TRIAL_ENTERED_AT = "PREF_MEMBERSHIP_TRIAL_ENTERED_AT";
    private static final String PREF_MEMBERSHIP_TRIAL_PASSED_AT = "PREF_MEMBERSHIP_TRIAL_PASSED_AT";
    private static final String PREF_MIGRATE_EPISODES_PLAY_LATER_FLAG = "PREF_MIGRATE_EPISODES_PLAY_LATER_FLAG";
    private static final String PREF_MINI_PLAYER_SHOW_REMAINING_TIME = "PREF_MINI_PLAYER_SHOW_REMAINING_TIME";
    private static final String PREF_MY_MEDIA_PLAYLIST_EXISTS = "PREF_MY_MEDIA_PLAYLIST_EXISTS";
    private static final String PREF_NEW_EPISODES_NOTIFICATIONS_DIALOG_DISPLAYED = "PREF_NEW_EPISODES_NOTIFICATIONS_DIALOG_DISPLAYED";
    private static final String PREF_NEW_SUBSCRIPTIONS_DEFAULT_DOWNLOAD_LIMIT_MIGRATED = "PREF_NEW_SUBSCRIPTIONS_DEFAULT_DOWNLOAD_LIMIT_MIGRATED";
    /**
     * Stored as a long even though it names an app session; it is 0 until set.
     */
    private static final String PREF_NEXT_NOTIFICATION_PERMISSION_REQUEST_APP_SESSION = "PREF_NEXT_NOTIFICATION_PERMISSION_REQUEST_APP_SESSION";
    private static final String PREF_NOISE_REDUCTION = "PREF_NOISE_REDUCTION";
    private static final String PREF_ONBOARDING_ALREADY_DISPLAYED = "PREF_ONBOARDING_ALREADY_DISPLAYED";
    private static final String PREF_ONBOARDING_CLICKED_UPGRADE = "PREF_ONBOARDING_CLICKED_UPGRADE";
    private static final String PREF_ONBOARDING_GOOGLE_SIGNUP_FAILED_AT = "PREF_ONBOARDING_GOOGLE_SIGNUP_FAILED_AT";
    private static final String PREF_ONBOARDING_PHASE = "PREF_ONBOARDING_PHASE";
    private static final String PREF_PASSED_APPINTRO = "PREF_PASSED_APPINTRO";
    private static final String PREF_PASSED_ONBOARD = "PREF_PASSED_ONBOARD";
    private static final String PREF_PENDING_CLEAR_LAST_PREPARING_EPISODE_HELPER = "PREF_PENDING_CLEAR_LAST_PREPARING_EPISODE_HELPER";
    /**
     * The three playback speed floats default to 1f, not the 0f a plain float default would give.
     */
    private static final String PREF_PLAYBACK_SPEED_ACTIVE = "PREF_PLAYBACK_SPEED_ACTIVE";
    private static final String PREF_PLAYBACK_SPEED_ACTIVE_PER_SERIES = "PREF_PLAYBACK_SPEED_ACTIVE_PER_SERIES";
    private static final String PREF_PLAYBACK_SPEED_ENABLED = "PREF_PLAYBACK_SPEED_ENABLED";
    private static final String PREF_PLAYBACK_SPEED_USER_PREFERRED = "PREF_PLAYBACK_SPEED_USER_PREFERRED";
    /**
     * The keys ending in DETAILS_JSON hold JSON text as plain Strings. This class never parses
     * them, so malformed text is stored and returned unchanged.
     */
    private static final String PREF_PLAYER_FM_AD_FREE_PLAN_DETAILS_JSON = "PREF_PLAYER_FM_AD_FREE_PLAN_DETAILS_JSON";
    private static final String PREF_PLAYER_FM_PREMIUM_PLAN_DETAILS_JSON = "PREF_PLAYER_FM_PREMIUM_PLAN_DETAILS_JSON";
    private static final String PREF_PLAYER_FM_PREMIUM_PLAN_FREE_TRIAL_DAYS = "PREF_PLAYER_FM_PREMIUM_PLAN_FREE_TRIAL_DAYS";
    private static final String PREF_PLAYER_FM_PREMIUM_PLAN_MONTHLY_DETAILS_JSON = "PREF_PLAYER_FM_PREMIUM_PLAN_MONTHLY_DETAILS_JSON";
    private static final String PREF_PLAYER_FM_PREMIUM_PLAN_PRICE_TEXT = "PREF_PLAYER_FM_PREMIUM_PLAN_PRICE_TEXT";
    private static final String PREF_PLAYER_FM_PREMIUM_PLAN_TITLE = "PREF_PLAYER_FM_PREMIUM_PLAN_TITLE";
    private static final String PREF_PLAYER_FM_PREMIUM_PLAN_WEEKLY_DETAILS_JSON = "PREF_PLAYER_FM_PREMIUM_PLAN_WEEKLY_DETAILS_JSON";
    private static final String PREF_PLAYLISTS_COUNT = "PREF_PLAYLISTS_COUNT";
    private static final String PREF_PLAYS_COUNT_PAST7_DAYS = "PREF_PLAYS_COUNT_PAST7_DAYS";
    private static final String PREF_PLAY_LATER_INFO_CLOSED = "PREF_PLAY_LATER_INFO_CLOSED";
    /**
     * Like the other one-way markers, the two play-later migration flags have setters that can
     * only store true.
     */
    private static final String PREF_PLAY_LATER_MIGRATED_DATA_TO_A_PI = "PREF_PLAY_LATER_MIGRATED_DATA_TO_A_PI";
    private static final String PREF_PLAY_LATER_MIGRATED_LOCAL_DATA = "PREF_PLAY_LATER_MIGRATED_LOCAL_DATA";
    private static final String PREF_PLAY_LATER_OPT_IN_ENABLED = "PREF_PLAY_LATER_OPT_IN_ENABLED";
    private static final String PREF_PLAY_PASS_PRODUCT_OWNED = "PREF_PLAY_PASS_PRODUCT_OWNED";
    private static final String PREF_POST_NOTIFICATIONS_PERMISSION_NEVER_ASK_AGAIN = "PREF_POST_NOTIFICATIONS_PERMISSION_NEVER_ASK_AGAIN";
    private static final String PREF_POWER_DOWNLOADING_LOCATION_PERMISSION_NEVER_ASK_AGAIN = "PREF_POWER_DOWNLOADING_LOCATION_PERMISSION_NEVER_ASK_AGAIN";
    /**
     * The doubled prefix is part of the stored key string. Changing it would orphan values already
     * saved under it.
     */
    private static final String PREF_PREF_CATALOGUE_CHANNEL_LIST_STYLE = "PREF_PREF_CATALOGUE_CHANNEL_LIST_STYLE";
    private static final String PREF_PREF_NOT_SUBSCRIBED_SERIES_SORT_ORDER_TEMP = "PREF_PREF_NOT_SUBSCRIBED_SERIES_SORT_ORDER_TEMP";
    private static final String PREF_PREMIUM_FAILED_TO_VERIFY = "PREF_PREMIUM_FAILED_TO_VERIFY";
    private static final String PREF_PREMIUM_TOUR_OPENED_FIRST_TIME = "PREF_PREMIUM_TOUR_OPENED_FIRST_TIME";
    private static final String PREF_PREVIOUS_USER_ID = "PREF_PREVIOUS_USER_ID";
    private static final String PREF_PROMO_PREMIUM_DISCOUNT_SUBSCRIPTION_CLOSED_TIMESTAMP = "PREF_PROMO_PREMIUM_DISCOUNT_SUBSCRIPTION_CLOSED_TIMESTAMP";
    /**
     * The two purchased-id keys hold string sets, not Strings, so they must be read with
     * getStringSet. Reading them with getString would throw a ClassCastException.
     */
    private static final String PREF_PURCHASED_IAP_PRODUCTS_IDS = "PREF_PURCHASED_IAP_PRODUCTS_IDS";
    private static final String PREF_PURCHASED_SUBSCRIPTIONS_PRODUCTS_IDS = "PREF_PURCHASED_SUBSCRIPTIONS_PRODUCTS_IDS";
    private static final String PREF_QUICK_TOGGLES_SETTINGS_UPLOADED = "PREF_QUICK_TOGGLES_SETTINGS_UPLOADED";
    private static final String PREF_READ_PHONE_STATE_PERMISSION_NEVER_ASK_AGAIN = "PREF_READ_PHONE_STATE_PERMISSION_NEVER_ASK_AGAIN";
    private static final String PREF_RECOMMENDATIONS_LAST_FETCHED_TIME = "PREF_RECOMMENDATIONS_LAST_FETCHED_TIME";
    private static final String PREF_REPORT_PROBLEM_TEXT = "PREF_REPORT_PROBLEM_TEXT";
    /**
     * Written only together with the report text by setReportProblemText, so it records when the
     * draft was last saved.
     */
    private static final String PREF_REPORT_PROBLEM_TIME = "PREF_REPORT_PROBLEM_TIME";
    private static final String PREF_REQUEST_DISABLE_BATTERY_OPTIMIZATION_NEVER_ASK_AGAIN = "PREF_REQUEST_DISABLE_BATTERY_OPTIMIZATION_NEVER_ASK_AGAIN";
    private static final String PREF_SALES_PAGES_UPDATE_TIME = "PREF_SALES_PAGES_UPDATE_TIME";
    private static final String PREF_SCREEN_SIZE_INCHES = "PREF_SCREEN_SIZE_INCHES";
    private static final String PREF_SEARCH_LANGUAGE_SELECTED = "PREF_SEARCH_LANGUAGE_SELECTED";
    private static final String PREF_SERIES_DETAIL_LAST_PULL_TO_FETCH_TIMESTAMP = "PREF_SERIES_DETAIL_LAST_PULL_TO_FETCH_TIMESTAMP";
    private static final String PREF_SERIES_EPISODES_MODE_SWITCH_TOOLTIP_DISPLAY_COUNT = "PREF_SERIES_EPISODES_MODE_SWITCH_TOOLTIP_DISPLAY_COUNT";
    private static final String PREF_SERIES_EPISODES_MODE_SWITCH_TOOLTIP_LAST_DISPLAY_TIME = "PREF_SERIES_EPISODES_MODE_SWITCH_TOOLTIP_LAST_DISPLAY_TIME";
    private static final String PREF_SERIES_EPISODES_TO_DOWNLOAD_LIMIT = "PREF_SERIES_EPISODES_TO_DOWNLOAD_LIMIT";
    private static final String PREF_SERIES_LATEST_UNPLAYED_MIGRATED = "PREF_SERIES_LATEST_UNPLAYED_MIGRATED";
    private static final String PREF_SERIES_SETTINGS_UPLOADED = "PREF_SERIES_SETTINGS_UPLOADED";
    private static final String PREF_SERIES_TO_DOWNLOAD_LIMIT = "PREF_SERIES_TO_DOWNLOAD_LIMIT";
    /**
     * A counter raised only by increaseSessionsCount, with the same read-then-put step as the
     * other counters.
     */
    private static final String PREF_SESSIONS_COUNT = "PREF_SESSIONS_COUNT";
    private static final String PREF_SETTINGS_UPLOADED = "PREF_SETTINGS_UPLOADED";
    private static final String PREF_SHOW_CONTINUOUS_PLAY_STREAM_WARNING = "PREF_SHOW_CONTINUOUS_PLAY_STREAM_WARNING";
    private static final String PREF_SHOW_DOWNLOADED_ONLY = "PREF_SHOW_DOWNLOADED_ONLY";
    private static final String PREF_SHOW_DOWNLOAD_NOW_INFO = "PREF_SHOW_DOWNLOAD_NOW_INFO";
    private static final String PREF_SHOW_DOWNLOAD_NOW_WARNING = "PREF_SHOW_DOWNLOAD_NOW_WARNING";
    private static final String PREF_SHOW_GLOBAL_DOWNLOAD_LIMIT_CONFIRMATION_DIALOG = "PREF_SHOW_GLOBAL_DOWNLOAD_LIMIT_CONFIRMATION_DIALOG";
    private static final String PREF_SHOW_GLOBAL_NOTIFICATIONS_CONFIRMATION_DIALOG = "PREF_SHOW_GLOBAL_NOTIFICATIONS_CONFIRMATION_DIALOG";
    private static final String PREF_SHOW_PLAYED_EPISODES_TEMP = "PREF_SHOW_PLAYED_EPISODES_TEMP";
    private static final String PREF_SHOW_ROAMING_DOWNLOADING_ENABLED_SETTING = "PREF_SHOW_ROAMING_DOWNLOADING_ENABLED_SETTING";
    private static final String PREF_SHOW_SCORES = "PREF_SHOW_SCORES";
    private static final String PREF_SHOW_SERIES_EPISODES_MODE_SWITCH_TOOLTIP = "PREF_SHOW_SERIES_EPISODES_MODE_SWITCH_TOOLTIP";
    private static final String PREF_SHOW_SINGLE_SERIES_DOWNLOAD_LIMIT_OPTION = "PREF_SHOW_SINGLE_SERIES_DOWNLOAD_LIMIT_OPTION";
    private static final String PREF_SHOW_SUBSCRIPTIONS_DOWNLOAD_INFO_CARD = "PREF_SHOW_SUBSCRIPTIONS_DOWNLOAD_INFO_CARD";
    private static final String PREF_SILENCE_SKIP = "PREF_SILENCE_SKIP";
    private static final String PREF_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS_AUTO_SHOW_AFTER_TIMESTAMP = "PREF_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS_AUTO_SHOW_AFTER_TIMESTAMP";
    private static final String PREF_SUBSCRIPTIONS_GROUP_BY_SERIES = "PREF_SUBSCRIPTIONS_GROUP_BY_SERIES";
    private static final String PREF_SUBSCRIPTION_CATEGORY_GENERAL_EMPTY = "PREF_SUBSCRIPTION_CATEGORY_GENERAL_EMPTY";
    private static final String PREF_SUBSCRIPTION_ORDER_ID = "PREF_SUBSCRIPTION_ORDER_ID";
    private static final String PREF_SWIPE_PROMOTION_DISPLAYED_AT = "PREF_SWIPE_PROMOTION_DISPLAYED_AT";
    /**
     * This flag and the two keys beside it are written together by setSwipePromotionWasDisplayed,
     * in one editor.
     */
    private static final String PREF_SWIPE_PROMOTION_DISPLAYED_NEW_USER = "PREF_SWIPE_PROMOTION_DISPLAYED_NEW_USER";
    private static final String PREF_SWIPE_PROMOTION_WAS_DISPLAYED = "PREF_SWIPE_PROMOTION_WAS_DISPLAYED";
    private static final String PREF_TESLA_UNREAD_NEW_EPISODES_COUNT = "PREF_TESLA_UNREAD_NEW_EPISODES_COUNT";
    private static final String PREF_THEMES_UPLOADED = "PREF_THEMES_UPLOADED";
    private static final String PREF_THEME_SWITCHER_SHOW_CONFIRMATION_DIALOG = "PREF_THEME_SWITCHER_SHOW_CONFIRMATION_DIALOG";
    private static final String PREF_TIMESTAMP_TMP_USER_COUNTRY_CHANGED_AT = "PREF_TIMESTAMP_TMP_USER_COUNTRY_CHANGED_AT";
    private static final String PREF_TMP_USER_COUNTRY = "PREF_TMP_USER_COUNTRY";
    private static final String PREF_TRACK_PLAY_POSITION_SETTINGS_UPLOADED = "PREF_TRACK_PLAY_POSITION_SETTINGS_UPLOADED";
    private static final String PREF_UPGRADE_SCREEN_DISPLAY_COUNT = "PREF_UPGRADE_SCREEN_DISPLAY_COUNT";
    private static final String PREF_VOLUME_BOOST = "PREF_VOLUME_BOOST";
    /**
     * A long written by setWhatsNewShowAfter and stored unchanged.
     */
    private static final String PREF_WHATS_NEW_SHOW_AFTER = "PREF_WHATS_NEW_SHOW_AFTER";
    private static final String PREF_WIDGET_STYLE = "PREF_WIDGET_STYLE";
    private static final String PREF_ZEN_DEN_PLAYLIST_UPDATED_AT_TIMESTAMP = "PREF_ZEN_DEN_PLAYLIST_UPDATED_AT_TIMESTAMP";
    private static final String PREF_ZEN_DEN_SHOW_PROMO_VIEW = "PREF_ZEN_DEN_SHOW_PROMO_VIEW";

    /**
     * The preparing-episode keys form a pair: both setters write the JSON and the id in the same
     * edit, so the two describe the same episode once the edit is applied.
     */
    private static final String PREF_LAST_PREPARING_EPISODE_HELPER = "PREF_LAST_PREPARING_EPISODE_HELPER";
    private static final String PREF_LAST_PREPARING_EPISODE_HELPER_EPISODE_ID = "PREF_LAST_PREPARING_EPISODE_HELPER_EPISODE_ID";
    /**
     * A count raised only by setRemindOnboardingNotificationPosted, and never lowered here.
     */
    private static final String PREF_REMIND_ONBOARDING_NOTIFICATION_DISPLAYED_COUNT = "PREF_REMIND_ONBOARDING_NOTIFICATION_DISPLAYED_COUNT";
    private static final String PREF_ADVANCED_AUDIO_INTRO_DISPLAYED = "PREF_ADVANCED_AUDIO_INTRO_DISPLAYED";
    private static final String PREF_TRANSLATION_RATING_DISPLAYED = "PREF_TRANSLATION_RATING_DISPLAYED";
    private static final String PREF_WHATS_NEW_OR_PROMO_DISPLAYED = "PREF_WHATS_NEW_OR_PROMO_DISPLAYED";
    /**
     * Written with commit() by its only setter, unlike most keys in this class.
     */
    private static final String PREF_NETWORK_INFO_UPDATED_AT = "PREF_NETWORK_INFO_UPDATED_AT";

    /**
     * Each read and write in this class goes through this one lookup, so pointing it at another
     * store moves all of these keys together. App decides which store is returned.
     */
    private static SharedPreferences prefs(Context context) {
        return App.getSharedPreferences(context);
    }

    /** The episode the player is preparing, as EpisodeHelper JSON, or null. */
    public static String getLastPreparingEpisodeHelperString(Context context) {
        // Null until a preparing episode is stored. Passing null JSON to either setter removes the
        // key, because putString with null acts as a remove, and the getter then returns null
        // again.
        return prefs(context).getString(PREF_LAST_PREPARING_EPISODE_HELPER, null);
    }

    /**
     * Gives the episode id alone, without reading the JSON. Both keys are written by one editor,
     * so after a completed write the id and the JSON belong to the same episode.
     */
    public static String getLastPreparingEpisodeHelperEpisodeId(Context context) {
        return prefs(context).getString(PREF_LAST_PREPARING_EPISODE_HELPER_EPISODE_ID, null);
    }

    /** Stores the preparing episode (null, null clears it). */
    public static void setLastPreparingEpisodeHelper(Context context, String episodeHelperJson, String episodeId) {
        // Both keys go in one editor and one apply(), so readers in this process see the new pair
        // together. apply() changes memory at once and writes to disk later, so a process death
        // right after may lose the write.
        prefs(context).edit().putString(PREF_LAST_PREPARING_EPISODE_HELPER, episodeHelperJson)
                .putString(PREF_LAST_PREPARING_EPISODE_HELPER_EPISODE_ID, episodeId).apply();
    }

    /** As setLastPreparingEpisodeHelper, written before it returns: for callers on worker threads. */
    public static void setLastPreparingEpisodeHelperThread(Context context, String episodeHelperJson, String episodeId) {
        // commit() blocks until the write reaches disk and returns whether it succeeded. That
        // result is not passed on, so the caller cannot learn of a failed write. Blocking makes
        // this unfit for the main thread.
        prefs(context).edit().putString(PREF_LAST_PREPARING_EPISODE_HELPER, episodeHelperJson)
                .putString(PREF_LAST_PREPARING_EPISODE_HELPER_EPISODE_ID, episodeId).commit();
    }

    /**
     * Returns 0 until setAppLastTimeOpen has run once; otherwise epoch milliseconds of the last
     * call.
     */
    public static long getAppLastTimeOpen(Context context) {
        return prefs(context).getLong(PREF_APP_LAST_TIME_OPEN, 0);
    }

    /**
     * Each call overwrites the previous stamp with the device's wall-clock time, so a changed
     * device clock shifts the value with it.
     */
    public static void setAppLastTimeOpen(Context context) {
        prefs(context).edit().putLong(PREF_APP_LAST_TIME_OPEN, System.currentTimeMillis()).apply();
    }

    /**
     * 0 means no first-open time is stored yet. A stored 0 from the long overload reads the same
     * as none.
     */
    public static long getFirstTimeOpen(Context context) {
        return prefs(context).getLong(PREF_FIRST_TIME_OPEN, 0);
    }

    /**
     * Delegates with the current time. Nothing here keeps an earlier value, so calling it again
     * replaces the first stamp; keeping the first open is up to the caller checking
     * getFirstTimeOpen for 0.
     */
    public static void setFirstTimeOpen(Context context) {
        setFirstTimeOpen(context, System.currentTimeMillis());
    }

    /**
     * Stores any long as given, with no check. Negative or future times are kept as they are.
     */
    public static void setFirstTimeOpen(Context context, long timestamp) {
        prefs(context).edit().putLong(PREF_FIRST_TIME_OPEN, timestamp).apply();
    }

    /**
     * Null until a version name is stored. The value is a version name String, so comparing
     * versions means comparing text, not numbers.
     */
    public static String getFirstTimeInstallVersion(Context context) {
        return prefs(context).getString(PREF_FIRST_TIME_INSTALL_VERSION, null);
    }

    /**
     * Uses the version name compiled into the running build, so after an app update a new call
     * records the new version over the old.
     */
    public static void setFirstTimeInstallVersion(Context context) {
        setFirstTimeInstallVersion(context, BuildConfig.VERSION_NAME);
    }

    /**
     * Stores versionName unchecked; null removes the key, so the getter returns null again.
     */
    public static void setFirstTimeInstallVersion(Context context, String versionName) {
        prefs(context).edit().putString(PREF_FIRST_TIME_INSTALL_VERSION, versionName).apply();
    }

    /**
     * 0 before any reminder is counted; only setRemindOnboardingNotificationPosted raises it.
     */
    public static int getRemindOnboardingNotificationDisplayedCount(Context context) {
        return prefs(context).getInt(PREF_REMIND_ONBOARDING_NOTIFICATION_DISPLAYED_COUNT, 0);
    }

    /** Counts one more posted onboarding reminder. */
    public static void setRemindOnboardingNotificationPosted(Context context) {
        // Reads the count, then writes it plus one in a separate step. For example, with 2 stored,
        // getInt returns 2 and 3 is put. Because apply() updates memory at once, a call right
        // after reads 3 even before the disk write ends.
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(PREF_REMIND_ONBOARDING_NOTIFICATION_DISPLAYED_COUNT,
                prefs.getInt(PREF_REMIND_ONBOARDING_NOTIFICATION_DISPLAYED_COUNT, 0) + 1).apply();
    }

    /**
     * False until setAdvancedAudioIntroDisplayed has run. That setter can only store true, so the
     * flag never goes back to false here.
     */
    public static boolean wasAdvancedAudioIntroDisplayed(Context context) {
        return prefs(context).getBoolean(PREF_ADVANCED_AUDIO_INTRO_DISPLAYED, false);
    }

    public static void setAdvancedAudioIntroDisplayed(Context context) {
        prefs(context).edit().putBoolean(PREF_ADVANCED_AUDIO_INTRO_DISPLAYED, true).apply();
    }

    /**
     * Defaults to false, and unlike the advanced audio intro flag its setter takes a value, so it
     * can be cleared.
     */
    public static boolean translationRatingDisplayed(Context context) {
        return prefs(context).getBoolean(PREF_TRANSLATION_RATING_DISPLAYED, false);
    }

    public static void setTranslationRatingDisplayed(Context context, boolean displayed) {
        prefs(context).edit().putBoolean(PREF_TRANSLATION_RATING_DISPLAYED, displayed).apply();
    }

    /**
     * False by default; setWhatsNewOrPromoDisplayed can store either value.
     */
    public static boolean whatsNewOrPromoDisplayed(Context context) {
        return prefs(context).getBoolean(PREF_WHATS_NEW_OR_PROMO_DISPLAYED, false);
    }

    public static void setWhatsNewOrPromoDisplayed(Context context, boolean displayed) {
        prefs(context).edit().putBoolean(PREF_WHATS_NEW_OR_PROMO_DISPLAYED, displayed).apply();
    }

    /**
     * Epoch time last written by setNetworkInfoUpdatedAtFromThread, or 0 if none.
     */
    public static long getNetworkInfoUpdatedAt(Context context) {
        return prefs(context).getLong(PREF_NETWORK_INFO_UPDATED_AT, 0);
    }

    /**
     * commit() waits for the disk write before returning, which suits worker threads. Its success
     * result is dropped, so callers cannot see a failed save.
     */
    public static void setNetworkInfoUpdatedAtFromThread(Context context, long timestamp) {
        prefs(context).edit().putLong(PREF_NETWORK_INFO_UPDATED_AT, timestamp).commit();
    }

    /**
     * 0 before the first increase; only increaseAppOpenAndResumeUpgradePromptDisplayCount changes
     * it.
     */
    public static int getAppOpenAndResumeUpgradePromptDisplayCount(Context context) {
        return prefs(context).getInt(PREF_APP_OPEN_AND_RESUME_UPGRADE_PROMPT_DISPLAY_COUNT, 0);
    }

    /**
     * Returns the long last stored by setAppUpdatedAt, or 0. The unit and meaning are whatever
     * that caller used.
     */
    public static long getAppUpdatedAt(Context context) {
        return prefs(context).getLong(PREF_APP_UPDATED_AT, 0);
    }

    /**
     * Null means no catalogue language is stored. An empty string, if one was stored, is returned
     * as is and is not the same as null.
     */
    public static String getCatalogueLanguageSelected(Context context) {
        return prefs(context).getString(PREF_CATALOGUE_LANGUAGE_SELECTED, null);
    }

    /**
     * Null when no custom locale is stored. setCustomLocale(null) returns it to that state by
     * removing the key.
     */
    public static String getCustomLocale(Context context) {
        return prefs(context).getString(PREF_CUSTOM_LOCALE, null);
    }

    /**
     * False until setCustomSeriesRankAllowed stores true.
     */
    public static boolean getCustomSeriesRankAllowed(Context context) {
        return prefs(context).getBoolean(PREF_CUSTOM_SERIES_RANK_ALLOWED, false);
    }

    /**
     * This counter has a plain setter rather than an increase method, so the caller reads it,
     * adds, and writes back the new value.
     */
    public static int getDisplayPlaybackBatteryOptimizationDialogCount(Context context) {
        return prefs(context).getInt(PREF_DISPLAY_PLAYBACK_BATTERY_OPTIMIZATION_DIALOG_COUNT, 0);
    }

    /**
     * Returns 0 both by default and when sub-tab 0 was stored, so the two cases cannot be told
     * apart.
     */
    public static int getDownloadsLastSelectedSubTab(Context context) {
        return prefs(context).getInt(PREF_DOWNLOADS_LAST_SELECTED_SUB_TAB, 0);
    }

    /**
     * 0 until a count is stored; setGoogleSignupBackgroundRetries replaces the value rather than
     * adding to it.
     */
    public static int getGoogleSignupBackgroundRetries(Context context) {
        return prefs(context).getInt(PREF_GOOGLE_SIGNUP_BACKGROUND_RETRIES, 0);
    }

    /**
     * Returned as the stored String or null. Any date logic on it belongs to the caller, since
     * nothing here parses it.
     */
    public static String getKeySearchUsedDayTimestamp(Context context) {
        return prefs(context).getString(PREF_KEY_SEARCH_USED_DAY_TIMESTAMP, null);
    }

    /**
     * Returns the stored String or null. This class neither parses nor checks its content.
     */
    public static String getLastForgottenEpisodeHelper(Context context) {
        return prefs(context).getString(PREF_LAST_FORGOTTEN_EPISODE_HELPER, null);
    }

    /**
     * 0 until set. The index is not range-checked here, so a reader must cope with a value beyond
     * the current entries.
     */
    public static int getLastSelectedNavigationIndex(Context context) {
        return prefs(context).getInt(PREF_LAST_SELECTED_NAVIGATION_INDEX, 0);
    }

    /**
     * Null when no playlist id has been saved; setLastSelectedPlaylistId(null) removes it again.
     */
    public static String getLastSelectedPlaylistId(Context context) {
        return prefs(context).getString(PREF_LAST_SELECTED_PLAYLIST_ID, null);
    }

    /**
     * Null until a category id is stored, in the same way as the playlist id above.
     */
    public static String getLastSelectedSubscriptionsCategoryId(Context context) {
        return prefs(context).getString(PREF_LAST_SELECTED_SUBSCRIPTIONS_CATEGORY_ID, null);
    }

    /**
     * Null until a sharing app value is stored through setLastSharingApp.
     */
    public static String getLastSharingApp(Context context) {
        return prefs(context).getString(PREF_LAST_SHARING_APP, null);
    }

    /**
     * Null until a URL string is stored. This class does not check that it is a valid URL.
     */
    public static String getLastTestedWhatsnewJsonUrl(Context context) {
        return prefs(context).getString(PREF_LAST_TESTED_WHATSNEW_JSON_URL, null);
    }

    /**
     * 0 on a fresh store; only increaseLaunchesCount raises it.
     */
    public static int getLaunchesCount(Context context) {
        return prefs(context).getInt(PREF_LAUNCHES_COUNT, 0);
    }

    /**
     * False until setLikesPublicNoticeDisplayedAndAccepted stores true; that setter can also store
     * false.
     */
    public static boolean getLikesPublicNoticeDisplayedAndAccepted(Context context) {
        return prefs(context).getBoolean(PREF_LIKES_PUBLIC_NOTICE_DISPLAYED_AND_ACCEPTED, false);
    }

    /**
     * 0 until increaseLoginPromptCount runs; nothing here lowers or resets it.
     */
    public static int getLoginPromptCount(Context context) {
        return prefs(context).getInt(PREF_LOGIN_PROMPT_COUNT, 0);
    }

    /**
     * 0 until setLoginPromptLastTime stores a time. The count above and this time are written by
     * separate calls, so keeping them in step is up to the caller.
     */
    public static long getLoginPromptLastTime(Context context) {
        return prefs(context).getLong(PREF_LOGIN_PROMPT_LAST_TIME, 0);
    }

    /**
     * Set directly by setLowStorageWarningDisplayCounter, not incremented here. It defaults to 0.
     */
    public static int getLowStorageWarningDisplayCounter(Context context) {
        return prefs(context).getInt(PREF_LOW_STORAGE_WARNING_DISPLAY_COUNTER, 0);
    }

    /**
     * 0 until a display time is stored. It is written apart from the counter above, in a separate
     * edit.
     */
    public static long getLowStorageWarningLastDisplayTimestamp(Context context) {
        return prefs(context).getLong(PREF_LOW_STORAGE_WARNING_LAST_DISPLAY_TIMESTAMP, 0);
    }

    /**
     * 0 until setMembershipTrialEnteredAt stores a value.
     */
    public static long getMembershipTrialEnteredAt(Context context) {
        return prefs(context).getLong(PREF_MEMBERSHIP_TRIAL_ENTERED_AT, 0);
    }

    /**
     * 0 until set; the long is returned exactly as setNextNotificationPermissionRequestAppSession
     * stored it.
     */
    public static long getNextNotificationPermissionRequestAppSession(Context context) {
        return prefs(context).getLong(PREF_NEXT_NOTIFICATION_PERMISSION_REQUEST_APP_SESSION, 0);
    }

    /**
     * 0 when no failure time is stored.
     */
    public static long getOnboardingGoogleSignupFailedAt(Context context) {
        return prefs(context).getLong(PREF_ONBOARDING_GOOGLE_SIGNUP_FAILED_AT, 0);
    }

    /**
     * Returns 0 until a phase is stored. The setter accepts any int, so the phase number is not
     * range-checked here.
     */
    public static int getOnboardingPhase(Context context) {
        return prefs(context).getInt(PREF_ONBOARDING_PHASE, 0);
    }

    /**
     * False by default; setPendingClearLastPreparingEpisodeHelper can set or clear it.
     */
    public static boolean getPendingClearLastPreparingEpisodeHelper(Context context) {
        return prefs(context).getBoolean(PREF_PENDING_CLEAR_LAST_PREPARING_EPISODE_HELPER, false);
    }

    /**
     * Falls back to 1f, the normal playback speed. A fresh install therefore reads 1x rather than
     * 0, which a plain float default would give.
     */
    public static float getPlaybackSpeedActive(Context context) {
        return prefs(context).getFloat(PREF_PLAYBACK_SPEED_ACTIVE, 1f);
    }

    /**
     * Shares the 1f fallback with the active speed above, under its own key.
     */
    public static float getPlaybackSpeedActivePerSeries(Context context) {
        return prefs(context).getFloat(PREF_PLAYBACK_SPEED_ACTIVE_PER_SERIES, 1f);
    }

    /**
     * Also falls back to 1f until setPlaybackSpeedUserPreferred stores a speed.
     */
    public static float getPlaybackSpeedUserPreferred(Context context) {
        return prefs(context).getFloat(PREF_PLAYBACK_SPEED_USER_PREFERRED, 1f);
    }

    /**
     * The trial length is kept as text, null until set, so a caller that needs a number must parse
     * it and handle null or non-numeric text.
     */
    public static String getPlayerFMPremiumPlanFreeTrialDays(Context context) {
        return prefs(context).getString(PREF_PLAYER_FM_PREMIUM_PLAN_FREE_TRIAL_DAYS, null);
    }

    /**
     * JSON text or null. Parsing, and handling text that does not parse, are left to the caller.
     */
    public static String getPlayerFmPremiumPlanDetailsJson(Context context) {
        return prefs(context).getString(PREF_PLAYER_FM_PREMIUM_PLAN_DETAILS_JSON, null);
    }

    /**
     * Monthly plan JSON, stored and returned as plain text.
     */
    public static String getPlayerFmPremiumPlanMonthlyDetailsJson(Context context) {
        return prefs(context).getString(PREF_PLAYER_FM_PREMIUM_PLAN_MONTHLY_DETAILS_JSON, null);
    }

    /**
     * Null until the price text is cached by setPlayerFmPremiumPlanPriceText.
     */
    public static String getPlayerFmPremiumPlanPriceText(Context context) {
        return prefs(context).getString(PREF_PLAYER_FM_PREMIUM_PLAN_PRICE_TEXT, null);
    }

    /**
     * Null until the plan title is cached.
     */
    public static String getPlayerFmPremiumPlanTitle(Context context) {
        return prefs(context).getString(PREF_PLAYER_FM_PREMIUM_PLAN_TITLE, null);
    }

    /**
     * 0 until set. This class only stores the number a caller computed and does not count plays
     * itself.
     */
    public static int getPlaysCountPast7Days(Context context) {
        return prefs(context).getInt(PREF_PLAYS_COUNT_PAST7_DAYS, 0);
    }

    /**
     * 0 until a style is stored; any int is accepted by the setter.
     */
    public static int getPrefCatalogueChannelListStyle(Context context) {
        return prefs(context).getInt(PREF_PREF_CATALOGUE_CHANNEL_LIST_STYLE, 0);
    }

    /**
     * TEMP in the name, but the value persists like any other key until it is overwritten.
     */
    public static int getPrefNotSubscribedSeriesSortOrderTemp(Context context) {
        return prefs(context).getInt(PREF_PREF_NOT_SUBSCRIBED_SERIES_SORT_ORDER_TEMP, 0);
    }

    /**
     * 0 until setPremiumTourOpenedFirstTime stores a value. The setter overwrites, so keeping the
     * first time is left to the caller.
     */
    public static long getPremiumTourOpenedFirstTime(Context context) {
        return prefs(context).getLong(PREF_PREMIUM_TOUR_OPENED_FIRST_TIME, 0);
    }

    /**
     * Null until a user id is stored; storing null removes it.
     */
    public static String getPreviousUserId(Context context) {
        return prefs(context).getString(PREF_PREVIOUS_USER_ID, null);
    }

    /**
     * 0 until set, so a reader sees no close time on a fresh store.
     */
    public static long getPromoPremiumDiscountSubscriptionClosedTimestamp(Context context) {
        return prefs(context).getLong(PREF_PROMO_PREMIUM_DISCOUNT_SUBSCRIPTION_CLOSED_TIMESTAMP, 0);
    }

    /**
     * Returns the stored set or null when none was saved. The returned set must not be modified,
     * so copy it before changing it.
     */
    public static Set<String> getPurchasedIapProductsIds(Context context) {
        return prefs(context).getStringSet(PREF_PURCHASED_IAP_PRODUCTS_IDS, null);
    }

    /**
     * Same rules as the IAP id set: null when absent, and the returned set must not be modified in
     * place.
     */
    public static Set<String> getPurchasedSubscriptionsProductsIds(Context context) {
        return prefs(context).getStringSet(PREF_PURCHASED_SUBSCRIPTIONS_PRODUCTS_IDS, null);
    }

    /**
     * 0 until a fetch time is stored.
     */
    public static long getRecommendationsLastFetchedTime(Context context) {
        return prefs(context).getLong(PREF_RECOMMENDATIONS_LAST_FETCHED_TIME, 0);
    }

    /**
     * Null when no draft is stored, or after the draft was saved as null.
     */
    public static String getReportProblemText(Context context) {
        return prefs(context).getString(PREF_REPORT_PROBLEM_TEXT, null);
    }

    /**
     * Set only by setReportProblemText, at the same moment as the text, so it stamps the last save
     * of the draft.
     */
    public static long getReportProblemTime(Context context) {
        return prefs(context).getLong(PREF_REPORT_PROBLEM_TIME, 0);
    }

    /**
     * Returns 0 both before any set and after resetSalesPagesUpdateTime removes the key.
     */
    public static long getSalesPagesUpdateTime(Context context) {
        return prefs(context).getLong(PREF_SALES_PAGES_UPDATE_TIME, 0);
    }

    /**
     * 0f until a size is stored, so 0 here means not yet measured rather than a real screen.
     */
    public static float getScreenSizeInches(Context context) {
        return prefs(context).getFloat(PREF_SCREEN_SIZE_INCHES, 0f);
    }

    /**
     * Null until a search language is chosen; it is kept apart from the catalogue language key.
     */
    public static String getSearchLanguageSelected(Context context) {
        return prefs(context).getString(PREF_SEARCH_LANGUAGE_SELECTED, null);
    }

    /**
     * 0 until a pull-to-fetch time is stored.
     */
    public static long getSeriesDetailLastPullToFetchTimestamp(Context context) {
        return prefs(context).getLong(PREF_SERIES_DETAIL_LAST_PULL_TO_FETCH_TIMESTAMP, 0);
    }

    /**
     * The tooltip count and the last display time below are separate keys with separate setters,
     * so they are not updated as one edit.
     */
    public static int getSeriesEpisodesModeSwitchTooltipDisplayCount(Context context) {
        return prefs(context).getInt(PREF_SERIES_EPISODES_MODE_SWITCH_TOOLTIP_DISPLAY_COUNT, 0);
    }

    /**
     * 0 until set by setSeriesEpisodesModeSwitchTooltipLastDisplayTime.
     */
    public static long getSeriesEpisodesModeSwitchTooltipLastDisplayTime(Context context) {
        return prefs(context).getLong(PREF_SERIES_EPISODES_MODE_SWITCH_TOOLTIP_LAST_DISPLAY_TIME, 0);
    }

    /**
     * Defaults to 0 until a limit is stored; the setter accepts any int, negatives included.
     */
    public static int getSeriesEpisodesToDownloadLimit(Context context) {
        return prefs(context).getInt(PREF_SERIES_EPISODES_TO_DOWNLOAD_LIMIT, 0);
    }

    /**
     * Same 0 default and unchecked int as the episodes limit above, under its own key.
     */
    public static int getSeriesToDownloadLimit(Context context) {
        return prefs(context).getInt(PREF_SERIES_TO_DOWNLOAD_LIMIT, 0);
    }

    /**
     * False by default; TEMP in the name does not make it expire.
     */
    public static boolean getShowPlayedEpisodesTemp(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_PLAYED_EPISODES_TEMP, false);
    }

    /**
     * Null until an order id is stored.
     */
    public static String getSubscriptionOrderId(Context context) {
        return prefs(context).getString(PREF_SUBSCRIPTION_ORDER_ID, null);
    }

    /**
     * 0 until a time is stored.
     */
    public static long getSubscriptionsEpisodesRecommendationsAutoShowAfterTimestamp(Context context) {
        return prefs(context).getLong(PREF_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS_AUTO_SHOW_AFTER_TIMESTAMP, 0);
    }

    /**
     * Written only by setSwipePromotionWasDisplayed, in the same edit as the two flags below.
     */
    public static long getSwipePromotionDisplayedAt(Context context) {
        return prefs(context).getLong(PREF_SWIPE_PROMOTION_DISPLAYED_AT, 0);
    }

    /**
     * The new-user flag from the last swipe promotion record, false before any.
     */
    public static boolean getSwipePromotionDisplayedNewUser(Context context) {
        return prefs(context).getBoolean(PREF_SWIPE_PROMOTION_DISPLAYED_NEW_USER, false);
    }

    /**
     * False until setSwipePromotionWasDisplayed runs; after that it stays true, since the setter
     * only writes true.
     */
    public static boolean getSwipePromotionWasDisplayed(Context context) {
        return prefs(context).getBoolean(PREF_SWIPE_PROMOTION_WAS_DISPLAYED, false);
    }

    /**
     * 0 until a count is stored; the setter replaces the value rather than adding to it.
     */
    public static int getTeslaUnreadNewEpisodesCount(Context context) {
        return prefs(context).getInt(PREF_TESLA_UNREAD_NEW_EPISODES_COUNT, 0);
    }

    /**
     * 0 until set. It is written apart from the country below, so the two change in separate
     * edits.
     */
    public static long getTimestampTmpUserCountryChangedAt(Context context) {
        return prefs(context).getLong(PREF_TIMESTAMP_TMP_USER_COUNTRY_CHANGED_AT, 0);
    }

    /**
     * Null until a country string is stored.
     */
    public static String getTmpUserCountry(Context context) {
        return prefs(context).getString(PREF_TMP_USER_COUNTRY, null);
    }

    /**
     * 0 until increaseUpgradeScreenDisplayCount first runs.
     */
    public static int getUpgradeScreenDisplayCount(Context context) {
        return prefs(context).getInt(PREF_UPGRADE_SCREEN_DISPLAY_COUNT, 0);
    }

    /**
     * Returns 0 when no style is stored, which matches a stored style 0.
     */
    public static int getWidgetStyle(Context context) {
        return prefs(context).getInt(PREF_WIDGET_STYLE, 0);
    }

    /**
     * 0 until a playlist update time is stored.
     */
    public static long getZenDenPlaylistUpdatedAtTimestamp(Context context) {
        return prefs(context).getLong(PREF_ZEN_DEN_PLAYLIST_UPDATED_AT_TIMESTAMP, 0);
    }

    /**
     * Read-then-put counter: with 4 stored, 5 is written. A missing key counts as 0, so the first
     * call stores 1.
     */
    public static void increaseAppOpenAndResumeUpgradePromptDisplayCount(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(PREF_APP_OPEN_AND_RESUME_UPGRADE_PROMPT_DISPLAY_COUNT, prefs.getInt(PREF_APP_OPEN_AND_RESUME_UPGRADE_PROMPT_DISPLAY_COUNT, 0) + 1).apply();
    }

    /**
     * Same step as the other counters. Past Integer.MAX_VALUE the sum wraps to a negative int, and
     * that negative value is what gets stored.
     */
    public static void increaseLaunchesCount(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(PREF_LAUNCHES_COUNT, prefs.getInt(PREF_LAUNCHES_COUNT, 0) + 1).apply();
    }

    /**
     * Adds one to the login prompt count. The prompt time is stored separately through
     * setLoginPromptLastTime.
     */
    public static void increaseLoginPromptCount(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(PREF_LOGIN_PROMPT_COUNT, prefs.getInt(PREF_LOGIN_PROMPT_COUNT, 0) + 1).apply();
    }

    /**
     * Counts under PREF_SESSIONS_COUNT with the same read-then-put step; the first call stores 1.
     */
    public static void increaseSessionsCount(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(PREF_SESSIONS_COUNT, prefs.getInt(PREF_SESSIONS_COUNT, 0) + 1).apply();
    }

    /**
     * Adds one to the upgrade screen count; 0 plus one on the first call.
     */
    public static void increaseUpgradeScreenDisplayCount(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(PREF_UPGRADE_SCREEN_DISPLAY_COUNT, prefs.getInt(PREF_UPGRADE_SCREEN_DISPLAY_COUNT, 0) + 1).apply();
    }

    /**
     * False until setAdaptiveSyncFlagMigrated stores true; that setter also accepts false.
     */
    public static boolean isAdaptiveSyncFlagMigrated(Context context) {
        return prefs(context).getBoolean(PREF_ADAPTIVE_SYNC_FLAG_MIGRATED, false);
    }

    /**
     * Pairs with setAppBundlesMigrated, which only ever stores true.
     */
    public static boolean isAppBundlesMigrated(Context context) {
        return prefs(context).getBoolean(PREF_APP_BUNDLES_MIGRATED, false);
    }

    /**
     * False unless setAppBundlesUseStagingServer stored true.
     */
    public static boolean isAppBundlesUseStagingServer(Context context) {
        return prefs(context).getBoolean(PREF_APP_BUNDLES_USE_STAGING_SERVER, false);
    }

    /**
     * False until set; setAppWasUpdated can store either value, so a caller can clear it after
     * handling it.
     */
    public static boolean isAppWasUpdated(Context context) {
        return prefs(context).getBoolean(PREF_APP_WAS_UPDATED, false);
    }

    /**
     * False until setBluetoothConnectPermissionNeverAskAgain stores true.
     */
    public static boolean isBluetoothConnectPermissionNeverAskAgain(Context context) {
        return prefs(context).getBoolean(PREF_BLUETOOTH_CONNECT_PERMISSION_NEVER_ASK_AGAIN, false);
    }

    /**
     * False by default.
     */
    public static boolean isChangelogReviewClosed(Context context) {
        return prefs(context).getBoolean(PREF_CHANGELOG_REVIEW_CLOSED, false);
    }

    /**
     * False until setClassicThemePaletteChangeMigrated stores true; that setter also accepts
     * false.
     */
    public static boolean isClassicThemePaletteChangeMigrated(Context context) {
        return prefs(context).getBoolean(PREF_CLASSIC_THEME_PALETTE_CHANGE_MIGRATED, false);
    }

    /**
     * False by default; setDebugAnalytics switches it either way.
     */
    public static boolean isDebugAnalytics(Context context) {
        return prefs(context).getBoolean(PREF_DEBUG_ANALYTICS, false);
    }

    /**
     * Defaults to true, so swiping between detail screens counts as allowed until false is stored.
     */
    public static boolean isDetailScreensAllowSwiping(Context context) {
        return prefs(context).getBoolean(PREF_DETAIL_SCREENS_ALLOW_SWIPING, true);
    }

    /**
     * Becomes true only through setDiscoverSynced, which cannot store false.
     */
    public static boolean isDiscoverSynced(Context context) {
        return prefs(context).getBoolean(PREF_DISCOVER_SYNCED, false);
    }

    /**
     * Defaults to true, so the battery optimisation dialog counts as enabled until
     * setDisplayPlaybackBatteryOptimizationDialog stores false.
     */
    public static boolean isDisplayPlaybackBatteryOptimizationDialog(Context context) {
        return prefs(context).getBoolean(PREF_DISPLAY_PLAYBACK_BATTERY_OPTIMIZATION_DIALOG, true);
    }

    /**
     * True only after setDownloadeEpisodesImagesMigrated, which can only store true.
     */
    public static boolean isDownloadeEpisodesImagesMigrated(Context context) {
        return prefs(context).getBoolean(PREF_DOWNLOADE_EPISODES_IMAGES_MIGRATED, false);
    }

    /**
     * One-way marker, like the one above.
     */
    public static boolean isDownloadedFilesSizeMigrated(Context context) {
        return prefs(context).getBoolean(PREF_DOWNLOADED_FILES_SIZE_MIGRATED, false);
    }

    /**
     * False by default; setDownloadsGroupBySeries toggles it.
     */
    public static boolean isDownloadsGroupBySeries(Context context) {
        return prefs(context).getBoolean(PREF_DOWNLOADS_GROUP_BY_SERIES, false);
    }

    /**
     * Defaults to true.
     */
    public static boolean isDownloadsShowErrors(Context context) {
        return prefs(context).getBoolean(PREF_DOWNLOADS_SHOW_ERRORS, true);
    }

    /**
     * Defaults to true until setDownloadsShowQueued stores false.
     */
    public static boolean isDownloadsShowQueued(Context context) {
        return prefs(context).getBoolean(PREF_DOWNLOADS_SHOW_QUEUED, true);
    }

    /**
     * One-way: setDuplicateSelectionsFixed can only store true.
     */
    public static boolean isDuplicateSelectionsFixed(Context context) {
        return prefs(context).getBoolean(PREF_DUPLICATE_SELECTIONS_FIXED, false);
    }

    /**
     * False by default.
     */
    public static boolean isExperimentalSponsoredContentUseTestEnvironment(Context context) {
        return prefs(context).getBoolean(PREF_EXPERIMENTAL_SPONSORED_CONTENT_USE_TEST_ENVIRONMENT, false);
    }

    /**
     * False by default.
     */
    public static boolean isExperimentalUseOldGoogleLogin(Context context) {
        return prefs(context).getBoolean(PREF_EXPERIMENTAL_USE_OLD_GOOGLE_LOGIN, false);
    }

    /**
     * One-way: setFavoritesSynced only stores true.
     */
    public static boolean isFavoritesSynced(Context context) {
        return prefs(context).getBoolean(PREF_FAVORITES_SYNCED, false);
    }

    /**
     * One-way migration marker, false until its setter runs.
     */
    public static boolean isFlagSeriesDefaultDownloadLimitMigrated(Context context) {
        return prefs(context).getBoolean(PREF_FLAG_SERIES_DEFAULT_DOWNLOAD_LIMIT_MIGRATED, false);
    }

    // The forced Play Pass comes from the maker's debug menu: a debug build's toggle, so a
    // release build never lets it stand in for a membership.
    public static boolean isForceGooglePlayPass(Context context) {
        // With BuildConfig.DEBUG false the && short-circuits, so prefs() is not read at all and a
        // stored true has no effect.
        return BuildConfig.DEBUG && prefs(context).getBoolean(PREF_FORCE_GOOGLE_PLAY_PASS, false);
    }

    /**
     * False until setFullPlayerThumbsActionsEnabled stores true.
     */
    public static boolean isFullPlayerThumbsActionsEnabled(Context context) {
        return prefs(context).getBoolean(PREF_FULL_PLAYER_THUMBS_ACTIONS_ENABLED, false);
    }

    /**
     * False by default; the setter can set or clear it.
     */
    public static boolean isGoogleSignupFailedShowDialog(Context context) {
        return prefs(context).getBoolean(PREF_GOOGLE_SIGNUP_FAILED_SHOW_DIALOG, false);
    }

    /**
     * One-way: its setter only stores true.
     */
    public static boolean isHidePodcastOfDayNotificationsDialogDisplayed(Context context) {
        return prefs(context).getBoolean(PREF_HIDE_PODCAST_OF_DAY_NOTIFICATIONS_DIALOG_DISPLAYED, false);
    }

    /**
     * False by default, so the confirmation is not hidden until true is stored.
     */
    public static boolean isHideSeriesUnsubscribeConfirmation(Context context) {
        return prefs(context).getBoolean(PREF_HIDE_SERIES_UNSUBSCRIBE_CONFIRMATION, false);
    }

    /**
     * One-way marker set by setHideSingleSeriesDownloadLimitOptionMigrated.
     */
    public static boolean isHideSingleSeriesDownloadLimitOptionMigrated(Context context) {
        return prefs(context).getBoolean(PREF_HIDE_SINGLE_SERIES_DOWNLOAD_LIMIT_OPTION_MIGRATED, false);
    }

    /**
     * False by default, so suggestions are not hidden until true is stored.
     */
    public static boolean isHideSubscriptionsSuggestions(Context context) {
        return prefs(context).getBoolean(PREF_HIDE_SUBSCRIPTIONS_SUGGESTIONS, false);
    }

    /**
     * False until setHistoryBackuped stores true; that setter also accepts false.
     */
    public static boolean isHistoryBackuped(Context context) {
        return prefs(context).getBoolean(PREF_HISTORY_BACKUPED, false);
    }

    /**
     * One-way marker.
     */
    public static boolean isHistoryToSelectionsMigrated(Context context) {
        return prefs(context).getBoolean(PREF_HISTORY_TO_SELECTIONS_MIGRATED, false);
    }

    /**
     * False until setHistoryUploaded stores true.
     */
    public static boolean isHistoryUploaded(Context context) {
        return prefs(context).getBoolean(PREF_HISTORY_UPLOADED, false);
    }

    /**
     * False until setInitialBackupStatsSynced stores true.
     */
    public static boolean isInitialBackupStatsSynced(Context context) {
        return prefs(context).getBoolean(PREF_INITIAL_BACKUP_STATS_SYNCED, false);
    }

    /**
     * False by default.
     */
    public static boolean isLatoUseLightFont(Context context) {
        return prefs(context).getBoolean(PREF_LATO_USE_LIGHT_FONT, false);
    }

    /**
     * One-way marker set by setLocalPlaysChannelUploadBugMigrated.
     */
    public static boolean isLocalPlaysChannelUploadBugMigrated(Context context) {
        return prefs(context).getBoolean(PREF_LOCAL_PLAYS_CHANNEL_UPLOAD_BUG_MIGRATED, false);
    }

    /**
     * False until setMembershipCancelationEventSent stores true; that setter can clear it again.
     */
    public static boolean isMembershipCancelationEventSent(Context context) {
        return prefs(context).getBoolean(PREF_MEMBERSHIP_CANCELATION_EVENT_SENT, false);
    }

    /**
     * False by default. It is kept apart from the trial entered time, so the two are written
     * separately.
     */
    public static boolean isMembershipPhaseTrialing(Context context) {
        return prefs(context).getBoolean(PREF_MEMBERSHIP_PHASE_TRIALING, false);
    }

    /**
     * One-way marker whose setter only stores true.
     */
    public static boolean isMigrateEpisodesPlayLaterFlag(Context context) {
        return prefs(context).getBoolean(PREF_MIGRATE_EPISODES_PLAY_LATER_FLAG, false);
    }

    /**
     * False by default.
     */
    public static boolean isMiniPlayerShowRemainingTime(Context context) {
        return prefs(context).getBoolean(PREF_MINI_PLAYER_SHOW_REMAINING_TIME, false);
    }

    /**
     * False until setMyMediaPlaylistExists stores true; that setter can store false again.
     */
    public static boolean isMyMediaPlaylistExists(Context context) {
        return prefs(context).getBoolean(PREF_MY_MEDIA_PLAYLIST_EXISTS, false);
    }

    /**
     * One-way marker.
     */
    public static boolean isNewSubscriptionsDefaultDownloadLimitMigrated(Context context) {
        return prefs(context).getBoolean(PREF_NEW_SUBSCRIPTIONS_DEFAULT_DOWNLOAD_LIMIT_MIGRATED, false);
    }

    /**
     * False by default.
     */
    public static boolean isNoiseReduction(Context context) {
        return prefs(context).getBoolean(PREF_NOISE_REDUCTION, false);
    }

    /**
     * One-way: setOnboardingAlreadyDisplayed only stores true.
     */
    public static boolean isOnboardingAlreadyDisplayed(Context context) {
        return prefs(context).getBoolean(PREF_ONBOARDING_ALREADY_DISPLAYED, false);
    }

    /**
     * One-way: setOnboardingClickedUpgrade only stores true.
     */
    public static boolean isOnboardingClickedUpgrade(Context context) {
        return prefs(context).getBoolean(PREF_ONBOARDING_CLICKED_UPGRADE, false);
    }

    /**
     * False until one of the setPassedAppintro overloads stores true.
     */
    public static boolean isPassedAppintro(Context context) {
        return prefs(context).getBoolean(PREF_PASSED_APPINTRO, false);
    }

    /**
     * True after setPassedOnboard, and back to false after resetPassedOnboard removes the key.
     */
    public static boolean isPassedOnboard(Context context) {
        return prefs(context).getBoolean(PREF_PASSED_ONBOARD, false);
    }

    /**
     * One-way: setPlayLaterInfoClosed only stores true.
     */
    public static boolean isPlayLaterInfoClosed(Context context) {
        return prefs(context).getBoolean(PREF_PLAY_LATER_INFO_CLOSED, false);
    }

    /**
     * One-way: setPlayLaterOptInEnabled only stores true.
     */
    public static boolean isPlayLaterOptInEnabled(Context context) {
        return prefs(context).getBoolean(PREF_PLAY_LATER_OPT_IN_ENABLED, false);
    }

    /**
     * Written by setIsPlayPassProductOwned; false until then.
     */
    public static boolean isPlayPassProductOwned(Context context) {
        return prefs(context).getBoolean(PREF_PLAY_PASS_PRODUCT_OWNED, false);
    }

    /**
     * False by default.
     */
    public static boolean isPlaybackSpeedEnabled(Context context) {
        return prefs(context).getBoolean(PREF_PLAYBACK_SPEED_ENABLED, false);
    }

    /**
     * False until true is stored.
     */
    public static boolean isPostNotificationsPermissionNeverAskAgain(Context context) {
        return prefs(context).getBoolean(PREF_POST_NOTIFICATIONS_PERMISSION_NEVER_ASK_AGAIN, false);
    }

    /**
     * False until true is stored.
     */
    public static boolean isPowerDownloadingLocationPermissionNeverAskAgain(Context context) {
        return prefs(context).getBoolean(PREF_POWER_DOWNLOADING_LOCATION_PERMISSION_NEVER_ASK_AGAIN, false);
    }

    /**
     * False by default; setPremiumFailedToVerify can set or clear it.
     */
    public static boolean isPremiumFailedToVerify(Context context) {
        return prefs(context).getBoolean(PREF_PREMIUM_FAILED_TO_VERIFY, false);
    }

    /**
     * False until setQuickTogglesSettingsUploaded stores true.
     */
    public static boolean isQuickTogglesSettingsUploaded(Context context) {
        return prefs(context).getBoolean(PREF_QUICK_TOGGLES_SETTINGS_UPLOADED, false);
    }

    /**
     * False until true is stored.
     */
    public static boolean isReadPhoneStatePermissionNeverAskAgain(Context context) {
        return prefs(context).getBoolean(PREF_READ_PHONE_STATE_PERMISSION_NEVER_ASK_AGAIN, false);
    }

    /**
     * False until true is stored.
     */
    public static boolean isRequestDisableBatteryOptimizationNeverAskAgain(Context context) {
        return prefs(context).getBoolean(PREF_REQUEST_DISABLE_BATTERY_OPTIMIZATION_NEVER_ASK_AGAIN, false);
    }

    /**
     * One-way marker.
     */
    public static boolean isSeriesLatestUnplayedMigrated(Context context) {
        return prefs(context).getBoolean(PREF_SERIES_LATEST_UNPLAYED_MIGRATED, false);
    }

    /**
     * False until setSeriesSettingsUploaded stores true; that setter also accepts false.
     */
    public static boolean isSeriesSettingsUploaded(Context context) {
        return prefs(context).getBoolean(PREF_SERIES_SETTINGS_UPLOADED, false);
    }

    /**
     * False until setSettingsUploaded stores true; that setter also accepts false.
     */
    public static boolean isSettingsUploaded(Context context) {
        return prefs(context).getBoolean(PREF_SETTINGS_UPLOADED, false);
    }

    /**
     * Defaults to true, so the warning counts as shown until false is stored.
     */
    public static boolean isShowContinuousPlayStreamWarning(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_CONTINUOUS_PLAY_STREAM_WARNING, true);
    }

    /**
     * Defaults to true.
     */
    public static boolean isShowDownloadNowInfo(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_DOWNLOAD_NOW_INFO, true);
    }

    /**
     * Defaults to true.
     */
    public static boolean isShowDownloadNowWarning(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_DOWNLOAD_NOW_WARNING, true);
    }

    /**
     * False by default, so all items count as shown until true is stored.
     */
    public static boolean isShowDownloadedOnly(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_DOWNLOADED_ONLY, false);
    }

    /**
     * Defaults to true until setShowGlobalDownloadLimitConfirmationDialog stores false.
     */
    public static boolean isShowGlobalDownloadLimitConfirmationDialog(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_GLOBAL_DOWNLOAD_LIMIT_CONFIRMATION_DIALOG, true);
    }

    /**
     * Defaults to true.
     */
    public static boolean isShowGlobalNotificationsConfirmationDialog(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_GLOBAL_NOTIFICATIONS_CONFIRMATION_DIALOG, true);
    }

    /**
     * False by default.
     */
    public static boolean isShowRoamingDownloadingEnabledSetting(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_ROAMING_DOWNLOADING_ENABLED_SETTING, false);
    }

    /**
     * False by default.
     */
    public static boolean isShowScores(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_SCORES, false);
    }

    /**
     * Defaults to true. It is kept apart from the tooltip display count and time, which have their
     * own keys.
     */
    public static boolean isShowSeriesEpisodesModeSwitchTooltip(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_SERIES_EPISODES_MODE_SWITCH_TOOLTIP, true);
    }

    /**
     * False by default.
     */
    public static boolean isShowSingleSeriesDownloadLimitOption(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_SINGLE_SERIES_DOWNLOAD_LIMIT_OPTION, false);
    }

    /**
     * Defaults to true.
     */
    public static boolean isShowSubscriptionsDownloadInfoCard(Context context) {
        return prefs(context).getBoolean(PREF_SHOW_SUBSCRIPTIONS_DOWNLOAD_INFO_CARD, true);
    }

    /**
     * False by default.
     */
    public static boolean isSilenceSkip(Context context) {
        return prefs(context).getBoolean(PREF_SILENCE_SKIP, false);
    }

    /**
     * False by default.
     */
    public static boolean isSubscriptionCategoryGeneralEmpty(Context context) {
        return prefs(context).getBoolean(PREF_SUBSCRIPTION_CATEGORY_GENERAL_EMPTY, false);
    }

    /**
     * False by default.
     */
    public static boolean isSubscriptionsGroupBySeries(Context context) {
        return prefs(context).getBoolean(PREF_SUBSCRIPTIONS_GROUP_BY_SERIES, false);
    }

    /**
     * Defaults to true.
     */
    public static boolean isThemeSwitcherShowConfirmationDialog(Context context) {
        return prefs(context).getBoolean(PREF_THEME_SWITCHER_SHOW_CONFIRMATION_DIALOG, true);
    }

    /**
     * False until setThemesUploaded stores true.
     */
    public static boolean isThemesUploaded(Context context) {
        return prefs(context).getBoolean(PREF_THEMES_UPLOADED, false);
    }

    /**
     * False until true is stored.
     */
    public static boolean isTrackPlayPositionSettingsUploaded(Context context) {
        return prefs(context).getBoolean(PREF_TRACK_PLAY_POSITION_SETTINGS_UPLOADED, false);
    }

    /**
     * False by default.
     */
    public static boolean isVolumeBoost(Context context) {
        return prefs(context).getBoolean(PREF_VOLUME_BOOST, false);
    }

    /**
     * Defaults to true until setZenDenShowPromoView stores false.
     */
    public static boolean isZenDenShowPromoView(Context context) {
        return prefs(context).getBoolean(PREF_ZEN_DEN_SHOW_PROMO_VIEW, true);
    }

    /**
     * Removes the key instead of storing false, returning it to the absent state that
     * setDismissAllowDownloading then replaces with true.
     */
    public static void resetDismissAllowDownloading(Context context) {
        prefs(context).edit().remove(PREF_DISMISS_ALLOW_DOWNLOADING).apply();
    }

    /**
     * Removes the key set by setDismissKeepSubscriptions, so it is absent again.
     */
    public static void resetDismissKeepSubscriptions(Context context) {
        prefs(context).edit().remove(PREF_DISMISS_KEEP_SUBSCRIPTIONS).apply();
    }

    /**
     * Removes the flag, so isPassedOnboard falls back to false, as on a fresh install.
     */
    public static void resetPassedOnboard(Context context) {
        prefs(context).edit().remove(PREF_PASSED_ONBOARD).apply();
    }

    /**
     * Removes the stored time, so getSalesPagesUpdateTime returns 0 as if it had never been set.
     */
    public static void resetSalesPagesUpdateTime(Context context) {
        prefs(context).edit().remove(PREF_SALES_PAGES_UPDATE_TIME).apply();
    }

    /**
     * Stored as a String; null removes the key.
     */
    public static void setAdFreePlanFreeTrialDays(Context context, String value) {
        prefs(context).edit().putString(PREF_AD_FREE_PLAN_FREE_TRIAL_DAYS, value).apply();
    }

    /**
     * A null value removes the cached price text.
     */
    public static void setAdFreePlanPriceText(Context context, String value) {
        prefs(context).edit().putString(PREF_AD_FREE_PLAN_PRICE_TEXT, value).apply();
    }

    public static void setAdFreePlanTitle(Context context, String value) {
        prefs(context).edit().putString(PREF_AD_FREE_PLAN_TITLE, value).apply();
    }

    /**
     * Takes a value, unlike most migration setters, so it can also clear the marker.
     */
    public static void setAdaptiveSyncFlagMigrated(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_ADAPTIVE_SYNC_FLAG_MIGRATED, value).apply();
    }

    /**
     * Can only store true; no method here sets this key back to false.
     */
    public static void setAppBundlesMigrated(Context context) {
        prefs(context).edit().putBoolean(PREF_APP_BUNDLES_MIGRATED, true).apply();
    }

    /**
     * Stores either value; it is read back by isAppBundlesUseStagingServer.
     */
    public static void setAppBundlesUseStagingServer(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_APP_BUNDLES_USE_STAGING_SERVER, value).apply();
    }

    /**
     * Stores the caller's long unchanged; the unit is not checked here.
     */
    public static void setAppUpdatedAt(Context context, long value) {
        prefs(context).edit().putLong(PREF_APP_UPDATED_AT, value).apply();
    }

    /**
     * Stores either value, so the updated flag can be cleared after use.
     */
    public static void setAppWasUpdated(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_APP_WAS_UPDATED, value).apply();
    }

    public static void setBluetoothConnectPermissionNeverAskAgain(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_BLUETOOTH_CONNECT_PERMISSION_NEVER_ASK_AGAIN, value).apply();
    }

    /**
     * A null value removes the key, and the getter returns null again.
     */
    public static void setCatalogueLanguageSelected(Context context, String value) {
        prefs(context).edit().putString(PREF_CATALOGUE_LANGUAGE_SELECTED, value).apply();
    }

    public static void setClassicThemePaletteChangeMigrated(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_CLASSIC_THEME_PALETTE_CHANGE_MIGRATED, value).apply();
    }

    /**
     * null removes the custom locale, and getCustomLocale then returns null.
     */
    public static void setCustomLocale(Context context, String value) {
        prefs(context).edit().putString(PREF_CUSTOM_LOCALE, value).apply();
    }

    public static void setCustomSeriesRankAllowed(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_CUSTOM_SERIES_RANK_ALLOWED, value).apply();
    }

    public static void setDebugAnalytics(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_DEBUG_ANALYTICS, value).apply();
    }

    /**
     * Storing false overrides the getter's true default.
     */
    public static void setDetailScreensAllowSwiping(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_DETAIL_SCREENS_ALLOW_SWIPING, value).apply();
    }

    /**
     * Can only store true, so the synced flag never goes back to false here.
     */
    public static void setDiscoverSynced(Context context) {
        prefs(context).edit().putBoolean(PREF_DISCOVER_SYNCED, true).apply();
    }

    /**
     * Stores true; resetDismissAllowDownloading is the only way back, by removing the key.
     */
    public static void setDismissAllowDownloading(Context context) {
        prefs(context).edit().putBoolean(PREF_DISMISS_ALLOW_DOWNLOADING, true).apply();
    }

    /**
     * Stores true; resetDismissKeepSubscriptions removes it again.
     */
    public static void setDismissKeepSubscriptions(Context context) {
        prefs(context).edit().putBoolean(PREF_DISMISS_KEEP_SUBSCRIPTIONS, true).apply();
    }

    public static void setDisplayBluetoothRemoteControlSystemSetting(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_DISPLAY_BLUETOOTH_REMOTE_CONTROL_SYSTEM_SETTING, value).apply();
    }

    /**
     * Storing false overrides the getter's true default.
     */
    public static void setDisplayPlaybackBatteryOptimizationDialog(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_DISPLAY_PLAYBACK_BATTERY_OPTIMIZATION_DIALOG, value).apply();
    }

    /**
     * Replaces the count with the given value; any int is accepted.
     */
    public static void setDisplayPlaybackBatteryOptimizationDialogCount(Context context, int value) {
        prefs(context).edit().putInt(PREF_DISPLAY_PLAYBACK_BATTERY_OPTIMIZATION_DIALOG_COUNT, value).apply();
    }

    /**
     * One-way: only true is ever stored.
     */
    public static void setDownloadeEpisodesImagesMigrated(Context context) {
        prefs(context).edit().putBoolean(PREF_DOWNLOADE_EPISODES_IMAGES_MIGRATED, true).apply();
    }

    public static void setDownloadedFilesSizeMigrated(Context context) {
        prefs(context).edit().putBoolean(PREF_DOWNLOADED_FILES_SIZE_MIGRATED, true).apply();
    }

    public static void setDownloadsGroupBySeries(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_DOWNLOADS_GROUP_BY_SERIES, value).apply();
    }

    /**
     * Any int is stored; nothing checks it against the real number of sub-tabs.
     */
    public static void setDownloadsLastSelectedSubTab(Context context, int value) {
        prefs(context).edit().putInt(PREF_DOWNLOADS_LAST_SELECTED_SUB_TAB, value).apply();
    }

    /**
     * Stores true under PREF_DOWNLOADS_MIGRATED_TO_PLAYLIST; there is no false.
     */
    public static void setDownloadsMigratedToPlaylist(Context context) {
        prefs(context).edit().putBoolean(PREF_DOWNLOADS_MIGRATED_TO_PLAYLIST, true).apply();
    }

    public static void setDownloadsShowQueued(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_DOWNLOADS_SHOW_QUEUED, value).apply();
    }

    /**
     * One-way: only true is ever stored.
     */
    public static void setDuplicateSelectionsFixed(Context context) {
        prefs(context).edit().putBoolean(PREF_DUPLICATE_SELECTIONS_FIXED, true).apply();
    }

    public static void setExperimentalSponsoredContentUseTestEnvironment(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_EXPERIMENTAL_SPONSORED_CONTENT_USE_TEST_ENVIRONMENT, value).apply();
    }

    /**
     * One-way: only true is ever stored.
     */
    public static void setFavoritesSynced(Context context) {
        prefs(context).edit().putBoolean(PREF_FAVORITES_SYNCED, true).apply();
    }

    public static void setFlagSeriesDefaultDownloadLimitMigrated(Context context) {
        prefs(context).edit().putBoolean(PREF_FLAG_SERIES_DEFAULT_DOWNLOAD_LIMIT_MIGRATED, true).apply();
    }

    /**
     * Stored in any build, but isForceGooglePlayPass reads it only in a debug build.
     */
    public static void setForceGooglePlayPass(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_FORCE_GOOGLE_PLAY_PASS, value).apply();
    }

    public static void setFullPlayerThumbsActionsEnabled(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_FULL_PLAYER_THUMBS_ACTIONS_ENABLED, value).apply();
    }

    /**
     * Replaces the retry count; the caller computes the next value.
     */
    public static void setGoogleSignupBackgroundRetries(Context context, int value) {
        prefs(context).edit().putInt(PREF_GOOGLE_SIGNUP_BACKGROUND_RETRIES, value).apply();
    }

    public static void setGoogleSignupFailedShowDialog(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_GOOGLE_SIGNUP_FAILED_SHOW_DIALOG, value).apply();
    }

    /**
     * One-way: only true is ever stored.
     */
    public static void setHidePodcastOfDayNotificationsDialogDisplayed(Context context) {
        prefs(context).edit().putBoolean(PREF_HIDE_PODCAST_OF_DAY_NOTIFICATIONS_DIALOG_DISPLAYED, true).apply();
    }

    public static void setHideSeriesUnsubscribeConfirmation(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_HIDE_SERIES_UNSUBSCRIBE_CONFIRMATION, value).apply();
    }

    public static void setHideSingleSeriesDownloadLimitOptionMigrated(Context context) {
        prefs(context).edit().putBoolean(PREF_HIDE_SINGLE_SERIES_DOWNLOAD_LIMIT_OPTION_MIGRATED, true).apply();
    }

    public static void setHideSubscriptionsSuggestions(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_HIDE_SUBSCRIPTIONS_SUGGESTIONS, value).apply();
    }

    /**
     * Stores either value, so the backup flag can be cleared.
     */
    public static void setHistoryBackuped(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_HISTORY_BACKUPED, value).apply();
    }

    public static void setHistoryToSelectionsMigrated(Context context) {
        prefs(context).edit().putBoolean(PREF_HISTORY_TO_SELECTIONS_MIGRATED, true).apply();
    }

    /**
     * Stores either value.
     */
    public static void setHistoryUploaded(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_HISTORY_UPLOADED, value).apply();
    }

    public static void setInitialBackupStatsSynced(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_INITIAL_BACKUP_STATS_SYNCED, value).apply();
    }

    /**
     * Writes PREF_PLAY_PASS_PRODUCT_OWNED, the same key read by isPlayPassProductOwned.
     */
    public static void setIsPlayPassProductOwned(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_PLAY_PASS_PRODUCT_OWNED, value).apply();
    }

    /**
     * Stored as text; null removes it.
     */
    public static void setKeySearchUsedDayTimestamp(Context context, String value) {
        prefs(context).edit().putString(PREF_KEY_SEARCH_USED_DAY_TIMESTAMP, value).apply();
    }

    /**
     * Stored as given; null removes the key.
     */
    public static void setLastForgottenEpisodeHelper(Context context, String value) {
        prefs(context).edit().putString(PREF_LAST_FORGOTTEN_EPISODE_HELPER, value).apply();
    }

    /**
     * The index is not range-checked before it is stored.
     */
    public static void setLastSelectedNavigationIndex(Context context, int value) {
        prefs(context).edit().putInt(PREF_LAST_SELECTED_NAVIGATION_INDEX, value).apply();
    }

    /**
     * null removes the id, and getLastSelectedPlaylistId then returns null.
     */
    public static void setLastSelectedPlaylistId(Context context, String value) {
        prefs(context).edit().putString(PREF_LAST_SELECTED_PLAYLIST_ID, value).apply();
    }

    public static void setLastSelectedSubscriptionsCategoryId(Context context, String value) {
        prefs(context).edit().putString(PREF_LAST_SELECTED_SUBSCRIPTIONS_CATEGORY_ID, value).apply();
    }

    public static void setLastSharingApp(Context context, String value) {
        prefs(context).edit().putString(PREF_LAST_SHARING_APP, value).apply();
    }

    /**
     * Stores any string; null removes it.
     */
    public static void setLastTestedWhatsnewJsonUrl(Context context, String value) {
        prefs(context).edit().putString(PREF_LAST_TESTED_WHATSNEW_JSON_URL, value).apply();
    }

    public static void setLatoUseLightFont(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_LATO_USE_LIGHT_FONT, value).apply();
    }

    public static void setLikesPublicNoticeDisplayedAndAccepted(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_LIKES_PUBLIC_NOTICE_DISPLAYED_AND_ACCEPTED, value).apply();
    }

    public static void setLocalPlaysChannelUploadBugMigrated(Context context) {
        prefs(context).edit().putBoolean(PREF_LOCAL_PLAYS_CHANNEL_UPLOAD_BUG_MIGRATED, true).apply();
    }

    /**
     * Stores the time separately from the prompt count, in its own edit.
     */
    public static void setLoginPromptLastTime(Context context, long value) {
        prefs(context).edit().putLong(PREF_LOGIN_PROMPT_LAST_TIME, value).apply();
    }

    /**
     * Replaces the counter; pairs with the timestamp setter below, which is a separate edit.
     */
    public static void setLowStorageWarningDisplayCounter(Context context, int value) {
        prefs(context).edit().putInt(PREF_LOW_STORAGE_WARNING_DISPLAY_COUNTER, value).apply();
    }

    /**
     * Stores the given long unchanged.
     */
    public static void setLowStorageWarningLastDisplayTimestamp(Context context, long value) {
        prefs(context).edit().putLong(PREF_LOW_STORAGE_WARNING_LAST_DISPLAY_TIMESTAMP, value).apply();
    }

    public static void setMembershipCancelationEventSent(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_MEMBERSHIP_CANCELATION_EVENT_SENT, value).apply();
    }

    public static void setMembershipPhaseTrialing(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_MEMBERSHIP_PHASE_TRIALING, value).apply();
    }

    /**
     * Stores the given time unchanged.
     */
    public static void setMembershipTrialEnteredAt(Context context, long value) {
        prefs(context).edit().putLong(PREF_MEMBERSHIP_TRIAL_ENTERED_AT, value).apply();
    }

    /**
     * Writes PREF_MEMBERSHIP_TRIAL_PASSED_AT with the given long.
     */
    public static void setMembershipTrialPassedAt(Context context, long value) {
        prefs(context).edit().putLong(PREF_MEMBERSHIP_TRIAL_PASSED_AT, value).apply();
    }

    /**
     * One-way: only true is ever stored.
     */
    public static void setMigrateEpisodesPlayLaterFlag(Context context) {
        prefs(context).edit().putBoolean(PREF_MIGRATE_EPISODES_PLAY_LATER_FLAG, true).apply();
    }

    public static void setMyMediaPlaylistExists(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_MY_MEDIA_PLAYLIST_EXISTS, value).apply();
    }

    public static void setNewEpisodesNotificationsDialogDisplayed(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_NEW_EPISODES_NOTIFICATIONS_DIALOG_DISPLAYED, value).apply();
    }

    /**
     * One-way: only true is ever stored.
     */
    public static void setNewSubscriptionsDefaultDownloadLimitMigrated(Context context) {
        prefs(context).edit().putBoolean(PREF_NEW_SUBSCRIPTIONS_DEFAULT_DOWNLOAD_LIMIT_MIGRATED, true).apply();
    }

    /**
     * Stores the given long unchanged.
     */
    public static void setNextNotificationPermissionRequestAppSession(Context context, long value) {
        prefs(context).edit().putLong(PREF_NEXT_NOTIFICATION_PERMISSION_REQUEST_APP_SESSION, value).apply();
    }

    public static void setNoiseReduction(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_NOISE_REDUCTION, value).apply();
    }

    /**
     * One-way: only true is ever stored.
     */
    public static void setOnboardingAlreadyDisplayed(Context context) {
        prefs(context).edit().putBoolean(PREF_ONBOARDING_ALREADY_DISPLAYED, true).apply();
    }

    public static void setOnboardingClickedUpgrade(Context context) {
        prefs(context).edit().putBoolean(PREF_ONBOARDING_CLICKED_UPGRADE, true).apply();
    }

    public static void setOnboardingGoogleSignupFailedAt(Context context, long value) {
        prefs(context).edit().putLong(PREF_ONBOARDING_GOOGLE_SIGNUP_FAILED_AT, value).apply();
    }

    /**
     * Any int is stored; the phase is not validated here.
     */
    public static void setOnboardingPhase(Context context, int value) {
        prefs(context).edit().putInt(PREF_ONBOARDING_PHASE, value).apply();
    }

    /**
     * Same key as the boolean overload below; this one always stores true.
     */
    public static void setPassedAppintro(Context context) {
        prefs(context).edit().putBoolean(PREF_PASSED_APPINTRO, true).apply();
    }

    /**
     * Lets a caller store false, which the no-value overload above cannot do.
     */
    public static void setPassedAppintro(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_PASSED_APPINTRO, value).apply();
    }

    /**
     * Stores true; resetPassedOnboard removes the key instead of storing false.
     */
    public static void setPassedOnboard(Context context) {
        prefs(context).edit().putBoolean(PREF_PASSED_ONBOARD, true).apply();
    }

    /**
     * Either value is stored, so the pending clear can be raised and dropped.
     */
    public static void setPendingClearLastPreparingEpisodeHelper(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_PENDING_CLEAR_LAST_PREPARING_EPISODE_HELPER, value).apply();
    }

    public static void setPlayLaterInfoClosed(Context context) {
        prefs(context).edit().putBoolean(PREF_PLAY_LATER_INFO_CLOSED, true).apply();
    }

    /**
     * One-way: only true is ever stored.
     */
    public static void setPlayLaterMigratedDataToAPi(Context context) {
        prefs(context).edit().putBoolean(PREF_PLAY_LATER_MIGRATED_DATA_TO_A_PI, true).apply();
    }

    public static void setPlayLaterMigratedLocalData(Context context) {
        prefs(context).edit().putBoolean(PREF_PLAY_LATER_MIGRATED_LOCAL_DATA, true).apply();
    }

    public static void setPlayLaterOptInEnabled(Context context) {
        prefs(context).edit().putBoolean(PREF_PLAY_LATER_OPT_IN_ENABLED, true).apply();
    }

    /**
     * Any float is stored, including 0 or negative values; nothing here bounds the speed.
     */
    public static void setPlaybackSpeedActive(Context context, float value) {
        prefs(context).edit().putFloat(PREF_PLAYBACK_SPEED_ACTIVE, value).apply();
    }

    public static void setPlaybackSpeedActivePerSeries(Context context, float value) {
        prefs(context).edit().putFloat(PREF_PLAYBACK_SPEED_ACTIVE_PER_SERIES, value).apply();
    }

    public static void setPlaybackSpeedEnabled(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_PLAYBACK_SPEED_ENABLED, value).apply();
    }

    /**
     * Unchecked like the active speed; the getter falls back to 1f only while the key is absent.
     */
    public static void setPlaybackSpeedUserPreferred(Context context, float value) {
        prefs(context).edit().putFloat(PREF_PLAYBACK_SPEED_USER_PREFERRED, value).apply();
    }

    /**
     * Kept as text, so the caller chooses the format, for example "7" rather than the number 7.
     */
    public static void setPlayerFMPremiumPlanFreeTrialDays(Context context, String value) {
        prefs(context).edit().putString(PREF_PLAYER_FM_PREMIUM_PLAN_FREE_TRIAL_DAYS, value).apply();
    }

    /**
     * Stores JSON text unparsed; null removes it.
     */
    public static void setPlayerFmAdFreePlanDetailsJson(Context context, String value) {
        prefs(context).edit().putString(PREF_PLAYER_FM_AD_FREE_PLAN_DETAILS_JSON, value).apply();
    }

    public static void setPlayerFmPremiumPlanDetailsJson(Context context, String value) {
        prefs(context).edit().putString(PREF_PLAYER_FM_PREMIUM_PLAN_DETAILS_JSON, value).apply();
    }

    public static void setPlayerFmPremiumPlanMonthlyDetailsJson(Context context, String value) {
        prefs(context).edit().putString(PREF_PLAYER_FM_PREMIUM_PLAN_MONTHLY_DETAILS_JSON, value).apply();
    }

    public static void setPlayerFmPremiumPlanPriceText(Context context, String value) {
        prefs(context).edit().putString(PREF_PLAYER_FM_PREMIUM_PLAN_PRICE_TEXT, value).apply();
    }

    public static void setPlayerFmPremiumPlanTitle(Context context, String value) {
        prefs(context).edit().putString(PREF_PLAYER_FM_PREMIUM_PLAN_TITLE, value).apply();
    }

    /**
     * Stores weekly plan JSON as plain text.
     */
    public static void setPlayerFmPremiumPlanWeeklyDetailsJson(Context context, String value) {
        prefs(context).edit().putString(PREF_PLAYER_FM_PREMIUM_PLAN_WEEKLY_DETAILS_JSON, value).apply();
    }

    /**
     * Writes PREF_PLAYLISTS_COUNT with the given value, replacing any earlier one.
     */
    public static void setPlaylistsCount(Context context, int value) {
        prefs(context).edit().putInt(PREF_PLAYLISTS_COUNT, value).apply();
    }

    /**
     * Replaces the stored count with the caller's number.
     */
    public static void setPlaysCountPast7Days(Context context, int value) {
        prefs(context).edit().putInt(PREF_PLAYS_COUNT_PAST7_DAYS, value).apply();
    }

    public static void setPostNotificationsPermissionNeverAskAgain(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_POST_NOTIFICATIONS_PERMISSION_NEVER_ASK_AGAIN, value).apply();
    }

    public static void setPowerDownloadingLocationPermissionNeverAskAgain(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_POWER_DOWNLOADING_LOCATION_PERMISSION_NEVER_ASK_AGAIN, value).apply();
    }

    public static void setPrefCatalogueChannelListStyle(Context context, int value) {
        prefs(context).edit().putInt(PREF_PREF_CATALOGUE_CHANNEL_LIST_STYLE, value).apply();
    }

    public static void setPrefNotSubscribedSeriesSortOrderTemp(Context context, int value) {
        prefs(context).edit().putInt(PREF_PREF_NOT_SUBSCRIBED_SERIES_SORT_ORDER_TEMP, value).apply();
    }

    public static void setPremiumFailedToVerify(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_PREMIUM_FAILED_TO_VERIFY, value).apply();
    }

    /**
     * Overwrites any earlier time, so keeping the first opening is up to the caller.
     */
    public static void setPremiumTourOpenedFirstTime(Context context, long value) {
        prefs(context).edit().putLong(PREF_PREMIUM_TOUR_OPENED_FIRST_TIME, value).apply();
    }

    /**
     * null removes the stored user id.
     */
    public static void setPreviousUserId(Context context, String value) {
        prefs(context).edit().putString(PREF_PREVIOUS_USER_ID, value).apply();
    }

    public static void setPromoPremiumDiscountSubscriptionClosedTimestamp(Context context, long value) {
        prefs(context).edit().putLong(PREF_PROMO_PREMIUM_DISCOUNT_SUBSCRIPTION_CLOSED_TIMESTAMP, value).apply();
    }

    /**
     * null removes the key, and getPurchasedIapProductsIds then returns null again.
     */
    public static void setPurchasedIapProductsIds(Context context, Set<String> value) {
        prefs(context).edit().putStringSet(PREF_PURCHASED_IAP_PRODUCTS_IDS, value).apply();
    }

    /**
     * Same as the IAP setter: null removes the subscriptions id set.
     */
    public static void setPurchasedSubscriptionsProductsIds(Context context, Set<String> value) {
        prefs(context).edit().putStringSet(PREF_PURCHASED_SUBSCRIPTIONS_PRODUCTS_IDS, value).apply();
    }

    public static void setQuickTogglesSettingsUploaded(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_QUICK_TOGGLES_SETTINGS_UPLOADED, value).apply();
    }

    public static void setReadPhoneStatePermissionNeverAskAgain(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_READ_PHONE_STATE_PERMISSION_NEVER_ASK_AGAIN, value).apply();
    }

    public static void setRecommendationsLastFetchedTime(Context context, long value) {
        prefs(context).edit().putLong(PREF_RECOMMENDATIONS_LAST_FETCHED_TIME, value).apply();
    }

    /** Keeps the draft of a problem report and when it was saved. */
    public static void setReportProblemText(Context context, String value) {
        // Text and time go in one editor, so the time always matches the last saved draft. Saving
        // null removes the text but still stamps a time.
        prefs(context).edit().putString(PREF_REPORT_PROBLEM_TEXT, value)
                .putLong(PREF_REPORT_PROBLEM_TIME, System.currentTimeMillis()).apply();
    }

    public static void setRequestDisableBatteryOptimizationNeverAskAgain(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_REQUEST_DISABLE_BATTERY_OPTIMIZATION_NEVER_ASK_AGAIN, value).apply();
    }

    /**
     * Stores the time; resetSalesPagesUpdateTime removes it again.
     */
    public static void setSalesPagesUpdateTime(Context context, long value) {
        prefs(context).edit().putLong(PREF_SALES_PAGES_UPDATE_TIME, value).apply();
    }

    /**
     * Storing 0f reads the same as no size stored.
     */
    public static void setScreenSizeInches(Context context, float value) {
        prefs(context).edit().putFloat(PREF_SCREEN_SIZE_INCHES, value).apply();
    }

    public static void setSearchLanguageSelected(Context context, String value) {
        prefs(context).edit().putString(PREF_SEARCH_LANGUAGE_SELECTED, value).apply();
    }

    public static void setSeriesDetailLastPullToFetchTimestamp(Context context, long value) {
        prefs(context).edit().putLong(PREF_SERIES_DETAIL_LAST_PULL_TO_FETCH_TIMESTAMP, value).apply();
    }

    /**
     * Replaces the tooltip count; any int is accepted.
     */
    public static void setSeriesEpisodesModeSwitchTooltipDisplayCount(Context context, int value) {
        prefs(context).edit().putInt(PREF_SERIES_EPISODES_MODE_SWITCH_TOOLTIP_DISPLAY_COUNT, value).apply();
    }

    public static void setSeriesEpisodesModeSwitchTooltipLastDisplayTime(Context context, long value) {
        prefs(context).edit().putLong(PREF_SERIES_EPISODES_MODE_SWITCH_TOOLTIP_LAST_DISPLAY_TIME, value).apply();
    }

    /**
     * Accepts any int, negatives included, with no bounds check.
     */
    public static void setSeriesEpisodesToDownloadLimit(Context context, int value) {
        prefs(context).edit().putInt(PREF_SERIES_EPISODES_TO_DOWNLOAD_LIMIT, value).apply();
    }

    /**
     * One-way: only true is ever stored.
     */
    public static void setSeriesLatestUnplayedMigrated(Context context) {
        prefs(context).edit().putBoolean(PREF_SERIES_LATEST_UNPLAYED_MIGRATED, true).apply();
    }

    public static void setSeriesSettingsUploaded(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SERIES_SETTINGS_UPLOADED, value).apply();
    }

    /**
     * Replaces the series limit with any int.
     */
    public static void setSeriesToDownloadLimit(Context context, int value) {
        prefs(context).edit().putInt(PREF_SERIES_TO_DOWNLOAD_LIMIT, value).apply();
    }

    public static void setSettingsUploaded(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SETTINGS_UPLOADED, value).apply();
    }

    /**
     * Storing false overrides the getter's true default.
     */
    public static void setShowContinuousPlayStreamWarning(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_CONTINUOUS_PLAY_STREAM_WARNING, value).apply();
    }

    public static void setShowDownloadNowInfo(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_DOWNLOAD_NOW_INFO, value).apply();
    }

    public static void setShowDownloadNowWarning(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_DOWNLOAD_NOW_WARNING, value).apply();
    }

    public static void setShowDownloadedOnly(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_DOWNLOADED_ONLY, value).apply();
    }

    public static void setShowGlobalDownloadLimitConfirmationDialog(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_GLOBAL_DOWNLOAD_LIMIT_CONFIRMATION_DIALOG, value).apply();
    }

    public static void setShowGlobalNotificationsConfirmationDialog(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_GLOBAL_NOTIFICATIONS_CONFIRMATION_DIALOG, value).apply();
    }

    /**
     * Stores either value; it persists until overwritten.
     */
    public static void setShowPlayedEpisodesTemp(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_PLAYED_EPISODES_TEMP, value).apply();
    }

    public static void setShowRoamingDownloadingEnabledSetting(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_ROAMING_DOWNLOADING_ENABLED_SETTING, value).apply();
    }

    public static void setShowScores(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_SCORES, value).apply();
    }

    /**
     * Storing false overrides the getter's true default.
     */
    public static void setShowSeriesEpisodesModeSwitchTooltip(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_SERIES_EPISODES_MODE_SWITCH_TOOLTIP, value).apply();
    }

    public static void setShowSingleSeriesDownloadLimitOption(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_SINGLE_SERIES_DOWNLOAD_LIMIT_OPTION, value).apply();
    }

    public static void setShowSubscriptionsDownloadInfoCard(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SHOW_SUBSCRIPTIONS_DOWNLOAD_INFO_CARD, value).apply();
    }

    public static void setSilenceSkip(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SILENCE_SKIP, value).apply();
    }

    public static void setSubscriptionCategoryGeneralEmpty(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SUBSCRIPTION_CATEGORY_GENERAL_EMPTY, value).apply();
    }

    /**
     * null removes the order id.
     */
    public static void setSubscriptionOrderId(Context context, String value) {
        prefs(context).edit().putString(PREF_SUBSCRIPTION_ORDER_ID, value).apply();
    }

    /**
     * Stores the given long unchanged.
     */
    public static void setSubscriptionsEpisodesRecommendationsAutoShowAfterTimestamp(Context context, long value) {
        prefs(context).edit().putLong(PREF_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS_AUTO_SHOW_AFTER_TIMESTAMP, value).apply();
    }

    public static void setSubscriptionsGroupBySeries(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_SUBSCRIPTIONS_GROUP_BY_SERIES, value).apply();
    }

    /** Records that the swipe promotion was shown, when, and whether to a new user. */
    public static void setSwipePromotionWasDisplayed(Context context, boolean newUser) {
        // The three keys share one apply(), so the flag, the new-user flag and the time change
        // together. The was-displayed flag is only ever set to true here.
        prefs(context).edit().putBoolean(PREF_SWIPE_PROMOTION_WAS_DISPLAYED, true)
                .putBoolean(PREF_SWIPE_PROMOTION_DISPLAYED_NEW_USER, newUser)
                .putLong(PREF_SWIPE_PROMOTION_DISPLAYED_AT, System.currentTimeMillis()).apply();
    }

    /**
     * Replaces the count rather than adding to it.
     */
    public static void setTeslaUnreadNewEpisodesCount(Context context, int value) {
        prefs(context).edit().putInt(PREF_TESLA_UNREAD_NEW_EPISODES_COUNT, value).apply();
    }

    /**
     * Storing false overrides the getter's true default.
     */
    public static void setThemeSwitcherShowConfirmationDialog(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_THEME_SWITCHER_SHOW_CONFIRMATION_DIALOG, value).apply();
    }

    public static void setThemesUploaded(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_THEMES_UPLOADED, value).apply();
    }

    /**
     * A separate edit from setTmpUserCountry, so the time and the country are not written
     * together.
     */
    public static void setTimestampTmpUserCountryChangedAt(Context context, long value) {
        prefs(context).edit().putLong(PREF_TIMESTAMP_TMP_USER_COUNTRY_CHANGED_AT, value).apply();
    }

    /**
     * null removes the stored country.
     */
    public static void setTmpUserCountry(Context context, String value) {
        prefs(context).edit().putString(PREF_TMP_USER_COUNTRY, value).apply();
    }

    public static void setTrackPlayPositionSettingsUploaded(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_TRACK_PLAY_POSITION_SETTINGS_UPLOADED, value).apply();
    }

    public static void setVolumeBoost(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_VOLUME_BOOST, value).apply();
    }

    /**
     * Writes PREF_WHATS_NEW_SHOW_AFTER with the long as given.
     */
    public static void setWhatsNewShowAfter(Context context, long value) {
        prefs(context).edit().putLong(PREF_WHATS_NEW_SHOW_AFTER, value).apply();
    }

    /**
     * Any int is stored; reading a missing key gives 0.
     */
    public static void setWidgetStyle(Context context, int value) {
        prefs(context).edit().putInt(PREF_WIDGET_STYLE, value).apply();
    }

    /**
     * Stores the given time unchanged.
     */
    public static void setZenDenPlaylistUpdatedAtTimestamp(Context context, long value) {
        prefs(context).edit().putLong(PREF_ZEN_DEN_PLAYLIST_UPDATED_AT_TIMESTAMP, value).apply();
    }

    /**
     * Storing false overrides the getter's true default, and storing true restores it.
     */
    public static void setZenDenShowPromoView(Context context, boolean value) {
        prefs(context).edit().putBoolean(PREF_ZEN_DEN_SHOW_PROMO_VIEW, value).apply();
    }

}
