/*
 * Sets the status bar and navigation bar colours from two styles, each chosen by its darkness
 * flag. It then builds a window-insets controller that fits the running SDK level and passes the
 * inverted flags to it.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Applies system-bar colours and appearance to a window.
 */
public final class SystemBarsStyler implements v31 {

    @Override
    public void a(ph4 statusBarStyle,
                  ph4 navigationBarStyle,
                  Window window,
                  View view,
                  boolean statusBarIsDark,
                  boolean navigationBarIsDark) {
        // These getClass calls throw NullPointerException at once if any argument is null, before
        // the window is changed.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();
        p4.A(window, false);

        // Field b is used when the bar is dark and a otherwise; the navigation bar follows the
        // same rule.
        window.setStatusBarColor(statusBarIsDark
                ? statusBarStyle.b
                : statusBarStyle.a);

        window.setNavigationBarColor(navigationBarIsDark
                ? navigationBarStyle.b
                : navigationBarStyle.a);

        mr2 viewWrapper = new mr2(view);
        // The controller implementation depends on the platform version.
        int sdk = Build.VERSION.SDK_INT;
        fs windowInsetsController;
        // SDK 35 and up uses k95, 30 to 34 uses j95, 26 to 29 uses i95, and anything lower uses
        // h95.
        if (sdk >= 35) {
            windowInsetsController = new k95(window, viewWrapper);
        } else if (sdk >= 30) {
            windowInsetsController = new j95(window, viewWrapper);
        } else if (sdk >= 26) {
            windowInsetsController = new i95(window, viewWrapper);
        } else {
            windowInsetsController = new h95(window, viewWrapper);
        }
        // Both flags are passed inverted, so a dark bar sends false to the controller.
        windowInsetsController.j0(!statusBarIsDark);
        windowInsetsController.i0(!navigationBarIsDark);
    }
}
