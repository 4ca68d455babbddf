/*
 * The discount offer's remote configuration (RemoteConfigManager.itcConfig): whether it is on, the
 * days to wait between two showings ("discount_cadence_days") and the offers
 * ("subscription_groups", each with "name", "canceled_products_ids" and "itc_products").
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the discount offer's parsed remote settings, built by parse from a JSON string: each
 * subscription group becomes an ItcOffer carrying its canceled product ids and the products it
 * offers.
 */
public final class ItcConfig {
    public final boolean enabled;
    public final int offerIntervalDays;
    public final List<ItcOffer> offers;

    public ItcConfig(boolean enabled, int offerIntervalDays, List<ItcOffer> offers) {
        this.enabled = enabled;
        this.offerIntervalDays = offerIntervalDays;
        this.offers = offers;
    }

    /** A disabled configuration holds no offers. */
    public static ItcConfig parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        boolean enabled = o.optBoolean("enabled", false);
        List<ItcOffer> offers = new ArrayList<>();
        JSONArray groups = o.optJSONArray("subscription_groups");
        // Because enabled is part of the loop condition, a disabled configuration keeps no offers
        // but still reads the interval: {"enabled":false,"discount_cadence_days":7} yields enabled
        // false, 7 days and an empty list.
        for (int i = 0; enabled && groups != null && i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            List<String> ids = new ArrayList<>();
            JSONArray canceled = group.optJSONArray("canceled_products_ids");
            // A group without "canceled_products_ids" gets an empty id list instead of failing.
            for (int j = 0; canceled != null && j < canceled.length(); j++) {
                ids.add(canceled.getString(j));
            }
            ArrayList<ItcOfferProduct> products = new ArrayList<>();
            JSONArray itcProducts = group.optJSONArray("itc_products");
            for (int j = 0; itcProducts != null && j < itcProducts.length(); j++) {
                // Each entry must be an object with a "product_id" string; otherwise getJSONObject
                // or getString throws JSONException and the whole parse fails.
                products.add(new ItcOfferProduct(itcProducts.getJSONObject(j).getString("product_id")));
            }
            offers.add(new ItcOffer(group.optString("name"), ids, products));
        }
        // A missing "discount_cadence_days" gives an interval of 0.
        return new ItcConfig(enabled, o.optInt("discount_cadence_days", 0), offers);
    }
}
