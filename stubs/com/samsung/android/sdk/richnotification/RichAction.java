/*
 * Stand-in for the Samsung Rich Notification SDK's action that runs on the phone (in no Maven
 * repository), known to the app under this name.
 */
package com.samsung.android.sdk.richnotification;

public class RichAction extends SrnAction {

    private final String mName;

    public RichAction(String name) {
        mName = name;
    }
}
