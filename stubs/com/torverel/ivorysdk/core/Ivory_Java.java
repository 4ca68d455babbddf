/*
 * Stand-in for Ivory_Java, the Java face of the maker's native SDK library, which is not in this
 * tree. Only the members the app calls are here. What the SDK does on the device is done for
 * real: its event bus, the user profile values the app stores in it (kept in the SDK's own
 * preferences file), the launch counter (counted by PlatformHelper.Initialize) and opening the
 * privacy policy (its address is the manifest meta-data "ivory_privacy_policy_url"). The services
 * behind it are not rebuilt and serve nothing: ads (no banner), analytics (events go to the log),
 * consent (nothing collected, so only strictly necessary use counts as consented), in-app
 * messages, the user service (a refresh ends with an error and no user) and the keystore of the
 * encrypted secure config (no key is given out).
 */
package com.torverel.ivorysdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.nio.charset.StandardCharsets;

public final class Ivory_Java {

    private static final String TAG = "Ivory";

    public static final Ivory_Java Instance = new Ivory_Java();

    public enum ConsentCategory { StrictlyNecessary, Performance, Functional, Targeting, SocialMedia }

    public enum ConsentStatus { ValueUnavailable, NotSet, ConsentNotGiven, ConsentGiven }

    public enum ConsentUIType { ValueUnavailable, GDPR, CPRA, Global }

    public enum SubscriptionStatus { NonSubscriber, Subscriber }

    /** What the store bridge reports of a purchase; only a verified purchase is paid. */
    public enum Product_PurchaseState {
        NotPurchased, Purchased, VerifiedPurchase, Pending, Revoked, Expired, RetryPeriod, GracePeriod
    }

    public enum Product_Type {
        OneTime, Subscription;

        /** The type as it crosses to native code: the CRC32 of its name. */
        public long GetCRC32Value() {
            CRC32 crc = new CRC32();
            crc.update(name().getBytes(StandardCharsets.UTF_8));
            return crc.getValue();
        }
    }

    /** Listener of a system event; removed again when it returns true. */
    public interface RemovableListener {
        boolean invoke_2(String event, String data);
    }

    /** Listener called once, for the next emit of its event. */
    public interface OneTimeListener {
        void invoke(String event, String data);
    }

    /** Listener of every emit of a system event. */
    public interface EventListener {
        void invoke(String event, String data);
    }

    /** Called with one value, such as the end of the in-app message queue. */
    public interface CompletionListener {
        void invoke(String data);
    }

    /** Called with a button text and its link. */
    public interface ActionListener {
        void invoke(String buttonText, String link);
    }

    public static final class SystemEvents {
        public static final String ADS_Initialized = "sys_ads_initialized";
        public static final String ADS_AD_ImpressionTracked = "sys_ads_ad_impression_tracked";
        public static final String CONSENTS_SdkConsentChanged = "sys_consents_sdk_consent_changed";
        public static final String DEBUG_RenderDebug = "sys_debug_render_debug";
        public static final String IN_APP_MESSAGES_ShowCustomMessage = "sys_in_app_messages_show_custom_message";
        public static final String PLATFORM_WEBVIEW_Opened = "sys_platform_webview_opened";
        public static final String PLATFORM_WEBVIEW_Closed = "sys_platform_webview_closed";
        public static final String SURUS_USER_REFRESH_Complete = "sys_surus_user_refresh_complete";
    }

    public static final class SystemMetrics {
        public static final String APPLICATION_LaunchCount = PlatformHelper.KEY_LAUNCH_COUNT;
    }

    public final AdsModule Ads = new AdsModule();
    public final AnalyticsModule Analytics = new AnalyticsModule();
    public final ConsentsModule Consents = new ConsentsModule();
    public final DebugModule Debug = new DebugModule();
    public final EventsModule Events = new EventsModule();
    public final InAppMessagesModule InAppMessages = new InAppMessagesModule();
    public final KeystoreModule Keystore = new KeystoreModule();
    public final LocalizationsModule Localizations = new LocalizationsModule();
    public final MetricsModule Metrics = new MetricsModule();
    public final NotificationsModule Notifications = new NotificationsModule();
    public final SurusModule SURUS = new SurusModule();
    public final UserProfileModule UserProfile = new UserProfileModule();

