/*
 * Decides what the settings screen's upgrade promo does when tapped: open the billing activity or
 * go straight to pro plan payment. getInstance builds one shared experiment with both variant
 * classes registered. getVariant reads the remote variant name but always returns a
 * pro-plan-payment variant, and each time it creates one it first clears the stored running
 * experiment under its key.
 */
package fm.player.analytics.experiments.premium;

import android.content.Context;

import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.analytics.experiments.FirebaseExperiment;

public class SettingsUpgradePromoActionExperiment extends FirebaseExperiment {

    private static final String TAG = SettingsUpgradePromoActionExperiment.class.getSimpleName();

    /**
     * Action codes returned by Variant.getAction for callers to switch on.
     */
    public static final int ACTION_OPEN_BILLING_ACTIVITY = 0;
    public static final int ACTION_PRO_PLAN_PAYMENT = 1;

    private Variant sVariantInstance;
    private static SettingsUpgradePromoActionExperiment sInstance;

    public static SettingsUpgradePromoActionExperiment getInstance() {

        if (sInstance == null) {
            sInstance = new SettingsUpgradePromoActionExperiment
                    ();
            sInstance.addVariants(
                    SettingsUpgradePromoActionBillingActivity.class,
                    SettingsUpgradePromoActionProPlanPayment.class
            );
        }
        return sInstance;

    }

    public Variant getVariant(Context context) {

        // mVariantInstanceName is not assigned in this method, so whenever it differs from the
        // remote name the experiment record is deleted and a new variant created on that call.
        String variantName = RemoteConfigFirebase.salesPremiumSettingsPromoAction();

        // run new variant only if variant has been changed
        if (sVariantInstance == null || !variantName.equals(mVariantInstanceName)) {

            // delete running experiment
            ExperimentsHelper.deleteRunningExperiment(context, "sales_premium_settings_promo_action");

            // create variant
            sVariantInstance = new SettingsUpgradePromoActionProPlanPayment();
        }

        return sVariantInstance;
    }


    public static abstract class Variant {

        public abstract int getAction();

        /**
         * True when dismissing a purchase should be followed by the learn-more dialog; only the
         * payment variant returns true.
         */
        public abstract boolean showLearMoreDialogOnPurchaseDismiss();

    }

    public static class SettingsUpgradePromoActionBillingActivity extends Variant {

        @Override
        public int getAction() {
            return ACTION_OPEN_BILLING_ACTIVITY;
        }

        @Override
        public boolean showLearMoreDialogOnPurchaseDismiss() {
            return false;
        }
    }

    public static class SettingsUpgradePromoActionProPlanPayment extends Variant {

        @Override
        public int getAction() {
            return ACTION_PRO_PLAN_PAYMENT;
        }

        @Override
        public boolean showLearMoreDialogOnPurchaseDismiss() {
            return true;
        }
    }

}
