/*
 * Told how a native ad load for the carousel ended. A failed load is logged under the same tag as
 * the rest of the native ad work; the carousel keeps its ad places empty.
 */
package unnamed

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdLoadListener : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("TrumpetNativeAds", "Ad failed to load: " + error.message)
    }
}