    private Ivory_Java() {
    }

    /** The secure config is encrypted for the native library; it is not read here. */
    public void LoadSecureConfig(String config) {
    }

    public static final class AdsModule {
        public void Initialize() {
        }

        public void Disable() {
        }

        /** No ad service: there is no banner to show. */
        public View GetBannerView(String name) {
            return null;
        }

        public void ShowBanner(String name) {
        }

        public void HideBanner(String name) {
        }
    }

    public static final class AnalyticsModule {
        public void Initialize() {
        }

        public void SetUserId(String userId) {
            Log.d(TAG, "user id " + userId);
        }

        public void SetUserProperty(String name, String value) {
            Log.d(TAG, "user property " + name + "=" + value);
        }
    }

    public static final class AnalyticsHelper {
        public static void LogEvent(String module, String name) {
            Log.d(TAG, module + " event " + name);
        }

        public static void LogEvent(String module, String name, Bundle params) {
            Log.d(TAG, module + " event " + name + " " + params);
        }

        public static void LogException(Throwable e) {
            Log.e(TAG, "exception", e);
        }
    }

    public static final class ConsentsModule {
        public boolean IsReady() {
            return true;
        }

        /** Nothing was collected: only what is strictly necessary counts as consented. */
        public ConsentStatus GetUserConsentStatus(ConsentCategory category) {
            return category == ConsentCategory.StrictlyNecessary ? ConsentStatus.ConsentGiven : ConsentStatus.NotSet;
        }

        public void SetConsentId(String name, String id) {
            Instance.UserProfile.put("consent_id_" + name, id);
        }

        /** The consent service starts with the native library; here there is nothing to start. */
        public void Initialize() {
        }

        /** The consent service's own screen, which is not rebuilt: nothing shows. */
        public void ShowDetailedConsentUI() {
        }

        public ConsentUIType GetConsentUIType() {
            return ConsentUIType.ValueUnavailable;
        }

        /** No consent state to hand to a web page. */
        public String GetConsentJSForWebView() {
            return "";
        }
    }

    public static final class ConsentHelper {
        public static String GetPrivacyPolicyURL() {
            return PlatformHelper.Instance.GetManifestValue("ivory_privacy_policy_url");
        }

        /** Opens the privacy policy over the current activity, when there is one and an address. */
        public static void ShowPrivacyPolicyWebView() {
            Activity activity = PlatformHelper.Instance.GetActivity();
            String url = GetPrivacyPolicyURL();
            if (activity != null && !TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }

        /** The data-subject request page belongs to the consent service, which is not rebuilt. */
        public static void ShowDSARWebView() {
        }

        /** The privacy center is the consent service's screen, which is not rebuilt. */
        public static void ShowPrivacyCenter() {
        }

        public static String GetPrivacyCenterText() {
            return "Privacy Center";
        }
    }

    /** The native library's text table, which is not in this tree: no text is served. */
    public static final class LocalizationsModule {
        public String GetLocalizedText(String key) {
            return "";
        }
    }

    /** The debug overlay is drawn by the native library; with it gone no control is ever used. */
    public static final class DebugModule {
        public boolean ImGuiButton(String label) {
            return false;
        }

        public boolean ImGuiCheckbox(String label, boolean value) {
            return value;
        }

        public void ImGuiText(String text) {
        }
    }

    /** The SDK's event bus: an emit reaches the listeners of its event name. */
    public static final class EventsModule {
        private final Map<String, List<Object>> mListeners = new HashMap<>();

        public synchronized void AddSystemEventListener(String event, EventListener listener) {
            add(event, listener);
        }

        public synchronized void SystemAddRemovableListener(String event, RemovableListener listener) {
            add(event, listener);
        }

        public synchronized void AddOneTimeListener(String event, OneTimeListener listener) {
            add(event, listener);
        }

