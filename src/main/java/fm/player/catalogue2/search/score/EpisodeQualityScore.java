/*
 * Rates an episode's quality from its series' subscriber count, average duration, image, publish
 * recency and average episode interval. Each factor maps to a raw tier by fixed thresholds, then
 * score scales the tiers by percentage weights and adds them. Stats may be missing, in which case
 * most factors fall to their lowest non-penalty tier.
 */
package fm.player.catalogue2.search.score;

import android.text.TextUtils;

import fm.player.data.io.models.Episode;
import fm.player.utils.NumberUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import unnamed.LogUtils;
import unnamed.MiscUtils;

public class EpisodeQualityScore {

    private static final String TAG = "EpisodeQualityScore";

    /**
     * Every pattern is checked and any single match marks the text as dated.
     */
    private static boolean containsDate(String text) {
        boolean containsDate = false;
        if (MiscUtils.matchesRegex("\\d\\d\\d\\d_\\d\\d_\\d\\d", text)) { containsDate = true; }
        if (MiscUtils.matchesRegex("\\d\\d\\d\\d-\\d\\d-\\d\\d", text)) { containsDate = true; }
        if (MiscUtils.matchesRegex("\\d\\d_\\d\\d_\\d\\d\\d\\d", text)) { containsDate = true; }
        if (MiscUtils.matchesRegex("\\d\\d-\\d\\d-\\d\\d\\d\\d", text)) { containsDate = true; }
        if (MiscUtils.matchesRegex("\\d\\d/\\d\\d", text)) { containsDate = true; }
        if (MiscUtils.matchesRegex("\\d/\\d\\d", text)) { containsDate = true; }
        if (MiscUtils.matchesRegex("\\d\\d/\\d", text)) { containsDate = true; }
        if (MiscUtils.matchesRegex("\\b(Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)\\b", text)) { containsDate = true; }
        if (MiscUtils.matchesRegex("\\b(Jan.|Feb.|Mar.|Apr.|May.|Jun.|Jul.|Aug.|Sep.|Oct.|Nov.|Dec.)\\b", text)) { containsDate = true; }
        if (MiscUtils.matchesRegex("\\b(January|February|March|April|May|June|July|August|September|October|November|December)\\b", text)) { containsDate = true; }
        return containsDate;
    }

    /**
     * An empty image base or one starting with "missing" counts as no image and costs -200 raw,
     * the largest penalty here.
     */
    private static int imageQuality(Episode episode) {
        String image = episode.series != null ? episode.series.imageUrlBase() : null;
        if (!TextUtils.isEmpty(image) && !image.startsWith("missing")) {
            return 100;
        } else {
            return -200;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric averageDuration. Mid-range
     * lengths peak: 1800 falls in [1140, 2460) and gets 100, while anything under 240 or from 5460
     * up gets 0.
     */
    private static int length(Episode episode) {
        int length = episode.series != null && episode.series.stats != null && !TextUtils.isEmpty(episode.series.stats.averageDuration)
                ? Integer.parseInt(episode.series.stats.averageDuration)
                : 0;
        if (length < 240) {
            return 0;
        } else if (length < 1140) {
            return 50;
        } else if (length < 2460) {
            return 100;
        } else if (length < 5460) {
            return 50;
        } else {
            return 0;
        }
    }

    private static int recency(Episode episode) {
        long publishedAt = NumberUtils.parseLong(episode.publishedAt);
        // publishedAt is compared in seconds, so the millisecond clock is divided by 1000; for
        // example an episode published two days ago gives 172800, under 259200, so 75.
        long secondsFromNow = (System.currentTimeMillis() / 1000) - publishedAt;
        if (secondsFromNow < 86400L) {
            return 100;
        } else if (secondsFromNow < 259200L) {
            return 75;
        } else if (secondsFromNow < 604800L) {
            return 50;
        } else if (secondsFromNow < 2419200L) {
            return 25;
        } else if (secondsFromNow < 7776000L) {
            return 0;
        } else {
            return -100;
        }
    }

    private static float round(float number, int decimals) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(number));
        bigDecimal = bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    public static int score(Episode episode) {
        int rawSeriesPopularity = seriesPopularity(episode);
        int rawImageQuality = imageQuality(episode);
        int rawRecency = recency(episode);
        int rawSeriesFrequency = seriesFrequency(episode);
        int rawLength = length(episode);

        // Weights total 90, so the best case is 30 + 20 + 15 + 15 + 10 = 90, and the worst is
        // image -30 plus recency -15, with the other factors at 0, giving -45.
        int seriesPopularity = weighted(rawSeriesPopularity, 30);
        int length = weighted(rawLength, 20);
        int imageQuality = weighted(rawImageQuality, 15);
        int recency = weighted(rawRecency, 15);
        int seriesFrequency = weighted(rawSeriesFrequency, 10);
        int score = MiscUtils.sumFive(seriesPopularity, length, imageQuality, recency, seriesFrequency);

        StringBuilder sb = LogUtils.builder("EpisodeQualityScore totalScore: ", score, ", seriesPopularity: ", seriesPopularity, ", length: ");
        LogUtils.append(sb, length, ", imageQuality: ", imageQuality, ", recency: ");
        LogUtils.append(sb, recency, ", seriesFrequency: ", seriesFrequency, ", episode: ");
        sb.append(episode.title);
        // episode.series is checked for null here, as in the factor methods.
        if (episode.series != null && episode.series.stats != null) {
            int subscriptions = episode.series.stats.numberOfSubscriptions;
            int episodes = episode.series.stats.numberOfEpisodes;
            String averageDuration = episode.series.stats.averageDuration;
            String averageInterval = episode.series.stats.averageInterval;
            String timeSinceLatest = episode.series.stats.timeSinceLatest;
            String earliestPublishedAt = episode.series.stats.earliestPublishedAt;
            String latestPublishedAt = episode.series.stats.latestPublishedAt;
        }
        return score;
    }

    private static int seriesFrequency(Episode episode) {
        // average interval between episodes, in seconds
        int seriesFrequency = NumberUtils.parseInt(episode.series != null && episode.series.stats != null ? episode.series.stats.averageInterval : "0");
        if (seriesFrequency < 69120.0) {
            return 0;
        } else if (seriesFrequency < 518400) {
            return 50;
        } else if (seriesFrequency < 691200) {
            return 100;
        } else if (seriesFrequency < 2419200) {
            return 50;
        } else {
            return 0;
        }
    }

    private static int seriesPopularity(Episode episode) {
        // Without series or stats the count is 0 and falls into the lowest tier.
        int subscriptions = episode.series != null && episode.series.stats != null ? episode.series.stats.numberOfSubscriptions : 0;
        if (subscriptions < 10) {
            return 0;
        } else if (subscriptions < 100) {
            return 25;
        } else if (subscriptions < 1000) {
            return 40;
        } else if (subscriptions < 10000) {
            return 50;
        } else {
            return 100;
        }
    }

    private static int title(Episode episode) {
        String title = episode.title;
        if (containsDate(title)) { return -200; }
        title = title.replaceAll(Pattern.quote(episode.series.title), "");
        title = title.replaceAll("\\d", ""); // replace all numbers
        title = title.replaceAll("-", ""); // replace all dashes
        title = title.trim();
        return title.split(" ").length >= 2 ? 100 : 0;
    }

    private static int weighted(int rawValue, int maxPercent) {
        // The product is truncated toward zero, for example raw 75 at 15% gives 11.25 and becomes
        // 11; negative raw values truncate up, so -200 at 15% gives -30.
        return (int) ((maxPercent / 100f) * rawValue);
    }
}
