/*
 * Picks an insets controller implementation once, by the running SDK level, and keeps it in impl.
 * It can wrap either a Window with a View, or an existing WindowInsetsController.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
  public final InsetsControllerImpl impl;

  public WindowInsetsHelper(Window window, View view) {
    InsetsTarget target = new InsetsTarget(view);
    int sdkInt = Build.VERSION.SDK_INT;

    // Checks run newest to oldest, so SDK 33 gets the API 30 implementation and SDK 25 the legacy
    // one.
    if (sdkInt >= 35) {
      impl = new Api35InsetsController(window, target);
      return;
    }

    if (sdkInt >= 30) {
      impl = new Api30InsetsController(window, target);
      return;
    }

    if (sdkInt >= 26) {
      impl = new Api26InsetsController(window, target);
      return;
    }

    impl = new LegacyInsetsController(window, target);
  }

  /**
   * Below SDK 35 this always picks the API 30 implementation, since WindowInsetsController exists
   * only from API 30.
   */
  public WindowInsetsHelper(WindowInsetsController controller) {
    if (Build.VERSION.SDK_INT >= 35) {
      impl = new Api35InsetsController(controller, new InsetsTarget(controller));
      return;
    }

    impl = new Api30InsetsController(controller, new InsetsTarget(controller));
  }
}
