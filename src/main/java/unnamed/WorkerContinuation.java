/*
 * Continuation state for a suspending method of ConstraintTrackingWorker: invokeSuspend stores the
 * resumed result, flags the resumption and re-enters worker.b with this same object, whose fields
 * carry the method's locals across suspension.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class WorkerContinuation extends ContinuationImpl {

    public ConstraintTrackingWorker delegateWorker;
    public ConstraintsState continuation;
    public Object result;
    public int suspendState;
    public final ConstraintTrackingWorker worker;

    public WorkerContinuation(ConstraintTrackingWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark this call as a resumption.
        this.suspendState |= 0x80000000;
        return worker.b(this);
    }
}
