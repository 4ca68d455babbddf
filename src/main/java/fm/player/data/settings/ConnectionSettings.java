/*
 * Holds connection preferences: the network mode for auto-update, the update interval, a forced
 * offline flag, an adaptive sync interval and a list of scheduled sync times. load reads each key
 * into the fields, falling back to defaults when a key is missing. save writes the fields back and
 * commits them synchronously. Static helpers turn interval and mode values into labels, which
 * toString combines into a readable summary.
 */
package fm.player.data.settings;

import unnamed.StringUtil;
import android.content.SharedPreferences;

import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.LogUtils;

/**
 * Settings for connection - auto-update and sync intervals
 */
public class ConnectionSettings implements SettingsInterface{

    private final static String TAG = ConnectionSettings.class.getSimpleName();

    /**
     * One hour in milliseconds: 1 × 60 × 60 × 1000 = 3,600,000. The product is computed in int
     * arithmetic and fits within that range.
     */
    public static final long HOW_OFTEN_TO_UPDATE_DEFAULT = 1 * 60 * 60 * 1000; // hour

    private final static String KEY_UPDATE_INTERVAL = "KEY_UPDATE_INTERVAL";
    private final static String KEY_AUTO_UPDATE = "KEY_AUTO_UPDATE";
    private final static String KEY_FORCE_OFFLINE = "KEY_FORCE_OFFLINE";
    private final static String KEY_ADAPTIVE_SYNC_INTERVAL = "KEY_ADAPTIVE_SYNC_INTERVAL";
    private final static String KEY_SYNC_SCHEDULE_TIMES = "KEY_SYNC_SCHEDULE_TIMES";

    /**
     * Interval in milliseconds. updateIntervalToString treats 0 as scheduled sync times and 1 as
     * adaptive rather than as real durations.
     */
    public long updateInterval;
    /**
     * Holds one of the AUTO_UPDATE_* values, and load falls back to AUTO_UPDATE_WIFI.
     */
    public int autoUpdate;
    public boolean forceOffline;
    private long mAdaptiveSyncInterval = 1 * 60 * 60 * 1000;
    /**
     * Stays null until load finds the key or the setter is called, and save skips a null list.
     */
    private ArrayList<String> mSyncScheduleTimes;

    public static final int AUTO_UPDATE_NEVER = 0;
    public static final int AUTO_UPDATE_WIFI = 1;
    public static final int AUTO_UPDATE_WIFI_MOBILE = 2;

    public ConnectionSettings() {}

    @Override
    public void load(SharedPreferences preferences) {
        updateInterval = preferences.getLong(KEY_UPDATE_INTERVAL, HOW_OFTEN_TO_UPDATE_DEFAULT);
        autoUpdate = preferences.getInt(KEY_AUTO_UPDATE, AUTO_UPDATE_WIFI);
        forceOffline = preferences.getBoolean(KEY_FORCE_OFFLINE, false);
        mAdaptiveSyncInterval = preferences.getLong(ConnectionSettings.KEY_ADAPTIVE_SYNC_INTERVAL, HOW_OFTEN_TO_UPDATE_DEFAULT);
        mSyncScheduleTimes = getStringListFromPreferences(preferences, ConnectionSettings.KEY_SYNC_SCHEDULE_TIMES);
    }

    @Override
    public void save(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_UPDATE_INTERVAL, updateInterval);
        editor.putInt(KEY_AUTO_UPDATE, autoUpdate);
        editor.putBoolean(KEY_FORCE_OFFLINE, forceOffline);
        editor.putLong(ConnectionSettings.KEY_ADAPTIVE_SYNC_INTERVAL, mAdaptiveSyncInterval);
        putStringListToPreferences(editor, ConnectionSettings.KEY_SYNC_SCHEDULE_TIMES, mSyncScheduleTimes);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * Goes through a Set, so the saved order is not kept and duplicates collapse. For example,
     * ["08:00","08:00","20:00"] comes back as two entries in any order.
     */
    private ArrayList<String> getStringListFromPreferences(SharedPreferences preferences, String key) {
        ArrayList<String> stringList = null;
        Set<String> stringSet = preferences.getStringSet(key, null);
        if(stringSet != null) {
            stringList = new ArrayList<>(stringSet.size());
            stringList.addAll(stringSet);
        }
        return stringList;
    }

