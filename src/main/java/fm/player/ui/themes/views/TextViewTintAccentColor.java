package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fm.player.ui.themes.ActiveTheme;

/**
 * Text view coloured with the active theme's AccentColor colour.
 */
public class TextViewTintAccentColor extends AppCompatTextView {

    public TextViewTintAccentColor(Context context) {
        super(context);
        init();
    }

    public TextViewTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
