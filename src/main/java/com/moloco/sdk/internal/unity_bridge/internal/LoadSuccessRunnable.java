/*
 * Delivers a load success for one ad unit id to a MolocoUnityLoadCallback when run.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;

public final class LoadSuccessRunnable implements Runnable {
    public final int type;
    public final MolocoUnityLoadCallback callback;
    public final String adUnitId;

    public LoadSuccessRunnable(MolocoUnityLoadCallback callback, String adUnitId, int type) {
        this.type = type;
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void run() {
        int i = type;
        MolocoUnityLoadCallback back = callback;
        String id = adUnitId;
        // Both branches call onAdLoadSuccess with the same id, so every type value, including the
        // 1 that InterstitialLoadListener passes, gives the same result.
        switch (i) {
            case 0: {
                back.onAdLoadSuccess(id);
                break;
            }
            default:
                back.onAdLoadSuccess(id);
                break;
        }
    }
}
