/*
 * Wraps a Handler and adds a single static pool of PooledMessage holders shared by all instances.
 * Access to the pool is guarded by synchronizing on the list itself.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class HandlerWrapper {
    /**
     * The 50 is the list's initial capacity, not a size limit.
     */
    public static final ArrayList messagePool = new ArrayList(50);
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static PooledMessage obtainPooled() {
        PooledMessage pooledMessage;
        ArrayList arrayList = messagePool;
        synchronized (arrayList) {
            if (arrayList.isEmpty()) {
                pooledMessage = new PooledMessage();
            } else {
                // Taking from the end of the list avoids shifting the remaining entries.
                pooledMessage = (PooledMessage) arrayList.remove(arrayList.size() - 1);
            }
        }
        return pooledMessage;
    }

    public final PooledMessage obtainMessage(int i, Object obj) {
        PooledMessage obtainPooled = obtainPooled();
        // The holder may be reused, but the wrapped Message is obtained from the Handler on each
        // call with what set to i and obj set to obj.
        obtainPooled.message = this.handler.obtainMessage(i, obj);
        return obtainPooled;
    }

    public final void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    public final void removeMessages(int i) {
        // A what of 0 fails Checks.checkArgument before any messages are removed.
        Checks.checkArgument(i != 0);
        this.handler.removeMessages(i);
    }

    public final void sendMessage(int i) {
        this.handler.sendEmptyMessage(i);
    }
}
