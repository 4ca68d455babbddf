package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function3

/**
 * Runs a list of `Function3` interceptors in order over a subject value.
 * Each interceptor gets this chain, the current value and a continuation.
 *
 * The chain keeps an index of the next interceptor; it is -1 once the chain
 * has finished.
 *
 * @param owner the object passed to the base class
 * @param functions the interceptors, run in order
 * @param value the initial subject value
 * @param context the coroutine context of the chain
 */
class InterceptorChain(
    owner: Any,
    val functions: List<*>,
    var value: Any,
    val context: CoroutineContext
) : CoroutineContextKey(owner) {

    var iterIndex: Int = 0

    /**
     * Restarts from the first interceptor with input, even after an earlier run finished.
     */
    override fun execute(input: Any, continuation: ResumableContinuation<*>): Any? {
        // Resets the index
        iterIndex = 0

        // Assign new input value
        value = input

        return proceed(continuation)
    }

    // Returns the current value
    override fun currentValue(): Any? {
        return value
    }

    // Move to the next step in the execution chain
    override fun proceed(continuation: Continuation<*>): Any? {
        // If the chain has already finished return
        if (iterIndex < 0) return value

        // If all processors have been invoked return current value
        if (iterIndex >= functions.size) {
            // Marking -1 makes later proceed calls return the value without running anything.
            iterIndex = -1
            return value
        }

        return runChain(continuation)
    }

    // Replaces the current value, then resumes the chain at the current index
    override fun proceedWith(input: Any, continuation: Continuation<*>): Any? {
        // The index is not reset, so interceptors that already ran are not repeated.
        value = input

        return proceed(continuation)
    }

    override val coroutineContext: CoroutineContext
        get() = context

    // Runs the remaining processors until one suspends or the chain ends
    fun runChain(continuation: Continuation<*>): Any? {
        val frame: ChainContinuation
        // The high bit of label marks a frame being resumed; it is cleared and the frame reused,
        // otherwise a new frame wraps continuation.
        if (continuation is ChainContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = ChainContinuation(this, continuation)
        }
        val result = frame.result
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = frame.label
        if (state != 0 && state != 1) {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        CoroutineUtils.throwOnFailure(result)

        while (true) {
            val index = iterIndex
            if (index != -1) {
                if (index < functions.size) {
                    // Invoke the next processor in the pipeline
                    val fn = functions[index] as Function3<Any?, Any?, Any?, Any?>
                    // The index advances before the call, so an interceptor that calls proceed
                    // reaches the next one rather than itself.
                    iterIndex = index + 1
                    val current = value
                    frame.label = 1
                    // On suspension the chain returns, and the resumed frame re-enters this loop
                    // at iterIndex.
                    if (fn.invoke(this, current, frame) === suspended)
                        return suspended
                    continue
                }
                // Set to finished
                iterIndex = -1
            }

            // Return final value
            return value
        }
    }
}
