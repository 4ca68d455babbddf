/*
 * Gathers the data for an episode's recommendation sections from several asynchronous sources and
 * hands the built sections to a caller's callback. loadEpisodeDetailRecommendations records the
 * request, then starts the campaign load, the series fetch and the optional category fetch. Each
 * completion funnels into displayEpisodeRecommendationsIfReady, which does nothing until every
 * source is ready. Once ready, it snapshots the inputs and filters them in a fixed order through
 * EpisodeDetailRecommendationsHelper on a worker thread. It then turns the results into sections
 * and posts them back to the main thread. Fetched series and category lists stay cached in the
 * single instance across requests, so a repeat request skips the fetch and goes straight to the
 * readiness check.
 */
package fm.player.recommendationsengine;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import fm.player.campaigns.RelatedEpisodesCampaignsEngine;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.ui.discover.models.DiscoverSection;
import fm.player.ui.discover.models.DiscoverSectionEpisode;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

class EpisodeDetailRecommendationsEngine {
    private static final String TAG = "RecommendationsEngine-EpisodeDetail";

    private Context mContext;
    /**
     * Maps a series id to its fetched episodes. A present key, even one holding a null value,
     * means that series counts as loaded.
     */
    private HashMap<String, List<Episode>> mSeriesEpisodes;
    /**
     * Maps a category Uri to its fetched episodes, with the same loaded-by-key rule as
     * mSeriesEpisodes.
     */
    private HashMap<Uri, List<Episode>> mCategoryEpisodes;
    /**
     * Category of the latest request. Null means no category section is needed, and the category
     * readiness check passes at once.
     */
    private Uri mCategoryEpisodesChannelUri;
    private String mCategoryEpisodesChannelTitle;
    private RecommendationsStorage mRecommendationsStorage;
    private RelatedEpisodesCampaignsEngine mRelatedEpisodesCampaignsEngine;

    /**
     * Held weakly so a caller that goes away is not kept alive. Once the callback has been
     * collected, delivery is silently skipped.
     */
    private WeakReference<RecommendationsEngine.RecommendationsEngineEpisodeRecommendationsCallback> mCallbackEpisodeRecommendations;

    // Episode recommendations
    private ArrayList<DiscoverSection> mEpisodeRecommendationsSections = new ArrayList<>();
    /**
     * When null, the readiness check is bypassed and the sections currently held are reported as
     * they are.
     */
    private PlayHistory mPlayHistory;

    private EpisodeDetailRecommendationsEngine(Context context) {
        // The application context is kept because the instance is static and outlives any single
        // screen.
        mContext = context.getApplicationContext();
    }

