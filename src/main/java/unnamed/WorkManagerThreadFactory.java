/*
 * Names each new thread with a prefix chosen at construction followed by a per-factory counter
 * that starts at 1. For example, the second thread made with the WM prefix is "WM.task-2".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkManagerThreadFactory implements ThreadFactory {
    public final boolean useWmPrefix;
    public final AtomicInteger threadCount;

    public WorkManagerThreadFactory(boolean useWmPrefix) {
        this.useWmPrefix = useWmPrefix;
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // A null runnable throws NullPointerException before any counter value is used.
        runnable.getClass();
        StringBuilder sb = new StringBuilder(this.useWmPrefix ? "WM.task-" : "androidx.work-");
        sb.append(this.threadCount.incrementAndGet());
        return new Thread(runnable, sb.toString());
    }
}
