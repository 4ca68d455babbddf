/*
 * Shows a rounded, gradient-filled button with a title line and a description line, coloured from
 * the active theme's accent colour. Every constructor funnels into init, which inflates the layout
 * into this frame, binds the two text views, and then derives the text colour and the background
 * from that one accent colour. Callers afterwards fill in the text and padding through the
 * setters. In the layout editor the theme helpers are skipped, so the preview uses a fixed
 * resource colour, white text and no gradient.
 */
package fm.player.premium.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.UpgradeButtonBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.UiUtils;

public class UpgradeButton extends FrameLayout {

    /**
     * Assigned in bindViews during init; every constructor runs init, so the setters can rely on
     * these being set.
     */
    TextView mTitle;
    TextView mDescription;

    public UpgradeButton(Context context) {
        super(context);
        init(context);
    }

    public UpgradeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpgradeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void bindViews(UpgradeButtonBinding b) {
        mTitle = b.title;
        mDescription = b.description;
    }

    private void init(Context context) {

        // Read once so that the colour choice, the text colour and the background step all agree
        // on editor versus runtime.
        boolean isInEditMode = isInEditMode();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true for attach makes this FrameLayout the parent of the inflated views, so no
        // addView call is needed.
        UpgradeButtonBinding b = UpgradeButtonBinding.inflate(inflater, this, true);
        bindViews(b);

        int color = isInEditMode ? getResources().getColor(R.color.primary_color_1) : ActiveTheme.getAccentColor(context);
        // The text colour is computed from the same accent colour that fills the background, so
        // the title and description follow whatever accent is active.
        int textColor = isInEditMode ? Color.WHITE : ColorUtils.getColoredButtonTextColor(context, color);
        mTitle.setTextColor(textColor);
        mDescription.setTextColor(textColor);

        if (!isInEditMode) {
            // BOTTOM_TOP puts the darker shade at the bottom, fading to the lighter shade at the
            // top. The 8 dp corner radius is converted to pixels for the device density.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]
                    {
                            ColorUtils.toolbarGradientDarkerColor(color),
                            ColorUtils.toolbarGradientLighterColor(color)
                    });
            gradientDrawable.setCornerRadius(UiUtils.dpToPx(context, 8));
            setBackground(gradientDrawable);
        }

        setContentDescription(getResources().getString(R.string.billing_feature_upgrade));
    }

    /**
     * Vertical padding is reset to zero on both lines. Relative start/end padding is used so that
     * it follows right-to-left layouts.
     */
    public void setContentHorizontalPadding(int padding) {
        mTitle.setPaddingRelative(padding, 0, padding, 0);
        mDescription.setPaddingRelative(padding, 0, padding, 0);
    }

    public void setDescription(CharSequence description) {
        mDescription.setText(description);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }
}
