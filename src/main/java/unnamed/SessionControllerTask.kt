/*
 * Provides the coroutine body for three steps on a SessionController, chosen by variant. Variant 0
 * runs initialize. Variant 1 waits for readiness, then collects the store's buffered changes into
 * a ControllerCallback. The remaining variant prepares and then executes unless the state is
 * already terminal. invoke makes a fresh task through create and starts it, and each invokeSuspend
 * branch is a label-driven state machine that returns COROUTINE_SUSPENDED to pause and continues
 * past the pause point when resumed.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Suspendable step run on a [SessionController]; [variant] selects which step.
 */
class SessionControllerTask(
    @JvmField val controller: SessionController,
    continuation: Continuation<*>?,
    @JvmField val variant: Int
) : SuspendBlock(2, continuation), Function2<Any?, Any?, Any?> {

    // Resume point of the state machine.
    @JvmField
    var label: Int = 0

    /**
     * value is ignored. The new task gets the same controller and variant and starts at label 0,
     * so each invoke runs from the beginning.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        return when (variant) {
            0 -> SessionControllerTask(controller, completion, 0)
            1 -> SessionControllerTask(controller, completion, 1)
            else -> SessionControllerTask(controller, completion, 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            // The first argument is cast and handed to create, which drops it, so the receiver
            // does not affect the step.
            0 -> (create(p1 as FlowSink?, p2 as Continuation<*>?) as SessionControllerTask).invokeSuspend(Unit)
            1 -> (create(p1 as TaskScope?, p2 as Continuation<*>?) as SessionControllerTask).invokeSuspend(Unit)
            else -> (create(p1 as TaskScope?, p2 as Continuation<*>?) as SessionControllerTask).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                // Runs the controller's initialization once.
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                var outcome: Any? = Unit
                val step = label
                // Label 1 means initialize suspended and has now resumed. Its result is only
                // checked for failure, and Unit is returned.
                if (step != 0) {
                    if (step == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        // Any other label is an invalid resume. illegalState is called, and null
                        // is returned if that call returns.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // label is set before the call so that a resume after suspension reaches the
                    // label 1 branch instead of calling initialize again.
                    label = 1
                    if (controller.initialize(this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            1 -> {
                // Waits until the controller is ready, then collects its store changes.
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step != 1) {
                        if (step == 2) {
                            ResultChecks.throwOnFailure(result)
                            return Unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resuming from the readiness wait only checks the result for failure, then
                    // falls through to start collecting.
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val readiness = controller.readiness
                    label = 1
                    val awaited = (readiness.signal as Awaitable).await(this)
                    if (awaited == suspended) {
                        return suspended
                    }
                }
                // The change flow goes through FlowOps.buffered with -1 before collection. Setting
                // label 2 first means a later resume returns Unit.
                val changes = FlowOps.buffered(controller.store().changes(), -1)
                val collector = ControllerCallback(controller, 1)
                label = 2
                // If collect finishes without suspending, the branch returns Unit directly.
                // Otherwise the coroutine stays suspended until collection resumes it.
                if (changes.collect(collector, this) != suspended) {
                    return Unit
                }
                return suspended
            }
            else -> {
                // Prepares and executes the controller unless it already reached a terminal state.
                val state = controller.state
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = label
                // failure catches an exception that prepare throws directly or delivers on resume.
                // Either way the step ends with a FailedResult carrying -1 and execute is not
                // called.
                var failure: Throwable? = null
                if (step != 0) {
                    if (step != 1) {
                        // Label 2 means execute suspended, and its resumed result is returned as
                        // the TaskResult.
                        if (step == 2) {
                            ResultChecks.throwOnFailure(result)
                            return result as TaskResult?
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // A terminal state skips both prepare and execute, and that state is returned
                    // as the result.
                    if (state.current() is TerminalState) {
                        return state.current()
                    }
                    try {
                        label = 1
                        if (controller.prepare(this) == suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure != null) {
                    return FailedResult(failure, -1)
                }
                label = 2
                // execute is called with false after label is set to 2, so either its direct
                // result or its later resumed result becomes the step's result.
                val next = controller.execute(false, this)
                if (next == suspended) {
                    return suspended
                }
                return next as TaskResult?
            }
        }
    }
}
