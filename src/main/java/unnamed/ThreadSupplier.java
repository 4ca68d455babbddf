/*
 * Creates a new object on each get, chosen by type: a named HandlerThread for types 0 and 1, or a
 * Semaphore for any other type.
 */
package unnamed;

import android.os.HandlerThread;

import com.google.common.base.Supplier;

import java.util.concurrent.Semaphore;

public final class ThreadSupplier implements Supplier {

    public final int type;
    public final int value;

    public ThreadSupplier(int value, int type) {
        super();
        this.type = type;
        this.value = value;
    }

    @Override
    public Object get() {
        int type = this.type;
        int value = this.value;
        // For threads, value is joined into the name, and the thread is returned unstarted.
        // Otherwise value becomes the permit count of a non-fair Semaphore.
        switch (type) {
            case 0:
                return new HandlerThread(TextJoiner.join(value, "ExoPlayer:MediaCodecAsyncAdapter:"));
            case 1:
                return new HandlerThread(TextJoiner.join(value, "ExoPlayer:MediaCodecQueueingThread:"));
            default:
                return new Semaphore(value, false);
        }
    }
}
