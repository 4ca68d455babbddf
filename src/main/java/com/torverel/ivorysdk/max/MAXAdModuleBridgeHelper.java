/*
 * Connects the Ivory ad module to AppLovin MAX. It reads JSON config, starts the SDK, passes the
 * user's targeting consent to MAX and several mediated networks, and loads, shows and destroys
 * banner, interstitial and rewarded ads. LoadConfig fills the private fields that Initialize,
 * FinishSDKInitialization and the load methods read later, so it must run first for the mute,
 * extra-parameter, location and colour settings to apply. Initialize applies consent and starts
 * the SDK. When the SDK reports back, FinishSDKInitialization sets up Amazon Publisher Services
 * and signals readiness through OnInitializedNative. Each loaded ad is wrapped in a MAX*Reference
 * that comes back into the show, reload and unload methods and reports events through the final
 * On* methods to the base class. This object is also the revenue listener for every ad it creates
 * and turns each paid impression into a JSON record.
 */
package com.torverel.ivorysdk.max;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.impl.sdk.AppLovinSdkInitializationConfigurationImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.GDPR;
import com.facebook.ads.AdSettings;
import com.torverel.ivorysdk.core.AdModuleBridgeHelper;
import com.torverel.ivorysdk.core.BannerReference;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;
import com.renlarix.sdk.RenlaRix;
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.mediation.LevelPlay;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MaxAdRevenueListener so that one instance can be set as the revenue listener on every
 * banner, interstitial and rewarded ad it creates, which routes all impressions through
 * onAdRevenuePaid.
 */
public class MAXAdModuleBridgeHelper extends AdModuleBridgeHelper implements MaxAdRevenueListener
{
    /**
     * Key/value pairs copied onto the SDK settings in Initialize; null until LoadConfig finds
     * "extra_parameters", and then nothing is applied.
     */
    private JSONObject _extraParameters;
    /**
     * Pairs copied onto each new MaxAdView by both LoadBanner overloads; they are read at load
     * time, so a later LoadConfig only affects banners created afterwards.
     */
    private JSONObject _bannerExtraParameters;
    /**
     * Pairs copied onto each new MaxInterstitialAd by both LoadInterstitial overloads; reloads
     * reuse the ad object and do not reapply them.
     */
    private JSONObject _interstitialExtraParameters;
    /**
     * Passed to the SDK settings in Initialize, so it defaults to muted unless config sets
     * "mute_audio" to false before Initialize runs.
     */
    private boolean _muteAudio = true;
    /**
     * Read only in FinishSDKInitialization, where it turns on Amazon geolocation; it has no effect
     * on MAX itself.
     */
    private boolean _locationCollection = false;
    /**
     * Packed ARGB int from "banner_background_color". Banners only get a background when this
     * differs from opaque white, so configuring exact white leaves the view untouched.
     */
    private int _backgroundColor = Color.WHITE;
    /**
     * Exposed through IsAutoReloadInterstitialsEnabled; defaults to true and changes only when
     * config carries "auto_reload_interstitials".
     */
    private boolean _autoReloadInterstitials = true;

    /**
     * Packs four 0..1 components into one ARGB int, rounding each to the nearest byte. For example
     * a=1, r=1, g=0.5, b=0 gives 255, 255, 128, 0, which is 0xFFFF8000, a negative int because
     * alpha fills the sign bit. Inputs outside 0..1 are not clamped: r=1.01 gives 258, and its
     * extra bit spills into the alpha byte.
     */
    public static int ARGBtoColorInt(float a , float r , float g , float b)
    {
        return ((int) (a*255 + .5f)<<24) | ((int) (r*255 + .5f)<<16) | ((int) (g*255 + .5f)<<8) | (int) (b*255 + .5f);
    }

    /**
     * Runs from the SDK's initialization callback. If there is no current activity, or it is
     * finishing, none of the steps run and OnInitializedNative is not reached from here.
     */
    private void FinishSDKInitialization()
    {
        Activity activity = PlatformHelper.Instance.GetActivity();
        if (activity != null && !activity.isFinishing())
        {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
            {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivityResumed(Activity activity) {}

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityDestroyed(Activity activity) {}
            });

            // The Amazon setup runs only when TrySettingAdNetworkInitialized accepts the
            // "AmazonPublisherServices" name; its return value decides whether registration
            // proceeds.
            if (TrySettingAdNetworkInitialized("AmazonPublisherServices"))
            {

                // The Amazon app id comes from the application's manifest meta-data under
                // "APSApplicationId". Any value type is accepted and turned into a string.
                String apsAppId = null;
                try
                {
                    @SuppressLint("WrongConstant") Object apsObj = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA |128).metaData.get("APSApplicationId");
                    apsAppId = apsObj != null ? apsObj.toString() : null;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    // A lookup failure is only logged; apsAppId stays null, so Amazon registration
                    // is skipped, but AppLovin is still marked and readiness still signalled
                    // below.
                    PlatformHelper.Instance.LogErrorNative(e.getMessage() + " " + Arrays.toString(e.getStackTrace()));
                }

                // A missing or empty id skips all AdRegistration calls, including geolocation,
                // leaving Amazon unregistered without any error.
                if (apsAppId != null && !apsAppId.isEmpty())
                {
                    // The MRAID versions and policy set next are applied after getInstance has
                    // been called with the app id.
                    AdRegistration.getInstance(apsAppId, activity.getApplicationContext());
                    AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                    if (_locationCollection)
                    {
                        AdRegistration.useGeoLocation(true);
                    }
                }
            }

