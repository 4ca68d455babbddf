package com.torverel.billing.view

/**
 * The subscription tray's remote configuration: the products it offers, how the second one is
 * labelled, the badge and price display, and how and when the exit control appears.
 */
class SubscriptionConfig(
    @JvmField val primaryId: String,
    @JvmField val secondaryId: String?,
    @JvmField val hasSecondProduct: Boolean,
    @JvmField val secondProductType: SecondProductType?,
    @JvmField val badgeType: BadgeType?,
    @JvmField val showCrossedOutPrice: Boolean,
    @JvmField val showTextBelowCta: Boolean,
    @JvmField val closeButtonPosition: CloseButtonPosition,
    /** Seconds before the exit control appears; 0 shows it at once. */
    @JvmField val autoCloseDelay: Int,
)

/** What the second option's subtitle shows. */
enum class SecondProductType { PLAN, PRICE, DURATION }

/** The badge on the top card. */
enum class BadgeType { MOST_POPULAR, DISCOUNT_PERCENTAGE }

/** Where the exit control appears: the host's top button or the tray's text link. */
enum class CloseButtonPosition { TOP_BUTTON, TEXT_BUTTON }
