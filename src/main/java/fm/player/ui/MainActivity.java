/*
 * Runs the app's main screen: a bottom bar with five destinations (Discover, Downloads,
 * Subscriptions, Playlists, Settings) over a MainPagesContainerLayout whose pages come from
 * MainAdapter, plus horizontal pill-tab strips for subscription categories, playlists and download
 * states. onCreate builds the adapter and views, then passes the launch intent through
 * processAction, the app-shortcut extras and the screenshot extras. Every route ends in
 * selectNavigation, the one place that moves the pager, shows or hides the strips and stores the
 * choice. MainPresenter supplies categories and playlists back through setCategories and
 * setPlaylists, and the onEvent/onEventMainThread handlers keep badges, tabs and bar visibility in
 * step. The bottom bar's show and hide animations share two flags that every animating method must
 * keep consistent. Ads, ITC offers and marketing promos start only after onboarding has passed and
 * consent has been requested.
 */
package fm.player.ui;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import com.torverel.ivorysdk.core.PlatformHelper;

import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.appbundles.AppBundlesHelper;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.channels.playlists.CreatePlaylistDialogFragment;
import fm.player.config.Features;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.DataUtils;
import fm.player.data.common.TeslaUnreadHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.FavoritesWrapper;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivityMainBinding;
import fm.player.downloads.DownloadUtils;
import fm.player.eventsbus.Events;
import fm.player.login.LoginActivity;
import fm.player.marketing.MarketingPromoHelper;
import fm.player.onboarding.helpers.OnboardingUtils;
import fm.player.permissions.PermissionUtil;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.PremiumPlanTourActivity;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.premium.itc.ItcHelper;
import fm.player.premium.promo.PremiumPromos;
import fm.player.services.PreloadImagesIntoMemoryJobIntentService;
import fm.player.sponsored.FeaturedPodcastsHelper;
import fm.player.sponsored.SponsoredPlayerHelper;
import fm.player.stats.StatsHelper;
import fm.player.ui.adapters.EpisodesMultiSelectionAdapter;
import fm.player.ui.adapters.MainAdapter;
import fm.player.ui.customviews.BottomNavigationView;
import fm.player.ui.customviews.MainPagesContainerLayout;
import fm.player.ui.customviews.TabViewWithCountBadge;
import fm.player.ui.discover.DiscoverHelper;
import fm.player.ui.discover.DiscoverPresenterBase;
import fm.player.ui.fragments.DiscoverFragment;
import fm.player.ui.fragments.DownloadsEpisodesFragment;
import fm.player.ui.fragments.EpisodesFragment;
import fm.player.ui.fragments.EpisodesSeriesFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.SeriesSettingsDialogFragment;
import fm.player.ui.fragments.dialog.SortOrderEpisodesDialogFragment;
import fm.player.ui.fragments.dialog.SortOrderSeriesDialogFragment;
import fm.player.ui.fragments.dialog.models.DialogMenuItem;
import fm.player.ui.player.MainView;
import fm.player.ui.presenters.MainPresenter;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.settings.connection.ChannelSettingsActivity;
import fm.player.ui.settings.display.AppFontDialogFragment;
import fm.player.ui.settings.downloads.DownloadsCompressionDialogFragment;
import fm.player.ui.settings.downloads.ExternalStoragePermissionDialogFragment;
import fm.player.ui.settings.downloads.WifiListLocationPermissionDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.ThemeUtils;
import fm.player.ui.themes.ThemesSwitcherActivity;
import fm.player.ui.themes.icon.AppIconsHelper;
import fm.player.ui.tooltips.SwitchSeriesViewTooltipDialogFragment;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.TooltipsManager;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.IOHelper;
import fm.player.utils.IvoryHelper;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.Typefaces;

import io.torverel.marketing.promo.MM_MarketingPromo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import unnamed.AdsHost;
import unnamed.DeeplinkRouter;
import unnamed.TrumpetEventListener;

/**
 * The activity is the page-change listener for the pager, the scroll listener for episode, series
 * and discover fragments, and the MainView the presenter drives. It also implements the promo and
 * trumpet listener interfaces, whose callbacks either reload the banner ad or do nothing.
 */
