/*
 * A featured series in the discover hero carousel.
 */
package fm.player.ui.discover.models.hero;

import fm.player.data.io.models.Series;

/**
 * Wraps one Series as a SERIES page of the hero carousel; the series is stored as passed and
 * returned by getSeries.
 */
public class DiscoverHeroSeries extends DiscoverHeroItem {

    private final Series mSeries;

    public DiscoverHeroSeries(Series series) {
        mSeries = series;
    }

    public Series getSeries() {
        return mSeries;
    }

    @Override
    public Type type() {
        return Type.SERIES;
    }
}
