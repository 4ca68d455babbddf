/*
 * Resumption state for SuspendTarget.call: on resume it records the result, sets label's sign bit,
 * then calls the owner again passing 0 and itself.
 */
package unnamed;

public final class SuspendForwarder extends ResumableContinuation {
    public Object result;
    public int label;
    public SuspendTarget spilledTarget;
    public final SuspendTarget owner;
    public int spilledInt;

    public SuspendForwarder(SuspendTarget owner, ResumableContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = label | Integer.MIN_VALUE;
        return owner.call(0, this);
    }
}
