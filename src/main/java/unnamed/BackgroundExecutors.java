/*
 * Holds two process-wide static handles: a Handler on the main thread and a small background
 * thread pool.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundExecutors {
    public static final ThreadPoolExecutor backgroundExecutor;
    public static final Handler mainHandler;

    static {
        ThreadPoolExecutor threadPoolExecutor;
        PoolThreadFactory threadFactory;
        PoolRejectionHandler rejectionHandler;

        // Work posted through this handler runs on the main looper's thread.
        mainHandler = new Handler(Looper.getMainLooper());

        threadFactory = new PoolThreadFactory(1);
        rejectionHandler = new PoolRejectionHandler();
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(5);

        // One core thread and at most two; a ThreadPoolExecutor adds the second thread only once
        // five tasks wait in the queue, and beyond two busy threads plus five queued tasks the
        // rejection handler gets the task.
        threadPoolExecutor = new ThreadPoolExecutor(1, 2, 30L, TimeUnit.SECONDS, queue, threadFactory, rejectionHandler);

        // Idle threads, the core one included, end after 30 seconds, so an unused pool holds no
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        backgroundExecutor = threadPoolExecutor;
    }
}
