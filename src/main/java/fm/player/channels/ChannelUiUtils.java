/*
 * Static helpers that style channel pill chips. One sets the text, size and padding; the other
 * swaps the background, end icon and text color depending on whether the surrounding layout is
 * selected.
 */
package fm.player.channels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;

public class ChannelUiUtils {
    public static void setupPill(Context context, TextView pill, String title) {
        // Start padding is 8 + 6 = 14 dp and the other sides get 8 dp; the 6 dp compound padding
        // separates the text from the end icon that updatePillBackground sets.
        int extraPadding = UiUtils.dpToPx(context, 8);
        int startPadding = UiUtils.dpToPx(context, 6);
        pill.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        pill.setGravity(Gravity.CENTER);
        pill.setText(title);
        pill.setPaddingRelative(extraPadding + startPadding, extraPadding, extraPadding, extraPadding);
        pill.setCompoundDrawablePadding(startPadding);
    }

    /**
     * Delegates with white as the highlighted text color.
     */
    public static void updatePillBackground(Context context, TextView pill, Drawable backgroundNormal, Drawable backgroundHighlighted, Drawable iconNormal, Drawable iconHighlighted,
                                            FrameLayout pillLayout) {
        updatePillBackground(context, pill, backgroundNormal, backgroundHighlighted, iconNormal, iconHighlighted, pillLayout,
                context.getResources().getColor(R.color.white));
    }
    public static void updatePillBackground(Context context, TextView pill, Drawable backgroundNormal, Drawable backgroundHighlighted, Drawable iconNormal, Drawable iconHighlighted,
                                            FrameLayout pillLayout, int pillTextColorHighlighted) {
        // Selection state is read from pillLayout, not from the TextView, so callers must set it
        // before calling; unselected pills use the theme accent color for their text.
        if (pillLayout.isSelected()) {
            pillLayout.setBackground(backgroundHighlighted);
            pill.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconHighlighted, null);
            pill.setTextColor(pillTextColorHighlighted);
        } else {
            pillLayout.setBackground(backgroundNormal);
            pill.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconNormal, null);
            pill.setTextColor(ActiveTheme.getAccentColor(context));
        }
    }
}
