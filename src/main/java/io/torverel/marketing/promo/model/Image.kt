package io.torverel.marketing.promo.model

/** A header image and how it is placed: with padding around it or full bleed. */
data class Image(val type: String?, val image: ImageInfo) {
    companion object {
        enum class Type(val value: String) {
            PADDING("padding"),
            FULL_BLEED("fullBleed")
        }
    }
}
