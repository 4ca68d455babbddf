/*
 * Static logging front with no state of its own: each call writes to logcat, and the info and
 * error paths also append to the log that LogsHandler holds. The error overloads funnel into the
 * four-argument e, which adds the stack trace text to the stored line and can pass the error to
 * ReportExceptionHandler. The battery and memory helpers build one line and go through
 * addLogMessage. time and threadInfo go to logcat at debug level only, and the thread-name helpers
 * just return strings.
 */
package fm.player.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

/**
 * The app's logger: writes to logcat and adds each info or error line to the support logs kept by
 * LogsHandler; saveLogs flushes them to the logs file. Verbose lines go to logcat only.
 */
public class Alog {

    public static void v(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches logcat.
        Log.v(tag, String.valueOf(message));
    }

    public static void addLogMessage(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        // The stored line gets the raw message, not the valueOf form.
        LogsHandler.getInstance().addLogMessage(tag, LogsHandler.LEVEL_INFO, message);
    }

    public static void addLogMessageError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
        LogsHandler.getInstance().addLogMessage(tag, LogsHandler.LEVEL_ERROR, message);
    }

    public static void e(String tag, String message) {
        e(tag, message, null, false);
    }

    public static void e(String tag, String message, Throwable throwable) {
        e(tag, message, throwable, false);
    }

    /** With report true the error also goes to the crash reporter as a handled exception. */
    public static void e(String tag, String message, Throwable throwable, boolean report) {
        Log.e(tag, String.valueOf(message), throwable);
        LogsHandler.getInstance().addLogMessage(tag, LogsHandler.LEVEL_ERROR,
                throwable != null ? message + " " + Log.getStackTraceString(throwable) : message);
        if (report) {
            ReportExceptionHandler.reportHandledException(tag + ": " + message, throwable);
        }
    }

    /** Logs message with the milliseconds since startMillis. */
    public static void time(String tag, String message, long startMillis) {
        // Example: startMillis 1000 and a clock at 1250 log "… took 250 ms"; wall-clock time, so a
        // clock change skews it.
        Log.d(tag, message + " took " + (System.currentTimeMillis() - startMillis) + " ms");
    }

    public static void threadInfo(String tag, String message, Thread thread) {
        Log.d(tag, message + " thread: " + getThreadNameId(thread));
    }

    public static String getThreadName(Thread thread) {
        return thread != null ? thread.getName() : "null";
    }

    public static String getThreadNameId(Thread thread) {
        return thread != null ? thread.getName() + " (" + thread.getId() + ")" : "null";
    }

    /** Adds the battery level and charging state to the logs. */
    public static void logBattery(Context context, String message) {
        // A null receiver on the sticky battery broadcast just returns its last intent, so nothing
        // is registered that needs unregistering.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            addLogMessage("Battery", message + " battery: unknown");
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Example: level 45 of scale 100 gives "45%", level 3 of scale 5 gives "60%"; a missing
        // extra (-1) or zero scale gives "unknown".
        String percent = level >= 0 && scale > 0 ? (level * 100 / scale) + "%" : "unknown";
        // Any nonzero plug source is logged as charging.
        addLogMessage("Battery", message + " battery: " + percent + (plugged != 0 ? " charging" : " not charging"));
    }

    public static void logUsedMemorySize() {
        logUsedMemorySize("");
    }

    public static void logUsedMemorySize(String message) {
        Runtime runtime = Runtime.getRuntime();
        // Used is the heap the runtime has taken minus its free part; max is its limit. Division
        // truncates, so 1.9 MB logs as 1.
        long usedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        long maxMb = runtime.maxMemory() / (1024 * 1024);
        addLogMessage("Memory", message + " used memory: " + usedMb + " MB of " + maxMb + " MB");
    }

    public static void saveLogs(Context context) {
        LogsHandler.getInstance().saveLogs(context);
    }
}
