/*
 * Defers one of two static TestSuiteActivity calls on the given activity, chosen by an index fixed
 * at construction, so the call can be posted and run later.
 */
package unnamed;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

/**
 * Runs the TestSuiteActivity action selected by index.
 */
public final class ActivityRunnable implements Runnable {
    public final int index;
    public final TestSuiteActivity activity;

    public ActivityRunnable(TestSuiteActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Index 0 calls c; every other value, negatives included, falls to i, so no index is
        // rejected.
        switch (this.index) {
            case 0: {
                TestSuiteActivity.c(this.activity);
                return;
            }
            default: {
                TestSuiteActivity.i(this.activity);
                return;
            }
        }
    }
}
