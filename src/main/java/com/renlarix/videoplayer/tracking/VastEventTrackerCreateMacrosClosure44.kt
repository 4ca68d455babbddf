/*
 * Converts the configured applicable data regulations with enumCollectionToString and returns that
 * text as is, with no "-1" fallback; the error is unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

internal object VastEventTrackerCreateMacrosClosure44 : (VastError?) -> String {

  override fun invoke(error: VastError?) =
      VideoPlayerSettings.applicableDataRegulations.enumCollectionToString()
}
