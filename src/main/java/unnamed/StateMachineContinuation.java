/*
 * Continuation that stores the resumed value and re-enters SuspendingTask.run with itself, so run
 * can continue from the step saved in label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StateMachineContinuation extends ResumableContinuation {
    public int label;
    public Object result;
    public final SuspendingTask owner;

    public StateMachineContinuation(SuspendingTask owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label while keeping the lower bits, so run sees the flag on
        // re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
