/*
 * A Runnable for a fragment callback: type 0 runs the fragment's posted task and every other type
 * runs its deferred task.
 */
package unnamed;

import fm.player.ui.fragments.PlayerFragment;

public final class PlayerFragmentRunnable implements Runnable {
    public final PlayerFragment fragment;
    public final int type;

    public PlayerFragmentRunnable(PlayerFragment playerFragment, int type) {
        this.type = type;
        this.fragment = playerFragment;
    }

    @Override
    public final void run() {
        // Listing default first does not matter, because Java still sends a type of 0 to case 0.
        switch (this.type) {
            default:
                PlayerFragment.runDeferredTask(this.fragment);
                break;
            case 0: {
                PlayerFragment.runPostedTask(this.fragment);
                break;
            }
        }
    }
}
