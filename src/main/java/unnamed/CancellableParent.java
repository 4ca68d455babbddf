/*
 * A Disposable that exposes its parent Job and reports a child's cancellation cause, returning a
 * boolean.
 */
package unnamed;

public interface CancellableParent extends Disposable {
    boolean childCancelled(Throwable cause);

    Job getParent();
}
