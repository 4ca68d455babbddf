package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.themes.ActiveTheme;

/**
 * Medium-weight text view coloured with the active theme's AccentColor colour.
 */
public class TextViewMediumTintAccentColor extends TextViewMedium {

    public TextViewMediumTintAccentColor(Context context) {
        super(context);
        init();
    }

    public TextViewMediumTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewMediumTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tint(ActiveTheme.getAccentColor(getContext()));
        }
    }

    public void tint(int color) {
        setTextColor(color);
    }
}
