/*
 * Run when the carousel's list has come to rest after a scroll: the item now in view becomes the
 * carousel's lastVisiblePosition, which pause and detach save.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import com.torverel.trumpet.ui.carousel.TrumpetCarouselView

class SettleCallback(private val carousel: TrumpetCarouselView, private val kind: Int) : Runnable {
    override fun run() {
        val layoutManager = carousel.binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
        var position = layoutManager.findLastCompletelyVisibleItemPosition()
        if (position == -1) {
            position = layoutManager.findFirstVisibleItemPosition()
        }
        if (position > -1) {
            carousel.lastVisiblePosition = position
        }
    }
}
