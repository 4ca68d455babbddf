/*
 * Tracks whether an operation on the creating thread was finished or cancelled, using an int state
 * changed by compare-and-swap through Unsafe. State 0 is the start, markCompleted moves 0 to 1,
 * and cancel moves 0 to 2, interrupts the owner thread, then publishes 3. markCompleted disposes
 * cancelHandler when it wins; if cancel won, it spins past state 2 and clears the interrupt once
 * it sees 3.
 */
package unnamed;

import sun.misc.Unsafe;

public final class CancellationState extends CancellableContinuation2 {
    public static final long stateOffset;

    private volatile int _state$volatile;
    /**
     * Captured at construction, so the thread that creates this object is the one cancel
     * interrupts.
     */
    public final Thread owner = Thread.currentThread();
    public ParentContextElement cancelHandler;

    static {
        try {
            // Field offset used by the Unsafe volatile reads and swaps on _state$volatile; any
            // reflection failure is rethrown unchecked from class initialization.
            stateOffset = UnsafeHolder.unsafe.objectFieldOffset(CancellationState.class.getDeclaredField("_state$volatile"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void cancel(Throwable cause) {
        while (true) {
            Unsafe unsafe = UnsafeHolder.unsafe;
            int state = unsafe.getIntVolatile(this, stateOffset);
            if (state == 0) {
                // Only one caller can win the swap from 0 to 2; a failed swap loops and rereads
                // the state.
                if (unsafe.compareAndSwapInt(this, stateOffset, state, 2)) {
                    owner.interrupt();
                    // State 3 is written only after the interrupt, so markCompleted, spinning
                    // while it sees 2, knows the interrupt was delivered before it clears it.
                    unsafe.putIntVolatile(this, stateOffset, 3);
                    return;
                }
            } else if (state != 1 && state != 2 && state != 3) {
                failIllegalState(state);
                throw null;
            } else {
                // States 1, 2 and 3 mean markCompleted or another cancel already won, so this call
                // does nothing.
                return;
            }
        }
    }

    public final void markCompleted() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.unsafe;
            int state = unsafe.getIntVolatile(this, stateOffset);
            if (state == 0) {
                if (unsafe.compareAndSwapInt(this, stateOffset, state, 1)) {
                    ParentContextElement handle = this.cancelHandler;
                    if (handle != null) {
                        handle.dispose();
                        return;
                    }
                    return;
                }
            } else if (state == 2) {
                // Spins while cancel is between its swap to 2 and its write of 3.
                continue;
            } else if (state == 3) {
                // Clears the current thread's interrupt status, which cancel set when this runs on
                // the owner thread, so it does not reach later blocking calls.
                Thread.interrupted();
                return;
            } else {
                failIllegalState(state);
                throw null;
            }
        }
    }

    public static void failIllegalState(int state) {
        throw new IllegalStateException(("Illegal state " + state).toString());
    }

    /**
     * Throws any Throwable, checked or not, without declaring it, through an unchecked cast to the
     * type parameter.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
