/*
 * Handles a system back gesture by calling the static h method of TestSuiteActivity.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class TestSuiteBackHandler implements OnBackInvokedCallback {
    public final void onBackInvoked() {
        TestSuiteActivity.h();
    }
}
