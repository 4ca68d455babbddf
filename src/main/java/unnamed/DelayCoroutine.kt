/*
 * Suspending lambda that waits for a number of milliseconds given as its argument and then
 * completes with Unit. invoke converts the argument to Long, and create stores it on a fresh
 * instance before that instance runs.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

class DelayCoroutine(
    arity: Int,
    completion: Continuation<*>?
) : CoroutineImpl(arity, completion), Function2<Any?, Continuation<*>, Any?> {

    // next step to jump to
    var label: Int = 0

    // the requested delay time
    var delayMillis: Long = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        val coroutine = DelayCoroutine(2, completion)
        // Any Number works; toLong truncates, so 1.9 becomes 1.
        coroutine.delayMillis = (value as Number).toLong()
        return coroutine
    }

    override fun invoke(value: Any?, continuation: Continuation<*>): Any? {
        val delay = (value as Number).toLong()
        val coroutine = create(delay, continuation) as DelayCoroutine

        // immediately start execution
        return coroutine.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        when (this.label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)

                val time = this.delayMillis

                // The label is set before delayFor, so resumption lands in state 1, which only
                // checks the result.
                this.label = 1

                // Wait for the delay to complete
                if (DelayUtils.delayFor(time, this) === suspended)
                    return suspended

                return Unit
            }

            1 -> {
                CoroutineUtils.throwOnFailure(result)
                return Unit
            }

            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
