package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.time.Period;
import java.util.List;

/**
 * Prices of a Play product as the store reports them. For a subscription the base price is the
 * recurring phase of its base plan, and the introductory phase is the first phase that does not
 * recur for ever, a free trial or a discounted period. For a one-time product the base price is
 * its one offer, and there is no introductory phase.
 */
public final class ProductPriceUtils {
  private ProductPriceUtils() {}

  /** The formatted base price, for example "$39.99"; "" when the store gave none. */
  public static String getFormattedPrice(ProductDetails productDetails) {
    ProductDetails.OneTimePurchaseOfferDetails oneTime = productDetails.getOneTimePurchaseOfferDetails();
    if (oneTime != null) {
      return oneTime.getFormattedPrice();
    }
    ProductDetails.PricingPhase phase = basePhase(productDetails);
    return phase != null ? phase.getFormattedPrice() : "";
  }

  /** The base price in micro-units: 39990000 for 39.99; 0 when the store gave none. */
  public static long getPriceMicros(ProductDetails productDetails) {
    ProductDetails.OneTimePurchaseOfferDetails oneTime = productDetails.getOneTimePurchaseOfferDetails();
    if (oneTime != null) {
      return oneTime.getPriceAmountMicros();
    }
    ProductDetails.PricingPhase phase = basePhase(productDetails);
    return phase != null ? phase.getPriceAmountMicros() : 0;
  }

  /** The ISO 4217 code of the base price, for example "USD"; "" when the store gave none. */
  public static String getPriceCurrencyCode(ProductDetails productDetails) {
    ProductDetails.OneTimePurchaseOfferDetails oneTime = productDetails.getOneTimePurchaseOfferDetails();
    if (oneTime != null) {
      return oneTime.getPriceCurrencyCode();
    }
    ProductDetails.PricingPhase phase = basePhase(productDetails);
    return phase != null ? phase.getPriceCurrencyCode() : "";
  }

  /** The first phase, of any offer, that does not recur for ever; null when there is none. */
  public static ProductDetails.PricingPhase getIntroductoryPricingPhase(ProductDetails productDetails) {
    List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
    if (offers == null) {
      return null;
    }
    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
      for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
        if (phase.getRecurrenceMode() != ProductDetails.RecurrenceMode.INFINITE_RECURRING) {
          return phase;
        }
      }
    }
    return null;
  }

  /** The formatted price of a paid introductory phase; "" when there is none. */
  public static String getIntroductoryPrice(ProductDetails productDetails) {
    ProductDetails.PricingPhase phase = paidIntroductoryPhase(productDetails);
    return phase != null ? phase.getFormattedPrice() : "";
  }

  /** The price of a paid introductory phase in micro-units; 0 when there is none. */
  public static long getIntroductoryPriceValue(ProductDetails productDetails) {
    ProductDetails.PricingPhase phase = paidIntroductoryPhase(productDetails);
    return phase != null ? phase.getPriceAmountMicros() : 0;
  }

  /** The length of a free trial in days, for example 7 for "P1W"; 0 without a trial. */
  public static int getTrialPeriodDays(ProductDetails productDetails) {
    List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
    if (offers != null) {
      for (ProductDetails.SubscriptionOfferDetails offer : offers) {
        for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
          if (phase.getPriceAmountMicros() == 0) {
            Period period = Period.parse(phase.getBillingPeriod());
            return period.getYears() * 365 + period.getMonths() * 30 + period.getDays();
          }
        }
      }
    }
    return 0;
  }

  public static boolean isYearly(ProductDetails productDetails) {
    return "P1Y".equals(baseBillingPeriod(productDetails));
  }

  public static boolean isMonthly(ProductDetails productDetails) {
    return "P1M".equals(baseBillingPeriod(productDetails));
  }

  public static boolean isWeekly(ProductDetails productDetails) {
    return "P1W".equals(baseBillingPeriod(productDetails));
  }

  private static String baseBillingPeriod(ProductDetails productDetails) {
    ProductDetails.PricingPhase phase = basePhase(productDetails);
    return phase != null ? phase.getBillingPeriod() : null;
  }

  /** The last phase of the base plan (the offer without an offer id), or of the first offer. */
  private static ProductDetails.PricingPhase basePhase(ProductDetails productDetails) {
    List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
    if (offers == null || offers.isEmpty()) {
      return null;
    }
    ProductDetails.SubscriptionOfferDetails base = offers.get(0);
    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
      if (offer.getOfferId() == null) {
        base = offer;
        break;
      }
    }
    List<ProductDetails.PricingPhase> phases = base.getPricingPhases().getPricingPhaseList();
    return phases.isEmpty() ? null : phases.get(phases.size() - 1);
  }

  private static ProductDetails.PricingPhase paidIntroductoryPhase(ProductDetails productDetails) {
    List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
    if (offers == null) {
      return null;
    }
    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
      for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
        if (phase.getRecurrenceMode() != ProductDetails.RecurrenceMode.INFINITE_RECURRING
            && phase.getPriceAmountMicros() > 0) {
          return phase;
        }
      }
    }
    return null;
  }
}
