/*
 * Two traversal orders. The entries list is built once from values() and shared by every
 * getEntries call.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TraversalDirection {
    TOP_DOWN,
    BOTTOM_UP;

    private static final EnumEntries<TraversalDirection> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TraversalDirection> getEntries() {
        return entries;
    }
}
