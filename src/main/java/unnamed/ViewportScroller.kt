/*
 * Asks the host view to scroll each attached item's bounds onto the screen. items starts with an
 * array of 16 slots and size 0. bringItemsIntoView walks the first size entries in order and skips
 * items whose node is null or detached.
 */
package unnamed

import android.graphics.Rect

class ViewportScroller {
    val items = ItemList<ViewItem>().also {
        it.elements = arrayOfNulls<ViewItem>(16)
        it.size = 0
    }

    suspend fun bringItemsIntoView() {
        val size = items.size
        // An empty list returns at once without reading elements.
        if (size <= 0) return
        val gts = items.elements
        repeat(size) { i ->
            val previousIdentifiers = gts[i] as ViewItem
            with(previousIdentifiers) {
                val b = node
                val calendarCanBeShown = b?.takeIf { it.isAttached() }
                if (calendarCanBeShown != null) {
                    val rect = run {
                        val size = ViewUtils2.packedToIntSize(calendarCanBeShown.size)
                        RectFactory.fromOffsetAndSize(OffsetUtil.ZERO, size)
                    }
                    // A non-null parentOverride takes precedence over parent as the view receiving
                    // the request.
                    val host = parentOverride ?: parent
                    val view = ViewFinder.boundsOf(calendarCanBeShown)
                    // The rect starts at a zero offset with the node's size, then is shifted by
                    // the value from ViewFinder.boundsOf.
                    val childRect = rect.translate(view)
                    host.view.requestRectangleOnScreen(
                        Rect(
                            childRect.left.toInt(),
                            childRect.top.toInt(),
                            childRect.right.toInt(),
                            childRect.bottom.toInt()
                        ),
                        false
                    )
                }
            }
        }
    }
}
