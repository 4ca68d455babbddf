/*
 * Keeps one playback source (a channel, a single series' episode list, or the Zen Den sounds) and
 * an in-memory queue of its episodes, from which the player picks the next or previous item.
 * loadEpisodesForQueue or loadZenDenSoundsForQueue must run first. They choose a content URI,
 * selection and sort order from the channel kind and the downloaded-only settings, and buildQueue
 * or buildZenDenQueue turns the result into EpisodeHelper objects in mEpisodesQueue. getNext
 * filters that queue through buildCandidateQueue, while getPreviousInfo and getPreviousOfflineInfo
 * walk it backwards. All three wrap around at the ends and record the chosen index with
 * setPositionInPlaylist. For a series whose local episode count is below its stats count, more
 * pages are fetched on the network executor.
 */
package fm.player.playback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesQuery;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;
import fm.player.zenden.ZenDenEpisodeWrapper;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.storage.ZenDenStorage;

import java.util.ArrayList;
import java.util.List;


public class ContinuousPlayChannel implements Comparable<ContinuousPlayChannel> {
    private static final String TAG = "ContinuousPlayChannel";

    /**
     * Used for content queries, string resources, preferences and settings, and passed to MemCache
     * and the API client.
     */
    private Context mContext;
    /**
     * Identifies the source and drives the branch taken in findPlaylistName and
     * loadEpisodesForQueue; equals and hashCode rely on it, and setSeriesSpaceChannel fills it
     * when it is null.
     */
    private Uri mChannelUri;
    /**
     * Replaced with a new list on every build, so getNext and the getPrevious methods always see
     * the latest load. For database sources it holds only unplayed rows in query order, and it may
     * contain the caller's start EpisodeHelper instance itself.
     */
    private ArrayList<EpisodeHelper> mEpisodesQueue;
    /**
     * Read only by compareTo and getPriority; it has no effect on equals.
     */
    private int mPriority;
    /**
     * Distinguishes a single-series queue from a channel that shares the same URI. It is copied
     * into every EpisodeHelper that buildQueue creates, so it must be set before loading.
     */
    private boolean mSeriesSpaceChannel;

    /**
     * Set by findPlaylistName and stamped onto every episode that getNext or the getPrevious
     * methods return; it can stay null if findPlaylistName was never called.
     */
    private String mPlaylistName;

    /**
     * Set to true only inside loadEpisodesForQueue for rank-ordered selections (play later,
     * selection playlists and the "-9" channel) and never reset. When true, buildCandidateQueue
     * keeps the stored order instead of moving local files to the front.
     */
    private boolean mUserOrderedPlaylist;

    /**
     * The queue starts empty and the source is not a series space; call setSeriesSpaceChannel
     * before loading if it is one.
     */
    public ContinuousPlayChannel(Context context, Uri channelUri, int priority) {
        mContext = context;
        mEpisodesQueue = new ArrayList<>();
        mChannelUri = channelUri;
        mPriority = priority;
        mSeriesSpaceChannel = false;
    }

    /*
    Builds the queue of candidates for the next episode.
    Excluded episodes are skipped; outside the current channel the start episode is skipped too.
    With onlyOffline only locally stored episodes are taken.
    Otherwise locally stored episodes come first, unless the playlist was ordered by the user.
    */
    public static ArrayList<EpisodeHelper> buildCandidateQueue(List<EpisodeHelper> episodesFromQueue,
                                                               EpisodeHelper startEpisodeHelper,
                                                               boolean isCurrentChannel,
                                                               boolean onlyOffline,
                                                               boolean isPlaylistUserOrdered,
                                                               List<EpisodeHelper> excluded) {
        // Despite its name, this list holds in-order candidates: only local files in offline mode,
        // and otherwise the remote episodes (or every episode when the playlist is user-ordered).
        // For example, with queue [A(local), B, C(local)], online mode and no user order, the
        // method returns [A, C, B]; with user order it returns [A, B, C]. Exclusion uses
        // List.contains, which compares with EpisodeHelper.equals.
        ArrayList<EpisodeHelper> downloadedEpisodesWithoutCurrent = new ArrayList<>();
        ArrayList<EpisodeHelper> localEpisodes = new ArrayList<>();

        for (EpisodeHelper ep : episodesFromQueue) {
            // In the current channel the start episode is kept on purpose, because getNext looks
            // it up to find which item follows it.
            if (isCurrentChannel || !startEpisodeHelper.getEpisodeId().equals(ep.getEpisodeId())) {
                if (onlyOffline) {
                    if (ep.isStoredLocaly() && !excluded.contains(ep)) {
                        downloadedEpisodesWithoutCurrent.add(ep);
                    }
                } else {
                    if (!excluded.contains(ep)) {
                        if (ep.isStoredLocaly() && !isPlaylistUserOrdered) {
                            localEpisodes.add(ep);
                        } else {
                            downloadedEpisodesWithoutCurrent.add(ep);
                        }
                    }
                }
            }
        }

        // When no local episode was set aside, the second list already holds every candidate in
        // query order and is returned as is.
        if (!onlyOffline) {
            if (!localEpisodes.isEmpty()) {
                localEpisodes.addAll(downloadedEpisodesWithoutCurrent);
                return localEpisodes;
            }
        }

        return downloadedEpisodesWithoutCurrent;
    }

