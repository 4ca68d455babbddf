/*
 * Shows the premium upgrade screen and starts a subscription purchase from it. onCreate reads the
 * source and feature extras. afterViews then builds either a discount or a standard upgrade view,
 * based on the subscriptions engine plan, and fills it with plan details cached as JSON in
 * preferences. When billing later reports itself ready, billingInitialized calls the same view
 * setters again with live store product details. The purchase buttons go through three upgrade
 * methods: these log ecommerce analytics and subscribe only when billing is available and
 * initialized, and otherwise show an upgrade-on-web dialog. Closing posts an UpgradeScreenClosed
 * event unless the activity is only being recreated, and finish picks its exit animation from an
 * intent extra.
 */
package fm.player.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.Gson;
import de.greenrobot.event.EventBus;

import com.torverel.billing.view.SubscriptionConfig;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.subscriptionsengine.UpgradePlan;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.data.api.RestApiUrls;
import fm.player.databinding.ActivityPremiumUpgradeBinding;
import fm.player.eventsbus.Events;
import fm.player.login.LoginActivity;
import fm.player.premium.views.UpgradeView;
import fm.player.premium.views.UpgradeViewBase;
import fm.player.premium.views.UpgradeViewDiscount;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.ui.BaseActivity;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.Theme;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShareUtils;

import unnamed.ProductPriceUtils;

public class PremiumUpgradeActivity extends BaseActivity {

    private static final String TAG = PremiumUpgradeActivity.class.getSimpleName();

    /**
     * Source value set by newIntentSubscriptionsEngine; afterViews compares mSourceView with it to
     * tell upgradeScreenDisplayed whether the engine opened this screen.
     */
    public static final String SOURCE_SUBS_ENGINE = "sub_engine";

    /**
     * Intent extra keys: the first two are read in onCreate, and the animate-close flag is read in
     * finish each time the screen closes.
     */
    private static final String ARG_SOURCE_SCREEN = "ARG_SOURCE_SCREEN";
    private static final String ARG_FEATURE_ON_TOP = "ARG_FEATURE_ON_TOP";
    private static final String ARG_ANIMATE_CLOSE = "ARG_ANIMATE_CLOSE";

    /**
     * Container that receives the upgrade view and is painted with the chosen background color; it
     * is bound in onCreate before afterViews runs.
     */
    LinearLayout mRootView;

    private String mSourceView;
    /**
     * Stays null when the extra is absent. afterViews maps it to a PremiumFeature, and
     * seeAllFeaturesClicked forwards it unchanged to BillingActivity.
     */
    private String mFeatureOnTopId; // if there is a feature id the user should consider to buy premium

    /**
     * Created in afterViews; billingInitialized writes to it without a null check, so afterViews
     * must run before billing can report.
     */
    private UpgradeViewBase mUpgradeView;

    /**
     * Sets only the source screen, so finish falls back to no exit animation and no feature is
     * highlighted.
     */
    public static Intent newIntent(Context context, String sourceScreen) {
        Intent intent = new Intent(context, PremiumUpgradeActivity.class);
        intent.putExtra(ARG_SOURCE_SCREEN, sourceScreen);
        return intent;
    }

    public static Intent newIntent(Context context, String sourceScreen, boolean animateClose) {
        Intent intent = PremiumUpgradeActivity.newIntent(context, sourceScreen);
        intent.putExtra(ARG_ANIMATE_CLOSE, animateClose);
        return intent;
    }

    /**
     * Sets no source screen, so mSourceView is null and upgradeScreenDisplayed is told the screen
     * did not come from the engine.
     */
    public static Intent newIntentFeatureOnTop(Context context, String featureOnTopId) {
        Intent intent = new Intent(context, PremiumUpgradeActivity.class);
        intent.putExtra(ARG_FEATURE_ON_TOP, featureOnTopId);
        return intent;
    }

    public static Intent newIntentFeatureOnTop(Context context, String sourceScreen, String featureOnTopId) {
        Intent intent = newIntent(context, sourceScreen);
        intent.putExtra(ARG_FEATURE_ON_TOP, featureOnTopId);
        return intent;
    }

