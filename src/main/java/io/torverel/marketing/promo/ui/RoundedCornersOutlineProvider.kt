package io.torverel.marketing.promo.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import io.torverel.marketing.promo.R

/** Outline of the modal: the view's bounds with its corners rounded by the modal corner radius. */
internal class RoundedCornersOutlineProvider(view: View) : ViewOutlineProvider() {

    private val radius = view.resources.getDimension(R.dimen.mm_marketing_promo_modal_corner_radius)

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
