/*
 * Adapts either an async callable that returns a ListenableResult (kind 0) or a plain Callable
 * (kind 1) to the CancellableTask contract, routing the result and any exception to a shared
 * TaskFuture. The kind set by the constructor decides both how compute gets its value and which
 * delegate method setValue uses. Done state is read from the delegate, never kept here.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvb;
import com.google.android.gms.internal.ads.zzhcf;

import java.util.concurrent.Callable;

public final class CallableFuture extends CancellableTask {
    public final Object callable;
    public final TaskFuture delegate;
    public final int kind;

    public CallableFuture(TaskFuture delegate, zzhcf asyncCallable) {
        this.kind = 0;
        this.delegate = delegate;
        this.callable = asyncCallable;
    }

    public CallableFuture(TaskFuture delegate, Callable callable) {
        this.kind = 1;
        this.delegate = delegate;
        // Only this constructor rejects a null callable up front: getClass() throws
        // NullPointerException here.
        callable.getClass();
        this.callable = callable;
    }

    @Override
    public final Object compute() throws Exception {
        switch (this.kind) {
            case 0:
                zzhcf asyncCallable = (zzhcf) this.callable;
                ListenableResult future = asyncCallable.zza_4();
                // A non-null future is returned as is. A null one is reported, with the callable's
                // description in the message, and compute then returns null.
                if (future != null) {
                    return future;
                }
                ErrorReporter.report(zzgvb.a("AsyncCallable.call returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", asyncCallable));
                return null;
            default:
                return ((Callable) this.callable).call();
        }
    }

    @Override
    public final String describe() {
        return this.callable.toString();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final void setValue(Object obj) {
        switch (this.kind) {
            case 0:
                // The value reaching here for kind 0 is the future that compute returned, hence
                // the cast to ListenableResult.
                this.delegate.m((ListenableResult) obj);
                return;
            default:
                this.delegate.d(obj);
                return;
        }
    }

    @Override
    public final void setException(Throwable e) {
        this.delegate.e(e);
    }
}
