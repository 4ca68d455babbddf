/*
 * Holds the content of a promotional modal read from JSON with Gson. fromJson turns parse failures
 * into null instead of throwing, and hasDisclaimer reports whether there is disclaimer text worth
 * showing.
 */
package io.torverel.marketing.promo.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Modal(
    val name: String?,
    @SerializedName("message_id")
    val messageId: String?,
    @SerializedName("on_shown_event")
    val onCloseIvoryEvent: String?,
    val id: String?,
    val campaignName: String?,
    val backgroundGradient: Gradient?,
    val close: ModalButton?,
    val image: Image?,
    val header: Text?,
    val title: Text,
    val subtitle: Text?,
    val button: ModalButton,
    val button2: ModalButton?,
    val disclaimer: Text?
) {
    companion object {
        fun fromJson(json: String): Modal? {
            return try {
                Gson().fromJson(json, Modal::class.java)
            } catch (e: Exception) {
                // Any exception, malformed JSON included, ends here, so callers must handle a null
                // result.
                null
            }
        }
    }

    /**
     * False when the disclaimer is null, its text is null, or that text is empty.
     */
    val hasDisclaimer: Boolean
        get() = disclaimer?.text?.isNotEmpty() ?: false
}
