package com.torverel.trumpet.model

/**
 * One inbox message: its cell (template, texts, images, call-to-action), the expanded screen it
 * may open, what a tap does, the app it promotes, its content type and the filters that decide who sees it.
 * Images are URLs.
 */
data class Promo(
    val id: String,
    val templateId: Template?,
    val contentType: ContentType?,
    val title: Text,
    val subtitle: Text?,
    val icon: String?,
    val backgroundImage: String?,
    val ctaButton: CTAButton?,
    val expanded: ExpandedMessage?,
    val targetAppAndroid: TargetApp?,
    val userInteractionSettings: UserInteractionSettings,
    val filters: Filters
)
