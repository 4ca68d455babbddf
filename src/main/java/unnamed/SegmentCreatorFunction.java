/*
 * Wraps SemaphoreSupport.createSegment as a two-argument Kotlin function reference shared through
 * INSTANCE; invoking it builds a new PermitSegment from the id and the previous segment.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SegmentCreatorFunction extends FunctionRef implements Function2 {
    public static final SegmentCreatorFunction INSTANCE = new SegmentCreatorFunction(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SegmentCreatorFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object prev) {
        // The id arrives boxed, so any Number is accepted and read as a long.
        long segmentId = ((Number) id).longValue();
        PermitSegment previous = (PermitSegment) prev;
        int i = SemaphoreSupport.segmentSize;
        return new PermitSegment(segmentId, previous, 0);
    }
}
