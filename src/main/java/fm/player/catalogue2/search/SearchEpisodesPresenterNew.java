/*
 * Builds the episode list for a search by combining five local searches over stored channels with
 * episodes fetched from the network for each series in the search result.
 * searchEpisodesBasedOnSeries starts this work on background executors. Each local search stores
 * its matches, scores them in the shared EpisodesScore and sets its completion flag, while each
 * series sync removes its id from mUnsyncedSeries. Every finisher calls partialResultsLoaded,
 * which does nothing until all five flags are set and no series is pending. At that point it
 * removes duplicates, sorts by score, spreads out repeated series, places sponsored episodes and
 * posts the list to the view on the main thread.
 */
package fm.player.catalogue2.search;

import de.greenrobot.event.EventBus;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import fm.player.campaigns.SearchCampaignsEngine;
import fm.player.catalogue2.EpisodesSeriesTopicsListViewImpl;
import fm.player.catalogue2.search.score.EpisodesScore;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.eventsbus.Events;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DispatchRunnable;
import unnamed.LocalSearchRunnable;

/**
 * Used for searching catalogue for episodes.
 */
public class SearchEpisodesPresenterNew {

    private static final String TAG = SearchEpisodesPresenterNew.class.getSimpleName();

    /**
     * The cap passed to every local query, so each queried channel contributes at most 50 matches.
     */
    private static final int LOCAL_RESULTS_LIMIT = 50;

    /**
     * Guards onSeriesSyncFinished so concurrent series syncs update mUnsyncedSeries,
     * mFetchedEpisodes and the scores one at a time.
     */
    private final Object mSeriesSyncLock;
    /**
     * Guards partialResultsLoaded so that the merge and the posting of results run for one caller
     * at a time.
     */
    private final Object mPartialResultsLock;

    private Context mContext;
    private ArrayList<Series> mSeries;
    private EpisodesSeriesTopicsListViewImpl mEpisodesSeriesTopicsListView;
    private String mSearchQuery;
    private boolean mVideoOnly;
    /**
     * Ids of series whose sync has been queued but has not finished; results are published only
     * once this list is empty again.
     */
    private ArrayList<String> mUnsyncedSeries;

    /**
     * Matching episodes gathered from all series syncs, merged after the local results.
     */
    private ArrayList<Episode> mFetchedEpisodes;
    private ArrayList<Episode> mEpisodes;
    private ArrayList<Episode> mTempEpisodes;
    private ArrayList<Episode> mHistorySearchEpisodes;
    private ArrayList<Episode> mSubscriptionsSearchEpisodes;
    private ArrayList<Episode> mPlaylistsSearchEpisodes;
    private ArrayList<Episode> mFilesystemPlaylistsSearchEpisodes;
    private ArrayList<Episode> mDownloadsSearchEpisodes;

    /**
     * Each flag is set by its local search when it finishes, or all at once when the query is too
     * short for local search; all five must be true before results are merged.
     */
    private boolean mHistorySearchCompleted;
    private boolean mSubscriptionsSearchCompleted;
    private boolean mPlaylistsSearchCompleted;
    private boolean mFilesystemPlaylistsSearchCompleted;
    private boolean mDownloadsSearchCompleted;
    private boolean mResultsPosted;

    /**
     * Shared score store: local searches and series syncs add scores, and partialResultsLoaded
     * sorts by them.
     */
    private EpisodesScore mEpisodesScore;
    private SearchCampaignsEngine mSearchCampaignsEngine;


    public SearchEpisodesPresenterNew(Context context, ArrayList<Series> series, EpisodesSeriesTopicsListViewImpl listView, String searchQuery, boolean videoOnly) {
        mContext = context;
        mSeriesSyncLock = new Object();
        mPartialResultsLock = new Object();
        mSeries = series;
        mEpisodesSeriesTopicsListView = listView;
        mSearchQuery = searchQuery;
        mVideoOnly = videoOnly;
        mUnsyncedSeries = new ArrayList<>();
        mFetchedEpisodes = new ArrayList<>();
        mTempEpisodes = new ArrayList<>();
        mHistorySearchEpisodes = new ArrayList<>();
        mSubscriptionsSearchEpisodes = new ArrayList<>();
        mPlaylistsSearchEpisodes = new ArrayList<>();
        mFilesystemPlaylistsSearchEpisodes = new ArrayList<>();
        mDownloadsSearchEpisodes = new ArrayList<>();
        mEpisodesScore = new EpisodesScore();
        mSearchCampaignsEngine = new SearchCampaignsEngine(context);
    }

