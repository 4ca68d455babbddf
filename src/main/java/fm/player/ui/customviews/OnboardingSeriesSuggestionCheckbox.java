/*
 * A checkable FrameLayout that stacks an accent-tinted circle behind a check/plus icon and shows
 * its state through both. Only setChecked(boolean, boolean) changes the state, and only when the
 * value differs. On the animated path, checking runs a 200 ms fade on the icon, then pads it by
 * 6dp, switches it and pops the circle; unchecking removes the padding, switches the icon and
 * scales and fades the circle at once. Without animation, circle visibility and padding are set
 * directly. The Checkable setChecked and toggle never animate.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fm.player.R;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.UiUtils;

public class OnboardingSeriesSuggestionCheckbox extends FrameLayout implements Checkable {

    /**
     * Overshoot scale of the checked pop: the circle grows from 0 to 1.2, then settles back to
     * ANIMATION_SCALE_IN (1.0).
     */
    private static final float ANIMATION_SCALE_OUT = 1.2f;
    private static final float ANIMATION_SCALE_IN = 1.0f;

    private ImageViewTintAccentColor mCircle;
    private CheckPlusIconImageView mCheckPlusIcon;


    /**
     * 6dp converted to pixels in init; used as the icon's padding on every side while checked, and
     * 0 otherwise.
     */
    private int mDp6;
    /**
     * Starts false; the initial animateToggle(false) in init draws that unchecked look.
     */
    private boolean mIsChecked;

    public OnboardingSeriesSuggestionCheckbox(Context context) {
        super(context);
        init();
    }

    public OnboardingSeriesSuggestionCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnboardingSeriesSuggestionCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OnboardingSeriesSuggestionCheckbox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Animate ripple circle
     */
    private void animateCircle() {
        // Used only when unchecking; the checked branch builds its own two-step scale instead.
        Animation animationIn = AnimationsUtils.getScaleAnimation(450, false);
        // Fade lasts 450 ms when checking and 300 ms when unchecking, and its direction flag
        // follows the new state.
        Animation animationFade = AnimationsUtils.getFadeAnimation(mIsChecked ? 450 : 300, mIsChecked);
        // false means each child animation keeps its own interpolator instead of sharing the
        // set's.
        AnimationSet set = new AnimationSet(false);
        if (mIsChecked){
//          scale 0 - 1.2f
            Animation animationOut = AnimationsUtils.getScaleAnimation(300, true, 0f, ANIMATION_SCALE_OUT, 0f, ANIMATION_SCALE_OUT);
//          scale 1.2f - 1.0f
            final Animation animationInFrom120 = AnimationsUtils.getScaleAnimation(200, false, ANIMATION_SCALE_OUT, ANIMATION_SCALE_IN, ANIMATION_SCALE_OUT, ANIMATION_SCALE_IN);
            // Chains the 200 ms settle from 1.2 back to 1.0, started on the circle once the 300 ms
            // overshoot ends.
            animationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCircle.startAnimation(animationInFrom120);
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });

            set.addAnimation(animationOut);
        }else{
            set.addAnimation(animationIn);
        }
        set.addAnimation(animationFade);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Shown at start so the circle is visible while it animates, including on the way
                // out when unchecking.
                mCircle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the state when the animation ends, so if the view was checked again in the
                // meantime the circle stays visible.
                if (!mIsChecked) {
                    mCircle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        mCircle.startAnimation(set);
    }

    /**
     * Animate toggle
     */
    private void animateToggle(boolean animate) {
        if (animate) {
            if (mIsChecked) {
                // Checking: the icon fades first, and the padding, icon switch and circle
                // animation wait until that fade ends.
                Animation animation = AnimationsUtils.getFadeAnimation(200, false);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The state may have flipped back during the 200 ms fade; the unchecking
                        // branch has then already updated the icon and circle, so nothing more is
                        // done.
                        if (!mIsChecked) {
                            return;
                        }
                        mCheckPlusIcon.setPadding(mDp6, mDp6, mDp6, mDp6);
                        mCheckPlusIcon.setChecked(mIsChecked, true);
                        animateCircle();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                mCheckPlusIcon.startAnimation(animation);
            } else{
                // Unchecking takes effect at once, with no leading fade.
                mCheckPlusIcon.setPadding(0, 0, 0, 0);
                mCheckPlusIcon.setChecked(mIsChecked, true);
                animateCircle();
            }
        }else {
            // No animation: apply the end state directly, matching what the animated paths leave
            // behind.
            mCircle.setVisibility(mIsChecked ? VISIBLE : INVISIBLE);
            int padding = mIsChecked ? mDp6 : 0;
            mCheckPlusIcon.setPadding(padding, padding, padding, padding);
            mCheckPlusIcon.setChecked(mIsChecked, false);
        }
    }

    private void init() {

        int accentColor = ActiveTheme.getAccentColor(getContext());
        int backgroundColor = ActiveTheme.getBackgroundColor(getContext());

        // Forced left-to-right so the children lay out the same way in right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);

        mCircle = new ImageViewTintAccentColor(getContext());
        mCircle.setImageResource(R.drawable.ic_circle);
        mCircle.tint(accentColor);
        mCircle.setAdjustViewBounds(true);
        mCircle.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mCheckPlusIcon = new CheckPlusIconImageView(getContext());
        mCheckPlusIcon.setCheckColor(backgroundColor);
        mCheckPlusIcon.setPlusColor(accentColor);
        mCheckPlusIcon.setAdjustViewBounds(true);
        mCheckPlusIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The circle is added first so FrameLayout draws it beneath the icon.
        addView(mCircle);
        addView(mCheckPlusIcon);

        mDp6 = UiUtils.dpToPx(getContext(),6);

        // addView has already given each child default FrameLayout params, so this cast holds;
        // both children are then stretched to fill the view and centered.
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) mCheckPlusIcon.getLayoutParams();
        llp.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
        llp.width = LayoutParams.MATCH_PARENT;
        llp.height = LayoutParams.MATCH_PARENT;
        mCheckPlusIcon.setLayoutParams(llp);

        FrameLayout.LayoutParams cllp = (FrameLayout.LayoutParams) mCircle.getLayoutParams();
        cllp.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
        cllp.width = LayoutParams.MATCH_PARENT;
        cllp.height = LayoutParams.MATCH_PARENT;
        mCircle.setLayoutParams(cllp);

        // mIsChecked is false here, and setChecked(false) would skip an unchanged value, so the
        // unchecked look is applied directly.
        animateToggle(false);
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The Checkable entry point never animates; callers that want animation use the
        // two-argument form.
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        // Equal values return early, so repeated calls start no new animation.
        if (mIsChecked != checked) {
            mIsChecked = checked;
            animateToggle(animate);
        }
    }

    @Override
    public void toggle() {
        setChecked(!mIsChecked);
    }
}
