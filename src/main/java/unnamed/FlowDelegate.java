/*
 * Wraps a MutableFlow: collect forwards the collector and continuation to the source unchanged,
 * and createScheduler hands this wrapper with the requested context, capacity and overflow policy
 * to QueryUtils.fuse.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class FlowDelegate implements Flow5, FlowCollectorAdapter, SchedulerFactory {
    public final Flow5 delegate;

    public FlowDelegate(MutableFlow source) {
        this.delegate = source;
    }

    @Override
    public final SuspendFlow createScheduler(CoroutineContext coroutineContext, int capacity, OverflowPolicy overflowPolicy) {
        return QueryUtils.fuse(this, coroutineContext, capacity, overflowPolicy);
    }

    @Override
    public final Object collect(SuspendingFlowCollector collector, Continuation continuation) {
        return this.delegate.collect(collector, continuation);
    }
}
