/*
 * Connects the MoPub mediation SDK to a native layer: it starts the SDK, handles GDPR consent,
 * loads and shows banners, interstitials and rewarded videos, and forwards every SDK callback to a
 * native method. The native side calls initialize(appId) first. When MoPub reports that it is
 * ready, onInitializationFinished does one of two things. With consent, it registers activity
 * lifecycle callbacks, passes consent to the partner SDKs and notifies native code. Without
 * consent, it shows a dialog whose agree button stores consent and calls onInitializationFinished
 * again. Banners keep one view per activity class, so the lifecycle callbacks can recreate,
 * reattach, pause and destroy them. Native code computes positions in dp, and _displayDensity
 * (captured in initialize) converts them to pixels.
 */
package com.torverel.ivorysdk.mopub;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.applovin.sdk.AppLovinSdk;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.InMobiGDPR;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.Networking;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object is registered as the listener for SDK initialization, banners, interstitials and
 * rewarded videos, so each callback arrives here and is forwarded to native code by ad unit id.
 */
public class MoPubAdMediatorBridgeHelper implements SdkInitializationListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener, MoPubRewardedVideoListener {
    public static final String LOG_TAG = "ivorysdk_mopub";

    // Ad state
    public byte AD_STATE_ReadyToLoad = 0;
    /**
     * These byte values are passed to setBannerState. ReadyToLoad means no view exists for the
     * activity, Loading means a fresh view has started loading, and Showing means a view was
     * reattached in onActivityStarted.
     */
    public byte AD_STATE_Loading = 1;
    public byte AD_STATE_ReadyToShow = 2;
    public byte AD_STATE_Showing = 3;

    // Display density
    public float _displayDensity = 1f;

    /**
     * One instance per loadBanner call. It maps each activity's local class name to that
     * activity's MoPubView, so one ad unit can have a separate view in each whitelisted activity.
     */
    public class BannerAdInstance {
        public String adUnitId;
        public HashMap<String, MoPubView> activityAdInstances = new HashMap<>();
        public FrameLayout.LayoutParams params;
        /**
         * The id of the ViewGroup the banner was last shown in. The value -1 means the banner was
         * never shown or has been hidden, and onActivityStarted then skips reattaching it.
         */
        public int parentId = -1;

        public BannerAdInstance(String adUnitId, int width, int height) {
            this.adUnitId = adUnitId;
            // Width and height are already in pixels, because loadBanner multiplies the dp values
            // by the display density.
            params = new FrameLayout.LayoutParams(width, height);
        }

        /**
         * Creates and starts loading a new view for the activity and stores it under the
         * activity's class name, replacing any earlier entry. No listener is set here, so each
         * caller attaches one to the returned view.
         */
        public MoPubView load(Activity activity) {
            @SuppressWarnings({"deprecation"})
            MoPubView bannerView = new com.mopub.mobileads.MoPubView(activity);
            bannerView.setAdUnitId(adUnitId);
            bannerView.setLayoutParams(params);
            bannerView.loadAd();
            // The key is the class name, not the instance, so two live activities of the same
            // class share one slot and the later load wins.
            activityAdInstances.put(activity.getLocalClassName(), bannerView);
            return bannerView;
        }
    }

    // Registered banner ad instances
    public ArrayList<BannerAdInstance> bannerAdInstances = new ArrayList<>();

    /**
     * Returns the current activity's view. It returns null when there is no usable activity, when
     * no view was loaded for that class, or when onActivityDestroyed left a null entry. MoPubView
     * is returned as a FrameLayout.
     */
    public FrameLayout getBannerView(BannerAdInstance bannerAdInstance) {
        Activity activity = PlatformHelper.Instance.getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return bannerAdInstance.activityAdInstances.get(activity.getLocalClassName());
    }

