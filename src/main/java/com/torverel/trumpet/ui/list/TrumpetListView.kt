/*
 * Hosts a vertical RecyclerView of promos and reports each promo's impression to analytics at most
 * once for the life of this view. The adapter calls onPromoImpression whenever it reports a promo
 * as seen, and each tracked impression carries the current placement, which the newsfeed screen
 * sets from its arguments.
 */
package com.torverel.trumpet.ui.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.torverel.trumpet.R
import com.torverel.trumpet.model.Promo
import unnamed.ActivityChecks
import unnamed.AdsHost
import unnamed.ConsentState
import unnamed.ListBinding
import unnamed.PromoAdapter

class TrumpetListView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {
	companion object {
		const val DEFAULT_VALUE = 0
	}

	private var binding: ListBinding? = null
	private var adapter: PromoAdapter? = null
	/**
	 * Keys rely on Promo equality; the value is always true, so only membership matters.
	 */
	private val impressions = LinkedHashMap<Promo, Boolean>()

	/**
	 * Sent with every impression; stays empty unless the host assigns it.
	 */
	internal var placement: String = ""

	override fun onFinishInflate() {
		super.onFinishInflate()

		LayoutInflater.from(context).inflate(R.layout.trumpet_list, this)

		val list = ViewBindings.findChildViewById<View>(this, R.id.recycler_view) as RecyclerView?
		if (list != null) {
			binding = ListBinding(this, list)
			list.layoutManager = LinearLayoutManager(context)

			// The adapter reports seen promos through this callback.
			val promoAdapter = PromoAdapter(::onPromoImpression)
			adapter = promoAdapter
			binding?.list?.adapter = promoAdapter
			return
		}
		ActivityChecks.fail("Missing required view with ID: " + resources.getResourceName(R.id.recycler_view))
	}

	private fun onPromoImpression(promo: Promo) {
		// Each promo is tracked only once per view
		val newImpression = synchronized(impressions) {
			// The check and the insert share one lock, so two concurrent reports of the same promo
			// produce only one tracked impression.
			if (promo !in impressions) {
				impressions[promo] = true
				true
			} else {
				false
			}
		}

		if (!newImpression) {
			return
		}

		val analytics = AdsHost.singletonHolder.getOrCreateInstance(context).getAnalyticsWrapper()
		analytics.trackThumbnailImpression(promo, ConsentState.NEWSFEED, placement)
	}
}
