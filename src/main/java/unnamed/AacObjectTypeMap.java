/*
 * Builds a table from each AacProfile constant's ordinal to a case number from 1 to 8, filled once
 * when the class initializes.
 */
package unnamed;

// Ordinal lookup table used by switches over AacProfile.
public abstract class AacObjectTypeMap {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index; ordinals not assigned
     * below keep the array default 0.
     */
    public static final int[] $SwitchMap$unnamed$AacProfile = new int[AacProfile.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // skips only that entry and the rest still fill.
        try {
            $SwitchMap$unnamed$AacProfile[AacProfile.AAC_SBR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AacProfile[AacProfile.AAC_MAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AacProfile[AacProfile.AAC_LC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AacProfile[AacProfile.AAC_SSR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AacProfile[AacProfile.AAC_LTP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AacProfile[AacProfile.ER_AAC_LC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AacProfile[AacProfile.ER_AAC_LTP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AacProfile[AacProfile.ER_AAC_LD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
