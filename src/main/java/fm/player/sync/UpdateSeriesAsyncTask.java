/*
 * Runs background work as a Callable wrapped in a FutureTask, on a shared pool of 64 threads, with
 * hooks that fire before, during and after the work. executeOnExecutor moves the status from
 * PENDING to RUNNING, calls onPreExecute on the calling thread and hands the future to an
 * executor. The worker then runs doInBackground at background priority. Progress messages travel
 * through one static handler tied to the main looper, so onProgressUpdate runs on the main thread.
 * finish chooses onCancelled or onPostExecute and marks the task FINISHED. The cancel and invoked
 * flags are atomics because the caller and the worker thread both touch them.
 */
package fm.player.sync;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ErrorReporter;

/**
 * <p>AsyncTask-like helper that runs its background work on a shared parallel
 * thread pool. It is defined by 3 generic types, called <code>Params</code>,
 * <code>Progress</code> and <code>Result</code>.</p>
 *
 * @see Handler
 */
public abstract class UpdateSeriesAsyncTask<Params, Progress, Result> {
    private static final String LOG_TAG = "AsyncTask";

    /**
     * Set by cancel before the future is cancelled, so isCancelled reports true even if the future
     * had already completed.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set when the worker actually starts, so done() can tell a task cancelled before it ran apart
     * from one that ran.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    private final WorkerRunnable<Params, Result> mWorker = new WorkerRunnable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            // Marked first, before any work, so a later done() never posts a second result for a
            // task that ran.
            mTaskInvoked.set(true);

            // Lowers only the pool thread that runs this call.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            //noinspection unchecked
            Result result = doInBackground(mParams);
            // The returned value becomes the future's result, which done() reads back through
            // get().
            return postResult(result);
        }
    };

    /**
     * Runs on whichever thread completes or cancels the future. get() does not block here because
     * the future is already done.
     */
    private FutureTask<Result> mFuture = new FutureTask<Result>(mWorker) {
        @Override
        public void done() {
            try {
                postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
                android.util.Log.w(LOG_TAG, e);
            } catch (ExecutionException e) {
                // ExecutionException wraps whatever doInBackground threw, so the cause is what
                // gets reported.
                ErrorReporter.report("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                // Cancellation gives no result, so null is offered, and only if the worker never
                // started.
                postResultIfNotInvoked(null);
            }
        }
    };

    /**
     * Current state
     */
    protected volatile int mStatus = Status.PENDING;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Thread names count up from 1, for example "UpdateSeriesAsyncTask #1" and then "#2".
            return new Thread(r, "UpdateSeriesAsyncTask #" + mCount.getAndIncrement());
        }

