/*
 * Drives the series detail screen. It inflates the main layout and a separate header info view,
 * which becomes either the first list header or the child of a left-side scroll view in two-pane
 * layouts. User actions go to SeriesDetailFragmentPresenter, which calls back through the
 * SeriesDetailView methods to fill in titles, stats, colours, images, the episodes adapter and
 * fetch or archive status. The list footer, the overlay container and the archived-status
 * container are inflated only on first need, and bindViews is rerun each time so the view fields
 * pick up the new children. Several main-looper Handlers schedule delayed work and are all emptied
 * in onDestroyView. Scroll position drives the toolbar colour and the ViewPager touch-area height
 * in SeriesDetailActivity.
 */
package fm.player.ui.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.catalogue2.SeriesListViewImpl;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.sync.fetch.SeriesFetchHelper;
import fm.player.ui.BaseActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.adapters.EpisodesAdapter;
import fm.player.ui.adapters.MultiColumnListAdapter;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PodchaserView;
import fm.player.ui.customviews.SeriesDetailAboutView;
import fm.player.ui.customviews.SeriesDetailInfoView;
import fm.player.ui.customviews.SeriesDetailSettingsView;
import fm.player.ui.customviews.SeriesDetailViewPager;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.customviews.SwipeRefreshListViewLayout;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.LinksDialogFragment;
import fm.player.ui.fragments.dialog.SortOrderEpisodesDialogFragment;
import fm.player.ui.fragments.dialog.models.DialogMenuItem;
import fm.player.ui.network.NetworkDetailActivity;
import fm.player.ui.presenters.SeriesDetailFragmentPresenter;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.EditTextTintAccentColorBodyText1Color;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.ui.utils.TooltipsManager;
import fm.player.ui.utils.URLSpanNoUnderline;
import fm.player.ui.utils.UiUtils;
import fm.player.ui.views.NetworkButtonView;
import fm.player.ui.views.SeriesDetailView;
import fm.player.utils.BackStack;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;

import unnamed.LogUtils;
import unnamed.MiscUtils;

/**
 * This class handles channel detail screen. It displays list of episodes, collapsible series info view on top, and bottom overlay views with
 * {@link SeriesDetailSettingsView}, {@link SeriesListViewImpl} (related series) and {@link SeriesDetailAboutView}
 */
public class SeriesDetailFragment extends Fragment implements SeriesDetailView, PopupMenu.OnMenuItemClickListener, AbsListView.OnScrollListener {

    private static final String TAG = SeriesDetailFragment.class.getSimpleName();

    /**
     * Bundle keys used by onSaveInstanceState to store the info view's visibility and its expanded
     * flag (1 expanded, 0 collapsed). onCreate reads them back into mInfoViewSavedVisibility and
     * mInfoViewSavedExpandValue, with -1 when absent.
     */
    private static final String KEY_INFO_VIEW_EXPAND = "KEY_INFO_VIEW_EXPAND";
    private static final String KEY_INFO_VIEW_VISIBILITY = "KEY_INFO_VIEW_VISIBILITY";

    /**
     * Argument keys read in onCreate: a Uri for the channel, the series id string and a String
     * array of colours. getArguments() must therefore be set before the fragment is created.
     */
    private static final String ARG_CHANNEL = "ARG_CHANNEL";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_COLORS = "ARG_COLORS";

