/*
 * Supplies the ad settings the AdsProvider interface asks for. It draws on AdsEngine for whether
 * ads may show, on RemoteConfigManager for native ad frequency and refresh timing, and on the
 * Ivory SDK for consent state. One instance is created lazily under a class lock and then reused.
 */
package fm.player.trumpet;

import kotlin.jvm.functions.Function0;
import android.content.Context;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.ads.AdsEngine;
import fm.player.analytics.RemoteConfigManager;
import fm.player.utils.IvoryHelper;

import java.util.concurrent.TimeUnit;

import unnamed.AdsProvider;

class TrumpetAdsProvider implements AdsProvider {

    private static final String TAG = "TrumpetAdsProvider";
    private static TrumpetAdsProvider sInstance;

    private final Context mAppContext;

    private TrumpetAdsProvider(Context context) {
        // Only the application context is kept, because the singleton outlives any activity passed
        // to getInstance.
        mAppContext = context.getApplicationContext();
    }

    public static synchronized TrumpetAdsProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TrumpetAdsProvider(context);
        }
        return sInstance;
    }

    @Override
    public void ensureAdsConsent(Function0 onConsentReady) {
        // The callback is wrapped as a consent completion listener, so it runs when IvoryHelper
        // reports that consent is done.
        IvoryHelper.addConsentCompletionListener(onConsentReady::invoke);
    }

    @Override
    public boolean isAdsEnabled() {
        return AdsEngine.canShowAds(mAppContext);
    }

    @Override
    public String getNativeAdUnitId() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }

    @Override
    public boolean getNativeAdsEnabled() {
        return true;
    }

    @Override
    public int getNativeAdsFrequency() {
        // The remote config value is narrowed to int.
        return (int) RemoteConfigManager.trumpetNativeAdsFrequency();
    }

    @Override
    public long getNativeAdRefreshInterval() {
        // Remote config holds seconds, converted here to milliseconds, so 30 becomes 30000.
        return TimeUnit.SECONDS.toMillis(RemoteConfigManager.trumpetNativeAdRefreshIntervalSeconds());
    }

    @Override
    public String provideConsentJsForWebView() {
        return Ivory_Java.Instance.Consents.GetConsentJSForWebView();
    }
}
