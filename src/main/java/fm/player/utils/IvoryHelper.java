/*
 * Connects the app to the Ivory SDK and decides when analytics, ads, notifications and Leanplum
 * may start. initialize reads a raw resource as UTF-8 text, hands it to Ivory as its secure
 * config, and registers a debug-render listener. requestConsentAndInitializeModules starts the SDK
 * consent flow once and queues callers' callbacks. When the SDK reports back, handling moves to
 * the main thread, which initializes the modules and drains the queue. Static flags carry consent
 * state and the debug menu's checkbox values from one render to the next, so initialize must run
 * before the debug menu can be drawn.
 */
package fm.player.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.viewbinding.ViewBindings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumActivityHelper;
import com.leanplum.LeanplumPushNotificationCustomizer;
import com.leanplum.LeanplumPushService;
import com.leanplum.annotations.Parser;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;
import com.torverel.subscriptionsengine.MM_SubscriptionsEngine;
import com.torverel.trumpet.model.Environment;

import fm.player.App;
import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.analytics.LeanplumAnalytics;
import fm.player.data.settings.Settings;
import fm.player.ui.BaseActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityChecks;
import unnamed.AdsHost;
import unnamed.SeriesItemClickListener;
import unnamed.DismissListener;
import unnamed.TrumpetRadioListener;
import unnamed.TrumpetBadgeListener;
import unnamed.TrumpetDebugBinding;

/**
 * Declared abstract and used only through its static members and the nested callback interface.
 */
public abstract class IvoryHelper {

    private static final String TAG = "IvoryHelper";

    /**
     * The value the Force Play Pass checkbox is drawn with. addDebugMenu seeds it from
     * preferences, and drawDebugMenu updates it when the box is toggled.
     */
    private static boolean sIsPlayPassForced;
    /**
     * Reset in addDebugMenu and set on the first toggle, after which the restart notice stays
     * visible.
     */
    private static boolean sIsPlayPassForcedValueChanged;
    /**
     * True only while the experimental hostname is the staging URL. saveUseStagingServer keeps it
     * in step with the settings it writes.
     */
    private static boolean sIsUseStagingServer;
    private static boolean sIsUseStagingServerValueChanged;
    /**
     * Seeded from preferences. The AppBundles checkbox also drives the podcast staging hostname,
     * so after a toggle both staging flags hold the same value.
     */
    private static boolean sIsAppBundlesUseStagingServer;
    private static boolean sIsAppBundlesUseStagingServerValueChanged;
    /**
     * Becomes true once, in initializeModulesAfterConsent, and is never cleared. From then on,
     * callbacks run immediately instead of being queued.
     */
    private static boolean sIsConsentProcessCompleted;
    /**
     * Stops a second StartConsentProcess while one is pending. It is cleared when the result is
     * handled on the main thread.
     */
    private static boolean sIsConsentInProgress;
    /**
     * Callbacks waiting for consent to finish. initializeModulesAfterConsent runs them in the
     * order they were added and then empties the list.
     */
    private static final List<RequestConsentCallback> sRequestConsentCallbacks = new ArrayList<>();

