/*
 * Passes the configured supported video containers to encodeUriComponent; an empty encoded result
 * is replaced by "-1", and the error is ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

internal object VastEventTrackerCreateMacrosClosure34 : (VastError?) -> String {

  override fun invoke(error: VastError?) =
      VideoPlayerSettings.supportedVideoContainers
        .encodeUriComponent()
        .takeUnless(String::isEmpty) ?: "-1"
}
