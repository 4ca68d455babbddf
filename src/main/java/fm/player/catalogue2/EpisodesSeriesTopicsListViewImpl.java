/*
 * Shows search and catalogue results (episodes, series, topics, subscribed, trending and related
 * series) in a swipe-to-refresh RecyclerView, with a shared footer that holds the empty, error,
 * loading-more and import-hint views. Presenters push each list through a setter, which stores it,
 * clears that list's loading flag, hands it to the adapter, creates the adapter on first use and
 * then calls refreshEmptyScreen. refreshEmptyScreen reads the stored list-style preference to pick
 * which loading, error and data fields decide between loading, error, empty and content states.
 * Outside search, episodes and trending series stay hidden until header content finishes loading.
 * In hybrid mode, series wait until the series, top series, top episodes and top topics have all
 * finished. The constructor builds the footer views before onFinishInflate binds the layout and
 * wraps that footer, and the header container comes from setStartOffset or setHeaderView.
 */
package fm.player.catalogue2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.catalogue2.search.SearchTrumpetCarouselView;
import fm.player.catalogue2.search.SubscribedToPresenter;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.eventsbus.Events;
import fm.player.importing.ImportActivity;
import fm.player.trumpet.TrumpetHelper;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;


public class EpisodesSeriesTopicsListViewImpl extends RelativeLayout implements EpisodesSeriesTopicsListView {

    private static final String TAG = "EpisodesSeriesLoadableListImpl";
    /**
     * Scroll distance in pixels that the accumulated dy must pass before onScrollUp or
     * onScrollDown fires; mScrolledDistance collects dy and drops back to 0 after each callback.
     */
    private static final int HIDE_THRESHOLD = 40;
    private int mScrolledDistance = 0;

