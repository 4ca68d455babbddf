/*
 * Supplies the text for the premium screen's upgrade button: each Variant gives a title, subtitle
 * and description, and says whether any of them can include a price. The texts come from string
 * resources, and some variants fill a Phrase template with the yearly price text from
 * PremiumPlansHelper. getVariant removes the running-experiment record for the price style and
 * returns a new base variant, which shows no price. The priced variants share one pattern: fetch
 * the price text and, when it is null, fall back to price-free wording or return null. A subtitle
 * or description may be null.
 */
package fm.player.analytics.experiments.premium;

import android.content.Context;

import fm.player.R;
import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.premium.PremiumPlansHelper;
import fm.player.utils.Phrase;

import java.util.HashMap;
import java.util.Map;

/**
 * Held as a single lazily created instance reached through getInstance.
 */
public class UpgradeButtonPremiumScreenPlanPriceExperiment {

    private static UpgradeButtonPremiumScreenPlanPriceExperiment sInstance;

    /**
     * Keyed by variant name and holding one entry, the base variant; the double-brace initializer
     * fills it when the singleton is constructed.
     */
    private final Map<String, Variant> VARIANTS = new HashMap<String, Variant>() {{
        put("UpgradeButtonBase", new UpgradeButtonBase());
    }};

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static UpgradeButtonPremiumScreenPlanPriceExperiment getInstance() {
        if(sInstance == null) {
            sInstance = new UpgradeButtonPremiumScreenPlanPriceExperiment();
        }
        return sInstance;
    }

    /**
     * Each call clears the "sales_screen_upgrade_btn_price_style" record before returning, so no
     * stale record stays behind. Each call also builds a new base object, so callers never share a
     * variant instance.
     */
    public Variant getVariant(Context context) {
        // experiment is not running, always use the base variant
        ExperimentsHelper.deleteRunningExperiment(context, "sales_screen_upgrade_btn_price_style");

        return new UpgradeButtonBase();
    }

    /**
     * Variant is a non-static inner class, so each instance needs an enclosing experiment
     * instance; this is why the variants are created inside this class. In every variant shown,
     * price, currency and countryCode only feed
     * PremiumPlansHelper.getPriceTextPlanYearlyBilledAnnually, and a null result from it means no
     * price can be shown.
     */
    public abstract class Variant {

        /**
         * @param price eg. 29.99
         * @param currency eg. USD
         * @param countryCode eg. "en-US"
         */
        public abstract String getTitle(Context context, double price, String currency, String countryCode);

        /**
         * @param price eg. 29.99
         * @param currency eg. USD
         * @param countryCode eg. "en-US"
         */
        public abstract String getSubTitle(Context context, double price, String currency, String countryCode);

        /**
         * @param price eg. 29.99
         * @param currency eg. USD
         * @param countryCode eg. "en-US"
         */
        public abstract String getDescription(Context context, double price, String currency, String countryCode);

        /**
         * True when the variant's texts can carry the plan price. The base variant is the only one
         * that returns false.
         */
        public abstract boolean showingPrice();

    }

    /**
     * Default wording: the generic upgrade title with the trial description as subtitle, and no
     * description. It ignores all price arguments.
     */
    private class UpgradeButtonBase extends Variant {

        @Override
        public String getTitle(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade);
        }

