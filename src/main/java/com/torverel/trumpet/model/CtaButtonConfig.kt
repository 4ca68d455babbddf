/*
 * Required styling for a call-to-action button: text color, background color, text config.
 */
package com.torverel.trumpet.model

data class CtaButtonConfig(
    // Named for Java callers (the remote-config loader in CallDispatcher), which can't call the
    // mangled getters and constructor of value class properties.
    @get:JvmName("getTextColor") val textColor: Color,
    @get:JvmName("getBackgroundColor") val backgroundColor: Color,
    val text: CtaTextConfig
) {
    companion object {
        @JvmStatic
        fun of(textColor: String, backgroundColor: String, text: CtaTextConfig): CtaButtonConfig =
            CtaButtonConfig(Color(textColor), Color(backgroundColor), text)
    }
}