        private final AtomicInteger mCount = new AtomicInteger(1);
    };

    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(10);

    private static final int CORE_POOL_SIZE = 10;
    private static final int MAXIMUM_POOL_SIZE = 64;
    private static final int KEEP_ALIVE = 1;
    private static final int DEFAULT_THREAD_COUNT = 64;

    /**
     * Core and maximum are both 64 with an unbounded queue. The pool grows to 64 threads, and
     * later work waits in the queue instead of being rejected.
     */
    public static final ThreadPoolExecutor PARALLEL_NETWORK_THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(DEFAULT_THREAD_COUNT, DEFAULT_THREAD_COUNT, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
            sThreadFactory);

    /**
     * Executor used by {@link #execute(Object[])}; defaults to
     * {@link #PARALLEL_NETWORK_THREAD_POOL_EXECUTOR}.
     */
    private static volatile Executor sDefaultExecutor = PARALLEL_NETWORK_THREAD_POOL_EXECUTOR;

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * Created when the class is initialised and bound to the main looper, so its callbacks run on
     * the main thread whichever thread posts.
     */
    private static final InternalHandler sHandler = new InternalHandler();

    // No-op: the pool size stays fixed.
    private static void setThreadCount(int threadCount) {


    }

    /**
     * Maps the connection to a count: none or disconnected gives 64, GPRS and EDGE give 2, UMTS,
     * CDMA and EVDO give 4, LTE, eHRPD and HSPA+ give 6, Wi-Fi, WiMAX and Ethernet give 7, and
     * anything else gives 64.
     */
    public static void adjustThreadCount(NetworkInfo info) {
        if (info == null || !info.isConnectedOrConnecting()) {

            setThreadCount(DEFAULT_THREAD_COUNT);
            return;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        setThreadCount(2);
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        setThreadCount(4);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        setThreadCount(6);
                        break;
                    default:
                        setThreadCount(DEFAULT_THREAD_COUNT);
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                setThreadCount(7);
                break;
            default:
                setThreadCount(DEFAULT_THREAD_COUNT);
        }
    }

    public UpdateSeriesAsyncTask() {
    }


    /**
     * Indicates the current status of the task.  Each status will be set only once
     * during the lifetime of a task.
     */
    public static class Status {
        /**
         * Indicates that {@link UpdateSeriesAsyncTask#onPostExecute} has finished.
         */
        public static final int FINISHED = 2;
        /**
         * Indicates that the task has not been executed yet.
         */
        public static final int PENDING = 0;
        /**
         * Indicates that the task is running.
         */
        public static final int RUNNING = 1;
    }

    /**
     * Calling this forces class initialisation, which builds the shared handler and pool.
     */
    public static void init() {
        sHandler.getLooper();
    }


    /**
     * Runs a plain Runnable on the default executor, without any status checks, hooks or handler.
     */
    public static void execute(Runnable runnable) {
        sDefaultExecutor.execute(runnable);
    }

    /**
     * Swaps in a new future with the same completion handling and the same worker. mStatus and the
     * two flags are left unchanged, so executeOnExecutor still accepts only a PENDING task.
     */
    public void resetFuture() {
        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            public void done() {
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    android.util.Log.w(LOG_TAG, e);
                } catch (ExecutionException e) {
                    ErrorReporter.report("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    /**
     * The field is volatile, so a new executor set on one thread is seen by execute calls on other
     * threads.
     */
    public static void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }

    public final int getStatus() {
        return mStatus;
    }

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Progress... values) {
    }

    /**
     * Passes the result on to the no-argument form, so a subclass can override either one.
     */
    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }


    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        // Returns false when the future has already completed or was already cancelled.
        return mFuture.cancel(mayInterruptIfRunning);
    }


    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }


    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }


    public final UpdateSeriesAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    /**
     * A task runs at most once: a second call while RUNNING or after FINISHED is logged and
     * returns null instead of throwing.
     */
    public final UpdateSeriesAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                                   Params... params) {
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case Status.RUNNING:
                    ErrorReporter.report("Cannot execute task:"
                            + " the task is already running.");
                    return null;
                case Status.FINISHED:
                    ErrorReporter.report("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                    return null;
            }
        }

        // Status changes before onPreExecute, so a call made from inside that hook is rejected as
        // already running.
        mStatus = Status.RUNNING;

        onPreExecute();

        // Parameters are stored before submission, and handing work to an executor makes writes
        // made before it visible to the worker thread.
        mWorker.mParams = params;
        exec.execute(mFuture);

        return this;
    }


    /**
     * Progress sent after cancel is dropped. Otherwise the values are queued for onProgressUpdate
     * on the main thread.
     */
    public final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
                    new AsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Runs on the main thread from the handler. A cancelled task gets onCancelled and never gets
     * onFinished.
     */
    private void finish(Result result) {
        boolean completed = false;
        if (isCancelled()) {
            onCancelled(result);
            completed = false;
        } else {
            onPostExecute(result);
            completed = true;
        }

        // FINISHED is set after either hook, so getStatus called inside onPostExecute still
        // reports RUNNING.
        mStatus = Status.FINISHED;

        if (completed) {
            onFinished();
        }
    }

    public void onFinished() {

    }

    private Result postResult(Result result) {
        return result;
    }

    /**
     * Only reached from done(). It skips tasks whose worker ran, because the worker already
     * produced the result.
     */
    private void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    public static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] mParams;

        /**
         * The private constructor lets only the enclosing class create workers.
         */
        private WorkerRunnable() {
        }
    }


    public static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            // Both message kinds carry an AsyncTaskResult, which pairs the task with its data
            // array.
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                // A result message carries a single value, taken from index 0.
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.mTask.finish(result.mData[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.mTask.onProgressUpdate(result.mData);
                    break;
            }
        }
    }


    /**
     * Pairs a task with its data so one static handler can route each message back to the right
     * task.
     */
    public static class AsyncTaskResult<Data> {
        final UpdateSeriesAsyncTask mTask;
        final Data[] mData;

        public AsyncTaskResult(UpdateSeriesAsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }
}
