/*
 * Drives two steps against a BillingHelper's billing client. Id 0 tells the helper's listener that
 * setup finished, then starts a purchase query, connecting first if needed. Any other id queries
 * in-app purchases straight away. Step 0 reaches the query step through a new instance with id 1.
 */
package unnamed;

import com.android.billingclient.api.QueryPurchasesParams;

public final class BillingTaskRunnable implements Runnable {

    public final int taskId;
    public final BillingHelper billingHelper;

    public BillingTaskRunnable(BillingHelper billingHelper, int taskId) {
        super();
        this.taskId = taskId;
        this.billingHelper = billingHelper;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        BillingHelper billingHelper = this.billingHelper;
        switch (taskId) {
            case 0: {
                billingHelper.listener.onBillingClientSetupFinished();
                BillingTaskRunnable runnable = new BillingTaskRunnable(billingHelper, 1);
                // When the client is not connected, the id-1 task is handed to
                // BillingConnectionListener instead of being run, so the query waits on
                // startConnection.
                if (billingHelper.isConnected) {
                    runnable.run();
                } else {
                    billingHelper.billingClient.startConnection(new BillingConnectionListener(billingHelper, runnable));
                }
                return;
            }
            default: {
                // The start time travels with the callback, together with the code 2.
                long l = System.currentTimeMillis();
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                queryPurchasesParams.getClass();
                billingHelper.billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesCallback(billingHelper, l, 2));
                return;
            }
        }
    }
}
