/*
 * Stand-in for the Samsung Rich Notification SDK's primary template (in no Maven repository): the
 * first screen of a rich notification, with its main image.
 */
package com.samsung.android.sdk.richnotification;

public abstract class RichPrimaryTemplate extends RichTemplate {

    private RichImage mMainImage;

    public void setMainImage(RichImage image) {
        mMainImage = image;
    }
}
