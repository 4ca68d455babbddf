/*
 * Deferred call that captures a TaggedDecoder, a deserialization strategy and a value. On invoke,
 * it passes all three to one of two static TaggedDecoder methods and returns the result, and each
 * instance always makes the same call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

/**
 * Dispatches to the TaggedDecoder accessor selected by index.
 */
public final class IndexedDecoderInvoker implements Function0 {
    public final int index;
    public final TaggedDecoder decoder;
    public final DeserializationStrategy strategy;
    public final Object value;

    public IndexedDecoderInvoker(TaggedDecoder taggedDecoder, DeserializationStrategy deserializationStrategy, Object obj, int i) {
        this.index = i;
        this.decoder = taggedDecoder;
        this.strategy = deserializationStrategy;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        // Index 0 selects b; every other value selects a, so no index is rejected.
        switch (this.index) {
            case 0: {
                return TaggedDecoder.b(this.decoder, this.strategy, this.value);
            }
            default: {
                return TaggedDecoder.a(this.decoder, this.strategy, this.value);
            }
        }
    }
}
