/*
 * What the discount offer screen asks of the app: its style, the details of the offer's products,
 * and the purchase, restore and dismiss events.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ItcScreenListener {
    void onDiscountOfferDismissed();

    void onPurchaseClicked(String productId);

    void onRestoreClicked();

    Function1<DiscountOfferLayout, Unit> discountOfferStyle();

    void loadProductDetails(List<String> productIds, Function1<List<ProductDetails>, Unit> callback);
}
