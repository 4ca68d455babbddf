/*
 * Builds the sponsored episodes to interleave into a list of episodes related to a given one,
 * keyed by the list position where each should appear. loadAsync flags loading and then works on
 * the executor from getThreads(1): it runs the inherited load(), publishes the map in
 * mSponsoredEpisode, clears the flag and calls back on that thread. Without a forced campaign,
 * episode campaigns are filtered by isSponsoredEpisodeRelated and passed with a count of 2 to
 * getWeightedRandomUniqueCampaigns. The chosen episodes are then spaced apart by a gap derived
 * from screen height.
 */
package fm.player.campaigns;

import android.content.Context;

import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.analytics.RemoteConfigManager;
import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.MemCache;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RelatedEpisodesCampaignsEngine extends CampaignsEngine {

    private static final String TAG = "RelatedEpisodesCampaign";

    /**
     * Null until a load finds something. Keys are list positions and iteration follows insertion
     * order; when the map is non-null, its first key is always 0.
     */
    private volatile LinkedHashMap<Integer, Episode> mSponsoredEpisode;

    private volatile boolean mLoading = false;

    private final AtomicInteger mLoadGeneration = new AtomicInteger();

    /**
     * -1 means the gap has not been computed yet; once computed, it is reused for the life of the
     * instance.
     */
    private int mNumberOfNonSponsoredContentBetweenCampaigns = -1;

    public RelatedEpisodesCampaignsEngine(Context context) {
        super(context);
    }

    public LinkedHashMap<Integer, Episode> getSponsoredEpisodes() {
        return mSponsoredEpisode;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public boolean isLoaded() {
        return !mLoading;
    }

    public void loadAsync(Episode episode, final LoadCallback callback) {

        final int generation;
        synchronized (this) {
            generation = mLoadGeneration.incrementAndGet();
            mLoading = true;
        }

        AppExecutors.getINSTANCE().getThreads(1).execute(() -> {

            load();

            LinkedHashMap<Integer, Episode> sponsoredEpisodes = loadSponsoredRelatedEpisodes(episode);

            synchronized (this) {
                if (generation == mLoadGeneration.get()) {
                    mSponsoredEpisode = sponsoredEpisodes;
                    mLoading = false;
                }
            }
            if (callback != null) {
                callback.loadFinished();
            }
        });
    }

    private LinkedHashMap<Integer, Episode> loadSponsoredRelatedEpisodes(Episode episode) {

        LinkedHashMap<Integer, Episode> sponsoredEpisodesMap = null;

        // Check if a specific campaign is forced
        String forceCampaignLoad = CampaignsLoader.getForceCampaignId(mContext);
        // A forced id wins only when its campaign's product is an Episode, and the map then holds
        // just that episode at position 0. Otherwise the code falls through to the related
        // campaigns.
        if (forceCampaignLoad != null) {
            // Get all campaigns
            ArrayList<Campaign> allCampaigns = CampaignsLoader.getInstance().getCampaigns();

            if (allCampaigns != null) {
                for (Campaign campaign : allCampaigns) {
                    if (campaign.id.equals(forceCampaignLoad)) {
                        if (campaign.product instanceof Episode) {
                            sponsoredEpisodesMap = new LinkedHashMap<>();
                            sponsoredEpisodesMap.put(0, (Episode) campaign.product);
                            return sponsoredEpisodesMap;
                        }
                    }
                }
            }
        }

        // No forced campaign, so load all episode campaigns
        ArrayList<Campaign> episodeCampaigns = CampaignsLoader.getInstance().getEpisodeCampaigns();

        if (episodeCampaigns != null && !episodeCampaigns.isEmpty()) {
            // Read once per load and passed to every relatedness check, so the whole list is
            // filtered under a single setting.
            boolean sponsoredContentTargeted = RemoteConfigManager.isSponsoredContentTargeted();

            ArrayList<Campaign> relatedCampaigns = new ArrayList<>();

            for (Campaign campaign : episodeCampaigns) {
                if (isSponsoredEpisodeRelated(episode, campaign, sponsoredContentTargeted)) {
                    relatedCampaigns.add(campaign);
                }
            }

            if (!relatedCampaigns.isEmpty()) {
                sponsoredEpisodesMap = new LinkedHashMap<>();

                int currentPosition = 0;
                // Each position is the previous one plus the gap plus one. With a gap of 7, the
                // episodes land at keys 0 and 8.
                for (Campaign campaign : getWeightedRandomUniqueCampaigns(relatedCampaigns, 2)) {
                    sponsoredEpisodesMap.put(currentPosition, (Episode) campaign.product);
                    currentPosition = getNextSponsoredContentPosition(currentPosition);
                }
            }
        }

        return sponsoredEpisodesMap;
    }

    private int getNextSponsoredContentPosition(int previousSponsoredContentPosition) {
        return previousSponsoredContentPosition + getNumberOfNonSponsoredContentBetweenCampaigns() + 1;
    }

    private int getNumberOfNonSponsoredContentBetweenCampaigns() {
        // Example: take a 2000 px screen, a 150 px banner and a 300 px header, with 140 dp
        // converting to 280 px and 80 dp to 160 px. The remaining 1270 px divided by 160 px gives
        // 7 by integer division.
        if (mNumberOfNonSponsoredContentBetweenCampaigns == -1) {
            // Calculate how many non sponsored items are displayed between sponsored campaigns

            int screenHeight = MemCache.getMaxScreenHeightPxWithoutSystemBars();

            if (AdsEngine.canShowAds(mContext)) {
                // Subtract banner ad container view height, so we can get the correct visible content height
                screenHeight = screenHeight - mContext.getResources().getDimensionPixelSize(R.dimen.ad_banner_container_height);
            }

            // subtract space occupied by the episode detail header
            screenHeight = screenHeight - mContext.getResources().getDimensionPixelSize(R.dimen.episode_detail_info_header_height);

            // subtract a fixed amount of further occupied space
            screenHeight = screenHeight - UiUtils.dpToPx(mContext, 140.0F);

            // Number of non sponsored elements displayed before each next campaign
            mNumberOfNonSponsoredContentBetweenCampaigns = (screenHeight / UiUtils.dpToPx(mContext, 80.0F));
        }

        // Integer division truncates toward zero, so a negative remaining height of at least one
        // row yields a negative count. Any negative count is returned as 0; an exact -1 stays the
        // marker and is recomputed on the next call.
        return mNumberOfNonSponsoredContentBetweenCampaigns > -1 ? mNumberOfNonSponsoredContentBetweenCampaigns : 0;
    }

    private boolean isSponsoredEpisodeRelated(Episode episode, Campaign episodeCampaign,
                                              boolean isSponsoredContentTargeted ) {
        // The campaign product is cast to Episode, so every campaign from getEpisodeCampaigns must
        // carry one. The given episode is never offered as its own sponsor.
        if (episode.id.equals(((Episode) episodeCampaign.product).id)) {
            // same episode as the given one
            return false;
        }

        // With targeting off, every other episode campaign counts as related.
        if (!isSponsoredContentTargeted) {
            return true;
        }

        // Create list of lowercased tag titles
        ArrayList<String> tagTitles = new ArrayList<>();
        // Tags come from the episode's series rather than the episode itself, and titles are
        // lowercased on both sides so matching ignores case.
        for (Tagging episodeTagging : episode.series.getTaggings()) {
            tagTitles.add(episodeTagging.tag.title.toLowerCase());
        }

        // Check if sponsored content have the same tag as any other content
        if (episodeCampaign.tags != null) {
            for (Tag campaignTag : episodeCampaign.tags) {
                if (tagTitles.contains(campaignTag.title.toLowerCase())) {
                    return true;
                }
            }
        }

        return false;
    }

    public interface LoadCallback {
        void loadFinished();
    }
}
