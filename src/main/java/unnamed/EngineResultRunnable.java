/*
 * Hands a list loaded in the background to RecommendationsEngine on the main thread. The index
 * picks the list as the engine sets it: 0 the networks, 1 the subscriptions recommendations.
 */
package unnamed;

import java.util.ArrayList;

import fm.player.recommendationsengine.RecommendationsEngine;

public final class EngineResultRunnable implements Runnable {
    private final RecommendationsEngine engine;
    private final ArrayList list;
    private final int index;

    public EngineResultRunnable(RecommendationsEngine engine, ArrayList list, int index) {
        this.engine = engine;
        this.list = list;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 0) {
            RecommendationsEngine.dispatchLoadNetworksResult(engine, list);
        } else {
            RecommendationsEngine.dispatchNotifySubscriptionsRecommendationsReady(engine, list);
        }
    }
}
