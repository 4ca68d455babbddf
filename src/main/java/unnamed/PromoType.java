/*
 * Two promotion kinds, with an EnumEntries list built once from values(), so getEntries returns
 * the same list on every call.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromoType {
    DISCOUNT_PERCENTAGE,
    MOST_POPULAR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
