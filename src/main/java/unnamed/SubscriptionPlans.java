/*
 * Maps product data to a SubscriptionPeriod. Play Billing ProductDetails go through
 * ProductDetailsUtils checks, and Ivory_Java ProductData goes through the period unit of its first
 * offer.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;
import com.torverel.ivorysdk.core.Ivory_Java;

import java.util.List;

public abstract class SubscriptionPlans {
  public static final SubscriptionPeriod fromProductDetails(final ProductDetails productDetails) {
    // Checks run annual, then monthly, then weekly, so the first match wins. The method returns
    // null when none match.
    if (ProductDetailsUtils.isAnnual(productDetails)) {
      return SubscriptionPeriod.ANNUAL;
    } else if (ProductDetailsUtils.isMonthly(productDetails)) {
      return SubscriptionPeriod.MONTHLY;
    } else {
      return ProductDetailsUtils.isWeekly(productDetails) ? SubscriptionPeriod.WEEKLY : null;
    }
  }

  public static final SubscriptionPeriod fromProductData(final Ivory_Java.ProductData productData) {
    // Only the first offer's period unit decides the result; any other offers are ignored.
    List<Ivory_Java.ProductData.OfferData> offerDatas = productData.offerDatas;
    Ivory_Java.Product_Period_Unit periodUnit =
        ((Ivory_Java.ProductData.OfferData) CollectionUtils.first(offerDatas)).priceData.periodData.periodUnit;
    // a missing period unit falls through to the no-branch handler
    int index = periodUnit == null
        ? -1
        : ProductPeriodUnitSwitchMap.$SwitchMap$com$torverel$ivorysdk$core$Ivory_Java$Product_Period_Unit[periodUnit.ordinal()];
    switch (index) {
      case 1:
        // Index 1 maps to no period, so the method returns null.
        return null;
      case 2:
        return SubscriptionPeriod.WEEKLY;
      case 3:
        return SubscriptionPeriod.MONTHLY;
      case 4:
        return SubscriptionPeriod.ANNUAL;
      default:
        // Any other index, including -1 for a null unit, ends here. The return null after it is
        // reached only if throwNoBranchMatched returns.
        Unreachable.throwNoBranchMatched();
        return null;
    }
  }
}