    private static EpisodeDetailRecommendationsEngine sInstance;

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static EpisodeDetailRecommendationsEngine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EpisodeDetailRecommendationsEngine(context);
        }
        return sInstance;
    }

    /**
     * Load episode detail recommendations, including episodes from this series, episodes from
     * specified category and other.
     *
     * @param episode         Episode to load recommendations for
     * @param categoryUri     Uri to load category episodes from
     * @param categoryTitle   Optional category title
     * @param callback        Callback that will receive recommended episodes
     * @param currentStorage  Active storage to load recommendations from
     * @param currentPlayhistory Active playhistory to load recommendations from
     */
    public void loadEpisodeDetailRecommendations(Episode episode, Uri categoryUri, String categoryTitle,
                                                 RecommendationsEngine.RecommendationsEngineEpisodeRecommendationsCallback callback,
                                                 RecommendationsStorage currentStorage, PlayHistory currentPlayhistory) {

        // Each call overwrites the request state. A later request therefore replaces the category,
        // callback, storage and history of an earlier one that is still loading.
        mCategoryEpisodesChannelUri = categoryUri;
        mCategoryEpisodesChannelTitle = categoryTitle;

        // Save callback
        mCallbackEpisodeRecommendations = new WeakReference<>(callback);

        // Initialize maps if necessary
        if (mSeriesEpisodes == null) {
            mSeriesEpisodes = new HashMap<>();
        }
        if (mCategoryEpisodes == null) {
            mCategoryEpisodes = new HashMap<>();
        }

        // Set Recommendations/History Playhistory
        mRecommendationsStorage = currentStorage;
        mPlayHistory = currentPlayhistory;

        // Initialize episodes sponsored by campaigns
        if (mRelatedEpisodesCampaignsEngine == null) {
            mRelatedEpisodesCampaignsEngine = new RelatedEpisodesCampaignsEngine(mContext);
        }
        // Campaign completion is one of the readiness inputs, so its completion re-runs the check
        // itself.
        mRelatedEpisodesCampaignsEngine.loadAsync(episode, () -> displayEpisodeRecommendationsIfReady(episode));

        // Load all episodes necessary for loading recommendations asynchronously
        loadEpisodeSeriesEpisodes(episode);

        // Without a category there is no category fetch to trigger the check, so it runs here
        // instead, since the series data may already be cached.
        if (mCategoryEpisodesChannelUri != null) {
            loadCategoryEpisodes(episode, mCategoryEpisodesChannelUri);
        } else {
            displayEpisodeRecommendationsIfReady(episode);
        }
    }

    private void loadEpisodeSeriesEpisodes(Episode episode) {
        final String seriesId = episode.series.id;
        // On a cache hit nothing is fetched, but the readiness check still runs because other
        // sources may already have completed.
        if (mSeriesEpisodes.containsKey(seriesId)) {
            displayEpisodeRecommendationsIfReady(episode);
            return;
        }

        // Execute series loading
        new RecommendationsSeriesEpisodesFetcher().fetchSeriesEpisodes(mContext, episode.id, seriesId,
                seriesEpisodes -> onSeriesEpisodesLoaded(seriesId, episode, seriesEpisodes));
    }

    private void loadCategoryEpisodes(Episode episode, Uri categoryUri) {
        // On a cache hit nothing is fetched; only the readiness check runs, as for series.
        if (mCategoryEpisodes.containsKey(categoryUri)) {
            displayEpisodeRecommendationsIfReady(episode);
            return;
        }

        // Execute category loading
        new RecommendationsCategoryEpisodesFetcher().fetchCategoryEpisodes(mContext, categoryUri, true,
                categoryEpisodes -> onCategoryEpisodesLoaded(categoryUri, episode, categoryEpisodes));
    }

    /**
     * The fetch error is ignored. Whatever list arrived, possibly null, is stored under the series
     * id, which marks the series as loaded.
     */
    private void onSeriesEpisodesLoaded(String seriesId, Episode episode, List<Episode> seriesEpisodes) {
        // Add episodes to our collection
        mSeriesEpisodes.put(seriesId, seriesEpisodes);

        // Check if we're ready to display cards
        displayEpisodeRecommendationsIfReady(episode);
    }

    /**
     * Same as for series: the error is ignored and the category Uri key alone marks the category
     * as loaded.
     */
    private void onCategoryEpisodesLoaded(Uri categoryUri, Episode episode, List<Episode> categoryEpisodes) {
        // Add episodes to our collection
        mCategoryEpisodes.put(categoryUri, categoryEpisodes);

        // Check if we're ready to display cards
        displayEpisodeRecommendationsIfReady(episode);
    }

    /**
     * Builds the recommendation sections once series episodes, category episodes, recommendations,
     * play history and campaigns are all loaded.
     */
    private void displayEpisodeRecommendationsIfReady(Episode episode) {
        // Without play history nothing is filtered or rebuilt, and the callback receives the held
        // sections under this episode's id.
        if (mPlayHistory == null) {
            displayEpisodeRecommendationsSections(episode.id);
            return;
        }
        // Is series episodes for this recommendation loaded
        boolean isSeriesEpisodesLoaded = mSeriesEpisodes.containsKey(episode.series.id);

        // Is category episodes for this recommendation loaded or maybe there is no need
        boolean isCategoryEpisodesLoaded = mCategoryEpisodesChannelUri == null ||
                mCategoryEpisodes.containsKey(mCategoryEpisodesChannelUri);

        // Recommendations storage (if any) must have loaded episodes and play history must be loaded
        boolean isPlayHistoryLoaded = (mRecommendationsStorage == null || mRecommendationsStorage.mLoadedEpisodes)
                && mPlayHistory.mLoaded;

        // Are campaigns loaded
        boolean isCampaignsLoaded = mRelatedEpisodesCampaignsEngine.isLoaded();

        // We're ready to display
        if (isSeriesEpisodesLoaded && isCategoryEpisodesLoaded && isPlayHistoryLoaded && isCampaignsLoaded) {
            // At this point all four gates have passed. A storage that is loaded but has zero
            // recommended episodes passes its gate as well, giving no related picks. The inputs
            // are read here on the calling thread, so the worker below sees
            // fixed lists, and a null cached list becomes an empty one.
            final List<Episode> seriesEpisodes = mSeriesEpisodes.get(episode.series.id) != null ?
                    mSeriesEpisodes.get(episode.series.id) : new ArrayList<>();
            final List<Episode> categoryEpisodes = mCategoryEpisodesChannelUri != null ?
                    mCategoryEpisodes.get(mCategoryEpisodesChannelUri) : null;
            final List<Episode> categoryEpisodesNonNull = categoryEpisodes != null ?
                    categoryEpisodes : new ArrayList<>();
            // The recommended episodes are copied into a new list, so changes to the storage
            // afterwards don't alter the worker's input.
            final ArrayList<Episode> recommendationsEpisodes = mRecommendationsStorage != null ?
                    new ArrayList<>(mRecommendationsStorage.getRecommendedEpisodes()) : new ArrayList<>();
            final LinkedHashMap<Integer, Episode> sponsoredEpisodes = mRelatedEpisodesCampaignsEngine.getSponsoredEpisodes();

            // Generate episode recommendation sections on background thread
            AppExecutors.getINSTANCE().getThreads(1).execute(() -> {

                // Episodes already picked for earlier sections
                ArrayList<Episode> alreadyRecommendedEpisodes = new ArrayList<>();

                // Order matters here. Each later filter excludes the series and episodes already
                // taken by earlier ones. Series picks therefore win over category picks, and
                // category picks win over related picks. For example, once series S has an episode
                // in an earlier section, no later step picks anything from S.
                ArrayList<Episode> categoryRecommendationsEpisodes;
                ArrayList<Episode> relatedRecommendationsEpisodes;

                // Filter series episodes: not playing, not in play history, not this episode;
                // up to 3 of them plus the episodes right after and before this one
                ArrayList<Episode> seriesEpisodesRecommendations = EpisodeDetailRecommendationsHelper.filterEpisodeSeriesRecommendationsEpisodes(
                        mPlayHistory, episode, seriesEpisodes);

                // Add current episode series recommendation episodes
                alreadyRecommendedEpisodes.addAll(seriesEpisodesRecommendations);

                // Filter all episodes from category uri
                categoryRecommendationsEpisodes = EpisodeDetailRecommendationsHelper.filterCategoryRecommendationsEpisodes(
                        mPlayHistory, episode, categoryEpisodesNonNull, alreadyRecommendedEpisodes);

                // Add current episode category recommendation episodes
                alreadyRecommendedEpisodes.addAll(categoryRecommendationsEpisodes);

                // Filter related recommendations episodes from recommended episodes
                relatedRecommendationsEpisodes = EpisodeDetailRecommendationsHelper.filterRelatedRecommendationsEpisodes(
                        mPlayHistory, episode, recommendationsEpisodes, alreadyRecommendedEpisodes);

                // Generate sections for Episode detail
                final List<DiscoverSection> episodeSections =
                        new DiscoverSectionsGenerator(mContext).generateEpisodeRecommendationsSections(
                                seriesEpisodesRecommendations, categoryRecommendationsEpisodes, mPlayHistory,
                                episode, relatedRecommendationsEpisodes, sponsoredEpisodes);

                // Update also category details on Episodes
                String categoryId = mCategoryEpisodesChannelUri != null ?
                        ApiContract.Channels.getChannelId(mCategoryEpisodesChannelUri) : null;
                // Every episode section is stamped with the request's category id and title; both
                // are null when no category was given.
                for (DiscoverSection section : episodeSections) {
                    if (section instanceof DiscoverSectionEpisode) {
                        ((DiscoverSectionEpisode) section).getEpisode().recommendationChannelId = categoryId;
                        ((DiscoverSectionEpisode) section).getEpisode().recommendationChannelTitle = mCategoryEpisodesChannelTitle;
                    }
                }

                // Episode id the sections belong to
                String lastEpisodeId = episode.id;

                // Post result into main thread
                AppExecutors.getINSTANCE().getMainThread().execute(() -> {
                    Alog.saveLogs(mContext);
                    // The list is replaced only on the main thread, the same thread that reads it
                    // in displayEpisodeRecommendationsSections.
                    mEpisodeRecommendationsSections.clear();
                    mEpisodeRecommendationsSections.addAll(episodeSections);
                    // Passes the id of the episode this build was started for, which may differ
                    // from the episode of a newer request made in the meantime.
                    displayEpisodeRecommendationsSections(lastEpisodeId);
                });
            });
        }
    }

    private void displayEpisodeRecommendationsSections(String episodeId) {
        // Delivery is posted through the main looper even when already on it, so it is always
        // asynchronous. The callback receives a copy, so a later clear and refill of the held list
        // does not change the list it was given.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallbackEpisodeRecommendations != null && mCallbackEpisodeRecommendations.get() != null) {
                mCallbackEpisodeRecommendations.get().onEpisodeRecommendationsSectionsReady(episodeId,
                        new ArrayList<>(mEpisodeRecommendationsSections));
            }
        });
    }
}
