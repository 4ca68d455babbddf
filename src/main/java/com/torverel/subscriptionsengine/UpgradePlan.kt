/*
 * Pairs a product ID with its plan category; isDiscount is recomputed on every access.
 */
package com.torverel.subscriptionsengine

data class UpgradePlan(val productId: String, val category: PlanCategory) {
    val isDiscount: Boolean
        get() = category == PlanCategory.DISCOUNT
}
