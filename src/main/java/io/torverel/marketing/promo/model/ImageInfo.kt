package io.torverel.marketing.promo.model

/** A remote image and, when known, its pixel size (used to reserve its height before loading). */
data class ImageInfo(val url: String, val width: Int?, val height: Int?)
