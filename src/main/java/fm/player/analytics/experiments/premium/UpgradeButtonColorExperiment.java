/*
 * Supplies the background color of the sales screen's upgrade button through an experiment
 * variant. getInstance creates one shared experiment and registers three variant classes.
 * getVariant reads the remote name, and whenever nothing is cached or the name differs from the
 * inherited recorded name, it clears the stored running experiment and caches a new
 * UpgradeButtonColorGreenPlaystoreNew. Callers therefore get that color whatever the remote value.
 * Each Variant resolves its color from app resources or the active theme at call time.
 */
package fm.player.analytics.experiments.premium;

import android.content.Context;

import fm.player.R;
import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.analytics.experiments.FirebaseExperiment;
import fm.player.ui.themes.ActiveTheme;

public class UpgradeButtonColorExperiment extends FirebaseExperiment {

    private static final String TAG = UpgradeButtonColorExperiment.class.getSimpleName();

    private Variant sVariantInstance;
    private static UpgradeButtonColorExperiment sInstance;

    public static UpgradeButtonColorExperiment getInstance() {

        if (sInstance == null) {
            sInstance = new UpgradeButtonColorExperiment
                    ();
            sInstance.addVariants(
                    UpgradeButtonColorGreenPlaystore.class,
                    UpgradeButtonColorGreenPlaystoreNew.class,
                    UpgradeButtonColorGreenMaterial.class
            );
        }
        return sInstance;

    }

    public Variant getVariant(Context context) {

        // mVariantInstanceName is not assigned here, so a remote name that differs from it reruns
        // the deletion and replaces the cached variant on each call.
        String variantName = RemoteConfigFirebase.salesScreenUpgradeBtnColor();

        // run new variant only if variant has been changed
        if (sVariantInstance == null || !variantName.equals(mVariantInstanceName)) {

            // delete running experiment
            ExperimentsHelper.deleteRunningExperiment(context, "sales_screen_upgrade_btn_color");

            // create variant
            sVariantInstance = new UpgradeButtonColorGreenPlaystoreNew();

        }

        return sVariantInstance;
    }

    public static abstract class Variant {

        /**
         * Returns a packed ARGB color int, looked up on every call rather than stored.
         */
        public abstract int getBackgroundColor(Context context);

    }

    public static class UpgradeButtonColorGreenNeon extends Variant {

        @Override
        public int getBackgroundColor(Context context) {
            return context.getResources().getColor(R.color.green_neon);
        }
    }

    public static class UpgradeButtonColorGreenPlaystoreNew extends Variant {

        @Override
        public int getBackgroundColor(Context context) {
            return context.getResources().getColor(R.color.green_playstore_new);
        }
    }

    public static class UpgradeButtonColorGreenPlaystore extends Variant {

        @Override
        public int getBackgroundColor(Context context) {
            return context.getResources().getColor(R.color.green_playstore_old);
        }
    }

    public static class UpgradeButtonColorGreenMaterial extends Variant {

        @Override
        public int getBackgroundColor(Context context) {
            return context.getResources().getColor(R.color.green_600);
        }
    }
    
    public static class UpgradeButtonColorGold extends Variant {

        @Override
        public int getBackgroundColor(Context context) {
            return context.getResources().getColor(R.color.gold_2);
        }
    }

    public static class UpgradeButtonColorThemeAccent extends Variant {

        @Override
        public int getBackgroundColor(Context context) {
            // Follows the user's active theme rather than a fixed color resource, unlike the other
            // variants.
            return ActiveTheme.getAccentColor(context);
        }
    }

}
