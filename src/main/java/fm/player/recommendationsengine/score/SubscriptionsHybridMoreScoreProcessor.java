/*
 * Recomputes the history-based part of the hybrid ordering score for the series returned by
 * QueryHelper.getSubscribedSeriesInChannel for channel "-7", and writes all of them back through
 * SeriesHelper in one call. score is the entry point: it records a start time and queues the work
 * on the disk IO executor, so the query, the scoring and the write all run off the calling thread.
 * The timing logs measure cumulative time from that single start.
 */
package fm.player.recommendationsengine.score;

import android.content.Context;

import fm.player.data.common.QueryHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Series;
import fm.player.recommendationsengine.PlayHistory;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;

public class SubscriptionsHybridMoreScoreProcessor {
    private static final String TAG = "SubscriptionsHybridMore";

    public static void updateHybridModeScores(Context c, long sStart, PlayHistory history) {
        scoreSubscribedSeries(c, sStart, history);
    }

    private static void scoreSubscribedSeries(Context c, long sStart, PlayHistory history) {
        // A null result skips both the scoring and the update.
        ArrayList<Series> allSubscriptions = QueryHelper.getSubscribedSeriesInChannel(c, "-7");

        Alog.time(TAG, "SubsriptionsHybridMoreScoreProcessor - query all", sStart);

        if (allSubscriptions != null) {
            for (Series serie : allSubscriptions) {
                serie.hybridModeOrderScoreHistoryPart = RecommendationsSeriesScore.hybridModeOrderScoreHistoryPart(serie, history);
            }

            Alog.time(TAG, "SubsriptionsHybridMoreScoreProcessor - calculate all", sStart);

            SeriesHelper.updateHybridModeScore(c, allSubscriptions);

            Alog.time(TAG, "SubsriptionsHybridMoreScoreProcessor - update all", sStart);
        }
    }

    public void score(final Context c, final PlayHistory playHistory) {
        final long sStart = System.currentTimeMillis();
        // Only the application context is handed to the queued task, not the caller's context.
        final Context appContext = c.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                updateHybridModeScores(appContext, sStart, playHistory);
            }
        });
    }

}
