/*
 * Calls getIso8601Timestamp anew on every invocation and returns its result passed through
 * encodeUriComponent; the error argument is ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent
import com.renlarix.videoplayer.model.utils.getIso8601Timestamp

internal object VastEventTrackerCreateMacrosClosure47 : (VastError?) -> String {

  override fun invoke(error: VastError?) = getIso8601Timestamp().encodeUriComponent()
}
