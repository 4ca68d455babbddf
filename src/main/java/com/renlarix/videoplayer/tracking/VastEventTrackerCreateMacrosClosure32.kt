/*
 * Reports the last known location as "latitude,longitude", returning "-2" when limit tracking is
 * on and "-1" when no location is available.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.LocationService
import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure32 : (VastError?) -> String {

  override fun invoke(error: VastError?) =
      if (VideoPlayerSettings.isLimitTrackingEnabled) {
        "-2"
      } else {
        LocationService.getLastKnownLocationData()?.run { "$latitude,$longitude" } ?: "-1"
      }
}
