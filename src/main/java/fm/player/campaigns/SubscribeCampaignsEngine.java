package fm.player.campaigns;

import android.content.Context;
import android.text.TextUtils;

import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.data.io.models.Episode;

import java.util.List;

/**
 * Engine for finding promoted episodes of series from the locally loaded episode campaigns.
 */
public class SubscribeCampaignsEngine extends CampaignsEngine {

    private final static String TAG = "SubscribeCampaignsEngine";

    public SubscribeCampaignsEngine(Context context) {
        super(context);
    }

    /**
     * Search given campaigns for episode with same series as string programId.
     * @param campaigns List of Campaigns to search for.
     * @param serieProgramId program id of series, for which need to find promoted episode.
     * @return promoted episode for given series id, if there is any promoted episode.
     */
    public static Episode findPromotedEpisode(List<Campaign> campaigns, String serieProgramId) {
        // A null list yields null; serieProgramId must not be null when the list holds a non-null
        // campaign, or equals throws.
        if (campaigns == null) {
            return null;
        }

        // The first matching campaign in list order wins, so with rank-sorted input the lowest
        // rank is preferred.
        for (Campaign campaign : campaigns) {
            if (campaign == null) {
                continue;
            }
            // check if campaign is for given programId
            if (serieProgramId.equals(campaign.getSeriesId())) {
                // check if episode has valid episodeId and series
                Episode episode = campaign.getEpisode();
                // Only an episode with an id and a series is returned, so callers can open or
                // subscribe to its series; otherwise the search continues with later campaigns.
                if (episode != null && !TextUtils.isEmpty(episode.id) && episode.series != null) {
                    return episode;
                }
            }
        }
        return null;
    }

    /**
     * Search for episode with same series as string programId and return promoted episode for the series.
     * @param serieProgramId program id of series, for which need to find promoted episode.
     * @return promoted episode for given series id, if there is any promoted episode.
     */
    public Episode getPromotedEpisode(String serieProgramId) {
        // load campaigns
        load();
        // check if we have campaign
        return findPromotedEpisode(CampaignsLoader.getInstance().getEpisodeCampaigns(), serieProgramId);
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
