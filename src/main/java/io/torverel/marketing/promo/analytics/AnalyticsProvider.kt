package io.torverel.marketing.promo.analytics

import android.os.Bundle

/** Where the marketing promo module sends its analytics events; the app hands one in. */
interface AnalyticsProvider {
    fun trackEvent(eventName: String, eventBundle: Bundle)
}
