/*
 * Supplies the atomic field operations for a waiter queue through five field updaters passed in at
 * construction. There are two plain stores, on a waiter node's thread and next links, and three
 * compare-and-set operations, on a queue node's waiters, state and value fields. The stores use
 * lazySet, which is an ordered write and not a full volatile write. Each compare-and-set keeps
 * retrying while the field still holds the expected reference, so a false result means another
 * thread really changed the field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicReferenceQueueUpdater extends Preconditions2 {
    public final AtomicReferenceFieldUpdater<WaiterNode, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> nextUpdater;
    public final AtomicReferenceFieldUpdater<QueueNode, WaiterNode> waitersUpdater;
    public final AtomicReferenceFieldUpdater<QueueNode, NodeState> stateUpdater;
    public final AtomicReferenceFieldUpdater<QueueNode, Object> valueUpdater;

    /**
     * Updaters are stored in argument order: thread, next, waiters, state, value. The parameters
     * are raw types, so passing them in another order compiles but ties each operation to the
     * wrong field.
     */
    public AtomicReferenceQueueUpdater(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.waitersUpdater = atomicReferenceFieldUpdater3;
        this.stateUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override
    public final void putNext(WaiterNode waiter, WaiterNode next) {
        // lazySet costs less than a volatile store, but other threads are only sure to see the new
        // link after some later volatile write or compare-and-set publishes it.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void putThread(WaiterNode waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casState(QueueNode ref, NodeState expect, NodeState update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Loops until the compare-and-set succeeds or a fresh read shows the field no longer holds
        // expect. With expect A and field A the result is true; with field B the read returns B,
        // which is not A, so the result is false.
        do {
            atomicReferenceFieldUpdater = this.stateUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(ref, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(ref) == expect);
        return false;
    }

    @Override
    public final boolean casValue(QueueNode ref, Object expect, Object update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(ref, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(ref) == expect);
        return false;
    }

    @Override
    public final boolean casWaiters(QueueNode ref, WaiterNode expect, WaiterNode update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(ref, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(ref) == expect);
        return false;
    }
}
