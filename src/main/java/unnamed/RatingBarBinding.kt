/*
 * The views of the mm_rating_bar layout that CustomRatingBar binds: the fifth star's glow and the five
 * stars.
 */
package unnamed

import android.widget.ImageView
import io.torverel.app.review.util.CustomRatingBar

class RatingBarBinding(
    val root: CustomRatingBar,
    val feedbackDialogBtnSubmit: ImageView,
    val b1: ImageView,
    val b2: ImageView,
    val b3: ImageView,
    val b4: ImageView,
    val b5: ImageView,
)
