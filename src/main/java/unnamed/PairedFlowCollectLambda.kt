package unnamed

class PairedFlowCollectLambda(
    val pair: Pair<Any, Any>,
    val flow: WalkOptions,
    val combiner: Combiner
) {
    // Yields the initial value, then every running result of the combiner
    suspend operator fun invoke(collector: Converter<Any>) {
        var accumulated = pair
        // The seed is emitted before any element, so an empty flow still yields exactly one value.
        collector.convert(accumulated)

        val iterator = flow.iterator()
        while (iterator.hasNext()) {
            accumulated = combiner.invoke(accumulated, iterator.next())
            collector.convert(accumulated)
        }
    }
}
