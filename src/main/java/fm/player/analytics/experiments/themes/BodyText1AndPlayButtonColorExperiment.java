/*
 * Supplies body text and play button colors for a theme through interchangeable variant objects.
 * getInstance creates the singleton and registers five variant classes. getVariant returns a
 * cached variant and builds a new base variant on the first call or when the remote-config value
 * differs from the cached name, so only the base variant ever comes out of it. The other variants
 * differ in their blend ratio and in whether the play button takes the accent or the blended body
 * text color.
 */
package fm.player.analytics.experiments.themes;

import android.content.Context;
import android.graphics.Color;

import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;
import fm.player.ui.themes.Theme;
import fm.player.ui.utils.ColorUtils;

/**
 * This changes body text1 and play button color by blending them toward the theme accent color.
 */
public class BodyText1AndPlayButtonColorExperiment extends FirebaseExperiment {

    private static final String TAG = "BodyText1AndPlayButtonColorExperiment";

    private static BodyText1AndPlayButtonColorExperiment sInstance;
    /**
     * Cached variant; it is an instance field on the singleton despite its s prefix.
     */
    private Variant sVariantInstance;

    public static BodyText1AndPlayButtonColorExperiment getInstance() {
        if (sInstance == null) {
            sInstance = new BodyText1AndPlayButtonColorExperiment();
            addVariants(
                    BodyText1AndPlayButtonColorBase.class,
                    BodyText1AndPlayButtonColorSmallBlendNoPlayBtnChange.class,
                    BodyText1AndPlayButtonColorMediumBlendNoPlayBtnChange.class,
                    BodyText1AndPlayButtonColorSmallBlend.class,
                    BodyText1AndPlayButtonColorMediumBlend.class);
        }
        return sInstance;
    }

    public Variant getVariant(Context context) {

        String variant = RemoteConfigFirebase.themeBodyText1AndPlayBtnColor();
        if (sVariantInstance == null || !variant.equals(mVariantInstanceName)) {

            sVariantInstance = new BodyText1AndPlayButtonColorBase();
        }

        return sVariantInstance;
    }

    /**
     * Each implementation derives three values from a Theme on every call; nothing is cached
     * inside a variant.
     */
    public static abstract class Variant {

        public abstract int getBodyText1Color(Theme theme);

        public abstract int getPlayButtonColor(Theme theme);

        public abstract boolean isPlayButtonUseSeriesColor(Theme theme);
    }

    /**
     * Reference variant: every value comes straight from the theme.
     */
    public static class BodyText1AndPlayButtonColorBase extends Variant {

        @Override
        public int getBodyText1Color(Theme theme) {
            return theme.getBodyText1Color();
        }

        @Override
        public int getPlayButtonColor(Theme theme) {
            return theme.getPlayButtonColor();
        }

        @Override
        public boolean isPlayButtonUseSeriesColor(Theme theme) {
            return theme.isPlayButtonUseSeriesColor();
        }
    }

    public static class BodyText1AndPlayButtonColorSmallBlendNoPlayBtnChange extends Variant {

        @Override
        public int getBodyText1Color(Theme theme) {

            int bodyText1Color = theme.getBodyText1Color();
            int accentColor = theme.getAccentColor();

            // blend toward the accent color, keeping the original alpha
            int oldBodyText1Alpha = Color.alpha(bodyText1Color);
            // Ratio 0.9 here and in the small blend variant, 0.75 in the two medium ones; how the
            // ratio weights the two colors is decided by ColorUtils.blendColors.
            bodyText1Color = ColorUtils.blendColors(bodyText1Color, accentColor, 0.9F);
            // Example: a body text color of 0xDE000000 has alpha 222, so whatever alpha the blend
            // produced, the result leaves here with alpha 222 again.
            bodyText1Color = ColorUtils.setAlpha(bodyText1Color, oldBodyText1Alpha);
            return bodyText1Color;
        }

        @Override
        public int getPlayButtonColor(Theme theme) {
            // The play button gets the plain accent, not the theme's own play button color as in
            // the base variant.
            return theme.getAccentColor();
        }

        @Override
        public boolean isPlayButtonUseSeriesColor(Theme theme) {
            // The series color flag is passed through unchanged in all five variants.
            return theme.isPlayButtonUseSeriesColor();
        }
    }

    public static class BodyText1AndPlayButtonColorMediumBlendNoPlayBtnChange extends Variant {

        @Override
        public int getBodyText1Color(Theme theme) {

            int bodyText1Color = theme.getBodyText1Color();
            int accentColor = theme.getAccentColor();

            // blend toward the accent color, keeping the original alpha
            int oldBodyText1Alpha = Color.alpha(bodyText1Color);
            // Same steps as the small variant but with ratio 0.75.
            bodyText1Color = ColorUtils.blendColors(bodyText1Color, accentColor, 0.75F);
            bodyText1Color = ColorUtils.setAlpha(bodyText1Color, oldBodyText1Alpha);
            return bodyText1Color;
        }

        @Override
        public int getPlayButtonColor(Theme theme) {
            // As in the small no-change variant, the play button takes the unblended accent color.
            return theme.getAccentColor();
        }

        @Override
        public boolean isPlayButtonUseSeriesColor(Theme theme) {
            return theme.isPlayButtonUseSeriesColor();
        }
    }

    public static class BodyText1AndPlayButtonColorSmallBlend extends Variant {

        @Override
        public int getBodyText1Color(Theme theme) {

            int bodyText1Color = theme.getBodyText1Color();
            int accentColor = theme.getAccentColor();

            // blend toward the accent color, keeping the original alpha
            int oldBodyText1Alpha = Color.alpha(bodyText1Color);
            bodyText1Color = ColorUtils.blendColors(bodyText1Color, accentColor, 0.9F);
            bodyText1Color = ColorUtils.setAlpha(bodyText1Color, oldBodyText1Alpha);
            return bodyText1Color;
        }

        @Override
        public int getPlayButtonColor(Theme theme) {
            // The play button reuses the blended body text color, so both always match; the blend
            // is recomputed on each call.
            return getBodyText1Color(theme);
        }

        @Override
        public boolean isPlayButtonUseSeriesColor(Theme theme) {
            return theme.isPlayButtonUseSeriesColor();
        }
    }

    public static class BodyText1AndPlayButtonColorMediumBlend extends Variant {

        @Override
        public int getBodyText1Color(Theme theme) {

            int bodyText1Color = theme.getBodyText1Color();
            int accentColor = theme.getAccentColor();

            // blend toward the accent color, keeping the original alpha
            int oldBodyText1Alpha = Color.alpha(bodyText1Color);
            bodyText1Color = ColorUtils.blendColors(bodyText1Color, accentColor, 0.75F);
            bodyText1Color = ColorUtils.setAlpha(bodyText1Color, oldBodyText1Alpha);
            return bodyText1Color;
        }

        @Override
        public int getPlayButtonColor(Theme theme) {
            // As in the small blend variant, the play button matches the blended body text, here
            // at ratio 0.75.
            return getBodyText1Color(theme);
        }

        @Override
        public boolean isPlayButtonUseSeriesColor(Theme theme) {
            return theme.isPlayButtonUseSeriesColor();
        }
    }
}
