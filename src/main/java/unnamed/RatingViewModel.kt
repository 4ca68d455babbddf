/*
 * Keeps the review pre-prompt's theme across configuration changes. Until a theme is given it is
 * white with black text.
 */
package unnamed

import android.graphics.Color
import androidx.lifecycle.ViewModel
import io.torverel.app.review.R

class RatingViewModel : ViewModel() {
    var theme: PromptTheme = PromptTheme(Color.WHITE, Color.BLACK, R.drawable.mm_rounded_rectangle_12dp, null, Color.BLACK)
}
