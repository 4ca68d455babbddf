/*
 * On each repeat of the spinner animation, applies the transformation at its end value 1.0, saves
 * the ring's trim and rotation as the next cycle's start, and moves to the next color.
 */
package unnamed;

import android.animation.Animator;

public final class SpinnerAnimatorListener implements Animator.AnimatorListener {

    public SpinnerAnimatorListener(SpinnerDrawable drawable, SpinnerRing ring) {
        super();
        owner = drawable;
        state = ring;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        SpinnerDrawable drawable = owner;
        SpinnerRing ring = state;
        drawable.applyTransformation(1.0F, ring, true);
        // Saving the current values as the starting ones makes the next cycle continue from where
        // this one ended.
        ring.startingStartTrim = ring.startTrim;
        ring.startingEndTrim = ring.endTrim;
        ring.startingRotation = ring.rotation;
        // Colors wrap around; with 4 colors, index 3 moves to 0.
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);
        // While finishing, the animator restarts with a 1332 ms duration and the arrow is hidden;
        // otherwise one more rotation is counted.
        if(drawable.finishing) {
            drawable.finishing = false;
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
            if(ring.showArrow) {
                ring.showArrow = false;
            }
        } else {
            drawable.rotationCount = drawable.rotationCount + 1.0F;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The rotation count restarts at zero each time the animation starts.
        owner.rotationCount = 0.0F;
    }

    public final SpinnerDrawable owner;
    public final SpinnerRing state;
}
