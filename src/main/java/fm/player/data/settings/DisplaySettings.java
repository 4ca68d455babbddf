/*
 * Holds the app's display and player preferences in memory. load fills the fields from
 * SharedPreferences and save writes them all back in one batch. Callers read and change fields
 * through the getters and setters, and a change reaches storage only when save is later called
 * with the same preferences. Several values are read through a chain of fallback keys, so a
 * missing primary key takes its default from another stored value. The int constants and nested
 * constant classes are the codes stored under those keys, and toString turns the current state
 * into a readable multi-line report.
 */
package fm.player.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

import fm.player.premium.PremiumFeatures;
import fm.player.ui.themes.Theme;

import unnamed.LogUtils;

/**
 * Implements SettingsInterface through load and save. Until load runs, every field except the two
 * with initializers keeps its Java default, so reading one early gives false, 0 or null.
 */
public class DisplaySettings implements SettingsInterface {

    /**
     * Public key strings, usable as SharedPreferences keys by other code; the field holding each
     * value is kept in step with its key only through load and save.
     */
    public static final String KEY_FULL_SCREEN_PLAYER_CONTROLS_BOOKMARK = "KEY_FULL_SCREEN_PLAYER_CONTROLS_BOOKMARK";
    public static final String KEY_FULL_SCREEN_PLAYER_CONTROLS_LIKE = "KEY_FULL_SCREEN_PLAYER_CONTROLS_LIKE";
    public static final String KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS = "KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS";
    public static final String KEY_PLAYER_DISPLAY_TIME = "KEY_PLAYER_DISPLAY_TIME";
    public static final String KEY_SERIES_GRID_ITEM_STYLE = "KEY_SERIES_GRID_ITEM_STYLE";
    /**
     * Codes for mOpenFullscreenPlayer, stored under KEY_OPEN_FULLSCREEN_PLAYER_V2. When that key
     * is absent, load takes the deprecated boolean: true gives ALWAYS (2), and false or absent
     * gives VIDEO (1). So NEVER (0) comes only from a stored int or from setOpenFullscreenPlayer.
     */
    public static final int OPEN_FULLSCREEN_ALWAYS = 2;
    public static final int OPEN_FULLSCREEN_NEVER = 0;
    public static final int OPEN_FULLSCREEN_VIDEO = 1;
    public static final String PREF_SHOW_PLAYED_EPISODES = "PREF_SHOW_PLAYED_EPISODES";
    /**
     * Single-bit flags combined in mSeriesGridItemStyle. 1, 2, 4, 8 and 16 each occupy their own
     * bit, so any set of them ORs into one int without collision; for example
     * EPISODE_COUNT|MENU|TIME is 7. A new flag must take an unused power of two or the has* tests
     * would overlap.
     */
    public static final int SERIES_GRID_ITEM_EPISODE_COUNT = 1;
    public static final int SERIES_GRID_ITEM_MENU = 2;
    public static final int SERIES_GRID_ITEM_NO_MARGIN = 16;
    public static final int SERIES_GRID_ITEM_TIME = 4;
    public static final int SERIES_GRID_ITEM_TITLE = 8;
    /**
     * Codes for mSeriesTilesStyle; REGULAR (0) is the value load uses when the key is absent.
     */
    public static final int SERIES_TILES_REGULAR = 0;
    public static final int SERIES_TILES_SMALL = 1;
    public static final int SERIES_TILES_TINY = 2;
    /**
     * Codes for the left and right swipe actions; NONE is the fallback for both sides when episode
     * swiping is disabled.
     */
    public static final int SWIPE_ACTION_MARK_PLAYED = 1;
    public static final int SWIPE_ACTION_NONE = 0;
    public static final int SWIPE_ACTION_PLAY_LATER = 2;
    /**
     * Theme codes stored under KEY_THEME, running from 1 to 8 with nothing at 0; getThemeToString
     * reports any other value as unknown.
     */
    public static final int THEME_BLACK = 3;
    public static final int THEME_BLUE = 4;
    public static final int THEME_CUSTOM = 7;
    public static final int THEME_DARK = 2;
    public static final int THEME_GREEN = 5;
    public static final int THEME_LIGHT = 1;
    public static final int THEME_NEUTRAL = 8;
    public static final int THEME_ORANGE = 6;
    public static final String KEY_FONT = "KEY_FONT";
    public static final String KEY_OPEN_FULLSCREEN_PLAYER_V2 = "KEY_OPEN_FULLSCREEN_PLAYER_V2";
    public static final String KEY_FULL_SCREEN_PLAYER_CONTROLS_SLEEP_TIMER = "KEY_FULL_SCREEN_PLAYER_CONTROLS_SLEEP_TIMER";
    public static final String KEY_FULL_SCREEN_PLAYER_CONTROLS_SPEED_PLAYER = "KEY_FULL_SCREEN_PLAYER_CONTROLS_SPEED_PLAYER";
    public static final String KEY_FULL_SCREEN_PLAYER_CONTROLS_PLAYLIST = "KEY_FULL_SCREEN_PLAYER_CONTROLS_PLAYLIST";
    public static final String KEY_FULL_SCREEN_PLAYER_CONTROLS_MARK_PLAYED = "KEY_FULL_SCREEN_PLAYER_CONTROLS_MARK_PLAYED";
    /**
     * The stored key string ends in _V2 although the constant name does not, so the preference
     * lives under the suffixed string.
     */
    public static final String KEY_SHOW_SERIES_SETTINGS_DIALOG = "KEY_SHOW_SERIES_SETTINGS_DIALOG_V2";
    public static final String KEY_SWIPE_ACTION_LEFT = "KEY_SWIPE_ACTION_LEFT";
    public static final String KEY_SWIPE_ACTION_RIGHT = "KEY_SWIPE_ACTION_RIGHT";
    public static final String KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE = "KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE";
    public static final String KEY_SHOW_LOCKSCREEN_ART = "KEY_SHOW_LOCKSCREEN_ART";
    public static final String KEY_SERIES_TILES_STYLE = "KEY_SERIES_TILES_STYLE";
    public static final String KEY_SHOW_DOWNLOADED_ONLY_ON_3G = "KEY_SHOW_DOWNLOADED_ONLY_ON_3G";
    /**
     * Fallback for KEY_THEME in load, equal to THEME_LIGHT (1).
     */
    public static final int DEFAULT_THEME = THEME_LIGHT;
    /**
     * These two keys hold the custom themes as JSON text; save removes a key when the matching
     * Theme field is null.
     */
    private static final String KEY_CUSTOM_THEME_JSON = "KEY_CUSTOM_THEME_JSON";
    private static final String KEY_CUSTOM_THEME_JSON_DARK_MODE = "KEY_CUSTOM_THEME_JSON_DARK_MODE";
    private static final String KEY_NOTIFICATION_THEME_DARK = "KEY_NOTIFICATION_THEME_DARK";
    /**
     * Read only as a fallback inside load; save never writes it.
     */
    @Deprecated
    private static final String KEY_OPEN_FULLSCREEN_PLAYER = "KEY_OPEN_FULLSCREEN_PLAYER";
    private static final String KEY_APP_ICON = "KEY_APP_ICON";
    /**
     * This key and the next are read only as fallbacks in the chain that seeds
     * mShowDownloadedOnlyOn3G4G, and save never writes either one.
     */
    private static final String KEY_HIDE_BROADCAST_ON_MOBILE = "KEY_HIDE_BROADCAST_ON_MOBILE";
    private static final String KEY_SHOW_STREAMED_EPISODES_ON_3G = "KEY_SHOW_STREAMED_EPISODES_ON_3G";
    private static final String KEY_SWIPE_EPISODE_ENABLED = "KEY_SWIPE_EPISODE_ENABLED";
    private static final String KEY_THEME = "KEY_THEME";
    private static final String KEY_SUBSCRIPTIONS_OPEN_APP_IN_SERIES_GRID_MODE = "KEY_SUBSCRIPTIONS_OPEN_APP_IN_SERIES_GRID_MODE";
    private static final String KEY_PLAYER_VISUALS_SIZE = "KEY_PLAYER_VISUALS_SIZE";
    private static final String KEY_SHOW_ZEN_DEN_PLAYLIST = "KEY_SHOW_ZEN_DEN_PLAYLIST";
    /**
     * In-memory copies of the stored values. Setters change only these, and the preference file
     * sees a change after the next save.
     */
    private int mTheme;
    private Theme mCustomTheme;
    private Theme mCustomThemeDarkMode;
    private boolean mNotificationThemeDark;
    private boolean mSeriesGridShowEpisodesCount;
    /**
     * Bit set of SERIES_GRID_ITEM_* flags, edited bit by bit through addSeriesGridItemStyle and
     * removeSeriesGridItemStyle or replaced whole by setSeriesGridItemStyles.
     */
    private int mSeriesGridItemStyle;
    private int mOpenFullscreenPlayer;
    /**
     * Starts at KEEP_ALWAYS (2), so the field holds a valid code even before load runs.
     */
    private int mFullScreenPlayerLockOption = FullScreenPlayerLockOptions.DEFAULT;
    private boolean mFullScreenControlsSpeedPlayer;
    private boolean mFullScreenControlsBookmark;
    private boolean mFullScreenControlsPlaylist;
    private boolean mFullScreenControlsMarkPlayed;
    private boolean mFullScreenControlsSleepTimer;
    private boolean mFullScreenControlsLike;
    private int mPlayerDisplayTime;
    private int mFont;
    private boolean mShowSeriesSettingsDialog;
    private boolean mShowDownloadedOnlyOn3G4G;
    private boolean mShowPlayedEpisodes;
    private int mSwipeActionLeft;
    private int mSwipeActionRight;
    private boolean mSwipeEpisodeEnabled;
    private boolean mPlayBtnIndicateDownloadState;
    private boolean mShowLockcreenArt;
    private int mSeriesTilesStyle;
    private boolean mSubscriptionsOpenAppInSeriesGridMode;
    private String mAppIcon;
    /**
     * Starts true before load, matching the default load uses when the key is absent.
     */
    private boolean mShowZenDenPlaylist = true;
    private boolean mPlayerVisualSizeLarge;

