/*
 * Opens a promo in the expanded screen over the given activity, keeping where it was tapped
 * (presentation and placement) for the screen's analytics.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.torverel.trumpet.model.Promo
import com.torverel.trumpet.ui.expanded.TrumpetExpandedScreen

object PromoExpander {
    @JvmStatic
    fun expand(activity: FragmentActivity, promo: Promo, presentation: ConsentState, placement: String) {
        if (activity.isFinishing) return
        val screen = TrumpetExpandedScreen()
        screen.arguments = bundleOf(
            "messageId" to promo.id,
            "placement" to placement,
            "presentation" to presentation.name,
        )
        activity.supportFragmentManager.beginTransaction().add(screen, "TrumpetExpandedScreen").commitAllowingStateLoss()
    }
}
