/*
 * Keeps experiment state in the experiments SharedPreferences file supplied by App. The running
 * experiments are stored as a string set of names: reads copy it into a list, and add or delete
 * rewrite the whole set. The experimental-settings variants are stored as a JSON map alongside two
 * boolean switches. isFirstInstall compares the current version name with the version recorded at
 * first install, and it gates experiments that are limited to new users.
 */
package fm.player.analytics.experiments;

import com.google.gson.reflect.TypeToken;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import fm.player.App;
import fm.player.analytics.RemoteConfigManager;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import unnamed.MiscUtils;

public class ExperimentsHelper {

    private final static String TAG = ExperimentsHelper.class.getSimpleName();

    //
    // Running experiments
    //
    public static ArrayList<String> getRunningExperiments(Context context) {
        // Returns null, not an empty list, when no set has ever been stored; the callers below
        // treat null as "no experiments running".
        Set<String> set = getExperimentsPreferences(context).getStringSet(KEY_RUNNING_EXPERIMENTS, null);
        if (set != null) {
            ArrayList<String> runningExperiments = new ArrayList<>(set.size());
            runningExperiments.addAll(set);
            return runningExperiments;
        }
        return null;
    }

    /**
     * The name is added only when it is absent, so the stored set holds no duplicates and nothing
     * is written if the name is already present.
     */
    public static void addRunningExperiment(Context context, String experimentName) {
        ArrayList<String> runningExperiments = getRunningExperiments(context);
        if (runningExperiments == null) {
            runningExperiments = new ArrayList<>();
        }
        if (!runningExperiments.contains(experimentName)) {
            runningExperiments.add(experimentName);
            setRunningExperiments(context, runningExperiments);
        }
    }

    /**
     * Records the experiment only while the installed version is still the first one installed, so
     * users who updated from an older version are not enrolled.
     */
    public static void addRunningExperimentIfFirstInstall(Context context, String experimentName) {
        boolean isFirstInstall = isFirstInstall(context);
        if (isFirstInstall) {
            addRunningExperiment(context, experimentName);
        }
    }

    /**
     * Writes only when the name is actually stored, leaving preferences untouched otherwise.
     */
    public static void deleteRunningExperiment(Context context, String experimentName) {
        ArrayList<String> runningExperiments = getRunningExperiments(context);
        if (runningExperiments != null && runningExperiments.contains(experimentName)) {
            runningExperiments.remove(experimentName);
            setRunningExperiments(context, runningExperiments);
        }
    }

    public static boolean isExperimentRunning(Context context, String experimentName) {
        ArrayList<String> runningExperiments = getRunningExperiments(context);
        if (runningExperiments != null) {
            return runningExperiments.contains(experimentName);
        }
        return false;
    }

    /**
     * Any one of three conditions allows the experiment: this is the first-install version, the
     * experiment is already recorded as running, or remote config enables the experimental
     * settings variant. For example, an updated user without the experiment recorded falls through
     * to the remote config check.
     */
    public static boolean canRunExperimentsNewUsersOnly(Context context, String experimentName) {
        boolean isFirstInstall = isFirstInstall(context);
        boolean result = isExperimentRunning(context, experimentName);
        result = isFirstInstall || result;

        result = result || RemoteConfigManager.useExperimentalSettingsExperimentVariant(context);
        return result;
    }

    /**
     * The list goes back into a HashSet, so the order of names is not kept between reads. A null
     * list is ignored rather than clearing the stored set.
     */
    private static void setRunningExperiments(Context context, ArrayList<String> runningExperiments) {
        if (runningExperiments != null) {
            Set<String> set = new HashSet<>(runningExperiments.size());
            set.addAll(runningExperiments);
            getExperimentsPreferences(context).edit().putStringSet(KEY_RUNNING_EXPERIMENTS, set).apply();
        }
    }

