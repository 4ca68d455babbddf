package fm.player.catalogue2.search.score;

import android.text.TextUtils;

import fm.player.data.io.models.Series;

/**
 * Rates how well a series matches a search query, the same way EpisodeLinguisticScore rates
 * episodes: its title first, then its description, compared case-insensitively by substring.
 */
public class SeriesLinguisticScore {

    /**
     * 100 for the whole query in the title, 70 for every term in it, 50 for some term in it;
     * otherwise the description's 70, 50 or 30 when it reaches 50, else a partial title match's
     * score.
     */
    public static int score(Series series, String query) {
        int titleScore = match(series.title, query, 100, 70, 50);
        if (titleScore >= 70) {
            return titleScore;
        }
        int descriptionScore = match(series.description, query, 70, 50, 30);
        return descriptionScore >= 50 ? descriptionScore : titleScore;
    }

    private static int match(String text, String query, int phrase, int allTerms, int oneTerm) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(query)) {
            return 0;
        }
        String lowerText = text.toLowerCase();
        String queryString = query.toLowerCase().trim();
        if (lowerText.contains(queryString)) {
            return phrase;
        }
        boolean matchesOneTerm = false;
        boolean matchedAllTerms = true;
        for (String term : queryString.split(" ")) {
            if (lowerText.contains(term)) {
                matchesOneTerm = true;
            } else {
                matchedAllTerms = false;
            }
        }
        if (matchedAllTerms) {
            return allTerms;
        }
        return matchesOneTerm ? oneTerm : 0;
    }
}
