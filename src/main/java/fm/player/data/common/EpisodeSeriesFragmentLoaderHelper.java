/*
 * Drives background loading of episodes and series for the other channels of a custom subscription
 * channel or playlist, and turns the loaded cursors into cached model lists. Channels are queued
 * without duplicates, then initCategoryOrPlayListLoader registers a LoaderManager loader on the
 * owning EpisodesSeriesFragment under an id derived from the channel id, and the fragment, as
 * loader callback, hands cursors back through onEpisodesLoaded and onSeriesLoaded. Parsing runs on
 * the disk IO executor, results go to SubscriptionsEpisodesCache and SubscriptionsSeriesCache, the
 * channel id is recorded in a loaded list, and parsed series reach the caller on the main thread.
 * Reset callbacks and the restart methods remove a channel from both the loaded lists and the
 * caches, so channelEpisodesAndSeriesLoaded reports it as unloaded again. The channel-list and
 * mode setters must be called before initPreloading or the restart methods, which do nothing while
 * the channel lists are null or empty.
 */
package fm.player.data.common;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Network;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.providers.MemCache;
import fm.player.data.providers.SeriesQuery;
import fm.player.data.providers.SubscriptionsEpisodesCache;
import fm.player.data.providers.SubscriptionsSeriesCache;
import fm.player.data.settings.Settings;
import fm.player.ui.fragments.EpisodesSeriesFragment;
import fm.player.ui.subscriptions.OrderHybridMode;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;
import java.util.HashMap;

public class EpisodeSeriesFragmentLoaderHelper {
    private final static String TAG = EpisodeSeriesFragmentLoaderHelper.class.getSimpleName();

    /**
     * Offset added to a numeric channel id to form its loader id; parseChannelIdFromLoader
     * subtracts it again, so channel "42" gets loader 1042 and 1042 maps back to "42".
     */
    private static final int LOADER_SUBSCRIPTION_CATEGORY_AND_PLAYLIST_BASE = 1000;

    private Context appContext;
    private EpisodesSeriesFragment mEpisodesSeriesFragment;

    private boolean mIsDownloads, mIsPlaylist, mIsCustomSubscriptionChannel;
    private boolean mIsFileSystemPlaylist;
    /**
     * Channel ids whose series or episodes have been parsed and cached; added to from the disk IO
     * executor and removed from by the reset callbacks, so they are only accessed while holding
     * the helper's lock.
     */
    private ArrayList<String> mLoadedSeriesCategoriesChannelIds;
    private ArrayList<String> mLoadedEpisodesCategoriesChannelIds;

    private ArrayList<Channel> mManagedChannels = null;
    private ArrayList<Channel> mPlaylistChannels = null;

    /**
     * One pending preload request; equality uses only channelId, so the queues' contains check
     * treats two requests for the same channel as duplicates whatever their title or restart flag.
     */
    public class CategoryPlaylistPreloadQueueItem {
        public CategoryPlaylistPreloadQueueItem(String channelId, boolean restartLoader) {
            this.channelId = channelId;
            this.restartLoader = restartLoader;
        }

        String channelId;
        String channelTitle;
        boolean restartLoader;

        @Override
        public boolean equals(Object o) {
            CategoryPlaylistPreloadQueueItem other = (CategoryPlaylistPreloadQueueItem) o;
            return channelId.equals(other.channelId);
        }
    }

    private ArrayList<CategoryPlaylistPreloadQueueItem> mCategoriesPreloadQueue = new ArrayList<>();
    /**
     * Loader id of the category preload started by preloadNextCategory, or -1 when none is
     * recorded; while it is set, preloadNextCategory starts nothing, and restartCategoriesLoaders
     * sets it back to -1.
     */
    private int mPreloadingCategoryLoaderId = -1;

    private ArrayList<CategoryPlaylistPreloadQueueItem> mPlaylistsPreloadQueue = new ArrayList<>();
    /**
     * Playlist counterpart of the category preload id, cleared by restartPlayListsLoaders.
     */
    private int mPreloadingPlaylistLoaderId = -1;

