/*
 * Exposes an internal ResolvableFuture as a ListenableFuture while holding its CompleterHolder
 * only weakly. Listener registration, waiting, status and toString forward to that future
 * unchanged. A successful cancel also clears the holder's tag and completer reference and calls
 * set(null) on its completer, provided the holder has not been garbage-collected.
 */
package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakFutureWrapper implements ListenableFuture {
    public final ResolvableFuture delegate = ResolvableFuture.create();
    /**
     * A weak reference lets the holder be collected while this future is still referenced.
     */
    public final WeakReference holderRef;

    public WeakFutureWrapper(CompleterHolder completerHolder) {
        this.holderRef = new WeakReference(completerHolder);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Read before cancelling so the holder stays strongly reachable through the cleanup.
        CompleterHolder completerHolder = (CompleterHolder) this.holderRef.get();
        boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
        // A cancel that fails, for example on an already finished future, leaves the holder
        // untouched.
        if (cancelled && completerHolder != null) {
            completerHolder.tag = null;
            completerHolder.completerRef = null;
            completerHolder.completer.set(null);
        }
        return cancelled;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        // Blocks until the internal future resolves or is cancelled.
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }
}
