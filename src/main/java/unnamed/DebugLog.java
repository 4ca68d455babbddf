/*
 * The callbacks MarketingPromoHelper hands to the Ivory in-app messages module and to the
 * marketing promo module; kind picks the caller. Kind 27 is told when the module's message queue
 * is done and tells the promo queue completion listeners on the main thread; kind 28 gets a promo
 * name and the event to emit when no promo is shown for it; kind 29 sends the promo module's
 * analytics events to the app's analytics.
 */
package unnamed;

import android.os.Bundle;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.analytics.FA;
import fm.player.marketing.MarketingPromoHelper;

import io.torverel.marketing.promo.analytics.AnalyticsProvider;

public final class DebugLog implements Ivory_Java.CompletionListener, Ivory_Java.ActionListener, AnalyticsProvider {
    public final int kind;

    public DebugLog(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(String data) {
        MarketingPromoHelper.postMainThreadTask(data);
    }

    @Override
    public void invoke(String promoName, String event) {
        MarketingPromoHelper.postOnMainThread(promoName, event);
    }

    @Override
    public void trackEvent(String eventName, Bundle eventBundle) {
        FA.logEvent(eventName, eventBundle);
    }
}
