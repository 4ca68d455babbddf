/*
 * Ready-made animations used across the screens: fades, scales, a looping icon colour change and
 * the slide-in transitions of the episode and series detail screens.
 */
package fm.player.ui.animations;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class AnimationsUtils {

    private static final int DEFAULT_FADE_IN_DURATION = 300;
    private static final int DETAIL_TRANSITION_DURATION = 300;

    /** Fades in when {@code in} is true, out otherwise; the end state is kept. */
    public static Animation getFadeAnimation(int duration, boolean in) {
        Animation animation = in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setInterpolator(in ? new DecelerateInterpolator() : new AccelerateInterpolator());
        return animation;
    }

    /** Grows from nothing when {@code in} is true, shrinks to nothing otherwise, around the centre. */
    public static Animation getScaleAnimation(int duration, boolean in) {
        return in ? getScaleAnimation(duration, true, 0f, 1f, 0f, 1f) : getScaleAnimation(duration, false, 1f, 0f, 1f, 0f);
    }

    public static Animation getScaleAnimation(int duration, boolean in, float fromX, float toX, float fromY, float toY) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setInterpolator(in ? new DecelerateInterpolator() : new AccelerateInterpolator());
        return animation;
    }

    public static void fadeIn(View view) {
        fadeIn(view, DEFAULT_FADE_IN_DURATION);
    }

    public static void fadeIn(View view, int duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }

    /**
     * Tints the image from one colour to the other and back over the duration, forever when
     * {@code repeat} is set. The caller starts it.
     */
    public static Animator getChangeImageColorOverTimeAnimation(final ImageView imageView, int fromColor, int toColor,
                                                                long duration, boolean repeat) {
        ValueAnimator animator = ObjectAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        if (repeat) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.addUpdateListener(animation ->
                imageView.setColorFilter((Integer) animation.getAnimatedValue(), PorterDuff.Mode.SRC_IN));
        return animator;
    }

    public static Transition episodeSeriesDetailEnterTransitionSlideInFromRight(Context context) {
        Slide slide = new Slide(Gravity.END);
        slide.setDuration(DETAIL_TRANSITION_DURATION);
        slide.setInterpolator(new DecelerateInterpolator());
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        return slide;
    }

    public static Transition episodeSeriesDetailExitTransitionSlideInFromRight(Context context) {
        Slide slide = new Slide(Gravity.END);
        slide.setDuration(DETAIL_TRANSITION_DURATION);
        slide.setInterpolator(new AccelerateInterpolator());
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        return slide;
    }
}
