/*
 * A data flow that can make a variant of itself for a given coroutine context, buffer capacity and
 * overflow policy.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface FusableDataFlow extends DataFlow
{
    DataFlow createScheduler(final CoroutineContext coroutineContext, final int capacity, final OverflowPolicy overflowPolicy);
}
