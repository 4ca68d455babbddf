/*
 * Whether an upgrade plan sells at the standard price or at one of the discounts.
 */
package com.torverel.subscriptionsengine

enum class PlanCategory {
    STANDARD,
    DISCOUNT
}
