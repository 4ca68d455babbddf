/*
 * Holds the user's download preferences as public fields and as private fields with accessors, and
 * moves them to and from SharedPreferences. load reads every key with a default. When the newer
 * integer download-condition keys are absent, load derives them from three older boolean keys
 * through getDefaultDownload. save writes every field back through one editor and commits. The
 * nested classes define the integer codes held in those fields, and the private ...ToString
 * helpers turn codes into labels for the readable dump built by toString; fields keep Java
 * defaults until load runs.
 */
package fm.player.data.settings;

import android.content.SharedPreferences;

import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DownloadSettings implements SettingsInterface{


    /**
     * Codes for when automatic downloads may run, stored as ints in downloadSubscriptions and
     * downloadPlayLater; getDefaultDownload maps the old boolean flags onto them.
     */
    public final static class DownloadConditions {
        public final static int NEVER = 0;
        public final static int WIFI_CHARGING = 1;
        public final static int WIFI = 2;
        public final static int CHARGING = 3;
        public final static int ALWAYS = 4;
    }

    /**
     * Codes held in powerDownloadingWifi. ALWAYS shares the value 0 with DEFAULT, so the two are
     * interchangeable and only one of them can appear as a switch case label, as in
     * downloadWifiToString.
     */
    public final static class DownloadWifi {
        public final static int DEFAULT = 0;
        public final static int ALWAYS = 0;
        public final static int WHITELIST = 1;
        public final static int BLACKLIST = 2;
    }

    /**
     * Codes held in downloadsCompression; OFF is the same value as DEFAULT, so an absent key loads
     * as off.
     */
    public final static class DownloadCompression{
        public static final int DEFAULT = 0;
        public static final int OFF = DEFAULT;
        public static final int QUALITY_0_4_LITTLE = 1; // quality 0.4
        public static final int QUALITY_0_0_LOT = 2;    // quality 0.0
        public static final int BITRATE_128 = 3;
        public static final int BITRATE_64 = 4;
        public static final int BITRATE_48 = 5;

    }

    /**
     * Episode order codes with a two-way mapping between each code and its string name; DEFAULT
     * and NEWEST are both 0, so the default order is newest.
     */
    public final static class DownloadOrder {

        public final static int DEFAULT = 0;

        /** Newest episode is always the next one to be played */
        public final static int NEWEST = 0;
        /** Newest unplayed episode is always the next one to be played */
        public final static int NEWEST_UNPLAYED = 1;
        /** Oldest episode is always the next one to be played */
        public final static int OLDEST = 2;
        /** Oldest unplayed episode is always the next one to be played */
        public final static int OLDEST_UNPLAYED = 3;

        /** Maps order value to its name */
        private static final HashMap<Integer, String> VALUE = new HashMap<>();
        /** Maps name to order value */
        private static final HashMap<String, Integer> KEY = new HashMap<>();

        static {
            VALUE.put(NEWEST, "newest");
            VALUE.put(NEWEST_UNPLAYED, "newest_unplayed");
            VALUE.put(OLDEST, "oldest");
            VALUE.put(OLDEST_UNPLAYED, "oldest_unplayed");

            KEY.put("newest", NEWEST);
            KEY.put("newest_unplayed", NEWEST_UNPLAYED);
            KEY.put("oldest", OLDEST);
            KEY.put("oldest_unplayed", OLDEST_UNPLAYED);
        }

        /**
         * Returns the name for an order code, or null for any code outside 0 to 3, since the map
         * has no entry for it.
         */
        public static String getValue(int key) {
            return VALUE.get(key);
        }

        /**
         * The argument must be one of the four names: for any other string, or null, the lookup
         * yields null, and unboxing that to int throws NullPointerException.
         */
        public static int getKey(String value) {
            return KEY.get(value);
        }
    }

    /**
     * Only the three codes below have labels; every other code falls through to unknown.
     */
    private static String downloadCompressionToString(int downloadCompression){
        switch (downloadCompression){
            case DownloadSettings.DownloadCompression.OFF:
                return "Off";
            case DownloadSettings.DownloadCompression.QUALITY_0_0_LOT:
                return "Lot";
            case DownloadSettings.DownloadCompression.QUALITY_0_4_LITTLE:
                return "Little";
        }
        return "unknown";
    }

    /**
     * Because DEFAULT and ALWAYS are both 0, a stored 0 always prints as Always.
     */
    private static String downloadWifiToString(int downloadWifi){
        switch (downloadWifi){
            case DownloadSettings.DownloadWifi.DEFAULT: //ALWAYS
                return "Always";
            case DownloadSettings.DownloadWifi.WHITELIST:
                return "Whitelist";
            case DownloadSettings.DownloadWifi.BLACKLIST:
                return "Blacklist";
        }
        return "unknown";
    }

    /**
     * Maps a DownloadConditions code to the label used by toString; codes outside 0 to 4 give
     * unknown.
     */
    private static String whenAutoDownloadToString(int downloadCondition){
        switch (downloadCondition){
            case DownloadConditions.NEVER:
                return "Never";
            case DownloadConditions.WIFI:
                return "Wi-fi - battery allowed";
            case DownloadConditions.WIFI_CHARGING:
                return "Wi-fi and charging";
            case DownloadConditions.CHARGING:
                return "Charging - 3G/4G allowed";
            case DownloadConditions.ALWAYS:
                return "Allways - 3G/4G allowed";
        }
        return "unknown";
    }


    //Default keep offline count for Your Channel
    public static final int KEEP_OFFLINE_COUNT_YOUR_CHANNEL_DEFAULT_VALUE = 0;

    //Default keep offline count for Play Later
    public static final int KEEP_OFFLINE_COUNT_PLAY_LATER_DEFAULT_VALUE = 10;

    public static final int KEEP_OFFLINE_COUNT_PER_SERIES_VALUE = 1;
    /**
     * load uses this as the default for mKeepOfflinePerSeriesDefault when its key has never been
     * saved.
     */
    public static final int KEEP_OFFLINE_COUNT_NEW_SUBSCRIPTIONS_VALUE = 3;

    public static final int DEPRECATED_KEEP_OFFLINE_COUNT_NEW_SUBSCRIPTIONS_VALUE = 1;

    private static final String KEY_KEEP_OFFLINE_COUNT_YOUR_CHANNEL = "KEY_KEEP_OFFLINE_COUNT_YOUR_CHANNEL";
    private static final String KEY_KEEP_OFFLINE_COUNT_PLAY_LATER = "KEY_KEEP_OFFLINE_COUNT_PLAY_LATER";
    private static final String KEY_KEEP_OFFLINE_SUBSCRIPTIONS_PER_SERIES = "KEY_KEEP_OFFLINE_SUBSCRIPTIONS_PER_SERIES";
    private static final String KEY_DOWNLOAD_PER_SERIES_ENABLED = "KEY_DOWNLOAD_PER_SERIES_ENABLED";
    private static final String KEY_DOWNLOAD_PER_LIST_ENABLED = "KEY_DOWNLOAD_PER_LIST_ENABLED";
    public static final String KEY_DOWNLOAD_EPISODES_ADD_TO_MEDIA_STORE = "KEY_DOWNLOAD_EPISODES_ADD_TO_MEDIA_STORE";
    public static final String KEY_DOWNLOADS_CUSTOM_PATH = "KEY_DOWNLOADS_CUSTOM_PATH";
    private static final String KEY_DOWNLOAD_SUBSCRIPTIONS = "KEY_DOWNLOAD_SUBSCRIPTIONS";
    private static final String KEY_DOWNLOAD_PLAY_LATER = "KEY_DOWNLOAD_PLAY_LATER";

    private static final String KEY_DOWNLOAD_EPISODES = "KEY_DOWNLOAD_EPISODES";                    //OLD kept to migrate value;
    private static final String KEY_ONLY_WHEN_CHARGING = "KEY_ONLY_WHEN_CHARGING";                  //OLD kept to migrate value;
    private static final String KEY_ONLY_WIFI = "KEY_ONLY_WIFI";                                    //OLD kept to migrate value;
    private static final String KEY_DOWNLOADS_COMPRESSION = "KEY_DOWNLOADS_COMPRESSION";
    private static final String KEY_POWER_DOWNLOADING_WIFI_WHITELIST = "KEY_POWER_DOWNLOADING_WIFI_WHITELIST";
    private static final String KEY_POWER_DOWNLOADING_WIFI_BLACKLIST = "KEY_POWER_DOWNLOADING_WIFI_BLACKLIST";
    private static final String KEY_POWER_DOWNLOADING_WIFI = "KEY_POWER_DOWNLOADING_WIFI";
    private static final String KEY_POWER_DOWNLOADING_PARALLEL_COUNT = "KEY_POWER_DOWNLOADING_PARALLEL_COUNT";
    private static final String KEY_ROAMING_DOWNLOADING_ENABLED = "KEY_ROAMING_DOWNLOADING_ENABLED";
    private static final String KEY_KEEP_OFFLINE_PER_SERIES_DEFAULT = "KEY_KEEP_OFFLINE_PER_SERIES_DEFAULT";
    private static final String KEY_AUTO_ADD_TO_PLAY_LATER = "KEY_AUTO_ADD_TO_PLAY_LATER";

    /**
     * These fields are read and written directly by callers; load overwrites all of them and save
     * persists all of them.
     */
    public int keepOfflineCountYourChannel;
    public int keepOfflineCountPlayLater;
    public int keepOfflineSubscriptionsPerSeries;
    /**
     * Holds a DownloadConditions code, 0 to 4, as does downloadPlayLater below.
     */
    public int downloadSubscriptions;
    public int downloadPlayLater;
    public boolean downloadPerSeriesEnabled;
    public boolean downloadPerListEnabled;
    public String downloadsCustomPath;
    /**
     * A DownloadCompression code.
     */
    public int downloadsCompression;
    /**
     * A DownloadWifi code deciding whether the whitelist or blacklist below applies.
     */
    public int powerDownloadingWifi;
    /**
     * Null when no set was ever stored under its key; otherwise a copy of the stored set, in no
     * defined order because it comes from a Set.
     */
    public ArrayList<String> powerDownloadingWifiWhitelist;
    public ArrayList<String> powerDownloadingWifiBlacklist;
    /**
     * Parallel download count; load defaults it to 1 when the key is absent.
     */
    private int mPowerDownloadingParallelCount;
    private int mKeepOfflinePerSeriesDefault;
    private boolean mRoamingDownloadingEnabled;
    public boolean autoAddToPlayLater;

    /**
     * Kept private behind accessors, unlike its public neighbours; false when never saved.
     */
    private boolean downloadEpisodesAddToMediaStore;


    public void setRoamingDownloadingEnabled(boolean roamingDownloadingEnabled) {
        this.mRoamingDownloadingEnabled = roamingDownloadingEnabled;
    }

    public boolean isRoamingDownloadingEnabled() {
        return mRoamingDownloadingEnabled;
    }

    public void setPowerDownloadingParallelCount(int powerDownloadingParallelCount) {
        this.mPowerDownloadingParallelCount = powerDownloadingParallelCount;
    }

    public int getPowerDownloadingParallelCount() {
        return mPowerDownloadingParallelCount;
    }

    public void setKeepOfflinePerSeriesDefault(int keepOfflinePerSeriesDefault) {
        this.mKeepOfflinePerSeriesDefault = keepOfflinePerSeriesDefault;
    }

    public int getKeepOfflinePerSeriesDefault() {
        return mKeepOfflinePerSeriesDefault;
    }


    /**
     * Converts the old boolean trio into a DownloadConditions code. A disabled flag gives NEVER
     * whatever the others say; otherwise Wi-Fi-only picks WIFI_CHARGING or WIFI, and no Wi-Fi
     * restriction picks CHARGING or ALWAYS, by the charging flag. For example (true, false, true)
     * gives WIFI (2) and (true, true, false) gives CHARGING (3).
     */
    private static int getDefaultDownload(boolean wasDownloadEnabled, boolean onlyWhenCharging, boolean onlyWifi){
        int downloadSubscriptions;
        if (!wasDownloadEnabled) {
            downloadSubscriptions = DownloadConditions.NEVER;
        } else if (onlyWifi) {
            if (onlyWhenCharging) {
                downloadSubscriptions = DownloadConditions.WIFI_CHARGING;
            } else {
                downloadSubscriptions = DownloadConditions.WIFI;
            }
        } else {
            if (onlyWhenCharging) {
                downloadSubscriptions = DownloadConditions.CHARGING;
            } else {
                downloadSubscriptions = DownloadConditions.ALWAYS;
            }
        }
        return downloadSubscriptions;
    }

    /**
     * Reads each field with a default, so keys that were never saved yield the defaults shown. The
     * literal defaults 0 and 10 equal the KEEP_OFFLINE_COUNT_*_DEFAULT_VALUE constants, so change
     * both together.
     */
    @Override
    public void load(SharedPreferences preferences) {
        keepOfflineCountYourChannel = preferences.getInt(KEY_KEEP_OFFLINE_COUNT_YOUR_CHANNEL, 0);
        keepOfflineCountPlayLater = preferences.getInt(KEY_KEEP_OFFLINE_COUNT_PLAY_LATER, 10);
        keepOfflineSubscriptionsPerSeries = preferences.getInt(KEY_KEEP_OFFLINE_SUBSCRIPTIONS_PER_SERIES, 1);
        downloadPerSeriesEnabled = preferences.getBoolean(KEY_DOWNLOAD_PER_SERIES_ENABLED, true);
        // Must stay after the line that reads keepOfflineCountYourChannel: when this key is absent
        // its default is whether that count is above zero, so a stored count of 0 gives false and
        // 5 gives true.
        downloadPerListEnabled = preferences.getBoolean(KEY_DOWNLOAD_PER_LIST_ENABLED, keepOfflineCountYourChannel > 0);
        downloadEpisodesAddToMediaStore = preferences.getBoolean(KEY_DOWNLOAD_EPISODES_ADD_TO_MEDIA_STORE, false);
        downloadsCustomPath = preferences.getString(KEY_DOWNLOADS_CUSTOM_PATH, null);
        downloadsCompression = preferences.getInt(KEY_DOWNLOADS_COMPRESSION, DownloadCompression.DEFAULT);
        powerDownloadingWifi = preferences.getInt(KEY_POWER_DOWNLOADING_WIFI, DownloadWifi.DEFAULT);
        mPowerDownloadingParallelCount = preferences.getInt(KEY_POWER_DOWNLOADING_PARALLEL_COUNT, 1);


        //For Old settings migration as they were saved as Booleans.
        boolean onlyWifi = preferences.getBoolean(KEY_ONLY_WIFI, true);
        // The old flags default to Wi-Fi only and not charging, which is what a fresh install with
        // none of the old keys gets.
        boolean onlyWhenCharging = preferences.getBoolean(KEY_ONLY_WHEN_CHARGING, false);

        // getDefaultDownload runs on every load because Java evaluates arguments first, but its
        // result is used only when KEY_DOWNLOAD_SUBSCRIPTIONS is absent. With no keys at all the
        // inputs are enabled true, charging false, Wi-Fi true, giving WIFI (2).
        downloadSubscriptions = preferences.getInt(KEY_DOWNLOAD_SUBSCRIPTIONS, getDefaultDownload(preferences.getBoolean(KEY_DOWNLOAD_EPISODES, true), onlyWhenCharging, onlyWifi));
        // Play Later passes true for the old enable flag, so migration can never give it NEVER;
        // with the old flags at their defaults it also becomes WIFI (2).
        downloadPlayLater = preferences.getInt(KEY_DOWNLOAD_PLAY_LATER, getDefaultDownload(true, onlyWhenCharging, onlyWifi));

        mRoamingDownloadingEnabled = preferences.getBoolean(KEY_ROAMING_DOWNLOADING_ENABLED, false);
        mKeepOfflinePerSeriesDefault = preferences.getInt(KEY_KEEP_OFFLINE_PER_SERIES_DEFAULT, KEEP_OFFLINE_COUNT_NEW_SUBSCRIPTIONS_VALUE);
        autoAddToPlayLater = preferences.getBoolean(KEY_AUTO_ADD_TO_PLAY_LATER, false);


        // Either list stays null when its key was never saved.
        powerDownloadingWifiWhitelist = getStringListFromPreferences(preferences, KEY_POWER_DOWNLOADING_WIFI_WHITELIST);
        powerDownloadingWifiBlacklist = getStringListFromPreferences(preferences, KEY_POWER_DOWNLOADING_WIFI_BLACKLIST);
    }

    /**
     * Returns null for an absent key rather than an empty list; the new ArrayList lets callers
     * change the list without touching the set SharedPreferences returned.
     */
    private ArrayList<String> getStringListFromPreferences(SharedPreferences prefs, String key){
        ArrayList<String> list = null;
        Set<String> set = prefs.getStringSet(key, null);
        if(set != null) {
            list = new ArrayList<String>(set.size()); // Must create a new ArrayList
            list.addAll(set);
        }
        return list;
    }

    /**
     * A null list writes nothing, so the key keeps whatever set it held before; an empty list
     * stores an empty set. Duplicate entries collapse into one and list order is not kept.
     */
    private void putStringListToPreferences(SharedPreferences.Editor editor, String key, ArrayList<String> array){
        if(array != null){
            Set<String> set = new HashSet<String>(array.size()); // Must create a new Set
            set.addAll(array);
            editor.putStringSet(key, set);
        }
    }

    /**
     * Writes every field through one editor so all keys are applied in a single commit.
     */
    @Override
    public void save(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(KEY_KEEP_OFFLINE_COUNT_YOUR_CHANNEL, keepOfflineCountYourChannel);
        editor.putInt(KEY_KEEP_OFFLINE_COUNT_PLAY_LATER, keepOfflineCountPlayLater);
        editor.putInt(KEY_KEEP_OFFLINE_SUBSCRIPTIONS_PER_SERIES, keepOfflineSubscriptionsPerSeries);
        editor.putBoolean(KEY_DOWNLOAD_PER_SERIES_ENABLED, downloadPerSeriesEnabled);
        editor.putBoolean(KEY_DOWNLOAD_PER_LIST_ENABLED, downloadPerListEnabled);
        editor.putBoolean(KEY_DOWNLOAD_EPISODES_ADD_TO_MEDIA_STORE, downloadEpisodesAddToMediaStore);

        // On Android, putString with a null value removes the key, so a null path reads back as
        // null through load's default.
        editor.putString(KEY_DOWNLOADS_CUSTOM_PATH, downloadsCustomPath);
        editor.putInt(KEY_DOWNLOAD_SUBSCRIPTIONS, downloadSubscriptions);
        editor.putInt(KEY_DOWNLOAD_PLAY_LATER, downloadPlayLater);
        editor.putInt(KEY_DOWNLOADS_COMPRESSION, downloadsCompression);

        editor.putInt(KEY_POWER_DOWNLOADING_WIFI, powerDownloadingWifi);

        editor.putInt(KEY_POWER_DOWNLOADING_PARALLEL_COUNT, mPowerDownloadingParallelCount);
        editor.putBoolean(KEY_ROAMING_DOWNLOADING_ENABLED, mRoamingDownloadingEnabled);
        editor.putInt(KEY_KEEP_OFFLINE_PER_SERIES_DEFAULT, mKeepOfflinePerSeriesDefault);
        editor.putBoolean(KEY_AUTO_ADD_TO_PLAY_LATER, autoAddToPlayLater);

        putStringListToPreferences(editor, KEY_POWER_DOWNLOADING_WIFI_WHITELIST, powerDownloadingWifiWhitelist);
        putStringListToPreferences(editor, KEY_POWER_DOWNLOADING_WIFI_BLACKLIST, powerDownloadingWifiBlacklist);

        // commit writes to disk before returning, blocking the calling thread.
        editor.commit();
    }


    public void setDownloadEpisodesAddToMediaStore(boolean downloadEpisodesAddToMediaStore) {
        this.downloadEpisodesAddToMediaStore = downloadEpisodesAddToMediaStore;
    }

    public boolean isDownloadEpisodesAddToMediaStore() {
        return downloadEpisodesAddToMediaStore;
    }

    /**
     * Builds a multi-line readable dump grouped under section headings; the code fields go through
     * the private ...ToString helpers so labels appear instead of numbers.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("Subscriptions")
                .append("\n"+"How many recent episodes to keep offline across all categories?: ").append(keepOfflineCountYourChannel)
                .append("\n"+"Enable per-series downloads: ").append(downloadPerSeriesEnabled)
                .append("\n"+"Enable per-list downloads: ").append(downloadPerListEnabled)
                .append("\n"+"How many episodes to keep offline in each series?: ").append(keepOfflineSubscriptionsPerSeries)
                .append("\n"+"How many episodes to keep offline in each series for new subscriptions: ").append(mKeepOfflinePerSeriesDefault)
                .append("\n\n"+"Play Later")
                .append("\n"+"How many episodes to keep offline?: ").append(keepOfflineCountPlayLater)
                .append("\n\n"+"Storage")
                .append("\n"+"Allow auto-downloads to be visible in other audio apps: ").append(downloadEpisodesAddToMediaStore)
                .append("\n"+"Store downloads in SD card or custom folder(path): ").append(downloadsCustomPath)
                .append("\n"+"When to auto-download Subscriptions: ").append(whenAutoDownloadToString(downloadSubscriptions))
                .append("\n"+"When to auto-download Play Later: ").append(whenAutoDownloadToString(downloadPlayLater))
                .append("\n"+"Downloads compression: ").append(downloadCompressionToString(downloadsCompression))
                .append("\n\n"+"Power downloading")
                .append("\n"+"Wifi: ").append(downloadWifiToString(powerDownloadingWifi))
                .append("\n"+"Wifi whitelist: ").append(StringUtils.arrayToCommaSeparetedString(powerDownloadingWifiWhitelist))
                .append("\n"+"Wifi blacklist: ").append(StringUtils.arrayToCommaSeparetedString(powerDownloadingWifiBlacklist))
                .append("\n"+"Parallel: ").append(mPowerDownloadingParallelCount)
                .append("\n"+"Roaming downloading enabled: ").append(mRoamingDownloadingEnabled)
                .append("\n");
        return sb.toString();
    }
}
