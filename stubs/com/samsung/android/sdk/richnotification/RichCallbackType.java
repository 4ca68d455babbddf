/*
 * Stand-in for the Samsung Rich Notification SDK's callback kinds (in no Maven repository): how
 * an action's intent is delivered on the phone.
 */
package com.samsung.android.sdk.richnotification;

public enum RichCallbackType {
    ACTIVITY_CALLBACK, BROADCAST_CALLBACK, SERVICE_CALLBACK
}