    /**
     * Maps a Font code to a label for toString; any code other than 0, 1 or 2 gives unknown.
     */
    private static String fontOptionToString(int option) {

        switch (option) {
            case Font.FONT_LATO:
                return "Lato";
            case Font.FONT_SYSTEM:
                return "System";
            case Font.FONT_ROBOTO:
                return "Roboto";
        }

        return "unknown";
    }

    /**
     * Label for the full-screen screen-timeout code shown in toString; unmatched codes fall
     * through to unknown.
     */
    private static String fullScreenLockOptionToString(int option) {
        switch (option) {
            case FullScreenPlayerLockOptions.FOLLOW_OS_RULES:
                return "Follow OS rules";
            case FullScreenPlayerLockOptions.KEEP_WHILE_PLAYING:
                return "Keep display on while playing";
            case FullScreenPlayerLockOptions.KEEP_ALWAYS:
                return "Keep display on always";
        }

        return "unknown";
    }

    /**
     * Label for the tile size code; for example SERIES_TILES_TINY (2) prints as Tiny.
     */
    private static String getSeriesTilesString(int option) {
        switch (option) {
            case SERIES_TILES_REGULAR:
                return "Regular";
            case SERIES_TILES_SMALL:
                return "Small";
            case SERIES_TILES_TINY:
                return "Tiny";
        }

        return "unknown";
    }

