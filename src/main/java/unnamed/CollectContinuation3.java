/*
 * Holds the saved state of one suspended flow collection and re-enters the owning collect when it
 * resumes.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectContinuation3 extends ResumableContinuation {
	public /* synthetic */ Object result;
	public /* synthetic */ int label;
	public final /* synthetic */ FlowCollectorHost flow;
	public SuspendingFlowCollector collector;
	public CollectState collectState;
	public FlowCollectorHost owner;

	public CollectContinuation3(FlowCollectorHost flowCollectorHost, Continuation continuation) {
		super(continuation);
		this.flow = flowCollectorHost;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// Stores the resumed value and sets the sign bit of label before calling collect again
		// with this same object and a null collector, so collect must rely on these fields.
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.flow.collect(null, this);
	}
}
