/*
 * Hands out the app's executors from one lazily built instance. The constructor makes the disk,
 * network and background services at once, while lanes are made only on first request. Every
 * worker thread comes from createThread through a per-name factory, so each runs at background
 * priority as a daemon with a numbered name. No service is shut down here, so all of them live as
 * long as the process.
 */
package fm.player.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.annotation.NonNull;

/**
 * The app's shared executors: one thread for disk work, a small pool for network calls, one
 * background thread, numbered single-thread lanes (getThreads) and the main thread.
 */
public class AppExecutors {

    private static final int NETWORK_THREADS = 3;
    private static final int LANES = 4;

    /**
     * Volatile, so the double-checked lock in getINSTANCE never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile AppExecutors INSTANCE;

    private final ExecutorService mDiskIO;
    private final ExecutorService mNetworkIO;
    private final ExecutorService mBackground;
    private final ExecutorService[] mLanes = new ExecutorService[LANES];
    private final Executor mMainThread;

    private AppExecutors() {
        mDiskIO = Executors.newSingleThreadExecutor(factory("AppExecutors-disk"));
        mNetworkIO = Executors.newFixedThreadPool(NETWORK_THREADS, factory("AppExecutors-network"));
        mBackground = Executors.newSingleThreadExecutor(factory("AppExecutors-background"));
        mMainThread = new MainThreadExecutor();
    }

    /**
     * The unlocked check keeps later calls cheap; the second check inside the lock stops two first
     * callers from each building an instance.
     */
    public static AppExecutors getINSTANCE() {
        if (INSTANCE == null) {
            synchronized (AppExecutors.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppExecutors();
                }
            }
        }
        return INSTANCE;
    }

    /** A background-priority thread named name-N, N counting up from 1 per factory. */
    public static Thread createThread(String name, AtomicInteger counter, final Runnable runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the new thread because setThreadPriority applies to the calling
                // thread, not to the Thread object.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, name + "-" + counter.incrementAndGet());
        // Daemon threads do not keep the process's JVM alive on their own.
        thread.setDaemon(true);
        return thread;
    }

    private static ThreadFactory factory(final String name) {
        // Each factory has its own counter, so names restart at 1 per pool, e.g.
        // AppExecutors-network-1 to AppExecutors-network-3.
        final AtomicInteger counter = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return createThread(name, counter, r);
            }
        };
    }

    public ExecutorService getDiskIO() {
        return mDiskIO;
    }

    public ExecutorService getNetworkIO() {
        return mNetworkIO;
    }

    public ExecutorService getBackground() {
        return mBackground;
    }

    /** Lane index keeps the work of one caller in order on its own thread. */
    public synchronized ExecutorService getThreads(int index) {
        // Folds any index into 0 to 3: index 6 gives lane 2, and index -5 gives lane 1. Callers
        // landing on the same lane share one thread and one queue.
        int lane = Math.abs(index) % LANES;
        if (mLanes[lane] == null) {
            // Made once per lane; the method lock keeps two callers from making two executors for
            // one lane.
            mLanes[lane] = Executors.newSingleThreadExecutor(factory("AppExecutors-lane" + lane));
        }
        return mLanes[lane];
    }

    public Executor getMainThread() {
        return mMainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mMainThreadHandler.post(command);
        }
    }
}
