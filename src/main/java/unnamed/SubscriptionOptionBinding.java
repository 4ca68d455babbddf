/*
 * View binding of the subscription_option layout (the billing tray's plan option): the option's
 * container, its radio button and its texts. The layout is a merge, so bind takes the view that
 * the layout was inflated into.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

/**
 * Holds the seven views found by id in one bound option; bind constructs it only after every
 * lookup succeeds, so no field is null on an instance.
 */
public final class SubscriptionOptionBinding implements ViewBinding {

    /**
     * For this merge layout the root is the parent given to inflate, not a view of the layout
     * itself.
     */
    private final View rootView;

    public final LinearLayout containerOption;

    /**
     * Cast from the found view, so the view with this id must be an AppCompatRadioButton or bind
     * throws ClassCastException.
     */
    public final AppCompatRadioButton radioButtonSubscriptionOption;

    public final TextView textViewBadge;

    public final TextView textViewPriceMain;

    public final TextView textViewPriceSecondary;

    public final TextView textViewPrimaryPriceCrossedOut;

    public final TextView textViewTitle;

    private SubscriptionOptionBinding(View rootView, LinearLayout containerOption,
                                      AppCompatRadioButton radioButtonSubscriptionOption, TextView textViewBadge,
                                      TextView textViewPriceMain, TextView textViewPriceSecondary,
                                      TextView textViewPrimaryPriceCrossedOut, TextView textViewTitle) {
        this.rootView = rootView;
        this.containerOption = containerOption;
        this.radioButtonSubscriptionOption = radioButtonSubscriptionOption;
        this.textViewBadge = textViewBadge;
        this.textViewPriceMain = textViewPriceMain;
        this.textViewPriceSecondary = textViewPriceSecondary;
        this.textViewPrimaryPriceCrossedOut = textViewPrimaryPriceCrossedOut;
        this.textViewTitle = textViewTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, which must not be null. */
    public static SubscriptionOptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches the merge children straight to parent; a merge layout
        // cannot be inflated without a root, so a null parent fails here.
        inflater.inflate(R.layout.subscription_option, parent);
        // Binds the parent because the merge layout has no root view of its own to return.
        return bind(parent);
    }

    public static SubscriptionOptionBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the id that was
        // missing, so the message after the block names that view.
        missingId: {
            // Lookups run in a fixed order and stop at the first miss; if both text_view_badge and
            // text_view_title are missing, only text_view_badge is reported.
            id = R.id.container_option;
            LinearLayout containerOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerOption == null) {
                break missingId;
            }

            id = R.id.radio_button_subscription_option;
            AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.text_view_badge;
            TextView textViewBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewBadge == null) {
                break missingId;
            }

            id = R.id.text_view_price_main;
            TextView textViewPriceMain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPriceMain == null) {
                break missingId;
            }

            id = R.id.text_view_price_secondary;
            TextView textViewPriceSecondary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPriceSecondary == null) {
                break missingId;
            }

            id = R.id.text_view_primary_price_crossed_out;
            TextView textViewPrimaryPriceCrossedOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPrimaryPriceCrossedOut == null) {
                break missingId;
            }

            id = R.id.text_view_title;
            TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view.
            return new SubscriptionOptionBinding(rootView, containerOption, radioButton, textViewBadge,
                    textViewPriceMain, textViewPriceSecondary, textViewPrimaryPriceCrossedOut, textViewTitle);
        }

        // getResourceName gives the full package:type/name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Whether control comes back from ActivityChecks.fail decides whether the null below ever
        // reaches the caller.
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
