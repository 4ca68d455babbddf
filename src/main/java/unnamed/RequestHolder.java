/*
 * Holds one event flow and emits interaction events into it from a suspending caller.
 */
package unnamed;

import kotlin.Unit;

public final class RequestHolder {
    public final EventFlow events;

    public RequestHolder() {
        events = SharedFlows.create(0, 16, OverflowStrategy.DROP_OLDEST, 1);
    }

    public final Object emitEvent(InteractionEvent event, ResumableContinuation continuation) {
        Object emit = events.emit(event, continuation);
        // The suspension marker is passed back so the caller suspends too; any other result from
        // emit is replaced by Unit.
        return emit == SuspendState.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
