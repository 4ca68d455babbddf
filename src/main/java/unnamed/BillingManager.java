/*
 * The marketing promo's own connection to Play billing. It connects on creation and tells the
 * listener when the service is ready; purchase updates are acknowledged and passed on, and
 * failed purchases are reported with their response code (or as a network error).
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public final class BillingManager {
    public final BillingClient billingClient;
    /** True while the billing service is connected. */
    public boolean isServiceConnected;
    private final BillingListener listener;

    public BillingManager(Context context, BillingListener listener) {
        this.listener = listener;
        billingClient = BillingClient.newBuilder(context)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingConnectionListener(this, listener::onBillingClientSetupFinished, false, 0));
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            List<Purchase> list = purchases != null ? purchases : new ArrayList<>();
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                            ack -> Log.d("MM_BillingManager", "Purchase acknowledged " + purchase));
                }
            }
            listener.onPurchasesUpdated(list, true);
        } else if (code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                || code == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            listener.onNetworkErrorDuringPurchase();
        } else {
            listener.onErrorDuringPurchase(code);
        }
    }
}
