/*
 * The engine reads the shared CampaignsLoader. A forced episode campaign wins outright. Otherwise
 * slots 1 and 2 are each drawn by weight from the episode campaigns of ranks 1 and 2, and the
 * episodes of higher ranks follow in loader order. SponsoredEpisodesResult just carries the three
 * parts to the caller.
 */
package fm.player.campaigns;

import android.content.Context;

import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.data.io.models.Episode;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the sponsored episodes of the featured podcasts dialog: one episode campaign of rank 1
 * for the first slot, one of rank 2 for the second and the episodes of all higher ranks after
 * them. A forced episode campaign takes the first slot alone.
 */
public class FeaturedPodcastsCampaignsEngine extends CampaignsEngine {

    private static final String TAG = "FeaturedPodcastsCEngine";

    public FeaturedPodcastsCampaignsEngine(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Null when there is no episode campaign at all.
     */
    public SponsoredEpisodesResult getSponsoredEpisodes() {
        CampaignsLoader loader = CampaignsLoader.getInstance();
        ArrayList<Campaign> forced = loader.getForceCampaign(mContext);
        // A forced series campaign does not count here; the normal picks run instead.
        if (forced != null && !forced.isEmpty() && forced.get(0).getEpisode() != null) {
            return new SponsoredEpisodesResult(forced.get(0).getEpisode(), null, null);
        }
        ArrayList<Campaign> episodeCampaigns = loader.getEpisodeCampaigns();
        if (episodeCampaigns == null || episodeCampaigns.isEmpty()) {
            return null;
        }
        // Each slot is null when no episode campaign has that rank, because
        // getWeightedRandomCampaign returns null for an empty list.
        Episode slot1 = pickEpisode(loader.getEpisodeCampaignsForRank(1));
        Episode slot2 = pickEpisode(loader.getEpisodeCampaignsForRank(2));
        ArrayList<Episode> remaining = new ArrayList<>();
        for (Campaign campaign : episodeCampaigns) {
            Episode episode = (Episode) campaign.product;
            // The slot episodes are excluded by identity, and duplicates by equals. E.g. ranks 1,
            // 3, 3 with both rank 3 campaigns promoting one episode give slot 1 plus that episode
            // once.
            if (NumberUtils.parseInt(campaign.rank) > 2 && episode != slot1 && episode != slot2 && !remaining.contains(episode)) {
                remaining.add(episode);
            }
        }
        // Here remaining is never null, though it may be empty.
        return new SponsoredEpisodesResult(slot1, slot2, remaining);
    }

    private Episode pickEpisode(List<Campaign> campaigns) {
        Campaign campaign = getWeightedRandomCampaign(campaigns);
        return campaign != null ? (Episode) campaign.product : null;
    }

    /**
     * In the forced case, slot 2 and the remaining list are null. Callers must check both before
     * use.
     */
    public static class SponsoredEpisodesResult {

        private final Episode mEpisodeSlot1;
        private final Episode mEpisodeSlot2;
        private final ArrayList<Episode> mRemainingEpisodes;

        public SponsoredEpisodesResult(Episode episodeSlot1, Episode episodeSlot2, ArrayList<Episode> remainingEpisodes) {
            mEpisodeSlot1 = episodeSlot1;
            mEpisodeSlot2 = episodeSlot2;
            mRemainingEpisodes = remainingEpisodes;
        }

        public Episode getEpisodeSlot1() {
            return mEpisodeSlot1;
        }

        public Episode getEpisodeSlot2() {
            return mEpisodeSlot2;
        }

        public ArrayList<Episode> getRemainingEpisodes() {
            return mRemainingEpisodes;
        }
    }
}
