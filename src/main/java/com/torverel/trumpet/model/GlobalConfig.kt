/*
 * Holds carousel-wide display settings: how often content is refreshed (in hours), the carousel
 * heading, the collapsed title and subtitle colors, and the CTA button's colors and labels. A
 * parallel set of the same settings covers the expanded view. DEFAULT supplies one complete
 * instance with every field filled.
 */
package com.torverel.trumpet.model

data class GlobalConfig(
    val refreshIntervalHours: Int,
    val carouselTitle: TitleConfig,
    val title: TextConfig,
    val subtitle: TextConfig,
    val ctaButton: CtaButtonConfig,
    val expanded: ExpandedConfig,
) {
    companion object {
        /**
         * In DEFAULT the expanded CTA button swaps the collapsed colors, using dark text on white
         * instead of white text on dark. Its in-app promotion label for free users reads "Upgrade"
         * rather than "Get", and googlePlayButtonCta is false in both.
         */
        val DEFAULT: GlobalConfig = GlobalConfig(
            refreshIntervalHours = 24,
            carouselTitle = TitleConfig("Discover"),
            title = TextConfig(textColor = Color("#FFFFFF")),
            subtitle = TextConfig(textColor = Color("#FFFFFF")),
            ctaButton = CtaButtonConfig(
                textColor = Color("#FFFFFF"),
                backgroundColor = Color("#1B155A"),
                text = CtaTextConfig(
                    appInAppEvergreenFreeUser = "Read",
                    appInAppEvergreenSubscriber = "Read",
                    appInAppPromotionFreeUser = "Get",
                    crossPromoEvergreenFreeUser = "Get",
                    crossPromoEvergreenSubscriber = "Get",
                    crossPromoPromotionFreeUser = "Get",
                    crossPromoPromotionSubscriber = "Get",
                    googlePlayButtonCta = false,
                ),
            ),
            expanded = ExpandedConfig(
                title = TextConfig(textColor = Color("#292929")),
                subtitle = TextConfig(textColor = Color("#4B4F51")),
                message = TextConfig(textColor = Color("#4B4F51")),
                ctaButton = CtaButtonConfig(
                    textColor = Color("#1B155A"),
                    backgroundColor = Color("#FFFFFF"),
                    text = CtaTextConfig(
                        appInAppEvergreenFreeUser = "Read",
                        appInAppEvergreenSubscriber = "Read",
                        appInAppPromotionFreeUser = "Upgrade",
                        crossPromoEvergreenFreeUser = "Get",
                        crossPromoEvergreenSubscriber = "Get",
                        crossPromoPromotionFreeUser = "Get",
                        crossPromoPromotionSubscriber = "Get",
                        googlePlayButtonCta = false,
                    ),
                ),
            ),
        )
    }
}
