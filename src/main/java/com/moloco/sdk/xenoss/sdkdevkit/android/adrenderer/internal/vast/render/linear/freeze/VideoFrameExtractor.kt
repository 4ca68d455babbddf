/*
 * Reads one frame from a video at timeMs, opening a new MediaMetadataRetriever for each call and
 * releasing it on every path. Any exception while loading or decoding the frame is logged and
 * turned into null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import com.moloco.sdk.internal.MolocoLogger

/**
 * Extracts a single [Bitmap] frame from a video source at a given position.
 * Returns `null` when the frame cannot be extracted.
 */
internal class VideoFrameExtractor(
    private val videoUrl: String,
    private val timeMs: Long,
) {
    fun extractFrame(): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoUrl)
            val option =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    MediaMetadataRetriever.OPTION_CLOSEST
                } else {
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                }
            // The position is converted to microseconds: 2500 ms becomes 2,500,000 µs.
            retriever.getFrameAtTime(timeMs * 1000, option)
        } catch (e: Exception) {
            MolocoLogger.warn("VideoFrameExtractor", "Failed to extract freeze frame at ${timeMs}ms", e)
            null
        } finally {
            // Errors from release are swallowed, so they cannot replace the frame or null already
            // returned.
            try {
                retriever.release()
            } catch (_: Throwable) {
            }
        }
    }
}
