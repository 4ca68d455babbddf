/*
 * Builds the events the engine records. A seen upgrade is named after its product id, so the
 * engine can map a stored event back to a configured plan.
 */
package com.torverel.subscriptionsengine

object Events {
    private const val APP_ACTIVE = "app_active"
    private const val APP_INACTIVE = "app_inactive"

    @JvmStatic
    fun appActive(): Event = Event(APP_ACTIVE, EventCategory.APP_STATE)

    @JvmStatic
    fun appInactive(): Event = Event(APP_INACTIVE, EventCategory.APP_STATE)

    @JvmStatic
    fun userAction(name: String): Event = Event(name, EventCategory.USER_ACTION)

    @JvmStatic
    fun sawUpgrade(plan: UpgradePlan): Event = Event(
        "saw_upgrade_" + plan.productId,
        if (plan.isDiscount) EventCategory.SAW_UPGRADE_DISCOUNT else EventCategory.SAW_UPGRADE_STANDARD
    )

    internal fun isAppActive(event: Event) = event.name == APP_ACTIVE

    internal fun isAppInactive(event: Event) = event.name == APP_INACTIVE
}