    /**
     * Static entry points that run the private searches and the series sync on the calling thread.
     * Each one ends by updating shared state and calling partialResultsLoaded.
     */
    public static void runFilesystemPlaylistsSearch(SearchEpisodesPresenterNew presenter) {
        presenter.searchFilesystemPlaylistsThread();
    }

    public static void runPlaylistsSearch(SearchEpisodesPresenterNew presenter) {
        presenter.searchPlaylistsThread();
    }

    public static void runHistorySearch(SearchEpisodesPresenterNew presenter) {
        presenter.searchHistoryThread();
    }

    public static void runDownloadsSearch(SearchEpisodesPresenterNew presenter) {
        presenter.searchDownloadsThread();
    }

    public static void runSubscriptionsSearch(SearchEpisodesPresenterNew presenter) {
        presenter.searchSubscriptionsThread();
    }

    public static void runSeriesSync(SearchEpisodesPresenterNew presenter, Series series, PlayerFmApiImpl api) {
        presenter.syncSeriesEpisodes(series, api);
    }

    /**
     * Queries every filesystem playlist channel separately, so the list can hold up to 50 matches
     * per playlist. The contains check drops an episode already added from an earlier playlist,
     * which keeps its first position.
     */
    private void searchFilesystemPlaylistsThread() {
        Context context = mContext;
        ArrayList<Channel> filesystemPlaylists = QueryHelper.getFilesystemPlaylistChannels(context);

        ArrayList<Episode> filesystemPlaylistsEpisodes = new ArrayList<>();
        for (Channel channel : filesystemPlaylists) {
            ArrayList<Episode> matchingEpisodes = QueryHelper.getEpisodesFromChannelMatchingQuery(
                    context,
                    ApiContract.Channels.getChannelUri(channel.id),
                    mSearchQuery,
                    LOCAL_RESULTS_LIMIT,
                    mVideoOnly
            );
            for (Episode ep : matchingEpisodes) {
                if (!filesystemPlaylistsEpisodes.contains(ep)) {
                    filesystemPlaylistsEpisodes.add(ep);
                }
            }
        }
        // The field is replaced only after the list is complete. Each match is then scored as
        // local, with -1 in the argument where series syncs pass the series' position in mSeries.
        mFilesystemPlaylistsSearchEpisodes = filesystemPlaylistsEpisodes;
        for (Episode ep : mFilesystemPlaylistsSearchEpisodes) {
            mEpisodesScore.addScore(ep, mSearchQuery, true, -1);
        }

        mFilesystemPlaylistsSearchCompleted = true;

        partialResultsLoaded();
    }

    private void searchPlaylistsThread() {
        Context context = mContext;
        ArrayList<Channel> playlists = QueryHelper.getPlaylistChannels(context);

        ArrayList<Episode> playlistsEpisodes = new ArrayList<>();
        for (Channel channel : playlists) {
            // Channels for which isPlaysChannel or isDownloadsPlaylistChannel holds are left out
            // of this search.
            if (ChannelUtils.isPlaysChannel(channel.id, mContext) || ChannelUtils.isDownloadsPlaylistChannel(channel.id)) continue;

            ArrayList<Episode> matchingEpisodes;
            // The play-later channel is read through its own URI rather than the generic channel
            // URI built from its id.
            if (ChannelUtils.isPlayLaterChannel(channel.id, mContext)) {
                matchingEpisodes = QueryHelper.getEpisodesFromChannelMatchingQuery(
                        context,
                        ApiContract.Channels.getPlayLaterUri(),
                        mSearchQuery,
                        LOCAL_RESULTS_LIMIT,
                        mVideoOnly
                );
            } else {
                matchingEpisodes = QueryHelper.getEpisodesFromChannelMatchingQuery(
                        context,
                        ApiContract.Channels.getChannelUri(channel.id),
                        mSearchQuery,
                        LOCAL_RESULTS_LIMIT,
                        mVideoOnly
                );
            }
            for (Episode ep : matchingEpisodes) {
                if (!playlistsEpisodes.contains(ep)) {
                    playlistsEpisodes.add(ep);
                }
            }
        }
        mPlaylistsSearchEpisodes = playlistsEpisodes;
        for (Episode ep : mPlaylistsSearchEpisodes) {
            mEpisodesScore.addScore(ep, mSearchQuery, true, -1);
        }

        mPlaylistsSearchCompleted = true;

        partialResultsLoaded();
    }

