/*
 * Keeps stacks of reusable BufferSegments in buckets picked from the current thread's id. Each
 * bucket is an AtomicReference to a stack head. EMPTY_SEGMENT is swapped in as a busy marker while
 * a thread uses the bucket, so a contending thread skips pooling or allocates a fresh segment. The
 * head's limit holds the bucket's total pooled bytes, which recycle caps at 65536.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final BufferSegment EMPTY_SEGMENT;
    /**
     * A power of two at or below twice the processor count minus one, so id & (count - 1) always
     * indexes a bucket. Example: 4 processors give highestOneBit(7) = 4.
     */
    public static final int BUCKET_COUNT = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
    public static final AtomicReference[] buckets = new AtomicReference[BUCKET_COUNT];

    static {
        EMPTY_SEGMENT = new BufferSegment(new byte[0], 0, 0, false);
        for (int i = 0; i < BUCKET_COUNT; i++) {
            buckets[i] = new AtomicReference();
        }
    }

    public static final void recycle(BufferSegment bufferSegment) {
        bufferSegment.getClass();
        // Only segments with no next or prev link may be pooled. Shared segments are dropped
        // below.
        if (bufferSegment.next != null || bufferSegment.prev != null) {
            Checks.failRequirement("Failed requirement.");
            return;
        }
        int poolLimit = 0;
        if (bufferSegment.shared) {
            return;
        }
        AtomicReference[] atomicReferenceArr = buckets;
        int intValue = (int) (Thread.currentThread().getId() & (BUCKET_COUNT - 1));
        AtomicReference atomicReference = atomicReferenceArr[intValue];
        BufferSegment bufferSegment2 = EMPTY_SEGMENT;
        // Finding the busy marker means another thread holds this bucket, so the segment is simply
        // not pooled.
        BufferSegment bufferSegment3 = (BufferSegment) atomicReference.getAndSet(bufferSegment2);
        if (bufferSegment3 == bufferSegment2) {
            return;
        }
        if (bufferSegment3 != null) {
            poolLimit = bufferSegment3.limit;
        }
        // If the bucket already holds 65536 bytes, the old head is restored and this segment
        // dropped. Otherwise it is pushed with limit set to the previous total plus 8192: 8192,
        // then 16384, and so on.
        if (poolLimit >= 65536) {
            atomicReference.set(bufferSegment3);
        } else {
            bufferSegment.next = bufferSegment3;
            bufferSegment.offset = 0;
            bufferSegment.limit = poolLimit + 8192;
            atomicReference.set(bufferSegment);
        }
    }

    public static final BufferSegment take() {
        AtomicReference[] atomicReferenceArr = buckets;
        int intValue = (int) (Thread.currentThread().getId() & (BUCKET_COUNT - 1));
        AtomicReference atomicReference = atomicReferenceArr[intValue];
        BufferSegment bufferSegment = EMPTY_SEGMENT;
        // take claims the bucket the same way. A busy or empty bucket means a new segment is
        // allocated, and null is put back in the empty case.
        BufferSegment bufferSegment2 = (BufferSegment) atomicReference.getAndSet(bufferSegment);
        if (bufferSegment2 == bufferSegment) {
            return new BufferSegment();
        }
        if (bufferSegment2 == null) {
            atomicReference.set(null);
            return new BufferSegment();
        }
        // Pops the head and clears next and limit, so the caller gets a detached, empty segment.
        atomicReference.set(bufferSegment2.next);
        bufferSegment2.next = null;
        bufferSegment2.limit = 0;
        return bufferSegment2;
    }
}
