/*
 * Runs one of eleven coroutine bodies, chosen by kind, through a hand-written suspend state
 * machine. create copies the captured values of qUeRy, Number, alPhA, Id and result into a fresh
 * CoroutineTask for each run. invoke pairs create with invokeSuspend(Unit), which starts the body
 * at label 0. Each body sets nUmBeR before every call that may return COROUTINE_SUSPENDED. While
 * suspended, it keeps its live locals in the var fields qUeRy, Number and alPhA, so a later resume
 * can rebuild them and continue from the right step.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.work.impl.WorkDatabase_Impl
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Suspend lambda shared by several call sites: [kind] selects the body and [nUmBeR] holds the resume label.
 */
class CoroutineTask(
    var qUeRy: Any?,
    var Number: Any?,
    var alPhA: Any?,
    val Id: Any?,
    val result: Any?,
    continuation: Continuation<*>?,
    val kind: Int,
) : BaseSuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Resume label, which is 0 before the first step. A body sets it just before a suspending
     * call, so that the next invokeSuspend skips the work already done. Any label that a body does
     * not expect ends in the "resume before invoke" illegal-state path.
     */
    var nUmBeR: Int = 0

    /**
     * Used by kind 5: the tracker goes into Id and the activity into result, and create reads them
     * back from those two fields.
     */
    constructor(tracker: LayoutTracker, activity: Activity, continuation: Continuation<*>?) :
        this(null, null, null, tracker, activity, continuation, 5)

    /**
     * Leaves qUeRy null and shifts the four values into Number, alPhA, Id and result. For most
     * kinds, create fills qUeRy afterwards with the scope it receives.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, continuation: Continuation<*>?, kind: Int) :
        this(null, first, second, third, fourth, continuation, kind)

    /**
     * Leaves qUeRy and Number null and puts the three values into alPhA, Id and result; kinds 3
     * and 6 use this form.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<*>?, kind: Int) :
        this(null, null, first, second, third, continuation, kind)

    /**
     * Builds a new task of the same kind from this task's captured fields, casting each one to the
     * type its body expects. A wrong field type fails here with a ClassCastException, not later
     * inside the body.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        val kind = this.kind
        when (kind) {
            0 -> {
                // For this kind and the others that assign task.qUeRy, the incoming value (the
                // scope or collector passed to invoke) becomes qUeRy, and invokeSuspend reads it
                // at label 0.
                val task = CoroutineTask(Number as WorkDatabase_Impl, alPhA as FlowSink, Id as Array<String>, result as RoomQuery, completion, 0)
                task.qUeRy = value
                return task
            }
            1 -> {
                val task = CoroutineTask(Number as LifecycleSource, alPhA as LifecycleStage, Id as CoroutineContext, result as FlowSource, completion, 1)
                task.qUeRy = value
                return task
            }
            // Kinds 2, 7, 8 and 9 pass qUeRy through from this task, so the value argument is
            // ignored for them.
            2 -> return CoroutineTask(qUeRy as SourceHandle, Number as TaskOwner, alPhA as TargetSpec, Id as EventCallbacks, result as Bitmap?, completion, 2)
            3 -> {
                val task = CoroutineTask(alPhA as RecomposeHost, Id as RecomposeLoop, result as FrameTicker, completion, 3)
                task.qUeRy = value
                return task
            }
            4 -> {
                val task = CoroutineTask(Number as GestureState, alPhA as MutationGuard, Id as StartHandler, result as EndHandler, completion, 4)
                task.qUeRy = value
                return task
            }
            5 -> {
                // Kind 5 uses the three-argument constructor, so Number and alPhA start null; they
                // only receive the listener and cursor when the body first suspends.
                val task = CoroutineTask(Id as LayoutTracker, result as Activity, completion)
                task.qUeRy = value
                return task
            }
            6 -> {
                val task = CoroutineTask(alPhA as UIntHolder, Id as FlowSource?, result as UIntHolder, completion, 6)
                task.qUeRy = value
                return task
            }
            // The media and stream types named by single letters are passed through unchanged and
            // only used in the kind 7 body.
            7 -> return CoroutineTask(
                qUeRy as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j,
                Number as String, alPhA as File, Id as String,
                result as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c, completion,
                7
            )
            8 -> return CoroutineTask(
                qUeRy as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a,
                Number as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s, alPhA as AdPayload, Id as Context, result as String,
                completion, 8
            )
            9 -> return CoroutineTask(qUeRy as NetworkClient, Number as String, alPhA as String?, Id as ByteArray?, result as HttpCallSettings, completion, 9)
            else -> {
                val task = CoroutineTask(
                    Number as List<*>,
                    alPhA as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f, Id as String,
                    result as OTPublishersHeadlessSDK, completion, 10
                )
                task.qUeRy = value
                return task
            }
        }
    }

    /**
     * Starts a fresh run: create copies the captured state, and invokeSuspend(Unit) enters label
     * 0. Only kinds 1, 5 and 6 cast p1 to a receiver other than TaskScope, matching what their
     * bodies read from qUeRy.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        return when (kind) {
            // The body reads qUeRy as CallbackScope, so p1 must be that type for kind 1.
            1 -> (create(p1 as CallbackScope, p2 as Continuation<*>) as CoroutineTask).invokeSuspend(Unit)
            5 -> (create(p1 as FlowSink, p2 as Continuation<*>) as CoroutineTask).invokeSuspend(Unit)
            6 -> (create(p1 as ProducerContext, p2 as Continuation<*>) as CoroutineTask).invokeSuspend(Unit)
            else -> (create(p1 as TaskScope, p2 as Continuation<*>) as CoroutineTask).invokeSuspend(Unit)
        }
    }

    // Label 0 starts a body; higher labels resume it after a suspension.
    override fun invokeSuspend(nineFonado: Any?): Any? {
        // Each branch follows the same pattern: label 0 runs the setup and the first suspending
        // call, and later labels call throwOnFailure on the resumed value and then finish. A label
        // with no matching step ends with illegalState and returns null.
        val kind = this.kind
        when (kind) {

            0 -> {

                val sSsPM = Number as WorkDatabase_Impl
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                // Label 1 only needs to rethrow a failed emitAll result, because the query work
                // was launched separately at label 0.
                val label = nUmBeR
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resumed after emitAll: throwOnFailure rethrows a failure passed as the
                    // result; otherwise the body completes with Unit.
                    CoroutineHelpers.throwOnFailure(nineFonado)
                } else {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    val scope = qUeRy as TaskScope
                    // Channel that carries change signals. The TableObserver, QueryRunner and this
                    // body share it, with TableObserver receiving it with the table names in Id.
                    val invalidations = ChannelFactory.create(-1, 6, null)
                    val observer = TableObserver(Id as Array<String>, invalidations, 0)
                    // Puts one Unit into the channel before QueryRunner is launched with it, so
                    // the channel already holds an element when the runner starts.
                    invalidations.trySend(Unit)
                    // A transaction element in the scope's context takes precedence, so the query
                    // runs on that transaction's dispatcher rather than the shared query
                    // dispatcher.
                    val transaction = scope.coroutineContext.get(TransactionScopeElement.KEY) as TransactionScopeElement?
                    val dispatcher: TaskDispatcher
                    if (transaction != null) {
                        dispatcher = transaction.dispatcher
                    } else {
                        // Lazily caches a dispatcher for internalQueryExecutor under
                        // "QueryDispatcher" in k. The first call builds it and later calls reuse
                        // the stored value. A missing executor throws.
                        val fields = sSsPM.k
                        var queryDispatcher = fields.get("QueryDispatcher")
                        if (queryDispatcher == null) {
                            val executor = sSsPM.internalQueryExecutor
                            if (executor == null) {
                                NullChecks.throwUninitialized("internalQueryExecutor")
                                throw NullPointerException()
                            }
                            queryDispatcher = ExecutorDispatchers.asDispatcher(executor)
                            fields.put("QueryDispatcher", queryDispatcher)
                        }
                        dispatcher = queryDispatcher as TaskDispatcher
                    }
                    // Second channel: QueryRunner receives it and this body drains it into the
                    // FlowSink.
                    val results = ChannelFactory.create(0, 7, null)
                    // Launches QueryRunner on the chosen dispatcher in scope. This body does not
                    // wait for the launch; it suspends only in emitAll below.
                    CoroutineStarters.launch(scope, dispatcher, null, QueryRunner(sSsPM, observer, invalidations, result as RoomQuery, results, null), 2)
                    val collector = alPhA as FlowSink
                    // Set before emitAll, so that a resume after suspension goes through the label
                    // 1 branch.
                    nUmBeR = 1
                    // Forwards everything from results into the collector. When emitAll returns
                    // without suspending, the body returns Unit directly.
                    if (ChannelEmitter.emitAll(collector, results, true, this) == suspended) {
                        return suspended
                    }
                }
                return Unit

            }

            1 -> {

                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(nineFonado)
                } else {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    val scope = qUeRy as CallbackScope
                    val element = Number as LifecycleSource
                    val targetStage = alPhA as LifecycleStage
                    val rwEFq = Id as CoroutineContext
                    val block = CollectBlock(rwEFq, result as FlowSource, scope, null, 7)
                    nUmBeR = 1
                    // The label is already 1 when this argument check fires, but the method
                    // returns null instead of suspending, so no resume follows.
                    if (targetStage == LifecycleStage.INITIALIZED) {
                        StateChecks.illegalArgument("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                        return null
                    }
                    var outcome: Any? = Unit
                    // For a DESTROYED lifecycle the block never runs, and the body returns Unit
                    // straight away.
                    if (element.currentState() != LifecycleStage.DESTROYED) {
                        outcome = ScopeRunner.coroutineScope(ScopedBlock(element, targetStage, block, null, 9), this)
                        // Any non-suspended result of coroutineScope is replaced by Unit, so this
                        // kind always completes with Unit.
                        if (outcome != suspended) {
                            outcome = Unit
                        }
                    }
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                return Unit

            }

            2 -> {

                // Starts as the suspended marker. At label 0 it is replaced only when job.run
                // returns a real value, so the marker is returned as-is when run suspends.
                var outcome: Any? = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                if (label != 0) {
                    if (label == 1) {
                        CoroutineHelpers.throwOnFailure(nineFonado)
                        outcome = nineFonado
                    } else {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    val source = qUeRy as SourceHandle
                    val settings = (Number as TaskOwner).settings
                    val target = alPhA as TargetSpec
                    val callbacks = Id as EventCallbacks
                    val bitmap = result as Bitmap?
                    val job = BitmapJob(source, settings, 0, source, target, callbacks, bitmap != null)
                    // The last BitmapJob argument is true only when a Bitmap was captured in
                    // result; source is passed both as its first and fourth argument and again to
                    // run.
                    nUmBeR = 1
                    val value = job.run(source, this)
                    // Whatever run returns, including null, becomes the result of this body; at
                    // label 1 the resumed value is returned after throwOnFailure.
                    if (value != outcome) {
                        outcome = value
                    }
                }
                return outcome

            }

            3 -> {

                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                val job: TaskHandle
                val registration: ObserverRegistration
                var failure: Throwable? = null
                if (label == 0) {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    // The job of the calling scope is registered with the host, and the cleanup
                    // below uses it to clear runnerJob only if it still refers to this run.
                    job = CoroutineHelpers.jobOf((qUeRy as TaskScope).coroutineContext)
                    val runnerHost = alPhA as RecomposeHost
                    runnerHost.registerRunnerJob(job)
                    // The apply observer stays registered for the whole run and is disposed in the
                    // shared cleanup, whether the run finishes normally or fails.
                    registration = SnapshotObservers.registerApplyObserver(ApplyCallback(alPhA as RecomposeHost, 6))
                    val info = (alPhA as RecomposeHost).info
                    // Adds this host's info to the shared running set, retrying until the compare-and-set succeeds.
                    var current: ChainedSet
                    var updated: ChainedSet
                    // Lock-free append to a linked set held in runningSet: an info already present
                    // leaves the set unchanged; otherwise a new set is built and compare-and-set
                    // is retried. Example: for set {A} with A linked (end, end), adding B gives
                    // first A, last B, A linked (end, B) and B linked (A, end). The loop exits
                    // without a CAS when current and updated are the same object.
                    do {
                        val running = RecomposeHost.runningSet
                        current = running.value as ChainedSet
                        val end = ChainEnd.MARKER
                        val links = current.links
                        if (links.containsKey(info)) {
                            updated = current
                        } else if (current.isEmpty()) {
                            updated = ChainedSet(info, info, links.withEntry(info, LinkPair(end, end)))
                        } else {
                            val last = current.lastElement
                            val lastLinks = links.get(last) as LinkPair
                            updated = ChainedSet(
                                current.firstElement, info,
                                links.withEntry(last, LinkPair(lastLinks.previous, info)).withEntry(info, LinkPair(last, end))
                            )
                        }
                    } while (current !== updated && !running.compareAndSet(current, updated))
                    // Any failure from here on is kept in failure rather than thrown, so the
                    // cleanup after the branches still runs.
                    var value: Any? = null
                    try {
                        val knownHost = alPhA as RecomposeHost
                        // Under stateLock, every known composition is invalidated before the run
                        // loop starts.
                        synchronized(knownHost.stateLock) {
                            val compositions = knownHost.knownCompositions
                            val size = compositions.size
                            var index = 0
                            while (index < size) {
                                (compositions.get(index) as TrackedComposition).invalidateAll()
                                index++
                            }
                        }
                        // Label 1 stores the job and registration in qUeRy and Number before
                        // suspending, because the resume branch reads them back from there for the
                        // cleanup.
                        val block = CollectBlock(Id as RecomposeLoop, result as FrameTicker, null, 18)
                        qUeRy = job
                        Number = registration
                        nUmBeR = 1
                        // When coroutineScope suspends with no failure, the method returns and the
                        // cleanup waits for the resume. Otherwise cleanup runs at once.
                        value = ScopeRunner.coroutineScope(block, this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null && value == suspended) {
                        return suspended
                    }
                } else {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Restores the locals that label 0 saved; throwOnFailure is wrapped so that a
                    // failed resume still reaches the cleanup.
                    registration = Number as ObserverRegistration
                    job = qUeRy as TaskHandle
                    try {
                        CoroutineHelpers.throwOnFailure(nineFonado)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup shared by the label 0 and label 1 paths. It disposes the observer,
                // clears runnerJob only if it is still this run's job, updates the state under
                // stateLock, and removes the info from the running set. Any stored failure is
                // rethrown only after all of these steps.
                registration.dispose()
                val host = alPhA as RecomposeHost
                synchronized(host.stateLock) {
                    if (host.runnerJob === job) {
                        host.runnerJob = null
                    }
                    host.updateStateLocked()
                }
                RecomposerRegistry.removeRunning((alPhA as RecomposeHost).info)
                if (failure != null) {
                    throw failure
                }
                return Unit

            }

            4 -> {

                val state = Number as GestureState
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(nineFonado)
                } else {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    val scope = qUeRy as TaskScope
                    // The tracker and both flags are reset before the block is passed to mutate,
                    // so the block sees a fresh state on every run.
                    state.tracker.reset()
                    state.isActive = false
                    state.isCompleted = false
                    val guard = alPhA as MutationGuard
                    // Runs the gesture block through the MutationGuard. When mutate returns
                    // without suspending, the body returns Unit at once.
                    val block = GestureBlock(Id as StartHandler, scope, state, result as EndHandler, null, 1)
                    nUmBeR = 1
                    if (guard.mutate(block, this) == suspended) {
                        return suspended
                    }
                }
                return Unit

            }

            5 -> {

                // Read on every entry, including resumes, because all exit paths need the backend
                // to unregister the listener.
                val backend = (Id as LayoutTracker).backend as LayoutBackend
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                val collector: FlowSink
                val listener: LayoutListener
                var cursor: ChannelCursor
                var hasNext: Any?
                if (label == 1) {
                    // Label 1 resumes from hasNext: the saved collector, listener and cursor are
                    // restored, and the resumed value becomes hasNext.
                    cursor = alPhA as ChannelCursor
                    listener = Number as LayoutListener
                    collector = qUeRy as FlowSink
                    try {
                        CoroutineHelpers.throwOnFailure(nineFonado)
                    } catch (e: Throwable) {
                        backend.unregister(listener)
                        throw e
                    }
                    hasNext = nineFonado
                } else {
                    // First entry: a listener is registered with the backend that feeds a channel
                    // created with DROP_OLDEST overflow. Layout updates are pushed into that
                    // channel and read back through the cursor.
                    if (label == 0) {
                        CoroutineHelpers.throwOnFailure(nineFonado)
                        collector = qUeRy as FlowSink
                        val channel = ChannelFactory.create(10, 4, OverflowMode.DROP_OLDEST)
                        val channelListener = ChannelListener(channel, 0)
                        val sdkDevKit = result as Activity
                        // The activity captured in result is what the backend observes;
                        // InlineExecutor is handed to the backend with the listener.
                        backend.register(sdkDevKit, InlineExecutor(2), channelListener)
                        listener = channelListener
                        // From registration on, every exception path unregisters the listener
                        // before rethrowing, so the backend is never left holding it.
                        cursor = try {
                            BufferedCursor(channel)
                        } catch (e: Throwable) {
                            backend.unregister(listener)
                            throw e
                        }
                    } else {
                        // Label 2 resumes after emit; after restoring state it falls through to
                        // the hasNext call below, which moves the label back to 1.
                        if (label != 2) {
                            StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        cursor = alPhA as ChannelCursor
                        listener = Number as LayoutListener
                        collector = qUeRy as FlowSink
                        try {
                            CoroutineHelpers.throwOnFailure(nineFonado)
                        } catch (e: Throwable) {
                            backend.unregister(listener)
                            throw e
                        }
                    }
                    // Saves the collector, listener and cursor before hasNext can suspend, so the
                    // label 1 branch can rebuild them.
                    hasNext = try {
                        qUeRy = collector
                        Number = listener
                        alPhA = cursor
                        nUmBeR = 1
                        (cursor as BufferedCursor).hasNext(this)
                    } catch (e: Throwable) {
                        backend.unregister(listener)
                        throw e
                    }
                    if (hasNext == suspended) {
                        return suspended
                    }
                }
                // Loop of emit followed by hasNext. Each call saves the state and sets its own
                // label first: 2 before emit, 1 before hasNext. Either call can suspend and return
                // from the method.
                try {
                    while (hasNext as Boolean) {
                        val current = cursor as BufferedCursor
                        val info = current.next() as WindowLayoutState
                        qUeRy = collector
                        Number = listener
                        alPhA = current
                        nUmBeR = 2
                        if (collector.emit(info, this) == suspended) {
                            return suspended
                        }
                        qUeRy = collector
                        Number = listener
                        alPhA = current
                        nUmBeR = 1
                        hasNext = current.hasNext(this)
                        if (hasNext == suspended) {
                            return suspended
                        }
                        // The loop ends when hasNext reports false. After that, or on any thrown
                        // exception, the listener is unregistered.
                        cursor = current
                    }
                } catch (e: Throwable) {
                    backend.unregister(listener)
                    throw e
                }
                backend.unregister(listener)
                return Unit

            }

            6 -> {

                // Holds the current value, which is sent first and also passed to the launched or
                // collecting blocks.
                val holder = alPhA as UIntHolder
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                val ref: Ref.ObjectRef<Any?>
                val scope: ProducerContext
                if (label != 0) {
                    if (label != 1) {
                        // Labels 2 and 3 follow awaitClose and collect. There is nothing left to
                        // do after them, so they only rethrow a failure and return Unit.
                        if (label != 2 && label != 3) {
                            StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CoroutineHelpers.throwOnFailure(nineFonado)
                        return Unit
                    }
                    ref = Number as Ref.ObjectRef<Any?>
                    scope = qUeRy as ProducerContext
                    CoroutineHelpers.throwOnFailure(nineFonado)
                } else {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    scope = qUeRy as ProducerContext
                    // New reference for the launched job, saved in Number across the first send so
                    // label 1 can restore it.
                    ref = Ref.ObjectRef()
                    val initial = holder.value
                    // The initial holder value is sent as a UInt before any other work, so the
                    // producer always emits at least this one value.
                    val boxed: UInt = initial.toUInt()
                    qUeRy = scope
                    Number = ref
                    nUmBeR = 1
                    if ((scope as ProducerImpl).channel.send(boxed, this) == suspended) {
                        return suspended
                    }
                }
                val source = Id as FlowSource?
                val limit = result as UIntHolder
                // Without a source flow, at most one ScopedBlock is launched, and only when
                // limit.value is non-zero; the check on ref.element stops a second launch.
                if (source == null) {
                    if (limit.value != 0 && ref.element == null) {
                        ref.element = CoroutineStarters.launch(scope, null, null, ScopedBlock(limit, ref, holder, scope, null, 18), 3)
                    }
                    // Built from ref and passed to awaitClose, which keeps the producer open until
                    // its channel closes.
                    val onClose = com.moloco.sdk.acm.services.d(ref, 11)
                    qUeRy = null
                    Number = null
                    nUmBeR = 2
                    if (CloseAwaiter.awaitClose(scope, onClose, this) == suspended) {
                        return suspended
                    }
                } else {
                    // With a source flow, repeated equal values are dropped before p0 receives
                    // them together with limit, ref, scope and holder.
                    val distinct = FlowOperators.distinctUntilChanged(source)
                    val collector = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.p0(limit, ref, scope, holder)
                    qUeRy = null
                    Number = null
                    // qUeRy and Number are cleared before this final suspension, because the label
                    // 3 branch does not read them.
                    nUmBeR = 3
                    if (distinct.collect(collector, this) == suspended) {
                        return suspended
                    }
                }
                return Unit

            }

            7 -> {

                val nineFa = Number as String
                val mediaCache = qUeRy as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(nineFonado)
                } else {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    // The withContext block runs on the io dispatcher and receives b from
                    // mediaCache, the key nineFa, the File, the stream and the name.
                    val source = mediaCache.b
                    val fonadoNine = alPhA as File
                    val name = Id as String
                    val stream = result as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c
                    nUmBeR = 1
                    if (CoroutineStarters.withContext(
                            BackgroundDispatchers.io,
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c(source, nineFa, fonadoNine, stream, name, null),
                            this
                        ) == suspended
                    ) {
                        return suspended
                    }
                }
                // Runs both after an immediate return from withContext and after a resume at label
                // 1. The key nineFa is removed from f and from g_3. If withContext throws, these
                // removals are skipped.
                mediaCache.f.remove(nineFa)
                mediaCache.g_3.remove(nineFa)
                return Unit

            }

            8 -> {

                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                // Failures in setup or the scoped block are captured here, so the shared cleanup
                // below runs before they are rethrown.
                var failure: Throwable? = null
                var value: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        CoroutineHelpers.throwOnFailure(nineFonado)
                        value = nineFonado
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    try {
                        // These VastActivity static fields are set before the block runs and
                        // cleared again in the cleanup below.
                        VastActivity.m_2 = qUeRy as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a
                        val renderParams = Number as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s
                        VastActivity.n = renderParams.h
                        val agent = Id as Context
                        val nine = result as String
                        val block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.a(
                            alPhA as AdPayload,
                            agent, renderParams, nine, null
                        )
                        nUmBeR = 1
                        // A non-suspended result falls through to the cleanup; a suspended one
                        // returns, and the label 1 branch later delivers the value.
                        value = ScopeRunner.coroutineScope(block, this)
                        if (value == suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // The block's result is cast to TaskHandle?. A failed cast is recorded as the
                // failure, so the cleanup still runs.
                var handle: TaskHandle? = null
                if (failure == null) {
                    try {
                        handle = value as TaskHandle?
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup runs on every path past setup: the VastActivity held in l, if any, is
                // finished, and the static fields are cleared.
                val activity = VastActivity.l.get() as VastActivity?
                activity?.finish()
                VastActivity.o = null
                VastActivity.m_2 = null
                VastActivity.r = null
                VastActivity.n = null
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.y.h()
                // A captured failure is thrown only after the cleanup; otherwise the handle, which
                // may be null, is returned.
                if (failure != null) {
                    throw failure
                }
                return handle

            }

            9 -> {

                // Used for the body type info in both the no-body and ByteArray-body cases.
                val byteArrayClass = ByteArray::class.java
                val url = Number as String?
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    response = nineFonado
                } else {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    val client = qUeRy as NetworkClient
                    val fona = alPhA as String?
                    val to = Id as ByteArray?
                    val settings = result as HttpCallSettings
                    val builder = HttpRequestDraft()
                    builder.setMethod(HttpMethods.POST)
                    // The url in Number must not be null; url!! throws before any request is sent.
                    UrlParser.takeFrom(builder.url, url!!)
                    // The Content-Encoding header is added only when fona is non-null and not
                    // blank.
                    if (fona != null && !TextChecks.isBlank(fona)) {
                        val headers = builder.headers
                        headers.append("Content-Encoding", fona)
                    }
                    var bodyType: TypeRef? = null
                    // Three body cases. With no body, an EmptyBody is sent and typed as ByteArray.
                    // An OutgoingBody is sent as-is with no type info. Any other array is sent
                    // typed as ByteArray, and typeOf failures leave bodyType null.
                    if (to == null) {
                        builder.body = EmptyBody.INSTANCE
                        val kClass = TypeReflection.kotlinClass(byteArrayClass)
                        try {
                            bodyType = TypeReflection.typeOf(byteArrayClass)
                        } catch (e: Throwable) {
                            // the body type stays null when it cannot be resolved
                        }
                        builder.setBodyType(BodyTypeInfo(kClass, bodyType))
                    } else if ((to as Any) is OutgoingBody) {
                        builder.body = to
                        builder.setBodyType(null)
                    } else {
                        builder.body = to
                        val kClass = TypeReflection.kotlinClass(byteArrayClass)
                        try {
                            bodyType = TypeReflection.typeOf(byteArrayClass)
                        } catch (e: Throwable) {
                            // the body type stays null when it cannot be resolved
                        }
                        builder.setBodyType(BodyTypeInfo(kClass, bodyType))
                    }
                    // Applies the HttpCallSettings and then q with 5000L to the draft before the
                    // call is built.
                    RequestSetup.configure(builder, settings)
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.q(builder, 5000L)
                    // The method is set to POST again, after configure and q, so the request goes
                    // out as POST whatever those calls set.
                    builder.setMethod(HttpMethods.POST)
                    val call = PreparedCall(builder, client)
                    nUmBeR = 1
                    // Label 1 is set first, so a suspended execute resumes with the HttpResult at
                    // label 1.
                    response = call.execute(this)
                    if (response == suspended) {
                        return suspended
                    }
                }
                // Logs the status together with the url under the "HttpClient" tag.
                val status = (response as HttpResult).status()
                MolocoLogger.debugBuildLog("HttpClient", "Response status: " + status + " for url: " + url)
                val firstSuccess = ResponseStatus.FIRST_SUCCESS
                val code = status.code
                var success = false
                // Success is a half-open range: with FIRST_SUCCESS code s and FIRST_REDIRECT code
                // r, status code c gives true only when s <= c < r. Example: c = s gives true, and
                // c = r gives false.
                if (code - firstSuccess.code >= 0) {
                    val firstRedirect = ResponseStatus.FIRST_REDIRECT
                    if (code - firstRedirect.code < 0) {
                        success = true
                    }
                }
                return success

            }

            else -> {

                var outcome: Any? = CoroutineMarkers.COROUTINE_SUSPENDED
                val label = nUmBeR
                if (label != 0) {
                    if (label == 1) {
                        CoroutineHelpers.throwOnFailure(nineFonado)
                        outcome = nineFonado
                    } else {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(nineFonado)
                    val scope = qUeRy as TaskScope
                    val items = Number as List<String>
                    val fetcher = alPhA as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f
                    val name = Id as String
                    val fonadoSdk = result as OTPublishersHeadlessSDK
                    // Starts one async ScopedBlock per item in scope, all sharing the same
                    // headless SDK, fetcher and name. The list's initial capacity comes from
                    // sizeOrDefault with 10.
                    val list = ArrayList<Any?>(CollectionSizes.sizeOrDefault(items, 10))
                    for (item in items) {
                        list.add(CoroutineStarters.async(scope, null, null, ScopedBlock(fonadoSdk, fetcher, item, name, null), 3))
                    }
                    nUmBeR = 1
                    // Waits for every deferred; the combined list becomes the result, or the
                    // suspended marker is returned until the resume at label 1 delivers it.
                    val value = DeferredAwaits.awaitAll(list, this)
                    if (value != outcome) {
                        outcome = value
                    }
                }
                return outcome

            }

        }

    }

}
