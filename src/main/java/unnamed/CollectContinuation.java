/*
 * Stores the locals, result and resume label of a suspended CollectableFlow.collect call; resuming
 * it hands control back to collect with this object as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// Suspension state of CollectableFlow.collect.
public final class CollectContinuation extends ResumableContinuation
{
    public SharedFlowState collectorState;
    public Object result;
    public JobHandle slotState;
    public CollectableFlow sourceFlow;
    public final CollectableFlow owner;
    public int label;
    public Object previousValue;
    public SuspendingFlowCollector collector;

    public CollectContinuation(CollectableFlow owner, Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // Sets the sign bit of label, then re-enters collect with a null collector and this
        // object, whose fields hold the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect((SuspendingFlowCollector) null, this);
    }
}
