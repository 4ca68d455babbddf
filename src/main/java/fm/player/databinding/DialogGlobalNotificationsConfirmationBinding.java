/*
 * Holds typed references into the dialog_global_notifications_confirmation layout: the root
 * LinearLayout, a description text and a do-not-show-again check box. Callers either inflate the
 * layout through one of the two inflate overloads or bind a tree they already have. Both paths end
 * in bind, the only place that calls the private constructor.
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

public final class DialogGlobalNotificationsConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final CheckBoxTintAccentColor doNotShowAgain;

  private DialogGlobalNotificationsConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 description, @NonNull CheckBoxTintAccentColor doNotShowAgain) {
    this.rootView = rootView;
    this.description = description;
    this.doNotShowAgain = doNotShowAgain;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * getRoot satisfies ViewBinding with the same object that getRootView returns, only typed as
   * View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGlobalNotificationsConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGlobalNotificationsConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be resolved. addView below attaches the
    // tree only when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_global_notifications_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGlobalNotificationsConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run description first, then the check box. The first null breaks out of the block,
      // so once one view is missing the later views are not searched.
      id = R.id.description;
      TextViewBodyText1 description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.do_not_show_again;
      CheckBoxTintAccentColor doNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowAgain == null) {
        break missingId;
      }

      return new DialogGlobalNotificationsConfirmationBinding((LinearLayout) rootView, description,
          doNotShowAgain);
    }
    // The label and this local both use the name missingId, which Java allows because labels and
    // variables are kept apart. id still holds the view that failed, and its resource name goes
    // into the message passed to ActivityChecks.fail.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
