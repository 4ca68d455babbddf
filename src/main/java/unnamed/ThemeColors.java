/*
 * Returns the id of the colorError theme attribute, not a resolved color.
 */
package unnamed;

import androidx.biometric.R;

public abstract class ThemeColors {
    public static int getColorError() {
        return R.attr.colorError;
    }
}
