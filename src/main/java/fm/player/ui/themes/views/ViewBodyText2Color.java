/*
 * Plain view filled with the active theme's secondary body text color, used as a colored line or
 * block. Every constructor calls init, so the color is set the moment the view is built.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.player.ui.themes.ActiveTheme;

public class ViewBodyText2Color extends View {

    public ViewBodyText2Color(Context context) {
        super(context);
        init();
    }

    public ViewBodyText2Color(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewBodyText2Color(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ViewBodyText2Color(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // In the layout editor the theme can't be read, so the view keeps whatever background the
        // layout XML gives it.
        if (isInEditMode()) {
            return;
        }

        setBackgroundColor(ActiveTheme.getBodyText2Color(getContext()));
    }
}
