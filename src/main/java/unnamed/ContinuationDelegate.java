/*
 * Resumption frame for owner.awaitNext: invokeSuspend stores the resumed value in result, sets the
 * sign bit of label and calls awaitNext again, passing this frame.
 */
package unnamed;

public final class ContinuationDelegate extends ResumableContinuation {
    public DensityDelegate pendingOwner;
    public Object result;
    public int label;
    public final DensityDelegate owner;

    public ContinuationDelegate(DensityDelegate densityDelegate, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = densityDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitNext(this);
    }
}
