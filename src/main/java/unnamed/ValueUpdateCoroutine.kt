/*
 * Animates the store's flow to target, passing offsetUtil as the animation argument, and completes
 * with Unit once the animation finishes or fails. create copies the parameters into a fresh
 * instance at label 0.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

class ValueUpdateCoroutine(
    val store: PreferenceStore,
    val target: Float,
    val offsetUtil: OffsetUtil,
    completion: Continuation<*>?
) : CoroutineImpl(2, completion), Function2<Any?, Continuation<*>, Any?> {

    // next step to jump to
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return ValueUpdateCoroutine(this.store, this.target, this.offsetUtil, completion)
    }

    override fun invoke(value: Any?, continuation: Continuation<*>): Any? {
        val coroutine = create(value, continuation) as ValueUpdateCoroutine
        return coroutine.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        when (this.label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)

                // The cast fails if the store's flow is not a Flow4.
                val flow = this.store.flow as Flow4
                val constraintVal: Any = this.target

                // Set before animateTo, so a suspended animation resumes in state 1.
                this.label = 1
                if (Flow4.animateTo(flow, constraintVal, offsetUtil, this) === suspended) {
                    return suspended
                }

                return Unit
            }

            1 -> {
                // Resume from the suspend point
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
