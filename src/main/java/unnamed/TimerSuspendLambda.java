/*
 * Three-parameter suspend lambda whose body never suspends. invoke creates a fresh instance of
 * arity 3 on the given continuation and runs its body immediately.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class TimerSuspendLambda extends CoroutineImpl implements Function3 {
    public TimerSuspendLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        DensityDelegate density = (DensityDelegate) obj;
        long offset = ((OffsetUtil) obj2).packedValue;
        Continuation continuation = (Continuation) obj3;
        return new TimerSuspendLambda(3, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // The incoming result goes through ResultUtils.throwOnFailure, and the body then returns
        // Unit.
        ResultUtils.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
