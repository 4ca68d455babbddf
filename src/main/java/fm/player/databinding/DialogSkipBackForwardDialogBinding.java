/*
 * Binds the dialog_skip_back_forward_dialog layout: five RadioButtonTintAccentColor choices and an
 * EditTextTintAccentColor, under a LinearLayout root. inflate builds the tree and hands it to
 * bind, which requires all six views, checks them in a fixed order, and reports the id of the
 * first one missing instead of building the binding.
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

public final class DialogSkipBackForwardDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor fifteen;

  public final RadioButtonTintAccentColor other;

  /**
   * Kept apart from the other radio button; bind requires both, and nothing here links the text
   * field's state to that button's selection.
   */
  public final EditTextTintAccentColor otherEdittext;

  public final RadioButtonTintAccentColor sixty;

  public final RadioButtonTintAccentColor ten;

  public final RadioButtonTintAccentColor thirty;

  private DialogSkipBackForwardDialogBinding(LinearLayout rootView,
      RadioButtonTintAccentColor fifteen, RadioButtonTintAccentColor other,
      EditTextTintAccentColor otherEdittext, RadioButtonTintAccentColor sixty,
      RadioButtonTintAccentColor ten, RadioButtonTintAccentColor thirty) {
    this.rootView = rootView;
    this.fifteen = fifteen;
    this.other = other;
    this.otherEdittext = otherEdittext;
    this.sixty = sixty;
    this.ten = ten;
    this.thirty = thirty;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSkipBackForwardDialogBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static DialogSkipBackForwardDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind receives the layout root, not parent; attaching,
    // when asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_skip_back_forward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSkipBackForwardDialogBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, which decides which id is reported when several are
      // missing: with ten and thirty both absent, only ten is named.
      id = R.id.fifteen;
      RadioButtonTintAccentColor fifteen = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (fifteen == null) {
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

      id = R.id.sixty;
      RadioButtonTintAccentColor sixty = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (sixty == null) {
        break missingId;
      }

      id = R.id.ten;
      RadioButtonTintAccentColor ten = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (ten == null) {
        break missingId;
      }

      id = R.id.thirty;
      RadioButtonTintAccentColor thirty = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (thirty == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a LinearLayout fails with ClassCastException
      // only after all six lookups pass.
      return new DialogSkipBackForwardDialogBinding((LinearLayout) rootView, fifteen, other,
          otherEdittext, sixty, ten, thirty);
    }
    // Runs only after a break, so id is one of the six ids above.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
