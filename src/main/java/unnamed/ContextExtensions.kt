/*
 * Context helpers of the review prompts: a dp size in pixels, and a drawable tinted with a
 * colour.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Context.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun Context.getTintedDrawable(drawableId: Int, tintColor: Int): Drawable? {
    val drawable = ContextCompat.getDrawable(this, drawableId) ?: return null
    val tinted = DrawableCompat.wrap(drawable.mutate())
    DrawableCompat.setTint(tinted, tintColor)
    return tinted
}
