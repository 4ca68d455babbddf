/*
 * Moves a flow's float value to size, either animating with a motion spec or snapping. The spec
 * comes from listeners when they are non-null: incoming for the three Ignored kinds, otherwise
 * none. With null listeners, a state is derived from the current value instead: 8.0 maps to
 * outgoing, and 4.0 maps to hovered outgoing. For example, with null listeners and a current value
 * of 8.0, the flow animates with Colors.outgoing, while a current value of 2.0 gives no spec and
 * snaps. The coroutine completes with Unit once the update finishes.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

class SizeUpdateCoroutine(
    val flow: Flow4,
    val client: SwitchingWebChromeClient,
    val size: Float,
    val listeners: ListenerList?,
    completion: Continuation<*>?
) : CoroutineImpl(2, completion), Function2<Any?, Continuation<*>, Any?> {

    // next step to jump to
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        // A fresh instance copies all four parameters and starts at label 0.
        return SizeUpdateCoroutine(this.flow, this.client, this.size, this.listeners, completion)
    }

    override fun invoke(value: Any?, continuation: Continuation<*>): Any? {
        val coroutine = create(value, continuation) as SizeUpdateCoroutine
        return coroutine.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        when (this.label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)

                val flow = this.flow
                val current = (flow.current.value as FloatEquality).value

                // Derive the previous state from the current value
                val previousState: Any? = if (FloatEquality.equal(current, 8.0f)) {
                    Ignored1(Position.origin)
                } else if (FloatEquality.equal(current, 4.0f)) {
                    Ignored2()
                } else if (FloatEquality.equal(current, 4.0f)) {
                    Ignored3()
                } else null

                // Set before either call that may suspend, so resumption goes to state 1.
                this.label = 1

                val outgoingConfig = Colors.outgoing
                val incomingConfig = Colors.incoming
                val listeners = this.listeners

                // The new state picks the spec first, else the previous one does
                val selectedConfig: MotionSpec? = if (listeners != null) {
                    if (listeners is Ignored1 || listeners is Ignored2 || listeners is Ignored3) {
                        incomingConfig
                    } else {
                        null
                    }
                } else {
                    if (previousState != null) {
                        when (previousState) {
                            is Ignored1 -> outgoingConfig
                            is Ignored2 -> Colors.hoveredOutgoing
                            is Ignored3 -> outgoingConfig
                            else -> null
                        }
                    } else {
                        null
                    }
                }

                val size = this.size
                // A null spec means the value jumps immediately instead of animating.
                val update: Any? = if (selectedConfig != null) {
                    Flow4.animateTo(flow, FloatEquality(size), selectedConfig, this)
                } else {
                    flow.snapTo(FloatEquality(size), this)
                }

                if (update === suspended) return suspended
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
