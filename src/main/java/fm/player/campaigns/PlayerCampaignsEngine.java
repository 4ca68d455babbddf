/*
 * Chooses one sponsored episode for the player during onboarding. loadAsync flags loading and then
 * works on the network IO executor: it asks CampaignsLoader for the onboarding play campaigns and
 * resolves them to an episode through loadSponsoredEpisode. It stores that episode in
 * mSponsoredEpisode, clears the flag and invokes the callback on that worker thread. A forced
 * campaign id overrides the onboarding list, but only when its campaign carries an Episode.
 */
package fm.player.campaigns;

import android.content.Context;

import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.data.io.models.Episode;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;

public class PlayerCampaignsEngine extends CampaignsEngine {

    private static final String TAG = "PlayerCampaignsEngine";

    private volatile Episode mSponsoredEpisode;

    private volatile boolean mLoading = false;

    public PlayerCampaignsEngine(Context context) {
        super(context);
    }

    public Episode getSponsoredEpisode() {
        return mSponsoredEpisode;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public boolean isLoaded() {
        return !mLoading;
    }

    public void loadAsync(final LoadCallback callback) {
        mLoading = true;

        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> {

            ArrayList<Campaign> playCampaigns = CampaignsLoader.getInstance().loadOnboardingPlayCampaigns(mContext);
            mSponsoredEpisode = loadSponsoredEpisode(playCampaigns);

            mLoading = false;
            if (callback != null) {
                callback.loadFinished();
            }
        });
    }

    /**
     * Returns null when nothing qualifies: there is no usable forced match and the given list is
     * null, empty, or holds no Episode products.
     */
    private Episode loadSponsoredEpisode(ArrayList<Campaign> onboardingPlayCampaigns) {
        // Check if a specific campaign is forced
        String forceEpisodeLoad = CampaignsLoader.getForceCampaignId(mContext);
        if (forceEpisodeLoad != null) {
            // Get all campaigns
            ArrayList<Campaign> allCampaigns = CampaignsLoader.getInstance().getCampaigns();

            if (allCampaigns != null) {
                for (Campaign campaign : allCampaigns) {
                    // The first campaign that has the forced id and an Episode product wins. A
                    // matching id whose product is not an Episode is skipped, and if no match
                    // qualifies the code falls through to the normal pick.
                    if (campaign.id.equals(forceEpisodeLoad)) {
                        if (campaign.product instanceof Episode) {
                            return (Episode) campaign.product;
                        }
                    }
                }
            }
        }

        // No forced campaign, so pick from the given campaigns

        if (onboardingPlayCampaigns == null || onboardingPlayCampaigns.isEmpty()) {
            return null;
        }

        // Get only episodes
        ArrayList<Campaign> campaignsWithSponsoredEpisodes = new ArrayList<>();
        // Filtering to Episode products first is what keeps the cast after the weighted pick
        // valid, provided that pick returns one of this list's entries.
        for (Campaign campaign : onboardingPlayCampaigns) {
            if (campaign.product instanceof Episode) {
                campaignsWithSponsoredEpisodes.add(campaign);
            }
        }

        if (campaignsWithSponsoredEpisodes.isEmpty() ) {
            return null;
        }

        Campaign campaign = getWeightedRandomCampaign(campaignsWithSponsoredEpisodes);
        return (Episode) campaign.product;
    }


    public interface LoadCallback {
        void loadFinished();
    }
}
