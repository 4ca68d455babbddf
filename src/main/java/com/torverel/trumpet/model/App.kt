/*
 * Describes the host app and user: locale, region and subscriber status.
 */
package com.torverel.trumpet.model

data class App(
    val name: String,
    val packageName: String,
    val isSubscriber: Boolean,
    val language: String,
    val countryCode: String,
    val regionCode: String
)
