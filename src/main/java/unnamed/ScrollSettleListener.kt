/*
 * Watches the carousel's list and runs the callback once a scroll has settled: the run is posted
 * on the list when it goes idle and dropped again if scrolling starts before it fires.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class ScrollSettleListener(
    val recyclerView: RecyclerView,
    val callback: Runnable,
) : RecyclerView.OnScrollListener() {
    val settleRunnable: Runnable = callback

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        this.recyclerView.removeCallbacks(settleRunnable)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.recyclerView.postDelayed(settleRunnable, SETTLE_DELAY_MS)
        }
    }

    companion object {
        private const val SETTLE_DELAY_MS = 300L
    }
}
