/*
 * Rates how well an episode's text matches a search query, trying the episode title, then its
 * description, then its series title, all compared case-insensitively by substring. Each level
 * returns a fixed tier, and score stops at the first level strong enough. Empty text or an empty
 * query scores 0 at every level.
 */
package fm.player.catalogue2.search.score;

import android.text.TextUtils;

import fm.player.data.io.models.Episode;

public class EpisodeLinguisticScore {

    private static int description(Episode episode, String query) {
        if (TextUtils.isEmpty(episode.description) || TextUtils.isEmpty(query)) { return 0; }
        String episodeDescription = episode.description.toLowerCase();
        String queryString = query.toLowerCase().trim();
        // A whole-phrase hit ranks above term-by-term matching; terms come from splitting the
        // trimmed query on single spaces.
        if (episodeDescription.contains(queryString)) { return 70; }
        boolean matchesOneTerm = false;
        boolean matchedAllTerms = true;
        for (String term : queryString.split(" ")) {
            if (episodeDescription.contains(term)) {
                matchesOneTerm = true;
            } else {
                matchedAllTerms = false;
            }
        }
        if (matchedAllTerms) {
            return 50;
        } else if (matchesOneTerm) {
            return 30;
        } else {
            return 0;
        }
    }

    /**
     * Example: query "space news" against title "news of space" has no phrase hit but both terms,
     * giving 70, which is returned at once. A partial title hit (50) is not returned: if the
     * description also scores below 50, the result is the series title score, at most 5.
     */
    public static int score(Episode episode, String query) {
        int titleScore = title(episode, query);
        if (titleScore >= 70) {
            return titleScore;
        } else {
            int descriptionScore = description(episode, query);
            if (descriptionScore >= 50) {
                return descriptionScore;
            } else {
                return seriesTitle(episode, query);
            }
        }
    }

    private static int seriesTitle(Episode episode, String query) {
        if (episode.series == null || TextUtils.isEmpty(episode.series.title) || TextUtils.isEmpty(query)) {
            return 0;
        }
        String seriesTitle = episode.series.title.toLowerCase();
        String queryString = query.toLowerCase().trim();
        for (String term : queryString.split(" ")) {
            // Any single term found in the series title is enough; there is no higher tier here.
            if (seriesTitle.contains(term)) { return 5; }
        }
        return 0;
    }

    private static int title(Episode episode, String query) {
        if (TextUtils.isEmpty(episode.title) || TextUtils.isEmpty(query)) { return 0; }
        String episodeTitle = episode.title.toLowerCase();
        String queryString = query.toLowerCase().trim();
        if (episodeTitle.contains(queryString)) { return 100; }

        boolean matchesOneTerm = false;
        boolean matchedAllTerms = true;
        for (String term : queryString.split(" ")) {
            if (episodeTitle.contains(term)) {
                matchesOneTerm = true;
            } else {
                matchedAllTerms = false;
            }
        }
        if (matchedAllTerms) {
            return 70;
        } else if (matchesOneTerm) {
            return 50;
        } else {
            return 0;
        }
    }
}
