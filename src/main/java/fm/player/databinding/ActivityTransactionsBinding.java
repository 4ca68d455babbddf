/*
 * Holds typed references to the transactions screen's views: a list with its empty and loading
 * states, plus a currency total row with a reset button. inflate builds the layout detached,
 * optionally adds it to a parent, and passes the root to bind, which looks up each child by id and
 * constructs the binding only when all six are present. The root must be a RelativeLayout, since
 * bind casts it when constructing.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ActivityTransactionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout currencyState;

  @NonNull
  public final TextView currencyTotal;

  @NonNull
  public final TextView emptyScreen;

  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final Button resetCurrency;

  private ActivityTransactionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout currencyState, @NonNull TextView currencyTotal,
      @NonNull TextView emptyScreen, @NonNull ListView list, @NonNull ProgressBar loadingProgress,
      @NonNull Button resetCurrency) {
    this.rootView = rootView;
    this.currencyState = currencyState;
    this.currencyTotal = currencyTotal;
    this.emptyScreen = emptyScreen;
    this.list = list;
    this.loadingProgress = loadingProgress;
    this.resetCurrency = resetCurrency;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only to get LayoutParams and never attached by the inflater; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so for a layout lacking both list and reset_currency the report
    // names list, the first one reached.
    missingId: {
      id = R.id.currency_state;
      LinearLayout currencyState = ViewBindings.findChildViewById(rootView, id);
      if (currencyState == null) {
        break missingId;
      }

      id = R.id.currency_total;
      TextView currencyTotal = ViewBindings.findChildViewById(rootView, id);
      if (currencyTotal == null) {
        break missingId;
      }

      id = R.id.empty_screen;
      TextView emptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.reset_currency;
      Button resetCurrency = ViewBindings.findChildViewById(rootView, id);
      if (resetCurrency == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all six lookups succeed, so a missing child is
      // reported before a wrong root type would throw ClassCastException.
      return new ActivityTransactionsBinding((RelativeLayout) rootView, currencyState,
          currencyTotal, emptyScreen, list, loadingProgress, resetCurrency);
    }
    // Converts the int id saved at the break into its resource name for the message.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