    public static SeriesDetailFragment newInstance(Uri channelUri, String seriesId, String[] colors) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CHANNEL, channelUri);
        args.putString(ARG_SERIES_ID, seriesId);
        args.putStringArray(ARG_COLORS, colors);
        SeriesDetailFragment fragment = new SeriesDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // timeout for typing search
    private static final int TYPING_THRESHOLD_MILLIS = 600;

    public static final int SUBSCRIBE_BTN_STYLE_FAB = 0;
    public static final int SUBSCRIBE_BTN_STYLE_PILL = 1;

    /**
     * Duration in milliseconds of the About overlay slide in and out, and of the height animation
     * that expands or collapses the series info view.
     */
    private static final int ANIMATION_DURATION_OVERLAY_SLIDE = 250;
    /**
     * Last known visible height in pixels of the list header. The layout listener and onScroll
     * compare against it so the ViewPager touch area is only pushed when the height really
     * changes. It is 0 once the header has scrolled out of view.
     */
    private int mListHeaderHeight;
    /**
     * Series id from the arguments, used for the local-media test, the settings views, the sort
     * dialog and event matching; getSeriesId() returns the presenter's id instead.
     */
    private String mSeriesId;
    /**
     * Snapshot of the global show-played setting taken in onCreate. Only while it is false are the
     * temporary show-played banner and menu entry offered.
     */
    private boolean mShowPlayedEpisodes;
    /**
     * Starts as the theme accent colour and is replaced by the first colour from
     * ActiveTheme.getDetailScreenColor in setSeriesColor; it tints the About overlay title.
     */
    int mSeriesColor;
    /**
     * Raw colour strings received by setSeriesColor, kept so setSeriesTitleAndAuthor can pass them
     * to the thumbnail's text placeholder.
     */
    private String mSeriesColor1;
    private String mSeriesColor2;
    /**
     * Base toolbar colour. It is darkened one step when white text lacks contrast on it, and
     * updateToolbarColor applies a scroll-dependent alpha to it.
     */
    private int mToolbarBackgroundColor;
    /**
     * Number of fully played episodes reported by setPlayedStats. A value above zero is required
     * before the show-played banner or menu entry appears.
     */
    private int mEpisodesFullyPlayedCount;
    /**
     * Play count from setPlayStats; -1 until the presenter reports one.
     */
    private int mEpisodesPlayedCount = -1;

    /**
     * Image URL parts remembered by loadImage so showAboutSeries can hand them to the About view.
     */
    private String mSeriesImageUrl;
    private String mSeriesImageUrlBase;
    private String mImageSuffix;
    /**
     * Set by whichever of the two image loads in loadImage finishes last; true after a not-found
     * result and false after a successful load.
     */
    private boolean mImageNotFound;

    /**
     * Mirrors the last value given to setSubscribed; read by subscribeLongAction and by the
     * settings overlay title.
     */
    private boolean mSubscribed;
    /**
     * True for a local media series, whose id is numeric and below zero. This is worked out in
     * onCreate, and again in setSeriesColor for the image views.
     */
    private boolean mIsLocalMediaSeries;
    private View mView;
    private Toolbar mToolbar;

    /**
     * Header info view, inflated separately from the main layout. In a single pane it is added as
     * a list header; in two panes it goes into the left scroll view.
     */
    private View mSeriesDetailInfo;
    private ObservableListView mListView;
    /**
     * List footer created by initFooter on first need; null means it has not been added yet, and
     * onDestroyView resets it so a new view hierarchy gets a new footer.
     */
    private View mFooter;
    /**
     * Empty-state view, looked up in initFooter; setHasEpisodes dereferences it after calling
     * initFooter.
     */
    private View mEmptyView;
    private TextView mEmptyTitle;
    private TextView mEmptySubtitle;
    /**
     * Shown in place of the empty title and subtitle when the empty result comes from an episode
     * search.
     */
    private LinearLayout mEmptySearch;
    ProgressBar mSearchProgressBar;
    /**
     * Total number of episodes from setNumberOfEpisodes, -1 while unknown; setEpisodesLoaded uses
     * it to tell whether the series should have episodes.
     */
    private int mNumberOfEpisodes = -1;
    /**
     * Set by showFetchAndArchivedStatus; while true, pull-to-refresh does not fetch.
     */
    private boolean mIsSeriesArchived = false;
    /**
     * Container inflated once from the fetch_status_archived_container ViewStub; null until a
     * fetch error or archive status must be shown.
     */
    private View mFetchStatusArchivedContainer;

    /**
     * Found in bindViews. The fake status bar gets the same colour as the toolbar, and the
     * shadow's alpha follows the toolbar alpha.
     */
    View mFakeStatusbar;
    View mToolbarShadow;
    NetworkButtonView networkButtonView;


    /**
     * Holds episodes placeholder list item views
     */
    private View mFooterEpisodesPlaceholder;
    /**
     * Set only when the layout uses a single episode column; with two or more columns the second
     * placeholder column is made visible instead.
     */
    private View mFooterEpisodesPlaceholderColumn1Item1;
    /**
     * EditText that already carries the search TextWatcher. bindViews runs several times, and
     * comparing against this field keeps exactly one watcher per EditText so a keystroke never
     * schedules two searches. unbindViews clears it so the next view hierarchy gets its own
     * watcher.
     */
    private EditText mSearchTextWatcherTarget;
    /**
     * mQuery holds the latest non-empty search text, while mSearchRunningQuery holds the last
     * query actually sent to the presenter. Comparing the two keeps the same search from running
     * twice.
     */
    private String mQuery;
    private String mSearchRunningQuery;
    /**
     * Pull-to-refresh container. It is enabled in onCreateView only for logged-in users and
     * disabled again by setSubscribed(false).
     */
    private SwipeRefreshListViewLayout mSwipeRefreshListViewLayout;
    /**
     * Read in onResume. Only while true does onScroll keep the ViewPager touch area in step with
     * the visible header.
     */
    private boolean mSwipeEpisodeEnabled;
    /**
     * The view references below are filled by bindViews from mView and nulled by unbindViews.
     * Those living inside the overlay or archived ViewStubs stay null until their stub is
     * inflated, which is why many methods null-check them.
     */
    TextView mOverlayTitle;
    ImageViewTextPlaceholder mBackgroundImage;
    FrameLayout mSeriesInfoViewContainer;
    SeriesDetailInfoView mSeriesInfoView;
    ImageViewTextPlaceholder mSeriesImageThumb;
    TextView mTitle;
    TextView mAuthorAndOwner;
    View mVideoIcon;
    View mStatsSubscribersIcon;
    TextView mStatsSubscribersText;
    View mStatsEpisodesIcon;
    TextView mStatsEpisodesText;
    View mSortOrderContainer;
    TextView mSortOrderInfo;
    TextView mShowPlayedInfo;
    FrameLayout mSearchContainer;
    View mLoadingMoreView;
    View mDots;
    View mLoadMoreButton;
    EditTextTintAccentColorBodyText1Color mSearchEditText;
    ImageViewTintAccentColor mClearSearchTextButton;
    TextView mSubscribeStatus;
    TextView mFetchStatusArchivedTitle;
    TextView mFetchStatusArchivedExplanation;
    TextView mFetchStatusArchivedMoreInfo;
    TextView mArchivedReplacedBy;
    SeriesDetailAboutView mAboutView;
    SeriesDetailSettingsView mSettingsView;
    SeriesListViewImpl mRelatedSeriesList;
    View mInfoViewToggleButton;
    SubscribeButton mSubscribeButton;
    /**
     * Toolbar height in pixels; it is the scroll distance over which updateToolbarColor fades the
     * toolbar from transparent to opaque.
     */
    int mToolbarHeight;
    View mLogoOverlay;
    int mImageBlurRadius;
    int mBodyText1Inverse;
    /**
     * Loading flags for the background image. The loading flag stops a second request while one is
     * in flight, and the loaded flag stops any reload after success. After a not-found result both
     * are false, so a later loadImage call retries.
     */
    boolean mSeriesImageImageLoading = false;
    /**
     * Wrapper around the list; it stays hidden until setListShown(true).
     */
    private View mListContainer;
    /**
     * True if listview is displayed
     */
    private boolean mListShown;
    boolean mSeriesImageImageLoaded = false;
    /**
     * Separate loaded and loading pair for the thumbnail, so the background and thumbnail requests
     * are tracked independently.
     */
    private boolean mSeriesImageThumbLoaded = false;
    private boolean mSeriesImageThumbLoading = false;
    /**
     * Whether info view data are loaded. While not loaded, episodes adapter content updates are paused.
     */
    private boolean mInfoViewDataLoaded = true;
    /**
     * Whether info view should use unsubscribed toggle mode, where opening about calls toggleCollapseMode instead of animating.
     */
    private boolean mUnsubscribedToggleInfoViewCollapseMode;

    /**
     * Handler bound to the looper of the thread that constructs the fragment; onPause empties its
     * queue.
     */
    private final Handler mLoadMoreHandler = new Handler();
    /**
     * Handler used for putting on and off show more button.
     */
    private final Handler mLoadMoreVisibilityHandler = new Handler(Looper.getMainLooper());
    /**
     * Handler used for tooltips that adds delay after load.
     */
    private final Handler mTooltipHandler = new Handler(Looper.getMainLooper());
    /**
     * Handler used for delaying hiding of the refresh spinner.
     */
    private final Handler mLoadingSpinnerHandler = new Handler(Looper.getMainLooper());
    /**
     * Handler used for searching episodes in series. Delayed to wait a bit since typing stopped.
     */
    private final Handler mSearchHandler = new Handler(Looper.getMainLooper());
    /**
     * Presenter created in onCreate. It owns data loading and drives this fragment through the
     * SeriesDetailView callbacks.
     */
    private SeriesDetailFragmentPresenter mPresenter;
    /**
     * Number of loaded episodes
     */
    private int mEpisodesCount = -1;
    /**
     * One-shot pre-draw listener that starts the postponed enter transition on the first frame; it
     * is nulled after it fires so onDestroyView knows whether it still has to be removed.
     */
    private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener;
    /**
     * Subscriber count kept from setNumberOfSubscriptions so it can be passed to the About view.
     */
    private int mNumberOfSubscriptions;

    // timeout for waiting on series update check result
    private Handler mSeriesUpdateCheckTimeout = new Handler(Looper.getMainLooper());
    /**
     * Overlay container inflated from stub_overlay_container by initOverlay. While it is null, the
     * settings setters drop their values instead of forwarding them.
     */
    private View mOverlayContainer;
    /**
     * About view created on demand by getAboutView and also returned as the Podchaser view; this
     * is a separate instance from mAboutView, which lives in the overlay.
     */
    private SeriesDetailAboutView mSeriesAboutView;
    /**
     * Its queue is emptied whenever the episodes placeholder is hidden and in onDestroyView.
     */
    private Handler mLoadingContentPlaceholderTimeout = new Handler(Looper.getMainLooper());
    /**
     * Header height recorded by the layout listener. setEpisodesCount restores it to the pager
     * when the episode count changes and is non-zero.
     */
    private int mViewPagerTouchAreaHeightPx = 0;
    /**
     * Banner ad container height in pixels, added to status-bar-based offsets whenever ads can be
     * shown.
     */
    private int mBannerAdContainerHeight;
    /**
     * True when the layout has a visible series_detail scroll view (two panes); the header then
     * lives there instead of in the list.
     */
    private boolean mIsDetailOnLeft;
    /**
     * Saved info view state restored by afterViews; -1 means nothing was saved.
     */
    private int mInfoViewSavedVisibility = -1;
    private int mInfoViewSavedExpandValue = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        start = System.currentTimeMillis();
        System.currentTimeMillis();

        // Arguments are read without a null check, so the fragment must always be created with its
        // argument bundle.
        Bundle args = getArguments();
        mSeriesId = args.getString(ARG_SERIES_ID);
        Uri channelUri = args.getParcelable(ARG_CHANNEL);
        String[] colors = args.getStringArray(ARG_COLORS);
        // Only a non-empty numeric id below zero marks local media. For example "-12" gives true,
        // "345" gives false and an empty id gives false. A non-empty id must parse as an integer.
        mIsLocalMediaSeries = !TextUtils.isEmpty(mSeriesId) && Integer.valueOf(mSeriesId) < 0;

        // in case that series was already previously loaded, it is available here
        Series preloadedSeries = ((SeriesDetailActivity) getActivity()).getPreloadedSeries(mSeriesId);

        // The host must be a SeriesDetailActivity (the cast above). The preloaded series may be
        // null when this series has not been loaded before, and the presenter restores its own
        // state from the bundle.
        mPresenter = new SeriesDetailFragmentPresenter(this, channelUri, mSeriesId, preloadedSeries, colors);
        mPresenter.onCreate(savedInstanceState);
        // Restored values are applied later in afterViews, once the info view exists.
        if (savedInstanceState != null) {
            mInfoViewSavedVisibility = savedInstanceState.getInt(KEY_INFO_VIEW_VISIBILITY, -1);
            mInfoViewSavedExpandValue = savedInstanceState.getInt(KEY_INFO_VIEW_EXPAND, -1);
        }

        mShowPlayedEpisodes = Settings.getInstance(getContext()).getShowPlayedEpisodes();

        // set background (toolbar) color, make sure it has enough contrast
        mSeriesColor = ActiveTheme.getAccentColor(getContext());
        // The theme accent colour serves as the toolbar colour until setSeriesColor supplies
        // series colours; it is darkened by a single step only, so contrast is improved but not
        // guaranteed.
        mToolbarBackgroundColor = mSeriesColor;
        if (!ColorUtils.isEnoughContrastForToolbar(Color.WHITE, mToolbarBackgroundColor)) {
            mToolbarBackgroundColor = ColorUtils.darker(mToolbarBackgroundColor);
        }
        mBannerAdContainerHeight = getResources().getDimensionPixelSize(R.dimen.ad_banner_container_height);
        System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.currentTimeMillis();
        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // container; the fragment manager attaches the returned view.
        mView = inflater.inflate(R.layout.fragment_series_detail, null);

        System.currentTimeMillis();

        // Ad availability is captured once here and passed into the status-bar callbacks below, so
        // header sizing uses the value from view creation time.
        final boolean canShowBannerAd = AdsEngine.canShowAds(getContext());

        ScrollView seriesDetailRealm = mView.findViewById(R.id.series_detail);
        // A visible series_detail scroll view in the current layout means two panes, with the
        // series info beside the list.
        mIsDetailOnLeft = seriesDetailRealm != null && seriesDetailRealm.getVisibility() == View.VISIBLE;

        mListView = (ObservableListView) mView.findViewById(android.R.id.list);

        mSwipeRefreshListViewLayout = mView.findViewById(R.id.swipe_to_refresh_container);
        boolean isLoggedIn = Settings.getInstance(getContext()).isLoggedIn();
        // Pull-to-refresh is offered only to logged-in users. Its spinner offset depends on the
        // status bar height, which UiUtils delivers to a callback.
        if (isLoggedIn) {
            mSwipeRefreshListViewLayout.setEnabled(true);
            mSwipeRefreshListViewLayout.setColorSchemeColors(ActiveTheme.getToolbarColor(getContext()), ActiveTheme.getAccentColor(getContext()));
            UiUtils.getStatusBarHeight(getActivity(), statusBarHeight -> handleRefreshOffset(canShowBannerAd, statusBarHeight));
            mSwipeRefreshListViewLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onSwipeRefresh();
                }
            });
        } else {
            mSwipeRefreshListViewLayout.setEnabled(false);
        }

        System.currentTimeMillis();
        // The header is inflated on its own, so it can be placed either in the list or in the left
        // pane.
        mSeriesDetailInfo = inflater.inflate(R.layout.fragment_series_detail_info, null);
        mToolbar = (Toolbar) mView.findViewById(R.id.toolbar_actionbar);
        // Only layouts that have a fake status bar get the header height adjusted for the status
        // bar and banner.
        final View fakeStatusbar = mView.findViewById(R.id.fake_statusbar);
        if (fakeStatusbar != null) {
            UiUtils.getStatusBarHeight(getActivity(), statusBarHeight -> handleInfoHeaderHeight(fakeStatusbar, canShowBannerAd, statusBarHeight));
        }
        mToolbar.setVisibility(View.VISIBLE);
        // The toolbar starts with the parent channel's title on a transparent background;
        // updateToolbarColor switches to the series title once the toolbar is fully opaque.
        mToolbar.setTitle(((SeriesDetailActivity) getActivity()).getParentChannelTitle());
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.inflateMenu(R.menu.series_detail);
        mToolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        mToolbar.setNavigationIcon(R.drawable.ic_up_arrow);
        mToolbar.setNavigationContentDescription(R.string.content_description_navigation_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BackStack gets the first chance to handle up navigation. If it declines,
                // MainActivity is started with the channel Uri and this activity finishes.
                if (!BackStack.handleSeriesDetailBackNavigation(((SeriesDetailActivity) getActivity()), mPresenter.getChannelUri(), true)) {
                    // go to parent activity
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("EXTRAS_EPISODE_DETAIL_CHANNEL_URI", mPresenter.getChannelUri());
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        System.currentTimeMillis();

        // Add the info view that will be displayed as the first item in the list. The selection will
        // be displayed over this view.
        // only on the left add it to left wrapper view
        if (mIsDetailOnLeft) {
            // Two-pane layout: the header is placed in the left scroll view instead of in the
            // list.
            if (seriesDetailRealm != null) {
                seriesDetailRealm.addView(mSeriesDetailInfo);
            }
        } else {
            // add as a list header
            mListView.addHeaderView(mSeriesDetailInfo);
            // Whenever the header's height changes while this fragment's series is the pager's
            // current page, the pager's touch area is updated. With zero loaded episodes it covers
            // the whole display and mListHeaderHeight is not updated, so the listener keeps trying
            // on later layouts. Otherwise the new height is recorded both here and in
            // mViewPagerTouchAreaHeightPx.
            mSeriesDetailInfo.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (mListHeaderHeight != mSeriesDetailInfo.getHeight()) {
                        ViewPager pager = getActivity() != null ? ((SeriesDetailActivity) getActivity()).getViewPager() : null;
                        String currentSeriesId = getActivity() != null ? ((SeriesDetailActivity) getActivity()).getCurrentSeriesId() : null;
                        if (pager != null && currentSeriesId != null && currentSeriesId.equals(getSeriesId())) {
                            // detect when episodes count is zero to set view pager touch area height to max
                            if (mEpisodesCount == 0) {
                                ((SeriesDetailViewPager) pager).setViewPagerTouchAreaHeightPx(UiUtils.getDisplayHeightPixels(getActivity()));
                            } else {
                                mListHeaderHeight = mSeriesDetailInfo.getHeight();
                                mViewPagerTouchAreaHeightPx = mListHeaderHeight;
                                ((SeriesDetailViewPager) pager).setViewPagerTouchAreaHeightPx(mListHeaderHeight);
                            }
                        }
                    }
                }
            });
        }

        mListContainer = mView.findViewById(R.id.listContainer);

        // find views
        bindViews();

        // The thumbnail's transition name, for example "image:42" for series 42, must equal the
        // shared element name used by the launching screen for the image transition to pair up.
        mSeriesImageThumb.setTransitionName("image:" + mPresenter.getSeriesId());
        // Runs once on the first pre-draw. It removes itself before starting the postponed enter
        // transition and returns true so that frame is still drawn; the activity null check covers
        // a detached fragment.
        mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
                mOnPreDrawListener = null;
                if (getActivity() != null) {
                    getActivity().startPostponedEnterTransition();
                }
                return true;
            }
        };
        mView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);

        // Set initial background color
        mListContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        System.currentTimeMillis();
        // Both scroll sources feed updateToolbarColor: the left scroll view in two panes, the
        // observable list otherwise.
        if (mIsDetailOnLeft) {
            if (seriesDetailRealm != null) {
                seriesDetailRealm.setOnScrollChangeListener(this::handleHeaderLayoutChange);
            }
        } else {
            mListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                @Override
                public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                    updateToolbarColor(scrollY);
                }
                @Override
                public void onDownMotionEvent() {
                }
                @Override
                public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                }
            });
        }
        return mView;
    }

    /**
     * Runs from onViewCreated after the presenter's onViewCreated, so presenter state such as
     * subscription and preloaded series is available here.
     */
    private void afterViews() {
        mListView.setFastScrollEnabled(false);
        mListView.setScrollbarFadingEnabled(false);

        mSearchEditText.clearFocus();
        // The keyboard's search action runs the search at once instead of waiting for the typing
        // debounce, unless the text is empty or equals the query already running. It always hides
        // the keyboard and consumes the action.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mQuery) && !mQuery.equals(mSearchRunningQuery) && !TextUtils.isEmpty(mQuery)) {
                        mSearchRunningQuery = mQuery;
                        searchEpisodes(mQuery);
                    }
                    KeyboardUtil.hideKeyboard(getActivity());
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Set subscribe button tick size (size must be in px) also needed on device rotation
        mSubscribeButton.requestFocus();
        // The tick size must be given in pixels: 18dp is 54px at density 3. It is set again on
        // every view creation, including after rotation.
        mSubscribeButton.setTickSize(UiUtils.dpToPx(getContext(), 18.0f));
        // The toggle button gets a circle drawable in the theme background colour.
        mInfoViewToggleButton.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.shape_circle, ActiveTheme.getBackgroundColor(getContext())));

        // Hide some views if showing local media series
        if (mIsLocalMediaSeries) {
            // Local media series have no subscription, info toggle or sort order controls.
            mInfoViewToggleButton.setVisibility(View.GONE);
            mSubscribeButton.setVisibility(View.GONE);
            mSubscribeStatus.setVisibility(View.GONE);
            if (mSortOrderContainer != null) {
                mSortOrderContainer.setVisibility(View.GONE);
            }
        }

        // restore the state of information view
        if (mInfoViewSavedVisibility != -1) {
            // The saved expand flag is applied without animation: 1 expands, 0 collapses.
            if (mInfoViewSavedExpandValue != -1) {
                mSeriesInfoView.expandCollapseContent(mInfoViewSavedExpandValue == 1, false);
            }
            // The info view is visible only if it was visible when saved and the series is not
            // local media.
            int visibilityValue = mInfoViewSavedVisibility == View.VISIBLE && !mIsLocalMediaSeries ? View.VISIBLE : View.GONE;
            mSeriesInfoView.setVisibility(visibilityValue);

            // For unsubscribed series, opening About toggles the collapse mode.
            // setInfoViewDataLoaded(false) pauses the episodes adapter updates, and since the
            // field starts as true this is always a real change.
            if (!mPresenter.isSubscribed()) {
                mUnsubscribedToggleInfoViewCollapseMode = true;
                if (mPresenter.getEpisodesAdapter() != null) {
                    int episodesColumnCount = getResources().getInteger(R.integer.series_detail_episodes_columns);
                }
                setInfoViewDataLoaded(false);
            }
        } else if (!mPresenter.isSubscribed() && mPresenter.getPreloadedSeries() != null){
            // Unsubscribed series: show info view collapsed and toggle its collapse mode
            mUnsubscribedToggleInfoViewCollapseMode = true;

            if (mPresenter.getEpisodesAdapter() != null) {
                int episodesColumnCount = getResources().getInteger(R.integer.series_detail_episodes_columns);
            }

            // Unsubscribed series with preloaded data start with a collapsed, visible info view;
            // episode adapter updates stay paused until setInfoViewDataLoaded(true).
            mSeriesInfoView.expandCollapseContent(false, false);
            int visibilityValue = !mIsLocalMediaSeries ? View.VISIBLE : View.GONE;
            mSeriesInfoView.setVisibility(visibilityValue);
            setInfoViewDataLoaded(false);
        } else {
            // Subscribed series, or ones without preloaded data, start with the info view hidden.
            mSeriesInfoView.setVisibility(View.GONE);
        }

        // initialize footer here for initializing placeholder
        initFooter();

        // load related series if bundle flag is set
        Bundle extras = getActivity().getIntent().getExtras();
        // The intent can ask for related series to be loaded at once, or for About to open without
        // the slide animation.
        if (extras != null && extras.getBoolean("ARG_RELATED_SCREENSHOT", false)) {
            mPresenter.loadRelatedSeries();
        }

        // open about screen if bundle flag is set
        if (extras != null && extras.getBoolean("ARG_OPEN_ABOUT", false)) {
            mPresenter.showAbout(false);
        }
    }

    /**
     * May run several times per view hierarchy: from onCreateView, initFooter, initOverlay and the
     * archived-status stub. findViewById returns null for views not inflated yet, so every later
     * run refreshes fields that were previously null. Listeners are set again on each run, which
     * replaces the old ones instead of stacking them.
     */
    private void bindViews() {
        // find views
        mTitle = (TextView) mView.findViewById(R.id.title);
        mLogoOverlay = mView.findViewById(R.id.logo_overlay);
        mSeriesImageThumb = (ImageViewTextPlaceholder) mView.findViewById(R.id.logo_thumb);
        mAuthorAndOwner = (TextView) mView.findViewById(R.id.author_and_owner);
        mVideoIcon = mView.findViewById(R.id.play_video_image_view);
        mStatsSubscribersIcon = mView.findViewById(R.id.stats_subscribers_icon);
        mStatsSubscribersText = (TextView) mView.findViewById(R.id.stats_subscribers_text);
        mStatsEpisodesIcon = mView.findViewById(R.id.stats_episodes_icon);
        mStatsEpisodesText = (TextView) mView.findViewById(R.id.stats_episodes_text);
        mSubscribeButton = (SubscribeButton) mView.findViewById(R.id.subscribe_button);
        mBackgroundImage = (ImageViewTextPlaceholder) mView.findViewById(R.id.background_image);
        mSearchProgressBar = (ProgressBar) mView.findViewById(R.id.material_progress_bar);
        mSubscribeStatus = (TextView) mView.findViewById(R.id.subscribe_status);
        mSearchEditText = mView.findViewById(R.id.search_edit_text);
        mClearSearchTextButton = mView.findViewById(R.id.clear_search_edit_text);
        mSearchContainer = (FrameLayout) mView.findViewById(R.id.search_container);
        mFetchStatusArchivedTitle = (TextView) mView.findViewById(R.id.fetch_status_archived_title);
        mFetchStatusArchivedExplanation = (TextView) mView.findViewById(R.id.fetch_status_archived_description);
        mFetchStatusArchivedMoreInfo = (TextView) mView.findViewById(R.id.fetch_status_archived_more_info);
        mArchivedReplacedBy = (TextView) mView.findViewById(R.id.archived_replaced_by);
        mSortOrderInfo = (TextView) mView.findViewById(R.id.sort_order_info);
        mShowPlayedInfo = (TextView) mView.findViewById(R.id.show_played_info);
        mInfoViewToggleButton = mView.findViewById(R.id.info_view_toggle_button);
        mSortOrderContainer = mView.findViewById(R.id.sort_order_container);
        mLoadingMoreView = mView.findViewById(R.id.loading_more);
        mDots = mView.findViewById(R.id.dots);
        mLoadMoreButton = mView.findViewById(R.id.button_load_more);
        mRelatedSeriesList = (SeriesListViewImpl) mView.findViewById(R.id.related_series_list);
        mOverlayTitle = (TextView) mView.findViewById(R.id.overlay_title);
        mAboutView = (SeriesDetailAboutView) mView.findViewById(R.id.series_about);
        mSettingsView = (SeriesDetailSettingsView) mView.findViewById(R.id.series_settings);
        mSeriesInfoView = (SeriesDetailInfoView) mView.findViewById(R.id.series_info_view);
        mSeriesInfoViewContainer = (FrameLayout) mView.findViewById(R.id.series_info_view_container);
        mFakeStatusbar = mView.findViewById(R.id.fake_statusbar);
        mToolbarShadow = mView.findViewById(R.id.toolbar_shadow);
        networkButtonView = (NetworkButtonView) mView.findViewById(R.id.network_button_view);

        // Colour and dimension values are resolved once per binding in pixels.
        mBodyText1Inverse = getContext().getColor(R.color.body_text_1_inverse);
        mImageBlurRadius = getContext().getResources().getDimensionPixelSize(R.dimen.discover_hero_item_blur_radius);
        mToolbarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_size);

        if (mLoadMoreButton != null) {
            // The load-more button may be missing, so its listener is attached only when it was
            // found.
            mLoadMoreButton.setOnClickListener(DebouncingOnClickListener.wrap(this::handleLoadMoreClick));
        }
        mLogoOverlay.setOnClickListener(DebouncingOnClickListener.wrap(this::handleAboutClick));
        mInfoViewToggleButton.setOnClickListener(DebouncingOnClickListener.wrap(this::handleAboutButtonClick));
        mSubscribeButton.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSubscribeClick));
        // The long press is not wrapped and returns subscribeLongAction's result, which is always
        // true, so the press is consumed.
        mSubscribeButton.setOnLongClickListener(this::handleSubscribeLongClick);

        if (mOverlayTitle != null) {
            mOverlayTitle.setOnClickListener(DebouncingOnClickListener.wrap(this::handleCloseRelatedClick));
        }

        // menu_button, share_button and sort_order_button are not null-checked and must exist in
        // every variant of the layout.
        mView.findViewById(R.id.menu_button).setOnClickListener(DebouncingOnClickListener.wrap(this::handleMenuButtonClick));

        mSortOrderInfo.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSortOrderClick));
        mShowPlayedInfo.setOnClickListener(DebouncingOnClickListener.wrap(this::handleShowPlayedInfoClick));
        mView.findViewById(R.id.share_button).setOnClickListener(DebouncingOnClickListener.wrap(this::handleShareClick));
        mView.findViewById(R.id.sort_order_button).setOnClickListener(DebouncingOnClickListener.wrap(this::handleSortOrderChangeClick));
        mClearSearchTextButton.setOnClickListener(DebouncingOnClickListener.wrap(this::handleClearSearchClick));

        // The watcher is attached only when the search EditText differs from the one already
        // watched.
        EditText editTextView = (EditText) mView.findViewById(R.id.search_edit_text);
        if (editTextView != mSearchTextWatcherTarget) {
            mSearchTextWatcherTarget = editTextView;
            mSearchTextWatcherTarget.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every text change goes through searchEditTextChanged, which debounces the
                    // search.
                    searchEditTextChanged(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // do nothing
                }
            });
        }
    }

    /**
     * Drops every reference to the destroyed view hierarchy. Clearing mSearchTextWatcherTarget
     * lets the next bindViews attach a watcher to the new EditText.
     */
    private void unbindViews() {
        mTitle = null;
        mLogoOverlay = null;
        mSeriesImageThumb = null;
        mAuthorAndOwner = null;
        mVideoIcon = null;
        mStatsSubscribersIcon = null;
        mStatsSubscribersText = null;
        mStatsEpisodesIcon = null;
        mStatsEpisodesText = null;
        mSubscribeButton = null;
        mBackgroundImage = null;
        mSearchProgressBar = null;
        mSubscribeStatus = null;
        mSearchEditText = null;
        mClearSearchTextButton = null;
        mSearchContainer = null;
        mFetchStatusArchivedTitle = null;
        mFetchStatusArchivedExplanation = null;
        mFetchStatusArchivedMoreInfo = null;
        mArchivedReplacedBy = null;
        mSortOrderInfo = null;
        mShowPlayedInfo = null;
        mInfoViewToggleButton = null;
        mSortOrderContainer = null;
        mLoadingMoreView = null;
        mDots = null;
        mLoadMoreButton = null;
        mRelatedSeriesList = null;
        mOverlayTitle = null;
        mAboutView = null;
        mSettingsView = null;
        mSeriesInfoView = null;
        mSeriesInfoViewContainer = null;
        mFakeStatusbar = null;
        mToolbarShadow = null;
        networkButtonView = null;
        mSearchTextWatcherTarget = null;
    }

    /**
     * Ignored when the list is gone; the first adapter also reveals the list container.
     */
    private void setListAdapter(ListAdapter adapter) {
        if (mListView != null) {
            mListView.setAdapter(adapter);
            if (!mListShown) {
                setListShown(true);
            }
        }
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls do not touch visibility.
     */
    private void setListShown(boolean shown) {
        if (mListShown == shown) {
            return;
        }
        mListShown = shown;

        if (mListShown) {
            mListContainer.setVisibility(View.VISIBLE);
        } else {
            mListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Animates the search container's height between 0 and 40dp over 400 ms. At density 3 the
     * target is 120px, and at interpolated time 0.25 the height is 30px when expanding and 90px
     * when collapsing. When the fragment is not visible the end state is applied at once with no
     * animation.
     */
    private void runSearchAnimation(final boolean isExpanding) {
        final View headerView = mSearchContainer;
        final ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        final int height = UiUtils.dpToPx(getContext(), 40);

        if (!isVisible()) {
            if (isExpanding) {
                layoutParams.height = height;
                headerView.setVisibility(View.VISIBLE);
            } else {
                headerView.setVisibility(View.GONE);
                layoutParams.height = 0;
            }
            headerView.setLayoutParams(layoutParams);
            return;
        }

        // Custom Animation that writes the new height into the shared layout params on every
        // frame; willChangeBounds returning true tells the framework the bounds change during the
        // animation.
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (isExpanding) {
                    layoutParams.height = (int) (height * interpolatedTime);
                } else {
                    layoutParams.height = (int) (height * (1 - interpolatedTime));
                }
                headerView.setLayoutParams(layoutParams);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(400);
        // Passing true makes the set apply its interpolator to the child animation, giving it the
        // accelerate-decelerate curve.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.addAnimation(a);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only after expanding is the keyboard shown for the search field; after
                // collapsing, the container is set to GONE while its height param stays 0.
                if (isExpanding) {
                    KeyboardUtil.showKeyboard(getActivity(), mSearchEditText);
                } else {
                    mSearchContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        headerView.startAnimation(animationSet);
    }

    @Override
    public void onDestroyView() {
        // The pre-draw listener is still registered only if the first frame never came. Every
        // handler queue is then emptied so delayed runnables cannot reach views that are about to
        // be nulled.
        if (getView() != null && mOnPreDrawListener != null) {
            getView().getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
        }
        mLoadingContentPlaceholderTimeout.removeCallbacksAndMessages(null);
        mLoadMoreVisibilityHandler.removeCallbacksAndMessages(null);
        mTooltipHandler.removeCallbacksAndMessages(null);
        mSearchHandler.removeCallbacksAndMessages(null);
        mSeriesUpdateCheckTimeout.removeCallbacksAndMessages(null);
        mLoadingSpinnerHandler.removeCallbacksAndMessages(null);
        mPresenter.onDestroyView();
        if (mSeriesInfoView != null) {
            mSeriesInfoView.onDestroyView();
        }

        mListView = null;
        // Resetting mListShown makes the next setListAdapter reveal the container of the new view
        // hierarchy.
        mListShown = false;
        mFooter = null;
        mListContainer = null;
        mEmptyView = null;
        mOverlayContainer = null;
        mFetchStatusArchivedContainer = null;

        super.onDestroyView();

        // unbindViews runs after super.onDestroyView, so view fields stay valid during the base
        // class teardown.
        unbindViews();
    }

    /**
     * Passes the shared element transition state to the presenter, the thumbnail and the info
     * view. When a forward transition starts, it asks the presenter to load the overlay series
     * info.
     */
    public void setTransitionRunning(boolean running, boolean isReverse) {
        if (mPresenter != null) {
            mPresenter.setTransitionRunning(running, isReverse);
        }
        if (mSeriesImageThumb != null) {
            mSeriesImageThumb.setTransitionRunning(running);
        }
        if (mSeriesInfoView != null) {
            mSeriesInfoView.setTransitionRunning(running, isReverse);
        }

        // when the transition starts, load episodes overlay series info
        if (mPresenter != null && running && !isReverse) {
            mPresenter.loadEpisodesOverlaySeriesInfo();
        }

        // animate image corners between rounded and square
        if (getActivity() != null && ((SeriesDetailActivity) getActivity()).isAnimateRoundedImageToSquareImage() && running) {
            if (mSeriesImageThumb != null) {
                // when animating rounded to square image, enable rounded corners
                mSeriesImageThumb.setRoundedCorners(true);
                final float roundedCornersRadius = getResources().getDimensionPixelSize(R.dimen.image_rounded_corners_radius);

                ValueAnimator valueAnimator;
                if (isReverse) {
                    valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                } else {
                    valueAnimator = ValueAnimator.ofFloat(1f, 0f);
                }
                valueAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_series_detail_transition));
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (mSeriesImageThumb != null) {
                            float animatedValue = (float) animation.getAnimatedValue();
                            float cornerRadius = roundedCornersRadius * animatedValue;
                            mSeriesImageThumb.setRoundedCornersRadius(cornerRadius);
                        }
                    }
                });
                valueAnimator.start();
            }
        }
    }

    public void changeSeriesSortOrder() {
        mPresenter.sortOrder();
    }

    public void clearDescriptionSelection() {
        if (mSeriesInfoView != null) {
            mSeriesInfoView.clearDescriptionSelection();
        }
    }

    public void clearSearchEditText() {
        closeSearch();
    }

    /**
     * Closes every overlay view at once. Each hide method already calls closeOverlay and is a
     * no-op without the overlay container, but the final closeOverlay runs regardless.
     */
    public void closeRelatedSeries() {
        clearDescriptionSelection();
        hideRelatedSeries();
        hideAboutSeries();
        hideSettings();
        mPresenter.closeOverlay();
    }

    /**
     * Only acts while the search container is visible. Focus moves to the subscribe button before
     * the text is cleared, and clearing the text makes the watcher run searchEditTextChanged with
     * an empty string. The search state is then reset and the container collapses.
     */
    public void closeSearch() {
        if (isSearchViewVisible()) {
            KeyboardUtil.hideKeyboard(getActivity());
            mSearchEditText.clearFocus();
            mSubscribeButton.requestFocus();
            mSearchEditText.setText("");
            clearEpisodesSearch();
            runSearchAnimation(false);
        }
    }

    @Override
    public SeriesDetailAboutView getAboutView() {
        // Created on first request and reused, and also returned by getSeriesPodchaserView. It is
        // a different instance from the overlay's mAboutView.
        if (mSeriesAboutView == null) {
            mSeriesAboutView = new SeriesDetailAboutView(getContext());
        }
        return mSeriesAboutView;
    }

    @Override
    public SeriesDetailInfoView getEpisodeOverlaySeriesInfoView() {
        return mSeriesInfoView;
    }

    @Override
    public boolean getImageNotFound() {
        return mImageNotFound;
    }

    public ObservableListView getListView() {
        return mListView;
    }

    @Override
    public SeriesListViewImpl getRelatedSeriesView() {
        return mRelatedSeriesList;
    }

    public String getSeriesId() {
        return mPresenter.getSeriesId();
    }

    @Override
    public PodchaserView getSeriesPodchaserView() {
        return getAboutView();
    }

    /**
     * Slides the overlay right by its own width (X from 0 to 1 of itself) over 250 ms. Only when
     * the slide ends is the container hidden, the presenter told and the About view hidden;
     * related series and settings close without animation.
     */
    @Override
    public void hideAboutSeries() {
        if (mOverlayContainer != null) {
            clearDescriptionSelection();

            TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animate.setInterpolator(new DecelerateInterpolator());
            animate.setDuration(ANIMATION_DURATION_OVERLAY_SLIDE);
            animate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOverlayContainer.setVisibility(View.GONE);
                    mPresenter.closeOverlay();
                    if (mAboutView != null) {
                        mAboutView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mOverlayContainer.startAnimation(animate);
        }
    }

    @Override
    public void hideRelatedSeries() {
        if (mOverlayContainer != null) {
            clearDescriptionSelection();
            mOverlayContainer.setVisibility(View.GONE);
            mPresenter.closeOverlay();
            if (mRelatedSeriesList != null) {
                mRelatedSeriesList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideSettings() {
        if (mOverlayContainer != null) {
            clearDescriptionSelection();
            if (mSettingsView != null) {
                mSettingsView.setVisibility(View.GONE);
            }
            mOverlayContainer.setVisibility(View.GONE);
            mPresenter.closeOverlay();
        }
    }

    public void hideShowPlayedInfo() {
        showPlayedTemp(false);
    }

    /**
     * Reports whether the About overlay view is showing, not whether the series info header is.
     */
    public boolean isInfoViewVisible() {
        return mAboutView != null && mAboutView.getVisibility() == View.VISIBLE;
    }

    public boolean isRelatedViewVisible() {
        return mRelatedSeriesList != null && mRelatedSeriesList.getVisibility() == View.VISIBLE;
    }

    public boolean isSearchViewVisible() {
        return mSearchContainer != null && mSearchContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isSubscribed() {
        return mPresenter.isSubscribed();
    }

    /**
     * Dropping focus when the keyboard hides leaves the search field unfocused until the user taps
     * it again.
     */
    @Override
    public void keyboardVisibilityChanged(boolean keyboardVisible) {
        if (!keyboardVisible) {
            mSearchEditText.clearFocus();
        }
    }

    @Override
    public void loadEpisodesOrderForSeries(String seriesId) {
        // The seriesId argument only gates the call; the settings view is loaded with this
        // fragment's mSeriesId.
        if (mOverlayContainer != null && seriesId != null) {
            if (mSettingsView != null) {
                mSettingsView.loadSortOrderSettings(mSeriesId);
            }
        }
    }

    /**
     * Stores the URL parts for the About view, then starts two independent loads of the same
     * image: one into the blurred background and one into the thumbnail. Each load is skipped
     * while it is in flight or already succeeded, and each result updates mImageNotFound.
     */
    @Override
    public void loadImage(String downloadId, String seriesImageURL, String seriesImageURL2, String seriesImageSuffix) {
        mSeriesImageUrl = seriesImageURL;
        mSeriesImageUrlBase = seriesImageURL2;
        mImageSuffix = seriesImageSuffix;
        if (!mSeriesImageImageLoaded && !mSeriesImageImageLoading) {
            mSeriesImageImageLoading = true;
            ImageFetcher.getInstance(getActivity()).loadImage(downloadId, seriesImageURL, seriesImageURL2, seriesImageSuffix, mBackgroundImage, new ImageFetcher.ImageFetcherLoadListener() {
                @Override
                public void imageLoaded(Bitmap bitmap, String downloadId) {
                    mSeriesImageImageLoaded = true;
                    mImageNotFound = false;
                    mSeriesImageImageLoading = false;
                }

                @Override
                public void imageNotFound(String downloadId) {
                    mImageNotFound = true;
                    mSeriesImageImageLoading = false;
                }
            });
        }
        if (!mSeriesImageThumbLoaded && !mSeriesImageThumbLoading) {
            mSeriesImageThumbLoading = true;
            ImageFetcher.getInstance(getActivity()).loadImage(downloadId, seriesImageURL, seriesImageURL2, seriesImageSuffix, mSeriesImageThumb, new ImageFetcher.ImageFetcherLoadListener() {
                @Override
                public void imageLoaded(Bitmap bitmap, String downloadId) {
                    mSeriesImageThumbLoaded = true;
                    mImageNotFound = false;
                    mSeriesImageThumbLoading = false;
                }

                @Override
                public void imageNotFound(String downloadId) {
                    mImageNotFound = true;
                    mSeriesImageThumbLoading = false;
                }
            });
        }
    }

    public void loadMore() {
        mPresenter.loadMore();
    }

    @Override
    public void loadMoreOnScrollGonnaStart() {
        // The footer must exist before the dots and load-more button can be toggled; the dots show
        // that a scroll-triggered load is about to start.
        initFooter();
        mDots.setVisibility(View.VISIBLE);
        mLoadMoreButton.setVisibility(View.GONE);
    }

    @Override
    public void loadMoreOnScrollStart() {
        if (mDots != null) {
            mDots.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadShowPlayedEpisodesInfo() {
        // The banner needs all three conditions: global show-played off, temporary show-played on,
        // and at least one fully played episode. With the setting off, the temporary flag on and 3
        // played it is VISIBLE; with 0 played it is GONE.
        if (mShowPlayedInfo != null) {
            boolean showPlayedEpisodesTemp = PrefUtils.getShowPlayedEpisodesTemp(getContext());
            mShowPlayedInfo.setVisibility(!mShowPlayedEpisodes && showPlayedEpisodesTemp && mEpisodesFullyPlayedCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(Events.SeriesUpdateCheckResult event) {
        // Only an update result for this series that reports new content stops the refresh spinner
        // and shows the update toast. event.seriesId must be non-null.
        if (event.seriesId.equals(mSeriesId) && event.seriesUpdated) {
            if (mSwipeRefreshListViewLayout != null) {
                mSwipeRefreshListViewLayout.setRefreshing(false);
            }
            App.getApp().showToast(getContext().getResources().getString(R.string.update_received), false, false);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each handled menu id returns true; "report problem" opens the fetch dialog only when the
        // device is online.
        int itemId = item.getItemId();

        if (itemId == R.id.menu_sort_order) {
            mPresenter.sortOrder();
            return true;
        } else if (itemId == R.id.menu_related_series) {
            mPresenter.loadRelatedSeries();
            return true;
        } else if (itemId == R.id.share) {
            mPresenter.menuShare();
            return true;
        } else if (itemId == R.id.menu_mark_all_as_played) {
            mPresenter.menuMarkAllEpisodesAsPlayed();
            return true;
        } else if (itemId == R.id.menu_links_dialog) {
            menuLinksDialog();
            return true;
        } else if (itemId == R.id.menu_series_report_problem) {
            if (DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {
                mPresenter.showSeriesFetchDialog();
            }
            return true;
        } else if (itemId == R.id.menu_series_played_episodes_show) {
            showPlayedTemp(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Expands the view pager touch area to the whole display when the series has no episodes.
     */
    public void onPageSelected() {
        // Without loaded episodes there is no list to scroll, so the whole display becomes the
        // pager's touch area, but only while this fragment's series is the current page.
        if (mEpisodesCount == 0) {
            SeriesDetailActivity seriesDetailActivity = getActivity() != null ? (SeriesDetailActivity) getActivity() : null;
            ViewPager pager = seriesDetailActivity != null ? seriesDetailActivity.getViewPager() : null;
            String currentSeriesId = seriesDetailActivity != null ? seriesDetailActivity.getCurrentSeriesId() : null;
            if (pager != null && currentSeriesId != null && currentSeriesId.equals(getSeriesId())) {
                ((SeriesDetailViewPager) pager).setViewPagerTouchAreaHeightPx(UiUtils.getDisplayHeightPixels(getActivity()));
            }
        }
    }

    @Override
    public void onPause() {
        // The scroll listener is detached while paused so onScroll cannot trigger loads; onResume
        // attaches it again.
        super.onPause();

        mPresenter.onPause();
        mListView.setOnScrollListener(null);

        mLoadMoreHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.currentTimeMillis();
        // The swipe setting is read again on every resume, so changes made elsewhere take effect
        // when the user returns; the show-played banner is refreshed for the same reason.
        mPresenter.onResume();
        mListView.setOnScrollListener(this);
        mSwipeEpisodeEnabled = Settings.getInstance(getActivity()).getSwipeEpisodeEnabled();
        loadShowPlayedEpisodesInfo();
        System.currentTimeMillis();
        System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter may return its own bundle, and the info view state is added to that one.
        // mSeriesInfoView must still be bound here.
        outState = mPresenter.onSaveInstanceState(outState);
        // save the state of information view
        outState.putInt(KEY_INFO_VIEW_VISIBILITY, mSeriesInfoView.getVisibility());
        outState.putInt(KEY_INFO_VIEW_EXPAND, !mSeriesInfoView.isCollapsed() ? 1 : 0);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getView() != null && getActivity() != null) {
            // Loads more once the last item is on screen and the list has scrolled past the
            // header. For example, first 5, visible 4 and total 9 gives 9 >= 9 and loads;
            // firstVisibleItem 0 never loads.
            if (firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount > 0 && firstVisibleItem > 0) {
                mPresenter.loadMoreOnScroll();
            }
            // keep the view pager touch area in sync with the visible part of the list header
            if (mSwipeEpisodeEnabled) {
                SeriesDetailActivity parentActivity = (SeriesDetailActivity) getActivity();
                if (parentActivity != null) {
                    // While the header is the first visible item, its visible rectangle height
                    // becomes the pager's touch area. A 600px header with 200px scrolled off gives
                    // 400px.
                    if (firstVisibleItem == 0) {
                        Rect r = new Rect();
                        View list = mSeriesDetailInfo;
                        list.getLocalVisibleRect(r);
                        int listHeader = r.bottom - r.top;
                        if (mListHeaderHeight != listHeader) {
                            ViewPager pager = parentActivity.getViewPager();
                            String currentSeriesId = parentActivity.getCurrentSeriesId();
                            if (pager != null && currentSeriesId != null && currentSeriesId.equals(getSeriesId())) {
                                ((SeriesDetailViewPager) pager).setViewPagerTouchAreaHeightPx(listHeader);
                            }
                            mListHeaderHeight = listHeader;
                        }
                    } else if (mListHeaderHeight != 0) { // condition is passed only once for every transition
                        ViewPager pager = parentActivity.getViewPager();
                        String currentSeriesId = parentActivity.getCurrentSeriesId();
                        if (pager != null && currentSeriesId != null && currentSeriesId.equals(getSeriesId())) {
                            ((SeriesDetailViewPager) pager).setViewPagerTouchAreaHeightPx(0);
                            mListHeaderHeight = 0;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private long start = 0L;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.currentTimeMillis();
        // The presenter gets its view-created callback before afterViews applies the restored and
        // subscription-dependent UI state.
        mPresenter.onViewCreated();
        afterViews();
        System.currentTimeMillis();
    }

    /**
     * Does nothing for local media or while the info view's data is incomplete. In unsubscribed
     * toggle mode it only flips the info view's collapse state. Otherwise it expands the content
     * without animation and then animates the container open or closed.
     */
    public void openAbout() {
        if (!mIsLocalMediaSeries) {
            // if episodes info view data are not loaded yet return immediately
            if (!mSeriesInfoView.isAllDataLoaded()) {
                return;
            }

            // different behaviour depending on unsubscribed collapse mode value
            boolean unsubscribedToggleInfoViewCollapseMode = mUnsubscribedToggleInfoViewCollapseMode;
            if (unsubscribedToggleInfoViewCollapseMode) {
                // toggle collapse
                mSeriesInfoView.toggleCollapseMode();
            } else {
                // ensure expanded state
                if (mSeriesInfoView.isCollapsed()) {
                    mSeriesInfoView.expandCollapseContent(true, false);
                }
                // animate
                animateSeriesInfoView("openAbout", null);
            }

        }
    }

    /**
     * Debounces typing: each change cancels the pending search and posts a new one 600 ms later.
     * Typing "a", "ab" and "abc" less than 600 ms apart runs only "abc", 600 ms after the last
     * key. An empty text clears the search state and hides the clear button immediately.
     */
    public void searchEditTextChanged(CharSequence s) {
        String query = s.toString();
        mSearchHandler.removeCallbacksAndMessages(null);
        if (!query.isEmpty()) {
            mClearSearchTextButton.setVisibility(View.VISIBLE);
            // wait a bit later for typing end
            mSearchHandler.postDelayed(new SearchRunnable(query), TYPING_THRESHOLD_MILLIS);
            mQuery = query;
        } else {
            mClearSearchTextButton.setVisibility(View.GONE);
            clearEpisodesSearch();
            mSearchRunningQuery = null;
            mQuery = null;
        }
    }

    @Override
    public void setAudioSettings(boolean playOneTouch, float playbackSpeed, boolean skipSilence, boolean softVolume, boolean volBoost) {
        // Audio settings reach the settings view only once the overlay exists; earlier values are
        // not kept.
        if (mOverlayContainer != null) {
            if (mSettingsView != null) {
                mSettingsView.setAudioSettings(playOneTouch, playbackSpeed, skipSilence, softVolume, volBoost);
            }
        }
    }

    @Override
    public void setAverageDuration(int average) {
    }

    @Override
    public void setDetailsLoaded(boolean detailsLoaded) {
    }

    @Override
    public void setDownloadSettings(int downloadMode, int deleteAfterPlay) {
        if (mOverlayContainer != null) {
            if (mSettingsView != null) {
                mSettingsView.setDownloadSettings(downloadMode, deleteAfterPlay);
            }
        }
    }

    /**
     * Wraps the episodes adapter in a MultiColumnListAdapter using the resource-defined column
     * count, after giving the episodes adapter the list view. The first adapter also reveals the
     * list.
     */
    @Override
    public void setEpisodesAdapter(EpisodesAdapter adapter) {
        // Setup list adapter
        int episodesColumnCount = getResources().getInteger(R.integer.series_detail_episodes_columns);
        adapter.setListView(mListView);

        ListAdapter listAdapter = new MultiColumnListAdapter(getActivity(), adapter, episodesColumnCount, 0, true);
        this.setListAdapter(listAdapter);
    }

    @Override
    public void setEpisodesCount(int episodesCount) {
        // The change flag is taken before the field is overwritten, so the comparison uses the
        // previous count.
        boolean episodesCountChanged = mEpisodesCount != episodesCount;
        mEpisodesCount = episodesCount;

        // update stats episodes count
        if (mStatsEpisodesText != null) {
            mStatsEpisodesText.setText(String.valueOf(episodesCount));
        }

        // detect when episodes count is zero to set view pager touch area height to max
        if (episodesCount == 0 || mViewPagerTouchAreaHeightPx > 0 && episodesCountChanged) {
            ViewPager pager = ((SeriesDetailActivity) getActivity()).getViewPager();
            String currentSeriesId = ((SeriesDetailActivity) getActivity()).getCurrentSeriesId();
            if (pager != null && currentSeriesId != null && currentSeriesId.equals(getSeriesId())) {
                if (episodesCount == 0) {
                    ((SeriesDetailViewPager) pager).setViewPagerTouchAreaHeightPx(UiUtils.getDisplayHeightPixels(getActivity()));
                } else {
                    ((SeriesDetailViewPager) pager).setViewPagerTouchAreaHeightPx(mViewPagerTouchAreaHeightPx);
                }
            }
        }
    }

    @Override
    public void setEpisodesLoaded(boolean episodesLoaded) {
        boolean showDownloadedOnly = PrefUtils.isShowDownloadedOnly(getContext()) ||
                (Settings.getInstance(getContext()).isShowDownloadedOnlyWhileOn3G4G()
                        && DeviceAndNetworkUtils.isOnMobile(getContext()));

        boolean isSubscribed = mPresenter.isSubscribed();
        boolean showPlayed = Settings.getInstance(getContext()).getShowPlayedEpisodes();

        // skip when the series has episodes but none of them are shown
        if (mEpisodesCount != 0 || mNumberOfEpisodes <= 0
                || mPresenter.isSubscribed() && !Settings.getInstance(getContext()).getShowPlayedEpisodes()
                || PrefUtils.isShowDownloadedOnly(getContext())
                || !mPresenter.isSubscribed() && !DeviceAndNetworkUtils.isOnline(getContext())) {
            // For subscribed series, the sort order controls appear (not for local media) and the
            // episodes placeholder is hidden along with its pending timeout.
            mSeriesInfoView.setEpisodesLoaded(episodesLoaded);
            if (mPresenter.isSubscribed()) {
                if (mSortOrderContainer != null && !mIsLocalMediaSeries) {
                    mSortOrderContainer.setVisibility(View.VISIBLE);
                }
                if (mFooterEpisodesPlaceholder != null) {
                    mLoadingContentPlaceholderTimeout.removeCallbacksAndMessages(null);
                    mFooterEpisodesPlaceholder.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setHasEpisodes(boolean hasEpisodes) {
        // The empty view is shown only when there are no episodes and no downloaded-only filter
        // (global or mobile-data) is active; initFooter is called first so the empty view fields
        // exist.
        boolean episodesCountMayExist = hasEpisodes; boolean showDownloadedOnlyWhileOn3G4G = PrefUtils.isShowDownloadedOnly(getContext()) ||
                (Settings.getInstance(getContext()).isShowDownloadedOnlyWhileOn3G4G() &&
                        DeviceAndNetworkUtils.isOnMobile(getContext()));
        if ((!episodesCountMayExist && !(showDownloadedOnlyWhileOn3G4G))) {
            initFooter();
            mEmptyView.setVisibility(View.VISIBLE);
            // Search results get the search-specific empty container; otherwise the generic empty
            // title and subtitle show.
            if (mPresenter.isSearch()) {
                mEmptySearch.setVisibility(View.VISIBLE);
                mEmptyTitle.setVisibility(View.GONE);
                mEmptySubtitle.setVisibility(View.GONE);
            } else {
                mEmptySearch.setVisibility(View.GONE);
                mEmptyTitle.setVisibility(View.VISIBLE);
                mEmptySubtitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setHasRelatedSeries(boolean hasRelated) {

    }

    /**
     * Acts only on a real change. Becoming loaded cancels the placeholder timeout, shows the sort
     * order (not for local media) and hides the footer placeholder. Either way, the presenter
     * pauses episodes adapter updates while the data is not loaded. mSortOrderContainer and
     * mFooterEpisodesPlaceholder must be bound when true arrives as a change.
     */
    public void setInfoViewDataLoaded(boolean infoViewDataLoaded) {
        // only if new value is different
        if (infoViewDataLoaded != mInfoViewDataLoaded) {
            mInfoViewDataLoaded = infoViewDataLoaded;

            // if already loaded, remove content placeholder
            if (mInfoViewDataLoaded) {
                mLoadingContentPlaceholderTimeout.removeCallbacksAndMessages(null);
                // show sort order and hide episodes placeholder
                if (!mIsLocalMediaSeries) {
                    mSortOrderContainer.setVisibility(View.VISIBLE);
                }
                mFooterEpisodesPlaceholder.setVisibility(View.GONE);
            }


            if (mPresenter != null) {
                mPresenter.pauseEpisodesAdapterContentUpdates(!mInfoViewDataLoaded);
            }
        }
        // show sort order and hide episodes placeholder if it is still visible
        else if (infoViewDataLoaded) {
            if (mFooterEpisodesPlaceholder != null && mFooterEpisodesPlaceholder.getVisibility() != View.GONE) {
                mLoadingContentPlaceholderTimeout.removeCallbacksAndMessages(null);
                if (!mIsLocalMediaSeries) {
                    mSortOrderContainer.setVisibility(View.VISIBLE);
                }
                mFooterEpisodesPlaceholder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setInterval(int interval) {
    }

    @Override
    public void setLoadMoreButtonVisible(boolean visible) {
        // The button is shown only after a short delay; see postponeShowingLoadMoreButton.
        postponeShowingLoadMoreButton(visible);
    }

    @Override
    public void setLoadingMore(boolean episodesLoading, boolean hasMore) {
        if (mLoadingMoreView != null) {
            // When loading ends, the spinner hides and the load-more button is scheduled only if
            // more episodes exist. While loading, the footer is ensured and the button hidden.
            if (!episodesLoading) {
                if (mLoadingMoreView != null) {
                    mLoadingMoreView.setVisibility(View.GONE);
                }
                postponeShowingLoadMoreButton(hasMore);
            } else {
                initFooter();
                if (mLoadMoreButton != null) {
                    mLoadMoreButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setLoadingSearch(boolean loading) {
        if (mSearchProgressBar != null) {
            mSearchProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNotificationsEnabled(boolean notificationsEnabled) {
        if (mOverlayContainer != null) {
            if (mSettingsView != null) {
                mSettingsView.setNotificationsEnabled(notificationsEnabled);
            }
        }
    }

    @Override
    public void setNumberOfEpisodes(int episodesCount) {
        mNumberOfEpisodes = episodesCount;

        // Counts of zero or below hide the stats pair; positive counts are formatted by
        // NumberUtils.getPrettyCount.
        if (episodesCount > 0) {
            mStatsEpisodesText.setText(NumberUtils.getPrettyCount(episodesCount));
            mStatsEpisodesIcon.setVisibility(View.VISIBLE);
            mStatsEpisodesText.setVisibility(View.VISIBLE);
        } else {
            mStatsEpisodesIcon.setVisibility(View.GONE);
            mStatsEpisodesText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNumberOfSubscriptions(int count) {
        mNumberOfSubscriptions = count;

        if (count > 0) {
            mStatsSubscribersText.setText(NumberUtils.getPrettyCount(count));
            mStatsSubscribersIcon.setVisibility(View.VISIBLE);
            mStatsSubscribersText.setVisibility(View.VISIBLE);
        } else {
            mStatsSubscribersIcon.setVisibility(View.GONE);
            mStatsSubscribersText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlayStats(int listened, long listeningTime) {
        // Only the count is kept; the listening time is not used here.
        mEpisodesPlayedCount = listened;
    }

    @Override
    public void setPlayedStats(int listened) {
        // A new played count can change whether the show-played banner qualifies, so it is
        // re-evaluated immediately.
        mEpisodesFullyPlayedCount = listened;
        loadShowPlayedEpisodesInfo();
    }

    @Override
    public void setSeriesColor(String colorFrom, String colorTo) {
        String seriesColor1 = colorFrom;
        String seriesColor2 = colorTo;

        // The first call gives the series colour at index 0 and the accent at index 1. The second
        // call, with two false flags, gives the colour used for the toolbar and image
        // placeholders.
        int[] colors = ActiveTheme.getDetailScreenColor(getContext(), seriesColor1, seriesColor2);
        Context context = getContext();
        int[] coloreEpisode = ActiveTheme.getDetailScreenColor(context, seriesColor1, seriesColor2, false, false);

        mSeriesColor1 = seriesColor1;
        mSeriesColor2 = seriesColor2;

        mSeriesColor = colors[0];
        mToolbarBackgroundColor = coloreEpisode[0];
        // The toolbar colour gets the same single darkening step as in onCreate when white lacks
        // contrast.
        if (!ColorUtils.isEnoughContrastForToolbar(Color.WHITE, mToolbarBackgroundColor)) {
            mToolbarBackgroundColor = ColorUtils.darker(mToolbarBackgroundColor);
        }
        int accentColor = colors[1];

        // set the subscribe button colors
        mSubscribeButton.setCircleRingColor(ActiveTheme.getBackgroundColor(getContext()));
        mSubscribeButton.setCircleFillColor(ActiveTheme.getBackgroundColor(getContext()));
        mSubscribeButton.setSubscribedIconColor(ActiveTheme.getAccentColor(getContext()));

        mBackgroundImage.setPlaceholderColor(coloreEpisode[0]);
        mSeriesImageThumb.setPlaceholderColor(coloreEpisode[0]);

        String seriesId = getSeriesId();
        // The local-media check is repeated from the presenter's id so the image views know
        // whether to treat the series as local media.
        boolean isLocalMedia = !TextUtils.isEmpty(seriesId) && Integer.valueOf(seriesId) < 0;

        mBackgroundImage.setIsLocalMedia(isLocalMedia);
        mSeriesImageThumb.setIsLocalMedia(isLocalMedia);

        // The refresh spinner colours are changed only when pull-to-refresh is enabled.
        if (mSwipeRefreshListViewLayout != null && mSwipeRefreshListViewLayout.isEnabled()) {
            mSwipeRefreshListViewLayout.setColorSchemeColors(accentColor, accentColor);
        }

        if (mShowPlayedInfo != null) {
            mShowPlayedInfo.setBackgroundColor(accentColor);
        }

        mSearchEditText.setAccentColor(accentColor);
        mClearSearchTextButton.tint(accentColor);

        // Overlay parts are tinted only if the overlay already exists; an overlay created later
        // gets its title colour from showAboutSeries instead.
        if (mOverlayContainer != null) {
            if (mOverlayTitle != null) {
                mOverlayTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_action_cancel, accentColor), null, null, null);
            }

            if (mOverlayTitle != null) {
                mOverlayTitle.setTextColor(accentColor);
            }

            if (mSettingsView != null) {
                mSettingsView.setBrandColor(accentColor);
            }
        }
        mSubscribeButton.setBackground(UiUtils.getColoredSelector(accentColor));
    }

    @Override
    public void setSeriesId(String seriesId) {
        if (mOverlayContainer != null) {
            if (mSettingsView != null) {
                mSettingsView.setSeriesId(seriesId);
            }
        }
    }

    @Override
    public void setSeriesTitle(String title) {
        if (mOverlayContainer != null) {
            if (mSettingsView != null) {
                mSettingsView.setSeriesTitle(title);
            }
        }
    }

    @Override
    public void setSeriesTitleAndAuthor(String title, String author) {
        // set details
        mTitle.setText(title);
        // The thumbnail placeholder uses the title and the stored colour strings, so
        // setSeriesColor must run first for these to be set.
        mSeriesImageThumb.setPlaceholderText(title, mSeriesColor1, mSeriesColor2);

        // remove underline of link
        mAuthorAndOwner.setText(URLSpanNoUnderline.removeUnderline(author));
        // hide author and owner if empty
        mAuthorAndOwner.setVisibility(TextUtils.isEmpty(author) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setSubscribed(boolean subscribed) {
        mSubscribed = subscribed;

        // disable swipe to refresh
        if (!subscribed && mSwipeRefreshListViewLayout != null) {
            mSwipeRefreshListViewLayout.setEnabled(false);
        }

        if (mOverlayContainer != null) {
            // The settings view is updated only after the overlay has been inflated.
            mSettingsView.setIsSubscribed(subscribed);
        }

        mSubscribeButton.setSubscribed(subscribed);
        mSubscribeButton.setCircleFillColor(ActiveTheme.getBackgroundColor(getContext()));
        // The status text and button reflect the new state, and the fill colour is reset to the
        // theme background.
        mSubscribeStatus.setText(subscribed ? R.string.subscribed : R.string.context_series_subscribe);
    }

    @Override
    public void setupNetworkButton(final NetworkDetails network) {
        if (networkButtonView != null) {
            // A null network hides the button. Otherwise it is bound, linked to the network detail
            // screen, and the header is resized to the taller network variant once the status bar
            // height is known.
            if (network == null) {
                networkButtonView.setVisibility(View.GONE);
                return;
            }

            networkButtonView.bind(network);
            networkButtonView.setOnClickListener(view -> handleNetworkClick(network, view));
            networkButtonView.setVisibility(View.VISIBLE);

            final View fakeStatusbar = mView.findViewById(R.id.fake_statusbar);
            if (fakeStatusbar != null) {
                UiUtils.getStatusBarHeight(getActivity(), statusBarHeight -> handleNetworkHeaderLayout(fakeStatusbar, statusBarHeight));
            }
        }
    }

    public void shareSeries() {
        if (!mIsLocalMediaSeries) {
            mPresenter.menuShare();
        }
    }

    @Override
    public void showAboutSeries(String seriesImageURL, String seriesImageURL2, String seriesImageSuffix, String seriesImageUrlPlaceholder, boolean animateOverlay) {
        // with about overlay, create it
        initOverlay();

        // set title
        if (mOverlayTitle != null) {
            mOverlayTitle.setText(seriesImageURL);
            mOverlayTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_action_cancel, mSeriesColor), null, null, null);
            mOverlayTitle.setTextColor(mSeriesColor);
        }

        // open about page
        if (mAboutView != null) {
            mAboutView.setVisibility(View.VISIBLE);
            // The About view receives the image data stored by loadImage, the stats counts and the
            // presenter's links. When asked, the overlay slides in from the right over 250 ms.
            mAboutView.setData(seriesImageURL2, seriesImageSuffix, seriesImageUrlPlaceholder, mSeriesColor, mSeriesId, mSeriesImageUrl, mSeriesImageUrlBase,
                    mImageSuffix, mNumberOfEpisodes, mNumberOfSubscriptions, mPresenter.isSubscribed(), mPresenter.getSeriesShareURL(), mPresenter
                            .getSeriesHome(), mPresenter.getSeriesRSSFeedURL(), mPresenter.getSeriesTitle(), getActivity(), mImageNotFound, mPresenter.getPodchaser(), mPresenter.getPaymentUrl());

            if (animateOverlay) {
                // play animate
                TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animate.setInterpolator(new DecelerateInterpolator());
                animate.setDuration(ANIMATION_DURATION_OVERLAY_SLIDE);
                mOverlayContainer.startAnimation(animate);
            }
        }
    }

    public void showAboutView(boolean animateOverlay) {
        // Show about page using presenter
        mPresenter.showAbout(animateOverlay);
    }

    @Override
    public void showFetchAndArchivedStatus(boolean isFetchStatusError, String fetchStatusError, long fetchStatusErrorTimestamp, long fetchStatusNextFetchTimestamp, boolean isSeriesArchived, long archivedTimestamp, String archivedReason, Series archivedReplacedByRecord) {
        // Shows fetch error and archived status of the series.
        mIsSeriesArchived = isSeriesArchived;

        // managing preconditions for displaying archived container
        if (isFetchStatusError || isSeriesArchived) {
            // On first need the ViewStub is inflated and bindViews runs again so the archived
            // title, explanation, more-info and replaced-by fields are found.
            if (mFetchStatusArchivedContainer == null) {
                ViewStub containerView = (ViewStub) mView.findViewById(R.id.fetch_status_archived_container);
                mFetchStatusArchivedContainer = containerView.inflate();
                bindViews();
            }
            mFetchStatusArchivedContainer.setVisibility(isFetchStatusError || isSeriesArchived ? View.VISIBLE : View.GONE);

            // hidden unless a replacement series is known
            if (mArchivedReplacedBy != null) {
                // The replaced-by line is hidden on each call and shown again below only when a
                // replacement record is given.
                mArchivedReplacedBy.setVisibility(View.GONE);
            }

            String segmentExplanation = "";

            if (isSeriesArchived) {
                if (mFetchStatusArchivedTitle != null) {
                    mFetchStatusArchivedTitle.setText(R.string.series_detail_archived);
                }
                // The explanation is looked up by the resource name "archive_reason_explanation_"
                // plus the reason; a missing resource yields an empty string, and any {url}
                // placeholder is filled with the RSS feed URL.
                String archivedExplanationR = StringUtils.getResourcesStringByName(getContext(), "archive_reason_explanation_" + archivedReason);
                if (archivedExplanationR == null) {
                    archivedExplanationR = "";
                }
                if (archivedExplanationR.contains("{url}")) {
                    archivedExplanationR = Phrase.from(archivedExplanationR).put("url", mPresenter.getSeriesRSSFeedURL()).format().toString();
                }
                segmentExplanation = archivedExplanationR;
                if (mFetchStatusArchivedMoreInfo != null) {
                    mFetchStatusArchivedMoreInfo.setVisibility(View.GONE);
                }
            }

            // When there is both a fetch error and an archive status, the fetch error wins: its
            // title and generic description replace the archive explanation.
            if (isFetchStatusError) {
                if (mFetchStatusArchivedTitle != null) {
                    mFetchStatusArchivedTitle.setText(R.string.series_detail_fetch_status_error);
                }

                segmentExplanation = getResources().getString(R.string.series_detail_fetch_status_error_desc);
                String fetchStatusErrorExplanationR = StringUtils.getResourcesStringByName(getContext(), "error_type_" + fetchStatusError + "_explanation");
                if (fetchStatusErrorExplanationR == null) {
                    fetchStatusErrorExplanationR = "";
                }

                // The more-info text joins the error type's explanation and a "next fetch" phrase
                // with the relative time, separated by a newline and ending with a period.
                String nextFetchAndHomepageLinkText = LogUtils.builder(fetchStatusErrorExplanationR, "\n").append(Phrase.from(this, R.string.series_detail_fetch_more_info).put("time_ago", DateTimeUtils.getTimeAgo(getContext(), String.valueOf(fetchStatusNextFetchTimestamp))).format()).append(".").toString();
                mFetchStatusArchivedMoreInfo.setText(nextFetchAndHomepageLinkText);
            }

            // The explanation gets a space and the support text appended, except when it is empty.
            // The text between the first token pair becomes a bold, underlined white link that
            // opens About; the second becomes one that reports a problem.
            CharSequence string = StringUtils.setMultiSpansBetweenTokens2(MiscUtils.newStringBuilder(segmentExplanation).append(!TextUtils.isEmpty(segmentExplanation) ? " " : "").append(getString(R.string.series_detail_fetch_archived_support)).toString(),
                    new String[]{"{start-feed-link}", "{start-support-link}"}, new CharacterStyle[][]{
                            {new UnderlineSpan(), new StyleSpan(Typeface.BOLD), new ClickableSpan() { @Override public void onClick(View widget) { showAboutView(true); } }, new ForegroundColorSpan(Color.WHITE)},
                            {new UnderlineSpan(), new StyleSpan(Typeface.BOLD), new ClickableSpan() { @Override public void onClick(View widget) { mPresenter.reportProblem(); } }, new ForegroundColorSpan(Color.WHITE)}});

            if (mFetchStatusArchivedExplanation != null) {
                // LinkMovementMethod is needed for the ClickableSpans to receive taps.
                mFetchStatusArchivedExplanation.setMovementMethod(LinkMovementMethod.getInstance());
                mFetchStatusArchivedExplanation.setText(string);
            }

            if (archivedReplacedByRecord != null) {
                mArchivedReplacedBy.setVisibility(View.VISIBLE);

                // The replacement series title is inserted and made bold and underlined between
                // the {start-bold} tokens; tapping opens that series' detail screen.
                CharSequence replacedByMessage = StringUtils.setSpanBetweenTokens2(Phrase.from(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.series_detail_archived_replaced_v2))).put("series_title", archivedReplacedByRecord.title).format(),
                        "{start-bold}",
                        new StyleSpan(Typeface.BOLD), new UnderlineSpan());
                mArchivedReplacedBy.setText(replacedByMessage);
                mArchivedReplacedBy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().postSticky(archivedReplacedByRecord);
                        startActivity(SeriesDetailActivity.createIntent(getContext(), archivedReplacedByRecord.id, null, archivedReplacedByRecord.title));

                    }
                });
            }
        } else if (mFetchStatusArchivedContainer != null) {
            mFetchStatusArchivedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showList(boolean showingList) {
        // The swipe tooltip is scheduled 2 seconds after the list shows, but only if the swipe
        // promotion was shown before to a new user, swiping is enabled, and more than 7 days have
        // passed since then. Shown 8 days ago qualifies; shown 6 days ago does not.
        setListShown(showingList);
        // show swipe episode tooltip after 2 seconds delay
        if (showingList && PrefUtils.getSwipePromotionWasDisplayed(getContext()) && PrefUtils.getSwipePromotionDisplayedNewUser(getContext())
                && Settings.getInstance(getContext()).getSwipeEpisodeEnabled() && (System.currentTimeMillis() - PrefUtils.getSwipePromotionDisplayedAt(getContext())) > DateUtils.DAY_IN_MILLIS * 7) {
            mTooltipHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        TooltipsManager.getInstance(getContext()).showSwipeEpisodeTooltip(mListView.findViewById(R.id.episode_click_container));
                    }
                }
            }, 2000);
        }
    }

    /**
     * Builds the dialog menu: settings only for subscribers, About and search always, and the show
     * or hide played entry only when the global setting hides played episodes and at least one is
     * fully played. Its label and icon follow the temporary flag, and choices go to
     * handleMenuSelection.
     */
    public void showMenu() {
        ArrayList<DialogMenuItem> items = new ArrayList<>();
        final Context context = getContext();

        // append settings
        if (isSubscribed()) {
            items.add(new DialogMenuItem(R.id.settings, getString(R.string.series_detail_settings), ContextCompat.getDrawable(context, R.drawable.ic_settings_white_32dp), UiUtils.dpToPx(context, 1.5f)));
        }
        items.add(new DialogMenuItem(R.id.about, getString(R.string.series_detail_about), ContextCompat.getDrawable(context, R.drawable.ic_info_outline_white_32dp), UiUtils.dpToPx(context, 1.5f)));

        // append search
        items.add(new DialogMenuItem(R.id.search, getString(R.string.menu_search_series_episodes_hint), ContextCompat.getDrawable(context, R.drawable.ic_search_white_32dp), UiUtils.dpToPx(context, 1.0f)));

        if (!mShowPlayedEpisodes && mEpisodesFullyPlayedCount > 0) {
            boolean showPlayedEpisodesTemp = PrefUtils.getShowPlayedEpisodesTemp(context);
            items.add(new DialogMenuItem(R.id.show_played, getString(showPlayedEpisodesTemp ? R.string.series_detail_menu_hide_played_episodes : R.string.series_detail_menu_show_played_episodes), ContextCompat.getDrawable(context, showPlayedEpisodesTemp ? R.drawable.ic_eye_outline_48dp : R.drawable.ic_eye_48dp), UiUtils.dpToPx(context, 1.75f)));
        }

        // show popup menu
        DialogFragmentUtils.getMenuDialogFragment(getActivity(), mPresenter.getSeriesTitle(), null, items, id -> handleMenuSelection(context, id)).show();
    }

    @Override
    public void showRelatedSeries(String seriesImageURL) {
        // with related series overlay, create it
        initOverlay();

        if (mRelatedSeriesList != null) {
            mRelatedSeriesList.setVisibility(View.VISIBLE);
        }

        if (mOverlayTitle != null) {
            mOverlayTitle.setText(seriesImageURL);
        }
    }

    @Override
    public void showSettings(String seriesImageURL) {
        // initialize overlay
        initOverlay();

        if (mSettingsView != null) {
            mSettingsView.setVisibility(View.VISIBLE);
        }

        // The title wording depends on mSubscribed; see updateSeriesSettingTitle.
        updateSeriesSettingTitle(seriesImageURL);
    }

    @Override
    public void showVideoIcon(boolean videosExist) {
        mVideoIcon.setVisibility(videosExist ? View.VISIBLE : View.GONE);
    }

    public void sortOrder() {
        SortOrderEpisodesDialogFragment fragment = SortOrderEpisodesDialogFragment.newInstance(mSeriesId, isSubscribed());
        // The context must be a BaseActivity to reach its support fragment manager.
        fragment.show(((BaseActivity) getContext()).getSupportFragmentManager(), "SortOrderDialogFragment");
    }

    public void subscribeAction() {
        // Chooses the action from the button's own subscribed state, not from mSubscribed.
        if (mSubscribeButton.isSubscribed()) {
            mPresenter.unsubscribe();
        } else {
            mPresenter.subscribe();
        }
    }

    public boolean subscribeLongAction() {
        // The event carries the inverse and current subscription flags together with the
        // presenter's tag data; returning true consumes the long press.
        EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(mSeriesId, mPresenter.getSeriesTitle(), !mSubscribed, mSubscribed, mPresenter.getTagsJson(),
                mPresenter.getTaggingsJson(), null));
        return true;
    }

    public void toggleSearchView() {
        if (isSearchViewVisible()) {
            closeSearch();
        } else {
            // The container becomes visible before the expand animation, so it grows from its
            // current height, which is 0 after a previous collapse.
            mSearchContainer.setVisibility(View.VISIBLE);
            runSearchAnimation(true);
        }
    }

    /**
     * Runs the episodes search for the typed query unless it is already running.
     */
    public class SearchRunnable implements Runnable {

        private String query;

        public SearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // Runs after the debounce delay. It skips an empty query or one equal to the search
            // already running; otherwise it records the query as running and searches.
            if ((query.equals(mSearchRunningQuery) || TextUtils.isEmpty(query))) {
                return;
            }

            mSearchRunningQuery = query;
            mQuery = query;
            searchEpisodes(mQuery);
        }
    }

    /**
     * Collapses the info view when visible and expands it otherwise, rotating the toggle between
     * 180 and 0 degrees over 150 ms. Heights of zero skip the animation entirely, which also
     * avoids dividing by zero in the scale.
     */
    private void animateSeriesInfoView(final String from, final Animator.AnimatorListener listener) {
        // animate unless local series
        if (!mIsLocalMediaSeries) {
            // collapse when visible, expand otherwise
            boolean isVisible = mSeriesInfoView.getVisibility() == View.VISIBLE;
            mSeriesInfoView.clearDescriptionSelection();

            // rotate toggle button
            ValueAnimator animator = ValueAnimator.ofFloat(isVisible ? 180 : 0, isVisible ? 0 : 180);
            animator.setDuration(150);
            animator.addUpdateListener(this::handleInfoViewToggleRotation);
            animator.start();
            if (mInfoViewToggleButton != null) {
                mInfoViewToggleButton.setContentDescription(getString(isVisible ? R.string.action_show_details : R.string.action_hide_details));
            }
            if (mLogoOverlay != null) {
                mLogoOverlay.setContentDescription(getString(isVisible ? R.string.action_show_details : R.string.action_hide_details));
            }
            final SeriesDetailInfoView view = mSeriesInfoView;
            if (isVisible) {
                // Collapse: the container is fixed at the current height and both its Y scale and
                // the info view height shrink to 0. With an initial height of 400 and a frame
                // value of 100, the scale is 0.25 and the height 100. The view becomes GONE at the
                // end, and the caller's listener is forwarded.
                final int initialHeight = view.getViewHeight(false);
                if (initialHeight > 0) {
                    mSeriesInfoViewContainer.getLayoutParams().height = initialHeight;
                    mSeriesInfoViewContainer.setPivotY(0f);
                    mSeriesInfoViewContainer.setPivotX(0f);
                    ValueAnimator anim = ValueAnimator.ofInt(initialHeight, 0);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            if (mSeriesInfoViewContainer != null) {
                                float scale = (float) ((int) valueAnimator.getAnimatedValue()) / initialHeight;
                                mSeriesInfoViewContainer.setScaleY(scale);
                                mSeriesInfoView.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                                mSeriesInfoView.requestLayout();
                            }
                        }
                    });
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            setInfoViewAnimationRunning(true);
                            if (listener != null) {
                                listener.onAnimationStart(animation);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // hide details view after collapse animation
                            if (mSeriesInfoView != null) {
                                mSeriesInfoView.setVisibility(View.GONE);
                            }
                            setInfoViewAnimationRunning(false);
                            if (listener != null) {
                                listener.onAnimationEnd(animation);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (listener != null) {
                                listener.onAnimationCancel(animation);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            if (listener != null) {
                                listener.onAnimationRepeat(animation);
                            }
                        }
                    });
                    anim.setDuration(ANIMATION_DURATION_OVERLAY_SLIDE);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.start();

                    mSeriesInfoView.animateFadeOverlayExpandButton(false, ANIMATION_DURATION_OVERLAY_SLIDE);
                }
            } else {
                // Expand: the view is measured to get its target height, made visible, and grown
                // from 0 to the target.
                mSeriesInfoView.measure(0, 0);
                final int targetHeight = mSeriesInfoView.getViewHeight(true);

                if (targetHeight > 0) {
                    mSeriesInfoViewContainer.getLayoutParams().height = targetHeight;
                    mSeriesInfoViewContainer.setPivotY(0f);
                    mSeriesInfoViewContainer.setPivotX(0f);
                    mSeriesInfoView.setVisibility(View.VISIBLE);
                    ValueAnimator anim = ValueAnimator.ofInt(0, targetHeight);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            if (mSeriesInfoViewContainer != null) {
                                float scale = (float) ((int) valueAnimator.getAnimatedValue()) / targetHeight;
                                mSeriesInfoViewContainer.setScaleY(scale);
                                mSeriesInfoView.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                                mSeriesInfoView.requestLayout();
                            }
                        }
                    });
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            setInfoViewAnimationRunning(true);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mSeriesInfoViewContainer != null) {
                                // At the end the fixed heights are released: the container wraps
                                // its content, and the info view takes its collapsed height or
                                // wraps content. Related-series impression tracking is then no
                                // longer delayed.
                                mSeriesInfoView.getLayoutParams().height = mSeriesInfoView.isCollapsed() ? mSeriesInfoView.getCollapsedHeight()
                                        : LinearLayout.LayoutParams.WRAP_CONTENT;
                                mSeriesInfoViewContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                mSeriesInfoViewContainer.requestLayout();
                                mSeriesInfoView.requestLayout();
                                // Setup impression delayed
                                mSeriesInfoView.setRelatedSeriesDelayImpressionTracking(false);
                            }
                            setInfoViewAnimationRunning(false);
                            EventBus.getDefault().post(new Events.RelatedSeriesDelayImpressionTracking(false));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    anim.setDuration(ANIMATION_DURATION_OVERLAY_SLIDE);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.start();

                    mSeriesInfoView.animateFadeOverlayExpandButton(true, ANIMATION_DURATION_OVERLAY_SLIDE);
                }
            }
        }
    }

    /**
     * Turns search off in the presenter and forgets both the typed and the running query.
     */
    private void clearEpisodesSearch() {
        mPresenter.setSearch(false);
        mQuery = null;
        mSearchRunningQuery = null;
    }

    private void handleInfoViewToggleRotation(ValueAnimator animator) {
        if (mInfoViewToggleButton != null) {
            mInfoViewToggleButton.setRotation((Float) animator.getAnimatedValue());
        }
    }

    /**
     * These forwarders adapt the View-taking listener signature from bindViews to the public
     * no-argument actions.
     */
    private void handleAboutButtonClick(View view) {
        openAbout();
    }

    private void handleShowPlayedInfoClick(View view) {
        hideShowPlayedInfo();
    }

    private void handleMenuButtonClick(View view) {
        showMenu();
    }

    private void handleShareClick(View view) {
        shareSeries();
    }

    private void handleSortOrderClick(View view) {
        sortOrder();
    }

    private void handleClearSearchClick(View view) {
        clearSearchEditText();
    }

    private void handleAboutClick(View view) {
        openAbout();
    }

    private void handleSubscribeClick(View view) {
        subscribeAction();
    }

    private boolean handleSubscribeLongClick(View view) {
        return subscribeLongAction();
    }

    private void handleCloseRelatedClick(View view) {
        closeRelatedSeries();
    }

    private void handleLoadMoreClick(View view) {
        loadMore();
    }

    private void handleSortOrderChangeClick(View view) {
        changeSeriesSortOrder();
    }

    /**
     * The overlay starts below the status bar and, when ads can show, below the banner. For
     * example, a 72px status bar plus a 150px banner gives a 222px top margin.
     */
    private void handleOverlayTopMargin(int statusbarHeight) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mOverlayContainer.getLayoutParams();
        int adVisibleSize = AdsEngine.canShowAds(getContext()) ? mBannerAdContainerHeight : 0;
        params.topMargin = statusbarHeight + adVisibleSize;
        mOverlayContainer.setLayoutParams(params);
    }

    private void onSwipeRefresh() {
        // A fetch runs only for non-archived series with a presenter while the device is online;
        // otherwise the spinner is hidden after 1 second.
        if (!mIsSeriesArchived && mPresenter != null && DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {
            final long startTimestamp = System.currentTimeMillis();
            long lastUpdate = PrefUtils.getSeriesDetailLastPullToFetchTimestamp(getContext());

            // pull to fetch is allowed at most once per 10 minutes
            if (lastUpdate > 0 && startTimestamp - lastUpdate < (DateUtils.MINUTE_IN_MILLIS * 10)) {
                // hide progress spinner
                if (mSwipeRefreshListViewLayout != null) {
                    mSwipeRefreshListViewLayout.setRefreshing(false);
                }
                // show dialog with reporting problem and info on how often fetch is allowed
                mPresenter.showSeriesFetchDialog();
            } else {
                App.getApp().showToast(getString(R.string.update_check_in_progress), false, false);

                // this fetches series and only shows contents if update detected
                mPresenter.fetchSeries(new SeriesFetchHelper.ISeriesFetchFeedCheckResult() {
                    @Override
                    public void onCompletion(String error, final boolean result) {
                        long currentTimestamp = System.currentTimeMillis();

                        // show refresh spinner for at least 2 s
                        long lastDiff = 2000 - (currentTimestamp - startTimestamp);
                        if (lastDiff > 0) {
                            mLoadingSpinnerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // if result, wait for event
                                    if (result) {
                                        // save last update timestamp
                                        PrefUtils.setSeriesDetailLastPullToFetchTimestamp(getContext(), startTimestamp);

                                        if (getContext() != null) {
                                            App.getApp().showToast(getContext().getResources().getString(R.string.feed_updated_fetching_now), false, false);
                                        }

                                        // if within 15 seconds, results are not received, stop waiting for it
                                        mSeriesUpdateCheckTimeout.removeCallbacksAndMessages(null);
                                        mSeriesUpdateCheckTimeout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // hide refreshing wheel
                                                if (mSwipeRefreshListViewLayout != null) {
                                                    mSwipeRefreshListViewLayout.setRefreshing(false);
                                                }

                                                // show toast
                                                if (getContext() != null) {
                                                    App.getApp().showToast(getContext().getResources().getString(R.string.series_update_delayed), false, false);
                                                }
                                            }
                                        }, 15000);

                                    } else {
                                        if (mSwipeRefreshListViewLayout != null) {
                                            mSwipeRefreshListViewLayout.setRefreshing(false);
                                        }
                                    }
                                }
                            }, lastDiff);
                        } else {
                            // hide refreshing wheel
                            if (mSwipeRefreshListViewLayout != null) {
                                mSwipeRefreshListViewLayout.setRefreshing(false);
                            }

                            // show toast if result
                            if (result) {
                                // save last update timestamp
                                PrefUtils.setSeriesDetailLastPullToFetchTimestamp(getContext(), startTimestamp);

                                if (getContext() != null) {
                                    App.getApp().showToast(getContext().getResources().getString(R.string.feed_updated_fetching_now), false, false);
                                }
                            }
                        }
                    }
                });
            }
        } else { // show spinner for a short while before hiding it
            mLoadingSpinnerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshListViewLayout != null) {
                        mSwipeRefreshListViewLayout.setRefreshing(false);
                    }
                }
            }, 1000);
        }
    }

    /**
     * The spinner travels from 16dp above the status bar edge to 8dp below it. At density 3 with a
     * 72px status bar, that is 24px to 96px; a 150px banner shifts both to 174px and 246px.
     */
    private void handleRefreshOffset(boolean adVisible, int statusbarHeight) {
        int offset = UiUtils.dpToPx(getContext(), 8);

        int start = statusbarHeight - offset * 2;
        int end = statusbarHeight + offset;
        if (adVisible) {
            start += mBannerAdContainerHeight;
            end += mBannerAdContainerHeight;
        }
        mSwipeRefreshListViewLayout.setProgressViewOffset(true, start, end);
    }

    private void handleInfoHeaderHeight(final View surfaceView, boolean canShowAds, int statusbarHeight) {
        // The fake status bar covers the real status bar height plus the banner when ads show.
        surfaceView.getLayoutParams().height = (canShowAds ? mBannerAdContainerHeight : 0) + statusbarHeight;

        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_size);

        int infoViewHeight = 0;
        Series series = mPresenter.getPreloadedSeries();
        if (series != null && series.networkRecord != null) {
            // find view heights
            infoViewHeight = getResources().getDimensionPixelSize(R.dimen.series_detail_info_header_height_with_network);
        } else {
            // find view heights
            infoViewHeight = getResources().getDimensionPixelSize(R.dimen.series_detail_info_header_height);
        }

        // The header grows by the difference between the real status bar height and the
        // status_bar_size dimension, plus the banner. With a real 96px, a dimension of 72px, no
        // ads and a 900px base, the header is 924px; the base height uses the network variant when
        // the preloaded series has a network record.
        int finalHeight = (statusbarHeight - statusBarHeight) + (canShowAds ? mBannerAdContainerHeight : 0) + infoViewHeight;
        View view = mSeriesDetailInfo.findViewById(R.id.header_container);
        view.getLayoutParams().height = finalHeight;

        View logoImage = mSeriesDetailInfo.findViewById(R.id.logo_thumb);
        ConstraintLayout.LayoutParams streamCardTitleLayoutParams = ((ConstraintLayout.LayoutParams) logoImage.getLayoutParams());
        // The logo's top margin is shifted by the same status bar difference and banner height, so
        // it keeps its position relative to the header content.
        streamCardTitleLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.series_detail_image_margin_top) - statusBarHeight + statusbarHeight + (canShowAds ? mBannerAdContainerHeight : 0);
        logoImage.setLayoutParams(streamCardTitleLayoutParams);
    }

    /**
     * Scroll listener for the two-pane left scroll view; only the vertical offset matters.
     */
    private void handleHeaderLayoutChange(final View scrolledView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateToolbarColor(scrollY);
    }

    private void handleScrollChange(ScrollView scrollView) {
        int scrollY = scrollView.getScrollY();
        if (scrollY < 0){
            scrollY = 0;
        }

        updateToolbarColor(scrollY);
    }

    private void handleNetworkClick(NetworkDetails network, View view) {
        // Opens the network detail screen with the series title currently displayed.
        NetworkDetailActivity.showNetwork(requireActivity(), network.getId(), mTitle.getText().toString());
    }

    /**
     * Same sizing as handleInfoHeaderHeight, but it always uses the network header height and
     * reads ad availability at call time.
     */
    private void handleNetworkHeaderLayout(final View surfaceView, int statusbarHeight) {
        boolean canShowAds = AdsEngine.canShowAds(getContext());
        surfaceView.getLayoutParams().height = (canShowAds ? mBannerAdContainerHeight : 0) + statusbarHeight;

        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_size);

        // find view heights
        int infoViewHeight = getResources().getDimensionPixelSize(R.dimen.series_detail_info_header_height_with_network);

        int finalHeight = (statusbarHeight - statusBarHeight) + (canShowAds ? mBannerAdContainerHeight : 0) + infoViewHeight;
        View view = mSeriesDetailInfo.findViewById(R.id.header_container);
        view.getLayoutParams().height = finalHeight;

        View logo = mSeriesDetailInfo.findViewById(R.id.logo_thumb);
        ConstraintLayout.LayoutParams streamCardTitleLayoutParams = ((ConstraintLayout.LayoutParams) logo.getLayoutParams());
        streamCardTitleLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.series_detail_image_margin_top) - statusBarHeight + statusbarHeight + (canShowAds ? mBannerAdContainerHeight : 0);
        logo.setLayoutParams(streamCardTitleLayoutParams);
    }

    private boolean handleMenuSelection(Context context, int id) {
        if (id == R.id.settings) {
            mPresenter.openSettings();
            return true;
        } else if (id == R.id.about) {
            openAbout();
            return true;
        } else if (id == R.id.search) {
            toggleSearchView();
            return true;
        } else if (id == R.id.show_played) {
            // Flips the temporary show-played flag; the menu label was chosen from the same flag.
            boolean showPlayedEpisodesTemp = PrefUtils.getShowPlayedEpisodesTemp(context);
            showPlayedTemp(!showPlayedEpisodesTemp);
            return true;
        }
        return false;
    }

    private void menuLinksDialog() {
        // Opens the links dialog with the presenter's share, home and feed URLs, title, colour and
        // image.
        DialogFragmentUtils.showDialog(LinksDialogFragment.newInstanceSeriesDetail(mPresenter.getSeriesShareURL(), mPresenter.getSeriesTitle(),
                mPresenter.getSeriesHome(), mPresenter.getSeriesRSSFeedURL(), mPresenter.getSeriesColor(), mPresenter.getSeriesImageUrl()),
                "LinksDialogFragment", getActivity());
    }

    private void postponeShowingLoadMoreButton(final boolean isLoadingEnabled) {
        // Any pending show is cancelled first. With true, the button appears after 300 ms (never
        // for local media); with false it hides at once. A true followed by false within 300 ms
        // leaves it hidden.
        mLoadMoreVisibilityHandler.removeCallbacksAndMessages(null);
        if (isLoadingEnabled) {
            mLoadMoreVisibilityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initFooter();
                    if (mLoadMoreButton != null && !mIsLocalMediaSeries) {
                        mLoadMoreButton.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);
        } else {
            if (mLoadMoreButton != null) {
                mLoadMoreButton.setVisibility(View.GONE);
            }
        }
    }

    private void initFooter() {
        Context ctx = getContext();
        // Runs only once per view hierarchy and only while attached to a context. It adds the
        // footer as the last list item, shows a second placeholder column for multi-column
        // layouts, and finds the empty view.
        if (mFooter == null && ctx != null) {
            System.currentTimeMillis();
            mFooter = LayoutInflater.from(ctx).inflate(R.layout.series_episodes_list_footer, null);
            System.currentTimeMillis();
            mFooter.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

            // initialize episode placeholder list
            mFooterEpisodesPlaceholder = mFooter.findViewById(R.id.series_episodes_list_footer_episodes_placeholder);
            int episodesColumnCount = getResources().getInteger(R.integer.series_detail_episodes_columns);
            if (episodesColumnCount > 1) {
                mFooterEpisodesPlaceholder.findViewById(R.id.series_episodes_list_footer_episodes_placeholder_column_2).setVisibility(View.VISIBLE);
            } else {
                mFooterEpisodesPlaceholderColumn1Item1 = mFooter.findViewById(R.id.series_episodes_list_footer_episodes_placeholder_column_1_item_1);
            }

            // add footer to list view as last item
            mListView.addFooterView(mFooter);

            mEmptyView = mView.findViewById(android.R.id.empty);
            mEmptyView.setVisibility(View.GONE);

            // bindViews runs again so view fields that become reachable only now are set.
            bindViews();
            // Extract views

            mEmptyTitle = (TextView) mEmptyView.findViewById(R.id.title);
            mEmptySubtitle = (TextView) mEmptyView.findViewById(R.id.subtitle);
            mEmptySearch = (LinearLayout) mEmptyView.findViewById(R.id.search_empty_container);

            // Set empty text
            mEmptyTitle.setText(R.string.episodes_series_empty_title);
            mEmptySubtitle.setText(R.string.episodes_series_empty_subtitle);

            // The load-more button starts hidden; postponeShowingLoadMoreButton shows it when more
            // episodes exist.
            mLoadMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the overlay container on first use and shows it.
     */
    private void initOverlay() {
        // The first call inflates the stub, sets its background and status-bar-based top margin,
        // rebinds views and hides all three children. Every call makes the container visible, and
        // the caller then shows the one child it needs.
        if (mOverlayContainer == null) {
            ViewStub stubOverlayContainer = mView.findViewById(R.id.stub_overlay_container);
            mOverlayContainer = stubOverlayContainer.inflate();
            mOverlayContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
            UiUtils.getStatusBarHeight(getActivity(), this::handleOverlayTopMargin);
            bindViews();
            if (mRelatedSeriesList != null) {
                mRelatedSeriesList.setVisibility(View.GONE);
            }

            if (mAboutView != null) {
                mAboutView.setVisibility(View.GONE);
            }

            if (mSettingsView != null) {
                mSettingsView.setVisibility(View.GONE);
            }
        }
        mOverlayContainer.setVisibility(View.VISIBLE);
    }

    private void searchEpisodes(String query) {
        mPresenter.loadSeriesEpisodeSearch(query);
    }

    private void setInfoViewAnimationRunning(boolean running) {
        if (mPresenter != null) {
            // The presenter is told when the info view animation starts and ends.
            mPresenter.setViewAnimationRunning(running);
        }
    }

    private void showPlayedTemp(boolean value) {
        // The temporary flag is persisted first so listeners of the ShowPlayedEpisodesChanged
        // event read the new value.
        PrefUtils.setShowPlayedEpisodesTemp(getContext(), value);

        // post settings change event
        EventBus.getDefault().post(new Events.ShowPlayedEpisodesChanged());
    }

    private void updateSeriesSettingTitle(String seriesImageURL) {
        if (mOverlayTitle != null) {
            // Subscribers see the settings title formatted with the series title; others see the
            // generic settings label.
            if (mSubscribed) {
                mOverlayTitle.setText(Phrase.from(this, R.string.series_detail_settings_title).put("series_title", seriesImageURL).format());
            } else {
                mOverlayTitle.setText(R.string.series_detail_settings);
            }
        }
    }

    private void updateToolbarColor(int scrollY) {
        // Alpha grows linearly with scroll up to one toolbar height. With a 168px toolbar,
        // scrolling 84px gives 0.5 and anything from 168px on gives 1.
        float alpha = (float) Math.min(scrollY, mToolbarHeight) / mToolbarHeight;
        int colorWithAlpha = ColorUtils.adjustAlpha(mToolbarBackgroundColor, alpha);
        mToolbar.setBackgroundColor(colorWithAlpha);

        CharSequence title = mToolbar.getTitle();
        // The series title appears only once the toolbar is fully opaque; below that the parent
        // channel title is shown. Each setTitle runs only when the title actually differs.
        if (alpha >= 1) {
            if (TextUtils.isEmpty(title) || !title.equals(mPresenter.getSeriesTitle())) { // update only when it is different
                mToolbar.setTitle(mPresenter.getSeriesTitle());
            }
        } else {
            if (TextUtils.isEmpty(title) || !title.equals(((SeriesDetailActivity) getActivity()).getParentChannelTitle())) {
                mToolbar.setTitle(((SeriesDetailActivity) getActivity()).getParentChannelTitle());
            }
        }

        // The fake status bar shares the toolbar colour and the shadow follows the same alpha, so
        // all three fade together.
        if (mFakeStatusbar != null) {
            mFakeStatusbar.setBackgroundColor(colorWithAlpha);
        }

        if (mToolbarShadow != null) {
            mToolbarShadow.setAlpha(alpha);
        }
    }
}
