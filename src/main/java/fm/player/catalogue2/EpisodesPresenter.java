/*
 * Loads a catalogue channel's episodes and hands them to whichever list, series/topics list and
 * carousel views are attached. getChannelForEpisodes fetches the channel from the API, with lookup
 * and language fallbacks and spotlight episodes placed first. The observable built by
 * getObservable then merges local user state from the database, sorts the episodes, adds sponsored
 * placements on the first page and registers a content observer that refreshes that state later.
 * loadData runs the observable on the io scheduler and delivers on the main thread, where its
 * subscriber replaces or appends to mEpisodes and renders through onEpisodesLoaded. mEpisodes is
 * touched from the io, observer and main threads, so changes to it are made under mLock.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;

import de.greenrobot.event.EventBus;

import fm.player.campaigns.CatalogueCampaignsEngine;
import fm.player.catalogue2.utils.ChannelUtils;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.PlayRecord;
import fm.player.data.providers.ApiContract;
import fm.player.eventsbus.Events;
import fm.player.onboarding.EpisodesScore;
import fm.player.ui.customviews.EpisodesCarouselView;
import fm.player.utils.Alog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import unnamed.MiscUtils;

public class EpisodesPresenter {

    /**
     * Log tag passed to Alog for the content observer's thread diagnostics.
     */
    private static final String TAG = "Catalogue.EpisodesPresenter";

    private Context mContext;
    private String mLookup;
    private String mSortOrder;
    /**
     * Current merged list shown by every attached view; null until the first result arrives or
     * after changeLanguage clears it.
     */
    private ArrayList<Episode> mEpisodes;
    /**
     * The cold observable that loadData subscribes to; each subscription repeats the network fetch
     * for the offset it was built with.
     */
    private Observable<EpisodesLoadResult> mObservable;
    /**
     * Handle for the running load; unsubscribing it also runs the cleanup action added in
     * getObservable.
     */
    private Subscription mSubscription;
    private EpisodesListView mView;
    private EpisodesSeriesTopicsListView mEpisodesSeriesTopicsListView;
    private EpisodesCarouselView mEpisodesCarouselView;
    /**
     * Scroll position saved when a list view is detached, passed back to setEpisodes on the next
     * render.
     */
    private int mCurrentPosition;
    /**
     * Created lazily by the first successful load; at most one is registered at a time, since a
     * new one is only made while this is null.
     */
    private ContentObserver mContentObserver;
    private ChannelPage.ChannelPageListener mChannelPageListener;
    private String mFallbackLanguage;
    /**
     * Highest offset requested through loadMore; a request at or below it does not fetch again.
     */
    protected int mOffset;
    /**
     * When true, first-page loads also ask the campaigns engine for sponsored episodes.
     */
    private boolean mIsCatalogue = true;
    private CatalogueCampaignsEngine mCatalogueCampaignsEngine;
    private boolean mIsError;
    private boolean mIsLoaded;
    /**
     * Looper thread that the content observer's callbacks run on; quit and cleared by the
     * unsubscribe action.
     */
    private HandlerThread mHandlerThread;

    public static final String SORT_ORDER_TRENDING = "trending";

    /**
     * Guards mEpisodes and the Episode fields that updateFromDb writes, shared by the io thread,
     * the observer thread and the main thread.
     */
    private final Object mLock = new Object();

    /**
     * Carries one load from the io thread to the subscriber: the sorted episodes and, on a first
     * catalogue page, a map from list position to sponsored episode.
     */
    public class EpisodesLoadResult {
        ArrayList<Episode> episodesList;
        LinkedHashMap<Integer, Episode> sponsoredEpisodesMap;

        private EpisodesLoadResult() {}
    }
    
    
    /**
     * Keeps only the application context, so no Activity or view context is retained while loads
     * run in the background.
     */
    public EpisodesPresenter(Context context, String lookup, String sortOrder) {
        mContext = context.getApplicationContext();
        mLookup = lookup;
        mSortOrder = sortOrder;
        mOffset = 0;
        
        // Built for offset 0; loadMore swaps in an observable for a new offset, and a refresh or
        // language change restores the offset 0 one.
        mObservable = getObservable(0);
        mCatalogueCampaignsEngine = new CatalogueCampaignsEngine(context);

    }

    /**
     * Pass false for isCatalogue to skip sponsored-episode placement on first-page loads.
     */
    public EpisodesPresenter(Context context, String lookup, String sortOrder, boolean isCatalogue) {
        this(context, lookup, sortOrder);
        mIsCatalogue = isCatalogue;
    }

    /**
     * Builds the load for one page; the body runs on whatever thread subscribes, which loadData
     * sets to the io scheduler. A null channel ends in onError and no observer is registered;
     * otherwise exactly one onNext is emitted, and onCompleted is never called.
     */
    private Observable<EpisodesLoadResult> getObservable(final int offset) {
        return Observable.create(new Observable.OnSubscribe<EpisodesLoadResult>() {

            @Override
            public void call(Subscriber<? super EpisodesLoadResult> subscriber) {
                Channel channel = getChannelForEpisodes(mContext, mLookup, mSortOrder, offset, mFallbackLanguage);

                // Any offset above zero is a next page, which skips the sponsored episodes.
                boolean loadingMore = offset > 0;

                if (channel != null) {

                    // Scan DB for additional user data
                    updateFromDb(channel.episodes, channel.getEpisodeIdsArray());

                    // Sorts by descending selection rank, with episodes that lack a selection
                    // placed ahead of ranked ones. Collections.sort is stable, so unranked episodes
                    // keep their server order, and spotlight episodes placed first by
                    // getChannelForEpisodes stay ahead of ranked ones.
                    Collections.sort(channel.episodes, new Comparator<Episode>() {
                        // Worked example: ranks 5, none and 9 sort to none, 9, 5, because an
                        // unranked episode compares as smaller than any ranked one.
                        @Override
                        public int compare(Episode episode, Episode episode2) {
                            if (episode.selection != null && episode2.selection != null) {
                                long rank1 = episode.selection.rank;
                                long rank2 = episode2.selection.rank;

                                if (rank1 > rank2) {
                                    return -1;
                                } else if (rank1 == rank2) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                            // Exactly one side has a selection here; the side without a selection
                            // goes first.
                            return episode.selection == null ? (episode2.selection == null ? 0 : -1) : 1;
                        }
                    });

                    EpisodesLoadResult result = new EpisodesLoadResult();
                    // Copies the list, so later edits to mEpisodes do not change the channel
                    // object.
                    result.episodesList = new ArrayList<>(channel.episodes);

                    if (mIsCatalogue && ! loadingMore) {
                        // Sponsored placements are looked up by the channel title and only for the
                        // first page.
                        mCatalogueCampaignsEngine.load();
                        result.sponsoredEpisodesMap = mCatalogueCampaignsEngine.getSponsoredEpisodes(channel.title);
                    }

                    synchronized (mLock) {
                        // Emitted under the lock so that delivery does not overlap an updateFromDb
                        // pass from the observer thread.
                        subscriber.onNext(result);
                    }


                    // Registers only if no observer exists yet; later loads reuse the one already
                    // registered until an unsubscribe clears it.
                    if (mContentObserver == null) {
                        HandlerThread handlerThread = new HandlerThread("ContentObserver-thread",  android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        handlerThread.start();
                        mHandlerThread = handlerThread;
                        Handler handler = new Handler(handlerThread.getLooper());
                        mContentObserver = new ContentObserver(handler) {

                            @Override
                            public void onChange(boolean selfChange) {
                                super.onChange(selfChange);
                                Alog.threadInfo(TAG, "onChange thread", Thread.currentThread());

                                // Skips the refresh while the adapter reports a swipe in progress;
                                // with no series/topics view attached it always refreshes. The
                                // episodes are updated in place, and no view is re-rendered here.
                                if (mEpisodesSeriesTopicsListView != null && !mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter().isSwipingInProgress()) {
                                    // Scan DB for additional user data
                                    updateFromDb(mEpisodes, getEpisodeIdsArray(mEpisodes));
                                } else if (mEpisodesSeriesTopicsListView == null) {
                                    updateFromDb(mEpisodes, getEpisodeIdsArray(mEpisodes));
                                }
                            }
                        };

                        Alog.threadInfo(TAG, "registerContentObserver thread", Thread.currentThread());

                        // Passing true for descendants means changes to any URI under the episodes
                        // URI trigger onChange.
                        mContext.getContentResolver().registerContentObserver(ApiContract.Episodes.getEpisodesUri(), true, mContentObserver);
                    }

                    // Ties teardown to this subscription: unsubscribing removes the observer and
                    // stops its thread, so the next load registers them again.
                    subscriber.add(Subscriptions.create(
                            new Action0() {
                                @Override
                                public void call() {
                                    if (mContentObserver != null) {
                                        Alog.threadInfo(TAG, "unregisterContentObserver thread", Thread.currentThread());
                                        mContext.getContentResolver().unregisterContentObserver(
                                                mContentObserver);
                                        mContentObserver = null;
                                    }
                                    if (mHandlerThread != null) {
                                        mHandlerThread.quit();
                                        mHandlerThread = null;
                                    }
                                }
                            }));

                } else {
                    // A plain Exception with no message; the subscriber's onError only switches
                    // the attached views to their error state.
                    subscriber.onError(new Exception());
                }
            }
        });
    }
    
    public ArrayList<Episode> getEpisodes() {
        return mEpisodes;
    }

    /**
     * Returns 0 both before any load and for an empty result; getEpisodesSize tells those two
     * apart.
     */
    public int getEpisodesCount() {
        return mEpisodes != null ? mEpisodes.size() : 0;
    }
    
    public boolean isError() {
        return mIsError;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    /**
     * Checks for duplicates between received and already loaded episodes
     */
    private ArrayList<Episode> filterDuplicates(ArrayList<Episode> episodes) {
        // A page that would re-add an episode already in mEpisodes is trimmed here. The key is the
        // trimmed series title joined to the trimmed episode title, and matching compares only the
        // hash code of that string.
        ArrayList<Episode> newEpisodesList = new ArrayList<>();

        if (mEpisodes != null) {
            //Filter duplicates
            HashMap<Integer, String> episodeTitles = new HashMap<>();
            for (Episode episode : mEpisodes) {
                String title = (episode.series.title.trim() + episode.title.trim());
                episodeTitles.put(title.hashCode(), title);
            }

            for (Episode episode : episodes) {
                String title = (episode.series.title.trim() + episode.title.trim());
                if (!episodeTitles.containsKey(title.hashCode())) {
                    newEpisodesList.add(episode);
                }
            }
        } else {
            // With nothing loaded yet the input list itself is returned, not a copy.
            newEpisodesList = episodes;
        }

        return newEpisodesList;
    }

    /**
     * Keeps the first episode for each series-plus-title hash and drops later repeats, so A, B, A
     * becomes A, B. Null or empty input is returned unchanged. Each episode is compared against
     * every kept one, so the cost grows with the square of the list size.
     */
    private ArrayList<Episode> filterDuplicatesWithinSameList(ArrayList<Episode> episodes) {
        if (episodes != null && !episodes.isEmpty()) {
            ArrayList<Episode> newEpisodes = new ArrayList<>();
            boolean add = true;

            for (Episode episode : episodes) {
                int hashCode = getHasCodeForEpisode(episode);
                add = true;

                for (Episode episode1 : newEpisodes) {
                    int hashCode2 = getHasCodeForEpisode(episode1);
                    if (hashCode == hashCode2) {
                        add = false;
                    }
                }

                if (add) {
                    newEpisodes.add(episode);
                }
            }

            if (newEpisodes.isEmpty()) {
                newEpisodes = null;
            }
            return newEpisodes;
        } else {
            return episodes;
        }
    }

    /**
     * Same key as filterDuplicates; it needs both the series and its title to be non-null.
     */
    private int getHasCodeForEpisode(Episode episode) {
        String title = (episode.series.title.trim() + episode.title.trim());
        return title.hashCode();
    }

    public void setChannelPageListener(ChannelPage.ChannelPageListener channelPageListener) {
        mChannelPageListener = channelPageListener;
    }

    /**
     * Detaching (passing null) saves the old view's position, so a reattached view is restored to
     * it on the next render.
     */
    public void setView(EpisodesListView view) {
        if (view == null && mView != null) {
            mCurrentPosition = mView.getCurrentPosition();
        }

        mView = view;
    }

    public void setEpisodesSeriesView(EpisodesSeriesTopicsListView episodesSeriesTopicsListView) {
        if (episodesSeriesTopicsListView == null && mEpisodesSeriesTopicsListView != null) {
            mCurrentPosition = mEpisodesSeriesTopicsListView.getCurrentPosition();
        }

        mEpisodesSeriesTopicsListView = episodesSeriesTopicsListView;
    }

    public void setEpisodesCarouselView(EpisodesCarouselView episodesCarouselView) {
        mEpisodesCarouselView = episodesCarouselView;
    }

    public void setFallbackLanguage(String language) {
        mFallbackLanguage = language;
    }

    /**
     * Forces a new first-page fetch without putting the views into their loading state, because
     * isTheSameLookup is true.
     */
    public void refreshItems() {
        mOffset = 0;
        mObservable = getObservable(0);
        loadData(true, false);
    }

    /**
     * Marks the load finished and pushes mEpisodes to each attached view in turn, then tells the
     * channel page listener that its part is ready.
     */
    private void onEpisodesLoaded() {
        mIsLoaded = true;
        if (mView != null) {
            mView.setEpisodes(mEpisodes, mCurrentPosition);
            EventBus.getDefault().post(new Events.CatalogueEpisodesLoaded(mEpisodes.isEmpty()));
        }

        // getEpisodesSize is -1 only when mEpisodes is null, so this guard means a list exists,
        // even an empty one.
        if (mEpisodesSeriesTopicsListView != null && getEpisodesSize() >= 0) {
            EventBus.getDefault().post(new Events.SearchEpisodesLoaded(mEpisodes.size(), false));
            mEpisodesSeriesTopicsListView.setEpisodes(mEpisodes, mCurrentPosition);
            EventBus.getDefault().post(new Events.CatalogueEpisodesLoaded(mEpisodes.isEmpty()));
        }

        if (mEpisodesCarouselView != null) {
            ArrayList<Episode> episodes;
            // Example: with 15 episodes the list is reordered so that distinct series and titles
            // come first, and the first 10 of that order are shown. With 10 or fewer, mEpisodes
            // itself is passed in its own order.
            if (mEpisodes != null && mEpisodes.size() > 10) {
                episodes = new ArrayList<>(getUniqueEpisodesForCarousel(mEpisodes).subList(0, 10));
            } else {
                episodes = mEpisodes;
            }

            mEpisodesCarouselView.setEpisodes(episodes);
        }

        if (mChannelPageListener != null) {
            mChannelPageListener.onPagePartLoaded();
        }
    }

    /**
     * Overlays local user state onto the given episodes in place. All database queries run before
     * the lock is taken, and only the field writes happen under it. The local lists can set the
     * played and play-later flags but never clear them.
     */
    private void updateFromDb(ArrayList<Episode> items, ArrayList<String> episodeIds) {
        if (items == null) {
            return;
        }

        HashMap<String, String> downloadedEpisodes;
        downloadedEpisodes = QueryHelper.getDownloadedEpisodeIdsLocalUrls(mContext);

        ArrayList<String> playedEpisodes = QueryHelper.getPlayedEpisodeIds(mContext);
        ArrayList<String> playLaterEpisodes = QueryHelper.getPlayLaterEpisodeIds(mContext);
        ArrayList<String> queuedEpisodes = QueryHelper.getQueuedEpisodeIds(mContext);
        ArrayList<String> downloadingEpisodes = QueryHelper.getDownloadingEpisodeIds(mContext);
        // Play records are fetched only for the given ids.
        HashMap<String, PlayRecord> allPlayRecords = QueryHelper.getAllPlayRecords(mContext, episodeIds);

        HashMap<String, Boolean> playLaterLatestStates = null;
        HashMap<String, Boolean> markPlayedLatestStates = null;
        EpisodesSeriesTopicsRecyclerAdapter episodesSeriesTopicsAdapter = null;
        if (mEpisodesSeriesTopicsListView != null) {
            episodesSeriesTopicsAdapter = mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter();
            if (episodesSeriesTopicsAdapter != null) {
                playLaterLatestStates = episodesSeriesTopicsAdapter.getPlayLaterLatestStates();
                markPlayedLatestStates = episodesSeriesTopicsAdapter.getMarkPlayedLatestStates();
            }
        }

        synchronized (mLock) {
            for (Episode episode : items) {
                //In case we have local records show played/downloaded/playlater states
                if (playedEpisodes.contains(episode.id)) {
                    episode.played = true;
                }
                if (playLaterEpisodes.contains(episode.id)) {
                    episode.playLater = true;
                }
                // Downloaded takes precedence over downloading, which takes precedence over
                // queued; when an id is in none of them, stateId is left as it was.
                if (downloadedEpisodes.get(episode.id) != null) {
                    episode.stateId = 3;
                    episode.localUrl = downloadedEpisodes.get(episode.id);
                } else if (downloadingEpisodes.contains(episode.id)) {
                    episode.stateId = 2;
                } else if (queuedEpisodes.contains(episode.id)) {
                    episode.stateId = 1;
                }

                // The adapter's latest play-later and mark-played states override the database
                // lists, covering changes the database does not hold yet.
                if (mEpisodesSeriesTopicsListView != null && episodesSeriesTopicsAdapter != null) {
                    if (playLaterLatestStates.containsKey(episode.id)) {
                        episode.playLater = playLaterLatestStates.get(episode.id);
                    }
                    if (markPlayedLatestStates.containsKey(episode.id)) {
                        episode.played = markPlayedLatestStates.get(episode.id);
                    }
                }

                // update played states with recent info
                PlayRecord playRecord = null;
                if (allPlayRecords != null)
                    playRecord = allPlayRecords.get(episode.id);

                // A play record is applied last, so its played value wins over both the lists and
                // the adapter states.
                if (playRecord != null) {
                    episode.played = playRecord.isPlayed;
                    episode.latestPosition = playRecord.latestPosition;
                }
            }
        }
    }

    /**
     * With isTheSameLookup false the attached views show loading. A fetch runs only if nothing is
     * loaded; otherwise the cached list is rendered again.
     */
    public void onResume() {
        loadData(false, false);
    }

    /**
     * Ends the current load, which also unregisters the content observer and quits its thread if
     * that load got as far as registering them.
     */
    public void onPause() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Resubscribes to whatever observable is current. isLoadingMore is false, so the result
     * replaces mEpisodes rather than being appended to it.
     */
    public void loadNextPage() {
        loadData(true, false);
    }

    /**
     * Example: after offset 0, loadMore(20) fetches and appends page 20; a second loadMore(20)
     * does not fetch and only posts the current size with the flag set to true. That else path
     * reads mEpisodes.size(), so it expects a list to be loaded.
     */
    public void loadMore(int offset) {
        if (offset > mOffset) {
            mOffset = offset;
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }

            mObservable = getObservable(offset);

            loadData(true, true);
        } else {
            EventBus.getDefault().post(new Events.SearchEpisodesLoaded(mEpisodes.size(), true));
        }
    }

    /**
     * isTheSameLookup false means a fresh lookup, and attached views are put into their loading
     * state. isLoadingMore means the result is appended to mEpisodes instead of replacing it. Both
     * also reset the loaded and error flags.
     */
    public void loadData(boolean isTheSameLookup, boolean isLoadingMore) {
        if (!isTheSameLookup && mView != null) {
            mView.setLoading();
            mIsLoaded = false;
            mIsError = false;
        }

        if (!isTheSameLookup && mEpisodesSeriesTopicsListView != null) {
            mEpisodesSeriesTopicsListView.setLoading();
            mIsLoaded = false;
            mIsError = false;
        }

        if (!isTheSameLookup && mEpisodesCarouselView != null) {
            mEpisodesCarouselView.setLoading();
            mIsLoaded = false;
            mIsError = false;
        }

        if (isLoadingMore && mView != null) {
            mView.setLoadingMore();
        }

        if (isLoadingMore && mEpisodesSeriesTopicsListView != null) {
            mEpisodesSeriesTopicsListView.setLoadingMore();
            mEpisodesSeriesTopicsListView.setLoadingMoreEpisodes();
        }

        if (isLoadingMore) {
            mIsLoaded = false;
            mIsError = false;
        }

    	Subscriber<EpisodesLoadResult> subscriber = new Subscriber<EpisodesLoadResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error still counts as loaded, so isLoaded turns true with isError set.
                mIsLoaded = true;
                mIsError = true;

                if (mChannelPageListener != null) {
                    mChannelPageListener.onPagePartError();
                }

                if (mView != null) {
                    mView.setError();
                }

                if (mEpisodesSeriesTopicsListView != null) {
                    mEpisodesSeriesTopicsListView.setError();
                }

                if (mEpisodesCarouselView != null) {
                    mEpisodesCarouselView.setError();
                }
            }

            @Override
            public void onNext(EpisodesLoadResult result) {
                ArrayList<Episode> episodesList = result.episodesList;
                if (episodesList != null && !episodesList.isEmpty()) {
                    // Only the first episode of the result is scored.
                    EpisodesScore.assignEpisodeScore(episodesList.get(0));
                }

                synchronized (mLock) {
                    if (!isLoadingMore) {
                        // Replacing drops repeats within the page itself, and appending also drops
                        // any episode already in mEpisodes.
                        mEpisodes = filterDuplicatesWithinSameList(episodesList);
                    } else {
                        mEpisodes.addAll(filterDuplicates(filterDuplicatesWithinSameList(episodesList)));
                    }

                    LinkedHashMap<Integer, Episode> sponsoredEpisodes = result.sponsoredEpisodesMap;
                    if (sponsoredEpisodes != null && ! sponsoredEpisodes.isEmpty()) {

                        // Moves each sponsored episode to its keyed position. It first removes any
                        // element equal to it by Episode.equals, then inserts it, appending when
                        // the key is past the end. Example: on a 5-item list, {2: S, 8: T} leaves
                        // S at index 2 and T last. Entries are handled in map order, so earlier
                        // moves shift the later positions.
                        for (Map.Entry<Integer, Episode> entry : sponsoredEpisodes.entrySet() ) {
                            int position = entry.getKey();
                            Episode sponsoredEpisode = entry.getValue();
                            if (sponsoredEpisode != null) {
                                mEpisodes.remove(sponsoredEpisode);
                                if (position < mEpisodes.size()) {
                                    mEpisodes.add(position, sponsoredEpisode);
                                } else {
                                    mEpisodes.add(sponsoredEpisode);
                                }
                            }
                        }
                    }
                }

                onEpisodesLoaded();
            }
        };

        // Fetches when nothing is loaded, on a refresh or when paging; otherwise it only
        // re-renders what is cached.
        if (mEpisodes == null || mEpisodes.isEmpty() || isTheSameLookup || isLoadingMore) {
            mSubscription = mObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            onEpisodesLoaded();
        }
    }

    /**
     * Returns -1 rather than 0 when no list exists, which is what the series/topics guard in
     * onEpisodesLoaded relies on.
     */
    private int getEpisodesSize() {
        return mEpisodes != null ? mEpisodes.size() : -1;
    }

    /**
     * Fetches a page for the lookup, then fetches again at any alternative URL that
     * ChannelUtils.checkChannelLookup returns for "en". If that channel has no episodes and a
     * fallback language is set, it tries the fallback language's lookup. This runs on the io
     * thread and blocks on each call.
     */
    public Channel getChannelForEpisodes(Context context, String lookup, String sortOrder, int offset, String fallbackLanguage) {
        PlayerFmApiImpl api = new PlayerFmApiImpl(context);
        Channel channel;

        channel = api.getCatalogueEpisodes(lookup, sortOrder, offset);
        String url = ChannelUtils.checkChannelLookup(channel, lookup, "en");

        if (url != null) {
            channel = api.getCatalogueEpisodes(url, sortOrder, offset);
        }

        // If the channel doesn't have any episodes, fall back to the corresponding topic/series in the fallback language
        if (fallbackLanguage != null &&  channel != null && channel.episodesCount() <= 0) {
            url = ChannelUtils.checkChannelLookup(null, lookup, fallbackLanguage);
            if (url != null) {
                channel = api.getCatalogueEpisodes(url, sortOrder, offset);
            }
        }

        // Spotlight episodes are added only on the first page, and only for lookups that
        // RestApiUrls reports as not being featured-topics URLs.
        if (offset == 0 && channel != null && channel.episodes != null && channel.slug != null && RestApiUrls.isNotFeaturedTopicsUrl(lookup)) {
            int numberOfSpotlightEpisodes = 10;
            // Strips the hostname and splits the rest on slashes; if the rest starts with a slash,
            // items[0] is empty and items[1] is the first path segment. Example: hostname +
            // "/abc/def" gives "abc".
            String[] items = lookup.substring(RestApiUrls.getHostname().length()).split("/");
            String categeory = items[1];

            ArrayList<Episode> spotlightEpisodes = api.getSpotlightCatalogueEpisodes(categeory, channel.slug, numberOfSpotlightEpisodes);
            if (spotlightEpisodes != null && !spotlightEpisodes.isEmpty()) {
                HashSet<String> spotlightEpisodeIds = new HashSet<>();
                for (Episode episode : spotlightEpisodes) {
                    spotlightEpisodeIds.add(episode.id);
                }

                ArrayList<Episode> channelEpisodes = new ArrayList<>();
                // Drops channel episodes whose ids are also in the spotlight list, then rebuilds
                // the list with up to 10 spotlight episodes first. The stable sort in
                // getObservable keeps them ahead of ranked episodes.
                for (Episode episode : channel.episodes) {
                    if (! spotlightEpisodeIds.contains(episode.id)) {
                        channelEpisodes.add(episode);
                    }
                }
                channel.episodes.clear();
                channel.episodes.addAll(spotlightEpisodes);
                channel.episodes.addAll(channelEpisodes);
            }
        }

        return channel;
    }

    /**
     * Copies the ids under the lock, so the copy does not race with onNext or updateFromDb
     * changing the list. Returns null for a null list.
     */
    private ArrayList<String> getEpisodeIdsArray(ArrayList<Episode> episodes) {
        if (episodes != null) {
            ArrayList<String> ids;
            synchronized (mLock) {
                ids = new ArrayList<>(episodes.size());

                for (Episode episode : episodes) {
                    ids.add(episode.id);
                }
            }

            return ids;
        } else {
            return null;
        }
    }

    /**
     * Returns a new list of the same episodes, with those whose series title and title have not
     * appeared yet placed first. The rest follow in their original order, so A(s1), B(s1), C(s2)
     * becomes A, C, B. An episode with no series is checked by title only. Null or empty input is
     * returned as is.
     */
    private ArrayList<Episode> getUniqueEpisodesForCarousel(ArrayList<Episode> episodes) {
        if (episodes != null && !episodes.isEmpty()) {
            ArrayList<Episode> uniqueAndOtherEpisodes = new ArrayList<>();
            ArrayList<String> episodesSeries = new ArrayList<>();
            ArrayList<String> episodesTitle = new ArrayList<>();
            for (Episode episode : episodes) {
                if (episode.series != null) {
                    if (!episodesSeries.contains(episode.series.title) && !episodesTitle.contains(episode.title)) {
                        episodesSeries.add(episode.series.title);
                        episodesTitle.add(episode.title);
                        uniqueAndOtherEpisodes.add(episode);
                    }
                } else {
                    if (!episodesTitle.contains(episode.title)) {
                        episodesTitle.add(episode.title);
                        uniqueAndOtherEpisodes.add(episode);
                    }
                }
            }

            for (Episode episode : episodes) {
                // ArrayList.contains compares with Episode.equals, so each episode not picked in
                // the first pass is appended exactly once.
                if (!uniqueAndOtherEpisodes.contains(episode)) {
                    uniqueAndOtherEpisodes.add(episode);
                }
            }

            return uniqueAndOtherEpisodes;
        } else {
            return episodes;
        }
    }

    /**
     * Cancels the current load, clears the list and offset, and rewrites the language part of
     * mLookup before reloading through onResume. Clearing mEpisodes is what makes onResume fetch
     * again.
     */
    public void changeLanguage(final String oldLanguage, final String newLanguage) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        mEpisodes = null;
        mOffset = 0;
        mObservable = getObservable(0);

        if (newLanguage != null) {
            // Matches the hostname followed by a two-letter lowercase path segment. The found
            // segment is replaced by the string MiscUtils.buildHostUrl builds for the new
            // language.
            Pattern pattern = Pattern.compile(RestApiUrls.getHostname() + "/[a-z][a-z]/");
            Matcher matcher = pattern.matcher(mLookup);

            if (matcher.find()) {
                String oldLanguageUrl = matcher.group(0);
                String newLanguageUrl = MiscUtils.buildHostUrl("/", newLanguage, new StringBuilder(), "/");

                mLookup = mLookup.replaceFirst(oldLanguageUrl, newLanguageUrl);
            } else {
                // With no language segment in the lookup, one is inserted right after the
                // hostname, so hostname + "/topics" becomes hostname + "/de/topics" for "de".
                String oldLanguageUrl = RestApiUrls.getHostname();
                String newLanguageUrl = RestApiUrls.getHostname() + "/" + newLanguage;

                mLookup = mLookup.replaceFirst(oldLanguageUrl, newLanguageUrl);
            }
        }

        onResume();
    }

    /**
     * Presenter sorted by the "latest" order, with sponsored placements enabled by the default
     * catalogue flag.
     */
    public static EpisodesPresenter newLatestEpisodesPresenter(Context context, String lookup) {
        return new EpisodesPresenter(context, lookup, "latest");
    }

}
