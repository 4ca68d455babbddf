/*
 * Lists the three kinds of action a call-to-action can perform.
 */
package com.torverel.trumpet.model

import com.google.gson.annotations.SerializedName

enum class ActionType {
    @SerializedName("openUrl") OPEN_URL,
    @SerializedName("openDeeplink") OPEN_DEEPLINK,
    @SerializedName("openExpanded") OPEN_EXPANDED,
}
