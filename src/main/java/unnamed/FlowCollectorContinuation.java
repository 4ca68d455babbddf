/*
 * Resumption step for a suspended emit on a SampledFlowEmitter: it stores the resumed result, sets
 * the sign bit of label, and calls emit again with a null value and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowCollectorContinuation extends ResumableContinuation {

    public final SampledFlowEmitter collector;
    public int label;
    public Object result;

    public FlowCollectorContinuation(SampledFlowEmitter sampledFlowEmitter, Continuation continuation) {
        super(continuation);
        this.collector = sampledFlowEmitter;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
