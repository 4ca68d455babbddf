/*
 * Counts the selections from the last seven days of a PlayHistory away from the main thread and
 * reports that number to a callback. analyse queues a task on the disk executor. runAnalysis
 * computes the count and posts a task carrying it to the main-thread executor. notifyAnalyzed
 * hands a count to the callback.
 */
package fm.player.recommendationsengine;

import fm.player.data.io.models.Selection;
import fm.player.utils.AppExecutors;

import java.util.List;

import unnamed.AutoScrollTask;
import unnamed.ThreeArgRunnable;

public class PlayHistoryAnalyzer {

    private static final String TAG = "RecommendationsEngine-PlayHistoryAnalyzer";

    public interface CallBackPlayHistoryAnalyzer {
        public void onPlayHistoryAnalyzed(int playHistoryPastSevenDays);
    }

    private int analysePlayHistoryPastSevenDays(PlayHistory playHistory) {

        List<Selection> selections = playHistory.getHistory(7);
        // getHistory(int) always builds a new list, so an empty seven-day window yields 0 whether
        // or not this check passes.
        if (selections != null) {
            return selections.size();
        }
        return 0;
    }

    public static void notifyAnalyzed(CallBackPlayHistoryAnalyzer callBackPlayHistoryAnalyzer, int playHistoryPastSevenDays) {
        callBackPlayHistoryAnalyzer.onPlayHistoryAnalyzed(playHistoryPastSevenDays);
    }

    public static void runAnalysis(PlayHistoryAnalyzer playHistoryAnalyzer, PlayHistory playHistory, CallBackPlayHistoryAnalyzer callBackPlayHistoryAnalyzer) {
        // Runs on the calling thread. If the history has not finished loading, the count is 0.
        int playHistoryPastSevenDays = playHistoryAnalyzer.analysePlayHistoryPastSevenDays(playHistory);

        AppExecutors.getINSTANCE().getMainThread().execute(new AutoScrollTask(playHistoryPastSevenDays, 11, callBackPlayHistoryAnalyzer));
    }

    public void analyse(final PlayHistory playHistory, final CallBackPlayHistoryAnalyzer callBackPlayHistoryAnalyzer) {

        AppExecutors.getINSTANCE().getDiskIO().execute(new ThreeArgRunnable(18, this, playHistory, callBackPlayHistoryAnalyzer));
    }
}
