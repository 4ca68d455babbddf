/*
 * Holds a billing product's display prices, numeric price values, name, introductory-period flag
 * and trial length in public fields. The ProductDetails constructor fills them once from
 * ProductPriceUtils and BillingProcessorHelper.
 */
package fm.player.premium;

import com.android.billingclient.api.ProductDetails;

import unnamed.ProductPriceUtils;

public class PremiumPlanDetails {
    public String basePrice;
    public Long basePriceValue;
    public String introductoryPrice;
    public Long introductoryPriceValue;
    public String productName;
    public boolean haveIntroductoryPeriod;
    public String trialPeriodDays;

    public PremiumPlanDetails(ProductDetails productDetails) {
        basePrice = ProductPriceUtils.getFormattedPrice(productDetails);
        basePriceValue = ProductPriceUtils.getPriceMicros(productDetails);
        haveIntroductoryPeriod = BillingProcessorHelper.haveIntroductoryPeriod(productDetails);
        introductoryPrice = ProductPriceUtils.getIntroductoryPrice(productDetails);
        introductoryPriceValue = ProductPriceUtils.getIntroductoryPriceValue(productDetails);
        productName = BillingProcessorHelper.parseProductName(productDetails);
        trialPeriodDays = BillingProcessorHelper.parseTrialPeriodDays(productDetails);
    }

    /**
     * Leaves every field at its default (null or false) for callers to fill in directly.
     */
    public PremiumPlanDetails() {
    }
}
