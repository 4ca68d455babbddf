/*
 * Keeps an in-memory, process-wide snapshot of per-user episode and series state so UI code can
 * answer questions synchronously: play later, likes, bookmark and playlist counts, play positions,
 * played status, subscriptions, managed channels and search history. A single instance is created
 * by init, or lazily by any static accessor through instance(). init queues every load to the disk
 * I/O executor from AppExecutors. Each load runs a fetch method that queries QueryHelper and
 * replaces one field, and several fetches then notify content observers on the episodes or
 * selections URI so lists requery and read the new values. Until a field is loaded, readers fall
 * back to false, 0, -1 or null, and the set methods edit the cached lists in place between
 * reloads.
 */
package fm.player.data.providers;

import android.content.Context;

import de.greenrobot.event.EventBus;

import fm.player.channels.likes.LikesHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Selection;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesSetting;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;
import java.util.HashMap;


/**
 * All cached state lives in the one instance held by sInstance. Public access goes through static
 * methods, and each starts with instance(context) so the cache exists before a field is read.
 */
public class MemCache {

    private static final String TAG = "MemCache";

    // data
    private ArrayList<String> mInPlayLaterEpisodes;
    /**
     * Episode id to the number of filesystem playlists containing it. It is null until first
     * loaded, and it is not loaded while playlists are unavailable to the user.
     */
    private HashMap<String, Integer> mInFilesystemPlaylistsCount;
    private HashMap<String, Integer> mInPlaylistsCount;
    private ArrayList<String> mLikedEpisodes;
    /**
     * Episode id to the value of Selection.getBookmarksCount for that episode's bookmark
     * selection.
     */
    private HashMap<String, Integer> mBookmarksCount;
    private ArrayList<Series> mLatest10Series;
    private ArrayList<String> mSearchHistory;
    private ArrayList<Channel> mManagedChannels;
    /**
     * Episode id to its Selection from the latest plays. It starts empty, so playPosition returns
     * 0 before the first load.
     */
    private HashMap<String, Selection> mEpisodesPlaysMap = new HashMap<>();
    private ArrayList<String> mSubscribedSeriesIds;
    private ArrayList<String> mSubscribedSeriesTitles;
    /**
     * Series id to the channel ids subscribed for it. A full reload fills it, and
     * fetchSeriesSubscribedChannelsFor updates one series at a time.
     */
    private HashMap<String, ArrayList<String>> mSeriesSubscribedChannels;
    /**
     * Explicit per-episode played flag. It is checked before mSeriesPlayedUntil, so it overrides
     * the series threshold.
     */
    private HashMap<String, Boolean> mEpisodePlayedStatusMap;
    /**
     * Series id to the highest episode number counted as played for that series.
     */
    private HashMap<String, Integer> mSeriesPlayedUntil;
    /**
     * Image URLs recorded as not found. The list is created synchronously in init, so it is
     * non-null once the cache exists.
     */
    private ArrayList<String> mNotFoundImagesUrls;
    /**
     * Initialised here because only updateChannelSeriesSuggestions fills it; no fetch method
     * touches it.
     */
    private HashMap<String, Channel> mChannelSeriesSuggestions = new HashMap<>();
    /**
     * Filled only by updateSeriesUnplayedEpisodesCount, so a series never reported reads as -1.
     */
    private HashMap<String, Integer> mSeriesUnplayedEpisodesCount = new HashMap<>();
    private ArrayList<Episode> mThemePreviewEpisodes;

    /**
     * Private, so the only instances are the ones init creates.
     */
    private MemCache() {}

    public static int getMaxScreenHeightPxWithoutSystemBars() {
        return sMaxScreenHeightPxWithoutSystemBars;
    }

    public static void setMaxScreenHeightPxWithoutSystemBars(int maxScreenHeightPxWithoutSystemBars) {
        sMaxScreenHeightPxWithoutSystemBars = maxScreenHeightPxWithoutSystemBars;
    }

