/*
 * Decides, from a remote config string, whether a confirmation dialog should be displayed.
 * getInstance creates the singleton once and registers both variants. getVariant rereads the
 * remote name on every call and builds a new Variant only when the name changes. Any empty,
 * unknown or non-instantiable name falls back to UpgradeConfirmFreeModeBase, so the answer is
 * false unless the remote value names UpgradeConfirmFreeMode.
 */
package fm.player.analytics.experiments.onboarding;

import android.text.TextUtils;

import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;

public class UpgradeConfirmFreeModeExperiment extends FirebaseExperiment {
    private static final String TAG = "UpgradeConfirmFreeModeExperiment";
    private static UpgradeConfirmFreeModeExperiment sInstance;

    private Variant sVariantInstance;

    public static UpgradeConfirmFreeModeExperiment getInstance() {
        if(sInstance == null) {
            sInstance = new UpgradeConfirmFreeModeExperiment();
            addVariants(UpgradeConfirmFreeModeBase.class,
                        UpgradeConfirmFreeMode.class);
        }
        return sInstance;
    }

    public Variant getVariant() {
        String variantName = RemoteConfigFirebase.onboardingUpgradeConfirmFreemode();
        // Rebuilds only when nothing is cached or the remote name differs from the last resolved
        // one. Otherwise the cached answer is returned.
        if(sVariantInstance == null || ! variantName.equals(mVariantInstanceName)) {
            if (!TextUtils.isEmpty(variantName) && VARIANTS.containsKey(variantName)) {
                Class clazz = VARIANTS.get(variantName);
                try {
                    // Set before instantiation, so a failed newInstance caches the base variant
                    // under this name and does not retry for it.
                    mVariantInstanceName = variantName;
                    sVariantInstance = (Variant) clazz.newInstance();
                    return sVariantInstance;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // The fallback answers false. An unknown name leaves mVariantInstanceName unchanged,
            // so each call with that name builds a fresh base variant.
            sVariantInstance =  new UpgradeConfirmFreeModeBase();
        }
        return sVariantInstance;
    }

    public abstract static class Variant {
        abstract public boolean displayConfirmationDialog();
    }

    public static class UpgradeConfirmFreeModeBase extends Variant {
        @Override
        public boolean displayConfirmationDialog() {
            return false;
        }
    }

    public static class UpgradeConfirmFreeMode extends Variant {
        @Override
        public boolean displayConfirmationDialog() {
            return true;
        }
    }
}
