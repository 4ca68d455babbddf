/*
 * Two-argument callback that receives a created ad (or null) and a creation error, then acts
 * according to kind. Kind 0 forwards the five captured objects, the result and the error to
 * MolocoMediationAdapter.c. Any other kind handles an interstitial load for the Unity bridge. On
 * error it reports through the handler. Otherwise it keeps an already loaded ad registered under
 * the same ad unit id, or destroys a stale one and loads the new ad. The five captured objects
 * mean different things per kind, so the constructor's argument order must match the casts in
 * invoke.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MolocoMediationAdapter;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BridgeCallbackTask implements Function2 {
    /**
     * Chooses the branch in invoke: 0 for the mediation adapter path, every other value for the
     * interstitial load path.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public BridgeCallbackTask(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        int kind = this.kind;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return MolocoMediationAdapter.c((MolocoMediationAdapter) first, (MaxAdFormat) second, (MaxAdViewAdapterListener) third, (MaxAdapterResponseParameters) fourth, (Activity) fifth, (NativeAd) result, (MolocoAdError.AdCreateError) error);
            default:
                Handler handler = (Handler) first;
                com.moloco.sdk.internal.unity_bridge.internal.e loadedAdRegistry = (com.moloco.sdk.internal.unity_bridge.internal.e) second;
                String adUnitId = (String) third;
                String adSize = (String) fourth;
                MolocoUnityLoadCallback loadCallback = (MolocoUnityLoadCallback) fifth;
                InterstitialAd interstitialAd = (InterstitialAd) result;
                MolocoAdError.AdCreateError adCreateError = (MolocoAdError.AdCreateError) error;
                // A non-null error takes priority: only the error is posted to the load callback,
                // and the result is never touched.
                if (adCreateError != null) {
                    handler.post(new ErrorPostRunnable(loadCallback, adUnitId, adCreateError, 26));
                } else {
                    // getClass() acts as a null check, so a missing ad with no error throws here.
                    interstitialAd.getClass();
                    // Looks up any ad already held in the registry under the same ad unit id.
                    InterstitialAd interstitialAd2 = (InterstitialAd) loadedAdRegistry.a.b.get(adUnitId);
                    if (interstitialAd2 != null) {
                        // An already loaded previous ad wins: the callback is notified through the
                        // handler and the new ad is never loaded.
                        if (interstitialAd2.isLoaded()) {
                            handler.post(new com.moloco.sdk.internal.unity_bridge.internal.a(loadCallback, adUnitId, 0));
                            return Unit.INSTANCE;
                        }
                        // A previous ad that is not loaded is destroyed before the new one starts
                        // loading.
                        interstitialAd2.destroy();
                    }
                    // Loading uses adSize; completion is reported to the listener built from the
                    // registry, ad unit id, new ad, handler and callback.
                    interstitialAd.load(adSize, new com.moloco.sdk.internal.unity_bridge.internal.b(loadedAdRegistry, adUnitId, interstitialAd, handler, loadCallback));
                }
                return Unit.INSTANCE;
        }
    }
}
