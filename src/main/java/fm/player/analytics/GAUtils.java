/*
 * Google Analytics style events (category, action, label), sent through the Ivory analytics
 * helper like FA and AppsFlyer do, under the GoogleAnalytics module.
 */
package fm.player.analytics;

import android.content.Context;
import android.os.Bundle;

import com.torverel.ivorysdk.core.Ivory_Java;

public class GAUtils {

    private static final String MODULE_GOOGLE_ANALYTICS = "GoogleAnalytics";

    public static void sendEvent(Context context, String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        Ivory_Java.AnalyticsHelper.LogEvent(MODULE_GOOGLE_ANALYTICS, action, params);
    }
}
