/*
 * A Guava Function whose behaviour is chosen by kind, with payload as the object it applies: kind
 * 0 looks up a graph edge value, 1 escapes a string, and every other kind returns the payload
 * AnalyticsCollector.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;
import com.google.common.escape.Escaper;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;

import j$.util.Objects;

public final class GuavaFunctionAdapter implements Function {
    public final int kind;
    public final Object payload;

    public GuavaFunctionAdapter(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Object payload = this.payload;
        // Casts fail with ClassCastException when payload or input does not match the type kind
        // expects.
        switch (kind) {
            case 0:
                ValueGraph graph = (ValueGraph) payload;
                EndpointPair pair = (EndpointPair) input;
                // With a null default, a pair that has no edge yields null, so requireNonNull then
                // throws NullPointerException instead of returning null.
                Object value = graph.edgeValueOrDefault(pair.nodeU(), pair.nodeV(), null);
                Objects.requireNonNull(value);
                return value;
            case 1:
                Escaper escaper = (Escaper) payload;
                String string = (String) input;
                return escaper.escape(string);
            default:
                AnalyticsCollector collector = (AnalyticsCollector) payload;
                Clock clock = (Clock) input;
                return collector;
        }
    }
}
