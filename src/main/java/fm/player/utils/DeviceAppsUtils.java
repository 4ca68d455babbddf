/*
 * Answers installed-app questions by asking the package manager about each package name, treating
 * NameNotFoundException as not installed.
 */
package fm.player.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Which other apps are installed: battery savers that stop background playback, and wearables. */
public class DeviceAppsUtils {

    private static final String[] BATTERY_OPTIMIZATION_APPS = {
            "com.qihoo.security",
            "com.oasisfeng.greenify",
    };

    private static final String MICROSOFT_BAND_APP = "com.microsoft.kapp";

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's label, or the package name when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // The label is a CharSequence, so String.valueOf turns it into text.
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the given package name rather than failing.
            return packageName;
        }
    }

    public static boolean isBatteryOptimizationAppInstalled(Context context) {
        // Returns true at the first installed package, so later ones are not looked up.
        for (String packageName : BATTERY_OPTIMIZATION_APPS) {
            if (isAppInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMicrosoftBandAppInstalled(Context context) {
        return isAppInstalled(context, MICROSOFT_BAND_APP);
    }
}
