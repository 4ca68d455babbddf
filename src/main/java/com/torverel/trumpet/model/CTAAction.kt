/*
 * An action kind with optional url and deeplink targets, both nullable.
 */
package com.torverel.trumpet.model

data class CTAAction(
    val type: ActionType,
    val url: String?,
    val deeplink: String?
)
