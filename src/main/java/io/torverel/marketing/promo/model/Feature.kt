package io.torverel.marketing.promo.model

/** One feature row of a promo: title, subtitle and icon. */
data class Feature(val title: String, val subtitle: String, val image: ImageInfo)
