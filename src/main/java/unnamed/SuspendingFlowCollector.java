/*
 * Receives values one at a time through emit, which takes a continuation so it can suspend.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendingFlowCollector {
   Object emit(Object value, Continuation continuation);
}
