package com.torverel.trumpet.model

/** What a tap on a promo cell does: one action for the CTA button, one for the rest of the card. */
data class UserInteractionSettings(
    val body: Interaction,
    val ctaButton: Interaction
) {
    /** A missing action opens the promo's expanded screen. */
    data class Interaction(val action: CTAAction?)
}
