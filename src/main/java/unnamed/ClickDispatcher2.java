/*
 * Routes a view click to one of three behaviours, chosen by the int kind, using three untyped
 * captured values. Kinds 0 and 1 cast the captures to a MessageSmallCellView, a Promo and a
 * KeyType, then pass the promo and an action string to the view's b. Kind 0 takes the action from
 * the promo's CTA button, and kind 1 takes it from the promo itself. Any other kind treats the
 * captures as a fragment, an adapter and a holder, copies adapter state into the fragment's
 * arguments and shows it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torverel.trumpet.model.CTAButton;
import com.torverel.trumpet.model.Promo;
import com.torverel.trumpet.ui.cell.MessageSmallCellView;

public final class ClickDispatcher2 implements View.OnClickListener {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * The captures are stored unchecked; a click casts them for the chosen kind, so a mismatch
   * between kind and argument types only fails, with ClassCastException, when the view is clicked.
   */
  public ClickDispatcher2(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;

  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        MessageSmallCellView this$0 = (MessageSmallCellView) this.first;
        Promo $promo = (Promo) this.second;
        KeyType $keyType = (KeyType) this.third;
        int ignored = MessageSmallCellView.h;
        String action = null;
        CTAButton ctaButton = $promo.getCtaButton();
        // A promo without a CTA button leaves action null, and b is still called with that null
        // action.
        if (ctaButton != null) {
          action = ctaButton.getAndroidAction();
        }

        this$0.b($promo, action, $keyType);
        break;
      }
      case 1: {
        MessageSmallCellView this$0 = (MessageSmallCellView) this.first;
        Promo $promo = (Promo) this.second;
        KeyType $keyType = (KeyType) this.third;
        int ignored = MessageSmallCellView.h;
        // Unlike kind 0, this branch never looks at the CTA button and always uses the promo's own
        // Android action.
        this$0.b($promo, $promo.getAndroidAction(), $keyType);
        break;
      }
      default: {
        com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.b fragment =
            (com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.b) this.first;
        com.lansano.otpublishers.headless.cmp.ucp.ui.adapters.b adapter =
            (com.lansano.otpublishers.headless.cmp.ucp.ui.adapters.b) this.second;
        androidx.recyclerview.widget.a0 holder =
            (com.lansano.otpublishers.headless.cmp.ucp.ui.adapters.a) this.third;

        // The bundle is built and the fragment shown only while it is not yet added, so clicks
        // while it is already added do nothing.
        if (!fragment.isAdded()) {
          Bundle bundle = new Bundle();
          bundle.putParcelableArrayList("CUSTOM_PREF_ARRAY", adapter.j_2);
          bundle.putString("ITEM_LABEL", adapter.k);
          bundle.putString("ITEM_DESC", adapter.l);
          // The position is read at click time, so it follows the holder's current adapter
          // position rather than one captured when the listener was made.
          bundle.putInt("ITEM_POSITION", holder.getAdapterPosition());
          bundle.putString("DESC_TEXT_COLOR", adapter.m);
          bundle.putBoolean("PURPOSE_TOGGLE_STATE", adapter.o);

          fragment.setArguments(bundle);
          fragment.p = adapter.n;
          Context context = adapter.i;

          // The adapter's stored Context must be a FragmentActivity; any other context fails here
          // with ClassCastException.
          fragment.show(((FragmentActivity) context).getSupportFragmentManager(),
              "OT_CONSENT_PREF_OPTION_FRAGMENT_TAG");
        }
      }
    }
  }
}
