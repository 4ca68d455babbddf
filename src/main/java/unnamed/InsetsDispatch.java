/*
 * Static helpers that forward window-insets work straight to a View: dispatching insets through
 * it, asking for a new insets pass, and applying insets to the view itself.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsDispatch {
   public static WindowInsets motionEventCountNative(View view, WindowInsets msg) {
      // reading the field makes sure InsetsConfig is initialized first
      int level = InsetsConfig.level;
      return view.dispatchApplyWindowInsets(msg);
   }

   public static void motionEventSizeNative(View view) {
      view.requestApplyInsets();
   }

   /**
    * Unlike dispatchApplyWindowInsets, this applies the insets to the given view only and does not
    * pass them on to its children.
    */
   public static WindowInsets unregisterTargetStateChangeListenerNative(View view, WindowInsets msg) {
      return view.onApplyWindowInsets(msg);
   }
}
