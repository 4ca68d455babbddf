/*
 * Stores each resumed value in result and sets the sign bit of label, then hands this continuation
 * back to ResumeHelper.resume with two null arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation3 extends ResumableContinuation {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return ResumeHelper.resume(null, null, this);
    }

    public SuspendContinuation3(Continuation continuation) {
        super(continuation);
    }
}
