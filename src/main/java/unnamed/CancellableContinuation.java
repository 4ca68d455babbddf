/*
 * Extends a Kotlin continuation with cancellation by cause, an active check, and resumption
 * through tryResume, which returns a Symbol, and completeResume, which takes a token.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public interface CancellableContinuation extends Continuation {
    boolean cancel(Throwable cause);

    Symbol tryResume(Object result, Function3 onCancellation);

    boolean isActive();

    void completeResume(Object token, Function3 function);

    void completeWithValue(Object value);
}
