/*
 * Looks up recent unplayed episodes from a given set of series on the disk executor and delivers
 * them to a callback on the main thread. fetchSubscriptionEpisodes() captures a start time and the
 * application context, getAndNotifyEpisodes() runs the query and the played filter in the
 * background, and the static helper logs the elapsed time and the count before calling the
 * callback.
 */
package fm.player.recommendationsengine;

import android.content.Context;

import fm.player.App;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendationsSubcriptionsEpisodesFetcher {

    private static final String TAG = "RecommendationsEngine-RecommendationsSubcriptionsEpisodesFetcher";

    public interface RecommendationsSubcriptionsEpisodesFetcherCallback {
        void onSubscriptionsEpisodesFetched(List<Episode> episodes);
    }

    /**
     * Runs on the main thread; the logged time covers the query, the filter and the thread hop.
     */
    private static void logAndNotifySubscriptionsEpisodesFetched(List<Episode> episodes, final long startTime, RecommendationsSubcriptionsEpisodesFetcherCallback callback) {

        Alog.time(TAG, "fetchSubscriptionEpisodes end count: " + episodes.size(), startTime);
        callback.onSubscriptionsEpisodesFetched(episodes);
    }

    /**
     * Fetch episodes for subscription from the db on a background thread
     */
    public void fetchSubscriptionEpisodes(Context context, final List<Series> includedSeries, final RecommendationsSubcriptionsEpisodesFetcherCallback callback, final boolean includeExplicit) {
        final long start = System.currentTimeMillis();
        // Only the application context is handed to the background task.
        final Context applicationContext = context.getApplicationContext();

        AppExecutors.getINSTANCE().getDiskIO().execute(() -> getAndNotifyEpisodes(applicationContext, includedSeries, includeExplicit, start, callback));
    }

    /**
     * Convenience overload that leaves explicit episodes out.
     */
    public void fetchSubscriptionEpisodes(Context context, final List<Series> includedSeries, final RecommendationsSubcriptionsEpisodesFetcherCallback callback){
        fetchSubscriptionEpisodes(context, includedSeries, callback, false);
    }

    // async
    private void getAndNotifyEpisodes(Context context, final List<Series> includedSeries, final boolean includeExplicit, final long startTime, final RecommendationsSubcriptionsEpisodesFetcherCallback callback) {

        final List<Episode> episodes = getEpisodes(context, includedSeries, includeExplicit);

        AppExecutors.getINSTANCE().getMainThread().execute(() -> logAndNotifySubscriptionsEpisodesFetched(episodes, startTime, callback));
    }

    // db query, should work on a background thread
    private List<Episode> getEpisodes(Context context, final List<Series> includedSeries, final boolean inlcudeExplicit) {

        // The query takes series ids only, collected in the same order as the given series.
        ArrayList<String> includedSeriesIds = new ArrayList<>();
        for (Series s : includedSeries) {
            includedSeriesIds.add(s.id);
        }

        // Passes 7 and the explicit flag through to the query unchanged; the list it returns is
        // then filtered in place.
        final List<Episode> episodes = QueryHelper.getLatestUnplayedEpisodesFromSubscribedSeries(context, includedSeriesIds, 7, inlcudeExplicit);

        Iterator<Episode> iterator = episodes.iterator();
        while (iterator.hasNext()) {
            Episode e = iterator.next();

            // A second check, against the cache of episodes marked played; publishedAt is parsed
            // to an int for the lookup.
            boolean markedPlayed = MemCache.isEpisodeMarkedPlayed(App.getApp(), e.id, e.series.id, NumberUtils.parseInt(e.publishedAt));

            if (markedPlayed) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                iterator.remove();
            }
        }

        return episodes;
    }
}
