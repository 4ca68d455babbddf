package io.torverel.marketing.promo.model

/** A single colour setting, as a "#RRGGBB" or "#AARRGGBB" string. */
data class ColorContainer(val color: String)
