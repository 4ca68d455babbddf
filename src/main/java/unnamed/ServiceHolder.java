/*
 * Turns coroutine work into ListenableFutures for callers that do not use coroutines. fetchCount,
 * handleInputEvent and handleUri each wrap a suspend block that holds this object and the call's
 * arguments. Each starts its block through CoroutineBuilders.startAsync, in a scope made from the
 * shared dispatcher, and adapts the result with FutureAdapters. The four request handlers throw
 * instead of returning a future.
 */
package unnamed;

import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;

public final class ServiceHolder extends ServiceFutures {
    public final ServiceDelegate delegate;

    public ServiceHolder(ServiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public ListenableFuture<Integer> fetchCount() {
        return FutureAdapters.toListenableFuture(CoroutineBuilders.startAsync(ScopeFactory.scopeOf(DispatcherHolder.dispatcher), null, null, new SuspendBlock(this, null, 4), 3));
    }

    @Override
    public ListenableFuture<Unit> handleInputEvent(Uri uri, InputEvent event) {
        return FutureAdapters.toListenableFuture(CoroutineBuilders.startAsync(ScopeFactory.scopeOf(DispatcherHolder.dispatcher), null, null, new TwoArgSuspendBlock(this, uri, event, null, 13), 3));
    }

    @Override
    public ListenableFuture<Unit> handleUri(Uri uri) {
        return FutureAdapters.toListenableFuture(CoroutineBuilders.startAsync(ScopeFactory.scopeOf(DispatcherHolder.dispatcher), null, null, new ArgSuspendBlock(this, uri, null, 13), 3));
    }

    // The following operations are not available here and always throw.
    public ListenableFuture<Unit> onCommand(CommandRequest request) {
        // throw null raises a NullPointerException, so a caller gets that exception and never a
        // future.
        throw null;
    }

    public ListenableFuture<Unit> onSeek(SeekRequest request) {
        throw null;
    }

    public ListenableFuture<Unit> onRate(RateRequest request) {
        throw null;
    }

    public ListenableFuture<Unit> onStop(StopRequest request) {
        throw null;
    }
}
