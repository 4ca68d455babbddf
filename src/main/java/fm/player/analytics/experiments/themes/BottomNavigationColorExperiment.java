/*
 * Supplies bottom navigation background, selected and unselected colors for a theme. getInstance
 * creates a plain singleton. getVariant clears a stored running-experiment entry through
 * ExperimentsHelper and returns a fresh similar color variant on each call, so that variant is the
 * only one handed out here. The other variants derive the same three colors from the theme from
 * body text, a tinted blend, or toolbar colors.
 */
package fm.player.analytics.experiments.themes;

import android.content.Context;
import android.graphics.Color;

import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.ui.themes.Theme;
import fm.player.ui.utils.ColorUtils;

import java.util.HashMap;
import java.util.Map;

public class BottomNavigationColorExperiment {

    private static final String TAG = "BottomNavigationColorExperiment";

    private static BottomNavigationColorExperiment sInstance;

    private final Map<String, Variant> VARIANTS = new HashMap<String, Variant>() {
    };

    public static BottomNavigationColorExperiment getInstance() {
        if (sInstance == null) {
            sInstance = new BottomNavigationColorExperiment();
        }
        return sInstance;
    }

    public Variant getVariant(Context context) {

        // Clears the running experiment entry and always uses the similar color variant
        ExperimentsHelper.deleteRunningExperiment(context, "theme_bottom_navigation_color_variant");

        return new SimilarColorInactiveIconsVariant();
    }

    /**
     * Variant and its subclasses are inner, not static, classes, so each instance holds a
     * reference to the singleton and must be created through one, as getVariant does.
     */
    public abstract class Variant {

        public abstract int getBottomNavigationSelectedColor(Theme theme);

        public abstract int getBottomNavigationUnSelectedColor(Theme theme);

        public abstract int getBottomNavigationBackgroundColor(Theme theme);
    }

    /**
     * Accent for the selected item, secondary body text for the rest, over the theme background.
     */
    public class BottomNavigationColorVariantBase extends Variant {

        @Override
        public int getBottomNavigationSelectedColor(Theme theme) {
            return theme.getAccentColor();
        }

        @Override
        public int getBottomNavigationUnSelectedColor(Theme theme) {
            return theme.getBodyText2Color();
        }

        @Override
        public int getBottomNavigationBackgroundColor(Theme theme) {
            return theme.getBackgroundColor();
        }
    }

    public class TintedOffGrayInactiveIconsVariant extends Variant {

        @Override
        public int getBottomNavigationBackgroundColor(Theme theme) {
            return theme.getBackgroundColor();
        }

        @Override
        public int getBottomNavigationSelectedColor(Theme theme) {
            return theme.getAccentColor();
        }

        @Override
        public int getBottomNavigationUnSelectedColor(Theme theme) {

            int bodyText2Color = theme.getBodyText2Color();
            int accentColor = theme.getAccentColor();

            // blend the opaque colors, then restore the original alpha
            int oldBodyText2Alpha = Color.alpha(bodyText2Color);
            // Both colors are made opaque before blending with ratio 0.85, so their alpha does not
            // enter the mix. For example, a body text 2 alpha of 138 is put back on the result by
            // the next line.
            bodyText2Color = ColorUtils.blendColors(ColorUtils.removeAlpha(bodyText2Color), ColorUtils.removeAlpha(accentColor), 0.85F);
            bodyText2Color = ColorUtils.setAlpha(bodyText2Color, oldBodyText2Alpha);
            return bodyText2Color;
        }
    }

    public class SimilarColorInactiveIconsVariant extends Variant {

        @Override
        public int getBottomNavigationBackgroundColor(Theme theme) {
            return theme.getBackgroundColor();
        }

        @Override
        public int getBottomNavigationSelectedColor(Theme theme) {
            return theme.getAccentColor();
        }

        @Override
        public int getBottomNavigationUnSelectedColor(Theme theme) {
            // The unselected color comes from the accent itself, passed through lessSaturation
            // with 0.45, so both states derive from one color.
            return ColorUtils.lessSaturation(theme.getAccentColor(), 0.45F);
        }
    }

    /**
     * Uses the toolbar palette: primary color behind the bar and toolbar text color for the
     * selected item.
     */
    public class ToolbarStyleVariant extends Variant {

        @Override
        public int getBottomNavigationBackgroundColor(Theme theme) {
            return theme.getPrimaryColor();
        }

        @Override
        public int getBottomNavigationSelectedColor(Theme theme) {
            return theme.getToolbarTextColor();
        }

        @Override
        public int getBottomNavigationUnSelectedColor(Theme theme) {
            // Unselected items use the same toolbar text color, adjusted by adjustAlpha with 0.5f.
            return ColorUtils.adjustAlpha(theme.getToolbarTextColor(), 0.5f);
        }
    }
}
