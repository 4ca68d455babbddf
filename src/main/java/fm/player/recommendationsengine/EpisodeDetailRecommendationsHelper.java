/*
 * Selects which episodes go into an episode's series, category and related recommendation
 * sections. Each filter drops the currently playing episode, episodes in play history and the
 * episode being viewed, then applies its own cap. The category and related filters also receive
 * the episodes already chosen by earlier filters. They allow at most one episode per series, and
 * only from series not already represented. Callers run the filters in the order series, category,
 * related, feeding each one's results into the next.
 */
package fm.player.recommendationsengine;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Tagging;
import fm.player.playback.PlaybackService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EpisodeDetailRecommendationsHelper {

    /**
     * Filter all series episodes for recommendations.
     * List must not contain the currently playing episode, episodes in play history or the
     * specified episode. Takes up to 3 episodes from the list plus the episodes right after
     * and right before the specified episode.
     */
    public static ArrayList<Episode> filterEpisodeSeriesRecommendationsEpisodes(
            PlayHistory playHistory,
            Episode episode,
            List<Episode> listToFilter) {

        final ArrayList<Episode> filteredEpisodes = new ArrayList<>();
        final int NUMBER_OF_MAX_UP_PRIOR = 3;
        final int episodeListSize = listToFilter.size();
        // indexOf relies on Episode.equals. If the episode is not found it returns -1, so the
        // next-episode step below takes the first list element and the previous-episode step is
        // skipped.
        final int currentEpisodePosition = listToFilter.indexOf(episode);

        // Loop in series episodes
        int counter = 0;
        for (Episode iteratedEpisode : listToFilter) {

            boolean cantWatchListening = cantWatchListening(playHistory, iteratedEpisode);
            boolean skipEpisode = cantWatchListening || iteratedEpisode.id.equals(episode.id);

            if (skipEpisode) {
                continue;
            }

            // The cap is checked after the skip, so excluded episodes don't count toward the
            // three. For example, with e0..e5, e4 as the viewed episode and none played, the loop
            // takes e0, e1 and e2, then e5 is added as next and e3 as previous, giving five.
            if (counter >= NUMBER_OF_MAX_UP_PRIOR) {
                break;
            }

            filteredEpisodes.add(iteratedEpisode);
            counter++;
        }

        // The adjacent episodes are added beyond the cap of three, at most one each, unless they
        // are excluded or already picked.
        if (episodeListSize > currentEpisodePosition + 1) {
            Episode nextEpisode = listToFilter.get(currentEpisodePosition + 1);
            boolean cantWatchListening = cantWatchListening(playHistory, nextEpisode);
            boolean skipEpisode = cantWatchListening || nextEpisode.id.equals(episode.id) ||
                    filteredEpisodes.contains(nextEpisode);
            if (!skipEpisode) {
                filteredEpisodes.add(nextEpisode);
            }
        }

        if (currentEpisodePosition - 1 >= 0) {
            Episode previousEpisode = listToFilter.get(currentEpisodePosition - 1);
            boolean cantWatchListening = cantWatchListening(playHistory, previousEpisode);
            boolean skipEpisode = cantWatchListening || previousEpisode.id.equals(episode.id) ||
                    filteredEpisodes.contains(previousEpisode);
            if (!skipEpisode) {
                filteredEpisodes.add(previousEpisode);
            }
        }

        return filteredEpisodes;
    }

    /**
     * Filter up to 3 category episodes, at most one per series, skipping series already present
     * in the already filtered episodes.
     */
    public static ArrayList<Episode> filterCategoryRecommendationsEpisodes(
            PlayHistory playHistory,
            Episode episode,
            List<Episode> listToFilter,
            List<Episode> listWithFilteredEpisodes) {

        final ArrayList<Episode> filteredEpisodes = new ArrayList<>();
        final ArrayList<String> filteredSeriesKeys = new ArrayList<>();

        // List must not contain episodes from series that already have an episode among the
        // filtered episodes, nor the currently playing episode;
        // listWithFilteredEpisodes holds the already filtered episodes
        final int numberOfMaxFilteredEpisodes = 3;
        // Seeds the set of seen series from earlier picks, so every series already shown is
        // excluded here.
        for (Episode filteredEpisode : listWithFilteredEpisodes) {
            if (!filteredSeriesKeys.contains(filteredEpisode.series.id)) {
                filteredSeriesKeys.add(filteredEpisode.series.id);
            }
        }

        int counter = 0;
        for (Episode iteratedEpisode : listToFilter) {

            boolean cantWatchListening = cantWatchListening(playHistory, iteratedEpisode);
            boolean skipEpisode = cantWatchListening || iteratedEpisode.id.equals(episode.id);

            if (skipEpisode) {
                continue;
            }

            // Filter only 3 episodes
            if (counter >= numberOfMaxFilteredEpisodes) {
                break;
            }

            // A candidate from an already seen series, or one already chosen, is skipped without
            // counting. The loop keeps scanning until three distinct series are found or the list
            // ends.
            skipEpisode = filteredSeriesKeys.contains(iteratedEpisode.series.id) ||
                    filteredEpisodes.contains(iteratedEpisode) || listWithFilteredEpisodes.contains(iteratedEpisode);
            if (!skipEpisode) {
                filteredEpisodes.add(iteratedEpisode);
                filteredSeriesKeys.add(iteratedEpisode.series.id);
                counter++;
            }
        }

        return filteredEpisodes;
    }

    /**
     * Filter up to 10 episodes, at most one per series, whose series shares a tag title with the
     * specified episode's series. The result is shuffled.
     */
    public static ArrayList<Episode> filterRelatedRecommendationsEpisodes(
            PlayHistory playHistory,
            Episode episode,
            List<Episode> listToFilter,
            List<Episode> listWithFilteredEpisodes) {

        final ArrayList<Episode> filteredEpisodes = new ArrayList<>();
        final ArrayList<String> filteredSeriesKeys = new ArrayList<>();

        // List must not contain episodes from series that already have an episode among the
        // filtered episodes, nor the currently playing episode;
        // listWithFilteredEpisodes holds the already filtered episodes
        final int numberOfMaxFilteredEpisodes = 10;
        // Seeds the set of seen series from earlier picks, exactly as in the category filter.
        for (Episode filteredEpisode : listWithFilteredEpisodes) {
            if (!filteredSeriesKeys.contains(filteredEpisode.series.id)) {
                filteredSeriesKeys.add(filteredEpisode.series.id);
            }
        }

        int counter = 0;
        for (Episode iteratedEpisode : listToFilter) {

            boolean cantWatchListening = cantWatchListening(playHistory, iteratedEpisode);
            boolean skipEpisode = cantWatchListening || iteratedEpisode.id.equals(episode.id);

            if (skipEpisode) {
                continue;
            }

            // Filter only 10 episodes
            if (counter >= numberOfMaxFilteredEpisodes) {
                break;
            }

            // Candidates from seen series or already chosen episodes are skipped without counting
            // toward the ten.
            skipEpisode = filteredSeriesKeys.contains(iteratedEpisode.series.id) ||
                    filteredEpisodes.contains(iteratedEpisode) || listWithFilteredEpisodes.contains(iteratedEpisode);
            if (skipEpisode) {
                continue;
            }

            // Series with no taggings on either side never match. Tags compare by title only,
            // ignoring language, and the first shared title adds the episode. For example, if the
            // viewed series has "Comedy" and "News" and the candidate's series has "News", the
            // candidate is added and its series is blocked for the rest of the scan.
            if (!episode.series.getTaggings().isEmpty() && !iteratedEpisode.series.getTaggings().isEmpty()) {
                ArrayList<String> episodeTagsList = new ArrayList<>();
                for (Tagging tagging : episode.series.getTaggings()) {
                    episodeTagsList.add(tagging.tag.title);
                }

                for (Tagging tagging : iteratedEpisode.series.getTaggings()) {
                    if (episodeTagsList.contains(tagging.tag.title)) {
                        filteredEpisodes.add(iteratedEpisode);
                        filteredSeriesKeys.add(iteratedEpisode.series.id);
                        counter++;
                        break;
                    }
                }
            }
        }

        // Shuffle
        Collections.shuffle(filteredEpisodes);
        // The returned order is random, so the order of listToFilter decides only which episodes
        // made the cut.
        return filteredEpisodes;
    }

    private static boolean cantWatchListening(PlayHistory playHistory, Episode iteratedEpisode) {
        // This is the shared exclusion rule. It is true for the episode PlaybackService reports as
        // playing and for any episode playHistory reports as in history.
        return PlaybackService.getPlayingEpisodeId().equals(iteratedEpisode.id) ||
                playHistory.isEpisodeInHistory(iteratedEpisode.id);
    }
}
