package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import fm.player.ui.themes.ActiveTheme;

/**
 * Check box tinted with the active theme's secondary body text colour.
 */
public class CheckBoxTintBodyText2Color extends AppCompatCheckBox {

    public CheckBoxTintBodyText2Color(Context context) {
        super(context);
        init();
    }

    public CheckBoxTintBodyText2Color(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckBoxTintBodyText2Color(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tint(ActiveTheme.getBodyText2Color(getContext()));
        }
    }

    public void tint(int color) {
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(color));
    }
}
