/*
 * Stand-in for the Samsung SDK's SsdkUnsupportedException (the Samsung Rich Notification SDK is in
 * no Maven repository): thrown when the device cannot run the SDK.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {

    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
