/*
 * Builds a lookup from each FocusStateKind ordinal to the case numbers 1 to 6, letting switches
 * over that enum use fixed numbers that do not shift when the enum's declaration order changes.
 */
package unnamed;

public abstract class ActiveStateMapping {
    // Maps each focus state to its case number in switch statements
    public static final int[] $SwitchMap$unnamed$FocusStateKind;

    static {
        // Sized from values() so every ordinal has a slot; any constant not assigned below keeps
        // 0.
        int[] mapping = new int[FocusStateKind.values().length];
        mapping[FocusStateKind.ActiveParent.ordinal()] = 1;
        mapping[FocusStateKind.DeactivatedParent.ordinal()] = 2;
        mapping[FocusStateKind.Active.ordinal()] = 3;
        mapping[FocusStateKind.Captured.ordinal()] = 4;
        mapping[FocusStateKind.Deactivated.ordinal()] = 5;
        mapping[FocusStateKind.Inactive.ordinal()] = 6;
        $SwitchMap$unnamed$FocusStateKind = mapping;
    }
}
