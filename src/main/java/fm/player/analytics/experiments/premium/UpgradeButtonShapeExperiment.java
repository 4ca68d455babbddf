/*
 * Chooses the background shape and outer margin of the sales-screen upgrade button from a Firebase
 * remote-config value. getInstance builds the singleton and registers four variant classes through
 * addVariants. getVariant then looks up the configured name and, for users who are not premium
 * members, creates the matching class by reflection, caches it and records the experiment as
 * running. When the name is empty, unknown or cannot be instantiated, or the user is premium, the
 * running record is removed and the rounded rectangle is used. Each variant fills a
 * GradientDrawable with one color, and the corner radius sets the shape.
 */
package fm.player.analytics.experiments.premium;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.analytics.experiments.FirebaseExperiment;
import fm.player.premium.MembershipUtils;
import fm.player.ui.utils.UiUtils;

public class UpgradeButtonShapeExperiment extends FirebaseExperiment {

    private static final String TAG = UpgradeButtonShapeExperiment.class.getSimpleName();

    /**
     * Lazily created singleton; the variant classes are registered only on the first getInstance
     * call.
     */
    private static UpgradeButtonShapeExperiment sInstance;

    /**
     * Cached variant, reused while the remote-config name still equals mVariantInstanceName.
     */
    private Variant sVariantInstance;

    public static UpgradeButtonShapeExperiment getInstance() {
        if(sInstance == null) {
            sInstance = new UpgradeButtonShapeExperiment();
            addVariants(UpgradeButtonShapeRoundedRectangle.class,
                    UpgradeButtonShapeSharpRectangle.class,
                    UpgradeButtonShapeFullBleed.class,
                    UpgradeButtonShapePill.class);
        }
        return sInstance;
    }

    public Variant getVariant(Context context) {
        String variantName = RemoteConfigFirebase.salesScreenUpgradeBtnShape();

        // Builds a new variant only when none is cached or the configured name differs from the
        // one stored at the last successful instantiation.
        if(sVariantInstance == null || !variantName.equals(mVariantInstanceName)) {
            // All three conditions must hold: a non-empty name, a registered class for it, and a
            // user without premium membership.
            if(!TextUtils.isEmpty(variantName) && VARIANTS.containsKey(variantName) && !MembershipUtils.isPremiumMember(context)) {
                Class variant = VARIANTS.get(variantName);
                try {
                    mVariantInstanceName = variantName;
                    // Class.newInstance needs an accessible no-argument constructor, which the
                    // public static nested variants provide. If either reflection exception is
                    // thrown, it is printed and control falls through to the default.
                    sVariantInstance = (Variant) variant.newInstance();
                    // notify that new experiment is running
                    ExperimentsHelper.addRunningExperimentIfFirstInstall(context, "sales_screen_upgrade_btn_shape");

                    return sVariantInstance;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // fall back to default value and notify about not running experiment:
            ExperimentsHelper.deleteRunningExperiment(context, "sales_screen_upgrade_btn_shape");
            // Rounded rectangle is the default shape for all non-experiment cases.
            sVariantInstance = new UpgradeButtonShapeRoundedRectangle();
        }

        return sVariantInstance;
    }

    /**
     * Static nested so that reflection can build variants without an enclosing instance.
     */
    public static abstract class Variant {
        public abstract Drawable getBackgroundDrawable(Context context, int color);

        /**
         *
         * @return button margin in density independent pixels
         */
        public abstract int getButtonMarginDp();
    }

    /*
     * UpgradeButtonShape - Sharp Rectangle
     */
    public static class UpgradeButtonShapeSharpRectangle extends Variant {

        @Override
        public Drawable getBackgroundDrawable(Context context, int color) {
            // Passing the same color twice makes the gradient a solid fill. A zero radius keeps
            // the corners square.
            GradientDrawable out = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{color, color});
            out.setCornerRadius(0.f);
            return out;
        }

        @Override
        public int getButtonMarginDp() {
            return 8;
        }
    }

    /*
     * UpgradeButtonShape - Custom Rounded Rectangle
     */
    public static class UpgradeButtonShapeRoundedRectangle extends Variant {

        @Override
        public Drawable getBackgroundDrawable(Context context, int color) {
            GradientDrawable out = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{color, color});
            // setCornerRadius takes pixels, so this radius is 16 px and does not scale with screen
            // density.
            out.setCornerRadius(16.f);
            return out;
        }

        @Override
        public int getButtonMarginDp() {
            return 8;
        }
    }

    /*
     * UpgradeButtonShape - Full Width Bleed
     */
    public static class UpgradeButtonShapeFullBleed extends Variant{

        @Override
        public Drawable getBackgroundDrawable(Context context, int color) {
            GradientDrawable out = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{color, color});
            out.setCornerRadius(0.f);
            return out;
        }

        @Override
        public int getButtonMarginDp() {
            // Zero margin, where the other shapes use 8 dp.
            return 0;
        }
    }

    /*
     * UpgradeButtonShape - Pill button shape
     */
    public static class UpgradeButtonShapePill extends Variant{

        @Override
        public Drawable getBackgroundDrawable(Context context, int color) {
            GradientDrawable out = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{color, color});
            // The 60 dp radius is converted to pixels for the device density, because
            // setCornerRadius expects pixels.
            out.setCornerRadius(UiUtils.dpToPx(context, 60));
            return out;
        }

        @Override
        public int getButtonMarginDp() {
            return 8;
        }
    }
}
