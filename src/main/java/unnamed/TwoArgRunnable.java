/*
 * Hands the popular tags to the callback of RecommendationsPopularTopicsTagsFetcher.fetchPopularTags
 * on the main thread (index 14, the only one its caller uses).
 */
package unnamed;

import java.util.ArrayList;

import fm.player.recommendationsengine.RecommendationsPopularTopicsTagsFetcher;

public final class TwoArgRunnable implements Runnable {
    private final RecommendationsPopularTopicsTagsFetcher.RecommendationsSeriesEpisodesFetcherCallback callback;
    private final ArrayList<String> tags;

    public TwoArgRunnable(int index,
                          RecommendationsPopularTopicsTagsFetcher.RecommendationsSeriesEpisodesFetcherCallback callback,
                          ArrayList<String> tags) {
        this.callback = callback;
        this.tags = tags;
    }

    @Override
    public void run() {
        RecommendationsPopularTopicsTagsFetcher.notifyPopularTagsFetched(callback, tags);
    }
}
