/*
 * Hands each window-insets dispatch to a static method on TestSuiteActivity and returns the insets
 * it produces, keeping no state.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class InsetsListener3 implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return TestSuiteActivity.j(view, windowInsets);
    }
}
