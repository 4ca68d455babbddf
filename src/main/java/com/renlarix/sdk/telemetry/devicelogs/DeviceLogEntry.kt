/*
 * Holds one captured device log line together with its mutable reporting state.
 */
package com.renlarix.sdk.telemetry.devicelogs

import com.renlarix.sdk.logging.LogLevel

internal data class DeviceLogEntry(
    val level: LogLevel,
    val tag: String?,
    val message: String,
    val timestamp: Long,
    var wasReported: Boolean = false,
    var index: Int
)
