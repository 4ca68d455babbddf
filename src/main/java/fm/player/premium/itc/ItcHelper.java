/*
 * Decides when to show a discount offer screen to a user whose matching purchase no longer
 * auto-renews, keeping its state in static fields and in ItcState. initialize parses the offer
 * configuration once and fills ItcState. onProductDetailsLoaded and onPurchasesLoaded feed the
 * product and purchase caches, and checkForDiscountOffer waits until config, details and purchases
 * are all present before posting a delayed check on the main thread.
 * showDiscountOfferIfEligibleNow matches purchases against offers, enforces a day interval kept in
 * the itc_data preferences and adds the offer fragment. onProductPurchased dismisses the fragment
 * and logs when a discount product is bought.
 */
package fm.player.premium.itc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.torverel.itc.view.ItcDiscountOfferScreen;
import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.api.RestApiUrls;
import fm.player.utils.Alog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import unnamed.DebugLog;
import unnamed.ErrorReporter;
import unnamed.ItcAnalyticsWrapper;
import unnamed.ItcCheckRunnable;
import unnamed.ItcConfig;
import unnamed.ItcOffer;
import unnamed.ItcOfferProduct;
import unnamed.ItcState;
import unnamed.NullGuards;

public class ItcHelper {
    /**
     * Set only by a successful initialize; a JSON failure leaves it false, so a later call can try
     * again.
     */
    private static boolean initialized = false;

    /**
     * Private, set only after the screen is added and never cleared here, so the offer is shown at
     * most once per process.
     */
    private static boolean isDisplayed = false;

    /**
     * A set, so equal details loaded more than once are kept once; ItcHelper$1.loadProductDetails
     * reads it directly.
     */
    static final Set<ProductDetails> productDetails = new HashSet<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    public interface ItcListener {
        void onPurchase(String productId);
        void onRestore();
    }

    public static void showDiscountOfferIfEligible(FragmentActivity activity, boolean darkTheme, ItcListener listener) {
        showDiscountOfferIfEligibleNow(activity, darkTheme, listener);
    }

    public static void checkForDiscountOffer(FragmentActivity activity, boolean darkTheme, ItcHelper.ItcListener listener) {
        // All three conditions must hold, or the call does nothing and nothing here retries it.
        // The 500 ms delayed ItcCheckRunnable runs on the main looper even when this is called
        // from another thread.
        if (initialized && !productDetails.isEmpty() && !purchases.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(new ItcCheckRunnable(activity, darkTheme, listener, 2), 500L);
        }
    }

    public static void initialize(String endpoint) {
        if (initialized) {
            return;
        }

        ItcConfig config;
        try {
            config = ItcConfig.parse(endpoint);
        } catch (JSONException e) {
            Alog.e("ItcHelper", "ITC config", e);
            return;
        }
        String tosUrl = RestApiUrls.getTermsUrl();
        String privacyUrl = Ivory_Java.ConsentHelper.GetPrivacyPolicyURL();
        int itcExplanation = R.layout.itc_explanation_popup;

        DebugLog debugLog = new DebugLog(11);

        ItcState.itcConfig = config;
        ItcState.termsOfUseUrl = tosUrl;
        ItcState.privacyPolicyUrl = privacyUrl;
        ItcState.explanationLayoutId = itcExplanation;
        ItcState.analyticsWrapper = new ItcAnalyticsWrapper(debugLog);

        initialized = true;
    }