    /**
     * Last seen cursor hashCode per channel, which onSeriesLoaded uses to tell whether the same
     * cursor object is being delivered again.
     */
    private HashMap<String, Integer> mChannelCursorFingerprintMap = new HashMap<>();

    public EpisodeSeriesFragmentLoaderHelper(Context context, EpisodesSeriesFragment episodesSeriesFragment, boolean isCustomSubscriptionChannel, boolean isDownloads, boolean isPlaylist) {
        appContext = context.getApplicationContext();
        mEpisodesSeriesFragment = episodesSeriesFragment;
        mIsCustomSubscriptionChannel = isCustomSubscriptionChannel;
        mIsDownloads = isDownloads;
        mIsPlaylist = isPlaylist;
        mLoadedSeriesCategoriesChannelIds = new ArrayList<>();
        mLoadedEpisodesCategoriesChannelIds = new ArrayList<>();
    }

    /**
     * A request for a channel already in the queue is dropped, so the first request's restart flag
     * and title are kept.
     */
    private void addPreloadCategoryIntoQueue(String channelId, boolean restartLoader, String channelTitle) {
        CategoryPlaylistPreloadQueueItem playlistPreloadQueueItem = new CategoryPlaylistPreloadQueueItem(channelId, restartLoader);
        playlistPreloadQueueItem.channelTitle = channelTitle;
        if (!mCategoriesPreloadQueue.contains(playlistPreloadQueueItem)) {
            mCategoriesPreloadQueue.add(playlistPreloadQueueItem);
        }
    }

    /**
     * Same de-duplicating rule as the category queue, applied to the playlist queue.
     */
    private void addPreloadPlaylistIntoQueue(String channelId, boolean restartLoader, String channelTitle) {
        CategoryPlaylistPreloadQueueItem playlistPreloadQueueItem = new CategoryPlaylistPreloadQueueItem(channelId, restartLoader);
        playlistPreloadQueueItem.channelTitle = channelTitle;
        if (!mPlaylistsPreloadQueue.contains(playlistPreloadQueueItem)) {
            mPlaylistsPreloadQueue.add(playlistPreloadQueueItem);
        }
    }

    // Loader id is the channel id offset by the base; file system playlists and special channels use 1
    private int calculateSubscriptionsCategoryOrPlayListLoaderContentId(String channelId) {
        int id = 1;
        // The id stays 1 for file system playlists, for "-11", and for ids starting with "-" that
        // are longer than five characters; otherwise the id must parse as an int, e.g. "42" gives
        // 1042 and "-3" gives 997, and a non-numeric id throws NumberFormatException.
        if (!mIsFileSystemPlaylist && (!channelId.startsWith("-") || channelId.length() <= 5) && !channelId.equals("-11")) {
            id = Integer.valueOf(channelId) + LOADER_SUBSCRIPTION_CATEGORY_AND_PLAYLIST_BASE;
        }

        return id;
    }

    /**
     * Returns the shared list itself, not a copy; callers add to and remove from it directly.
     */
    private synchronized ArrayList<String> getLoadedEpisodesCategoriesChannelIds() {
        return mLoadedEpisodesCategoriesChannelIds;
    }

    private synchronized ArrayList<String> getLoadedSeriesCategoriesChannelIds() {
        return mLoadedSeriesCategoriesChannelIds;
    }

    /**
     * Takes the head of the category queue and starts its loader only when no category preload id
     * is recorded; the id is stored before initCategoryOrPlayListLoader runs, even though that
     * call may do nothing if its mode or fragment checks fail.
     */
    private void preloadNextCategory() {
        if (!mCategoriesPreloadQueue.isEmpty() && mPreloadingCategoryLoaderId == -1) {
            CategoryPlaylistPreloadQueueItem categoryPreloadQueueItem = mCategoriesPreloadQueue.get(0);
            mCategoriesPreloadQueue.remove(0);
            mPreloadingCategoryLoaderId = calculateSubscriptionsCategoryOrPlayListLoaderContentId(categoryPreloadQueueItem.channelId);
            initCategoryOrPlayListLoader(categoryPreloadQueueItem.channelId, categoryPreloadQueueItem.restartLoader);
        }
    }