    /**
     * Any failure, from reading the resource to loading the config, is swallowed. In that case the
     * debug menu listener is never registered.
     */
    public static void initialize(Context context) {
        try {
            // load secure config file contents
            InputStream is = context.getResources().openRawResource(R.raw.ic);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String secureConf = new String(buffer, StandardCharsets.UTF_8);

            // load secure configuration
            Ivory_Java.Instance.LoadSecureConfig(secureConf);

            // add debug menu
            addDebugMenu(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * Seeds the checkbox mirrors from stored settings so the first render shows the persisted
     * values. It then subscribes drawDebugMenu to the SDK's debug-render event, and the context
     * captured here is reused on every render.
     */
    private static void addDebugMenu(Context context) {
        sIsPlayPassForced = PrefUtils.isForceGooglePlayPass(context);
        sIsPlayPassForcedValueChanged = false;

        // Staging mode is derived, not stored: it compares the saved experimental hostname with
        // the same constant that saveUseStagingServer writes.
        sIsUseStagingServer = "https://staging.example".equals(Settings.getInstance(context)
                .getExperimentalHostname());
        sIsAppBundlesUseStagingServer = PrefUtils.isAppBundlesUseStagingServer(context);
        sIsAppBundlesUseStagingServerValueChanged = false;

        Ivory_Java.Instance.Events.SystemAddRemovableListener(
                Ivory_Java.SystemEvents.DEBUG_RenderDebug,
                (eventName, eventData) -> drawDebugMenu(context, eventName, eventData));
    }

    /**
     * Runs the callback at once if consent already finished. Otherwise it only queues it without
     * starting a flow, so it fires only after some caller invokes
     * requestConsentAndInitializeModules.
     */
    public static void addConsentCompletionListener(RequestConsentCallback callback) {
        if (sIsConsentProcessCompleted) {
            callback.onCompletion();
        } else {
            sRequestConsentCallbacks.add(callback);
        }
    }

    public static boolean isConsentProcessCompleted() {
        return sIsConsentProcessCompleted;
    }

    /**
     * The callback is optional. Example: two screens call this before the result arrives, so one
     * StartConsentProcess runs, and both callbacks fire after the modules are initialized.
     */
    public static void requestConsentAndInitializeModules(Context context, RequestConsentCallback callback) {
        if (sIsConsentProcessCompleted) {
            if (callback != null) {
                callback.onCompletion();
            }
            return;
        }

        if (callback != null) {
            sRequestConsentCallbacks.add(callback);
        }

        if (!sIsConsentInProgress) {
            sIsConsentInProgress = true;
            // The reported state string is not inspected; the callback only forwards handling to
            // the main thread.
            PlatformHelper.Instance.StartConsentProcess(state -> postConsentCallbackOnMainThread(context, state));
        }
    }

    /**
     * Flags are flipped first, so a callback that calls requestConsentAndInitializeModules or
     * addConsentCompletionListener gets an immediate answer. Nothing is appended to the list while
     * it is being iterated.
     */
    private static void initializeModulesAfterConsent(Context context) {
        sIsConsentInProgress = false;
        sIsConsentProcessCompleted = true;

        // Ads start only when AdsEngine allows ads for this context; analytics and notifications
        // always start.
        if (AdsEngine.canShowAds(context)) {
            Ivory_Java.Instance.Ads.Initialize();
        }
        Ivory_Java.Instance.Analytics.Initialize();
        Ivory_Java.Instance.Notifications.Initialize();

        // Leanplum starts asynchronously and only with performance consent. The consent IDs are
        // pushed right away regardless, so the user and device IDs may still be empty at this
        // point.
        maybeInitializeLeanplum(context);
        updateLeanplumConsentIds(context);

        // Queued callbacks run on the main thread, each once, and the list is emptied so a later
        // completion cannot repeat them.
        if (!sRequestConsentCallbacks.isEmpty()) {
            for (RequestConsentCallback callback : sRequestConsentCallbacks) {
                callback.onCompletion();
            }
            sRequestConsentCallbacks.clear();
        }
    }

    /**
     * Does nothing unless performance consent is exactly ConsentGiven. Otherwise setUpLeanplum
     * runs on the disk-IO executor, off the main thread.
     */
    private static void maybeInitializeLeanplum(Context context) {
        if (Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Performance)
                != Ivory_Java.ConsentStatus.ConsentGiven) {
            return;
        }

        AppExecutors.getINSTANCE()
                .getDiskIO()
                .execute(() -> setUpLeanplum(context));
    }

    /**
     * Registers the Leanplum app, user and device IDs with the SDK consent module. Empty or null
     * user and device IDs are sent as the string "null", so all three keys are always set.
     */
    public static void updateLeanplumConsentIds(Context context) {
        String appId = context.getString(R.string.leanplum_app_id);
        String userId = Leanplum.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "null";
        }
        String deviceId = Leanplum.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "null";
        }
        Ivory_Java.Instance.Consents.SetConsentId("leanplum_app_id", appId);
        Ivory_Java.Instance.Consents.SetConsentId("leanplum_user_id", userId);
        Ivory_Java.Instance.Consents.SetConsentId("leanplum_device_id", deviceId);
    }

