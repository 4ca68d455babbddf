/*
 * Maps a raw locality score to a weight through one of several curves chosen by remote-config
 * name. getInstance registers eight Variant classes in the shared base-class map. getVariant looks
 * the name up, builds the class by reflection, caches it and falls back to the strength 1.5 curve.
 * Most variants call the shared getAccentuatedLocality helper with a fixed exponent; others return
 * a constant 1.0 or the raw value.
 */
package fm.player.analytics.experiments.onboarding;

import android.text.TextUtils;

import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;

/**
 * A/B test of how locality is weighted.
 */
public class LocalityWeightExperiment extends FirebaseExperiment{

    private static final String TAG = "LocalityWeightExperiment";

    private static LocalityWeightExperiment sInstance;
    private Variant sVariantInstance;

    /**
     * Registers eight classes on the first call, each keyed by its simple name, for example
     * LocalityWeightAccentuate1Point8.
     */
    public static LocalityWeightExperiment getInstance() {
        if (sInstance == null) {
            sInstance = new LocalityWeightExperiment();
            addVariants(
                    LocalityWeightAccentuate1Point5.class,
                    LocalityWeightIgnored.class,
                    LocalityWeightAccentuate1Point2.class,
                    LocalityWeightAccentuate1Point3.class,
                    LocalityWeightAccentuate1Point4.class,
                    LocalityWeightAccentuate1Point6.class,
                    LocalityWeightAccentuate1Point7.class,
                    LocalityWeightAccentuate1Point8.class);
        }
        return sInstance;
    }

    /**
     * A cached variant is reused while the name matches mVariantInstanceName. Otherwise a
     * registered name is instantiated reflectively, and an empty or unknown name, or a reflection
     * failure, yields LocalityWeightAccentuate1Point5.
     */
    public Variant getVariant(){
        String variantName = RemoteConfigFirebase.onboardingLocalityWeight();
        if(sVariantInstance == null || !variantName.equals(mVariantInstanceName)) {
            if (!TextUtils.isEmpty(variantName) && VARIANTS.containsKey(variantName)) {
                Class variantClass = VARIANTS.get(variantName);
                try {
                    mVariantInstanceName = variantName;
                    sVariantInstance = (Variant) variantClass.newInstance();
                    return sVariantInstance;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            sVariantInstance = new LocalityWeightAccentuate1Point5();
        }
        return sVariantInstance;
    }

    /**
     * getAccentuatedLocality keeps the sign of the offset from 0.5 and raises its size to the
     * given power. Offsets over a 0 to 1 input are at most 0.5, so a larger exponent shrinks the
     * offset and pulls the weight closer to 1.0.
     */
    public static abstract class Variant {
        /**
         * Receives the raw locality and returns the weight; each subclass fixes the curve.
         */
        public abstract float getWeightedLocality(float locality);

        /**
         * Accentuates locality weight around base weight 1.0.
         *
         * @param locality raw locality
         * @param accentuate accentuate strength
         * @return 1.0 plus the offset of locality from 0.5 raised to the accentuate power, keeping its sign
         */
        protected float getAccentuatedLocality(float locality, float accentuate){
            // offset the locality from center 0.5 and add to base line weight 1.0
            return (float) (1.0 + Math.signum(locality - 0.5) * Math.pow(Math.abs(locality - 0.5), accentuate));
        }
    }

    /*
     * Ignore locality weight by setting it to 1.0
     */
    public static class LocalityWeightIgnored extends Variant {
        @Override
        public float getWeightedLocality(float locality) {
            // Constant 1.0, the same value every accentuated curve gives at locality 0.5.
            return 1.0F;
        }
    }

    /*
     * Don't alter locality weight
     */
    public static class LocalityWeightBase extends Variant {
        @Override
        public float getWeightedLocality(float locality) {
            // Passes the raw value through unchanged, so the result is not centred on 1.0 as the
            // accentuated curves are.
            return locality;
        }
    }

    /*
     * Accentuate locality weight with strength 1.5
     */
    public static class LocalityWeightAccentuate1Point5 extends Variant {
        @Override
        public float getWeightedLocality(float locality) {
            // With locality 0.9 the offset is 0.4 and 0.4^1.5 is about 0.253, so the weight is
            // about 1.253; locality 0.1 gives about 0.747. Over 0 to 1 the result stays within 1 ±
            // 0.354.
            return getAccentuatedLocality(locality, 1.5F);
        }
    }

    /*
     * Accentuate locality weight with strength 1.2
     */
    public static class LocalityWeightAccentuate1Point2 extends Variant {
        @Override
        public float getWeightedLocality(float locality) {
            // Smallest exponent here, so the widest spread: locality 0.9 gives about 1.333, and
            // the range is about 1 ± 0.435.
            return getAccentuatedLocality(locality, 1.2F);
        }
    }

    /*
     * Accentuate locality weight with strength 1.3
     */
    public static class LocalityWeightAccentuate1Point3 extends Variant {
        @Override
        public float getWeightedLocality(float locality) {
            return getAccentuatedLocality(locality, 1.3F);
        }
    }

    /*
     * Accentuate locality weight with strength 1.4
     */
    public static class LocalityWeightAccentuate1Point4 extends Variant {
        @Override
        public float getWeightedLocality(float locality) {
            return getAccentuatedLocality(locality, 1.4F);
        }
    }

    /*
     * Accentuate locality weight with strength 1.6
     */
    public static class LocalityWeightAccentuate1Point6 extends Variant {
        @Override
        public float getWeightedLocality(float locality) {
            return getAccentuatedLocality(locality, 1.6F);
        }
    }

    /*
     * Accentuate locality weight with strength 1.7
     */
    public static class LocalityWeightAccentuate1Point7 extends Variant {
        @Override
        public float getWeightedLocality(float locality) {
            return getAccentuatedLocality(locality, 1.7F);
        }
    }

    /*
     * Accentuate locality weight with strength 1.8
     */
    public static class LocalityWeightAccentuate1Point8 extends Variant {
        @Override
        public float getWeightedLocality(float locality) {
            // Largest exponent, so the flattest curve: locality 0.9 gives about 1.192, and the
            // range narrows to about 1 ± 0.287.
            return getAccentuatedLocality(locality, 1.8F);
        }
    }

}
