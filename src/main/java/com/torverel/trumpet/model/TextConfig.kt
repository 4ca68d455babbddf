package com.torverel.trumpet.model

/** Default look of one text of the inbox cells (title, subtitle, message): its colour. */
data class TextConfig(
    val text: String? = null,
    val textColor: Color
)
