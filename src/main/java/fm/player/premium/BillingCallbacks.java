/*
 * Adapts one context to two callback interfaces. Fragment inflation is forwarded to
 * BillingActivity's toolbar-shadow setup, and product-detail query results go to
 * BillingProcessorHelper$1.
 */
package fm.player.premium;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

public final class BillingCallbacks implements PremiumPlanBaseFragment.IFragmentInflated, ProductDetailsResponseListener {
    public final Context context;

    public BillingCallbacks(Context context) {
        this.context = context;
    }

    @Override
    public void fragmentInflated() {
        // The context must be a BillingActivity; any other context makes this cast throw
        // ClassCastException.
        BillingActivity.setupMembershipsToolbarShadow((BillingActivity) context);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        BillingProcessorHelper$1.onProductDetailsQueried(context, billingResult, queryProductDetailsResult);
    }
}