    public static Intent newIntentFeatureOnTop(Context context, String sourceScreen, boolean animateClose, String featureOnTopId) {
        Intent intent = newIntentFeatureOnTop(context, sourceScreen, featureOnTopId);
        intent.putExtra(ARG_ANIMATE_CLOSE, animateClose);
        return intent;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be launched from a context that is not an
     * activity.
     */
    public static Intent newIntentSubscriptionsEngine(Context context) {
        Intent intent = newIntent(context, SOURCE_SUBS_ENGINE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void bindViews(ActivityPremiumUpgradeBinding binding) {
        mRootView = binding.rootView;
    }

    private void afterViews() {
        // Clears the window background; the root view paints its own color further down, so
        // nothing else shows behind it.
        getWindow().setBackgroundDrawable(null);

        UpgradePlan plan = SubscriptionsEngineHelper.getUpgradePlan();
        UpgradeViewBase.PremiumFeature featureOnTop = null;

        // Several ids can map to one feature, for example "power-downloading" gives
        // ADVANCED_SETTINGS; an unknown id, or an empty one, leaves featureOnTop null.
        if (!TextUtils.isEmpty(mFeatureOnTopId)) {
            switch (mFeatureOnTopId) {

                case "playlists":
                case "media-playlist":
                    featureOnTop = UpgradeViewBase.PremiumFeature.PLAYLISTS;
                    break;

                // super sync
                case "super-sync":
                    featureOnTop = UpgradeViewBase.PremiumFeature.MULTI_DEVICE_SYNC;
                    break;

                // advanced settings
                case "advanced-settings":
                case "power-playback":
                case "power-downloading":
                    featureOnTop = UpgradeViewBase.PremiumFeature.ADVANCED_SETTINGS;
                    break;

                // advanced search
                case "personal-search":
                    featureOnTop = UpgradeViewBase.PremiumFeature.ADVANCED_SEARCH;
                    break;

                case "themes":
                    featureOnTop = UpgradeViewBase.PremiumFeature.THEMES;
                    break;

                case "relax-and-sleep":
                    featureOnTop = UpgradeViewBase.PremiumFeature.RELAX_AND_SLEEP;
                    break;

                case "space-saver":
                    featureOnTop = UpgradeViewBase.PremiumFeature.SPACE_SAVER;
                    break;

                case "bookmarks":
                    featureOnTop =  UpgradeViewBase.PremiumFeature.BOOKMARKS;
                    break;

                case "no-ads":
                    featureOnTop = UpgradeViewBase.PremiumFeature.NO_ADS;
                    break;

            }
        }

        // featureOnTop is passed only to the discount view, so the standard UpgradeView never
        // highlights a feature.
        if (plan.isDiscount()) {
            mUpgradeView = new UpgradeViewDiscount(this, featureOnTop);
        } else {
            mUpgradeView = new UpgradeView(this);
        }

        int activeThemeBackgroundColor;

        // A view that follows the active theme uses its background color; otherwise a fixed dark
        // or default-red theme is used, depending on whether the active background is dark.
        if (mUpgradeView.useActiveTheme()) {
            activeThemeBackgroundColor = ActiveTheme.getBackgroundColor(getContext());
        } else {
            if (ActiveTheme.isBackgroundDark(getContext())) {
                activeThemeBackgroundColor = Theme.newInstanceDark(getContext()).getBackgroundColor();
            } else {
                activeThemeBackgroundColor = Theme.newInstanceDefaultRed(getContext()).getBackgroundColor();
            }
        }

        mRootView.setBackgroundColor(activeThemeBackgroundColor);
        this.setActionBarColor(activeThemeBackgroundColor);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mUpgradeView.setLayoutParams(params);
        mRootView.addView(mUpgradeView);

        // Cached plan details let prices show before billing connects; billingInitialized later
        // replaces them through the same setters.
        String playerFmPremiumPlanDetailsYearlyJson = PrefUtils.getPlayerFmPremiumPlanDetailsJson(getContext());
        String playerFmPremiumPlanDetailsMonthlyJson = PrefUtils.getPlayerFmPremiumPlanMonthlyDetailsJson(getContext());

        boolean haveIntroductoryPeriodPlanYearly = false;
        String introductoryPrice = null;
        long basePriceValue = 0L;
        long introductoryPriceValue = 0L;

        // If the yearly JSON is empty, fails to parse or yields null, the defaults stay: base
        // value 0, no introductory period, introductory price null and value 0. Trial days, price
        // text and name always come from separate preferences, not from this JSON.
        if (!TextUtils.isEmpty(playerFmPremiumPlanDetailsYearlyJson)) {

            try {
                PremiumPlanDetails premiumPlanDetails = new Gson().fromJson(playerFmPremiumPlanDetailsYearlyJson, PremiumPlanDetails.class);

                if (premiumPlanDetails != null) {
                    basePriceValue = premiumPlanDetails.basePriceValue;
                    haveIntroductoryPeriodPlanYearly = premiumPlanDetails.haveIntroductoryPeriod;
                    introductoryPrice = premiumPlanDetails.introductoryPrice;
                    introductoryPriceValue = premiumPlanDetails.introductoryPriceValue;
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        PremiumPlanDetails premiumPlanDetailsMonthly = null;

        if (!TextUtils.isEmpty(playerFmPremiumPlanDetailsMonthlyJson)) {

            try {
                premiumPlanDetailsMonthly = new Gson().fromJson(playerFmPremiumPlanDetailsMonthlyJson, PremiumPlanDetails.class);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        String freeTrialDays = PrefUtils.getPlayerFMPremiumPlanFreeTrialDays(getContext());
        String priceText = PrefUtils.getPlayerFmPremiumPlanPriceText(getContext());
        String productName = PrefUtils.getPlayerFmPremiumPlanTitle(getContext());

        // The billing-cycle flag comes from the engine plan's product id, not from the cached
        // JSON.
        mUpgradeView.setPremiumPlanYearlyDetails(freeTrialDays, basePriceValue, priceText, BillingProcessorHelper.isMonthlyBillingCycle(plan.getProductId()),
                productName, haveIntroductoryPeriodPlanYearly, introductoryPriceValue, introductoryPrice);


        // Defaults used when no monthly details were parsed: trial "0", null price text and name,
        // and zero values.
        String freeTrialDaysMonthly = "0";
        String priceTextMonthly = null;
        long basePriceValueMonthly = 0L;
        String productNameMonthly = null;

        boolean haveIntroductoryPeriodPlanMonthly = false;
        String introductoryPriceMonthly = null;
        long introductoryPriceValueMonthly = 0L;

        if (premiumPlanDetailsMonthly != null) {

            try {
                freeTrialDaysMonthly = premiumPlanDetailsMonthly.trialPeriodDays;
                priceTextMonthly = premiumPlanDetailsMonthly.basePrice;
                productNameMonthly = premiumPlanDetailsMonthly.productName;
                basePriceValueMonthly = premiumPlanDetailsMonthly.basePriceValue;
                haveIntroductoryPeriodPlanMonthly = premiumPlanDetailsMonthly.haveIntroductoryPeriod;
                introductoryPriceMonthly = premiumPlanDetailsMonthly.introductoryPrice;
                introductoryPriceValueMonthly = premiumPlanDetailsMonthly.introductoryPriceValue;

            } catch (Exception e) {
                e.getMessage();
            }
        }

        // Here the billing-cycle flag comes from the second product id in remote config, which may
        // differ from the product the cached monthly JSON described.
        mUpgradeView.setPremiumPlanMonthlyDetails(freeTrialDaysMonthly, basePriceValueMonthly, priceTextMonthly, BillingProcessorHelper.isMonthlyBillingCycle(RemoteConfigManager.subscriptionConfigSecondProduct(true)),
                productNameMonthly, haveIntroductoryPeriodPlanMonthly, introductoryPriceValueMonthly, introductoryPriceMonthly);

        // Close and not-now both just finish; finish then picks the exit animation.
        mUpgradeView.setRestoreOnClickListener(v -> restoreSubscriptionClicked());

        mUpgradeView.setCloseOnClickListener(v -> closeClicked());

        mUpgradeView.setNotNowOnClickListener(v -> closeClicked());

        mUpgradeView.setLearnMoreOnClickListener(v -> seeAllFeaturesClicked());

        // upgrade with the product chosen in the view
        mUpgradeView.setUpgradeOnClickListener(productId -> {
            upgradePremiumPlan(productId);
        });

        mUpgradeView.setUpgradePremiumOnClickListener(v -> {
            upgradePremiumPlan();
        });

        mUpgradeView.setUpgradePremiumMonthlyOnClickListener(v -> {
            upgradePremiumMonthlyPlan();
        });

        mUpgradeView.setTermsOfServiceOnClickListener(v -> {
            ShareUtils.openInBrowserIgnorePlayerFM(getContext(), RestApiUrls.getTermsUrl(), false);
        });

        mUpgradeView.setPrivacyPolicyOnClickListener(v ->  {
            Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
        });

        // The config is applied only when remote config returns one; otherwise the view keeps
        // whatever it had.
        SubscriptionConfig config = RemoteConfigManager.subscriptionConfig();
        if (config != null) {
            mUpgradeView.setSubscriptionConfig(config);
        }

        // Runs on every afterViews call, including recreation after a configuration change, unlike
        // the display count that onCreate increases only on first creation.
        SubscriptionsEngineHelper.upgradeScreenDisplayed(plan, SOURCE_SUBS_ENGINE.equals(mSourceView));
    }

    private void closeClicked() {
        finish();
    }

    private void restoreSubscriptionClicked() {
        // Restore goes through LoginActivity's restore-subscription flow, opened without a
        // transition animation.
        Intent intent = LoginActivity.newInstanceRestoreSubscription(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    private void seeAllFeaturesClicked() {
        Intent intent;
        // The feature id is passed on only when non-empty, so BillingActivity gets the same
        // highlight context as this screen.
        if (!TextUtils.isEmpty(mFeatureOnTopId)) {
            intent = BillingActivity.newIntent(this, "Upgrade", mFeatureOnTopId);
        } else {
            intent = BillingActivity.newIntent(this, "Upgrade");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    private void showUpgradeOnWebInfo() {
        DialogFragmentUtils.showDialog(UpgradeOnWebDialogFragment.newInstance(), "UpgradeOnWebDialogFragment", this);
    }

    /**
     * Three outcomes: billing unavailable shows the web-upgrade dialog; billing available but the
     * helper is null or not initialized does nothing; otherwise analytics are logged when
     * mFirstPremiumPlanDetails is known, then the purchase starts.
     */
    private void upgradePremiumPlan() {
        if (BillingProcessorHelper.isBillingAvailable(this)) {
            if (mBillingProcessorHelper != null && mIsBillingInitialized) {

                if (mFirstPremiumPlanDetails != null) {
                    // Quantity is 1, and the same parsed price goes into both price arguments,
                    // with the product's currency code.
                    FA.ecommerceAddToCart(this, "pfm_premium_plan", mFirstPremiumPlanDetails.getTitle(), "category_pfm_premium", 1,
                            BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails),
                            BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails),
                            ProductPriceUtils.getPriceCurrencyCode(mFirstPremiumPlanDetails));

                    FA.ecommerceBeginCheckout(this, BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanDetails),
                            ProductPriceUtils.getPriceCurrencyCode(mFirstPremiumPlanDetails));
                }

                // Subscribes even when mFirstPremiumPlanDetails is null; in that case only the
                // analytics events are skipped.
                mBillingProcessorHelper.subscribePlayerFMPremiumPlan();
            }
        } else {
            showUpgradeOnWebInfo();
        }
    }

    /**
     * Same flow as upgradePremiumPlan(), but reads mSecondPremiumPlanDetails and subscribes to the
     * second product.
     */
    private void upgradePremiumMonthlyPlan() {
        if (BillingProcessorHelper.isBillingAvailable(this)) {
            if (mBillingProcessorHelper != null && mIsBillingInitialized) {

                if (mSecondPremiumPlanDetails != null) {
                    FA.ecommerceAddToCart(this, "pfm_premium_plan", mSecondPremiumPlanDetails.getTitle(), "category_pfm_premium", 1,
                            BillingProcessorHelper.parseProductPriceValue(mSecondPremiumPlanDetails),
                            BillingProcessorHelper.parseProductPriceValue(mSecondPremiumPlanDetails),
                            ProductPriceUtils.getPriceCurrencyCode(mSecondPremiumPlanDetails));

                    FA.ecommerceBeginCheckout(this, BillingProcessorHelper.parseProductPriceValue(mSecondPremiumPlanDetails),
                            ProductPriceUtils.getPriceCurrencyCode(mSecondPremiumPlanDetails));
                }

                mBillingProcessorHelper.subscribePlayerFMPremiumPlanSecondProduct();
            }
        } else {
            showUpgradeOnWebInfo();
        }
    }

    /**
     * Looks up the chosen product by id in the helper; if no details are found, the analytics are
     * skipped but the subscription is still started with that id.
     */
    private void upgradePremiumPlan(String productId) {
        if (BillingProcessorHelper.isBillingAvailable(this)) {
            if (mBillingProcessorHelper != null && mIsBillingInitialized) {

                ProductDetails productDetails = mBillingProcessorHelper.getProductDetails(productId);
                if (productDetails != null) {
                    FA.ecommerceAddToCart(this, "pfm_premium_plan", productDetails.getTitle(), "category_pfm_premium", 1,
                            BillingProcessorHelper.parseProductPriceValue(productDetails),
                            BillingProcessorHelper.parseProductPriceValue(productDetails),
                            ProductPriceUtils.getPriceCurrencyCode(productDetails));

                    FA.ecommerceBeginCheckout(this, BillingProcessorHelper.parseProductPriceValue(productDetails),
                            ProductPriceUtils.getPriceCurrencyCode(productDetails));
                }

                mBillingProcessorHelper.subscribePlayerFMPremiumPlan(productId);
            }
        } else {
            showUpgradeOnWebInfo();
        }
    }

    /**
     * Called once billing is ready, after the super call; replaces the cached preference values in
     * the view with store data. Every field falls back to null, 0 or false when its details are
     * null, so the view receives the same shape as in afterViews.
     */
    @Override
    public void billingInitialized() {
        super.billingInitialized();
        String freeTrialDays = BillingProcessorHelper.parseTrialPeriodDays(mFirstPremiumPlanDetails);
        String priceText = mFirstPremiumPlanDetails != null ? ProductPriceUtils.getFormattedPrice(mFirstPremiumPlanDetails) : null;
        long basePriceValue = mFirstPremiumPlanDetails != null ? ProductPriceUtils.getPriceMicros(mFirstPremiumPlanDetails) : 0;
        String productId = mFirstPremiumPlanDetails != null ? mFirstPremiumPlanDetails.getProductId() : null;
        boolean haveIntroductoryPeriod = mFirstPremiumPlanDetails != null ? BillingProcessorHelper.haveIntroductoryPeriod(mFirstPremiumPlanDetails) : false;
        String introductoryPricePlanYearly = mFirstPremiumPlanDetails != null ? ProductPriceUtils.getIntroductoryPrice(mFirstPremiumPlanDetails) : null;
        long introductoryPriceValue = mFirstPremiumPlanDetails != null ? ProductPriceUtils.getIntroductoryPriceValue(mFirstPremiumPlanDetails) : 0;

        // Unlike afterViews, this takes the yearly billing-cycle flag from the store product's own
        // id; a null id is passed when the details are missing.
        mUpgradeView.setPremiumPlanYearlyDetails(freeTrialDays, basePriceValue, priceText, BillingProcessorHelper.isMonthlyBillingCycle(productId),
                BillingProcessorHelper.parseProductName(mFirstPremiumPlanDetails), haveIntroductoryPeriod, introductoryPriceValue, introductoryPricePlanYearly);


        String freeTrialDaysMonthly = BillingProcessorHelper.parseTrialPeriodDays(mSecondPremiumPlanDetails);
        String priceTextMonthly = mSecondPremiumPlanDetails != null ? ProductPriceUtils.getFormattedPrice(mSecondPremiumPlanDetails) : null;
        long basePriceValueMonthly = mSecondPremiumPlanDetails != null ? ProductPriceUtils.getPriceMicros(mSecondPremiumPlanDetails) : 0;
        String productIdMonthly = mSecondPremiumPlanDetails != null ? mSecondPremiumPlanDetails.getProductId() : null;

        boolean haveIntroductoryPeriodMonthly = mSecondPremiumPlanDetails != null ? BillingProcessorHelper.haveIntroductoryPeriod(mSecondPremiumPlanDetails) : false;
        String introductoryPriceMonthly = mSecondPremiumPlanDetails != null ? ProductPriceUtils.getIntroductoryPrice(mSecondPremiumPlanDetails) : null;
        long introductoryPriceValueMonthly = mSecondPremiumPlanDetails != null ? ProductPriceUtils.getIntroductoryPriceValue(mSecondPremiumPlanDetails) : 0;

        mUpgradeView.setPremiumPlanMonthlyDetails(freeTrialDaysMonthly, basePriceValueMonthly, priceTextMonthly, BillingProcessorHelper.isMonthlyBillingCycle(productIdMonthly),
                BillingProcessorHelper.parseProductName(mSecondPremiumPlanDetails), haveIntroductoryPeriodMonthly, introductoryPriceValueMonthly, introductoryPriceMonthly);


        // The full product details are handed to the view only when a helper exists; the per-plan
        // setters above run either way.
        if (mBillingProcessorHelper != null) {
            mUpgradeView.setProductDetails(mBillingProcessorHelper.getProductDetails());
        }

    }

    /**
     * A verified purchase closes the screen; finish then applies the exit animation, and onDestroy
     * posts the close event.
     */
    @Override
    public void billingVerified() {
        super.billingVerified();

        // Close this screen once the purchase is verified
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set and bound before afterViews, which adds the upgrade view into
        // mRootView.
        setContentView(R.layout.activity_premium_upgrade);
        bindViews(ActivityPremiumUpgradeBinding.bind(getContentRoot()));

        Intent intent = getIntent();

        // Obtain extras
        mSourceView = intent.getStringExtra(ARG_SOURCE_SCREEN);
        // Extras are read before afterViews because the feature mapping uses mFeatureOnTopId;
        // without the extra the field stays null.
        if (intent.hasExtra(ARG_FEATURE_ON_TOP)) {
            mFeatureOnTopId = intent.getStringExtra(ARG_FEATURE_ON_TOP);
        }

        afterViews();
        // Billing is set up after the view exists, so billingInitialized always has mUpgradeView
        // to fill.
        setupBilling(mSourceView, true);
        initBilling();

        // A null saved state means first creation, so recreation after a rotation does not
        // increase the upgrade screen display count.
        if (savedInstanceState == null) {
            PrefUtils.increaseUpgradeScreenDisplayCount(getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {

        // Read before super.onDestroy so the close event can tell a real close from a recreation.
        boolean changingConfigurations = isChangingConfigurations();

        super.onDestroy();

        // The billing processor is released on every destroy, including recreation, and onCreate
        // sets billing up again.
        if (mBillingProcessorHelper != null) {
            mBillingProcessorHelper.releaseBillingProcessor();
        }

        // The close event is posted only when the activity is really going away, so a rotation
        // does not signal that the screen closed.
        if (!changingConfigurations) {
            EventBus.getDefault().post(new Events.UpgradeScreenClosed());
        }

    }

    @Override
    public int getEdgeToEdgeContainerId() {
        // Same root_view id that the binding exposes as mRootView, so edge-to-edge insets land on
        // the container holding the upgrade view.
        return R.id.root_view;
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
    public void finish() {
        // The transition is overridden right after super.finish, covering every exit path,
        // including billingVerified.
        super.finish();
        // Slides out only when the intent asked for it with the animate-close extra; otherwise (0,
        // 0) turns the exit animation off.
        if (getIntent() != null && getIntent().getBooleanExtra(ARG_ANIMATE_CLOSE, false)) {
            overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
        } else {
            overridePendingTransition(0, 0);
        }
    }

}
