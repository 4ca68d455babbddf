/*
 * Schedules home-screen widget refreshes on a background HandlerThread and merges bursts of
 * requests. updateWidget reuses one UpdateWidgetRunnable, overwriting its context and state on
 * every call (but a pending state with LOAD_FINISHED), and posts it only when no earlier post is
 * pending, so the last state set before the run wins. Some states also post a single delayed
 * UpdateWidgetLoadingTimeoutRunnable. The pending flags are set on the calling thread and cleared
 * by the runnables on the worker thread, or by destroyHandler when it drops their messages.
 */
package fm.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import fm.player.playback.PlaybackService;
import fm.player.utils.Alog;

public class WidgetManager {

    private static final String TAG = "WidgetManager";

    private HandlerThread mWidgetThread;
    private Looper mWidgetLooper;
    private Handler mWidgetHandler;
    private UpdateWidgetRunnable mRunnable;
    private UpdateWidgetLoadingTimeoutRunnable mLoadingTimeoutRunnable;
    private volatile boolean mPendingUpdate = false;
    private volatile boolean mPendingTimeout = false;

    private static void logAlpha(String message) {
    }

    /**
     * Replaces any existing worker thread first. HandlerThread.getLooper blocks until the new
     * thread has prepared its looper, so the Handler can be built right after start.
     */
    public void createHandler() {
        if (mWidgetThread != null) {
            destroyHandler();
        }
        mWidgetThread = new HandlerThread("WidgetManager-HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        mWidgetThread.start();
        mWidgetLooper = mWidgetThread.getLooper();
        mWidgetHandler = new Handler(mWidgetLooper);
    }

    public class UpdateWidgetRunnable implements Runnable {

        private volatile Context mContext;
        private volatile int mState;

        @Override
        public void run() {
            mPendingUpdate = false;
            if (mContext != null) {
                WidgetProvider.updateWidget(mContext, mState);
                WidgetManager.logAlpha("UpdateWidgetRunnable state: " + mState);
            } else {
                WidgetManager.logAlpha("UpdateWidgetRunnable - NULL context");
            }
        }

        public void setContext(Context context) {
            this.mContext = context;
        }

        public void setState(int state) {
            this.mState = state;
        }
    }

    // Refreshes the widget with the loading-timeout state once the delay has passed
    public class UpdateWidgetLoadingTimeoutRunnable implements Runnable {

        private volatile Context mContext;

        @Override
        public void run() {
            mPendingTimeout = false;
            if (mContext != null) {
                WidgetProvider.updateWidget(mContext, WidgetProvider.LOAD_TIMEOUT);
            }
        }

        public void setContext(Context context) {
            this.mContext = context;
        }
    }

    /**
     * quitSafely still runs messages that are already due but drops delayed ones, such as a
     * waiting 800 ms update or 5000 ms timeout.
     */
    public void destroyHandler() {
        if (mWidgetLooper != null) {
            WidgetManager.logAlpha("destroyHandler");
            mWidgetLooper.quitSafely();
        }
        mWidgetLooper = null;
        mWidgetHandler = null;
        mPendingUpdate = false;
        mPendingTimeout = false;
        if (mWidgetThread != null) {
            mWidgetThread = null;
        }
    }

    /**
     * Example: a call with state 5 posts the update 800 ms ahead; a call with state 1 inside that
     * window only sets the state to 1, so a single refresh runs with state 1. States 5 and 6, and
     * state 0 while PlaybackService.isPreparing(), also arm the timeout unless one is pending.
     */
    public void updateWidget(Context context, int state) {
        WidgetManager.logAlpha("updateWidget: state: " + state);
        if (mWidgetHandler == null) {
            createHandler();
        }
        if (mRunnable == null) {
            mRunnable = new UpdateWidgetRunnable();
        }
        // Both runnables keep the application context, since they run after this call has
        // returned.
        mRunnable.setContext(context.getApplicationContext());
        // The image's LOAD_FINISHED only refreshes the total time and the spinner, so it does not
        // take the place of a pending state (a play or pause would be lost).
        if (!mPendingUpdate || state != WidgetProvider.LOAD_FINISHED) {
            mRunnable.setState(state);
        }
        if (mLoadingTimeoutRunnable == null) {
            mLoadingTimeoutRunnable = new UpdateWidgetLoadingTimeoutRunnable();
        }
        mLoadingTimeoutRunnable.setContext(context.getApplicationContext());
        // An update already pending counts as posted: it carries the state just set.
        boolean posted = mPendingUpdate;
        if (!mPendingUpdate) {
            // Set before posting: the widget thread may run the update and clear it at once.
            mPendingUpdate = true;
            if (state == WidgetProvider.LOAD_STARTED) {
                posted = mWidgetHandler.postDelayed(mRunnable, 800);
            } else {
                posted = mWidgetHandler.post(mRunnable);
            }
            if (!posted) {
                mPendingUpdate = false;
            }
        }
        if (state == WidgetProvider.LOAD_STARTED || state == WidgetProvider.PREPARE || (state == WidgetProvider.INIT && PlaybackService.isPreparing())) {
            if (!mPendingTimeout) {
                mWidgetHandler.postDelayed(mLoadingTimeoutRunnable, 5000);
                mPendingTimeout = true;
            }
        }
        // HandlerThread reports -1 as its id before its loop starts. A dead thread, that id, or a
        // failed post makes the code log and save the logs, then post again onto a newly created
        // thread.
        boolean threadIsAlive = mWidgetLooper.getThread().isAlive();
        int threadId = mWidgetThread.getThreadId();
        if (!threadIsAlive || threadId == -1 || !posted) {
            Alog.addLogMessage(TAG, "Update widget handler is death! info: threadIsAlive: " + threadIsAlive + " threadId: " + threadId + " posted: " + posted);
            Alog.saveLogs(context);
            boolean timeoutWasPending = mPendingTimeout;
            createHandler();

            if (state == WidgetProvider.LOAD_STARTED) {
                mWidgetHandler.postDelayed(mRunnable, 800);
            } else {
                mWidgetHandler.post(mRunnable);
            }
            if (timeoutWasPending || state == WidgetProvider.LOAD_STARTED || state == WidgetProvider.PREPARE || (state == WidgetProvider.INIT && PlaybackService.isPreparing())) {
                if (!mPendingTimeout) {
                    mWidgetHandler.postDelayed(mLoadingTimeoutRunnable, 5000);
                    mPendingTimeout = true;
                }
            }

        } else {
            WidgetManager.logAlpha("Update widget, threadIsAlive: " + threadIsAlive + " threadId: " + threadId + " posted: " + posted);
        }
    }
}
