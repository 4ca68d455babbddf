/*
 * Packs six deferred tasks into one Runnable. The kind field, fixed at construction, selects the
 * branch run takes, and the three Object slots target, payload and extra are cast to whatever that
 * branch needs. The typed constructors fill slots for kinds 0, 1 and 2, and the general
 * constructor accepts any kind with caller-chosen slots. The no-argument constructor sets kind 4
 * and leaves every slot null. The branches toggle WorkManager constraint proxies, show an in-app
 * notification, load a stored profile into a cache, run logged tasks with callbacks, and forward a
 * service connection.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.inapp.CTInAppNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    /**
     * The slots are public and non-final, so an instance built with the no-argument constructor
     * must have them assigned before run, since kind 4 posts to target as a Handler.
     */
    public Object payload;
    public Object extra;
    public Object target;

    public MultiTaskRunnable(BroadcastReceiver.PendingResult pendingResult, Context context, Intent intent) {
        this.kind = 0;
        this.payload = intent;
        this.extra = context;
        this.target = pendingResult;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) target;
                Context context = (Context) extra;
                Intent intent = (Intent) payload;
                try {
                    // Each missing extra reads as false, so an Intent carrying none of them
                    // disables all four proxy receivers.
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    StringBuilder sb = new StringBuilder("Updating proxies: (BatteryNotLowProxy (");
                    sb.append(booleanExtra);
                    sb.append("), BatteryChargingProxy (");
                    sb.append(booleanExtra2);
                    sb.append("), StorageNotLowProxy (");
                    sb.append(booleanExtra3);
                    sb.append("), NetworkStateProxy (");
                    sb.append(booleanExtra4);
                    sb.append("), ");
                    String tag = ConstraintProxyUpdateReceiver.a;
                    Logger2.getInstance().debug(tag, sb.toString());
                    ComponentToggler.setEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);
                    ComponentToggler.setEnabled(context, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);
                    ComponentToggler.setEnabled(context, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);
                    ComponentToggler.setEnabled(context, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);
                    return;
                } finally {
                    // The PendingResult has to be finished once the work ends, and doing it in
                    // finally covers a thrown exception as well as success.
                    pendingResult.finish();
                }
            case 1:
                Context context2 = (Context) extra;
                // Here extra holds the Context, payload holds the notification and target holds
                // the config, matching the kind 1 constructor.
                InAppHandler.showInApp(context2, (CTInAppNotification) payload, (CleverTapInstanceConfig) target);
                return;
            case 2:
                // The store is created lazily, from extra's Context and the holder's config, on
                // the first kind 2 run for this holder, and is then reused.
                if (((ProfileHolder) target).profileStore == null) {
                    ((ProfileHolder) target).profileStore = new ProfileStore((Context) extra, (CleverTapInstanceConfig) ((ProfileHolder) target).config);
                }
                String profileKey = (String) payload;
                HashMap cache = (HashMap) ((ProfileHolder) target).cache;
                // The whole read and copy runs under the cache map's monitor, so code
                // synchronizing on the same map waits until this inflation ends.
                synchronized (cache) {
                    try {
                        // Any Throwable from reading, copying or logging is swallowed, so a failed
                        // load leaves whatever keys were copied so far.
                        JSONObject profile = ((ProfileStore) ((ProfileHolder) target).profileStore).readProfile(profileKey);
                        // A null profile leaves the cache untouched and skips the log.
                        if (profile != null) {
                            Iterator<String> keys = profile.keys();
                            while (keys.hasNext()) {
                                // This try sits inside the loop, so a JSONException on one key
                                // drops only that key and the rest are still copied. Cache entries
                                // with the same key are overwritten.
                                try {
                                    String next = keys.next();
                                    Object value = profile.get(next);
                                    // Nested objects and arrays are re-read with the typed
                                    // getters, and any other value is stored exactly as get
                                    // returned it.
                                    if (value instanceof JSONObject) {
                                        JSONObject jSONObject = profile.getJSONObject(next);
                                        ((HashMap) ((ProfileHolder) target).cache).put(next, jSONObject);
                                    } else if (value instanceof JSONArray) {
                                        JSONArray jSONArray = profile.getJSONArray(next);
                                        ((HashMap) ((ProfileHolder) target).cache).put(next, jSONArray);
                                    } else {
                                        ((HashMap) ((ProfileHolder) target).cache).put(next, value);
                                    }
                                } catch (JSONException ignored) {
                                }
                            }
                            Logger2 logger = ((CleverTapInstanceConfig) ((ProfileHolder) target).config).b();
                            String accountId = ((CleverTapInstanceConfig) ((ProfileHolder) target).config).b;
                            logger.getClass();
                            Logger2.logAccount(accountId, "Local Data Store - Inflated local profile " + ((HashMap) ((ProfileHolder) target).cache).toString());
                        }
                    } catch (Throwable ignored) {
                    }
                }
                return;
            case 3:
                CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) ((ProfileHolder) target).config;
                // The static executorThreadId is set to this thread before the task runs, so it
                // names the current thread for the task's whole duration and stays set afterward.
                ProfileHolder.executorThreadId = Thread.currentThread().getId();
                try {
                    Logger2 logger = cleverTapInstanceConfig.b();
                    String accountId = cleverTapInstanceConfig.b;
                    String taskName = (String) payload;
                    logger.getClass();
                    Logger2.logAccount(accountId, "Local Data Store Executor service: Starting task - ".concat(taskName));
                    ((Runnable) extra).run();
                    return;
                } catch (Throwable th) {
                    Logger2 logger = cleverTapInstanceConfig.b();
                    String accountId = cleverTapInstanceConfig.b;
                    logger.getClass();
                    Logger2.logAccountError(accountId, "Executor service: Failed to complete the scheduled task", th);
                    return;
                }
            case 4:
                // The result stays null when the call throws, so the consumer gets null rather
                // than the exception. The ResultPoster is posted to the Handler's thread in both
                // cases.
                Object result = null;
                try {
                    result = ((ProfileSyncTask) payload).call();
                } catch (Exception ignored) {
                }
                ((Handler) target).post(new ResultPoster((ResultConsumer) extra, result, false, 22));
                return;
            case 5:
                String taskName = (String) payload;
                QueuedTask task = (QueuedTask) target;
                String prefix = (String) task.prefix;
                CleverTapInstanceConfig cleverTapInstanceConfig2 = (CleverTapInstanceConfig) task.config;
                // Only Exception is caught, so an Error from the Callable or from a callback
                // escapes without failure callbacks or logging.
                try {
                    Logger2 startLogger = cleverTapInstanceConfig2.b();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(prefix);
                    sb2.append(" Task: ");
                    sb2.append(taskName);
                    sb2.append(" starting on...");
                    sb2.append(Thread.currentThread().getName());
                    startLogger.getClass();
                    Logger2.logMessage(sb2.toString());
                    Object value = ((Callable) extra).call();
                    Logger2 doneLogger = cleverTapInstanceConfig2.b();
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(prefix);
                    sb3.append(" Task: ");
                    sb3.append(taskName);
                    sb3.append(" executed successfully on...");
                    sb3.append(Thread.currentThread().getName());
                    doneLogger.getClass();
                    Logger2.logMessage(sb3.toString());
                    // The value is stored on the shared task before the success callbacks are
                    // called with it.
                    task.result = value;
                    ArrayList successCallbacks = (ArrayList) task.successCallbacks;
                    // The size is read once, so callbacks appended during the loop are not called
                    // in this run, and the others fire in list order.
                    int size = successCallbacks.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = successCallbacks.get(index);
                        index++;
                        ((ResultHolder) callback).onResult(task.result);
                    }
                    return;
                } catch (Exception e) {
                    ArrayList failureCallbacks = (ArrayList) task.failureCallbacks;
                    int size = failureCallbacks.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = failureCallbacks.get(index);
                        index++;
                        ((ResultHolder) callback).onResult(e);
                    }
                    Logger2 failLogger = cleverTapInstanceConfig2.b();
                    String message = new StringBuilder(prefix).append(" Task: ").append(taskName).append(" failed to execute on...")
                            .append(Thread.currentThread().getName()).toString();
                    failLogger.getClass();
                    Logger2.logError(message, e);
                    e.printStackTrace();
                    return;
                }
            // Any kind other than 0 to 5, for example 6, treats target as the component, payload
            // as the ComponentName and extra as the IBinder.
            default:
                ((IgniteComponent) target).handleConnected((ComponentName) payload, (IBinder) extra);
                return;
        }
    }

    /**
     * Comparable admits both a String task name and a ComponentName as payload. The caller must
     * pair kind with slots of matching types, or run fails with ClassCastException.
     */
    public MultiTaskRunnable(Object target, Comparable payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    public MultiTaskRunnable() {
        this.kind = 4;
    }

    public MultiTaskRunnable(ProfileHolder profileHolder, Context context, String profileKey) {
        this.kind = 2;
        this.target = profileHolder;
        this.extra = context;
        this.payload = profileKey;
    }

    public MultiTaskRunnable(Context context, CTInAppNotification cTInAppNotification, CleverTapInstanceConfig cleverTapInstanceConfig, InAppHandler inAppHandler) {
        this.kind = 1;
        this.extra = context;
        this.payload = cTInAppNotification;
        this.target = cleverTapInstanceConfig;
    }
}
