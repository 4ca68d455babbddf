/*
 * The views of the trumpet_view_carousel layout that TrumpetCarouselView binds in onFinishInflate.
 */
package unnamed

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torverel.trumpet.ui.icon.TrumpetIconView

/**
 * Gathers the carousel's root LinearLayout and its collapse button, icon, list and title views
 * into one ViewBinding, so the carousel reaches each child through a field.
 */
class CarouselBinding(
    val view: LinearLayout,
    val collapseButton: ImageButton,
    val iconView: TrumpetIconView,
    val recyclerView: RecyclerView,
    val titleView: TextView,
    val titleContainer: LinearLayout,
) : ViewBinding {
    /**
     * The root is the same LinearLayout passed as view.
     */
    override fun getRoot(): View = view
}
