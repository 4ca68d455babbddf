/*
 * Turns a search query into sponsored episodes or sponsored series to interleave with search
 * results, keyed by the result position each should take. Both public methods run synchronously on
 * the caller's thread. A forced campaign id short-circuits to a single item at position 0;
 * otherwise getSponsoredCampaignsForKeyword supplies campaigns for the query, and successive items
 * are spaced by a gap estimated from screen height. That gap is computed once and cached in
 * mNumberOfNonSponsoredContentBetweenCampaigns, where the episode and series paths of the same
 * instance share it.
 */
package fm.player.campaigns;

import android.content.Context;

import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SearchCampaignsEngine extends CampaignsEngine {

    private static final String TAG = "SearchCampaignsEngine";

    /**
     * -1 marks a gap that has not been computed yet.
     */
    private int mNumberOfNonSponsoredContentBetweenCampaigns = -1;

    public SearchCampaignsEngine(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Returns null when no forced Episode campaign exists and the keyword lookup yields nothing;
     * otherwise the first key is always 0.
     */
    public LinkedHashMap<Integer, Episode> getSponsoredEpisodes(String titleQuery) {
        LinkedHashMap<Integer, Episode> sponsoredEpisodes = null;

        // Check if a specific campaign is forced
        String forceCampaignLoad = CampaignsLoader.getForceCampaignId(mContext);

        if (forceCampaignLoad != null) {
            // Get all campaigns
            ArrayList<Campaign> allCampaigns = CampaignsLoader.getInstance().getCampaigns();

            if (allCampaigns != null) {
                for (Campaign campaign : allCampaigns) {
                    // A forced id whose product is not an Episode is skipped, so the method falls
                    // through to the keyword lookup.
                    if (campaign.id.equals(forceCampaignLoad)) {
                        if (campaign.product instanceof Episode) {
                            sponsoredEpisodes = new LinkedHashMap<>();
                            sponsoredEpisodes.put(0, (Episode) campaign.product);
                            return sponsoredEpisodes;
                        }
                    }
                }
            }
        }

        // No forced campaign, so load campaigns matching the keyword
        final ArrayList<Campaign> episodeCampaigns =
                getSponsoredCampaignsForKeyword(titleQuery, true,2);

        // Push sponsored episodes in queue
        if (episodeCampaigns != null && !episodeCampaigns.isEmpty()) {
            // Each product returned by the lookup with the true flag must be an Episode for the
            // cast below to succeed.
            sponsoredEpisodes = new LinkedHashMap<>();

            int currentPosition = 0;
            // Items are placed in the order the lookup returned them. With a gap of 10, they land
            // at keys 0 and 11.
            for (Campaign campaign : episodeCampaigns) {
                sponsoredEpisodes.put(currentPosition, (Episode) campaign.product);
                currentPosition = getNextSponsoredContentPosition(currentPosition);
            }

        }

        return sponsoredEpisodes;
    }

    public LinkedHashMap<Integer, Series> getSponsoredSeries(String titleQuery) {

        LinkedHashMap<Integer, Series> sponsoredSeriesMap = null;

        // Check if a specific campaign is forced
        String forceCampaignLoad = CampaignsLoader.getForceCampaignId(mContext);
        if (forceCampaignLoad != null) {
            // Get all campaigns
            ArrayList<Campaign> allCampaigns = CampaignsLoader.getInstance().getCampaigns();

            if (allCampaigns != null) {
                for (Campaign campaign : allCampaigns) {
                    // Here the forced id matches whatever the product type is, and the value comes
                    // from campaign.getSeries().
                    if (campaign.id.equals(forceCampaignLoad)) {
                        sponsoredSeriesMap = new LinkedHashMap<>();
                        sponsoredSeriesMap.put(0, campaign.getSeries());
                        return sponsoredSeriesMap;
                    }
                }
            }
        }

        // No forced campaign, so load campaigns matching the keyword
        final ArrayList<Campaign> campaigns =
                getSponsoredCampaignsForKeyword(titleQuery, false, 2);

        if (campaigns != null && !campaigns.isEmpty()) {
            sponsoredSeriesMap = new LinkedHashMap<>();
            // Push sponsored series in queue
            int currentPosition = 0;
            for (Campaign campaign : campaigns) {
                // Each product returned by the lookup with the false flag must be a Series for
                // this cast to succeed.
                sponsoredSeriesMap.put(currentPosition, (Series) campaign.product);
                currentPosition = getNextSponsoredContentPosition(currentPosition);
            }
        }

        return sponsoredSeriesMap;
    }


    private int getNextSponsoredContentPosition(int previousSponsoredContentPosition) {
        return previousSponsoredContentPosition + getNumberOfNonSponsoredContentBetweenCampaigns() + 1;
    }

    private int getNumberOfNonSponsoredContentBetweenCampaigns() {
        // Example: take a 2000 px screen, a 150 px banner and a 112 px toolbar, with 40 dp
        // converting to 80 px and 80 dp to 160 px. The remaining 1658 px divided by 160 px gives
        // 10.
        if (mNumberOfNonSponsoredContentBetweenCampaigns == -1) {
            // Calculate how many non sponsored items are displayed between sponsored campaigns

            int screenHeight = MemCache.getMaxScreenHeightPxWithoutSystemBars();

            // The banner height is subtracted only when AdsEngine reports that ads can be shown.
            // Because the result is cached, a later change in ad eligibility does not alter it.
            if (AdsEngine.canShowAds(mContext)) {
                // Subtract banner ad container view height, so we can get the correct visible content height
                screenHeight = screenHeight - mContext.getResources().getDimensionPixelSize(R.dimen.ad_banner_container_height);
            }

            // subtract space occupied by the toolbar
            screenHeight = screenHeight - mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_size);

            // subtract a fixed amount of further occupied space
            screenHeight = screenHeight - UiUtils.dpToPx(mContext, 40.0F);

            // Number of non sponsored elements displayed before each next campaign
            mNumberOfNonSponsoredContentBetweenCampaigns = (screenHeight / UiUtils.dpToPx(mContext, 80.0F));
        }

        // A negative remaining height can make the count negative, and any negative count is
        // returned as 0. An exact -1 stays the marker and is recomputed on the next call.
        return mNumberOfNonSponsoredContentBetweenCampaigns > -1 ? mNumberOfNonSponsoredContentBetweenCampaigns : 0;
    }
}
