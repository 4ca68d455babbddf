/*
 * Keeps the app's in-memory set of running campaigns, read from CampaignsStorage or, when none are
 * stored and the device is online, fetched through CampaignsApiImpl and saved first. loadCampaigns
 * drops campaigns outside their start/end window or without a rank, stamps each product episode or
 * series with a small copy of its campaign, sorts by rank and builds a sorted list of distinct
 * ranks plus a rank-to-campaigns map. The getters read those three structures under one lock, so
 * loadCampaigns must run before they return anything useful. A forced campaign id is kept in
 * shared preferences and matched against the loaded list.
 */
package fm.player.campaigns.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import fm.player.campaigns.CampaignsApiImpl;
import fm.player.campaigns.models.Campaign;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.TypeableResource;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class CampaignsLoader {

    private static final String FORCE_CAMPAIGN = "forceCampaign";
    private static final String TAG = "CampaignsLoader";
    /**
     * Guards mCampaigns, mCampaignsRanks and mRankCampaignsMap, which loadCampaigns replaces
     * together.
     */
    private final Object mCampaignsLock = new Object();
    private ArrayList<Campaign> mCampaigns = new ArrayList<>();
    /**
     * Distinct ranks in ascending order, e.g. [1, 2] for campaigns ranked "2", "1", "2".
     */
    private ArrayList<Integer> mCampaignsRanks = new ArrayList<>();
    /**
     * Maps each rank to its campaigns in stored order, e.g. {1: [b], 2: [a, c]} for campaigns a,
     * b, c ranked 2, 1, 2.
     */
    private HashMap<Integer, ArrayList<Campaign>> mRankCampaignsMap = new HashMap<>();

    private static CampaignsLoader sInstance;
    private CampaignsApiImpl mApi;

    private CampaignsLoader() {
    }

    public static int compareByRank(Campaign a, Campaign b) {
        return compareCampaignRanks(a, b);
    }

    /**
     * Returns the campaigns whose product is an Episode, or null rather than an empty list when
     * the input is null or empty; a non-empty input with no episodes gives an empty list.
     */
    private ArrayList<Campaign> filterEpisodeCampaigns(ArrayList<Campaign> campaigns) {
        if (campaigns != null && !campaigns.isEmpty()) {
            ArrayList<Campaign> episodes = new ArrayList<>();

            for (Campaign campaign : campaigns) {
                if (campaign.product instanceof Episode) {
                    episodes.add(campaign);
                }
            }
            return episodes;
        } else {
            return null;
        }
    }

    /**
     * Removes in place every campaign not strictly inside its window or with an empty rank. Times
     * are compared in seconds: startAt 100 and endAt 200 keep the campaign only while now is 101
     * to 199.
     */
    private void filterOutInvalidCampaigns(ArrayList<Campaign> campaigns) {
        Log.d(TAG, "filterOutInvalidCampaigns");

        long now = System.currentTimeMillis() / 1000L;

        Iterator<Campaign> iterator = campaigns.iterator();

        while (iterator.hasNext()) {
            Campaign campaign = iterator.next();
            // keep only running campaigns with a rank
            if (now > NumberUtils.parseLong(campaign.startAt) && now < NumberUtils.parseLong(campaign.endAt)
                    && !TextUtils.isEmpty(campaign.rank)) {
                continue;
            }

            iterator.remove();
        }
    }

    private ArrayList<Campaign> filterSeriesCampaigns(ArrayList<Campaign> campaigns) {
        if (campaigns != null && !campaigns.isEmpty()) {
            ArrayList<Campaign> series = new ArrayList<>();

            for (Campaign campaign : campaigns) {
                if (campaign.product instanceof Series) {
                    series.add(campaign);
                }
            }
            return series;
        } else {
            return null;
        }
    }

    /**
     * Creates the API client once, bound to the application context so the long-lived singleton
     * keeps that rather than the caller's context.
     */
    private CampaignsApiImpl getApi(Context context) {
        if (mApi == null) {
            mApi = new CampaignsApiImpl(context.getApplicationContext());
        }
        return mApi;
    }

    /**
     * Returns the saved forced campaign id, or null when no context is given or no id was saved.
     */
    public static String getForceCampaignId(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(FORCE_CAMPAIGN, Context.MODE_PRIVATE)
                .getString(FORCE_CAMPAIGN, null);
    }

    /**
     * Lazily creates the single shared loader; synchronized so concurrent first calls get one
     * instance.
     */
    public synchronized static CampaignsLoader getInstance() {
        if (sInstance == null) {
            sInstance = new CampaignsLoader();
        }
        return sInstance;
    }

    /**
     * A null campaign or empty rank counts as 0, so such entries sort before rank 1; other ranks
     * are parsed with NumberUtils.parseInt.
     */
    private static int compareCampaignRanks(Campaign a, Campaign b) {
        int aRank = (a == null || TextUtils.isEmpty(a.rank)) ? 0 : NumberUtils.parseInt(a.rank);
        int bRank = (b == null || TextUtils.isEmpty(b.rank)) ? 0 : NumberUtils.parseInt(b.rank);
        return Integer.compare(aRank, bRank);
    }

    /**
     * Saves the campaign id under the same preferences file and key that getForceCampaignId reads;
     * apply() writes asynchronously.
     */
    public static void setForceCampaign(Context context, Campaign campaign) {
        context.getSharedPreferences(FORCE_CAMPAIGN, Context.MODE_PRIVATE)
                .edit()
                .putString(FORCE_CAMPAIGN, campaign.id)
                .apply();
    }

    /**
     * Builds taggings from tags only when taggings are absent and tags exist; existing taggings
     * are kept as they are.
     */
    private void setupSeriesTaggingsIfEmpty(Series series) {
        if (series.taggings == null || series.taggings.isEmpty()) {
            if (series.tags != null && !series.tags.isEmpty()) {
                series.taggings = Series.tagsToTaggings(series.tags);
            }
        }
    }

    /**
     * Stamps each product with its campaign and fills series taggings, including the series of an
     * episode when it has one.
     */
    private void updateCampaignsProducts(ArrayList<Campaign> campaigns) {
        Log.d(TAG, "updateCampaignsProducts");

        for (Campaign campaign : campaigns) {
            TypeableResource product = campaign.product;
            if (product instanceof Episode) {
                Episode episode = (Episode) product;
                updateEpisodeWithCampaign(episode, campaign);

                if (episode.series != null) {
                    setupSeriesTaggingsIfEmpty(episode.series);
                }
            } else if (product instanceof Series) {
                Series series = (Series) product;
                updateSeriesWithCampaign(series, campaign);
                setupSeriesTaggingsIfEmpty(series);
            }
        }
    }

    /**
     * Attaches a new Campaign holding only id, name and rank to the episode and to its series,
     * rather than the full campaign object that contains the episode.
     */
    private void updateEpisodeWithCampaign(Episode episode, Campaign campaign) {
        episode.campaign = new Campaign();
        episode.campaign.id = campaign.id;
        episode.campaign.name = campaign.name;
        episode.campaign.rank = campaign.rank;

        if (episode.series != null) {
            episode.series.campaign = new Campaign();
            episode.series.campaign.id = campaign.id;
            episode.series.campaign.name = campaign.name;
            episode.series.campaign.rank = campaign.rank;
        }
    }

    private void updateSeriesWithCampaign(Series series, Campaign campaign) {
        series.campaign = new Campaign();
        series.campaign.id = campaign.id;
        series.campaign.name = campaign.name;
        series.campaign.rank = campaign.rank;
    }

    /**
     * Returns the loader's list itself, not a copy.
     */
    public ArrayList<Campaign> getCampaigns() {
        synchronized (this.mCampaignsLock) {
            return this.mCampaigns;
        }
    }

    /**
     * Returns null when no loaded campaign has this rank.
     */
    public ArrayList<Campaign> getCampaignsForRank(int rank) {
        ArrayList<Campaign> campaigns;
        synchronized (mCampaignsLock) {
            campaigns = this.mRankCampaignsMap.get(rank);
        }

        return campaigns;
    }

    public ArrayList<Campaign> getEpisodeCampaigns() {
        synchronized (this.mCampaignsLock) {
            return filterEpisodeCampaigns(this.mCampaigns);
        }
    }

    /**
     * Null when the rank is absent from the map; otherwise that rank's episode campaigns, possibly
     * an empty list.
     */
    public ArrayList<Campaign> getEpisodeCampaignsForRank(int rank) {
        synchronized (this.mCampaignsLock) {
            return filterEpisodeCampaigns(this.mRankCampaignsMap.get(rank));
        }
    }

    /**
     * Looks up the forced id among loaded campaigns and wraps the match in a one-item mutable
     * list; returns null if no id is saved or nothing matches. The list is read through
     * getCampaigns, so the loop itself runs outside the lock.
     */
    public ArrayList<Campaign> getForceCampaign(Context context) {
        String forceCampaignId = getForceCampaignId(context);
        if (forceCampaignId != null) {
            ArrayList<Campaign> campaigns = getCampaigns();

            if (campaigns != null) {
                for (Campaign campaign : campaigns) {
                    if (campaign.id.equals(forceCampaignId)) {
                        return new ArrayList<>(Collections.singletonList(campaign));
                    }
                }
            }
        }

        return null;
    }

    public ArrayList<Campaign> getSeriesCampaigns() {
        synchronized (this.mCampaignsLock) {
            return filterSeriesCampaigns(this.mCampaigns);
        }
    }

    public ArrayList<Campaign> getSeriesCampaignsForRank(int rank) {
        synchronized (this.mCampaignsLock) {
            return filterSeriesCampaigns(this.mRankCampaignsMap.get(rank));
        }
    }

    /**
     * Already ascending, since loadCampaigns sorts it after grouping.
     */
    public ArrayList<Integer> getSortedCampaignsRanks() {
        synchronized (this.mCampaignsLock) {
            return this.mCampaignsRanks;
        }
    }

    public boolean hasCampaigns() {
        synchronized (this.mCampaignsLock) {
            return this.mCampaigns != null && !this.mCampaigns.isEmpty();
        }
    }

    /**
     * Starts from what CampaignsStorage reads from disk; only when that is empty and the device is
     * online does it fetch active campaigns, let storage write and re-read them, and then take
     * storage's list.
     */
    public void loadCampaigns(Context context) {
        synchronized (this.mCampaignsLock) {
            Log.d(TAG, "loadCampaigns");

            this.mCampaigns = CampaignsStorage.getInstance().loadCampaigns();
            this.mCampaignsRanks = new ArrayList<>();
            this.mRankCampaignsMap = new HashMap<>();

            if ((this.mCampaigns == null || this.mCampaigns.isEmpty()) && DeviceAndNetworkUtils.isOnline(context)) {
                CampaignsStorage.getInstance().update(getApi(context).getActiveCampaigns());
                this.mCampaigns = CampaignsStorage.getInstance().getCampaigns();
            }

            if (this.mCampaigns != null) {
                // Storage returns the list it keeps as its own, so these in-place removals and
                // product updates also show in CampaignsStorage.getCampaigns.
                filterOutInvalidCampaigns(this.mCampaigns);
                updateCampaignsProducts(this.mCampaigns);

                // Ascending by rank; the sort is stable, so equal ranks keep their stored order in
                // the per-rank lists built below.
                Collections.sort(this.mCampaigns, CampaignsLoader::compareByRank);

                ArrayList<Campaign> campaigns = this.mCampaigns;
                Iterator<Campaign> iterator = campaigns.iterator();

                while (iterator.hasNext()) {
                    Campaign campaign = iterator.next();
                    // Empty ranks were removed above, so each remaining campaign has a rank string
                    // to parse.
                    int rank = NumberUtils.parseInt(campaign.rank);

                    // Campaigns arrive sorted, so ranks come in ascending order and contains()
                    // keeps each rank once.
                    if (!this.mCampaignsRanks.contains(rank)) {
                        this.mCampaignsRanks.add(rank);
                    }

                    ArrayList<Campaign> rankItems = this.mRankCampaignsMap.get(rank);

                    if (rankItems == null) {
                        rankItems = new ArrayList<>();
                        this.mRankCampaignsMap.put(rank, rankItems);
                    }

                    rankItems.add(campaign);
                }

                Collections.sort(this.mCampaignsRanks, (rank1, rank2) -> Integer.compare(rank1, rank2));
            }

        }
    }

    /**
     * Fetches onboarding play campaigns from the API on every call and filters and stamps them
     * like loadCampaigns, but does not store them in the loader's fields; returns null when
     * offline or when the API gives null.
     */
    public ArrayList<Campaign> loadOnboardingPlayCampaigns(Context context) {
        if (DeviceAndNetworkUtils.isOnline(context)) {
            ArrayList<Campaign> campaigns = getApi(context).getActiveOnboardingPlayCampaigns();
            if (campaigns != null) {
                filterOutInvalidCampaigns(campaigns);
                updateCampaignsProducts(campaigns);
            }
            return campaigns;
        } else {
            return null;
        }
    }
}