    /**
     * Checks the views of every activity, not just the current one. It returns true if any
     * non-null view is attached to a parent.
     */
    public boolean isBannerShown(BannerAdInstance bannerAdInstance) {
        for (MoPubView bannerView : bannerAdInstance.activityAdInstances.values()) {
            if (bannerView != null && bannerView.getParent() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean isInterstitialLoaded(MoPubInterstitial interstitialAd) {
        return interstitialAd.isReady();
    }

    /**
     * Rewarded videos have no handle object; MoPub's static registry tracks them by ad unit id
     * alone.
     */
    public boolean isRewardedVideoLoaded(String adUnitId) {
        return MoPubRewardedVideos.hasRewardedVideo(adUnitId);
    }

    /**
     * If no live activity exists, this returns before anything is set up and _displayDensity stays
     * 1, so later pixel sizes would equal the dp sizes.
     */
    public void initialize(final String appId) {
        final Activity activity = PlatformHelper.Instance.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a density of 3.0 turns a 320x50 dp banner into 960x150 pixels in every
        // later size and margin calculation.
        _displayDensity = metrics.density;
        AppLovinSdk.initializeSdk(activity);
        String fyberApplicationId = null;
        try {
            PackageManager manager = activity.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Reads FYBER_APP_ID from the application meta-data in the manifest. A missing key
            // leaves the id null, so the extra network is not configured.
            Object value = info.metaData.get("FYBER_APP_ID");
            if (value != null) fyberApplicationId = value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        final SdkConfiguration.Builder builder = new SdkConfiguration.Builder(appId);
        // Only a non-empty id registers the additional network and passes it to that network's
        // configuration under the key "appID".
        if (fyberApplicationId != null && !fyberApplicationId.isEmpty()) {
            HashMap<String, String> metaData = new HashMap<>();
            metaData.put("appID", fyberApplicationId);
            // The Fyber adapter configuration class is registered with MoPub by its class name
            builder.withAdditionalNetwork(c.e.b.a.a_2.class.getName());
            builder.withMediatedNetworkConfiguration(c.e.b.a.a_2.class.getName(), metaData);
        }
        // LogLevel NONE turns off the SDK's own logging.
        builder.withLogLevel(MoPubLog.LogLevel.NONE);
        // On the main thread the SDK starts right away. From any other thread, the configuration
        // is built here and the initializeSdk call is posted to the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MoPub.initializeSdk(activity, builder.build(), this);
        } else {
            final SdkConfiguration sdkConfiguration = builder.build();
            final MoPubAdMediatorBridgeHelper listener = this;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is looked up again when the runnable runs, because the one
                    // captured earlier may have finished between posting and running.
                    Activity currentActivity = PlatformHelper.Instance.getActivity();
                    if (currentActivity == null || currentActivity.isFinishing()) {
                        return;
                    }
                    // Obtains MoPub's network request queue for the activity before the SDK is
                    // initialized with it.
                    Networking.getRequestQueue(currentActivity);
                    MoPub.initializeSdk(currentActivity, sdkConfiguration, listener);
                }
            });
        }
    }