    /**
     * Label for a swipe action code; the same helper serves both directions in toString.
     */
    private static String getSwipeActionString(int option) {
        switch (option) {
            case SWIPE_ACTION_NONE:
                return "None";
            case SWIPE_ACTION_MARK_PLAYED:
                return "Mark played";
            case SWIPE_ACTION_PLAY_LATER:
                return "Play later";
        }

        return "unknown";
    }

    /**
     * Label for a theme code; for example THEME_BLACK (3) prints as Amoled, and 0 or any value
     * above 8 prints as unknown.
     */
    private static String getThemeToString(int option) {
        switch (option) {

            case THEME_LIGHT:
                return "Light";
            case THEME_DARK:
                return "Dark";
            case THEME_BLACK:
                return "Amoled";
            case THEME_BLUE:
                return "Blue";
            case THEME_GREEN:
                return "Green";
            case THEME_ORANGE:
                return "Orange";
            case THEME_CUSTOM:
                return "Custom";
            case THEME_NEUTRAL:
                return "Neutral";
        }

        return "unknown";
    }

    /**
     * Label for the open-fullscreen code; VIDEO (1) prints as Video only.
     */
    private static String openFullscreenToString(int option) {
        switch (option) {
            case OPEN_FULLSCREEN_NEVER:
                return "Never";
            case OPEN_FULLSCREEN_ALWAYS:
                return "Always";
            case OPEN_FULLSCREEN_VIDEO:
                return "Video only";
        }

        return "unknown";
    }

    /**
     * Label for the player time display code; codes above 2 print as unknown.
     */
    private static String playerTimeDisplayOptionToString(int option) {
        switch (option) {
            case PlayerDisplayTimeOptions.DEFAULT:
                return "Default";
            case PlayerDisplayTimeOptions.REMAINING:
                return "Remaining time";
            case PlayerDisplayTimeOptions.REMAINING_SPEED_ADJUSTED:
                return "Remaining time adjusted based on play speed";
        }

        return "unknown";
    }

    /**
     * Sets the given bits and leaves the others as they are. OR is idempotent, so adding a flag
     * already present changes nothing. Example: style 6 plus TITLE (8) gives 14. Nothing is
     * persisted until save.
     */
    public void addSeriesGridItemStyle(int style) {
        mSeriesGridItemStyle |= style;
    }

    public String getAppIcon() {
        return mAppIcon;
    }

    public Theme getCustomTheme() {
        return mCustomTheme;
    }

    public Theme getCustomThemeDarkMode() {
        return mCustomThemeDarkMode;
    }

