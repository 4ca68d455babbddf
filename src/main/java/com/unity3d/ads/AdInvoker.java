/*
 * Turns an ad object into a no-argument call for the pg2 interface. The type code picks which ad
 * class the target is cast to and which static helper receives it.
 */
package com.unity3d.ads;

import unnamed.pg2;

public final class AdInvoker implements pg2 {
    public final int type;
    public final Object target;

    public AdInvoker(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                BannerAd that = (BannerAd) this.target;
                return BannerAd$1$1$2.a(that);
            }
            case 1: {
                InterstitialAd that = (InterstitialAd) this.target;
                return InterstitialAd$1$1$2.a(that);
            }
            // Any type other than 0 or 1 goes here. The target must match the chosen type, or the
            // cast throws ClassCastException.
            default: {
                RewardedAd that = (RewardedAd) this.target;
                return RewardedAd$1$1$2.a(that);
            }
        }
    }
}
