/*
 * Picks how the onboarding continue button looks and what it says on the topics, series and
 * upgrade pages. getInstance creates the single shared object and registers two variant classes in
 * the base-class map. getVariant then reads the configured name from RemoteConfigFirebase and
 * hands back a Variant whose methods supply the button view, the placeholder height and each
 * label. Unlike the other experiments in this package, getVariant here does no lookup in the map,
 * so the configured name only decides whether a fresh Variant is built.
 */
package fm.player.analytics.experiments.onboarding;

import android.content.Context;

import fm.player.R;
import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;
import fm.player.ui.customviews.OnboardingContinueButton;
import fm.player.ui.customviews.OnboardingContinueButtonBar;
import fm.player.ui.customviews.OnboardingContinueButtonFAB;

/**
 * A/B test of look of button for moving through Topics and Series page.
 */
public class ContinueButtonStyleExperiment extends FirebaseExperiment{
    private static final String TAG = "ContinueButtonStyleExperiment";
    /**
     * Lazily created by getInstance; it is the one object all callers of getInstance share.
     */
    private static ContinueButtonStyleExperiment sInstance;
    /**
     * Cached variant for this instance; getVariant replaces it when it is null or the configured
     * name no longer matches mVariantInstanceName.
     */
    private Variant sVariantInstance;

    /**
     * The first call creates the instance and registers ContinueButtonContinueBar and
     * ContinueButtonFABArrow under their simple names; later calls return the same object without
     * registering again.
     */
    public static ContinueButtonStyleExperiment getInstance() {
        if (sInstance == null) {
            sInstance = new ContinueButtonStyleExperiment();
            addVariants(
                    ContinueButtonContinueBar.class,
                    ContinueButtonFABArrow.class);
        }
        return sInstance;
    }

    /**
     * Returns the cached variant unless it is missing or the name differs from
     * mVariantInstanceName, in which case a new ContinueButtonFABArrow is built; this method never
     * sets mVariantInstanceName, and either path yields a ContinueButtonFABArrow.
     */
    public Variant getVariant(){
        String variantName = RemoteConfigFirebase.onboardingContinueBtnStyle();
        // equals is only reached once an instance is cached, so a null name from the remote config
        // throws NullPointerException from the second call on, not on the first.
        if(sVariantInstance == null || !variantName.equals(mVariantInstanceName)) {
            sVariantInstance = new ContinueButtonFABArrow();
        }
        return sVariantInstance;
    }

    /**
     * Supplies the continue button's view, the height to reserve for it, a label for each
     * onboarding page and upgrade case, and the flag read through
     * isUpgradeShowPremiumOnFirstClick.
     */
    public static abstract class Variant {
        public abstract OnboardingContinueButton getContinueBtnView(Context context);

        public abstract int getContinueBtnPlaceholderHeight(Context context);

        public abstract String getContinueBtnLabelSeries(Context context);

        public abstract String getContinueBtnLabelTopics(Context context);

        public abstract String getContinueBtnLabelUpgradeFree(Context context);

        public abstract String getContinueBtnLabelUpgradePremium(Context context);

        public abstract String getContinueBtnLabelUpgradeFreeFollowSignup(Context context);

        public abstract String getContinueBtnLabelUpgradePremiumFollowSignup(Context context);

        public abstract boolean isUpgradeShowPremiumOnFirstClick();
    }

    /**
     * Bar variant: an OnboardingContinueButtonBar, a placeholder sized from
     * onboarding_continue_button_height, and one shared continue string for the series, topics and
     * premium follow-signup labels.
     */
    public static class ContinueButtonContinueBar extends Variant {

        @Override
        public OnboardingContinueButton getContinueBtnView(Context context) {
            return new OnboardingContinueButtonBar(context);
        }

        @Override
        public int getContinueBtnPlaceholderHeight(Context context) {
            // getDimensionPixelSize turns the dimension resource into whole pixels for the current
            // screen density.
            return context.getResources().getDimensionPixelSize(R.dimen.onboarding_continue_button_height);
        }

        @Override
        public String getContinueBtnLabelSeries(Context context) {
            // Reuses the login_existing_account_warning_action_continue string, also returned for
            // topics and for the premium follow-signup label.
            return context.getResources().getString(R.string.login_existing_account_warning_action_continue);
        }

        @Override
        public String getContinueBtnLabelTopics(Context context) {
            return context.getResources().getString(R.string.login_existing_account_warning_action_continue);
        }

        @Override
        public String getContinueBtnLabelUpgradeFree(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_free_mode);
        }

