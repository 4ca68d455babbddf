/*
 * Full-screen dialog showing one promo in full: title, subtitle, the expanded message and its
 * call-to-action button. The promo is looked up by the "messageId" argument among the loaded
 * promos; with "canDownloadPromo" it is loaded first, off the main thread. The CTA opens the
 * promo's url or deeplink; shown and dismissed are told to the listeners.
 */
package com.torverel.trumpet.ui.expanded

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torverel.trumpet.model.ActionType
import com.torverel.trumpet.model.Promo
import unnamed.NavigationUtils
import unnamed.AdsHost
import unnamed.InboxEngineExecutors
import unnamed.PromoRegistry
import unnamed.PromosDataProvider
import unnamed.TrumpetEventListener

class TrumpetExpandedScreen : DialogFragment() {
	/**
	 * Built in code by onCreateView and kept so that showPromo can fill them later, including
	 * after a background load; they are null before onCreateView runs.
	 */
	private var titleView: TextView? = null
	private var subtitleView: TextView? = null
	private var messageView: TextView? = null
	private var ctaButton: Button? = null

	/**
	 * Read again on each access; a missing arguments bundle gives the same default as a missing
	 * key.
	 */
	private val messageId: String
		get() = arguments?.getString("messageId", "") ?: ""

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val context = requireContext()
		val content = LinearLayout(context)
		content.orientation = LinearLayout.VERTICAL
		// Padding of 16 dp in pixels; for example, a density of 2.0 gives 32 px on each side.
		val padding = (16 * resources.displayMetrics.density).toInt()
		content.setPadding(padding, padding, padding, padding)
		titleView = TextView(context).also { it.textSize = 22f; content.addView(it) }
		subtitleView = TextView(context).also { it.textSize = 16f; content.addView(it) }
		messageView = TextView(context).also { content.addView(it) }
		ctaButton = Button(context).also { it.visibility = View.GONE; content.addView(it) }
		// The column is wrapped in a ScrollView so a long expanded message scrolls instead of
		// being cut off.
		val scroll = ScrollView(context)
		scroll.addView(content)
		return scroll
	}

	override fun onStart() {
		super.onStart()
		// Done in onStart, where the dialog's window exists; MATCH_PARENT in both directions makes
		// the dialog fill the screen.
		dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val id = messageId
		val cached = PromoRegistry.promos.firstOrNull { it.id == id }
		// The promo is shown directly when it is already loaded or when downloading is not
		// allowed; in the second case cached is null, so showPromo closes the screen.
		if (cached != null || arguments?.getBoolean("canDownloadPromo", false) != true) {
			showPromo(cached)
		} else {
			val host = AdsHost.singletonHolder.getOrCreateInstance(requireContext())
			// The load runs on the background executor; any RuntimeException becomes null, which
			// closes the screen once it gets back to the main thread.
			InboxEngineExecutors.background.execute {
				val promo = try {
					PromosDataProvider.loadFilteredPromos(host.context, host.getApp(), host.getEnvironment())
					PromoRegistry.promos.firstOrNull { it.id == id }
				} catch (e: RuntimeException) {
					null
				}
				// showPromo touches views, so it is posted to the main thread.
				InboxEngineExecutors.mainThread.execute { showPromo(promo) }
			}
		}
		// The displayed event is sent at once, even while the promo is still loading or will turn
		// out missing.
		AdsHost.singletonHolder.getOrCreateInstance(requireContext())
			.dispatch { listener: TrumpetEventListener -> listener.onExpandedScreenDisplayed() }
	}

	/** Fills the screen from the promo; without one there is nothing to show and the screen closes. */
	fun showPromo(promo: Promo?) {
		// The background load can end after the fragment has left its activity; then there is
		// nothing to fill.
		if (!isAdded) return
		if (promo == null) {
			// The state-loss variant lets the close go through even when the activity's state was
			// already saved.
			dismissAllowingStateLoss()
			return
		}
		// Title and subtitle fall back to the cell's texts when the expanded screen has none; the
		// message has no fallback.
		titleView?.text = promo.expanded?.title?.text ?: promo.title.text
		subtitleView?.text = promo.expanded?.subtitle?.text ?: promo.subtitle?.text
		messageView?.text = promo.expanded?.message?.text
		val button = promo.expanded?.ctaButton ?: promo.ctaButton
		ctaButton?.let { cta ->
			cta.text = button?.text
			// A null or empty button text hides the button, even when an action is set.
			cta.visibility = if (button?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
			cta.setOnClickListener {
				// Without an Android action the tap does nothing; action types other than url and
				// deeplink also do nothing.
				val action = button?.androidAction ?: return@setOnClickListener
				when (action.type) {
					ActionType.OPEN_URL -> NavigationUtils.open(cta.context, action.url, false)
					// If opening the deeplink throws anything, the promo's url is opened instead.
					ActionType.OPEN_DEEPLINK -> try {
						NavigationUtils.open(cta.context, action.deeplink, true)
					} catch (e: Throwable) {
						NavigationUtils.open(cta.context, action.url, false)
					}
					else -> {}
				}
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Null once the fragment is detached, in which case the dismissed event is not sent.
		val context = context ?: return
		AdsHost.singletonHolder.getOrCreateInstance(context)
			.dispatch { listener: TrumpetEventListener -> listener.onExpandedScreenDismissed() }
	}
}
