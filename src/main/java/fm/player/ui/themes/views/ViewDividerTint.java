/*
 * Divider view whose background is set to the active theme's divider color as it is constructed.
 * All four constructors route through init.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.player.ui.themes.ActiveTheme;

public class ViewDividerTint extends View {

    public ViewDividerTint(Context context) {
        super(context);
        init();
    }

    public ViewDividerTint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewDividerTint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ViewDividerTint(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The theme lookup is skipped in the layout editor, and the XML background is used for the
        // preview.
        if (isInEditMode()) {
            return;
        }

        setBackgroundColor(ActiveTheme.getDividerColor(getContext()));
    }
}
