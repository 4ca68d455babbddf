/*
 * Stand-in for com.google.android.gms.ads.AdLoader of the AdMob SDK (play-services-ads-api is not
 * served). The ad service is not rebuilt, so no ad is ever delivered: every load reports a failure
 * to the listener, on the main thread, and the native-ad callback is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final String mAdUnitId;
    private final AdListener mListener;

    private AdLoader(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mListener = builder.mListener;
    }

    public void loadAd(AdRequest request) {
        if (mListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> mListener.onAdFailedToLoad(
                new LoadAdError("No ad service in this build (ad unit " + mAdUnitId + ")")));
    }

    public static class Builder {
        private final String mAdUnitId;
        private AdListener mListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