    private void putStringListToPreferences(SharedPreferences.Editor editor, String key, ArrayList<String> stringList) {
        // When the list is null, nothing is written for the key, so a set saved earlier stays in
        // preferences.
        if(stringList != null) {
            Set<String> stringSet = new HashSet<>(stringList.size());
            stringSet.addAll(stringList);
            editor.putStringSet(key, stringSet);
        }
    }

    /**
     * Resets only the offline flag and leaves the intervals, mode and sync times as they are.
     */
    public void deleteUserData (){
        forceOffline = false;
    }

    /**
     * Matches exact millisecond values: for example, 900,000 gives "15 minutes" and 86,400,000
     * gives "24 hours". Any other value, such as 5000, is passed to LabelledTextBuilder with an
     * "ms" suffix.
     */
    public static String updateIntervalToString(long value) {
        if(value == 15 * 60 * 1000) {
            return "15 minutes";
        }else if(value == 1 * 60 * 60 * 1000) {
            return "1 hour";
        }else if(value == 2 * 60 * 60 * 1000) {
            return "2 hours";
        }else if(value == 4 * 60 * 60 * 1000) {
            return "4 hours";
        }else if(value == 6 * 60 * 60 * 1000) {
            return "6 hours";
        }else if(value == 12 * 60 * 60 * 1000) {
            return "12 hours";
        }else if(value == 24 * 60 * 60 * 1000) {
            return "24 hours";
        }else if(value == 0L) {
            return "Scheduled sync times";
        }else if(value == 1L) {
            return "Adaptive";
        }else {
            return LogUtils.concat("", value, "ms");
        }
    }

    /**
     * Any value outside 0 to 2 gives "unknown".
     */
    private static String autoUpdateToString(int value) {
        switch (value) {
            case AUTO_UPDATE_NEVER:
                return "Never";
            case AUTO_UPDATE_WIFI:
                return "Wi-fi only";
            case AUTO_UPDATE_WIFI_MOBILE:
                return "Wi-fi + 3G/4G";
            default:
                return "unknown";
        }
    }

    public void setAdaptiveSyncInterval(long adaptiveSyncInterval) {
        mAdaptiveSyncInterval = adaptiveSyncInterval;
    }

    public long getAdaptiveSyncInterval() {
        return mAdaptiveSyncInterval;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list are
     * included in the next save.
     */
    public void setSyncScheduleTimes(ArrayList<String> syncScheduleTimes) {
        mSyncScheduleTimes = syncScheduleTimes;
    }

    public ArrayList<String> getSyncScheduleTimes() {
        return mSyncScheduleTimes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Force offline: ");
        // The heading for the next line is passed to StringUtil.appendBoolean together
        // with forceOffline instead of being appended on its own.
        StringUtil.appendBoolean("\nWhen to auto-update: ", sb, forceOffline);
        sb.append(autoUpdateToString(autoUpdate));
        sb.append("\nAuto-update interval: ");
        sb.append(updateIntervalToString(updateInterval));
        sb.append("\nSync times: ");
        sb.append(StringUtils.arrayToCommaSeparetedString(mSyncScheduleTimes));
        sb.append("\nAdaptive sync interval: ");
        // The adaptive interval is labelled with the same mapping as the update interval, so its
        // default of 3,600,000 shows as "1 hour".
        sb.append(updateIntervalToString(mAdaptiveSyncInterval));
        sb.append("\n");

        return sb.toString();
    }
}
