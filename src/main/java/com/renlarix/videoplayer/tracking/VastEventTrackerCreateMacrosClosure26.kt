/*
 * Gives the error's errorCode as text, or "-1" if the error or its code is null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure26 : (VastError?) -> String {

  override fun invoke(error: VastError?) = error?.errorCode?.toString() ?: "-1"
}
