/*
 * Declares two operations on a SlotOwner: a boolean handle check, and retrieval of an array of
 * continuations.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class SuspendHandler {
    public abstract boolean handle(SlotOwner pb);

    public abstract Continuation[] getContinuations(SlotOwner pb);
}
