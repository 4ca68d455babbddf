package unnamed;

/**
 * Throw helpers for the checks that bindings and fragments make: a required view or argument
 * that is missing, and a host activity that lacks a callback interface. Neither returns.
 */
public final class ActivityChecks {
  private ActivityChecks() {}

  /** Fails a binding whose required view (or root/parent argument) is missing. */
  public static void fail(String message) {
    throw new NullPointerException(message);
  }

  /** Fails a fragment whose host does not implement the callback it needs. */
  public static void require(Object host, String message) {
    throw new ClassCastException(host + message);
  }
}
