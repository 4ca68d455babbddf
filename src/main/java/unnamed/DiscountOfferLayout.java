/*
 * The views of the discount offer screen (layout mm_discount_offer_screen), as
 * ItcDiscountOfferScreen looks them up; the root ConstraintLayout is both the root and the
 * container.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torverel.itc.view.DiscountOptionView;

/**
 * Gives typed, final references to the screen's views once they are looked up; the class holds
 * references only and creates or inflates nothing itself.
 */
public final class DiscountOfferLayout implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, unlike the public child fields.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout closeButtonContainer;
    public final ImageButton closeButton;
    public final AppCompatTextView discountBadgeText;
    public final ImageView headerImage;
    public final ConstraintLayout container;
    /**
     * The two option rows share the DiscountOptionView type, so each is a separate instance that
     * is filled on its own.
     */
    public final DiscountOptionView firstOption;
    public final DiscountOptionView secondOption;
    /**
     * declineText, termsOfUseText and titleText are typed as plain TextView, while the other texts
     * are AppCompatTextView, so callers get only the TextView API on these three.
     */
    public final TextView declineText;
    public final AppCompatTextView privacyPolicyText;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView restorePurchaseText;
    public final AppCompatTextView detailsText;
    public final TextView termsOfUseText;
    public final AppCompatTextView subtitleText;
    public final TextView titleText;

    /**
     * Each argument is stored unchanged and nothing is checked, so a null passed here stays null
     * in its public field until a caller uses it.
     */
    public DiscountOfferLayout(ConstraintLayout rootView, FrameLayout closeButtonContainer, ImageButton closeButton,
                               AppCompatTextView discountBadgeText, ImageView headerImage, ConstraintLayout container,
                               DiscountOptionView firstOption, DiscountOptionView secondOption, TextView declineText,
                               AppCompatTextView privacyPolicyText, AppCompatTextView descriptionText,
                               AppCompatTextView restorePurchaseText, AppCompatTextView detailsText,
                               TextView termsOfUseText, AppCompatTextView subtitleText, TextView titleText) {
        this.rootView = rootView;
        this.closeButtonContainer = closeButtonContainer;
        this.closeButton = closeButton;
        this.discountBadgeText = discountBadgeText;
        this.headerImage = headerImage;
        this.container = container;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.declineText = declineText;
        this.privacyPolicyText = privacyPolicyText;
        this.descriptionText = descriptionText;
        this.restorePurchaseText = restorePurchaseText;
        this.detailsText = detailsText;
        this.termsOfUseText = termsOfUseText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Returns the root as a plain View, so a caller that needs ConstraintLayout methods has to
     * cast it.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
