/*
 * Wraps the inflated promo dialog layout, whose root is a ScrollView, in an object that holds a
 * typed reference to each of its seventeen required child views. Callers either pass an existing
 * view tree to bind, or call inflate, which builds the tree from
 * R.layout.mm_marketing_promo_dialog_fragment and then hands it to bind. bind looks up each ID in
 * a fixed order. At the first lookup that finds nothing, it leaves the lookup sequence and reports
 * that ID by its resource name. The result is a set of final fields fixed at construction, and the
 * class keeps no other state.
 */
package io.torverel.marketing.promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.torverel.marketing.promo.R;

import unnamed.ActivityChecks;

public final class MmMarketingPromoDialogFragmentBinding implements ViewBinding {
    /**
     * The root of the inflated layout is private and reachable only through getRoot, whose return
     * type narrows ViewBinding's View to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field below holds the child found under the matching R.id entry; bind passes
     * only non-null lookups into the constructor, so none of these fields is null once an instance
     * exists.
     */
    @NonNull
    public final LinearLayout bottomContentContainer;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout featuresContainer;

    @NonNull
    public final AppCompatImageView headerImage;

    @NonNull
    public final AppCompatTextView legalInfoText;

    @NonNull
    public final AppCompatTextView privacyPolicyText;

    /**
     * The promo and restore controls are FrameLayout containers; their labels are the separate
     * promoButtonText and restoreButtonText views.
     */
    @NonNull
    public final FrameLayout promoButton;

    @NonNull
    public final AppCompatTextView promoButtonText;

    @NonNull
    public final AppCompatTextView promoPriceText;

    @NonNull
    public final AppCompatTextView promoTitleText;

    @NonNull
    public final FrameLayout restoreButton;

    @NonNull
    public final AppCompatTextView restoreButtonText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView termsAndPrivacyDivider;

    @NonNull
    public final AppCompatTextView termsOfServiceText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private, so instances come only from bind, which has already checked every argument; the
     * constructor just stores them.
     */
    private MmMarketingPromoDialogFragmentBinding(@NonNull final ScrollView rootView,
                                                  @NonNull final LinearLayout bottomContentContainer,
                                                  @NonNull final AppCompatImageView closeButton,
                                                  @NonNull final LinearLayout contentContainer,
                                                  @NonNull final LinearLayout featuresContainer,
                                                  @NonNull final AppCompatImageView headerImage,
                                                  @NonNull final AppCompatTextView legalInfoText,
                                                  @NonNull final AppCompatTextView privacyPolicyText,
                                                  @NonNull final FrameLayout promoButton,
                                                  @NonNull final AppCompatTextView promoButtonText,
                                                  @NonNull final AppCompatTextView promoPriceText,
                                                  @NonNull final AppCompatTextView promoTitleText,
                                                  @NonNull final FrameLayout restoreButton,
                                                  @NonNull final AppCompatTextView restoreButtonText,
                                                  @NonNull final AppCompatTextView subtitleText,
                                                  @NonNull final AppCompatTextView termsAndPrivacyDivider,
                                                  @NonNull final AppCompatTextView termsOfServiceText,
                                                  @NonNull final AppCompatTextView titleText) {
        this.rootView = rootView;
        this.bottomContentContainer = bottomContentContainer;
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.featuresContainer = featuresContainer;
        this.headerImage = headerImage;
        this.legalInfoText = legalInfoText;
        this.privacyPolicyText = privacyPolicyText;
        this.promoButton = promoButton;
        this.promoButtonText = promoButtonText;
        this.promoPriceText = promoPriceText;
        this.promoTitleText = promoTitleText;
        this.restoreButton = restoreButton;
        this.restoreButtonText = restoreButtonText;
        this.subtitleText = subtitleText;
        this.termsAndPrivacyDivider = termsAndPrivacyDivider;
        this.termsOfServiceText = termsOfServiceText;
        this.titleText = titleText;
    }

