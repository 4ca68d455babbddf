/*
 * The analytics logger AppReviewHelper gives the review module (index 22, the only one it uses):
 * an event name and its parameters go to the app's analytics.
 */
package unnamed;

import android.os.Bundle;

import fm.player.analytics.FA;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedFunction implements Function2<String, Bundle, Unit> {
    public IndexedFunction(int index) {
    }

    @Override
    public Unit invoke(String eventName, Bundle params) {
        FA.logEvent(eventName, params);
        return Unit.INSTANCE;
    }
}
