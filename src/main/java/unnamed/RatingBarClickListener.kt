/*
 * The review pre-prompt's star listener (index 9, the only one the prompt uses): choosing four or
 * five stars counts as tapping the rate button; fewer stars only change the rating shown.
 */
package unnamed

import io.torverel.app.review.ui.BasicFiveStarsRatingPrompt

internal class RatingBarClickListener(private val prompt: BasicFiveStarsRatingPrompt, private val index: Int) : OnStarClickedListener {
    override fun onStarClicked(numberOfStars: Int) {
        if (numberOfStars >= 4) {
            RatingPromptClickListener(prompt, 0).onClick(null)
        }
    }
}
