/*
 * Stand-in for the Samsung Rich Notification SDK's image asset (in no Maven repository): a bitmap
 * sent to the watch under a key.
 */
package com.samsung.android.sdk.richnotification;

import android.content.Context;
import android.graphics.Bitmap;

public class RichImage {

    private final Bitmap mBitmap;
    private final String mKey;

    public RichImage(Context context, Bitmap bitmap, String key) {
        mBitmap = bitmap;
        mKey = key;
    }
}
