/*
 * Formats the end-zone duration setting for display and decides when a detected user country is
 * written into the shared Settings. Both methods are static and read and write only preferences
 * and the Settings singleton.
 */
package fm.player.utils;

import android.content.Context;

import fm.player.R;
import fm.player.data.settings.Settings;

import unnamed.MiscUtils;

public class SettingsUtils {

    private static final String TAG = "SettingsUtils";

    /**
     * Integer division picks the unit and drops any remainder. For example, 150 seconds gives 2,
     * so the minutes plural is used with 2. 45 seconds gives 0, so the seconds plural is used with
     * 45.
     */
    public static String getMarkPlayedEndZoneDurationText(Context context, int seconds) {
        int minutesDuration = seconds / 60;
        if (minutesDuration > 0){
            return MiscUtils.formatQuantityPhrase(R.plurals.setting_playback_mark_played_end_zone_duration_minutes, minutesDuration, minutesDuration, context.getResources(), "value").toString();
        }
        else {
            return MiscUtils.formatQuantityPhrase(R.plurals.setting_playback_mark_played_end_zone_duration_seconds, seconds, seconds, context.getResources(), "value").toString();
        }
    }

    /**
     * countryCode must be non-null, because equals is called on it directly.
     */
    public static void setUserCountry(Context context, String countryCode, boolean showCountryInSettings) {

        // Forcing this flag restarts the timestamp even when the country has not changed.
        boolean userCountryChanged = !countryCode.equals(PrefUtils.getTmpUserCountry(context))||showCountryInSettings;

        // Restarting the timestamp on every new code means the lag below counts from the last
        // change, not from the first.
        if (userCountryChanged){
            PrefUtils.setTmpUserCountry(context, countryCode);
            PrefUtils.setTimestampTmpUserCountryChangedAt(context, System.currentTimeMillis());
        }

        // An explicit choice skips the lag check and saves at once.
        if (showCountryInSettings){
            Settings.getInstance(context).setUserCountry(countryCode);
            Settings.getInstance(context).save();
            return;
        }

        boolean userCountrySavedInSettings = countryCode.equals(Settings.getInstance(context).getUserCountry());
        // A changed country is only applied once it has stayed the same for 10 days
        boolean overLag = System.currentTimeMillis() - PrefUtils.getTimestampTmpUserCountryChangedAt(context) >= 10 * 24 * 60 * 60 * 1000L;
        // A code that already matches Settings is never written again, so save runs only on a real
        // change.
        if (!userCountrySavedInSettings) {
            if (overLag) {
                Settings.getInstance(context).setUserCountry(countryCode);
                Settings.getInstance(context).save();
            }
        }
    }
}
