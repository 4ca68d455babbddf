/*
 * A Handler on the main looper, made on first use by the given supplier and then kept, so that
 * the callbacks posted to it can later be removed from the same Handler.
 */
package unnamed;

import android.os.Handler;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class MainThreadLazy implements Lazy<Handler> {
    private Function0<?> initializer;
    private Handler value;

    public MainThreadLazy(Function0<?> initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized Handler getValue() {
        if (value == null) {
            value = (Handler) initializer.invoke();
            initializer = null;
        }
        return value;
    }

    @Override
    public synchronized boolean isInitialized() {
        return value != null;
    }
}
