/*
 * Translates setting keys in both directions between the app's local preference names and the
 * server's names, using one fixed table per value type. The tables are filled only in the static
 * block, and nothing in the class writes to them after that. Forward lookups are hash lookups by
 * local key, while reverse lookups scan a table's values. The any-type lookups try the tables in a
 * fixed order (boolean, int, float, string) and return the first hit, or null when none matches.
 */
package fm.player.data.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings that are synced with the server, by type, with the server's name for each local
 * preference key: the key in lower case without its KEY_, PREF_ or VALUE_ prefix
 * ("KEY_SHOW_LOCKSCREEN_ART" is "show_lockscreen_art"). A key that is not synced maps to null.
 */
public class SyncedSettingsMap {

    /**
     * Each table maps a local key to its server key, and the table that holds a key records the
     * value's type. So the typed lookups return null for a key of another type:
     * getServerSettingIntKey("KEY_FONT") is "font", but getServerSettingBooleanKey("KEY_FONT") is
     * null.
     */
    private static final Map<String, String> BOOLEAN = new HashMap<>();
    private static final Map<String, String> INT = new HashMap<>();
    private static final Map<String, String> FLOAT = new HashMap<>();
    private static final Map<String, String> STRING = new HashMap<>();

    static {
        // Server names are distinct within each table, so the reverse scan in localKey finds at
        // most one match. A new entry should keep its local key and its server name unique across
        // all four tables, or the any-type lookups return the entry from whichever table they try
        // first.
        BOOLEAN.put("KEY_AUTO_DELETE_PLAYED", "auto_delete_played");
        BOOLEAN.put("KEY_AUTO_REMOVE_PLAYED_PLAY_LATER", "auto_remove_played_play_later");
        BOOLEAN.put("KEY_DOWNLOAD_EPISODES_ADD_TO_MEDIA_STORE", "download_episodes_add_to_media_store");
        BOOLEAN.put("PREF_VOLUME_BOOST_V2", "volume_boost_v2");
        BOOLEAN.put("PREF_SILENCE_SKIP_V2", "silence_skip_v2");
        BOOLEAN.put("PREF_NOISE_REDUCTION_V2", "noise_reduction_v2");
        BOOLEAN.put("PREF_AUTONEXT_ENABLED", "autonext_enabled");
        BOOLEAN.put("KEY_PLAY_OVER_TRANSIENT", "play_over_transient");
        BOOLEAN.put("PREF_SHOW_STREAM_WARNING", "show_stream_warning");
        BOOLEAN.put("KEY_CONTROLS_FORWARD_BACK", "controls_forward_back");
        BOOLEAN.put("KEY_CONTROLS_DIRECT_FORWARD_BACK", "controls_direct_forward_back");
        BOOLEAN.put("KEY_SHOW_WHATS_NEW", "show_whats_new");
        BOOLEAN.put("KEY_KEEP_PLAYBACK_CONTROL_NOTIFICATION", "keep_playback_control_notification");
        BOOLEAN.put("KEY_NOTIFICATION_SHOW_MARK_AS_PLAYED", "notification_show_mark_as_played");
        BOOLEAN.put("KEY_PODCAST_OF_DAY_NOTIFICATIONS", "podcast_of_day_notifications");
        BOOLEAN.put("KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT_V2", "new_episodes_notifications_default_v2");
        BOOLEAN.put("KEY_SHOW_LOCKSCREEN_ART", "show_lockscreen_art");
        BOOLEAN.put("KEY_FULL_SCREEN_PLAYER_CONTROLS_SPEED_PLAYER", "full_screen_player_controls_speed_player");
        BOOLEAN.put("KEY_FULL_SCREEN_PLAYER_CONTROLS_BOOKMARK", "full_screen_player_controls_bookmark");
        BOOLEAN.put("KEY_FULL_SCREEN_PLAYER_CONTROLS_PLAYLIST", "full_screen_player_controls_playlist");
        BOOLEAN.put("KEY_FULL_SCREEN_PLAYER_CONTROLS_MARK_PLAYED", "full_screen_player_controls_mark_played");
        BOOLEAN.put("KEY_FULL_SCREEN_PLAYER_CONTROLS_SLEEP_TIMER", "full_screen_player_controls_sleep_timer");
        BOOLEAN.put("KEY_FULL_SCREEN_PLAYER_CONTROLS_LIKE", "full_screen_player_controls_like");
        BOOLEAN.put("KEY_SHOW_DOWNLOADED_ONLY_ON_3G", "show_downloaded_only_on_3g");
        BOOLEAN.put("KEY_SHOW_SERIES_SETTINGS_DIALOG_V2", "show_series_settings_dialog_v2");
        BOOLEAN.put("PREF_SHOW_PLAYED_EPISODES", "show_played_episodes");
        BOOLEAN.put("KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE", "play_btn_indicate_download_state");
        INT.put("KEY_SPEED_CONTROL_ENABLED", "speed_control_enabled");
        INT.put("KEY_PAUSE_BETWEEN_EPISODES", "pause_between_episodes");
        INT.put("KEY_WIRED_HEADPHONE_ACTIONS", "wired_headphone_actions");
        INT.put("KEY_BLUETOOTH_ACTIONS", "bluetooth_actions");
        INT.put("KEY_SKIP_FORWARD_DURATION", "skip_forward_duration");
        INT.put("KEY_SKIP_REWIND_DURATION", "skip_rewind_duration");
        INT.put("KEY_REMOTE_ACTION_PLAY_PAUSE", "remote_action_play_pause");
        INT.put("KEY_REMOTE_ACTION_PLAY_PAUSE_TRIPLE", "remote_action_play_pause_triple");
        INT.put("KEY_REMOTE_ACTION_NEXT_PREV", "remote_action_next_prev");
        INT.put("KEY_REMOTE_ACTION_PREV_NEXT", "remote_action_prev_next");
        INT.put("KEY_SLEEP_TIMER_SHAKE_TO_EXTEND", "sleep_timer_shake_to_extend");
        INT.put("KEY_SLEEP_TIMER_HOW_LONG_TO_EXTEND", "sleep_timer_how_long_to_extend");
        INT.put("KEY_MARK_PLAYED_END_ZONE", "mark_played_end_zone");
        INT.put("KEY_OPEN_FULLSCREEN_PLAYER_V2", "open_fullscreen_player_v2");
        INT.put("KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS", "full_screen_player_lock_options");
        INT.put("KEY_PLAYER_DISPLAY_TIME", "player_display_time");
        INT.put("KEY_SWIPE_ACTION_LEFT", "swipe_action_left");
        INT.put("KEY_SWIPE_ACTION_RIGHT", "swipe_action_right");
        INT.put("KEY_SERIES_TILES_STYLE", "series_tiles_style");
        INT.put("KEY_SERIES_GRID_ITEM_STYLE", "series_grid_item_style");
        INT.put("KEY_FONT", "font");
        FLOAT.put("VALUE_PLAY_SPEED_USER_PREFERRED", "play_speed_user_preferred");
    }

