/*
 * Function reference to RetryPolicy's no-argument constructor: invoke builds a new RetryPolicy on
 * every call, and INSTANCE is the shared reference object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StateFactoryRef extends ReflectedFunction implements Function0 {
    public static final StateFactoryRef INSTANCE = new StateFactoryRef(0, RetryPolicy.class, "<init>", "<init>()V", 0);

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new RetryPolicy();
    }

    public StateFactoryRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
