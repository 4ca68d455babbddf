/*
 * Utility methods that read and write the Settings singleton, persist changes with save(), and
 * send server updates through PlayerFmApiImpl or the network executor. Each of the two migrations
 * is guarded by a PrefUtils flag that is set whether or not a value changed, so each runs only
 * once. updateAdaptiveSyncInterval picks a sync interval from how long the app has gone unopened
 * and the user's tier, using the three tables filled in the static block.
 */
package fm.player.data.settings;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ContextStringRunnable;

public class SettingsHelper {

    private static final String TAG = "SettingsHelper";

    /**
     * Each table maps an inactivity threshold (30 or 7 days) to the sync interval to use once that
     * much time has passed since the app was last opened. This one applies when
     * PremiumFeatures.fetch is true, the next to premium members, and the last to everyone else.
     */
    private static Map<Long, Long> sAdaptiveSyncFetchPermission = new HashMap<>();
    private static Map<Long, Long> sAdaptiveSyncPremium = new HashMap<Long, Long>();
    private static Map<Long, Long> sAdaptiveSyncFree = new HashMap<>();
    static {
        sAdaptiveSyncFetchPermission.put(AlarmManager.INTERVAL_DAY*30, AlarmManager.INTERVAL_DAY);
        sAdaptiveSyncFetchPermission.put(AlarmManager.INTERVAL_DAY*7, AlarmManager.INTERVAL_HOUR);

        sAdaptiveSyncPremium.put(AlarmManager.INTERVAL_DAY*30, AlarmManager.INTERVAL_DAY*7);
        sAdaptiveSyncPremium.put(AlarmManager.INTERVAL_DAY*7, AlarmManager.INTERVAL_HOUR*4);

        sAdaptiveSyncFree.put(AlarmManager.INTERVAL_DAY*30, AlarmManager.INTERVAL_DAY * 7);
        sAdaptiveSyncFree.put(AlarmManager.INTERVAL_DAY*7, AlarmManager.INTERVAL_DAY);
    }

    public static void updateUserLanguageOnServer(Context context, String languageCode) {
        PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(context);
        playerFmApi.updateUserLanguage(languageCode);
    }

    public static String booleanToOnOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    /**
     * toLowerCase uses the device's default locale on the localized on/off text.
     */
    public static String booleanToOnOffStringLowerCase(Context context, boolean value) {
        return context.getResources()
                      .getString(value ? R.string.checkbox_value_on : R.string.checkbox_value_off)
                      .toLowerCase();
    }

    /**
     * Returns whole days since account creation with a literal "days" suffix and no space. For
     * example, an account created 3.5 days ago gives "3days", because the int cast truncates.
     */
    public static String getUserAccountAgeString(Context context) {
        // Multiplying by 1000 turns the stored creation time from seconds into milliseconds so it
        // can be subtracted from currentTimeMillis.
        long accountCreatedSec = Settings.getInstance(context).getUserCreatedAt() * 1000L;
        return (int)((System.currentTimeMillis() - accountCreatedSec) / AlarmManager.INTERVAL_DAY) + "days";
    }

    /**
     * Gives true only when the region list contains "eu" in any letter case. A null or empty list
     * gives false.
     */
    public static boolean isUserRegionEU(Context context) {
        boolean isEU = false;
        ArrayList<String> regions = Settings.getInstance(context).getUserRegions();
        if (regions != null) {
            for (String region : regions) {
                if ("eu".equalsIgnoreCase(region)) {
                    isEU = true;
                    break;
                }
            }
        }

        return isEU;
    }

    public static void migrateAdaptiveSyncDefaultValue(Context context) {
        // Set adaptive sync interval migrate flag
        if (!PrefUtils.isAdaptiveSyncFlagMigrated(context)) {
            if (PremiumFeatures.fetch(context)) {
                Settings.getInstance(context).connections().setAdaptiveSyncInterval(AlarmManager.INTERVAL_FIFTEEN_MINUTES);
                Settings.getInstance(context).save();
            }
            // The flag is set even when fetch is off, so the 15-minute default can only be applied
            // on the first pass.
            PrefUtils.setAdaptiveSyncFlagMigrated(context, true);
        }
    }

    /**
     * Only a stored per-series default of exactly 1 is raised to 3. Any other value is left as it
     * is, and the flag stops the check from running again.
     */
    public static void migrateNewSubscriptionsDefaultDownloadLimit(Context context) {
        if (!PrefUtils.isNewSubscriptionsDefaultDownloadLimitMigrated(context)) {
            int newSubscriptionActions = Settings.getInstance(context).download().getKeepOfflinePerSeriesDefault();
            if (1 == newSubscriptionActions) {
                int newDefault = 3; // new default limit is 3
                Alog.addLogMessage(TAG, "update new subscriptions default download limit from: " + newSubscriptionActions + ", to: " + newDefault);
                Settings.getInstance(context).download().setKeepOfflinePerSeriesDefault(newDefault);
            }
            PrefUtils.setNewSubscriptionsDefaultDownloadLimitMigrated(context);
        }
    }

