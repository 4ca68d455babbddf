package io.torverel.email.collection.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/** Holds the layout listener that follows the soft keyboard while the view is attached. */
internal class KeyboardHelper {
    var listener: KeyboardLayoutListener? = null
}

/**
 * Measures the keyboard from the decor view's visible frame on each layout and reports its
 * height (0 when hidden) when it changes. The last argument is the height reported so far.
 */
internal class KeyboardLayoutListener(
    private val decorView: View,
    private val helper: KeyboardHelper,
    private val onKeyboardHeight: (Int) -> Unit,
    private var lastHeight: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (helper.listener !== this) return
        val visible = Rect()
        decorView.getWindowVisibleDisplayFrame(visible)
        val height = (decorView.rootView.height - visible.bottom).coerceAtLeast(0)
        if (height != lastHeight) {
            lastHeight = height
            onKeyboardHeight(height)
        }
    }
}
