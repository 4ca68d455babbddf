/*
 * Shared base for list screens that show a channel's episodes or series through an adapter of type
 * T. The list is fed from numbered loaders whose results all arrive in onLoadFinished and are told
 * apart by loader id. onCreate reads the channel and the mode flags from the arguments, and
 * onCreateView builds the list with header and footer containers that are created lazily.
 * onActivityCreated then starts the content, category, playlist or downloads loaders that match
 * those flags. Scrolling drives paging through loadMore and toolbar show/hide through
 * onMainContentScrolled, and a per-channel search box swaps the list to search results while
 * mSearch is set.
 */
package fm.player.ui.fragments;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.mobeta.android.dslv.DragSortListView;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.catalogue2.CarouselTouchListener;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.catalogue2.search.SearchUtils;
import fm.player.config.Features;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.common.DataUtils;
import fm.player.data.common.EpisodeSeriesFragmentLoaderHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Selection;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.importing.ImportActivity;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.promo.PremiumDiscountSubscriptionsView;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ui.MainActivity;
import fm.player.ui.adapters.EpisodesAdapter;
import fm.player.ui.adapters.SeriesAdapter;
import fm.player.ui.asynctask.ChannelEpisodesSearchTask;
import fm.player.ui.customviews.AutomaticSubscriptionsView;
import fm.player.ui.customviews.SwipeRefreshListViewLayout;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;
import fm.player.zenden.ZenDenPlaylist;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ActivityChecks;
import unnamed.LogUtils;
import unnamed.MiscUtils;

/**
 * Subclasses supply onCreateLoader for every loader id used here. They may also override the empty
 * hooks (onActivityCreatedInitDownloadLoaders, onCategoryChanged, onSubscriptionsCategoryChanged,
 * channelSeriesLoaded, clearEpisodesSearchRestartDownloadedLoader,
 * restartStatsDownloadedAllLoader), which the base class calls at fixed points. The host activity
 * must implement EpisodesSeriesScrollListener.
 */
public abstract class EpisodesSeriesFragment<T extends ListAdapter> extends BaseListFragment implements LoaderManager.LoaderCallbacks, AbsListView.OnScrollListener, ComponentCallbacks {

    protected static final String TAG_LOADER = "TAG_LOADER";
    /**
     * Every loader id below shares the same callbacks, so each one must be distinct, because
     * onLoadFinished tells results apart only by id. Category and playlist content does not use
     * LOADER_CONTENT: it uses the id returned by
     * mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), and onLoadFinished treats
     * both ids the same way. LOADER_SEARCH_EPISODES (16) is declared further down and must also
     * stay clear of these values.
     */
    public static final int LOADER_CONTENT = 1;
    protected static final int LOADER_MANAGED_CHANNELS = 2;
    protected static final int LOADER_PLAYLISTS_CHANNELS = 17;
    protected static final int LOADER_QUEUED_COUNT = 4;
    protected static final int LOADER_ERRORS_COUNT = 5;
    protected static final int LOADER_STATS_DOWNLOADED_ALL = 6;
    protected static final int LOADER_STATS_DOWNLOADED_MANUAL = 7;
    protected static final int LOADER_STATS_DOWNLOADED_SUBSCRIPTIONS = 8;
    protected static final int LOADER_STATS_DOWNLOADED_PLAY_LATER = 9;
    protected static final int LOADER_DOWNLOADS_DOWNLOADED = 10;
    protected static final int LOADER_DOWNLOADS_QUEUED = 11;
    protected static final int LOADER_DOWNLOADS_ERRORS = 12;
    protected static final int LOADER_DOWNLOADS_DOWNLOADED_MANUAL = 13;
    protected static final int LOADER_DOWNLOADS_DOWNLOADED_SUBSCRIPTIONS = 14;
    protected static final int LOADER_DOWNLOADS_DOWNLOADED_PLAY_LATER = 15;
    protected static final int LOADER_SUBSCRIPTION_CATEGORY_LOWEST_ACCEPTED = 900;

    private static final String TAG = EpisodesSeriesFragment.class.getSimpleName();

    /**
     * ARG_LIMIT carries, as a string, the new total row limit for a paged reload built by
     * loadMore. LIMIT is the page size. It is used both to tell whether the last load filled a
     * whole page and to grow the total by one page.
     */
    protected static final String ARG_LIMIT = "ARG_LIMIT";
    protected static final int LIMIT = 250;

    protected T mAdapter;
    protected Uri mChannelUri;
    protected EpisodeSeriesFragmentLoaderHelper mLoaderHelper;
    protected String mChannelTitle;
    protected String mChannelId;
    protected SwipeRefreshListViewLayout mSwipeRefreshLayout;
    protected boolean mScrollToTop = false;
    protected View mLoadingMoreView;
    /**
     * While true, an empty cursor does not switch to the empty view, because the content finish
     * paths require it to be false first. onCreate turns it on at first use, and a SyncState that
     * names the current channel turns it off.
     */
    protected boolean mLoadingFromNetwork;
    /**
     * Set when loadMore starts a paged reload and cleared by every finish path. It keeps onScroll
     * from starting another reload on each scroll callback while one is already running.
     */
    protected boolean mLoadingMore = false;
    /**
     * Latest queued and failed download counts from their count loaders. They are kept here as
     * well as being passed to an episodes adapter.
     */
    protected int mQueuedCount = 0;
    protected int mErrorsCount = 0;
    protected boolean mDisplayHeader;
    protected boolean mIsFileSystemPlaylist;
    protected boolean mIsDownloads;
    protected boolean mIsPlayLater;
    protected boolean mIsCustomSubscriptionChannel;
    protected boolean mIsPlaylist;
    protected boolean mSearch;
    // first visible items up to this position count as the top of the list
    private static final int ITEMS_THRESHOLD = 3;

    /**
     * Argument keys read in onCreate. The Uri under ARG_CHANNEL decides the channel id and most of
     * the mode flags. The padding flags are turned into mListTopPadding in onCreateView.
     */
    protected static final String ARG_CHANNEL = "fm.player.extra.CHANNEL";
    protected static final String ARG_CHANNEL_TITLE = "fm.player.extra.CHANNEL_TITLE";

    protected static final String ARG_ACTIONBAR_PADDING = "ARG_ACTIONBAR_PADDING";
    protected static final String ARG_TABS_PADDING = "ARG_TABS_PADDING";

    protected static final String ARG_IS_CUSTOM_SUBSCRIPTION_CHANNEL = "fm.player.extra.ARG_IS_CUSTOM_SUBSCRIPTION_CHANNEL";

    /**
     * The host activity, cast in onAttach. onScroll reports scroll direction and bottom-reached to
     * it. If the cast fails, the field stays null.
     */
    private EpisodesSeriesScrollListener mScrollListener;
    /**
     * Makes setEmptyView do its setup only once per view. onDestroyView and the
     * PremiumPlanPurchased and HideAds events reset it so the setup can run again.
     */
    boolean mIsEmptyViewSet = false;
    /**
     * Top padding in px, summed in onCreateView from the toolbar height and the tab (dial) height
     * according to the argument flags. setupListPadding uses it for the list, and setEmptyView
     * uses it for the empty view, so both start below the same chrome. Example: a 168 px toolbar
     * plus 144 px tabs gives 312.
     */
    int mListTopPadding = 0;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the delayed progress runnables from the search callback.
     * removeCallbacksAndMessages(null) on it therefore clears exactly those and nothing posted to
     * mHandler.
     */
    private Handler mSearchProgressHandler = new Handler(Looper.getMainLooper());
    /**
     * onResume posts this 600 ms late and onPause removes it. The list gets this fragment as its
     * scroll listener only after that delay. The null check covers a view that is already gone
     * when the runnable fires.
     */
    private Runnable mAttachScrollListener = new Runnable() {
        @Override
        public void run() {
            if (getListView() != null) {
                getListView().setOnScrollListener(EpisodesSeriesFragment.this);
            }
        }
    };
    /**
     * Runs the 10 s automatic reset of the refresh indicator scheduled by setIsRefreshing.
     * onDestroy clears it.
     */
    private Handler mRefreshIndicatorTimeoutHandler = new Handler(Looper.getMainLooper());
    private boolean mIsRefreshing;
    private boolean mActionBarPadding;
    private boolean mTabsPadding;
    /**
     * Once set, onScroll never calls loadMore again for this fragment instance, because nothing in
     * this class clears it. mPreviousLoadTotalItems is the loaded count at the last loadMore
     * attempt, and loadMore compares against it to notice a page that added nothing.
     */
    private boolean mNoMoreItemsToLoad;
    private int mPreviousLoadTotalItems;
    /**
     * Scroll-direction memory for onScroll. mLastTop is the previous first visible position, or -1
     * before the first callback. mLastTopOfItem is that row's previous pixel top, and
     * Integer.MIN_VALUE marks it as unknown after the first visible row changes.
     */
    private int mLastTop = -1;
    private int mLastTopOfItem = Integer.MIN_VALUE;
    /**
     * Set in onViewCreated. setEmptyView refuses to run before it is true, so an early empty
     * result cannot configure a view that does not exist yet.
     */
    private boolean mIsViewCreated;

