package fm.player.ui.themes.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import fm.player.ui.themes.ActiveTheme;

/**
 * Progress bar drawn in the active theme's accent colour.
 */
public class ProgressBarTintAccentColor extends ProgressBar {

    public ProgressBarTintAccentColor(Context context) {
        super(context);
        init();
    }

    public ProgressBarTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressBarTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (getIndeterminateDrawable() != null) getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (getProgressDrawable() != null) getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
