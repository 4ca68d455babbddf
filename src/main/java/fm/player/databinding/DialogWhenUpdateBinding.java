/*
 * Holds the three radio buttons of the dialog_when_update layout, whose root is a LinearLayout.
 * inflate builds the layout, optionally adds it to a parent and hands it to bind. bind looks up
 * manual_only, wifi and wifi_and_3g in that order, stops at the first one it cannot find and
 * reports its resource name through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogWhenUpdateBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor manualOnly;

  public final RadioButtonTintAccentColor wifi;

  public final RadioButtonTintAccentColor wifiAnd3g;

  /**
   * Only bind calls this, after all three lookups have succeeded, so the fields are never null.
   * All three buttons share one type, so their order must match the call in bind.
   */
  private DialogWhenUpdateBinding(LinearLayout rootView, RadioButtonTintAccentColor manualOnly,
      RadioButtonTintAccentColor wifi, RadioButtonTintAccentColor wifiAnd3g) {
    this.rootView = rootView;
    this.manualOnly = manualOnly;
    this.wifi = wifi;
    this.wifiAnd3g = wifiAnd3g;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogWhenUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWhenUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false and attaches manually, so that bind receives the inflated root rather
    // than the parent; passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_when_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWhenUpdateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.manual_only;
      RadioButtonTintAccentColor manualOnly = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (manualOnly == null) {
        break missingId;
      }

      id = R.id.wifi;
      RadioButtonTintAccentColor wifi = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      id = R.id.wifi_and_3g;
      RadioButtonTintAccentColor wifiAnd3g = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (wifiAnd3g == null) {
        break missingId;
      }

      return new DialogWhenUpdateBinding((LinearLayout) rootView, manualOnly, wifi, wifiAnd3g);
    }
    // id still holds the id whose lookup broke out of the block, for example R.id.wifi when
    // manual_only exists but wifi does not.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
