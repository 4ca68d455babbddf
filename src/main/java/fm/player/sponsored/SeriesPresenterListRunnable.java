/*
 * Wraps a presenter and a list in a Runnable so the list can be handed to
 * FeaturedPodcastsSeriesPresenter later, when the runnable runs.
 */
package fm.player.sponsored;

import java.util.ArrayList;

// Hands a series list to FeaturedPodcastsSeriesPresenter; kind selects the callback
public final class SeriesPresenterListRunnable implements Runnable {
    public final int kind;
    public final FeaturedPodcastsSeriesPresenter presenter;
    public final ArrayList list;

    public SeriesPresenterListRunnable(FeaturedPodcastsSeriesPresenter presenter, ArrayList list, int kind) {
        super();
        this.kind = kind;
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public final void run() {
        // Only kind 0 calls addSponsoredSeries. Every other value, negative ones too, calls
        // setSponsored, and both calls receive the same list object.
        switch (this.kind) {
            case 0:
                FeaturedPodcastsSeriesPresenter.addSponsoredSeries(this.presenter, this.list);
                break;
            default:
                FeaturedPodcastsSeriesPresenter.setSponsored(this.presenter, this.list);
                break;
        }
    }
}
