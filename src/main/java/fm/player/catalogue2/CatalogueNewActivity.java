/*
 * Hosts the catalogue browser. A CataloguePresenter drives navigation between channel pages and
 * calls back into this activity through ChannelView methods such as setChannel, setChannelStyle,
 * setLoading and setError, while event-bus onEvent handlers report when series and episode lists
 * finish loading. The static createIntent factories put the starting lookup, title, list style and
 * mode flags into extras; onCreate reads them, binds views and builds the list header, and then
 * setupNavigation creates or restores the presenter. Four loaded flags are shared by the event
 * handlers, the scroll listener and showHeaderContentIfAllLoaded, and they decide when header
 * carousels appear and when the next page may be requested. When mIsSearch is true the same code
 * serves search, switching sections through the showSearch methods and ChannelStyle flags, and it
 * keeps the chosen language both in preferences and inside channel lookups.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.appbar.AppBarLayout;
import com.wefika.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.ui.fragments.PlayerFragment;
import fm.player.analytics.FA;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.catalogue2.search.SearchTrumpetCarouselView;
import fm.player.chromecustomtabs.CustomTabsHelper;
import fm.player.common.Countries;
import fm.player.common.Languages;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.api.RestApiUrls;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.databinding.CatalogueChannelView2Binding;
import fm.player.eventsbus.Events;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.ui.CastActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.WebActivity;
import fm.player.ui.customviews.EpisodesCarouselView;
import fm.player.ui.customviews.FlowLayoutLinesLimit;
import fm.player.ui.customviews.SearchSeriesItem;
import fm.player.ui.discover.HeroSectionView;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements ChannelView so the presenter can push channel data, styles, loading and error state
 * here, CountriesView for the countries presenter, and the player show/hide and scroll callbacks,
 * which are used to pause and resume hero videos.
 */
public class CatalogueNewActivity extends CastActivity implements ChannelView, PlayerFragment.OnPlayerFragmentListener, CountriesView, ObservableScrollViewCallbacks {

    /**
     * Used as the log tag, as the source tag passed to ShareUtils.shareChannel, and as the value
     * returned by getBannerLogTag.
     */
    private static final String TAG = "CatalogueNewActivity";

    // Catalogue extras
    public static final String CATALOGUE_OPEN_VIDEO_CHANNEL = "CATALOGUE_OPEN_VIDEO_CHANNEL";
    /**
     * Boolean extra that marks a related-series launch; setupNavigation then calls
     * initRelatedSeriesCatalogue with ARG_SERIES_SLUG and ARG_SERIES_ID instead of initCatalogue,
     * and setTitleWithLanguagesDropdown prefers the intent title over the channel title.
     */
    public static final String CATALOGUE_OPEN_SERIES_SLUG = "CATALOGUE_OPEN_SERIES_SLUG";
    /**
     * Int extra that setupNavigation turns into a ChannelPage.ChannelStyle through
     * ChannelStyle.getChannelStyle; when the extra is absent it reads as 0.
     */
    public static final String CATALOGUE_CHANNEL_STYLE = "CATALOGUE_CHANNEL_STYLE";
    /**
     * Int extra read only in onCreate: the value 2, or search mode, stores list style 2 in
     * preferences and anything else stores 1; the scroll listener later reads that stored value to
     * decide which presenter to page.
     */
    public static final String CATALOGUE_EPISODE_SERIES_LIST_STYLE = "CATALOGUE_EPISODE_SERIES_LIST_STYLE";

    /**
     * Private extra keys, written only by the factories below and read back in onCreate and
     * setupNavigation.
     */
    private static final String   ARG_ID                    = "ARG_ID";
    private static final String   ARG_LOOKUP                = "ARG_LOOKUP";
    private static final String   ARG_TITLE                 = "ARG_TITLE";
    private static final String   ARG_IS_FAVORITE           = "ARG_IS_FAVORITE";
    private static final String   ARG_SERIES_SLUG           = "ARG_SERIES_SLUG";
    private static final String   ARG_SERIES_ID             = "ARG_SERIES_ID";
    /**
     * Read in setupNavigation and handed to initCatalogue as its last argument; only
     * createIntentOpenCatalogueWithTrending sets it.
     */
    private static final String   ARG_IS_TRENDING_SCREEN    = "ARG_IS_TRENDING_SCREEN";

    /**
     * Search option keys, read only in onCreate: the hybrid flag forces the language picker off,
     * and together with a non-empty title extra it replaces the toolbar text.
     */
    protected static final String ARG_SEARCH_HYBRID_NOT_EDITABLE_VIEW_TITLE = "ARG_SEARCH_HYBRID_NOT_EDITABLE_VIEW_TITLE";
    protected static final String ARG_SEARCH_SHOW_HYBRID_NOT_EDITABLE_VIEW = "ARG_SEARCH_SHOW_HYBRID_NOT_EDITABLE_VIEW";
    protected static final String ARG_SEARCH_SHOW_LANGUAGE_PICKER = "ARG_SEARCH_SHOW_LANGUAGE_PICKER";
    protected static final String ARG_SEARCH_VIDEO_PODCASTS = "ARG_SEARCH_VIDEO_PODCASTS";

    /**
     * Boolean extra that sets mIsTopicsView in setupNavigation, which changes what a channel row
     * click does in addSubChannelsListViewItems.
     */
    private static final String CATALOGUE_OPEN_TOPICS = "CATALOGUE_OPEN_TOPICS";

    /**
     * Evaluated once, when the class is initialised, from RestApiUrls; getCatalogueRootLookup
     * rewrites a copy of the root lookup for the chosen language and leaves this constant
     * unchanged.
     */
    public static final String CATALOGUE_ROUTE_LOOKUP = RestApiUrls.getCatalogueRouteLookupUrl();
    public static final String CATALOGUE_VIDEO_ROUTE_LOOKUP = RestApiUrls.getCatalogueVideoRouteLookupUrl();
    public static final String CATALOGUE_NEWS_ROUTE_LOOKUP = RestApiUrls.getCatalogueNewsRouteLookupUrl();
    public static final String CATALOGUE_TECH_ROUTE_LOOKUP = RestApiUrls.getCatalogueTechRouteLookupUrl();


