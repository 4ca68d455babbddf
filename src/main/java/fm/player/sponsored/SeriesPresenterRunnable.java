/*
 * Wraps a series presenter and a kind in a Runnable so that one sponsored-series action can run
 * later. It carries no data apart from the presenter.
 */
package fm.player.sponsored;

// Runs a FeaturedPodcastsSeriesPresenter callback selected by kind
public final class SeriesPresenterRunnable implements Runnable {
    public final int kind;
    public final FeaturedPodcastsSeriesPresenter presenter;

    public SeriesPresenterRunnable(FeaturedPodcastsSeriesPresenter presenter, int kind) {
        super();
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Kind 0 shows and kind 1 hides the sponsored series. Any other value falls through to the
        // refresh call.
        switch (this.kind) {
            case 0:
                FeaturedPodcastsSeriesPresenter.showSponsoredSeries(this.presenter);
                break;
            case 1:
                FeaturedPodcastsSeriesPresenter.hideSponsoredSeries(this.presenter);
                break;
            default:
                FeaturedPodcastsSeriesPresenter.refreshSponsoredSeries(this.presenter);
                break;
        }
    }
}
