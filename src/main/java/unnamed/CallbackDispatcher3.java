/*
 * Kotlin Function3 adapter whose invoke ignores its second and third arguments and always returns
 * Unit. Depending on variant it hands the cause to a DispatchFunction1, clears and releases a
 * CancellableJob, or closes a CloseableResource.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CallbackDispatcher3 implements Function3 {
    // selects which callback invoke runs
    public final int variant;
    public final Object target;

    /**
     * Always selects variant 1; the completion handler argument is accepted but not stored.
     */
    public CallbackDispatcher3(CancellableJob cancellableJob, CompletionHandler completionHandler) {
        this.variant = 1;
        this.target = cancellableJob;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        Unit unit;
        switch (this.variant) {
            case 0:
                ((DispatchFunction1) this.target).invoke((Throwable) cause);
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                CancellableJob.stateUpdater.set((CancellableJob) this.target, null);
                ((CancellableJob) this.target).release(null);
                unit = Unit.INSTANCE;
                return unit;
            // Any variant other than 0 or 1 treats target as a CloseableResource.
            default:
                ((CloseableResource) this.target).close();
                unit = Unit.INSTANCE;
                return unit;
        }
    }

    public CallbackDispatcher3(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }
}
