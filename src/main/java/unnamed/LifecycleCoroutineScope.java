/*
 * A coroutine scope tied to a lifecycle. Its job is cancelled at once if the lifecycle is already
 * destroyed at construction. Otherwise it is cancelled when a later state change finds the
 * lifecycle destroyed, and the observer then unregisters itself.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class LifecycleCoroutineScope implements LifecycleObserver, CoroutineScope {

    public final Lifecycle lifecycle;
    public final CoroutineContext coroutineContext;

    public LifecycleCoroutineScope(Lifecycle lifecycle, CoroutineContext coroutineContext) {
        // A null context throws NullPointerException here, before any field is set.
        coroutineContext.getClass();
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
        if (lifecycle.getCurrentState() == LifecycleState.DESTROYED) {
            Job job = (Job) coroutineContext.get(JobKey.KEY);
            if (job != null) {
                job.cancel(null);
            }
        }
    }

    @Override
    public final void onStateChanged(HasLifecycle source, LifecycleEvent event) {
        Lifecycle lifecycle = this.lifecycle;
        // A result of 0 or less matches DESTROYED and any state ordered before it in
        // LifecycleState. A context without a job just unregisters.
        if (lifecycle.getCurrentState().compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            JobKey key = JobKey.KEY;
            Job job = (Job) this.coroutineContext.get(key);
            if (job != null) {
                job.cancel(null);
            }
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
