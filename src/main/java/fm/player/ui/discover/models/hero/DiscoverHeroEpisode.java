/*
 * A featured episode in the discover hero carousel.
 */
package fm.player.ui.discover.models.hero;

import fm.player.data.io.models.Episode;

/**
 * Wraps one Episode as an EPISODE page of the hero carousel; the episode is stored as passed and
 * returned by getEpisode.
 */
public class DiscoverHeroEpisode extends DiscoverHeroItem {

    private final Episode mEpisode;

    public DiscoverHeroEpisode(Episode episode) {
        mEpisode = episode;
    }

    public Episode getEpisode() {
        return mEpisode;
    }

    @Override
    public Type type() {
        return Type.EPISODE;
    }
}
