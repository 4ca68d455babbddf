/*
 * Ignores the error and always returns the literal text "AdVerifications", unencoded.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure27 : (VastError?) -> String {

  override fun invoke(error: VastError?) = "AdVerifications"
}
