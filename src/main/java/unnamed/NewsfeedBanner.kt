/*
 * The banner of the newsfeed screen: a native ad from the host's ad unit, shown with its headline
 * in the banner area. load hands null to the callback when there is no unit or no ad.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NewsfeedBanner private constructor(private val nativeAd: NativeAd) {

    fun render(container: View) {
        val group = container as? ViewGroup ?: return
        val adView = NativeAdView(group.context)
        val headline = TextView(group.context)
        headline.text = nativeAd.headline
        adView.addView(headline)
        adView.headlineView = headline
        adView.setNativeAd(nativeAd)
        group.addView(adView)
        group.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun load(context: Context?, callback: (NewsfeedBanner?) -> Unit) {
            if (context == null) {
                callback(null)
                return
            }
            val unitId = AdsHost.singletonHolder.getOrCreateInstance(context).getAdsProvider().nativeAdUnitId
            if (unitId.isNullOrBlank()) {
                callback(null)
                return
            }
            NativeAdManager.loadAd(context, unitId) { ad: Any? ->
                callback((ad as? NativeAd)?.let { NewsfeedBanner(it) })
                Unit
            }
        }
    }
}