    public int getFont() {
        return mFont;
    }

    public int getFullScreenPlayerLockOption() {
        return mFullScreenPlayerLockOption;
    }

    public int getOpenFullscreenPlayer() {
        return mOpenFullscreenPlayer;
    }

    public int getPlayerDisplayTime() {
        return mPlayerDisplayTime;
    }

    public int getSeriesGridItemStyles() {
        return mSeriesGridItemStyle;
    }

    public boolean getSeriesGridShowEpisodesCount() {
        return mSeriesGridShowEpisodesCount;
    }

    public int getSeriesTilesStyle() {
        return mSeriesTilesStyle;
    }

    public boolean getShowPlayedEpisodes() {
        return mShowPlayedEpisodes;
    }

    public int getSwipeActionLeft() {
        return mSwipeActionLeft;
    }

    public int getSwipeActionRight() {
        return mSwipeActionRight;
    }

    public boolean getSwipeEpisodeEnabled() {
        return mSwipeEpisodeEnabled;
    }

    public int getTheme() {
        return mTheme;
    }

    /**
     * Flag test: masks out every other bit and compares the result with the flag. For example,
     * style 6 lacks EPISODE_COUNT (1), so this returns false; the four tests below follow the same
     * pattern.
     */
    public boolean hasSeriesGridItemStyleEpisodesCount() {
        return (mSeriesGridItemStyle & SERIES_GRID_ITEM_EPISODE_COUNT) == SERIES_GRID_ITEM_EPISODE_COUNT;
    }

    public boolean hasSeriesGridItemStyleMenu() {
        return (mSeriesGridItemStyle & SERIES_GRID_ITEM_MENU) == SERIES_GRID_ITEM_MENU;
    }

    public boolean hasSeriesGridItemStyleNoMargin() {
        return (mSeriesGridItemStyle & SERIES_GRID_ITEM_NO_MARGIN) == SERIES_GRID_ITEM_NO_MARGIN;
    }

    public boolean hasSeriesGridItemStyleTime() {
        return (mSeriesGridItemStyle & SERIES_GRID_ITEM_TIME) == SERIES_GRID_ITEM_TIME;
    }

    public boolean hasSeriesGridItemStyleTitle() {
        return (mSeriesGridItemStyle & SERIES_GRID_ITEM_TITLE) == SERIES_GRID_ITEM_TITLE;
    }

    public boolean isFullScreenControlsBookmark() {
        return false;
    }

    public boolean isFullScreenControlsLike() {
        return false;
    }

    public boolean isFullScreenControlsMarkPlayed() {
        return false;
    }

    public boolean isFullScreenControlsPlaylist() {
        return false;
    }

    public boolean isFullScreenControlsSleepTimer() {
        return false;
    }

    public boolean isFullScreenControlsSpeedPlayer() {
        return false;
    }

    public boolean isNotificationThemeDark() {
        return mNotificationThemeDark;
    }

    public boolean isPlayBtnIndicateDownloadState() {
        return mPlayBtnIndicateDownloadState;
    }

    public boolean isPlayerVisualSizeLarge() {
        return mPlayerVisualSizeLarge;
    }

    public boolean isShowDownloadedOnlyWhileOn3G4G() {
        return mShowDownloadedOnlyOn3G4G;
    }

    public boolean isShowLockcreenArt() {
        return mShowLockcreenArt;
    }

    public boolean isShowSeriesSettingsDialog() {
        return mShowSeriesSettingsDialog;
    }

    public boolean isShowZenDenPlaylist() {
        return mShowZenDenPlaylist;
    }

    public boolean isSubscriptionsOpenAppInSeriesGridMode() {
        return mSubscriptionsOpenAppInSeriesGridMode;
    }

