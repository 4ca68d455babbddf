/*
 * Plain view filled with the active theme's canvas background color, used as a divider. Every
 * constructor runs init, so the color is in place before the first draw.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.player.ui.themes.ActiveTheme;

public class ViewDividerCanvasTint extends View {

    public ViewDividerCanvasTint(Context context) {
        super(context);
        init();
    }

    public ViewDividerCanvasTint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewDividerCanvasTint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ViewDividerCanvasTint(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The layout editor skips theming here, and the preview shows the background declared in
        // the XML.
        if (isInEditMode()) {
            return;
        }

        setBackgroundColor(ActiveTheme.getBackgroundCanvasColor(getContext()));
    }
}
