package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.themes.ActiveTheme;

/**
 * Regular-weight text view coloured with the active theme's ToolbarTintColor colour.
 */
public class TextViewRegularToolbarTintColor extends TextViewRegular {

    public TextViewRegularToolbarTintColor(Context context) {
        super(context);
        init();
    }

    public TextViewRegularToolbarTintColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRegularToolbarTintColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
