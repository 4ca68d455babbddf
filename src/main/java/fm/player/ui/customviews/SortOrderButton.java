/*
 * A rounded button frame that inflates the sort_order_button layout into itself and paints its own
 * background from the active theme. All three constructors funnel into init, so the inflation and
 * tinting happen exactly once per instance.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;

public class SortOrderButton extends FrameLayout {


    public SortOrderButton(Context context) {
        super(context);
        init(context);
    }

    public SortOrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortOrderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inside the layout editor nothing is inflated or tinted, so the view shows up empty
        // there.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.sort_order_button, this, true);

        // The theme's canvas color is read once here, so this background keeps the color that was
        // active at construction.
        Drawable background = ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_8dp, ActiveTheme.getBackgroundCanvasColor(context));
        setBackground(background);
    }
}
