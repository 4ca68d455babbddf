/*
 * A TextViewRobotoMedium whose text color is the active theme's accent color, set when the view is
 * constructed. Wrapping the color in a ColorStateList gives the text one color for every state.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewRobotoMedium;
import fm.player.ui.themes.ActiveTheme;

public class TextViewRobotoMediumTintAccentColor extends TextViewRobotoMedium {

    public TextViewRobotoMediumTintAccentColor(Context context) {
        super(context);
        init();
    }

    public TextViewRobotoMediumTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRobotoMediumTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * ColorStateList.valueOf maps every state, such as pressed or disabled, to the single accent
     * color. The call is skipped in the layout editor, and all constructors end with it.
     */
    private void init() {
        if (!isInEditMode()) {
            setTextColor(ColorStateList.valueOf(ActiveTheme.getAccentColor(getContext())));
        }
    }
}
