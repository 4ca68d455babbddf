/*
 * Retry predicate for the unfinished-work check. apply builds a fresh instance holding the cause
 * and the attempt number and runs it. invokeSuspend logs the cause, suspends for a capped linear
 * backoff, then returns true. The collector argument is never used.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Retry handler for the unfinished-work check: logs the failure and waits
 * with a linear backoff before allowing another attempt.
 */
class UnfinishedWorkRetry(arity: Int, continuation: Continuation<*>?) : SuspendBlock(arity, continuation), QuadFunction {

    // Resume point of the state machine.
    @JvmField
    var label: Int = 0

    @JvmField
    var failure: Throwable? = null

    @JvmField
    var attempt: Long = 0

    override fun apply(collector: Any?, cause: Any?, attemptNumber: Any?, continuation: Any?): Any? {
        val error = cause as Throwable?
        val longValue = (attemptNumber as Number).toLong()
        // A new instance per call gives each retry its own label, failure and attempt, so
        // concurrent or repeated retries do not share state.
        val retry = UnfinishedWorkRetry(4, continuation as Continuation<*>?)
        retry.failure = error
        retry.attempt = longValue
        return retry.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val step = label
        if (step != 0) {
            if (step != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val error = failure
            val attemptCount = attempt
            Logger.get().error(UnfinishedWorkChecks.TAG, "Cannot check for unfinished work", error)
            // The delay grows by 30000 ms per attempt up to MAX_BACKOFF_MS. For example, attempt 0
            // waits 0 ms and attempt 2 waits 60000 ms unless the cap is lower.
            val delayMs = Math.min(attemptCount * 30000L, UnfinishedWorkChecks.MAX_BACKOFF_MS)
            // label is set before delaying, so resuming after the delay goes to the label 1 branch
            // and returns true.
            label = 1
            if (Delays.delay(delayMs, this) == suspended) {
                return suspended
            }
        }
        return true
    }
}
