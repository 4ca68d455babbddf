package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import fm.player.ui.themes.ActiveTheme;

/**
 * Radio button whose circle takes the active theme's accent colour when checked.
 */
public class RadioButtonTintAccentColor extends AppCompatRadioButton {

    public RadioButtonTintAccentColor(Context context) {
        super(context);
        init();
    }

    public RadioButtonTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
}
