/*
 * Base for settings screens. It themes the window, status bar, toolbar and ad banner from
 * ActiveTheme, and calls the abstract loadSettings on every onResume and on each ReloadSettings
 * event. Activities it starts have no animation unless the caller asks for one. After billing is
 * verified, a purchase of a premium weekly, monthly or yearly plan has its price and currency
 * reported to analytics; then the plan tour opens and this screen finishes. Cancelling billing
 * shows a learn-more dialog instead.
 */
package fm.player.ui.settings;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.android.billingclient.api.ProductDetails;

import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.data.io.models.Membership;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.premium.BillingProcessorHelper;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumPlanTourActivity;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ui.BaseActivity;
import fm.player.ui.customviews.ads.AdBannerContainerView;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.PremiumLearnMoreDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;

import unnamed.ProductPriceUtils;

public abstract class SettingsBaseActivity extends BaseActivity {

    private static final String TAG = "SettingsBaseActivity";
    /**
     * Set once in onCreate from PremiumPromos.settingsPromo and read by subclasses.
     */
    protected boolean mShowSettingsUpgradePromo;

    /**
     * True if the next startActivity keeps its animation.
     * If false the activity is started without animation.
     */
    private boolean mAnimateStartActivity = false;

    @Override
    public int getEdgeToEdgeContainerId() {
        return R.id.container_wrapper;
    }

    @Override
    public boolean shouldAdjustForEdgeToEdge() {
        return true;
    }

    @Override
    public boolean shouldApplyEdgeToEdgePaddingTop() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window background uses the theme's canvas color, the same color that setContentView
        // later gives the status bar and toolbar.
        getWindow().setBackgroundDrawable(new ColorDrawable(ActiveTheme.getBackgroundCanvasColor(this)));

        super.onCreate(savedInstanceState);

