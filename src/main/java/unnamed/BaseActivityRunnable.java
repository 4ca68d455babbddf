/*
 * Runnable that holds a BaseActivity and an action code and, when run, hands the activity to one
 * of three static BaseActivity methods chosen by that code.
 */
package unnamed;

import fm.player.ui.BaseActivity;

public final class BaseActivityRunnable implements Runnable {
    public final BaseActivity activity;
    public final int action;

    public BaseActivityRunnable(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 and 1 pick fixed tasks; any other value, negatives included, falls through to
        // runQueuedTask.
        switch (this.action) {
            case 0:
                BaseActivity.runPostedTask(this.activity);
                return;
            case 1:
                BaseActivity.runDeferredTask(this.activity);
                return;
            default:
                BaseActivity.runQueuedTask(this.activity);
                return;
        }
    }
}
