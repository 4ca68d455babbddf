/*
 * Receives the discount offer's product details and fills the screen's two options: each of the
 * offer's discounted products against the cancelled product it replaces (shown struck through).
 * An option without both products stays hidden.
 */
package unnamed;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.torverel.itc.view.DiscountOptionView;
import com.torverel.itc.view.ItcDiscountOfferScreen;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the queried product details as a Kotlin callback returning Unit, so it can be passed
 * wherever a Function1 is expected.
 */
public final class ProductDetailsCallback implements Function1<List<ProductDetails>, Unit> {
    private final ItcDiscountOfferScreen screen;
    public final int kind;

    public ProductDetailsCallback(ItcDiscountOfferScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public Unit invoke(List<ProductDetails> details) {
        ItcOffer offer = ItcState.offer;
        // With no current offer, or once the screen's view is gone, nothing is touched, because
        // the bindings would have no views to fill.
        if (offer == null || screen.getView() == null) {
            return Unit.INSTANCE;
        }
        // The cancelled product is looked up once and shared by both options.
        ProductDetails original = find(details, ItcState.originalProductId);
        DiscountOptionView[] options = {screen.getBinding().firstOption, screen.getBinding().secondOption};
        for (int i = 0; i < options.length; i++) {
            // Options pair with the offer's products by index, so an offer with one product fills
            // the first option and hides the second.
            ProductDetails discounted = i < offer.products.size() ? find(details, offer.products.get(i).productId) : null;
            if (discounted != null && original != null) {
                screen.setupOption(options[i], discounted, original);
            } else {
                options[i].setVisibility(View.GONE);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the first entry whose id equals productId, or null when none does, which includes a
     * null productId.
     */
    private static ProductDetails find(List<ProductDetails> details, String productId) {
        for (ProductDetails d : details) {
            if (d.getProductId().equals(productId)) {
                return d;
            }
        }
        return null;
    }
}
