package io.torverel.email.collection.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounded outline of the content card: kind 0 (bottom sheet) rounds the top corners only, kind 1
 * (dialog) rounds all four.
 */
internal class EmailCollectionOutlineProvider(view: View, private val kind: Int) : ViewOutlineProvider() {

    private val radius = 16f * view.resources.displayMetrics.density

    override fun getOutline(view: View, outline: Outline) {
        if (kind == 0) {
            // The rectangle runs past the bottom edge, so only its top corners show rounded.
            outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
        } else {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}
