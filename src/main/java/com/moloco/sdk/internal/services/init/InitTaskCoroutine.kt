/*
 * A two-argument SuspendLambda whose stateIndex picks one of four bodies: writing the init
 * response to the cache with metrics, sending a template event, restoring video playback, or
 * fetching consent data. The four slots are untyped and each body casts them, so the slot order
 * used at construction must match the casts in invokeSuspend. create copies the slots into a new
 * instance bound to the given completion. invoke casts its arguments, calls create, then runs
 * invokeSuspend on the copy at once and returns what the body yields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.internal.services.init

import android.util.Base64
import com.moloco.sdk.SDKInitResponse
import com.moloco.sdk.acm.ClientMetricsEvent
import com.moloco.sdk.acm.TrackedEvent
import com.moloco.sdk.acm.recorder.EventRecorder
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.OneTrustPrefsHelper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.TemplateEventHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.VideoPlayerController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRenderRef
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.cmp.api.l
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import unnamed.ResultCallback

// Suspend lambda shared by several call sites: stateIndex selects the body, slot1..slot4 hold its captured values.
class InitTaskCoroutine(
    val slot1: Any?,
    val slot2: Any?,
    val slot3: Any?,
    val slot4: Any?,
    continuation: Continuation<Any?>?,
    val stateIndex: Int,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Maps the typed arguments onto the slots in a fixed order: otConsentUtils to slot1, envStr to
     * slot2, prefsHelper to slot3 and the SDK to slot4, with stateIndex 3.
     */
    constructor(
        otPublishersHeadlessSDKUsingRefs: OTPublishersHeadlessSDK,
        prefsHelper: OneTrustPrefsHelper,
        otConsentUtils: String,
        envStr: String,
        continuation: Continuation<Any?>?,
    ) : this(otConsentUtils, envStr, prefsHelper, otPublishersHeadlessSDKUsingRefs, continuation, 3)

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        // States 0 to 2 copy the slots as they are. Any other index goes through the secondary
        // constructor, with the arguments taken from slot4, slot3, slot1 and slot2. That
        // constructor puts them back in their original slots, so the copy reads the same values.
        return when (stateIndex) {
            0 -> InitTaskCoroutine(slot1, slot2, slot3, slot4, continuation, 0)
            1 -> InitTaskCoroutine(slot1, slot2, slot3, slot4, continuation, 1)
            2 -> InitTaskCoroutine(slot1, slot2, slot3, slot4, continuation, 2)
            else -> InitTaskCoroutine(
                slot4 as OTPublishersHeadlessSDK,
                slot3 as OneTrustPrefsHelper,
                slot1 as String,
                slot2 as String,
                continuation,
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<*>
        return when (stateIndex) {
            // For states 0 to 2 the body's return value is dropped and Unit is returned. The last
            // branch passes the body's value through, which may be a JSONObject or null.
            0, 1, 2 -> {
                (create(scope, completion) as InitTaskCoroutine).invokeSuspend(Result.success(Unit))
                kotlin.Unit
            }
            else -> (create(scope, completion) as InitTaskCoroutine).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? = when (stateIndex) {
        // Encodes the init response, writes it to the cache and records the outcome.
        0 -> {
            val metricsRecorder = slot1 as MetricsRecorder
            val cacheKey = slot2 as CacheKey
            val sdkInitResponse = slot3 as SDKInitResponse
            val prefs = slot4 as CachePrefs
            // Rethrows any failure the coroutine was resumed with before any work is done.
            result.getOrThrow()

            val recorder = metricsRecorder as EventRecorder
            // The event is started before the try, so the success path, the failure path and the
            // exception handler can all finish it.
            val writeEvent: TrackedEvent = recorder.startEvent("SDKInitCacheWrite")
            try {
                MolocoLogger.info("InitCacheImpl", "Updating cache for cacheKey: ${cacheKey.getVersionedKey()}")
                val responseBytes = sdkInitResponse.toByteArray()
                val responseString = Base64.encodeToString(responseBytes, Base64.DEFAULT)

                // An empty response also lands here: an empty byte array encodes to "", which
                // counts as an encoding failure.
                val responseEncodingFailed = responseString.isNullOrEmpty()
                if (responseEncodingFailed) {
                    MolocoLogger.warn("InitCacheImpl", "Failed to encode SDKInitResponse for cacheKey: ${cacheKey.getVersionedKey()}")
                }

                val isCacheUpdated = if (!responseEncodingFailed) {
                    val versionedCacheKey = cacheKey.getVersionedKey()
                    // commit writes synchronously and returns false if the write fails, which is
                    // reported below as commit_failure.
                    prefs.prefs.edit().putString(versionedCacheKey, responseString).commit()
                } else {
                    false
                }

                // Each outcome is reported twice with the same fields: once as the timed event
                // through finishEvent, and once as a separate ClientMetricsEvent through record.
                if (isCacheUpdated) {
                    MolocoLogger.info("InitCacheImpl", "Successfully updated cache for cacheKey: ${cacheKey.getVersionedKey()}")
                    writeEvent.put("Result", "success")
                    recorder.finishEvent(writeEvent)

                    val metricsEvent = ClientMetricsEvent("SDKInitCacheWrite")
                    metricsEvent.put("Result", "success")
                    recorder.record(metricsEvent)
                } else {
                    // This reason is only reached when isCacheUpdated is false, so it is either
                    // the encoding failure or a false result from commit.
                    val failureReason = if (responseEncodingFailed) {
                        "encoding_failure"
                    } else {
                        "commit_failure"
                    }
                    MolocoLogger.warn("InitCacheImpl", "Failed to update cache for cacheKey: ${cacheKey.getVersionedKey()} with error: $failureReason")
                    writeEvent.put("Result", "failure")
                    writeEvent.put("Reason", failureReason)
                    recorder.finishEvent(writeEvent)

                    val metricsEvent = ClientMetricsEvent("SDKInitCacheWrite")
                    metricsEvent.put("Result", "failure")
                    metricsEvent.put("Reason", failureReason)
                    recorder.record(metricsEvent)
                }
            } catch (e: Exception) {
                MolocoLogger.warn("InitCacheImpl", "Failed to update cache for cacheKey: ${cacheKey.getVersionedKey()} with exception", e)
                // The reason is the exception's simple class name; for example, an
                // IllegalStateException gives "IllegalStateException". Throwables that are not
                // Exceptions are not caught here.
                val failureReason = e::class.java.simpleName
                writeEvent.put("Result", "failure")
                writeEvent.put("Reason", failureReason)
                recorder.finishEvent(writeEvent)

                val metricsEvent = ClientMetricsEvent("SDKInitCacheWrite")
                metricsEvent.put("Result", "failure")
                metricsEvent.put("Reason", failureReason)
                recorder.record(metricsEvent)
            }
            kotlin.Unit
        }
        // Sends the string's UTF-8 bytes through the handler's sender.
        1 -> {
            val jsonString = slot1 as String
            val handler = slot2 as TemplateEventHandler
            val eventSpecUrl = slot3 as String
            val completion = slot4 as ResultCallback
            result.getOrThrow()

            // The bytes are UTF-8, so a character such as "é" becomes two bytes.
            val jsonBytes = jsonString.toByteArray(Charsets.UTF_8)
            val eventSender = handler.sender
            // The caller's ResultCallback is handed to send, and the fourth argument is passed as
            // null.
            eventSender.send(eventSpecUrl, jsonBytes, completion, null)
            kotlin.Unit
        }
        // Sets the player's source, restores its position and resumes or pauses playback.
        2 -> {
            val playerController = slot1 as VideoPlayerController
            val videoUrl = slot2 as String
            val currentPositionRef = slot3 as VastRenderRef
            val isPlayingRef = slot4 as VastRenderRef
            result.getOrThrow()

            // The seek and the play or pause call come after setSource, so they act on the source
            // that was just set.
            playerController.setSource(videoUrl)
            // The value may be any Number and is truncated to Long; for example, 1500.7 becomes
            // 1500. A value that is not a Number throws ClassCastException.
            playerController.seekTo((currentPositionRef.value as Number).toLong())
            // The value must be a Boolean; null or any other type throws.
            if (isPlayingRef.value as Boolean) playerController.play() else playerController.pause()
            kotlin.Unit
        }
        // Fetches OneTrust preferences or vendors; dev and qa environments use the .dev host.
        else -> {
            val otConsentUtils = slot1 as String
            val envStr = slot2 as String
            val prefsHelper = slot3 as OneTrustPrefsHelper
            val otPublishersHeadlessSDKUsingRefs = slot4 as OTPublishersHeadlessSDK
            result.getOrThrow()

            val preferences: JSONObject? =
                if (otConsentUtils.contains("PC", true)) {
                    // Only "dev" or "qa", in any case, switch the host. For example, "QA" switches
                    // it, while "staging" or "" keep the default host.
                    val preferencesUrl = if (envStr.isNotEmpty() && (envStr.equals("dev", true) || (envStr.equals("qa", true)))) {
                        "https://mobile-data.onetrust.io/cfw/cmp/v1/preferences".replace(".io", ".dev", true)
                    } else {
                        "https://mobile-data.onetrust.io/cfw/cmp/v1/preferences"
                    }
                    // The value returned by this call on l(prefsHelper.context) becomes
                    // preferences.
                    l(prefsHelper.context).j(preferencesUrl, otPublishersHeadlessSDKUsingRefs)
                } else {
                    val vendorsUrl = if (envStr.isNotEmpty() && (envStr.equals("dev", true) || (envStr.equals("qa", true)))) {
                        "https://mobile-data.onetrust.io/cfw/cmp/v1/vendors".replace(".io", ".dev", true)
                    } else {
                        "https://mobile-data.onetrust.io/cfw/cmp/v1/vendors"
                    }
                    l(prefsHelper.context).m(vendorsUrl, otPublishersHeadlessSDKUsingRefs)
                }
            // This nullable JSONObject is returned through invoke to the caller.
            preferences
        }
    }
}
