/*
 * What the marketing promo's BillingManager reports: the billing service is set up, purchases
 * changed, or a purchase failed (for lack of network, or with a billing response code).
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {
    void onBillingClientSetupFinished();

    void onPurchasesUpdated(List<Purchase> purchases, boolean isFreshPurchase);

    void onErrorDuringPurchase(int errorCode);

    void onNetworkErrorDuringPurchase();
}
