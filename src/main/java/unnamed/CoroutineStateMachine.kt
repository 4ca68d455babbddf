/*
 * Implements many unrelated suspend lambdas in one coroutine state machine: caseId picks the body
 * to run, and label records where that body must pick up again after a suspension. A lambda is
 * first built through one of the constructors as a template; invoke calls create, which copies the
 * captured fields into a fresh instance and puts the lambda argument into firstArg or secondArg
 * depending on caseId, then runs invokeSuspend(Unit) on that copy. Each body returns the
 * suspension marker when a callee suspends, and on resumption invokeSuspend is entered again with
 * the callee's result, where the stored label routes control to the next step. firstArg and
 * secondArg also hold values that must survive a suspension, so a body writes them before raising
 * label and reads them back when it resumes.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture
import com.moloco.sdk.acm.db.MetricsDb_Impl
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.A
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.C
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.ObjectRef

// Several suspend lambda bodies share this class; caseId selects which body runs.
class CoroutineStateMachine : BaseSuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the running body: 0 on the first call, and set to the next step's number
     * just before every call that may suspend. A label a body does not expect reaches its else
     * branch and is rejected with an illegal-state failure.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed for the life of the instance and carried into every copy made by create. Ids 0 to 21
     * have their own branch in invokeSuspend, and any other id, in practice the 22 set by the
     * first constructor, runs the final else body.
     */
    @JvmField
    val caseId: Int

    /**
     * Mutable on purpose: besides carrying a captured value or the lambda argument, several bodies
     * reuse it to keep a local across a suspension, for example the child job in case 0, the mutex
     * in cases 8 and 15, or the pending error in case 1 label 7.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Receives the lambda argument for the ids listed in create's second and fourth groups (and
     * for case 0), and otherwise serves as a second slot for values such as a scope, a job, a list
     * of jobs or an error that must outlive a suspension.
     */
    @JvmField
    var secondArg: Any? = null

    /**
     * thirdArg and fourthArg are read-only captures; no body writes them after construction, so
     * create can hand them unchanged to the copy it builds.
     */
    @JvmField
    val thirdArg: Any?

    @JvmField
    val fourthArg: Any?

    constructor(
        sdk: OTPublishersHeadlessSDK?,
        fuc: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f?,
        mediationInfo: String?,
        adm: String?,
        continuation: Continuation<*>?
    ) : super(2, continuation) {
        // Only this constructor produces id 22, the id served by the final else branch of
        // invokeSuspend; create's else branch calls it again to copy such an instance.
        caseId = 22
        firstArg = fuc
        secondArg = mediationInfo
        thirdArg = adm
        // The parameter order differs from the field layout: sdk lands in fourthArg and fuc in
        // firstArg. create's else branch passes fourthArg, firstArg, secondArg, thirdArg back in
        // the parameter order, so a copy keeps the same layout.
        fourthArg = sdk
    }

    /**
     * Fills all four slots and is used by create for ids whose lambda ignores its argument, so
     * both firstArg and secondArg must be copied over.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
        continuation: Continuation<*>?,
        caseId: Int
    ) : super(2, continuation) {
        // caseId is assigned first only for readability; all five assignments finish before any
        // body can run, since invokeSuspend is never reached from a constructor.
        this.caseId = caseId
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
    }

    /**
     * Leaves secondArg null; create uses this form for ids whose lambda argument is stored into
     * secondArg right after construction.
     */
    constructor(
        firstArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
        continuation: Continuation<*>?,
        caseId: Int
    ) : super(2, continuation) {
        this.caseId = caseId
        this.firstArg = firstArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
    }

    /**
     * Leaves firstArg and secondArg null, which suits cases 0, 1, 8 and 15: they either receive
     * the argument later or use these slots only as scratch storage across suspensions.
     */
    constructor(
        thirdArg: Any?,
        fourthArg: Any?,
        continuation: Continuation<*>?,
        caseId: Int
    ) : super(2, continuation) {
        this.caseId = caseId
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
    }

    /**
     * Typed constructor for the sharing body (id 6): startPolicy, upstream and shared flow go to
     * firstArg, thirdArg and fourthArg, while secondArg carries a value that case 6 later hands to
     * case 5 as its fourthArg.
     */
    constructor(
        startPolicy: StartPolicy?,
        upstream: FlowSource?,
        sharedFlow: SharedFlowHandle?,
        secondArg: Any?,
        continuation: Continuation<*>?
    ) : super(2, continuation) {
        caseId = 6
        firstArg = startPolicy
        thirdArg = upstream
        fourthArg = sharedFlow
        // secondArg is qualified with this because the parameter has the same name as the field.
        this.secondArg = secondArg
    }

    /**
     * Builds a fresh instance for one invocation, so each call of the lambda has its own label and
     * scratch slots; value is the lambda's first argument, and whether it is kept depends on
     * caseId.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> = when (caseId) {
        // Case 0 treats the argument as the scope and keeps it in secondArg, where label 0 of the
        // reader body reads it.
        0 -> CoroutineStateMachine(thirdArg, fourthArg, completion, 0).also { it.secondArg = value }
        // Case 1 treats the argument as the scope but keeps it in firstArg, which is where label 0
        // of the writer body looks for it.
        1 -> CoroutineStateMachine(thirdArg, fourthArg, completion, 1).also { it.firstArg = value }
        // These ids ignore value: their inputs were all captured at construction, so all four
        // slots are copied as they are.
        2, 3, 12, 13, 14, 18, 19, 20 ->
            CoroutineStateMachine(firstArg, secondArg, thirdArg, fourthArg, completion, caseId)
        // For these ids the argument goes into secondArg; for example, case 5 receives the sharing
        // command there and case 17 a Boolean visibility flag.
        4, 5, 7, 9, 10, 11, 16, 17, 21 ->
            CoroutineStateMachine(firstArg, thirdArg, fourthArg, completion, caseId).also { it.secondArg = value }
        // Case 6 ignores value and rebuilds through its typed constructor, so the casts assume the
        // slots still hold the types set at construction; a different type fails here with a cast
        // exception.
        6 -> CoroutineStateMachine(
            firstArg as StartPolicy?,
            thirdArg as FlowSource?,
            fourthArg as SharedFlowHandle?,
            secondArg,
            completion
        )
        // Cases 8 and 15 only capture the mutex and block in thirdArg and fourthArg; firstArg and
        // secondArg start empty because the body fills them itself before locking.
        8, 15 -> CoroutineStateMachine(thirdArg, fourthArg, completion, caseId)
        else -> CoroutineStateMachine(
            fourthArg as OTPublishersHeadlessSDK?,
            firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f?,
            secondArg as String?,
            thirdArg as String?,
            completion
        )
    }

    /**
     * p2 is the completion continuation; the copy made by create runs immediately with Unit, and
     * its return value is either the suspension marker or the body's final result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>?) as CoroutineStateMachine).invokeSuspend(Unit)

    /**
     * Entered once with Unit for the first step and again on every resumption with the suspended
     * callee's result; each branch first checks that result through throwOnFailure, so a failed
     * callee surfaces as an exception at the matching label.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Compared by identity with each callee's return value to tell a real suspension from an
        // immediate result.
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        when (caseId) {
            0 -> {
                // Runs the reader block in a child job and cancels the channel if reading fails.
                val channel = fourthArg as ByteChannelHandle

                // Shared failure path of the reader: it cancels the child job with a message and
                // cancels the channel with the same error. If that succeeds, it waits for the job
                // at label 3 and ends with Unit; if the cancellation itself throws, the new error
                // is kept in secondArg and label 4 rethrows it after the join.
                fun handleFailure(job: CompletableJobImpl, error: Throwable): Any? {
                    try {
                        CoroutineSupport.cancelWithMessage(job, "Exception thrown while reading from channel", error)
                        FlowOperators.cancelChannel(channel, error)
                    } catch (e: Throwable) {
                        secondArg = e
                        firstArg = null
                        label = 4
                        // A join that finished without suspending lets the error be rethrown at
                        // once; otherwise the body returns the marker and label 4 rethrows the
                        // stored error on resume.
                        if (job.join(this) !== suspended) {
                            throw e
                        }
                        return suspended
                    }
                    secondArg = null
                    firstArg = null
                    label = 3
                    // firstArg and secondArg are cleared first, so the finished state machine does
                    // not keep the job or scope reachable while it waits.
                    return if (job.join(this) === suspended) suspended else Unit
                }

                // Both locals are assigned in label 0 or label 1 and then used by the shared
                // completion code after the when; the other labels return before reaching it.
                val job: CompletableJobImpl
                val scope: ScopeHandle
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        scope = secondArg as ScopeHandle
                        // The child job's parent is the scope's Job, so cancelling the outer scope
                        // also cancels the reader's work.
                        job = CompletableJobImpl(CoroutineSupport.jobOf(scope.coroutineContext))
                        try {
                            val block = thirdArg as SuspendBlock
                            // The reader scope's context is the outer context with the child job
                            // added, so coroutines launched by the block become children of that
                            // job.
                            val readerScope = ReaderScope(channel, scope.coroutineContext.plus(job))
                            // Scope and job are stored before label 1 so that a resumed call can
                            // restore them; without this, label 1 would cast nulls.
                            secondArg = scope
                            firstArg = job
                            label = 1
                            if (block.invoke(readerScope, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // An exception thrown synchronously by the block goes through the same
                            // failure path as one reported on resumption.
                            return handleFailure(job, e)
                        }
                    }
                    // Resumption after the block suspended: the saved job and scope come back from
                    // the scratch slots, and a failed result is routed to handleFailure.
                    1 -> {
                        job = firstArg as CompletableJobImpl
                        scope = secondArg as ScopeHandle
                        try {
                            CoroutineSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                            return handleFailure(job, e)
                        }
                    }
                    // Labels 2 and 3 follow a completed join on the success and handled-failure
                    // paths; only the join's own outcome is checked.
                    2, 3 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    // Label 4 follows the join on the path where cancelling itself threw; the
                    // error was saved in secondArg before the join and is rethrown here.
                    4 -> {
                        val error = secondArg as Throwable
                        CoroutineSupport.throwOnFailure(result)
                        throw error
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Normal completion: complete() marks the child job done once its children finish,
                // and if the outer scope's job was cancelled meanwhile, the channel is closed with
                // that cancellation exception so the other side sees it.
                try {
                    job.complete()
                    if (CoroutineSupport.jobOf(scope.coroutineContext).isCancelled()) {
                        channel.closeWith(CoroutineSupport.jobOf(scope.coroutineContext).cancellationException())
                    }
                } catch (e: Throwable) {
                    return handleFailure(job, e)
                }
                secondArg = null
                firstArg = null
                label = 2
                // The body waits for the child job at label 2 before returning Unit, so the lambda
                // finishes only after all reader children have ended.
                return if (job.join(this) === suspended) suspended else Unit
            }
            1 -> {
                // Runs the writer block in a child job, then flushes and closes the channel.
                val channel = fourthArg as ByteChannelHandle

                // Sets label to nextLabel (3 on the success path, 5 after a handled failure) and
                // then flushes and closes the channel. A failure during the flush is not rethrown,
                // and the body ends with Unit, either now or on resume at that label.
                fun closeChannel(nextLabel: Int): Any? {
                    try {
                        firstArg = null
                        label = nextLabel
                        if (channel.flushAndClose(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                    }
                    return Unit
                }

                // Keeps the error in firstArg under label 7 while the channel is flushed and
                // closed, so that the error is still available to rethrow after a suspended flush;
                // if the flush completes at once, the error is thrown here.
                fun closeChannelAndRethrow(error: Throwable): Any? {
                    try {
                        firstArg = error
                        secondArg = null
                        label = 7
                        if (channel.flushAndClose(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                    }
                    throw error
                }

                // Writer failure path: it cancels the job with a message and closes the channel
                // with the error, then joins the job. On success it continues at label 4 and then
                // closes via closeChannel(5); if the cancellation throws, it joins at label 6 and
                // then takes closeChannelAndRethrow with the new error.
                fun handleFailure(scope: ScopeHandle, job: CompletableJobHandle, error: Throwable): Any? {
                    try {
                        CoroutineSupport.cancelWithMessage(job, "Exception thrown while writing to channel", error)
                        channel.closeWith(error)
                    } catch (e: Throwable) {
                        firstArg = scope
                        secondArg = e
                        label = 6
                        if ((job as JobSupportBase).join(this) === suspended) {
                            return suspended
                        }
                        return closeChannelAndRethrow(e)
                    }
                    firstArg = scope
                    secondArg = null
                    label = 4
                    if ((job as JobSupportBase).join(this) === suspended) {
                        return suspended
                    }
                    return closeChannel(5)
                }

                // Success path after the writer block: the job is completed, and the channel is
                // closed with the scope's cancellation exception if the outer job was cancelled.
                // Then the body joins at label 2 and flushes and closes at label 3; an exception
                // in either of the first two steps is sent to handleFailure.
                fun finish(scope: ScopeHandle, job: CompletableJobHandle): Any? {
                    val writerJob: CompletableJobImpl = try {
                        (job as CompletableJobImpl).also { it.complete() }
                    } catch (e: Throwable) {
                        return handleFailure(scope, job, e)
                    }
                    try {
                        if (CoroutineSupport.jobOf(scope.coroutineContext).isCancelled()) {
                            channel.closeWith(CoroutineSupport.jobOf(scope.coroutineContext).cancellationException())
                        }
                    } catch (e: Throwable) {
                        return handleFailure(scope, writerJob, e)
                    }
                    firstArg = scope
                    secondArg = null
                    label = 2
                    if (writerJob.join(this) === suspended) {
                        return suspended
                    }
                    return closeChannel(3)
                }

                // Writer labels in order: 1 after the block, 2 after the success join, 3 after the
                // success flush, 4 after the failure join, 5 after the failure flush, 6 after the
                // join that follows a failed cancel, 7 after the flush before rethrowing.
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val scope = firstArg as ScopeHandle
                        // As in the reader, the child job is parented to the scope's Job, so outer
                        // cancellation reaches the writer block.
                        val job = CompletableJobImpl(CoroutineSupport.jobOf(scope.coroutineContext))
                        try {
                            val block = thirdArg as (Any?, Any?) -> Any?
                            val writerScope = WriterScope(channel, scope.coroutineContext.plus(job))
                            // Scope and job are stored before suspending so that label 1 can
                            // restore them for finish or handleFailure.
                            firstArg = scope
                            secondArg = job
                            label = 1
                            if (block.invoke(writerScope, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            return handleFailure(scope, job, e)
                        }
                        // A block that returned without suspending continues straight into finish,
                        // with the same steps as a resumed block.
                        return finish(scope, job)
                    }
                    1 -> {
                        val job = secondArg as CompletableJobHandle
                        val scope = firstArg as ScopeHandle
                        try {
                            CoroutineSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                            return handleFailure(scope, job, e)
                        }
                        return finish(scope, job)
                    }
                    // The success join has finished, so the channel is now flushed and closed, and
                    // the body ends at label 3.
                    2 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return closeChannel(3)
                    }
                    // End states after a flush: a failed flush result is not rethrown, so both
                    // labels complete with Unit.
                    3, 5 -> {
                        try {
                            CoroutineSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                        }
                        return Unit
                    }
                    4 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return closeChannel(5)
                    }
                    // The join after a failed cancel has finished; the saved error travels on to
                    // closeChannelAndRethrow, which stores it again in firstArg for label 7.
                    6 -> {
                        val error = secondArg as Throwable
                        CoroutineSupport.throwOnFailure(result)
                        return closeChannelAndRethrow(error)
                    }
                    7 -> {
                        // The error was stored in firstArg by closeChannelAndRethrow; whatever the
                        // flush reported, this original error is what the lambda fails with.
                        val error = firstArg as Throwable
                        try {
                            CoroutineSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                        }
                        throw error
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            2 -> {
                // Waits for the constraints result, stores it and cancels the worker future.
                val value: Any?
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        // The tracker and work spec captured in firstArg and secondArg feed
                        // awaitStopReason; its result, immediate or resumed, is handled below as a
                        // number.
                        val tracker = firstArg as ConstraintsTracker
                        val workSpec = secondArg as WorkSpecRecord
                        label = 1
                        // If the call suspends, label 1 receives the same value as result, so both
                        // routes reach the store below with one value.
                        value = ConstraintsAwait.awaitStopReason(tracker, workSpec, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(result)
                        value = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (thirdArg as AtomicInteger).set((value as Number).toInt())
                (fourthArg as ListenableFuture<*>).cancel(true)
                // The number is stored into the shared AtomicInteger before the captured
                // ListenableFuture is cancelled with interruption allowed, so code observing the
                // future's cancellation can read the stored value.
                return Unit
            }
            3 -> {
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val worker = firstArg as ConstraintTrackingWorker
                        val delegate = secondArg as WorkerBase
                        val tracker = thirdArg as ConstraintsTracker
                        val workSpec = fourthArg as WorkSpecRecord
                        label = 1
                        // Returns the callee's result as is, including the suspension marker; when
                        // it suspends, label 1 returns the resumed value as the lambda's result.
                        return worker.a(delegate, tracker, workSpec, this)
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            4 -> {
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val collector = secondArg as FlowCollectorHandle
                        // Packs the database, the collector from the lambda argument, the string
                        // array and the query object into one task; the trailing null and 0 are
                        // passed as they are.
                        val task = ScopedTask(
                            firstArg as WorkDatabase_Impl,
                            collector,
                            thirdArg as Array<String>,
                            fourthArg as InvalidationQuery,
                            null,
                            0
                        )
                        label = 1
                        // coroutineScope returns only after the task and every child it starts
                        // have completed, so this body ends with Unit only after all that work is
                        // done.
                        if (ScopeOperators.coroutineScope(task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CoroutineSupport.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            5 -> {
                // Applies a sharing command to the shared flow.
                val sharedFlow = thirdArg as SharedFlowHandle
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        // Dispatches on the command received as the lambda argument. START
                        // collects the upstream flow into the shared flow, STOP does nothing, and
                        // STOP_AND_RESET_REPLAY_CACHE either clears the replay cache or emits
                        // fourthArg again.
                        return when (secondArg as ShareCommand) {
                            ShareCommand.START -> {
                                val upstream = firstArg as FlowSource
                                label = 1
                                // Only START suspends, and when it does, label 1 finishes the body
                                // once the upstream collection ends.
                                if (upstream.collect(sharedFlow, this) === suspended) suspended else Unit
                            }
                            ShareCommand.STOP -> Unit
                            ShareCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                                // fourthArg is the value case 6 passed in as its own secondArg;
                                // the NO_VALUE marker means there is no such value, so the cache
                                // is cleared instead of receiving an emission.
                                if (fourthArg === FlowMarkers.NO_VALUE) {
                                    sharedFlow.resetReplayCache()
                                } else {
                                    sharedFlow.tryEmit(fourthArg)
                                }
                                Unit
                            }
                        }
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Start policies compared by identity: EAGERLY collects at once (label 1), LAZILY
            // waits for the subscription count to pass the predicate and then collects (labels 2
            // and 3), and any other policy is driven by commands (label 4).
            6 -> {
                // Starts collecting the upstream flow according to the start policy.
                val upstream = thirdArg as FlowSource
                val sharedFlow = fourthArg as SharedFlowHandle
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val policy = firstArg as StartPolicy
                        if (policy === StartPolicies.EAGERLY) {
                            label = 1
                            return if (upstream.collect(sharedFlow, this) === suspended) suspended else Unit
                        }
                        if (policy !== StartPolicies.LAZILY) {
                            // The policy turns the subscription-count flow into a command flow;
                            // distinctUntilChanged drops repeats, so a command is handled only
                            // when it differs from the one before.
                            val commands = FlowOperators.distinctUntilChanged(
                                policy.command((sharedFlow as SharedFlowBase).subscriptionCount())
                            )
                            // Builds a case 5 handler with upstream in firstArg, the shared flow
                            // in thirdArg and this body's secondArg in fourthArg; collectLatest
                            // gives it each command as its argument and cancels the previous
                            // handler when a new command arrives.
                            val onCommand = CoroutineStateMachine(upstream, sharedFlow, secondArg, null, 5)
                            label = 4
                            return if (FlowCollect.collectLatest(commands, onCommand, this) === suspended) suspended else Unit
                        }
                        val subscriptionCount = (sharedFlow as SharedFlowBase).subscriptionCount()
                        // Predicate object handed to first, which suspends until some subscription
                        // count satisfies it; the arguments 2, null and 0 are passed as they are.
                        val predicate = SubscriptionPredicate(2, null, 0)
                        label = 2
                        if (ScopeOperators.first(subscriptionCount, predicate, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    // Label 2 means the awaited count has arrived, so control falls through to the
                    // collection that starts after the when.
                    2 -> CoroutineSupport.throwOnFailure(result)
                    3, 4 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached only on the LAZILY path, once the predicate has matched, either without
                // suspending at label 0 or on resume at label 2.
                label = 3
                return if (upstream.collect(sharedFlow, this) !== suspended) Unit else suspended
            }
            7 -> {
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val producer = secondArg as ProducerHandle
                        // The context of this coroutine is taken before the task is built, so the
                        // task runs with the caller's context and not with whatever context
                        // producer.runWith supplies.
                        val currentContext: CoroutineContext = context
                        val task = ContextTask(
                            currentContext,
                            firstArg as SourceChannel,
                            thirdArg as InputChannel,
                            fourthArg as OutputChannel,
                            null,
                            0
                        )
                        label = 1
                        // runWith receives the producer from the lambda argument together with the
                        // task holding the source, input and output channels; label 1 only checks
                        // its result.
                        if (producer.runWith(task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CoroutineSupport.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            8 -> {
                // Runs the block while holding the mutex.
                val lock: MutexHandle
                val block: SuspendBlock
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val mutex = thirdArg as MutexImpl
                        block = fourthArg as SuspendBlock
                        firstArg = mutex
                        secondArg = block
                        label = 1
                        // The mutex and block are already saved in firstArg and secondArg, so
                        // label 1 can restore both if lock suspends.
                        if (mutex.lock(this) === suspended) {
                            return suspended
                        }
                        // From here until the end of the body the mutex is held, and each exit
                        // path below must release it.
                        lock = mutex
                    }
                    1 -> {
                        block = secondArg as SuspendBlock
                        lock = firstArg as MutexHandle
                        CoroutineSupport.throwOnFailure(result)
                    }
                    // Label 2 resumes after the scoped block suspended; the mutex is unlocked
                    // whether the block failed or succeeded, and a failure is rethrown after
                    // unlocking.
                    2 -> {
                        lock = firstArg as MutexHandle
                        try {
                            CoroutineSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                            (lock as MutexImpl).unlock(null)
                            throw e
                        }
                        (lock as MutexImpl).unlock(null)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The block runs inside coroutineScope, which returns only after all its children
                // end. A synchronous exception unlocks and rethrows; a suspension leaves the
                // unlock to label 2; an immediate return unlocks below.
                val outcome = try {
                    val task = LockedTask(block, null, 2)
                    firstArg = lock
                    // secondArg is cleared because only the lock is needed after the block
                    // returns.
                    secondArg = null
                    label = 2
                    ScopeOperators.coroutineScope(task, this)
                } catch (e: Throwable) {
                    (lock as MutexImpl).unlock(null)
                    throw e
                }
                if (outcome === suspended) {
                    return suspended
                }
                (lock as MutexImpl).unlock(null)
                return Unit
            }
            9 -> {
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val scope = secondArg as ScopeHandle
                        // Uses the immediate form of the main dispatcher, which skips
                        // redispatching when the caller is already on the main thread.
                        val dispatcher = MainDispatcherHolder.dispatcher.immediate
                        // The task gets the lifecycle handle, the target state, the scope from the
                        // lambda argument and the block; its behavior lies inside RepeatTask.
                        val task = RepeatTask(
                            firstArg as LifecycleHandle,
                            thirdArg as LifecycleStateHandle,
                            scope,
                            fourthArg as SuspendBlock,
                            null
                        )
                        label = 1
                        if (Builders.withContext(dispatcher, task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CoroutineSupport.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            10 -> {
                // Runs the block inside a database transaction context and resumes the waiting continuation.
                val continuation: Continuation<Any?>
                val value: Any?
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        // The scope's context must contain an element under InterceptorKey; if the
                        // element is missing or has another type, the cast throws before any
                        // transaction context is built.
                        val interceptor = (secondArg as ScopeHandle).coroutineContext.get(InterceptorKey.KEY) as InterceptorHandle
                        val database: RoomDatabaseBase = firstArg as MetricsDb_Impl
                        val transactionElement = TransactionElement(interceptor)
                        val transactionIdLocal = database.transactionIdLocal
                        // The transaction element's identity hash serves as the transaction id,
                        // and ThreadLocalElement installs that id in the database's
                        // transactionIdLocal while the block runs, so code on those threads can
                        // tell it is inside this transaction.
                        val transactionId = System.identityHashCode(transactionElement)
                        val threadLocalElement = ThreadLocalElement(transactionId, transactionIdLocal)
                        // Interceptor, transaction element and thread-local element are combined
                        // into one context, so the block runs on the interceptor's dispatcher with
                        // both transaction markers present.
                        val transactionContext = (interceptor as ContextElementBase)
                            .plus(transactionElement)
                            .plus(threadLocalElement)
                        continuation = thirdArg as PendingContinuation
                        val block = fourthArg as SuspendBlock
                        // The scope in secondArg is no longer needed, so the slot is reused to
                        // keep the waiting continuation across the withContext suspension.
                        secondArg = continuation
                        label = 1
                        value = Builders.withContext(transactionContext, block, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        continuation = secondArg as Continuation<Any?>
                        CoroutineSupport.throwOnFailure(result)
                        value = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The captured continuation is resumed with the block's value; if withContext
                // fails, throwOnFailure throws out of this body and the continuation is never
                // resumed here.
                continuation.resumeWith(Result.success(value))
                return Unit
            }
            11 -> {
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val producer = secondArg as ProducerHandle
                        // Same shape as case 4 but for streaming: the source, the producer from
                        // the lambda argument, the parameters and the listener go into one task
                        // built with the trailing arguments null and 4.
                        val task = ScopedTask(
                            firstArg as StreamSource,
                            producer,
                            thirdArg as StreamParams,
                            fourthArg as StreamListener,
                            null,
                            4
                        )
                        label = 1
                        if (ScopeOperators.coroutineScope(task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CoroutineSupport.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            12 -> {
                // Fetches the worker's foreground info and updates the notification with it.
                val workerClassName = (secondArg as WorkSpecRecord).workerClassName
                val worker = firstArg as WorkerBase
                val value: Any?
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val foregroundInfoAsync = worker.foregroundInfoAsync
                        label = 1
                        // Awaits the worker's foreground info future; a suspension resumes at
                        // label 1 with the same value.
                        value = WorkerFutures.awaitFor(foregroundInfoAsync, worker, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(result)
                        value = result
                    }
                    // Label 2 follows the setForegroundAsync future and returns its resumed value
                    // as the lambda's result.
                    2 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val foregroundInfo = value as ForegroundInfoHandle?
                if (foregroundInfo == null) {
                    // A worker marked important must supply foreground info; a null value reports
                    // an illegal state naming the worker class.
                    Failures.illegalState(
                        StringConcat.concat(
                            "Worker was marked important (",
                            workerClassName,
                            ") but did not provide ForegroundInfo"
                        )
                    )
                    return null
                }
                val tag = WorkerTags.TAG
                WorkLogger.get().info(tag, "Updating notification for " + workerClassName)
                val updater = thirdArg as ForegroundUpdater
                val context = fourthArg as Context
                val id: UUID = worker.id
                // The update is queued on the task executor's serial executor under the name
                // setForegroundAsync, so foreground updates do not run concurrently with the
                // executor's other serial tasks.
                val future = AsyncFutures.executeAsync(
                    updater.taskExecutor.serialExecutor,
                    "setForegroundAsync",
                    ForegroundUpdateTask(updater, id, foregroundInfo, context, 1)
                )
                label = 2
                // Returns the await result directly; if it suspends, label 2 hands back the
                // future's value.
                return FutureAwait.await(future, this)
            }
            13 -> {
                // Handles a touch on the ad view: records the tracking event and dispatches the click.
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        // A null event ends the body with Unit; nothing is tracked or dispatched.
                        val event = firstArg as MotionEvent?
                        if (event != null) {
                            val view: View = secondArg as A
                            val publisher = thirdArg as com.moloco.sdk.internal.publisher.n
                            val target = fourthArg as RenderTarget
                            val clickHandler = publisher.m
                            val clickDetails = publisher.u
                            // trackingId and clickUrl are optional: each one only enables its own
                            // step below.
                            val trackingId = clickDetails.trackingId as String?
                            val clickUrl = clickDetails.clickUrl as String?
                            val viewState = publisher.v
                            // label is set before the tracker and click handler calls, because
                            // clickHandler.a may suspend and must resume at label 1.
                            label = 1
                            val tracker = com.moloco.sdk.internal.a.a.value as com.moloco.sdk.internal.p0
                            val outcome: Any?
                            if (event.action == 0) {
                                // Action 0 is MotionEvent.ACTION_DOWN; any other action ends with
                                // Unit and no effect.
                                val location = IntArray(2)
                                view.getLocationOnScreen(location)
                                // The view's screen origin, its height, its width and the touch
                                // point in screen coordinates are passed as they are. For example,
                                // a view at screen (100, 200) touched at local (10.7, 5.2) gives a
                                // touch point of (110, 205), since each sum is truncated by toInt.
                                val position = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model.a(
                                    IntArrays.first(location),
                                    IntArrays.last(location),
                                    view.height,
                                    view.width,
                                    (event.x + IntArrays.first(location)).toInt(),
                                    (event.y + IntArrays.last(location)).toInt()
                                )
                                if (trackingId != null) {
                                    // When a tracking id exists, it is passed to the tracker with
                                    // the current wall-clock time in milliseconds; this happens
                                    // whether or not a click URL exists.
                                    tracker.a(trackingId, System.currentTimeMillis(), null)
                                }
                                outcome = if (clickUrl != null) {
                                    // The click URL, the computed position, the view state and the
                                    // render target go to clickHandler.a, and this continuation is
                                    // passed so that the call can suspend.
                                    clickHandler.a(clickUrl, position, viewState, target, this)
                                } else {
                                    Unit
                                }
                            } else {
                                outcome = Unit
                            }
                            if (outcome === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> CoroutineSupport.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            14 -> {
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        // Logs an info message under the InitService tag before the asynchronous
                        // fetch starts.
                        MolocoLogger.info("InitService", "Async fetching init response")
                        val initService = firstArg as com.moloco.sdk.internal.services.init.o
                        val appKey = secondArg as String?
                        val mediationInfo = thirdArg as MediationInfo?
                        val recorder = fourthArg as com.moloco.sdk.acm.recorder.b?
                        label = 1
                        // The true argument is passed as is; if the call suspends, label 1 only
                        // checks its outcome and the body ends with Unit.
                        if (initService.b(appKey, mediationInfo, recorder, true, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CoroutineSupport.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            15 -> {
                // Runs the block while holding the mutex and returns its result.
                val lock: MutexHandle
                val block: (Any?) -> Any?
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val mutex = thirdArg as MutexImpl
                        block = fourthArg as (Any?) -> Any?
                        firstArg = mutex
                        secondArg = block
                        label = 1
                        // As in case 8, the mutex and block are saved in firstArg and secondArg
                        // before locking so that label 1 can restore them.
                        if (mutex.lock(this) === suspended) {
                            return suspended
                        }
                        lock = mutex
                    }
                    1 -> {
                        block = secondArg as (Any?) -> Any?
                        lock = firstArg as MutexHandle
                        CoroutineSupport.throwOnFailure(result)
                    }
                    // Label 2 resumes after the block suspended: the mutex is released on both
                    // outcomes, and on success the block's value becomes the lambda's result.
                    2 -> {
                        lock = firstArg as MutexHandle
                        try {
                            CoroutineSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                            (lock as MutexImpl).unlock(null)
                            throw e
                        }
                        (lock as MutexImpl).unlock(null)
                        return result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Unlike case 8, the block is called directly with this continuation and not
                // inside coroutineScope, so the block's own return value becomes the result.
                val outcome = try {
                    firstArg = lock
                    secondArg = null
                    label = 2
                    block.invoke(this)
                } catch (e: Throwable) {
                    (lock as MutexImpl).unlock(null)
                    throw e
                }
                if (outcome === suspended) {
                    return suspended
                }
                (lock as MutexImpl).unlock(null)
                // On an immediate return the lock is released and the block's value is returned;
                // on suspension the same happens at label 2.
                return outcome
            }
            16 -> {
                // Shows the static ad; the helper jobs run while it is shown and are cancelled afterwards.
                val listener = fourthArg as com.moloco.sdk.internal.publisher.d1
                val controller = firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l
                // visibility is read from the controller before the when, so every exit path below
                // can reset it.
                val visibility = controller.i
                val jobs: Iterable<*>
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val scope = secondArg as ScopeHandle
                        // Two helper coroutines are launched in the scope received as the lambda
                        // argument before the ad is shown; they run for the whole display and are
                        // cancelled on every exit path.
                        jobs = ListFactory.listOf(
                            arrayOf<JobHandle>(
                                Builders.launch(
                                    scope,
                                    null,
                                    null,
                                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k(controller, listener, null, 0),
                                    3
                                ),
                                Builders.launch(
                                    scope,
                                    null,
                                    null,
                                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k(controller, listener, null, 1),
                                    3
                                )
                            )
                        )
                        try {
                            // visibility is set to true before the display call, and every exit
                            // (normal, thrown or resumed with a failure) sets it back to false
                            // after cancelling the helpers.
                            visibility.updateState(null, true)
                            val staticRenderer = StaticAdActivity.h
                            val context = controller.b
                            val ad = controller.g
                            // Wraps the controller's onClose method as a callable reference
                            // object; the remaining constructor arguments are passed as they are.
                            val onClose = com.moloco.sdk.internal.publisher.nativead.b(
                                0,
                                controller,
                                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l::class.java,
                                "onClose",
                                "onClose()V",
                                0,
                                4
                            )
                            val onShown = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a(listener, 2)
                            val options = thirdArg as DisplayOptions
                            val rendererOptions = controller.c
                            val recorder = controller.d
                            val onError = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c(listener, 1)
                            // The job list replaces the scope in secondArg, since label 1 only
                            // needs the jobs to clean up.
                            secondArg = jobs
                            label = 1
                            if (staticRenderer.a(
                                    context,
                                    ad,
                                    onClose,
                                    onShown,
                                    options,
                                    rendererOptions,
                                    recorder,
                                    onError,
                                    this
                                ) === suspended
                            ) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // A synchronous failure while preparing or starting the display
                            // cancels both helpers and clears the visibility flag before
                            // rethrowing.
                            for (job in jobs) {
                                (job as JobHandle).cancel(null)
                            }
                            visibility.updateState(null, false)
                            throw e
                        }
                    }
                    // Label 1 resumes after the display call suspended; a failed result takes the
                    // same cleanup before it is rethrown.
                    1 -> {
                        jobs = secondArg as List<*>
                        try {
                            CoroutineSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                            for (job in jobs) {
                                (job as JobHandle).cancel(null)
                            }
                            visibility.updateState(null, false)
                            throw e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // After a successful display the helpers are cancelled and visibility reset, so
                // they do not outlive the ad.
                for (job in jobs) {
                    (job as JobHandle).cancel(null)
                }
                visibility.updateState(null, false)
                return Unit
            }
            17 -> {
                // Tracks the view while it may be visible, otherwise reports it as not visible.
                val state = fourthArg as StateSink
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        // The lambda argument is a nullable Boolean: true or null starts tracking,
                        // and only an explicit false publishes false.
                        val visible = secondArg as Boolean?
                        if (visible != false) {
                            // Builds a flow from the x instance for the captured view;
                            // collectLatest hands each value to a v collector bound to the state
                            // sink, and a new value cancels the collector's work on the previous
                            // one.
                            val flow = (firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.x)
                                .a(thirdArg as View)
                            val collector = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.v(state, null)
                            label = 1
                            // Both branches return Unit when their call finishes at once; only a
                            // suspension reaches the shared return of the marker below.
                            if (FlowCollect.collectLatest(flow, collector, this) !== suspended) {
                                return Unit
                            }
                        } else {
                            label = 2
                            // The false value is emitted through the sink's updates flow; emit may
                            // suspend when that flow applies backpressure, in which case label 2
                            // finishes the body.
                            if ((state as StateSinkImpl).updates.emit(false, this) !== suspended) {
                                return Unit
                            }
                        }
                        return suspended
                    }
                    1, 2 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            18 -> {
                // Collects the countdown flow and clears the shared reference when done.
                val ref = secondArg as ObjectRef<Any?>
                // The shared ObjectRef in secondArg is cleared when this body ends, whether by
                // success or by failure.
                val source = firstArg as IntHolder
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        try {
                            // The count is read once, when collection starts; later changes to
                            // source.value do not affect the o0 producer built here.
                            val count = source.value
                            val producer = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o0(count, null)
                            val flow = BlockFlow(producer)
                            // The q0 collector receives both IntHolder values and the state sink;
                            // each value the producer emits is passed to it.
                            val collector = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q0(
                                source,
                                thirdArg as IntHolder,
                                fourthArg as StateSink,
                                0
                            )
                            label = 1
                            if (flow.collect(collector, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // A synchronous failure clears the reference before rethrowing, the
                            // same as the other two exit paths.
                            ref.element = null
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            CoroutineSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                            ref.element = null
                            throw e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Normal completion clears the reference too, so ref.element is null after every
                // exit from this body.
                ref.element = null
                return Unit
            }
            19 -> {
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val dispatcher = C.n
                        // The task carries four captured values and is built with the trailing
                        // arguments null and 2; withContext runs it in the context taken from C.n.
                        val task = com.moloco.sdk.internal.services.init.g(
                            firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.m,
                            secondArg as String?,
                            thirdArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.u,
                            fourthArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.u,
                            null,
                            2
                        )
                        label = 1
                        if (Builders.withContext(dispatcher, task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CoroutineSupport.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            20 -> {
                // Builds the VAST renderer and publishes it; on failure destroys what was created.
                val loader = firstArg as VastAdLoader
                // label is copied once so that the checks below see one value; only 0 (start) and
                // 1 (resume after loading) are valid.
                val state = label
                var renderer: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s? = null
                if (state != 0 && state != 1) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    CoroutineSupport.throwOnFailure(result)
                }
                try {
                    // The named block allows an early exit: a null vastAd leaves it via
                    // return@loading with renderer still null, and that null is then published.
                    run loading@{
                        val loaded: Any?
                        if (state == 1) {
                            CoroutineSupport.throwOnFailure(result)
                            loaded = result
                        } else {
                            val vastAd = loader.vastAd as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i0?
                                ?: return@loading
                            val context = secondArg as Context
                            val eventService = loader.eventService as com.moloco.sdk.internal.services.events.c
                            val renderOptions = loader.renderOptions as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z0
                            val firstOption = thirdArg as Int?
                            val firstValue = firstOption ?: 0
                            val secondOption = fourthArg as Int?
                            val secondValue = secondOption ?: 0
                            val locatorOption = com.moloco.sdk.service_locator.l(20)
                            val httpOption = com.moloco.sdk.acm.http.d(20)
                            // label is set before the call that may suspend, so the resume path at
                            // label 1 takes the loaded value from result.
                            label = 1
                            loaded = com.moloco.sdk.internal.publisher.k0.h(
                                vastAd,
                                context,
                                eventService,
                                renderOptions,
                                firstValue,
                                secondValue,
                                locatorOption,
                                httpOption,
                                false,
                                null,
                                this
                            )
                            if (loaded === suspended) {
                                return suspended
                            }
                        }
                        // The loaded value, whether immediate or resumed, becomes the renderer
                        // that is published after the block.
                        renderer = loaded as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s?
                    }
                    (loader.rendererState as MutableStateHolder).setValue(renderer)
                    return Unit
                } catch (e: Exception) {
                }
                // Reached only after an Exception in the try: a renderer created before the
                // exception is destroyed, then the loader is destroyed, and the body ends with
                // Unit rather than failing; a Throwable that is not an Exception propagates
                // instead.
                renderer?.destroy()
                loader.destroy()
                return Unit
            }
            21 -> {
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        // Starts the t task as an async child of the scope from the lambda
                        // argument, passing the captured string, media object and SDK object
                        // together with the trailing arguments null and 12; the final 3 goes to
                        // async as is.
                        val deferred = Builders.async(
                            secondArg as ScopeHandle,
                            null,
                            null,
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t(
                                firstArg as String?,
                                thirdArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f,
                                fourthArg as OTPublishersHeadlessSDK,
                                null,
                                12
                            ),
                            3
                        )
                        label = 1
                        // Returns the await outcome directly; if it suspends, label 1 returns the
                        // deferred's value.
                        return deferred.awaitResult(this)
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                // Fallback body for id 22: it runs the g task on the background dispatcher with
                // the SDK object, fuc, mediationInfo and adm, in that argument order.
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(result)
                        val fuc = firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f
                        val mediationInfo = secondArg as String?
                        val adm = thirdArg as String?
                        val sdk = fourthArg as OTPublishersHeadlessSDK
                        label = 1
                        // The withContext outcome is returned as is; a suspension resumes at label
                        // 1, which returns the task's value as the lambda's result.
                        return Builders.withContext(
                            DispatcherHolder.background,
                            com.moloco.sdk.internal.services.init.g(sdk, fuc, mediationInfo, adm, null),
                            this
                        )
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
    }
}
