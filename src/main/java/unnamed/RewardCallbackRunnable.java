/*
 * Defers one of three static calls on com.applovin.impl.x2 to whatever thread runs it, passing
 * along the stored listener, ad and params.
 */
package unnamed;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public final class RewardCallbackRunnable implements Runnable {
    public final int kind;
    public final AppLovinAdRewardListener listener;
    public final AppLovinAd ad;
    public final Map params;

    public RewardCallbackRunnable(AppLovinAdRewardListener appLovinAdRewardListener, AppLovinAd appLovinAd, Map map, int i) {
        this.kind = i;
        this.listener = appLovinAdRewardListener;
        this.ad = appLovinAd;
        this.params = map;
    }

    @Override
    public final void run() {
        // kind 0 calls k, kind 1 calls h, and any other value calls g.
        switch (this.kind) {
            case 0:
                com.applovin.impl.x2.k(this.listener, this.ad, this.params);
                return;
            case 1:
                com.applovin.impl.x2.h(this.listener, this.ad, this.params);
                return;
            default:
                com.applovin.impl.x2.g(this.listener, this.ad, this.params);
                return;
        }
    }
}
