/*
 * Connects platform ad SDK callbacks with native code. Concrete subclasses implement the abstract
 * load, show, reload and unload calls for banners, interstitials and rewarded videos. This class
 * keeps lists of banner and interstitial instances and routes each Java callback to the instance
 * that owns the matching platform reference, which then updates its state and calls a native
 * method. The private Initialize reads display density and, on API 28 and later, the display
 * cutout from the current activity before handing off to the subclass. Instance variants either
 * hold one reference for a single activity or one reference per live activity, replaying stored
 * state to native code when focus moves between activities.
 */
package com.torverel.ivorysdk.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses provide the ad network calls. The final On* methods below are the entry points they
 * report back through, always passing the same platform reference object they returned from a
 * load.
 */
public abstract class AdModuleBridgeHelper {

    /**
     * Declared native: the bodies live in the loaded native library and are bound through JNI, so
     * a missing library makes the first call throw UnsatisfiedLinkError.
     */
    public native void OnInitializedNative();

    public native void OnInitializeFailedNative(final String platformErrorMessage);

    public abstract boolean Initialize(final Activity activity, final String configJson);

    private native void OnAdImpressionTrackedNative(final String impressionJson);

    /**
     * Takes the activity from PlatformHelper and returns false, leaving every field untouched,
     * when none exists or it is finishing. Density and cutout are captured before the subclass
     * Initialize runs so that banners created afterwards convert dp with the real density instead
     * of the 1.0 default.
     */
    private boolean Initialize(final String configJson) {
        PlatformHelper platformHelper = PlatformHelper.Instance;
        final Activity activity = platformHelper.GetActivity();
        if(activity == null || activity.isFinishing()) {
            return false;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Density is device-wide. For example, 2.75 turns a 50 dp banner height into 137 px after
        // the int truncation used by the banner code.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this._displayDensity = (float)displayMetrics.density;

        // getRootWindowInsets and getDisplayCutout exist only from API 28. The insets are null
        // until the decor view is attached, and then _displayCutout stays null and safe-area
        // clamping is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                activity.getWindow() != null &&
                activity.getWindow().getDecorView() != null &&
                activity.getWindow().getDecorView().getRootWindowInsets() != null) {
            _displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
        }

        return this.Initialize(activity, configJson);
    }

    /**
     * The native side takes only a String, so the JSON is serialized here. A null argument throws
     * NullPointerException before any native call.
     */
    public final void OnAdImpressionTracked(final JSONObject impressionJSON) {
        this.OnAdImpressionTrackedNative(impressionJSON.toString());
    }

    public static native boolean IsAdNetworkInitialized(final String adNetworkName);
    public native String GetAdNetworkIdValue(final String adNetworkName, final String adNetworkIdName);
    public static native boolean TrySettingAdNetworkInitialized(final String adNetworkName);

    /**
     * Captured once during Initialize. It stays null below API 28, when insets were unavailable,
     * or when the device reports no cutout. It is read by AttachToRootView and RenderDebug.
     */
    private DisplayCutout _displayCutout;
    /**
     * Logs the raw config, then reads only keep_banners_in_safe_area; an absent key keeps the
     * current value. Malformed JSON or a value getBoolean cannot coerce throws JSONException,
     * which is logged and reported as false with the flag unchanged.
     */
    public boolean LoadConfig(final String adConfigJson) {
        PlatformHelper.Instance.LogInfoNative(adConfigJson);
        try {
            final JSONObject valueJSON = new JSONObject(adConfigJson);
            if(valueJSON.has("keep_banners_in_safe_area")) {
                _keepBannersInSafeArea = valueJSON.getBoolean("keep_banners_in_safe_area");
            }
        } catch(JSONException jsonEx) {
            jsonEx.printStackTrace();
            Ivory_Java.AnalyticsHelper.LogException(jsonEx);
            return false;
        }

        return true;
    }

    //region Banner
    protected float        _displayDensity = 1.0f;
    /**
     * Drawable name for the remove-ads icon. The private LoadBanner methods set it just before
     * creating an instance, and the BannerAdInstance constructor reads it. It therefore applies
     * only to banners built after it is set; null or empty means no icon.
     */
    protected String       _removeAdsImage = null;
    /**
     * Consulted on each AttachToRootView. It can be toggled by LoadConfig and the debug checkbox,
     * and has an effect only when a cutout was captured.
     */
    private   boolean      _keepBannersInSafeArea = false;

    /**
     * Banner native callbacks receive the BannerAdInstance wrapper rather than the platform
     * reference, so native code sees one object per named banner however many activity views back
     * it.
     */
    private native void OnBannerLoadingNative(final BannerAdInstance bannerAd);

    private native void OnBannerLoadedNative(final BannerAdInstance bannerAd, final String platformLoadInfo);

    private native void OnBannerLoadFailedNative(final BannerAdInstance bannerAd, final String platformErrorMessage);

    private native void OnBannerShownNative(final BannerAdInstance bannerAd);

    private native void OnBannerHiddenNative(final BannerAdInstance bannerAd);

    private native void OnBannerModalShownNative(final BannerAdInstance bannerAd);

    private native void OnBannerModalHiddenNative(final BannerAdInstance bannerAd);

    private native void OnBannerModalClickedNative(final BannerAdInstance bannerAd);

    private native void OnBannerRemoveAdsClickedNative(final BannerAdInstance bannerAd);

    /**
     * Subclass factory. The BannerAdInstance constructor reads these parallel arrays together by
     * index, so every array must be at least as long as adUnitIds.
     */
    public abstract BannerAdInstance CreateBannerAdInstance(
            final String bannerName,
            final float width,
            final float height,
            final String[] adUnitIds,
            final float[] adUnitWidths,
            final float[] adUnitHeights,
            final String[] bidderNames,
            final String[] bidderParamsJsons);

    /**
     * Floor variant of the factory. The instance classes here treat a negative floor as no floor
     * and zero or more as a floor.
     */
    public abstract BannerAdInstance CreateBannerAdInstanceWithFloor(
            final String bannerName,
            final float width,
            final float height,
            final String[] adUnitIds,
            final float[] adUnitWidths,
            final float[] adUnitHeights,
            final String[] bidderNames,
            final String[] bidderParamsJsons,
            final float floor);

    /**
     * Returns a platform banner wrapper for one activity. ActivityBannerAdInstance skips a null
     * result; the returned view's context is what later identifies its activity.
     */
    public abstract BannerReference LoadBanner(
            final Activity activity,
            final String adUnitId,
            final float width,
            final float height,
            final String bidderName,
            final JSONObject bidderParamsJSON);

    public abstract BannerReference LoadBanner(
            final Activity activity,
            final String adUnitId,
            final float width,
            final float height,
            final String bidderName,
            final JSONObject bidderParamsJSON,
            final float floor);

    /**
     * Decided by the platform view's own visibility flag alone. A VISIBLE view that is detached or
     * inside a hidden parent still counts as shown.
     */
    public boolean IsBannerShown(final BannerReference bannerReference) {
        return (bannerReference.GetBannerView().getVisibility() == View.VISIBLE);
    }

    public abstract boolean ShowBanner(final BannerReference bannerReference);
    public abstract boolean HideBanner(final BannerReference bannerReference);
    public abstract boolean ReloadBanner(final BannerReference bannerReference);
    public abstract boolean ReloadBannerWithFloor(final BannerReference bannerReference, float floor);

    public abstract void SetBannerAutoRefreshEnabled(final BannerReference bannerReference, final boolean autoRefreshEnabled);

    public abstract void UnloadBanner(final BannerReference bannerReference);

    /**
     * Dispatch stops at the first instance that claims the reference. Each instance's
     * OnBannerViewLoaded returns false for references it does not own, so a reference no instance
     * owns is dropped without any native call.
     */
    public final void OnBannerLoaded(final BannerReference bannerReference, final String loadInfo) {
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while (it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if (bannerAdInstance.OnBannerViewLoaded(bannerReference, loadInfo)) {
                break;
            }
        }
    }

    /**
     * Same first-match dispatch as OnBannerLoaded. The owning instance records LoadFailed and
     * forwards the error message itself.
     */
    public final void OnBannerLoadFailed(final BannerReference bannerReference, final String errorMessage) {
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while (it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if (bannerAdInstance.OnBannerViewLoadFailed(bannerReference, errorMessage)) {
                break;
            }
        }
    }

    /**
     * Ownership is tested with HandlesBannerReference and the native call is made here. This
     * differs from the load callbacks, where the instance itself records state and reports.
     */
    public final void OnBannerShown(final BannerReference bannerReference) {
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while (it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if (bannerAdInstance.HandlesBannerReference(bannerReference)) {
                this.OnBannerShownNative(bannerAdInstance);
                break;
            }
        }
    }

    public final void OnBannerHidden(final BannerReference bannerReference) {
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while (it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if (bannerAdInstance.HandlesBannerReference(bannerReference)) {
                this.OnBannerHiddenNative(bannerAdInstance);
                break;
            }
        }
    }

    public final void OnBannerModalShown(final BannerReference bannerReference) {
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while (it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if (bannerAdInstance.HandlesBannerReference(bannerReference)) {
                this.OnBannerModalShownNative(bannerAdInstance);
                break;
            }
        }
    }

    public final void OnBannerModalHidden(final BannerReference bannerReference) {
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while (it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if (bannerAdInstance.HandlesBannerReference(bannerReference)) {
                this.OnBannerModalHiddenNative(bannerAdInstance);
                break;
            }
        }
    }

    public final void OnBannerModalClicked(final BannerReference bannerReference) {
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while (it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if (bannerAdInstance.HandlesBannerReference(bannerReference)) {
                this.OnBannerModalClickedNative(bannerAdInstance);
                break;
            }
        }
    }

    /**
     * Reached from the remove-ads icon's click listener set up in the BannerAdInstance
     * constructor.
     */
    public final void OnBannerRemoveAdsClicked(final BannerAdInstance bannerAdInstance) {
        this.OnBannerRemoveAdsClickedNative(bannerAdInstance);
    }
    //endregion

    //region Interstitials
    private native void OnInterstitialLoadingNative(final InterstitialAdInstance interstitialAd);

    /**
     * As with banners, interstitial native callbacks take the InterstitialAdInstance wrapper, so
     * per-activity references collapse into one object on the native side.
     */
    private native void OnInterstitialLoadedNative(final InterstitialAdInstance interstitialAd, final String loadInfo);

    private native void OnInterstitialLoadFailedNative(final InterstitialAdInstance interstitialAd, final String errorMessage);

    private native void OnInterstitialExpiredNative(final InterstitialAdInstance interstitialAd);

    private native void OnInterstitialWillShowNative(final InterstitialAdInstance interstitialAd);

    private native void OnInterstitialShownNative(final InterstitialAdInstance interstitialAd);

    private native void OnInterstitialWillHideNative(final InterstitialAdInstance interstitialAd);

    private native void OnInterstitialHiddenNative(final InterstitialAdInstance interstitialAd);

    private native void OnInterstitialClickedNative(final InterstitialAdInstance interstitialAd);

