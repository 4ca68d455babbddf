/*
 * Required styling for a call-to-action button: text color, background color, text config.
 */
package com.torverel.trumpet.model

data class CtaButtonConfig(
    val textColor: Color,
    val backgroundColor: Color,
    val text: CtaTextConfig
)
