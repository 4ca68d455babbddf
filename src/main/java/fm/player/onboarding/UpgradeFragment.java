/*
 * Hosts the onboarding upgrade page. It builds an UpgradeView inside mRootView and wires the
 * view's buttons to skip, restore, back, feature list, purchase, terms and privacy actions. It
 * then fills the view with the onboarding subscription config and with the yearly and monthly plan
 * details read from the host OnboardingActivity. setupUpgradeView creates mUpgradeView, and this
 * must happen before invalidatePremiumPlanDetails, invalidateTheme or setSubscriptionConfig use
 * it. The host pushes later updates through remoteConfigFetched, invalidatePremiumPlanDetails and
 * closeUpgradePremiumPlansScreenDialog, while purchases and slide navigation go back to the host.
 */
package fm.player.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProductDetails;
import de.greenrobot.event.EventBus;

import com.torverel.billing.view.SubscriptionConfig;
import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.data.api.RestApiUrls;
import fm.player.databinding.OnboardingFragmentUpgradeBinding;
import fm.player.eventsbus.Events;
import fm.player.login.LoginActivity;
import fm.player.premium.BillingProcessorHelper;
import fm.player.premium.FeatureTourDialogFragment;
import fm.player.premium.PremiumFeaturesHelper;
import fm.player.premium.views.UpgradeView;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.Theme;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.ShareUtils;

import unnamed.ProductPriceUtils;

public class UpgradeFragment extends OnboardingFragmentBase {

    private static final String TAG = "UpgradeFragment";
    /**
     * Kept so that closeUpgradePremiumPlansScreenDialog can dismiss the plans dialog;
     * seeAllFeaturesClicked replaces it each time the dialog is opened.
     */
    private DialogFragment mUpgradePremiumPlansScreenDialog;
    /**
     * A new instance is made by every setupUpgradeView call. It is null until the first call, so
     * the methods that use it rely on setup having run.
     */
    private UpgradeView mUpgradeView;

