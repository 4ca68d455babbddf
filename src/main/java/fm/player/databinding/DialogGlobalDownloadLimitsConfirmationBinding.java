/*
 * Binds the dialog_global_download_limits_confirmation layout to typed fields: the root
 * LinearLayout, a description text view and a do-not-show-again check box. inflate builds the tree
 * and passes it to bind. bind looks up each child by id in a fixed order and builds the object
 * only when every lookup succeeds, so a binding never holds a missing view.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogGlobalDownloadLimitsConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final CheckBoxTintAccentColor doNotShowAgain;

  private DialogGlobalDownloadLimitsConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 description, @NonNull CheckBoxTintAccentColor doNotShowAgain) {
    this.rootView = rootView;
    this.description = description;
    this.doNotShowAgain = doNotShowAgain;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGlobalDownloadLimitsConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGlobalDownloadLimitsConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below rather than to the inflater. With attachToParent false,
    // the returned root has no parent and the caller must add it itself.
    View root = inflater.inflate(R.layout.dialog_global_download_limits_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGlobalDownloadLimitsConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so after a break it holds the first missing view. For
      // example, if description is found but the check box is not, the message names
      // R.id.do_not_show_again.
      id = R.id.do_not_show_again;
      CheckBoxTintAccentColor doNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowAgain == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogGlobalDownloadLimitsConfirmationBinding((LinearLayout) rootView, description,
          doNotShowAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
