/*
 * Work posted to a thread for a loader. The index picks the job as its caller sets it: 18 tells
 * SponsoredPlayerHelper's callback that loading completed (with no sponsored episode).
 */
package unnamed;

import fm.player.sponsored.SponsoredPlayerHelper;

public final class LoadCallbackCompletedRunnable implements Runnable {
    private final Object target;
    private final int index;

    public LoadCallbackCompletedRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 18) {
            ((SponsoredPlayerHelper.LoadSponsoredPlayerEpisodeCallback) target).completed();
        }
    }
}
