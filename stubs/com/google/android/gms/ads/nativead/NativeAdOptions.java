/*
 * Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions of the AdMob SDK
 * (play-services-ads-api is not served): options for native ad loads. No ad service is rebuilt, so
 * the options are not kept.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
