/*
 * Dispatches a two-argument callback to one of ten behaviours chosen by variant, each working on
 * the single stored target. Variants 0, 2 and 5 hand the composer to the target view, and variant
 * 0 skips the group when the change flags allow. Variant 3 is a fold step over drawable elements,
 * and variant 4 tests whether a change detector is missing from a list of pairs. Variants 6, 7 and
 * 8 react to a set of changed values, and the else branch applies a consent toggle.
 */
package unnamed

import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.window.PopupLayout
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK

/**
 * Two-argument callback shared by several call sites; [variant] selects the behaviour
 * and [target] holds the object it works on.
 */
class ObservationListener : KotlinLambda, Function2<Any?, Any?, Any?> {
    @JvmField val variant: Int
    @JvmField val target: Any?

    constructor(ignored: Int, variant: Int, target: Any?) : super(2) {
        this.variant = variant
        this.target = target
    }

    constructor(target: Any?, variant: Int) : super(2) {
        this.variant = variant
        this.target = target
    }

    // Collects the scopes observing any of the changed values and schedules their invalidation.
    private fun markInvalidated(changed: Any?, snapshot: Any?): Any? {
        // Both casts throw if the callback is registered with anything other than a set and a
        // StateHolder2 target. The second argument is not read.
        val changedSet = changed as Set<*>
        val holder = target as StateHolder2
        var found = false
        // Scanning under the entries vector's lock keeps the loop from racing code that
        // synchronizes on the same object. The scheduler is called only after the lock is
        // released.
        synchronized(holder.entries as ObjectVector) {
            val entries = holder.entries as ObjectVector
            val count = entries.size
            found = false
            // The do-while reads items[0] before testing the bound, so the count check keeps an
            // empty vector from being read.
            if (count > 0) {
                val items = entries.items
                var index = 0
                do {
                    val entry = items[index] as ObserverEntry
                    val invalidated = entry.invalidated
                    val scopeMap = entry.scopeMap
                    for (value in changedSet) {
                        // A negative position means no scope observes this value, and the value is
                        // skipped.
                        val position = scopeMap.indexOf(value)
                        if (position >= 0) {
                            val scopes = scopeMap.scopeSetAt(position)
                            var scopeIndex = 0
                            while (scopeIndex < scopes.size) {
                                val values = scopes.values
                                val nextIndex = scopeIndex + 1
                                val scope = values[scopeIndex]
                                // A null slot inside the scope set's size is treated as a broken
                                // invariant and ends the call with an exception.
                                if (scope == null) {
                                    throw NullPointerException("null cannot be cast to non-null type T of androidx.compose.runtime.collection.IdentityArraySet")
                                }
                                // Every scope observing a changed value is added to that entry's
                                // invalidated set. found turns true as soon as one scope is added,
                                // whichever entry it came from.
                                invalidated.add(scope)
                                scopeIndex = nextIndex
                                found = true
                            }
                        }
                    }
                } while (++index < count)
            }
        }
        // Scheduling happens at most once per call, and only if some scope was added, by passing
        // the scheduler a ScheduledAction built from the holder and 29.
        if (found) {
            val scheduled = target as StateHolder2
            (scheduled.scheduler as Function1<Any?, Any?>).invoke(ScheduledAction(scheduled, 29))
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as ComposeContext
                // The mask keeps bits 0, 1 and 3 of the flags, and the result equals 2 only when
                // bit 1 is set and bits 0 and 3 are clear. For example, flags 2 with a skipping
                // composer skip the group, while flags 3 give 3 and recompose.
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerState).skipping()) {
                    (composer as ComposerState).skipToGroupEnd()
                } else {
                    (target as AbstractComposeView).a(8, composer)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as ComposeContext
                ComposeFunctionHelper.render(target as Drawable3, composer, 1)
                return Unit
            }
            2 -> {
                val composer = p1 as ComposeContext
                (target as ComposeView).a(9, composer)
                return Unit
            }
            3 -> {
                val acc = p1 as Drawable3
                var element: Drawable3 = p2 as DrawableElement
                val composer = target as ComposeContext
                // A factory element is replaced by the result of calling its three-argument
                // factory with the empty drawable, the composer and 0, materialized against the
                // composer. Any other element is appended unchanged.
                if (element is FactoryElement) {
                    val factory = element.factory
                    ArityChecks.checkArity(3, factory)
                    element = ConfigUpdateTask.materialize(
                        composer,
                        (factory as Function3<Any?, Any?, Any?, Any?>).invoke(EmptyDrawable.INSTANCE, composer, 0) as Drawable3
                    )
                }
                // Appends the element after the accumulated value, so repeated calls build one
                // chain from left to right.
                return acc.then(element)
            }
            4 -> {
                val element = p1 as DrawableElement
                val skip = p2 as Boolean
                // Returns true when skip is true. It also returns true when the element is a
                // ChangeDetector and no pair's second component equals it, which includes a null
                // target list. Any other element gives false.
                var result = false
                var match: Any? = null
                if (!skip) {
                    if (element is ChangeDetector) {
                        val pairs = target as ObjectVector?
                        if (pairs != null) {
                            val count = pairs.size
                            if (count > 0) {
                                val items = pairs.items
                                var index = 0
                                do {
                                    val candidate = items[index]
                                    if (element == (candidate as Pair<*, *>).second) {
                                        match = candidate
                                        break
                                    }
                                } while (++index < count)
                            }
                        }
                        if (match == null) {
                            result = true
                        }
                    }
                } else {
                    result = true
                }
                return result
            }
            5 -> {
                val composer = p1 as ComposeContext
                (target as PopupLayout).a(9, composer)
                return Unit
            }
            // Changes are queued, and a waiting continuation is taken, only while the state
            // compares at or above Idle. The continuation is resumed after the lock is released,
            // so its code does not run while the lock is held.
            6 -> {
                val modified = p1 as Set<*>
                val channelState = target as ChannelState
                var continuation: Any? = null
                synchronized(channelState.lock) {
                    if ((channelState.state.value as InitState).compareTo(InitState.Idle) >= 0) {
                        channelState.pendingChanges.add(modified)
                        continuation = channelState.nextContinuation()
                    }
                }
                if (continuation != null) {
                    (continuation as ResumableTask).resumeWith(Result.success(Unit))
                }
                return Unit
            }
            7 -> {
                val changed = p1 as Set<*>
                (target as ChangeObserver).onChanged(changed)
                return Unit
            }
            8 -> return markInvalidated(p1, p2)
            else -> {
                // Updates the SDK's consent status when an SDK is present and always adds
                // purposeId to the saved set. If a parent id is found, the set is stored under it.
                // The code then calls c, followed by e when consented is true or v.k(false)
                // otherwise.
                val purposeId = p1 as String
                val consented = p2 as Boolean
                val value = (target as com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.n).d
                    .value as com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.d
                val savedConsent = value.p
                val sdk: OTPublishersHeadlessSDK? = value.f
                sdk?.updateSDKConsentStatus(purposeId, consented)
                savedConsent.add(purposeId)
                val parentId = value.n.k(purposeId)
                if (parentId != null) {
                    value.q.put(parentId, savedConsent)
                }
                value.c()
                if (consented) {
                    value.e()
                } else {
                    value.v.k(false)
                }
                return Unit
            }
        }
    }
}
