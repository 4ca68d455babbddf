/*
 * What the subscription tray asks of its host (UpgradeView): load the details of the tray's
 * products, bind a product's details to its option card, and hear about selection, purchase,
 * restore, the not-now link and the top close button's visibility.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;
import com.torverel.billing.view.SubscriptionOptionView;

import java.util.List;

public interface SubscriptionTrayListener {
    void loadProductDetails(List<String> productIds);

    void onProductDetailsBind(SubscriptionOptionView view, ProductDetails details);

    void onProductSelected(String productId);

    void onPurchaseClicked(String productId);

    void onRestoreClicked();

    void onNotNotClicked();

    void onCloseTopButtonVisibilityChanged(boolean visible);
}
