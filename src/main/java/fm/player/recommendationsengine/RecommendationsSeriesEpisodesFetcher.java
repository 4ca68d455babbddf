/*
 * Collects the unplayed episodes of one series, trying local data first and the API second, and
 * passes them to a callback on the main thread. fetchSeriesEpisodes runs on the disk executor and
 * calls getEpisodes locally. It repeats the call over the network only when the local result is
 * empty or holds nothing but the given current episode, and a network operation is allowed.
 * getEpisodes removes episodes marked played on both paths.
 */
package fm.player.recommendationsengine;

import android.content.Context;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.MemCache;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendationsSeriesEpisodesFetcher {

    private static final String TAG = "RecommendationsEngine-RecommendationsSeriesEpisodesFetcher";

    public interface RecommendationsSeriesEpisodesFetcherCallback {
        public void onSeriesEpisodesFetched(List<Episode> episodes);
    }

    private List<Episode> getEpisodes(Context context, String seriesId, boolean fromNetwork) {
        List<Episode> episodes = null;

        // The network path calls getSeriesEpisodes with 0 and "newest". The local path reads at
        // most 10 episodes.
        if (fromNetwork) {
            PlayerFmApiImpl api = new PlayerFmApiImpl(context);
            episodes = api.getSeriesEpisodes(seriesId, 0, "newest");
        } else {
            try {
                episodes = QueryHelper.getEpisodesListForSeries(context, seriesId, 10, false);
            } catch (IllegalStateException e) {
                // A local IllegalStateException is logged and turned into an empty list. That lets
                // fetchSeriesEpisodes fall back to the network.
                Alog.e(TAG, "getEpisodes for series: " + seriesId + ", IllegalStateException: " + e.getMessage());
                return new ArrayList<>();
            }
        }

        // The played filter runs after either source, so a local list whose episodes are all
        // played comes back empty and also triggers the network attempt.
        for (Iterator iterator = episodes.iterator(); iterator.hasNext(); ) {
            Episode e = (Episode) iterator.next();
            if (MemCache.isEpisodeMarkedPlayed(context, e.id, e.series.id, NumberUtils.parseInt(e.publishedAt))) {
                iterator.remove();
            }
        }

        return episodes;
    }

    public void fetchSeriesEpisodes(Context context, final String currentEpisodeId, final String seriesId, final RecommendationsSeriesEpisodesFetcherCallback callback) {
        final long start = System.currentTimeMillis();
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {

                List<Episode> episodesList = getEpisodes(appContext, seriesId, false);

                // fall back to the API when the local list is empty
                // or holds only the current episode
                if ((episodesList == null || episodesList.isEmpty() || (episodesList.size() == 1 && episodesList.get(0).id.equals(currentEpisodeId)))
                        && DeviceAndNetworkUtils.canRunNetworkOperation(appContext, false)) {
                    // For example, a local result of [current] tries the network, while [current,
                    // other] is kept. If the network cannot be used, the local list is delivered
                    // as is, possibly empty.
                    episodesList = getEpisodes(appContext, seriesId, true);
                }

                // A final copy is needed for the main-thread Runnable, because episodesList may
                // have been reassigned above.
                final List<Episode> finalEpisodesList = episodesList;
                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        Alog.time(TAG, "fetchSeriesEpisodes end count: "+(finalEpisodesList != null ? finalEpisodesList.size() : 0), start);
                        callback.onSeriesEpisodesFetched(finalEpisodesList);
                    }
                });
            }
        });
    }
}
