/*
 * Runs thirty separate suspend bodies through one coroutine class. The body is chosen by the kind
 * fixed in stateIndex, and up to two captured values are kept in firstArg and secondArg. invoke
 * casts the receiver, create builds a fresh instance that carries the captured values plus that
 * receiver, and invokeSuspend starts that instance with Unit. invokeSuspend runs from the start at
 * label 0, sets label before each suspending call, and returns COROUTINE_SUSPENDED when that call
 * suspends; the continuation later re-enters it with the call's result. The bodies collect flows,
 * load images, track constraints, run engine requests, drive frames, and set up and record metrics
 * and session data.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

import androidx.compose.ui.R

import com.moloco.sdk.acm.db.MetricsDb
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ilrd.a

import io.ktor.client.engine.ClientEngineClosedException

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.Continuation

import kotlinx.serialization.json.Json

/**
 * Suspend lambda shared by several call sites: [stateIndex] picks the body that runs,
 * [label] records the point to resume at.
 */
class ResumableTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point inside the chosen body. A value of 0 means the body has not started. Most kinds
     * move to 1 just before their only suspending call, while kinds 15, 24 and 26 also use 2.
     * invokeSuspend rejects any other value with the "resume before invoke" illegal-state error,
     * so label must be written before a suspending call and never reset in between.
     */
    @JvmField
    var label: Int = 0

    /**
     * Kind selector that create, invoke and invokeSuspend all branch on. It is set once per
     * instance and never changes. Values 0 to 28 have their own branches; any other value falls to
     * the last branch, which create builds with kind 29.
     */
    @JvmField
    val stateIndex: Int

    /**
     * First captured value, or the receiver that create stores for kinds 2, 3, 4, 5, 7, 17 and 21.
     * Kinds 1, 15 and 24 also overwrite it while running, to carry a painter, a handler or a mutex
     * across a suspension, because locals are lost when invokeSuspend returns.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Second captured value. Kind 20 receives its CoroutineScope here from create and writes it
     * back before each frame wait, so that a resumed call can read the scope again.
     */
    @JvmField
    var secondArg: Any? = null

    /**
     * Used only for kind 20, which needs the animator up front; the scope it runs in arrives later
     * through create and lands in secondArg.
     */
    constructor(animator: AnimationDriver, continuation: Continuation<*>?) : super(2, continuation) {
        stateIndex = 20
        firstArg = animator
    }

    /**
     * Builds a new instance for each start, so every run gets its own label and its own slots
     * while sharing the captured objects by reference. Kinds that use the receiver copy it into a
     * slot. For example, kind 3 called with producer scope p gives a task whose secondArg is the
     * ChannelSource and whose firstArg is p. Kinds that do not use value drop it. A captured value
     * of the wrong type fails here with a ClassCastException.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        when (stateIndex) {
            0 -> return ResumableTask(firstArg as AnimationDriver, secondArg as MutableValue, continuation, 0)
            1 -> return ResumableTask(secondArg as ImagePainter, continuation, 1)
            2 -> {
                val task = ResumableTask(secondArg as ConstraintController, continuation, 2)
                task.firstArg = value
                return task
            }
            3 -> {
                val task = ResumableTask(secondArg as ChannelSource, continuation, 3)
                task.firstArg = value
                return task
            }
            4 -> {
                val task = ResumableTask(secondArg as FlowOperator, continuation, 4)
                task.firstArg = value
                return task
            }
            5 -> {
                val task = ResumableTask(secondArg as List<*>, continuation, 5)
                task.firstArg = value
                return task
            }
            6 -> return ResumableTask(firstArg as Function2<*, *, *>, secondArg as ValueBox, continuation, 6)
            7 -> {
                val task = ResumableTask(secondArg as ChannelProducer, continuation, 7)
                task.firstArg = value
                return task
            }
            8 -> return ResumableTask(firstArg as FlowHolder, secondArg as UpdateSink, continuation, 8)
            9 -> return ResumableTask(firstArg as FlowSource, secondArg as SendTarget, continuation, 9)
            10 -> return ResumableTask(firstArg as PendingAction, secondArg as MutableValue, continuation, 10)
            11 -> return ResumableTask(firstArg as WindowInfoSource, secondArg as Activity, continuation, 11)
            12 -> return ResumableTask(firstArg as ClientEngine, secondArg as RequestData, continuation, 12)
            13 -> return ResumableTask(firstArg as UriTarget, secondArg as Uri, continuation, 13)
            14 -> return ResumableTask(firstArg as NetworkRequestConstraintController, secondArg as ProducerScope, continuation, 14)
            15 -> return ResumableTask(secondArg as ChannelWorker, continuation, 15)
            16 -> return ResumableTask(firstArg as StateFlowSource, secondArg as SendTarget, continuation, 16)
            17 -> {
                val task = ResumableTask(secondArg as StateBroadcastFlow, continuation, 17)
                task.firstArg = value
                return task
            }
            18 -> return ResumableTask(firstArg as AnimatedItem, secondArg as AnimationParams, continuation, 18)
            19 -> return ResumableTask(firstArg as AsyncOpsHolder, secondArg as OpInput, continuation, 19)
            // Kind 20 is the one kind that puts the receiver in secondArg and keeps the animator
            // in firstArg, matching the single-value constructor above.
            20 -> {
                val task = ResumableTask(firstArg as AnimationDriver, continuation)
                task.secondArg = value
                return task
            }
            21 -> {
                val task = ResumableTask(secondArg as FlowCollector, continuation, 21)
                task.firstArg = value
                return task
            }
            22 -> return ResumableTask(firstArg as CompositionRunner, secondArg as View, continuation, 22)
            23 -> return ResumableTask(firstArg as StateFlowSource, secondArg as StateObserver, continuation, 23)
            24 -> return ResumableTask(secondArg as com.moloco.sdk.acm.f, continuation, 24)
            25 -> return ResumableTask(
                firstArg as com.moloco.sdk.acm.eventprocessing.d,
                secondArg as com.moloco.sdk.acm.d,
                continuation,
                25
            )
            26 -> return ResumableTask(
                firstArg as com.moloco.sdk.acm.h,
                secondArg as com.moloco.sdk.acm.eventprocessing.d,
                continuation,
                26
            )
            27 -> return ResumableTask(
                firstArg as com.moloco.sdk.internal.ilrd.h,
                secondArg as com.moloco.sdk.internal.ilrd.e,
                continuation,
                27
            )
            28 -> return ResumableTask(firstArg as com.moloco.sdk.internal.ilrd.n, secondArg as Function1<*, *>, continuation, 28)
            else -> return ResumableTask(
                firstArg as com.moloco.sdk.internal.ilrd.provider.c,
                secondArg as com.moloco.sdk.internal.ilrd.k,
                continuation,
                29
            )
        }
    }

    /**
     * Entry point used when the object is called as a two-argument suspend function. Each kind
     * casts the receiver to the type its body expects, so a mismatched receiver throws before any
     * body code runs; kind 21 passes it through uncast because the value is only emitted. The
     * returned value is either the body's result or COROUTINE_SUSPENDED.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        val kind = stateIndex
        val unit = Unit
        when (kind) {
            0 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            1 -> return (create(value as ImageRequest, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            2 -> return (create(value as ProducerScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            3 -> return (create(value as ProducerScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            4 -> return (create(value as FlowCollector, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            5 -> return (create(value as HandlerContext, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            6 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            7 -> return (create(value as SendScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            8 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            9 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            10 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            11 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            12 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            13 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            14 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            15 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            16 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            17 -> return (create(value as FlowCollector, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            18 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            19 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            20 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            21 -> return (create(value, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            22 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            23 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            24 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            25 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            26 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            27 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            28 -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
            else -> return (create(value as CoroutineScope, continuation as Continuation<*>) as ResumableTask).invokeSuspend(unit)
        }
    }

    /**
     * Most branches follow one shape. State 0 checks the incoming result, prepares arguments from
     * the slots, sets label and makes one suspending call; if that call returns
     * COROUTINE_SUSPENDED, that marker is passed up unchanged. When resumed, state 1 or 2 rethrows
     * a failed result through throwOnFailure, and otherwise falls through to the same ending that
     * a non-suspending call would reach.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Any?): Any? {
        val kind = stateIndex
        when (kind) {
            // Kind 0 turns a snapshot read of the animator into a flow and collects it, with
            // ValueCollector writing each value into the captured MutableValue. The body finishes
            // with Unit only when that collection ends.
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, a failed result (the exception from collect) is rethrown here
                    // instead of being treated as completion.
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val animator = firstArg as AnimationDriver
                    val flow = FlowFactory.fromBlock(SnapshotReader(animator, 0))
                    val target = secondArg as MutableValue
                    val collector = ValueCollector(target, 0)
                    // Label is moved to 1 before collect. If collect suspends, the continuation
                    // passed as this comes back with label 1 and skips straight to the ending
                    // rather than starting a second collection.
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 1 loads an image for the painter and maps the result into a painter state. On a
            // fresh start, the painter comes from secondArg; after a resume, it comes from
            // firstArg, where it was saved before the suspension.
            1 -> {
                var painter = secondArg as ImagePainter
                val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    painter = firstArg as ImagePainter
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The loader and the request are read from the painter's state holders once,
                    // at start, so later changes to those states do not affect this run.
                    val loader = painter.imageLoaderState.getValue() as ImageLoader
                    val request = painter.requestState.getValue() as ImageRequest
                    val builder = ImageRequest.newBuilder(request)
                    builder.target = IndexedHolder(painter, 6)
                    // The resolved lifecycle, size resolver and scale are cleared after the target
                    // is replaced, so that the builder derives them again instead of reusing
                    // values tied to the copied request.
                    builder.resolvedLifecycle = null
                    builder.resolvedSizeResolver = null
                    builder.resolvedScale = null
                    val options = request.definedOptions
                    // The painter supplies the size only when the request did not define its own
                    // size resolver; an explicit resolver in definedOptions is kept.
                    if (options.sizeResolver == null) {
                        builder.sizeResolver = PainterSizeResolver(painter)
                        builder.resolvedLifecycle = null
                        builder.resolvedSizeResolver = null
                        builder.resolvedScale = null
                    }
                    // The scale is taken from the painter's contentScale only when the request
                    // left scale unset. For example, with contentScale INSIDE the check matches
                    // the second comparison and the scale becomes FIT, while a crop-style content
                    // scale gives FILL.
                    if (options.scale == null) {
                        val contentScale = painter.contentScale
                        builder.scale = if (if (Checks.areEqual(contentScale, ScaleModes.FIT)) true else Checks.areEqual(contentScale, ScaleModes.INSIDE)) ScaleType.FIT else ScaleType.FILL
                    }
                    // Any precision other than an explicitly defined EXACT is replaced with
                    // INEXACT.
                    if (options.precision !== SizePrecision.EXACT) {
                        builder.precision = SizePrecision.INEXACT
                    }
                    val builtRequest = builder.build()
                    // The painter is saved before label and the call, because after a suspension
                    // the local painter is gone and the resumed path reads it back from firstArg.
                    firstArg = painter
                    label = 1
                    // The built request is executed inside a child scope through RequestBlock.
                    // outcome is either the image result or COROUTINE_SUSPENDED.
                    outcome = CoroutineUtils.coroutineScope(RequestBlock(builtRequest, loader, null, 17), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // Both the direct return and the resumed path reach this point holding the image
                // result in outcome.
                val imageResult = outcome as ImageResult
                if (imageResult is SuccessResult) {
                    val success = imageResult as SuccessResult
                    val successPainter = painter.toPainter(success.drawable)
                    return SuccessState(successPainter, success)
                }
                // Only success and error results are handled; any other result type goes to
                // noBranchMatched.
                if (imageResult !is ErrorResult) {
                    WhenErrors.noBranchMatched()
                    return null
                }
                // An error without a drawable still yields an ErrorState, with a null painter.
                val error = imageResult as ErrorResult
                val errorDrawable: Drawable? = error.drawable
                var errorPainter: PaintSource? = null
                if (errorDrawable != null) {
                    errorPainter = painter.toPainter(errorDrawable)
                }
                return ErrorState(errorPainter, error)
            }
            // Kind 2 registers a constraint listener with the controller's tracker, then keeps the
            // producer open until it is closed.
            2 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = firstArg as ProducerScope
                    val controller = secondArg as ConstraintController
                    val listener = ConstraintListener(controller, scope)
                    val tracker = controller.tracker
                    // Registration and the first-listener check happen under the tracker's lock,
                    // so two subscribers cannot both see themselves as the first and start
                    // tracking twice.
                    synchronized(tracker.lock) {
                        // add returns false for a listener that is already registered. In that
                        // case the listener gets neither a start nor an immediate state callback.
                        if ((tracker.listeners as LinkedHashSet<Any?>).add(listener)) {
                            // Tracking starts only when the set grows to exactly one entry. For
                            // example, the first subscriber takes the set from 0 to 1, so the
                            // system state is read and tracking starts; a second subscriber makes
                            // it 2 and only receives the current state.
                            if ((tracker.listeners as LinkedHashSet<Any?>).size == 1) {
                                tracker.currentState = tracker.readSystemState()
                                Logger.get().debug(
                                    ConstraintTrackerTags.TAG,
                                    tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                                )
                                tracker.startTracking()
                            }
                            // Each newly added listener immediately receives the tracker's current
                            // state, rather than waiting for the next change.
                            listener.onConstraintChanged(tracker.currentState)
                        }
                    }
                    val owner = secondArg as ConstraintController
                    // TrackerUnregister is the cleanup that awaitClose runs once the producer
                    // scope closes or is cancelled, which undoes the registration above.
                    val unregister = TrackerUnregister(0, owner, listener)
                    label = 1
                    // awaitClose suspends for as long as the channel stays open, so this body
                    // normally ends only after the consumer stops.
                    if (ProducerScopes.awaitClose(scope, unregister, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 3 hands the producer scope to the source, which fills it; the body ends when
            // collectTo ends.
            3 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = firstArg as ProducerScope
                    val source = secondArg as ChannelSource
                    label = 1
                    if (source.collectTo(scope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 4 lets the operator collect into the downstream collector that arrived as the
            // receiver.
            4 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val collector = firstArg as FlowCollector
                    val operator = secondArg as FlowOperator
                    label = 1
                    if (operator.collectInto(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 5 passes the captured list and the receiver context to ListHandlers.DEFAULT and
            // returns Unit once the handler returns.
            5 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handlerContext = firstArg as HandlerContext
                    val handler = ListHandlers.DEFAULT
                    val items = secondArg as List<*>
                    label = 1
                    if (handler.handle(items, handlerContext, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 6 runs the captured suspend block on the boxed value and returns the block's
            // own result, not Unit. If the block suspends, outcome keeps the COROUTINE_SUSPENDED
            // marker; on resume, the resumed result becomes the answer.
            6 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        outcome = result
                    } else {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val block = firstArg as Function2<Any?, Any?, Any?>
                    // The value is read from the box when the body starts, so a later change to
                    // the box does not reach this run.
                    val boxed = (secondArg as ValueBox).value
                    label = 1
                    val returned = block.invoke(boxed, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            // Kind 7 asks the producer to send into the receiver's send scope and finishes when
            // produce returns.
            7 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = firstArg as SendScope
                    val producer = secondArg as ChannelProducer
                    label = 1
                    if (producer.produce(scope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 8 collects the holder's flow through BroadcastFlow.collect, with each value
            // passed to the update sink by ValueCollector.
            8 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val flow = (firstArg as FlowHolder).flow
                    val sink = secondArg as UpdateSink
                    val collector = ValueCollector(sink, 2)
                    label = 1
                    if (BroadcastFlow.collect(flow, collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 9 forwards every item the source emits into the send target through
            // ForwardingCollector.
            9 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val source = firstArg as FlowSource
                    val sink = secondArg as SendTarget
                    val collector = ForwardingCollector(sink, 1)
                    label = 1
                    if (source.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 10 runs the pending action only while the MutableValue holds null. A non-null
            // value sends the body to Failures.fail, and the action is not executed.
            10 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    if ((secondArg as MutableValue).getValue() != null) {
                        Failures.fail()
                        return null
                    }
                    val action = firstArg as PendingAction
                    label = 1
                    if (action.execute(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 11 observes layout information for the activity. LayoutCallbackBlock feeds a
            // flow, MappedFlow maps it with the source, and distinctUntilChanged drops repeats
            // before ValueCollector hands values to the source. For example, emissions A, A, B
            // reach the collector as A and B.
            11 -> {
                val source = firstArg as WindowInfoSource
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val backend = source.backend
                    val activity = secondArg as Activity
                    val block = LayoutCallbackBlock(backend, activity, null)
                    val layoutFlow = BlockFlow(block)
                    val distinctFlow = FlowOperators.distinctUntilChanged(MappedFlow(layoutFlow, source, 3))
                    val collector = ValueCollector(source, 3)
                    label = 1
                    if (distinctFlow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 12 executes one request on the client engine and returns the engine's result.
            12 -> {
                val engine = firstArg as ClientEngine
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                var outcome: Any?
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        outcome = result
                    } else {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The engine is refused when its context has no Job or when that Job is no
                    // longer active. For example, once the engine's Job is cancelled, isActive is
                    // false and ClientEngineClosedException is thrown before execute is called.
                    val job = engine.coroutineContext.get(Jobs.KEY) as Job?
                    if (if (job != null) !job.isActive() else true) {
                        throw ClientEngineClosedException("Client already closed")
                    }
                    val request = secondArg as RequestData
                    label = 1
                    // outcome is either the response data or COROUTINE_SUSPENDED; on resume the
                    // state-1 path above supplies the result instead.
                    outcome = engine.execute(request, this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            // Kind 13 passes the URI to the target's handler and completes when process returns.
            13 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handler = (firstArg as UriTarget).handler
                    val uri = secondArg as Uri
                    label = 1
                    if (handler.process(uri, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 14 acts as a fallback timer. It waits 1000 ms and then reports that the
            // constraints are not met.
            14 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    label = 1
                    // If the producer is cancelled during the delay, the resume carries a
                    // cancellation failure that throwOnFailure rethrows, so nothing is sent.
                    if (AsyncOps.delay(1000L, this) === suspended) {
                        return suspended
                    }
                }
                Logger.get().debug(
                    NetworkControllerTags.TAG,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                // trySend does not suspend. If the channel cannot take the value, the send result
                // is not checked, and the body still ends with Unit.
                val producer = secondArg as ProducerScope
                val notMet = ConstraintsNotMet(7)
                (producer as ProducerCoroutine).trySend(notMet)
                return Unit
            }
            // Kind 15 is a worker that receives items from the channel and handles them one at a
            // time, stopping when a decrement of the shared counter reaches zero. State 1 means
            // the worker is waiting in receive, and state 2 means it is waiting in the handler.
            15 -> {
                val worker = secondArg as ChannelWorker
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        // When resumed from receive, the handler saved in firstArg is restored and
                        // the received item (result) is handed to it.
                        val handler: Function2<Any?, Any?, Any?> = firstArg as ResumableTask
                        ResultUtils.throwOnFailure(result)
                        // The slot is cleared once the handler is back in a local. firstArg
                        // therefore holds the handler only across the receive suspension.
                        firstArg = null
                        label = 2
                        if (handler.invoke(result, this) === suspended) {
                            return suspended
                        }
                    }
                    // Each handled item takes one off the counter. The worker finishes only when
                    // its own decrement returns exactly 0; for example, from 1 the decrement gives
                    // 0 and Unit is returned, while from 3 it gives 2 and the loop continues.
                    if (((worker.counter as IndexedHolder).value as AtomicInteger).decrementAndGet() == 0) {
                        return Unit
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // At the start the counter must be positive; 0 or less fails with "Check
                    // failed." before anything is received.
                    if (((worker.counter as IndexedHolder).value as AtomicInteger).get() <= 0) {
                        StateErrors.throwIllegalState("Check failed.")
                        return null
                    }
                }
                // Keep receiving and handling items until the shared counter drops to zero.
                while (true) {
                    // Cancellation of the worker's scope is checked before each receive, so a
                    // cancelled scope stops the loop with an exception instead of taking another
                    // item.
                    CoroutineUtils.ensureActive(worker.scope as CoroutineScope)
                    val handler: Function2<Any?, Any?, Any?> = worker.handler as ResumableTask
                    val queue = worker.channel as ReceiveQueue
                    // The handler is stored before receive can suspend, because the resumed path
                    // reads it from firstArg.
                    firstArg = handler
                    label = 1
                    val received = queue.receive(this)
                    // Breaking out leads to the COROUTINE_SUSPENDED return below; the continuation
                    // re-enters at state 1 with the received item.
                    if (received === suspended) {
                        break
                    }
                    firstArg = null
                    label = 2
                    // A suspended handler likewise leaves the loop; on resume, state 2 goes
                    // straight to the counter decrement.
                    if (handler.invoke(received, this) === suspended) {
                        break
                    }
                    if (((worker.counter as IndexedHolder).value as AtomicInteger).decrementAndGet() == 0) {
                        return Unit
                    }
                }
                return suspended
            }
            // Kind 16 forwards a state flow into the send target through ForwardingCollector, in
            // the same way as kind 9 but with a different collector variant.
            16 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val source: FlowSource = firstArg as StateFlowSource
                    val sink = secondArg as SendTarget
                    val collector = ForwardingCollector(sink, 3)
                    label = 1
                    if (source.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 17 collects the broadcast flow through RefCollector, which receives a new
            // ObjectRef for each run together with the downstream collector taken from firstArg.
            17 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val collector = firstArg as FlowCollector
                    val ref = ObjectRef()
                    val flow = secondArg as StateBroadcastFlow
                    val refCollector = RefCollector(5, ref, collector)
                    label = 1
                    if (BroadcastFlow.collect(flow, refCollector, this) === suspended) {
                        return suspended
                    }
                }
                // Collecting this flow never completes normally.
                NothingErrors.nothingReturned()
                return null
            }
            // Kind 18 animates the item's float animator to 0 using the given parameters. Whatever
            // animateTo returns, the body returns Unit.
            18 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val animator = (firstArg as AnimatedItem).animatable as FloatAnimator
                    val targetValue: Float = 0.0f
                    val params = secondArg as AnimationParams
                    label = 1
                    if (FloatAnimator.animateTo(animator, targetValue, params, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 19 passes the input to the holder's ops and returns their result unchanged, or
            // COROUTINE_SUSPENDED while they are suspended.
            19 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        outcome = result
                    } else {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val ops = (firstArg as AsyncOpsHolder).ops
                    val input = secondArg as OpInput
                    label = 1
                    val returned = ops.handle(input, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            // Kind 20 drives the animator frame by frame. The loop has no normal exit: it ends by
            // suspending at a frame wait or by an exception, such as cancellation delivered on
            // resume.
            20 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val scope: CoroutineScope
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = secondArg as CoroutineScope
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    scope = secondArg as CoroutineScope
                }
                // Runs one frame callback after another until suspended or cancelled.
                while (true) {
                    // The duration scale is read again from the scope's context for each frame, so
                    // a change in scale takes effect on the next frame rather than being fixed at
                    // start.
                    val scale = DurationScales.durationScale(scope.coroutineContext)
                    val animator = firstArg as AnimationDriver
                    val callback = FrameCallback(animator, scale)
                    // The scope goes back into secondArg before the suspension, because the
                    // resumed path at state 1 reads it from there.
                    secondArg = scope
                    label = 1
                    // The frame clock comes from this coroutine's own context. The callback runs
                    // for the next frame, and after the resume the loop builds the next one.
                    if (FrameClocks.frameClock(context).withFrameNanos(callback, this) === suspended) {
                        return suspended
                    }
                }
            }
            // Kind 21 emits one value, the receiver stored in firstArg by create, to the collector
            // captured in secondArg.
            21 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val emitted = firstArg
                    val collector = secondArg as FlowCollector
                    label = 1
                    if (collector.emit(emitted, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 22 runs a block in the runner's effect context, then clears the view's
            // composition tag and rethrows any failure afterwards. A failed incoming result at
            // state 0 is thrown before the try block and skips the cleanup.
            22 -> {
                val done = Unit
                val runner = firstArg as CompositionRunner
                val view = secondArg as View
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                var failure: Throwable? = null
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure delivered on resume is held instead of thrown, so the tag cleanup
                    // below still runs first.
                    try {
                        ResultUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    try {
                        label = 1
                        // withContext switches to runner.effectContext for SuspendBlock. Errors
                        // thrown here, or after resuming, are kept in failure.
                        val returned = CoroutineUtils.withContext(runner.effectContext, SuspendBlock(2, null, 2), this)
                        if ((if (returned !== suspended) done else returned) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Detach the composition context from the view once the runner is done with it.
                if (ViewCompositions.compositionContextOf(view) === runner) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                // The held error is rethrown only after the cleanup, so a failed run still
                // detaches the view.
                if (failure != null) {
                    throw failure
                }
                return done
            }
            // Kind 23 collects the state flow into ValueCollector, which hands values to the
            // observer.
            23 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val source: FlowSource = firstArg as StateFlowSource
                    val observer = secondArg as StateObserver
                    val collector = ValueCollector(observer, 4)
                    label = 1
                    if (source.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                // Collecting this flow never completes normally.
                NothingErrors.nothingReturned()
                return null
            }
            // Kind 24 builds the metrics components, marks b.h as INITIALIZED, and then, under the
            // mutex b.f, applies any pending config before starting background work. State 1 means
            // the lock is acquired, and state 2 means the pending config is being applied.
            24 -> {
                val context: Context = (secondArg as com.moloco.sdk.acm.f).c
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                // Only the three known labels pass. Any other label fails before the context or
                // the slots are used.
                if (state != 0 && state != 1 && state != 2) {
                    StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    ResultUtils.throwOnFailure(result)
                }
                try {
                    val mutex: Mutex
                    if (state == 2) {
                        // When resuming from applying the pending config, the lock is still held.
                        // A failure therefore unlocks b.f before it propagates to the catches
                        // below.
                        mutex = firstArg as Mutex
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (e: Throwable) {
                            (mutex as MutexImpl).unlock(null)
                            throw e
                        }
                    } else {
                        if (state == 1) {
                            // When resuming from lock, the mutex is taken back from firstArg, and
                            // the flow continues to the pending-config step.
                            mutex = firstArg as Mutex
                            ResultUtils.throwOnFailure(result)
                        } else {
                            // The DAO comes from the metrics database. If it cannot be created,
                            // the exception reaches the IllegalStateException or Exception catch,
                            // and b.h is set back to UNINITIALIZED.
                            val metricsDao = MetricsDb.m.y(context).p()
                            val helper = com.lansano.otpublishers.headless.Internal.Helper.e()
                            val opsConfig = com.moloco.sdk.acm.b.d
                            // b.d must have been assigned earlier. When it is null, the
                            // uninitialized-property error names opsConfig, and the catch below
                            // records the initialization as failed.
                            if (opsConfig == null) {
                                Checks.throwUninitializedPropertyAccessException("opsConfig")
                                throw NullPointerException()
                            }
                            val eventSender = com.moloco.sdk.acm.eventprocessing.c(opsConfig, context)
                            val schedulerConfig = com.moloco.sdk.acm.b.d
                            if (schedulerConfig == null) {
                                Checks.throwUninitializedPropertyAccessException("opsConfig")
                                throw NullPointerException()
                            }
                            val metricsScope = com.moloco.sdk.acm.b.g
                            // The scheduler stored in b.k_2 and the tracker stored in b.c_3 must
                            // exist before b.b is built from them, which is why they are assigned
                            // first and checked again just below.
                            com.moloco.sdk.acm.b.k_2 = com.moloco.sdk.acm.eventprocessing.i(eventSender, schedulerConfig, metricsScope)
                            val contextSender = com.moloco.sdk.acm.eventprocessing.c(context)
                            val lifecycleRegistry = AppLifecycle.INSTANCE.registry
                            val service = com.moloco.sdk.acm.services.a(eventSender, metricsScope, contextSender)
                            com.moloco.sdk.acm.b.c_3 = com.moloco.sdk.acm.eventprocessing.d(lifecycleRegistry, service)
                            val requestScheduler = com.moloco.sdk.acm.b.k_2
                            if (requestScheduler == null) {
                                Checks.throwUninitializedPropertyAccessException("requestScheduler")
                                throw NullPointerException()
                            }
                            val lifecycleTracker = com.moloco.sdk.acm.b.c_3
                            if (lifecycleTracker == null) {
                                Checks.throwUninitializedPropertyAccessException("applicationLifecycleTracker")
                                throw NullPointerException()
                            }
                            com.moloco.sdk.acm.b.b = com.moloco.sdk.acm.eventprocessing.d(metricsDao, helper, requestScheduler, lifecycleTracker)
                            // The state becomes INITIALIZED before the lock is taken. Any failure
                            // after this point resets it to UNINITIALIZED in the catches.
                            com.moloco.sdk.acm.b.h.set(com.moloco.sdk.acm.k.INITIALIZED)
                            val lock = com.moloco.sdk.acm.b.f
                            mutex = lock
                            // The mutex is kept in firstArg before lock can suspend, because both
                            // resumed states read it from there.
                            firstArg = mutex
                            label = 1
                            if (lock.lock(this) === suspended) {
                                return suspended
                            }
                        }
                        // Apply a config that arrived before initialization, holding the lock.
                        try {
                            // A pending config is taken and b.e is cleared while the lock is held,
                            // so the config is applied once and only by the holder of the lock.
                            val pendingConfig = com.moloco.sdk.acm.b.e
                            if (pendingConfig != null) {
                                com.moloco.sdk.acm.b.e = null
                                com.moloco.sdk.acm.services.c.c("AndroidClientMetrics", "Updating config with pending config")
                                firstArg = mutex
                                label = 2
                                // The pending config is passed to b.d with label 2. A failure here
                                // unlocks the mutex before rethrowing.
                                if (com.moloco.sdk.acm.b.d(pendingConfig, this) === suspended) {
                                    return suspended
                                }
                            }
                        } catch (e: Throwable) {
                            (mutex as MutexImpl).unlock(null)
                            throw e
                        }
                    }
                    (mutex as MutexImpl).unlock(null)
                    // BackgroundBlock starts in the scope b.g only after initialization and the
                    // config step have succeeded.
                    Launchers.launch(com.moloco.sdk.acm.b.g, null, null, BackgroundBlock(2, null, 6), 3)
                } catch (e: IllegalStateException) {
                    // An IllegalStateException is logged as a database failure, and the state goes
                    // back to UNINITIALIZED, so b.h does not report success after a failed setup.
                    com.moloco.sdk.acm.services.c.b(8, e, "MetricsDb", "Unable to create metrics db")
                    com.moloco.sdk.acm.b.h.set(com.moloco.sdk.acm.k.UNINITIALIZED)
                } catch (e: Exception) {
                    // Any other Exception is logged as an initialization error with the same
                    // reset. Throwables that are not Exceptions are not caught here.
                    com.moloco.sdk.acm.services.c.b(8, e, "AndroidClientMetrics", "Initialization error")
                    com.moloco.sdk.acm.b.h.set(com.moloco.sdk.acm.k.UNINITIALIZED)
                }
                return Unit
            }
            // Kind 25 records a count event. Each tag is converted with k0.j into a list, which is
            // passed with the name, COUNT and the count to processor.i.
            25 -> {
                var index = 0
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val processor = firstArg as com.moloco.sdk.acm.eventprocessing.d
                    val event = secondArg as com.moloco.sdk.acm.d
                    val name = event.b
                    val metricType = com.moloco.sdk.acm.db.b.COUNT
                    val count = event.c
                    val tags = event.a
                    // The list capacity comes from sizeOrDefault with 10 as the fallback. For
                    // example, three tags give a list of three converted entries in the same
                    // order.
                    val capacity = CollectionUtils.sizeOrDefault(tags, 10)
                    val list = ArrayList<Any?>(capacity)
                    val size = tags.size
                    while (index < size) {
                        val tag = tags.get(index)
                        index++
                        list.add(com.moloco.sdk.internal.publisher.k0.j(tag as com.moloco.sdk.acm.e))
                    }
                    label = 1
                    if (processor.i(name, metricType, count, list, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 26 records a timer event. A positive elapsed value is stored under the event's
            // name, and zero or a negative value is stored under a name with a "negative_time_"
            // prefix.
            26 -> {
                val timerEvent = firstArg as com.moloco.sdk.acm.h
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state == 0) {
                    ResultUtils.throwOnFailure(result)
                    val elapsed = timerEvent.b
                    val tags = timerEvent.c
                    val processor = secondArg as com.moloco.sdk.acm.eventprocessing.d
                    val name = timerEvent.d
                    // Zero takes the second branch. For example, with name load and elapsed 0, the
                    // metric is stored as negative_time_load with the value 0; with elapsed 250,
                    // it is stored as load with 250.
                    if (elapsed > 0L) {
                        val metricType = com.moloco.sdk.acm.db.b.TIMER
                        var index = 0
                        val capacity = CollectionUtils.sizeOrDefault(tags, 10)
                        val list = ArrayList<Any?>(capacity)
                        val size = tags.size
                        while (index < size) {
                            val tag = tags.get(index)
                            index++
                            list.add(com.moloco.sdk.internal.publisher.k0.j(tag as com.moloco.sdk.acm.e))
                        }
                        // Labels 1 and 2 only record which branch suspended. Both resume through
                        // the same check below and return Unit.
                        label = 1
                        if (processor.i(name, metricType, elapsed, list, this) === suspended) {
                            return suspended
                        }
                    } else {
                        var index = 0
                        val negativeName = Texts.concat("negative_time_", name)
                        val metricType = com.moloco.sdk.acm.db.b.TIMER
                        // The value is read from b again, the same field tested above, so the
                        // stored number is the non-positive elapsed value itself.
                        val recorded = timerEvent.b
                        val capacity = CollectionUtils.sizeOrDefault(tags, 10)
                        val list = ArrayList<Any?>(capacity)
                        val size = tags.size
                        while (index < size) {
                            val tag = tags.get(index)
                            index++
                            list.add(com.moloco.sdk.internal.publisher.k0.j(tag as com.moloco.sdk.acm.e))
                        }
                        label = 2
                        if (processor.i(negativeName, metricType, recorded, list, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    // Both branch labels are accepted on resume; any other label is rejected.
                    if (state != 1 && state != 2) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                }
                return Unit
            }
            // Kind 27 builds a session object from four values taken from the tracker, encodes it
            // to JSON, logs it, and stores the JSON text under the key ilrd_session_store.
            27 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val tracker = firstArg as com.moloco.sdk.internal.ilrd.h
                    val sessionId = tracker.d()
                    val sessionInfo = tracker.c()
                    val flag = tracker.f
                    val timestamp = tracker.d
                    val session = a.c(sessionId, sessionInfo, flag, timestamp)
                    // The JSON encoding is produced with the serializer from a.c's Companion, and
                    // the same string is both logged and stored.
                    val encoded = Json.Default.encodeToString(a.c.Companion.serializer(), session)
                    MolocoLogger.info("IlrdEventsRepository", Texts.concat("Storing current session: ", encoded))
                    val store = (secondArg as com.moloco.sdk.internal.ilrd.e).m
                    label = 1
                    // The store call is the only suspension. The body returns Unit once b finishes
                    // writing.
                    if (store.b("ilrd_session_store", encoded, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 28 logs the task's d value, then runs the captured one-argument suspend
            // function with this continuation.
            28 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    MolocoLogger.info(
                        "IlrdScheduler",
                        Texts.build(StringBuilder("Task "), (firstArg as com.moloco.sdk.internal.ilrd.n).d as String, " invoked")
                    )
                    // The task receives only the continuation. Whatever it returns is discarded
                    // and replaced by Unit.
                    val task = secondArg as Function1<Any?, Any?>
                    label = 1
                    if (task.invoke(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // The default branch (kind 29 from create) emits the captured event into the
                // provider's flow g. It completes when emit returns, which may be after suspending
                // for a collector.
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        StateErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val flow = (firstArg as com.moloco.sdk.internal.ilrd.provider.c).g
                    val event = secondArg as com.moloco.sdk.internal.ilrd.k
                    label = 1
                    if (flow.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Kind-selecting constructor for bodies that capture two values. The kind must match a branch
     * of create and invokeSuspend, or the last branch runs.
     */
    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) : super(2, continuation) {
        stateIndex = kind
        firstArg = first
        secondArg = second
    }

    /**
     * Constructor for kinds that capture one value in secondArg and leave firstArg for the
     * receiver that create fills in.
     */
    constructor(second: Any?, continuation: Continuation<*>?, kind: Int) : super(2, continuation) {
        stateIndex = kind
        secondArg = second
    }
}