    /**
     * Playlist counterpart of preloadNextCategory, using the playlist queue and the playlist
     * preload id.
     */
    private void preloadNextPlaylist() {
        if (!mPlaylistsPreloadQueue.isEmpty() && mPreloadingPlaylistLoaderId == -1) {
            CategoryPlaylistPreloadQueueItem playlistPreloadQueueItem = mPlaylistsPreloadQueue.get(0);

            mPlaylistsPreloadQueue.remove(0);
            mPreloadingPlaylistLoaderId = calculateSubscriptionsCategoryOrPlayListLoaderContentId(playlistPreloadQueueItem.channelId);
            initCategoryOrPlayListLoader(playlistPreloadQueueItem.channelId, playlistPreloadQueueItem.restartLoader);
        }
    }

    /**
     * Runs only when the grid style shows episode counts; each series with a non-empty id takes
     * its unplayed count from MemCache, where -1 means nothing is cached and the series is left
     * unchanged.
     */
    private void updateSeriesUnplayedEpisodesCountIfNecessary(ArrayList<Series> series) {
        if (Settings.getInstance(appContext).display().hasSeriesGridItemStyleEpisodesCount()) {
            for (Series s : series) {
                if (!TextUtils.isEmpty(s.id)) {
                    int cachedSeriesUnplayedEpisodesCount = MemCache.getSeriesUnplayedEpisodesCount(s.id, appContext);
                    if (cachedSeriesUnplayedEpisodesCount != -1 && s.stats.unplayedEpisodesCount != cachedSeriesUnplayedEpisodesCount) {
                        s.stats.unplayedEpisodesCount = cachedSeriesUnplayedEpisodesCount;
                    }
                }
            }
        }
    }

    /**
     * A channel counts as loaded only when both its series and its episodes are present, each
     * either recorded here or found in the static cache; e.g. cached series with episodes not yet
     * parsed returns false.
     */
    public boolean channelEpisodesAndSeriesLoaded(String channelId) {
        boolean seriesLoaded;
        boolean episodesLoaded;
        synchronized (this) {
            seriesLoaded = getLoadedSeriesCategoriesChannelIds().contains(channelId) || SubscriptionsSeriesCache.channelSeriesCached(channelId);
            episodesLoaded = getLoadedEpisodesCategoriesChannelIds().contains(channelId) || SubscriptionsEpisodesCache.channelEpisodesCached(channelId);
        }
        return episodesLoaded && seriesLoaded;
    }

