/*
 * Wraps another timeout node and passes each deadline and timeout query or setting straight
 * through to it, so this wrapper keeps no timing state of its own.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.locks.Condition;

public final class ForwardingTimeout extends QueueNodeBase {
    /**
     * Public and non-final: assigning a new node redirects later forwarded calls to it.
     */
    public QueueNodeBase delegate;

    @Override
    public final void awaitSignal(Condition condition) {
        throw null;
    }

    @Override
    public final QueueNodeBase clearDeadline() {
        // Returns the delegate's result, not this wrapper, so chained calls continue on whatever
        // the delegate hands back.
        return this.delegate.clearDeadline();
    }

    @Override
    public final QueueNodeBase clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final QueueNodeBase deadlineNanoTime(long j) {
        return this.delegate.deadlineNanoTime(j);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }

    @Override
    public final QueueNodeBase timeout(long amount) {
        return this.delegate.timeout(amount);
    }

    @Override
    public final long timeoutNanos() {
        return this.delegate.timeoutNanos();
    }

    public ForwardingTimeout(QueueNodeBase queueNodeBase) {
        super();
        this.delegate = queueNodeBase;
    }
}
