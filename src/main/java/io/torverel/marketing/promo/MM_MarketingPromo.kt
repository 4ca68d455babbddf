/*
 * A singleton that recognizes in-app message payloads as a marketing modal or promo by their
 * "name" field and shows the matching dialog. It also relays events to registered listeners on the
 * main thread. Analytics are recorded only after initialize has created the wrapper. Pending promo
 * purchases sit in a set that showMarketingPromo clears. productPurchased matches an entry by
 * product id, tracks it, removes it and dismisses the stored promo dialog.
 */
package io.torverel.marketing.promo

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.torverel.marketing.promo.analytics.AnalyticsProvider
import io.torverel.marketing.promo.analytics.AnalyticsWrapper
import io.torverel.marketing.promo.ui.MarketingModalDialogFragment
import io.torverel.marketing.promo.ui.MarketingPromoDialogFragment
import java.util.Collections
import org.json.JSONObject

object MM_MarketingPromo {
    /**
     * Created on first use. All listener adds, removes and event deliveries are posted here, so
     * they run in order on the main thread.
     */
    private val mainThread by lazy { Handler(Looper.getMainLooper()) }
    private val listeners = Collections.synchronizedList(mutableListOf<EventsListener>())
    /**
     * Set by showMarketingPromo and dismissed by productPurchased.
     */
    private var promoDialogFragment: DialogFragment? = null

    /**
     * Data class equality makes the set hold one entry per distinct triple, while productPurchased
     * matches on productId alone.
     */
    internal data class PendingConfirmationPromoPurchase(
        val productId: String,
        val campaignId: String?,
        val campaignName: String?
    )

    /**
     * Cleared on every showMarketingPromo call, so only entries added since the latest promo can
     * be matched.
     */
    internal val analyticsPendingConfirmationPromoPurchase = mutableSetOf<PendingConfirmationPromoPurchase>()

    internal var analyticsWrapper: AnalyticsWrapper? = null

    /**
     * Returns the "name" field. It returns null for null, blank or unparsable input, and for JSON
     * without "name", since getString throws and the catch swallows it.
     */
    private fun getInAppMessageName(inAppMessageData: String?): String? {
        return if (inAppMessageData != null && !inAppMessageData.isBlank()) {
            try {
                JSONObject(inAppMessageData).getString("name")
            } catch (exception: Exception) {
                null
            }
        } else {
            null
        }
    }

    @Synchronized
    internal fun emitEvent(event: (EventsListener) -> Unit) {
        // Delivery is deferred to the main thread, and the lambda runs with each listener as its
        // argument, in registration order.
        mainThread.post {
            for (subscriber in listeners) {
                event.invoke(subscriber)
            }
        }
    }

    @Synchronized
    fun registerEventsListener(listener: EventsListener) {
        // Adds and emits share one handler queue in FIFO order. So a listener registered before an
        // emitEvent call in program order receives that event.
        mainThread.post {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun unregisterEventsListener(listener: EventsListener) {
        mainThread.post {
            listeners.remove(listener)
        }
    }

    fun initialize(analyticsProvider: AnalyticsProvider) {
        analyticsWrapper = AnalyticsWrapper(analyticsProvider)
    }

    /**
     * Null or blank ids are ignored. Only the first pending entry with a matching id is tracked.
     */
    fun productPurchased(productId: String?) {
        if (productId == null || productId.isBlank()) return

        analyticsPendingConfirmationPromoPurchase.find {
            it.productId == productId
        }?.let { pendingConfirmationPromoPurchase ->
            analyticsWrapper?.trackPromoPurchased(
                pendingConfirmationPromoPurchase.campaignId,
                pendingConfirmationPromoPurchase.campaignName,
                pendingConfirmationPromoPurchase.productId
            )

            // Removing the entry means a repeated call for the same product is tracked only once.
            analyticsPendingConfirmationPromoPurchase.remove(pendingConfirmationPromoPurchase)

            promoDialogFragment?.let {
                try {
                    // Dismissing while allowing state loss avoids the exception thrown after the
                    // activity has saved its state. Any other exception is swallowed.
                    it.dismissAllowingStateLoss()
                } catch (exception: Exception) {
                }
            }
        }
    }

    /**
     * The literal is on the left, so a null name simply compares false.
     */
    fun shouldShowMarketingModal(inAppMessageData: String?) =
        "Maple Media Modal Popup" == getInAppMessageName(inAppMessageData)

    fun shouldShowMarketingPromo(inAppMessageData: String?) =
        "Maple Media Marketing Promo" == getInAppMessageName(inAppMessageData)

    fun showMarketingModal(activity: FragmentActivity, modalJson: String?) {
        // No dialog is shown for a destroyed or finishing activity, or for null or blank JSON.
        if (activity.isDestroyed || activity.isFinishing) return
        if (modalJson == null || modalJson.isBlank()) return

        MarketingModalDialogFragment.show(activity, modalJson)
    }

    /**
     * Also generates a Java overload without hideRestoreButton, which defaults to false.
     */
    @JvmOverloads
    fun showMarketingPromo(activity: FragmentActivity, promoJson: String?, hideRestoreButton: Boolean = false) {
        if (activity.isDestroyed || activity.isFinishing) return
        if (promoJson == null || promoJson.isBlank()) return

        analyticsPendingConfirmationPromoPurchase.clear()

        promoDialogFragment = MarketingPromoDialogFragment.show(activity, promoJson, hideRestoreButton)?.also { fragment ->
            fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && promoDialogFragment === fragment) {
                    promoDialogFragment = null
                }
            })
        }
    }

    /**
     * Callbacks arrive on the main thread through emitEvent.
     */
    interface EventsListener {
        fun emitIvoryEvent(event: String)
        fun onPreparePurchase(productId: String)
        fun onPurchase(productId: String)
        fun onRestorePurchase()
    }
}
