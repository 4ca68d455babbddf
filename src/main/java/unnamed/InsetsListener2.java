/*
 * Passes window insets to the handler as wrapped insets and returns the handler's result
 * unwrapped. From API 30 it only records the insets and delegates. Below API 30 it first applies
 * the insets to the held view. Insets equal to the last ones seen go straight to the handler. New
 * insets are recorded, handled, and followed by requestApplyInsets so that the view hierarchy
 * dispatches them again.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsListener2 implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final Handler2 listener;
    public WindowInsetsWrapper lastInsets;

    public InsetsListener2(View view, Handler2 listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        WindowInsetsWrapper windowInsetsWrapper = WindowInsetsWrapper.wrap(view, insets);
        int i = Build.VERSION.SDK_INT;
        Handler2 handler2 = this.listener;
        if (i < 30) {
            InsetsViewHelper.applyToView(insets, this.view);
            // Equal insets return here without calling requestApplyInsets again, which ends the
            // re-dispatch started by the previous call.
            if (windowInsetsWrapper.equals(this.lastInsets)) {
                return handler2.onApplyWindowInsets(view, windowInsetsWrapper).unwrap();
            }
        }
        this.lastInsets = windowInsetsWrapper;
        WindowInsetsWrapper applyInsets = handler2.onApplyWindowInsets(view, windowInsetsWrapper);
        if (i >= 30) {
            return applyInsets.unwrap();
        }
        WeakHashMap weakHashMap = TextViewUtils.viewMap;
        view.requestApplyInsets();
        return applyInsets.unwrap();
    }
}
