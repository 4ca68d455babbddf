/*
 * Stand-in for com.google.android.gms.ads.VideoOptions of the AdMob SDK (play-services-ads-api is
 * not served): how an ad's video should play. No ad service is rebuilt, so no video plays and the
 * options are not kept.
 */
package com.google.android.gms.ads;

public final class VideoOptions {

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