    /**
     * Whatever thread the SDK calls back on, initializeModulesAfterConsent and the callback list
     * are only touched on the main looper.
     */
    private static void postConsentCallbackOnMainThread(Context context, String state) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> initializeModulesAfterConsent(context));
    }

    /**
     * Runs on the disk-IO thread. Context, variable parsing, lifecycle callbacks and production
     * credentials are all set before Leanplum.start. The push customizer and user properties are
     * registered after start.
     */
    private static void setUpLeanplum(Context context) {
        Leanplum.setApplicationContext(context);

        Parser.parseVariables(context);
        LeanplumActivityHelper.enableLifecycleCallbacks(App.getApp());

        String appId = context.getString(R.string.leanplum_app_id);
        String accessKey = context.getString(R.string.leanplum_prod_key);
        Leanplum.setAppIdForProductionMode(appId, accessKey);
        Leanplum.start(context);

        // Set up notification icon color
        final int notificationAccentColor = context.getColor(R.color.app_icon_color);
        LeanplumPushService.setCustomizer(new LeanplumPushNotificationCustomizer() {

            @Override
            public void customize(NotificationCompat.Builder notificationBuilder, Bundle extras) {
                // Only the compat builder is customized, with the small icon and accent color. The
                // platform Notification.Builder overload below leaves notifications unchanged.
                notificationBuilder.setSmallIcon(R.drawable.app_icon_notification_logo_new);
                notificationBuilder.setColor(notificationAccentColor);
            }

            @Override
            public void customize(Notification.Builder notificationBuilder, Bundle extras, Notification.Style pushStyle) {
            }

        });

        LeanplumAnalytics.setUserProperties(context);
    }

    /**
     * Writes the staging hostname, or null to clear it, and saves settings. It also marks the
     * change so the debug menu shows its restart notice.
     */
    private static void saveUseStagingServer(Context context, boolean isStagingServer) {
        Settings.getInstance(context).setExperimentalHostname(isStagingServer ? "https://staging.example" : null);
        Settings.getInstance(context).save();

        sIsUseStagingServer = isStagingServer;
        sIsUseStagingServerValueChanged = true;
    }

    /**
     * The SDK calls this on every debug render frame. Each ImGui call draws a control and returns
     * its state for that frame, so a checkbox is passed the mirrored value and reports a toggle by
     * returning a different one. Buttons that open UI post to the current activity's UI thread and
     * do nothing when there is no activity. The method always returns false.
     */
    private static boolean drawDebugMenu(Context context, String eventName, String eventData) {
        Ivory_Java ivory = Ivory_Java.Instance;
        if (ivory.Debug.ImGuiButton("Show AppLovin keywords")) {
            Activity activity = PlatformHelper.Instance.GetActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> showKeywords(activity));
            }
        }

        if (ivory.Debug.ImGuiButton("Show Subs Engine product picker")) {
            Activity activity = PlatformHelper.Instance.GetActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> enforceProductDebugMenu(activity));
            }
        }

        if (ivory.Debug.ImGuiButton("Show Trumpet Debug Menu")) {
            Activity activity = PlatformHelper.Instance.GetActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> buildTrumpetDebugMenu(activity));
            }
        }

        // Example: the mirror is false and the user ticks the box. ImGuiCheckbox returns true, the
        // preference is saved, the mirror updates, and the restart notice appears from the next
        // frame on.
        boolean isForced = ivory.Debug.ImGuiCheckbox("Force Play Pass", sIsPlayPassForced);
        if (isForced != sIsPlayPassForced) {
            PrefUtils.setForceGooglePlayPass(context, isForced);
            sIsPlayPassForced = isForced;
            sIsPlayPassForcedValueChanged = true;
        }

        if (ivory.Debug.ImGuiButton("Purchase Play Pass Product")) {
            Activity activity = PlatformHelper.Instance.GetActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> playPassDebug(activity));
            }
        }

        boolean useStagingServer = ivory.Debug.ImGuiCheckbox("Podcast App - Use Staging Server", sIsUseStagingServer);
        if (useStagingServer != sIsUseStagingServer) {
            saveUseStagingServer(context, useStagingServer);
        }

        // This toggle also calls saveUseStagingServer, so it rewrites the podcast hostname and
        // moves the other staging checkbox to the same value.
        boolean isAppBundlesUseStagingServer =
                ivory.Debug.ImGuiCheckbox("AppBundles - Use Staging Server", sIsAppBundlesUseStagingServer);
        if (isAppBundlesUseStagingServer != sIsAppBundlesUseStagingServer) {
            PrefUtils.setAppBundlesUseStagingServer(context, isAppBundlesUseStagingServer);
            saveUseStagingServer(context, isAppBundlesUseStagingServer);
            sIsAppBundlesUseStagingServer = isAppBundlesUseStagingServer;
            sIsAppBundlesUseStagingServerValueChanged = true;
        }

        // Once any flag is set, the notice stays until addDebugMenu resets the flags it covers.
        if (sIsPlayPassForcedValueChanged || sIsAppBundlesUseStagingServerValueChanged ||
                sIsUseStagingServerValueChanged) {
            ivory.Debug.ImGuiText("Restart app to apply changes");
        }

        return false;
    }

    /**
     * Forwards a bare event name to the SDK's event bus.
     */
    public static void emitEvent(String event) {
        Ivory_Java.Instance.Events.Emit(event);
    }

    private static void showKeywords(Activity activity) {
        debugShowKeywords(activity);
    }

    private static void enforceProductDebugMenu(Activity activity) {
        MM_SubscriptionsEngine.getInstance().showEnforceProductDebugMenu(activity);
    }

    /**
     * Only BaseActivity subclasses run the Play Pass debug flow; with any other activity the
     * button does nothing.
     */
    private static void playPassDebug(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).playPassDebug();
        }
    }

    /**
     * Binds each required view in turn, and missingId is advanced before each lookup. If a lookup
     * returns null, control falls through to ActivityChecks.fail with that view's resource name.
     * The AdsHost is made first because it supplies the current environment.
     */
    private static void buildTrumpetDebugMenu(Activity activity) {
        AdsHost.singletonHolder.getOrCreateInstance(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Trumpet Debug Menu");

        View root = LayoutInflater.from(activity).inflate(R.layout.trumpet_debug, null, false);

        // Bind the required views; report the first one that is missing
        int missingId = R.id.check_force_show_notification_badge;
        CheckBox forceShowNotificationBadgeCheck =
                (CheckBox) ViewBindings.findChildViewById(root, missingId);
        if (forceShowNotificationBadgeCheck != null) {
            missingId = R.id.clear_seen_ads_button;
            Button clearSeenAdsButton = (Button) ViewBindings.findChildViewById(root, missingId);
            if (clearSeenAdsButton != null) {
                missingId = R.id.trumpet_env;
                RadioGroup envRadioGroup = (RadioGroup) ViewBindings.findChildViewById(root, missingId);
                if (envRadioGroup != null) {
                    missingId = R.id.trumpet_env_production;
                    if ((RadioButton) ViewBindings.findChildViewById(root, missingId) != null) {
                        missingId = R.id.trumpet_env_staging;
                        if ((RadioButton) ViewBindings.findChildViewById(root, missingId) != null) {
                            missingId = R.id.trumpet_env_test;
                            if ((RadioButton) ViewBindings.findChildViewById(root, missingId) != null) {
                                missingId = R.id.trumpet_info_text;
                                TextView infoText = (TextView) ViewBindings.findChildViewById(root, missingId);
                                if (infoText != null) {
                                    // The inflated root is cast to LinearLayout, so the layout's
                                    // root element must be one.
                                    TrumpetDebugBinding binding = new TrumpetDebugBinding((LinearLayout) root,
                                            forceShowNotificationBadgeCheck, clearSeenAdsButton, envRadioGroup,
                                            infoText);

                                    // Preselect the current environment
                                    Environment env = AdsHost.singletonHolder.getOrCreateInstance(activity)
                                            .getEnvironment();
                                    // The switch covers every Environment constant; for example,
                                    // STAGING selects trumpet_env_staging.
                                    int selectedEnvId = switch (env) {
                                        case PRODUCTION -> R.id.trumpet_env_production;
                                        case STAGING -> R.id.trumpet_env_staging;
                                        case TEST -> R.id.trumpet_env_test;
                                    };
                                    // Checked before the listener is attached, so preselecting the
                                    // current environment does not reach TrumpetRadioListener.
                                    envRadioGroup.check(selectedEnvId);
                                    envRadioGroup.setOnCheckedChangeListener(
                                            new TrumpetRadioListener(binding, activity));

                                    clearSeenAdsButton.setOnClickListener(
                                            new SeriesItemClickListener(4, activity, binding));

                                    // Reads the force-badge flag directly from the trumpet
                                    // preference file, defaulting to false when unset.
                                    SharedPreferences sharedPrefs = activity.getSharedPreferences(
                                            "com.torverel.trumpet.prefs", Context.MODE_PRIVATE);
                                    boolean forceShowNotificationBadge = sharedPrefs.getBoolean(
                                            "com.torverel.trumpet.KEY_FORCE_SHOW_NOTIFICATION_BADGE", false);
                                    // Also set before its listener, so restoring the saved value
                                    // fires no change.
                                    forceShowNotificationBadgeCheck.setChecked(forceShowNotificationBadge);
                                    forceShowNotificationBadgeCheck.setOnCheckedChangeListener(
                                            new TrumpetBadgeListener(0, activity, binding));

                                    // build the alert dialog
                                    builder.setView(root)
                                            .setNegativeButton("Close", new DismissListener(0))
                                            .show();
                                    // Returning here skips the missing-view failure below.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        ActivityChecks.fail("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Shows a dialog whose message is the keywords joined one per line, with a Close button.
     */
    private static void debugShowKeywords(Activity activity) {
        List<String> keywords = new ArrayList<>();
        String message = TextUtils.join("\n", keywords);
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
        dialogBuilder.title("AppLovin keywords");
        dialogBuilder.content(message);
        dialogBuilder.negativeText(R.string.close);
        dialogBuilder.show();
    }

    /**
     * Queued callbacks run on the main thread after the modules are initialized. When consent had
     * already finished, the callback runs immediately on the caller's thread.
     */
    public interface RequestConsentCallback {
        void onCompletion();
    }
}
