/*
 * Lock-based implementation of QueueSynchronizer's field updates for PendingResult. Each
 * compare-and-set method locks the result, compares one field by reference with the expected
 * value, and writes the update only on a match. The two node setters write their field directly
 * without taking a lock.
 */
package unnamed;

public final class ReferenceUpdater extends QueueSynchronizer {
    /**
     * Plain write into the node, outside any synchronized block.
     */
    @Override // unnamed.QueueSynchronizer
    public final void setNext(WaiterNode node, WaiterNode next) {
        node.next = next;
    }

    @Override // unnamed.QueueSynchronizer
    public final void setThread(WaiterNode node, Thread thread) {
        node.thread = thread;
    }

    @Override // unnamed.QueueSynchronizer
    public final boolean compareAndSetListener(PendingResult result, ListenerNode expect, ListenerNode update) {
        // Holding the result's monitor makes the check and the write one step for every
        // compare-and-set on the same result, so two callers cannot both succeed from the same
        // expected value.
        synchronized (result) {
            if (result.listeners != expect) {
                return false;
            }
            result.listeners = update;
            return true;
        }
    }

    @Override // unnamed.QueueSynchronizer
    public final boolean compareAndSetValue(PendingResult result, Object expect, Object update) {
        synchronized (result) {
            // The match is by identity, so an equal but different object, such as a second boxed
            // Integer of 1000, fails the swap.
            if (result.value != expect) {
                return false;
            }
            result.value = update;
            return true;
        }
    }

    @Override // unnamed.QueueSynchronizer
    public final boolean compareAndSetWaiter(PendingResult result, WaiterNode expect, WaiterNode update) {
        synchronized (result) {
            if (result.waiters != expect) {
                return false;
            }
            result.waiters = update;
            return true;
        }
    }
}
