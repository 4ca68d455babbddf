/*
 * Moves the outcome of a ListenableFuture into a CancellableContinuation when run. A cancelled
 * future cancels the continuation, a value resumes it, and an ExecutionException resumes it with a
 * ResultFailure wrapping the cause. Mode 0 reads the result with a blocking get that keeps
 * retrying through interrupts; any other mode reads it once through FutureUtils.getDone.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class ListenableFutureResumer implements Runnable {
    public final int mode;
    public final ListenableFuture future;
    public final CancellableContinuation continuation;

    public ListenableFutureResumer(ListenableFuture future, CancellableContinuation continuation, int mode) {
        this.mode = mode;
        this.future = future;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        int i = this.mode;
        CancellableContinuation cancellableContinuation = this.continuation;
        ListenableFuture listenableFuture = this.future;
        Object result = listenableFuture;
        switch (i) {
            case 0:
                if (listenableFuture.isCancelled()) {
                    cancellableContinuation.cancel(null);
                    return;
                }
                // waits without giving up on interrupts and restores the interrupt flag afterwards
                boolean interrupted = false;
                while (true) {
                    try {
                        result = listenableFuture.get();
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        cancellableContinuation.resumeWith(result);
                        return;
                    } catch (InterruptedException e) {
                        // Records the interrupt and loops back to get(), so an interrupt never
                        // abandons the wait.
                        interrupted = true;
                    } catch (ExecutionException e) {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        Throwable cause = e.getCause();
                        // A null cause fails here with NullPointerException before the
                        // continuation is resumed.
                        cause.getClass();
                        cancellableContinuation.resumeWith(new ResultFailure(cause));
                        return;
                    } catch (Throwable t) {
                        // Other throwables are rethrown once the interrupt flag is restored, for
                        // example a CancellationException if the future is cancelled after the
                        // check above.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        throw t;
                    }
                }
            default:
                if (listenableFuture.isCancelled()) {
                    cancellableContinuation.cancel(null);
                    return;
                }
                try {
                    cancellableContinuation.resumeWith(FutureUtils.getDone(listenableFuture));
                    return;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // A missing cause stops here through StringUtils2.throwNpe rather than
                    // resuming the continuation.
                    if (cause == null) {
                        StringUtils2.throwNpe();
                        throw null;
                    }
                    cancellableContinuation.resumeWith(new ResultFailure(cause));
                    return;
                }
        }
    }
}
