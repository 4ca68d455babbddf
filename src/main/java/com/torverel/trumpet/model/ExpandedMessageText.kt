/*
 * Body text of an expanded message, with an optional color and link.
 */
package com.torverel.trumpet.model

data class ExpandedMessageText(
    val text: String,
    val textColor: Color?,
    val url: String?
)
