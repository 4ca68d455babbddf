/*
 * Describes one modal button, with the JSON keys "color" and "buttonColor" mapped to textColor and
 * backgroundColor.
 */
package io.torverel.marketing.promo.model

import com.google.gson.annotations.SerializedName

data class ModalButton(
    val action: String?,
    val actionUrl: ActionUrl?,
    val text: String?,
    @SerializedName("color")
    val textColor: String?,
    val image: ImageInfo?,
    @SerializedName("buttonColor")
    val backgroundColor: String?,
    val backgroundGradient: Gradient?,
    val cornerRadius: Int?
) {
    companion object {
        /**
         * Pairs each action kind with its string value; the action field stays a plain String, not
         * this enum.
         */
        enum class Action(val value: String) {
            OPEN_URL("openUrl"),
            OPEN_DEEPLINK("openDeeplink"),
            PURCHASE_PRODUCT("openPaymentTray")
        }
    }
}
