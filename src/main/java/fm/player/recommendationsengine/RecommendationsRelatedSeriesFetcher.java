/*
 * Looks up related series for a batch of series in one query and returns a map from each input
 * series to its related list. fetchRelatedForSeries runs getRelatedSeries on the disk executor and
 * delivers the map to the callback on the main thread.
 */
package fm.player.recommendationsengine;

import android.content.Context;

import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendationsRelatedSeriesFetcher {

    private static final String TAG = "RecommendationsEngine-RecommendationsRelatedSeriesFetcher";

    public interface RecommendationsRelatedSeriesFetcherCallback {
        public void onRelatedFetched(HashMap<Series, List<Series>> relatedSeries);
    }

    private HashMap<Series, List<Series>> getRelatedSeries(Context context, List<Series> seriesList) {
        final HashMap<Series, List<Series>> seriesRelatedMap = new HashMap<>();
        // The ids are gathered first so that a single getRelatedSeriesMap call covers every
        // series. Its result is keyed by series id.
        ArrayList<String> seriesIds = new ArrayList<>();
        for(Series series : seriesList) {
            seriesIds.add(series.id);
        }
        final HashMap<String, Channel> related = QueryHelper.getRelatedSeriesMap(context, seriesIds);

        // Create map series -> list of related series
        for(Series series : seriesList) {
            Channel channel = related.get(series.id);
            // A series with no channel entry, or whose channel has no series list, is left out of
            // the map entirely. Callers must expect missing keys, not empty lists.
            if(channel != null) {
                ArrayList<Series> seriesData = channel.series;
                if(seriesData != null) {
                    seriesRelatedMap.put(series, seriesData);
                }
            }
        }

        return seriesRelatedMap;
    }

    public void fetchRelatedForSeries(final Context context, final List<Series> seriesList, final RecommendationsRelatedSeriesFetcherCallback callback) {
        // The start time is taken before queuing, so the logged time also includes executor wait.
        final long start = System.currentTimeMillis();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread with the caller's context as given. The finished map is
                // then handed over unchanged.
                final HashMap<Series, List<Series>> relatedSeries = getRelatedSeries(context, seriesList);
                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        Alog.time(TAG, "fetchRelatedForSeries end", start);
                        callback.onRelatedFetched(relatedSeries);
                    }
                });

            }
        });
    }
}
