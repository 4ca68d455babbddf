/*
 * Binds the dialog_series_menu layout: a LinearLayout root with four action text views and a
 * series title text view. The inflate overloads produce the root and pass it to bind. bind
 * resolves each of the five IDs in turn and builds the binding only when all are present.
 * Otherwise it reports the first missing ID.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogSeriesMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; the class does not keep the inflater or the parent.
   */
  private final LinearLayout rootView;

  public final TextViewBodyText1 actionOpenSeries;

  public final TextViewBodyText1 actionShare;

  public final TextViewBodyText1 actionSubscribe;

  public final TextViewBodyText1 actionUnsubscribe;

  public final TextViewRegular seriesTitle;

  /**
   * Private, so bind guarantees that every action field and seriesTitle is non-null.
   */
  private DialogSeriesMenuBinding(LinearLayout rootView,
      TextViewBodyText1 actionOpenSeries, TextViewBodyText1 actionShare,
      TextViewBodyText1 actionSubscribe, TextViewBodyText1 actionUnsubscribe,
      TextViewRegular seriesTitle) {
    this.rootView = rootView;
    this.actionOpenSeries = actionOpenSeries;
    this.actionShare = actionShare;
    this.actionSubscribe = actionSubscribe;
    this.actionUnsubscribe = actionUnsubscribe;
    this.seriesTitle = seriesTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: a null parent and no attachment.
   */
  public static DialogSeriesMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSeriesMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so attachment happens only through the addView call below.
    View root = inflater.inflate(R.layout.dialog_series_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is open series, share, subscribe, unsubscribe, then series_title; it decides
   * which missing ID is named.
   */
  public static DialogSeriesMenuBinding bind(View rootView) {
    int id;
    // id is set just before each lookup, so after a break it still holds the ID that failed.
    missingId: {
      id = R.id.action_open_series;
      TextViewBodyText1 actionOpenSeries = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (actionOpenSeries == null) {
        break missingId;
      }

      id = R.id.action_share;
      TextViewBodyText1 actionShare = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.action_subscribe;
      TextViewBodyText1 actionSubscribe = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (actionSubscribe == null) {
        break missingId;
      }

      id = R.id.action_unsubscribe;
      TextViewBodyText1 actionUnsubscribe = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (actionUnsubscribe == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextViewRegular seriesTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and is reached only after all five lookups succeed.
      return new DialogSeriesMenuBinding((LinearLayout) rootView, actionOpenSeries, actionShare,
          actionSubscribe, actionUnsubscribe, seriesTitle);
    }
    // Reports the resource name of the failing id; if fail returns, bind returns null.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
