/*
 * Shared base for the app's screens. It applies the saved locale and font theme before creation,
 * registers each instance with the event bus from onCreate to onDestroy, and answers bus events
 * with dialogs, snack bars, upgrade screens and player changes. The embedded PlayerFragment is
 * found or added in setupPlayerFragment, which runs from onResumeFragments and from playback
 * events; the show, hide and collapse wrappers all go through mPlayerFragment once it exists.
 * mIsPaused, set in onResume and onPause, gates most event handlers and the debounced banner-ad
 * refresh. Billing is opt-in through setupAndInitBilling, and its callbacks land in overridable
 * hooks such as billingInitialized and productPurchased.
 */
package fm.player.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.channels.bookmarks.BookmarksDialogFragment;
import fm.player.channels.likes.CreateLikesOfflineDialogFragment;
import fm.player.channels.likes.LikesPublicNoticeDialogFragment;
import fm.player.channels.likes.SignupForLikesFeature;
import fm.player.channels.playlists.FileSystemPlaylistsDialogFragment;
import fm.player.channels.playlists.PlayLaterIsPlayedDialogFragment;
import fm.player.channels.playlists.PlaylistsDialogFragment;
import fm.player.chromecustomtabs.CustomTabsHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.io.models.Membership;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.downloads.downloadmanager.StorageManager;
import fm.player.eventsbus.Events;
import fm.player.login.LoginActivity;
import fm.player.login.LoginPrompt;
import fm.player.login.LoginPromptDialogFragment;
import fm.player.onboarding.OnboardingActivity;
import fm.player.permissions.PermissionUtil;
import fm.player.playback.ContinuousPlayStreamWarningDialogFragment;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.premium.BillingProcessorHelper;
import fm.player.premium.BillingVerificationFailedDialogFragment;
import fm.player.premium.FeaturesUtils;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.PremiumPlanTourActivity;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.premium.UpgradeOnWebDialogFragment;
import fm.player.premium.itc.ItcHelper;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ratings.AppReviewHelper;
import fm.player.ui.customviews.ads.AdBannerContainerView;
import fm.player.ui.fragments.PlayerFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.DownloadFailedDialog;
import fm.player.ui.fragments.dialog.DownloadNowWarningDialogFragment;
import fm.player.ui.fragments.dialog.PlaybackBatteryOptimizationInfoDialogFragment;
import fm.player.ui.fragments.dialog.SeriesSettingsDialogFragment;
import fm.player.ui.fragments.dialog.ServerMaintenanceDialogFragment;
import fm.player.ui.player.PlayerPresenter;
import fm.player.ui.presenters.ActivityPresenter;
import fm.player.ui.promos.PromoDialogHelper;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.settings.display.DisplaySettingsActivity;
import fm.player.ui.settings.experimental.ExperimentalSettingsActivity;
import fm.player.ui.settings.experimental.TestActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.ThemeUtils;
import fm.player.ui.themes.icon.IconConfirmationDialog;
import fm.player.ui.tooltips.MiniPlayerPlaybackTooltipDialogFragment;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.ui.utils.PictureInPictureUtils;
import fm.player.ui.utils.PlaybackBatteryOptimizationInfoUtils;
import fm.player.ui.utils.SnackBarUtils;
import fm.player.ui.utils.UiState;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.IvoryHelper;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.PromoPrefUtils;
import fm.player.utils.ScreenshotsUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.graphics.Insets;
import unnamed.ErrorReporter;
import unnamed.Lazies;
import unnamed.LingverHelper;
import unnamed.MiscUtils;
import unnamed.ProductPriceUtils;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

/**
 * ActionBar / Toolbar related things
 */
public abstract class BaseActivity<T extends ActivityPresenter> extends PresenterActivity<T> implements PlayerFragment.OnPlayerFragmentListener {

    /**
     * Used as the log tag, and appended to the change-source strings passed to player and
     * navigation calls so logs show which screen asked.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Intent extras read in onCreate. When ARG_TAKE_SINGLE_SCREENSHOT is true,
     * takeScreenshotForPlayStore captures one screenshot, using the name and type passed in the
     * other two extras.
     */
    public static final String ARG_TAKE_SINGLE_SCREENSHOT = "ARG_TAKE_SINGLE_SCREENSHOT";
    public static final String ARG_SCREENSHOT_NAME = "ARG_SCREENSHOT_NAME";
    public static final String ARG_SCREENSHOT_TYPE = "ARG_SCREENSHOT_TYPE";

    // Save last playback state (initially 'not set')
    public static final String EXTRA_LAST_PLAYBACK_PLAYER_STATE = "EXTRA_LAST_PLAYBACK_PLAYER_STATE";
    /**
     * Both extras seed mLastPlaybackPlayerState and mLastPlaybackPlayerEpisodeId in onCreate. The
     * first PlaybackStateEvent on a new screen can then be recognised as a repeat of the state the
     * previous screen had already seen.
     */
    public static final String EXTRA_LAST_PLAYBACK_PLAYER_EPISODE_ID = "EXTRA_LAST_PLAYBACK_PLAYER_EPISODE_ID";

    private String mScreenshotName;
    private String mScreenshotType;

    /**
     * Duration in milliseconds for the header show/hide animation and for the slide of the
     * downloaded-only status strip.
     */
    private static final int HEADER_HIDE_ANIM_DURATION = 300;
    /**
     * Posts mShowPlayer and short delayed player refreshes. onPause and the hide and collapse
     * wrappers remove pending mShowPlayer runs from it, so a queued reveal cannot undo a hide.
     */
    private Handler mHandler = new Handler();

    protected Toolbar mActionBarToolbar;

    /**
     * Created lazily on the main looper by invalidateBannerAd. Each call clears its queue first,
     * so only the most recent refresh request outlives the 1000 ms delay.
     */
    private Handler mBannerHandler;

    protected AdBannerContainerView mBannerAdContainer;
    /**
     * mIsPaused is false from onCreate, onResume or onNewIntent until onPause, and most event
     * handlers check it. mIsStopped follows onStart and onStop and is read only by the
     * BillingVerification handler.
     */
    private boolean mIsPaused;
    private boolean mIsStopped;

    /**
     * Once true, invalidateBannerAd returns at once, so no refresh is scheduled and the container
     * stays gone.
     */
    private boolean mBannerHidden;
    /**
     * Set only in billingInitialized. Both purchasePremiumPlan overloads do nothing until it is
     * true.
     */
    protected boolean mIsBillingInitialized;
    /**
     * The state last applied by onActionBarAutoShowOrHide. It starts false, so the first call with
     * shown = true is applied rather than skipped as "no change".
     */
    private boolean mActionBarShown;

    /**
     * Read by mShowPlayer: when true, a revealed player is also switched to fullscreen. It stays
     * set until changed.
     */
    private boolean mShowFullscreen;

    /**
     * The orientation seen last. onConfigurationChanged compares against it to decide whether the
     * player fragment must be re-attached.
     */
    private int mCurrentOrientation;

    /**
     * True when the launching intent carried FLAG_ACTIVITY_NO_ANIMATION. onPause then also
     * suppresses the exit transition.
     */
    private boolean mStartedWithNoAnimation;
    private boolean mTakeSingleScreenshot;
    private boolean mIsFullScreenPlayerScreenshot;
    /**
     * Guards the 5 s + 3 s screenshot sequence, so a second takeScreenshotForPlayStore call is
     * ignored until the sequence finishes.
     */
    boolean mTakeSingleScreenshotRunning;

    /**
     * Null until setupBilling or playPassDebug creates it. onDestroy releases it.
     */
    protected BillingProcessorHelper mBillingProcessorHelper;
    /**
     * Set by onProductPurchased. billingVerified sends purchase analytics only when it is true.
     */
    protected boolean mPurchased;
    private KeyboardUtil mKeyboardUtil;

    /**
     * Dialog references are kept so each handler can skip showing a second copy while one is still
     * on screen.
     */
    private MaterialDialog mReloginDialog;
    private Dialog mMaintenanceDialog;

    private MaterialDialog mLowStorageWarningDialog;
    private MaterialDialog mAnalyticsDebugDialog;
    private PlaybackBatteryOptimizationInfoDialogFragment mPlaybackBatteryOptimizationInfoDialog;

    /**
     * -1 and null mean no playback state seen yet. Both are replaced only when an event carries a
     * different state or episode.
     */
    private int mLastPlaybackPlayerState = -1;
    private String mLastPlaybackPlayerEpisodeId = null;

    /**
     * A separate main-looper handler for the delayed battery-optimization info dialog. Its queue
     * is cleared before each new post and in onDestroy, so at most one show is pending.
     */
    private final Handler mPlaybackBatteryOptimizationInfoDialogHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept so the HideActiveSubscriptionChangedSnackBar handler can dismiss the latest
     * subscription message. Each new message replaces it.
     */
    private Snackbar mShowSubscriptionChangeMessageSnackBar;

    /**
     * Found or created by setupPlayerFragment. It is set back to null when no episode can be shown
     * and the fragment is removed.
     */
    protected PlayerFragment mPlayerFragment;
    /**
     * Wrapper view that mShowPlayer makes visible and that setupPlayerFragment hides when the
     * fragment is removed.
     */
    private View mFragmentVisibleView;
    protected TextView mDownloadedOnlyStatus;
    /**
     * Always derived from mActionBarColor through updateDownloadedOnlyStatusColor, so it follows
     * every toolbar color change.
     */
    protected int mDownloadedOnlyStatusColor;

    protected int mActionBarColor;
    protected int mStatusBarColor;
    protected int mActionBarTextColor;
    /**
     * Plan details copied from the billing helper in billingInitialized. They stay null until then
     * and feed checkout tracking and purchase analytics.
     */
    protected ProductDetails mFirstPremiumPlanOnboardingDetails;
    protected ProductDetails mSecondPremiumPlanOnboardingDetails;
    protected ProductDetails mFirstPremiumPlanDetails;
    protected ProductDetails mSecondPremiumPlanDetails;
    protected ProductDetails mAdFreePlanDetails;

    /**
     * Custom Tabs state. mConnection is non-null after a successful bind, mClient arrives later
     * through the connection callback, and getSession caches mCustomTabsSession.
     */
    private CustomTabsServiceConnection mConnection;
    private CustomTabsClient mClient;
    private CustomTabsSession mCustomTabsSession;
    /**
     * Resolved once through CustomTabsHelper and reused by later binds.
     */
    private String mPackageNameToBind;

    /**
     * Playback-related prompts. Their isShowing checks stop the maybeRequest methods from stacking
     * duplicates, and stop the delayed battery info dialog from covering them.
     */
    private MaterialDialog mRequestDisableBatteryOptimizationDialog;
    private MaterialDialog mRequestPlaybackBluetoothPermissionDialog;
    private MaterialDialog mRequestPlaybackReadPhoneStatePermissionDialog;

    /**
     * Painted with the toolbar color. Both status-strip methods call it without a null check, so a
     * layout that contains downloaded_only_status needs fake_statusbar too.
     */
    protected View mFakeStatusBar;
    private View mHeaderView;
    protected ActionBar mActionBar;

    /**
     * Posted from setupPlayerFragment and screenshotTakingShowFullsceenPlayer. The fragment may
     * have changed by the time it runs, so it re-checks that the wrapper exists and the player is
     * visible before revealing it and, if mShowFullscreen is set, expanding it.
     */
    protected Runnable mShowPlayer = new Runnable() {
        @Override
        public void run() {
            if (mFragmentVisibleView != null &&
                    mPlayerFragment != null && mPlayerFragment.isPlayerVisible()) {
                mFragmentVisibleView.setVisibility(View.VISIBLE);
                if (mShowFullscreen) {
                    mPlayerFragment.showFullscreen(false, false, TAG);
                }
            }
        }
    };


    /**
     * Returns null. Subclasses that need a presenter override this.
     */
    @Override
    public T createPresenter() {
        return null;
    }

    /**
     * Applies the saved custom locale as the JVM default before the base context is attached. A
     * value like "pt_BR" splits into language "pt" and country "BR", and a value without "_"
     * becomes a language-only locale. Only null is skipped here; setupLocale also skips an empty
     * string.
     */
    @Override
    public void attachBaseContext(Context base) {
        String customLocale = PrefUtils.getCustomLocale(base);
        if (customLocale != null) {
            String[] split = customLocale.split("_");
            Locale locale = split.length > 1 ? new Locale(split[0], split[1]) : new Locale(customLocale);
            Locale.setDefault(locale);
        }
        super.attachBaseContext(base);
    }

    /**
     * Runs again in onCreate to restore the saved locale if the default has changed since attach.
     * It calls setDefault only when the value differs; a null or empty preference leaves the
     * default alone.
     */
    private void setupLocale() {
        String customLocale = PrefUtils.getCustomLocale(this);
        if (!TextUtils.isEmpty(customLocale)) {
            String[] split = customLocale.split("_");
            Locale locale;
            if (split.length > 1) {
                locale = new Locale(split[0], split[1]);
            } else {
                locale = new Locale(split[0]);
            }
            if (!locale.equals(Locale.getDefault())) {
                Locale.setDefault(locale);
            }
        }
    }

