/*
 * Lookup table that turns NetworkRequirement ordinals into fixed case numbers 1 to 5, so switches
 * that index it do not depend on the enum's declaration order.
 */
package unnamed;

public abstract class ConstraintSwitchMap {
    /**
     * The array length is the enum's constant count, and any ordinal that is not assigned below
     * stays 0.
     */
    public static final int[] $SwitchMap$unnamed$NetworkRequirement = new int[NetworkRequirement.values().length];

    static {
        // Each assignment has its own try, so a constant missing at runtime only leaves its slot
        // at 0 instead of failing class initialisation.
        try {
            $SwitchMap$unnamed$NetworkRequirement[NetworkRequirement.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NetworkRequirement[NetworkRequirement.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NetworkRequirement[NetworkRequirement.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NetworkRequirement[NetworkRequirement.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NetworkRequirement[NetworkRequirement.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
