/*
 * Boots the app process and holds process-wide state. onCreate registers lifecycle callbacks that
 * count started activities to spot foreground and background changes and keep a list of live
 * activities. It then sets up logging, the watchdog, per-process WebView directories, shared
 * preferences, locale, remote config and crash reporting, and moves cache and preference
 * preloading onto worker threads. Static accessors expose the single instance, the activity list,
 * the lazily opened preference files and a lazily built cast manager, whose listener tracks cast
 * availability and session length. checkAppWentToBackground acts only if UiState still reports the
 * UI hidden after one second, and again after one minute.
 */
package fm.player;

import androidx.mediarouter.media.MediaRouter;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import de.greenrobot.event.EventBus;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.analytics.FA;
import fm.player.analytics.PlaybackAnalytics;
import fm.player.analytics.RemoteConfigManager;
import fm.player.appbundles.AppBundlesHelper;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.cast.CustomMediaRouteControllerDialogFactory;
import fm.player.common.LocaleHelper;
import fm.player.data.ChannelsEpisodesSortOrderPreferences;
import fm.player.data.ChannelsSeriesSortOrderPreferences;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.common.DataUtils;
import fm.player.data.providers.MemCache;
import fm.player.data.providers.database.DatabaseOperationHandler;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.eventsbus.Events;
import fm.player.marketing.MarketingPromoHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ratings.AppReviewHelper;
import fm.player.receivers.LocationNetworkProviderChangedReceiver;
import fm.player.receivers.NetworkReceiver;
import fm.player.receivers.PowerConnectionReceiver;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.trumpet.TrumpetHelper;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.settings.connection.SyncSchedulingActivity;
import fm.player.ui.utils.TooltipsManager;
import fm.player.ui.utils.UiState;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.ExceptionHandler;
import fm.player.utils.IvoryHelper;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.ThemesCache;
import fm.player.wear.WearManager;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ErrorReporter;
import unnamed.LingverHelper;
import unnamed.CastListenerAdapter;
import unnamed.CastManager;
import unnamed.CastConfiguration;

public class App extends Application implements Configuration.Provider {

    private static final String TAG = "App";

