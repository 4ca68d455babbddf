/*
 * A round floating-action continue button that shows a forward arrow and no text. Each constructor
 * calls init. init wraps the size to content, inflates the layout into this view and binds the fab
 * and the icon. It then styles them from the active theme's accent color: the background tint
 * comes from the accent, and the arrow gets a readable contrasting color. It finishes with a 60dp
 * fab and a 28dp icon. The styling setters can later override these defaults.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fm.player.R;
import fm.player.databinding.OnbContinueBtnFabBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class OnboardingContinueButtonFAB extends OnboardingContinueButton {


    FloatingActionButtonCustom mFloatingActionButton;
    ImageView mIcon;

    public OnboardingContinueButtonFAB(Context context) {
        super(context);
        init(context);
    }

    public OnboardingContinueButtonFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OnboardingContinueButtonFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OnboardingContinueButtonFAB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void bindViews(OnbContinueBtnFabBinding binding) {
        mFloatingActionButton = binding.fab;
        mIcon = binding.icon;
    }

    @Override
    public void init(final Context context) {
        // Wrap-content params make the view size itself to the fab.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater mInflater = LayoutInflater.from(context);
        View layout = mInflater.inflate(R.layout.onb_continue_btn_fab, this);
        // The layout is inflated with this view as parent, and the returned root is bound to reach
        // the fab and icon.
        bindViews(OnbContinueBtnFabBinding.bind(layout));

        // fab color
        int accentColor = ActiveTheme.getAccentColor(context);
        setButtonBackgroundColor(accentColor);
        // The arrow color is derived from the accent so that it stays legible on the fab
        // background.
        setButtonTextColor(ColorUtils.getColoredButtonTextColor(context, accentColor));

        mFloatingActionButton.setSize(UiUtils.dpToPx(context, 60));
        mIcon.getLayoutParams().width =
                mIcon.getLayoutParams().height = UiUtils.dpToPx(context, 28);
    }

    @Override
    public void setButtonBackgroundColor(int color) {
        mFloatingActionButton.setBackgroundTintList(ColorStateList.valueOf(color));
        // The view's opacity follows the color's alpha channel. For example, alpha 0x80 gives 128
        // / 255 ≈ 0.50, so a translucent color fades the whole fab, icon included.
        float alpha = (float) Color.alpha(color) / 255;
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        mFloatingActionButton.setAlpha(alpha);
    }

    @Override
    public void setButtonSize(int size) {
        mFloatingActionButton.setSize(size);
    }

    @Override
    public void setButtonTextColor(int buttonTextColor) {
        mIcon.setImageDrawable(ImageUtils.getColoredVectorDrawable(
                getContext(),
                R.drawable.ic_arrow_forward,
                buttonTextColor));
    }

    @Override
    public void setClickListener(OnClickListener clickListener) {
        mFloatingActionButton.setOnClickListener(clickListener);
    }

    @Override
    public void setIconSize(int iconSize) {
        // Both dimensions are written to the same LayoutParams object, giving a square icon of
        // iconSize pixels.
        ViewGroup.LayoutParams iconLayoutParams = mIcon.getLayoutParams();
        mIcon.getLayoutParams().height = iconSize;
        iconLayoutParams.width = iconSize;
    }

    @Override
    public void setText(String text) {
        // no-op
    }
}
