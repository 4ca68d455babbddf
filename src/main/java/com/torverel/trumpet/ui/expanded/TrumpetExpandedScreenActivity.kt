/*
 * Hosts the expanded promo screen as a fragment tagged "trumpet", passing the last path segment of
 * the launching intent's data URI as its message id and allowing promo download. Fragment
 * lifecycle callbacks are registered before the synchronous commit and removed in onDestroy.
 */
package com.torverel.trumpet.ui.expanded

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commitNow
import unnamed.FragmentCallbacks

class TrumpetExpandedScreenActivity : AppCompatActivity() {
	private val fragmentCallbacks = FragmentCallbacks(this, 0)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val messageId = intent?.data?.lastPathSegment
		// Without a data URI or path segment, no fragment is added and the activity stays empty.
		if (messageId != null) {
			supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)

			if (savedInstanceState == null) supportFragmentManager.commitNow {
				add(TrumpetExpandedScreen().apply {
					arguments = bundleOf(
						"messageId" to messageId,
						"canDownloadPromo" to true,
					)
				}, "trumpet")
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
	}
}
