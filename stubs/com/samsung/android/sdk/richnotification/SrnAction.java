/*
 * Stand-in for SrnAction of the Samsung Rich Notification SDK (in no Maven repository): an action
 * shown with a rich notification, with its label, icon and the intent sent when it is chosen.
 */
package com.samsung.android.sdk.richnotification;

public abstract class SrnAction {

    private String mLabel;
    private RichImage mIcon;
    private RichCallbackIntent mCallback;

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setIcon(RichImage icon) {
        mIcon = icon;
    }

    public void setCallback(RichCallbackIntent callback) {
        mCallback = callback;
    }
}
