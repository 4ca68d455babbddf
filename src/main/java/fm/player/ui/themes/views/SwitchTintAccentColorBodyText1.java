package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.themes.ActiveTheme;

/**
 * Accent-tinted switch whose label takes the active theme's body text colour.
 */
public class SwitchTintAccentColorBodyText1 extends SwitchTintAccentColor {

    public SwitchTintAccentColorBodyText1(Context context) {
        super(context);
        init();
    }

    public SwitchTintAccentColorBodyText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchTintAccentColorBodyText1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tintText(ActiveTheme.getBodyText1Color(getContext()));
        }
    }

    public void tintText(int color) {
        setTextColor(color);
    }
}
