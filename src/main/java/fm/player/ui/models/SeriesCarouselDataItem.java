/*
 * One item of a series carousel: a series, with or without its footer, or the button that opens
 * the subscriptions.
 */
package fm.player.ui.models;

import fm.player.data.io.models.Series;

public class SeriesCarouselDataItem {

    public enum SeriesCarouselDataItemType {
        SERIES, SERIES_WITHOUT_FOOTER, OPEN_SUBSCRIPTIONS_BUTTON
    }

    private final SeriesCarouselDataItemType mType;
    private final Series mSeries;

    public SeriesCarouselDataItem(Series series) {
        this(SeriesCarouselDataItemType.SERIES, series);
    }

    public SeriesCarouselDataItem(SeriesCarouselDataItemType type) {
        this(type, null);
    }

    public SeriesCarouselDataItem(SeriesCarouselDataItemType type, Series series) {
        mType = type;
        mSeries = series;
    }

    public SeriesCarouselDataItemType getType() {
        return mType;
    }

    public Series getSeries() {
        return mSeries;
    }
}
