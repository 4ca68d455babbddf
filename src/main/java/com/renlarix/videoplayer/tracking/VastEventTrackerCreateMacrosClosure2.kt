/*
 * Maps each configured supported API framework to its value as a string and passes that list to
 * encodeUriComponent; the error argument is ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

internal object VastEventTrackerCreateMacrosClosure2 : (VastError?) -> String {

  override fun invoke(error: VastError?) = VideoPlayerSettings.supportedApiFrameworks
      .map { apiFramework -> apiFramework.value.toString() }
      .encodeUriComponent()
}
