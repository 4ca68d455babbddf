/*
 * Picks, from a remote config string, how a row with a divider and a "load more" button is drawn:
 * its colors, its height, the two views, or whether it is shown at all. getInstance creates the
 * singleton on its first call and passes the five variant classes to addVariants. getVariant then
 * reads RemoteConfigFirebase on every call and builds a new Variant only when the name differs
 * from the last one it resolved. It falls back to SeriesSuggestionsMoreBtnRedText when the name is
 * empty, not registered, or cannot be instantiated. Each view factory builds a new, unattached
 * view on every call, so callers add the result to their own layout.
 */
package fm.player.analytics.experiments.onboarding;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.UiUtils;

public class SeriesSuggestionsMoreBtnStyleExperiment extends FirebaseExperiment {
    private static final String TAG = "SeriesSuggestionsMoreBtnStyleExperiment";
    /**
     * Created lazily by the first getInstance call and returned unchanged after that.
     */
    private static SeriesSuggestionsMoreBtnStyleExperiment sInstance;

    /**
     * Variant last built by getVariant, reused as long as the remote name still equals
     * mVariantInstanceName.
     */
    private Variant sVariantInstance;

    public static SeriesSuggestionsMoreBtnStyleExperiment getInstance() {
        if(sInstance == null) {
            sInstance = new SeriesSuggestionsMoreBtnStyleExperiment();
            // Runs only inside the creation branch, so the variant classes are registered once,
            // together with the instance.
            addVariants(SeriesSuggestionsMoreBtnRedText.class,
                    SeriesSuggestionsMoreBtnRedTextColoredBg.class,
                    SeriesSuggestionsMoreBtnRedTextTall.class,
                    SeriesSuggestionsMoreBtnRedTextColoredBgTall.class,
                    SeriesSuggestionsMoreBtnHidden.class);
        }
        return sInstance;
    }

    public Variant getVariant() {
        // Read again on every call, so a changed remote value is picked up by the next getVariant
        // call without restarting.
        String variantName = RemoteConfigFirebase.onboardingSeriesMoreBtnStyle();
        // Builds a new variant when none is cached or the remote name changed. For example, if the
        // name goes from one registered variant to another, a new instance replaces the cached
        // one. If the name is unchanged, the cached object is returned as is.
        if(sVariantInstance == null || ! variantName.equals(mVariantInstanceName)) {
            // An empty name or one not found in VARIANTS skips reflection and drops to the default
            // below.
            if (!TextUtils.isEmpty(variantName) && VARIANTS.containsKey(variantName)) {
                Class clazz = VARIANTS.get(variantName);
                try {
                    // The name is stored before newInstance runs. If instantiation throws, the
                    // default below is cached under this name, and later calls with the same name
                    // return that default without trying reflection again.
                    mVariantInstanceName = variantName;
                    // Class.newInstance needs an accessible no-argument constructor. Every variant
                    // here is a public static nested class with the implicit one.
                    sVariantInstance = (Variant) clazz.newInstance();
                    return sVariantInstance;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // Reached for an empty name, an unknown name, or a failed instantiation. On the
            // unknown-name path mVariantInstanceName is not changed, so each later call with that
            // same name builds another default.
            sVariantInstance =  new SeriesSuggestionsMoreBtnRedText();
        }
        return sVariantInstance;
    }

    /**
     * Colors are returned as packed color ints. getContainerHeightDp is in dp, not pixels, while
     * the two view factories convert their own sizes with UiUtils.dpToPx. When isVisible is false,
     * the row should not be shown.
     */
    public abstract static class Variant {
        abstract public int getBackgroundColor(Context context);
        abstract public int getTextColor(Context context);
        abstract public int getDividerColor(Context context);
        abstract public int getContainerHeightDp();
        abstract public View getDividerView(Context context);
        abstract public View getMoreButtonView(Context context);
        abstract public boolean isVisible();
    }

    /**
     * Inherits every color, size and view from SeriesSuggestionsMoreBtnRedText and changes only
     * isVisible. Callers that still ask it for views get the red-text ones.
     */
    public static class SeriesSuggestionsMoreBtnHidden extends SeriesSuggestionsMoreBtnRedText {
        @Override
        public boolean isVisible() {
            return false;
        }
    }

    /**
     * The default variant: theme background, accent-colored text, theme divider color and a 90 dp
     * container.
     */
    public static class SeriesSuggestionsMoreBtnRedText extends Variant {
        @Override
        public int getBackgroundColor(Context context) {
            return ActiveTheme.getBackgroundColor(context);
        }

        @Override
        public int getTextColor(Context context) {
            return ActiveTheme.getAccentColor(context);
        }

        @Override
        public int getDividerColor(Context context) {
            return ActiveTheme.getDividerColor(context);
        }

        @Override
        public int getContainerHeightDp() {
            return 90;
        }

        @Override
        public View getDividerView(Context context) {
            View divider = new View(context);
            // Full width and 1 dp tall, with FrameLayout params, so the divider is sized for a
            // FrameLayout parent.
            FrameLayout.LayoutParams paramsDivider = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 1));
            divider.setLayoutParams(paramsDivider);
            // Goes through getDividerColor rather than a fixed color, so a subclass that overrides
            // the color also changes the divider.
            divider.setBackgroundColor(getDividerColor(context));
            return divider;
        }

        @Override
        public View getMoreButtonView(Context context) {
            TextView btnMore = new TextView(context);
            // Uses getTextColor for the same reason, so subclasses can restyle the button by
            // overriding that one method.
            btnMore.setTextColor(getTextColor(context));
            btnMore.setText(R.string.load_more);
            btnMore.setAllCaps(true);
            // Passing the current typeface keeps the font family and only adds bold.
            btnMore.setTypeface(btnMore.getTypeface(), Typeface.BOLD);
            btnMore.setGravity(Gravity.CENTER);
            // Set in sp, so the text follows the user's font-size setting.
            btnMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Only the top gets 1 dp of padding, which moves the centered text down slightly.
            btnMore.setPadding(0, UiUtils.dpToPx(context, 1), 0 ,0);
            return btnMore;
        }

        @Override
        public boolean isVisible() {
            return true;
        }
    }

