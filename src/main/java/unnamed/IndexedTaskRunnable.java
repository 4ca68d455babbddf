/*
 * Loads RecommendationsEngine's networks on a worker thread (index 13, the only one the engine
 * uses).
 */
package unnamed;

import fm.player.recommendationsengine.RecommendationsEngine;

public final class IndexedTaskRunnable implements Runnable {
    private final RecommendationsEngine engine;

    public IndexedTaskRunnable(RecommendationsEngine engine, int index) {
        this.engine = engine;
    }

    @Override
    public void run() {
        RecommendationsEngine.dispatchLoadNetworksInBackground(engine);
    }
}
