package com.torverel.trumpet.model

/** A text of a promo, with its own colour when the promo sets one. */
data class Text(
    val text: String,
    val textColor: Color?
)