    /**
     * Loader id for the fragment's own channel; returns 1 outside category or playlist mode, for
     * downloads, for file system playlists, or when the fragment has no channel id.
     */
    public int getSubscriptionsCategoryOrPlayListLoaderContentId() {
        if ((mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
            String channelId = mEpisodesSeriesFragment.getChannelId();
            if (channelId != null) {
                return calculateSubscriptionsCategoryOrPlayListLoaderContentId(channelId);
            }
        }
        return 1;
    }

    /**
     * Queues every managed channel except mainChannelId (null excludes none) with restartLoader
     * false, then starts the first request if no category preload is recorded.
     */
    public void initCategoriesLoaders(String mainChannelId) {
        if (mManagedChannels != null && !mManagedChannels.isEmpty()) {
            for (Channel channel : mManagedChannels) {
                if (mainChannelId != null && mainChannelId.equals(channel.id)) {
                    continue;
                }
                channel.title();
                addPreloadCategoryIntoQueue(channel.id, false, channel.title);
            }
            if (mPreloadingCategoryLoaderId == -1) {
                preloadNextCategory();
            }
        }
    }

    /**
     * Requires the fragment to be added and the helper to be in category or playlist mode; a new
     * loader is created when none exists, and an existing one is restarted only when restartLoader
     * is true, otherwise it is left as it is.
     */
    public void initCategoryOrPlayListLoader(String channelId, boolean restartLoader) {
        if (mEpisodesSeriesFragment.isAdded() && (mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
            int id = calculateSubscriptionsCategoryOrPlayListLoaderContentId(channelId);
            if (mEpisodesSeriesFragment.getLoaderManager().getLoader(id) == null) {
                mEpisodesSeriesFragment.getLoaderManager().initLoader(id, null, mEpisodesSeriesFragment);
            } else if (restartLoader) {
                mEpisodesSeriesFragment.getLoaderManager().restartLoader(id, null, mEpisodesSeriesFragment);
            }
        }
    }

    /**
     * Playlist counterpart of initCategoriesLoaders, which also leaves out file system playlists.
     */
    public void initPlayListsLoaders(String mainChannelId) {
        if (mPlaylistChannels != null && !mPlaylistChannels.isEmpty()) {
            for (Channel channel : mPlaylistChannels) {
                // Because && binds tighter than ||, file system playlists are skipped whether or
                // not mainChannelId is set.
                if (mainChannelId != null && mainChannelId.equals(channel.id) || "file_system_playlist".equals(channel.type)) {
                    continue;
                }

                channel.title();
                addPreloadPlaylistIntoQueue(channel.id, false, channel.title);
            }
            if (mPreloadingPlaylistLoaderId == -1) {
                preloadNextPlaylist();
            }
        }
    }

    /**
     * Custom subscription mode takes precedence; playlist preloading starts only when the helper
     * is not in that mode.
     */
    public void initPreloading() {
        if (mIsCustomSubscriptionChannel) {
            initCategoriesLoaders(null);
        } else if (mIsPlaylist) {
            initPlayListsLoaders(null);
        }
    }

    public void onContentLoaded(int loaderId) {
    }

    /**
     * Forgets the channel both here and in the static cache, so channelEpisodesAndSeriesLoaded
     * returns false for it until the next load.
     */
    public void onEpisodesLoadReset(String channelId) {
        synchronized (this) {
            getLoadedEpisodesCategoriesChannelIds().remove(channelId);
        }
        SubscriptionsEpisodesCache.clearSubscriptionChannelEpisodes(channelId);
    }

    /**
     * Episodes are parsed only for custom subscription channels, and the cursor is read on the
     * disk IO executor rather than the calling thread.
     */
    public void onEpisodesLoaded(String channelId, Cursor cursor) {
        if (mIsCustomSubscriptionChannel) {
            AppExecutors.getINSTANCE().getDiskIO().execute(() -> invokeEpisodesLoaded(this, cursor, channelId));
        }
    }

    /**
     * Builds lightweight Episode objects, each holding a minimal Series, from the cursor's first
     * rows, caches them for the channel and marks the channel as loaded.
     */
    public static void invokeEpisodesLoaded(EpisodeSeriesFragmentLoaderHelper episodeSeriesFragmentLoaderHelper, Cursor cursor, String channelId) {
        try {
            String channelEpisodeTitle;
            ArrayList<Episode> episodes = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                int cap = 0;
                // cap limits parsing to 20 rows, so a cursor with 50 rows yields 20 episodes.
                while (!cursor.isAfterLast() && cap < 20) {
                    channelEpisodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);
                    // An empty display title falls back to the raw title column.
                    if (TextUtils.isEmpty(channelEpisodeTitle)) {
                        channelEpisodeTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_RAW_TITLE);
                    }
                    Episode episode = new Episode();
                    episode.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                    episode.title = channelEpisodeTitle;

                    Series series = new Series();
                    series.id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID);
                    series.title = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TITLE);
                    series.isSubscribed = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IS_SUBSCRIBED) == 1;