        public void Emit(String event) {
            SystemEmit(event, "");
        }

        public void SystemEmit(String event, String data) {
            List<Object> listeners;
            synchronized (this) {
                List<Object> all = mListeners.get(event);
                if (all == null) {
                    return;
                }
                listeners = new ArrayList<>(all);
            }
            for (Object listener : listeners) {
                boolean remove;
                if (listener instanceof OneTimeListener) {
                    ((OneTimeListener) listener).invoke(event, data);
                    remove = true;
                } else if (listener instanceof RemovableListener) {
                    remove = ((RemovableListener) listener).invoke_2(event, data);
                } else {
                    ((EventListener) listener).invoke(event, data);
                    remove = false;
                }
                if (remove) {
                    synchronized (this) {
                        mListeners.get(event).remove(listener);
                    }
                }
            }
        }

        private void add(String event, Object listener) {
            List<Object> list = mListeners.get(event);
            if (list == null) {
                list = new ArrayList<>();
                mListeners.put(event, list);
            }
            list.add(listener);
        }
    }

    /**
     * In-app messages come from the maker's message service, which is not rebuilt: the queue is
     * empty, so it is done at once.
     */
    public static final class InAppMessagesModule {
        public void StartModuleProcess(SubscriptionStatus status, String segment, CompletionListener onQueueDone,
                                       ActionListener onAction, String extra) {
            if (onQueueDone != null) {
                onQueueDone.invoke("");
            }
        }
    }

    /** The keys live in the encrypted secure config, which is not read: no key is given out. */
    public static final class KeystoreModule {
        public String Get(String name) {
            return null;
        }
    }

    public static final class MetricsModule {
        public long GetValueLong(String metric) {
            PlatformHelper platform = PlatformHelper.Instance;
            return platform.GetApplication() != null ? platform.prefs().getLong(metric, 0) : 0;
        }
    }

    public static final class NotificationsModule {
        public void Initialize() {
        }
    }

    /** The maker's user service: not rebuilt, so a refresh finds no user. */
    public static final class SurusModule {
        public void RefreshUserInformation() {
            Instance.Events.SystemEmit(SystemEvents.SURUS_USER_REFRESH_Complete, "user service unavailable");
        }

        public boolean IsAppBundlesBundledProduct() {
            return false;
        }
    }

    /** What the app stores about its user in the SDK. */
    public static final class UserProfileModule {
        private final Map<String, String> mValues = new HashMap<>();

        public String GetUserId() {
            String id = get("user_id");
            if (id == null) {
                id = UUID.randomUUID().toString();
                put("user_id", id);
            }
            return id;
        }

        public String GetCountryCode() {
            return Locale.getDefault().getCountry();
        }

        public String GetRegionCode() {
            return "";
        }

        public void SetAppSubscriptionStatus(SubscriptionStatus status) {
            put("app_subscription_status", status.name());
        }

        public void SetUserEmail(String email) {
            put("user_email", email);
        }

        public void SetUserEmailConsent(boolean consent) {
            put("user_email_consent", String.valueOf(consent));
        }

        public void SetUserEmailSendConsent(boolean consent) {
            put("user_email_send_consent", String.valueOf(consent));
        }

        public int GetAppBundlesId() {
            String id = get("app_bundles_id");
            return id != null ? Integer.parseInt(id) : 0;
        }

        public void SetAppBundlesId(int id) {
            put("app_bundles_id", String.valueOf(id));
        }

        public void SetAppBundlesToken(String token) {
            put("app_bundles_token", token);
        }

        synchronized String get(String key) {
            PlatformHelper platform = PlatformHelper.Instance;
            return platform.GetApplication() != null ? platform.prefs().getString(key, null) : mValues.get(key);
        }

        synchronized void put(String key, String value) {
            PlatformHelper platform = PlatformHelper.Instance;
            if (platform.GetApplication() != null) {
                SharedPreferences.Editor editor = platform.prefs().edit();
                editor.putString(key, value).apply();
            } else {
                mValues.put(key, value);
            }
        }
    }
}
