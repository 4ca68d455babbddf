/*
 * Pairs one standard product ID with an ordered list of discount product IDs.
 */
package com.torverel.subscriptionsengine

data class SubscriptionEngineProductsConfiguration(
    val standardProductId: String,
    val discountProductIds: List<String>
)
