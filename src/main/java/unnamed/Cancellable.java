/*
 * Callback type whose single method lets a caller ask the implementer to cancel its work.
 */
package unnamed;

public interface Cancellable {
   void cancel();
}
