/*
 * Maps each TraversalDirection ordinal to a case number used by switch statements: TOP_DOWN gives
 * 1, BOTTOM_UP gives 2 and any other constant gives 0. Each assignment is guarded, so a missing
 * constant leaves its slot at 0 instead of failing class initialization.
 */
package unnamed;

public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$unnamed$TraversalDirection;

    static {
        int[] iArr = new int[TraversalDirection.values().length];
        try {
            iArr[TraversalDirection.TOP_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TraversalDirection.BOTTOM_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$TraversalDirection = iArr;
    }
}
