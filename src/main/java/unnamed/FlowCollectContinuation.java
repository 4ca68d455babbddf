/*
 * Holds the suspended state of a Flow3.collect call. On resume it records the result, sets the top
 * bit of label and re-enters collect with null and this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowCollectContinuation extends SuspendContinuation {
    public SuspendingFlowCollector emitter;
    public final Flow3 flow;
    public int label;
    public Object result;
    public Object collector;

    public FlowCollectContinuation(Flow3 flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.flow.collect(null, this);
    }
}