            // AppLovin is marked initialized and readiness is signalled last, after the Amazon
            // step, so listeners of OnInitializedNative see Amazon already registered when it was
            // configured.
            TrySettingAdNetworkInitialized("AppLovin");
            OnInitializedNative();
        }
    }

    /**
     * Builds a JSON report of a MAX load error and files it under the given netowrk label, but
     * only while the user profile has debug reporting active; otherwise it does nothing.
     */
    public static void HandleErrorDiagnostic(String netowrk, MaxError error)
    {
        Ivory_Java Instance = Ivory_Java.Instance;
        if (Instance.UserProfile.IsDebugReportActive())
        {
            JSONObject diagnosticJSON = new JSONObject();
            try
            {
                diagnosticJSON.put("code", error.getCode());
                diagnosticJSON.put("message", error.getMessage());
                diagnosticJSON.put("mediated_network_error_code", error.getMediatedNetworkErrorCode());
                diagnosticJSON.put("mediated_network_error_message", error.getMediatedNetworkErrorMessage());
                // The waterfall section is optional; without it the report holds only the four
                // top-level error fields.
                if (error.getWaterfall() != null)
                {
                    MaxAdWaterfallInfo waterfallInfo = error.getWaterfall();
                    JSONObject waterfallInfoJSON = new JSONObject();
                    waterfallInfoJSON.put("name", waterfallInfo.getName());
                    waterfallInfoJSON.put("test_name", waterfallInfo.getTestName());
                    List<MaxNetworkResponseInfo> networkResponses = waterfallInfo.getNetworkResponses();
                    // Each network response is stored under its mediated network's name, so two
                    // responses from the same network leave only the later one in the report.
                    for (MaxNetworkResponseInfo networkResponse : networkResponses)
                    {
                        JSONObject networkResponseJSON = new JSONObject();
                        networkResponseJSON.put("ad_load_state", networkResponse.getAdLoadState());
                        networkResponseJSON.put("latency", networkResponse.getLatencyMillis());

                        // Credentials and the per-network error are added only when present, so a
                        // successful response carries just its load state and latency.
                        if (networkResponse.getCredentials() != null)
                        {
                            networkResponseJSON.put("credentials", networkResponse.getCredentials().toString());
                        }

                        if (networkResponse.getError() != null)
                        {
                            networkResponseJSON.put("error_code", networkResponse.getError().getCode());
                            networkResponseJSON.put("error_message", networkResponse.getError().getMessage());
                        }

                        waterfallInfoJSON.put(networkResponse.getMediatedNetwork().getName(), networkResponseJSON);
                    }
                    diagnosticJSON.put("waterfall", waterfallInfoJSON);
                }
            }
            catch (JSONException e)
            {
                // A JSON failure stops building, but the partly filled object is still sent to
                // AddDiagnostics below.
                e.printStackTrace();
            }

            Instance.Debug.AddDiagnostics(netowrk, diagnosticJSON.toString());
        }
    }

    @Override
    public boolean Initialize(Activity activity, String gameId)
    {
        Ivory_Java Instance = Ivory_Java.Instance;
        // Missing consent data is only a warning; initialization goes on with whatever consent
        // state Consents reports.
        if (!Instance.Consents.IsReady())
        {
            Instance.Debug.AddWarning("MAX Initialize is called but Consents modules is not initialized.", false);
        }

        // An SDK key in the manifest is reported as an error; the key actually used is the gameId
        // passed to the configuration builder below.
        String attr = PlatformHelper.Instance.GetManifestValue("applovin.sdk.key");
        if (!attr.isEmpty())
        {
            Instance.Debug.AddError("applovin.sdk.key found in AndroidManifest.xml! It must be removed.", true);
        }

        // Consent is pushed to MAX and the other networks before initialize is called, so the
        // settings are already in place when the SDK starts.
        UpdateUserConsent(activity);
        // Re-apply the privacy settings on the main thread whenever the consent changes
        Instance.Events.AddSystemEventListener(Ivory_Java.SystemEvents.CONSENTS_SdkConsentChanged, (eventID, data) ->
        {
            // The no-argument overload looks up the current activity again when the posted task
            // runs, rather than keeping the one passed to Initialize.
            new Handler(Looper.getMainLooper()).post(() -> UpdateUserConsent());
        });

        AppLovinSdkInitializationConfiguration config = new AppLovinSdkInitializationConfigurationImpl.BuilderImpl(gameId, "").setMediationProvider(AppLovinMediationProvider.MAX).build();
        final AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        // Verbose logging comes from the "max_verbose_logging" profile flag, which LoadConfig sets
        // from "verbose_logging" and RenderDebug can toggle.
        sdk.getSettings().setVerboseLogging(Instance.UserProfile.IsDebugFlagActive("max_verbose_logging", false));
        sdk.getSettings().setMuted(_muteAudio);

        // Settings extras must be applied before initialize below; any failing key is logged and
        // skipped, and the rest are still applied.
        if (_extraParameters != null)
        {
            for (Iterator<String> it = _extraParameters.keys(); it.hasNext(); )
            {
                String key = it.next();
                try
                {
                    String value = _extraParameters.getString(key);
                    sdk.getSettings().setExtraParameter(key, value);
                }
                catch (JSONException e)
                {
                    PlatformHelper.Instance.LogErrorNative(e.getMessage() + " " + Arrays.toString(e.getStackTrace()));
                }
            }
        }

        // The listener runs FinishSDKInitialization once the SDK reports it is set up; this is the
        // only path shown that reaches OnInitializedNative.
        AppLovinSdk.getInstance(activity).initialize(config, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                FinishSDKInitialization();
            }
        });

        return true;
    }

    @Override
    public BannerReference LoadBanner(Activity activity, String placementID, float width, float height, String networkName, JSONObject networkData)
    {
        // Picks the MREC format when the requested size is at least 300 by 250, and the default
        // banner format otherwise. For example, 300x250 gives MREC, while 320x50 or 728x90 gives a
        // standard banner.
        MaxAdView adView = width >= 300 && height >= 250 ? new MaxAdView(placementID, MaxAdFormat.MREC) : new MaxAdView(placementID);

        // The refresh interval comes from remote config and is only set when the value is
        // non-empty; banner_extra_parameters applied next can overwrite it with the same key.
        String adRefreshSecondsString = Ivory_Java.Instance.RemoteConfigs.GetStringValue("ad_refresh_seconds");
        if (!adRefreshSecondsString.isEmpty())
        {
            adView.setExtraParameter("ad_refresh_seconds", adRefreshSecondsString);
        }

        if (_bannerExtraParameters != null)
        {
            for (Iterator<String> it = _bannerExtraParameters.keys(); it.hasNext(); )
            {
                String key = it.next();
                try
                {
                    String value = _bannerExtraParameters.getString(key);
                    adView.setExtraParameter(key, value);
                }
                catch (JSONException e)
                {
                    PlatformHelper.Instance.LogErrorNative(e.getMessage() + " " + Arrays.toString(e.getStackTrace()));
                }
            }
        }

        // The banner starts hidden with auto refresh stopped, so nothing cycles until ShowBanner
        // makes it visible and restarts refresh.
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();

        final MAXBannerReference ref = new MAXBannerReference(adView, this);
        // Size in pixels is width and height times the inherited _displayDensity, truncated to
        // int. For example, 320x50 at density 2.75 gives 880x137.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (width * _displayDensity), (int) (height * _displayDensity));
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);
        if (_backgroundColor != Color.WHITE)
        {
            adView.setBackgroundColor(_backgroundColor);
        }
        // Registering this object as revenue listener makes every paid banner impression reach
        // onAdRevenuePaid.
        adView.setRevenueListener(this);
        // Amazon pre-bidding runs only when the network name matches exactly and networkData is
        // given; any other network loads the ad directly.
        if (networkName != null && networkName.equals("AmazonPublisherServices") && networkData != null)
        {
            APSMAXBannerBidderHelper apsBidder;
            try
            {
                // width, height and slotUUID are all required. If any is missing, the code falls
                // back to a plain loadAd and the banner still loads, only without the Amazon bid.
                apsBidder = new APSMAXBannerBidderHelper(ref, networkData.getInt("width"), networkData.getInt("height"), networkData.getString("slotUUID"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                adView.loadAd();
                return ref;
            }
            // On this path loading is left to the bidder helper; this method does not call loadAd
            // itself.
            apsBidder.LoadBidderAd();
        }
        else
        {
            adView.loadAd();
        }
        return ref;
    }

    @Override
    public BannerReference LoadBanner(Activity activity, String placementID, float width, float height, String networkName, JSONObject networkData, float floor)
    {
        MaxAdView adView = width >= 300 && height >= 250 ? new MaxAdView(placementID, MaxAdFormat.MREC) : new MaxAdView(placementID);

        String adRefreshSecondsString = Ivory_Java.Instance.RemoteConfigs.GetStringValue("ad_refresh_seconds");
        if (!adRefreshSecondsString.isEmpty())
        {
            adView.setExtraParameter("ad_refresh_seconds", adRefreshSecondsString);
        }

        if (_bannerExtraParameters != null)
        {
            for (Iterator<String> it = _bannerExtraParameters.keys(); it.hasNext(); )
            {
                String key = it.next();
                try
                {
                    String value = _bannerExtraParameters.getString(key);
                    adView.setExtraParameter(key, value);
                }
                catch (JSONException e)
                {
                    PlatformHelper.Instance.LogErrorNative(e.getMessage() + " " + Arrays.toString(e.getStackTrace()));
                }
            }
        }

        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();

        // A floor of zero or less sets nothing. Otherwise it is rounded to cents and sent as a
        // two-decimal string; for example 1.236 becomes 123.6, then 124 after rounding, then 1.24,
        // sent as "1.24".
        if (floor > 0)
        {
            floor = (float) (Math.round(floor * 100.0) / 100.0);
            PlatformHelper.Instance.LogInfoNative("MAX:: Setting banner floor to " + floor + " for ad unit " + adView.getAdUnitId());
            adView.setExtraParameter("jC7Fp", String.format(Locale.US, "%.2f", floor));
        }

        final MAXBannerReference ref = new MAXBannerReference(adView, this);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (width * _displayDensity), (int) (height * _displayDensity));
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);
        if (_backgroundColor != Color.WHITE)
        {
            adView.setBackgroundColor(_backgroundColor);
        }
        adView.setRevenueListener(this);
        if (networkName != null && networkName.equals("AmazonPublisherServices") && networkData != null)
        {
            APSMAXBannerBidderHelper apsBidder;
            try
            {
                apsBidder = new APSMAXBannerBidderHelper(ref, networkData.getInt("width"), networkData.getInt("height"), networkData.getString("slotUUID"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                adView.loadAd();
                return ref;
            }
            apsBidder.LoadBidderAd();
        }
        else
        {
            adView.loadAd();
        }
        return ref;
    }

    /**
     * Both factory methods wrap this helper in a base-class SingleBannerAdInstance, passing the
     * bidding arrays through unchanged; the floor variant also passes the floor.
     */
    @Override
    public AdModuleBridgeHelper.BannerAdInstance CreateBannerAdInstance(String adUnitID, float width, float height, String[] bidNetworks, float[] bidFloors, float[] bidTimeouts, String[] mediationGroups, String[] networkData)
    {
        return new AdModuleBridgeHelper.SingleBannerAdInstance(this, adUnitID, width, height, bidNetworks, bidFloors, bidTimeouts, mediationGroups, networkData);
    }

    @Override
    public AdModuleBridgeHelper.BannerAdInstance CreateBannerAdInstanceWithFloor(String adUnitID, float width, float height, String[] bidNetworks, float[] bidFloors, float[] bidTimeouts, String[] mediationGroups, String[] networkData, float floor)
    {
        return new AdModuleBridgeHelper.SingleBannerAdInstance(this, adUnitID, width, height, bidNetworks, bidFloors, bidTimeouts, mediationGroups, networkData, floor);
    }

    @Override
    public void UnloadBanner(BannerReference ref)
    {
        final MaxAdView adView = (MaxAdView) ref.GetBannerView();
        adView.destroy();
    }

    @Override
    public boolean ReloadBanner(BannerReference ref)
    {
        MaxAdView adView = (MaxAdView) ref.GetBannerView();
        adView.loadAd();
        return true;
    }

    @Override
    public boolean ReloadBannerWithFloor(BannerReference ref, float floor)
    {
        MaxAdView adView = (MaxAdView) ref.GetBannerView();
        // A positive floor is rounded to cents as in LoadBanner. Anything else overwrites the key
        // with an empty string, which removes the floor applied to earlier loads.
        if (floor > 0)
        {
            floor = (float) (Math.round(floor * 100.0) / 100.0);
            PlatformHelper.Instance.LogInfoNative("MAX:: Setting banner floor to " + floor + " for ad unit " + adView.getAdUnitId());
            adView.setExtraParameter("jC7Fp", String.format(Locale.US, "%.2f", floor));
        }
        else
        {
            adView.setExtraParameter("jC7Fp", "");
        }

        adView.loadAd();
        return true;
    }

    @Override
    public boolean IsBannerShown(BannerReference ref)
    {
        MaxAdView adView = (MaxAdView) ref.GetBannerView();
        return (adView.getVisibility() == View.VISIBLE);
    }

    @Override
    public boolean ShowBanner(BannerReference ref)
    {
        MaxAdView adView = (MaxAdView) ref.GetBannerView();
        adView.setVisibility(View.VISIBLE);
        // Auto refresh is restarted together with visibility, undoing the stop done at load time
        // and by HideBanner.
        adView.startAutoRefresh();

        super.OnBannerShown(ref);
        return true;
    }

    @Override
    public boolean HideBanner(BannerReference ref)
    {
        MaxAdView adView = (MaxAdView) ref.GetBannerView();
        adView.setVisibility(View.GONE);
        // Stops refresh while hidden; the view is kept, so ShowBanner can bring the same banner
        // back without a reload.
        adView.stopAutoRefresh();

        super.OnBannerHidden(ref);
        return true;
    }

    @Override
    public void SetBannerAutoRefreshEnabled(BannerReference ref, boolean enabled)
    {
        MaxAdView adView = (MaxAdView) ref.GetBannerView();
        if (enabled)
        {
            adView.startAutoRefresh();
        }
        else
        {
            adView.stopAutoRefresh();
        }
    }

    /**
     * The final On* banner methods are how MAXBannerReference reports SDK events; each one only
     * forwards to the base class.
     */
    public final void OnBannerLoaded(MAXBannerReference ref, String adUnitID)
    {
        super.OnBannerLoaded(ref, adUnitID);
    }

    public final void OnBannerLoadFailed(MAXBannerReference ref, String error)
    {
        super.OnBannerLoadFailed(ref, error);
    }

    public final void OnBannerModalShown(MAXBannerReference ref)
    {
        super.OnBannerModalShown(ref);
    }

    public final void OnBannerModalHidden(MAXBannerReference ref)
    {
        super.OnBannerModalHidden(ref);
    }

    public final void OnBannerModalClicked(MAXBannerReference ref)
    {
        super.OnBannerModalClicked(ref);
    }

    @Override
    public boolean LoadConfig(final String jsonConfig)
    {
        if (!super.LoadConfig(jsonConfig))
        {
            return false;
        }

        try
        {
            // Keys are read in order, and a malformed value stops the rest. For example, a
            // non-boolean "mute_audio" is logged and leaves every later key, including the colour,
            // at its previous value.
            JSONObject json = new JSONObject(jsonConfig);
            if (json.has("mute_audio"))
            {
                _muteAudio = json.getBoolean("mute_audio");
            }

            if (json.has("extra_parameters"))
            {
                _extraParameters = json.getJSONObject("extra_parameters");
            }

            if (json.has("banner_extra_parameters"))
            {
                _bannerExtraParameters = json.getJSONObject("banner_extra_parameters");
            }

            if (json.has("interstitial_extra_parameters"))
            {
                _interstitialExtraParameters = json.getJSONObject("interstitial_extra_parameters");
            }

            if (json.has("verbose_logging"))
            {
                // Stored as a profile flag rather than a field, so it persists through UserProfile
                // and is read by Initialize and RenderDebug.
                Ivory_Java.Instance.UserProfile.SetDebugFlagActive("max_verbose_logging", json.getBoolean("verbose_logging"));
            }

            if (json.has("location_collection"))
            {
                _locationCollection = json.getBoolean("location_collection");
            }

            if (json.has("auto_reload_interstitials"))
            {
                _autoReloadInterstitials = json.getBoolean("auto_reload_interstitials");
            }

            // The colour is used only when it is a JSON object, and a, r, g and b must all be
            // present as numbers in 0..1; a missing component aborts the remaining parsing.
            if (json.has("banner_background_color") && json.get("banner_background_color") instanceof JSONObject)
            {
                JSONObject color = json.getJSONObject("banner_background_color");
                float a = (float) color.getDouble("a");
                float r = (float) color.getDouble("r");
                float g = (float) color.getDouble("g");
                float b = (float) color.getDouble("b");
                _backgroundColor = ARGBtoColorInt(a, r, g, b);
            }
        } catch (JSONException e)
        {
            PlatformHelper.Instance.LogErrorNative(e.getMessage() + " " + Arrays.toString(e.getStackTrace()));
        }

        return true;
    }

    @Override
    public Object LoadInterstitial(Activity activity, String adUnitID, String networkName, JSONObject networkData, float floor)
    {
        // Only the activity that PlatformHelper currently reports can load; any other activity
        // gets null and no ad object is created.
        if (activity != PlatformHelper.Instance.GetActivity())
        {
            return null;
        }

        // Each call builds a new MaxInterstitialAd and a reference wrapping it; the reference is
        // what later show, reload and unload calls cast back.
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitID);
        MAXInterstitialReference interstitialRef = new MAXInterstitialReference(interstitialAd, this);
        if (_interstitialExtraParameters != null)
        {
            for (Iterator<String> it = _interstitialExtraParameters.keys(); it.hasNext(); )
            {
                String key = it.next();
                try
                {
                    String value = _interstitialExtraParameters.getString(key);
                    interstitialAd.setExtraParameter(key, value);
                }
                catch (JSONException e)
                {
                    PlatformHelper.Instance.LogErrorNative(e.getMessage() + " " + Arrays.toString(e.getStackTrace()));
                }
            }
        }

        // The floor is rounded and formatted as in the banner path; zero or less leaves the ad
        // without a floor parameter.
        if (floor > 0)
        {
            floor = (float) (Math.round(floor * 100.0) / 100.0);
            PlatformHelper.Instance.LogInfoNative("MAX:: Setting interstitial floor to " + floor + " for ad unit " + adUnitID);
            interstitialAd.setExtraParameter("jC7Fp", String.format(Locale.US, "%.2f", floor));
        }

        interstitialAd.setRevenueListener(this);
        if (networkName != null && networkName.equals("AmazonPublisherServices") && networkData != null)
        {
            APSMAXInterstitialBidderHelper apsBidder;
            try
            {
                // isVideo is optional and defaults to false, but slotUUID is required; without it
                // the ad falls back to a direct load.
                apsBidder = new APSMAXInterstitialBidderHelper(interstitialRef, networkData.optBoolean("isVideo", false), networkData.getString("slotUUID"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                interstitialAd.loadAd();
                return interstitialRef;
            }
            apsBidder.LoadBidderAd();
        }
        else
        {
            interstitialAd.loadAd();
        }
        return interstitialRef;
    }

    @Override
    public Object LoadInterstitial(Activity activity, String adUnitID, String networkName, JSONObject networkData)
    {
        if (activity != PlatformHelper.Instance.GetActivity())
        {
            return null;
        }

        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitID);
        MAXInterstitialReference interstitialRef = new MAXInterstitialReference(interstitialAd, this);
        if (_interstitialExtraParameters != null)
        {
            for (Iterator<String> it = _interstitialExtraParameters.keys(); it.hasNext(); )
            {
                String key = it.next();
                try
                {
                    String value = _interstitialExtraParameters.getString(key);
                    interstitialAd.setExtraParameter(key, value);
                }
                catch (JSONException e)
                {
                    PlatformHelper.Instance.LogErrorNative(e.getMessage() + " " + Arrays.toString(e.getStackTrace()));
                }
            }
        }

        interstitialAd.setRevenueListener(this);
        if (networkName != null && networkName.equals("AmazonPublisherServices") && networkData != null)
        {
            APSMAXInterstitialBidderHelper apsBidder;
            try
            {
                apsBidder = new APSMAXInterstitialBidderHelper(interstitialRef, networkData.optBoolean("isVideo", false), networkData.getString("slotUUID"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                interstitialAd.loadAd();
                return interstitialRef;
            }
            apsBidder.LoadBidderAd();
        }
        else
        {
            interstitialAd.loadAd();
        }
        return interstitialRef;
    }

    @Override
    public boolean ReloadInterstitial(Object ref, float floor)
    {
        MAXInterstitialReference interstitialRef = (MAXInterstitialReference) ref;
        MaxInterstitialAd interstitialAd = interstitialRef.GetInterstitialAd();
        // A positive floor replaces any earlier one; zero or less leaves whatever floor the ad
        // already carries, unlike ReloadBannerWithFloor, which clears it.
        if (floor > 0)
        {
            floor = (float) (Math.round(floor * 100.0) / 100.0);
            interstitialAd.setExtraParameter("jC7Fp", String.format(Locale.US, "%.2f", floor));
        }

        interstitialAd.loadAd();
        // The base class is told about the reload only after loadAd has been issued.
        OnInterstitialLoading(ref);
        return true;
    }

    @Override
    public boolean ReloadInterstitial(Object ref)
    {
        MAXInterstitialReference interstitialRef = (MAXInterstitialReference) ref;
        MaxInterstitialAd interstitialAd = interstitialRef.GetInterstitialAd();
        interstitialAd.loadAd();

        OnInterstitialLoading(ref);
        return true;
    }

    @Override
    public boolean IsInterstitialLoaded(Object ref)
    {
        MAXInterstitialReference interstitialRef = (MAXInterstitialReference) ref;
        MaxInterstitialAd interstitialAd = interstitialRef.GetInterstitialAd();
        // Readiness comes straight from the SDK's isReady, not from any state this class records.
        return interstitialAd.isReady();
    }

    @Override
    public boolean ShowInterstitial(Object ref)
    {
        MAXInterstitialReference interstitialRef = (MAXInterstitialReference) ref;
        MaxInterstitialAd interstitialAd = interstitialRef.GetInterstitialAd();
        // Returns false without showing when the ad is not ready, so callers can check the result
        // instead of calling IsInterstitialLoaded first.
        if (!interstitialAd.isReady())
        {
            return false;
        }

        interstitialAd.showAd();
        return true;
    }

    @Override
    public void UnloadInterstitial(Object ref)
    {
        MAXInterstitialReference interstitialRef = (MAXInterstitialReference) ref;
        MaxInterstitialAd interstitialAd = interstitialRef.GetInterstitialAd();
        // After destroy, the reference still holds the destroyed ad and must not be reloaded or
        // shown.
        interstitialAd.destroy();
    }

    /**
     * Only reports the configured flag; nothing in this class reloads interstitials based on it.
     */
    public boolean IsAutoReloadInterstitialsEnabled()
    {
        return _autoReloadInterstitials;
    }

    /**
     * MAXInterstitialReference reports SDK events through these final methods, each of which
     * forwards to the base class.
     */
    public final void OnInterstitialWillShow(MAXInterstitialReference ref)
    {
        super.OnInterstitialWillShow(ref);
    }

    public final void OnInterstitialWillHide(MAXInterstitialReference ref)
    {
        super.OnInterstitialWillHide(ref);
    }

    public final void OnInterstitialLoaded(MAXInterstitialReference ref, String adUnitID)
    {
        super.OnInterstitialLoaded(ref, adUnitID);
    }

    public final void OnInterstitialLoadFailed(MAXInterstitialReference ref, String error)
    {
        super.OnInterstitialLoadFailed(ref, error);
    }

    public final void OnInterstitialShown(MAXInterstitialReference ref)
    {
        super.OnInterstitialShown(ref);
    }

    public final void OnInterstitialExpired(MAXInterstitialReference ref)
    {
        super.OnInterstitialExpired(ref);
    }

    public final void OnInterstitialClicked(MAXInterstitialReference ref)
    {
        super.OnInterstitialClicked(ref);
    }

    public final void OnInterstitialHidden(MAXInterstitialReference ref)
    {
        super.OnInterstitialHidden(ref);
    }

    /**
     * Used by the consent-change listener, which has no activity of its own. When the current
     * activity is null, the overload below returns without changing anything.
     */
    private void UpdateUserConsent()
    {
        Activity activity = PlatformHelper.Instance.GetActivity();
        UpdateUserConsent(activity);
    }

    /**
     * Maps the Targeting consent status to each network's privacy API. Only Consented and
     * NotConsented change anything. Inside each branch the consent UI type picks the rules: CPRA
     * uses do-not-sell style flags and GDPR uses consent flags. Other UI types set only the
     * AppLovin consent and Facebook data-processing options.
     */
    private void UpdateUserConsent(Activity activity)
    {
        if (activity == null)
        {
            return;
        }

        Ivory_Java Instance = Ivory_Java.Instance;
        switch (Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Targeting))
        {
            case Consented:
                // AppLovin consent and the empty Facebook data-processing list are set for every
                // consented UI type before the per-type branch.
                AppLovinPrivacySettings.setHasUserConsent(true);
                AdSettings.setDataProcessingOptions(new String[]{});
                switch (Instance.Consents.GetConsentUIType())
                {
                    case CPRA:
                        // Under CPRA, consent also clears AppLovin's do-not-sell flag, opts
                        // Chartboost into sale, tells LevelPlay not to block sale, and gives
                        // RenlaRix the stored US privacy string from persistent data.
                        AppLovinPrivacySettings.setDoNotSell(false);
                        Chartboost.addDataUseConsent(activity, new CCPA(CCPA.CCPA_CONSENT.OPT_IN_SALE));
                        LevelPlay.setMetaData("do_not_sell", "false");
                        MetaData metaData1 = new MetaData(activity);
                        metaData1.set("privacy.consent", true);
                        metaData1.commit();
                        RenlaRix.setPrivacyPreferences(new RenlaRixPrivacyPreferences.Builder()
                                .setSubjectToCoppa(false)
                                .setDoNotTrack(false)
                                .setUsPrivacyConsentString(PlatformHelper.Instance.GetPersistentData("IABUSPrivacy_String", ""))
                                .build());
                        break;

                    case GDPR:
                        // Under GDPR, only Chartboost, LevelPlay and the Unity metadata are
                        // updated; AppLovin's do-not-sell flag is left as it was.
                        Chartboost.addDataUseConsent(activity, new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL));
                        LevelPlay.setConsent(true);
                        MetaData metaData2 = new MetaData(activity);
                        metaData2.set("gdpr.consent", true);
                        metaData2.commit();
                        break;

                    default:
                        break;
                }
                break;

            case NotConsented:
                AppLovinPrivacySettings.setHasUserConsent(false);
                // Refusal sets Facebook's "LDU" processing option together with the two numeric
                // arguments shown, and clears AppLovin consent for every UI type.
                AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 0, 0);
                switch (Instance.Consents.GetConsentUIType())
                {
                    case CPRA:
                        // The CPRA refusal mirrors the consented case with every flag flipped:
                        // do-not-sell on, Chartboost opt-out, LevelPlay do_not_sell true,
                        // RenlaRix do-not-track, and Unity privacy.consent false.
                        AppLovinPrivacySettings.setDoNotSell(true);
                        Chartboost.addDataUseConsent(activity, new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE));
                        LevelPlay.setMetaData("do_not_sell", "true");

                        RenlaRix.setPrivacyPreferences(new RenlaRixPrivacyPreferences.Builder()
                                .setSubjectToCoppa(false)
                                .setDoNotTrack(true)
                                .setUsPrivacyConsentString(PlatformHelper.Instance.GetPersistentData("IABUSPrivacy_String", ""))
                                .build());
                        MetaData metaData2 = new MetaData(activity);
                        metaData2.set("privacy.consent", false);
                        metaData2.commit();
                        break;

                    case GDPR:
                        // The GDPR refusal gives Chartboost non-behavioral consent and turns
                        // LevelPlay and Unity gdpr.consent off.
                        Chartboost.addDataUseConsent(activity, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
                        LevelPlay.setConsent(false);
                        MetaData metaData1 = new MetaData(activity);
                        metaData1.set("gdpr.consent", false);
                        metaData1.commit();
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reward and rewarded-video events from MAXRewardedAdReference go through these final methods
     * to the base class's Native variants, unchanged.
     */
    public final void OnRewardedVideoLoading(MAXRewardedAdReference ref)
    {
        super.OnRewardedVideoLoadingNative(ref);
    }

    public final void OnRewardedVideoLoaded(MAXRewardedAdReference ref)
    {
        super.OnRewardedVideoLoadedNative(ref);
    }

    public final void OnRewardedVideoLoadFailed(MAXRewardedAdReference ref, String error)
    {
        super.OnRewardedVideoLoadFailedNative(ref, error);
    }

    public final void OnRewardedVideoWillShow(MAXRewardedAdReference ref)
    {
        super.OnRewardedVideoWillShowNative(ref);
    }

    public final void OnRewardedVideoShown(MAXRewardedAdReference ref)
    {
        super.OnRewardedVideoShownNative(ref);
    }

    public final void OnRewardedVideoPlayFailed(MAXRewardedAdReference ref, String error)
    {
        super.OnRewardedVideoPlayFailedNative(ref, error);
    }

    public final void OnRewardedVideoExpired(MAXRewardedAdReference ref)
    {
        super.OnRewardedVideoExpiredNative(ref);
    }

    public final void OnRewardedVideoWillHide(MAXRewardedAdReference ref)
    {
        super.OnRewardedVideoWillHideNative(ref);
    }

    public final void OnRewardedVideoHidden(MAXRewardedAdReference ref)
    {
        super.OnRewardedVideoHiddenNative(ref);
    }

    public final void OnRewardedVideoRewarded(MAXRewardedAdReference ref, String rewardData)
    {
        super.OnRewardedVideoRewardedNative(ref, rewardData);
    }

    public final void OnRewardedVideoClicked(MAXRewardedAdReference ref)
    {
        super.OnRewardedVideoClickedNative(ref);
    }

    @Override
    public Object LoadRewardedVideo(String adUnitID)
    {
        // The activity is only checked for null; loading itself does not use it.
        Activity activity = PlatformHelper.Instance.GetActivity();
        if (activity == null)
        {
            return null;
        }

        // Unlike interstitials, the ad comes from MaxRewardedAd.getInstance for the ad unit rather
        // than from a constructor. No extra parameters, floor or Amazon bid are applied.
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adUnitID);
        MAXRewardedAdReference rewardedRef = new MAXRewardedAdReference(rewardedAd, this);
        rewardedAd.setRevenueListener(this);
        rewardedAd.loadAd();

        return rewardedRef;
    }

    @Override
    public boolean ReloadRewardedVideo(Object ref)
    {
        MAXRewardedAdReference rewardedRef = (MAXRewardedAdReference) ref;
        MaxRewardedAd rewardedAd = rewardedRef.GetRewardedAd();
        rewardedAd.loadAd();
        return true;
    }

    @Override
    public boolean IsRewardedVideoLoaded(Object ref)
    {
        MAXRewardedAdReference rewardedRef = (MAXRewardedAdReference) ref;
        MaxRewardedAd rewardedAd = rewardedRef.GetRewardedAd();
        return rewardedAd.isReady();
    }

    @Override
    public boolean ShowRewardedVideo(Object ref)
    {
        MAXRewardedAdReference rewardedRef = (MAXRewardedAdReference) ref;
        MaxRewardedAd rewardedAd = rewardedRef.GetRewardedAd();
        // Returns false without showing when the SDK reports the ad is not ready.
        if (!rewardedAd.isReady())
        {
            return false;
        }

        rewardedAd.showAd();
        return true;
    }

    @Override
    public void UnloadRewardedVideo(Object ref)
    {
        MAXRewardedAdReference rewardedRef = (MAXRewardedAdReference) ref;
        MaxRewardedAd rewardedAd = rewardedRef.GetRewardedAd();
        // Destroys the ad held by the reference; the reference keeps the destroyed object, so it
        // must not be reused.
        rewardedAd.destroy();
    }

    @Override
    public void RenderDebug()
    {
        super.RenderDebug();

        Ivory_Java Instance = Ivory_Java.Instance;
        if (Instance.Debug.ImGuiButton("Show Mediation Debugger"))
        {
            AppLovinSdk.getInstance(PlatformHelper.Instance.GetApplication()).showMediationDebugger();
        }
        if (Instance.Debug.ImGuiButton("Show Creative Debugger"))
        {
            AppLovinSdk.getInstance(PlatformHelper.Instance.GetApplication()).showCreativeDebugger();
        }
        if (Instance.Debug.ImGuiButton("Enable Creative Debugger"))
        {
            AppLovinSdk.getInstance(PlatformHelper.Instance.GetApplication()).getSettings().setCreativeDebuggerEnabled(true);
        }

        boolean verboseLogging = Instance.UserProfile.IsDebugFlagActive("max_verbose_logging", false);
        // The checkbox returns its new state. When that differs from the stored flag, both the
        // profile flag and the live SDK setting are flipped, so they stay in step across restarts.
        if (Instance.Debug.ImGuiCheckbox("Verbose Logging", verboseLogging) != verboseLogging)
        {
            Instance.UserProfile.SetDebugFlagActive("max_verbose_logging", !verboseLogging);
            AppLovinSdk.getInstance(PlatformHelper.Instance.GetApplication()).getSettings().setVerboseLogging(!verboseLogging);
        }

        if (Instance.Debug.ImGuiButton("Mute Audio"))
        {
            // Mutes the SDK for this session only; _muteAudio is not changed, so a later
            // Initialize uses the configured value again.
            AppLovinSdk.getInstance(PlatformHelper.Instance.GetApplication()).getSettings().setMuted(true);
        }

        if (Instance.Debug.ImGuiCollapsingHeader("AppLovinPrivacySettings"))
        {
            Ivory_Java.DebugBinding debug = Instance.Debug;
            PlatformHelper platform = PlatformHelper.Instance;
            // Shows AppLovin's view of the flags that UpdateUserConsent writes, so the result of a
            // consent change can be checked here.
            debug.ImGuiTextWrapped("hasUserConsent:" + AppLovinPrivacySettings.hasUserConsent(platform.GetApplication()));
            debug.ImGuiTextWrapped("isUserConsentSet:" + AppLovinPrivacySettings.isUserConsentSet(platform.GetApplication()));
            debug.ImGuiTextWrapped("isDoNotSell:" + AppLovinPrivacySettings.isDoNotSell(platform.GetApplication()));
            debug.ImGuiTextWrapped("isDoNotSellSet:" + AppLovinPrivacySettings.isDoNotSellSet(platform.GetApplication()));
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad)
    {
        JSONObject impressionJSON = new JSONObject();
        try
        {
            double revenue = ad.getRevenue();
            // A revenue of -1 leaves out both ad_value and ad_currency. Otherwise the amount is
            // recorded with the currency fixed as "USD".
            if (revenue != -1)
            {
                impressionJSON.put("ad_value", revenue);
                impressionJSON.put("ad_currency", "USD");
            }
            impressionJSON.put("ad_mediator", "MAX");
            impressionJSON.put("adunit_id", ad.getAdUnitId());
            // Country is included only once the SDK has a configuration, so impressions before
            // that lack ad_country.
            if (AppLovinSdk.getInstance(PlatformHelper.Instance.GetApplication()).getConfiguration() != null)
            {
                impressionJSON.put("ad_country", AppLovinSdk.getInstance(PlatformHelper.Instance.GetApplication()).getConfiguration().getCountryCode());
            }
            if (ad.getNetworkName() != null)
            {
                impressionJSON.put("ad_source", ad.getNetworkName());
            }
            if (ad.getNetworkPlacement() != null)
            {
                impressionJSON.put("ad_source_network_id", ad.getNetworkPlacement());
            }
            if (ad.getPlacement() != null)
            {
                impressionJSON.put("ad_source_id", ad.getPlacement());
            }
            if (ad.getFormat() != null)
            {
                impressionJSON.put("ad_format", ad.getFormat().getDisplayName());
            }
            // Optional fields are added only when non-null, so consumers must treat every key
            // except ad_mediator, adunit_id and ad_request_latency_millis as possibly absent.
            if (ad.getSize() != null)
            {
                JSONObject sizeJSON = new JSONObject();
                sizeJSON.put("width", ad.getSize().getWidth());
                sizeJSON.put("height", ad.getSize().getHeight());
                impressionJSON.put("ad_size", sizeJSON);
            }
            if (ad.getRevenuePrecision() != null)
            {
                impressionJSON.put("ad_revenue_precision", ad.getRevenuePrecision());
            }
            impressionJSON.put("ad_request_latency_millis", ad.getRequestLatencyMillis());
            if (ad.getCreativeId() != null)
            {
                impressionJSON.put("ad_creative_id", ad.getCreativeId());
            }
            if (ad.getDspName() != null)
            {
                impressionJSON.put("ad_dsp_name", ad.getDspName());
            }
            if (ad.getDspId() != null)
            {
                impressionJSON.put("ad_dsp_id", ad.getDspId());
            }
            // Only the waterfall name, test name and latency go into the record; per-network
            // responses are reported only by HandleErrorDiagnostic.
            if (ad.getWaterfall() != null)
            {
                JSONObject waterfallJSON = new JSONObject();
                MaxAdWaterfallInfo waterfall = ad.getWaterfall();
                if (waterfall.getName() != null)
                {
                    waterfallJSON.put("name", waterfall.getName());
                }
                if (waterfall.getTestName() != null)
                {
                    waterfallJSON.put("test_name", waterfall.getTestName());
                }
                waterfallJSON.put("latency_millis", waterfall.getLatencyMillis());
                impressionJSON.put("ad_waterfall", waterfallJSON);
            }
            if (ad.getNativeAd() != null)
            {
                impressionJSON.put("ad_is_native", true);
            }
        }
        catch (JSONException e)
        {
            // A JSON failure here is printed only, and the record built so far is still reported
            // below.
            e.printStackTrace();
        }

        // Every revenue callback produces exactly one impression event, even when the record is
        // partly filled.
        super.OnAdImpressionTracked(impressionJSON);
    }
}
