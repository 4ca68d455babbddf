/*
 * Runs one of two suspend handlers chosen by kind, casting its untyped constructor fields
 * differently in each branch. Kind 0 loops over session events and launches a fetch coroutine in
 * the owner scope for event types 4 and 5. Any other kind waits for a down, may launch a press
 * callback, then waits for release and marks the delegate canceled or released before releasing
 * its queue.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CoroutineTaskLambda(
    val context: Any,
    val owner: CoroutineScopeLike,
    val first: Any,
    val second: Any,
    val kind: Int
) {
    suspend operator fun invoke(session: SessionState2) {
        when (kind) {
            0 -> {
                val handle = owner as ScopeHandle
                val request = first as RequestHolder
                val source = second as Source
                // The check comes before the first await, so a context that is already inactive
                // never consumes an event.
                if (!CoroutineUtils.isActive(context as CoroutineContext)) return
                // Reacts to each event until the context is no longer active
                while (true) {
                    val state = session.awaitEvent(RequestState.Main)
                    // Other event types are ignored, and each launch returns at once, so the loop
                    // goes back to awaiting without waiting for the fetch.
                    when (state.type) {
                        4 -> CoroutineBuilders.launch(handle, null, null, FetchCoroutine(2, request, source))
                        5 -> CoroutineBuilders.launch(handle, null, null, FetchCoroutine(source, request))
                    }
                    if (!CoroutineUtils.isActive(context as CoroutineContext)) return
                }
            }
            else -> {
                val delegate = first as DensityDelegate
                val queue = delegate.queue
                val dispatcher = context as Dispatcher
                val clickAction = second as ClickAction
                val down = ContinuationHelper.awaitDown(session, RequestState.Main, true)
                down.consume()
                // The press callback is launched only when the dispatcher is not the shared noOp
                // instance.
                if (dispatcher !== ContinuationHelper.noOp) {
                    CoroutineBuilders.launch(owner, null, null, PressCallbackLambda(dispatcher, delegate, down, 24))
                }
                val result = ContinuationHelper.awaitRelease(session)
                // A null result means no release arrived, so the gesture counts as canceled and no
                // click fires; the queue is released on both paths, before the click action runs.
                if (result == null) {
                    delegate.isCanceled = true
                    queue.release(null)
                } else {
                    result.consume()
                    delegate.isReleased = true
                    queue.release(null)
                    clickAction.invoke(OffsetUtil(result.position))
                }
            }
        }
    }
}
