/*
 * Transition listener that toggles layout suppression on a ViewGroup. Suppression is turned off on
 * cancel, pause and end, and back on when resumed; the listener detaches itself at the end.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public final class SuppressLayoutListener extends EmptyTransitionListener {
    public boolean mCanceled = false;
    public final ViewGroup mViewGroup;

    public SuppressLayoutListener(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
    }

    @Override // androidx.transition.Transition.TransitionListener
    public final void onTransitionCancel(Transition transition) {
        AlignmentUtils.setLayoutSuppressed(this.mViewGroup, false);
        // mCanceled stops onTransitionEnd from repeating the unsuppress after a cancel.
        this.mCanceled = true;
    }

    @Override // androidx.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        if (!this.mCanceled) {
            AlignmentUtils.setLayoutSuppressed(this.mViewGroup, false);
        }
        // Removed at every end, cancelled or not, so it serves only one run of the transition.
        transition.removeListener(this);
    }

    @Override // androidx.transition.Transition.TransitionListener
    public final void onTransitionPause(Transition transition) {
        AlignmentUtils.setLayoutSuppressed(this.mViewGroup, false);
    }

    @Override // androidx.transition.Transition.TransitionListener
    public final void onTransitionResume(Transition transition) {
        AlignmentUtils.setLayoutSuppressed(this.mViewGroup, true);
    }
}
