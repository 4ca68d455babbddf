/*
 * Keeps the app's user profile and preferences in memory, loaded from one SharedPreferences file,
 * and writes them back on a background thread. One instance is created lazily with the application
 * context; its constructor builds seven grouped holders (user, connection, download, removal,
 * playback, notifications, display). load() fills those holders and this class's own login,
 * experimental and sort-order fields. Getters and setters touch only the in-memory copy, so a
 * change survives a restart only after save() posts saveInternal to a lowest-priority thread.
 * Synced server settings are parsed on a second such thread, and both runnables hold the same
 * lock, so parsing and saving never run at once. A few values, such as the locked download series
 * and raw key lookups, go straight to preferences instead.
 */
package fm.player.data.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.App;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.config.Features;
import fm.player.data.io.handlers.SyncedSettingsHandler;
import fm.player.data.io.models.Membership;
import fm.player.data.io.models.Setting;
import fm.player.data.providers.ApiContract;
import fm.player.permissions.PermissionUtil;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Settings {

    private static final String TAG = "Settings";

    // Lazily created by getInstance and cleared by reset. It holds the one shared instance, built
    // on the application context so no activity context is retained.
    private static Settings sInstance;

    public static final String KEY_HOST_NAME = "KEY_HOST_NAME";
    // Preference key of a string set of channel ids. lockDownloadsForSeries and
    // unlockDownloadsForSeries read and write it directly rather than through load and save.
    private static final String KEY_LOCK_DOWNLOADS_SERIES = "KEY_LOCK_DOWNLOADS_SERIES";
    private static final String KEY_SHOW_EXPERIMENTAL_SETTINGS = "KEY_SHOW_EXPERIMENTAL_SETTINGS";
    private static final String KEY_ENABLED_EXPERIMENTAL_UPDATE_INTERVAL = "KEY_ENABLED_EXPERIMENTAL_UPDATE_INTERVAL";
    private static final String KEY_EXPERIMENTAL_USE_CANDIDATE = "KEY_EXPERIMENTAL_USE_CANDIDATE";
    private static final String KEY_EXPERIMENTAL_DISABLE_SHARED_TRANSITIONS = "KEY_EXPERIMENTAL_DISABLE_SHARED_TRANSITIONS";
    private static final String KEY_EXPERIMENTAL_DISPLAY_IMAGE_SOURCE = "KEY_EXPERIMENTAL_DISPLAY_IMAGE_SOURCE";
    private static final String KEY_EXPERIMENTAL_LOG_RESPONSE_HEADERS = "KEY_EXPERIMENTAL_LOG_RESPONSE_HEADERS";
    private static final String KEY_EXPERIMENTAL_USER_AGENT = "KEY_EXPERIMENTAL_USER_AGENT";
    private static final String KEY_EXPERIMENTAL_DISABLE_GOLD_PLAN = "KEY_EXPERIMENTAL_DISABLE_GOLD_PLAN";
    public static final String KEY_SHOW_PLAY_VIDEO_PODCAST_DIALOG = "KEY_SHOW_PLAY_VIDEO_PODCAST_DIALOG";
    private static final String KEY_AUTO_PLAY_VIDEOS = "KEY_AUTO_PLAY_VIDEOS";
    private static final String KEY_LOGGED_IN_TYPE = "KEY_LOGGED_IN_TYPE";
    private static final String KEY_LOGGED_IN_SESSION_VALUE = "KEY_LOGGED_IN_SESSION_VALUE";
    private static final String KEY_LOGGED_IN_SESSION_VALUE_EXPIRE = "KEY_LOGGED_IN_SESSION_VALUE_EXPIRE";
    private static final String KEY_SORT_ORDER = "KEY_SORT_ORDER";
    private static final String KEY_SORT_ORDER_PLAY_LATER = "KEY_SORT_ORDER_PLAY_LATER";
    private static final String KEY_SORT_ORDER_SUBSCRIPTIONS = "KEY_SORT_ORDER_SUBSCRIPTIONS";
    private static final String KEY_SORT_ORDER_HISTORY = "KEY_SORT_ORDER_HISTORY";
    private static final String KEY_SORT_ORDER_DOWNLOADS = "KEY_SORT_ORDER_DOWNLOADS";
    public static final String KEY_DOWNLOAD_SETTINGS_SUMMARY_ENABLED = "KEY_DOWNLOAD_SETTINGS_SUMMARY_ENABLED";
    private static final String KEY_SORT_ORDER_DOWNLOADS_PLAYLIST = "KEY_SORT_ORDER_DOWNLOADS_PLAYLIST";
    private static final String KEY_SORT_ORDER_SERIES_SUBSCRIPTIONS = "KEY_SORT_ORDER_SERIES_SUBSCRIPTIONS";
    private static final String KEY_SORT_ORDER_SERIES_DOWNLOADS = "KEY_SORT_ORDER_SERIES_DOWNLOADS";
    private static final String KEY_SORT_ORDER_SERIES_HISTORY = "KEY_SORT_ORDER_SERIES_HISTORY";
    private static final String KEY_SORT_ORDER_SERIES_DOWNLOADS_PLAYLIST = "KEY_SORT_ORDER_SERIES_DOWNLOADS_PLAYLIST";
    // saveInternal always stores this key as 0, and load reads it back into
    // mSettingsSyncLockTimestamp.
    public static final String KEY_SETTINGS_SYNC_LOCK_TIMESTAMP = "KEY_SETTINGS_SYNC_LOCK_TIMESTAMP";

    // Values of mLoggedInType. LOGGED_OUT is also the default load uses when no type is stored,
    // and isLoggedIn treats it as logged out whatever the user id is.
    public static final int LOGGED_OUT = 0;
    public static final int LOGGED_IN_TYPE_CLASSIC = 1;
    public static final int LOGGED_IN_TYPE_GOOGLE = 2;
    public static final int LOGGED_IN_TYPE_TOURIST = 3;
    public static final int LOGGED_IN_TYPE_TOURIST_LOCAL = 4;
    public static final int LOGGED_IN_TYPE_APPLE = 5;

    // Episode-list sort orders, stored in mSortOrder and its per-list variants. SORT_ORDER_NEWEST
    // is the default load falls back to.
    public static final int SORT_ORDER_NEWEST = 1;
    public static final int SORT_ORDER_OLDEST = 2;
    public static final int SORT_ORDER_LONGEST = 3;
    public static final int SORT_ORDER_SHORTEST = 4;
    public static final int SORT_ORDER_RANDOM = 5;
    public static final int SORT_ORDER_PLAY_LATER_NEWEST = 6;
    public static final int SORT_ORDER_PLAY_LATER_OLDEST = 7;
    public static final int SORT_ORDER_EPISODES_SERIES = 8;
    public static final int SORT_ORDER_FILENAME_A_Z = 9;
    public static final int SORT_ORDER_FILENAME_Z_A = 10;
    public static final int SORT_ORDER_PRIORITY = 11;

    // Series-list sort orders form a separate value space starting at 0, so 1 means
    // SORT_ORDER_SERIES_NEWEST here but SORT_ORDER_NEWEST in the episode fields. A value must be
    // read with the field it came from.
    public static final int SORT_ORDER_SERIES_TITLE = 0;
    public static final int SORT_ORDER_SERIES_NEWEST = 1;
    public static final int SORT_ORDER_SERIES_NEWEST_UNPLAYED = 2;
    public static final int SORT_ORDER_SERIES_OLDEST = 3;
    public static final int SORT_ORDER_SERIES_RECOMMENDED = 4;

    public static final long INTERVAL_SYNC_SCHEDULE = 0;
    public static final long INTERVAL_SYNC_ADAPTIVE = 1;

    // Intervals are in milliseconds, for example 15 * 60 * 1000 = 900000. getUpdateInterval
    // compares the stored value against these.
    public static final long INTERVAL_15_MINUTES = 15L * 60L * 1000L;
    // Negative marker set by setUpdateIntervalNever. getUpdateInterval returns it unchanged unless
    // the experimental override is on.
    public static final long INTERVAL_NEVER = -1L;
    public static final long INTERVAL_1HOUR = 60L * 60L * 1000L;
    public static final long INTERVAL_2HOURS = 2L * 60L * 60L * 1000L;
    public static final long INTERVAL_4HOURS = 4L * 60L * 60L * 1000L;
    public static final long INTERVAL_6HOURS = 6L * 60L * 60L * 1000L;
    public static final long INTERVAL_12HOURS = 12L * 60L * 60L * 1000L;
    public static final long INTERVAL_24HOURS = 24L * 60L * 60L * 1000L;
    public static final long INTERVAL_WEEK = 7L * 24L * 60L * 60L * 1000L;

    // Equals 120000 ms. getUpdateInterval returns it only while both the show-experimental and
    // experimental-interval flags are on.
    public static final long UPDATE_INTERVAL_EXPERIMENTAL = 2L * 60L * 1000L;

    // Values kept in the user's email confirmed state through setUserEmailConfirmedState.
    public static final int EMAIL_CONFIRMED_UNKNOWN = 0;
    public static final int EMAIL_CONFIRMED_YES = 1;
    public static final int EMAIL_CONFIRMED_NO = 2;

    // Maps the first five episode sort orders (1 to 5) to lowercase names. Values 6 and above have
    // no entry, so getSeriesSortOrder returns null for them.
    private static final HashMap<Integer, String> SERIES_SORT_ORDER_VALUES = new HashMap<>();
    // Reverse of SERIES_SORT_ORDER_VALUES, built in the static block from the same entries so the
    // two maps are exact inverses.
    private static final HashMap<String, Integer> SERIES_SORT_ORDER_KEYS;

    static {
        SERIES_SORT_ORDER_VALUES.put(Settings.SORT_ORDER_NEWEST, "newest");
        SERIES_SORT_ORDER_VALUES.put(Settings.SORT_ORDER_OLDEST, "oldest");
        SERIES_SORT_ORDER_VALUES.put(Settings.SORT_ORDER_LONGEST, "longest");
        SERIES_SORT_ORDER_VALUES.put(Settings.SORT_ORDER_SHORTEST, "shortest");
        SERIES_SORT_ORDER_VALUES.put(Settings.SORT_ORDER_RANDOM, "random");

        SERIES_SORT_ORDER_KEYS = new HashMap<>();
        // Keys are looked up from the forward map instead of repeating the literals, so changing a
        // name in the first five puts keeps both directions in step.
        SERIES_SORT_ORDER_KEYS.put(SERIES_SORT_ORDER_VALUES.get(Settings.SORT_ORDER_NEWEST), Settings.SORT_ORDER_NEWEST);
        SERIES_SORT_ORDER_KEYS.put(SERIES_SORT_ORDER_VALUES.get(Settings.SORT_ORDER_OLDEST), Settings.SORT_ORDER_OLDEST);
        SERIES_SORT_ORDER_KEYS.put(SERIES_SORT_ORDER_VALUES.get(Settings.SORT_ORDER_LONGEST), Settings.SORT_ORDER_LONGEST);
        SERIES_SORT_ORDER_KEYS.put(SERIES_SORT_ORDER_VALUES.get(Settings.SORT_ORDER_SHORTEST), Settings.SORT_ORDER_SHORTEST);
        SERIES_SORT_ORDER_KEYS.put(SERIES_SORT_ORDER_VALUES.get(Settings.SORT_ORDER_RANDOM), Settings.SORT_ORDER_RANDOM);
    }

    // Application context from getInstance. It is used for the content resolver, premium checks,
    // permission checks and the synced-settings parser.
    private Context mContext;
    // Every cached field of this class and its holders is loaded from and saved to this one
    // preferences object.
    private SharedPreferences mSharedPreferences;

    // Each holder loads and saves its own keys. They are created once and then changed in place,
    // so references returned by connections(), display() and the like stay current.
    private User mUser;
    private ConnectionSettings mConnectionSettings;
    private DownloadSettings mDownloadSettings;
    private RemovalSettings mRemovalSettings;
    private PlaybackSettings mPlaybackSettings;
    private NotificationsSettings mNotificationsSettings;
    private DisplaySettings mDisplaySettings;

    // Login, experimental and display fields owned directly by this class. Only load reads them
    // from preferences and only saveInternal writes them.
    private int mLoggedInType;
    private String mLoggedInSessionValue;
    private String mLoggedInSessionValueExpire;
    private boolean mShowExperimentalSettings;
    private boolean mEnabledExperimentalUpdateInterval;
    private boolean mExperimentalUseCandidate;
    private boolean mExperimentalDisableSharedTransitions;
    private boolean mExperimentalDisplayImageSource;
    private boolean mLogResponseHeaders;
    private boolean mExperimentalDisableGoldPlan;
    private String mHostname;
    private String mExperimentalUserAgent;
    private boolean mAutoPlayVideos;

    // Per-list episode sort orders; see load for how unset ones inherit mSortOrder.
    private int mSortOrder;
    private int mSortOrderPlayLater;
    private int mSortOrderSubscriptions;
    private int mSortOrderHistory;
    private int mSortOrderDownloads;
    private int mSortOrderDownloadsPlaylist;

    private int mSortOrderSeriesSubscriptions;
    private int mSortOrderSeriesDownloads;
    private int mSortOrderSeriesDownloadsPlaylist;
    private int mSortOrderSeriesHistory;

    // Reset to 0 by each save; otherwise only setSettingsSyncLockTimestamp and load change it.
    private long mSettingsSyncLockTimestamp;

    private boolean mShowPlayVideoPodcastDialog;

    // Created on the first save and kept for the life of the instance; its thread runs
    // saveInternal.
    private Handler mHandler;
    // Created on the first parseSyncedSettings call. It is separate from mHandler, so clearing one
    // queue never cancels work queued on the other.
    private Handler mParseSyncedSettingsHandler;
    // Shared by the save and parse runnables, so only one of them runs at a time.
    private final Object mSettingsUpdateLock = new Object();

    // Private, so instances come only from getInstance. The holders must exist before load(),
    // which fills them from preferences.
    private Settings(Context context) {
        mContext = context;
        mSharedPreferences = App.getSharedPreferences(mContext.getApplicationContext());
        mUser = new User();
        mConnectionSettings = new ConnectionSettings();
        mDownloadSettings = new DownloadSettings();
        mRemovalSettings = new RemovalSettings();
        mPlaybackSettings = new PlaybackSettings();
        mNotificationsSettings = new NotificationsSettings();
        mDisplaySettings = new DisplaySettings();

        // load() runs in the constructor, so the first getInstance reads every value on the
        // calling thread.
        load();
    }

    // Creates the instance on the first call and returns the same one afterwards until reset().
    // The context argument of later calls is ignored.
    public static Settings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Settings(context.getApplicationContext());
        }
        return sInstance;
    }

    // Returns the name for an episode sort order from 1 to 5; for example, SORT_ORDER_RANDOM (5)
    // gives "random". Any other value gives null.
    public static String getSeriesSortOrder(int locationSortOrder) {
        return SERIES_SORT_ORDER_VALUES.get(locationSortOrder);
    }

    // The argument must be one of the five names in SERIES_SORT_ORDER_KEYS. The map's Integer is
    // unboxed to int, so a name missing from the map ends in a NullPointerException rather than a
    // default.
    public static int getSeriesSortOrderKey(String locationSortOrder) {
        return SERIES_SORT_ORDER_KEYS.get(locationSortOrder);
    }

    // Reads every entry only for the side effect of loading the preferences file; the returned map
    // is discarded.
    public static void preload(Context context) {
        App.getSharedPreferences(context).getAll();
    }

    // Drops the cached instance, so the next getInstance builds a new one and reloads everything
    // from preferences. In-memory changes not yet saved are not carried over.
    public static void reset() {
        sInstance = null;
    }

    // Runs on the save thread under mSettingsUpdateLock. It first stores the sync lock timestamp
    // as 0 with apply(), then lets each holder write its own keys. Last, it writes this class's
    // fields in one editor with commit(), which blocks until the write finishes; that blocks only
    // the save thread, not the caller of save().
    private void saveInternal() {
        Alog.threadInfo(TAG, "saveInternal: ", Thread.currentThread());

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The in-memory timestamp is cleared along with the stored one, so
        // getSettingsSyncLockTimestamp returns 0 once a save has run.
        mSettingsSyncLockTimestamp = 0;
        editor.putLong(KEY_SETTINGS_SYNC_LOCK_TIMESTAMP, mSettingsSyncLockTimestamp);
        editor.apply();

        // put the settings in preferences
        mUser.save(mSharedPreferences);
        mSettingsSyncLockTimestamp = 0;
        mConnectionSettings.save(mSharedPreferences);
        mSettingsSyncLockTimestamp = 0;
        mDownloadSettings.save(mSharedPreferences);
        mSettingsSyncLockTimestamp = 0;
        mRemovalSettings.save(mSharedPreferences);
        mSettingsSyncLockTimestamp = 0;
        mPlaybackSettings.save(mSharedPreferences);
        mSettingsSyncLockTimestamp = 0;
        mNotificationsSettings.save(mSharedPreferences);
        mSettingsSyncLockTimestamp = 0;
        mDisplaySettings.save(mSharedPreferences);
        mSettingsSyncLockTimestamp = 0;

        // A fresh editor for this class's own fields. The values read here include every setter
        // call made before the runnable started, not only those made before save() was called.
        editor = mSharedPreferences.edit();
        editor.putInt(KEY_LOGGED_IN_TYPE, mLoggedInType);
        editor.putString(KEY_LOGGED_IN_SESSION_VALUE, mLoggedInSessionValue);
        editor.putString(KEY_LOGGED_IN_SESSION_VALUE_EXPIRE, mLoggedInSessionValueExpire);
        editor.putBoolean(KEY_SHOW_EXPERIMENTAL_SETTINGS, mShowExperimentalSettings);
        editor.putBoolean(KEY_ENABLED_EXPERIMENTAL_UPDATE_INTERVAL, mEnabledExperimentalUpdateInterval);
        editor.putBoolean(KEY_EXPERIMENTAL_USE_CANDIDATE, mExperimentalUseCandidate);
        editor.putBoolean(KEY_EXPERIMENTAL_DISABLE_SHARED_TRANSITIONS, mExperimentalDisableSharedTransitions);
        editor.putBoolean(KEY_EXPERIMENTAL_DISPLAY_IMAGE_SOURCE, mExperimentalDisplayImageSource);
        editor.putBoolean(KEY_EXPERIMENTAL_LOG_RESPONSE_HEADERS, mLogResponseHeaders);
        editor.putString(KEY_EXPERIMENTAL_USER_AGENT, mExperimentalUserAgent);
        editor.putBoolean(KEY_EXPERIMENTAL_DISABLE_GOLD_PLAN, mExperimentalDisableGoldPlan);
        editor.putString(KEY_HOST_NAME, mHostname);
        editor.putInt(KEY_SORT_ORDER, mSortOrder);
        editor.putInt(KEY_SORT_ORDER_PLAY_LATER, mSortOrderPlayLater);
        editor.putInt(KEY_SORT_ORDER_SUBSCRIPTIONS, mSortOrderSubscriptions);
        editor.putInt(KEY_SORT_ORDER_HISTORY, mSortOrderHistory);
        editor.putInt(KEY_SORT_ORDER_DOWNLOADS, mSortOrderDownloads);
        editor.putInt(KEY_SORT_ORDER_DOWNLOADS_PLAYLIST, mSortOrderDownloadsPlaylist);
        editor.putInt(KEY_SORT_ORDER_SERIES_SUBSCRIPTIONS, mSortOrderSeriesSubscriptions);
        editor.putInt(KEY_SORT_ORDER_SERIES_DOWNLOADS, mSortOrderSeriesDownloads);
        editor.putInt(KEY_SORT_ORDER_SERIES_HISTORY, mSortOrderSeriesHistory);
        editor.putInt(KEY_SORT_ORDER_SERIES_DOWNLOADS_PLAYLIST, mSortOrderSeriesDownloadsPlaylist);
        editor.putBoolean(KEY_SHOW_PLAY_VIDEO_PODCAST_DIALOG, mShowPlayVideoPodcastDialog);
        // Written as a literal 0 again, so this editor's commit also leaves the stored lock
        // timestamp at 0.
        editor.putLong(KEY_SETTINGS_SYNC_LOCK_TIMESTAMP, 0L);
        editor.putBoolean(KEY_AUTO_PLAY_VIDEOS, mAutoPlayVideos);
        editor.commit();
    }

    // Returns the live holder, so changes made through it are persisted by the next save() like
    // any setter.
    public ConnectionSettings connections() {
        return mConnectionSettings;
    }

    // Clears the user and connection holders' user data, sets the theme to 1 with no custom theme,
    // and schedules a save. Other groups and this class's own fields, such as the login type and
    // session value, are left as they are.
    public void deleteUserData() {
        mUser.deleteUserData();
        mConnectionSettings.deleteUserData();
        mDisplaySettings.setTheme(1);
        mDisplaySettings.setCustomTheme(null);
        save();
    }

    public DisplaySettings display() {
        return mDisplaySettings;
    }

    public DownloadSettings download() {
        return mDownloadSettings;
    }

    public int getAutoUpdate() {
        return mConnectionSettings.autoUpdate;
    }

    // These raw lookups bypass the cached fields and read the preferences file; a missing key
    // gives false here, and 0f, 0 or null in the float, int and string variants.
    public boolean getBooleanSharedPreference(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public int getContinuousPlayJump() {
        return mPlaybackSettings.continuousPlayJump;
    }

    public int getDownloadPlayLater() {
        return mDownloadSettings.downloadPlayLater;
    }

    public int getDownloadSubscriptions() {
        return mDownloadSettings.downloadSubscriptions;
    }

    public int getDownloadsCompression() {
        return mDownloadSettings.downloadsCompression;
    }

    public String getDownloadsCustomPath() {
        return mDownloadSettings.downloadsCustomPath;
    }

    public String getExperimentalHostname() {
        return mHostname;
    }

    public String getExperimentalUserAgent() {
        return mExperimentalUserAgent;
    }

    public float getFloatSharedPreference(String key) {
        return mSharedPreferences.getFloat(key, 0f);
    }

    public int getIntegerSharedPreference(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public int getKeepOfflineCountPlayLater() {
        return mDownloadSettings.keepOfflineCountPlayLater;
    }

    public int getKeepOfflineCountYourChannel() {
        return mDownloadSettings.keepOfflineCountYourChannel;
    }

    public int getKeepOfflineSubscriptionsPerSeries() {
        return mDownloadSettings.keepOfflineSubscriptionsPerSeries;
    }

    // Reads straight from preferences on each call and gives an empty set when nothing is locked.
    // SharedPreferences' returned set must not be modified, so the lock methods copy it first.
    public Set<String> getLockedDownloadsSeries() {
        return mSharedPreferences.getStringSet(KEY_LOCK_DOWNLOADS_SERIES, new HashSet<>());
    }

    public String getLoggedInSessionValue() {
        return mLoggedInSessionValue;
    }

    public String getLoggedInSessionValueExpire() {
        return mLoggedInSessionValueExpire;
    }

    public int getLoggedInType() {
        return mLoggedInType;
    }

    // Returns 0 instead of the stored value when the Wi-Fi list feature is unavailable. The stored
    // choice is hidden but kept.
    public int getPowerDownloadingWifi() {
        if (Features.isWifiListFeatureAvailable()) {
            return mDownloadSettings.powerDownloadingWifi;
        }
        return 0;
    }

    // Returns the holder's own list reference, so editing it changes the in-memory setting.
    public ArrayList<String> getPowerDownloadingWifiBlacklist() {
        return mDownloadSettings.powerDownloadingWifiBlacklist;
    }

    public ArrayList<String> getPowerDownloadingWifiWhitelist() {
        return mDownloadSettings.powerDownloadingWifiWhitelist;
    }

    public long getSettingsSyncLockTimestamp() {
        return mSettingsSyncLockTimestamp;
    }

    public boolean getShowPlayedEpisodes() {
        return mDisplaySettings.getShowPlayedEpisodes();
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public int getSortOrderDownloads() {
        return mSortOrderDownloads;
    }

    public int getSortOrderDownloadsPlaylist() {
        return mSortOrderDownloadsPlaylist;
    }

    public int getSortOrderHistory() {
        return mSortOrderHistory;
    }

    public int getSortOrderPlayLater() {
        return mSortOrderPlayLater;
    }

    public int getSortOrderSeriesDownloads() {
        return mSortOrderSeriesDownloads;
    }

    public int getSortOrderSeriesDownloadsPlaylist() {
        return mSortOrderSeriesDownloadsPlaylist;
    }

    public int getSortOrderSeriesHistory() {
        return mSortOrderSeriesHistory;
    }

    public int getSortOrderSeriesSubscriptions() {
        return mSortOrderSeriesSubscriptions;
    }

    public int getSortOrderSubscriptions() {
        return mSortOrderSubscriptions;
    }

    public String getStringSharedPreference(String key) {
        return mSharedPreferences.getString(key, null);
    }

    public int getSwipeActionLeft() {
        return mDisplaySettings.getSwipeActionLeft();
    }

    public int getSwipeActionRight() {
        return mDisplaySettings.getSwipeActionRight();
    }

    public boolean getSwipeEpisodeEnabled() {
        return mDisplaySettings.getSwipeEpisodeEnabled();
    }

    // Order of checks: the experimental override wins first, then the premium rule for 15 minutes,
    // then the stored value. For example, with both experimental flags on it gives 120000 whatever
    // is stored.
    public long getUpdateInterval() {
        if (isShowExperimentalSettings() && isEnabledExperimentalUpdateInterval()) {
            return UPDATE_INTERVAL_EXPERIMENTAL;
        }

        // A 15-minute interval needs the fetch premium feature. Without it the read gives
        // INTERVAL_1HOUR (3600000) while the stored value stays 900000, so the shorter interval
        // applies again if the feature becomes available.
        if (mConnectionSettings.updateInterval == INTERVAL_15_MINUTES && !PremiumFeatures.fetch(mContext))
            return INTERVAL_1HOUR;

        return mConnectionSettings.updateInterval;
    }

    public String getUserAccess() {
        return mUser.access;
    }

    public String getUserBookmarksChannelId() {
        if (mUser != null) return mUser.bookmarksChannelID;
        return null;
    }

    public String getUserCountry() {
        return mUser.country;
    }

    public long getUserCreatedAt() {
        return mUser.createdAt;
    }

    public String getUserDiscoverChannelId() {
        if (mUser != null) return mUser.discoverChannelID;
        return null;
    }

    public String getUserEmail() {
        return mUser.email;
    }

    public int getUserEmailConfirmedState() {
        return mUser.emailConfirmedState;
    }

    public String getUserId() {
        return mUser.id;
    }

    public String getUserLanguage() {
        return mUser.language;
    }

    public String getUserLastModified() {
        if (mUser != null) return mUser.userLastModified;
        return null;
    }

    // Returns the map object itself, or null until one is set or created by
    // putUserLastModifiedMap.
    public Map<String, String> getUserLastModifiedMap() {
        if (mUser != null) return mUser.userLastModifiedMap;
        return null;
    }

    public String getUserLikesChannelId() {
        if (mUser != null) return mUser.likesChannelID;
        return null;
    }

    // When the forced Google Play Pass preference is on, a debug membership is returned instead of
    // the stored one. setMembership still updates the stored one.
    public Membership getUserMembership() {
        if (PrefUtils.isForceGooglePlayPass(mContext)) {
            return MembershipUtils.getDebugGooglePlayPassMembership();
        }

        return mUser.membership;
    }

    public String getUserMyMediaChannelId() {
        if (mUser != null) return mUser.myMediaChannelID;
        return null;
    }

    public String getUserName() {
        return mUser.name;
    }

    // Builds the channel title used to look up the prime channel. The first letter is upper-cased
    // with the English locale, the rest is left as is, and a non-breaking space plus FM is
    // appended, so "anna" gives "Anna FM". A null or empty name gives "" before substring is
    // reached.
    public String getUserNameToChannel() {
        String name = getUserName();
        if (TextUtils.isEmpty(name)) return "";
        return name.substring(0, 1).toUpperCase(Locale.ENGLISH) + name.substring(1) + "\u00a0FM";
    }

    // Falls back to the temporary play-later channel id from PlaylistsHelper when the user has no
    // play-later id or an empty one.
    public String getUserPlayLaterChannelId() {
        String playLaterChannelID = mUser != null ? mUser.playLaterChannelID : null;
        if (TextUtils.isEmpty(playLaterChannelID)) {
            playLaterChannelID = PlaylistsHelper.getPlayLaterTempChannelId();
        }
        return playLaterChannelID;
    }

    // Returns the fixed id "-8" when no plays channel id is set or it is empty.
    public String getUserPlaysChannelId() {
        if (mUser != null && !TextUtils.isEmpty(mUser.playsChannelID)) return mUser.playsChannelID;
        return "-8";
    }

    // Resolves the prime channel id lazily. When none is cached and the user is logged in, it
    // queries the channels provider on the calling thread for the channel_id whose title equals
    // getUserNameToChannel(). It caches the first match and schedules a save.
    public String getUserPrimeChannelId() {
        // Only null triggers the lookup; an empty stored id skips it and falls through to the
        // fallback below.
        if (mUser.primeChannelId == null && isLoggedIn()) {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = getUserNameToChannel();

            Cursor cursor = mContext.getContentResolver().query(ApiContract.Channels.getChannelsUri(),
                    new String[]{"channel_id"},
                    "channel_title=?",
                    selectionArgs,
                    null);

            // moveToFirst returns false for an empty result, so with no match the id stays null
            // and the next call queries again.
            if (cursor != null && cursor.moveToFirst()) {
                mUser.primeChannelId = cursor.getString(0);
                if (mUser.primeChannelId != null) {
                    save();
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        // When no id is found, the fixed fallback "895" is returned but not stored.
        if (TextUtils.isEmpty(mUser.primeChannelId)) {
            return "895";
        }
        return mUser.primeChannelId;
    }

    public ArrayList<String> getUserRegions() {
        return mUser.regions;
    }

    public String getUserRole() {
        return mUser.role;
    }

    public String getUserSeriesSettingsChannelId() {
        if (mUser != null) return mUser.seriesSettingsChannelID;
        return null;
    }

    public int getUserSeriesSettingsUpdatedAt() {
        if (mUser != null) return mUser.seriesSettingsUpdatedAt;
        return 0;
    }

    public int getUserSettingsUpdatedAt() {
        if (mUser != null) return mUser.settingsUpdatedAt;
        return 0;
    }

    public int getUserSubscribedSeriesUpdatedAt() {
        if (mUser != null) return mUser.subscribedSeriesUpdatedAt;
        return 0;
    }

    public int getUserThemesUpdatedAt() {
        if (mUser != null) return mUser.themesUpdatedAt;
        return 0;
    }

    public boolean hasUserHideAds() {
        return mUser.hideAds;
    }

    public boolean isAppBundlesLoggedIn() {
        return mUser.appBundlesLoggedIn;
    }

    public boolean isAutoAddToPlayLater() {
        return mDownloadSettings.autoAddToPlayLater;
    }

    public boolean isAutoDeletePlayed() {
        return mRemovalSettings.isAutoDeletePlayed();
    }

    public boolean isAutoNext() {
        return mPlaybackSettings.isAutoNext;
    }

    public boolean isAutoPlayVideosEnabled() {
        return mAutoPlayVideos;
    }

    public boolean isAutoRemovePlayedPlayLater() {
        return mRemovalSettings.isAutoRemovePlayedPlayLater();
    }

    public boolean isDownloadEpisodesAddToMediaStore() {
        return mDownloadSettings.isDownloadEpisodesAddToMediaStore();
    }

    public boolean isDownloadPerListEnabled() {
        return mDownloadSettings.downloadPerListEnabled;
    }

    public boolean isDownloadPerSeriesEnabled() {
        return mDownloadSettings.downloadPerSeriesEnabled;
    }

    // Any nonzero compression value counts as on.
    public boolean isDownloadsCompressionOn() {
        return mDownloadSettings.downloadsCompression != 0;
    }

    public boolean isEnabledExperimentalUpdateInterval() {
        return mEnabledExperimentalUpdateInterval;
    }

    public boolean isExperimentalDisableGoldPlan() {
        return mExperimentalDisableGoldPlan;
    }

    public boolean isExperimentalDisableSharedTransitions() {
        return mExperimentalDisableSharedTransitions;
    }

    public boolean isExperimentalDisplayImageSource() {
        return mExperimentalDisplayImageSource;
    }

    public boolean isExperimentalUseCandidate() {
        return mExperimentalUseCandidate;
    }

    public boolean isForceOffline() {
        return mConnectionSettings.forceOffline;
    }

    public boolean isLogResponseHeaders() {
        return mLogResponseHeaders;
    }

    // All three must hold: a login type other than LOGGED_OUT, a non-null user id, and an id other
    // than "-1000". A tourist login with a real id therefore counts as logged in.
    public boolean isLoggedIn() {
        return mLoggedInType != LOGGED_OUT && mUser.id != null && !mUser.id.equals("-1000");
    }

    // Matches only LOGGED_IN_TYPE_TOURIST, not LOGGED_IN_TYPE_TOURIST_LOCAL.
    public boolean isLoggedInAsTourist() {
        return mLoggedInType == LOGGED_IN_TYPE_TOURIST;
    }

    public boolean isShowDownloadedOnlyWhileOn3G4G() {
        return mDisplaySettings.isShowDownloadedOnlyWhileOn3G4G();
    }

    public boolean isShowExperimentalSettings() {
        return mShowExperimentalSettings;
    }

    public boolean isShowPlayVideoPodcastDialogEnabled() {
        return mShowPlayVideoPodcastDialog;
    }

    public boolean isShowSeriesSettingsDialog() {
        return mDisplaySettings.isShowSeriesSettingsDialog();
    }

    public boolean isTrackPlayPosition() {
        return mPlaybackSettings.isTrackPlayPosition();
    }

    public boolean isUserMailDigest() {
        return mUser.mailDigest;
    }

    // A null access value counts as public; any value other than "public" counts as private.
    public boolean isUserProfilePublic() {
        return mUser.access == null || mUser.access.equals("public");
    }

    // Reloads every holder and field from preferences and overwrites unsaved in-memory changes. If
    // a save is still queued, it will write these reloaded values.
    public void load() {
        mUser.load(mSharedPreferences);
        mConnectionSettings.load(mSharedPreferences);
        mDownloadSettings.load(mSharedPreferences);
        mRemovalSettings.load(mSharedPreferences);
        mPlaybackSettings.load(mSharedPreferences);
        mNotificationsSettings.load(mSharedPreferences);
        mDisplaySettings.load(mSharedPreferences);

        mLoggedInType = mSharedPreferences.getInt(KEY_LOGGED_IN_TYPE, LOGGED_OUT);
        mLoggedInSessionValue = mSharedPreferences.getString(KEY_LOGGED_IN_SESSION_VALUE, null);
        mLoggedInSessionValueExpire = mSharedPreferences.getString(KEY_LOGGED_IN_SESSION_VALUE_EXPIRE, null);
        mShowExperimentalSettings = mSharedPreferences.getBoolean(KEY_SHOW_EXPERIMENTAL_SETTINGS, false);
        mEnabledExperimentalUpdateInterval = mSharedPreferences.getBoolean(KEY_ENABLED_EXPERIMENTAL_UPDATE_INTERVAL, false);
        mExperimentalUseCandidate = mSharedPreferences.getBoolean(KEY_EXPERIMENTAL_USE_CANDIDATE, false);
        mExperimentalDisableSharedTransitions = mSharedPreferences.getBoolean(KEY_EXPERIMENTAL_DISABLE_SHARED_TRANSITIONS, false);
        mExperimentalDisplayImageSource = mSharedPreferences.getBoolean(KEY_EXPERIMENTAL_DISPLAY_IMAGE_SOURCE, false);
        mLogResponseHeaders = mSharedPreferences.getBoolean(KEY_EXPERIMENTAL_LOG_RESPONSE_HEADERS, false);
        mExperimentalUserAgent = mSharedPreferences.getString(KEY_EXPERIMENTAL_USER_AGENT, null);
        mExperimentalDisableGoldPlan = mSharedPreferences.getBoolean(KEY_EXPERIMENTAL_DISABLE_GOLD_PLAN, false);
        mHostname = mSharedPreferences.getString(KEY_HOST_NAME, null);

        // Two booleans default to true when absent: this dialog flag and mAutoPlayVideos. Every
        // other flag loaded here defaults to false.
        mShowPlayVideoPodcastDialog = mSharedPreferences.getBoolean(KEY_SHOW_PLAY_VIDEO_PODCAST_DIALOG, true);

        // The general order is read first because the per-list orders default to it. For example,
        // if only KEY_SORT_ORDER is stored, as 2, then subscriptions, play later, downloads,
        // history and the downloads playlist all load as 2.
        mSortOrder = mSharedPreferences.getInt(KEY_SORT_ORDER, SORT_ORDER_NEWEST);
        mSortOrderSubscriptions = mSharedPreferences.getInt(KEY_SORT_ORDER_SUBSCRIPTIONS, mSortOrder);
        mSortOrderPlayLater = mSharedPreferences.getInt(KEY_SORT_ORDER_PLAY_LATER, mSortOrder);
        mSortOrderDownloads = mSharedPreferences.getInt(KEY_SORT_ORDER_DOWNLOADS, mSortOrder);
        mSortOrderHistory = mSharedPreferences.getInt(KEY_SORT_ORDER_HISTORY, mSortOrder);
        mSortOrderDownloadsPlaylist = mSharedPreferences.getInt(KEY_SORT_ORDER_DOWNLOADS_PLAYLIST, mSortOrder);

        // Series defaults differ per list: subscriptions use SORT_ORDER_SERIES_RECOMMENDED (4),
        // and downloads and history use SORT_ORDER_SERIES_NEWEST_UNPLAYED (2). The downloads
        // playlist inherits whatever mSortOrderSeriesDownloads just loaded, so it must be read
        // after it.
        mSortOrderSeriesSubscriptions = mSharedPreferences.getInt(KEY_SORT_ORDER_SERIES_SUBSCRIPTIONS, SORT_ORDER_SERIES_RECOMMENDED);
        mSortOrderSeriesDownloads = mSharedPreferences.getInt(KEY_SORT_ORDER_SERIES_DOWNLOADS, SORT_ORDER_SERIES_NEWEST_UNPLAYED);
        mSortOrderSeriesHistory = mSharedPreferences.getInt(KEY_SORT_ORDER_SERIES_HISTORY, SORT_ORDER_SERIES_NEWEST_UNPLAYED);
        mSortOrderSeriesDownloadsPlaylist = mSharedPreferences.getInt(KEY_SORT_ORDER_SERIES_DOWNLOADS_PLAYLIST, mSortOrderSeriesDownloads);

        mSettingsSyncLockTimestamp = mSharedPreferences.getLong(KEY_SETTINGS_SYNC_LOCK_TIMESTAMP, 0);

        mAutoPlayVideos = mSharedPreferences.getBoolean(KEY_AUTO_PLAY_VIDEOS, true);
    }

    // Adds the channel id to the stored set and writes it at once with apply(), independent of
    // save(). Adding an id already present leaves the set unchanged.
    public void lockDownloadsForSeries(String channelId) {
        // Copied because the set from getStringSet must not be modified in place.
        Set<String> lockedDownloadsSeries = new HashSet<>(getLockedDownloadsSeries());
        lockedDownloadsSeries.add(channelId);
        mSharedPreferences.edit()
                .putStringSet(KEY_LOCK_DOWNLOADS_SERIES, lockedDownloadsSeries)
                .apply();
    }

    public NotificationsSettings notifications() {
        return mNotificationsSettings;
    }

    // Hands server settings to SyncedSettingsHandler on a lowest-priority thread. It returns
    // without doing anything when the settings premium feature is off or the list is null or
    // empty.
    public void parseSyncedSettings(final ArrayList<Setting> settingsList) {
        if (!PremiumFeatures.settings(mContext) || settingsList == null || settingsList.isEmpty())
            return;

        if (mParseSyncedSettingsHandler == null) {
            HandlerThread clientThread = new HandlerThread("Settings.ParseSyncedSettings.Thread", Process.THREAD_PRIORITY_LOWEST);
            clientThread.start();
            Looper looper = clientThread.getLooper();
            mParseSyncedSettingsHandler = new Handler(looper);
        }

        // remove previously enqueued callbacks and messages
        mParseSyncedSettingsHandler.removeCallbacksAndMessages(null);

        // When calls arrive faster than the thread drains them, only the latest list is parsed; a
        // parse already running finishes first. The lock keeps the parse from overlapping a
        // saveInternal run.
        mParseSyncedSettingsHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mSettingsUpdateLock) {
                    SyncedSettingsHandler syncedSettingsHandler = new SyncedSettingsHandler(mContext);
                    syncedSettingsHandler.parse(settingsList);
                }
            }
        });
    }

    public PlaybackSettings playback() {
        return mPlaybackSettings;
    }

    // Creates the map on first use with capacity 1, and a repeated key replaces its earlier value.
    // Like the setters, it changes memory only.
    public void putUserLastModifiedMap(String theme, String converterId) {
        if (mUser.userLastModifiedMap == null) {
            mUser.userLastModifiedMap = new HashMap<>(1);
        }
        mUser.userLastModifiedMap.put(theme, converterId);
    }


    // Schedules saveInternal on a lowest-priority background thread and returns at once. Pending
    // saves are dropped first, so a burst of calls becomes one write. Because saveInternal reads
    // the fields when it runs, that write still holds the latest values. For example,
    // setSortOrder(2), save(), setSortOrderHistory(3), save() in quick succession may run
    // saveInternal once and write both 2 and 3.
    public void save() {
        Alog.threadInfo(TAG, "save: ", Thread.currentThread());

        if (mHandler == null) {
            HandlerThread clientThread = new HandlerThread("Settings.Save.Thread", Process.THREAD_PRIORITY_LOWEST);
            clientThread.start();
            Looper looper = clientThread.getLooper();
            mHandler = new Handler(looper);
        }

        // remove previously enqueued callbacks and messages
        mHandler.removeCallbacksAndMessages(null);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The lock makes this write wait for any synced-settings parse in progress.
                synchronized (mSettingsUpdateLock) {
                    saveInternal();
                }
            }
        });
    }

    // Setters from here on change only the in-memory copy and need save() to persist. Otherwise
    // load(), or a new instance after reset(), brings back the stored values.
    public void setAppBundlesLoggedIn(boolean appBundlesLoggedIn) {
        mUser.appBundlesLoggedIn = appBundlesLoggedIn;
    }

    public void setAutoAddToPlayLater(boolean download) {
        mDownloadSettings.autoAddToPlayLater = download;
    }

    public void setAutoDeletePlayed(boolean download) {
        mRemovalSettings.setAutoDeletePlayed(download);
    }

    public void setAutoNext(boolean auto) {
        mPlaybackSettings.isAutoNext = auto;
    }

    public void setAutoPlayVideosEnabled(boolean enabled) {
        mAutoPlayVideos = enabled;
    }

    public void setAutoRemovePlayedPlayLater(boolean download) {
        mRemovalSettings.setAutoRemovePlayedPlayLater(download);
    }

    public void setAutoUpdate(int auto) {
        mConnectionSettings.autoUpdate = auto;
    }

    public void setContinuousPlayJump(int continuousPlayJump) {
        mPlaybackSettings.continuousPlayJump = continuousPlayJump;
    }

    public void setDownloadEpisodesAddToMediaStore(boolean download) {
        mDownloadSettings.setDownloadEpisodesAddToMediaStore(download);
    }

    public void setDownloadPerListEnabled(boolean download) {
        mDownloadSettings.downloadPerListEnabled = download;
    }

    public void setDownloadPerSeriesEnabled(boolean download) {
        mDownloadSettings.downloadPerSeriesEnabled = download;
    }

    public void setDownloadPlayLater(int download) {
        mDownloadSettings.downloadPlayLater = download;
    }

    public void setDownloadSubscriptions(int download) {
        mDownloadSettings.downloadSubscriptions = download;
    }

    public void setDownloadsCompression(int downloadsCompression) {
        mDownloadSettings.downloadsCompression = downloadsCompression;
    }

    public void setDownloadsCustomPath(String downloadsCustomPath) {
        mDownloadSettings.downloadsCustomPath = downloadsCustomPath;
    }

    public void setEnabledExperimentalUpdateInterval(boolean enabledExperimentalUpdateInterval) {
        mEnabledExperimentalUpdateInterval = enabledExperimentalUpdateInterval;
    }

    public void setExperimentalDisableGoldPlan(boolean experimentalDisableGoldPlan) {
        mExperimentalDisableGoldPlan = experimentalDisableGoldPlan;
    }

    public void setExperimentalDisableSharedTransitions(boolean experimentalDisableSharedTransitions) {
        mExperimentalDisableSharedTransitions = experimentalDisableSharedTransitions;
    }

    public void setExperimentalDisplayImageSource(boolean experimentalDisplayImageSource) {
        mExperimentalDisplayImageSource = experimentalDisplayImageSource;
    }

    public void setExperimentalHostname(String hostname) {
        mHostname = hostname;
    }

    public void setExperimentalUseCandidate(boolean experimentalUseCandidate) {
        mExperimentalUseCandidate = experimentalUseCandidate;
    }

    public void setExperimentalUserAgent(String experimentalUserAgent) {
        mExperimentalUserAgent = experimentalUserAgent;
    }

    public void setForceOffline(boolean forceOffline) {
        mConnectionSettings.forceOffline = forceOffline;
    }

    public void setKeepOfflineCountPlayLater(int keepOfflineCountPlayLater) {
        mDownloadSettings.keepOfflineCountPlayLater = keepOfflineCountPlayLater;
    }

    public void setKeepOfflineCountYourChannel(int keepOfflineCountYourChannel) {
        mDownloadSettings.keepOfflineCountYourChannel = keepOfflineCountYourChannel;
    }

    public void setKeepOfflineSubscriptionsPerSeries(int keepOfflineSubscriptionsPerSeries) {
        mDownloadSettings.keepOfflineSubscriptionsPerSeries = keepOfflineSubscriptionsPerSeries;
    }

    public void setKeySortOrderSeriesDownloadsPlaylist(int seriesDownloadsPlaylist) {
        mSortOrderSeriesDownloadsPlaylist = seriesDownloadsPlaylist;
    }

    public void setLogResponseHeaders(boolean logResponseHeaders) {
        mLogResponseHeaders = logResponseHeaders;
    }

    // Stores the session value and its expiry together. saveInternal writes both as strings, and
    // toString masks the session value.
    public void setLoggedInSessionValue(String sessionValue, String expiresDate) {
        mLoggedInSessionValue = sessionValue;
        mLoggedInSessionValueExpire = expiresDate;
    }

    public void setLoginType(int loginType) {
        mLoggedInType = loginType;
    }

    public void setMembership(Membership membership) {
        mUser.membership = membership;
    }

    public void setNotificationThemeDark(boolean dark) {
        mDisplaySettings.setNotificationThemeDark(dark);
    }

    public void setPowerDownloadingWifi(int download) {
        mDownloadSettings.powerDownloadingWifi = download;
    }

    public void setPowerDownloadingWifiBlacklist(ArrayList<String> list) {
        mDownloadSettings.powerDownloadingWifiBlacklist = list;
    }

    public void setPowerDownloadingWifiWhitelist(ArrayList<String> list) {
        mDownloadSettings.powerDownloadingWifiWhitelist = list;
    }

    public void setSettingsSyncLockTimestamp(long lockTimestamp) {
        mSettingsSyncLockTimestamp = lockTimestamp;
    }

    public void setShowDownloadedOnlyWhileOn3G4G(boolean show) {
        mDisplaySettings.setShowDownloadedOnlyWhileOn3G4G(show);
    }

    public void setShowExperimentalSettings(boolean experimentalSettings) {
        mShowExperimentalSettings = experimentalSettings;
    }

    public void setShowPlayVideoPodcastDialogEnabled(boolean enabled) {
        mShowPlayVideoPodcastDialog = enabled;
    }

    public void setShowPlayedEpisodes(boolean show) {
        mDisplaySettings.setShowPlayedEpisodes(show);
    }

    public void setShowSeriesSettingsDialog(boolean show) {
        mDisplaySettings.setShowSeriesSettingsDialog(show);
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    public void setSortOrderDownloads(int sortOrderDownloads) {
        mSortOrderDownloads = sortOrderDownloads;
    }

    public void setSortOrderDownloadsPlaylist(int sortOrderDownloadsPlaylist) {
        mSortOrderDownloadsPlaylist = sortOrderDownloadsPlaylist;
    }

    public void setSortOrderHistory(int sortOrderHistory) {
        mSortOrderHistory = sortOrderHistory;
    }

    public void setSortOrderPlayLater(int sortOrderPlayLater) {
        mSortOrderPlayLater = sortOrderPlayLater;
    }

    public void setSortOrderSeriesDownloads(int sortOrderSeriesDownloads) {
        mSortOrderSeriesDownloads = sortOrderSeriesDownloads;
    }

    public void setSortOrderSeriesHistory(int sortOrderSeriesHistory) {
        mSortOrderSeriesHistory = sortOrderSeriesHistory;
    }

    public void setSortOrderSeriesSubscriptions(int sortOrderSeriesSubscriptions) {
        mSortOrderSeriesSubscriptions = sortOrderSeriesSubscriptions;
    }

    public void setSortOrderSubscriptions(int sortOrderSubscriptions) {
        mSortOrderSubscriptions = sortOrderSubscriptions;
    }

    public void setSwipeActionLeft(int swipeActionLeft) {
        mDisplaySettings.setSwipeActionLeft(swipeActionLeft);
    }

    public void setSwipeActionRight(int swipeActionRight) {
        mDisplaySettings.setSwipeActionRight(swipeActionRight);
    }

    public void setSwipeEpisodeEnabled(boolean enabled) {
        mDisplaySettings.setSwipeEpisodeEnabled(enabled);
    }

    public void setTrackPlayPosition(boolean track) {
        mPlaybackSettings.setTrackPlayPosition(track);
    }

    // Stored as given; getUpdateInterval may still return a different value on read.
    public void setUpdateInterval(long interval) {
        mConnectionSettings.updateInterval = interval;
    }

    // Same as setUpdateInterval(INTERVAL_NEVER).
    public void setUpdateIntervalNever() {
        mConnectionSettings.updateInterval = INTERVAL_NEVER;
    }

    public void setUserAccess(String access) {
        mUser.access = access;
    }

    public void setUserBookmarksChannelId(String bookmarksChannelID) {
        mUser.bookmarksChannelID = bookmarksChannelID;
    }

    public void setUserCountry(String country) {
        mUser.country = country;
    }

    public void setUserCreatedAt(long createdAt) {
        mUser.createdAt = createdAt;
    }

    public void setUserDiscoverChannelId(String discoverChannelID) {
        mUser.discoverChannelID = discoverChannelID;
    }

    public void setUserEmail(String eMail) {
        mUser.email = eMail;
    }

    public void setUserEmailConfirmedState(int id) {
        mUser.emailConfirmedState = id;
    }

    public void setUserHideAds(boolean hideAds) {
        mUser.hideAds = hideAds;
    }

    // Stores the id in memory like the other setters, but it also passes the id to the consent SDK
    // right away, independent of save().
    public void setUserId(String id) {
        mUser.id = id;

        // the reserved ids -1, -2 and -3 get no consent id
        if (!("-1".equals(id) || "-2".equals(id) || "-3".equals(id))) {
            Ivory_Java.Instance.Consents.SetConsentId("user_id", id);
        }
    }

    public void setUserLanguage(String language) {
        mUser.language = language;
    }

    public void setUserLastModified(String lastModified) {
        mUser.userLastModified = lastModified;
    }

    // Replaces the whole map; later putUserLastModifiedMap calls add to this map object.
    public void setUserLastModifiedMap(HashMap<String, String> lastModified) {
        mUser.userLastModifiedMap = lastModified;
    }

    public void setUserLikesChannelId(String likesChannelID) {
        mUser.likesChannelID = likesChannelID;
    }

    public void setUserMailDigest(boolean digest) {
        mUser.mailDigest = digest;
    }

    public void setUserMyMediaChannelId(String myMediaChannelID) {
        mUser.myMediaChannelID = myMediaChannelID;
    }

    public void setUserName(String name) {
        mUser.name = name;
    }

    public void setUserPlayLaterChannelId(String playLaterChannelID) {
        mUser.playLaterChannelID = playLaterChannelID;
    }

    public void setUserPlaysChannelId(String playsChannelID) {
        mUser.playsChannelID = playsChannelID;
    }

    public void setUserPrimeChannelId(String primeChannelId) {
        mUser.primeChannelId = primeChannelId;
    }

    // Writes the same access strings that isUserProfilePublic reads: "public" or "private".
    public void setUserProfilePublic(boolean isPublic) {
        mUser.access = isPublic ? "public" : "private";
    }

    public void setUserRegions(ArrayList<String> regions) {
        mUser.regions = regions;
    }

    public void setUserRole(String role) {
        mUser.role = role;
    }

    public void setUserSeriesSettingsChannelId(String channelId) {
        mUser.seriesSettingsChannelID = channelId;
    }

    public void setUserSeriesSettingsUpdatedAt(int updatedAt) {
        mUser.seriesSettingsUpdatedAt = updatedAt;
    }

    public void setUserSettingsUpdatedAt(int updatedAt) {
        mUser.settingsUpdatedAt = updatedAt;
    }

    public void setUserSubscribedSeriesUpdatedAt(int updatedAt) {
        mUser.subscribedSeriesUpdatedAt = updatedAt;
    }

    public void setUserSubscriptionsLimit(int subscriptionsLimit) {
        mUser.subscriptionsLimit = subscriptionsLimit;
    }

    public void setUserThemesUpdatedAt(int updatedAt) {
        mUser.themesUpdatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Builds a plain-text report of every group, the current permission states and all raw
        // preference entries.
        StringBuilder ret = new StringBuilder();
        ret.append("\nUSER:\n");
        ret.append(mUser.toString());
        ret.append("\n\nCONNECTION:\n");
        ret.append(mConnectionSettings.toString());
        ret.append("\n\nDOWNLOADS:\n");
        ret.append(mDownloadSettings.toString());
        ret.append("\n\nREMOVALS:\n");
        ret.append(mRemovalSettings.toString());
        ret.append("\n\nPLAYBACK:\n");
        ret.append(mPlaybackSettings.toString());
        ret.append("\n\nNOTIFICATIONS:\n");
        ret.append(mNotificationsSettings.toString());
        ret.append("\n\nDISPLAY SETTING:\n");
        ret.append(mDisplaySettings.toString());
        ret.append("\n\nPERMISSIONS:\n\n");
        ret.append("WRITE EXTERNAL STORAGE: ").append(PermissionUtil.hasWriteExternalStoragePermission(mContext) ? "YES" : "NO").append("\n");
        ret.append("READ EXTERNAL STORAGE: ").append(PermissionUtil.hasReadExternalStoragePermission(mContext) ? "YES" : "NO");

        // Location rows depend on API level: fine and background from Android 10 (Q) up, coarse
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ret.append("\nFINE LOCATION: ").append(PermissionUtil.hasGetFineLocationPermission(mContext) ? "YES" : "NO").append("\n");
            ret.append("BACKGROUND LOCATION: ").append(PermissionUtil.hasGetBackgroundLocationPermission(mContext) ? "YES" : "NO");
        } else {
            ret.append("\nCOARSE LOCATION: ").append(PermissionUtil.hasGetCoarseLocationPermission(mContext) ? "YES" : "NO");
        }

        // These rows appear only from Android 12 (S) up, and the notification row below only from
        // Android 13 (TIRAMISU) up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ret.append("\nSCHEDULE EXACT ALARM: ").append(PermissionUtil.hasScheduleExactAlarmPermission(mContext) ? "YES" : "NO").append("\n");
            ret.append("BLUETOOTH CONNECT: ").append(PermissionUtil.hasBluetoothConnectPermission(mContext) ? "YES" : "NO").append("\n");
            ret.append("READ PHONE STATE: ").append(PermissionUtil.hasReadPhoneStatePermission(mContext) ? "YES" : "NO");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ret.append("\nPOST NOTIFICATIONS: ").append(PermissionUtil.hasPostNotificationsPermission(mContext) ? "YES" : "NO");
        }

        ret.append("\n\n\nRaw keys: \n");
        // Iterates the whole preferences map, so keys written by the holders and direct keys such
        // as the locked series set are listed too.
        Map<String, ?> sharedPreferences = mSharedPreferences.getAll();
        for (String key : sharedPreferences.keySet()) {
            Object value = sharedPreferences.get(key);

            // Only the session value is masked. It is turned into a string first, and a null is
            // passed to maskSecret as null.
            if (KEY_LOGGED_IN_SESSION_VALUE.equals(key))
                value = StringUtils.maskSecret(value == null ? null : String.valueOf(value));

            ret.append(key).append(":").append(value).append("\n");
        }

        return ret.toString();
    }

    // Mirror of lockDownloadsForSeries: removes the id from a copied set and writes it at once.
    // Removing an absent id writes the set back unchanged.
    public void unlockDownloadsForSeries(String channelId) {
        Set<String> lockedDownloadsSeries = new HashSet<>(getLockedDownloadsSeries());
        lockedDownloadsSeries.remove(channelId);
        mSharedPreferences.edit()
                .putStringSet(KEY_LOCK_DOWNLOADS_SERIES, lockedDownloadsSeries)
                .apply();
    }
}
