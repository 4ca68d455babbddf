/*
 * Holds the settings that govern how often upgrade offers appear and when discounted prices take
 * over from the standard one.
 */
package com.torverel.subscriptionsengine

/**
 * Every count and day span defaults to zero, and showStandardBetweenDiscounts defaults to true;
 * nothing here checks the values, so negative numbers are kept as given.
 */
data class SubscriptionEngineConfiguration(
    val howOftenToShowUpgradeAtAppStartIfStandardIsActiveInDays: Int = 0,
    val howOftenToShowUpgradeAtAppStartIfDiscountIsActiveInDays: Int = 0,
    val howFarIntoHistoryToLookToDetectSessionsAndActionsInDays: Int = 0,
    val minimumSessionsAndActionsCombinedToStartShowingDiscounts: Int = 0,
    val showStandardBetweenDiscounts: Boolean = true,
    val howManyTimesUserMustSeeStandardPriceToStartShowingDiscounts: Int = 0,
    val minimumVisibilityOfStandardPlanInDays: Int = 0,
    val howManyTimesUserMustSeeDiscountPriceToGoToNextPrice: Int = 0,
    val minimumVisibilityOfDiscountPlanInDays: Int = 0
)
