/*
 * Decides whether ads may show, wraps the Ivory ad SDK's banner and disable calls, and loads one
 * AppLovin MAX native ad for the player screen. All state is static and shared. initialize
 * registers once for the SDK's ADS_Initialized event, which then posts an AdsInitialized event on
 * the main looper. disableAds runs the SDK disable on the main-thread executor. Native loading
 * keeps one loader, one listener, one template view and the last loaded ad, keyed by episode id. A
 * repeat request for the same episode reuses the current ad or waits on the current load. A new
 * episode starts a fresh load whose result destroys and replaces the previous ad.
 */
package fm.player.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import de.greenrobot.event.EventBus;

import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;

import fm.player.R;
import fm.player.analytics.RemoteConfigManager;
import fm.player.data.io.models.Tagging;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;


/**
 * Manages any logic related to ads.
 */

public class AdsEngine {

    private static final String TAG = "AdsEngine";
    private static final String NATIVE_AD_ID = "918115751926c257";

    //DIVID ID for ads
    private static final String BANNER_NAME = "banner_1";

    private static boolean sAdsInitializationStarted;

    /**
     * Only ever turns ads off. A user who becomes eligible again is not re-enabled here.
     */
    public static void validateAds(Context context) {
        if (!canShowAds(context)) {
            disableAds();
        }
    }

    /**
     * Both checks must pass. The no-ads premium feature hides ads whatever remote config says, and
     * remote config can hide ads for everyone. For example, noAds false and remote true gives
     * true, while noAds true gives false.
     */
    public static boolean canShowAds(Context context) {
        boolean canShow;

        canShow = !PremiumFeatures.noAds(context);
        canShow = canShow && RemoteConfigManager.canShowAds();

        return canShow;
    }

    public static boolean canShowFullPlayerBanner() {
        return RemoteConfigManager.canShowFullPlayerAdBannerAndVideoPreRollAd();
    }

    /**
     * The disable runs later on the main thread, so ads may still be active when this returns.
     */
    public static void disableAds() {
        AppExecutors.getINSTANCE().getMainThread().execute(AdsEngine::disableAdSdkInternal);
    }

    private static void updateTargetingKeywords(Context context, String episodeId, String categoryId, ArrayList<Tagging> tags) {
    }

    /**
     * With a null context it falls back to the current activity's application context. If there is
     * no activity either, it returns without doing anything.
     */
    public static void playbackPrepare(Context context, String episodeId, String categoryId, ArrayList<Tagging> tags) {
        if (context == null) {
            Context mainActivity = PlatformHelper.Instance.GetActivity();
            if (mainActivity != null) {
                context = mainActivity.getApplicationContext();
            }
        }
        if (context == null) {
            return;
        }

        updateTargetingKeywords(context, episodeId, categoryId, tags);
    }

    /**
     * SDK exceptions are logged, not rethrown, because this runs as a posted task with no caller.
     * If Disable throws, the HideAds event is skipped too.
     */
    private static void disableAdSdkInternal() {
        try {
            Ivory_Java.Instance.Ads.Disable();

            EventBus.getDefault().post(new Events.HideAds());

        } catch (Exception ex) {
            Alog.e("AdsEngine" + "-" + "IvoryError", ex.getMessage());
        }
    }

    /**
     * Returns null when the SDK throws, so callers must handle a missing view.
     */
    public static View getBannerView() {
        try {
            return Ivory_Java.Instance.Ads.GetBannerView(BANNER_NAME);
        } catch (Exception ex) {
            Alog.e("AdsEngine" + "-" + "IvoryError", ex.getMessage());
            return null;
        }
    }

    /**
     * Unlike getBannerView, this and showBanner let SDK exceptions reach the caller.
     */
    public static void hideBanner() {
        Ivory_Java.Instance.Ads.HideBanner(BANNER_NAME);
    }

    public static void showBanner() {
        Ivory_Java.Instance.Ads.ShowBanner(BANNER_NAME);
    }

    /**
     * The flag is set only when ads are allowed, so a call made while ads are disallowed does not
     * block a later call. Once set it is never cleared, so the listener is registered at most once
     * per process.
     */
    public static void initialize(final Context context) {
        if (canShowAds(context) && !sAdsInitializationStarted) {

            sAdsInitializationStarted = true;

            Ivory_Java.Instance.Events.AddSystemEventListener(
                    Ivory_Java.SystemEvents.ADS_Initialized, AdsEngine::runInitializationOnMainThread);

        }
    }

    public interface NativeAdLoadCallback {
        void loaded(MaxNativeAdView nativeAdView);
    }

    /**
     * The constructor is private, so the only instance comes from loadPlayerNativeAd. Its
     * callbacks write the outer class's static fields.
     */
    public static class NativeAdListener extends MaxNativeAdListener {
        private NativeAdLoadCallback callback;

