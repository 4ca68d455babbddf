/*
 * Holds an ad-view event listener, an ad and its view so that a later run() can forward all three
 * together to one of three static handlers on x2. The integer mode, fixed at construction, chooses
 * the handler.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

public final class AdViewEventRunnable implements Runnable {
    public final int mode;
    public final AppLovinAdViewEventListener listener;
    public final AppLovinAd ad;
    public final AppLovinAdView adView;

    public AdViewEventRunnable(AppLovinAdViewEventListener appLovinAdViewEventListener, AppLovinAd appLovinAd, AppLovinAdView appLovinAdView, int mode) {
        this.mode = mode;
        this.listener = appLovinAdViewEventListener;
        this.ad = appLovinAd;
        this.adView = appLovinAdView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AppLovinAdView appLovinAdView = this.adView;
        AppLovinAd appLovinAd = this.ad;
        AppLovinAdViewEventListener appLovinAdViewEventListener = this.listener;
        // Mode 0 calls x2.s and mode 1 calls x2.N. Every other value, negatives included, falls to
        // x2.j, so each run calls exactly one handler with the same three arguments.
        switch (mode) {
            case 0:
                com.applovin.impl.x2.s(appLovinAdViewEventListener, appLovinAd, appLovinAdView);
                return;
            case 1:
                com.applovin.impl.x2.N(appLovinAdViewEventListener, appLovinAd, appLovinAdView);
                return;
            default:
                com.applovin.impl.x2.j(appLovinAdViewEventListener, appLovinAd, appLovinAdView);
                return;
        }
    }
}
