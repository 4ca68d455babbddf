/*
 * Computes the named score factors for one episode and stores them in the episode's Score object,
 * which multiplies them into a single value. Every factor goes through addScoreFactor, which drops
 * NaN and clamps the value into the range 0.0000001 to 1. score adds only the factors that are
 * still missing, so repeated calls never overwrite earlier values. The rank and series-score
 * factors are optional and are skipped when -1 is passed.
 */
package fm.player.recommendationsengine.score;

import android.text.TextUtils;

import fm.player.data.io.models.Episode;
import fm.player.utils.Alog;
import fm.player.utils.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class RecommendationsEpisodeScore {
    private static final String TAG = "RecommendationsEngine-RecommendationsEpisodeScore";

    // betas (should be between 0 and 1)

    // positive factors
    private static final String THUMBNAIL = "thumbnail";
    private static final String DURATION = "duration";
    private static final String RELEVANCE = "relevance";
    private static final String TITLE = "title";
    private static final String RECENCY = "recency"; 
    
    // might not always be present
    private static final String PER_SERIES_UNIQUENESS = "perSeriesUniqueness";
    
    // carried over from series
    private static final String SERIES_SCORE = "seriesScore";

    /**
     * The lower clamp keeps any one factor from zeroing the whole product.
     */
    private static void addScoreFactor(Episode episode, String factorName, double score) {
        if(Double.isNaN(score)) {
            Alog.e(TAG, "Invalid score factor: " + factorName + " score: " + score + " episode: " + episode.id);
            return;
        }
        score = MathUtils.clampD(score, 0.0000001, 1);
        episode.recommendationsScore.addScoreFactor(factorName, score);
    }

    /**
     * The duration string is in seconds, and an empty string counts as 0. For example, 30 minutes
     * gives (30-14)/25 = 0.64, and 100 minutes gives (241-100)/175 ≈ 0.81. Anything under 15
     * minutes, or at 240 minutes and above, stays at 0.001.
     */
    private static Double getDuration(Episode episode) {
        double durationSeconds = TextUtils.isEmpty(episode.duration)?0:Double.valueOf(episode.duration);
        double minutes = durationSeconds / 60;

        double score = 0.001;
        // score rises between 15 and 40 minutes, is full up to 65 minutes and decays until 240 minutes
        if(minutes < 15) {
            score = 0.001;
        } else if (minutes < 40) {
            score = (minutes - 14) / 25;
        } else if (minutes < 65) {
            score = 1;
        } else if (minutes < 240) {
            score = (241 - minutes) / 175;
        }

        return score;
    }

    /**
     * Rank 1 gives 1, rank 2 gives 0.1, and rank 3 or higher gives 0.01.
     */
    private static Double getPerSeriesUniqueness(int rank) {
        return 1/Math.pow(10, Math.min(rank-1, 2));
    }

    private static Double getRecency(Episode episode) {
        int ageInDays = episode.ageInDays();
        return recencyDays(ageInDays);
    }

    /**
     * An episode without its own image, or whose image equals the series image ignoring case,
     * scores 0.8.
     */
    private static Double getThumbnail(Episode episode) {
        // we do not have thumbnail
        if(episode.imageUrl() == null || episode.imageUrl().equalsIgnoreCase(episode.series.imageURL())) {
            return 0.8;
        } else {
            return 1.0;
        }
    }

    /**
     * Returns 0.1 without a series or a title. Otherwise it counts the distinct lowercase
     * space-separated words left after dropping stop words, words from the series title, digit or
     * punctuation-only tokens, and English words of two letters or fewer. For example, "Episode
     * 12: The Big Interview" in English series "Big Talk" keeps only "interview", so 1 word is
     * left and the score is 0.1.
     */
    private static Double getTitle(Episode episode) {
        if(episode.series == null || TextUtils.isEmpty(episode.title)) {
            return 0.1;
        }
        HashMap<String, String[]> languageStopWords = new HashMap<>();
        languageStopWords.put("en", new String[] {
                "podcast", "show", 
                "ep", "ep.", "episode",
                "a", "an", "the", "is"
        });

        String episodeTitle = episode.title.toLowerCase();
        String[] episodeTitleTokens = episodeTitle.split(" ");

        String seriesTitle;
        String[] seriesTitleTokens = {};
        if(!TextUtils.isEmpty(episode.series.title)) {
            seriesTitle = episode.series.title.toLowerCase();
            seriesTitleTokens = seriesTitle.split(" ");
        }

        ArrayList<String> usedUpTokens = new ArrayList<>();
        String[] stopWords = null;
        if(languageStopWords.get(episode.series.getLanguageName()) == null) {
            stopWords = new String[] {}; // we do not have list of stop words for this language
        } else {
            stopWords = languageStopWords.get(episode.series.getLanguageName());
        }
        for(String episodeTitleToken : episodeTitleTokens){
            if(!usedUpTokens.contains(episodeTitleToken)) {
                if("en".equals(episode.series.getLanguageName()) && episodeTitleToken.length() <= 2) { // all 1 and 2 letter words are uninteresting for english
                    continue;
                }
                if(stopWords != null && Arrays.asList(stopWords).contains(episodeTitleToken)) {
                    continue;
                }
                if(Arrays.asList(seriesTitleTokens).contains(episodeTitleToken)) {
                    continue;
                }
                if(episodeTitleToken.matches("[0-9-:_/]+")) {
                    continue;
                }
                usedUpTokens.add(episodeTitleToken);
            }
        }

        // integer division: titles with 2 to 8 remaining words get full score, others 0.1
        return Math.max(0.1, Math.pow(3/ Math.max(Math.abs(5 -usedUpTokens.size()), 3), 4));
    }

    private static boolean hasScoreFactor(Episode episode, String factorName) {
        return episode.recommendationsScore.hasScoreFactor(factorName);
    }

    /**
     * Score is 1/(days+1)² and is cut a thousandfold past a week. Today gives 1, one day gives
     * 0.25, and eight days gives 1/81 × 0.001.
     */
    private static Double recencyDays(int days) {
        double score = Math.pow(1/(double)Double.valueOf(String.valueOf(days+1)), 2); // squared
        if(days > 7) {
            score = score * 0.001;
        }
        return score;
    }

    // compute score, already computed values will be skipped over, so you can call this multiple times but
    // values will not be overwritten
    public static void score(Episode episode, int rank, double seriesScore) {
        // Relevance is always a fixed 1, so it never changes the product.
        if(!hasScoreFactor(episode, RELEVANCE)) {
            addScoreFactor(episode, RELEVANCE, 1);
        }
        if(!hasScoreFactor(episode, RECENCY)) {
            addScoreFactor(episode, RECENCY, getRecency(episode));
        }
        if(!hasScoreFactor(episode, DURATION)) {
            addScoreFactor(episode, DURATION, getDuration(episode));
        }
        if(!hasScoreFactor(episode, TITLE)) {
            addScoreFactor(episode, TITLE, getTitle(episode));
        }
        if(!hasScoreFactor(episode, THUMBNAIL)) {
            addScoreFactor(episode, THUMBNAIL, getThumbnail(episode));
        }
        // Passing rank -1 leaves this factor out entirely.
        if(!hasScoreFactor(episode, PER_SERIES_UNIQUENESS) && rank > -1) {
            addScoreFactor(episode, PER_SERIES_UNIQUENESS, getPerSeriesUniqueness(rank));
        }
        // A seriesScore of -1 leaves the carried-over series factor out.
        if(!hasScoreFactor(episode, SERIES_SCORE) && seriesScore > -1) {
            addScoreFactor(episode, SERIES_SCORE, seriesScore);
        }
    }
}
