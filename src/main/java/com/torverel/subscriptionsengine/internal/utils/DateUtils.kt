/*
 * Day arithmetic for the engine's history windows, in the device's time zone.
 */
package com.torverel.subscriptionsengine.internal.utils

import java.util.Calendar

private const val DAY_IN_MILLIS = 24L * 60 * 60 * 1000

/** Midnight that starts the day of the given time. */
internal fun startOfDay(time: Long): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = time
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/** Start of the day that lies the given number of days before today (0 is today). */
internal fun startOfDaysAgo(days: Int): Long = startOfDay(System.currentTimeMillis()) - days * DAY_IN_MILLIS

/** Whole calendar days from the given time to today (0 when it is today). */
internal fun daysSince(time: Long): Int =
    ((startOfDay(System.currentTimeMillis()) - startOfDay(time) + DAY_IN_MILLIS / 2) / DAY_IN_MILLIS).toInt()

fun isToday(time: Long): Boolean = startOfDay(time) == startOfDay(System.currentTimeMillis())
