/*
 * Turns a stored type code into one call on a MolocoUnityShowCallback, passing the ad's unit id. 0
 * means hidden, 1 means clicked, and any other value means show success.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

public final class ShowEventRunnable implements Runnable {
    public final int type;
    public final MolocoUnityShowCallback callback;
    public final MolocoAd ad;

    public ShowEventRunnable(MolocoUnityShowCallback callback, MolocoAd ad, int type) {
        this.type = type;
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public final void run() {
        int i = type;
        MolocoAd molocoAd = ad;
        MolocoUnityShowCallback molocoUnityShowCallback = callback;
        // The ad must be non-null, because every branch calls getAdUnitId on it.
        switch (i) {
            case 0: {
                molocoUnityShowCallback.onAdHidden(molocoAd.getAdUnitId());
                break;
            }
            case 1: {
                molocoUnityShowCallback.onAdClicked(molocoAd.getAdUnitId());
                break;
            }
            // Type 2 from InterstitialShowListener lands here, and so would any unexpected code.
            default:
                molocoUnityShowCallback.onAdShowSuccess(molocoAd.getAdUnitId());
                break;
        }
    }
}
