/*
 * Returns the configured device IP after encodeUriComponent, or the constant "-1" when no IP is
 * set; the error is ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

internal object VastEventTrackerCreateMacrosClosure22 : (VastError?) -> String {

  override fun invoke(error: VastError?) =
      VideoPlayerSettings.deviceIp?.encodeUriComponent() ?: "-1"
}
