package fm.player.campaigns;

import android.content.Context;

import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.data.io.models.Series;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the sponsored series shown among the onboarding (and featured podcasts) suggestions: one
 * campaign of rank 1 for the first slot, one of rank 2 for the second, and the series of the
 * campaigns of all higher ranks for further down the list. A forced campaign takes the first slot
 * alone.
 */
public class OnboardingCampaignsEngine extends CampaignsEngine {

    private static final String TAG = "OnboardingCampaignsEngine";

    public OnboardingCampaignsEngine(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Null when there is no series campaign at all.
     */
    public SponsoredSeriesResult getSponsoredSeries() {
        CampaignsLoader loader = CampaignsLoader.getInstance();
        ArrayList<Campaign> forced = loader.getForceCampaign(mContext);
        if (forced != null && !forced.isEmpty() && forced.get(0).getSeries() != null) {
            return new SponsoredSeriesResult(forced.get(0).getSeries(), null, null);
        }
        ArrayList<Campaign> seriesCampaigns = loader.getSeriesCampaigns();
        if (seriesCampaigns == null || seriesCampaigns.isEmpty()) {
            return null;
        }
        Series slot1 = pickSeries(loader.getSeriesCampaignsForRank(1));
        Series slot2 = pickSeries(loader.getSeriesCampaignsForRank(2));
        ArrayList<Series> remaining = new ArrayList<>();
        for (Campaign campaign : seriesCampaigns) {
            Series series = (Series) campaign.product;
            int rank = NumberUtils.parseInt(campaign.rank);
            if (rank > 2 && !remaining.contains(series) && series != slot1 && series != slot2) {
                remaining.add(series);
            }
        }
        return new SponsoredSeriesResult(slot1, slot2, remaining);
    }

    private Series pickSeries(List<Campaign> campaigns) {
        Campaign campaign = getWeightedRandomCampaign(campaigns);
        return campaign != null ? (Series) campaign.product : null;
    }

    public static class SponsoredSeriesResult {

        private final Series mSeriesSlot1;
        private final Series mSeriesSlot2;
        private final ArrayList<Series> mRemainingSeries;

        public SponsoredSeriesResult(Series seriesSlot1, Series seriesSlot2, ArrayList<Series> remainingSeries) {
            mSeriesSlot1 = seriesSlot1;
            mSeriesSlot2 = seriesSlot2;
            mRemainingSeries = remainingSeries;
        }

        public Series getSeriesSlot1() {
            return mSeriesSlot1;
        }

        public Series getSeriesSlot2() {
            return mSeriesSlot2;
        }

        public ArrayList<Series> getRemainingSeries() {
            return mRemainingSeries;
        }
    }
}
