package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import fm.player.ui.themes.ActiveTheme;

/**
 * Flat button whose text takes the active theme's secondary accent colour.
 */
public class ButtonFlatTintSecondaryAccentColor extends AppCompatButton {

    public ButtonFlatTintSecondaryAccentColor(Context context) {
        super(context);
        init();
    }

    public ButtonFlatTintSecondaryAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonFlatTintSecondaryAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tint(ActiveTheme.getAccentSecondaryColor(getContext()));
        }
    }

    public void tint(int color) {
        setTextColor(color);
    }
}
