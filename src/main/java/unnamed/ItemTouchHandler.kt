/*
 * Once the user puts a finger on the carousel's list, the auto-scroll stops, so it does not move
 * the list away under the user.
 */
package unnamed

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.torverel.trumpet.ui.carousel.TrumpetCarouselView

class ItemTouchHandler(private val carousel: TrumpetCarouselView) : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            carousel.stopAutoScroll()
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
