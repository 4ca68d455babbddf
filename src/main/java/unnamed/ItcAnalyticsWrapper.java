/*
 * The discount offer's analytics: holds the app's provider. ItcHelper sets it at initialize; the
 * offer's events are sent only once it is set.
 */
package unnamed;

import io.torverel.marketing.promo.analytics.AnalyticsProvider;

public final class ItcAnalyticsWrapper {
    public final AnalyticsProvider provider;

    public ItcAnalyticsWrapper(AnalyticsProvider provider) {
        this.provider = provider;
    }
}