    /**
     * Consumes and closes the cursor. Each row becomes an EpisodeHelper, and the rows judged
     * played are skipped.
     */
    private void buildQueue(Cursor cursor, EpisodeHelper startEpisodeHelper) {
        // A fresh list, so a null or empty cursor leaves an empty queue rather than stale items.
        mEpisodesQueue = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int size = cursor.getCount();

                while (!cursor.isAfterLast()) {
                    EpisodeHelper epForQueue = null;

                    String title = cursor.getString(EpisodesQuery.EPISODE_TITLE);
                    String mediaUrl = cursor.getString(EpisodesQuery.EPISODE_URL);
                    String localUrl = cursor.getString(EpisodesQuery.EPISODE_LOCAL_URL);
                    String seriesId = cursor.getString(EpisodesQuery.EPISODE_SERIES_ID);
                    String publishedAt = cursor.getString(EpisodesQuery.EPISODE_PUBLISHED_AT);
                    String episodeId = cursor.getString(EpisodesQuery.EPISODE_ID);
                    Uri episodeUri = ApiContract.Episodes.getEpisodeUri(episodeId);
                    // A row counts as played when play_played is 1, or when that column is null
                    // and MemCache marks the series' episode at that published time as played.
                    boolean played = (cursor.getInt(EpisodesQuery.EPISODE_PLAYED) == 1 || (MemCache.isEpisodeMarkedPlayed(mContext, seriesId, NumberUtils.parseInt(publishedAt)) && cursor.isNull(EpisodesQuery.EPISODE_PLAYED)));
                    String seriesTitle = cursor.getString(EpisodesQuery.SERIES_TITLE);
                    String seriesImageUrl = cursor.getString(EpisodesQuery.SERIES_IMAGE_URL);
                    String seriesImageSuffix = cursor.getString(EpisodesQuery.SERIES_IMAGE_SUFFIX);
                    String seriesImageUrlBase = cursor.getString(EpisodesQuery.SERIES_IMAGE_URL_BASE);
                    int episodeStateId = cursor.getInt(EpisodesQuery.EPISODE_STATE_ID);
                    int duration = cursor.getInt(EpisodesQuery.EPISODE_DURATION);
                    int durationReal = cursor.getInt(EpisodesQuery.EPISODE_DURATION_REAL);
                    // The measured real duration overrides the listed one whenever it is positive.
                    if (durationReal > 0) {
                        duration = durationReal;
                    }
                    String latestPositionStr = cursor.getString(EpisodesQuery.EPISODE_PLAY_LATEST_POSITION);
                    String seriesColor1 = cursor.getString(EpisodesQuery.SERIES_COLOR);
                    String seriesColor2 = cursor.getString(EpisodesQuery.SERIES_COLOR_2);
                    String episodeImageUrl = cursor.getString(EpisodesQuery.EPISODE_IMAGE_URL);
                    String episodeImageUrlBase = cursor.getString(EpisodesQuery.EPISODE_IMAGE_URL_BASE);
                    String episodeImageSuffix = cursor.getString(EpisodesQuery.EPISODE_IMAGE_SUFFIX);
                    String episodeColors = cursor.getString(EpisodesQuery.EPISODE_COLORS_JSON);
                    int numberOfChapters = cursor.getInt(EpisodesQuery.EPISODE_NUMBER_OF_CHAPTERS);
                    String feedOwner = cursor.getString(cursor.getColumnIndex("series_feed_owner"));
                    String seriesAuthor = cursor.getString(cursor.getColumnIndex("series_author"));
                    String seriesNumberOfEpisodesStr = cursor.getString(cursor.getColumnIndex("series_number_of_episodes"));
                    String plNumberOfSubscribersStr = cursor.getString(cursor.getColumnIndex("series_number_of_subscriptions"));
                    // An empty value becomes -1, which is kept as the marker for an unknown count.
                    int numberOfEpisodesInSeries = TextUtils.isEmpty(seriesNumberOfEpisodesStr) ? -1 : Integer.parseInt(seriesNumberOfEpisodesStr);
                    int numberOfSubscribers = TextUtils.isEmpty(plNumberOfSubscribersStr) ? -1 : Integer.parseInt(plNumberOfSubscribersStr);
                    String paymentUrl = cursor.getString(cursor.getColumnIndex("series_payment_url"));

                    EpisodeHelper episodeHelper = new EpisodeHelper(
                            null, title, mediaUrl, localUrl, episodeId, episodeUri, seriesId,
                            mSeriesSpaceChannel, mChannelUri,
                            played, seriesTitle, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, episodeStateId, seriesColor1, seriesColor2,
                            episodeImageUrl, episodeImageUrlBase, episodeImageSuffix, episodeColors, publishedAt,
                            null, numberOfChapters, null, feedOwner, seriesAuthor,
                            numberOfEpisodesInSeries, numberOfSubscribers, paymentUrl);

                    // The stored latest position is in seconds. For example, "90" gives
                    // currentPosition 90000 ms and, only if startAt is still 0, startAt 90.
                    if (!TextUtils.isEmpty(latestPositionStr)) {
                        episodeHelper.currentPosition = NumberUtils.intValueOf(latestPositionStr) * 1000;
                        if (episodeHelper.startAt == 0) {
                            episodeHelper.startAt = NumberUtils.intValueOf(latestPositionStr);
                        }
                    }
                    // The duration is converted from seconds to milliseconds, the same unit as
                    // currentPosition.
                    episodeHelper.duration = duration * 1000;
                    episodeHelper.isPlayDataSet = true;

                    // Played rows are dropped here even when the SQL selection already filters
                    // them. This matters for the MemCache case and for the history query, which
                    // has no selection.
                    if (!played) {
                        // When the row is the same episode from the same channel and series mode
                        // as the start episode, the caller's object is reused so its existing
                        // state stays in the queue. Only its published time is filled if missing.
                        if (episodeHelper.getEpisodeId().equals(startEpisodeHelper.getEpisodeId())
                                && episodeHelper.getChannelUri().equals(startEpisodeHelper.getChannelUri())
                                && episodeHelper.isStartedFromSeries() == startEpisodeHelper.isStartedFromSeries()) {
                            if (TextUtils.isEmpty(startEpisodeHelper.getEpisodePublishedTime())) {
                                startEpisodeHelper.setEpisodePublishedTime(publishedAt);
                            }
                            epForQueue = startEpisodeHelper;
                        } else {
                            epForQueue = episodeHelper;
                        }

                        mEpisodesQueue.add(epForQueue);
                    }

                    cursor.moveToNext();
                }
            }
        }

        // The cursor is always closed here, so callers must not touch it after calling buildQueue.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Every sound wrapper becomes a queue item; unlike buildQueue there is no played filter. A
     * null list yields an empty queue.
     */
    private void buildZenDenQueue(ArrayList<ZenDenEpisodeWrapper> episodesList, EpisodeHelper startEpisodeHelper) {
        mEpisodesQueue = new ArrayList<>();

        if (episodesList != null) {
            for (ZenDenEpisodeWrapper episodeWrapper : episodesList) {
                EpisodeHelper episodeHelper = EpisodeHelper.getEpisodeHelper(episodeWrapper, true);

                EpisodeHelper epForQueue;

                // The caller's start object replaces the freshly built helper on the same id,
                // channel and series-mode match used in buildQueue.
                if (episodeHelper.getEpisodeId().equals(startEpisodeHelper.getEpisodeId())
                        && episodeHelper.getChannelUri().equals(startEpisodeHelper.getChannelUri())
                        && episodeHelper.isStartedFromSeries() == startEpisodeHelper.isStartedFromSeries()) {
                    epForQueue = startEpisodeHelper;
                } else {
                    epForQueue = episodeHelper;
                }

                mEpisodesQueue.add(epForQueue);
            }
        }
    }

    /**
     * Runs on the network executor. It reads the series' subscription flag and lookup from the
     * local database and returns early when no row or lookup exists.
     */
    private void loadSeriesEpisodes(String seriesId, int realEpNumber) {
        //get series info from local db
        Uri seriesUri = ApiContract.Series.getSeriesUri(seriesId);
        Cursor cursor = mContext.getContentResolver().query(seriesUri,
                new String[]{
                        "series_is_subscribed",
                        "series_lookup"
                }, null, null, null);

        String seriesLookup = null;
        boolean subscribed = false;
        if (cursor != null && cursor.moveToFirst()) {
            subscribed = cursor.getInt(0) == 1;
            seriesLookup = cursor.getString(1);
        }

        if (cursor!=null) {
            cursor.close();
        }

        if (seriesLookup == null) {
            return;
        }

        String sortOrder;
        int order = SeriesSortOrderPreferences.getSortOrder(mContext, seriesId);

        // For an unsubscribed series, a temporary sort order greater than -1 overrides the saved
        // per-series order.
        if (!subscribed) {
            int sortOrderTemp = PrefUtils.getPrefNotSubscribedSeriesSortOrderTemp(mContext);
            if (sortOrderTemp > -1) {
                order = sortOrderTemp;
            }
        }

        // Maps the numeric order to the API sort keyword; 1 and any unknown value fall back to
        // "newest".
        switch (order) {
            case 2:
                sortOrder = "oldest";
                break;
            case 4:
                sortOrder = "shortest";
                break;
            case 3:
                sortOrder = "longest";
                break;
            case 5:
                sortOrder = "random";
                break;
            case 1:
            default:
                sortOrder = "newest";
                break;
        }

        int totalEpisodes = 0;
        int count = 0;
        // Loads pages at offsets stepping by 50 until the requested count is reached. For example,
        // realEpNumber 120 gives calls at offsets 0, 50 and 100. The API client is recreated on
        // each pass.
        while (count < realEpNumber) {
            PlayerFmApiImpl api = new PlayerFmApiImpl(mContext);
            int countSeries = api.loadMoreEpisodes(seriesId, seriesLookup, count, sortOrder, count > 0 && !MemCache.isSubscribedSeries(seriesId, mContext));
            totalEpisodes+=countSeries;
            count+=50;
        }

        // Only when some episodes arrived: a MoreSeriesEpisodesLoaded event is always handed to
        // EventBus.getDefault().post, and a BuildPlaylistEvent only when a PlaybackService instance exists and its
        // current episode belongs to this series.
        if (totalEpisodes > 0) {
            // Notify that more episodes of the series were loaded
            EventBus.getDefault().post(new Events.MoreSeriesEpisodesLoaded(seriesId));
            EpisodeHelper currentEpisodeHelper = PlaybackService.getEpisodeHelper(mContext);
            if (PlaybackService.hasInstance() && currentEpisodeHelper != null) {
                String currentSeriesId = currentEpisodeHelper.getSeriesId();

                if (currentSeriesId != null && currentSeriesId.equals(seriesId)) {
                    EventBus.getDefault().post(new Events.BuildPlaylistEvent(TAG + "-" + "new episodes"));
                }
            }
        }
    }

    /**
     * Returns at once, so the queue being built uses only episodes already stored locally; fetched
     * episodes reach the queue only on a later rebuild.
     */
    private void loadAllSeriesEpisodesFromServer(String seriesId, int episodesCount) {
        // loads the series episodes on the network executor
        AppExecutors.getINSTANCE().getNetworkIO().execute(
                () -> loadSeriesEpisodes(seriesId, episodesCount));
    }

    /**
     * Orders channels by ascending priority; for example, priority 1 sorts before priority 5.
     */
    @Override
    public int compareTo(ContinuousPlayChannel o) {
        return Integer.valueOf(mPriority).compareTo(o.mPriority);
    }

    /**
     * Two channels are equal when they share a non-null URI and the same series-space flag;
     * priority is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ContinuousPlayChannel && mChannelUri != null && mChannelUri.equals(((ContinuousPlayChannel) o).getChannelUri()) &&
                mSeriesSpaceChannel == ((ContinuousPlayChannel) o).isSeriesSpaceChannel()) {
            return true;
        }
        return false;
    }

    /**
     * Checks in a fixed order: the series-space flag wins and uses the given series title. Next
     * come the fixed built-in channels, mapped to string resources; the URI of channel "-9" gets
     * the same name as the downloads URI.
     */
    public void findPlaylistName(String seriesTitle) {
        if (mSeriesSpaceChannel) {
            mPlaylistName = seriesTitle;
        } else if (DataUtils.isAllSubscriptionsChannel(mChannelUri)) {
            mPlaylistName = mContext.getString(R.string.subscribe_category_all);
        } else if (mChannelUri.equals(ApiContract.Channels.getChannelsUri())) {
            mPlaylistName = mContext.getString(R.string.navigation_all_channels);
        } else if (mChannelUri.equals(ApiContract.Channels.getDownloadsUri())) {
            mPlaylistName = mContext.getString(R.string.navigation_downloads);
        } else if (mChannelUri.equals(ApiContract.Channels.getChannelUri("-9"))) {
            mPlaylistName = mContext.getString(R.string.navigation_downloads);
        } else if (DataUtils.isPlayLaterChannel(mChannelUri, mContext)) {
            mPlaylistName = mContext.getString(R.string.navigation_play_later);
        } else if (DataUtils.isHistoryChannel(mChannelUri, mContext)) {
            mPlaylistName = mContext.getString(R.string.navigation_history);
        } else if (DataUtils.isZenDenChannel(mChannelUri)) {
            mPlaylistName = mContext.getString(R.string.zen_den_playlist_title);
        } else {
            // A URI with at least two path segments is treated as carrying a channel id. The
            // user's prime channel gets a fixed name; any other channel is looked up, and a
            // non-empty short title wins over the full title.
            if (mChannelUri.getPathSegments().size() >= 2) {
                String channelId = ApiContract.Channels.getChannelId(mChannelUri);
                if (channelId.equals(Settings.getInstance(mContext).getUserPrimeChannelId())) {
                    mPlaylistName = mContext.getString(R.string.subscribe_category_prime_channel_name);
                } else {
                    //get channel info
                    Uri uri = ApiContract.Channels.getChannelsUri();

                    Cursor cursor = mContext.getContentResolver().query(uri,
                            new String[]{
                                    "channel_title",
                                    "channel_short_title",
                            },
                            "channel_id=?", new String[]{channelId}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        mPlaylistName = cursor.getString(0);

                        String channelShortTitle = cursor.getString(1);
                        if (channelShortTitle != null && !channelShortTitle.isEmpty()) {
                            mPlaylistName = channelShortTitle;
                        }
                    }

                    if (cursor!=null) {
                        cursor.close();
                    }
                }
            } else {
                mPlaylistName = mContext.getString(R.string.navigation_all_channels);
            }
        }

        // If no name was found (for example, the channel row is missing), the name stays empty and
        // the case is only logged.
        if (TextUtils.isEmpty(mPlaylistName)) {
            Alog.addLogMessage(TAG, "findPlaylistName is NULL, URI: " + mChannelUri + ", mSeriesSpaceChannel? " + mSeriesSpaceChannel + ", priority: " + mPriority);
        }
    }

    public Uri getChannelUri() {
        return mChannelUri;
    }

    /**
     * Returns the episode that should play after startEpisodeHelper, or null. Candidates come from
     * buildCandidateQueue, using checkOnlyLocalFiles and the excluded list.
     */
    public EpisodeHelper getNext(EpisodeHelper startEpisodeHelper,
                                 boolean checkOnlyLocalFiles,
                                 ArrayList<EpisodeHelper> episodesToExcludeList) {

        // The start episode belongs to this source only when both the URI and the series-space
        // flag match; that decides whether to continue after it or start at the head.
        boolean isCurrentChannel = mChannelUri.equals(startEpisodeHelper.getChannelUri()) && mSeriesSpaceChannel == startEpisodeHelper.isStartedFromSeries();

        boolean playingCurrent = false;
        EpisodeHelper episodeFound = null;

        ArrayList<EpisodeHelper> downloadedEpisodesWithoutCurrent = buildCandidateQueue(
                mEpisodesQueue, startEpisodeHelper,
                isCurrentChannel, checkOnlyLocalFiles,
                mUserOrderedPlaylist,
                episodesToExcludeList
        );

        // Returns null, with a log line, when filtering leaves nothing to play.
        if (downloadedEpisodesWithoutCurrent.size() == 0) {
            Alog.addLogMessage(TAG, "getNext: empty episodes queue - playlist: " + mPlaylistName +
                    ", uri: " + mChannelUri + ", loaded queue size: " + mEpisodesQueue.size() +
                    ", onlyOffline: " + checkOnlyLocalFiles + ", excluded: " + episodesToExcludeList.size() +
                    ", same playlist as current episode: " + isCurrentChannel);
            return null;
        }

        // For candidates [A, B, C], start B returns C with position 2, and start C wraps to A with
        // position 0. If the start episode is the only candidate, nothing is returned.
        for (int i = 0; i < downloadedEpisodesWithoutCurrent.size(); i++) {
            EpisodeHelper episodeHelper = downloadedEpisodesWithoutCurrent.get(i);
            if (isCurrentChannel) {
                if (episodeHelper.getEpisodeId().equals(startEpisodeHelper.getEpisodeId())) {
                    if ((i + 1) < downloadedEpisodesWithoutCurrent.size()) {
                        episodeFound = downloadedEpisodesWithoutCurrent.get(i + 1);
                        episodeFound.setPositionInPlaylist(i + 1);
                    } else {
                        if (downloadedEpisodesWithoutCurrent.size() != 1) {
                            episodeFound = downloadedEpisodesWithoutCurrent.get(0);
                            episodeFound.setPositionInPlaylist(0);
                        }
                    }
                    playingCurrent = true;
                    break;
                }
            }
        }

        // current episode is not in the queue: continue from its stored position
        if (isCurrentChannel && !playingCurrent) {
            if (!downloadedEpisodesWithoutCurrent.isEmpty()) {
                // The start episode is no longer among the candidates (for example, it was played
                // or excluded), so its stored index now points at its successor. In [A, B, C, D]
                // with C at 2, removing C makes index 2 return D. An index past the end wraps to
                // 0.
                if (startEpisodeHelper.getPositionInPlaylist() < downloadedEpisodesWithoutCurrent.size()) {
                    episodeFound = downloadedEpisodesWithoutCurrent.get(startEpisodeHelper.getPositionInPlaylist());
                    episodeFound.setPositionInPlaylist(startEpisodeHelper.getPositionInPlaylist());
                } else {
                    episodeFound = downloadedEpisodesWithoutCurrent.get(0);
                    episodeFound.setPositionInPlaylist(0);
                }
            }
        }

        // An episode from another source always continues with the first candidate of this one.
        if (!isCurrentChannel && episodeFound == null) {
            if (!downloadedEpisodesWithoutCurrent.isEmpty()) {
                episodeFound = downloadedEpisodesWithoutCurrent.get(0);
                episodeFound.setPositionInPlaylist(0);
            }
        }

        if (episodeFound != null) {
            episodeFound.setPlaylistName(mPlaylistName);
        }

        return episodeFound;
    }

    /**
     * Lists ids in queue order, including the start episode when buildQueue kept it.
     */
    public ArrayList<String> getPlayingQueueIds() {
        ArrayList<String> episodes = new ArrayList<>();
        for (int i = 0; i < mEpisodesQueue.size(); i++) {
            EpisodeHelper episode = mEpisodesQueue.get(i);
            episodes.add(episode.getEpisodeId());
        }

        return episodes;
    }

    public int getPlayingQueueSize() {
        return mEpisodesQueue.size();
    }

    public String getPlaylistName() {
        return mPlaylistName;
    }

    /**
     * Works like getNext but backwards, over the unfiltered queue and with no exclusions. From the
     * first item it wraps to the last, and a single-item queue gives null.
     */
    public EpisodeHelper getPreviousInfo(EpisodeHelper startEpisodeHelper) {
        boolean episodeFound = false;

        EpisodeHelper previousEpisode = null;
        for (int i = 0; i < mEpisodesQueue.size(); i++) {
            EpisodeHelper episodeHelper = mEpisodesQueue.get(i);

            // The match also requires the start episode's channel URI to equal this one and the
            // series flag to agree, so an episode from another source never matches.
            if (startEpisodeHelper != null && startEpisodeHelper.getChannelUri() != null && startEpisodeHelper.getChannelUri().equals(mChannelUri) &&
                    episodeHelper != null && episodeHelper.getEpisodeId() != null && episodeHelper.getEpisodeId().equals(startEpisodeHelper.getEpisodeId()) &&
                    mSeriesSpaceChannel == startEpisodeHelper.isStartedFromSeries()) {

                if ((i - 1) >= 0) {
                    previousEpisode = mEpisodesQueue.get(i - 1);
                    previousEpisode.setPositionInPlaylist(i - 1);
                } else {
                    if (mEpisodesQueue.size() != 1) {
                        previousEpisode = mEpisodesQueue.get(mEpisodesQueue.size() - 1);
                        previousEpisode.setPositionInPlaylist(mEpisodesQueue.size() - 1);
                    }
                }
                episodeFound = true;
                break;
            }
        }

        // When the start episode isn't in the queue, its stored index is used. For example,
        // position 3 in a queue of 5 gives index 2, position 0 gives the last item, and a position
        // at or past the size gives the first item.
        if (startEpisodeHelper != null && mChannelUri.equals(startEpisodeHelper.getChannelUri()) && mSeriesSpaceChannel == startEpisodeHelper.isStartedFromSeries() && !episodeFound && !mEpisodesQueue.isEmpty()) {
            if (startEpisodeHelper.getPositionInPlaylist() < mEpisodesQueue.size()) {
                if ((startEpisodeHelper.getPositionInPlaylist() - 1) >= 0) {
                    previousEpisode = mEpisodesQueue.get(startEpisodeHelper.getPositionInPlaylist() - 1);
                    previousEpisode.setPositionInPlaylist(startEpisodeHelper.getPositionInPlaylist() - 1);
                } else {
                    previousEpisode = mEpisodesQueue.get(mEpisodesQueue.size() - 1);
                    previousEpisode.setPositionInPlaylist(mEpisodesQueue.size() - 1);
                }

            } else {
                previousEpisode = mEpisodesQueue.get(0);
                previousEpisode.setPositionInPlaylist(0);
            }
        }

        if (previousEpisode != null) {
            previousEpisode.setPlaylistName(mPlaylistName);
        }

        return previousEpisode;
    }

    /**
     * Looks for the start episode among the locally stored episodes only and returns the local one
     * before it, wrapping from first to last. startEpisodeHelper must not be null, since it is
     * dereferenced without a check.
     */
    public EpisodeHelper getPreviousOfflineInfo(EpisodeHelper startEpisodeHelper) {
        ArrayList<EpisodeHelper> downloadedEpisodes = new ArrayList<>();
        boolean episodeFound = false;
        for (EpisodeHelper episodeHelper : mEpisodesQueue) {
            if (episodeHelper.isStoredLocaly()) {
                downloadedEpisodes.add(episodeHelper);
            }
        }

        EpisodeHelper previousEpisode = null;
        for (int i = 0; i < downloadedEpisodes.size(); i++) {
            EpisodeHelper episodeHelper = downloadedEpisodes.get(i);

            if (startEpisodeHelper.getChannelUri() != null && startEpisodeHelper.getChannelUri().equals(mChannelUri) &&
                    episodeHelper != null && episodeHelper.getEpisodeId() != null && episodeHelper.getEpisodeId().equals(startEpisodeHelper.getEpisodeId()) &&
                    mSeriesSpaceChannel == startEpisodeHelper.isStartedFromSeries()) {

                if ((i - 1) >= 0) {
                    previousEpisode = downloadedEpisodes.get(i - 1);
                    previousEpisode.setPositionInPlaylist(i - 1);
                } else {
                    if (downloadedEpisodes.size() != 1) {
                        previousEpisode = downloadedEpisodes.get(downloadedEpisodes.size() - 1);
                        previousEpisode.setPositionInPlaylist(downloadedEpisodes.size() - 1);
                    }
                }
                episodeFound = true;
                break;
            }
        }

        // When the start episode isn't among the local ones, this fallback applies its stored
        // position to the full mEpisodesQueue, not the local subset.
        if (mChannelUri.equals(startEpisodeHelper.getChannelUri()) && mSeriesSpaceChannel == startEpisodeHelper.isStartedFromSeries() && !episodeFound && !mEpisodesQueue.isEmpty()) {
            if (startEpisodeHelper.getPositionInPlaylist() < mEpisodesQueue.size()) {
                if ((startEpisodeHelper.getPositionInPlaylist() - 1) >= 0) {
                    previousEpisode = mEpisodesQueue.get(startEpisodeHelper.getPositionInPlaylist() - 1);
                    previousEpisode.setPositionInPlaylist(startEpisodeHelper.getPositionInPlaylist() - 1);
                } else {
                    previousEpisode = mEpisodesQueue.get(mEpisodesQueue.size() - 1);
                    previousEpisode.setPositionInPlaylist(mEpisodesQueue.size() - 1);
                }

            } else {
                previousEpisode = mEpisodesQueue.get(0);
                previousEpisode.setPositionInPlaylist(0);
            }
        }

        if (previousEpisode != null) {
            previousEpisode.setPlaylistName(mPlaylistName);
        }

        return previousEpisode;
    }

    public int getPriority() {
        return mPriority;
    }

    @Override
    public int hashCode() {
        return mChannelUri.hashCode();
    }

    public boolean isSeriesSpaceChannel() {
        return mSeriesSpaceChannel;
    }

    /**
     * Chooses the query for this source, runs it and rebuilds the queue through buildQueue. It
     * then records where the start episode sits so that the fallbacks in getNext and the
     * getPrevious methods can use that index.
     */
    public void loadEpisodesForQueue(EpisodeHelper startEpisodeHelper, ContentResolver contentResolver) {
        String selection = null;
        String[] args = null;
        Uri uri = null;

        String sortOrder = null;
        boolean checkOnlyLocalEpisodes;
        // Downloaded-only mode is on when the user always wants it, or when the mobile-data
        // variant is set and the device is on a mobile network.
        checkOnlyLocalEpisodes = PrefUtils.isShowDownloadedOnly(mContext) ||
                ((Settings.getInstance(mContext)
                        .isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(mContext))

                );
        // Series space: the episodes come from the series of the start episode, sorted by its
        // saved order. For an unsubscribed series, the temporary order overrides it when it is
        // greater than -1.
        if (mSeriesSpaceChannel) {
            uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();
            String seriesId = startEpisodeHelper.getSeriesId();
            int order = SeriesSortOrderPreferences.getSortOrder(mContext, seriesId);

            if (!MemCache.isSubscribedSeries(seriesId, mContext)) {
                int sortOrderTemp = PrefUtils.getPrefNotSubscribedSeriesSortOrderTemp(mContext);
                if (sortOrderTemp > -1) {
                    order = sortOrderTemp;
                }
            }

            sortOrder = DataUtils.sortOrderToQueryParam(order);
            // Unplayed episodes only
            selection = "episode_series_id=?  AND ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
            if (!checkOnlyLocalEpisodes) {
                args = new String[]{seriesId};

                int totalSeriesEpisodes = QueryHelper.getEpisodesCountInSeries(mContext, seriesId);
                int totalSeriesEpisodesPage = QueryHelper.getSeriesStatsEpisodesCount(mContext, seriesId);

                // Fewer episodes stored locally than the series stats report starts a background
                // fetch of the whole series. The current query still runs against what is stored
                // now.
                if (totalSeriesEpisodes < totalSeriesEpisodesPage) {
                    try {
                        loadAllSeriesEpisodesFromServer(seriesId, totalSeriesEpisodesPage);
                    } catch (OutOfMemoryError oom) {
                        Alog.e(TAG,"loadEpisodesForQueue: OutOfMemoryError",oom);
                        ImageFetcher.getInstance(mContext).onLowMemory();
                    }
                }
            } else {
                // In downloaded-only mode an episode_state_id condition bound to 3 is appended,
                // and its argument follows the series id.
                selection += " AND episode_state_id=? ";
                args = new String[]{seriesId, String.valueOf(3)};
            }

        } else {
            // Every non-series source takes its order from the channel's saved sort preference.
            int order = DataUtils.getEpisodesSortOrderForChannel(mContext, mChannelUri);
            sortOrder = DataUtils.sortOrderToQueryParam(order);

            // All subscriptions: restricted to subscribed series, with the same state condition as
            // above added in downloaded-only mode.
            if (DataUtils.isAllSubscriptionsChannel(mChannelUri)) {
                uri = ApiContract.Episodes.getEpisodesUri();
                if (!checkOnlyLocalEpisodes) {
                    selection = "series_is_subscribed=? AND ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
                    args = new String[]{"1"};
                } else {
                    selection = "series_is_subscribed=? AND episode_state_id=?  AND ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
                    args = new String[]{"1", String.valueOf(3)};
                }
            } else {
                // The all-channels and downloads sources use only the unplayed filter and have no
                // bound arguments.
                if (mChannelUri.equals(ApiContract.Channels.getChannelsUri())) {
                    uri = ApiContract.Episodes.getEpisodesUri();
                    selection = "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";

                } else if (DataUtils.isDownloadsChannel(mChannelUri)) {
                    uri = ApiContract.Episodes.getDownloadedEpisodesUri();
                    selection = "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";

                } else if (DataUtils.isDownloadsPlaylistChannel(mChannelUri)) {
                    // Rank-ordered selection sources: order 1 puts selections_rank descending in
                    // front of the base sort, order 2 ascending, and any other order keeps only
                    // the base sort.
                    mUserOrderedPlaylist = true;
                    uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
                    if (order == 1) {
                        sortOrder = "selections_rank DESC, " + sortOrder;
                    } else if (order == 2) {
                        sortOrder = "selections_rank ASC, " + sortOrder;
                    }

                    args = new String[]{"-9"};
                    selection = "selections.selections_channel_id=?  AND ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";

                } else if (DataUtils.isPlayLaterChannel(mChannelUri, mContext)) {
                    mUserOrderedPlaylist = true;
                    uri = ApiContract.Episodes.getPlayLaterEpisodesUri();
                    if (order == 1) {
                        sortOrder = "selections_rank DESC, " + sortOrder;
                    } else if (order == 2) {
                        sortOrder = "selections_rank ASC, " + sortOrder;
                    }

                    if (checkOnlyLocalEpisodes) {
                        args = new String[]{String.valueOf(3)};
                        selection = "episode_state_id=?  AND ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
                    } else {
                        selection = "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
                    }

                } else if (DataUtils.isHistoryChannel(mChannelUri, mContext)) {
                    if (order == 1) {
                        sortOrder = " CAST (play_latest_time as number) DESC, " + sortOrder;
                    } else if (order == 2) {
                        sortOrder = " CAST (play_latest_time as number) ASC, " + sortOrder;
                    }

                    uri = ApiContract.Episodes.getHistoryEpisodesUri();
                    selection = null;

                } else {
                    // Any other channel is classified by its stored channel_type. Playlist types
                    // and the "-9" id are read from selections and ranked like play later; the
                    // rest use the channel's episodes URI.
                    String channelId = ApiContract.Channels.getChannelId(mChannelUri);

                    Cursor cursor = contentResolver.query(ApiContract.Channels.getChannelUri(channelId), new String[]{"channel_type"}, null, null, null);
                    String channelType = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        channelType = cursor.getString(0);
                    }

                    if (cursor!=null) {
                        cursor.close();
                    }

                    if ("playlist".equals(channelType) ||
                            "file_system_playlist".equals(channelType) ||
                            "-9".equals(channelId)) {
                        mUserOrderedPlaylist = true;
                        uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
                        if (order == 1) {
                            sortOrder = "selections_rank DESC, " + sortOrder;
                        } else if (order == 2) {
                            sortOrder = "selections_rank ASC, " + sortOrder;
                        }

                        if (checkOnlyLocalEpisodes) {
                            args = new String[]{channelId, String.valueOf(3)};
                            selection = "selections.selections_channel_id=?  AND episode_state_id=?  AND ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
                        } else {
                            args = new String[]{channelId};
                            selection = "selections.selections_channel_id=?  AND ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
                        }

                    } else {
                        uri = ApiContract.Channels.getEpisodesFromChannelUri(mChannelUri);
                        if (checkOnlyLocalEpisodes) {
                            selection = "episode_state_id=?  AND ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
                            args = new String[]{String.valueOf(3)};
                        } else {
                            selection = "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
                        }
                    }

                }
            }
        }

        // The limit query parameter asks the provider for at most 500 rows, so very long sources
        // are cut to their first 500 in sort order.
        Cursor cursor = contentResolver.query(
                uri.buildUpon()
                        .appendQueryParameter("limit", "500")
                        .build(), EpisodesQuery.projectionPlaylistQueue(),
                selection, args, sortOrder);

        buildQueue(cursor, startEpisodeHelper);
        Alog.addLogMessage(TAG, "loadEpisodesForQueue: playlist: " + mPlaylistName + ", loaded: " + mEpisodesQueue.size() + " episodes, downloadedOnly: " + checkOnlyLocalEpisodes + ", userOrdered: " + mUserOrderedPlaylist + ", seriesSpace: " + mSeriesSpaceChannel);

        // The index is only recorded when the start episode came from this same source; otherwise
        // its stored position is left as it was.
        if (mChannelUri.equals(startEpisodeHelper.getChannelUri())
                && mSeriesSpaceChannel == startEpisodeHelper.isStartedFromSeries()) {
            for (int i = 0; i < mEpisodesQueue.size(); i++) {
                EpisodeHelper epHelper = mEpisodesQueue.get(i);

                if (startEpisodeHelper.getEpisodeId().equals(epHelper.getEpisodeId())) {
                    startEpisodeHelper.setPositionInPlaylist(i);
                    break;
                }
            }
        }
    }

    /**
     * Loads the sounds into storage first and then reads them; a null list from storage produces
     * an empty queue.
     */
    public void loadZenDenSoundsForQueue(EpisodeHelper startEpisodeHelper) {
        ZenDenStorage.getInstance(mContext).loadZenDenSounds();

        ArrayList<ZenDenSound> zenDenSounds = ZenDenStorage.getInstance(mContext).getZenDenSounds();
        ArrayList<ZenDenEpisodeWrapper> episodeWrappers = null;

        if (zenDenSounds != null) {
            episodeWrappers = new ArrayList<>(zenDenSounds.size());

            for (ZenDenSound sound : zenDenSounds) {
                episodeWrappers.add(new ZenDenEpisodeWrapper(mContext, sound));
            }
        }

        buildZenDenQueue(episodeWrappers, startEpisodeHelper);

        // Records the start sound's index, as loadEpisodesForQueue does, for the position-based
        // fallbacks.
        if (mChannelUri.equals(startEpisodeHelper.getChannelUri())
                && mSeriesSpaceChannel == startEpisodeHelper.isStartedFromSeries()) {
            for (int i = 0; i < mEpisodesQueue.size(); i++) {
                EpisodeHelper epHelper = mEpisodesQueue.get(i);

                if (startEpisodeHelper.getEpisodeId().equals(epHelper.getEpisodeId())) {
                    startEpisodeHelper.setPositionInPlaylist(i);
                    break;
                }
            }
        }
    }

    /**
     * A series-space channel created with a null URI gets the all-channels URI, so that later URI
     * comparisons, equals and hashCode have a value to work with.
     */
    public void setSeriesSpaceChannel(boolean isSeriesSpaceChannel) {
        mSeriesSpaceChannel = isSeriesSpaceChannel;
        if (mChannelUri == null && isSeriesSpaceChannel) {
            mChannelUri = ApiContract.Channels.getChannelsUri();
        }
    }

}
