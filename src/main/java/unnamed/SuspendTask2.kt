/*
 * Runs one of 29 suspending blocks (0 to 28) behind a single Function2 type, chosen by variant.
 * The caller uses invoke, which calls create to build a fresh instance with the same variant and
 * then runs invokeSuspend on it. The captured field holds the per-variant target. It can also hold
 * the running iterator (variant 6) or the invoke argument (variant 12). The label field records
 * where to resume after a suspension: 0 means a first run, 1 or 2 a resume, and anything else
 * throws. Variant 5 is the exception, since it reuses label as a byte count and never suspends.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import java.io.EOFException
import kotlin.coroutines.Continuation

/**
 * Message passed to throwIllegalState whenever invokeSuspend sees a label value that its variant
 * never sets before suspending.
 */
private const val RESUME_ERROR = "call to 'resume' before 'invoke' with coroutine"

/**
 * Shared suspend-lambda body; [variant] selects which block runs.
 */
class SuspendTask2 : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction. Both create and invokeSuspend switch on it, and create's else branch
     * yields 28 for any value outside 0 to 27.
     */
    @JvmField
    val variant: Int

    /**
     * Holds the object a variant works on, cast back in invokeSuspend. Variant 6 overwrites it
     * with the iterator in progress so a resume continues mid-loop. Variant 12 stores the value
     * passed to create. A cast fails with ClassCastException if the stored type does not match the
     * variant.
     */
    @JvmField
    var captured: Any? = null

    /** Resume label; for variant 5 it holds the number of bytes to buffer instead. */
    @JvmField
    var label: Int = 0

    /**
     * Builds variant 5 only. The byte count goes into label, so this instance has no resume state,
     * and its invokeSuspend branch never reads label as a state.
     */
    constructor(channel: SourceChannel, byteCount: Int, continuation: Continuation<*>) : super(2, continuation) {
        variant = 5
        captured = channel
        label = byteCount
    }

    /**
     * Used for variants 6 and 12, which need no target at construction. Captured stays null until
     * variant 6 stores an iterator or create fills it for variant 12.
     */
    constructor(arity: Int, continuation: Continuation<*>, variant: Int) : super(arity, continuation) {
        this.variant = variant
    }

    /**
     * General constructor for a variant with a target object. The arity passed to the base class
     * is always 2, matching Function2.
     */
    constructor(target: Any?, continuation: Continuation<*>, variant: Int) : super(2, continuation) {
        this.variant = variant
        captured = target
    }

    /**
     * Each call returns a new instance, so label and captured start fresh and are never shared
     * between runs. Variant 5 forwards its byte count from label, variant 12 stores value as the
     * new captured, and all other variants copy captured after casting it to the expected type.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        return when (variant) {
            0 -> SuspendTask2(captured as ObservedSource, continuation, 0)
            1 -> SuspendTask2(captured as SuspendingSource, continuation, 1)
            2 -> SuspendTask2(captured as ConstraintTrackingWorker, continuation, 2)
            3 -> SuspendTask2(captured as DataFlow, continuation, 3)
            4 -> SuspendTask2(captured as DeferredHolder, continuation, 4)
            5 -> SuspendTask2(captured as SourceChannel, label, continuation)
            // Variant 6 carries nothing forward; its iterators are created inside invokeSuspend.
            6 -> SuspendTask2(2, continuation, 6)
            7 -> SuspendTask2(captured as com.moloco.sdk.acm.d, continuation, 7)
            8 -> SuspendTask2(captured as com.moloco.sdk.acm.h, continuation, 8)
            9 -> SuspendTask2(captured as HttpResponseHandle, continuation, 9)
            10 -> SuspendTask2(captured as com.moloco.sdk.internal.services.c0, continuation, 10)
            11 -> SuspendTask2(captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s, continuation, 11)
            // The value given to create, which is invoke's first argument, becomes the target
            // here; later variant 12 casts it to ValueCollector.
            12 -> {
                val task = SuspendTask2(2, continuation, 12)
                task.captured = value
                task
            }
            13 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.a,
                continuation, 13
            )
            14 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.c,
                continuation, 14
            )
            15 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c,
                continuation, 15
            )
            16 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c,
                continuation, 16
            )
            17 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c,
                continuation, 17
            )
            18 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c,
                continuation, 18
            )
            19 -> SuspendTask2(captured as EventTarget, continuation, 19)
            20 -> SuspendTask2(captured as org.xmlpull.v1.XmlPullParser, continuation, 20)
            21 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n,
                continuation, 21
            )
            22 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g,
                continuation, 22
            )
            23 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b,
                continuation, 23
            )
            24 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b,
                continuation, 24
            )
            25 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e,
                continuation, 25
            )
            26 -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k,
                continuation, 26
            )
            27 -> SuspendTask2(captured as Function0<*>, continuation, 27)
            else -> SuspendTask2(
                captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.y,
                continuation, 28
            )
        }
    }

    /**
     * The second argument must be a Continuation, otherwise the cast throws. Every call goes
     * through create, so a single SuspendTask2 can be invoked repeatedly without its label leaking
     * between runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            // Variant 5 never suspends and its body yields Unit, so the result of invokeSuspend is
            // discarded and Unit returned.
            5 -> {
                (create(p1, p2 as Continuation<*>) as SuspendTask2).invokeSuspend(Unit)
                Unit
            }
            else -> (create(p1, p2 as Continuation<*>) as SuspendTask2).invokeSuspend(Unit)
        }
    }

    /**
     * Shared shape for most variants: on label 0, throwOnFailure rejects a failed start, label
     * becomes 1, and the suspending call runs. If that call returns the suspended sentinel, the
     * sentinel is passed up. When the coroutine resumes with label 1, throwOnFailure rethrows any
     * failure, and otherwise result is the awaited value. Any other label throws RESUME_ERROR.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Compared by identity against each callee's return. Only this sentinel signals that the
        // coroutine parked and will be resumed through this object later.
        val suspended = SuspendState.COROUTINE_SUSPENDED
        return when (variant) {
            0 -> {
                val source = captured as ObservedSource
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    // Builds a snapshot flow reading source through StateReader. It passes each
                    // emission through FlowTransform around a SuspendBlock on source, keeping only
                    // the latest transform. The results are collected into an
                    // ObservedSourceCollector bound to the same source.
                    val snapshots = FlowSources.snapshotFlowOf(StateReader(source, 5))
                    val block = SuspendBlock(source, null, 1)
                    val transform = FlowTransform(block, null, 2)
                    val flow = LatestTransformFlow(transform, snapshots, EmptyContext.instance, -2, OverflowPolicy.SUSPEND)
                    val collector = ObservedSourceCollector(source)
                    // Label is set before collect, so if collect suspends, the resume lands in the
                    // label 1 branch and the block finishes with Unit.
                    label = 1
                    if (flow.collect(collector, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            1 -> {
                val value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val source = captured as SuspendingSource
                    label = 1
                    // The return of request(1, this) is passed through as is: the sentinel if it
                    // suspended, otherwise the final result. On resume, result becomes the value.
                    value = source.request(1, this)
                }
                value
            }
            2 -> {
                val value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val worker = captured as ConstraintTrackingWorker
                    label = 1
                    // Whatever b returns, or later resumes with, becomes this block's result
                    // unchanged.
                    value = worker.b(this)
                }
                value
            }
            3 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val flow = captured as DataFlow
                    label = 1
                    // Collecting into NoOpCollector drains the flow only for its side effects. The
                    // block returns Unit once the flow completes.
                    if (flow.collect(NoOpCollector.instance, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            4 -> {
                val value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val deferred = (captured as DeferredHolder).deferred
                    label = 1
                    // The awaited value of the holder's deferred is the block's result; a failed
                    // deferred surfaces through throwOnFailure on resume.
                    value = deferred.await(this)
                }
                value
            }
            5 -> {
                val channel = captured as SourceChannel
                val source = channel.source
                val buffer = channel.buffer
                Results.throwOnFailure(result)
                // Starting at 0 lets the loop condition pass on the first check; it only matters
                // when the buffer is already short of label.
                var read = 0L
                // Reads until the buffer holds the requested byte count or the source is exhausted.
                while (buffer.size < label && read >= 0L) {
                    // Reset before each attempt so that an EOFException, which skips the
                    // assignment below, leaves read at -1 and counts as exhaustion.
                    read = -1L
                    try {
                        // Long.MAX_VALUE is passed as the byte limit, so one read is not capped at
                        // the remaining count, and the buffer may end above label.
                        read = source.read(buffer, Long.MAX_VALUE)
                    } catch (e: EOFException) {
                    }
                }
                // Read is -1 only if the last attempt hit exhaustion. If the loop ended because
                // the buffer reached label, nothing closes. For example, with label 100 and a
                // buffer already at 150, the loop is skipped, read stays 0, and the channel stays
                // open. With label 8192, a first read of 4096 and then -1, the source is closed,
                // completion is completed, and state becomes ClosedState(null).
                if (read == -1L) {
                    source.close()
                    channel.completion.complete()
                    channel.state = ClosedState(null)
                }
                Unit
            }
            6 -> {
                val events: Iterator<*>
                // Label 2 means suspension happened inside the second loop, so the first loop is
                // skipped entirely and iteration resumes on the stored iterator.
                if (label == 2) {
                    events = captured as Iterator<*>
                    Results.throwOnFailure(result)
                } else {
                    val timers: Iterator<*>
                    // Label 1 resumes the first loop from the stored iterator; label 0 starts it
                    // over acm.b.i from the beginning.
                    if (label == 1) {
                        timers = captured as Iterator<*>
                        Results.throwOnFailure(result)
                    } else if (label == 0) {
                        Results.throwOnFailure(result)
                        timers = com.moloco.sdk.acm.b.i.iterator()
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        return null
                    }
                    while (timers.hasNext()) {
                        val item = timers.next() as com.moloco.sdk.acm.h
                        val processor = com.moloco.sdk.acm.b.b
                        // The iterator and label are stored before switching context, so a
                        // suspension resumes with the next element instead of restarting the
                        // collection.
                        captured = timers
                        label = 1
                        var sent = CoroutineBuilders.switchContext(
                            IoScheduler.instance, SuspendBlock(item, processor, null, 26), this
                        )
                        // Any completed return is folded into Unit, so only the sentinel can stop
                        // the loop; the value produced by the switched block is not used.
                        if (sent != SuspendState.COROUTINE_SUSPENDED) {
                            sent = Unit
                        }
                        if (sent == suspended) {
                            return suspended
                        }
                    }
                    // Reached only after every acm.b.i element has been handed off; the second
                    // loop then walks acm.b.j with label 2.
                    events = com.moloco.sdk.acm.b.j.iterator()
                }
                while (true) {
                    if (!events.hasNext()) {
                        // Both collections are cleared only after both loops finish. If an
                        // exception escapes a switchContext call, their contents stay in place.
                        com.moloco.sdk.acm.b.i.clear()
                        com.moloco.sdk.acm.b.j.clear()
                        return Unit
                    }
                    val item = events.next() as com.moloco.sdk.acm.d
                    val processor = com.moloco.sdk.acm.b.b
                    captured = events
                    label = 2
                    // Elements of acm.b.j go to SuspendBlock as (processor, item) with code 25,
                    // while acm.b.i elements above use (item, processor) with code 26. Variants 7
                    // and 8 repeat these same two forms for a single element.
                    var sent = CoroutineBuilders.switchContext(
                        IoScheduler.instance, SuspendBlock(processor, item, null, 25), this
                    )
                    if (sent != SuspendState.COROUTINE_SUSPENDED) {
                        sent = Unit
                    }
                    if (sent == suspended) {
                        return suspended
                    }
                }
                // The loop above exits only through return, so this value is never produced.
                @Suppress("UNREACHABLE_CODE")
                null
            }
            7 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val processor = com.moloco.sdk.acm.b.b
                    val item = captured as com.moloco.sdk.acm.d
                    label = 1
                    // Single-item form of variant 6's second loop: one d element is sent on
                    // IoScheduler, and the block returns Unit when done.
                    val sent = CoroutineBuilders.switchContext(
                        IoScheduler.instance, SuspendBlock(processor, item, null, 25), this
                    )
                    if (sent == suspended) {
                        value = suspended
                    }
                }
                value
            }
            8 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val processor = com.moloco.sdk.acm.b.b
                    val item = captured as com.moloco.sdk.acm.h
                    label = 1
                    // Single-item form of variant 6's first loop: one h element is sent on
                    // IoScheduler with the argument order and code 26 used there.
                    val sent = CoroutineBuilders.switchContext(
                        IoScheduler.instance, SuspendBlock(item, processor, null, 26), this
                    )
                    if (sent == suspended) {
                        value = suspended
                    }
                }
                value
            }
            9 -> {
                val body: Any?
                if (label != 0) {
                    // Only label 1 is a valid resume here; any other value throws and the branch
                    // returns null.
                    if (label != 1) {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        return null
                    }
                    Results.throwOnFailure(result)
                    body = result
                } else {
                    Results.throwOnFailure(result)
                    MolocoLogger.info("InitApi", "Successful Init")
                    // On a first run, the success log comes before the body is read, so it is
                    // written even if receiving the body later fails.
                    val call = (captured as HttpResponseHandle).call()
                    val type = ByteArray::class.java
                    val kClass = ReflectionBridge.classOf(type)
                    // A failure from typeOf is swallowed and leaves kType null, so the
                    // TypeDescriptor always carries at least the ByteArray class.
                    val kType = try {
                        ReflectionBridge.typeOf(type)
                    } catch (e: Throwable) {
                        null
                    }
                    val typeInfo = TypeDescriptor(kClass, kType)
                    label = 1
                    // Label is set first so that, if receiveBody suspends, the resume enters the
                    // label 1 branch with the body as result.
                    body = call.receiveBody(typeInfo, this)
                    if (body == suspended) {
                        return suspended
                    }
                }
                // Both paths meet here: the body from a direct return or from a resume is cast to
                // ByteArray and handed to t2.o, whose return is the block's result.
                com.moloco.sdk.t2.o(body as ByteArray)
            }
            10 -> {
                val service = captured as com.moloco.sdk.internal.services.c0
                // Labels 0 and 1 both fall through to the same polling loop, because a resume
                // simply means one delay has finished and the network must be checked again.
                if (label != 0 && label != 1) {
                    ErrorUtils.throwIllegalState(RESUME_ERROR)
                    return null
                }
                Results.throwOnFailure(result)
                do {
                    // The manager and active network are fetched again on every pass, so a network
                    // that appears between polls is seen on the next check.
                    val manager = service.a.getSystemService("connectivity") as ConnectivityManager
                    val activeNetwork: Network? = manager.activeNetwork
                    if (activeNetwork != null) {
                        val networkCapabilities: NetworkCapabilities? = manager.getNetworkCapabilities(activeNetwork)
                        // Only Wi-Fi, cellular or Ethernet transport on the active network ends
                        // the wait with true. A null network, null capabilities or another
                        // transport logs and waits 100 ms before checking again.
                        if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        ) {
                            return true
                        }
                    }
                    MolocoLogger.info("ConnectivityServiceImpl", "waiting because of no network connection")
                    // Label 1 is set before each delay so a resume re-enters the loop. The loop
                    // repeats immediately only when delay returns without suspending; otherwise
                    // the sentinel is returned below.
                    label = 1
                } while (Delays.delay(100L, this) != suspended)
                // Reached only when delay suspended; the coroutine resumes into this branch with
                // label 1 and polls again.
                suspended
            }
            11 -> {
                val renderer = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s
                val bid = renderer.b
                val value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val loader = renderer.d
                    val payload = bid.a()
                    // A null e() from the bid falls back to the literal "UNKNOWN_MTID", so the
                    // loader always receives a non-null string.
                    val mtid = bid.i().e() ?: "UNKNOWN_MTID"
                    label = 1
                    // The loader's result, or the sentinel, is returned directly, and on resume
                    // result becomes the value.
                    value = loader.i(payload, mtid, false, this)
                }
                value
            }
            12 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val collector = captured as ValueCollector
                    label = 1
                    // Emits a single null into the collector that create took from invoke's first
                    // argument, then finishes with Unit.
                    if (collector.emit(null, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            13 -> {
                val value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val renderer = (captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.a).e
                    val first = renderer.f
                    val second = renderer.j
                    // Combines two flows from the static renderer through the mraid i0 combiner
                    // and returns the first combined value that passes PredicateBlock code 9.
                    // Variant 14 does the same with the template renderer's g and k and predicate
                    // code 11.
                    val combiner = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.i0(3, null, 1)
                    val combined = CombinedFlow(first, second, combiner)
                    val predicate = PredicateBlock(2, null, 9)
                    label = 1
                    value = FlowTerminals.firstWhere(combined, predicate, this)
                }
                value
            }
            14 -> {
                val value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val renderer = (captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.c).d
                    val first = renderer.g
                    val second = renderer.k
                    val combiner = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.i0(3, null, 2)
                    val combined = CombinedFlow(first, second, combiner)
                    val predicate = PredicateBlock(2, null, 11)
                    label = 1
                    value = FlowTerminals.firstWhere(combined, predicate, this)
                }
                value
            }
            // Four variants share one body: each emits a single Unit into the c field of its
            // handler and finishes with Unit. They differ only in which create case built them.
            15, 16, 17, 18 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val events = (captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c).c
                    label = 1
                    if (events.emit(Unit, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            19 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val events = VastActivity.k
                    val target = captured as EventTarget
                    val action = SuspendAction(target, null, 19)
                    // Wraps VastActivity.k in a FlowOperator that runs a SuspendAction on the
                    // target, then waits through awaitWhere for an element matching PredicateBlock
                    // code 12. The match itself is dropped, and the block returns Unit.
                    val flow = FlowOperator(events, action, 2)
                    val predicate = PredicateBlock(2, null, 12)
                    label = 1
                    if (FlowTerminals.awaitWhere(flow, predicate, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            20 -> {
                val value: Any?
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val parser = captured as org.xmlpull.v1.XmlPullParser
                    label = 1
                    // The result of l1.r on the captured parser, or its later resume value, is
                    // returned unchanged.
                    value = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l1.r(parser, this)
                }
                value
            }
            21 -> {
                val ad = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n
                if (label != 0) {
                    if (label != 1) {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    // Unlike most branches, the first run does not call throwOnFailure here;
                    // result goes through checkedObjectRef, and the ref is handed with ad to the e
                    // collector.
                    val ref = RefHelpers.checkedObjectRef(result)
                    val flow = ad.h.l()
                    val collector = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.e(ref, ad, 0)
                    label = 1
                    if (flow.collect(collector, this) == suspended) {
                        return suspended
                    }
                }
                // The collected flow never completes normally.
                Unreachable.fail()
                null
            }
            22 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    // Runs a UiTask on the main dispatcher and returns Unit when it finishes.
                    // Variants 24 and 25 follow the same pattern with task codes 15 and 16, and
                    // variant 27 wraps its Function0 in a scheduling task instead.
                    val main = MainDispatcherHolder.dispatcher
                    val target = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g
                    val task = UiTask(target, null, 13)
                    label = 1
                    if (CoroutineBuilders.switchContext(main, task, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            23 -> {
                if (label != 0) {
                    if (label != 1) {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val view = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b
                    val flow = view.b_3.q
                    // The t0 collector code, 8 here, 9 in variant 26 and 10 in the last branch,
                    // decides how each emission is handled for the captured view.
                    val collector = com.moloco.sdk.internal.publisher.t0(view, 8)
                    label = 1
                    if (flow.collect(collector, this) == suspended) {
                        return suspended
                    }
                }
                // The collected flow never completes normally.
                Unreachable.fail()
                null
            }
            24 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val main = MainDispatcherHolder.dispatcher
                    val target = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b
                    val task = UiTask(target, null, 15)
                    label = 1
                    if (CoroutineBuilders.switchContext(main, task, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            25 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val main = MainDispatcherHolder.dispatcher
                    val target = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e
                    val task = UiTask(target, null, 16)
                    label = 1
                    if (CoroutineBuilders.switchContext(main, task, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            26 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val view = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k
                    val flow = view.b
                    // Unlike variants 21, 23 and 28, normal completion of this flow is accepted
                    // and the block returns Unit.
                    val collector = com.moloco.sdk.internal.publisher.t0(view, 9)
                    label = 1
                    if (flow.collect(collector, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            27 -> {
                var value: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        value = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val main = MainDispatcherHolder.dispatcher
                    val action = captured as Function0<*>
                    // The captured Function0 is wrapped in a scheduling b task and run on the main
                    // dispatcher; its own return value is not kept.
                    val task = com.moloco.sdk.internal.scheduling.b(action, null, 1)
                    label = 1
                    if (CoroutineBuilders.switchContext(main, task, this) == suspended) {
                        value = suspended
                    }
                }
                value
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        ErrorUtils.throwIllegalState(RESUME_ERROR)
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val view = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.y
                    // View.b must hold an ad.n instance, otherwise the cast throws
                    // ClassCastException before any collection starts; its f_2 state supplies the
                    // flow.
                    val state = (view.b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n).f_2
                    val collector = com.moloco.sdk.internal.publisher.t0(view, 10)
                    label = 1
                    if (state.flow.collect(collector, this) == suspended) {
                        return suspended
                    }
                }
                // The collected flow never completes normally.
                Unreachable.fail()
                null
            }
        }
    }
}
