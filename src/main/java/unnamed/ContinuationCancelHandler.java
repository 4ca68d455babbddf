/*
 * Cancellation handler that, instead of propagating cancellation, resumes the stored continuation
 * with the job and the job's current state.
 */
package unnamed;

public final class ContinuationCancelHandler extends CancellableContinuation2 {
    public final RequestKey job;
    public final RequestEngine continuation;

    public ContinuationCancelHandler(RequestKey job, RequestEngine continuation) {
        this.job = job;
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void handleCancellation(Throwable cause) {
        RequestKey ripeHandle = this.job;
        Object cacheSpog = ripeHandle.getState();
        // A state that is not already a ResultWrapper is converted through MatrixUtils.toResult
        // before resuming.
        if (!(cacheSpog instanceof ResultWrapper)) {
            cacheSpog = MatrixUtils.toResult(cacheSpog);
        }
        this.continuation.resume(ripeHandle, cacheSpog);
    }
}
