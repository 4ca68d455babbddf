/*
 * Sends each value upstream paired with sampleSize, then yields between emissions.
 */
package unnamed

class SampledFlowEmitter(
    val upstream: Upstream,
    val sampleSize: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        upstream.send(IndexedPair(sampleSize, value))
        CoroutineBuilders.yieldNow()
    }
}
