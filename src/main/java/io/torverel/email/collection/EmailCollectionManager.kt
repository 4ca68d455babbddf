/*
 * The email collection module's state: its preferences (address submitted, "do not show again"
 * per placement, last app launch at which the session popup showed), the listeners of the screens'
 * outcome, and the presenter that the screens report their events to.
 */
package io.torverel.email.collection

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.CopyOnWriteArrayList

class EmailCollectionManager private constructor(val context: Context) {

    var listener: EmailCollectionListenerAdapter? = null

    private val listeners = CopyOnWriteArrayList<EmailCollectionListener>()

    private val prefs: SharedPreferences
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var lastLaunchCount: Long
        get() = prefs.getLong(KEY_LAST_LAUNCH_COUNT, -1L)
        set(value) = prefs.edit().putLong(KEY_LAST_LAUNCH_COUNT, value).apply()

    fun addListener(listener: EmailCollectionListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: EmailCollectionListener) {
        listeners.remove(listener)
    }

    /** True once the user chose not to see this placement again. */
    fun isShown(mode: EmailCollectionMode): Boolean =
        prefs.getBoolean(KEY_DO_NOT_SHOW_AGAIN + mode.typeName, false)

    private fun isEmailSubmitted(): Boolean = prefs.getBoolean(KEY_EMAIL_SUBMITTED, false)

    /** Hands a screen event to the adapter and the listeners, and closes the shown dialog. */
    object Presenter {
        fun onEvent(event: Any) {
            val manager = instance ?: return
            manager.listener?.onEvent(event)
            when (event) {
                is EmailCollectionSubmitEvent -> for (l in manager.listeners) {
                    l.onEmailSubmitted(event.email, event.agreesToMarketing, event.switchToNext)
                }
                EmailCollectionEvent.DISMISS -> {
                    EmailCollectionDisplayer.dismiss()
                    for (l in manager.listeners) l.onClosed()
                }
            }
        }
    }

    /** Creates the module's state once, from the application context. */
    object Core {
        @Synchronized
        fun start(context: Context) {
            if (instance == null) instance = EmailCollectionManager(context.applicationContext)
        }
    }

    companion object {
        private const val PREFS_NAME = "io.torverel.email.collection.prefs"
        private const val KEY_EMAIL_SUBMITTED = "io.torverel.email.collection.KEY_EMAIL_SUBMITTED"
        private const val KEY_DO_NOT_SHOW_AGAIN = "io.torverel.email.collection.KEY_DO_NOT_SHOW_AGAIN_"
        private const val KEY_LAST_LAUNCH_COUNT = "io.torverel.email.collection.KEY_LAST_LAUNCH_COUNT"

        private var instance: EmailCollectionManager? = null

        val core = Core
        val presenter = Presenter

        /** Throws until Core.start has run. */
        @JvmStatic
        fun getInstance(): EmailCollectionManager =
            instance ?: throw IllegalStateException("EmailCollectionManager.core.start(context) was not called")

        /** The discount section shows until an address has been submitted. */
        @JvmStatic
        fun showDiscountSection(): Boolean = instance?.isEmailSubmitted() != true
    }
}