                    episode.series = series;
                    episodes.add(episode);
                    cap++;
                    cursor.moveToNext();
                }
                // Rewinds so other readers of the same cursor start again at the first row.
                cursor.moveToFirst();
            }
            // Also runs with an empty list when the cursor is null or empty, so the channel is
            // still cached and marked as loaded.
            SubscriptionsEpisodesCache.cacheSubscriptionChannelEpisodes(channelId, episodes);
            synchronized (episodeSeriesFragmentLoaderHelper) {
                episodeSeriesFragmentLoaderHelper.getLoadedEpisodesCategoriesChannelIds().add(channelId);
            }

        } catch (Exception e) {
            // An exception anywhere above ends the method without caching or marking the channel.
            e.getMessage();
        }
    }

    /**
     * Series counterpart of onEpisodesLoadReset.
     */
    public void onSeriesLoadReset(String channelId) {
        synchronized (this) {
            getLoadedSeriesCategoriesChannelIds().remove(channelId);
        }
        SubscriptionsSeriesCache.clearSubscriptionChannelSeries(channelId);
    }

    /**
     * Parses a series cursor into Series objects on the disk IO executor and hands them to
     * callback on the main thread, reusing cached objects where it can.
     */
    public void onSeriesLoaded(String channelId, Cursor cursor, int shineMode, SeriesParsedCallback callback) {
        int cursorFingerprint = 0;
        boolean changedFromLastLoad = true;

        if (cursor != null) {
            // The fingerprint is the cursor object's hashCode; a null cursor gives 0.
            cursorFingerprint = cursor.hashCode();
        }
        // -1 for a channel not seen before, so a first load with a non-null cursor is normally
        // treated as changed.
        int lastCursorFingerprint = -1;
        if (mChannelCursorFingerprintMap.containsKey(channelId)) {
            lastCursorFingerprint = mChannelCursorFingerprintMap.get(channelId);
        }

        if (cursorFingerprint == lastCursorFingerprint) {
            changedFromLastLoad = false;
        }
        // Recorded on the calling thread before the background work runs, so the next call
        // compares against this cursor even if parsing fails.
        mChannelCursorFingerprintMap.put(channelId, cursorFingerprint);

        final boolean finalChangedFromLastLoad = changedFromLastLoad;
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
            ArrayList<Series> series = new ArrayList<>();
            ArrayList<Series> cachedChannelSeries = new ArrayList<>();

            if (!TextUtils.isEmpty(channelId)) {
                cachedChannelSeries = SubscriptionsSeriesCache.getSubscriptionChannelSeries(channelId);
                // With no cached list or no cursor, parsing starts from an empty cache list.
                if (cachedChannelSeries == null || cursor == null) {
                    cachedChannelSeries = new ArrayList<>();
                } else {
                    // Fast path: the same cursor as last time and a cached size equal to the row
                    // count, e.g. 12 cached series and 12 rows, so only the unplayed counts are
                    // refreshed and the cached list is delivered again without reading the cursor.
                    if (cachedChannelSeries.size() == cursor.getCount() && !finalChangedFromLastLoad) {
                        updateSeriesUnplayedEpisodesCountIfNecessary(cachedChannelSeries);
                        final ArrayList<Series> finalCachedChannelSeries = cachedChannelSeries;
                        AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                deliverSeriesParsedAgain(callback, channelId, finalCachedChannelSeries);
                            }
                        });
                        return;
                    }
                }
            }

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String channelEpisodesCount = cursor.getString(SeriesQuery.SERIES_VIEW_NUMBER_OF_EPISODES);
                        String channelSubscribers = cursor.getString(SeriesQuery.SERIES_VIEW_NUMBER_OF_SUBSCRIPTIONS);

                        boolean cachedDataComplete = false;
                        Series mChannel = new Series();
                        mChannel.id = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_ID);

                        // A matching entry in the cached list becomes the object to update, so
                        // only the fields refreshed on every load are overwritten.
                        if (cachedChannelSeries.contains(mChannel)) {
                            cachedDataComplete = true;
                            mChannel = cachedChannelSeries.get(cachedChannelSeries.indexOf(mChannel));
                        }

                        // Subscription state is refreshed on every load, cached or not.
                        mChannel.isSubscribed = cursor.getInt(SeriesQuery.SERIES_VIEW_SERIES_IS_SUBSCRIBED) == 1;

                        // static data is only read from the cursor for series that are not cached yet
                        if (!cachedDataComplete) {
                            mChannel.title = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_TITLE);
                            mChannel.share = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_SHARE_URL);

                            mChannel.image = new Image();
                            mChannel.image.url = cursor.getString(SeriesQuery.SERIES_VIEW_IMAGE_URL);
                            mChannel.image.suffix = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_SUFFIX);
                            mChannel.image.urlBase = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_IMAGE_URL_BASE);
                            mChannel.image.palette = new String[]{
                                    cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR),
                                    cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_COLOR_2)
                            };
                            mChannel.author = cursor.getString(SeriesQuery.SERIES_VIEW_AUTHOR);
                            mChannel.network = new Network();
                            mChannel.network.name = cursor.getString(SeriesQuery.SERIES_VIEW_FEED_OWNER);
                            mChannel.description = cursor.getString(SeriesQuery.SERIES_VIEW_DESCRIPTION);
                        }

                        // Counts keep their SeriesStats defaults when the column text is empty;
                        // non-numeric text throws and ends the whole parse in the catch below.
                        if (!cachedDataComplete) {
                            mChannel.stats = new SeriesStats();
                            if (!TextUtils.isEmpty(channelEpisodesCount)) {
                                mChannel.stats.numberOfEpisodes = Integer.parseInt(channelEpisodesCount);
                            }
                            if (!TextUtils.isEmpty(channelSubscribers)) {
                                mChannel.stats.numberOfSubscriptions = Integer.parseInt(channelSubscribers);
                            }
                        }
                        // Latest published date, latest unplayed date and unplayed count are
                        // refreshed on every load, like subscription state.
                        mChannel.stats.latestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_LATEST_PUBLISHED_AT);
                        if (!cachedDataComplete) {
                            mChannel.stats.averageInterval = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_INTERVAL);
                            mChannel.stats.averageDuration = cursor.getString(SeriesQuery.SERIES_VIEW_SERIES_AVERAGE_DURATION);
                        }
                        mChannel.stats.latestUnplayedPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_LATEST_UNPLAYED_PUBLISHED_AT);

                        if (!cachedDataComplete) {
                            mChannel.stats.earliestPublishedAt = cursor.getString(SeriesQuery.SERIES_VIEW_EARLIEST_PUBLISHED_AT);
                        }

                        mChannel.stats.unplayedEpisodesCount = cursor.getInt(SeriesQuery.SERIES_VIEW_UNPLAYED_EPISODES_COUNT);
                        // Pushes the fresh unplayed count into MemCache, which
                        // updateSeriesUnplayedEpisodesCountIfNecessary reads on the fast path.
                        MemCache.updateSeriesUnplayedEpisodesCount(appContext, mChannel.id, mChannel.stats.unplayedEpisodesCount, false);
                        if (!cachedDataComplete) {
                            mChannel.paymentURL = cursor.getString(SeriesQuery.SERIES_VIEW_PAYMENT_URL);
                            mChannel.tagsJson = cursor.getString(SeriesQuery.SERIES_VIEW_TAGS_JSON);
                            mChannel.taggingsJson = cursor.getString(SeriesQuery.SERIES_VIEW_TAGGINGS_JSON);
                            mChannel.hybridModeOrderScoreHistoryPart = cursor.getFloat(SeriesQuery.SERIES_VIEW_HYBRID_MODE_ORDER_SCORE_HISTORY_PART);
                        }

                        series.add(mChannel);
                        cursor.moveToNext();
                    }

                    // Rewound so the cursor can be read again from the start.
                    cursor.moveToFirst();
                }

                // With shineMode 4 the list is reordered by OrderHybridMode before caching, so
                // both the cache and the callback receive the ordered list.
                if (appContext != null && 4 == shineMode) {
                    series = OrderHybridMode.orderSeries(appContext, series, new ArrayList<>(), 0, 0);
                }

                // An empty channelId skips caching and marking the channel, but the series are
                // still delivered.
                if (!TextUtils.isEmpty(channelId)) {
                    SubscriptionsSeriesCache.cacheSubscriptionChannelSeries(channelId, series);
                    synchronized (EpisodeSeriesFragmentLoaderHelper.this) {
                        getLoadedSeriesCategoriesChannelIds().add(channelId);
                    }
                }

                final ArrayList<Series> finalSeries = series;
                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        deliverSeriesParsed(callback, channelId, finalSeries);
                    }
                });

            } catch (Exception e) {
                // An exception drops this load: nothing is cached and the callback is not called.
                e.getMessage();
            }
        });
    }

    /**
     * A null callback drops the result.
     */
    private static void deliverSeriesParsed(SeriesParsedCallback callback, String channelId, ArrayList<Series> series) {
        if (callback != null) {
            callback.seriesParsed(channelId, series);
        }
    }

    /**
     * Used by the fast path in onSeriesLoaded; it calls the callback exactly as
     * deliverSeriesParsed does.
     */
    private static void deliverSeriesParsedAgain(SeriesParsedCallback callback, String channelId, ArrayList<Series> series) {
        if (callback != null) {
            callback.seriesParsed(channelId, series);
        }
    }

    /**
     * Inverse of the loader id offset: 1042 gives "42", while the fixed id 1 gives "-999".
     */
    public String parseChannelIdFromLoader(int channelLoaderId) {
        return channelLoaderId - LOADER_SUBSCRIPTION_CATEGORY_AND_PLAYLIST_BASE + "";
    }

    /**
     * Discards pending category requests, clears the preload id, resets loaded state and caches
     * for every managed channel, and queues each with restartLoader true so existing loaders
     * reload; the first request starts at once.
     */
    public void restartCategoriesLoaders() {
        if (mManagedChannels != null && !mManagedChannels.isEmpty()) {
            mCategoriesPreloadQueue.clear();
            mPreloadingCategoryLoaderId = -1;
            for (Channel channel : mManagedChannels) {
                onEpisodesLoadReset(channel.id);
                onSeriesLoadReset(channel.id);
                addPreloadCategoryIntoQueue(channel.id, true, channel.title);
            }
            preloadNextCategory();
        }
    }

    /**
     * Unlike the category restart, only episode state is reset here and file system playlists are
     * skipped; queued titles get a "-playlist" suffix.
     */
    public void restartPlayListsLoaders() {
        if (mPlaylistChannels != null && !mPlaylistChannels.isEmpty()) {
            mPlaylistsPreloadQueue.clear();
            mPreloadingPlaylistLoaderId = -1;
            for (Channel channel : mPlaylistChannels) {
                if ("file_system_playlist".equals(channel.type)) {
                    continue;
                }
                onEpisodesLoadReset(channel.id);
                addPreloadPlaylistIntoQueue(channel.id, true, channel.title + "-playlist");
            }
            preloadNextPlaylist();
        }
    }

    /**
     * When true, every computed loader id is 1 and initCategoryOrPlayListLoader does nothing.
     */
    public void setFileSystemPlaylist(boolean fileSystemPlaylist) {
        mIsFileSystemPlaylist = fileSystemPlaylist;
    }

    /**
     * Stores the list reference that initCategoriesLoaders and restartCategoriesLoaders iterate;
     * both do nothing while it is null or empty.
     */
    public void setManagedChannels(ArrayList<Channel> channels) {
        mManagedChannels = channels;
    }

    public void setPlaylist(boolean playlist) {
        mIsPlaylist = playlist;
    }

    public void setPlaylistChannels(ArrayList<Channel> playlistChannels) {
        mPlaylistChannels = playlistChannels;
    }

    /**
     * Receives parsed series on the main thread, from both the full parse and the cached fast path
     * of onSeriesLoaded.
     */
    public interface SeriesParsedCallback {
        void seriesParsed(String channelId, ArrayList<Series> series);
    }
}
