/*
 * Continuation that keeps the state of a suspended RequestRunner.run call; invokeSuspend stores
 * the resumed value, sets the top bit of stateBits and calls run again, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation extends ResumableContinuation {
    public Object result;
    public int stateBits;
    public SessionState2 owner;
    public RequestState request;
    public boolean flag;

    public SuspendingContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return RequestRunner.run(null, null, false, this);
    }
}
