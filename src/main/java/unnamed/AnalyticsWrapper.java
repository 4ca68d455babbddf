/*
 * Where the app review module logs its events: the logger AppReviewHelper hands in.
 */
package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnalyticsWrapper {
    private final Function2<String, Bundle, Unit> logger;

    public AnalyticsWrapper(Function2<String, Bundle, Unit> logger) {
        this.logger = logger;
    }

    public void logEvent(String eventName, Bundle params) {
        logger.invoke(eventName, params);
    }
}
