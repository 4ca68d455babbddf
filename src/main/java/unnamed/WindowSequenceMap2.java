/*
 * Lookup table for switches over WindowSequence: each constant's ordinal indexes a case number
 * from 1 to 4, and unlisted slots stay 0.
 */
package unnamed;

// Maps each window sequence to its index in switch statements
public abstract class WindowSequenceMap2 {
    /**
     * Sized from values(), so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$unnamed$WindowSequence = new int[WindowSequence.values().length];

    static {
        // Each assignment has its own try, so a constant that is missing at run time leaves its
        // slot 0 without skipping the rest.
        try {
            $SwitchMap$unnamed$WindowSequence[WindowSequence.ONLY_LONG_SEQUENCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$WindowSequence[WindowSequence.EIGHT_SHORT_SEQUENCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$WindowSequence[WindowSequence.LONG_START_SEQUENCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$WindowSequence[WindowSequence.LONG_STOP_SEQUENCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
