package fm.player.utils;

import android.content.Context;

/**
 * The app's default uncaught-exception handler: writes the crash into the support logs, saves
 * them, and hands the exception on to the handler that was in place before (the crash reporter
 * or the system).
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "ExceptionHandler";

    private final Thread.UncaughtExceptionHandler mPreviousHandler;
    private final Context mContext;

    public ExceptionHandler(Thread.UncaughtExceptionHandler previousHandler, Context context) {
        mPreviousHandler = previousHandler;
        mContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Alog.e(TAG, "Uncaught exception in thread " + Alog.getThreadNameId(thread), throwable);
            Alog.saveLogs(mContext);
        } catch (Throwable ignored) {
            // logging must not hide the crash
        }
        if (mPreviousHandler != null) {
            mPreviousHandler.uncaughtException(thread, throwable);
        }
    }
}
