package fm.player.campaigns;

import android.content.Context;

import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.campaigns.storage.CampaignsStorage;
import fm.player.data.io.models.Tag;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Base of the engines that pick sponsored content for one placement. load() makes sure the
 * latest stored campaigns are loaded; the weighted picks choose among campaigns by their weight (a missing or
 * non-positive weight counts as 1).
 */
public abstract class CampaignsEngine {

    protected Context mContext;

    private final Random mRandom = new Random();

    public CampaignsEngine(Context context) {
        mContext = context.getApplicationContext();
    }

    public abstract String getTag();

    /**
     * The stored list the loader was last filled from; the storage replaces its list whenever a
     * sync stores new campaigns.
     */
    private static Object sLoadedStorageList;

    /**
     * Fills the loader from the stored campaigns (fetching them when none are stored) the first
     * time, and again after a sync has stored new ones.
     */
    public void load() {
        synchronized (CampaignsEngine.class) {
            Object storageList = CampaignsStorage.getInstance().getCampaigns();
            if (sLoadedStorageList == null || storageList != sLoadedStorageList) {
                CampaignsLoader.getInstance().loadCampaigns(mContext);
                sLoadedStorageList = CampaignsStorage.getInstance().getCampaigns();
            }
        }
    }

    public void onDestroy() {
    }

    private static int weightOf(Campaign campaign) {
        int weight = campaign.weight == null ? 1 : NumberUtils.parseInt(campaign.weight);
        return weight > 0 ? weight : 1;
    }

    /**
     * One campaign picked at random, each with a chance proportional to its weight; null for an
     * empty list.
     */
    protected Campaign getWeightedRandomCampaign(List<Campaign> campaigns) {
        if (campaigns == null || campaigns.isEmpty()) {
            return null;
        }
        int total = 0;
        for (Campaign campaign : campaigns) {
            total += weightOf(campaign);
        }
        int pick = mRandom.nextInt(total);
        for (Campaign campaign : campaigns) {
            pick -= weightOf(campaign);
            if (pick < 0) {
                return campaign;
            }
        }
        return campaigns.get(campaigns.size() - 1);
    }

    /**
     * Up to count campaigns of the given kind (episodes, or else series) whose targeted tags match
     * the keyword, e.g. a search query or a topic title; null when none match.
     */
    protected ArrayList<Campaign> getSponsoredCampaignsForKeyword(String keyword, boolean episodes, int count) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return null;
        }
        String query = keyword.trim().toLowerCase();
        ArrayList<Campaign> campaigns = episodes ? CampaignsLoader.getInstance().getEpisodeCampaigns()
                : CampaignsLoader.getInstance().getSeriesCampaigns();
        if (campaigns == null) {
            return null;
        }
        ArrayList<Campaign> matching = new ArrayList<>();
        for (Campaign campaign : campaigns) {
            if (campaign.tags == null) {
                continue;
            }
            for (Tag tag : campaign.tags) {
                if (tag.title != null && !tag.title.isEmpty() && (query.equals(tag.title.toLowerCase())
                        || (" " + query + " ").contains(" " + tag.title.toLowerCase() + " "))) {
                    matching.add(campaign);
                    break;
                }
            }
        }
        if (matching.isEmpty()) {
            return null;
        }
        return new ArrayList<>(getWeightedRandomUniqueCampaigns(matching, count));
    }

    /**
     * Up to count different campaigns, picked one after another by weight.
     */
    protected List<Campaign> getWeightedRandomUniqueCampaigns(List<Campaign> campaigns, int count) {
        ArrayList<Campaign> left = campaigns == null ? new ArrayList<>() : new ArrayList<>(campaigns);
        ArrayList<Campaign> picked = new ArrayList<>();
        while (picked.size() < count && !left.isEmpty()) {
            Campaign campaign = getWeightedRandomCampaign(left);
            left.remove(campaign);
            picked.add(campaign);
        }
        return picked;
    }
}
