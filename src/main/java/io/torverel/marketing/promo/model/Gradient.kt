package io.torverel.marketing.promo.model

/** A vertical two-colour gradient, colours as "#RRGGBB" or "#AARRGGBB" strings. */
data class Gradient(val topColor: String?, val bottomColor: String?)
