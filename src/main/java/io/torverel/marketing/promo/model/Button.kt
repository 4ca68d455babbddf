package io.torverel.marketing.promo.model

/** A promo button (close, restore or the promo's purchase button) and what tapping it does. */
data class Button(
    val action: String?,
    val actionUrl: String?,
    val text: String?,
    val textColor: String?,
    val backgroundColor: String?,
    val cornerRadius: Int?
) {
    companion object {
        enum class Action(val value: String) {
            OPEN_URL("openUrl"),
            OPEN_DEEPLINK("openDeeplink"),
            PURCHASE_PRODUCT("openPaymentTray")
        }
    }
}
