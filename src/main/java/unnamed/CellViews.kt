/*
 * The views of a promo cell layout (promo_grid_cell or promo_grid_medium_cell) that
 * MessageSmallCellView fills from a promo.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

class CellViews(
    val view: View,
    val backgroundImage: ImageView,
    val tinyDimmer: View,
    val cta: TextView,
    val icon: ImageView,
    val subtitle: TextView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = view
}
