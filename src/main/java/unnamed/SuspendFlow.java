/*
 * A suspendable source whose collect feeds values to a ValueCollector under a coroutine
 * Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendFlow {
    Object collect(ValueCollector collector, Continuation continuation);

}