    //
    // Experimental settings
    //
    public static LinkedHashMap<String, String> getExperimentalSettingsExperimentsVariantsHashMap(Context context) {
        SharedPreferences pref = getExperimentsPreferences(context);
        Gson gson = new Gson();
        // The anonymous type token carries the full LinkedHashMap<String, String> type into Gson,
        // so the map keeps the key order written in the JSON.
        return gson.fromJson(pref.getString(KEY_EXPERIMENTAL_SETTINGS_EXPERIMENTS_VARIANTS, ""), new TypeToken<LinkedHashMap<String, String>>(){}.getType());
    }

    /**
     * The parameter is an Object, so any value Gson can serialise is accepted. The getter above
     * can only read it back if it is a map of strings to strings.
     */
    public static void setExperimentalSettingsExperimentsVariantsHashMap(Context context, Object linkedHashMap) {
        SharedPreferences pref = getExperimentsPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        Gson gson = new Gson();
        edit.putString(KEY_EXPERIMENTAL_SETTINGS_EXPERIMENTS_VARIANTS, gson.toJson(linkedHashMap));
        edit.apply();
    }

    public static boolean isExperimentalSettingsExperimentsVariantsEnabled(Context context) {
        SharedPreferences pref = getExperimentsPreferences(context);
        return pref.getBoolean(KEY_EXPERIMENTAL_SETTINGS_EXPERIMENTS_VARIANTS_ENABLED, false);
    }

    public static void setExperimentalSettingsExperimentsVariantsEnabled(Context context, boolean enabled) {
        SharedPreferences pref = getExperimentsPreferences(context);
        MiscUtils.putBooleanPref(pref, KEY_EXPERIMENTAL_SETTINGS_EXPERIMENTS_VARIANTS_ENABLED, enabled);
    }

    //
    // Firebase Remote Config experimental settings
    //
    public static boolean isExperimentalFirebaseRemoteConfigDeveloperModeEnabled(Context context) {
        SharedPreferences pref = getExperimentsPreferences(context);
        return pref.getBoolean(KEY_EXPERIMENTAL_FIREBASE_REMOTE_CONFIG_DEVELOPER_MODE_ENABLED, false);
    }

    public static void setExperimentalFirebaseRemoteConfigDeveloperModeEnabled(Context context, boolean enabled) {
        SharedPreferences pref = getExperimentsPreferences(context);
        MiscUtils.putBooleanPref(pref, KEY_EXPERIMENTAL_FIREBASE_REMOTE_CONFIG_DEVELOPER_MODE_ENABLED, enabled);
    }

    //
    // Helpers
    //
    public static boolean isFirstInstall(Context context){
        String firstTimeInstallVersion = PrefUtils.getFirstTimeInstallVersion(context);
        return firstTimeInstallVersion != null && DeviceAndNetworkUtils.getVersionName(context).equals(firstTimeInstallVersion);
    }

    private static SharedPreferences getExperimentsPreferences(Context context) {
        return App.getsSharedPreferencesExperiments(context);
    }

    /**
     * These strings are the stored preference names; renaming one makes previously saved values
     * unreachable.
     */
    private static String KEY_EXPERIMENTAL_SETTINGS_EXPERIMENTS_VARIANTS = "KEY_EXPERIMENTAL_SETTINGS_EXPERIMENTS_VARIANTS";
    private static String KEY_EXPERIMENTAL_SETTINGS_EXPERIMENTS_VARIANTS_ENABLED = "KEY_EXPERIMENTAL_SETTINGS_EXPERIMENTS_VARIANTS_ENABLED";
    private static String KEY_RUNNING_EXPERIMENTS = "KEY_RUNNING_EXPERIMENTS";
    private static String KEY_EXPERIMENTAL_FIREBASE_REMOTE_CONFIG_DEVELOPER_MODE_ENABLED = "KEY_EXPERIMENTAL_FIREBASE_REMOTE_CONFIG_DEVELOPER_MODE_ENABLED";

}
