/*
 * A FrameLayout that stacks a tinted circle under a check/plus icon and shows a subscribed or
 * unsubscribed look. setSubscribed stores the flag only when it changes, then calls animateToggle,
 * which either applies the end state at once or animates to it. Subscribing fades the icon out,
 * then insets it and switches it to the check, then grows and fades in the circle. Unsubscribing
 * switches to the plus at once and shrinks and fades the circle out. init ends with a non-animated
 * toggle while the flag is still false, so a new view starts with a hidden circle and no inset.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fm.player.R;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.UiUtils;

public class SubscribeButtonAnimated extends FrameLayout {

    private static final int CHECK_PLUS_ICON_DURATION = 135;

    private static final int CIRCLE_FADE_IN_DURATION = 300;
    private static final int CIRCLE_FADE_OUT_DURATION = 200;
    private static final int CIRCLE_SCALE_DOWN_SUBSCRIBED_DURATION = 135;
    private static final int CIRCLE_SCALE_UP_SUBSCRIBED_DURATION = 200;
    private static final int CIRCLE_SCALE_DOWN_UNSUBSCRIBED_DURATION = 300;

    private boolean mIsSubscribed;
    private int mDp6;

    private CheckPlusIconImageView mCheckPlusIcon;
    private ImageViewTintAccentColor mCircle;

    public SubscribeButtonAnimated(Context context) {
        super(context);
        init();
    }

    public SubscribeButtonAnimated(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscribeButtonAnimated(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SubscribeButtonAnimated(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init () {

        int accentColor = ActiveTheme.getAccentColor(getContext());
        int backgroundColor = ActiveTheme.getBackgroundColor(getContext());

        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        mCircle = new ImageViewTintAccentColor(getContext());
        mCircle.setImageResource(R.drawable.ic_circle);
        mCircle.tint(accentColor);
        mCircle.setAdjustViewBounds(true);
        mCircle.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mCheckPlusIcon = new CheckPlusIconImageView(getContext());
        // The check is drawn in the background colour so it stands out on the accent circle shown
        // when subscribed, while the plus uses the accent colour over the plain background.
        mCheckPlusIcon.setCheckColor(backgroundColor);
        mCheckPlusIcon.setPlusColor(accentColor);
        mCheckPlusIcon.setAdjustViewBounds(true);
        mCheckPlusIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        addView(mCircle);
        addView(mCheckPlusIcon);

        // 6dp inset in pixels, applied to the icon only in the subscribed state so the check sits
        // inside the circle.
        mDp6 = UiUtils.dpToPx(getContext(), 6);

        // addView without params gives the child FrameLayout params, which makes this cast valid;
        // the icon then fills the button, centred.
        FrameLayout.LayoutParams params = (LayoutParams) mCheckPlusIcon.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        mCheckPlusIcon.setLayoutParams(params);

        // The circle is given the same full-size, centred layout as the icon so the two overlap
        // exactly.
        params = (LayoutParams) mCircle.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        mCircle.setLayoutParams(params);

        // Reset
        animateToggle(false);
    }

    private void animateCircle () {

        // Fade duration depends on direction: 300 ms when subscribing, 200 ms when unsubscribing.
        Animation fadeAnimation = AnimationsUtils.getFadeAnimation(mIsSubscribed ? CIRCLE_FADE_IN_DURATION : CIRCLE_FADE_OUT_DURATION, mIsSubscribed);
        // false keeps each child animation's own interpolator instead of one shared by the set.
        AnimationSet circleAnimationSet = new AnimationSet(false);


        if (mIsSubscribed) {

            // Not added to the set; it starts only when the scale-up ends, so the circle grows
            // from 0 to 1.6x over 200 ms, then settles back to 1.0x over 135 ms.
            final Animation scaleDownAnimation = AnimationsUtils.getScaleAnimation(CIRCLE_SCALE_DOWN_SUBSCRIBED_DURATION, false,
                    1.6f, 1.0f, 1.6f, 1.0f);
            Animation scaleUpAnimation = AnimationsUtils.getScaleAnimation(CIRCLE_SCALE_UP_SUBSCRIBED_DURATION, true,
                    0.0f, 1.6f, 0.0f, 1.6f);

            scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCircle.startAnimation(scaleDownAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            circleAnimationSet.addAnimation(scaleUpAnimation);

        } else {

            // Unsubscribing uses a single 300 ms scale with no explicit from/to values.
            Animation scaleAnimation = AnimationsUtils.getScaleAnimation(CIRCLE_SCALE_DOWN_UNSUBSCRIBED_DURATION, false);
            circleAnimationSet.addAnimation(scaleAnimation);
        }

        circleAnimationSet.addAnimation(fadeAnimation);
        circleAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible as the set starts, since the circle is invisible while
                // unsubscribed.
                mCircle.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the current flag when the set ends, so the circle is hidden only if the
                // state is still unsubscribed.
                if (!mIsSubscribed) {
                    mCircle.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mCircle.startAnimation(circleAnimationSet);
    }

    private void animateToggle (boolean animated) {

        if (animated) {

            if (mIsSubscribed) {

                // When subscribing, the icon fades out over 135 ms first; the inset, the switch to
                // the check and the circle animation all wait for this fade to end.
                Animation checkPlusFadeOutAnimation = AnimationsUtils.getFadeAnimation(CHECK_PLUS_ICON_DURATION,false);
                checkPlusFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!mIsSubscribed) {
                            return;
                        }
                        mCheckPlusIcon.setPadding(mDp6, mDp6, mDp6, mDp6);
                        mCheckPlusIcon.setChecked(mIsSubscribed, true);
                        animateCircle();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mCheckPlusIcon.startAnimation(checkPlusFadeOutAnimation);

            } else {
                // When unsubscribing there is no icon fade: the inset is removed and the plus
                // shown at once, while the circle animates out.
                mCheckPlusIcon.setPadding(0, 0, 0, 0);
                mCheckPlusIcon.setChecked(mIsSubscribed, true);
                animateCircle();
            }
        } else {
            // Without animation the end state is set directly: circle visibility, the 6dp or zero
            // inset, and setChecked with animation off.
            mCircle.setVisibility(mIsSubscribed ? VISIBLE : INVISIBLE);
            mCheckPlusIcon.setPadding(mIsSubscribed ? mDp6 : 0, mIsSubscribed ? mDp6 : 0, mIsSubscribed ? mDp6 : 0, mIsSubscribed ? mDp6 : 0);
            mCheckPlusIcon.setChecked(mIsSubscribed, false);
        }
    }

    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    public void setSubscribed(boolean isSubscribed) {
        // Defaults to no animation.
        setSubscribed(isSubscribed, false);
    }

    public void setSubscribed(boolean isSubscribed, boolean animate) {
        // Nothing happens when the state is unchanged, so repeated calls don't restart animations.
        if (mIsSubscribed != isSubscribed) {
            mIsSubscribed = isSubscribed;
            animateToggle(animate);
        }
    }
}
