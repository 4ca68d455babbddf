/*
 * A TextViewRobotoRegular that sets its text color to the active theme's toolbar text color when
 * it is constructed, so it can sit in themed toolbars without a color attribute.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewRobotoRegular;
import fm.player.ui.themes.ActiveTheme;

public class TextViewRobotoRegularToolbarTextColor extends TextViewRobotoRegular {

    public TextViewRobotoRegularToolbarTextColor(Context context) {
        super(context);
        init();
    }

    public TextViewRobotoRegularToolbarTextColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRobotoRegularToolbarTextColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this after super. It is skipped in the layout editor, and the toolbar
     * color is read from ActiveTheme only once.
     */
    private void init() {
        if (!isInEditMode()) {
            setTextColor(ActiveTheme.getToolbarTextColor(getContext()));
        }
    }
}
