/*
 * Stand-in for the Samsung Rich Notification SDK's notification manager (in no Maven
 * repository). It runs its own forwarding thread between start and stop, as the SDK does; the
 * watch service that would receive the notifications is not rebuilt, so posting sends nothing.
 */
package com.samsung.android.sdk.richnotification;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

public class RichNotificationManager {

    private final Context mContext;
    private Handler mHandler;

    public RichNotificationManager(Context context) {
        mContext = context;
    }

    /** Starts the forwarding thread; a second start only logs a warning. */
    public void start() {
        if (mHandler != null) {
            Log.w("RichNotificationManager", "The manager is already started.");
            return;
        }
        HandlerThread forwardThread = new HandlerThread("ForwardThread");
        forwardThread.start();
        Looper looper = forwardThread.getLooper();
        mHandler = new Handler(looper == null ? Looper.getMainLooper() : looper);
    }

    public void post(SrnRichNotification notification) {
        if (mHandler == null) {
            throw new IllegalStateException("The manager is not started.");
        }
    }

    /** Quits the forwarding thread once the messages already due are handled. */
    public void stop() {
        if (mHandler == null) {
            throw new IllegalStateException("The manager is not started.");
        }
        mHandler.getLooper().quitSafely();
        mHandler = null;
    }
}
