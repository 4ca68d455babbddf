/*
 * Forwards interstitial show events to a Unity show callback by posting runnables to a Handler, so
 * the callback runs on the handler's thread. Clicked, hidden and shown each post a
 * ShowEventRunnable with type 1, 0 and 2. Its run method maps these to onAdClicked, onAdHidden and
 * onAdShowSuccess. A failed show posts a ShowFailureRunnable.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.InterstitialAdShowListener;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;

import unnamed.ShowFailureRunnable;

public final class InterstitialShowListener implements InterstitialAdShowListener {
    public final Handler handler;
    public final MolocoUnityShowCallback callback;

    public InterstitialShowListener(Handler handler, MolocoUnityShowCallback back) {
        this.handler = handler;
        this.callback = back;
    }

    @Override
    public final void onAdClicked(MolocoAd ad) {
        handler.post(new ShowEventRunnable(callback, ad, 1));
    }

    @Override
    public final void onAdHidden(MolocoAd ad) {
        handler.post(new ShowEventRunnable(callback, ad, 0));
    }

    @Override
    public final void onAdShowFailed(MolocoAdError error) {
        // 14 is handed to ShowFailureRunnable as is; its meaning is set there.
        handler.post(new ShowFailureRunnable(14, callback, error));
    }

    @Override
    public final void onAdShowSuccess(MolocoAd ad) {
        // 2 reaches the default branch of ShowEventRunnable.run; any type other than 0 or 1 would
        // also report show success.
        handler.post(new ShowEventRunnable(callback, ad, 2));
    }
}
