/*
 * Compound view showing an icon with a notification dot that opens the newsfeed when tapped. It
 * inflates its layout into itself in onFinishInflate and listens to the shared ads manager only
 * while attached to a window. On each relevant event, refresh reads the placement and whether
 * newsfeed content exists on a background executor, then posts the visibility and clickability
 * changes to the UI thread. The placement read there is kept in label and passed to the newsfeed
 * on click.
 */
package com.torverel.trumpet.ui.icon

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.torverel.trumpet.R
import unnamed.ActivityChecks
import androidx.fragment.app.FragmentActivity
import unnamed.AdsHost
import unnamed.IconBinding
import unnamed.TrumpetEventListener
import unnamed.TrumpetExecutors

class TrumpetIconView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr), TrumpetEventListener {
	companion object {
		const val DEFAULT_VALUE = 0
	}

	/**
	 * Changing the flag triggers a refresh; the dot is shown only when this is true and newsfeed
	 * content exists.
	 */
	var notificationBadgeEnabled: Boolean = false
		set(value) {
			field = value
			refresh()
		}

	/**
	 * Written on the refresh executor and read by the click listener; an empty label is turned
	 * into null for the content query.
	 */
	internal var label: String = ""

	/**
	 * Stays null if a required child view is missing, so every setter below then does nothing.
	 */
	private var binding: IconBinding? = null

	fun setIconDrawable(value: Drawable) {
		binding?.icon?.setImageDrawable(value)
	}

	fun setIconDrawableResource(value: Int) {
		binding?.icon?.setImageResource(value)
	}

	fun setIconColor(color: Int) {
		binding?.icon?.setColorFilter(color)
	}

	fun setIconStyle(block: ImageView.() -> Unit) {
		binding?.icon?.block()
	}

	fun setNotificationDotDrawable(value: Drawable) {
		binding?.dot?.background = value
	}

	fun setNotificationDotColor(color: Int) {
		// Only shape, gradient and color drawables are recolored; any other background, or none,
		// is left unchanged.
		when (val bg = binding?.dot?.background) {
			is ShapeDrawable -> bg.paint.color = color
			is GradientDrawable -> bg.setColor(color)
			is ColorDrawable -> bg.color = color
		}
	}

	fun setNotificationDotStyle(block: View.() -> Unit) {
		binding?.dot?.block()
	}

	override fun onFinishInflate() {
		super.onFinishInflate()

		LayoutInflater.from(context).inflate(R.layout.trumpet_icon, this)

		// missingId always holds the ID currently being looked up, so the failure report below
		// names the first absent view.
		var missingId = R.id.icon
		val icon = ViewBindings.findChildViewById<View>(this, R.id.icon) as ImageView?
		if (icon != null) {
			missingId = R.id.notification_dot
			val dot = ViewBindings.findChildViewById<View>(this, R.id.notification_dot)
			if (dot != null) {
				binding = IconBinding(this, icon, dot)

				// Apply ripple
				val typedValue = TypedValue()
				// Resolves the theme's selectable background so taps show the platform press
				// feedback.
				context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
				binding?.root?.setBackgroundResource(typedValue.resourceId)
				binding?.root?.setOnClickListener { v: View ->
					AdsHost.showNewsfeed(generateSequence(v.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as FragmentActivity, label)
				}
				return
			}
		}
		ActivityChecks.fail("Missing required view with ID: " + resources.getResourceName(missingId))
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		// The refresh here picks up changes that happened while the view was detached and not
		// listening.
		AdsHost.singletonHolder.getOrCreateInstance(context).addListener(this)
		refresh()
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()

		AdsHost.singletonHolder.getOrCreateInstance(context).removeListener(this)
	}

	fun refresh() {
		// The ads manager query runs off the UI thread; only the view updates are posted back,
		// because views may be touched only on the UI thread.
		TrumpetExecutors.refreshExecutor.execute {
			val ads = AdsHost.singletonHolder.getOrCreateInstance(context)
			label = ads.placement ?: ""
			val hasContent = ads.hasNewsfeedContent(label.takeIf { it.isNotEmpty() })

			post {
				// Without content the view is also made unclickable, so the newsfeed cannot be
				// opened empty.
				if (hasContent) {
					binding?.dot?.isVisible = notificationBadgeEnabled
					binding?.root?.isClickable = true
				} else {
					binding?.dot?.isVisible = false
					binding?.root?.isClickable = false
				}
			}
		}
	}

	override fun onNotificationBadgeDisplayed() {
		refresh()
	}

	override fun onNotificationBadgeDismissed() {
		refresh()
	}

	override fun onCarouselDisplayed() {
	}

	override fun onCarouselEmptyState() {
	}

	override fun onNewsfeedDisplayed() {
		refresh()
	}

	override fun onNewsfeedDismissed() {
	}

	override fun onNewsfeedEmptyState() {
	}

	override fun onExpandedScreenDisplayed() {
	}

	override fun onExpandedScreenDismissed() {
	}

	/**
	 * Newly loaded promos can change whether content exists, so visibility is recomputed.
	 */
	override fun onPromosLoaded() {
		refresh()
	}

	override fun onPromosFailedToLoad() {
	}
}
