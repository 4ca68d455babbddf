/*
 * Disregards the error argument and yields the constant text "-1" every time.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure21 : (VastError?) -> String {

  override fun invoke(error: VastError?) = "-1"
}
