/*
 * Sends a fixed set of events through the Ivory SDK's AnalyticsHelper, always under the AppsFlyer
 * module name. Each public method builds a Bundle where values are needed, and all of them end in
 * logEvent.
 */
package fm.player.analytics;

import android.os.Bundle;

import com.torverel.ivorysdk.core.Ivory_Java;

public class AppsFlyer {

    private static final String TAG = "AppsFlyer";
    private static final String MODULE_APPS_FLYER = "AppsFlyer";

    /**
     * A null Bundle selects the two-argument LogEvent, so parameterless events send no empty
     * Bundle.
     */
    private static void logEvent(String name, Bundle values){
        if (values != null) {
            Ivory_Java.AnalyticsHelper.LogEvent(MODULE_APPS_FLYER, name, values);
        } else {
            Ivory_Java.AnalyticsHelper.LogEvent(MODULE_APPS_FLYER, name);
        }
    }

    public static void accountCreated(){
        logEvent("account_created", null);
    }

    public static void signIn(){
        logEvent("sign_in", null);
    }

    public static void playLaterAdded(){
        logEvent("playlater_added", null);
    }

    /**
     * All four subscription events carry revenue as a float and the caller's currency string under
     * the same two keys.
     */
    public static void subscriptionRenewed(float revenue, String currency) {
        Bundle bundle = new Bundle();
        bundle.putFloat("revenue", revenue);
        bundle.putString("currency", currency);
        logEvent("subscription_renewed", bundle);
    }

    public static void subscriptionPurchaseMonthly(float revenue, String currency) {
        Bundle bundle = new Bundle();
        bundle.putFloat("revenue", revenue);
        bundle.putString("currency", currency);

        logEvent("subscription_purchase_monthly", bundle);
    }

    public static void subscriptionPurchaseWeekly(float revenue, String currency) {
        Bundle bundle = new Bundle();
        bundle.putFloat("revenue", revenue);
        bundle.putString("currency", currency);

        logEvent("subscription_purchase_weekly", bundle);
    }

    public static void subscriptionPurchaseYearly(float revenue, String currency) {
        Bundle bundle = new Bundle();
        bundle.putFloat("revenue", revenue);
        bundle.putString("currency", currency);
        logEvent("subscription_purchase_yearly", bundle);
    }
}
