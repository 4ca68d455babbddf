/*
 * Stand-in for the Samsung Rich Notification SDK's small secondary template (in no Maven
 * repository): title, subtitle, body and an image.
 */
package com.samsung.android.sdk.richnotification;

public class RichSmallSecondaryTemplate extends RichSecondaryTemplate {

    private String mTitle;
    private String mSubtitle;
    private String mBody;
    private RichImage mImage;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setImage(RichImage image) {
        mImage = image;
    }
}