    /**
     * Static and outside the instance, so it survives init calls that replace sInstance. It reads
     * 0 until set.
     */
    private static int sMaxScreenHeightPxWithoutSystemBars;

    public static Channel getChannelSeriesSuggestions(Context context, String seriesId) {
        // instance(context) makes sure sInstance exists, so the following sInstance read cannot
        // see null. A series with no stored suggestion gives null.
        return instance(context).mChannelSeriesSuggestions != null ? sInstance.mChannelSeriesSuggestions.get(seriesId) : null;
    }

    public static void updateChannelSeriesSuggestions(Context context, String seriesId, Channel channel) {
        instance(context).mChannelSeriesSuggestions.put(seriesId, channel);
    }

    public static int getSeriesUnplayedEpisodesCount(String seriesId, Context context) {
        // Returns -1 when no count is stored, so callers can tell an unknown count from a real 0.
        // For example, after updateSeriesUnplayedEpisodesCount(ctx, "s1", 0, false) this returns 0
        // for "s1", and -1 for a series never stored.
        return instance(context).mSeriesUnplayedEpisodesCount != null && instance(context).mSeriesUnplayedEpisodesCount.get(seriesId) != null ? sInstance.mSeriesUnplayedEpisodesCount.get(seriesId) : -1;
    }

    /**
     * Stores the count and, only when notifyUI is true, posts SeriesUnplayedEpisodesCountUpdated
     * on the default EventBus so subscribers can refresh.
     */
    public static void updateSeriesUnplayedEpisodesCount(Context context, String seriesId, int count, boolean notifyUI) {
        instance(context).mSeriesUnplayedEpisodesCount.put(seriesId, count);
        if(notifyUI) {
            EventBus.getDefault().post(new Events.SeriesUnplayedEpisodesCountUpdated(seriesId, count));
        }
    }


    // sync api
    public static int playPosition(Context context, String episodeId) {
        // The map holds only what getLatest500Plays returned, so an episode outside that result
        // falls through to 0 like an unplayed one.
        if (instance(context).mEpisodesPlaysMap != null) {
            Selection selection = sInstance.mEpisodesPlaysMap.get(episodeId);
            if (selection != null) {
                // The finish field of the stored Selection serves as the play position.
                return selection.finish;
            }
        }

        return 0;
    }

    public static boolean isEpisodeLiked(Context context, String episodeId) {
        // False both when the episode is not liked and when likes have not been loaded, including
        // while the user cannot like episodes.
        return instance(context).mLikedEpisodes != null && sInstance.mLikedEpisodes.contains(episodeId);
    }

    public static boolean isEpisodeInPlayLater(Context context, String episodeId) {
        return instance(context).mInPlayLaterEpisodes != null && sInstance.mInPlayLaterEpisodes.contains(episodeId);
    }

    /**
     * Returns 0 when bookmarks are not loaded yet or the episode has no cached count.
     */
    public static int getBookmarksCount(Context context, String episodeId) {
        if (instance(context).mBookmarksCount != null) {
            Integer count = sInstance.mBookmarksCount.get(episodeId);
            if (count != null) {
                return count;
            }
        }
        return 0;
    }

    public static int getInPlaylistsCount(Context context, String episodeId) {
        if (instance(context).mInPlaylistsCount != null) {
            Integer bookmarksCount = sInstance.mInPlaylistsCount.get(episodeId);
            if (bookmarksCount != null) {
                return bookmarksCount;
            }
        }
        return 0;
    }

    public static int getInFilesystemPlaylistsCount(Context context, String episodeId) {
        if (instance(context).mInFilesystemPlaylistsCount != null) {
            Integer bookmarksCount = sInstance.mInFilesystemPlaylistsCount.get(episodeId);
            if (bookmarksCount != null) {
                return bookmarksCount;
            }
        }
        return 0;
    }