    /**
     * Called on every onResume to keep two ongoing notifications in step with debug settings.
     * Notification 2 is shown while an experimental hostname is set, and notification 3 while
     * experiment debug variants are on; each is cancelled when its setting is off. Each block has
     * its own try/catch, so a failure in the first still lets the second run.
     */
    private void checkExperimentalHostnameInUse() {
        try {
            // showing active notification based on experimental settings
            NotificationManagerCompat helper = NotificationManagerCompat.from(this);
            if (Settings.getInstance(this).getExperimentalHostname() != null) {
                Intent notificationIntent = new Intent(this, ExperimentalSettingsActivity.class);
                // Request code 1234 differs from the 12345 used below. The two PendingIntents
                // therefore stay distinct even though both open ExperimentalSettingsActivity.
                PendingIntent intent = PendingIntent.getActivity(this, 1234, notificationIntent, Lazies.pendingIntentFlags(0, false));
                // The channel is created before the builder is given its id, so the notification
                // has a channel to post to.
                ExperimentalSettingsActivity.createNotificationChannel(this);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fm_player_channel_experimental_settings");
                builder.setContentTitle("Experimental hostname in use");
                builder.setContentText(Settings.getInstance(this).getExperimentalHostname());
                builder.setColor(getResources().getColor(R.color.app_icon_color));
                builder.setSmallIcon(R.drawable.app_icon_notification_logo_new);
                builder.setContentIntent(intent);
                Notification notification = builder.build();

                // Posting is skipped when notifications are not allowed, but the cancel branch
                // always runs, so a stale notification is still removed.
                if (NotificationsUtils.canPostNotifications(this)) {
                    helper.notify(null, 2, notification);
                }
            } else {
                helper.cancel(null, 2);
            }
        } catch (Exception e) {
            Alog.e(TAG, e.getMessage());
        }

        try {
            NotificationManagerCompat helper = NotificationManagerCompat.from(this);
            boolean experimentsVariantsEnabled = ExperimentsHelper.isExperimentalSettingsExperimentsVariantsEnabled(this);
            if (experimentsVariantsEnabled) {
                Intent notificationIntent = new Intent(this, ExperimentalSettingsActivity.class);
                PendingIntent intent = PendingIntent.getActivity(this, 12345, notificationIntent, Lazies.pendingIntentFlags(0, false));
                ExperimentalSettingsActivity.createNotificationChannel(this);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fm_player_channel_experimental_settings");
                builder.setContentTitle("Firebase experiments: debug variants in use");
                builder.setColor(getResources().getColor(R.color.app_icon_color));
                builder.setSmallIcon(R.drawable.app_icon_notification_logo_new);
                builder.setContentIntent(intent);
                Notification notification = builder.build();

                if (NotificationsUtils.canPostNotifications(this)) {
                    helper.notify(null, 3, notification);
                }
            } else {
                helper.cancel(null, 3);
            }
        } catch (Exception e) {
            Alog.e(TAG, e.getMessage());
        }
    }

    /**
     * Takes the larger of the real display's width and height, which gives the long side in either
     * orientation. It then subtracts the navigation and status bar heights when the status bar
     * height reaches the callback. Example: a 1080×2400 display with a 63 px navigation bar and an
     * 84 px status bar stores 2400 − 84 − 63 = 2253 in MemCache.
     */
    private void detectScreenSize() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();

        display.getRealSize(outPoint);