    private void searchDownloadsThread() {
        Context context = mContext;
        // A single query against one fixed channel id, so at most 50 matches; the list from
        // QueryHelper is stored as returned.
        ArrayList<Episode> matchingEpisodes = QueryHelper.getEpisodesFromChannelMatchingQuery(
                context,
                ApiContract.Channels.getChannelUri("-9"),
                mSearchQuery,
                LOCAL_RESULTS_LIMIT,
                mVideoOnly
        );
        mDownloadsSearchEpisodes = matchingEpisodes;
        for (Episode ep : mDownloadsSearchEpisodes) {
            mEpisodesScore.addScore(ep, mSearchQuery, true, -1);
        }

        mDownloadsSearchCompleted = true;

        partialResultsLoaded();
    }

    private void searchSubscriptionsThread() {
        Context context = mContext;
        ArrayList<Episode> matchingEpisodes = QueryHelper.getEpisodesFromChannelMatchingQuery(
                context,
                ApiContract.Channels.getChannelUri("-7"),
                mSearchQuery,
                LOCAL_RESULTS_LIMIT,
                mVideoOnly
        );
        mSubscriptionsSearchEpisodes = matchingEpisodes;
        for (Episode ep : mSubscriptionsSearchEpisodes) {
            mEpisodesScore.addScore(ep, mSearchQuery, true, -1);
        }

        mSubscriptionsSearchCompleted = true;

        partialResultsLoaded();
    }

    private void searchHistoryThread() {
        Context context = mContext;
        ArrayList<Episode> matchingEpisodes = QueryHelper.getEpisodesFromChannelMatchingQuery(
                context,
                ApiContract.Channels.getHistoryUri(),
                mSearchQuery,
                LOCAL_RESULTS_LIMIT,
                mVideoOnly
        );
        mHistorySearchEpisodes = matchingEpisodes;
        for (Episode ep : mHistorySearchEpisodes) {
            mEpisodesScore.addScore(ep, mSearchQuery, true, -1);
        }

        // The flag must be set before partialResultsLoaded runs, because the last source to finish
        // has to see its own flag set for the merge to happen.
        mHistorySearchCompleted = true;

        partialResultsLoaded();
    }

