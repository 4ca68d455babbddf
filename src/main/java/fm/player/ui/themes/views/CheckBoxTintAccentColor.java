package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import fm.player.ui.themes.ActiveTheme;

/**
 * Check box whose box takes the active theme's accent colour when checked.
 */
public class CheckBoxTintAccentColor extends AppCompatCheckBox {

    public CheckBoxTintAccentColor(Context context) {
        super(context);
        init();
    }

    public CheckBoxTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckBoxTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}, new int[]{color, ActiveTheme.getBodyText2Color(getContext())}));
    }

    public void setColor(int color) {
        tint(color);
    }
}
