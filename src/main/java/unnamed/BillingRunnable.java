/*
 * Wraps a BillingManager and a numeric task code as a Runnable, so that run can later call one of
 * two static BillingManager routines chosen by the code.
 */
package unnamed;

import fm.player.premium.BillingManager;

public final class BillingRunnable implements Runnable {
    public final int taskId;
    public final BillingManager manager;

    public BillingRunnable(BillingManager billingManager, int taskId) {
        this.taskId = taskId;
        this.manager = billingManager;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                BillingManager.runQueuedTask(this.manager);
                return;
            // Every code other than 0, negatives included, runs the deferred routine.
            default:
                BillingManager.runDeferredTask(this.manager);
                return;
        }
    }
}
