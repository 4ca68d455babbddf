package com.torverel.trumpet.model

import com.google.gson.annotations.SerializedName

/** Cell layout of a promo: template 2 shows no icon. */
enum class Template {
    @SerializedName("template_1") TEMPLATE_1,
    @SerializedName("template_2") TEMPLATE_2,
}
