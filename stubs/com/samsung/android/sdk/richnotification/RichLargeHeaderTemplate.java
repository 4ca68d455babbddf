/*
 * Stand-in for the Samsung Rich Notification SDK's large-header primary template (in no Maven
 * repository).
 */
package com.samsung.android.sdk.richnotification;

public class RichLargeHeaderTemplate extends RichPrimaryTemplate {

    private final Layout mLayout;
    private final String mName;

    public RichLargeHeaderTemplate(Layout layout, String name) {
        mLayout = layout;
        mName = name;
    }
}
