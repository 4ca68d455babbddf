/*
 * Completes a SafeFuture through its delegate; once the delegate accepts a value or error, it
 * drops the tag, future and cancellation future so nothing more is held. finalize fails a future
 * left incomplete and completes the cancellation future when no set call was ever made.
 */
package unnamed;

public final class FutureCompleter {
    public Object tag;
    public SafeFuture future;
    public SettableFuture cancellationFuture;
    public boolean attemptedSetting;

    public final void set(Object value) {
        // Marked even when the future is null or already done, so finalize will not complete the
        // cancellation future afterwards.
        attemptedSetting = true;
        SafeFuture future = this.future;
        if (future != null && future.delegate.set(value)) {
            tag = null;
            this.future = null;
            cancellationFuture = null;
        }
    }

    public final void setException(Throwable error) {
        attemptedSetting = true;
        SafeFuture future = this.future;
        if (future != null && future.delegate.setException(error)) {
            tag = null;
            this.future = null;
            cancellationFuture = null;
        }
    }

    // Fails a future that was never completed and releases the cancellation future
    @Override
    public final void finalize() {
        SafeFuture future = this.future;
        if (future != null && !future.delegate.isDone()) {
            future.setException(new FutureException("The completer object was garbage collected - this future would otherwise never complete. The tag was: "
                    + tag, 1));
        }
        if (!attemptedSetting) {
            AbstractSettableFuture cancellationFuture = this.cancellationFuture;
            if (cancellationFuture != null) {
                cancellationFuture.set(null);
            }
        }
    }
}
