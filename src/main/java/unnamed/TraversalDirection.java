package unnamed;

import kotlin.enums.EnumEntries;

public enum TraversalDirection {
    TOP_DOWN,
    BOTTOM_UP;

    /**
     * Built once from values(). getEntries always returns this same cached instance.
     */
    private static final EnumEntries<TraversalDirection> entries = ComposableLambdas.enumEntriesOf(values());

    public static EnumEntries<TraversalDirection> getEntries() {
        return entries;
    }
}
