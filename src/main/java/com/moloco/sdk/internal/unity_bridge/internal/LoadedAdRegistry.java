/*
 * Keeps a LoadedAdMap of loaded ads and offers a helper that makes a Handler bound to the calling
 * thread's Looper.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;
import android.os.Looper;

import unnamed.LoadedAdMap;
import unnamed.ThreadLogger;

public final class LoadedAdRegistry {
    public final LoadedAdMap loadedAds = new LoadedAdMap();

    /**
     * Uses Looper.myLooper(), the calling thread's looper, not necessarily the main one. On a
     * thread without a looper it reports through ThreadLogger and returns null.
     */
    public static Handler createMainThreadHandler() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            return new Handler(looper);
        }
        ThreadLogger.report(Thread.currentThread(), "Can't create handler inside thread ", " that has not called Looper.prepare()");
        return null;
    }
}
