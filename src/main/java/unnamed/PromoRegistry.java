/*
 * The inbox messages last loaded (PromosDataProvider fills it; AdsHost looks a clicked promo up in
 * it) and when they were fetched, which decides when the cache has expired.
 */
package unnamed;

import com.torverel.trumpet.model.Promo;

import java.util.Collections;
import java.util.List;

public final class PromoRegistry {
    private PromoRegistry() {
    }

    public static List<Promo> promos = Collections.emptyList();
    public static Long lastFetchTime;
}
