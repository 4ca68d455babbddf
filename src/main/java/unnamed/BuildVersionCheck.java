/*
 * Compares the device's prerelease codename with a given one, and when the class loads it queries
 * SDK extension levels on API 30 and above and keeps none of the results; baseLevel is always 0.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class BuildVersionCheck {
    public static final int baseLevel;

    static {
        baseLevel = 0;
        // Each of the four queries runs only when SDK_INT is at least 30, and they run in the
        // order shown.
        if (Build.VERSION.SDK_INT >= 30) {
            PlatformCompat.requireSdkExtension(30);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            PlatformCompat.requireSdkExtension(31);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            PlatformCompat.requireSdkExtension(33);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            PlatformCompat.requireSdkExtension(1000000);
        }
    }

    /**
     * A released build (CODENAME "REL") gives false for any argument. On a prerelease build, a
     * null argument throws NullPointerException at its toUpperCase call.
     */
    public static final boolean isCodenameAtLeast(String str) {
        String str2 = Build.VERSION.CODENAME;
        Integer num = 0;
        str2.getClass();
        if (!"REL".equals(str2)) {
            Locale locale = Locale.ROOT;
            // Known codenames map to an ordinal; unknown ones are compared alphabetically.
            String upperCase = str2.toUpperCase(locale);
            upperCase.getClass();
            Integer num2 = upperCase.equals("BAKLAVA") ? num : null;
            String upperCase2 = str.toUpperCase(locale);
            upperCase2.getClass();
            if (!upperCase2.equals("BAKLAVA")) {
                num = null;
            }
            // When both names are known, their ordinals are compared. When neither is known, the
            // upper-cased names are compared, so device "VANILLA" against "UPSIDE" gives true.
            // When only the device's codename is known the result is true, and when only the
            // argument's is known it is false.
            if (num2 != null && num != null) {
                return num2.intValue() >= num.intValue();
            } else if (num2 == null && num == null) {
                String upperCase3 = str2.toUpperCase(locale);
                upperCase3.getClass();
                String upperCase4 = str.toUpperCase(locale);
                upperCase4.getClass();
                return upperCase3.compareTo(upperCase4) >= 0;
            } else if (num2 != null) {
                return true;
            }
            return false;
        }
        return false;
    }
}