public class MainActivity extends CastActivity implements MainPagesContainerLayout.OnPageChangeListner, EpisodesSeriesFragment.EpisodesSeriesScrollListener, DiscoverFragment.DiscoverScrollListener, EpisodesMultiSelectionAdapter.EpisodesMultiSelectionInterface, MainView, TrumpetEventListener, MM_MarketingPromo.EventsListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Intent actions handled by processAction. After acting, each branch except the
     * featured-podcasts one clears the action, so the same intent object is not acted on twice.
     */
    private static final String ACTION_SHOW_PLAYLIST_ZEN_DEN = "ACTION_SHOW_PLAYLIST_ZEN_DEN";
    private static final String ACTION_SHOW_SUBSCRIPTIONS = "ACTION_SHOW_SUBSCRIPTIONS";
    private static final String ACTION_SHOW_DOWNLOADS_QUEUED = "ACTION_SHOW_DOWNLOADS_QUEUED";
    public static final String ACTION_PREMIUM_TOUR_SHOW_PERSONAL_SEARCH = "ACTION_PREMIUM_TOUR_SHOW_PERSONAL_SEARCH";
    public static final String ACTION_PREMIUM_TOUR_SHOW_HELP_SCREEN = "ACTION_PREMIUM_TOUR_SHOW_HELP_SCREEN";
    private static final String ACTION_ADD_TO_LOCAL_PLAYLIST = "ACTION_ADD_TO_LOCAL_PLAYLIST";
    private static final String EXTRA_ADD_TO_LOCAL_PLAYLIST_FILES_URIS = "EXTRA_ADD_TO_LOCAL_PLAYLIST_FILES_URIS";
    public static final String ACTION_SHOW_FEATURED_PODCASTS = "ACTION_SHOW_FEATURED_PODCASTS";

    /**
     * Boolean extras set by app shortcuts. onCreate tests them in a fixed else-if order, so only
     * the first one present takes effect.
     */
    private static final String APP_SHORTCUTS_EXTRA_SUBSCRIPTIONS_ALL = "app_shortcuts_subscriptions_all";
    private static final String APP_SHORTCUTS_EXTRA_PLAYLISTS_PLAY_LATER = "app_shortcuts_playlists_play_later";
    private static final String APP_SHORTCUTS_EXTRA_PLAYLISTS_RELAX_AND_SLEEP = "app_shortcuts_playlists_relax_and_sleep";
    private static final String APP_SHORTCUTS_EXTRA_DISCOVER = "app_shortcuts_discover";
    private static final String APP_SHORTCUTS_EXTRA_DOWNLOADS = "app_shortcuts_downloads";

    private static final int DELAY_ACTIVITY_START_AFTER_NAVIGATION_CLOSE = 250;
    /**
     * Duration in milliseconds of both the slide-in in showNavigation and the slide-out in
     * hideNavigation.
     */
    private static final int BOTTOM_NAVIGATION_ANIMATION_DURATION = 200;

    /**
     * The refresh flags here are read in onResume and removed once used, so a later resume does
     * not fire them again. The screenshot, settings-tab and themes-switcher flags are read in
     * onCreate instead.
     */
    public static final String ARG_REFRESH_AUTOMATIC_SUBSCRIPTIONS_VIEW = "ARG_REFRESH_AUTOMATIC_SUBSCRIPTIONS_VIEW";
    public static final String ARG_REFRESH_DISCOVER_VIEW = "ARG_REFRESH_DISCOVER_VIEW";
    public static final String ARG_VERIFY_MY_MEDIA_PLAYLIST_EXISTS = "ARG_VERIFY_MY_MEDIA_PLAYLIST_EXISTS";
    public static final String EXTRA_SHOW_CONTINUOUS_PLAY_WARNING = "EXTRA_SHOW_CONTINUOUS_PLAY_WARNING";
    public static final String ARG_ONBOARDING_FINISHED = "ARG_ONBOARDING_FINISHED";
    public static final String ARG_ONBOARDING_FINISHED_NEW_USER = "ARG_ONBOARDING_FINISHED_NEW_USER";
    public static final String ARG_SHOW_APP_FONT_DIALOG = "ARG_SHOW_APP_FONT_DIALOG";
    public static final String ARG_SELECT_SETTINGS_TAB = "ARG_SELECT_SETTINGS_TAB";
    public static final String ARG_SCREENSHOT_ONBOARDING = "ARG_SCREENSHOT_ONBOARDING";
    public static final String ARG_SCREENSHOT_SUBSCRIPTIONS = "ARG_SCREENSHOT_SUBSCRIPTIONS";
    public static final String ARG_SCREENSHOT_SETTINGS = "ARG_SCREENSHOT_SETTINGS";
    public static final String ARG_SCREENSHOT_DOWNLOADS = "ARG_SCREENSHOT_DOWNLOADS";
    public static final String ARG_SCREENSHOT_DISCOVER = "ARG_SCREENSHOT_DISCOVER";
    public static final String ARG_BACK_RETURN_TO_THEMES_SWITCHER = "ARG_BACK_RETURN_TO_THEMES_SWITCHER";

    /**
     * Tag that setActiveTab puts on the single tab it treats as current. If the target tab already
     * carries it, that tab was current before, so no scroll is started.
     */
    private static final String TAG_CATEGORY_ACTIVE_TAB_VIEW = "TAG_CATEGORY_ACTIVE_TAB_VIEW";
    /**
     * Navigation ids, stored through PrefUtils as the last selected index. Pager pages follow them
     * loosely: Discover is page 0, Subscriptions and Playlists are id minus one (pages 1 and 2),
     * and Downloads starts at page 3. Settings has no page of its own and hides the pager.
     */
    public static final int NAVIGATION_DISCOVER = 0;
    public static final int NAVIGATION_DOWNLOADS = 1;
    public static final int NAVIGATION_SUBSCRIPTIONS = 2;
    public static final int NAVIGATION_PLAYLISTS = 3;
    public static final int NAVIGATION_SETTINGS = 4;
    /**
     * Indexes into the children of mDownloadsStatesTabsContainer, in the order
     * setupDownloadsStatesNavigation adds them. The matching pager pages are 3, 4 and 5; the count
     * handlers and setDownloadsActiveTab rely on this order.
     */
    private static final int TAB_DOWNLOADS_DOWNLOADED = 0;
    private static final int TAB_DOWNLOADS_QUEUED = 1;
    private static final int TAB_DOWNLOADS_ERRORS = 2;

    View mContentWrapper;
    private ViewGroup mCategoriesContainer;
    private ViewGroup mCategoriesTabsContainer;
    private ViewGroup mPlaylistsContainer;
    private ViewGroup mPlaylistsTabsContainer;
    private LinearLayout mDownloadsStatesTabsContainer;
    private MainAdapter mFragmentAdapter;

    /**
     * Pager with pages 0 to 5. Each page has a front and a back side, switched by flip(). The
     * menus treat the front side as the episode list and the back side as the series view.
     */
    MainPagesContainerLayout mPagerContainer;
    View mHeaderBar;
    View mDiscoverTabsView;
    View mCategoriesView;
    View mDownloadsStatesView;
    View mPlaylistsView;

    View mBottomNavigationViewContainer;
    BottomNavigationView mBottomNavigationView;
    View mSettingsTabContent;

    /**
     * Current destination. It starts at Subscriptions and is overwritten only in selectNavigation,
     * which every navigation path goes through.
     */
    private int mNavigationSelected = NAVIGATION_SUBSCRIPTIONS;
    /**
     * Last queued-downloads count received from QueuedCountChanged.
     */
    private int mQueuedCount = 0;
    /**
     * Whether setCategories last appended the "new category" pill. While it did, both menus leave
     * out their own create-category entry.
     */
    private boolean mShowCreateCategoryButton;
    private DialogFragment mDownloadsCompressionSettingsDialog;
    /**
     * True from the start of a bottom-bar slide or manual drag until it ends. hideNavigation will
     * not start while it is set, and showNavigation reads it to tell a bar that is still moving
     * from one at rest.
     */
    private boolean mBottomNavAnimationInProgress;
    /**
     * True only while a slide-out is running. onScrollChanged passes it as the show flag, so
     * scrolling up again can reverse a hide midway.
     */
    private boolean mBottomNavHidingInProgress;
    /**
     * Set when opened from the themes switcher. The next Back press goes back there instead of
     * running default handling, then the flag clears.
     */
    private boolean mIsReturnToThemesSwitcher;
    private Handler mHandler;
    /**
     * Sponsored episode taken from SponsoredPlayerEpisodeLoaded. It stays null until that event
     * arrives and is passed to the sponsored tooltip in onResume.
     */
    private EpisodeHelper mSponsoredPlayerEpisode;
    /**
     * Guard so setupMarketingPromo registers its listeners and starts the helper at most once per
     * activity instance, even though the deferred startup and onResume can both call it.
     */
    private boolean isMarketingPromoSetupCompleted = false;
    private MarketingPromoHelper.MarketingPromoQueueCompletionListener mMarketingPromoQueueCompletionListener;
    /**
     * Set by the first setActiveTab call. setCategories and setPlaylists pass its negation as
     * scrollToCurrent, so only the first selection after creation scrolls the strip when a list is
     * rebuilt.
     */
    boolean mActivateTabSet;
    private EpisodesMultiSelectionAdapter mEpisodesMultiSelectionAdapter;

    private MainPresenter mPresenter;
    private boolean mOpenedFromPremiumPlanTour; // back returns to Premium Plan Tour Activity
    /**
     * Sizes of the last category and playlist lists rendered. A matching size is the first test
     * before the per-title comparison that lets a rebuild be skipped.
     */
    int mPreviousCategoriesCount;
    private int mPreviousPlaylistsCount;

    /**
     * Copies views out of the generated binding. The four strips are the roots of view stubs. The
     * settings content is looked up by id, so it may be null, and the code that uses it checks for
     * that.
     */
    private void bindViews(ActivityMainBinding binding) {
        mPagerContainer = binding.pagerContainer;
        mContentWrapper = binding.contentWrapper;
        mHeaderBar = binding.headerbarContainer;
        mBottomNavigationViewContainer = binding.bottomNavigationContainer;
        mBottomNavigationView = binding.bottomNavigation;
        mSettingsTabContent = findViewById(R.id.settings_tab_content);
        mCategoriesView = binding.categoriesStub.getRoot();
        mPlaylistsView = binding.playlistsStub.getRoot();
        mDownloadsStatesView = binding.downloadsStatesStub.getRoot();
        mDiscoverTabsView = binding.discoverTabsStub.getRoot();
    }

    /**
     * Click handler for the first download-state tab. It and the next two handlers move the pager
     * without animation to page 3, 4 or 5 and mark the matching tab selected.
     */
    private void selectDownloadedTab(View view) {
        mPagerContainer.setCurrentItem(MainAdapter.DOWNLOADS_POSITION, false);
        setDownloadsActiveTab(TAB_DOWNLOADS_DOWNLOADED);
    }

    private void selectQueuedTab(View view) {
        mPagerContainer.setCurrentItem(MainAdapter.QUEUED_POSITION, false);
        setDownloadsActiveTab(TAB_DOWNLOADS_QUEUED);
    }

    private void selectErrorsTab(View view) {
        mPagerContainer.setCurrentItem(MainAdapter.ERRORS_POSITION, false);
        setDownloadsActiveTab(TAB_DOWNLOADS_ERRORS);
    }

    /**
     * Both lookups ask the adapter about whichever pager page is current, so their result changes
     * with every navigation.
     */
    private String getChannelTitle() {
        return mFragmentAdapter.getTitleFromFragment(mPagerContainer.getCurrentItem());
    }

    private Uri getSelectedChannelUri() {
        return mFragmentAdapter.getChannelUri(mPagerContainer.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Main-looper handler, used for the delayed ITC popup check in runDeferredStartup.
        mHandler = new Handler(Looper.getMainLooper());

        // The content wrapper gets its own theme color just below, so the window background would
        // only be painted over.
        getWindow().setBackgroundDrawable(null);

        if (getIntent() != null && getIntent().getBooleanExtra("FROM_ONBOARDING_NOTIFICATION", false)) {
            FA.remindOnboardingNotificationClicked(this);
        }

        // The screen size is computed once and cached; 0 means nothing stored yet. The diagonal in
        // inches is sqrt((widthPx/xdpi)^2 + (heightPx/ydpi)^2), using the real full-display
        // metrics. Example: 1080x2400 px at 400 dpi on both axes gives sqrt(2.7^2 + 6.0^2) =
        // sqrt(43.29), about 6.5795.
        if (PrefUtils.getScreenSizeInches(this) == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getRealMetrics(metrics);
            double x = Math.pow((double) metrics.widthPixels / metrics.xdpi, 2);
            double y = Math.pow((double) metrics.heightPixels / metrics.ydpi, 2);
            double screenInches = Math.sqrt(x + y);

            // Multiplying by 100, rounding and dividing by 100 keeps two decimals: 6.5795 becomes
            // 657.95, rounds to 658, and is stored as 6.58.
            screenInches = (double) Math.round(screenInches * 100) / 100;

            PrefUtils.setScreenSizeInches(this, (float) screenInches);
        }

        // The presenter is created before the layout, but setView comes only after bindViews, so
        // the view fields exist by the time the presenter is attached.
        mPresenter = new MainPresenter();
        mPresenter.onCreate(this);

        setContentView(R.layout.activity_main);

        bindViews(ActivityMainBinding.bind(getContentRoot()));
        mContentWrapper.setBackgroundColor(ActiveTheme.getPrimaryColor(this));

        mPresenter.setView(this);

        // Each section starts on the side that matches its stored group-by-series choice: the
        // episode list when not grouped. The adapter must be attached before afterViews, because
        // that method selects pager pages.
        mFragmentAdapter = new MainAdapter(this, mPagerContainer);
        mFragmentAdapter.setDownloadsShowEpisodes(!PrefUtils.isDownloadsGroupBySeries(this));
        mFragmentAdapter.setSubscriptionsShowEpisodes(!PrefUtils.isSubscriptionsGroupBySeries(this));
        mPagerContainer.setAdapter(getSupportFragmentManager(), mFragmentAdapter);

        // Wires the listeners and restores the last destination. Everything after this line can
        // assume a destination is already selected.
        afterViews(savedInstanceState);

        // General audio from the intent is played only on a fresh start. On recreation with saved
        // state it is skipped, so the same intent does not start playback again.
        if (savedInstanceState == null) {
            mPresenter.playGeneralAudio(getIntent());
        }

        // Voice-search intents: the action is cleared and stored back before playing, so a
        // recreated activity sees no search action. The query is read from SearchManager.QUERY.
        // Every other intent goes to processAction.
        if (MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH.equals(getIntent().getAction())) {
            Intent intent = getIntent();
            intent.setAction(null);
            setIntent(intent);

            Bundle bundle = getIntent().getExtras();
            String query = bundle.getString(SearchManager.QUERY);
            PlaybackHelper.getInstance(MainActivity.this).playFromSearch(query);
        } else {
            processAction(getIntent());
        }

        // Shortcut extras are read after processAction and override the destination it chose. The
        // subscriptions-all and play-later shortcuts first store which category or playlist should
        // open, so setCategories or setPlaylists selects it when the list arrives.
        if (getIntent().getBooleanExtra(APP_SHORTCUTS_EXTRA_DISCOVER, false)) {
            navigationDiscover();
        } else if (getIntent().getBooleanExtra(APP_SHORTCUTS_EXTRA_DOWNLOADS, false)) {
            navigationDownloads();
        } else if (getIntent().getBooleanExtra(APP_SHORTCUTS_EXTRA_SUBSCRIPTIONS_ALL, false)) {
            PrefUtils.setLastSelectedSubscriptionsCategoryId(this, "-7");
            navigationSubscriptions();
        } else if (getIntent().getBooleanExtra(APP_SHORTCUTS_EXTRA_PLAYLISTS_PLAY_LATER, false)) {
            PrefUtils.setLastSelectedPlaylistId(this, Settings.getInstance(this).getUserPlayLaterChannelId());
            navigationPlaylists();
        }

        // Screenshot and one-off extras: only the first matching branch runs.
        // ARG_BACK_RETURN_TO_THEMES_SWITCHER is removed as soon as it is read, so it arms a single
        // Back press per launch.
        if (getIntent().getBooleanExtra(ARG_SCREENSHOT_DISCOVER, false)) {
            navigationDiscover();
        } else if (getIntent().getBooleanExtra(ARG_SCREENSHOT_DOWNLOADS, false)) {
            navigationDownloads();
        } else if (getIntent().getBooleanExtra(ARG_SCREENSHOT_SUBSCRIPTIONS, false)) {
            navigationSubscriptions();
        } else if (getIntent().getBooleanExtra(ARG_SCREENSHOT_SETTINGS, false)) {
            navigationSettings();
        } else if (getIntent().getBooleanExtra(ARG_SHOW_APP_FONT_DIALOG, false)) {
            // show font dialog
            DialogFragmentUtils.showDialog(AppFontDialogFragment.newInstance(), "AppFontDialogFragment", this);
        } else if (getIntent().getBooleanExtra(ARG_BACK_RETURN_TO_THEMES_SWITCHER, false)) {
            mIsReturnToThemesSwitcher = true;
            getIntent().removeExtra(ARG_BACK_RETURN_TO_THEMES_SWITCHER);
        }

        // Checked last, so the settings restart from newInstanceRestartSelectSettings wins over
        // any destination chosen above.
        if (getIntent().getBooleanExtra(ARG_SELECT_SETTINGS_TAB, false)) {
            navigationSettings();
        }

        verifyFreeLocalMediaPlaylist();

        String customPath;
        // The storage dialog appears when write permission is missing and a custom downloads path
        // is set whose resolved folder is not among the known podcast download folders. customPath
        // is assigned inside the condition, so the last clause only runs once the path is known to
        // be non-empty.
        if (!PermissionUtil.hasWriteExternalStoragePermission(this)
                && !TextUtils.isEmpty(Settings.getInstance(this).getDownloadsCustomPath())
                && !TextUtils.isEmpty(customPath = IOHelper.getDownloadsFolderPath(this))
                && !DownloadUtils.getDownloadPodcastsFolders(this).contains(new File(customPath))) {
            DialogFragmentUtils.showDialog(ExternalStoragePermissionDialogFragment.newInstance(), "ExternalStoragePermissionDialogFragment", this);
        } else if (PremiumFeatures.downloading(this)) {
            // Otherwise, for users with downloading, a location prompt is shown when Wi-Fi
            // download rules are set (nonzero) but the platform needs location to read Wi-Fi
            // state. API 27 and 28 need coarse location enabled; API 29 and later need fine
            // location enabled and the background-location permission.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !DeviceAndNetworkUtils.deviceLocationCoarseEnabled(this))
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (!DeviceAndNetworkUtils.deviceLocationFineEnabled(this) || !PermissionUtil.hasGetBackgroundLocationPermission(this)))) {
                if (Settings.getInstance(this).getPowerDownloadingWifi() != 0) {
                    DialogFragmentUtils.showDialog(WifiListLocationPermissionDialogFragment.newInstance(), "WifiListLocationPermissionDialogFragment", this);
                }
            }
        }

        // Runs after the permission dialogs above have been decided, on every create.
        verifySpaceForAppSync();

        // Preload first screen images into memory
        String currentCategory = PrefUtils.getLastSelectedSubscriptionsCategoryId(this);
        // Warms the image memory cache for the category that will show first.
        PreloadImagesIntoMemoryJobIntentService.enqueueWork(getApplicationContext(),
                PreloadImagesIntoMemoryJobIntentService.newIntentAll(getApplicationContext(), currentCategory));

        // Billing setup and the consent-then-modules startup wait until onboarding has passed.
        // Before that, nothing here starts ads or promos; onResume's ARG_ONBOARDING_FINISHED
        // branch starts promos later.
        if (PrefUtils.isPassedOnboard(getApplicationContext())) {
            setupAndInitBilling(TAG);

            // Request consent, then initialize ads, ITC and marketing promos
            IvoryHelper.requestConsentAndInitializeModules(getApplicationContext(), () -> runDeferredStartup());

            // Invalidate app bundles membership on first creation
            if (savedInstanceState == null) {
                AppBundlesHelper.invalidateAppBundlesMembership(getApplicationContext());
            }
        }
    }

    /**
     * Creates the local-media playlist only for logged-in users, and only while PrefUtils says it
     * does not exist yet. It is called from onCreate and again from onResume when
     * ARG_VERIFY_MY_MEDIA_PLAYLIST_EXISTS is set.
     */
    private void verifyFreeLocalMediaPlaylist() {
        if (Settings.getInstance(this).isLoggedIn() && !PrefUtils.isMyMediaPlaylistExists(this)) {
            fm.player.channels.ChannelUtils.createMyMediaFileSystemPlaylistIfNotExist(getApplicationContext());
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK starts the activity on a fresh task and drops the existing
     * back stack.
     */
    public static Intent newInstanceRestart(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    /**
     * The same restart, plus the extra that makes onCreate open the Settings tab.
     */
    public static Intent newInstanceRestartSelectSettings(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(ARG_SELECT_SETTINGS_TAB, true);
        return i;
    }

    /**
     * Carries an action plus a list of file URIs. processAction passes the list to the presenter's
     * addToLocalPlaylist.
     */
    public static Intent newIntentAddToLocalPlaylist(Context context, ArrayList<Uri> filesUris) {
        Intent i = new Intent(context, MainActivity.class);
        i.setAction(ACTION_ADD_TO_LOCAL_PLAYLIST);
        i.putParcelableArrayListExtra(EXTRA_ADD_TO_LOCAL_PLAYLIST_FILES_URIS, filesUris);
        return i;
    }

    /**
     * Intent holding only an action, which processAction maps to the queued downloads tab.
     */
    public static Intent newIntentDownloadsQueued(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.setAction(ACTION_SHOW_DOWNLOADS_QUEUED);
        return i;
    }

    /**
     * Intent holding only an action, which processAction maps to the Zen Den playlist.
     */
    public static Intent newIntentPlaylistZenDen(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.setAction(ACTION_SHOW_PLAYLIST_ZEN_DEN);
        return i;
    }

    /**
     * Intent holding only an action, which processAction maps to Subscriptions. It is skipped
     * during screenshot runs.
     */
    public static Intent newIntentSubscriptions(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.setAction(ACTION_SHOW_SUBSCRIPTIONS);
        return i;
    }

    /**
     * Runs from the consent callback. It starts ads first, then ITC with its remote config, then
     * promos. The ITC offer check is posted 300 ms later on the main handler.
     */
    private void runDeferredStartup() {

        // Start processing Ads
        AdsEngine.initialize(getApplicationContext());

        ItcHelper.initialize(RemoteConfigManager.itcConfig());

        // Start marketing promo processing
        setupMarketingPromo();

        // Run ITC popup check
        mHandler.postDelayed(() -> checkForItcPopup(), 300);
    }

    /**
     * A purchase or restore chosen in the discount offer flows into the same purchase and restore
     * handlers the activity uses elsewhere.
     */
    private void checkForItcPopup() {
        ItcHelper.checkForDiscountOffer(this, ThemeUtils.isDarkModeEnabled(this), new ItcHelper.ItcListener() {
            @Override
            public void onPurchase(String sku) {
                purchasePremiumPlan(sku);
            }

            @Override
            public void onRestore() {
                onRestorePurchase();
            }
        });
    }

    /**
     * Shared click target for every popup-menu button that createPopupMenuView builds.
     */
    private void handlePopupMenuClick(View view) {
        // popup menu
        showMenuDialog();
    }

    /**
     * Sets up the action bar and the strips, applies theme colors, attaches the bottom-bar
     * listener, then restores the last destination. Screenshot capture, when a screenshot run is
     * active, is scheduled last.
     */
    public void afterViews(Bundle savedInstanceState) {
        if (mActionBar != null) {
            mActionBar.setTitle(null);
            mActionBar.setHomeActionContentDescription(R.string.content_description_open_navigation);
        }
        setActionBarColor(ActiveTheme.getBackgroundColor(this));

        setupDownloadsStatesNavigation();
        setupCategoriesNavigation();
        setupPlaylistsNavigation();

        mPagerContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        mBottomNavigationViewContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        // The settings content starts hidden; showSettingsTabContent later swaps it with the
        // pager.
        if (mSettingsTabContent != null) {
            mSettingsTabContent.setVisibility(View.GONE);
        }

        // Every tab except Settings also forces the action bar back into view after navigating.
        mBottomNavigationView.setNavigationListener(new BottomNavigationView.NavigationListener() {
            @Override
            public void onDiscover() {
                navigationDiscover(true);
                onActionBarAutoShowOrHide(true, true);
            }

            @Override
            public void onDownloads() {
                navigationDownloads(true);
                onActionBarAutoShowOrHide(true, true);
            }

            @Override
            public void onShows() {
                navigationSubscriptions(true);
                onActionBarAutoShowOrHide(true, true);
            }

            @Override
            public void onPlaylists() {
                navigationPlaylists(true);
                onActionBarAutoShowOrHide(true, true);
            }

            @Override
            public void onSettings() {
                navigationSettings(true);
            }

            // Tapping the current tab again flips between episodes and series where the current
            // page allows it, or opens search on Discover. Otherwise it does nothing.
            @Override
            public void onSelectedClickedAgain() {
                if (canFlip()) {
                    toggleGroupEpisodesBySeries(getBaseContext(), false);
                    onActionBarAutoShowOrHide(true, true);
                } else if (mNavigationSelected == NAVIGATION_DISCOVER) {
                    Intent intent = SearchActivity.newInstance(MainActivity.this, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        // Shared multi-selection adapter that fragments get through
        // getEpisodesMultiSelectionAdapter.
        mEpisodesMultiSelectionAdapter = new EpisodesMultiSelectionAdapter(this);

        mPagerContainer.setOnPageChangeListner(this);

        // Top padding starts at zero. onDownloadedOnlyStatusOpen adds the status-bar height and
        // onDownloadedOnlyStatusClosed removes it again.
        mPagerContainer.setPadding(0, 0, 0, 0);

        selectLastNavigationDrawerItem(savedInstanceState);

        // Store screenshot capture waits for content to load: 8 s on page 0, 5 s elsewhere, and 15
        // s for subscriptions shots whose ARG_SCREENSHOT_NAME is "subscriptions" or contains
        // "multi_device". That name extra must be present whenever ARG_SCREENSHOT_SUBSCRIPTIONS is
        // set, because equals is called on it.
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            if (mPagerContainer.getCurrentItem() == MainAdapter.DISCOVER_POSITION) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takeScreenshotForPlayStore(MainActivity.this);
                    }
                }, 8000);
            } else {
                long delay = 5000;
                if (getIntent() != null) {
                    if (getIntent().getBooleanExtra(ARG_SCREENSHOT_SUBSCRIPTIONS, false)
                            && (getIntent().getStringExtra("ARG_SCREENSHOT_NAME").equals("subscriptions") || getIntent().getStringExtra("ARG_SCREENSHOT_NAME").contains("multi_device"))) {
                        delay = 15000;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takeScreenshotForPlayStore(MainActivity.this);
                    }
                }, delay);
            }
        }
    }

    @Override
    public boolean shouldApplyEdgeToEdgePaddingTop() {
        return true;
    }

    /**
     * setBackgroundResource can replace a view's padding with the drawable's own. The four values
     * are saved first and put back after, so the view's spacing is kept.
     */
    private static void setViewBackgroundWithoutResettingPadding(final View v, final int backgroundResId) {
        final int paddingBottom = v.getPaddingBottom(), paddingLeft = v.getPaddingLeft();
        final int paddingRight = v.getPaddingRight(), paddingTop = v.getPaddingTop();
        v.setBackgroundResource(backgroundResId);
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Finds the content and tab containers of the categories strip. The tabs themselves are filled
     * later by setCategories.
     */
    private void setupCategoriesNavigation() {
        mCategoriesContainer = (ViewGroup) mCategoriesView.findViewById(R.id.content);
        mCategoriesTabsContainer = (ViewGroup) mCategoriesView.findViewById(R.id.content_tabs);
        mCategoriesContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(this));
    }

    /**
     * Builds the downloads strip: a popup-menu button at index 0, then three badge tabs. When the
     * holder already has more than one child, the old button at index 0 is replaced. The tabs must
     * be added in TAB_DOWNLOADS_* order, because the count handlers and setDownloadsActiveTab find
     * them by those indexes. Tab titles come from adapter pages 3 to 5.
     */
    private void setupDownloadsStatesNavigation() {
        ViewGroup popupMenuHoler = (ViewGroup) mDownloadsStatesView.findViewById(R.id.content);

        mDownloadsStatesTabsContainer = (LinearLayout) mDownloadsStatesView.findViewById(R.id.content_tabs);
        popupMenuHoler.setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        if (popupMenuHoler.getChildCount() > 1) {
            popupMenuHoler.removeViewAt(0);
            popupMenuHoler.addView(createPopupMenuView(), 0);
        } else {
            popupMenuHoler.addView(createPopupMenuView(), 0);
        }

        // 16 dp end margin after the first two tabs; the last tab gets none.
        int margin = UiUtils.dpToPx(getContext(), 16);

        LinearLayout.LayoutParams lpPlayed  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpPlayed.setMarginEnd(margin);
        TabViewWithCountBadge playedTabView = new TabViewWithCountBadge(this);
        playedTabView.setLayoutParams(lpPlayed);
        playedTabView.setTitle(mFragmentAdapter.getPageTitle(MainAdapter.DOWNLOADS_POSITION));
        playedTabView.setOnClickListener(this::selectDownloadedTab);
        mDownloadsStatesTabsContainer.addView(playedTabView);

        LinearLayout.LayoutParams lpQueued  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpQueued.setMarginEnd(margin);
        TabViewWithCountBadge queuedTabView = new TabViewWithCountBadge(this);
        queuedTabView.setLayoutParams(lpQueued);
        queuedTabView.setTitle(mFragmentAdapter.getPageTitle(MainAdapter.QUEUED_POSITION));
        queuedTabView.setOnClickListener(this::selectQueuedTab);
        mDownloadsStatesTabsContainer.addView(queuedTabView);

        LinearLayout.LayoutParams lpErrors  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TabViewWithCountBadge errorsTabView = new TabViewWithCountBadge(this);
        errorsTabView.setLayoutParams(lpErrors);
        errorsTabView.setTitle(mFragmentAdapter.getPageTitle(MainAdapter.ERRORS_POSITION));
        errorsTabView.setOnClickListener(this::selectErrorsTab);
        mDownloadsStatesTabsContainer.addView(errorsTabView);

    }

    /**
     * The "+ " prefix is only shown on screen; the content description uses the plain string.
     */
    private View createNewCategoryView() {
        String newCategory = "+ " + getResources().getString(R.string.subscriptions_new_category);
        View view = getPillView(newCategory);
        view.setContentDescription(getString(R.string.subscriptions_new_category));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateCategoryDialog();
            }
        });
        return view;
    }

    private void setupPlaylistsNavigation() {
        mPlaylistsContainer = (ViewGroup) mPlaylistsView.findViewById(R.id.content);
        mPlaylistsTabsContainer = (ViewGroup) mPlaylistsView.findViewById(R.id.content_tabs);
        mPlaylistsContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(this));
    }

    /**
     * A non-breaking space keeps the "+" and the label together. A click here counts as a premium
     * promo click and passes Events.ShowPremiumPromo("playlists") to EventBus.getDefault().post; it does not open a
     * create dialog.
     */
    private View createNewPlaylistView() {
        String newPlaylist = "+" + getString(R.string.non_breaking_space) + getResources().getString(R.string.playlists_new_playlist);
        View view = getPillView(newPlaylist);
        view.setContentDescription(getString(R.string.playlists_new_playlist));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FA.premiumPromoClicked(getContext());
                EventBus.getDefault().post(new Events.ShowPremiumPromo("playlists"));
            }
        });
        return view;
    }

    /**
     * Inflated without a parent, so layout params are set here: wrap-content width and
     * match-parent height. All-caps is turned off so titles keep their case.
     */
    private View getPillView(CharSequence text) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.playlist_tab_item, null);
        TextView catView = (TextView) view.findViewById(R.id.normal);
        catView.setAllCaps(false);
        catView.setText(text);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The overloads without a flag pass closeDrawer false. In selectNavigation that flag only
     * reaches showPlayer and hidePlayer.
     */
    public void navigationDiscover() {
        navigationDiscover(false);
    }

    private void navigationDownloads() {
        navigationDownloads(false);
    }

    private void navigationSubscriptions() {
        navigationSubscriptions(false);
    }

    private void navigationPlaylists() {
        navigationPlaylists(false);
    }

    private void navigationSettings() {
        navigationSettings(false);
    }

    private void navigationDownloads(boolean closeDrawer) {
        selectNavigation(NAVIGATION_DOWNLOADS, closeDrawer);
    }

    private void navigationSubscriptions(boolean closeDrawer) {
        selectNavigation(NAVIGATION_SUBSCRIPTIONS, closeDrawer);
    }

    private void navigationPlaylists(boolean closeDrawer) {
        selectNavigation(NAVIGATION_PLAYLISTS, closeDrawer);
    }

    private void navigationSettings(boolean closeDrawer) {
        selectNavigation(NAVIGATION_SETTINGS, closeDrawer);
    }

    /**
     * Moves the pager to page 0 only. Unlike navigationDiscover, the strips, the bottom-bar
     * selection and the stored index stay as they are.
     */
    public void selectDiscover() {
        mPagerContainer.setCurrentItem(MainAdapter.DISCOVER_POSITION, false);
    }

    /**
     * Central navigation switch. It closes any personal search and bookmarks view, records and
     * persists the id, and swaps pager and settings content. Per id it then sets the pager page,
     * strip visibility and bottom-bar selection. Afterwards the player is hidden for Settings and
     * shown otherwise, and the action bar gets the toolbar color on Discover and Settings and the
     * background color elsewhere. The banner background and the downloaded-only status follow
     * last.
     */
    private void selectNavigation(int navigationId , boolean closeDrawer) {
        // close eventual search
        EventBus.getDefault().post(new Events.ShowPersonalSearch(null, false, false));
        EventBus.getDefault().post(new Events.ShowBookmarksExpandCollapseView(null, false));

        // Must be set before the switch and the helpers below, because isGroupBySeries, canFlip,
        // the banner color and showDownloadedOnlyStatus all read mNavigationSelected.
        mNavigationSelected = navigationId;
        PrefUtils.setLastSelectedNavigationIndex(this, navigationId);
        showSettingsTabContent(navigationId == NAVIGATION_SETTINGS);

        switch (navigationId){
            case NAVIGATION_DISCOVER:
                mPagerContainer.setCurrentItem(MainAdapter.DISCOVER_POSITION, false);
                showCategories(false);
                showPlaylists(false);
                showDownloadsStates(false);
                mBottomNavigationView.selectDiscover();
                break;
            case NAVIGATION_DOWNLOADS:
                // Downloads always opens on the downloaded tab (page 3), resets the tab highlight
                // and asks ServiceHelper to run downloads.
                mPagerContainer.setCurrentItem(MainAdapter.DOWNLOADS_POSITION, false);
                showCategories(false);
                showPlaylists(false);
                showDownloadsStates(true);
                showDiscoverTabs(false);
                setDownloadsActiveTab(TAB_DOWNLOADS_DOWNLOADED);
                mBottomNavigationView.selectDownloads();
                ServiceHelper.getInstance(this).downloadEpisodes("navigationDrawerDownloads");
                break;
            case NAVIGATION_SUBSCRIPTIONS:
                // The page is the id minus one: Subscriptions 2 goes to page 1 and Playlists 3
                // goes to page 2.
                mPagerContainer.setCurrentItem(NAVIGATION_SUBSCRIPTIONS - 1, false);
                showCategories(true);
                showPlaylists(false);
                showDownloadsStates(false);
                showDiscoverTabs(false);
                mBottomNavigationView.selectShows();
                break;
            case NAVIGATION_PLAYLISTS:
                mPagerContainer.setCurrentItem(NAVIGATION_PLAYLISTS - 1, false);
                showCategories(false);
                showPlaylists(true);
                showDownloadsStates(false);
                showDiscoverTabs(false);
                mBottomNavigationView.selectPlaylists();

                // Logs that the new-playlist promo was seen whenever Playlists opens while that
                // promo applies.
                if (PremiumPromos.newPlaylist(this)) {
                    FA.premiumPromoSawNewPlaylist(this);
                }
                break;
            // Settings leaves the pager page unchanged, because the pager is hidden. A fullscreen
            // or expanding player is collapsed first and the bottom bar shown again, since the bar
            // stays hidden while the player is expanded.
            case NAVIGATION_SETTINGS:
                showCategories(false);
                showPlaylists(false);
                showDownloadsStates(false);
                showDiscoverTabs(false);

                if (isPlayerFullscreen() || isPlayerExpanding()) {
                    collapsePlayer();
                    showNavigation(true, TAG + ": NAVIGATION_SETTINGS");
                }
                mBottomNavigationView.selectSettings();
                break;
        }

        if (navigationId == NAVIGATION_SETTINGS) {
            hidePlayer(closeDrawer);
        } else {
            showPlayer(true, closeDrawer);
        }

        if (navigationId == NAVIGATION_DISCOVER || navigationId == NAVIGATION_SETTINGS) {
            setActionBarColor(ActiveTheme.getToolbarColor(this));
        } else {
            setActionBarColor(ActiveTheme.getBackgroundColor(this));
        }

        invalidateBannerAdContainerBackgroundColor();

        // Shows the status only on Discover, Subscriptions and Playlists. The override of
        // showDownloadedOnlyStatus derives the same value from mNavigationSelected whatever is
        // passed as the first argument.
        showDownloadedOnlyStatus(
                mNavigationSelected == NAVIGATION_DISCOVER ||
                mNavigationSelected == NAVIGATION_SUBSCRIPTIONS ||
                mNavigationSelected == NAVIGATION_PLAYLISTS, false);

        // Events.BottomNavigationSelected goes to EventBus.getDefault().post last, after all local UI state
        // reflects the new id.
        EventBus.getDefault().post(new Events.BottomNavigationSelected(navigationId));
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    /**
     * Banner background: the downloaded-only color while that status bar is visible outside
     * Settings. Otherwise a lighter toolbar gradient on Discover and Settings, and the plain
     * background elsewhere, matching the action bar colors chosen in selectNavigation.
     */
    private void invalidateBannerAdContainerBackgroundColor() {
        if (mBannerAdContainer != null) {
            if (mDownloadedOnlyStatus != null && mDownloadedOnlyStatus.getVisibility() == View.VISIBLE && mNavigationSelected != NAVIGATION_SETTINGS) {
                // download offline only status or force offline enabled
                mBannerAdContainer.setupBackground(mDownloadedOnlyStatusColor);
            } else if (mNavigationSelected == NAVIGATION_DISCOVER || mNavigationSelected == NAVIGATION_SETTINGS) {
                // grey gradient
                mBannerAdContainer.setupBackground(ColorUtils.toolbarGradientLighterColor(ActiveTheme.getToolbarColor(this)));
            } else {
                mBannerAdContainer.setupBackground(ActiveTheme.getBackgroundColor(this));
            }
        }
    }

    @Override
    public void emitIvoryEvent(String eventName) {
        IvoryHelper.emitEvent(eventName);
    }

    public void navigationDiscover(boolean closeDrawer) {
        selectNavigation(NAVIGATION_DISCOVER, closeDrawer);
    }

    /**
     * Selects only the tab at position and deselects the rest. The selected tab is centered when
     * the strip's direct parent is a HorizontalScrollView.
     */
    private void setDownloadsActiveTab(int position) {
        int count = mDownloadsStatesTabsContainer.getChildCount();
        View childToScroll = null;
        for (int i = 0; i < count; i++) {
            View view = mDownloadsStatesTabsContainer.getChildAt(i);
            if (i == position) {
                view.setSelected(true);
                childToScroll = view;
            } else {
                view.setSelected(false);
            }
        }
        if (mDownloadsStatesTabsContainer.getParent() instanceof HorizontalScrollView && childToScroll != null) {
            focusOnView((HorizontalScrollView) mDownloadsStatesTabsContainer.getParent(),
                    childToScroll);
        }
    }

    /**
     * Shows the tab at position in bold with the accent color, which is held in
     * previousSelectedTitleColor. All other tabs get regular weight and body-text-2 color, held in
     * selectedTitleColor. Children without an R.id.normal TextView are skipped but still count
     * toward position.
     */
    private void setActiveTab(int position, ViewGroup tabsContainer, boolean scrollToCurrent) {
        // Set before the null check, so even a call with no container counts as the first
        // selection.
        mActivateTabSet = true;
        if (tabsContainer == null) {
            return;
        }

        View childToScroll = null;
        int previousSelectedTitleColor = ActiveTheme.getAccentColor(getApplicationContext());
        int selectedTitleColor = ActiveTheme.getBodyText2Color(getApplicationContext());
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView catTextView = (TextView) tabsContainer.getChildAt(i).findViewById(R.id.normal);
            if (catTextView == null)
                continue;
            if (i == position) {
                // A target that already has the active tag was current before, so scrolling is
                // turned off for it. Every other child has its tag cleared below.
                if (tabsContainer.getChildAt(i).getTag() != null && tabsContainer.getChildAt(i).getTag().equals(TAG_CATEGORY_ACTIVE_TAB_VIEW)) {
                    scrollToCurrent = false;
                }
                tabsContainer.getChildAt(i).setTag(TAG_CATEGORY_ACTIVE_TAB_VIEW);
                catTextView.setTextColor(previousSelectedTitleColor);
                catTextView.setTypeface(Typefaces.getAppFontBold(getContext()));
                childToScroll = tabsContainer.getChildAt(i);
            } else {
                tabsContainer.getChildAt(i).setTag(null);
                catTextView.setTextColor(selectedTitleColor);
                catTextView.setTypeface(Typefaces.getAppFontRegular(getContext()));
            }
        }
        if (scrollToCurrent && tabsContainer.getParent() instanceof HorizontalScrollView && childToScroll != null) {
            focusOnView((HorizontalScrollView) tabsContainer.getParent(),
                    childToScroll);
        }
    }

    /**
     * Posted so that child bounds are read after layout. The scroll x is (left + right - width) /
     * 2, which puts the child's center at the viewport center. Example: left 400, right 600,
     * viewport width 300 gives 350, so 350 to 650 is shown around center 500.
     */
    private void focusOnView(final HorizontalScrollView scroll, final View childToScroll) {
        scroll.post(new Runnable() {
            @Override
            public void run() {
                int left = childToScroll.getLeft();
                int right = childToScroll.getRight();

                int scrollViewWidth = scroll.getWidth();

                int position = (left + right - scrollViewWidth) / 2;
                scroll.smoothScrollTo(position, 0);
            }
        });
    }

    private void setToolbarTitle(int resId) {
        if (mActionBar != null) {
            mActionBar.setTitle(resId);
        }
    }

    /**
     * The strip toggles use GONE so hidden strips take no space, and they do nothing while the
     * strip view is null.
     */
    private void showCategories(boolean show) {
        if (mCategoriesView != null) {
            if (show) {
                mCategoriesView.setVisibility(View.VISIBLE);
            } else {
                mCategoriesView.setVisibility(View.GONE);
            }
        }
    }

    private void showPlaylists(boolean show) {
        if (mPlaylistsView != null) {
            if (show) {
                mPlaylistsView.setVisibility(View.VISIBLE);
            } else {
                mPlaylistsView.setVisibility(View.GONE);
            }
        }
    }

    private void showDownloadsStates(boolean show) {
        if (mDownloadsStatesView != null) {
            if (show) {
                mDownloadsStatesView.setVisibility(View.VISIBLE);
            } else {
                mDownloadsStatesView.setVisibility(View.GONE);
            }
        }
    }

    private void showDiscoverTabs(boolean show) {
        if (mDiscoverTabsView != null) {
            if (show) {
                mDiscoverTabsView.setVisibility(View.VISIBLE);
            } else {
                mDiscoverTabsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Settings content and the pager are mutually exclusive: one is VISIBLE and the other GONE.
     */
    private void showSettingsTabContent(boolean show) {
        mPagerContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        if (mSettingsTabContent != null) {
            mSettingsTabContent.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The tooltip shows only while PrefUtils still allows it, when no display time is stored (0)
     * or at least 1000*60*5 = 300000 ms have passed since the last one, and while the display
     * count is at most 2. The count rises with each manual toggle, so the tooltip stops after a
     * few uses. show true picks the downloads variant and false the subscriptions one.
     */
    private void showSeriesEpisodeToggleTooltip(boolean show, boolean groupBySeries) {
        if (PrefUtils.isShowSeriesEpisodesModeSwitchTooltip(this) &&
                (PrefUtils.getSeriesEpisodesModeSwitchTooltipLastDisplayTime(this) == 0 ||
                        ((System.currentTimeMillis() - PrefUtils.getSeriesEpisodesModeSwitchTooltipLastDisplayTime(this)) >= 1000 * 60 * 5)
                )
                &&
                PrefUtils.getSeriesEpisodesModeSwitchTooltipDisplayCount(this) <= 2
                ) {
            if (show) {
                DialogFragmentUtils.showDialog(SwitchSeriesViewTooltipDialogFragment.newInstanceDownloads(groupBySeries), "SwitchSeriesViewTooltipDialogFragment", this);
            } else {
                DialogFragmentUtils.showDialog(SwitchSeriesViewTooltipDialogFragment.newInstanceSubscriptions(groupBySeries), "SwitchSeriesViewTooltipDialogFragment", this);
            }
        }
    }

    /**
     * Two stacked icons, of which only the mode you would switch to is visible: the list icon when
     * grouped by series, the series icon when not. A click reads which icon shows, bumps the
     * tooltip count, toggles, and then swaps both icons and the content description.
     */
    private View createEpisodesSeriesModeToggleView(boolean groupedBySeries) {
        final FrameLayout frame = new FrameLayout(this);

        UiUtils.dpToPx(this, 32);
        final ImageView listView   = new ImageView(this);
        final ImageView seriesView = new ImageView(this);

        Drawable iconList   = ImageUtils.getColoredDrawable(this, R.drawable.ic_action_playlist_dark, ActiveTheme.getBodyText1Color(this));
        Drawable iconSeries = ImageUtils.getColoredDrawable(this, R.drawable.ic_action_thumb, ActiveTheme.getBodyText1Color(this));

        listView.setImageDrawable(iconList);
        seriesView.setImageDrawable(iconSeries);

        int padding = UiUtils.dpToPx(getContext(), 1);
        listView.setPadding(padding, 0, padding, 0);
        listView.setAlpha(0.7f);
        seriesView.setAlpha(0.7f);

        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLp.gravity = Gravity.CENTER_VERTICAL;
        listView.setLayoutParams(frameLp);
        seriesView.setLayoutParams(frameLp);

        listView.setVisibility(groupedBySeries ? View.VISIBLE : View.INVISIBLE);
        seriesView.setVisibility(groupedBySeries ? View.INVISIBLE : View.VISIBLE);

        frame.addView(listView);
        frame.addView(seriesView);

        frame.setContentDescription(groupedBySeries ?
                getString(R.string.menu_episodes_list_v2) :
                getString(R.string.menu_group_series_v2));

        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swap below is decided from the visible icon, not from stored preferences.
                boolean isShownListView = listView.getVisibility() == View.VISIBLE;
                PrefUtils.setSeriesEpisodesModeSwitchTooltipDisplayCount(getContext(), PrefUtils.getSeriesEpisodesModeSwitchTooltipDisplayCount(getContext()) + 1);
                toggleGroupEpisodesBySeries(getContext(), false);
                listView.setVisibility(isShownListView ? View.INVISIBLE : View.VISIBLE);
                seriesView.setVisibility(isShownListView ? View.VISIBLE: View.INVISIBLE);
                frame.setContentDescription(isShownListView ?
                        getString(R.string.menu_group_series_v2) :
                        getString(R.string.menu_episodes_list_v2));
            }
        });

        // Start margin is 6 dp. When the localized "all" label begins with "A", the right margin
        // becomes -1 dp, which pulls the following view 1 dp closer.
        String allLabel = getString(R.string.subscribe_category_all);
        boolean startsWithA = !TextUtils.isEmpty(allLabel) && allLabel.startsWith("A");

        LinearLayout.LayoutParams frameLp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLp2.gravity = Gravity.CENTER_VERTICAL;
        frameLp2.leftMargin = padding * 6;
        if (startsWithA) {
            frameLp2.rightMargin = -padding;
        }
        frameLp2.setMarginStart(frameLp2.leftMargin);
        frameLp2.setMarginEnd(frameLp2.rightMargin);
        frame.setLayoutParams(frameLp2);

        return frame;
    }

    /**
     * A frame holding a centered 32 dp-wide spacer view and the menu icon at the start. The icon
     * has 17 dp top and bottom padding and the frame 10 dp start padding. Its click opens
     * showMenuDialog through handlePopupMenuClick.
     */
    private View createPopupMenuView() {
        FrameLayout frameLayout = new FrameLayout(this);

        View divider = new View(this);
        int dividerWidth = UiUtils.dpToPx(this, 32);
        FrameLayout.LayoutParams deviderLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deviderLp.width = dividerWidth;
        deviderLp.gravity = Gravity.CENTER;
        divider.setLayoutParams(deviderLp);

        ImageView popupMenuImageView = new ImageView(this);
        Drawable drawable = ImageUtils.getColoredVectorDrawable(this, R.drawable.ic_toolbar_menu,
                ActiveTheme.getBodyText1Color(this));
        int padding = UiUtils.dpToPx(this, 17.0f);
        if (padding > 0) {
            popupMenuImageView.setPadding(0, padding, 0, padding);
        }
        popupMenuImageView.setImageDrawable(drawable);
        FrameLayout.LayoutParams imageViewLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageViewLp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        popupMenuImageView.setLayoutParams(imageViewLp);
        popupMenuImageView.setBackgroundResource(UiUtils.getSelectableItemBackground(this, true));

        frameLayout.addView(divider);
        frameLayout.addView(popupMenuImageView);

        frameLayout.setContentDescription(getString(R.string.content_description_menu));

        frameLayout.setOnClickListener(view -> handlePopupMenuClick(view));

        LinearLayout.LayoutParams frameLayoutLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutLp.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.setLayoutParams(frameLayoutLp);
        frameLayout.setPaddingRelative(
                UiUtils.dpToPx(getContext(), 10.0f),
                0,
                0,
                0);

        return frameLayout;
    }

    /**
     * Builds three bold pills (topics, trending, videos) separated by four spacers of equal
     * weight, so leftover width is split evenly between the gaps. Each spacer keeps at least 8 dp.
     * Each click logs analytics, then opens its destination with the application context.
     */
    public void setupDiscoverNavigation() {
        ViewGroup container = (ViewGroup) mDiscoverTabsView.findViewById(R.id.content);
        ViewGroup tabsContainer = (ViewGroup) mDiscoverTabsView.findViewById(R.id.content_tabs);
        container.setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        final String trendingTitle = getString(R.string.catalogue_trending);
        View topicsView = getPillView(getString(R.string.search_tab_title_topics));
        View trendingView = getPillView(trendingTitle);
        View videosView = getPillView(getString(R.string.discover_videos_button));

        TextView topicsTextView = (TextView) topicsView.findViewById(R.id.normal);
        TextView trendingTextView = (TextView) trendingView.findViewById(R.id.normal);
        TextView videosTextView = (TextView) videosView.findViewById(R.id.normal);
        topicsTextView.setTypeface(Typefaces.getAppFontBold(getContext()));
        trendingTextView.setTypeface(Typefaces.getAppFontBold(getContext()));
        videosTextView.setTypeface(Typefaces.getAppFontBold(getContext()));

        topicsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FA.discoverTopicsOpened(getApplicationContext());
                DiscoverPresenterBase.openTopics(getApplicationContext());
            }
        });
        trendingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FA.discoverTrendingOpened(getApplicationContext());
                DiscoverPresenterBase.openTrendingChannel(getApplicationContext(), trendingTitle);
            }
        });
        videosView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FA.discoverVideosOpened(getApplicationContext());
                DiscoverHelper.openVideoChannel(getApplicationContext());
            }
        });

        int minSpacerWidth = UiUtils.dpToPx(getContext(), 8);

        // weighted spacers spread the tabs evenly
        View startSpacer = new View(getContext());
        LinearLayout.LayoutParams startSpacerLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        startSpacerLp.weight = 1.0f;
        // The outer spacers get -8 dp outer margins, which pulls the first and last pills 8 dp
        // closer to the strip edges than the inner gaps would place them.
        startSpacerLp.leftMargin = -UiUtils.dpToPx(getContext(), 8);
        startSpacerLp.setMarginStart(startSpacerLp.leftMargin);
        startSpacer.setMinimumWidth(minSpacerWidth);
        startSpacer.setLayoutParams(startSpacerLp);
        tabsContainer.addView(startSpacer);
        tabsContainer.addView(topicsView);

        View spacer1 = new View(getContext());
        LinearLayout.LayoutParams spacer1Lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        spacer1Lp.weight = 1.0f;
        spacer1.setMinimumWidth(minSpacerWidth);
        spacer1.setLayoutParams(spacer1Lp);
        tabsContainer.addView(spacer1);
        tabsContainer.addView(trendingView);

        View spacer2 = new View(getContext());
        LinearLayout.LayoutParams spacer2Lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        spacer2Lp.weight = 1.0f;
        spacer2.setMinimumWidth(minSpacerWidth);
        spacer2.setLayoutParams(spacer2Lp);
        tabsContainer.addView(spacer2);
        tabsContainer.addView(videosView);

        View endSpacer = new View(getContext());
        LinearLayout.LayoutParams endSpacerLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        endSpacerLp.weight = 1.0f;
        endSpacerLp.rightMargin = -UiUtils.dpToPx(getContext(), 8);
        endSpacerLp.setMarginEnd(endSpacerLp.rightMargin);
        endSpacer.setMinimumWidth(minSpacerWidth);
        endSpacer.setLayoutParams(endSpacerLp);
        tabsContainer.addView(endSpacer);

        // Margins and padding from the pill layout are zeroed on all three text views, so the
        // weighted spacers alone decide the spacing.
        ViewGroup.MarginLayoutParams topicsLp = (ViewGroup.MarginLayoutParams) topicsTextView.getLayoutParams();
        topicsLp.leftMargin = 0;
        topicsLp.rightMargin = 0;
        topicsLp.setMarginStart(0);
        topicsLp.setMarginEnd(topicsLp.rightMargin);
        topicsTextView.setPaddingRelative(0, 0, 0, 0);
        topicsTextView.setPadding(0, 0, 0, 0);
        topicsTextView.setLayoutParams(topicsLp);

        ViewGroup.MarginLayoutParams trendingLp = (ViewGroup.MarginLayoutParams) trendingTextView.getLayoutParams();
        trendingLp.leftMargin = 0;
        trendingLp.rightMargin = 0;
        trendingLp.setMarginStart(0);
        trendingLp.setMarginEnd(trendingLp.rightMargin);
        trendingTextView.setPaddingRelative(0, 0, 0, 0);
        trendingTextView.setPadding(0, 0, 0, 0);
        trendingTextView.setLayoutParams(trendingLp);

        ViewGroup.MarginLayoutParams videosLp = (ViewGroup.MarginLayoutParams) videosTextView.getLayoutParams();
        videosLp.leftMargin = 0;
        videosLp.rightMargin = 0;
        videosLp.setMarginStart(0);
        videosLp.setMarginEnd(videosLp.rightMargin);
        videosTextView.setPaddingRelative(0, 0, 0, 0);
        videosTextView.setPadding(0, 0, 0, 0);
        videosTextView.setLayoutParams(videosLp);
    }

    /**
     * Dismisses the series tooltip, then acts only if the pager actually flips. It inverts the
     * stored choice for the current section, Downloads or Subscriptions. A tooltip follows in
     * Downloads after switching to series, in Subscriptions after switching to episodes, and in
     * both from a shortcut. Search and bookmarks views are closed, and analytics run only when
     * fromShortcut is true.
     */
    public void toggleGroupEpisodesBySeries(Context context, boolean fromShortcut) {
        TooltipsManager.getInstance(getBaseContext()).dismissSeriesToggleTooltip(context);

        if (mPagerContainer.flip()) {
            boolean isGroupBySeries;

            if (mNavigationSelected == NAVIGATION_DOWNLOADS) {
                // Read before the write, because isGroupBySeries() reads the same preference that
                // is then overwritten.
                boolean wasGroupBySeries = isGroupBySeries();
                isGroupBySeries = !wasGroupBySeries;
                PrefUtils.setDownloadsGroupBySeries(this, isGroupBySeries);

                if (fromShortcut || !wasGroupBySeries)
                    showSeriesEpisodeToggleTooltip(true, fromShortcut);
            } else {
                boolean wasGroupBySeries = isGroupBySeries();
                isGroupBySeries = !wasGroupBySeries;
                PrefUtils.setSubscriptionsGroupBySeries(this, isGroupBySeries);
                if (fromShortcut || wasGroupBySeries)
                    showSeriesEpisodeToggleTooltip(false, fromShortcut);
            }
            // close eventual search
            EventBus.getDefault().post(new Events.ShowPersonalSearch(null, false, false));
            EventBus.getDefault().post(new Events.ShowBookmarksExpandCollapseView(null, false));

            if (fromShortcut) {
                AnalyticsUtils.changeChannelViewMode(this, isGroupBySeries);
                if (isGroupBySeries) {
                    FA.switchToSeriesView();
                } else {
                    FA.switchToEpisodesView();
                }
            }
        }
    }

    /**
     * Downloads has its own stored choice; every other section reads the subscriptions one.
     */
    private boolean isGroupBySeries() {
        return mNavigationSelected == NAVIGATION_DOWNLOADS ? PrefUtils.isDownloadsGroupBySeries(this) : PrefUtils.isSubscriptionsGroupBySeries(this);
    }

    /**
     * Only Subscriptions and Downloads can flip, and only when the adapter says the current page
     * can, so Discover and Playlists never flip.
     */
    private boolean canFlip() {
        return (mNavigationSelected == NAVIGATION_SUBSCRIPTIONS || mNavigationSelected == NAVIGATION_DOWNLOADS) && mFragmentAdapter != null && mFragmentAdapter.canFlip(mPagerContainer.getCurrentItem());
    }

    /**
     * The icon and title show the mode you would switch to, not the current one.
     */
    private void setGroupEpisodesBySeriesIcon(MenuItem item, boolean groupBySeries) {
        if (item != null) {
            item.setIcon(getResources().getDrawable(groupBySeries ? R.drawable.ic_action_playlist_dark : R.drawable.ic_action_thumb));
            item.setTitle(groupBySeries ? R.string.menu_episodes_list_v2 : R.string.menu_group_series_v2);
        }
    }

    /**
     * The title starts as the current page title and is replaced by the presenter's category or
     * playlist title in those sections. Channel type is "subscription" for Subscriptions and
     * "playlist" for Playlists and the downloaded page 3. Page 4 (queued) sets isQueued with a
     * null type, and page 5 and Discover pass null.
     */
    private void markAllEpisodesAsPlayed() {
        String title = mFragmentAdapter.getPageTitle(mPagerContainer.getCurrentItem()).toString();
        boolean isQueued = false;
        String channelType;
        if (mNavigationSelected == NAVIGATION_SUBSCRIPTIONS) {
            title = mPresenter.getCategoryTitle();
            channelType = "subscription";
        } else if (mNavigationSelected == NAVIGATION_PLAYLISTS) {
            title = mPresenter.getPlaylistTitle();
            channelType = "playlist";
        } else if (mNavigationSelected == NAVIGATION_DOWNLOADS) {
            if (mPagerContainer.getCurrentItem() == MainAdapter.DOWNLOADS_POSITION) {
                channelType = "playlist";
            } else {
                if (mPagerContainer.getCurrentItem() == MainAdapter.QUEUED_POSITION) {
                    isQueued = true;
                }
                channelType = null;
            }
        } else {
            channelType = null;
        }
        mPresenter.markAllEpisodesAsPlayed(title, getSelectedChannelUri(), channelType, isQueued);
    }

    /**
     * Maps menu ids to actions and returns false for unknown ids. The listener in showMenuDialog
     * repeats the same mapping, so the two must change together.
     */
    private boolean optionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each manual toggle counts toward the tooltip limit in showSeriesEpisodeToggleTooltip.
        if (itemId == R.id.menu_group_series) {
            PrefUtils.setSeriesEpisodesModeSwitchTooltipDisplayCount(getContext(), PrefUtils.getSeriesEpisodesModeSwitchTooltipDisplayCount(getContext()) + 1);
            toggleGroupEpisodesBySeries(this, true);
            return true;
        }
        if (itemId == R.id.menu_search) {
            mPresenter.openSearch();
            return true;
        }
        if (itemId == R.id.menu_mark_all_as_played) {
            markAllEpisodesAsPlayed();
            return true;
        }
        if (itemId == R.id.menu_download_settings) {
            mPresenter.openDownloadSettings();
            return true;
        }
        if (itemId == R.id.menu_downloads_delete_all) {
            EventBus.getDefault().post(new Events.MenuDeleteAllDownloadsAction());
            return true;
        }
        if (itemId == R.id.menu_sort_order) {
            mPresenter.sortOrder(getSelectedChannelUri(), mNavigationSelected == NAVIGATION_PLAYLISTS);
            return true;
        }
        if (itemId == R.id.menu_sort_order_series) {
            mPresenter.sortOrderSeries(getSelectedChannelUri());
            return true;
        }
        if (itemId == R.id.menu_clear_history) {
            mPresenter.clearHistory();
            return true;
        }
        if (itemId == R.id.menu_edit_channel) {
            // Page 1 is Subscriptions, so it uses the category title; any other page uses the
            // playlist title.
            mPresenter.editChannel(mPagerContainer.getCurrentItem() == MainAdapter.SUBSCRIPTIONS_POSITION ? mPresenter.getCategoryTitle() : mPresenter.getPlaylistTitle(),
                    getSelectedChannelUri());
            return true;
        }
        if (itemId == R.id.menu_share_channel) {
            mPresenter.shareChannel(mPagerContainer.getCurrentItem() == MainAdapter.SUBSCRIPTIONS_POSITION);
            return true;
        }
        if (itemId == R.id.menu_show_episodes_count) {
            mPresenter.showEpisodesCount(true);
            return true;
        }
        if (itemId == R.id.menu_hide_episodes_count) {
            mPresenter.showEpisodesCount(false);
            return true;
        }
        if (itemId == R.id.menu_create_playlist) {
            DialogFragmentUtils.showDialog(CreatePlaylistDialogFragment.newInstance(), "CreatePlaylistDialogFragment", this);
            return true;
        }
        // With the search feature, personal search opens on the current channel. Without it, a
        // premium promo is shown if allowed. The item counts as handled either way.
        if (itemId == R.id.menu_personal_search) {
            if (PremiumFeatures.search(getContext())) {
                EventBus.getDefault().post(new Events.ShowPersonalSearch(getSelectedChannelUri(), true, true));
            } else if (PremiumPromos.personalSearch(this)) {
                FA.premiumPromoClicked(getContext());
                EventBus.getDefault().post(new Events.ShowPremiumPromo("personal-search"));
            }
            return true;
        }
        if (itemId == R.id.menu_create_category) {
            showCreateCategoryDialog();
            return true;
        }
        return false;
    }

    /**
     * Item visibility follows the same rules as showMenuDialog. Personal search needs the feature
     * or its promo, plus Subscriptions, Playlists, or Downloads page 3 with stored sub-tab 0;
     * Subscriptions and Downloads also need the episode view unless the promo applies. Sort order
     * needs the front side and is hidden on Discover and on Downloads pages other than 3. Series
     * sort needs the back side.
     */
    private void prepareOptionsMenu(Menu menu) {
        MenuItem downloadSettingsItem = menu.findItem(R.id.menu_download_settings);
        MenuItem deleteAllDownloadsItem = menu.findItem(R.id.menu_downloads_delete_all);
        MenuItem sortOrderItem = menu.findItem(R.id.menu_sort_order);
        MenuItem sortOrderSeriesItem = menu.findItem(R.id.menu_sort_order_series);
        MenuItem markAllAsPlayedItem = menu.findItem(R.id.menu_mark_all_as_played);
        MenuItem clearHistoryItem = menu.findItem(R.id.menu_clear_history);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        MenuItem editChannelItem = menu.findItem(R.id.menu_edit_channel);
        MenuItem shareChannelItem = menu.findItem(R.id.menu_share_channel);
        MenuItem createPlaylistItem = menu.findItem(R.id.menu_create_playlist);
        MenuItem personalSearchItem = menu.findItem(R.id.menu_personal_search);
        MenuItem createCategoryItem = menu.findItem(R.id.menu_create_category);

        searchItem.setVisible(mNavigationSelected == NAVIGATION_DISCOVER);

        boolean isSubscriptions = mNavigationSelected == NAVIGATION_SUBSCRIPTIONS
                && (!isGroupBySeries() || PremiumPromos.personalSearch(this));
        boolean isPlaylists = mNavigationSelected == NAVIGATION_PLAYLISTS;
        boolean isDownloads = mNavigationSelected == NAVIGATION_DOWNLOADS && mPagerContainer.getCurrentItem() == MainAdapter.DOWNLOADS_POSITION
                && PrefUtils.getDownloadsLastSelectedSubTab(getContext()) == 0
                && (!isGroupBySeries() || PremiumPromos.personalSearch(this));
        boolean showPersonalSearch = (PremiumFeatures.search(this) || PremiumPromos.personalSearch(this))
                && (isSubscriptions || isPlaylists || isDownloads);
        personalSearchItem.setVisible(showPersonalSearch);
        // Showing personal search to a user without the feature logs that the promo was seen.
        if (!PremiumFeatures.search(this) && showPersonalSearch) {
            FA.premiumPromoSawPersonalSearch(this);
        }

        // Offered only while setCategories has not added a pill that does the same job.
        createCategoryItem.setVisible(mNavigationSelected == NAVIGATION_SUBSCRIPTIONS && !mShowCreateCategoryButton);

        boolean showSortOrder = mFragmentAdapter != null && mFragmentAdapter.isShowFrontSide(mPagerContainer.getCurrentItem());
        if (mNavigationSelected == NAVIGATION_DISCOVER) {
            showSortOrder = false;
        }
        if (mNavigationSelected == NAVIGATION_DOWNLOADS && mPagerContainer.getCurrentItem() != MainAdapter.DOWNLOADS_POSITION) {
            showSortOrder = false;
        }
        sortOrderItem.setVisible(showSortOrder);
        if (showSortOrder) {
            // For playlists the sort title depends on the presenter's playlist type, "playlist" or
            // "file_system_playlist"; other sections pass false for both.
            if (mNavigationSelected == NAVIGATION_PLAYLISTS) {
                String playlistType = mPresenter.getPlaylistType();
                sortOrderItem.setTitle(SortOrderEpisodesDialogFragment.getTitleForMenu(this, getSelectedChannelUri(), null,
                        "playlist".equals(playlistType), "file_system_playlist".equals(playlistType)));
            } else {
                sortOrderItem.setTitle(SortOrderEpisodesDialogFragment.getTitleForMenu(this, getSelectedChannelUri(), null,
                        false, false));
            }
        }

        boolean showSortOrderSeries = mFragmentAdapter != null && !mFragmentAdapter.isShowFrontSide(mPagerContainer.getCurrentItem());
        sortOrderSeriesItem.setVisible(showSortOrderSeries);
        if (showSortOrderSeries) {
            sortOrderSeriesItem.setTitle(SortOrderSeriesDialogFragment.getTitleForMenu(this, getSelectedChannelUri()));
        }

        MenuItem groupSeriesItem = menu.findItem(R.id.menu_group_series);
        groupSeriesItem.setVisible(canFlip());
        setGroupEpisodesBySeriesIcon(groupSeriesItem, isGroupBySeries());

        markAllAsPlayedItem.setVisible(mFragmentAdapter != null
                && mFragmentAdapter.isShowFrontSide(mPagerContainer.getCurrentItem()) && mNavigationSelected != NAVIGATION_DISCOVER);

        boolean isChannelNavigation = mNavigationSelected == NAVIGATION_SUBSCRIPTIONS || mNavigationSelected == NAVIGATION_PLAYLISTS;

        downloadSettingsItem.setVisible(false);
        if (mNavigationSelected == NAVIGATION_DOWNLOADS) {
            downloadSettingsItem.setVisible(true);
            // On Downloads, delete-all is offered only in the episode view on page 3.
            deleteAllDownloadsItem.setVisible(!isGroupBySeries() && mPagerContainer.getCurrentItem() == MainAdapter.DOWNLOADS_POSITION);
        } else {
            downloadSettingsItem.setVisible(false);
            deleteAllDownloadsItem.setVisible(false);
        }

        clearHistoryItem.setVisible(DataUtils.isHistoryChannel(getSelectedChannelUri(), this));

        // Edit is hidden outside Subscriptions and Playlists and for the all-subscriptions and
        // history channels. Only pages 1 and 2 give a title; with no title the item is hidden
        // again below.
        boolean showEditChannel = isChannelNavigation && !DataUtils.isAllSubscriptionsChannel(getSelectedChannelUri())
                && !DataUtils.isHistoryChannel(getSelectedChannelUri(), this);
        editChannelItem.setVisible(showEditChannel);
        createPlaylistItem.setVisible(mNavigationSelected == NAVIGATION_PLAYLISTS && PremiumFeatures.playlists(this));
        if (showEditChannel) {
            String channelTitle;
            if (mPagerContainer.getCurrentItem() == MainAdapter.SUBSCRIPTIONS_POSITION) {
                channelTitle = mPresenter.getCategoryTitle();
            } else if (mPagerContainer.getCurrentItem() == MainAdapter.PLAYLISTS_POSITION) {
                channelTitle = mPresenter.getPlaylistTitle();
            } else {
                channelTitle = null;
            }
            if (channelTitle != null) {
                editChannelItem.setTitle(Phrase.from(this, R.string.menu_edit_channel).put("channel_title", channelTitle).format());
            } else {
                editChannelItem.setVisible(false);
            }
        }

        // Share follows the same visibility rules and title lookup as edit.
        boolean showShareChannel = isChannelNavigation && !DataUtils.isAllSubscriptionsChannel(getSelectedChannelUri())
                && !DataUtils.isHistoryChannel(getSelectedChannelUri(), this);
        shareChannelItem.setVisible(showShareChannel);
        if (showShareChannel) {
            String channelTitle = null;
            if (mPagerContainer.getCurrentItem() == MainAdapter.SUBSCRIPTIONS_POSITION) {
                channelTitle = mPresenter.getCategoryTitle();
            } else if (mPagerContainer.getCurrentItem() == MainAdapter.PLAYLISTS_POSITION) {
                channelTitle = mPresenter.getPlaylistTitle();
            }
            if (channelTitle != null) {
                shareChannelItem.setTitle(Phrase.from(this, R.string.menu_share_channel).put("channel_title", channelTitle).format());
            } else {
                shareChannelItem.setVisible(false);
            }
        }

        Objects.toString(getSelectedChannelUri());

        // Episode-count items are always hidden, though optionsItemSelected still handles them.
        MenuItem showEpisodesCountItem = menu.findItem(R.id.menu_show_episodes_count);
        MenuItem hideEpisodesCountItem = menu.findItem(R.id.menu_hide_episodes_count);
        showEpisodesCountItem.setVisible(false);
        hideEpisodesCountItem.setVisible(false);
    }

    /**
     * Builds the overflow as a dialog list using the same rules as prepareOptionsMenu, with three
     * differences: no dialog at all for the Zen Den playlist, mark-all also hidden on page 5, and
     * edit and share need a non-empty title. Items are added in a fixed order. The dialog title
     * names the section for Downloads, Subscriptions and Playlists, and is null elsewhere.
     */
    private void showMenuDialog() {
        boolean isSubscriptions = mNavigationSelected == NAVIGATION_SUBSCRIPTIONS
                && (!isGroupBySeries() || PremiumPromos.personalSearch(this));
        boolean isPlaylists = mNavigationSelected == NAVIGATION_PLAYLISTS;

        // no menu for the Zen Den playlist
        if (isPlaylists && ChannelUtils.isZenDenPlaylist(ApiContract.Channels.getChannelId(getSelectedChannelUri()))) {
            return;
        }

        boolean isDownloads = mNavigationSelected == NAVIGATION_DOWNLOADS && mPagerContainer.getCurrentItem() == MainAdapter.DOWNLOADS_POSITION
                && PrefUtils.getDownloadsLastSelectedSubTab(getContext()) == 0
                && (!isGroupBySeries() || PremiumPromos.personalSearch(this));
        boolean showPersonalSearch = (PremiumFeatures.search(this) || PremiumPromos.personalSearch(this))
                && (isSubscriptions || isPlaylists || isDownloads);

        boolean showSortOrder = mFragmentAdapter != null && mFragmentAdapter.isShowFrontSide(mPagerContainer.getCurrentItem());
        if (mNavigationSelected == NAVIGATION_DISCOVER
                || mNavigationSelected == NAVIGATION_DOWNLOADS && mPagerContainer.getCurrentItem() != MainAdapter.DOWNLOADS_POSITION) {
            showSortOrder = false;
        }
        boolean showSortOrderSeries = mFragmentAdapter != null && !mFragmentAdapter.isShowFrontSide(mPagerContainer.getCurrentItem());
        boolean showMarkAllAsPlayed = mFragmentAdapter != null && mFragmentAdapter.isShowFrontSide(mPagerContainer.getCurrentItem())
                && mNavigationSelected != NAVIGATION_DISCOVER && mPagerContainer.getCurrentItem() != MainAdapter.ERRORS_POSITION;
        boolean isChannelNavigation = mNavigationSelected == NAVIGATION_SUBSCRIPTIONS || mNavigationSelected == NAVIGATION_PLAYLISTS;
        boolean showEditChannel = isChannelNavigation && !DataUtils.isAllSubscriptionsChannel(getSelectedChannelUri())
                && !DataUtils.isHistoryChannel(getSelectedChannelUri(), this);
        boolean showCreatePlaylist = mNavigationSelected == NAVIGATION_PLAYLISTS && PremiumFeatures.playlists(this);
        boolean showShareChannel = isChannelNavigation && !DataUtils.isAllSubscriptionsChannel(getSelectedChannelUri())
                && !DataUtils.isHistoryChannel(getSelectedChannelUri(), this);

        ArrayList<DialogMenuItem> menuItems = new ArrayList<>();
        Context context = getContext();

        // The label and icon describe the mode the toggle switches to.
        if (canFlip()) {
            if (isGroupBySeries()) {
                menuItems.add(new DialogMenuItem(R.id.menu_group_series, getString(R.string.menu_episodes_list_v2),
                        AppCompatResources.getDrawable(context, R.drawable.ic_view_list_24dp)));
            } else {
                menuItems.add(new DialogMenuItem(R.id.menu_group_series, getString(R.string.menu_group_series_v2),
                        AppCompatResources.getDrawable(context, R.drawable.ic_apps_24dp)));
            }
        }

        if (showSortOrder) {
            if (mNavigationSelected == NAVIGATION_PLAYLISTS) {
                String playlistType = mPresenter.getPlaylistType();
                menuItems.add(new DialogMenuItem(R.id.menu_sort_order,
                        SortOrderEpisodesDialogFragment.getTitleForMenu(this, getSelectedChannelUri(), null,
                                "playlist".equals(playlistType), "file_system_playlist".equals(playlistType)),
                        AppCompatResources.getDrawable(context, R.drawable.ic_sort_white_30dp)));
            } else {
                menuItems.add(new DialogMenuItem(R.id.menu_sort_order,
                        SortOrderEpisodesDialogFragment.getTitleForMenu(this, getSelectedChannelUri(), null, false, false),
                        AppCompatResources.getDrawable(context, R.drawable.ic_sort_white_30dp)));
            }
        }

        if (showSortOrderSeries) {
            menuItems.add(new DialogMenuItem(R.id.menu_sort_order_series,
                    SortOrderSeriesDialogFragment.getTitleForMenu(this, getSelectedChannelUri()),
                    AppCompatResources.getDrawable(context, R.drawable.ic_sort_white_30dp)));
        }

        if (showPersonalSearch) {
            menuItems.add(new DialogMenuItem(R.id.menu_personal_search, getString(R.string.menu_personal_search),
                    AppCompatResources.getDrawable(context, R.drawable.ic_search_white_24dp)));
            if (!PremiumFeatures.search(this)) {
                FA.premiumPromoSawPersonalSearch(this);
            }
        }

        if (showMarkAllAsPlayed) {
            menuItems.add(new DialogMenuItem(R.id.menu_mark_all_as_played, getString(R.string.menu_mark_all_as_played),
                    AppCompatResources.getDrawable(context, R.drawable.ic_full_player_mark_played_48dp), UiUtils.dpToPx(context, 3.5f)));
        }

        if (mNavigationSelected == NAVIGATION_DISCOVER) {
            menuItems.add(new DialogMenuItem(R.id.menu_search, getString(R.string.menu_search),
                    AppCompatResources.getDrawable(context, R.drawable.ic_search_white_24dp)));
        }

        if (DataUtils.isHistoryChannel(getSelectedChannelUri(), this)) {
            menuItems.add(new DialogMenuItem(R.id.menu_clear_history, getString(R.string.menu_clear_history),
                    AppCompatResources.getDrawable(context, R.drawable.ic_delete_forever_white_36dp)));
        }

        if (mNavigationSelected == NAVIGATION_DOWNLOADS) {
            menuItems.add(new DialogMenuItem(R.id.menu_download_settings, getString(R.string.settings_download_title),
                    AppCompatResources.getDrawable(context, R.drawable.ic_download)));
            if (!isGroupBySeries() && mPagerContainer.getCurrentItem() == MainAdapter.DOWNLOADS_POSITION) {
                DialogMenuItem deleteAllItem = new DialogMenuItem(R.id.menu_downloads_delete_all,
                        getString(R.string.downloads_delete_all_downloads), AppCompatResources.getDrawable(context, R.drawable.ic_delete),
                        UiUtils.dpToPx(context, 1.5f));
                deleteAllItem.iconMarginTopPx = UiUtils.dpToPx(context, 1.0f);
                menuItems.add(deleteAllItem);
            }
        }

        if (showEditChannel) {
            String channelTitle;
            if (mPagerContainer.getCurrentItem() == MainAdapter.SUBSCRIPTIONS_POSITION) {
                channelTitle = mPresenter.getCategoryTitle();
            } else if (mPagerContainer.getCurrentItem() == MainAdapter.PLAYLISTS_POSITION) {
                channelTitle = mPresenter.getPlaylistTitle();
            } else {
                channelTitle = null;
            }
            if (!TextUtils.isEmpty(channelTitle)) {
                menuItems.add(new DialogMenuItem(R.id.menu_edit_channel,
                        Phrase.from(this, R.string.menu_edit_channel).put("channel_title", channelTitle).format(),
                        AppCompatResources.getDrawable(context, R.drawable.ic_edit), UiUtils.dpToPx(context, 4.0f)));
            }
        }

        if (showShareChannel) {
            String channelTitle;
            if (mPagerContainer.getCurrentItem() == MainAdapter.SUBSCRIPTIONS_POSITION) {
                channelTitle = mPresenter.getCategoryTitle();
            } else if (mPagerContainer.getCurrentItem() == MainAdapter.PLAYLISTS_POSITION) {
                channelTitle = mPresenter.getPlaylistTitle();
            } else {
                channelTitle = null;
            }
            if (!TextUtils.isEmpty(channelTitle)) {
                menuItems.add(new DialogMenuItem(R.id.menu_share_channel,
                        Phrase.from(this, R.string.menu_share_channel).put("channel_title", channelTitle).format(),
                        AppCompatResources.getDrawable(context, R.drawable.ic_share_white_mini_extra_controls), UiUtils.dpToPx(context, 2.0f)));
            }
        }

        if (showCreatePlaylist) {
            menuItems.add(new DialogMenuItem(R.id.menu_create_playlist, getString(R.string.menu_create_playlist_v2),
                    AppCompatResources.getDrawable(context, R.drawable.menu_playlist_add)));
        }

        if (mNavigationSelected == NAVIGATION_SUBSCRIPTIONS && !mShowCreateCategoryButton) {
            menuItems.add(new DialogMenuItem(R.id.menu_create_category, getString(R.string.menu_create_category),
                    AppCompatResources.getDrawable(context, R.drawable.menu_playlist_add)));
        }

        // Discover and Settings get no dialog title.
        String dialogTitle;
        if (mNavigationSelected == NAVIGATION_DOWNLOADS) {
            dialogTitle = getString(R.string.bottom_navigation_downloads);
        } else if (mNavigationSelected == NAVIGATION_SUBSCRIPTIONS) {
            dialogTitle = getString(R.string.bottom_navigation_subscriptions);
        } else if (mNavigationSelected == NAVIGATION_PLAYLISTS) {
            dialogTitle = getString(R.string.bottom_navigation_playlists);
        } else {
            dialogTitle = null;
        }

        // Same id-to-action mapping as optionsItemSelected, with MainActivity.this replacing this
        // inside the anonymous listener.
        DialogFragmentUtils.getMenuDialogFragment(this, dialogTitle, null, menuItems,
                new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int itemId) {
                if (itemId == R.id.menu_group_series) {
                    PrefUtils.setSeriesEpisodesModeSwitchTooltipDisplayCount(getContext(), PrefUtils.getSeriesEpisodesModeSwitchTooltipDisplayCount(getContext()) + 1);
                    toggleGroupEpisodesBySeries(MainActivity.this, true);
                    return true;
                }
                if (itemId == R.id.menu_search) {
                    mPresenter.openSearch();
                    return true;
                }
                if (itemId == R.id.menu_mark_all_as_played) {
                    markAllEpisodesAsPlayed();
                    return true;
                }
                if (itemId == R.id.menu_download_settings) {
                    mPresenter.openDownloadSettings();
                    return true;
                }
                if (itemId == R.id.menu_downloads_delete_all) {
                    EventBus.getDefault().post(new Events.MenuDeleteAllDownloadsAction());
                    return true;
                }
                if (itemId == R.id.menu_sort_order) {
                    mPresenter.sortOrder(getSelectedChannelUri(), mNavigationSelected == NAVIGATION_PLAYLISTS);
                    return true;
                }
                if (itemId == R.id.menu_sort_order_series) {
                    mPresenter.sortOrderSeries(getSelectedChannelUri());
                    return true;
                }
                if (itemId == R.id.menu_clear_history) {
                    mPresenter.clearHistory();
                    return true;
                }
                if (itemId == R.id.menu_edit_channel) {
                    mPresenter.editChannel(mPagerContainer.getCurrentItem() == MainAdapter.SUBSCRIPTIONS_POSITION ? mPresenter.getCategoryTitle()
                            : mPresenter.getPlaylistTitle(), getSelectedChannelUri());
                    return true;
                }
                if (itemId == R.id.menu_share_channel) {
                    mPresenter.shareChannel(mPagerContainer.getCurrentItem() == MainAdapter.SUBSCRIPTIONS_POSITION);
                    return true;
                }
                if (itemId == R.id.menu_show_episodes_count) {
                    mPresenter.showEpisodesCount(true);
                    return true;
                }
                if (itemId == R.id.menu_hide_episodes_count) {
                    mPresenter.showEpisodesCount(false);
                    return true;
                }
                if (itemId == R.id.menu_create_playlist) {
                    DialogFragmentUtils.showDialog(CreatePlaylistDialogFragment.newInstance(),
                            "CreatePlaylistDialogFragment", MainActivity.this);
                    return true;
                }
                if (itemId == R.id.menu_personal_search) {
                    if (PremiumFeatures.search(getContext())) {
                        EventBus.getDefault().post(new Events.ShowPersonalSearch(getSelectedChannelUri(), true, true));
                    } else if (PremiumPromos.personalSearch(MainActivity.this)) {
                        FA.premiumPromoClicked(getContext());
                        EventBus.getDefault().post(new Events.ShowPremiumPromo("personal-search"));
                    }
                    return true;
                }
                if (itemId == R.id.menu_create_category) {
                    showCreateCategoryDialog();
                    return true;
                }
                return false;
            }
        }).show();
    }

    /**
     * Replaces the stored intent so later getIntent calls, such as the extras read in onResume,
     * see the new one. It then plays audio and processes the action as onCreate does; shortcut and
     * screenshot extras are not read again here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);

        mPresenter.playGeneralAudio(intent);

        processAction(intent);
    }

    /**
     * Handlers are tried in order and the first to consume the intent wins: PlatformHelper,
     * DeeplinkRouter, a "deeplink" string extra resolved by DeeplinkRouter, then the action
     * constants, then data URIs. A resolved deeplink extra is removed before starting its activity
     * so it is not handled twice. If starting it throws, processing continues with the branches
     * below.
     */
    private void processAction(Intent intent) {

        if (PlatformHelper.Instance.HandleIntent(intent)) {
            return;
        }

        if (DeeplinkRouter.handleDeepLink(this, intent)) {
            return;
        }

        // Handle all deeplinks through the router
        String deeplinkUri = null;
        if (intent != null) {
            deeplinkUri = intent.getStringExtra("deeplink");
        }

        if (deeplinkUri != null && !StringsKt.isBlank(deeplinkUri)) {
            Intent deeplinkIntent = DeeplinkRouter.resolveIntent(this, deeplinkUri);
            if (deeplinkIntent != null) {
                intent.removeExtra("deeplink");
                try {
                    startActivity(deeplinkIntent);
                    return;
                } catch (Exception e) {
                    // Continue with regular intent processing as fallback
                }
            }
        }

        // Each action branch clears the action afterwards, so a repeated call on the same intent
        // does nothing.
        if (intent != null && ACTION_SHOW_DOWNLOADS_QUEUED.equals(intent.getAction())) {

            navigationDownloads();
            // navigationDownloads lands on the downloaded page, so the queued page and tab are
            // selected right after it.
            mPagerContainer.setCurrentItem(MainAdapter.QUEUED_POSITION, false);
            setDownloadsActiveTab(TAB_DOWNLOADS_QUEUED);

            intent.setAction(null);
            setIntent(intent);
        } else if (intent != null && ACTION_SHOW_SUBSCRIPTIONS.equals(intent.getAction())
                && !TakeScreenshots.isScreenshotsTakingRunning()) {
            navigationSubscriptions();

            intent.setAction(null);
            setIntent(intent);
        } else if (intent != null && ACTION_ADD_TO_LOCAL_PLAYLIST.equals(intent.getAction())) {
            mPresenter.addToLocalPlaylist(
                    intent.getParcelableArrayListExtra(EXTRA_ADD_TO_LOCAL_PLAYLIST_FILES_URIS));

            intent.setAction(null);
            setIntent(intent);
        } else if (intent != null && ACTION_SHOW_PLAYLIST_ZEN_DEN.equals(intent.getAction())) {
            // The playlist id is stored before navigating so setPlaylists selects it; the
            // presenter's playlists are then invalidated.
            PrefUtils.setLastSelectedPlaylistId(this, "-12");
            navigationPlaylists();
            if (mPresenter != null) {
                mPresenter.invalidatePlaylists();
            }
            intent.setAction(null);
        } else if (intent != null && ACTION_PREMIUM_TOUR_SHOW_PERSONAL_SEARCH.equals(intent.getAction())) {
            // The flag makes the next Back press return to the plan tour. A grouped subscriptions
            // view is switched to episodes first, and the search event goes out 400 ms later,
            // after the navigation has run.
            mOpenedFromPremiumPlanTour = true;
            navigationSubscriptions();

            if (PrefUtils.isSubscriptionsGroupBySeries(getApplicationContext())) {
                toggleGroupEpisodesBySeries(getApplicationContext(), false);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Show search view
                    EventBus.getDefault().post(new Events.ShowPersonalSearch(getSelectedChannelUri(), true, true));
                }
            }, 400);

            intent.setAction(null);
            setIntent(intent);
        } else if (intent != null && ACTION_PREMIUM_TOUR_SHOW_HELP_SCREEN.equals(intent.getAction())) {
            // The flag arms Back for the plan tour. The help event goes out 100 ms after the
            // switch to Settings.
            mOpenedFromPremiumPlanTour = true;
            navigationSettings();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //  Show help screen
                    EventBus.getDefault().post(new Events.PremiumTourShowSettingsHelp());
                }
            }, 100);

            intent.setAction(null);
            setIntent(intent);
        } else if (intent != null && (ACTION_SHOW_FEATURED_PODCASTS.equals(intent.getAction()) || intent.getDataString() != null && intent.getDataString().contains("featured-podcasts"))) {
            FeaturedPodcastsHelper.showFeaturedPodcastsSeries(this);
        } else if (intent != null && intent.getDataString() != null && intent.getDataString().startsWith("playerfm://videos")) {
            DiscoverHelper.openVideoChannel(this);
        } else if (intent != null) {
            String url = intent.getDataString();
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("playerfm://subscribe")) {
                    // user is not premium member show premium upgrade
                    if (MembershipUtils.isPremiumMember(this) == false && Features.upsellsEnabled()) {
                        Intent premiumIntent = PremiumUpgradeActivity.newIntent(this, "deeplink");
                        startActivity(premiumIntent);
                    }
                }
            }
        }
    }

    @Override
    public void selectLastNavigationDrawerItem(Bundle savedInstanceState) {
        int selected;
        int previous = PrefUtils.getLastSelectedNavigationIndex(this);
        selected = (previous == NAVIGATION_SETTINGS && savedInstanceState == null)
                ? NAVIGATION_SUBSCRIPTIONS
                : previous;
        if (selected == -1) {
            boolean shouldSkipOnboarding = OnboardingUtils.shouldSkipOnboarding(this);
            selected = shouldSkipOnboarding ? NAVIGATION_DISCOVER : NAVIGATION_SUBSCRIPTIONS;
        }
        selectNavigation(selected, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mOpenedFromPremiumPlanTour) {
            mOpenedFromPremiumPlanTour = false;
            Intent intent = PremiumPlanTourActivity.newIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && mIsReturnToThemesSwitcher) {
            mIsReturnToThemesSwitcher = false;
            Intent intent = ThemesSwitcherActivity.newIntent(this);
            startActivity(intent);
            overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
            return true;
        }

        // This check runs only for Back, and the fragment's handleBackPress decides whether the
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPagerContainer != null && mFragmentAdapter != null
                && mPagerContainer.getFragment(mPagerContainer.getCurrentItem(), mFragmentAdapter.isShowFrontSide(mPagerContainer.getCurrentItem())) != null
                && mPagerContainer.getFragment(mPagerContainer.getCurrentItem(), mFragmentAdapter.isShowFrontSide(mPagerContainer.getCurrentItem())) instanceof EpisodesFragment) {
            EpisodesFragment fragment = (EpisodesFragment) mPagerContainer.getFragment(mPagerContainer.getCurrentItem(), true);
            if (fragment.handleBackPress()) {
                return true;
            }
        }

        // The bottom bar's back, such as returning to a previous tab, is consulted only while the
        // bar is visible and the player is not expanding.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBottomNavigationViewContainer.getVisibility() == View.VISIBLE && !isPlayerExpanding()) {
            if (mBottomNavigationView.back()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The compression dialog gets the map of non-compressed downloads from the front side of page
     * 3 when that fragment is a DownloadsEpisodesFragment. Otherwise the map is null.
     */
    public void onEventMainThread(Events.ShowDownloadsCompressionSettingsDialog event) {
        if (mFragmentAdapter != null) {

            HashMap nonCompressedDownloads = null;

            Fragment frag = mPagerContainer.getFragment(MainAdapter.DOWNLOADS_POSITION, true);
            if (frag instanceof DownloadsEpisodesFragment) {
                nonCompressedDownloads = ((DownloadsEpisodesFragment) frag).getNotCompressedDownloadsPathMap();
            }

            DownloadsCompressionDialogFragment downloadsCompressionDialogFragment =
                    DownloadsCompressionDialogFragment.newInstance(null,
                            Settings.getInstance(this).getDownloadsCompression(),
                            nonCompressedDownloads);

            DialogFragmentUtils.showDialog(downloadsCompressionDialogFragment, "DownloadsCompressionDialogFragment", this);
        }
    }

    @Override
    public void onEventMainThread(Events.DownloadedOnlyOrForceOfflineChangedEvent event) {
        super.onEventMainThread(event);
    }

    public void onEventMainThread(Events.UserChangedEvent event) {
        // After a user change, the lifecycle analytics property is refreshed and the destination
        // is chosen again as on a fresh start.
        FA.setUserPropertyLifecyclePhase(this);

        selectLastNavigationDrawerItem(null);
    }

    @Override
    public void onEventMainThread(Events.TouristUserCreationEvent event) {
        super.onEventMainThread(event);

        // Only a tourist user that was actually created moves the screen, and screenshot runs are
        // left alone.
        if (event.created) {
            if (!TakeScreenshots.isScreenshotsTakingRunning()) {
                // select subscription tab on login
                navigationSubscriptions();
            }
        }
    }

    /**
     * A toggle requested elsewhere counts as a manual toggle for the tooltip limit and runs the
     * shortcut analytics.
     */
    public void onEventMainThread(Events.ToggleGroupEpisodesBySeries event) {
        PrefUtils.setSeriesEpisodesModeSwitchTooltipDisplayCount(getContext(), PrefUtils.getSeriesEpisodesModeSwitchTooltipDisplayCount(getContext()) + 1);
        toggleGroupEpisodesBySeries(this, true);
    }

    public void onEventMainThread(Events.AppIconSettingChanged event) {
        // when setting changes
        AppIconsHelper.updateAppIcon(this, Settings.getInstance(getApplicationContext()).display().getAppIcon());
    }

    /**
     * A playlist change highlights and scrolls to its tab. The position in the event must match
     * the child index in the playlists strip.
     */
    public void onEventMainThread(Events.PlayListChanged event) {
        setActiveTab(event.position, mPlaylistsTabsContainer, true);
    }

    public void onEventMainThread(Events.SubscriptionsCategoryChanged event) {
        // A category change highlights and scrolls to its tab, then preloads the images of the
        // neighbouring categories.
        setActiveTab(event.position, mCategoriesTabsContainer, true);

        // Preload next/previous category images into memory
        String currentCategory = event.channelId;
        PreloadImagesIntoMemoryJobIntentService.enqueueWork(getApplicationContext(),
                PreloadImagesIntoMemoryJobIntentService.newIntentNextPreviousCategory(getApplicationContext(), currentCategory));
    }

    public void onEvent(Events.OpenOverflowMenu event) {
        showMenuDialog();
    }

    public void onEventMainThread(Events.DetailTransitionFinished event) {
        // Rebind visibility of actionbar, player controller and bottom nav on fragment transitions finished
        onActionBarAutoShowOrHide(true, false);
        showPlayer(true, false);
        showNavigation(true, false, TAG + ": DetailTransitionFinished");
    }

    /**
     * The queued and error tabs need the episode view, so grouped downloads are flipped back and
     * the options menu is rebuilt.
     */
    public void onEvent(Events.DownloadsShowQueuedEvent event) {
        if (isGroupBySeries() && event.show) {
            toggleGroupEpisodesBySeries(this, false);
            supportInvalidateOptionsMenu();
        }
    }

    public void onEvent(Events.DownloadsShowErrorsEvent event) {
        if (isGroupBySeries() && event.show) {
            toggleGroupEpisodesBySeries(this, false);
            supportInvalidateOptionsMenu();
        }
    }

    public void onEventMainThread(Events.SponsoredPlayerEpisodeLoaded event) {
        mSponsoredPlayerEpisode = event.episodeHelper;
    }

    public void onEvent(Events.ShowClearSubscriptionsDialogEvent event) {
        mPresenter.clearSubscriptions();
    }

    /**
     * Ignored while paused. The forced path stops any animation, resets both flags and hides at
     * once; it runs when forceIgnoreConditions is set, or when forceIfInProgress is set and an
     * animation is running (&& binds tighter than ||). Otherwise the animated hideNavigation runs,
     * which does nothing if already animating.
     */
    public void onEvent(Events.HideBottomNavigation event) {
        if (!isActivityPaused()) {
            if (event.forceIgnoreConditions || event.forceIfInProgress && mBottomNavAnimationInProgress) {
                // force hide without animation
                mBottomNavigationViewContainer.clearAnimation();
                mBottomNavAnimationInProgress = false;
                mBottomNavHidingInProgress = false;
                mBottomNavigationViewContainer.setVisibility(View.GONE);
                mBottomNavigationView.setVisibility(View.GONE);
            } else {
                hideNavigation();
            }
        }
    }

    public void onEvent(Events.NetworkStateChangedEvent event) {
    }

    public void onEvent(Events.SwipeToRefreshEvent event) {
        mPresenter.sync();
    }

    /**
     * An unchanged count returns early, skipping the badge update and the stats reload. The badge
     * is the child at TAB_DOWNLOADS_DOWNLOADED.
     */
    public void onEvent(Events.DownloadedCountChanged event) {
        if (mFragmentAdapter.getDownloadedCount() == event.getCount()) {
            return;
        }

        mFragmentAdapter.setDownloadedCount(event.getCount());
        if (mDownloadsStatesTabsContainer != null) {
            ((TabViewWithCountBadge) mDownloadsStatesTabsContainer.getChildAt(TAB_DOWNLOADS_DOWNLOADED)).setCount(event.getCount());
            ((TabViewWithCountBadge) mDownloadsStatesTabsContainer.getChildAt(TAB_DOWNLOADS_DOWNLOADED)).setTitle(mFragmentAdapter.getPageTitle(MainAdapter.DOWNLOADS_POSITION));
        }
        StatsHelper.loadStats(getApplicationContext());
    }

    /**
     * The queued count is cached and pushed to the adapter and the badge on every event, even when
     * unchanged.
     */
    public void onEvent(Events.QueuedCountChanged event) {
        mQueuedCount = event.getCount();
        mFragmentAdapter.setQueuedCount(event.getCount());
        if (mDownloadsStatesTabsContainer != null) {
            ((TabViewWithCountBadge) mDownloadsStatesTabsContainer.getChildAt(TAB_DOWNLOADS_QUEUED)).setCount(event.getCount());
            ((TabViewWithCountBadge) mDownloadsStatesTabsContainer.getChildAt(TAB_DOWNLOADS_QUEUED)).setTitle(mFragmentAdapter.getPageTitle(MainAdapter.QUEUED_POSITION));
        }
    }

    public void onEvent(Events.ErrorsCountChanged event) {
        mFragmentAdapter.setErrorsCount(event.getCount());
        if (mDownloadsStatesTabsContainer != null) {
            ((TabViewWithCountBadge) mDownloadsStatesTabsContainer.getChildAt(TAB_DOWNLOADS_ERRORS)).setCount(event.getCount());
            ((TabViewWithCountBadge) mDownloadsStatesTabsContainer.getChildAt(TAB_DOWNLOADS_ERRORS)).setTitle(mFragmentAdapter.getPageTitle(MainAdapter.ERRORS_POSITION));
        }
    }

    // Edge to edge modifiers

    @Override
    public boolean shouldAdjustForEdgeToEdge() {
        return true;
    }

    /**
     * The show argument is ignored: the status shows on Discover, Subscriptions and Playlists
     * only, as in selectNavigation.
     */
    @Override
    public boolean showDownloadedOnlyStatus(boolean show, boolean animate) {
        return super.showDownloadedOnlyStatus(
                mNavigationSelected == NAVIGATION_DISCOVER ||
                mNavigationSelected == NAVIGATION_SUBSCRIPTIONS ||
                mNavigationSelected == NAVIGATION_PLAYLISTS, animate);
    }

    @Override
    public void onDownloadedOnlyStatusOpen() {
        super.onDownloadedOnlyStatusOpen();
        // While the status is open, the pager is pushed down by R.dimen.status_bar_size. The
        // banner takes the status color except on Settings.
        mPagerContainer.setPadding(0, getResources().getDimensionPixelSize(R.dimen.status_bar_size), 0, 0);

        if (mBannerAdContainer != null && mNavigationSelected != NAVIGATION_SETTINGS) {
            mBannerAdContainer.setupBackground(mDownloadedOnlyStatusColor);
        }
    }

    @Override
    public void onDownloadedOnlyStatusClosed() {
        super.onDownloadedOnlyStatusClosed();
        mPagerContainer.setPadding(0, 0, 0, 0);

        invalidateBannerAdContainerBackgroundColor();
    }

    /**
     * Views moved together when the status opens or closes. The status view comes first when it
     * exists, then the header and the pager.
     */
    @Override
    public List<View> getViewsToAnimateForDownloadedOnlyStatus() {
        ArrayList<View> viewList = new ArrayList<>();
        if (mDownloadedOnlyStatus != null) {
            viewList.add(mDownloadedOnlyStatus);
        }
        viewList.add(mHeaderBar);
        viewList.add(mPagerContainer);

        return viewList;
    }

    @Override
    public void onEvent(Events.FullscreenPlayerExpandedEvent event) {
        if (!isActivityPaused()) {
            if (event.isExpanded) {
                hideNavigation();
            } else {
                showNavigation(false, TAG + ": FullscreenPlayerExpandedEvent");

                // Reload banner once the player is collapsed
                String placementId = TAG + ", FullscreenPlayerExpandedEvent-collapsed";
                invalidateBannerAd(placementId);
            }
        }
    }

    @Override
    public void showNavigation(boolean show, boolean animate, String placementId) {
        if (mBottomNavigationViewContainer != null && !isPlayerFullscreen() && !isPlayerExpanding()
                && (mBottomNavigationViewContainer.getVisibility() == View.GONE && !mBottomNavAnimationInProgress
                || show && (mBottomNavigationViewContainer.getVisibility() != View.VISIBLE
                || mBottomNavigationViewContainer.getVisibility() == View.VISIBLE && mBottomNavAnimationInProgress))) {
            mBottomNavAnimationInProgress = true;
            mBottomNavHidingInProgress = false;
            mBottomNavigationViewContainer.clearAnimation();
            mBottomNavigationViewContainer.setVisibility(View.VISIBLE);
            mBottomNavigationView.setVisibility(View.VISIBLE);

            if (animate) {

                int translationDistance = UiUtils.getBottomNavigationHeight(getContext());

                Animation animation = new TranslateAnimation(0, 0, translationDistance, 0);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBottomNavAnimationInProgress = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                // fillAfter is not needed here, because the slide-in ends at the bar's normal
                // place.
                animation.setFillEnabled(true);
                animation.setDuration(BOTTOM_NAVIGATION_ANIMATION_DURATION);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                mBottomNavigationViewContainer.startAnimation(animation);
            } else {
                mBottomNavAnimationInProgress = false;
            }
        }
    }

    /**
     * Moves the bar by a progress from 0 (hidden) to 1 (shown), with translationY = (1 - progress)
     * x bar height. Example: height 168 px at progress 0.25 gives 126 px down. Exactly 0 hides the
     * bar and resets, exactly 1 resets translation; both clear the flags. In between, the
     * in-progress flag stays set so hideNavigation cannot start over the drag.
     */
    public void animateBottomNavigationVisibility(float progress) {
        if (mBottomNavigationViewContainer != null) {
            mBottomNavAnimationInProgress = true;
            mBottomNavigationViewContainer.clearAnimation();
            int translationDistance = UiUtils.getBottomNavigationHeight(getContext());
            mBottomNavigationViewContainer.setVisibility(View.VISIBLE);
            mBottomNavigationView.setVisibility(View.VISIBLE);
            mBottomNavigationViewContainer.setTranslationY((1.f - progress) * translationDistance);

            if (progress == 0) {
                mBottomNavigationViewContainer.setVisibility(View.GONE);
                mBottomNavigationView.setVisibility(View.GONE);
                mBottomNavigationViewContainer.setTranslationY(0);
                mBottomNavAnimationInProgress = false;
                mBottomNavHidingInProgress = false;
            } else if (progress == 1.f) {
                mBottomNavigationViewContainer.setTranslationY(0);
                mBottomNavAnimationInProgress = false;
                mBottomNavHidingInProgress = false;
            }
        }
    }

    /**
     * Starts only from a fully visible, idle bar. It slides down by the bar height over 200 ms;
     * fillAfter keeps it off-screen until the end callback sets GONE and clears both flags.
     */
    @Override
    public void hideNavigation() {
        if (mBottomNavigationViewContainer != null && mBottomNavigationViewContainer.getVisibility() == View.VISIBLE
                && !mBottomNavAnimationInProgress) {
            mBottomNavAnimationInProgress = true;
            mBottomNavHidingInProgress = true;

            int translationDistance = UiUtils.getBottomNavigationHeight(getContext());

            Animation animation = new TranslateAnimation(0, 0, 0, translationDistance);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBottomNavigationViewContainer.setVisibility(View.GONE);
                    mBottomNavigationView.setVisibility(View.GONE);
                    mBottomNavAnimationInProgress = false;
                    mBottomNavHidingInProgress = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            animation.setDuration(BOTTOM_NAVIGATION_ANIMATION_DURATION);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            mBottomNavigationViewContainer.startAnimation(animation);
        }
    }

    public void showBottomNavigationRoundedCorners(boolean show, boolean animate, String source) {
        if (mBottomNavigationView != null) {
            mBottomNavigationView.showRoundedCorners(show, animate, source);
        }
    }

    /**
     * Trumpet display and badge callbacks need no action in this activity.
     */
    @Override
    public void onCarouselDisplayed() {

    }

    @Override
    public void onNewsfeedDisplayed() {

    }

    @Override
    public void onCarouselEmptyState() {

    }

    @Override
    public void onNewsfeedEmptyState() {

    }

    @Override
    public void onExpandedScreenDisplayed() {

    }

    /**
     * Closing the trumpet expanded screen or the newsfeed reloads the banner ad under the
     * "trumpetClosed" placement.
     */
    @Override
    public void onExpandedScreenDismissed() {
        String placementId = "trumpetClosed";
        invalidateBannerAd(placementId);
    }

    @Override
    public void onNewsfeedDismissed() {
        String placementId = "trumpetClosed";
        invalidateBannerAd(placementId);
    }

    @Override
    public void onNotificationBadgeDisplayed() {

    }

    @Override
    public void onNotificationBadgeDismissed() {

    }

    @Override
    public void onPlayerShowHide(boolean show) {

    }

    @Override
    public void onPromosLoaded() {

    }

    @Override
    public void onPromosFailedToLoad() {

    }

    @Override
    public EpisodesMultiSelectionAdapter getEpisodesMultiSelectionAdapter() {
        return mEpisodesMultiSelectionAdapter;
    }

    /**
     * Registers with AdsHost only while started; onStop unregisters, keeping the two
     * paired.
     */
    @Override
    public void onStart() {
        super.onStart();
        AdsHost.singletonHolder.getOrCreateInstance(this).addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AdsHost.singletonHolder.getOrCreateInstance(this).removeListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtil.onReadExternalStorageActivityRequestPermissionsResult(
                requestCode, grantResults)) {
            // retry playback now that read permission is granted
            mPresenter.playGeneralAudio(getIntent());
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPreparePurchase(String sku) {
        // do nothing
    }

    @Override
    public void onPurchase(String sku) {
        purchasePremiumPlan(sku);
    }

    @Override
    public void onRestorePurchase() {
        Intent intent = LoginActivity.newInstanceRestoreSubscription(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * One-shot extras are removed after use so later resumes skip them. The presenter resumes and
     * the options menu is rebuilt on every resume. The pause/resume event is paired with the one
     * in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // After onboarding a new user, the sponsored-episode tooltip is offered with whatever
        // SponsoredPlayerEpisodeLoaded delivered; the field is null if no such event has arrived.
        if (intent != null && intent.getBooleanExtra(ARG_ONBOARDING_FINISHED_NEW_USER, false)) {
            intent.removeExtra(ARG_ONBOARDING_FINISHED_NEW_USER);

            SponsoredPlayerHelper.maybeShowSponsoredEpisodeInPlayerTooltip(this, mSponsoredPlayerEpisode);
        }

        EventBus.getDefault().post(new Events.MainActivityPauseResume(false));
        mPresenter.onResume();

        supportInvalidateOptionsMenu();

        TeslaUnreadHelper.clearTeslaUnreadData(this);

        if (intent != null) {
            if (intent.getBooleanExtra(EXTRA_SHOW_CONTINUOUS_PLAY_WARNING, false)) {
                intent.removeExtra(EXTRA_SHOW_CONTINUOUS_PLAY_WARNING);
                Alog.addLogMessage(TAG, "ContinuousPlayWarningNotification action triggered");

                EventBus.getDefault().post(new Events.ShowContinuousPlayStreamWarning());
            }
            if (intent.getBooleanExtra(ARG_REFRESH_AUTOMATIC_SUBSCRIPTIONS_VIEW, false)) {
                intent.removeExtra(ARG_REFRESH_AUTOMATIC_SUBSCRIPTIONS_VIEW);
                EventBus.getDefault().post(new Events.RefreshAutomaticSubscriptionsView());
            }

            if (intent.getBooleanExtra(ARG_REFRESH_DISCOVER_VIEW, false)) {
                intent.removeExtra(ARG_REFRESH_DISCOVER_VIEW);
                EventBus.getDefault().post(new Events.RefreshDiscoverView());
            }

            if (intent.getBooleanExtra(ARG_VERIFY_MY_MEDIA_PLAYLIST_EXISTS, false)) {
                verifyFreeLocalMediaPlaylist();
            }

            // After onboarding finishes, the banner is reloaded and promos are set up. The guard
            // in setupMarketingPromo makes a second call harmless if the deferred startup already
            // ran it.
            if (intent.getBooleanExtra(ARG_ONBOARDING_FINISHED, false)) {
                invalidateBannerAd(TAG + ", onResume");

                // refresh zen den header view
                EventBus.getDefault().post(new Events.RefreshZenDenHeaderView());

                // start processing marketing promos
                setupMarketingPromo();
            }
        }
    }

    /**
     * Runs at most once per activity instance. Both listeners are registered before
     * MarketingPromoHelper.start. When the promo queue completes, the presenter checks promos,
     * then the notification permission check runs.
     */
    private void setupMarketingPromo() {
        if (isMarketingPromoSetupCompleted) {
            return;
        }
        isMarketingPromoSetupCompleted = true;

        mMarketingPromoQueueCompletionListener = () -> {
            mPresenter.checkPromos();
            // Check for POST_NOTIFICATIONS permission when promo queue is completed
            PermissionUtil.checkPostNotificationsPermission(this);
        };

        MarketingPromoHelper.registerPromoQueueCompletionListener(mMarketingPromoQueueCompletionListener);
        MarketingPromoHelper.registerListener(this);

        MarketingPromoHelper.start(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the pause event goes out and the presenter pauses.
        EventBus.getDefault().post(new Events.MainActivityPauseResume(true));
        mPresenter.onPause();
    }

    /**
     * Releases the presenter and the banner, drops the adapter (later handlers test it for null)
     * and unregisters the promo listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        if (mBannerAdContainer != null) {
            mBannerAdContainer.onDestroy();
        }
        mFragmentAdapter = null;

        teardownMarketingPromo();
    }

    private void teardownMarketingPromo() {
        MarketingPromoHelper.unregisterListener(this);
        MarketingPromoHelper.unregisterPromoQueueCompletionListener(mMarketingPromoQueueCompletionListener);
    }

    /**
     * Opens the series settings dialog in create-category mode; both the pill and the menu item
     * use this.
     */
    private void showCreateCategoryDialog() {
        SeriesSettingsDialogFragment dialogFragment = SeriesSettingsDialogFragment.newInstanceCreateCategory();
        DialogFragmentUtils.showDialog(dialogFragment, "SeriesSettingsDialogFragment", this);
    }

    /**
     * Screenshot runs only. It reads catalogue_sub_channels.json from the files directory; a
     * missing file, missing subChannels or a parse failure leaves the tabs unchanged. Otherwise
     * the category pills are replaced by the trimmed sub-channel titles and child 1 is marked
     * selected.
     */
    private void setManagedChannelsForScreenshotsTaking() {
        File file = new File(getFilesDir(), "catalogue_sub_channels.json");
        String path = file.exists() ? file.getAbsolutePath() : null;
        if (path == null) {
            return;
        }

        ArrayList<Channel> subChannels;
        try {
            subChannels = Channel.fromJson(FileUtils.getStringFromFile(path)).subChannels;
            if (subChannels == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        mCategoriesTabsContainer.removeAllViews();
        for (Channel channel : subChannels) {
            mCategoriesTabsContainer.addView(getPillView(channel.title().trim()));
        }
        if (mCategoriesTabsContainer.getChildAt(1) != null) {
            mCategoriesTabsContainer.getChildAt(1).setSelected(true);
        }
    }

    /**
     * A null list hides the strip. Otherwise the strip is visible only on Playlists, and the
     * rebuild is skipped when the count and every title match the existing pills. A rebuild clears
     * the tabs, refreshes the popup button at index 0 of the container and adds one pill per
     * playlist, with the new-playlist promo pill placed before the history channel. The list must
     * hold at least one entry, since the selected index falls back to 0 and is read.
     */
    @Override
    public void setPlaylists(ArrayList<Channel> playLists) {
        if (playLists == null) {
            // if setPlaylists is called with null value we must hide relevant views
            showPlaylists(false);
            return;
        }

        showPlaylists(mNavigationSelected == NAVIGATION_PLAYLISTS);

        int length = playLists.size();

        // skip rebuilding the tabs when the playlist titles did not change
        boolean isIdentical = mPreviousPlaylistsCount == length;
        if (isIdentical) {
            for (int i = 0; i < length; i++) {
                Channel catagorie = playLists.get(i);
                // Pill i is looked up at child i + 1, one slot later than in setCategories.
                View view = mPlaylistsTabsContainer.getChildAt(i + 1);
                if (view == null) {
                    isIdentical = false;
                    break;
                }
                TextView catView = (TextView) view.findViewById(R.id.normal);
                if (catView == null || !catView.getText().equals(catagorie.shortTitle())) {
                    isIdentical = false;
                    break;
                }
            }
            if (isIdentical) {
                return;
            }
        }
        mPreviousPlaylistsCount = length;

        mPlaylistsTabsContainer.removeAllViews();

        if (mPlaylistsContainer.getChildCount() > 1) {
            mPlaylistsContainer.removeViewAt(0);
            mPlaylistsContainer.addView(createPopupMenuView(), 0);
        } else {
            mPlaylistsContainer.addView(createPopupMenuView(), 0);
        }
        int activePosition = 0;
        for (int i = 0; i < playLists.size(); i++) {
            Channel playList = playLists.get(i);
            final int finalPosition;
            // While the new-playlist promo applies, its pill is inserted just before the history
            // channel, and that channel's event position becomes i + 1.
            if (DataUtils.isHistoryChannel(ApiContract.Channels.getChannelUri(playList.id), getContext())
                    && PremiumPromos.newPlaylist(this)) {
                mPlaylistsTabsContainer.addView(createNewPlaylistView());
                finalPosition = i + 1;
            } else {
                finalPosition = i;
            }

            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bookmarks and likes use the short title and other playlists the full title,
                    // both here and in the final event. Bookmarks open the bookmarks view
                    // expanded; other playlists close it.
                    boolean isBookmarksChannel = ChannelUtils.isBookmarksChannel(playList.id, getContext());
                    boolean isLikesChannel = ChannelUtils.isLikesChannel(playList.id, getContext());
                    String title = isBookmarksChannel || isLikesChannel ? playList.shortTitle() : playList.title();

                    EventBus.getDefault().post(new Events.PlayListChanged(finalPosition, playList.id, playList.slug, playList.channelType, title));

                    // close eventual search
                    EventBus.getDefault().post(new Events.ShowPersonalSearch(null, false, false));

                    // show bookmarks as default
                    if (isBookmarksChannel) {
                        EventBus.getDefault().post(new Events.ShowBookmarksExpandCollapseView(getSelectedChannelUri(), true));
                    } else {
                        EventBus.getDefault().post(new Events.ShowBookmarksExpandCollapseView(null, false));
                    }
                    if (ChannelUtils.isZenDenPlaylist(playList.id)) {
                        FA.zeDenClickPlaylist(getContext());
                    }
                }
            };

            // A long press opens channel settings except for Zen Den, which just consumes it. The
            // plays channel gets no long-press listener at all.
            final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean isZenDen = ChannelUtils.isZenDenPlaylist(playList.id);
                    if (!isZenDen) {
                        startActivity(ChannelSettingsActivity.newIntent(getBaseContext(), playList.title, playList.shortTitle, playList.id));
                    }
                    return true;
                }
            };

            View pillView = getPillView(playList.shortTitle());
            pillView.setOnClickListener(onClickListener);
            if (!ChannelUtils.isPlaysChannel(playList, this)) {
                pillView.setOnLongClickListener(onLongClickListener);
            }

            // The left divider shows only on the local-media playlist for premium members, tinted
            // with body text 2 at 50% alpha.
            if (ChannelUtils.isMyMediaFileSystemPlaylist(playList, this)) {
                if (MembershipUtils.isPremiumMember(this)) {
                    pillView.findViewById(R.id.left_divider).setBackgroundColor(ColorUtils.adjustAlpha(ActiveTheme.getBodyText2Color(this), 0.5f));
                    pillView.findViewById(R.id.left_divider).setVisibility(View.VISIBLE);
                } else {
                    pillView.findViewById(R.id.left_divider).setVisibility(View.GONE);
                }
            } else {
                pillView.findViewById(R.id.left_divider).setVisibility(View.GONE);
            }

            mPlaylistsTabsContainer.addView(pillView);
        }

        int currentIndex = MainPresenter.getChannelPosition(playLists, PrefUtils.getLastSelectedPlaylistId(this));
        // Falls back to the first playlist when the stored id is not found (-1) or out of range.
        activePosition = currentIndex > -1 && currentIndex < playLists.size() ? currentIndex : 0;

        setActiveTab(activePosition, mPlaylistsTabsContainer, !mActivateTabSet);

        // notify fragment about selected playlist
        Channel channel = playLists.get(activePosition);
        String title;
        boolean isBookmarksChannel = ChannelUtils.isBookmarksChannel(channel.id, getContext());
        boolean isLikesChannel = ChannelUtils.isLikesChannel(channel.id, getContext());
        title = isBookmarksChannel || isLikesChannel ? channel.shortTitle() : channel.title();

        EventBus.getDefault().post(new Events.PlayListChanged(activePosition, channel.id, channel.slug, channel.channelType, title));
    }

    /**
     * During a screenshot run with a screenshot name and Subscriptions stored as the last section,
     * fake categories replace the real ones. Otherwise this works like setPlaylists: null hides, a
     * rebuild is skipped when identical (compared from child 0), pills get long press except the
     * All channel, an optional create pill is appended last, and the stored or first category is
     * selected and announced. The list must not be empty.
     */
    @Override
    public void setCategories(ArrayList<Channel> categories, boolean showCreateCategoryButton) {
        if (TakeScreenshots.isScreenshotsTakingRunning() && getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getString("ARG_SCREENSHOT_NAME") != null) {
            // Use sub-channels json file for screenshots

            if (PrefUtils.getLastSelectedNavigationIndex(getContext()) == NAVIGATION_SUBSCRIPTIONS) {
                if (mCategoriesView != null) {
                    mCategoriesView.setVisibility(View.VISIBLE);
                }

                setManagedChannelsForScreenshotsTaking();
                EventBus.getDefault().post(new Events.TakeScreenshotsFakeCategoriesLoaded());

                return;
            }
        }

        if (categories == null) {
            // if setCategories is called with null value we must hide relevant views
            showCategories(false);
            return;
        }

        showCategories(mNavigationSelected == NAVIGATION_SUBSCRIPTIONS);

        int length = categories.size();

        // skip rebuilding the tabs when the category titles did not change
        boolean isIdentical = mPreviousCategoriesCount == length;
        if (isIdentical) {
            for (int i = 0; i < length; i++) {
                Channel catagorie = categories.get(i);
                View view = mCategoriesTabsContainer.getChildAt(i);
                if (view == null) {
                    isIdentical = false;
                    break;
                }
                TextView catView = (TextView) view.findViewById(R.id.normal);
                if (catView == null || !catView.getText().equals(catagorie.shortTitle())) {
                    isIdentical = false;
                    break;
                }
            }
            if (isIdentical) {
                return;
            }
        }
        mPreviousCategoriesCount = length;

        mCategoriesTabsContainer.removeAllViews();


        if (mCategoriesContainer.getChildCount() > 1) {
            mCategoriesContainer.removeViewAt(0);
            mCategoriesContainer.addView(createPopupMenuView(), 0);
        } else {
            mCategoriesContainer.addView(createPopupMenuView(), 0);
        }

        for (int i = 0; i < categories.size(); i++) {
            Channel category = categories.get(i);
            String title = category.title;
            final int position = i;

            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click event carries the pill's position; the strip must keep pills in
                    // list order for setActiveTab to highlight the right one.
                    EventBus.getDefault().post(new Events.SubscriptionsCategoryChanged(position, category.id, category.slug, category.title()));

                    // close eventual search
                    EventBus.getDefault().post(new Events.ShowPersonalSearch(null, false, false));
                    EventBus.getDefault().post(new Events.ShowBookmarksExpandCollapseView(null, false));
                }
            };

            final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivity(ChannelSettingsActivity.newIntent(getBaseContext(), category.title, category.shortTitle, category.id));
                    return true;
                }
            };

            View pillView = getPillView(category.shortTitle());
            pillView.setOnClickListener(onClickListener);
            if (!ChannelUtils.isAllChannel(category)) {
                pillView.setOnLongClickListener(onLongClickListener);
            }

            mCategoriesTabsContainer.addView(pillView);
        }

        // Stored so the menus drop their create-category entry while the pill exists.
        mShowCreateCategoryButton = showCreateCategoryButton;
        if (showCreateCategoryButton) {
            mCategoriesTabsContainer.addView(createNewCategoryView());
        }


        int currentIndex = MainPresenter.getChannelPosition(categories, PrefUtils.getLastSelectedSubscriptionsCategoryId(this));
        // Falls back to the first category when the stored id is not found (-1) or out of range.
        int activePosition = currentIndex > -1 && currentIndex < categories.size() ? currentIndex : 0;

        setActiveTab(activePosition, mCategoriesTabsContainer, !mActivateTabSet);

        Channel channel = categories.get(activePosition);
        String channelId = channel.id;

        // notify fragment about new category id
        EventBus.getDefault().post(new Events.SubscriptionsCategoryChanged(activePosition, channel.id, channel.slug, channel.title()));
    }

    @Override
    public void setFavorites(FavoritesWrapper favorites) {

    }

    @Override
    public void setLoginVisible(boolean visible) {

    }

    /**
     * Scrolling up shows the player, and passes mBottomNavHidingInProgress as the show flag: a
     * running hide is reversed, otherwise only a fully hidden bar comes back. Scrolling down hides
     * both.
     */
    @Override
    public void onScrollChanged(boolean scrollingUp) {
        if (scrollingUp) {
            showPlayer();
            showNavigation(mBottomNavHidingInProgress, TAG + ": onScrollChanged scrollingUp");
        } else {
            hidePlayer();
            hideNavigation();
        }
    }

    /**
     * Reaching the bottom forces both the player and the bar into view.
     */
    @Override
    public void onBottomReached() {
        showPlayer(true);
        showNavigation(true, TAG + ": onBottomReached");
    }

    /**
     * Rebuilds the menu and shows the action bar. On Subscriptions and Playlists, any horizontal
     * offset of the strip is reset to 0 and its visibility set again.
     */
    @Override
    public void onPageSelected(int position) {
        supportInvalidateOptionsMenu();

        onActionBarAutoShowOrHide(true, false);

        if (mNavigationSelected == NAVIGATION_SUBSCRIPTIONS || mNavigationSelected == NAVIGATION_PLAYLISTS) {
            if (mNavigationSelected == NAVIGATION_SUBSCRIPTIONS) {
                if (mCategoriesView != null) {
                    mCategoriesView.setTranslationX(0);
                }
            }
            showCategories(mNavigationSelected == NAVIGATION_SUBSCRIPTIONS);

            if (mNavigationSelected == NAVIGATION_PLAYLISTS) {
                if (mPlaylistsView != null) {
                    mPlaylistsView.setTranslationX(0);
                }
            }
            showPlaylists(mNavigationSelected == NAVIGATION_PLAYLISTS);
        }
    }

}
