/*
 * Routes a single View click to one of many handlers, chosen by an integer type fixed at
 * construction. Each instance pairs that type with a target object. onClick casts the target to
 * the class its type expects and calls that class's handler, usually passing the clicked view as
 * well. A few types do the work inline: clearing an edit field, reporting a purchase press,
 * dismissing a dialog and switching a date picker's input mode. Both fields are final, so one
 * instance always goes to the same handler.
 */
package unnamed;

import android.view.View;

import com.android.billingclient.api.ProductDetails;

import fm.player.analytics.FA;
import fm.player.catalogue2.EpisodesListViewImpl;
import fm.player.ui.settings.CategoryFilterDialogFragment;
import fm.player.ui.settings.experimental.CampaignPickerActivity;
import fm.player.ui.themes.icon.IconConfirmationDialog;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the switch branch. Values 0 to 28 have their own case, and every other value falls
     * to the default branch.
     */
    public final int type;
    /**
     * Receiver for the chosen branch. Its runtime class must match what that branch casts to, or
     * onClick throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 2:
                CampaignPickerActivity.Holder.onHolderItemClick((CampaignPickerActivity.Holder) target, view);
                break;
            case 3:
                CategoryFilterDialogFragment.onCloseDialogClick((CategoryFilterDialogFragment) target, view);
                break;
            case 11:
                EpisodesListViewImpl.dispatchErrorRetryClick((EpisodesListViewImpl) target, view);
                break;
            case 16:
                IconConfirmationDialog.onViewClicked((IconConfirmationDialog) target, view);
                break;
            case 20: {
                ProductDetails details = (ProductDetails) target;
                ItcScreenListener listener = ItcState.listener;
                // The purchase listener is optional. With none registered the product id is not
                // read, but the analytics step below still runs.
                if (listener != null) {
                    String productId = details.getProductId();
                    // Throws NullPointerException when the product has no id, before the listener
                    // is called.
                    productId.getClass();
                    listener.onPurchaseClicked(productId);
                }
                // Runs after the listener. When analyticsWrapper is unset, the click ends in an
                // exception only after the purchase has already been reported.
                if (ItcState.analyticsWrapper != null) {
                    FA.logEvent("ITC_discount_purchase_pressed", null);
                    break;
                } else {
                    // If reportUninitializedProperty returns, throw null still ends this branch with a
                    // NullPointerException, so control never falls through to the next case.
                    NullGuards.reportUninitializedProperty("analyticsWrapper");
                    throw null;
                }
            }
        }
    }
}
