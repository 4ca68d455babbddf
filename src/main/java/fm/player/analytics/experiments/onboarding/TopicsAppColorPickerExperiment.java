/*
 * Defines variants for an app color picker that can be shown or hidden and can carry a title.
 * getInstance registers only TopicsAppColorPickerBase. getVariant reads the remote name but hands
 * back the base variant, so callers see isVisible false and a null title.
 */
package fm.player.analytics.experiments.onboarding;

import android.content.Context;

import fm.player.R;
import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;

public class TopicsAppColorPickerExperiment extends FirebaseExperiment {
    private static final String TAG = "TopicsAppColorPickerExp";
    private static TopicsAppColorPickerExperiment sInstance;

    private Variant sVariantInstance;

    public static TopicsAppColorPickerExperiment getInstance() {
        if(sInstance == null) {
            sInstance = new TopicsAppColorPickerExperiment();
            // Only the base class is registered. TopicsAppColorPicker and
            // TopicsAppColorPickerWithLabel are not passed to addVariants.
            addVariants(TopicsAppColorPickerBase.class);
        }
        return sInstance;
    }

    public Variant getVariant() {
        String variantName = RemoteConfigFirebase.onboardingTopicsAppColorPicker();
        // mVariantInstanceName is not assigned in this class, so this test alone decides whether a
        // new base instance replaces the cached one.
        if(sVariantInstance == null || ! variantName.equals(mVariantInstanceName)) {
            // the remote value is not applied; the base variant is always used
            sVariantInstance =  new TopicsAppColorPickerBase();
        }
        return sVariantInstance;
    }

    /**
     * getTitle may return null, which means there is no title to show.
     */
    public abstract static class Variant {
        abstract public boolean isVisible();
        abstract public String getTitle(Context context);
    }

    public static class TopicsAppColorPickerBase extends Variant {
        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public String getTitle(Context context) {
            return null;
        }
    }

    public static class TopicsAppColorPicker extends Variant {
        @Override
        public boolean isVisible() {
            return true;
        }

        @Override
        public String getTitle(Context context) {
            return null;
        }
    }

    public static class TopicsAppColorPickerWithLabel extends Variant {
        @Override
        public boolean isVisible() {
            return true;
        }

        @Override
        public String getTitle(Context context) {
            // Looks the title up on each call, so it follows the context's current locale
            // resources.
            return context.getResources().getString(R.string.onboarding_app_color_title);
        }
    }
}
