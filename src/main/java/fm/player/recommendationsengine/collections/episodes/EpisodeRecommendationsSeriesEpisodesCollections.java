package fm.player.recommendationsengine.collections.episodes;

/**
 * Base of the episode collections shown under an episode's detail: the collection rules of
 * RecommendationsEpisodesCollection, narrowed by each kind through wantEpisodes and its size.
 */
public class EpisodeRecommendationsSeriesEpisodesCollections extends RecommendationsEpisodesCollection {
}
