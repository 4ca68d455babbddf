package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Convenience class to the facilitate logging.
 */
public abstract class VolleyLog {

  private static final String TAG = "Volley";

  /**
   * Read once at class load, so raising the log level later does not enable verbose output.
   */
  public static final boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

  public static final String CLASS_NAME = VolleyLog.class.getName();

  /** Logs {@code message} with {@link Log#VERBOSE} log-level. */
  public static void verbose(String format, Object... args) {
    if (DEBUG) {
      Log.v(TAG, buildMessage(format, args));
    }
  }

  /** Logs {@code message} with {@link Log#ERROR} log-level. */
  public static void error(String format, Object... args) {
    Log.e(TAG, buildMessage(format, args));
  }

  /** Formats the caller's provided message and prepends useful info like calling thread and function name. */
  public static String buildMessage(String format, Object... args) {
    // Locale.US keeps numbers formatted the same on every device.
    String msg = String.format(Locale.US, format, args);

    String caller = "<unknown>";
    // Walk up the stack looking for the first caller outside of VolleyLog, starting two frames up.
    StackTraceElement[] trace = (new Throwable()).fillInStackTrace().getStackTrace();
    // Skips the first frames and any VolleyLog frames. The package and outer class are cut, so
    // a.b.Outer$Inner becomes Inner.
    for (int i = 2; i < trace.length; i++) {
      if (!trace[i].getClassName().equals(CLASS_NAME)) {
        String callingClass = trace[i].getClassName();
        callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
        callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

        caller = StringBuilders.startWith(callingClass, ".").append(trace[i].getMethodName()).toString();
        break;
      }
    }
    return StringFormatter.appendAndBuild((new StringBuilder("[")).append(Thread.currentThread().getId()).append("] ").append(caller), ": ", msg);
  }
}
