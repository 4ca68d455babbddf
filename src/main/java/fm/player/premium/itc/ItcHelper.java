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
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.torverel.itc.view.DiscountOptionView;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;

import unnamed.DebugLog;
import unnamed.DiscountOfferLayout;
import unnamed.DiscountOfferViews;
import unnamed.ErrorReporter;
import unnamed.ItcAnalyticsWrapper;
import unnamed.ItcCheckRunnable;
import unnamed.ItcConfig;
import unnamed.ItcOffer;
import unnamed.ItcOfferProduct;
import unnamed.ItcScreenListener;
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
     * A set, so equal details loaded more than once are kept once;
     * DiscountOfferScreenListener.loadProductDetails reads it directly.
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
        ItcState.listener = new DiscountOfferScreenListener(activity, darkTheme, listener);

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

    /**
     * Bridges the discount offer screen to the caller. Purchase and restore clicks go to the captured
     * ItcListener, product details come from ItcHelper's cache, and the style callback recolors the
     * offer layout for a dark or light theme. Each of the two option views gets an ItcStyleFunction
     * whose index picks one of the static text-color helpers at the bottom. Those helpers set a
     * primary color on one text view and white or black on the other two.
     */
    static class DiscountOfferScreenListener implements ItcScreenListener {
        /**
         * Captured at creation, so the style callback and click handlers use the activity and theme
         * that were current when the offer was set up.
         */
        final FragmentActivity activity;
        final boolean darkTheme;
        final ItcHelper.ItcListener listener;

        public DiscountOfferScreenListener(FragmentActivity activity, boolean darkTheme, ItcHelper.ItcListener listener) {
            this.activity = activity;
            this.darkTheme = darkTheme;
            this.listener = listener;
        }

        @Override
        public void onDiscountOfferDismissed() {}

        @Override
        public void onPurchaseClicked(String productId) {
            listener.onPurchase(productId);
        }

        @Override
        public void onRestoreClicked() {
            listener.onRestore();
        }

        @Override
        public Function1<DiscountOfferLayout, Unit> discountOfferStyle() {
            // The returned callback styles the screen's DiscountOfferLayout; it returns null because
            // it produces no result.
            return discountOfferLayout -> {
                // The accent is always the primary_color_1 resource rather than the active theme's
                // accent, and both branches share it.
                int accentColor = activity.getColor(R.color.primary_color_1);

                // The screen's layout (mm_discount_offer_screen) holds the links, the restore and
                // decline texts and a details line where the offer's price texts would be; they take
                // the same colours.
                View backgroundView = discountOfferLayout.getRoot();
                DiscountOptionView yearlyOptionView = discountOfferLayout.firstOption;
                DiscountOptionView monthlyOptionView = discountOfferLayout.secondOption;
                ImageView heroImageView = discountOfferLayout.headerImage;
                ImageView closeButton = discountOfferLayout.closeButton;
                View dialogLayout = discountOfferLayout.container;
                TextView footerTextView = discountOfferLayout.termsOfUseText;
                TextView titleTextView = discountOfferLayout.titleText;
                TextView topBannerTextView = discountOfferLayout.discountBadgeText;
                TextView discountTypeTextView = discountOfferLayout.subtitleText;
                TextView validUntilTextView = discountOfferLayout.privacyPolicyText;
                TextView newPriceTextView = discountOfferLayout.restorePurchaseText;
                TextView titleTextView2 = discountOfferLayout.descriptionText;
                TextView originalPriceTextView = discountOfferLayout.declineText;
                TextView billingPeriodTextView = discountOfferLayout.detailsText;

                // The dark theme uses style indices 0 and 1 (white secondary text) and the light theme
                // uses 2 and 3 (black secondary text); only the dark branch replaces the container
                // background.
                if (darkTheme) {
                    backgroundView.setBackgroundColor(Color.BLACK);
                    heroImageView.setImageResource(R.drawable.itc_hero_dark);
                    titleTextView2.setTextColor(Color.WHITE);
                    closeButton.setColorFilter(Color.WHITE);
                    titleTextView.setTextColor(Color.WHITE);
                    dialogLayout.setBackgroundResource(R.drawable.itc_dark_background_top_round);
                    monthlyOptionView.setBackgroundResource(R.drawable.itc_subscription_option_background_dark);
                    monthlyOptionView.setStyle(new ItcStyleFunction(accentColor, 0));
                    yearlyOptionView.setBackgroundResource(R.drawable.itc_subscription_option_background_dark);
                    yearlyOptionView.setStyle(new ItcStyleFunction(accentColor, 1));
                } else {
                    backgroundView.setBackgroundColor(Color.WHITE);
                    heroImageView.setImageResource(R.drawable.itc_hero_light);
                    titleTextView2.setTextColor(Color.BLACK);
                    closeButton.setColorFilter(Color.BLACK);
                    titleTextView.setTextColor(Color.BLACK);
                    monthlyOptionView.setBackgroundResource(R.drawable.itc_subscription_option_background);
                    monthlyOptionView.setStyle(new ItcStyleFunction(accentColor, 2));
                    yearlyOptionView.setBackgroundResource(R.drawable.itc_subscription_option_background);
                    yearlyOptionView.setStyle(new ItcStyleFunction(accentColor, 3));
                }

                // These colors apply in both themes; the billing period text gets a fixed color parsed
                // from a hex string.
                topBannerTextView.setTextColor(accentColor);
                titleTextView.setText(R.string.exclusive_discount_itc);
                originalPriceTextView.setTextColor(accentColor);
                discountTypeTextView.setTextColor(accentColor);
                validUntilTextView.setTextColor(accentColor);
                footerTextView.setTextColor(accentColor);
                newPriceTextView.setTextColor(accentColor);
                billingPeriodTextView.setTextColor(Color.parseColor("#717171"));

                // The close button's container (the root's child) is pinned to the top of the screen;
                // its layout params are edited in place and then set back, which makes it lay out
                // again with the changed constraints.
                View closeButtonContainer = discountOfferLayout.closeButtonContainer;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) closeButtonContainer.getLayoutParams();
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                closeButtonContainer.setLayoutParams(params);
                return null;
            };
        }

        @Override
        public void loadProductDetails(List<String> productIds, Function1<List<ProductDetails>, Unit> function1) {
            // The requested ids are ignored and a copy of every cached detail is passed on, so later
            // additions to the cache do not change the list the screen receives.
            List<ProductDetails> details = new ArrayList<>(ItcHelper.productDetails);
            function1.invoke(details);
        }

        /**
         * The four public helpers differ only in the second color, white or black, that they pass to
         * their private partners; ItcStyleFunction calls them by style index.
         */
        public static Unit setWhiteBackgroundTextColors(int color, DiscountOfferViews views) {
            return applyWhiteTextColors(color, Color.WHITE, views);
        }

        public static Unit setWhiteBackgroundTextColorsAlt(int color, DiscountOfferViews views) {
            return applyWhiteAltTextColors(color, Color.WHITE, views);
        }

        public static Unit setBlackBackgroundTextColors(int color, DiscountOfferViews views) {
            return applyBlackTextColors(color, Color.BLACK, views);
        }

        public static Unit setBlackBackgroundTextColorsAlt(int color, DiscountOfferViews views) {
            return applyBlackAltTextColors(color, Color.BLACK, views);
        }

        /**
         * Each private helper sets the first color on the title and the second color on the
         * other two views; the Alt and plain versions behave the same and return null.
         */
        private static Unit applyWhiteAltTextColors(int primaryColor, int secondaryColor, DiscountOfferViews views) {
            views.titleText.setTextColor(primaryColor);
            views.priceText.setTextColor(secondaryColor);
            views.originalPriceText.setTextColor(secondaryColor);
            return null;
        }

        private static Unit applyWhiteTextColors(int primaryColor, int secondaryColor, DiscountOfferViews views) {
            views.titleText.setTextColor(primaryColor);
            views.priceText.setTextColor(secondaryColor);
            views.originalPriceText.setTextColor(secondaryColor);
            return null;
        }

        private static Unit applyBlackAltTextColors(int primaryColor, int secondaryColor, DiscountOfferViews views) {
            views.titleText.setTextColor(primaryColor);
            views.priceText.setTextColor(secondaryColor);
            views.originalPriceText.setTextColor(secondaryColor);
            return null;
        }

        private static Unit applyBlackTextColors(int primaryColor, int secondaryColor, DiscountOfferViews views) {
            views.titleText.setTextColor(primaryColor);
            views.priceText.setTextColor(secondaryColor);
            views.originalPriceText.setTextColor(secondaryColor);
            return null;
        }

    }
}
