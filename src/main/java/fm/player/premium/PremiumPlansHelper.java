/*
 * Price arithmetic and price texts for the premium plans.
 */
package fm.player.premium;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class PremiumPlansHelper {

    /** Percentage saved by the discounted price, rounded; 0 when the full price is not positive. */
    public static int calculateDiscountPercentage(long fullPrice, long discountedPrice) {
        if (fullPrice <= 0) {
            return 0;
        }
        return (int) Math.round((fullPrice - discountedPrice) * 100.0 / fullPrice);
    }

    /**
     * The yearly price formatted in its currency for the user's country, e.g. "$39.99"; null when
     * there is no price or the currency code is unknown.
     */
    public static String getPriceTextPlanYearlyBilledAnnually(double price, String currency, String countryCode) {
        if (price <= 0 || TextUtils.isEmpty(currency)) {
            return null;
        }
        try {
            Locale locale = TextUtils.isEmpty(countryCode)
                    ? Locale.getDefault()
                    : new Locale(Locale.getDefault().getLanguage(), countryCode.toUpperCase(Locale.US));
            NumberFormat format = NumberFormat.getCurrencyInstance(locale);
            format.setCurrency(Currency.getInstance(currency.toUpperCase(Locale.US)));
            return format.format(price);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
