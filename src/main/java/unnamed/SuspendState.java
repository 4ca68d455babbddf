package unnamed;

import kotlin.enums.EnumEntries;

public enum SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    /**
     * Built once from values(). Every caller gets the same instance.
     */
    private static final EnumEntries $ENTRIES = ComposableLambdas.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
