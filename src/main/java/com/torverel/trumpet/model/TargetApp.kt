package com.torverel.trumpet.model

/** The app a promo points to (this one for in-app content, another for cross-promotion). */
data class TargetApp(
    val name: String?,
    val packageName: String?
)
