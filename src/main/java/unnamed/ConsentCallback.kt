/*
 * A single Function0 that dispatches on kind to one of fourteen unrelated bodies, casting receiver
 * and argument to the types each body expects. Kinds 0 to 12 have their own branches, and any
 * other kind, negatives included, runs the last branch. Most branches return Unit, but some return
 * a Boolean, a width, a file or preferences. A wrong pairing of kind and argument types fails at
 * the cast.
 */
package unnamed

import android.content.Context
import android.text.Layout
import android.text.TextPaint
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.work.impl.WorkDatabase
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.torverel.appbundles.internal.AppBundlesData
import com.torverel.trumpet.model.Promo
import com.torverel.trumpet.ui.cell.MessageAdMobCellView
import com.torverel.trumpet.ui.expanded.TrumpetExpandedScreen
import java.text.BreakIterator
import java.util.PriorityQueue
import java.util.UUID
import kotlin.Pair
import kotlin.jvm.functions.Function0

/**
 * Function object shared by several call sites; [kind] selects which body runs
 * with [receiver] and [argument].
 */
class ConsentCallback(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : AbstractSource(0), Function0<Any?> {

    /**
     * Builds a kind 10 callback, with first as receiver and second as argument.
     */
    constructor(first: StateValue, second: StateValue, owner: StateOwner) : this(10, first, second)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val tracker = (receiver as IoController).tracker
                val observer = argument as TrackerListener

                synchronized(tracker.lock) {
                    val observers = tracker.listeners as LinkedHashSet<TrackerListener>
                    // Tracking stops only when this call actually removed the observer and left
                    // the set empty; removing an absent observer, or one of several, leaves
                    // tracking running.
                    if (observers.remove(observer) && observers.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                return Unit
            }
            1 -> {
                val manager = receiver as ManagerImpl
                val handler = manager.database
                val requestId = argument as UUID

                // The task runs inside a database transaction, and schedulers are invoked only
                // afterwards with the same database.
                handler.runInTransaction(
                    TaskRunnable5(
                        18,
                        manager,
                        requestId
                    )
                )

                SchedulerRunner.schedule(
                    manager.configuration,
                    handler,
                    manager.schedulers
                )

                return Unit
            }
            2 -> {
                // Short-circuits: the condition is evaluated only when the holder's value is
                // false.
                return (receiver as ValueHolder).value as Boolean || (argument as Condition).invoke() as Boolean
            }
            3 -> {
                (receiver as Action).perform()
                val value = (argument as ValueHolder).value as Boolean
                return value
            }
            4 -> {
                val text = receiver as CharSequence
                val textPaint = argument as TextPaint
                // Line-break boundaries follow the paint's text locale.
                val breakIterator: BreakIterator =
                    BreakIterator.getLineInstance(textPaint.textLocale)
                breakIterator.setText(CharSequenceIterator(text.length, text))

                // Keeps the ten longest segments between line breaks
                val wordIndices =
                    PriorityQueue<Pair<Int, Int>>(10, SwitchComparator(19))
                var start = 0
                var end = breakIterator.next()
                while (end != BreakIterator.DONE) {
                    // The first ten segments are always added, after that the queue head is
                    // replaced only by a strictly longer segment: for example, a head spanning 3
                    // characters is evicted by a segment from 40 to 48, but not by another
                    // 3-character one.
                    if (wordIndices.size < 10) {
                        wordIndices.add(Pair(start, end))
                    } else {
                        val least = wordIndices.peek()
                        if (least != null && least.second - least.first < end - start) {
                            wordIndices.poll()
                            wordIndices.add(Pair(start, end))
                        }
                    }
                    start = end
                    end = breakIterator.next()
                }

                // The result is the widest of the kept segments as measured with this paint, and
                // 0f when the text yields no segments.
                var maxWidth = 0f
                for ((left, right) in wordIndices) {
                    val width = Layout.getDesiredWidth(
                        text,
                        left,
                        right,
                        textPaint
                    )
                    maxWidth = Math.max(maxWidth, width)
                }
                return maxWidth
            }
            5 -> {
                val container = receiver as NodeContainer
                val payload = argument as Payload
                // Slot 0 decides the route: with no handler the payload is attached to the
                // container directly.
                val handler = container.slots[0] as SlotHandler?

                if (handler == null) {
                    container.attach(payload)
                } else {
                    handler.handle(payload)
                }
                return Unit
            }
            6 -> {
                val activity = receiver as AppCompatActivity
                // The event is logged before the listener gets the auth token and a follow-up
                // callback.
                EventLogger.logEvent(activity, "appbundles_activate_logged_in")
                val listener = argument as LoginListener
                listener.onLoggedIn(
                    AppBundlesData.authToken,
                    CallbackTask(5, activity, listener)
                )
                return Unit
            }
            7 -> {
                val manager = NativeAdManager.instance
                val cellView: View = receiver as MessageAdMobCellView
                val contextRef = cellView.context

                // Updates the cell view once an ad is available
                val publisherAdReceiveHandler = AdCallback(16, cellView, argument as NativeAdView)

                // Three exclusive cases: ads disabled only logs; an already loaded ad is handed to
                // the cell at once; otherwise a new load starts.
                if (NativeAdManager.adsDisabled) {
                    Log.d(
                        "TrumpetNativeAds",
                        "Ads temporarily disabled"
                    )
                } else if (NativeAdManager.loadedAd != null) {
                    Log.d("TrumpetNativeAds", "Ad already loaded")
                    val nativeAd: NativeAd = NativeAdManager.loadedAd!!
                    publisherAdReceiveHandler.invoke(nativeAd)

                    // Refresh restarts when it was paused or never scheduled, and the paused flag
                    // is cleared first.
                    if (NativeAdManager.refreshPaused || NativeAdManager.refreshTask == null) {
                        NativeAdManager.refreshPaused = false
                        manager.startRefresh(contextRef)
                        Log.d(
                            "TrumpetNativeAds",
                            "Resuming refresh"
                        )
                    }
                } else {
                    val locator = TrumpetActiveInstance.locator
                    val configuredId = locator.services().config().nativeAdUnitId
                    // A null or blank ad unit id means nothing is loaded and the cell stays as it
                    // is.
                    if (configuredId != null && !TextUtils2.isBlank(configuredId)) {
                        val nativeAdUnitId = locator.services().config().nativeAdUnitId!!
                        NativeAdManager.loadAd(
                            contextRef,
                            nativeAdUnitId,
                            AdCallback(contextRef, publisherAdReceiveHandler)
                        )
                    }
                }
                return Unit
            }
            8 -> {
                val context = receiver as Context
                val str = argument as DataStoreDelegate
                // For example, fileName "settings" gives the file "settings.preferences_pb".
                return ExceptionUtils.dataStoreFile(context, str.fileName + ".preferences_pb")
            }
            9 -> {
                val set = receiver as IdentitySet
                val block = argument as ElementConsumer

                var index = 0
                // Only the first size slots are visited; a null among them goes to nullCast and
                // the loop ends with null.
                while (index < set.size) {
                    val elem = set.values[index++]

                    if (elem == null) {
                        NullFailures.nullCast("null cannot be cast to non-null type T of androidx.compose.runtime.collection.IdentityArraySet")
                        return null
                    }

                    block.accept(elem)
                }
                return Unit
            }
            10 -> {
                // The receiver's value must be a Transformer; it is applied in a fresh
                // TransformScope to the other state's current value.
                val value = (receiver as StateValue).value
                val other = argument as StateValue
                val transformer = value as Transformer
                val scope = TransformScope()
                val otherValue = other.value

                return transformer.transform.invoke(scope, otherValue)
            }
            11 -> {
                val context = receiver as Context
                val str = argument as String
                // Preferences are opened by the given name in private mode.
                return context.getSharedPreferences(str, Context.MODE_PRIVATE)
            }
            12 -> {
                val getter = receiver as DatabaseAction
                val db = argument as WorkDatabase
                // The getter is invoked with the database as its only argument.
                return getter.invoke(db)
            }
            else -> {
                val promo = argument as Promo
                val screen = receiver as TrumpetExpandedScreen

                // The footer is shown only when the screen is added, the footer URL is non-empty
                // and the binding exists; any failed check returns without changes.
                if (!screen.isAdded) return Unit

                val footerAdUrl = promo.expanded.footerAdUrl
                if (footerAdUrl == null || footerAdUrl.isEmpty()) return Unit

                val adUrl = promo.expanded.footerAdUrl
                val adBinding = screen.b ?: return Unit

                val webView = adBinding.webView
                // Clients are configured before loadUrl so that the load already uses them.
                WebViews.configure(webView, FooterWebViewClient(), FooterChromeClient(1))
                webView.loadUrl(adUrl)
                webView.visibility = View.VISIBLE

                val footerView = screen.b?.footerView
                footerView?.visibility = View.VISIBLE

                return Unit
            }
        }
    }
}
