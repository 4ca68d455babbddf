/*
 * Formats an amount as currency text in the default locale's style.
 */
package unnamed;

import java.text.NumberFormat;
import java.util.Currency;

public abstract class CurrencyFormatter {

    public static final String format(double amount, String currencyString) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // An unknown or null code throws here; the exception is swallowed and the locale's own
        // currency is kept.
        try {
            format.setCurrency(Currency.getInstance(currencyString));
        } catch (Exception ignore) {
        }
        String result = format.format(amount);
        return result;
    }
}