    /**
     * Returns an opaque reference that later callbacks must pass back unchanged.
     * SingleInterstitialAdInstance matches it by identity and ActivityInterstitialAdInstance by
     * HashMap lookup, so the subclass has to reuse the same object for every callback. Null means
     * no load was started.
     */
    public abstract Object LoadInterstitial(
            final Activity activity,
            final String adUnitId,
            final String bidderName,
            final JSONObject bidderParamsJSON);

    public abstract Object LoadInterstitial(
            final Activity activity,
            final String adUnitId,
            final String bidderName,
            final JSONObject bidderParamsJSON,
            final float floor);

    public abstract boolean IsInterstitialLoaded(final Object interstitialReference);

    public abstract boolean ShowInterstitial(final Object interstitialReference);

    public abstract boolean ReloadInterstitial(final Object interstitialReference);
    public abstract boolean ReloadInterstitial(final Object interstitialReference, float floor);

    public abstract void UnloadInterstitial(final Object interstitialReference);

    /**
     * Every interstitial dispatcher below follows one rule: the first instance returning true owns
     * the reference and has already updated its state and notified native code, so the loop stops.
     */
    public final void OnInterstitialLoading(final Object interstitialReference) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while (it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if (interstitialAdInstance.OnInterstitialReferenceLoading(interstitialReference)) {
                break;
            }
        }
    }

    public final void OnInterstitialLoaded(final Object interstitialReference, final String loadInfo) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while (it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if (interstitialAdInstance.OnInterstitialReferenceLoaded(interstitialReference, loadInfo)) {
                break;
            }
        }
    }

    public final void OnInterstitialLoadFailed(final Object interstitialReference, final String errorMessage) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while (it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if (interstitialAdInstance.OnInterstitialReferenceLoadFailed(interstitialReference, errorMessage)) {
                break;
            }
        }
    }

    public final void OnInterstitialWillShow(final Object interstitialReference) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while (it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if (interstitialAdInstance.OnInterstitialReferenceWillShow(interstitialReference)) {
                break;
            }
        }
    }

    public final void OnInterstitialShown(final Object interstitialReference) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while (it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if (interstitialAdInstance.OnInterstitialReferenceShown(interstitialReference)) {
                break;
            }
        }
    }

    public final void OnInterstitialWillHide(final Object interstitialReference) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while (it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if (interstitialAdInstance.OnInterstitialReferenceWillHide(interstitialReference)) {
                break;
            }
        }
    }

    public final void OnInterstitialHidden(final Object interstitialReference) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while (it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if (interstitialAdInstance.OnInterstitialReferenceHidden(interstitialReference)) {
                break;
            }
        }
    }

    public final void OnInterstitialExpired(final Object interstitialReference) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while (it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if (interstitialAdInstance.OnInterstitialReferenceExpired(interstitialReference)) {
                break;
            }
        }
    }

    public final void OnInterstitialClicked(final Object interstitialReference) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while (it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if (interstitialAdInstance.OnInterstitialReferenceClicked(interstitialReference)) {
                break;
            }
        }
    }
    //endregion

    //region Rewarded Videos
    public native void OnRewardedVideoLoadingNative(final Object rewardedVideoReference);

    /**
     * Unlike banners and interstitials, rewarded-video native callbacks are public and take the
     * raw reference. No instance list or wrapper sits between the subclass and native code here.
     */
    public native void OnRewardedVideoLoadedNative(final Object rewardedVideoReference);

    public native void OnRewardedVideoLoadFailedNative(final Object rewardedVideoReference, final String error);

    public native void OnRewardedVideoShownNative(final Object rewardedVideoReference);

    public native void OnRewardedVideoWillShowNative(final Object rewardedVideoReference);

    public native void OnRewardedVideoPlayFailedNative(final Object rewardedVideoReference, final String error);

    public native void OnRewardedVideoWillHideNative(final Object rewardedVideoReference);

    public native void OnRewardedVideoRewardedNative(final Object rewardedVideoReference, final String rewardedItem);

    public native void OnRewardedVideoHiddenNative(final Object rewardedVideoReference);

    public native void OnRewardedVideoClickedNative(final Object rewardedVideoReference);

    public native void OnRewardedVideoExpiredNative(final Object rewardedVideoReference);

    /**
     * Takes only an ad unit id, with no activity, bidder or floor parameters, unlike the banner
     * and interstitial loaders.
     */
    public abstract Object LoadRewardedVideo(final String adUnitId);

    public abstract boolean IsRewardedVideoLoaded(final Object rewardedVideoReference);

    public abstract boolean ShowRewardedVideo(final Object rewardedVideoReference);

    public abstract boolean ReloadRewardedVideo(final Object rewardedVideoReference);

    public abstract void UnloadRewardedVideo(final Object rewardedVideoReference);
    //endregion

    //region Debug
    public void RenderDebug() {
        // The checkbox result is written back on every render. A toggle changes banner placement
        // on the next AttachToRootView call, not immediately.
        _keepBannersInSafeArea = Ivory_Java.Instance.Debug.ImGuiCheckbox("keepBannersInSafeArea", _keepBannersInSafeArea);

        // Cutout insets are drawn only on API 28 and later, only when one was captured, and only
        // while the collapsing header is open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if(_displayCutout != null) {
                if(Ivory_Java.Instance.Debug.ImGuiCollapsingHeader("Display Cutout")) {
                    Ivory_Java.Instance.Debug.ImGuiText("top:" + _displayCutout.getSafeInsetTop());
                    Ivory_Java.Instance.Debug.ImGuiText("bottom:" + _displayCutout.getSafeInsetBottom());
                    Ivory_Java.Instance.Debug.ImGuiText("left:" + _displayCutout.getSafeInsetLeft());
                    Ivory_Java.Instance.Debug.ImGuiText("right:" + _displayCutout.getSafeInsetRight());
                }
            }
        }
    }
    //endregion

    public static abstract class InterstitialAdInstance {
        /**
         * ReadyToLoad is both the initial state and the state after an ad is hidden. The Reload
         * methods treat ReadyToLoad, LoadFailed and Expired as states from which a non-retry
         * reload may start.
         */
        public enum State {
            ReadyToLoad,
            Loading,
            Loaded,
            LoadFailed,
            Expired,
            Showing
        }

        protected final AdModuleBridgeHelper _adModuleBridgeHelper;

        /**
         * Negative means no floor. SingleInterstitialAdInstance.OnActivityResumed picks the floor
         * overload only when this is zero or more.
         */
        protected       float                _floor = -1.0f;

        /**
         * Also the duplicate key: the helper's LoadInterstitial methods compare it with equals, so
         * it must not be null once an instance exists in the list.
         */
        protected final String               _adUnitId;
        protected final String               _bidderName;
        protected final JSONObject           _bidderParamsJSON;

        public InterstitialAdInstance(
                final AdModuleBridgeHelper adModuleBridgeHelper,
                final String adUnitId,
                final String bidderName,
                final JSONObject bidderParamsJSON) {
            this._adModuleBridgeHelper = adModuleBridgeHelper;
            this._adUnitId = adUnitId;
            this._bidderName = bidderName;
            this._bidderParamsJSON = bidderParamsJSON;
        }

        /**
         * Each returns true when this instance owns the reference, which ends the helper's
         * dispatch loop. The Loaded variant's second argument carries the load info passed by
         * OnInterstitialLoaded.
         */
        public abstract boolean OnInterstitialReferenceLoading (Object interstitialReference);
        public abstract boolean OnInterstitialReferenceLoaded  (Object interstitialReference, String error);
        public abstract boolean OnInterstitialReferenceLoadFailed(Object interstitialReference, String error);
        public abstract boolean OnInterstitialReferenceWillShow(Object interstitialReference);
        public abstract boolean OnInterstitialReferenceShown   (Object interstitialReference);
        public abstract boolean OnInterstitialReferenceWillHide(Object interstitialReference);
        public abstract boolean OnInterstitialReferenceHidden  (Object interstitialReference);
        public abstract boolean OnInterstitialReferenceExpired (Object interstitialReference);
        public abstract boolean OnInterstitialReferenceClicked (Object interstitialReference);

        public abstract boolean IsLoaded();
        /**
         * With retryLoadFailure false a reload may start only from ReadyToLoad, LoadFailed or
         * Expired. With true it may start from any state except Loading.
         */
        public abstract boolean Reload(final boolean retryLoadFailure);
        public abstract boolean Reload(final boolean retryLoadFailure, float floor);
        public abstract boolean Show();
        public abstract void Destroy();
    }

    /**
     * A FrameLayout so the platform banner views and the optional remove-ads icon are its children
     * and move as one group. It receives activity lifecycle events from registration in the
     * constructor until Destroy.
     */
    public static abstract class BannerAdInstance extends FrameLayout implements PlatformHelper.IvoryActivityLifecycleListener {
        /**
         * No ReadyToLoad or Expired states exist for banners. SingleBannerAdInstance resets to
         * Loading on Destroy.
         */
        public enum LoadState {
            Loading,
            Loaded,
            LoadFailed
        }

        /**
         * One candidate ad unit with its own size and bidder settings. _bidderParamsJSON is null
         * when the input string was null, empty or failed to parse.
         */
        public static class AdUnitData {
            public AdUnitData(
                    final String adUnitId,
                    final float width,
                    final float height,
                    final String bidderName,
                    final JSONObject bidderParamsJSON) {
                this._adUnitId = adUnitId;
                this._width = width;
                this._height = height;
                this._bidderName = bidderName;
                this._bidderParamsJSON = bidderParamsJSON;
            }

            public String      _adUnitId;
            public float       _width;
            public float       _height;
            public String     _bidderName;
            public JSONObject _bidderParamsJSON;
        }

        protected final AdModuleBridgeHelper _adModuleBridgeHelper;

        /**
         * Key the helper's LoadBanner methods use to find an existing instance. They call equals
         * on this field, so it must not be null.
         */
        private String _name;

        protected float _floor = -1.0f;

        private float _width;
        private float _height;

        /**
         * When true, resume, orientation and layout updates re-run AttachToRootView. The posted
         * runnables recheck it, so disabling auto position before they run cancels the reattach.
         */
        protected boolean _autoAttachToRootView = false;

        /**
         * Index into _adUnitDatas read by GetCurrentAdUnitData. SetAdUnitIndex stores it without a
         * bounds check, so an out-of-range value fails on the next get.
         */
        private int _adUnitDataIndex = 0;

        private ArrayList<AdUnitData> _adUnitDatas = new ArrayList<AdUnitData>();

        public BannerAdInstance(
                final AdModuleBridgeHelper adModuleBridgeHelper,
                final String name,
                final float width,
                final float height,
                final String[] adUnitIds,
                final float[] adUnitWidths,
                final float[] adUnitHeights,
                final String[] bidderNames,
                final String[] bidderParamsJSONs) {
            // Built on the application context, so the container is not bound to any one activity
            // and can be moved between activities' content views.
            super(PlatformHelper.Instance.GetApplication());
            this._adModuleBridgeHelper = adModuleBridgeHelper;
            this._name = name;
            this._width = width;
            this._height = height;

            // The companion arrays are read by the same index i, so a shorter one throws
            // ArrayIndexOutOfBoundsException. Bad JSON is logged and leaves that unit's params
            // null instead of stopping construction.
            for (int i = 0; i < adUnitIds.length; i++) {
                JSONObject bidderParamsJSON = null;
                if(bidderParamsJSONs[i] != null && !bidderParamsJSONs[i].isEmpty()) {
                    try {
                        bidderParamsJSON = JSONHelper.JsonStringToJson(bidderParamsJSONs[i], false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Ivory_Java.AnalyticsHelper.LogException(e);
                    }
                }
                this._adUnitDatas.add(new AdUnitData(adUnitIds[i], adUnitWidths[i], adUnitHeights[i], bidderNames[i], bidderParamsJSON));
            }

            // The icon is 24 dp square with a 4 dp gap, converted to px and truncated: at density
            // 2.0 that is 48 px and 8 px. Without an icon both are 0.
            final boolean useRemoveAdsIcon = adModuleBridgeHelper._removeAdsImage != null && !adModuleBridgeHelper._removeAdsImage.isEmpty();
            final int removeAdsIconSize   = useRemoveAdsIcon ? (int) (24.0f * adModuleBridgeHelper._displayDensity) : 0;
            final int removeAdsIconMargin = useRemoveAdsIcon ? (int) ( 4.0f * adModuleBridgeHelper._displayDensity) : 0;

            // A positive width is widened to make room for icon and gap: 320 dp at density 2.0
            // gives 640 + 48 + 8 = 696 px. Zero or negative width fills the parent, and the icon
            // then sits at the left edge.
            int adWidth = _width > 0.0f ? (int)(_width * adModuleBridgeHelper._displayDensity) : LayoutParams.MATCH_PARENT;
            if(_width > 0.0f) {
                adWidth += removeAdsIconSize + removeAdsIconMargin;
            }

            // Height is not enlarged for the icon. The 24 dp icon is centered vertically inside
            // the banner height.
            this.setLayoutParams(new LayoutParams(adWidth, (int)(_height * adModuleBridgeHelper._displayDensity)));

            if(useRemoveAdsIcon) {
                final PlatformHelper platformHelper = PlatformHelper.Instance;
                // getIdentifier returns 0 when the app package has no drawable with that name.
                // That case throws RuntimeException and aborts construction, so an icon name must
                // match a real drawable resource.
                final int removeAdsImageResourceId =
                        platformHelper.GetApplication().getResources().getIdentifier(
                                adModuleBridgeHelper._removeAdsImage, "drawable", platformHelper.GetApplication().getPackageName());

                if (removeAdsImageResourceId == 0) {
                    throw new RuntimeException("Remove ads image asset is missing: " + adModuleBridgeHelper._removeAdsImage);
                }

                final ImageView removeAdsImageView = new ImageView(platformHelper.GetApplication());
                removeAdsImageView.setImageResource(removeAdsImageResourceId);

                final LayoutParams adImageLayoutParams = new LayoutParams(removeAdsIconSize, removeAdsIconSize);
                adImageLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                // Places the icon just right of the ad area. With a 320 dp width at density 2.0 it
                // starts at 640 + 8 = 648 px and ends at 696 px, the container's width.
                adImageLayoutParams.leftMargin = (_width > 0.0f ? (int)(_width * adModuleBridgeHelper._displayDensity) + removeAdsIconMargin : 0);
                removeAdsImageView.setLayoutParams(adImageLayoutParams);
                removeAdsImageView.setContentDescription("Close banner");
                // The click goes through onRemoveAdsClicked to the helper, which forwards this
                // instance to native code.
                removeAdsImageView.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                BannerAdInstance.this.onRemoveAdsClicked(adModuleBridgeHelper, v);
                            }
                        }
                );

                this.addView(removeAdsImageView);
            }

            // Registration happens for every instance. Destroy must run to stop lifecycle
            // callbacks and let PlatformHelper drop the reference.
            PlatformHelper.Instance.AddIvoryActivityLifecycleListener(this);
        }

        /**
         * These return true only when the reference belongs to this instance, which ends the
         * helper's dispatch loop.
         */
        public abstract boolean OnBannerViewLoaded(BannerReference bannerReference, String loadInfo);
        public abstract boolean OnBannerViewLoadFailed(BannerReference bannerReference, String errorMessage);
        public abstract boolean HandlesBannerReference(BannerReference bannerReference);

        public abstract boolean IsLoading();
        public abstract boolean IsLoaded();
        public abstract boolean HasLoadFailed();
        public abstract boolean IsShown();

        public abstract boolean Reload(final boolean retryLoadFailure);
        public abstract boolean ReloadWithFloor(float floor);
        public abstract boolean Show();
        public abstract boolean Hide();

        public abstract void SetAutoRefreshEnabled(final boolean autoRefreshEnabled);
        /**
         * Build and tear down the platform views for the ad unit at the current index. Together
         * with SetAdUnitIndex they let a caller switch to another ad unit.
         */
        public abstract void CreateBannerReferences();
        public abstract void DestroyBannerReferences();

        /**
         * Base cleanup only unregisters the lifecycle listener. Both subclasses call it first and
         * then release their views.
         */
        public void Destroy() {
            PlatformHelper.Instance.RemoveIvoryActivityLifecycleListener((PlatformHelper.IvoryActivityLifecycleListener)this);
        }

        /**
         * Reparents into the activity's android.R.id.content view when there is no parent, the
         * parent belongs to another context, or the parent is not the content view. A correct
         * existing parent is left as is, and the margins are recomputed in every case.
         */
        public void AttachToRootView(Activity activity) {
            ViewGroup parentViewGroup = (ViewGroup)this.getParent();
            if(parentViewGroup == null) {
                parentViewGroup = (ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
                parentViewGroup.addView(this);
            } else if(!parentViewGroup.getContext().equals(activity) || parentViewGroup.getId() != android.R.id.content) {
                parentViewGroup.removeView(this);
                parentViewGroup = (ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
                parentViewGroup.addView(this);
            }

            LayoutParams adBannerLayoutParams = (LayoutParams)this.getLayoutParams();
            // The native position function works in dp, so sizes are px divided by density. A
            // MATCH_PARENT width is negative and falls back to the parent width. Parent size is 0
            // until the parent has been laid out; the resume handlers post this call on the
            // content view's queue.
            final float[] bannerCoords =
                    this._adModuleBridgeHelper.BannerComputePosition(
                            this,
                            (adBannerLayoutParams.width > 0 ? adBannerLayoutParams.width : parentViewGroup.getWidth()) / this._adModuleBridgeHelper._displayDensity,
                            adBannerLayoutParams.height / this._adModuleBridgeHelper._displayDensity,
                            parentViewGroup.getWidth()  / this._adModuleBridgeHelper._displayDensity,
                            parentViewGroup.getHeight() / this._adModuleBridgeHelper._displayDensity);

            // The native result is x then y in dp from the parent's top-left, converted back to px
            // and truncated. For example, y = 822.7 dp at density 2.75 becomes a topMargin of 2262
            // px.
            adBannerLayoutParams.leftMargin = (int)(bannerCoords[0] * this._adModuleBridgeHelper._displayDensity);
            adBannerLayoutParams.topMargin  = (int)(bannerCoords[1] * this._adModuleBridgeHelper._displayDensity);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                    this._adModuleBridgeHelper._keepBannersInSafeArea &&
                    this._adModuleBridgeHelper._displayCutout != null) {
                // The bounding rects are only logged. The clamping below uses the safe insets, not
                // these rects.
                final List<Rect> cutoutRects = this._adModuleBridgeHelper._displayCutout.getBoundingRects();
                for (Rect rect : cutoutRects) {
                    if (rect != null) {
                        PlatformHelper.Instance.LogInfoNative("Cutout area: " + rect.toString());
                    }
                }

                // Clamps each margin into the range from the leading safe inset to parent size
                // minus banner size minus the trailing inset. The min runs last, so a banner wider
                // than the safe span ends up overlapping the leading inset. Example: top inset 96
                // px and topMargin 40 give 96. With a MATCH_PARENT width of -1 the upper bound
                // becomes parentWidth + 1 - rightInset.
                adBannerLayoutParams.leftMargin = Math.max(adBannerLayoutParams.leftMargin, this._adModuleBridgeHelper._displayCutout.getSafeInsetLeft());
                adBannerLayoutParams.leftMargin = Math.min(adBannerLayoutParams.leftMargin, parentViewGroup.getWidth() - adBannerLayoutParams.width - this._adModuleBridgeHelper._displayCutout.getSafeInsetRight());
                adBannerLayoutParams.topMargin  = Math.max(adBannerLayoutParams.topMargin, this._adModuleBridgeHelper._displayCutout.getSafeInsetTop());
                adBannerLayoutParams.topMargin  = Math.min(adBannerLayoutParams.topMargin, parentViewGroup.getHeight() - adBannerLayoutParams.height - this._adModuleBridgeHelper._displayCutout.getSafeInsetBottom());
            }

            // The params object was modified in place. Setting it again requests a layout pass
            // with the new margins.
            this.setLayoutParams(adBannerLayoutParams);
        }

        /**
         * Removes the view only when its parent is a content view. A banner the app placed in
         * another container is left where it is.
         */
        public void DetachFromRootView() {
            final ViewGroup parentViewGroup = (ViewGroup)this.getParent();
            if(parentViewGroup != null && parentViewGroup.getId() == android.R.id.content) {
                parentViewGroup.removeView(this);
            }
        }

        public void SetAutoAttachToRootView(boolean autoAttachToRootView) {
            _autoAttachToRootView = autoAttachToRootView;
        }

        public boolean GetAutoAttachToRootView() {
            return _autoAttachToRootView;
        }

        private void SetAdUnitIndex(final int adUnitDataIndex) {
            this._adUnitDataIndex = adUnitDataIndex;
        }

        /**
         * Every create path reads this. The constructor fills the list from adUnitIds, so an empty
         * adUnitIds array makes this throw IndexOutOfBoundsException.
         */
        public AdUnitData GetCurrentAdUnitData() {
            return this._adUnitDatas.get(this._adUnitDataIndex);
        }

        /**
         * Lifecycle hooks default to no-ops; the subclasses override the ones they react to.
         */
        public void OnActivityCreated(Activity activity, Bundle savedInstanceState) {}

        public void OnActivityResumed(Activity activity) {}

        public void OnActivityPaused(Activity activity) {}

        public void OnActivityStarted(Activity activity) {}

        public void OnActivityStopped(Activity activity) {}

        public void OnActivitySaveInstanceState(Activity activity, Bundle outState) {}

        public void OnActivityDestroyed(Activity activity) {}

        private void onRemoveAdsClicked(AdModuleBridgeHelper adModuleBridgeHelper, View view) {
            adModuleBridgeHelper.OnBannerRemoveAdsClicked(this);
        }
    }

    //region Ad Instances
    private final ArrayList<BannerAdInstance>       _bannerAdInstances       = new ArrayList<BannerAdInstance>();
    /**
     * Both lists are scanned linearly by every dispatcher and loader. Entries are added only by
     * the private load methods and removed only by the unload methods.
     */
    private final ArrayList<InterstitialAdInstance> _interstitialAdInstances = new ArrayList<InterstitialAdInstance>();

    private final ArrayList<FrameLayout> _bannerContainers = new ArrayList<FrameLayout>();

    /**
     * Native placement that returns at least two floats, x then y in dp, computed from the banner
     * and parent sizes in dp.
     */
    private native float[] BannerComputePosition(BannerAdInstance adInstance, float adWidth, float adHeight, float viewWidth, float viewHeight);

    /**
     * Banner names are unique. A second load with an existing name reloads that instance without
     * retry and returns it, ignoring the new sizes, ad units and icon name. Otherwise the icon
     * name is stored first, because the new instance's constructor reads it.
     */
    private BannerAdInstance LoadBanner(
            final String bannerName,
            final float width,
            final float height,
            final String[] adUnitIds,
            final float[] adUnitWidths,
            final float[] adUnitHeights,
            final String[] bidderNames,
            final String[] bidderParamsJsonStrings,
            final String removeAdsImageName) {
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while(it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if(bannerAdInstance._name.equals(bannerName)) {
                bannerAdInstance.Reload(false);
                return bannerAdInstance;
            }
        }

        this._removeAdsImage = removeAdsImageName;

        final BannerAdInstance bannerAdInstance =
                this.CreateBannerAdInstance(bannerName, width, height, adUnitIds, adUnitWidths, adUnitHeights, bidderNames, bidderParamsJsonStrings);
        this._bannerAdInstances.add(bannerAdInstance);
        return bannerAdInstance;
    }

    /**
     * Floor variant. An existing instance is reloaded through ReloadWithFloor, which in both
     * banner classes here proceeds from any state but Loading.
     */
    private BannerAdInstance LoadBannerWithFloor(
            final String bannerName,
            final float width,
            final float height,
            final String[] adUnitIds,
            final float[] adUnitWidths,
            final float[] adUnitHeights,
            final String[] bidderNames,
            final String[] bidderParamsJsonStrings,
            final String removeAdsImageName,
            float floor) {
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while(it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if(bannerAdInstance._name.equals(bannerName)) {
                bannerAdInstance.ReloadWithFloor(floor);
                return bannerAdInstance;
            }
        }

        this._removeAdsImage = removeAdsImageName;

        final BannerAdInstance bannerAdInstance =
                this.CreateBannerAdInstanceWithFloor(bannerName, width, height, adUnitIds, adUnitWidths, adUnitHeights, bidderNames, bidderParamsJsonStrings, floor);
        this._bannerAdInstances.add(bannerAdInstance);
        return bannerAdInstance;
    }

    /**
     * Thin wrappers over the instance methods. ReloadBanner passes retry true, so a Loaded or
     * LoadFailed banner reloads. The duplicate-name path above passes false, which reloads only a
     * LoadFailed one.
     */
    private boolean IsBannerShown(BannerAdInstance bannerAdInstance) { return bannerAdInstance.IsShown(); }
    private boolean ReloadBanner(BannerAdInstance bannerAdInstance) { return bannerAdInstance.Reload(true); }
    private boolean ReloadBannerWithFloor(BannerAdInstance bannerAdInstance, float floor) { return bannerAdInstance.ReloadWithFloor(floor); }
    private boolean ShowBanner(BannerAdInstance bannerAdInstance) { return bannerAdInstance.Show(); }
    private boolean HideBanner(BannerAdInstance bannerAdInstance) { return bannerAdInstance.Hide(); }
    private void SetBannerAutoRefreshEnabled(BannerAdInstance bannerAdInstance, final boolean autoRefreshEnabled) { bannerAdInstance.SetAutoRefreshEnabled(autoRefreshEnabled); }

    /**
     * Destroy runs before removal from the list, so the instance unregisters and releases its
     * platform views while the helper still tracks it.
     */
    private void UnloadBanner(BannerAdInstance bannerAdInstance) {
        bannerAdInstance.Destroy();
        this._bannerAdInstances.remove(bannerAdInstance);
    }

    private void CreateBannerReferences(BannerAdInstance bannerAdInstance) {
        bannerAdInstance.CreateBannerReferences();
    }

    private void DestroyBannerReferences(BannerAdInstance bannerAdInstance) {
        bannerAdInstance.DestroyBannerReferences();
    }

    private void SetAdUnitIndex(BannerAdInstance bannerAdInstance, final int adUnitIndex) {
        bannerAdInstance.SetAdUnitIndex(adUnitIndex);
    }

    /**
     * Returns false without a usable activity and then leaves the flag unchanged. Otherwise the
     * flag is set before attaching, so later resumes and orientation updates keep reattaching.
     */
    private boolean EnableBannerAutoPosition(BannerAdInstance bannerAdInstance) {
        final PlatformHelper platformHelper = PlatformHelper.Instance;
        final Activity activity = platformHelper.GetActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        bannerAdInstance.SetAutoAttachToRootView(true);
        bannerAdInstance.AttachToRootView(activity);
        return true;
    }

    /**
     * Clearing the flag also cancels any reattach runnable still queued by a resume handler,
     * because those runnables recheck it.
     */
    private void DisableBannerAutoPosition(BannerAdInstance bannerAdInstance) {
        bannerAdInstance.SetAutoAttachToRootView(false);
        bannerAdInstance.DetachFromRootView();
    }

    /**
     * Derived from actual placement, not from the flag: true whenever the parent is a content
     * view, even if the banner was put there by other code.
     */
    private boolean IsBannerAutoPositionEnabled(BannerAdInstance bannerAdInstance) {
        final ViewGroup parentViewGroup = (ViewGroup)bannerAdInstance.getParent();
        return parentViewGroup != null && parentViewGroup.getId() == android.R.id.content;
    }

    /**
     * Re-runs placement on the current activity so new native position results take effect. It
     * does nothing when auto position is off or no usable activity exists.
     */
    private void UpdateBannerLayout(BannerAdInstance bannerAdInstance) {
        final PlatformHelper platformHelper = PlatformHelper.Instance;
        final Activity activity = platformHelper.GetActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if(bannerAdInstance._autoAttachToRootView) {
            bannerAdInstance.AttachToRootView(activity);
        }
    }

    private void UpdateOrientation() {
        final PlatformHelper platformHelper = PlatformHelper.Instance;
        final Activity activity = platformHelper.GetActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Banners are only re-positioned here when the activity handles orientation changes itself
        try {
            // The bit test reads the activity's declared configChanges. A failed lookup is logged
            // and, unlike a cleared bit, lets the repositioning loop still run.
            if((activity.getApplicationContext().getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).configChanges & ActivityInfo.CONFIG_ORIENTATION) == 0) {
                return;
            }
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Ivory_Java.AnalyticsHelper.LogException(e);
        }

        // Only auto-attached banners are moved; each recomputes its position against the content
        // view's current size.
        Iterator<BannerAdInstance> it = _bannerAdInstances.iterator();
        while(it.hasNext()) {
            final BannerAdInstance bannerAdInstance = it.next();
            if(bannerAdInstance._autoAttachToRootView) {
                bannerAdInstance.AttachToRootView(activity);
            }
        }
    }

    /**
     * Ad unit ids are unique. An existing instance is reloaded without retry and returned,
     * ignoring the new bidder arguments. Bidder params are parsed only when a bidder name is given
     * too; bad JSON is logged and leaves them null. New instances created here are always
     * SingleInterstitialAdInstance.
     */
    private InterstitialAdInstance LoadInterstitial(
            final String adUnitId,
            final String bidderName,
            final String bidderParamsJsonString) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while(it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if(interstitialAdInstance._adUnitId.equals(adUnitId)) {
                interstitialAdInstance.Reload(false);
                return interstitialAdInstance;
            }
        }

        JSONObject bidderParamsJSON = null;
        if(bidderName != null && bidderParamsJsonString != null) {
            try {
                bidderParamsJSON = new JSONObject(bidderParamsJsonString);
            } catch(JSONException e) {
                e.printStackTrace();
                Ivory_Java.AnalyticsHelper.LogException(e);
            }
        }

        final InterstitialAdInstance interstitialAdInstance =
                new SingleInterstitialAdInstance(this, adUnitId, bidderName, bidderParamsJSON);
        this._interstitialAdInstances.add(interstitialAdInstance);
        return interstitialAdInstance;
    }

    /**
     * Same duplicate rule, with the existing instance reloaded at the given floor. A parse failure
     * here is printed but not sent to analytics.
     */
    private InterstitialAdInstance LoadInterstitialWithFloor(
            final String adUnitId,
            final String bidderName,
            final String bidderParamsJsonString,
            float floor) {
        Iterator<InterstitialAdInstance> it = _interstitialAdInstances.iterator();
        while(it.hasNext()) {
            final InterstitialAdInstance interstitialAdInstance = it.next();
            if(interstitialAdInstance._adUnitId.equals(adUnitId)) {
                interstitialAdInstance.Reload(false, floor);
                return interstitialAdInstance;
            }
        }

        JSONObject bidderParamsJSON = null;
        if(bidderName != null && bidderParamsJsonString != null) {
            try {
                bidderParamsJSON = new JSONObject(bidderParamsJsonString);
            } catch(JSONException e) {
                e.printStackTrace();
                bidderParamsJSON = null;
            }
        }

        final InterstitialAdInstance interstitialAdInstance =
                new SingleInterstitialAdInstance(this, adUnitId, bidderName, bidderParamsJSON, floor);
        this._interstitialAdInstances.add(interstitialAdInstance);
        return interstitialAdInstance;
    }

    /**
     * The reload wrappers pass retry true, so the instance refuses a reload only while its state
     * is Loading.
     */
    private boolean IsInterstitialLoaded(InterstitialAdInstance interstitialAdInstance) { return interstitialAdInstance.IsLoaded(); }
    private boolean ReloadInterstitial(InterstitialAdInstance interstitialAdInstance) { return interstitialAdInstance.Reload(true); }
    private boolean ReloadInterstitialWithFloor(InterstitialAdInstance interstitialAdInstance, float floor) { return interstitialAdInstance.Reload(true, floor); }
    private boolean ShowInterstitial(InterstitialAdInstance interstitialAdInstance) { return interstitialAdInstance.Show(); }

    /**
     * Destroy runs before removal, so the platform reference is unloaded while the helper still
     * tracks the instance.
     */
    private void UnloadInterstitial(InterstitialAdInstance interstitialAdInstance) {
        interstitialAdInstance.Destroy();
        this._interstitialAdInstances.remove(interstitialAdInstance);
    }

    /**
     * Holds one platform reference, loaded for whichever activity was current when loading
     * succeeded. If no usable activity exists or the load returns null, it registers as a
     * lifecycle listener and retries on the next resume.
     */
    public static class SingleInterstitialAdInstance extends InterstitialAdInstance implements PlatformHelper.IvoryActivityLifecycleListener {
        /**
         * Null until a load succeeds. Every callback compares it by identity, so a different
         * object for the same ad is not recognized.
         */
        Object _interstitialReference;
        InterstitialAdInstance.State _state;

        public SingleInterstitialAdInstance(
                final AdModuleBridgeHelper adModuleBridgeHelper,
                final String adUnitId,
                final String bidderName,
                final JSONObject bidderParamsJSON) {
            super(adModuleBridgeHelper, adUnitId, bidderName, bidderParamsJSON);
            this._interstitialReference = null;
            // Starts in ReadyToLoad and moves to Loading only when a reference was obtained.
            this._state = InterstitialAdInstance.State.ReadyToLoad;

            final PlatformHelper platformHelper = PlatformHelper.Instance;
            final Activity activity = platformHelper.GetActivity();
            if(activity == null || activity.isFinishing()) {
                // No activity to load into yet; OnActivityResumed retries the load.
                platformHelper.AddIvoryActivityLifecycleListener(this);
                return;
            }

            this._interstitialReference = this._adModuleBridgeHelper.LoadInterstitial(activity, this._adUnitId, this._bidderName, this._bidderParamsJSON);
            if(this._interstitialReference == null) {
                platformHelper.AddIvoryActivityLifecycleListener(this);
                return;
            }

            this._state = InterstitialAdInstance.State.Loading;
        }

        public SingleInterstitialAdInstance(
                final AdModuleBridgeHelper adModuleBridgeHelper,
                final String adUnitId,
                final String bidderName,
                final JSONObject bidderParamsJSON,
                final float floor) {
            super(adModuleBridgeHelper, adUnitId, bidderName, bidderParamsJSON);
            this._interstitialReference = null;
            this._state = InterstitialAdInstance.State.ReadyToLoad;
            // Stored before loading, so the deferred retry on resume also picks the floor
            // overload.
            this._floor = floor;

            final PlatformHelper platformHelper = PlatformHelper.Instance;
            final Activity activity = platformHelper.GetActivity();
            if(activity == null || activity.isFinishing()) {
                platformHelper.AddIvoryActivityLifecycleListener(this);
                return;
            }

            this._interstitialReference = this._adModuleBridgeHelper.LoadInterstitial(activity, this._adUnitId, this._bidderName, this._bidderParamsJSON, this._floor);
            if(this._interstitialReference == null) {
                platformHelper.AddIvoryActivityLifecycleListener(this);
                return;
            }

            this._state = InterstitialAdInstance.State.Loading;
        }

        @Override
        public boolean OnInterstitialReferenceLoading(final Object interstitialReference) {
            // Identity check. The null test stops a null reference from matching a null argument.
            if(this._interstitialReference == null || this._interstitialReference != interstitialReference) {
                return false;
            }

            this._state = InterstitialAdInstance.State.Loading;
            this._adModuleBridgeHelper.OnInterstitialLoadingNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceLoaded(final Object interstitialReference, final String loadInfo) {
            if(this._interstitialReference == null || this._interstitialReference != interstitialReference) {
                return false;
            }

            this._state = InterstitialAdInstance.State.Loaded;
            this._adModuleBridgeHelper.OnInterstitialLoadedNative(this, loadInfo);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceLoadFailed(final Object interstitialReference, final String error) {
            if(this._interstitialReference == null || this._interstitialReference != interstitialReference) {
                return false;
            }

            this._state = InterstitialAdInstance.State.LoadFailed;
            this._adModuleBridgeHelper.OnInterstitialLoadFailedNative(this, error);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceWillShow(final Object interstitialReference) {
            if(this._interstitialReference == null || this._interstitialReference != interstitialReference) {
                return false;
            }

            this._state = InterstitialAdInstance.State.Showing;
            this._adModuleBridgeHelper.OnInterstitialWillShowNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceShown(final Object interstitialReference) {
            if(this._interstitialReference == null || this._interstitialReference != interstitialReference) {
                return false;
            }

            // Shown, WillHide and Clicked leave the state alone; Showing is set at WillShow and
            // lasts until Hidden.
            this._adModuleBridgeHelper.OnInterstitialShownNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceWillHide(final Object interstitialReference) {
            if(this._interstitialReference == null || this._interstitialReference != interstitialReference) {
                return false;
            }

            this._adModuleBridgeHelper.OnInterstitialWillHideNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceHidden(final Object interstitialReference) {
            if(this._interstitialReference == null || this._interstitialReference != interstitialReference) {
                return false;
            }

            // Hidden resets to ReadyToLoad, which lets a later non-retry Reload proceed.
            this._state = InterstitialAdInstance.State.ReadyToLoad;
            this._adModuleBridgeHelper.OnInterstitialHiddenNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceExpired(final Object interstitialReference) {
            if(this._interstitialReference == null || this._interstitialReference != interstitialReference) {
                return false;
            }

            this._state = InterstitialAdInstance.State.Expired;
            this._adModuleBridgeHelper.OnInterstitialExpiredNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceClicked(final Object interstitialReference) {
            if(this._interstitialReference == null || this._interstitialReference != interstitialReference) {
                return false;
            }

            this._adModuleBridgeHelper.OnInterstitialClickedNative(this);
            return true;
        }

        @Override
        public boolean IsLoaded() {
            if(this._interstitialReference == null) {
                return false;
            }

            // Loaded status comes from the subclass, not from _state.
            return this._adModuleBridgeHelper.IsInterstitialLoaded(this._interstitialReference);
        }

        @Override
        public boolean Reload(final boolean retryLoadFailure) {
            if(this._interstitialReference == null) {
                return false;
            }

            // With retry false only ReadyToLoad, LoadFailed or Expired pass; with retry true
            // anything but Loading passes. _state is not changed here; it moves when the Loading
            // callback arrives.
            if(!retryLoadFailure || this._state == InterstitialAdInstance.State.Loading) {
                if(this._state != InterstitialAdInstance.State.ReadyToLoad &&
                        this._state != InterstitialAdInstance.State.LoadFailed &&
                        this._state != InterstitialAdInstance.State.Expired) {
                    return false;
                }
            }

            return this._adModuleBridgeHelper.ReloadInterstitial(this._interstitialReference);
        }

        @Override
        public boolean Reload(final boolean retryLoadFailure, float floor) {
            if(this._interstitialReference == null) {
                return false;
            }

            if(!retryLoadFailure || this._state == InterstitialAdInstance.State.Loading) {
                if(this._state != InterstitialAdInstance.State.ReadyToLoad &&
                        this._state != InterstitialAdInstance.State.LoadFailed &&
                        this._state != InterstitialAdInstance.State.Expired) {
                    return false;
                }
            }

            // Same gate as above. The floor goes to the subclass and is not stored in _floor.
            return this._adModuleBridgeHelper.ReloadInterstitial(this._interstitialReference, floor);
        }

        @Override
        public boolean Show() {
            if(this._interstitialReference == null) {
                return false;
            }

            return this._adModuleBridgeHelper.ShowInterstitial(this._interstitialReference);
        }

        /**
         * Resets the state first. When a reference existed it is unloaded and cleared while the
         * listener registration is left untouched. Without one, only the listener is removed.
         */
        @Override
        public void Destroy() {
            this._state = InterstitialAdInstance.State.ReadyToLoad;

            if(this._interstitialReference == null) {
                PlatformHelper.Instance.RemoveIvoryActivityLifecycleListener(this);
                return;
            }

            this._adModuleBridgeHelper.UnloadInterstitial(this._interstitialReference);
            this._interstitialReference = null;
        }

        /**
         * Static so the runnable below can unregister this instance through a plain listener
         * reference.
         */
        private static void removeLifecycleListener(PlatformHelper.IvoryActivityLifecycleListener self) {
            PlatformHelper.Instance.RemoveIvoryActivityLifecycleListener(self);
        }

        public void OnActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        /**
         * Only a deferred load is retried; an instance that already has a reference ignores
         * resumes. Unregistration is posted to the UI thread rather than done inline, so it runs
         * after this callback returns.
         */
        public void OnActivityResumed(Activity activity) {
            if(this._interstitialReference != null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    removeLifecycleListener((PlatformHelper.IvoryActivityLifecycleListener)SingleInterstitialAdInstance.this);
                }
            });

            // Any value of zero or more counts as a floor; only negative values pick the plain
            // overload. _state is not changed here and follows the callbacks. If this load returns
            // null, the posted removal still runs, so no further retry comes from resumes.
            if(this._floor >= 0) {
                this._interstitialReference = this._adModuleBridgeHelper.LoadInterstitial(activity, this._adUnitId, this._bidderName, this._bidderParamsJSON, this._floor);
            }
            else {
                this._interstitialReference = this._adModuleBridgeHelper.LoadInterstitial(activity, this._adUnitId, this._bidderName, this._bidderParamsJSON);
            }
        }

        public void OnActivityPaused(Activity activity) {
        }

        public void OnActivityStarted(Activity activity) {
        }

        public void OnActivityStopped(Activity activity) {
        }

        public void OnActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void OnActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Keeps one platform reference per live activity and talks to native code only about the
     * reference of _focusedActivity. Background references record their state silently, and that
     * state is replayed when their activity is resumed.
     */
    public static final class ActivityInterstitialAdInstance extends InterstitialAdInstance implements PlatformHelper.IvoryActivityLifecycleListener {
        /**
         * Pairs a reference with the activity it was loaded for and the last state seen from
         * callbacks.
         */
        public static final class InterstitialReferenceInfo {
            final Activity activity;
            InterstitialAdInstance.State state;

            public InterstitialReferenceInfo(Activity activity, InterstitialAdInstance.State state) {
                this.activity = activity;
                this.state = state;
            }
        }

        /**
         * Only the reference whose activity equals this field reports to native code. Null means
         * none does until an activity is created or resumed.
         */
        private Activity _focusedActivity;
        private final HashMap<Object, InterstitialReferenceInfo>
                _interstitialReferences = new HashMap<Object, InterstitialReferenceInfo>();

        public ActivityInterstitialAdInstance(
                final AdModuleBridgeHelper adModuleBridgeHelper,
                final String adUnitId,
                final String bidderName,
                final JSONObject bidderParamsJSON) {
            super(adModuleBridgeHelper, adUnitId, bidderName, bidderParamsJSON);
            this._focusedActivity = null;

            final PlatformHelper platformHelper = PlatformHelper.Instance;
            // The focused activity may be null or finishing, but references are still loaded for
            // every non-finishing activity in the list.
            this._focusedActivity = platformHelper.GetActivity();
            final ArrayList<Activity> activities = platformHelper.GetActivities();
            for(Activity a : activities) {
                if(a.isFinishing()) {
                    continue;
                }

                final Object interstitialReference = this._adModuleBridgeHelper.LoadInterstitial(a, this._adUnitId, this._bidderName, this._bidderParamsJSON);
                if(interstitialReference != null) {
                    this._interstitialReferences.put(interstitialReference, new InterstitialReferenceInfo(a, InterstitialAdInstance.State.Loading));
                }
            }

            // Registered in every case, so activities created or resumed later get their own
            // reference.
            PlatformHelper.Instance.AddIvoryActivityLifecycleListener(this);
        }

        @Override
        public boolean OnInterstitialReferenceLoading(final Object interstitialReference) {
            // An unknown reference returns false so the helper keeps searching other instances.
            if(!this._interstitialReferences.containsKey(interstitialReference)) {
                return false;
            }

            final InterstitialReferenceInfo interstitialReferenceInfo =
                    this._interstitialReferences.get(interstitialReference);
            if(interstitialReferenceInfo == null) {
                return true;
            }

            interstitialReferenceInfo.state = InterstitialAdInstance.State.Loading;
            // State is recorded for every activity, but native code hears only about the focused
            // one. Activity does not override equals, so this is an identity match.
            if(!interstitialReferenceInfo.activity.equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnInterstitialLoadingNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceLoaded(final Object interstitialReference, final String loadInfo) {
            if(!this._interstitialReferences.containsKey(interstitialReference)) {
                return false;
            }

            final InterstitialReferenceInfo interstitialReferenceInfo =
                    this._interstitialReferences.get(interstitialReference);
            if(interstitialReferenceInfo == null) {
                return true;
            }

            interstitialReferenceInfo.state = InterstitialAdInstance.State.Loaded;
            if(!interstitialReferenceInfo.activity.equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnInterstitialLoadedNative(this, loadInfo);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceLoadFailed(final Object interstitialReference, final String error) {
            if(!this._interstitialReferences.containsKey(interstitialReference)) {
                return false;
            }

            final InterstitialReferenceInfo interstitialReferenceInfo =
                    this._interstitialReferences.get(interstitialReference);
            if(interstitialReferenceInfo == null) {
                return true;
            }

            interstitialReferenceInfo.state = InterstitialAdInstance.State.LoadFailed;
            if(!interstitialReferenceInfo.activity.equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnInterstitialLoadFailedNative(this, error);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceWillShow(final Object interstitialReference) {
            if(!this._interstitialReferences.containsKey(interstitialReference)) {
                return false;
            }

            final InterstitialReferenceInfo interstitialReferenceInfo =
                    this._interstitialReferences.get(interstitialReference);
            if(interstitialReferenceInfo == null) {
                return true;
            }

            interstitialReferenceInfo.state = InterstitialAdInstance.State.Showing;
            if(!interstitialReferenceInfo.activity.equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnInterstitialWillShowNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceShown(final Object interstitialReference) {
            if(!this._interstitialReferences.containsKey(interstitialReference)) {
                return false;
            }

            final InterstitialReferenceInfo interstitialReferenceInfo =
                    this._interstitialReferences.get(interstitialReference);
            if(interstitialReferenceInfo == null) {
                return true;
            }

            // Shown, WillHide and Clicked keep the stored state, so Showing set at WillShow
            // remains until Hidden.
            if(!interstitialReferenceInfo.activity.equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnInterstitialShownNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceWillHide(final Object interstitialReference) {
            if(!this._interstitialReferences.containsKey(interstitialReference)) {
                return false;
            }

            final InterstitialReferenceInfo interstitialReferenceInfo =
                    this._interstitialReferences.get(interstitialReference);
            if(interstitialReferenceInfo == null) {
                return true;
            }

            if(!interstitialReferenceInfo.activity.equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnInterstitialWillHideNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceHidden(final Object interstitialReference) {
            if(!this._interstitialReferences.containsKey(interstitialReference)) {
                return false;
            }

            final InterstitialReferenceInfo interstitialReferenceInfo =
                    this._interstitialReferences.get(interstitialReference);
            if(interstitialReferenceInfo == null) {
                return true;
            }

            interstitialReferenceInfo.state = InterstitialAdInstance.State.ReadyToLoad;
            if(!interstitialReferenceInfo.activity.equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnInterstitialHiddenNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceClicked(final Object interstitialReference) {
            if(!this._interstitialReferences.containsKey(interstitialReference)) {
                return false;
            }

            final InterstitialReferenceInfo interstitialReferenceInfo =
                    this._interstitialReferences.get(interstitialReference);
            if(interstitialReferenceInfo == null) {
                return true;
            }

            if(!interstitialReferenceInfo.activity.equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnInterstitialClickedNative(this);
            return true;
        }

        @Override
        public boolean OnInterstitialReferenceExpired(final Object interstitialReference) {
            if(!this._interstitialReferences.containsKey(interstitialReference)) {
                return false;
            }

            final InterstitialReferenceInfo interstitialReferenceInfo =
                    this._interstitialReferences.get(interstitialReference);
            if(interstitialReferenceInfo == null) {
                return true;
            }

            interstitialReferenceInfo.state = InterstitialAdInstance.State.Expired;
            if(!interstitialReferenceInfo.activity.equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnInterstitialExpiredNative(this);
            return true;
        }

        @Override
        public boolean IsLoaded() {
            // Loaded status and Show consider only the focused activity's reference. References in
            // other activities are ignored even if loaded.
            if(this._focusedActivity == null || this._focusedActivity.isFinishing()) {
                return false;
            }

            // With one reference per activity, the first matching entry is the only one.
            for(Map.Entry<Object, InterstitialReferenceInfo> e : this._interstitialReferences.entrySet()) {
                final InterstitialReferenceInfo interstitialReferenceInfo = e.getValue();
                if(this._focusedActivity.equals(interstitialReferenceInfo.activity)) {
                    return this._adModuleBridgeHelper.IsInterstitialLoaded(e.getKey());
                }
            }
            return false;
        }

        @Override
        public boolean Reload(final boolean retryLoadFailure) {
            // Applies the same gate as the single-reference instance to each reference. Returns
            // true when at least one subclass reload call succeeded; stored states are not changed
            // here.
            boolean loadRequestSent = false;
            for(Map.Entry<Object, InterstitialReferenceInfo> e : this._interstitialReferences.entrySet()) {
                final InterstitialReferenceInfo interstitialReferenceInfo = e.getValue();
                if(!retryLoadFailure || interstitialReferenceInfo.state == InterstitialAdInstance.State.Loading) {
                    if(interstitialReferenceInfo.state != InterstitialAdInstance.State.ReadyToLoad &&
                            interstitialReferenceInfo.state != InterstitialAdInstance.State.LoadFailed &&
                            interstitialReferenceInfo.state != InterstitialAdInstance.State.Expired) {
                        continue;
                    }
                }

                // The right side of |= is always evaluated, so every eligible reference is asked
                // to reload even after one succeeds.
                loadRequestSent |= this._adModuleBridgeHelper.ReloadInterstitial(e.getKey());
            }

            return loadRequestSent;
        }

        @Override
        public boolean Reload(final boolean retryLoadFailure, float floor) {
            boolean loadRequestSent = false;
            for(Map.Entry<Object, InterstitialReferenceInfo> e : this._interstitialReferences.entrySet()) {
                final InterstitialReferenceInfo interstitialReferenceInfo = e.getValue();
                if(!retryLoadFailure || interstitialReferenceInfo.state == InterstitialAdInstance.State.Loading) {
                    if(interstitialReferenceInfo.state != InterstitialAdInstance.State.ReadyToLoad &&
                            interstitialReferenceInfo.state != InterstitialAdInstance.State.LoadFailed &&
                            interstitialReferenceInfo.state != InterstitialAdInstance.State.Expired) {
                        continue;
                    }
                }

                loadRequestSent |= this._adModuleBridgeHelper.ReloadInterstitial(e.getKey(), floor);
            }

            return loadRequestSent;
        }

        @Override
        public boolean Show() {
            if(this._focusedActivity == null || this._focusedActivity.isFinishing()) {
                return false;
            }

            for(Map.Entry<Object, InterstitialReferenceInfo> e : this._interstitialReferences.entrySet()) {
                final InterstitialReferenceInfo interstitialReferenceInfo = e.getValue();
                if(this._focusedActivity.equals(interstitialReferenceInfo.activity)) {
                    return this._adModuleBridgeHelper.ShowInterstitial(e.getKey());
                }
            }

            return false;
        }

        /**
         * Unloads every reference, clears the map, then unregisters. _focusedActivity is left as
         * is.
         */
        @Override
        public void Destroy() {
            for(Object interstitialReference : this._interstitialReferences.keySet()) {
                this._adModuleBridgeHelper.UnloadInterstitial(interstitialReference);
            }

            this._interstitialReferences.clear();

            PlatformHelper.Instance.RemoveIvoryActivityLifecycleListener(this);
        }

        /**
         * A new activity becomes focused only when none is set yet. Activities that already own a
         * reference are skipped. A fresh load reports Loading to native code only if its activity
         * is focused.
         */
        public void OnActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(this._focusedActivity == null) {
                this._focusedActivity = activity;
            }

            for(Map.Entry<Object, InterstitialReferenceInfo> e : this._interstitialReferences.entrySet()) {
                if(activity.equals(e.getValue().activity)) {
                    return;
                }
            }

            final Object interstitialReference = this._adModuleBridgeHelper.LoadInterstitial(activity, this._adUnitId, this._bidderName, this._bidderParamsJSON);
            if(interstitialReference == null) {
                return;
            }

            this._interstitialReferences.put(interstitialReference, new InterstitialReferenceInfo(activity, InterstitialAdInstance.State.Loading));
            if(activity.equals(this._focusedActivity)) {
                this._adModuleBridgeHelper.OnInterstitialLoadingNative(this);
            }
        }

        /**
         * A resume of the already focused activity is ignored. Otherwise focus moves, and the
         * stored state of that activity's reference is replayed so native code sees the state of
         * the ad it can now show.
         */
        public void OnActivityResumed(Activity activity) {
            if(activity.equals(this._focusedActivity)) {
                return;
            }

            this._focusedActivity = activity;

            for(Map.Entry<Object, InterstitialReferenceInfo> e : this._interstitialReferences.entrySet()) {
                final InterstitialReferenceInfo interstitialReferenceInfo = e.getValue();
                if(!activity.equals(interstitialReferenceInfo.activity)) {
                    continue;
                }

                // Expired is reported here and matches nothing in the chain below. Loaded is
                // replayed with empty load info and LoadFailed with a fixed message.
                if(interstitialReferenceInfo.state == InterstitialAdInstance.State.Expired) {
                    this._adModuleBridgeHelper.OnInterstitialExpiredNative(this);
                }
                if(interstitialReferenceInfo.state == InterstitialAdInstance.State.ReadyToLoad) {
                    this._adModuleBridgeHelper.OnInterstitialHiddenNative(this);
                } else if(interstitialReferenceInfo.state == InterstitialAdInstance.State.Loading) {
                    this._adModuleBridgeHelper.OnInterstitialLoadingNative(this);
                } else if(interstitialReferenceInfo.state == InterstitialAdInstance.State.Loaded) {
                    this._adModuleBridgeHelper.OnInterstitialLoadedNative(this, "");
                } else if(interstitialReferenceInfo.state == InterstitialAdInstance.State.LoadFailed) {
                    this._adModuleBridgeHelper.OnInterstitialLoadFailedNative(this, "Has failed to load in background");
                } else if(interstitialReferenceInfo.state == InterstitialAdInstance.State.Showing) {
                    this._adModuleBridgeHelper.OnInterstitialWillShowNative(this);
                }
                // Stops after the first reference that belongs to the resumed activity.
                return;
            }

            // No reference exists for this activity yet, so one is loaded and Loading is reported
            // at once, since this activity is now focused.
            final Object interstitialReference = this._adModuleBridgeHelper.LoadInterstitial(activity, this._adUnitId, this._bidderName, this._bidderParamsJSON);
            if(interstitialReference == null) {
                return;
            }

            this._interstitialReferences.put(interstitialReference, new InterstitialReferenceInfo(activity, InterstitialAdInstance.State.Loading));
            this._adModuleBridgeHelper.OnInterstitialLoadingNative(this);
        }

        public void OnActivityPaused(Activity activity) {
        }

        public void OnActivityStarted(Activity activity) {
        }

        public void OnActivityStopped(Activity activity) {
        }

        public void OnActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        /**
         * Removing from the map during entry iteration works only because the method returns right
         * after; another loop step would throw ConcurrentModificationException.
         */
        public void OnActivityDestroyed(Activity activity) {
            for(Map.Entry<Object, InterstitialReferenceInfo> e : this._interstitialReferences.entrySet()) {
                if(activity.equals(e.getValue().activity)) {
                    final Object interstitialReference = e.getKey();
                    this._interstitialReferences.remove(interstitialReference);
                    this._adModuleBridgeHelper.UnloadInterstitial(interstitialReference);
                    return;
                }
            }

            // Reached only when no reference matched the destroyed activity.
            if(activity.equals(this._focusedActivity)) {
                this._focusedActivity = null;
            }
        }
    }

    /**
     * Holds one platform banner view, loaded for the activity current at creation and placed as a
     * child of this container. Load state follows the callbacks for that single reference.
     */
    public static class SingleBannerAdInstance extends BannerAdInstance {
        BannerReference             _bannerReference;
        BannerAdInstance.LoadState  _state = BannerAdInstance.LoadState.Loading;

        public SingleBannerAdInstance(
                final AdModuleBridgeHelper adModuleBridgeHelper,
                final String name,
                final float width,
                final float height,
                final String[] adUnitIds,
                final float[] adUnitWidths,
                final float[] adUnitHeights,
                final String[] bidderNames,
                final String[] bidderParamsJSONs) {
            super(adModuleBridgeHelper, name, width, height, adUnitIds, adUnitWidths, adUnitHeights, bidderNames, bidderParamsJSONs);
            this._bannerReference = null;
            // Runs after super, so the container's layout params and the remove-ads icon exist
            // before the ad view is added.
            this.CreateBannerReferences();
        }

        public SingleBannerAdInstance(
                final AdModuleBridgeHelper adModuleBridgeHelper,
                final String name,
                final float width,
                final float height,
                final String[] adUnitIds,
                final float[] adUnitWidths,
                final float[] adUnitHeights,
                final String[] bidderNames,
                final String[] bidderParamsJSONs,
                final float floor) {
            super(adModuleBridgeHelper, name, width, height, adUnitIds, adUnitWidths, adUnitHeights, bidderNames, bidderParamsJSONs);
            this._bannerReference = null;
            // Set before CreateBannerReferences so the floor overload of LoadBanner is chosen.
            this._floor = floor;

            this.CreateBannerReferences();
        }

        @Override
        public boolean OnBannerViewLoaded(final BannerReference bannerReference, final String loadInfo) {
            // Identity match against the single reference; a null reference never matches.
            if(this._bannerReference == null || this._bannerReference != bannerReference) {
                return false;
            }

            this._state = BannerAdInstance.LoadState.Loaded;
            this._adModuleBridgeHelper.OnBannerLoadedNative(this, loadInfo);
            return true;
        }

        @Override
        public boolean OnBannerViewLoadFailed(final BannerReference bannerReference, final String errorMessage) {
            if(this._bannerReference == null || this._bannerReference != bannerReference) {
                return false;
            }

            this._state = BannerAdInstance.LoadState.LoadFailed;
            this._adModuleBridgeHelper.OnBannerLoadFailedNative(this, errorMessage);
            return true;
        }

        public boolean HandlesBannerReference(final BannerReference bannerReference) {
            if(this._bannerReference == null || this._bannerReference != bannerReference) {
                return false;
            }

            return true;
        }

        @Override
        public boolean IsLoading() {
            if(this._bannerReference == null) {
                return false;
            }

            return this._state == BannerAdInstance.LoadState.Loading;
        }

        @Override
        public boolean IsLoaded() {
            if(this._bannerReference == null) {
                return false;
            }

            return this._state == BannerAdInstance.LoadState.Loaded;
        }

        @Override
        public boolean HasLoadFailed() {
            if(this._bannerReference == null) {
                return false;
            }

            return this._state == BannerAdInstance.LoadState.LoadFailed;
        }


        /**
         * Uses the helper's visibility test on the platform view, not this container's own
         * visibility.
         */
        @Override
        public boolean IsShown() {
            if(this._bannerReference == null) {
                return false;
            }

            return this._adModuleBridgeHelper.IsBannerShown(this._bannerReference);
        }

        /**
         * Posting to the content view delays attachment until its message queue runs, after this
         * callback. The runnable rechecks the flag because auto position may have been disabled in
         * between. The platform view is not recreated for the new activity.
         */
        public void OnActivityResumed(Activity activity) {
            if(this._autoAttachToRootView) {
                activity.getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {
                    @Override
                    public void run() {
                        if(SingleBannerAdInstance.this._autoAttachToRootView) {
                            SingleBannerAdInstance.this.AttachToRootView(activity);
                        }
                    }
                });
            }
        }

        @Override
        public boolean Reload(final boolean retryLoadFailure) {
            if(this._bannerReference == null) {
                return false;
            }

            // Retry true reloads from Loaded or LoadFailed and refuses while Loading; retry false
            // reloads only from LoadFailed. _state is not set to Loading here, although native
            // code is told Loading directly.
            if((!retryLoadFailure || this._state == BannerAdInstance.LoadState.Loading) &&
                    this._state != BannerAdInstance.LoadState.LoadFailed) {
                return false;
            }

            if(!this._adModuleBridgeHelper.ReloadBanner(this._bannerReference)) {
                return false;
            }

            this._adModuleBridgeHelper.OnBannerLoadingNative(this);
            return true;
        }

        @Override
        public boolean ReloadWithFloor(float floor) {
            if(this._bannerReference == null) {
                return false;
            }

            // The floor reload has no retry flag and proceeds from Loaded or LoadFailed.
            if(this._state == BannerAdInstance.LoadState.Loading) {
                return false;
            }

            if(!this._adModuleBridgeHelper.ReloadBannerWithFloor(this._bannerReference, floor)) {
                return false;
            }

            this._adModuleBridgeHelper.OnBannerLoadingNative(this);
            return true;
        }

        @Override
        public boolean Show() {
            if(this._bannerReference == null) {
                return false;
            }

            return this._adModuleBridgeHelper.ShowBanner(this._bannerReference);
        }

        @Override
        public boolean Hide() {
            if(this._bannerReference == null) {
                return false;
            }

            return this._adModuleBridgeHelper.HideBanner(this._bannerReference);
        }

        @Override
        public void SetAutoRefreshEnabled(final boolean autoRefreshEnabled) {
            if(this._bannerReference == null) {
                return;
            }

            this._adModuleBridgeHelper.SetBannerAutoRefreshEnabled(this._bannerReference, autoRefreshEnabled);
        }

        /**
         * Resets state to Loading, then removes and unloads the views. The container stays in
         * whatever parent it has, unlike ActivityBannerAdInstance.Destroy.
         */
        @Override
        public void Destroy() {
            super.Destroy();
            this._state = BannerAdInstance.LoadState.Loading;
            this.DestroyBannerReferences();
        }

        /**
         * Without a usable activity nothing is created and _bannerReference stays null, so the
         * other methods return false or do nothing.
         */
        @Override
        public void CreateBannerReferences() {
            final PlatformHelper platformHelper = PlatformHelper.Instance;
            final Activity activity = platformHelper.GetActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // A floor of zero or more picks the floor overload; the default -1 does not.
            if(this._floor >= 0) {
                this._bannerReference = this._adModuleBridgeHelper
                        .LoadBanner(activity, this.GetCurrentAdUnitData()._adUnitId, this.GetCurrentAdUnitData()._width, this.GetCurrentAdUnitData()._height,
                                this.GetCurrentAdUnitData()._bidderName, this.GetCurrentAdUnitData()._bidderParamsJSON, this._floor);
            }
            else {
                this._bannerReference = this._adModuleBridgeHelper
                        .LoadBanner(activity, this.GetCurrentAdUnitData()._adUnitId, this.GetCurrentAdUnitData()._width, this.GetCurrentAdUnitData()._height,
                                this.GetCurrentAdUnitData()._bidderName, this.GetCurrentAdUnitData()._bidderParamsJSON);
            }

            this._state = BannerAdInstance.LoadState.Loading;

            final View adView = this._bannerReference.GetBannerView();
            // Sized from the current ad unit, not the container: 320 by 50 dp at density 3.0 is
            // 960 by 150 px. Zero or negative width fills the container. Start gravity keeps the
            // view left of the remove-ads icon.
            final LayoutParams adLayoutParams =
                    new LayoutParams(
                            this.GetCurrentAdUnitData()._width > 0 ? (int) (this.GetCurrentAdUnitData()._width * this._adModuleBridgeHelper._displayDensity) : LayoutParams.MATCH_PARENT,
                            (int) (this.GetCurrentAdUnitData()._height * this._adModuleBridgeHelper._displayDensity));
            adLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;

            adView.setLayoutParams(adLayoutParams);

            this.addView(adView);
        }

        @Override
        public void DestroyBannerReferences() {
            // removeAllViews also removes the remove-ads icon added by the base constructor, and
            // CreateBannerReferences does not add it back.
            this.removeAllViews();

            if(this._bannerReference != null) {
                this._adModuleBridgeHelper.UnloadBanner(this._bannerReference);
            }

            this._bannerReference = null;
        }
    }

    /**
     * One platform banner per live activity, all owned by this container, with only the focused
     * activity's view as a child at any time. Background load states are kept and replayed when
     * that activity resumes.
     */
    public static class ActivityBannerAdInstance extends BannerAdInstance {
        private Activity                        _focusedActivity;
        /**
         * Keyed by platform reference. Each view's context is compared with an activity to find
         * the reference belonging to that activity.
         */
        private HashMap<BannerReference, BannerAdInstance.LoadState>
                _bannerReferences = new HashMap<BannerReference, BannerAdInstance.LoadState>();

        public ActivityBannerAdInstance(
                final AdModuleBridgeHelper adModuleBridgeHelper,
                final String name,
                final float width,
                final float height,
                final String[] adUnitIds,
                final float[] adUnitWidths,
                final float[] adUnitHeights,
                final String[] bidderNames,
                final String[] bidderParamsJSONs) {
            super(adModuleBridgeHelper, name, width, height, adUnitIds, adUnitWidths, adUnitHeights, bidderNames, bidderParamsJSONs);
            this._focusedActivity = null;

            final PlatformHelper platformHelper = PlatformHelper.Instance;
            // Focus is set before CreateBannerReferences so the current activity's view is the one
            // added as a child.
            this._focusedActivity = platformHelper.GetActivity();
            this.CreateBannerReferences();
        }

        @Override
        public boolean OnBannerViewLoaded(final BannerReference bannerReference, final String loadInfo) {
            if(!this._bannerReferences.containsKey(bannerReference)) {
                return false;
            }

            this._bannerReferences.put(bannerReference, BannerAdInstance.LoadState.Loaded);
            // The owning activity is taken from the view's context, so this relies on the subclass
            // creating banner views with the activity as context.
            if(!bannerReference.GetBannerView().getContext().equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnBannerLoadedNative(this, loadInfo);
            return true;
        }

        @Override
        public boolean OnBannerViewLoadFailed(final BannerReference bannerReference, final String errorMessage) {
            if(!this._bannerReferences.containsKey(bannerReference)) {
                return false;
            }

            this._bannerReferences.put(bannerReference, BannerAdInstance.LoadState.LoadFailed);
            if(!bannerReference.GetBannerView().getContext().equals(this._focusedActivity)) {
                return true;
            }

            this._adModuleBridgeHelper.OnBannerLoadFailedNative(this, errorMessage);
            return true;
        }

        public boolean HandlesBannerReference(final BannerReference bannerReference) {
            return this._bannerReferences.containsKey(bannerReference);
        }

        @Override
        public boolean IsLoading() {
            // True if any reference is Loading; an empty map gives false.
            for(BannerAdInstance.LoadState bannerLoadState : this._bannerReferences.values()) {
                if(bannerLoadState == BannerAdInstance.LoadState.Loading) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean IsLoaded() {
            // True only when every reference is Loaded; an empty map gives true.
            for(BannerAdInstance.LoadState bannerLoadState : this._bannerReferences.values()) {
                if(bannerLoadState == BannerAdInstance.LoadState.Loaded) {
                    continue;
                }

                return false;
            }

            return true;
        }

        @Override
        public boolean HasLoadFailed() {
            for(BannerAdInstance.LoadState bannerLoadState : this._bannerReferences.values()) {
                if(bannerLoadState == BannerAdInstance.LoadState.LoadFailed) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean IsShown() {
            for(BannerReference bannerReference : this._bannerReferences.keySet()) {
                if(this._adModuleBridgeHelper.IsBannerShown(bannerReference)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * A new activity gets its own banner through the overload without a floor. When any
         * existing view is shown, the new one is shown too, so visibility matches across
         * activities.
         */
        public void OnActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(this._focusedActivity == null) {
                this._focusedActivity = activity;
            }

            for(BannerReference bannerReference : this._bannerReferences.keySet()) {
                if(activity.equals(bannerReference.GetBannerView().getContext())) {
                    return;
                }
            }

            final BannerReference bannerReference =
                    this._adModuleBridgeHelper.LoadBanner(activity, this.GetCurrentAdUnitData()._adUnitId, this.GetCurrentAdUnitData()._width, this.GetCurrentAdUnitData()._height,
                            this.GetCurrentAdUnitData()._bidderName, this.GetCurrentAdUnitData()._bidderParamsJSON);
            if(bannerReference == null) {
                return;
            }

            // Checked before the new reference is put in the map, so it reflects only the existing
            // views.
            if(this.IsShown()) {
                this._adModuleBridgeHelper.ShowBanner(bannerReference);
            }

            this._bannerReferences.put(bannerReference, BannerAdInstance.LoadState.Loading);
            if(activity.equals(this._focusedActivity)) {
                this._adModuleBridgeHelper.OnBannerLoadingNative(this);
            }
        }

        /**
         * Updates focus, posts a reattach if auto position is on, then moves that activity's
         * banner view into this container, detaching it from any other parent. Stored state is
         * replayed to native code only when focus changed.
         */
        public void OnActivityResumed(Activity activity) {
            boolean wereBannersUpdated = false;
            if(!activity.equals(this._focusedActivity)) {
                this._focusedActivity = activity;
                wereBannersUpdated = true;
            }

            if(this._autoAttachToRootView) {
                activity.getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {
                    @Override
                    public void run() {
                        if(ActivityBannerAdInstance.this._autoAttachToRootView) {
                            ActivityBannerAdInstance.this.AttachToRootView(activity);
                        }
                    }
                });
            }

            for(Map.Entry<BannerReference, BannerAdInstance.LoadState> e : this._bannerReferences.entrySet()) {
                if(!activity.equals(e.getKey().GetBannerView().getContext())) {
                    continue;
                }

                final ViewGroup parentViewGroup = (ViewGroup)e.getKey().GetBannerView().getParent();
                if(parentViewGroup != this) {
                    if(parentViewGroup != null) {
                        parentViewGroup.removeView(e.getKey().GetBannerView());
                    }
                    this.addView(e.getKey().GetBannerView());
                }

                // Focus did not change, so the method returns after reparenting and skips the
                // replay.
                if(!wereBannersUpdated) {
                    return;
                }

                if (e.getValue() == BannerAdInstance.LoadState.Loading) {
                    this._adModuleBridgeHelper.OnBannerLoadingNative(this);
                } else if(e.getValue() == BannerAdInstance.LoadState.Loaded) {
                    this._adModuleBridgeHelper.OnBannerLoadedNative(this, "");
                } else if(e.getValue() == BannerAdInstance.LoadState.LoadFailed) {
                    this._adModuleBridgeHelper.OnBannerLoadFailedNative(this, "Has failed to load in background");
                }
                break;
            }
        }

        /**
         * Stopping the focused activity takes the container out of its content view. The resume
         * handler reattaches it when auto position is on.
         */
        public void OnActivityStopped(Activity activity) {
            if(activity.equals(this._focusedActivity)) {
                this.DetachFromRootView();
            }
        }

        /**
         * Same single-removal pattern as the interstitial version: returning right after remove
         * keeps the keySet iteration from continuing over a modified map. Focus is cleared only
         * when no reference matched.
         */
        public void OnActivityDestroyed(Activity activity) {
            for(BannerReference bannerReference : this._bannerReferences.keySet()) {
                if(activity.equals(bannerReference.GetBannerView().getContext())) {
                    this._bannerReferences.remove(bannerReference);
                    this._adModuleBridgeHelper.UnloadBanner(bannerReference);
                    return;
                }
            }

            if(activity.equals(this._focusedActivity)) {
                this._focusedActivity = null;
            }
        }

        /**
         * Only that activity's banner view leaves this container. The reference stays loaded, and
         * the resume handler adds the view back.
         */
        public void OnActivityPaused(Activity activity) {
            for(BannerReference bannerReference : this._bannerReferences.keySet()) {
                if(activity.equals(bannerReference.GetBannerView().getContext())) {
                    this.removeView(bannerReference.GetBannerView());
                    break;
                }
            }
        }

        @Override
        public boolean Reload(final boolean retryLoadFailure) {
            boolean loadRequestSent = false;
            for(Map.Entry<BannerReference, BannerAdInstance.LoadState> e : this._bannerReferences.entrySet()) {
                // Same gate as SingleBannerAdInstance, applied per reference. A successful reload
                // marks the entry Loading, but only a focused reference reports to native code and
                // counts toward the result, so reloading only background views returns false.
                if((!retryLoadFailure || e.getValue() == BannerAdInstance.LoadState.Loading) &&
                        e.getValue() != BannerAdInstance.LoadState.LoadFailed) {
                    continue;
                }

                if(!this._adModuleBridgeHelper.ReloadBanner(e.getKey())) {
                    continue;
                }

                e.setValue(LoadState.Loading);
                if(this._focusedActivity == null ||
                        !this._focusedActivity.equals(e.getKey().GetBannerView().getContext())) {
                    continue;
                }

                this._adModuleBridgeHelper.OnBannerLoadingNative(this);
                loadRequestSent = true;
            }

            return loadRequestSent;
        }

        @Override
        public boolean ReloadWithFloor(float floor) {
            boolean loadRequestSent = false;
            for(Map.Entry<BannerReference, BannerAdInstance.LoadState> e : this._bannerReferences.entrySet()) {
                // The floor variant has no retry flag and skips only references that are Loading.
                if( e.getValue() == BannerAdInstance.LoadState.Loading) {
                    continue;
                }

                if(!this._adModuleBridgeHelper.ReloadBannerWithFloor(e.getKey(), floor)) {
                    continue;
                }

                e.setValue(LoadState.Loading);
                if(this._focusedActivity == null ||
                        !this._focusedActivity.equals(e.getKey().GetBannerView().getContext())) {
                    continue;
                }

                this._adModuleBridgeHelper.OnBannerLoadingNative(this);
                loadRequestSent = true;
            }

            return loadRequestSent;
        }

        @Override
        public boolean Show() {
            // Shows every reference, including views in background activities, and returns true if
            // any show call succeeded.
            boolean loadRequestSent = false;
            for(BannerReference b : this._bannerReferences.keySet()) {
                loadRequestSent |= this._adModuleBridgeHelper.ShowBanner(b);
            }

            return loadRequestSent;
        }

        @Override
        public boolean Hide() {
            // True only if every hide call succeeded; an empty map gives true. &= still evaluates
            // each call, so all views are hidden even after a failure.
            boolean success = true;
            for(BannerReference b : this._bannerReferences.keySet()) {
                success &= this._adModuleBridgeHelper.HideBanner(b);
            }

            return success;
        }

        @Override
        public void SetAutoRefreshEnabled(final boolean autoRefreshEnabled) {
            for(BannerReference b : this._bannerReferences.keySet()) {
                this._adModuleBridgeHelper.SetBannerAutoRefreshEnabled(b, autoRefreshEnabled);
            }
        }

        /**
         * Unlike the single variant, this also removes the container from its parent before
         * unloading the views.
         */
        @Override
        public void Destroy() {
            super.Destroy();

            final ViewGroup parentViewGroup = (ViewGroup)this.getParent();
            if(parentViewGroup != null) {
                parentViewGroup.removeView(this);
            }

            this.DestroyBannerReferences();
        }

        /**
         * Loads one banner per non-finishing activity, skipping null results, and uses the
         * overload without a floor. Only the focused activity's view becomes a child now; the
         * others are added when their activity resumes.
         */
        @Override
        public void CreateBannerReferences() {
            final PlatformHelper platformHelper = PlatformHelper.Instance;
            for (Activity a : platformHelper.GetActivities()) {
                if (a.isFinishing()) {
                    continue;
                }

                final BannerReference bannerReference = this._adModuleBridgeHelper.LoadBanner(a, this.GetCurrentAdUnitData()._adUnitId, this.GetCurrentAdUnitData()._width, this.GetCurrentAdUnitData()._height,
                        this.GetCurrentAdUnitData()._bidderName, this.GetCurrentAdUnitData()._bidderParamsJSON);
                if (bannerReference == null) {
                    continue;
                }

                this._bannerReferences.put(bannerReference, BannerAdInstance.LoadState.Loading);
                if (a.equals(this._focusedActivity)) {
                    this.addView(bannerReference.GetBannerView());
                }
            }
        }

        /**
         * Clears the children, including the remove-ads icon, then unloads every reference and
         * empties the map.
         */
        @Override
        public void DestroyBannerReferences() {
            this.removeAllViews();

            for(BannerReference b : this._bannerReferences.keySet()) {
                this._adModuleBridgeHelper.UnloadBanner(b);
            }
            this._bannerReferences.clear();
        }
    }
    //endregion

}
