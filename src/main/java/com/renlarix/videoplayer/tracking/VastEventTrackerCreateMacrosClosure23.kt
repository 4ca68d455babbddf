/*
 * Reads the user agent string from getUserAgentInfo and returns it run through encodeUriComponent,
 * ignoring the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.device.getUserAgentInfo
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

internal object VastEventTrackerCreateMacrosClosure23 : (VastError?) -> String {

  override fun invoke(error: VastError?) = getUserAgentInfo().userAgent.encodeUriComponent()
}
