package unnamed;

import java.util.NoSuchElementException;

/**
 * Throw helpers for broken states: a task run twice, an unknown uri or view type, a missing
 * setting, a failure wrapped from a checked exception. None of them returns.
 */
public final class ErrorReporter {
  private ErrorReporter() {}

  public static void report(String message) {
    throw new IllegalStateException(message);
  }

  public static void report(String message, Throwable cause) {
    throw new RuntimeException(message, cause);
  }

  public static void report(Throwable cause) {
    throw new RuntimeException(cause);
  }

  public static void reportIllegalArgument(String message) {
    throw new IllegalArgumentException(message);
  }

  public static void reportNoSuchElement(String message) {
    throw new NoSuchElementException(message);
  }
}
