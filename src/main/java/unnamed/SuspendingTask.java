/*
 * Continuation frame for a suspending call: invokeSuspend stores the resumed result, sets the sign
 * bit of label, and re-enters CoroutineRunner.run with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class SuspendingTask extends ResumableContinuation {
    public Scope callback;
    public Function2 block;
    public CoroutineContext coroutineContext;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CoroutineRunner.run(null, null, this);
    }

    public SuspendingTask(Continuation continuation) {
        super(continuation);
    }
}
