/*
 * Full-screen host that adds the newsfeed screen fragment (unless restored), tagged "trumpet_newsfeed", with
 * the fixed placement "newsfeed", and removes its fragment lifecycle callbacks in onDestroy.
 */
package com.torverel.trumpet.ui.newsfeed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commitNow
import unnamed.FragmentCallbacks

class TrumpetNewsfeedActivity : AppCompatActivity() {
	private val fragmentCallbacks = FragmentCallbacks(this, 1)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Registered first so the callbacks observe the fragment that commitNow adds just below.
		supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)

		if (savedInstanceState == null) supportFragmentManager.commitNow {
			add(TrumpetNewsfeedScreen().apply {
				arguments = bundleOf(
					"placement" to "newsfeed",
				)
			}, "trumpet_newsfeed")
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
	}
}
