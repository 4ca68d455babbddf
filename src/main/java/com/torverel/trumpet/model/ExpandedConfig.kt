/*
 * Groups the title, subtitle and message text settings with the call-to-action button settings.
 */
package com.torverel.trumpet.model

data class ExpandedConfig(
    val title: TextConfig,
    val subtitle: TextConfig,
    val message: TextConfig,
    val ctaButton: CtaButtonConfig
)
