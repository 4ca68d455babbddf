/*
 * Runs a unit of work once on a background executor and delivers its progress and final result to
 * callbacks on the thread whose looper owns the shared handler. executeOnExecutor moves the task
 * from pending to running, calls onPreExecute on the caller's thread, and submits a FutureTask
 * wrapping a worker that calls doInBackground. The worker posts the result as a handler message,
 * and the handler calls finish, which picks onPostExecute or onCancelled and marks the task
 * finished; publishProgress uses the same handler. The static executors are shared by every task:
 * a bounded pool with a retrying rejection policy, a second pool sharing its queue and thread
 * factory, a single-thread executor, and a serial executor that feeds the bounded pool one
 * runnable at a time.
 */
package fm.player.utils;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ErrorReporter;

public abstract class ParallelAsyncTask<Params, Progress, Result> {
    private static final String LOG_TAG = "ParallelAsyncTask";

    /*================ Threading variables and constants ================*/

    private static final int CORE_POOL_SIZE = 5;
    /**
     * With 5 core threads and a queue of 128, submissions first fill the 5 threads, then the
     * queue, and only then grow the pool toward 128 threads; a submission arriving with 128
     * threads busy and 128 queued (256 in flight) is rejected.
     */
    private static final int MAXIMUM_POOL_SIZE = 128;
    /**
     * Seconds that a thread above the core 5 may sit idle before it is ended.
     */
    private static final int KEEP_ALIVE = 1;
    private static final String TAG = "ParallelAsyncTask";
    /**
     * Per-instance flags: mCancelled is set by cancel, and mTaskInvoked is set once the worker
     * starts, so done() can tell whether a result was already posted.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    /**
     * Shared by both pools, so thread numbers keep rising across them: "ParallelAsyncTask #1",
     * "#2" and so on.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + " #" + mCount.getAndIncrement());
        }
    };

    /**
     * Bounded to 128 entries and passed to both pools, so their pending work competes for the same
     * slots.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(MAXIMUM_POOL_SIZE);

    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;
    public static final Executor AUDIO_SETTINGS_THREAD_POOL_EXECUTOR;
    public static final Executor SINGLE_THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR;

    static {
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

        // On rejection the submitting thread sleeps one second and resubmits; if the pool is still
        // saturated, this handler runs again on the nested call, so a caller can block for several
        // seconds.
        THREAD_POOL_EXECUTOR.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                Alog.addLogMessage(TAG, "rejectedExecution: WAITING... ");

                try {
                    // Be little bit nice and wait
                    Thread.sleep(1000);
                } catch (InterruptedException e2) {
                    // An interrupt only cuts the wait short and is printed; the resubmission below
                    // still happens.
                    e2.printStackTrace();
                }

                e.execute(r);
            }
        });

        // Has the default policy, not the waiting handler above, so when full it throws from
        // execute instead of retrying.
        AUDIO_SETTINGS_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1,
                TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

        // Runs submissions one after another on one thread, in submission order.
        SINGLE_THREAD_POOL_EXECUTOR = Executors.newSingleThreadExecutor();

        SERIAL_EXECUTOR = new SerialExecutor();
    }

    /**
     * Keeps runnables in a FIFO deque and hands exactly one at a time to THREAD_POOL_EXECUTOR;
     * mActive is null only when nothing is running or waiting.
     */
    public static class SerialExecutor implements Executor {

        final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        Runnable mActive;

        private SerialExecutor() {
        }

        /**
         * Each runnable is wrapped so that, even if it throws, its finally block starts the next
         * one; the order is kept by always polling from the head.
         */
        public synchronized void execute(final Runnable r) {
            mTasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });

