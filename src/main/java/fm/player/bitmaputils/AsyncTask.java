/*
 * A run goes executeOnExecutor, then onPreExecute on the caller's thread, then doInBackground
 * inside a FutureTask on the chosen pool, then done() posting finish to the main looper, which
 * calls onPostExecute or onCancelled and then onFinished. Each instance holds one FutureTask, the
 * params of its latest execute, a cancelled flag and an int status. executeOnExecutor accepts only
 * a pending task. The two pools are static and shared by all tasks, and adjustThreadCount resizes
 * only the network pool.
 */
package fm.player.bitmaputils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The image loader's own AsyncTask: doInBackground runs on an executor and the results come back
 * on the main thread, as with android.os.AsyncTask, with two pools of its own, one for images
 * read from disk and one for images fetched from the network, whose size follows the network
 * (adjustThreadCount). A task can be reset (resetFuture) and run again, so one that found no
 * image on disk moves to the network pool.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * getStatus indexes this enum with mStatus, so 0, 1 and 2 must keep this order.
     */
    public enum Status {PENDING, RUNNING, FINISHED}

    private static final int KEEP_ALIVE_SECONDS = 1;

    public static final ThreadPoolExecutor PARALLEL_LOCAL_THREAD_POOL_EXECUTOR = newPool("ImageLocal", 2);
    public static final ThreadPoolExecutor PARALLEL_NETWORK_THREAD_POOL_EXECUTOR = newPool("ImageNetwork", 3);

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The queue is unbounded, so extra tasks wait instead of adding threads, and the core size is
     * what sets how many run at once. Threads are named, for example, "ImageNetwork #1" and run
     * one step below normal priority.
     */
    private static ThreadPoolExecutor newPool(final String name, int threads) {
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + " #" + count.incrementAndGet());
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
        });
        // Core threads may also end after one idle second, so an idle pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /** More network threads on fast networks (Wi-Fi, 4G), fewer on slow mobile ones. */
    public static void adjustThreadCount(NetworkInfo info) {
        // A null or disconnected network keeps this default of 3. For example, HSDPA gives 2,
        // while any mobile subtype not listed, such as EDGE, gives 1.
        int threads = 3;
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    threads = 4;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_NR:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            threads = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            threads = 2;
                            break;
                        default:
                            threads = 1;
                    }
                    break;
                default:
                    threads = 3;
            }
        }
        ThreadPoolExecutor pool = PARALLEL_NETWORK_THREAD_POOL_EXECUTOR;
        // ThreadPoolExecutor rejects a core size above the maximum and a maximum below the core
        // size. So when growing, the maximum is raised first, and when shrinking, the core size is
        // lowered first.
        if (threads > pool.getMaximumPoolSize()) {
            pool.setMaximumPoolSize(threads);
            pool.setCorePoolSize(threads);
        } else {
            pool.setCorePoolSize(threads);
            pool.setMaximumPoolSize(threads);
        }
    }

    /** 0 pending, 1 running, 2 finished; a subclass may set it back to 0 to run the task again. */
    protected volatile int mStatus = 0;
    /**
     * Set by cancel and not cleared by resetFuture, so it stays true for later runs of the same
     * instance.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private FutureTask<Result> mFuture;
    /**
     * Stored by executeOnExecutor before the future is queued, and read by the Callable on the
     * pool thread.
     */
    private Params[] mParams;

    public AsyncTask() {
        // The first future is built here, so a new task can be executed without calling
        // resetFuture.
        resetFuture();
    }

    /** Makes the task runnable again; call it before executing a task a second time. */
    public final void resetFuture() {
        mStatus = 0;
        // A FutureTask runs only once, hence a new one for each run; its Callable reads mParams
        // when it runs, so it sees the params of the latest execute.
        mFuture = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                return doInBackground(mParams);
            }
        }) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    // done() runs only after the future completed or was cancelled, so get()
                    // returns or throws at once.
                    result = get();
                } catch (InterruptedException | CancellationException e) {
                    // cancelled: onCancelled runs below
                } catch (ExecutionException e) {
                    // An exception from doInBackground is rethrown on the pool thread; finish is
                    // then never posted, no callback runs and the status stays running.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                }
                final Result finalResult = result;
                // Results always come back on the main looper, whichever pool ran the work.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(finalResult);
                    }
                });
            }
        };
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final Status getStatus() {
        return Status.values()[mStatus];
    }

    /** Runs on the main thread after onPostExecute or onCancelled. */
    protected void onFinished() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * The flag is set first, so a finish still waiting on the main looper calls onCancelled even
     * when the future had already completed and cancel returns false.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        // Plain execute always uses the local pool; network work has to pass
        // PARALLEL_NETWORK_THREAD_POOL_EXECUTOR to executeOnExecutor.
        return executeOnExecutor(PARALLEL_LOCAL_THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        // A running or finished task throws here until resetFuture sets the status back to
        // pending.
        if (mStatus != 0) {
            throw new IllegalStateException("Cannot execute task: the task is " + getStatus());
        }
        mStatus = 1;
        // onPreExecute runs on the calling thread before the params are stored and the work is
        // queued.
        onPreExecute();
        mParams = params;
        executor.execute(mFuture);
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    /**
     * The status becomes finished only after the result callback, and onFinished runs last, so
     * onFinished may call resetFuture and execute the task again.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = 2;
        onFinished();
    }
}
