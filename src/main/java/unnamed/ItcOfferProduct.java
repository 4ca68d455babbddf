/* One discounted product of a discount offer (an entry of "itc_products"). */
package unnamed;

public final class ItcOfferProduct {
    public final String productId;

    public ItcOfferProduct(String productId) {
        this.productId = productId;
    }
}
