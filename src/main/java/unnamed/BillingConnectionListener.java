/*
 * Connects a BillingManager's billing client: once the service is set up, the manager counts as
 * connected and the task runs (the product query, or the listener's set-up callback); when the
 * service goes away the manager counts as disconnected, and the next query connects again.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingConnectionListener implements BillingClientStateListener {
    private final BillingManager manager;
    private final Runnable task;

    public BillingConnectionListener(BillingManager manager, Runnable task, boolean retry, int index) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            manager.isServiceConnected = true;
            task.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.isServiceConnected = false;
    }
}
