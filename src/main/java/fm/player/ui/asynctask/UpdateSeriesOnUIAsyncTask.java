/*
 * Runs a subclass's doInBackground on a shared thread pool and hands its result and progress back
 * through one static Handler. executeOnExecutor moves a task from PENDING to RUNNING, calls
 * onPreExecute on the calling thread and submits a FutureTask that wraps a WorkerRunnable. The
 * worker posts its result as a message, and the Handler then calls finish. finish picks
 * onPostExecute or onCancelled and marks the task FINISHED. All tasks share one fixed-size pool,
 * which adjustThreadCount resizes from the current network type, and each instance can be executed
 * only once.
 */
package fm.player.ui.asynctask;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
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

public abstract class UpdateSeriesOnUIAsyncTask<Params, Progress, Result> {
    private static final String LOG_TAG = "AsyncTask";

    private static final int CORE_POOL_SIZE = 10;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;
    private static final int DEFAULT_THREAD_COUNT = 7;

    /**
     * Every task shares this pool. Its core and maximum sizes are always set to the same value,
     * and its queue is unbounded, so extra submissions wait in the queue rather than adding
     * threads.
     */
    public static final ThreadPoolExecutor PARALLEL_NETWORK_THREAD_POOL_EXECUTOR;

    /**
     * The counter is shared by all threads this factory creates, so the first pool thread is named
     * "AsyncTask #1", the next "AsyncTask #2", and so on.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE);

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates it. Because
     * it is created in the static initializer, all result and progress callbacks run on the thread
     * that first loaded this class.
     */
    private static final InternalHandler sHandler;

    /**
     * Volatile so that a setDefaultExecutor call on one thread is seen by execute calls on other
     * threads.
     */
    private static volatile Executor sDefaultExecutor;
    private FutureTask<Result> mFuture;

    private final WorkerRunnable<Params, Result> mWorker;

    /**
     * Holds one of the Status constants. In this code it only moves forward, PENDING to RUNNING to
     * FINISHED.
     */
    protected volatile int mStatus = Status.PENDING;

    /**
     * cancel sets this before cancelling the future, and finish reads it to pick onCancelled over
     * onPostExecute, even when doInBackground had already returned.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set once the worker starts. done() reads it to avoid posting a second result for a run that
     * already posted its own.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    static {
        // Starts with 7 threads and a zero keep-alive time; adjustThreadCount may later change the
        // size.
        PARALLEL_NETWORK_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(DEFAULT_THREAD_COUNT, DEFAULT_THREAD_COUNT, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), sThreadFactory);
        sHandler = new InternalHandler();
        sDefaultExecutor = PARALLEL_NETWORK_THREAD_POOL_EXECUTOR;
    }

    public UpdateSeriesOnUIAsyncTask() {
        mWorker = new WorkerRunnable<Params, Result>() {
            @Override
            public Result call() throws Exception {
                mTaskInvoked.set(true);

                // Lowers the pool thread's priority for the rest of this task. The result is
                // posted to the handler and also returned to the FutureTask, which is what get()
                // yields.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                //noinspection unchecked
                return postResult(doInBackground(mParams));
            }
        };

        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            public void done() {
                try {
                    // done() runs after success, failure or cancellation. Example: a task
                    // cancelled before any thread picks it up makes get() throw
                    // CancellationException while mTaskInvoked is false, so null is posted and
                    // onCancelled(null) runs. If doInBackground throws, the cause is reported and
                    // nothing is posted, so neither callback runs and the status stays RUNNING.
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    Log.w(LOG_TAG, e);
                } catch (ExecutionException e) {
                    ErrorReporter.report("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    postResultIfNotInvoked(null);
                }
            }
        };

    }

    /**
     * Touching the class runs its static initializer, which creates the handler. Calling this
     * first from the main thread therefore makes all callbacks run there.
     */
    public static void init() {
        sHandler.getLooper();
    }

