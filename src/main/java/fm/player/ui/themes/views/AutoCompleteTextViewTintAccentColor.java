package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import fm.player.ui.themes.ActiveTheme;

/**
 * Auto-complete text view whose underline takes the active theme's accent colour.
 */
public class AutoCompleteTextViewTintAccentColor extends AppCompatAutoCompleteTextView {

    public AutoCompleteTextViewTintAccentColor(Context context) {
        super(context);
        init();
    }

    public AutoCompleteTextViewTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoCompleteTextViewTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tint(ActiveTheme.getAccentColor(getContext()));
        }
    }

    public void tint(int color) {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
        setHighlightColor(ColorUtils.setAlphaComponent(color, 0x66));
    }
}
