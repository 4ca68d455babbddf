/*
 * A TextViewRobotoMedium whose text color is set to the active theme's toolbar text color when it
 * is constructed, so it can be placed in a layout without setting a color there.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewRobotoMedium;
import fm.player.ui.themes.ActiveTheme;

public class TextViewMediumToolbarTextColor extends TextViewRobotoMedium {

    public TextViewMediumToolbarTextColor(Context context) {
        super(context);
        init();
    }

    public TextViewMediumToolbarTextColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewMediumToolbarTextColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this after super. The layout editor skips it, so ActiveTheme is
     * never read there, and the color is set only this once.
     */
    private void init() {
        if (!isInEditMode()) {
            setTextColor(ActiveTheme.getToolbarTextColor(getContext()));
        }
    }
}
