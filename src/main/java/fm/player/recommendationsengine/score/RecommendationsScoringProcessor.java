/*
 * Runs a full scoring pass. It first scores every series, caching each combined score by series
 * id, and sorts the series list in place by descending score. It then gives every episode the
 * factors from RecommendationsEpisodeScore, carrying over its series' combined score, and sorts
 * the episode list in place by descending score. A series reached only through an episode is
 * scored on demand and added to the same cache.
 */
package fm.player.recommendationsengine.score;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.recommendationsengine.PlayHistory;
import fm.player.utils.Alog;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RecommendationsScoringProcessor {
    private static final String TAG = "RecommendationsEngine-RecommendationsScoringProcessor";

    public static void score(List<Episode> episodes, List<Series> series, PlayHistory playHistory, List<Tagging> missingTaggings, String countryCode) {
        long sStart = System.currentTimeMillis();
        HashMap<String, Double> seriesScore = null;

        // Keyed by series id, so a duplicate id keeps the score of the last series scored.
        seriesScore = new HashMap<>();

        if(series != null) {
            for (Series serie : series) {
                RecommendationsSeriesScore.score(serie, playHistory, missingTaggings, countryCode);
                Double score = serie.recommendationsScore.getScore();
                seriesScore.put(serie.id, score);
            }

            sortSeries(series);

            Alog.time(TAG, "Score and sort " + series.size() + " series finished", sStart);

            for (int i = 0; i < series.size(); i++) {
                Series serie = series.get(i);
                String title = serie.language;
                serie.recommendationsScore.getScore();
                serie.recommendationsScore.toString();
            }
        }

        long eStart = System.currentTimeMillis();

        if(episodes != null) {
            for (Episode episode : episodes) {
                Double score = null;
                // The episode call below passes a literal 1, so every episode here gets a
                // per-series uniqueness factor of 1.
                int rank = 1; // rank is used for limiting batch size per series

                // compute score and cache score if we have not done so
                if (seriesScore.get(episode.series.id) == null) {
                    // Scores a series that was not in the series list and caches it, so later
                    // episodes of the same series reuse the value. episode.series must be
                    // non-null.
                    RecommendationsSeriesScore.score(episode.series, playHistory, missingTaggings, countryCode);
                    score = episode.series.recommendationsScore.getScore();
                    seriesScore.put(episode.series.id, score);
                } else {
                    score = seriesScore.get(episode.series.id);
                }

                // series score is carried over to the episode
                RecommendationsEpisodeScore.score(episode, 1, score);
            }

            sortEpisodes(episodes);

            Alog.time(TAG, "Score and sort " + episodes.size() + " episodes finished", eStart);
        }

        Alog.threadInfo(TAG, "Score", Thread.currentThread());
    }

    // sort episodes descending
    public static void sortEpisodes(List<Episode> episodes) {
        // The arguments are swapped in Double.compare, which gives descending order. An episode
        // with no factors scores 0.0 and sorts last.
        long start = System.currentTimeMillis();
        Collections.sort(episodes, new Comparator<Episode>() {
            @Override
            public int compare(Episode o1, Episode o2) {
                double compare1 = o1.recommendationsScore.getScore();
                double compare2 = o2.recommendationsScore.getScore();
                return Double.compare(compare2, compare1);
            }
        });
        Alog.time(TAG, "Sort episodes", start);

        Alog.threadInfo(TAG, "Sort episodes", Thread.currentThread());
    }

    // sort series descending
    public static void sortSeries(List<Series> series) {
        // Sorts by descending combined score, the same way as sortEpisodes.
        long start = System.currentTimeMillis();
        Collections.sort(series, new Comparator<Series>() {
            @Override
            public int compare(Series o1, Series o2) {
                double compare1 = o1.recommendationsScore.getScore();
                double compare2 = o2.recommendationsScore.getScore();
                return Double.compare(compare2, compare1);
            }
        });
        Alog.time(TAG, "Sort series", start);

        Alog.threadInfo(TAG, "Sort series", Thread.currentThread());
    }
}
