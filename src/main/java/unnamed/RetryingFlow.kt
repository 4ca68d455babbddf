/*
 * Wraps a source flow and changes how it is collected according to mode: handle a failure, retry,
 * stop early, or wrap the collector. In modes 0 and 1, the result of collectCatching is treated as
 * the upstream failure, and null means the source completed.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.internal.AbortFlowException

class RetryingFlow(
    val source: DataFlow,
    val handler: Any,
    val mode: Int
) : DataFlow {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Hands an upstream failure to the handler
            0 -> {
                val e = Condition2.collectCatching(source, collector) as Throwable? ?: return
                (handler as suspend (FlowCollector<Any?>, Throwable) -> Unit).invoke(collector, e)
            }
            // Collects again as long as the handler accepts the failure and attempt number
            1 -> {
                var attempt = 0L
                var e = Condition2.collectCatching(source, collector) as Throwable?
                while (e != null) {
                    // attempt starts at 0, so the handler sees 0 on the first failure, 1 after one
                    // retry, and so on.
                    val retry = (handler as UnfinishedWorkCheck).invoke(collector, e, attempt)
                    if (!retry) break
                    attempt += 1L
                    e = Condition2.collectCatching(source, collector) as Throwable?
                }
                // If the handler declines, the last failure is rethrown to the caller.
                if (e != null) throw e
            }
            // Ends the collection early when the wrapper aborts it
            2 -> {
                val host = source as FlowCollectorHost
                val wrapper = FlowWrapper(1, handler as CollectPredicate, collector)
                try {
                    host.collect(wrapper)
                } catch (e: AbortFlowException) {
                    // An abort raised by any other wrapper is rethrown, so only this wrapper's
                    // early exit is absorbed; ensureActive still throws if the coroutine was
                    // cancelled.
                    if (e.owner != wrapper) throw e
                    CoroutineUtils.ensureActive(coroutineContext)
                }
            }
            else -> {
                source.collect(FlowWrapper(collector, handler as ExecutorHolder, 3))
            }
        }
    }
}
