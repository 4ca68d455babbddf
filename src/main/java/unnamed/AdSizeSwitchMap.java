/*
 * Turns AdSize values into small case numbers for a switch: 300x250 maps to 1, 728x90 to 2, and
 * every other size stays 0.
 */
package unnamed;

import com.smaato.sdk.ng.models.AdSize;

// Switch table for AdSize values.
public abstract class AdSizeSwitchMap {
    public static final int[] $SwitchMap$com$smaato$sdk$ng$models$AdSize = new int[AdSize.values().length];

    static {
        // Each store has its own guard, so a constant that is missing at run time leaves its slot
        // at 0 and class setup still completes.
        try {
            $SwitchMap$com$smaato$sdk$ng$models$AdSize[AdSize.SIZE_300x250.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$ng$models$AdSize[AdSize.SIZE_728x90.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
