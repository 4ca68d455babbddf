package unnamed;

/**
 * The base class for delayed tasks.
 */
public abstract class DelayedTask implements Runnable, Comparable, ParentContextElement {
    /**
     * The delay of this task.
     */
    public long delayNanos;
    /**
     * The heap holding this task, or the removed marker once the task has been removed.
     */
    private volatile Object _heap;
    /**
     * The index of this task in the heap.
     */
    public int heapIndex;

    /**
     * Constructs this task.
     *
     * @param delayNanos The delay of this task, in nanoseconds
     */
    public DelayedTask(final long delayNanos) {
        this.delayNanos = delayNanos;
        // -1 marks a task that is in no heap.
        heapIndex = -1;
    }

    @Override
    public final int compareTo(final Object other) {
        // Compares by the sign of the difference rather than the raw values. Delays that wrapped
        // past Long.MAX_VALUE still order correctly while they lie within half the long range of
        // each other.
        final long d = delayNanos - ((DelayedTask) other).delayNanos;
        return (d > 0) ? 1 : ((d < 0) ? -1 : 0);
    }

    /**
     * Gets the current heap of this task.
     *
     * @return The current heap, or null if the task is not in a heap
     */
    public final ThreadSafeHeap getHeap() {
        final Object h = _heap;
        // The removed marker is not a heap, so a removed task also reports null.
        return h instanceof ThreadSafeHeap ? (ThreadSafeHeap) h : null;
    }

    /**
     * Sets the heap to the given value. Fails if this task has already been removed.
     *
     * @param heap The new heap
     */
    public final void setHeap(final DelayedTaskHeap heap) {
        if (_heap != EventLoopSymbols.REMOVED) {
            _heap = heap;
            return;
        }
        Requirements.fail("Failed requirement.");
    }

    /**
     * Removes this task from the heap.
     */
    @Override
    public final void removeFromHeap() {
        // A second call after removal returns at once, so removal is idempotent.
        synchronized (this) {
            final Object heap = _heap;
            if (heap == EventLoopSymbols.REMOVED)
                return;
            if (heap instanceof DelayedTaskHeap) {
                ((DelayedTaskHeap) heap).remove(this);
            }
            // Once marked as removed, the task can never go back to a heap
            _heap = EventLoopSymbols.REMOVED;
        }
    }

    /**
     * Reserves this task and pushes it to the heap.
     *
     * @param now The current time
     * @param heap The heap to push to
     * @param offsets The state checked for completion of the event loop
     * @return 0 if this task was pushed to the heap, 1 if the event loop has completed,
     *         or 2 if this task had already been removed
     */
    public final int tryReserve(long now, final DelayedTaskHeap heap, final TaskOffsets offsets) {
        // The task lock is taken before the heap lock. Any path taking both locks needs the same
        // order, or two threads can deadlock.
        synchronized (this) {
            if (_heap != EventLoopSymbols.REMOVED) {
                synchronized (heap) {
                    final DelayedTask peek = heap.heap == null ? null : heap.heap[0];
                    int completedIndex = TaskOffsets.IS_COMPLETED_INDEX;
                    // Volatile read: when the value is 1 the loop has completed and nothing is
                    // pushed.
                    if (UnsafeAccess.UNSAFE.getIntVolatile(offsets, TaskOffsets.IS_COMPLETED_OFFSET) != 1) {
                        if (peek == null) {
                            heap.lastDelayNanos = now;
                        } else {
                            // Reschedule to at most the delay of the first task
                            long firstDelay = peek.delayNanos;
                            if (firstDelay - now < 0) {
                                now = firstDelay;
                            }
                            // Reuse the last time of the heap if it is not before now
                            long lastDelay = heap.lastDelayNanos;
                            if (now - lastDelay > 0) {
                                heap.lastDelayNanos = now;
                            } else {
                                now = lastDelay;
                            }
                        }
                        // Example: the first task is due at 100, now is 150 and lastDelayNanos is
                        // 120. now drops to 100, then rises to 120 because it is not after the
                        // last time, and a task due at 90 is raised to 120. Comparisons use
                        // differences for the same wraparound reason as compareTo.
                        if (delayNanos - now < 0) {
                            delayNanos = now;
                        }
                        heap.push(this);
                        return 0;
                    }
                    return 1; // the event loop has completed
                }
            }
        }
        return 2; // this delayed task had already been removed from heap
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + delayNanos + "]";
    }
}
