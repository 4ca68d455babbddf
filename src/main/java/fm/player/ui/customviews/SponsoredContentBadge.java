/*
 * The small "sponsored" label on promoted series and episodes, in the theme's badge colours.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class SponsoredContentBadge extends AppCompatTextView {

    public SponsoredContentBadge(Context context) {
        super(context);
        init();
    }

    public SponsoredContentBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SponsoredContentBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Text set in XML is kept; only an empty badge gets the default label.
        if (getText() == null || getText().length() == 0) {
            setText(R.string.sponsored_content_badge_label);
        }
        // In the layout editor only the text is set; the theme colours and background are skipped.
        if (isInEditMode()) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(ActiveTheme.getSponsoredContentBadgeBackgroundColor(getContext()));
        // Corners are 4dp. Padding is 4dp at the sides and a quarter of that, by integer division,
        // at top and bottom: at density 2 that is 8px and 2px.
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(ActiveTheme.getSponsoredContentBadgeTextColor(getContext()));
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 4, padding, padding / 4);
    }
}
