/*
 * Creates one process-wide manager around a native coherence library. The constructor opens
 * private shared preferences and hands them, with the context, to the native init. It keeps the
 * returned handle, which CommonAttributesProvider later passes back into native calls.
 */
package com.unity3d.coherence;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.ContextHolder;
import unnamed.MessageLogger;

public final class CoherenceManager {
    public static volatile CoherenceManager instance;
    public final CommonAttributesProvider attributesProvider;
    public final long handle;

    public CoherenceManager(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.unity3d.coherence.prefs", Context.MODE_PRIVATE);

        this.handle = CoherenceBridge.init(new Coherence(context, prefs), "0.1.0", 2);
        // A zero handle means the native init failed. Construction then throws, so a stored
        // manager never holds a zero handle.
        if (this.handle == 0) {
            MessageLogger.logIllegalState("unity_coherence_library_init returned null (source=2)");
            throw null;
        }

        this.attributesProvider = new CommonAttributesProvider(this);
    }

    public static void initialize(ContextHolder builder) {
        // Double-checked locking on the volatile field builds the manager at most once, even if
        // several threads call initialize at the same time.
        if (instance == null) {
            synchronized (CoherenceManager.class) {
                if (instance == null) {
                    instance = new CoherenceManager(builder.context);
                }
            }
        }
    }

}
