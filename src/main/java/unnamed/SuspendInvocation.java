/*
 * Continuation that stores the resumed value and re-enters TopicsBackend.runSuspended with itself,
 * so the suspended call continues from where it stopped; savedBackend and stateBits carry state
 * between entries.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendInvocation extends ResumableContinuation {
    public TopicsBackend savedBackend;

    public Object result;

    public int stateBits;

    public final TopicsBackend owner;

    public SuspendInvocation(TopicsBackend topicsBackend, Continuation continuation) {
        super(continuation);
        this.owner = topicsBackend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this continuation as being resumed.
        this.stateBits |= Integer.MIN_VALUE;
        return TopicsBackend.runSuspended(this.owner, null, this);
    }
}
