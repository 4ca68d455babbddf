/*
 * One block of SEGMENT_SIZE atomic slots in a chain of semaphore segments identified by segmentId.
 * Cancelling a slot marks it with CANCELLED and then calls the inherited incrementPointers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends Segment {
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreKt.SEGMENT_SIZE);

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i) {
        super(j, semaphoreSegment, i);
    }

    @Override // unnamed.Segment
    public final int getSegmentSize() {
        return SemaphoreKt.SEGMENT_SIZE;
    }

    @Override // unnamed.Segment
    public final void cleanupSlot(int i, CoroutineContext coroutineContext) {
        // The slot is marked before incrementPointers runs.
        this.slots.set(i, SemaphoreKt.CANCELLED);
        incrementPointers();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.segmentId + ", hashCode=" + hashCode() + ']';
    }
}
