/*
 * Loads up to 50 episodes of a category channel from local data on the disk executor, drops the
 * ones marked played, and passes the rest to a callback on the main thread. fetchCategoryEpisodes
 * handles the thread hops and the timing log. getEpisodes does the query and the filtering.
 */
package fm.player.recommendationsengine;

import android.content.Context;
import android.net.Uri;

import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.MemCache;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.NumberUtils;

import java.util.Iterator;
import java.util.List;

public class RecommendationsCategoryEpisodesFetcher {

    private static final String TAG = "RecommendationsEngine-RecommendationsCategoryEpisodesFetcher";

    public interface RecommendationsCategoryEpisodesFetcherCallback {
        public void onCategoryEpisodesFetched(List<Episode> episodes);
    }

    private List<Episode> getEpisodes(Context context, Uri categoryUrl, boolean allowCustomSubscriptionsCategoriesOnly) {
        List<Episode> episodes = QueryHelper.getEpisodesFromChannel(context, categoryUrl, allowCustomSubscriptionsCategoriesOnly, 50, false);
        // Removal goes through the iterator so the list can be pruned while it is walked. An
        // episode stays unless MemCache reports it played for its id, series id and numeric
        // publish time.
        for (Iterator iterator = episodes.iterator(); iterator.hasNext(); ) {
            Episode e = (Episode) iterator.next();
            if (MemCache.isEpisodeMarkedPlayed(context, e.id, e.series.id, NumberUtils.parseInt(e.publishedAt))) {
                iterator.remove();
            }
        }
        return episodes;
    }

    public void fetchCategoryEpisodes(Context context, final Uri categoryUrl, final boolean allowCustomSubscriptionsCategoriesOnly, final RecommendationsCategoryEpisodesFetcherCallback callback) {
        final long start = System.currentTimeMillis();
        // Only the application context is handed to the background task.
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<Episode> episodesList = getEpisodes(appContext, categoryUrl, allowCustomSubscriptionsCategoriesOnly);

                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Elapsed time is measured from the start captured before queuing, so it
                        // includes waiting on both executors. A null list logs a count of 0.
                        Alog.time(TAG, "fetchSeriesEpisodes end count: "+(episodesList != null ? episodesList.size() : 0), start);
                        callback.onCategoryEpisodesFetched(episodesList);
                    }
                });
            }
        });
    }
}
