/*
 * NativeAdManager's refresh of the cached native ad, posted after the configured refresh interval:
 * it loads a new ad for the configured unit, keeps it as the cached ad and schedules the next
 * refresh. A failed load (always, with the ad stand-in) ends the cycle.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd

class AdRefreshTask(private val context: Context, private val manager: NativeAdManager) : Runnable {
    override fun run() {
        val unitId = AdsHost.singletonHolder.requireInstance().getAdsProvider().nativeAdUnitId
        if (unitId.isNullOrBlank()) return
        Log.d("TrumpetNativeAds", "Refreshing ad")
        NativeAdManager.refreshing = true
        NativeAdManager.loadAd(context, unitId) { ad: Any? ->
            NativeAdManager.nativeAd = ad as NativeAd
            NativeAdManager.refreshing = false
            manager.scheduleRefresh(context)
        }
    }
}
