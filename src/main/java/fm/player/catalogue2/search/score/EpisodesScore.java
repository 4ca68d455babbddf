/*
 * Collects per-episode search scores keyed by episode id, so an episode found by several searches
 * keeps, for each component, the highest value seen. The total weights the linguistic match double
 * against quality and source, and unknown episodes score 0.
 */
package fm.player.catalogue2.search.score;

import fm.player.data.io.models.Episode;

import java.util.HashMap;

public class EpisodesScore {

    private static final String TAG = "EpisodesScore";

    private HashMap<String, EpisodeScore> mEpisodeScoreMap;

    public EpisodesScore() {
        super();
        mEpisodeScoreMap = new HashMap<>();
    }

    public void addScore(Episode episode, String query, boolean withFeed, int position) {
        addScore(episode, query, withFeed, position, false);
    }

    public void addScore(Episode episode, String query, boolean withFeed, int position, boolean mostPlayed) {
        // Reusing the stored entry lets repeated addScore calls only raise components, never lower
        // them.
        EpisodeScore episodeScore = mEpisodeScoreMap.containsKey(episode.id) ? mEpisodeScoreMap.get(episode.id) : new EpisodeScore();
        int linguisticScore =  EpisodeLinguisticScore.score(episode, query);
        if (linguisticScore > episodeScore.linguistic) {
            episodeScore.linguistic = linguisticScore;
        }
        // Most-played results update only the linguistic part, so an episode seen only that way
        // keeps quality and source at 0.
        if (!mostPlayed) {
            int qualityScore =  EpisodeQualityScore.score(episode);
            int sourceScore =  EpisodeSourceScore.score(episode, withFeed, position);
            if (qualityScore > episodeScore.quality) {
                episodeScore.quality = qualityScore;
            }
            if (sourceScore > episodeScore.source) {
                episodeScore.source = sourceScore;
            }
        }
        mEpisodeScoreMap.put(episode.id, episodeScore);
    }

    public int getLinguisticScore(Episode episode) {
        return mEpisodeScoreMap.containsKey(episode.id) ? mEpisodeScoreMap.get(episode.id).linguistic : 0;
    }

    public int getScore(Episode episode) {
        return mEpisodeScoreMap.containsKey(episode.id) ? mEpisodeScoreMap.get(episode.id).score() : 0;
    }

    public class EpisodeScore {
        int quality = 0;
        int linguistic = 0;
        int source = 0;

        public int score() {
            // Example: quality 60, linguistic 70, source 100 gives 60 + 140 + 100 = 300.
            return quality + linguistic * 2 + source;
        }
    }
}
