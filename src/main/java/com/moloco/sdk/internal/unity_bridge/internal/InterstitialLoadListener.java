/*
 * Relays an interstitial's load outcome to a Unity load callback through a Handler. On success it
 * first records the ad under its ad unit id in the shared LoadedAdRegistry, then posts a success
 * runnable. On failure it only posts a failure runnable.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;

import unnamed.LoadFailureRunnable;

public final class InterstitialLoadListener implements AdLoad.Listener {
    public final String adUnitId;
    public final InterstitialAd ad;
    public final LoadedAdRegistry registry;
    public final Handler handler;
    public final MolocoUnityLoadCallback callback;

    public InterstitialLoadListener(LoadedAdRegistry registry, String adUnitId, InterstitialAd ad, Handler handler, MolocoUnityLoadCallback back) {
        this.registry = registry;
        this.adUnitId = adUnitId;
        this.ad = ad;
        this.handler = handler;
        this.callback = back;
    }

    @Override
    public final void onAdLoadFailed(MolocoAdError error) {
        // 27 is passed to LoadFailureRunnable unchanged; its meaning is set there.
        this.handler.post(new LoadFailureRunnable(callback, this.adUnitId, error, 27));
    }

    @Override
    public final void onAdLoadSuccess(MolocoAd ad) {
        // Stores the InterstitialAd given at construction, not the MolocoAd argument. Putting it
        // before posting means the entry exists when the callback runs.
        registry.loadedAds.put(this.adUnitId, this.ad);
        // Type 1 reaches the default branch of LoadSuccessRunnable.run, which calls
        // onAdLoadSuccess just as case 0 does.
        this.handler.post(new LoadSuccessRunnable(callback, this.adUnitId, 1));
    }
}