    /**
     * Accent-colored text on a tinted background. The background is the accent color passed
     * through adjustAlpha with 0.1f, and the divider uses 0.15f. The height is 90 dp.
     */
    public static class SeriesSuggestionsMoreBtnRedTextColoredBg extends Variant {
        @Override
        public int getBackgroundColor(Context context) {
            return ColorUtils.adjustAlpha(ActiveTheme.getAccentColor(context), 0.1f);
        }

        @Override
        public int getTextColor(Context context) {
            return ActiveTheme.getAccentColor(context);
        }

        @Override
        public int getDividerColor(Context context) {
            return ColorUtils.adjustAlpha(ActiveTheme.getAccentColor(context), 0.15f);
        }

        @Override
        public int getContainerHeightDp() {
            return 90;
        }

        @Override
        public View getDividerView(Context context) {
            View divider = new View(context);
            FrameLayout.LayoutParams paramsDivider = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 1));
            divider.setLayoutParams(paramsDivider);
            divider.setBackgroundColor(getDividerColor(context));
            return divider;
        }

        @Override
        public View getMoreButtonView(Context context) {
            TextView btnMore = new TextView(context);
            btnMore.setTextColor(getTextColor(context));
            btnMore.setText(R.string.load_more);
            btnMore.setGravity(Gravity.CENTER);
            btnMore.setAllCaps(true);
            btnMore.setTypeface(btnMore.getTypeface(), Typeface.BOLD);
            btnMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            btnMore.setPadding(0, UiUtils.dpToPx(context, 1), 0 ,0);
            return btnMore;
        }

        @Override
        public boolean isVisible() {
            return true;
        }
    }

    /**
     * Same colors and views as SeriesSuggestionsMoreBtnRedText, with the container raised from 90
     * dp to 162 dp.
     */
    public static class SeriesSuggestionsMoreBtnRedTextTall extends Variant {
        @Override
        public int getBackgroundColor(Context context) {
            return ActiveTheme.getBackgroundColor(context);
        }

        @Override
        public int getTextColor(Context context) {
            return ActiveTheme.getAccentColor(context);
        }

        @Override
        public int getDividerColor(Context context) {
            return ActiveTheme.getDividerColor(context);
        }

        @Override
        public int getContainerHeightDp() {
            return 162;
        }

        @Override
        public View getDividerView(Context context) {
            View divider = new View(context);
            FrameLayout.LayoutParams paramsDivider = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 1));
            divider.setLayoutParams(paramsDivider);
            divider.setBackgroundColor(getDividerColor(context));
            return divider;
        }

        @Override
        public View getMoreButtonView(Context context) {
            TextView btnMore = new TextView(context);
            btnMore.setTextColor(getTextColor(context));
            btnMore.setText(R.string.load_more);
            btnMore.setAllCaps(true);
            btnMore.setTypeface(btnMore.getTypeface(), Typeface.BOLD);
            btnMore.setGravity(Gravity.CENTER);
            btnMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            btnMore.setPadding(0, UiUtils.dpToPx(context, 1), 0 ,0);
            return btnMore;
        }

        @Override
        public boolean isVisible() {
            return true;
        }
    }

    /**
     * The tinted colors of SeriesSuggestionsMoreBtnRedTextColoredBg, combined with the 162 dp
     * height of the tall variant.
     */
    public static class SeriesSuggestionsMoreBtnRedTextColoredBgTall extends Variant {
        @Override
        public int getBackgroundColor(Context context) {
            return ColorUtils.adjustAlpha(ActiveTheme.getAccentColor(context), 0.1f);
        }

        @Override
        public int getTextColor(Context context) {
            return ActiveTheme.getAccentColor(context);
        }

        @Override
        public int getDividerColor(Context context) {
            return ColorUtils.adjustAlpha(ActiveTheme.getAccentColor(context), 0.15f);
        }

        @Override
        public int getContainerHeightDp() {
            return 162;
        }

        @Override
        public View getDividerView(Context context) {
            View divider = new View(context);
            FrameLayout.LayoutParams paramsDivider = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 1));
            divider.setLayoutParams(paramsDivider);
            divider.setBackgroundColor(getDividerColor(context));
            return divider;
        }

        @Override
        public View getMoreButtonView(Context context) {
            TextView btnMore = new TextView(context);
            btnMore.setTextColor(getTextColor(context));
            btnMore.setText(R.string.load_more);
            btnMore.setGravity(Gravity.CENTER);
            btnMore.setAllCaps(true);
            btnMore.setTypeface(btnMore.getTypeface(), Typeface.BOLD);
            btnMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            btnMore.setPadding(0, UiUtils.dpToPx(context, 1), 0 ,0);
            return btnMore;
        }

        @Override
        public boolean isVisible() {
            return true;
        }
    }
}
