/*
 * Thread factory that gives every thread the stored name, with the variant choosing whether
 * threads get top priority.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final int variant;
    public final String name;

    public NamedThreadFactory2(String str, int i) {
        this.variant = i;
        this.name = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i = this.variant;
        String str = this.name;
        // Variant 0 sets priority 10, Thread.MAX_PRIORITY; variant 1 and any other value create a
        // plain named thread that keeps the creating thread's priority.
        switch (i) {
            case 0:
                Thread thread = new Thread(runnable, str);
                thread.setPriority(10);
                return thread;
            case 1:
                return new Thread(runnable, str);
            default:
                int i2 = Util.SDK_INT;
                return new Thread(runnable, str);
        }
    }
}
