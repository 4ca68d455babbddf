/*
 * A TextViewRobotoRegular whose text color is the active theme's accent color, applied when it is
 * constructed. A plain int color is passed here rather than a ColorStateList.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewRobotoRegular;
import fm.player.ui.themes.ActiveTheme;

public class TextViewRobotoRegularTintAccentColor extends TextViewRobotoRegular {

    public TextViewRobotoRegularTintAccentColor(Context context) {
        super(context);
        init();
    }

    public TextViewRobotoRegularTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRobotoRegularTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this after super. The accent color is read once and skipped in the
     * layout editor, so the editor shows the view's default color.
     */
    private void init() {
        if (!isInEditMode()) {
            setTextColor(ActiveTheme.getAccentColor(getContext()));
        }
    }
}
