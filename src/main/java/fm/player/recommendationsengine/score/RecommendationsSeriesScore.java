/*
 * Computes the named score factors for a series and stores them in its Score object, whose
 * combined value is their product. Each factor is clamped into the range 0.0000001 to 1 and
 * skipped when it is NaN. score adds only the missing factors and skips the ones whose inputs
 * (play history or taggings) are null. The hybrid-order helpers reuse affinity,
 * recentlyPlayedSeries, momentum and seriesRecency outside of Score and return raw products.
 */
package fm.player.recommendationsengine.score;

import android.text.TextUtils;

import fm.player.App;
import fm.player.data.io.models.Selection;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.MemCache;
import fm.player.recommendationsengine.PlayHistory;
import fm.player.utils.Alog;
import fm.player.utils.MathUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecommendationsSeriesScore {
    private static final String TAG = "RecommendationsEngine-RecommendationsSeriesScore";

    // betas (should be between 0 and 1)

    // positive factors
    private static final String RELEASEINTERVAL = "releaseInterval";
    private static final String RECENTLYPLAYEDSERIES = "recentlyPlayedSeries";
    private static final String COUNTRY = "country"; // placeCountryCode relevance with current place
    private static final String RECENCY = "recency";
    private static final String POPULAR = "popular";
    private static final String AFFINITY = "affinity"; // score of history with same series
    private static final String MOMENTUM = "momentum"; // plays over last 30 days compared to plays over 180 days
    private static final String POLARITY = "polarity"; // This is negative score to penalize series that do not match topics that user likes.

    /**
     * The lower clamp keeps a single factor from making the product zero.
     */
    private static void addScoreFactor(Series series, String factorName, double score) {
        if(Double.isNaN(score)) {
            Alog.e(TAG, "Invalid score factor: " + factorName + " score: " + score + " series: " + series.id);
            return;
        }
        score = MathUtils.clampD(score, 0.0000001, 1);
        series.recommendationsScore.addScoreFactor(factorName, score);
    }

    // affinity is weighted average of how much of each played episode was finished,
    // for episodes published in last 7 days
    public static Double affinity(Series series, PlayHistory playHistory) {
        // The cutoff is in epoch seconds and is compared against the episode's publishedAt.
        // Surviving plays are weighted n down to 1, newest first. Each finish fraction is capped
        // at 0.8, rescaled to 0–1, then mapped to 0.5–1. For example, a newest play at 40% (0.75,
        // weight 2) and an older one at 100% (1.0, weight 1) give 2.5/3 ≈ 0.83. No qualifying
        // plays gives 0.1.
        Long now = System.currentTimeMillis()/1000;
        Long lastSevenDays = now - (7 * 24 * 3600); // 7 days

        List<Selection> seriesPlays = playHistory.getSelections(series);
        // keep selections of episodes published in last 7 days, newest first
        List<Selection> filteredSeriesPlays = new ArrayList<>();
        for(Selection p : seriesPlays) {
            if(!TextUtils.isEmpty(p.episode.publishedAt) && NumberUtils.parseLong(p.episode.publishedAt) > lastSevenDays) { // not ideal match but this is for selection scored in last 7 days
                filteredSeriesPlays.add(p);
            }
        }

        Collections.sort(filteredSeriesPlays, new Comparator<Selection>() {
            @Override
            public int compare(Selection o1, Selection o2) {
                        return Long.compare(NumberUtils.parseLong(o2.episode.publishedAt), NumberUtils.parseLong(o1.episode.publishedAt));
            }
        });


        List<Selection> listCut = filteredSeriesPlays.subList(0, filteredSeriesPlays.size());

        double weightedEpisodeFinishes = 0;
        double episodesPlayed = 0;

        int max = listCut.size();
        for(int i = 0; i < listCut.size(); i++) {
            Selection selection = listCut.get(i);
            // we max this out with 80% of the episode as in podcast, especially e.g. news and talkcast people finish episode early
            double finishInPrecentage = (selection.finish.intValue() == 0 && selection.duration.intValue() == 0) ? 0 : Math.min(0.8, (double) selection.finish.intValue() / selection.duration.intValue()) / 0.8; // is between 0 and 1
            double finishInterpolated = finishInPrecentage * 0.5 + 0.5;

            double weight = max - i; // latest episodes should matter the most
            weightedEpisodeFinishes += finishInterpolated * weight;
            episodesPlayed += weight;
        }

        double affinityScore = 0;
        if(weightedEpisodeFinishes > 0 && episodesPlayed > 0) {
            affinityScore = weightedEpisodeFinishes/episodesPlayed;
        }

        return Math.max(0.1, affinityScore);
    }

    // country prefers same place that user is currently in
    public static Double country(Series series, String countryCode) {
        // A null country code, or one that differs from the series place code, scores 0.8.
        double score = 0.8;
        if(countryCode != null && countryCode.equals(series.placeCountryCode())) {
            score = 1;
        }
        return score;
    }

    private static boolean hasScoreFactor(Series series, String factorName) {
        return series.recommendationsScore.hasScoreFactor(factorName);
    }

    /**
     * The subscription score is clamped to the range 0.01 to 1 and scaled by how recently the
     * series published.
     */
    public static float hybridModeOrderScore(Series series, int totalLength, float userSubscriptionOrderScore) {
        double historyOrderScore = seriesRecency(series, totalLength);
        return (float) (MathUtils.clampD(userSubscriptionOrderScore, 0.01d, 1d) * historyOrderScore);
    }

    /**
     * Returns the raw product without clamping. Affinity lies in 0.1–1, recentlyPlayedSeries in
     * 0.6–1 and momentum in 0.5–1, so the result falls between 0.03 and 1.
     */
    public static float hybridModeOrderScoreHistoryPart(Series serie, PlayHistory playHistory) {
        double score = affinity(serie, playHistory) *
                recentlyPlayedSeries(serie, playHistory) *
                momentum(serie, playHistory);
        String title = serie.title;
        return (float) score;
    }

    // momentum is increase in plays over time, higher number can reorder series
    // by boosting series that were increasing
    //
    // this uses 30 and 180 plays and duration
    //
    public static Double momentum(Series series, PlayHistory playHistory) {
        // Without recent plays, or with 600 s or less of listening in 30 days, the score stays
        // 0.5. Otherwise, plays beyond one fifth of the older-period count add 0.05 each, capped
        // at five, for at most +0.25. Extra listening time adds up to 0.25 more, from the
        // percentage ProgressUtils gives for the average recent play against the series average.
        // For example, 4 recent and 14 total plays give 4 − 10/5 = 2, so the score becomes 0.6
        // before the duration part.
        double score = 0.5;

        double recentPlays = playHistory.getPlayCount(series, 30);
        double recentDuration = playHistory.getPlayDuration(series, 30);

        // where there were no recent plays there should be no momentum increase
        if(recentPlays > 0 && recentDuration > 10 * 60) {
            double historicPlays = (double) playHistory.getPlayCount(series, 180);
            double historicDuration = (double) playHistory.getPlayDuration(series, 180);

            // if played for last 30 days more then over last 180
            // there should be momentum
            // 30 days is 1/6 of whole 180 days, but getting less-play
            // gaps then 25 days is quite rare so we set the comparison at 5
            // which means the episodes do not "grow" in last 30 days, but
            // first 5 are ignored as they would account for batching which
            // can be caused by catching up on subscription or being on vacation...
            double controlGroupSize = 5;
            double historicPlayRatio = ((historicPlays - recentPlays)/controlGroupSize);
            double historicDurationRatio = ((historicDuration - recentDuration)/controlGroupSize);

            double recentPlaysAdjusted = recentPlays - historicPlayRatio;
            if(recentPlaysAdjusted < 0) {
                recentPlaysAdjusted = 0;
            }
            recentPlaysAdjusted = Math.min(controlGroupSize, recentPlaysAdjusted);

            // above "batching" lets give point per each episode
            // if it was listened longer then expected duration it's limited
            score = recentPlaysAdjusted * 0.05;

            score += 0.5; // 50 points to start

            double recentDurationAdjusted = recentDuration - historicDurationRatio;
            if(recentDurationAdjusted > 0) {
                int averageDuration = 0;
                if(!TextUtils.isEmpty(series.stats.averageDuration)) {
                    averageDuration = NumberUtils.parseInt(series.stats.averageDuration);
                }


                double duration = recentDuration / recentPlays; // this adjusts for batching as the average duration will be kept
                double percentage = ProgressUtils.getPercentage(duration, averageDuration)/100;

                score += Math.min(1, percentage) * 0.25; // max out at 25 points
            }

        }

        return score;
    }

    // 1 is good, close to 0 is bad
    public static Double polarity(Series series, List<Tagging> taggings) {
        // Returns 1 when MemCache.isSubscribedSeriesBaseOnTitle reports true for this series id.
        // Otherwise, userTopics collects the series' own tag titles with polarRelevance of at
        // least 0.95, and seriesTopics collects the passed tag titles. A series with strong tags
        // where none match the passed titles drops to 0.00001. A series with no strong tags stays
        // at 1.
        if(MemCache.isSubscribedSeriesBaseOnTitle(series.id, App.getApp())) {
            return 1.0;
        }

        ArrayList<String> userTopics = new ArrayList<>(); // strong topics of this series
        ArrayList<Tagging> seriesTaggings = series.getTaggings();

        ArrayList<String> seriesTopics = new ArrayList<>(); // topics the user is interested in

        if(seriesTaggings != null) {

            for (Tagging tagging : seriesTaggings) {
                // lets limit us to strong matches and tags where at least something is present
                if(tagging.polarRelevance >= 0.95 && tagging.tag != null) {
                    userTopics.add(tagging.tag.title.toLowerCase());
                }
            }
        }


        for(Tagging t : taggings) {
            if (t != null && t.tag != null) {
                seriesTopics.add(t.tag.title.toLowerCase());
            }
        }

        boolean containsAny = false;
        for(String seriesTopic : seriesTopics) {
            if(userTopics.contains(seriesTopic)) {
                containsAny = true;
            }
        }

        if(!userTopics.isEmpty() && !containsAny) {
            // series has strong tags but user does not share any, penalize them quite heavily
            return 0.00001;
        }

        return 1.0;
    }

    // popularity is calculated from number of subscribers
    public static Double popular(Series series) {
        // Uses a log scale up to 100 subscribers. For example, 0 or 1 subscribers gives 0.3, 10
        // gives 0.3 + 0.5 × 0.7 = 0.65, and 100 or more gives 1.
        double votesCount = Math.max(1, series.stats.numberOfSubscriptions);
        double heuristicVotesCount = 100;
        double unpopularityScore = Math.min(1, Math.log(votesCount)/ Math.log(heuristicVotesCount));
        return 0.3 + unpopularityScore * 0.7;
    }


    // favors series that were played recently
    private static Double recentlyPlayedSeries(Series series, PlayHistory playHistory) {
        // Walks the first 20 history entries and subtracts 0.02 for each one before the first
        // entry of this series. A series absent from those entries ends at 1 − 0.02 × min(20,
        // history size), so never below 0.6.
        List<Selection> history = playHistory.getHistory();

        double score = 1;

        // each more recent play of another series lowers the score, looking at up to 20 plays
        for(int i = 0; i < Math.min(20, history.size()); i++) {
            Selection selection = history.get(i);
            if(selection.episode != null && selection.episode.series != null && selection.episode.series.equals(series)) {
                break;
            } else {
                score -= 0.02;
            }
        }

        return score;
    }


    // use this to pick up larger gaps between tracks
    public static Double releaseInterval(Series series) {
        // averageInterval is in seconds. For example, a 3.5-day interval gives 0.5, weekly gives
        // 1, four weeks gives 1 − log10(4) ≈ 0.40, and ten weeks or longer floors at 0.1. A
        // missing interval gives 0.5.
        if(TextUtils.isEmpty(series.stats.averageInterval)) {
            return 0.5;
        }

        double numberOfDays = Double.valueOf(series.stats.averageInterval) / (60 * 60 * 24);
        double numberOfWeeks = numberOfDays / 7;

        double invertedReleaseIntervalScore = Math.min(1, numberOfWeeks); // average number of weeks between episodes, once over 1 (e.g. once a week) there is no other boost

        // regularity penalty for intervals longer than a week
        double regularityPenalty = Math.max(0, Math.log10(numberOfWeeks));
        return Math.max(0.1, invertedReleaseIntervalScore-regularityPenalty);
    }

    // compute score, already computed values will be skipped over, so you can call this multiple times but
    // values will not be overwritten
    public static void score(Series series, PlayHistory playHistory, List<Tagging> taggings, String countryCode) {
        // Because existing factors are kept, rescoring the same Series object with newer history
        // does not refresh affinity, recentlyPlayedSeries or momentum.
        if(!hasScoreFactor(series, RECENCY)) {
            addScoreFactor(series, RECENCY, subscriptionRecency(series));
        }
        if(!hasScoreFactor(series, AFFINITY) && playHistory != null) {
            addScoreFactor(series, AFFINITY, affinity(series, playHistory));
        }
        if(!hasScoreFactor(series, POPULAR)) {
            addScoreFactor(series, POPULAR, popular(series));
        }
        if(!hasScoreFactor(series, COUNTRY)) {
            addScoreFactor(series, COUNTRY, country(series, countryCode));
        }
        if(!hasScoreFactor(series, RECENTLYPLAYEDSERIES) && playHistory != null) {
            addScoreFactor(series, RECENTLYPLAYEDSERIES, recentlyPlayedSeries(series, playHistory));
        }
        if(!hasScoreFactor(series, RELEASEINTERVAL)) {
            addScoreFactor(series, RELEASEINTERVAL, releaseInterval(series));
        }
        if(!hasScoreFactor(series, MOMENTUM) && playHistory != null) {
            addScoreFactor(series, MOMENTUM, momentum(series, playHistory));
        }
        if(!hasScoreFactor(series, POLARITY) && taggings != null) {
            addScoreFactor(series, POLARITY, polarity(series, taggings));
        }
    }

    // scores how recently the series published its latest episode
    public static double seriesRecency(Series series, int totalLength) {
        // Both the publish age and totalLength are clamped to 1–7 days, and their ratio r gives
        // 1/(r+1)². For example, age 3 with totalLength 7 gives 1/(1.43)² ≈ 0.49, and age 1 with
        // totalLength 1 gives 0.25.
        double seriesRecency = series.latestEpisodePublishedAtAgeInDays();

        double allowedRangeMin = 1; // 1 day
        double allowedRangeMax = 7; // 7 days
        seriesRecency = MathUtils.clampD(seriesRecency, allowedRangeMin, allowedRangeMax);

        double totalLengthClamped = MathUtils.clampD(totalLength, allowedRangeMin, allowedRangeMax);
        double seriesRecencyAdjusted = seriesRecency / totalLengthClamped;

        double scoreInverse = Math.pow(1/(seriesRecencyAdjusted+1), 2); // squared inverse
        return scoreInverse;
    }

    // currently the same value for every series
    public static Double subscriptionRecency(Series series) {
        // Works out to max(0.8, 1 − (1/90)² × 0.2) ≈ 0.99998.
        double allowedRangeMax = 90;
        int existingSubscriptions = Math.min(90, 1); // fake some

        double seriesRecencyAdjusted = existingSubscriptions / allowedRangeMax;

        double beta = 0.2;
        return Math.max(0.8, 1 - Math.pow(seriesRecencyAdjusted, 2) * beta);
    }
}
