/*
 * The views of the newsfeed screen's layout (trumpet_carousel): toolbar and title, the banner area
 * with its web view, and the promo list.
 */
package unnamed

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.torverel.trumpet.ui.list.TrumpetListView

class NewsfeedBinding(
    val layout: ConstraintLayout,
    val adContainer: View,
    val webView: WebView,
    val list: TrumpetListView,
    val toolbar: MaterialToolbar,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = layout
}
