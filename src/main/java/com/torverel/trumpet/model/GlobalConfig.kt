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
         * Fallback values used when no remote config is supplied; 24 means a refresh every day.
         */
        val DEFAULT: GlobalConfig = GlobalConfig(
            refreshIntervalHours = 24,
            carouselTitle = TitleConfig("Discover"),
            title = TextConfig(titleTextColor = Color("#FFFFFF")),
            subtitle = TextConfig(titleTextColor = Color("#FFFFFF")),
            ctaButton = CtaButtonConfig(
                backgroundColor = Color("#1B155A"),
                ripple = Color("#CCFFFFFF"),
                cta = CtaTextConfig(
                    buttonText = "Read",
                    descriptionButtonText = "Read",
                    descriptionButtonFreeUserText = "Get",
                    buttonAndroidText = "Read",
                    descriptionButtonAndroidText = "Read",
                    descriptionButtonAndroidFreeUserText = "Get",
                    descriptionButtonAndroidTextFallbackOnPrimary = "Get",
                    congratsAppearancePercentage = false,
                ),
            ),
            expanded = ExpandedConfig(
                title = TextConfig(titleTextColor = Color("#292929")),
                body = TextConfig(titleTextColor = Color("#4B4F51")),
                patchNote = TextConfig(titleTextColor = Color("#4B4F51")),
                ctaButton = CtaButtonConfig(
                    backgroundColor = Color("#FFFFFF"),
                    ripple = Color("#1B155A"),
                    cta = CtaTextConfig(
                        buttonText = "Read",
                        descriptionButtonText = "Read",
                        descriptionButtonFreeUserText = "Upgrade",
                        buttonAndroidText = "Get",
                        descriptionButtonAndroidText = "Get",
                        descriptionButtonAndroidFreeUserText = "Get",
                        descriptionButtonAndroidTextFallbackOnPrimary = "Get",
                        congratsAppearancePercentage = false,
                    ),
                ),
            ),
        )
    }
}
