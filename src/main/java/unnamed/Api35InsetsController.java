/*
 * Wraps a platform WindowInsetsController through the Api30InsetsController base, built from
 * either a Window or an existing controller. It overrides two calls so they act directly on the
 * inherited insetsController: one reads a status bar appearance bit and one sets the bars
 * behavior.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class Api35InsetsController extends Api30InsetsController {
    public Api35InsetsController(Window window, ViewWrapper viewWrapper) {
        super(window, viewWrapper);
    }

    public Api35InsetsController(WindowInsetsController windowInsetsController, ViewWrapper viewWrapper) {
        super(windowInsetsController, viewWrapper);
    }

    /**
     * True only when bit 8 is set in the appearance flags reported by the platform controller;
     * other bits are ignored.
     */
    @Override
    public final boolean isAppearanceLightStatusBars() {
        return (this.insetsController.getSystemBarsAppearance() & 8) != 0;
    }

    /**
     * Passes behavior value 2 straight to the platform controller in place of the base class
     * version.
     */
    @Override
    public final void setSwipeTransientBehavior() {
        this.insetsController.setSystemBarsBehavior(2);
    }
}
