/*
 * Chooses, from a remote config value, one of two variants that decides whether the Kotlin engine
 * is used for Search. getInstance creates one shared experiment and registers both variant
 * classes. getVariant resolves the configured name to one of those classes, instantiates it by
 * reflection and keeps it until the configured name changes, defaulting to the variant that
 * answers false.
 */
package fm.player.analytics.experiments.features;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import fm.player.analytics.RemoteConfigManager;
import fm.player.analytics.experiments.Experiment;

public class SearchKotlinEngineExperiment extends Experiment {

    private static final String TAG = SearchKotlinEngineExperiment.class.getSimpleName();

    private static SearchKotlinEngineExperiment sInstance;

    /**
     * Holds current instance of experimental Variant
     */
    private Variant sVariantInstance;

    /**
     * Created once on first use; registering both variant classes here is what lets getVariant
     * resolve a configured name.
     */
    public static SearchKotlinEngineExperiment getInstance() {
        if(sInstance == null) {
            sInstance = new SearchKotlinEngineExperiment();

            sInstance.setExperimentName("Kotlin engine: Search");
            sInstance.setExperimentCreationDate("09.01.2020");

            sInstance.addVariants(DoNotUseKotlinEngine.class,
                                  UseKotlinEngine.class);
        }
        return sInstance;
    }

    public Variant getVariant(@NonNull Context context) {

        String experimentName = RemoteConfigManager.kotlinEngineSearch(context);
        // The cached variant is reused while the remote config name still equals the name it was
        // created for.
        if(sVariantInstance == null || !experimentName.equals(mVariantInstanceName)) {

            if(!TextUtils.isEmpty(experimentName) && VARIANTS.containsKey(experimentName)) {
                Class experimentClass = VARIANTS.get(experimentName);
                try {
                    // Recorded before instantiation, so a throwing newInstance leaves the fallback
                    // cached under this name, with no retry for that name.
                    mVariantInstanceName = experimentName;
                    sVariantInstance = (Variant) experimentClass.newInstance();
                    return sVariantInstance;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Default when the name is empty, not registered, or its class could not be
            // instantiated.
            sVariantInstance = new DoNotUseKotlinEngine();
        }

        return sVariantInstance;
    }

    /**
     * All Variants MUST inherit from this Variant
     */
    public static abstract class Variant {

        /**
         * Fixed per subclass: DoNotUseKotlinEngine answers false and UseKotlinEngine answers true.
         */
        public abstract boolean useKotlinEngine();

    }

    /** Variants for this experiment */

    public static class DoNotUseKotlinEngine extends Variant {

        @Override
        public boolean useKotlinEngine() {
            return false;
        }
    }

    public static class UseKotlinEngine extends Variant {

        @Override
        public boolean useKotlinEngine() {
            return true;
        }
    }
}
