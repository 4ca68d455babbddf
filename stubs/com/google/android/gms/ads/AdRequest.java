/*
 * Stand-in for com.google.android.gms.ads.AdRequest of the AdMob SDK (play-services-ads-api is not
 * served): the request an AdLoader is asked to load. It carries nothing, as no ad service is
 * rebuilt.
 */
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
