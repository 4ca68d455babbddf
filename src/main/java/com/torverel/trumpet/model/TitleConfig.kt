package com.torverel.trumpet.model

/** The carousel's title text. */
data class TitleConfig(val text: String)
