/*
 * What the subscription tray reads off a Play product: its plan period, its base price (formatted,
 * in micros, in units for another period) and currency, its free trial, and the name of a
 * one-time offer. Prices come from ProductPriceUtils.
 */
package com.torverel.billing.view

import com.android.billingclient.api.ProductDetails
import unnamed.ProductPriceUtils
import java.text.NumberFormat
import java.util.Currency

/** The billing period of a product's base price. */
enum class PlanType { WEEK, MONTH, YEAR }

object PriceFormatter {
    /** Formats an amount in units (59.88) in the given ISO 4217 currency; plain when it is unknown. */
    fun format(amount: Double, currencyCode: String): String {
        val format = NumberFormat.getCurrencyInstance()
        try {
            format.currency = Currency.getInstance(currencyCode)
        } catch (e: IllegalArgumentException) {
            return NumberFormat.getNumberInstance().format(amount)
        }
        return format.format(amount)
    }
}

/** Null for a one-time product or a period other than a week, a month or a year. */
fun ProductDetails.planType(): PlanType? = when {
    ProductPriceUtils.isYearly(this) -> PlanType.YEAR
    ProductPriceUtils.isMonthly(this) -> PlanType.MONTH
    ProductPriceUtils.isWeekly(this) -> PlanType.WEEK
    else -> null
}

fun ProductDetails.formattedPrice(): String = ProductPriceUtils.getFormattedPrice(this)

fun ProductDetails.priceMicros(): Long = ProductPriceUtils.getPriceMicros(this)

fun ProductDetails.currencyCode(): String = ProductPriceUtils.getPriceCurrencyCode(this)

/**
 * The base price in units, counted over the given period (a year is 12 months or 52 weeks, a month
 * 4 weeks); a product without a plan type counts as yearly.
 */
fun ProductDetails.priceForPlan(plan: PlanType): Double {
    val weeks = mapOf(PlanType.WEEK to 1.0, PlanType.MONTH to 4.0, PlanType.YEAR to 52.0)
    val months = mapOf(PlanType.MONTH to 1.0, PlanType.YEAR to 12.0)
    val own = planType() ?: PlanType.YEAR
    val price = priceMicros() / 1_000_000.0
    if (own == plan) return price
    val factor = months[plan]?.let { target -> months[own]?.let { target / it } }
        ?: (weeks.getValue(plan) / weeks.getValue(own))
    return price * factor
}

fun ProductDetails.isIntroOffer(): Boolean = ProductPriceUtils.getTrialPeriodDays(this) > 0

/** The free trial's length in days. */
fun ProductDetails.introPeriodCount(): Int = ProductPriceUtils.getTrialPeriodDays(this)

/** The name of a one-time (claim-offer) product; null for a subscription. */
fun ProductDetails.productName(): String? =
    if (oneTimePurchaseOfferDetails != null) name else null