        @Override
        public String getContinueBtnLabelUpgradePremium(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_premium_mode);
        }

        @Override
        public String getContinueBtnLabelUpgradeFreeFollowSignup(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_to_signup_free_mode);
        }

        @Override
        public String getContinueBtnLabelUpgradePremiumFollowSignup(Context context) {
            return context.getResources().getString(R.string.login_existing_account_warning_action_continue);
        }

        @Override
        public boolean isUpgradeShowPremiumOnFirstClick() {
            return true;
        }
    }

    /**
     * Same bar view and height as ContinueButtonContinueBar, but the series, topics and premium
     * follow-signup labels use onboarding_button_next; the free and premium upgrade labels are the
     * same strings.
     */
    public static class ContinueButtonExperimentNextBar extends Variant {

        @Override
        public OnboardingContinueButton getContinueBtnView(Context context) {
            return new OnboardingContinueButtonBar(context);
        }

        @Override
        public int getContinueBtnPlaceholderHeight(Context context) {
            return context.getResources().getDimensionPixelSize(R.dimen.onboarding_continue_button_height);
        }

        @Override
        public String getContinueBtnLabelSeries(Context context) {
            return context.getResources().getString(R.string.onboarding_button_next);
        }

        @Override
        public String getContinueBtnLabelTopics(Context context) {
            return context.getResources().getString(R.string.onboarding_button_next);
        }

        @Override
        public String getContinueBtnLabelUpgradeFree(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_free_mode);
        }

        @Override
        public String getContinueBtnLabelUpgradePremium(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_premium_mode);
        }

        @Override
        public String getContinueBtnLabelUpgradeFreeFollowSignup(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_to_signup_free_mode);
        }

        @Override
        public String getContinueBtnLabelUpgradePremiumFollowSignup(Context context) {
            return context.getResources().getString(R.string.onboarding_button_next);
        }

        @Override
        public boolean isUpgradeShowPremiumOnFirstClick() {
            return true;
        }
    }

    /**
     * Bar variant with a separate string per page: distinct series and topics texts, and
     * upgrade_done texts in place of both premium labels.
     */
    public static class ContinueButtonExperimentFunLabelsBar extends Variant {

        @Override
        public OnboardingContinueButton getContinueBtnView(Context context) {
            return new OnboardingContinueButtonBar(context);
        }

        @Override
        public int getContinueBtnPlaceholderHeight(Context context) {
            return context.getResources().getDimensionPixelSize(R.dimen.onboarding_continue_button_height);
        }

        @Override
        public String getContinueBtnLabelSeries(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_series);
        }

        @Override
        public String getContinueBtnLabelTopics(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_topics);
        }

        @Override
        public String getContinueBtnLabelUpgradeFree(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_free_mode);
        }

        @Override
        public String getContinueBtnLabelUpgradePremium(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_upgrade_done);
        }

        @Override
        public String getContinueBtnLabelUpgradeFreeFollowSignup(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_to_signup_free_mode);
        }

        @Override
        public String getContinueBtnLabelUpgradePremiumFollowSignup(Context context) {
            return context.getResources().getString(R.string.onboarding_button_continue_upgrade_done_follow_signup);
        }

        @Override
        public boolean isUpgradeShowPremiumOnFirstClick() {
            return true;
        }
    }

    /**
     * FAB variant with no label text: every label method returns null, no placeholder height is
     * reserved, and the premium-on-first-click flag is off.
     */
    public static class ContinueButtonFABArrow extends Variant {

        @Override
        public OnboardingContinueButton getContinueBtnView(Context context) {
            return new OnboardingContinueButtonFAB(context);
        }

        @Override
        public int getContinueBtnPlaceholderHeight(Context context) {
            // Zero, where each bar variant returns the onboarding_continue_button_height
            // dimension.
            return 0;
        }

        @Override
        public String getContinueBtnLabelSeries(Context context) {
            // null rather than a string; none of the bar variants return null from a label method.
            return null;
        }

        @Override
        public String getContinueBtnLabelTopics(Context context) {
            return null;
        }

        @Override
        public String getContinueBtnLabelUpgradeFree(Context context) {
            return null;
        }

        @Override
        public String getContinueBtnLabelUpgradePremium(Context context) {
            return null;
        }

        @Override
        public String getContinueBtnLabelUpgradeFreeFollowSignup(Context context) {
            return null;
        }

        @Override
        public String getContinueBtnLabelUpgradePremiumFollowSignup(Context context) {
            return null;
        }

        @Override
        public boolean isUpgradeShowPremiumOnFirstClick() {
            // The only false among the four variants; the three bar variants return true.
            return false;
        }
    }

}
