package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.themes.ActiveTheme;

/**
 * Regular-weight text view coloured with the active theme's BodyText3 colour.
 */
public class TextViewRegularBodyText3 extends TextViewRegular {

    public TextViewRegularBodyText3(Context context) {
        super(context);
        init();
    }

    public TextViewRegularBodyText3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRegularBodyText3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tint(ActiveTheme.getBodyText3Color(getContext()));
        }
    }

    public void tint(int color) {
        setTextColor(color);
    }
}
