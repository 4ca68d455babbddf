/*
 * Keeps one static map from simple class name to variant class, shared by all subclasses, and a
 * per-instance field naming the variant in use.
 */
package fm.player.analytics.experiments;

import java.util.HashMap;
import java.util.Map;

public class FirebaseExperiment {
    public FirebaseExperiment(){

    }

    protected String mVariantInstanceName;
    protected static final Map<String, Class> VARIANTS = new HashMap<>();

    protected static final void addVariants(Class... variants){
        for(Class variant: variants){
            VARIANTS.put(variant.getSimpleName(), variant);
        }
    }
}
