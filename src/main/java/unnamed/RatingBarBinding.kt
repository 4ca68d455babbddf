/*
 * The views of the mm_rating_bar layout that CustomRatingBar binds: the fifth star's glow and the five
 * stars.
 */
package unnamed

import android.widget.ImageView
import io.torverel.app.review.util.CustomRatingBar

class RatingBarBinding(
    val root: CustomRatingBar,
    val glowStar5: ImageView,
    val star1: ImageView,
    val star2: ImageView,
    val star3: ImageView,
    val star4: ImageView,
    val star5: ImageView,
)
