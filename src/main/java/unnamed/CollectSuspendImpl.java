/*
 * Holds the suspended state of a RetryingFlow collect call. On resumption it stores the result,
 * sets the sign bit of label and calls upstream.collect again with itself as continuation and a
 * null collector.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectSuspendImpl extends ResumableContinuation {
	
	public SuspendingFlowCollector collector;
	public Throwable failure;
	public RetryingFlow flowHolder;
	public Object result;
	public int label;
	public long offset;
	public final RetryingFlow upstream;
	
	public CollectSuspendImpl(RetryingFlow upstream, Continuation continuation) {
		super(continuation);
		this.upstream = upstream;
	}
	
	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		label = this.label | Integer.MIN_VALUE;
		return upstream.collect(null, this);
	}
}
