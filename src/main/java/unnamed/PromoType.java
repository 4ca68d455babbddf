package unnamed;

import kotlin.enums.EnumEntries;

public enum PromoType {
    DISCOUNT_PERCENTAGE,
    MOST_POPULAR;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntries $ENTRIES = ComposableLambdas.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
