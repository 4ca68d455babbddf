/*
 * Forwards analytics events to FA.logEvent and API error messages to ReportExceptionHandler,
 * through one lazily created, synchronized singleton.
 */
package fm.player.trumpet;

import android.os.Bundle;

import fm.player.analytics.FA;
import fm.player.utils.ReportExceptionHandler;

import unnamed.AnalyticsProvider;

class TrumpetAnalyticsProvider implements AnalyticsProvider {

    private static TrumpetAnalyticsProvider sInstance;

    private TrumpetAnalyticsProvider() {
    }

    public static synchronized TrumpetAnalyticsProvider getInstance() {
        if (sInstance == null) {
            sInstance = new TrumpetAnalyticsProvider();
        }
        return sInstance;
    }

    @Override
    public void trackTrumpetEvent(String eventName, Bundle bundle) {
        FA.logEvent(eventName, bundle);
    }

    @Override
    public void trackTrumpetApiError(String errorMessage) {
        // The message is reported as a handled exception, not thrown.
        ReportExceptionHandler.reportHandledException(errorMessage);
    }
}
