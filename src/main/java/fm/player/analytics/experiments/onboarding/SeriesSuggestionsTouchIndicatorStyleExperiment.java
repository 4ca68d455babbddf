/*
 * Picks, from a remote config string, how a touched view gives feedback: either a background
 * drawable from getTouchIndicator or an animation run by animateTouch. Each variant shown here
 * uses at most one of the two. The ones that supply a drawable do nothing in animateTouch, and the
 * animated one returns null as its drawable. getInstance creates the singleton once and registers
 * the four variants. getVariant rereads the remote name on each call and rebuilds only when it
 * changes, defaulting to SeriesSuggestionsTouchIndicatorNone.
 */
package fm.player.analytics.experiments.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.UiUtils;

public class SeriesSuggestionsTouchIndicatorStyleExperiment extends FirebaseExperiment {
    private static final String TAG = "SeriesSuggestionsTouchIndicatorStyleExperiment";
    private static SeriesSuggestionsTouchIndicatorStyleExperiment sInstance;

    private Variant sVariantInstance;

    public static SeriesSuggestionsTouchIndicatorStyleExperiment getInstance() {
        if(sInstance == null) {
            sInstance = new SeriesSuggestionsTouchIndicatorStyleExperiment();
            addVariants(SeriesSuggestionsTouchIndicatorNone.class,
                    SeriesSuggestionsTouchIndicatorGray.class,
                    SeriesSuggestionsTouchIndicatorColored.class,
                    SeriesSuggestionsTouchIndicatorColoredFadeOutAnimation.class);
        }
        return sInstance;
    }

    public Variant getVariant() {
        String variantName = RemoteConfigFirebase.onboardingSeriesTouchIndicatorStyle();
        // Same caching rule as the other experiments: a new variant is built only when none is
        // cached or the remote name differs from mVariantInstanceName.
        if(sVariantInstance == null || ! variantName.equals(mVariantInstanceName)) {
            if (!TextUtils.isEmpty(variantName) && VARIANTS.containsKey(variantName)) {
                Class clazz = VARIANTS.get(variantName);
                try {
                    // Stored before instantiation, so a failed newInstance leaves the default
                    // cached under this name.
                    mVariantInstanceName = variantName;
                    sVariantInstance = (Variant) clazz.newInstance();
                    return sVariantInstance;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // Reached for an empty name, an unregistered name, or a failed instantiation. The
            // result is no drawable and no animation.
            sVariantInstance =  new SeriesSuggestionsTouchIndicatorNone();
        }
        return sVariantInstance;
    }

    /**
     * getTouchIndicator may return null, and callers must treat null as "no background indicator".
     */
    public abstract static class Variant {
        abstract public Drawable getTouchIndicator(Context context);
        abstract public void animateTouch(Context context, View view);
    }

    /**
     * Gives no feedback: null drawable and an empty animateTouch.
     */
    public static class SeriesSuggestionsTouchIndicatorNone extends Variant {
        @Override
        public Drawable getTouchIndicator(Context context) {
            return null;
        }

        @Override
        public void animateTouch(Context context, View view) {

        }
    }

    public static class SeriesSuggestionsTouchIndicatorGray extends Variant {
        @Override
        public Drawable getTouchIndicator(Context context) {
            // The borderless ripple attribute exists only from Lollipop (API 21). Older devices
            // get the bounded selectableItemBackground instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return UiUtils.getDrawableFromAttrRes(context, android.R.attr.selectableItemBackgroundBorderless);
            } else {
                return UiUtils.getDrawableFromAttrRes(context, android.R.attr.selectableItemBackground);
            }
        }

        @Override
        public void animateTouch(Context context, View view) {

        }
    }

    public static class SeriesSuggestionsTouchIndicatorColored extends Variant {
        @Override
        public Drawable getTouchIndicator(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later, the selector is built from the accent color. Older devices
                // fall back to the same system background as SeriesSuggestionsTouchIndicatorGray.
                return UiUtils.getColoredSelector(ActiveTheme.getAccentColor(context));
            } else {
                return UiUtils.getDrawableFromAttrRes(context, android.R.attr.selectableItemBackground);
            }
        }

        @Override
        public void animateTouch(Context context, View view) {

        }
    }

    /**
     * Has no drawable. The feedback is a short accent tint that is removed when the fade animation
     * ends.
     */
    public static class SeriesSuggestionsTouchIndicatorColoredFadeOutAnimation extends Variant {
        @Override
        public Drawable getTouchIndicator(Context context) {
            return null;
        }

        @Override
        public void animateTouch(Context context, final View view) {
            // The tint is applied at once, at 0.15f of the accent color, before the animation
            // starts.
            view.setBackgroundColor(ColorUtils.adjustAlpha(ActiveTheme.getAccentColor(context), 0.15f));
            Animation alphaAnim = AnimationsUtils.getFadeAnimation(200, false);
            // The offset is in milliseconds, so the fade begins 100 ms after startAnimation.
            alphaAnim.setStartOffset(100);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the tint when the animation ends. Whatever background the view had
                    // before animateTouch is replaced by transparent, not restored.
                    view.setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(alphaAnim);
        }
    }
}
