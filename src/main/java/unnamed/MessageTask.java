/*
 * Shows the marketing promo or modal named value, posted to the main thread by
 * MarketingPromoHelper.postPromoMessage (index 0, the only one its caller uses).
 */
package unnamed;

import fm.player.marketing.MarketingPromoHelper;

public final class MessageTask implements Runnable {
    private final String value;

    public MessageTask(String value, int index) {
        this.value = value;
    }

    @Override
    public void run() {
        MarketingPromoHelper.handlePromo(value);
    }
}
