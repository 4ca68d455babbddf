/*
 * Loads a page of podcast series for a catalogue channel, a related-series list or a search view,
 * and hands it to whichever views are attached. Construction builds a cold Observable for offset
 * 0; loadData subscribes it on the io scheduler and delivers on the main thread, where onNext
 * stores or appends into mSeries and onSeriesLoaded fans the list out to views, event-bus events
 * and the page listener. loadMore swaps in a new Observable for a higher offset, and sponsored
 * series from the campaign engines are spliced in only on the first page. onPause and
 * changeLanguage cancel the running subscription, and detaching a view saves its scroll position
 * for the next setSeries call.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.campaigns.CatalogueCampaignsEngine;
import fm.player.campaigns.RelatedSeriesCampaignsEngine;
import fm.player.catalogue2.search.SearchSeriesPresenter;
import fm.player.catalogue2.utils.ChannelUtils;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;
import fm.player.eventsbus.Events;
import fm.player.ui.customviews.SeriesDetailInfoView;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class SeriesPresenter {
    private static final String TAG = "Catalogue.SeriesPresenter";

    public static final String SORT_ORDER_POPULAR = "popular";
    public static final String SORT_ORDER_TRENDING = "trending";

    private boolean mIsLoaded;
    private boolean mIsError;

    protected Context mContext;
    protected String mLookup;
    protected String mSortOrder;
    private String mSeriesId;
    private String mSeriesSlug;
    private int mSeriesLatestAfterDays;
    protected int mOffset;
    protected Observable<ArrayList<Series>> mObservable;
    protected ArrayList<Series> mSeries;
    private SeriesListView mView;
    private EpisodesSeriesTopicsListView mEpisodesSeriesTopicsListView;
    private boolean mIsCarousel;
    private String mParentChannelTitle;
    private boolean mIsCatalogue;
    private boolean mIsRelatedSeries;
    private boolean mCanIncludeRelatedSponsoredSeries = false;
    private boolean mCanIncludeCatalogueSponsoredSeries;
    private RelatedSeriesCampaignsEngine mRelatedSeriesCampaignsEngine;
    private CatalogueCampaignsEngine mCatalogueCampaignsEngine;
    private String mPreloadedRelatedSeriesJson;
    private boolean mIsTrendingScreen;
    private String mFallbackLanguage;
    private int mCurrentPosition;
    private boolean mLoadTrending;

    private SeriesDetailInfoView mSeriesDetailInfoView;
    private ChannelPage.ChannelPageListener mChannelPageListener;
    private Subscription mSubscription;

    /**
     * Fetches one page for lookup, re-requests it when ChannelUtils.checkChannelLookup returns a
     * corrected lookup for "en", and retries once with the fallback language when the result has
     * no series. A null channel from the API skips the fallback and is returned as null, which the
     * caller turns into an error. On the first page only, spotlight series are moved to the front.
     */
    private static Channel getChannelForSeries(Context context, String lookup, String sortOrder, int offset, String fallbackLanguage, int seriesLatestAfterDays) {
        PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(context);
        Channel channel = playerFmApi.getCatalogueSeries(lookup, sortOrder, offset);
        String checkedLookup = ChannelUtils.checkChannelLookup(channel, lookup, "en");
        if (checkedLookup != null) {
            channel = playerFmApi.getCatalogueSeries(checkedLookup, sortOrder, offset);
        }
        // Requires a non-null channel, so the fallback language is tried only for an empty result,
        // not for a failed request.
        if (fallbackLanguage != null && channel != null && channel.seriesCount() <= 0) {
            checkedLookup = ChannelUtils.checkChannelLookup(null, lookup, fallbackLanguage);
            if (checkedLookup != null) {
                channel = playerFmApi.getCatalogueSeries(checkedLookup, sortOrder, offset);
            }
        }

        // add spotlight series to the top of list
        if (offset == 0 &&
                channel != null &&
                channel.series != null &&
                channel.slug != null &&
                RestApiUrls.isNotFeaturedTopicsUrl(lookup)) {
            // The language is the first path segment after the hostname: for hostname +
            // "/en/some-channel", the substring is "/en/some-channel", split gives ["", "en",
            // "some-channel"], and index 1 is "en". This assumes lookup starts with the hostname.
            int hostNameLength = RestApiUrls.getHostname().length();
            String language = lookup.substring(hostNameLength).split("/")[1];
            ArrayList<Series> spotlightCatalogueSeries = playerFmApi.getSpotlightCatalogueSeries(language, channel.slug, sortOrder);

            if (spotlightCatalogueSeries != null && !spotlightCatalogueSeries.isEmpty()) {

                // Spotlight ids are collected so that duplicates can be dropped from the regular
                // list.
                HashSet<String> spotlightSeriesIds = new HashSet();

                for (Series series : spotlightCatalogueSeries) {
                    spotlightSeriesIds.add(series.id);
                }

                ArrayList<Series> nonSpotlightSeries = new ArrayList();
                for (Series series : channel.series) {
                    if (!spotlightSeriesIds.contains(series.id)) {
                        nonSpotlightSeries.add(series);
                    }
                }
                // Rebuilds the list in place as spotlight first, then the rest in their original
                // order: channel [A, B, C] with spotlight [C, D] becomes [C, D, A, B].
                channel.series.clear();
                channel.series.addAll(spotlightCatalogueSeries);
                channel.series.addAll(nonSpotlightSeries);
            }
        }

        return channel;
    }


    public static SeriesPresenter newTrendingSeriesPresenter(Context context, String lookup) {
        return new SeriesPresenter(context, lookup, SORT_ORDER_TRENDING);
    }

    public static SeriesPresenter newPopularSeriesPresenter(Context context, String lookup) {
        return new SeriesPresenter(context, lookup, SORT_ORDER_POPULAR);
    }

    /**
     * Chains with isRelatedSeries false, no slug, seriesLatestAfterDays -1 and isCatalogue true.
     */
    public SeriesPresenter(Context context, String lookup, String sortOrder) {
        this(context, lookup, sortOrder, false, null);
    }

    /**
     * The chained constructor sets mIsCatalogue to true, so the argument must be written
     * afterwards to take effect.
     */
    public SeriesPresenter(Context context, String lookup, String sortOrder, boolean isCatalogue) {
        this(context, lookup, sortOrder, false, null);
        mIsCatalogue = isCatalogue;
    }

    private SeriesPresenter(Context context, String lookup, String sortOrder, boolean isRelatedSeries, String seriesSlug) {
        this(context, lookup, sortOrder, isRelatedSeries, seriesSlug, -1);
    }

    public SeriesPresenter(Context context, String lookup, String sortOrder, int seriesLatestAfterDays) {
        this(context, lookup, sortOrder, false, null, seriesLatestAfterDays);
    }

    private SeriesPresenter(Context context, String lookup, String sortOrder, boolean isRelatedSeries, String seriesSlug, int seriesLatestAfterDays) {
        this(context, lookup, sortOrder, isRelatedSeries, seriesSlug, seriesLatestAfterDays, true);
    }

    /**
     * Keeps the application context so this presenter, which outlives views, does not hold an
     * Activity. The Observable is created here but does no work until loadData subscribes, and it
     * reads fields such as mSeriesId, mFallbackLanguage and the sponsor flags at subscription
     * time, so setters called after construction still apply.
     */
    private SeriesPresenter(Context context, String lookup, String sortOrder, boolean isRelatedSeries, String seriesSlug, int seriesLatestAfterDays, boolean isCatalogue) {
        mContext = context.getApplicationContext();
        mLookup = lookup;
        mSortOrder = sortOrder;
        mSeriesSlug = seriesSlug;
        mIsRelatedSeries = isRelatedSeries;
        mOffset = 0;
        mSeriesLatestAfterDays = seriesLatestAfterDays;
        mIsCatalogue = isCatalogue;
        mObservable = getObservable(0);
    }

    /**
     * mSeriesId is set after mObservable already exists; this works because the Observable reads
     * the field only when it runs.
     */
    private SeriesPresenter(Context context, String lookup, String sortOrder, boolean isRelatedSeries, String seriesSlug, String seriesId) {
        this(context, lookup, sortOrder, isRelatedSeries, seriesSlug);
        mSeriesId = seriesId;
    }

    private SeriesPresenter(Context context, String lookup, String sortOrder, boolean isRelatedSeries, String seriesSlug, String seriesId, int seriesLatestAfterDays) {
        this(context, lookup, sortOrder, isRelatedSeries, seriesSlug, seriesLatestAfterDays);
        mSeriesId = seriesId;
    }

    /**
     * The lookup doubles as the series slug for the network related-series request, and there is
     * no sort order.
     */
    public static SeriesPresenter newRelatedSeriesPresenter(Context context, String lookup, String seriesId) {
        return new SeriesPresenter(context, lookup, null, true, lookup, seriesId);
    }

    private SeriesPresenter(Context context, String lookup, String sortOrder, boolean isRelatedSeries, String seriesSlug, String seriesId, String preloadedRelatedSeriesJson, boolean isCatalogue) {
        this(context, lookup, sortOrder, isRelatedSeries, seriesSlug, seriesId);
        mPreloadedRelatedSeriesJson = preloadedRelatedSeriesJson;
        mIsCatalogue = isCatalogue;
    }

    public static SeriesPresenter newSeriesDetailRelatedSeriesPresenter(Context context, String lookup, String seriesId, String preloadedRelatedSeriesJson) {
        // Supplies related-series JSON that the Observable parses before trying the database or
        // network, and marks the presenter as not a catalogue, so catalogue sponsors are never
        // added.
        return new SeriesPresenter(context, lookup, null, true, lookup, seriesId, preloadedRelatedSeriesJson, false);
    }

    public void setCanIncludeRelatedSponsoredSeries(boolean canInclude) {
        mCanIncludeRelatedSponsoredSeries = canInclude;
    }

    public void setCanIncludeCatalogueSponsoredSeries(boolean canInclude) {
        mCanIncludeCatalogueSponsoredSeries = canInclude;
    }

    public void setIsCarousel(boolean isCarousel) {
        mIsCarousel = isCarousel;
    }

    public void setParentChannelTitle(String title) {
        mParentChannelTitle = title;
    }

    public void setTrendingScreen(boolean isTrendingScreen) {
        mIsTrendingScreen = isTrendingScreen;
    }

    public void setFallbackLanguage(String fallbackLanguage) {
        mFallbackLanguage = fallbackLanguage;
    }

    /**
     * Cancels any running load and clears mSeries and mOffset, so the onResume call at the end
     * cannot short-circuit on the cached list and must go back to the Observable.
     */
    public void changeLanguage(String currentLanguage, String newLanguage) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        mSeries = null;
        mOffset = 0;
        mObservable = getObservable(0);

        // A null newLanguage leaves mLookup unchanged but still reloads.
        if (newLanguage != null) {
            // Replace different language with our language
            String languagePatternStr = RestApiUrls.getHostname() + "/[a-z][a-z]/";
            Pattern languagePattern = Pattern.compile(languagePatternStr);
            Matcher matcher = languagePattern.matcher(mLookup);

            if (matcher.find()) {
                mLookup = mLookup.replaceFirst(matcher.group(0), RestApiUrls.getHostname() + "/" + newLanguage + "/");
            } else {
                // With no language segment, the new language is inserted after the hostname:
                // hostname + "/channel" becomes hostname + "/de/channel".
                mLookup = mLookup.replaceFirst(RestApiUrls.getHostname(), RestApiUrls.getHostname() + "/" + newLanguage);
            }
        }

        onResume();
    }

    /**
     * Only cancels delivery; mSeries is kept so the next onResume can redraw from memory without a
     * request.
     */
    public void onPause() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * A non-silent load, which reuses a non-empty cached list when one exists.
     */
    public void onResume() {
        loadData(false, false);
    }

    public void setSeriesDetailInfoView(SeriesDetailInfoView seriesDetailInfoView) {
        mSeriesDetailInfoView = seriesDetailInfoView;
    }

    /**
     * The subscribe body runs on the io thread once per subscription, with offset captured at
     * creation. Related lists are tried from preloaded JSON, then the local related channel, then
     * the network by slug. Catalogue lists come from getChannelForSeries. The result is marked for
     * subscriptions, trimmed or filtered, and given sponsored inserts on the first page. It emits
     * one list, or an error when no source produced a channel.
     */
    public Observable<ArrayList<Series>> getObservable(final int offset) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Series>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Series>> observer) {
                boolean isLoadingMore = offset > 0;

                Channel channel = null;

                if (mIsRelatedSeries) {
                    // The campaign engine is created once and loaded only on the first page. The
                    // series comes from the local database first and from the network only when
                    // the device is online.
                    if (mCanIncludeRelatedSponsoredSeries && !TextUtils.isEmpty(mSeriesId)) {
                        if (mRelatedSeriesCampaignsEngine == null) {
                            mRelatedSeriesCampaignsEngine = new RelatedSeriesCampaignsEngine(mContext);
                        }

                        Series series = QueryHelper.getSeries(mContext, mSeriesId);

                        if (series == null && DeviceAndNetworkUtils.isOnline(mContext)) {
                            series = new PlayerFmApiImpl(mContext).getSeries(mSeriesId, true);
                        }

                        if (series != null && !isLoadingMore) {
                            mRelatedSeriesCampaignsEngine.load(series);
                        }
                    }

                    if (!TextUtils.isEmpty(mPreloadedRelatedSeriesJson)) {
                        try {
                            channel = Channel.fromJson(mPreloadedRelatedSeriesJson);
                        } catch (Exception e) {
                            Alog.e(TAG, "Can't parse channel from json: " + mPreloadedRelatedSeriesJson);
                        }
                    }
                    if (channel == null && !TextUtils.isEmpty(mSeriesId)) {
                        channel = QueryHelper.getRelatedSeriesChannel(mContext, mSeriesId);
                    }
                }

                if (channel == null) {
                    PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(mContext);

                    if (mIsRelatedSeries) {
                        channel = playerFmApi.getRelatedSeries(mSeriesSlug);
                    } else {
                        channel = getChannelForSeries(mContext, mLookup, mSortOrder, offset, mFallbackLanguage, mSeriesLatestAfterDays);
                    }
                }

                if (channel != null) {
                    // The null check makes the catalogue engine load once per presenter, so later
                    // reloads reuse its state.
                    if (mIsCatalogue && mCanIncludeCatalogueSponsoredSeries && mCatalogueCampaignsEngine == null && !isLoadingMore) {
                        mCatalogueCampaignsEngine = new CatalogueCampaignsEngine(mContext);
                        mCatalogueCampaignsEngine.load();
                    }

                    // An empty in-memory cache is treated like a miss and the database is queried.
                    ArrayList<String> userSubscribedSeriesIds = MemCache.getSubscribedSeriesIds(mContext);
                    if (userSubscribedSeriesIds == null || userSubscribedSeriesIds.isEmpty()) {
                        userSubscribedSeriesIds = QueryHelper.getSubscribedSeriesIds(mContext);
                    }

                    // Series ids mapped to how many subscriptions they have, copied onto matching
                    // series below.
                    HashMap<String, Integer> multipleFeedsSeriesIds = QueryHelper.getSubscribedSeriesWithMultipleSubscriptionsCount(mContext);

                    if (mIsRelatedSeries) {
                        // Mark subscribed series in related series list
                        for (Series relatedSeries : channel.series) {
                            if (userSubscribedSeriesIds.contains(relatedSeries.id)) {
                                relatedSeries.isSubscribed = true;
                            }
                        }
                        // Sort subscribed series to the bottom of list
                        Collections.sort(channel.series, new Comparator<Series>() {
                            @Override
                            public int compare(Series series, Series t1) {
                                return Boolean.compare(series.isSubscribed, t1.isSubscribed);
                            }
                        });
                        // Keep at most 10 items
                        int numberOfItems = channel.series.size();
                        if (numberOfItems > 10) {
                            channel.series.subList(10, numberOfItems).clear();
                        }
                    }

                    // A copy, so the removals and inserts below leave channel.series as it was.
                    ArrayList<Series> catalogueSeries = new ArrayList<>(channel.series);

                    // Carousels drop archived series and series the user already follows.
                    if (mIsCatalogue && mIsCarousel) {
                        Iterator<Series> iterator = catalogueSeries.iterator();
                        while (iterator.hasNext()) {
                            Series series = iterator.next();
                            if (series.isArchived() || userSubscribedSeriesIds.contains(series.id)) {
                                iterator.remove();
                            }
                        }
                    }

                    // Holds the key of the previous sponsored entry in iteration order, starting
                    // at -1, and is used to limit appends past the end of the list.
                    int lastPosition = -1;
                    if (mIsRelatedSeries && mCanIncludeRelatedSponsoredSeries && mRelatedSeriesCampaignsEngine != null && !isLoadingMore) {
                        // Add sponsored series based on current position
                        LinkedHashMap<Integer, Series> sponsored = mRelatedSeriesCampaignsEngine.getSponsoredSeries();
                        if (sponsored != null && !sponsored.isEmpty()) {
                            for (Map.Entry<Integer, Series> entry : sponsored.entrySet()) {
                                int position = entry.getKey();
                                Series catalogueSponsoredSeries = entry.getValue();
                                if (userSubscribedSeriesIds.contains(catalogueSponsoredSeries.id)) {
                                    catalogueSponsoredSeries.isSubscribed = true;
                                }
                                // Remove series entry if the list already contains it
                                catalogueSeries.remove(catalogueSponsoredSeries);

                                // Add sponsored series at correct index only if there is better position than the end of list
                                int catalogueSize = catalogueSeries.size();
                                if (position < catalogueSize) {
                                    catalogueSeries.add(position, catalogueSponsoredSeries);
                                } else {
                                    // Prevent multiple sponsored series added to the end
                                    if (position != catalogueSize && lastPosition + 1 == catalogueSize) {
                                        // do not add, sponsored already added
                                    } else {
                                        catalogueSeries.add(catalogueSponsoredSeries);
                                    }
                                }

                                lastPosition = position;
                            }
                        }
                    } else if (mIsCatalogue && mCanIncludeCatalogueSponsoredSeries && mCatalogueCampaignsEngine != null && !isLoadingMore) {
                        // Add sponsored series at their positions
                        LinkedHashMap<Integer, Series> sponsored;
                        // The trending screen takes priority over the carousel; any other
                        // catalogue view gets no sponsors.
                        if (mIsTrendingScreen) {
                            sponsored = mCatalogueCampaignsEngine.getSponsoredSeriesForTrendingScreen();
                        } else if (mIsCarousel) {
                            sponsored = mCatalogueCampaignsEngine.getSponsoredSeriesForCarousel(channel.title, userSubscribedSeriesIds);
                        } else {
                            sponsored = null; // this view doesn't have sponsored series
                        }
                        if (sponsored != null && !sponsored.isEmpty()) {
                            for (Map.Entry<Integer, Series> entry : sponsored.entrySet()) {
                                int position = entry.getKey();
                                Series catalogueSponsoredSeries = entry.getValue();
                                if (userSubscribedSeriesIds.contains(catalogueSponsoredSeries.id)) {
                                    catalogueSponsoredSeries.isSubscribed = true;
                                }
                                // Remove series entry if the list already contains it
                                catalogueSeries.remove(catalogueSponsoredSeries);

                                // Add sponsored series at correct index only if there is better position than the end of list
                                int catalogueSize = catalogueSeries.size();
                                if (position < catalogueSize) {
                                    catalogueSeries.add(position, catalogueSponsoredSeries);
                                } else {
                                    // Prevent multiple sponsored series added to the end
                                    if (position == catalogueSize || mIsTrendingScreen) {
                                        catalogueSeries.add(catalogueSponsoredSeries);
                                    } else if (mIsCarousel && (lastPosition + 1 != catalogueSize)) {
                                        catalogueSeries.add(catalogueSponsoredSeries);
                                    }
                                }
                                lastPosition = position;
                            }
                        }
                    }

                    // Covers sponsored inserts as well as regular series, and copies the
                    // multiple-subscription count wherever one exists.
                    for (Series series : catalogueSeries) {
                        // Related series were already marked above
                        if (!mIsRelatedSeries && userSubscribedSeriesIds.contains(series.id)) {
                            series.isSubscribed = true;
                        }

                        if (multipleFeedsSeriesIds.containsKey(series.id)) {
                            series.subscribedChannelsCount = multipleFeedsSeriesIds.get(series.id);
                        }
                    }

                    observer.onNext(catalogueSeries);
                } else {
                    // Reached only when every source gave a null channel; an empty channel still
                    // emits an empty list.
                    observer.onError(new Exception());
                }
            }
        });
    }

    /**
     * silent skips the full loading indicators, and isLoadMore shows the loading-more states
     * instead. Both reset mIsLoaded and mIsError until a result or an error arrives.
     */
    public void loadData(boolean silent, boolean isLoadMore) {
        if (!silent && mView != null) {
            mView.setLoading();
            mIsLoaded = false;
            mIsError = false;
        }
        if (!silent && mEpisodesSeriesTopicsListView != null) {
            mEpisodesSeriesTopicsListView.setLoading();
            mIsLoaded = false;
            mIsError = false;
        }

        if (isLoadMore) {
            if (mView != null) {
                mView.setLoadingMore();
            }
            if (mEpisodesSeriesTopicsListView != null) {
                mEpisodesSeriesTopicsListView.setLoadingMore();
                mEpisodesSeriesTopicsListView.setLoadingMoreSeries();
            }
            mIsLoaded = false;
            mIsError = false;
        }

        Subscriber<ArrayList<Series>> seriesSubscriber = new Subscriber<ArrayList<Series>>() {
            @Override
            public void onCompleted() {
                onSeriesLoaded();
            }

            @Override
            public void onError(Throwable e) {
                // Marks the load finished with an error. The carousel error event is posted only
                // when a SeriesListView is attached, and the detail view receives whatever list
                // was already held, possibly null.
                mIsLoaded = true;
                mIsError = true;

                if (mChannelPageListener != null) {
                    mChannelPageListener.onPagePartError();
                }
                if (mView != null) {
                    EventBus.getDefault().post(new Events.CatalogueCarouselLoadError());
                    mView.setError();
                }
                if (mEpisodesSeriesTopicsListView != null) {
                    mEpisodesSeriesTopicsListView.setError();
                }

                if (mSeriesDetailInfoView != null) {
                    mSeriesDetailInfoView.setSeries(getSeries());
                }
            }

            @Override
            public void onNext(ArrayList<Series> series) {
                // A load-more page is appended to the existing list; any other result replaces it.
                if (isLoadMore) {
                    getSeries().addAll(series);
                } else {
                    mSeries = series;
                }

                onSeriesLoaded();
            }
        };

        // The cache short-circuit applies only to non-silent, non-load-more calls with a non-empty
        // list; refreshItems and loadNextPage always re-run mObservable.
        if (getSeries() != null && !getSeries().isEmpty() && !silent && !isLoadMore) {
            onSeriesLoaded();
        } else {
            // The subscription is kept so onPause, changeLanguage and loadMore can cancel it
            // before the result reaches the views.
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
            mSubscription = mObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(seriesSubscriber);
        }
    }

    /**
     * Silently re-runs whatever mObservable currently holds, which after loadMore is the last
     * requested offset.
     */
    public void loadNextPage() {
        loadData(true, false);
    }

    /**
     * Only a strictly higher offset starts a request: with mOffset at 20, loadMore(20) fetches
     * nothing and just re-posts SearchSeriesLoaded with the current size and true.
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
            EventBus.getDefault().post(new Events.SearchSeriesLoaded(getSeriesSize(), true));
        }
    }

    /**
     * Called on every successful load or cache hit, and pushes the list to every attached
     * consumer.
     */
    public void onSeriesLoaded() {
        mIsLoaded = true;

        if (mView != null) {
            mView.setChannelTitle(mParentChannelTitle);
            mView.setSeries(getSeries(), mCurrentPosition);
            EventBus.getDefault().post(new Events.SeriesLoaded());
        }

        // getSeriesSize returns -1 when mSeries is null, so this branch runs only once a list
        // exists, including an empty one.
        if (mEpisodesSeriesTopicsListView != null && getSeriesSize() >= 0) {
            EventBus.getDefault().post(new Events.SearchSeriesLoaded(getSeriesSize(), false));

            // Trending mode wins over the search-specific layout.
            if (mLoadTrending) {
                mEpisodesSeriesTopicsListView.setTrendingSeries(getSeries(), mCurrentPosition);
            } else if (this instanceof SearchSeriesPresenter) {
                SearchSeriesPresenter searchPresenter = (SearchSeriesPresenter) this;

                if (!searchPresenter.isAutoComplete() && searchPresenter.isHybridView()) {
                    ArrayList<Series> topSeries = null;
                    ArrayList<Series> episodeSeries = null;

                    // A hybrid search shows the first 6 as top series and the rest as a second
                    // list: 10 results become 6 and 4. With 6 or fewer, all are top series and the
                    // second list is null.
                    if (getSeries() != null && getSeries().size() > 6) {
                        topSeries = new ArrayList<Series>(getSeries().subList(0, 6));
                        episodeSeries = new ArrayList<Series>(getSeries().subList(6, getSeries().size()));
                    } else {
                        topSeries = getSeries();
                    }

                    mEpisodesSeriesTopicsListView.setTopSeries(topSeries);
                    EventBus.getDefault().post(new Events.SearchTopSeriesLoaded(topSeries));
                    mEpisodesSeriesTopicsListView.setSeries(episodeSeries, mCurrentPosition);
                } else {
                    mEpisodesSeriesTopicsListView.setSeries(getSeries(), mCurrentPosition);
                }
            } else {
                mEpisodesSeriesTopicsListView.setSeries(getSeries(), mCurrentPosition);
            }

            EventBus.getDefault().post(new Events.SeriesLoaded());
        }

        if (mSeriesDetailInfoView != null) {
            mSeriesDetailInfoView.setSeries(getSeries());
        }

        // Notified last, after all views have their data.
        if (mChannelPageListener != null) {
            mChannelPageListener.onPagePartLoaded();
        }
    }

    public void refreshItems() {
        mOffset = 0;
        mObservable = getObservable(0);
        loadData(true, false);
    }

    /**
     * When the view detaches, its scroll position is saved and passed to the next setSeries call.
     */
    public void setView(SeriesListView view) {
        if (view == null && mView != null) {
            mCurrentPosition = mView.getCurrentPosition();
        }
        mView = view;
    }

    /**
     * Same position saving as setView, for the combined list view; both views share
     * mCurrentPosition.
     */
    public void setEpisodesSeriesView(EpisodesSeriesTopicsListView seriesListView) {
        if (seriesListView == null && mEpisodesSeriesTopicsListView != null) {
            mCurrentPosition = mEpisodesSeriesTopicsListView.getCurrentPosition();
        }
        mEpisodesSeriesTopicsListView = seriesListView;
    }

    public void setLoadTrending(boolean loadTrending) {
        mLoadTrending = loadTrending;
    }

    /**
     * Returns 0 for no list, whereas getSeriesSize returns -1, so callers can tell an unloaded
     * list from an empty one.
     */
    public int getSeriesCount() {
        return mSeries != null ? mSeries.size() : 0;
    }

    public int getSeriesSize() {
        return mSeries != null ? mSeries.size() : -1;
    }

    public ArrayList<Series> getSeries() {
        return mSeries;
    }

    public void setChannelPageListener(ChannelPage.ChannelPageListener channelPageListener) {
        mChannelPageListener = channelPageListener;
    }

    public boolean isError() {
        return mIsError;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }
}
