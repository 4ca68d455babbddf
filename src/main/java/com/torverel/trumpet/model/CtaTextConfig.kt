/*
 * Holds seven call-to-action strings, split by in-app or cross-promo, evergreen or promotion, and
 * free user or subscriber, plus a Google Play button flag.
 */
package com.torverel.trumpet.model

data class CtaTextConfig(
    val appInAppEvergreenFreeUser: String,
    val appInAppEvergreenSubscriber: String,
    val appInAppPromotionFreeUser: String,
    val crossPromoEvergreenFreeUser: String,
    val crossPromoEvergreenSubscriber: String,
    val crossPromoPromotionFreeUser: String,
    val crossPromoPromotionSubscriber: String,
    val googlePlayButtonCta: Boolean
)
