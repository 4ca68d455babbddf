/*
 * Wraps value in a FlowValue and emits it to target.
 */
package unnamed

class FlowEmitter(
    private val target: Flow4,
    private val value: Float,
) {

    suspend operator fun invoke() {
        val f = FlowValue(value)
        target.emit(f)
    }
}
