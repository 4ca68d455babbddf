/*
 * Stand-in for com.google.android.gms.ads.nativead.MediaView of the AdMob SDK
 * (play-services-ads-api is not served): the view an ad's media would show in. Nothing is shown,
 * as no ad service is rebuilt.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
