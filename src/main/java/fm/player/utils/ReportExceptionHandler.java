package fm.player.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends handled (non-fatal) exceptions to the crash reporter. Without an initialised Firebase app
 * the report is only written to logcat.
 */
public class ReportExceptionHandler {

    private static final String TAG = "ReportExceptionHandler";

    public static void reportHandledException(String message) {
        reportHandledException(message, null);
    }

    public static void reportHandledException(String message, Throwable throwable) {
        Log.w(TAG, String.valueOf(message), throwable);
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(String.valueOf(message));
            crashlytics.recordException(throwable != null ? throwable : new Exception(message));
        } catch (RuntimeException e) {
            // no Firebase app in this process
            Log.w(TAG, "crash reporter unavailable: " + e.getMessage());
        }
    }
}
