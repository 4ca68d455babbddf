/*
 * Binds the dialog_series_global_download_limit layout: a LinearLayout root holding five radio
 * buttons and an edit text. inflate always goes through bind. bind checks each child ID in turn
 * and stops at the first one that cannot be found. When all six exist, it builds the binding with
 * the root cast to LinearLayout.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogSeriesGlobalDownloadLimitBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor five;

  public final RadioButtonTintAccentColor one;

  public final RadioButtonTintAccentColor other;

  public final EditTextTintAccentColor otherEdittext;

  public final RadioButtonTintAccentColor ten;

  public final RadioButtonTintAccentColor zero;

  /**
   * Private, so every instance comes from bind and holds six non-null child references.
   */
  private DialogSeriesGlobalDownloadLimitBinding(LinearLayout rootView,
      RadioButtonTintAccentColor five, RadioButtonTintAccentColor one,
      RadioButtonTintAccentColor other, EditTextTintAccentColor otherEdittext,
      RadioButtonTintAccentColor ten, RadioButtonTintAccentColor zero) {
    this.rootView = rootView;
    this.five = five;
    this.one = one;
    this.other = other;
    this.otherEdittext = otherEdittext;
    this.ten = ten;
    this.zero = zero;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  public static DialogSeriesGlobalDownloadLimitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSeriesGlobalDownloadLimitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; it is always false here, and addView below
    // attaches the view instead. This keeps parent usable for LayoutParams only.
    View root = inflater.inflate(R.layout.dialog_series_global_download_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order five, one, other, other_edittext, ten, zero, and that order decides
   * which missing ID is reported.
   */
  public static DialogSeriesGlobalDownloadLimitBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that failed.
    missingId: {
      id = R.id.five;
      RadioButtonTintAccentColor five = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = R.id.one;
      RadioButtonTintAccentColor one = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.other;
      RadioButtonTintAccentColor other = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_edittext;
      EditTextTintAccentColor otherEdittext = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (otherEdittext == null) {
        break missingId;
      }

      id = R.id.ten;
      RadioButtonTintAccentColor ten = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (ten == null) {
        break missingId;
      }

      id = R.id.zero;
      RadioButtonTintAccentColor zero = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (zero == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout root is of
      // another type.
      return new DialogSeriesGlobalDownloadLimitBinding((LinearLayout) rootView, five, one, other,
          otherEdittext, ten, zero);
    }
    // Builds the message from the resource name of the failing id; if fail returns, the caller
    // receives null.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
