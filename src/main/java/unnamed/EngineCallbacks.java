/*
 * RecommendationsEngine's callback for its background sources. Each result is forwarded to the
 * engine's static dispatch method for that source: campaigns loaded restart the lifecycle, the
 * analysed play count is stored, sponsored subscription episodes and popular topics are taken in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import fm.player.campaigns.DiscoverCampaignsEngine;
import fm.player.data.io.models.Episode;
import fm.player.recommendationsengine.PlayHistoryAnalyzer;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.recommendationsengine.RecommendationsPopularTopicsTagsFetcher;
import fm.player.recommendationsengine.RecommendationsSubcriptionsEpisodesFetcher;

public final class EngineCallbacks implements DiscoverCampaignsEngine.LoadCallback,
        PlayHistoryAnalyzer.CallBackPlayHistoryAnalyzer,
        RecommendationsSubcriptionsEpisodesFetcher.RecommendationsSubcriptionsEpisodesFetcherCallback,
        RecommendationsPopularTopicsTagsFetcher.RecommendationsSeriesEpisodesFetcherCallback {
    private final RecommendationsEngine engine;

    public EngineCallbacks(RecommendationsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void loadFinished() {
        RecommendationsEngine.dispatchStartLifecycle(engine);
    }

    @Override
    public void onPlayHistoryAnalyzed(int playHistoryPastSevenDays) {
        RecommendationsEngine.dispatchSetPlaysCountPast7Days(engine, playHistoryPastSevenDays);
    }

    @Override
    public void onSubscriptionsEpisodesFetched(List<Episode> episodes) {
        RecommendationsEngine.dispatchLoadSponsoredContentSubscriptionsResult(engine, episodes);
    }

    @Override
    public void onPopularTopicsTagsFetched(ArrayList<String> popularTags) {
        RecommendationsEngine.dispatchLoadPopularTopicsResult(engine, popularTags);
    }
}
