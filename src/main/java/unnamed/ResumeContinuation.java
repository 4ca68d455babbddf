/*
 * Continuation frame for TimedSuspender.suspendFor. On resume it stores the result, sets the sign
 * bit of label, and calls suspendFor again with 0L and this frame.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationFrame {
    public int label;
    public final TimedSuspender owner;
    public Object result;

    public ResumeContinuation(TimedSuspender owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.suspendFor(0L, this);
    }

}
