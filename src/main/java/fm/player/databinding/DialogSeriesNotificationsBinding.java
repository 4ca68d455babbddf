/*
 * Binds the dialog_series_notifications layout, whose RelativeLayout root is also exposed as
 * settingsNotificationsDefaultRow. Only the on/off CheckBox and its title are looked up by ID. The
 * root needs no lookup, so only those two can be reported missing.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class DialogSeriesNotificationsBinding implements ViewBinding {
  /**
   * The same object as settingsNotificationsDefaultRow, because bind passes rootView for both.
   */
  private final RelativeLayout rootView;

  public final CheckBox onOff;

  public final TextView onOffTitle;

  public final RelativeLayout settingsNotificationsDefaultRow;

  private DialogSeriesNotificationsBinding(RelativeLayout rootView,
      CheckBox onOff, TextView onOffTitle,
      RelativeLayout settingsNotificationsDefaultRow) {
    this.rootView = rootView;
    this.onOff = onOff;
    this.onOffTitle = onOffTitle;
    this.settingsNotificationsDefaultRow = settingsNotificationsDefaultRow;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogSeriesNotificationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so an attached view is added exactly once, through
   * addView.
   */
  public static DialogSeriesNotificationsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_series_notifications, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only on_off and on_off_title are checked, in that order, and id names the first one not found.
   */
  public static DialogSeriesNotificationsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.on_off;
      CheckBox onOff = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (onOff == null) {
        break missingId;
      }

      id = R.id.on_off_title;
      TextView onOffTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onOffTitle == null) {
        break missingId;
      }

      // The root itself plays the default row, so this reference always exists and has no failure
      // case. The cast still throws if the root is not a RelativeLayout.
      RelativeLayout settingsNotificationsDefaultRow = (RelativeLayout) rootView;

      return new DialogSeriesNotificationsBinding((RelativeLayout) rootView, onOff, onOffTitle,
          settingsNotificationsDefaultRow);
    }
    // Reached only when one of the two lookups fails; if fail returns, bind returns null.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
