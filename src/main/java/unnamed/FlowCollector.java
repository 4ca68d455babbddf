/*
 * Flow source that, on each collect, wraps the owner's state in a TransformingFlow with argument 0
 * and collects that into the given sink.
 */
package unnamed;

public final class FlowCollector implements FlowSource {
    public final InitController owner;

    public FlowCollector(InitController owner) {
        this.owner = owner;
    }

    @Override
    public final Object collect(FlowSink collector) {
        // The state is read at collect time rather than at construction, so each collect sees the
        // current value.
        ObservableState previous = this.owner.state;
        TransformingFlow transform = new TransformingFlow(previous, 0);
        return Collector2.collectFlow(transform, collector);
    }
}
