/*
 * One discount offer (a "subscription_groups" entry of the ITC configuration): the cancelled
 * products that make a user eligible (productIds) and the discounted products offered (products).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItcOffer {
    public final String name;
    public final List<String> productIds;
    public final ArrayList<ItcOfferProduct> products;

    public ItcOffer(String name, List<String> productIds, ArrayList<ItcOfferProduct> products) {
        this.name = name;
        this.productIds = productIds;
        this.products = products;
    }
}
