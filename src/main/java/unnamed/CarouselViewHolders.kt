/*
 * The carousel's cells as CarouselAdapter creates them: a promo cell (MessageSmallCellView) or a
 * native ad cell (MessageAdMobCellView), each held in a CellBinding.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The inflated cell layout: its root and the cell view (the same view for both cell kinds). */
class CellBinding(@JvmField val root: FrameLayout, @JvmField val cellView: CardView) : ViewBinding {
    override fun getRoot(): View = root
}

abstract class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A promo cell, with the placement and callback that its bind passes on. */
class PromoViewHolder(
    @JvmField val binding: CellBinding,
    @JvmField val placement: String,
    @JvmField val listener: CarouselCallback,
) : CarouselViewHolder(binding.root)

class AdViewHolder(@JvmField val binding: CellBinding) : CarouselViewHolder(binding.root)
