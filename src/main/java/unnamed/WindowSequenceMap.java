/*
 * Fills, once at class initialization, a table from each WindowSequence constant's ordinal to a
 * case number from 1 to 4.
 */
package unnamed;

// Ordinal lookup table used by switches over WindowSequence.
public abstract class WindowSequenceMap {
    /**
     * One slot per WindowSequence constant; ordinals not assigned below keep the default 0.
     */
    public static final int[] $SwitchMap$unnamed$WindowSequence = new int[WindowSequence.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for a missing constant skips just that
        // entry.
        try {
            $SwitchMap$unnamed$WindowSequence[WindowSequence.ONLY_LONG_SEQUENCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WindowSequence[WindowSequence.EIGHT_SHORT_SEQUENCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WindowSequence[WindowSequence.LONG_START_SEQUENCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$WindowSequence[WindowSequence.LONG_STOP_SEQUENCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
