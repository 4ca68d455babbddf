/*
 * Shows an indeterminate spinner whose drawable is tinted with the active theme's primary body
 * text color once inflation finishes, and tint can recolor it later. The constructors only forward
 * to ProgressBar, so the theme tint is applied only to views that are inflated from a layout.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import fm.player.ui.themes.ActiveTheme;

public class ProgressBarTintBodyText1Color extends ProgressBar {

    public ProgressBarTintBodyText1Color(Context context) {
        super(context);
    }

    public ProgressBarTintBodyText1Color(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBarTintBodyText1Color(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProgressBarTintBodyText1Color(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Set before the edit-mode check, so the layout preview also shows the spinning form, just
        // without the theme tint.
        setIndeterminate(true);

        if (isInEditMode()) {
            return;
        }

        tint(ActiveTheme.getBodyText1Color(getContext()));
    }

    public void tint(int color) {
        // MULTIPLY multiplies the color into the drawable's pixels, so white areas take the color
        // fully and transparent areas stay transparent.
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