    /**
     * An explicit per-episode status wins, and otherwise the series threshold decides. With
     * playedUntil 12 for the series, episode 10 gives true and episode 13 gives false. A stored
     * false for episode 10 still makes it false.
     */
    public static boolean isEpisodeMarkedPlayed(Context context, String episodeId, String seriesId, int episodeNumber) {
        if (instance(context).mEpisodePlayedStatusMap != null) {
            Boolean played = sInstance.mEpisodePlayedStatusMap.get(episodeId);
            if (played != null) {
                return played;
            }
        }

        if (instance(context).mSeriesPlayedUntil != null) {
            Integer playedUntil = sInstance.mSeriesPlayedUntil.get(seriesId);
            if (playedUntil != null) {
                return episodeNumber <= playedUntil;
            }
        }

        return false;
    }

    /**
     * Threshold-only variant for callers without an episode id. It returns false when the series
     * has no played-until setting or the settings are not loaded.
     */
    public static boolean isEpisodeMarkedPlayed(Context context, String seriesId, int episodeNumber) {
        if (instance(context).mSeriesPlayedUntil != null) {
            Integer playedUntil = sInstance.mSeriesPlayedUntil.get(seriesId);
            if (playedUntil != null) {
                return episodeNumber <= playedUntil;
            }
        }

        return false;
    }

    public static boolean isImageListedAsNotFound(Context context, String imageUrl) {
        return instance(context).mNotFoundImagesUrls != null && sInstance.mNotFoundImagesUrls.contains(imageUrl);
    }

