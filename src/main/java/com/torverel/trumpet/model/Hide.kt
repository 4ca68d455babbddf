/*
 * Holds two user-type flags and an app list that may be null.
 */
package com.torverel.trumpet.model

data class Hide(
    val freeUser: Boolean,
    val subscriber: Boolean,
    val apps: List<String>?,
)
