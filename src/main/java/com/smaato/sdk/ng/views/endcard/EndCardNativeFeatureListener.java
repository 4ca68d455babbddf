/*
 * Turns an MRAID request to open a browser into a click reported to the end card's show listener.
 * The URL, markup type and player dimensions are passed along. Calls, calendar events, video,
 * pictures and SMS are ignored.
 */
package com.smaato.sdk.ng.views.endcard;

import com.smaato.sdk.ng.mraid.MRAIDNativeFeatureListener;

public final class EndCardNativeFeatureListener implements MRAIDNativeFeatureListener {
    public final NextGenEndCardView endCardView;

    public EndCardNativeFeatureListener(final NextGenEndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public void mraidNativeFeatureCallTel(final String url) {

    }

    @Override
    public void mraidNativeFeatureCreateCalendarEvent(final String eventJSON) {

    }

    @Override
    public void mraidNativeFeaturePlayVideo(final String url) {

    }

    @Override
    public void mraidNativeFeatureOpenBrowser(final String url) {
        // The click is dropped when no show listener is set at the time of the request.
        if (endCardView.endCardShowListener != null) {
            endCardView.endCardShowListener.onClick(url, endCardView.markupType, endCardView.adPlayerDimensionInfo);
        }
    }

    @Override
    public void mraidNativeFeatureStorePicture(final String url) {

    }

    @Override
    public void mraidNativeFeatureSendSms(final String url) {

    }
}
