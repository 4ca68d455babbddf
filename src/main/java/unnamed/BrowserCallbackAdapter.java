/*
 * Adapts a CancellableContinuation to the Waiter interface by forwarding invokeOnCancellation,
 * with its segment and index unchanged, to the wrapped continuation.
 */
package unnamed;

public final class BrowserCallbackAdapter implements Waiter {
    public final CancellableContinuation delegate;

    public BrowserCallbackAdapter(CancellableContinuation cancellableContinuation) {
        this.delegate = cancellableContinuation;
    }

    @Override // unnamed.Waiter
    public final void invokeOnCancellation(Segment segment, int i) {
        this.delegate.invokeOnCancellation(segment, i);
    }
}
