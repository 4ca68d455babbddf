/*
 * Ignores the error and returns the value field of IfaType.ANDROID_ID on every call.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.rtb.IfaType
import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure30 : (VastError?) -> String {

  override fun invoke(error: VastError?) = IfaType.ANDROID_ID.value
}
