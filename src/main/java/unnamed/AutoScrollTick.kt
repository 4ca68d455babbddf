/*
 * The Timer task of the carousel's auto-scroll: every tick hands the carousel's AutoScrollTask to
 * the main-thread Handler, from which stopAutoScroll removes it again.
 */
package unnamed

import com.torverel.trumpet.ui.carousel.TrumpetCarouselView
import java.util.TimerTask

class AutoScrollTick(private val carousel: TrumpetCarouselView, private val kind: Int) : TimerTask() {
    override fun run() {
        val task = carousel.autoScrollTask ?: return
        carousel.mainThread.value.post(task)
    }
}
