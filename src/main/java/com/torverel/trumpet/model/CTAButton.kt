/*
 * Call-to-action button: optional text, colors and hide rule, plus a required action.
 */
package com.torverel.trumpet.model

data class CTAButton(
    val text: String? = null,
    val textColor: Color?,
    val backgroundColor: Color?,
    val androidAction: CTAAction,
    val hide: Hide?
)
