/*
 * Node in one shared timeout queue guarded by a single static ReentrantLock. enter moves state
 * from 0 to 1 and schedules the node through WaitQueue; cancel resets state to 0 and unlinks the
 * node if it was scheduled. cancel returns true only when state was 2.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class WaitNode extends QueueNodeBase {
    public static WaitNode head;
    public int state;
    public WaitNode next;
    public long lastUsed;
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition;
    public static final long SHORT_TIMEOUT_MS = 60000L;
    public static final long TIMEOUT_NS = 60000000000L;

    public final void enter() {
        long timeout = timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        // With neither a timeout nor a deadline, enter does nothing and leaves state at 0, so a
        // later cancel simply returns false.
        if (timeout != 0L || hasDeadline) {
            ReentrantLock lock = WaitNode.lock;
            lock.lock();

            try {
                // Calling enter twice without a cancel in between throws, which keeps each node in
                // the queue at most once.
                if (state != 0) {
                    throw new IllegalStateException("Unbalanced enter/exit");
                }
                state = 1;
                WaitQueue.schedule(this, timeout, hasDeadline);
            } finally {
                lock.unlock();
            }
        }
    }

    /** Removes this node from the queue; returns true if it had already timed out. */
    public final boolean cancel() {
        ReentrantLock lock = WaitNode.lock;
        lock.lock();

        try {
            int oldState = state;
            state = 0;
            if (oldState == 1) {
                // The search starts at head.next, so head itself is never unlinked. Reaching the
                // end of the chain without finding this node throws.
                WaitNode previous = head;
                while (true) {
                    if (previous == null) {
                        throw new IllegalStateException("node was not found in the queue");
                    }
                    WaitNode candidate = previous.next;
                    if (candidate == this) {
                        previous.next = this.next;
                        this.next = null;
                        return false;
                    }
                    previous = candidate;
                }
            }

            return oldState == 2;
        } finally {
            lock.unlock();
        }
    }

    public void onReset() {
    }

    static {
        Condition newCondition = lock.newCondition();
        newCondition.getClass();
        condition = newCondition;
    }
}