    /**
     * Container taken from the binding; setupUpgradeView empties it and adds the UpgradeView as
     * its only child.
     */
    FrameLayout mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps the dialog reference across configuration changes; the view and its
        // UpgradeView are rebuilt through onCreateView and onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.onboarding_fragment_upgrade, container, false);
        // The layout is inflated directly and then bound, and only rootView is kept from the
        // binding.
        bindViews(OnboardingFragmentUpgradeBinding.bind(root));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        afterViews();
    }

    private void bindViews(OnboardingFragmentUpgradeBinding binding) {
        mRootView = binding.rootView;
    }

    private void afterViews() {
        setupUpgradeView();
    }

    /**
     * Skip and not-now both go through skipClicked, so both send the same skip event and advance
     * the slide.
     */
    private void skipButtonClicked(View view) {
        skipClicked();
    }

    private void restoreButtonClicked(View view) {
        restoreSubscriptionClicked();
    }

    private void previousButtonClicked(View view) {
        ((OnboardingActivity) getActivity()).previousSlide();
    }

    private void notNowButtonClicked(View view) {
        skipClicked();
    }

    private void seeAllFeaturesButtonClicked(View view) {
        seeAllFeaturesClicked();
    }

    private void termsButtonClicked(View view) {
        ShareUtils.openInBrowserIgnorePlayerFM(getContext(), RestApiUrls.getTermsUrl(), false);
    }

    /**
     * Static because it touches no fragment state.
     */
    private static void privacyPolicyButtonClicked(View view) {
        Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
    }

    public void closeUpgradePremiumPlansScreenDialog() {
        // isVisible filters out a dialog that was never shown or has already been dismissed, so
        // the call does nothing when no plans dialog is on screen.
        if (mUpgradePremiumPlansScreenDialog != null && mUpgradePremiumPlansScreenDialog.isVisible()) {
            mUpgradePremiumPlansScreenDialog.dismiss();
        }
    }

    private void restoreSubscriptionClicked() {
        FA.onboardingUpgradeRestoreSubscriptionClicked(getContext());
        Intent intent = LoginActivity.newInstanceRestoreSubscription(getActivity());
        intent.putExtra("ARG_FROM_ONBOARDING", true);
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation when the login screen
        // opens over onboarding.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().startActivity(intent);
    }

    private void seeAllFeaturesClicked() {
        mUpgradePremiumPlansScreenDialog = UpgradePremiumPlansScreenDialogFragment.newInstance();
        DialogFragmentUtils.showDialog(mUpgradePremiumPlansScreenDialog, "UpgradePremiumPlansScreenDialogFragment", getActivity());
    }

    private void setSubscriptionConfig() {
        SubscriptionConfig subscriptionConfig = RemoteConfigManager.subscriptionConfigOnboarding();
        // A null remote config leaves the view with whatever config it already holds.
        if (subscriptionConfig != null) {
            mUpgradeView.setSubscriptionConfig(subscriptionConfig);
        }
    }

    private void skipClicked() {
        FA.onboardingUpgradeSkipClicked(getContext());

        // Only an OnboardingActivity host can advance. With any other host the skip is still
        // logged but the page stays.
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            Alog.addLogMessage(TAG, "skip clicked: nextSlide");
            ((OnboardingActivity) getActivity()).nextSlide();
        }
    }

    /**
     * productId is the plan chosen in UpgradeView, and the host runs the purchase for it. The
     * click event is sent only when the host can purchase.
     */
    private void upgradeButtonClicked(String productId) {
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            FA.onboardingClickedPremium(getContext());
            ((OnboardingActivity) getActivity()).purchasePremiumPlan(productId);
        }
    }

    /**
     * Always false, so callers asking this page get no continue button.
     */
    public boolean canShowContinueButton() {
        return false;
    }

    /**
     * Reads the yearly and monthly plans from the host and hands both to mUpgradeView. A plan
     * whose ProductDetails is null keeps the defaults: zero price, empty strings and no intro.
     * Both plans keep them when the host is not an OnboardingActivity. Prices are in micros as
     * Play Billing reports them, for example 29990000 for 29.99.
     */
    public void invalidatePremiumPlanDetails() {
        if (isAdded()) {

            long yearlyPrice = 0;
            String yearlyPriceString = "";
            String yearlyProductId = "";
            String yearlyProductName = "";
            String yearlyTrialDays = "";

            long monthlyPrice = 0;
            String monthlyPriceString = "";
            String monthlyProductId = "";
            String monthlyProductName = "";
            String monthlyTrialDays = "";

            long yearlyIntroPrice = 0;
            String yearlyIntroPriceString = "";
            boolean yearlyHasIntro = false;
            long monthlyIntroPrice = 0;
            String monthlyIntroPriceString = "";
            boolean monthlyHasIntro = false;

            ProductDetails productDetails;
            if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
                productDetails = ((OnboardingActivity) getActivity()).getPlayerFMPremiumPlanDetails();
                if (productDetails != null) {
                    yearlyTrialDays = BillingProcessorHelper.parseTrialPeriodDays(productDetails);
                    yearlyPrice = ProductPriceUtils.getPriceMicros(productDetails);
                    yearlyPriceString = ProductPriceUtils.getFormattedPrice(productDetails);
                    yearlyProductId = productDetails.getProductId();
                    yearlyProductName = BillingProcessorHelper.parseProductName(productDetails);
                    yearlyHasIntro = BillingProcessorHelper.haveIntroductoryPeriod(productDetails);
                    yearlyIntroPrice = ProductPriceUtils.getIntroductoryPriceValue(productDetails);
                    yearlyIntroPriceString = ProductPriceUtils.getIntroductoryPrice(productDetails);
                }

                productDetails = ((OnboardingActivity) getActivity()).getPlayerFMPremiumMonthlyPlanDetails();
                if (productDetails != null) {
                    monthlyTrialDays = BillingProcessorHelper.parseTrialPeriodDays(productDetails);
                    monthlyPrice = ProductPriceUtils.getPriceMicros(productDetails);
                    monthlyPriceString = ProductPriceUtils.getFormattedPrice(productDetails);
                    monthlyProductId = productDetails.getProductId();
                    monthlyProductName = BillingProcessorHelper.parseProductName(productDetails);
                    monthlyHasIntro = BillingProcessorHelper.haveIntroductoryPeriod(productDetails);
                    monthlyIntroPrice = ProductPriceUtils.getIntroductoryPriceValue(productDetails);
                    monthlyIntroPriceString = ProductPriceUtils.getIntroductoryPrice(productDetails);
                }
            }

            // The billing-cycle flag is derived from each product ID by isMonthlyBillingCycle
            // rather than from the slot it fills; an empty ID from a missing plan is passed
            // through unchanged.
            mUpgradeView.setPremiumPlanYearlyDetails(yearlyTrialDays, yearlyPrice, yearlyPriceString,
                    BillingProcessorHelper.isMonthlyBillingCycle(yearlyProductId),
                    yearlyProductName, yearlyHasIntro, yearlyIntroPrice, yearlyIntroPriceString);


            mUpgradeView.setPremiumPlanMonthlyDetails(monthlyTrialDays, monthlyPrice, monthlyPriceString,
                    BillingProcessorHelper.isMonthlyBillingCycle(monthlyProductId),
                    monthlyProductName, monthlyHasIntro, monthlyIntroPrice, monthlyIntroPriceString);

            // Product details are set only when the host is an OnboardingActivity.
            if (getActivity() instanceof OnboardingActivity) {
                mUpgradeView.setProductDetails(((OnboardingActivity) getActivity()).getProductDetails());
            }
        }
    }

    @Override
    public void invalidateTheme() {
        if (isAdded()) {
            // Only a view that follows the active theme is repainted; otherwise the fixed dark or
            // red background chosen in setupUpgradeView stays.
            if(mUpgradeView.useActiveTheme()) {
                if (mRootView != null && getContext() != null) {
                    invalidateScreen(mRootView);
                }
            }
        }
    }

    public void onEventMainThread(Events.OpenFeatureTour event) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String featureId = event.getFeatureId();
        boolean tourExists = PremiumFeaturesHelper.featureTourExists(featureId);
        // A tour opens only for a feature ID known to PremiumFeaturesHelper and only while the
        // device is online; otherwise no dialog is shown.
        if (tourExists && DeviceAndNetworkUtils.isOnlineShowToast(getContext()))
        {
            FeatureTourDialogFragment dialog = FeatureTourDialogFragment.newInstance(featureId, event.isAnimateOpening());
            DialogFragmentUtils.showDialog(dialog, "FeatureTourDialogFragment", activity);
        }
    }

    /**
     * Rebuilds the page from scratch. It removes any earlier UpgradeView, creates a new one, picks
     * the background and attaches the listeners, then applies the config and the plan details.
     * Calling it again discards all state held by the previous view.
     */
    public void setupUpgradeView() {
        if(isAdded()) {
            mRootView.removeAllViews();
            mUpgradeView = new UpgradeView(getContext());
            int backgroundColor;
            // A view that follows the active theme takes the theme's background. Otherwise it
            // takes the dark theme's background when the active background is dark, and the
            // default red theme's background when it is not.
            if (mUpgradeView.useActiveTheme()) {
                backgroundColor = ActiveTheme.getBackgroundColor(getContext());
            } else {
                if (ActiveTheme.isBackgroundDark(getContext())) {
                    backgroundColor = Theme.newInstanceDark(getContext()).getBackgroundColor();
                } else {
                    backgroundColor = Theme.newInstanceDefaultRed(getContext()).getBackgroundColor();
                }
            }
            mRootView.setBackgroundColor(backgroundColor);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mUpgradeView.setLayoutParams(layoutParams);
            mRootView.addView(mUpgradeView);
            mUpgradeView.showSkipButton(true, v -> skipButtonClicked(v));
            mUpgradeView.setRestoreOnClickListener(v -> restoreButtonClicked(v));
            mUpgradeView.setCloseOnClickListener(v -> previousButtonClicked(v));
            mUpgradeView.setNotNowOnClickListener(v -> notNowButtonClicked(v));
            mUpgradeView.setLearnMoreOnClickListener(v -> seeAllFeaturesButtonClicked(v));
            // The upgrade listener hands back the chosen product ID as an Object, which is cast to
            // String here.
            mUpgradeView.setUpgradeOnClickListener(productId -> upgradeButtonClicked(productId));
            mUpgradeView.setTermsOfServiceOnClickListener(v -> termsButtonClicked(v));
            mUpgradeView.setPrivacyPolicyOnClickListener(v -> privacyPolicyButtonClicked(v));
            // Config and plan details are applied last, after the view is attached and its
            // listeners are wired.
            setSubscriptionConfig();
            invalidatePremiumPlanDetails();
        }
    }

    /**
     * Records the onboarding phase property, the visit and billing-screen events, and notifies
     * SubscriptionsEngineHelper. Nothing is sent while the fragment is detached.
     */
    public void onPageSelected() {
        Context context = getContext();
        if (context != null) {
            // user property
            FA.setUserPropertyOnboardingPhase(context, 8);

            // FA events
            FA.onboardingVisitedScreenUpgrade(context);
            FA.onboardingSawBillingScreen(context);
            SubscriptionsEngineHelper.onboardingUpgradeScreenDisplayed();
        }
    }

    /**
     * Remote config can arrive after the page is built. Applying the config and then the plan
     * details again refreshes the existing view without rebuilding it.
     */
    public void remoteConfigFetched() {
        if (!isAdded()) {
            return;
        }

        setSubscriptionConfig();
        invalidatePremiumPlanDetails();
    }

    @Override
    public void onPause() {
        // Pairs with the EventBus.getDefault().register(this) call in onResume, so the two calls bracket each resumed
        // period.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    public enum Style {
        BASE,
        FREE_FEATURES,
        FREE_FEATURES_NO_SKIP,
    }
}
