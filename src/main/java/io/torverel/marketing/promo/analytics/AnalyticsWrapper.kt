/*
 * Turns the marketing promo and modal screens' actions into named analytics events, with the
 * campaign, promo and product they concern as parameters, and hands them to the app's provider.
 */
package io.torverel.marketing.promo.analytics

import android.os.Bundle

internal class AnalyticsWrapper(private val provider: AnalyticsProvider) {

    private fun track(eventName: String, vararg params: Pair<String, String?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            if (value != null) bundle.putString(key, value)
        }
        provider.trackEvent(eventName, bundle)
    }

    fun trackModalDisplayed(modalId: String?, campaignName: String?) =
        track("mm_modal_displayed", "modal_id" to modalId, "campaign_name" to campaignName)

    fun trackModalClosed(modalId: String?, campaignName: String?) =
        track("mm_modal_closed", "modal_id" to modalId, "campaign_name" to campaignName)

    fun trackModalButtonClicked(modalId: String?, campaignName: String?, url: String?) =
        track("mm_modal_button_clicked", "modal_id" to modalId, "campaign_name" to campaignName, "url" to url)

    fun trackModalButton2Clicked(modalId: String?, campaignName: String?, url: String?) =
        track("mm_modal_button2_clicked", "modal_id" to modalId, "campaign_name" to campaignName, "url" to url)

    fun trackPromoDisplayed(promoId: String?, campaignName: String?, productId: String?) =
        track("mm_promo_displayed", "promo_id" to promoId, "campaign_name" to campaignName, "product_id" to productId)

    fun trackPromoClosed(promoId: String?, campaignName: String?, productId: String?) =
        track("mm_promo_closed", "promo_id" to promoId, "campaign_name" to campaignName, "product_id" to productId)

    fun trackPromoPurchased(campaignId: String?, campaignName: String?, productId: String?) =
        track("mm_promo_purchased", "campaign_id" to campaignId, "campaign_name" to campaignName, "product_id" to productId)
}
