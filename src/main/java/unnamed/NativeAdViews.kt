/*
 * The child views of a native ad cell (small or medium layout) that MessageAdMobCellView binds.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.torverel.trumpet.ui.cell.MessageAdMobCellView

class NativeAdViews(
    val root: MessageAdMobCellView,
    val appIcon: ImageView,
    val callToAction: TextView,
    val headline: TextView,
    val media: MediaView,
    val nativeAdView: NativeAdView,
    val divider: View,
)