    public static void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }

    /**
     * Maps the network to a pool size. Examples: no network or a disconnected one gives 7, mobile
     * EDGE gives 2, mobile LTE gives 6, Wi-Fi gives 7, and any unlisted type or mobile subtype
     * also gives 7.
     */
    public static void adjustThreadCount(NetworkInfo networkInfo) {
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            setThreadCount(DEFAULT_THREAD_COUNT);
            return;
        }

        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        setThreadCount(2);
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        setThreadCount(4);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        setThreadCount(6);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        setThreadCount(4);
                        break;
                    default:
                        setThreadCount(7);
                        break;
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
                setThreadCount(7);
                break;
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                setThreadCount(7);
                break;
            default:
                setThreadCount(7);
                break;
        }
    }

    /**
     * Setting core and maximum to the same value keeps the pool fixed-size. When the size shrinks,
     * surplus threads end once they become idle, so running tasks are not interrupted.
     */
    private static void setThreadCount(int threadCount) {
        if (threadCount > PARALLEL_NETWORK_THREAD_POOL_EXECUTOR.getMaximumPoolSize()) {
            PARALLEL_NETWORK_THREAD_POOL_EXECUTOR.setMaximumPoolSize(threadCount);
            PARALLEL_NETWORK_THREAD_POOL_EXECUTOR.setCorePoolSize(threadCount);
        } else {
            PARALLEL_NETWORK_THREAD_POOL_EXECUTOR.setCorePoolSize(threadCount);
            PARALLEL_NETWORK_THREAD_POOL_EXECUTOR.setMaximumPoolSize(threadCount);
        }
    }

    /**
     * Runs a plain Runnable on the current default executor, with none of the task lifecycle
     * callbacks.
     */
    public static void execute(Runnable runnable) {
        sDefaultExecutor.execute(runnable);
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

    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    public void onFinished() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * Returns the future's answer, which is false when the task already completed. The cancelled
     * flag is still set in that case, so a result not yet delivered goes to onCancelled.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks until the worker finishes. After a successful cancel it throws CancellationException.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    /**
     * Reads sDefaultExecutor at call time, so a later setDefaultExecutor affects only tasks
     * started after it.
     */
    public final UpdateSeriesOnUIAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    @SuppressWarnings("unchecked")
    public final UpdateSeriesOnUIAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                                       Params... params) {
        // A task that is running or finished is refused with a logged message and a null return,
        // not an exception, so callers must handle null.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case Status.RUNNING:
                    ErrorReporter.report("Cannot execute task: the task is already running.");
                    return null;
                case Status.FINISHED:
                    ErrorReporter.report("Cannot execute task: the task has already been executed (a task can be executed only once)");
                    return null;
            }
        }

        mStatus = UpdateSeriesOnUIAsyncTask.Status.RUNNING;

        // onPreExecute runs synchronously on the calling thread, before the params are stored or
        // the task is submitted.
        onPreExecute();

        // The params are stored before submission. Handing the task to an executor makes this
        // write visible to the pool thread.
        mWorker.mParams = params;
        exec.execute(mFuture);

        return this;
    }

    public final void publishProgress(Progress... values) {
        // Progress is dropped once cancel has been called. Progress and result messages go to the
        // same handler in order, so progress posted before the result is delivered first.
        if (!isCancelled()) {
            sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
                    new AsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * mStatus becomes FINISHED only after the callback returns, so getStatus still reports RUNNING
     * inside onPostExecute or onCancelled. onFinished runs only on the non-cancelled path.
     */
    private void finish(Result result) {
        final boolean finished;
        if (isCancelled()) {
            finished = false;
            onCancelled(result);
        } else {
            finished = true;
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
        if (finished)
            onFinished();
    }

    /**
     * The result is wrapped as a one-element array, which the handler reads back as mData[0].
     */
    private Result postResult(Result result) {
        Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT,
                new AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }


    /**
     * Posting only when the worker never started gives at most one result message per run.
     */
    private void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * Wraps the same worker, with the same done handling, in a fresh FutureTask. It leaves
     * mStatus, mCancelled and mTaskInvoked unchanged.
     */
    public void resetFuture() {
        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            public void done() {
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    Log.w(LOG_TAG, e);
                } catch (ExecutionException e) {
                    ErrorReporter.report("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    /**
     * Carries the owning task to the handler together with the data: a single element for a
     * result, or the whole varargs array for progress.
     */
    public static class AsyncTaskResult<Data> {
        final UpdateSeriesOnUIAsyncTask mTask;
        final Data[] mData;

        public AsyncTaskResult(UpdateSeriesOnUIAsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }

    public static class Status {
        public static final int PENDING = 0;
        public static final int RUNNING = 1;
        public static final int FINISHED = 2;
    }

    /**
     * Dispatches on msg.what. Any other message code is ignored.
     */
    public static class InternalHandler extends Handler {
        private InternalHandler() {
        }

        @Override
        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    result.mTask.finish(result.mData[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.mTask.onProgressUpdate(result.mData);
                    break;
            }
        }
    }

    /**
     * Holds the params given to executeOnExecutor, so that call() can pass them to doInBackground
     * on the pool thread.
     */
    public static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] mParams;

        private WorkerRunnable() {
        }
    }


}
