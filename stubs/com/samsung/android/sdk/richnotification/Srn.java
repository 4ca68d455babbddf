/*
 * Stand-in for the entry point of the Samsung Rich Notification SDK (in no Maven repository).
 * Rich notifications are shown by Samsung's wearable service on a paired Gear watch; that service
 * is a device feature that is not rebuilt, so initializing always reports the device unsupported.
 */
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Srn {

    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung rich notifications are not supported on this device");
    }
}
