/*
 * Fetches sponsored campaigns for the hero area of a discover screen. loadAsync sets mLoading and
 * then works on the network IO executor: it runs the inherited load(), stores the result of
 * loadHeroSponsoredContent in mHeroSponsoredContent, clears the flag and notifies the callback.
 * Callers read the list through getHeroSponsoredContent once isLoaded reports true.
 */
package fm.player.campaigns;

import android.content.Context;

import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class DiscoverCampaignsEngine extends CampaignsEngine {

    private static final String TAG = "DiscoverCampaignsEngine";

    private volatile List<Campaign> mHeroSponsoredContent;

    private volatile boolean mLoading = false;

    public DiscoverCampaignsEngine(Context context) {
        super(context);
    }

    public List<Campaign> getHeroSponsoredContent() {
        return mHeroSponsoredContent;
    }

    /**
     * The ids of the series promoted in the hero, directly or through an episode.
     */
    public List<String> getSponsoredContentSeriesIds() {
        List<String> ids = new ArrayList<>();
        if (mHeroSponsoredContent != null) {
            for (Campaign campaign : mHeroSponsoredContent) {
                String seriesId = campaign.getSeriesId();
                if (seriesId != null) {
                    ids.add(seriesId);
                }
            }
        }
        return ids;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Also true before loadAsync has ever been called, since mLoading starts out false.
     */
    public boolean isLoaded() {
        return !mLoading;
    }

    public void loadAsync(final LoadCallback callback) {
        mLoading = true;
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> {

            load();

            mHeroSponsoredContent = loadHeroSponsoredContent();

            // The callback runs on the executor thread, not on the thread that called loadAsync.
            mLoading = false;
            if (callback != null) {
                callback.loadFinished();
            }
        });
    }

    public List<Campaign> loadHeroSponsoredContent() {

        List<Campaign> sponsoredHeroContent = null;

        // If a campaign is forced, use it for the hero section
        ArrayList<Campaign> forceCampaigns = CampaignsLoader.getInstance().getForceCampaign(mContext);
        // A non-null forced list is returned as is, even when it is empty, so the rank 1 campaigns
        // are not consulted in that case.
        if (forceCampaigns != null) {
            return forceCampaigns;
        }

        // No forced campaign, so load the campaigns for the hero rank
        ArrayList<Campaign> campaigns = CampaignsLoader.getInstance().getCampaignsForRank(1);

        if (campaigns == null || campaigns.isEmpty()) {
            return null;
        }

        sponsoredHeroContent = getWeightedRandomUniqueCampaigns(campaigns, 2);

        return sponsoredHeroContent;
    }

    public interface LoadCallback {
        void loadFinished();
    }
}
