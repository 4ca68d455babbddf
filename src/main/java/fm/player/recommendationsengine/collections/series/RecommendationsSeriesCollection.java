/*
 * Collects up to eight series for one recommendation row, along with a title and a title label.
 * Callers feed in candidates one at a time through offerSeries or offerSpotlightSeries, and each
 * returns true only when the series was actually added. Both run the same chain of rejections, and
 * offerSeries adds subscription checks plus the subclass hook wantSeries. When an add fills the
 * list, the list is shuffled once, so a full collection comes back in random order. setSeries
 * replaces the list directly and bypasses every check.
 */
package fm.player.recommendationsengine.collections.series;

import android.content.Context;

import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;

import java.util.ArrayList;
import java.util.Collections;

public class RecommendationsSeriesCollection {
    /**
     * Capacity shared by isFilled, both offer methods and the truncation in setSeries.
     */
    private static final int MAX_SERIES = 8;
    private ArrayList<Series> mSeries = new ArrayList<Series>();
    private String mTitle;
    private String mTitleLabel;

    public boolean canAddMore() {
        return !isFilled();
    }

    public int getMaxSeries() {
        return MAX_SERIES;
    }

    public ArrayList<Series> getSeries() {
        return mSeries;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTitleLabel() {
        return mTitleLabel;
    }

    /**
     * A candidate counts as a duplicate if any held series is the same instance, has the same
     * title ignoring case, or has a non-null author equal to the candidate's author ignoring case.
     * The loop checks every element and does not stop at the first hit.
     */
    public boolean hasSameSeries(Series series) {
        boolean hasSame = false;

        for(Series s : mSeries) {
            if(s == series) {
                hasSame = true;
            }
            if(s.title.equalsIgnoreCase(series.title)) {
                hasSame = true;
            }
            if(s.author != null &&
                    s.author.equalsIgnoreCase(series.author)) {
                hasSame = true;
            }
        }

        return hasSame;
    }

    public boolean isFilled() {
        return mSeries.size() >= getMaxSeries();
    }

    /**
     * Empty base URLs and base URLs with the "missing" prefix both count as no image.
     */
    public boolean missingImage(Series series) {
        String imageUrlBase = series.imageUrlBase();
        return imageUrlBase.isEmpty() || imageUrlBase.startsWith("missing");
    }

    /**
     * The checks run cheapest first, and wantSeries runs last, so subclasses only see candidates
     * that passed all the others. For example, with seven series held, an accepted eighth fills
     * the list and triggers the shuffle, and every later offer returns false.
     */
    public boolean offerSeries(Series series, Context context) {
        if(mSeries.size() < getMaxSeries()) { // lets see if want more
            if(!hasSameSeries(series)) { // lets see if its different to the series added already
                if(!missingImage(series)) { // if its missing image will likely be a bad result
                    if(!MemCache.isSubscribedSeries(series.id, context)) { // we do not want series user already has
                        if(!MemCache.isSubscribedSeriesBaseOnTitle(series.title, context)) {
                            if(wantSeries(series)) { // ok maybe we want it
                                mSeries.add(series);
                                if(isFilled()) { // shuffle once the collection is full
                                    Collections.shuffle(mSeries);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same as offerSeries but without the subscription checks and wantSeries, so it needs no
     * Context and ignores subclass filtering.
     */
    public boolean offerSpotlightSeries(Series series) {
        if(mSeries.size() < getMaxSeries()) { // lets see if want more
            if(!hasSameSeries(series)) { // lets see if its different to the series added already
                if(!missingImage(series)) { // if its missing image will likely be a bad result
                    mSeries.add(series);
                    if(isFilled()) { // shuffle once the collection is full
                        Collections.shuffle(mSeries);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only a list longer than MAX_SERIES is copied, keeping its first eight entries. A shorter
     * list, or null, is stored as passed.
     */
    public void setSeries(ArrayList<Series> series) {
        if(series != null && series.size() > MAX_SERIES) {
            series = new ArrayList<Series>(series.subList(0, MAX_SERIES));
        }
        mSeries = series;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleLabel(String titleLabel) {
        mTitleLabel = titleLabel;
    }

    /**
     * Base rule accepts every series. Subclasses override it to narrow what offerSeries accepts.
     */
    public boolean wantSeries(Series series) {
        return true;
    }
}
