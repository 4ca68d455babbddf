/*
 * Picks, from a remote config value, where the sales screen shows its "Learn more" info and builds
 * the text shown below a premium feature's description. getInstance creates one shared experiment
 * with five variant classes registered. getVariant reads the remote variant name on each call.
 * Only when nothing is cached or the name differs from the recorded one does it replace the cached
 * Variant, either by reflection from the registry or with LearnMoreInPreamble as the fallback.
 * Callers then ask the Variant for its two placement flags and for the below-description text.
 */
package fm.player.analytics.experiments.premium;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import fm.player.R;
import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;
import fm.player.premium.PremiumFeaturesHelper;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.TopAlignedImageSpan;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

public class SalesLearnMoreInfoStyle extends FirebaseExperiment {

    private static final String TAG = SalesLearnMoreInfoStyle.class.getSimpleName();

    /**
     * Cached variant, reused while the remote name matches mVariantInstanceName; despite the s
     * prefix it is an instance field of the singleton.
     */
    private Variant sVariantInstance;
    private static SalesLearnMoreInfoStyle sInstance;

    public static SalesLearnMoreInfoStyle getInstance() {

        if (sInstance == null) {
            sInstance = new SalesLearnMoreInfoStyle
                    ();
            // Registers the selectable classes in the inherited VARIANTS registry that getVariant
            // looks names up in; a name with no registered class falls back to
            // LearnMoreInPreamble.
            sInstance.addVariants(
                    LearnMoreInPreamble.class,
                    WithoutLearnMore.class,
                    LearnMoreBelowFeatureDescription.class,
                    LearnMoreBelowFeatureDescriptionWithFeatureName.class,
                    LearnMoreBelowFeatureDescriptionFaq.class
            );
        }
        return sInstance;

    }

    public Variant getVariant() {

        // Read on every call so a remote config change takes effect the next time a caller asks;
        // the cached instance is kept while the name is unchanged.
        String variantName = RemoteConfigFirebase.salesLearnMoreInfoStyle();

        // run new variant only if variant has been changed
        if (sVariantInstance == null || !variantName.equals(mVariantInstanceName)) {

            // create new variant
            if (!TextUtils.isEmpty(variantName) && VARIANTS.containsKey(variantName)) {
                // Reflection needs a public no-argument constructor, which each nested static
                // variant class has by default.
                Class variantClass = VARIANTS.get(variantName);

                try {
                    // The name is recorded before instantiation, so if newInstance throws, the
                    // name stays set while the fallback below becomes the cached instance; later
                    // calls with the same name keep that fallback instead of retrying.
                    mVariantInstanceName = variantName;
                    sVariantInstance = (Variant) variantClass.newInstance();
                    return sVariantInstance;

                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // load default value
            sVariantInstance = new LearnMoreInPreamble();
        }

        // An empty or unregistered name reaches the fallback without updating
        // mVariantInstanceName, so each such call builds a fresh LearnMoreInPreamble.
        return sVariantInstance;
    }


    /**
     * Contract each variant answers: two placement flags and the text for the below-description
     * spot; the variants returning false from displayInfoBelowFeatureDescription return null text.
     */
    public static abstract class Variant {

        // if true "Learn More" info will be displayed in preamble
        public abstract boolean displayInfoInPreamble();

        // if true "Learn more {feature-name}" info will be displayed below the feature description
        public abstract boolean displayInfoBelowFeatureDescription();

        /**
         * May return null, as the feature-name and FAQ variants do when the feature id has no
         * title.
         */
        public abstract CharSequence infoBelowFeatureDescriptionText(Context context, String featureId);

    }

    /**
     * Default and fallback variant: info only in the preamble.
     */
    public static class LearnMoreInPreamble extends Variant {

        @Override
        public boolean displayInfoInPreamble() {
            return true;
        }

        @Override
        public boolean displayInfoBelowFeatureDescription() {
            return false;
        }

        @Override
        public CharSequence infoBelowFeatureDescriptionText(Context context, String featureId) {
            return null;
        }
    }

    public static class WithoutLearnMore extends Variant {

        @Override
        public boolean displayInfoInPreamble() {
            return false;
        }
        @Override
        public boolean displayInfoBelowFeatureDescription() {
            return false;
        }

        @Override
        public CharSequence infoBelowFeatureDescriptionText(Context context, String featureId) {
            return null;
        }
    }

    /**
     * Shows the same upper-cased learn-more string below every description, ignoring featureId.
     */
    public static class LearnMoreBelowFeatureDescription extends Variant {

        @Override
        public boolean displayInfoInPreamble() {
            return false;
        }

        @Override
        public boolean displayInfoBelowFeatureDescription() {
            return true;
        }

        @Override
        public CharSequence infoBelowFeatureDescriptionText(Context context, String featureId) {
            return context.getString(R.string.sales_feature_learn_more).toUpperCase();
        }
    }

    public static class LearnMoreBelowFeatureDescriptionWithFeatureName extends Variant {

        @Override
        public boolean displayInfoInPreamble() {
            return false;
        }

        @Override
        public boolean displayInfoBelowFeatureDescription() {
            return true;
        }

        @Override
        public CharSequence infoBelowFeatureDescriptionText(Context context, String featureId) {

            CharSequence text = null;

            // A null title yields null text, so callers must handle null even though
            // displayInfoBelowFeatureDescription is true.
            String displayFeatureTitle = PremiumFeaturesHelper.getFeatureTitle(context, featureId);

            if (displayFeatureTitle != null) {
                // Fills the feature_name placeholder of the template with the title and converts
                // the result to a plain String before upper-casing.
                text = Phrase.from(context, R.string.sales_feature_learn_more_about_feature)
                        .put("feature_name", displayFeatureTitle).format().toString();

                // set uppercase
                text = text.toString().toUpperCase();

                // set icon
                int sizePx = context.getResources().getDimensionPixelSize(R.dimen.text_size_xsmall);
                // The icon is scaled to a square whose side is the extra-small text dimension in
                // pixels and tinted with the current theme accent color; false turns off bilinear
                // filtering while scaling.
                Bitmap icon = Bitmap.createScaledBitmap(
                        ImageUtils.drawableToBitmap(
                                ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_info_outline_white_14dp, ActiveTheme.getAccentColor(context))),
                        sizePx,
                        sizePx,
                        false
                );

                // The tokens mark where the TopAlignedImageSpan goes, and the non-breaking space
                // keeps the icon from wrapping away from the first word.
                String iconTypeText = "[token-icon]info[token-icon]";
                text = iconTypeText + "\u00A0" + text;
                text = StringUtils.setSpanBetweenTokens(text.toString(), "[token-icon]", new TopAlignedImageSpan(context, icon, UiUtils.dpToPx(context, 2)));
            }

            return text;
        }
    }

    public static class LearnMoreBelowFeatureDescriptionFaq extends Variant {

        @Override
        public boolean displayInfoInPreamble() {
            return false;
        }

        @Override
        public boolean displayInfoBelowFeatureDescription() {
            return true;
        }

        @Override
        public CharSequence infoBelowFeatureDescriptionText(Context context, String featureId) {

            CharSequence text = null;

            // format feature name
            String displayFeatureTitle = PremiumFeaturesHelper.getFeatureTitle(context, featureId);

            // Same null-title rule as the variant above, but a different template and no icon.
            if (displayFeatureTitle != null) {
                 text = Phrase.from(context, R.string.sales_feature_learn_more_faq)
                         .put("feature_name", displayFeatureTitle).format().toString();

                // set uppercase
                text = text.toString().toUpperCase();
            }
            return text;
        }
    }

}
