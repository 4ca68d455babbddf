/*
 * Runs the search screen on top of the shared catalogue activity. Typed text, history picks, topic
 * taps and incoming intents all end in openSearchChannel, which maps the selected tab to a stored
 * list style, clears result counts and asks SearchCataloguePresenter to load. Typing is debounced
 * on mSearchHandler, so only a pause of TYPING_THRESHOLD_MILLIS starts an autocomplete search,
 * while a submit or a tap cancels pending work and runs a full search. Results come back through
 * onEvent callbacks and presenter overrides that update tab titles, topic pills, the top-results
 * blocks and sponsored impression tracking. Network searches run on a background executor and
 * report on the main thread, where a request id drops stale replies; queries are kept in a history
 * table capped at 20 rows and read back through a cursor loader.
 */
package fm.player.catalogue2.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.CatalogueNavigation;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.CataloguePresenter;
import fm.player.catalogue2.ChannelPage;
import fm.player.common.LanguagesHelper;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.FastCursorLoader;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.providers.database.DatabaseOperationHandler;
import fm.player.data.settings.Settings;
import fm.player.databinding.CatalogueChannelView2Binding;
import fm.player.eventsbus.Events;
import fm.player.trumpet.TrumpetHelper;
import fm.player.ui.customviews.FlowLayoutLinesLimit;
import fm.player.ui.customviews.SearchSeriesItem;
import fm.player.ui.customviews.TabButton;
import fm.player.ui.network.NetworkDetailActivity;
import fm.player.ui.network.NetworksListAdapter;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.tint.TintUtils;
import fm.player.ui.utils.BalancedUIHelper;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.ui.utils.TooltipsManager;
import fm.player.ui.utils.UiUtils;
import fm.player.ui.views.NetworkButtonView;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;


/**
 * Also serves as the loader callback for the search-history cursor through onCreateLoader and
 * onLoadFinished; onCreate sets mIsSearch before calling super so the base class sees search mode
 * during its own setup.
 */
