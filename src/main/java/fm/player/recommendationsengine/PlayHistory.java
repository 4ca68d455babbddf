/*
 * Keeps an in-memory snapshot of the user's listening history and answers time-windowed questions
 * about it. loadPlayHistory runs the selection-history query on the disk executor, groups the rows
 * by their episode's series and collects episode ids, then swaps all three collections in on the
 * main thread, sets mLoaded and calls back. Until that callback runs, every query method sees
 * empty data. Each query filters by comparing a selection's rank against now minus N days.
 * getMostPopularSeries builds on getPlayCount and getPlayDuration, and both of those read through
 * getSelections.
 */
package fm.player.recommendationsengine;

import android.content.Context;
import android.text.TextUtils;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Selection;
import fm.player.data.io.models.Series;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayHistory {

    private static final String TAG = "RecommendationsEngine-PlayHistory";

    /**
     * Holds every loaded selection in query order. loadPlayHistory replaces the whole list rather
     * than appending to it.
     */
    private List<Selection> mPlayHistorySelections = new ArrayList<>();
    /**
     * Holds the same selections grouped by their episode's series. A series is a key only if at
     * least one selection belongs to it.
     */
    private Map<Series, List<Selection>> mPlayHistorySeriesSelections = new HashMap<>();
    /**
     * Holds the ids of played episodes, with empty ids skipped. An id appears more than once when
     * its episode was selected more than once, and contains() does not care.
     */
    private List<String> mEpisodesIds = new ArrayList<>();

    /**
     * Set only on the main thread, after the three collections above have been swapped in. Nothing
     * in this class clears it.
     */
    boolean mLoaded;

    public PlayHistory() {
    }


    /**
     * Returns play history within the given time range
     * @param days last N days in the past.
     */
    public List<Selection> getHistory(int days) {
        // 24L forces long arithmetic. With plain ints, 25 days is 2,160,000,000 ms and would
        // overflow past 2,147,483,647. For days = 7 the cutoff is now minus 604,800,000 ms.
        long timeRangeInPast = System.currentTimeMillis() - days*24L*60*60*1000;
        List<Selection> result = new ArrayList<>();
        for (Selection s : mPlayHistorySelections) {
            // rank is compared as a millisecond timestamp. Because the test is strict, a play
            // exactly on the cutoff is dropped.
            if (s.rank > timeRangeInPast) {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * Returns list of series that user played in past given time range at least X times
     * with duration at least Y
     */
    public List<Series> getMostPopularSeries(final int timesPlayed, final int timeRangeInDays, final int playDuration) {
        List<Series> result = new ArrayList<>();
        for (Series series : mPlayHistorySeriesSelections.keySet()) {
            // Both thresholds must hold. For example, with timesPlayed 3 and playDuration 1000, a
            // series with 4 plays in range summing to 1200 is kept, but one with 5 plays summing
            // to 900 is not.
            if (getPlayCount(series, timeRangeInDays) >= timesPlayed && getPlayDuration(series, timeRangeInDays) >= playDuration) {
                result.add(series);
            }
        }

        //Sort series by the most popular first
        Collections.sort(result, new Comparator<Series>() {
            @Override
            public int compare(Series series1, Series series2) {
                int count1 = getPlayCount(series1, timeRangeInDays);
                int count2 = getPlayCount(series2, timeRangeInDays);
                // The arguments are reversed so the list sorts by descending play count.
                // Collections.sort is stable, so equal counts keep the HashMap's unspecified key
                // order.
                return Integer.compare(count2, count1);
            }
        });
        return result;
    }

    /**
     * Return number of times the series was listened by user in given time range.
     */
    public int getPlayCount(Series series, int timeRangeInDays) {
        long timeRangeInPast = System.currentTimeMillis() - timeRangeInDays*24L*60*60*1000;
        int count = 0;
        // An unknown series counts 0, because getSelections returns an empty list for it.
        List<Selection> selections = getSelections(series);
        for (Selection s : selections) {
            if (s.rank > timeRangeInPast) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns total duration of episodes from given series played by user
     * in past given time range.
     */
    public long getPlayDuration(Series series, int timeRangeInDays) {
        long timeRangeInPast = System.currentTimeMillis() - timeRangeInDays*24L*60*60*1000;
        long duration = 0;
        List<Selection> selections = getSelections(series);
        for (Selection s : selections) {
            if (s.rank > timeRangeInPast) {
                // A null finish counts as 0, so such a play adds to getPlayCount but not to this
                // total, whatever unit finish holds.
                int finish = s.finish == null ? 0 : s.finish;
                duration += finish;
            }
        }
        return duration;
    }

    public List<Selection> getSelections(Series series) {
        // An unknown series, which includes every series before loading finishes, gets a fresh
        // empty list instead of null. A known series gets the stored list itself.
        if (mPlayHistorySeriesSelections.get(series) == null) {
            return new ArrayList<>();
        }
        return mPlayHistorySeriesSelections.get(series);
    }

    public Boolean isEpisodeInHistory(String episodeId) {
        // A linear scan of the id list. It returns false until loading has completed.
        return mEpisodesIds.contains(episodeId);
    }

    public interface CallBackLoadHistory {
        public void onHistoryLoaded();
    }

    public void loadPlayHistory(Context context, final CallBackLoadHistory callBackLoadHistory) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                List<Selection> selections;
                try {
                    selections = QueryHelper.getSelectionHistory(appContext);
                } catch (java.lang.OutOfMemoryError ex) {
                    Alog.e(TAG, "loadPlayHistory: OutOfMemoryError", ex);
                    ImageFetcher.getInstance(context).onLowMemory();
                    selections = new ArrayList<>();
                }
                Map<Series, List<Selection>> seriesSelections = new HashMap<>();

                Alog.time(TAG, "loadPlayHistory query results selections count: "+selections.size(), start);

                List<String> episodesIds = new ArrayList<>();

                for (Selection s : selections) {
                    Episode episode = s.episode;
                    // Selections whose episode id is empty stay out of the id list but are still
                    // grouped below.
                    if (!TextUtils.isEmpty(episode.id)) {
                        episodesIds.add(episode.id);
                    }

                    // Fetches or creates the bucket for this series. A null episode.series is a
                    // valid HashMap key, so such selections share one bucket.
                    List<Selection> series = seriesSelections.get(episode.series) == null ? new ArrayList<Selection>() : seriesSelections.get(episode.series);
                    series.add(s);
                    seriesSelections.put(episode.series, series);
                }

                final List<Selection> selectionsDone = selections;
                final List<String> episodesIdsDone = episodesIds;
                final Map<Series, List<Selection>> seriesSelectionsDone = seriesSelections;
                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // All three fields are assigned together on the main thread, so
                        // main-thread readers never see a mix of old and new collections.
                        mEpisodesIds = episodesIdsDone;
                        mPlayHistorySelections = selectionsDone;
                        mPlayHistorySeriesSelections = seriesSelectionsDone;
                        mLoaded = true;

                        Alog.addLogMessage(TAG, "Size of mPlayHistorySeriesSelections: "+mPlayHistorySeriesSelections.size());

                        callBackLoadHistory.onHistoryLoaded();
                    }
                });
            }
        });
    }

    /**
     * Returns the stored list itself, not a copy. It is empty before loading completes.
     */
    public List<Selection> getHistory() {
        return mPlayHistorySelections;
    }
}