        int screenHeight = Math.max(outPoint.y, outPoint.x);
        int navigationHeight = UiUtils.getNavigationBarHeight(this);
        UiUtils.getStatusBarHeight(this, statusBarHeight -> setMaxScreenHeight(screenHeight, navigationHeight, statusBarHeight));
    }

    private static void setMaxScreenHeight(int availableScreenHeightWithSystemBars, int navigationBarHeight, int statusBarHeight) {
        int heightWithoutSystemBars = availableScreenHeightWithSystemBars - statusBarHeight - navigationBarHeight;
        MemCache.setMaxScreenHeightPxWithoutSystemBars(heightWithoutSystemBars);
    }

    /**
     * Bus registration, locale and theme all come before super.onCreate. Everything after it reads
     * intent extras, theme colors and screen size, and starts a background thread that sets the
     * task description.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Here we accept Eventbus events.
        EventBus.getDefault().register(this);
        mIsPaused = false;

        setupLocale();

        // theme selection can be done only before onCreate()
        int font = Settings.getInstance(this).display().getFont();
        // Font setting 1 selects the system-font theme and 2 the Roboto theme. Any other value
        // falls back to the default app theme.
        if (font == DisplaySettings.Font.FONT_SYSTEM) {
            setTheme(R.style.Theme_PlayerFM_Font_System);
        } else if (font == DisplaySettings.Font.FONT_ROBOTO) {
            setTheme(R.style.Theme_PlayerFM_Font_Roboto);
        } else {
            setTheme(R.style.Theme_PlayerFM);
        }
        // we need to reinstance active theme if light/dark mode changed
        if(ThemeUtils.darkModeAvailable()) {
            // If the cached ActiveTheme differs from the instance for the current dark or light
            // mode, it is reset. This happens before super.onCreate and before the toolbar colors
            // below are read from it.
            boolean isSameThemeActive = ActiveTheme.instance(getApplicationContext()).equals(
                    ThemeUtils.isDarkModeEnabled(getApplicationContext()) ? ActiveTheme.instanceDarkMode(getApplicationContext()) : ActiveTheme.instanceLightMode(getApplicationContext()));
            if(!isSameThemeActive) {
                ActiveTheme.reset();
            }
        }
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();

        mCurrentOrientation = getResources().getConfiguration().orientation;
        mStartedWithNoAnimation = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) == Intent.FLAG_ACTIVITY_NO_ANIMATION;

        /*
         * This enables volume control from slider on lock screen and "Volume control panel".
        */
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Hack to make menu key show on Android devices with hardware menu key
        try {
            // Clearing the private flag on the shared ViewConfiguration makes the framework treat
            // the device as having no permanent menu key. Any reflection failure is swallowed and
            // the default stays.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex) {
            // Ignore
        }

        // Extras are null when the screen starts without a bundle. The screenshot and
        // playback-state fields then keep their defaults: false, null and -1.
        if (args != null) {
            mTakeSingleScreenshot = args.getBoolean(ARG_TAKE_SINGLE_SCREENSHOT, false);
            mScreenshotName = args.getString(ARG_SCREENSHOT_NAME);
            mScreenshotType = args.getString(ARG_SCREENSHOT_TYPE);
            mIsFullScreenPlayerScreenshot = args.getBoolean("ARG_FULLSCREEN_PLAYER_SCREENSHOT", false);
            mLastPlaybackPlayerState = args.getInt(EXTRA_LAST_PLAYBACK_PLAYER_STATE, -1);
            mLastPlaybackPlayerEpisodeId = args.getString(EXTRA_LAST_PLAYBACK_PLAYER_EPISODE_ID, null);
        }

        // The status bar color starts equal to the toolbar color. setStatusBarColor can change it
        // later without touching the toolbar.
        mActionBarColor = ActiveTheme.getToolbarColor(this);
        mStatusBarColor = mActionBarColor;
        updateDownloadedOnlyStatusColor();
        mActionBarTextColor = ActiveTheme.getToolbarTextColor(this);

        // The icon is decoded off the main thread. The task description uses the app name and the
        // mActionBarColor read just above.
        new Thread() {
            @Override
            public void run() {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(getString(R.string.app_name), icon, mActionBarColor);
                setTaskDescription(taskDesc);
            }
        }.start();

        // Detect screen size
        detectScreenSize();
    }

    /**
     * Billing, the banner container and pending battery-dialog posts are released before
     * super.onDestroy, so the delayed dialog runnable cannot fire on a destroyed screen. Bus
     * unregistration comes last.
     */
    @Override
    public void onDestroy() {
        if (mBillingProcessorHelper != null) {
            mBillingProcessorHelper.releaseBillingProcessor();
        }
        if (mBannerAdContainer != null) {
            mBannerAdContainer.onDestroy();
        }
        mPlaybackBatteryOptimizationInfoDialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Everything that needs the inflated layout is set up here rather than in onCreate. That
     * covers the toolbar, the support action bar with Up enabled, the banner, header and fake
     * status bar lookups, the first banner refresh and optional edge-to-edge insets.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // To actually be able to modify Toolbar apperance, we should get it's instance
        getActionBarToolbar();

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Init banner ad container, because ad banner may be needed on any screen
        mBannerAdContainer = (AdBannerContainerView) findViewById(R.id.banner_ad_container);
        mHeaderView = findViewById(R.id.headerbar);
        mFakeStatusBar = findViewById(R.id.fake_statusbar);

        // MainActivity handles consent and ads initialization itself
        if (!(this instanceof MainActivity) && mBannerAdContainer != null) {
            // Screens other than MainActivity that have a banner container request consent and
            // pass initializeAds as the callback. invalidateBannerAd below runs either way and
            // checks canShowAds itself.
            IvoryHelper.requestConsentAndInitializeModules(getApplicationContext(), () -> initializeAds());
        }
        invalidateBannerAd("setContentView");

        if (shouldAdjustForEdgeToEdge()) {
            adjustForEdgeToEdge();
        }
    }

    /**
     * Hook for subclasses. Returning true makes onResume hide the soft keyboard.
     */
    public boolean isHideKeyboardOnResume() {
        return true;
    }

    public boolean isSetTheme() {
        return true;
    }

    /**
     * The status strip uses the toolbar color darkened with factor 0.6. It is recomputed whenever
     * mActionBarColor changes.
     */
    private void updateDownloadedOnlyStatusColor() {
        mDownloadedOnlyStatusColor = ColorUtils.darker(mActionBarColor, 0.6f);
    }

    /**
     * Stores the color and repaints the toolbar, fake status bar and status strip. Views not found
     * yet are skipped; they pick up the color later, because the status-strip methods read
     * mActionBarColor and mDownloadedOnlyStatusColor when they show.
     */
    public void setActionBarColor(int color) {
        mActionBarColor = color;
        updateDownloadedOnlyStatusColor();
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setBackgroundColor(color);
        }
        if (mFakeStatusBar != null) {
            mFakeStatusBar.setBackgroundColor(color);
        }
        if (mDownloadedOnlyStatus != null) {
            mDownloadedOnlyStatus.setBackgroundColor(mDownloadedOnlyStatusColor);
        }

        UiUtils.fixStatusBarTextColor(this, color);
    }

    /**
     * Only stores the value; nothing in this class repaints from it.
     */
    public void setStatusBarColor(int statusBarColor) {
        mStatusBarColor = statusBarColor;
    }

    /**
     * Changes only the title color. setActionBarToolbarIcons recolors the Up and overflow icons.
     */
    public void setActionBarTextColor(int textColor) {
        mActionBarTextColor = textColor;
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setTitleTextColor(textColor);
        }
    }

    /**
     * Requires mActionBarToolbar to be set. getActionBarToolbar calls this only after finding the
     * toolbar.
     */
    public void setActionBarToolbarIcons(int textColor) {
        Drawable upArrow = ImageUtils.getColoredDrawable(this, R.drawable.ic_up_arrow, textColor);
        mActionBarToolbar.setNavigationIcon(upArrow);

        Drawable overflowIcon = ImageUtils.getColoredDrawable(this, R.drawable.ic_action_overflow, textColor);
        mActionBarToolbar.setOverflowIcon(overflowIcon);
    }

    /**
     * Returns a darker toolbar color for the status bar. A value of -1 for either color means the
     * theme's toolbar color. When start and end differ, the darker end and darker start colors are
     * blended by playbackProgress, with the end color first. When they are equal, progress is
     * ignored and the darker start color is returned.
     */
    public int getStatusbarColor(float playbackProgress, int actionBarColor, int actionBarColorEnd) {
        if (actionBarColor == -1) {
            actionBarColor = ActiveTheme.getToolbarColor(this);
        }
        int backgroundDarkerStart = ColorUtils.darker(actionBarColor);

        if (actionBarColorEnd == -1) {
            actionBarColorEnd = ActiveTheme.getToolbarColor(this);
        }
        int backgroundDarkerEnd = ColorUtils.darker(actionBarColorEnd);

        if (actionBarColor != actionBarColorEnd) {
            return ColorUtils.blendColors(backgroundDarkerEnd, backgroundDarkerStart, playbackProgress);
        } else {
            return backgroundDarkerStart;
        }
    }

    /**
     * Asset lookups go through getResources(), so they come from the same resources object the
     * activity uses.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * Returns the base context given to attachBaseContext, not the activity itself.
     */
    public Context getContext() {
        return getBaseContext();
    }

    /**
     * The first child of the system content frame, which is the root of the layout passed to
     * setContentView.
     */
    public View getContentRoot() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Edge-to-edge hooks, off by default. A subclass returns true from shouldAdjustForEdgeToEdge
     * to have setContentView install the inset handling on the view with this id. It returns true
     * from shouldApplyEdgeToEdgePaddingTop to take the top padding from the insets as well.
     */
    public int getEdgeToEdgeContainerId() {
        return R.id.content_wrapper;
    }

    public boolean shouldAdjustForEdgeToEdge() {
        return false;
    }

    public boolean shouldApplyEdgeToEdgePaddingTop() {
        return false;
    }

    /**
     * The container must exist in the layout. applyEdgeToEdgeInsets receives it together with the
     * view the insets arrive for.
     */
    public void adjustForEdgeToEdge() {
        View container = findViewById(getEdgeToEdgeContainerId());
        ViewCompat.setOnApplyWindowInsetsListener(container, (v, windowInsets) -> applyEdgeToEdgeInsets(container, v, windowInsets));
    }

    /**
     * Pads the view by the left, right and bottom insets. The top is the inset only when
     * shouldApplyEdgeToEdgePaddingTop is true; otherwise the container's current top padding is
     * kept unchanged.
     */
    private WindowInsetsCompat applyEdgeToEdgeInsets(View container, View v, WindowInsetsCompat windowInsets) {
        Insets navBarsInsets = windowInsets.getInsets(519);
        int top = shouldApplyEdgeToEdgePaddingTop() ? navBarsInsets.top : container.getPaddingTop();
        v.setPadding(navBarsInsets.left, top, navBarsInsets.right, navBarsInsets.bottom);

        // Return CONSUMED if you don't want want the window insets to keep being
        // passed down to descendant views.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The default 0 leaves the keyboard helper off. A positive value enables it and is passed to
     * the KeyboardUtil constructor.
     */
    public int useKeyboardUtil() {
        return 0;
    }

    public KeyboardUtil getKeyboardUtil() {
        return mKeyboardUtil;
    }

    /**
     * Called from onResume and paired with disableKeyboardUtil in onPause. The helper is created
     * lazily once the content view exists, and is then enabled on every resume.
     */
    public void enableKeyboardUtil() {
        if (useKeyboardUtil() > 0) {
            if (mKeyboardUtil == null && findViewById(android.R.id.content) != null) {
                mKeyboardUtil = new KeyboardUtil(this, findViewById(android.R.id.content),
                        useKeyboardUtil());
            }
            if (mKeyboardUtil != null) {
                mKeyboardUtil.enable();
            }
        }
    }

    public void disableKeyboardUtil() {
        if (useKeyboardUtil() > 0 && mKeyboardUtil != null) {
            mKeyboardUtil.disable();
        }
    }

    /**
     * Only an orientation change, outside picture-in-picture and with a player present, triggers
     * the two transactions. Each transaction is forced to run with executePendingTransactions
     * before the next step. The fullscreen state is captured first and passed 50 ms later to
     * invalidatePlayerUi as its expand flag. mCurrentOrientation is updated even when no player
     * exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // If device is rotated, detach and re-add player fragment
        boolean configChanged = newConfig.orientation != mCurrentOrientation;
        mCurrentOrientation = newConfig.orientation;

        final boolean fullscreen = mPlayerFragment != null && mPlayerFragment.isFullscreen();
        if (configChanged && !PictureInPictureUtils.isInPictureInPictureMode() && mPlayerFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction detachTransaction = fm.beginTransaction();
            detachTransaction.detach(mPlayerFragment);
            detachTransaction.commit();
            getSupportFragmentManager().executePendingTransactions();

            FragmentTransaction attachTransaction = getSupportFragmentManager().beginTransaction();
            attachTransaction.attach(mPlayerFragment);
            attachTransaction.commit();
            getSupportFragmentManager().executePendingTransactions();

            mHandler.postDelayed(() -> invalidatePlayerUi(fullscreen), 50);
        }
    }

    /**
     * All the show and hide wrappers follow one rule: they act on the fragment only when it exists
     * and reports canShowPlayer. Otherwise MainActivity just updates its bottom navigation
     * corners, passing whether there is no current episode.
     */
    public void showPlayer() {
        if (mPlayerFragment != null && mPlayerFragment.canShowPlayer()) {
            mPlayerFragment.showPlayer();
        } else {
            if (this instanceof MainActivity) {
                ((MainActivity) this).showBottomNavigationRoundedCorners(PlaybackService.getEpisodeHelper(this) == null, false, TAG + ": showPlayer");
            }
        }
    }

    /**
     * Always animates: true goes to the fragment as the first argument, with the given visibility
     * flag second.
     */
    public void showPlayer(boolean show) {
        if (mPlayerFragment != null && mPlayerFragment.canShowPlayer()) {
            mPlayerFragment.showPlayer(true, show);
        } else {
            if (this instanceof MainActivity) {
                ((MainActivity) this).showBottomNavigationRoundedCorners(PlaybackService.getEpisodeHelper(this) == null, false, TAG + ": showPlayer");
            }
        }
    }

    /**
     * The arguments reach the fragment in swapped order, animate first and show second.
     */
    public void showPlayer(boolean show, boolean animate) {
        if (mPlayerFragment != null && mPlayerFragment.canShowPlayer()) {
            mPlayerFragment.showPlayer(animate, show);
        } else {
            if (this instanceof MainActivity) {
                ((MainActivity) this).showBottomNavigationRoundedCorners(PlaybackService.getEpisodeHelper(this) == null, false, TAG + ": showPlayer");
            }
        }
    }

    /**
     * A pending mShowPlayer is removed first so a queued reveal cannot undo the hide. Without a
     * usable fragment, MainActivity gets its rounded corners with true whatever the episode state.
     */
    public void hidePlayer() {
        if (mPlayerFragment != null && mPlayerFragment.canShowPlayer()) {
            mHandler.removeCallbacks(mShowPlayer);
            mPlayerFragment.hidePlayer();
        } else {
            if (this instanceof MainActivity) {
                ((MainActivity) this).showBottomNavigationRoundedCorners(true, false, TAG + ": hidePlayer");
            }
        }
    }

    public void hidePlayer(boolean collapse) {
        if (mPlayerFragment != null && mPlayerFragment.canShowPlayer()) {
            mHandler.removeCallbacks(mShowPlayer);
            mPlayerFragment.hidePlayer(collapse);
        } else {
            if (this instanceof MainActivity) {
                ((MainActivity) this).showBottomNavigationRoundedCorners(true, false, TAG + ": hidePlayer");
            }
        }
    }

    /**
     * Removes a pending reveal like hidePlayer, but has no MainActivity fallback when the fragment
     * is missing.
     */
    public void collapsePlayer() {
        if (mPlayerFragment != null && mPlayerFragment.canShowPlayer()) {
            mHandler.removeCallbacks(mShowPlayer);
            mPlayerFragment.collapsePlayer("BaseActivity collapsePlayer");
        }
    }

    /**
     * Null when no player fragment has been set up.
     */
    public PlayerPresenter getPlayerPresenter() {
        if (mPlayerFragment != null) {
            return mPlayerFragment.getPresenter();
        }
        return null;
    }

    /**
     * Posted 500 ms after a picture-in-picture resume. It refreshes the player UI with expansion
     * allowed, then adjusts it for PiP.
     */
    private void invalidatePlayerAfterResume() {
        if (mPlayerFragment != null) {
            mPlayerFragment.invalidateUi(true);
            mPlayerFragment.adjustForPip();
        }
    }

    private void invalidatePlayerUi(boolean expandIfNeeded) {
        if (mPlayerFragment != null) {
            mPlayerFragment.invalidateUi(expandIfNeeded);
        }
    }

    /**
     * True only when playback has a current episode and the app is not in picture-in-picture.
     * setupPlayerFragment uses it to choose between adding and removing the fragment.
     */
    private boolean canShowPlayer() {
        return (PlaybackService.getEpisodeHelper(this) != null) && !PictureInPictureUtils.isInPictureInPictureMode();
    }

    /**
     * Navigation hooks with empty bodies here. Player, keyboard and playback code call them, and
     * only subclasses give them an effect.
     */
    public void hideNavigation() {
        // override in subclasses
    }

    /**
     * Defaults adjustForStickyAudio to true.
     */
    public void showNavigation(boolean show, String changeSource) {
        showNavigation(show, true, changeSource);
    }

    public void showNavigation(boolean show, boolean adjustForStickyAudio, String changeSource) {
        // override in subclasses
    }

    // Updates player state
    public void onEvent(Events.PlaybackStateEvent playbackStateEvent) {
        // update is true when the event repeats the last playerState for the same non-null episode
        // id. Only a change is stored. Example: two events with the same state for episode "e1"
        // make the second one an update, so setupPlayerFragment below gets false for its first
        // argument.
        boolean update = mLastPlaybackPlayerState == playbackStateEvent.playbackState.playerState &&
                mLastPlaybackPlayerEpisodeId != null &&
                mLastPlaybackPlayerEpisodeId.equals(playbackStateEvent.playbackState.episodeId());

        if (!update) {
            mLastPlaybackPlayerState = playbackStateEvent.playbackState.playerState;
            mLastPlaybackPlayerEpisodeId = playbackStateEvent.playbackState.episodeId();
        }

        // While paused, the fragment only receives the event. No setup, navigation change or
        // dialog happens until the screen is active again.
        if (isActivityPaused()) {
            if (mPlayerFragment != null) {
                mPlayerFragment.playbackStateEvent(playbackStateEvent);
            }
        } else {
            // Only the PREPARING and NOT_PREPARED player states lead to fragment setup while
            // active; other states only update the stored values above.
            if (playbackStateEvent.playbackState.playerState == PlaybackState.PLAYER_STATE_PREPARING ||
                    playbackStateEvent.playbackState.playerState == PlaybackState.PLAYER_STATE_NOT_PREPARED) {

                // Argument order: !update fills the prepareAfterUserAction slot and the event's
                // prepareAfterUserAction fills forcePlayer. Either being true lets
                // setupPlayerFragment run on screens that are not top-level.
                setupPlayerFragment(!update, playbackStateEvent.prepareAfterUserAction, playbackStateEvent.lastPreparedEpisodeId);

                // Navigation is hidden unless the player is fullscreen.
                if (mPlayerFragment == null || !mPlayerFragment.isFullscreen()) {
                    showNavigation(false, TAG + ": PlaybackStateEvent");
                }

                // A state-1 event that came from a user action schedules the battery-optimization
                // info dialog 2000 ms later. Clearing the handler first keeps only one post
                // pending when such events arrive in quick succession.
                if (playbackStateEvent.playbackState.playerState == PlaybackState.PLAYER_STATE_PREPARING && playbackStateEvent.prepareAfterUserAction) {
                    // Remove all pending callback runnables/messages
                    mPlaybackBatteryOptimizationInfoDialogHandler.removeCallbacksAndMessages(null);

                    // show battery optimization instructions after a delay if no other related dialog is showing
                    mPlaybackBatteryOptimizationInfoDialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // These checks run when the 2 s have passed, not when the runnable was
                            // posted. The dialog appears only if the preference allows it, none of
                            // the four related dialogs is showing, and no what's-new or promo is
                            // displayed.
                            if (PrefUtils.isDisplayPlaybackBatteryOptimizationDialog(getContext())) {
                                if (
                                        (mPlaybackBatteryOptimizationInfoDialog == null || mPlaybackBatteryOptimizationInfoDialog.getDialog() == null || !mPlaybackBatteryOptimizationInfoDialog.getDialog().isShowing()) &&
                                        (mRequestPlaybackBluetoothPermissionDialog == null || !mRequestPlaybackBluetoothPermissionDialog.isShowing()) &&
                                        (mRequestPlaybackReadPhoneStatePermissionDialog == null || !mRequestPlaybackReadPhoneStatePermissionDialog.isShowing()) &&
                                        (mRequestDisableBatteryOptimizationDialog == null || !mRequestDisableBatteryOptimizationDialog.isShowing()) &&
                                        !PrefUtils.whatsNewOrPromoDisplayed(getContext())
                                ) {
                                    mPlaybackBatteryOptimizationInfoDialog = PlaybackBatteryOptimizationInfoUtils.showPlaybackBatteryOptimizationInstructions(BaseActivity.this);
                                }
                            }
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Runs 1 s after invalidateBannerAd. It re-checks the lifecycle because the screen may have
     * paused, finished or been destroyed in the meantime, and it skips users who have not finished
     * onboarding. When is_landscape is false, it also skips while the player is fullscreen or
     * expanding; in landscape the refresh happens regardless.
     */
    private void invalidateBannerAdInternal(String source) {
        if (!isDestroyed() &&
            !isFinishing() &&
            !isActivityPaused() &&
            mBannerAdContainer != null &&
            PrefUtils.isPassedOnboard(getApplicationContext())) {

            boolean landscape = getResources().getBoolean(R.bool.is_landscape);
            if (!landscape && mPlayerFragment != null && (mPlayerFragment.isFullscreen() || isPlayerExpanding())) {
                return;
            }

            mBannerAdContainer.invalidateAd(getBannerLogTag() + ": " + source);
        }
    }

    /**
     * Prefix for the banner's log source. Subclasses can override it to name themselves.
     */
    public String getBannerLogTag() {
        return TAG;
    }

    /**
     * Debounces banner refreshes. Each call clears earlier pending posts, makes the container
     * visible when ads can be shown, and queues the real refresh 1000 ms later. When ads cannot be
     * shown, it hides the container and queues nothing. Three calls within one second give a
     * single refresh, tagged with the last source.
     */
    public void invalidateBannerAd(final String source) {
        if (mBannerHidden) return;

        if (mBannerHandler != null) {
            mBannerHandler.removeCallbacksAndMessages(null);
        } else {
            mBannerHandler = new Handler(Looper.getMainLooper());
        }

        if (mBannerAdContainer != null) {
            if (AdsEngine.canShowAds(getApplicationContext())) {
                mBannerAdContainer.setVisibility(View.VISIBLE);
                mBannerHandler.postDelayed(() -> invalidateBannerAdInternal(source), 1000);
            } else {
                mBannerAdContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the container whatever the argument. Passing false only lets later invalidateBannerAd
     * calls show it again.
     */
    public void setBannerHidden(boolean bannerHidden) {
        mBannerHidden = bannerHidden;
        if (mBannerAdContainer != null) {
            mBannerAdContainer.setVisibility(View.GONE);
        }
    }

    public boolean isPlayerFragmentAvailable() {
        return mPlayerFragment != null;
    }

    public boolean isPlayerFullscreen() {
        return mPlayerFragment != null && mPlayerFragment.isFullscreen();
    }

    /**
     * True while the fragment's fullscreen animation runs. Banner refreshes and the back key are
     * held off during it.
     */
    public boolean isPlayerExpanding() {
        if (mPlayerFragment != null) {
            return mPlayerFragment.isShowFullscreenAnimationInProgress();
        }
        return false;
    }

    public boolean isActivityPaused() {
        return mIsPaused;
    }


    @Override
    public void onPlayerShowHide(boolean isVisible) {

    }

    /**
     * Consumed by the next mShowPlayer run.
     */
    public void setShowFullscreen(boolean showFullscreen) {
        mShowFullscreen = showFullscreen;
    }

    /**
     * On API 27 and above with device location switched off, opens the system location-source
     * settings. On API 29 and above it then asks for background location if that is missing. Both
     * steps can run in one call.
     */
    public void onGetLocationPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !DeviceAndNetworkUtils.deviceLocationServicesEnabled(this)) {
            Intent onGPS = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivity(onGPS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!PermissionUtil.hasGetBackgroundLocationPermission(this)) {
                PermissionUtil.requestGetBackgroundLocationPermission(this);
            }
        }
    }

    /**
     * After a background-location grant, only the location-settings check is repeated.
     */
    public void onGetBackgroundLocationPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !DeviceAndNetworkUtils.deviceLocationServicesEnabled(this)) {
            Intent onGPS = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivity(onGPS);
        }
    }

    /**
     * Location results are consumed by PermissionUtil. Any other result goes to the Bluetooth,
     * phone-state and notification checks and then to super. Separately, request code 9 continues
     * with the phone-state request and 7 with the battery-optimization request, which follows the
     * order used by the CheckPlaybackRelatedPermissions handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PermissionUtil.onLocationRequestPermissionsResult(this, requestCode, grantResults)) {
            PermissionUtil.checkBluetoothConnectPermissionResult(this, requestCode, grantResults);
            PermissionUtil.checkReadPhoneStatePermissionResult(this, requestCode, grantResults);
            PermissionUtil.checkPostNotificationsPermissionResult(this, requestCode, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (9 == requestCode) {
            maybeRequestPlaybackReadPhoneStatePermission();
        } else if (7 == requestCode) {
            maybeRequestDisableBatteryOptimization();
        }
    }

    /**
     * On LG devices the menu key-down is swallowed here and acted on in onKeyUp. Back with a
     * fullscreen player is always consumed: the fragment may handle it, otherwise the player
     * collapses, and during the expand animation nothing happens. Back on the task's root screen
     * clears paused playback before the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu key on LG devices is handled in onKeyUp
        if (keyCode == KeyEvent.KEYCODE_MENU && "LGE".equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && mPlayerFragment != null && mPlayerFragment.isFullscreen()) {
            if (!mPlayerFragment.isShowFullscreenAnimationInProgress()) {
                if (mPlayerFragment.handleBackPress()) {
                    return true;
                }
                mPlayerFragment.collapsePlayer("KEYCODE_BACK");
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
            PlaybackHelper.getInstance(this).removePausedPlayback(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the options menu on LG devices when the key is released, matching the key-down
     * swallowed in onKeyDown.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && "LGE".equalsIgnoreCase(Build.BRAND)) {
            openOptionsMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Logs memory use and saves the logs, then turns off video autoplay and lets the image fetcher
     * react to the memory pressure.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Alog.addLogMessage(TAG, "Low Memory activity");
        Alog.addLogMessage(TAG, "Disabling autoplay");
        Alog.logUsedMemorySize();
        Alog.saveLogs(this);
        Settings.getInstance(this).setAutoPlayVideosEnabled(false);
        ImageFetcher.getInstance(this).onLowMemory();
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStopped = false;
    }

    /**
     * mIsStopped is set before super.onStop. Custom Tabs are unbound on every stop and nothing
     * here rebinds on start, so callers must call bindCustomTabsService again after a restart.
     */
    @Override
    public void onStop() {
        mIsStopped = true;
        super.onStop();

        // If CustomTabs are used, unbind connection
        unbindCustomTabsService();
    }

    /**
     * The UI count rises here and falls in onPause. The force-offline strip is tried only when
     * showDownloadedOnlyStatus returns false, which happens only while force offline is on and the
     * downloaded-only warning does not apply. The banner refresh is queued last, after the pause
     * flag is cleared, so its delayed check passes.
     */
    @Override
    public void onResume() {
        super.onResume();

        Alog.addLogMessage(TAG, "onResume class " + getClass().getName());

        mIsPaused = false;

        UiState.increaseUiCount();

        checkExperimentalHostnameInUse();

        if (!showDownloadedOnlyStatus(true, false)) {
            showForceOfflineStatus(true, false);
        }

        enableKeyboardUtil();

        if(isHideKeyboardOnResume()) {
            DeviceAndNetworkUtils.hideKeyboard(getWindow());
        }

        FeaturesUtils.setupFilesystemPlaylists(this, true);
        invalidateBannerAd("onResume");
    }

    /**
     * mIsPaused is set first, so handlers and the delayed banner check stop acting. Pending
     * reveals and banner refreshes are dropped, and App checks whether the whole app went to the
     * background, all before super.onPause.
     */
    @Override
    public void onPause() {
        mIsPaused = true;
        UiState.decreaseUiCount();

        mHandler.removeCallbacks(mShowPlayer);
        if(mBannerHandler != null) {
            mBannerHandler.removeCallbacksAndMessages(null);
        }

        App app = getApp();
        if (app != null) {
            app.checkAppWentToBackground();
        }

        super.onPause();

        disableKeyboardUtil();

        if (mStartedWithNoAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Refreshes the player fragment without forcing it. If a docked player exists, navigation is
     * reset and the action bar is shown without animation.
     */
    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        setupPlayerFragment(false, false);

        if (mPlayerFragment != null && !mPlayerFragment.isFullscreen()) {
            showNavigation(false, false, TAG + ": onResumeFragments");
            onActionBarAutoShowOrHide(true, false);
        }

        // In picture-in-picture, only the screen that owns the PiP window creates and adds a
        // player if needed. The add is executed immediately, and the player is refreshed 500 ms
        // later. This branch assumes the layout contains player_fragment.
        if (PictureInPictureUtils.isInPictureInPictureMode() && PictureInPictureUtils.isPipOwner(this)) {
            if (mPlayerFragment == null) {
                mPlayerFragment = PlayerFragment.newInstance(false, null);
            }

            if (!mPlayerFragment.isAdded()) {
                View fragmentView = findViewById(R.id.player_fragment);
                fragmentView.setVisibility(View.VISIBLE);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.player_fragment, mPlayerFragment, null);
                try {
                    ft.commitAllowingStateLoss();
                    fm.executePendingTransactions();
                } catch (Exception e) {
                    Alog.e(TAG, "executependingtransaction failed", e, true);
                }
            }

            mHandler.postDelayed(() -> invalidatePlayerAfterResume(), 500);
        }
    }

    /**
     * Same as the three-argument form with no last prepared episode id.
     */
    private void setupPlayerFragment(boolean prepareAfterUserAction, boolean forcePlayer) {
        setupPlayerFragment(prepareAfterUserAction, forcePlayer, null);
    }

    /**
     * Runs only on MainActivity, CatalogueNewActivity and TestActivity, or when forced, after a
     * user-triggered prepare, on a screen showing the playing episode, or in picture-in-picture.
     * It first re-reads the fragment from the FragmentManager, so a fragment restored by the
     * system is reused rather than duplicated. Layouts without player_fragment are left untouched.
     */
    private void setupPlayerFragment(boolean prepareAfterUserAction, boolean forcePlayer, String lastPreparedEpisodeId) {
        final boolean setupOnlyOnTopLevelScreens = this instanceof MainActivity || this instanceof CatalogueNewActivity || this instanceof TestActivity/*debug*/;
        final boolean playingEpisodeOnTheScreen = screenIsSameAsPlayingEpisode();

        if (setupOnlyOnTopLevelScreens || forcePlayer || prepareAfterUserAction || playingEpisodeOnTheScreen || PictureInPictureUtils.isInPictureInPictureMode()) {
            mPlayerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.player_fragment);
            mFragmentVisibleView = findViewById(R.id.player_fragment_visible);
            View fragmentView = findViewById(R.id.player_fragment);

            if (fragmentView != null) {


                if (canShowPlayer()) {

                    // newInstance receives prepareAfterUserAction and lastPreparedEpisodeId only
                    // when the fragment is created here; an existing fragment keeps its original
                    // arguments.
                    if (mPlayerFragment == null) {
                        mPlayerFragment = PlayerFragment.newInstance(prepareAfterUserAction, lastPreparedEpisodeId);
                    }

                    if (!mPlayerFragment.isAdded()) {
                        fragmentView.setVisibility(View.VISIBLE);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.player_fragment, mPlayerFragment, null);
                        try {
                            // A failing commit is logged and the method carries on to the reveal
                            // post below.
                            ft.commitAllowingStateLoss();
                        } catch (Exception e) {
                            Alog.e(TAG, "executependingtransaction failed", e, true);
                        }
                    }
                } else if (!canShowPlayer()) {
                    // With no episode to show, the fragment leaves the transparent bar mode before
                    // removal. Both container views are then hidden, so no empty player area
                    // remains.
                    if (mPlayerFragment != null) {
                        mPlayerFragment.exitTransparentStatusAndNavigationBarMode();

                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(mPlayerFragment);
                        try {
                            ft.commitAllowingStateLoss();
                        } catch (Exception e) {
                            Alog.e(TAG, "executependingtransaction failed", e, true);
                        }

                        mPlayerFragment = null;
                        if (mFragmentVisibleView != null) {
                            mFragmentVisibleView.setVisibility(View.GONE);
                        }

                        mPlayerFragment = null;

                        fragmentView.setVisibility(View.GONE);
                    }
                }
                // Posting with zero delay runs the reveal after the current main-thread work.
                // mShowPlayer then re-checks that the player is visible.
                if (canShowPlayer()) {
                    mHandler.postDelayed(mShowPlayer, 0);
                }
            }
        }
    }

    /**
     * Subclasses that show an episode return true when it is the one playing. This lets
     * setupPlayerFragment add the player on that screen.
     */
    public boolean screenIsSameAsPlayingEpisode() {
        return false;
    }

    /**
     * Reveals the player for a screenshot only when an episode is available and the app is not in
     * picture-in-picture.
     */
    public void screenshotTakingShowFullsceenPlayer() {
        if (canShowPlayer()) {
            mHandler.postDelayed(mShowPlayer, 0);
        }
    }

    /**
     * Acts only for screens launched with ARG_TAKE_SINGLE_SCREENSHOT. It pauses playback, and also
     * stops it unless the shot is of the fullscreen player. After 5 s it captures the screenshot;
     * after another 3 s it clears the running flag and asks TakeScreenshots for the next one.
     * Calls during that 8 s window are ignored.
     */
    public void takeScreenshotForPlayStore(final Activity activity) {
        if (mTakeSingleScreenshot && !mTakeSingleScreenshotRunning) {
            mTakeSingleScreenshotRunning = true;
            PlaybackHelper.getInstance(this).pause();
            if (!mIsFullScreenPlayerScreenshot) {
                PlaybackHelper.getInstance(this).stopAndForget();
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenshotsUtils.takeScreenshotForPlayStore(activity, mScreenshotName, mScreenshotType);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTakeSingleScreenshotRunning = false;
                            TakeScreenshots.getInstance().next(BaseActivity.this);
                        }
                    }, 3000);
                }
            }, 5000);
        }
    }

    /**
     * Opens SearchActivity instead of the system search dialog, and returns false because no
     * system search was started.
     */
    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        return false;
    }

    /**
     * Defaults checkSubscription to true, so a helper is always created.
     */
    public void setupAndInitBilling(String productId) {
        setupAndInitBilling(productId, true);
    }

    public void setupAndInitBilling(String productId, boolean checkSubscription) {
        setupBilling(productId, checkSubscription);
        initBilling();
    }

    /**
     * Premium members get no billing helper when checkSubscription is false. In that case
     * mBillingProcessorHelper stays as it was, possibly null, and initBilling then does nothing.
     * Otherwise each call creates a new helper.
     */
    public void setupBilling(String productId, boolean checkSubscription) {
        if (MembershipUtils.isPremiumMember(getApplicationContext()) && !checkSubscription) {
            return;
        }
        mBillingProcessorHelper = new BillingProcessorHelper(this, productId, getBillingHelperListener());
    }

    /**
     * Adapts the helper's callbacks to this activity's overridable hooks. A purchase sets
     * mPurchased before productPurchased, so billingVerified later knows to send analytics.
     * Purchase-update callbacks are reduced to whether a purchase object arrived.
     */
    private BillingProcessorHelper.IBillingHelperCallbacks getBillingHelperListener() {
        return new BillingProcessorHelper.IBillingHelperCallbacks() {
            @Override
            public void onBillingInitialized() {
                BaseActivity.this.billingInitialized();
            }

            @Override
            public void onProductPurchased(String productId, Purchase purchase) {
                mPurchased = true;
                BaseActivity.this.productPurchased(purchase);
                ItcHelper.onProductPurchased(productId);
            }

            @Override
            public void onBillingError(int errorCode) {
                BaseActivity.this.billingError();
            }

            @Override
            public void onBillingDialogCanceled() {
                BaseActivity.this.billingDialogCanceled();
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> list, boolean b, Purchase purchase) {
                playPassPurchaseStatusUpdated(purchase != null, purchase);
            }
        };
    }

    /**
     * Initializes in-app billing
     */
    public void initBilling() {
        if (mBillingProcessorHelper != null) {
            mBillingProcessorHelper.initBillingProcessor();
        }
    }

    /**
     * Billing available but not yet initialized: nothing happens. Billing unavailable: the web
     * upgrade dialog is shown instead. Before subscribing, the first premium plan, if loaded, is
     * reported as add-to-cart with quantity 1 and as begin-checkout, both with its parsed price
     * and currency code.
     */
    public void purchasePremiumPlan() {
        if (BillingProcessorHelper.isBillingAvailable(this)) {
            if (mBillingProcessorHelper != null && mIsBillingInitialized) {

                // Track add to cart and checkout for the premium plan
                if (mFirstPremiumPlanDetails != null) {
                    FA.ecommerceAddToCart(
                            BaseActivity.this,
                            "pfm_premium_plan",
                            mFirstPremiumPlanDetails.getTitle(),
                            "category_pfm_premium",
                            1L,
                            BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails),
                            BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails),
                            ProductPriceUtils.getPriceCurrencyCode(mFirstPremiumPlanDetails)
                    );
                    FA.ecommerceBeginCheckout(
                            BaseActivity.this,
                            BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails),
                            ProductPriceUtils.getPriceCurrencyCode(mFirstPremiumPlanDetails)
                    );
                }

                mBillingProcessorHelper.subscribePlayerFMPremiumPlan();
            }
        } else {
            DialogFragmentUtils.showDialog(UpgradeOnWebDialogFragment.newInstance(), "UpgradeOnWebDialogFragment", this);
        }
    }

    /**
     * No fallback here: without billing, or before initialization, nothing happens and no dialog
     * is shown.
     */
    public void purchasePremiumPlan(String productId) {
        if (BillingProcessorHelper.isBillingAvailable(this)) {
            if (mBillingProcessorHelper != null && mIsBillingInitialized) {
                mBillingProcessorHelper.subscribePlayerFMPremiumPlan(productId);
            }
        }
    }

    /**
     * An existing helper is reused directly. Otherwise a new helper is created whose only active
     * callback subscribes after initialization, so the debug subscription waits for billing to be
     * ready. The new helper is stored in mBillingProcessorHelper, so onDestroy releases it.
     */
    public void playPassDebug() {
        if (mBillingProcessorHelper != null) {
            mBillingProcessorHelper.subscribePlaypassDebug();
        } else {
            mBillingProcessorHelper = new BillingProcessorHelper(this, "playPassDebug", new BillingProcessorHelper.IBillingHelperCallbacks() {
                @Override
                public void onBillingInitialized() {
                    mBillingProcessorHelper.subscribePlaypassDebug();
                }

                @Override
                public void onProductPurchased(String productId, Purchase purchase) {

                }

                @Override
                public void onBillingError(int errorCode) {

                }

                @Override
                public void onBillingDialogCanceled() {

                }

                @Override
                public void onPurchasesUpdated(List<Purchase> list, boolean b, Purchase purchase) {

                }
            });
            mBillingProcessorHelper.initBillingProcessor();
        }
    }

    /**
     * Empty hooks for subclasses, reached through the listener built in getBillingHelperListener.
     */
    public void productPurchased(Purchase purchase) {
    }

    public void playPassPurchaseStatusUpdated(boolean purchased, Purchase purchase) {

    }

    public void billingError() {
    }

    public void billingDialogCanceled() {
    }

    /**
     * Subclasses that override this should call super. purchasePremiumPlan needs
     * mIsBillingInitialized, and the plan-detail fields are filled only here.
     * mBillingProcessorHelper must be non-null, which holds when this runs from its own callback.
     */
    public void billingInitialized() {
        mIsBillingInitialized = true;
        mFirstPremiumPlanOnboardingDetails = mBillingProcessorHelper.getFirstPremiumPlanOnboardingDetails();
        mSecondPremiumPlanOnboardingDetails = mBillingProcessorHelper.getSecondPremiumPlanOnboardingDetails();
        mFirstPremiumPlanDetails = mBillingProcessorHelper.getFirstPremiumPlanDetails();
        mSecondPremiumPlanDetails = mBillingProcessorHelper.getSecondPremiumPlanDetails();
        mAdFreePlanDetails = mBillingProcessorHelper.getAdFreePlanDetails();
    }

    /**
     * After a purchase made on this screen is verified, reads the stored membership plan name and
     * reports the price to analytics. For premium plans it sends the weekly, monthly or yearly
     * event using whichever of the first or second loaded plans has a matching product id. Ad-free
     * members report the ad-free plan's price. Afterwards, premium members outside onboarding go
     * to the plan tour whether or not a purchase happened here.
     */
    public void billingVerified() {
        if (mPurchased) {
            Membership membership = Settings.getInstance(this).getUserMembership();

            if (membership != null) {
                String selectedPlanName = membership.plan.name;

                if (MembershipUtils.isPlayerFMPremiumMember(selectedPlanName)) {
                    if (MembershipUtils.isPlayerFMPremiumWeeklySubscription(selectedPlanName)) {
                        // Send parameters for new subscription plan
                        ProductDetails planDetails;
                        // The first plan is preferred. Example: a monthly membership, with the
                        // first plan weekly and the second monthly, reports the second plan's
                        // price. If neither matches, nothing is sent.
                        if(mFirstPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumWeeklySubscription(mFirstPremiumPlanDetails.getProductId())) {
                            planDetails = mFirstPremiumPlanDetails;
                        } else if(mSecondPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumWeeklySubscription(mSecondPremiumPlanDetails.getProductId())) {
                            planDetails = mSecondPremiumPlanDetails;
                        } else {
                            planDetails = null;
                        }

                        if(planDetails != null) {
                            AnalyticsUtils.subscriptionWeeklyPurchased(BaseActivity.this, BillingProcessorHelper.parseProductPriceValue(planDetails), ProductPriceUtils.getPriceCurrencyCode(planDetails));
                        }
                    } else if (MembershipUtils.isPlayerFMPremiumMonthlySubscription(selectedPlanName)) {
                        // Send parameters for new subscription plan
                        ProductDetails planDetails;
                        if(mFirstPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumMonthlySubscription(mFirstPremiumPlanDetails.getProductId())) {
                            planDetails = mFirstPremiumPlanDetails;
                        } else if(mSecondPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumMonthlySubscription(mSecondPremiumPlanDetails.getProductId())) {
                            planDetails = mSecondPremiumPlanDetails;
                        } else {
                            planDetails = null;
                        }

                        if(planDetails != null) {
                            AnalyticsUtils.subscriptionMonthlyPurchased(BaseActivity.this, BillingProcessorHelper.parseProductPriceValue(planDetails), ProductPriceUtils.getPriceCurrencyCode(planDetails));
                        }
                    } else if (MembershipUtils.isPlayerFMPremiumYearlySubscription(selectedPlanName)) {
                        // Send parameters for new subscription plan
                        ProductDetails planDetails;
                        if(mFirstPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumYearlySubscription(mFirstPremiumPlanDetails.getProductId())) {
                            planDetails = mFirstPremiumPlanDetails;
                        } else if(mSecondPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumYearlySubscription(mSecondPremiumPlanDetails.getProductId())) {
                            planDetails = mSecondPremiumPlanDetails;
                        } else {
                            planDetails = null;
                        }

                        if(planDetails != null) {
                            AnalyticsUtils.subscriptionYearlyPurchased(BaseActivity.this, BillingProcessorHelper.parseProductPriceValue(planDetails), ProductPriceUtils.getPriceCurrencyCode(planDetails));
                        }
                    }
                } else if (MembershipUtils.isAdFreeMember(selectedPlanName)) {
                    // Send parameters for new subscription plan
                    if (mAdFreePlanDetails != null) {
                        if (MembershipUtils.isPlayerFMPremiumWeeklySubscription(selectedPlanName)) {
                            AnalyticsUtils.subscriptionWeeklyPurchased(BaseActivity.this, BillingProcessorHelper.parseProductPriceValue(mAdFreePlanDetails), ProductPriceUtils.getPriceCurrencyCode(mAdFreePlanDetails));
                        } else if (MembershipUtils.isPlayerFMPremiumMonthlySubscription(mAdFreePlanDetails.getProductId())) {
                            AnalyticsUtils.subscriptionMonthlyPurchased(BaseActivity.this, BillingProcessorHelper.parseProductPriceValue(mAdFreePlanDetails), ProductPriceUtils.getPriceCurrencyCode(mAdFreePlanDetails));
                        } else if (MembershipUtils.isPlayerFMPremiumYearlySubscription(selectedPlanName)) {
                            AnalyticsUtils.subscriptionYearlyPurchased(BaseActivity.this, BillingProcessorHelper.parseProductPriceValue(mAdFreePlanDetails), ProductPriceUtils.getPriceCurrencyCode(mAdFreePlanDetails));
                        }
                    }
                }
            }
        }

        // Show premium plan tour to premium members
        if (MembershipUtils.isPremiumMember(this) && !(this instanceof OnboardingActivity)) {
            Intent intent = PremiumPlanTourActivity.newIntent(getContext(), true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * The tag lookup comes first, so repeated failures show at most one verification dialog.
     */
    public void billingVerificationError(Purchase purchaseDetails) {
        if (getSupportFragmentManager().findFragmentByTag("BillingVerificationFailedDialogFragment") != null) {
            return;
        }
        BillingVerificationFailedDialogFragment billingDialog = BillingVerificationFailedDialogFragment.newInstance();
        billingDialog.setPurchaseDetails(purchaseDetails);
        DialogFragmentUtils.showDialog(billingDialog, "BillingVerificationFailedDialogFragment", this);
    }

    /**
     * Without a cast manager there is nothing to change. Errors from the cast manager are logged
     * and swallowed.
     */
    private void onVolumeChange(double value) {
        if (App.getCastManager(getApplicationContext()) == null) {
            // No need to change chromecast volume
            return;
        }

        try {
            App.getCastManager(getApplicationContext()).setVolume(value);
        } catch (Exception e) {
            Alog.e("BaseActivity", "onVolumeChange() Failed to change volume", e);
        }
    }

    /**
     * Up returns to the creating screen when the intent asks for it. Otherwise the parent activity
     * is started with CLEAR_TOP, so screens above an existing instance of it are cleared. This
     * screen finishes even when no parent is declared.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                if (getIntent().getBooleanExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", false)) {
                    finish();
                } else {
                    Intent parent = NavUtils.getParentActivityIntent(this);
                    if (parent != null) {
                        parent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(parent);
                    }
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initializeAds() {
        AdsEngine.initialize(getApplicationContext());
    }

    /**
     * Finds the toolbar once, colors its background, title and icons from ActiveTheme, and
     * installs it as the support action bar. A throw from setSupportActionBar is ignored. Later
     * calls return the cached view; while it is still null, each call retries the lookup.
     */
    public Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(R.id.toolbar_actionbar);

            if (mActionBarToolbar != null) {
                mActionBarToolbar.setBackgroundColor(ActiveTheme.getToolbarColor(this));
                mActionBarToolbar.setTitleTextColor(ActiveTheme.getToolbarTextColor(this));
                setActionBarToolbarIcons(ActiveTheme.getToolbarTextColor(this));

                try {
                    setSupportActionBar(mActionBarToolbar);
                } catch (Throwable ignored) { //  just in case if Activity already has ActionBar set
                }
            }
        }
        return mActionBarToolbar;
    }

    /**
     * Acts only on a real change of state. With announce, the header slides and fades over 300 ms,
     * either back to 0 or up by its own bottom edge. Example: a header whose bottom is at 168 px
     * moves to translationY −168. Without announce, the same end state applies with zero duration.
     * The flag changes even when the layout has no headerbar.
     */
    public void onActionBarAutoShowOrHide(boolean shown, boolean announce) {
        if (shown != mActionBarShown) {
            mActionBarShown = shown;
            if (findViewById(R.id.headerbar) != null) {
                if (mHeaderView != null) {
                    mHeaderView.clearAnimation();

                    if (announce) {
                        if (shown) {
                            mHeaderView.animate()
                                    .translationY(0f)
                                    .alpha(1f)
                                    .setDuration(HEADER_HIDE_ANIM_DURATION)
                                    .setInterpolator(new DecelerateInterpolator());
                        } else {
                            mHeaderView.animate()
                                    .translationY(-mHeaderView.getBottom())
                                    .alpha(0f)
                                    .setDuration(HEADER_HIDE_ANIM_DURATION)
                                    .setInterpolator(new DecelerateInterpolator());
                        }
                    } else {
                        mHeaderView.animate()
                                .alpha(shown ? 1 : 0)
                                .translationY(shown ? 0 : -mHeaderView.getBottom())
                                .setDuration(0);
                    }
                }
            }
        }
    }

    /**
     * onNewIntent arrives while the activity is paused, just before onResume. Clearing the flag
     * here lets event handlers reached during that step act.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mIsPaused = false;
    }

    public boolean isStopped() {
        return mIsStopped;
    }

    /**
     * Paused screens ignore the event, so the sync and the app restart come from the screen in
     * front.
     */
    public void onEventMainThread(Events.PremiumPlanLost premiumPlanLost) {
        if (!isActivityPaused()) {
            // Update user data to log out user from play pass
            ServiceHelper.getInstance(getApplicationContext()).synchronizeApp(false);

            // Restart app
            startActivity(MainActivity.newInstanceRestart(getContext()));
        }
    }

    /**
     * Uses isStopped rather than isActivityPaused, so a screen that is paused but still visible
     * handles the result. A successful verification is acted on only by screens that own a billing
     * helper.
     */
    public void onEventMainThread(Events.BillingVerification billingVerification) {
        // No operations if current activity is not active
        if (isStopped()) {
            return;
        }

        if (!billingVerification.success) {
            billingVerificationError(billingVerification.details);
        } else {
            if (mBillingProcessorHelper != null) {
                billingVerified();
            }
        }
    }

    /**
     * Paused screens ignore the request, so only the active screen starts checkout.
     */
    public void onEventMainThread(Events.PurchasePremiumPlan purchasePremiumPlan) {
        if (isActivityPaused()) {
            return;
        }
        purchasePremiumPlan();
    }

    /**
     * The player re-lays itself out for the missing banner. The container is hidden without
     * setting mBannerHidden, so a later invalidateBannerAd can show it again if canShowAds allows.
     */
    public void onEventMainThread(Events.HideAds hideAds) {
        if (mPlayerFragment != null) {
            mPlayerFragment.invalidatePlayerForBottomNavBanner(TAG + ": Events.HideAds");
        }

        if (mBannerAdContainer != null) {
            mBannerAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Paused screens skip the refresh. Their next onResume schedules one anyway.
     */
    public void onEvent(Events.AdsInitialized adsInitialized) {
        if (isActivityPaused()) {
            return;
        }
        invalidateBannerAd("AdsInitialized");
    }

    /**
     * The container is hidden only when the purchase actually means ads can no longer be shown.
     */
    public void onEventMainThread(Events.PremiumPlanPurchased premiumPlanPurchased) {
        if (mPlayerFragment != null) {
            mPlayerFragment.invalidatePlayerForBottomNavBanner(TAG + ": Events.PremiumPlanPurchased");
        }

        // hide banner if ads can't be shown anymore
        if (mBannerAdContainer != null && !AdsEngine.canShowAds(getApplicationContext())) {
            mBannerAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped while the battery-optimization info dialog is showing. Promo ids without a case,
     * such as 2, are ignored.
     */
    public void onEventMainThread(Events.DisplayPromo displayPromo) {
        if (canShowPromoDialog()) {
            switch (displayPromo.promoId) {
                case 0:
                    PromoDialogHelper.showFollowTwitterPromoDialogIfAppropriate(this, false, false);
                    break;
                case 1:
                    PromoDialogHelper.showPremiumPlanPromoDialogIfAppropriate(this, false, false);
                    break;
                case 3:
                    PromoDialogHelper.showEmailRecommendationsPromoDialogIfAppropriate(this, false, false);
                    break;
                case 4:
                    PromoDialogHelper.showLanguageTranslationPromoDialogIfAppropriate(this, false, false);
                    break;
                case 5:
                    PromoDialogHelper.showAndroidAutoPromoDialogIfAppropriate(this, false, false);
                    break;
            }
        }
    }

    public void onEventMainThread(Events.DisplayNextPromoIfAppropriate displayNextPromoIfAppropriate) {
        if (canShowPromoDialog()) {
            // Each show call returns whether it displayed anything. A promo already displayed
            // before is not asked again.
            boolean twitterFollowPromoDisplayed = PromoPrefUtils.isTwitterFollowPromoDisplayed(this);
            boolean emailRecommendationsPromoDisplayed = PromoPrefUtils.isEmailRecommendationsPromoDisplayed(this);
            boolean androidAutoPromoDisplayed = PromoPrefUtils.isAndroidAutoPromoDisplayed(this);

            // Show at most one promo, in order: twitter, email recommendations, android auto
            boolean promoShown = false;
            if (!twitterFollowPromoDisplayed) {
                promoShown = PromoDialogHelper.showFollowTwitterPromoDialogIfAppropriate(this, false, true);
            }
            if (!promoShown && !emailRecommendationsPromoDisplayed) {
                promoShown = PromoDialogHelper.showEmailRecommendationsPromoDialogIfAppropriate(this, false, true);
            }
            if (!promoShown && !androidAutoPromoDisplayed) {
                PromoDialogHelper.showAndroidAutoPromoDialogIfAppropriate(this, false, true);
            }
        }
    }

    /**
     * Only action value 0 counts as positive. Ids without a case have no effect.
     */
    public void onEvent(Events.FeaturePromoDialogAction featurePromoDialogAction) {
        int featurePromoId = featurePromoDialogAction.getFeaturePromoId();
        boolean positiveAction = featurePromoDialogAction.getFeaturePromoDialogAction() == 0;
        switch (featurePromoId) {
            case 0:
                if (positiveAction) {
                    followOnTwitterIfInstalled();
                }
                break;
            case 1:
                if (positiveAction) {
                    Intent intent = PremiumUpgradeActivity.newIntent(getContext(), "Promo");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
                break;
            case 3:
                if (positiveAction) {
                    emailRecommendationsPromoPositiveAction();
                }
                break;
            case 4:
                if (positiveAction) {
                    languageTranslationPromoPositiveAction();
                }
                break;
        }
    }

    /**
     * The refresh still waits the 1000 ms of invalidateBannerAd. It is requested here because
     * portrait refreshes were skipped while the player was fullscreen.
     */
    public void onEvent(Events.FullscreenPlayerExpandedEvent fullscreenPlayerExpandedEvent) {
        // immediately invalidate banner ad if fullscreen player is collapsed
        if(!isActivityPaused() && !fullscreenPlayerExpandedEvent.isExpanded) {
            invalidateBannerAd("FullscreenPlayerExpandedEvent-collapsed");
        }
    }

    /**
     * Runs the storage check on the disk I/O executor, so the calling thread does not wait on it.
     */
    public void verifySpaceForAppSync() {
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> StorageManager.verifySpaceForAppSync(getApplicationContext()));
    }

    public void onEventMainThread(Events.LowStorageForAppSync lowStorageForAppSync) {
        // No operations if current activity is not active or another dialog exists
        if (isActivityPaused() || (mLowStorageWarningDialog != null && mLowStorageWarningDialog.isShowing())) {
            return;
        }

        // if the warning was displayed 3 times in last 24 hours then we will not show it anymore today
        if (!lowStorageForAppSync.test) {
            // Example: last shown 40 minutes ago with the counter at 2, the counter becomes 3 and
            // the dialog shows. An event 10 minutes later fails the 30-minute gap. Once 24 hours
            // have passed since the last display, the counter resets to 0. Test events skip both
            // limits and leave the stored counter and timestamp alone.
            long currentTimeMillis = System.currentTimeMillis();
            long lastDisplayTimestamp = PrefUtils.getLowStorageWarningLastDisplayTimestamp(getApplicationContext());
            int lowStorageWarningDisplayCounter = PrefUtils.getLowStorageWarningDisplayCounter(getApplicationContext());

            long difference = currentTimeMillis - lastDisplayTimestamp;

            // check if the counter should be reseted if more than 24h has passed
            if (difference >= 24 * 60 * 60 * 1000) {
                PrefUtils.setLowStorageWarningDisplayCounter(getApplicationContext(), 0);
                lowStorageWarningDisplayCounter = 0;
            }

            // check if the counter should be incremented if less than 24 has passed & show dialog or quit if daily limit is reached
            if (lowStorageWarningDisplayCounter < 3 && difference >= 30 * 60 * 1000) { // show message max every 30 min
                lowStorageWarningDisplayCounter++;
                PrefUtils.setLowStorageWarningDisplayCounter(getApplicationContext(), lowStorageWarningDisplayCounter);
                PrefUtils.setLowStorageWarningLastDisplayTimestamp(getApplicationContext(), currentTimeMillis);
            } else {
                return;
            }
        }

        // The reference is stored so the check at the top ignores new events while this dialog is
        // showing.
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this);
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.title(R.string.warning_sync_low_storage_title);
        alertDialogBuilder.content(StringUtils.replaceFixedSpacePlaceholder(getString(R.string.warning_sync_low_storage_description)));
        alertDialogBuilder.positiveText(R.string.ok);
        int accentColor = ActiveTheme.getAccentColor(this);
        alertDialogBuilder.positiveColor(accentColor);
        alertDialogBuilder.negativeColor(accentColor);
        alertDialogBuilder.neutralColor(accentColor);
        mLowStorageWarningDialog = alertDialogBuilder.show();
    }

    /**
     * Only the downloaded-only strip is re-evaluated, with animation, because a switch to or from
     * mobile data changes isShowWarningStatus.
     */
    public void onEventMainThread(Events.NetworkStateChangedEvent networkStateChangedEvent) {
        showDownloadedOnlyStatus(true, true);
    }

    /**
     * Animation is turned off when force offline is on. If the downloaded-only strip reports it
     * did not handle the state, the force-offline strip is shown instead.
     */
    public void onEventMainThread(Events.DownloadedOnlyOrForceOfflineChangedEvent downloadedOnlyOrForceOfflineChangedEvent) {
        if (!showDownloadedOnlyStatus(true, !Settings.getInstance(this).isForceOffline())) {
            showForceOfflineStatus(true, false);
        }
    }

    public void onEvent(Events.FullPlayerStopAndClose event) {
        if (!isActivityPaused()) {
            invalidateBannerAd("FullPlayerEpisodeStopAndClose");
        }
    }

    /**
     * Bus-driven toolbar changes always animate.
     */
    public void onEvent(Events.ShowHideActionbarEvent showHideActionbarEvent) {
        onActionBarAutoShowOrHide(showHideActionbarEvent.show, true);
    }

    /**
     * Non-premium users get the bookmarks premium promo event instead. The ShowPremiumPromo
     * handler in this class shows it on an active screen.
     */
    public void onEvent(Events.EditBookmark editBookmark) {
        if (PremiumFeatures.bookmarks(this)) {
            DialogFragmentUtils.showDialog(BookmarksDialogFragment.newInstanceDetail(editBookmark.episodeId,
                    editBookmark.episodeTitle, editBookmark.episodeDurationSeconds, editBookmark.seriesId,
                    editBookmark.bookmarks, editBookmark.editPosition), editBookmark.source, this);
        } else {
            EventBus.getDefault().post(new Events.ShowPremiumPromo("bookmarks"));
        }
    }

    /**
     * A backgrounded screen sets up the player only when the event explicitly forces it.
     */
    public void onEventMainThread(Events.SetupPlayerFragment setupPlayerFragmentEvent) {
        if (!isActivityPaused() || setupPlayerFragmentEvent.isForceWhenBackgrounded) {
            setupPlayerFragment(false, false);
        }
    }

    /**
     * Below API 31 only battery optimization is requested. From API 31 there is at most one prompt
     * per event: Bluetooth first, then phone state, and battery only when neither was started or
     * already showing. The rest follow from onRequestPermissionsResult. Nothing happens while the
     * mini-player tooltip is displayed.
     */
    public void onEventMainThread(Events.CheckPlaybackRelatedPermissions checkPlaybackRelatedPermissionsEvent) {
        if (!isActivityPaused() && !MiniPlayerPlaybackTooltipDialogFragment.isDisplayed(this)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                maybeRequestDisableBatteryOptimization();
            } else if (!maybeRequestPlaybackBluetoothPermission() && !maybeRequestPlaybackReadPhoneStatePermission()) {
                maybeRequestDisableBatteryOptimization();
            }
        }
    }

    /**
     * Returns true when the dialog is already showing or the utility returned a new one, and false
     * when the utility returned null.
     */
    private boolean maybeRequestDisableBatteryOptimization() {
        if (mRequestDisableBatteryOptimizationDialog != null && mRequestDisableBatteryOptimizationDialog.isShowing()) {
            return true;
        }

        mRequestDisableBatteryOptimizationDialog = PlaybackBatteryOptimizationInfoUtils.maybeRequestDisableBatteryOptimization(BaseActivity.this);

        return mRequestDisableBatteryOptimizationDialog != null;
    }

    /**
     * Asks only when the permission is missing and the Bluetooth action setting is 1 or 3. The
     * return value tells the caller that a request was started or is already showing, so it stops
     * there.
     */
    private boolean maybeRequestPlaybackBluetoothPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }

        if (mRequestPlaybackBluetoothPermissionDialog != null && mRequestPlaybackBluetoothPermissionDialog.isShowing()) {
            return true;
        }

        boolean requestBluetoothConnect = false;

        int bluetoothActions = Settings.getInstance(getApplicationContext()).playback().getBluetoothActions();
        if (!PermissionUtil.hasBluetoothConnectPermission(BaseActivity.this) && (
                3 == bluetoothActions ||
                        1 == bluetoothActions
        )) {
            requestBluetoothConnect = true;
        }

        if (requestBluetoothConnect) {
            mRequestPlaybackBluetoothPermissionDialog = PermissionUtil.requestPlaybackBluetoothConnectPermission(this, true);
        }

        return requestBluetoothConnect;
    }

    /**
     * Returns false below API 31, when the permission is already granted, or when never-ask-again
     * is recorded. Otherwise it starts the request and returns true.
     */
    private boolean maybeRequestPlaybackReadPhoneStatePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }

        if (mRequestPlaybackReadPhoneStatePermissionDialog != null && mRequestPlaybackReadPhoneStatePermissionDialog.isShowing()) {
            return true;
        }

        if (PermissionUtil.hasReadPhoneStatePermission(this)) {
            return false;
        }

        if (PrefUtils.isReadPhoneStatePermissionNeverAskAgain(this)) {
            return false;
        }

        mRequestPlaybackReadPhoneStatePermissionDialog = PermissionUtil.requestPlaybackReadPhoneStatePermission(this);

        return true;
    }

    /**
     * Promos wait while the battery-optimization info dialog is on screen. With no dialog created
     * yet, the answer is true.
     */
    private boolean canShowPromoDialog() {
        return mPlaybackBatteryOptimizationInfoDialog == null
                || mPlaybackBatteryOptimizationInfoDialog.getDialog() == null
                || !mPlaybackBatteryOptimizationInfoDialog.getDialog().isShowing();
    }

    /**
     * Assumes mPlayerFragment is set. The VideoEpisodePlayedEvent handler sets it up first and
     * then calls this 100 ms later.
     */
    private void showPlayerFullscreenFromVideo() {
        mPlayerFragment.showFullscreen(false, "video_play_clicked");
    }

    /**
     * Sets up the player if it is missing, then asks for fullscreen 100 ms later, after the
     * setup's commit and reveal post.
     */
    public void onEventMainThread(Events.VideoEpisodePlayedEvent videoEpisodePlayedEvent) {
        if (isActivityPaused()) {
            return;
        }

        if (mPlayerFragment == null) {
            setupPlayerFragment(false, false);
        }

        mHandler.postDelayed(() -> showPlayerFullscreenFromVideo(), 100);
    }

    /**
     * Paused screens stay silent, so only the screen in front shows the error toast.
     */
    public void onEventMainThread(Events.PlaybackError playbackError) {
        if (isActivityPaused()) {
            return;
        }

        App.getApp().showToast(getContext().getResources().getString(R.string.player_error));
    }

    /**
     * Each registered screen that receives the event starts a download pass.
     */
    public void onEvent(Events.DownloadSettingsChangeEvent downloadSettingsChangeEvent) {
        ServiceHelper.getInstance(this).downloadEpisodes("BaseActivity download settings changed");
    }

    /**
     * The failed episode travels as JSON and is handed to the dialog as it is.
     */
    public void onEvent(Events.DownloadedEpisodeFailedEvent downloadedEpisodeFailedEvent) {
        String episodeJson = downloadedEpisodeFailedEvent.episodeHelperJson;

        DownloadFailedDialog dialog = DownloadFailedDialog.newInstance(episodeJson);
        DialogFragmentUtils.showDialog(dialog, "download_failed_dialog", this);
    }

    public void onEventMainThread(Events.PlayLaterIsPlayedEvent event) {
        DialogFragmentUtils.showDialog(
                PlayLaterIsPlayedDialogFragment.newInstance(event.episodeId, event.seriesId),
                "PlayLaterPlayedDialogFragment",
                this);
    }

    /**
     * Asks the snack bar manager whether this snack bar is current or queued, and dismisses it
     * only then.
     */
    public void onEventMainThread(Events.HideActiveSubscriptionChangedSnackBar hideActiveSubscriptionChangedSnackBar) {
        Snackbar snackBar = mShowSubscriptionChangeMessageSnackBar;
        // Dismiss the snack bar only if it is shown or queued
        if (snackBar != null && snackBar.isShownOrQueued()) {
            snackBar.dismiss();
        }
    }

    /**
     * Replaces the stored snack bar each time, so the hide event targets the latest one.
     * Subscribing offers an edit action that opens series settings. Unsubscribing offers undo only
     * when the event carries a cancel listener. Swipe-to-dismiss is turned off before showing.
     */
    public void onEventMainThread(final Events.ShowSubscriptionChangeMessageEvent event) {
        KeyboardUtil.hideKeyboard(this);

        View content = SnackBarUtils.getSnackBarAnchor(getDelegate());
        int messageResId = event.subscribed ? R.string.subscribed : R.string.unsubscribed;
        mShowSubscriptionChangeMessageSnackBar = Snackbar.make(content, content.getResources().getText(messageResId), 0);
        TextView snackbarText = (TextView) mShowSubscriptionChangeMessageSnackBar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        SnackBarUtils.customizeSnackbarActionTextColorAndFont(this, mShowSubscriptionChangeMessageSnackBar);

        if (event.subscribed) {
            mShowSubscriptionChangeMessageSnackBar.setAction(R.string.subscription_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragmentUtils.showDialog(SeriesSettingsDialogFragment.newInstance(event.seriesId,
                            event.seriesTitle, true, event.parentCategoryTitle, true, event.seriesTagsJson,
                            event.seriesTaggingsJson), "SeriesSubscriptionCategoryDialogFragment", BaseActivity.this);
                }
            });
        } else if (event.cancelUnsubscribeTaskListener != null) {
            mShowSubscriptionChangeMessageSnackBar.setAction(R.string.snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    event.cancelUnsubscribeTaskListener.onUnsubscribeCanceled(event.seriesId);
                }
            });
        }
        SnackBarUtils.disableSnackBarSwipeToDismiss(mShowSubscriptionChangeMessageSnackBar);
        mShowSubscriptionChangeMessageSnackBar.show();
    }

    public void onEventMainThread(Events.ShowSubscribeCategoriesEvent event) {
        DialogFragmentUtils.showDialog(SeriesSettingsDialogFragment.newInstance(event.seriesId, event.seriesTitle,
                event.afterSubscribe, event.parentCategoryTitle, event.isSubscribed, event.seriesTagsJson,
                event.seriesTaggingsJson), "SeriesSubscriptionCategoryDialogFragment", this);
    }

    /**
     * Local files use the filesystem playlists dialog and other episodes the regular one, each
     * gated by its premium feature or the grandfathered flag. A single episode id takes precedence
     * over a list; with neither, nothing opens. Users without the feature get no feedback here.
     */
    public void onEventMainThread(Events.ShowPlaylistsEvent event) {
        if ("local_file".equals(event.episodeType)) {
            if (PremiumFeatures.filesystemPlaylists(this) || PremiumFeatures.grandfatherPlaylists(this)) {
                if (event.episodeId != null) {
                    DialogFragmentUtils.showDialog(FileSystemPlaylistsDialogFragment.newInstance(event.episodeId, event.episodeTitle, event.seriesId),
                            "FileSystemPlaylistsDialogFragment",
                            this);
                } else if (event.episodesIds != null) {
                    DialogFragmentUtils.showDialog(FileSystemPlaylistsDialogFragment.newInstance(event.episodesIds),
                            "FileSystemPlaylistsDialogFragment",
                            this);
                }
            }
        } else {
            if (PremiumFeatures.playlists(this) || PremiumFeatures.grandfatherPlaylists(this)) {
                if (event.episodeId != null) {
                    DialogFragmentUtils.showDialog(PlaylistsDialogFragment.newInstance(event.episodeId, event.episodeTitle, event.seriesId), "PlaylistsDialogFragment", this);
                } else if (event.episodesIds != null) {
                    DialogFragmentUtils.showDialog(PlaylistsDialogFragment.newInstance(event.episodesIds), "PlaylistsDialogFragment", this);
                }
            }
        }
    }

    public void onEventMainThread(Events.ShowSnackBar showSnackBarEvent) {
        View content = SnackBarUtils.getSnackBarAnchor(getDelegate());
        Snackbar sb = Snackbar.make(content, showSnackBarEvent.text, showSnackBarEvent.lengthLong ? 0 : -1);
        TextView snackbarText = (TextView) sb.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        sb.show();
    }

    /**
     * The redownload action is added only for a non-empty episode id; otherwise the snack bar
     * shows just the error.
     */
    public void onEventMainThread(Events.ShowReDownloadEpisodeSnackBar showReDownloadEpisodeSnackBarEvent) {
        View content = SnackBarUtils.getSnackBarAnchor(getDelegate());
        Snackbar sb = Snackbar.make(content, content.getResources().getText(R.string.player_error), 0);
        TextView snackbarText = (TextView) sb.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        SnackBarUtils.customizeSnackbarActionTextColorAndFont(getContext(), sb);

        final String episodeId = showReDownloadEpisodeSnackBarEvent.episodeId;
        if (!TextUtils.isEmpty(episodeId)) {
            sb.setAction(R.string.episode_detail_redownload, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-download failed episode
                    EpisodeUtils.redownload(getContext(), episodeId);
                }
            });
        }
        sb.show();
    }

    /**
     * Shows the analytics payload as JSON. Only one such dialog is shown at a time, and events
     * that arrive while it is open are dropped.
     */
    public void onEventMainThread(Events.ShowAnalyticsDebugDialog showAnalyticsDebugDialog) {
        if (showAnalyticsDebugDialog.analytics == null || isActivityPaused()) {
            return;
        }

        if (mAnalyticsDebugDialog != null && mAnalyticsDebugDialog.isShowing()) {
            return;
        }

        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this);
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.positiveText(R.string.ok);
        alertDialogBuilder.content(showAnalyticsDebugDialog.analytics.toJson());
        int accentColor = ActiveTheme.getAccentColor(this);
        alertDialogBuilder.positiveColor(accentColor);
        alertDialogBuilder.negativeColor(accentColor);
        alertDialogBuilder.neutralColor(accentColor);
        mAnalyticsDebugDialog = alertDialogBuilder.show();
    }

    public void onEventMainThread(Events.AppReviewAction appReviewAction) {
        if (isActivityPaused()) {
            return;
        }
        AppReviewHelper.actionPerformed(this, appReviewAction.action);
    }

    public void onEventMainThread(Events.ShowLoginPromptDialog showLoginPromptDialog) {
        DialogFragmentUtils.showDialog(LoginPromptDialogFragment.newInstance(false, null),
                "LoginPromptDialogFragment",
                this);
    }

    public void onEventMainThread(Events.ShowContinuousPlayStreamWarning showContinuousPlayStreamWarning) {
        Alog.addLogMessage(TAG, "ShowContinuousPlayStreamWarning");
        DialogFragmentUtils.showDialog(
                ContinuousPlayStreamWarningDialogFragment.newInstance(),
                "ContinuousPlayStreamWarningDialogFragment",
                this);
    }

    public void onEventMainThread(Events.ShowLikesPublicNoticeDialog showLikesPublicNoticeDialog) {
        DialogFragmentUtils.showDialog(
                LikesPublicNoticeDialogFragment.newInstance(
                        showLikesPublicNoticeDialog.isLikeAdd(),
                        showLikesPublicNoticeDialog.getEpisodeId(),
                        showLikesPublicNoticeDialog.getSeriesId(),
                        showLikesPublicNoticeDialog.isSkipExisting()
                ),
                "LikesPublicNoticeDialogFragment",
                this);
    }

    public void onEventMainThread(Events.ShowCreateLikesChannelOfflineDialog showCreateLikesChannelOfflineDialog) {
        DialogFragmentUtils.showDialog(
                CreateLikesOfflineDialogFragment.newInstance(),
                "CreateLikesOfflineDialogFragment",
                this);
    }

    public void onEventMainThread(Events.ShowSignupForLikesFeatureDialog showSignupForLikesFeatureDialog) {
        DialogFragmentUtils.showDialog(
                SignupForLikesFeature.newInstance(),
                "SignupForLikesFeature",
                this);
    }

    /**
     * Only one relogin dialog at a time. The dismiss listener clears the reference so a later
     * event can show a new one. The login screen itself never shows this dialog.
     */
    public void onEventMainThread(Events.ShowReloginEvent showReloginEvent) {
        if (mReloginDialog != null && mReloginDialog.isShowing()) {
            return;
        }

        if (this instanceof LoginActivity) {
            return;
        }

        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this);
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.title(R.string.error_authentication_title);
        alertDialogBuilder.content(R.string.error_authentication_message);
        alertDialogBuilder.positiveText(R.string.error_authentication_relogin);
        alertDialogBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                startActivity(LoginActivity.newInstanceRelogin(getBaseContext()));
            }
        });
        alertDialogBuilder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mReloginDialog = null;
            }
        });
        int accentColor = ActiveTheme.getAccentColor(this);
        alertDialogBuilder.positiveColor(accentColor);
        alertDialogBuilder.negativeColor(accentColor);
        alertDialogBuilder.neutralColor(accentColor);
        mReloginDialog = alertDialogBuilder.show();
    }

    /**
     * Paused screens ignore the event. The upgrade screen opens on the named feature without an
     * activity animation.
     */
    public void onEventMainThread(Events.ShowZenDenUpgradePromo events) {
        if (isActivityPaused()) {
            return;
        }
        Intent intent = PremiumUpgradeActivity.newIntentFeatureOnTop(this, "relax-and-sleep");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); // disable activity animation
        startActivity(intent);
    }

    public void onEventMainThread(Events.ShowSpaceSaverUpgradeScreen event) {
        if (isActivityPaused()) {
            return;
        }

        Intent intent = PremiumUpgradeActivity.newIntentFeatureOnTop(this, "space-saver");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); // disable activity animation
        startActivity(intent);
    }

    public void onEventMainThread(Events.ShowPremiumPromo showPromo) {
        if (isActivityPaused()) {
            return;
        }

        PremiumPromos.showPromo(this, showPromo.premiumPromoId);
    }

    public void onEventMainThread(Events.AppIconSettingShowConfirmation appIconSettingShowConfirmation) {
        if (isActivityPaused()) {
            return;
        }

        DialogFragmentUtils.showDialog(IconConfirmationDialog.newInstance(appIconSettingShowConfirmation.appIcon), "IconConfirmationDialog", this);
    }

    public void onEventMainThread(Events.PlayerVisualsChanged playerVisualsChanged) {
        if (mPlayerFragment != null) {
            mPlayerFragment.adjustVisuals();
        }
    }

    public void onEventMainThread(Events.LoginPromptEvent loginPromptEvent) {
        LoginPrompt login = new LoginPrompt(this);
        login.prompt(false);
    }

    public void onEventMainThread(Events.LoginPromptSubscribe loginPromptEvent) {
        LoginPrompt login = new LoginPrompt(this);
        login.prompt(false, loginPromptEvent.series);
    }

    /**
     * A null text becomes a single space. The dialog is read from the fragment right after
     * showDialog, so getDialog must already return it here. The dismiss listener then clears
     * mMaintenanceDialog so a later event can show the dialog again.
     */
    public void onEventMainThread(Events.ShowMaintenanceEvent showMaintenanceEvent) {
        if (mMaintenanceDialog != null && mMaintenanceDialog.isShowing()) {
            return;
        }
        DialogFragment newFragment = ServerMaintenanceDialogFragment.newInstance(showMaintenanceEvent.text != null ? showMaintenanceEvent.text : " ");
        DialogFragmentUtils.showDialog(newFragment, "ServerMaintenanceDialogFragment", this);
        newFragment.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMaintenanceDialog = null;
            }
        });
        mMaintenanceDialog = newFragment.getDialog();
    }

    /**
     * A map of episode-to-series ids selects the batch form of the dialog; otherwise the
     * single-episode form with its play-later flag is used. The dialog is shown directly through
     * the fragment manager.
     */
    public void onEventMainThread(Events.ShowDownloadNowInfoWarning events) {
        // No operations if current activity is not active
        if (isActivityPaused()) {
            return;
        }

        DialogFragment dialogFragment;

        HashMap<String, String> episodesSeriesIdsMap = events.episodesSeriesIdsMap;
        if (episodesSeriesIdsMap != null) {
            dialogFragment = DownloadNowWarningDialogFragment.newInstance(episodesSeriesIdsMap);
        } else {
            dialogFragment = DownloadNowWarningDialogFragment.newInstance(events.episodeId, events.seriesId, events.isInPlayLater);
        }

        dialogFragment.show(getSupportFragmentManager(), "DownloadNowWarningDialogFragment");
    }

    public void onEventMainThread(Events.DownloadNowExecuted events) {
        App.getApp().showToast(getString(R.string.toast_download_now_data_warning), true, false);
    }

    /**
     * Only a docked, non-fullscreen player reacts. It is hidden without collapsing while the
     * keyboard is up, and shown again with navigation reset when the keyboard closes.
     */
    public void onEvent(Events.OnKeyboardVisibilityChangedEvent event) {
        if (mPlayerFragment != null && !mPlayerFragment.isFullscreen()) {
            if (event.keyboardVisible) {
                hidePlayer(false);
            } else {
                showPlayer();
                showNavigation(false, TAG + ": OnKeyboardVisibilityChangedEvent");
            }
        }
    }

    public void onEvent(Events.FullScreenControlsSettingChanged event) {
        if (mPlayerFragment != null) {
            mPlayerFragment.fullScreenControlsSettingChanged();
        }
    }

    /**
     * @param v View that should be shadow hidden on top and be visible when user scrolls
     */
    public void setupToolbarShadowShowOnScroll(ScrollView scrollView, final View v) {
        // Starts hidden to match a list scrolled to the top. The listener keeps it in step from
        // then on.
        v.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener((view, x, y, oldx, oldy) -> updateShadowVisibility(v, view, x, y, oldx, oldy));
    }

    /**
     * Updates shadow bellow toolbar ({@param v}) visibility. Meant to be used together with OnScrollChangeListener
     */
    private static void updateShadowVisibility(View v, View scrollView, int x, int y, int oldx, int oldy) {
        // Only the new vertical offset decides: 0 hides the shadow and any other value shows it.
        if (y == 0) {
            v.setVisibility(View.GONE);
        } else {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The list counts as at the top only when the first item is first visible and its top edge is
     * at 0, or when there are no children yet. Any other position shows the shadow.
     */
    public void setupToolbarShadowShowOnScroll(final ListView listView, final View v) {
        v.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    View childAt = listView.getChildAt(0);
                    if ((childAt == null ? 0 : childAt.getTop()) == 0) {
                        v.setVisibility(View.GONE);
                        return;
                    }
                }
                if (v.getVisibility() != View.VISIBLE) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * If the list cannot scroll further up, it is at the top and the shadow hides. The check runs
     * only on scroll callbacks, so the initial hidden state holds until the first scroll event.
     */
    public void setupToolbarShadowShowOnScroll(RecyclerView recyclerView, final View v) {
        v.setVisibility(View.GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(-1)) {
                    v.setVisibility(View.GONE);
                } else {
                    if (v.getVisibility() != View.VISIBLE) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Same rule as updateShadowVisibility, but it reads the current scroll offset directly.
     */
    private static void hideMcShadowAtTop(final ScrollView scrollView, final View v) {
        if (scrollView.getScrollY() == 0) {
            v.setVisibility(View.GONE);
        } else {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * False when no client is connected; otherwise it returns the client's result.
     */
    public boolean warmUpCustomTabs() {
        return mClient != null && mClient.warmup(0L);
    }

    /**
     * Unbinds the Activity from the Custom Tabs Service.
     */
    private void unbindCustomTabsService() {
        if (mConnection == null) {
            return;
        }
        // Clearing mClient lets a later bindCustomTabsService bind again with a fresh connection.
        unbindService(mConnection);
        mConnection = null;
        mClient = null;
        mCustomTabsSession = null;
    }

    /**
     * Creates or retrieves an exiting CustomTabsSession.
     *
     * @return A CustomTabsSession.
     */
    public CustomTabsSession getSession() {
        // Without a client, any cached session is dropped. With a client, the session is created
        // once and reused.
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(new CustomTabsCallback());
        }
        return mCustomTabsSession;
    }

    /**
     * Does nothing while a client is connected or when no Custom Tabs provider package is found.
     * mClient is filled later by the connection callback, so getSession and warmUpCustomTabs
     * return null or false until then. A failed bind clears mConnection so onStop does not try to
     * unbind it.
     */
    public void bindCustomTabsService() {
        // bind custom tabs
        if (mClient == null) {
            if (TextUtils.isEmpty(mPackageNameToBind)) {
                mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(this);
            }
            if (mPackageNameToBind == null) {
                // No Custom Tabs provider available
                return;
            }
            mConnection = new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
                    mClient = client;
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    mClient = null;
                }
            };

            boolean ok = CustomTabsClient.bindCustomTabsService(this, mPackageNameToBind, mConnection);
            if (!ok) {
                mConnection = null;
            }
        }
    }

    public CustomTabsClient getCustomTabsClient() {
        return mClient;
    }

    /**
     * Called whenever the status strip becomes visible or gone, animated or not. Empty here, for
     * subclasses to adjust their layout.
     */
    public void onDownloadedOnlyStatusOpen() {
    }

    public void onDownloadedOnlyStatusClosed() {
    }

    /**
     * The views that slide with the status strip. Subclasses can override this to move views below
     * the strip together with it.
     */
    public List<View> getViewsToAnimateForDownloadedOnlyStatus() {
        List<View> list = new ArrayList<>();
        list.add(mDownloadedOnlyStatus);
        return list;
    }

    /**
     * True when the downloaded-only preference is on, or when the show-on-3G/4G setting is on and
     * the device is on mobile data.
     */
    public boolean isShowWarningStatus() {
        boolean isShowDownloadedOnlyOn3G = Settings.getInstance(this).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(this);
        return PrefUtils.isShowDownloadedOnly(this) || isShowDownloadedOnlyOn3G;
    }

    /**
     * Shows the strip with the force-offline text when asked and force offline is on, and returns
     * true. Tapping it turns force offline off, saves, runs this method again and posts the change
     * event so every screen refreshes; that second run hides the strip with animation. In every
     * other case the strip is hidden and false is returned.
     */
    public boolean showForceOfflineStatus(final boolean show, final boolean animate) {

        if (show) {
            if (Settings.getInstance(this).isForceOffline()) {
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Settings.getInstance(getApplicationContext()).setForceOffline(false);
                        Settings.getInstance(getApplicationContext()).save();

                        showForceOfflineStatus(true, true);
                        EventBus.getDefault().post(new Events.DownloadedOnlyOrForceOfflineChangedEvent());
                    }
                };

                // The strip view is looked up lazily and cached. A layout without it still returns
                // true without showing anything.
                TextView downloadedOnlyStatus = mDownloadedOnlyStatus;
                if (downloadedOnlyStatus == null) {
                    mDownloadedOnlyStatus = findViewById(R.id.downloaded_only_status);
                    downloadedOnlyStatus = mDownloadedOnlyStatus;
                }

                if (downloadedOnlyStatus != null) {
                    mFakeStatusBar.setBackgroundColor(mActionBarColor);
                    mDownloadedOnlyStatus.setBackgroundColor(mDownloadedOnlyStatusColor);
                    mDownloadedOnlyStatus.setOnClickListener(onClickListener);

                    mDownloadedOnlyStatus.setText(R.string.status_force_offline_active);

                    // The animation runs only when visibility actually changes; otherwise the end
                    // state is set directly and the open hook is still called.
                    if (animate && mDownloadedOnlyStatus.getVisibility() == View.GONE) {
                        animateDownloadedOnlyStatus(true);
                    } else {
                        mDownloadedOnlyStatus.setVisibility(View.VISIBLE);
                        onDownloadedOnlyStatusOpen();
                    }
                }
                return true;
            }
        }

        if (mDownloadedOnlyStatus != null) {
            if (animate && mDownloadedOnlyStatus.getVisibility() == View.VISIBLE) {
                animateDownloadedOnlyStatus(false);
            } else {
                mDownloadedOnlyStatus.setVisibility(View.GONE);
                onDownloadedOnlyStatusClosed();
            }
        }
        return false;
    }

    /**
     * Returns true when it shows the strip or hides it. It returns false only when hiding is
     * skipped because force offline is on, which tells callers to show the force-offline strip
     * instead. The tap action depends on the reason for the warning: the mobile-data variant opens
     * display settings, and the plain variant toggles the downloaded-only preference and posts the
     * change event.
     */
    public boolean showDownloadedOnlyStatus(final boolean show, final boolean animate) {
        final boolean isShowDownloadedOnlyOn3G = (Settings.getInstance(this).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(this));

        // The 3G/4G test above is captured once, so the text and tap action match the network
        // state at the moment the strip was shown.
        if (show && isShowWarningStatus()) {
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowDownloadedOnlyOn3G) {
                        Intent intent = new Intent(getBaseContext(), DisplaySettingsActivity.class);
                        startActivity(intent);
                    } else {
                        PrefUtils.setShowDownloadedOnly(
                                getBaseContext(), !PrefUtils.isShowDownloadedOnly(getBaseContext()));
                        EventBus.getDefault().post(new Events.DownloadedOnlyOrForceOfflineChangedEvent());
                    }
                }
            };

            TextView downloadedOnlyStatus = mDownloadedOnlyStatus;
            if (downloadedOnlyStatus == null) {
                mDownloadedOnlyStatus = findViewById(R.id.downloaded_only_status);
                downloadedOnlyStatus = mDownloadedOnlyStatus;
            }

            if (downloadedOnlyStatus != null) {
                mFakeStatusBar.setBackgroundColor(mActionBarColor);
                mDownloadedOnlyStatus.setBackgroundColor(mDownloadedOnlyStatusColor);
                mDownloadedOnlyStatus.setOnClickListener(onClickListener);

                mDownloadedOnlyStatus.setText(
                        isShowDownloadedOnlyOn3G ? R.string.showing_downloaded_only_episodes_on_3g_warning : R.string.showing_downloaded_only_episodes);

                if (animate && mDownloadedOnlyStatus.getVisibility() == View.GONE) {
                    animateDownloadedOnlyStatus(true);
                } else {
                    mDownloadedOnlyStatus.setVisibility(View.VISIBLE);
                    onDownloadedOnlyStatusOpen();
                }
            }
            return true;
        } else {
            // If force offline is on, don't hide downloaded only
            if (Settings.getInstance(this).isForceOffline()) {
                return false;
            }

            if (mDownloadedOnlyStatus != null) {
                if (animate && mDownloadedOnlyStatus.getVisibility() == View.VISIBLE) {
                    animateDownloadedOnlyStatus(false);
                } else {
                    mDownloadedOnlyStatus.setVisibility(View.GONE);
                    onDownloadedOnlyStatusClosed();
                }
            }
            return true;
        }
    }

    /**
     * Slides the views by 32 dp. Coming in, the strip is made visible first and moves from −height
     * to 0. Going out, it moves from 0 to −height and is hidden when the animation ends. Each view
     * is put on a hardware layer while the animation runs, and its layer type is changed again in
     * a post after the end.
     */
    public void animateDownloadedOnlyStatus(final boolean in) {

        int height = UiUtils.dpToPx(this, 32);

        Animation anim;
        if (in) {
            anim = new TranslateAnimation(0, 0, -height, 0);

            mDownloadedOnlyStatus.setVisibility(View.VISIBLE); // Show the view before starting animation

            onDownloadedOnlyStatusOpen();
        } else {
            anim = new TranslateAnimation(0, 0, 0, -height);
        }

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (!in) {
                    mDownloadedOnlyStatus.setVisibility(View.GONE); // Hide the view after end animation
                    onDownloadedOnlyStatusClosed();
                }

                // Switch back from hardware layer after the animation
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (View view : getViewsToAnimateForDownloadedOnlyStatus()) {
                            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim.setDuration(HEADER_HIDE_ANIM_DURATION);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        for (View view : getViewsToAnimateForDownloadedOnlyStatus()) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            view.startAnimation(anim);
        }
    }

    /**
     * Returns the Application cast to App. If the cast fails, it logs and returns null, which
     * onPause checks for.
     */
    public App getApp() {
        Application application = getApplication();
        try {
            return (App) application;
        } catch (Exception e) {
            if (application != null) {
                Alog.e(TAG, "getApp Excetpion: application class: " + application.getClass().getName(), e, true);
            } else {
                Alog.e(TAG, "getApp Excetpion: application object is null ", e, true);
            }
        }
        return null;
    }

    /**
     * Runs only when PromoDialogHelper reports the app installed. The follow intent is resolved
     * and started only through activities of the package compared below; no other handler is used.
     */
    private void followOnTwitterIfInstalled() {
        if (PromoDialogHelper.isTwitterInstalled(this)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/follow?user_id=123456789"));
            final List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
            if (!matches.isEmpty()) {
                for (ResolveInfo info : matches) {
                    String packageName = info.activityInfo.packageName;
                    if (packageName.equals("com.twitter.android")) {
                        intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                        intent.setPackage(packageName);
                        startActivity(intent);
                    }

                }
            }
        }
    }

    /**
     * Switches the app to the system locale. It stores the locale as the custom locale, which
     * attachBaseContext and setupLocale read back, sends the lowercase language code to the
     * backend and sets the JVM default. Example: a system locale pt_BR stores "pt_BR" and sends
     * "pt". Without the locale helper, the preferences and backend are still updated but no
     * restart happens.
     */
    private void languageTranslationPromoPositiveAction() {
        // Update prefs
        Locale locale = LocaleHelper.getDefaultSystemLocale();
        String language = locale.getLanguage().toLowerCase();
        PrefUtils.setCustomLocale(getApplicationContext(), locale.toString());

        // Update backend.
        SettingsHelper.updateUserLanguageSetting(getApplicationContext(), language);

        // Change locale to apply to resources.
        Locale.setDefault(locale);
        LingverHelper lingverHelper = LingverHelper.instance;
        if (lingverHelper == null) {
            ErrorReporter.report("Lingver should be initialized first");
        } else {
            // Stop following system locale, set locale and save settings.
            Context context = getApplicationContext();
            // The follow-system flag is turned off before the locale is applied, so the chosen
            // locale is not overridden by the system one; the restart and fade then apply it
            // across the app.
            MiscUtils.putBooleanPref(lingverHelper.store.prefs, "follow_system_locale_key", false);
            lingverHelper.applyLocale(context, locale);

            // Restart app to apply change.
            startActivity(MainActivity.newInstanceRestart(this));

            // Use fade transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Turns the email recommendations setting on through SettingsHelper.
     */
    private void emailRecommendationsPromoPositiveAction() {
        SettingsHelper.updateEmailRecommendationSetting(this, true);
    }

}
