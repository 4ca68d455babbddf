/*
 * Dialog fragment showing the newsfeed: a toolbar with a title and close button, a promo list and
 * a banner ad area. onCreateView binds the required child views, onStart stretches the dialog
 * window to full screen with a white background, and onViewCreated fills the title, starts an
 * asynchronous promo load, loads a banner unless the user is a subscriber, and records the opened
 * and impression events. Closing is recorded in onDestroyView.
 */
package com.torverel.trumpet.ui.newsfeed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.torverel.trumpet.R
import com.torverel.trumpet.ui.list.TrumpetListView
import unnamed.ActivityChecks
import com.torverel.trumpet.model.App
import unnamed.AdsHost
import unnamed.AnalyticsProvider
import unnamed.NewsfeedBanner
import unnamed.NewsfeedBinding
import unnamed.PromoAdapter
import unnamed.ConsentState
import unnamed.ScreenEvent
import unnamed.TrumpetExecutors

class TrumpetNewsfeedScreen : DialogFragment() {
	private var binding: NewsfeedBinding? = null

	/**
	 * Read from the arguments on every access; missing arguments or a missing key give an empty
	 * string.
	 */
	private val placement: String
		get() = arguments?.getString("placement", "") ?: ""

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState).apply {
			// requestFeature must run before the dialog's content is set, so it is applied here on
			// the freshly created dialog.
			window?.requestFeature(Window.FEATURE_NO_TITLE)
			window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val root = LayoutInflater.from(requireContext()).inflate(R.layout.trumpet_carousel, container, false)

		// Views are looked up in order and missingId always holds the ID being checked, so the
		// failure message names the first absent one.
		var missingId = R.id.banner
		val adContainer = ViewBindings.findChildViewById<View>(root, R.id.banner)
		if (adContainer != null) {
			missingId = R.id.banner_web_view
			val webView = ViewBindings.findChildViewById<View>(root, R.id.banner_web_view) as WebView?
			if (webView != null) {
				missingId = R.id.list
				val list = ViewBindings.findChildViewById<View>(root, R.id.list) as TrumpetListView?
				if (list != null) {
					missingId = R.id.toolbar
					val toolbar = ViewBindings.findChildViewById<View>(root, R.id.toolbar) as MaterialToolbar?
					if (toolbar != null) {
						missingId = R.id.toolbar_title
						val title = ViewBindings.findChildViewById<View>(root, R.id.toolbar_title) as TextView?
						if (title != null) {
							val layout = root as ConstraintLayout
							binding = NewsfeedBinding(layout, adContainer, webView, list, toolbar, title)
							return layout
						}
					}
				}
			}
		}
		ActivityChecks.fail("Missing required view with ID: " + root.resources.getResourceName(missingId))
		// With a null view, onViewCreated is not called and binding stays null.
		return null
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null

		// Once the fragment is detached there is no context, so the close event is skipped instead
		// of calling requireContext.
		val context = context ?: return
		AdsHost.singletonHolder.getOrCreateInstance(context).dispatch(ScreenEvent.NEWSFEED_CLOSED)
	}

	override fun onStart() {
		super.onStart()

		// Done in onStart, when the dialog window exists, so the dialog fills the screen instead
		// of using the default dialog size.
		dialog?.window?.setLayout(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT,
		)

		dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Load title
		val title = AdsHost.singletonHolder.getOrCreateInstance(requireContext()).customTitle
			?: AdsHost.singletonHolder.getOrCreateInstance(requireContext()).globalConfig.carouselTitle.text
		binding?.title?.text = title

		// Close button
		binding?.toolbar?.apply {
			navigationIcon = requireContext().getDrawable(R.drawable.icon_ic_close)
			setNavigationContentDescription(R.string.snackbar_action_close)
			setNavigationOnClickListener {
				dismiss()
			}
		}

		binding?.list?.apply {
			// Copies this screen's placement into the list so its impressions are tagged with it.
			placement = this@TrumpetNewsfeedScreen.placement
			// Promo loading runs on the load executor, not the UI thread; the opened event below
			// is tracked right away without waiting for it.
			TrumpetExecutors.loadExecutor.execute {
				PromoAdapter.load(this)
			}
			AdsHost.singletonHolder.getOrCreateInstance(context).dispatch(ScreenEvent.NEWSFEED_OPENED)
		}

		if (AdsHost.singletonHolder.getOrCreateInstance(requireContext()).getApp().isSubscriber) {
			// This is a subscriber, hide ads areas
			binding?.webView?.isVisible = false
			binding?.adContainer?.isVisible = false
		} else {
			// The banner loads only after ads consent is ensured; the callback rereads binding
			// because the view may be gone when the ad arrives, and a null ad is ignored.
			AdsHost.singletonHolder.getOrCreateInstance(requireContext()).getAdsProvider().ensureAdsConsent {
				NewsfeedBanner.load(context) { ad ->
					val binding = binding
					if (ad != null && binding != null) {
						ad.render(binding.adContainer)
					}
				}
			}
		}

		val analytics = AdsHost.singletonHolder.getOrCreateInstance(requireContext()).getAnalyticsWrapper()
		(analytics.primary as AnalyticsProvider).trackTrumpetEvent(
			"trumpet_impression_newsfeed",
			bundleOf(
				"placement" to placement,
				"source_app" to (analytics.secondary as App).packageName,
			)
		)
		analytics.trackImpression(placement, ConsentState.NEWSFEED)
	}
}
