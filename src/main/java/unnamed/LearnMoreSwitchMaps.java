/*
 * Gives each enum ordinal a small case number, so that switches over LearnMoreSize and
 * LearnMoreLocation can index an int table. MEDIUM maps to 1 and LARGE to 2, BOTTOM_DOWN to 1 and
 * BOTTOM_UP to 2. Any other constant stays 0. Each store is guarded, so a constant missing from
 * the loaded enum raises a NoSuchFieldError that is ignored and leaves its entry at 0.
 */
package unnamed;

import com.smaato.sdk.ng.models.LearnMoreLocation;
import com.smaato.sdk.ng.models.LearnMoreSize;

public abstract class LearnMoreSwitchMaps {
    /**
     * Sized to the enum's constant count and indexed by ordinal.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$ng$models$LearnMoreSize = new int[LearnMoreSize.values().length];
    public static final int[] $SwitchMap$com$smaato$sdk$ng$models$LearnMoreLocation;

    static {
        try {
            $SwitchMap$com$smaato$sdk$ng$models$LearnMoreSize[LearnMoreSize.MEDIUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$ng$models$LearnMoreSize[LearnMoreSize.LARGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$smaato$sdk$ng$models$LearnMoreLocation = new int[LearnMoreLocation.values().length];
        try {
            $SwitchMap$com$smaato$sdk$ng$models$LearnMoreLocation[LearnMoreLocation.BOTTOM_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$ng$models$LearnMoreLocation[LearnMoreLocation.BOTTOM_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
