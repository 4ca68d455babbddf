/*
 * The views of the mm_rating_prompt_style_1 layout that BasicFiveStarsRatingPrompt binds.
 */
package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.torverel.app.review.util.CustomRatingBar

class FiveStarsPromptBinding(
    val root: ConstraintLayout,
    val laterButton: TextView,
    val rateButton: TextView,
    val ratingBar: CustomRatingBar,
    val titleText: TextView,
)
