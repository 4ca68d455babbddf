/*
 * Ranks an episode for onboarding recommendations. It sums six weighted factors taken from series
 * stats, the series image, the publish time and the title, then scales the sum by how well the
 * series tags match the user's interest tags. Each factor is a base value times its own weight, so
 * their ranges differ: popularity 0 to 3000, length 0 to 2000, image 1500 or -3000, recency 1500
 * to -1500, frequency 0 to 1000, and title 1000 or -2000.
 */
package fm.player.onboarding;

import android.text.TextUtils;
import android.text.format.DateUtils;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.InterestTag;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.utils.NumberUtils;
import fm.player.utils.UserInterestUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.MiscUtils;

public class EpisodesScore {

    private final static String TAG = EpisodesScore.class.getSimpleName();

    public static int assignEpisodeScore(Episode e) {
        return assignEpisodeScore(e, null);
    }

    /**
     * With no interest tags the multiplier is 1 and the raw sum is kept; with tags, a series
     * matching none of them gets multiplier 0 and score 0. The float product is truncated toward
     * zero, e.g. 4500 * 0.75 gives 3375.
     */
    public static int assignEpisodeScore(Episode e, ArrayList<InterestTag> interestTags) {
        int score = (int) ((seriesPopularity(e) +
                length(e) +
                imageQuality(e) +
                recency(e) +
                seriesFrequency(e) +
                title(e)) *
                relevanceByTagsInterest(e, interestTags));

        e.recommendationsScore.addScoreFactor("EpisodeScore", new Double(score));
        return score;
    }

    /**
     * For each series tag whose lower-cased title equals an interest tag, adds that interest's
     * share of the total from getTotalPlayDurationForTopTags, counting at most one interest per
     * tagging. Example: one match with playDuration 300 against a total of 400 gives 0.75.
     */
    private static float relevanceByTagsInterest(Episode e, ArrayList<InterestTag> interestTags) {
        if (interestTags == null || interestTags.isEmpty()) {
            return 1f;
        }

        int totalPlayDuration = UserInterestUtils.getTotalPlayDurationForTopTags(interestTags);
        float localRelevance = 0f;

        ArrayList<Tagging> taggings = e.series.getTaggings();
        if (taggings != null) {
            for (Tagging tagging : taggings) {
                Tag tag = tagging.tag;
                if (tag != null && tag.title != null) {
                    for (InterestTag interestTag : interestTags) {
                        if (tag.title.toLowerCase().equals(interestTag.tag)) {
                            // convert from play duration to normalized percentage
                            localRelevance += ((float) interestTag.playDuration / totalPlayDuration);
                            break;
                        }

                    }
                }
            }
        }

        // Clamped to 0..1 so several matching tags cannot push the multiplier above 1.
        if (localRelevance < 0f) {
            localRelevance = 0f;
        }
        if (localRelevance > 1f) {
            localRelevance = 1f;
        }

        return localRelevance;
    }

    private static int imageQuality(Episode e) {
        int score = 0;
        String image = null;
        if (e.series != null) {
            image = e.series.imageUrlBase();
        }
        // A present image URL scores 100 * 15 = 1500, while an empty one or one starting with
        // "missing" scores -200 * 15 = -3000.
        if (!TextUtils.isEmpty(image) && !image.startsWith("missing")) {
            score += 100;
        } else {
            score += -200;
        }
        return score * 15;
    }

    private static int title(Episode e) {
        int score = 0;
        String title = e.title;
        if (containsDate(title)) {
            score += -200;
        } else {
            // Removes the series name as a literal, then digits and hyphens, so only the episode's
            // own words remain. Example: "My Show 12 - Great Guests" in series "My Show" trims to
            // "Great Guests", two parts, scoring 1000.
            title = title.replaceAll(Pattern.quote(e.series.title), "");
            title = title.replaceAll("\\d", "");
            title = title.replaceAll("-", "");
            title = title.trim();
            String[] parts = title.split(" ");
            if (parts.length >= 2) {
                score += 100;
            } else {
                score += 0;
            }
        }
        return score * 10;
    }

