/*
 * Chooses the size of the onboarding floating action button and its icon from a remote-config
 * name. getInstance registers seven size classes in the shared base-class map. getVariant matches
 * the configured name against that map, builds the class by reflection and caches it, falling back
 * to FabSizeRegular. Each Variant returns a button size and an icon size in dp.
 */
package fm.player.analytics.experiments.onboarding;

import android.text.TextUtils;

import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;

public class FabSizeExperiment extends FirebaseExperiment {

    private static final String TAG = "FabSizeExperiment";

    private static FabSizeExperiment sInstance;
    private Variant sVariantInstance;

    /**
     * Creates the shared object on the first call and adds seven classes keyed by simple name,
     * such as FabSizeBig, which is the exact string the remote config must supply.
     */
    public static FabSizeExperiment getInstance() {
        if (sInstance == null) {
            sInstance = new FabSizeExperiment();
            addVariants(
                    FabSizeRegular.class,

                    FabSizeSmallest.class,
                    FabSizeSmall.class,
                    FabSizeMedium.class,

                    // bigger than regular
                    FabSizeBig.class,
                    FabSizeHuge.class,
                    FabSizeBiggest.class);
        }
        return sInstance;
    }

    /**
     * Rebuilds only when nothing is cached or the name changed. A known name such as FabSizeBig is
     * recorded in mVariantInstanceName before newInstance builds it, so a later call with the same
     * name reuses that 64 dp variant. An empty or unknown name leaves mVariantInstanceName
     * unchanged and builds a new FabSizeRegular on every such call.
     */
    public Variant getVariant() {
        String variantName = RemoteConfigFirebase.onboardingFabSize();
        if(sVariantInstance == null || !variantName.equals(mVariantInstanceName)) {
            if (!TextUtils.isEmpty(variantName) && VARIANTS.containsKey(variantName)) {
                Class variantClass = VARIANTS.get(variantName);
                try {
                    mVariantInstanceName = variantName;
                    // newInstance needs an accessible no-argument constructor, which these public
                    // static nested classes have implicitly.
                    sVariantInstance = (Variant) variantClass.newInstance();
                    return sVariantInstance;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            sVariantInstance = new FabSizeRegular();
        }
        return sVariantInstance;
    }

    /**
     * Icon size stays at 24 dp for buttons up to the 56 dp regular size, then rises in 4 dp steps
     * to 40 dp as the button grows to 72 dp.
     */
    public static abstract class Variant {
        public abstract int getFabSizeDp();

        public abstract int getIconSizeDp();
    }

    /**
     * Fallback used by getVariant whenever the name is empty, unregistered or fails to
     * instantiate.
     */
    public static class FabSizeRegular extends Variant {

        @Override
        public int getFabSizeDp() {
            return 56;
        }

        @Override
        public int getIconSizeDp() {
            return 24;
        }
    }

    public static class FabSizeSmallest extends Variant {
        @Override
        public int getFabSizeDp() {
            return 48;
        }

        @Override
        public int getIconSizeDp() {
            return 24;
        }
    }

    public static class FabSizeSmall extends Variant {
        @Override
        public int getFabSizeDp() {
            return 52;
        }

        @Override
        public int getIconSizeDp() {
            return 24;
        }
    }

    public static class FabSizeMedium extends Variant {
        @Override
        public int getFabSizeDp() {
            return 60;
        }

        @Override
        public int getIconSizeDp() {
            return 28;
        }
    }

    public static class FabSizeBig extends Variant {
        @Override
        public int getFabSizeDp() {
            return 64;
        }

        @Override
        public int getIconSizeDp() {
            return 32;
        }
    }

    public static class FabSizeHuge extends Variant {
        @Override
        public int getFabSizeDp() {
            return 68;
        }

        @Override
        public int getIconSizeDp() {
            return 36;
        }
    }

    public static class FabSizeBiggest extends Variant {
        @Override
        public int getFabSizeDp() {
            return 72;
        }

        @Override
        public int getIconSizeDp() {
            return 40;
        }
    }

}
