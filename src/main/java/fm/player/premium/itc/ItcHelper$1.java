/*
 * Bridges the discount offer screen to the caller. Purchase and restore clicks go to the captured
 * ItcListener, product details come from ItcHelper's cache, and the style callback recolors the
 * offer layout for a dark or light theme. Each of the two option views gets an ItcStyleFunction
 * whose index picks one of the static text-color helpers at the bottom. Those helpers set a
 * primary color on one text view and white or black on the other two.
 */
package fm.player.premium.itc;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProductDetails;
import com.torverel.itc.view.DiscountOptionView;

import fm.player.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.DiscountOfferLayout;
import unnamed.DiscountOfferViews;
import unnamed.ItcScreenListener;

class ItcHelper$1 implements ItcScreenListener {
    /**
     * Captured at creation, so the style callback and click handlers use the activity and theme
     * that were current when the offer was set up.
     */
    final FragmentActivity val$activity;
    final boolean val$darkTheme;
    final ItcHelper.ItcListener val$listener;

    public ItcHelper$1(FragmentActivity activity, boolean darkTheme, ItcHelper.ItcListener listener) {
        this.val$activity = activity;
        this.val$darkTheme = darkTheme;
        this.val$listener = listener;
    }

    @Override
    public void onDiscountOfferDismissed() {}

    @Override
    public void onPurchaseClicked(String productId) {
        val$listener.onPurchase(productId);
    }

    @Override
    public void onRestoreClicked() {
        val$listener.onRestore();
    }

    @Override
    public Function1<DiscountOfferLayout, Unit> discountOfferStyle() {
        // The returned callback styles the screen's DiscountOfferLayout; it returns null because
        // it produces no result.
        return discountOfferLayout -> {
            // The accent is always the primary_color_1 resource rather than the active theme's
            // accent, and both branches share it.
            int accentColor = val$activity.getColor(R.color.primary_color_1);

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
            if (val$darkTheme) {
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
