/*
 * Colours and background of the app review pre-prompt (BasicFiveStarsRatingPrompt): the window
 * background colour, the title colour, the rate button's background drawable with an optional
 * tint, and the later button's text colour.
 */
package unnamed

data class PromptTheme(
    val backgroundColor: Int,
    val titleTextColor: Int,
    val backgroundResource: Int,
    val backgroundTint: Int?,
    val buttonTextColor: Int,
)
