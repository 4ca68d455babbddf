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
    val startAt: Date? = null,
    val endAt: Date? = null,
)
