/*
 * Stores in the default shared preferences whether the screen is round, together with a flag
 * recording that roundness was saved. Both reads default to false, and setRound writes both keys
 * in one asynchronous apply.
 */
package fm.player;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {
    private static final String PREF_IS_ROUND = "PREF_IS_ROUND";
    private static final String PREF_IS_ROUND_DETECTED = "PREF_IS_ROUND_DETECTED";

    public static boolean isRound(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_ROUND, false);
    }

    /**
     * Tells a stored false apart from a value that was never written.
     */
    public static boolean isRoundDetected(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_ROUND_DETECTED, false);
    }

    public static void setRound(Context context, boolean round) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_IS_ROUND, round)
                .putBoolean(PREF_IS_ROUND_DETECTED, true)
                .apply();
    }
}
