/*
 * Holds the completing side of a future. setResult and setException mark the holder completed and,
 * once the weakly wrapped future accepts the outcome, drop the tag and both future references. If
 * the holder is finalized while that future is still pending, the future fails with an exception
 * that names the tag.
 */
package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

public final class CompleterHolder {
    public ResolvableFuture completer;
    public WeakFutureWrapper completerRef;
    public boolean completed;
    public Object tag;

    @Override
    public final void finalize() {
        if (this.completerRef != null) {
            final ResolvableFuture future = this.completerRef.delegate;
            if (!future.isDone()) {
                future.setException(new GarbageCollectedException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, 1));
            }
        }
        // If no outcome was ever set, finalization resolves the strong completer with null.
        if (!this.completed) {
            final ResolvableFuture completer = this.completer;
            if (completer != null) {
                completer.set((Object)null);
            }
        }
    }
    
    public final void setException(final Throwable t) {
        this.completed = true;
        final WeakFutureWrapper completerRef = this.completerRef;
        // completed is set even when the future rejects the value, for example because it is
        // already done; the references are cleared only when the set is accepted.
        if (completerRef != null && completerRef.delegate.setException(t)) {
            this.tag = null;
            this.completerRef = null;
            this.completer = null;
        }
    }
    
    public final void setResult(final Object o) {
        this.completed = true;
        final WeakFutureWrapper completerRef = this.completerRef;
        if (completerRef != null && completerRef.delegate.set(o)) {
            this.tag = null;
            this.completerRef = null;
            this.completer = null;
        }
    }
}