    /**
     * Treats likes that are not yet loaded as an empty list.
     */
    public static boolean isLikesListEmpty(Context context) {
        if (instance(context).mLikedEpisodes == null || instance(context).mLikedEpisodes.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up the cached id list, so the result is false until the subscriptions load finishes.
     */
    public static boolean isSubscribedSeries(String seriesId, Context context) {
        return getSubscribedSeriesIds(context) != null && getSubscribedSeriesIds(context).contains(seriesId);
    }

    /**
     * Matches exact title strings from the same load that filled the id list.
     */
    public static boolean isSubscribedSeriesBaseOnTitle(String seriesTitle, Context context) {
        return getSubscribedSeriesTitles(context) != null && getSubscribedSeriesTitles(context).contains(seriesTitle);
    }

    public static void removeImageListedAsNotFound(Context context, String imageUrl) {
        if (instance(context).mNotFoundImagesUrls != null) {
            sInstance.mNotFoundImagesUrls.remove(imageUrl);
        }
    }

    /**
     * Edits the loaded list in place so the UI sees the change before the next fetchInPlayLater
     * replaces it. It does nothing if the list is not loaded. True appends the id; false removes
     * it only when present.
     */
    public static void setEpisodeInPlayLater(Context context, String episodeId, boolean inPlayLater) {
        if (instance(context).mInPlayLaterEpisodes != null) {
            if (sInstance.mInPlayLaterEpisodes.contains(episodeId) && !inPlayLater) {
                sInstance.mInPlayLaterEpisodes.remove(episodeId);
            } else if (inPlayLater) {
                sInstance.mInPlayLaterEpisodes.add(episodeId);
            }
        }
    }

    /**
     * Same in-place rule as setEpisodeInPlayLater, applied to the liked list.
     */
    public static void setEpisodeLiked(Context context, String episodeId, boolean liked) {
        if (instance(context).mLikedEpisodes != null) {
            if (sInstance.mLikedEpisodes.contains(episodeId) && !liked) {
                sInstance.mLikedEpisodes.remove(episodeId);
            } else if (liked) {
                sInstance.mLikedEpisodes.add(episodeId);
            }
        }
    }

    /**
     * The contains check keeps each URL listed once; removeImageListedAsNotFound takes it off
     * again.
     */
    public static void setImageListedAsNotFound(Context context, String imageUrl) {
        if (instance(context).mNotFoundImagesUrls != null && !sInstance.mNotFoundImagesUrls.contains(imageUrl)) {
            sInstance.mNotFoundImagesUrls.add(imageUrl);
        }
    }

    /**
     * Edits the object getSubscribedSeriesIds returns, which is the cached list itself, so
     * isSubscribedSeries reflects the change at once. The contains check avoids adding an id
     * twice. Titles and channel maps stay as loaded until updateSubscribedSeries reloads them.
     */
    public static void setSeriesSubscribed(Context context, String seriesId, boolean subscribed) {
        if (getSubscribedSeriesIds(context) != null) {
            if (subscribed && !getSubscribedSeriesIds(context).contains(seriesId)) {
                getSubscribedSeriesIds(context).add(seriesId);
            } else if (!subscribed) {
                getSubscribedSeriesIds(context).remove(seriesId);
            }
        }
    }

    /**
     * This getter and the ones below return the cached collection itself rather than a copy, or
     * null before its load. Changes the caller makes therefore change the cache.
     */
    public static ArrayList<Series> getLatest10Subscriptions(Context context) {
        return instance(context).mLatest10Series != null ? sInstance.mLatest10Series : null;
    }

    public static ArrayList<Channel> getManagedChannelsIncludingGeneral(Context context) {
        return instance(context).mManagedChannels != null ? sInstance.mManagedChannels : null;
    }

    public static ArrayList<String> getSearchHistory(Context context) {
        return instance(context).mSearchHistory != null ? sInstance.mSearchHistory : null;
    }

    public static ArrayList<String> getSeriesSubscribedChannelsIds(Context context, String seriesId) {
        return instance(context).mSeriesSubscribedChannels != null ? sInstance.mSeriesSubscribedChannels.get(seriesId) : null;
    }

    public static ArrayList<String> getSubscribedSeriesIds(Context context) {
        return instance(context).mSubscribedSeriesIds != null ? sInstance.mSubscribedSeriesIds : null;
    }

    public static ArrayList<String> getSubscribedSeriesTitles(Context context) {
        return instance(context).mSubscribedSeriesTitles != null ? sInstance.mSubscribedSeriesTitles : null;
    }

    public static ArrayList<Episode> getThemesPreviewsEpisodes(Context context) {
        return instance(context).mThemePreviewEpisodes != null ? sInstance.mThemePreviewEpisodes : null;
    }

    // sync methods

    private void initNotFoundImagesUrlsList() {
        // Starts empty. Entries come only from setImageListedAsNotFound, since no query fills this
        // list.
        mNotFoundImagesUrls = new ArrayList<String>();
    }

    private void fetchBookmarks(Context context) {
        ArrayList<Selection> bookmarks = QueryHelper.getBookmarks(context);
        // Built in a local map and assigned only when complete, so readers never see a half-filled
        // map. A later bookmark for the same episode id overwrites an earlier one.
        HashMap<String, Integer> bookmarksCount = new HashMap<>();
        for (Selection bookmark : bookmarks) {
            bookmarksCount.put(bookmark.episode.id, bookmark.getBookmarksCount());
        }
        mBookmarksCount = bookmarksCount;
        // Notifying both URIs lets content observers on episode and selection lists requery and
        // read the new counts.
        context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
    }

    private void fetchEpisodesPlayedStatus(Context context) {
        mEpisodePlayedStatusMap = QueryHelper.getEpisodesPlayedStatusMap(context);
        context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
    }

    // counts in how many filesystem playlists each episode appears
    private void fetchInFilesystemPlaylists(Context context) {
        // Rebuilt from a query that keeps duplicates, so an id listed once per playlist gets its
        // count. For example, [a, b, a] gives a=2 and b=1.
        mInFilesystemPlaylistsCount = new HashMap<>();
        ArrayList<String> selections = QueryHelper.getEpisodesFromFilesystemPlaylistsIncludeDuplicates(context);
        for (String episodeId : selections) {
            Integer inLater = mInFilesystemPlaylistsCount.get(episodeId);
            if (inLater != null) {
                inLater = inLater + 1;
            } else {
                inLater = 1;
            }
            mInFilesystemPlaylistsCount.put(episodeId, inLater);
        }
    }

    // in play later list
    private void fetchInPlayLater(Context context) {
        mInPlayLaterEpisodes = QueryHelper.getPlayLaterEpisodeIds(context);
        // notify observers of episodes and selections
        try {
            context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
            context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
        } catch (SecurityException e) {
            Alog.e(TAG, e.getMessage(), e);
        }
    }

    private void fetchInPlaylists(Context context) {
        mInPlaylistsCount = new HashMap<>();
        // counts in how many playlists (bookmarks excluded) each episode appears
        ArrayList<String> selections = QueryHelper.getEpisodesFromPlaylistsExcludeBookmarks(context);
        // Same tally as fetchInFilesystemPlaylists: each repeat of an id adds 1 to its count.
        for (String episodeId : selections) {
            Integer inLater = mInPlaylistsCount.get(episodeId);
            if (inLater != null) {
                inLater = inLater + 1;
            } else {
                inLater = 1;
            }
            mInPlaylistsCount.put(episodeId, inLater);
        }
    }

    private void fetchLatest10Subscription(Context context) {
        // Passes 10 as the count to QueryHelper.getLatestXSubscribedSeries.
        mLatest10Series = QueryHelper.getLatestXSubscribedSeries(context, 10);
    }

    private void fetchLikes(Context context) {
        mLikedEpisodes = QueryHelper.getLikedEpisodesIds(context);
        // notify observers of episodes and selections
        context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
    }

    private void fetchManagedChannels(Context context) {
        // Creates a new list on each load, so channels from a previous load are not kept.
        mManagedChannels = new ArrayList<Channel>();
        mManagedChannels.addAll(QueryHelper.getManagedChannelsWithGeneralAtTheEnd(context));
    }

    private void fetchPlays(Context context) {
        // Replaces the map as a whole, so entries for plays the query no longer returns disappear.
        mEpisodesPlaysMap = QueryHelper.getLatest500Plays(context);
    }

    private void fetchSearchHistory(Context context) {
        ArrayList<String> searchHistory = QueryHelper.getSearchHistory(context);
        // A null query result yields an empty list, so getSearchHistory returns non-null after the
        // first load.
        mSearchHistory = new ArrayList<String>();
        if (searchHistory != null) {
            mSearchHistory.addAll(searchHistory);
        }
    }

    private void fetchSeriesPlayedUntil(Context context) {
        mSeriesPlayedUntil = new HashMap<>();
        ArrayList<SeriesSetting> settings = QueryHelper.getSeriesSettingsPlayedUntil(context);
        // A later setting for the same series id overwrites an earlier one.
        for (SeriesSetting setting : settings) {
            mSeriesPlayedUntil.put(setting.seriesID, setting.playedUntil);
        }
        // Episode observers are notified because the played status shown for episodes reads this
        // map. A SecurityException is logged here as in fetchInPlayLater.
        try {
            context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        } catch (SecurityException e) {
            Alog.e(TAG, e.getMessage(), e);
        }
    }

    private void fetchSeriesSubscribedChannels(Context context) {
        ArrayList<Series> seriesIdsAndTitles = QueryHelper.getSubscribedSeriesIdsAndTitles(context);
        // Ids and titles are built as parallel lists in query order, one entry each per series.
        int size = seriesIdsAndTitles.size();
        // When there are no subscriptions, mSeriesSubscribedChannels is reset too, so no channel
        // ids stay cached for series that are no longer subscribed.
        if (size > 0) {
            ArrayList<String> seriesIds = new ArrayList<String>(size);
            ArrayList<String> seriesTitles = new ArrayList<String>(size);
            for (Series seriesIdsAndTitle : seriesIdsAndTitles) {
                seriesIds.add(seriesIdsAndTitle.id);
                seriesTitles.add(seriesIdsAndTitle.title);
            }
            mSubscribedSeriesIds = new ArrayList<String>(seriesIds);
            mSubscribedSeriesTitles = new ArrayList<String>(seriesTitles);
            // One query runs per subscribed series. The map is filled before it is published.
            HashMap<String, ArrayList<String>> seriesSubscribedChannels = new HashMap<>(size);
            for (String seriesId : seriesIds) {
                ArrayList<String> subscribedChannelsIds = QueryHelper.getSubscribedChannelsIds(context, seriesId);
                seriesSubscribedChannels.put(seriesId, subscribedChannelsIds);
            }
            mSeriesSubscribedChannels = seriesSubscribedChannels;
        } else {
            mSubscribedSeriesIds = new ArrayList<String>();
            mSubscribedSeriesTitles = new ArrayList<String>();
            mSeriesSubscribedChannels = new HashMap<>();
        }
    }

    private void fetchSeriesSubscribedChannelsFor(String seriesId, Context context) {
        // Refreshes one series without requerying every subscription.
        ArrayList<String> subscribedChannelsIds = QueryHelper.getSubscribedChannelsIds(context, seriesId);
        // add to cache (replace existing if any)
        if (!subscribedChannelsIds.isEmpty()) {
            HashMap<String, ArrayList<String>> tempHashMap = mSeriesSubscribedChannels;
            // Creates the map if the full load has not run yet, so a per-series update is not
            // lost.
            if (tempHashMap == null) {
                tempHashMap = new HashMap<>();
                mSeriesSubscribedChannels = tempHashMap;
            }
            tempHashMap.put(seriesId, subscribedChannelsIds);
        } else if (mSeriesSubscribedChannels != null) {
            mSeriesSubscribedChannels.remove(seriesId);
        }
    }

    private void fetchThemePreviewEpisodes(Context context) {
        // Passes a count of 3 and the false flag through to getLatestXSubscribedEpisodes
        // unchanged.
        mThemePreviewEpisodes = QueryHelper.getLatestXSubscribedEpisodes(context, 3, false);
    }

    // methods

    public static void init(Context context) {
        // A new instance replaces any existing one, which drops all cached values, including the
        // suggestion and unplayed-count maps.
        MemCache instance = new MemCache();
        // sInstance is set before the loads, so the instance() calls inside updatePlaylists and
        // updateSeriesSettings find it and do not run init again.
        sInstance = instance;

        // load static data
        updatePlaylists(context);
        updateSeriesSettings(context);
        // Unlike the queued loads, the not-found list is created synchronously, so image checks
        // work immediately.
        instance(context).initNotFoundImagesUrlsList();
        sInstance.loadManagedChannelsAsync(context);
        sInstance.loadSeriesSubscribedChannels(context);
        sInstance.loadSearchHistory(context);
    }

    /**
     * Each update method queues a reload of one part, and callers see the new values only after
     * the queued fetch runs.
     */
    public static void updateManagedChannels(Context context) {
        instance(context).loadManagedChannelsAsync(context);
    }

    public static void updateSubscribedSeries(Context context) {
        instance(context).loadSeriesSubscribedChannels(context);
    }

    /**
     * Reloads the channel ids of one series only.
     */
    public static void updateSeriesSubscribedChannels(Context context, String seriesId) {
        instance(context).loadSeriesSubscribedChannels(context, seriesId);
    }

    public static void updateSearchHistory(Context context) {
        instance(context).loadSearchHistory(context);
    }

    public static void updatePlaylists(Context context) {
        // Each loader here is queued without waiting. The likes, in-playlists and
        // filesystem-playlists loaders may return without queuing when their feature is
        // unavailable.
        instance(context).loadInPlayLaterAsync(context);
        instance(context).loadLikesAsync(context);
        instance(context).loadBookmarksAsync(context);
        instance(context).loadInPlaylistsAsync(context);
        instance(context).loadInFilesystemPlaylistsAsync(context);
        instance(context).loadThemePreviewEpisodesAsync(context);
        instance(context).loadLatest10SubscriptionAsync(context);
        instance(context).loadPlays(context);
    }

    public static void updateSeriesSettings(Context context)  {
        instance(context).loadSeriesPlayedUntilAsync(context);
        instance(context).loadEpisodesPlayedStatusAsync(context);
    }

    // other

    private static MemCache sInstance;


    /**
     * Runs init lazily on first use, so any static accessor may start all the background loads.
     */
    private static MemCache instance(Context context) {
        if (sInstance == null) {
            init(context);
        }
        return sInstance;
    }

    // async

    public void loadBookmarksAsync(Context context) {
        // The application context is captured because the task runs later and should not hold on
        // to the caller's Context.
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchBookmarks(appContext);
            }
        });
    }

    public void loadInPlaylistsAsync(Context context) {

        // only load when playlists are available to the user
        final Context appContext = context.getApplicationContext();
        // Skips loading when neither playlist feature is enabled. getInPlaylistsCount then keeps
        // using its previous map, or returns 0 if it was never loaded.
        if (!PremiumFeatures.playlists(appContext) && !PremiumFeatures.grandfatherPlaylists(appContext)) {
            return;
        }

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchInPlaylists(appContext);
            }
        });
    }

    public void loadInFilesystemPlaylistsAsync(Context context) {

        // only load when playlists are available to the user
        final Context appContext = context.getApplicationContext();
        // Same feature gate as loadInPlaylistsAsync.
        if (!PremiumFeatures.playlists(appContext) && !PremiumFeatures.grandfatherPlaylists(appContext)) {
            return;
        }

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchInFilesystemPlaylists(appContext);
            }
        });
    }

    public void loadEpisodesPlayedStatusAsync(Context context) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchEpisodesPlayedStatus(appContext);
            }
        });
    }

    private void loadInPlayLaterAsync(Context context) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchInPlayLater(appContext);
            }
        });
    }

    private void loadLatest10SubscriptionAsync(Context context) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchLatest10Subscription(appContext);
            }
        });
    }

    private void loadLikesAsync(Context context) {

        // only load when the user can like episodes
        final Context appContext = context.getApplicationContext();
        // Without the like feature, mLikedEpisodes is not loaded for this instance. isEpisodeLiked
        // then stays false and isLikesListEmpty stays true.
        if (!LikesHelper.canUserLikes(appContext)) {
            return;
        }

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchLikes(appContext);
            }
        });
    }

    private void loadManagedChannelsAsync(Context context) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchManagedChannels(appContext);
            }
        });
    }

    private void loadPlays(Context context) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchPlays(appContext);
            }
        });
    }

    private void loadSearchHistory(Context context) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchSearchHistory(appContext);
            }
        });
    }

    public void loadSeriesPlayedUntilAsync(Context context) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchSeriesPlayedUntil(appContext);
            }
        });
    }

    private void loadSeriesSubscribedChannels(Context context) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchSeriesSubscribedChannels(appContext);
            }
        });
    }

    /**
     * seriesId is captured by the task. It is effectively final, which Java requires for use
     * inside the anonymous Runnable.
     */
    private void loadSeriesSubscribedChannels(Context context, String seriesId) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchSeriesSubscribedChannelsFor(seriesId, appContext);
            }
        });
    }

    /**
     * Like the other loaders, it hands its fetch to the disk I/O executor and returns at once.
     */
    private void loadThemePreviewEpisodesAsync(Context context) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                fetchThemePreviewEpisodes(appContext);
            }
        });
    }

}