    private static final String SHARED_PREFERENCES_EXPERIMENTS = "shared_preferences_experiments";
    private static final String SHARED_PREFERENCES_SETTINGS_SYNC = "shared_preferences_settings_sync";
    private static final String SHARED_PREFERENCES_THEMES_SYNC = "shared_preferences_themes_sync";
    /**
     * Built when App is constructed, so it posts to the main looper. Keeping one handler lets each
     * call cancel the cache-clearing task queued by the previous call.
     */
    private final Handler mClearImagesMemoryCacheHandler = new Handler();
    /**
     * Set in onCreate, so getApp returns null before that.
     */
    static App sInstance;
    private static CastManager mCastMgr = null;
    private static SharedPreferences sSharedPreferences;
    private static SharedPreferences sSharedPreferencesSettingsSync;
    private static SharedPreferences sSharedPreferencesThemesSync;
    private static SharedPreferences sSharedPreferencesExperiments;
    /**
     * Zero means no cast session is in progress. onConnected stores the start time in milliseconds
     * and onDisconnected resets it to zero.
     */
    private static long mChromecastSessionStartedAt = 0;
    /**
     * Started activities minus stopped ones. A change from 0 to 1 marks the app coming to the
     * foreground, and a change from 1 to 0 marks it leaving.
     */
    private int mActivityReferences = 0;
    /**
     * Holds the value from the last onActivityStopped. It stops a configuration change, such as a
     * rotation, from firing background and foreground events.
     */
    private boolean mIsActivityChangingConfigurations = false;
    /**
     * Holds strong references to activities from onActivityCreated until onActivityDestroyed, in
     * creation order.
     */
    private static ArrayList<Activity> sActivitiesHistory = new ArrayList<Activity>();
    private static boolean sIsCastPresent = false;
    /**
     * The last toast shown, kept so the next toast can cancel it instead of queueing behind it.
     */
    private Toast mToast;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as soon as the base context is attached, before onCreate and before any of its
        // setup.
        MultiDex.install(this);
    }

    /**
     * Checks if app went to background.
     *
     */
    public void checkAppWentToBackground() {

        // new Handler() binds to the calling thread's looper, so this method must be called from a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Checked one second later, so only a UI that is still hidden then counts as the
                // app going to the background.
                if (!UiState.isUiVisible()) {
                    // app went to background

                    FA.appVisited(App.this);

                    // increase sessions count
                    PrefUtils.increaseSessionsCount(getApplicationContext());

                    PlaybackHelper.getInstance(App.this).removePausedPlayback(false);

                    Alog.addLogMessage(TAG, "app went to background");
                    Alog.logBattery(App.this, "app went to background");
                    // Called after both log entries above, so they are included in what gets
                    // saved.
                    Alog.saveLogs(App.this);

                    // store the timestamp
                    PrefUtils.setAppLastTimeOpen(App.this.getApplicationContext());

                    // re-schedule adaptive sync if necessary
                    SettingsHelper.updateAdaptiveSyncInterval(App.this.getApplicationContext());

                    // stop recommendations engine
                    RecommendationsEngine.getInstance(App.this.getApplicationContext()).stop();
                }
            }
        }, 1000);

        // Clear images memory cache after 1 min if UI is not visible and device has at most 2 GB RAM
        mClearImagesMemoryCacheHandler.removeCallbacksAndMessages(null);
        // The pending task was removed just before this, so only the newest call's one-minute
        // timer survives. Repeated calls keep pushing the clear back.
        mClearImagesMemoryCacheHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!UiState.isUiVisible()) {
                    ActivityManager activityManager = (ActivityManager) App.this.getSystemService(ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // Despite its name, this holds total device memory. Dividing bytes by
                    // 1.0737418E09 (2^30) gives gibibytes: a device reporting 3,221,225,472 bytes
                    // gives 3.0.
                    float availableMegs = memoryInfo.totalMem / 1.0737418E09F;
                    // 3.0 exceeds 2.0, so the cache is kept. A 2 GiB device gives exactly 2.0,
                    // which is not greater, so its cache is cleared.
                    if (availableMegs > 2.0F) {
                        // has more than 2 GB RAM, keep memory cache
                        return;
                    }
                    ImageFetcher.getInstance(App.this).clearMemoryCache();
                }
            }
        }, 1000 * 60);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FA.init(App.this);

        SubscriptionsEngineHelper.initialize(App.this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {

                if (activity == null) {
                    return;
                }

                // Stored before the count drops, so both this check and the next onActivityStarted
                // know whether the stopping activity is being recreated.
                mIsActivityChangingConfigurations = activity.isChangingConfigurations();

                // Rotating a single activity gives stop with the flag true and the count going 1
                // to 0, so no background event. The new instance then starts with the count going
                // 0 to 1 and the flag still true, so no foreground event either.
                if (--mActivityReferences == 0 && !mIsActivityChangingConfigurations) {
                    SubscriptionsEngineHelper.appEntersBackground();
                    ImageFetcher.getInstance(App.this).onLowMemory();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

                if (activity == null) {
                    return;
                }

                // The flag keeps its last stop value. After a rotation it stays true until another
                // activity stops.
                if (++mActivityReferences == 1 && !mIsActivityChangingConfigurations) {
                    SubscriptionsEngineHelper.appEntersForeground();
                    PremiumPromos.appResumedMaybeShowUpgradePrompt(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity != null) {
                    activity.getLocalClassName();

                    // Removal uses equals, which for activities is identity, so only the destroyed
                    // instance leaves the list.
                    sActivitiesHistory.remove(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (activity != null) {
                    activity.getLocalClassName();

                    sActivitiesHistory.add(activity);
                }
            }
        });

        // Set after the lifecycle callbacks are registered but before the remaining setup, so code
        // called from here on can use getApp.
        sInstance = this;

        Alog.addLogMessage(TAG, "app oncreate");

        setupANRWatchDog();

        // Must run before any WebView is created in this process, because the data directory
        // suffix can only be set before first use. That is why it comes before setupLanguage,
        // which may create a WebView.
        webViewCrashWorkaround();

        // Filling all four static preference fields here means later lazy getters return these
        // instances instead of opening the files again.
        sSharedPreferences = App.getSharedPreferences(App.this);
        sSharedPreferencesSettingsSync = App.getSharedPreferencesSettingsSync(App.this);
        sSharedPreferencesThemesSync = App.getSharedPreferencesThemeSync(App.this);
        sSharedPreferencesExperiments = App.getsSharedPreferencesExperiments(App.this);

        // trigger db creation from main thread
        DatabaseOperationHandler.getInstance(App.this);
        ParallelAsyncTask.init();

        setupLanguage();

        // The callback forwards to notifyRemoteConfigFetched, which tells AppReviewHelper that the
        // config has arrived.
        RemoteConfigManager.setFirebaseRemoteConfig(getApplicationContext(), () -> notifyRemoteConfigFetched());

        // Initialize the ivory instance that will be used in the app.
        IvoryHelper.initialize(App.this);

        setupStrictMode();

        setupFirebaseCrashlytics();

        // Runs after Crashlytics setup, so the handler installed here wraps whatever default
        // handler exists at this point.
        initExceptionHandler();

        // init caches on a worker thread
        AppExecutors.getINSTANCE().getThreads(1).execute(() -> logAndInitCaches());

        // init image fetcher from main thread
        ImageFetcher.initialise(getApplicationContext());

        //trigger wear module.
        new WearManager().register(App.this);

        final Context context = this.getApplicationContext();
        // Preloading reads preferences and may write first-install data, so it runs on the disk
        // I/O executor to keep the main thread free. The application context is captured so no
        // activity is held.
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> applyPreloads(context));

        SubscriptionsEngineHelper.initializeSubscriptionsEngine(App.this);

        TrumpetHelper.initialize(App.this);

        AppBundlesHelper.initialize(App.this);

        AppReviewHelper.initialize(App.this);

        MarketingPromoHelper.initialize();

        // From Android N, apps no longer receive CONNECTIVITY_ACTION through manifest-declared
        // receivers, so this receiver is registered at runtime. It is never unregistered and lasts
        // as long as the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            NetworkReceiver receiver = new NetworkReceiver();
            registerReceiver(receiver, filter);
        }

        // register BroadCast receivers that has to be registered at runtime
        registerBroadcastReceivers();

        // Reschedule the sync job or alarm if needed
        if (PremiumFeatures.syncAtSpecificTime(this)) {
            SyncSchedulingActivity.rescheduleSyncTimesIfAppropriate(this);
        }

        PlaybackAnalytics.setup(App.this);
    }

    private void setupStrictMode() {
    }

    /**
     * Setup Firebase crashlytics.
     */
    private void setupFirebaseCrashlytics() {

        // Any exception while reading the user id or the consent status is printed and skipped, so
        // startup always continues.
        try {
            // set the user id only if logged in and performance consent is given
            if (!TextUtils.isEmpty(Settings.getInstance(App.this).getUserId())
                    && Ivory_Java.ConsentStatus.ConsentGiven == Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Performance)) {

                FirebaseCrashlytics.getInstance().setUserId(Settings.getInstance(App.this).getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupANRWatchDog() {
        ANRWatchDog watchDog = new ANRWatchDog();
        // The listener logs the reported error under an "ANR " message and saves the logs at
        // once, since the process may be killed soon after.
        watchDog.setANRListener(new ANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding(ANRError error) {
                Alog.e(TAG, "ANR ", error, true);

                Context context = App.this.getApplicationContext();
                Alog.saveLogs(context);
            }
        });
        watchDog.start();
    }

    private void setupLanguage() {
        String lang = PrefUtils.getCustomLocale(this);
        if (!TextUtils.isEmpty(lang)) {
            // The stored value is split on underscores: "pt_BR" gives language "pt" and country
            // "BR", and "de" gives language only. Any parts after the second are ignored.
            String[] langKey = lang.split("_");
            Locale locale;
            if (langKey.length > 1) {
                locale = new Locale(langKey[0], langKey[1]);
            } else {
                locale = new Locale(langKey[0]);
            }

            // WebView workaround for localization issue: create a WebView instance and destroy it right away
            if (!langKey[0].equals(LocaleHelper.getDefaultSystemLanguage())) {
                try {
                    WebView webView = null;
                    // On API 28 and above it is created only when the process name equals the
                    // package name, that is, in the main process. If the process name cannot be
                    // found, no WebView is created.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        final String processName = getProcessName(this);
                        String packageName = this.getPackageName();
                        if (!TextUtils.isEmpty(processName) && packageName.equals(processName)) {
                            // only in the main process
                            webView = new WebView(this);
                        }
                    } else {
                        webView = new WebView(this);
                    }

                    if (webView != null) {
                        webView.setId(R.id.player_fm_webview);
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                                // The id check limits this to the throwaway WebView: only its
                                // renderer crash is swallowed by returning true, and any other
                                // view gets the default handling.
                                if (R.id.player_fm_webview == view.getId()) {
                                    Alog.e(TAG, "onRenderProcessGone", new Throwable("onRenderProcessGone, didCrash? " + detail.didCrash()), true);
                                    return true; // handled, so the app does not crash
                                }
                                return super.onRenderProcessGone(view, detail);
                            }
                        });
                        // Destroyed straight away, because only the act of creating it is needed.
                        webView.destroy();
                    }
                } catch (Exception e) {
                    // A failure here is only logged, and the locale is still applied below.
                    Alog.e(TAG, "onCreate: Error while applying 'webview' workaround for localization issue");
                }
            }

            // In both branches the chosen locale is passed to LingverHelper.init.
            LingverHelper.init(this, locale);
        } else {
            Locale locale = Locale.getDefault();
            LingverHelper.init(this, locale);
        }
    }

    /** WorkManager's JobScheduler ids stay above the app's own job ids (Constants.JobIDs), which they would replace. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setJobSchedulerJobIdRange(1000, Integer.MAX_VALUE).build();
    }

    @Override
    public void onTrimMemory(int level) {
        // Every trim level, even a mild one, turns auto-play videos off in Settings and tells the
        // image fetcher that memory is low.
        super.onTrimMemory(level);
        Settings settings = Settings.getInstance(App.this);
        settings.setAutoPlayVideosEnabled(false);
        ImageFetcher.getInstance(App.this).onLowMemory();
    }

    public void showToast(final String text, boolean force, final boolean lengthLong) {
        // A snackbar is used only when the UI is visible and the caller forces it. Otherwise a
        // toast is posted to the main looper, so this method may be called from any thread.
        if (UiState.isUiVisible() && force) {
            // Sends a ShowSnackBar event through EventBus.getDefault(), carrying the text and the length flag.
            EventBus.getDefault().post(new Events.ShowSnackBar(text, lengthLong));
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Cancelling the previous toast makes a new message replace the old one
                    // instead of waiting for it to expire.
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(getApplicationContext(), text, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                    mToast.show();
                }
            });
        }
    }

    public void showToast(String text, boolean force) {
        showToast(text, force, false);
    }

    public void showToast(String text) {
        // Defaults to forced and short, so a visible UI gets a short snackbar.
        showToast(text, true, false);
    }

    public static ArrayList<Activity> getActivitiesHistory() {
        // Returns the live list, not a copy, so callers see later additions and removals.
        return sActivitiesHistory;
    }

    public static App getApp() {
        return sInstance;
    }

    /**
     * The cast availability last reported to the cast manager's listener; false until a cast
     * device is seen.
     */
    public static boolean isCastPresent() {
        return sIsCastPresent;
    }

    public static CastManager getCastManager(Context context) {
        if (mCastMgr == null) {
            final Context ctx = context.getApplicationContext();
            // An empty application id returns null without caching anything, so the next call
            // tries again.
            String applicationId = ctx.getString(R.string.chromecast_app_id);
            if (TextUtils.isEmpty(applicationId)) {
                ErrorReporter.reportIllegalArgument("applicationId cannot be null or empty");
                return null;
            }
            ArrayList notificationActions = new ArrayList<>();
            ArrayList compactNotificationActions = new ArrayList<>();
            ArrayList additionalItems = new ArrayList<>();
            CustomMediaRouteControllerDialogFactory dialogFactory = new CustomMediaRouteControllerDialogFactory();
            if (!notificationActions.isEmpty()) {
                ErrorReporter.reportIllegalArgument("Notification was not enabled but some notification actions were configured");
                return null;
            }
            if (notificationActions.size() > 5) {
                ErrorReporter.reportIllegalArgument("You cannot add more than 5 notification actions for the expanded view");
                return null;
            }
            if (compactNotificationActions.size() > 3) {
                ErrorReporter.reportIllegalArgument("You cannot add more than 3 compact notification actions for the compact view");
                return null;
            }

            // cast configuration
            CastConfiguration castConfig = new CastConfiguration();
            castConfig.notificationActions = new ArrayList<>(notificationActions);
            castConfig.compactNotificationActions = new ArrayList<>(compactNotificationActions);
            castConfig.features = CastConfiguration.FEATURE_LOCKSCREEN;
            castConfig.applicationId = applicationId;
            castConfig.targetActivity = EpisodeDetailActivity.class;
            if (!additionalItems.isEmpty()) {
                castConfig.supportedNamespaces = new ArrayList<>(additionalItems);
            }
            LaunchOptions launchOptions = new LaunchOptions.Builder().build();
            launchOptions.setRelaunchIfRunning(false);
            castConfig.launchOptions = launchOptions;
            castConfig.immersive = true;
            castConfig.skipStepSeconds = 30;
            castConfig.dialogFactory = dialogFactory;

            CastManager castManager;
            // The shared instance in CastManager.instance is built at most once under the class
            // lock. The Play Services check only logs, and construction goes ahead either way.
            synchronized (CastManager.class) {
                castManager = CastManager.instance;
                if (castManager == null) {
                    Log.d(CastManager.TAG, "New instance of VideoCastManager is created");
                    if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx) != 0) {
                        Log.e(CastManager.TAG, "Couldn't find the appropriate version of Google Play Services");
                    }
                    castManager = new CastManager(ctx, castConfig);
                    CastManager.instance = castManager;
                }
            }
            // Assigned before the listener is attached, because the listener callbacks read
            // mCastMgr.
            mCastMgr = castManager;
            castManager.addCastConsumer(new CastListenerAdapter() {

                @Override
                public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
                    super.onCastDeviceDetected(info);
                    // Each device that comes up may be the one of the last session: reconnect to it.
                    mCastMgr.reconnectSessionIfPossible();
                }

                @Override
                public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
                    super.onApplicationConnected(appMetadata, sessionId, wasLaunched);
                }

                @Override
                public void onCastAvailabilityChanged(boolean castPresent) {
                    super.onCastAvailabilityChanged(castPresent);
                    // Keeps the latest cast availability reported by the manager in a static
                    // field.
                    sIsCastPresent = castPresent;
                }

                @Override
                public void onRemoteMediaPlayerStatusUpdated() {
                    super.onRemoteMediaPlayerStatusUpdated();

                    // While PlaybackService has an instance, status updates are ignored. Only
                    // without one does a status whose field b is non-null make playback connect to
                    // cast.
                    if (PlaybackService.hasInstance()) {
                        return;
                    }
                    try {
                        MediaStatus mediaStatus = mCastMgr.mediaStatus;
                        if ((mediaStatus != null ? mediaStatus.getMediaInfo() : null) != null) {
                            int playerState = mCastMgr.playerState;
                            PlaybackHelper.getInstance(ctx).connectToCast();
                        }
                    } catch (Exception er) {
                        Alog.e(TAG, er.getMessage());
                    }
                }

                @Override
                public void onConnected() {
                    super.onConnected();
                    mChromecastSessionStartedAt = System.currentTimeMillis();
                }

                @Override
                public void onDisconnected() {
                    super.onDisconnected();
                    // The zero check means a disconnect with no matching connect reports nothing.
                    // Resetting to zero keeps a second disconnect from reporting the same session
                    // again.
                    if (mChromecastSessionStartedAt != 0) {
                        // Integer division rounds down to whole seconds: a session lasting 95,400
                        // ms is reported as 95.
                        long chromecastSessionTime = (System.currentTimeMillis() - mChromecastSessionStartedAt) / 1000;
                        mChromecastSessionStartedAt = 0;
                        FA.chromecastSessionEnded(chromecastSessionTime);
                    }
                }
            });
        }
        return mCastMgr;
    }

    public static String getExperimantalHostname() {
        // Returns null before onCreate has set the preferences, or when no hostname is stored.
        return sSharedPreferences != null ? sSharedPreferences.getString("KEY_HOST_NAME", null) : null;
    }

    /**
     * <p> Returns the name of the current process. If it can't find the process name or there is a {@link NullPointerException} it will return null</p>
     *
     * @param context is a reference to the current Context
     * @return a String object that holds the name of the current process or null
     * @see ActivityManager#getRunningAppProcesses()
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }

        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }

            // getRunningAppProcesses can return null. The loop then throws NullPointerException,
            // which the catch turns into a null result.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                // The entry whose pid matches this process gives the name. If none matches, the
                // method falls through and returns null.
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (NullPointerException e) {
            return null;
        }

        return null;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Opened lazily and without locking. onCreate calls every getter early, so later callers
        // normally get the instance made there.
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sSharedPreferences;
    }

    public static SharedPreferences getSharedPreferencesSettingsSync(Context context) {
        if (sSharedPreferencesSettingsSync == null) {
            // The file name is the package name, an underscore and the suffix, for example
            // "<package>_shared_preferences_settings_sync". Each preference set lives in its own
            // file, separate from the default preferences.
            sSharedPreferencesSettingsSync = context.getSharedPreferences(context.getPackageName() + "_" + SHARED_PREFERENCES_SETTINGS_SYNC, Context.MODE_PRIVATE);
        }
        return sSharedPreferencesSettingsSync;
    }

    public static SharedPreferences getSharedPreferencesThemeSync(Context context) {
        if (sSharedPreferencesThemesSync == null) {
            sSharedPreferencesThemesSync = context.getSharedPreferences(context.getPackageName() + "_" + SHARED_PREFERENCES_THEMES_SYNC, Context.MODE_PRIVATE);
        }
        return sSharedPreferencesThemesSync;
    }

    public static SharedPreferences getsSharedPreferencesExperiments(Context context) {
        if (sSharedPreferencesExperiments == null) {
            sSharedPreferencesExperiments = context.getSharedPreferences(context.getPackageName() + "_" + SHARED_PREFERENCES_EXPERIMENTS, Context.MODE_PRIVATE);
        }
        return sSharedPreferencesExperiments;
    }

    private void registerBroadcastReceivers() {
        // From Android O, manifest-declared receivers no longer get these implicit broadcasts, so
        // both receivers are registered at runtime. Neither is unregistered, so they last as long
        // as the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // power connection receiver
            IntentFilter intentFilterForPowerEvents = new IntentFilter();
            intentFilterForPowerEvents.addAction(Intent.ACTION_POWER_CONNECTED);
            intentFilterForPowerEvents.addAction(Intent.ACTION_POWER_DISCONNECTED);

            PowerConnectionReceiver powerConnectionReceiver = new PowerConnectionReceiver();

            // Register our receiver.
            registerReceiver(powerConnectionReceiver, intentFilterForPowerEvents);

            // listener for when the user disabled/enabled location sensing in a device
            IntentFilter locationProvidersChangedIntentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);

            LocationNetworkProviderChangedReceiver locationProviderChangedReceiver = new LocationNetworkProviderChangedReceiver();

            // Register our receiver.
            this.registerReceiver(locationProviderChangedReceiver, locationProvidersChangedIntentFilter);
        }
    }

    public static void preloadSettings(Context context) {
        // A public entry point for the same preloading onCreate runs on the disk I/O executor. It
        // does its work on the caller's thread.
        applyPreloads(context);
    }

    public static void onRemoteConfigFetched() {
        notifyRemoteConfigFetched();
    }

    private static void notifyRemoteConfigFetched() {
        AppReviewHelper.remoteConfigFetched();
    }

    public static void initCaches(App app) {
        // Runs the cache setup on the calling thread, while onCreate runs it on a worker thread.
        app.logAndInitCaches();
    }

    private void logAndInitCaches() {
        Alog.logBattery(App.this, "app oncreate");

        Alog.saveLogs(App.this);

        // Both caches are initialised here on the worker thread that onCreate starts, so they may
        // not be ready for the first moments after startup.
        MemCache.init(getApplicationContext());
        ThemesCache.init(getApplicationContext());
    }

    private static void applyPreloads(Context context) {
        FA.setUserProperties(context);

        // init selected tracks service helper
        try {
            // Any exception is swallowed, so the remaining preloads always run.
            PlaybackService.getEpisodeHelper(context);
        } catch (Exception e) {
            // ignore
        }

        // init episode sort order fetcher
        ChannelsEpisodesSortOrderPreferences.preload(context);

        // init series sort order fetcher
        ChannelsSeriesSortOrderPreferences.preload(context);

        // init series sort order fetcher
        SeriesSortOrderPreferences.preload(context);

        // init tooltips manager
        TooltipsManager.preload(context);

        // init settings
        Settings.preload(context);

        // The install version is written only when none is stored, so it keeps the value from the
        // first launch.
        if (PrefUtils.getFirstTimeInstallVersion(context) == null) {
            PrefUtils.setFirstTimeInstallVersion(context);
        }

        // first app open
        if (PrefUtils.getFirstTimeOpen(context) == 0) {
            PrefUtils.setFirstTimeOpen(context);
            FA.newInstall(context);
            // explicitly set default settings
            DataUtils.setupSettingsDefaults(context, "init");
            DataUtils.setupSettingsDefaultsExperiments(context, "init");
        }
    }

    private void initExceptionHandler() {
        Thread.UncaughtExceptionHandler existingHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If an ExceptionHandler is already the default, it is not wrapped again. Otherwise the
        // new handler is given the existing default so it can pass exceptions on to it.
        if (!(existingHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(existingHandler, App.this));
        }
    }

    /**
     * Android P needs a separate WebView data directory per process, otherwise it fails with:
     * Using WebView from more than one process at once with the same data directory is not supported
     */
    private void webViewCrashWorkaround() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final String processName = getProcessName(this);
            String packageName = this.getPackageName();
            // Only processes other than the main one get a suffix, which is their own process
            // name, so each gets its own data directory. The main process keeps the default
            // directory, and a process whose name cannot be found is left unchanged.
            if (!TextUtils.isEmpty(processName) && !packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