    /**
     * The series list last given to the adapter in hybrid mode, kept so a new mSeries equal to it
     * can be recognised as unchanged.
     */
    private ArrayList<Series> mHybridSeries;
    @Bind(R.id.swipe_refresh_layout)    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recycler_view)           ObservableRecyclerView mRecyclerView;
    @Bind(R.id.empty)                   View mEmpty;
    @Bind(R.id.loading)                 View mLoading;
    @BindString(R.string.no_search_completions_title)            String noSearchResultTitleString;
    @BindString(R.string.no_search_completions_subtitle)         String noSearchResultSubTitleString;
    @BindString(R.string.search_error)                           String searchErrorString;

    /**
     * Mode flags are copied into the adapter when it is created, and their setters also forward
     * them to an adapter that already exists.
     */
    private boolean mIsSearch;
    private boolean mIsCatalogue;
    private boolean mErrorViewVisible;
    private boolean mIsSearchAutoComplete;
    private String mSearchQuery;
    private EpisodesSeriesTopicsRecyclerAdapter mEpisodesSeriesTopicsAdapter;


    private ArrayList<Series> mSeries;
    private ArrayList<Episode> mEpisodes;
    private ArrayList<CatalogueChannel> mTopics;
    private int mTopicsCount;
    private String mChannelName;
    private ArrayList<String> mTopicsFromSeriesTags;
    private ArrayList<Series> mSubscribedSeries;
    private ArrayList<Series> mTrendingSeries;
    private ArrayList<Series> mRelatedSeries;

    /**
     * Per-list error flags; refreshEmptyScreen reads only the flag that belongs to the current
     * list style.
     */
    private boolean mEpisodesError;
    private boolean mSeriesError;
    private boolean mSubscribedSeriesError;
    private boolean mTrendingSeriesError;

    /**
     * Loading flags start true so every list shows as loading until its data arrives;
     * restartLoading and resetList set them back to true.
     */
    private boolean mEpisodesLoading = true;
    private boolean mSeriesLoading = true;
    private boolean mTopicsLoading = true;
    private boolean mTrendingSeriesLoading = true;
    /**
     * Set while a further page is being fetched; refreshEmptyScreen turns them into the footer's
     * loading-more indicator, and the data setters clear them.
     */
    private boolean mLoadingMoreEpisodes = false;
    private boolean mLoadingMoreSeries = false;
    private boolean mRelatedSeriesLoading = true;
    private boolean mTopSeriesLoading = true;
    private boolean mTopEpisodesLoading = true;
    private boolean mTopTopicsLoading = true;
    /**
     * Outside search, episodes and trending series are not pushed to the adapter while this is
     * true; setHeaderContentLoading(false) releases them.
     */
    private boolean mHeaderContentLoading = true;

    private boolean mHybridView;
    private boolean mNonEditableView;
    /**
     * Runs on the main looper, so posted runnables may touch views;
     * removeCallbacksAndMessages(null) cancels any pending delayed loading display.
     */
    private final Handler mShowLoadingHandler = new Handler(Looper.getMainLooper());
    private View mNoInternetView;
    private ViewStub mNoInternetViewStub;
    private FrameLayout mErrorsContainer;
    private FrameLayout mHeaderView;
    private FrameLayout mFooterView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Recomputed by each refreshEmptyScreen call; it can only become true under list style 1 and
     * is reset to false for every other style.
     */
    private boolean mEpisodesShowEmpty;

    private EpisodesPresenter mPresenter;
    private ArrayList<Series> mTopSeries;
    private SeriesPresenter mSeriesPresenter;
    private SubscribedToPresenter mSubscribedToPresenter;
    private SeriesPresenter mTrendingSeriesPresenter;
    private boolean mIsSearchSuggestions;
    /**
     * Read inside the RecyclerView listener at each scroll, so the latest value passed to
     * setOnScrollListener is the one called.
     */
    private LoadableListImpl.OnScrollListener mScrollListener;

    public EpisodesSeriesTopicsListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with no parent so it can later be placed inside mFooterView by initFooter;
        // onFinishInflate runs after this constructor, so the container already exists when
        // initFooter needs it.
        mFooterContainer = LayoutInflater.from(context).inflate(R.layout.catalogue_list_empty, null);
        mEmptyView = (LinearLayout) mFooterContainer.findViewById(R.id.empty);
        mEmptyViewTrumpetContainer = (FrameLayout) mFooterContainer.findViewById(R.id.trumpet_carousel_container);
        mRetryButton = (ImageView) mFooterContainer.findViewById(R.id.error_retry);
        mEmptyViewTitle = (TextView) mFooterContainer.findViewById(R.id.empty_screen_title);
        mEmptyViewSubTitle = (TextView) mFooterContainer.findViewById(R.id.empty_screen_subtitle);
        mEmptyViewImage = (ImageView) mFooterContainer.findViewById(R.id.empty_screen_image);
        // Retry reloads every list through the presenters and resets the view to its loading
        // state.
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        mLoadingMore = (FrameLayout) mFooterContainer.findViewById(R.id.loading_more);
        mSearchImportInfoView = (LinearLayout) mFooterContainer.findViewById(R.id.search_import_info_view);
        mSearchImportInfoViewDescription = (TextView) mFooterContainer.findViewById(R.id.search_import_info_view_description);
        // Must come after the footer lookups because init attaches a listener to
        // mSearchImportInfoView.
        init();
    }

    private void init() {
        // Casts the context to Activity, so this view must be inflated with an Activity context;
        // the callback sizes the empty view once the status bar height is known.
        UiUtils.getStatusBarHeight((Activity) getContext(), this::adjustEmptyViewHeight);

        mSearchImportInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openImportScreen();
            }
        });
    }

    private void addOnScrollListener() {
        // Distance is checked before this event's dy is added, so a callback fires on the event
        // after the threshold is crossed: dy of 30 then 20 gives 50, and the next event sees 50 >
        // 40, calls onScrollUp, resets to 0 and then adds its own dy.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mScrolledDistance > HIDE_THRESHOLD) {
                    mScrollListener.onScrollUp();
                    mScrolledDistance = 0;
                } else if (mScrolledDistance < -HIDE_THRESHOLD) {
                    mScrollListener.onScrollDown();
                    mScrolledDistance = 0;
                }
                mScrolledDistance += dy;

                // Bottom detection runs only while scrolling down; with 5 visible items starting
                // at position 15 and 20 items in total, 5 + 15 >= 20 calls onBottomReached, and it
                // is called again on every further downward scroll at the end.
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                    if ((visibleItemCount + pastVisibleItems) >= mLayoutManager.getItemCount()) {
                        mScrollListener.onBottomReached();
                    }
                }
            }
        });
    }

    /**
     * Creates the adapter only once, giving it the header, footer and mode flags current at that
     * moment. The restore position is applied only at creation, so later calls ignore
     * restorePostion.
     */
    private void initAdapter(int restorePostion) {
        if (mEpisodesSeriesTopicsAdapter == null) {
            mEpisodesSeriesTopicsAdapter = new EpisodesSeriesTopicsRecyclerAdapter(getContext());
            mEpisodesSeriesTopicsAdapter.setRecyclerView(mRecyclerView);
            mEpisodesSeriesTopicsAdapter.setHeaderView(mHeaderView);
            mEpisodesSeriesTopicsAdapter.setFooterView(mFooterView);
            mEpisodesSeriesTopicsAdapter.setIsSearch(mIsSearch);
            mEpisodesSeriesTopicsAdapter.setIsCatalogue(mIsCatalogue);
            mEpisodesSeriesTopicsAdapter.setSearchQuery(mSearchQuery);
            mEpisodesSeriesTopicsAdapter.setSearchAutoComplete(mIsSearchAutoComplete);
            mEpisodesSeriesTopicsAdapter.updateData();

            mRecyclerView.setAdapter(mEpisodesSeriesTopicsAdapter);
            mRecyclerView.scrollToPosition(restorePostion);
        }
    }

    /**
     * Posted to mShowLoadingHandler, it posts a second, delayed runnable that shows the loading
     * state. That runnable is dropped if refreshEmptyScreen cancels the handler's callbacks before
     * the delay ends.
     */
    public class ShowLoadingScreenRunnable implements Runnable {

        /**
         * Default delay of two seconds; the no-argument constructor can override it.
         */
        private long delayMillis = 2000L;

        public ShowLoadingScreenRunnable(long delayMillis) {
            this.delayMillis = delayMillis;
        }

        public ShowLoadingScreenRunnable() {
            // A full search shows its spinner at once, for example a delay of 0 when mIsSearch is
            // true and mIsSearchAutoComplete is false, while every other case waits 2000 ms.
            this.delayMillis = mIsSearch && !mIsSearchAutoComplete ? 0 : 2000L;
        }

        @Override
        public void run() {
            mShowLoadingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Connectivity is checked when the delay expires rather than when posted, so a
                    // device that went offline meanwhile shows no spinner.
                    final boolean isOnline = DeviceAndNetworkUtils.isOnline(getContext());
                    if (mIsSearch) {
                        // Search uses the swipe-refresh spinner, while other lists use the
                        // full-screen loading view.
                        mSwipeRefreshLayout.setRefreshing(isOnline);
                    } else {
                        mLoading.setVisibility(isOnline ? VISIBLE : GONE);
                    }
                    // Loading replaces any empty or error content in the footer.
                    showErrorInFooter(false);
                }
            }, delayMillis);
        }
    }

    private void adjustEmptyViewHeight(int statusBarHeight) {
        int displayHeight = UiUtils.getDisplayHeightPixels((Activity) getContext());
        // Fills the space left under the bars, for example 2000 − (60 + 140 + 100) = 1700 px when
        // the status bar is 60, the toolbar 140 and the navigation bar 100.
        int targetHeight = displayHeight - (statusBarHeight + getResources().getDimensionPixelSize(R.dimen.toolbar_size) + UiUtils.getNavigationBarHeight(getContext()));
        mEmptyView.setMinimumHeight(targetHeight);
        // Both the minimum height and the layout height are set, so the empty footer takes exactly
        // this height.
        mEmptyView.getLayoutParams().height = targetHeight;
    }

    /**
     * Moves the error container and the loading view down by the toolbar height; it uses views
     * looked up in onFinishInflate, so it must be called after inflation.
     */
    public void adjustViewsForOfflineSearch(int toolbarHeight) {
        mErrorsContainer.setPadding(0, toolbarHeight, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mLoading.getLayoutParams();
        layoutParams.setMargins(0, toolbarHeight, 0, 0);
    }

    /**
     * Resumes each presenter that has been set, then clears all lists and flags so the view shows
     * loading until fresh data arrives.
     */
    private void retry() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        if (mSeriesPresenter != null) {
            mSeriesPresenter.onResume();
        }
        if (mSubscribedToPresenter != null) {
            mSubscribedToPresenter.onResume();
        }
        if (mTrendingSeriesPresenter != null) {
            mTrendingSeriesPresenter.onResume();
        }
        resetList();
    }

    private boolean searchQuearyMatchesUrlPattern() {
        if (!TextUtils.isEmpty(mSearchQuery)) {
            return mSearchQuery.startsWith("https://") || mSearchQuery.startsWith("http://");
        }
        return false;
    }

    /**
     * Uses the adapter before initAdapter, so the adapter must already exist, for example through
     * setHeaderView. Data is pushed once both episodes and header are done, or at once in search.
     */
    private void setEpisodesDataIfAllLoaded(int restorePostion) {
        if ((!mEpisodesLoading && !mHeaderContentLoading) || mIsSearch) { //We don't have to load header to display data in search mode
            mLoadingMoreEpisodes = false;
            mEpisodesError = false;
            mEpisodesSeriesTopicsAdapter.setEpisodes(mEpisodes);
            mEpisodesSeriesTopicsAdapter.updateData();
            initAdapter(restorePostion);
            refreshEmptyScreen();
        }
    }

    /**
     * Waits until the series, top series, top episodes and top topics flags are all false;
     * mEpisodesLoading is not part of this check.
     */
    private void setHybridModeSeriesDataIfAllLoaded(int restorePostion) {
        if (isAllHybridViewDataLoaded()) {

            // Lets trigger refresh only when data set is different
            boolean seriesTheSame = mHybridSeries != null && mHybridSeries.equals(mSeries);

            mHybridSeries = mSeries;
            // Marks episodes as loaded so the search-loading condition in refreshEmptyScreen can
            // clear; on a repeated, equal full-search result the flag is left as it is.
            if (mIsSearch && (mIsSearchAutoComplete || !seriesTheSame)) {
                // mark episodes loaded so all set is loaded
                mEpisodesLoading = false;
            }

            mLoadingMoreSeries = false;
            mSeriesError = false;

            mEpisodesSeriesTopicsAdapter.setSeries(mHybridSeries);
            mEpisodesSeriesTopicsAdapter.updateData();
            // Posted on every hybrid push, whether or not the series changed.
            EventBus.getDefault().post(new Events.SearchAllHybridDataLoaded());
            initAdapter(restorePostion);
            refreshEmptyScreen();
            mSwipeRefreshLayout.setVisibility(VISIBLE);

            // Notify only when data set is different
            if (mIsSearch && !seriesTheSame) {
                EventBus.getDefault().post(new Events.SearchSeriesSet());
            }
        }
    }

    /**
     * Follows the same gate as episodes: header content must be loaded unless in search mode.
     */
    private void setTrendingSeriesDataIfAllLoaded(int restorePostion) {
        if ((!mTrendingSeriesLoading && !mHeaderContentLoading) || mIsSearch) { //We don't have to load header to display data in search mode
            mTrendingSeriesError = false;
            mLoadingMoreSeries = false;
            mEpisodesSeriesTopicsAdapter.setTrendingSeries(mTrendingSeries);
            mEpisodesSeriesTopicsAdapter.updateData();
            initAdapter(restorePostion);
            refreshEmptyScreen();
        }
    }

    /**
     * Builds the empty state. The title is the no-results text, except outside search when
     * sub-channels exist, where it becomes a phrase naming the channel.
     */
    private void showEmptyScreen() {
        String emptyText = noSearchResultTitleString;
        if (!mIsSearch && mTopicsCount > 0) {
            emptyText = (String) Phrase.from(this, R.string.catalogue_empty_series_check_subchannels)
                    .put("channel_name", mChannelName)
                    .format();
        }
        mEmptyViewTitle.setText(emptyText);

        // The subtitle depends on the mode: blank for non-editable views; for search in list style
        // 2 or 6, an import link when the query is a URL and a retry hint otherwise; for search in
        // list style 1, a retry hint plus SearchEpisodesSet; in every other case the generic
        // subtitle.
        if (mNonEditableView) {
            mEmptyViewSubTitle.setText("");
        } else if (mIsSearch &&
                (PrefUtils.getPrefCatalogueChannelListStyle(getContext()) == 2 ||
                PrefUtils.getPrefCatalogueChannelListStyle(getContext()) == 6)) {

            if (searchQuearyMatchesUrlPattern()) {

                ClickableSpan linkClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openImportScreen();
                    }
                };

                String text = getResources().getString(R.string.search_no_results_series_info_retry_url_v2);
                text = StringUtils.replaceNewLinePlaceholder(text);

                mEmptyViewSubTitle.setMovementMethod(LinkMovementMethod.getInstance()); // !! Don't forget to add this line for enabling the link
                // Makes the text between the import-link tokens clickable so that it opens the
                // import screen.
                mEmptyViewSubTitle.setText(StringUtils.setSpanBetweenTokens2(text, "{start-import-link}", linkClickableSpan));
            } else {
                mEmptyViewSubTitle.setText(R.string.search_no_results_series_info_retry_v2);
            }
        } else if (mIsSearch && (PrefUtils.getPrefCatalogueChannelListStyle(getContext()) == 1)) {
            mEmptyViewSubTitle.setText(R.string.search_no_results_series_info_retry_v2);
            EventBus.getDefault().post(new Events.SearchEpisodesSet());
        } else {
            mEmptyViewSubTitle.setText(noSearchResultSubTitleString);
        }

        // In search, tapping the title, subtitle or image clears the query through the event bus.
        if (mIsSearch) {
            OnClickListener clearSearchOnClick = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new Events.ClearSearchQuery());
                }
            };
            mEmptyViewTitle.setOnClickListener(clearSearchOnClick);
            mEmptyViewSubTitle.setOnClickListener(clearSearchOnClick);
            mEmptyViewImage.setOnClickListener(clearSearchOnClick);
        }

        // Made visible again because showErrorScreen hides it.
        mEmptyViewSubTitle.setVisibility(View.VISIBLE);
        mRetryButton.setVisibility(View.GONE);
        showErrorInFooter(true);
    }

    /**
     * The same footer view serves both empty and error content; the flag records its state for
     * isErrorViewVisible.
     */
    private void showErrorInFooter(boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mErrorViewVisible = visible;
    }

    /**
     * Reuses the empty view's title for the error text, hides the subtitle and shows the retry
     * button.
     */
    private void showErrorScreen() {
        mEmptyViewTitle.setText(searchErrorString);
        mEmptyViewSubTitle.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.VISIBLE);
        showErrorInFooter(true);
    }

    private void showHideEmptyViewTrumpetCarousel(boolean show) {
        if (mEmptyViewTrumpetContainer != null) {
            mEmptyViewTrumpetContainer.setVisibility(show ? View.VISIBLE : View.GONE);

            if (show) {
                // The carousel is inflated once and then reused across show calls.
                if (mEmptyViewTrumpetCarousel == null) {
                    mEmptyViewTrumpetCarousel = (SearchTrumpetCarouselView) LayoutInflater.from(getContext()).inflate(R.layout.search_trumpet_carousel, mEmptyViewTrumpetContainer, false);
                }
                // ViewGroup.addView throws if the child already has a parent, so the carousel is
                // detached from any parent before it is re-added.
                if (mEmptyViewTrumpetCarousel.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mEmptyViewTrumpetCarousel.getParent()).removeView(mEmptyViewTrumpetCarousel);
                }
                mEmptyViewTrumpetContainer.removeAllViews();
                mEmptyViewTrumpetContainer.addView(mEmptyViewTrumpetCarousel);
            } else {
                if (mEmptyViewTrumpetCarousel != null) {
                    mEmptyViewTrumpetContainer.removeView(mEmptyViewTrumpetCarousel);
                }
            }
        }
    }

    public boolean containsEpisodes() {
        return mEpisodes != null && !mEpisodes.isEmpty();
    }

    public boolean containsSubscribedSeries() {
        return mSubscribedSeries != null && !mSubscribedSeries.isEmpty();
    }

    public boolean containsTrendingSeries() {
        return mTrendingSeries != null && !mTrendingSeries.isEmpty();
    }

    public boolean containsRelatedSeries() {
        return mRelatedSeries != null && !mRelatedSeries.isEmpty();
    }

    /**
     * Top series count as well, so hybrid top series alone are enough to make the list non-empty.
     */
    public boolean containsSeries() {
        return (mSeries != null && !mSeries.isEmpty()) ||
                (mTopSeries != null && !mTopSeries.isEmpty());
    }

    /**
     * Topics taken from series tags count as topics even when mTopics is null or empty.
     */
    public boolean containsTopics() {
        return (mTopics != null && !mTopics.isEmpty()) ||
                (mTopicsFromSeriesTags != null && !mTopicsFromSeriesTags.isEmpty());
    }

    public boolean isTopicsLoaded() {
        return !mTopicsLoading;
    }

    /**
     * Lists with no presenter count as loaded, and the same holds for the three methods below.
     */
    public boolean isTrendingSeriesLoaded() {
        return mTrendingSeriesPresenter == null || mTrendingSeriesPresenter.isLoaded();
    }

    public boolean isSeriesLoaded() {
        return mSeriesPresenter == null || mSeriesPresenter.isLoaded();
    }

    public boolean isEpisodesLoaded() {
        return mPresenter == null || mPresenter.isLoaded();
    }

    public boolean isSubscribedSeriesLoaded() {
        return mSubscribedToPresenter == null || mSubscribedToPresenter.isLoaded();
    }

    public boolean isAllHybridViewDataLoaded() {
        return !mSeriesLoading && !mTopSeriesLoading && !mTopEpisodesLoading && !mTopTopicsLoading;
    }

    public boolean isEpisodesShowEmpty() {
        return mEpisodesShowEmpty;
    }

    public String getSearchQuery() {
        return mSearchQuery;
    }

    public ArrayList<String> getTopicsFromSeriesTags() {
        return mTopicsFromSeriesTags;
    }

    /**
     * Puts top series first, then regular series, without removing duplicates: [A, B] and [C] give
     * [A, B, C]. Only in that case is a new list built; otherwise the stored list itself, or null,
     * is returned.
     */
    public ArrayList<Series> getAllSeries() {
        if (mTopSeries != null) {
            if (mSeries != null) {
                ArrayList<Series> allSeries = new ArrayList<>(mTopSeries);
                allSeries.addAll(mSeries);
                return allSeries;
            } else
                return mTopSeries;
        } else {
            return mSeries;
        }
    }

    /**
     * Footer parts, filled in by the constructor from catalogue_list_empty rather than by
     * ButterKnife.
     */
    private View mFooterContainer;

    private LinearLayout mEmptyView;
    private ImageView mRetryButton;
    private TextView mEmptyViewTitle;
    private TextView mEmptyViewSubTitle;
    private ImageView mEmptyViewImage;
    private FrameLayout mLoadingMore;
    private LinearLayout mSearchImportInfoView;
    private TextView mSearchImportInfoViewDescription;
    private FrameLayout mEmptyViewTrumpetContainer;
    private SearchTrumpetCarouselView mEmptyViewTrumpetCarousel;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The ButterKnife fields are null until this binding, so they must not be used before
        // inflation finishes.
        ButterKnife.bind(this);
        mLoading.setVisibility(GONE);
        // Runs only from here; a second call would add mFooterContainer to a new parent and throw.
        initFooter();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Removing the item animator means that updateData refreshes rows without change
        // animations.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);

        int fakeContainerHeight = getResources().getDimensionPixelSize(R.dimen.concise_player_fake_container_height);
        int extraBottomGap = getResources().getDimensionPixelSize(R.dimen.episodes_list_bottom_gap_extra);
        // The bottom padding is the sum of the two dimension resources, so the last items can
        // scroll clear of that space.
        mRecyclerView.setPadding(0, 0, 0, fakeContainerHeight + extraBottomGap);

        // These views are looked up by hand; the no-internet stub is inflated only on first use in
        // showNoInternetConnection.
        mNoInternetViewStub = (ViewStub) findViewById(R.id.no_internet_connection);
        mErrorsContainer = (FrameLayout) findViewById(R.id.errors_container);
    }

    @Override
    public void setPresenter(SeriesPresenter presenter) {
        this.mSeriesPresenter = presenter;
    }

    @Override
    public void setPresenter(SubscribedToPresenter presenter) {
        this.mSubscribedToPresenter = presenter;
    }

    @Override
    public void setPresenter(EpisodesPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setTrendingPresenter(SeriesPresenter presenter) {
        this.mTrendingSeriesPresenter = presenter;
    }

    @Override
    public void setEpisodes(ArrayList<Episode> episodes, int restorePostion) {
        setEpisodes(episodes, restorePostion, null);
    }

    @Override
    public void setEpisodes(ArrayList<Episode> episodes, int restorePostion, String searchQuery) {
        if (!TextUtils.isEmpty(searchQuery) && !searchQuery.equals(mSearchQuery)) {
            return;
        }

        // Posts the topics count whenever topics already exist, so the topics tab hears that it is
        // loaded.
        if (mTopics != null) {
            EventBus.getDefault().post(new Events.SearchTopicsLoaded(mTopics.size(), true)); //Notify that topics tab is loaded
        }

        mEpisodes = episodes;
        mEpisodesLoading = false;
        setEpisodesDataIfAllLoaded(restorePostion);

        // The list is shown even when the header gate kept the episodes away from the adapter.
        mSwipeRefreshLayout.setVisibility(VISIBLE);
        EventBus.getDefault().post(new Events.SearchEpisodesSet());
    }

    @Override
    public void setError() {
        boolean isOnline = DeviceAndNetworkUtils.isOnline(getContext());

        if (mIsSearch) {
            // A failed list also stops counting as loading so that the error state can win in
            // refreshEmptyScreen; subscribed series have no loading flag to clear.
            mEpisodesError = mPresenter != null && mPresenter.isError();
            if (mEpisodesError) {
                mEpisodesLoading = false;
            }
            mSeriesError = mSeriesPresenter != null && mSeriesPresenter.isError();
            if (mSeriesError) {
                mSeriesLoading = false;
            }
            mSubscribedSeriesError = mSubscribedToPresenter != null && mSubscribedToPresenter.isError();
            mTrendingSeriesError = mTrendingSeriesPresenter != null && mTrendingSeriesPresenter.isError();
            if (mTrendingSeriesError) {
                mTrendingSeriesLoading = false;
            }
            refreshEmptyScreen();
        }
        else {
            mLoading.setVisibility(View.GONE);
            showErrorInFooter(isOnline);
            if (mHeaderView == null) {
                mSwipeRefreshLayout.setVisibility(GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setSeries(ArrayList<Series> series, int restorePostion) {
        if (mTopics != null) {
            EventBus.getDefault().post(new Events.SearchTopicsLoaded(mTopics.size(), true)); //Notify that topics tab is loaded
        }

        // Lets trigger refresh only when data set is different
        boolean seriesTheSame = mSeries != null && mSeries.equals(series);

        if (series != null) {
            mSeries = new ArrayList<>();
            for (Series sr : series) {
                if (sr != null && !TextUtils.isEmpty(sr.id) && !mSeries.contains(sr)) {
                    if (mIsSearch && mIsSearchAutoComplete && (sr.isSubscribed)) {
                        continue; // skip subscribed series in search autocomplete
                    }
                    mSeries.add(sr);
                }
            }

        } else {
            mSeries = null;
        }
        mSeriesLoading = false;

        // In hybrid mode, outside autocomplete, display waits for all hybrid parts; otherwise the
        // series go straight to the adapter.
        if (mHybridView && !mIsSearchAutoComplete) {

            setHybridModeSeriesDataIfAllLoaded(restorePostion);

        } else {

            if (mIsSearch && (mIsSearchAutoComplete || !seriesTheSame)) {
                mEpisodesLoading = false;
            }

            mLoadingMoreSeries = false;
            mSeriesError = false;
            mEpisodesSeriesTopicsAdapter.setSeries(mSeries);
            mEpisodesSeriesTopicsAdapter.updateData();
            initAdapter(restorePostion);
            refreshEmptyScreen();

            mSwipeRefreshLayout.setVisibility(VISIBLE);
            if (mIsSearch && !seriesTheSame) {
                EventBus.getDefault().post(new Events.SearchSeriesSet());
            }
        }
    }

    @Override
    public void setTopics(ArrayList<CatalogueChannel> topics, int restorePostion) {
        this.mTopics = topics;
        if (topics != null) {
            EventBus.getDefault().post(new Events.SearchTopicsLoaded(mTopics.size(), true)); //Notify that topics tab is loaded
        }
        mTopicsLoading = false;
        mEpisodesSeriesTopicsAdapter.setTopics(topics);
        mEpisodesSeriesTopicsAdapter.updateData();
        initAdapter(restorePostion);
        refreshEmptyScreen();

        mSwipeRefreshLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setTopicsCount(int topicsCount, String channelName) {
        mTopicsCount = topicsCount;
        mChannelName = channelName;
    }

    public void setTopicsFromSeriesTags(ArrayList<String> topicsFromSeriesTags) {
        mTopicsFromSeriesTags = topicsFromSeriesTags;
    }

    @Override
    public void setSubscribedSeries(ArrayList<Series> subscribedSeries, int restorePostion) {
        mSubscribedSeriesError = false;
        mSubscribedSeries = subscribedSeries;
        mEpisodesSeriesTopicsAdapter.setSubscribedSeries(subscribedSeries);
        mEpisodesSeriesTopicsAdapter.updateData();
        initAdapter(restorePostion);
        refreshEmptyScreen();

        mSwipeRefreshLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setTrendingSeries(ArrayList<Series> trendingSeries, int restorePostion) {
        this.mTrendingSeries = trendingSeries;
        mTrendingSeriesLoading = false;
        setTrendingSeriesDataIfAllLoaded(restorePostion);

        mSwipeRefreshLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setRelatedSeries(ArrayList<Series> relatedSeries, int restorePostion) {
        mRelatedSeries = relatedSeries;
        mRelatedSeriesLoading = false;
        mEpisodesSeriesTopicsAdapter.setRelatedSeries(mRelatedSeries);
        mEpisodesSeriesTopicsAdapter.updateData();
        initAdapter(restorePostion);
        refreshEmptyScreen();

        mSwipeRefreshLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setTopSeries(ArrayList<Series> topSeries) {
        this.mTopSeries = topSeries;

        mTopSeriesLoading = false;
        if (mHybridView && !mIsSearchAutoComplete) {
            setHybridModeSeriesDataIfAllLoaded(0);
        }
    }

    public void setTopEpisodesLoading(boolean loading) {
        this.mTopEpisodesLoading = loading;

        if (mHybridView && !mIsSearchAutoComplete) {
            setHybridModeSeriesDataIfAllLoaded(0);
        }
    }

    /**
     * Acts only when the value changes, so repeating the same state does not push hybrid data
     * again.
     */
    public void setTopTopicsLoading(boolean loading) {
        if (mTopTopicsLoading != loading) {
            mTopTopicsLoading = loading;

            if (mHybridView && !mIsSearchAutoComplete) {
                setHybridModeSeriesDataIfAllLoaded(0);
            }
        }
    }

    /**
     * Each gated list is pushed once the header is ready and its own data has arrived.
     */
    public void setHeaderContentLoading(boolean loading) {
        this.mHeaderContentLoading = loading;
        setEpisodesDataIfAllLoaded(0);
        setTrendingSeriesDataIfAllLoaded(0);
    }

    /**
     * Hybrid mode changes how series are gated; non-editable mode blanks the empty subtitle and
     * hides the import hint.
     */
    public void setIsHybridView(boolean hybridView, boolean nonEditableView) {
        mHybridView = hybridView;
        mNonEditableView = nonEditableView;
    }

    @Override
    public void setLoading() {
        refreshEmptyScreen();
    }

    @Override
    public void setLoadingMore() {
        //Don't show if we are in search mode
        if (!mIsSearch)
            mLoadingMore.setVisibility(VISIBLE);
    }

    @Override
    public void setLoadingMoreSeries() {
        // The flag stays set until the series data arrives, which clears it.
        mLoadingMoreSeries = true;
        refreshEmptyScreen();
    }

    @Override
    public void setLoadingMoreEpisodes() {
        mLoadingMoreEpisodes = true;
        refreshEmptyScreen();
    }

    public void showHeaderImmediately() {
        mSwipeRefreshLayout.setVisibility(VISIBLE);
    }

    /**
     * Puts every main list back to loading but leaves data and related series untouched;
     * restartRelatedSeriesLoading handles the related series flag.
     */
    public void restartLoading() {
        mEpisodesLoading = true;
        mSeriesLoading = true;
        mTopicsLoading = true;
        mTrendingSeriesLoading = true;
        mTopSeriesLoading = true;
        mTopEpisodesLoading = true;
        mTopTopicsLoading = true;
        mHeaderContentLoading = true;
        refreshEmptyScreen();
    }

    public void restartEpisodesLoading() {
        mEpisodesLoading = true;
        // A delay of 0 makes a search spinner appear at once instead of after the default delay.
        refreshEmptyScreen(0);
    }

    public void restartRelatedSeriesLoading() {
        mRelatedSeriesLoading = true;
        refreshEmptyScreen();
    }

    public void showNoInternetConnection(boolean show) {
        // The stub is inflated on the first call even when hiding, and this needs onFinishInflate
        // to have run first.
        if (mNoInternetView == null) {
            mNoInternetView = mNoInternetViewStub.inflate();
        }
        mNoInternetView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setStartOffset(int startOffset) {
        // The refresh spinner starts 60 dp above the offset and ends 80 dp below that point: with
        // an offset of 300 px at 2× density, it runs from 180 px to 340 px.
        int progressOffset = startOffset - UiUtils.dpToPx(getContext(), 60);
        mSwipeRefreshLayout.setProgressViewOffset(true, progressOffset, progressOffset + UiUtils.dpToPx(getContext(), 80));

        if (mHeaderView == null) {
            mHeaderView = new FrameLayout(getContext());
            mHeaderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The header's top padding pushes list content below the area that the offset
            // reserves.
            mHeaderView.setPadding(0, startOffset, 0, 0);
        }
        mHeaderView.setPadding(0, startOffset, 0, 0);
        if (mEpisodesSeriesTopicsAdapter != null) {
            // An adapter created earlier gets the new or updated header container here.
            mEpisodesSeriesTopicsAdapter.setHeaderView(mHeaderView);
            mEpisodesSeriesTopicsAdapter.updateData();
        }
    }

    @Override
    public void setHeaderView(View header) {
        // When no header exists yet, the adapter is created with a null header, and
        // setStartOffset(0) then creates the container and passes it on.
        initAdapter(0);

        if (mHeaderView == null) {
            setStartOffset(0);
        }
        // Every call adds another child, so headers stack up rather than replace one another.
        mHeaderView.addView(header);

        mEpisodesSeriesTopicsAdapter.getItemCount();
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    public void initFooter() {
        if (mFooterView == null) {
            mFooterView = new FrameLayout(getContext());
            mFooterView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterView.addView(mFooterContainer);
    }

    public void setOnScrollListener(LoadableListImpl.OnScrollListener onScrollListener) {
        // Each call registers one more RecyclerView listener; all of them call whichever listener
        // was stored last.
        mScrollListener = onScrollListener;
        addOnScrollListener();
    }

    public void setSearchSuggestions(boolean isSuggestionsList) {
        mIsSearchSuggestions = isSuggestionsList;
    }

    public void setIsCatalogue(boolean isCatalogue) {
        // This setter and the three below store the flag for future adapter creation and forward
        // it to an adapter that already exists.
        this.mIsCatalogue = isCatalogue;
        if (mEpisodesSeriesTopicsAdapter != null) {
            mEpisodesSeriesTopicsAdapter.setIsCatalogue(isCatalogue);
        }
    }

    public void setIsSearch(boolean isSearch) {
        this.mIsSearch = isSearch;
        if (mEpisodesSeriesTopicsAdapter != null) {
            mEpisodesSeriesTopicsAdapter.setIsSearch(isSearch);
        }
    }

    public void setSearchQuery(String searchQuery) {
        this.mSearchQuery = searchQuery;
        if (mEpisodesSeriesTopicsAdapter != null) {
            mEpisodesSeriesTopicsAdapter.setSearchQuery(searchQuery);
        }
    }

    public void setSearchAutoComplete(boolean isSearchAutoComplete) {
        this.mIsSearchAutoComplete = isSearchAutoComplete;
        if (mEpisodesSeriesTopicsAdapter != null) {
            mEpisodesSeriesTopicsAdapter.setSearchAutoComplete(isSearchAutoComplete);
        }
    }

    public void setNetworkSuggestions(ArrayList<NetworkDetails> networkSuggestions) {
        // Ignored when the adapter does not exist yet, since the suggestions are not stored here.
        if (mEpisodesSeriesTopicsAdapter != null) {
            mEpisodesSeriesTopicsAdapter.setNetworkSuggestions(networkSuggestions);
            mEpisodesSeriesTopicsAdapter.updateData();
        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public EpisodesSeriesTopicsRecyclerAdapter getEpisodesSeriesTopicsAdapter() {
        return mEpisodesSeriesTopicsAdapter;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 before layout; the layout manager may return RecyclerView.NO_POSITION (-1)
        // when no item is laid out.
        if (mLayoutManager != null) {
            return mLayoutManager.findFirstVisibleItemPosition();
        }
        return 0;
    }

    public void resetList() {
        // Needs an existing adapter. The adapter lists are cleared first, then the local copies,
        // errors and every loading flag (including related series), before SearchResetList is
        // posted and the screen re-evaluated.
        mEpisodesSeriesTopicsAdapter.setSeries(null);
        mEpisodesSeriesTopicsAdapter.setEpisodes(null);
        mEpisodesSeriesTopicsAdapter.setTopics(null);
        mEpisodesSeriesTopicsAdapter.setSubscribedSeries(null);
        mEpisodesSeriesTopicsAdapter.setTrendingSeries(null);
        mEpisodesSeriesTopicsAdapter.setRelatedSeries(null);
        mEpisodesSeriesTopicsAdapter.setNetworkSuggestions(null);
        mEpisodesSeriesTopicsAdapter.updateData();

        mSeries = null;
        mEpisodes = null;
        mTopics = null;
        mTopicsFromSeriesTags = null;
        mTopicsCount = 0;
        mSubscribedSeries = null;
        mTrendingSeries = null;
        mRelatedSeries = null;
        mTopSeries = null;
        mHybridSeries = null;

        mEpisodesError = false;
        mSeriesError = false;
        mSubscribedSeriesError = false;
        mTrendingSeriesError = false;
        mEpisodesLoading = true;
        mSeriesLoading = true;
        mTopicsLoading = true;
        mTrendingSeriesLoading = true;
        mRelatedSeriesLoading = true;
        mTopSeriesLoading = true;
        mTopEpisodesLoading = true;
        mTopTopicsLoading = true;
        mHeaderContentLoading = true;

        EventBus.getDefault().post(new Events.SearchResetList());
        refreshEmptyScreen();
    }

    public boolean isErrorViewVisible() {
        return mErrorViewVisible;
    }

    public void refreshItems() {
        // The episodes and series presenters are called without null checks, so both must be set
        // before a pull to refresh; the trending presenter is optional.
        mPresenter.refreshItems();
        mSeriesPresenter.refreshItems();
        if (mTrendingSeriesPresenter != null)
            mTrendingSeriesPresenter.refreshItems();
    }

    public void refreshEmptyScreen() {
        // -1 means no explicit delay, so ShowLoadingScreenRunnable uses its own default.
        refreshEmptyScreen(-1L);
    }

    public void refreshEmptyScreen(long refreshDelayMillis) {
        boolean episodesError;
        boolean episodesLoading;
        boolean showEmpty;
        boolean loadingMore;
        boolean searchAllOrError = false;
        boolean isOnline = DeviceAndNetworkUtils.isOnline(getContext());
        boolean showOffline = !isOnline;
        // Cleared on each call; only list style 1 sets it again.
        mEpisodesShowEmpty = false;

        // The stored list style chooses which error, empty, loading and loading-more inputs decide
        // the screen; an unknown style counts as loading forever.
        int currentViewType = PrefUtils.getPrefCatalogueChannelListStyle(getContext());
        switch (currentViewType) {
            case 1:
                episodesError = mEpisodesError;
                // In search, list style 1 waits for series too: with no episodes but series still
                // loading, showEmpty stays false; once both are done and episodes is empty, it
                // becomes true.
                showEmpty = !containsEpisodes() && !(mIsSearch && mSeriesLoading) && !mEpisodesLoading;
                mEpisodesShowEmpty = showEmpty;

                // Outside search the header gate applies here as well, so episodes count as
                // loading until the header finishes.
                episodesLoading = mIsSearch ? mEpisodesLoading : (mEpisodesLoading || mHeaderContentLoading);
                loadingMore = mLoadingMoreEpisodes;
                // Marks a full search with no results, the only case that allows the trumpet
                // carousel in the empty state.
                searchAllOrError = mIsSearch && (!mIsSearchAutoComplete && showEmpty);
                break;
            case 2:
                episodesError = mSeriesError;
                showEmpty = !containsSeries();
                // In hybrid mode, outside autocomplete, series count as loading until every top
                // part finishes.
                episodesLoading = mSeriesLoading || (mHybridView && !mIsSearchAutoComplete && (mSeriesLoading || mTopEpisodesLoading || mTopSeriesLoading || mTopTopicsLoading));
                loadingMore = mLoadingMoreSeries;
                searchAllOrError = mIsSearch && (!mIsSearchAutoComplete && showEmpty);
                break;
            case 6:
                episodesError = mSeriesError;
                showEmpty = !containsSeries();
                episodesLoading = mSeriesLoading || (mHybridView && !mIsSearchAutoComplete && (mSeriesLoading || mTopEpisodesLoading || mTopSeriesLoading || mTopTopicsLoading));
                loadingMore = mLoadingMoreSeries;
                break;
            case 3:
                // List styles 3 and 7 show an error only when topics are null and both episodes
                // and series failed.
                episodesError = (mTopics == null && mEpisodesError && mSeriesError);
                showEmpty = !containsTopics();
                episodesLoading = mTopicsLoading;
                loadingMore = false;
                break;
            case 7:
                episodesError = (mTopics == null && mEpisodesError && mSeriesError);
                showEmpty = !containsTopics();
                episodesLoading = mRelatedSeriesLoading;
                loadingMore = false;
                searchAllOrError = mIsSearch && (!mIsSearchAutoComplete && showEmpty);
                break;
            case 5:
                episodesError = mTrendingSeriesError;
                showEmpty = !containsTrendingSeries();
                episodesLoading = mIsSearch ? mTrendingSeriesLoading : (mTrendingSeriesLoading || mHeaderContentLoading);
                loadingMore = mLoadingMoreSeries;
                break;
            case 8:
                // List style 8 never shows loading, error, empty or offline states.
                showEmpty = false;
                episodesError = false;
                episodesLoading = false;
                loadingMore = false;
                showOffline = false;
                break;
            case 4:
                episodesError = mSubscribedSeriesError;
                showEmpty = !containsSubscribedSeries();
                // List style 4 never shows loading or the offline view, and its empty screen shows
                // even offline.
                episodesLoading = false;
                loadingMore = false;
                showOffline = false;
                break;
            default:
                episodesError = false;
                episodesLoading = true;
                loadingMore = false;
                showEmpty = false;
        }

        // The offline view follows connectivity, except for list styles 4 and 8.
        showNoInternetConnection(showOffline);

        // In full search while online, this shows the delayed spinner when series, episodes or, in
        // hybrid mode, any top part is still loading; otherwise pending spinners are cancelled and
        // refreshing stops.
        if (mIsSearch && !mIsSearchAutoComplete && (mSeriesLoading || (!mIsSearchAutoComplete && mEpisodesLoading) ||
                (mHybridView && !mIsSearchAutoComplete && (mSeriesLoading || mTopEpisodesLoading || mTopSeriesLoading || mTopTopicsLoading))) && isOnline) {

            isAllHybridViewDataLoaded();
            // An explicit delay, such as 0 from restartEpisodesLoading, replaces the default
            // delay.
            if (refreshDelayMillis != -1) {
                mShowLoadingHandler.post(new ShowLoadingScreenRunnable(refreshDelayMillis));
            } else {
                mShowLoadingHandler.post(new ShowLoadingScreenRunnable());
            }

        } else {
            mShowLoadingHandler.removeCallbacksAndMessages(null);
            mSwipeRefreshLayout.setRefreshing(false);
        }

        //Show Import info URL
        mSearchImportInfoView.setVisibility(View.GONE);

        //Show Trumpet Carousel
        if (!searchAllOrError || !TrumpetHelper.showTrumpetCarouselOnSearchResultsScreen(getContext())) {
            // The carousel is hidden unless this is an empty full search and the carousel is
            // enabled; the empty branch below may show it again.
            showHideEmptyViewTrumpetCarousel(false);
        }

        // Loading takes priority over error, error over empty, and empty over content, in that
        // order.
        if (episodesLoading) {
            if (!mIsSearch) {
                // Search relies on the swipe spinner, so the full-screen loading view is used only
                // outside search.
                mLoading.setVisibility(isOnline ? VISIBLE : GONE);
            }
            showErrorInFooter(false);
        } else if (episodesError) {
            // Error cancels pending spinners and shows the error footer only when online and not
            // in autocomplete.
            mShowLoadingHandler.removeCallbacksAndMessages(null);
            mSwipeRefreshLayout.setRefreshing(false);
            mLoading.setVisibility(View.GONE);
            if (isOnline && !mIsSearchAutoComplete) {
                showErrorScreen();
            }
            // Without a header, the list is hidden on error; with one, the list stays so that the
            // header remains visible.
            if (mHeaderView == null) {
                mSwipeRefreshLayout.setVisibility(GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setVisibility(VISIBLE);
            }
        } else if (showEmpty) {
            mShowLoadingHandler.removeCallbacksAndMessages(null);
            mSwipeRefreshLayout.setRefreshing(false);
            mLoading.setVisibility(View.GONE);

            // The empty screen is shown online, or for list style 4 even offline, and never during
            // autocomplete.
            if ((isOnline || currentViewType == 4) && !mIsSearchAutoComplete) {
                showEmptyScreen();
                showHideEmptyViewTrumpetCarousel(searchAllOrError && (TrumpetHelper.showTrumpetCarouselOnSearchResultsScreen(getContext())));
            }
        } else {
            mShowLoadingHandler.removeCallbacksAndMessages(null);
            mSwipeRefreshLayout.setRefreshing(false);
            mLoading.setVisibility(View.GONE);
            showErrorInFooter(false);
            // With content present, the only footer part shown is the loading-more indicator while
            // another page is fetched.
            mLoadingMore.setVisibility(loadingMore ? VISIBLE : GONE);

            //Show Import info URL
            if (!loadingMore && currentViewType == 2 && !mNonEditableView && mIsSearch) {

                if (searchQuearyMatchesUrlPattern()) {
                    mSearchImportInfoViewDescription.setText(R.string.search_series_results_did_not_find_it_import);
                    mSearchImportInfoView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImportScreen();
                        }
                    });
                } else {
                    mSearchImportInfoViewDescription.setText(R.string.search_no_results_series_info_retry_v2);
                    mSearchImportInfoView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new Events.ClearSearchQuery());
                        }
                    });
                }

                mSearchImportInfoView.setVisibility(View.VISIBLE);
            } else {
                mSearchImportInfoView.setVisibility(View.GONE);
            }
        }
    }

    private void openImportScreen() {
        Intent intent = new Intent(getContext(), ImportActivity.class);
        // NEW_TASK allows the start from a non-Activity context; the slide transition is applied
        // only when the context is an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", true);
        getContext().startActivity(intent);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
        }
    }
}
