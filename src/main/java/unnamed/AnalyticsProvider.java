/*
 * Where the Trumpet in-app messaging code reports its analytics: named events with their
 * parameters, and API errors. The app's TrumpetAnalyticsProvider sends them to its own analytics.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsProvider {
    void trackTrumpetEvent(String eventName, Bundle bundle);

    void trackTrumpetApiError(String errorMessage);
}
