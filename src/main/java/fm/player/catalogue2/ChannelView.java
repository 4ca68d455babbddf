package fm.player.catalogue2;

import fm.player.ui.customviews.EpisodesCarouselView;

/**
 * The screen that shows one catalogue channel page and hands out the lists its presenters fill.
 */
public interface ChannelView {

    void setChannel(CatalogueChannel channel);

    void setChannelStyle(ChannelPage.ChannelStyle channelStyle);

    void setError(boolean error);

    void setLoading(boolean loading);

    void onChangingLanguage();

    EpisodesSeriesTopicsListView getEpisodesSeriesTopicsListView();

    SeriesListView getSubscribedToSeriesView();

    SeriesListView getTrendingCarouselSeriesView();

    SeriesListView getPopularCarouselSeriesView();

    SeriesListView getSubscribedToCarouselSeriesView();

    EpisodesCarouselView getEpisodesCarouselView();
}
