/*
 * Holds a pending callback and releases it on cancel, choosing how by the callback's runtime type.
 * A coroutine segment has its slot at requestId cleaned up in the engine's context, and a
 * disposable reference is disposed; anything else, including null, is left untouched.
 */
package unnamed;

public final class DisposableHolder {
    public final ResultConsumer engine;
    public final DeferredKey key;
    public Object pendingCallback;
    public final TaskQueue queue;
    public int requestId;

    public DisposableHolder(ResultConsumer resultConsumer, DeferredKey deferredKey, TaskQueue taskQueue) {
        DefaultDeferredKey defaultMarker = DefaultDeferredKey.INSTANCE;
        AlternateDeferredKey alternateMarker = AlternateDeferredKey.INSTANCE;
        this.engine = resultConsumer;
        this.key = deferredKey;
        this.queue = taskQueue;
        // Starts at -1; cancel passes requestId to cleanupSlot unchanged, so a segment cancelled
        // before the id is set receives -1.
        this.requestId = -1;
    }

    public final void cancel() {
        Object obj = this.pendingCallback;
        if (obj instanceof CoroutineSegment) {
            CoroutineSegment coroutineSegment = (CoroutineSegment) obj;
            int i = this.requestId;
            ResultConsumer resultConsumer = this.engine;
            coroutineSegment.cleanupSlot(i, resultConsumer.context);
        } else {
            DisposableRef disposableHandle = obj instanceof DisposableRef ? (DisposableRef) obj : null;
            if (disposableHandle != null) {
                disposableHandle.dispose();
            }
        }
    }
}