    /**
     * Base factory that every other factory builds on. FLAG_ACTIVITY_NEW_TASK lets the intent be
     * started from a non-activity context. The id travels as ARG_ID and reaches initCatalogue as
     * its seriesId argument.
     */
    public static Intent createIntent(Context context, String id, String lookup, String title) {
        Intent intent = new Intent(context, CatalogueNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ARG_LOOKUP, lookup);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_ID, id);
        return intent;
    }

    /**
     * Adds only the favourite flag. onCreate reads it as isFavorite, and setupNavigation forwards
     * it to initCatalogue.
     */
    public static Intent createIntent(Context context, String id, String lookup, String title, boolean isFavorite) {
        Intent intent = createIntent(context, id, lookup, title);
        intent.putExtra(ARG_IS_FAVORITE, isFavorite);
        return intent;
    }

    /**
     * Adds the list style value that setupNavigation converts with ChannelStyle.getChannelStyle,
     * next to the favourite flag.
     */
    private static Intent createIntent(Context context, String id, String lookup, String title, boolean isFavorite, int preferredListStyle) {
        Intent intent = createIntent(context, id, lookup, title);
        intent.putExtra(CATALOGUE_CHANNEL_STYLE, preferredListStyle);
        intent.putExtra(ARG_IS_FAVORITE, isFavorite);
        return intent;
    }

    /**
     * Opens the catalogue root with style value 0, after getCatalogueRootLookup has swapped in the
     * stored or device language.
     */
    public static Intent createIntentOpenCatalogue(Context context) {
        return createIntent(context, null, getCatalogueRootLookup(context), context.getString((R.string.catalogue_title)), false, 0);
    }

    /**
     * Takes lookup and title straight from the sub-channel. In search mode the click handler has
     * already rewritten the lookup with adjustSubChannelForOpening, so the new activity opens in
     * the search language.
     */
    public static Intent createIntentOpenCatalogueChannelFromSearch(Context context, CatalogueChannel subChannel) {
        return createIntent(context, null, subChannel.channel.lookup(), subChannel.channel.title(), false, 0);
    }

    /**
     * A null title falls back to the catalogue title string. Style value 2 and
     * ARG_IS_TRENDING_SCREEN are both passed on to initCatalogue.
     */
    public static Intent createIntentOpenCatalogueWithTrending(Context context, String title) {
        if (title == null) {
            title = context.getString((R.string.catalogue_title));
        }

        Intent intent = createIntent(context, null, getCatalogueRootLookup(context), title, false, 2);
        intent.putExtra(ARG_IS_TRENDING_SCREEN, true);
        return intent;
    }
    /**
     * Same as the trending factory, but with style value 1 and no trending flag, so initCatalogue
     * receives false for isTrendingScreen.
     */
    public static Intent createIntentOpenCatalogueWithPopular(Context context, String title) {
        if (title == null) {
            title = context.getString((R.string.catalogue_title));
        }

        Intent intent = createIntent(context, null, getCatalogueRootLookup(context), title,
                false, 1);
        return intent;
    }

    /**
     * Sets CATALOGUE_OPEN_VIDEO_CHANNEL. onCreate then sets mIsVideoChannel, which sends
     * setupNavigation to initVideoCatalogue and makes setupHeroSection show and fill the hero
     * carousel.
     */
    public static Intent createIntentOpenCatalogueWithVideos(Context context) {
        Intent intent = createIntent(context, null, getCatalogueRootLookup(context), context.getString((R.string.discover_videos_button)), false,
                0);
        intent.putExtra(CatalogueNewActivity.CATALOGUE_OPEN_VIDEO_CHANNEL, true);
        return intent;
    }

    /**
     * Opens a starred channel by its own lookup and id with isFavorite true, so the star button
     * starts in its unstar state.
     */
    public static Intent createIntentOpenStarredChannel(Context context, Favorite favorite) {
        String lookup = favorite.channel.lookup();
        String title = favorite.channel.title();

        return createIntent(context, favorite.channel.id, lookup, title, true, 0);
    }

    /**
     * Opens the root lookup with style value 4 and CATALOGUE_OPEN_TOPICS. For a non-English device
     * language, a row click then opens a series search instead of navigating inside the catalogue.
     */
    public static Intent createIntentOpenTopics(Context context) {
        String title = context.getString(R.string.search_tab_title_topics);
        Intent intent = createIntent(context, null, getCatalogueRootLookup(context), title, false, 4);
        intent.putExtra(CATALOGUE_OPEN_TOPICS, true);
        return intent;
    }

    /**
     * An empty or null title falls back to the catalogue title.
     * CATALOGUE_EPISODE_SERIES_LIST_STYLE set to 2 makes onCreate store list style 2, so reaching
     * the end of the list pages the popular series presenter.
     */
    public static Intent createIntentOpenCatalogueWithRelatedSeries(Context context, String seriesSlug, String title, int preferredListStyle, String refId) {
        Intent intent = createIntent(context, null, getCatalogueRootLookup(context),
                TextUtils.isEmpty(title) ? context.getString((R.string.catalogue_title)) : title , false, preferredListStyle);
        intent.putExtra(CATALOGUE_OPEN_SERIES_SLUG, true);
        intent.putExtra(ARG_SERIES_SLUG, seriesSlug);
        intent.putExtra(ARG_SERIES_ID, refId);
        intent.putExtra(CATALOGUE_CHANNEL_STYLE, preferredListStyle);
        intent.putExtra(CATALOGUE_EPISODE_SERIES_LIST_STYLE, 2);

        return intent;
    }

    /**
     * Rewrites only the first "/en/" segment. For example, with a stored catalogue language of
     * "de", a lookup containing "/en/" becomes one containing "/de/". A lookup without "/en/"
     * comes back unchanged.
     */
    private static String editCatalogueLookupForLastUsedLanguage(Context context, String lookup) {
        String catalogueLangCode = PrefUtils.getCatalogueLanguageSelected(context);
        if (catalogueLangCode != null) {
            return lookup.replaceFirst("/en/", "/" + catalogueLangCode + "/");
        }
        // With no stored choice, the device language is used only when LanguagesHelper reports it
        // as supported; it is lowercased to match the lookup path.
        if (LanguagesHelper.isCurrentLanguageSupported()) {
            return lookup.replaceFirst("/en/", "/" + LocaleHelper.getLanguage().toLowerCase() + "/");
        }
        return lookup;
    }

    /**
     * Used by every factory that opens the catalogue root, so each launch reflects the language
     * chosen last.
     */
    private static String getCatalogueRootLookup(Context context) {
        return editCatalogueLookupForLastUsedLanguage(context, CATALOGUE_ROUTE_LOOKUP);
    }

    /**
     * Either created by initPresenter or taken from the retained instance in setupNavigation.
     * onResume attaches this activity to it as the view and onPause removes it, so presenter
     * callbacks only reach a resumed activity.
     */
    protected CataloguePresenter         mPresenter;
    /**
     * The last style passed to setChannelStyle. The showSearch methods change its flags in place,
     * and it is null until the first setChannelStyle, which is why they check it first.
     */
    protected ChannelPage.ChannelStyle   mCurrentChannelStyle;
    /**
     * Assigned in this class only from the retained instance, so it can be null; every use here
     * checks for null first.
     */
    private CountriesPresenter mCountriesPresenter;

    /**
     * Shows sub-channels or countries through a ChannelsAdapter. It is shown or hidden by
     * showSubChannelsList according to the style's showChannelsList flag.
     */
    ChannelListView              mCatalogueChannelsList;

    // ListView Header Views
    private HeroSectionView     mHeroSectionView;
    /**
     * Header views live in the separately inflated catalogue_header layout, so
     * setHeaderForLatestListView assigns them rather than bindViews.
     */
    protected FrameLayout mSubchannelsContainer;
    protected SubChannelsViewImpl    mSubChannelsView;
    SeriesListViewImpl           mSubscribedToSeriesList;
    protected SeriesCarouselViewImpl mSubscribedToSeriesCarouselView;
    /**
     * Found only in search mode; getSubscribedToSeriesView returns it instead of
     * mSubscribedToSeriesList when it is present.
     */
    private SeriesCarouselViewImpl mSearchSuggestionsSubscribedSeriesCarousel;
    protected LinearLayout mPopularTrendingCarouselContainer;
    private SeriesCarouselViewImpl mPopularSeriesCarouselView;
    protected SeriesCarouselViewImpl mTrendingSeriesCarouselView;
    // Top results Views
    protected View mSearchResultsTitleContainer;
    protected TextView mSearchResultsTitle;
    protected LinearLayout mSearchTopResultsContainer;
    /**
     * Built in code rather than found in the layout; the two frame holders that follow are the
     * places above and below the topics card where it can be placed.
     */
    protected LinearLayout mSearchTopResultsSeries1Container;
    protected LinearLayout mSearchTopResultsSeries2Container;
    protected FrameLayout mSearchTopResultsSeries2ContainerAboveTopics;
    protected FrameLayout mSearchTopResultsSeries2ContainerBelowTopics;
    protected View mSearchTopResultsTrumpetCarouselContainer;
    protected SearchTrumpetCarouselView   mSearchTopResultsTrumpetCarousel;
    protected View mSearchTopResultsTrumpetCarouselBottomDivider;
    protected View mSearchTopResultsTopicsContainer;
    protected HorizontalScrollView mSearchTopResultsTopicsScrollView;
    /**
     * Its child count decides, in showTopResults, whether the topics card inside the top results
     * is shown.
     */
    protected LinearLayout mSearchTopResultsTopicsScrollViewContainer;
    protected View mSearchTopResultsTopicsMoreBtn;
    protected View mSearchTopResultsEpisodesCarouselContainer;
    protected EpisodesCarouselView mSearchTopResultsEpisodesCarousel;

    LinearLayout                 mStarUnstarButton;
    TextView mStarUnstarButtonIcon;
    TextView mStarUnstarButtonText;
    LinearLayout                 mTopRightButtonsContainer;
    View                         mContent;
    FrameLayout mFullscreenMediaRouteContainer;
    protected LinearLayout mHeaderContainer;
    FrameLayout mGlobeIcon;
    View                         mMoreContainer;
    protected TextView           mToolbarTitle;
    protected LinearLayout mToolbarContainer;
    View                         mSearchHistoryRecyclerViewContainer;
    protected RecyclerView                 mSearchHistoryRecyclerView;
    View mFullSearchHistoryView;
    View mFullSearchHistoryToolbar;
    protected RecyclerView                 mFullSearchHistoryRecyclerView;
    LinearLayout mSearchSuggestionsTagsContainer;
    private View mSearchSuggestionsContainer;
    View                         mShare;
    protected EpisodesSeriesTopicsListViewImpl mEpisodesSeriesTopicsListView;
    protected FrameLayout mSearchTopicsTagsContainer;
    protected FlowLayout   mSearchTopicsTags;
    protected View               mSearchTopicsTagsEmpty;
    protected View               mSearchTopicsTagsNoInternetView;
    /**
     * The stub is inflated at most once, in checkInternet; mSearchTopicsTagsNoInternetView stays
     * null until that happens.
     */
    protected ViewStub mSearchTopicsTagsNoInternetViewStub;
    protected FlowLayoutLinesLimit               mSearchRelatedTopicsTags;
    MediaRouteButton mMediaRouteButton;

    /**
     * No code in this class assigns it, so it keeps its default false unless it is set before
     * onCreate reads it; it switches between catalogue and search behaviour in almost every
     * method.
     */
    protected boolean                    mIsSearch;
    protected LinearLayout               mNoSearchResult;
    protected ImageView                  mEmptySearchResultScreenImage;
    protected TextView                   mEmptySearchResultTitle;
    protected TextView                   mEmptySearchResultSubTitle;
    private View                         mSearchEpisodesInfo;
    /**
     * Set by loadLanguages once the channel reports at least one language; setChannel shows the
     * globe icon only after that.
     */
    protected boolean                    mLanguagesLoaded;

    /**
     * Cached in bindViews and used as the stroke colour of the search suggestion pills.
     */
    int mGray3Color;

    /**
     * The three loaded flags are set by the load events and cleared both by
     * catalogueHideHeaderContent and right after a page request in the scroll listener, so one
     * end-of-list signal can trigger at most one loadMore until the next load event.
     */
    private boolean                      mPopularSeriesLoaded;
    private boolean                      mTrendingSeriesLoaded;
    private boolean                      mLatestEpisodesLoaded;
    /**
     * Lets showHeaderContentIfAllLoaded treat an empty latest-episodes result as complete, so the
     * header still appears when no episodes arrive.
     */
    protected boolean                    isLatestEpisodesListEmpty;

    /**
     * Set from CATALOGUE_OPEN_TOPICS in setupNavigation, which is skipped when the presenter comes
     * from the retained instance.
     */
    private boolean                      mIsTopicsView;
    private boolean                      mOpenRelatedSeries;
    /**
     * Set to false in onCreate. While it is false, the recycler view gets this activity as its
     * scroll callbacks, and showLatest keeps the flag it is given instead of forcing it on.
     */
    private boolean                      mMultiColumn;
    protected boolean isPopularCarouselSeriesEmpty;
    protected boolean isTrendingCarouselSeriesEmpty;
    private boolean mIsVideoChannel;

    private String                       mTitle;
    /**
     * The last header height passed to adjustViewsForOfflineSearch; the layout-change listener
     * compares against it so the call is repeated only when the height changes.
     */
    private int mHeaderContainerHeight = 0;

    private ChannelPage.ChannelStyle mCountriesChannelStyle;

    /**
     * Parallel arrays filled by loadLanguages: index i holds the display name and the code of the
     * channel's i-th language.
     */
    private String[] mLanguages;
    private String[] mLanguagesCodes;
    /**
     * Set in onCreate from preferences or the device locale, and overwritten by loadLanguages when
     * the channel's own language is in its list.
     */
    private String mSelectedLanguage;
    /**
     * Despite its name, mStarIconFontString holds the outline glyph and is shown for channels that
     * are not starred; mUnstarIconFontString holds the filled glyph shown for starred ones.
     */
    private String mStarIconFontString;
    private String mUnstarIconFontString;

    /**
     * The suggestion topics shown last, written only inside the delayed runnable of
     * setSearchSuggestionsTopics; a non-empty value makes
     * setSearchSuggestionsInitialViewIfAppropriate do nothing.
     */
    ArrayList<CatalogueChannel> mSearchLatestTags;

    /**
     * Copied from mIsSearch in onCreate, so it is on exactly in search mode; it enables the
     * top-results header section.
     */
    protected boolean mIsShowTopTabInsteadOfSeriesExperiment = false;
    protected boolean mSearchShowHybridNotEditableView = false;
    protected boolean mSearchVideoPodcasts = false;
    protected boolean mSearchShowLanguagePicker = true;
    protected String mSearchHybridNotEditableViewTitle = null;
    protected View mSearchTabs;
    /**
     * The search counts start at -1, a value distinct from any real count including zero.
     */
    protected int mSearchTopicsCount = -1;
    protected int mSearchSeriesCount = -1;
    protected int mSearchEpisodesCount = -1;
    protected int mSearchSubscribedCount = -1;

    protected static final int SEARCH_TAB_EPISODES = 0;
    protected static final int SEARCH_TAB_SERIES = 1;
    protected static final int SEARCH_TAB_SUBSCRIBED = 2;
    protected static final int SEARCH_TAB_TOPICS = 3;
    protected static final int SEARCH_TAB_RELATED = 4;
    protected static final int SEARCH_TAB_NETWORKS = 5;
    /**
     * Shows the player on a downward scroll and at the bottom of the list, and hides it on an
     * upward scroll; it is shared by the episodes list and the subscribed series list.
     */
    private LoadableListImpl.OnScrollListener mOnScrollListener = new LoadableListImpl.OnScrollListener() {
        @Override
        public void onScrollDown() {
            showPlayer();
        }
        @Override
        public void onScrollUp() {
            hidePlayer();
        }
        @Override
        public void onBottomReached() {
            showPlayer();
        }
    };

    /**
     * Bound to the main looper so the delayed suggestion runnables may touch views; onDestroy
     * clears it so none run after the activity is gone.
     */
    private final Handler mSearchSuggestionsTagsDisplayHandler = new Handler(Looper.getMainLooper());

    /**
     * Has to run after setContentView, because it reads the inflated content root. It only caches
     * views and installs listeners and loads no data.
     */
    public void bindViews(final CatalogueChannelView2Binding binding) {
        mContent                    = binding.content;
        mFullscreenMediaRouteContainer = binding.mediaRouteButtonContainer;
        mCatalogueChannelsList      = binding.catalogueChannelsList.getRoot();
        mEpisodesSeriesTopicsListView     = binding.episodesSeriesList.getRoot();
        mMoreContainer              = binding.moreContainer;
        mStarUnstarButton           = binding.starUnstarButton;
        mStarUnstarButtonIcon       = binding.starUnstarButtonIconFont;
        mStarUnstarButtonText       = binding.starUnstarButtonText;
        mTopRightButtonsContainer   = binding.topRightButtonsContainer;
        mToolbarTitle               = binding.trendingTitle;
        mGlobeIcon                  = binding.globeIcon;
        mShare                      = binding.share;
        mToolbarContainer           = binding.toolbarContainer;
        mSearchHistoryRecyclerViewContainer = binding.searchHistoryRecyclerViewContainer;
        mSearchHistoryRecyclerView  = binding.searchHistoryRecyclerView;
        mFullSearchHistoryView = binding.fullSearchHistoryView;
        mFullSearchHistoryToolbar = binding.fullSearchHistoryToolbar;
        mFullSearchHistoryRecyclerView = binding.fullSearchHistoryRecyclerView;
        mSubscribedToSeriesList     = binding.subscribedToSeriesList.getRoot();
        mSearchTopicsTagsContainer = binding.searchTopicsTagsContainer.getRoot();
        mSearchTopicsTags = binding.searchTopicsTagsContainer.searchTopicsTags;
        mSearchTopicsTagsEmpty = binding.searchTopicsTagsContainer.searchTopicsTagsEmpty.getRoot();
        mNoSearchResult = binding.noSearchResult.getRoot();
        mEmptySearchResultScreenImage = binding.searchTopicsTagsContainer.searchTopicsTagsEmpty.emptyScreenImage;
        mEmptySearchResultTitle = binding.searchTopicsTagsContainer.searchTopicsTagsEmpty.emptyScreenTitle;
        mEmptySearchResultSubTitle = binding.searchTopicsTagsContainer.searchTopicsTagsEmpty.emptyScreenSubtitle;
        mSearchTabs = binding.searchTabs.getRoot();

        mGray3Color = binding.getRoot().getContext().getColor(R.color.gray_3);

        // Clicks are wrapped in DebouncingOnClickListener, so a rapid double tap does not open two
        // dialogs or start two searches.
        binding.share.setOnClickListener(DebouncingOnClickListener.wrap(v -> showMenuDialog()));
        binding.starUnstarButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> starUnstarChannel()));
        binding.globeIcon.setOnClickListener(DebouncingOnClickListener.wrap(v -> openCountriesDialog()));
        // Long-click handlers return true to consume the event after showing their content
        // description toast, so no click follows.
        binding.starUnstarButton.setOnLongClickListener(v -> starButtonDescription());
        binding.globeIcon.setOnLongClickListener(v -> globeIconContentDescription());
        binding.searchIcon.setOnClickListener(DebouncingOnClickListener.wrap(v -> openSearch()));
        binding.searchIcon.setOnLongClickListener(v -> searchIconContentDescription());
        binding.fullSearchHistoryCloseButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> closeFullSearchHistory()));
        binding.fullSearchHistoryClearButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> fullSearchHistoryClearButtonClicked()));
    }

    /**
     * Runs whenever a series list finishes loading. It refreshes the popular and trending loaded
     * flags from the presenters, removes subscribed series from both carousels, drops from
     * trending any series already in popular, and records whether each carousel ended up empty.
     */
    public void onEvent(Events.SeriesLoaded event) {
        SeriesPresenter seriesPresenter = mPresenter.getCurrentSeriesPresenterPopular();
        mPopularSeriesLoaded = seriesPresenter != null && seriesPresenter.isLoaded();
        seriesPresenter = mPresenter.getCurrentSeriesPresenterTrending();
        mTrendingSeriesLoaded = seriesPresenter != null && seriesPresenter.isLoaded();

        ArrayList<Series> popularSeries = null;
        ArrayList<Series> trendingSeries = null;
        // Read once so both carousels follow the same page style; its showPopularCarousel and
        // showTrendingCarousel flags decide whether setSeriesCarousel fills each carousel or
        // leaves it untouched.
        ChannelPage.ChannelStyle currentChannelStyle = getCurrentChannelStyle();
        if (mPopularSeriesCarouselView != null) {
            popularSeries = mPopularSeriesCarouselView.getCarouselSeries();
            if (popularSeries != null) {
                // Carousels show only series the user is not subscribed to; the filtered list is
                // what setSeriesCarousel shows and what the empty flag is computed from.
                popularSeries = SeriesHelper.removeSubscribedSeries(popularSeries,
                        true);
                setSeriesCarousel(mPopularSeriesCarouselView, popularSeries,
                        currentChannelStyle.showPopularCarousel);

                // Stays true when the carousel has no series at all, so later checks can tell an
                // empty carousel from one that is still loading.
                isPopularCarouselSeriesEmpty = popularSeries.isEmpty();
            } else {
                setSeriesCarousel(mPopularSeriesCarouselView, null,
                        currentChannelStyle.showPopularCarousel);

                isPopularCarouselSeriesEmpty = true;
            }
        }

        if (mTrendingSeriesCarouselView != null) {
            trendingSeries = mTrendingSeriesCarouselView.getCarouselSeries();
            if (trendingSeries != null) {
                trendingSeries = SeriesHelper.removeSubscribedSeries(trendingSeries,
                        true);
                // Popular has already been filtered at this point, so trending loses its overlap
                // with the visible popular list. For example, popular [A, B] and trending [B, C]
                // leave trending as [C].
                if (trendingSeries != null && popularSeries != null) {
                    trendingSeries = SeriesHelper.filterSeriesIncludedInFirstList(
                            popularSeries, trendingSeries);
                }
                setSeriesCarousel(mTrendingSeriesCarouselView, trendingSeries,
                        currentChannelStyle.showTrendingCarousel);

                isTrendingCarouselSeriesEmpty =
                        trendingSeries.isEmpty();
            } else {
                setSeriesCarousel(mTrendingSeriesCarouselView, null,
                        currentChannelStyle.showTrendingCarousel);

                isTrendingCarouselSeriesEmpty = true;
            }
        }

        // In search mode the header is controlled by the search sections, so only the catalogue
        // waits for all loads before revealing it.
        if (!mIsSearch) {
            showHeaderContentIfAllLoaded();
        }
    }

    public void onEvent(Events.SearchResetList event) {
        showSearchEpisodesInfoView(false);
    }

    /**
     * Marks latest episodes as loaded and records whether the result was empty, so
     * showHeaderContentIfAllLoaded can proceed even when an empty list will never set the loaded
     * flag.
     */
    public void onEvent(Events.CatalogueEpisodesLoaded event) {
        EpisodesPresenter episodesPresenter = mPresenter.getCurrentEpisodesPresenterLatest();
        mLatestEpisodesLoaded = episodesPresenter != null && episodesPresenter.isLoaded();
        isLatestEpisodesListEmpty = event.isEpisodesListEmpty();

        evaluateSearchResult();
        if (!mIsSearch) {
            showHeaderContentIfAllLoaded();
        }
    }

    public void onEvent(Events.SearchEpisodesSet event) {
        if (mCurrentChannelStyle.showLatestEpisodesList) {
            showSearchEpisodesInfoView(true);
        }
    }

    /**
     * Redraws every row so an episode marked played through its overflow menu shows its new state.
     */
    public void onEvent(Events.EpisodeOverflowMarkPlayedAction event) {
        if (mEpisodesSeriesTopicsListView != null && mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter() != null) {
            mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Holder returned from onRetainCustomNonConfigurationInstance and read back in
     * setupNavigation; only the two presenter fields are filled in this class.
     */
    public static class CatalogueRetain {
        public CataloguePresenter presenter;
        public CountriesPresenter countriesPresenter;
        public String             searchQuery;
        public String             searchRunningQuery;
        public boolean            isAutoComplete;
        public int preferedListStyle;
    }

    /**
     * Sets the layout manager of the list and loads the next page when the end of the list is reached
     */
    private void addRecyclerViewsListeners() {
        // The episodes list gets a new vertical manager here, and the same instance is captured by
        // the scroll listener below for its end-of-list check.
        final LinearLayoutManager layoutManagerLatest = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mEpisodesSeriesTopicsListView.mRecyclerView.setLayoutManager(layoutManagerLatest);

        // Execute on each scroll in recycle view
        mEpisodesSeriesTopicsListView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwards every scroll delta to listScrolled, which does nothing in this class.
                listScrolled(dy);

                // Check if end of list reached
                if (dy > 0) {
                    int visibleItemCount = layoutManagerLatest.getChildCount();
                    int pastVisiblesItems = layoutManagerLatest.findFirstVisibleItemPosition();
                    int total = layoutManagerLatest.getItemCount();

                    // When visibleItemCount plus pastVisiblesItems reaches total, the list is
                    // treated as scrolled to its end.
                    if ((visibleItemCount + pastVisiblesItems) >= total) {
                        showPlayer();
                        // Make sure that data already loaded
                        if (PrefUtils.getPrefCatalogueChannelListStyle(CatalogueNewActivity.this) == 2) {
                            if (mPopularSeriesLoaded) {
                                // Load next page
                                SeriesPresenter seriesPresenter = mPresenter.getCurrentSeriesPresenterPopular();
                                // A missing presenter counts as zero series, so loadMore is never
                                // called on a null presenter; the number already loaded is passed
                                // as the argument.
                                int popularSeriesCount = seriesPresenter != null ? seriesPresenter.getSeriesCount() : 0;
                                if (popularSeriesCount > 0 && (popularSeriesCount % 1 == 0)) {
                                    seriesPresenter.loadMore(popularSeriesCount);
                                }
                                // Cleared right after the request, so further scroll events at the
                                // bottom do nothing until Events.SeriesLoaded sets it again.
                                mPopularSeriesLoaded = false;
                            }
                        } else if (PrefUtils.getPrefCatalogueChannelListStyle(CatalogueNewActivity.this) == 5) {
                            if (mTrendingSeriesLoaded) {
                                SeriesPresenter seriesPresenter = mPresenter.getCurrentSeriesPresenterTrending();
                                int popularSeriesCount = seriesPresenter != null ? seriesPresenter.getSeriesCount() : 0;
                                if (popularSeriesCount > 0 && (popularSeriesCount % 1 == 0)) {
                                    seriesPresenter.loadMore(popularSeriesCount);
                                }
                                mTrendingSeriesLoaded = false;
                            }
                        } else if (mLatestEpisodesLoaded) {
                            EpisodesPresenter episodesPresenter = mPresenter.getCurrentEpisodesPresenterLatest();
                            int latestEpisodesCount = episodesPresenter != null ? episodesPresenter.getEpisodesCount() : 0;
                            if (latestEpisodesCount > 0 && (latestEpisodesCount % 1 == 0)) {
                                episodesPresenter.loadMore(latestEpisodesCount);
                            }
                            mLatestEpisodesLoaded = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the channels list with the given sub channels
     */
    private void addSubChannelsListViewItems(ArrayList<CatalogueChannel> channels) {
        // A null list leaves the current adapter in place.
        if (channels != null) {
            // Worked out once when the adapter is built: only a topics launch on a device whose
            // language is not "en" sends clicks to a series search.
            boolean isTopicsList = mIsTopicsView && !"en".equals(LocaleHelper.getLanguage());

            ChannelsAdapter channelsAdapter = new ChannelsAdapter(this, false, channels);
            channelsAdapter.setOnChannelClickListener(channel -> {
                if (isTopicsList) {
                    // The topic title becomes the fixed query of a non-editable series search,
                    // started in a new task from the base context.
                    Intent intent = SearchActivity.newInstanceHybridNotEditableSeriesSearch(getBaseContext(), channel.channel.title());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getBaseContext().startActivity(intent);
                    return;
                }
                // Other clicks navigate inside this activity with the default style. The list
                // reset, header hide and retitle that follow clear the previous channel's content
                // before the new one loads.
                mPresenter.openChannel(getBaseContext(), channel, ChannelPage.newDefaultChannelStyle());

                mEpisodesSeriesTopicsListView.resetList();

                catalogueHideHeaderContent();

                setTitleWithLanguagesDropdown(channel);

                checkInternet(false);
            });
            // The false flag differs from the countries list, which passes true for the same call.
            mCatalogueChannelsList.setListAdapter(channelsAdapter, false);
        }
    }

    /**
     * Works out the best lookup for a sub-channel and, when a language is stored, rewrites it into
     * the lookup, latest lookup and custom lookup of the given channel object, which it also
     * returns.
     */
    private CatalogueChannel adjustSubChannelForOpening(CatalogueChannel channel, boolean tryToSearch) {
        String channelLookup = channel.channel.lookup();
        // Falls back from lookup to latest lookup to the featured channel URL built from the id,
        // so a lookup is always available for the language rewrite.
        if (channelLookup == null) {
            channelLookup = channel.channel.getLatestLookup();
        }
        if (channelLookup == null) {
            channelLookup = RestApiUrls.getFeaturedChannelBaseUrl(channel.channel.id);
        }

        String lastUsedLangCode;
        // The search and the catalogue each store their own language choice, and the caller picks
        // which one applies.
        if (tryToSearch) {
            lastUsedLangCode = PrefUtils.getSearchLanguageSelected(getApplicationContext());
        } else {
            lastUsedLangCode = PrefUtils.getCatalogueLanguageSelected(getApplicationContext());
        }
        // Without a stored language the lookup is left as it is and the channel's lookup fields
        // are not touched.
        if (lastUsedLangCode != null) {
            Pattern pattern = Pattern.compile(RestApiUrls.getHostname() + "/[a-z][a-z]/");
            Matcher matcher = pattern.matcher(channelLookup);
            boolean found = matcher.find();
            String match = null;
            if (found) {
                match = matcher.group(0);
                channelLookup = channelLookup.replaceFirst(match, RestApiUrls.getHostname() + "/" + lastUsedLangCode + "/");
            } else {
                // When the hostname has no two-letter language segment after it, the code is
                // inserted after the hostname; for example, hostname followed by "/x" with code
                // "de" becomes hostname followed by "/de/x".
                channelLookup = channelLookup.replaceFirst(RestApiUrls.getHostname(), RestApiUrls.getHostname() +"/" + lastUsedLangCode);
            }

            // All three lookup fields get the same string, so whichever one the presenter reads
            // later carries the chosen language.
            String lookup = channelLookup;
            channel.channel.latestLookup = lookup;
            channel.channel.lookup = lookup;
            channel.channel.customLookup = lookup;
        }
        return channel;
    }

    /**
     * A channel counts as topics if any one of slug, title or id matches; the title check is
     * case-sensitive.
     */
    public static boolean isTopics(Channel channel) {
        return "topics".equals(channel.slug) || "Topics".equals(channel.title) || "924485".equals(channel.id);
    }

    /**
     * Only in the catalogue: hides sub-channels and carousels, resets every loaded flag and puts
     * the list header into its loading state, so nothing from the previous channel shows until all
     * loads for the new one report in.
     */
    private void catalogueHideHeaderContent() {
        if (!mIsSearch) {
            mSubChannelsView.setVisibility(View.GONE);
            mPopularTrendingCarouselContainer.setVisibility(View.GONE);
            mPopularSeriesLoaded = false;
            mTrendingSeriesLoaded = false;
            mLatestEpisodesLoaded = false;
            isLatestEpisodesListEmpty = false;
            mEpisodesSeriesTopicsListView.setHeaderContentLoading(true);
        }
    }

    /**
     * Picks the toolbar text for a channel and, when the title gets ellipsized, swaps in the
     * channel's short title after layout.
     */
    private void setTitleWithLanguagesDropdown(CatalogueChannel channel) {
        String channelTitle = channel.channel.title();
        // Renaming the channel object itself means later reads of its title also see the catalogue
        // title; an intent title given at launch takes precedence for the toolbar.
        if (CatalogueNewActivity.isTopics(channel.channel)) {
            // Using special channel title for topics
            channel.channel.title = getResources().getString(R.string.catalogue_title);
            channelTitle = getResources().getString(R.string.catalogue_title);
            if (mTitle != null) {
                channelTitle = mTitle;
            }
        } else if (mOpenRelatedSeries && !TextUtils.isEmpty(mTitle)) {
            // Override with series title
            channelTitle = mTitle;
        }
        if (mToolbarTitle != null) {
            // In the hybrid non-editable view the toolbar keeps the fixed title that onCreate set,
            // so only the visibility change below applies.
            if (!mSearchShowHybridNotEditableView) {
                mToolbarTitle.setVisibility(View.INVISIBLE);
                mToolbarTitle.setText(channelTitle);

                // Use the short title if the full title gets ellipsized
                String shortTitle = channel.channel.shortTitle();
                // Ellipsis is only known after layout, so a one-shot global layout listener checks
                // the laid-out text.
                mToolbarTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout layout = mToolbarTitle.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0) {
                                // Check if the text is ellipsized and set short title
                                if (layout.getEllipsisCount(lines-1) > 0) {
                                    mToolbarTitle.setText(shortTitle);
                                }
                            }
                        }
                        // Removed after its first run, so a later layout does not replace a title
                        // set afterwards.
                        mToolbarTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

            mToolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the theme background to the toolbar, status bar, banner ad container and full search
     * history toolbar, and the theme body text colour to the title and icons; nothing happens when
     * there is no action bar toolbar.
     */
    private void setToolbarColor() {
        if (getActionBarToolbar() != null) {
            int backgroundColor = ActiveTheme.getBackgroundColor(this);
            getActionBarToolbar().setBackgroundColor(backgroundColor);
            getActionBarToolbar().setTitleTextColor(ActiveTheme.getBodyText1Color(this));
            setActionBarToolbarIcons(ActiveTheme.getBodyText1Color(this));
            // Both cached colours are updated before setActionBarColor, so code that reads them
            // later sees the themed colour.
            mActionBarColor = backgroundColor;
            mStatusBarColor = backgroundColor;
            setActionBarColor(backgroundColor);
            if (mBannerAdContainer != null)
                mBannerAdContainer.setupBackground(backgroundColor);

            mFullSearchHistoryToolbar.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Called when cast availability changes; setupChromecastIcon sets the first visibility from
     * App.isCastPresent.
     */
    @Override
    public void castPresent(boolean present) {
        mMediaRouteButton.setVisibility(present ? View.VISIBLE : View.GONE);
    }

    /**
     * Order matters here: the list-style preference and intent flags are read before any view
     * depends on them, views are bound after setContentView, setupNavigation creates the presenter
     * before getCurrentChannelStyle queries it, and the header has to exist before its title
     * container and sub-channel view are used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores list style 2 for search or when the related-series extra asks for it, and 1
        // otherwise; the scroll listener reads this value each time to choose which presenter to
        // page.
        if (mIsSearch || (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt(CATALOGUE_EPISODE_SERIES_LIST_STYLE) == 2)) {
            PrefUtils.setPrefCatalogueChannelListStyle(this, 2);
        } else {
            PrefUtils.setPrefCatalogueChannelListStyle(this, 1);
        }

        // Remove the window background
        getWindow().setBackgroundDrawable(null);

        // Check for extras
        if (getIntent() != null) {
            // Has to be set before setHeaderForLatestListView and setupNavigation, since both
            // branch on it.
            mIsVideoChannel = getIntent().getBooleanExtra(CATALOGUE_OPEN_VIDEO_CHANNEL, false);
        }
        if (mIsVideoChannel) {
            FA.trackVideoTabClicked();
        }

        Resources res = getResources();
        mStarIconFontString = res.getString(R.string.star_outline_icon_font);
        mUnstarIconFontString = res.getString(R.string.star_icon_font);
        // Kept as mTitle, which overrides channel titles for topics and related-series pages.
        mTitle = getIntent().getStringExtra(ARG_TITLE);
        boolean isFavorite = getIntent().getBooleanExtra(ARG_IS_FAVORITE, false);
        mMultiColumn = false;

        mCountriesChannelStyle = ChannelPage.newDefaultChannelStyle();

        setContentView(R.layout.catalogue_channel_view_2);
        // The binding wraps the content root, which exists only after setContentView.
        bindViews(CatalogueChannelView2Binding.bind(getContentRoot()));

        // Search mode always uses the top-tab layout in place of the series tab.
        mIsShowTopTabInsteadOfSeriesExperiment = mIsSearch;

        // Search options
        if (getIntent() != null) {
            // A hybrid non-editable search disables the language picker and can show a fixed title
            // set from ARG_SEARCH_HYBRID_NOT_EDITABLE_VIEW_TITLE.
            if (getIntent().getBooleanExtra(ARG_SEARCH_SHOW_HYBRID_NOT_EDITABLE_VIEW, false)) {
                mSearchShowHybridNotEditableView = getIntent().getBooleanExtra(ARG_SEARCH_SHOW_HYBRID_NOT_EDITABLE_VIEW, false);
            }

            mSearchVideoPodcasts = getIntent().getBooleanExtra(ARG_SEARCH_VIDEO_PODCASTS, false);

            if (mSearchShowHybridNotEditableView) {
                mSearchShowLanguagePicker = false;
            } else {
                mSearchShowLanguagePicker = getIntent().getBooleanExtra(ARG_SEARCH_SHOW_LANGUAGE_PICKER, true);
            }
            if (getIntent().hasExtra(ARG_SEARCH_HYBRID_NOT_EDITABLE_VIEW_TITLE)) {
                mSearchHybridNotEditableViewTitle = getIntent().getStringExtra(ARG_SEARCH_HYBRID_NOT_EDITABLE_VIEW_TITLE);
            }

            // The fixed title is shown straight away, and setTitleWithLanguagesDropdown leaves the
            // text alone in hybrid mode.
            if (mSearchShowHybridNotEditableView && !TextUtils.isEmpty(mSearchHybridNotEditableViewTitle)) {
                if (mToolbarTitle != null) {
                    mToolbarTitle.setText(mSearchHybridNotEditableViewTitle);
                    mToolbarTitle.setVisibility(View.VISIBLE);
                }
            }
        }

        // Make custom ops for Search Activity
        mEpisodesSeriesTopicsListView.setIsCatalogue(!mIsSearch);
        // The list is told its mode before any data reaches it, so its adapter lays out the right
        // sections.
        mEpisodesSeriesTopicsListView.setIsSearch(mIsSearch);
        mEpisodesSeriesTopicsListView.setIsHybridView(mSearchShowHybridNotEditableView || (mIsSearch && mIsShowTopTabInsteadOfSeriesExperiment), mSearchShowHybridNotEditableView);
        // Search hides sharing and disables pull-to-refresh; onOffsetChanged also keeps refresh
        // disabled in search.
        if (mIsSearch) {
            mShare.setVisibility(View.GONE);

            mEpisodesSeriesTopicsListView.mSwipeRefreshLayout.setEnabled(false);
        }

        // The root, empty, history, full history and topics views all get the theme background,
        // because the window background was removed above.
        mContent.setBackgroundColor(ActiveTheme.getBackgroundColor(this));
        mNoSearchResult.setBackgroundColor(ActiveTheme.getBackgroundColor(this));
        mSearchHistoryRecyclerViewContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(this));
        mFullSearchHistoryView.setBackgroundColor(ActiveTheme.getBackgroundColor(this));
        mSearchTopicsTagsContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        // Selected language: stored one, else the device language if supported, else English
        if (mIsSearch) {
            String storedSearchLangCode = PrefUtils.getSearchLanguageSelected(this);
            String searchLangCode = "en";
            if (storedSearchLangCode != null) {
                searchLangCode = storedSearchLangCode;
            } else if (LanguagesHelper.isCurrentLanguageSupported()) {
                searchLangCode = LocaleHelper.getLanguage().toLowerCase();
            }

            // The default is written back only when nothing was stored, so later factory calls and
            // lookups see a concrete language code instead of null.
            if (storedSearchLangCode == null) {
                PrefUtils.setSearchLanguageSelected(this, searchLangCode);
            }

            mSelectedLanguage = searchLangCode;
        } else {
            String storedCatalogueLangCode = PrefUtils.getCatalogueLanguageSelected(this);
            String catalogueLangCode = "en";
            if (storedCatalogueLangCode != null) {
                catalogueLangCode = storedCatalogueLangCode;
            } else if (LanguagesHelper.isCurrentLanguageSupported()) {
                catalogueLangCode = LocaleHelper.getLanguage().toLowerCase();
            }

            // Same rule for the catalogue; for example, with nothing stored and an unsupported
            // device language, "en" is stored and selected.
            if (storedCatalogueLangCode == null) {
                PrefUtils.setCatalogueLanguageSelected(this, catalogueLangCode);
            }

            mSelectedLanguage = catalogueLangCode;
        }

        mEpisodesSeriesTopicsListView.mSwipeRefreshLayout.setColorSchemeColors(
                ActiveTheme.getToolbarColor(this),
                ActiveTheme.getAccentColor(this)
        );
        // Only the episodes list may pull to refresh; the subscribed list never does.
        mSubscribedToSeriesList.mSwipeRefreshLayout.setEnabled(false);
        // Installs the layout manager and paging listener before navigation starts loading data.
        addRecyclerViewsListeners();

        if (!mMultiColumn) {
            mEpisodesSeriesTopicsListView.mRecyclerView.setScrollViewCallbacks(this);
        }
        // A missing lookup extra falls back to the untranslated root route, without the language
        // rewrite the factories apply.
        String lookup = getIntent().getStringExtra(ARG_LOOKUP);
        if (lookup == null) {
            lookup = CATALOGUE_ROUTE_LOOKUP;
        }

        // Creates or restores the presenter; nothing below may call mPresenter before this line.
        setupNavigation(getIntent(), getIntent().getStringExtra(ARG_ID), lookup, mTitle, isFavorite);

        mEpisodesSeriesTopicsListView.setOnScrollListener(mOnScrollListener);
        mSubscribedToSeriesList.setOnScrollListener(mOnScrollListener);

        // Builds the list header with the current page's style, or the default style when no page
        // exists yet.
        setHeaderForLatestListView(getCurrentChannelStyle());

        // The search title starts hidden and is toggled later through setSearchTitleVisibility.
        mSearchResultsTitleContainer.setVisibility(View.GONE);

        if (mSubChannelsView != null) {
            // Sub-channel clicks open a new activity in search mode but navigate in place in the
            // catalogue.
            mSubChannelsView.setOnSubChannelClickListener (new SubChannelsView.OnSubChannelClickListener() {
                @Override
                public void onClick(CatalogueChannel subChannel) {
                    if (mIsSearch) {
                        // In search the lookup is rewritten with the search language, and the
                        // channel opens in a new activity with the default style.
                        subChannel = adjustSubChannelForOpening(subChannel, true);
                        subChannel.channelStyle = ChannelPage.newDefaultChannelStyle();
                        Intent intent = createIntentOpenCatalogueChannelFromSearch(CatalogueNewActivity.this, subChannel);
                        startActivity(intent);
                    } else {
                        subChannel = adjustSubChannelForOpening(subChannel, false);
                        ChannelPage.ChannelStyle channelStyle = ChannelPage.newDefaultChannelStyle();
                        // Keeps a popular-only or trending-only view when moving to a sub-channel:
                        // if the current page uses the style for value 1 or 2, the sub-channel
                        // opens popular-only or trending-only; otherwise it opens with the default
                        // style.
                        if ((mPresenter.currentPage() != null) && (ChannelPage.ChannelStyle.getChannelStyle(getBaseContext(), 1))
                                .equals(mPresenter.currentPage().getChannelStyle())) {
                            channelStyle = ChannelPage.newShowOnlyPopularSeriesChannelStyle();
                        } else if ((mPresenter.currentPage() != null) && (ChannelPage.ChannelStyle.getChannelStyle(getBaseContext(), 2))
                                .equals(mPresenter.currentPage().getChannelStyle())) {
                            channelStyle = ChannelPage.newShowOnlyTrendingSeriesChannelStyle();
                        }
                        mPresenter.openChannel(getBaseContext(), subChannel, channelStyle);

                        // Clearing the list, hiding header content and scrolling to the top before
                        // retitling means no rows or carousels from the previous channel are shown
                        // while the new one loads.
                        mEpisodesSeriesTopicsListView.resetList();

                        catalogueHideHeaderContent();

                        resetListsScrollPositions();

                        mPopularTrendingCarouselContainer.setVisibility(View.GONE);

                        setTitleWithLanguagesDropdown(subChannel);

                        checkInternet(false);
                    }
                }

                @Override
                public void onMore() {
                    // "More" reopens the current page's channel as a sub-channels-only page.
                    ChannelPage.ChannelStyle channelStyle = ChannelPage.newShowOnlySubChannelsChannelStyle();
                    mPresenter.openChannel(CatalogueNewActivity.this, new CatalogueChannel(mPresenter.currentPage().getChannel(), mPresenter.getChannel(), channelStyle), channelStyle);
                }
            });
        }

        // Screenshot runs force the presenter to the device language and clear the list.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("ARG_TAKE_SINGLE_SCREENSHOT", false)) {
            String lang = LocaleHelper.getLanguage();
            mPresenter.changeLanguage(lang);
            mEpisodesSeriesTopicsListView.resetList();
        }

        // The bottom padding is the item margin plus the concise player placeholder height; for
        // example, 8px and 56px give 64px, so the last row can scroll out from under that area.
        int adapterPaddingBottomOffset = getResources().getDimensionPixelSize(R.dimen.catalogue_channel_list_item_margin);
        int conciseFakePlayerContainerHeight = getResources().getDimensionPixelSize(R.dimen.concise_player_fake_container_height);
        mCatalogueChannelsList.setBottomPadding(adapterPaddingBottomOffset + conciseFakePlayerContainerHeight);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Shows the offline state at once if there is no network; the false argument means nothing
        // happens when online.
        checkInternet(false);
        setToolbarColor();
        setupChromecastIcon();
    }

    @Override
    public void onDestroy() {
        // Drops pending suggestion runnables so none touch the removed views after destruction.
        mSearchSuggestionsTagsDisplayHandler.removeCallbacksAndMessages(null);
        mPlayerFragment = null;
        super.onDestroy();
    }

    /**
     * Returns at once when tags are already shown or the query is empty; with the getSearchQuery
     * of this class, which returns null, it always returns at once.
     */
    public void setSearchSuggestionsInitialViewIfAppropriate() {
        if ((mSearchLatestTags != null && !mSearchLatestTags.isEmpty()) || TextUtils.isEmpty(getSearchQuery())) {
            return;
        }

        // Otherwise posts an empty topic list with no delay, which clears the tag container and
        // records an empty list.
        if (getSearchQuery().length() == 1 || (mSearchLatestTags == null || mSearchLatestTags.isEmpty())) {
            setSearchSuggestionsTopics(new ArrayList<>(), false);
        }
    }

    public void clearSearchLatestTags() {
        mSearchLatestTags = null;
    }

    /**
     * Only search mode with a tags container can show suggestion pills. The list is copied,
     * earlier pending posts are cancelled, and the rebuild runs on the main handler.
     */
    private void setSearchSuggestionsTopics(ArrayList<CatalogueChannel> topics, boolean canWaitIfNoInternet) {
        if (!mIsSearch || mSearchSuggestionsTagsContainer == null) {
            return;
        }

        // The copy means later changes to the caller's list cannot change what the delayed
        // runnable draws.
        final ArrayList<CatalogueChannel> finalTopics = topics != null ? new ArrayList<>(topics) : null;
        Context context = getApplicationContext();
        // Cancelling first means only the newest call's topics get drawn when calls arrive in
        // quick succession.
        mSearchSuggestionsTagsDisplayHandler.removeCallbacksAndMessages(null);
        mSearchSuggestionsTagsDisplayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mSearchLatestTags is written when the runnable runs, not when it is posted, so
                // it always matches what is on screen.
                mSearchLatestTags = finalTopics;
                mSearchSuggestionsTagsContainer.removeAllViews();
                if (finalTopics == null) {
                    return;
                }

                // Sizes are converted from dp with the screen density: at density 2.0 the stroke
                // is 2px, the right margin 16px, the horizontal padding 32px and the vertical
                // padding 16px.
                float density = context.getResources().getDisplayMetrics().density;
                int strokeSize = Math.round(density);
                int rightMargin = Math.round(8 * density);
                int horizontalPadding = Math.round(16 * density);
                int verticalPadding = Math.round(8 * density);
                for (CatalogueChannel topic : finalTopics) {
                    String text = topic.channel.title();
                    View searchSuggestionTag = getSearchSuggestionsTagView(Color.TRANSPARENT, mGray3Color, strokeSize, rightMargin, text,
                            horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    // The title is captured per pill, so each pill reports its own text to
                    // searchTagSuggestionClicked.
                    searchSuggestionTag.setOnClickListener(v -> searchTagSuggestionClicked(text));
                    mSearchSuggestionsTagsContainer.addView(searchSuggestionTag);
                }
            }
        }, canWaitIfNoInternet ? ((finalTopics == null || finalTopics.isEmpty()) ? 200L : 100L) : 0L);
    }

    /**
     * Wraps UiUtils.getPillView in wrap-content layout params with the margin set as both right
     * and end margin, so spacing holds in left-to-right and right-to-left layouts.
     */
    final View getSearchSuggestionsTagView(int backgroundColor, int strokeColor, int strokeSize, int rightMargin, String text, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        View searchSuggestionTag = UiUtils.getPillView(getContext(), backgroundColor, strokeColor, strokeSize, text,
                paddingLeft, paddingTop, paddingRight, paddingBottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = rightMargin;
        layoutParams.setMarginEnd(rightMargin);
        searchSuggestionTag.setLayoutParams(layoutParams);
        return searchSuggestionTag;
    }

    /**
     * Inflates the header, looks up its views, sets up search-only sections when searching, gives
     * the carousels titles and "more" actions, hides them until everything has loaded, and
     * attaches the header to the episodes list.
     */
    private void setHeaderForLatestListView(ChannelPage.ChannelStyle channelStyle) {
        // Inflate header view
        mHeaderContainer = (LinearLayout)getLayoutInflater().inflate(R.layout.catalogue_header, null);
        mHeroSectionView = mHeaderContainer.<HeroSectionView>findViewById(R.id.hero_view);
        mSearchResultsTitleContainer = mHeaderContainer.findViewById(R.id.search_results_title_container);
        mSearchResultsTitle = mHeaderContainer.<TextView>findViewById(R.id.search_results_title);
        mSubchannelsContainer = mHeaderContainer.findViewById(R.id.subchannels_container);
        mSubChannelsView = mHeaderContainer.findViewById(R.id.sub_channels);
        mSubscribedToSeriesCarouselView = mHeaderContainer.findViewById(R.id.subscribed_to_series_carousel);
        mPopularTrendingCarouselContainer = (LinearLayout) mHeaderContainer.findViewById(R.id.popular_trending_carousels_container);
        mPopularSeriesCarouselView = (SeriesCarouselViewImpl) mHeaderContainer.findViewById(R.id.popular_series_carousel);
        mTrendingSeriesCarouselView = (SeriesCarouselViewImpl) mHeaderContainer.findViewById(R.id.trending_series_carousel);
        // Needs mHeroSectionView, which was found just above, and mIsVideoChannel, which onCreate
        // has already read.
        setupHeroSection();
        if (mIsSearch) {
            // The divider above suggestion tags follows the theme's second-level toolbar divider
            // setting.
            mHeaderContainer.findViewById(R.id.search_series_suggestions_tags_container_divider).setVisibility(ActiveTheme.shouldDisplaySecondLevelToolbarDivider(this) ? View.VISIBLE : View.GONE);
            mSearchSuggestionsContainer = mHeaderContainer.findViewById(R.id.search_series_suggestions);
            mSearchSuggestionsTagsContainer = mHeaderContainer.findViewById(R.id.search_series_suggestions_tags);
            mSearchEpisodesInfo = mHeaderContainer.findViewById(R.id.search_episodes_info);

            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mSearchEpisodesInfo);

            // The top results section is wired only for the top-tab layout or the hybrid view; in
            // other cases its fields stay null and showTopResults does nothing.
            if (mIsShowTopTabInsteadOfSeriesExperiment || mSearchShowHybridNotEditableView) {
                mSearchTopResultsContainer = mHeaderContainer.findViewById(R.id.series_top_results);
                mSearchTopResultsSeries1Container = mHeaderContainer.findViewById(R.id.series_top_results_series_1);
                // The second series container is created here and not attached; the holders above
                // and below topics are the places where it can be placed.
                mSearchTopResultsSeries2Container = new LinearLayout(getContext());
                mSearchTopResultsSeries2Container.setOrientation(LinearLayout.VERTICAL);
                mSearchTopResultsSeries2Container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                mSearchTopResultsSeries2ContainerAboveTopics = mHeaderContainer.findViewById(R.id.series_top_results_series_2_container_above_topics);
                mSearchTopResultsSeries2ContainerBelowTopics = mHeaderContainer.findViewById(R.id.series_top_results_series_2_container_below_topics);

                mSearchTopResultsTrumpetCarouselContainer = mHeaderContainer.findViewById(R.id.search_top_results_trumpet_carousel_container);
                mSearchTopResultsTrumpetCarousel = mHeaderContainer.findViewById(R.id.search_top_results_trumpet_carousel);
                mSearchTopResultsTrumpetCarouselBottomDivider = mHeaderContainer.findViewById(R.id.search_top_results_trumpet_carousel_bottom_divider);


                mSearchTopResultsEpisodesCarouselContainer = mHeaderContainer.findViewById(R.id.series_top_results_episodes_carousel_container);
                mSearchTopResultsEpisodesCarousel = mHeaderContainer.findViewById(R.id.series_top_results_episodes_carousel);

                mSearchTopResultsTopicsContainer = mHeaderContainer.findViewById(R.id.series_top_results_topics_card);

                if (mSearchVideoPodcasts) {
                    TextView topicsTitle = mHeaderContainer.findViewById(R.id.series_top_results_topics_title);
                    topicsTitle.setText(R.string.search_tags_explore_videos);
                }

                mSearchTopResultsTopicsMoreBtn = mHeaderContainer.findViewById(R.id.series_top_results_topics_more_button);
                UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mSearchTopResultsTopicsMoreBtn);

                mSearchTopResultsTopicsScrollView = mHeaderContainer.findViewById(R.id.series_top_results_topics_scroll_view);
                mSearchTopResultsTopicsScrollViewContainer = mHeaderContainer.findViewById(R.id.series_top_results_topics_scroll_container);

                mSearchTopResultsTopicsMoreBtn.setOnClickListener(v -> openSearchRelatedTab());

                mSearchTopResultsEpisodesCarousel.setMoreOnClickListener(v -> openSearchEpisodesTab());
                // When top episodes finish loading, the list stops its loading state and the last
                // series item in the first container shows or hides its divider according to the
                // flag it receives.
                mSearchTopResultsEpisodesCarousel.setEpisodesLoadedListener(dividerVisible -> {
                    mEpisodesSeriesTopicsListView.setTopEpisodesLoading(false);
                    if (mSearchTopResultsSeries1Container != null) {
                        int childCount = mSearchTopResultsSeries1Container.getChildCount();
                        if (childCount > 0) {
                            View lastItem = mSearchTopResultsSeries1Container.getChildAt(childCount - 1);
                            if (lastItem instanceof SearchSeriesItem) {
                                ((SearchSeriesItem) lastItem).setDividerVisible(dividerVisible);
                            }
                        }
                    }
                });
            }
            // Found only in search mode; showRelatedTopicsTags checks it for null.
            mSearchRelatedTopicsTags = mHeaderContainer.findViewById(R.id.search_related_topics);
            mSearchSuggestionsSubscribedSeriesCarousel = (SeriesCarouselViewImpl) mHeaderContainer.findViewById(R.id.search_series_suggestions_subscribed_carousel);
            mSearchSuggestionsSubscribedSeriesCarousel.setIsSearchSuggestionsItems(true);
            mSearchSuggestionsSubscribedSeriesCarousel.setSearchSuggestionsSubscriptionButtonClickListener(v -> openMainActivitySubscriptions());
            // The subscribed series suggestion carousel hides itself whenever its series loader
            // reports it should be hidden.
            mSearchSuggestionsSubscribedSeriesCarousel.setSeriesLoadedListener(hide ->
                    mSearchSuggestionsSubscribedSeriesCarousel.setVisibility(!hide ? View.VISIBLE : View.GONE));

            mSearchEpisodesInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRefineEpisodesSearchInfo();
                }
            });

            // Recomputes the header height after every layout. A hidden header counts as 0, and
            // adjustViewsForOfflineSearch runs only when the value differs from the one stored
            // last.
            mHeaderContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int headerContainerHeight = mHeaderContainer.getVisibility() == View.VISIBLE ? mHeaderContainer.getHeight() : 0;
                    if (mHeaderContainerHeight == headerContainerHeight) {
                        return;
                    } else {
                        mHeaderContainerHeight = headerContainerHeight;
                    }

                    mEpisodesSeriesTopicsListView.adjustViewsForOfflineSearch(mHeaderContainerHeight);
                }
            });
        } else {
            // Outside search the three carousels are switched into catalogue mode.
            mSubscribedToSeriesCarouselView.setIsCatalogue(true);
            mPopularSeriesCarouselView.setIsCatalogue(true);
            mTrendingSeriesCarouselView.setIsCatalogue(true);
        }
        mPopularSeriesCarouselView.setCarouselTitle(R.string.catalogue_popular);
        mTrendingSeriesCarouselView.setCarouselTitle(R.string.catalogue_trending);

        // Installs the "more" actions; both read mPresenter when clicked, not now.
        setCarouselMoreButtons();

        // Carousels the current style does not allow are hidden right away; setSeriesCarousel
        // fills them later only if the style still allows it.
        if (!channelStyle.showTrendingCarousel && mTrendingSeriesCarouselView != null) {
            mTrendingSeriesCarouselView.setVisibility(View.GONE);
        }

        if (!channelStyle.showPopularCarousel && mPopularSeriesCarouselView != null) {
            mPopularSeriesCarouselView.setVisibility(View.GONE);
        }

        // The whole carousel row stays hidden until showHeaderContentIfAllLoaded, setError or
        // setLoading shows it.
        mPopularTrendingCarouselContainer.setVisibility(View.GONE);

        mEpisodesSeriesTopicsListView.setHeaderView(mHeaderContainer);
    }

    // Hero methods

    private void setupHeroSection() {
        // Only video channels show the hero section; its data arrives asynchronously from the
        // recommendations engine and is handed to the view in the callback.
        if (mIsVideoChannel) {
            mHeroSectionView.setIsVideoContent(true);

            RecommendationsEngine re = RecommendationsEngine.getInstance(this);
            re.loadVideoHeroCarouselRecommendations(collection -> mHeroSectionView.setData(collection));
        } else {
            mHeroSectionView.setVisibility(View.GONE);
        }
    }

    /**
     * "More" on a carousel reopens the current page's channel with a popular-only or trending-only
     * style, read from the presenter at click time.
     */
    private void setCarouselMoreButtons() {
        // Set more button action
        mPopularSeriesCarouselView.setMoreOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChannelPage.ChannelStyle channelStyle = ChannelPage.newShowOnlyPopularSeriesChannelStyle();
                mPresenter.openChannel(CatalogueNewActivity.this, new CatalogueChannel(mPresenter.currentPage().getChannel(), mPresenter.getChannel(), channelStyle), channelStyle);
            }
        });

        // Set more button action
        mTrendingSeriesCarouselView.setMoreOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChannelPage.ChannelStyle channelStyle = ChannelPage.newShowOnlyTrendingSeriesChannelStyle();
                mPresenter.openChannel(CatalogueNewActivity.this, new CatalogueChannel(mPresenter.currentPage().getChannel(), mPresenter.getChannel(), channelStyle), channelStyle);
            }
        });
    }

    /**
     * Opens the subscriptions screen and finishes this activity, so going back does not return
     * here.
     */
    private void openMainActivitySubscriptions() {
        startActivity(MainActivity.newIntentSubscriptions(this));
        finish();
    }

    /**
     * In search the suggestion carousel receives subscribed series; otherwise the full subscribed
     * list does.
     */
    @Override
    public SeriesListView getSubscribedToSeriesView() {
        return mIsSearch && mSearchSuggestionsSubscribedSeriesCarousel != null ? mSearchSuggestionsSubscribedSeriesCarousel : mSubscribedToSeriesList;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The custom tabs service is bound on every start, ahead of showChannelInfoInCustomTabs.
        bindCustomTabsService();
    }

    /**
     * Sets up the presenter and its starting page. Video and related-series launches use their own
     * init calls, and any other catalogue launch falls through to initCatalogue.
     */
    private void setupNavigation(Intent intent, String seriesId, String lookup, String title, boolean isFavorite) {
        // After a configuration change the retained presenters are reused as they are, so no new
        // page is loaded and the intent flags below are not read again.
        if (getLastCustomNonConfigurationInstance() != null) {
            // Retain
            mPresenter = ((CatalogueRetain)getLastCustomNonConfigurationInstance()).presenter;
            mCountriesPresenter = ((CatalogueRetain)getLastCustomNonConfigurationInstance()).countriesPresenter;
            return;
        }
        // A new presenter is created only when nothing was retained.
        mPresenter = initPresenter();
        boolean customIntentWasFound = false;
        if (intent != null && intent.getExtras() != null) {
            // Reading the topics flag also logs an analytics event when topics were opened.
            mIsTopicsView = intent.getBooleanExtra(CATALOGUE_OPEN_TOPICS, false);
            if (mIsTopicsView) {
                FA.catalogueTopicsChannelOpened(getContext());
            }
            int channelStyleValue = intent.getExtras().getInt(CATALOGUE_CHANNEL_STYLE, 0);
            ChannelPage.ChannelStyle channelStyle = ChannelPage.ChannelStyle.getChannelStyle(getBaseContext(), channelStyleValue);
            // A video launch hands the chosen style to initVideoCatalogue.
            if (mIsVideoChannel) {
                mPresenter.initVideoCatalogue(this, channelStyle);
                customIntentWasFound = true;
            }

            // A related-series launch loads series related to the slug and reference id with the
            // same style; when both video and related flags are set, both init calls run.
            mOpenRelatedSeries = intent.getExtras().getBoolean(CATALOGUE_OPEN_SERIES_SLUG, false);
            if (mOpenRelatedSeries) {
                String seriesSlug = intent.getExtras().getString(ARG_SERIES_SLUG, null);
                String refId = intent.getExtras().getString(ARG_SERIES_ID, null);
                mPresenter.initRelatedSeriesCatalogue(this, seriesSlug, channelStyle, refId);
                customIntentWasFound = true;
            }
        }
        // Search never calls initCatalogue here, and neither does a launch already handled by a
        // custom init.
        if (!customIntentWasFound && !mIsSearch) {
            int channelStyleValue = (intent != null && intent.getExtras() != null) ?
                    intent.getExtras().getInt(CATALOGUE_CHANNEL_STYLE, 0) : 0;
            ChannelPage.ChannelStyle channelStyle = ChannelPage.ChannelStyle.getChannelStyle(getBaseContext(), channelStyleValue);
            // Reads the trending flag from the intent; the style value defaults to 0 when there
            // are no extras.
            boolean isTrendingScreen = intent.getBooleanExtra(ARG_IS_TRENDING_SCREEN, false);
            mPresenter.initCatalogue(this, seriesId, lookup, title, isFavorite, channelStyle, isTrendingScreen);
        }
    }

    /**
     * Falls back to a fresh default style whenever the presenter has no current page.
     */
    public ChannelPage.ChannelStyle getCurrentChannelStyle() {
        ChannelPage channelPage = mPresenter.currentPage();

        return channelPage == null ? ChannelPage.newDefaultChannelStyle() : channelPage.getChannelStyle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the view stops presenter callbacks while paused; the countries presenter is
        // detached the same way and hero videos are paused.
        mPresenter.removeView();

        mPresenter.onPause();
        if (mCountriesPresenter != null) {
            mCountriesPresenter.setView(null);
            mCountriesPresenter.onPause();
        }
        if(mHeroSectionView != null) {
            mHeroSectionView.pauseVideos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reattaches this activity, resumes the presenter and reloads country data, so updates
        // missed while paused come through.
        mPresenter.setView(this);
        mPresenter.onResume();
        if (mCountriesPresenter != null) {
            mCountriesPresenter.setView(this);
            mCountriesPresenter.loadData();
        }
        if(mHeroSectionView != null) {
            mHeroSectionView.resumeVideos();
        }
    }

    @Override
    public void onPlayerShowHide(boolean shown) {
        if (mHeroSectionView == null) {
            return;
        }
        if (shown) {
            mHeroSectionView.pauseVideos();
            return;
        }
        mHeroSectionView.resumeVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps back through the presenter's channel history, unless a fullscreen
            // player is showing; only when the presenter cannot go back does the system handle it.
            if ((mPlayerFragment == null || !mPlayerFragment.isFullscreen()) && mPresenter.back()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded, at offset 0, and
        // never in search.
        mEpisodesSeriesTopicsListView.mSwipeRefreshLayout.setEnabled(verticalOffset == 0 && !mIsSearch);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled;
        // Only up navigation through the presenter can mark the item handled; info and share run
        // their action and still pass the item on to super.
        if (itemId == android.R.id.home) {
            handled = mPresenter.up();
        } else {
            if (itemId == R.id.menu_info) {
                showChannelInfoInCustomTabs();
            } else if (itemId == R.id.menu_share) {
                shareChannel();
            }
            handled = false;
        }
        if (handled) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Disables the sub-channels while the presenter switches language, so no stale channel can be
     * opened meanwhile.
     */
    @Override
    public void onChangingLanguage() {
        mSubChannelsView.disableSubchannels();
    }

    @Override
    public EpisodesSeriesTopicsListView getEpisodesSeriesTopicsListView() {
        return mEpisodesSeriesTopicsListView;
    }

    @Override
    public SeriesListView getTrendingCarouselSeriesView() {
        return mTrendingSeriesCarouselView;
    }

    @Override
    public SeriesListView getPopularCarouselSeriesView() {
        return mPopularSeriesCarouselView;
    }

    @Override
    public SeriesListView getSubscribedToCarouselSeriesView() {
        return mSubscribedToSeriesCarouselView;
    }

    @Override
    public EpisodesCarouselView getEpisodesCarouselView() {
        return mSearchTopResultsEpisodesCarousel;
    }

    @Override
    public boolean shouldAdjustForEdgeToEdge() {
        return true;
    }

    @Override
    public int getEdgeToEdgeContainerId() {
        return R.id.content;
    }

    @Override
    public boolean shouldApplyEdgeToEdgePaddingTop() {
        return true;
    }

    /**
     * Only the two presenters are kept across configuration changes, and setupNavigation picks
     * them up on recreation.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        CatalogueRetain retain = new CatalogueRetain();
        retain.presenter       = mPresenter;
        retain.countriesPresenter       = mCountriesPresenter;

        return retain;
    }

    /**
     * Only the episodes list is scrolled back to the top.
     */
    public void resetListsScrollPositions() {
        mEpisodesSeriesTopicsListView.mRecyclerView.scrollToPosition(0);
    }

    /**
     * Uses the application context, so the retained presenter holds no reference to this activity
     * instance.
     */
    public CataloguePresenter initPresenter() {
        return new CataloguePresenter(new CatalogueNavigation(), getApplicationContext());
    }

    public CataloguePresenter getCataloguePresenter() {
        return mPresenter;
    }

    public Channel getChannel() {
        return mPresenter.getChannel();
    }

    public String[] getLanguages() {
        return mLanguages;
    }

    public String getSelectedLanguage() {
        return mSelectedLanguage;
    }

    /**
     * The three description methods return true so the long click is consumed after the toast.
     */
    public boolean globeIconContentDescription() {
        UiUtils.showContentDescriptionToast(this, R.string.catalogue_globe_icon_content_descripion);
        return true;
    }

    public boolean starButtonDescription() {
        // The toast describes the action the button will take, which depends on the channel's
        // current favourite state.
        if (mPresenter.getChannel().isFavorite) {
            UiUtils.showContentDescriptionToast(this, R.string.catalogue_channel_unstar_button_content_description);
        } else {
            UiUtils.showContentDescriptionToast(this, R.string.catalogue_channel_star_button_content_description);
        }

        return true;
    }

    public boolean searchIconContentDescription() {
        UiUtils.showContentDescriptionToast(this, R.string.search_title);
        return true;
    }

    public void openSearch() {
        startActivity(SearchActivity.newInstance(this, true));
    }

    /**
     * These tab and callback methods have empty bodies in this class, but other methods here call
     * them at fixed moments, such as tag clicks, the "more" buttons and language changes.
     */
    public void searchTagSuggestionClicked(String queryText) {
    }

    public void openCountriesDialog() {
        // Opens the language picker anchored on the globe icon with the "all languages" entry.
        showLanguages(this, mGlobeIcon, true);
    }

    public void openSearchSeriesTab() {
    }

    public void openSearchEpisodesTab() {
    }

    public void openSearchRelatedTab() {
    }

    public void updatePopularCarouselTitle(String gratisTitle) {
        mPopularSeriesCarouselView.setCarouselTitle(gratisTitle);
    }

    public void languageChanged(String langCode) {
    }

    public void listScrolled(int dy) {
    }

    /**
     * Builds a radio-button language dialog from the channel's language codes and preselects the
     * stored one. Choosing an entry stores it, switches the presenter and the countries presenter,
     * and clears the catalogue content.
     */
    public void showLanguages(Context context, View view, boolean showAll) {
        LinkedHashMap<Integer, CharSequence> languages = new LinkedHashMap<>();

        Channel channel = mPresenter.getChannel();
        int count = channel.languagesCount();
        final String lastUsedLangCode;
        if (mIsSearch) {
            lastUsedLangCode = PrefUtils.getSearchLanguageSelected(getApplicationContext());
        } else {
            lastUsedLangCode = PrefUtils.getCatalogueLanguageSelected(getApplicationContext());
        }

        // With showAll, the code "mu" is put in front unless it is already first. The list is
        // replaced on the channel itself, so the next call finds "mu" first and does not add it
        // again.
        if (showAll && count > 0 && !"mu".equals(channel.languages.get(0))) {
            ArrayList<String> languagesCodes = new ArrayList<>(count + 1);
            languagesCodes.add(0, "mu");
            languagesCodes.addAll(channel.languages);
            channel.languages = languagesCodes;

            count++;
        }

        // Preselects the last position whose code equals the stored choice. For example, languages
        // [en, de] with showAll and a stored "de" become [mu, en, de], and position 2 is selected.
        int selectedItemIndex = 0;
        for (int i = 0; i < count; i++) {
            if (channel.languages.get(i).equals(lastUsedLangCode)) {
                selectedItemIndex = i;
            }
            languages.put(i, Languages.getLanguageName(context, channel.languages.get(i)));
        }

        // When neither the channel nor the preferences name a language, the leading "mu" entry
        // stays selected.
        if (showAll && channel.language() == null && lastUsedLangCode == null && count > 0 && "mu".equals(channel.languages.get(0))) {
            selectedItemIndex = 0;
        }

        // Dialog positions match the indices used as map keys, which are also indices into
        // channel.languages.
        DialogFragmentUtils.getMenuDialogFragmentRadioButtonStyle(this,
            getString(R.string.settings_display_change_language), null, languages,
                new DialogFragmentUtils.MenuDialogClickListener() {
                    @Override
                    public boolean onMenuItemSelected(int position) {
                        // The code is read back from the channel's current list, which includes
                        // the "mu" added above, so positions line up.
                        String languageCode = mPresenter.getChannel().languages.get(position);

                        if (mIsSearch) {
                            PrefUtils.setSearchLanguageSelected(getApplicationContext(), languageCode);
                        } else {
                            PrefUtils.setCatalogueLanguageSelected(getApplicationContext(), languageCode);
                        }
                        // The languageChanged call comes before the presenter switch, so any code
                        // hooked into it runs before the new language loads.
                        languageChanged(languageCode);

                        mPresenter.changeLanguage(languageCode);
                        if (mCountriesPresenter != null) {
                            mCountriesPresenter.changeLanguage(languageCode);
                        }

                        // Only the catalogue clears its list and header; both modes scroll to the
                        // top and hide the carousel row.
                        if (!mIsSearch) {
                            mEpisodesSeriesTopicsListView.resetList();
                            catalogueHideHeaderContent();
                        }

                        resetListsScrollPositions();
                        mPopularTrendingCarouselContainer.setVisibility(View.GONE);

                        // Returning false leaves dismissal to the dialog's default handling.
                        return false;
                    }
                },
                selectedItemIndex).show();
    }

    public void showMenuDialog() {
        shareChannel();
    }

    /**
     * Channels without a share URL are not shared.
     */
    private void shareChannel() {
        Channel channel = mPresenter.getChannel();
        String shareUrl = channel.share;
        String title = channel.title;
        if (shareUrl != null) {
            ShareUtils.shareChannel(this, TAG, title, shareUrl);
        }
    }

    /**
     * The info page is the share URL with "/info" appended, opened in a custom tab when the device
     * supports one.
     */
    private void showChannelInfoInCustomTabs() {
        String shareUrl = mPresenter.getChannel().share;
        if (shareUrl != null) {
            String infoUrl = shareUrl.concat("/info");
            boolean customTabsSupported = CustomTabsHelper.isPackageNameSupportCustomTabs(this);
            if (customTabsSupported) {
                try {
                    CustomTabsHelper.launchUrlInChromeCustomTabs(this, infoUrl, ActiveTheme.getAccentColor(this), null, true);
                } catch (Exception e) {
                    Alog.e(TAG, "launchUrlInChromeCustomTabs exception", e);
                    // A custom tab that fails to launch is logged and treated as unsupported, so
                    // the in-app web view still opens the page, titled with the channel title
                    // followed by the info label.
                    customTabsSupported = false;
                }
            }
            if (!customTabsSupported) {
                WebActivity.startWeb(this, infoUrl,
                        mPresenter.getChannelTitle() + " > " + getResources().getString(R.string.catalogue_channel_info));
            }
        }
    }

    /**
     * Starred channels go through the unstar confirmation; others are starred right away.
     */
    public void starUnstarChannel() {
        if (mPresenter.getChannel().isFavorite) {
            unStarSelectedChannel();
            return;
        }
        mPresenter.starExploredChannel();
    }

    public void unStarSelectedChannel() {
        // Once the user has ticked "don't show again", unstarring skips the dialog.
        boolean hideWarning = App.getSharedPreferences(this).getBoolean("PREF_UNSTAR_CHANNEL_WARNING_HIDE", false);
        if (hideWarning) {
            mPresenter.unstarChannel();
            return;
        }
        String channelTitle = mPresenter.getChannelTitle();
        CharSequence message = Phrase.from(this, R.string.alert_un_star_confirmation)
                .put("channel_title", channelTitle).format();
        MaterialDialog.Builder dlgBuilder = new MaterialDialog.Builder(this);
        dlgBuilder.backgroundColor(ActiveTheme.getBackgroundColor(this));
        dlgBuilder.titleColor(ActiveTheme.getBodyText1Color(this));
        dlgBuilder.contentColor(ActiveTheme.getBodyText1Color(this));
        // The checkbox layout is placed inside the dialog's content frame next to the message.
        View dontShowAgainView = View.inflate(this, R.layout.dialog_dont_show_again, null);
        CheckBox dontShowAgain = (CheckBox) dontShowAgainView.findViewById(R.id.dont_show_again);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.md_dialog_layout, null);
        dlgBuilder.title(R.string.alert_un_star_confirmation_title);
        TextView messageView = (TextView) dialogView.findViewById(R.id.message);
        ((FrameLayout) dialogView.findViewById(R.id.content)).addView(dontShowAgainView);
        messageView.setText(message);
        dlgBuilder.customView(dialogView, true);
        dlgBuilder.positiveText(R.string.yes);
        dlgBuilder.negativeText(R.string.no);
        // The checkbox state is saved only when the user confirms; cancelling keeps the warning
        // for next time.
        dlgBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                mPresenter.unstarChannel();
                SharedPreferences.Editor editor = App.getSharedPreferences(getBaseContext()).edit();
                editor.putBoolean("PREF_UNSTAR_CHANNEL_WARNING_HIDE", dontShowAgain.isChecked());
                editor.apply();
            }
        });
        int accentColor = ActiveTheme.getAccentColor(this);
        dlgBuilder.positiveColor(accentColor);
        dlgBuilder.negativeColor(accentColor);
        dlgBuilder.neutralColor(accentColor);
        dlgBuilder.build().show();
    }

    public void closeFullSearchHistory() {
        showHideFullSearchHistory(false);
    }

    /**
     * Besides changing visibility, posts an event so other listeners can follow the full history
     * view's state.
     */
    public void showHideFullSearchHistory(boolean show) {
        mFullSearchHistoryView.setVisibility(show ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new Events.FullSearchHistoryViewVisibilityChanged(show));
    }

    public void fullSearchHistoryClearButtonClicked() {
        // Deletes search history through the content resolver with no selection, then closes the
        // full history view.
        getContentResolver().delete(ApiContract.SearchHistory.getSearchHistoryUri(), null, null);

        closeFullSearchHistory();
    }

    /**
     * Creates the cast button in code with an AppCompat theme, tints its remote indicator drawable
     * with the theme body text colour, registers it with the cast manager and shows it only while
     * a cast device is present.
     */
    private void setupChromecastIcon() {
        mMediaRouteButton = new MediaRouteButton(new ContextThemeWrapper(this, R.style.Theme_AppCompat));
        mMediaRouteButton.setVisibility(View.GONE);
        mFullscreenMediaRouteContainer.setVisibility(View.GONE);
        mFullscreenMediaRouteContainer.addView(mMediaRouteButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        if (mMediaRouteButton != null) {
            // Tint the remote indicator of the media route button style with the theme text color
            ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), 2132017953);
            // The styled attribute array is recycled right after its drawable is read, and the
            // tint is applied to the drawable read from it.
            TypedArray typedArray = ctw.obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton, androidx.mediarouter.R.attr.mediaRouteButtonStyle, 0);
            Drawable drawable = typedArray.getDrawable(2);
            typedArray.recycle();
            drawable = ImageUtils.getColoredDrawable(drawable, ActiveTheme.getBodyText1Color(this));
            mMediaRouteButton.setRemoteIndicatorDrawable(drawable);
        }
        // Registration with the cast manager lets later castPresent callbacks update the button.
        App.getCastManager(this).addMediaRouterButton(mMediaRouteButton);

        mMediaRouteButton.setVisibility(App.isCastPresent() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDownMotionEvent() {}

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {}

    //
    // ObservableScrollViewCallbacks
    //
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    //
    // Setters
    //

    public void setSearchChannelsListAdapter(RecyclerView.Adapter adapter) {
        // The channel list setters do nothing when the list view is missing.
        if (mCatalogueChannelsList != null) {
            mCatalogueChannelsList.setListAdapter(adapter, false);
        }
    }

    public void setSearchChannelsListLoading(boolean loading) {
        if (mCatalogueChannelsList != null) {
            mCatalogueChannelsList.setLoading(loading);
        }
    }

    public void setSearchChannelsListError() {
        if (mCatalogueChannelsList != null) {
            mCatalogueChannelsList.setError();
        }
    }

    /**
     * The presenter calls this when a channel page is ready. It resets the toolbar title, fills
     * search suggestions or topics in search mode, or sub-channels and topic counts in the
     * catalogue, updates the star button and globe icon, loads languages and sets the title.
     */
    @Override
    public void setChannel(CatalogueChannel channel) {
        if (mToolbarTitle != null) {
            // The title is not clickable for any channel shown here.
            mToolbarTitle.setOnClickListener(null);
            mToolbarTitle.setClickable(false);
        }

        // Both branches rebuild the options menu; topics pages also clear the toolbar text before
        // setTitleWithLanguagesDropdown sets it again.
        if (isTopics(channel.channel)) {
            supportInvalidateOptionsMenu();
            if (mToolbarTitle != null) {
                mToolbarTitle.setText(null);
            }
        }
        else {
            supportInvalidateOptionsMenu();
        }

        String title = channel.channel.title();
        // Reads the current page without a null check, so the presenter has to have a current page
        // when it calls this.
        ChannelPage.ChannelStyle channelStyle = mPresenter.currentPage().getChannelStyle();
        if (mIsSearch) {
            setSearchTitleVisibility(View.GONE);

            mSubchannelsContainer.setVisibility(View.GONE);

            // Topic sources are picked only after the channel has loaded: a non-leaf channel uses
            // its sub-channels, a leaf with a parent uses its siblings, and anything else gets an
            // empty list.
            if (mEpisodesSeriesTopicsListView != null && mPresenter.currentPage() != null && mPresenter.currentPage().channelLoaded()) {
                if (!channel.isLeafChannel()) {
                    // A suggestions style shows the topics as delayed pills; otherwise they go
                    // into the list's topics section and setSearchTopicsTags.
                    if (channelStyle.showSearchSuggestionsList) {
                        setSearchSuggestionsTopics(channel.subChannels, true);
                    } else {
                        mEpisodesSeriesTopicsListView.setTopics(channel.subChannels, 0);
                        setSearchTopicsTags(channel.subChannels);
                    }
                } else if (channel.isLeafChannel() && channel.parent != null) {
                    if (channelStyle.showSearchSuggestionsList) {
                        setSearchSuggestionsTopics(channel.siblingChannels, true);
                    } else {
                        mEpisodesSeriesTopicsListView.setTopics(channel.siblingChannels, 0);
                        setSearchTopicsTags(channel.siblingChannels);
                    }
                } else {
                    // An empty list is passed in place of null, so suggestion pills or topic tags
                    // from the previous channel are cleared.
                    if (channelStyle.showSearchSuggestionsList) {
                        setSearchSuggestionsTopics(new ArrayList<CatalogueChannel>(0), true);
                    } else {
                        mEpisodesSeriesTopicsListView.setTopics(new ArrayList<CatalogueChannel>(0), 0);
                        setSearchTopicsTags(new ArrayList<CatalogueChannel>(0));
                    }
                }
            }
        } else {
            // The sub-channels container shows only when the style allows it, the channel has
            // sub-channels and the page reports everything loaded.
            boolean showSubchannels = channelStyle.showSubchannels && channel.hasSubchannels()
                    && mPresenter.currentPage() != null && mPresenter.currentPage().isAllLoaded();
            mSubchannelsContainer.setVisibility(showSubchannels ? View.VISIBLE : View.GONE);
            if (mIsVideoChannel) {
                mSubChannelsView.setSingleLine(false);
            }
            // Filled now but hidden right after, so showHeaderContentIfAllLoaded reveals it
            // together with the carousels.
            mSubChannelsView.setSubChannels(channel);
            if (!mIsSearch) {
                mSubChannelsView.setVisibility(View.GONE);
                showHeaderContentIfAllLoaded();
            }

            if (mEpisodesSeriesTopicsListView != null) {
                // The topics count uses sub-channels for a non-leaf channel and siblings for a
                // leaf with a parent; a channel with neither leaves the count unchanged.
                if (!channel.isLeafChannel() && channel.subChannels != null) {
                    mEpisodesSeriesTopicsListView.setTopicsCount(channel.subChannels.size(), channel.getChannel().title());
                } else if (channel.isLeafChannel() && channel.parent != null && channel.siblingChannels != null) {
                    mEpisodesSeriesTopicsListView.setTopicsCount(channel.siblingChannels.size(), channel.getChannel().title());
                }
            }
        }

        // Topics pages and channels without an id get no star button.
        if (channel.channel != null && !CatalogueNewActivity.isTopics(channel.channel) && channel.channel.id != null) {
            mStarUnstarButton.setVisibility(View.VISIBLE);
            Resources res = getResources();
            // A starred channel shows the filled glyph from mUnstarIconFontString with the unstar
            // text and description; an unstarred one shows the outline glyph with the star text.
            if (channel.channel.isFavorite) {
                mStarUnstarButtonIcon.setText(mUnstarIconFontString);
                mStarUnstarButtonText.setText(res.getString(R.string.catalogue_channel_unstar_button_text));
                mStarUnstarButton.setContentDescription(res.getString(R.string.catalogue_channel_unstar_button_content_description));
            } else {
                mStarUnstarButtonIcon.setText(mStarIconFontString);
                mStarUnstarButtonText.setText(res.getString(R.string.catalogue_channel_star_button_text));
                mStarUnstarButton.setContentDescription(res.getString(R.string.catalogue_channel_star_button_content_description));
            }
        } else {
            mStarUnstarButton.setVisibility(View.GONE);
        }

        if (mCountriesPresenter != null) {
            mCountriesPresenter.isDataLoaded();
        }
        // Hidden until loadLanguages has reported languages; for non-video channels the
        // loadLanguages call below then shows the icon.
        mGlobeIcon.setVisibility(mLanguagesLoaded ? View.VISIBLE : View.GONE);

        if (!mIsSearch) {
            setSubChannelsListView(channel);
        }

        if (!mIsVideoChannel) {
            loadLanguages();
        }
        setTitleWithLanguagesDropdown(channel);
        evaluateSearchResult();

        // During screenshot runs an 8000 ms delay gives the page time to finish loading before the
        // store screenshot is taken.
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            // Wait a bit to make sure everything is loaded
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    takeScreenshotForPlayStore(CatalogueNewActivity.this);
                }
            }, 8000L);
        }
    }

    private void setSearchTitleVisibility(int visibility) {
        if (mIsSearch) {
            mSearchResultsTitleContainer.setVisibility(visibility);
        }
    }

    private void setSubChannelsListView(CatalogueChannel channel) {
        if (!channel.isLeafChannel()) {
            addSubChannelsListViewItems(channel.subChannels);
        } else if (channel.isLeafChannel() && channel.parent != null) {
            addSubChannelsListViewItems(channel.siblingChannels);
        }
    }

    /**
     * Hides the carousel when there is nothing to show. Otherwise it replaces the series and shows
     * the carousel only when setVisibility is true; when it is false the carousel is left as it
     * was.
     */
    private void setSeriesCarousel(SeriesCarouselViewImpl seriesCarouselView, ArrayList<Series> series, boolean setVisibility) {
        // Outside search the carousel must also have enough items; for example, if
        // isEnoughContentForCarousel rejects 2 series, a 2-item list hides the carousel instead of
        // showing it half-empty.
        if (series == null || series.isEmpty() || (!mIsSearch && !seriesCarouselView.isEnoughContentForCarousel(series.size()))) {
            seriesCarouselView.setVisibility(View.GONE);
        } else if (setVisibility) {
            seriesCarouselView.setChannelTitle(mPresenter.getChannelTitle());
            seriesCarouselView.setSeries(series, 0);
            seriesCarouselView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadingCountries(boolean loadingCountries) {
    }

    /**
     * Once country data has loaded, the globe icon is hidden and an event announces that countries
     * are available.
     */
    @Override
    public void setCountries(ArrayList<Channel> countries) {
        if (canShowCountries()) {
            mGlobeIcon.setVisibility(View.GONE);

            EventBus.getDefault().post(new Events.CatalogueCountriesLoaded());
        }
    }

    private boolean canShowCountries() {
        return mCountriesPresenter != null && mCountriesPresenter.isDataLoaded();
    }

    /**
     * Empty in this class; it is called after episodes load and after every setChannel.
     */
    public void evaluateSearchResult() {

    }

    /**
     * Explains refining an episode search by series; the positive button switches to the series
     * tab through openSearchSeriesTab.
     */
    private void showRefineEpisodesSearchInfo() {
        MaterialDialog.Builder dlgBuilder = new MaterialDialog.Builder(this);
        dlgBuilder.backgroundColor(ActiveTheme.getBackgroundColor(this));
        dlgBuilder.titleColor(ActiveTheme.getBodyText1Color(this));
        dlgBuilder.contentColor(ActiveTheme.getBodyText1Color(this));
        dlgBuilder.positiveColor(ActiveTheme.getAccentColor(this));
        dlgBuilder.negativeColor(ActiveTheme.getBodyText2Color(this));
        dlgBuilder.positiveText(R.string.action_search_series);
        dlgBuilder.negativeText(R.string.cancel);
        dlgBuilder.customView(LayoutInflater.from(this).inflate(R.layout.dialog_search_episodes_refine_by_series_info, null), true);
        dlgBuilder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dlg, DialogAction action) {
                if (action == DialogAction.POSITIVE) {
                    openSearchSeriesTab();
                }
            }
        });
        dlgBuilder.show();
    }

    /**
     * In the catalogue, leaving the error state only tries to reveal the header, which still waits
     * for all loads; in search, and for any error, the carousel row is shown or hidden directly.
     */
    @Override
    public void setError(boolean error) {
        if (!mIsSearch && !error) {
            showHeaderContentIfAllLoaded();
        } else {
            mPopularTrendingCarouselContainer.setVisibility(error ? View.GONE : View.VISIBLE);
        }
        checkInternet(false);
    }

    /**
     * Same rule as setError: a finished catalogue load defers to showHeaderContentIfAllLoaded,
     * while search toggles the carousel row from the loading flag.
     */
    @Override
    public void setLoading(boolean loading) {
        if (!mIsSearch && !loading) {
            showHeaderContentIfAllLoaded();
        } else {
            mPopularTrendingCarouselContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
        checkInternet(false);
    }

    private void showEpisodesSeriesListView(boolean showList) {
        mEpisodesSeriesTopicsListView.setVisibility(showList ? View.VISIBLE : View.GONE);
    }

    private void showPopularSeriesCarousel(boolean showList) {
        mPopularSeriesCarouselView.setVisibility(showList ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the subscribed series list every time it is called; setChannelStyle relies on calling
     * showSubscribedToSeriesList afterwards.
     */
    private void showSubChannelsList(boolean showList) {
        if (showList) {
            mMoreContainer.setVisibility(View.VISIBLE);
        }
        if(mSubscribedToSeriesList != null) {
            mSubscribedToSeriesList.setVisibility(View.GONE);
        }
        mCatalogueChannelsList.setVisibility(showList ? View.VISIBLE : View.GONE);
    }
    /**
     * Showing latest episodes hides the "more" container, the related topic tags and the top
     * results, and switches the adapter to list 1.
     */
    private void showLatest(boolean showList) {
        if (mMultiColumn) {
            showList = true;
        }

        if (showList) {
            mMoreContainer.setVisibility(View.GONE);
        }

        showSearchEpisodesInfoView(showList && DeviceAndNetworkUtils.isOnline(this));
        showRelatedTopicsTags(false);
        showTopResults(false);
        if (mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter() != null && showList) {
            mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter().showList(EpisodesSeriesTopicsRecyclerAdapter.LIST_EPISODES);
        }
    }
    private void showSearchEpisodesInfoView(boolean showList) {
    }
    /**
     * Showing popular series switches the adapter to list 2 and also shows top results, which
     * stays hidden outside search.
     */
    private void showPopular(boolean showList) {
        if (showList) {
            mMoreContainer.setVisibility(View.GONE);
        }
        if (mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter() != null && showList) {
            mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter().showList(EpisodesSeriesTopicsRecyclerAdapter.LIST_SERIES);
            showTopResults(true);
        }
    }

    /**
     * Top results show only in search with the top-tab layout or the hybrid view; the topics card
     * inside shows only if topic views have been added to its scroll container.
     */
    public void showTopResults(boolean showList) {
        if (mSearchTopResultsContainer != null) {
            if (mIsSearch && showList && (mIsShowTopTabInsteadOfSeriesExperiment || mSearchShowHybridNotEditableView)) {
                mSearchTopResultsContainer.setVisibility(View.VISIBLE);
                if (mSearchTopResultsTopicsScrollViewContainer != null) {
                    showTopResultsTopics(mSearchTopResultsTopicsScrollViewContainer.getChildCount() > 0);
                }
            } else {
                mSearchTopResultsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The topics card needs loaded topics that actually exist. When it shows, the last series item
     * in the second container shows its divider only if nothing is in the holder above topics.
     */
    public void showTopResultsTopics(boolean showList) {
        if (mSearchTopResultsTopicsContainer != null) {
            if (mIsSearch && showList) {
                if (mEpisodesSeriesTopicsListView != null
                        && mEpisodesSeriesTopicsListView.isTopicsLoaded()
                        && mEpisodesSeriesTopicsListView.containsTopics()) {
                    mSearchTopResultsTopicsContainer.setVisibility(View.VISIBLE);
                    if (mSearchTopResultsSeries2Container != null) {
                        int s2cCount = mSearchTopResultsSeries2Container.getChildCount();
                        boolean aboveTopicsEmpty = mSearchTopResultsSeries2ContainerAboveTopics == null || mSearchTopResultsSeries2ContainerAboveTopics.getChildCount() == 0;
                        if (s2cCount > 0) {
                            View lastItem = mSearchTopResultsSeries2Container.getChildAt(s2cCount - 1);
                            if (lastItem instanceof SearchSeriesItem) {
                                ((SearchSeriesItem) lastItem).setDividerVisible(aboveTopicsEmpty);
                            }
                        }
                    }
                }
            } else {
                // With the topics card hidden, the last series item in the second container always
                // shows its divider, so that section still ends with a separator.
                mSearchTopResultsTopicsContainer.setVisibility(View.GONE);
                if (mSearchTopResultsSeries2Container != null) {
                    int s2cCount = mSearchTopResultsSeries2Container.getChildCount();
                    if (s2cCount > 0) {
                        View lastItem = mSearchTopResultsSeries2Container.getChildAt(s2cCount - 1);
                        if (lastItem instanceof SearchSeriesItem) {
                            ((SearchSeriesItem) lastItem).setDividerVisible(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Showing the topic tags also hides the "more" container.
     */
    private void showTopicsTags(boolean showList) {
        if (showList) {
            mMoreContainer.setVisibility(View.GONE);
        }

        mSearchTopicsTagsContainer.setVisibility(showList ? View.VISIBLE : View.GONE);
    }

    /**
     * Related tags show only in search with loaded, non-empty topics; hiding always applies, even
     * outside search.
     */
    public void showRelatedTopicsTags(boolean showList) {
        if (mSearchRelatedTopicsTags != null) {
            if (mIsSearch && showList) {
                if (mEpisodesSeriesTopicsListView != null && mEpisodesSeriesTopicsListView.isTopicsLoaded() && mEpisodesSeriesTopicsListView.containsTopics()) {
                    mSearchRelatedTopicsTags.setVisibility(View.VISIBLE);
                }
            } else {
                mSearchRelatedTopicsTags.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The showSearch methods change the flags of the stored style object in place and then switch
     * the sections directly, without calling setChannelStyle; here only the channels list stays
     * visible.
     */
    public void showSearchNetworks() {
        if (mCurrentChannelStyle != null) {
            mCurrentChannelStyle.showPopularSeriesList = false;
            mCurrentChannelStyle.showLatestEpisodesList = false;
            mCurrentChannelStyle.showTopicsList = false;
            mCurrentChannelStyle.showSubscribedToSeriesList = false;
            mCurrentChannelStyle.showRelatedList = false;
            mCurrentChannelStyle.showChannelsList = true;

            showEpisodesSeriesListView(false);
            showSubChannelsList(true);
            showTopicsTags(false);
            showRelatedTopicsTags(false);
            showSearchEpisodesInfoView(false);
            showTopResults(false);
        }
    }

    /**
     * Shows the episodes list and topic tags; sections left over from a previous tab are not
     * hidden here.
     */
    public void showSearchTopics() {
        if (mCurrentChannelStyle != null) {
            mCurrentChannelStyle.showPopularSeriesList = false;
            mCurrentChannelStyle.showLatestEpisodesList = false;
            mCurrentChannelStyle.showTopicsList = true;
            mCurrentChannelStyle.showSubscribedToSeriesList = false;
            mCurrentChannelStyle.showRelatedList = false;

            showEpisodesSeriesListView(true);
            showTopicsTags(true);
        }
    }

    /**
     * Turns on the latest-episodes flag and shows that list, hiding topic tags, related tags and
     * top results.
     */
    public void showSearchEpisodes() {
        if (mCurrentChannelStyle != null) {
            mCurrentChannelStyle.showPopularSeriesList = false;
            mCurrentChannelStyle.showLatestEpisodesList = true;
            mCurrentChannelStyle.showTopicsList = false;
            mCurrentChannelStyle.showSubscribedToSeriesList = false;
            mCurrentChannelStyle.showRelatedList = false;

            showEpisodesSeriesListView(true);
            showLatest(true);
            showTopicsTags(false);
            showRelatedTopicsTags(false);
            showTopResults(false);
        }
    }

    /**
     * Turns on the popular series flag; both showPopular and the later call leave top results
     * visible in search.
     */
    public void showSearchSeries() {
        if (mCurrentChannelStyle != null) {
            mCurrentChannelStyle.showPopularSeriesList = true;
            mCurrentChannelStyle.showLatestEpisodesList = false;
            mCurrentChannelStyle.showTopicsList = false;
            mCurrentChannelStyle.showSubscribedToSeriesList = false;
            mCurrentChannelStyle.showRelatedList = false;

            showEpisodesSeriesListView(true);
            showPopular(true);
            showTopicsTags(false);
            showSearchEpisodesInfoView(false);
            showRelatedTopicsTags(false);
            showTopResults(true);
        }
    }

    /**
     * The subscribed series tab uses adapter list 4 together with the episodes list view.
     */
    public void showSearchSubscribedSeries() {
        if (mCurrentChannelStyle != null) {
            mCurrentChannelStyle.showPopularSeriesList = false;
            mCurrentChannelStyle.showLatestEpisodesList = false;
            mCurrentChannelStyle.showTopicsList = false;
            mCurrentChannelStyle.showSubscribedToSeriesList = true;
            mCurrentChannelStyle.showRelatedList = false;

            showEpisodesSeriesListView(true);
            showSubscribedSeries(true);
            showTopicsTags(false);
        }
    }

    /**
     * The related tab uses adapter list 7 and shows the related topic tags when topics are loaded.
     */
    public void showSearchRelated() {
        if (mCurrentChannelStyle != null) {
            mCurrentChannelStyle.showPopularSeriesList = false;
            mCurrentChannelStyle.showLatestEpisodesList = false;
            mCurrentChannelStyle.showTopicsList = false;
            mCurrentChannelStyle.showSubscribedToSeriesList = false;
            mCurrentChannelStyle.showRelatedList = true;

            showEpisodesSeriesListView(true);
            showRelated(true);
            showRelatedTopicsTags(true);
            showSearchEpisodesInfoView(false);
            showTopicsTags(false);
            showTopResults(false);
        }
    }

    /**
     * The following show helpers all hide the "more" container and switch the adapter list only
     * when asked to show; a false flag changes nothing.
     */
    private void showSubscribedSeries(boolean showList) {
        if (showList) {
            mMoreContainer.setVisibility(View.GONE);
        }
        if (mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter() != null && showList) {
            mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter().showList(EpisodesSeriesTopicsRecyclerAdapter.LIST_SUBSCRIBED_SERIES);
        }
    }

    private void showRelated(boolean showList) {
        if (showList) {
            mMoreContainer.setVisibility(View.GONE);
        }
        if (mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter() != null && showList) {
            mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter().showList(EpisodesSeriesTopicsRecyclerAdapter.LIST_SEARCH_RELATED);
        }
    }

    private void showTrending(boolean showList) {
        if (showList) {
            mMoreContainer.setVisibility(View.GONE);
        }
        if (mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter() != null && showList) {
            mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter().showList(EpisodesSeriesTopicsRecyclerAdapter.LIST_TRENDING_SERIES);
        }
    }

    private void showTopics(boolean showList) {
        if (showList) {
            mMoreContainer.setVisibility(View.GONE);
        }
        if (mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter() != null && showList) {
            mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter().showList(EpisodesSeriesTopicsRecyclerAdapter.LIST_TOPICS);
        }
    }

    /**
     * Suggestions replace the tabs with adapter list 6 and hide the episodes info, related tags
     * and top results. Hiding them in search shows the tabs again only when showTabs is true.
     */
    private void showSearchSeriesSuggestions(boolean showList, boolean showTabs) {
        if (showList) {
            mMoreContainer.setVisibility(View.GONE);
        }
        if (mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter() != null) {
            if (showList) {
                if (mSearchSuggestionsContainer != null) {
                    mSearchSuggestionsContainer.setVisibility(View.VISIBLE);
                }
                mSearchTabs.setVisibility(View.GONE);
                mEpisodesSeriesTopicsListView.getEpisodesSeriesTopicsAdapter().showList(EpisodesSeriesTopicsRecyclerAdapter.LIST_SEARCH_SERIES_SUGGESTIONS);
                showSearchEpisodesInfoView(false);
                showRelatedTopicsTags(false);
                showTopResults(false);
            } else {
                if (mIsSearch) {
                    if (mSearchSuggestionsContainer != null) {
                        mSearchSuggestionsContainer.setVisibility(View.GONE);
                    }
                    if (showTabs) {
                        mSearchTabs.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * In search, the history list and the tabs never show together.
     */
    private void showSearchHistoryList(boolean showList) {
        mSearchHistoryRecyclerViewContainer.setVisibility(showList ? View.VISIBLE : View.GONE);
        if (mIsSearch) {
            mSearchTabs.setVisibility(showList ? View.GONE : View.VISIBLE);
        }
    }

    private void showSubChannelsCarousel(boolean showCarousel) {
        mSubchannelsContainer.setVisibility(showCarousel ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the style and applies it to every section. Each show helper calls the adapter's
     * showList only for a flag that is true, in the order written here.
     */
    @Override
    public void setChannelStyle(ChannelPage.ChannelStyle channelStyle) {
        mCurrentChannelStyle = channelStyle;

        // The list view stays visible if any list flag asks for it.
        showEpisodesSeriesListView(channelStyle.showLatestEpisodesList || channelStyle.showPopularSeriesList || channelStyle.showTopicsList ||
                channelStyle.showSubscribedToSeriesList || channelStyle.showTrendingSeriesList || channelStyle.showSearchSuggestionsList || channelStyle.showRelatedList);
        showLatest(channelStyle.showLatestEpisodesList);
        showPopular(channelStyle.showPopularSeriesList);
        showTrending(channelStyle.showTrendingSeriesList);
        showSubChannelsList(channelStyle.showChannelsList);
        showSubChannelsCarousel(channelStyle.showSubchannels);
        showSearchHistoryList(channelStyle.showSearchHistoryList);
        showTopicsTags(channelStyle.showTopicsList);
        showPopularSeriesCarousel(channelStyle.showPopularCarousel);
        showTrendingSeriesCarousel(channelStyle.showTrendingCarousel);
        // Search routes subscribed series to the adapter's list and decides between suggestions
        // and tabs. The catalogue shows its separate subscribed list, which must come after
        // showSubChannelsList because that call always hides it.
        if (mIsSearch) {
            showSubscribedSeries(channelStyle.showSubscribedToSeriesList);
            showSearchSeriesSuggestions(channelStyle.showSearchSuggestionsList, !channelStyle.showSearchHistoryList);
        } else {
            showSubscribedToSeriesList(channelStyle.showSubscribedToSeriesList);
        }
        showRelated(channelStyle.showRelatedList);
        checkInternet(false);
    }

    private void showTrendingSeriesCarousel(boolean showList) {
        mTrendingSeriesCarouselView.setVisibility(showList ? View.VISIBLE : View.GONE);
    }

    private void showSubscribedToSeriesList(boolean showList) {
        mSubscribedToSeriesList.setVisibility(showList ? View.VISIBLE : View.GONE);
    }
    /**
     * Shows the sub-channels and carousel row and ends the list's header loading state only when
     * the channel, popular series and trending series have all loaded and latest episodes have
     * loaded or came back empty.
     */
    private void showHeaderContentIfAllLoaded() {
        if (mPresenter.currentPage().channelLoaded() &&
                mPopularSeriesLoaded && mTrendingSeriesLoaded && (mLatestEpisodesLoaded || isLatestEpisodesListEmpty)) {

            mSubChannelsView.setVisibility(View.VISIBLE);
            mPopularTrendingCarouselContainer.setVisibility(View.VISIBLE);
            if (mEpisodesSeriesTopicsListView != null) {
                mEpisodesSeriesTopicsListView.setHeaderContentLoading(false);
            }
        }
    }

    /**
     * Fills the language name and code arrays from the channel and selects the channel's own
     * language when it is listed; when there is at least one language, it marks languages as
     * loaded and posts an event.
     */
    private void loadLanguages() {
        int count = mPresenter.getChannel().languagesCount();
        mLanguages = new String[count];
        mLanguagesCodes = new String[count];
        for (int i = 0; i < count; i++) {
            mLanguages[i] = Languages.getLanguageName(this, mPresenter.getChannel().languages.get(i));
            mLanguagesCodes[i] = mPresenter.getChannel().languages.get(i);

            // If several codes equal the channel language, the last match wins; if none matches,
            // mSelectedLanguage keeps the value it had.
            if (mPresenter.getChannel().languages.get(i).equals(mPresenter.getChannel().language())) {
                mSelectedLanguage = mPresenter.getChannel().languages.get(i);
            }
        }

        if (count > 0) {
            mLanguagesLoaded = true;
            EventBus.getDefault().post(new Events.CatalogueLanguagesLoaded());
        }
        // Shown even when the channel lists no languages.
        mGlobeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the search phrase into the localised results title through Phrase.
     */
    public void setSearchResultTitle(String searchResultsTitle) {
        mSearchResultsTitle.setText(Phrase.from(this, R.string.search_results_title).put("search_phrase", searchResultsTitle).format());
    }

    public void setSearchTopicsTags(ArrayList<CatalogueChannel> channels) {

    }

    /**
     * Offline, the list shows its no-internet state and the "more" container hides; in search the
     * carousels and empty topics view also hide, and the no-internet stub is inflated once and
     * shown.
     */
    private void checkInternet(boolean forceShowCarouselsContent) {
        if (!DeviceAndNetworkUtils.isOnline(this)) {
            mEpisodesSeriesTopicsListView.showNoInternetConnection(true);
            mMoreContainer.setVisibility(View.GONE);
            if (mIsSearch) {
                mEpisodesSeriesTopicsListView.setVisibility(View.VISIBLE);
                mTrendingSeriesCarouselView.setVisibility(View.GONE);
                mPopularSeriesCarouselView.setVisibility(View.GONE);
                mPopularTrendingCarouselContainer.setVisibility(View.GONE);
                mSearchTopicsTagsEmpty.setVisibility(View.GONE);
                if (mSearchTopicsTagsNoInternetViewStub != null) {
                    if (mSearchTopicsTagsNoInternetView == null) {
                        mSearchTopicsTagsNoInternetView = mSearchTopicsTagsNoInternetViewStub.inflate();
                    }
                    mSearchTopicsTagsNoInternetView.setVisibility(View.VISIBLE);
                }
            }
        } else if (forceShowCarouselsContent) {
            // Only a forced call does anything while online: it shows the list, header and, in the
            // catalogue, both carousels again, hides the no-internet views and resumes the
            // presenter so loading starts again.
            mEpisodesSeriesTopicsListView.setVisibility(View.VISIBLE);
            mHeaderContainer.setVisibility(View.VISIBLE);
            if (!mIsSearch) {
                mTrendingSeriesCarouselView.setVisibility(View.VISIBLE);
                mPopularSeriesCarouselView.setVisibility(View.VISIBLE);
            }
            if (mSearchTopicsTagsNoInternetView != null) {
                mSearchTopicsTagsNoInternetView.setVisibility(View.GONE);
            }
            mEpisodesSeriesTopicsListView.showNoInternetConnection(false);
            mPresenter.onResume();
        }
    }

    public CountriesPresenter getCountriesPresenter() {
        return mCountriesPresenter;
    }

    /**
     * Returns null in this class, so code that checks for an empty query treats it as having none.
     */
    public String getSearchQuery() {
        return null;
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    /**
     * Orders country channels for display: the user's own country first, then "US", then "UK",
     * then channels in the given language, then English ones, then everything else by country
     * title.
     */
    private List<Channel> countriesChannelsWithUserNetworkCountryToTop(List<Channel> channels, String language) {
        Channel userNetwork = null;
        List<Channel> channelsNew =  new ArrayList<>(channels);

        ArrayList<Channel> finalList = new ArrayList<>(channelsNew.size());

        // The user country code is turned into a name and matched against channel titles without
        // regard to case; the first match moves to the top.
        String userCountry = Settings.getInstance(this).getUserCountry();

        if(userCountry != null) {
            String countryName = Countries.getCountryName(userCountry);

            for (Channel channel : channelsNew) {
                if (countryName.equalsIgnoreCase(channel.title)) {
                    userNetwork = channel;
                    break;
                }
            }

            if (userNetwork != null) {
                finalList.add(0, userNetwork);
                channelsNew.remove(userNetwork);
            }
        }

        // "US" and "UK" are matched against the title without regard to case and are moved out of
        // the remaining list, so they appear only once.
        Channel us = null;
        for (Channel channel : channelsNew) {
            if("US".equalsIgnoreCase(channel.title)) {
                us = channel;
                break;
            }
        }

        if (us != null) {
            finalList.add(us);
            channelsNew.remove(us);
        }

        Channel unitedKingdom = null;
        for (Channel channel : channelsNew) {
            if("UK".equalsIgnoreCase(channel.title)) {
                unitedKingdom = channel;
                break;
            }
        }

        if (unitedKingdom != null) {
            finalList.add(unitedKingdom);
            channelsNew.remove(unitedKingdom);
        }

        List<CountriesChannelComparator> languageSpecificChannels = new ArrayList<>();
        List<CountriesChannelComparator> englishChannel = new ArrayList<>();
        List<CountriesChannelComparator> other =  new ArrayList<>();


        List<Channel> channelsNew1 = new ArrayList<>();
        // First pass: a channel whose chosen language equals the requested one joins the language
        // group, and all the others go into a second pass.
        ArrayList<CountriesChannelComparator> comparators = getCountriesChannelsComparator(channelsNew, language);

        for (CountriesChannelComparator comparator : comparators) {
            if(comparator.getLanguage() != null && comparator.getLanguage().equals(language)) {
                languageSpecificChannels.add(comparator);
            }else{
                channelsNew1.add(comparator.getChannel());
            }
        }

        // The second pass repeats the choice with "en". For example, with requested "de", a
        // channel offering [fr, en] fails the first pass with fr but gets en here; one offering
        // only [fr] ends up in the other group.
        comparators = getCountriesChannelsComparator(channelsNew1, "en");

        for (CountriesChannelComparator comparator : comparators) {
            if(comparator.getLanguage() != null && comparator.getLanguage().equals("en")) {
                englishChannel.add(comparator);
            }else{
                other.add(comparator);
            }
        }

        // The language and English groups use the natural order defined by
        // CountriesChannelComparator and are joined in that order.
        Collections.sort(languageSpecificChannels);
        Collections.sort(englishChannel);
        languageSpecificChannels.addAll(englishChannel);

        // The remaining channels are sorted by country title, which getCountriesChannelsComparator
        // filled from channel.title().
        Collections.sort(other, new Comparator<CountriesChannelComparator>() {
            @Override
            public int compare(CountriesChannelComparator o1, CountriesChannelComparator o2) {
                return o1.getCountry().compareTo(o2.getCountry());
            }
        });

        languageSpecificChannels.addAll(other);

        for (CountriesChannelComparator sorted : languageSpecificChannels) {
            finalList.add(sorted.getChannel());
        }

        return finalList;
    }

    /**
     * Wraps each channel with its title as country and picks a language: the requested one when
     * the channel lists it, otherwise its first listed language; channels with no languages get
     * none, so they fall into the other group.
     */
    private ArrayList<CountriesChannelComparator> getCountriesChannelsComparator(List<Channel> channels, String language) {

        ArrayList<CountriesChannelComparator> channelComparators = new ArrayList<>(channels.size());

        for (Channel channel : channels) {
            List<String> languages = channel.languages;
            CountriesChannelComparator comparator  = new CountriesChannelComparator();

            String country = channel.title();

            comparator.setChannel(channel);
            comparator.setCountry(country);
            channelComparators.add(comparator);

            if(languages != null && languages.size() > 0) {
                String channelLanguage = language;
                if (TextUtils.isEmpty(channelLanguage) || !languages.contains(channelLanguage)) {
                    channelLanguage = languages.get(0);
                }
                comparator.setLanguage(channelLanguage);
            }
        }

        return channelComparators;
    }

    /**
     * Wraps each ordered country channel in a CatalogueChannel whose parent is the current page's
     * channel and which uses the given style.
     */
    private List<CatalogueChannel> getCountriesCatalogueChannels(List<Channel> channels, ChannelPage.ChannelStyle channelStyle, String language) {
        List<Channel> regionPreferenceOrderedChannels = countriesChannelsWithUserNetworkCountryToTop(channels, language);
        List<CatalogueChannel> catalogueChannels = new ArrayList<>(regionPreferenceOrderedChannels.size());
        CatalogueChannel parent = mPresenter.currentPage().getChannel();

        for (Channel regionPreferenceOrderedChannel : regionPreferenceOrderedChannels) {
            catalogueChannels.add(new CatalogueChannel(parent, regionPreferenceOrderedChannel, channelStyle));
        }

        return catalogueChannels;
    }

    /**
     * Does nothing when there is no countries presenter. Clicking a country sets "mu" as fallback
     * language, opens it with the country style, and clears the list and header just as a
     * sub-channel click does.
     */
    private void setCountriesToList(ArrayList<Channel> channels, ChannelPage.ChannelStyle channelStyle, String language) {
        if (mCountriesPresenter == null) {
            return;
        }

        List<CatalogueChannel> catalogueChannels = getCountriesCatalogueChannels(channels, channelStyle, language);

        ChannelsAdapter channelsAdapter = new ChannelsAdapter(this, true, catalogueChannels);
        channelsAdapter.setOnChannelClickListener(channel -> {
            channel.setFallbackLanguage("mu");
            mPresenter.openChannel(this, channel, ChannelPage.newCountryChannelStyle());
            mEpisodesSeriesTopicsListView.resetList();
            catalogueHideHeaderContent();
            setTitleWithLanguagesDropdown(channel);
            checkInternet(false);
        });
        mCatalogueChannelsList.setListAdapter(channelsAdapter, true);
    }

}
