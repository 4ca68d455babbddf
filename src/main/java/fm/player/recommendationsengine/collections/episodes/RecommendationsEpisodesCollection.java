/*
 * Holds a bounded list of recommended episodes, filled by offering candidates one at a time.
 * offerEpisodes and offerSpotlightEpisode admit an episode only while the list is below
 * getMaxEpisodes, the episode is unplayed and has an image and, normally, it shares no series,
 * title or author with episodes already held. Subclasses narrow the choice by overriding
 * wantEpisodes and the size limits. Once the list reaches getMinEpisodes it is kept sorted newest
 * first, and setSponsoredEpisode can then push a sponsored episode to the front.
 */
package fm.player.recommendationsengine.collections.episodes;

import android.text.TextUtils;

import fm.player.App;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;
import fm.player.playback.PlaybackService;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecommendationsEpisodesCollection {

    public static final int MIN_EPISODES = 3;
    private static final int MAX_EPISODES = 3;

    private List<Episode> mEpisodes = new ArrayList<>();

    private String mTitle;

    /**
     * Compares against the overridable maximum, so a subclass that changes getMaxEpisodes changes
     * this limit too.
     */
    public boolean canAddMore() {
        return mEpisodes.size() >= getMaxEpisodes() ? false : true;
    }

    public List<Episode> getEpisodes() {
        return mEpisodes;
    }

    public int getMaxEpisodes() {
        return MAX_EPISODES;
    }

    public int getMinEpisodes() {
        return MIN_EPISODES;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The whole list is scanned; a case-insensitive match on series id, series title, episode
     * title, or series author (when the held episode has one) counts as same series.
     */
    public boolean hasEpisodeFromSameSeries(Episode episode) {
        boolean hasFromSameSeriesId = false;
        boolean hasFromSameSeriesTitle = false;
        boolean hasFromSameEpisodeTitle = false;
        boolean hasFromSameAuthor = false;

        for (Episode e : mEpisodes) {
            if (e.series.id.equalsIgnoreCase(episode.series.id)) {
                hasFromSameSeriesId = true;
            }
            if (e.series.title.equalsIgnoreCase(episode.series.title)) {
                hasFromSameSeriesTitle = true;
            }
            if (e.title.equalsIgnoreCase(episode.title)) {
                hasFromSameEpisodeTitle = true;
            }
            if (e.series.author != null) {
                if (e.series.author.equalsIgnoreCase(episode.series.author)) {
                    hasFromSameAuthor = true;
                }
            }
        }

        return hasFromSameSeriesId || hasFromSameSeriesTitle || hasFromSameEpisodeTitle || hasFromSameAuthor;
    }

    public boolean isFilled() {
        return mEpisodes.size() >= getMinEpisodes() ? true : false;
    }

    /**
     * Counts as played if the cache marks it played, its own played flag is set, or it is playing
     * now; publishedAt reaches the cache as a parsed int.
     */
    public boolean isPlayed(Episode episode) {
        boolean isActivePlayback = PlaybackService.getPlayingEpisodeId().equals(episode.id);
        return MemCache.isEpisodeMarkedPlayed(App.getApp(), episode.id, episode.series.id, NumberUtils.parseInt(episode.publishedAt)) || episode.played || isActivePlayback;
    }

    public boolean missingImage(Episode episode) {

        String imageUrlBase = null;

        if (episode.series != null) {
            imageUrlBase = episode.series.imageUrlBase();
        }

        // A null series, an empty image base, or one starting with "missing" all count as missing.
        return TextUtils.isEmpty(imageUrlBase) || imageUrlBase.startsWith("missing");
    }

    public boolean offerEpisodes(Episode episode) {
        return offerEpisodes(episode, true);
    }

    /**
     * Checks short-circuit in order, so wantEpisodes runs only for an episode that passed the
     * size, duplicate, played and image checks; passing false for takeOnlyIfNotInitialized skips
     * the duplicate check.
     */
    public boolean offerEpisodes(Episode episode, boolean takeOnlyIfNotInitialized) {
        if (mEpisodes.size() < getMaxEpisodes() &&
                (!takeOnlyIfNotInitialized || (takeOnlyIfNotInitialized && !hasEpisodeFromSameSeries(episode))) &&
                !isPlayed(episode) &&
                !missingImage(episode) &&
                wantEpisodes(episode)) {
            mEpisodes.add(episode);
            // Sorting starts when the minimum is reached and is redone after every later add; e.g.
            // with minimum 3 and maximum 5, the third and fourth adds both re-sort.
            if (isFilled()) {
                orderByPublishedAt();
            }
            return true;
        }
        return false;
    }

    public boolean offerSpotlightEpisode(Episode episode) {
        if (mEpisodes.size() < getMaxEpisodes() &&
                !hasEpisodeFromSameSeries(episode) &&
                !isPlayed(episode) &&
                !missingImage(episode)) {
            mEpisodes.add(episode);
            if (isFilled()) {
                orderByPublishedAt();
            }
            return true;
        }
        return false;
    }

    /**
     * Sorts newest first, parsing each publishedAt as a long on every comparison.
     */
    public void orderByPublishedAt() {
        Collections.sort(mEpisodes, new Comparator<Episode>() {
            @Override
            public int compare(Episode ep1, Episode ep2) {
                if (Long.parseLong(ep1.publishedAt) > Long.parseLong(ep2.publishedAt)) {
                    return -1;
                }
                if (Long.parseLong(ep1.publishedAt) < Long.parseLong(ep2.publishedAt)) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Replaces the list reference itself, so later offers add into the caller's list object.
     */
    public void setEpisodes(List<Episode> episodes) {
        mEpisodes = episodes;
    }

    public void setSponsoredEpisode(Episode episode) {
        // When filled, the last element, the oldest if the offer methods sorted the list, is
        // dropped before the sponsored episode goes to index 0; e.g. three held with minimum 3
        // stays at three, while two held grows to three.
        if (isFilled()) {
            mEpisodes.remove(mEpisodes.size() - 1);
        }
        mEpisodes.add(0, episode);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Accepts everything by default; subclasses override it to apply their own filter.
     */
    public boolean wantEpisodes(Episode episode) {
        return true;
    }
}
