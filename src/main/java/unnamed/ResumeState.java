/*
 * Continuation frame that records the value it resumes with and then re-enters
 * outer.acquire(false, this), passing itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeState extends ResumableContinuation {
    public Object result;
    public int label;
    public Mutex owner;

    public ValueHolderBase session;

    public boolean isSecondPass;
    public final Mutex outer;

    public ResumeState(Mutex resolution, Continuation completion) {
        super(completion);
        this.outer = resolution;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before calling back into acquire and leaves the other bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return outer.acquire(false, this);
    }

}