    /**
     * Sums the entry counts of the four tables; with the entries above that is 27 + 21 + 1 = 49.
     */
    public static int getSyncedSettingsCount() {
        return BOOLEAN.size() + INT.size() + FLOAT.size() + STRING.size();
    }

    /**
     * A plain HashMap lookup, giving null for an unknown key and for a null key.
     */
    public static String getServerSettingBooleanKey(String localKey) {
        return BOOLEAN.get(localKey);
    }

    public static String getServerSettingIntKey(String localKey) {
        return INT.get(localKey);
    }

    public static String getServerSettingFloatKey(String localKey) {
        return FLOAT.get(localKey);
    }

    public static String getServerSettingStringKey(String localKey) {
        return STRING.get(localKey);
    }

    /** The server key of a synced setting of any type. */
    public static String getServerSettingKey(String localKey) {
        // The tables are tried boolean first. For example, "KEY_FONT" misses BOOLEAN and is found
        // in INT as "font"; an unknown key misses all four and stays null.
        String key = getServerSettingBooleanKey(localKey);
        if (key == null) key = getServerSettingIntKey(localKey);
        if (key == null) key = getServerSettingFloatKey(localKey);
        if (key == null) key = getServerSettingStringKey(localKey);
        return key;
    }

    /**
     * A linear search over the entries by value, so each call costs one pass over the table. Every
     * stored value is a non-null literal, so a null or unknown serverKey matches nothing and the
     * method returns null.
     */
    private static String localKey(Map<String, String> map, String serverKey) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(serverKey)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static String getLocalSettingBooleanKey(String serverKey) {
        return localKey(BOOLEAN, serverKey);
    }

    public static String getLocalSettingIntKey(String serverKey) {
        return localKey(INT, serverKey);
    }

    public static String getLocalSettingFloatKey(String serverKey) {
        return localKey(FLOAT, serverKey);
    }

    public static String getLocalSettingStringKey(String serverKey) {
        return localKey(STRING, serverKey);
    }

    /** The local preference key of a synced setting of any type. */
    public static String getLocalSettingKey(String serverKey) {
        // "play_speed_user_preferred" misses the boolean and int scans and is found in FLOAT,
        // giving "VALUE_PLAY_SPEED_USER_PREFERRED". An unknown name costs a full scan of all four
        // tables.
        String key = getLocalSettingBooleanKey(serverKey);
        if (key == null) key = getLocalSettingIntKey(serverKey);
        if (key == null) key = getLocalSettingFloatKey(serverKey);
        if (key == null) key = getLocalSettingStringKey(serverKey);
        return key;
    }
}
