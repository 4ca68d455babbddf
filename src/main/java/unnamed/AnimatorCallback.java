/*
 * Animator listener that reacts on behalf of a target chosen by kind. Kind 0 resets an
 * ActionBarOverlayLayout's x to null and k to false when the animation ends or is cancelled. Kind
 * 1 forwards start and end to every listener registered on a ListenableAnimation. Other kinds call
 * g() on a Transition at the end and then detach from the animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int kind;
    /**
     * Cast per kind: ActionBarOverlayLayout for 0, ListenableAnimation for 1, Transition
     * otherwise. A mismatch throws ClassCastException when a callback fires.
     */
    public final Object target;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) obj;
                // End and cancel do the same reset for kind 0, so the layout reaches the same
                // state either way.
                actionBarOverlayLayout.x = null;
                actionBarOverlayLayout.k = false;
                return;
            case 1:
                ListenableAnimation animation = (ListenableAnimation) obj;
                // Iterating over a copy lets a listener add or remove listeners during its
                // callback without disturbing this loop.
                Iterator it = new ArrayList(animation.listeners).iterator();
                while (it.hasNext()) {
                    ((AnimationEventListener) it.next()).onAnimationEnd(animation);
                }
                return;
            default:
                Transition transition = (Transition) obj;
                transition.g();
                // Removing itself means a reused animator will not call g() on this transition
                // again.
                animator.removeListener(this);
                return;
        }
    }

    public AnimatorCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                ListenableAnimation animation = (ListenableAnimation) this.target;
                Iterator it = new ArrayList(animation.listeners).iterator();
                while (it.hasNext()) {
                    ((AnimationEventListener) it.next()).onAnimationStart(animation);
                }
                return;
            default:
                // Only kind 1 forwards start; other kinds use the adapter's default.
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.x = null;
                actionBarOverlayLayout.k = false;
                return;
            default:
                // Only kind 0 handles cancel; kind 1 sends no end event on cancel through this
                // method.
                super.onAnimationCancel(animator);
                return;
        }
    }
}
