/*
 * A Gson model of one subscribed product that maps snake_case JSON fields. The expiry date and
 * timestamp stay strings, and expiresTs may be absent.
 */
package com.torverel.appbundles.internal

import com.google.gson.annotations.SerializedName

internal data class Product(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("product_name")
    val name: String,
    @SerializedName("status")
    val status: Status,
    @SerializedName("expires_date")
    val expiredDate: String,
    @SerializedName("expires_ts")
    val expiresTs: String? = null
)