            // Starts the chain only when idle; when something is already running, its wrapper will
            // pick up this entry later.
            if (mActive == null) {
                scheduleNext();
            }
        }

        /**
         * Synchronized with execute so polling and the mActive update cannot interleave with an
         * offer; a null poll leaves mActive null, marking the executor idle.
         */
        public synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }

    /**
     * Volatile so a call to setDefaultExecutor on one thread is seen by later static
     * execute(Runnable) calls on others; it affects only that method, not task execution.
     */
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;

    /*================ Threading variables and constants ================*/

    private final WorkerRunnable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;
    /**
     * Goes PENDING to RUNNING in executeOnExecutor and RUNNING to FINISHED in finish, never
     * backward.
     */
    private volatile int mStatus = Status.PENDING;
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * The no-argument Handler constructor binds to the looper of the thread running this class's
     * static initializer, so every task's callbacks arrive on that thread.
     */
    private static final InternalHandler sHandler = new InternalHandler();

    public ParallelAsyncTask() {
        mWorker = new WorkerRunnable<Params, Result>() {
            public Result call() throws Exception {
                // Set before doInBackground runs, so a cancel after this point cannot make done()
                // post a second result.
                mTaskInvoked.set(true);

                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                //noinspection unchecked
                return postResult(doInBackground(mParams));
            }
        };

        // done() runs on every outcome. If the task was cancelled before the worker started, get
        // throws CancellationException and a null result is posted, so onCancelled(null) still
        // runs. If the worker already ran, its own post stands and the flag check suppresses a
        // second one.
        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            public void done() {
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    Log.w(LOG_TAG, e);
                } catch (ExecutionException e) {
                    // An exception from doInBackground is rethrown here, wrapped in a
                    // RuntimeException; no result is posted, and neither onPostExecute nor
                    // onCancelled runs.
                    ErrorReporter.report("An error occured while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    private void postResultIfNotInvoked(Result result) {
        if (!mTaskInvoked.get()) {
            postResult(result);
        }
    }

    /**
     * Runs on the handler's thread. A task cancelled while doInBackground was running still posts
     * its result, and this check then routes that result to onCancelled instead of onPostExecute.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        // Set after the callback returns, so getStatus reads RUNNING inside onPostExecute and
        // onCancelled.
        mStatus = Status.FINISHED;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Set before cancelling the future, so isCancelled becomes true even when the future has
        // already completed and cancel returns false.
        mCancelled.set(true);


        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Forces the static initialization of this class, which creates the internal handler.
     */
    public static void init() {
        // Any static access loads the class; calling this on the intended callback thread
        // (normally the main thread) makes sHandler bind to that thread's looper.
        sHandler.getLooper();
    }

    /**
     * Executes the task with the specified parameters on {@link #THREAD_POOL_EXECUTOR}.
     *
     * @param params The parameters of the task.
     * @return This instance, or null if the task is already running or has already finished.
     */
    public final ParallelAsyncTask<Params, Progress, Result> execute(Params... params) {
        // Always uses THREAD_POOL_EXECUTOR, whatever sDefaultExecutor holds.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
    /**
     * Executes the task with the specified parameters. The task returns
     * itself (this) so that the caller can keep a reference to it.
     * <p/>
     * <p>If {@link #getStatus()} is {@link ParallelAsyncTask.Status#RUNNING} or
     * {@link ParallelAsyncTask.Status#FINISHED}, a message is logged and null is returned.
     *
     * @param exec   The executor to use.  {@link #THREAD_POOL_EXECUTOR} is available as a
     *               convenient pool, but you can use different executor.
     * @param mParams The parameters of the task.
     * @return This instance, or null if the task can't be executed.
     * @see #execute(Object[])
     */
    public final ParallelAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                               Params... mParams) {
        // A task runs at most once: any state but PENDING returns null without submitting
        // anything.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case Status.RUNNING:
                    ErrorReporter.report("Cannot execute mCanAskRateTask: the mCanAskRateTask is already running.");
                    return null;
                case Status.FINISHED:
                    ErrorReporter.report("Cannot execute mCanAskRateTask: "
                            + "the mCanAskRateTask has already been executed "
                            + "(a mCanAskRateTask can be executed only once)");
                    return null;
            }
        }

        // Set before onPreExecute, so a second execute call from inside onPreExecute is refused.
        mStatus = Status.RUNNING;

        onPreExecute();

        // Stored before submission so the worker reads these parameters when it runs.
        mWorker.mParams = mParams;
        exec.execute(mFuture);

        return this;
    }
    /**
     * Runs on the calling thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    public void onPreExecute() {
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified params are the parameters passed to {@link #execute}
     * by the caller of this task.
     *
     * @see #onPostExecute
     * @see #publishProgress
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * Posts progress values to the handler unless the task has been cancelled.
     *
     * @param values The values indicating progress.
     * @see #onProgressUpdate
     */
    public final void publishProgress(Progress... values) {
        // After cancel, progress is dropped silently; the values array is passed as is to
        // onProgressUpdate on the handler's thread.
        if (!isCancelled()) {
            sHandler.obtainMessage(MESSAGE_POST_PROGRESS, new ParallelAsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }
    /**
     * Waits if necessary for the computation to complete, and then
     * retrieves its result.
     *
     * @return The computed result.
     * @throws CancellationException If the computation was cancelled.
     * @throws ExecutionException    If the computation threw an exception.
     * @throws InterruptedException  If the current thread was interrupted
     *                               while waiting.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }
    /**
     * Waits if necessary for at most the given time for the computation
     * to complete, and then retrieves its result, if available.
     *
     * @param timeout The maximum time to wait.
     * @param unit    The time unit of the timeout argument.
     * @return The computed result.
     * @throws CancellationException If the computation was cancelled.
     * @throws ExecutionException    If the computation threw an exception.
     * @throws InterruptedException  If the current thread was interrupted
     *                               while waiting.
     * @throws TimeoutException      If the wait timed out.
     */
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }
    /**
     * Sends the result to the internal handler, which delivers it via {@link #finish}.
     *
     * @param result The result computed by {@link #doInBackground}.
     * @return The same result.
     */
    private Result postResult(Result result) {
        // The varargs constructor wraps the result in a one-element array, which the handler
        // unpacks with mData[0]; the result is returned so the worker's call() yields it as the
        // future's value.
        @SuppressWarnings("unchecked")
        Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT,
                new ParallelAsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * Runs on the handler's thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.
     * <p/>
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onPostExecute(Result result) {
    }
    /**
     * Returns the current status of this task.
     *
     * @return The current status.
     */
    public final int getStatus() {
        return mStatus;
    }
    /**
     * Returns <tt>true</tt> if {@link #cancel(boolean)} has been called on this task.
     * The value returned by this method should be checked periodically from
     * {@link #doInBackground(Object[])} to end the task as soon as possible.
     *
     * @return <tt>true</tt> if task was cancelled
     * @see #cancel(boolean)
     */
    public final boolean isCancelled() {
        return mCancelled.get();
    }
    /**
     * <p>Applications should preferably override {@link #onCancelled(Object)}.
     * This method is invoked by the default implementation of
     * {@link #onCancelled(Object)}.</p>
     *
     * @see #onCancelled(Object)
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    public void onCancelled() {
    }

    /**
     * <p>Runs on the handler's thread instead of {@link #onPostExecute} when the task
     * has been cancelled. The default implementation calls {@link #onCancelled()}.</p>
     *
     * @param result The result, if any, computed in
     *               {@link #doInBackground(Object[])}, can be null
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    @SuppressWarnings({"UnusedDeclaration"})
    public void onCancelled(Result result) {
        onCancelled();
    }
    /**
     * Runs on the handler's thread after {@link #publishProgress} is invoked.
     * The specified values are the values passed to {@link #publishProgress}.
     *
     * @param values The values indicating progress.
     * @see #publishProgress
     * @see #doInBackground
     */
    @SuppressWarnings({"UnusedDeclaration"})
    public void onProgressUpdate(Progress... values) {
    }

    /**
     * Executes the specified {@link Runnable} on the default executor,
     * {@link #SERIAL_EXECUTOR} unless changed with {@link #setDefaultExecutor}.
     *
     * @param runnable The Runnable to execute.
     */
    public static void execute(Runnable runnable) {
        sDefaultExecutor.execute(runnable);
    }
    /**
     * Indicates the current status of the task. Each status will be set only once
     * during the lifetime of a task.
     */
    public static class Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        public static final int PENDING = 0;

        /**
         * Indicates that the task is running.
         */
        public static final int RUNNING = 1;

        /**
         * Indicates that {@link ParallelAsyncTask#onPostExecute} has finished.
         */
        public static final int FINISHED = 2;
    }
    public static class InternalHandler extends Handler {
        private InternalHandler() {
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            // Message objects carry the task with their data because sHandler is shared by all
            // tasks.
            ParallelAsyncTaskResult result = (ParallelAsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.mTask.finish(result.mData[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    // The whole progress array goes through, preserving what publishProgress
                    // received.
                    result.mTask.onProgressUpdate(result.mData);
                    break;
            }
        }
    }

    /**
     * Holds the parameters set by executeOnExecutor until call() runs on the worker thread.
     */
    public static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] mParams;

        private WorkerRunnable() {
        }
    }

    public static void setDefaultExecutor(Executor exec) {
        // Affects only the static execute(Runnable); a null here would make that method throw.
        sDefaultExecutor = exec;
    }


    @SuppressWarnings("RawUseOfParameterizedType")
    public static class ParallelAsyncTaskResult<Data> {
        /**
         * mTask is a raw type so one handler can dispatch to any task; the generic Data type is
         * recovered only by the unchecked calls in handleMessage.
         */
        final ParallelAsyncTask mTask;
        final Data[] mData;

        public ParallelAsyncTaskResult(ParallelAsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }
}
