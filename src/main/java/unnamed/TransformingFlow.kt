/*
 * Wraps a source flow so that collecting it collects the source through a MappingCollector that
 * applies transform.
 */
package unnamed

import kotlin.jvm.functions.Function2

public class TransformingFlow(
    val source: Flow5,
    val transform: Function2<*, *, *>,
) : Flow5 {

    public override suspend fun collect(collector: ValueCollector) {
        source.collect(MappingCollector(collector, transform))
    }
}
