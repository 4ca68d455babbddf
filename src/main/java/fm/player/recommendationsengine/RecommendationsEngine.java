/*
 * Builds the discover screen's recommendation sections, plus smaller recommendation sets for
 * subscription episodes, the video hero carousel and episode detail, from play history, user tags,
 * fetched and stored recommendations, spotlight content, campaigns, related series, popular topics
 * and networks. start() launches every loader at once. Each completion callback stores its result
 * in a field and calls displayRecommendationsIfReady, which proceeds only when every input is
 * present, so whichever loader finishes last triggers generation on a worker thread and delivery
 * on the main thread through a weakly held listener. Scoring waits for fetched recommendations,
 * tags and history, and the subscriptions pick waits for subscription episodes, sponsored-content
 * episodes, campaigns and a registered listener, in the same last-one-triggers way. All state
 * lives in one lazily created instance, and the mStarted flag keeps start() from relaunching
 * loaders until stop() clears it.
 */
package fm.player.recommendationsengine;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import fm.player.App;
import fm.player.campaigns.DiscoverCampaignsEngine;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.recommendationsengine.collections.HeroCollection;
import fm.player.recommendationsengine.collections.episodes.HeroEpisodesCollection;
import fm.player.recommendationsengine.score.RecommendationsScoringProcessor;
import fm.player.recommendationsengine.score.SubscriptionsHybridMoreScoreProcessor;
import fm.player.ui.discover.models.DiscoverSection;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.CollectionsUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.BookmarkRunnable;
import unnamed.EngineCallbacks;
import unnamed.EngineResultRunnable;
import unnamed.IndexedTaskRunnable;
import unnamed.SwitchRunnable;

/**
 * One shared engine that keeps every intermediate result, so later requests for sections,
 * subscription picks, the hero carousel or episode detail reuse what start() already loaded
 * instead of loading it again.
 */
public class RecommendationsEngine {

    private static final String TAG = "RecommendationsEngine-Main";

    private static final String SPOTLIGHT_TAG = "Spotlight";

    /**
     * Created on the first getInstance call and kept for the life of the process; it holds only
     * the application context, so it does not keep an Activity alive.
     */
    private static RecommendationsEngine sInstance;
    /**
     * Most recently generated sections. The main thread replaces the contents wholesale after each
     * generation, and the listener always receives a copy, so it cannot change the engine's list.
     */
    private ArrayList<DiscoverSection> mDiscoverSections = new ArrayList<>();

    private List<Tagging> mFetchedTags;
    /**
     * Fetched candidates, each mapped to the taggings that produced it. They stay null until the
     * first full fetch completes, and calculateRecommendedEpisodesAndSeries will not score while
     * either map is null.
     */
    private HashMap<Episode, List<Tagging>> mFetchedEpisodes;
    private HashMap<Series, List<Tagging>> mFetchedSeries;
    /**
     * Spotlight results from either fetch path. When present they are merged into the scored lists
     * and written to storage alongside them.
     */
    private HashMap<Episode, List<Tagging>> mFetchedSpotlightEpisodes;
    private HashMap<Series, List<Tagging>> mFetchedSpotlightSeries;
    /**
     * Null means related series have not arrived yet, and that keeps the display gate closed. Any
     * map, even an empty one, opens it.
     */
    private HashMap<Series, List<Series>> mRelatedSeriesMap;
    /**
     * Null keeps both the display gate and the subscriptions pick waiting. reorderRecommendations
     * swaps in a shuffled copy rather than shuffling this list in place.
     */
    private List<Episode> mSubscriptionsEpisodes;
    private List<Episode> mSponsoredContentSubscriptionsEpisodes;
    /**
     * Starts as an empty list and is replaced only by a non-empty fetch result.
     */
    private ArrayList<String> mPopularTopics = new ArrayList<>();
    private List<NetworkDetails> mNetworksList = new ArrayList<>();
    // Spotlight episodes and series grouped by tag title
    private HashMap<String, List<Episode>> mSpotlightEpisodesByTag = new HashMap<>();
    private HashMap<String, List<Series>> mSpotlightSeriesByTag = new HashMap<>();

    /**
     * Held weakly because the engine outlives screens. When the referent has been collected,
     * delivery is skipped and only logged.
     */
    private WeakReference<RecommendationsEngineCallback> mCallback;

    private Context mContext;
    private PlayHistory mPlayHistory;
    private RecommendationsStorage mRecommendationsStorage;
    private RecommendationsFetcher mRecommendationsFetcher;
    private TagsForRecommendationsLoader mTagsForRecommendationsLoader;
    private DiscoverCampaignsEngine mDiscoverCampaignsEngine;
    private RecommendationsEngineSubscriptionsRecommendationsCallback mSubscriptionsRecommendationsCallback;

    /**
     * Whole days between construction time and the stored last-open time. It is computed once and
     * never refreshed.
     */
    private int mDaysSinceLastLaunch = 0;
    /**
     * True from start() until stop(). It makes repeated start() calls no-ops and lets resume()
     * tell that the engine was stopped.
     */
    private boolean mStarted = false;
    /**
     * Reference time for the elapsed-time log lines each loader writes when it finishes.
     */
    private long mStart;
    /**
     * This flag and the next one are cleared when their fetch begins and set when it completes.
     * Both must be true before subscriptionsEpisodesRecommendationsPartLoaded does any work.
     */
    private boolean mIsSubscriptionsEpisodesLoaded;
    private boolean mIsSponsoredContentSubscriptionsEpisodesLoaded;
    /**
     * Cleared at start and set by runLoadNetworksResult. It is one of the eight conditions in the
     * display gate.
     */
    private boolean mIsNetworksLoaded;

    private RecommendationsEngine(Context context) {
        // Only the application context is kept, because the instance is static and outlives the
        // caller.
        mContext = context.getApplicationContext();
        init(context);
    }

