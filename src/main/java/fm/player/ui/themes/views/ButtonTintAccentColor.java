package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import fm.player.ui.themes.ActiveTheme;

/**
 * Button filled with the active theme's accent colour.
 */
public class ButtonTintAccentColor extends AppCompatButton {

    public ButtonTintAccentColor(Context context) {
        super(context);
        init();
    }

    public ButtonTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
        setTextColor(Color.WHITE);
    }

    public void setColor(int color) {
        tint(color);
    }
}
