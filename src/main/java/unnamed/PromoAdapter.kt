/*
 * The newsfeed's list of promos: one medium promo cell each, shown in the NEWSFEED presentation
 * under the placement of the TrumpetListView it sits in. Every bound promo is reported to the
 * impression callback. load fetches the promos off the main thread and hands them to the list.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torverel.trumpet.R
import com.torverel.trumpet.model.Promo
import com.torverel.trumpet.ui.cell.MessageSmallCellView
import com.torverel.trumpet.ui.list.TrumpetListView
import kotlin.math.roundToInt

class PromoAdapter(private val onImpression: (Promo) -> Unit) : RecyclerView.Adapter<PromoAdapter.Holder>() {
    var items: List<Promo> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var recyclerView: RecyclerView? = null

    class Holder(val cell: MessageSmallCellView) : RecyclerView.ViewHolder(cell)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val cell = MessageSmallCellView(parent.context)
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        cell.inflateLayout(MessageSmallCellView.Size.MEDIUM)
        return Holder(cell)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val promo = items[position]
        val placement = (recyclerView?.parent as? TrumpetListView)?.placement ?: ""
        holder.cell.bind(promo, ConsentState.NEWSFEED, placement, (position.toDouble() / items.size * 100).roundToInt(), null)
        onImpression(promo)
    }

    companion object {
        /** Loads the promos for the newsfeed and shows them in the list; an empty result is reported. */
        @JvmStatic
        fun load(listView: TrumpetListView) {
            val host = AdsHost.singletonHolder.getOrCreateInstance(listView.context)
            val promos: List<Promo> = try {
                PromosDataProvider.loadFilteredPromos(host.context, host.getApp(), host.getEnvironment()).filterIsInstance<Promo>()
            } catch (e: RuntimeException) {
                emptyList()
            }
            listView.post {
                val list = listView.findViewById<RecyclerView>(R.id.recycler_view)
                (list?.adapter as? PromoAdapter)?.items = promos
                if (promos.isEmpty()) {
                    host.dispatch { listener: TrumpetEventListener -> listener.onNewsfeedEmptyState() }
                }
            }
        }
    }
}
