/*
 * Lists the three kinds of action a call-to-action can perform.
 */
package com.torverel.trumpet.model

import unnamed.xj5

internal enum class ActionType {
    @xj5("openUrl") OPEN_URL,
    @xj5("openDeeplink") OPEN_DEEPLINK,
    @xj5("openExpanded") OPEN_EXPANDED,
}
