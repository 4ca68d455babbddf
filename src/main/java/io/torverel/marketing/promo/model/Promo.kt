/*
 * Parses a promo screen description from JSON into a Promo tree of texts, buttons, images, colour
 * containers and features. fromJson registers a custom List deserializer, converts the whole
 * string in one call and returns null on any failure, so callers only check for null.
 */
package io.torverel.marketing.promo.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.annotations.SerializedName

data class Promo(
    val name: String?,
    @SerializedName("message_id") val messageId: String?,
    @SerializedName("on_shown_event") val onCloseIvoryEvent: String?,
    val id: String?,
    val campaignName: String?,
    val backgroundGradient: Gradient?,
    val close: Button?,
    val restore: Button?,
    val header: Image?,
    val bottomContainer: ColorContainer?,
    val title: Text,
    val subtitle: Text?,
    val features: List<Feature>?,
    val promoTitle: Text?,
    val promoSubtitle: Text?,
    val promoSubtitlePromoPrice: ColorContainer?,
    val promoSubtitleRegularPrice: ColorContainer?,
    val promoButton: Button?,
    val promoProduct: Product?,
    val legalInfo: Text?,
    val termsOfService: Text?,
    val privacyPolicy: Text?,
    val legalInfoLinks: ColorContainer?
) {

    companion object {

        fun fromJson(promoJson : String): Promo? {
            val promo: Promo?
            val gson = Gson()
            try {
                // Feature lists arrive as a JSON object keyed by entry; each value becomes one Feature
                promo = GsonBuilder().registerTypeAdapter(List::class.java,
                    JsonDeserializer { json, _, _ ->
                        json.asJsonObject.entrySet().map {
                            // An entry without title or subtitle makes asString throw, which the
                            // catch below turns into a null Promo for the whole document.
                            val featureJson = it.value.asJsonObject
                            val title = featureJson["title"].asString
                            val subtitle = featureJson["subtitle"].asString
                            // The image goes through a plain Gson, so the List adapter above is
                            // not used inside it.
                            val imageInfo = gson.fromJson(featureJson["image"], ImageInfo::class.java)
                            Feature(title, subtitle, imageInfo)
                        }
                    }).create().fromJson(promoJson, Promo::class.java)
            } catch (e: Exception) {
                // The exception is discarded and no partial Promo is kept.
                return null
            }
            return promo
        }
    }
}
