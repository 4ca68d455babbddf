/*
 * Stand-in for com.google.android.gms.ads.AdListener of the AdMob SDK (play-services-ads-api is
 * not served): told how an ad load ended. With no ad service, a load always fails.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
