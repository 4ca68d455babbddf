/*
 * Sets how many onboarding series suggestions are requested in total and per page, chosen by
 * remote-config name. getInstance registers four Variant classes in the shared base-class map.
 * getVariant matches the configured name, builds the class by reflection and caches it while the
 * name is unchanged. When no registered class can be built, it falls back to
 * SeriesSuggestionsDisplayStyleBase.
 */
package fm.player.analytics.experiments.onboarding;

import android.text.TextUtils;

import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;

/**
 * Experimenting with series suggestion list size.
 */
public class SeriesSuggestionsDisplayStyleExperiment extends FirebaseExperiment{
    private static final String TAG = "SeriesSuggestionsDisplayStyleExperiment";
    private static SeriesSuggestionsDisplayStyleExperiment sInstance;
    private Variant sVariantInstance;

    /**
     * The first call registers the four classes under their simple names; later calls only return
     * the cached object.
     */
    public static SeriesSuggestionsDisplayStyleExperiment getInstance() {
        if (sInstance == null) {
            sInstance = new SeriesSuggestionsDisplayStyleExperiment();
            addVariants(
                    SeriesSuggestionsDisplayStyleBase.class,
                    SeriesSuggestionsDisplayStyle20PerPage20Total.class,
                    SeriesSuggestionsDisplayStyle10PerPage50Total.class,
                    SeriesSuggestionsDisplayStyle20PerPage40Total.class
            );
        }
        return sInstance;
    }

    /**
     * An empty, unregistered or failing name returns the base variant with 100 series. Only the
     * registered path records mVariantInstanceName, so for an empty or unknown name the base
     * variant is rebuilt on every call.
     */
    public Variant getVariant(){
        String variantName = RemoteConfigFirebase.onboardingSeriesSuggestionDisplay();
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
            sVariantInstance = new SeriesSuggestionsDisplayStyleBase();
        }
        return sVariantInstance;
    }

    /**
     * Total divided by the per-page size: the base variant's 100 and 20 give 5, 50 and 10 also
     * give 5, 40 and 20 give 2, and 20 and 20 give 1.
     */
    public static abstract class Variant{
        public abstract int totalNumOfSeries();

        public abstract int seriesPerPage();
    }

    /*
     * Base variant, used as fallback.
     */
    public static class SeriesSuggestionsDisplayStyleBase extends Variant {

        @Override
        public int totalNumOfSeries() {
            // The largest total of the four, five pages' worth at 20 per page.
            return 100;
        }

        @Override
        public int seriesPerPage() {
            return 20;
        }
    }

    /*
     * Request/display 20 series/page and total of 20 series.
     */
    public static class SeriesSuggestionsDisplayStyle20PerPage20Total extends Variant {

        @Override
        public int totalNumOfSeries() {
            return 20;
        }

        @Override
        public int seriesPerPage() {
            return 20;
        }
    }

    /*
     * Request/display 10 series/page and total of 50 series.
     */
    public static class SeriesSuggestionsDisplayStyle10PerPage50Total extends Variant {

        @Override
        public int totalNumOfSeries() {
            return 50;
        }

        @Override
        public int seriesPerPage() {
            return 10;
        }
    }

    /*
     * Request/display 20 series/page and total of 40 series.
     */
    public static class SeriesSuggestionsDisplayStyle20PerPage40Total extends Variant {

        @Override
        public int totalNumOfSeries() {
            return 40;
        }

        @Override
        public int seriesPerPage() {
            return 20;
        }
    }

}
