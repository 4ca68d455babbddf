/*
 * Stand-in for the Samsung Rich Notification SDK's callback intent (in no Maven repository): the
 * intent an action sends, and how it is delivered.
 */
package com.samsung.android.sdk.richnotification;

import android.content.Intent;

public class RichCallbackIntent {

    private final Intent mIntent;
    private final RichCallbackType mType;

    public RichCallbackIntent(Intent intent, RichCallbackType type) {
        mIntent = intent;
        mType = type;
    }
}