        private NativeAdListener() {
        }

        /**
         * Each new load overwrites the callback, so only the most recent caller is notified.
         */
        public void setCallback(NativeAdLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onNativeAdLoaded(@androidx.annotation.Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
            // The flag is cleared first so loadPlayerNativeAd no longer treats the episode as in
            // flight.
            sIsLoadingNativeAdView = false;

            // The previous ad is destroyed through the loader before its reference is overwritten.
            // Without this, the old ad would never be released.
            if (sLoadedNativeAd != null) {
                sNativeAdLoader.destroy(sLoadedNativeAd);
            }
            sLoadedNativeAdView = nativeAdView;
            sLoadedNativeAd = ad;

            if (callback != null) {
                callback.loaded(nativeAdView);
            }
        }

        @Override
        public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            // On failure the callback is not called and sLoadedNativeAdView stays null. The next
            // request for the same episode therefore starts a new load.
            sIsLoadingNativeAdView = false;
        }

        @Override
        public void onNativeAdClicked(MaxAd ad) {

        }
    }

    private static Handler sMainThread;
    private static MaxNativeAdLoader sNativeAdLoader;
    private static NativeAdListener sNativeAdListener;
    /**
     * Episode id of the latest load request. It decides between reuse, skip and reload.
     */
    private static String sNativeAdLatestEpisodeId;
    private static boolean sIsLoadingNativeAdView;
    /**
     * Template view built once and passed to every loadAd call. It is separate from
     * sLoadedNativeAdView, which holds what the listener received.
     */
    private static MaxNativeAdView sNativeAdView;
    private static MaxNativeAdView sLoadedNativeAdView;
    private static MaxAd sLoadedNativeAd;

    /**
     * Returns null when no activity is available, which makes loadPlayerNativeAd skip the load.
     */
    @Nullable
    private static MaxNativeAdView getPlayerNativeAdView() {
        if (sNativeAdView != null) {
            return sNativeAdView;
        }

        Activity activity = PlatformHelper.Instance.GetActivity();
        if (activity == null) {
            return null;
        }

        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.player_native_ad_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        sNativeAdView = new MaxNativeAdView(binder, activity.getApplicationContext());
        return sNativeAdView;
    }

    /**
     * Trace: once "A" is loaded, a call with "A" gets the stored view at once. A call with "A"
     * while it is still loading returns, and that caller is never notified. A call with "B" starts
     * a new load and takes over the callback.
     */
    public static void loadPlayerNativeAd(String episodeId, NativeAdLoadCallback callback) {
        if (TextUtils.isEmpty(episodeId)) {
            Alog.e(TAG, "loadPlayerNativeAd: missing params - episodeId: " + episodeId);
            return;
        }

        // Reuse the already loaded ad for the same episode
        if (!sIsLoadingNativeAdView && sLoadedNativeAdView != null && episodeId.equals(sNativeAdLatestEpisodeId)
                && callback != null) {
            callback.loaded(sLoadedNativeAdView);
            return;
        }

        if (sIsLoadingNativeAdView && episodeId.equals(sNativeAdLatestEpisodeId)) return;

        Context context = PlatformHelper.Instance.GetActivity();
        if (context == null) return;

        // The loader takes the application context and is created once, with its listener attached
        // a single time.
        if (sNativeAdLoader == null) {
            sNativeAdLoader = new MaxNativeAdLoader(NATIVE_AD_ID, context.getApplicationContext());
            sNativeAdListener = new NativeAdListener();
            sNativeAdLoader.setNativeAdListener(sNativeAdListener);
        }

        MaxNativeAdView nativeAdView = getPlayerNativeAdView();
        if (nativeAdView == null) return;

        sNativeAdListener.setCallback(callback);
        sIsLoadingNativeAdView = true;
        // The old view is cleared so the reuse branch cannot hand out the previous episode's ad
        // while the new one loads.
        sLoadedNativeAdView = null;
        sNativeAdLatestEpisodeId = episodeId;
        sNativeAdLoader.loadAd(nativeAdView);
    }

    /**
     * The two targeting arguments are ignored. This only hands the event posting to the main
     * thread.
     */
    private static void runInitializationOnMainThread(String adTargetEpisodeId, String adTargetCategoryId) {
        runOnMainThread(AdsEngine::postAdsInitializedEventInternal);
    }

    /**
     * The Handler is created lazily on the main looper and reused. post always queues, even when
     * already on the main thread.
     */
    private static void runOnMainThread(Runnable r) {
        if (sMainThread == null) {
            sMainThread = new Handler(Looper.getMainLooper());
        }
        sMainThread.post(r);
    }

    private static void postAdsInitializedEventInternal() {
        EventBus.getDefault().post(new Events.AdsInitialized());
    }
}
