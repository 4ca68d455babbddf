/*
 * Turns the configured supported VAST versions into text with enumCollectionToString, returning it
 * without URI encoding or a "-1" fallback; the error is unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

internal object VastEventTrackerCreateMacrosClosure50 : (VastError?) -> String {

  override fun invoke(error: VastError?) =
      VideoPlayerSettings.supportedVastVersions.enumCollectionToString()
}
