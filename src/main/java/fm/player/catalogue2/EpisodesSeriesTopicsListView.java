/*
 * Contract of a single mixed list that several presenters fill at once. Each presenter is attached
 * through its own setter and then pushes episodes, series, topics or subscribed shows into the
 * list, with a scroll position to restore. The list also shows loading, loading-more and error
 * states and hands out its header and adapter.
 */
package fm.player.catalogue2;

import android.view.View;
import fm.player.catalogue2.search.SubscribedToPresenter;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import java.util.ArrayList;

/**
 * The one list of a catalogue or search page that mixes episodes, series and topics, filled by several presenters.
 */
public interface EpisodesSeriesTopicsListView {

    /**
     * The argument's static type picks which setPresenter overload runs; trending series need
     * their own setter because their presenter is also a SeriesPresenter.
     */
    void setPresenter(SeriesPresenter presenter);

    void setPresenter(SubscribedToPresenter presenter);

    void setPresenter(EpisodesPresenter presenter);

    void setTrendingPresenter(SeriesPresenter presenter);

    void setEpisodes(ArrayList<Episode> episodes, int restorePosition);

    void setEpisodes(ArrayList<Episode> episodes, int restorePosition, String searchQuery);

    void setError();

    void setSeries(ArrayList<Series> series, int restorePosition);

    void setTopics(ArrayList<CatalogueChannel> topics, int restorePosition);

    void setTopicsCount(int topicsCount, String channelName);

    void setSubscribedSeries(ArrayList<Series> subscribedSeries, int restorePosition);

    void setTrendingSeries(ArrayList<Series> trendingSeries, int restorePosition);

    void setRelatedSeries(ArrayList<Series> relatedSeries, int restorePosition);

    void setTopSeries(ArrayList<Series> topSeries);

    void setLoading();

    void setLoadingMore();

    void setLoadingMoreSeries();

    void setLoadingMoreEpisodes();

    void setHeaderView(View header);

    View getHeaderView();

    EpisodesSeriesTopicsRecyclerAdapter getEpisodesSeriesTopicsAdapter();

    int getCurrentPosition();
}
