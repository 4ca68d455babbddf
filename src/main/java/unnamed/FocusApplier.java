/*
 * Singleton helper that sets a view's focusability mode and default focus highlight; both View
 * calls need API level 26.
 */
package unnamed;

import android.view.View;

public final class FocusApplier {
    
    public static final FocusApplier INSTANCE = new FocusApplier();
    
    public final void applyFocus(View view, int focusability, boolean enableFocus) {
        view.setFocusable(focusability);
        view.setDefaultFocusHighlightEnabled(enableFocus);
    }
}
