/*
 * Encodes the limit-tracking setting as a flag: "1" when isLimitTrackingEnabled is true, otherwise
 * "0"; the error is unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure33 : (VastError?) -> String {

  override fun invoke(error: VastError?) =
      if (VideoPlayerSettings.isLimitTrackingEnabled) "1" else "0"
}
