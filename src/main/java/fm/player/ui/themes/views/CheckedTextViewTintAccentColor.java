package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import fm.player.ui.themes.ActiveTheme;

/**
 * Checked text view whose check mark takes the active theme's accent colour.
 */
public class CheckedTextViewTintAccentColor extends AppCompatCheckedTextView {

    public CheckedTextViewTintAccentColor(Context context) {
        super(context);
        init();
    }

    public CheckedTextViewTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckedTextViewTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) setCheckMarkTintList(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}, new int[]{color, ActiveTheme.getBodyText2Color(getContext())}));
    }
}
