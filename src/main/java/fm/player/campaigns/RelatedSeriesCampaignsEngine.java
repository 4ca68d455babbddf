/*
 * Builds the sponsored series to place among series related to a given one, keyed by list
 * position. load runs entirely on the caller's thread: it flags loading, runs the inherited
 * load(), computes the map into mSponsoredSeries and clears the flag, so isLoaded is false only
 * while load is running. Without a forced campaign, series campaigns are filtered by
 * isSponsoredCampaignRelated and passed with a count of 2 to getWeightedRandomUniqueCampaigns. The
 * chosen series are then spaced apart by an integer resource for carousel items.
 */
package fm.player.campaigns;

import android.content.Context;

import fm.player.R;
import fm.player.analytics.RemoteConfigManager;
import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class RelatedSeriesCampaignsEngine  extends CampaignsEngine {

    private static final String TAG = "RelatedSeriesCEngine";

    /**
     * Null when nothing qualified; otherwise key 0 holds the first series.
     */
    private LinkedHashMap<Integer, Series> mSponsoredSeries;

    private boolean mLoading = false;

    public RelatedSeriesCampaignsEngine(Context context) {
        super(context);
    }

    public LinkedHashMap<Integer, Series> getSponsoredSeries() {
        return mSponsoredSeries;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public boolean isLoaded() {
        return !mLoading;
    }


    // Loads synchronously on the calling thread
    public void load(Series series) {
        mLoading = true;
        load();

        mSponsoredSeries = loadSponsoredRelatedSeries(series);

        mLoading = false;
    }


    private LinkedHashMap<Integer, Series> loadSponsoredRelatedSeries(Series series) {
        LinkedHashMap<Integer, Series> sponsoredSeriesMap = null;

        // Check if a specific campaign is forced
        String forceCampaignLoad = CampaignsLoader.getForceCampaignId(mContext);
        if (forceCampaignLoad != null) {
            // Get all campaigns
            ArrayList<Campaign> allCampaigns = CampaignsLoader.getInstance().getCampaigns();

            if (allCampaigns != null) {
                for (Campaign campaign : allCampaigns) {
                    // Unlike the episode engines, a forced id matches whatever the product type
                    // is. Its value comes from campaign.getSeries() and is placed alone at
                    // position 0.
                    if (campaign.id.equals(forceCampaignLoad)) {
                        sponsoredSeriesMap = new LinkedHashMap<>();
                        sponsoredSeriesMap.put(0, campaign.getSeries());
                        return sponsoredSeriesMap;
                    }
                }
            }
        }

        // No forced campaign, so load all series campaigns

        ArrayList<Campaign> seriesCampaigns = CampaignsLoader.getInstance().getSeriesCampaigns();

        if (seriesCampaigns != null && !seriesCampaigns.isEmpty()) {
            boolean sponsoredContentTargeted = RemoteConfigManager.isSponsoredContentTargeted();

            ArrayList<Campaign> relatedCampaigns = new ArrayList<>();

            for (Campaign campaign : seriesCampaigns) {
                if (isSponsoredCampaignRelated(series, campaign, sponsoredContentTargeted)) {
                    relatedCampaigns.add(campaign);
                }
            }

            if (!relatedCampaigns.isEmpty()) {
                sponsoredSeriesMap = new LinkedHashMap<>();

                int currentPosition = 0;
                // With an integer resource of 3, the series land at keys 0 and 4, one slot past
                // the fully visible carousel items.
                for (Campaign campaign : getWeightedRandomUniqueCampaigns(relatedCampaigns, 2)) {
                    sponsoredSeriesMap.put(currentPosition, (Series) campaign.product);
                    currentPosition = getNextSponsoredContentPosition(currentPosition);
                }
            }
        }

        return sponsoredSeriesMap;
    }

    private int getNextSponsoredContentPosition(int previousSponsoredContentPosition) {
        // The resource is read on every call rather than cached, so it always reflects the value
        // for the current configuration.
        return previousSponsoredContentPosition +
                mContext.getResources().getInteger(R.integer.discover_series_carousel_fully_visible_items)
                + 1;
    }

    private boolean isSponsoredCampaignRelated(Series series, Campaign seriesCampaign,
                                              boolean isSponsoredContentTargeted ) {
        // The product is cast to Series, so every campaign from getSeriesCampaigns must carry one.
        // The given series is never treated as related to itself.
        if (series.id.equals(((Series) seriesCampaign.product).id)) {
            // same series as the given one
            return false;
        }

        // With targeting off, every other series campaign counts as related.
        if (!isSponsoredContentTargeted) {
            return true;
        }

        // Create list of lowercased tag titles
        ArrayList<String> tagTitles = new ArrayList<>();
        // Titles are lowercased on both sides so matching ignores case. While targeting is on, a
        // campaign with null tags never matches.
        for (Tagging tagging : series.getTaggings()) {
            tagTitles.add(tagging.tag.title.toLowerCase());
        }

        // Check if sponsored content have the same tag as any other content
        if (seriesCampaign.tags != null) {
            for (Tag campaignTag : seriesCampaign.tags) {
                if (tagTitles.contains(campaignTag.title.toLowerCase())) {
                    return true;
                }
            }
        }

        return false;
    }
}