    /**
     * Called by every local search and by the series sync that empties the pending set. It returns
     * without effect until every source has reported, so only the final caller builds the list.
     */
    private void partialResultsLoaded() {
        synchronized (mSeriesSyncLock) { synchronized (mPartialResultsLock) {
            if (!mResultsPosted &&
                    mUnsyncedSeries.isEmpty() &&
                    mHistorySearchCompleted &&
                    mSubscriptionsSearchCompleted &&
                    mPlaylistsSearchCompleted &&
                    mFilesystemPlaylistsSearchCompleted &&
                    mDownloadsSearchCompleted
            ) {
                mResultsPosted = true;
                mEpisodes = new ArrayList<>();

                ArrayList<String> episodesNameDurationStrings = new ArrayList<>();
                ArrayList<String> episodesNameDurationTextSeries = new ArrayList<>();
                ArrayList<Episode> mergedEpisodes = new ArrayList<>();

                // Local sources are joined in a fixed order and placed before the fetched
                // episodes. When duplicates appear, the first one in this order is kept, so a
                // locally stored copy wins over a network copy.
                ArrayList<Episode> localEpisodes = new ArrayList<>();
                localEpisodes.addAll(mDownloadsSearchEpisodes);
                localEpisodes.addAll(mHistorySearchEpisodes);
                localEpisodes.addAll(mPlaylistsSearchEpisodes);
                localEpisodes.addAll(mFilesystemPlaylistsSearchEpisodes);
                localEpisodes.addAll(mSubscriptionsSearchEpisodes);

                for (Episode ep : localEpisodes) {
                    String epTitle = ep.title != null ? ep.title.trim() : null;
                    String epDurationText = ep.duration != null ? ep.duration.trim() : null;
                    String epSeriesTitle = ep.series != null && ep.series.title != null ? ep.series.title.trim() : null;
                    String localEpisodeDurationText = ep.durationText(mContext).trim();

                    // There are two keys for removing duplicates: the title with the raw duration,
                    // and the title with the formatted duration text and series title. An episode
                    // is dropped if either key has already been seen. Null parts become the text
                    // null, so two untitled episodes with duration 300 both give null-300 and the
                    // second one is dropped.
                    String nameDurationString = epTitle + "-" + epDurationText;
                    String nameDurationTextSeries = epTitle + "-" + localEpisodeDurationText + "-" + epSeriesTitle;

                    if (!episodesNameDurationStrings.contains(nameDurationString) && !episodesNameDurationTextSeries.contains(nameDurationTextSeries)) {
                        episodesNameDurationStrings.add(nameDurationString);
                        episodesNameDurationTextSeries.add(nameDurationTextSeries);
                        mergedEpisodes.add(ep);
                    }
                }

                for (Episode ep : mFetchedEpisodes) {
                    String epTitle = ep.title != null ? ep.title.trim() : null;
                    String epDurationText = ep.duration != null ? ep.duration.trim() : null;
                    String epSeriesTitle = ep.series != null && ep.series.title != null ? ep.series.title.trim() : null;
                    String fetchedEpisodeDurationText = ep.durationText(mContext).trim();

                    String nameDurationString = epTitle + "-" + epDurationText;
                    String nameDurationTextSeries = epTitle + "-" + fetchedEpisodeDurationText + "-" + epSeriesTitle;

                    if (!episodesNameDurationStrings.contains(nameDurationString) && !episodesNameDurationTextSeries.contains(nameDurationTextSeries)) {
                        episodesNameDurationStrings.add(nameDurationString);
                        episodesNameDurationTextSeries.add(nameDurationTextSeries);
                        mergedEpisodes.add(ep);
                    }
                }

                // Sorted by descending score, because comparing t1's score against episode's
                // reverses the usual order; scores 7, 3, 9 come out as 9, 7, 3.
                mTempEpisodes = new ArrayList<>(mergedEpisodes);

                Collections.sort(mTempEpisodes, new Comparator<Episode>() {
                    @Override
                    public int compare(Episode episode, Episode t1) {

                        int score = mEpisodesScore.getScore(episode);
                        return Integer.compare(mEpisodesScore.getScore(t1), score);
                    }
                });

                // Runs after the score sort and relies on it: its own sort is stable, so episodes
                // with an equal penalty keep the score order.
                mTempEpisodes = reorderPenaliseRepeatingSeries(mTempEpisodes);

                if (mSearchQuery != null) {
                    // Each sponsored episode is removed if it is already present, then inserted at
                    // its key position, or appended when the position is past the end. For
                    // example, with 3 episodes left and position 5, it goes to index 3. Entries
                    // are applied in the map's order, so an earlier insert shifts the positions
                    // after it.
                    LinkedHashMap<Integer, Episode> sponsoredEpisodesForQuery = mSearchCampaignsEngine.getSponsoredEpisodes(mSearchQuery);
                    if (sponsoredEpisodesForQuery != null && !sponsoredEpisodesForQuery.isEmpty()) {
                        for (Map.Entry<Integer, Episode> entry : sponsoredEpisodesForQuery.entrySet()) {
                            int position = entry.getKey();
                            Episode sponsoredEpisode = entry.getValue();
                            if (sponsoredEpisode != null) {
                                mTempEpisodes.remove(sponsoredEpisode);
                                int tempEpisodesSize = mTempEpisodes.size();
                                if (position < tempEpisodesSize) {
                                    mTempEpisodes.add(position, sponsoredEpisode);
                                } else {
                                    mTempEpisodes.add(sponsoredEpisode);
                                }
                            }
                        }
                    }
                }

                mEpisodes = new ArrayList<>(mTempEpisodes);

                // notify listview on main thread
                Handler handler = new Handler(Looper.getMainLooper());
                // Results are built on a background thread, so the view update and the completion
                // event are posted to the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEpisodesSeriesTopicsListView.setEpisodes(mEpisodes, 0);

                        // notify that the episode search has completed
                        EventBus.getDefault().post(new Events.SearchEpisodesLoaded(mEpisodes.size(), true));
                    }
                });
            }
        } }
    }

    /**
     * Gives each episode the factor 0.8 raised to the number of earlier episodes from the same
     * series, then sorts by that factor, highest first. For example, series order A, A, B, A gives
     * 1.0, 0.8, 1.0, 0.64, so the result is A, B, A, A. Every series' first episode comes first,
     * then the second ones, and the earlier score order is kept within each group because
     * Collections.sort is stable.
     */
    private ArrayList<Episode> reorderPenaliseRepeatingSeries(ArrayList<Episode> importedEpisodes) {
        final HashMap<String, Integer> mSeriesCountMap = new HashMap<>();
        final HashMap<String, Float> mEpisodeScore = new HashMap<>();

        for (Episode episode : importedEpisodes) {
            if (!TextUtils.isEmpty(episode.id) && episode.series != null && !TextUtils.isEmpty(episode.series.id)) {
                int seriesCountBefore = mSeriesCountMap.containsKey(episode.series.id) ? mSeriesCountMap.get(episode.series.id) : 0;
                float scorePenalty = (float) Math.pow(0.8, seriesCountBefore);
                mEpisodeScore.put(episode.id, scorePenalty);
                mSeriesCountMap.put(episode.series.id, (seriesCountBefore + 1));
            }
        }

        // The list passed in is sorted in place and returned, so the caller gets back the same
        // object.
        Collections.sort(importedEpisodes, new Comparator<Episode>() {
            @Override
            public int compare(Episode ep1, Episode ep2) {
                Float score1 = mEpisodeScore.get(ep1.id);
                Float score2 = mEpisodeScore.get(ep2.id);
                return Float.compare(score2 != null ? score2 : 1f, score1 != null ? score1 : 1f);
            }
        });

        return importedEpisodes;
    }


    public String getSearchQuery() {
        return mSearchQuery;
    }

    /**
     * With no series or an empty query, this publishes an empty list and the completion event at
     * once. When offline it only shows an error. Otherwise it reloads sponsored content, starts
     * the local searches and queues one sync per series that has a non-empty id.
     */
    public void searchEpisodesBasedOnSeries() {
        if (mSeries == null || mSeries.isEmpty() || TextUtils.isEmpty(mSearchQuery)) {
            mEpisodesSeriesTopicsListView.setEpisodes(new ArrayList<Episode>(), 0);

            // notify that the episode search has completed
            EventBus.getDefault().post(new Events.SearchEpisodesLoaded(0, true));

            return;
        }

        mEpisodesSeriesTopicsListView.restartEpisodesLoading();

        if (DeviceAndNetworkUtils.isOnline(mContext)) {

            // force reload of sponsored content
            mSearchCampaignsEngine.load();

            // search also local content
            if (mSearchQuery.length() >= 2) {
                // Run all in different threads
                AppExecutors.getINSTANCE().getDiskIO().execute(new LocalSearchRunnable(SearchEpisodesPresenterNew.this, 0));
                AppExecutors.getINSTANCE().getDiskIO().execute(new LocalSearchRunnable(SearchEpisodesPresenterNew.this, 1));
                AppExecutors.getINSTANCE().getDiskIO().execute(new LocalSearchRunnable(SearchEpisodesPresenterNew.this, 2));
                AppExecutors.getINSTANCE().getDiskIO().execute(new LocalSearchRunnable(SearchEpisodesPresenterNew.this, 3));
                AppExecutors.getINSTANCE().getDiskIO().execute(new LocalSearchRunnable(SearchEpisodesPresenterNew.this, 4));
            } else {
                // Local search needs at least two query characters. For shorter queries the five
                // flags are set here, so the results depend only on the series syncs.
                mHistorySearchCompleted = true;
                mSubscriptionsSearchCompleted = true;
                mPlaylistsSearchCompleted = true;
                mFilesystemPlaylistsSearchCompleted = true;
                mDownloadsSearchCompleted = true;
            }

            // start with syncing series
            PlayerFmApiImpl api = new PlayerFmApiImpl(mContext.getApplicationContext());
            synchronized (mSeriesSyncLock) {
            mResultsPosted = false;
            for (Series series : mSeries) {
                if (series != null && !TextUtils.isEmpty(series.id)) {

                    // The id is recorded before its sync is queued, so partialResultsLoaded cannot
                    // see an empty pending set while this sync is still outstanding.
                    mUnsyncedSeries.add(series.id);

                    Runnable seriesSync = new DispatchRunnable(0, SearchEpisodesPresenterNew.this, series, api);
                    AppExecutors.getINSTANCE().getNetworkIO().execute(seriesSync);
                }
            }
            }
        } else {
            mEpisodesSeriesTopicsListView.setError();
        }
    }

    /**
     * Runs on the network executor. The API call returns the series with its episodes, which
     * onSeriesSyncFinished then filters and scores.
     */
    private void syncSeriesEpisodes(Series series, PlayerFmApiImpl api) {
        Series syncedSeries = api.syncSearchSeriesEpisodes(series.id);

        onSeriesSyncFinished(series, syncedSeries);

    }

    /**
     * Removes the finished series from the pending set and attaches each fetched episode to the
     * local series object. For episodes not already played that have a publish time, it fills in
     * played state from MemCache, then keeps only the matches.
     */
    private void onSeriesSyncFinished(Series localSeries, Series fetchedSeries) {
        synchronized (mSeriesSyncLock) {
            mUnsyncedSeries.remove(fetchedSeries.id);

            if (fetchedSeries.episodes != null) {
                ArrayList<Episode> matchingEpisodes = new ArrayList<>();

                // The query all-podcasts keeps every episode unfiltered. Any other query keeps
                // only episodes whose linguistic score is above zero after the first addScore
                // call.
                boolean searchForAllPodcasts = "all-podcasts".equals(mSearchQuery);
                for (Episode ep : fetchedSeries.episodes) {
                    ep.series = localSeries;

                    if (!ep.played && !TextUtils.isEmpty(ep.publishedAt)) {
                        ep.played = MemCache.isEpisodeMarkedPlayed(mContext, ep.id, localSeries.id, NumberUtils.parseInt(ep.publishedAt));
                    }

                    if (!searchForAllPodcasts) { // On search for All available podcasts don't filter any results
                        mEpisodesScore.addScore(ep, mSearchQuery, false, -1, true);
                        if (mEpisodesScore.getLinguisticScore(ep) > 0) {
                            matchingEpisodes.add(ep);
                        }
                    } else {
                        matchingEpisodes.add(ep);
                    }
                }

                mFetchedEpisodes.addAll(matchingEpisodes);
                // Kept matches are scored a second time, this time passing the series' position in
                // mSeries.
                for (Episode ep : matchingEpisodes) {
                    mEpisodesScore.addScore(ep, mSearchQuery, false, mSeries.indexOf(localSeries));
                }
            }

            // Only the sync that empties the pending set calls partialResultsLoaded, and it still
            // waits there for any unfinished local search.
            if (mUnsyncedSeries.isEmpty()) {
                partialResultsLoaded();
            }
        }
    }

}
