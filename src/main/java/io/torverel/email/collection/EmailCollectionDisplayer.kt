package io.torverel.email.collection

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/** Shows one email collection dialog at a time and closes it when the screen is done. */
object EmailCollectionDisplayer {
    private const val TAG = "EmailCollectionDialogFragment"
    private var shown: WeakReference<DialogFragment>? = null

    @JvmStatic
    fun show(activity: FragmentActivity, fragment: DialogFragment) {
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) return
        fragment.show(manager, TAG)
        shown = WeakReference(fragment)
    }

    fun dismiss() {
        shown?.get()?.dismissAllowingStateLoss()
        shown = null
    }
}
