package fm.player.onboarding;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A background task of the onboarding, in the manner of AsyncTask, but run on the onboarding's own
 * pool so that the many topic and suggestion requests of one onboarding load side by side instead
 * of one after another. doInBackground runs on the pool, onPreExecute and then onPostExecute (or
 * onCancelled, once cancelled) on the main thread.
 */
public abstract class OnboardingAsyncTask<Params, Progress, Result> {

    private static final int POOL_SIZE = 8;

    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final AtomicBoolean mCancelled = new AtomicBoolean(false);

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * The running doInBackground is not interrupted; its result is dropped and onCancelled runs
     * instead of onPostExecute.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return !mCancelled.getAndSet(true);
    }

    @SafeVarargs
    public final OnboardingAsyncTask<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        THREAD_POOL_EXECUTOR.execute(() -> {
            final Result result = isCancelled() ? null : doInBackground(params);
            sMainHandler.post(() -> {
                if (isCancelled()) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }
}
