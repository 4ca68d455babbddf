/*
 * Wraps a BillingManager for one Activity. It starts billing, loads subscription product details,
 * finds which plans the user already owns, uploads memberships through MembershipUtils, and passes
 * billing events on to an IBillingHelperCallbacks implementation. The expected order is:
 * constructor, then initBillingProcessor, then the manager calls onBillingInitialized, which
 * queries details. doHandleProductDetails fills mProductDetailsMap and hands
 * doCheckOnboardingPlans to a worker thread; that scan stores plan details in fields and
 * preferences and finally posts onBillingInitialized to the main thread. A static path,
 * checkPlanCancelationOrRenewalStatus, uses its own manager in sBillingManager with no Activity,
 * and releaseBillingProcessor ends the instance cycle.
 */
package fm.player.premium;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.gson.Gson;
import com.torverel.subscriptionsengine.UpgradePlan;

import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.data.io.models.Membership;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.eventsbus.Events;
import fm.player.marketing.MarketingPromoHelper;
import fm.player.premium.itc.ItcHelper;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.ui.BaseActivity;
import fm.player.ui.utils.DialogUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.ThemesCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.ProductPriceUtils;

/**
 * The helper registers itself as the listener of its own BillingManager, so the overridden
 * listener methods below are called by that manager and not by outside code.
 */
public class BillingProcessorHelper implements BillingManager.BillingUpdatesListener {

    private static final String TAG = "BillingProcessorHelper";

    /**
     * Static so the anonymous listener built in checkPlanCancelationOrRenewalStatus can reach the
     * manager it belongs to. Each call to that method replaces this field with a new instance.
     */
    static BillingManager sBillingManager;

    private Activity mActivity;
    /**
     * Null until initBillingProcessor runs. The purchase, query and scan methods dereference it
     * directly, so none of them may run before initialization.
     */
    private BillingManager mBillingManager;
    /**
     * Screen name passed into the FA and subscriptions engine calls in onProductPurchased. Values
     * "Onboarding", "onb_plans_info" and "sub_engine" choose extra branches there.
     */
    private String mSourceView;
    /**
     * Computed once in the constructor and passed along with the purchase events in
     * onProductPurchased.
     */
    private String mMemberForString;
    /**
     * Fixed at construction from the cached membership and never refreshed by this class. The
     * first-purchase block in onProductPurchased therefore runs only if there was no membership
     * when this helper was built.
     */
    private boolean mIsPremiumUser = false;
    /**
     * Defaults to true. When true, onProductPurchased shows a progress dialog and uploads the new
     * purchase at once.
     */
    private boolean mUploadMembershipImmediately = true;
    private IBillingHelperCallbacks mBillingHelperCallbacks;

    /**
     * These plan fields are written by doCheckOnboardingPlans on a worker thread. They stay null
     * until that scan finds matching details, and the getters return whatever has been written so
     * far.
     */
    private ProductDetails mFirstPremiumPlanDetails;
    private ProductDetails mSecondPremiumPlanDetails;
    private ProductDetails mFirstPremiumPlanOnboardingDetails;
    private ProductDetails mSecondPremiumPlanOnboardingDetails;
    private ProductDetails mAdFreePlanDetails;
    /**
     * Holds the weekly plan's details once the weekly section of doCheckOnboardingPlans finds
     * them.
     */
    private ProductDetails mPlayerFMPremiumPlanWeeklyDetails;

    /**
     * Subscription details keyed by product id, filled in doHandleProductDetails. A later entry
     * with the same id replaces the earlier one.
     */
    private Map<String, ProductDetails> mProductDetailsMap = new HashMap<>();

    /**
     * Every caller-facing callback is posted through this handler. The IBillingHelperCallbacks
     * methods therefore always run on the main thread, even when the code that triggered them ran
     * on a worker or billing thread.
     */
    private final Handler mMainThread = new Handler(Looper.getMainLooper());

    /**
     * Created only when a purchase is uploaded immediately. The listener from
     * getBillingVerificationListener dismisses it.
     */
    private MaterialDialog mVerificationProgressDialog;

    /**
     * Implemented by the hosting screen. This class invokes each method only through posts to
     * mMainThread.
     */
    public interface IBillingHelperCallbacks {
        void onBillingInitialized();
        void onBillingDialogCanceled();
        void onBillingError(int errorCode);
        void onPurchasesUpdated(List<Purchase> purchases, boolean isPlayPassOwned, Purchase playPass);
        void onProductPurchased(String productId, Purchase details);
    }

    /**
     * Reads the cached membership and the account age string once, here. Billing does not start
     * until initBillingProcessor is called, and the callbacks object is stored exactly as given.
     */
    public BillingProcessorHelper(Activity activity, String sourceView, IBillingHelperCallbacks billingHelperCallbacks) {
        mActivity = activity;
        mSourceView = sourceView;
        mBillingHelperCallbacks = billingHelperCallbacks;
        // True when any membership is cached. This decides whether onProductPurchased treats a
        // purchase as a first upgrade.
        mIsPremiumUser = Settings.getInstance(activity).getUserMembership() != null;
        mMemberForString = SettingsHelper.getUserAccountAgeString(activity);

    }

    public void initBillingProcessor() {
        // Passes the application context rather than the Activity, so the manager does not keep
        // the screen. Passes this helper as the listener, so the manager's callbacks arrive at the
        // overridden methods below.
        mBillingManager = new BillingManager(mActivity.getApplicationContext(), BillingConstants.getLicenseKey(), BillingProcessorHelper.this);
    }

    /**
     * Static pass-through that lets callers test for the billing service before they build a
     * helper.
     */
    public static boolean isBillingAvailable(Context context) {
        return BillingManager.isIabServiceAvailable(context);
    }

