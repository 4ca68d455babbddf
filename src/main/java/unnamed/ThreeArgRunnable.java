/*
 * Background work of the recommendation fetchers, run on a worker thread. The index picks the
 * job as its caller sets it: 18 PlayHistoryAnalyzer's analysis of a play history, 26
 * RecommendationsPopularTopicsTagsFetcher's delivery of the popular tags.
 */
package unnamed;

import android.content.Context;

import fm.player.recommendationsengine.PlayHistory;
import fm.player.recommendationsengine.PlayHistoryAnalyzer;
import fm.player.recommendationsengine.RecommendationsPopularTopicsTagsFetcher;

public final class ThreeArgRunnable implements Runnable {
    private final int index;
    private final Object first;
    private final Object second;
    private final Object third;

    public ThreeArgRunnable(int index, Object first, Object second, Object third) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        if (index == 18) {
            PlayHistoryAnalyzer.runAnalysis((PlayHistoryAnalyzer) first, (PlayHistory) second,
                    (PlayHistoryAnalyzer.CallBackPlayHistoryAnalyzer) third);
        } else {
            RecommendationsPopularTopicsTagsFetcher.deliverPopularTags((RecommendationsPopularTopicsTagsFetcher) first,
                    (Context) second,
                    (RecommendationsPopularTopicsTagsFetcher.RecommendationsSeriesEpisodesFetcherCallback) third);
        }
    }
}
