/*
 * Forwards to one of two static tasks on FeaturedPodcastsEpisodesPresenter chosen by an action
 * code: 0 runs runPrimaryTask and any other value runs runSecondaryTask.
 */
package fm.player.sponsored;

public final class FeaturedPodcastsPresenterRunnable implements Runnable {
    public final int action;
    public final FeaturedPodcastsEpisodesPresenter presenter;

    /**
     * The presenter is held until run, so it stays reachable while this runnable is queued.
     */
    public FeaturedPodcastsPresenterRunnable(FeaturedPodcastsEpisodesPresenter featuredPodcastsEpisodesPresenter, int action) {
        this.action = action;
        this.presenter = featuredPodcastsEpisodesPresenter;
    }

    @Override
    public final void run() {
        int action = this.action;
        FeaturedPodcastsEpisodesPresenter featuredPodcastsEpisodesPresenter = this.presenter;
        switch (action) {
            case 0:
                FeaturedPodcastsEpisodesPresenter.runPrimaryTask(featuredPodcastsEpisodesPresenter);
                return;
            default:
                FeaturedPodcastsEpisodesPresenter.runSecondaryTask(featuredPodcastsEpisodesPresenter);
                return;
        }
    }
}
