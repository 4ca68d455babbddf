package fm.player.ui.themes.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import fm.player.ui.themes.ActiveTheme;

/**
 * Image button whose icon takes the active theme's accent colour.
 */
public class ImageButtonTintAccentColor extends AppCompatImageButton {

    public ImageButtonTintAccentColor(Context context) {
        super(context);
        init();
    }

    public ImageButtonTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageButtonTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
