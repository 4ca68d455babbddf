/*
 * Restricts a three-episode related-episodes collection to episodes whose series shares at least
 * one tag title with the series of the episode given at construction, after excluding anything
 * already playing, already in the play history, or the reference episode itself.
 */
package fm.player.recommendationsengine.collections.episodes;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.playback.PlaybackService;
import fm.player.recommendationsengine.PlayHistory;

import java.util.ArrayList;

public class EpisodeRecommendationsRelatedEpisodesCollections extends EpisodeRecommendationsSeriesEpisodesCollections {

    private PlayHistory mPlayHistory;
    private Episode mEpisode;

    public EpisodeRecommendationsRelatedEpisodesCollections(PlayHistory playHistory, Episode episode) {
        mPlayHistory = playHistory;
        mEpisode = episode;
    }

    @Override
    public int getMaxEpisodes() {
        return 3;
    }

    @Override
    public boolean wantEpisodes(Episode episode) {

        boolean isActivePlayback = PlaybackService.getPlayingEpisodeId().equals(episode.id);
        boolean isInHistory = mPlayHistory.isEpisodeInHistory(episode.id);
        // Despite its name, this flag compares episode ids, so it only excludes the reference
        // episode itself and not other episodes from its series.
        boolean episodeFromSameSeriesAsCurrent = episode.id.equals(mEpisode.id);

        if ((isActivePlayback || isInHistory || episodeFromSameSeriesAsCurrent)) {
            return false;
        }

        // Both series need either taggings or taggingsJson set; if either has neither, no tag
        // comparison is tried and the episode is rejected.
        if ((mEpisode.series.taggings == null && mEpisode.series.taggingsJson == null) ||
                (episode.series.taggings == null && episode.series.taggingsJson == null)) {
            return false;
        }

        ArrayList<String> currentTags = new ArrayList<>();

        for (Tagging t : mEpisode.series.getTaggings()) {
            currentTags.add(t.tag.title);
        }

        // Returns true on the first shared tag title; e.g. reference tags {A, B} and candidate
        // tags {C, B} match at B.
        for (Tagging t : episode.series.getTaggings()) {
            if (currentTags.contains(t.tag.title)) {
                return true;
            }
        }

        return false;
    }
}
