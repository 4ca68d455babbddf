/*
 * Wraps a recommendations series collection as a SERIES_CAROUSEL discover section. Title and label
 * are read from the collection on each call rather than copied, so the collection must be non-null
 * and later changes to it show through. The base series is set only by the three-argument
 * constructor and stays null otherwise.
 */
package fm.player.ui.discover.models;

import android.view.View;

import fm.player.data.io.models.Series;
import fm.player.recommendationsengine.collections.series.RecommendationsSeriesCollection;

public class DiscoverSectionSeriesCarousel extends DiscoverSection {

    private RecommendationsSeriesCollection mSeries;
    private View.OnClickListener mMoreBtnClickListener;
    private Series mBaseSeries;

    /**
     * Delegates to the two-argument constructor, then adds the base series.
     */
    public DiscoverSectionSeriesCarousel(RecommendationsSeriesCollection series, View.OnClickListener moreBtnClickListener, Series baseSeries) {
        this(series, moreBtnClickListener);
        mBaseSeries = baseSeries;
    }

    public DiscoverSectionSeriesCarousel(RecommendationsSeriesCollection series, View.OnClickListener moreBtnClickListener) {
        this.mSeries = series;
        this.mMoreBtnClickListener = moreBtnClickListener;
    }

    @Override
    public DiscoverSectionType type() {
        return DiscoverSectionType.SERIES_CAROUSEL;
    }

    @Override
    public String sectionTitle() {
        return mSeries.getTitle();
    }

    @Override
    public String sectionTitleLabel() {
        return mSeries.getTitleLabel();
    }

    @Override
    public boolean canShowUpdateProgressInSectionHeader() {
        // Fixed to false, unlike episode sections, where this is a settable flag.
        return false;
    }

    public RecommendationsSeriesCollection getSeries() {
        return mSeries;
    }

    public View.OnClickListener getMoreBtnClickListener() {
        return mMoreBtnClickListener;
    }

    public Series getBaseSeries() {
        return mBaseSeries;
    }
}
