/*
 * Binds the modal promo dialog layout, a ConstraintLayout root, to typed references for its eleven
 * required children: the header image and title, the title and subtitle, a disclaimer, a close
 * button, a buttons container, and left and right FrameLayout buttons with their labels. inflate
 * builds the tree from R.layout.mm_marketing_promo_modal_dialog_fragment and hands it to bind.
 * bind checks each ID in order and either returns a fully populated instance or reports the first
 * missing ID. The fields are final and set once in the private constructor.
 */
package io.torverel.marketing.promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.torverel.marketing.promo.R;

import unnamed.ActivityChecks;

public final class MmMarketingPromoModalDialogFragmentBinding implements ViewBinding {
    /**
     * The private root is kept for getRoot, which returns it typed as ConstraintLayout rather than
     * View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonsContainer;

    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * Bound as a plain TextView rather than AppCompatTextView, so bind's cast accepts any TextView
     * subclass under disclaimer_text.
     */
    @NonNull
    public final TextView disclaimerText;

    @NonNull
    public final AppCompatImageView headerImage;

    @NonNull
    public final AppCompatTextView headerTitleText;

    /**
     * The left and right buttons are FrameLayout containers; their visible labels are the separate
     * leftButtonText and rightButtonText views.
     */
    @NonNull
    public final FrameLayout leftButton;

    @NonNull
    public final AppCompatTextView leftButtonText;

    @NonNull
    public final FrameLayout rightButton;

    @NonNull
    public final AppCompatTextView rightButtonText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Only bind calls this, after every lookup has returned a non-null view.
     */
    private MmMarketingPromoModalDialogFragmentBinding(@NonNull final ConstraintLayout rootView,
                                                       @NonNull final LinearLayout buttonsContainer,
                                                       @NonNull final AppCompatImageView closeButton,
                                                       @NonNull final TextView disclaimerText,
                                                       @NonNull final AppCompatImageView headerImage,
                                                       @NonNull final AppCompatTextView headerTitleText,
                                                       @NonNull final FrameLayout leftButton,
                                                       @NonNull final AppCompatTextView leftButtonText,
                                                       @NonNull final FrameLayout rightButton,
                                                       @NonNull final AppCompatTextView rightButtonText,
                                                       @NonNull final AppCompatTextView subtitleText,
                                                       @NonNull final AppCompatTextView titleText) {
        this.rootView = rootView;
        this.buttonsContainer = buttonsContainer;
        this.closeButton = closeButton;
        this.disclaimerText = disclaimerText;
        this.headerImage = headerImage;
        this.headerTitleText = headerTitleText;
        this.leftButton = leftButton;
        this.leftButtonText = leftButtonText;
        this.rightButton = rightButton;
        this.rightButtonText = rightButtonText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MmMarketingPromoModalDialogFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        // Shortcut with no parent: the root gets no container layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MmMarketingPromoModalDialogFragmentBinding inflate(@NonNull final LayoutInflater inflater,
                                                                     @Nullable final ViewGroup parent,
                                                                     final boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the ConstraintLayout root, not the
        // parent; the parent still provides layout parameters.
        final View root = inflater.inflate(R.layout.mm_marketing_promo_modal_dialog_fragment, parent, false);
        // Attachment is done by hand; parent must be non-null when attachToParent is true, or
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MmMarketingPromoModalDialogFragmentBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so that the error path can name it after a break.
        int id;
        missingId:
        {
            // IDs are checked in alphabetical order from buttons_container to title_text; a break
            // at any step jumps out of the labeled block, past the return.
            id = R.id.buttons_container;
            final LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.close_button;
            final AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.disclaimer_text;
            // Each cast follows the declared field type; a view of another type under the ID
            // throws ClassCastException here instead of being reported as missing.
            final TextView disclaimerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (disclaimerText == null) {
                break missingId;
            }

            id = R.id.header_image;
            final AppCompatImageView headerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.header_title_text;
            final AppCompatTextView headerTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTitleText == null) {
                break missingId;
            }

            id = R.id.left_button;
            final FrameLayout leftButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.left_button_text;
            final AppCompatTextView leftButtonText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (leftButtonText == null) {
                break missingId;
            }

            id = R.id.right_button;
            final FrameLayout rightButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.right_button_text;
            final AppCompatTextView rightButtonText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rightButtonText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; the root cast needs the layout's top
            // view to be a ConstraintLayout.
            return new MmMarketingPromoModalDialogFragmentBinding(
                    (ConstraintLayout) rootView,
                    buttonsContainer,
                    closeButton,
                    disclaimerText,
                    headerImage,
                    headerTitleText,
                    leftButton,
                    leftButtonText,
                    rightButton,
                    rightButtonText,
                    subtitleText,
                    titleText
            );
        }

        // For example, if only right_button_text is absent, the first eight lookups pass and the
        // ninth breaks with id equal to R.id.right_button_text; getResourceName then gives its
        // package:type/name form.
        final String missingId = rootView.getResources().getResourceName(id);
        // The message goes to ActivityChecks.fail; if that call returns, bind returns null.
        ActivityChecks.fail("Missing required view with ID: " + missingId);
        return null;
    }
}
