package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.themes.ActiveTheme;

/**
 * Bold-weight text view coloured with the active theme's ToolbarTextColor colour.
 */
public class TextViewBoldToolbarTextColor extends TextViewBold {

    public TextViewBoldToolbarTextColor(Context context) {
        super(context);
        init();
    }

    public TextViewBoldToolbarTextColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewBoldToolbarTextColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tint(ActiveTheme.getToolbarTextColor(getContext()));
        }
    }

    public void tint(int color) {
        setTextColor(color);
    }
}
