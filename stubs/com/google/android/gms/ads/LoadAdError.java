/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of the AdMob SDK (play-services-ads-api is
 * not served): why an ad load failed. The stand-in AdLoader reports one on every load.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final String mMessage;

    public LoadAdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
