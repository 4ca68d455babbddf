/*
 * Handles the value returned by a WebView JavaScript evaluation. The constructor's type code picks
 * the branch: one records a notify-ready completion metric, the other passes the string result to
 * a caller's callback. Each branch casts payload unchecked, so payload must match the type.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge

import android.webkit.ValueCallback
import com.moloco.sdk.acm.ClientMetricsEvent
import com.moloco.sdk.acm.eventprocessing.TemplateBridgeHandler
import com.moloco.sdk.acm.recorder.EventRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.client_metrics_data.AcmClientEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateRenderer
import com.pubmatic.sdk.webrendering.mraid.POBOpenWrapJSBridge

/**
 * Shared JavaScript result callback; [type] selects the handling:
 * 0 reports notify-ready completion, anything else forwards the result to a callback.
 */
class CallbackDispatcher(
    val payload: Any,
    val type: Int,
) : ValueCallback<Any?> {
    override fun onReceiveValue(result: Any?) {
        when (type) {
            0 -> {
                // Type 0 needs a TemplateBridgeHandler payload, and any other payload throws
                // ClassCastException here.
                val handler = payload as TemplateBridgeHandler
                // A null or non-String result throws on this cast, as it does in the other branch.
                val r = result as String
                val recorder = handler.eventRecorder as EventRecorder
                val event = ClientMetricsEvent(AcmClientEvent.TemplateBridgeNotifyReadyCompleted.eventName())
                // The tag stores "true" or "false" for whether the renderer view was attached to a
                // window when the result arrived.
                event.addTag(
                    "attached",
                    (handler.renderer as TemplateRenderer).isAttachedToWindow().toString()
                )
                recorder.record(event)
                MolocoLogger.info("TemplateBridgeImpl", "notifyReadyEvent call completed, result: $r")
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (String) -> Unit
                POBOpenWrapJSBridge.a(result as String, callback)
            }
        }
    }
}
