/*
 * Bridges Android's predictive back API: a dispatcher is found from a view, a Runnable becomes a
 * back callback, and that callback is registered on or removed from the dispatcher.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import j$.util.Objects;

public abstract class BackInvokedCompat {
    public static OnBackInvokedDispatcher findBackInvokedDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createBackCallback(Runnable runnable) {
        Objects.requireNonNull(runnable);
        return new RunnableCallback(runnable, 5);
    }

    /**
     * Both arguments are typed Object and cast, so anything else throws ClassCastException;
     * priority 1000000 equals OnBackInvokedDispatcher.PRIORITY_OVERLAY, ahead of default-priority
     * (0) callbacks.
     */
    public static void registerBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
