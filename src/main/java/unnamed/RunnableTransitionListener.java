/*
 * Adapts transition callbacks to a single Runnable: both onTransitionEnd overloads run it, while
 * cancel, pause, resume and the two-argument start do nothing.
 */
package unnamed;

import androidx.transition.Transition;

public final class RunnableTransitionListener implements TransitionCallback {
    public final Runnable endAction;

    public RunnableTransitionListener(Runnable endAction) {
        this.endAction = endAction;
    }

    @Override public final void onTransitionCancel(Transition transition) {}

    @Override public final void onTransitionEnd(Transition transition) {
        endAction.run();
    }

    @Override public final void onTransitionPause(Transition transition) {}

    @Override public final void onTransitionResume(Transition transition) {}

    @Override public final void onTransitionStart(Transition transition) {
        // throw null raises NullPointerException, so every one-argument start callback fails.
        throw null;
    }

    @Override public final void onTransitionEnd(Transition transition, boolean isReverse) {
        onTransitionEnd(transition);
    }

    @Override public final void onTransitionStart(Transition transition, boolean isReverse) {}
}
