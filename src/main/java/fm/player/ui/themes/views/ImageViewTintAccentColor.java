package fm.player.ui.themes.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import fm.player.ui.themes.ActiveTheme;

/**
 * Image view whose icon takes the active theme's AccentColor colour.
 */
public class ImageViewTintAccentColor extends AppCompatImageView {

    public ImageViewTintAccentColor(Context context) {
        super(context);
        init();
    }

    public ImageViewTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
