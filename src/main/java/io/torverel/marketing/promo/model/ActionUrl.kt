package io.torverel.marketing.promo.model

/** The target of a modal button's action: a web URL or a deep link. */
data class ActionUrl(val url: String?)
