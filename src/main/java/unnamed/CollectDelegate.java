/*
 * Adapts a FlowSource to FlowCollectorAdapter: collect wraps the downstream collector in a
 * Collector tagged 1, delegates to the source, and passes COROUTINE_SUSPENDED through when the
 * source suspends, otherwise returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CollectDelegate implements FlowCollectorAdapter {
    public final FlowSource this$0;

    public CollectDelegate(FlowSource flowCollector) {
        this.this$0 = flowCollector;
    }

    @Override
    public final Object collect(SuspendingFlowCollector flowCollector, Continuation continuation) {
        Object collect = this.this$0.collect(new Collector(flowCollector, 1), continuation);
        return collect == SuspendState.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
