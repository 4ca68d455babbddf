/*
 * A tap on star index (0 for the first) of a CustomRatingBar shows index + 1 stars and tells the
 * bar's listener how many stars were chosen.
 */
package unnamed

import android.view.View
import io.torverel.app.review.util.CustomRatingBar

fun interface OnStarClickedListener {
    fun onStarClicked(numberOfStars: Int)
}

class StarClickListener(private val index: Int, private val ratingBar: CustomRatingBar) : View.OnClickListener {
    override fun onClick(view: View) {
        val numberOfStars = index + 1
        ratingBar.setRating(numberOfStars)
        ratingBar.onStarClickedListener?.onStarClicked(numberOfStars)
    }
}
