/*
 * Listens for the Ivory "show custom message" system event for MarketingPromoHelper.start: the
 * event's data, the custom message name, goes to MarketingPromoHelper.postPromoMessage, which
 * shows the matching promo on the main thread (index 1, the only one its caller uses).
 */
package unnamed;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.marketing.MarketingPromoHelper;

public final class SystemEventCallback implements Ivory_Java.EventListener {
    public SystemEventCallback(int index) {
    }

    @Override
    public void invoke(String event, String data) {
        MarketingPromoHelper.postPromoMessage(event, data);
    }
}
