/*
 * Binds the dialog_player_visuals_size layout, a LinearLayout root holding two radio buttons,
 * large and standard. inflate inflates the layout detached, adds it to parent only when asked, and
 * passes it to bind. bind builds the binding once both buttons are found by id.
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

public final class DialogPlayerVisualsSizeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor large;

  public final RadioButtonTintAccentColor standard;

  private DialogPlayerVisualsSizeBinding(LinearLayout rootView,
      RadioButtonTintAccentColor large,
      RadioButtonTintAccentColor standard) {
    this.rootView = rootView;
    this.large = large;
    this.standard = standard;
  }

  public static DialogPlayerVisualsSizeBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // If both buttons are missing, only large is reported, because the break skips the standard
    // lookup.
    missingId: {
      id = R.id.large;
      RadioButtonTintAccentColor large = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (large == null) {
        break missingId;
      }

      id = R.id.standard;
      RadioButtonTintAccentColor standard = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (standard == null) {
        break missingId;
      }

      return new DialogPlayerVisualsSizeBinding((LinearLayout) rootView, large, standard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  public static DialogPlayerVisualsSizeBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPlayerVisualsSizeBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_player_visuals_size, parent, false);
    // parent must be non-null when attachToParent is true. The one-argument inflate passes false,
    // so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the exact view that was passed to bind or produced by inflate, since the field is
    // assigned directly.
    return rootView;
  }
}