    /**
     * Returns the same view that bind received, cast once to ScrollView when the instance was
     * made.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static MmMarketingPromoDialogFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since attaching calls parent.addView
     * directly.
     */
    @NonNull
    public static MmMarketingPromoDialogFragmentBinding inflate(@NonNull final LayoutInflater inflater,
                                                                @Nullable final ViewGroup parent,
                                                                final boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching: the parent still supplies layout
        // parameters, and the call returns the layout's own root rather than the parent, which is
        // the view bind must receive.
        final View root = inflater.inflate(R.layout.mm_marketing_promo_dialog_fragment, parent, false);
        // Attaching by hand keeps the layout root as the returned view; a null parent with
        // attachToParent true throws NullPointerException at this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks every required child before building the binding, so a layout missing any ID never
     * yields a partly filled instance.
     */
    @NonNull
    public static MmMarketingPromoDialogFragmentBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; when the block is left early, it still names the
        // view that was not found.
        int id;
        // A labeled block serves as the single exit for all lookups: each break skips the return
        // below and falls to the error path after the block.
        missingId:
        {
            id = R.id.bottom_content_container;
            // ViewBindings.findChildViewById searches rootView's descendants; the cast throws
            // ClassCastException if the view under this ID has another type.
            final LinearLayout bottomContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            // Lookups run in ID order from bottom_content_container to title_text, and only the
            // first absent one is reported; for example, if both close_button and title_text are
            // missing, the message names close_button.
            if (bottomContentContainer == null) {
                break missingId;
            }

            id = R.id.close_button;
            final AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content_container;
            final LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.features_container;
            final LinearLayout featuresContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (featuresContainer == null) {
                break missingId;
            }

            id = R.id.header_image;
            final AppCompatImageView headerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.legal_info_text;
            final AppCompatTextView legalInfoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (legalInfoText == null) {
                break missingId;
            }

            id = R.id.privacy_policy_text;
            final AppCompatTextView privacyPolicyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyText == null) {
                break missingId;
            }

            id = R.id.promo_button;
            final FrameLayout promoButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (promoButton == null) {
                break missingId;
            }

            id = R.id.promo_button_text;
            final AppCompatTextView promoButtonText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (promoButtonText == null) {
                break missingId;
            }

            id = R.id.promo_price_text;
            final AppCompatTextView promoPriceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (promoPriceText == null) {
                break missingId;
            }

            id = R.id.promo_title_text;
            final AppCompatTextView promoTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (promoTitleText == null) {
                break missingId;
            }

            id = R.id.restore_button;
            final FrameLayout restoreButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (restoreButton == null) {
                break missingId;
            }

            id = R.id.restore_button_text;
            final AppCompatTextView restoreButtonText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (restoreButtonText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.terms_and_privacy_divider;
            final AppCompatTextView termsAndPrivacyDivider = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (termsAndPrivacyDivider == null) {
                break missingId;
            }

            id = R.id.terms_of_service_text;
            final AppCompatTextView termsOfServiceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (termsOfServiceText == null) {
                break missingId;
            }

            id = R.id.title_text;
            final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; the root cast requires the
            // layout's top view to be a ScrollView.
            return new MmMarketingPromoDialogFragmentBinding(
                    (ScrollView) rootView,
                    bottomContentContainer,
                    closeButton,
                    contentContainer,
                    featuresContainer,
                    headerImage,
                    legalInfoText,
                    privacyPolicyText,
                    promoButton,
                    promoButtonText,
                    promoPriceText,
                    promoTitleText,
                    restoreButton,
                    restoreButtonText,
                    subtitleText,
                    termsAndPrivacyDivider,
                    termsOfServiceText,
                    titleText
            );
        }

        // For example, if promo_price_text was absent, id still equals R.id.promo_price_text here,
        // and getResourceName turns it into the full package:type/name string used in the message.
        final String missingId = rootView.getResources().getResourceName(id);
        // The message is handed to ActivityChecks.fail; if that call returns, bind then returns
        // null.
        ActivityChecks.fail("Missing required view with ID: " + missingId);
        return null;
    }
}
