/*
 * Builds a lookup table from NativeVideoAspectRatio ordinals to the case numbers 1, 2 and 3 for
 * START, END and CENTER. Every other constant keeps 0.
 */
package unnamed;

public abstract class AlignmentSwitchMap {
    /**
     * The array is sized by the enum's value count, so every ordinal indexes in range.
     */
    public static final int[] $SwitchMap$unnamed$NativeVideoAspectRatio = new int[NativeVideoAspectRatio.values().length];

    static {
        // Each assignment has its own try block. If a constant is missing at run time it raises
        // NoSuchFieldError, and only that constant's slot stays 0.
        try {
            $SwitchMap$unnamed$NativeVideoAspectRatio[NativeVideoAspectRatio.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NativeVideoAspectRatio[NativeVideoAspectRatio.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NativeVideoAspectRatio[NativeVideoAspectRatio.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