    /**
     * Reads every field from prefs and supplies a default for each absent key. Nothing is written
     * back, so a default chosen here is stored only if save runs afterwards. Some defaults depend
     * on fields read earlier in this method, so the order of the reads matters.
     */
    @Override
    public void load(SharedPreferences prefs) {
        // Defaults to true, so lockscreen art and played episodes are both shown unless turned
        // off.
        mShowLockcreenArt = prefs.getBoolean(KEY_SHOW_LOCKSCREEN_ART, true);
        mShowPlayedEpisodes = prefs.getBoolean(PREF_SHOW_PLAYED_EPISODES, true);
        // Chain of fallbacks: the primary key, then the inverse of
        // KEY_SHOW_STREAMED_EPISODES_ON_3G, which itself falls back to
        // KEY_HIDE_BROADCAST_ON_MOBILE with a default of true. With none of the three stored: hide
        // is true, streamed becomes true, and the result is !true, which is false. With only
        // streamed stored as false, the result is true.
        mShowDownloadedOnlyOn3G4G = prefs.getBoolean(KEY_SHOW_DOWNLOADED_ONLY_ON_3G,
                !prefs.getBoolean(KEY_SHOW_STREAMED_EPISODES_ON_3G, prefs.getBoolean(KEY_HIDE_BROADCAST_ON_MOBILE, true)));
        // Must be read before the two swipe actions, because their defaults depend on it. Enabled
        // gives left MARK_PLAYED (1) and right PLAY_LATER (2); disabled gives NONE (0) for both. A
        // stored action value always wins over these defaults.
        mSwipeEpisodeEnabled = prefs.getBoolean(KEY_SWIPE_EPISODE_ENABLED, true);
        mSwipeActionLeft = prefs.getInt(KEY_SWIPE_ACTION_LEFT, mSwipeEpisodeEnabled ? SWIPE_ACTION_MARK_PLAYED : SWIPE_ACTION_NONE);
        mSwipeActionRight = prefs.getInt(KEY_SWIPE_ACTION_RIGHT, mSwipeEpisodeEnabled ? SWIPE_ACTION_PLAY_LATER : SWIPE_ACTION_NONE);
        mTheme = prefs.getInt(KEY_THEME, DEFAULT_THEME);
        mSeriesTilesStyle = prefs.getInt(KEY_SERIES_TILES_STYLE, SERIES_TILES_REGULAR);
        mShowSeriesSettingsDialog = prefs.getBoolean(KEY_SHOW_SERIES_SETTINGS_DIALOG, true);
        mNotificationThemeDark = prefs.getBoolean(KEY_NOTIFICATION_THEME_DARK, false);

        // A missing key yields null, which is handed to Theme.fromJson as it is; the dark-mode
        // theme below follows the same path.
        String json = prefs.getString(KEY_CUSTOM_THEME_JSON, null);
        mCustomTheme = Theme.fromJson(json);
        json = prefs.getString(KEY_CUSTOM_THEME_JSON_DARK_MODE, null);
        mCustomThemeDarkMode = Theme.fromJson(json);
        mSeriesGridShowEpisodesCount = prefs.getBoolean("PREF_SERIES_GRID_SHOW_EPISODES_COUNT", false);
        // When the style key is absent, the default is MENU|TIME (6), plus EPISODE_COUNT (1) when
        // the boolean key is true, giving 6 or 7.
        mSeriesGridItemStyle = prefs.getInt(KEY_SERIES_GRID_ITEM_STYLE, (prefs.getBoolean("PREF_SERIES_GRID_SHOW_EPISODES_COUNT", false) ? DisplaySettings.SERIES_GRID_ITEM_EPISODE_COUNT : 0) | 6);

        //Deprecated
        mOpenFullscreenPlayer = prefs.getInt(KEY_OPEN_FULLSCREEN_PLAYER_V2, prefs.getBoolean(KEY_OPEN_FULLSCREEN_PLAYER, false) ? DisplaySettings.OPEN_FULLSCREEN_ALWAYS : DisplaySettings.OPEN_FULLSCREEN_VIDEO);

        mFullScreenPlayerLockOption = prefs.getInt(KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS, FullScreenPlayerLockOptions.DEFAULT);
        mFullScreenControlsSpeedPlayer = prefs.getBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_SPEED_PLAYER, false);
        mFullScreenControlsBookmark = prefs.getBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_BOOKMARK, true);
        mFullScreenControlsPlaylist = prefs.getBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_PLAYLIST, false);
        mFullScreenControlsMarkPlayed = prefs.getBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_MARK_PLAYED, false);
        mFullScreenControlsSleepTimer = prefs.getBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_SLEEP_TIMER, false);
        mFullScreenControlsLike = prefs.getBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_LIKE, true);

        // Falls back first to the PREF_PLAYER_DISPLAY_TIME key, then to DEFAULT (0).
        mPlayerDisplayTime = prefs.getInt(KEY_PLAYER_DISPLAY_TIME, prefs.getInt("PREF_PLAYER_DISPLAY_TIME", PlayerDisplayTimeOptions.DEFAULT));

        // Defaults to Font.DEFAULT, which is ROBOTO (2).
        mFont = prefs.getInt(KEY_FONT, Font.DEFAULT);

        mPlayBtnIndicateDownloadState = prefs.getBoolean(KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE, true);

        // Defaults to the CLASSIC identifier; any stored string is kept without checking it
        // against the AppIcon constants.
        mAppIcon = prefs.getString(KEY_APP_ICON, AppIcon.CLASSIC);
        mShowZenDenPlaylist = prefs.getBoolean(KEY_SHOW_ZEN_DEN_PLAYLIST, true);
        mSubscriptionsOpenAppInSeriesGridMode = prefs.getBoolean(KEY_SUBSCRIPTIONS_OPEN_APP_IN_SERIES_GRID_MODE, false);
        mPlayerVisualSizeLarge = prefs.getBoolean(KEY_PLAYER_VISUALS_SIZE, false);
    }

    /**
     * Clears the given bits; ~style keeps every other bit. Example: 7 with MENU (2) removed is 7 &
     * ~2 = 5. Clearing a flag that is not set leaves the value unchanged.
     */
    public void removeSeriesGridItemStyle(int style) {
        mSeriesGridItemStyle = mSeriesGridItemStyle & ~style;
    }

    /**
     * Writes every field through one Editor and commits with apply. apply updates the in-memory
     * preferences at once and writes to disk in the background without reporting failure. Only
     * primary keys are written, so after a save the fallback keys that load consults are no longer
     * reached for these settings.
     */
    @Override
    public void save(SharedPreferences prefs) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_SHOW_LOCKSCREEN_ART, mShowLockcreenArt);
        edit.putBoolean(PREF_SHOW_PLAYED_EPISODES, mShowPlayedEpisodes);
        edit.putBoolean(KEY_SHOW_DOWNLOADED_ONLY_ON_3G, mShowDownloadedOnlyOn3G4G);
        edit.putBoolean(KEY_SWIPE_EPISODE_ENABLED, mSwipeEpisodeEnabled);
        edit.putInt(KEY_SWIPE_ACTION_LEFT, mSwipeActionLeft);
        edit.putInt(KEY_SWIPE_ACTION_RIGHT, mSwipeActionRight);
        edit.putInt(KEY_THEME, mTheme);
        edit.putInt(KEY_SERIES_TILES_STYLE, mSeriesTilesStyle);
        edit.putBoolean(KEY_SHOW_SERIES_SETTINGS_DIALOG, mShowSeriesSettingsDialog);
        edit.putBoolean(KEY_NOTIFICATION_THEME_DARK, mNotificationThemeDark);
        // putString with null removes the key, so a cleared custom theme makes the next load read
        // null again.
        edit.putString(KEY_CUSTOM_THEME_JSON, mCustomTheme != null ? mCustomTheme.toJson() : null);
        edit.putString(KEY_CUSTOM_THEME_JSON_DARK_MODE, mCustomThemeDarkMode != null ? mCustomThemeDarkMode.toJson() : null);
        edit.putInt(KEY_SERIES_GRID_ITEM_STYLE, mSeriesGridItemStyle);
        // Stored under the V2 key only; once it is present, load no longer looks at the deprecated
        // boolean.
        edit.putInt(KEY_OPEN_FULLSCREEN_PLAYER_V2, mOpenFullscreenPlayer);
        edit.putInt(KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS, mFullScreenPlayerLockOption);
        edit.putBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_SPEED_PLAYER, mFullScreenControlsSpeedPlayer);
        edit.putBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_BOOKMARK, mFullScreenControlsBookmark);
        edit.putBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_PLAYLIST, mFullScreenControlsPlaylist);
        edit.putBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_MARK_PLAYED, mFullScreenControlsMarkPlayed);
        edit.putBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_SLEEP_TIMER, mFullScreenControlsSleepTimer);
        edit.putBoolean(KEY_FULL_SCREEN_PLAYER_CONTROLS_LIKE, mFullScreenControlsLike);
        edit.putInt(KEY_PLAYER_DISPLAY_TIME, mPlayerDisplayTime);
        edit.putInt(KEY_FONT, mFont);
        edit.putBoolean(KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE, mPlayBtnIndicateDownloadState);
        edit.putString(KEY_APP_ICON, mAppIcon);
        edit.putBoolean(KEY_SHOW_ZEN_DEN_PLAYLIST, mShowZenDenPlaylist);
        edit.putBoolean(KEY_SUBSCRIPTIONS_OPEN_APP_IN_SERIES_GRID_MODE, mSubscriptionsOpenAppInSeriesGridMode);
        edit.putBoolean(KEY_PLAYER_VISUALS_SIZE, mPlayerVisualSizeLarge);
        edit.apply();
    }

    public void setAppIcon(String appIcon) {
        mAppIcon = appIcon;
    }

    public void setCustomTheme(Theme customTheme) {
        mCustomTheme = customTheme;
    }

    public void setCustomThemeDarkMode(Theme customTheme) {
        mCustomThemeDarkMode = customTheme;
    }

    public void setFont(int font) {
        mFont = font;
    }

    public void setFullScreenControlsBookmark(boolean fullScreenControlsBookmark) {
        mFullScreenControlsBookmark = fullScreenControlsBookmark;
    }

    public void setFullScreenControlsLike(boolean fullScreenControlsLike) {
        mFullScreenControlsLike = fullScreenControlsLike;
    }

    public void setFullScreenControlsMarkPlayed(boolean fullScreenControlsMarkPlayed) {
        mFullScreenControlsMarkPlayed = fullScreenControlsMarkPlayed;
    }

    public void setFullScreenControlsPlaylist(boolean fullScreenControlsPlaylist) {
        mFullScreenControlsPlaylist = fullScreenControlsPlaylist;
    }

    public void setFullScreenControlsSleepTimer(boolean fullScreenControlsSleepTimer) {
        mFullScreenControlsSleepTimer = fullScreenControlsSleepTimer;
    }

    public void setFullScreenControlsSpeedPlayer(boolean fullScreenControlsSpeedPlayer) {
        mFullScreenControlsSpeedPlayer = fullScreenControlsSpeedPlayer;
    }

    public void setFullScreenPlayerLockOption(int fullScreenPlayerLockOption) {
        mFullScreenPlayerLockOption = fullScreenPlayerLockOption;
    }

    public void setNotificationThemeDark(boolean notificationThemeDark) {
        mNotificationThemeDark = notificationThemeDark;
    }

    public void setOpenFullscreenPlayer(int openFullscreenPlayer) {
        mOpenFullscreenPlayer = openFullscreenPlayer;
    }

    public void setPlayBtnIndicateDownloadState(boolean download) {
        mPlayBtnIndicateDownloadState = download;
    }

    public void setPlayerDisplayTime(int playerDisplayTime) {
        mPlayerDisplayTime = playerDisplayTime;
    }

    public void setPlayerVisualSizeLarge(boolean playerVisualSizeLarge) {
        mPlayerVisualSizeLarge = playerVisualSizeLarge;
    }

    /**
     * Replaces the whole flag set, unlike the add and remove methods, which edit single bits. Any
     * int is accepted, including bits with no matching flag.
     */
    public void setSeriesGridItemStyles(int styles) {
        mSeriesGridItemStyle = styles;
    }

    public void setSeriesTilesStyle(int seriesTilesStyle) {
        mSeriesTilesStyle = seriesTilesStyle;
    }

    public void setShowDownloadedOnlyWhileOn3G4G(boolean showDownloadedOnlyOn3G4G) {
        mShowDownloadedOnlyOn3G4G = showDownloadedOnlyOn3G4G;
    }

    public void setShowLockcreenArt(boolean showLockcreenArt) {
        mShowLockcreenArt = showLockcreenArt;
    }

    public void setShowPlayedEpisodes(boolean showPlayedEpisodes) {
        mShowPlayedEpisodes = showPlayedEpisodes;
    }

    public void setShowSeriesSettingsDialog(boolean showSeriesSettingsDialog) {
        mShowSeriesSettingsDialog = showSeriesSettingsDialog;
    }

    public void setShowZenDenPlaylist(boolean showPlaylist) {
        mShowZenDenPlaylist = showPlaylist;
    }

    public void setSubscriptionsOpenAppInSeriesGridMode(boolean subscriptionsShowEpisodes) {
        mSubscriptionsOpenAppInSeriesGridMode = subscriptionsShowEpisodes;
    }

    /**
     * Accepts any int. Values other than 0, 1 or 2 are kept and saved, and toString shows them as
     * unknown.
     */
    public void setSwipeActionLeft(int action) {
        mSwipeActionLeft = action;
    }

    public void setSwipeActionRight(int action) {
        mSwipeActionRight = action;
    }

    public void setSwipeEpisodeEnabled(boolean enabled) {
        mSwipeEpisodeEnabled = enabled;
    }

    /**
     * No range check is made; an unlisted code is stored as it is and printed as unknown.
     */
    public void setTheme(int theme) {
        mTheme = theme;
    }

    /**
     * Builds a labelled report with one setting per line. Because each helper call writes the
     * value for the previous label, moving or removing one call shifts every later label onto the
     * wrong value.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("Theme: ");

        sb.append(getThemeToString(mTheme));
        sb.append("\nShow podcast art on lockscreens: ");
        // each call appends the boolean value, then the next label
        LogUtils.append(sb, mShowLockcreenArt, "\nShow played episodes: ");
        LogUtils.append(sb, mShowPlayedEpisodes, "\nWhile on 3G/4G, show only downloaded episodes: ");
        LogUtils.append(sb, mShowDownloadedOnlyOn3G4G, "\nEnable episode swiping: ");
        LogUtils.append(sb, mSwipeEpisodeEnabled, "\nSwipe action left: ");
        // The swipe-left label was appended by the call above, so only its value follows here.
        sb.append(getSwipeActionString(mSwipeActionLeft));

        sb.append("\nSwipe action right: ").append(getSwipeActionString(mSwipeActionRight));

        sb.append("\nSeries tiles: ").append(getSeriesTilesString(mSeriesTilesStyle));

        sb.append("\nShow series settings dialog: ");
        LogUtils.append(sb, mShowSeriesSettingsDialog, "\nNotification theme dark: ");
        LogUtils.append(sb, mNotificationThemeDark, "\nOpen fullscreen player automatically: ");
        // The label for this value was written by the preceding helper call.
        sb.append(openFullscreenToString(mOpenFullscreenPlayer));
        sb.append("\nScreen timeout in fullscreen mode: ").append(fullScreenLockOptionToString(mFullScreenPlayerLockOption));
        sb.append("\nFullscreen controls speed player: ");
        LogUtils.append(sb, mFullScreenControlsSpeedPlayer, "\nFullscreen controls bookmark: ");
        LogUtils.append(sb, mFullScreenControlsBookmark, "\nFullscreen controls playlist: ");
        LogUtils.append(sb, mFullScreenControlsPlaylist, "\nFullscreen controls mark played: ");
        LogUtils.append(sb, mFullScreenControlsMarkPlayed, "\nFullscreen controls sleep timer: ");
        LogUtils.append(sb, mFullScreenControlsSleepTimer, "\nFullscreen controls like: ");
        LogUtils.append(sb, mFullScreenControlsLike, "\nPlayer time display: ");
        // Value for the Player time display label written by the call above.
        sb.append(playerTimeDisplayOptionToString(mPlayerDisplayTime));
        sb.append("\nFont: ").append(fontOptionToString(mFont));
        sb.append("\nPlay btn indicate download state: ");
        LogUtils.append(sb, mPlayBtnIndicateDownloadState, "\nApp icon: ");

        // Ends with the app icon value, then the grid-mode flag rendered through
        // SettingsHelper.booleanToOnOff, and a trailing newline.
        return sb.append(mAppIcon)
                .append("\nOpen app in series grid mode: ").append(SettingsHelper.booleanToOnOff(mSubscriptionsOpenAppInSeriesGridMode))
                .append("\n").toString();
    }

    /**
     * Counts the optional top controls for the full-screen player by asking each
     * isFullScreenControls method, not by reading the fields directly. The bookmark control counts
     * only when PremiumFeatures.bookmarks(context) also returns true, and && evaluates the premium
     * check first.
     */
    public int topFullScreenControlsCount(Context context) {

        int count = 0;

        if (isFullScreenControlsSpeedPlayer()) {
            count++;
        }
        if (PremiumFeatures.bookmarks(context) && isFullScreenControlsBookmark()) {
            count++;
        }
        if (isFullScreenControlsPlaylist()) {
            count++;
        }
        if (isFullScreenControlsLike()) {
            count++;
        }
        if (isFullScreenControlsMarkPlayed()) {
            count++;
        }
        if (isFullScreenControlsSleepTimer()) {
            count++;
        }

        return count;
    }

    /**
     * Identifier strings for the selectable app icons, stored as they are under KEY_APP_ICON;
     * CLASSIC is the default in load.
     */
    public static final class AppIcon {
        public static final String CLASSIC = "classic";
        public static final String ELECTRIC_BLUE = "electric_blue";
        public static final String GAZY_DAZY = "gazy_dazy";
        public static final String RED_HEAD_RULES = "red_head_rules";
        public static final String DARK_PURPLE_RAIN = "dark_purple_rain";
        public static final String LEMON_SQUEEZY = "lemon_squeezy";
        public static final String BLUE_STEEL = "blue_steel";
        public static final String DARK_MODE_DUDE = "dark_mode_dude";
        public static final String NEON_NIGHTS = "neon_nights";
    }

    /**
     * Codes stored under KEY_FONT; DEFAULT is ROBOTO (2), and fontOptionToString gives each a
     * label.
     */
    public static final class Font {
        public static final int FONT_LATO = 0;
        public static final int FONT_SYSTEM = 1;
        public static final int FONT_ROBOTO = 2;
        public static final int DEFAULT = FONT_ROBOTO;
    }

    /**
     * Screen timeout codes for the full-screen player; DEFAULT is KEEP_ALWAYS (2), used both as
     * the field initializer and as the fallback in load.
     */
    public static final class FullScreenPlayerLockOptions {
        public static final int FOLLOW_OS_RULES = 0;
        public static final int KEEP_WHILE_PLAYING = 1;
        public static final int KEEP_ALWAYS = 2;
        public static final int DEFAULT = KEEP_ALWAYS;
    }

    /**
     * Codes for the player's time display; DEFAULT (0) is the last fallback in load.
     */
    public static final class PlayerDisplayTimeOptions {
        public static final int DEFAULT = 0;
        public static final int REMAINING = 1;
        public static final int REMAINING_SPEED_ADJUSTED = 2;
    }
}
