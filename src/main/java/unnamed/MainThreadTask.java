/*
 * Tells the promo queue completion listeners that the queue is done, posted to the main thread by
 * MarketingPromoHelper.postMainThreadTask (index 10, the only one its caller uses).
 */
package unnamed;

import fm.player.marketing.MarketingPromoHelper;

public final class MainThreadTask implements Runnable {
    public MainThreadTask(int index) {
    }

    @Override
    public void run() {
        MarketingPromoHelper.notifyQueueCompletion();
    }
}
