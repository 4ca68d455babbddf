/*
 * Wraps a call on a featured podcasts presenter in a Runnable, holding the listener and payload
 * from construction until run. The kind decides which static presenter method receives them, so
 * listener and payload must have the types cast for that kind, or run throws ClassCastException.
 */
package fm.player.sponsored;

import fm.player.campaigns.FeaturedPodcastsCampaignsEngine;
import fm.player.campaigns.OnboardingCampaignsEngine;
import fm.player.catalogue2.ChannelPage;

import java.util.ArrayList;

// Forwards a payload to a featured podcasts presenter; kind selects the callback
public final class SponsoredPresenterRunnable implements Runnable {
    public final int kind;
    public final ChannelPage.ChannelPageListener listener;
    public final Object payload;

    public SponsoredPresenterRunnable(ChannelPage.ChannelPageListener listener, Object payload, int kind) {
        super();
        this.kind = kind;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 sends a SponsoredEpisodesResult and kind 1 sends an ArrayList to the episodes
        // presenter. Any other value, not only 2, goes to the series presenter with a
        // SponsoredSeriesResult.
        switch (this.kind) {
            case 0:
                FeaturedPodcastsEpisodesPresenter.getSponsoredEpisodesSucceeded((FeaturedPodcastsEpisodesPresenter) this.listener,
                        (FeaturedPodcastsCampaignsEngine.SponsoredEpisodesResult) this.payload);
                break;
            case 1:
                FeaturedPodcastsEpisodesPresenter.setSponsoredEpisodes((FeaturedPodcastsEpisodesPresenter) this.listener, (ArrayList) this.payload);
                break;
            default:
                FeaturedPodcastsSeriesPresenter.getSponsoredSeriesSucceeded((FeaturedPodcastsSeriesPresenter) this.listener,
                        (OnboardingCampaignsEngine.SponsoredSeriesResult) this.payload);
                break;
        }
    }
}
