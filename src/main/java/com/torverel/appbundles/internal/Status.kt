/*
 * Lists the subscription states a product can carry, each mapped to its lowercase JSON text for
 * Gson.
 */
package com.torverel.appbundles.internal

import com.google.gson.annotations.SerializedName

/**
 * Gson reads a JSON status that is not listed here as null, not as UNKNOWN.
 */
internal enum class Status {
    @SerializedName("trialing")
    TRIALING,
    @SerializedName("active")
    ACTIVE,
    @SerializedName("incomplete")
    INCOMPLETE,
    @SerializedName("incomplete_expired")
    INCOMPLETE_EXPIRED,
    @SerializedName("past_due")
    PAST_DUE,
    @SerializedName("canceled")
    CANCELED,
    @SerializedName("unpaid")
    UNPAID,
    @SerializedName("unknown")
    UNKNOWN
}
