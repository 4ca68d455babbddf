/*
 * Pairs an owner and an executor with a callback held only through a weak reference, so the holder
 * does not keep the callback reachable once other references are gone.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class WeakCallbackHolder {
    public final WeakReference callbackRef;
    public final Executor executor;
    public final Owner2 owner;

    public WeakCallbackHolder(Owner2 multiInstanceInvalidationClient, Callback2 callback, Executor executor) {
        this.owner = multiInstanceInvalidationClient;
        this.callbackRef = new WeakReference(callback);
        this.executor = executor;
    }
}