    /**
     * Returns true at the first pattern found: numeric dates with underscores or hyphens, short
     * slash forms such as 3/14, or English month names and abbreviations.
     */
    private static boolean containsDate(String title) {
        if (MiscUtils.matchesRegex("\\d\\d\\d\\d_\\d\\d_\\d\\d", title)) return true;
        if (MiscUtils.matchesRegex("\\d\\d\\d\\d-\\d\\d-\\d\\d", title)) return true;
        if (MiscUtils.matchesRegex("\\d\\d_\\d\\d_\\d\\d\\d\\d", title)) return true;
        if (MiscUtils.matchesRegex("\\d\\d-\\d\\d-\\d\\d\\d\\d", title)) return true;
        if (MiscUtils.matchesRegex("\\d\\d/\\d\\d", title)) return true;
        if (MiscUtils.matchesRegex("\\d/\\d\\d", title)) return true;
        if (MiscUtils.matchesRegex("\\d\\d/\\d", title)) return true;
        if (MiscUtils.matchesRegex("\\b(Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)\\b", title)) return true;
        if (MiscUtils.matchesRegex("\\b(Jan.|Feb.|Mar.|Apr.|May.|Jun.|Jul.|Aug.|Sep.|Oct.|Nov.|Dec.)\\b", title)) return true;
        if (MiscUtils.matchesRegex("\\b(January|February|March|April|May|June|July|August|September|October|November|December)\\b", title)) return true;

        return false;
    }

    private static int recency(Episode e) {
        int score = 0;
        // Both sides are in seconds because current divides milliseconds by 1000, and each
        // DAY_IN_MILLIS bound is divided the same way, so one day is 86400.
        long publishedAt = NumberUtils.parseLong(e.publishedAt);
        long current = System.currentTimeMillis() / 1000;
        long diff = current - publishedAt;

        if (diff < DateUtils.DAY_IN_MILLIS / 1000) {
            score = 100;
        } else if (diff < DateUtils.DAY_IN_MILLIS * 3 / 1000) {
            score = 75;
        } else if (diff < DateUtils.DAY_IN_MILLIS * 7 / 1000) {
            score = 50;
        } else if (diff < DateUtils.DAY_IN_MILLIS * 28 / 1000) {
            score = 25;
        } else if (diff < DateUtils.DAY_IN_MILLIS * 90 / 1000) {
            score = 0;
        } else {
            score = -100;
        }

        return score * 15;
    }

    private static int seriesFrequency(Episode e) {
        int score = 0;
        SeriesStats stats = e.series.stats;
        int averageInterval = NumberUtils.parseInt(stats != null ? stats.averageInterval : "0");

        // Bounds are in seconds: under 69120 (0.8 day) scores 0, under 6 days 500, under 8 days
        // 1000, under 28 days 500, otherwise 0, so roughly weekly series rank highest.
        if (averageInterval < DateUtils.HOUR_IN_MILLIS * 24 * 0.8 / 1000) {
            score += 0;
        } else if (averageInterval < DateUtils.HOUR_IN_MILLIS * 24 * 6 / 1000) {
            score += 50;
        } else if (averageInterval < DateUtils.HOUR_IN_MILLIS * 24 * 8 / 1000) {
            score += 100;
        } else if (averageInterval < DateUtils.HOUR_IN_MILLIS * 24 * 28 / 1000) {
            score += 50;
        } else {
            score += 0;
        }

        return score * 10;
    }

    private static int length(Episode e) {
        int score = 0;
        SeriesStats stats = e.series.stats;
        int averageDuration = NumberUtils.parseInt(stats != null ? stats.averageDuration : "0");

        // Bounds are in seconds: under 240 or at 5460 and above scores 0, 240 to 1139 and 2460 to
        // 5459 score 1000, and 1140 to 2459 score 2000.
        if (averageDuration >= 4 * 60) {
            if (averageDuration < 19 * 60) {
                score += 50;
            } else if (averageDuration < 41 * 60) {
                score += 100;
            } else if (averageDuration < 91 * 60) {
                score += 50;
            } else {
                score += 0;
            }
        } else {
            score += 0;
        }

        return score * 20;
    }

    private static int seriesPopularity(Episode e) {
        int score = 0;
        SeriesStats stats = e.series.stats;
        // Missing stats count as zero subscriptions, the lowest band; each tenfold band raises the
        // base, up to 100 * 30 = 3000 at 10000 or more.
        int numberOfSubscriptions = stats != null ? stats.numberOfSubscriptions : 0;

        if (numberOfSubscriptions < 10) {
            score += 0;
        } else if (numberOfSubscriptions < 100) {
            score += 25;
        } else if (numberOfSubscriptions < 1000) {
            score += 40;
        } else if (numberOfSubscriptions < 10000) {
            score += 50;
        } else {
            score += 100;
        }

        return score * 30;
    }
}
