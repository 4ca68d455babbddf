/*
 * Video streaming telemetry action; the caller supplies the message, extra log text and every
 * logging or breadcrumb flag.
 */
package com.renlarix.sdk.telemetry

data class VideoStreamingEvent(
    override val message: String,
    override val logExtraMessage: String,
    override val enabledBreadcrumbSending: Boolean,
    override val includeInLogsPrinting: Boolean,
    override val includeImplicitParamsInLogs: Boolean
) : TelemetryActionType {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy.
     */
    override val category: String = "video_streaming"
}
