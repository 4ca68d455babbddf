/*
 * Returns the configured advertising ID as stored, without URI encoding, or "-1" when none is set.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure29 : (VastError?) -> String {

  override fun invoke(error: VastError?) = VideoPlayerSettings.advertisingId ?: "-1"
}
