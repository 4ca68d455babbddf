/*
 * Holds an inbox payload: a version number, defaulting to zero, and its promos.
 */
package com.torverel.trumpet.data.api

import com.torverel.trumpet.model.Promo

internal data class InboxResponse(
    val version: Int = 0,
    val promos: List<Promo>
)
