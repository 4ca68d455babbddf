/*
 * Routes a click to one of three static handlers on MarketingModalDialogFragment, passing the
 * fragment, the modal button and the clicked view.
 */
package unnamed;

import android.view.View;

import io.torverel.marketing.promo.model.ModalButton;
import io.torverel.marketing.promo.ui.MarketingModalDialogFragment;

public final class ModalButtonClickListener implements View.OnClickListener {
   /**
    * Fixed at construction: 0 calls e, 1 calls f, and every other value, including negatives,
    * calls g.
    */
   public final int mode;

   public final MarketingModalDialogFragment fragment;

   public final ModalButton button;

   public ModalButtonClickListener(MarketingModalDialogFragment fragment, ModalButton button, int mode) {
      this.mode = mode;
      this.fragment = fragment;
      this.button = button;
   }

    public final void onClick(View view) {
      int variableBinder = this.mode;
      ModalButton button = this.button;
      MarketingModalDialogFragment fragment = this.fragment;
      switch(variableBinder) {
      case 0:
         MarketingModalDialogFragment.e(fragment, button, view);
         break;
      case 1:
         MarketingModalDialogFragment.f(fragment, button, view);
         break;
      default:
         MarketingModalDialogFragment.g(fragment, button, view);
      }

   }
}
