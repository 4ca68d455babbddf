/*
 * Stand-in for the Java face of the maker's native SDK library (libivorysdk_core), which is not
 * in this tree. It keeps what the app asks of it on the device: the current activity of the
 * whitelisted activities, the terms/privacy consent flag (in its own preferences file, so clearing
 * the app's preferences keeps it) and manifest meta-data. The consent dialog belongs to a consent
 * service that is not rebuilt: StartConsentProcess reports at once that nothing was collected.
 */
package com.torverel.ivorysdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import android.app.ActivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlatformHelper {

    public static final PlatformHelper Instance = new PlatformHelper();

    /** Called with the state the consent process ended in. */
    public interface CompletionListener {
        void invoke(String data);
    }

    /** Told of the app's activity lifecycle, as the SDK's modules (billing, ad instances) are. */
    public interface IvoryActivityLifecycleListener {
        void OnActivityCreated(Activity activity, Bundle savedInstanceState);
        void OnActivityStarted(Activity activity);
        void OnActivityResumed(Activity activity);
        void OnActivityPaused(Activity activity);
        void OnActivityStopped(Activity activity);
        void OnActivitySaveInstanceState(Activity activity, Bundle outState);
        void OnActivityDestroyed(Activity activity);
    }

    private static final String TAG = "ivorysdk_core";
    static final String PREFS = "ivorysdk_core";
    private static final String KEY_TOS_PP_CONSENT = "tos_pp_consent";
    static final String KEY_LAUNCH_COUNT = "APPLICATION_LaunchCount";

    private Application mApplication;
    private final List<String> mWhitelist = new ArrayList<>();
    private Activity mActivity;
    private boolean mTosPpConsent;
    private final List<IvoryActivityLifecycleListener> mLifecycleListeners = new CopyOnWriteArrayList<>();

    private PlatformHelper() {
    }

    /**
     * Starts the SDK for this process: counts the launch and follows the whitelisted activities
     * (simple or full class names) as they resume and are destroyed.
     */
    public void Initialize(Application application, List<String> activityWhitelist) {
        if (mApplication != null) {
            return;
        }
        mApplication = application;
        mWhitelist.addAll(activityWhitelist);
        SharedPreferences prefs = prefs();
        prefs.edit().putLong(KEY_LAUNCH_COUNT, prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1).apply();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                track(activity);
                for (IvoryActivityLifecycleListener l : mLifecycleListeners) l.OnActivityCreated(activity, savedInstanceState);
            }
            @Override public void onActivityStarted(Activity activity) {
                for (IvoryActivityLifecycleListener l : mLifecycleListeners) l.OnActivityStarted(activity);
            }
            @Override public void onActivityResumed(Activity activity) {
                track(activity);
                for (IvoryActivityLifecycleListener l : mLifecycleListeners) l.OnActivityResumed(activity);
            }
            @Override public void onActivityPaused(Activity activity) {
                for (IvoryActivityLifecycleListener l : mLifecycleListeners) l.OnActivityPaused(activity);
            }
            @Override public void onActivityStopped(Activity activity) {
                for (IvoryActivityLifecycleListener l : mLifecycleListeners) l.OnActivityStopped(activity);
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                for (IvoryActivityLifecycleListener l : mLifecycleListeners) l.OnActivitySaveInstanceState(activity, outState);
            }
            @Override public void onActivityDestroyed(Activity activity) {
                if (mActivity == activity) {
                    mActivity = null;
                }
                for (IvoryActivityLifecycleListener l : mLifecycleListeners) l.OnActivityDestroyed(activity);
            }
        });
    }

    private void track(Activity activity) {
        String name = activity.getClass().getName();
        if (mWhitelist.contains(name) || mWhitelist.contains(activity.getClass().getSimpleName())) {
            mActivity = activity;
        }
    }

    public void AddIvoryActivityLifecycleListener(IvoryActivityLifecycleListener listener) {
        mLifecycleListeners.add(listener);
    }

    public void RemoveIvoryActivityLifecycleListener(IvoryActivityLifecycleListener listener) {
        mLifecycleListeners.remove(listener);
    }

    /** The native library's log, here the platform log. */
    public void LogInfoNative(String message) {
        Log.i(TAG, message);
    }

    public void LogWarningNative(String message) {
        Log.w(TAG, message);
    }

    public void LogErrorNative(String message) {
        Log.e(TAG, message);
    }

    /** The SDK's own folder in the app's files, with a trailing separator. */
    public String GetIvoryDirectory() {
        File dir = new File(mApplication.getFilesDir(), "ivorysdk");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public boolean FileExists(String path) {
        return new File(path).exists();
    }

    /** The OpenGL ES version the device supports, as ConfigurationInfo packs it (0x20000 for 2.0). */
    public int GetReqGlEsVersion() {
        ActivityManager am = (ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion;
    }

    /** Opens a page over the current activity, when there is one and an address. */
    public void OpenWebView(String url) {
        Activity activity = mActivity;
        if (activity != null && !TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** The whitelisted activity last resumed and not yet destroyed, or null. */
    public Activity GetActivity() {
        return mActivity;
    }

    public Application GetApplication() {
        return mApplication;
    }

    /** The SDK defines no intents of its own here, so every intent is left to the app. */
    public boolean HandleIntent(Intent intent) {
        return false;
    }

    public boolean HasTosPpConsent() {
        return mApplication != null ? prefs().getBoolean(KEY_TOS_PP_CONSENT, false) : mTosPpConsent;
    }

    public void GrantTosPpConsent() {
        mTosPpConsent = true;
        if (mApplication != null) {
            prefs().edit().putBoolean(KEY_TOS_PP_CONSENT, true).apply();
        }
    }

    /** No consent dialog exists without the consent service: the process ends at once. */
    public void StartConsentProcess(CompletionListener listener) {
        listener.invoke(Ivory_Java.ConsentUIType.ValueUnavailable.name());
    }

    /** A string from the application's manifest meta-data, or "" when it is not there. */
    public String GetManifestValue(String key) {
        if (mApplication == null) {
            return "";
        }
        try {
            Bundle meta = mApplication.getPackageManager()
                    .getApplicationInfo(mApplication.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta != null ? meta.get(key) : null;
            return value != null ? value.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    SharedPreferences prefs() {
        return mApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
