/*
 * Finishes a list item animation for ListItemAnimator, and the constructor's argument order picks
 * the mode: (View, ViewPropertyAnimator) gives mode 1, tied to addAnimations, and
 * (ViewPropertyAnimator, View) gives mode 0, tied to removeAnimations. On end it detaches itself
 * from the property animator, reports the holder finished, drops the holder from the matching list
 * and calls dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {

    public final ListItemAnimator animator;
    public final androidx.recyclerview.widget.a0 holder;
    public final View itemView;
    public final ViewPropertyAnimator propertyAnimator;
    public final int mode;

    public ViewAnimatorListener(ListItemAnimator animator, androidx.recyclerview.widget.a0 holder, View itemView, ViewPropertyAnimator propertyAnimator) {
        super();
        mode = 1;
        this.animator = animator;
        this.holder = holder;
        this.itemView = itemView;
        this.propertyAnimator = propertyAnimator;
    }

    public ViewAnimatorListener(ListItemAnimator animator, androidx.recyclerview.widget.a0 holder, ViewPropertyAnimator propertyAnimator, View itemView) {
        super();
        mode = 0;
        this.animator = animator;
        this.holder = holder;
        this.propertyAnimator = propertyAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch(mode) {
            case 1:
                // Mode 1 restores full alpha on cancel, while mode 0 defers to the adapter.
                this.itemView.setAlpha(1.0F);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(mode) {
            case 0:
                // The listener is cleared first because a view keeps reusing its
                // ViewPropertyAnimator, so later animations on that view would otherwise call back
                // here.
                this.propertyAnimator.setListener(null);
                // Mode 0 resets alpha only on end, while mode 1 resets it only on cancel.
                this.itemView.setAlpha(1.0F);
                this.animator.dispatchAnimationFinished(this.holder);
                this.animator.removeAnimations.remove(this.holder);
                this.animator.dispatchFinishedWhenDone();
                break;
            default:
                this.propertyAnimator.setListener(null);
                this.animator.dispatchAnimationFinished(this.holder);
                this.animator.addAnimations.remove(this.holder);
                this.animator.dispatchFinishedWhenDone();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch(mode) {
            case 0:
                this.animator.getClass();
                break;
            default:
                this.animator.getClass();
                break;
        }
    }
}