    private static void showDiscountOfferIfEligibleNow(FragmentActivity activity, boolean darkTheme, ItcListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (isDisplayed) return;
        if (purchases.isEmpty()) return;
        if (ItcState.itcConfig == null) return;

        ItcOffer offer = null;
        for (Purchase purchase : purchases) {
            // Only the first product of each purchase is considered, and every purchase is assumed
            // to hold at least one product.
            String productId = purchase.getProducts().get(0);

            ItcOffer offer1 = null;
            ItcConfig config1 = ItcState.itcConfig;
            if (config1 != null) {
                // Purchases are tried in list order and offers in configuration order; the first
                // offer listing the product wins.
                for (ItcOffer offer2 : config1.offers) {
                    if (offer2.productIds.contains(productId)) {
                        offer1 = offer2;
                        break;
                    }
                }
            }

            if (offer1 != null) {
                offer = offer1;
                break;
            }
        }
        if (offer == null) return;

        ItcState.offer = offer;

        String originalProductId = null;
        boolean found = false;
        // Finds the first purchase that belongs to the chosen offer; if that purchase still
        // auto-renews, no offer is shown.
        for (Purchase purchase : purchases) {
            if (offer.productIds.contains(purchase.getProducts().get(0))) {
                if (purchase.isAutoRenewing()) {
                    return;
                }
                originalProductId = purchase.getProducts().get(0);
                found = true;
                break;
            }
        }
        if (!found) {
            ErrorReporter.reportNoSuchElement("Collection contains no element matching the predicate.");
            return;
        }
        ItcState.originalProductId = originalProductId;



        // only show the offer again once the configured number of days has passed
        SharedPreferences prefs = activity.getSharedPreferences("itc_data", Context.MODE_PRIVATE);
        long lastTimestamp = prefs.getLong("lastDiscountOfferTimestamp", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // Whole days are floored: a last showing 36 hours ago gives 129,600,000 / 86,400,000 = 1,
        // so an interval of 2 returns here. The default timestamp of 0 gives a huge count, so the
        // first check passes. A clock set back before the stored time gives a negative count and
        // also blocks.
        long daysFromLast = (currentTimeMillis - lastTimestamp) / (24 * 60 * 60 * 1000);
        ItcConfig config2 = ItcState.itcConfig;
        int recurrenceDays = (config2 != null) ? config2.offerIntervalDays : 0;
        if (daysFromLast < recurrenceDays) {
            return;
        }


        SharedPreferences prefs2 = activity.getSharedPreferences("itc_data", Context.MODE_PRIVATE);
        boolean tracked = prefs2.getBoolean("analyticsAudienceTracked", false);
        // The audience event is logged once, until the app's data is cleared, guarded by a flag in
        // the same preferences file.
        if (!tracked) {
            if (ItcState.analyticsWrapper == null) {
                NullGuards.reportUninitializedProperty("analyticsWrapper");
                // throw null raises a NullPointerException after the missing property is reported,
                // so the screen is not shown.
                throw null;
            }
            FA.logEvent("ITC_audience", null);

            SharedPreferences prefs3 = activity.getSharedPreferences("itc_data", Context.MODE_PRIVATE);
            prefs3.edit().putBoolean("analyticsAudienceTracked", true).apply();
        }

        // The listener is stored in ItcState before the screen is created; onProductPurchased
        // clears it again.
        ItcState.listener = new ItcHelper$1(activity, darkTheme, listener);

        ItcDiscountOfferScreen fragment = null;
        // Checked again here; if the activity is finishing, the screen stays null, yet the
        // timestamp and isDisplayed below are still updated.
        if (!activity.isFinishing()) {
            fragment = new ItcDiscountOfferScreen();
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(fragment, "ItcDiscountOfferScreen");
            transaction.commitAllowingStateLoss();
        }
        // onProductPurchased reads this to dismiss the screen.
        ItcState.discountOfferScreen = fragment;

        long now = System.currentTimeMillis();
        SharedPreferences prefs4 = activity.getSharedPreferences("itc_data", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but the in-memory preferences see the new timestamp
        // at once.
        prefs4.edit().putLong("lastDiscountOfferTimestamp", now).apply();

        isDisplayed = true;
    }

    public static void onProductDetailsLoaded(List<ProductDetails> detailsList) {
        // Adds rather than replaces, so details accumulate across loads.
        productDetails.addAll(detailsList);
    }

    public static void onProductPurchased(String productId) {
        // Cleared first, so callbacks from the closing screen no longer reach the caller's
        // listener.
        ItcState.listener = null;

        try {
            DialogFragment fragment = ItcState.discountOfferScreen;
            if (fragment != null) {
                // dismissAllowingStateLoss still works after state has been saved; any throwable
                // is printed and ignored so the analytics step below still runs.
                fragment.dismissAllowingStateLoss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (ItcState.itcConfig == null) return;

        List<ItcOffer> offers = ItcState.itcConfig.offers;
        if (offers.isEmpty()) return;

        // Logs ITC_discount_purchased at most once, for the first offer whose discount products
        // contain the id; an id that is not a discount product logs nothing.
        for (ItcOffer offer : offers) {
            ArrayList<ItcOfferProduct> itcProducts = offer.products;
            if (itcProducts.isEmpty()) continue;

            boolean found = false;
            for (ItcOfferProduct product : itcProducts) {
                if (product.productId.equals(productId)) {
                    found = true;
                    break;
                }
            }
            if (!found) continue;

            if (ItcState.analyticsWrapper == null) {
                NullGuards.reportUninitializedProperty("analyticsWrapper");
                throw null;
            }
            FA.logEvent("ITC_discount_purchased", null);
            return;
        }
    }

    public static void onPurchasesLoaded(List<Purchase> purchaseList) {
        // Replaces the whole cache, so an empty list makes both checkForDiscountOffer and the show
        // path do nothing.
        purchases.clear();
        purchases.addAll(purchaseList);
    }
}
