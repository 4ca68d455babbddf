/*
 * Stand-in for com.google.android.gms.ads.MediaContent of the AdMob SDK (play-services-ads-api is
 * not served). No ad is ever loaded here, so no media content exists: only the calls the app makes
 * on one are declared.
 */
package com.google.android.gms.ads;

public interface MediaContent {

    VideoController getVideoController();

    boolean hasVideoContent();
}