    @Override
    public void onBillingInitialized() {
        Alog.addLogMessage(TAG, "onBillingInitialized: ");

        // One-time product details are requested only when IAP ids exist. Their callback is null,
        // so this class does not put those results into mProductDetailsMap.
        if (!BillingConstants.getAllIapIds().isEmpty()) {
            mBillingManager.queryIapProductDetailsAsync(BillingConstants.getAllIapIds(), null);
        }

        // The subscription details drive everything else: doHandleProductDetails stores them and
        // then starts the owned-plan scan.
        mBillingManager.querySubscriptionsProductDetailsAsync(BillingConstants.getAllSubscriptionIds(), this::doHandleProductDetails);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, boolean fromUser) {

        // Decides whether results may reach the UI. A BaseActivity counts only while it is not
        // stopped; any other non-null Activity always counts; a null Activity, as after
        // releaseBillingProcessor, never does.
        boolean activityAvailable = true;
        if (mActivity != null && mActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mActivity;
            activityAvailable = !baseActivity.isStopped();
        } else if (mActivity == null) {
            activityAvailable = false;
            log("mActivity is null, skipping onPurchasesUpdated");
        }

        // Returning here drops the whole update, including the play pass preference, the caller
        // notification and any onProductPurchased handling.
        if(!activityAvailable) {
            return;
        }

        log("onPurchasesUpdated");

        // Null and empty lists are treated the same way, so both end with the play pass preference
        // set to false.
        boolean havePurchases = purchases != null && !purchases.isEmpty();

        Purchase playPass = null;
        if(havePurchases) {
            for (Purchase purchase : purchases) {
                // Only the first product id of each purchase is inspected. If several purchases
                // match the play pass id, the last one in list order is kept.
                String purchaseId = purchase.getProducts().get(0);
                if("com.premium_play_pass".equals(purchaseId)) {
                    playPass = purchase;
                }
                log("onPurchasesUpdated: " + purchaseId);
            }
        }

        // Both the preference and the callback rely on this flag: true exactly when some
        // purchase's first product id equals the play pass id.
        boolean playPassOwned = playPass != null;

        if (mActivity != null) {
            // Written before the callback is posted, so a listener reading the preference on the
            // main thread sees the new value.
            PrefUtils.setIsPlayPassProductOwned(mActivity, playPassOwned);
        }

        // Copied into a local because the lambda below can capture only an effectively final
        // variable, and playPass is reassigned in the loop.
        final Purchase playPassPurchase = playPass;
        mMainThread.post(() -> doNotifyPurchasesUpdated(purchases, fromUser, playPassPurchase));

        // Only purchases from the user's own flow go on to onProductPurchased. Updates from
        // refreshes stop after the notification.
        if (havePurchases && fromUser) {
            // newest purchase first
            Collections.sort(purchases, BillingProcessorHelper::comparePurchaseTimeDesc);

            // The list was sorted in place just above, not copied, so index 0 holds the latest
            // purchase. For example, with purchase times 100 and 200, the 200 purchase sits here
            // and only it is reported as purchased.
            Purchase purchase = purchases.get(0);
            String purchaseId = purchase.getProducts().get(0);
            onProductPurchased(purchaseId, purchase);
        }
    }

    @Override
    public void onBillingError(int errorCode) {
        Alog.addLogMessage(TAG, "onBillingError: ");
        // Code 1 posts the cancel callback first and the general error callback after it, so the
        // caller sees both in that order. Any other code posts only the error.
        if(errorCode == 1) {
            // billing dialog was canceled
            mMainThread.post(this::doNotifyBillingDialogCanceled);
        }

        mMainThread.post(() -> doNotifyBillingError(errorCode));
        log("onBillingError: " + errorCode);
    }

    public void releaseBillingProcessor() {
        // The null check covers a helper released without ever calling initBillingProcessor.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }

        log("releaseBillingProcessor for "+mActivity);
        // Clearing the Activity makes any later onPurchasesUpdated return early without touching
        // preferences or callbacks.
        mActivity = null;
    }

    /**
     * Starts a purchase for the same play pass id that onPurchasesUpdated looks for.
     */
    public void subscribePlaypassDebug() {
        updateSubscription("com.premium_play_pass", "subscribePlaypassDebug");
    }

    public void subscribePlayerFMPremiumPlan() {
        // Takes the id from SubscriptionsEngineHelper, the same source doCheckOnboardingPlans
        // tries first for the first premium plan.
        String productId = SubscriptionsEngineHelper.getUpgradePlanProductId();
        updateSubscription(productId, "subscribePlayerFMPremiumPlan");
    }

    /**
     * Reads mFirstPremiumPlanDetails. It returns null before doCheckOnboardingPlans has found that
     * plan and also when the plan has no positive trial length.
     */
    public String getPlayerFMPremiumPlanFreeTrialPeriodDays() {
        ProductDetails productDetails = getFirstPremiumPlanDetails();
        return parseTrialPeriodDays(productDetails);
    }

    public void subscribeAdFreePlan() {
        // Uses the remote-config ad-free id, the same id tried first when the ad-free details are
        // resolved.
        String productId = RemoteConfigManager.adFreePlanSubscriptionId();
        updateSubscription(productId, "subscribeAdFreePlan");
    }

    /**
     * Returns null before the ad-free details are found, or when they carry no positive trial
     * days.
     */
    public String getAdFreePlanFreeTrialPeriodDays() {
        ProductDetails productDetails = getAdFreePlanDetails();
        return parseTrialPeriodDays(productDetails);
    }

    public void subscribePlayerFMPremiumPlanSecondProduct() {
        // Matches the id that doCheckOnboardingPlans tries first for the second, monthly plan.
        String productId = RemoteConfigManager.subscriptionConfigSecondProduct(true);
        updateSubscription(productId, "subscribePlayerFMPremiumPlanSecondProduct");
    }

    /**
     * Lets a caller buy any product id directly; the id is also added to the log label.
     */
    public void subscribePlayerFMPremiumPlan(String productId) {
        updateSubscription(productId, "subscribe: " + productId);
    }

    public void subscribePlayerFMPremiumPlanOnboarding() {
        // Uses the onboarding first-product id, which is also the first lookup for
        // mFirstPremiumPlanOnboardingDetails.
        String productId = RemoteConfigManager.subscriptionConfigOnboardingFirstProduct(true);
        updateSubscription(productId, "subscribePlayerFMPremiumPlanOnboarding");
    }

    /**
     * Starts the purchase flow for the given product id, passing the first existing purchase, if any.
     *
     * @param productId product to purchase
     * @param log label for the log message
     */
    private void updateSubscription(String productId, String log) {

        // Records which product ids were owned when the flow began, before any new purchase
        // changes them.
        Alog.addLogMessage(TAG, log + ": existing: "
                + StringUtils.arrayToCommaSeparetedString(mBillingManager.getPurchasesProductIds()));

        // getPurchases must not return null here, because isEmpty is called on it directly. The
        // first element is taken in the manager's own order, with no sorting.
        List<Purchase> purchases = mBillingManager.getPurchases();
        Purchase purchase = null;
        if (!purchases.isEmpty()) {
            purchase = purchases.get(0);
        }

        // Hands over the existing purchase, or null when none exists, together with mActivity as
        // it stands. Flows should therefore start before releaseBillingProcessor clears the
        // Activity.
        mBillingManager.initiatePurchaseFlow(mActivity, productId, purchase);
    }

    private static int comparePurchaseTimeDesc(Purchase lhs, Purchase rhs) {
        // Arguments are swapped in Long.compare to give descending order. With lhs at 100 and rhs
        // at 200 the result is positive, so the later purchase sorts first.
        return Long.compare(rhs.getPurchaseTime(), lhs.getPurchaseTime());
    }

