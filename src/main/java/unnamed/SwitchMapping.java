/*
 * Maps each TriState constant's ordinal to a fixed case number from 1 to 3, so switches over
 * TriState rely on those numbers rather than on declaration order.
 */
package unnamed;

public abstract class SwitchMapping {
    public static final int[] $SwitchMap$unnamed$TriState;

    static {
        int[] mapping = new int[TriState.values().length];
        mapping[TriState.On.ordinal()] = 1;
        mapping[TriState.Off.ordinal()] = 2;
        mapping[TriState.Indeterminate.ordinal()] = 3;
        $SwitchMap$unnamed$TriState = mapping;
    }
}
