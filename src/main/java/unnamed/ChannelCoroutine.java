/*
 * A coroutine that owns a ChannelBuffer and forwards its send, receive, try and iterator calls to
 * that buffer, so the channel's life follows the coroutine's. Cancelling closes the channel in
 * cancel mode and then cancels the coroutine. Normal completion closes the channel with no cause.
 * A failure that the channel did not take is passed to the context's exception handler.
 * invokeOnClose works on a single close-handler slot in the buffer, using compare-and-swap so that
 * concurrent callers race safely for it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.JobCancellationException;

import sun.misc.Unsafe;

public final class ChannelCoroutine extends BaseCoroutine implements ProducerChannelScope, MessageChannel {

    public final ChannelBuffer channel;

    public ChannelCoroutine(CoroutineContext context, ChannelBuffer channel) {
        super(context, true);
        this.channel = channel;
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // A coroutine that is already cancelled returns at once, so repeated calls do not cancel
        // it again.
        if (isCancelled()) {
            return;
        }
        // A null cause is replaced by a JobCancellationException that refers to this coroutine, so
        // the channel and the job always get a non-null cause.
        if (cancellationException == null) {
            cancellationException = new JobCancellationException(cancellationMessage(), (Throwable) null, this);
        }
        cancelInternal(cancellationException);
    }

    @Override
    public final void onCancelled(boolean handled, Throwable cause) {
        // The cause reaches the context's handler only when closeOrCancel returns false and
        // handled is also false.
        if (!this.channel.closeOrCancel(false, cause) && !handled) {
            CoroutineExceptions.handleException(this.context, cause);
        }
    }

    @Override
    public final Object trySend(Object obj) {
        return this.channel.trySend(obj);
    }

    @Override
    public final void onCompleted(Object value) {
        // Completion closes the channel with a null cause, which marks a normal close.
        this.channel.close(null);
    }

    public final boolean close(Throwable cause) {
        return this.channel.closeOrCancel(false, cause);
    }

    /**
     * Registers a close handler, or runs it at once when the channel has already been closed.
     */
    public final void invokeOnClose(CloseHandler handler) {
        ChannelBuffer channel = this.channel;
        long offset = ChannelBuffer.CLOSE_HANDLER_OFFSET;
        Unsafe unsafe;
        // First try to put the handler into an empty slot. The loop retries only while the slot
        // still reads null, so losing to another writer moves on to the checks below.
        do {
            unsafe = UnsafeAccess.UNSAFE;
            if (unsafe.compareAndSwapObject(channel, ChannelBuffer.CLOSE_HANDLER_OFFSET, null, handler)) {
                return;
            }
        } while (unsafe.getObjectVolatile(channel, offset) == null);
        Object current;
        // When the slot holds CLOSE_HANDLER_CLOSED, swap it to CLOSE_HANDLER_INVOKED and run the
        // handler with the close cause. Only the caller whose swap succeeds runs it. If the slot
        // changes meanwhile, the outer loop reads it again.
        while (true) {
            current = UnsafeAccess.UNSAFE.getObjectVolatile(channel, offset);
            MarkerSymbol closed = ChannelSymbols.CLOSE_HANDLER_CLOSED;
            if (current != closed) {
                break;
            }
            MarkerSymbol invoked = ChannelSymbols.CLOSE_HANDLER_INVOKED;
            Unsafe unsafe2;
            do {
                unsafe2 = UnsafeAccess.UNSAFE;
                if (unsafe2.compareAndSwapObject(channel, ChannelBuffer.CLOSE_HANDLER_OFFSET, closed, invoked)) {
                    handler.invoke(channel.closeCause());
                    return;
                }
            } while (unsafe2.getObjectVolatile(channel, offset) == closed);
        }
        // At this point the slot holds either INVOKED or another caller's handler, and each case
        // is reported as an error through its own helper.
        if (current == ChannelSymbols.CLOSE_HANDLER_INVOKED) {
            Preconditions.throwIllegalState("Another handler was already registered and successfully invoked");
            return;
        }
        StateErrors.throwWithValue(current, "Another handler is already registered: ");
    }

    @Override
    public final ReceiveIterator iterator() {
        return new BufferedIterator(this.channel);
    }

    @Override
    public final Object receiveCatching(SuspendContinuation continuation) {
        return ChannelBuffer.receiveCatchingInternal(this.channel, continuation);
    }

    @Override
    public final Object tryReceive() {
        return this.channel.tryReceive();
    }

    @Override
    public final Object receive(Continuation continuation) {
        return this.channel.receive(continuation);
    }

    @Override
    public final Object send(Object obj, Continuation continuation) {
        return this.channel.send(obj, continuation);
    }

    @Override
    public final void cancelInternal(CancellationException cause) {
        // The channel is cancelled before the coroutine, so it is already in cancel mode when
        // cancelCoroutine runs.
        this.channel.closeOrCancel(true, cause);
        cancelCoroutine(cause);
    }
}
