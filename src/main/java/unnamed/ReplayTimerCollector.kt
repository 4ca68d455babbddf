/*
 * Suspending three-argument lambda that turns a subscriber count into start and stop commands for
 * a replaying flow, resuming through the state field. With subscribers present it emits START once
 * and finishes. With none it first suspends with a zero delay. Then, if the owner's timeout is
 * positive, it emits STOP, waits that long and emits STOP_AND_RESET_REPLAY_CACHE; otherwise it
 * emits only the reset. For example, a timeout of 500 gives STOP, a 500 wait, then the reset,
 * while 0 goes straight to the reset.
 */
package unnamed

import kotlin.coroutines.Continuation

class ReplayTimerCollector(
    @JvmField val owner: ReplayTimerOwner,
    uCont: Continuation<Unit>?
) : CoroutineImpl<Unit>(3, uCont), (Any?, Any?, Any?) -> Any? {
    @JvmField
    var state: Int = 0

    @JvmField
    var collector: ResumableContinuation? = null

    @JvmField
    var count: Int = 0

    override fun invoke(
        value: Any?,
        subscriptionCount: Any?,
        continuation: Any?
    ): Any? {
        val target = value as ResumableContinuation?
        val subscribers = (subscriptionCount as Number).toInt()
        // Each call builds a fresh instance, so each collection keeps its own state, collector and
        // count.
        val lambda = ReplayTimerCollector(owner, continuation as Continuation<Unit>?)
        lambda.collector = target
        lambda.count = subscribers
        return lambda.invokeSuspend(Unit)
    }

    /**
     * States 1 and 5 resume after a final emit and just finish. States 2, 3 and 4 resume after the
     * zero delay, after STOP and after the timeout wait, so the collector is reloaded from the
     * field because the local does not survive suspension.
     */
    override fun invokeSuspend(o: Any?): Any? {
        val replayTimeout = owner.timeout
        val vh = SuspendState.COROUTINE_SUSPENDED
        val w: ResumableContinuation
        // where to continue: 0 = emit STOP, 1 = wait for the timeout, 2 = reset the replay cache
        var next: Int
        when (this.state) {
            0 -> {
                CoroutineUtils.checkResult(o)
                w = this.collector!!
                if (count > 0) {
                    val k = Kind.START
                    this.state = 1
                    if (w.emit(k, this) == vh) {
                        return vh
                    }
                    return Unit
                }
                this.collector = w
                this.state = 2
                if (Delays.suspendFor(0L, this) == vh) {
                    return vh
                }
                next = 0
            }

            1 -> {
                CoroutineUtils.checkResult(o)
                return Unit
            }

            2 -> {
                w = this.collector!!
                CoroutineUtils.checkResult(o)
                next = 0
            }

            3 -> {
                w = this.collector!!
                CoroutineUtils.checkResult(o)
                next = 1
            }

            4 -> {
                w = this.collector!!
                CoroutineUtils.checkResult(o)
                next = 2
            }

            5 -> {
                CoroutineUtils.checkResult(o)
                return Unit
            }

            else -> {
                Preconditions.throwIllegalStateMessage("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (next == 0) {
            if (replayTimeout <= 0L) {
                next = 2
            } else {
                val k = Kind.STOP
                this.collector = w
                this.state = 3
                if (w.emit(k, this) == vh) {
                    return vh
                }
                next = 1
            }
        }
        if (next == 1) {
            this.collector = w
            this.state = 4
            if (Delays.suspendFor(replayTimeout, this) == vh) {
                return vh
            }
        }
        val k = Kind.STOP_AND_RESET_REPLAY_CACHE
        // The collector reference is cleared before the last emit, since no later state needs it.
        this.collector = null
        this.state = 5
        if (w.emit(k, this) == vh) {
            return vh
        }
        return Unit
    }
}
