/*
 * Shows the marketing promo named key, or emits the event value when none is shown; posted to the
 * main thread by MarketingPromoHelper.postOnMainThread (index 24, the only one its caller uses).
 */
package unnamed;

import fm.player.marketing.MarketingPromoHelper;

public final class BlurResultRunnable implements Runnable {
    private final String key;
    private final String value;

    public BlurResultRunnable(int index, String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        MarketingPromoHelper.handleOrEmitEvent(key, value);
    }
}
