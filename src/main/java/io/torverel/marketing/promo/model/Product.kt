/*
 * Pairs a product identifier, read from the JSON key androidProductId, with its discount
 * percentage.
 */
package io.torverel.marketing.promo.model

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("androidProductId")
    val productId: String?,
    val discountPercentage: Int
)