        @Override
        public String getSubTitle(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_description_trial);
        }

        @Override
        public String getDescription(Context context, double price, String currency, String countryCode) {
            // No description line for the base button.
            return null;
        }

        @Override
        public boolean showingPrice() {
            return false;
        }

    }

    /**
     * Start-free-trial title with no subtitle. The fine print (yearly billing plus local taxes)
     * goes into the description.
     */
    private class UpgradeButtonStartFreeTrialFinePrintOutsideButton extends Variant {

        @Override
        public String getTitle(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_btn_title_start_free_trial);
        }

        @Override
        public String getSubTitle(Context context, double price, String currency, String countryCode) {
            return null;
        }

        @Override
        public String getDescription(Context context, double price, String currency, String countryCode) {
            // Without a price text the whole description is dropped, so the local-taxes line is
            // not shown either.
            String priceString = PremiumPlansHelper.getPriceTextPlanYearlyBilledAnnually(price, currency, countryCode);
            if(priceString == null) return null;

            StringBuilder sb = new StringBuilder();
            // Phrase replaces the {price} key in the "billed yearly at" template. The result is
            // two lines: the filled template, a newline, then the local-taxes notice.
            sb.append(Phrase.from(context, R.string.billing_plan_upgrade_btn_billed_yearly_at).put("price", priceString).format().toString())
                    .append("\n")
                    .append(context.getString(R.string.billing_plan_upgrade_btn_description_local_taxes_may_apply));
            return sb.toString();
        }

        @Override
        public boolean showingPrice() {
            return true;
        }

    }

    /**
     * Puts the yearly price in the title, with the trial text as subtitle and the taxes notice as
     * description.
     */
    private class UpgradeButtonPriceAsTitle extends Variant {

        @Override
        public String getTitle(Context context, double price, String currency, String countryCode) {
            String priceString = PremiumPlansHelper.getPriceTextPlanYearlyBilledAnnually(price, currency, countryCode);
            // Falls back to the generic upgrade title, so the button still has a label when the
            // price cannot be formatted.
            if(priceString == null) {
                return context.getString(R.string.billing_plan_upgrade);
            }

            return Phrase.from(context, R.string.billing_plan_upgrade_btn_title_price).put("price", priceString).format().toString();
        }

        @Override
        public String getSubTitle(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_description_trial);
        }

        @Override
        public String getDescription(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_btn_description_taxes_may_apply);
        }

        @Override
        public boolean showingPrice() {
            return true;
        }

    }

    /**
     * Same price title as UpgradeButtonPriceAsTitle. Here the subtitle is null and the fine print
     * moves into a two-line description.
     */
    private class UpgradeButtonPriceAsTitleFinePrintOutsideButton extends Variant {

        @Override
        public String getTitle(Context context, double price, String currency, String countryCode) {
            String priceString = PremiumPlansHelper.getPriceTextPlanYearlyBilledAnnually(price, currency, countryCode);
            if(priceString == null) {
                return context.getString(R.string.billing_plan_upgrade);
            }

            return Phrase.from(context, R.string.billing_plan_upgrade_btn_title_price).put("price", priceString).format().toString();
        }

        @Override
        public String getSubTitle(Context context, double price, String currency, String countryCode) {
            return null;
        }

        @Override
        public String getDescription(Context context, double price, String currency, String countryCode) {
            // Neither line depends on the price, so this description is never null.
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.billing_plan_upgrade_btn_start_with_trial))
                    .append("\n")
                    .append(context.getString(R.string.billing_plan_upgrade_btn_description_taxes_may_apply));
            return sb.toString();
        }

        @Override
        public boolean showingPrice() {
            return true;
        }

    }

    /**
     * Fixed "podcast smarter" title with the trial subtitle. The price appears only in the
     * description.
     */
    private class UpgradeButtonPodcastSmarter extends Variant {

        @Override
        public String getTitle(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_btn_title_podcast_smarter);
        }

        @Override
        public String getSubTitle(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_description_trial);
        }

        @Override
        public String getDescription(Context context, double price, String currency, String countryCode) {
            String priceString = PremiumPlansHelper.getPriceTextPlanYearlyBilledAnnually(price, currency, countryCode);
            // Returns null rather than a template with an empty price when the price text is
            // missing.
            return priceString == null ? null : Phrase.from(context, R.string.billing_plan_upgrade_btn_description_price_v2).put("price", priceString).format().toString();
        }

        @Override
        public boolean showingPrice() {
            return true;
        }

    }

    /**
     * Same title as UpgradeButtonPodcastSmarter, with no subtitle. The trial line and the price
     * line share the description.
     */
    private class UpgradeButtonPodcastSmarterFinePrintOutsideButton extends Variant {

        @Override
        public String getTitle(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_btn_title_podcast_smarter);
        }

        @Override
        public String getSubTitle(Context context, double price, String currency, String countryCode) {
            return null;
        }

        @Override
        public String getDescription(Context context, double price, String currency, String countryCode) {
            String priceString = PremiumPlansHelper.getPriceTextPlanYearlyBilledAnnually(price, currency, countryCode);
            // A missing price drops the whole description, including the start-with-trial line.
            if(priceString == null) return null;

            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.billing_plan_upgrade_btn_start_with_trial))
                    .append("\n")
                    .append(Phrase.from(context, R.string.billing_plan_upgrade_btn_description_price_v2).put("price", priceString).format().toString());
            return sb.toString();
        }

        @Override
        public boolean showingPrice() {
            return true;
        }

    }

    /**
     * Start-free-trial title, with the price carried in the subtitle.
     */
    private class UpgradeButtonStartFreeTrial extends Variant {

        @Override
        public String getTitle(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_btn_title_start_free_trial);
        }

        @Override
        public String getSubTitle(Context context, double price, String currency, String countryCode) {
            String priceString = PremiumPlansHelper.getPriceTextPlanYearlyBilledAnnually(price, currency, countryCode);
            // With a price text, the subtitle is the start-free-trial template with {price} filled
            // in. Without one, it falls back to the plain trial description, so the subtitle is
            // never null here.
            return priceString == null ? context.getString(R.string.billing_plan_upgrade_description_trial) :
                                            Phrase.from(context, R.string.billing_plan_upgrade_btn_subtitle_start_free_trial).put("price", priceString).format().toString();
        }

        @Override
        public String getDescription(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_btn_description_taxes_may_apply);
        }

        @Override
        public boolean showingPrice() {
            return true;
        }

    }

    /**
     * The title reads "upgrade for" with the price, and falls back to the generic upgrade title
     * when no price text is available.
     */
    private class UpgradeButtonUpgradeForPrice extends Variant {

        @Override
        public String getTitle(Context context, double price, String currency, String countryCode) {
            String priceString = PremiumPlansHelper.getPriceTextPlanYearlyBilledAnnually(price, currency, countryCode);
            if(priceString == null) {
                return context.getString(R.string.billing_plan_upgrade);
            }

            return Phrase.from(context, R.string.billing_plan_upgrade_btn_title_upgrade_for).put("price", priceString).format().toString();
        }

        @Override
        public String getSubTitle(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_description_trial);
        }

        @Override
        public String getDescription(Context context, double price, String currency, String countryCode) {
            return context.getString(R.string.billing_plan_upgrade_btn_description_taxes_may_apply);
        }

        @Override
        public boolean showingPrice() {
            return true;
        }

    }

    /**
     * Same price title as UpgradeButtonUpgradeForPrice, with no subtitle. The fine print sits in a
     * fixed two-line description that never depends on the price.
     */
    private class UpgradeButtonUpgradeForPriceFinePrintOutsideButton extends Variant {

        @Override
        public String getTitle(Context context, double price, String currency, String countryCode) {
            String priceString = PremiumPlansHelper.getPriceTextPlanYearlyBilledAnnually(price, currency, countryCode);
            if(priceString == null) {
                return context.getString(R.string.billing_plan_upgrade);
            }

            return Phrase.from(context, R.string.billing_plan_upgrade_btn_title_upgrade_for).put("price", priceString).format().toString();
        }

        @Override
        public String getSubTitle(Context context, double price, String currency, String countryCode) {
            return null;
        }

        @Override
        public String getDescription(Context context, double price, String currency, String countryCode) {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.billing_plan_upgrade_btn_start_with_trial))
                    .append("\n")
                    .append(context.getString(R.string.billing_plan_upgrade_btn_description_taxes_may_apply));
            return sb.toString();
        }

        @Override
        public boolean showingPrice() {
            return true;
        }

    }

}
