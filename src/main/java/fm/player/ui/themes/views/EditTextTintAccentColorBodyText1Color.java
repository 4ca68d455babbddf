package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import fm.player.ui.themes.ActiveTheme;

/**
 * Edit text with accent underline and the active theme's body text colour.
 */
public class EditTextTintAccentColorBodyText1Color extends AppCompatEditText {

    public EditTextTintAccentColorBodyText1Color(Context context) {
        super(context);
        init();
    }

    public EditTextTintAccentColorBodyText1Color(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextTintAccentColorBodyText1Color(Context context, AttributeSet attrs, int defStyleAttr) {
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
        setTextColor(ActiveTheme.getBodyText1Color(getContext()));
    }

    public void setAccentColor(int color) {
        tint(color);
    }
}