    /**
     * Works without an Activity and builds a separate manager. When subscription details arrive,
     * the first owned subscription either records a cancellation or goes through the renewal
     * check. If nothing is owned, the cached plan details are refreshed and the manager is
     * destroyed.
     */
    public static void checkPlanCancelationOrRenewalStatus(final Context context) {

        // With no billing service nothing is created, and sBillingManager keeps its previous
        // value.
        if (!BillingManager.isIabServiceAvailable(context)) {
            return;
        }

        // The listener refers to the static field rather than a local, because the manager does
        // not exist yet while its listener is being constructed.
        sBillingManager = new BillingManager(context, BillingConstants.getLicenseKey(), new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingInitialized() {

                // Null check because the listener reads the static field, which is assigned only
                // after the BillingManager constructor returns.
                if (sBillingManager != null) {
                    sBillingManager.querySubscriptionsProductDetailsAsync(BillingConstants.getAllSubscriptionIds(),
                            (billingResult, queryResult) -> onProductDetailsQueried(context, billingResult, queryResult));
                }
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases, boolean fromUser) {
            }

            @Override
            public void onBillingError(int errorCode) {
            }

            private void onProductDetailsQueried(Context context, BillingResult billingResult, QueryProductDetailsResult queryResult) {

                // The loop and the cache writes run on an executor thread, not on the thread that
                // delivers the details callback.
                AppExecutors.getINSTANCE().getThreads(1).execute(() -> {
                    if (sBillingManager != null) {
                        // ItcHelper receives the loaded list here, the same way it does in
                        // doHandleProductDetails.
                        ItcHelper.onProductDetailsLoaded(queryResult.getProductDetailsList());

                        // Purchases are requested again before the loop reads them through
                        // getPurchase.
                        sBillingManager.queryPurchasesIfInitialized(false);

                        // The first subscription id in getAllSubscriptionIds order that has a
                        // purchase decides the outcome and ends the task. Both branches return, so
                        // the cache update below runs only when no listed subscription is owned.
                        for (String subscriptionId : BillingConstants.getAllSubscriptionIds()) {
                            Purchase purchase = sBillingManager.getPurchase(subscriptionId);
                            if (purchase != null) {
                                // A purchase that is not auto-renewing counts as cancelled and is
                                // tracked as such. No renewal check happens for it.
                                if (!purchase.isAutoRenewing()) {
                                    AnalyticsUtils.trackMembershipCanceled(context);
                                    return;
                                } else {
                                    // An auto-renewing purchase goes through the order id
                                    // comparison, which may record a renewal.
                                    checkSubscriptionRenewed(context, purchase, sBillingManager);
                                }
                                return;
                            }
                        }

                        // update plans details
                        updatePremiumPlanDetailsCache(context,
                                getPremiumPlanProductDetails(sBillingManager),
                                getPremiumPlanMonthlyProductDetails(sBillingManager),
                                getPremiumPlanWeeklyProductDetails(sBillingManager),
                                getAdFreePlanProductDetails(sBillingManager));

                        // no longer needed once the check is done
                        sBillingManager.destroy();
                    }
                });
            }
        });
    }

    /**
     * Detects a renewal through a change of order id. If the stored id is "A" and the purchase has
     * "B", "B" is stored and a renewal is tracked. An empty stored id just stores the purchase's
     * id, and an equal id does nothing.
     */
    static void checkSubscriptionRenewed(Context context, Purchase purchase, BillingManager billingManager) {
        // A purchase with no order id is ignored completely and leaves the stored id untouched.
        if (!TextUtils.isEmpty(purchase.getOrderId())) {

            String localSubscriptionOrderId = PrefUtils.getSubscriptionOrderId(context);
            // upon initial sign in, or if it is null for any unexpected reason, set it and do not check for renewal
            if (TextUtils.isEmpty(localSubscriptionOrderId)) {
                PrefUtils.setSubscriptionOrderId(context, purchase.getOrderId());
                return;
            }

            // The stored id is overwritten before the price lookup, so the same order id is never
            // reported twice, even when the price is unavailable.
            if (!localSubscriptionOrderId.equals(purchase.getOrderId())) {
                // order id is different than cached, update and track renewal
                PrefUtils.setSubscriptionOrderId(context, purchase.getOrderId());

                // The renewal event needs a price and currency, so it is sent only when the
                // manager holds details for the purchase's first product id.
                String productId = purchase.getProducts().get(0);
                if (!TextUtils.isEmpty(productId)) {
                    ProductDetails productDetails = billingManager.getProductDetails(productId);
                    if (productDetails != null) {
                        AnalyticsUtils.subscriptionRenewed(context, parseProductPriceValue(productDetails), ProductPriceUtils.getPriceCurrencyCode(productDetails));
                    }
                }
            }
        }
    }


    // Parse Utils

    public static String parseProductName(ProductDetails productDetails) {
        // Returns null for null details, an empty title, or a title that is nothing but a
        // bracketed suffix.
        String name = null;
        if (productDetails != null && !TextUtils.isEmpty(productDetails.getTitle())) {
            // The atomic group stops the lazy match from growing across brackets, so only the
            // final bracket group is removed. For example, "A (b) (c)" becomes "A (b)".
            Pattern re = Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE);
            // transforms "com.subscription.yearly_4.5 (yearly_4.5)" to "com.subscription.yearly_4.5"
            name = re.matcher(productDetails.getTitle()).replaceAll("").trim();

            // A title that was only the suffix, such as " (x)", trims to empty and is turned into
            // null, so callers never store an empty name.
            if (TextUtils.isEmpty(name)) {
                name = null;
            }
        }
        return name;
    }

    public static double parseProductPriceValue(ProductDetails productDetails) {
        // Converts micro-units into a decimal amount: 39990000 micros give 39.99.
        return ((double) ProductPriceUtils.getPriceMicros(productDetails)) / 1000000L;
    }

    /**
     * Only positive trial lengths are reported: 7 days give "7", while 0 days or null details give
     * null. Callers store that null as is in preferences.
     */
    public static String parseTrialPeriodDays(ProductDetails productDetails) {
        String days = null;

        if (productDetails != null) {
            int trialPeriodDays = ProductPriceUtils.getTrialPeriodDays(productDetails);

            if (trialPeriodDays > 0) {
                days = String.valueOf(trialPeriodDays);
            }
        }

        return days;
    }

    /**
     * Returns true if subscription plan has an introductory pricing phase (trial or discount)
     */
    public static boolean haveIntroductoryPeriod(ProductDetails productDetails) {

        // Returns false when there is no introductory phase or its billing period is null or
        // empty. The null is mapped to "" before TextUtils.isEmpty makes the decision.
        ProductDetails.PricingPhase pricingPhase = ProductPriceUtils.getIntroductoryPricingPhase(productDetails);
        String introductoryPeriod = pricingPhase != null ? pricingPhase.getBillingPeriod() : null;
        if (introductoryPeriod == null)
            introductoryPeriod = "";

        return !TextUtils.isEmpty(introductoryPeriod);
    }

    /**
     * The plan getters below return null until doCheckOnboardingPlans has found the matching
     * details.
     */
    public ProductDetails getFirstPremiumPlanDetails() {
        return mFirstPremiumPlanDetails;
    }

    public ProductDetails getSecondPremiumPlanDetails() {
        return mSecondPremiumPlanDetails;
    }

    public ProductDetails getFirstPremiumPlanOnboardingDetails() {
        return mFirstPremiumPlanOnboardingDetails;
    }

    public ProductDetails getSecondPremiumPlanOnboardingDetails() {
        return mSecondPremiumPlanOnboardingDetails;
    }

    public ProductDetails getAdFreePlanDetails() {
        return mAdFreePlanDetails;
    }

    /**
     * Looks only in the map filled by doHandleProductDetails, so only subscription ids can be
     * found; an unknown id gives null.
     */
    public ProductDetails getProductDetails(String premiumPlanId) {
        return mProductDetailsMap.get(premiumPlanId);
    }

    /**
     * Always returns a new list, either empty or a copy of the map's values. Callers may change it
     * without touching mProductDetailsMap. The order follows the HashMap and is not fixed.
     */
    public List<ProductDetails> getProductDetails() {
        Collection<ProductDetails> col = mProductDetailsMap.values();
        return col.isEmpty() ? new ArrayList<>() : new ArrayList<>(col);
    }

    public String getSourceView() {
        return mSourceView;
    }

    public void setSourceView(String view) {
        // Affects only later onProductPurchased calls, which read the view when they run.
        mSourceView = view;
    }

    public void setUploadMembershipImmediately(boolean doImmediateUpload) {
        // Must be set before the purchase completes, because onProductPurchased reads the flag at
        // that moment.
        mUploadMembershipImmediately = doImmediateUpload;
    }

    /**
     * Called only from onPurchasesUpdated for a purchase from the user's flow, on the billing
     * callback's thread. mActivity is dereferenced at once, so this must not run after release.
     */
    private void onProductPurchased(String productId, Purchase details) {
        Alog.addLogMessage(TAG, "onProductPurchased: ");
        log("membership onProductPurchased: "+productId+" details: "+details.toString());
        // Promo handling runs for every purchase, before the first-upgrade check below.
        MarketingPromoHelper.productPurchased(productId);

        Context appContext = mActivity.getApplicationContext();

        // This block runs only for users with no cached membership at construction. A purchase by
        // an existing member skips straight to the refresh and upload steps.
        if (!mIsPremiumUser) {

            FA.subscriptionPurchasedV2(appContext, mSourceView, productId, mMemberForString);

            FA.premiumPurchased(appContext, mSourceView, mMemberForString);

            UpgradePlan upgradePlan = SubscriptionsEngineHelper.getUpgradePlan();
            if (!TextUtils.isEmpty(productId)) {
                // The discount event fires only when the upgrade plan is flagged as a discount and
                // the purchased id equals its product id.
                if (upgradePlan.isDiscount() && productId.equals(upgradePlan.getProductId())) {
                    FA.premiumDiscountPurchased(appContext, mSourceView, mMemberForString);
                }
            }

            // Sub engine: Generic upgrade stats
            SubscriptionsEngineHelper.premiumPurchased(upgradePlan, "sub_engine".equals(mSourceView));

            // Premium by views
            if ("Onboarding".equalsIgnoreCase(mSourceView)) {
                // The source view is compared ignoring case, so "onboarding" also takes this
                // branch.
                FA.subscriptionPurchasedOnboarding(appContext, mSourceView, productId);
            } else {
                FA.subscriptionPurchasedPostOnboarding(appContext, mSourceView, productId, mMemberForString);
            }

            // Premium product IDs
            if ("gold_plan_yearly_v3".equals(productId)) {
                // no extra tracking
            } else if ("gold_plan_monthly_v2".equals(productId)) {

            } else if ("pro_plan_yearly".equals(productId)) {
                // For the pro yearly id, one call gets the source view and account age, plus one
                // more call chosen by view: onboarding, the plans info page, or any other view.
                FA.billingPurchasedPro(appContext, mSourceView, mMemberForString);
                if ("Onboarding".equalsIgnoreCase(mSourceView)) {
                    FA.onboardingPurchasedPro(appContext);
                } else if ("onb_plans_info".equalsIgnoreCase(mSourceView)) {
                    FA.onboardingUpgradePlansPagePurchasedPro(appContext);
                } else {
                    FA.billingPurchasedPro(appContext);
                }

            } else if ("pro_plan_monthly_v2".equals(productId)) {

            } else if ("platinum_plan_yearly_v3".equals(productId)) {
                // The yearly platinum id follows the same pattern, with only two choices:
                // onboarding or any other view.
                FA.billingPurchasedPatron(appContext, mSourceView, mMemberForString);
                if ("Onboarding".equalsIgnoreCase(mSourceView)) {
                    FA.onboardingPurchasedPatron(appContext);
                } else {
                    FA.billingPurchasedPatron(appContext);
                }

            } else if ("platinum_plan_monthly_v3".equals(productId)) {

            }

            // reset themes cache
            ThemesCache.updateThemes(appContext);
        }


        // Purchases are requested again after every user purchase, whether or not the
        // first-upgrade block ran.
        mBillingManager.queryPurchasesIfInitialized(false);

        if (mUploadMembershipImmediately) {
            // The dialog is kept in a field so the verification listener can close it later. It is
            // built on the Activity, while the upload below uses the application context.
            mVerificationProgressDialog = DialogUtils.showIndeterminateProgressDialog(mActivity, mActivity.getResources().getString(R.string.billing_purchase_verifying));
            // The true argument and the listener mark this as the immediate upload that ends with
            // the dialog being closed. The scan's uploads in doCheckOnboardingPlans pass false and
            // no listener.
            MembershipUtils.uploadMemberships(appContext, details, true, getBillingVerificationListener());
        }

        // The caller is notified right away on the main thread, without waiting for the upload
        // result.
        mMainThread.post(() -> doNotifyProductPurchased(productId, details));
    }

    private MembershipUtils.IBillingVerificationListener getBillingVerificationListener() {
        // Whatever the verification reports, the listener only closes the progress dialog, and
        // only if it is still showing.
        return (validationSuccor, purchaseDetails) -> {
            if (mVerificationProgressDialog != null && mVerificationProgressDialog.isShowing()) {
                mVerificationProgressDialog.dismiss();
            }
        };
    }

    /**
     * Tries ids in a fixed order and returns the first one whose details the manager holds,
     * starting with the remote-config id; it returns null if none match. For example, if only the
     * 49.99 and 59.99 yearly ids were loaded, the 49.99 details are returned because that id is
     * tried earlier.
     */
    static ProductDetails getPremiumPlanProductDetails(BillingManager billingManager) {
        // get first premium plan details
        ProductDetails details = billingManager.getProductDetails(RemoteConfigManager.subscriptionConfigFirstProduct(true));

        // try
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_24.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_29.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99_promotion");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99_discount_1");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99_discount_2");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99_discount_3");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_49.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_59.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_69.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_79.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_89.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_99.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_15.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_11.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_7.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_4.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_14.99_offer");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_19.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_00.99_trial");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99_discount_3_itc");
        }
        if (details == null) {
            details = billingManager.getProductDetails("gold_plan_yearly_v3_itc");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99_promotion_itc");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99_discount_2_itc");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99_discount_1_itc");
        }
        if (details == null) {
            details = billingManager.getProductDetails("pro_plan_yearly_itc");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_49.99_itc");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99_itc");
        }
        if (details == null) {
            details = billingManager.getProductDetails("podcast_player_plus_annual");
        }
        if (details == null) {
            details = billingManager.getProductDetails("podcast_player_plus_monthly");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_yearly_39.99"); // fallback
        }
        return details;
    }

    /**
     * Same first-match rule for the second, monthly plan, starting from the remote-config second
     * product. Returns null when none of the ids is loaded.
     */
    static ProductDetails getPremiumPlanMonthlyProductDetails(BillingManager billingManager) {
        ProductDetails details = billingManager.getProductDetails(RemoteConfigManager.subscriptionConfigSecondProduct(true));

        if (details == null) {
            details = billingManager.getProductDetails("pro_plan_monthly");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_monthly_2.39");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_monthly_3.19");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_monthly_3.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("pro_plan_monthly_itc");
        }
        if (details == null) {
            details = billingManager.getProductDetails("pro_plan_monthly"); // fallback
        }
        return details;
    }

    static ProductDetails getPremiumPlanWeeklyProductDetails(BillingManager billingManager) {
        // Weekly lookup: the plain id first, then its _itc variant, else null.
        ProductDetails details = billingManager.getProductDetails("com.premium_weekly_0.99");
        if (details == null) {
            details = billingManager.getProductDetails("com.premium_weekly_0.99_itc");
        }
        return details;
    }

    /**
     * Ad-free lookup with the first match winning, starting from the remote-config ad-free id.
     */
    static ProductDetails getAdFreePlanProductDetails(BillingManager billingManager) {
        //get Ad Free plan details
        ProductDetails details = billingManager.getProductDetails(RemoteConfigManager.adFreePlanSubscriptionId());
        // try
        if (details == null) {
            details = billingManager.getProductDetails("com.ad_free_monthly_0.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.ad_free_monthly_1.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.ad_free_monthly_4.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.ad_free_yearly_9.99");
        }
        if (details == null) {
            details = billingManager.getProductDetails("com.ad_free_yearly_19.99");
        }
        return details;
    }

    /**
     * Writes four plans into preferences in a fixed role order: first premium, monthly, weekly,
     * ad-free. Null details skip only that plan. The event is posted whenever the context is set,
     * even if all four are null, so listeners should reread the preferences rather than assume
     * that values changed.
     */
    static void updatePremiumPlanDetailsCache(Context context,
                                              ProductDetails productDetails,
                                              ProductDetails productDetails2,
                                              ProductDetails productDetails3,
                                              ProductDetails productDetails4) {
        // A null context skips every write and the event as well; doCheckOnboardingPlans passes
        // null once its Activity has been released.
        if(context != null) {
            // Only the first premium and ad-free plans also store trial days, price text and
            // title. The monthly and weekly plans store only the JSON form.
            if (productDetails != null) {
                PrefUtils.setPlayerFMPremiumPlanFreeTrialDays(context, parseTrialPeriodDays(productDetails));
                PrefUtils.setPlayerFmPremiumPlanPriceText(context, ProductPriceUtils.getFormattedPrice(productDetails));
                PrefUtils.setPlayerFmPremiumPlanTitle(context, parseProductName(productDetails));

                // Failures while building or serialising PremiumPlanDetails are caught per plan,
                // so one failing plan still lets the others be written.
                try {
                    PremiumPlanDetails obj = new PremiumPlanDetails(productDetails);
                    PrefUtils.setPlayerFmPremiumPlanDetailsJson(context, new Gson().toJson(obj));
                }catch (Exception ex) {
                    ex.getMessage();
                }
            }

            if (productDetails2 != null) {

                try {
                    PremiumPlanDetails obj = new PremiumPlanDetails(productDetails2);
                    PrefUtils.setPlayerFmPremiumPlanMonthlyDetailsJson(context, new Gson().toJson(obj));
                }catch (Exception ex) {
                    ex.getMessage();
                }
            }

            if (productDetails3 != null) {

                try {
                    PremiumPlanDetails obj = new PremiumPlanDetails(productDetails3);
                    PrefUtils.setPlayerFmPremiumPlanWeeklyDetailsJson(context, new Gson().toJson(obj));
                }catch (Exception ex) {
                    ex.getMessage();
                }
            }

            // The price text, trial days and title are written before the try block, so they are
            // saved even when the JSON step fails.
            if (productDetails4 != null) {
                PrefUtils.setAdFreePlanFreeTrialDays(context, parseTrialPeriodDays(productDetails4));
                PrefUtils.setAdFreePlanPriceText(context, ProductPriceUtils.getFormattedPrice(productDetails4));
                PrefUtils.setAdFreePlanTitle(context, parseProductName(productDetails4));
                try {
                    PremiumPlanDetails obj = new PremiumPlanDetails(productDetails4);
                    PrefUtils.setPlayerFmAdFreePlanDetailsJson(context, new Gson().toJson(obj));
                }catch (Exception ex) {
                    ex.getMessage();
                }
            }

            // Posted after all writes, so a receiver reading preferences sees the new values.
            EventBus.getDefault().post(new Events.PremiumPlansDetailsCacheUpdated());
        }
    }

    public static boolean isMonthlyBillingCycle(String productId) {
        // Exact string match against a fixed id list. Null or unknown ids return false, because
        // equals on a literal is false for null. A new monthly product needs its id added here.
        if ("com.ad_free_monthly_0.99".equals(productId)
                || "com.ad_free_monthly_1.99".equals(productId)
                || "com.ad_free_monthly_4.99".equals(productId)
                || "pro_plan_monthly".equals(productId)
                || "com.premium_monthly_2.39".equals(productId)
                || "com.premium_monthly_3.19".equals(productId)
                || "com.premium_monthly_3.99".equals(productId)
                || "gold_plan_monthly".equals(productId)
                || "gold_plan_monthly_v2".equals(productId)
                || "pro_plan_monthly_v2".equals(productId)
                || "platinum_plan_monthly".equals(productId)
                || "platinum_plan_monthly_v2".equals(productId)
                || "platinum_plan_monthly_v3".equals(productId)
                || "pro_plan_monthly_v3".equals(productId)) {

            return true;
        } else if ("pro_plan_monthly_itc".equals(productId)) {
            return true;
        }
        return false;
    }

    public static boolean isWeeklyBillingCycle(String productId) {
        // Same exact-match rule for the two weekly ids; anything else, null included, returns
        // false.
        if ("com.premium_weekly_0.99".equals(productId)) {
            return true;
        } else if ("com.premium_weekly_0.99_itc".equals(productId)) {
            return true;
        }
        return false;
    }

    private void log(String s) {
        Alog.addLogMessage(TAG, s);
    }

    /**
     * Runs on a worker thread started by doHandleProductDetails and reads only details the manager
     * has already loaded. Each plan role is resolved by a first-match walk, with productId kept in
     * step with the matching id so that ownsProduct and getPurchase check that same id. If nothing
     * matches, productId keeps the last id tried and appears in the failure log.
     */
    private void doCheckOnboardingPlans() {
        String productId = RemoteConfigManager.subscriptionConfigOnboardingFirstProduct(true);
        ProductDetails productDetails = mBillingManager.getProductDetails(productId);

        if (productDetails == null) {
            productId = "com.premium_yearly_24.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_24.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_29.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_29.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_49.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_49.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_59.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_59.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_69.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_69.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_79.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_79.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_89.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_89.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_99.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_99.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_14.99_offer";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_14.99_offer");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_19.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_19.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_discount_3_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_discount_3_itc");
        }
        if (productDetails == null) {
            productId = "gold_plan_yearly_v3_itc";
            productDetails = mBillingManager.getProductDetails("gold_plan_yearly_v3_itc");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_promotion_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_promotion_itc");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_discount_2_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_discount_2_itc");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_discount_1_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_discount_1_itc");
        }
        if (productDetails == null) {
            productId = "pro_plan_yearly_itc";
            productDetails = mBillingManager.getProductDetails("pro_plan_yearly_itc");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_49.99_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_49.99_itc");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_itc");
        }
        if (productDetails == null) {
            productId = "pro_plan_monthly_itc";
            productDetails = mBillingManager.getProductDetails("pro_plan_monthly_itc");
        }
        if (productDetails == null) {
            productId = "com.premium_weekly_0.99_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_weekly_0.99_itc");
        }
        if (productDetails == null) {
            productId = "podcast_player_plus_annual";
            productDetails = mBillingManager.getProductDetails("podcast_player_plus_annual");
        }
        if (productDetails == null) {
            productId = "podcast_player_plus_monthly";
            productDetails = mBillingManager.getProductDetails("podcast_player_plus_monthly");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99");
        }
        // Records that an owned onboarding plan was seen. The onboarding sections upload without
        // checking this, while the later sections use it to avoid a second upload.
        boolean found1stPlan = false;
        if (productDetails != null) {
            mFirstPremiumPlanOnboardingDetails = productDetails;
            // The summary is built for every plan found but logged only when the plan is owned.
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            // Ownership is checked against productId, which is why every fallback step sets it
            // together with the details.
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                found1stPlan = true;
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                // Compared by plan name, so an owned id equal to the cached plan name is not
                // uploaded again. The onboarding sections ignore whether another plan was already
                // found.
                if (cachedMembership == null || !cachedMembership.plan.name.equals(productId)) {
                    // do not upload if cached is the same, so we avoid repeat uploads
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
            }
        } else {
            // On failure productId is the last fallback tried, not the remote-config id that was
            // looked up first.
            Alog.addLogMessage(TAG, "onBillingInitialized: failed to get detail for premium 1st onboarding plan ID:" + productId);
        }
        productId = RemoteConfigManager.subscriptionConfigOnboardingSecondProduct(true);
        // An empty remote-config id skips the lookup and goes straight to the fallbacks; the first
        // onboarding lookup above has no such guard.
        productDetails = !TextUtils.isEmpty(productId) ? mBillingManager.getProductDetails(productId) : null;
        if (productDetails == null) {
            productId = "pro_plan_monthly";
            productDetails = mBillingManager.getProductDetails("pro_plan_monthly");
        }
        if (productDetails == null) {
            productId = "com.premium_monthly_2.39";
            productDetails = mBillingManager.getProductDetails("com.premium_monthly_2.39");
        }
        if (productDetails == null) {
            productId = "com.premium_monthly_3.19";
            productDetails = mBillingManager.getProductDetails("com.premium_monthly_3.19");
        }
        if (productDetails == null) {
            productId = "com.premium_monthly_3.99";
            productDetails = mBillingManager.getProductDetails("com.premium_monthly_3.99");
        }
        if (productDetails == null) {
            productId = "pro_plan_monthly";
            productDetails = mBillingManager.getProductDetails("pro_plan_monthly"); // fallback
        }
        boolean found2ndPlan = false;
        if (productDetails != null) {
            // This field is set only when details exist, so a failed lookup leaves any earlier
            // value in place.
            mSecondPremiumPlanOnboardingDetails = productDetails;
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                found2ndPlan = true;
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                if (cachedMembership == null || !cachedMembership.plan.name.equals(productId)) {
                    // do not upload if cached is the same, so we avoid repeat uploads
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
            }
        } else {
            Alog.addLogMessage(TAG, "onBillingInitialized: failed to get detail for premium 2nd onboarding plan ID:" + productId);
        }
        // From here on, an owned plan is uploaded only when no membership is cached, or when it
        // differs from the cached plan and no earlier section found an owned plan.
        boolean found = found1stPlan || found2ndPlan;

        // Remaining plans: membership is uploaded only for the first owned plan found


        // get first plan details
        productId = SubscriptionsEngineHelper.getUpgradePlanProductId();
        // The walk resembles getPremiumPlanProductDetails but starts from the subscriptions engine
        // id, and its list and order differ slightly. A change to one list does not carry over to
        // the other.
        productDetails = mBillingManager.getProductDetails(productId);

        // First plan
        if (productDetails == null) {
            productId = "com.premium_yearly_24.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_24.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_29.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_29.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_promotion";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_promotion");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_discount_1";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_discount_1");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_discount_2";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_discount_2");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_discount_3";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_discount_3");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_49.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_49.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_59.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_59.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_69.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_69.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_79.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_79.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_89.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_89.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_99.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_99.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_15.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_15.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_11.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_11.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_7.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_7.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_4.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_4.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_00.99_trial";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_00.99_trial");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_14.99_offer";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_14.99_offer");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_19.99";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_19.99");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_discount_3_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_discount_3_itc");
        }
        if (productDetails == null) {
            productId = "gold_plan_yearly_v3_itc";
            productDetails = mBillingManager.getProductDetails("gold_plan_yearly_v3_itc");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_promotion_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_promotion_itc");
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99_discount_2_itc";
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_discount_2_itc");
        }
        if (productDetails == null) {
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_discount_1_itc");
            productId = "com.premium_yearly_39.99_discount_1_itc";
        }
        if (productDetails == null) {
            productDetails = mBillingManager.getProductDetails("pro_plan_yearly_itc");
            productId = "pro_plan_yearly_itc";
        }
        if (productDetails == null) {
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_49.99_itc");
            productId = "com.premium_yearly_49.99_itc";
        }
        if (productDetails == null) {
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99_itc");
            productId = "com.premium_yearly_39.99_itc";
        }
        if (productDetails == null) {
            productDetails = mBillingManager.getProductDetails("pro_plan_monthly_itc");
            productId = "pro_plan_monthly_itc";
        }
        if (productDetails == null) {
            productDetails = mBillingManager.getProductDetails("com.premium_weekly_0.99_itc");
            productId = "com.premium_weekly_0.99_itc";
        }
        if (productDetails == null) {
            productDetails = mBillingManager.getProductDetails("podcast_player_plus_annual");
            productId = "podcast_player_plus_annual";
        }
        if (productDetails == null) {
            productDetails = mBillingManager.getProductDetails("podcast_player_plus_monthly");
            productId = "podcast_player_plus_monthly";
        }
        if (productDetails == null) {
            productId = "com.premium_yearly_39.99"; // fallback
            productDetails = mBillingManager.getProductDetails("com.premium_yearly_39.99");
        }

        // Kept in a local for the cache write at the end, because productId and productDetails are
        // reused by every later section.
        ProductDetails firstPlanDetails = productDetails;
        if (productDetails != null) {
            mFirstPremiumPlanDetails = productDetails;
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            // Checks the id whose details were found, which may be a fallback rather than the
            // subscriptions engine id.
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                // Worked case: with an empty cache, every owned plan uploads. If the cache holds
                // "gold_plan_yearly_v3", found is false and this plan is owned under another id,
                // it uploads and found becomes true, so later owned plans with other ids are not
                // uploaded.
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    // do not upload if cached is the same, so we avoid repeat uploads
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
                // Set whether or not an upload happened, so an owned plan that matches the cache
                // still blocks uploads in later sections.
                found = true;
            }
        } else {
            Alog.addLogMessage(TAG, "onBillingInitialized: failed to get detail for premium plan ID:" + productId);
        }

        // get second plan details
        productId = RemoteConfigManager.subscriptionConfigSecondProduct(true);
        // The second plan starts from the remote-config second product and then falls back through
        // monthly ids.
        productDetails = mBillingManager.getProductDetails(productId);

        // Second plan
        if (productDetails == null) {
            productId = "pro_plan_monthly";
            productDetails = mBillingManager.getProductDetails("pro_plan_monthly");
        }
        if (productDetails == null) {
            productId = "com.premium_monthly_2.39";
            productDetails = mBillingManager.getProductDetails("com.premium_monthly_2.39");
        }
        if (productDetails == null) {
            productId = "com.premium_monthly_3.19";
            productDetails = mBillingManager.getProductDetails("com.premium_monthly_3.19");
        }
        if (productDetails == null) {
            productId = "com.premium_monthly_3.99";
            productDetails = mBillingManager.getProductDetails("com.premium_monthly_3.99");
        }
        if (productDetails == null) {
            productId = "pro_plan_monthly"; // fallback
            productDetails = mBillingManager.getProductDetails("pro_plan_monthly");
        }

        // Kept for the final cache write as the monthly argument.
        ProductDetails secondPlanDetails = productDetails;
        if (productDetails != null) {
            mSecondPremiumPlanDetails = productDetails;
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    // do not upload if cached is the same, so we avoid repeat uploads
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
                found = true;
            }
        } else {
            Alog.addLogMessage(TAG, "onBillingInitialized: failed to get detail for premium monthly plan ID:" + productId);
        }
        /***
         * Weekly Plan below
         */
        // weekly plan
        productId = "com.premium_weekly_0.99";
        // The weekly plan uses one fixed id here with no fallback, unlike
        // getPremiumPlanWeeklyProductDetails, which also tries the _itc id.
        productDetails = mBillingManager.getProductDetails(productId);

        // Kept for the final cache write as the weekly argument; it is null when the weekly id is
        // not loaded.
        ProductDetails weeklyPlanDetails = productDetails;
        if (productDetails != null) {
            mPlayerFMPremiumPlanWeeklyDetails = productDetails;
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    // do not upload if cached is the same, so we avoid repeat uploads
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
                found = true;
            }
        } else {
            Alog.addLogMessage(
                    TAG,
                    "onBillingInitialized: failed to get detail for premium weekly plan ID:" + productId
            );
        }

        /***
         * PLATINUM PLANS BELOW
         */
        // get platinum plan yearly
        productId = "platinum_plan_yearly_v3";
        // The platinum, pro and gold sections only check ownership and upload; their details are
        // kept in neither fields nor the cache. Newer id versions are tried before older ones.
        productDetails = mBillingManager.getProductDetails(productId);
        if (productDetails == null) {
            productId = "platinum_plan_yearly_v2";
            productDetails = mBillingManager.getProductDetails(productId);
        }
        if (productDetails == null) {
            productId = "platinum_plan_yearly";
            productDetails = mBillingManager.getProductDetails(productId);
        }
        if (productDetails != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                // Same upload rule as the earlier sections: an empty cache always uploads,
                // otherwise only the first owned plan that differs from the cache uploads.
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    // do not upload if cached is the same, so we avoid repeat uploads
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
                found = true;
            }
        } else {
            Alog.addLogMessage(TAG, "onBillingInitialized: failed to get detail for platinum plan yearly");
        }

        // get platinum plan monthly
        productId = "platinum_plan_monthly_v3";
        productDetails = mBillingManager.getProductDetails(productId);
        if (productDetails == null) {
            productId = "platinum_plan_monthly_v2";
            productDetails = mBillingManager.getProductDetails(productId);
        }
        if (productDetails == null) {
            productId = "platinum_plan_monthly";
            productDetails = mBillingManager.getProductDetails(productId);
        }
        if (productDetails != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    // do not upload if cached is the same, so we avoid repeat uploads
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
                found = true;
            }
        } else {
            Alog.addLogMessage(TAG, "onBillingInitialized: failed to get detail for platinum plan monthly");
        }


        /***
         * PRO PLANS BELOW
         */
        // get yearly Pro plan
        productId = "pro_plan_yearly";
        // The yearly pro plan is checked under a single id only.
        productDetails = mBillingManager.getProductDetails(productId);
        if (productDetails != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    // do not upload if cached is the same, so we avoid repeat uploads
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
                found = true;
            }
        } else {
            Alog.addLogMessage(
                    TAG,
                    "onBillingInitialized: failed to get detail for pro plan yearly"
            );
        }
        // get monthly PRO plan
        productId = "pro_plan_monthly_v2";
        // The v2 id is tried before the plain monthly pro id.
        productDetails = mBillingManager.getProductDetails(productId);
        if (productDetails == null) {
            productId = "pro_plan_monthly";
            productDetails = mBillingManager.getProductDetails(productId);
        }
        if (productDetails != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
                found = true;
            }
        } else {
            Alog.addLogMessage(
                    TAG,
                    "onBillingInitialized: failed to get detail for pro plan"
            );
        }

        /***
         * GOLD PLANS BELOW
         */
        // get gold plans
        productId = "gold_plan_yearly_v3";
        // Gold yearly tries v3, then v2, then the unversioned id.
        productDetails = mBillingManager.getProductDetails(productId);
        if (productDetails == null) {
            productId = "gold_plan_yearly_v2";
            productDetails = mBillingManager.getProductDetails(productId);
        }
        if (productDetails == null) {
            productId = "gold_plan_yearly";
            productDetails = mBillingManager.getProductDetails(productId);
        }
        if (productDetails != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
                found = true;
            }
        } else {
            Alog.addLogMessage(
                    TAG,
                    "onBillingInitialized: failed to get detail for gold plan"
            );
        }

        // get monthly gold plan
        productId = "gold_plan_monthly_v2";
        // Gold monthly tries v2 before the unversioned id.
        productDetails = mBillingManager.getProductDetails(productId);
        if (productDetails == null) {
            productId = "gold_plan_monthly";
            productDetails = mBillingManager.getProductDetails(productId);
        }
        if (productDetails != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
                found = true;
            }
        } else {
            Alog.addLogMessage(
                    TAG,
                    "onBillingInitialized: failed to get detail for gold plan monthly"
            );
        }


        /***
         * Ad Free Plan Below
         */
        //get Ad Free plan details
        productId = RemoteConfigManager.adFreePlanSubscriptionId();
        // The ad-free section is last and never updates found, so an owned ad-free plan does not
        // stop any other upload.
        productDetails = mBillingManager.getProductDetails(productId);

        // try
        if (productDetails == null) {
            productId = "com.ad_free_monthly_0.99";
            productDetails = mBillingManager.getProductDetails("com.ad_free_monthly_0.99");
        }
        if (productDetails == null) {
            productId = "com.ad_free_monthly_1.99";
            productDetails = mBillingManager.getProductDetails("com.ad_free_monthly_1.99");
        }
        if (productDetails == null) {
            productId = "com.ad_free_monthly_4.99";
            productDetails = mBillingManager.getProductDetails("com.ad_free_monthly_4.99");
        }
        if (productDetails == null) {
            productId = "com.ad_free_yearly_9.99";
            productDetails = mBillingManager.getProductDetails("com.ad_free_yearly_9.99");
        }
        if (productDetails == null) {
            productId = "com.ad_free_yearly_19.99";
            productDetails = mBillingManager.getProductDetails("com.ad_free_yearly_19.99");
        }

        // After this block productDetails holds the ad-free result, or null, which is why the
        // final cache call passes it as the fourth, ad-free, argument.
        if (productDetails != null) {
            mAdFreePlanDetails = productDetails;
            StringBuilder sb = new StringBuilder();
            sb.append("\ndescription: ").append(productDetails.getDescription()).append(
                    "\nprice text: ").append(ProductPriceUtils.getFormattedPrice(productDetails)).append(
                    "\ntitle: ").append(productDetails.getTitle());
            // Checks the id whose details were found, which may be one of the fixed fallbacks
            // rather than the remote-config id.
            boolean subscribed = mBillingManager.ownsProduct(productId);
            sb.append("\nis subscribed: ").append(subscribed);

            if (subscribed) {
                log(sb.toString());

                Purchase purchase = mBillingManager.getPurchase(productId);
                Membership cachedMembership = Settings.getInstance(mActivity).getUserMembership();
                if (cachedMembership == null || (!cachedMembership.plan.name.equals(productId) && !found)) {
                    MembershipUtils.uploadMemberships(mActivity, purchase, false);
                }
            }
        } else {
            Alog.addLogMessage(TAG, "onBillingInitialized: failed to get detail for ad-free plan");
        }


        /***
         * Cache plan details
         */
        updatePremiumPlanDetailsCache(
                (mActivity != null) ? mActivity.getApplicationContext() : null,
                firstPlanDetails,
                secondPlanDetails,
                weeklyPlanDetails,
                productDetails);


        /**
         * Notify Activity
         */
        mMainThread.post(this::doNotifyBillingInitialized);
    }

    /**
     * Runs as the subscription details callback. ItcHelper gets the full list, the map is filled,
     * and the scan moves to a worker. An empty list still starts the scan, which then finds no
     * details and logs each failure.
     */
    private void doHandleProductDetails(BillingResult billingResult, QueryProductDetailsResult queryResult) {
        ItcHelper.onProductDetailsLoaded(queryResult.getProductDetailsList());

        Alog.addLogMessage(TAG, "onBillingInitialized: product details fetched");

        // The map is filled before the scan starts. Its later getProductDetails lookups go to the
        // manager, though, not to this map.
        for (ProductDetails productDetails : queryResult.getProductDetailsList()) {
            mProductDetailsMap.put(productDetails.getProductId(), productDetails);
        }

        // The scan runs off the callback thread because it performs many lookups, uploads and
        // preference writes. It posts its own completion to the main thread.
        AppExecutors.getINSTANCE().getThreads(1).execute(this::doCheckOnboardingPlans);
    }

    /**
     * Posted from onPurchasesUpdated. mBillingHelperCallbacks is called with no null check, so the
     * constructor must receive a non-null callbacks object.
     */
    private void doNotifyPurchasesUpdated(List purchases, boolean fromUser, Purchase playPass) {
        mBillingHelperCallbacks.onPurchasesUpdated(purchases, fromUser, playPass);
    }

    /**
     * Posted at the end of onProductPurchased, after any upload has started.
     */
    private void doNotifyProductPurchased(String productId, Purchase details) {
        mBillingHelperCallbacks.onProductPurchased(productId, details);
    }

    /**
     * Posted for every billing error code, including the cancel code 1.
     */
    private void doNotifyBillingError(int errCode) {
        mBillingHelperCallbacks.onBillingError(errCode);
    }

    /**
     * Posted only for error code 1, just before the matching error callback.
     */
    private void doNotifyBillingDialogCanceled() {
        mBillingHelperCallbacks.onBillingDialogCanceled();
    }

    /**
     * Posted at the end of doCheckOnboardingPlans, after the plan fields and the preference cache
     * are written, so the caller can read the getters from here.
     */
    private void doNotifyBillingInitialized() {
        mBillingHelperCallbacks.onBillingInitialized();
    }

}