public class SearchActivity extends CatalogueNewActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private final static String TAG = "SearchActivity";

    private static final String EXTRA_SEARCH_TERM = "EXTRA_SEARCH_TERM";
    private static final String ACTION_NEW_SEARCH = "ACTION_NEW_SEARCH";
    private static final String ARG_TAB_TO_PRESELECT = "ARG_TAB_TO_PRESELECT";

    /**
     * Loader id shared by onCreate, onCreateLoader and onLoadFinished; any other id makes
     * onCreateLoader return null.
     */
    private static final int LOADER_SEARCH_HISTORY = 0;

    /**
     * Page size for the full networks-tab search, while the inline suggestion lookup asks for only
     * 3.
     */
    private static final int SEARCH_NETWORKS_LIMIT = 50;

    /**
     * Delay after the last keystroke before SearchRunnable starts an autocomplete search; each
     * keystroke removes the pending one, so typing "jazz" quickly sends one request for "jazz"
     * rather than four.
     */
    private static final int TYPING_THRESHOLD_MILLIS = 600;

    /**
     * Compared with each SearchTopSeriesLoaded list so that an equal list does not rebuild the
     * top-results rows; resetSearchList sets it back to null.
     */
    private ArrayList<Series> mTopSeries; // latest series shown on the search list

    /**
     * True when afterViews found retained state from a configuration change; handleIntent then
     * shows the history list for an empty query instead of doing nothing.
     */
    private boolean mIsRestoredAfterConfigurationChange = false;
    /**
     * Running sum of list scroll deltas from listScrolled, compared against the sponsored row's
     * top and bottom; reset to 0 together with the list.
     */
    private int mListScrollY = 0;

    // Used to run the delayed intent handling
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Used to delay search requests until user finishes typing
    private Handler mSearchHandler = new Handler();

    // Vars for Tabs
    private int mSelectedTab;
    /**
     * Tab indexes used throughout: 0 episodes, 1 series (labelled "top" in hybrid mode), 2
     * subscribed, 3 topics, 4 related, 5 networks; only 0, 1, 4 and 5 have buttons here.
     */
    TabButton mTabEpisodes;
    TabButton mTabSeries;
    TabButton mTabNetworks;
    TabButton mTabRelated;

    private MenuItem mSearchMenu;
    private SearchView mSearchView;
    private MenuItem mLanguagesGlobeIcon;

    /**
     * mQuery is the text shown or about to be searched; mSearchRunningQuery is the query last
     * started, which handleIntent and SearchRunnable use to avoid repeating a search.
     */
    private String mQuery;
    private String mSearchRunningQuery;

    /**
     * -1 means no preference. selectTab stores the chosen tab's list style here, it survives
     * rotation through the retained instance, and initSearchTabs prefers it over the saved
     * preference.
     */
    private int mPreferredListStyle = -1;
    /**
     * Set when a query was restored after rotation; onPrepareOptionsMenu keeps it only for channel
     * style 9, uses it to leave focus in the box, then clears it.
     */
    private boolean mRequestSearchFocusAfterRotation = false;

    private boolean mShowTrumpetCarouselOnSearchResultsScreen = false;
    private boolean mShowTrumpetCarouselOnSearchHistoryScreen = false;

    /**
     * Pixel sizes computed in afterViews and used by onCreateOptionsMenu to pull the search edit
     * frame toward the start edge: 7dp for RTL languages, 8dp otherwise.
     */
    private int eightDp;
    private int sevenDp;

    private SearchSeriesRelatedPresenter mSearchSeriesRelatedPresenter;
    private SearchEpisodesPresenterNew mSearchEpisodesPresenter;

    /**
     * Set by the load events and cleared by openSearchChannel; loadTopicsFromSeriesTags needs both
     * the series and topics flags, and loadEpisodes uses the episodes flag to decide whether to
     * reuse its presenter.
     */
    private boolean mSearchEpisodesLoadedAll;
    private boolean mSearchSeriesLoadedAll;
    private boolean mSearchTopicsLoadedAll;
    /**
     * Set when the server returned too few topics, so whichever of the series and topics events
     * arrives last fills topics from series tags.
     */
    private boolean mLoadTopicsFromSeriesTags = false;

    /**
     * mTopics holds lowercase topic titles drawn as pills and mTopicsChannels the matching
     * channels, which stays empty when topics come only from series tags; mLastTopics is the list
     * last drawn in the top-results block.
     */
    private ArrayList<String> mTopics = new ArrayList<>();
    private ArrayList<String> mLastTopics;
    private ArrayList<CatalogueChannel> mTopicsChannels = new ArrayList<>();

    /**
     * Stays -1 until a networks search returns, then holds the result size used for the networks
     * tab.
     */
    private int mSearchNetworksCount = -1;
    private String mSearchNetworksQuery;
    /**
     * Incremented for every networks request and on every reset; a reply whose id no longer
     * matches is ignored, e.g. a reply for id 4 arriving after a reset moved the id to 5.
     */
    private int mSearchNetworksRequestId;
    private boolean mSearchNetworksLoading;

    private NetworksListAdapter mSearchNetworksAdapter;

    private ArrayList<NetworkDetails> mNetworkSuggestions = new ArrayList<>();
    private String mNetworkSuggestionsQuery;
    /**
     * Same request-id scheme as the networks search, applied to the inline suggestion lookup.
     */
    private int mNetworkSuggestionsRequestId;
    /**
     * Inflated once and reused; updateTopTabNetworkSuggestion detaches it and re-adds it when a
     * suggestion should show.
     */
    private NetworkButtonView mTopTabNetworkSuggestionView;

    /**
     * Impression state for the sponsored series in the top-results rows: top and bottom come from
     * its layout, and the flag allows one report per visit of the scroll offset into that band.
     */
    private boolean mTrackHeaderSponsoredSeries = true;
    private Series mHeaderSponsoredSeries;
    private int mHeaderSponsoredSeriesTop;
    private int mHeaderSponsoredSeriesBottom;

    /**
     * Last visibility seen by checkTopResultsTrumpetCarouselVisibility, so the carousel is paused
     * or resumed only when visibility changes.
     */
    private boolean mIsTopResultsTrumpetCarouselVisibleOnScreen = false;

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    // Set to true while a search channel is being opened, so options menu invalidation is skipped meanwhile
    private boolean mIsOpeningSearchChannel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mIsSearch = true;
        super.onCreate(savedInstanceState);
        DeviceAndNetworkUtils.hideKeyboard(getWindow());
        mShowTrumpetCarouselOnSearchResultsScreen = TrumpetHelper.showTrumpetCarouselOnSearchResultsScreen(this);
        mShowTrumpetCarouselOnSearchHistoryScreen = TrumpetHelper.showTrumpetCarouselOnSearchHistoryScreen(this);
        mToolbarContainer.setVisibility(View.GONE);
        if (mTrendingSeriesCarouselView != null) {
            mTrendingSeriesCarouselView.setVisibility(View.GONE);
        }
        // afterViews restores retained state and picks the first tab from the stored list style
        // before the next line overwrites that style with 2, so the first tab follows the previous
        // search while later reads start from the series style.
        afterViews();
        PrefUtils.setPrefCatalogueChannelListStyle(this, 2);
        // A tab preselected by newInstanceHybridNotEditableSeriesSearch overrides that choice;
        // removing the extra applies it only once for this intent object.
        if (getIntent() != null && getIntent().getIntExtra(ARG_TAB_TO_PRESELECT, -1) != -1) {
            selectTab(getIntent().getIntExtra(ARG_TAB_TO_PRESELECT, SEARCH_TAB_SERIES));
            getIntent().removeExtra(ARG_TAB_TO_PRESELECT);
        }
        // Cached history shows at once; the loader started next reads the table, replaces the list
        // and refreshes the cache in onLoadFinished.
        ArrayList<String> searchHistory = MemCache.getSearchHistory(getApplicationContext());
        if (searchHistory != null && !searchHistory.isEmpty()) {
            setupSearchHistoryList(searchHistory);
        }
        getSupportLoaderManager().initLoader(LOADER_SEARCH_HISTORY, null, this);
        reportSearchUsed();
    }

    /**
     * Reports search use at most once per UTC calendar day. The day is formatted as yyyy-MM-dd and
     * stored, so a second open on the same UTC day finds an equal stored value and returns before
     * the analytics call.
     */
    private void reportSearchUsed() {
        Date now = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String today = dateFormat.format(now);
        String lastUsedDay = PrefUtils.getKeySearchUsedDayTimestamp(this);
        if (lastUsedDay != null && lastUsedDay.equals(today)) {
            return;
        }
        PrefUtils.setKeySearchUsedDayTimestamp(this, today);
        FA.searchFeatureUsedThatDay(this);
    }

    // Handles intents with action "SEARCH", the Google search action, new search and preset search term intents
    private void handleIntent(Intent intent) {

        // Both search actions read the query from SearchManager.QUERY and then remove it, so a
        // later pass over the same intent finds nothing new.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Search action occurred.
            mQuery = intent.getStringExtra(SearchManager.QUERY);
            intent.removeExtra(SearchManager.QUERY);

        } else if ("com.google.android.gms.actions.SEARCH_ACTION".equals(intent.getAction())) {
            mQuery = intent.getStringExtra(SearchManager.QUERY);
            intent.removeExtra(SearchManager.QUERY);
        } else if (ACTION_NEW_SEARCH.equals(intent.getAction()) && intent.hasExtra(EXTRA_SEARCH_TERM)) {
            // Once the menu has built mSearchView, the search opens directly and the method
            // returns early; before that, the term is only copied into mQuery and goes through the
            // common path below.
            if (mSearchView != null) {
                // open a new search
                String searchTerm = intent.getStringExtra(EXTRA_SEARCH_TERM);
                intent.removeExtra(EXTRA_SEARCH_TERM);
                mQuery = searchTerm;
                openSearchChannel(searchTerm, false);
                // Marking the query as running makes a later handleIntent or SearchRunnable with
                // the same text do nothing.
                mSearchRunningQuery = mQuery;
                if (mSearchMenu != null) {
                    mSearchMenu.expandActionView();
                }
                if (mSearchView != null) {
                    mSearchView.setQuery(searchTerm, false);
                    mSearchView.clearFocus();
                }
                saveQuery(searchTerm);
                // Clearing the action makes the next onResume skip this branch for the same
                // intent.
                intent.setAction(null);
                return;
            } else {
                mQuery = intent.getStringExtra(EXTRA_SEARCH_TERM);
                intent.removeExtra(EXTRA_SEARCH_TERM);
            }
        } else if (intent.hasExtra(EXTRA_SEARCH_TERM)) {
            // looks like preset search term
            mQuery = intent.getStringExtra(EXTRA_SEARCH_TERM);
            intent.removeExtra(EXTRA_SEARCH_TERM);
        }

        // this needs to be called regardless of the action name
        intent.setAction(null);

        // Ignore searching for already searched value
        if (mQuery == null || mQuery.isEmpty() || mQuery.equals(mSearchRunningQuery) || (getCataloguePresenter().currentPage() != null && getCataloguePresenter().currentPage().getChannel().channel.slug.equals(mQuery))) {
            // Nothing is searched for an empty query, a query already running, or one already open
            // as the current page; after a rotation an empty query brings the history list back.
            if (TextUtils.isEmpty(mQuery) && mIsRestoredAfterConfigurationChange) {
                showSearchHistoryList();
            }
            return;
        }

        // Save query
        saveQuery(mQuery);

        // Update toolbar menu which fills search term in search input
        Alog.addLogMessage("SearchActivity", "handleIntent(): supportInvalidateOptionsMenu()");
        // The override below skips this invalidation when the search box already holds mQuery or a
        // channel is being opened.
        supportInvalidateOptionsMenu();
        mSearchRunningQuery = mQuery;

        // Open a new search
        openSearchChannel(mSearchRunningQuery, false);
    }

    private void initSearchNetworksList() {
        // Tapping a network opens its detail screen; the subscribe callback only updates the flag
        // on the item itself.
        mSearchNetworksAdapter = new NetworksListAdapter(new NetworksListAdapter.NetworkItemActionsListener() {
            @Override
            public void onNetworkClicked(NetworkDetails networkDetails) {
                if (networkDetails != null) {
                    NetworkDetailActivity.showNetwork(SearchActivity.this, networkDetails.getId(), getString(R.string.networks_title));
                }
            }

            @Override
            public void onSubscribeClicked(NetworkDetails networkDetails, boolean subscribed) {
                if (networkDetails != null) {
                    networkDetails.setSubscribed(subscribed);
                }
            }
        });
        // The adapter is created once; resets and results later call setData on this same
        // instance.
        setSearchChannelsListAdapter(mSearchNetworksAdapter);
    }

    private void initSearchTabs() {
        // Maps a stored list style to a tab: 1→0, 2→1, 3→3, 4→2, 7→4, 8→5, the reverse of the
        // mapping in openSearchChannel; any other style leaves mSelectedTab as it is, which is 0
        // on a new instance.
        int selectedListStyle = mPreferredListStyle != -1 ? mPreferredListStyle : PrefUtils.getPrefCatalogueChannelListStyle(this);
        switch (selectedListStyle) {
            case 1:
                mSelectedTab = SEARCH_TAB_EPISODES;
                break;
            case 2:
                mSelectedTab = SEARCH_TAB_SERIES;
                break;
            case 3:
                mSelectedTab = SEARCH_TAB_TOPICS;
                break;
            case 4:
                mSelectedTab = SEARCH_TAB_SUBSCRIBED;
                break;
            case 7:
                mSelectedTab = SEARCH_TAB_RELATED;
                break;
            case 8:
                mSelectedTab = SEARCH_TAB_NETWORKS;
                break;
        }
        selectTab(mSelectedTab);
        refreshTabsTitles(-2); // make sure all tabs titles are updated after tab has been selected
    }

    @Override
    public CataloguePresenter initPresenter() {
        // Gives the base class a SearchCataloguePresenter; openSearchChannel relies on this when
        // it casts mPresenter back to that type.
        return new SearchCataloguePresenter(new CatalogueNavigation(), getApplicationContext());
    }

    @Override
    public void bindViews(CatalogueChannelView2Binding binding) {
        super.bindViews(binding);
        mTabEpisodes = binding.searchTabs.tabEpisodes;
        mTabSeries = binding.searchTabs.tabSeries;
        mTabNetworks = binding.searchTabs.tabNetworks;
        mTabRelated = binding.searchTabs.tabRelated;
        // Each tab click is wrapped in DebouncingOnClickListener and ends in selectTab(tab, true),
        // which also scrolls the list to the top.
        binding.searchTabs.tabRelated.setOnClickListener(DebouncingOnClickListener.wrap(this::onRelatedTabClick));
        binding.searchTabs.tabSeries.setOnClickListener(DebouncingOnClickListener.wrap(this::onSeriesTabClick));
        binding.searchTabs.tabNetworks.setOnClickListener(DebouncingOnClickListener.wrap(this::onNetworksTabClick));
        binding.searchTabs.tabEpisodes.setOnClickListener(DebouncingOnClickListener.wrap(this::onEpisodesTabClick));
    }

    private int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * Pushes the no-results view below the toolbar, whose height is the toolbar dimension plus the
     * inset passed back by UiUtils.getStatusBarHeight.
     */
    private void applyToolbarPadding(int inset) {
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_size) + inset;
        mNoSearchResult.setPadding(0, toolbarHeight, 0, 0);
    }

    public void afterViews() {

        eightDp = UiUtils.dpToPx(this, 8);
        sevenDp = UiUtils.dpToPx(this, 7);

        UiUtils.getStatusBarHeight(this, this::applyToolbarPadding);

        mNoSearchResult.setVisibility(View.GONE);
        mEmptySearchResultScreenImage.setImageDrawable(getResources().getDrawable(R.drawable.old_radio_monocle_hat));
        mEmptySearchResultTitle.setText(R.string.search_no_results_title);
         // The subtitle depends on the stored list style at this point, which onCreate has not yet
         // replaced with 2.
         if(PrefUtils.getPrefCatalogueChannelListStyle(this) == 2 ||
                 PrefUtils.getPrefCatalogueChannelListStyle(this) == 6){
             mEmptySearchResultSubTitle.setText(R.string.search_no_results_subtitle_series);
         } else {
             mEmptySearchResultSubTitle.setText(R.string.search_no_results_subtitle);
         }
        TextView emptySubtitle = mSearchTopicsTagsEmpty.findViewById(R.id.empty_screen_subtitle);
        emptySubtitle.setText(R.string.search_no_results_subtitle);
        emptySubtitle.setVisibility(View.VISIBLE);

        ImageView mTopicsTagsEmptyImage = mSearchTopicsTagsEmpty.findViewById(R.id.empty_screen_image);
        mTopicsTagsEmptyImage.setImageDrawable(getResources().getDrawable(R.drawable.old_radio_sad));
        // The stub is inflated only when selectTab first needs the no-internet view.
        mSearchTopicsTagsNoInternetViewStub = mSearchTopicsTagsContainer.findViewById(R.id.no_internet_connection);

        updatePopularCarouselTitle(getString(R.string.search_carousel_popular_series_title));

        getActionBarToolbar().setTitle(R.string.search_title);
        mSearchResultsTitleContainer.setVisibility(View.VISIBLE);
        mSubChannelsView.setSingleLine(true);

        // Restore search state after configuration change
        if (getLastCustomNonConfigurationInstance() != null) {
            // Retained state written by onRetainCustomNonConfigurationInstance restores
            // autocomplete mode, the shown and running queries and the tab style after a rotation.
            mIsAutoComplete = ((CatalogueNewActivity.CatalogueRetain) getLastCustomNonConfigurationInstance()).isAutoComplete;
            mEpisodesSeriesTopicsListView.setSearchAutoComplete(mIsAutoComplete);

            mIsRestoredAfterConfigurationChange = true;
            String query = ((CatalogueNewActivity.CatalogueRetain) getLastCustomNonConfigurationInstance()).searchQuery;
            if (query != null) {
                mRequestSearchFocusAfterRotation = true;
                mQuery = query;
                setSearchResultTitle(query);
            }
            String searchRunningQuery = ((CatalogueNewActivity.CatalogueRetain) getLastCustomNonConfigurationInstance()).searchRunningQuery;
            if (searchRunningQuery != null) {
                mSearchRunningQuery = searchRunningQuery;
            }

            int preferedListStyle = ((CatalogueNewActivity.CatalogueRetain) getLastCustomNonConfigurationInstance()).preferedListStyle;
            if (preferedListStyle != -1) {
                mPreferredListStyle =  preferedListStyle;
            }
        } else {
            mEpisodesSeriesTopicsListView.setSearchAutoComplete(true);
            mIsRestoredAfterConfigurationChange = false;
        }
        // Handle deep links and the Google search action
        if (getIntent().getDataString() != null || "com.google.android.gms.actions.SEARCH_ACTION".equals(getIntent().getAction())) {
            // Make sure that intent is of type: Intent.ACTION_SEARCH
            if (!"com.google.android.gms.actions.SEARCH_ACTION".equals(getIntent().getAction())) {
                // A deep link carries its query in the data string; copying it into
                // SearchManager.QUERY under ACTION_SEARCH lets handleIntent treat it as an
                // ordinary search.
                getIntent().setAction(Intent.ACTION_SEARCH);
                getIntent().putExtra(SearchManager.QUERY, getIntent().getDataString());
            }
            // Handled 500 ms later on the main looper; onPause removes this pending run, and
            // onResume also calls handleIntent.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleIntent(getIntent());
                }
            }, 500);

        }

        // Tabs are selected before the networks adapter exists, which is why resetSearchList and
        // showSearchHistoryList null-check that adapter.
        initSearchTabs();
        initSearchNetworksList();
        enableKeyboardUtil();
        if (getKeyboardUtil() != null) {
            getKeyboardUtil().setOnKeyboardVisibilityChangedListener(new KeyboardUtil.OnKeyboardVisibilityChangedListener() {
                @Override
                public void onKeyboardVisible() {
                    EventBus.getDefault().post(new Events.HideActiveSubscriptionChangedSnackBar());
                }

                @Override
                public void onKeyboardHidden() {
                }
            });
        }
    }

    @Override
    public void listScrolled(int dy) {
        // Every scroll updates the running offset, then re-checks the sponsored row band and the
        // carousel visibility.
        super.listScrolled(dy);

        mListScrollY += dy;
        trackHeaderSponsoredSeriesImpression();
        checkTopResultsTrumpetCarouselVisibility();
    }

    private void resetHeaderSponsoredSeriesImpressionTracking() {
        mTrackHeaderSponsoredSeries = true;
    }

    private void trackHeaderSponsoredSeriesImpression() {
        // Reports the sponsored series once each time the scroll offset enters its row band on the
        // series tab, and only after layout has given the row a positive bottom. With top 0 and
        // bottom 240: offset 0 reports, 100 does nothing, 300 re-arms the flag, and 200 reports
        // again.
        if (mHeaderSponsoredSeriesBottom > 0 && mSelectedTab == SEARCH_TAB_SERIES) {
            if (mListScrollY >= mHeaderSponsoredSeriesTop && mListScrollY < mHeaderSponsoredSeriesBottom) {
                if (mTrackHeaderSponsoredSeries && mHeaderSponsoredSeries != null) {
                    mTrackHeaderSponsoredSeries = false;
                    CampaignsAnalytics.searchSponsoredContentImpressionSeries(mHeaderSponsoredSeries);
                }
            } else {
                mTrackHeaderSponsoredSeries = true;
            }
        }
    }

    private void checkTopResultsTrumpetCarouselVisibility() {
        // Does nothing unless the trumpet carousel is enabled for the results screen and both
        // views exist.
        if (mSearchTopResultsTrumpetCarousel == null || mEpisodesSeriesTopicsListView == null || !mShowTrumpetCarouselOnSearchResultsScreen) {
            return;
        }

        Rect rect = new Rect();
        mEpisodesSeriesTopicsListView.getHitRect(rect);
        // getLocalVisibleRect overwrites the rect and returns whether any part of the carousel is
        // visible; only a change between visible and hidden pauses or resumes it.
        boolean visible = mSearchTopResultsTrumpetCarousel.getLocalVisibleRect(rect);

        if (mIsTopResultsTrumpetCarouselVisibleOnScreen != visible) {
            mIsTopResultsTrumpetCarouselVisibleOnScreen = visible;
            if (visible) {
                mSearchTopResultsTrumpetCarousel.resumeCarousel("SearchActivity-checkTopResultsTrumpetCarouselVisibility");
            } else {
                mSearchTopResultsTrumpetCarousel.pauseCarousel("SearchActivity-checkTopResultsTrumpetCarouselVisibility");
            }
        }
    }

    /**
     * Used by saveQuery to choose between update and insert; case is ignored, so "Jazz" matches a
     * stored "jazz".
     */
    private boolean containsIgnoreCase(List<String> list, String name) {
        for (String term : list) {
            if (term.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private CharSequence getPageTitle(int position) {
        // When offline, all counts are set to 0 before any title is built.
        if(!DeviceAndNetworkUtils.isOnline(this)){
            mSearchTopicsCount = 0;
            mSearchSeriesCount = 0;
            mSearchEpisodesCount = 0;
        }

        // Titles use the plural form for 0 with an empty count placeholder, so tab text carries no
        // number; tab 1 shows the "top" label in the top-tab experiment and in the not-editable
        // hybrid view.
        switch (position) {
            case SEARCH_TAB_EPISODES:
                String episodesTitle = getResources().getQuantityString(R.plurals.search_tab_episodes, 0);
                return Phrase.from(episodesTitle).put("count", "").format();
            case SEARCH_TAB_SERIES:
                if (mIsShowTopTabInsteadOfSeriesExperiment || mSearchShowHybridNotEditableView) {
                    return getString(R.string.search_tab_top);
                }

                String series = getResources().getQuantityString(R.plurals.search_tab_series, 0);
                return Phrase.from(series).put("count", "").format();
            case SEARCH_TAB_SUBSCRIBED:
                String subscriptions = getResources().getQuantityString(R.plurals.search_tab_subscribed, 0);
                return Phrase.from(subscriptions).put("count", "").format();
            case SEARCH_TAB_TOPICS:
                String topics = getResources().getQuantityString(R.plurals.search_tab_topics, 0);
                return Phrase.from(topics).put("count", "").format();
            case SEARCH_TAB_RELATED:
                return getString(R.string.search_tab_related);
            case SEARCH_TAB_NETWORKS:
                return getString(R.string.networks_title);
            default:
                return null;
        }
    }

    /**
     * The two-argument form passes refresh false, so an autocomplete search keeps the current
     * list.
     */
    public void openSearchChannel(String query, boolean autoComplete) {
        openSearchChannel(query, autoComplete, false);
    }

    public void openSearchChannel(String query, boolean autoComplete, boolean refresh) {
        // A full search removes any pending debounced autocomplete and any delayed history save.
        if (!autoComplete) {
            // active search submitted, stop scheduled searches
            mSearchHandler.removeCallbacksAndMessages(null);
        }

        mIsAutoComplete = autoComplete;
        mEpisodesSeriesTopicsListView.setSearchAutoComplete(autoComplete);

        setSearchSuggestionsInitialViewIfAppropriate();

        // Autocomplete keeps the current list so suggestions update in place, though refresh still
        // forces a reset. A full search stores the selected tab's list style, the reverse of
        // initSearchTabs: tab 0→1, 1→2, 2→4, 3→3, 4→7, 5→8.
        boolean clearList = true;
        if (autoComplete) {
            clearList = false;
            PrefUtils.setPrefCatalogueChannelListStyle(this, 6);
            setChannelStyle(ChannelPage.newShowOnlySearchSuggestionsStyle());
        } else {
            switch (mSelectedTab) {
                case SEARCH_TAB_EPISODES:
                    PrefUtils.setPrefCatalogueChannelListStyle(this, 1);
                    break;
                case SEARCH_TAB_SERIES:
                    PrefUtils.setPrefCatalogueChannelListStyle(this, 2);
                    break;
                case SEARCH_TAB_SUBSCRIBED:
                    PrefUtils.setPrefCatalogueChannelListStyle(this, 4);
                    break;
                case SEARCH_TAB_TOPICS:
                    PrefUtils.setPrefCatalogueChannelListStyle(this, 3);
                    break;
                case SEARCH_TAB_RELATED:
                    PrefUtils.setPrefCatalogueChannelListStyle(this, 7);
                    break;
                case SEARCH_TAB_NETWORKS:
                    PrefUtils.setPrefCatalogueChannelListStyle(this, 8);
                    break;
            }
            setChannelStyle(ChannelPage.newSearchStyle(this));
        }
        mNoSearchResult.setVisibility(View.GONE);
        mSearchTopicsTagsEmpty.setVisibility(View.GONE);
        mSearchTopicsTags.setVisibility(View.VISIBLE);

        // The cast holds because initPresenter always creates a SearchCataloguePresenter.
        SearchCataloguePresenter searchPresenter = (SearchCataloguePresenter) mPresenter;
        // Setup search title, query and output query
        setSearchResultTitle(query);
        mEpisodesSeriesTopicsListView.setSearchQuery(query);
        searchPresenter.setAutoComplete(autoComplete);
        searchPresenter.setQuery(query);
        // The hybrid layout is used for a full search in the top-tab experiment, or at any time in
        // the not-editable hybrid view; && binds before ||.
        searchPresenter.setHybridView(mIsShowTopTabInsteadOfSeriesExperiment && !mIsAutoComplete || mSearchShowHybridNotEditableView);
        searchPresenter.setVideoOnly(mSearchVideoPodcasts);
        // The double-encoded form goes to the presenter and to analytics, while the raw query
        // drives the title and the list view.
        String queryDoubleEncoded = SearchUtils.doubleEncodeQuery(query);

        // Invalid search results count
        mSearchSeriesCount = -1;
        // -1 marks every count as unknown until the load events set it.
        mSearchEpisodesCount = -1;
        mSearchTopicsCount = -1;
        mSearchSubscribedCount = -1;

        mSearchEpisodesLoadedAll = false;
        mSearchSeriesLoadedAll = false;
        mSearchTopicsLoadedAll = false;
        mLoadTopicsFromSeriesTags = false;

        // A reset also clears topics, the top-result containers and network state, and advances
        // both request ids.
        if (clearList || refresh) {
            resetSearchList();
        }
        mEpisodesSeriesTopicsListView.restartLoading();

        // Open the search
        searchPresenter.openSearchChannel(getBaseContext(), queryDoubleEncoded, mIsAutoComplete);

        // Network suggestions and the networks tab use the mQuery field;
        // loadSearchNetworkSuggestions returns early for the query it already fetched.
        if (!TextUtils.isEmpty(mQuery)) {
            loadSearchNetworkSuggestions(mQuery);
        }

        if (!mIsAutoComplete) {
            // Track only user inserted search queries
            FA.search(this, queryDoubleEncoded, PrefUtils.getSearchLanguageSelected(this));
            // On a full search the networks list reloads only while its tab is selected; otherwise
            // selectTab loads it when the user switches there.
            if (mSelectedTab == SEARCH_TAB_NETWORKS && !TextUtils.isEmpty(mQuery)) {
                loadSearchNetworks(mQuery, true);
            }
        }

        // Cleared at the end so later menu invalidations go through again; callers set it just
        // before calling this method.
        mIsOpeningSearchChannel = false;
    }

    @Override
    public void setChannel(CatalogueChannel channel) {
        super.setChannel(channel);

        String query = channel.searchQuery;

        // The language tooltip appears only for full-search channels, never for autocomplete ones.
        if (!channel.searchAutocomplete) {
            showLanguageChangeTooltip();
        }
    }

    private void showLanguageChangeTooltip() {
        TooltipsManager.getInstance(getBaseContext()).
                showSearchChangeLanguageTooltip(this.findViewById(R.id.menu_languages));
    }

    @Override
    public void languageChanged(String language) {
        // A language change makes every loaded result outdated, so the whole list is cleared.
        resetSearchList();
    }

    private void resetSearchList() {
        refreshTabsTitles(-2); // make sure all tabs titles are updated after resetSearchList is called

        resetListsScrollPositions();
        mEpisodesSeriesTopicsListView.resetList();
        mTopics = new ArrayList<>();
        mLastTopics = null;
        mTopicsChannels = new ArrayList<>();
        mTopSeries = null;
        mHeaderSponsoredSeriesTop = 0;
        mHeaderSponsoredSeriesBottom = 0;
        mTrackHeaderSponsoredSeries = true;
        mListScrollY = 0;
        resetHeaderSponsoredSeriesImpressionTracking();
        mSearchSeriesRelatedPresenter = null;

        mSearchNetworksCount = -1;
        // Advancing both request ids makes any network reply already in flight fail its id check
        // and be ignored.
        mSearchNetworksRequestId++;
        mSearchNetworksQuery = null;
        mSearchNetworksLoading = false;
        mNetworkSuggestionsRequestId++;
        mNetworkSuggestionsQuery = null;
        mNetworkSuggestions = new ArrayList<>();
        updateTopTabNetworkSuggestion();
        if (mSearchNetworksAdapter != null) {
            mSearchNetworksAdapter.setData(new ArrayList<>());
        }

        mSearchTopicsTags.removeAllViews();

        if (mSearchTopResultsTopicsScrollViewContainer != null) {
            // The topic scroll container goes back to wrap-content width, undoing the fill-width
            // layout that setSearchTopResultsTopicsView may have applied.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSearchTopResultsTopicsScrollViewContainer.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            mSearchTopResultsTopicsScrollView.setFillViewport(false);
            mSearchTopResultsTopicsScrollViewContainer.setLayoutParams(layoutParams);
            mSearchTopResultsTopicsScrollViewContainer.removeAllViews();
            showTopResultsTopics(false);
        }
        if (mSearchTopResultsEpisodesCarousel != null) {
            mSearchTopResultsEpisodesCarousel.resetCarousel();
        }

        if (mSearchTopResultsSeries1Container != null) {
            mSearchTopResultsSeries1Container.removeAllViews();
            mSearchTopResultsSeries1Container.setVisibility(View.GONE);
        }
        if (mSearchTopResultsSeries2ContainerAboveTopics != null) {
            mSearchTopResultsSeries2ContainerAboveTopics.removeAllViews();
        }
        if (mSearchTopResultsSeries2ContainerBelowTopics != null) {
            mSearchTopResultsSeries2ContainerBelowTopics.removeAllViews();
        }
        if (mSearchTopResultsSeries2Container != null) {
            mSearchTopResultsSeries2Container.removeAllViews();
        }
        if (mSearchTopResultsTopicsScrollView != null) {
            mSearchTopResultsTopicsScrollView.scrollTo(0, 0);
        }

        if (mSearchTopResultsTrumpetCarouselContainer != null) {
            mSearchTopResultsTrumpetCarouselContainer.setVisibility(View.GONE);
            mSearchTopResultsTrumpetCarousel.setVisibility(View.GONE);
        }

        if (mSearchTopResultsEpisodesCarouselContainer != null) {
            mSearchTopResultsEpisodesCarouselContainer.setVisibility(View.GONE);
        }
    }

    private void showSearchHistoryList() {
        // Switches to the history style: the series lists are emptied, navigation history and
        // network state are cleared, and request ids advance so late network replies are dropped.
        EventBus.getDefault().post(new Events.SearchHistoryViewAboutToBeDisplayed());
        if (mEpisodesSeriesTopicsListView != null) {
            mEpisodesSeriesTopicsListView.setSubscribedSeries(new ArrayList<>(), 0);
            mEpisodesSeriesTopicsListView.setSeries(new ArrayList<>(), 0);
            mEpisodesSeriesTopicsListView.setTrendingSeries(new ArrayList<>(), 0);
        }
        if (mPresenter != null) {
            mPresenter.clearNavigationHistory();
        }
        mSearchNetworksRequestId++;
        mSearchNetworksQuery = null;
        mSearchNetworksLoading = false;
        mNetworkSuggestionsRequestId++;
        mNetworkSuggestionsQuery = null;
        mNetworkSuggestions = new ArrayList<>();
        updateTopTabNetworkSuggestion();
        if (mEpisodesSeriesTopicsListView != null) {
            mEpisodesSeriesTopicsListView.setNetworkSuggestions(new ArrayList<>());
        }
        if (mSearchNetworksAdapter != null) {
            mSearchNetworksAdapter.setData(new ArrayList<>());
        }
        clearSearchLatestTags();
        mNoSearchResult.setVisibility(View.GONE);
        setChannelStyle(ChannelPage.newShowOnlySearchHistoryStyle());
    }

    private void updateTopTabNetworkSuggestion() {
        if (mSearchTopResultsContainer == null) {
            return;
        }

        // The reusable view is always detached first, then re-added at index 0 only on the series
        // tab, outside autocomplete, when at least one suggestion exists; only the first
        // suggestion is shown.
        if (mTopTabNetworkSuggestionView != null && mTopTabNetworkSuggestionView.getParent() == mSearchTopResultsContainer) {
            mSearchTopResultsContainer.removeView(mTopTabNetworkSuggestionView);
        }

        if (mSelectedTab == SEARCH_TAB_SERIES && !mIsAutoComplete && mNetworkSuggestions != null && !mNetworkSuggestions.isEmpty()) {
            if (mTopTabNetworkSuggestionView == null) {
                mTopTabNetworkSuggestionView = (NetworkButtonView) getLayoutInflater()
                        .inflate(R.layout.suggestion_network_button_view, mSearchTopResultsContainer, false);
                LinearLayout.LayoutParams suggestionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int horizontalMargin = UiUtils.dpToPx(this, 16.0F);
                suggestionLayoutParams.setMargins(horizontalMargin, UiUtils.dpToPx(this, 8.0F), horizontalMargin, UiUtils.dpToPx(this, 8.0F));
                mTopTabNetworkSuggestionView.setLayoutParams(suggestionLayoutParams);
            }
            NetworkDetails networkDetails = mNetworkSuggestions.get(0);
            mTopTabNetworkSuggestionView.bind(networkDetails);
            mSearchTopResultsContainer.addView(mTopTabNetworkSuggestionView, 0);
        }
    }

    private void selectTab(int selectedTab) {
        selectTab(selectedTab, false);
    }

    private void selectTab(int selectedTab, boolean resetListScrollPosition) {
        // The tab-change event and the sponsorship reset happen only when the tab actually
        // changes; choosing the same tab again still refreshes the list and the empty screen.
        boolean sameTab = mSelectedTab == selectedTab;
        if (!sameTab) {
            EventBus.getDefault().post(new Events.SearchScreenTabAboutToChange());
        }
        mSelectedTab = selectedTab;
        setActiveTab(selectedTab);
        if (!sameTab && selectedTab != SEARCH_TAB_SERIES) {
            resetHeaderSponsoredSeriesImpressionTracking();
        }

        // Change the channel list
        switch (selectedTab) {
            case SEARCH_TAB_EPISODES:
                showSearchEpisodes();
                mPreferredListStyle = 1;
                updateTopTabNetworkSuggestion();

                // Episodes are searched only on a switch to this tab; Events.SearchSeriesSet
                // forces a reload while the tab is shown.
                if (!sameTab) {
                    loadEpisodes(false);
                }
                break;

            case SEARCH_TAB_SERIES:
                showSearchSeries();
                mPreferredListStyle = 2;
                updateTopTabNetworkSuggestion();

                if (!sameTab) {
                    trackHeaderSponsoredSeriesImpression();
                }
                break;

            case SEARCH_TAB_SUBSCRIBED:
                showSearchSubscribedSeries();
                mPreferredListStyle = 4;
                updateTopTabNetworkSuggestion();
                break;

            case SEARCH_TAB_TOPICS:
                showSearchTopics();
                mPreferredListStyle = 3;
                updateTopTabNetworkSuggestion();
                break;

            case SEARCH_TAB_RELATED:
                showSearchRelated();
                mPreferredListStyle = 7;
                updateTopTabNetworkSuggestion();
                break;

            case SEARCH_TAB_NETWORKS:
                showSearchNetworks();
                mPreferredListStyle = 8;
                // Switching to this tab forces a networks search, while choosing it again reloads
                // only if the query changed.
                if (!TextUtils.isEmpty(mQuery)) {
                    loadSearchNetworks(mQuery, !sameTab);
                }
                updateTopTabNetworkSuggestion();
                break;

            default:
                // An unknown index keeps the stored preference as the preferred style.
                mPreferredListStyle = PrefUtils.getPrefCatalogueChannelListStyle(SearchActivity.this);
                break;
        }

        if (resetListScrollPosition) {
            mEpisodesSeriesTopicsListView.scrollToTop();
        }

        mEpisodesSeriesTopicsListView.refreshEmptyScreen();

        // The no-internet view is inflated from its stub on first use and then shown only while
        // offline.
        if (mSearchTopicsTagsNoInternetViewStub != null) {
            if (mSearchTopicsTagsNoInternetView == null) {
                mSearchTopicsTagsNoInternetView = mSearchTopicsTagsNoInternetViewStub.inflate();
            }
            mSearchTopicsTagsNoInternetView.setVisibility(DeviceAndNetworkUtils.isOnline(this) ? View.GONE : View.VISIBLE);

        }
    }

    private void setActiveTab(int activeTab) {
        // Only tabs 0, 1, 4 and 5 have buttons; any other index leaves the button states
        // unchanged.
        switch (activeTab) {
            case SEARCH_TAB_EPISODES:
                mTabEpisodes.setSelected(true);
                mTabSeries.setSelected(false);
                mTabNetworks.setSelected(false);
                mTabRelated.setSelected(false);
                break;
            case SEARCH_TAB_SERIES:
                mTabEpisodes.setSelected(false);
                mTabSeries.setSelected(true);
                mTabNetworks.setSelected(false);
                mTabRelated.setSelected(false);
                break;
            case SEARCH_TAB_RELATED:
                mTabEpisodes.setSelected(false);
                mTabSeries.setSelected(false);
                mTabNetworks.setSelected(false);
                mTabRelated.setSelected(true);
                break;
            case SEARCH_TAB_NETWORKS:
                mTabEpisodes.setSelected(false);
                mTabSeries.setSelected(false);
                mTabNetworks.setSelected(true);
                mTabRelated.setSelected(false);
                break;
        }
    }

    private void loadEpisodes(boolean force) {
        // Episodes are derived from the loaded series, so nothing happens in autocomplete or
        // before series have loaded. A presenter for the same query that has already loaded
        // everything is reused unless forced; otherwise a new one is built from the current series
        // list.
        if (mIsAutoComplete) {
            return;
        }

        if (!mEpisodesSeriesTopicsListView.isSeriesLoaded()) {
            return;
        }

        if (!force && mSearchEpisodesPresenter != null
                && mQuery != null && mQuery.equals(mSearchEpisodesPresenter.getSearchQuery())
                && mSearchEpisodesLoadedAll) {
            // episodes for current query already loaded
            return;
        } else {
            mSearchEpisodesPresenter = new SearchEpisodesPresenterNew(getContext(),
                    mEpisodesSeriesTopicsListView.getAllSeries(),
                    mEpisodesSeriesTopicsListView,
                    mQuery,
                    mSearchVideoPodcasts);
        }
        mSearchEpisodesPresenter.searchEpisodesBasedOnSeries();
    }

    private void loadSearchNetworkSuggestions(String query) {
        // Skips empty input and the query last requested; the id captured here lets
        // onNetworkSuggestionsLoaded ignore a reply that a newer request or a reset has replaced.
        if (TextUtils.isEmpty(query) || query.equals(mNetworkSuggestionsQuery)) {
            return;
        }

        final int requestId = ++mNetworkSuggestionsRequestId;
        mNetworkSuggestionsQuery = query;
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> {
            fetchNetworkSuggestions(query, requestId);
        });
    }

    private void fetchNetworkSuggestions(String query, int requestId) {
        // Any failure leaves an empty list, so a failed lookup just shows no suggestion; at most 3
        // networks are requested from offset 0.
        ArrayList<NetworkDetails> suggestions = new ArrayList<>();
        try {
            String doubleEncodedQuery = SearchUtils.doubleEncodeQuery(query);
            PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
            suggestions = api.searchNetworks(doubleEncodedQuery, 0, 3, true);
        } catch (Throwable ignored) {
        }

        ArrayList<NetworkDetails> finalSuggestions = suggestions;
        // The result is handed to the main thread before any view or field is touched.
        AppExecutors.getINSTANCE().getMainThread().execute(() -> onNetworkSuggestionsLoaded(requestId, finalSuggestions));
    }

    private void onNetworkSuggestionsLoaded(int requestId, ArrayList<NetworkDetails> suggestions) {
        if (requestId != mNetworkSuggestionsRequestId) {
            return;
        }

        if (suggestions == null) {
            suggestions = new ArrayList<>();
        }

        mNetworkSuggestions = suggestions;
        if (mEpisodesSeriesTopicsListView != null) {
            mEpisodesSeriesTopicsListView.setNetworkSuggestions(suggestions);
        }
        updateTopTabNetworkSuggestion();
    }

    private void loadSearchNetworks(String query, boolean force) {
        if (TextUtils.isEmpty(query) || mIsAutoComplete) {
            return;
        }

        // Without force, the same query is not fetched twice; selectTab forces a fetch on a tab
        // switch and openSearchChannel on every full search.
        if (!force && query.equals(mSearchNetworksQuery)) {
            return;
        }

        final int requestId = ++mSearchNetworksRequestId;
        mSearchNetworksQuery = query;
        mSearchNetworksLoading = true;
        setSearchChannelsListLoading(true);
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> {
            fetchSearchNetworks(query, requestId);
        });
    }

    private void fetchSearchNetworks(String query, int requestId) {
        // Unlike the suggestion lookup, the error is kept and passed on so the networks tab can
        // show an error state.
        ArrayList<NetworkDetails> networks = new ArrayList<>();
        Throwable error = null;
        try {
            String doubleEncodedQuery = SearchUtils.doubleEncodeQuery(query);
            PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
            networks = api.searchNetworks(doubleEncodedQuery, 0, SEARCH_NETWORKS_LIMIT, true);
        } catch (Throwable t) {
            error = t;
        }

        ArrayList<NetworkDetails> finalNetworks = networks;
        Throwable finalError = error;
        AppExecutors.getINSTANCE().getMainThread().execute(() -> onSearchNetworksLoaded(requestId, query, finalError, finalNetworks));
    }

    private void onSearchNetworksLoaded(int requestId, String query, Throwable error, ArrayList<NetworkDetails> networks) {
        // A reply must match both the latest id and the latest query; a reply for "jazz" arriving
        // after a search for "rock" fails both checks and is ignored.
        if (requestId != mSearchNetworksRequestId || !query.equals(mSearchNetworksQuery)) {
            return;
        }

        mSearchNetworksLoading = false;
        setSearchChannelsListLoading(false);

        if (error != null) {
            // The error view is shown only while the networks tab is selected; the loading state
            // is already cleared above.
            if (mSelectedTab == SEARCH_TAB_NETWORKS) {
                setSearchChannelsListError();
            }
            return;
        }

        // A null list counts as 0, and only the networks tab title is refreshed.
        mSearchNetworksCount = networks == null ? 0 : networks.size();
        refreshTabsTitles(SEARCH_TAB_NETWORKS);
        if (mSearchNetworksAdapter != null) {
            mSearchNetworksAdapter.setData(networks);
        }
    }

    // Builds topics from the most frequent tags of the loaded series
    private boolean loadTopicsFromSeriesTags() {
        // Runs only after both the series and topics loads have finished, which is why the later
        // of the two events calls it.
        if (!mSearchTopicsLoadedAll || mEpisodesSeriesTopicsListView == null || !mSearchSeriesLoadedAll) {
            return false;
        }
        ArrayList<Series> series = mEpisodesSeriesTopicsListView.getAllSeries();

        if (series == null || series.isEmpty()) {
            return false;
        }

        // Counts how many loaded series carry each tag title, skipping null series, series without
        // taggings and taggings without a tag.
        Map<String, Integer> tagCounts = new HashMap<>();

        for (Series s : series) {
            if (s == null) {
                continue;
            }
            ArrayList<Tagging> taggings = s.getTaggings();
            if (taggings == null || taggings.isEmpty()) {
                continue;
            }
            for (Tagging tagging : taggings) {
                Tag tag = tagging.tag;
                if (tag == null) {
                    continue;
                }
                if (tagCounts.containsKey(tag.title)) {
                    tagCounts.put(tag.title, tagCounts.get(tag.title) + 1);
                } else {
                    tagCounts.put(tag.title, 1);
                }
            }
        }
        if (tagCounts.isEmpty()) {
            return false;
        }

        // Sorted by descending count; Collections.sort is stable, so equal counts keep the
        // HashMap's iteration order.
        List<Map.Entry<String, Integer>> list = new LinkedList<>(tagCounts.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        ArrayList<String> topic = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : list) {
            String title = entry.getKey().toLowerCase();
            // A tag becomes a topic only if it appears more than 3 times, is not already a topic
            // and does not normalise to the same tag title as the query. Example: "Comedy" in 5
            // series is added as "comedy", "news" in 3 series is not, and a query of "comedy"
            // excludes "comedy".
            if (!TextUtils.isEmpty(title) && entry.getValue() > 3 && !mTopics.contains(title) && (mQuery == null || (!SearchUtils.getSearchTagTitle(title).equals(SearchUtils.getSearchTagTitle(mQuery.toLowerCase()))))) {
                topic.add(title);
            }
        }

        if (mEpisodesSeriesTopicsListView != null) {
            mEpisodesSeriesTopicsListView.setTopicsFromSeriesTags(topic);
        }
        // Appended to any topics the server already supplied rather than replacing them.
        mTopics.addAll(topic);
        setSearchTopicsTagsView();
        setSearchTopResultsTopicsView();
        return true;
    }

    private void onRelatedTabClick(View buttonView) {
        selectRelated();
    }

    private void onSeriesTabClick(View buttonView) {
        selectSeries();
    }

    private void onNetworksTabClick(View buttonView) {
        selectNetworks();
    }

    private void onEpisodesTabClick(View buttonView) {
        selectEpisodes();
    }

    private void setSearchTopicsTagsView() {
        // Works on a copy of mTopics. Pills go into the related topics flow layout, which is reset
        // to 4 lines each time; the plain topics container is only emptied and toggled against the
        // empty view.
        ArrayList<String> searchTags = new ArrayList<>(mTopics);

        mSearchTopicsTags.removeAllViews();
        if (mSearchRelatedTopicsTags != null) {
            mSearchRelatedTopicsTags.removeAllViews();
            mSearchRelatedTopicsTags.setMaxLines(4); //Reset to original max lines
        }
        if (searchTags.isEmpty()) {
            mSearchTopicsTagsEmpty.setVisibility(View.VISIBLE);
            mSearchTopicsTags.setVisibility(View.GONE);
        } else {
            mSearchTopicsTagsEmpty.setVisibility(View.GONE);
            mSearchTopicsTags.setVisibility(View.VISIBLE);

            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);

            int hv8 = UiUtils.dpToPx(getContext(), 8.0F);

            int minHeight = getResources().getDimensionPixelSize(R.dimen.search_pill_tag_min_height);
            int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.search_pill_tag_horizontal_padding);
            int verticalPadding = getResources().getDimensionPixelSize(R.dimen.search_pill_tag_vertical_padding);
            int textColorPrimary = ActiveTheme.getAccentColor(getContext());
            int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_small);
            int backgroundResId = ActiveTheme.getAccentSecondaryColor(getContext());

            for (String tagTitle : searchTags) {
                if (TextUtils.isEmpty(tagTitle)) {
                    continue;
                }
                // A pill shows the display form from SearchUtils.getSearchTagTitle, while tapping
                // it searches the stored lowercase title.
                View tagView = UiUtils.getPillView(getContext(), minHeight, horizontalPadding, verticalPadding, SearchUtils.getSearchTagTitle(tagTitle), textColorPrimary, textSize, backgroundResId, outValue.resourceId);
                tagView.setOnClickListener(v -> onTopicTagClick(tagTitle, v));

                ViewGroup.MarginLayoutParams tagLayoutParams = new FlowLayoutLinesLimit.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagLayoutParams.setMargins(0, 0, hv8, hv8);
                tagLayoutParams.setMarginEnd(hv8);
                if (mSearchRelatedTopicsTags != null) {
                    mSearchRelatedTopicsTags.addView(tagView, tagLayoutParams);
                }
            }
        }
        // On the related tab, the related tags section shows only when at least one pill was
        // added.
        if (mSelectedTab == SEARCH_TAB_RELATED && mSearchRelatedTopicsTags != null) {
            showRelatedTopicsTags(mSearchRelatedTopicsTags.getChildCount() > 0);
        }

        // Related series are loaded only for a full search after topics have loaded, and only once
        // per query.
        if (mIsAutoComplete || !mEpisodesSeriesTopicsListView.isTopicsLoaded()) {
            return;
        }

        if (mSearchSeriesRelatedPresenter != null && mQuery != null && mQuery.equals(mSearchSeriesRelatedPresenter.getSearchQuery())) {
            // Related series were already loaded for this query
            return;
        }

        // When the server sent no topic channels, channels are built from the topic titles so the
        // related presenter still has topics to query.
        ArrayList<CatalogueChannel> topicChannels = new ArrayList<>(mTopicsChannels);
        if (topicChannels.isEmpty() && mTopics != null) {
            for (String topic : mTopics) {
                // Fake a channel.
                Channel channel = new Channel(topic.toLowerCase(), topic.toLowerCase(), topic);
                // Fake a topic.
                CatalogueChannel catalogueChannel = new CatalogueChannel(null, channel, null);
                topicChannels.add(catalogueChannel);
            }
        }
        mSearchSeriesRelatedPresenter = new SearchSeriesRelatedPresenter(getContext(),
                topicChannels,
                mEpisodesSeriesTopicsListView,
                mQuery,
                mSearchVideoPodcasts);
        mSearchSeriesRelatedPresenter.loadTop5TopicsRelatedSeries();
    }

    public void selectEpisodes() {
        // Tab selections from buttons and from callers always scroll the list to the top.
        selectTab(SEARCH_TAB_EPISODES, true);
    }

    public void selectSeries() {
        selectTab(SEARCH_TAB_SERIES, true);
    }

    public void selectNetworks() {
        selectTab(SEARCH_TAB_NETWORKS, true);
    }

    public void selectRelated() {
        selectTab(SEARCH_TAB_RELATED, true);
    }

    /**
     * Intent for a plain search screen that stores 5 under CATALOGUE_CHANNEL_STYLE together with
     * the return-to-creator flag.
     */
    public static Intent newInstance(Context context, boolean returnToCreator) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", returnToCreator);
        intent.putExtra("CATALOGUE_CHANNEL_STYLE", 5);
        return intent;
    }

    /**
     * With this action, handleIntent runs the term at once when the menu is ready, or takes it as
     * mQuery otherwise.
     */
    public static Intent newInstanceNewSearch(Context context, String searchTerm) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.setAction(ACTION_NEW_SEARCH);
        intent.putExtra(EXTRA_SEARCH_TERM, searchTerm);
        return intent;
    }

    /**
     * A term without an action reaches handleIntent's last branch and runs as a normal search.
     */
    public static Intent newInstancePresetSearch(Context context, String searchTerm) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_TERM, searchTerm);
        return intent;
    }

    public static Intent newInstanceHybridNotEditableSeriesSearch(Context context, String searchTerm) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_TERM, searchTerm);
        intent.putExtra(ARG_TAB_TO_PRESELECT, SEARCH_TAB_SERIES);
        intent.putExtra("ARG_SEARCH_SHOW_HYBRID_NOT_EDITABLE_VIEW", true);
        return intent;
    }

    /**
     * Searches "all-podcasts" with the video flag in the hybrid view; saveQuery ignores that term,
     * so it never enters history.
     */
    public static Intent newInstanceHybridNotEditableSeriesSearchVideos(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_TERM, "all-podcasts");
        intent.putExtra(ARG_TAB_TO_PRESELECT, SEARCH_TAB_SERIES);
        intent.putExtra("ARG_SEARCH_SHOW_HYBRID_NOT_EDITABLE_VIEW", true);
        intent.putExtra("ARG_SEARCH_VIDEO_PODCASTS", true);
        intent.putExtra("ARG_SEARCH_HYBRID_NOT_EDITABLE_VIEW_TITLE", context.getString(R.string.discover_videos_button));
        return intent;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets handleIntent in onResume act on the new one.
        setIntent(intent);
    }

    private void refreshTabsTitles(int tab) {
        // -2 refreshes all four buttons; indexes 2 and 3 have no button here and fall to the
        // default case.
        switch (tab) {
            case SEARCH_TAB_EPISODES:
                mTabEpisodes.setText(getPageTitle(SEARCH_TAB_EPISODES));
                break;
            case SEARCH_TAB_SERIES:
                mTabSeries.setText(getPageTitle(SEARCH_TAB_SERIES));
                break;
            case SEARCH_TAB_RELATED:
                mTabRelated.setText(getPageTitle(SEARCH_TAB_RELATED));
                break;
            case SEARCH_TAB_NETWORKS:
                mTabNetworks.setText(getPageTitle(SEARCH_TAB_NETWORKS));
                break;
            case -2: // update all
                mTabSeries.setText(getPageTitle(SEARCH_TAB_SERIES));
                mTabEpisodes.setText(getPageTitle(SEARCH_TAB_EPISODES));
                mTabNetworks.setText(getPageTitle(SEARCH_TAB_NETWORKS));
                mTabRelated.setText(getPageTitle(SEARCH_TAB_RELATED));
                break;
            default:
                break;
        }
    }

    public void onEvent(Events.SearchSubscribedSeriesLoaded event) {
        // A negative size is stored as 0.
        mSearchSubscribedCount = event.getSize();
        if (mSearchSubscribedCount < 0) {
            mSearchSubscribedCount = 0;
        }
        refreshTabsTitles(SEARCH_TAB_SUBSCRIBED);

        // When offline with subscribed matches, the subscribed tab is shown; mSelectedTab is set
        // first, so selectTab treats it as the same tab and posts no tab-change event.
        if (!DeviceAndNetworkUtils.isOnline(this) && mSearchSubscribedCount  > 0){
            mSelectedTab = SEARCH_TAB_SUBSCRIBED;
            selectTab(SEARCH_TAB_SUBSCRIBED);
        }
    }

    public void onEvent(Events.SearchSeriesLoaded event) {
        mSearchSeriesCount = event.getSize();
        // Series finishing after topics completes the topics-from-tags handshake when the topics
        // side asked for it.
        mSearchSeriesLoadedAll = true;
        if (mSearchSeriesCount < 0) {
            mSearchSeriesCount = 0;
        }
        if (mSearchTopicsLoadedAll && mLoadTopicsFromSeriesTags) {
            loadTopicsFromSeriesTags();
        }
        refreshTabsTitles(SEARCH_TAB_SERIES);
    }

    /**
     * The episodes search depends on the series list, so a new series set reloads episodes if that
     * tab is showing.
     */
    public void onEvent(Events.SearchSeriesSet event) {
        if (mSelectedTab == SEARCH_TAB_EPISODES) {
            loadEpisodes(true);
        }
    }

    public void onEvent(Events.SearchEpisodesLoaded event) {
        mSearchEpisodesCount = event.getSize();
        // isAllLoaded decides whether loadEpisodes may later reuse the presenter for this query.
        mSearchEpisodesLoadedAll = event.isAllLoaded();
        if (mSearchEpisodesCount < 0) {
            mSearchEpisodesCount = 0;
        }
        refreshTabsTitles(SEARCH_TAB_EPISODES);
    }

    public void onEvent(Events.SearchTopicsLoaded event) {
        mSearchTopicsCount = event.getSize();
        mSearchTopicsLoadedAll = event.isAllLoaded();
        if (mSearchTopicsCount < 0) {
            mSearchTopicsCount = 0;
        }
        refreshTabsTitles(SEARCH_TAB_TOPICS);
    }

    @Override
    public void setSearchTopicsTags(ArrayList<CatalogueChannel> topics) {
        // Marks topics as loaded and rebuilds both topic lists from scratch.
        mSearchTopicsLoadedAll = true;
        mTopics = new ArrayList<>();
        mTopicsChannels = new ArrayList<>();

        // With no server topics, series tags are tried at once. If series have not loaded yet, the
        // flag leaves the work to the series event; if series have loaded but give no topics, the
        // empty state is drawn.
        if (topics == null || topics.isEmpty()) {
            mLoadTopicsFromSeriesTags = true;
            if (loadTopicsFromSeriesTags()) {
                mLoadTopicsFromSeriesTags = false;
            } else {
                if (mSearchSeriesLoadedAll) {
                    setSearchTopicsTagsView();
                    setSearchTopResultsTopicsView();
                }
            }
            return;
        }
        for (CatalogueChannel topic : topics) {
            if (topic == null) {
                continue;
            }
            Channel channel = topic.channel;
            if (channel == null) {
                continue;
            }
            if (TextUtils.isEmpty(channel.title())) {
                continue;
            }
            String title = channel.title().toLowerCase();
            // A topic equal to the query after SearchUtils.getSearchTagTitle normalisation is left
            // out.
            if (mQuery == null || !SearchUtils.getSearchTagTitle(title).equals(SearchUtils.getSearchTagTitle(mQuery.toLowerCase()))) {
                mTopics.add(title);
                mTopicsChannels.add(topic);
            }
        }
        // The threshold counts topics received, not topics kept: with 2 received, series tags are
        // added; with 3 or more, the server topics are drawn as they are.
        if (topics.size() < 3) {
            mLoadTopicsFromSeriesTags = true;
            loadTopicsFromSeriesTags();
        } else {
            mLoadTopicsFromSeriesTags = false;
            setSearchTopicsTagsView();
            setSearchTopResultsTopicsView();
        }
    }

    private void setSearchTopResultsTopicsView() {
        // Skips the rebuild when the topics equal the list last drawn, but still clears the
        // loading flag.
        if (mLastTopics != null && mLastTopics.equals(mTopics)) {
            mEpisodesSeriesTopicsListView.setTopTopicsLoading(false);
            return;
        }
        mLastTopics = mTopics;

        setSearchTopResultsTopicsView(false, 3);
    }

    private void setSearchTopResultsTopicsView(boolean fillWidth, int maxRows) {
        ArrayList<String> searchTagsWorkingCopy;

        // At most 21 topics are laid out, and the block is built only in a hybrid layout with at
        // least 6 topics; otherwise only the loading flag is cleared at the end.
        if (mTopics != null && mTopics.size() > 21) {
            searchTagsWorkingCopy = new ArrayList<>(mTopics.subList(0, 21));
        } else {
            searchTagsWorkingCopy = new ArrayList<>(mTopics);
        }

        if (((mIsShowTopTabInsteadOfSeriesExperiment && !mIsAutoComplete) || mSearchShowHybridNotEditableView)
                && mSearchTopResultsTopicsScrollViewContainer != null
                && searchTagsWorkingCopy.size() >= 6) {
            mSearchTopResultsTopicsScrollViewContainer.removeAllViews();
            if (!searchTagsWorkingCopy.isEmpty()) {
                TypedValue outValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);

                int hv8 = UiUtils.dpToPx(getContext(), 8.0F);

                int minHeight = getResources().getDimensionPixelSize(R.dimen.search_pill_tag_min_height);
                int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.search_pill_tag_horizontal_padding);
                int verticalPadding = getResources().getDimensionPixelSize(R.dimen.search_pill_tag_vertical_padding);
                int textColorPrimary = ActiveTheme.getAccentColor(getContext());
                int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_small);
                int backgroundResId = ActiveTheme.getAccentSecondaryColor(getContext());

                ArrayList<View> views = new ArrayList<>();

                for (String tagTitle : searchTagsWorkingCopy) {
                    if (TextUtils.isEmpty(tagTitle)) {
                        continue;
                    }
                    View tagView = UiUtils.getPillView(getContext(), minHeight, horizontalPadding, verticalPadding, SearchUtils.getSearchTagTitle(tagTitle), textColorPrimary, textSize, backgroundResId, outValue.resourceId);
                    tagView.setOnClickListener(v -> onTopResultsTopicClick(tagTitle, v));

                    LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagLayoutParams.setMargins(0, 0, hv8, hv8);
                    tagLayoutParams.setMarginEnd(hv8);
                    tagView.setLayoutParams(tagLayoutParams);
                    // Each pill is measured unconstrained so BalancedUIHelper can use its natural
                    // width.
                    tagView.measure(0, 0);
                    tagView.setTag(tagTitle.hashCode());

                    views.add(tagView);
                }

                int minRows = 0;
                // Pills are balanced into rows, up to maxRows; the first call passes 3.
                ArrayList<ArrayList<View>> rowsV = BalancedUIHelper.balanceViewsDiscoveryCarousel(views, minRows, maxRows);

                if (!fillWidth) {
                    int screenWidth = getScreenWidth();
                    int leftPadding = mSearchTopResultsTopicsScrollViewContainer.getPaddingLeft();
                    int rightPadding = mSearchTopResultsTopicsScrollViewContainer.getPaddingRight();

                    int availWidth = screenWidth - leftPadding - rightPadding;
                    int extraWidth = UiUtils.dpToPx(getContext(), 14);
                    int longestWidth = BalancedUIHelper.longestRowWidth(rowsV, 0);
                    // When the widest row plus 14dp fits, the fewest rows that still fit are
                    // chosen and the method calls itself with fillWidth true, which skips this
                    // check, so it recurses only once. With maxRows 3, a single 900px row, 1000px
                    // available and 42px extra, 1 row is used; if neither 1 nor 2 rows fit,
                    // maxRows stays 3.
                    if ((longestWidth + extraWidth) <= availWidth) {
                        // all rows fit on screen, use the fewest rows that still fit and fill the width
                        for (int i = 1; i < maxRows; i++) {
                            int l = BalancedUIHelper.longestRowWidth(BalancedUIHelper.balanceViewsDiscoveryCarousel(views, 0, i), 0);
                            if ((l + extraWidth) <= availWidth) {
                                maxRows = i;
                                break;
                            }
                        }
                        setSearchTopResultsTopicsView(true, maxRows);
                        return;
                    }
                }

                for (ArrayList<View> rowViews : rowsV) {
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // With fillWidth, each row is centred in a match-parent container with
                    // fillViewport; otherwise the container wraps its content and scrolls
                    // sideways.
                    if (fillWidth) {
                        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mSearchTopResultsTopicsScrollViewContainer.getLayoutParams();
                        frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        mSearchTopResultsTopicsScrollView.setFillViewport(true);
                        mSearchTopResultsTopicsScrollViewContainer.setLayoutParams(frameLayoutParams);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    } else {
                        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mSearchTopResultsTopicsScrollViewContainer.getLayoutParams();
                        frameLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        mSearchTopResultsTopicsScrollView.setFillViewport(false);
                        mSearchTopResultsTopicsScrollViewContainer.setLayoutParams(frameLayoutParams);
                    }
                    linearLayout.setLayoutParams(layoutParams);

                    int i = 0;
                    int sz = rowViews.size();
                    for (View v : rowViews) {
                        linearLayout.addView(v);
                        // The last pill in each row loses its end margin so the row ends without a
                        // gap.
                        if (++i == sz) { // is last
                            layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                            layoutParams.rightMargin = 0;
                            layoutParams.setMarginEnd(0);
                            v.setLayoutParams(layoutParams);
                        }
                    }
                    mSearchTopResultsTopicsScrollViewContainer.addView(linearLayout);
                }
            }
        }

        mEpisodesSeriesTopicsListView.setTopTopicsLoading(false);
    }

    private void onTopResultsTopicClick(String query, View v) {
        // Selecting the series tab first makes openSearchChannel store style 2, and the flag
        // suppresses menu invalidation during the open.
        selectSeries();

        mIsOpeningSearchChannel = true;
        mQuery = query;
        openSearchChannel(query, false);
        mSearchRunningQuery = mQuery;
        // The not-editable hybrid view has no search box, so the toolbar shows the fixed title, or
        // the search text when that title is empty.
        if (mSearchShowHybridNotEditableView) {
            if (mToolbarTitle != null) {
                if (!TextUtils.isEmpty(mSearchHybridNotEditableViewTitle)) {
                    mToolbarTitle.setText(mSearchHybridNotEditableViewTitle);
                } else {
                    mToolbarTitle.setText(mSearchView.getQuery());
                }
                mToolbarTitle.setVisibility(View.VISIBLE);
            }
            mSearchView.clearFocus();
            DeviceAndNetworkUtils.hideKeyboard(getWindow());
        } else {
            if (mSearchMenu != null) {
                mSearchMenu.expandActionView();
            }
            mSearchView.setQuery(query, false);
            mSearchView.clearFocus();
        }

        saveQuery(query);
    }

    private void onTopicTagClick(String query, View v) {
        // Same flow as onTopResultsTopicClick, for pills in the related topics layout.
        selectSeries();

        mIsOpeningSearchChannel = true;
        mQuery = query;
        openSearchChannel(query, false);
        mSearchRunningQuery = mQuery;
        if (mSearchShowHybridNotEditableView) {
            if (mToolbarTitle != null) {
                if (!TextUtils.isEmpty(mSearchHybridNotEditableViewTitle)) {
                    mToolbarTitle.setText(mSearchHybridNotEditableViewTitle);
                } else {
                    mToolbarTitle.setText(mSearchView.getQuery());
                }
                mToolbarTitle.setVisibility(View.VISIBLE);
            }
            mSearchView.clearFocus();
            DeviceAndNetworkUtils.hideKeyboard(getWindow());
        } else {
            if (mSearchMenu != null) {
                mSearchMenu.expandActionView();
            }
            mSearchView.setQuery(query, false);
            mSearchView.clearFocus();
        }

        saveQuery(query);
    }

    private void setupSearchHistoryList(List<String> queryList) {
        // Kept for saveQuery's check for an existing entry.
        mSearchHistoryTerms = queryList;
        ArrayList<SearchHistoryRecyclerAdapter.ListItem> items = new ArrayList<>();
        items.add(new SearchHistoryRecyclerAdapter.HeaderListItem());
        boolean showMoreHistoryButton = false;
        if (queryList == null || queryList.isEmpty()) {
            items.add(new SearchHistoryRecyclerAdapter.NoRecentHistoryListItem());
        } else {
            // Shows a header, then at most 3 queries, with a show-all button when there are more;
            // --i counts 2, 1, 0 before reaching -1, so exactly three items pass. A null or empty
            // list shows the no-recent-history item instead.
            final int VISIBLE_HISTORY_ITEMS = 3;
            showMoreHistoryButton = queryList.size() > VISIBLE_HISTORY_ITEMS;
            int i = VISIBLE_HISTORY_ITEMS;
            for (String searchQuery : queryList) {
                if (--i < 0) {
                    break;
                }
                items.add(new SearchHistoryRecyclerAdapter.HistoryListItem(searchQuery));
            }
        }
        if (mShowTrumpetCarouselOnSearchHistoryScreen) {
            items.add(new SearchHistoryRecyclerAdapter.TrumpetCarouselListItem());
        }
        SearchHistoryRecyclerAdapter adapter = new SearchHistoryRecyclerAdapter(items, showMoreHistoryButton);
        // The show-all button opens the full list built from the same queries.
        adapter.setOnShowAllHistoryButtonClickListener((v) -> onShowAllHistoryClick(queryList, v));
        adapter.setOnSearchHistoryItemSelectedListener(mOnSearchHistoryItemSelectedListener);
        adapter.setOnSearchEditQueryListener(mOnSearchEditQueryListener);
        mSearchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSearchHistoryRecyclerView.setAdapter(adapter);
    }

    private boolean mIsAutoComplete;
    private List<String> mSearchHistoryTerms;

    /**
     * Kept as fields so the short list and the full history list route through the same actions.
     */
    private final OnSearchHistoryItemSelectedListener mOnSearchHistoryItemSelectedListener = query -> openHistoryQuery(query);
    private final OnSearchEditQueryListener mOnSearchEditQueryListener = query -> editHistoryQuery(query);

    // Opens the search for a query selected from the history
    private void openHistoryQuery(String query) {
        // Runs the chosen query as a full search, then shows it in the search box and moves it to
        // the top of history.
        mIsOpeningSearchChannel = true;
        mQuery = query;
        openSearchChannel(query, false);
        mSearchRunningQuery = query;
        if (mSearchMenu != null) {
            mSearchMenu.expandActionView();
        }
        mSearchView.setQuery(query, false);
        mSearchView.clearFocus();
        saveQuery(query);
    }

    // Puts a query from the history into the search input for editing
    private void editHistoryQuery(String query) {
        // Only fills and focuses the box without searching; because the text is marked as running,
        // a debounced SearchRunnable for the same text does nothing.
        mSearchView.setIconified(false);
        mSearchView.requestFocus();
        mQuery = query;
        mSearchRunningQuery = query;
        mSearchView.setQuery(query, false);
    }

    private void onHistoryItemSelected(String query) {
        // Picks in the full history list run the same actions as the short list, then close the
        // full list.
        mOnSearchHistoryItemSelectedListener.onSearchHistoryItemSelected(query);
        closeFullSearchHistory();
    }

    private void onHistoryEditQuery(String query) {
        mOnSearchEditQueryListener.onSearchEditQuery(query);
        closeFullSearchHistory();
    }

    private void onShowAllHistoryClick(List<String> history, View v) {
        // Hide keyboard
        mSearchView.clearFocus();

        // The full list shows every stored query, with no header and no show-all button.
        showHideFullSearchHistory(true);

        ArrayList<SearchHistoryRecyclerAdapter.ListItem> items = new ArrayList<>();
        for (String searchQuery : history) {
            items.add(new SearchHistoryRecyclerAdapter.HistoryListItem(searchQuery));
        }
        SearchHistoryRecyclerAdapter adapter = new SearchHistoryRecyclerAdapter(items, false);
        adapter.setOnSearchHistoryItemSelectedListener(this::onHistoryItemSelected);
        adapter.setOnSearchEditQueryListener(this::onHistoryEditQuery);
        mFullSearchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mFullSearchHistoryRecyclerView.setAdapter(adapter);
    }


    private void saveQuery(String query) {
        // Trims the query and ignores "all-podcasts". A query already in history, compared
        // case-insensitively, gets a fresh updated time so it sorts first; otherwise a row is
        // inserted. Each save then deletes every row after the 20 newest by updated time, since
        // LIMIT -1 OFFSET 20 in SQLite selects all rows past the first 20.
        if (query != null) {
            query = query.trim();
            if ("all-podcasts".equals(query)) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("search_history_search_query", query);
            values.put("search_history_search_updated", System.currentTimeMillis());

            if (mSearchHistoryTerms != null && containsIgnoreCase(mSearchHistoryTerms, query)) {
                // search query already in db, just move it to the top
                String where = "search_history_search_query LIKE ? ";
                // The LIKE pattern is the trimmed query itself, matched without regard to case.
                String[] whereArgs = new String[]{query};
                DatabaseOperationHandler.getInstance(this).startUpdate(0, null, ApiContract.SearchHistory.getSearchHistoryUri(), values, where, whereArgs);
            } else {
                DatabaseOperationHandler.getInstance(this).startInsert(0, null, ApiContract.SearchHistory.getSearchHistoryUri(), values);
            }
            // delete older search queries from db, keep the latest 20
            DatabaseOperationHandler.getInstance(this).startDelete(0, null, ApiContract.SearchHistory.getSearchHistoryUri(),
                    "search_history_search_updated IN ( SELECT search_history_search_updated FROM search_history ORDER BY search_history_search_updated DESC LIMIT -1 OFFSET 20 )",
                    null);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads only the query column, newest updated first, with the timestamp column breaking
        // ties.
        if (id == LOADER_SEARCH_HISTORY) {
            String[] projection = new String[]{
                    "search_history_search_query",
            };
            return new FastCursorLoader(this, ApiContract.SearchHistory.getSearchHistoryUri(), projection, null, null,
                    "search_history_search_updated DESC, search_history_search_timestamp DESC");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == LOADER_SEARCH_HISTORY) {
            ArrayList<String> queryList = new ArrayList<>();
            // Rows are copied in cursor order; a null or empty cursor gives an empty list, which
            // shows the no-history item.
            if (data != null && data.moveToFirst()) {
                while (!data.isAfterLast()) {
                    queryList.add(data.getString(0));
                    data.moveToNext();
                }
            }
            setupSearchHistoryList(queryList);
            MemCache.updateSearchHistory(getApplicationContext());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Posted on mSearchHandler by onQueryTextChange; every keystroke removes all pending callbacks
     * on that handler, so only the last text survives TYPING_THRESHOLD_MILLIS.
     */
    public class SearchRunnable implements Runnable {
        private String query;

        public SearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // When the text differs from the running query, the history save waits 2000 ms on the
            // same handler, so more typing, a submit or a full search removes it before it runs;
            // the autocomplete search itself starts at once.
            if (!query.equals(mSearchRunningQuery)) {
                mSearchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!query.isEmpty()) {
                            saveQuery(query);
                        }
                    }
                }, 2000);

                if (!TextUtils.isEmpty(query)) {
                    mSearchRunningQuery = query;
                    mQuery = query;
                    mIsOpeningSearchChannel = true;
                    openSearchChannel(mSearchRunningQuery, true);
                }
            }
        }
    }

    /**
     * When the box gains focus with text present and the current page's channel style is 6, the
     * autocomplete search is opened again with refresh true so the list is rebuilt.
     */
    private void searchViewFocusChanged(boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(mQuery) && mPresenter != null && mPresenter.currentPage() != null && mPresenter.currentPage().getChannelStyle() != null && mPresenter.currentPage().getChannelStyle().style == 6) {
            // re-open channel to show search suggestions
            openSearchChannel(mQuery, true, true);
        }
    }


    private boolean canShowLanguagePicker() {
        // The globe shows only when language picking is enabled and the current channel reports at
        // least one language.
        return mSearchShowLanguagePicker && mPresenter != null && mPresenter.getChannel() != null && mPresenter.getChannel().languagesCount() > 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds the search box expanded and not iconified; in the not-editable hybrid view the
        // item is hidden and collapsed, and its plate, text field and edit frame are removed from
        // layout.
        getMenuInflater().inflate(R.menu.searchable2, menu);
        mLanguagesGlobeIcon = menu.findItem(R.id.menu_languages);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        mSearchMenu = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchMenu.getActionView();

        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(this)) {
            mSearchView.setTextDirection(View.TEXT_DIRECTION_RTL);
            mSearchView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
        mSearchView.setSearchableInfo(searchableInfo);

        mSearchView.setIconifiedByDefault(false);
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchMenu.expandActionView();
        mSearchView.setIconified(false);

        View searchPlate = mSearchView.findViewById(R.id.search_plate);

        SearchView.SearchAutoComplete searchAutoComplete = mSearchView.findViewById(R.id.search_src_text);

        View searchEditFrame = mSearchView.findViewById(R.id.search_edit_frame);
        ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_search_clear);


        if (mSearchShowHybridNotEditableView) {
            mSearchMenu.setVisible(false);
            mSearchMenu.collapseActionView();
            mSearchView.setIconifiedByDefault(true);
            mSearchView.setIconified(true);

            searchPlate.setVisibility(View.GONE);
            searchAutoComplete.setVisibility(View.GONE);
            searchEditFrame.setVisibility(View.GONE);
        } else {
            searchPlate.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_6dp, ActiveTheme.getBackgroundCanvasColor(getContext())));

            ViewGroup.MarginLayoutParams paramsSearchViewPlate = (ViewGroup.MarginLayoutParams) searchPlate.getLayoutParams();
            paramsSearchViewPlate.height = UiUtils.dpToPx(getContext(), 32.0F);
            paramsSearchViewPlate.rightMargin = UiUtils.dpToPx(getContext(), 8.0F);
            paramsSearchViewPlate.leftMargin = UiUtils.dpToPx(getContext(), 8.0F);
            paramsSearchViewPlate.setMarginStart(paramsSearchViewPlate.leftMargin);
            paramsSearchViewPlate.setMarginEnd(paramsSearchViewPlate.rightMargin);

            searchPlate.setLayoutParams(paramsSearchViewPlate);

            searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            searchAutoComplete.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            searchAutoComplete.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            searchAutoComplete.setForegroundGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            TintUtils.tintTextSelection(searchAutoComplete, ActiveTheme.getBodyText1Color(this));

            LinearLayout.LayoutParams paramsSearchViewFrame = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
            // This local picks the start offset, 8dp or 7dp for RTL, which is taken off both the
            // edit frame's start margin and its start padding.
            int sevenDp = eightDp;
            if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
                sevenDp = this.sevenDp;
            }
            paramsSearchViewFrame.leftMargin -= sevenDp;
            searchEditFrame.setPaddingRelative(searchEditFrame.getPaddingStart() - sevenDp, searchEditFrame.getPaddingTop(), searchEditFrame.getPaddingEnd(), searchEditFrame.getPaddingBottom());
            paramsSearchViewFrame.setMarginStart(paramsSearchViewFrame.leftMargin);

            searchEditFrame.setLayoutParams(paramsSearchViewFrame);


            int bodyTextColor = ActiveTheme.getBodyText1Color(this);
            int accentTextColor = ActiveTheme.getAccentColor(this);
            TintUtils.tintSearchView(mSearchView, bodyTextColor, accentTextColor);
            // setTextCursorDrawable is only available from Android Q.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable cursorDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.text_cursor_white, accentTextColor);
                searchAutoComplete.setTextCursorDrawable(cursorDrawable);
            }
            TintUtils.tintLayoutIcons(mActionBarToolbar, bodyTextColor);
        }

        if (mSearchShowLanguagePicker) {
            TintUtils.tintMenuIcon(mLanguagesGlobeIcon, ActiveTheme.getBodyText1Color(this));
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mSearchMenu != null) {
            // Collapsing the search item closes the whole screen, except while the player is
            // fullscreen or animating into fullscreen, when the collapse is refused.
            MenuItem.OnActionExpandListener actionExpandListener = new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Prevent SearchView from collapsing when PlayerFragment is fullscreened
                    if (mPlayerFragment != null && (mPlayerFragment.isFullscreen() || mPlayerFragment.isShowFullscreenAnimationInProgress())) {
                        return false;
                    }

                    SearchActivity.this.finish();
                    return false;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            };
            mSearchMenu.setOnActionExpandListener(actionExpandListener);
        }

        // Removes the magnifier icon from the search box.
        ImageView mMagIcon = mSearchView.findViewById(R.id.search_mag_icon);
        mMagIcon.setImageDrawable(null);

        mSearchView.setIconifiedByDefault(false);

        // The globe stays hidden until languages load; the CatalogueLanguagesLoaded event shows it
        // later.
        if (mLanguagesLoaded) {
            mLanguagesGlobeIcon.setVisible(canShowLanguagePicker());
        } else {
            mLanguagesGlobeIcon.setVisible(false);
        }

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit removes pending autocomplete and delayed saves, saves the query and
                // runs a full search; returning false leaves the SearchView's own submit handling
                // in place.
                mSearchHandler.removeCallbacksAndMessages(null);

                if (!TextUtils.isEmpty(query)) {
                    saveQuery(query);
                    openSearchChannel(query, false);
                    mSearchView.clearFocus();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the text returns to history and forgets both queries; any other text
                // schedules a SearchRunnable after the typing delay.
                mSearchHandler.removeCallbacksAndMessages(null);
                if (query.isEmpty()) {
                    showSearchHistoryList();
                    mSearchRunningQuery = null;
                    mQuery = null;
                    mSubChannelsView.hideSubchannels();
                    mLanguagesGlobeIcon.setVisible(false);
                } else {
                    //Handle auto complete search
                    mSearchHandler.postDelayed(new SearchRunnable(query), TYPING_THRESHOLD_MILLIS);
                    mQuery = query;
                }
                return false;
            }
        });

        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                searchViewFocusChanged(hasFocus);
            }
        });


        // Preset search if intent has data
        if (getIntent() != null && getIntent().getDataString() != null) {
            // Make sure that intent is of type: Intent.ACTION_SEARCH
            getIntent().setAction(Intent.ACTION_SEARCH);
            // An intent data string again becomes an ACTION_SEARCH query and is shown in the box;
            // otherwise the box shows mQuery.
            getIntent().putExtra(SearchManager.QUERY, getIntent().getDataString());
            mSearchView.setQuery(getIntent().getDataString(), false);
        } else {
            mSearchView.setQuery(mQuery, false);
        }
        mSearchView.setIconified(false);


        // Focus from rotation is kept only for channel style 9; otherwise a box with text loses
        // focus and the keyboard is hidden, e.g. when coming back from the background.
        mRequestSearchFocusAfterRotation = mRequestSearchFocusAfterRotation && mCurrentChannelStyle != null && mCurrentChannelStyle.style == 9;

        if (!TextUtils.isEmpty(mSearchView.getQuery()) && !mRequestSearchFocusAfterRotation) {
            mSearchView.clearFocus();//Don't let the keyboard show if coming back from background with text
            DeviceAndNetworkUtils.hideKeyboard(getWindow());
        }

        if (mRequestSearchFocusAfterRotation) {
            mRequestSearchFocusAfterRotation = false;
        }

        // The not-editable hybrid view puts its title in the toolbar each time the menu is
        // prepared.
        if (mSearchShowHybridNotEditableView) {
            if (mToolbarTitle != null) {
                if (!TextUtils.isEmpty(mSearchHybridNotEditableViewTitle)) {
                    mToolbarTitle.setText(mSearchHybridNotEditableViewTitle);
                } else {
                    mToolbarTitle.setText(mSearchView.getQuery());
                }
                mToolbarTitle.setVisibility(View.VISIBLE);
            }

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The globe item opens the language picker anchored to its menu view.
        if (item.getItemId() == R.id.menu_languages) {
            View languagesView = findViewById(R.id.menu_languages);
            showLanguages(getApplicationContext(), languagesView, false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen unless the player is fullscreen, in which case the base class
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPlayerFragment == null || !mPlayerFragment.isFullscreen()) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // handleIntent runs on every resume; the intent's action and query extras are cleared
        // after use, so only a new intent starts a search.
        handleIntent(getIntent());
        EventBus.getDefault().post(new Events.SearchScreenResumed());
    }

    @Override
    public void onPause() {
        // Removing pending posts cancels the delayed deep-link handling scheduled in afterViews.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
        EventBus.getDefault().post(new Events.SearchScreenPaused());
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Carries the presenters and query state across a configuration change; afterViews reads
        // them back.
        CatalogueNewActivity.CatalogueRetain data = new CatalogueNewActivity.CatalogueRetain();
        data.presenter = getCataloguePresenter();
        data.countriesPresenter = getCountriesPresenter();
        data.searchQuery = mQuery;
        data.searchRunningQuery = mSearchRunningQuery;
        data.preferedListStyle = mPreferredListStyle;
        data.isAutoComplete = mIsAutoComplete;
        return data;
    }

    @Override
    public String getSearchQuery() {
        return this.mQuery;
    }

    @Override
    public void evaluateSearchResult() {
        // An empty search is logged only when episodes and series have both finished loading with
        // no items and there are no topics.
        boolean noEpisodes = mEpisodesSeriesTopicsListView.isEpisodesLoaded() && !mEpisodesSeriesTopicsListView.containsEpisodes();
        boolean noSeries = mEpisodesSeriesTopicsListView.isSeriesLoaded() && !mEpisodesSeriesTopicsListView.containsSeries();
        boolean containsTopics = mEpisodesSeriesTopicsListView.containsTopics();
        if (noEpisodes && noSeries && !containsTopics) {
            FA.emptySearch(this, mQuery);
        }
    }

    @Override
    public void openSearchEpisodesTab() {
        selectEpisodes();
        mEpisodesSeriesTopicsListView.scrollToTop();
    }

    @Override
    public void openSearchSeriesTab() {
        selectSeries();
    }

    @Override
    public void openSearchRelatedTab() {
        selectRelated();
        mEpisodesSeriesTopicsListView.scrollToTop();
    }

    @Override
    public void searchTagSuggestionClicked(String query) {
        // Tag suggestions are searched in lowercase and marked as running before the search
        // starts.
        String lower = query.toLowerCase();
        mQuery = lower;
        mSearchRunningQuery = lower;
        mSearchView.setQuery(lower, false);
        saveQuery(mQuery);
        openSearchChannel(mQuery, false);
        mSearchView.clearFocus();
        DeviceAndNetworkUtils.hideKeyboard(getWindow());
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        // Invalidation is skipped while the box already shows mQuery or a channel is being opened;
        // otherwise onPrepareOptionsMenu would run again and set the box text and listeners anew.
        String q = mSearchView != null ? mSearchView.getQuery().toString() : null;
        if (mQuery != null && q != null && mQuery.equals(q)) {
            Alog.addLogMessage("SearchActivity", "supportInvalidateOptionsMenu(): skip");
            return;
        }

        if (mIsOpeningSearchChannel) {
            Alog.addLogMessage("SearchActivity", "supportInvalidateOptionsMenu(): skip");
            return;
        }

        Alog.addLogMessage("SearchActivity", "supportInvalidateOptionsMenu(): super()");
        super.supportInvalidateOptionsMenu();
    }

    public void onEvent(Events.CatalogueLanguagesLoaded event) {
        if (mLanguagesGlobeIcon != null) {
            mLanguagesGlobeIcon.setVisible(canShowLanguagePicker());
        }
        Alog.addLogMessage("SearchActivity", "onEvent(): CatalogueLanguagesLoaded: supportInvalidateOptionsMenu()");
        supportInvalidateOptionsMenu();
    }

    @Override
    public int useKeyboardUtil() {
        return 3;
    }

    public void onEventMainThread(Events.ClearSearchFocus event) {
        mSearchView.clearFocus();
    }

    public void onEventMainThread(Events.ClearSearchQuery event) {
        // Clears both queries and the box text, then focuses the box.
        mSearchView.setIconified(false);
        mSearchView.requestFocus();
        mQuery = null;
        mSearchRunningQuery = null;
        mSearchView.setQuery(null, false);
    }


    public void onEventMainThread(Events.SearchAllHybridDataLoaded event) {
        // Runs only in hybrid layouts, and each container is shown only when it has content.
        if (mSearchShowHybridNotEditableView || (mIsShowTopTabInsteadOfSeriesExperiment && !mIsAutoComplete)) {

            if (mSearchTopResultsSeries1Container != null) {
                if (mSearchTopResultsSeries1Container.getChildCount() > 0) {
                    mSearchTopResultsSeries1Container.setVisibility(View.VISIBLE);
                }
            }

            if (mSearchTopResultsEpisodesCarouselContainer != null) {
                if (mSearchTopResultsEpisodesCarousel.getEpisodesCount() > 0) {
                    mSearchTopResultsEpisodesCarouselContainer.setVisibility(View.VISIBLE);
                }
            }

            boolean hasSeries = mEpisodesSeriesTopicsListView != null && mEpisodesSeriesTopicsListView.containsSeries();
            // The trumpet carousel appears only when enabled for results and series were found;
            // its bottom divider shows only while the episodes carousel is hidden.
            if (mShowTrumpetCarouselOnSearchResultsScreen && hasSeries) {
                mSearchTopResultsTrumpetCarouselContainer.setVisibility(View.VISIBLE);
                mSearchTopResultsTrumpetCarousel.setVisibility(View.VISIBLE);
                checkTopResultsTrumpetCarouselVisibility();

                // Show the divider below the trumpet carousel only when the episodes carousel is not visible
                mSearchTopResultsTrumpetCarouselBottomDivider.setVisibility(mSearchTopResultsEpisodesCarouselContainer.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            } else {
                mSearchTopResultsTrumpetCarouselContainer.setVisibility(View.GONE);
                mSearchTopResultsTrumpetCarousel.setVisibility(View.GONE);
            }

            if (mSearchTopResultsSeries2Container != null) {
                if (mSearchTopResultsSeries2Container.getChildCount() > 0) {
                    // Place the second series block above the topics when the episodes carousel or the trumpet carousel is visible,
                    // otherwise below the topics
                    if ((mSearchTopResultsSeries2ContainerAboveTopics != null) && ((mSearchTopResultsEpisodesCarouselContainer != null && mSearchTopResultsEpisodesCarouselContainer.getVisibility() == View.VISIBLE) || (mSearchTopResultsTrumpetCarouselContainer != null && mSearchTopResultsTrumpetCarouselContainer.getVisibility() == View.VISIBLE))) {
                        mSearchTopResultsSeries2ContainerAboveTopics.removeAllViews();
                        mSearchTopResultsSeries2ContainerAboveTopics.addView(mSearchTopResultsSeries2Container);
                    } else if (mSearchTopResultsSeries2ContainerBelowTopics != null) {
                        mSearchTopResultsSeries2ContainerBelowTopics.removeAllViews();
                        mSearchTopResultsSeries2ContainerBelowTopics.addView(mSearchTopResultsSeries2Container);
                    }
                }
            }

            if (mSearchTopResultsTopicsScrollViewContainer != null) {
                // The topics row shows only when it holds at least one pill row.
                showTopResultsTopics(mSearchTopResultsTopicsScrollViewContainer.getChildCount() > 0);
            }
        }
    }

    public void onEventMainThread(Events.SearchTopSeriesLoaded event) {
        ArrayList<Series> series = event.series;

        // An equal series list leaves the rows as they are; otherwise all rows and the sponsored
        // bounds are rebuilt.
        if (mTopSeries != null && mTopSeries.equals(series)) {
            return;
        }

        mTopSeries = series;
        mSearchTopResultsSeries2ContainerAboveTopics.removeAllViews();
        mSearchTopResultsSeries2ContainerBelowTopics.removeAllViews();

        if (mSearchTopResultsSeries1Container != null) {
            mSearchTopResultsSeries1Container.removeAllViews();
        }
        if (mSearchTopResultsSeries2Container != null) {
            mSearchTopResultsSeries2Container.removeAllViews();
        }

        mHeaderSponsoredSeriesTop = 0;
        mHeaderSponsoredSeriesBottom = 0;
        mHeaderSponsoredSeries = null;

        if (series == null) {
            return;
        }

        int i = 0;
        for (Series s : series) {
            // Series 0 to 2 go to the first container and 3 to 5 to the second, and later ones are
            // ignored; with 8 series, 3 show above, 3 in the second block and 2 are dropped.
            final SearchSeriesItem seriesRow = new SearchSeriesItem(this, "", "Search series view", null, false, true, false,
                    false);
            seriesRow.getView().setBackground(null);
            seriesRow.bind(s, Settings.getInstance(getContext()), MemCache.getSubscribedSeriesIds(getApplicationContext()), i, mQuery, mIsAutoComplete, false);

            // For a sponsored series, the row's bounds are taken after the first layout that gives
            // a positive bottom; the listener then removes itself and runs an impression check.
            // With several sponsored series, the last one is kept.
            if (s.isSponsoredContent()) {
                mHeaderSponsoredSeries = s;
                seriesRow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mHeaderSponsoredSeriesTop = seriesRow.getTop();
                        mHeaderSponsoredSeriesBottom = seriesRow.getBottom();
                        if (mHeaderSponsoredSeriesBottom > 0) {
                            seriesRow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            trackHeaderSponsoredSeriesImpression();
                        }
                    }
                });
            }

            if (i < 3) {
                // The third row hides its divider when the episodes carousel below has episodes,
                // and the sixth row does the same when topics follow.
                if (i == 2 && mSearchTopResultsEpisodesCarousel != null && mSearchTopResultsEpisodesCarousel.isEpisodesLoaded() && mSearchTopResultsEpisodesCarousel.getEpisodesCount() > 0) {
                    seriesRow.setDividerVisible(false);
                }
                mSearchTopResultsSeries1Container.addView(seriesRow);
            } else if (i < 6) {
                if (i == 5 && mEpisodesSeriesTopicsListView != null && mEpisodesSeriesTopicsListView.isTopicsLoaded() && mEpisodesSeriesTopicsListView.containsTopics()) {
                    seriesRow.setDividerVisible(false);
                }
                mSearchTopResultsSeries2Container.addView(seriesRow);
            } else {
                break;
            }
            ++i;
        }
    }
}
