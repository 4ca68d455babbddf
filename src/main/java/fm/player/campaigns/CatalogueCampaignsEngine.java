/*
 * Every getter first asks the shared CampaignsLoader for a forced campaign of the right kind and,
 * if there is one, returns it alone at position 0. Otherwise it takes campaigns matched to the
 * channel title (or, for trending, all series campaigns). It picks up to MAX_SPONSORED of them by
 * weight and lays them out gap + 1 positions apart. The maps keep pick order, and null means
 * nothing to place. The loader's content is whatever load() in the base class last filled.
 */
package fm.player.campaigns;

import android.content.Context;

import fm.player.R;
import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Places sponsored content in catalogue lists, keyed by list position: episodes and carousel
 * series whose campaigns target the channel's topic, and on the trending screen any series
 * campaigns. A forced campaign goes alone to position 0. Items are a screenful apart in lists and
 * one past the visible items apart in carousels.
 */
public class CatalogueCampaignsEngine extends CampaignsEngine {

    private static final String TAG = "CatalogueCampaignsEngine";
    /**
     * Cap on sponsored items placed in one list or carousel.
     */
    private static final int MAX_SPONSORED = 2;

    public CatalogueCampaignsEngine(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * The forced campaign counts only when it promotes an episode; a forced series falls through
     * to the topic match.
     */
    public LinkedHashMap<Integer, Episode> getSponsoredEpisodes(String channelTitle) {
        ArrayList<Campaign> forced = CampaignsLoader.getInstance().getForceCampaign(mContext);
        if (forced != null && !forced.isEmpty() && forced.get(0).getEpisode() != null) {
            Episode episode = forced.get(0).getEpisode();
            if (episode == null) {
                return null;
            }
            LinkedHashMap<Integer, Episode> map = new LinkedHashMap<>();
            map.put(0, episode);
            return map;
        }
        // A null or blank channel title, or no episode campaign tagged with it, gives null.
        ArrayList<Campaign> campaigns = getSponsoredCampaignsForKeyword(channelTitle, true, MAX_SPONSORED);
        if (campaigns == null || campaigns.isEmpty()) {
            return null;
        }
        LinkedHashMap<Integer, Episode> map = new LinkedHashMap<>();
        int position = 0;
        for (Campaign campaign : campaigns) {
            // The cast relies on the loader's episode campaigns promoting episodes.
            map.put(position, (Episode) campaign.product);
            // With a list gap of 9 rows, two campaigns land at positions 0 and 10.
            position += getListGap() + 1;
        }
        return map;
    }

    /**
     * Ignores the topic and leaves subscribed series in. Any series campaign can appear, weighted.
     */
    public LinkedHashMap<Integer, Series> getSponsoredSeriesForTrendingScreen() {
        LinkedHashMap<Integer, Series> forced = getForcedSeries();
        if (forced != null) {
            return forced;
        }
        ArrayList<Campaign> campaigns = CampaignsLoader.getInstance().getSeriesCampaigns();
        if (campaigns == null || campaigns.isEmpty()) {
            return null;
        }
        return placeSeries(getWeightedRandomUniqueCampaigns(campaigns, MAX_SPONSORED), null, getListGap());
    }

    public LinkedHashMap<Integer, Series> getSponsoredSeriesForCarousel(String channelTitle, ArrayList<String> subscribedSeriesIds) {
        LinkedHashMap<Integer, Series> forced = getForcedSeries();
        if (forced != null) {
            return forced;
        }
        ArrayList<Campaign> campaigns = getSponsoredCampaignsForKeyword(channelTitle, false, MAX_SPONSORED);
        if (campaigns == null || campaigns.isEmpty()) {
            return null;
        }
        // The gap is the number of fully visible carousel items. With 3, the picks go to 0 and 4,
        // so the second is off screen until the first page is scrolled past.
        int gap = mContext.getResources().getInteger(R.integer.discover_series_carousel_fully_visible_items);
        return placeSeries(campaigns, subscribedSeriesIds, gap);
    }

    /**
     * getSeries also gives the series of a promoted episode, so a forced episode campaign fills
     * series slots too.
     */
    private LinkedHashMap<Integer, Series> getForcedSeries() {
        ArrayList<Campaign> forced = CampaignsLoader.getInstance().getForceCampaign(mContext);
        if (forced == null || forced.isEmpty() || forced.get(0).getSeries() == null) {
            return null;
        }
        LinkedHashMap<Integer, Series> map = new LinkedHashMap<>();
        map.put(0, forced.get(0).getSeries());
        return map;
    }

    /**
     * Series the user already subscribes to are left out of a carousel.
     */
    private static LinkedHashMap<Integer, Series> placeSeries(List<Campaign> campaigns, List<String> subscribedSeriesIds, int gap) {
        LinkedHashMap<Integer, Series> map = new LinkedHashMap<>();
        int position = 0;
        for (Campaign campaign : campaigns) {
            Series series = (Series) campaign.product;
            // A skipped series does not advance position, so the next kept series takes its slot.
            // If the first pick is subscribed, the second goes to 0.
            if (subscribedSeriesIds != null && subscribedSeriesIds.contains(series.id)) {
                continue;
            }
            map.put(position, series);
            position += gap + 1;
        }
        // Null when every picked series was subscribed.
        return map.isEmpty() ? null : map;
    }

    /**
     * How many list rows of 80 dp fit on the screen below the toolbar.
     */
    private int getListGap() {
        // E.g. 2000 px of screen minus a 168 px toolbar leaves 1832. At 210 px per 80 dp that
        // gives 8 rows, since integer division drops the rest. Math.max keeps the result at 0 or
        // more.
        int height = MemCache.getMaxScreenHeightPxWithoutSystemBars()
                - mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_size);
        return Math.max(0, height / UiUtils.dpToPx(mContext, 80.0F));
    }
}