    public static void setAdaptiveSyncInterval15minutes(Context context) {
        if (PremiumFeatures.fetch(context)) {
            Settings.getInstance(context).connections().setAdaptiveSyncInterval(AlarmManager.INTERVAL_FIFTEEN_MINUTES);
            Settings.getInstance(context).save();
        }
    }

    /**
     * Does nothing unless the update interval is 1. Bands are checked from longest inactivity to
     * shortest, and within a band fetch permission wins over premium membership. Example: the app
     * was last opened 10 days ago and the user has no fetch but is a premium member, so the 7-day
     * band gives 4 hours. At 40 days it would give 7 days. Under 7 days the result is 15 minutes
     * with fetch, otherwise one hour.
     */
    public static void updateAdaptiveSyncInterval(Context context) {
        Settings userSettings = Settings.getInstance(context);

        // update interval 1 means adaptive sync
        if (userSettings.getUpdateInterval() == 1L) {
            long newInterval;
            long currentAdaptiveSyncInterval = userSettings.connections().getAdaptiveSyncInterval();
            // Milliseconds since the app was last opened, compared below against multiples of a
            // day.
            long timeLastOpen = System.currentTimeMillis() - PrefUtils.getAppLastTimeOpen(context);

            if (timeLastOpen >= AlarmManager.INTERVAL_DAY * 30) {
                if (PremiumFeatures.fetch(context)) {
                    newInterval = sAdaptiveSyncFetchPermission.get(AlarmManager.INTERVAL_DAY * 30);
                } else if (MembershipUtils.isPremiumMember(context)) {
                    newInterval = sAdaptiveSyncPremium.get(AlarmManager.INTERVAL_DAY * 30);
                } else {
                    newInterval = sAdaptiveSyncFree.get(AlarmManager.INTERVAL_DAY * 30);
                }
            } else if (timeLastOpen >= AlarmManager.INTERVAL_DAY * 7) {
                if (PremiumFeatures.fetch(context)) {
                    newInterval = sAdaptiveSyncFetchPermission.get(AlarmManager.INTERVAL_DAY * 7);
                } else if (MembershipUtils.isPremiumMember(context)) {
                    newInterval = sAdaptiveSyncPremium.get(AlarmManager.INTERVAL_DAY * 7);
                } else {
                    newInterval = sAdaptiveSyncFree.get(AlarmManager.INTERVAL_DAY * 7);
                }
            } else {
                if (PremiumFeatures.fetch(context)) {
                    newInterval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
                } else {
                    newInterval = AlarmManager.INTERVAL_HOUR;
                }

            }

            // Settings are written and saved only on a change, so repeated calls with the same
            // outcome do not touch them.
            if (currentAdaptiveSyncInterval != newInterval) {
                Alog.addLogMessage(TAG, "update adaptive sync interval from: " + ConnectionSettings.updateIntervalToString(currentAdaptiveSyncInterval) +
                        ", to: " + ConnectionSettings.updateIntervalToString(newInterval));
                Settings.getInstance(context).connections().setAdaptiveSyncInterval(newInterval);
                Settings.getInstance(context).save();
            }
        }
    }

    public static void updateEmailRecommendationSetting(Context context, boolean sendEmail) {
        updateEmailRecommendationSetting(context, sendEmail, false);
    }

    /**
     * The work is posted to the main thread, after 5000 ms when delay is true. If the stored email
     * is null or empty when it runs, nothing changes. Otherwise the flag is saved locally first
     * and then sent with the email on the network executor.
     */
    public static void updateEmailRecommendationSetting(Context context, final boolean sendEmail, boolean delay) {
        int timout = delay ? 1000 * 5 : 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String email = Settings.getInstance(context).getUserEmail();
                if (email != null && !email.isEmpty()) {
                    Settings.getInstance(context).setUserMailDigest(sendEmail);
                    Settings.getInstance(context).save();
                    // The email is read again inside the task, so it reflects the settings at the
                    // moment the network call runs.
                    AppExecutors.getINSTANCE().getNetworkIO().execute(() -> new PlayerFmApiImpl(context).updateUserMailDigest(Settings.getInstance(context).getUserEmail() , sendEmail));
                }
            }
        }, timout);
    }

    public static void updateUserLanguageSetting(Context context, String languageCode) {
        // TextUtils.isEmpty also covers null, so both null and "" leave the settings untouched.
        if (!TextUtils.isEmpty(languageCode)) {
            Settings.getInstance(context).setUserLanguage(languageCode);
            Settings.getInstance(context).save();
            AppExecutors.getINSTANCE().getNetworkIO().execute(new ContextStringRunnable(context, languageCode, 0));
        }
    }

}
