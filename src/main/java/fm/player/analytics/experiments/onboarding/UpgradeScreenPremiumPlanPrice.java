/*
 * Static helpers for an upgrade screen's plan text, plus string constants naming price placements.
 * Every argument about price, currency and trial length is ignored. The prices text is always
 * null, the trial text is one fixed localized string, and the title depends only on the plan type.
 */
package fm.player.analytics.experiments.onboarding;

import android.content.Context;

import fm.player.R;

public class UpgradeScreenPremiumPlanPrice {
    private static final String TAG = "UpgradeScreenPremiumPlanPrice";

    public enum PremiumPlan {
        GOLD,
        PRO
    }

    /**
     * Plain string identifiers for where a price is placed. STYLE_NO_PRICE means no price is
     * shown.
     */
    public static final String STYLE_PRICE_NEXT_TO_PLAN_TITLE = "price_next_to_title";
    public static final String STYLE_PRICE_NEXT_TO_PLAN_TITLE_SMALL_TEXT = "price_next_to_title_small_text";
    public static final String STYLE_PRICE_NEXT_TO_TRIAL_TEXT = "price_next_to_trial_text";
    public static final String STYLE_PRICE_OUTSIDE_PLANS_BOXES = "price_outside_plans_boxes";
    public static final String STYLE_NO_PRICE = "no_price";

    /**
     * Returns null for every input, so callers must handle a null prices text.
     */
    public static String getPremiumPlanPricesText(Context context, double monthPrice, String monthCurrencySymbol, double monthPricePerYear, String paymentsInfo, String trialInfo) {
        return null;
    }

    /**
     * The same resource string is returned whatever the price, currency symbol or trial length.
     */
    public static String getPremiumPlanFreeTrialText(Context context, double monthPricePerYear, String monthCurrencySymbol, String trialLenght) {
        return context.getResources().getString(R.string.onboarding_upgrade_start_free_trial);
    }

    public static CharSequence getPremiumPlanTitle(Context context, PremiumPlan planType, double price, String currency, String currencySign) {
        // GOLD selects the gold title. Any other value, including PRO or null, selects the pro
        // title. The result is a plain String returned as CharSequence, with no styling.
        String title = context.getResources().getString(planType == PremiumPlan.GOLD ? R.string.premium_plan_gold_title : R.string.premium_plan_pro_title);

        return title;
    }
}
