/* Reads a Play product's ProductType: a free trial first, then its base period; null otherwise. */
package unnamed;

import com.android.billingclient.api.ProductDetails;

public final class ProductTypeResolver {
    private ProductTypeResolver() {
    }

    public static ProductType fromProductDetails(ProductDetails details) {
        if (ProductPriceUtils.getTrialPeriodDays(details) > 0) {
            return ProductType.TRIAL;
        }
        if (ProductPriceUtils.isYearly(details)) {
            return ProductType.YEARLY;
        }
        if (ProductPriceUtils.isMonthly(details)) {
            return ProductType.MONTHLY;
        }
        return null;
    }
}
