/*
 * Two categories a piece of content can have: promotion or evergreen.
 */
package com.torverel.trumpet.model

import com.google.gson.annotations.SerializedName

enum class ContentType {
    @SerializedName("promotion") PROMOTION,
    @SerializedName("evergreen") EVERGREEN,
}