    /**
     * Tells native code that the SDK is ready. It is called only on the path where consent already
     * exists.
     */
    private native void onInitializationFinishedNative();
    @Override
    public void onInitializationFinished() {
        // MoPub calls this method after initialization, and the consent dialog's agree button
        // calls it again. The consented path runs only when PlatformHelper reports GDPR consent;
        // otherwise the dialog is shown and native code is not yet notified.
        if (PlatformHelper.Instance.hasGDPRConsent()) {
            final Activity activity = PlatformHelper.Instance.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            final MoPubAdMediatorBridgeHelper listener = this;
            // Each callback ignores activities that PlatformHelper does not whitelist. For the
            // rest, it forwards the lifecycle event to MoPub and keeps every registered banner's
            // view for that activity in step.
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle bundle) {
                    if (!PlatformHelper.Instance.isActivityWhitelisted(activity)) return;
                    MoPub.onCreate(activity);
                    // Update/load ad instances
                    for (BannerAdInstance bannerAdInstance : bannerAdInstances) {
                        // If an instance has no key for this activity class, only ReadyToLoad is
                        // reported and no view is made. If a key exists, even with the null value
                        // left by onActivityDestroyed, a fresh view is loaded with this helper as
                        // listener and Loading is reported. For example, when an activity is
                        // recreated, its destroyed view left a null under the key, so a new view
                        // loads.
                        if (!bannerAdInstance.activityAdInstances.containsKey(activity.getLocalClassName())) {
                            setBannerState(bannerAdInstance.adUnitId, AD_STATE_ReadyToLoad);
                        } else {
                            bannerAdInstance.load(activity).setBannerAdListener(listener);
                            setBannerState(bannerAdInstance.adUnitId, AD_STATE_Loading);
                        }
                    }
                }

                @Override public void onActivityStarted(Activity activity) {
                    if (!PlatformHelper.Instance.isActivityWhitelisted(activity)) return;
                    MoPub.onStart(activity);
                    // Attach loaded ad instances
                    for (BannerAdInstance bannerAdInstance : bannerAdInstances) {
                        MoPubView bannerView = bannerAdInstance.activityAdInstances.get(activity.getLocalClassName());
                        // Reattaches only a view that exists, has no parent, and belongs to a
                        // banner still marked shown (parentId not -1). The view is added to the
                        // group with that id in the new activity's window and keeps the layout
                        // params it was given at load.
                        if (bannerView != null && bannerView.getParent() == null && bannerAdInstance.parentId != -1) {
                            Window window = activity.getWindow();
                            View decorView = window.getDecorView();
                            ViewGroup group = (ViewGroup) decorView.findViewById(bannerAdInstance.parentId);
                            group.addView(bannerView);
                            setBannerState(bannerAdInstance.adUnitId, AD_STATE_Showing);
                        }
                    }
                }

                @Override public void onActivityResumed(Activity activity) {
                    if (!PlatformHelper.Instance.isActivityWhitelisted(activity)) return;
                    MoPub.onResume(activity);
                    for (BannerAdInstance bannerAdInstance : bannerAdInstances) {
                        MoPubView bannerView = bannerAdInstance.activityAdInstances.get(activity.getLocalClassName());
                        if (bannerView != null) {
                            // Autorefresh runs only while the activity is resumed.
                            // onActivityPaused turns it off before forwarding the pause to MoPub.
                            bannerView.setAutorefreshEnabled(true);
                        }
                    }
                }

                @Override public void onActivityPaused(Activity activity) {
                    if (!PlatformHelper.Instance.isActivityWhitelisted(activity)) return;
                    for (BannerAdInstance bannerAdInstance : bannerAdInstances) {
                        MoPubView bannerView = bannerAdInstance.activityAdInstances.get(activity.getLocalClassName());
                        if (bannerView != null) {
                            bannerView.setAutorefreshEnabled(false);
                        }
                    }
                    MoPub.onPause(activity);
                }

                @Override public void onActivityStopped(Activity activity) {
                    if (!PlatformHelper.Instance.isActivityWhitelisted(activity)) return;
                    MoPub.onStop(activity);
                }

                // Each view for this activity is detached and destroyed, and its key is kept with
                // a null value. parentId is left unchanged, so when the activity is created and
                // started again the banner reloads and reattaches in the same parent.
                @Override public void onActivityDestroyed(Activity activity) {
                    if (!PlatformHelper.Instance.isActivityWhitelisted(activity)) return;
                    // Remove banner instances
                    for (BannerAdInstance bannerAdInstance : bannerAdInstances) {
                        MoPubView bannerView = bannerAdInstance.activityAdInstances.get(activity.getLocalClassName());
                        if (bannerView != null) {
                            ViewGroup parent = (ViewGroup) bannerView.getParent();
                            if (parent != null) {
                                parent.removeView(bannerView);
                            }
                            bannerView.destroy();
                            bannerAdInstance.activityAdInstances.put(activity.getLocalClassName(), null);
                            setBannerState(bannerAdInstance.adUnitId, AD_STATE_ReadyToLoad);
                        }
                    }
                    MoPub.onDestroy(activity);
                }

                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    if (!PlatformHelper.Instance.isActivityWhitelisted(activity)) return;
                }
            });
            // Consent is forwarded only when MoPub provides a personal info manager; without one,
            // the partner SDKs get nothing, but native code is still notified.
            PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
            if (personalInformationManager != null) {
                // Inform some third party network SDKs of the user's consent status
                Boolean gdprApplies = personalInformationManager.gdprApplies();
                // This is true only when gdprApplies returns TRUE. A null or FALSE result gives
                // false, and InMobi then receives "gdpr" as "0".
                Boolean canCollectPersonalInfo = gdprApplies != null && gdprApplies;

                // InMobi
                JSONObject consentJson = new JSONObject();
                try {
                    consentJson.put("gdpr_consent_available", true);
                    consentJson.put("gdpr", canCollectPersonalInfo ? "1" : "0");
                    // The consent string comes from MoPub's consent data in IAB format. A
                    // JSONException is only printed, so whatever fields were already added are
                    // still passed on.
                    consentJson.put("gdpr_consent", personalInformationManager.getConsentData().getConsentedVendorListIabFormat());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                InMobiGDPR.setGDPRConsentDictionary(consentJson);

                // Inneractive / Fyber Marketplace
                InneractiveAdManager.setGdprConsent(canCollectPersonalInfo);
            }
            // Notify the native side that initialization has finished
            onInitializationFinishedNative();
        } else {
            // Show dialog to ask for user consent
            showConsentDialog();
        }
    }
    /**
     * Returns false before the SDK has initialized or when no personal info manager exists.
     * Otherwise it returns the manager's own decision.
     */
    public static boolean ShouldShowConsentDialog() {
        if (!MoPub.isSdkInitialized()) {
            return false;
        }
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        return personalInformationManager != null && personalInformationManager.shouldShowConsentDialog();
    }
    /**
     * Needs localized title and message texts; if either is missing, no dialog is shown and native
     * code is never told that initialization finished. The dialog cannot be cancelled. Both link
     * buttons open a page and then show the dialog again, so only the agree button leaves the
     * loop.
     */
    public void showConsentDialog() {
        final String title = Ivory_Java.Instance.Localizations.GetLocalizedText("gdpr_title");
        final String message = Ivory_Java.Instance.Localizations.GetLocalizedText("gdpr_message");
        final String buttonAgree = Ivory_Java.Instance.Localizations.GetLocalizedText("gdpr_agree");
        final String buttonDisagree = Ivory_Java.Instance.Localizations.GetLocalizedText("gdpr_pp");
        final String buttonNeutral = Ivory_Java.Instance.Localizations.GetLocalizedText("gdpr_tos");
        if (title == null || message == null) {
            return;
        }
        final Activity activity = PlatformHelper.Instance.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setCancelable(false);
        // Stores has_gdpr_consent, grants consent to MoPub, and then calls
        // onInitializationFinished again, which takes the consented path only if hasGDPRConsent
        // reflects the stored value.
        alertBuilder.setPositiveButton(buttonAgree, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                PlatformHelper.Instance.setUserData("has_gdpr_consent", true);
                // MoPub
                PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
                if (personalInformationManager != null) {
                    // Inform MoPub that the user granted consent
                    personalInformationManager.grantConsent();
                }
                // Notify
                onInitializationFinished();
            }
        });
        // Opens the localized terms-of-service URL. The intent flags launch the page as a separate
        // document task that stays out of the history stack.
        alertBuilder.setNeutralButton(buttonNeutral, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Activity activity = PlatformHelper.Instance.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Open the terms of service
                String url = Ivory_Java.Instance.Localizations.GetLocalizedText("gdpr_tos_url");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Pressing an AlertDialog button dismisses the dialog, so showConsentDialog builds
                // a new one to keep asking for a choice.
                activity.startActivity(browserIntent);
                // Show dialog again after user has interacted with our UX
                showConsentDialog();
            }
        });
        // This button is labelled with the gdpr_pp text and only opens the privacy policy page; it
        // records no refusal and leaves consent unchanged.
        alertBuilder.setNegativeButton(buttonDisagree, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Activity activity = PlatformHelper.Instance.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Open the privacy policy
                String url = Ivory_Java.Instance.Localizations.GetLocalizedText("gdpr_pp_url");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                activity.startActivity(browserIntent);
                // Show dialog again after user has interacted with our UX
                showConsentDialog();
            }
        });
        alertBuilder.create().show();
    }

    /**
     * Uses the activity of the current call, not the general current activity. Sizes arrive in dp;
     * for example, 320x50 at density 3 gives 960x150 pixels. With no live activity it returns null
     * and registers nothing; otherwise the instance joins the list the lifecycle callbacks walk.
     */
    public BannerAdInstance loadBanner(String adUnitId, float width, float height) {
        Activity activity = PlatformHelper.Instance.getActivityForCurrentCall();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        BannerAdInstance bannerAdInstance = new BannerAdInstance(adUnitId, (int)(width * _displayDensity), (int)(height * _displayDensity));
        bannerAdInstance.load(activity).setBannerAdListener(this);
        bannerAdInstances.add(bannerAdInstance);
        return bannerAdInstance;
    }

    /**
     * The interstitial is bound to the current activity. The caller keeps the returned object and
     * passes it back to the show, ready-check and unload methods.
     */
    public MoPubInterstitial loadInterstitial(String adUnitId) {
        final Activity activity = PlatformHelper.Instance.getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        MoPubInterstitial interstitial = new MoPubInterstitial(activity, adUnitId);
        interstitial.setInterstitialAdListener(this);
        interstitial.load();
        return interstitial;
    }

    /**
     * MoPubRewardedVideos is static and has one listener, so setting it on every load keeps this
     * helper as the receiver.
     */
    public void loadRewardedVideo(String adUnitId) {
        MoPubRewardedVideos.setRewardedVideoListener(this);
        MoPubRewardedVideos.loadRewardedVideo(adUnitId);
    }

    /**
     * Removes the instance from the list first so the lifecycle callbacks stop touching it. Then
     * it detaches and destroys its view in every activity. Native code gets no hidden or state
     * event here.
     */
    public void unloadBanner(BannerAdInstance bannerAdInstance) {
        bannerAdInstances.remove(bannerAdInstance);
        for (MoPubView bannerView : bannerAdInstance.activityAdInstances.values()) {
            if (bannerView != null) {
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) parent.removeView(bannerView);
                bannerView.destroy();
            }
        }
    }

    public void unloadInterstitial(MoPubInterstitial interstitialAd) {
        interstitialAd.destroy();
    }

    public void unloadRewardedVideo(String adUnitId) {
    }

    /**
     * A null container means the activity's android.R.id.content view. The view must not already
     * have a parent, because ViewGroup.addView rejects a child that has one; call hideBanner
     * before showing again.
     */
    public void showBanner(BannerAdInstance bannerAdInstance, ViewGroup container) {
        Activity activity = PlatformHelper.Instance.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MoPubView bannerView = bannerAdInstance.activityAdInstances.get(activity.getLocalClassName());
        if (bannerView != null) {
            ViewGroup group = container;
            if (group == null) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                group = (ViewGroup) decorView.findViewById(android.R.id.content);
            }
            // For example, a 1080x1920 pixel group at density 3 is 360x640 dp. If native code
            // returns (20, 590) for a 320x50 banner, the margins become 60 and 1770 pixels.
            float content_w = group.getWidth() / _displayDensity; // in pixels to dp
            float content_h = group.getHeight() / _displayDensity; // in pixels to dp
            float banner_w = bannerView.getAdWidth();
            float banner_h = bannerView.getAdHeight();
            float[] position = bannerComputePosition(bannerView.getAdUnitId(), banner_w, banner_h, content_w, content_h);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(banner_w * _displayDensity), (int)(banner_h * _displayDensity));
            params.leftMargin = (int) (position[0] * _displayDensity);
            params.topMargin = (int) (position[1] * _displayDensity);
            bannerView.setLayoutParams(params);
            group.addView(bannerView);
            bannerAdInstance.params = params;
            // Stores the parent's id for reattaching later. A container without an id has
            // View.NO_ID, which is -1, so that banner is treated as not shown and is never
            // reattached in onActivityStarted.
            bannerAdInstance.parentId = group.getId();
            onBannerShownNative(bannerView.getAdUnitId());
        }
    }

    /**
     * Repositions an attached banner in the current activity within its recorded parent. When the
     * ad reports a zero size, the size stored in params is used instead; for example, a width of
     * 960 pixels at density 3 gives 320 dp.
     */
    public void updateOrientation(BannerAdInstance bannerAdInstance) {
        Activity activity = PlatformHelper.Instance.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MoPubView bannerView = bannerAdInstance.activityAdInstances.get(activity.getLocalClassName());
        if (bannerView != null && bannerView.getParent() != null) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            ViewGroup group = (ViewGroup) decorView.findViewById(bannerAdInstance.parentId);
            int parentId = bannerAdInstance.parentId;
            int content_w = group.getWidth();
            int content_h = group.getHeight();
            float banner_w = bannerView.getAdWidth();
            if (banner_w == 0) {
                banner_w = (bannerAdInstance.params.width / _displayDensity);
            }
            float banner_h = bannerView.getAdHeight();
            if (banner_h == 0) {
                banner_h = (bannerAdInstance.params.height / _displayDensity);
            }
            float[] position = bannerComputePosition(bannerView.getAdUnitId(), banner_w, banner_h, content_w / _displayDensity, content_h / _displayDensity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(banner_w * _displayDensity), (int)(banner_h * _displayDensity));
            params.leftMargin = (int) (position[0] * _displayDensity);
            params.topMargin = (int) (position[1] * _displayDensity);
            bannerView.setLayoutParams(params);
            bannerAdInstance.params = params;
        }
    }

    /**
     * Detaches the views from every activity but does not destroy them, so showBanner can add them
     * back. Setting parentId to -1 stops onActivityStarted from reattaching them automatically.
     */
    public void hideBanner(BannerAdInstance bannerAdInstance) {
        for (MoPubView bannerView : bannerAdInstance.activityAdInstances.values()) {
            if (bannerView != null) {
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) {
                    parent.removeView(bannerView);
                }
            }
        }
        bannerAdInstance.parentId = -1;
        onBannerHiddenNative(bannerAdInstance.adUnitId);
    }

    // @return false if not ready
    public boolean showInterstitial(MoPubInterstitial interstitialAd) {
        // The ready check makes this return false instead of calling show on an interstitial that
        // has not loaded.
        if (interstitialAd.isReady()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }
    /**
     * Returns whether a video was available; false means nothing was shown.
     */
    public boolean showRewardedVideo(String adUnitId) {
        boolean isReady = MoPubRewardedVideos.hasRewardedVideo(adUnitId);
        if (isReady) {
            MoPubRewardedVideos.showRewardedVideo(adUnitId);
        }
        return isReady;
    }

    /**
     * Native code receives banner and content sizes in dp and returns the left and top offsets in
     * dp, at index 0 and index 1. Callers multiply them by the density to get pixel margins.
     */
    private native float[] bannerComputePosition(String adUnitId, float banner_w, float banner_h, float content_w, float content_h);

    /**
     * Reports a banner's stage to native code using one of the AD_STATE byte values.
     */
    private native void setBannerState(String adUnitId, byte state);

    /**
     * The banner callbacks below forward the view's ad unit id. Errors are passed as the
     * MoPubErrorCode's string form.
     */
    private native void onBannerLoadedNative(String adUnitId);

    private native void onBannerFailedNative(String adUnitId, String errorCode);

    private native void onBannerShownNative(String adUnitId);

    private native void onBannerHiddenNative(String adUnitId);

    private native void onBannerExpandedNative(String adUnitId);

    private native void onBannerCollapsedNative(String adUnitId);

    private native void onBannerClickedNative(String adUnitId);

    @Override public void onBannerLoaded(MoPubView moPubView) {
        onBannerLoadedNative(moPubView.getAdUnitId());
    }

    @Override public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        onBannerFailedNative(moPubView.getAdUnitId(), moPubErrorCode.toString());
    }

    @Override public void onBannerClicked(MoPubView moPubView) {
        onBannerClickedNative(moPubView.getAdUnitId());
    }

    @Override public void onBannerExpanded(MoPubView moPubView) {
        onBannerExpandedNative(moPubView.getAdUnitId());
    }

    @Override public void onBannerCollapsed(MoPubView moPubView) {
        onBannerCollapsedNative(moPubView.getAdUnitId());
    }

    /**
     * The interstitial callbacks get their ad unit id through MoPubInterstitialGetAdUnitId, so
     * native code may receive null when that lookup fails.
     */
    private native void onInterstitialLoadedNative(String adUnitId);

    private native void onInterstitialDismissedNative(String adUnitId);

    private native void onInterstitialClickedNative(String adUnitId);

    private native void onInterstitialShownNative(String adUnitId);

    @Override public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        onInterstitialLoadedNative(MoPubInterstitialGetAdUnitId(interstitial));
    }

    @Override public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        onInterstitialFailedNative(MoPubInterstitialGetAdUnitId(interstitial), errorCode.toString());
    }
    private native void onInterstitialFailedNative(String adUnitId, String errorCode);

    @Override public void onInterstitialShown(MoPubInterstitial interstitial) {
        onInterstitialShownNative(MoPubInterstitialGetAdUnitId(interstitial));
    }

    @Override public void onInterstitialClicked(MoPubInterstitial interstitial) {
        onInterstitialClickedNative(MoPubInterstitialGetAdUnitId(interstitial));
    }

    @Override public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        onInterstitialDismissedNative(MoPubInterstitialGetAdUnitId(interstitial));
    }

    /**
     * The rewarded callbacks pass MoPub's ad unit id straight through, with errors as their string
     * form.
     */
    private native void onRewardedVideoLoadSuccessNative(String adUnitId);

    private native void onRewardedVideoLoadFailureNative(String adUnitId, String errorCode);

    private native void onRewardedVideoPlaybackErrorNative(String adUnitId, String errorCode);

    private native void onRewardedVideoStartedNative(String adUnitId);

    private native void onRewardedVideoClosedNative(String adUnitId);

    private native void onRewardedVideoClickedNative(String adUnitId);

    private native void onRewardedVideoCompletedNative(String adUnitId, String rewardJsonString);

    @Override public void onRewardedVideoLoadSuccess(String adUnitId) {
        onRewardedVideoLoadSuccessNative(adUnitId);
    }

    @Override public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        onRewardedVideoLoadFailureNative(adUnitId, errorCode.toString());
    }

    @Override public void onRewardedVideoStarted(String adUnitId) {
        onRewardedVideoStartedNative(adUnitId);
    }

    @Override public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        onRewardedVideoPlaybackErrorNative(adUnitId, errorCode.toString());
    }

    @Override public void onRewardedVideoClicked(String adUnitId) {
        onRewardedVideoClickedNative(adUnitId);
    }

    @Override public void onRewardedVideoClosed(String adUnitId) {
        onRewardedVideoClosedNative(adUnitId);
    }

    /**
     * One completion can cover several ad units. Each unit gets its own native call with the same
     * reward JSON, for example {"label":"coins","amount":10}.
     */
    @Override public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        for (String adUnitId : adUnitIds) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("label", reward.getLabel());
                jsonObject.put("amount", reward.getAmount());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onRewardedVideoCompletedNative(adUnitId, jsonObject.toString());
        }
    }

    // MoPubInterstitial is obfuscated by MoPub; its ad view is reached through the method "a" via reflection
    private String MoPubInterstitialGetAdUnitId(MoPubInterstitial instance) {
        // Each reflection failure is printed and the method returns null, and a null interstitial
        // view also gives null. InvocationTargetException wraps anything the invoked method threw.
        try {
            Method method = MoPubInterstitial.class.getDeclaredMethod("a");
            method.setAccessible(true);
            MoPubInterstitial.MoPubInterstitialView interstitialView = (MoPubInterstitial.MoPubInterstitialView) method.invoke(instance);
            if (interstitialView != null) {
                return interstitialView.getAdUnitId();
            }
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        }
        return null;
    }
}
