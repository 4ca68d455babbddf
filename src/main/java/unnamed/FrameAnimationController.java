/*
 * Plays an AnimationDrawable by animating its currentIndex property with an ObjectAnimator,
 * forwards or backwards, so each frame stays up for its own duration. createAnimation fills a
 * FrameDurationInterpolator with the per-frame durations in playback order and uses their sum as
 * the animator's length. The lifecycle overrides then start, cancel or reverse that one animator,
 * and isBusy reports the constructor's third flag unchanged.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameAnimationController extends ViewUtils2 {
    public final boolean autoReverse;
    /**
     * Animates the drawable's current frame index.
     */
    public final ObjectAnimator animator;

    public FrameAnimationController(
            AnimationDrawable backgroundAnimation,
            boolean reverse, boolean autoCancel) {
        ObjectAnimator animator = createAnimation(backgroundAnimation, reverse);
        this.autoReverse = autoCancel;
        this.animator = animator;
    }

    private ObjectAnimator createAnimation(
            AnimationDrawable backgroundAnimation,
            boolean reverse
    ) {
        int finalFrame = backgroundAnimation.getNumberOfFrames() - 1;
        int initialFrame, targetFrame;
        // With 5 frames, reverse runs the index from 4 down to 0; otherwise from 0 up to 4.
        if (reverse) {
            initialFrame = finalFrame;
            targetFrame = 0;
        } else {
            initialFrame = 0;
            targetFrame = finalFrame;
        }
        // the interpolator
        FrameDurationInterpolator interpolator = new FrameDurationInterpolator();
        int count = backgroundAnimation.getNumberOfFrames();
        interpolator.frameCount = count;
        int[] frameDurations = interpolator.frameDurations;
        // Allocates only when the interpolator has no array or one shorter than the frame count; a
        // longer existing array is kept with its extra slots left unused.
        if (frameDurations == null || frameDurations.length < count) {
            frameDurations = new int[count];
            interpolator.frameDurations = frameDurations;
        }
        int len = 0;
        // In reverse, slot i holds the duration of frame count-1-i so durations follow playback
        // order; frames of 100, 200 and 300 ms reversed give [300, 200, 100] and a total of 600
        // ms.
        for (int i = 0; i < count; ++i) {
            int duration = backgroundAnimation.getDuration(
                    reverse ? count - i - 1 : i);
            len += duration;
            frameDurations[i] = duration;
        }
        interpolator.totalDuration = len;

        // the animation
        ObjectAnimator animator = ObjectAnimator.ofInt(
                backgroundAnimation,
                "currentIndex",
                initialFrame,
                targetFrame
        );
        // cancel other animators on the same target and property when this one starts
        animator.setAutoCancel(true);
        // The animator's length equals the summed frame durations, the same total stored on the
        // interpolator.
        animator.setDuration(interpolator.totalDuration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    @Override
    public final void onReset() {
        // ObjectAnimator.reverse plays back toward the starting frame from the current position
        // when running, or from the end when not.
        animator.reverse();
    }

    @Override
    public final void onStart() {
        animator.start();
    }

    @Override
    public final void onStop() {
        animator.cancel();
    }

    @Override
    public final boolean isBusy() {
        return autoReverse;
    }
}
