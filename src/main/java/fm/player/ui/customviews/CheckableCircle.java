/*
 * A frame that stacks two theme-tinted images, an unchecked circle under a checked one, and shows
 * one according to its checked state. A non-animated change swaps their visibility at once. An
 * animated change makes both visible and scales the checked image around its centre, up on check
 * and down on uncheck. When the animation ends, the image that does not match the new state is
 * hidden.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText3Color;

public class CheckableCircle extends FrameLayout {

    /**
     * Length of the scale animation, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 100;

    private ImageViewTintBodyText3Color mUnchecked;
    private ImageViewTintAccentColor mChecked;
    private boolean mIsChecked;

    public CheckableCircle(Context context) {
        super(context);
        init(context);
    }

    public CheckableCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckableCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mUnchecked = new ImageViewTintBodyText3Color(context);
        mUnchecked.setAdjustViewBounds(true);
        mUnchecked.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mUnchecked.setImageResource(R.drawable.ic_checkbox_unchecked);
        // mIsChecked is false during construction, so the unchecked image starts visible and the
        // checked one gone.
        mUnchecked.setVisibility(isChecked() ? GONE : VISIBLE);

        mChecked = new ImageViewTintAccentColor(context);
        mChecked.setAdjustViewBounds(true);
        mChecked.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mChecked.setImageResource(R.drawable.ic_checkbox_checked);
        mChecked.setVisibility(isChecked() ? VISIBLE : GONE);

        addView(mUnchecked);
        // The checked image is added last so it draws on top, and during an animation it grows
        // over or shrinks off the unchecked circle.
        addView(mChecked);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked, boolean animated) {
        if (checked != mIsChecked) {
            mIsChecked = checked;
        }

        // Visibility and animation below are reapplied even when checked equals the current state.
        if (animated) {
            // Clears any scale still running on this frame or the checked image before a new one
            // starts.
            clearAnimation();
            if (mChecked.getAnimation() != null) {
                mChecked.getAnimation().cancel();
            }
            mChecked.clearAnimation();

            float fromX = 0f;
            float toX = 0f;

            // Checking scales from 0 to 1 on both axes and unchecking from 1 to 0, pivoting at the
            // centre (0.5 relative to self).
            if  (checked) {
                fromX = 0f;
                toX = 1f;
            } else {
                fromX = 1f;
                toX = 0f;
            }

            float fromY = 0f;
            float toY = 0f;

            if  (checked) {
                fromY = 0f;
                toY = 1f;
            } else {
                fromY = 1f;
                toY = 0f;
            }

            Animation animationScale = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            animationScale.setDuration(ANIMATION_DURATION);
            animationScale.setInterpolator(new AccelerateInterpolator());

            animationScale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Uses the captured checked argument, so the final visibility matches this
                    // call's requested state.
                    mUnchecked.setVisibility(checked ? GONE : VISIBLE);
                    mChecked.setVisibility(checked ? VISIBLE : GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Both images are shown while animating so the unchecked circle stays visible beneath
            // the scaling check.
            mUnchecked.setVisibility(VISIBLE);
            mChecked.setVisibility(VISIBLE);

            mChecked.startAnimation(animationScale);
        } else {
            mUnchecked.setVisibility(checked ? GONE : VISIBLE);
            mChecked.setVisibility(checked ? VISIBLE : GONE);
        }
    }

    public void tint(int checkedColor, int uncheckedColor) {
        mUnchecked.tint(uncheckedColor);
        mChecked.tint(checkedColor);
    }

    public void toggle() {
        // Toggling always animates.
        setChecked(!mIsChecked, true);
    }

}
