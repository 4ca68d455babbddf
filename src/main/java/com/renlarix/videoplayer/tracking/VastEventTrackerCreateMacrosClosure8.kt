/*
 * Returns the constant string "0"; the error parameter plays no part.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure8 : (VastError?) -> String {

  override fun invoke(error: VastError?) = "0"
}
