/*
 * Base for window insets animation callbacks: subclasses implement the prepare, start, progress
 * and end hooks, while the dispatch mode is fixed here at construction.
 */
package unnamed;

import java.util.List;

public abstract class TransitionCallbacks {

    /**
     * Allowed values for dispatchMode.
     */
    public static final int DISPATCH_MODE_CONTINUE_ON_SUBTREE = 1;

    public static final int DISPATCH_MODE_STOP = 0;

    public final int dispatchMode;

    /**
     * Mutable insets slot that nothing in this class reads or writes.
     */
    public WindowInsetsCompat state;

    public TransitionCallbacks(int dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public final int getDispatchMode() {
        return this.dispatchMode;
    }

    public abstract void onEnd(InsetsAnimation animation);

    public abstract void onPrepare(InsetsAnimation animation);

    /**
     * Returns the insets to apply at the current progress of the running animations.
     */
    public abstract WindowInsetsCompat onProgress(WindowInsetsCompat insets, List runningAnimations);

    /**
     * Receives the animation and its bounds and returns the bounds to use.
     */
    public abstract AnimationBounds onStart(InsetsAnimation animation, AnimationBounds bounds);

}