        mShowSettingsUpgradePromo = PremiumPromos.settingsPromo(this);

    }

    /**
     * Subclasses load their stored settings into the UI here. It runs on every resume and on every
     * ReloadSettings event, so it has to be safe to call many times.
     */
    public abstract void loadSettings();

    /**
     * Handles ReloadSettings events by reloading, so the screen is refreshed even when no resume
     * happens.
     */
    public void onEventMainThread(Events.ReloadSettings event) {
        loadSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSettings();
    }

    @Override
    public void finish() {
        super.finish();

        // The slide animation is set after super.finish, so the closing screen slides out to the
        // right.
        overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
    }

    /**
     * Theme colors are applied after super.setContentView, because the toolbar and the views they
     * target exist only once the layout has been inflated.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        int backgroundColor = ActiveTheme.getBackgroundCanvasColor(this);
        setStatusBarColor(backgroundColor);
        setActionBarColor(backgroundColor);

        setActionBarToolbarIcons(ActiveTheme.getBodyText1Color(this));
        setActionBarTextColor(ActiveTheme.getBodyText1Color(this));

        View v = findViewById(R.id.scroll_view);
        View actionBarShadow = findViewById(R.id.toolbar_actionbar_shadow);

        // Shadow-on-scroll is set up only when the layout has both a toolbar shadow and a
        // ScrollView with id scroll_view; other layouts skip it.
        if (actionBarShadow != null && v instanceof ScrollView) {
            setupToolbarShadowShowOnScroll((ScrollView) v, actionBarShadow);
        }

        // The banner container is inherited and may be null, so it is themed only when present.
        if (mBannerAdContainer != null) {
            mBannerAdContainer.setupBackground(backgroundColor);
        }
    }

    /**
     * When a purchase was made, finds the product details whose id matches the member's plan
     * period, trying the first plan details and then the second, and logs that product's price and
     * currency. If neither matches, nothing is logged. The plan tour opens on every call, purchase
     * or not, and this screen then closes.
     */
    @Override
    public void billingVerified() {
        if (mPurchased) {
            Membership membership = Settings.getInstance(this).getUserMembership();
            if (membership != null) {
                String plan = membership.plan.name;
                // Only premium plans are reported to analytics; any other plan goes straight to
                // the tour.
                if (MembershipUtils.isPlayerFMPremiumMember(plan)) {
                    if (MembershipUtils.isPlayerFMPremiumWeeklySubscription(plan)) {
                        ProductDetails productDetails = null;
                        if (mFirstPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumWeeklySubscription(mFirstPremiumPlanDetails.getProductId())) {
                            productDetails = mFirstPremiumPlanDetails;
                        } else if (mSecondPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumWeeklySubscription(mSecondPremiumPlanDetails.getProductId())) {
                            productDetails = mSecondPremiumPlanDetails;
                        }
                        if (productDetails != null) {
                            AnalyticsUtils.subscriptionWeeklyPurchased(this, BillingProcessorHelper.parseProductPriceValue(productDetails), ProductPriceUtils.getPriceCurrencyCode(productDetails));
                        }
                    } else if (MembershipUtils.isPlayerFMPremiumMonthlySubscription(plan)) {
                        ProductDetails productDetails = null;
                        if (mFirstPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumMonthlySubscription(mFirstPremiumPlanDetails.getProductId())) {
                            productDetails = mFirstPremiumPlanDetails;
                        } else if (mSecondPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumMonthlySubscription(mSecondPremiumPlanDetails.getProductId())) {
                            productDetails = mSecondPremiumPlanDetails;
                        }
                        if (productDetails != null) {
                            AnalyticsUtils.subscriptionMonthlyPurchased(this, BillingProcessorHelper.parseProductPriceValue(productDetails), ProductPriceUtils.getPriceCurrencyCode(productDetails));
                        }
                    } else if (MembershipUtils.isPlayerFMPremiumYearlySubscription(plan)) {
                        ProductDetails productDetails = null;
                        if (mFirstPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumYearlySubscription(mFirstPremiumPlanDetails.getProductId())) {
                            productDetails = mFirstPremiumPlanDetails;
                        } else if (mSecondPremiumPlanDetails != null && MembershipUtils.isPlayerFMPremiumYearlySubscription(mSecondPremiumPlanDetails.getProductId())) {
                            productDetails = mSecondPremiumPlanDetails;
                        }
                        if (productDetails != null) {
                            AnalyticsUtils.subscriptionYearlyPurchased(this, BillingProcessorHelper.parseProductPriceValue(productDetails), ProductPriceUtils.getPriceCurrencyCode(productDetails));
                        }
                    }
                }
            }
        }

        Intent intent = PremiumPlanTourActivity.newIntent(getContext(), true);
        // The overridden startActivity below would also set this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // finish also applies the slide-out animation set in the override above.
        finish();
    }

    @Override
    public void billingDialogCanceled() {
        // The base cancel handling runs first; the premium learn-more dialog is shown after it.
        super.billingDialogCanceled();

        DialogFragmentUtils.showDialog(PremiumLearnMoreDialogFragment.newInstance(), "PremiumLearnMoreDialogFragment", this);
    }

    /**
     * Expects v to contain a view with id pill, and tints the pill stroke drawable with the accent
     * color.
     */
    public void setUpgradeButtonPillBg(View v) {
        View mToolbardPremiumButtonPill = v.findViewById(R.id.pill);
        mToolbardPremiumButtonPill.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, ActiveTheme.getAccentColor(this)));
    }

    public void upgradePromoAction(String action) {
        FA.premiumPromoClicked(getContext());
        // The upgrade screen receives the p_settings source and the caller's action.
        Intent intent = PremiumUpgradeActivity.newIntentFeatureOnTop(this, "p_settings", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        if (!mAnimateStartActivity) {
            // setFlags overwrites every flag already on the intent, leaving only NO_ANIMATION.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        super.startActivity(intent);
    }

    /**
     * Same as {@link #startActivity(Intent)}, but with a boolean that indicates whether the activity has to be started with
     * the default animation or without animation
     */
    public void startActivity(Intent intent, boolean animate) {
        // The flag applies to this call only and is reset afterwards, so later plain
        // startActivity calls start without animation.
        mAnimateStartActivity = animate;
        try {
            startActivity(intent);
        } finally {
            mAnimateStartActivity = false;
        }
    }

}
