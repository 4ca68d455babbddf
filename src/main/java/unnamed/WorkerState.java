package unnamed;

import kotlin.enums.EnumEntries;

public enum WorkerState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntries $ENTRIES = ComposableLambdas.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
