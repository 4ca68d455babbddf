package fm.player.ui.themes.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import fm.player.ui.themes.ActiveTheme;

/**
 * Image view whose icon takes the active theme's BodyText1 colour.
 */
public class ImageViewTintBodyText1Color extends AppCompatImageView {

    public ImageViewTintBodyText1Color(Context context) {
        super(context);
        init();
    }

    public ImageViewTintBodyText1Color(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewTintBodyText1Color(Context context, AttributeSet attrs, int defStyleAttr) {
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
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
