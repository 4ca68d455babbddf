/*
 * Reports whether system night mode is on. This is checked only on Android 10 (API 29) and later;
 * older versions, or a null configuration, always report false.
 */
package fm.player.ui.themes;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class ThemeUtils {

    public static boolean darkModeAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isDarkModeEnabled(Context context) {
        if (darkModeAvailable()) {
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration != null) {
                return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            }
        }

        return false;
    }

}
