package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.themes.ActiveTheme;

/**
 * Medium-weight text view coloured with the active theme's BodyText1 colour.
 */
public class TextViewMediumBodyText1 extends TextViewMedium {

    public TextViewMediumBodyText1(Context context) {
        super(context);
        init();
    }

    public TextViewMediumBodyText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewMediumBodyText1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tint(ActiveTheme.getBodyText1Color(getContext()));
        }
    }

    public void tint(int color) {
        setTextColor(color);
    }
}
