/*
 * Resumption state for a suspending FlowSource.collect call. invokeSuspend saves the resumed
 * result, sets the label's sign bit, and calls collect again with a null collector and this
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowCollectContinuation2
	extends ResumableContinuation {
	public Object result;
	public CollectState collectorState;
	public final FlowSource flow;
	public int label;

	@Override
	public final  Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		final Object collect = this.flow.collect(null, this);
		return collect;
	}

	public FlowCollectContinuation2(FlowSource flow, Continuation continuation) {
		super(continuation);
		this.flow = flow;
	}
}
