/*
 * View binding of the subscription_tray layout (the billing tray of SubscriptionTrayView): its
 * container, the two plan option cards, the purchase and restore buttons, the two lines below the
 * purchase button, the privacy and terms links with their separator, and the exit link. The layout
 * is a merge, so inflate puts its views into the given parent and binds that parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverel.billing.view.SubscriptionOptionView;

import fm.player.R;

/**
 * Holds the eleven views found by id in one bound tray; bind constructs it only after every lookup
 * succeeds, so no field is null on an instance.
 */
public final class SubscriptionTrayBinding implements ViewBinding {

    /**
     * For this merge layout the root is the parent given to inflate, not a view of the layout
     * itself.
     */
    private final View rootView;

    public final AppCompatTextView buttonPurchase;

    public final AppCompatTextView buttonRestore;

    public final LinearLayout containerSubscriptionTray;

    /**
     * Despite its name this is a SubscriptionOptionView card, not a radio button; the view with
     * this id must be of that class or bind throws ClassCastException.
     */
    public final SubscriptionOptionView radioButtonSubscriptionOptionBottom;

    /**
     * Same as the bottom card: the view with this id must be a SubscriptionOptionView.
     */
    public final SubscriptionOptionView radioButtonSubscriptionOptionTop;

    /**
     * Typed as AppCompatTextView, like the purchase and restore buttons, so the layout's views
     * with these ids must be of that class for the casts in bind to pass.
     */
    public final AppCompatTextView textViewExit;

    public final TextView textViewLinksSeparator;

    public final TextView textViewPrivacy;

    public final TextView textViewTerms;

    public final TextView textViewTextBelowCTA1;

    public final TextView textViewTextBelowCTA2;

    private SubscriptionTrayBinding(View rootView, AppCompatTextView buttonPurchase,
                                    AppCompatTextView buttonRestore, LinearLayout containerSubscriptionTray,
                                    SubscriptionOptionView radioButtonSubscriptionOptionBottom,
                                    SubscriptionOptionView radioButtonSubscriptionOptionTop,
                                    AppCompatTextView textViewExit, TextView textViewLinksSeparator,
                                    TextView textViewPrivacy, TextView textViewTerms,
                                    TextView textViewTextBelowCTA1, TextView textViewTextBelowCTA2) {
        this.rootView = rootView;
        this.buttonPurchase = buttonPurchase;
        this.buttonRestore = buttonRestore;
        this.containerSubscriptionTray = containerSubscriptionTray;
        this.radioButtonSubscriptionOptionBottom = radioButtonSubscriptionOptionBottom;
        this.radioButtonSubscriptionOptionTop = radioButtonSubscriptionOptionTop;
        this.textViewExit = textViewExit;
        this.textViewLinksSeparator = textViewLinksSeparator;
        this.textViewPrivacy = textViewPrivacy;
        this.textViewTerms = textViewTerms;
        this.textViewTextBelowCTA1 = textViewTextBelowCTA1;
        this.textViewTextBelowCTA2 = textViewTextBelowCTA2;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, which must not be null. */
    public static SubscriptionTrayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches the merge children straight to parent; a merge layout
        // cannot be inflated without a root, so a null parent fails here.
        inflater.inflate(R.layout.subscription_tray, parent);
        // Binds the parent because the merge layout has no root view of its own to return.
        return bind(parent);
    }

    public static SubscriptionTrayBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the id that was
        // missing, so the message after the block names that view.
        missingId: {
            // Lookups run in a fixed order, purchase first and the second line below the purchase
            // button last, and stop at the first miss; if both button_restore and text_view_exit
            // are missing, only button_restore is reported.
            id = R.id.button_purchase;
            AppCompatTextView buttonPurchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonPurchase == null) {
                break missingId;
            }

            id = R.id.button_restore;
            AppCompatTextView buttonRestore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonRestore == null) {
                break missingId;
            }

            id = R.id.container_subscription_tray;
            LinearLayout containerSubscriptionTray = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerSubscriptionTray == null) {
                break missingId;
            }

            id = R.id.radio_button_subscription_option_bottom;
            // A found view of another class fails this cast with ClassCastException rather than
            // with the missing-view message.
            SubscriptionOptionView radioButtonSubscriptionOptionBottom = (SubscriptionOptionView) ViewBindings.findChildViewById(rootView, id);
            if (radioButtonSubscriptionOptionBottom == null) {
                break missingId;
            }

            id = R.id.radio_button_subscription_option_top;
            SubscriptionOptionView radioButtonSubscriptionOptionTop = (SubscriptionOptionView) ViewBindings.findChildViewById(rootView, id);
            if (radioButtonSubscriptionOptionTop == null) {
                break missingId;
            }

            id = R.id.text_view_exit;
            AppCompatTextView textViewExit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewExit == null) {
                break missingId;
            }

            id = R.id.text_view_links_separator;
            TextView textViewLinksSeparator = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewLinksSeparator == null) {
                break missingId;
            }

            id = R.id.text_view_privacy;
            TextView textViewPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPrivacy == null) {
                break missingId;
            }

            id = R.id.text_view_terms;
            TextView textViewTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTerms == null) {
                break missingId;
            }

            id = R.id.text_view_text_below_CTA1;
            TextView textViewTextBelowCTA1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTextBelowCTA1 == null) {
                break missingId;
            }

            id = R.id.text_view_text_below_CTA2;
            TextView textViewTextBelowCTA2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTextBelowCTA2 == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found a view; the constructor takes them in the
            // same order as the fields.
            return new SubscriptionTrayBinding(rootView, buttonPurchase, buttonRestore,
                    containerSubscriptionTray, radioButtonSubscriptionOptionBottom,
                    radioButtonSubscriptionOptionTop, textViewExit, textViewLinksSeparator, textViewPrivacy,
                    textViewTerms, textViewTextBelowCTA1, textViewTextBelowCTA2);
        }

        // getResourceName gives the full package:type/name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Whether control comes back from ActivityChecks.fail decides whether the null below ever
        // reaches the caller, so callers that go on to read fields depend on fail not returning.
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
