/*
 * Stand-in for com.google.android.gms.ads.nativead.NativeAd of the AdMob SDK
 * (play-services-ads-api is not served). The ad service is not rebuilt, so no native ad is ever
 * created; only the assets the app reads are declared.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    /** Told when a native ad has loaded; the stand-in AdLoader never calls it. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** An image asset of the ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();
}
