/*
 * Stand-in for com.google.android.gms.ads.VideoController of the AdMob SDK (play-services-ads-api
 * is not served). It holds the callbacks the app hands it; with no ad service no video plays.
 */
package com.google.android.gms.ads;

public final class VideoController {

    /** Told about the video's lifecycle; every callback is optional. */
    public abstract static class VideoLifecycleCallbacks {
    }

    private VideoLifecycleCallbacks mCallbacks;

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return mCallbacks;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        mCallbacks = callbacks;
    }
}
