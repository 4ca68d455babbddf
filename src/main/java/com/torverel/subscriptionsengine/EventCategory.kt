/*
 * The kinds of events the engine keeps: app sessions (active/inactive), feature use, and which
 * upgrade price the user saw.
 */
package com.torverel.subscriptionsengine

enum class EventCategory {
    APP_STATE,
    USER_ACTION,
    SAW_UPGRADE_STANDARD,
    SAW_UPGRADE_DISCOUNT
}
