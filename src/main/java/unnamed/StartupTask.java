/*
 * Callable that runs one of three startup jobs for a CleverTapRegistry, picked by kind. Kind 0 may
 * queue an App Launched event, restores the device network-info reporting flag from preferences
 * and flushes the queue. Kind 1 checks the INTERNET permission, logs setup hints, and enables the
 * library's manifest components plus the ones for each configured push type. Any other kind
 * processes pending push work. Every path reaches its collaborators through the registry's
 * disclosureConfig, and call always returns null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.InAppNotificationActivity;
import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.clevertap.android.sdk.pushnotification.CTNotificationIntentService;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationReceiver;
import com.clevertap.android.sdk.pushnotification.amp.CTBackgroundIntentService;
import com.clevertap.android.sdk.pushnotification.amp.CTBackgroundJobService;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StartupTask implements Callable
{
    /**
     * 0 and 1 select their own branches; every other value runs runDefaultPostSetup.
     */
    public final int kind;
    public final CleverTapRegistry owner;
    
    public StartupTask(final CleverTapRegistry owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final Object call() {
        final int kind = this.kind;
        // registry is never assigned, so call returns null whichever branch runs.
        CleverTapRegistry registry = null;
        switch (kind) {
            default: {
                runDefaultPostSetup(this.owner);
                break;
            }
            case 1: {
                final CleverTapRegistry owner = this.owner;
                final Context c = owner.context;
                final DisclosureConfig disclosureConfig = owner.disclosureConfig;
                // These casts assume disclosureConfig holds a QueueFlusher and a SyncJobRunner in
                // these fields; any other type throws ClassCastException.
                final QueueFlusher queueFlusher = (QueueFlusher)disclosureConfig.groupConsentUpdates;
                final SyncJobRunner syncRunner = (SyncJobRunner)disclosureConfig.lazyConsentChecker;
                boolean b = false;
                // A result of 0 means the permission is granted. Any Throwable from the check
                // counts as not granted, which only produces a log line and does not stop the
                // setup.
                try {
                    if (ServiceCompat.checkSelfPermission(c, "android.permission.INTERNET") == 0) {
                        b = true;
                    }
                }
                catch (final Throwable t) {
                    b = false;
                }
                if (!b) {
                    Logger2.logMissingPermission("Missing Permission: android.permission.INTERNET");
                }
                Logger2.logInfo("SDK Version Code is " + queueFlusher.getSdkInfo().versionCode);
                // The lifecycle hint is logged only when WindowUtils.lifecycleRegistered and
                // SessionState.sEnabled are both false.
                if (!WindowUtils.lifecycleRegistered) {
                    if (!SessionState.sEnabled) {
                        Logger2.logInfo("Activity Lifecycle Callback not registered. Either set the android:name in your AndroidManifest.xml application tag to com.clevertap.android.sdk.Application, \n or, if you have a custom Application class, call ActivityLifecycleCallback.register(this); before super.onCreate() in your class");
                        final String className = c.getApplicationInfo().className;
                        // A null or empty class name gives the undetermined message. The library's
                        // own Application class gets the account-setup hint, and any other name is
                        // logged as is.
                        if (className != null && !className.isEmpty()) {
                            if (className.equals("com.clevertap.android.sdk.Application")) {
                                Logger2.logInfo("AndroidManifest.xml uses the CleverTap Application class, be sure you have properly added the CleverTap Account ID and Token to your AndroidManifest.xml, \nor set them programmatically in the onCreate method of your custom application class prior to calling super.onCreate()");
                            }
                            else {
                                Logger2.logInfo("Application Class is " + className);
                            }
                        }
                        else {
                            Logger2.logInfo("Unable to determine Application Class");
                        }
                    }
                }
                // All nine components share one try, so the first Exception skips the rest of the
                // list and is logged as a warning. An Error is not caught here and leaves call.
                try {
                    Condition2.enableReceiver((Application)c.getApplicationContext(), CTPushNotificationReceiver.class.getName());
                    Condition2.enableService((Application)c.getApplicationContext(), CTNotificationIntentService.class.getName());
                    Condition2.enableActivity((Application)c.getApplicationContext(), InAppNotificationActivity.class);
                    Condition2.enableActivity((Application)c.getApplicationContext(), CTInboxActivity.class);
                    Condition2.enableReceiver((Application)c.getApplicationContext(), "com.clevertap.android.geofence.CTGeofenceReceiver");
                    Condition2.enableReceiver((Application)c.getApplicationContext(), "com.clevertap.android.geofence.CTLocationUpdateReceiver");
                    Condition2.enableReceiver((Application)c.getApplicationContext(), "com.clevertap.android.geofence.CTGeofenceBootReceiver");
                    Condition2.enableService((Application)c.getApplicationContext(), CTBackgroundJobService.class.getName());
                    Condition2.enableService((Application)c.getApplicationContext(), CTBackgroundIntentService.class.getName());
                }
                catch (final Exception ex) {
                    Logger2.logWarning("Receiver/Service issue : " + ex.toString());
                }
                // Each push type enables its component inside its own try, so a failure for one
                // type does not stop the others; here Errors are also caught and logged as FATAL.
                // Types other than FCM, HPS and XPS enable nothing.
                final ArrayList pushTypes = syncRunner.getPushTypes();
                final int size = pushTypes.size();
                int i = 0;
                while (i < size) {
                    final PushType pushType = (PushType)pushTypes.get(i);
                    // The index is advanced before the checks, so the continue statements below
                    // cannot loop forever.
                    i++;
                    if (pushType == PushType.FCM) {
                        try {
                            Condition2.enableService((Application)c.getApplicationContext(), "com.clevertap.android.sdk.pushnotification.fcm.FcmMessageListenerService");
                        }
                        catch (final Exception ex2) {
                            Logger2.logWarning("Receiver/Service issue : " + ex2.toString());
                        }
                        catch (final Error error) {
                            Logger2.logWarning("FATAL : " + error.getMessage());
                        }
                    }
                    else if (pushType == PushType.HPS) {
                        try {
                            Condition2.enableService((Application)c.getApplicationContext(), "com.clevertap.android.hms.CTHmsMessageService");
                        }
                        catch (final Exception ex3) {
                            Logger2.logWarning("Receiver/Service issue : " + ex3.toString());
                        }
                        catch (final Error error2) {
                            Logger2.logWarning("FATAL : " + error2.getMessage());
                        }
                    }
                    else {
                        if (pushType == PushType.XPS) {
                            try {
                                Condition2.enableReceiver((Application)c.getApplicationContext(), "com.clevertap.android.xps.XiaomiMessageReceiver");
                            }
                            catch (final Exception ex4) {
                                Logger2.logWarning("Receiver/Service issue : " + ex4.toString());
                            }
                            catch (final Error error3) {
                                Logger2.logWarning("FATAL : " + error3.getMessage());
                            }
                            continue;
                        }
                        continue;
                    }
                }
                DebugLogger.initialize(c);
                // The condition reduces to isEmpty(customSenderId). With no custom sender ID the
                // branch ends here; with a non-empty value the discontinuation notice is logged.
                if (!(TextUtils.isEmpty((CharSequence)DebugLogger.customSenderId) ^ true)) {
                    break;
                }
                Logger2.logInfo("We have noticed that your app is using a custom FCM Sender ID, this feature will be DISCONTINUED from the next version of the CleverTap Android SDK. With the next release, CleverTap Android SDK will only fetch the token using the google-services.json. Please reach out to CleverTap Support for any questions.");
                break;
            }
            case 0: {
                // Kind 0 reaches the instance config through consentPreferences and its profile
                // holder; the casts throw ClassCastException if those fields hold other types.
                final CachedSessionStore consentStore = (CachedSessionStore)this.owner.disclosureConfig.consentPreferences;
                final ProfileHolder holder = (ProfileHolder)consentStore.profile;
                final CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig)holder.config;
                try {
                    // The App Launched event is pushed only when q is set. Its third argument is
                    // plain local_events when n is set, otherwise local_events followed by a colon
                    // and b.
                    if (cleverTapInstanceConfig.q) {
                        String str = "";
                        if (!cleverTapInstanceConfig.n) {
                            str = "local_events:" + cleverTapInstanceConfig.b;
                        }
                        else {
                            str = "local_events";
                        }
                        ProfileHolder.pushEvent(holder.buildEvent("App Launched", null, str));
                    }
                }
                catch (final Throwable t2) {
                    final Logger2 logger2 = cleverTapInstanceConfig.b();
                    final String b = cleverTapInstanceConfig.b;
                    logger2.getClass();
                    Logger2.logError(b, "Failed to retrieve local event detail", t2);
                }
                final QueueFlusher queueFlusher2 = (QueueFlusher)this.owner.disclosureConfig.groupConsentUpdates;
                final Context c2 = queueFlusher2.context;
                final CleverTapInstanceConfig config = (CleverTapInstanceConfig)queueFlusher2.config;
                boolean c3 = false;
                // When n is set, the namespaced key is read first, and only if it is false is the
                // NetworkInfo entry of the separately named preferences file consulted; otherwise
                // only the namespaced key counts. Both default to false, so namespaced false and
                // separate-file true yields true, while both missing yields false.
                if (config.n) {
                    final String key = QueueSynchronizer.buildKey(config, "NetworkInfo");
                    if (!(c3 = QueueSynchronizer.getPreferences(c2).getBoolean(key, false))) {
                        c3 = c2.getSharedPreferences("WizRocket", 0).getBoolean("NetworkInfo", false);
                    }
                }
                else {
                    final String key2 = QueueSynchronizer.buildKey(config, "NetworkInfo");
                    c3 = QueueSynchronizer.getPreferences(c2).getBoolean(key2, false);
                }
                final Logger2 logger3 = config.b();
                final String b2 = config.b;
                logger3.getClass();
                Logger2.logDebug(b2, "Setting device network info reporting state from storage to " + c3);
                // The flag is stored on the flusher before flush is called.
                queueFlusher2.networkInfoReportingEnabled = c3;
                ((QueueFlusher)this.owner.disclosureConfig.groupConsentUpdates).flush();
                break;
            }
        }
        return registry;
    }
    
    /**
     * Processes push work through alwaysActiveGroups only when the flusher reports a non-null
     * pending value; a null pending value makes this a no-op.
     */
    private static void runDefaultPostSetup(final CleverTapRegistry cleverTapRegistry) {
        if (((QueueFlusher)cleverTapRegistry.disclosureConfig.groupConsentUpdates).getPending() != null) {
            ((PushHandler)cleverTapRegistry.disclosureConfig.alwaysActiveGroups).process();
        }
    }
}
