package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.themes.ActiveTheme;

/**
 * Icon-font text view coloured with the active theme's toolbar text colour.
 */
public class TextViewIconFontToolbarTextColor extends TextViewIconFont {

    public TextViewIconFontToolbarTextColor(Context context) {
        super(context);
        init();
    }

    public TextViewIconFontToolbarTextColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewIconFontToolbarTextColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
