/*
 * Packs many unrelated one-argument callbacks into one function class: kind picks the branch, and
 * first and second hold the values captured for it, cast back to the types that branch expects.
 * Branches that register something return a Disposer of a matching kind holding the same pair. The
 * other branches remove waiters under a lock, place layout items, fill property configs, or handle
 * typeface, locale, ad, touch, file-name and completion events. The casts are checked only at
 * invoke time, so a kind paired with the wrong first or second fails then with ClassCastException,
 * not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.viewinterop.ViewFactoryHolder

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.torverel.trumpet.ui.cell.MessageAdMobCellView

import fm.player.App

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

/**
 * One function object shared by several callbacks; [kind] selects which one runs.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : KotlinLambda(1), (Any?) -> Any? {

    /**
     * Fixes kind 18, whose branch stores the incoming ad and then passes it on to the nested
     * callback.
     */
    constructor(first: Context, callback: DispatchLambda) : this(18, first, callback) {
        AdManager.INSTANCE
    }

    /**
     * Fixes kind 20 with the item as first and the offset source as second; the offsets are
     * resolved only when the lambda runs.
     */
    constructor(scope: MeasureContext, item: PlacedItem, offsets: OffsetSource) : this(20, item, offsets)

    /**
     * p1 is the callback argument; most branches act and return Unit, while registration branches
     * return a Disposer built from the same captured pair.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val context = this.first as Context
                val callbacks = this.second as ConfigurationCallbacks
                // Callbacks are registered on the application context, not on the given context;
                // the returned Disposer of kind 0 carries the same context and callbacks.
                context.applicationContext.registerComponentCallbacks(callbacks)
                return Disposer(0, context, callbacks)
            }

            1 -> {
                val clock = this.first as FrameClock
                val awaiter = this.second as FrameAwaiter
                // The removal runs under clock.lock, so it cannot interleave with other code that
                // holds that lock while it touches awaiters.
                synchronized(clock.lock) {
                    clock.awaiters.remove(awaiter)
                }
                return Unit
            }

            2 -> {
                (this.first as FrameCallbackClock).choreographer.removeFrameCallback(this.second as FrameAwaiter)
                return Unit
            }

            3 -> {
                val modifier = p1 as NodeModifier
                (this.first as LayoutTreeNode).applyModifier(modifier.combinedWith(this.second as NodeModifier))
                return Unit
            }

            4 -> {
                val owner = p1 as ComposeOwner
                val holder = this.first as ViewFactoryHolder
                val view = owner as? AndroidComposeView
                // Only an AndroidComposeView owner gets the holder detached from its views
                // handler; both maps are cleaned so neither direction keeps a stale entry.
                if (view != null) {
                    view.androidViewsHandler.removeView(holder)
                    val layoutNodeToHolder: HashMap<LayoutTreeNode, AndroidViewHolder> =
                        view.androidViewsHandler.layoutNodeToHolder
                    val layoutNode = view.androidViewsHandler.holderToLayoutNode.remove(holder)
                    layoutNodeToHolder.remove(layoutNode)
                    ViewRegistry.views
                    // 0 is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                    holder.importantForAccessibility = 0
                }
                @Suppress("UNCHECKED_CAST")
                (this.second as Ref.ObjectRef<View?>).element = holder.view
                holder.view = null
                return Unit
            }

            5 -> {
                // The offset is read from the holder when the lambda runs, not when it was built,
                // so later changes to the holder move the item.
                PlacementContext.placeAt(
                    p1 as PlacementContext,
                    this.first as PlacedItem,
                    (this.second as OffsetHolder).offset
                )
                return Unit
            }

            6 -> {
                val scope = p1 as DrawingScope
                scope.drawContent()
                // Content is drawn first, so the shape is painted on top of it.
                DrawUtils.drawShape(scope, this.first as ShapeSource, this.second as PaintSource, 0.0f, null, 60)
                return Unit
            }

            7 -> {
                val host = this.first as ListenerHost
                val listener = this.second as RegisteredListener
                host.registry.register(listener)
                // Kind 7 registers the listener, then returns a Disposer of kind 1 holding the
                // same host and listener.
                return Disposer(1, host, listener)
            }

            8 -> {
                return this.removeAwaiter(p1)
            }

            9 -> {
                val cause = p1 as Throwable?
                val completer = this.first as FutureCompleter
                // A null cause means success, so the deferred value is passed on. A
                // CancellationException marks the completer cancelled, even when it has no future.
                // The owner, future and cancel-signal references are dropped only if cancel(true)
                // on the wrapped future reports success. Any other throwable fails the completer.
                if (cause != null) {
                    if (cause is CancellationException) {
                        completer.cancelled = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.owner = null
                            completer.future = null
                            completer.cancelSignal = null
                        }
                    } else {
                        completer.fail(cause)
                    }
                } else {
                    completer.complete((this.second as DeferredValue).completedValue())
                }
                return Unit
            }

            10 -> {
                // Guards the reads made while a derived state is computed: reading itself is an
                // error, any other TrackedState read is collected into the set (a HashSet, so
                // repeated reads count once), and every other value is ignored.
                if (p1 !== this.first as DerivedState) {
                    if (p1 is TrackedState) {
                        @Suppress("UNCHECKED_CAST")
                        (this.second as HashSet<Any?>).add(p1)
                    }
                    return Unit
                }
                Preconditions.throwIllegalStateMessage("A derived state calculation cannot read itself")
                return null
            }

            11 -> {
                val size = p1 as LayoutSize
                val state = this.first as MutableValueState
                // The state and callback change only when the size differs by equals, so reporting
                // the same size twice notifies once.
                if (state.value != size) {
                    state.value = size
                    (this.second as ChangeCallback).invoke(size)
                }
                return Unit
            }

            12 -> {
                val config = p1 as PropertyConfig
                val state: ValueState = this.first as MutableValueState
                // The state must hold a Boolean, or this cast fails. The toggle of kind 3 wraps
                // the same state, so the action works on the value that was just published.
                val value = state.value as Boolean
                config.values.put(PropertyKeys.stateKey, value)
                val toggle = StateToggle(3, this.second as ToggleHandler, state)
                config.set(ActionKeys.stateAction, LabeledAction(null, toggle))
                return Unit
            }

            13 -> {
                val resolver = this.first as FontResolver
                val request = this.second as TypefaceRequest
                val factory = resolver.platform.typefaces as TypefaceFactory
                val style = request.style
                val weight = request.weight
                val family = request.family
                val loaded: LoadedTypeface?
                if (family == null || family is DefaultFamily) {
                    val typeface: Typeface = factory.createDefault(weight, style)
                    loaded = LoadedTypeface(typeface)
                } else if (family is NamedFamily) {
                    val typeface: Typeface = factory.createNamed(family, weight, style)
                    loaded = LoadedTypeface(typeface)
                } else {
                    loaded = null
                }
                if (loaded != null) {
                    return loaded
                }
                Preconditions.throwIllegalStateMessage("Could not load font")
                return null
            }

            14 -> {
                return this.removeFromList(p1)
            }

            15 -> {
                val configuration = p1 as Configuration
                val manager = this.first as LocaleManager2
                val application: Context = this.second as App
                // currentLocale is always refreshed from the new configuration first. When the
                // preference is missing it reads as false, so the saved locale is applied again
                // instead of the system one.
                manager.currentLocale = LocaleUtils.localeOf(configuration)

                val settings = manager.settings

                if ((settings.prefs as SharedPreferences).getBoolean("follow_system_locale_key", false)) {
                    manager.applyLocale(application, manager.currentLocale)
                    return Unit
                }

                val locale: Locale = settings.savedLocale()
                LocaleManager.setAppLocale(application, locale)

                val applicationContext = application.applicationContext

                // If the application's applicationContext is a separate object, it gets the saved
                // locale too.
                if (applicationContext !== application) {
                    LocaleManager.setAppLocale(applicationContext, locale)
                }

                return Unit
            }

            16 -> {
                val nativeAd = p1 as NativeAd
                val cellView = this.first as MessageAdMobCellView
                val adView = this.second as NativeAdView
                MessageAdMobCellView.e

                cellView.b(adView, nativeAd)

                return Unit
            }

            17 -> {
                // File.name is never null, so a null p1 never matches; only an exact name match
                // resumes the continuation, and with Unit.
                if ((p1 as String?) == (this.first as File).name) {
                    ContinuationHelpers.resumeValue(this.second as PendingContinuation, Unit)
                }

                return Unit
            }

            18 -> {
                val nativeAd = p1 as NativeAd
                val context = this.first as Context
                val callback = this.second as DispatchLambda
                // The ad is stored and a refresh scheduled before the nested callback runs, so the
                // callback sees AdManager already updated.
                AdManager.nativeAd = nativeAd
                AdManager.INSTANCE.scheduleRefresh(context)
                callback.invoke(nativeAd)
                return Unit
            }

            19 -> {
                val result = p1 as ResultValue
                (this.first as ActiveTask).cancel(null)
                (this.second as PendingContinuationImpl).complete(result)
                return Unit
            }

            20 -> {
                val scope = p1 as PlacementContext
                val offsets = this.second as OffsetSource
                // Both coordinates come from the same offset source, resolved at invocation time
                // with two different fractions.
                PlacementContext.placeAtOffset(
                    scope,
                    this.first as PlacedItem,
                    DrawUtils.resolve(offsets, 0.0f),
                    DrawUtils.resolve(offsets, -1.0f)
                )
                return Unit
            }

            21 -> {
                val motionEvent = p1 as MotionEvent
                val touchHandler = this.second as TouchHandler

                // Only ACTION_DOWN decides the dispatch state, from the handler's Boolean result;
                // later events in the gesture reach the handler, but its result is ignored.
                if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                    val dispatcher = this.first as TouchDispatcher2

                    dispatcher.dispatchState = if (touchHandler.onTouchEvent.invoke(motionEvent) as Boolean
                    ) DispatchState.Dispatching else DispatchState.NotDispatching

                    return Unit
                }

                touchHandler.onTouchEvent.invoke(motionEvent)

                return Unit
            }

            22 -> {
                return this.onScopeClosed(p1)
            }

            23 -> {
                // A null element throws NullPointerException before the sink sees it; the optional
                // set receives the element only after the sink has.
                val element = p1!!
                (this.first as ElementSink).accept(element)
                val set = this.second as ElementSet?
                set?.add(element)
                return Unit
            }

            24 -> {
                val cause = p1 as Throwable?
                (this.first as CompletionHandler).invoke(cause)
                val channel = (this.second as UpdateQueue).channel as MessageChannel
                channel.close(false, cause)
                var unit: Unit?
                // fail every update still waiting in the channel
                do {
                    // The loop stops at the first tryReceive that yields no value.
                    val message = ChannelResults.valueOrNull(channel.tryReceive())
                    if (message != null) {
                        val ack = (message as UpdateMessage).ack
                        // A normal completion (null cause) still fails each pending update, with a
                        // CancellationException.
                        val failure = cause
                            ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        ack.completeWith(CompletedFailure(false, failure))
                        unit = Unit
                    } else {
                        unit = null
                    }
                } while (unit != null)
                return Unit
            }

            25 -> {
                PlacementContext.placeAt(
                    p1 as PlacementContext,
                    this.first as PlacedItem,
                    (this.second as PositionedState).position
                )
                return Unit
            }

            26 -> {
                val config = p1 as PropertyConfig
                config.set(ValueKeys.contentKey, Conversions.toPropertyValue(this.first as ContentSource))
                val action = ActionLambda(this.second as ActionOwner, 0)
                config.set(ActionKeys.primaryAction, LabeledAction(null, action))
                return Unit
            }

            27 -> {
                val parent = this.first as ChildRegistry
                val child = this.second as ChildRegistry
                // Kinds 27, 28 and the default branch all work on a ChildRegistry; 28 registers
                // nothing and only returns a Disposer of kind 3 around the entry.
                parent.children.add(child)
                return Disposer(2, parent, child)
            }

            28 -> {
                val parent = this.first as ChildRegistry
                val entry = this.second as DetachedEntry
                return Disposer(3, parent, entry)
            }

            else -> {
                // Every kind not listed above ends up here, not just the next number in sequence.
                val parent = this.first as ChildRegistry
                val listener = this.second as ChildListener
                parent.listeners.add(listener)
                return Disposer(4, parent, listener)
            }
        }
    }

    /**
     * Kind 8. The ObjectRef acts like a lateinit slot: if its element is still null when the
     * lambda runs, the call throws UninitializedPropertyAccessException while holding the lock.
     */
    private fun removeAwaiter(p1: Any?): Any {
        val queue = this.first as ListenerList
        val awaiterRef = this.second as Ref.ObjectRef<*>
        synchronized(queue.lock) {
            val awaiters = queue.awaiters
            val awaiter = awaiterRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
            awaiters.remove(awaiter as Awaiter)
        }
        return Unit
    }

    /**
     * Kind 14 removes the pending entry under list.lock; if the entry is absent, nothing changes.
     */
    private fun removeFromList(p1: Any?): Any {
        val list = this.first as AwaitingList
        val entry = this.second as PendingEntry

        synchronized(list.lock) {
            @Suppress("UNCHECKED_CAST")
            (list.entries as ArrayList<Any?>).remove(entry)
        }

        return Unit
    }

    /**
     * Kind 22 takes the closing cause as p1 and the stored failure as second.
     */
    private fun onScopeClosed(p1: Any?): Any {
        val cause = p1 as Throwable?

        val tracker = this.first as ShutdownTracker
        val failure = this.second as Throwable?

        synchronized(tracker.lock) {
            // Example: with failure an IOException and cause an IllegalStateException, the latter
            // is added as suppressed; with a CancellationException cause, nothing is added.
            if (failure != null && cause != null) {
                // a cancellation is not kept as a suppressed exception
                val suppressed = if (cause is CancellationException) null else cause
                if (suppressed != null) {
                    failure.addSuppressed(suppressed)
                }
            }

            // The failure is stored even when it is null, and the state moves to ShutDown under
            // the same lock.
            tracker.failure = failure
            tracker.state.update(RunState.ShutDown)
        }

        return Unit
    }
}
