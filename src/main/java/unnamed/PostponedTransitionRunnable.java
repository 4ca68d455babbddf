/*
 * Runnable that starts the fragment's postponed enter transition when action is 0, and calls
 * callStartTransitionListener(false) on it for every other action.
 */
package unnamed;

public final class PostponedTransitionRunnable implements Runnable {
    public final int action;
    public final androidx.fragment.app.m fragment;

    public PostponedTransitionRunnable(androidx.fragment.app.m fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> fragment.startPostponedEnterTransition();
            default -> fragment.callStartTransitionListener(false);
        }
    }
}