    /**
     * Rewrites the empty-screen subtitle with the current mChannelTitle after a category switch.
     * It only has an effect once setEmptyView has stored the subtitle view, which it does only for
     * custom subscription channels, and only for a logged-in user.
     */
    private void updateSeriesEmptyScreenSubtitle() {
        if (mEmptyView != null && mIsCustomSubscriptionChannel && mSubscriptionsEmptyViewSubtitleTextView != null && Settings.getInstance(getActivity()).isLoggedIn()) {
            mSubscriptionsEmptyViewSubtitleTextView.setText(Phrase.from(getContext(), R.string.episode_series_fragment_empty_title_v3).put("category_name", mChannelTitle).format());
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the fragment. Finish paths remove mDelayedLoadingSpinner from it.
     */
    protected Handler mLoadingMoreSpinnerHandler = new Handler();
    /**
     * loadMore posts this 500 ms after starting a page, and every finish path removes it, so the
     * footer spinner appears only for slow pages. It inflates loading_more once and puts it at
     * index 0 of the footer container. While the list itself is hidden it does nothing.
     */
    protected Runnable mDelayedLoadingSpinner = new Runnable() {
        @Override
        public void run() {
            if (mListShown) {
                if (mLoadingMoreView == null) {
                    mLoadingMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more, null);
                    getFooterContainer().addView(mLoadingMoreView, 0);
                }
                mLoadingMoreView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * First visible item from the previous onScroll call. The toolbar and bottom-reached logic
     * only runs when this value changes.
     */
    private int lastFvi = 0;
    /**
     * Receives ChannelEpisodesSearchTask results. The matching episode ids are stored, the
     * fragment enters search mode, and the search loader is started, so its results take the
     * mSearch branch of onLoadFinished.
     */
    private ChannelEpisodesSearchTask.LoadChannelEpisodesSearchTaskCallback mLoadChannelEpisodesSearchTaskCallback = new ChannelEpisodesSearchTask.LoadChannelEpisodesSearchTaskCallback() {
        @Override
        public void onPreExecute() {
            // The progress bar appears only if the task is still running after 400 ms.
            // onPostExecute removes the pending runnable, so a quick search never shows it.
            mSearchProgressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingSearch(true);
                }
            }, 400);
        }

        @Override
        public void onPostExecute(List<String> episodesIds) {
            // Stored before the loader starts. A null or empty list still switches to search mode;
            // only the downloads statistics restart below is skipped.
            mChannelSearchEpisodesIds = episodesIds;

            setIsSearch(true);
            // When c returns null for the search id, d is called. Otherwise loaderRestarted is
            // called before e, which is the same ordering used for LOADER_CONTENT elsewhere.
            // loaderRestarted(16) just finds no channel id if parsing fails.
            if (getLoaderManager().getLoader(LOADER_SEARCH_EPISODES) == null) {
                getLoaderManager().initLoader(LOADER_SEARCH_EPISODES, null, EpisodesSeriesFragment.this);
            } else {
                loaderRestarted(LOADER_SEARCH_EPISODES);
                getLoaderManager().restartLoader(LOADER_SEARCH_EPISODES, null, EpisodesSeriesFragment.this);
            }
            if (mChannelSearchEpisodesIds != null && !mChannelSearchEpisodesIds.isEmpty()) {
                // update downloaded stats
                if (mIsDownloads) {
                    restartStatsDownloadedAllLoader();
                }
            }

            // Pending progress runnables are cleared before the bar is hidden, so one posted in
            // onPreExecute cannot show the bar again after the results arrive.
            mSearchProgressHandler.removeCallbacksAndMessages(null);

            setLoadingSearch(false);
        }

        @Override
        public void onCancelled() {
            // A cancelled search drops any pending progress runnable and hides the bar. mSearch,
            // the stored ids and the list contents are left as they were.
            mSearchProgressHandler.removeCallbacksAndMessages(null);
            setLoadingSearch(false);
        }
    };
    /**
     * Pixel values set in onCreate from 48 dp (sensitivity) and 96 dp (minimum Y).
     * mActionBarAutoHideSignal accumulates the clamped scroll deltas in onMainContentScrolled.
     */
    private int mActionBarAutoHideSensivity = 0;
    private int mActionBarAutoHideSignal = 0;
    private int mActionBarAutoHideMinY = 0;
    /**
     * One-shot flag set by disableToolbarHidingOnScrollOneTime. The next onMainContentScrolled
     * skips its toolbar change and clears the flag. While it is set, bottom-reached in onScroll
     * also does not force the toolbar to show.
     */
    private boolean mDisableToolbarHidingOnScroll;

    private AppCompatEditText mPersonalSearchEditText;
    private AppCompatImageView mPersonalSearchClearButton;
    private ProgressBar mPersonalSearchProgressBar;
    private View mPersonalSearchView;
    private View mPersonalSearchDivider;

    /**
     * mQuery is the latest non-empty text in the search box. mSearchRunningQuery is the last query
     * actually submitted, so pressing search again with the same text does not start a new task.
     */
    private String mQuery;
    private String mSearchRunningQuery;

    protected static final int LOADER_SEARCH_EPISODES = 16;
    /**
     * Episode ids returned by the last channel search, kept for subclasses building the search
     * loader. The shown code never clears it when leaving search mode.
     */
    protected List<String> mChannelSearchEpisodesIds;
    private ChannelEpisodesSearchTask mChannelEpisodesSearchTask;

    /**
     * The last lists built from the managed-channels and playlists loaders. A reload that yields
     * an equal list is skipped. mManagedChannels always starts with the synthetic entry built with
     * id "-7" and the subscribe_category_all title.
     */
    private ArrayList<Channel> mManagedChannels;
    private ArrayList<Channel> mPlaylistChannels;

    private View mManagedChannelsView;

    private ViewGroup mCategoriesContainer;
    private LinearLayout mHeaderContainer;
    private LinearLayout mFooterContainer;
    /**
     * True when onCreate received saved state. The first toolbar decision after recreation is then
     * skipped, and so is the bottom-reached report in that same onScroll call.
     * onMainContentScrolled clears it.
     */
    private boolean mCategoriesScrollOnConfigurationChanged;
    /**
     * Set when the managed-channels loader returns at least one row. setEmptyView then adds a
     * category pill strip to the empty screen as well.
     */
    private boolean mMultipleManagedChannels;

    /**
     * Subtitle of the custom subscription empty screen, stored by setEmptyView so
     * updateSeriesEmptyScreenSubtitle can rewrite it after a category switch.
     */
    private TextView mSubscriptionsEmptyViewSubtitleTextView;
    private View mManagedChannelsViewEmpty;
    private ViewGroup mCategoriesContainerEmpty;

    private Channel mCategoryCatalogueChannel;

    private View mBookmarksExpandCollapseView;
    private View mBookmarksExpandCollapseButton;
    private TextView mBookmarksExpandedCollapsed;
    private TextView mBookmarksSummary;

    /**
     * Current expanded state of all bookmarks, toggled by the header button and set by
     * AllBookmarksExpanded. The label always shows the opposite action.
     */
    private boolean mBookmarksExpanded;
    /**
     * True once setManagedChannels has put the categories strip at header index 0. Promo and info
     * cards added later are then inserted at index 1 so they sit below the strip.
     */
    private boolean mIsManagedChannelsViewAddedToHeader;


    /**
     * Hook called from onCreateView for custom subscription channels, after the promo and info
     * cards are added. The base version adds the personal search box only for EpisodesFragment, so
     * the box lands below those cards.
     */
    public void addHeaderViews(LinearLayout headerContainer) {
        if (this instanceof EpisodesFragment) {
            setPersonalSearchView();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts with the list hidden. The content finish paths reveal it with setListShown once
        // rows or an empty result arrive.
        setListShown(false, false);
        getListView().setFastScrollEnabled(false);

        // Chooses the content loader. Non-downloads channels other than ZenDen load content here.
        // Downloads use LOADER_DOWNLOADS_DOWNLOADED, but only in SeriesFragment; other downloads
        // fragments rely on onActivityCreatedInitDownloadLoaders below.
        if (!mIsDownloads) {
            if (!isZenDenPlaylist()) {
                // This branch is only reached with mIsDownloads false. Plain channels and
                // file-system playlists use LOADER_CONTENT, while custom subscription channels and
                // playlists use the helper's id, whose results reach the same onLoadFinished
                // branch.
                if (!mIsCustomSubscriptionChannel && !mIsPlaylist || mIsDownloads || mIsFileSystemPlaylist) {
                    getLoaderManager().initLoader(LOADER_CONTENT, null, this);
                } else {
                    // Prepare the loader. Either re-connect with an existing one,
                    // or start a new one.
                    getLoaderManager().initLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, this);

                    mLoaderHelper.initPreloading();
                }
            }
        } else if (this instanceof SeriesFragment) {
            getLoaderManager().initLoader(LOADER_DOWNLOADS_DOWNLOADED, null, this);
        }

        // The category list for custom subscription channels loads in parallel with the content.
        // Its result may repoint mChannelUri and restart the content through setManagedChannels.
        if (mIsCustomSubscriptionChannel) {
            getLoaderManager().initLoader(LOADER_MANAGED_CHANNELS, null, this);

        }

        if (mIsPlaylist && !mIsDownloads) {
            getLoaderManager().initLoader(LOADER_PLAYLISTS_CHANNELS, null, this);
        }

        if (mIsDownloads) {
            onActivityCreatedInitDownloadLoaders();
        }
    }

    /**
     * Empty in the base class and called at the end of onActivityCreated only for downloads
     * channels. Subclasses override it to start their own downloads loaders.
     */
    public void onActivityCreatedInitDownloadLoaders() {
        // downloads loaders

    }

    /**
     * Must return a loader for every id this class may start: the fixed ids above,
     * LOADER_SEARCH_EPISODES, and the ids produced by mLoaderHelper. It must also accept the
     * ARG_LIMIT bundle that loadMore passes when paging.
     */
    @Override
    public abstract Loader onCreateLoader(int id, Bundle args);


    /**
     * Decided from mChannelId alone. For ZenDen, onActivityCreated, loadMore, setManagedChannels
     * and clearEpisodesSearch start no content loader.
     */
    public boolean isZenDenPlaylist() {
        return ChannelUtils.isZenDenPlaylist(mChannelId);
    }

    /**
     * Assumes every loader delivers a Cursor or null and forwards to the typed overload, where all
     * the dispatching happens.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    /**
     * Dispatches by loader id. Outside search mode it handles content, the category list, the
     * playlist list, download counts, download statistics and the downloads list, and any other id
     * is treated as a category or playlist loader started by the helper. In search mode only the
     * search results and the all-downloads statistics are handled, so other loaders finishing
     * during a search are ignored.
     */
    public void onLoadFinished(Loader loader, Cursor cursor) {
        int id = loader.getId();
        int bookmarksCount = 0;

        if (!mSearch) {
            if (loader.getId() == LOADER_CONTENT || loader.getId() == mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId()) {
                Objects.toString(mChannelUri);
                String channelId = null;
                // LOADER_CONTENT belongs to the current channel. Helper ids encode a channel id,
                // which parseChannelIdFromLoader extracts.
                if (loader.getId() == LOADER_CONTENT) {
                    channelId = getChannelId();
                } else {
                    // A failed parse leaves channelId null. The helper's per-channel update below
                    // is then skipped, but the adapter is still updated.
                    try {
                        channelId = mLoaderHelper.parseChannelIdFromLoader(loader.getId());
                    } catch (NumberFormatException e) {
                    }
                }

                if (mAdapter instanceof EpisodesAdapter) {
                    ((EpisodesAdapter) mAdapter).setChannelUri(mChannelUri, mChannelTitle);
                    if (!TextUtils.isEmpty(channelId)) {
                        mLoaderHelper.onEpisodesLoaded(channelId, cursor);
                    }
                    if (mAdapter != null) {
                        ((EpisodesAdapter) mAdapter).swapCursor(cursor);
                    }

                    contentLoadFinished(loader, cursor);
                } else if (mAdapter instanceof SeriesAdapter) {
                    // convert cursor to array list of series
                    ((SeriesAdapter) mAdapter).setChannelUri(mChannelUri, mChannelTitle);

                    // load series for this cursor and send channel title
                    if (mAdapter != null) {
                        // The series sort order is stored per channel, so it is read for
                        // mChannelUri each time the series list is rebuilt.
                        int sortOrder = DataUtils.getSeriesSortOrderForChannel(getContext(), mChannelUri);
                        if (!TextUtils.isEmpty(channelId)) {
                            // The helper builds the series asynchronously. The callback applies
                            // them only if the adapter still exists and the result's channel id
                            // still equals getChannelId(), so a late result for a category the
                            // user has left is dropped and contentLoadFinished runs only for the
                            // current channel.
                            mLoaderHelper.onSeriesLoaded(channelId, cursor, sortOrder, (loadedChannelId, series) -> {
                                if (mAdapter != null && loadedChannelId.equals(getChannelId())) {
                                    ((SeriesAdapter) mAdapter).setSeries(series);
                                    channelSeriesLoaded(loader.getId());
                                    contentLoadFinished(loader, cursor);
                                }
                            });

                        } else {
                            ((SeriesAdapter) mAdapter).setSeries(new ArrayList<>());
                            // Without a channel id, the adapter gets an empty series list and the
                            // finish path runs at once, so the list still leaves its loading
                            // state.
                            channelSeriesLoaded(loader.getId());
                            contentLoadFinished(loader, cursor);
                        }
                    }
                }
            } else if (loader.getId() == LOADER_MANAGED_CHANNELS) {
                // Builds the category list: the "-7" entry titled subscribe_category_all first,
                // then the rows in cursor order, then the general channel, renamed to the prime
                // channel name and moved to the end. Example: rows A, General, B give [All, A, B,
                // Prime]. A null or empty cursor keeps the previous list.
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        mMultipleManagedChannels = true;

                        ArrayList<Channel> managedChannels = new ArrayList<Channel>();

                        ColumnIndexCache cache = new ColumnIndexCache();
                        Channel primeChannel = null;
                        while (!cursor.isAfterLast()) {
                            Channel category = new Channel();
                            category.id = cursor.getString(cache.getColumnIndex(cursor, "channel_id"));
                            category.title = cursor.getString(cache.getColumnIndex(cursor, "channel_title"));
                            category.shortTitle = cursor.getString(cache.getColumnIndex(cursor, "channel_short_title"));
                            category.slug = cursor.getString(cache.getColumnIndex(cursor, "channel_slug"));

                            if (ChannelUtils.isGeneralChannel(category, getContext())) {
                                category.title = getString(R.string.subscribe_category_prime_channel_name);
                                category.shortTitle = getString(R.string.subscribe_category_prime_channel_name);
                                primeChannel = category;
                            } else {
                                managedChannels.add(category);
                            }
                            cursor.moveToNext();
                        }
                        cache.clear();

                        Channel all = new Channel();
                        all.id = "-7";
                        all.title = getString(R.string.subscribe_category_all);
                        managedChannels.add(0, all);

                        // prime channel, if present, goes to the end
                        if (primeChannel != null) {
                            managedChannels.add(primeChannel);
                        }

                        // The list is compared with the stored one using equals. Only a changed
                        // list replaces it and runs setManagedChannels, which repoints the channel
                        // and restarts loaders; an unchanged reload leaves the selection and
                        // loaders alone.
                        if (!managedChannels.equals(mManagedChannels)) {
                            mManagedChannels = managedChannels;
                            mLoaderHelper.setManagedChannels(managedChannels);
                            setManagedChannels();
                        }

                    }
                }
            } else if (loader.getId() == LOADER_PLAYLISTS_CHANNELS) {
                // Play Later goes to index 0 and likes are always kept. Bookmarks need the
                // bookmarks feature, and any other playlist needs the playlists or grandfathered
                // playlists feature. Channels failing those checks are dropped from the list.
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        ArrayList<Channel> playlistChannels = new ArrayList<Channel>();

                        ColumnIndexCache cache = new ColumnIndexCache();
                        while (!cursor.isAfterLast()) {
                            Channel category = new Channel();
                            category.id = cursor.getString(cache.getColumnIndex(cursor, "channel_id"));
                            category.title = cursor.getString(cache.getColumnIndex(cursor, "channel_title"));
                            category.shortTitle = cursor.getString(cache.getColumnIndex(cursor, "channel_short_title"));
                            category.slug = cursor.getString(cache.getColumnIndex(cursor, "channel_slug"));
                            category.channelType = cursor.getString(cache.getColumnIndex(cursor, "channel_type"));
                            category.access = cursor.getString(cache.getColumnIndex(cursor, "channel_access"));

                            if (ChannelUtils.isPlayLaterChannel(category, getContext())) {
                                category.title = getString(R.string.main_tab_play_later);
                                category.shortTitle = getString(R.string.main_tab_play_later);
                                playlistChannels.add(0, category);
                            } else if (ChannelUtils.isLikesChannel(category, getContext())) {
                                playlistChannels.add(category);
                            } else if (ChannelUtils.isBookmarksChannel(category, getContext())) {
                                if (PremiumFeatures.bookmarks(getContext())) {
                                    playlistChannels.add(category);
                                }
                            } else if (PremiumFeatures.playlists(getContext()) || PremiumFeatures.grandfatherPlaylists(getContext())) {
                                playlistChannels.add(category);
                            }
                            cursor.moveToNext();
                        }
                        cache.clear();

                        // sort channels after the first one
                        if (playlistChannels.size() > 1) {
                            // The sublist view excludes index 0, where Play Later is placed when
                            // present, so only the rest is sorted by short title, ignoring case.
                            // Without a Play Later row, whichever accepted row came first stays in
                            // front, unsorted.
                            Collections.sort(playlistChannels.subList(1, playlistChannels.size()), new Comparator<Channel>() {
                                @Override
                                public int compare(Channel lhs, Channel rhs) {
                                    return lhs.shortTitle().compareToIgnoreCase(rhs.shortTitle());
                                }
                            });
                        }


                        // Play History
                        Channel history = new Channel();
                        // History is appended after sorting, so it is always last. Its id comes
                        // from the user's plays channel in Settings.
                        history.id = Settings.getInstance(getContext()).getUserPlaysChannelId();
                        history.title = getString(R.string.navigation_history);
                        playlistChannels.add(history);

                        // ZenDen
                        if (Settings.getInstance(getContext()).display().isShowZenDenPlaylist() && (Features.upsellsEnabled() || PremiumFeatures.zenDen(getContext()))) {
                            playlistChannels.add(1, new ZenDenPlaylist(getContext()));
                        }

                        if (!playlistChannels.equals(mPlaylistChannels)) {
                            mPlaylistChannels = playlistChannels;
                            mLoaderHelper.setPlaylistChannels(playlistChannels);
                            setPlaylistChannels();
                        }
                    }
                }
            } else if (loader.getId() == LOADER_QUEUED_COUNT) {
                // Only the row count is used. The adapter is redrawn so its header can show the
                // new number.
                if (cursor != null) {
                    // get count of queued episodes
                    int count = cursor.getCount();
                    mQueuedCount = count;

                    if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
                        ((EpisodesAdapter) mAdapter).setQueuedCount(count);
                        ((EpisodesAdapter) mAdapter).notifyDataSetChanged();
                    }
                }

            } else if (loader.getId() == LOADER_ERRORS_COUNT) {
                if (cursor != null) {
                    // get count of download errors
                    int count = cursor.getCount();
                    mErrorsCount = count;

                    if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
                        ((EpisodesAdapter) mAdapter).setErrorsCount(count);
                        ((EpisodesAdapter) mAdapter).notifyDataSetChanged();
                    }
                }

            } else if (loader.getId() == LOADER_STATS_DOWNLOADED_ALL) {
                // Totals over all downloaded rows: durations summed in seconds into an int, local
                // sizes in bytes into a long, and the played count from play_played equal to 1.
                // The row count is also sent as DownloadedCountChanged through EventBus.getDefault().post.
                if (cursor != null) {
                    // get size and count of downloaded episodes
                    int episodesCount = cursor.getCount();
                    EventBus.getDefault().post(new Events.DownloadedCountChanged(episodesCount));

                    // Column indexes are looked up once before the loop. The id list is filled in
                    // row order and later used by the DeleteAllDownloads event.
                    final ArrayList<String> episodesIds = new ArrayList<String>(episodesCount);
                    int episodeDuration = cursor.getColumnIndex("episode_duration");
                    int episodeSize = cursor.getColumnIndex("episode_local_file_size");
                    int episodeCompressed = cursor.getColumnIndex("episode_compressed");
                    int episodeOriginalSize = cursor.getColumnIndex("episode_original_file_size");
                    int episodePlayedIndex = cursor.getColumnIndex("play_played");
                    int episodeIdIndex = cursor.getColumnIndex("episode_id");

                    // On an empty cursor, moveToFirst leaves it after the last row, so the loop is
                    // skipped and every total stays 0.
                    cursor.moveToFirst();
                    int durationSec = 0;
                    int countPlayed = 0;
                    long sizeB = 0;
                    long originalSizeB = 0;
                    while (!cursor.isAfterLast()) {
                        durationSec += cursor.getInt(episodeDuration);
                        sizeB += cursor.getInt(episodeSize);
                        // originalSizeB counts episode_original_file_size for compressed rows and
                        // the local size otherwise. Example: a compressed 10 MB file from 25 MB
                        // plus an uncompressed 5 MB file gives sizeB 15 MB and originalSizeB 30
                        // MB.
                        originalSizeB += cursor.getInt(episodeCompressed) == 1 ? cursor.getInt(episodeOriginalSize) : cursor.getInt(episodeSize);
                        if (cursor.getInt(episodePlayedIndex) == 1) {
                            countPlayed++;
                        }
                        // reads the episode id into the list and moves to the next row
                        LogUtils.addStringAndMoveToNext(cursor, episodeIdIndex, episodesIds);
                    }

                    // The adapter receives the totals and the id list together, then redraws. A
                    // series adapter ignores these statistics.
                    if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
                        ((EpisodesAdapter) mAdapter).setDownloadStats(episodesCount, sizeB, originalSizeB, durationSec, countPlayed);
                        ((EpisodesAdapter) mAdapter).setAllDownloadsEpisodesIdsList(episodesIds);
                        ((EpisodesAdapter) mAdapter).notifyDataSetChanged();
                    }
                }
            } else if (loader.getId() == LOADER_STATS_DOWNLOADED_MANUAL) {
                // The same totals, limited to manual downloads. When this is a
                // DownloadsEpisodesFragment, the figures and the id list are also pushed into each
                // of its three section adapters that exist.
                if (cursor != null) {
                    // get size and count of downloaded episodes
                    int episodesCount = cursor.getCount();

                    final ArrayList<String> episodesIds = new ArrayList<String>(episodesCount);
                    int episodeDuration = cursor.getColumnIndex("episode_duration");
                    int episodeSize = cursor.getColumnIndex("episode_local_file_size");
                    int episodeCompressed = cursor.getColumnIndex("episode_compressed");
                    int episodeOriginalSize = cursor.getColumnIndex("episode_original_file_size");
                    int episodePlayedIndex = cursor.getColumnIndex("play_played");
                    int episodeIdIndex = cursor.getColumnIndex("episode_id");

                    cursor.moveToFirst();
                    int durationSec = 0;
                    int countPlayed = 0;
                    long sizeB = 0;
                    long originalSizeB = 0;
                    while (!cursor.isAfterLast()) {
                        durationSec += cursor.getInt(episodeDuration);
                        sizeB += cursor.getInt(episodeSize);
                        originalSizeB += cursor.getInt(episodeCompressed) == 1 ? cursor.getInt(episodeOriginalSize) : cursor.getInt(episodeSize);
                        if (cursor.getInt(episodePlayedIndex) == 1) {
                            countPlayed++;
                        }
                        LogUtils.addStringAndMoveToNext(cursor, episodeIdIndex, episodesIds);
                    }

                    if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
                        ((EpisodesAdapter) mAdapter).setDownloadStatsManual(episodesCount, sizeB, originalSizeB, durationSec, countPlayed);
                        ((EpisodesAdapter) mAdapter).setManualDownloadsEpisodesIdsList(episodesIds);
                        ((EpisodesAdapter) mAdapter).notifyDataSetChanged();
                    }
                    // The section adapters are separate from mAdapter, so each one gets the values
                    // and is redrawn on its own.
                    if (this instanceof DownloadsEpisodesFragment) {
                        DownloadsEpisodesFragment fragment = (DownloadsEpisodesFragment) this;
                        if (fragment.getDownloadsAdapterManual() != null) {
                            fragment.getDownloadsAdapterManual().setDownloadStatsManual(episodesCount, sizeB, originalSizeB, durationSec, countPlayed);
                            fragment.getDownloadsAdapterManual().setManualDownloadsEpisodesIdsList(episodesIds);
                            fragment.getDownloadsAdapterManual().notifyDataSetChanged();
                        }
                        if (fragment.getDownloadsAdapterSubscriptions() != null) {
                            fragment.getDownloadsAdapterSubscriptions().setDownloadStatsManual(episodesCount, sizeB, originalSizeB, durationSec, countPlayed);
                            fragment.getDownloadsAdapterSubscriptions().setManualDownloadsEpisodesIdsList(episodesIds);
                            fragment.getDownloadsAdapterSubscriptions().notifyDataSetChanged();
                        }
                        if (fragment.getDownloadsAdapterPlayLater() != null) {
                            fragment.getDownloadsAdapterPlayLater().setDownloadStatsManual(episodesCount, sizeB, originalSizeB, durationSec, countPlayed);
                            fragment.getDownloadsAdapterPlayLater().setManualDownloadsEpisodesIdsList(episodesIds);
                            fragment.getDownloadsAdapterPlayLater().notifyDataSetChanged();
                        }
                    }
                }
            } else if (loader.getId() == LOADER_STATS_DOWNLOADED_SUBSCRIPTIONS) {
                // The same totals for subscription downloads. Among the section adapters, only the
                // subscriptions one receives them.
                if (cursor != null) {
                    // get size and count of downloaded episodes
                    int episodesCount = cursor.getCount();

                    final ArrayList<String> episodesIds = new ArrayList<String>(episodesCount);
                    int episodeDuration = cursor.getColumnIndex("episode_duration");
                    int episodeSize = cursor.getColumnIndex("episode_local_file_size");
                    int episodeCompressed = cursor.getColumnIndex("episode_compressed");
                    int episodeOriginalSize = cursor.getColumnIndex("episode_original_file_size");
                    int episodePlayedIndex = cursor.getColumnIndex("play_played");
                    int episodeIdIndex = cursor.getColumnIndex("episode_id");

                    cursor.moveToFirst();
                    int durationSec = 0;
                    int countPlayed = 0;
                    long sizeB = 0;
                    long originalSizeB = 0;
                    while (!cursor.isAfterLast()) {
                        durationSec += cursor.getInt(episodeDuration);
                        sizeB += cursor.getInt(episodeSize);
                        originalSizeB += cursor.getInt(episodeCompressed) == 1 ? cursor.getInt(episodeOriginalSize) : cursor.getInt(episodeSize);
                        if (cursor.getInt(episodePlayedIndex) == 1) {
                            countPlayed++;
                        }
                        LogUtils.addStringAndMoveToNext(cursor, episodeIdIndex, episodesIds);
                    }

                    if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
                        ((EpisodesAdapter) mAdapter).setDownloadStatsSubscriptions(episodesCount, sizeB, originalSizeB, durationSec, countPlayed);
                        ((EpisodesAdapter) mAdapter).setSubscriptionsDownloadsEpisodesIdsList(episodesIds);
                        ((EpisodesAdapter) mAdapter).notifyDataSetChanged();
                    }
                    if (this instanceof DownloadsEpisodesFragment) {
                        DownloadsEpisodesFragment fragment = (DownloadsEpisodesFragment) this;
                        if (fragment.getDownloadsAdapterSubscriptions() != null) {
                            fragment.getDownloadsAdapterSubscriptions().setDownloadStatsSubscriptions(episodesCount, sizeB, originalSizeB, durationSec, countPlayed);
                            fragment.getDownloadsAdapterSubscriptions().setSubscriptionsDownloadsEpisodesIdsList(episodesIds);
                            fragment.getDownloadsAdapterSubscriptions().notifyDataSetChanged();
                        }
                    }
                }
            } else if (loader.getId() == LOADER_STATS_DOWNLOADED_PLAY_LATER) {
                // The same totals for Play Later downloads. Among the section adapters, only the
                // Play Later one receives them.
                if (cursor != null) {
                    // get size and count of downloaded episodes
                    int episodesCount = cursor.getCount();

                    final ArrayList<String> episodesIds = new ArrayList<String>(episodesCount);
                    int episodeDuration = cursor.getColumnIndex("episode_duration");
                    int episodeSize = cursor.getColumnIndex("episode_local_file_size");
                    int episodeCompressed = cursor.getColumnIndex("episode_compressed");
                    int episodeOriginalSize = cursor.getColumnIndex("episode_original_file_size");
                    int episodePlayedIndex = cursor.getColumnIndex("play_played");
                    int episodeIdIndex = cursor.getColumnIndex("episode_id");

                    cursor.moveToFirst();
                    int durationSec = 0;
                    int countPlayed = 0;
                    long sizeB = 0;
                    long originalSizeB = 0;
                    while (!cursor.isAfterLast()) {
                        durationSec += cursor.getInt(episodeDuration);
                        sizeB += cursor.getInt(episodeSize);
                        originalSizeB += cursor.getInt(episodeCompressed) == 1 ? cursor.getInt(episodeOriginalSize) : cursor.getInt(episodeSize);
                        if (cursor.getInt(episodePlayedIndex) == 1) {
                            countPlayed++;
                        }
                        LogUtils.addStringAndMoveToNext(cursor, episodeIdIndex, episodesIds);
                    }

                    if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
                        ((EpisodesAdapter) mAdapter).setDownloadStatsPlayLater(episodesCount, sizeB, originalSizeB, durationSec, countPlayed);
                        ((EpisodesAdapter) mAdapter).setPlayLaterDownloadsEpisodesIdsList(episodesIds);
                        ((EpisodesAdapter) mAdapter).notifyDataSetChanged();
                    }
                    if (this instanceof DownloadsEpisodesFragment) {
                        DownloadsEpisodesFragment fragment = (DownloadsEpisodesFragment) this;
                        if (fragment.getDownloadsAdapterPlayLater() != null) {
                            fragment.getDownloadsAdapterPlayLater().setDownloadStatsPlayLater(episodesCount, sizeB, originalSizeB, durationSec, countPlayed);
                            fragment.getDownloadsAdapterPlayLater().setPlayLaterDownloadsEpisodesIdsList(episodesIds);
                            fragment.getDownloadsAdapterPlayLater().notifyDataSetChanged();
                        }
                    }
                }
            } else if (loader.getId() == LOADER_DOWNLOADS_DOWNLOADED) {
                // Feeds the downloaded episodes to the adapter and settles the paging spinner and
                // the list or empty state, like contentLoadFinished does. For episode adapters it
                // then restarts the three per-section download loaders and all four statistics
                // loaders, so the statistics follow every change of the downloads list.
                if (mAdapter instanceof EpisodesAdapter) {
                    ((EpisodesAdapter) mAdapter).setChannelUri(mChannelUri, mChannelTitle);
                    if (mAdapter != null) {
                        ((EpisodesAdapter) mAdapter).swapCursor(cursor);
                    }
                } else if (mAdapter instanceof SeriesAdapter) {
                    // convert cursor to array list of series
                    ((SeriesAdapter) mAdapter).setChannelUri(mChannelUri, mChannelTitle);

                    // load series for this cursor and send channel title
                    if (mAdapter != null) {
                        int sortOrder = DataUtils.getSeriesSortOrderForChannel(getContext(), mChannelUri);
                        // Unlike the content branch, this series callback does not call
                        // contentLoadFinished. The list and empty state are handled directly below
                        // instead.
                        mLoaderHelper.onSeriesLoaded(getChannelId(), cursor, sortOrder, (loadedChannelId, series) -> {
                            if (mAdapter != null && loadedChannelId.equals(getChannelId())) {
                                ((SeriesAdapter) mAdapter).setSeries(series);
                                channelSeriesLoaded(loader.getId());
                            }
                        });

                    }
                }
                if (mLoadingMoreView != null) mLoadingMoreView.setVisibility(View.GONE);
                mLoadingMoreSpinnerHandler.removeCallbacks(mDelayedLoadingSpinner);
                mLoadingMore = false;
                if (mScrollToTop) {
                    mScrollToTop = false;
                }
                // With rows, the list is shown and the search box is created if needed. An empty
                // result shows the empty view only while no network load is marked and the view
                // exists.
                if (cursor != null && cursor.getCount() > 0) {
                    setListShown(true, false);
                    setPersonalSearchView();
                } else if ((cursor == null || cursor.getCount() == 0) && !mLoadingFromNetwork) {
                    if (getView() != null) {
                        setListShown(true, true);
                        setEmptyView();
                    }
                }

                // load stats for episodes in series (after we have IDs of episodes)
                if (mAdapter instanceof EpisodesAdapter) {
                    // e is called for each id without checking c first, so these loaders are
                    // started the first time the downloads list arrives and started again on every
                    // later update.
                    getLoaderManager().restartLoader(LOADER_DOWNLOADS_DOWNLOADED_MANUAL, null, this);
                    getLoaderManager().restartLoader(LOADER_DOWNLOADS_DOWNLOADED_SUBSCRIPTIONS, null, this);
                    getLoaderManager().restartLoader(LOADER_DOWNLOADS_DOWNLOADED_PLAY_LATER, null, this);

                    getLoaderManager().restartLoader(LOADER_STATS_DOWNLOADED_ALL, null, this);
                    getLoaderManager().restartLoader(LOADER_STATS_DOWNLOADED_MANUAL, null, this);
                    getLoaderManager().restartLoader(LOADER_STATS_DOWNLOADED_SUBSCRIPTIONS, null, this);
                    getLoaderManager().restartLoader(LOADER_STATS_DOWNLOADED_PLAY_LATER, null, this);
                }
            } else {
                // Any other id is a category or playlist loader started through mLoaderHelper. Its
                // result is reported to the helper, and for custom subscription channels it is
                // also passed to onSeriesLoaded or onEpisodesLoaded keyed by the parsed channel
                // id, without touching the adapter.
                mLoaderHelper.onContentLoaded(loader.getId());

                if (mIsCustomSubscriptionChannel) {
                    String channelId = null;
                    try {
                        channelId = mLoaderHelper.parseChannelIdFromLoader(loader.getId());
                    } catch (NumberFormatException e) {
                    }
                    if (!TextUtils.isEmpty(channelId)) {
                        if (mAdapter instanceof SeriesAdapter) {
                            // convert cursor to array list of series
                            int sortOrder = DataUtils.getSeriesSortOrderForChannel(getContext(), ApiContract.Channels.getChannelUri(channelId));
                            mLoaderHelper.onSeriesLoaded(channelId, cursor, sortOrder, null);
                        } else if (mAdapter instanceof EpisodesAdapter) {
                            mLoaderHelper.onEpisodesLoaded(channelId, cursor);
                        }
                    }
                }
            }

        } else {
            // Search results are shown only for an episodes adapter. They replace the adapter's
            // cursor and end any paging spinner, just as a content load does.
            if (loader.getId() == LOADER_SEARCH_EPISODES) {
                if (mAdapter instanceof EpisodesAdapter) {
                    ((EpisodesAdapter) mAdapter).setChannelUri(mChannelUri, mChannelTitle);
                    if (mAdapter != null) {
                        if (mAdapter instanceof EpisodesAdapter) {
                            ((EpisodesAdapter) mAdapter).swapCursor(cursor);
                        } else if (mAdapter instanceof SeriesAdapter) {
                            // load series for this cursor and send channel title
                            int sortOrder = DataUtils.getSeriesSortOrderForChannel(getContext(), mChannelUri);
                            mLoaderHelper.onSeriesLoaded(getChannelId(), cursor, sortOrder, (loadedChannelId, series) -> {
                                if (mAdapter != null && loadedChannelId.equals(getChannelId())) {
                                    ((SeriesAdapter) mAdapter).setSeries(series);
                                    channelSeriesLoaded(loader.getId());
                                }
                            });
                        }
                    }
                    if (mLoadingMoreView != null) mLoadingMoreView.setVisibility(View.GONE);
                    mLoadingMoreSpinnerHandler.removeCallbacks(mDelayedLoadingSpinner);
                    mLoadingMore = false;
                    if (mScrollToTop) {
                        mScrollToTop = false;
                    }
                    // Stays 0 unless the channel is the bookmarks channel, where it and
                    // bookmarksCount feed the bookmarks summary in the header.
                    int episodesCount = 0;
                    if (cursor != null && cursor.getCount() > 0) {
                        setListShown(true, false);
                        if (mPersonalSearchDivider != null) {
                            mPersonalSearchDivider.setVisibility(View.VISIBLE);
                        }
                        if (ChannelUtils.isBookmarksChannel(ApiContract.Channels.getChannelId(mChannelUri), getContext())) {
                            // Counts bookmark segments across all result rows by parsing each
                            // row's bookmarks JSON, then rewinds so the adapter reads from the
                            // first row. Example: rows with 2, none and 3 segments give
                            // bookmarksCount 5 and episodesCount 3.
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    String segmentsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_BOOKMARKS_JSON);
                                    ArrayList<Segment> segments = segmentsJson == null ? null : Selection.jsonToSegments(segmentsJson);
                                    if (segments != null) {
                                        bookmarksCount += segments.size();
                                    }
                                    cursor.moveToNext();
                                }
                                cursor.moveToFirst();
                                episodesCount = cursor.getCount();
                            }
                        }
                    } else if ((cursor == null || cursor.getCount() == 0) && !mLoadingFromNetwork) {
                        if (getView() != null) {
                            // An empty search result uses the three-argument setListShown, and the
                            // divider under the search box is hidden with it.
                            setListShown(true, true, true);
                            setEmptyView();

                            if (mPersonalSearchDivider != null) {
                                mPersonalSearchDivider.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (ChannelUtils.isBookmarksChannel(ApiContract.Channels.getChannelId(mChannelUri), getContext())) {
                        setBookmarksExpandCollapseView(episodesCount, bookmarksCount);
                    }
                }

            } else if (loader.getId() == LOADER_STATS_DOWNLOADED_ALL && cursor != null) {
                // get size and count of downloaded episodes
                int episodeDuration = cursor.getColumnIndex("episode_duration");
                // During a search, only the sizes, durations and played count are refreshed. The
                // downloaded count event and the id lists used by the delete-all events keep their
                // values from the last pass outside search mode.
                int episodeSize = cursor.getColumnIndex("episode_local_file_size");
                int episodeCompressed = cursor.getColumnIndex("episode_compressed");
                int episodeOriginalSize = cursor.getColumnIndex("episode_original_file_size");
                int episodePlayedIndex = cursor.getColumnIndex("play_played");

                cursor.moveToFirst();
                int durationSec = 0;
                int countPlayed = 0;
                long sizeB = 0;
                long originalSizeB = 0;
                while (!cursor.isAfterLast()) {
                    durationSec += cursor.getInt(episodeDuration);
                    sizeB += cursor.getInt(episodeSize);
                    long size;
                    if (cursor.getInt(episodeCompressed) == 1) {
                        size = cursor.getInt(episodeOriginalSize);
                    } else {
                        size = cursor.getInt(episodeSize);
                    }
                    originalSizeB += size;
                    if (cursor.getInt(episodePlayedIndex) == 1) {
                        countPlayed++;
                    }
                    cursor.moveToNext();
                }

                if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
                    ((EpisodesAdapter) mAdapter).setDownloadStats(sizeB, originalSizeB, durationSec, countPlayed);
                    ((EpisodesAdapter) mAdapter).notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Only content loaders clear the adapter. Episode adapters drop their cursor and series
        // adapters get an empty list; counts and statistics keep their last values.
        if (loader.getId() == LOADER_CONTENT || loader.getId() == mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId()) {
            Objects.toString(mChannelUri);

            if (mAdapter != null) {
                if (mAdapter instanceof EpisodesAdapter) {
                    ((EpisodesAdapter) mAdapter).swapCursor(null);
                } else if (mAdapter instanceof SeriesAdapter) {
                    ((SeriesAdapter) mAdapter).setSeries(new ArrayList<>());
                }
            }
        }
    }

    /**
     * Call this before restarting a content loader. It resolves the channel id, from getChannelId
     * for LOADER_CONTENT or parsed from the loader id otherwise, and tells the helper to reset the
     * series or episodes state for that channel, depending on the subclass. An unparseable or
     * empty id makes it a no-op.
     */
    public void loaderRestarted(int id) {
        String channelId = null;
        if (id == LOADER_CONTENT) {
            channelId = getChannelId();
        } else {
            try {
                channelId = mLoaderHelper.parseChannelIdFromLoader(id);
            } catch (NumberFormatException e) {
            }
        }

        if (!TextUtils.isEmpty(channelId)) {
            if (this instanceof SeriesFragment) {
                mLoaderHelper.onSeriesLoadReset(channelId);
            } else if (this instanceof EpisodesFragment) {
                mLoaderHelper.onEpisodesLoadReset(channelId);
            }
        }
    }

    /**
     * Empty hook, called at the end of setManagedChannels and of the SubscriptionsCategoryChanged
     * handler, after mChannelUri already points at the new category.
     */
    public void onCategoryChanged() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateView(inflater);

        // mList must be assigned before getHeaderContainer, which adds the header container to it.
        // Dragging is turned off for drag-sort lists.
        mList = (ListView) rootView.findViewById(android.R.id.list);
        if (mList instanceof DragSortListView) {
            ((DragSortListView) mList).setDragEnabled(false);
        }
        mHeaderContainer = getHeaderContainer();


        mSwipeRefreshLayout = (SwipeRefreshListViewLayout) rootView.findViewById(R.id.enable_episode_swiping_row);
        // Swipe-to-refresh follows mSwipeToRefreshEnabled. The refresh listener and colours are
        // only set up when it is enabled.
        mSwipeRefreshLayout.setEnabled(mSwipeToRefreshEnabled);

        if (mSwipeToRefreshEnabled) {
            mSwipeRefreshLayout.setColorSchemeColors(ActiveTheme.getToolbarColor(getContext()), ActiveTheme.getAccentColor(getContext()));
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

        // The loading text names the channel. Without a title, the existing mProgressText is kept.
        if (mChannelTitle != null) {
            mProgressText = Phrase.from(getResources(), R.string.loading_channel).put("channel_title", mChannelTitle).format();
        }


        // For logged-in custom subscription users: if the discount promo can be shown, it is added
        // and the download info card is suppressed. AutomaticSubscriptionsView is added whenever
        // either of the two applies, with its downloads section shown only when the info card was
        // wanted and no promo was added. Screenshot runs never show the info card.
        if (mIsCustomSubscriptionChannel) {

            if (Settings.getInstance(getActivity()).isLoggedIn()) {
                boolean showSubscriptionsDownloadInfoCard = false;
                if (Settings.getInstance(getActivity()).isLoggedInAsTourist()) {
                    showSubscriptionsDownloadInfoCard = PrefUtils.isShowSubscriptionsDownloadInfoCard(getActivity());
                } else {
                    showSubscriptionsDownloadInfoCard = PrefUtils.isShowSubscriptionsDownloadInfoCard(getActivity());
                }
                if (TakeScreenshots.isScreenshotsTakingRunning()) {
                    showSubscriptionsDownloadInfoCard = false;
                }

                boolean discountPromoShown = false;
                if (PremiumPromos.canShowDiscountPromoAboveSubscriptions(getActivity())) {
                    PremiumDiscountSubscriptionsView premiumDiscountSubscriptionsView = new PremiumDiscountSubscriptionsView(getActivity());
                    mHeaderContainer.addView(premiumDiscountSubscriptionsView);

                    discountPromoShown = true;
                    showSubscriptionsDownloadInfoCard = false;
                }
                if (showSubscriptionsDownloadInfoCard || discountPromoShown) {
                    AutomaticSubscriptionsView automaticSubscriptionsView = new AutomaticSubscriptionsView(getActivity());
                    showSubscriptionsDownloadInfoCard = showSubscriptionsDownloadInfoCard && !discountPromoShown;
                    automaticSubscriptionsView.setShowDownloadsContainer(showSubscriptionsDownloadInfoCard);
                    mHeaderContainer.addView(automaticSubscriptionsView);
                }
            }

            addHeaderViews(mHeaderContainer);
        }

        // The padding is recomputed from zero on each view creation, so it never builds up across
        // recreations. The swipe spinner starts at that padding and travels 60 dp plus the extra
        // offset below it.
        mListTopPadding = 0;
        int swipeToRefreshTopOffsetExtra = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_top_offset_extra);
        if (mActionBarPadding) {
            mListTopPadding += getResources().getDimensionPixelSize(R.dimen.toolbar_size);
        }
        if (mTabsPadding) {
            mListTopPadding += getResources().getDimensionPixelSize(R.dimen.dial_height);
        }
        mSwipeRefreshLayout.setProgressViewOffset(true, mListTopPadding, mListTopPadding + UiUtils.dpToPx(getActivity(), 60) + swipeToRefreshTopOffsetExtra);

        // The footer container is created here, before any spinner needs it. setupListPadding then
        // applies the top and bottom padding to the list.
        mFooterContainer = getFooterContainer();
        setupListPadding();

        return rootView;
    }

    public View inflateView(LayoutInflater inflater) {
        return inflater.inflate(mIsPlaylist ? R.layout.episodes_playlist_list : R.layout.episodes_series_list, null);
    }

    /**
     * Created once and added as a list header. Every header card, the search box, the category
     * strip and the bookmarks bar live inside it, so child order here is the on-screen order and
     * later insertions choose their index with care.
     */
    public LinearLayout getHeaderContainer() {
        if (mHeaderContainer == null) {
            mHeaderContainer = new LinearLayout(getActivity());
            mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
            mList.addHeaderView(mHeaderContainer);
        }
        return mHeaderContainer;
    }

    /**
     * Added as a non-selectable footer. mDelayedLoadingSpinner puts the loading-more view at its
     * index 0.
     */
    public LinearLayout getFooterContainer() {
        if (mFooterContainer == null) {
            mFooterContainer = new LinearLayout(getActivity());
            mFooterContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            mFooterContainer.setOrientation(LinearLayout.VERTICAL);
            mList.addFooterView(mFooterContainer, null, false);
        }
        return mFooterContainer;
    }


    /**
     * Needs at least two path segments in mChannelUri. Otherwise it returns null, which callers
     * treat as having no channel.
     */
    public String getChannelId() {
        if (mChannelUri != null && mChannelUri.getPathSegments().size() > 1) {
            return ApiContract.Channels.getChannelId(mChannelUri);
        }
        return null;
    }

    public Uri getChannelUri() {
        return mChannelUri;
    }

    /**
     * Looks up the last selected subscriptions category in mManagedChannels. A missing or
     * out-of-range id falls back to index 0, the entry built with id "-7". Returns null until the
     * category list has loaded.
     */
    public String getChannelTitle() {
        if (mManagedChannels == null) {
            return null;
        }
        int index = getChannelPosition(PrefUtils.getLastSelectedSubscriptionsCategoryId(getContext()));
        if (index <= -1 || index >= mManagedChannels.size()) {
            index = 0;
        }
        Channel channel = mManagedChannels.get(index);
        if (channel != null) {
            return channel.title;
        }
        return null;
    }

    /**
     * Same lookup and fallback as getChannelTitle, returning the slug instead. The "-7" entry has
     * no slug set, so the fallback returns whatever the Channel default is.
     */
    public String getChannelSlug() {
        if (mManagedChannels == null) {
            return null;
        }
        int index = getChannelPosition(PrefUtils.getLastSelectedSubscriptionsCategoryId(getContext()));
        if (index <= -1 || index >= mManagedChannels.size()) {
            index = 0;
        }
        Channel channel = mManagedChannels.get(index);
        if (channel != null) {
            return channel.slug;
        }
        return null;
    }

    /**
     * Linear search by id that returns -1 when the id is absent. A null channelId never matches.
     * Requires mManagedChannels to be non-null.
     */
    private int getChannelPosition(String channelId) {
        for (int i = 0; i < mManagedChannels.size(); i++) {
            if (mManagedChannels.get(i).id.equals(channelId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();


        // Turns the indicator on, with its 10 s timeout, and passes SwipeToRefreshEvent to
        // EventBus.getDefault().post. A later SyncState or the timeout turns the indicator off.
        setIsRefreshing(true);
        EventBus.getDefault().post(new Events.SwipeToRefreshEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume fetcher work
        ImageFetcher.getInstance(getActivity()).setExitTasksEarly(false);

        // Image work is allowed to run again, and scroll callbacks start only 600 ms after resume,
        // when mAttachScrollListener runs.
        mHandler.postDelayed(mAttachScrollListener, 600);

        EventBus.getDefault().post(new Events.GetPlaybackStateEvent());

        // A logged-out user viewing the prime channel gets the empty view right away instead of
        // waiting for a load.
        if (!Settings.getInstance(getActivity()).isLoggedIn() && ApiContract.Channels.getChannelUri(Settings.getInstance(getActivity()).getUserPrimeChannelId(), EpisodesSeriesFragment.class, "onCreateonCreateLoadLoader", getActivity()).equals(mChannelUri)) {
            setListShown(true, true);
            setEmptyView();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus.getDefault().register(this) here is paired with EventBus.getDefault().unregister(this) in onStop, bracketing the started
        // state of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for every scroll callback once the listener is attached. It first decides whether to
     * page in more rows, then works out the scroll direction for the host, then handles toolbar
     * auto-hide and bottom-reached when the first visible item changes. It returns early when the
     * view is gone or not visible to the user.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getView() == null || !getUserVisibleHint()) {
            return;
        }

        // Example: totalItemCount 12 gives lastItem 10, and with firstVisibleItem 4 and 6 rows
        // visible, 4 + 6 >= 10 counts as the bottom. Lists without at least one real row return
        // here, and downloads lists never page.
        final int lastItem = totalItemCount - 2; // -2 because of the header and footer containers
        if (lastItem < 1) return;
        boolean bottomReached = (firstVisibleItem + visibleItemCount >= lastItem);
        if (mIsDownloads) {
            bottomReached = false;
        }

        // Paging needs an adapter, at least one visible row, and no earlier finding that the list
        // is complete. mLoadingMore keeps a running page from being requested twice.
        if (!mNoMoreItemsToLoad && mAdapter != null && bottomReached && visibleItemCount > 0) {
            int count = mAdapter.getCount();

            if (!mLoadingMore) {
                loadMore();
            }
        }
        int lastTop = mLastTop;
        final int firstVisiblePosition = getListView().getFirstVisiblePosition();

        View v = getListView().getChildAt(0);
        // The top is measured relative to the list's top padding, so a first row sitting right
        // under the toolbar padding has top 0.
        int top = (v == null) ? 0 : v.getTop() - getListView().getPaddingTop();

        // A new first visible row makes the stored pixel top meaningless, so it is reset to the
        // Integer.MIN_VALUE sentinel.
        if (lastTop != firstVisiblePosition) {
            mLastTopOfItem = Integer.MIN_VALUE;
        }
        int topOfItem = mLastTopOfItem;

        final int absTopOfItem = Math.abs(topOfItem);
        final int absTop = Math.abs(top);
        final int absYDiff = Math.abs(absTopOfItem - absTop);

        // Movement of more than 10 px within the same first row counts as a scroll step. With the
        // sentinel, the int arithmetic wraps so that the threshold passes for any top other than
        // 0, and the new top is then stored at once.
        final boolean topEventThreshold = absYDiff > 10;

        // A growing position reports down, a shrinking position reports up, and within the same
        // row a top that moves down by more than 10 px reports up. Nothing is reported on the
        // first callback, when mLastTop is -1.
        if (lastTop != -1) {
            if (lastTop < firstVisiblePosition) {
                // Down is reported only while enough rows remain below. Example: lastItem 40 with
                // 8 visible reports down only while the first visible position is under 32.
                if (lastItem - visibleItemCount > firstVisiblePosition) {

                    // Scrolling down
                    mScrollListener.onScrollChanged(false);
                }
            } else if (lastTop > firstVisiblePosition) {
                // Scrolling up
                mScrollListener.onScrollChanged(true);
            } else if (topOfItem < top && topEventThreshold) {
                mScrollListener.onScrollChanged(true);
            }
        }
        mLastTop = firstVisiblePosition;

        if (topEventThreshold) {
            // always keep top to determine scroll up or down
            mLastTopOfItem = top;
        }


        int fvi = firstVisibleItem;
        if (lastFvi != fvi) {
            // The flag is read before onMainContentScrolled clears it, so a recreated fragment
            // also skips onBottomReached in this same call.
            boolean categoriesScrollOnConfigurationChanged = mCategoriesScrollOnConfigurationChanged;
            // Only coarse values are passed. currentY is 0 while the first visible item is at most
            // ITEMS_THRESHOLD and Integer.MAX_VALUE otherwise. deltaY is Integer.MIN_VALUE when
            // the first visible item moved toward the top and Integer.MAX_VALUE when it moved
            // away; onMainContentScrolled clamps both.
            onMainContentScrolled(fvi <= ITEMS_THRESHOLD ? 0 : Integer.MAX_VALUE, lastFvi - fvi > 0 ? Integer.MIN_VALUE : lastFvi == fvi ? 0 : Integer.MAX_VALUE);
            lastFvi = fvi;

            //BottomReached
            if (totalItemCount - visibleItemCount == firstVisibleItem) {


                // totalItemCount - 1 is used as a child index. When no child exists there, the
                // null case gives bot 0, which is treated as the bottom: the toolbar is shown and
                // the host is told, unless the fragment was just recreated.
                View lastView = getListView().getChildAt(totalItemCount - 1);
                int bot = lastView == null ? 0 : lastView.getTop();
                if (bot == 0) {  //bottom
                    if (!mDisableToolbarHidingOnScroll) {
                        showHideActionbar(true);
                    }
                    if (!categoriesScrollOnConfigurationChanged) {
                        mScrollListener.onBottomReached();
                    }
                }
            }
        }
    }

    /**
     * Grows the loader's row limit by one page. A count equal to the previous attempt means the
     * last reload added nothing, so paging stops for good. A count that is not a multiple of LIMIT
     * requests nothing, and the next call then sees the same count and stops. Example: 250 rows
     * set ARG_LIMIT to "500", while 237 rows make no request.
     */
    private void loadMore() {
        if (isZenDenPlaylist()) {
            return;
        }

        // Any other adapter type keeps count 0. That equals the initial mPreviousLoadTotalItems,
        // so paging stops on the first call.
        int count = 0;
        if (mAdapter instanceof EpisodesAdapter) {
            count = ((EpisodesAdapter) mAdapter).getLoadedEpisodesCount();
        } else if (mAdapter instanceof SeriesAdapter) {
            count = ((SeriesAdapter) mAdapter).getLoadedSeriesCount();
        }
        if (mPreviousLoadTotalItems == count) {
            mNoMoreItemsToLoad = true;
            return;
        }

        mPreviousLoadTotalItems = count;

        if (count % LIMIT == 0) {
            Bundle args = new Bundle();
            // pageNumber holds the new total row limit, which is the loaded count plus one page,
            // not a page index.
            int pageNumber = count + LIMIT;
            args.putString(ARG_LIMIT, String.valueOf(pageNumber));
            mLoadingMoreSpinnerHandler.postDelayed(mDelayedLoadingSpinner, 500);
            mLoadingMore = true;

            // The same loader that holds the current content is restarted with the bigger limit.
            // loaderRestarted comes first so the helper resets that channel's state before the
            // reload.
            if ((mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
                loaderRestarted(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
                getLoaderManager().restartLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), args, EpisodesSeriesFragment.this);
            } else {
                loaderRestarted(LOADER_CONTENT);
                getLoaderManager().restartLoader(LOADER_CONTENT, args, EpisodesSeriesFragment.this);
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pause fetcher to ensure smoother scrolling when flinging
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // Image loading pauses only during a fling and resumes on any other scroll state.
            ImageFetcher.getInstance(getActivity()).setPauseWork(true);
        } else {
            ImageFetcher.getInstance(getActivity()).setPauseWork(false);
        }
    }

    @Override
    public void onPause() {
        // Undoes onResume: image work is allowed again but told to exit early, the pending spinner
        // and the delayed scroll-listener attach are removed, and the listener is detached. The
        // refresh indicator is then turned off and any running search task is cancelled, so a
        // search still running at pause produces no results.
        ImageFetcher.getInstance(getActivity()).setPauseWork(false);
        ImageFetcher.getInstance(getActivity()).setExitTasksEarly(true);

        mLoadingMoreSpinnerHandler.removeCallbacks(mDelayedLoadingSpinner);
        mHandler.removeCallbacks(mAttachScrollListener);
        getListView().setOnScrollListener(null);

        setIsRefreshing(false);

        if (mChannelEpisodesSearchTask != null) {
            mChannelEpisodesSearchTask.cancel(true);
        }

        super.onPause();
    }

    @Override
    public void onLowMemory() {
        // Clear image cache on low memory warning
        super.onLowMemory();
        // Passes the low-memory signal on to the shared ImageFetcher, after the framework's own
        // handling.
        ImageFetcher.getInstance(getActivity()).onLowMemory();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement EpisodesSeriesScrollListener; otherwise ActivityChecks.require
        // throws a ClassCastException that names the activity.
        try {
            mScrollListener = (EpisodesSeriesScrollListener) activity;
        } catch (ClassCastException e) {
            ActivityChecks.require(activity, " must implement EpisodesSeriesScrollListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state means the fragment is being recreated. The first scroll-driven toolbar
        // change after that is skipped.
        mCategoriesScrollOnConfigurationChanged = savedInstanceState != null;

        mActionBarAutoHideMinY = UiUtils.dpToPx(getActivity(), 96);
        mActionBarAutoHideSensivity = UiUtils.dpToPx(getActivity(), 48);

        // Before PREF_IS_INITIALIZED is set, the list expects network data, so an empty cursor
        // does not show the empty view. A user id of "-1", downloads channels and history channels
        // force this back to false.
        boolean isFirstUse = !App.getSharedPreferences(getActivity()).getBoolean("PREF_IS_INITIALIZED", false);

        if (isFirstUse) {
            setLoadingEpisodesFromNetwork(true);
        }
        if ("-1".equals(Settings.getInstance(getContext()).getUserId())) {
            setLoadingEpisodesFromNetwork(false);
        }

        if (getArguments() != null) {
            mChannelUri = getArguments().getParcelable(ARG_CHANNEL);
            mChannelId = ApiContract.Channels.getChannelId(mChannelUri);
            // mIsPlaylist comes from the Play Later check on the channel Uri. It selects the
            // playlist layout, the playlist loaders and the helper's content id.
            mIsPlaylist = DataUtils.isPlayLaterChannel(mChannelUri, getContext());
            if (DataUtils.isDownloadsChannel(mChannelUri) || DataUtils.isHistoryChannel(mChannelUri, getContext())) {
                setLoadingEpisodesFromNetwork(false); // make sure this is false for downloads and history
            }

            mChannelTitle = getArguments().getString(ARG_CHANNEL_TITLE);

            mIsCustomSubscriptionChannel = getArguments().getBoolean(ARG_IS_CUSTOM_SUBSCRIPTION_CHANNEL);
            mIsDownloads = DataUtils.isDownloadsChannel(mChannelUri);

            mActionBarPadding = getArguments().getBoolean(ARG_ACTIONBAR_PADDING);
            mTabsPadding = getArguments().getBoolean(ARG_TABS_PADDING);
        }
        // The helper is built last, so it receives the flag values as they stand at the end of
        // onCreate. Every loader path above then depends on it.
        mLoaderHelper = new EpisodeSeriesFragmentLoaderHelper(getActivity(), this, mIsCustomSubscriptionChannel, mIsDownloads, mIsPlaylist);


    }

    /**
     * Sets up the empty view once per view, and only after the view exists, the empty layout is
     * inflated and mEmptyView is set; earlier calls do nothing. Outside search it picks the
     * content by channel kind: downloads, Play Later, custom subscription categories, history or a
     * generic message. In search it shows the search content pushed below the toolbar and search
     * box.
     */
    public void setEmptyView() {
        if (!mIsEmptyViewSet && mEmptyView != null && mEmptyViewInflated && mIsViewCreated) {
            mIsEmptyViewSet = true;
            if (!mSearch) {

                // The top margin is reset to 0 because the search variant below sets a large one
                // on the same view.
                FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) mEmptyView.getLayoutParams();
                parms.topMargin = 0;
                mEmptyView.setLayoutParams(parms);

                if (ApiContract.Channels.getDownloadsUri().equals(mChannelUri)) {
                    View contentContainer = mEmptyView.findViewById(R.id.empty_content);
                    if (contentContainer != null) {
                        contentContainer.setVisibility(View.VISIBLE);
                    }
                    TextView title = (TextView) mEmptyView.findViewById(R.id.title);
                    TextView subtitle = (TextView) mEmptyView.findViewById(R.id.subtitle);
                    mEmptyView.findViewById(R.id.image).setVisibility(View.VISIBLE);
                    title.setText(R.string.episodes_downloads_empty_title);
                    subtitle.setText(R.string.episodes_downloads_empty_subtitle);
                    subtitle.setVisibility(View.VISIBLE);

                    contentContainer = mEmptyView.findViewById(R.id.empty_content_search);
                    if (contentContainer != null) {
                        contentContainer.setVisibility(View.GONE);
                    }

                } else if (mIsPlayLater) {
                    View contentContainer = mEmptyView.findViewById(R.id.empty_content);
                    if (contentContainer != null) {
                        contentContainer.setVisibility(View.VISIBLE);
                    }
                    TextView title = (TextView) mEmptyView.findViewById(R.id.title);
                    TextView subtitle = (TextView) mEmptyView.findViewById(R.id.subtitle);
                    final CharSequence titleText = getString(R.string.episodes_empty_title);
                    title.setText(titleText);
                    mEmptyView.findViewById(R.id.image).setVisibility(View.VISIBLE);

                    subtitle.setText(StringUtils.replaceFixedSpacePlaceholder(StringUtils.replaceNewLinePlaceholder(getContext().getResources().getString(R.string.episodes_play_later_empty_subtitle))));
                    subtitle.setVisibility(View.VISIBLE);

                    contentContainer = mEmptyView.findViewById(R.id.empty_content_search);
                    if (contentContainer != null) {
                        contentContainer.setVisibility(View.GONE);
                    }

                } else if (mIsCustomSubscriptionChannel) {

                    final LinearLayout contentContainer = (LinearLayout) mEmptyView.findViewById(R.id.empty_content);

                    // Custom subscription channels get a fuller empty screen: larger texts, an
                    // optional info card and category pills, three round icon buttons, and gaps
                    // sized after layout. The measurements are taken up front for the gap
                    // calculation.
                    int screenHeightPx = UiUtils.getDisplayHeightPixels(getActivity());
                    int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusbar_height);

                    int toolbarSize = getResources().getDimensionPixelSize(R.dimen.toolbar_size);

                    int bottomNavigationHeight = UiUtils.getBottomNavigationHeight(getContext());

                    int navigationBarHeight = UiUtils.getNavigationBarHeight(getContext());

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    Activity activity = (Activity) getContext();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidthPx = displayMetrics.widthPixels;
                    int marginAvail = 0;
                    marginAvail = getContext().getResources().getDimensionPixelSize(R.dimen.default_margin);

                    // Tile style 0 uses the regular column count, and any other style uses the
                    // small one. The result drives the tile height estimate below.
                    int numColumns = Settings.getInstance(getContext()).display().getSeriesTilesStyle() == DisplaySettings.SERIES_TILES_REGULAR ? getResources().getInteger(R.integer.recommended_series_regular) : getResources().getInteger(R.integer.recommended_series_small);

                    // When the layout has no container, the method stops here, after
                    // mIsEmptyViewSet has already been set.
                    if (contentContainer == null) return;
                    contentContainer.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
                    contentContainer.setLayoutParams(layoutParams);
                    contentContainer.setGravity(Gravity.CENTER);

                    View paddingAboveTitle = mEmptyView.findViewById(R.id.gap_above_title);
                    View paddingAboveButtons = mEmptyView.findViewById(R.id.gap_above_action_buttons);
                    View paddingBelowButtons = mEmptyView.findViewById(R.id.gap_below_action_buttons);

                    // The usable height excludes the status bar, toolbar, bottom navigation and
                    // navigation bar. The gap calculation in the layout listener works from this
                    // figure.
                    int screenHeightWithoutHeaderFooter = screenHeightPx - statusBarHeight - toolbarSize - bottomNavigationHeight - navigationBarHeight;

                    // The height of two rows of tiles is estimated from the screen width. Example
                    // at 3x density: 1080 px wide with 48 px margins and 3 columns gives (1080 −
                    // 96) / 3 = 328 px per tile, and (328 + 99) × 2 = 854 px for two rows.
                    int dimen = Math.round((screenWidthPx - (marginAvail * 2)) / numColumns);
                    int tilesHeightPx = (dimen + UiUtils.dpToPx(getContext(), 33)) * 2;

                    TextView title = (TextView) mEmptyView.findViewById(R.id.title);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);

                    TextView subtitle = (TextView) mEmptyView.findViewById(R.id.subtitle);
                    subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    // Stored so that updateSeriesEmptyScreenSubtitle can rewrite the category name
                    // after a switch without rebuilding the screen.
                    mSubscriptionsEmptyViewSubtitleTextView = subtitle;

                    title.setText(R.string.nothing_here);
                    subtitle.setText(Phrase.from(getContext(), R.string.episode_series_fragment_empty_title_v3).put("category_name", mChannelTitle).format());

                    View searchContentContainer = mEmptyView.findViewById(R.id.empty_content_search);
                    if (searchContentContainer != null) {
                        searchContentContainer.setVisibility(View.GONE);
                    }

                    // Only tourist logins get the download info card here, and only when the
                    // preference still allows it.
                    if (Settings.getInstance(getActivity()).isLoggedInAsTourist()) {
                        boolean showSubscriptionsDownloadInfoCard = PrefUtils.isShowSubscriptionsDownloadInfoCard(getActivity());
                        if (showSubscriptionsDownloadInfoCard) {
                            AutomaticSubscriptionsView automaticSubscriptionsView = new AutomaticSubscriptionsView(getActivity());
                            automaticSubscriptionsView.setShowDownloadsContainer(showSubscriptionsDownloadInfoCard);
                            ((LinearLayout) mEmptyView.findViewById(R.id.empty_header_container)).addView(automaticSubscriptionsView);
                        }
                    }

                    // With managed channels loaded, the empty screen gets its own pill strip.
                    // setManagedChannels fills it, and it also repoints the channel and starts its
                    // loaders again.
                    if (mMultipleManagedChannels) {
                        mManagedChannelsViewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.view_categories_playlists, null);
                        mManagedChannelsViewEmpty.findViewById(R.id.dropshadow).setVisibility(View.GONE);
                        mManagedChannelsViewEmpty.setOnTouchListener(new CarouselTouchListener(mList));

                        mCategoriesContainerEmpty = (ViewGroup) mManagedChannelsViewEmpty.findViewById(R.id.content);
                        mCategoriesContainerEmpty.setVisibility(View.INVISIBLE);

                        ((LinearLayout) mEmptyView.findViewById(R.id.empty_header_container)).addView(mManagedChannelsViewEmpty);
                        setManagedChannels();
                    }

                    // empty screen buttons
                    Button actionButtonCatalogue = (Button) mEmptyView.findViewById(R.id.empty_action_button);
                    Button actionButtonSearch = (Button) mEmptyView.findViewById(R.id.empty_action_button2);
                    Button actionButtonImport = (Button) mEmptyView.findViewById(R.id.empty_action_button3);

                    View actionButtonsStyleIconContainer = mEmptyView.findViewById(R.id.empty_action_buttons_style_rounded_icons);

                    View actionButtonIconCatalogue = mEmptyView.findViewById(R.id.empty_action_button_catalogue_style_rounded_icons);
                    View actionButtonIconSearch = mEmptyView.findViewById(R.id.empty_action_button_search_style_rounded_icons);
                    View actionButtonIconImport = mEmptyView.findViewById(R.id.empty_action_button_import_style_rounded_icons);

                    FrameLayout actionButtonIconBackgroundCatalogue = (FrameLayout) mEmptyView.findViewById(R.id.empty_action_button_catalogue_style_rounded_icons_background);
                    FrameLayout actionButtonIconBackgroundSearch = (FrameLayout) mEmptyView.findViewById(R.id.empty_action_button_search_style_rounded_icons_background);
                    FrameLayout actionButtonIconBackgroundImport = (FrameLayout) mEmptyView.findViewById(R.id.empty_action_button_import_style_rounded_icons_background);

                    ImageViewTintAccentColor actionButtonIconIconCatalogue = (ImageViewTintAccentColor) mEmptyView.findViewById(R.id.empty_action_button_catalogue_style_rounded_icons_icon);
                    ImageViewTintAccentColor actionButtonIconIconSearch = (ImageViewTintAccentColor) mEmptyView.findViewById(R.id.empty_action_button_search_style_rounded_icons_icon);
                    ImageViewTintAccentColor actionButtonIconIconImport = (ImageViewTintAccentColor) mEmptyView.findViewById(R.id.empty_action_button_import_style_rounded_icons_icon);

                    Context context = getContext();

                    // Each icon gets its own start margin inside its circle (2, 1 and 3 dp), and
                    // the import icon also gets a 1 dp bottom margin.
                    int leftMarginPixelsIconCatalogueCircle = UiUtils.dpToPx(context, 2);
                    if (leftMarginPixelsIconCatalogueCircle != -1) {
                        FrameLayout.LayoutParams parmsIconCatalogue = (FrameLayout.LayoutParams) actionButtonIconIconCatalogue.getLayoutParams();
                        parmsIconCatalogue.leftMargin = leftMarginPixelsIconCatalogueCircle;
                        parmsIconCatalogue.setMarginStart(leftMarginPixelsIconCatalogueCircle);
                        actionButtonIconIconCatalogue.setLayoutParams(parmsIconCatalogue);
                    }
                    int leftMarginPixelsIconSearch = UiUtils.dpToPx(getContext(), 1);
                    FrameLayout.LayoutParams parmsIconCatalogueSearch = (FrameLayout.LayoutParams) actionButtonIconIconSearch.getLayoutParams();
                    parmsIconCatalogueSearch.leftMargin = leftMarginPixelsIconSearch;
                    parmsIconCatalogueSearch.setMarginStart(leftMarginPixelsIconSearch);
                    actionButtonIconIconSearch.setLayoutParams(parmsIconCatalogueSearch);

                    int leftMarginPixelsIconImport = UiUtils.dpToPx(getContext(), 3);
                    int bottomMarginPixelsIconImport = UiUtils.dpToPx(getContext(), 1);
                    FrameLayout.LayoutParams parmsIconCatalogueImport = (FrameLayout.LayoutParams) actionButtonIconIconImport.getLayoutParams();
                    parmsIconCatalogueImport.leftMargin = leftMarginPixelsIconImport;
                    parmsIconCatalogueImport.setMarginStart(leftMarginPixelsIconImport);
                    parmsIconCatalogueImport.bottomMargin = bottomMarginPixelsIconImport;
                    actionButtonIconIconImport.setLayoutParams(parmsIconCatalogueImport);

                    // All three circles use the theme accent colour. The icons are tinted with the
                    // button text colour that ColorUtils derives from that accent.
                    int accentColor = ActiveTheme.getAccentColor(getContext());

                    Drawable circleAccentCatalogue = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_circle_white, accentColor);
                    Drawable circleAccentSearch = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_circle_white, accentColor);
                    Drawable circleAccentImport = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_circle_white, accentColor);

                    actionButtonIconBackgroundCatalogue.setBackground(circleAccentCatalogue);
                    actionButtonIconBackgroundSearch.setBackground(circleAccentSearch);
                    actionButtonIconBackgroundImport.setBackground(circleAccentImport);

                    actionButtonIconIconCatalogue.setImageResource(R.drawable.empty_screen_catalogue_white);
                    actionButtonIconIconSearch.setImageResource(R.drawable.empty_screen_search_white);
                    actionButtonIconIconImport.setImageResource(R.drawable.empty_screen_rss_white);

                    int buttonTextColor = ColorUtils.getColoredButtonTextColor(getContext(), accentColor);

                    actionButtonIconIconCatalogue.tint(buttonTextColor);
                    actionButtonIconIconSearch.tint(buttonTextColor);
                    actionButtonIconIconImport.tint(buttonTextColor);

                    // The plain text buttons are hidden and the row of round icon buttons is shown
                    // instead.
                    actionButtonCatalogue.setVisibility(View.GONE);
                    actionButtonImport.setVisibility(View.GONE);
                    actionButtonSearch.setVisibility(View.GONE);
                    actionButtonsStyleIconContainer.setVisibility(View.VISIBLE);


                    actionButtonIconCatalogue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The catalogue opens only when hosted by MainActivity, using the
                            // popular section title as its argument.
                            if (getActivity() instanceof MainActivity) {
                                Intent newIntent = CatalogueNewActivity.createIntentOpenCatalogueWithPopular(getActivity(), getResources().getString(R.string.catalogue_popular));
                                getActivity().startActivity(newIntent);
                            }
                        }
                    });
                    actionButtonIconSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The "-7" category opens a plain search. Any other category opens a
                            // search preset with its title.
                            if ("-7".equals(ApiContract.Channels.getChannelId(mChannelUri))) {
                                startActivity(new Intent(getActivity(), SearchActivity.class));
                            } else {
                                startActivity(SearchActivity.newInstancePresetSearch(getActivity(), mChannelTitle));
                            }
                        }
                    });
                    actionButtonIconImport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), ImportActivity.class));
                        }
                    });
                    // spread the remaining height over the gaps once the content is measured

                    contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {

                                    // Waits for a measured content height. The first positive
                                    // height removes the listener, so the gaps are set only once.
                                    int contentHeight = contentContainer.getHeight();


                                    if (contentHeight > 0) {
                                        contentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                                        // 28 dp is taken off the measured content height before
                                        // the spacing is computed.
                                        int topFakeViewWithoutButton = UiUtils.dpToPx(getContext(), 28);
                                        contentHeight = contentHeight - topFakeViewWithoutButton;


                                        // Example: 1900 px usable height, 854 px of tiles and 816
                                        // px of content leave 230 px. A quarter is 57 px, which is
                                        // raised to the 40 dp minimum (120 px at 3x), giving 120
                                        // px above the title and above the buttons, and 120 − 96 =
                                        // 24 px below them.
                                        int contentHeightWithBottomNavigationAndStatusbar = (screenHeightWithoutHeaderFooter - tilesHeightPx - contentHeight);

                                        int spacing4th = contentHeightWithBottomNavigationAndStatusbar / 4;

                                        int minTopPadding = UiUtils.dpToPx(getContext(), 40);


                                        if (spacing4th < minTopPadding) {
                                            spacing4th = minTopPadding;
                                        }

                                        LinearLayout.LayoutParams paddingAboveTitleParams = (LinearLayout.LayoutParams) paddingAboveTitle.getLayoutParams();
                                        if (spacing4th > 0) {
                                            paddingAboveTitleParams.height = spacing4th;
                                        }
                                        paddingAboveTitle.setLayoutParams(paddingAboveTitleParams);

                                        LinearLayout.LayoutParams paddingAboveButtonsParams = (LinearLayout.LayoutParams) paddingAboveButtons.getLayoutParams();
                                        if (spacing4th > 0) {
                                            paddingAboveButtonsParams.height = spacing4th;
                                        }
                                        paddingAboveButtons.setLayoutParams(paddingAboveButtonsParams);

                                        LinearLayout.LayoutParams paddingBelowButtonsParams = (LinearLayout.LayoutParams) paddingBelowButtons.getLayoutParams();

                                        // The gap below the buttons is 32 dp smaller than the
                                        // others and floored at 0.
                                        int paddingBelowTileHeight = spacing4th - UiUtils.dpToPx(getContext(), 32);

                                        if (paddingBelowTileHeight > 0) {
                                            paddingBelowButtonsParams.height = paddingBelowTileHeight;
                                        } else {
                                            paddingBelowButtonsParams.height = 0;
                                        }

                                        paddingBelowButtons.setLayoutParams(paddingBelowButtonsParams);
                                    }
                                }
                            });

                } else {
                    // History shows the generic title with no image and an empty subtitle.
                    if (ApiContract.Channels.getHistoryUri().equals(mChannelUri)) {
                        View contentContainer = mEmptyView.findViewById(R.id.empty_content);
                        if (contentContainer != null) {
                            contentContainer.setVisibility(View.VISIBLE);
                        }
                        TextView title = (TextView) mEmptyView.findViewById(R.id.title);
                        TextView subtitle = (TextView) mEmptyView.findViewById(R.id.subtitle);
                        mEmptyView.findViewById(R.id.image).setVisibility(View.GONE);
                        title.setText(R.string.episodes_empty_title);
                        subtitle.setText(null);
                        subtitle.setVisibility(View.VISIBLE);

                        contentContainer = mEmptyView.findViewById(R.id.empty_content_search);
                        if (contentContainer != null) {
                            contentContainer.setVisibility(View.GONE);
                        }

                    } else {
                        View contentContainer = mEmptyView.findViewById(R.id.empty_content);
                        if (contentContainer != null) {
                            contentContainer.setVisibility(View.VISIBLE);
                        }
                        TextView title = (TextView) mEmptyView.findViewById(R.id.title);
                        TextView subtitle = (TextView) mEmptyView.findViewById(R.id.subtitle);
                        title.setText(R.string.episodes_empty_title);
                        subtitle.setText(R.string.episodes_empty_subtitle);
                        subtitle.setVisibility(View.VISIBLE);

                        contentContainer = mEmptyView.findViewById(R.id.empty_content_search);
                        if (contentContainer != null) {
                            contentContainer.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Search mode swaps in the search content and pushes the empty view down by 56 dp
                // plus the toolbar height.
                View contentContainer = mEmptyView.findViewById(R.id.empty_content);
                if (contentContainer != null) {
                    contentContainer.setVisibility(View.GONE);
                }

                contentContainer = mEmptyView.findViewById(R.id.empty_content_search);
                if (contentContainer != null) {
                    contentContainer.setVisibility(View.VISIBLE);
                }

                FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) mEmptyView.getLayoutParams();
                parms.topMargin = UiUtils.dpToPx(getContext(), 56) + getResources().getDimensionPixelSize(R.dimen.toolbar_size);
                mEmptyView.setLayoutParams(parms);
            }
            // Every variant gets the list's top padding. The empty view's own swipe spinner offset
            // is recomputed from the flags the same way onCreateView does it.
            mEmptyView.setPadding(0, mListTopPadding, 0, 0);


            int swipeToRefreshTopOffsetExtra = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_top_offset_extra);
            int listTopPadding = 0;
            if (mActionBarPadding) {
                listTopPadding += getResources().getDimensionPixelSize(R.dimen.toolbar_size);
            }
            if (mTabsPadding) {
                listTopPadding += getResources().getDimensionPixelSize(R.dimen.dial_height);
            }
            mEmptySwipeRefreshLayout.setProgressViewOffset(true, listTopPadding, listTopPadding + UiUtils.dpToPx(getActivity(), 60) + swipeToRefreshTopOffsetExtra);
        }
    }

    /**
     * Creates the bookmarks bar in the header on first use and updates its summary; without the
     * bookmarks feature it does nothing. The summary nests an episodes plural inside a bookmarks
     * plural. Example: 5 bookmarks over 3 episodes fill bookmarks_count with 5 and
     * episodes_summary with the episodes text for 3.
     */
    private void setBookmarksExpandCollapseView(int episodesCount, int bookmarksCount) {
        if (PremiumFeatures.bookmarks(getContext())) {

            if (mBookmarksExpandCollapseView == null) {
                mBookmarksExpandCollapseView = LayoutInflater.from(getActivity()).inflate(R.layout.view_bookmarks_expand_collapse, null);
                getHeaderContainer().addView(mBookmarksExpandCollapseView);

                mBookmarksSummary = (TextView) mBookmarksExpandCollapseView.findViewById(R.id.bookmarks_summary);
                mBookmarksExpandedCollapsed = (TextView) mBookmarksExpandCollapseView.findViewById(R.id.expand_collapse_text);
                mBookmarksExpandCollapseButton = mBookmarksExpandCollapseView.findViewById(R.id.expand_collapse_button);
                mBookmarksExpandCollapseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label is set from the old state before toggling, so it always names
                        // the next action. The cast assumes an episodes adapter.
                        updateExpandCollapseLabel(mBookmarksExpanded);
                        mBookmarksExpanded = !mBookmarksExpanded;
                        ((EpisodesAdapter) mAdapter).setShowBookmarksExpanded(mBookmarksExpanded);
                    }
                });
            }

            Resources r = getResources();

            String formatedEpisodesCount = MiscUtils.formatQuantityPhrase(R.plurals.bookmarks_summary_episodes, episodesCount, episodesCount, r, "episodes_count").toString();

            String bookmarksSummary = Phrase.from(getResources().getQuantityString(R.plurals.bookmarks_summary, bookmarksCount)).put("bookmarks_count", bookmarksCount).put("episodes_summary", formatedEpisodesCount).format().toString();
            mBookmarksSummary.setText(bookmarksSummary);

            mBookmarksExpandCollapseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the expand text and false the collapse text. Callers pass the state opposite to
     * the one being entered.
     */
    private void updateExpandCollapseLabel(boolean bookmarksExpanded) {
        if (mBookmarksExpandedCollapsed != null) {
            if (bookmarksExpanded) {
                mBookmarksExpandedCollapsed.setText(R.string.bookmarks_expand);
            } else {
                mBookmarksExpandedCollapsed.setText(R.string.bookmarks_collapse);
            }
        }
    }

    /**
     * Does nothing when the state is unchanged. Any change cancels a pending timeout, and turning
     * the indicator on schedules it off again after 10 s. Both swipe layouts follow, but only when
     * swipe-to-refresh is enabled.
     */
    private void setIsRefreshing(boolean isRefreshing) {
        if (mIsRefreshing != isRefreshing) {
            mIsRefreshing = isRefreshing;

            mRefreshIndicatorTimeoutHandler.removeCallbacksAndMessages(null);
            if (isRefreshing) {
                mRefreshIndicatorTimeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setIsRefreshing(false);
                    }
                }, 10000);
            }

            if (mEmptySwipeRefreshLayout != null && mSwipeToRefreshEnabled) {
                mEmptySwipeRefreshLayout.setRefreshing(isRefreshing);
            }
            if (mSwipeRefreshLayout != null && mSwipeToRefreshEnabled) {
                mSwipeRefreshLayout.setRefreshing(isRefreshing);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIsViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        // The adapter is dropped before the view goes away. Async series callbacks and event
        // handlers check it for null. Resetting mIsEmptyViewSet lets the next view set up its own
        // empty view.
        mAdapter = null;

        mIsEmptyViewSet = false;
        // The old containers let go of their views, so views kept in fields can join the new ones.
        if (mHeaderContainer != null) mHeaderContainer.removeAllViews();
        if (mFooterContainer != null) mFooterContainer.removeAllViews();
        mHeaderContainer = null;
        mFooterContainer = null;
        mLoadingMoreView = null;
        mPersonalSearchView = null;
        mBookmarksExpandCollapseView = null;
        mManagedChannelsView = null;
        mIsManagedChannelsViewAddedToHeader = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending refresh timeouts and search progress runnables are removed, so none run after
        // the fragment is destroyed.
        mRefreshIndicatorTimeoutHandler.removeCallbacksAndMessages(null);
        mSearchProgressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setIsSearch(boolean isSearch) {
        mSearch = isSearch;
    }

    public void setLoadingEpisodesFromNetwork(boolean loading) {
        mLoadingFromNetwork = loading;
    }

    /**
     * Common finish for content loads. It ends the paging state, then shows the list or the empty
     * view. With no view yet it schedules a retry of LOADER_CONTENT after 100 ms; with rows it
     * returns before informing the helper, while an empty result still reaches onContentLoaded.
     */
    private void contentLoadFinished(Loader loader, Cursor cursor) {
        if (mLoadingMoreView != null) mLoadingMoreView.setVisibility(View.GONE);
        mLoadingMoreSpinnerHandler.removeCallbacks(mDelayedLoadingSpinner);
        mLoadingMore = false;
        if (mScrollToTop) {
            mScrollToTop = false;
        }

        int bookmarksCount = 0;
        // A closed cursor is treated like one without rows for the list branch.
        if (cursor != null && (!cursor.isClosed()) && cursor.getCount() > 0) {
            int episodesCount = cursor.getCount();
            if (getView() != null) {
                setListShown(true, false);

                if (mAdapter instanceof EpisodesAdapter) {
                    // Content in an episodes list closes the Play Later info card.
                    // hidePlayLaterInfoCard checks the remaining conditions.
                    hidePlayLaterInfoCard();
                }

                setPersonalSearchView();

                // The bookmarks bar is refreshed only for the bookmarks channel and hidden for
                // every other channel. The cursor is rewound to the first row after counting.
                if (ChannelUtils.isBookmarksChannel(ApiContract.Channels.getChannelId(mChannelUri), getContext())) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            String segmentsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_BOOKMARKS_JSON);
                            ArrayList<Segment> segments = segmentsJson == null ? null : Selection.jsonToSegments(segmentsJson);
                            if (segments != null) {
                                bookmarksCount += segments.size();
                            }
                            cursor.moveToNext();
                        }
                        cursor.moveToFirst();
                    }
                    episodesCount = cursor.getCount();
                    setBookmarksExpandCollapseView(episodesCount, bookmarksCount);
                } else {
                    if(mBookmarksExpandCollapseView != null){
                        mBookmarksExpandCollapseView.setVisibility(View.GONE);
                    }
                }

            } else {
                restartLoaderWithDelayIfViewNotYetCreated();
                return;
            }

        } else if ((cursor == null || cursor.getCount() == 0) && !mLoadingFromNetwork) {
            if (getView() != null) {
                setListShown(true, true);
                setEmptyView();
            } else {
                restartLoaderWithDelayIfViewNotYetCreated();
            }
        }

        mLoaderHelper.onContentLoaded(loader.getId());
    }

    private void hidePlayLaterInfoCard() {
        // Closes the card permanently in the preferences, only once and only for logged-in users
        // on the Play Later list. PlayLaterInfoClosed is then passed to EventBus.getDefault().post.
        if (mIsPlayLater && !PrefUtils.isPlayLaterInfoClosed(getContext()) && Settings.getInstance(getContext()).isLoggedIn()) {
            PrefUtils.setPlayLaterInfoClosed(getContext());
            EventBus.getDefault().post(new Events.PlayLaterInfoClosed());
        }
    }

    /**
     * Retries 100 ms later through LOADER_CONTENT, even when the finished load came from a helper
     * id. It only acts if the fragment is still added.
     */
    private void restartLoaderWithDelayIfViewNotYetCreated() {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Alog.addLogMessage(TAG, "restartLoaderWithDelayIfViewNotYetCreated");
                if (getLoaderManager() != null && isAdded()) {
                    if (getLoaderManager().getLoader(LOADER_CONTENT) == null) {
                        getLoaderManager().initLoader(LOADER_CONTENT, null, EpisodesSeriesFragment.this);
                    } else {
                        loaderRestarted(LOADER_CONTENT);
                        getLoaderManager().restartLoader(LOADER_CONTENT, null, EpisodesSeriesFragment.this);
                    }
                }
            }
        }, 100);
    }

    public void channelSeriesLoaded(int id) {
    }

    /**
     * Implemented by the host activity. scrollingUp is true for scrolling toward the top, and
     * onBottomReached fires when the last row is reached.
     */
    public interface EpisodesSeriesScrollListener {
        public void onScrollChanged(boolean scrollingUp);

        public void onBottomReached();
    }

    /**
     * The ids come from the list the statistics loaders last stored in the adapter. With no
     * adapter, or a series adapter, nothing is deleted.
     */
    public void onEvent(Events.DeleteAllDownloads deleteAllDownloads) {
        if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
            ArrayList<String> ids = ((EpisodesAdapter) mAdapter).getAllDownloadsEpisodesIdsList();
            EpisodeUtils.removeDownloadedEpisodes(getActivity(), ids);
        }
    }

    /**
     * Uses the manual-downloads id list stored by LOADER_STATS_DOWNLOADED_MANUAL.
     */
    public void onEvent(Events.DeleteAllManualDownloads deleteAllDownloads) {
        if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
            ArrayList<String> ids = ((EpisodesAdapter) mAdapter).getManualDownloadsEpisodesIdsList();
            EpisodeUtils.removeDownloadedEpisodes(getActivity(), ids);
        }
    }

    public void onEvent(Events.DeleteAllSubscriptionsDownloads deleteAllDownloads) {
        if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
            ArrayList<String> ids = ((EpisodesAdapter) mAdapter).getSubscriptionsDownloadsEpisodesIdsList();
            EpisodeUtils.removeDownloadedEpisodes(getActivity(), ids);
        }
    }

    public void onEvent(Events.DeleteAllPlayLaterDownloads deleteAllDownloads) {
        if (mAdapter != null && mAdapter instanceof EpisodesAdapter) {
            ArrayList<String> ids = ((EpisodesAdapter) mAdapter).getPlayLaterDownloadsEpisodesIdsList();
            EpisodeUtils.removeDownloadedEpisodes(getActivity(), ids);
        }
    }

    /**
     * Records the new Play Later state for the episode in the adapter's cache, so the row can show
     * it without a reload.
     */
    public void onEvent(Events.EpisodePlayLater episodePlayLater) {
        if (mAdapter instanceof EpisodesAdapter) {
            ((EpisodesAdapter) mAdapter).putIntoPlayLaterCache(episodePlayLater.getEpisodeId(), episodePlayLater.isPlayLater());
        }
    }

    /**
     * With hide set, it only hides an existing strip. Otherwise it creates the strip at header
     * index 0 if needed and fills it with one selected "All" pill. Unlike setManagedChannels, it
     * does not set mIsManagedChannelsViewAddedToHeader.
     */
    public void onEvent(Events.TakeScreenshotsFakeCategoriesLoaded fakeCategoriesLoaded) {
        if (fakeCategoriesLoaded.hide) {
            if (mCategoriesContainer != null) {
                mCategoriesContainer.setVisibility(View.GONE);
                return;
            }
        }

        if (mManagedChannelsView == null) {
            mManagedChannelsView = LayoutInflater.from(getActivity()).inflate(R.layout.view_categories_playlists, null);
            mManagedChannelsView.findViewById(R.id.dropshadow).setVisibility(View.GONE);


            mCategoriesContainer = (ViewGroup) mManagedChannelsView.findViewById(R.id.content);
            mCategoriesContainer.setVisibility(View.INVISIBLE);

            mCategoriesContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dial_height);

            getHeaderContainer().addView(mManagedChannelsView, 0);
        }

        if (mCategoriesContainer != null) {
            mCategoriesContainer.removeAllViews();
            mCategoriesContainer.addView(getPillView("All"));

            if (mCategoriesContainer.getChildAt(0) != null) {
                mCategoriesContainer.getChildAt(0).setSelected(true);
            }
        }
    }

    /**
     * Recomputes the header cards using the same rules as onCreateView, without duplicating them.
     * Each card is added only if a scan of the header finds none, at index 1 when the categories
     * strip is at index 0 and at index 0 otherwise. The list then scrolls to the top.
     */
    public void onEventMainThread(Events.RefreshAutomaticSubscriptionsView refresh) {
        if (mIsCustomSubscriptionChannel && Settings.getInstance(getActivity()).isLoggedIn()) {
            boolean showSubscriptionsDownloadInfoCard = false;
            if (Settings.getInstance(getActivity()).isLoggedInAsTourist()) {
                showSubscriptionsDownloadInfoCard = PrefUtils.isShowSubscriptionsDownloadInfoCard(getActivity());
            } else {
                showSubscriptionsDownloadInfoCard = PrefUtils.isShowSubscriptionsDownloadInfoCard(getActivity());
            }
            if (TakeScreenshots.isScreenshotsTakingRunning()) {
                showSubscriptionsDownloadInfoCard = false;
            }
            boolean discountPromoShown = false;
            if (PremiumPromos.canShowDiscountPromoAboveSubscriptions(getActivity())) {
                PremiumDiscountSubscriptionsView discountView = new PremiumDiscountSubscriptionsView(getActivity());

                int childViewCount = getHeaderContainer().getChildCount();
                if (childViewCount > 0) {
                    // The view is added only on reaching the last child without a match, so
                    // finding an existing promo ends the scan without adding one.
                    for (int i = 0; i < childViewCount; i++) {
                        View v = getHeaderContainer().getChildAt(i);
                        if (v instanceof PremiumDiscountSubscriptionsView) {
                            break;
                        } else {
                            if (i == childViewCount - 1) {
                                getHeaderContainer().addView(discountView, mIsManagedChannelsViewAddedToHeader && getHeaderContainer().getChildCount() > 0 ? 1 : 0);
                                break;
                            }
                        }
                    }
                } else {
                    getHeaderContainer().addView(discountView, mIsManagedChannelsViewAddedToHeader && getHeaderContainer().getChildCount() > 0 ? 1 : 0);
                }
                if (mList != null) {
                    mList.smoothScrollToPosition(0);
                }

                discountPromoShown = true;
                showSubscriptionsDownloadInfoCard = false;
            }

            if (showSubscriptionsDownloadInfoCard || discountPromoShown) {
                AutomaticSubscriptionsView automaticSubscriptionsView = new AutomaticSubscriptionsView(getActivity());
                showSubscriptionsDownloadInfoCard = showSubscriptionsDownloadInfoCard && !discountPromoShown;
                automaticSubscriptionsView.setShowDownloadsContainer(showSubscriptionsDownloadInfoCard);


                int childViewCount = getHeaderContainer().getChildCount();
                if (childViewCount > 0) {
                    for (int i = 0; i < childViewCount; i++) {
                        View v = getHeaderContainer().getChildAt(i);
                        // An existing AutomaticSubscriptionsView is updated in place instead of a
                        // second one being added.
                        if (v instanceof AutomaticSubscriptionsView) {
                            ((AutomaticSubscriptionsView) v).setShowDownloadsContainer(showSubscriptionsDownloadInfoCard);
                            break;
                        } else {
                            if (i == childViewCount - 1) {
                                getHeaderContainer().addView(automaticSubscriptionsView, mIsManagedChannelsViewAddedToHeader && getHeaderContainer().getChildCount() > 0 ? 1 : 0);
                                break;
                            }
                        }
                    }
                } else {
                    getHeaderContainer().addView(automaticSubscriptionsView, mIsManagedChannelsViewAddedToHeader && getHeaderContainer().getChildCount() > 0 ? 1 : 0);
                }

                if (discountPromoShown) {
                    automaticSubscriptionsView.setShowDownloadsContainer(false);

                }
                if (mList != null) {
                    mList.smoothScrollToPosition(0);
                }

            }
        }
    }

    /**
     * A null channelUri applies the event to every fragment. Otherwise only the fragment showing
     * that channel reacts.
     */
    public void onEvent(Events.ShowBookmarksExpandCollapseView view) {
        if (view.channelUri != null && !mChannelUri.equals(view.channelUri)) {
            return;
        } else {
            showBookmarksExpandCollapseView(view.show);
        }
    }

    /**
     * Stores the new state and passes its opposite, so the label names the next action.
     */
    public void onEvent(Events.AllBookmarksExpanded view) {
        updateExpandCollapseLabel(!(mBookmarksExpanded = view.allExpanded));
    }

    /**
     * Same channel filter as the bookmarks event: a null Uri targets every fragment.
     */
    public void onEvent(Events.ShowPersonalSearch view) {
        if (view.channelUri != null && !mChannelUri.equals(view.channelUri)) {
            return;
        } else {
            showPersonalSearch(view.show, view.animate);
        }
    }

    private void showBookmarksExpandCollapseView(boolean show) {
        if (mBookmarksExpandCollapseView != null) {
            if (show) {
                mBookmarksExpandCollapseView.setVisibility(View.VISIBLE);
            } else {
                mBookmarksExpandCollapseView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isSearchViewVisible() {
        return mPersonalSearchView != null && mPersonalSearchView.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing until setPersonalSearchView has created the view. Opening shows the box and its
     * divider, with the expand animation when asked. Closing goes through closeSearch, which also
     * leaves search mode.
     */
    private void showPersonalSearch(boolean show, boolean animate) {
        if (mPersonalSearchView != null) {
            if (show) {
                if (!isSearchViewVisible()) {
                    mPersonalSearchView.setVisibility(View.VISIBLE);
                    mPersonalSearchDivider.setVisibility(View.VISIBLE);
                    if (animate) {
                        runSearchAnimation(true);
                    }
                }
            } else {
                if (isSearchViewVisible()) {
                    closeSearch(animate);
                }
            }
        }
    }

    /**
     * Hides the keyboard and empties the box, which also runs the text watcher's clear path. It
     * then leaves search mode, so the normal content loader is restarted, and hides the view with
     * or without the collapse animation.
     */
    private void closeSearch(boolean animate) {
        if (isSearchViewVisible()) {
            if (mPersonalSearchEditText != null) {
                KeyboardUtil.hideKeyboard(getActivity());
                mPersonalSearchEditText.clearFocus();
                mPersonalSearchEditText.setText("");

                clearEpisodesSearch();

                if (animate) {
                    runSearchAnimation(false);
                } else {
                    mPersonalSearchView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Created once, only with the search feature, and appended to the header. It starts hidden,
     * and ShowPersonalSearch opens it.
     */
    private void setPersonalSearchView() {
        if (PremiumFeatures.search(getContext())) {
            if (mPersonalSearchView == null) {
                mPersonalSearchView = LayoutInflater.from(getActivity()).inflate(R.layout.view_personal_search_input, null);
                getHeaderContainer().addView(mPersonalSearchView);

                mPersonalSearchEditText = (AppCompatEditText) mPersonalSearchView.findViewById(R.id.search_edit_text);
                mPersonalSearchClearButton = (AppCompatImageView) mPersonalSearchView.findViewById(R.id.clear_search_edit_text);
                mPersonalSearchProgressBar = (ProgressBar) mPersonalSearchView.findViewById(R.id.search_progress_bar);
                mPersonalSearchDivider = mPersonalSearchView.findViewById(R.id.divider);

                mPersonalSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Starts a search only for non-empty text that differs from the running
                        // query. The keyboard is hidden either way, and the search action is
                        // always consumed.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (!TextUtils.isEmpty(mQuery) && !(mQuery.equals(mSearchRunningQuery))) {
                                if (!TextUtils.isEmpty(mQuery)) {
                                    mSearchRunningQuery = mQuery;
                                    searchEpisodes(mQuery);
                                }
                            }
                            KeyboardUtil.hideKeyboard(getActivity());
                            return true;
                        }
                        return false;
                    }
                });

                mPersonalSearchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clearing the text leaves search mode at once and reloads the normal
                        // content. Non-empty text is only stored until the search action.
                        String newText = s.toString();
                        if (!newText.isEmpty()) {
                            mQuery = newText;
                        } else {
                            clearEpisodesSearch();
                            mSearchRunningQuery = null;
                            mQuery = null;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable query) {

                    }
                });

                mPersonalSearchClearButton.setVisibility(View.VISIBLE);
                mPersonalSearchClearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The clear button closes the whole search with the animation instead of
                        // just emptying the text.
                        showPersonalSearch(false, true);
                    }
                });

                mPersonalSearchEditText.clearFocus();

                showPersonalSearch(false, false);
            }
        }
    }

    public void clearEpisodesSearchRestartDownloadedLoader() {
    }

    /**
     * Leaves search mode and reloads the normal content from the same loader that paging uses.
     * Downloads go through the subclass hook, and ZenDen reloads nothing.
     */
    private void clearEpisodesSearch() {
        setIsSearch(false);
        mQuery = null;
        mSearchRunningQuery = null;

        setLoadingSearch(false);

        if (isZenDenPlaylist()) {
            return;
        }

        if ((mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
            loaderRestarted(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
            getLoaderManager().restartLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, EpisodesSeriesFragment.this);
        } else {
            if (mIsDownloads) {
                clearEpisodesSearchRestartDownloadedLoader();
            } else {
                loaderRestarted(LOADER_CONTENT);
                getLoaderManager().restartLoader(LOADER_CONTENT, null, EpisodesSeriesFragment.this);
            }
        }
    }

    public void restartStatsDownloadedAllLoader() {
    }

    private void setLoadingSearch(boolean isLoading) {
        if (mPersonalSearchProgressBar != null) {
            mPersonalSearchProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Animates the box height between 0 and 56 dp over 400 ms with accelerate/decelerate easing.
     * Example: at interpolatedTime 0.5 the height is 28 dp in either direction. When the fragment
     * is not visible, the final height and visibility are applied directly.
     */
    private void runSearchAnimation(final boolean isOpen) {
        if (mPersonalSearchView != null) {
            final View headerView = mPersonalSearchView;

            final ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            final int height = UiUtils.dpToPx(getContext(), 56);

            if (!isVisible()) {
                if (isOpen) {
                    layoutParams.height = height;
                    headerView.setVisibility(View.VISIBLE);
                } else {
                    headerView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                }
                headerView.setLayoutParams(layoutParams);
                return;
            }

            Animation expandCollapseMenuAnim = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    if (isOpen) {
                        layoutParams.height = (int) (height * interpolatedTime);
                    } else {
                        layoutParams.height = (int) ((1.0f - interpolatedTime) * height);
                    }
                    headerView.setLayoutParams(layoutParams);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            expandCollapseMenuAnim.setDuration(400);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.addAnimation(expandCollapseMenuAnim);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After opening, the keyboard is shown for the text field. After closing, the
                    // view is set to GONE.
                    if (isOpen) {
                        KeyboardUtil.showKeyboard(getActivity(), mPersonalSearchEditText);
                    } else {
                        mPersonalSearchView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            headerView.startAnimation(animationSet);
        }
    }

    public void disableToolbarHidingOnScrollOneTime() {
        mDisableToolbarHidingOnScroll = true;
    }

    /**
     * The query is double encoded for the task's request. No channel Uri means no search. Any
     * running task is cancelled first, so the fragment keeps at most one search task.
     */
    private void searchEpisodes(String query) {
        // double encode for url
        String doubleUrlEncodedSearchQuery = SearchUtils.doubleEncodeSeriesEpisodesSearchQuery(query);
        LogUtils.log("Personal channel search: doubleEncodeSeriesEpisodesSearchQuery: ", doubleUrlEncodedSearchQuery, TAG);

        if (mChannelUri == null) {
            return;
        }

        if (mChannelEpisodesSearchTask != null) {
            mChannelEpisodesSearchTask.cancel(true);
        }

        mChannelEpisodesSearchTask = new ChannelEpisodesSearchTask(getActivity(), mLoadChannelEpisodesSearchTaskCallback, mChannelUri, doubleUrlEncodedSearchQuery, query);
        mChannelEpisodesSearchTask.execute();
    }

    /**
     * Creates the categories strip at header index 0 once, then refills the pill container or
     * containers with a single empty-titled pill. It selects the saved category (index 0 if
     * absent), repoints mChannelUri and mChannelId, and starts loaders: through the helper for
     * custom subscription channels, otherwise LOADER_CONTENT. Requires mManagedChannels to be set.
     */
    private void setManagedChannels() {
        if (mManagedChannelsView == null) {
            mManagedChannelsView = LayoutInflater.from(getActivity()).inflate(R.layout.view_categories_playlists, null);
            mManagedChannelsView.findViewById(R.id.dropshadow).setVisibility(View.GONE);
            mManagedChannelsView.setOnTouchListener(new CarouselTouchListener(mList));

            mCategoriesContainer = (ViewGroup) mManagedChannelsView.findViewById(R.id.content);
            mCategoriesContainer.setVisibility(View.INVISIBLE);

            mCategoriesContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dial_height);

            getHeaderContainer().addView(mManagedChannelsView, 0);
            mIsManagedChannelsViewAddedToHeader = true;
        }

        mCategoriesContainer.removeAllViews();

        mCategoriesContainer.addView(getPillView(""));


        if (mManagedChannelsViewEmpty != null) {
            mCategoriesContainerEmpty.removeAllViews();
            mCategoriesContainerEmpty.addView(getPillView(""));
        }

        int position = getChannelPosition(PrefUtils.getLastSelectedSubscriptionsCategoryId(getContext()));
        if (position <= -1 || position >= mManagedChannels.size()) {
            position = 0;
        }

        Channel channel = mManagedChannels.get(position);

        mChannelUri = ApiContract.Channels.getChannelUri(channel.id, EpisodesSeriesFragment.class, "managed channels onItemSelected", getActivity());

        mChannelId = channel.id;

        if (mIsCustomSubscriptionChannel) {
            mLoaderHelper.initCategoryOrPlayListLoader(channel.id, false);
            mLoaderHelper.initCategoriesLoaders(channel.id);
        } else {
            if (!isZenDenPlaylist()) {
                if (getLoaderManager().getLoader(LOADER_CONTENT) == null) {
                    getLoaderManager().initLoader(LOADER_CONTENT, null, EpisodesSeriesFragment.this);
                } else {
                    loaderRestarted(LOADER_CONTENT);
                    getLoaderManager().restartLoader(LOADER_CONTENT, null, EpisodesSeriesFragment.this);
                }
            }
        }

        onCategoryChanged();
    }

    /**
     * Applies only to playlist channels that are neither downloads nor file-system playlists. With
     * no saved playlist, the user's Play Later channel id is used.
     */
    private void setPlaylistChannels() {
        if (mIsPlaylist && !mIsDownloads && !mIsFileSystemPlaylist) {
            String playlistId = PrefUtils.getLastSelectedPlaylistId(getContext());
            if (TextUtils.isEmpty(playlistId)) {
                playlistId = Settings.getInstance(getContext()).getUserPlayLaterChannelId();
            }
            mLoaderHelper.initCategoryOrPlayListLoader(playlistId, false);
            mLoaderHelper.initPlayListsLoaders(playlistId);
        }
    }

    public void onSubscriptionsCategoryChanged() {

    }

    /**
     * Saves the new category, repoints the fragment and starts the helper's content loader for it.
     * The previous id is read before saving, so the list is hidden for the reload only when the
     * category really changed and the app is past first use.
     */
    public void onEventMainThread(Events.SubscriptionsCategoryChanged changed) {
        if (mIsCustomSubscriptionChannel) {
            String currentCategoryId = PrefUtils.getLastSelectedSubscriptionsCategoryId(getContext());
            PrefUtils.setLastSelectedSubscriptionsCategoryId(getContext(), changed.channelId);

            mChannelUri = ApiContract.Channels.getChannelUri(changed.channelId, EpisodesSeriesFragment.class, "managed channels onItemSelected", getActivity());

            mChannelId = changed.channelId;
            mChannelTitle = changed.channelTitle;

            updateSeriesEmptyScreenSubtitle();

            Objects.toString(mChannelUri);

            onSubscriptionsCategoryChanged();

            int loaderId = mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId();
            boolean isFirstUse = !App.getSharedPreferences(getContext()).getBoolean("PREF_IS_INITIALIZED", false);

            if (!isFirstUse && (currentCategoryId != null && !currentCategoryId.equals(changed.channelId))) {
                setListShown(false, false);
            }

            getLoaderManager().initLoader(loaderId, null, EpisodesSeriesFragment.this);

            onCategoryChanged();
        }
    }

    /**
     * Reloads only when the sync names the current channel, through the same loader choice as
     * paging. Category or playlist channels also restart the helper's side loaders. Either way,
     * the refresh indicator then mirrors a running manual sync, but only while the list is shown.
     */
    public void onEventMainThread(Events.SyncState syncState) {
        String currentChannelId = getChannelId();
        boolean channelId = syncState.updatedChannelsIds != null && syncState.updatedChannelsIds.contains(currentChannelId);

        if (channelId) {
            setLoadingEpisodesFromNetwork(false);

            Objects.toString(mChannelUri);
            Objects.toString(mChannelUri);

            if ((mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
                loaderRestarted(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
                getLoaderManager().restartLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, EpisodesSeriesFragment.this);

                if (mIsCustomSubscriptionChannel) {
                    mLoaderHelper.restartCategoriesLoaders();
                } else  if (mIsPlaylist) {
                    mLoaderHelper.restartPlayListsLoaders();
                }

            } else {
                loaderRestarted(LOADER_CONTENT);
                getLoaderManager().restartLoader(LOADER_CONTENT, null, EpisodesSeriesFragment.this);
            }


        }
        setIsRefreshing(syncState.isManualSyncRunning && mListShown);

    }

    /**
     * Hides the downloads section of the first AutomaticSubscriptionsView in the header, and only
     * for custom subscription channels.
     */
    public void onEventMainThread(Events.AutomaticSubscriptionsHideDownloadOption hideOption) {
        if (mIsCustomSubscriptionChannel) {
            if (mHeaderContainer != null) {
                int childViewCount = mHeaderContainer.getChildCount();
                if (childViewCount > 0) {
                    for (int i = 0; i < childViewCount; i++) {
                        View v = mHeaderContainer.getChildAt(i);
                        if (v instanceof AutomaticSubscriptionsView) {
                            ((AutomaticSubscriptionsView) v).setShowDownloadsContainer(false);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the first discount promo found in the header. Other header children keep their
     * order.
     */
    public void onEventMainThread(Events.HidePremiumDiscountPromo hideDiscountPromo) {
        if (mIsCustomSubscriptionChannel) {
            if (mHeaderContainer != null) {
                int childViewCount = mHeaderContainer.getChildCount();
                if (childViewCount > 0) {
                    for (int i = 0; i < childViewCount; i++) {
                        View v = mHeaderContainer.getChildAt(i);
                        if (v instanceof PremiumDiscountSubscriptionsView) {
                            mHeaderContainer.removeView(v);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the plan shown by the first discount promo once plan details are cached.
     */
    public void onEventMainThread(Events.PremiumPlansDetailsCacheUpdated loaded) {
        if (mIsCustomSubscriptionChannel) {
            int childViewCount = getHeaderContainer().getChildCount();
            if (childViewCount > 0) {
                for (int i = 0; i < childViewCount; i++) {
                    View v = getHeaderContainer().getChildAt(i);
                    if (v instanceof PremiumDiscountSubscriptionsView) {
                        ((PremiumDiscountSubscriptionsView) v).setupUpgradeForPlan();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Resets the empty-view guard so the next setEmptyView call rebuilds it, and applies the list
     * padding again. HideAds below does the same.
     */
    public void onEventMainThread(Events.PremiumPlanPurchased planPurchased) {
        mIsEmptyViewSet = false;
        setupListPadding();
    }

    public void onEventMainThread(Events.HideAds hideAds) {
        mIsEmptyViewSet = false;
        setupListPadding();

    }

    /**
     * Inflates one category pill and sets its text as given, without uppercasing. The caller adds
     * it to a container.
     */
    private FrameLayout getPillView(String title) {
        FrameLayout categoriesPillOutside = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.discover_subchannel_item, null);
        TextView categoriesBtnBgAccent = (TextView) categoriesPillOutside.findViewById(R.id.normal);
        categoriesBtnBgAccent.setAllCaps(false);
        categoriesBtnBgAccent.setText(title);
        return categoriesPillOutside;
    }

    private void showHideActionbar(boolean showActionBar) {
        EventBus.getDefault().post(new Events.ShowHideActionbarEvent(showActionBar));
    }

    /**
     * Example with a 144 px sensitivity and a 288 px minimum Y: scrolling down beyond row 3 passes
     * Integer.MAX_VALUE, which is clamped to +144; the signal turns positive and currentY is past
     * the minimum, so the toolbar hides. One step back passes −144, which resets the signal to
     * −144 and shows the toolbar.
     */
    private void onMainContentScrolled(int currentY, int deltaY) {
        if (deltaY > mActionBarAutoHideSensivity) {
            deltaY = mActionBarAutoHideSensivity;
        } else if (deltaY < -mActionBarAutoHideSensivity) {
            deltaY = -mActionBarAutoHideSensivity;
        }

        if (Math.signum(deltaY) * Math.signum(mActionBarAutoHideSignal) < 0) {
            // deltaY is a motion opposite to the accumulating signal, so reset signal
            mActionBarAutoHideSignal = deltaY;
        } else {
            mActionBarAutoHideSignal += deltaY;
        }

        // The toolbar is shown near the top of the list or once the accumulated upward signal
        // reaches the sensitivity.
        boolean shouldShow = currentY < mActionBarAutoHideMinY || mActionBarAutoHideSignal <= -mActionBarAutoHideSensivity;

        // Either one-shot flag swallows this toolbar decision: the disable flag is cleared here,
        // and the recreation flag is cleared when the toolbar is not disabled.
        if (!mDisableToolbarHidingOnScroll) {
            if (mCategoriesScrollOnConfigurationChanged) {
                mCategoriesScrollOnConfigurationChanged = false;
            } else {
                showHideActionbar(shouldShow);
            }
        } else {
            mDisableToolbarHidingOnScroll = false;
        }
    }

    /**
     * Bottom padding sums the concise player container height, the bottom navigation height and an
     * extra gap. The top padding reuses mListTopPadding. Does nothing before the list exists.
     */
    private void setupListPadding() {
        if (mList != null) {
            int topPadding = mListTopPadding;

            int playerContainer = getResources().getDimensionPixelSize(R.dimen.concise_player_fake_container_height);
            int padding = playerContainer + UiUtils.getBottomNavigationHeight(getContext());

            padding += getResources().getDimensionPixelSize(R.dimen.episodes_list_bottom_gap_extra);

            mList.setPadding(0, topPadding, 0, padding);
        }
    }
}
