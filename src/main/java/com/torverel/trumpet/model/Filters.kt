package com.torverel.trumpet.model

/**
 * Only active defaults, to true; startAt and endAt default to null, and every list must be passed
 * explicitly, null allowed.
 */
data class Filters(
    val active: Boolean? = true,
    val platform: List<String>?,
    val includeInApps: List<String>?,
    val excludeFromApps: List<String>?,
    val includeInCountries: List<String>?,
    val excludeFromCountries: List<String>?,
    val includeInRegions: List<String>?,
    val excludeFromRegions: List<String>?,
    // Named for Java callers (PromosDataProvider), which can't call the mangled getters of a value
    // class property.
    @get:JvmName("getStartAt") val startAt: Date? = null,
    @get:JvmName("getEndAt") val endAt: Date? = null,
)
