/*
 * Ranks the tags of series found in play history so that tags spread across several played series
 * come first. analyse runs analyseHistory on the disk IO executor and delivers the result on the
 * main thread. For each tag key, analyseHistory accumulates a summed play ratio, a play count and
 * the distinct series. It keeps only tags seen in more than one series and sorts them by tagScore,
 * highest first.
 */
package fm.player.recommendationsengine;

import android.text.TextUtils;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Selection;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LogUtils;

public class HistoryTagsAnalyzer {

    private static final String TAG = "RecommendationsEngine-HistoryTagsAnalyzer";

    private List<Tagging> analyseHistory(PlayHistory history) {

        long startTime = System.currentTimeMillis();

        //Collect scores, series etc.
        List<Selection> selections = history.getHistory(30);

        HashMap<String, Double> tagPlayDurations = new HashMap<>();
        HashMap<String, Integer> tagCount = new HashMap<>();
        HashMap<String, List<Series>> tagSeriesMap = new HashMap<>();
        List<Tagging> tags = new ArrayList<>();

        for (Selection selection : selections) {

            Episode episode = selection.episode;
            // The play ratio is finish divided by duration, so 1800 of 3600 gives 0.5. A zero
            // duration yields NaN or infinity, which is logged and counted as 0 so it can't spoil
            // the sums.
            double playDuration = ((double) selection.finish / (double) selection.duration);
            if (Double.isNaN(playDuration) || Double.isInfinite(playDuration)) {
                Alog.addLogMessage(TAG, "playDuration: " + playDuration +
                        " finish: " + (double) selection.finish + " duration: " + (double) selection.duration);
                playDuration = 0;
            }

            // Each tagging of the series counts once per selection. A series played three times
            // therefore adds 3 to that tag's count but only one entry to its series list.
            for (Tagging tagging : episode.series.getTaggingsWithoutAncestors()) {

                if (!tags.contains(tagging)) {
                    tags.add(tagging);
                }

                String tagKey = tagKey(tagging);

                if (tagPlayDurations.containsKey(tagKey)) {
                    tagPlayDurations.put(tagKey, tagPlayDurations.get(tagKey) + playDuration);
                    tagCount.put(tagKey, tagCount.get(tagKey) + 1);
                } else {
                    tagPlayDurations.put(tagKey, playDuration);
                    tagCount.put(tagKey, 1);
                }

                List<Series> seriesList = tagSeriesMap.get(tagKey);
                if (seriesList == null) {
                    seriesList = new ArrayList<>();
                }
                if (!seriesList.contains(selection.episode.series)) {
                    seriesList.add(selection.episode.series);
                }
                tagSeriesMap.put(tagKey, seriesList);
            }
        }

        ArrayList<Tagging> filtered = new ArrayList<>();
        ArrayList<String> languages = new ArrayList<>();

        for (Tagging tagging : tags) {

            int countTags = tagCount.get(tagKey(tagging));
            int seriesCount = tagSeriesMap.get(tagKey(tagging)).size();
            // Tags tied to a single series are dropped, however often that series was played.
            if (seriesCount > 1) {
                filtered.add(tagging);
                if (!languages.contains(tagging.tag.language)) {
                    languages.add(tagging.tag.language);
                }
            }
        }

        final HashMap<String, Double> tagDurationScore = tagPlayDurations;
        final HashMap<String, Integer> finalCount = tagCount;
        final HashMap<String, List<Series>> finalSeriesCount = tagSeriesMap;

        // Sort by score
        Collections.sort(filtered, new Comparator<Tagging>() {
            @Override
            public int compare(Tagging tagging, Tagging tagging2) {
                double score = tagScore(tagging, tagDurationScore, finalCount, finalSeriesCount);
                double score2 = tagScore(tagging2, tagDurationScore, finalCount, finalSeriesCount);
                return Double.compare(score2, score);
            }
        });

        String languagesString = StringUtils.arrayToCommaSeparetedString(languages);

        for (Tagging tagging : filtered) {
            double score = tagScore(tagging, tagDurationScore, tagCount, tagSeriesMap);
            String key = tagKey(tagging);
            int count = tagCount.get(key);
            int seriesCount = tagSeriesMap.get(key).size();
            Alog.addLogMessage(TAG, "Tag: " + key + " score: " + score + " count: " +
                    count + " series count: " + seriesCount);
        }

        Alog.time(TAG, "Finished", startTime);
        return filtered;
    }

    /**
     * The key includes the language when one is set, so the same title in two languages is tracked
     * as two separate tags.
     */
    private static String tagKey(Tagging tagging) {
        Tag tag = tagging.tag;
        String ret = tag.title;
        if (!TextUtils.isEmpty(tag.language)) {
            ret = LogUtils.concat(ret, "-", tag.language);
        }
        return ret;
    }

    private static double tagScore(Tagging tagging, Map<String, Double> durationScores,
                                   Map<String, Integer> counts, Map<String, List<Series>> seriesMap) {
        String key = tagKey(tagging);
        double count = counts.get(key);
        double numSeries = seriesMap.get(key).size();
        // The score is the average play ratio times (count/series)^series divided by count^1.2.
        // For example, a count of 4 over 2 series with a summed ratio of 3.0 gives 0.75 × (2^2 /
        // 4^1.2 ≈ 5.28) ≈ 0.57.
        double score = (durationScores.get(key) / count) * (Math.pow((count / numSeries), numSeries) / Math.pow(count, 1.2));
        return score;
    }

    public interface CallBackHistoryTagsAnalyzer {
        void onHistoryTagsAnalyzed(List<Tagging> taggings);
    }

    public void analyse(final PlayHistory playHistory, final CallBackHistoryTagsAnalyzer callback) {

        // The analysis runs off the main thread, and the callback is always invoked on the main
        // thread.
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {

                final List<Tagging> taggings = analyseHistory(playHistory);

                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHistoryTagsAnalyzed(taggings);
                    }
                });
            }
        });
    }
}
