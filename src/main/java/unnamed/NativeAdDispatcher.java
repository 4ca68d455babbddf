/*
 * Runnable that forwards a native ad event to one of two static handlers, chosen by kind at
 * construction. The flag, listener and ad are passed through as stored.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

public final class NativeAdDispatcher implements Runnable {
    public final int kind;
    public final boolean flag;
    public final MaxNativeAdListener listener;
    public final MaxAd ad;

    public NativeAdDispatcher(boolean flag, MaxNativeAdListener listener, MaxAd ad, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MaxAd ad = this.ad;
        MaxNativeAdListener listener = this.listener;
        boolean flag = this.flag;
        // Kind 0 selects the first handler; every other value, including negatives, selects the
        // second.
        switch (kind) {
            case 0:
                com.applovin.impl.x2.z(flag, listener, ad);
                return;
            default:
                com.applovin.impl.x2.F(flag, listener, ad);
                return;
        }
    }
}
