/*
 * Lookup table from FocusState ordinal to a fixed case number from 1 to 6, so switch statements
 * keyed on it stay correct even if the enum's order changes.
 */
package unnamed;

public abstract class FocusStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$FocusState;

    static {
        // The array is sized to values().length, so any constant not assigned below keeps 0.
        int[] ordinals = new int[FocusState.values().length];
        ordinals[FocusState.Active.ordinal()] = 1;
        ordinals[FocusState.Captured.ordinal()] = 2;
        ordinals[FocusState.Deactivated.ordinal()] = 3;
        ordinals[FocusState.DeactivatedParent.ordinal()] = 4;
        ordinals[FocusState.ActiveParent.ordinal()] = 5;
        ordinals[FocusState.Inactive.ordinal()] = 6;
        $SwitchMap$unnamed$FocusState = ordinals;
    }
}
