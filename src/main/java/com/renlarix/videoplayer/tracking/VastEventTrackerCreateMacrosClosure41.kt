/*
 * Always returns the constant string "5"; the error is not read.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure41 : (VastError?) -> String {

  override fun invoke(error: VastError?) = "5"
}
