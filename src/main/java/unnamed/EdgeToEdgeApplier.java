/*
 * Makes a window draw edge to edge and sets the light or dark look of its status and navigation
 * bar icons. It turns off decor fitting, clears both bar colours, sets the contrast rules, then
 * picks an insets controller by platform level and passes it the inverted dark flags.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class EdgeToEdgeApplier implements SystemBarStyleApplier {
    @Override
    public void apply(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean darkStatusBar, boolean darkNavigationBar) {
        Api35InsetsController api35InsetsController;
        InsetsControllerImpl api30InsetsController;
        InsetsControllerImpl api26InsetsController;

        InsetsControllerImpl legacyInsetsController;
        
        // With decor fitting turned off, content is laid out behind the system bars.
        ComposeRenderer.setDecorFitsSystemWindows(window, false);

        // Colour 0 is fully transparent, so the app's content shows through both bars.
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);

        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);

        ViewWrapper viewWrapper = new ViewWrapper(view);

        // Checked from newest to oldest so each device gets the newest controller it supports; for
        // example SDK 33 fails the first test and uses Api30InsetsController.
        if (Build.VERSION.SDK_INT >= 35) {
            api35InsetsController = new Api35InsetsController(window, viewWrapper);
            legacyInsetsController = api35InsetsController;
        } else if (Build.VERSION.SDK_INT >= 30) {
            api30InsetsController = new Api30InsetsController(window, viewWrapper);
            legacyInsetsController = api30InsetsController;
        } else if (Build.VERSION.SDK_INT >= 26) {
            api26InsetsController = new Api26InsetsController(window, viewWrapper);
            legacyInsetsController = api26InsetsController;
        } else {
            legacyInsetsController = new LegacyInsetsController(window, viewWrapper);
        }
        
        // Light appearance means dark icons for a light bar, so each dark flag is inverted:
        // darkStatusBar true gives light appearance false.
        legacyInsetsController.setAppearanceLightStatusBars(!darkStatusBar);
        legacyInsetsController.setAppearanceLightNavigationBars(!darkNavigationBar);
    }
}
