package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.view.View
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.FlowCollectorAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Coroutine work of a [FreezeFrameOverlay]: observing its visibility state and extracting
 * the freeze frame off the calling context, then showing it.
 *
 * @param overlay the freeze-frame overlay to render into.
 */
internal class FreezeFrameOverlayLoader(
    private val overlay: FreezeFrameOverlay,
) {
    /** Collects the overlay's visibility state; does not return normally. */
    suspend fun observeVisibility() {
        overlay.visibleState.collect(FlowCollectorAdapter(overlay, 11))
    }

    /**
     * Extraction runs on the background dispatcher; everything after withContext runs back on the
     * caller's context, which must be one where the overlay's views may be changed.
     */
    public suspend fun load() {
        // position is read before switching context
        val positionMs = ((overlay.positionMsProvider.invoke()) as Number).toLong()
        // extract
        val bitmap =
            withContext(overlay.dispatchers.background as CoroutineContext) {
                VideoFrameExtractor(overlay.videoUrl, positionMs).extractFrame()
            }
        // Cleared whether or not a frame was found.
        overlay.isExtracting = false
        // assign
        if (bitmap == null) {
            MolocoLogger.info("FreezeFrameOverlay", "[freeze] no frame extracted \u2014 overlay stays hidden")
        } else if (overlay.visibleState.value) {
            overlay.frame = bitmap
            overlay.setImageBitmap(bitmap)
            overlay.setVisibility(View.VISIBLE)
        }
    }
}
