package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fm.player.ui.themes.ActiveTheme;

/**
 * Text view coloured with the active theme's ToolbarTextColor colour.
 */
public class TextViewToolbarTextColor extends AppCompatTextView {

    public TextViewToolbarTextColor(Context context) {
        super(context);
        init();
    }

    public TextViewToolbarTextColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewToolbarTextColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor preview has no running theme, so the colour is applied only at run time.
        if (!isInEditMode()) {
            tint(ActiveTheme.getToolbarTextColor(getContext()));
        }
    }

    public void tint(int color) {
        setTextColor(color);
    }
}
