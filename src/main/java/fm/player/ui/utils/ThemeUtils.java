/*
 * Theme color lookups that resolve the themed primary and primary-dark attributes to colors
 * through UiUtils.attributeToColor for a given context.
 */
package fm.player.ui.utils;

import android.content.Context;

import fm.player.R;

public class ThemeUtils {

    public static int getPrimaryColor(Context context) {
        return UiUtils.attributeToColor(context, R.attr.themedPrimaryColor);
    }

    public static int getPrimaryDarkColor(Context context) {
        return UiUtils.attributeToColor(context, R.attr.themedPrimaryDarkColor);
    }

}
