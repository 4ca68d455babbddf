/*
 * Continuation whose invokeSuspend passes the resumed value to CoroutineUtils.throwOnFailure and,
 * if that returns, hands the same value back.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ThrowOnFailureContinuation extends ContinuationBase {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        return obj;
    }

    public ThrowOnFailureContinuation(Continuation continuation) {
        super(continuation);
    }
}
