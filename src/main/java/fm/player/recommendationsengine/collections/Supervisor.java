/*
 * Tracks which episode ids and series titles are already placed, so recommendation collections
 * filled from several lists do not repeat content. fillCollections walks candidate episodes, then
 * series, offering each unused item to the collections in order and recording it once accepted.
 * Because episodes are placed first, a series that already has a placed episode is skipped in the
 * series pass. consumeEpisode and consumeSeries let callers mark items as taken beforehand, and
 * state keeps growing across calls on one instance with no reset.
 */
package fm.player.recommendationsengine.collections;

import android.content.Context;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.recommendationsengine.collections.episodes.RecommendationsEpisodesCollection;
import fm.player.recommendationsengine.collections.series.RecommendationsSeriesCollection;
import fm.player.utils.Alog;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to keep track of episodes and series when
 * filling Recommendations
 */

public class Supervisor {

    private static final String TAG = "RecommendationsEngine-Supervisor";

    /**
     * Plain lists, so contains is a linear scan and the same value may be recorded more than once.
     */
    private List<String> mConsumeEpisodesId = new ArrayList<>();
    private List<String> mConsumeSeriesTitle = new ArrayList<>();

    public Supervisor() {

    }

    /**
     * A null id or a missing series title is simply not recorded, so it never blocks later items.
     */
    public void consumeEpisode(Episode episode) {

        if (episode.id != null) {
            mConsumeEpisodesId.add(episode.id);
        }

        if (episode.series != null && episode.series.title != null) {

            mConsumeSeriesTitle.add(episode.series.title);
        }
    }

    /**
     * Returns the ArrayList add result, which is always true; the title is recorded even if
     * already present.
     */
    public boolean consumeSeries(Series series) {
        return mConsumeSeriesTitle.add(series.title);
    }

    /**
     * Each unused item is offered to every collection of its type that still has room, in list
     * order, until one accepts; a pass stops as soon as no such collection has room.
     */
    public void fillCollections(Context context, List<Object> collections, List<Episode> episodesList, List<Series> seriesList) {

        long start = System.currentTimeMillis();

        if (episodesList != null) {

            int lastEpisodeIndex = 0;

            for (Episode episode : episodesList) {

                // Counts every visited episode, skipped ones included, so the logged index shows
                // how far the list was read.
                lastEpisodeIndex++;

                if (mConsumeEpisodesId.contains(episode.id)) {
                    continue;
                }

                if (episode.series != null) {

                    if (mConsumeSeriesTitle.contains(episode.series.title)) {
                        continue;
                    }
                }

                // Stays true only when no episode collection had room; a rejection from one with
                // room clears it, so the episode is dropped and scanning continues.
                boolean shouldPlaceEpisodeAgain = true;

                for (Object object : collections) {

                    if (object instanceof RecommendationsEpisodesCollection) {

                        RecommendationsEpisodesCollection episodeCollection = (RecommendationsEpisodesCollection) object;

                        if (episodeCollection.canAddMore()) {

                            if (episodeCollection.offerEpisodes(episode)) {

                                // consume episode
                                mConsumeEpisodesId.add(episode.id);
                                // Recording the title makes later episodes of the same series, and
                                // that series in the series pass, be skipped.
                                mConsumeSeriesTitle.add(episode.series.title);
                                shouldPlaceEpisodeAgain = false;
                                break;
                            }
                            shouldPlaceEpisodeAgain = false;
                        }
                    }
                }

                // no episodes collection has room left
                if (shouldPlaceEpisodeAgain) {
                    break;
                }
            }

            Alog.time(TAG, "Episodes collections filled, last episode index: " + lastEpisodeIndex, start);

        }

        start = System.currentTimeMillis();

        //add series
        if (seriesList != null) {

            int lastSeriesIndex = 0;

            for (Series series : seriesList) {

                lastSeriesIndex++;

                if (mConsumeSeriesTitle.contains(series.title)) {
                    continue;
                }

                // Same rule as for episodes: a rejected series is dropped, and the loop ends only
                // when no series collection has room.
                boolean shouldPlaceSeriesAgain = true;

                for (Object object : collections) {

                    if (object instanceof RecommendationsSeriesCollection) {

                        RecommendationsSeriesCollection seriesCollection = (RecommendationsSeriesCollection) object;

                        if (seriesCollection.canAddMore()) {

                            if (seriesCollection.offerSeries(series, context)) {

                                // consume series
                                mConsumeSeriesTitle.add(series.title);
                                shouldPlaceSeriesAgain = false;
                                break;
                            }
                            shouldPlaceSeriesAgain = false;
                        }
                    }
                }

                // no series collection has room left
                if (shouldPlaceSeriesAgain) {
                    break;
                }
            }

            Alog.time(TAG, "Series collections filled, last series index: " + lastSeriesIndex, start);
        }
    }

    /**
     * Episodes-only variant; ids are always checked, while skipFavoritePlayed both turns on the
     * series-title filter and is passed on to offerEpisodes.
     */
    public void fillCollections(List<Object> collections, List<Episode> episodes, boolean skipFavoritePlayed) {

        long start = System.currentTimeMillis();

        if (episodes != null) {

            int lastEpisodeIndex = 0;

            for (Episode episode : episodes) {

                lastEpisodeIndex++;

                if (!mConsumeEpisodesId.contains(episode.id)) {

                    // With skipFavoritePlayed false, two episodes of one series can both be
                    // placed, since only the id check applies.
                    if (!skipFavoritePlayed || !mConsumeSeriesTitle.contains(episode.series.title)) {

                        boolean shouldPlaceEpisodeAgain = true;

                        for (Object object : collections) {

                            if (object instanceof RecommendationsEpisodesCollection) {

                                RecommendationsEpisodesCollection episodeCollection = (RecommendationsEpisodesCollection) object;

                                if (episodeCollection.canAddMore()) {

                                    if (episodeCollection.offerEpisodes(episode, skipFavoritePlayed)) {

                                        // consume episode
                                        mConsumeEpisodesId.add(episode.id);
                                        mConsumeSeriesTitle.add(episode.series.title);
                                        shouldPlaceEpisodeAgain = false;
                                        break;
                                    }
                                    shouldPlaceEpisodeAgain = false;
                                }
                            }
                        }

                        // no episodes collection has room left
                        if (shouldPlaceEpisodeAgain) {
                            break;
                        }
                    }
                }
            }

            Alog.time(TAG, "Episodes collections filled, last episode index: " + lastEpisodeIndex, start);
        }
    }

    /**
     * Matches by title, so a different series with the same title also counts as consumed.
     */
    public boolean hasConsumedSeries(Series series) {

        return mConsumeSeriesTitle.contains(series.title);
    }
}
