/*
 * Runs a computation once and stores its result or failure in a shared completer, unless a shared
 * cancellation flag was set first. Both caseIndex branches do exactly the same thing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class GuardedRunnable implements Runnable {
    public final int caseIndex;
    public final AtomicBoolean cancelled;
    public final CompleterHolder callback;
    public final Function0 work;

    public GuardedRunnable(AtomicBoolean atomicBoolean, CompleterHolder completerHolder, Function0 function0, int caseIndex) {
        this.caseIndex = caseIndex;
        this.cancelled = atomicBoolean;
        this.callback = completerHolder;
        this.work = function0;
    }

    @Override
    public final void run() {
        Function0 function0 = work;
        switch (caseIndex) {
            case 0:
                CompleterHolder completerHolder = callback;
                // The flag is read only once, before the work starts. Cancelling later does not
                // stop the work, and a cancelled run leaves the completer untouched.
                if (!cancelled.get()) {
                    try {
                        completerHolder.setResult(function0.invoke());
                    } catch (Throwable th) {
                        completerHolder.setException(th);
                    }
                }
                break;
            default:
                final CompleterHolder resultHolder = callback;
                if (!cancelled.get()) {
                    try {
                        resultHolder.setResult(function0.invoke());
                    } catch (Throwable th) {
                        resultHolder.setException(th);
                    }
                }
                break;
        }
    }
}
