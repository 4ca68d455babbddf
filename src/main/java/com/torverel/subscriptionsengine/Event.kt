/*
 * Holds a named, categorised event, stamped by default with its creation time in epoch
 * milliseconds.
 */
package com.torverel.subscriptionsengine

data class Event(
    val name: String,
    val category: EventCategory,
    val time: Long = System.currentTimeMillis()
)