    public static RecommendationsEngine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RecommendationsEngine(context);
        }
        return sInstance;
    }

    private void init(Context context) {
        // Subtracts the stored last-open timestamp from the current time and converts the
        // milliseconds to days with DateTimeUtils.
        mDaysSinceLastLaunch = DateTimeUtils.millisecondsToDays(System.currentTimeMillis() - PrefUtils.getAppLastTimeOpen(context));
    }

    public int getDaysSinceLastLaunch() {
        return mDaysSinceLastLaunch;
    }

    /**
     * Delivers the current sections at once, which is an empty list on the first call, and
     * delivers them again whenever a newer set is generated. Calling it again only replaces the
     * listener, because start() returns early while the engine is running.
     */
    public void loadDiscoverSections(RecommendationsEngineCallback callback) {
        Alog.addLogMessage(TAG, "loadDiscoverSections");
        mCallback = new WeakReference<>(callback);
        start();
        displayDiscoverSections();
    }

    private void start() {
        if (mStarted) {
            return;
        }

        mStarted = true;

        mStart = System.currentTimeMillis();

        // Decided once, before any loader runs, so the tag callback acts on the staleness at
        // launch time even if it fires much later.
        final boolean fetchNewData = fetchNewData();
        Alog.addLogMessage(TAG, "Fetch new data: " + fetchNewData);

        // Fresh helpers on every real start, so a start after stop() discards the previous
        // storage, history and fetcher objects along with their loaded state.
        mRecommendationsStorage = new RecommendationsStorage();
        mPlayHistory = new PlayHistory();
        mRecommendationsFetcher = new RecommendationsFetcher(mContext);
        mDiscoverCampaignsEngine = new DiscoverCampaignsEngine(mContext);

        final Context appContext = mContext.getApplicationContext();

        // networks
        mIsNetworksLoaded = false;
        // Reset with the flag so the display gate waits for this launch's networks rather than
        // reusing an earlier list.
        mNetworksList = new ArrayList<>();

        mRecommendationsStorage.load(new RecommendationsStorage.RecommendationsStorageCallback() {
            @Override
            public void onLoaded() {
                Alog.time(TAG, "RecommendationsStorage loaded", mStart);

                // Offline, stored recommendations are shown in their saved order, and the gate
                // still requires every other input.
                if (!DeviceAndNetworkUtils.isOnline(mContext)) {
                    displayRecommendationsIfReady();
                    return;
                }

                // user is online, shuffle recommended episodes and series
                double randomness = randomness();
                refreshWithNewRandomness(randomness);
            }
        });

        mPlayHistory.loadPlayHistory(mContext, new PlayHistory.CallBackLoadHistory() {
            @Override
            public void onHistoryLoaded() {
                Alog.time(TAG, "History loaded", mStart);
                // History is the dependency all of the calls below share, so they start here. Each
                // one checks its own other prerequisites.
                displayRecommendationsIfReady();
                // Scores only if the fetch has already delivered candidates. Otherwise the fetch
                // callback triggers scoring when it arrives.
                calculateRecommendedEpisodesAndSeries();
                analyseHistoryTags();
                analysePlayHistory();
                loadSubscriptionsEpisodes();
                loadSponsoredContentSubscriptionsEpisodes();
                loadRelatedSeries();
                new SubscriptionsHybridMoreScoreProcessor().score(appContext, mPlayHistory);
            }
        });

        mTagsForRecommendationsLoader = new TagsForRecommendationsLoader();
        mTagsForRecommendationsLoader.loadTags(appContext, new TagsForRecommendationsLoader.CallBackToDiscoveryPresenter() {
            @Override
            public void onCallBackForCompletionOfFallBack(List<Tagging> taggings) {
                Alog.time(TAG, "Tags loaded", mStart);
                for (Tagging tagging : taggings) {
                    String title = tagging.tag.title;
                    String language = tagging.tag.language;
                }

                // Kept so that resume() can refetch with the same tags without reloading them.
                mFetchedTags = taggings;

                // Data older than the limit triggers a full fetch, spotlight included. Fresh data
                // while online refreshes only the spotlight. Fresh data while offline fetches
                // nothing, and stored data is used.
                if (fetchNewData) {
                    mRecommendationsFetcher.fetchRecommendations(taggings, mFetcherCallback, mSpotlightOnlyCallback);
                } else if (DeviceAndNetworkUtils.isOnline(appContext)) {
                    mRecommendationsFetcher.fetchSpotlightOnly(taggings, mSpotlightOnlyCallback);
                }
            }
        });

        // Campaigns
        mDiscoverCampaignsEngine.loadAsync(new EngineCallbacks(this));

        // Popular topics
        loadPopularTopics();

        supportedLanguages();

        // Networks load on the network executor, and their result later opens the last condition
        // of the display gate.
        loadNetworks();
    }

    public boolean isStopped() {
        return !mStarted;
    }

    /**
     * Restarts only the network fetch, and only when the engine is stopped, online and the data is
     * stale. History, tags and storage from the earlier start are reused, and the last known tags
     * are passed as they are.
     */
    public void resume(RecommendationsEngineCallback callback) {
        boolean fetchNewData = fetchNewData();
        if (isStopped() && DeviceAndNetworkUtils.isOnline(mContext) && fetchNewData) {
            mCallback = new WeakReference<>(callback);
            mStarted = true;

            mStart = System.currentTimeMillis();

            mRecommendationsFetcher = new RecommendationsFetcher(mContext);
            mRecommendationsFetcher.fetchRecommendations(mFetchedTags, mFetcherCallback, mSpotlightOnlyCallback);
        }
    }

    private boolean fetchNewData() {
        // The limit is 14,400,000 ms, which is four hours. For example, data last fetched at 10:00
        // is reused at 13:59 and refetched at 14:01.
        return PrefUtils.getRecommendationsLastFetchedTime(mContext) < System.currentTimeMillis() - 14400000L;
    }

    /**
     * Reorders what storage already holds and fetches nothing. It must follow start(), because the
     * reorder reads the storage that start() creates.
     */
    public void pullToRefresh() {
        Alog.addLogMessage(TAG, "pullToRefresh");

        double randomness = randomness();
        refreshWithNewRandomness(randomness);
    }

    /**
     * Only clears the flag. Callbacks already in flight still finish and update fields, and the
     * next start() rebuilds every helper and loader.
     */
    public void stop() {
        Alog.addLogMessage(TAG, "stop");
        mStarted = false;
    }

    /**
     * Runs on a worker thread. The reorder must finish before the display check so the regenerated
     * sections use the new order.
     */
    private void refreshWithNewRandomness(final double randomness) {
        Alog.addLogMessage(TAG, "refreshWithNewRandomness randomness: " + randomness);
        AppExecutors.getINSTANCE().getThreads(1).execute(new Runnable() {
            @Override
            public void run() {
                reorderRecommendations(randomness);
                displayRecommendationsIfReady();
            }
        });
    }

    /**
     * The new history loads into a separate object and is swapped in only once complete, so
     * scoring and display never read a half-loaded history. It does nothing before start() has
     * created the first history.
     */
    public void refreshAfterAppSync() {
        // reload play history, then reorder recommendations
        if (mPlayHistory != null) {
            final PlayHistory refreshPlayHistory = new PlayHistory();
            refreshPlayHistory.loadPlayHistory(mContext, new PlayHistory.CallBackLoadHistory() {
                @Override
                public void onHistoryLoaded() {
                    mPlayHistory = refreshPlayHistory;
                    double randomness = randomness();
                    refreshWithNewRandomness(randomness);
                }
            });
        }
    }

    /**
     * Full-fetch result. It replaces the tags and both candidate maps, then tries scoring, which
     * also needs tags and history to be loaded.
     */
    private RecommendationsFetcher.RecommendationsFetcherCallback mFetcherCallback = new RecommendationsFetcher.RecommendationsFetcherCallback() {
        @Override
        public void onRecommendationsFetched(List<Tagging> usedTags, HashMap<Episode, List<Tagging>> recommendedEpisodes,
                                             HashMap<Series, List<Tagging>> recommendedSeries) {
            Alog.time(TAG, "onRecommendationsFetched", mStart);
            mFetchedTags = usedTags;
            mFetchedEpisodes = recommendedEpisodes;
            mFetchedSeries = recommendedSeries;
            calculateRecommendedEpisodesAndSeries();
        }
    };

    // Stores fetched spotlight episodes and series and groups them by tag
    private RecommendationsFetcher.SpotlightOnlyCallback mSpotlightOnlyCallback = (spotlightEpisodesMap, spotlightSeriesMap) -> {
        // The key sets become the flat spotlight lists saved to storage. The tag-grouped maps are
        // then built from the same input maps.
        ArrayList<Episode> mergedSpotlightEpisodes = new ArrayList<>(spotlightEpisodesMap.keySet());
        ArrayList<Series> mergedSpotlightSeries = new ArrayList<>(spotlightSeriesMap.keySet());
        mergedSpotlightEpisodes.size();
        mergedSpotlightSeries.size();
        mFetchedSpotlightEpisodes = spotlightEpisodesMap;
        mFetchedSpotlightSeries = spotlightSeriesMap;
        mRecommendationsStorage.setSpotlightEpisodes(mergedSpotlightEpisodes);
        mRecommendationsStorage.setSpotlightSeries(mergedSpotlightSeries);
        mSpotlightEpisodesByTag = buildSpotlightEpisodesByTag(spotlightEpisodesMap);
        mSpotlightSeriesByTag = buildSpotlightSeriesByTag(spotlightSeriesMap);
        // Persists only the spotlight part, then retries the display, because spotlight lists are
        // an input to section generation.
        mRecommendationsStorage.saveSpotlight();
        displayRecommendationsIfReady();
    };

    /**
     * Inverts the map from episode to taggings into a map from tag title to episodes. For example,
     * an episode tagged News and Tech appears in both the News list and the Tech list. A null
     * input gives an empty map.
     */
    private HashMap<String, List<Episode>> buildSpotlightEpisodesByTag(HashMap<Episode, List<Tagging>> spotlightEpisodesMap) {
        HashMap<String, List<Episode>> result = new HashMap<>();
        if (spotlightEpisodesMap == null) return result;
        for (Map.Entry<Episode, List<Tagging>> entry : spotlightEpisodesMap.entrySet()) {
            Episode episode = entry.getKey();
            List<Tagging> taggings = entry.getValue();
            for (Tagging tagging : taggings) {
                // Taggings with no tag or an empty title are skipped, so they create no group.
                if (tagging.tag != null && !TextUtils.isEmpty(tagging.tag.title)) {
                    List<Episode> list = result.get(tagging.tag.title);
                    if (list == null) {
                        list = new ArrayList<>();
                        result.put(tagging.tag.title, list);
                    }
                    list.add(episode);
                }
            }
        }
        return result;
    }

    /**
     * Same inversion for series. A series with several titled tags is listed under each title.
     */
    private HashMap<String, List<Series>> buildSpotlightSeriesByTag(HashMap<Series, List<Tagging>> spotlightSeriesMap) {
        HashMap<String, List<Series>> result = new HashMap<>();
        if (spotlightSeriesMap == null) return result;
        for (Map.Entry<Series, List<Tagging>> entry : spotlightSeriesMap.entrySet()) {
            Series series = entry.getKey();
            List<Tagging> taggings = entry.getValue();
            for (Tagging tagging : taggings) {
                if (tagging.tag != null && !TextUtils.isEmpty(tagging.tag.title)) {
                    List<Series> list = result.get(tagging.tag.title);
                    if (list == null) {
                        list = new ArrayList<>();
                        result.put(tagging.tag.title, list);
                    }
                    list.add(series);
                }
            }
        }
        return result;
    }

    /**
     * Runs only once candidates, tags and history are all present. It is called from both the
     * history callback and the fetch callback, so the later of the two does the work.
     */
    private void calculateRecommendedEpisodesAndSeries() {
        // do not score until tags and  history are ready
        if (mFetchedEpisodes != null && mFetchedSeries != null && mTagsForRecommendationsLoader.mLoaded && mPlayHistory.mLoaded) {
            Alog.addLogMessage(TAG, "calculateRecommendedEpisodesAndSeries execute");
            // Copies of the key sets, so the background work owns its lists even if a later fetch
            // replaces the maps.
            final List<Episode> episodesList = new ArrayList<>(mFetchedEpisodes.keySet());
            final List<Series> seriesList = new ArrayList<>(mFetchedSeries.keySet());
            AppExecutors.getINSTANCE().getThreads(1).execute(new Runnable() {
                @Override
                public void run() {
                    Alog.addLogMessage(TAG, "calculateRecommendedEpisodesAndSeries score");
                    String userCountry = Settings.getInstance(mContext).getUserCountry();
                    // score
                    RecommendationsScoringProcessor.score(episodesList, seriesList, mPlayHistory, mTagsForRecommendationsLoader.userHistoryTags(), userCountry);
                    // merge the spotlight results
                    if (mFetchedSpotlightSeries != null && !mFetchedSpotlightSeries.isEmpty()) {
                        // Appends spotlight series whose id is not already present, relying on
                        // HashSet.add returning false for a duplicate. For example, scored ids {a,
                        // b} and spotlight ids {b, c} append only c. Items with a null id are
                        // never appended.
                        HashSet<String> seriesIds = new HashSet<>();
                        for (Series s : seriesList) {
                            if (s.id != null) {
                                seriesIds.add(s.id);
                            }
                        }
                        for (Series sp : mFetchedSpotlightSeries.keySet()) {
                            if (sp.id != null && seriesIds.add(sp.id)) {
                                seriesList.add(sp);
                            }
                        }
                        seriesList.size();
                    }
                    if (mFetchedSpotlightEpisodes != null && !mFetchedSpotlightEpisodes.isEmpty()) {
                        HashSet<String> episodeIds = new HashSet<>();
                        for (Episode e : episodesList) {
                            if (e.id != null) {
                                episodeIds.add(e.id);
                            }
                        }
                        for (Episode sp : mFetchedSpotlightEpisodes.keySet()) {
                            if (sp.id != null && episodeIds.add(sp.id)) {
                                episodesList.add(sp);
                            }
                        }
                        episodesList.size();
                    }
                    // save into storage
                    if (episodesList.size() > 100) {
                        mRecommendationsStorage.setRecommendedEpisodes(episodesList);
                    } else {
                        mRecommendationsStorage.addRecommendedEpisodes(episodesList);
                    }
                    if (mFetchedSpotlightEpisodes != null && !mFetchedSpotlightEpisodes.isEmpty()) {
                        mRecommendationsStorage.setSpotlightEpisodes(new ArrayList<>(mFetchedSpotlightEpisodes.keySet()));
                    }
                    // Same rule for series, with a threshold of 50.
                    if (seriesList.size() > 50) {
                        mRecommendationsStorage.setRecommendedSeries(seriesList);
                    } else {
                        mRecommendationsStorage.addRecommendedSeries(seriesList);
                    }
                    if (mFetchedSpotlightSeries != null && !mFetchedSpotlightSeries.isEmpty()) {
                        mRecommendationsStorage.setSpotlightSeries(new ArrayList<>(mFetchedSpotlightSeries.keySet()));
                    }
                    Alog.addLogMessage(TAG, "calculateRecommendedEpisodesAndSeries save to storage");

                    // Both parts are saved before reordering, so the persisted copy holds the
                    // merged result.
                    mRecommendationsStorage.save();
                    mRecommendationsStorage.saveSpotlight();
                    // reorder
                    reorderRecommendations(randomness());
                    // display
                    displayRecommendationsIfReady();
                }
            });

        } else {
            Alog.addLogMessage(TAG, "calculateRecommendedEpisodesAndSeries NOT ready yet");
        }
    }

    /**
     * Called after every loader finishes and runs only when all eight inputs are present. It can
     * run many times, and each run regenerates every section from the current state.
     */
    private void displayRecommendationsIfReady() {

        // Storage must be loaded and non-empty, so an empty store keeps the gate closed until
        // scoring adds items.
        boolean hasEpisodes = mRecommendationsStorage.mLoadedEpisodes && mRecommendationsStorage.getRecommendedEpisodes().size() > 0;
        boolean hasSeries = mRecommendationsStorage.mLoadedSeries && mRecommendationsStorage.getRecommendedSeries().size() > 0;

        boolean hasRelated = mRelatedSeriesMap != null;
        boolean hasSubscriptions = mSubscriptionsEpisodes != null;
        boolean hasUserTags = mTagsForRecommendationsLoader.mLoaded;
        boolean hasHistory = mPlayHistory.mLoaded;
        boolean hasSponsoredContent = mDiscoverCampaignsEngine.isLoaded();
        boolean hasNetworks = mIsNetworksLoaded;

        if (hasEpisodes && hasSeries && hasRelated && hasSubscriptions && hasUserTags && hasHistory && hasSponsoredContent
                && hasNetworks) {
            Alog.addLogMessage(TAG, "displayRecommendations execute");

            // Lists and maps are captured on the calling thread so generation works on a fixed
            // snapshot. The play history, subscription episodes, related map and tags are still
            // read from fields inside the worker.
            final List<Episode> episodesList = new ArrayList<>(mRecommendationsStorage.getRecommendedEpisodes());
            final List<Series> seriesList = new ArrayList<>(mRecommendationsStorage.getRecommendedSeries());
            final List<Episode> spotlightEpisodesList = new ArrayList<>(mRecommendationsStorage.getSpotlightEpisodes());
            final List<Series> spotlightSeriesList = new ArrayList<>(mRecommendationsStorage.getSpotlightSeries());
            spotlightEpisodesList.size();
            spotlightSeriesList.size();
            final HashMap<String, List<Episode>> spotlightEpisodesByTag = mSpotlightEpisodesByTag;
            final HashMap<String, List<Series>> spotlightSeriesByTag = mSpotlightSeriesByTag;
            final List sponsoredContentList = mDiscoverCampaignsEngine.getHeroSponsoredContent();
            final List<NetworkDetails> networksList = new ArrayList<>(mNetworksList);

            AppExecutors.getINSTANCE().getThreads(1).execute(new Runnable() {
                @Override
                public void run() {

                    DiscoverSectionsGenerator discoverSectionsGenerator = new DiscoverSectionsGenerator(mContext);
                    final List<DiscoverSection> sections = discoverSectionsGenerator.generateSections(episodesList, seriesList,
                            spotlightEpisodesList, spotlightSeriesList, spotlightEpisodesByTag, spotlightSeriesByTag,
                            mFetchedTags,
                            mPlayHistory, mSubscriptionsEpisodes, mRelatedSeriesMap, mTagsForRecommendationsLoader.userHistoryTags(),
                            mPopularTopics, networksList, sponsoredContentList);

                    // all sections ready - notify
                    AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            Alog.time(TAG, "Display discovery data", mStart);
                            Alog.saveLogs(mContext);
                            mDiscoverSections.clear();
                            mDiscoverSections.addAll(sections);
                            displayDiscoverSections();
                        }
                    });
                }
            });
        } else {
            Alog.addLogMessage(TAG, "displayRecommendations NOT ready yet hasEpisodes: "+hasEpisodes+" hasSeries: "+hasSeries+" " +
                    "hasRelated: "+hasRelated+" hasSubscriptions: "+hasSubscriptions+" hasUserTags: " +hasUserTags
                    +" hasHistory: "+hasHistory+" hasNetworks: "+hasNetworks);
        }
        // Logs are saved on both outcomes, so a gate that never opens still leaves a record of the
        // missing inputs.
        Alog.saveLogs(mContext);
    }

    /**
     * Sends a copy of the current sections to the listener if it is still reachable.
     */
    private void displayDiscoverSections() {
        if (mCallback != null && mCallback.get() != null) {
            Alog.addLogMessage(TAG, "displayDiscoverSections");
            mCallback.get().onDiscoverSectionsReady(new ArrayList<>(mDiscoverSections));
        } else {
            Alog.addLogMessage(TAG, "displayDiscoverSections - Callback is null");
        }
    }

    /**
     * Taggings derived from history are persisted through a new loader, so they affect later tag
     * loads and leave this run's loader unchanged.
     */
    private void analyseHistoryTags() {
        new HistoryTagsAnalyzer().analyse(mPlayHistory, new HistoryTagsAnalyzer.CallBackHistoryTagsAnalyzer() {
            @Override
            public void onHistoryTagsAnalyzed(List<Tagging> taggings) {
                new TagsForRecommendationsLoader().saveTaggings(mContext.getApplicationContext(), taggings);
            }
        });
    }

    private void analysePlayHistory() {
        new PlayHistoryAnalyzer().analyse(mPlayHistory, new EngineCallbacks(this));
    }

    /**
     * The flag is cleared first so the subscriptions gate waits for this fetch. The fetched
     * episodes are scored and then weighted-shuffled with a fixed 0.3, unlike the 0.3 to 0.9 used
     * for reordering.
     */
    private void loadSubscriptionsEpisodes() {
        mIsSubscriptionsEpisodesLoaded = false;
        final long start = System.currentTimeMillis();
        List<Series> mostSubscribedSeries = mPlayHistory.getMostPopularSeries(1, 60, 600);
        RecommendationsSubcriptionsEpisodesFetcher recommendationsSubcriptionsEpisodesFetcher = new RecommendationsSubcriptionsEpisodesFetcher();
        recommendationsSubcriptionsEpisodesFetcher.fetchSubscriptionEpisodes(mContext, mostSubscribedSeries,
                new RecommendationsSubcriptionsEpisodesFetcher.RecommendationsSubcriptionsEpisodesFetcherCallback() {
            @Override
            public void onSubscriptionsEpisodesFetched(final List<Episode> episodes) {
                Alog.time(TAG, "onSubscriptionsEpisodesFetched", mStart);
                Alog.time(TAG, "onSubscriptionsEpisodesFetched fetch time", start);

                long startScore = System.currentTimeMillis();
                String userCountry = Settings.getInstance(mContext).getUserCountry();
                RecommendationsScoringProcessor.score(episodes, null, mPlayHistory, mTagsForRecommendationsLoader.userHistoryTags(), userCountry);
                CollectionsUtils.weightedShuffle(episodes, 0.3);
                Alog.time(TAG, "onSubscriptionsEpisodesFetched fetch time score", startScore);

                // Stores the result first, then retries both gates, because subscription episodes
                // feed the sections and the subscriptions pick.
                mSubscriptionsEpisodes = episodes;
                mIsSubscriptionsEpisodesLoaded = true;
                displayRecommendationsIfReady();
                subscriptionsEpisodesRecommendationsPartLoaded();
            }
        });
    }

    /**
     * Clears the flag so the subscriptions gate waits for a new sponsored-content result from this
     * fetch.
     */
    private void loadSponsoredContentSubscriptionsEpisodes() {
        mIsSponsoredContentSubscriptionsEpisodesLoaded = false;
        List<Series> mostSubscribedSeries = mPlayHistory.getMostPopularSeries(1, 60,
                60);
        RecommendationsSubcriptionsEpisodesFetcher recommendationsSubcriptionsEpisodesFetcher =
                new RecommendationsSubcriptionsEpisodesFetcher();
        recommendationsSubcriptionsEpisodesFetcher.fetchSubscriptionEpisodes(mContext, mostSubscribedSeries, new EngineCallbacks(this), true);
    }

    private void loadRelatedSeries() {
        long start = System.currentTimeMillis();

        List<Series> mostPlayedSeries = mPlayHistory.getMostPopularSeries(1, 30, 1);
        // Both bounds are clamped to the history size so subList stays in range. For example, 4
        // most-played series give 4 seeds, and 20 give 6 seeds with a shuffle pool of 15.
        int seedIndex = Math.min(6, mostPlayedSeries.size());
        int randomShuffleIndex = Math.min(15, mostPlayedSeries.size());
        List<Series> randomSeriesFromTheTopList = new ArrayList<>(mostPlayedSeries.subList(0, randomShuffleIndex));
        Collections.shuffle(randomSeriesFromTheTopList);
        // The related-series fetch is seeded with the first six or fewer most-played series in
        // their ranked order.
        ArrayList<Series> randomSeries = new ArrayList<>(mostPlayedSeries.subList(0, seedIndex));

        RecommendationsRelatedSeriesFetcher recommendationsRelatedPodcastFetcher = new RecommendationsRelatedSeriesFetcher();
        recommendationsRelatedPodcastFetcher.fetchRelatedForSeries(mContext, randomSeries,
                new RecommendationsRelatedSeriesFetcher.RecommendationsRelatedSeriesFetcherCallback() {
            @Override
            public void onRelatedFetched(HashMap<Series, List<Series>> relatedMap) {
                Alog.time(TAG, "onRelatedFetched", mStart);
                Alog.time(TAG, "onRelatedFetched fetch time", start);
                // Any map, even an empty one, opens the related-series condition of the display
                // gate.
                mRelatedSeriesMap = relatedMap;
                displayRecommendationsIfReady();
            }
        });
    }

    private void loadPopularTopics() {

        Alog.addLogMessage(TAG, "DiscoverPresenterRecommendationsEngine: loadPopularTopics");

        RecommendationsPopularTopicsTagsFetcher recommendationsPopularTopicsFetcher = new RecommendationsPopularTopicsTagsFetcher();
        recommendationsPopularTopicsFetcher.fetchPopularTags(mContext, new EngineCallbacks(this));
    }

    /**
     * An empty result leaves the earlier topics in place.
     */
    private void runLoadPopularTopicsResult(ArrayList<String> popularTopics) {
        if (!popularTopics.isEmpty()) {
            mPopularTopics = popularTopics;
        }
    }
    /**
     * nextInt(7) gives 0 to 6, so rand is 3 to 9 and the result is 0.3 to 0.9. For example, a draw
     * of 2 gives 5 and then 0.5.
     */
    private static double randomness() {
        Random random = new Random();
        int rand = 3 + random.nextInt(7);
        double randomness = (double)rand/10;
        return randomness;
    }

    /**
     * Shuffles copies of the stored lists and writes them back at the end, so readers keep seeing
     * the old order until both lists are replaced.
     */
    private void reorderRecommendations(double randomness) {
        Alog.addLogMessage(TAG, "reorderRecommendations randomness: " + randomness);
        ArrayList<Episode> episodes = new ArrayList<>(mRecommendationsStorage.getRecommendedEpisodes());
        ArrayList<Series> series = new ArrayList<>(mRecommendationsStorage.getRecommendedSeries());

        CollectionsUtils.weightedShuffle(episodes, randomness);
        CollectionsUtils.weightedShuffle(series, randomness);
        if (mSubscriptionsEpisodes != null) {
            ArrayList<Episode> originalSubscriptionsEpisodes = new ArrayList<>(mSubscriptionsEpisodes);
            ArrayList<Episode> shuffledSubscriptionsEpisodes = new ArrayList<>(mSubscriptionsEpisodes);

            CollectionsUtils.weightedShuffle(shuffledSubscriptionsEpisodes, randomness);

            // debug
            int subscriptionsMaxChange = 0;
            int length = Math.min(20, shuffledSubscriptionsEpisodes.size());
            for (int i = 0; i < length; i++) {
                int orignalPositionPosition = originalSubscriptionsEpisodes.indexOf(shuffledSubscriptionsEpisodes.get(i));
                int change = orignalPositionPosition - i;
                subscriptionsMaxChange = Math.max(Math.abs(change), subscriptionsMaxChange);

                boolean isPlayed = MemCache.isEpisodeMarkedPlayed(App.getApp(), shuffledSubscriptionsEpisodes.get(i).id, shuffledSubscriptionsEpisodes.get(i).series.id, NumberUtils.parseInt(shuffledSubscriptionsEpisodes.get(i).publishedAt));

                Alog.addLogMessage(TAG, "randomness: " + randomness + " Episode position: " + i+" before shuffle: "+orignalPositionPosition+ " change: " +change+ " isPlayed: "+isPlayed+" episode: "+shuffledSubscriptionsEpisodes.get(i).title);
            }
            // debug end

            mSubscriptionsEpisodes = shuffledSubscriptionsEpisodes;
        }

        mRecommendationsStorage.setRecommendedEpisodes(episodes);
        mRecommendationsStorage.setRecommendedSeries(series);
    }

    private void supportedLanguages() {
        String countrySettings = Settings.getInstance(mContext).getUserCountry();
        StringUtils.arrayToCommaSeparetedString(Settings.getInstance(mContext).getUserRegions());
    }

    /**
     * Without a registered listener the episodes are dropped.
     */
    private void runNotifySubscriptionsRecommendationsReady(ArrayList<Episode> episodes) {
        if (mSubscriptionsRecommendationsCallback != null) {
            mSubscriptionsRecommendationsCallback.onEpisodeRecommendationsReady(episodes);
        }
    }

    /**
     * Needs both fetches, loaded campaigns and a listener. It is called from the subscription
     * result, the sponsored result, the lifecycle retry and registration, so the last of these
     * does the work.
     */
    private void subscriptionsEpisodesRecommendationsPartLoaded() {
        if (mIsSubscriptionsEpisodesLoaded && mIsSponsoredContentSubscriptionsEpisodesLoaded
                && mDiscoverCampaignsEngine.isLoaded() && mSubscriptionsRecommendationsCallback != null) {
            final Set<String> sponsoredContentSeriesIds = mDiscoverCampaignsEngine != null ?
                    new HashSet<>(mDiscoverCampaignsEngine.getSponsoredContentSeriesIds()) : new HashSet<String>();
            // Copies are taken so the worker's removals never touch the engine's fields. A missing
            // list becomes empty.
            final ArrayList<Episode> subscriptionsEpisodes = mSubscriptionsEpisodes != null ? new ArrayList<>(mSubscriptionsEpisodes) : new ArrayList<Episode>();
            final ArrayList<Episode> sponsoredContentSubscriptionsEpisodes = mSponsoredContentSubscriptionsEpisodes != null ? new ArrayList<>(mSponsoredContentSubscriptionsEpisodes) : new ArrayList<Episode>();
            sponsoredContentSeriesIds.size();
            subscriptionsEpisodes.size();
            sponsoredContentSubscriptionsEpisodes.size();

            // The merge itself runs on a worker thread through SwitchRunnable.
            AppExecutors.getINSTANCE().getThreads(1).execute(new SwitchRunnable(this, sponsoredContentSeriesIds,
                    sponsoredContentSubscriptionsEpisodes, subscriptionsEpisodes, 18));
        }
    }

    /**
     * Registers the listener, makes sure the loaders are running, then tries at once in case every
     * part has already loaded.
     */
    public void loadSubscriptionsRecommendations(RecommendationsEngineSubscriptionsRecommendationsCallback callback) {
        mSubscriptionsRecommendationsCallback = callback;
        start();
        subscriptionsEpisodesRecommendationsPartLoaded();
    }

    /**
     * Delegates to the episode-detail engine, passing the shared storage and history. Both are
     * null until start() has run.
     */
    public void loadEpisodeDetailRecommendations(Episode episode, Uri deepLink, String episodeShortShareUrl, RecommendationsEngineEpisodeRecommendationsCallback callback) {
        EpisodeDetailRecommendationsEngine episodeDetailRecommendationsEngine = EpisodeDetailRecommendationsEngine.getInstance(mContext);
        episodeDetailRecommendationsEngine.loadEpisodeDetailRecommendations(episode, deepLink, episodeShortShareUrl, callback,
                mRecommendationsStorage, mPlayHistory);
    }

    /**
     * Uses stored video episodes when there are any. Otherwise it queues work on the network
     * executor.
     */
    public void loadVideoHeroCarouselRecommendations(VideoHeroCarouselRecommendationsCallback callback) {
        if (checkIfContentLoaded(new ArrayList<>(mTagsForRecommendationsLoader.userHistoryTags()),
                new ArrayList<>(mRecommendationsStorage.getRecommendedVideoEpisodes()), callback))
            return;

        AppExecutors.getINSTANCE().getNetworkIO().execute(new BookmarkRunnable(10, this, callback));
    }

    /**
     * Returns false only when the list is empty. Otherwise it offers every episode and posts
     * either a HeroCollection or null, depending on whether the collection filled, and returns
     * true.
     */
    private boolean checkIfContentLoaded(final List<Tagging> userHistoryTags, List<Episode> recommendedVideoEpisodes, final VideoHeroCarouselRecommendationsCallback callback) {
        if (recommendedVideoEpisodes.isEmpty())
            return false;

        HeroEpisodesCollection heroEpisodesCollection = new HeroEpisodesCollection(userHistoryTags);

        for (Episode recommendedVideoEpisode: recommendedVideoEpisodes) {
            heroEpisodesCollection.offerEpisodes(recommendedVideoEpisode, true);
        }

        // null when the collection is not filled
        final HeroCollection heroCollection = heroEpisodesCollection.isFilled() ?
                new HeroCollection(heroEpisodesCollection) : null;

        AppExecutors.getINSTANCE().getMainThread().execute(new BookmarkRunnable(9, callback, heroCollection));
        return true;
    }

    private static void runNotifyHeroCollectionReady(VideoHeroCarouselRecommendationsCallback callback, HeroCollection heroCollection) {
        callback.onRecommentationsReady(heroCollection);
    }

    private void loadNetworks() {
        AppExecutors.getINSTANCE().getNetworkIO().execute(new IndexedTaskRunnable(this, 13));
    }

    /**
     * Requests 20 networks starting at index 0. Any Throwable is logged and a null result becomes
     * an empty list, so the posted result is never null.
     */
    private void runLoadNetworksInBackground() {
        ArrayList<NetworkDetails> networks = new ArrayList<>();
        try {
            PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(mContext);
            final int resultsCount = 20;
            final int firstIndex = 0;
            networks = playerFmApi.getNetworksList(firstIndex, resultsCount);
        } catch (Throwable e) {
            Alog.e(TAG, "loadNetworks failed: " + e.getMessage());
        }

        if (networks == null) {
            networks = new ArrayList<>();
        }

        final ArrayList<NetworkDetails> finalNetworks = networks;
        AppExecutors.getINSTANCE().getMainThread().execute(new EngineResultRunnable(this, finalNetworks,0));
    }

    /**
     * Even an empty list sets the loaded flag, so a failed network fetch never blocks the display.
     */
    private void runLoadNetworksResult(ArrayList<NetworkDetails> networks) {
        mNetworksList = networks;
        mIsNetworksLoaded = true;
        displayRecommendationsIfReady();
    }

    /**
     * Same scoring and fixed 0.3 shuffle as subscription episodes. The flag is set before the gate
     * is retried so this result counts.
     */
    private void runLoadSponsoredContentSubscriptionsResult(List<Episode> result) {
        String userCountry = Settings.getInstance(mContext).getUserCountry();
        RecommendationsScoringProcessor.score(result, null, mPlayHistory, mTagsForRecommendationsLoader.userHistoryTags(), userCountry);
        CollectionsUtils.weightedShuffle(result, 0.3);

        mSponsoredContentSubscriptionsEpisodes = result;
        mIsSponsoredContentSubscriptionsEpisodesLoaded = true;
        subscriptionsEpisodesRecommendationsPartLoaded();
    }

    /**
     * Tags are loaded synchronously only when the loader has none, and video episodes are fetched
     * only when storage has none. Otherwise each stays an empty list. A non-empty fetch is also
     * added to storage for the fast path next time.
     */
    private void runLoadVideoHeroCarouselRecommendations(VideoHeroCarouselRecommendationsCallback callback) {
        List<Tagging> taggings = new ArrayList<>();
        List<Episode> episodes = new ArrayList<>();
        if (mTagsForRecommendationsLoader.userHistoryTags().isEmpty()) {
            taggings = mTagsForRecommendationsLoader.loadTagsSynchronous(mContext);
        }
        if (mRecommendationsStorage.getRecommendedVideoEpisodes().isEmpty()) {
            episodes = mRecommendationsFetcher.getRecommendedVideoEpisodes();
            if (!episodes.isEmpty()) {
                mRecommendationsStorage.addRecommendedVideoEpisodes(episodes);
            }
        }
        // With no episodes, checkIfContentLoaded posts nothing, so a null collection is posted
        // here. The callback is called in every case.
        if (!checkIfContentLoaded(taggings, episodes, callback)) {
            AppExecutors.getINSTANCE().getMainThread().execute(new BookmarkRunnable(9, callback, (HeroCollection) null));
        }
    }

    private void runSetPlaysCountPast7Days(int daysCount) {
        PrefUtils.setPlaysCountPast7Days(mContext, daysCount);
    }

    /**
     * Retries both gates, for inputs that may have completed elsewhere.
     */
    private void runStartLifecycle() {
        displayRecommendationsIfReady();
        subscriptionsEpisodesRecommendationsPartLoaded();
    }

    /**
     * Drops subscription episodes whose series is sponsored, then drops sponsored episodes already
     * among the subscriptions. It takes up to two subscription episodes and fills up to six with
     * sponsored ones. For example, 5 subscriptions and 10 sponsored give 2 + 4, no subscriptions
     * gives 6 sponsored, and 1 subscription with 2 sponsored gives 3.
     */
    private void runSubscriptionsEpisodesPartLoaded(Set<String> sponsoredContentSeriesIds, ArrayList<Episode> subscriptionsEpisodes, ArrayList<Episode> sponsoredContentSubscriptionsEpisodes) {
        if (!sponsoredContentSeriesIds.isEmpty() && !subscriptionsEpisodes.isEmpty()) {
            Iterator<Episode> iterator = subscriptionsEpisodes.iterator();
            while (iterator.hasNext()) {
                Series s = iterator.next().series;
                if (s != null && sponsoredContentSeriesIds.contains(s.id)) {
                    iterator.remove();
                }
            }
        }

        if (!subscriptionsEpisodes.isEmpty() && !sponsoredContentSubscriptionsEpisodes.isEmpty()) {
            // removeAll matches by equals, so episodes match only as far as Episode defines
            // equality.
            sponsoredContentSubscriptionsEpisodes.removeAll(subscriptionsEpisodes);
        }

        // create list
        ArrayList<Episode> resultList = new ArrayList<>();

        // add two episodes from subscriptions
        if (!subscriptionsEpisodes.isEmpty()) {
            int subscriptionsLength = Math.min(2, subscriptionsEpisodes.size());
            resultList.addAll(subscriptionsEpisodes.subList(0, subscriptionsLength));
        }

        // add sponsored content episodes
        int sponsoredContentEpisodes = 6 - resultList.size();
        int sponsoredContentEpisodesLength = Math.min(sponsoredContentEpisodes, sponsoredContentSubscriptionsEpisodes.size());
        resultList.addAll(sponsoredContentSubscriptionsEpisodes.subList(0, sponsoredContentEpisodesLength));

        // randomly order list
        Collections.shuffle(resultList);

        // The finished list is handed to the main thread through EngineResultRunnable.
        AppExecutors.getINSTANCE().getMainThread().execute(new EngineResultRunnable( this, resultList,1));
    }

    /**
     * This and the static methods below forward to the private run methods, with the engine passed
     * in explicitly, so code outside this class can reach them.
     */
    public static void dispatchLoadVideoHeroCarouselRecommendations(RecommendationsEngine engine, VideoHeroCarouselRecommendationsCallback callback) {
        engine.runLoadVideoHeroCarouselRecommendations(callback);
    }

    public static void dispatchLoadNetworksResult(RecommendationsEngine engine, ArrayList list) {
        engine.runLoadNetworksResult(list);
    }

    public static void dispatchSubscriptionsEpisodesPartLoaded(RecommendationsEngine engine, HashSet set, ArrayList subscriptionsEpisodes, ArrayList sponsoredContentSubscriptionsEpisodes) {
        engine.runSubscriptionsEpisodesPartLoaded(set, subscriptionsEpisodes, sponsoredContentSubscriptionsEpisodes);
    }

    public static void dispatchLoadPopularTopicsResult(RecommendationsEngine engine, ArrayList list) {
        engine.runLoadPopularTopicsResult(list);
    }

    public static void dispatchNotifySubscriptionsRecommendationsReady(RecommendationsEngine engine, ArrayList list) {
        engine.runNotifySubscriptionsRecommendationsReady(list);
    }

    public static void dispatchLoadNetworksInBackground(RecommendationsEngine engine) {
        engine.runLoadNetworksInBackground();
    }

    public static void dispatchSetPlaysCountPast7Days(RecommendationsEngine engine, int playsCount) {
        engine.runSetPlaysCountPast7Days(playsCount);
    }

    public static void dispatchLoadSponsoredContentSubscriptionsResult(RecommendationsEngine engine, List list) {
        engine.runLoadSponsoredContentSubscriptionsResult(list);
    }

    public static void dispatchHeroCollectionReady(VideoHeroCarouselRecommendationsCallback callback, HeroCollection heroCollection) {
        runNotifyHeroCollectionReady(callback, heroCollection);
    }

    public static void dispatchStartLifecycle(RecommendationsEngine engine) {
        engine.runStartLifecycle();
    }

    /**
     * Receives a fresh copy of the discover sections on the main thread each time they are
     * generated.
     */
    public interface RecommendationsEngineCallback {
        void onDiscoverSectionsReady(ArrayList<DiscoverSection> discoverSections);
    }

    /**
     * Receives the merged list of at most six subscription and sponsored episodes.
     */
    public interface RecommendationsEngineSubscriptionsRecommendationsCallback {
        void onEpisodeRecommendationsReady(ArrayList<Episode> episodes);
    }

    public interface RecommendationsEngineEpisodeRecommendationsCallback {
        void onEpisodeRecommendationsSectionsReady(String episodeId, ArrayList<DiscoverSection> discoverSections);
    }

    /**
     * Receives a filled HeroCollection, or null when there was not enough content.
     */
    public interface VideoHeroCarouselRecommendationsCallback {
        void onRecommentationsReady(HeroCollection heroCollection);
    }

    /**
     * Drops only the listener. Loaders keep running, and later displays log that the callback is
     * null.
     */
    public void cleanUp() {
        if (mCallback != null) {
            mCallback.clear();
            mCallback = null;
        }
    }
}
