package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewBlack;
import fm.player.ui.themes.ActiveTheme;

/**
 * Black-weight text view coloured with the active theme's BodyText2 colour.
 */
public class TextViewBlackBodyText2 extends TextViewBlack {

    public TextViewBlackBodyText2(Context context) {
        super(context);
        init();
    }

    public TextViewBlackBodyText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewBlackBodyText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tint(ActiveTheme.getBodyText2Color(getContext()));
        }
    }

    public void tint(int color) {
        setTextColor(color);
    }
}
