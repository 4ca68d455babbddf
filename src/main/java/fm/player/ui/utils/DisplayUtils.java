/*
 * Display measurements for the screens.
 */
package fm.player.ui.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * Width in pixels as the context's resources report it, not density-independent units.
     */
    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
