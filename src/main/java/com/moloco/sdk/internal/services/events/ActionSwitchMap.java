/*
 * Builds a table from each ButtonType ordinal to a fixed case number from 1 to 9. Switches over
 * ButtonType can then branch on these numbers whatever order the enum constants are declared in.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonType;

public abstract class ActionSwitchMap {
    /**
     * Indexed by ordinal. An entry left at 0 has no case number, for example when its constant is
     * absent and the NoSuchFieldError was swallowed.
     */
    public static final int[] $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$core$services$ButtonType;

    static {
        // Maps enum ordinals to switch indices; constants missing at runtime are skipped.
        int[] is = new int[ButtonType.values().length];
        // Each assignment has its own try, so one missing constant does not stop the later ones;
        // if SKIP_DEC were absent, MUTE would still get 5.
        try {
            is[ButtonType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ButtonType.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ButtonType.SKIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ButtonType.SKIP_DEC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[ButtonType.MUTE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[ButtonType.UNMUTE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[ButtonType.CTA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[ButtonType.REPLAY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[ButtonType.AD_BADGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$core$services$ButtonType = is;
    }
}
