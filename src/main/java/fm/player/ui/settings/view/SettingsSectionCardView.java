/*
 * A section of a settings screen: its rows stacked on a rounded card in the theme's background
 * colour, set off from the screen's canvas colour.
 */
package fm.player.ui.settings.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import fm.player.ui.themes.ActiveTheme;

public class SettingsSectionCardView extends LinearLayout {

    public SettingsSectionCardView(Context context) {
        super(context);
        init();
    }

    public SettingsSectionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingsSectionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        if (isInEditMode()) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(ActiveTheme.getBackgroundColor(getContext()));
        background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setClipToOutline(true);
    }
}
